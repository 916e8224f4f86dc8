/*
 * Uses FriendlyPresenter for all network work. onCreate and every onRefresh start separate loads
 * for the user info, worn badges, made count, played count and, when it applies, follow state, and
 * each result comes back through its own FriendlyView callback. Those callbacks update shared
 * fields (the counts, following and tabsReady) and redraw only their own part of the head. Follow
 * clicks send the request, and the button's label changes only when onPayAttention reports the
 * result code.
 */
package main.opalyer.business.friendly.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.friendly.home.data.AdornBadgeEntrty;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.friendly.home.mvp.FriendlyPresenter;
import main.opalyer.business.friendly.home.mvp.FriendlyView;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;
import main.opalyer.business.friendly.mybadge.MyBadgeFragment;
import main.opalyer.business.friendly.palygame.PlayGameFragment;
import main.opalyer.business.friendly.pushgame.PushGameFragment;
import main.opalyer.business.friendly.selfdynamic.SelfDynamicFragment;
import main.opalyer.business.friendly.usercard.UserCardFragment;
import main.opalyer.util.CommonUtils;

/**
 * Another user's page, opened with the extras "uid" and "userName": the user's head (avatar,
 * name, worn badges, made and played counts, follow button) over tabs for the user's dynamics,
 * made games, played games, badges and cards. The tabs are built once the user info arrives,
 * because the dynamics tab shows it.
 */
public class FriendlyActivity extends BaseBusinessActivity implements FriendlyView, SelfDynamicFragment.OnRefreshListener {
    /** What a follow change reports: 11 after following, 22 after unfollowing. */
    private static final int FOLLOW_ADDED = 11;
    private static final int FOLLOW_REMOVED = 22;

