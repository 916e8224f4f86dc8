/*
 * Builds a bottom-anchored action sheet for one collection item, with rows for like, share,
 * flower, collect or uncollect, and cancel. The constructor inflates the layout and sets each
 * row's click listener. It also sets the collect row's icon and label from isMySelect, sizes the
 * window to screen width and shows the dialog, so constructing it is enough to display it. Each
 * tap is forwarded to the optional DialogCallBack. Like, share, collect and cancel then close the
 * sheet, while the flower row keeps it open and, after a send, setFlowerTime greys the row and
 * blocks it through a CountDownTimer.
 */
package main.opalyer.homepager.collection.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.ScreenUtil;

public final class CollectionDetailItemDialog extends Dialog {
    /**
     * 上下文对象
     */
    @Nullable
    private Context mContext;


    /**
     * 是否是我的收藏
     */
    private boolean isMySelect;

    /**
     * 内容布局
     */

    @NotNull
    private final View contentView;

    /**
     * 点击事件回调
     */

    @Nullable
    private DialogCallBack dialogCallBack;

    /**
     * Holds the running cool-down started by setFlowerTime, so a later send can cancel the earlier
     * timer before starting a new one.
     */
    @Nullable
    private CountDownTimer countDownTimer;
    /**
     * Uptime in milliseconds of the last flower tap that did not send. It starts at 0, so the
     * first tap's difference equals the device uptime and normally just records the time.
     */
    private long lastClickTime;

    /**
     * Double-tap window for the flower row, in milliseconds; it has the same length as the
     * cool-down timer started in setFlowerTime.
     */
    private final long CLICK_INTERVAL_TIME = 1500L;

    public final void setMContext(@Nullable Context context) {
        this.mContext = context;
    }

    public final void setMySelect(boolean isMySelect) {
        this.isMySelect = isMySelect;
    }

    @Nullable
    public final Context getMContext() {
        return this.mContext;
    }

    public final boolean isMySelect() {
        return this.isMySelect;
    }

    @NotNull
    public final View getContentView () {
        return this.contentView;
    }

    public final void setDialogCallBack(@Nullable DialogCallBack callBack) {
        this.dialogCallBack = callBack;
    }

    @Nullable
    public final DialogCallBack getDialogCallBack() {
        return this.dialogCallBack;
    }

    public final void setCountDownTimer(@Nullable CountDownTimer timer) {
        this.countDownTimer = timer;
    }

    @Nullable
    public final CountDownTimer getCountDownTimer() {
        return this.countDownTimer;
    }

