/*
 * Extends the linear-layout control with a child_items count and a horizontally scrolling strip.
 * Both bind entry points go through parseScrollAttributes, which reads child_items and then the
 * inherited attributes. layoutView builds the parent layout and nests inside it a scroll view that
 * holds a vertically centred inner LinearLayout.
 */
package main.opalyer.cmscontrol.control;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;

import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;

public class ScrollableLinearControl extends LinearLayoutControl {


    @CmsAlias(alias = "child_items")
    public int childItems;


    @Override
    public BaseView bindData(HashMap attrMap, String viewName) {
        return this.parseScrollAttributes(attrMap, viewName);
    }

    /**
     * Overridden so that callers holding a LinearLayoutControl also get child_items parsed.
     */
    @Override
    public LinearLayoutControl initFromAttributes(HashMap attrMap, String viewName) {
        return this.parseScrollAttributes(attrMap, viewName);
    }

    public ScrollableLinearControl parseScrollAttributes(HashMap<String, String> attrMap, String viewName) {
        childItems = CmsValueParser.parseIntValue(getAttribute(attrMap, "child_items"));

        super.initFromAttributes(attrMap, viewName);

        return this;
    }

    @Override
    public View layoutView(View root, View latestInDom) {
        LinearLayout linearLayout = (LinearLayout) super.layoutView(root, latestInDom);

        // The scroll view takes wrap-content width and full height with its scrollbar hidden, and
        // the inner layout fills it. The outer layout, not the inner one, is what gets returned.
        HorizontalScrollView scrollView = new HorizontalScrollView(root.getContext());
        scrollView.setHorizontalScrollBarEnabled(false);

        linearLayout.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout layout = new LinearLayout(root.getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return linearLayout;

    }

    @Override
    public void onShown(View view) {
        super.onShown(view);
    }
}
