package main.box.root;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import main.box.DownGame.DownGameControl;
import main.box.data.DDownFileList;

/**
 * The home app's download service: it holds the download control, the queued downloads and the
 * threads running them. DRemberValue keeps one instance in dService.
 */
public class DownService extends Service {

	public DownGameControl dwonMulControl = new DownGameControl();

	/** Downloads waiting or running, in start order. */
	public List<DDownFileList> DownFileList = new ArrayList<DDownFileList>();

	private final List<Thread> gameThreads = new ArrayList<Thread>();

	private final IBinder binder = new Binder();

	public List<Thread> GetGameThread() {
		return gameThreads;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
