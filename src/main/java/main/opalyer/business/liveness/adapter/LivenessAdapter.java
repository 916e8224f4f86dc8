/*
 * Drives a vertical list for a liveness screen: position 0 is a sign-in card, position 1 an
 * orange-coin header, positions 2 and 3 the daily and weekly progress headers with reward chests,
 * and every later position one task row. Owners push data in through the setters (value, config,
 * orange, tasks, sign info, game list), and most of them call notifyDataSetChanged. Binding reads
 * those shared adapter fields directly rather than holding per-row copies. Tasks are sorted into
 * three buckets by display type: rows come from one bucket, and the header chests come from the
 * daily and weekly buckets. Most user actions are forwarded to the OnLivenessListener. Tooltips,
 * the progress animation, the expand toggle, the coin pop window and the exchange web page are
 * handled here.
 */
package main.opalyer.business.liveness.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.TranBundleData;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.detailnewinfo.DetailNewInfoUtils;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;
import main.opalyer.business.liveness.dropmenu.DropMenu;
import main.opalyer.business.liveness.dropmenu.DropMenuItem;
import main.opalyer.business.liveness.popwindow.LivenessPopWindow;
import main.opalyer.business.liveness.widget.LivenessProgress;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.StringUtils;

/**
 * View types are layout resource ids, so the holder kind and the inflated layout are both chosen
 * from the one value that getItemViewType returns.
 */
