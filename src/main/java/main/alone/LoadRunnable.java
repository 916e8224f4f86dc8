package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import main.opalyer.Root.ToastUtil;

/**
 * Ends a failed classic games fetch: the loading dialog closes, loading stops and a toast says
 * so.
 */
class LoadRunnable extends Handler {

	private final AClassicalGameNew page;

	LoadRunnable(AClassicalGameNew page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.loading = false;
		if (page.loadingDialog != null && page.loadingDialog.isShowing()) {
			page.loadingDialog.dismiss();
		}
		ToastUtil.showToast(page.activity, "加载失败，请稍后重试");
	}
}
