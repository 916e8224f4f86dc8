/*
 * Shows the download manager's entries in one RecyclerView. Rows for tasks still downloading come
 * first, then rows for finished downloads, each with its own layout and holder. Every count and
 * lookup reads the DownManager singleton live, so an adapter position below the downloading count
 * maps to the downloading list and any later position maps to the finished list at position minus
 * that count. Edit mode shows checkboxes whose state sits in the selected array, indexed by
 * adapter position, and the getSelected methods turn it back into keys, game indexes, record ids
 * and group ids. Clicks go to a QueueActionListener, or for downloading rows straight to
 * DownManager to pause or resume.
 */
package main.opalyer.business.downningQueue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.detailspager.detailnewinfo.data.ISRemindUsedMobile;
import main.opalyer.business.downgame.DownGameConstants;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.gamedetail.dialogs.LoginPromptDialog;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.CommonUtils;

public class DownningQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so the one-second start throttle is shared by every click listener of every adapter
     * instance, not kept per row.
     */
    private static long lastClickTime;
    private String TAG = "DownningQueueAdapter";
    public Context context;
    /**
     * When true, rows show checkboxes and row taps toggle selection, while start taps and long
     * presses do nothing.
     */
    public boolean editMode;
    /**
     * One flag per adapter position, downloading rows first. Only initSelection assigns the array,
     * so it has to be rebuilt after rows are added or removed or the indexes drift.
     */
    public boolean[] selected;
    /**
     * Start, item and long-click callbacks check this for null, but selection toggles call
     * onSelectionChanged directly, so it has to be set before edit mode is used.
     */
    private QueueActionListener listener;
    // group id reported for selected items of the downloading queue, which have none
    public static final String PLACEHOLDER_ID = "1QAZ2WSX";

    public DownningQueueAdapter(Context context) {
        this.context = context;
        this.editMode = false;
        initSelection();
    }

    /**
     * Allocates a new array of downloading count plus finished count, all false by Java default,
     * and discards any previous selection. For example, 2 downloading and 3 finished give 5 slots:
     * 0-1 for downloading rows and 2-4 for finished ones.
     */
    public void initSelection() {
        selected = new boolean[DownManager.getInstance().getDownloadingList().size() + DownManager.getInstance().getOverCount()];
        for (boolean b : selected) {

        }
    }

    /**
     * Walks every adapter position in order and collects the task key of each selected row. The
     * other getSelected list methods use the same walk, so with unchanged lists their i-th entries
     * describe the same item. If selected is shorter than the item count, the index error is
     * caught and the keys gathered so far are returned.
     */
    public List<String> getSelectedKeys() {
        List<String> keys = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if (i < DownManager.getInstance().getDownloadingList().size()) {
                    String key = DownGameConstants.buildTaskKey(
                            DownManager.getInstance().getDownloadingList().get(i).gindex,
                            DownManager.getInstance().getDownloadingList().get(i).idRecord);
                    if (selected[i]) {
                        keys.add(key);
                    }
                } else {
                    // For example, with 2 downloading rows, adapter position 3 is finished-list
                    // index 1.
                    int overIndex = i - DownManager.getInstance().getDownloadingList().size();
                    if (selected[i]) {
                        keys.add(DownGameConstants.buildTaskKey(
                                DownManager.getInstance().getOverList().get(overIndex).gindex,
                                DownManager.getInstance().getOverList().get(overIndex).idRecord));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keys;
    }

    /**
     * Same walk and error handling as getSelectedKeys, collecting each selected row's gindex.
     */
    public List<Integer> getSelectedGindexes() {
        List<Integer> gindexes = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if (i < DownManager.getInstance().getDownloadingList().size()) {
                    int gindex = DownManager.getInstance().getDownloadingList().get(i).gindex;
                    if (selected[i]) {
                        gindexes.add(gindex);
                    }
                } else {
                    int overIndex = i - DownManager.getInstance().getDownloadingList().size();
                    if (selected[i]) {
                        gindexes.add(DownManager.getInstance().getOverList().get(overIndex).gindex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gindexes;
    }

    /**
     * Same walk and error handling as getSelectedKeys, collecting each selected row's idRecord.
     */
    public List<String> getSelectedIdRecords() {
        List<String> idRecords = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if (i < DownManager.getInstance().getDownloadingList().size()) {
                    String idRecord = DownManager.getInstance().getDownloadingList().get(i).idRecord;
                    if (selected[i]) {
                        idRecords.add(idRecord);
                    }
                } else {
                    int overIndex = i - DownManager.getInstance().getDownloadingList().size();
                    if (selected[i]) {
                        idRecords.add(DownManager.getInstance().getOverList().get(overIndex).idRecord);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idRecords;
    }

    /**
     * Counts over the whole array rather than getItemCount, so a stale array can give a count that
     * differs from the rows shown.
     */
    public int getSelectedCount() {
        int count = 0;
        for (boolean b : selected) {
            if (b) {
                count++;
            }
        }
        return count;
    }

    /**
     * Marks every slot, including finished rows that are waiting or preparing resources, which a
     * row tap in edit mode refuses to select.
     */
    public void selectAll() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = true;
        }
    }

    public void deselectAll() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
    }

    /**
     * With an empty array, meaning no rows, this reports true.
     */
    public boolean isAllSelected() {
        boolean allSelected = true;
        for (boolean b : selected) {
            if (!b) {
                allSelected = false;
            }
        }
        return allSelected;
    }

    /**
     * Rebinds every row so each holder shows or hides its checkbox and adjusts its padding and
     * widths for the new mode.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The selection methods cover every row only while this equals selected.length, which
        // initSelection sets from the same two sums.
        return DownManager.getInstance().getDownloadingList().size() + DownManager.getInstance().getOverCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // and pick the holder. With 2 downloading rows, positions 0-1 get downning_queue_item and
        // 2 onward get home_mygame_down_item.
        if (position < DownManager.getInstance().getDownloadingList().size()) {
            return R.layout.downning_queue_item;
        } else {
            return R.layout.home_mygame_down_item;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.downning_queue_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downning_queue_item, parent, false);
            DownQueueViewHolder viewHolder = new DownQueueViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_down_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownQueueViewHolder) {
            DownQueueViewHolder downQueueViewHolder = (DownQueueViewHolder) holder;
            downQueueViewHolder.bind(position);
        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Finished holders expect a finished-list index, so the downloading count is
            // subtracted: position 4 with 2 downloading rows binds finished entry 2.
            viewHolder.bind(position - DownManager.getInstance().getDownloadingList().size());
        }
    }

    public void setListener(QueueActionListener listener) {
        this.listener = listener;
    }

    /**
     * onSelectionChanged gets the adapter position from a downloading row but the finished-list
     * index from a finished row. onItemClick, onItemLongClick and onStartClick come only from
     * finished rows and carry the finished-list index.
     */
    public interface QueueActionListener {
        void onItemClick(int position, int gindex, String title, View view);

        void onItemLongClick(int position, int gindex, String idRecord, String groupId);

        void onStartClick(int position, int gindex, String idRecord, String groupId, String title);

        void onSelectionChanged(int position);
    }

    public class DownQueueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.down_progress_pb)
        ProgressBar downProgressPb;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_context_4_tv)
        TextView itemContext4Tv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.select_cb)
        ImageView selectCb;
        @BindView(R.id.item_progress_layout)
        LinearLayout itemProgressLayout;
        @BindView(R.id.re_down_bt_iv)
        ImageView reDownBtIv;

        public DownQueueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from getDownInfo(position) plus the task's type and gameData. Type 1 is
         * drawn as active with a pause button, and types 2 and 3 as paused with a download button.
         * A null info array returns early, leaving whatever the recycled row showed. Any exception
         * is printed and leaves the row partly updated.
         */
        public void bind(final int position) {
            try {
                if (DownManager.getInstance().getDownloadingList().size() >= 0) {
                    String[] s = DownManager.getInstance().getDownInfo(position);
                    if (s == null) {
                        return;
                    } else {
                        // The first row gets 20dp above and below; later rows get only 20dp below,
                        // so rows stay 20dp apart.
                        if (position == 0) {
                            itemView.setPadding(0, CommonUtils.dpToPx(context, 20), 0, CommonUtils.dpToPx(context, 20));
                        } else {
                            itemView.setPadding(0, 0, 0, CommonUtils.dpToPx(context, 20));
                        }
                        if (s[0] != null) {
                            itemNameTv.setText(s[0]);
                        }
                        // Only digit strings are parsed, so "45" sets the bar to 45, while "-1" or
                        // "45.5" leaves the previous progress.
                        if (s[1] != null && TextUtils.isDigitsOnly(s[1])) {
                            int p = Integer.valueOf(s[1]);
                            downProgressPb.setProgress(p);
                        }
                        if (s[2] != null) {
                            itemContext4Tv.setText(s[2]);
                        }
                        // For a type other than 1, 2 or 3, the status text, button icon and bar
                        // drawable keep their recycled values.
                        if (DownManager.getInstance().getDownloadingList().get(position).type == 2 || DownManager.getInstance().getDownloadingList().get(position).type == 3) {
                            itemContext3Tv.setText(ResourceUtil.getString3(context, R.string.pause_ing));
                            reDownBtIv.setImageResource(R.mipmap.down_game);
                            itemContext3Tv.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
                            downProgressPb.setProgressDrawable(ResourceUtil.getDrawable2(R.drawable.xml_progressbar_gamepause));
                        } else if (DownManager.getInstance().getDownloadingList().get(position).type == 1) {
                            if (s[3] != null) {
                                itemContext3Tv.setText(s[3]);
                            }
                            reDownBtIv.setImageResource(R.mipmap.pause_game);
                            itemContext3Tv.setTextColor(ResourceUtil.getColor2(R.color.text_color_ff66f0c));
                            downProgressPb.setProgressDrawable(ResourceUtil.getDrawable2(R.drawable.xml_progressbar_gamedown));
                        }

                        if (!editMode) {
                            selectCb.setVisibility(View.GONE);
                            itemProgressLayout.setPadding(0, 0, CommonUtils.dpToPx(context, 20), 0);
                        } else {
                            selectCb.setVisibility(View.VISIBLE);
                            itemProgressLayout.setPadding(0, 0, CommonUtils.dpToPx(context, 10), 0);
                        }

                        DGameDataRe gameData = DownManager.getInstance().getDownloadingList().get(position).gameData;
                        if (gameData == null) {
                            if (itemImg != null) {
                                itemImg.setImageResource(R.mipmap.game_default);
                            }
                        } else {
                            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, gameData.title, itemImg, CommonUtils.dpToPx(context, 4), true);
                        }

                        // Reads the slot directly; if the array is shorter than the list, the
                        // exception lands in the catch below and the click listener is not
                        // attached.
                        if (selected[position]) {
                            selectCb.setImageResource(R.mipmap.check_selected);
                        } else {
                            selectCb.setImageResource(R.mipmap.check_empty);
                        }

                        // The listener captures the position from this bind; notifyItemChanged
                        // after each tap rebinds the row so the next tap sees the new state.
                        searchLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (editMode) {
                                    // A tap whose position falls outside a stale array is ignored.
                                    if (position < selected.length) {
                                        selected[position] = !selected[position];
                                        listener.onSelectionChanged(position);
                                        notifyItemChanged(position);
                                    }
                                } else {
                                    // Outside edit mode a tap acts by type: 2 resumes, 1 pauses,
                                    // and 3 opens confirmAndResume, which resumes only after the
                                    // dialog is confirmed.
                                    if (position < DownManager.getInstance().getDownloadingList().size()) {
                                        if (DownManager.getInstance().getDownloadingList().get(position).type  == 2){
                                            DownManager.getInstance().resumeTask(position, false);
                                        }else if (DownManager.getInstance().getDownloadingList().get(position).type  == 1){
                                            DownManager.getInstance().pauseTask(position);
                                        }else if(DownManager.getInstance().getDownloadingList().get(position).type  == 3){
                                            confirmAndResume(position);
                                        }
                                        // Rebinds at once; for type 3 this happens before the
                                        // dialog is answered, so the row still shows paused.
                                        notifyItemChanged(position);
                                    }
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a two-button prompt and handles only onConfirm, so cancelling leaves the task as it
     * was. On confirm, if the user is not on Wi-Fi, the mobile-data choice is recorded through
     * ISRemindUsedMobile before resumeTask(position, true). Exceptions are printed and swallowed.
     */
    private void confirmAndResume(final int position) {
        LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context, ResourceUtil.getString2(R.string.is_load_in_wifi), 3,
                ResourceUtil.getString2(R.string.cancel), ResourceUtil.getString2(R.string.download));
        loginPromptDialog.show2();
        loginPromptDialog.setListener(new LoginPromptDialog.LoginPromptListener() {
            @Override
            public void onConfirm() {
                try {
                    if (!MyApplication.userData.inWifi) {
                        ISRemindUsedMobile.writeIsDownMobel();
                    }
                    DownManager.getInstance().resumeTask(position, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Row for a finished download; bind takes a finished-list index, not an adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.img_sign)
        ImageView imgSign;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_context_1_tv)
        TextView itemContext1Tv;
        @BindView(R.id.item_context_2_tv)
        TextView itemContext2Tv;
        @BindView(R.id.item_icon_iv)
        ImageView itemIconIv;
        @BindView(R.id.search_ll_downfinish)
        LinearLayout searchLl;
        @BindView(R.id.iv_game_sign)
        ImageView mIvGameSign;
        @BindView(R.id.select_cb)
        ImageView selectCb;
        @BindView(R.id.item_finishdown_layout)
        LinearLayout llFinshDown;
        @BindView(R.id.item_progress_layout)
        LinearLayout llUp;
        @BindView(R.id.item_name_tv_up)
        TextView itemNameTvUp;
        @BindView(R.id.down_progress_pb)
        ProgressBar downProgressPb;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_context_4_tv)
        TextView itemContext4Tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * An out-of-range index or a null entry leaves the row untouched. Otherwise bind sets
         * padding, badges, cover, word count and size. It then picks between the finished layout
         * and the progress layout, shows the checkbox state and attaches the click listeners.
         */
        public void bind(final int position) {
            if (position >= 0 && position < DownManager.getInstance().getOverList().size()) {
                DDownOverData oneData = DownManager.getInstance().getOverList().get(position);
                if (oneData == null) {
                    return;
                }

                // When this is the very first row, with no downloading rows above it, it gets 20dp
                // on top; otherwise the first finished row has no top padding.
                if (position == 0) {
                    if (DownManager.getInstance().getDownloadingList().size() == 0) {
                        searchLl.setPadding(0, CommonUtils.dpToPx(context, 20), 0, CommonUtils.dpToPx(context, 10));
                    } else {
                        searchLl.setPadding(0, 0, 0, CommonUtils.dpToPx(context, 10));
                    }

                } else {
                    searchLl.setPadding(0, CommonUtils.dpToPx(context, 10), 0, CommonUtils.dpToPx(context, 10));
                }
                itemNameTv.setText(oneData.title);

                // The update badge takes precedence; the new badge appears only when
                // finishDownTime equals LGameTime.
                if (oneData.isNeedUpdate) {
                    mIvGameSign.setVisibility(View.VISIBLE);
                    mIvGameSign.setImageResource(R.mipmap.img_title_update);
                } else if (oneData.finishDownTime.equals(oneData.LGameTime)) {
                    mIvGameSign.setVisibility(View.VISIBLE);
                    mIvGameSign.setImageResource(R.mipmap.new_sign);
                } else {
                    mIvGameSign.setVisibility(View.INVISIBLE);
                }

                // With no gameData, imgSign keeps the visibility left by the recycled row.
                if (oneData.gameData != null) {
                    if (oneData.gameData.complete_flag == 1) {
                        imgSign.setVisibility(View.VISIBLE);
                    } else {
                        imgSign.setVisibility(View.INVISIBLE);
                    }
                }

                int wordCount = 0;
                DGameDataRe gameData = oneData.gameData;
                if (gameData != null) {
                    wordCount = gameData.word_num;
                    ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, gameData.title, itemImg, CommonUtils.dpToPx(context, 4), false);
                } else {
                    itemImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.game_default));
                }
                // With no gameData the count stays 0; the size text is prefixed with " · " so the
                // two labels read as one line.
                String wordCountStr = ResourceUtil.formatCountRounded(wordCount) + ResourceUtil.getString2(R.string.tv_text_word);
                String gameSizeStr = " · " + FileBuffer.formatSizeShort(oneData.gameSize);

                itemContext1Tv.setText(wordCountStr);
                itemContext2Tv.setText(gameSizeStr);

                itemIconIv.setImageResource(R.mipmap.start_game);
                // A non-negative index means the game is in the waiting queue; it is also handed
                // to both listeners as their state.
                int waitingIndex = DownManager.getInstance().indexOfWaiting(oneData.gindex, oneData.idRecord);

                // Not waiting and not preparing resources gives the normal finished layout with
                // the start icon at full opacity. Not waiting but isResInit, or waiting, both give
                // the progress layout with the icon hidden and the cover dimmed to 0.8.
                if (waitingIndex < 0) {
                    if (oneData.isResInit){
                        itemIconIv.setVisibility(View.INVISIBLE);
                        llFinshDown.setVisibility(View.GONE);
                        llUp.setVisibility(View.VISIBLE);
                        itemImg.setAlpha(0.8f);
                    }else {
                        itemIconIv.setImageResource(R.mipmap.start_game);
                        itemIconIv.setVisibility(View.VISIBLE);
                        itemImg.setAlpha(1.0f);

                        llFinshDown.setVisibility(View.VISIBLE);
                        llUp.setVisibility(View.GONE);
                    }
                } else {
                    itemIconIv.setVisibility(View.INVISIBLE);
                    itemImg.setAlpha(0.8f);
                    llFinshDown.setVisibility(View.GONE);
                    llUp.setVisibility(View.VISIBLE);
                }

                // Edit mode cuts the title's max width from 144dp to 112dp and the progress
                // block's right padding from 20dp to 10dp.
                if (!editMode) {
                    selectCb.setVisibility(View.GONE);
                    itemNameTv.setMaxWidth(CommonUtils.dpToPx(context, 144));
                    llUp.setPadding(0, 0, CommonUtils.dpToPx(context, 20), 0);
                } else {
                    selectCb.setVisibility(View.VISIBLE);
                    itemNameTv.setMaxWidth(CommonUtils.dpToPx(context, 112));
                    llUp.setPadding(0, 0, CommonUtils.dpToPx(context, 10), 0);
                }
                // The slot is the finished index plus the downloading count: finished index 1 with
                // 2 downloading reads selected[3]. Past the array end, the checkbox image keeps
                // its recycled value.
                if (position + DownManager.getInstance().getDownloadingList().size() <= selected.length - 1) {
                    if (selected[position + DownManager.getInstance().getDownloadingList().size()]) {
                        selectCb.setImageResource(R.mipmap.check_selected);
                    } else {
                        selectCb.setImageResource(R.mipmap.check_empty);
                    }
                }

                // The progress layout always reads as waiting at zero progress with the paused
                // bar, whether the row is queued or preparing resources.
                itemNameTvUp.setText(oneData.title);
                itemContext3Tv.setVisibility(View.INVISIBLE);
                itemContext4Tv.setText(ResourceUtil.getString2(R.string.wmod_down_waiting));
                downProgressPb.setProgressDrawable(ResourceUtil.getDrawable2(R.drawable.xml_progressbar_gamepause));
                downProgressPb.setProgress(0);

                // Cover and icon taps take the start path of ItemClickListener, and taps elsewhere
                // on the row take the item-click or selection path; the waiting index travels as
                // state.
                itemIconIv.setOnClickListener(new ItemClickListener(position, oneData.gindex, oneData.idRecord, oneData.groupName, oneData.groupId, oneData.title, false, waitingIndex, oneData.isResInit));
                itemImg.setOnClickListener(new ItemClickListener(position, oneData.gindex, oneData.idRecord, oneData.groupName, oneData.groupId, oneData.title, false, waitingIndex, oneData.isResInit));
                itemView.setOnClickListener(new ItemClickListener(position, oneData.gindex, oneData.idRecord, oneData.groupName, oneData.groupId, oneData.title, false, waitingIndex, oneData.isResInit));
                itemView.setOnLongClickListener(new ItemLongClickListener(position, oneData.gindex, oneData.idRecord, oneData.groupId, waitingIndex, oneData.isResInit));
            }
        }
    }

    /**
     * Same walk as the other getSelected lists. Downloading rows add PLACEHOLDER_ID and finished
     * rows add their own groupId, as stored.
     */
    public List<String> getSelectedGroupIds() {
        List<String> groupIds = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if (selected[i]) {
                    if (i < DownManager.getInstance().getDownloadingList().size()) {
                        // items still downloading have no group id, so the placeholder is used
                        if (selected[i]) {
                            groupIds.add(PLACEHOLDER_ID);
                        }
                    } else {
                        int overIndex = i - DownManager.getInstance().getDownloadingList().size();
                        if (selected[i]) {
                            groupIds.add(DownManager.getInstance().getOverList().get(overIndex).groupId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupIds;
    }


    /**
     * Snapshot of a finished row taken at bind time; position is the finished-list index and state
     * the waiting-queue index, negative when not waiting.
     */
    public class ItemClickListener implements View.OnClickListener {
        int position;
        int gindex;
        String idRecord;
        String groupName, groupId, title;
        boolean isFinished;
        int state;
        boolean isResInit;
        // minimum time between two start clicks
        private static final int CLICK_INTERVAL_MS = 1000;

        public ItemClickListener(int position, int gindex, String idRecord, String groupName, String groupId, String title, boolean isFinished, int state, boolean isResInit) {
            this.position = position;
            this.gindex = gindex;
            this.idRecord = idRecord;
            this.groupName = groupName;
            this.groupId = groupId;
            this.title = title;
            this.isFinished = isFinished;
            this.state = state;
            this.isResInit = isResInit;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Cover and icon taps start the game only outside edit mode, at most once per
            // CLICK_INTERVAL_MS across all rows. Clicks at 5000 and 5600 ms send one start, since
            // 600 < 1000; a third at 6000 passes, because lastClickTime moves only on accepted
            // clicks and the gap is exactly 1000. In edit mode these taps do nothing.
            if (v.getId() == R.id.item_icon_iv || v.getId() == R.id.item_img) {
                if (listener != null && !editMode) {
                    long clickTime = System.currentTimeMillis();
                    if (clickTime - lastClickTime >= CLICK_INTERVAL_MS) {
                        Logger.debug(TAG, "onClickStartItem");
                        listener.onStartClick(position, gindex, idRecord, groupId, title);
                        lastClickTime = clickTime;
                    }else {
                        Logger.debug(TAG, "onClickStartItem cancel");
                    }
                }
            } else {
                if (!editMode) {
                    if (listener != null) {
                        listener.onItemClick(position, gindex,title, v);
                    }
                } else {
                    // A game that is waiting (state >= 0) or still preparing resources cannot be
                    // selected; a toast explains and the selection stays as it was.
                    if (state >= 0 || isResInit) {
                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.down_game_creating_res_cannot_delete));
                    } else {
                        if (selected != null) {
                            // Converts back to the adapter position: finished index 1 with 2
                            // downloading rows toggles selected[3], and adapter position 3 is
                            // rebound below.
                            selected[position + DownManager.getInstance().getDownloadingList().size()] = !selected[position + DownManager.getInstance().getDownloadingList().size()];
                        }
                        listener.onSelectionChanged(position);
                        notifyItemChanged(position + DownManager.getInstance().getDownloadingList().size());
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Snapshot like ItemClickListener, taken for the long-press path.
     */
    public class ItemLongClickListener implements View.OnLongClickListener {
        int position;
        int gindex;
        String idRecord;
        String groupId;
        int state;
        boolean isResInit;

        public ItemLongClickListener(int position, int gindex, String idRecord, String groupId, int state, boolean isResInit) {
            this.position = position;
            this.gindex = gindex;
            this.idRecord = idRecord;
            this.groupId = groupId;
            this.state = state;
            this.isResInit = isResInit;
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null && !editMode) {
                // The long-press action reaches the listener only outside edit mode, and only for
                // games neither waiting nor preparing resources.
                if (state < 0 && !isResInit) {
                    listener.onItemLongClick(position, gindex, idRecord, groupId);
                }
            }
            // Returns true in every case, so the press is consumed and no click follows it, even
            // when no callback was made.
            return true;
        }
    }
}
