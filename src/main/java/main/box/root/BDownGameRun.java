/*
 * Runs one game's download as a thread that polls the state code in data.type every 99 ms,
 * alongside five daemon workers that fetch the game's files. When type is -1 the loop fetches the
 * file map, starts the workers and sets type 1. It switches between 1 and 4 as Wi-Fi comes and
 * goes, and treats 2 as paused. When all files are done it posts to a Handler that writes game.org
 * and the icon, sets type 3, removes this task from the shared lists and starts the next waiting
 * task. Static helpers add new tasks and count running ones.
 */
package main.box.root;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import main.box.MainActive;
import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.box.data.DFileData;
import main.box.data.DGameData;
import main.box.data.DGameDataAll;
import main.box.data.DRemberValue;
import main.rbrs.OBitmap;
import main.rbrs.OWRFile;

/**
* @name BDownGameRun <br>
* @describe 本类的描述 这个类用来多游戏游戏同时下载用的
*/
public class BDownGameRun extends Thread {

	public DDownFileList data;

	/** false,表示线程等着进行 true,表示线程已经进行了 **/
	public AtomicBoolean isStar;
	/** false,表示线程还没开始 true,表示线程已经开始 **/
	public AtomicBoolean theadStar;

	/**
	 * The five workers share one Runnable, and DownFile is synchronized on this object, so they
	 * take turns and only one file transfer runs at a time.
	 */
	private Thread[] threads;

