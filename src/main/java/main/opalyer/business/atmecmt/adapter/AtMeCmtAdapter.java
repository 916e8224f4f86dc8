/*
 * Adapter that shows one row per AtsBean plus a single trailing footer row. Row data arrives
 * through addItems and clearItems. Binding a row fills its texts and click handlers, and the
 * clicks are reported to the ItemListener. Binding the footer hands its spinner and text to the
 * listener, which is how the owning screen decides when to load another page.
 */
package main.opalyer.business.atmecmt.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.mynews.getcomments.data.AtsBean;

/**
 * @我的评论适配器
 */
public class AtMeCmtAdapter extends RecyclerView.Adapter {
    /**
     * Row data in display order. Positions passed to the listener index this list, so the owner
     * must add and clear its own copy in the same way.
     */
    private List<AtsBean> items;
    private Context context;
    private ItemListener listener;

    public AtMeCmtAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    public void addItems(List<AtsBean> items) {
        // Appends and redraws the whole list. clearItems does not notify, and relies on the
        // addItems call that follows it to redraw.
        if (this.items == null)
            return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id itself, so it can be inflated directly and then
        // compared to choose the holder.
        View v = LayoutInflater.from(context).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder = null;
        if (viewType == R.layout.at_me_cmt_item)
            holder = new AtMeCmtVH(v);
        else
            holder = new FooterViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AtMeCmtVH)
            ((AtMeCmtVH) holder).bind(position);
        else
            ((FooterViewHolder) holder).bindFooter();
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last item is the footer. With 10 items, positions 0–9 are
        // rows and 10 is the footer.
        return position == items.size() ?
                R.layout.home_first_rank_item_footer
                : R.layout.at_me_cmt_item;
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted even when there are no items, so the footer is bound on an
        // empty list and can trigger the first load.
        return items.size() + 1;
    }

    class AtMeCmtVH extends RecyclerView.ViewHolder {
        @BindView(R.id.at_me_cmt_item_iv)
        ImageView atMeCmtItemIv;
        @BindView(R.id.at_me_cmt_item_title_tv)
        TextView atMeCmtItemTitleTv;
        @BindView(R.id.at_me_cmt_item_sign)
        TextView atMeCmtItemSign;
        @BindView(R.id.at_me_cmt_item_comment_tv)
        TextView atMeCmtItemCommentTv;
        @BindView(R.id.at_me_cmt_item_time_tv)
        TextView atMeCmtItemTimeTv;
        @BindView(R.id.at_me_cmt_item_reply_tv)
        TextView atMeCmtItemReplyTv;
        @BindView(R.id.at_me_cmt_item_ll)
        LinearLayout atMeCmtItemLl;

        public AtMeCmtVH(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(final int position) {
            // Skips binding for out-of-range positions or null entries, leaving the holder's
            // previous contents.
            if (position < 0 || position >= items.size() || items.get(position) == null)
                return;
            final AtsBean ats = items.get(position);
            if (ats.getAvatar() != null)
                ImageLoad.getInstance().loadImage(context, ImageLoad.USER_HEAD_COVER, ats.getAvatar(), atMeCmtItemIv, true, true);
            // Builds the title text and colors only the user name, characters 0 to uname length.
            // For a name of 3 characters, characters 0–2 are orange and the rest keep the default
            // color.
            String soureStr = ats.getUname()
                    + ResourceUtil.getString3(context, R.string.at_me_cmt_at)
                    + "《" + ats.getGname() + "》"
                    + " " + ResourceUtil.getString3(context, R.string.at_me_cmt_tip);
            int str_start = 0;
            int str_end = ats.getUname().length();
            SpannableStringBuilder style = new SpannableStringBuilder(soureStr);
            style.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), str_start, str_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            atMeCmtItemTitleTv.setText(style);
            atMeCmtItemCommentTv.setText(" \" " + ats.getContent() + " \"");
            atMeCmtItemTimeTv.setText(formatTime(ats.getTimeline()));
            // A status of 0 hides the sign, and any other value shows it.
            if (ats.getStatus() == 0)
                atMeCmtItemSign.setVisibility(View.GONE);
            else
                atMeCmtItemSign.setVisibility(View.VISIBLE);
            // Listeners are set again on every bind, so a recycled holder reports the bean and
            // position it was last bound to.
            atMeCmtItemReplyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onReplyClick(ats.getCid(), ats.getUname(), ats.getGindex());
                }
            });
            atMeCmtItemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(position);
                }
            });
        }

        /**
         * timeline is in seconds and is scaled to milliseconds. An entry from the current year or
         * later shows month-day and time, and an earlier year also shows a two-digit year. If
         * formatting throws, the fixed fallback text is returned.
         */
        public String formatTime(long timeline) {
            timeline *= 1000L;
            String timeString = "时间未知";
            try {
                Date date = new Date(timeline);
                Date curDate = new Date(System.currentTimeMillis());
                int curYear = curDate.getYear();
                if (curYear <= date.getYear())
                    timeString = new SimpleDateFormat("MM-dd | HH:mm").format(timeline);
                else
                    timeString = new SimpleDateFormat("yy-MM-dd | HH:mm").format(timeline);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return timeString;
        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView footerText;

        public FooterViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.footer_progressBar);
            footerText = (TextView) v.findViewById(R.id.footer_tv);
        }

        /**
         * Runs on every footer bind, not only the first, so the listener sees each time the end of
         * the list comes into view.
         */
        public void bindFooter() {
            if (listener != null)
                listener.attachFooter(progressBar, footerText);
        }
    }

    /**
     * Implemented by the owning screen: row taps, reply taps and footer binds all go through it.
     */
    public interface ItemListener {
        void onItemClick(int position);

        void onReplyClick(String cid, String userName, String gindex);

        void attachFooter(ProgressBar progressBar, TextView footer);
    }
}
