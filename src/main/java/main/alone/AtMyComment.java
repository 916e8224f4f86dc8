/*
 * Shows, in a pull-to-refresh list, the comment replies in which the signed-in user was
 * @-mentioned, fetched ten per page from the list_at API. setMakeLayout must run first: it creates
 * the shared data list, the image pool and a loading view; init then starts the first fetch, whose
 * result makes the handler build the real list through reload. LoadData runs on daemon threads and
 * hands each page back through handler (first load, refresh, errors) or loadCommentHandler (load
 * more), sharing page, isLoadOver and isLoading with the UI thread. Each non-empty page also
 * starts avatar loading and a request that marks unread mentions as read.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.box.control.XYListView.XYListView;
import main.box.control.XYListView.XYListViewListener;
import main.box.control.adapter.BCAtListGameComment;
import main.box.data.DGameCommentReply;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.poplayout.AMessageReply;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtMyComment extends RelativeLayout implements View.OnClickListener,
		XYListViewListener, AdapterView.OnItemClickListener {
	private MainAlone mainAlone;
	private XYListView atgameCommentList;// 游戏评论列表
	private BCAtListGameComment atgameCommentListTag;// 游戏评论列表适配器
	private LayoutInflater inflater;
	private ImageFetcher imageFetcher;
	private Button backButton;// 返回按钮
	/**
	 * Backing list handed to the adapter in reload; replaced on refresh and appended on load more,
	 * while the first load fills it from the worker thread before posting to the handler.
	 */
	private List<DGameCommentReply> data;
	public ExecutorService loafImage;
	/**
	 * Set before a worker starts and cleared when it ends, so onRefresh and onLoadMore start a new
	 * request only when none is running; volatile because worker threads write it.
	 */
	private volatile boolean isLoading = false;
	/**
	 * Next page to request; starts at 1, is reset by onRefresh, and is advanced only after a
	 * non-empty page.
	 */
	private int page = 1;
	/**
	 * Set once a request returns an empty page; only onRefresh clears it.
	 */
	private boolean isLoadOver = false;
	private final int INIT_CODE = 0;
	private final int REFRASH_CODE = 1;
	private final int LOADMORE_CODE = 2;
	private AMessageReply aReply;

	public AtMyComment(Context context) {
		super(context);
	}

	/**
	 * Ends both the pull-down refresh indicator and the footer load-more indicator, whichever is
	 * running.
	 */
	private void onLoad() {
		atgameCommentList.stopRefresh();
		atgameCommentList.stopLoadMore();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// arg1 1 comes only from a refresh and carries the new page in obj, which replaces
			// data. Any other message is either the first load (what 0, with data already filled
			// by the worker) or an error sent as what -999; both rebuild the view through reload,
			// and errors also put the footer into a network-error state.
			if (msg.arg1 == 1) {
				onLoad();
				data.clear();
				data.addAll((List<DGameCommentReply>) msg.obj);
				atgameCommentListTag.addAll(data);
				atgameCommentListTag.notifyDataSetChanged();
			} else {
				if (msg.what == -999) {
					reload();
					onLoad();
					atgameCommentList.footerView.setStateWithText(4, "网络异常");
				} else {
					reload();
					onLoad();
				}
			}
		}
	};

	/**
	 * 更新@消息状态（@可读 => @已读）
	 */
	private void reSetMessage(JSONArray jsonArray) {

		// Runs on a separate thread so the HTTP call stays off the caller's thread; the response
		// is not read.
		Thread reSet = new Thread(new ReSetReadMessage(jsonArray));
		reSet.start();

	}

	/**
	 * 更新@消息状态
	 */
	public class ReSetReadMessage implements Runnable {
		public JSONArray jArray;

		public ReSetReadMessage(JSONArray json) {
			this.jArray = json;
		}

		public void run() {
			// at_ids is the JSON text of the id array, for example [12,15], appended to the URL as
			// is.
			String urls = DWebConfig.apiBase + "?action=mark_at_read" + "&at_ids=" + jArray.toString() + "&token=" + DRemberValue.Login.token;
			@SuppressWarnings("unused")
			String sflag = OWeb.GetUrl(urls, 10000);
		}
	}

	public void StartLoadImage(List<DGameCommentReply> dcList) {
		// Uses the pool of ten threads created in setMakeLayout, so setMakeLayout must have run
		// first.
		loafImage.submit(new LoadImage(dcList));
	}

	public class LoadImage implements Runnable {
		List<DGameCommentReply> list;

		public LoadImage(List<DGameCommentReply> d) {
			this.list = d;
		}

		public void run() {
			// Loads each avatar in turn with a 100 ms pause; a failure on one item is logged and
			// the loop goes on to the next.
			for (int i = 0; i < list.size(); i++) {
				try {
					list.get(i).LoadBitmap();
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Adapter updates must run on the UI thread, so a single redraw is posted there after
			// the whole batch.
			mainAlone.runOnUiThread(new Runnable() {
				public void run() {
					if (atgameCommentListTag != null) {
						atgameCommentListTag.notifyDataSetChanged();
					}
				}
			});
		}
	}

	public void init() {
		// Needs setMakeLayout first, since the worker writes data and the handler's reload uses
		// inflater and mainAlone.
		LoadData thread = new LoadData(INIT_CODE);
		Thread mThead = new Thread(thread);
		mThead.setDaemon(true);
		mThead.start();
	}

	/**
	 * Used only for load-more. what 1 brings a page (obj), appended here on the UI thread; what 0
	 * means the server returned an empty page.
	 */
	Handler loadCommentHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				// The page goes both into data and into the adapter through addBottom.
				data.addAll((List<DGameCommentReply>) msg.obj);
				atgameCommentListTag.addBottom((List<DGameCommentReply>) msg.obj);
				// An empty data list shows the nobody-found text in the footer; otherwise the
				// adapter is redrawn.
				if (data.size() == 0) {
					if (data.size() == 0) {
						atgameCommentList.footerView.setStateWithText(3, "柳丁暂时没有找到@您的小伙伴~");
					}
				} else {
					if (atgameCommentListTag != null) {
						atgameCommentListTag.notifyDataSetChanged();
					}
				}
			} else {
				atgameCommentList.footerView.setStateWithText(4, "柳丁找不到更多@你的小伙伴了~");
			}
			// Runs for both outcomes so the load-more indicator stops either way.
			onLoad();
		};
	};

	public class LoadData implements Runnable {
		int type;

		public LoadData(int type) {
			super();
			this.type = type;
		}

		public void run() {
			isLoading = true;
			// page is read when the thread runs, so the reset done by onRefresh before starting
			// the thread is used; the server is asked for ten items.
			String url = DWebConfig.apiBase + "?action=list_at" + "&page=" + page + "&limit=10" + "&token=" + DRemberValue.Login.token;
			String response = OWeb.GetUrl(url);

			if (response != null) {
				JSONObject j;
				try {
					j = new JSONObject(response);
					int status = j.getInt("status");
					if (status == 1) {
						JSONArray ats = j.getJSONObject("data").getJSONArray("ats");
						List<DGameCommentReply> tempData = new ArrayList<DGameCommentReply>();
						if (ats.length() != 0) {
							for (int i = 0; i < ats.length(); i++) {
								tempData.add(new DGameCommentReply(ats.getJSONObject(i)));
							}
							// For the first load, data is filled here on the worker thread and an
							// empty message is sent; the handler then takes its non-error branch
							// and calls reload, which builds the adapter over data.
							if (type == INIT_CODE) {
								data.clear();
								data.addAll(tempData);
								handler.sendMessage(handler.obtainMessage());
							} else if (type == REFRASH_CODE) {
								Message msg = handler.obtainMessage();
								msg.obj = tempData;
								msg.arg1 = 1;
								handler.sendMessage(msg);
							} else {
								Message mg = loadCommentHandler.obtainMessage();
								mg.what = 1;
								mg.obj = tempData;
								loadCommentHandler.sendMessage(mg);
							}
							page++;
						} else {
							// An empty page ends paging: isLoadOver stays true until onRefresh,
							// and page is not advanced.
							isLoadOver = true;
							if (type == INIT_CODE) {
								data.clear();
								handler.sendMessage(handler.obtainMessage());
							} else if (type == REFRASH_CODE) {
								Message msg = handler.obtainMessage();
								msg.obj = tempData;
								msg.arg1 = 1;
								handler.sendMessage(msg);
							} else {
								// Called from the worker thread with the empty list before the
								// what 0 message sets the no-more footer.
								atgameCommentListTag.addBottom(tempData);
								Message mg = loadCommentHandler.obtainMessage();
								mg.what = 0;
								loadCommentHandler.sendMessage(mg);
							}
						}

						// Only a non-empty page starts avatar loading and the mark-read request.
						if (tempData.size() != 0) {
							//显示图标头像
							StartLoadImage(tempData);

							JSONArray jArray = new JSONArray();
							for (int i = 0; i < tempData.size(); i++) {
								// Entries with status 1 count as unread and only their ids are
								// collected; when none are unread the request is still sent, with
								// an empty array.
								if (tempData.get(i).status == 1) {
									jArray.put(tempData.get(i).id);
								}
							}
							reSetMessage(jArray);
						}
					} else {
						// A status other than 1, a JSON parse error, or no response at all each
						// end as what -999 on handler, which rebuilds the view and shows the
						// network-error footer.
						handler.sendEmptyMessage(-999);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-999);
				}
			} else {
				Message msg = handler.obtainMessage();
				msg.what = -999;
				handler.sendMessage(msg);
			}
			// Cleared after success and after the handled failures above, so a later pull can
			// start a new request.
			isLoading = false;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// Gives the top activity of ActivityStack result code 1, finishes it and drops it from
			// the stack; the stack must not be empty.
			case R.id.a_detailback:
				ActivityStack.activities.get(ActivityStack.activities.size() - 1)
						.setResult(1);
				ActivityStack.activities.get(ActivityStack.activities.size() - 1)
						.finish();
				ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of data, so position 1 maps to data index 0; positions
		// outside data are ignored.
		if (position - 1 >= 0 && position - 1 < data.size()) { // 获取点击item数据
			if (atgameCommentListTag != null) {
				aReply.show(data.get(position - 1).id,
						data.get(position - 1).gindex,
						data.get(position - 1).uid, data.get(position - 1).uname,
						data.get(position - 1).gname);
			}
		}
	}

	public void onLoadMore() {
		if (DRemberValue.HaveWeb) {
			// Shows the no-more footer but does not return, so a request for the current page
			// still starts below when none is running.
			if (isLoadOver) {
				onLoad();
				atgameCommentList.footerView.setStateWithText(4, "柳丁找不到更多@你的小伙伴了~");
			}
			if (!isLoading) {
				isLoading = true;
				LoadData thread = new LoadData(LOADMORE_CODE);
				Thread mThead = new Thread(thread);
				mThead.setDaemon(true);
				mThead.start();
			}
		} else {
			ToastUtil.showToast(mainAlone, "网络异常");
		}
	}

	public void onRefresh() {
		if (DRemberValue.HaveWeb) {
			if (!isLoading) {
				// page is reset before the worker reads it, so a refresh fetches page 1 and its
				// reply replaces data.
				page = 1;
				isLoadOver = false;
				isLoading = true;
				LoadData thread = new LoadData(REFRASH_CODE);
				Thread mThead = new Thread(thread);
				mThead.setDaemon(true);
				mThead.start();
			}
		} else {
			ToastUtil.showToast(mainAlone, "网络异常");
			// Offline, the pulled header must be stopped here, because no worker will run to call
			// onLoad.
			onLoad();
		}
	}

	@SuppressWarnings("deprecation")
	public void reload() {
		// Drops the loading view or the previous list and inflates a fresh layout; the new adapter
		// is built over the same data list.
		this.removeAllViews();
		RelativeLayout.LayoutParams rlLayoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(
				R.layout.box_aself_atmycomment, null).findViewById(R.id.atmycomment);
		this.addView(linearLayout,
				rlLayoutParams2);

		// The back button is looked up in the activity, not inside this view.
		backButton = (Button) mainAlone.findViewById(R.id.a_detailback);
		backButton.setOnClickListener(this);

		atgameCommentList = (XYListView) findViewById(R.id.aself_atmycomment);
		imageFetcher = new ImageFetcher(mainAlone, 0);
		imageFetcher.setLoadingImage(R.drawable.default_face);
		imageFetcher.setImageFadeIn(true);
		atgameCommentListTag = new BCAtListGameComment(data, mainAlone);
		atgameCommentList.setAdapter(atgameCommentListTag);
		atgameCommentList.setXListViewListener(this);
		atgameCommentList.setPullLoadEnable(true);
		atgameCommentList.setPullRefreshEnable(true);
		atgameCommentList.setOnItemClickListener(this);
		// An empty list after loading shows the nobody-mentioned text in the footer.
		if (data.size() == 0) {
			atgameCommentList.footerView.setStateWithText(3, "暂时没有人@您哦。");
		}
	}

	@SuppressWarnings("deprecation")
	public void setMakeLayout(LayoutInflater inflater, MainAlone main) {
		this.inflater = inflater;
		this.mainAlone = main;
		aReply = new AMessageReply(main);
		// The list is created here, so it is empty at this point and the loading view is added;
		// reload replaces that view once the first load finishes.
		data = new ArrayList<DGameCommentReply>();
		loafImage = Executors.newFixedThreadPool(10);
		if (data.size() == 0) {
			RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			LinearLayout loadinglayout = (LinearLayout) inflater.inflate(
					R.layout.box_loading, null).findViewById(R.id.b_loadinglayout);
			addView(loadinglayout,
					loadingParams);
		} else {
			reload();
		}
	}
}
