/*
 * Drives the header of a channel page, which has three parts. A looping banner pager shows
 * recommended games above a dot indicator. A strip of four navigation entries opens web pages, and
 * a members panel shows login and membership state. The constructor finds the views and binds the
 * navigation layouts, then showRecList, showMonthly and bindUserInfo fill each part from server
 * data. Clicks go back out through abstract callbacks that a subclass implements. monthlyIndex,
 * set by showMonthly, must be non-null before any navigation entry reacts to a click.
 */
package main.opalyer.business.channeltype.fragments.channelfine.topview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.box.control.BCRectView;
import main.opalyer.Data.DWebConfig;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.channeltype.ChannelTypeNewTopView;
import main.opalyer.business.channeltype.data.ChannelDescInfo;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;
import main.opalyer.business.channeltype.fragments.channelfine.memberstatus.MemberStatus;
import main.opalyer.util.DateUtils;
import main.opalyer.util.ScreenUtil;

/**
 * One object serves as the banner pager's page-change listener and as the click listener for the
 * navigation entries and the members panel.
 */
public abstract class ChannelFineTopView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private RelativeLayout monthlyLayout;

    //icon
    @BindViews({R.id.auto_monthly_layout1, R.id.auto_monthly_layout2, R.id.auto_monthly_layout3, R.id.auto_monthly_layout4})
    public List<LinearLayout> mNavigationLayout;

    private Context context;
    private ViewPager viewPager;
    private BCRectView pointLayout;

    private TextView openMemberBtn;
    private CircleImageView userImg;
    private TextView userName;
    private TextView titleDesc;
    /**
     * Null until showMonthly receives data. onClick ignores navigation clicks while this or any of
     * its four lists is null.
     */
    private DAutoMonthlyIndex.ListBean monthlyIndex;
    /**
     * Non-null only after showRecList has run with a non-empty list; refreshRecList does nothing
     * before that.
     */
    private ChannelTopPagerAdapter adapter;


    private LinearLayout monthlyLayoutLl;
    private LinearLayout membersLayout;

    //轮播图
    private LinearLayout vpContainer;
    /**
     * Inflated with no parent; showMonthly only sets its size.
     */
    private LinearLayout headerView;
    private List<DChannelMonthlyOne.ListBean.RecBean> recList;
    private LinearLayout monthlyView;
    private ImageView memberStateImg;
    private TextView memberDesc;
    /**
     * Loaded in showMonthly from the monthly_navigation string array. Entry i is both the label of
     * navigation item i and the page title passed to openUrlWithTitle.
     */
    private String[] navigationTitles;
    /**
     * One wrapper per bound navigation layout, in the same order as mNavigationLayout.
     */
    private List<NavigationItems> navigationItems;

    /**
     * The given view must contain the pager, the indicator, both monthly containers and the
     * members panel. The monthly area starts hidden until showMonthly gets data.
     */
    public ChannelFineTopView(View view, Context context) {
        this.context = context;
        viewPager = view.findViewById(R.id.channel_fine_vp);
        pointLayout = view.findViewById(R.id.channel_fine_point_layout);
        monthlyLayout = view.findViewById(R.id.channel_fine_monthly_layout);
        monthlyLayoutLl = view.findViewById(R.id.channel_fine_monthly_layout_ll);

        membersLayout = view.findViewById(R.id.members_shortstory);
        vpContainer = view.findViewById(R.id.channel_fine_vp_contain);


        monthlyLayoutLl.setVisibility(View.GONE);
        // This layout has no parent yet, so LayoutParams are assigned to it later in showMonthly.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.channel_fine_header_monthly_version, null);

        bindMembersListener();

        monthlyView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.atuo_monthly_layout, null);
        // This bind fills mNavigationLayout, so it must come before the loop below. Each layout
        // then gets this object as its click listener and a NavigationItems that binds its icon
        // and label.
        ButterKnife.bind(this, monthlyView);

        navigationItems = new ArrayList<>();

        if (mNavigationLayout != null && !mNavigationLayout.isEmpty()) {
            for (int i = 0; i < mNavigationLayout.size(); i++) {
                LinearLayout linearLayout = mNavigationLayout.get(i);
                linearLayout.setOnClickListener(this);
                navigationItems.add(new NavigationItems(linearLayout));
            }
        }
    }


    private void bindMembersListener() {
        membersLayout.setOnClickListener(this);
    }


    /**
     * An empty list hides the whole banner container. Otherwise a new adapter is set and the
     * indicator is reset to list.size() dots with the first one selected. This object is then
     * registered as page listener so selectPoint follows swipes.
     */
    public void showRecList(List<DChannelMonthlyOne.ListBean.RecBean> list) {
        if (list.size() != 0) {
            vpContainer.setVisibility(View.VISIBLE);
            adapter = new ChannelTopPagerAdapter(context, list);
            adapter.setOnItemClickListener(new ChannelTopPagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int gindex, String gname) {
                    ChannelFineTopView.this.onRecClick(gindex, gname);
                }
            });
            viewPager.setAdapter(adapter);
            setPointCount(list.size());
            viewPager.setOnPageChangeListener(this);
        } else {
            vpContainer.setVisibility(View.GONE);
        }
    }

    //更新monthly
    public void showMonthly(DAutoMonthlyIndex.ListBean data, String resourceName) {
        this.monthlyIndex = data;
        // The header is 65% of the screen width; a 1080 px wide screen gives (int)(1080 * 0.65) =
        // 702 px.
        int width = ScreenUtil.getScreenWidth(context);
        int height = (int) (width * 0.65);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        headerView.setLayoutParams(params);

        // With null data only monthlyIndex and the header size change. monthlyIndex becomes null,
        // so navigation clicks then do nothing.
        if (data != null) {
            ViewGroup.LayoutParams monthlyParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            monthlyView.setLayoutParams(monthlyParams);
            // Titles must be loaded before bindItem runs, because bindItem reads navigationTitles
            // by position.
            navigationTitles = context.getResources().getStringArray(R.array.monthly_navigation);
            for (int i = 0; i < navigationItems.size(); i++) {
                navigationItems.get(i).bindItem(i);
            }

            // monthlyView already sits in monthlyLayout after the first call. Removing it first
            // lets addView succeed again, since addView throws for a view that still has a parent.
            monthlyLayout.removeAllViews();
            monthlyLayout.addView(monthlyView);
            monthlyLayoutLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only acts once showRecList has created an adapter. It builds a new adapter for the list and
     * resets the indicator. It does not change the banner container's visibility, and the page
     * listener set by showRecList stays in place.
     */
    public void refreshRecList(List<DChannelMonthlyOne.ListBean.RecBean> list) {
        if (adapter != null) {
            adapter = null;
            adapter = new ChannelTopPagerAdapter(context, list);
            adapter.setOnItemClickListener(new ChannelTopPagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int gindex, String gname) {
                    ChannelFineTopView.this.onRecClick(gindex, gname);
                }
            });
            viewPager.setAdapter(adapter);
            setPointCount(list.size());
        }
    }

    /**
     * Writes the dot count straight into the indicator's count field and selects the first dot.
     */
    private void setPointCount(int pointCount) {
        if (pointLayout != null) {
            try {
                pointLayout.count = pointCount;
                pointLayout.setSelection(0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        selectPoint(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    //每个banner更换
    public void selectPoint(int position) {
        // Maps the raw pager position to a dot by modulo; with 4 banners, position 9 selects dot 9
        // % 4 = 1. The count check keeps the modulo from dividing by zero when no banners were
        // set.
        if (pointLayout != null) {
            if (pointLayout.count != 0) {
                pointLayout.setSelection(position % pointLayout.count);
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // All four lists must be present, or the click is only tracked. Each case logs a page name
        // through ChannelHelper, then opens its list's URL titled with the matching
        // navigationTitles entry. A null URL is skipped.
        if (monthlyIndex != null && monthlyIndex.getMonthly() != null && monthlyIndex.getMonthly().getPassedList() != null
                && monthlyIndex.getMonthly().getRankList() != null && monthlyIndex.getMonthly().getCompleteList() != null
                && monthlyIndex.getMonthly().getFineList() != null) {
            try {
                switch (view.getId()) {
                    case R.id.auto_monthly_layout1: // 专区精品
                        ChannelHelper.onPageName(context, "专区精品");
                        if (monthlyIndex.getMonthly().getFineList().getUrl() != null) {
                            openUrlWithTitle(monthlyIndex.getMonthly().getFineList().getUrl(), true, navigationTitles[0]);
                        }

                        break;
                    case R.id.auto_monthly_layout2: // 新晋完结
                        ChannelHelper.onPageName(context, "新晋完结");
                        if (monthlyIndex.getMonthly().getCompleteList().getUrl() != null) {
                            openUrlWithTitle(monthlyIndex.getMonthly().getCompleteList().getUrl(), true, navigationTitles[1]);
                        }

                        break;
                    case R.id.auto_monthly_layout3: // 区域新作
                        ChannelHelper.onPageName(context, "区域新作");
                        if (monthlyIndex.getMonthly().getPassedList().getUrl() != null)
                            openUrlWithTitle(monthlyIndex.getMonthly().getPassedList().getUrl(), true, navigationTitles[2]);
                        break;
                    case R.id.auto_monthly_layout4: //  排行榜
                        ChannelHelper.onPageName(context, "排行榜");
                        if (monthlyIndex.getMonthly().getRankList().getUrl() != null)
                            openUrlWithTitle(monthlyIndex.getMonthly().getRankList().getUrl(), true, navigationTitles[3]);

                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs for every click, including taps on the members panel, whose id matches none of the
        // cases.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Wraps the icon and label of one navigation layout. As an inner class it reads the outer
     * navigationTitles.
     */
    public class NavigationItems {
        @BindView(R.id.iv_auto_monthly)
        ImageView mIvAutoMonthly;
        @BindView(R.id.tv_auto_monthly)
        TextView mTvAutoMonthly;
        private LinearLayout itemLayout;

        public NavigationItems(LinearLayout linearLayout) {
            this.itemLayout = linearLayout;
            ButterKnife.bind(this, this.itemLayout);
        }

        /**
         * A position with no title is skipped, so that layout keeps whatever icon and text it
         * already shows. The icon comes from ChannelTypeNewTopView for the same position.
         */
        public void bindItem(int postion) {
            if (navigationTitles != null && postion < navigationTitles.length) {
                mIvAutoMonthly.setImageDrawable(ChannelTypeNewTopView.getNavigationIcon(postion));
                mTvAutoMonthly.setText(navigationTitles[postion]);
            }
        }
    }


    //轮播图 点击
    public abstract void onRecClick(int gindex, String name);

    public abstract void openUrl(String url, boolean isNeedLoading);

    /**
     * onClick calls this with isNeedLoading true and the navigation title of the tapped entry.
     */
    public abstract void openUrlWithTitle(String url, boolean isNeedLoading, String title);

    /**
     * Searches the global web config goods in order and returns the first whose goodsId equals the
     * argument. A missing config shows a network-error toast and returns null, and an empty list
     * or no match also returns null.
     */
    public DWebConfig.GoodsBean findGoods(String goodsId) {
        if (MyApplication.webConfig == null) {
            ToastUtil.showToast(MyApplication.AppContext, ResourceUtil.getString2(R.string.network_abnormal));
        } else {
            if (MyApplication.webConfig.goods != null && !MyApplication.webConfig.goods.isEmpty()) {
                for (DWebConfig.GoodsBean g : MyApplication.webConfig.goods) {
                    if (g.goodsId.equals(goodsId)) {
                        return g;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks up the members panel views on each call and wires clicks on the open-member button and
     * the user name. It then fills the panel from the global login data and the message in
     * descInfo, and finally shows the panel.
     */
    public void bindUserInfo(ChannelDescInfo descInfo) {
        // Login state is read once here for the display, while the click handlers read it again
        // when tapped, so they follow a login that happens later.
        boolean isLogin = MyApplication.userData.login.isLogin;

        //直接findViewById
        titleDesc = (TextView) membersLayout.findViewById(R.id.title_desc);
        userImg = (CircleImageView) membersLayout.findViewById(R.id.title_userImg);
        userName = (TextView) membersLayout.findViewById(R.id.title_userName);
        openMemberBtn = (TextView) membersLayout.findViewById(R.id.textView_openmember);
        memberDesc = (TextView) membersLayout.findViewById(R.id.title_member_desc);
        memberStateImg = (ImageView) membersLayout.findViewById(R.id.imageView_memberState);

        openMemberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Invalid user data shows an error toast. Otherwise a logged-in user goes to
                // onMemberOpen and anyone else to onLoginRequest.
                if (!hasValidUserInfo()) {
                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.user_info_error));
                } else if (MyApplication.userData.login.isLogin) {
                    //开通会员
                    onMemberOpen();
                } else {
                    onLoginRequest();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tapping the name only asks a logged-out user to log in; for a logged-in user it
                // just tracks the click.
                if (!hasValidUserInfo()) {
                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.user_info_error));
                } else if (!MyApplication.userData.login.isLogin) {
                    onLoginRequest();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        titleDesc.setText(descInfo.getMsg());

        if (isLogin) {
            //如果登陆成功,绑定头像和用户名
            if (!hasValidUserInfo()) {
                // Returning here skips the setVisibility at the end, so the panel's visibility is
                // left as it was.
                ToastUtil.showToast(context, ResourceUtil.getString2(R.string.user_info_error));
                return;
            } else {

                if (MyApplication.userData.login.facePath != null) {
                    ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, MyApplication.userData.login.facePath, userImg, true);
                }
                userName.setText(MyApplication.userData.login.nickName);

                //获取会员状态

                if (MyApplication.userData.login.qinVipTimeline == 0) {  //从来没有开启过,还是非会员

                    // A timeline of 0 means membership was never opened, so the button offers to
                    // open one and the status icon is not shown.
                    openMemberBtn.setText(ResourceUtil.getString2(R.string.qing_openMember));
                    memberDesc.setText(ResourceUtil.getString2(R.string.qing_memberDesc));
                    MemberStatus.memberState = "NOTMEMBER";

                } else {
                    memberStateImg.setVisibility(View.VISIBLE);
                    // The timeline is in seconds, so it is multiplied by 1000 to give
                    // milliseconds; 86400 becomes 86,400,000. The L suffix keeps the product in
                    // long arithmetic, and the result is formatted as yyyy-MM-dd in the default
                    // locale.
                    long expirationMillis = MyApplication.userData.login.qinVipTimeline * 1000L;
                    int validDays = MyApplication.userData.login.qinVipDay;
                    String expirationDate = DateUtils.formatMillis(expirationMillis, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                    // The expiry date and remaining days are also kept in MemberStatus's static
                    // fields, next to the state string set in each branch.
                    MemberStatus.expireDate = expirationDate;
                    MemberStatus.nearExpireDate = validDays + "";

                    // Renew is shown for any membership that was ever opened, including an expired
                    // one.
                    openMemberBtn.setText(ResourceUtil.getString2(R.string.qing_renew));

                    //开启过会员
                    if (validDays > 7) {
                        //会员
                        memberDesc.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));
                        // validDays picks the tier: 10 gives the grey expiry-date text, 3 the
                        // orange days-left text, and 0 or less the red expired text. The ${date}
                        // and ${day} placeholders in the string resources are replaced with the
                        // real values.
                        memberDesc.setText(ResourceUtil.getString2(R.string.qing_expirationDate).replace("${date}", expirationDate));
                        MemberStatus.memberState = "GREATERTHANSEVEN";
                        memberStateImg.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.ic_qingmember_intime));

                    } else if (validDays > 0 && validDays <= 7) {

                        memberDesc.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
                        memberDesc.setText(ResourceUtil.getString2(R.string.qing_in_sevenDays).replace("${day}", validDays + ""));
                        //会员，快到期了
                        MemberStatus.memberState = "LESSTHANSEVE";
                        memberStateImg.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.ic_qingmember_intime));

                    } else {// 会员过期了
                        memberDesc.setTextColor(ResourceUtil.getColor2(R.color.color_red_e2374c));
                        memberDesc.setText(ResourceUtil.getString2(R.string.qing_outOfDate).replace("${date}", expirationDate));
                        MemberStatus.memberState = "OUTOFDATE";
                        memberStateImg.setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.ic_qingmember_outtime));
                    }
                }
            }
        } else {
            //如果没有登陆
            userName.setText(ResourceUtil.getString2(R.string.qing_noLogin));
            // The logged-out branch resets the name, description, button text and avatar and hides
            // the status icon, overwriting what an earlier logged-in call showed.
            memberDesc.setTextColor(ResourceUtil.getColor2(R.color.text_color_8C8C8C));
            memberDesc.setText(ResourceUtil.getString2(R.string.qing_memberDesc));
            openMemberBtn.setText(ResourceUtil.getString2(R.string.qing_openMember));
            userImg.setImageResource(R.mipmap.default_face);
            memberStateImg.setVisibility(View.GONE);
        }

        membersLayout.setVisibility(View.VISIBLE);
    }


    /**
     * True only when userData, its login and a non-empty uid all exist. Callers check it before
     * reading any login field.
     */
    public boolean hasValidUserInfo() {
        return !(MyApplication.userData == null || MyApplication.userData.login == null || TextUtils.isEmpty(MyApplication.userData.login.uid));
    }


    /**
     * Called from the open-member button when the user is logged in and has valid data.
     */
    public abstract void onMemberOpen();

    /**
     * Called when a logged-out user taps the open-member button or the user name.
     */
    public abstract void onLoginRequest();


}
