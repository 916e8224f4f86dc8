/*
 * Shows the badge of one list entry in a MaterialDialog. The constructor inflates a card layout,
 * looks up its views, fills them from the entry, and then wraps the card in a dialog that show()
 * displays. The entry arrives as a plain Object, and listType decides whether it is read as a
 * follow-list user or a fan-list user. mode picks that user's system badge (mode 1) or game badge
 * (any other mode). bindData records which user and which author uid it used, and onClick reads
 * that state when the game-name line is tapped, opening either a game detail page or a user page.
 */
package main.opalyer.business.myconcern.myconcencernedpeople;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.data.FollowListResponse;

/**
 *
 * @detail 关注/粉丝列表的徽章弹窗.
 */
public class BadgePopup implements View.OnClickListener{
    private Context     context    = null;
    private CardView    rootView   = null;
    private ImageView   badgeImage = null;
    private TextView    titleView  = null;
    private TextView    nameView   = null;
    private TextView    gameNameView = null;
    private TextView    openTimeView = null;
    private TextView    contentView  = null;
    private MaterialDialog dialog    = null;
    /**
     * Raw list entry. bindData casts it to FollowListResponse.FollowUser when listType is 1 or to
     * FanList.UserInfo when listType is 2, so a mismatched entry and listType throw
     * ClassCastException.
     */
    private Object item = null;
    /**
     * Value 1 selects the system badge; every other value, including the default -1, selects the
     * game badge.
     */
    private int mode = -1;
    private int listType = -1;//1关注列表2粉丝列表
    /**
     * bindData sets at most one of followUser and fanUser, and onClick uses whichever is non-null
     * to decide which model it reads the game or uid from.
     */
    private FollowListResponse.FollowUser followUser = null;
    private FanList.UserInfo fanUser = null;
    /**
     * Set from the badge's author uid only for badge type 3. onClick opens the user page when it
     * is non-zero and the game detail page when it is 0.
     */
    private int targetUid = 0;//徽章如果是粉丝徽章这个值不为0

