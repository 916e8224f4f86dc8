/*
 * Builds a full-width, centred dialog that shows two special cards side by side and displays
 * itself immediately. Each card gets a role image and a label made from the shared role name plus
 * that card's suffix. Everything is done in the four-argument constructor, in this order: inflate
 * and attach the layout, fill both image and text views, make a tap cancel the dialog, then
 * configure and show the window. The mask constructor only chooses a theme and delegates. The
 * setters change fields only, not the views already filled.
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
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

import org.jetbrains.annotations.NotNull;

public final class GetTwoCardDialog extends Dialog {

    private int theme;
    @NotNull
    private CardData.DataBean cardData;
    @NotNull
    private String roleName;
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
    public GetTwoCardDialog(Context context, int theme, CardData.DataBean cardData, String roleName, int mask, Object marker) {
        // Example: mask 2 gives R.style.Theme_dialog, mask 0 keeps the theme argument, and
        // roleName and cardData pass through unchanged.
        this(context, (mask & 2) != 0 ? R.style.Theme_dialog : theme, cardData, roleName);
    }

    public final int getTheme() {
        return this.theme;
    }

    public final void setTheme(int theme) {
        // Only the field changes, and the Dialog keeps the theme it received in super.
        this.theme = theme;
    }

    @NotNull
    public final CardData.DataBean getCardData() {
        return this.cardData;
    }

    /**
     * The labels and images already on screen are not refreshed from the new data.
     */
    public final void setCardData(@NotNull CardData.DataBean cardData) {
        this.cardData = cardData;
    }

    public GetTwoCardDialog(@NotNull Context mContext, int theme, @NotNull CardData.DataBean cardData, @NotNull String roleName) {
        super(mContext, theme);
        this.mContext = mContext;
        this.theme = theme;
        this.cardData = cardData;
        this.roleName = roleName;
        // The layout is inflated without a parent and must be attached before findViewById can
        // locate content_iv1, name_tv1 and the rest.
        View view = LayoutInflater.from(mContext).inflate(R.layout.get_two_card_dialog, null);

        // This throws IllegalStateException if inflate returned null.
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(mCon\u2026et_two_card_dialog, null)");
        this.contentView = view;
        this.addContentView(this.contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // specialData needs at least two entries, because index 0 feeds the first image and label
        // and index 1 the second. With fewer entries, get() throws while the dialog is being
        // constructed.
        ImageLoad.getInstance().loadImage(mContext, 1, this.cardData.specialData.get(0).roleUrl, (ImageView) this.findViewById(R.id.content_iv1), CommonUtils.dpToPx(mContext, 4), true);
        TextView nameView = (TextView) this.findViewById(R.id.name_tv1);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "name_tv1");
        String name = this.roleName;
        String suffix = this.cardData.specialData.get(0).roleNickSuffix;
        // Example: roleName "Hero" with suffix "S" gives "Hero[S]", and a null suffix prints as
        // "Hero[null]" through string concatenation.
        String label = name + "[" + suffix + "]";
        nameView.setText(label);
        ImageLoad.getInstance().loadImage(mContext, 1, this.cardData.specialData.get(1).roleUrl, (ImageView) this.findViewById(R.id.content_iv2), CommonUtils.dpToPx(mContext, 4), true);
        // The nameView, name, suffix and label locals are reused for the second card, because the
        // first label was already set.
        nameView = (TextView) this.findViewById(R.id.name_tv2);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "name_tv2");
        name = this.roleName;
        suffix = this.cardData.specialData.get(1).roleNickSuffix;
        label = name + "[" + suffix + "]";
        nameView.setText(label);
        // A tap on the content cancels the dialog, and the click is reported to analytics
        // afterwards.
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                GetTwoCardDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        Window window = this.getWindow();
        // When the window or its attributes are null, the dialog is constructed but never shown.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // The width is forced to the full screen width.
                attributes.width = ScreenUtil.getScreenWidth(this.getContext());
                attributes.gravity = Gravity.CENTER;
                Window currentWindow = this.getWindow();
                Intrinsics.checkExpressionValueIsNotNull(currentWindow, "window");
                currentWindow.setAttributes(attributes);
                // The dim amount of 0.6 darkens the screen behind the dialog to 60 percent.
                this.getWindow().setDimAmount(0.6F);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
                this.show();
            }
        }
    }

    @NotNull
    public final String getRoleName() {
        return this.roleName;
    }

    /**
     * Both labels keep the old name, because they were built once in the constructor.
     */
    public final void setRoleName(@NotNull String roleName) {
        this.roleName = roleName;
    }

    @NotNull
    public final View getContentView() {
        return this.contentView;
    }
}
