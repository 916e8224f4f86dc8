/*
 * Shows a waiting dialog and starts a ScoreAction for the given game. When the action finishes,
 * the answer is handed to the main thread, where onResult closes the dialog and reads the JSON.
 * onResult then either calls the listener or shows a toast.
 */
package main.opalyer.business.like.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import engine.game.async.AsyncAction;
import engine.game.async.ScoreAction;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;

/**
 * Praises a game (the score_praise_post request, type 5, that ScoreAction sends, as PraiseTask
 * does) behind a waiting dialog. The listener hears status 1 only; another answer shows its
 * message, and no answer the network error.
 */
public class LikeDialog {

    private Context context;
    private ProgressDialogHelper loadingDialog;
    private LikeListener likeListener;
    /**
     * OnFinish is posted here so that the dialog and the toasts are touched on the main thread,
     * whatever thread the action finishes on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public LikeDialog(Context context) {
        this.context = context;
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString3(context, R.string.firendly_operate));
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void showDialog(int gindex) {
        loadingDialog.show();
        ScoreAction action = new ScoreAction();
        action.setListener(new AsyncAction.FinishListener() {
            @Override
            public void OnFinish(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        });
        // The dialog is shown before the request starts and stays up until onResult runs.
        action.start3(gindex, 1, 5);
    }

    private void onResult(String result) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.network_abnormal));
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing status reads as 0 and is handled as a refusal.
            int status = json.optInt("status");
            if (status == 1) {
                if (likeListener != null) {
                    likeListener.onLiked(status);
                }
            } else {
                // optString gives an empty string when msg is missing.
                ToastUtil.showToast(context, json.optString("msg"));
            }
        } catch (Exception e) {
            // Text that does not parse is reported as a network error, like an empty answer.
            e.printStackTrace();
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.network_abnormal));
        }
    }
}