    /**
     * Order matters: findViews must run before bindData, because bindData writes into the views it
     * looks up. The dialog is built last, so the card is already filled when it becomes the
     * dialog's content.
     */
    public BadgePopup(Context context, Object item, int mode, final int listType)
    {
        this.item    = item;
        this.context = context;
        this.mode    = mode;
        this.listType = listType;
        // Inflating with a null parent drops the root's XML layout params; addContentView below
        // supplies MATCH_PARENT params instead.
        rootView = (CardView) LayoutInflater.from(context).inflate(R.layout.pop_comment_badge_layout,null);
        findViews();
        bindData();
        dialog  = new MaterialDialog.Builder(context).build();
        dialog.addContentView(rootView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /***
     * 显示窗口.
     */
    public void show(){
        // Guard keeps repeated calls from showing a dialog that is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Fills the views for one of four cases: follow or fan entry, with a system or game badge. A
     * null item, a null follow badge, or a null chosen badge makes it return early, which leaves
     * the views as the layout defines them with no click listener attached. A listType other than
     * 1 or 2 binds nothing.
     */
    private void bindData()
    {
        if (item == null){
            return;
        }
        if (listType == 1){
            followUser = (FollowListResponse.FollowUser) item;
            if (followUser.getBadge() == null){
                return;
            }
            // For a system badge only types 1 and 3 change the game-name line; any other type
            // leaves that line as the layout defines it.
            if (mode == 1) {
                if (followUser.getBadge().getSystemBadge() == null) {
                    return;
                }
                nameView.setText(followUser.getBadge().getSystemBadge().getBadgeName());
                // Type 1 hides the title and shows my_badge_office_badge. Type 3 hides the title,
                // shows fans_badge, stores the author uid and makes the line clickable.
                if (followUser.getBadge().getSystemBadge().getBadgeType() == 1) {
                    titleView.setVisibility(View.GONE);
                    gameNameView.setText(ResourceUtil.getString2(R.string.my_badge_office_badge));
                }else if (followUser.getBadge().getSystemBadge().getBadgeType() == 3){
                    titleView.setVisibility(View.GONE);
                    gameNameView.setText(ResourceUtil.getString2(R.string.fans_badge));
                    targetUid = followUser.getBadge().getSystemBadge().getAuthorUid();
                    gameNameView.setOnClickListener(this);
                }
                // An empty or null time hides the whole time row instead of showing the prefix
                // alone.
                if (!TextUtils.isEmpty(followUser.getBadge().getSystemBadge().getTime()))
                {
                    String str = ResourceUtil.getString2(R.string.focuslist_item_popbadgegettime) + followUser.getBadge().getSystemBadge().getTime();
                    SpannableStringBuilder loadedCharSequence = new SpannableStringBuilder(str);
                    // Grey (170,170,170) starts at the fixed index 5, not at the prefix length.
                    // With a 5-character prefix the whole appended time is grey, but changing the
                    // length of the prefix resource moves where the grey begins.
                    loadedCharSequence.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    openTimeView.setText(loadedCharSequence);
                }else {
                    openTimeView.setVisibility(View.GONE);
                }

                contentView.setText(followUser.getBadge().getSystemBadge().getDescription());
                // ScrollingMovementMethod lets a long description scroll inside the card's
                // TextView.
                contentView.setMovementMethod(new ScrollingMovementMethod());
                ImageLoad.getInstance().loadImage(context, 2, followUser.getBadge().getSystemBadge().getBigPicUrl(), badgeImage,false);

            }else {
                if (followUser.getBadge().getGameBadge()== null){
                    return;
                }
                nameView.setText(followUser.getBadge().getGameBadge().getBadgeName());
                // Type 2 is the only case that shows the game name while leaving targetUid at 0,
                // so a tap on it opens the game detail page.
                if (followUser.getBadge().getGameBadge().getBadgeType() == 2) {
                    gameNameView.setOnClickListener(this);
                    gameNameView.setText(followUser.getBadge().getGameBadge().getGameName());
                }else if (followUser.getBadge().getGameBadge().getBadgeType() == 1){
                    titleView.setVisibility(View.GONE);
                    gameNameView.setText(ResourceUtil.getString2(R.string.my_badge_office_badge));
                }else if (followUser.getBadge().getGameBadge().getBadgeType() == 3){
                    titleView.setVisibility(View.GONE);
                    gameNameView.setText(ResourceUtil.getString2(R.string.fans_badge));
                    targetUid = followUser.getBadge().getGameBadge().getAuthorUid();
                    gameNameView.setOnClickListener(this);
                }
                if (!TextUtils.isEmpty(followUser.getBadge().getGameBadge().getTime()))
                {
                    String str = ResourceUtil.getString2(R.string.focuslist_item_popbadgegettime) + followUser.getBadge().getGameBadge().getTime();
                    SpannableStringBuilder loadedCharSequence = new SpannableStringBuilder(str);
                    loadedCharSequence.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    openTimeView.setText(loadedCharSequence);
                }else {
                    openTimeView.setVisibility(View.GONE);
                }

                contentView.setText(followUser.getBadge().getGameBadge().getDescription());
                contentView.setMovementMethod(new ScrollingMovementMethod());
                ImageLoad.getInstance().loadImage(context, 2, followUser.getBadge().getGameBadge().getBigPicUrl(), badgeImage,false);
            }
        }else if (listType == 2){
            // Fan entries use another model with different accessor names (getSystem, getGame,
            // getType, getBigPic, getGname), but the type cases and the time row follow the same
            // rules as the follow branch.
            fanUser = (FanList.UserInfo) item;
            if (mode == 1) {
                if (fanUser.getBadge().getSystem()== null){
                    return;
                }
                nameView.setText(fanUser.getBadge().getSystem().getName());
                if (fanUser.getBadge().getSystem().getType() == 1) {
                    titleView.setVisibility(View.GONE);
                    gameNameView.setText(ResourceUtil.getString2(R.string.my_badge_office_badge));
                }else if (fanUser.getBadge().getSystem().getType() == 3){
                    titleView.setVisibility(View.GONE);
                    gameNameView.setText(ResourceUtil.getString2(R.string.fans_badge));
                    targetUid = fanUser.getBadge().getSystem().getAuthorUid();
                    gameNameView.setOnClickListener(this);
                }
                if (!TextUtils.isEmpty(fanUser.getBadge().getSystem().getTime())) {
                    String str = ResourceUtil.getString2(R.string.focuslist_item_popbadgegettime) + fanUser.getBadge().getSystem().getTime();
                    SpannableStringBuilder loadedCharSequence = new SpannableStringBuilder(str);
                    loadedCharSequence.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    openTimeView.setText(loadedCharSequence);
                }else {
                    openTimeView.setVisibility(View.GONE);
                }

                contentView.setText(fanUser.getBadge().getSystem().getDescription());
                contentView.setMovementMethod(new ScrollingMovementMethod());
                ImageLoad.getInstance().loadImage(context, 2, fanUser.getBadge().getSystem().getBigPic(), badgeImage,false);

            }else {
                if (fanUser.getBadge().getGame() == null){
                    return;
                }
                nameView.setText(fanUser.getBadge().getGame().getName());
                // A type 2 game badge shows gname and becomes clickable without setting targetUid,
                // so onClick treats it as a game link.
                if (fanUser.getBadge().getGame().getType() == 2) {
                    gameNameView.setText(fanUser.getBadge().getGame().getGname());
                    gameNameView.setOnClickListener(this);
                }else if (fanUser.getBadge().getGame().getType() == 1){
                    titleView.setVisibility(View.GONE);
                    gameNameView.setText(ResourceUtil.getString2(R.string.my_badge_office_badge));
                }else if (fanUser.getBadge().getGame().getType() == 3){
                    titleView.setVisibility(View.GONE);
                    gameNameView.setText(ResourceUtil.getString2(R.string.fans_badge));
                    targetUid = fanUser.getBadge().getGame().getAuthorUid();
                    gameNameView.setOnClickListener(this);
                }
                if (!TextUtils.isEmpty(fanUser.getBadge().getGame().getTime())) {
                    String str = ResourceUtil.getString2(R.string.focuslist_item_popbadgegettime) + fanUser.getBadge().getGame().getTime();
                    SpannableStringBuilder loadedCharSequence = new SpannableStringBuilder(str);
                    loadedCharSequence.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    openTimeView.setText(loadedCharSequence);
                }else {
                    openTimeView.setVisibility(View.GONE);
                }

                contentView.setText(fanUser.getBadge().getGame().getDescription());
                contentView.setMovementMethod(new ScrollingMovementMethod());
                ImageLoad.getInstance().loadImage(context, 2, fanUser.getBadge().getGame().getBigPic(), badgeImage,false);

            }
        }
    }

    /**
     * Looks up the six card views by id. bindData writes into all of them, so the layout must
     * define every one of these ids.
     */
    private void findViews()
    {
        badgeImage   = (ImageView)rootView.findViewById(R.id.badges_img);
        titleView    = (TextView)rootView.findViewById(R.id.badges_gamenametitle);
        nameView     = (TextView)rootView.findViewById(R.id.badges_name);
        gameNameView = (TextView)rootView.findViewById(R.id.badges_gamename);
        openTimeView = (TextView)rootView.findViewById(R.id.badges_opentime);
        contentView  = (TextView)rootView.findViewById(R.id.badges_content);
    }

    /**
     * bindData attaches this listener only to badges_gamename, and only for types 2 and 3. The
     * tracking call at the end runs for every click, whichever branch was taken.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.badges_gamename:
                // A non-null followUser marks a follow-list entry, and the dialog is cancelled
                // before either activity starts.
                if (followUser != null) {
                    dialog.cancel();
                    if (targetUid == 0) {
                        Intent intent = new Intent(context, DetailRevisionNewPager.class);
                        // The int game index becomes a String by concatenation; for example, 1024
                        // is sent as "1024", alongside the game name.
                        intent.putExtra("gindex", followUser.getBadge().getGameBadge().getGameIndex() + "");
                        intent.putExtra("gName", followUser.getBadge().getGameBadge().getGameName());
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, FriendlyActivity.class);
                        // The uid is sent as a String extra; for example, targetUid 5678 becomes
                        // "5678".
                        intent.putExtra("uid",""+targetUid);
                        context.startActivity(intent);
                    }
                }else if (fanUser != null){
                    if (targetUid == 0) {//当targetUid不为0的时候，进入粉丝徽章的发徽名字（跳转到个人页），否则是进入游戏
                        dialog.cancel();
                        Intent intent = new Intent(context, DetailRevisionNewPager.class);
                        intent.putExtra("gindex", fanUser.getBadge().getGame().getGindex() + "");
                        intent.putExtra("gName", fanUser.getBadge().getGame().getGname());
                        context.startActivity(intent);
                    }else {
                        dialog.cancel();
                        Intent intent = new Intent(context, FriendlyActivity.class);
                        intent.putExtra("uid",""+targetUid);
                        context.startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
        // Reports the click through SensorsDataAutoTrackHelper after any navigation, including
        // clicks that fall into the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
