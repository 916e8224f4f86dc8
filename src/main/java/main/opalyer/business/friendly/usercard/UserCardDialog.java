/*
 * Shows one role card in a full-width, cancelable dialog and reports a tap on the card image back
 * to the caller. The constructor inflates the layout, wraps it in a Dialog, looks up the views and
 * fills them from the card, in that order, because bindData writes to the fields that findViews
 * sets. Tapping the image passes the card to CardClickListener and then cancels the dialog.
 * Callers only build the object and call show.
 */
package main.opalyer.business.friendly.usercard;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.friendly.usercard.model.CardList;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.ScreenUtil;

public class UserCardDialog implements View.OnClickListener {
    TextView nameText;
    TextView gameText;
    TextView timeText;
    ImageView imageView;

    LinearLayout heartLayout;
    TextView heartNumText;
    LinearLayout flowerLayout;
    TextView flowerNumText;

    private Context context;
    private Dialog dialog;
    private View view;
    private CardList.RoleCard card;
    /**
     * May be null; onClick checks it before calling.
     */
    private CardClickListener listener;

    public UserCardDialog(Context context, CardList.RoleCard card,CardClickListener listener) {
        this.context=context;
        this.card=card;
        this.listener=listener;

        view = LayoutInflater.from(context).inflate(R.layout.fragment_usercard_pop, null);

        initDialog();
        findViews();
        bindData();

    }

    /**
     * With a null card, the dialog opens with the layout's own text and visibility and no image is
     * loaded.
     */
    private void bindData() {
        if(card==null){
            return;
        }
        // Empty or null values keep the layout's default text instead of blanking it.
        if(!TextUtils.isEmpty(card.getRoleNick())){
            nameText.setText(card.getRoleNick());
        }
        if(!TextUtils.isEmpty(card.getGname())){
            gameText.setText(card.getGname());
        }

        // Level 7 cards show an unlock condition instead of the remark. cardType 1 shows the heart
        // row; any other type shows the flower row. Each row's label gets the card price appended.
        if(card.getCardLevel()==7){
            timeText.setVisibility(View.GONE);
            if(card.getCardType()==1){//爱心
                heartLayout.setVisibility(View.VISIBLE);
                flowerLayout.setVisibility(View.GONE);

                heartNumText.setText("在卡集内表白达到"+card.getCardPrice());
            }else{
                heartLayout.setVisibility(View.GONE);
                flowerLayout.setVisibility(View.VISIBLE);

                flowerNumText.setText("在卡集内送花"+card.getCardPrice());
            }
        }else{
            timeText.setVisibility(View.VISIBLE);
            heartLayout.setVisibility(View.GONE);
            flowerLayout.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(card.getRemark())){
                timeText.setText(card.getRemark());
            }
        }
        ImageLoad.getInstance().loadImage(context, ImageLoad.ROLE_CARD, card.getRoleImgUrl(), imageView
                , CommonUtils.dpToPx(context,4.0F),true);

    }

    private void findViews() {
        nameText=(TextView)view.findViewById(R.id.forlove_card_name);
        gameText=(TextView)view.findViewById(R.id.forlove_card_name_game);
        timeText=(TextView)view.findViewById(R.id.forlove_card_name_time);
        imageView=(ImageView)view.findViewById(R.id.forlove_card_img);
        // The image is the only view given this listener, so onClick acts on that id alone.
        imageView.setOnClickListener(this);

        heartLayout=(LinearLayout)view.findViewById(R.id.card_unlock_heart_ll);
        flowerLayout=(LinearLayout)view.findViewById(R.id.card_unlock_flower_ll);

        heartNumText=(TextView)view.findViewById(R.id.card_heart_num_tv);
        flowerNumText=(TextView)view.findViewById(R.id.card_flower_num_tv);
    }

    /**
     * Attaches the inflated view, then widens the window to the screen width. The changed width
     * only takes effect through the setAttributes call at the end.
     */
    private void initDialog() {
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        // Both the back key and a tap outside dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
    }

    public interface CardClickListener{
        void onCardClick(CardList.RoleCard card);
    }
    public void show(){
        // Stops a repeated call from showing a dialog that is already visible.
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener runs before cancel, so it receives the card while the dialog is still up.
        // The analytics call below runs for every click, whatever the id.
        if(v.getId()==R.id.forlove_card_img){
            if(listener!=null){
                listener.onCardClick(card);
            }
            if (dialog != null) {
                dialog.cancel();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
