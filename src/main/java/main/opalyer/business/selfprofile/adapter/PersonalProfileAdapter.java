/*
 * Shows a user's own profile as a list. The first row is a header with the avatar, the names and
 * the leave-slip status, and the other rows are labelled fields with a switch icon. The caller
 * passes an InfoContent to setProfileInfo, which builds one SelfProfileBean per entry of a
 * string-array resource and redraws the list. The row count equals the label count, and list
 * position doubles as label index, so the bean at position 0 is only a placeholder under the
 * header. An optional credit status drives the header's leave row, and taps go out through a
 * ProfileActionListener set by the caller.
 */
package main.opalyer.business.selfprofile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

public class PersonalProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rebuilt wholesale by fillProfiles; index i holds labels[i], and the same index is the
     * adapter position where that row is shown.
     */
    private List<SelfProfileBean> profiles = new ArrayList<>();//个人资料标签
    /**
     * Loaded once in the constructor; its length fixes how many rows the list has, header
     * included.
     */
    private String[] labels;
    /**
     * Null until setProfileInfo is called; profiles stays empty until then, so no row binds and
     * nothing reads it earlier.
     */
    private InfoContent profileInfo;
    /**
     * Optional; when it is null the header hides its leave row and ignores taps on it.
     */
    private UserCreditStatus creditStatus;

    private Context context;

    /**
     * The header's click handler checks this for null before dispatching.
     */
    private ProfileActionListener listener;

    public void setListener(ProfileActionListener listener) {
        this.listener = listener;
    }

    public PersonalProfileAdapter(Context context) {
        this.context = context;
        labels = context.getResources().getStringArray(R.array.personal_profile_array);
    }

    /**
     * Expects a non-null info, since fillProfiles reads its fields for every label but the first;
     * the beans are rebuilt before the whole list is redrawn.
     */
    public void setProfileInfo(InfoContent profileInfo) {
        this.profileInfo = profileInfo;
        fillProfiles();
        notifyDataSetChanged();
    }

    public InfoContent getProfileInfo() {
        return profileInfo;
    }

    /**
     * Returns the live list rather than a copy, so callers see each rebuild, and any change they
     * make affects what is drawn.
     */
    public List<SelfProfileBean> getProfiles() {
        return profiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id (see getItemViewType), so it is inflated as
        // is and then compared to pick the holder.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.personal_profile_head_view)
            return new SPHeadVH(view);
        else return new SPBodyVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders draw from profileInfo and creditStatus; every other holder draws from its
        // bean by position.
        if (holder instanceof SPHeadVH)
            ((SPHeadVH) holder).bindHeader();
        else ((SPBodyVH) holder).bindItem(position);
    }

    @Override
    public int getItemCount() {
        // Counts the header too: with N labels there is one header and N-1 field rows.
        return profiles.size();
    }

    /**
     * Index 0 has no case and gets a bean with only its label, since that position renders as the
     * header; index 2 sets no state, and indexes above 9 also get only a label. Example: index 5
     * takes qq and qqState and is drawn at adapter position 5.
     */
    private void fillProfiles() {
        profiles.clear();
        for (int i = 0; i < labels.length; i++) {
            SelfProfileBean bean = new SelfProfileBean();
            switch (i) {
                case 1://生日
                    bean.setProfileMsg(profileInfo.birth);
                    bean.setLaberState(profileInfo.birthState);
                    break;

                case 2://性别
                    bean.setProfileMsg(profileInfo.sex);
                    break;

                case 3://bar
                    bean.setProfileMsg(profileInfo.postBar);
                    bean.setLaberState(profileInfo.postBarState);
                    break;

                case 4://所在
                    bean.setProfileMsg(profileInfo.seatOf);
                    bean.setLaberState(profileInfo.seatOfState);
                    break;

                case 5://Q
                    bean.setProfileMsg(profileInfo.qq);
                    bean.setLaberState(profileInfo.qqState);
                    break;

                case 6://群
                    bean.setProfileMsg(profileInfo.qqGroup);
                    bean.setLaberState(profileInfo.qqGroupState);
                    break;

                case 7://微博
                    bean.setProfileMsg(profileInfo.microBlogId);
                    bean.setLaberState(profileInfo.microBlogIdState);
                    break;

                case 8://微信
                    bean.setProfileMsg(profileInfo.weChat);
                    bean.setLaberState(profileInfo.weChatState);
                    break;

                case 9://登陆时间
                    bean.setProfileMsg(profileInfo.lastLoginDate);
                    bean.setLaberState(profileInfo.loginTimeState);
                    break;
            }
            // Set after the switch so that every bean, including those with unmatched indexes,
            // carries its label.
            bean.setProfileLabel(labels[i]);
            profiles.add(bean);
        }
    }

    /**
     * Does not notify the adapter; the header picks up the new status only on its next bind, for
     * example after setProfileInfo redraws the list.
     */
    public void setCreditStatus(UserCreditStatus creditStatus) {
        this.creditStatus = creditStatus;
    }

    public class SPHeadVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_head)
        CircleImageView mIvHead;
        @BindView(R.id.iv_modify_head)
        ImageView mIvModifyHead;
        @BindView(R.id.tv_profile_uname)
        TextView mTvProfileUname;
        @BindView(R.id.tv_profile_nickname)
        TextView mTvProfileNickName;
        @BindView(R.id.iv_modify_nickname)
        ImageView mIvModifyNickname;
        @BindView(R.id.headface_profile_layout)
        RelativeLayout mHFLayout;
        @BindView(R.id.nickname_profile_layout)
        LinearLayout mNKLayout;
        @BindView(R.id.user_leaveslip_layout)
        LinearLayout userLeavesLipll;
        @BindView(R.id.tv_user_leaveslip_status)
        TextView userLeavesLipTxtStatus;
        @BindView(R.id.iv_user_leaveslip)
        ImageView userLeavesLipImg;

        /**
         * Binding must run before the listeners are attached, because the three layouts are
         * injected fields; this one holder serves as the listener for all three.
         */
        public SPHeadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mHFLayout.setOnClickListener(this);
            mNKLayout.setOnClickListener(this);
            userLeavesLipll.setOnClickListener(this);
        }

        public void bindHeader() {
            // The avatar comes from the logged-in user's data, not from profileInfo.
            ImageLoad.getInstance().loadImage(context, 3, MyApplication.userData.login.facePath, mIvHead, true);
            // The edit icon hides when nickNameSet is "1" and renameCount is 0; onClick uses the
            // opposite condition, so a hidden icon also means the row ignores taps.
            if (profileInfo.nickNameSet.equals("1") && profileInfo.renameCount == 0) {
                mIvModifyNickname.setVisibility(View.GONE);
            } else {
                mIvModifyNickname.setVisibility(View.VISIBLE);
            }
            mTvProfileUname.setText(profileInfo.userName);
            mTvProfileNickName.setText(profileInfo.uname);
            // Holder views are recycled, so the row and the icon are both made visible again here
            // before the status check may hide the row.
            if (creditStatus != null) {
                userLeavesLipll.setVisibility(View.VISIBLE);
                userLeavesLipImg.setVisibility(View.VISIBLE);
                // Starts empty, so a status that hides the row leaves the old text in place.
                // Statuses 4, 5 and 8 share R.string.levesingfinish plus R.string.overtime, while
                // 6 shows R.string.levesingfinish alone. Example: status 3 sets R.string.levesing,
                // and status 7 hides the row.
                String txt = "";
                if (creditStatus.getStatus() == 0) {
                    txt = ResourceUtil.getString2(R.string.no_leaves);
                } else if (creditStatus.getStatus() == 1) {
                    txt = ResourceUtil.getString2(R.string.progress_audit);
                } else if (creditStatus.getStatus() == 2) {
                    txt = ResourceUtil.getString2(R.string.pass_audit);
                } else if (creditStatus.getStatus() == 3) {
                    txt = ResourceUtil.getString2(R.string.levesing);
                } else if (creditStatus.getStatus() == 4 || creditStatus.getStatus() == 5 || creditStatus.getStatus() == 8) {
                    txt = ResourceUtil.getString2(R.string.levesingfinish) + ResourceUtil.getString2(R.string.overtime);
                } else if (creditStatus.getStatus() == 6) {
                    txt = ResourceUtil.getString2(R.string.levesingfinish);
                } else {
                    userLeavesLipll.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(txt)) {
                    userLeavesLipTxtStatus.setText(txt);
                }
            } else {
                userLeavesLipll.setVisibility(View.GONE);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With no listener, the tap is still passed to the auto-track helper, and nothing else
            // happens.
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.headface_profile_layout:
                    listener.onHeadClick();
                    break;
                case R.id.nickname_profile_layout:
                    // Same condition that keeps the edit icon visible in bindHeader.
                    if (profileInfo.nickNameSet.equals("0") || profileInfo.renameCount != 0)
                        listener.onNicknameClick();
                    break;
                case R.id.user_leaveslip_layout:
                    // Status 0, which is shown with R.string.no_leaves, routes to onApplyLeave;
                    // every other status routes to onViewLeave.
                    if (creditStatus != null) {
                        if (creditStatus.getStatus() == 0)
                            listener.onApplyLeave();
                        else
                            listener.onViewLeave();
                    }
                    break;
            }
            // Each tap that reaches the switch is passed to the auto-track helper after any
            // listener call.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    public class SPBodyVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_profile_label_title)
        TextView mTvTitle;
        @BindView(R.id.tv_profile_label_msg)
        TextView mTvMsg;
        @BindView(R.id.iv_profile_label_swich)
        ImageView mIvSwich;
        @BindView(R.id.label_profile_layout)
        LinearLayout mItemLayout;

        public SPBodyVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            // An out-of-range position returns early and leaves the recycled views showing their
            // previous content.
            if (position < 0 || position >= profiles.size())
                return;
            SelfProfileBean bean = profiles.get(position);
            mTvTitle.setText(bean.profileLabel);
            // Reset on every bind because the sex row hides the switch, and the holder may be
            // reused for another row.
            mIvSwich.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.profileMsg)) {
                mTvMsg.setVisibility(View.VISIBLE);
                // Position 1 holds the birth value, read as eight digits YYYYMMDD and shown as
                // YYYY-MM-DD; it needs at least eight characters, or substring throws.
                if (position == 1) {//日期
                    mTvMsg.setText(bean.profileMsg.substring(0, 4) + "-" + bean.profileMsg.substring(4, 6) + "-" + bean.profileMsg.substring(6, 8));
                } else if (position == 2) {
                    switch (bean.profileMsg) {
                        case "1":
                            mTvMsg.setText(ResourceUtil.getString2(R.string.sex_man));
                            break;
                        case "2":
                            mTvMsg.setText(ResourceUtil.getString2(R.string.sex_women));
                            break;
                        default:
                            mTvMsg.setText(ResourceUtil.getString2(R.string.keep_secret));
                            break;
                    }
                    mIvSwich.setVisibility(View.GONE);
                } else if (position == 6) {
                    if (bean.profileMsg.equals("0"))
                        mTvMsg.setVisibility(View.GONE);
                    else mTvMsg.setText(bean.profileMsg);
                } else {
                    mTvMsg.setText(bean.profileMsg);
                }
            } else {
                mTvMsg.setVisibility(View.GONE);
            }

            // Only "0" shows the off icon; null or any other state, including rows that never got
            // one, shows the on icon.
            if ("0".equals(bean.laberState))
                mIvSwich.setImageResource(R.mipmap.home_self_wifi_off);
            else mIvSwich.setImageResource(R.mipmap.home_self_wifi_on);

            // New listeners are created on each bind so they carry this row's position rather than
            // that of an earlier binding of the recycled holder.
            mItemLayout.setOnClickListener(new ItemClickListener(position));
            mIvSwich.setOnClickListener(new ItemClickListener(position));
        }

        /**
         * Keeps the position from bind time; the row and its switch both forward that position to
         * the listener.
         */
        class ItemClickListener implements View.OnClickListener {
            int position;

            ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dispatches on the id of the tapped view, since the same class serves both the
                // row layout and the switch icon.
                switch (v.getId()) {
                    case R.id.label_profile_layout:
                        listener.onItemClick(position);
                        break;
                    case R.id.iv_profile_label_swich:
                        listener.onSwitchClick(position);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns layout ids instead of small constants, which lets onCreateViewHolder inflate the
        // type directly.
        if (position == 0) return R.layout.personal_profile_head_view;
        else return R.layout.item_personal_profile_label;
    }

    /**
     * The positions passed to onItemClick and onSwitchClick are adapter positions, which equal
     * indexes in getProfiles.
     */
    public interface ProfileActionListener {
        void onItemClick(int position);

        void onSwitchClick(int position);

        void onHeadClick();

        void onNicknameClick();

        void onApplyLeave();

        void onViewLeave();
    }
}
