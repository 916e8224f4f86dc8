/*
 * Drives claiming a badge from the detail screen. showBadgeDialog checks the position, hands users
 * who are not logged in to the listener, and sends badges with status -1 to MyBadgeActivity;
 * otherwise it shows a BadgeDialog. Confirming either claims at once or, when the condition text
 * contains the store string, first asks for confirmation in a score-payment dialog. receiveBadge
 * shows a progress dialog, runs BadgeReceiver on a new thread and posts the result back through a
 * main-looper handler, where the listener is told and both dialogs close.
 */
package main.opalyer.business.detailspager.detailnewinfo.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.dialog.BadgeDialog;
import main.opalyer.business.mybadge.MyBadgeActivity;
import engine.game.async.NetworkUtil;

public class BadgeReceiveController {

    /**
     * Created lazily on the first receiveBadge and reused after that.
     */
    private ProgressDialogHelper progressDialog;
    /**
     * The most recently shown badge dialog, kept so receiveBadge can close it when the claim ends.
     */
    private BadgeDialog         badgeDialog;
    private Context             context;
    private BadgeReceiver       receiver;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread built the
     * controller.
     */
    private Handler             handler;

    private BadgeListener listener;

    public BadgeReceiveController(Context context){
        this.context = context;
        receiver = new BadgeReceiver();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only builds the dialog and sets its message; receiveBadge is what shows it.
     */
    private void showProgress(){
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(ResourceUtil.getString3(context, R.string.operating));
    }
    private void dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Needs the network check to pass before any request is made. Without network it shows a toast
     * and closes the dialogs, without calling the listener.
     */
    public void receiveBadge(final int gindex, final String bid, final String bLevel){
        if(progressDialog == null){
            showProgress();
        }
        progressDialog.show();
        if(NetworkUtil.isNetworkAvailable(context)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // BadgeReceiver blocks on a synchronous request, which is why this runs on its
                    // own thread.
                    final int result =  receiver.receiveBadge(gindex,bid,bLevel);
                    // A result of -999 closes the dialogs without notifying the listener. Every
                    // other result, including -1 for a failed claim, reaches onSuccess.
                    if(result == -999){
                        dismissProgress();
                        if(badgeDialog != null){
                            badgeDialog.dismiss();
                        }
                    }else{
                        // Posting moves the listener call and the dialog dismissals onto the main
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(listener != null){
                                    listener.onSuccess(result);
                                }
                                dismissProgress();
                                if(badgeDialog != null){
                                    badgeDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }).start();
        }else{
            ToastUtil.showToast(context, ResourceUtil.getString3(context, R.string.network_abnormal));
            dismissProgress();
            if(badgeDialog != null){
                badgeDialog.dismiss();
            }
        }
    }

    public void setListener(BadgeListener listener){
        this.listener = listener;
    }

    /**
     * Returns with no effect when badge or its list is null or position is out of range. The
     * context parameter hides the field: dialogs opened here use the passed context, while the
     * progress dialog uses the constructor's.
     */
    public void showBadgeDialog(final GameSynopsisBadge badge, int position, final Context context, final int gindex){

        if(badge == null){
            return;
        }
        if(badge.badgeList == null){
            return;
        }
        if(position >= 0 && position < badge.badgeList.size()){
            final GameBadgeList badgeItem = badge.badgeList.get(position);
            //是否登陆
            if(!MyApplication.userData.login.isLogin){
                if(listener != null){
                    listener.onNotLogin();
                }
                return;
            }
            // An owned badge (status -1) opens MyBadgeActivity instead of a dialog.
            if(badgeItem.getReceiveStatus() == -1){
                context.startActivity(new Intent(context, MyBadgeActivity.class));
                return ;
            }
            badgeDialog = new BadgeDialog(context, badgeItem);
            badgeDialog.show();
            badgeDialog.setOnChoiceListener(new BadgeDialog.OnChoiceListener() {
                @Override
                public void onSelect(int choice) {
                    // Choice 1 confirms and choice 0 cancels; any other value does nothing.
                    if (choice == 1) {
                        // A condition text containing the tv_text_store string leads to the
                        // pay-score confirmation before claiming.
                        if(badgeItem.getConditionDesc().contains(ResourceUtil.getString2(R.string.tv_text_store))){
                            showPayScoreDialog(gindex,badgeItem,context);
                        }else{
                            receiveBadge(gindex, badgeItem.getBid(), badgeItem.getbLevel());
                        }
                    } else if (choice == 0) {
                        if(listener != null){
                            listener.onCancel();
                        }
                        if(badgeDialog != null){
                            badgeDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a MaterialDialog from an inflated layout whose message lists the user's current
     * money, the badge's condition value and its name. Cancel only closes this dialog. OK closes
     * it and then calls receiveBadge, which in turn closes the still-open badgeDialog.
     */
    private void showPayScoreDialog( final int gindex,final GameBadgeList badgeItem,Context context) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context).build();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.game_detail_down_game_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_down_game_title);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_down_game_have_score);
        tvTitle.setText(ResourceUtil.getString3(context, R.string.receive_badge));
        Button btnOk = (Button) view.findViewById(R.id.btn_down_game_sure);
        Button btnNo = (Button) view.findViewById(R.id.btn_down_game_cancel);

        tvScore.setText(ResourceUtil.getString3(context,R.string.down_game_current_score) + MyApplication.userData.login.money +"\n" +
                ResourceUtil.getString3(context, R.string.yes_or_no_pay) + badgeItem.getConditionValue()
                +ResourceUtil.getString3(context, R.string.pay_score_get_badge)+badgeItem.getbName()
                +ResourceUtil.getString3(context, R.string.pay_score_down_right));
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                receiveBadge(gindex, badgeItem.getBid(), badgeItem.getbLevel());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * onSuccess receives the status from BadgeReceiver: a non-negative server status, or -1 on
     * failure.
     */
    public interface BadgeListener{
        void onSuccess(int status);
        void onNotLogin();
        void onCancel();
    }

}
