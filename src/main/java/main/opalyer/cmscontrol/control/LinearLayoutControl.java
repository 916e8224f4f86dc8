/*
 * Maps a CMS linear-layout node to an Android LinearLayout: initFromAttributes reads orientation
 * and title, and layoutView applies the base layout, gravity and orientation.
 */
package main.opalyer.cmscontrol.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;

@CmsAlias(alias = "og_linear_layout")
public class LinearLayoutControl extends BaseView {


    @CmsAlias(alias = "orientation")
    public String orientation = CmsValueParser.horizontalOrientation;

    /** Page title a root layout gives its screen. */
    @CmsAlias(alias = "title")
    public String title;

    @Override
    public BaseView bindData(HashMap attrMap, String viewName) {

        return this.initFromAttributes(attrMap, viewName);
    }

    public LinearLayoutControl initFromAttributes(HashMap<String, String> attrMap, String viewName) {
        this.viewName = viewName;
        super.bindData(attrMap, viewName);

        // Overwrites the horizontal default with whatever getAttribute returns, so
        // parseOrientation decides what a missing orientation means.
        orientation = getAttribute(attrMap, "orientation");
        title = getAttribute(attrMap, "title");

        return this;

    }

    @Override
    public View layoutView(View root, View latestInDom) {

        LinearLayout linearLayout = new LinearLayout(root.getContext());

        super.layoutView(root, linearLayout);


        // Gravity is set only when given, so the platform default stays otherwise. Turning
        // clipChildren off below lets children draw past this layout's bounds.
        if (!TextUtils.isEmpty(gravity)) {
            linearLayout.setGravity(CmsValueParser.parseGravity(gravity));
        }
        linearLayout.setOrientation(CmsValueParser.parseOrientation(orientation));

        linearLayout.setClipChildren(false);

        return linearLayout;

    }

    @Override
    public void onShown(View view) {

    }

}