    /**
     * Defaults to "" when the extra is missing. The equals check in onRefresh therefore never
     * meets a null, and the loads are sent with an empty uid.
     */
    private String uid = "";
    private FriendlyPresenter presenter;
    private ImageView avatarImg;
    private TextView nameTxt;
    private TextView countTxt;
    private LinearLayout badgeLayout;
    private TextView followTxt;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Both counts start at 0 and are filled in independently by their own callbacks.
     */
    private int pushGameCount;
    private int playGameCount;
    /**
     * Starts false and changes only in onGetAttentionStatus and onPayAttention. It decides both
     * the label and the value sent on the next follow click.
     */
    private boolean following;
    /**
     * Set once and never cleared, so the tabs are built a single time for the life of the
     * activity.
     */
    private boolean tabsReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This pairs with the reverse transition in finish, so the page slides in from the right
        // and back out the same way.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        if (getIntent() != null && getIntent().getStringExtra("uid") != null) {
            uid = getIntent().getStringExtra("uid");
        }
        String userName = getIntent() == null ? null : getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(userName)) {
            // The title shows the passed name right away, and onGetUserInfo replaces it with the
            // server's uname later.
            setTitle(userName);
        }
        LayoutInflater.from(this).inflate(R.layout.activity_friendly, contentLayout);
        findview();
        setListener();
        presenter = new FriendlyPresenter();
        presenter.attachView(this);
        // Starts the first round of loads. It has to run after attachView so that the results have
        // a view to reach.
        onRefresh();
    }

    @Override
    protected void findview() {
        super.findview();
        avatarImg = (ImageView) contentLayout.findViewById(R.id.friendly_avatar_img);
        nameTxt = (TextView) contentLayout.findViewById(R.id.friendly_name_txt);
        countTxt = (TextView) contentLayout.findViewById(R.id.friendly_count_txt);
        badgeLayout = (LinearLayout) contentLayout.findViewById(R.id.friendly_badge_ll);
        followTxt = (TextView) contentLayout.findViewById(R.id.friendly_follow_txt);
        tabLayout = (TabLayout) contentLayout.findViewById(R.id.friendly_tab);
        viewPager = (ViewPager) contentLayout.findViewById(R.id.friendly_pager);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the click listener. The base class is expected to route the click
        // to clickEvent with the view id.
        followTxt.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        if (id == R.id.friendly_follow_txt) {
            // A viewer who is not signed in gets a message and no request is sent.
            if (MyApplication.userData == null || MyApplication.userData.login == null
                    || !MyApplication.userData.login.isLogin) {
                showMsg(ResourceUtil.getString2(R.string.firendly_login_can_fav));
                return;
            }
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.firendly_operate));
            // This sends 0 to unfollow when the viewer already follows and 1 to follow otherwise.
            // The following field does not change until onPayAttention receives the result.
            presenter.payAttention(uid, following ? 0 : 1);
        }
    }

    /**
     * Asks again for the head: user info, worn badges, the two counts and, for a signed-in viewer
     * looking at someone else, the follow state. The dynamics tab calls this on its pull-down.
     */
    @Override
    public void onRefresh() {
        presenter.loadUserInfo(uid);
        presenter.loadAdornBadge(uid);
        presenter.loadPushGameCount(1, uid);
        presenter.loadPlayGameCount(1, uid);
        // The follow state is requested only for a signed-in viewer on another user's page. On the
        // viewer's own page the button keeps its layout state because no status arrives.
        if (MyApplication.userData != null && MyApplication.userData.login != null
                && MyApplication.userData.login.isLogin && !uid.equals(MyApplication.userData.login.uid)) {
            presenter.loadAttentionStatus(uid);
        }
    }

    @Override
    public void onGetUserInfo(UserInfoBean userInfoBean) {
        InfoContent info = userInfoBean.userInfo;
        // A failed request has a null userInfo, so only the server's msgError is shown and the
        // head is left as it was.
        if (info == null) {
            showMsg(userInfoBean.msgError);
            return;
        }
        nameTxt.setText(info.uname);
        setTitle(info.uname);
        ImageLoad.getInstance().loadImage(this, ImageLoad.USER_HEAD_COVER, info.userImg, avatarImg, true, true);
        // A pull-down refresh calls this again. Later calls update only the name, title and
        // avatar, so the dynamics tab keeps the info it was first built with.
        if (!tabsReady) {
            tabsReady = true;
            setupTabs(info);
        }
    }

    private void setupTabs(InfoContent info) {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        // Only the dynamics tab also receives the user info. Every tab receives the uid through
        // its own new Bundle from userArgs.
        Bundle dynamicArgs = userArgs();
        dynamicArgs.putSerializable("userInfo", info);
        SelfDynamicFragment dynamic = new SelfDynamicFragment();
        dynamic.setArguments(dynamicArgs);
        fragments.add(dynamic);
        titles.add(ResourceUtil.getString2(R.string.friendly_tab_dynamic));
        PushGameFragment pushGame = new PushGameFragment();
        pushGame.setArguments(userArgs());
        fragments.add(pushGame);
        titles.add(ResourceUtil.getString2(R.string.friendly_tab_push_game));
        PlayGameFragment playGame = new PlayGameFragment();
        playGame.setArguments(userArgs());
        fragments.add(playGame);
        titles.add(ResourceUtil.getString2(R.string.friendly_tab_play_game));
        MyBadgeFragment badge = new MyBadgeFragment();
        badge.setArguments(userArgs());
        fragments.add(badge);
        titles.add(ResourceUtil.getString2(R.string.friendly_tab_badge));
        UserCardFragment card = new UserCardFragment();
        card.setArguments(userArgs());
        fragments.add(card);
        titles.add(ResourceUtil.getString2(R.string.friendly_tab_card));
        // The adapter serves the fragments kept in the lists above, so position n shows
        // fragments[n] under titles[n]. The two lists must stay the same length and in the same
        // order.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    private Bundle userArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        return bundle;
    }

    @Override
    public void onGetUserInfoFail(String error) {
        showMsg(error);
    }

    @Override
    public void onGetAdronBadge(List<AdornBadgeEntrty> adornBadgeEntrty) {
        // Clearing first makes a refresh replace the badges instead of adding to them. An empty
        // list leaves the row blank.
        badgeLayout.removeAllViews();
        // Each badge gets a 20dp square with a 4dp gap on its right, laid out in the order the
        // server lists them.
        int size = CommonUtils.dpToPx(this, 20.0F);
        for (AdornBadgeEntrty badge : adornBadgeEntrty) {
            ImageView badgeImg = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = CommonUtils.dpToPx(this, 4.0F);
            badgeLayout.addView(badgeImg, params);
            ImageLoad.getInstance().loadImage(this, ImageLoad.GAME_COVER, badge.smallPic, badgeImg, true);
        }
    }

    @Override
    public void onGetAdronBadgeFail(String error) {
        showMsg(error);
    }

    @Override
    public void onGetPushGameCount(int postp) {
        pushGameCount = postp;
        showCounts();
    }

    @Override
    public void onGetPushGameCountFail(String error) {
        showMsg(error);
    }

    @Override
    public void onGetPlayGameCount(int postp) {
        playGameCount = postp;
        showCounts();
    }

    @Override
    public void onGetPlayGameCountFail(String error) {
        showMsg(error);
    }

    private void showCounts() {
        // Both counts are always redrawn together. If the made count of 5 arrives first, the text
        // shows 5 and 0 until the played count arrives.
        countTxt.setText(getString(R.string.friendly_count, pushGameCount, playGameCount));
    }

    /**
     * 33 (the server's -201) shows no button; 1, 2 and 3 mean the viewer already follows.
     */
    @Override
    public void onGetAttentionStatus(int postp) {
        if (postp == 33) {
            followTxt.setVisibility(View.GONE);
            return;
        }
        // Any value other than 33, 1, 2 or 3 counts as not following, and it also makes the button
        // visible again if an earlier status of 33 had hidden it.
        following = postp == 1 || postp == 2 || postp == 3;
        showFollow();
    }

    @Override
    public void onGetAttentionStatusFail(String error) {
        showMsg(error);
    }

    @Override
    public void onPayAttention(int postp) {
        // Any other code shows no message and leaves following unchanged, but showFollow still
        // runs and the button becomes visible.
        if (postp == FOLLOW_ADDED) {
            following = true;
            showMsg(ResourceUtil.getString2(R.string.firendly_fav_success));
        } else if (postp == FOLLOW_REMOVED) {
            following = false;
            showMsg(ResourceUtil.getString2(R.string.firendly_cancel_fav_success));
        }
        showFollow();
    }

    @Override
    public void onPayAttentionFail(String error) {
        showMsg(error);
    }

    private void showFollow() {
        // This always makes the button visible, which undoes an earlier GONE set for status 33.
        followTxt.setVisibility(View.VISIBLE);
        followTxt.setText(ResourceUtil.getString2(following ? R.string.flower_rank_have_attention
                : R.string.flower_rank_no_attention));
    }

    /**
     * This page does not ask for the joined works, so nothing arrives here.
     */
    @Override
    public void onGetJoinWorkData(JoinWorkBean joinWorkBean) {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void showMsg(String msg) {
        // Empty or null messages are dropped, so a failure that carries no text shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The null check covers an onCreate that ended before the presenter was created.
            // Otherwise this releases the view attached in onCreate.
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so that the exit slide replaces the default closing
        // animation.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