public class LivenessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LivenessValueBean valueBean;
    private SignInfoBean signInfo;
    private SignInfoGameList signInfoGameList;
    private OnLivenessListener listener;
    private LivenessConfig config;
    private OrangeBean orange;

    /**
     * Last list passed to setTasks. classifyTasks iterates it, so it must be non-null whenever
     * setTasks runs.
     */
    private List<LivenessTaskBean> allTasks;
    /**
     * The three bucket lists are created once and then cleared and refilled in place on every
     * setTasks, so any reference handed out by the getters keeps showing the latest
     * classification.
     */
    private List<LivenessTaskBean> normalTasks = new ArrayList<>();
    private List<LivenessTaskBean> dayTasks = new ArrayList<>();
    private List<LivenessTaskBean> weekTasks = new ArrayList<>();
    /**
     * Holds the most recently shown tooltip, whether from a chest press or a sign-in day press.
     * Each show replaces it, and each release dismisses whichever menu is current at that moment.
     */
    public DropMenu dropMenu;
    /**
     * Kept on the adapter rather than on the holder, so the sign-in card's expanded or collapsed
     * state survives rebinding and holder recycling.
     */
    public boolean expanded = false;
    /**
     * Values the progress animation has reached so far for the daily and weekly bars. They only
     * ever count upward, so a later bind with a lower score leaves the bar where it is, and a
     * higher score animates only the difference.
     */
    private int dayProgress = 0;
    private int weekProgress = 0;
    /**
     * Used only to scroll back to the top when the sign-in card collapses; a null view simply
     * skips that scroll.
     */
    RecyclerView recyclerView;

    /**
     * context is cast to Activity by the progress animation and is used for inflation and view
     * creation, so it must be an Activity.
     */
    public LivenessAdapter(Context context, RecyclerView rc) {
        this.context = context;
        this.recyclerView = rc;
    }

    public void setListener(OnLivenessListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live bucket instance, not a copy, so its contents change on the next setTasks.
     */
    public List<LivenessTaskBean> getNormalTasks() {
        return normalTasks;
    }

    /**
     * The header rows read this bean directly for today's and this week's totals. Nothing shows in
     * those rows until both this and the config are set.
     */
    public void setValueBean(LivenessValueBean valueBean) {
        this.valueBean = valueBean;
        notifyDataSetChanged();
    }

    public LivenessValueBean getValueBean() {
        return valueBean;
    }

    /**
     * Supplies the daily and weekly targets and the chest thresholds. The targets become the
     * progress bar maxima and the divisors used for chest placement.
     */
    public void setConfig(LivenessConfig config) {
        this.config = config;
        notifyDataSetChanged();
    }

    /**
     * A null bean, or one without data, makes the coin row collapse to zero height on the next
     * bind.
     */
    public void setOrange(OrangeBean orange){
        this.orange = orange;
        notifyDataSetChanged();
    }

    public LivenessConfig getConfig() {
        return config;
    }

    public OrangeBean getOrange(){
        return orange;
    }

    public List<LivenessTaskBean> getDayTasks() {
        return dayTasks;
    }

    public List<LivenessTaskBean> getWeekTasks() {
        return weekTasks;
    }

    /**
     * The buckets are rebuilt before the refresh so that getItemCount already sees the new number
     * of normal tasks when the list asks for it.
     */
    public void setTasks(List<LivenessTaskBean> tasks) {
        this.allTasks = tasks;
        classifyTasks();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is itself a layout id, so it is inflated directly and then mapped to the holder
        // that knows that layout's views.
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == R.layout.liveness_signin_view) {
            return new SignInHolder(view);
        }
        else if (viewType == R.layout.orange_number_head) {
            return new ORANGEVH(view);
        }
        else if (viewType == R.layout.liveness_head_view) {
            return new LNHeadVh(view);
        } else {
            return new LNNormalVH(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Task rows subtract 4 to skip the four fixed rows, so
        // adapter position 4 shows normalTasks[0] and position 11 shows normalTasks[7].
        if (holder instanceof SignInHolder) {
            ((SignInHolder) holder).bindData();
        }
        else if(holder instanceof  ORANGEVH){
            ((ORANGEVH) holder).bindOrange(holder.itemView);
        }
        else if (holder instanceof LNHeadVh) {
            ((LNHeadVh) holder).bindChest(position);
        } else {
            ((LNNormalVH) holder).bindTask(position - 4);
        }
    }

    @Override
    public int getItemCount() {
        // With no normal tasks the list is empty, fixed rows included; otherwise the four fixed
        // rows come first. Example: eight normal tasks give 12 items, positions 0 to 11.
        return normalTasks.size() == 0 ? 0 : normalTasks.size() + 4;
    }

    /**
     * Splits by fixed index ranges instead of by type: the first eight items, the next three, then
     * the rest. It swaps the fields for views backed by allTasks, and needs at least eleven items
     * or subList throws.
     */
    private void splitTasks() {
        normalTasks = allTasks.subList(0, 8);
        dayTasks = allTasks.subList(8, 11);
        weekTasks = allTasks.subList(11, allTasks.size());
    }

    /**
     * Buckets allTasks by displayType and keeps the incoming order within each bucket: 1 goes to
     * rows, 2 to daily chests and 3 to weekly chests. Any other value is dropped from every
     * bucket.
     */
    private void classifyTasks() {
        if (normalTasks == null || dayTasks == null || weekTasks == null) {
            return;
        }
        // Clearing first keeps repeated calls from appending duplicates to the same list
        // instances.
        normalTasks.clear();
        dayTasks.clear();
        weekTasks.clear();
        for (int i = 0; i < allTasks.size(); i++) {
            LivenessTaskBean taskBean = allTasks.get(i);
            if (taskBean.displayType == 1) {
                normalTasks.add(taskBean);
            } else if (taskBean.displayType == 2) {
                dayTasks.add(taskBean);
            } else if (taskBean.displayType == 3) {
                weekTasks.add(taskBean);
            }
        }
    }

    /**
     * 进度条逐步增长动画，type为1时使用每日计数，否则使用每周计数
     */
    private void animateProgress(final LivenessProgress pb, int type, final int score) {
        try {
            // A background thread raises the shared counter by one per tick and posts each value
            // to the UI thread. Daily ticks are 10 ms and weekly ticks 3 ms, so rising from 0 to
            // 60 takes roughly 600 ms daily or 180 ms weekly, plus scheduling delay.
            if (type == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (dayProgress < score) {
                            SystemClock.sleep(10);
                            final int value;
                            // The lock and the re-check let threads started by successive binds
                            // share one counter. Each value is claimed by one thread only, and
                            // none of them pushes the counter past its own score.
                            synchronized (LivenessAdapter.this) {
                                if (dayProgress >= score) {
                                    break;
                                }
                                // Copied into a final local before posting, because the counter
                                // may move again before the UI runnable runs.
                                value = ++dayProgress;
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pb.setProgress(value);
                                }
                            });
                        }
                    }
                }).start();

            } else {
                // Any type other than 1 uses the weekly counter and the shorter tick; bindChest
                // passes its position 3 here.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (weekProgress < score) {
                            SystemClock.sleep(3);
                            final int value;
                            synchronized (LivenessAdapter.this) {
                                if (weekProgress >= score) {
                                    break;
                                }
                                value = ++weekProgress;
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pb.setProgress(value);
                                }
                            });
                        }
                    }
                }).start();
            }
        } catch (OutOfMemoryError error) {
            // Starting a thread can throw OutOfMemoryError. It is only logged, so the bar then
            // keeps its previous value.
            error.printStackTrace();
        }
    }

    /**
     * 打开网页
     */
    private void openWebPage(String url) {
        // The web screen's arguments travel as one serializable TranBundleData under the key
        // extra_bundle. It carries the url and the app name string.
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceUtil.getString2(R.string.app_name)));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /* *
    *@Description: 我的橙子
    */
    class ORANGEVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orange_tips)
        TextView mTvOrangeTips;
        @BindView(R.id.tv_orange_number)
        TextView mTvOrangeNumber;
        @BindView(R.id.orange_layout)
        RelativeLayout mOrangeLayout;

        public ORANGEVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the row with the coin count once orange data has arrived. Otherwise the row
         * collapses to zero height, so position 1 takes no space until setOrange delivers data.
         */
        public void bindOrange(final View itemView) {
            if (orange != null && orange.getData() != null) {
                showView(itemView);
                mTvOrangeNumber.setText(orange.getData().orangeCoin);
            }else {
                hideView(itemView);
            }
        }

        @OnClick({2131758573, 2131758575, 2131758576})
        public void onViewClicked(View view) {
            // Nothing responds until setOrange has supplied a bean. Only the coin number and the
            // exchange entry have actions; other ids fall through the switch.
            if (orange == null)
                return;
            switch (view.getId()) {
                case R.id.tv_orange_number:
                    new LivenessPopWindow(context).show();
                    break;
                case R.id.tv_exchange_welfare:
                    // Opens the url carried in the orange data in the in-app web screen.
                    openWebPage(orange.getData().mUrl);
                    break;
            }
        }
    }

    /**
     * 隐藏view
     */
    private void hideView(View itemView) {
        // Both visibility and layout params change so the row truly occupies zero height. showView
        // sets the params back to full width and wrap-content height.
        itemView.setVisibility(View.GONE);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 显示view
     */
    private void showView(View itemView) {
        itemView.setVisibility(View.VISIBLE);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Header row reused for position 2, today, and position 3, this week. It draws one progress
     * bar scaled to that period's target and places up to three chest icons along it, each with
     * its threshold label in a parallel container.
     */
    class LNHeadVh extends RecyclerView.ViewHolder {
        @BindView(R.id.container_layout)
        RelativeLayout mContainer;
        @BindView(R.id.tv_display_day_liveness)
        TextView mTvDisplay;
        @BindView(R.id.tv_today_liveness)
        TextView mTvLiveness;
        @BindView(R.id.iv_back)
        ImageView mTvBack;
        @BindView(R.id.chest_container_layout)
        RelativeLayout mChestLayout;
        @BindView(R.id.chest_unopen_rl)
        RelativeLayout mChestUnopenLayout;
        @BindView(R.id.liveness_pb)
        LivenessProgress mLivenessPb;
        @BindView(R.id.chest_tip_layout)
        RelativeLayout mChestTipLayout;

        public LNHeadVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Does nothing until both setValueBean and setConfig have supplied data, so a recycled
         * view keeps whatever it showed before.
         */
        public void bindChest(int position) {
            if (valueBean == null) {
                return;
            }
            if (config == null) {
                return;
            }
            // Chest offsets are measured against the screen width minus 10 dp on each side.
            // Example: a 1080 px screen at density 3 gives 1080 - 2 * 30 = 1020 px.
            int width = ScreenUtil.getScreenWidth(context) - CommonUtils.dpToPx(context, 10.0f) * 2;
            // Both containers are emptied first because every bind creates fresh icons and labels;
            // without this, rebinding would stack duplicates.
            mChestLayout.removeAllViews();
            mChestTipLayout.removeAllViews();
            switch (position) {
                case 2:
                    // The bar's max is the daily target, so the animated value is the raw daily
                    // liveness.
                    mLivenessPb.setMax(config.todayConfig.dayValue);
                    mTvDisplay.setText(valueBean.today + "/" + config.todayConfig.dayValue + ResourceUtil.getString2(R.string.liveness_title));
                    animateProgress(mLivenessPb, 1, valueBean.today);
                    mTvLiveness.setText(ResourceUtil.getString2(R.string.liveness_today));
                    // Tab index 0 stands for the daily view and 1 for the weekly view when passed
                    // to onTabSelected.
                    mTvLiveness.setOnClickListener(new TabClickListener(0));
                    // One chest is drawn per daily task, matched to a configured threshold by
                    // index: 0 uses first, 1 uses two and 2 uses three. The inner switch handles
                    // only these three indices.
                    for (int i = 0; i < dayTasks.size(); i++) {
                        ImageView imageView = new ImageView(context);
                        TextView tipView = new TextView(context);
                        tipView.setGravity(Gravity.CENTER);
                        tipView.setTextColor(ResourceUtil.getColor2(R.color.color_FEAC28));
                        // Icon and label are 28 dp squares given the same left margin, so each
                        // label lines up with its chest in the separate tip container.
                        RelativeLayout.LayoutParams layoutTipParams = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 28.0f), CommonUtils.dpToPx(context, 28.0f));
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 28.0f), CommonUtils.dpToPx(context, 28.0f));
                        LivenessTaskBean task = dayTasks.get(i);
                        switch (i) {
                            case 0:
                                // Chest states depend on unclaimed and the threshold. Unclaimed 0
                                // with the threshold reached gives a coloured closed chest that
                                // claims on click. Below the threshold it gives a grey closed
                                // chest that shows the task tip while pressed. Any other unclaimed
                                // value gives an opened grey chest.
                                if (task.unclaimed == 0) {
                                    if (valueBean.today >= config.todayConfig.dayList.first) {
                                        imageView.setImageResource(R.mipmap.no_open_colour_one);
                                        imageView.setOnClickListener(new ChestClickListener(i, 1, task));
                                    } else {
                                        imageView.setImageResource(R.mipmap.no_open_gray_one);
                                        setChestTouchListener(imageView, task);
                                    }
                                } else {
                                    imageView.setImageResource(R.mipmap.is_open_gray_one);
                                    imageView.setOnClickListener(new ChestClickListener(i, 1, task));
                                }
                                tipView.setText(StringUtils.formatCount(config.todayConfig.dayList.first));
                                // The left margin is the threshold's share of the target times the
                                // usable width. Example: threshold 30 of target 100 on 1020 px
                                // gives (int)(1020 * 0.3) = 306 px.
                                layout.setMargins((int) (width * (config.todayConfig.dayList.first * 1.0 / config.todayConfig.dayValue)), 0, 0, 0);
                                layoutTipParams.setMargins((int) (width * (config.todayConfig.dayList.first * 1.0 / config.todayConfig.dayValue)), 0, 0, 0);
                                break;
                            case 1:
                                if (task.unclaimed == 0) {
                                    if (valueBean.today >= config.todayConfig.dayList.two) {
                                        imageView.setImageResource(R.mipmap.no_open_colour_two);
                                        imageView.setOnClickListener(new ChestClickListener(i, 1, task));
                                    } else {
                                        imageView.setImageResource(R.mipmap.no_open_gray_two);
                                        setChestTouchListener(imageView, task);
                                    }
                                } else {
                                    imageView.setImageResource(R.mipmap.is_open_gray_two);
                                    imageView.setOnClickListener(new ChestClickListener(i, 1, task));
                                }
                                tipView.setText(StringUtils.formatCount(config.todayConfig.dayList.two));
                                layoutTipParams.setMargins((int) (width * (config.todayConfig.dayList.two * 1.0 / config.todayConfig.dayValue)), 0, 0, 0);
                                layout.setMargins((int) (width * (config.todayConfig.dayList.two * 1.0 / config.todayConfig.dayValue)), 0, 0, 0);
                                break;
                            case 2:
                                if (task.unclaimed == 0) {
                                    if (valueBean.today >= config.todayConfig.dayList.three) {
                                        imageView.setImageResource(R.mipmap.no_open_colour_three);
                                        imageView.setOnClickListener(new ChestClickListener(i, 1, task));
                                    } else {
                                        imageView.setImageResource(R.mipmap.no_open_gray_three);
                                        setChestTouchListener(imageView, task);
                                    }
                                } else {
                                    imageView.setImageResource(R.mipmap.is_open_gray_three);
                                    imageView.setOnClickListener(new ChestClickListener(i, 1, task));
                                }
                                tipView.setText(StringUtils.formatCount(config.todayConfig.dayList.three));
                                layoutTipParams.setMargins((int) (width * (config.todayConfig.dayList.three * 1.0 / config.todayConfig.dayValue)), 0, 0, 0);
                                layout.setMargins((int) (width * (config.todayConfig.dayList.three * 1.0 / config.todayConfig.dayValue)), 0, 0, 0);
                                break;
                        }
                        mChestLayout.addView(imageView, layout);
                        mChestTipLayout.addView(tipView, layoutTipParams);
                    }
                    break;
                case 3:
                    mLivenessPb.setMax(config.weekConfig.weekValue);
                    mTvDisplay.setText(valueBean.week + "/" + config.weekConfig.weekValue + ResourceUtil.getString2(R.string.liveness_title));
                    // position is 3 here, which animateProgress treats as weekly because it is not
                    // 1.
                    animateProgress(mLivenessPb, position, valueBean.week);
                    mTvLiveness.setText(ResourceUtil.getString2(R.string.liveness_toweek));
                    mTvLiveness.setOnClickListener(new TabClickListener(1));
                    // Weekly chests follow the same state rules as the daily ones, but compare
                    // against the week total and pass rewardType 2 instead of 1.
                    for (int i = 0; i < weekTasks.size(); i++) {
                        ImageView imageView = new ImageView(context);
                        TextView tipView = new TextView(context);
                        tipView.setGravity(Gravity.CENTER);
                        tipView.setTextColor(ResourceUtil.getColor2(R.color.color_FEAC28));
                        RelativeLayout.LayoutParams layoutTipParams = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 28.0f), CommonUtils.dpToPx(context, 28.0f));
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 28.0f), CommonUtils.dpToPx(context, 28.0f));
                        LivenessTaskBean task = weekTasks.get(i);
                        switch (i) {
                            case 0:
                                if (task.unclaimed == 0) {
                                    if (valueBean.week >= config.weekConfig.weekList.first) {
                                        imageView.setImageResource(R.mipmap.no_open_colour_one);
                                        imageView.setOnClickListener(new ChestClickListener(i, 2, task));
                                    } else {
                                        imageView.setImageResource(R.mipmap.no_open_gray_one);
                                        setChestTouchListener(imageView, task);
                                    }
                                } else {
                                    imageView.setImageResource(R.mipmap.is_open_gray_one);
                                    imageView.setOnClickListener(new ChestClickListener(i, 2, task));
                                }
                                tipView.setText(StringUtils.formatCount(config.weekConfig.weekList.first));
                                layout.setMargins((int) (width * (config.weekConfig.weekList.first * 1.0 / config.weekConfig.weekValue)), 0, 0, 0);
                                layoutTipParams.setMargins((int) (width * (config.weekConfig.weekList.first * 1.0 / config.weekConfig.weekValue)), 0, 0, 0);
                                break;
                            case 1:
                                if (task.unclaimed == 0) {
                                    if (valueBean.week >= config.weekConfig.weekList.two) {
                                        imageView.setImageResource(R.mipmap.no_open_colour_two);
                                        imageView.setOnClickListener(new ChestClickListener(i, 2, task));
                                    } else {
                                        imageView.setImageResource(R.mipmap.no_open_gray_two);
                                        setChestTouchListener(imageView, task);
                                    }
                                } else {
                                    imageView.setImageResource(R.mipmap.is_open_gray_two);
                                    imageView.setOnClickListener(new ChestClickListener(i, 2, task));
                                }
                                tipView.setText(StringUtils.formatCount(config.weekConfig.weekList.two));
                                layout.setMargins((int) (width * (config.weekConfig.weekList.two * 1.0 / config.weekConfig.weekValue)), 0, 0, 0);
                                layoutTipParams.setMargins((int) (width * (config.weekConfig.weekList.two * 1.0 / config.weekConfig.weekValue)), 0, 0, 0);
                                break;
                            case 2:
                                if (task.unclaimed == 0) {
                                    if (valueBean.week >= config.weekConfig.weekList.three) {
                                        imageView.setImageResource(R.mipmap.no_open_colour_three);
                                        imageView.setOnClickListener(new ChestClickListener(i, 2, task));
                                    } else {
                                        imageView.setImageResource(R.mipmap.no_open_gray_three);
                                        setChestTouchListener(imageView, task);
                                    }
                                } else {
                                    imageView.setImageResource(R.mipmap.is_open_gray_three);
                                    imageView.setOnClickListener(new ChestClickListener(i, 2, task));
                                }
                                tipView.setText(StringUtils.formatCount(config.weekConfig.weekList.three));
                                // The last weekly chest is pinned to the right edge with a 3 dp
                                // inset instead of a proportional margin.
                                layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                layoutTipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                layout.setMargins(0, 0, CommonUtils.dpToPx(context, 3.0f), 0);
                                layoutTipParams.setMargins(0, 0, CommonUtils.dpToPx(context, 3.0f), 0);
                                break;
                        }
                        mChestLayout.addView(imageView, layoutTipParams);
                        mChestTipLayout.addView(tipView, layout);
                    }
                    break;
            }
        }

        /**
         * 宝箱点击弹出文本
         */
        private void setChestTouchListener(final ImageView imageView, final LivenessTaskBean task) {
            // Used for chests not yet reached instead of a click listener. The task tip appears
            // while the finger is down and disappears on release or cancel. Returning true
            // consumes the whole gesture, so no click fires.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            showChestTip(imageView, task);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            hideChestTip();
                            break;
                    }
                    return true;
                }
            });
        }

        /**
         * 显示宝箱文字
         */
        private void showChestTip(ImageView imageView, LivenessTaskBean task) {
            // Builds a new DropMenu on every press and stores it in the adapter-wide field, which
            // is what hideChestTip later dismisses.
            dropMenu = new DropMenu(context);
            ArrayList<DropMenuItem> tips = new ArrayList<>();
            tips.add(new DropMenuItem(1, task.tips));
            dropMenu.setItems(tips);
            dropMenu.showAsDropDown(imageView, true);
        }

        /**
         * 隐藏宝箱文字
         */
        private void hideChestTip() {
            // Relies on showChestTip having set dropMenu during the same gesture's ACTION_DOWN.
            if (dropMenu.isShowing()) {
                dropMenu.dismiss();
            }
        }

        /**
         * 导航处理
         */
        public class TabClickListener implements View.OnClickListener {
            private int tabIndex;

            public TabClickListener(int tabIndex) {
                this.tabIndex = tabIndex;
            }

            @Override
            public void onClick(View v) {
                // Clicks are ignored until setListener has been called. Every listener callback in
                // this adapter follows the same rule.
                if (listener == null) {
                    return;
                }
                listener.onTabSelected(tabIndex);
            }
        }

        /**
         * position is the chest's index within its daily or weekly list. rewardType is 1 for daily
         * chests and 2 for weekly ones.
         */
        public class ChestClickListener implements View.OnClickListener {
            private int position;
            private int rewardType;
            private LivenessTaskBean task;

            public ChestClickListener(int position, int rewardType, LivenessTaskBean task) {
                this.position = position;
                this.rewardType = rewardType;
                this.task = task;
            }

            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // A claimed chest shows a toast and is not forwarded. Chests below their threshold
                // never get this listener, since they use the press tip instead.
                if (task.unclaimed == 1) {
                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.chest_reward_appeat));
                    return;
                }
                listener.onTaskClick(position, rewardType, task.taskType);
            }
        }
    }

    class LNNormalVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_liveness_task_icon)
        ImageView mIvTaskIcon;
        @BindView(R.id.tv_task_name)
        TextView mTvTaskName;
        @BindView(R.id.tv_task_decription)
        TextView mTvTaskDecription;
        @BindView(R.id.tv_task_status)
        TextView mTvTaskStatus;

        public LNNormalVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is an index into normalTasks, already offset by 4. An index beyond the list
         * leaves the row's previous content untouched.
         */
        public void bindTask(int position) {
            if (position < normalTasks.size()) {
                LivenessTaskBean task = normalTasks.get(position);
                // getTaskIcon returns 0 for task types it does not map.
                mIvTaskIcon.setImageResource(getTaskIcon(task.taskType));
                mTvTaskName.setText(task.taskName);
                // Descriptions are templates split on the marker xx. Without a score only active
                // is inserted, so the template needs at least one marker. With a score, active and
                // integral fill two markers. Example: A xx B xx C yields A + active + B + integral
                // + C.
                if (task.integral == 0) {
                    // For type 3 the maxClaim count and the times unit are appended before
                    // splitting, so they end up in the part after the first marker.
                    String text = task.taskType == 3 ? ResourceUtil.getString2(R.string.liveness_task_other_description_no_score) + task.maxClaim + ResourceUtil.getString2(R.string.detail_ci) : ResourceUtil.getString2(R.string.liveness_task_description_no_score);
                    String[] strs = text.split("xx");
                    mTvTaskDecription.setText(strs[0] + task.active + strs[1]);
                } else {
                    String text = task.taskType == 3 ? ResourceUtil.getString2(R.string.liveness_task_other_description) : ResourceUtil.getString2(R.string.liveness_task_description);
                    String[] strs = text.split("xx");
                    mTvTaskDecription.setText(strs[0] + task.active + strs[1] + task.integral + strs[2]);
                }
                // status 0 means not completed. Otherwise unclaimed 0 offers the claim button and
                // any other value shows it as received. Only the claim state is enabled, and a
                // disabled TextView does not deliver clicks, so the listener below fires only for
                // claimable rows.
                if (task.status == 0) {
                    mTvTaskStatus.setEnabled(false);
                    mTvTaskStatus.setText(ResourceUtil.getString2(R.string.liveness_task_no_complete));
                    mTvTaskStatus.setTextColor(ResourceUtil.getColor2(R.color.color_9b9b9b));
                } else {
                    if (task.unclaimed == 0) {
                        mTvTaskStatus.setEnabled(true);
                        mTvTaskStatus.setText(ResourceUtil.getString2(R.string.liveness_task_reward_receive));
                        mTvTaskStatus.setTextColor(ResourceUtil.getColor2(R.color.color_FEAC28));
                    } else {
                        mTvTaskStatus.setEnabled(false);
                        mTvTaskStatus.setText(ResourceUtil.getString2(R.string.liveness_task_reward_is_receive));
                        mTvTaskStatus.setTextColor(ResourceUtil.getColor2(R.color.color_9b9b9b));
                    }
                }
                // rewardType 0 marks a task row, as distinct from 1 and 2 used by the chests;
                // position is the task's index in normalTasks.
                mTvTaskStatus.setOnClickListener(new TaskClickListener(position, 0, task));
            }
        }

        public class TaskClickListener implements View.OnClickListener {
            private int position;
            private int rewardType;
            private LivenessTaskBean task;

            public TaskClickListener(int position, int rewardType, LivenessTaskBean task) {
                this.position = position;
                this.rewardType = rewardType;
                this.task = task;
            }

            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onTaskClick(position, rewardType, task.taskType);
            }
        }
    }

    /**
     * Maps a task type to its icon resource. Types not listed in the switch return 0.
     */
    private int getTaskIcon(int type) {
        int resId = 0;
        switch (type) {
            case 0:
                resId = R.mipmap.liveness_login;
                break;
            case 1:
                resId = R.mipmap.liveness_browse;
                break;
            case 2:
                resId = R.mipmap.liveness_share;
                break;
            case 3:
                resId = R.mipmap.liveness_friend;
                break;
            case 4:
                resId = R.mipmap.liveness_comment;
                break;
            case 5:
                resId = R.mipmap.liveness_send_flowers;
                break;
            case 6:
                resId = R.mipmap.liveness_send_flower;
                break;
            case 13:
                resId = R.mipmap.liveness_badge;
                break;
        }
        return resId;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 2 and 3 share the header layout; bindChest tells them apart by the position it
        // receives.
        if (position == 0) {
            return R.layout.liveness_signin_view;
        }else if(position == 1){
            return  R.layout.orange_number_head;        }
        else if (position == 2 || position == 3) {
            return R.layout.liveness_head_view;
        } else {
            return R.layout.item_liveness_task_layout;
        }
    }

    /**
     * Callbacks through which the screen owner handles every action needing data or navigation.
     * Positions passed are indices into the task list, a chest list or the four game slots.
     */
    public interface OnLivenessListener {
        void onTabSelected(int tabIndex);
        /**
         * rewardType is 0 for a task row, 1 for a daily chest and 2 for a weekly chest.
         */
        void onTaskClick(int position, int rewardType, int taskType);
        void onSignInClick();
        void onGameClick(int position);
        void onGameNameClick(int position);
        void onHistoryClick();
        void onHelpClick();
    }

    /***************签到数据定义*******************************************************************/
    public class SignInHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.liveness_signin_down_ll)
        LinearLayout llDown;
        @BindView(R.id.liveness_signin_down_img)
        ImageView imgDown;
        @BindView(R.id.liveness_signin_title_txt)
        TextView txtSignTitle;
        @BindView(R.id.game_ll_top)
        LinearLayout llTop;
        @BindView(R.id.liveness_signin_day1_ll)
        LinearLayout llDayOne;
        @BindView(R.id.liveness_signin_day2_ll)
        LinearLayout llDayTwo;
        @BindView(R.id.liveness_signin_day3_ll)
        LinearLayout llDayThree;
        @BindView(R.id.liveness_signin_day4_ll)
        LinearLayout llDayFour;
        @BindView(R.id.liveness_signin_day5_ll)
        LinearLayout llDayFive;
        @BindView(R.id.liveness_signin_day6_ll)
        LinearLayout llDaySix;
        @BindView(R.id.liveness_signin_day7_ll)
        LinearLayout llDaySeven;
        @BindView(R.id.liveness_signin_title_center_txt)
        TextView txtSignTitleCenter;
        @BindView(R.id.liveness_signin_sign_txt)
        TextView txtSignIn;
        @BindView(R.id.liveness_signin_content_txt)
        TextView txtSignContent;
        @BindView(R.id.game_ll_btm)
        LinearLayout llBtm;
        @BindView(R.id.liveness_signin_game1_ll)
        LinearLayout llGmae1;
        @BindView(R.id.liveness_signin_game2_ll)
        LinearLayout llGmae2;
        @BindView(R.id.liveness_signin_game3_ll)
        LinearLayout llGmae3;
        @BindView(R.id.liveness_signin_game4_ll)
        LinearLayout llGmae4;
        @BindView(R.id.liveness_signin_line_view)
        View viewLine;
        @BindView(R.id.liveness_signin_history_txt)
        TextView txtSignHistory;
        @BindView(R.id.liveness_signin_history_rl)
        RelativeLayout rlHistory;
        @BindView(R.id.liveness_signin_time_txt)
        TextView txtSignTime;
        @BindView(R.id.signin_helpcenter_ll)
        LinearLayout llHelpCenter;
        @BindView(R.id.signin_help_ll)
        LinearLayout llHelp;

        /**
         * Views for the four game slots, each looked up inside its own included card layout. The
         * arrays hold the pieces that bindData hands to bindGameItem by slot index.
         */
        CardView gameCard1;
        ImageView gameImg1;
        View gameImgBack1;
        TextView gameName1;
        public TextView[] gameTimeTexts = new TextView[4];
        public ImageView[] gameTimeImages = new ImageView[4];
        public TextView[] gameContentTexts = new TextView[4];
        ImageView gameLock1;

        CardView gameCard2;
        ImageView gameImg2;
        View gameImgBack2;
        TextView gameName2;
        ImageView gameLock2;

        CardView gameCard3;
        ImageView gameImg3;
        View gameImgBack3;
        TextView gameName3;
        ImageView gameLock3;

        CardView gameCard4;
        ImageView gameImg4;
        View gameImgBack4;
        TextView gameName4;
        ImageView gameLock4;

        /**
         * Seven-entry arrays with one slot per streak day, so binding can address day n by index
         * instead of by separate fields.
         */
        LinearLayout[] dayScoreLayouts = new LinearLayout[7];
        ImageView[] dayImages = new ImageView[7];
        TextView[] dayScores = new TextView[7];
        View[] dayLeftLines = new View[7];
        View[] dayRightLines = new View[7];
        View[] dayChooseImages = new View[7];
        TextView[] dayInfos = new TextView[7];

        public SignInHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Every day cell includes the same layout, so identical ids are resolved inside each
            // cell's container rather than on the whole item.
            dayScoreLayouts[0] = (LinearLayout) llDayOne.findViewById(R.id.sign_title_score_ll);   //每周签到分数容器
            dayScoreLayouts[1] = (LinearLayout) llDayTwo.findViewById(R.id.sign_title_score_ll);
            dayScoreLayouts[2] = (LinearLayout) llDayThree.findViewById(R.id.sign_title_score_ll);
            dayScoreLayouts[3] = (LinearLayout) llDayFour.findViewById(R.id.sign_title_score_ll);
            dayScoreLayouts[4] = (LinearLayout) llDayFive.findViewById(R.id.sign_title_score_ll);
            dayScoreLayouts[5] = (LinearLayout) llDaySix.findViewById(R.id.sign_title_score_ll);
            dayScoreLayouts[6] = (LinearLayout) llDaySeven.findViewById(R.id.sign_title_score_ll);
            dayScores[0] = (TextView) llDayOne.findViewById(R.id.sign_title_score_txt);        //每周签到分数
            dayScores[1] = (TextView) llDayTwo.findViewById(R.id.sign_title_score_txt);
            dayScores[2] = (TextView) llDayThree.findViewById(R.id.sign_title_score_txt);
            dayScores[3] = (TextView) llDayFour.findViewById(R.id.sign_title_score_txt);
            dayScores[4] = (TextView) llDayFive.findViewById(R.id.sign_title_score_txt);
            dayScores[5] = (TextView) llDaySix.findViewById(R.id.sign_title_score_txt);
            dayScores[6] = (TextView) llDaySeven.findViewById(R.id.sign_title_score_txt);
            dayImages[0] = (ImageView) llDayOne.findViewById(R.id.sign_title_score_img);      //每周签到分数图标
            dayImages[1] = (ImageView) llDayTwo.findViewById(R.id.sign_title_score_img);
            dayImages[2] = (ImageView) llDayThree.findViewById(R.id.sign_title_score_img);
            dayImages[3] = (ImageView) llDayFour.findViewById(R.id.sign_title_score_img);
            dayImages[4] = (ImageView) llDayFive.findViewById(R.id.sign_title_score_img);
            dayImages[5] = (ImageView) llDaySix.findViewById(R.id.sign_title_score_img);
            dayImages[6] = (ImageView) llDaySeven.findViewById(R.id.sign_title_score_img);
            dayLeftLines[0] = (View) llDayOne.findViewById(R.id.sing_choose_view_left);     //左右线
            dayLeftLines[1] = (View) llDayTwo.findViewById(R.id.sing_choose_view_left);
            dayLeftLines[2] = (View) llDayThree.findViewById(R.id.sing_choose_view_left);
            dayLeftLines[3] = (View) llDayFour.findViewById(R.id.sing_choose_view_left);
            dayLeftLines[4] = (View) llDayFive.findViewById(R.id.sing_choose_view_left);
            dayLeftLines[5] = (View) llDaySix.findViewById(R.id.sing_choose_view_left);
            dayLeftLines[6] = (View) llDaySeven.findViewById(R.id.sing_choose_view_left);
            dayRightLines[0] = (View) llDayOne.findViewById(R.id.sing_choose_view_right);
            dayRightLines[1] = (View) llDayTwo.findViewById(R.id.sing_choose_view_right);
            dayRightLines[2] = (View) llDayThree.findViewById(R.id.sing_choose_view_right);
            dayRightLines[3] = (View) llDayFour.findViewById(R.id.sing_choose_view_right);
            dayRightLines[4] = (View) llDayFive.findViewById(R.id.sing_choose_view_right);
            dayRightLines[5] = (View) llDaySix.findViewById(R.id.sing_choose_view_right);
            dayRightLines[6] = (View) llDaySeven.findViewById(R.id.sing_choose_view_right);
            dayChooseImages[0] = (View) llDayOne.findViewById(R.id.sing_choose_img);   //中间空心
            dayChooseImages[1] = (View) llDayTwo.findViewById(R.id.sing_choose_img);
            dayChooseImages[2] = (View) llDayThree.findViewById(R.id.sing_choose_img);
            dayChooseImages[3] = (View) llDayFour.findViewById(R.id.sing_choose_img);
            dayChooseImages[4] = (View) llDayFive.findViewById(R.id.sing_choose_img);
            dayChooseImages[5] = (View) llDaySix.findViewById(R.id.sing_choose_img);
            dayChooseImages[6] = (View) llDaySeven.findViewById(R.id.sing_choose_img);
            dayInfos[0] = (TextView) llDayOne.findViewById(R.id.sing_day_info_txt);      //第几天
            dayInfos[1] = (TextView) llDayTwo.findViewById(R.id.sing_day_info_txt);
            dayInfos[2] = (TextView) llDayThree.findViewById(R.id.sing_day_info_txt);
            dayInfos[3] = (TextView) llDayFour.findViewById(R.id.sing_day_info_txt);
            dayInfos[4] = (TextView) llDayFive.findViewById(R.id.sing_day_info_txt);
            dayInfos[5] = (TextView) llDaySix.findViewById(R.id.sing_day_info_txt);
            dayInfos[6] = (TextView) llDaySeven.findViewById(R.id.sing_day_info_txt);
            // The first day has no predecessor and the last no successor, so their outer connector
            // lines are hidden once for the holder's lifetime.
            dayLeftLines[0].setVisibility(View.GONE);
            dayRightLines[6].setVisibility(View.GONE);

            gameCard1 = (CardView) llGmae1.findViewById(R.id.game_cardview);
            gameCard2 = (CardView) llGmae2.findViewById(R.id.game_cardview);
            gameCard3 = (CardView) llGmae3.findViewById(R.id.game_cardview);
            gameCard4 = (CardView) llGmae4.findViewById(R.id.game_cardview);

            gameImg1 = (ImageView) llGmae1.findViewById(R.id.liveness_signin_item_gameimg);
            gameImg2 = (ImageView) llGmae2.findViewById(R.id.liveness_signin_item_gameimg);
            gameImg3 = (ImageView) llGmae3.findViewById(R.id.liveness_signin_item_gameimg);
            gameImg4 = (ImageView) llGmae4.findViewById(R.id.liveness_signin_item_gameimg);

            gameLock1 = (ImageView) llGmae1.findViewById(R.id.liveness_signin_item_gamelock);
            gameLock2 = (ImageView) llGmae2.findViewById(R.id.liveness_signin_item_gamelock);
            gameLock3 = (ImageView) llGmae3.findViewById(R.id.liveness_signin_item_gamelock);
            gameLock4 = (ImageView) llGmae4.findViewById(R.id.liveness_signin_item_gamelock);

            gameImgBack1 = llGmae1.findViewById(R.id.liveness_signin_item_gameimg_back);
            gameImgBack2 = llGmae2.findViewById(R.id.liveness_signin_item_gameimg_back);
            gameImgBack3 = llGmae3.findViewById(R.id.liveness_signin_item_gameimg_back);
            gameImgBack4 = llGmae4.findViewById(R.id.liveness_signin_item_gameimg_back);

            gameTimeTexts[0] = (TextView) llGmae1.findViewById(R.id.liveness_signin_item_gametime_txt);
            gameTimeTexts[1] = (TextView) llGmae2.findViewById(R.id.liveness_signin_item_gametime_txt);
            gameTimeTexts[2] = (TextView) llGmae3.findViewById(R.id.liveness_signin_item_gametime_txt);
            gameTimeTexts[3] = (TextView) llGmae4.findViewById(R.id.liveness_signin_item_gametime_txt);

            gameTimeImages[0] = (ImageView) llGmae1.findViewById(R.id.liveness_time_img);
            gameTimeImages[1] = (ImageView) llGmae2.findViewById(R.id.liveness_time_img);
            gameTimeImages[2] = (ImageView) llGmae3.findViewById(R.id.liveness_time_img);
            gameTimeImages[3] = (ImageView) llGmae4.findViewById(R.id.liveness_time_img);

            gameName1 = (TextView) llGmae1.findViewById(R.id.liveness_signin_item_gamename_txt);
            gameName2 = (TextView) llGmae2.findViewById(R.id.liveness_signin_item_gamename_txt);
            gameName3 = (TextView) llGmae3.findViewById(R.id.liveness_signin_item_gamename_txt);
            gameName4 = (TextView) llGmae4.findViewById(R.id.liveness_signin_item_gamename_txt);

            gameContentTexts[0] = (TextView) llGmae1.findViewById(R.id.liveness_signin_item_gamecontent_txt);
            gameContentTexts[1] = (TextView) llGmae2.findViewById(R.id.liveness_signin_item_gamecontent_txt);
            gameContentTexts[2] = (TextView) llGmae3.findViewById(R.id.liveness_signin_item_gamecontent_txt);
            gameContentTexts[3] = (TextView) llGmae4.findViewById(R.id.liveness_signin_item_gamecontent_txt);

            // 签到默认显示
            dayImages[0].setImageResource(R.mipmap.livenessscore);
            // Day rewards are fixed texts: points on days 1 to 3, 5 and 6, and a gift with the
            // free label on days 4 and 7. setupDayTouch gives exactly those two gift days an
            // arrowed tip.
            dayImages[1].setImageResource(R.mipmap.livenessscore);
            dayImages[2].setImageResource(R.mipmap.livenessscore);
            dayImages[3].setImageResource(R.mipmap.livenessgift);
            dayImages[4].setImageResource(R.mipmap.livenessscore);
            dayImages[5].setImageResource(R.mipmap.livenessscore);
            dayImages[6].setImageResource(R.mipmap.livenessgift);
            dayScores[0].setText("+5");
            dayScores[1].setText("+10");
            dayScores[2].setText("+15");
            dayScores[3].setText(ResourceUtil.getString2(R.string.sinin_score_free));
            dayScores[4].setText("+50");
            dayScores[5].setText("+50");
            dayScores[6].setText(ResourceUtil.getString2(R.string.sinin_score_free));
            dayInfos[0].setText("1" + ResourceUtil.getString2(R.string.discount_day));
            dayInfos[1].setText("2" + ResourceUtil.getString2(R.string.discount_day));
            dayInfos[2].setText("3" + ResourceUtil.getString2(R.string.discount_day));
            dayInfos[3].setText("4" + ResourceUtil.getString2(R.string.discount_day));
            dayInfos[4].setText("5" + ResourceUtil.getString2(R.string.discount_day));
            dayInfos[5].setText("6" + ResourceUtil.getString2(R.string.discount_day));
            dayInfos[6].setText("7" + ResourceUtil.getString2(R.string.discount_day));

            try {
                // Card height is half the width left after 50 dp, scaled by 87/155 using integer
                // steps left to right. Example: 1080 px at density 3 gives (1080 - 150) / 2 = 465,
                // then 465 * 261 / 465 = 261 px.
                int imageHeight = (ScreenUtil.getScreenWidth(view.getContext()) - CommonUtils.dpToPx(view.getContext(), 50.0f)) / 2 * CommonUtils.dpToPx(view.getContext(), 87.0f) / CommonUtils.dpToPx(view.getContext(), 155.0f);
                gameCard1.getLayoutParams().height = imageHeight;
                gameCard2.getLayoutParams().height = imageHeight;
                gameCard3.getLayoutParams().height = imageHeight;
                gameCard4.getLayoutParams().height = imageHeight;
            } catch (Exception e) {
                // Any exception while sizing is only logged, and the cards keep the height from
                // their layout.
                e.printStackTrace();
            }

        }

        /**
         * Rebuilds the whole card from signInfo and signInfoGameList each time it is bound.
         */
        public void bindData() {
            if (signInfo == null) {
                // With no sign-in data the card is collapsed to 0 by 0 by editing its existing
                // params. The next bind with data restores wrap-content height and full width.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            // Applying the stored state first keeps a rebind from changing the card. The toggle
            // below flips the adapter-wide flag and reapplies it.
            refreshExpandState();
            llDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    refreshExpandState();
                }
            });
            // Day index i is signed, state 1, when count exceeds i, and unsigned, state 0,
            // otherwise. Its right line is highlighted when the next day is signed or today is
            // still open. Example: count 3, not signed today: days 1 to 3 are checked and day 3's
            // right line lit.
            if (signInfo.getCount() > 0) {
                bindDayState(dayImages[0], dayScoreLayouts[0], dayScores[0], dayLeftLines[0], dayRightLines[0], dayChooseImages[0], dayInfos[0], 1, signInfo.getCount() > 1 || !signInfo.isToday());
            } else {
                try {
                    bindDayState(dayImages[0], dayScoreLayouts[0], dayScores[0], dayLeftLines[0], dayRightLines[0], dayChooseImages[0], dayInfos[0], 0, signInfo.getCount() > 1 || !signInfo.isToday());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (signInfo.getCount() > 1) {
                bindDayState(dayImages[1], dayScoreLayouts[1], dayScores[1], dayLeftLines[1], dayRightLines[1], dayChooseImages[1], dayInfos[1], 1, signInfo.getCount() > 2 || !signInfo.isToday());
            } else {
                bindDayState(dayImages[1], dayScoreLayouts[1], dayScores[1], dayLeftLines[1], dayRightLines[1], dayChooseImages[1], dayInfos[1], 0, signInfo.getCount() > 2 || !signInfo.isToday());
            }
            if (signInfo.getCount() > 2) {
                bindDayState(dayImages[2], dayScoreLayouts[2], dayScores[2], dayLeftLines[2], dayRightLines[2], dayChooseImages[2], dayInfos[2], 1, signInfo.getCount() > 3 || !signInfo.isToday());
            } else {
                bindDayState(dayImages[2], dayScoreLayouts[2], dayScores[2], dayLeftLines[2], dayRightLines[2], dayChooseImages[2], dayInfos[2], 0, signInfo.getCount() > 3 || !signInfo.isToday());
            }
            if (signInfo.getCount() > 3) {
                bindDayState(dayImages[3], dayScoreLayouts[3], dayScores[3], dayLeftLines[3], dayRightLines[3], dayChooseImages[3], dayInfos[3], 1, signInfo.getCount() > 4 || !signInfo.isToday());
            } else {
                bindDayState(dayImages[3], dayScoreLayouts[3], dayScores[3], dayLeftLines[3], dayRightLines[3], dayChooseImages[3], dayInfos[3], 0, signInfo.getCount() > 4 || !signInfo.isToday());
            }
            if (signInfo.getCount() > 4) {
                bindDayState(dayImages[4], dayScoreLayouts[4], dayScores[4], dayLeftLines[4], dayRightLines[4], dayChooseImages[4], dayInfos[4], 1, signInfo.getCount() > 5 || !signInfo.isToday());
            } else {
                bindDayState(dayImages[4], dayScoreLayouts[4], dayScores[4], dayLeftLines[4], dayRightLines[4], dayChooseImages[4], dayInfos[4], 0, signInfo.getCount() > 5 || !signInfo.isToday());
            }
            if (signInfo.getCount() > 5) {
                bindDayState(dayImages[5], dayScoreLayouts[5], dayScores[5], dayLeftLines[5], dayRightLines[5], dayChooseImages[5], dayInfos[5], 1, signInfo.getCount() > 6 || !signInfo.isToday());
            } else {
                bindDayState(dayImages[5], dayScoreLayouts[5], dayScores[5], dayLeftLines[5], dayRightLines[5], dayChooseImages[5], dayInfos[5], 0, signInfo.getCount() > 6 || !signInfo.isToday());
            }
            if (signInfo.getCount() > 6) {
                bindDayState(dayImages[6], dayScoreLayouts[6], dayScores[6], dayLeftLines[6], dayRightLines[6], dayChooseImages[6], dayInfos[6], 1, signInfo.getCount() > 7 || !signInfo.isToday());
            } else {
                bindDayState(dayImages[6], dayScoreLayouts[6], dayScores[6], dayLeftLines[6], dayRightLines[6], dayChooseImages[6], dayInfos[6], 0, signInfo.getCount() > 7 || !signInfo.isToday());
            }
            // When today is still open and the streak is under seven, the cell at index count,
            // right after the last signed day, is redrawn as the one to sign next. Example: count
            // 0 marks day 1 and count 6 marks day 7.
            if (!signInfo.isToday() && signInfo.getCount() < 7) {
                bindDayState(dayImages[signInfo.getCount()], dayScoreLayouts[signInfo.getCount()], dayScores[signInfo.getCount()], dayLeftLines[signInfo.getCount()], dayRightLines[signInfo.getCount()], dayChooseImages[signInfo.getCount()], dayInfos[signInfo.getCount()], 2, false);
            }
            // The unit marker is replaced with the count, then characters from index 5 up to 7
            // plus the count's digit length are coloured. Example: count 3 colours indices 5 to 8,
            // and count 12 colours 5 to 9. The filled text must be at least that long or setSpan
            // throws.
            String headInfo = ResourceUtil.getString2(R.string.sinin_readey).replace("unit", signInfo.getCount() + "");
            SpannableStringBuilder builder = new SpannableStringBuilder(headInfo);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            builder.setSpan(
                    foregroundColorSpan,
                    5,
                    String.valueOf(signInfo.getCount()).length() + 7,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Without a cycle time the title and help entry use their centred versions. With one,
            // the title moves left, the right-hand help shows and the cycle time is displayed.
            if (TextUtils.isEmpty(signInfo.getCycleTime())) {
                txtSignTitleCenter.setText(builder);
                llHelpCenter.setVisibility(View.VISIBLE);
                llHelp.setVisibility(View.GONE);
                txtSignTitle.setText("");
            } else {
                llHelpCenter.setVisibility(View.GONE);
                llHelp.setVisibility(View.VISIBLE);
                txtSignTitleCenter.setText("");
                txtSignTitle.setText(builder);
                txtSignTime.setText(ResourceUtil.getString2(R.string.sinin_time) + "：" + signInfo.getCycleTime());
            }
            // After signing today the button turns grey. Its click below then does nothing,
            // because it also checks isToday.
            if (signInfo.isToday()) {
                txtSignIn.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3));
                txtSignIn.setBackgroundResource(R.drawable.xml_f4f5f8_circle_17dp);
                txtSignIn.setText(ResourceUtil.getString2(R.string.sinin_ready));
            } else {
                txtSignIn.setTextColor(ResourceUtil.getColor2(R.color.white));
                txtSignIn.setBackgroundResource(R.drawable.xml_backcircle_f66f0c_17dp);
                txtSignIn.setText(ResourceUtil.getString2(R.string.sinin));
            }
            txtSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // signInfo is checked again at click time because it can be replaced through
                    // setSignInfo after binding.
                    if (listener != null && signInfo != null && !signInfo.isToday()) {
                        listener.onSignInClick();
                    }
                }
            });
            // Both help entries forward the same callback; only one of them is visible at a time,
            // chosen by the cycle-time branch above.
            llHelpCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHelpClick();
                    }
                }
            });
            llHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHelpClick();
                    }
                }
            });
            txtSignHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHistoryClick();
                    }
                }
            });
            // Slot n shows only when the game list has more than n entries. INVISIBLE rather than
            // GONE keeps the remaining cards in place, and invisible slots do not receive the
            // clicks attached below.
            if (signInfoGameList != null && signInfoGameList.getGameList() != null && signInfoGameList.getGameList().size() > 0) {
                llGmae1.setVisibility(View.VISIBLE);
                bindGameItem(gameImg1, gameName1, gameTimeTexts[0], gameContentTexts[0], gameImgBack1, gameLock1, 0, gameTimeImages[0]);
            } else {
                llGmae1.setVisibility(View.INVISIBLE);
            }
            if (signInfoGameList != null && signInfoGameList.getGameList() != null && signInfoGameList.getGameList().size() > 1) {
                llGmae2.setVisibility(View.VISIBLE);
                bindGameItem(gameImg2, gameName2, gameTimeTexts[1], gameContentTexts[1], gameImgBack2, gameLock2, 1, gameTimeImages[1]);
            } else {
                llGmae2.setVisibility(View.INVISIBLE);
            }
            if (signInfoGameList != null && signInfoGameList.getGameList() != null && signInfoGameList.getGameList().size() > 2) {
                llGmae3.setVisibility(View.VISIBLE);
                bindGameItem(gameImg3, gameName3, gameTimeTexts[2], gameContentTexts[2], gameImgBack3, gameLock3, 2, gameTimeImages[2]);
            } else {
                llGmae3.setVisibility(View.INVISIBLE);
            }
            if (signInfoGameList != null && signInfoGameList.getGameList() != null && signInfoGameList.getGameList().size() > 3) {
                llGmae4.setVisibility(View.VISIBLE);
                bindGameItem(gameImg4, gameName4, gameTimeTexts[3], gameContentTexts[3], gameImgBack4, gameLock4, 3, gameTimeImages[3]);
            } else {
                llGmae4.setVisibility(View.INVISIBLE);
            }
            // Card and name taps are forwarded separately with the slot index, so the owner can
            // react differently to each.
            gameCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameClick(0);
                    }
                }
            });
            gameCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameClick(1);
                    }
                }
            });
            gameCard3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameClick(2);
                    }
                }
            });
            gameCard4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameClick(3);
                    }
                }
            });
            gameName1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameNameClick(0);
                    }
                }
            });
            gameName2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameNameClick(1);
                    }
                }
            });
            gameName3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameNameClick(2);
                    }
                }
            });
            gameName4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameNameClick(3);
                    }
                }
            });
            // Each of the seven day cells gets a press-and-hold tip.
            setupDayTouch(0);
            setupDayTouch(1);
            setupDayTouch(2);
            setupDayTouch(3);
            setupDayTouch(4);
            setupDayTouch(5);
            setupDayTouch(6);

        }

        /**
         * On press, shows the note at the same index from signInfo if that many notes exist, with
         * an arrow only for indices 3 and 6. Release dismisses it. Returning true consumes the
         * gesture.
         */
        private void setupDayTouch(final int index) {
            if (dayScoreLayouts != null && index < dayScoreLayouts.length) {
                dayScoreLayouts[index].setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if (signInfo != null && signInfo.getNote() != null && signInfo.getNote().size() > index) {
                                    showDropTip(dayScoreLayouts[index], signInfo.getNote().get(index), index == 3 || index == 6);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                dismissDropTip();
                                break;
                        }
                        return true;
                    }
                });
            }
        }

        private void refreshExpandState() {
            if (expanded) {
                viewLine.setVisibility(View.VISIBLE);
                rlHistory.setVisibility(View.VISIBLE);
                llTop.setVisibility(View.VISIBLE);
                llBtm.setVisibility(View.VISIBLE);
                imgDown.setImageResource(R.mipmap.livenessup);
            } else {
                // Collapsing scrolls the list back to position 0 before hiding the extra sections.
                if (recyclerView != null)
                    recyclerView.scrollToPosition(0);
                viewLine.setVisibility(View.GONE);
                rlHistory.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                llBtm.setVisibility(View.GONE);
                imgDown.setImageResource(R.mipmap.livenessdown);
            }
        }

    }

    /**
     * 根据签到详细数据更新UI信息
     *
     * @param dayImage      签到图标
     * @param dayLayout     加分容器
     * @param chooseTxt     加分文字
     * @param leftline      左侧连线
     * @param rightline     右侧连线
     * @param chooseImg     中间圆点
     * @param info          签到日期
     * @param position      状态：1已签到，2当前待签到，其他未签到
     * @param isSignInToday 右侧连线是否高亮
     */
    private void bindDayState(ImageView dayImage, LinearLayout dayLayout, TextView chooseTxt, View leftline, View rightline, View chooseImg, TextView info, int position, boolean isSignInToday) {
        // State 1 shows the check icon, greys the texts and always lights the left line, with
        // isSignInToday deciding the right line. State 2 lights the cell and left line and greys
        // the right line. Any other state greys everything. Only state 1 changes the day icon.
        if (position == 1) {
            dayImage.setImageResource(R.mipmap.livenesscheck);
            dayLayout.setBackgroundResource(R.drawable.xml_ebebeb_radius_2dp);
            chooseTxt.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3));
            info.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3));
            leftline.setBackgroundColor(ResourceUtil.getColor2(R.color.color_FFE95A));
            if (isSignInToday)
                rightline.setBackgroundColor(ResourceUtil.getColor2(R.color.color_FFE95A));
            else
                rightline.setBackgroundColor(ResourceUtil.getColor2(R.color.color_line_grey1_EBEBEB));
            chooseImg.setBackgroundResource(R.drawable.xml_circle_ffe95a);
        } else if (position == 2) {
            dayLayout.setBackgroundResource(R.drawable.xml_ffe95a_radius_2dp);
            chooseTxt.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
            info.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
            leftline.setBackgroundColor(ResourceUtil.getColor2(R.color.color_FFE95A));
            rightline.setBackgroundColor(ResourceUtil.getColor2(R.color.color_line_grey1_EBEBEB));
            chooseImg.setBackgroundResource(R.drawable.xml_circle_ffe95a);
        } else {
            dayLayout.setBackgroundResource(R.drawable.xml_f4f5f8_circle_2dp);
            chooseTxt.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
            info.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
            leftline.setBackgroundColor(ResourceUtil.getColor2(R.color.color_line_grey1_EBEBEB));
            rightline.setBackgroundColor(ResourceUtil.getColor2(R.color.color_line_grey1_EBEBEB));
            chooseImg.setBackgroundResource(R.drawable.xml_circle_ebebeb);
        }
    }

    private void showDropTip(LinearLayout view, String info, boolean showArrow) {
        // Builds a left-aligned tooltip with one item. The new menu replaces dropMenu, which
        // dismissDropTip then closes.
        dropMenu = new DropMenu(context);
        dropMenu.setAlignment(Gravity.LEFT);
        dropMenu.setShowArrow(showArrow);
        ArrayList<DropMenuItem> tips = new ArrayList<>();
        tips.add(new DropMenuItem(1, info));
        dropMenu.setItems(tips);
        dropMenu.showAsDropDown(view, true);
    }

    private void dismissDropTip() {
        // The null check covers a release that arrives before any tooltip has been created.
        if (dropMenu != null && dropMenu.isShowing()) {
            dropMenu.dismiss();
        }
    }

    /**
     * bind游戏item
     */
    private void bindGameItem(ImageView gameImage, TextView gameName, TextView gameTime, TextView gameContent, View gameBack, ImageView gameLock, int position, ImageView timeImage) {
        // Returns quietly for a slot past the end of the game list, so callers may pass any of the
        // four slots.
        if (signInfoGameList == null || signInfoGameList.getGameList() == null || signInfoGameList.getGameList().size() <= position) {
            return;
        }
        ImageLoad.getInstance().loadImage(context, 1, signInfoGameList.getGameList().get(position).getRealTthumb(), gameImage, true);
        gameName.setText(signInfoGameList.getGameList().get(position).getGname());
        // The free-time template's unit marker is replaced with this game's limit time.
        gameTime.setText(ResourceUtil.getString2(R.string.sinin_free_time).replace("unit", signInfoGameList.getGameList().get(position).getLimitTime() + ""));
        gameContent.setText(signInfoGameList.getGameList().get(position).getIntegralLock() + ResourceUtil.getString2(R.string.tv_text_store));
        // sign chooses the look. 0 is greyed with the lock and dimmed cover. 3 is unlocked with
        // the owned text. 4 shows the owned text but greyed and locked. Any other value is
        // unlocked and orange, and 2 also sets the play-status text and time label.
        if (signInfoGameList.getGameList().get(position).getSign() == 0) {
            gameBack.setVisibility(View.VISIBLE);
            gameContent.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
            gameTime.setBackgroundResource(R.drawable.xml_backcircle_b0b5c3_4dp);
            timeImage.setImageResource(R.mipmap.livenessend);
            gameLock.setVisibility(View.VISIBLE);
        } else if (signInfoGameList.getGameList().get(position).getSign() == 3) {
            gameBack.setVisibility(View.GONE);
            gameLock.setVisibility(View.GONE);
            gameContent.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            gameTime.setBackgroundResource(R.drawable.xml_backcircle_f66f0c_4dp_rignt);
            timeImage.setImageResource(R.mipmap.livenessstar);
            gameContent.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_havet));
        } else if (signInfoGameList.getGameList().get(position).getSign() == 4) {
            gameBack.setVisibility(View.VISIBLE);
            gameLock.setVisibility(View.VISIBLE);
            gameContent.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
            gameTime.setBackgroundResource(R.drawable.xml_backcircle_b0b5c3_4dp);
            timeImage.setImageResource(R.mipmap.livenessend);
            gameContent.setText(ResourceUtil.getString2(R.string.gamedetail_game_mine_havet));
        } else {
            gameBack.setVisibility(View.GONE);
            gameLock.setVisibility(View.GONE);
            gameContent.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            gameTime.setBackgroundResource(R.drawable.xml_backcircle_f66f0c_4dp_rignt);
            timeImage.setImageResource(R.mipmap.livenessstar);
            if (signInfoGameList.getGameList().get(position).getSign() == 2) {
                gameContent.setText(ResourceUtil.getString2(R.string.sinin_free_canplay));
                // An expire time of 0 switches the slot to the expired look with the end-of-play
                // label. Otherwise the remaining time is formatted as a countdown.
                if (signInfoGameList.getGameList().get(position).getExpireTime() == 0) {
                    gameContent.setText(ResourceUtil.getString2(R.string.shop_sendflower_juan_overdue));
                    gameTime.setText(ResourceUtil.getString2(R.string.end_paly));
                    timeImage.setImageResource(R.mipmap.livenessend);
                    gameTime.setBackgroundResource(R.drawable.xml_backcircle_b0b5c3_4dp);
                    gameContent.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
                } else {
                    gameTime.setText(DetailNewInfoUtils.formatCountdown(signInfoGameList.getGameList().get(position).getExpireTime()));
                }
            }
        }
    }

    /**
     * Does not refresh the list itself. The card shows the new data only after a later notify, for
     * example from setSignInfoGameList or another setter.
     */
    public void setSignInfo(SignInfoBean signInfo) {
        this.signInfo = signInfo;
    }

    public void setSignInfoGameList(SignInfoGameList signInfoGameList) {
        // Rebinding here also picks up any sign-in data stored earlier through setSignInfo.
        this.signInfoGameList = signInfoGameList;
        notifyDataSetChanged();
    }

}
