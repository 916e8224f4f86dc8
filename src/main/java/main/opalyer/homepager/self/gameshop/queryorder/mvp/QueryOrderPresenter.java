/*
 * Makes one blocking POST, carrying the logged-in uid and an order id, on a new thread. It turns
 * the DResult into a QueryOrderBean by a Gson round trip, then posts back to the main looper to
 * close the loading dialog and call the listener. The dialog and the listener are touched only on
 * the main thread. Showing the dialog is left to the caller, but every answer cancels it whether
 * or not it was shown.
 */
package main.opalyer.homepager.self.gameshop.queryorder.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.self.gameshop.ShopConstants;
import main.opalyer.homepager.self.gameshop.queryorder.mvp.data.QueryOrderBean;

/**
 * Asks the server (orderQuery) whether an order is paid. A paid order (status 1) goes to
 * OnFinishEvent; an unpaid order or a failed request goes to onGetPayFail.
 */
public class QueryOrderPresenter {

    public interface QueryOrderListener {
        void OnFinishEvent(QueryOrderBean queryOrderBean);

        void onGetPayFail();
    }

    private Context context;
    private QueryOrderListener listener;
    private ProgressDialogHelper loadingDialog;
    private Handler handler;

    public QueryOrderPresenter(Context context) {
        this.context = context;
        // Bound to the main looper, so runnables posted from the worker thread run on the UI
        // thread, whatever thread built this presenter.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(QueryOrderListener listener) {
        this.listener = listener;
    }

    public void showLoadingDialog() {
        // The dialog is built once, on first use, and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(ResourceUtil.getString2(R.string.get_info_message));
        }
        loadingDialog.show();
    }

    private void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public void queryOrder(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null if the request throws, returns null or fails to parse, and null is
                // then treated as unpaid.
                QueryOrderBean bean = null;
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(ShopConstants.UID_KEY, MyApplication.userData.login.uid);
                    params.put(ShopConstants.ORDER_KEY, orderId);
                    DResult result = new DefaultHttp().createPost().url(MyApplication.webConfig.orderQuery).setParam(params).getResultSyn();
                    if (result != null) {
                        Gson gson = new Gson();
                        // The result is serialised back to JSON and parsed as QueryOrderBean, so
                        // only keys that match its serialized names (status, msg, data) carry
                        // over.
                        bean = gson.fromJson(gson.toJson(result), QueryOrderBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed because the inner Runnable captures it.
                final QueryOrderBean answer = bean;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before the listener check, so it does not stay open
                        // when no listener is set.
                        cancelLoadingDialog();
                        if (listener == null) {
                            return;
                        }
                        // Only status 1 counts as paid. For example, status 0 or a null answer
                        // both go to onGetPayFail.
                        if (answer != null && answer.getStatus() == 1) {
                            listener.OnFinishEvent(answer);
                        } else {
                            listener.onGetPayFail();
                        }
                    }
                });
            }
        }).start();
    }
}
