/*
 * Builds a full-width, centred dialog that shows one special card's role image and displays itself
 * immediately. All the work happens in the three-argument constructor. It inflates and attaches
 * the layout, loads the image into card_iv, makes a tap cancel the dialog, and then configures and
 * shows the window. The mask constructor only picks a theme and delegates. The other accessors
 * only read or replace fields.
 */
package main.opalyer.business.newmalevote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

import org.jetbrains.annotations.NotNull;

public final class GetOneCardDialog extends Dialog {

    private int theme;
    @NotNull
    private CardData.DataBean.SpecialDataBean specialCardData;
    @NotNull
    private final View contentView;

    @NotNull
    private Context mContext;

    @NotNull
    public final Context getMContext() {
        return mContext;
    }

    public final void setMContext(@NotNull Context mContext) {
        this.mContext = mContext;
    }

    // Default-argument constructor: bit 2 of the mask selects the default theme
    public GetOneCardDialog(Context context, int theme, CardData.DataBean.SpecialDataBean specialCardData, int mask, Object marker) {
        // Example: mask 2 or 3 uses R.style.Theme_dialog and ignores the theme argument, while
        // mask 0 or 1 keeps the theme passed in.
        this(context, (mask & 2) != 0 ? R.style.Theme_dialog : theme, specialCardData);
    }

    public final int getTheme() {
        return this.theme;
    }

    /**
     * Only this field changes, and the Dialog keeps the theme given to super at construction.
     */
    public final void setTheme(int theme) {
        this.theme = theme;
    }

    public GetOneCardDialog(@NotNull Context mContext, int theme, @NotNull CardData.DataBean.SpecialDataBean specialCardData) {
        super(mContext, theme);
        this.mContext = mContext;
        this.theme = theme;
        this.specialCardData = specialCardData;
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied, and the params passed to addContentView below decide its size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.get_one_card_dialog, null);

        // This throws IllegalStateException if inflate returned null, which keeps contentView
        // non-null.
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(mCon\u2026et_one_card_dialog, null)");
        this.contentView = view;
        // This must run before findViewById, which only finds card_iv once the content view is attached.
        this.addContentView(this.contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // The image URL comes from the card given to the constructor, and a later
        // setSpecialCardData does not reload it.
        ImageLoad.getInstance().loadImage(mContext, 1, this.specialCardData.roleUrl, (ImageView) this.findViewById(R.id.card_iv), CommonUtils.dpToPx(mContext, 4), true);
        // A tap anywhere on the content cancels the dialog, and the click is then reported to the
        // analytics helper.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                GetOneCardDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        Window window = this.getWindow();
        // If the window or its attributes are null, none of the window setup runs and show() is
        // never reached, so the dialog is built but stays hidden.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // The width is forced to the full screen width.
                attributes.width = ScreenUtil.getScreenWidth(this.getContext());
                attributes.gravity = Gravity.CENTER;
                Window currentWindow = this.getWindow();
                // This throws if getWindow() returns null here, although it was non-null at the
                // check above.
                Intrinsics.checkExpressionValueIsNotNull(currentWindow, "window");
                currentWindow.setAttributes(attributes);
                // A dim amount of 0.6 darkens whatever lies behind the dialog to 60 percent.
                this.getWindow().setDimAmount(0.6F);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
                // Because the dialog shows itself from the constructor, callers get an already
                // visible dialog and should not call show() again.
                this.show();
            }
        }
    }

    /**
     * Only the stored card is replaced, and the image on screen stays as it was.
     */
    public final void setSpecialCardData(@NotNull CardData.DataBean.SpecialDataBean specialCardData) {
        this.specialCardData = specialCardData;
    }

    @NotNull
    public final CardData.DataBean.SpecialDataBean getSpecialCardData() {
        return this.specialCardData;
    }

    @NotNull
    public final View getContentView() {
        return this.contentView;
    }
}
