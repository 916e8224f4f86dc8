/*
 * Shows a card image in a full-width, centered dialog that appears as soon as it is constructed.
 * It has a save button that downloads the image, and an image tap that, only in special-activity
 * mode, asks the host to open a detail view and then closes. The five-argument constructor does
 * all the work: it inflates the layout, starts the image load, wires both click listeners, sizes
 * the window and calls show(). The callback and image fields are read at tap time, not at
 * construction, so the setters still take effect after the dialog is already on screen.
 */
package main.opalyer.business.mycard.specialcard.dialog;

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


import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.saveimage.DownloadSaveImg;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

public final class CardShowDialog extends Dialog {
    /**
     * Null until setDialogCallBack is called; in special-activity mode an image tap then skips the
     * callback but still dismisses.
     */
    private DialogCallBack dialogCallBack;
    private Context mContext;
    private int theme;
    private String imageUrl;
    private String imageName;
    private boolean isSpecialActivity;
    private final View contentView;

    public final void setMContext(Context mContext) {
        this.mContext = mContext;
    }

    public final Context getMContext() {
        return mContext;
    }

    // Uses the default dialog theme when bit 2 of mask is set.
    public CardShowDialog(Context context, int theme, String imageUrl, String imageName, boolean isSpecialActivity, int mask, Object marker) {
        // For example, mask 3 gives 3 & 2 = 2, so R.style.Theme_dialog replaces the given theme;
        // mask 1 gives 0 and keeps the caller's theme.
        this(context, (mask & 2) != 0 ? R.style.Theme_dialog : theme, imageUrl, imageName, isSpecialActivity);
    }

    /**
     * Only updates the stored field; the theme handed to the Dialog superclass at construction is
     * not re-applied.
     */
    public final void setTheme(int theme) {
        this.theme = theme;
    }

    public final int getTheme() {
        return theme;
    }

    /**
     * The save button reads this at tap time, so a later change alters what is downloaded, but the
     * displayed image stays the one loaded in the constructor.
     */
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public final String getImageName() {
        return imageName;
    }

    public CardShowDialog(Context mContext, int theme, String imageUrl, String imageName, boolean isSpecialActivity) {
        super(mContext, theme);
        this.mContext = mContext;
        this.theme = theme;
        this.imageUrl = imageUrl;
        this.imageName = imageName;
        this.isSpecialActivity = isSpecialActivity;
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.card_show_dialog, null);
        this.contentView = view;
        addContentView(this.contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // Loads the URL into content_iv, passing 4 dp converted to pixels for the current screen
        // density.
        ImageLoad.getInstance().loadImage(this.mContext, 1, this.imageUrl, (ImageView) findViewById(R.id.content_iv), CommonUtils.dpToPx(this.mContext, 4.0f), true);
        ((TextView) findViewById(R.id.save_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Uses the current URL and name from the getters rather than the constructor
                // arguments.
                DownloadSaveImg.saver.donwloadImg(CardShowDialog.this.getContext(), CardShowDialog.this.getImageUrl(), CardShowDialog.this.getImageName());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView) findViewById(R.id.content_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Outside special-activity mode a tap on the image does nothing except the
                // analytics call.
                if (CardShowDialog.this.isSpecialActivity()) {
                    DialogCallBack callBack = CardShowDialog.this.getDialogCallBack();
                    if (callBack != null) {
                        callBack.openDetail();
                    }
                    CardShowDialog.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Stretches the window to the full screen width, while the content keeps its
                // wrap-content height.
                attributes.width = ScreenUtil.getScreenWidth(getContext());
                attributes.gravity = Gravity.CENTER;
                getWindow().setAttributes(attributes);
                getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                // The dialog is shown from inside the constructor, so callers get an already
                // visible dialog; if the window or its attributes are null, it is built but never
                // shown here.
                show();
            }
        }
    }

    public final void setSpecialActivity(boolean isSpecialActivity) {
        this.isSpecialActivity = isSpecialActivity;
    }

    public final boolean isSpecialActivity() {
        return this.isSpecialActivity;
    }

    public final View getContentView() {
        return this.contentView;
    }

    public final void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    public final DialogCallBack getDialogCallBack() {
        return this.dialogCallBack;
    }

    public interface DialogCallBack {
        void openDetail();
    }
}
