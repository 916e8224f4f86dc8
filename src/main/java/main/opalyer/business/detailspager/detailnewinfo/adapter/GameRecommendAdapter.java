/*
 * Shows a list of game recommendations, each with a title and a comment, in one of two layouts: a
 * single item uses the one-item layout and holder, and two or more use the multi-item layout,
 * whose cards get a fixed width and height. After setting the text, each bind posts a runnable to
 * the content TextView that runs later on the UI thread, once the view can report its layout. That
 * runnable uses the measured lines to decide whether to show the "more" view, and in the multi
 * layout it also cuts the text to three lines. Clicks on the comment or on "more" pass the bound
 * position to the listener, if one is set, and are recorded by the analytics tracker.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.detailnewinfo.DetailNewInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.data.RecommendData;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

/**
 * 游戏推荐
 */

public class GameRecommendAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, not copied: getItemCount and every bind read the caller's list as it is
     * now, so changes to it show up on the next rebind.
     */
    private List<RecommendData> recommends;
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder checks only for multiType, so
     * any other value builds the one-item holder.
     */
    private int oneType = 1;
    private int multiType = 2;

    public GameRecommendAdapter(List<RecommendData> recommends) {
        this.recommends = recommends;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == multiType) {
            View convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_recommend_item, parent, false);
            RecyclerView.ViewHolder holderBase = new GameRecommendHolder(convertView);
            return holderBase;
        } else {
            View convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_recommend_item_one, parent, false);
            RecyclerView.ViewHolder viewHolderOne = new GameRecommendOneHolder(convertView);
            return viewHolderOne;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, final int position) {

        if (holderBase instanceof GameRecommendHolder) {
            final GameRecommendHolder recommendHolder = (GameRecommendHolder) holderBase;

            // 防止异常
            if (position < 0 && position >= recommends.size()) {
                return;
            }


            // Fixing the content at three lines keeps every card the same height; the posted
            // runnable below then trims the text itself.
            recommendHolder.txtContent.setLines(3);
            recommendHolder.txtMore.setText(ResourceUtil.getString2(R.string.works_more));
            DetailNewInfoUtils.setRightArrow(recommendHolder.txtMore);
            // Hidden until the measurement below finds more than three lines, so a recycled holder
            // does not keep the previous item's "more" state.
            recommendHolder.txtMore.setVisibility(View.GONE);
            recommendHolder.txtContent.setText(recommends.get(position).comment);
            recommendHolder.txtTitle.setText(recommends.get(position).title);

            // Only the last card gets a 16 dp right margin; the others have none. Width is screen
            // width minus 50 dp: on a 1080 px screen where 50 dp is 150 px, each card is 930 px
            // wide and 150 dp tall.
            if (position == recommends.size() - 1) {
                recommendHolder.itemView.setAlpha(1.0f);
                int itemWidth = ScreenUtil.getScreenWidth(recommendHolder.itemView.getContext()) - CommonUtils.dpToPx(recommendHolder.itemView.getContext(), 50.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, CommonUtils.dpToPx(recommendHolder.itemView.getContext(), 150.0f));
                params.setMargins(0, 0, CommonUtils.dpToPx(recommendHolder.itemView.getContext(), 16.0f), 0);
                recommendHolder.itemView.setLayoutParams(params);
            } else {
                recommendHolder.itemView.setAlpha(1.0f);
                int itemWidth = ScreenUtil.getScreenWidth(recommendHolder.itemView.getContext()) - CommonUtils.dpToPx(recommendHolder.itemView.getContext(), 50.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, CommonUtils.dpToPx(recommendHolder.itemView.getContext(), 150.0f));
                recommendHolder.itemView.setLayoutParams(params);
            }

            // Tags the view with the position it now shows, so a runnable posted by an earlier
            // bind of this recycled holder can tell that it is stale.
            recommendHolder.txtContent.setTag(position);

            recommendHolder.txtContent.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the holder was rebound to another position before this ran, the tag
                        // no longer matches and this runnable does nothing.
                        if (position != (int) recommendHolder.txtContent.getTag()) {
                            return;
                        }

                        // 阅读完成状态
                        boolean isRead = recommends.get(position).isFinish;

                        // Each bind resets the text and txtMore, so the item is measured and
                        // trimmed again on every post.
                        recommendHolder.txtContent.setText(recommends.get(position).comment);

                        if (recommendHolder.txtContent.getLineCount() > 3) {
                            // getLineEnd(2) is the character offset just past the third line. If
                            // it is 60, the first 57 characters plus "..." are shown.
                            int end = recommendHolder.txtContent.getLayout().getLineEnd(2);
                            //根据指定行数，取出文字，把最后三个字符替换为省略号
                            String text = recommends.get(position).comment.subSequence(0, end - 3) + "...";
                            recommendHolder.txtContent.setText(text);
                            recommendHolder.txtMore.setVisibility(View.VISIBLE);
                        } else {
                            recommendHolder.txtMore.setVisibility(View.GONE);
                        }

                        recommends.get(position).isFinish = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // position is captured from this bind; every bind replaces this listener, so a click
            // reports the position from the holder's most recent bind.
            recommendHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // With no listener set, the click is still tracked below, but no position is
                    // reported and no comment or title is added to the tracked properties.
                    if (listener != null) {

                        listener.onItemClick(position);

                        // Attaches the item's comment and title to this view's click properties
                        // before the tracker records the click below.
                        HashMap<String, String> hasMap = SensorsTracker.getClickProperties();
                        hasMap.put("$element_content", recommends.get(position).comment);
                        hasMap.put("profile_name", recommends.get(position).title);
                        SensorsTracker.setViewPropsMap(v,hasMap);

                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tapping the comment passes the same position to the listener as the "more" view
            // does, but without the extra comment and title properties.
            recommendHolder.txtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    if (listener != null) {

                        listener.onItemClick(position);

                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (holderBase instanceof GameRecommendOneHolder) {
            final GameRecommendOneHolder holder = (GameRecommendOneHolder) holderBase;

            // 防止异常
            if (position < 0 && position >= recommends.size()) {
                return;
            }

            holder.txtMore.setText(ResourceUtil.getString2(R.string.works_more));
            DetailNewInfoUtils.setRightArrow(holder.txtMore);

            // The single layout hides viewBack and pads llBack by 16 dp left and right, 3 dp on
            // top and 0 at the bottom.
            holder.viewBack.setVisibility(View.GONE);
            holder.llBack.setPadding(CommonUtils.dpToPx(holder.itemView.getContext(), 16.0f), CommonUtils.dpToPx(holder.itemView.getContext(), 3.0f), CommonUtils.dpToPx(holder.itemView.getContext(), 16.0f), 0);


            holder.txtContent.setText(recommends.get(position).comment);
            holder.txtTitle.setText(recommends.get(position).title);
            holder.measured = false;

            holder.txtContent.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Measured once per bind. Each bind clears the flag, so a rebound holder
                        // sets txtMore for its new item.
                        if (holder.measured) {
                            return;
                        }

                        // Shows "more" only if the layout reports ellipsized characters on the
                        // last line, meaning the comment did not fit; a null layout throws here
                        // and is caught below.
                        if (holder.txtContent.getLayout().getEllipsisCount(holder.txtContent.getLineCount() - 1) > 0) {
                            holder.txtMore.setVisibility(View.VISIBLE);
                        } else {
                            holder.txtMore.setVisibility(View.GONE);
                        }

                        holder.measured = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same click handling as the multi-item card: the listener first, then the comment and
            // title recorded for the tracker.
            holder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    if (listener != null) {

                        listener.onItemClick(position);

                        HashMap<String, String> hasMap = SensorsTracker.getClickProperties();
                        hasMap.put("$element_content", recommends.get(position).comment);
                        hasMap.put("profile_name", recommends.get(position).title);
                        SensorsTracker.setViewPropsMap(v,hasMap);

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

            holder.txtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    if (listener != null) {

                        listener.onItemClick(position);

                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {
        // The layout depends on list size, not on position: with one recommendation the item gets
        // the one-item type; with two or more, every item gets the multi-item type.
        if (getItemCount() == 1) {
            return oneType;
        } else {
            return multiType;
        }
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }

    /**
     * 游戏推荐ViewHolder
     */
    static class GameRecommendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_details_item_gamedetail_item_content)
        TextView txtContent;
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;

        public GameRecommendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class GameRecommendOneHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView txtMore;
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_content)
        TextView txtContent;
        @BindView(R.id.view_back_comm)
        View viewBack;
        @BindView(R.id.ll_back_commm)
        LinearLayout llBack;

        /**
         * Cleared on each bind and set by the posted measurement, so the "more" visibility is
         * decided at most once per bind.
         */
        private boolean measured = false;

        public GameRecommendOneHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Read when a click happens, not when the holder is bound, so setting or replacing it also
     * affects items already on screen; while it is null, clicks are only tracked.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped recommendation, as captured when its holder was
     * last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
