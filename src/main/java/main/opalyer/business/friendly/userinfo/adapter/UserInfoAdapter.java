/*
 * Shows one user's profile as a fixed list of ten RecyclerView rows. Row 0 is a header with
 * avatar, nickname and role label; rows 1 to 9 are label/value pairs whose labels come from the
 * user_info_msg string array by position. getItemViewType returns the position itself, so position
 * 0 gets a HeadViewHolder and every other position gets a NormalViewHolder. Both read the
 * InfoContent passed to the constructor. In most rows a value is shown only if the profile's
 * privacy state allows it or the logged-in user's editorFlag is "1"; otherwise the row collapses
 * to zero height.
 */
package main.opalyer.business.friendly.userinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.util.StringUtils;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * NormalViewHolder indexes this array directly by adapter position, so it needs at least ten
     * entries for rows 1 to 9; entry 0 is never read because position 0 is the header.
     */
    private String[] userInfoMsgs;
    /**
     * May be null; both holders then skip their content, which leaves the header untouched and the
     * normal rows with only their labels.
     */
    private InfoContent infoContent;

    public UserInfoAdapter(Context context, InfoContent infoData) {
        this.context = context;
        this.infoContent = infoData;
        inflater = LayoutInflater.from(context);
        userInfoMsgs = this.context.getResources().getStringArray(R.array.user_info_msg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets the header layout; every other type, which here means positions 1 to 9,
        // inflates the normal row layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_friendly_info_detail_headview, parent, false);
            return new HeadViewHolder(view);
        } else {
            // attachToRoot is false in both branches because RecyclerView adds the item view
            // itself; parent only supplies the layout params.
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_friendly_info_detail_normal, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by position; the header's bindData needs no
        // position because it reads only infoContent.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).bindData();
        } else {
            ((NormalViewHolder) holder).bindData(position, holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at the header plus nine detail rows, whatever infoContent holds; rows without data
        // are collapsed rather than removed from the count.
        return 10;
    }

    /**
     * Because every position has its own view type, RecyclerView recycles a holder only back into
     * the same position. A row collapsed by hideView is therefore never reused to show a different
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else
            return position;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_friendly_detail_head)
        View mHeadSpaceView;
        @BindView(R.id.iv_friendly_detail_head)
        ImageView mHeadImage;
        @BindView(R.id.tv_friendly_detail_nickName)
        TextView mNickName;
        @BindView(R.id.tv_friendly_detail_isSign)
        TextView mIsSign;

        HeadViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching ViewBinder, which assigns these @BindView fields
            // directly, so they must not be private.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Loads the avatar and nickname, then picks the role label. editorFlag "1" takes
         * precedence over authorLevel. Levels "0" and "1" map to the user and author labels, and
         * "2" and "3" both map to the sign label. Any other level leaves mIsSign's text as it was.
         */
        public void bindData() {
            if (infoContent != null) {
                ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, infoContent.userImg, mHeadImage, true);
                mNickName.setText(infoContent.uname);

                if (infoContent.editorFlag.equals("1"))
                    mIsSign.setText(ResourceUtil.getString2(R.string.edit_text));
                else if (infoContent.authorLevel.equals("0")) {
                    mIsSign.setText(ResourceUtil.getString2(R.string.normal_user));
                } else if (infoContent.authorLevel.equals("1")) {
                    mIsSign.setText(ResourceUtil.getString2(R.string.normal_author));
                } else if (infoContent.authorLevel.equals("2") || infoContent.authorLevel.equals("3")) {
                    mIsSign.setText(ResourceUtil.getString2(R.string.sign_author));
                }

            }

        }

    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_friendly_detail_normal)
        TextView mTvTitle;
        @BindView(R.id.tv_friendly_detail_normal_content)
        TextView mTvTitleContent;
        @BindView(R.id.view_friendly_detail_normal)
        View mSpaceView;

        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the label for this position, then either shows the value, shows a placeholder, or
         * collapses the row. Rows 3 to 9 share one pattern: if the value is present, its privacy
         * state hides it from anyone whose editorFlag is not "1". If the value is empty, editors
         * see the no_leave_any_thing text and others get a collapsed row. Every shown row also
         * hides mSpaceView.
         */
        public void bindData(int position, View item) {
            mTvTitle.setText(userInfoMsgs[position]);
            if (infoContent != null) {
                if (1 == position) {
                    // Age counts as set only in the range 1 to 100. For example, age 25 with
                    // birthState "1" is shown as 25. Age 0 or 150 is shown only to editors, and as
                    // the raw number rather than the placeholder text.
                    if (infoContent.age <= 100 && infoContent.age > 0) {

                        // birthState "0" marks the age private, hiding it from non-editors.
                        if (infoContent.birthState.equals("0") && !MyApplication.userData.login.editorFlag.equals("1")) {
                            hideView(item);
                        } else {
                            mTvTitleContent.setText(StringUtils.formatCount(infoContent.age));
                            mSpaceView.setVisibility(View.GONE);
                        }

                    } else {
                        if (MyApplication.userData.login.editorFlag.equals("1")) {
                            mTvTitleContent.setText(StringUtils.formatCount(infoContent.age));
                            mSpaceView.setVisibility(View.GONE);
                        } else {
                            hideView(item);
                        }
                    }
                } else if (2 == position) {
                    // "0" means the user keeps the sex secret
                    switch (infoContent.sex) {
                        case "0":
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.keep_secret));
                            break;
                        case "1":
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.sex_man));
                            break;
                        case "2":
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.sex_women));
                            break;
                    }
                    // Runs for every sex code, so this row never collapses. A code other than "0",
                    // "1" or "2" leaves the content text unchanged.
                    mSpaceView.setVisibility(View.GONE);
                } else if (3 == position) {
                    if (!TextUtils.isEmpty(infoContent.seatOf)) {
                        if (infoContent.seatOfState.equals("0") && !MyApplication.userData.login.editorFlag.equals("1")) {

                            hideView(item);
                        } else {
                            mTvTitleContent.setText(infoContent.seatOf);
                            mSpaceView.setVisibility(View.GONE);
                        }

                    } else {
                        if (MyApplication.userData.login.editorFlag.equals("1")) {
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.no_leave_any_thing));
                            mSpaceView.setVisibility(View.GONE);
                        } else {
                            hideView(item);
                        }
                    }
                } else if (4 == position) {
                    if (!TextUtils.isEmpty(infoContent.microBlogId)) {
                        if (infoContent.microBlogIdState.equals("0") && !MyApplication.userData.login.editorFlag.equals("1")) {

                            hideView(item);
                        } else {
                            mTvTitleContent.setText(infoContent.microBlogId);
                            mSpaceView.setVisibility(View.GONE);
                        }

                    } else {
                        if (MyApplication.userData.login.editorFlag.equals("1")) {
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.no_leave_any_thing));
                            mSpaceView.setVisibility(View.GONE);
                        } else {
                            hideView(item);
                        }
                    }
                } else if (5 == position) {
                    if (!TextUtils.isEmpty(infoContent.qq)) {
                        // The test is inverted here and in the phone and WeChat rows: any state
                        // other than "1" hides the value from non-editors, whereas seatOf,
                        // microBlogId, qqGroup and postBar hide only on state "0". For example,
                        // qqState "2" hides the QQ number, but postBarState "2" shows the post
                        // bar.
                        if (!infoContent.qqState.equals("1") && !MyApplication.userData.login.editorFlag.equals("1")) {

                            hideView(item);
                        } else {
                            mTvTitleContent.setText(infoContent.qq);
                            mSpaceView.setVisibility(View.GONE);
                        }

                    } else {
                        if (MyApplication.userData.login.editorFlag.equals("1")) {
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.no_leave_any_thing));
                            mSpaceView.setVisibility(View.GONE);
                        } else {
                            hideView(item);
                        }
                    }
                } else if (6 == position) {
                    // A qqGroup of "0" is treated like an empty value, so it takes the
                    // placeholder-or-collapse branch.
                    if (!TextUtils.isEmpty(infoContent.qqGroup) && !infoContent.qqGroup.equals("0")) {
                        if (infoContent.qqGroupState.equals("0") && !MyApplication.userData.login.editorFlag.equals("1")) {

                            hideView(item);
                        } else {
                            mTvTitleContent.setText(infoContent.qqGroup);
                            mSpaceView.setVisibility(View.GONE);
                        }

                    } else {
                        if (MyApplication.userData.login.editorFlag.equals("1")) {
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.no_leave_any_thing));
                            mSpaceView.setVisibility(View.GONE);
                        } else {
                            hideView(item);
                        }
                    }
                } else if (7 == position) {

                    // the phone number itself is never shown
                    if (!TextUtils.isEmpty(infoContent.tel)) {
                        if (!infoContent.phoneNumState.equals("1") && !MyApplication.userData.login.editorFlag.equals("1")) {

                            hideView(item);
                        } else {
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.keep_secret));
                            mSpaceView.setVisibility(View.GONE);
                        }

                    } else {
                        if (MyApplication.userData.login.editorFlag.equals("1")) {
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.no_leave_any_thing));
                            mSpaceView.setVisibility(View.GONE);
                        } else {
                            hideView(item);
                        }
                    }
                } else if (8 == position) {

                    if (!TextUtils.isEmpty(infoContent.weChat)) {
                        if (!infoContent.weChatState.equals("1") && !MyApplication.userData.login.editorFlag.equals("1")) {

                            hideView(item);
                        } else {
                            mTvTitleContent.setText(infoContent.weChat);
                            mSpaceView.setVisibility(View.GONE);
                        }

                    } else {
                        if (MyApplication.userData.login.editorFlag.equals("1")) {
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.no_leave_any_thing));
                            mSpaceView.setVisibility(View.GONE);
                        } else {
                            hideView(item);
                        }
                    }
                } else if (9 == position) {
                    if (!TextUtils.isEmpty(infoContent.postBar)) {
                        if (infoContent.postBarState.equals("0") && !MyApplication.userData.login.editorFlag.equals("1")) {

                            hideView(item);
                        } else {
                            mTvTitleContent.setText(infoContent.postBar);
                            mSpaceView.setVisibility(View.GONE);
                        }

                    } else {
                        if (MyApplication.userData.login.editorFlag.equals("1")) {
                            mTvTitleContent.setText(ResourceUtil.getString2(R.string.no_leave_any_thing));
                            mSpaceView.setVisibility(View.GONE);
                        } else {
                            hideView(item);
                        }
                    }
                } else {
                    hideView(item);
                }
            }
        }

        // collapses the row so it takes no space in the list
        private void hideView(View item) {
            item.setVisibility(View.GONE);
            // The existing layout params are replaced with new LinearLayout ones of zero height.
            // Nothing in this adapter makes the item visible again or restores its height, so a
            // collapsed holder stays collapsed when it is rebound.
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }
}
