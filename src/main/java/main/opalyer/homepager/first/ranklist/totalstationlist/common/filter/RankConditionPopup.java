/*
 * Drops a full-width popup below an anchor view in which up to ten radio options, with dividers
 * between them, slide in. The chosen option is reported to a ConditionListener, and a sort arrow
 * on the given title view is switched through RankSortStyle. The constructor inflates the layout
 * once and binds all ten options, nine dividers and the mask. Each show call reuses those views,
 * revealing and labelling only as many as the items passed in. A click on an option or the mask
 * goes through onClick, which reports to the listener and calls hide; hide dismisses the window
 * 300 ms after starting the slide-out, which in turn fires the dismiss listener.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.filter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.CustomPopupWindow;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.AnimationUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.RankSortStyle;
import main.opalyer.util.ScreenUtil;

/**
 * 排行榜条件筛选弹窗
 * 支持动态显示多个选项和分隔线
 */
public class RankConditionPopup implements View.OnClickListener {

    private Context context;
    private CustomPopupWindow popupWindow;
    private View popupView;
    private RadioGroup radioGroup;          // 选项容器
    /**
     * Fixed at ten slots bound in the constructor; show indexes this array by item position in a
     * loop outside any try, so the items passed to show must hold at most ten entries.
     */
    private RadioButton[] radioButtons;     // 10个选项（最大数量）
    /**
     * Nine slots; show makes the first items.length - 1 visible, one fewer than the options it
     * shows.
     */
    private View[] dividerViews;            // 9条分隔线（最大数量）
    private RelativeLayout screenLayout;    // 背景遮罩
    private TextView titleView;             // 标题文本，用于设置排序箭头
    private TranslateAnimation slideAnimation; // 滑动动画
    private ConditionListener listener;     // 选择回调
    /**
     * Negative of popupWidth; passed to AnimationUtil as the offset the option list slides in from
     * and out to.
     */
    private int hiddenOffset;               // 动画隐藏偏移量
    private int popupWidth;                 // 动画位移距离（px）

    /**
     * 筛选弹窗回调接口
     */
    public interface ConditionListener {
        /**
         * 选择条件后回调
         * @param typeFlag 条件类型标识（1或2）
         * @param selectedName 选中的元素名称
         * @param selectedIndex 选中的元素索引
         */
        void onSelected(int typeFlag, String selectedName, int selectedIndex);

        /**
         * 弹窗关闭后回调
         */
        void onDismissed();

        /**
         * 点击遮罩取消回调
         */
        void onCancel();
    }

