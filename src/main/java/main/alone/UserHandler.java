package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import main.box.data.UserInfo;
import main.opalyer.Root.ToastUtil;

/**
 * Shows the fetched user: the first time the loading frame gives way to the user page, later the
 * header is redrawn. A failure only says so; the spinner stops either way.
 */
class UserHandler extends Handler {

	private final AFriendly page;

	UserHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.refreshLayout != null) {
			page.refreshLayout.setRefreshing(false);
		}
		if (msg.obj == null) {
			ToastUtil.showToast(page.activity, "用户信息获取失败");
			return;
		}
		page.userInfo = (UserInfo) msg.obj;
		if (page.listView == null) {
			page.initViews();
		} else {
			page.updateHeader();
		}
	}
}
