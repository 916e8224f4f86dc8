/*
 * Shows one user's profile page as a scrolling list: a header row with age, login and registration
 * details and an expandable intro, then one row per feed entry, then a trailing loading row.
 * Adapter positions map to the list with an offset of one. The profile object and the global login
 * data decide what each row shows. Every click and each loading-row bind goes to a single
 * ActionListener. Callers share the list instance, add pages through appendData and must set the
 * listener before rows bind.
 */
package main.opalyer.business.friendly.selfdynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;

public class SelfDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Kept by reference, not copied, so appendData and clearData change the caller's list too;
     * getItemCount reads it without a null check, so it must be non-null once the adapter is
     * attached.
     */
    private List<SelfDynamicBean> dataList;
    private Context               context;
    /**
     * Used without null checks by the loading row on bind and by every click handler, so
     * setActionListener has to run before the RecyclerView first lays out.
     */
    private       ActionListener callback;
    /**
     * Profile data for the page; when null the header hides its container and item rows skip
     * avatar, pendant and content text.
     */
    private final InfoContent info;

    public SelfDynamicAdapter(List<SelfDynamicBean> dataList, Context context, InfoContent info) {
        this.dataList = dataList;
        this.context = context;
        this.info=info;
    }

    /**
     * Appends a page and rebinds every row; does nothing if the adapter was built with a null
     * list.
     */
    public void appendData(List<SelfDynamicBean> data){
        if (dataList!=null){
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * Empties the list without notifying, so the view keeps showing old rows until a later notify,
     * such as the one in appendData.
     */
    public void clearData(){
        if (dataList!=null){
            dataList.clear();
        }
    }


    public void setActionListener(ActionListener callback){
        this.callback=callback;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are the layout ids themselves, so each branch inflates the id it tested; any
        // other value, including the loading layout id, falls through to the loading holder.
        if (viewType == R.layout.item_personal_dynamics) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_personal_dynamics, parent, false);
            return new SelfDynamicVH(view);
        } else if (viewType==R.layout.personal_dynamic_head){
            View view = LayoutInflater.from(context).inflate(R.layout.personal_dynamic_head, parent, false);
            return new DynamicHeadVH(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view, parent, false);
            return new LoadVH(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelfDynamicVH) {
            SelfDynamicVH selfDynamicVH = (SelfDynamicVH) holder;
            // Position 0 is the header, so adapter position p shows list entry p-1; for example,
            // position 1 shows entry 0.
            selfDynamicVH.bindItem(position-1);
        } else if (holder instanceof DynamicHeadVH){
            DynamicHeadVH dynamicHeadVH= (DynamicHeadVH) holder;
            dynamicHeadVH.bindHeader();
        } else {
            LoadVH loadVH= (LoadVH) holder;
            loadVH.bindLoading();
        }
    }


    @Override
    public int getItemCount() {
        // Both branches equal size plus two: one header and one loading row around the entries.
        // With 3 entries there are 5 positions: 0 header, 1 to 3 entries and 4 loading. An empty
        // list still yields the header and the loading row.
        return dataList.size()!=0?dataList.size()+2:2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return R.layout.personal_dynamic_head;
        } else if (position==dataList.size()+1){
            return R.layout.recyclerview_loading_view;
        }else {
            return R.layout.item_personal_dynamics;
        }
    }


    class SelfDynamicVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_dynamic_head)
        CircleImageView mIvDynamicHead;
        @BindView(R.id.iv_dynamic_head_pendant)
        ImageView       mPendantIv;
        @BindView(R.id.tv_dynamic_head)
        TextView        mTvDynamicHead;
        @BindView(R.id.tv_item_content)
        TextView        mTvContent;
        @BindView(R.id.item_content_layout)
        LinearLayout    mContentLayout;
        SelfDynamicVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position){
            // Guards against positions that map to no entry; such a bind leaves the recycled views
            // as they were.
            if (position>=0&&position<dataList.size()){
                final SelfDynamicBean bean = dataList.get(position);
                // Only the first entry shows the section title; the else branch is needed because
                // recycled holders keep the visibility set for an earlier position.
                if(position==0){
                    mTvDynamicHead.setVisibility(View.VISIBLE);
                } else {
                    mTvDynamicHead.setVisibility(View.GONE);
                }


                if (SelfDynamicAdapter.this.info !=null){
                    // When the logged-in user's uid equals the profile uid, the avatar comes from
                    // the login record's facePath instead of info.userImg.
                    if (MyApplication.userData.login!=null&&MyApplication.userData.login.isLogin&&MyApplication.userData.login.uid.equals(SelfDynamicAdapter.this.info.uid)){
                        ImageLoad.getInstance().loadImage(context,ImageLoad.USER_HEAD_COVER,MyApplication.userData.login.facePath,mIvDynamicHead,true);
                    }else {
                        ImageLoad.getInstance().loadImage(context,ImageLoad.USER_HEAD_COVER,SelfDynamicAdapter.this.info.userImg,mIvDynamicHead,true);
                    }
                    // The pendant is hidden explicitly when empty, so a recycled row does not keep
                    // a previous pendant image.
                    if (!TextUtils.isEmpty(SelfDynamicAdapter.this.info.pendantImage)){
                        mPendantIv.setVisibility(View.VISIBLE);
                        ImageLoad.getInstance().loadImage(context,ImageLoad.PENDANT_TITLE,SelfDynamicAdapter.this.info.pendantImage,mPendantIv,true);
                    }else {
                        mPendantIv.setVisibility(View.GONE);
                    }
                    // Content text is set only inside the info check, so with null info a recycled
                    // row keeps whatever text it had.
                    applyFontColors(mTvContent,bean.dynamicString,bean.poss);
                }


                mContentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Entry types 18 to 21 open a user through fUid and fId; every other type
                        // opens a game by gindex and gname.
                        if ( bean.type==18|| bean.type==19|| bean.type==20|| bean.type==21){
                            callback.onUserClick(bean.fUid,bean.fId);
                        }else {
                            callback.onGameClick(bean.gindex,bean.gname);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }


    class   DynamicHeadVH extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_wiki_detail)
        TextView       mTvWikiDetail;
        @BindView(R.id.tv_wiki_expand)
        TextView       mTvWikiExpand;
        @BindView(R.id.wiki_expand_layout)
        LinearLayout   mWikiExpandLayout;
        @BindView(R.id.wiki_layout)
        LinearLayout   mWikiLayout;
        @BindView(R.id.tv_selfinfo_age)
        TextView       mTvAge;
        @BindView(R.id.tv_selfinfo_logintime)
        TextView       mTvLogin;
        @BindView(R.id.tv_selfinfo_register)
        TextView       mTvRegister;
        @BindView(R.id.tv_selfinfo_more)
        TextView       mTvInfoMore;
        @BindView(R.id.self_dynamic_head)
        LinearLayout   mSelfDynamicHead;

        DynamicHeadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each field is set visible or gone in both branches because the same header views can be
         * bound again.
         */
        public void bindHeader(){
            if (SelfDynamicAdapter.this.info!=null){
                // The gray span covers characters 0 to 2 of the combined string, the start of the
                // label text; everything after that, including the value after the three spaces,
                // keeps the default color.
                SpannableStringBuilder builder = grayText(ResourceUtil.getString2(R.string.firendly_age)+ "   "+ SelfDynamicAdapter.this.info.age, 0, 2);
                // An age over 100 or at most 0 shows only when the login editorFlag is "1". For
                // example, age 0 is hidden for anyone else, while age 25 falls through to the
                // birthState check.
                if (SelfDynamicAdapter.this.info.age > 100 || SelfDynamicAdapter.this.info.age <= 0) {
                    if (MyApplication.userData.login.editorFlag.equals("1")){
                        mTvAge.setVisibility(View.VISIBLE);
                        mTvAge.setText(builder);
                    }else {
                        mTvAge.setVisibility(View.GONE);
                    }
                } else if (SelfDynamicAdapter.this.info.birthState.equals("0")&&!MyApplication.userData.login.editorFlag.equals("1")) {
                    //隐身
                    mTvAge.setVisibility(View.GONE);
                } else {
                    mTvAge.setVisibility(View.VISIBLE);
                    mTvAge.setText(builder);
                }
                // An empty last-login date gets a placeholder line for editorFlag "1" and is
                // hidden otherwise. A set date is hidden only when loginTimeState is "0" and the
                // viewer lacks that flag.
                if (!TextUtils.isEmpty(SelfDynamicAdapter.this.info.lastLoginDate)) {
                    if (SelfDynamicAdapter.this.info.loginTimeState.equals("0") && !MyApplication.userData.login.editorFlag.equals("1")) {
                        mTvLogin.setVisibility(View.GONE);
                    } else {
                        SpannableStringBuilder builder1 = grayText(ResourceUtil.getString2(R.string.firendly_last_login_time) + "   " + SelfDynamicAdapter.this.info.lastLoginDate, 0, 6);
                        mTvLogin.setVisibility(View.VISIBLE);
                        mTvLogin.setText(builder1);
                    }
                } else {
                    if (MyApplication.userData.login.editorFlag.equals("1")) {
                        SpannableStringBuilder builder1 = grayText(ResourceUtil.getString2(R.string.firendly_last_login_time)
                                + "   " + ResourceUtil.getString2(R.string.no_leave_any_thing), 0, 6);
                        mTvLogin.setVisibility(View.VISIBLE);
                        mTvLogin.setText(builder1);
                    }else {
                        mTvLogin.setVisibility(View.GONE);
                    }
                }
                // Registration date has no hidden state: a non-empty date always shows, and an
                // empty one shows the placeholder only for editorFlag "1".
                if (!TextUtils.isEmpty(SelfDynamicAdapter.this.info.regdate)) {
                    SpannableStringBuilder builder1 = grayText(ResourceUtil.getString2(R.string.firendly_sign_time) + "   " + SelfDynamicAdapter.this.info.regdate, 0, 4);
                    mTvRegister.setVisibility(View.VISIBLE);
                    mTvRegister.setText(builder1);
                } else {
                    if (MyApplication.userData.login.editorFlag.equals("1")) {
                        SpannableStringBuilder builder1 = grayText(ResourceUtil.getString2(R.string.firendly_sign_time) + "   " + ResourceUtil.getString2(R.string.no_leave_any_thing), 0, 4);
                        mTvRegister.setVisibility(View.VISIBLE);
                        mTvRegister.setText(builder1);
                    }else {
                        mTvRegister.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(SelfDynamicAdapter.this.info.authorWiki)) {
                    mTvWikiDetail.setText(SelfDynamicAdapter.this.info.authorWiki);
                    // The expand control's own text stores the collapsed or expanded state.
                    // Collapse is attempted only while it reads expand, so a rebound holder that
                    // was left expanded stays expanded.
                    if (mTvWikiExpand.getText().equals(ResourceUtil.getString2(R.string.introduce_game_expand))) {
                        updateExpandState(mTvWikiDetail, mWikiExpandLayout, mTvWikiExpand);
                    }
                    mWikiLayout.setVisibility(View.VISIBLE);
                    // Set visible here, but the runnable posted by updateExpandState runs
                    // afterwards and hides it again when the text fits in five lines.
                    mWikiExpandLayout.setVisibility(View.VISIBLE);
                    mWikiExpandLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Toggles between unlimited lines and five, flipping the control's
                            // text so the next tap does the opposite; requestLayout makes the
                            // TextView remeasure for the new line limit.
                            if (mTvWikiExpand.getText().equals(ResourceUtil.getString2(R.string.introduce_game_expand))) {
                                mTvWikiDetail.setMaxLines(Integer.MAX_VALUE);
                                mTvWikiDetail.requestLayout();
                                mTvWikiExpand.setText(ResourceUtil.getString2(R.string.introduce_game_close_down));
                            } else if (mTvWikiExpand.getText().equals(ResourceUtil.getString2(R.string.introduce_game_close_down))) {
                                mTvWikiDetail.setMaxLines(5);
                                mTvWikiDetail.requestLayout();
                                mTvWikiExpand.setText(ResourceUtil.getString2(R.string.introduce_game_expand));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                } else {
                    mWikiLayout.setVisibility(View.GONE);
                    mWikiExpandLayout.setVisibility(View.GONE);
                }
                // Reattached on every header bind; taps go straight to the callback.
                mTvInfoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        callback.onMoreInfoClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                // With no profile data the whole header container is hidden, though the header
                // position still exists in the list.
                mSelfDynamicHead.setVisibility(View.GONE);
            }
        }
    }



    private void applyFontColors(TextView view,String content,List<SelfDynamicBean.FontColorPos> list){
        SpannableStringBuilder styleNick = new SpannableStringBuilder(content);
        for (SelfDynamicBean.FontColorPos pos : list){
            // Each FontColorPos range gets the darker color, and its start and end must lie within
            // content or setSpan throws. 0x21 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later
            // inserted at a range edge does not take the color.
            styleNick.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.text_color_2E2F31)), pos.start, pos.end, 0x21);
        }
        view.setText(styleNick);
    }

    private SpannableStringBuilder grayText(String text, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Same span flag as applyFontColors; start and end are character indexes into text and
        // must be within its length.
        style.setSpan(new ForegroundColorSpan(Color.rgb(0x9f, 0xa1, 0xa5)), start, end, 0x21);
        return style;
    }

    // Collapses the text to five lines and shows the expand control once the text has been laid out
    private void updateExpandState(final TextView contentView, final LinearLayout expandLayout, final TextView expandText) {
        // post defers the check until after the pending layout pass, so getLineCount reflects the
        // newly set text rather than the old one.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the control already reads close-down, so an expanded intro is not
                // cut back to five lines.
                if (!expandText.getText().toString().equals(ResourceUtil.getString2(R.string.introduce_game_close_down))) {
                    if (contentView.getLineCount() > 5) {
                        contentView.setMaxLines(5);
                        expandLayout.setVisibility(View.VISIBLE);
                    } else {
                        expandLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }





    class LoadVH extends RecyclerView.ViewHolder{

        @BindView(R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(R.id.loading_text)
        TextView    mTvLoad;
        LoadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindLoading(){
            // Hands the progress bar and text to the listener on every bind of this row; the
            // adapter itself never changes their state.
            callback.onLoadingBound(mProgress,mTvLoad);
        }
    }



    /**
     * onLoadingBound fires on each loading-row bind; onGameClick and onUserClick come from entry
     * taps, split by entry type; onMoreInfoClick comes from the header's more-info text.
     */
    public interface ActionListener{
        void onLoadingBound(ProgressBar progressBar, TextView infoText);
        void onGameClick(String gameId, String gameName);
        void onUserClick(String uid, String id);
        void onMoreInfoClick();
    }
}
