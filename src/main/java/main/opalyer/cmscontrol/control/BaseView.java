/*
 * Turns a string attribute map into an Android view's layout parameters, id, padding, background
 * and visibility. Callers bind the map first through bindData, which fills the public attribute
 * fields. Only then do they call layoutView, which reads those fields and applies them to a view
 * created elsewhere, choosing a LayoutParams class that matches the parent. Ids are shared through
 * CmsViewUtils, so views declaring the same id string get the same integer id. The timer and
 * handlers are only torn down here, in release.
 */
package main.opalyer.cmscontrol.control;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Timer;

import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.cms.CmsViewUtils;
import main.opalyer.cmscontrol.theme.CmsResourceCache;

@CmsAlias(alias = "OgBaseView")
public class BaseView implements ViewNode {

    @CmsAlias(alias = "id")
    public String viewId;
    @CmsAlias(alias = "marginTop")
    public String marginTop;
    @CmsAlias(alias = "marginLeft")
    public String marginLeft;
    @CmsAlias(alias = "marginRight")
    public String marginRight;
    @CmsAlias(alias = "marginBottom")
    public String marginBottom;
    @CmsAlias(alias = "marginTopWeight")
    public String marginTopWeight;
    @CmsAlias(alias = "marginLeftWeight")
    public String marginLeftWeight;
    @CmsAlias(alias = "marginRightWeight")
    public String marginRightWeight;
    @CmsAlias(alias = "marginBottomWeight")
    public String marginBottomWeight;
    @CmsAlias(alias = "width")
    public String width;
    @CmsAlias(alias = "height")
    public String height;
    @CmsAlias(alias = "widthWeight")
    public String widthWeight;
    @CmsAlias(alias = "heightWeight")
    public String heightWeight;
    @CmsAlias(alias = "paddingLeft")
    public String paddingLeft;
    @CmsAlias(alias = "paddingRight")
    public String paddingRight;
    @CmsAlias(alias = "paddingTop")
    public String paddingTop;
    @CmsAlias(alias = "paddingBottom")
    public String paddingBottom;
    @CmsAlias(alias = "paddingLeftWeight")
    public String paddingLeftWeight;
    @CmsAlias(alias = "paddingRightWeight")
    public String paddingRightWeight;
    @CmsAlias(alias = "paddingTopWeight")
    public String paddingTopWeight;
    @CmsAlias(alias = "paddingBottomWeight")
    public String paddingBottomWeight;
    /**
     * This default lasts only until loadAttributes runs, which replaces it with the map value, or
     * with an empty string when the key is missing.
     */
    @CmsAlias(alias = "background")
    public String background = CmsValueParser.transparentColor;
    @CmsAlias(alias = "gravity")
    public String gravity;
    @CmsAlias(alias = "layout_gravity")
    public String layoutGravity;
    @CmsAlias(alias = "layout_in_relative")
    public String layoutInRelative;
    @CmsAlias(alias = "ratio")
    public String ratio;
    @CmsAlias(alias = "onclick")
    public String onClick;
    @CmsAlias(alias = "style")
    public String style;
    @CmsAlias(alias = "visible")
    public String visible;
    @CmsAlias(alias = "divide_layout_item")
    public String divideLayoutItem;
    @CmsAlias(alias = "profile_name")
    public String profileName;
    @CmsAlias(alias = "content_name")
    public String contentName;
    @CmsAlias(alias = "show_view_type")
    public String showViewType;


    /**
     * These are not set anywhere in this class; release cancels the timer and drops pending
     * handler messages.
     */
    public Timer timer;
    public Handler delayHandler;
    public Handler uiHandler;
    /**
     * Set by bindStyle; it stays null when the style attribute is empty or does not split into
     * exactly two parts.
     */
    public CmsResourceCache.ChildStyle styleListener;
    /**
     * dataKey and dataValue are filled by the chained withDataKey and withDataValue calls.
     */
    public String dataKey;
    public String dataValue;
    public String viewName;

    @Override
    public BaseView bindData(HashMap<String, String> attributes,String viewName) {
        this.viewName = viewName;
        loadAttributes(attributes);
        return this;
    }

