/*
 * Asks the user how they rate the app, reports the choice to the server through TriggerPresenter,
 * and opens an app store page for this package when the choice is one of the two ratings. Every
 * button click goes through onClick, which reports through handleChoice and then cancels the
 * dialog. Cancelling, whether by a click or by the back key, fires the DismissListener, but only
 * clicks report a choice.
 */
package main.opalyer.homepager.self.gameshop.appmarket;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.homepager.self.gameshop.appmarket.constants.TriggerConstants;
import main.opalyer.homepager.self.gameshop.appmarket.trigger.TriggerPresenter;

public class AppMarketDialog implements View.OnClickListener{
    private Dialog dialog;
    private Context context;
    private TextView fineView,noView,teasingView;
    private ImageView closeView;
    private TriggerPresenter presenter;
    /**
     * Position tag sent as the pos parameter with every report; it is set once, by the
     * constructor.
     */
    private int source = 0;
    /**
     * Null until setDismissListener is called; the cancel callback checks for null, so the dialog
     * works without a listener.
     */
    DismissListener listener;

    public AppMarketDialog(Context context,int source){
        this.context = context;
        this.source = source;
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_toappmarket,null);
        fineView = (TextView) rl.findViewById(R.id.tv_tomarket_fine);
        noView = (TextView) rl.findViewById(R.id.tv_tomarket_no);
        teasingView = (TextView) rl.findViewById(R.id.tv_tomarket_teasing);
        closeView = (ImageView) rl.findViewById(R.id.img_tomarket_close_pop);
        fineView.setOnClickListener(this);
        noView.setOnClickListener(this);
        teasingView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        presenter = new TriggerPresenter();
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(rl, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Outside taps are ignored but the back key still cancels, so back closes the dialog
        // without reporting any choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null){
                    listener.onDismiss();
                }
            }
        });
    }

    public void show(){
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_tomarket_fine){
            handleChoice(TriggerConstants.fineAction);
        }else if (view.getId() == R.id.tv_tomarket_teasing){
            handleChoice(TriggerConstants.teasingAction);
        }else {
            handleChoice(TriggerConstants.noAction);
        }
        if (dialog != null){
            // cancel is used rather than dismiss, so the OnCancelListener set in the constructor
            // runs and notifies the DismissListener.
            dialog.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleChoice(int i) {
        if (presenter != null) {
            // The report goes out before any store is launched, so it is sent even when no store
            // app is installed.
            presenter.reportTrigger(i,source);
        }
        if (i == TriggerConstants.fineAction||i==TriggerConstants.teasingAction){
            try {
                String manufacturer = Build.BRAND;
                try {
                    Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + context.getPackageName());
                    Intent intent = new Intent();
                    intent.setClassName("com.sec.android.app.samsungapps",
                            "com.sec.android.app.samsungapps.Main");
                    intent.setData(uri);
                    context.startActivity(intent);
                }catch (ActivityNotFoundException e){
                    openMarketDetails();
                    e.printStackTrace();
                }
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(context,"您的手机没有安装应用市场");
                e.printStackTrace();
            }catch (Exception e){
                ToastUtil.showToast(context,"您的手机没有安装应用市场");
                e.printStackTrace();
            }
        }
    }

    private void openMarketDetails(){
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW , uri);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setDismissListener(DismissListener listener){
        this.listener = listener;
    }

    public interface DismissListener{
        void onDismiss();
    }
}
