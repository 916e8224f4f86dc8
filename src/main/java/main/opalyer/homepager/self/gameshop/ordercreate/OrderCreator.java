/*
 * Creates a shop order in two network steps and reports the outcome to an OrderCreateCallback.
 * createOrder shows a progress dialog and runs both OrderApi calls on a new thread. Each outcome
 * is posted through a main-looper Handler, so toasts, dialogs and callbacks run on the UI thread.
 * A daemon thread started by the constructor waits 30 seconds and reports failure unless the
 * worker has set requestDone. The cancelled flag, set by that timeout, the back key or
 * setCancelled, makes any later posted result be dropped, and the listener is read only when a
 * posted result runs.
 */
package main.opalyer.homepager.self.gameshop.ordercreate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import engine.game.async.NetworkUtil;
import main.opalyer.homepager.self.gameshop.ordercreate.data.CgOrderNumber;
import main.opalyer.homepager.self.gameshop.ordercreate.data.EncryptParameter;
import main.opalyer.homepager.self.gameshop.ordercreate.network.OrderApi;

public class OrderCreator implements DialogInterface.OnKeyListener {

    private Context context;
    private OrderCreateCallback listener;
    /**
     * Checked by each result the worker posts before it reaches the listener; once true, no
     * success or failure from the worker is delivered.
     */
    private boolean cancelled = false;
    private ProgressDialog progressDialog;
    private OrderApi orderApi;

    /**
     * Bound to the main looper, so work posted from the worker and timeout threads runs on the UI
     * thread.
     */
    private Handler handler;
    /**
     * Written by the worker thread after both requests return, and read by the timeout thread to
     * decide whether to report a timeout.
     */
    private boolean requestDone = false;

    // Reports a failure if the order request has not finished within 30 seconds.
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(30 * 1000);
                // A finished request, whether it succeeded or failed, suppresses the timeout
                // report.
                if (handler == null || requestDone) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set before reporting, so a result the worker posts after the timeout is
                        // dropped instead of reaching the listener a second time.
                        cancelled = true;
                        dismissDialog();
                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.web_loadingfail));
                        if (listener != null) {
                            listener.onGetOrderNumberFail(6000, ResourceUtil.getString2(R.string.pay_fail));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The timeout starts here, so the 30 seconds count from construction rather than from
     * createOrder.
     */
    public OrderCreator(Context context) {
        this.context = context;
        orderApi = new OrderApi();
        handler = new Handler(Looper.getMainLooper());

        startTimeout();
    }

    /**
     * Returns this so the caller can chain setListener; results reach the listener asynchronously,
     * except when the network is down.
     */
    public OrderCreator createOrder(final String payeeUid,
                                    final String goodsId,
                                    final String goodsNum,
                                    final String extra,
                                    final String payType,
                                    final int voucherType,
                                    final int voucherCount,
                                    final int actionNum,
                                    final int actionType,
                                    final int rebate,
                                    final int userAccount,
                                    final int shopAccount,
                                    final int voucherAttr,
                                    final String attatchGindex,
                                    final String attatchExtra) {
        // Without a network the failure is reported at once on the calling thread, with no dialog
        // and no request, and only to a listener that is already set.
        if (NetworkUtil.isNetworkAvailable(context)) {
            createProgressDialog();
            progressDialog.show();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The second request needs the code, ts and payToken from the first. If the
                    // first returns null, reading parameter.code throws inside createOrderNumber,
                    // which then returns null and leads to the generic failure branch.
                    EncryptParameter parameter = orderApi.fetchEncryptParameter(payeeUid, goodsId, goodsNum);
                    final CgOrderNumber number = orderApi.createOrderNumber(parameter, goodsId, goodsNum, extra,
                            payType, voucherType, voucherCount, actionNum, actionType, rebate, userAccount, shopAccount, voucherAttr, attatchGindex, attatchExtra);
                    // Set before any result is posted, so the timeout thread will not also report
                    // a failure.
                    requestDone = true;
                    // Three outcomes: null means the request or parsing failed, a null orderNumber
                    // means the server answered with its own status and msg, and anything else is
                    // a success.
                    if (number == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null && !cancelled) {
                                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.pay_fail_by_created_error));
                                    listener.onGetOrderNumberFail(6000, ResourceUtil.getString2(R.string.pay_fail));
                                }
                            }
                        });
                    } else if (number.orderNumber == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null && !cancelled) {
                                    listener.onGetOrderNumberFail(number.status, number.msg);
                                    // Shows the server message in a dialog; an empty message shows
                                    // nothing.
                                    showErrorMessage(number.msg);
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null && !cancelled) {
                                    listener.onGetOrderNumber(number.orderNumber);
                                }
                            }
                        });
                    }
                    dismissDialog();
                }
            };
            new Thread(task).start();
        } else {
            if (listener != null && !cancelled) {
                ToastUtil.showToast(context, ResourceUtil.getString2(R.string.webpat_neterror));
                listener.onGetOrderNumberFail(6000, ResourceUtil.getString2(R.string.pay_fail));
            }
        }
        return this;
    }

    private void createProgressDialog() {
        // On Lollipop and later the app's progress dialog theme is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(context, R.style.App_Progress_dialog_Theme);
        } else {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(ResourceUtil.getString2(R.string.order_creat));
        // Back cannot close the dialog on its own; the key listener handles back, so closing the
        // dialog that way also cancels delivery.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(this);
    }

    /**
     * Reached from the worker, the timeout and the back key; the isShowing check makes repeat
     * calls do nothing.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void setListener(OrderCreateCallback listener) {
        this.listener = listener;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelled = true;
            dismissDialog();
        }
        return false;
    }

    public void showErrorMessage(String message) {
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        new DetailsMessageDialog(context, ResourceUtil.getString2(R.string.wmod_dialog_title_prompt), message, "", false).showDialog();
    }

    /**
     * A daemon thread, so the sleeping timeout does not hold the process open.
     */
    private void startTimeout() {
        Thread thread = new Thread(timeoutTask);
        thread.setDaemon(true);
        thread.start();
    }
}
