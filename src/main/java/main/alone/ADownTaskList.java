/*
 * Shows the download queue held by the LDownTaskList singleton in a ListView backed by a
 * BCDownTaskList adapter, with per-item state toggling and batch deletion. setMakeLayout inflates
 * the layout and must run before init, which wires the views, sets the shared showing flag and
 * starts a background thread that loads each task's bitmap. Every change to the list is followed
 * by a message to handler or a call to updateList, and both refresh the adapter on the UI thread.
 * The adapter is kept in a static field so that updateList can reach it from other classes.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloat;

import main.box.MainActive;
import main.box.control.adapter.BCDownTaskList;
import main.box.data.DRemberValue;
import main.box.logical.LDownTaskList;
import main.box.mainfragment.BMyGameFragment;
import main.opalyer.R;

/**
 * 下载列表
 * 
 */
public class ADownTaskList extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private LayoutInflater inflater;
	private Button backButton;// 返回按钮
	private MainAlone main;
	private ListView taskListView;
	public static final int DOWN_TASK_CODE = 20;
	private Button deleteSome;// 批量删除按钮
	/**
	 * Static so updateList refreshes whichever instance was initialised last; null until init
	 * runs.
	 */
	private static BCDownTaskList downTask;
	private ButtonFloat deleteSure;// 删除确定按钮

	/**
	 * Created while the view is being constructed, so it handles messages on that thread's looper,
	 * including those sent by the picture thread.
	 */
	Handler handler = new Handler() {// 更新数据适配器
		@Override
		public void handleMessage(Message msg) {
			try {
				if (downTask != null) {
					downTask.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	public ADownTaskList(Context context) {
		super(context);
	}

	private void loadGamePic() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// size is read again on each pass, so the loop follows a list that shrinks while
				// it runs; a removal between the check and get raises IndexOutOfBoundsException,
				// which ends the loop.
				for (int i = 0; i < LDownTaskList.getInstance().downTaskList
						.size(); i++) {
					try {
						LDownTaskList.getInstance().downTaskList.get(i)
								.LoadBitmap();
					} catch (IndexOutOfBoundsException e) {
						break;
					}
					try {
						// One refresh is sent per task, spaced about 20 ms apart.
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendMessage(handler.obtainMessage());
				}
			}
		}).start();
	}

	/***
	 * 更新列表
	 */
	public static void updateList() {
		// Callable from any thread because the refresh is posted to BoxContext's UI thread; does
		// nothing before an adapter exists.
		DRemberValue.BoxContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (downTask != null) {
					downTask.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Clears the showing flag before closing the top entry of ActivityStack.activities.
	 */
	public void exit() {
		DRemberValue.ADownTaskListIsShowing = false;
		ActivityStack.activities.get(ActivityStack.activities.size() - 1)
				.finish();
		ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
	}

	public void init() {
		try {
			DRemberValue.ADownTaskListIsShowing = true;
			backButton = (Button) findViewById(R.id.a_gameoptionback);
			backButton.setOnClickListener(this);
			taskListView = (ListView) findViewById(R.id.task_list);
			downTask = new BCDownTaskList(main);
			taskListView.setAdapter(downTask);
			taskListView.setOnItemClickListener(this);
			deleteSome = (Button) findViewById(R.id.a_delete_some);
			deleteSome.setOnClickListener(this);
			deleteSure = (ButtonFloat) findViewById(R.id.delete);
			deleteSure.setOnClickListener(this);
			deleteSure.setAlpha(0);
			// An empty queue gets a header text; onItemClick subtracts the header count, so taps
			// on that header are ignored.
			if (LDownTaskList.getInstance().downTaskList.size() == 0) {
				try{
					TextView text = new TextView(main);
					text.setText("下载队列暂无任务");
					text.setHeight(MainActive.dpToPx(100));
					text.setGravity(Gravity.CENTER);
					taskListView.addHeaderView(text);
				}catch(ClassCastException e){
					e.printStackTrace();
				}
			}
			loadGamePic();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_gameoptionback) {
			exit();
		} else if (v.getId() == R.id.a_delete_some) {
			// Both branches clear the delete marks with resetDeleteTask and do nothing on an empty
			// queue; entering delete mode fades the confirm button in, and leaving fades it out.
			if (downTask.isDeleteStatus) {
				if (LDownTaskList.getInstance().downTaskList.size() != 0) {
					deleteSome.setText("批量删除");
					downTask.isDeleteStatus = false;
					deleteSure.startAlpha0();
					LDownTaskList.getInstance().resetDeleteTask();
					handler.sendMessage(handler.obtainMessage());
				}
			} else {
				if (LDownTaskList.getInstance().downTaskList.size() != 0) {
					deleteSome.setText("取消删除");
					downTask.isDeleteStatus = true;
					deleteSure.startAlpha1();
					LDownTaskList.getInstance().resetDeleteTask();
					handler.sendMessage(handler.obtainMessage());
				}
			}
			// An extra refresh is sent on every toggle tap, even when the queue is empty.
			handler.sendMessage(handler.obtainMessage());
		} else if (v.getId() == R.id.delete) {
			// Deletes the marked tasks, then returns the screen to normal mode with the marks
			// cleared.
			LDownTaskList.getInstance().deleteTask();
			deleteSome.setText("批量删除");
			downTask.isDeleteStatus = false;
			deleteSure.startAlpha0();
			LDownTaskList.getInstance().resetDeleteTask();
			handler.sendMessage(handler.obtainMessage());
		}
		// Runs after every click, the back button included.
		BMyGameFragment.setDownTaskCount();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Example: with one header row, tapping row 3 addresses task 2, and tapping the header
			// gives -1 and returns.
			position -= taskListView.getHeaderViewsCount();
			if (position < 0) {
				return;
			}
			if (LDownTaskList.getInstance().downTaskList.get(position) != null) {
				// Statuses 1 and 2 swap on each tap; the task is written back and refreshed even
				// when its status is neither.
				if (LDownTaskList.getInstance().downTaskList.get(position).status == 1) {
					LDownTaskList.getInstance().downTaskList.get(position).status = 2;
				} else if (LDownTaskList.getInstance().downTaskList
						.get(position).status == 2) {
					LDownTaskList.getInstance().downTaskList.get(position).status = 1;
				}
				LDownTaskList.getInstance().downTaskList.get(position).write();
				handler.sendMessage(handler.obtainMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMakeLayout(LayoutInflater inflater, MainAlone mainAlone) {
		this.inflater = inflater;
		this.main = mainAlone;
		RelativeLayout layout = (RelativeLayout) this.inflater.inflate(
				R.layout.alone_down_task_list, null);
		layout = (RelativeLayout) layout.findViewById(R.id.main_layout);
		RelativeLayout.LayoutParams liLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(layout, liLayoutParams);
	}
}
