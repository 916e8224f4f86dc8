/*
 * Shows system notices in a RecyclerView with a fixed header row at position 0, one row per
 * notice, and a footer row after the last notice. Rows are told apart by returning layout ids as
 * view types, which onCreateViewHolder inflates directly and maps to a holder class. Notices
 * accumulate through addNotices. Each time the footer is bound it asks the listener to load more,
 * and tapping a notice row reports that row's index in the notice list. signHidden, when set,
 * hides the level badge on every row.
 */
package main.opalyer.business.mynews.systemmessages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.business.mynews.systemmessages.data.NoticesBean;

public class AllMsgAdapter extends RecyclerView.Adapter {
    private OnItemActionListener listener;
    private Context context;
    private List<NoticesBean> notices;
    /**
     * Package-visible and read by AllMsgVH at bind time, so a change only shows on rows bound
     * afterwards.
     */
    boolean signHidden = false;

    public AllMsgAdapter(Context context, OnItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        notices = new ArrayList<>();
    }

    /**
     * Appends to the existing list rather than replacing it, so pages stack; the whole list is
     * then redrawn.
     */
    public void addNotices(List<NoticesBean> noticesBeen) {
        if (notices != null) {
            notices.addAll(noticesBeen);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the view, so the cleared state is shown only after a later notify such as
     * the one in addNotices.
     */
    public void clearNotices() {
        notices.clear();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is itself a layout id from getItemViewType, so it can be inflated as is; the
        // header layout falls through to PlainViewHolder.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.all_msg_item) {
            return new AllMsgVH(view);
        } else if (viewType == R.layout.home_first_rank_item_footer) {
            return new FooterViewHolder(view);
        } else {
            return new PlainViewHolder(view);
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Adapter position 1 is notice 0 because of the header row, hence the minus one; header
        // holders need no binding.
        if (holder instanceof AllMsgVH) {
            ((AllMsgVH) holder).bindItem(position - 1);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindFooter();
        }
    }

    @Override public int getItemViewType(int position) {
        // With 3 notices there are 5 rows: 0 is the header, 1 to 3 are notices, and 4 (size + 1)
        // is the footer.
        if (position == 0) {
            return R.layout.all_msg_head;
        } else if (position == notices.size() + 1) {//第一个是头，最后多一个尾巴
            return R.layout.home_first_rank_item_footer;
        }
        return R.layout.all_msg_item;
    }

    @Override public int getItemCount() {
        //由于头部尾部的存在所以item条目需要+2
        return notices.size() + 2;
    }

    public boolean isSignHidden() {
        return signHidden;
    }

    public void setSignHidden(boolean signHidden) {
        this.signHidden = signHidden;
    }

    /**
     * loadMore receives the footer's progress bar and text so the caller can show load state in
     * them.
     */
    public interface OnItemActionListener {
        void itemClicked(int position);

        void loadMore(ProgressBar progressBar, TextView footerText);
    }

    /**
     * Holds the header row, which is inflated but never bound.
     */
    class PlainViewHolder extends RecyclerView.ViewHolder {
        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView footerText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            footerText = (TextView) itemView.findViewById(R.id.footer_tv);
        }

        /**
         * Runs every time the footer is bound, so the listener is asked to load more again on each
         * bind, not once per page.
         */
        public void bindFooter() {
            if (listener != null) {
                listener.loadMore(progressBar, footerText);
            }
        }
    }

    class AllMsgVH extends RecyclerView.ViewHolder {
        @BindView(R.id.all_msg_item_type_tv) TextView allMsgItemTypeTv;
        @BindView(R.id.all_msg_item_detail_tv) TextView allMsgItemDetailTv;//数据比较复杂，bean给到具体的位置
        @BindView(R.id.all_msg_item_time_tv) TextView allMsgItemTimeTv;
        @BindView(R.id.all_msg_item_sign) TextView allMsgItemSignTv;
        @BindView(R.id.all_msg_item_sign_img) ImageView allMsgItemSignImg;
        @BindView(R.id.all_msg_item_ll) LinearLayout allMsgItemLl;

        public AllMsgVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is already the notice index; out-of-range indexes and null entries leave the
         * row's previous contents untouched.
         */
        public void bindItem(final int position) {
            if (position >= 0 && position < notices.size()) {
                NoticesBean noticesBean = notices.get(position);
                if (noticesBean != null) {
                    // Runs on each bind of this notice, before typeName, showString, poss and
                    // notifyTimeS are read below.
                    noticesBean.init();
                    //标签
                    if (noticesBean.status == 0 || signHidden) {
                        allMsgItemSignImg.setVisibility(View.INVISIBLE);
                        allMsgItemSignTv.setVisibility(View.GONE);
                    } else {
                        if (noticesBean.noticeLevel.equals("100")) {
                            allMsgItemSignImg.setImageResource(R.mipmap.allmsg_group);
                            allMsgItemSignImg.setVisibility(View.VISIBLE);
                            allMsgItemSignTv.setVisibility(View.GONE);
                        } else if (noticesBean.noticeLevel.equals("50")) {
                            allMsgItemSignImg.setVisibility(View.VISIBLE);
                            allMsgItemSignTv.setVisibility(View.GONE);
                            allMsgItemSignImg.setImageResource(R.mipmap.allmsg_acopy);
                        } else if (noticesBean.noticeLevel.equals("49")) {
                            allMsgItemSignImg.setVisibility(View.GONE);
                            allMsgItemSignTv.setVisibility(View.VISIBLE);
                        } else if (noticesBean.noticeLevel.equals("48")) {
                            allMsgItemSignImg.setVisibility(View.GONE);
                            allMsgItemSignTv.setVisibility(View.VISIBLE);
                        } else {
                            allMsgItemSignImg.setVisibility(View.INVISIBLE);
                            allMsgItemSignTv.setVisibility(View.GONE);
                        }
                    }
                    allMsgItemTypeTv.setText(noticesBean.typeName);
                    // Each FontColorPos colours the range start to end of showString; a range
                    // outside the text makes setSpan throw.
                    setSpannedText(allMsgItemDetailTv, noticesBean.showString, noticesBean.poss);
                    allMsgItemTimeTv.setText(noticesBean.notifyTimeS);
                    // A new listener is set on each bind so the captured index matches the notice
                    // now shown in this recycled row.
                    allMsgItemLl.setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override public void onClick(View v) {
                            if (listener != null) {
                                listener.itemClicked(position);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }

        private void setSpannedText(TextView textView, String content, List<NoticesBean.FontColorPos> fscpList) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            for (NoticesBean.FontColorPos fontColorPos : fscpList) {
                ForegroundColorSpan colorSpan = new
                        ForegroundColorSpan(fontColorPos.color);
                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
                // edge of the range.
                builder.setSpan(colorSpan, fontColorPos.start, fontColorPos.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);
        }
    }
}
