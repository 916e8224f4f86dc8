/*
 * Shows a result dialog after a gift is received, as a Dialog subclass that displays itself from
 * its constructor at full screen width. The int type does two jobs. At construction it picks the
 * gift icon and which entry rows become visible, and on a later tap of the "see" button it picks
 * which callback runs. Every clickable element follows the same steps: call one of the four
 * GiftSuccessDialogCallBack methods if a callback is set, cancel the dialog, then report the click
 * to SensorsData. The callback can only be set after construction, so it needs to be attached
 * right after creating the dialog, before the user taps anything.
 */
package main.opalyer.homepager.first.newchannelhall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.util.ScreenUtil;

public final class GetGiftSuccessDialog extends Dialog {
    private Context context;
    /**
     * Read at click time through getType(), so changing it with setType later changes where the
     * see button leads, but not the icon or rows already shown.
     */
    private int type;
    /**
     * Copied into gift_name_tv only once, in the constructor.
     */
    private String title;
    private final View contentView;
    /**
     * Null until setDialogCallBack is called; every click handler checks for null and still closes
     * the dialog.
     */
    private GiftSuccessDialogCallBack dialogCallBack;

    /**
     * Only replaces the stored reference; the views were already inflated with the constructor's
     * context.
     */
    public final void setMContext(Context mContext) {
        this.context = mContext;
    }

