/*
 * Feeds a RecyclerView whose row 0 is always a channel notice and whose later rows are holders the
 * presenter builds in advance. Each position gets its own view type, position minus one, so the
 * notice gets -1 and row p gets p-1. onCreateViewHolder uses that value as an index into items and
 * hands back the prebuilt holder instead of inflating a new one. Those holders are marked
 * non-recyclable on bind, so each stays tied to its row. The notice holder is an inner class that
 * reads the adapter's showNotice, channelInfo and channelId, so these must be set before row 0
 * binds.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MarqueTextView;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.account.UserInfoStore;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelNoticeResponse;
import main.opalyer.util.SharedPrefs;

public class CmsChannelMainAdapter extends RecyclerView.Adapter {


    public List<ChannelItemViewHolder> items = new ArrayList<>();
    private static final int TYPE_NOTICE = -1;
    public boolean showNotice = false;
   public ChannelNoticeResponse channelInfo;
   public String channelId;

    public void addItems(List<ChannelItemViewHolder> list) {
        if (list == null) {
            return;
        }
        items.addAll(list);
        // The range starts at the adapter position of the first new holder, shifted by one for the
        // notice row: with 3 items and 2 added, size is 5 and the range starts at 5 - 2 + 1 = 4.
        notifyItemRangeInserted(items.size() - list.size() + 1, list.size());
    }

    public void clearItems() {
        if (items == null) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    public List<ChannelItemViewHolder> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOTICE) {
            View noticeView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.channelnoticell, parent, false);
            return new NoticeViewHolder(noticeView);
        }
        ChannelItemViewHolder item = items.get(viewType);
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoticeViewHolder) {
            NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
            noticeViewHolder.bindNotice();
        } else {
            // onCreateViewHolder returns the same holder instance for a given view type, so the
            // holder is kept out of the recycled pool and stays bound to its one row.
            holder.setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // The extra one is the notice row, which is counted even when items is empty.
            return items.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position - 1;
    }


    public static class ChannelItemViewHolder extends RecyclerView.ViewHolder {
        public int position;

        public ChannelItemViewHolder setPosition(int position) {
            this.position = position;
            return this;
        }

        public ChannelItemViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem() {

        }
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public int position;
        @BindView(R.id.notice_layout)
        RelativeLayout mNoticeLayout;
        @BindView(R.id.tv_notice_content)
        MarqueTextView mTvNoticeContent;
        @BindView(R.id.iv_notice_close)
        ImageView mIvNoticeClose;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Collapses the row to 0 by 0 instead of removing it, so the notice keeps position 0 and
         * item positions stay offset by one. The notice is shown only when showNotice is set and
         * the response carries a non-empty notice.
         */
        public void bindNotice() {
            try {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
                if (!showNotice || channelInfo == null || channelInfo.getData() == null || TextUtils.isEmpty(channelInfo.getData().getNotice())) {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    return;
                }
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTvNoticeContent.setText(channelInfo.getData().getNotice());
                mIvNoticeClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        try {
                            // The key joins the notice id prefix, the channel id and the notice
                            // version, so a closed flag is stored per channel and per version; for
                            // example, channel 7 with version 3 gives a key ending "_7_3".
                            String keyname = UserInfoStore.CMS_NOTICE_ID + "_" + channelId + "_" + channelInfo.getData().getVersion();
                            SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, keyname);
                            prefs.putBoolean(UserInfoStore.ACTIVE_CLOSE_CMS, true);
                            showNotice = false;
                            // Rebinding row 0 with showNotice false sends it through the collapse
                            // branch above.
                            notifyItemChanged(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