    /**
     * 构造函数，初始化弹窗并设置关闭监听
     */
    public RankConditionPopup(Context context, TextView titleText) {
        this.context = context;

        // 加载布局并计算动画位移距离
        popupView = LayoutInflater.from(context).inflate(R.layout.home_first_rank_condtion_selector, null,false);
        // 266.5 dp converted to pixels; hiddenOffset is its negative, so the slide distance equals
        // this width.
        popupWidth = ResourceUtil.dpToPx(266.5f, context);
        hiddenOffset = -popupWidth;
        // The content stays GONE until show makes it VISIBLE, and hide's delayed step sets it back
        // to GONE, so every show starts from the hidden state.
        popupView.setVisibility(View.GONE);
        // Kept so that both show and the dismiss listener can update its sort arrow through
        // RankSortStyle.
        titleView=titleText;
        // 初始化选项数组和分隔线数组（最大10个选项，9条分隔线）
        radioButtons = new RadioButton[10];
        dividerViews = new View[9];

        // 绑定10个选项
        radioButtons[0] = (RadioButton) popupView.findViewById(R.id.s1_rb);
        radioButtons[1] = (RadioButton) popupView.findViewById(R.id.s2_rb);
        radioButtons[2] = (RadioButton) popupView.findViewById(R.id.s3_rb);
        radioButtons[3] = (RadioButton) popupView.findViewById(R.id.s4_rb);
        radioButtons[4] = (RadioButton) popupView.findViewById(R.id.s5_rb);
        radioButtons[5] = (RadioButton) popupView.findViewById(R.id.s6_rb);
        radioButtons[6] = (RadioButton) popupView.findViewById(R.id.s7_rb);
        radioButtons[7] = (RadioButton) popupView.findViewById(R.id.s8_rb);
        radioButtons[8] = (RadioButton) popupView.findViewById(R.id.s9_rb);
        radioButtons[9] = (RadioButton) popupView.findViewById(R.id.s10_rb);

        // 绑定9条分隔线
        dividerViews[0] = popupView.findViewById(R.id.s1_line);
        dividerViews[1] = popupView.findViewById(R.id.s2_line);
        dividerViews[2] = popupView.findViewById(R.id.s3_line);
        dividerViews[3] = popupView.findViewById(R.id.s4_line);
        dividerViews[4] = popupView.findViewById(R.id.s5_line);
        dividerViews[5] = popupView.findViewById(R.id.s6_line);
        dividerViews[6] = popupView.findViewById(R.id.s7_line);
        dividerViews[7] = popupView.findViewById(R.id.s8_line);
        dividerViews[8] = popupView.findViewById(R.id.s9_line);

        // 绑定背景和选项布局
        screenLayout = (RelativeLayout) popupView.findViewById(R.id.time_popu_screen_ll);
        radioGroup = (RadioGroup) popupView.findViewById(R.id.s_rg);
        // The option list is hidden here and is made visible in show only after the slide-in
        // animation has been attached.
        radioGroup.setVisibility(View.GONE);

        // 设置点击监听
        radioButtons[0].setOnClickListener(this);
        radioButtons[1].setOnClickListener(this);
        radioButtons[2].setOnClickListener(this);
        radioButtons[3].setOnClickListener(this);
        radioButtons[4].setOnClickListener(this);
        radioButtons[5].setOnClickListener(this);
        radioButtons[6].setOnClickListener(this);
        radioButtons[7].setOnClickListener(this);
        radioButtons[8].setOnClickListener(this);
        radioButtons[9].setOnClickListener(this);
        // The mask and all ten options share this one listener; onClick tells them apart by view
        // id.
        screenLayout.setOnClickListener(this);

        // 创建PopupWindow
        popupWindow = new CustomPopupWindow(ScreenUtil.getScreenWidth(context),ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(-10);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 关闭时直接回调（动画在hide中单独处理）
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RankSortStyle.setSortArrow(titleView, "",true,null);
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    /**
     * 显示弹窗
     * @param anchorView 锚点视图（用于定位弹窗位置）
     * @param items 选项数组（决定显示哪些选项及数量）
     * @param selectedText 当前选中的文本（用于高亮选中项）
     */
    public void show(View anchorView, String[] items, String selectedText) {
        // A null window or one already showing makes this a no-op, so a second call neither
        // re-anchors the window nor restarts the animation.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }

        // The window is shown first; only then is the content made visible and the list animated
        // in.
        popupWindow.showAsDropDown(anchorView);
        popupView.setVisibility(View.VISIBLE);

        // 播放滑入动画
        Animation slideIn = AnimationUtil.createSlideInFromOffset(
                popupWindow.getContentView().getContext(), hiddenOffset);
        // setAnimation attaches the slide-in so that it plays once the now-visible list is drawn,
        // whereas hide uses startAnimation.
        radioGroup.setAnimation(slideIn);
        radioGroup.setVisibility(View.VISIBLE);

        // 动态显示/隐藏选项和分隔线
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < dividerViews.length; i++) {
            dividerViews[i].setVisibility(View.GONE);
        }
        // 根据选项数量显示对应的选项和分隔线
        for (int i = 0; i < items.length; i++) {
            radioButtons[i].setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < items.length-1; i++) {
            dividerViews[i].setVisibility(View.VISIBLE);
        }
        RankSortStyle.setSortArrow(titleView, "",false,null);
        // 设置选项文本并高亮选中项
        for (int i = 0; i < radioButtons.length; i++) {
            try {
                radioButtons[i].setText(items[i]);
                // 选中项勾选，未选中项取消勾选
                if (selectedText.equals(radioButtons[i].getText().toString())) {
                    radioButtons[i].setChecked(true);
                } else {
                    radioButtons[i].setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏弹窗（带动画）
     */
    public void hide() {
        // Hiding a null window or one that is not showing does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }

        // 播放滑出动画
        Animation slideOut = AnimationUtil.createSlideOutToOffset(
                popupWindow.getContentView().getContext(), hiddenOffset);
        // startAnimation starts the slide-out right away while the window is still on screen.
        radioGroup.startAnimation(slideOut);

        // 延迟300ms后隐藏并关闭弹窗
        radioGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupView.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        }, 300);
    }

    /**
     * 设置选择回调
     */
    public void setListener(ConditionListener listener) {
        this.listener = listener;
    }

    /**
     * Each branch matches the clicked view by id and then calls hide(). Options at indices 0 to 2
     * report typeFlag 1 and indices 3 to 9 report typeFlag 2, each with its own array index, and
     * onSelected is sent only when that button is checked after the click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // 点击遮罩关闭弹窗
        if (view.getId() == screenLayout.getId()) {
            if (listener != null) {
                listener.onCancel();
            }
            hide();
        }

        // 选项1点击
        if (view.getId() == radioButtons[0].getId() && radioButtons[0].isChecked()) {
            if (listener != null) {
                listener.onSelected(1, radioButtons[0].getText().toString(),0);
            }
            hide();
        }

        // 选项2点击
        if (view.getId() == radioButtons[1].getId()) {
            if(radioButtons[1].isChecked()){
                if (listener != null) {
                    listener.onSelected(1, radioButtons[1].getText().toString(),1);
                }
            }
            hide();
        }

        // 选项3点击
        if (view.getId() == radioButtons[2].getId()) {
            if(radioButtons[2].isChecked()){
                if (listener != null) {
                    listener.onSelected(1, radioButtons[2].getText().toString(),2);
                }
            }
            hide();
        }

        // 选项4点击
        if (view.getId() == radioButtons[3].getId()) {
            if(radioButtons[3].isChecked()){
                if (listener != null) {
                    listener.onSelected(2,radioButtons[3].getText().toString(),3);
                }
            }
            hide();
        }

        // 选项5点击
        if (view.getId() == radioButtons[4].getId()) {
            if(radioButtons[4].isChecked()){
                if (listener != null) {
                    listener.onSelected(2, radioButtons[4].getText().toString(),4);
                }
            }
            hide();
        }

        // 选项6点击
        if (view.getId() == radioButtons[5].getId()) {
            if(radioButtons[5].isChecked()){
                if (listener != null) {
                    listener.onSelected(2, radioButtons[5].getText().toString(),5);
                }
            }
            hide();
        }

        // 选项7点击
        if (view.getId() == radioButtons[6].getId()) {
            if(radioButtons[6].isChecked()){
                if (listener != null) {
                    listener.onSelected(2, radioButtons[6].getText().toString(),6);
                }
            }
            hide();
        }

        // 选项8点击
        if (view.getId() == radioButtons[7].getId()) {
            if(radioButtons[7].isChecked()){
                if (listener != null) {
                    listener.onSelected(2, radioButtons[7].getText().toString(),7);
                }
            }
            hide();
        }

        // 选项9点击
        if (view.getId() == radioButtons[8].getId()) {
            if(radioButtons[8].isChecked()){
                if (listener != null) {
                    listener.onSelected(2,  radioButtons[8].getText().toString(),8);
                }
            }
            hide();
        }

        // 选项10点击
        if (view.getId() == radioButtons[9].getId()) {
            if(radioButtons[9].isChecked()){
                if (listener != null) {
                    listener.onSelected(2,  radioButtons[9].getText().toString(),9);
                }
            }
            hide();
        }
        // Reports every click, mask or option, to the Sensors Data SDK after the branches above
        // have run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