    /**
     * The parameter style hides the style field. The field is split on commas and, only when there
     * are exactly two parts, the parameter and the second part are passed to resolveCmsEntry. For
     * a field of "a,b" the call is resolveCmsEntry(style, "b"), while "a" or "a,b,c" leaves
     * styleListener unchanged.
     */
    public void bindStyle(String style){
        if (!TextUtils.isEmpty(this.style)) {
            String[] str = this.style.split(",");
            if(str == null) return;
            if (str.length==2){
                styleListener = CmsValueParser.resolveCmsEntry(style,str[1]);
            }
        }
    }

    @Override
    public View layoutView(View parent, View view) {

        if (parent != null) {
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = null;
                int w = CmsValueParser.resolveSize(width,widthWeight);
                int h = CmsValueParser.resolveSize(height,heightWeight);

                    params = new RelativeLayout.LayoutParams(w, h);
                params.setMargins(
                        CmsValueParser.resolveSize(marginLeft,marginLeftWeight),
                        CmsValueParser.resolveSize(marginTop,marginTopWeight),
                        CmsValueParser.resolveSize(marginRight,marginRightWeight),
                        CmsValueParser.resolveSize(marginBottom,marginBottomWeight));

                // Rules come from the layout_in_relative string; a null result adds no rules, so
                // the view sits at the relative parent's default position.
                int[] rules = RelativeLayoutControl.parseRules(layoutInRelative);
                if(rules!=null){
                    for(int rule:rules){
                        params.addRule(rule);
                    }
                }
                view.setLayoutParams(params);
            }else if (parent instanceof LinearLayout) {

                // RadioGroup extends LinearLayout, so this class-name check must come before the
                // plain LinearLayout branch to give children RadioGroup.LayoutParams.
                if(parent.getClass().getName().contains("RadioGroup")){
                    RadioGroup.LayoutParams rprams = new RadioGroup.LayoutParams(CmsValueParser.resolveSize(width,widthWeight),
                            CmsValueParser.resolveSize(height,heightWeight));

                    rprams.setMargins(
                            CmsValueParser.resolveSize(marginLeft,marginLeftWeight),
                            CmsValueParser.resolveSize(marginTop,marginTopWeight),
                            CmsValueParser.resolveSize(marginRight,marginRightWeight),
                            CmsValueParser.resolveSize(marginBottom,marginBottomWeight));
                    // layout_gravity is applied only when set; otherwise the params keep their
                    // constructor default.
                    if(!TextUtils.isEmpty(layoutGravity)) {
                        rprams.gravity = CmsValueParser.parseGravity(layoutGravity);
                    }
                    view.setLayoutParams(rprams);
                }else{
                    LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(CmsValueParser.resolveSize(width,widthWeight),
                            CmsValueParser.resolveSize(height,heightWeight));

                    lprams.setMargins(
                            CmsValueParser.resolveSize(marginLeft,marginLeftWeight),
                            CmsValueParser.resolveSize(marginTop,marginTopWeight),
                            CmsValueParser.resolveSize(marginRight,marginRightWeight),
                            CmsValueParser.resolveSize(marginBottom,marginBottomWeight));
                    if(!TextUtils.isEmpty(layoutGravity)) {
                        lprams.gravity = CmsValueParser.parseGravity(layoutGravity);
                    }
                    view.setLayoutParams(lprams);
                }

            } else if (parent instanceof ViewGroup) {
                // A generic ViewGroup parent gets only width and height; no margins or gravity are
                // applied in this branch.
                ViewGroup.LayoutParams prams = new ViewGroup.LayoutParams(CmsValueParser.resolveSize(width,widthWeight),
                        CmsValueParser.resolveSize(height,heightWeight));

                view.setLayoutParams(prams);
            }
        } else {
            ViewGroup.LayoutParams prams = new ViewGroup.LayoutParams(CmsValueParser.resolveSize(width,widthWeight),
                    CmsValueParser.resolveSize(height,heightWeight));
            view.setLayoutParams(prams);
        }

        // The first view to declare an id string registers a freshly generated integer, and later
        // views with the same string reuse it. Either way the view is also stored under the
        // integer's decimal text, so an id of 0 is stored under "0" without being set on the view.
        if (!TextUtils.isEmpty(viewId)) {
            //generate view id
            int id = CmsViewUtils.generateId();
            if (CmsViewUtils.putIdIfAbsent(viewId, id)) {
                if (id != 0) {
                    view.setId(id);
                }
            } else {
                //id already exists, will use this exists id.
                id = CmsViewUtils.getId(viewId);
                if (id != 0) {
                    view.setId(id);
                }
            }
            CmsViewUtils.putView(String.valueOf(id), view);
        }