	public BDownGameRun(DDownFileList data) {

		this.data = data;
		isStar = new AtomicBoolean();
		isStar.set(false);
		theadStar = new AtomicBoolean();
		theadStar.set(false);
		threads = new Thread[5];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread(downFileMini);
			threads[i].setDaemon(true);
		}
	}

	/**
	 * The NEW state check skips workers already started, so a repeat call does not throw
	 * IllegalThreadStateException; the 100 ms sleeps stagger the starts.
	 */
	public void ThreadsStart() {
		for (int i = 0; i < threads.length; i++) {

			try {
				Thread.sleep(100);
			} catch (Exception e) {

			}
			if (threads[i].getState() == Thread.State.NEW)
				threads[i].start();
		}
	}

	private Runnable downFileMini = new Runnable() {

		@Override
		public void run() {
			// Each worker loops until the task reaches type 3 or the list reports every file
			// finished; while type is not 1 it only sleeps.
			do {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {

				}
				if (data.type == 1)
					DownFile();
			} while (data.type != 3 && !data.IsFinish());
		}
	};

	public void RemoveThread() {
		// Decrementing i after a removal keeps the element that shifted into index i from being
		// skipped.
		for (int i = 0; i < DRemberValue.dService.GetGameThread().size(); i++) {
			if (((BDownGameRun) DRemberValue.dService.GetGameThread().get(i)).data.type == 3) {
				DRemberValue.dService.GetGameThread().remove(i);
				i--;
			}
		}
	}

	/**
	 * 这个东西被多个线程调用，只有一个能进行，所以用这个东西
	 */
	public synchronized void DownFile() {

		Object[] objs;
		URLConnection conn;
		DFileData fd;
		InputStream is = null;
		try {
			// DownNextFile returns the open connection at index 0 and the file record at index 1.
			objs = data.DownNextFile();
			conn = (URLConnection) objs[0];
			fd = (DFileData) objs[1];

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte buf[] = new byte[1024];
			is = conn.getInputStream();
			int num, pos;
			pos = 0;

			while ((num = is.read(buf)) != -1) {
				bos.write(buf, 0, num);
				pos += num;
				data.nowLength += num;
			}
			byte[] filebyte = bos.toByteArray();
			// A content length of -1 means unknown, so the size check applies only when the server
			// sent one; a mismatch aborts before anything is written.
			if (conn.getContentLength() >= 0 && pos != conn.getContentLength()) {
				throw new IOException(String.valueOf(pos));
			}

			String filePath = DRemberValue.PathBase + this.data.title + "/"
					+ data.GetFileNameNext();
			// Both the directory path and the write path must resolve inside PathBase, since the
			// title and file names come from the download data.
			if (!isInsideBase(filePath)) {
				throw new IOException(filePath);
			}
			File file = new File(OWRFile.GetFilePath(filePath));
			if (!file.exists()) {
				file.mkdirs();
			}
			// The file is stored under its name with "0" appended.
			String writePath = DRemberValue.PathBase + this.data.title + "/"
					+ data.GetFileNameNext() + "0";
			if (!isInsideBase(writePath)) {
				throw new IOException(writePath);
			}
			OWRFile.writeFile(writePath, filebyte);
			DRemberValue.WriteDownList();
			// Any exception earlier in the block is caught below before this call runs.
			data.FinishDown(is, fd);

		} catch (Exception e) {

		} finally {
			try {
				is.close();
			} catch (Exception e) {

			}

		}

	}

	public void run() {
		theadStar.set(true);
		while (data.type != 3) {
			try {
				Thread.sleep(99);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			try {
				if (data.type == -1) {
					isStar.set(true);
					// A false result leaves type at -1, so the map fetch is retried on the next
					// pass.
					if (data.DownFileMap()) {
						File file = new File(DRemberValue.PathBase
								+ this.data.title);
						if (!file.exists() && isInsideBase(file.getPath())) {
							file.mkdir();
						}
						ThreadsStart();
						data.type = 1;
					}
				}
				if (data.UserBitmap() == DRemberValue.LoadBitmap) {
					DGameDataAll g = DRemberValue.FindGameForGuid(data.gindex + "");
					if (g != null) {
						data.LoadBitmap();
					}
				}
				// Only type 1 drops to 4 and only 4 returns to 1, so Wi-Fi changes do not resume a
				// paused task at type 2.
				if (!isWifi() && data.type == 1) {
					data.type = 4;
				} else if (data.type == 4 && isWifi()) {
					data.type = 1;
				}
				if (data.type == 1) {
					// After a pause this call starts only workers still in the NEW state.
					if (!isStar.get())
						ThreadsStart();
					isStar.set(true);
					if (data.IsFinish()) {
						// The break ends this loop; final cleanup happens in the handler.
						DownEnd();
						break;
					}

				} else if (data.type == 2) {
					isStar.set(false);

				}
			} catch (Exception e) {
				Log.e(e.getMessage(), e.getStackTrace().toString());

			}

		}
	}

	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs this object,
	 * and handleMessage runs there rather than on the download thread.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				data.type = 3;
				isStar.set(false);
				if (!isInsideBase(DRemberValue.PathBase + data.title + "/game.org")) {
					throw new IOException(data.title);
				}
				// game.org holds the marker, title, description, GUID and version, in that order.
				List<Byte> b = new ArrayList<Byte>();
				OWRFile.writeMs("ORGGAM", b);
				OWRFile.writeString(data.title, b);
				OWRFile.writeString(data.msg, b);
				OWRFile.writeString(data.GUID, b);

				OWRFile.writeInt(data.ver, b);
				OWRFile.writeFile(DRemberValue.PathBase + data.title
						+ "/game.org", b);

				OBitmap.saveBmp(DRemberValue.PathBase + data.title
						+ "/GameIco.png0", data.UserBitmap(),
						Bitmap.CompressFormat.PNG);

				MainActive.showNotification(data.gindex, "《" + data.title + "》下载完毕",
						100, "《" + data.title + "》下载完毕:>", 2);
			} catch (Exception e) {

			} finally {

				// The finally block runs even if writing fails, so the task is always removed from
				// both lists and the next queued one started.
				RemoveThread();
				DRemberValue.dService.DownFileList.remove(data);
				DRemberValue.WriteDownList();
				DRemberValue.MakerGameList();
				NextStart();
			}
		}

	};

	public void DownEnd() {
		Message message = handler.obtainMessage();
		handler.sendMessage(message);
	}

	/**
	 * Compares canonical paths, so ".." and links resolve first. The trailing separator stops a
	 * sibling from passing: base "/a/b" with target "/a/bc/x" is rejected. An error resolving
	 * either path counts as outside.
	 */
	private static boolean isInsideBase(String path) {
		try {
			String base = new File(DRemberValue.PathBase).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 判断是否是wifi
	 */
	public boolean isWifi() {
		// When inWifi is false this reports true, so downloads proceed on any network.
		boolean wifiConnected = true;
		if (DRemberValue.inWifi) {
			ConnectivityManager connMgr = (ConnectivityManager) DRemberValue.BoxContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo wifi = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			wifiConnected = wifi.isConnected() && wifi.isAvailable();
		}
		return wifiConnected;
	}

	/**
	 * Starts the first task whose thread was never started, or else resumes the first paused one
	 * at type 2; at most one task changes per call.
	 */
	public void NextStart() {
		
		for (int i = 0; i < DRemberValue.dService.GetGameThread().size(); i++) {
			if (!((BDownGameRun) DRemberValue.dService.GetGameThread().get(i)).theadStar.get()) {
				((BDownGameRun) DRemberValue.dService.GetGameThread().get(i)).start();
				break;
			} else {
				if (((BDownGameRun) DRemberValue.dService.GetGameThread().get(i)).data.type == 2) {
					((BDownGameRun) DRemberValue.dService.GetGameThread().get(i)).data.type = 1;
					break;
				}
			}
		}

	}

	/** 添加下载信息 */
	public static boolean AddDownMsg(DDownFileList data) {
		// Returns false when a thread named with this GUID already exists or the same GUID and
		// version are already in DownGameList.
		boolean ok = false;
		for (Thread t : DRemberValue.dService.GetGameThread())
			if (t.getName().equals(data.GUID))
				return ok;
		if (FindGameForGameList(data) == null) {
			BDownGameRun t = new BDownGameRun(data);
			t.setName(data.GUID);
			t.setDaemon(true);
			// The task starts at once only while at most two tasks are at type 1, so up to three
			// can run together; the rest wait in the list for NextStart.
			if (StartTaskNum() <= 2) {
				StartThread(t);

			}
			DRemberValue.dService.GetGameThread().add(t);
			ok = true;
		}
		return ok;
	}

	/**
	 * 当前下载任务的数量
	 */
	public static int StartTaskNum() {
		int n = 0;
		for (int i = 0; i < DRemberValue.dService.GetGameThread().size(); i++) {
			if (((BDownGameRun) DRemberValue.dService.GetGameThread().get(i)).data.type == 1) {
				n++;
			}
		}
		return n;
	}

	public static void StartThread(BDownGameRun t) {
		t.start();
	}

	/**
	 * Matches on both GUID and version, so a downloaded older version does not block a newer one.
	 */
	public static DDownOverData FindGameForGameList(DDownFileList data) {
		for (DDownOverData day : DRemberValue.DownGameList) {
			if (day.guid.equals(data.GUID) && day.ver == data.ver) {
				return day;
			}
		}
		return null;
	}

	public static DDownOverData FindGameForGameList(DGameData data) {
		for (DDownOverData day : DRemberValue.DownGameList) {
			if (day.guid.equals(data.guid) && day.ver == data.ver) {
				return day;
			}
		}
		return null;
	}
}
