/*
 * Shows a popup for one card, sized to the screen width. The constructor inflates the layout,
 * wraps it in a Dialog, looks up the views and then fills them from the card bean, in that order,
 * because bindData writes into views that initViews assigns. Tapping the wear-status label or the
 * card image passes the card to the matching CardActionListener callback, and either tap then
 * cancels the dialog. Callers construct it and then call show.
 */
package main.opalyer.business.mycard;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.mycard.data.MyCardData;
import main.opalyer.util.ScreenUtil;

public class ForloveCardDialog implements View.OnClickListener {

    private View contentView;
    TextView roleNameView;
    TextView gameNameView;
    TextView timeView;
    TextView wearStatusView;
    ImageView cardImage;
    private Dialog dialog;

    private MyCardData.CardInfoBean cardInfo;
    private Context context;
    private CardActionListener listener;

    public ForloveCardDialog(Context context, MyCardData.CardInfoBean cardInfo, CardActionListener listener) {

        this.context = context;
        this.cardInfo = cardInfo;
        this.listener = listener;
        // The layout is inflated with a null parent, so its root layout params are not applied.
        // initDialog supplies wrap-content params when it adds the view.
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_mycard_forlove_pop, null);
        initDialog();
        initViews();
        bindData();
    }

    private void bindData() {

        // A null card leaves every view as the layout defines it. The image load and the wear
        // label are skipped as well.
        if (cardInfo == null) {
            return;
        } else {

            // Null or empty strings are skipped, so the layout's default text stays instead of
            // being blanked.
            if (!TextUtils.isEmpty(cardInfo.getRoleNick())) {
                roleNameView.setText(cardInfo.getRoleNick());
            }

            if (!TextUtils.isEmpty(cardInfo.getGname())) {
                gameNameView.setText(cardInfo.getGname());
            }

            if (!TextUtils.isEmpty(cardInfo.getUpdateTime())) {
                // Two spaces separate the time from a localized suffix, so an update time of X
                // renders as X, two spaces, then that string.
                timeView.setText(cardInfo.getUpdateTime() + "  " + ResourceUtil.getString2(R.string.introduce_game_receive_badge));

            }

            ImageLoad.getInstance().loadImage(context, 4, cardInfo.getRoleImgUrl(), cardImage, true);

            // Only a wear value of 2 selects the show-label text. Every other value, 0 included,
            // selects the hide-label text.
            if (cardInfo.getWear() == 2) {
                wearStatusView.setText(ResourceUtil.getString2(R.string.forlove_card_show));

            } else {

                wearStatusView.setText(ResourceUtil.getString2(R.string.forlove_card_hide));
            }
        }
    }

    private void initViews() {

        roleNameView = (TextView) contentView.findViewById(R.id.forlove_card_name);
        gameNameView = (TextView) contentView.findViewById(R.id.forlove_card_name_game);
        timeView = (TextView) contentView.findViewById(R.id.forlove_card_name_time);
        wearStatusView = (TextView) contentView.findViewById(R.id.forlove_card_hide);
        cardImage = (ImageView) contentView.findViewById(R.id.forlove_card_img);

        // Only these two views use this class as their click listener, so onClick sees just their
        // ids.
        wearStatusView.setOnClickListener(this);
        cardImage.setOnClickListener(this);
    }

    private void initDialog() {

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(contentView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // The window width is overridden with the screen width after the content is added.
        // setAttributes at the end applies the change.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = ScreenUtil.getScreenWidth(context);
        dialog.setCancelable(true);
        // Both the back key and a touch outside the dialog cancel it, with no callback to the
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(p);
    }

    public void show() {

        // This guard stops a repeated show call from re-showing a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // The view id tells the two clickable views apart. With a null listener, a tap only closes
        // the dialog.
        if (v.getId() == R.id.forlove_card_hide) {

            if (listener != null) {
                listener.onHideClicked(cardInfo);
            }

        } else if (v.getId() == R.id.forlove_card_img) {

            if (listener != null) {
                listener.onCardImageClicked(cardInfo);
            }

        }
        // The dialog is cancelled after the callback has run, for both views.
        if (dialog != null) {
            dialog.cancel();
        }
        // Reports the click to the Sensors Data analytics SDK once handling is done.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both callbacks receive the same bean the dialog was built with, which may be null.
     */
    public interface CardActionListener {

        void onHideClicked(MyCardData.CardInfoBean data);

        void onCardImageClicked(MyCardData.CardInfoBean data);

    }
}
