package main.box;

import main.box.data.DRemberValue;
import main.box.root.AppInforRead;

/**
 * Run by the network receiver when the network comes or goes: keeps DRemberValue.HaveWeb and,
 * once the network is back, fetches the user's data again.
 */
class NetworkChangeTask implements Runnable {
	final MainActive$MyNetStatusReceiver receiver;

	NetworkChangeTask(MainActive$MyNetStatusReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		DRemberValue.HaveWeb = receiver.connected;
		if (receiver.connected) {
			AppInforRead.LoadUserInfor();
		}
	}
}
