/*
 * Shows a popup for one card with its image, level badge, name, game and get time, sized to the
 * screen width. Construction inflates the layout, builds the dialog, finds the views and binds the
 * data, in that order. Only the card image is clickable. A tap with a listener set closes the
 * dialog, records a page name through ChannelHelper and then passes the card to ItemClickListener.
 */
package main.opalyer.business.mycard;

import android.app.Dialog;
import android.content.Context;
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
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.mycard.data.MyCardData;
import main.opalyer.util.ScreenUtil;

public class MyCardItemDialog implements View.OnClickListener {

    private View contentView;
    private Dialog dialog;
    private MyCardData.CardInfoBean cardInfo;
    private ItemClickListener listener;
    private Context context;
    private ImageView cardImage, cardLevelImage;
    private TextView nameView, gameView;
    private TextView timeView;

    public MyCardItemDialog(Context context, MyCardData.CardInfoBean data, ItemClickListener listener) {

        this.context = context;
        this.cardInfo = data;
        this.listener = listener;

        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_mycard_item_pop, null);
        initDialog();
        initViews();
        //绑定数据
        bindData();

    }

    private void bindData() {

        // cardInfo must be non-null here, because every getter is called on it without a check.
        ImageLoad.getInstance().loadImage(context, 1, cardInfo.getRoleImgUrl(), cardImage, true);
        int cardLevel = cardInfo.getCard_level();
        // Levels 1 to 4 each select the matching big badge. Any other value leaves the badge image
        // as the layout defines it.
        if (cardLevel == 4) {
            cardLevelImage.setImageResource(R.mipmap.card_lv_four_big);
        } else if (cardLevel == 3) {
            cardLevelImage.setImageResource(R.mipmap.card_lv_three_big);
        } else if (cardLevel == 2) {
            cardLevelImage.setImageResource(R.mipmap.card_lv_two_big);
        } else if (cardLevel == 1) {
            cardLevelImage.setImageResource(R.mipmap.card_lv_one_big);
        }

        nameView.setText(cardInfo.getRoleNick());
        gameView.setText(cardInfo.getGname());
        // The prefix string and the update time are joined with no separator. A null time is
        // appended as the text "null".
        timeView.setText(ResourceUtil.getString2(R.string.my_card_gettime)+cardInfo.getUpdateTime());
        // The listener is attached here rather than in initViews, so the image becomes clickable
        // only once the data is bound.
        cardImage.setOnClickListener(this);
    }

    private void initViews() {
        cardImage = (ImageView) contentView.findViewById(R.id.mycard_mess_img);
        cardLevelImage = (ImageView) contentView.findViewById(R.id.mycard_mess_cardlv_img);
        nameView = (TextView) contentView.findViewById(R.id.mycard_pop_card_name);
        gameView = (TextView) contentView.findViewById(R.id.mycard_pop_gname);
        timeView = (TextView) contentView.findViewById(R.id.mycard_pop_time);
    }

    private void initDialog() {

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(contentView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is forced to the screen width, the same way as in ForloveCardDialog.
        p.width = ScreenUtil.getScreenWidth(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(p);
    }

    public void show() {

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // With no listener, a tap does nothing but the analytics call: the dialog stays open.
        if (listener != null) {
            dialog.cancel();
            // A fixed page-name string is sent for channel tracking before the callback runs.
            ChannelHelper.onPageName(context, "\u6211\u7684\u5361\u7247-\u70b9\u51fb\u6e38\u620f");
            listener.onItemClicked(cardInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A single callback that receives the card bean shown in the popup.
     */
    public interface ItemClickListener {

        void onItemClicked(MyCardData.CardInfoBean data);

    }
}
