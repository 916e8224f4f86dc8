/*
 * Builds a RadioButton from CMS attributes and a two-state style, and uses it as a tab that
 * reloads item data when it is checked. parseAttributes reads the attributes, then bindStyle and
 * configureStyle derive text colors, a checked/unchecked background and compound drawables;
 * backgrounds with an "http" image are built on a daemon thread and posted to the main thread.
 * layoutView applies all of this and may attach a CmsPresenter that answers through showContent.
 * onShown wires the checked listener, which calls loadItems, and fillItems hands rows to a
 * RecyclerView adapter or a CustomBannerView.
 */
package main.opalyer.cmscontrol.control;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.custom.banner.CustomBannerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.cmscontrol.CmsActionHandler;
import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.adapter.CmsBannerLayout;
import main.opalyer.cmscontrol.cms.CmsViewUtils;
import main.opalyer.cmscontrol.cms.LayoutXmlParser;
import main.opalyer.cmscontrol.cms.QueryResult;
import main.opalyer.cmscontrol.presenter.CmsPresenter;
import main.opalyer.cmscontrol.presenter.CmsView;
import main.opalyer.cmscontrol.CmsValueParser;

@CmsAlias(alias = "og_radio_button")
public class RadioButtonControl extends BaseView implements CmsView {

    @CmsAlias(alias = "text")
    public String text;

    @CmsAlias(alias = "textColor")
    public String textColor;


    @CmsAlias(alias = "textSize")
    public int textSize;

    @CmsAlias(alias = "check")
    public String check;

    @CmsAlias(alias = "drawable_left")
    public String drawableLeft;

    @CmsAlias(alias = "drawable_top")
    public String drawableTop;

    @CmsAlias(alias = "drawable_right")
    public String drawableRight;

    @CmsAlias(alias = "drawable_bottom")
    public String drawableBottom;

    @CmsAlias(alias = "item_data_file_name")
    public String itemDataFileName;

    @CmsAlias(alias = "data_source")
    public String dataSource;

    @CmsAlias(alias = "max_items")
    public String maxItems;

    @CmsAlias(alias = "data_url")
    public String dataUrl;
    @CmsAlias(alias = "need_check_bold")
    public String needCheckBold = "";

    @CmsAlias(alias = "code_view")
    public int codeView;

    public String dataKey2;

    /**
     * onClick split on commas by onShown: [0] the action name, [1] the ancestor id used by
     * findTargetView, [2] the id of the RecyclerView inside it, also passed to
     * ChannelTagControl.parseResult.
     */
    public String[] actionParts;

    /**
     * Checked/unchecked background that layoutView applies; set by configureStyle directly or
     * later by drawableLoader.
     */
    public StateListDrawable backgroundDrawable;
    public ColorStateList textColors;
    /**
     * Ordered left, top, right, bottom, the order layoutView passes to setCompoundDrawables.
     */
    public Drawable[] compoundDrawables  = new Drawable[4];

    /**
     * Created only by layoutView; while it is null, loadItems always uses the local layout data.
     */
    private CmsPresenter dataLoader;

    /**
     * The created button, used as the start point when searching ancestors for the target views.
     */
    private View rootView;
    private RadioButton radioButton;

