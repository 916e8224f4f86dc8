/*
 * Builds a ViewPagerIndicator from CMS layout attributes and ties it to a ViewPager found
 * elsewhere in the view tree. parseAttributes copies the attribute map into the public fields and
 * falls back to default point drawable names when they are empty. layoutView creates the indicator
 * and applies gravity and orientation. The link to the pager is made in onHidden, which reads
 * bindListView as an ancestor id and a pager id and registers the indicator as that pager's
 * page-change listener.
 */
package main.opalyer.cmscontrol.control;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import main.opalyer.Root.ResourceUtil;
import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.cms.CmsViewUtils;
import main.opalyer.cmscontrol.control.carousel.ViewPagerIndicator;
import main.opalyer.cmscontrol.CmsValueParser;

public class IndicatorControl extends BaseView {

    @CmsAlias(alias = "point_select")
    public String selectedPointName;

    @CmsAlias(alias = "point_normal")
    public String normalPointName;

    @CmsAlias(alias = "item_count")
    public int itemCount;

    @CmsAlias(alias = "margin")
    public String margin;

    @CmsAlias(alias = "marginWeight")
    public String marginWeight;

    @CmsAlias(alias = "diameter")
    public int diameter;

    @CmsAlias(alias = "bind_listview")
    public String bindListView;

    @CmsAlias(alias = "orientation")
    public String orientation;

    @Override
    public BaseView bindData(HashMap<String, String> attrs, String profileName) {
        return parseAttributes(attrs, profileName);
    }

    @Override
    public void onShown(View view) {

    }

    @Override
    public void onHidden(View view) {
        if (view instanceof ViewPagerIndicator) {
            // bind_listview is read as "ancestorId,pagerId", for example "list_root,banner_pager";
            // a value with no comma splits into one element and the method returns without binding
            // anything.
            String[] strBindViewId = bindListView.split(",");
            if (strBindViewId.length <= 1) {
                return;
            }

            // The pager is searched only inside the view that CmsViewUtils.findAncestorRecursive
            // returns for the first id, so a null result stops the binding.
            View containerView = CmsViewUtils.findAncestorRecursive(view, strBindViewId[0]);
            if (containerView == null) {
                return;
            }
            // Spacing comes from margin and marginWeight together through
            // CmsValueParser.resolveSize, while the diameter below is converted from dp here.
            int targetMargin = CmsValueParser.resolveSize(margin, marginWeight);
            ViewPager viewPager = (ViewPager) containerView.findViewById(CmsViewUtils.getId(strBindViewId[1]));
            if (viewPager == null) {
                return;
            }
            Drawable selectDrawable = view.getContext().getResources().getDrawable(CmsValueParser.getDrawableResId(selectedPointName));
            Drawable normalDrawable = view.getContext().getResources().getDrawable(CmsValueParser.getDrawableResId(normalPointName));

            ViewPagerIndicator viewPagerIndicator = ((ViewPagerIndicator) view);
            // itemCount sets how many points are drawn, and diameter is taken as dp and passed in
            // pixels.
            viewPagerIndicator.setViewPager(viewPager, itemCount, ResourceUtil.dpToPx(diameter)
                    , targetMargin, selectDrawable, normalDrawable);
            // As a page-change listener the indicator moves its selected point with pager swipes;
            // each pass through this method adds another registration.
            viewPager.addOnPageChangeListener(viewPagerIndicator);
        }
    }

    public IndicatorControl parseAttributes(HashMap<String, String> attrs, String profileName) {
        viewName = profileName;
        // The base fields, such as gravity used later by layoutView, are filled before the
        // control's own attributes are read.
        super.bindData(attrs, profileName);
        orientation = getAttribute(attrs, "orientation");
        selectedPointName = getAttribute(attrs, "point_select");
        normalPointName = getAttribute(attrs, "point_normal");

        // Empty point names fall back to built-in drawable names, so a drawable id is always
        // looked up from a non-empty name.
        if (TextUtils.isEmpty(selectedPointName)) {
            selectedPointName = "cms_indicator_select";
        }
        if (TextUtils.isEmpty(normalPointName)) {
            normalPointName = "cms_indicator_normal";
        }
        itemCount = CmsValueParser.parseIntValue(getAttribute(attrs, "item_count"));
        margin = getAttribute(attrs, "margin");
        marginWeight = getAttribute(attrs, "marginWeight");
        bindListView = getAttribute(attrs, "bind_listview");
        diameter = CmsValueParser.parseIntValue(getAttribute(attrs, "diameter"));
        return this;
    }

    @Override
    public View layoutView(View parent, View v) {
        ViewPagerIndicator indicator = new ViewPagerIndicator(parent.getContext());
        super.layoutView(parent, indicator);

        if (!TextUtils.isEmpty(gravity)) {
            indicator.setGravity(CmsValueParser.parseGravity(gravity));
        }

        indicator.setOrientation(CmsValueParser.parseOrientation(orientation));
        // Turning off child clipping lets the point drawables draw past their own bounds.
        indicator.setClipChildren(false);
        onShown(indicator);

        return indicator;
    }
}