        // Padding, background and visibility are applied on every call, whatever the parent is.
        view.setPadding(CmsValueParser.resolveSize(paddingLeft,paddingLeftWeight),
                CmsValueParser.resolveSize(paddingTop,paddingTopWeight),
                CmsValueParser.resolveSize(paddingRight,paddingRightWeight),
                CmsValueParser.resolveSize(paddingBottom,paddingBottomWeight));

        view.setBackgroundColor(CmsValueParser.parseColor(background));

        // Only the exact string "false" hides the view, and INVISIBLE still keeps its space in
        // layout; an empty, missing or any other value shows it.
        if(TextUtils.equals(visible, "false")){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * getAttribute lowercases every lookup name, so the map must use lowercase keys: marginTop is
     * read from "margintop". Missing keys become empty strings rather than null, and the resolve
     * and parse helpers then receive those empty strings.
     */
    protected void loadAttributes(HashMap<String, String> attributes){
        this.viewId = getAttribute(attributes,"id");
        this.marginTop = getAttribute(attributes,"marginTop");
        this.marginLeft = getAttribute(attributes,"marginLeft");
        this.marginRight = getAttribute(attributes,"marginRight");
        this.marginBottom = getAttribute(attributes,"marginBottom");

        this.marginTopWeight = getAttribute(attributes,"marginTopWeight");
        this.marginLeftWeight = getAttribute(attributes,"marginLeftWeight");
        this.marginRightWeight = getAttribute(attributes,"marginRightWeight");
        this.marginBottomWeight = getAttribute(attributes,"marginBottomWeight");

        this.width = getAttribute(attributes,"width");
        this.height = getAttribute(attributes,"height");
        this.widthWeight = getAttribute(attributes,"widthWeight");
        this.heightWeight = getAttribute(attributes,"heightWeight");
        this.paddingLeft = getAttribute(attributes,"paddingLeft");
        this.paddingRight = getAttribute(attributes,"paddingRight");
        this.paddingTop = getAttribute(attributes,"paddingTop");
        this.paddingBottom = getAttribute(attributes,"paddingBottom");

        this.paddingLeftWeight = getAttribute(attributes,"paddingLeftWeight");
        this.paddingRightWeight = getAttribute(attributes,"paddingRightWeight");
        this.paddingTopWeight = getAttribute(attributes,"paddingTopWeight");
        this.paddingBottomWeight = getAttribute(attributes,"paddingBottomWeight");

        this.background = getAttribute(attributes,"background");
        this.gravity = getAttribute(attributes,"gravity");
        this.layoutGravity = getAttribute(attributes,"layout_gravity");
        this.layoutInRelative = getAttribute(attributes,"layout_in_relative");
        this.ratio = getAttribute(attributes,"ratio");
        this.onClick = getAttribute(attributes,"onclick");
        this.style = getAttribute(attributes,"style");

        this.visible = getAttribute(attributes,"visible");

        this.divideLayoutItem = getAttribute(attributes,"divide_layout_item");

        this.profileName = getAttribute(attributes,"profile_name");
        this.contentName = getAttribute(attributes,"content_name");
        this.showViewType = getAttribute(attributes,"show_view_type");
    }

    /**
     * A null map or a missing key yields an empty string, but a key present with a null value
     * returns null.
     */
    protected String getAttribute(HashMap<String, String> attribtes, String attrName) {
        if (attribtes == null) return "";
        attrName = attrName.toLowerCase();
        String ret;
        if (attribtes.containsKey(attrName)) {
            ret = attribtes.get(attrName);
        } else {
            ret = "";
        }

        return ret;
    }



    @Override
    public BaseView withDataKey(String dataKey) {
        this.dataKey =dataKey;
        return this;
    }

    @Override
    public BaseView withDataValue(String dataValue) {
        this.dataValue = dataValue;
        return this;
    }

    @Override
    public void release(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(uiHandler!=null){
            uiHandler.removeCallbacksAndMessages(null);
        }
        if(delayHandler!=null){
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onShown(View view) {
    }

    @Override
    public void onHidden(View view) {

    }
}
