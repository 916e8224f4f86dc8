/*
 * Displays a list of MyGameData rows in a RecyclerView, followed by one footer row that shows
 * loading progress or a no-more message. Callers supply data with setItems or addItems and set
 * loadState and noMore. getItemCount and getItemViewType derive from these which positions are
 * game rows and which is the footer. Each footer bind asks the OnGameItemClickListener to load
 * more, and taps on a row's icon, start area, info area or sign reach the same listener with the
 * row index. Views in both holders are bound with ButterKnife.
 */
package main.opalyer.homepager.mygame.othersgame.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.DateUtils;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;

public class OtherGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids kept as instance constants; onCreateViewHolder inflates the game row for 0 and
     * the footer for any other value.
     */
    public final int viewTypeItem = 0;
    public final int viewTypeBottom = 1;
    private Context context;
    /**
     * Starts at -1; getItemCount only checks whether it is -1, 0 or something else, and only when
     * the list is empty.
     */
    private int loadState = -1;
    private List<MyGameData> items;
    /**
     * When true, the footer shows the no-more text instead of the progress bar; set it through
     * setNoMore so the footer rebinds.
     */
    private boolean noMore;
    /**
     * How many games the whole list holds, as the first page reports it.
     */
    private int totalCount;
    public OtherGamesAdapter(Context context) {
        this.context = context;
    }

    public List<MyGameData> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list and sends no change notification, so nothing is redrawn until the
     * caller calls a notify method.
     */
    public void setItems(List<MyGameData> items) {
        this.items = items;
    }
    /**
     * Appends to the current list, creating it when absent; a null argument adds nothing. Like
     * setItems, it sends no notification.
     */
    public void addItems(List<MyGameData> items){
        if(this.items == null)
            this.items = new ArrayList<>();
        if(items != null)
            this.items.addAll(items);
    }
    @Override
    public int getItemViewType(int position) {
        // The footer sits at index items.size(): with 3 items, positions 0 to 2 are games and 3 is
        // the footer. With no list, every position is a footer.
        if (items == null || position == items.size())
            return viewTypeBottom;
        else
            return viewTypeItem;
    }
    public void setLoadState(int loadState){
        this.loadState = loadState;

    }
    public boolean isNoMore() {
        return noMore;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // items.size() is the footer's position, so this rebinds only the footer to switch its
        // text; with no list that position is 0.
        notifyItemChanged(items == null ? 0 : items.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewBottomHolder)
            ((ViewBottomHolder) holder).bind(getItemViewType(position));
        else if (holder instanceof ViewHolder)
            ((ViewHolder) holder).bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base adapter passes this on to the two-argument bind, so any payload still gets a
        // full rebind.
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_others_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bottom, parent, false);
            return new ViewBottomHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // With no items, the count depends on loadState: 0 gives an empty list, and -1 or any
        // other value gives one footer row. Otherwise one footer follows the items, so 10 items
        // give 11 rows.
        if (items == null || items.size() == 0) {
            if (loadState == -1)
                return 1;
            else if (loadState == 0)
                return 0;
            else
                return 1;
        } else {
            return items.size() + 1;
        }
    }
    private OnGameItemClickListener listener;

    public void setOnGameItemClickListener(OnGameItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnGameItemClickListener {
        void onItemClick(int index);

        void onItemViewClick(int index, View button);

        void onLoadMore();
    }

    public class ViewBottomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public ViewBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The footer's look depends only on noMore and on the list size.
         */
        public void bind(int viewType) {
            if (noMore) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceUtil.getString3(context, R.string.no_more_load));
                // With fewer than 10 items, the no-more text is hidden as well. For example, 7
                // items leave a blank footer, while 25 items show the text.
                if(items == null || items.isEmpty() || items.size()<10){
                    rvBottomTv.setVisibility(View.GONE);
                }else {
                    rvBottomTv.setVisibility(View.VISIBLE);
                }
            } else {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceUtil.getString3(context, R.string.loading));
            }
            // Runs on every footer bind, including the rebind that setNoMore triggers and binds
            // while noMore is true; the adapter does not check noMore before asking for more.
            if (listener != null) {
                listener.onLoadMore();
            }
        }

        @OnClick(R.id.rv_bottom_ll)
        void onClick() {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.search_game_sign)
        ImageView searchGameSign;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_context_1_tv)
        TextView itemContext1Tv;
        @BindView(R.id.item_context_2_tv)
        TextView itemContext2Tv;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_context_4_tv)
        TextView itemContext4Tv;
        @BindView(R.id.item_icon_iv)
        ImageView itemIconIv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.item_start_ll)
        LinearLayout itemStartLl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int i) {
            // Only positions before the footer carry data: with 5 items getItemCount is 6, so i
            // runs from 0 to 4. The click listeners below are set even outside this range.
            if (i >= 0 && i < getItemCount() - 1) {
                MyGameData data = items.get(i);
                // 12dp converted to pixels for the current screen, passed twice to each
                // replaceWithLabel call below.
                int p = ResourceUtil.dpToPx(12.0F, context);
                ImageLoad.getInstance().loadImage(context, 1, data.title, itemImg, false);
                itemNameTv.setText(data.name);
                String wordStr = ResourceUtil.formatCount(data.wordNum) + ResourceUtil.getString3(context, R.string.tv_text_word);
                String size = FileBuffer.formatSizeLong(data.size);
                // updateTime is read as seconds and turned into milliseconds. The 1000L factor
                // keeps the product in long arithmetic.
                String update_time = DateUtils.formatMillis(data.updateTime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm ", Locale.getDefault()));
                itemContext1Tv.setText(wordStr);
                itemContext2Tv.setText(size);
                itemContext3Tv.setText(update_time);
                itemContext4Tv.setVisibility(View.GONE);
                // Each string starts with the key handed to replaceWithLabel, and the results
                // replace the plain texts set just above.
                String word_num = "word_num" + ResourceUtil.formatCount(data.wordNum);
                String size_str = "size" + size;
                String update_time_str = "update_time" + update_time;
                itemContext1Tv.setText(ResourceUtil.replaceWithLabel(word_num, context, "word_num", p, p));
                itemContext2Tv.setText(ResourceUtil.replaceWithLabel(size_str, context, "size", p, p));
                itemContext3Tv.setText(ResourceUtil.replaceWithLabel(update_time_str, context, "update_time", p, p));
                // A negative index means DownManager does not list this game. Then the sign shows
                // the finish mark only when completeFlag is 1 and is hidden otherwise; a listed
                // game shows the img_sign_local image.
                if (DownManager.getInstance().indexOfOverData(data.gindex, "") < 0) {
                    if (data.completeFlag == 1) {
                        searchGameSign.setImageResource(R.mipmap.mark_finish);
                        searchGameSign.setVisibility(View.VISIBLE);
                    } else
                        searchGameSign.setVisibility(View.GONE);
                } else {
                    searchGameSign.setImageResource(R.mipmap.img_sign_local);
                    searchGameSign.setVisibility(View.VISIBLE);
                }
            }
            // Each listener captures i at bind time and a rebind installs new ones, so a click
            // reports the position the row was last bound at.
            itemIconIv.setOnClickListener(new ItemClickListener(i));
            itemStartLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // callOnClick exists from API 15 on, and there a tap on the start area acts
                    // like an icon tap and reaches onItemClick. On older versions the tap is only
                    // tracked.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        itemIconIv.callOnClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            searchLl.setOnClickListener(new ItemClickListener(i));
            searchGameSign.setOnClickListener(new ItemClickListener(i));
        }

    }

    public class ItemClickListener implements View.OnClickListener {
        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Dispatch is by the clicked view's id: the icon gives onItemClick, while the info
            // area and the sign give onItemViewClick with the view. Any other id is only tracked.
            if (v.getId() == R.id.item_icon_iv) {
                if (listener != null)
                    listener.onItemClick(position);
            } else if (v.getId() == R.id.search_ll || v.getId() == R.id.search_game_sign) {
                if (listener != null) {
                    listener.onItemViewClick(position, v);
                }
            }
            // Tracking runs for every click, whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
