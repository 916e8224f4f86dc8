/*
 * Builds the header of a channel page: an optional horizontal row of editor words and a monthly
 * block that first shows stacked placeholder images and texts, then swaps to four navigation
 * entries once monthly data arrives. The constructor finds views, builds placeholders and
 * navigation items, then attaches click listeners, in that order because each step uses views made
 * by the one before. bindMonthly stores the data that onClick later reads to pick one of four
 * URLs, which it passes to the subclass's openUrl. Entry icons come from a static lookup that
 * reads a context shared by all instances.
 */
package main.opalyer.business.channeltype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.channeltype.adapter.EditorWordAdapter;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.CommonUtils;

public abstract class ChannelTypeNewTopView implements View.OnClickListener, ScrollListenerHorizontalScrollView.OnScrollStateChangedListener,
        EditorWordAdapter.OnWordClickListener {
    /**
     * Static, so every instance overwrites it, and the static getNavigationIcon reads whichever
     * context was set last.
     */
    private static Context appContext;

    /**
     * Filled by ButterKnife.bind with the four entry layouts of navigationLayout, in id order.
     */
    @BindViews({R.id.auto_monthly_layout1, R.id.auto_monthly_layout2, R.id.auto_monthly_layout3, R.id.auto_monthly_layout4})
    public List<LinearLayout> mNavigationLayout;
    RelativeLayout monthlyLayout;
    LinearLayout monthlyContainer;
    RecyclerView headerRecycler;
    LinearLayout editorWordLayout;
    private LinearLayout navigationLayout;
    private TextView editorWordText;
    private ImageView boutiqueIcon;
    private ImageView completeIcon;
    private ImageView newWorkIcon;
    private ImageView rankIcon;
    private TextView versionText1;
    private TextView versionText2;
    private TextView versionText3;
    private TextView versionText4;
    private LinearLayout imageLayout;
    private View rootView;
    private LinearLayout versionLayout;
    private ImageView backgroundImage;
    private TextView titleText;
    private DTagTplType tagTplData;
    private EditorWordAdapter editorWordAdapter;
    private LinearLayout iconLayout4;
    /**
     * Entry labels, loaded by bindMonthly; until then bindItem leaves items unchanged.
     */
    private String[] navigationNames;
    private List<NavigationItems> navigationItems;
    /**
     * Last value passed to bindMonthly, null included; while it or any of its four lists is null,
     * onClick only tracks the click.
     */
    private DAutoMonthlyIndex.ListBean monthlyData;

    public ChannelTypeNewTopView(Context context, View rootView, DTagTplType tagTplData) {
        appContext = context;
        this.rootView = rootView;
        this.tagTplData = tagTplData;

        initViews();
        initNavigation();
        setClickListeners();
    }

    /**
     * Shows the editor-word row only when tagTplData has at least one editor entry; otherwise the
     * row is hidden and the RecyclerView gets no adapter.
     */
    private void initViews() {
        monthlyLayout = (RelativeLayout) rootView.findViewById(R.id.channel_type_new_monthly_layout);
        monthlyContainer = (LinearLayout) rootView.findViewById(R.id.channel_type_new_monthly_layout_ll);
        headerRecycler = (RecyclerView) rootView.findViewById(R.id.channel_type_new_header_rv);
        editorWordLayout = (LinearLayout) rootView.findViewById(R.id.channel_type_new_editor_word_layout);
        editorWordText = (TextView) rootView.findViewById(R.id.channel_type_new_editor_word_tv);
        if (tagTplData == null || tagTplData.getEditorContent() == null
                || tagTplData.getEditorContent().size() == 0) {
            editorWordLayout.setVisibility(View.GONE);
        } else {
            editorWordLayout.setVisibility(View.VISIBLE);
            editorWordText.setText(ResourceUtil.getString3(appContext, R.string.editor_word));
            editorWordAdapter = new EditorWordAdapter(appContext, tagTplData.getEditorContent(),
                    this);
            headerRecycler.setAdapter(editorWordAdapter);
            // A horizontal, non-reversed layout manager lays the words out in one scrolling row.
            headerRecycler.setLayoutManager(new MyLinearLayoutManager(appContext, MyLinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Must run after initViews, since it hides monthlyContainer and adds views to monthlyLayout,
     * both found there.
     */
    private void initNavigation() {
        monthlyContainer.setVisibility(View.GONE);
        versionLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.channel_fine_header_monthly_version, null);
        versionText1 = (TextView) versionLayout.findViewById(R.id.channel_fine_header_version_tv1);
        versionText2 = (TextView) versionLayout.findViewById(R.id.channel_fine_header_version_tv2);
        versionText3 = (TextView) versionLayout.findViewById(R.id.channel_fine_header_version_tv3);
        versionText4 = (TextView) versionLayout.findViewById(R.id.channel_fine_header_version_tv4);
        imageLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.channel_fine_header_monthly_image, null);
        boutiqueIcon = (ImageView) imageLayout.findViewById(R.id.channel_fine_header_iv1);
        completeIcon = (ImageView) imageLayout.findViewById(R.id.channel_fine_header_iv2);
        newWorkIcon = (ImageView) imageLayout.findViewById(R.id.channel_fine_header_iv3);
        rankIcon = (ImageView) imageLayout.findViewById(R.id.channel_fine_header_iv4);
        iconLayout4 = (LinearLayout) imageLayout.findViewById(R.id.channel_fine_header_ll4);
        backgroundImage = new ImageView(appContext);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        titleText = new TextView(appContext);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(CommonUtils.spToPx(appContext, 6.0F));
        titleText.getPaint().setFakeBoldText(true);
        titleText.setGravity(Gravity.CENTER);
        // Placeholder views span the screen width and 65% of it in height; with a 1080 px screen
        // that is 1080 by 702.
        int width = ScreenUtil.getScreenWidth(appContext);
        int h = (int) (width * 0.65);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, h);
        versionLayout.setLayoutParams(layoutParams);
        imageLayout.setLayoutParams(layoutParams);
        backgroundImage.setLayoutParams(layoutParams);
        titleText.setLayoutParams(layoutParams);
        // The first three icons get a quarter of each side, 270 by 175 for that 1080 px screen, as
        // 702 / 4 truncates from 175.5.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4, h / 4);
        boutiqueIcon.setLayoutParams(params);
        completeIcon.setLayoutParams(params);
        newWorkIcon.setLayoutParams(params);
        // The fourth icon is square at a sixth of the width, 180 by 180 for 1080 px.
        int s = width / 6;
        params = new LinearLayout.LayoutParams(s, s);
        rankIcon.setLayoutParams(params);
        iconLayout4.setPadding(CommonUtils.dpToPx(appContext, 20.0F), 0, 0, 0);
        // In a RelativeLayout later children draw over earlier ones, so the title sits on top of
        // the version texts, background and icons.
        monthlyLayout.addView(imageLayout);
        monthlyLayout.addView(backgroundImage);
        monthlyLayout.addView(versionLayout);
        monthlyLayout.addView(titleText);
        navigationLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.atuo_monthly_layout, null);
        // Binding fills mNavigationLayout from the inflated navigation layout, which is attached
        // nowhere until bindMonthly adds it.
        ButterKnife.bind(this, navigationLayout);
        navigationItems = new ArrayList<>();
        if (mNavigationLayout == null || mNavigationLayout.isEmpty()) {
            return;
        }
        // Each entry layout routes clicks to onClick and gets a NavigationItems wrapper at the
        // same index.
        for (int i = 0; i < mNavigationLayout.size(); i++) {
            LinearLayout layout = mNavigationLayout.get(i);
            layout.setOnClickListener(this);
            navigationItems.add(new NavigationItems(layout));
        }
    }

    /**
     * Needs initNavigation first, as the four icons are created there; their clicks reach onClick
     * but match no case.
     */
    private void setClickListeners() {
        boutiqueIcon.setOnClickListener(this);
        completeIcon.setOnClickListener(this);
        newWorkIcon.setOnClickListener(this);
        rankIcon.setOnClickListener(this);
    }

    /**
     * Stores the data before the null check, so passing null also clears what onClick reads.
     */
    public void bindMonthly(DAutoMonthlyIndex.ListBean monthlyData, String descri) {
        this.monthlyData = monthlyData;
        if (monthlyData == null) {
            return;
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        navigationLayout.setLayoutParams(params);
        navigationNames = appContext.getResources().getStringArray(R.array.monthly_navigation);
        // Each item is bound with its list position as index, 0 to 3, which picks both its icon
        // and its label.
        for (int i = 0; i < navigationItems.size(); i++) {
            navigationItems.get(i).bindItem(i);
        }

        // Removes the placeholder views added in initNavigation and shows only the navigation row;
        // removing first also keeps a repeated call from adding navigationLayout twice.
        monthlyLayout.removeAllViews();
        monthlyLayout.addView(navigationLayout);
        monthlyContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Subclasses decide how a chosen monthly URL is opened.
     */
    public abstract void openUrl(String url);

    @Override
    public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState scrollState, int x) {

    }

    /**
     * Every path ends in trackViewOnClick, including the early return when monthly data is
     * incomplete. Entry 1 opens the fine list, 2 the complete list, 3 the passed list and 4 the
     * rank list, each after reporting a page name and only when its URL is non-null.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (monthlyData == null || monthlyData.getMonthly() == null || monthlyData.getMonthly().getPassedList() == null
                || monthlyData.getMonthly().getRankList() == null || monthlyData.getMonthly().getCompleteList() == null
                || monthlyData.getMonthly().getFineList() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.auto_monthly_layout1:
                ChannelHelper.onPageName(appContext, "专区精品");
                if (monthlyData.getMonthly().getFineList().getUrl() != null) {
                    openUrl(monthlyData.getMonthly().getFineList().getUrl());
                }
                break;
            case R.id.auto_monthly_layout2:
                ChannelHelper.onPageName(appContext, "新晋完结");
                if (monthlyData.getMonthly().getCompleteList().getUrl() != null) {
                    openUrl(monthlyData.getMonthly().getCompleteList().getUrl());
                }
                break;
            case R.id.auto_monthly_layout3:
                ChannelHelper.onPageName(appContext, "区域新作");
                if (monthlyData.getMonthly().getPassedList().getUrl() != null) {
                    openUrl(monthlyData.getMonthly().getPassedList().getUrl());
                }
                break;
            case R.id.auto_monthly_layout4:
                ChannelHelper.onPageName(appContext, "排行榜");
                if (monthlyData.getMonthly().getRankList().getUrl() != null) {
                    openUrl(monthlyData.getMonthly().getRankList().getUrl());
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Index 0, 1 and 2 map to their own selectors and any other index, 3 or negative, to the rank
     * selector. Falls back to MyApplication.AppContext when no instance has set appContext yet.
     */
    public static Drawable getNavigationIcon(int index) {
        int iconId;
        switch (index) {
            case 0:
                iconId = R.drawable.boutique_aera_selector;
                break;
            case 1:
                iconId = R.drawable.rencent_complete_selector;
                break;
            case 2:
                iconId = R.drawable.aera_new_work_selector;
                break;
            default:
                iconId = R.drawable.rank_selector;
                break;
        }
        return appContext != null ? ContextCompat.getDrawable(appContext, iconId) :
                ContextCompat.getDrawable(MyApplication.AppContext, iconId);
    }

    /**
     * Wraps one navigation entry layout; binding in the constructor fills its icon and label from
     * that layout.
     */
    public class NavigationItems {
        @BindView(R.id.iv_auto_monthly)
        ImageView mIvAutoMonthly;
        @BindView(R.id.tv_auto_monthly)
        TextView mTvAutoMonthly;
        private LinearLayout layout;

        public NavigationItems(LinearLayout layout) {
            this.layout = layout;
            ButterKnife.bind(this, this.layout);
        }

        /**
         * Leaves the item as it is when labels are not loaded or the array has fewer than index +
         * 1 entries; with three labels, index 3 is skipped.
         */
        public void bindItem(int index) {
            if (navigationNames == null || index >= navigationNames.length) {
                return;
            }

            mIvAutoMonthly.setImageDrawable(getNavigationIcon(index));
            mTvAutoMonthly.setText(navigationNames[index]);
        }
    }
}
