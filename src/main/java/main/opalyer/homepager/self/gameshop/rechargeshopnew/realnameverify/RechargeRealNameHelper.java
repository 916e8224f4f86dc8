/*
 * Decides whether a recharge must be interrupted for real-name verification, and reports the
 * answer to the caller through ViewCallback. Users without login data get onResult(false).
 * Unverified users get a RealNameDialog and onResult(true). Verified users trigger a background
 * checkRecharge call, and its result is posted back to the main thread. There showRechargeResult
 * either shows a toast or a two-button dialog, then reports whether it showed anything.
 * onDialogClosed is raised when either dialog is cancelled, and progress is reported through
 * reportStat.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.dialog.TwoButtonDialog;
import main.opalyer.business.channeltype.tabs.ChannelTabController;
import main.opalyer.business.realname.RealNameSettingActivity;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.data.RechargeApi;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.model.RechargeResult;

public class RechargeRealNameHelper {
    private Context context;
    private ProgressDialogHelper loadingDialog;
    private Handler mainHandler;
    private ViewCallback callback;
    private RechargeApi rechargeApi;

    public interface ViewCallback {
        void onResult(boolean show);

        void onDialogClosed();
    }

    public RechargeRealNameHelper(Context context, ViewCallback callback) {
        this.context = context;
        this.callback = callback;
        rechargeApi = new RechargeApi();
        // The handler is bound to the main looper, so results from the worker thread can touch
        // dialogs safely on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.operating));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 发起请求
     */
    public void loadRechargeInfo(final int productId, final int type) {
        if (MyApplication.userData == null || MyApplication.userData.login == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        // Any realName value other than 1 counts as unverified, and the server check is skipped
        // entirely.
        if (MyApplication.userData.login.realName != 1) {
            //上报实名dialog弹出
            reportStat(1, null);

            // Passing true turns on the default hints, the fallback values and the cancel/verify
            // reports inside the dialog.
            RealNameDialog realNameDialog = new RealNameDialog(context, true);
            realNameDialog.setListener(new RealNameDialog.DialogCallback() {
                @Override
                public void onDialogCancel() {
                    if (callback != null) {
                        callback.onDialogClosed();
                    }
                }

                @Override
                public void onLoginConfirm() {

                }
            });
            realNameDialog.showDialog();
            // onResult(true) is sent as soon as the dialog is shown, without waiting for the
            // verification to finish.
            if (callback != null) {
                callback.onResult(true);
            }

            return;
        }

        // The spinner is shown on the calling thread and is closed only by showRechargeResult once
        // the posted result runs.
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (rechargeApi == null) {
                        return;
                    }
                    // The network check runs on a new thread. Only its result crosses back,
                    // through mainHandler.post.
                    final RechargeResult result = rechargeApi.checkRecharge(productId, type);
                    if (mainHandler != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showRechargeResult(result, type);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * A result counts as a block only when it is non-null, has a non-empty message and has a
     * non-zero code. Any other result leads to onResult(false). For example, code 0 with a message
     * lets the recharge proceed.
     */
    private void showRechargeResult(final RechargeResult result, int type) {
        boolean hasReportCallback = false;

        if (result != null && !TextUtils.isEmpty(result.getMessage()) && result.getCode() != 0) {
            // A type of 1 gets a plain toast with the server message. Any other type gets the
            // two-button dialog.
            if (type == 1) {
                showToast(result.getMessage());
            } else {
                String left = "";
                String right = "";

                // The three listed codes label the left button with the free-content option. Every
                // other non-zero code labels it with the payless option. The right button always
                // leads to verification.
                if (result.getCode() == -10001 || result.getCode() == -10003 || result.getCode() == -10005) {
                    left = ResourceUtil.getString2(R.string.real_tips_intentfree);
                    right = ResourceUtil.getString2(R.string.real_tips_intentcheck);
                } else {
                    left = ResourceUtil.getString2(R.string.real_tips_payless);
                    right = ResourceUtil.getString2(R.string.real_tips_intentcheck);
                }

                try {
                    Map<String, String> pros = new HashMap<String, String>();
                    pros.put("string_value_1", "" + result.getCode());
                    reportStat(2, pros);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A one-element array lets the anonymous listener record that a button choice was
                // already reported, so canelEvent does not report it a second time.
                final boolean[] handled = new boolean[]{false};

                final TwoButtonDialog dialog = new TwoButtonDialog(context,
                        ResourceUtil.getString2(R.string.wmod_dialog_title_prompt), result.getMessage(), left, right, true, true);
                dialog.setListener(new TwoButtonDialog.ChoiceListener() {
                    @Override
                    public void chooseLeft() {
                        // The free channel opens only for the three listed codes. For other codes
                        // the left button just reports and closes the dialog.
                        if (result.getCode() == -10001 || result.getCode() == -10003 || result.getCode() == -10005) {
                            openFreeChannel();
                        }
                        try {
                            Map<String, String> pros = new HashMap<String, String>();
                            pros.put("string_value_1", "" + result.getCode());
                            reportStat(5, pros);
                            handled[0] = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void chooseright() {
                        openRealNameSetting();
                        dialog.dismiss();
                        try {
                            Map<String, String> pros = new HashMap<String, String>();
                            pros.put("string_value_1", "" + result.getCode());
                            reportStat(6, pros);
                            handled[0] = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void canelEvent() {
                        if (callback != null) {
                            callback.onDialogClosed();
                        }
                        try {
                            // The cancel report reuses the same stat as the right button, and it
                            // is sent only if no button choice was recorded first.
                            if (!handled[0]) {
                                Map<String, String> pros = new HashMap<String, String>();
                                pros.put("string_value_1", "" + result.getCode());
                                reportStat(6, pros);
                                handled[0] = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
            // Both the toast and the dialog count as having handled the result, so the caller
            // receives true.
            hasReportCallback = true;
        }

        if (callback != null) {
            callback.onResult(hasReportCallback);
        }
        // The spinner is hidden after the caller's callback, on every path through this method.
        hideLoading();
    }

    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    public void showToast(String toast) {
        if (context != null) {
            ToastUtil.showToast(context, toast);
        }
    }

    public void openFreeChannel() {
        ActivityNavigator.openChannelType(context, ChannelTabController.rankChannelId, ResourceUtil.getString2(R.string.dub_free));
    }

    public void openRealNameSetting() {
        Intent i = new Intent(context, RealNameSettingActivity.class);
        i.putExtra("af", "1");
        context.startActivity(i);
    }

    /**
     * Reads the uid from the global login data inside the try, so missing login data only prints a
     * stack trace instead of crashing.
     */
    private void reportStat(int typ, Map<String, String> pros) {
        try {
            SensorsTracker.trackDoSomething(16, typ, MyApplication.userData.login.uid, null, pros);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
