/*
 * Shows tasks being downloaded inside a layout hosted by MainAlone, with a back button that closes
 * the top activity. SetMakeLayout inflates the layout and must run before Init, which finds the
 * views, hides the b_downing_layout section and starts a background thread that posts a message to
 * handler every second. That thread is interrupted when the view leaves the window, and a new one
 * is started when the view is attached again. A long press asks for confirmation, showing the
 * title of the task at that position in DRemberValue.dService.DownFileList.
 */
package main.alone;

import android.app.AlertDialog;
import main.tools.ActivityStack;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import main.box.data.DRemberValue;
import main.opalyer.R;

/**
 * 下载中游戏列表
 * 
 */
public class ADowndingGame extends RelativeLayout implements
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	private LayoutInflater inflater;
	private MainAlone mainAlone;
	private ListView list;
	private Context mContext;
	/**
	 * Sends a message once a second until the thread is interrupted. The thread is a daemon, so it does not
	 * keep the process alive.
	 */
	Runnable updateList = new Runnable() {

		@Override
		public synchronized void run() {
			// An interrupt during the sleep ends the loop; any other exception is swallowed and
			// the loop continues.
			while (true) {
				try {
					Thread.sleep(1000);
					Message message = handler.obtainMessage();
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
				}
			}
		}
	};
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Init starts this first thread; a Thread can be started only once, so calling Init twice on
	 * the same thread object throws.
	 */
	private Thread updateThread = new Thread(updateList);
	/**
	 * Set only when a live thread was interrupted on detach, so the next attach restarts it only
	 * in that case.
	 */
	private boolean updateStopped = false;

	public ADowndingGame(Context context) {
		super(context);
		updateThread.setDaemon(true);
		mContext = context;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// An attach before Init leaves the flag false and starts nothing.
		if (updateStopped) {
			updateStopped = false;
			updateThread = new Thread(updateList);
			updateThread.setDaemon(true);
			updateThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (updateThread.isAlive()) {
			updateThread.interrupt();
			updateStopped = true;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * SetMakeLayout must run first, because views are looked up through mainAlone.
	 */
	public void Init() {
		TextView tx = (TextView) mainAlone.findViewById(R.id.b_title_tag);
		tx.setText("正在下载");
		list = (ListView) mainAlone.findViewById(R.id.down_list);
		RelativeLayout ot=(RelativeLayout) mainAlone.findViewById(R.id.b_downing_layout);
		ot.setVisibility(View.GONE);
		list.setOnItemLongClickListener(this);

		Button edit = (Button) mainAlone.findViewById(R.id.b_downingback);
		edit.setVisibility(View.VISIBLE);
		edit.setOnClickListener(this);

		InitDonwGame();
		updateThread.start();
	}

	public void InitDonwGame() {
	}

	private class DelFile implements Runnable {
		String path;

		public DelFile(String path) {
			this.path = path;
		}

		/**
		 * Depth-first: a file is deleted directly, and a directory's children go first and the
		 * directory itself last; an empty or unlistable directory is deleted at once, and failed
		 * deletes are ignored.
		 */
		public void RecursionDeleteFile(File file) {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) {
					RecursionDeleteFile(f);
				}
				file.delete();
			}
		}

		@Override
		public void run() {
			RecursionDeleteFile(new File(path));
		}

	}

	/**
	 * Inflates box_downing_game and adds its b_downgame_main view filling this layout; the host
	 * also replaces the stored context.
	 */
	public void SetMakeLayout(LayoutInflater inflater, MainAlone main) {
		this.inflater = inflater;
		this.mainAlone = main;
		mContext = main;
		LinearLayout pLayout = (LinearLayout) this.inflater.inflate(
				R.layout.box_downing_game, null);
		pLayout = (LinearLayout) pLayout.findViewById(R.id.b_downgame_main);
		RelativeLayout.LayoutParams liLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(pLayout, liLayoutParams);
	}

	@Override
	public void onClick(View v) {
		// Closes and drops the last entry of ActivityStack.activities.
		if (v.getId() == R.id.b_downingback) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		new AlertDialog.Builder(mainAlone)
				.setTitle(
						"是否删除下载任务《"
								+ DRemberValue.dService.DownFileList
										.get(position).title + "》？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNegativeButton("否", null).show();
		return true;
	}

}
