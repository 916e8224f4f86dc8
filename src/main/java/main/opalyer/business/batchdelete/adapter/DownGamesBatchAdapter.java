/*
 * Shows finished downloads as a selectable list for batch deletion and tracks which rows are
 * checked. Rows come straight from DownManager's finished list, and checkedStates holds one flag
 * per row by position. Callers read the checked rows back as gindex, groupId, record id or
 * task-key lists. Each row's checkbox and its row click both write to the same flag, and an
 * optional listener hears about each checkbox change.
 */
package main.opalyer.business.batchdelete.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.downgame.DownGameConstants;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.file.FileBuffer;

public class DownGamesBatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean editMode;
    /**
     * Sized from DownManager's finished count each time resetCheckedStates runs. getItemCount
     * reads the live count, so the two can differ until the next reset.
     */
    private boolean[] checkedStates;

    public DownGamesBatchAdapter(Context context) {
        this.context = context;
        resetCheckedStates();
    }

    // ============ 复选框相关方法 ============

    /**
     * 重置选中状态
     */
    public void resetCheckedStates() {
        // A new Java boolean array starts all false, so every row begins unchecked after a reset.
        int mCount = DownManager.getInstance().getOverCount();
        checkedStates = new boolean[mCount];
        for (boolean state : checkedStates) {
            state = false;
        }
    }

    /**
     * 获取选中的游戏 gindex 列表
     */
    public List<Integer> getCheckedGameIndexes() {
        List<Integer> checkedIndexes = new ArrayList<>();
        try {
            // Positions line up with DownManager.getOverList(). If the list has grown since the
            // last reset, indexing checkedStates throws. The catch prints the error and returns
            // only the entries gathered before that point.
            for (int i = 0; i < getItemCount(); i++) {

                if (checkedStates[i]) {
                    checkedIndexes.add(DownManager.getInstance().getOverList().get(i).gindex);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return checkedIndexes;
    }

    /**
     * 获取选中的游戏 groupId 列表
     */
    public List<String> getCheckedGroupIds() {
        List<String> checkedGroupIds = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {

                if (checkedStates[i]) {
                    checkedGroupIds.add(DownManager.getInstance().getOverList().get(i).groupId);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return checkedGroupIds;
    }

    /**
     * Each key combines a row's gindex and idRecord through DownGameConstants.buildTaskKey, giving
     * one key per checked row.
     */
    public List<String> getCheckedRecordKeys(){
        List<String> checkedKeys = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if(checkedStates[i]){
                    checkedKeys.add(DownGameConstants.buildTaskKey(DownManager.getInstance().getOverList().get(i).gindex
                            , DownManager.getInstance().getOverList().get(i).idRecord));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return checkedKeys;
    }

    public List<String> getCheckedRecordIds(){
        List<String> checkedRecordIds = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if(checkedStates[i]){
                    checkedRecordIds.add(DownManager.getInstance().getOverList().get(i).idRecord);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return checkedRecordIds;
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Only flips the flags. The caller must refresh the list so the checkboxes show the new
        // state.
        for (int i = 0; i < checkedStates.length; i++) {
            checkedStates[i] = true;
        }

    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        for (int i = 0; i < checkedStates.length; i++) {
            checkedStates[i] = false;
        }
    }

    /**
     * 是否全选
     */
    public boolean isAllSelected() {
        // An empty array, meaning no finished downloads, counts as all selected.
        boolean all = true;
        for (boolean state : checkedStates) {
            if (!state) {
                all = false;
            }
        }
        return all;
    }

    /**
     * 获取选中数量
     */
    public int getCheckedCount() {
        int count = 0;
        for (boolean state : checkedStates) {
            if (state) {
                count++;
            }
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    /**
     * 是否处于编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        notifyItemChanged(getItemCount());
    }

    // ============ RecyclerView 适配器方法 ============

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.bindData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from the batch item layout, and the ViewHolder constructor binds
        // its views.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_mygame_downgame_batch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list length is read from DownManager on every call and is not cached.
        return DownManager.getInstance().getOverCount();
    }

    // ============ 工具方法 ============
    /**
     * 格式化为"x分钟前"这种模式
     */
    public String formatTimeAgo(String spastTime) {
        // Parses a "yyyy-MM-dd_HH:mm:ss" time and returns an elapsed-time string built from
        // resource text. For a time 90 minutes ago, the difference is 5,400,000 ms. That is above
        // 3,600,000 and at most 86,400,000, so the result is "1" followed by the hour-ago text.
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);

        try {
            Date pastTime = sf.parse(spastTime);
            long time = now.getTime() - pastTime.getTime();
            int hour = 0;
            // Any difference up to one minute returns the just-now text. This includes negative
            // differences from times later than now.
            if (time <= 60000L) { // 1分钟
                return ResourceUtil.getString3(context,R.string.just_amoment);
            } else if (time > 60000L && time <= 3600000L) {
                int minute = (int) (time / 60000L);
                return minute + ResourceUtil.getString3(context,R.string.min_ago);
            } else if (time > 3600000L && time <= 86400000L) {
                hour = (int) (time / 3600000L);
                return hour + ResourceUtil.getString3(context,R.string.hour_ago);
            } else {
                // Past 24 hours the difference is divided by one day. For example, 50 hours gives
                // "2" followed by the day-ago text.
                hour = (int) (time / 86400000L);
                return hour + ResourceUtil.getString3(context,R.string.day_ago);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that fails to parse also returns the just-now text.
            return ResourceUtil.getString3(context,R.string.just_amoment);
        }
    }

    // ============ ViewHolder ============

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.select_cb)
        CheckBox selectCb;
        @BindView(R.id.item_img)
        ImageView itemImg;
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
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.item_ll)
        LinearLayout itemLl;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from the inflated row before any bindData
            // call.
            ButterKnife.bind(this, itemView);
        }

        /**
         * 绑定数据
         */
        public void bindData(final int position) {
            // These guards make bindData return without touching the views when the position is
            // outside the adapter count or the current list size, or when the entry is null.
            if (position < 0) {
                return;
            }
            if (position >= getItemCount()) {
                return;
            }

            if(position < 0 ||  position >= DownManager.getInstance().getOverList().size()){
                return;
            }
            DDownOverData data = DownManager.getInstance().getOverList().get(
                    position);
            if (data == null) {
                return;
            }
            String leftRight = ResourceUtil.getString3(context,R.string.loading_text);

            itemNameTv.setText(data.title);
            int size = ResourceUtil.dpToPx(12.0F, context);
            String tempSize = FileBuffer.formatSizeExact(data.gameSize);

            // LGameTime is expected in the format formatTimeAgo parses. Otherwise the row shows
            // the just-now text.
            String upTimeAgo = formatTimeAgo(data.LGameTime);
            int wordNum = 0;

            DGameDataRe gamedata = data.gameData;
            // When game details are present, they supply the word count and the cover source.
            // Without them, the word count stays 0 and the cover comes from data.bitmapPath.
            if(gamedata!=null){
                leftRight = gamedata.author_name;
                wordNum = gamedata.word_num;
                ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, gamedata.title, itemImg,
                        false);

            }else{
                ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, data.bitmapPath, itemImg,
                        false);
            }


            // Each detail line is a fixed key followed by its value. The same key is passed to
            // ResourceUtil.replaceWithLabel with a 12dp size for both size arguments.
            String wordNumStr = "word_num " + ResourceUtil.formatCount(wordNum);
            String sizeStr = "size " + tempSize;
            String successStr = "action_time " + upTimeAgo;
            itemContext1Tv.setText(ResourceUtil.replaceWithLabel(wordNumStr, context, "word_num", size, size));
            itemContext2Tv.setText(ResourceUtil.replaceWithLabel(sizeStr, context, "size", size, size));
            itemContext3Tv.setText(ResourceUtil.replaceWithLabel(successStr, context, "action_time", size, size));


            // 设置复选框状态
            selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes to the position captured at bind time. bindData installs this
                    // listener before its final setChecked call, so restoring a recycled row's
                    // checkbox passes through this position's listener and not the previous one's.
                    checkedStates[position] = isChecked;
                    // 通知监听器
                    if (listener != null) {
                        listener.onItemChecked(position);
                    }
                }
            });

            // A tap anywhere on the row toggles the same flag as the checkbox. setChecked then
            // triggers the checkbox listener, which also notifies the listener.
            itemLl.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The toggle is skipped entirely below API level 15.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        // Guards against a position that lies past checkedStates when the list has
                        // grown since the last reset.
                        if (position >= 0 && position < checkedStates.length) {
                            checkedStates[position] = !checkedStates[position];
                            selectCb.setChecked(checkedStates[position]);

                            // 仅刷新当前 Item
                            notifyItemChanged(position);    // 局部刷新
                        }

                    }

                }
            });

            // 设置当前项的选中状态
            selectCb.setChecked(checkedStates[position]);


        }
    }

    /**
     * Optional. When it is null, checkbox changes only update checkedStates.
     */
    private OnItemCheckedListener listener;

    public interface OnItemCheckedListener {
        void onItemChecked(int position);
    }

    /**
     * The listener receives only the row position. It must call back into the adapter, for example
     * getCheckedCount, to learn the new totals.
     */
    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }
}
