/*
 * Feeds a RecyclerView list of @-mention comment entries with a header row at position 0, one row
 * per AtsBean, and a footer row at the end. View types are layout resource ids, so
 * onCreateViewHolder inflates the type directly and picks the holder class from it. Adapter
 * position p shows items index p - 1. Binding the footer asks the ItemListener to load more,
 * handing over its progress bar and text. Clicks on the reply text or on the row are passed to the
 * listener, and each click is reported to Sensors Data auto-tracking.
 */
package main.opalyer.business.mynews.getcomments.adapter;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.mynews.getcomments.data.AtsBean;

public class AtMeCmtAdapter extends RecyclerView.Adapter {
    private ItemListener listener;
    private Context context;
    /**
     * Assigned only in the constructor, so it is never null and the check in addItems always
     * passes.
     */
    private List<AtsBean> items;

    public AtMeCmtAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    /**
     * Appends to the current list rather than replacing it; the full refresh is needed because the
     * footer position moves with the count.
     */
    public void addItems(List<AtsBean> item) {
        if (items != null) {
            this.items.addAll(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the list, so rows already drawn stay until the next notify, for example from
     * addItems.
     */
    public void clearItems() {
        items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating the view type works because getItemViewType returns layout ids; the header
        // layout falls through to DefaultViewHolder.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.at_me_cmt_item) {
            return new AtMeCmtVH(view);
        } else if (viewType == R.layout.home_first_rank_item_footer) {
            return new FooterViewHolder(view);
        } else {
            return new DefaultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subtracting 1 skips the header: position 1 shows items[0].
        if (holder instanceof AtMeCmtVH) {
            ((AtMeCmtVH) holder).bindItem(position - 1);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).triggerLoadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.all_msg_head;
        } else if (position == items.size() + 1) {
            return R.layout.home_first_rank_item_footer;
        } else {
            return R.layout.at_me_cmt_item;
        }
    }

    @Override
    public int getItemCount() {
        // Adds 2 for the header and footer, so an empty list still shows both.
        return items.size() + 2;
    }

    /**
     * Its fields are filled by the generated binder during construction.
     */
    class AtMeCmtVH extends RecyclerView.ViewHolder {
        @BindView(R.id.at_me_cmt_item_iv)
        ImageView atMeCmtItemIv;//头像
        @BindView(R.id.at_me_cmt_item_title_tv)
        TextView atMeCmtItemTitleTv;
        @BindView(R.id.at_me_cmt_item_sign)
        TextView atMeCmtItemSign;//标记：是否已读
        @BindView(R.id.at_me_cmt_item_comment_tv)
        TextView atMeCmtItemCommentTv;
        @BindView(R.id.at_me_cmt_item_time_tv)
        TextView atMeCmtItemTimeTv;
        @BindView(R.id.at_me_cmt_item_reply_tv)
        TextView atMeCmtItemReplyTv;
        @BindView(R.id.at_me_cmt_item_ll)
        LinearLayout atMeCmtItemLl;

        public AtMeCmtVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int i) {
            // Drops indexes outside the list, such as -1 for the header position.
            if (i < 0 || i >= items.size()) {
                return;
            }
            final AtsBean item = items.get(i);
            if (item == null) {
                return;
            }
            if (item.getAvatar() != null) {
                ImageLoad.getInstance().loadImage(context, 3, item.getAvatar(), atMeCmtItemIv, true, true);
            }
            // The title is the user name, the at text, the game name in 《》 and a tip.
            String s = item.getUname() + ResourceUtil.getString3(context, R.string.at_me_cmt_at) + "《" + item.getGname() + "》 " + ResourceUtil.getString3(context, R.string.at_me_cmt_tip);
            int length = item.getUname().length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(255, 102, 0));
            // Only the user-name prefix is coloured orange: for the name "Ann" the span covers
            // characters 0 to 3.
            spannableString.setSpan(foregroundColorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            atMeCmtItemTitleTv.setText(spannableString);
            atMeCmtItemCommentTv.setText(" \" " + item.getContent() + " \"");
            String time = formatTime(item.getTimeline());
            atMeCmtItemTimeTv.setText(time);
            // Status 0 hides the unread marker; any other value shows it.
            if (item.getStatus() == 0) {//已读消息
                atMeCmtItemSign.setVisibility(View.GONE);
            } else {//未读消息
                atMeCmtItemSign.setVisibility(View.VISIBLE);
            }
            // The listeners are reset on every bind, so a recycled holder reports the item it
            // currently shows.
            atMeCmtItemReplyTv.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onReplyClick(item.getCid(), item.getUname(), item.getGindex(), item.getGname(), item.getUid());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            atMeCmtItemLl.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Passes the items index, not the adapter position.
                        listener.itemClicked(i);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        /**
         * Takes seconds, scales them to milliseconds, and adds a two-digit year only when the
         * entry is from an earlier calendar year than now. For example, an entry from last year
         * gives "yy-MM-dd | HH:mm", and one from this year gives "MM-dd | HH:mm".
         */
        public String formatTime(long time) {
            String s;
            long formatTime = time * 1000;
            try {
                Date date = new Date(formatTime);
                Date currentTime = new Date(System.currentTimeMillis());
                int currentyear = currentTime.getYear();
                int year = date.getYear();
                if (currentyear > year) {
                    s = new SimpleDateFormat("yy-MM-dd | HH:mm").format((time * 1000));
                } else {
                    s = new SimpleDateFormat("MM-dd | HH:mm").format((time * 1000));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception, a fixed fallback text is shown instead of a time.
                s = "时间未知";
            }
            return s;
        }
    }

    public interface ItemListener {
        void itemClicked(int i);

        void onReplyClick(String commentId, String name, String gameId, String gameName, String userId);

        /**
         * Receives the footer's progress bar and text so the host can show loading state in them.
         */
        void loadMore(ProgressBar pb, TextView footer);
    }

    class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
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

        public void triggerLoadMore() {
            if (listener != null) {
                listener.loadMore(progressBar, footerText);
            }
        }
    }
}