    /**
     * isMySelect is applied to the collect row's icon and label only here. A later setMySelect
     * changes which callback that row fires but not what it shows.
     */
    public CollectionDetailItemDialog(@Nullable Context mContext, boolean isMySelect) {
        super(mContext, R.style.Theme_dialog);
        this.mContext = mContext;
        this.isMySelect = isMySelect;
        // Inflating with a null parent means the layout params come from the MATCH_PARENT width
        // and WRAP_CONTENT height passed to addContentView next.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_collect_item, (ViewGroup) null);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(mCon…ialog_collect_item, null)");
        this.contentView = view;
        // The rows below are found through the dialog's findViewById, which only finds them once
        // this content view has been added.
        this.addContentView(this.contentView, new android.view.WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) this.findViewById(R.id.item_like_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // The callback is read at tap time, so one set after construction still gets the
                // event. With no callback set, the tap only closes the sheet.
                DialogCallBack callBack = CollectionDetailItemDialog.this.getDialogCallBack();
                if (callBack != null) {
                    callBack.itemLike();
                }

                CollectionDetailItemDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        ((LinearLayout) this.findViewById(R.id.item_share_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                DialogCallBack callBack = CollectionDetailItemDialog.this.getDialogCallBack();
                if (callBack != null) {
                    callBack.itemShare();
                }

                CollectionDetailItemDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        ((LinearLayout) this.findViewById(R.id.item_flower_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // uptimeMillis does not follow wall-clock changes, so a clock adjustment cannot
                // fake a quick double tap. Example: a tap at 10000 stores the time, and a tap at
                // 11000 gives 1000 < 1500 and sends. A tap at 12000 instead gives 2000 and becomes
                // the new reference.
                long cTime = SystemClock.uptimeMillis();
                long timeD = cTime - CollectionDetailItemDialog.this.lastClickTime;
                // a second tap within the interval sends the flower
                if (timeD < CLICK_INTERVAL_TIME) {
                    DialogCallBack callBack = CollectionDetailItemDialog.this.getDialogCallBack();
                    if (callBack != null) {
                        callBack.itemFlower();
                    }

                    // The sheet is not cancelled here, so the user can send again once the
                    // cool-down re-enables the row. lastClickTime is left unchanged when a flower
                    // is sent.
                    CollectionDetailItemDialog.this.setFlowerTime();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                CollectionDetailItemDialog.this.lastClickTime = cTime;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (this.isMySelect) {
            ((ImageView) this.findViewById(R.id.item_collect_iv)).setImageResource(R.mipmap.icon_collect_collect);
            TextView tv = (TextView) this.findViewById(R.id.item_collect_tv);
            Intrinsics.checkExpressionValueIsNotNull(tv, "item_collect_tv");
            tv.setText((CharSequence) ResourceUtil.getString2(R.string.cancel_fav));
        } else {
            ((ImageView) this.findViewById(R.id.item_collect_iv)).setImageResource(R.mipmap.icon_collect_uncollect);
            TextView tv = (TextView) this.findViewById(R.id.item_collect_tv);
            Intrinsics.checkExpressionValueIsNotNull(tv, "item_collect_tv");
            tv.setText((CharSequence) ResourceUtil.getString2(R.string.tv_text_fav));
        }

        ((LinearLayout) this.findViewById(R.id.item_uncollect_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // The flag is read through isMySelect() at tap time, so itemUnCollect or
                // itemCollect follows setMySelect, unlike the label set above.
                if (CollectionDetailItemDialog.this.isMySelect()) {
                    DialogCallBack callBack = CollectionDetailItemDialog.this.getDialogCallBack();
                    if (callBack != null) {
                        callBack.itemUnCollect();
                    }
                } else {
                    DialogCallBack callBack = CollectionDetailItemDialog.this.getDialogCallBack();
                    if (callBack != null) {
                        callBack.itemCollect();
                    }
                }

                CollectionDetailItemDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        ((TextView) this.findViewById(R.id.pop_cancel_txt)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                CollectionDetailItemDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Sizing, the animation, the cancel flags and show() all sit inside these null checks.
        // Without a window or attributes, the dialog is built but not shown.
        Window window = this.getWindow();
        if (window  != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes!= null) {
                attributes.width = ScreenUtil.getScreenWidth(this.getContext());
                // Gravity.BOTTOM anchors the full-width sheet to the bottom edge.
                attributes.gravity = Gravity.BOTTOM;
                Window currentWindow = this.getWindow();
                Intrinsics.checkExpressionValueIsNotNull(currentWindow, "window");
                currentWindow.setAttributes(attributes);
                this.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
                // Because show() runs inside the constructor, a callback set through
                // setDialogCallBack afterwards is still in place before any tap can be handled.
                this.show();
            }
        }
    }

    /**
     * Cancels any earlier cool-down and starts a 1500 ms timer ticking every 500 ms. Each tick
     * keeps the flower row unclickable with grey text, and onFinish makes it clickable again with
     * its normal text colour.
     */
    public final void setFlowerTime() {
        if (this.countDownTimer != null) {
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }
        }

        this.countDownTimer = (CountDownTimer) (new CountDownTimer(1500L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The views are looked up again on every tick rather than cached, so each tick
                // re-applies the disabled state.
                LinearLayout flowerLayout = (LinearLayout) CollectionDetailItemDialog.this.findViewById(R.id.item_flower_ll);
                Intrinsics.checkExpressionValueIsNotNull(flowerLayout, "item_flower_ll");
                flowerLayout.setClickable(false);
                ((TextView) CollectionDetailItemDialog.this.findViewById(R.id.item_flower_tv)).setTextColor(ResourceUtil.getColor2(R.color.text_color_999999));
            }

            @Override
            public void onFinish() {
                LinearLayout flowerLayout = (LinearLayout) CollectionDetailItemDialog.this.findViewById(R.id.item_flower_ll);
                Intrinsics.checkExpressionValueIsNotNull(flowerLayout, "item_flower_ll");
                flowerLayout.setClickable(true);
                ((TextView) CollectionDetailItemDialog.this.findViewById(R.id.item_flower_tv)).setTextColor(ResourceUtil.getColor2(R.color.color_434348));
            }
        }).start();
    }

    /**
     * Each method matches one row of the sheet. itemCollect or itemUnCollect is chosen by
     * isMySelect at tap time, and itemFlower fires only on a second tap inside the interval.
     */
    public interface DialogCallBack {
        void itemLike();

        void itemShare();

        void itemFlower();

        void itemCollect();

        void itemUnCollect();
    }
}