    /**
     * Runs on the daemon thread started by configureStyle. For each state, background[1] is the
     * image (remote address or resource name) and background[0] a color string; state 0 becomes
     * the unchecked entry and state 1 the checked entry of a StateListDrawable.
     */
    Runnable drawableLoader = new Runnable() {
        @Override
        public void run() {
            try {
                if (styleListener==null)
                    return;
                StateListDrawable drawable = new StateListDrawable();
                // unchecked state: remote image, local resource or plain color
                if (styleListener.states[0].background[1].contains("http"))
                {
                    drawable.addState(new int[]{-android.R.attr.state_checked}, ImageLoad.getInstance().loadDrawable(MyApplication.AppContext, styleListener.states[0].background[1]));
                } else {
                    // A result of -1 means no local drawable matched the name, so background[0] is
                    // parsed as a color such as "#FFFFFF".
                    int resId = CmsValueParser.resolveImageResId(styleListener.states[0].background[1]);
                    if (resId == -1) {
                        int color = Color.parseColor(styleListener.states[0].background[0]);
                        drawable.addState(new int[]{-android.R.attr.state_checked}, new ColorDrawable(color));
                    } else {
                        drawable.addState(new int[]{-android.R.attr.state_checked}, MyApplication.AppContext.getResources().getDrawable(resId));
                    }
                }
                // checked state: remote image, local resource or plain color
                if (styleListener.states[1].background[1].contains("http"))
                {
                    drawable.addState(new int[]{android.R.attr.state_checked}, ImageLoad.getInstance().loadDrawable(MyApplication.AppContext, styleListener.states[1].background[1]));
                } else {
                    int resId = CmsValueParser.resolveImageResId(styleListener.states[1].background[1]);
                    if (resId == -1) {
                        int color = Color.parseColor(styleListener.states[1].background[0]);
                        drawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(color));
                    } else {
                        drawable.addState(new int[]{android.R.attr.state_checked}, MyApplication.AppContext.getResources().getDrawable(resId));
                    }

                }

                // The field is set before posting, so a layoutView that runs later still picks the
                // drawable up even if the posted task finds no button yet.
                backgroundDrawable = drawable;
                if (delayHandler != null) {
                    delayHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (radioButton != null) {
                                    if (backgroundDrawable != null) {
                                        radioButton.setBackgroundDrawable(backgroundDrawable);
                                    }
                                    // Once the background is applied, anything else still queued
                                    // on this handler is dropped.
                                    delayHandler.removeCallbacksAndMessages(null);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    @Override
    public BaseView bindData(HashMap<String, String> attrs, String profileName) {
        return parseAttributes(attrs, profileName);
    }

    /**
     * CmsPresenter callback with the raw response. This depends on actionParts already set by
     * onShown. Non-empty content is parsed with actionParts[2] and "6"; an empty result list, like
     * empty content, falls back to rows from the local layout for viewName, dataSource and
     * maxItems.
     */
    @Override
    public void showContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            QueryResult queryResult = ChannelTagControl.parseResult(actionParts[2], content, "6");
            if (queryResult.getResults().isEmpty()) {
                LayoutXmlParser layoutXmlParser = new LayoutXmlParser();
                List<HashMap<String, String>> attrsList = layoutXmlParser.queryTagAttributes(viewName, dataSource, maxItems);
                fillItems(attrsList);
            } else {
                fillItems(queryResult.getResults());
            }
        } else {
            LayoutXmlParser layoutXmlParser = new LayoutXmlParser();
            List<HashMap<String, String>> attrsList = layoutXmlParser.queryTagAttributes(viewName, dataSource, maxItems);
            fillItems(attrsList);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Only a three-part onClick whose first part is "change" gets a listener; other actions or
     * part counts leave the button without one.
     */
    @Override
    public void onShown(View view) {
        if (view instanceof RadioButton) {
            if (TextUtils.isEmpty(onClick)) {
                return;
            }
            actionParts = onClick.split(",");
            if (actionParts.length != 3) {
                return;
            }

            if (TextUtils.equals("change", actionParts[0])) {
                ((RadioButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A check tags the view with click properties that carry this control's
                        // profileName, reloads items and optionally bolds the label; an uncheck
                        // only removes the bold.
                        if (isChecked) {
                            Logger.debug("OgRadioButton", "选中一个" + buttonView.getId());
                            try {
                                HashMap<String, String> eventMap = SensorsTracker.getClickProperties();
                                eventMap.put("profile_name", profileName);
                                SensorsTracker.setViewPropsMap(view,eventMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            loadItems(false);
                            if (needCheckBold.equals("true") && radioButton != null) {
                                radioButton.getPaint().setFakeBoldText(true);
                            }
                        } else {
                            if (needCheckBold.equals("true") && radioButton != null) {
                                radioButton.getPaint().setFakeBoldText(false);
                            }
                        }
                        // Runs on both check and uncheck, after the properties were attached to
                        // the view above.
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                });
            }
        }
    }

    // Reads an int field of the target by reflection, 0 when it cannot be read
    private int readIntField(String fieldName, Object target) {
        try {
            // getDeclaredField searches only the target's own class, so a field inherited from a
            // superclass also gives 0.
            Field declaredField = target.getClass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return (Integer) declaredField.get(target);
        } catch (Exception e) {
            return 0;
        }
    }


    public RadioButtonControl parseAttributes(HashMap<String, String> attrs, String profileName1) {
        viewName = profileName1;
        // The base fields come first, and bindStyle and configureStyle run last because
        // configureStyle reads textColor, background and the drawable attributes set in between.
        super.bindData(attrs, profileName1);
        text = getAttribute(attrs, "text");
        textColor = getAttribute(attrs, "textColor");
        textSize = CmsValueParser.parseIntValue(getAttribute(attrs, "textSize"));
        check = getAttribute(attrs, "check");
        drawableLeft = getAttribute(attrs, "drawable_left");
        drawableTop = getAttribute(attrs, "drawable_top");
        drawableRight = getAttribute(attrs, "drawable_right");
        drawableBottom = getAttribute(attrs, "drawable_bottom");
        itemDataFileName = getAttribute(attrs, "item_data_file_name");
        dataSource = getAttribute(attrs, "data_source");
        maxItems = getAttribute(attrs, "max_items");
        dataUrl = getAttribute(attrs, "data_url");
        needCheckBold = getAttribute(attrs, "need_check_bold");
        codeView = CmsValueParser.parseIntValue(getAttribute(attrs, "code_view"));
        bindStyle(viewName);
        configureStyle();
        return this;
    }

    /**
     * Acts only on a style with exactly two states, where state 0 is the unchecked look and state
     * 1 the checked look; "init" marks a state value to leave unused. textSize from the style
     * replaces the attribute. The textColor, background and drawable attributes, when set, win
     * over the style.
     */
    public void configureStyle() {
        if (styleListener==null)
            return;
        if (styleListener.states==null)
            return;
        if (styleListener.states.length==2){
            if (!TextUtils.equals("init", styleListener.states[0].textSize)){
                textSize = CmsValueParser.parseIntValue(styleListener.states[0].textSize);
            }
            if (TextUtils.isEmpty(textColor)){
                if (!TextUtils.equals("init", styleListener.states[0].textColor))
                {
                    textColor = styleListener.states[0].textColor;
                }
                // Built whenever textColor is empty, even if state 0 says "init"; layoutView
                // prefers textColors over the single textColor.
                textColors = styleListener.buildTextColor();
            }
            if (TextUtils.isEmpty(background)){
                try {
                    if (styleListener.states!=null&&styleListener.states.length>=2) {

                        // If either state's image contains "http", both states are built in
                        // drawableLoader so the image load stays off the calling thread; otherwise
                        // the style builds the drawable synchronously.
                        if (styleListener.states[0].background[1].contains("http")||styleListener.states[1].background[1].contains("http")){
                            // A main-looper handler lets drawableLoader set the finished
                            // background on the UI thread.
                            delayHandler = new Handler(Looper.getMainLooper());
                            Thread thread = new Thread(drawableLoader);
                            thread.setDaemon(true);
                            thread.start();
                        }
                        else {
                            backgroundDrawable = styleListener.buildBackgroundDrawable();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // With no drawable attribute, all four drawables come from the style; once any one is
            // set, each of the four is looked up as a resource by its name.
            if (TextUtils.isEmpty(drawableLeft)&&TextUtils.isEmpty(drawableRight)&&TextUtils.isEmpty(drawableTop)&&TextUtils.isEmpty(drawableBottom))
                compoundDrawables = styleListener.buildStateDrawables();
            else {
                compoundDrawables[0] = MyApplication.AppContext.getResources().getDrawable(CmsValueParser.resolveImageResId(drawableLeft));
                compoundDrawables[1] = MyApplication.AppContext.getResources().getDrawable(CmsValueParser.resolveImageResId(drawableTop));
                compoundDrawables[2] = MyApplication.AppContext.getResources().getDrawable(CmsValueParser.resolveImageResId(drawableRight));
                compoundDrawables[3] = MyApplication.AppContext.getResources().getDrawable(CmsValueParser.resolveImageResId(drawableBottom));
            }

        }
    }

    @Override
    public View layoutView(View parent, View v) {
        RadioButton radioButton1 = new RadioButton(parent.getContext());
        super.layoutView(parent, radioButton1);
        radioButton = radioButton1;
        // A transparent button drawable hides the default radio circle, leaving the background and
        // compound drawables as the visible look.
        radioButton1.setButtonDrawable(new ColorDrawable(ResourceUtil.getColor2(R.color.transparent)));
        if (!TextUtils.isEmpty(text)) {
            radioButton1.setText(text);
        }
        if (textColors!=null){
            radioButton1.setTextColor(textColors);
        }
        else {
            radioButton1.setTextColor(CmsValueParser.parseColor(textColor));
        }
        if (backgroundDrawable!=null){
            radioButton1.setBackgroundDrawable(backgroundDrawable);
        }
        if (compoundDrawables!=null){
            radioButton1.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
        // Text size is taken in dip.
        radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // The checked state is set before onShown attaches the listener, so this initial check
        // does not reach loadItems through it; the explicit loadItems(true) below covers that
        // case.
        if (TextUtils.equals(check, "true")) {
            radioButton1.setChecked(true);
            if (needCheckBold.equals("true")) {
                radioButton1.getPaint().setFakeBoldText(true);
            }
        } else {
            radioButton1.setChecked(false);
            if (needCheckBold.equals("true")) {
                radioButton1.getPaint().setFakeBoldText(false);
            }
        }
        rootView = radioButton1;
        // A presenter is attached only with a data URL or the "twochange" view type, and only an
        // initially checked button loads at build time.
        if (!TextUtils.isEmpty(dataUrl) || showViewType.equals("twochange")) {
            dataLoader = new CmsPresenter();
            dataLoader.attachCmsView(this);
            if (radioButton1.isChecked()) {
                loadItems(true);
            }
        }
        onShown(radioButton1);

        if (!TextUtils.isEmpty(gravity)) {
            radioButton1.setGravity(CmsValueParser.parseGravity(gravity));
        }
        return radioButton1;
    }

    /**
     * Example: with dataUrl empty and showViewType "twochange", a first load (isFirst true) calls
     * loadContent with the empty URL, while a later user check (isFirst false) reads the local
     * layout. With no presenter, the local layout is always used.
     */
    private void loadItems(boolean isFirst) {
        if ((TextUtils.isEmpty(dataUrl) && !(isFirst && showViewType.equals("twochange"))) || dataLoader == null) {
            LayoutXmlParser layoutXmlParser = new LayoutXmlParser();
            List<HashMap<String, String>> attrsList = layoutXmlParser.queryTagAttributes(viewName, dataSource, maxItems);
            fillItems(attrsList);
        } else {
            dataLoader.loadContent(dataUrl, super.dataKey, isFirst);
        }
    }

    /**
     * A RecyclerView found by findRecycler gets the rows through its OgRcyclerView.ItemAdapter and
     * scrolls to the top unless keepScrollPosition is set. Otherwise, for "twochange", the
     * ancestor must be a LinearLayout whose second child is a RelativeLayout holding two banners:
     * codeView 1 fills and shows child 0 and hides child 1, codeView 2 does the reverse, and any
     * other value changes nothing.
     */
    private void fillItems(List<HashMap<String, String>> attrsList) {
        View view = findRecycler(rootView);
        if (view != null && view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            OgRcyclerView.ItemAdapter adapter = (OgRcyclerView.ItemAdapter) recyclerView.getAdapter();
            adapter.setItems(attrsList);
            if (!adapter.keepScrollPosition) {
                recyclerView.scrollToPosition(0);
            }

        } else if (showViewType.equals("twochange")) {
            try {
                View containerView = findTargetView(rootView);
                assert containerView != null;
                if (containerView instanceof LinearLayout) {
                    View targetContainerView = ((LinearLayout) containerView).getChildAt(1);
                    if (targetContainerView instanceof RelativeLayout) {
                        if (codeView == 1) {
                            View codeOneView = ((RelativeLayout) targetContainerView).getChildAt(0);
                            View codeTwoView = ((RelativeLayout) targetContainerView).getChildAt(1);
                            if (codeOneView instanceof CustomBannerView) {
                                setupBanner((CustomBannerView) codeOneView, attrsList);
                                codeOneView.setVisibility(View.VISIBLE);
                                codeTwoView.setVisibility(View.GONE);
                            }
                        } else if (codeView == 2) {
                            View codeOneView = ((RelativeLayout) targetContainerView).getChildAt(0);
                            View codeTwoView = ((RelativeLayout) targetContainerView).getChildAt(1);
                            if (codeTwoView instanceof CustomBannerView) {
                                setupBanner((CustomBannerView) codeTwoView, attrsList);
                                codeOneView.setVisibility(View.GONE);
                                codeTwoView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when actionParts is unset or not three parts, or when a lookup throws, for
     * example when no ancestor is found and findViewById is called on null.
     */
    private View findRecycler(View root) {
        View v = null;
        try {
            if (actionParts != null && actionParts.length == 3) {
                String recyclerID = actionParts[2];
                View containerView = findTargetView(root);
                v = containerView.findViewById(CmsViewUtils.getId(recyclerID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private View findTargetView(View root) {
        return CmsViewUtils.findAncestorRecursive(root, actionParts[1]);
    }


    /**
     * The first call sets the indicator, click handler and pages. A banner that already holds data
     * keeps it: only autoplay is restarted and the pager is rewound to the start of its current
     * cycle.
     */
    public void setupBanner(final CustomBannerView banner, List<HashMap<String, String>> attrsList) {
        if (banner == null) {
            return;
        }

        if (banner.getDatas() != null && banner.getDatas().size() > 0 && banner.getViewPager() != null) {
            try {
                banner.pause();
                banner.start();

                int position = banner.getViewPager().getCurrentItem();
                // Example: current item 1003 with 5 data items gives 1003 % 5 = 3, so the pager
                // moves to 1000, the first item of that cycle.
                int currentPostion = position % banner.getDatas().size();
                banner.getViewPager().setCurrentItem(position - currentPostion);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        banner.setIndicatorRes(R.drawable.indicator_normal_3dp, R.drawable.indicator_selected_3dp);
        banner.setBannerPageClickListener(new CustomBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                try {
                    // Each page's row supplies its own onclick action and profile_name, and the
                    // profile name is passed to CmsActionHandler twice.
                    HashMap<String, String> stringStringHashMap = (HashMap<String, String>) banner.getDatas().get(position);
                    String onclick = stringStringHashMap.get("onclick");
                    String profileName = stringStringHashMap.get("profile_name");
                    CmsActionHandler.handleAction(onclick, view.getContext(), profileName
                            , view, profileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        banner.setBannerMode(false);
        banner.setPages(attrsList, new com.custom.banner.holder.BannerHolderCreator() {
            @Override
            public com.custom.banner.holder.BannerViewHolder createViewHolder() {
                return new CmsBannerLayout.GameBannerHolder();
            }
        });
        // 设置指示器边距
        banner.setIndicateMarginBottom(12);

        banner.pause();
        banner.start();
        // The adapter is refreshed so the new pages show; requireNonNull throws
        // NullPointerException when the pager has no adapter, and no catch here stops it.
        Objects.requireNonNull(banner.getViewPager().getAdapter()).notifyDataSetChanged();

    }
}