    public final Context getMContext() {
        return context;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public GetGiftSuccessDialog(Context mContext, int type, String title) {
        super(mContext, R.style.Theme_dialog);
        this.context = mContext;
        this.type = type;
        this.title = title;
        // The view is inflated without a parent and added with match-parent width and wrap-content
        // height. The findViewById calls below depend on this order, because Dialog.findViewById
        // searches the window content, which is empty until addContentView runs.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.get_gift_success_dialog, null);
        this.contentView = inflate;
        addContentView(this.contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        TextView textView = (TextView) findViewById(R.id.gift_name_tv);
        textView.setText(this.title);
        // show the icon and entries that belong to the gift type
        switch (this.type) {
            // Type 1 shows the recharge icon and one recharge row. Types 5 and 7 both reveal the
            // same two orange/point rows and differ only in their icon. Any type not listed leaves
            // the default icon and reveals no rows.
            case 1:
                ((ImageView) findViewById(R.id.gift_iv)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.gift_recharge));
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content_recharge_ll);
                linearLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                ((ImageView) findViewById(R.id.gift_iv)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.user_basket));
                LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.content_basket_1_ll);
                linearLayout2.setVisibility(View.VISIBLE);
                LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.content_basket_2_ll);
                linearLayout3.setVisibility(View.VISIBLE);
                break;
            case 5:
                ((ImageView) findViewById(R.id.gift_iv)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.gift_orange));
                LinearLayout linearLayout4 = (LinearLayout) findViewById(R.id.content_orange_point_1_ll);
                linearLayout4.setVisibility(View.VISIBLE);
                LinearLayout linearLayout5 = (LinearLayout) findViewById(R.id.content_orange_point_2_ll);
                linearLayout5.setVisibility(View.VISIBLE);
                break;
            case 6:
                ((ImageView) findViewById(R.id.gift_iv)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.gift_flower));
                LinearLayout linearLayout6 = (LinearLayout) findViewById(R.id.content_flower_1_ll);
                linearLayout6.setVisibility(View.VISIBLE);
                LinearLayout linearLayout7 = (LinearLayout) findViewById(R.id.content_flower_2_ll);
                linearLayout7.setVisibility(View.VISIBLE);
                break;
            case 7:
                ((ImageView) findViewById(R.id.gift_iv)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.gift_point));
                LinearLayout linearLayout8 = (LinearLayout) findViewById(R.id.content_orange_point_1_ll);
                linearLayout8.setVisibility(View.VISIBLE);
                LinearLayout linearLayout9 = (LinearLayout) findViewById(R.id.content_orange_point_2_ll);
                linearLayout9.setVisibility(View.VISIBLE);
                break;
        }
        // Listeners are attached to every row regardless of type, so they must be registered after
        // the content view is added.
        initListener();
        Window window = getWindow();
        // show() runs only when both the window and its attributes exist; otherwise the dialog is
        // built but stays hidden until the caller shows it.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // The window is stretched to the full screen width and centred.
                attributes.width = ScreenUtil.getScreenWidth(getContext());
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                show();
            }
        }
    }

    /**
     * Only stores the value; the title text already on screen is not updated.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final View getContentView() {
        return this.contentView;
    }

    /**
     * Because the constructor has already shown the dialog, this should be called immediately
     * after construction so that taps reach the callback.
     */
    public final void setDialogCallBack(GiftSuccessDialogCallBack giftSuccessDialogCallBack) {
        this.dialogCallBack = giftSuccessDialogCallBack;
    }

    public final GiftSuccessDialogCallBack getDialogCallBack() {
        return this.dialogCallBack;
    }

    /**
     * Registers one handler per clickable element. Each handler runs the callback action first,
     * then cancel(), then the analytics call, so the callback fires while the dialog is still
     * showing.
     */
    private final void initListener() {
        ((ImageView) findViewById(R.id.dialog_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                GetGiftSuccessDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) findViewById(R.id.gift_to_see_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Types 1 and 4 lead to toRecharge, 5 and 7 to toFree, and 6 to toSelf. For
                // example, a type 4 dialog calls toRecharge and then cancels. For any other type
                // no case matches, nothing is called, and the dialog stays open; only the click is
                // tracked.
                switch (GetGiftSuccessDialog.this.getType()) {
                    case 1:
                        GiftSuccessDialogCallBack dialogCallBack5 = GetGiftSuccessDialog.this.getDialogCallBack();
                        if (dialogCallBack5 != null) {
                            dialogCallBack5.toRecharge();
                        }
                        GetGiftSuccessDialog.this.cancel();
                        break;
                    case 4:
                        GiftSuccessDialogCallBack dialogCallBack6 = GetGiftSuccessDialog.this.getDialogCallBack();
                        if (dialogCallBack6 != null) {
                            dialogCallBack6.toRecharge();
                        }
                        GetGiftSuccessDialog.this.cancel();
                        break;
                    case 5:
                        GiftSuccessDialogCallBack dialogCallBack7 = GetGiftSuccessDialog.this.getDialogCallBack();
                        if (dialogCallBack7 != null) {
                            dialogCallBack7.toFree();
                        }
                        GetGiftSuccessDialog.this.cancel();
                        break;
                    case 6:
                        GiftSuccessDialogCallBack dialogCallBack8 = GetGiftSuccessDialog.this.getDialogCallBack();
                        if (dialogCallBack8 != null) {
                            dialogCallBack8.toSelf();
                        }
                        GetGiftSuccessDialog.this.cancel();
                        break;
                    case 7:
                        GiftSuccessDialogCallBack dialogCallBack9 = GetGiftSuccessDialog.this.getDialogCallBack();
                        if (dialogCallBack9 != null) {
                            dialogCallBack9.toFree();
                        }
                        GetGiftSuccessDialog.this.cancel();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) findViewById(R.id.content_recharge_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                GiftSuccessDialogCallBack dialogCallBack = GetGiftSuccessDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.toRecharge();
                }
                GetGiftSuccessDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) findViewById(R.id.content_flower_1_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                GiftSuccessDialogCallBack dialogCallBack = GetGiftSuccessDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.toDiscount();
                }
                GetGiftSuccessDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) findViewById(R.id.content_flower_2_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                GiftSuccessDialogCallBack dialogCallBack = GetGiftSuccessDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.toSelf();
                }
                GetGiftSuccessDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) findViewById(R.id.content_basket_1_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                GiftSuccessDialogCallBack dialogCallBack = GetGiftSuccessDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.toRecharge();
                }
                GetGiftSuccessDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) findViewById(R.id.content_orange_point_1_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                GiftSuccessDialogCallBack dialogCallBack = GetGiftSuccessDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.toDiscount();
                }
                GetGiftSuccessDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) findViewById(R.id.content_orange_point_2_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                GiftSuccessDialogCallBack dialogCallBack = GetGiftSuccessDialog.this.getDialogCallBack();
                if (dialogCallBack != null) {
                    dialogCallBack.toFree();
                }
                GetGiftSuccessDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The four places the dialog can send the user. Which one fires depends on the tapped row or,
     * for the see button, on the gift type.
     */
    public interface GiftSuccessDialogCallBack {
        void toDiscount();

        void toFree();

        void toRecharge();

        void toSelf();
    }
}
