/*
 * Shows a selectable list of card channels with an order number and timestamp, then starts
 * MainAlone with the chosen channel and the goods JSON plus those two values. init wires the views
 * and calls loadOrderType, which shows a progress dialog and submits LoadOrderConfig to a
 * single-thread executor. The runnable posts its list through handler, which fills orderTDatas,
 * refreshes OrderAdapter and dismisses the dialog. The field select is shared: the loader resets
 * it, OnSelect changes it on tap, getView marks that row, and the order button reads it.
 * onDetachedFromWindow shuts the executor down, and loadOrderType replaces it if it is shut down.
 */
package main.alone;

import android.app.ProgressDialog;
import main.tools.ActivityStack;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.alipay.Alipay;
import main.box.data.DYibaoOrderTData;
import main.opalyer.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A view that lists the card channels and passes the chosen one, with the order number and time,
 * on to MainAlone as type 32. setMakeLayout must run before init, because init uses mainAlone,
 * inflater, orderTDatas and threadPools, which are all set there.
 */
public class AYiBaoOrderChoice extends RelativeLayout implements
		View.OnClickListener {

	private LayoutInflater inflater;

	private MainAlone mainAlone;

	public static final int YIBAO_ORDER_CHOICE_CODE = 31;

	private Button back;

	private Button goOrder;

	/**
	 * Created empty in setMakeLayout and grown only by handler on the main thread; OrderAdapter
	 * reads it directly, so it must exist before the adapter is set.
	 */
	private List<DYibaoOrderTData> orderTDatas;

	private ListView orderListView;

	private OrderAdapter orderaAdapter;

	/**
	 * JSON text from setMakeLayout; onClick parses it and adds order_num and order_time before
	 * forwarding it.
	 */
	private String goodInfor;

	/**
	 * Index into orderTDatas of the highlighted channel; 0 by default and after each load.
	 */
	private int select;

	private TextView orderNum;

	private TextView orderTime;

	/**
	 * Order number and time are taken once in init, so the shown text and the forwarded JSON carry
	 * the same values.
	 */
	private String orderNoS;

	private String orderTS;

	private ExecutorService threadPools;

	private ProgressDialog progressDialog = null;

	/**
	 * Builds the channel list off the UI thread, then hands it to handler. Adding it to orderTDatas,
	 * the list refresh and the dialog dismissal happen there, on the main thread.
	 */
	public class LoadOrderConfig implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Local list, passed to the handler, which adds it to the field on the main thread.
			List<DYibaoOrderTData> orderTDatas = new ArrayList<DYibaoOrderTData>();
			// This single list instance is handed to every channel entry built below, so all of
			// them share it.
			List<Integer> tPrice = new ArrayList<Integer>();
			tPrice.add(3);
			tPrice.add(5);
			tPrice.add(10);
			tPrice.add(20);
			tPrice.add(50);
			tPrice.add(100);
			tPrice.add(500);
			tPrice.add(1000);

			tPrice.add(3);
			tPrice.add(5);
			tPrice.add(10);
			tPrice.add(20);
			tPrice.add(50);
			tPrice.add(100);
			tPrice.add(500);
			tPrice.add(1000);

			orderTDatas.add(new DYibaoOrderTData("联通卡", "UNICOM",
					"温馨提示：\n1、在此使用过的一卡通，卡内剩余j点只能在易宝平台合作商家进行支付",
					tPrice));
			orderTDatas.add(new DYibaoOrderTData("骏网一卡通", "JUNNET",
					"温馨提示：\n1、在此使用过的一卡通，卡内剩余j点只能在易宝平台合作商家进行支付",
					tPrice));
			orderTDatas.add(new DYibaoOrderTData("盛大卡", "SNDACARD",
					"温馨提示：\n1、在此使用过的一卡通，卡内剩余j点只能在易宝平台合作商家进行支付",
					tPrice));
			orderTDatas.add(new DYibaoOrderTData("神州行", "SZX",
					"温馨提示：\n1、在此使用过的一卡通，卡内剩余j点只能在易宝平台合作商家进行支付",
					tPrice));
			orderTDatas.add(new DYibaoOrderTData("征途卡", "ZHENGTU",
					"温馨提示：\n1、在此使用过的一卡通，卡内剩余j点只能在易宝平台合作商家进行支付",
					tPrice));
			orderTDatas.add(new DYibaoOrderTData("Q币卡", "QQCARD",
					"温馨提示：\n1、在此使用过的一卡通，卡内剩余j点只能在易宝平台合作商家进行支付",
					tPrice));
			orderTDatas.add(new DYibaoOrderTData("久游卡", "JIUYOU",
					"温馨提示：\n1、在此使用过的一卡通，卡内剩余j点只能在易宝平台合作商家进行支付",
					tPrice));
			orderTDatas.add(new DYibaoOrderTData("易充卡", "YICHONGCARD",
					"温馨提示：\n1、在此使用过的一卡通，卡内剩余j点只能在易宝平台合作商家进行支付",
					tPrice));
			// obtainMessage binds the message to handler, so handleMessage runs on handler's
			// thread, not this worker.
			Message message = handler.obtainMessage();
			if (orderTDatas.size() >= 0) {
				// Resets the highlight to the first channel before the new list reaches the
				// adapter.
				select = 0;
				message.what = 1;
				message.obj = orderTDatas;
			} else {
				message.what = 0;
			}
			handler.sendMessage(message);
		}
	}

	/**
	 * Built without an explicit Looper, so it uses the looper of the thread that constructs this
	 * view, normally the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message message) {
			if (message.what == 1) {
				orderTDatas.addAll((List<DYibaoOrderTData>) message.obj);
				orderaAdapter.notifyDataSetChanged();
			} else {
				back.callOnClick();
			}
			// initDialig creates progressDialog before the task is submitted, so it is non-null
			// here; the check covers a dialog the user already cancelled.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		};
	};

	public class OrderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orderTDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return orderTDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row carries its Holder in its tag, so findViewById runs only once per
			// inflated row.
			Holder holder = new Holder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.box_yibao_order_item,
						null);
				holder.orderName = (TextView) convertView
						.findViewById(R.id.order_name);
				holder.orderSign = (ImageView) convertView
						.findViewById(R.id.order_sign);
				holder.selectButton = (RelativeLayout) convertView
						.findViewById(R.id.order_button);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Only the row at select gets the selected drawable; with select 2, rows 0, 1 and 3
			// get the normal one.
			if (position != select) {
				holder.orderSign.setImageResource(R.drawable.sort_select_nomal);
			} else {
				holder.orderSign.setImageResource(R.drawable.sort_select);
			}
			// A fresh listener is set on every bind because a recycled row may now show a
			// different position.
			holder.selectButton.setOnClickListener(new OnSelect(position));
			holder.orderName.setText(orderTDatas.get(position).name);
			return convertView;
		}

		public class OnSelect implements OnClickListener {
			private int index;

			public OnSelect(int _index) {
				index = _index;
			}

			@Override
			public void onClick(View v) {
				// Tapping the already-selected row does nothing; otherwise notifyDataSetChanged
				// redraws all rows so the old mark clears.
				if (index != select) {
					select = index;
					OrderAdapter.this.notifyDataSetChanged();
				}
			}

		}

		public class Holder {
			TextView orderName;
			ImageView orderSign;
			RelativeLayout selectButton;
		}
	}

	public void init() {
		back = (Button) mainAlone.findViewById(R.id.go_back_game);
		back.setOnClickListener(this);
		goOrder = (Button) mainAlone.findViewById(R.id.go_order);
		goOrder.setOnClickListener(this);
		orderListView = (ListView) mainAlone.findViewById(R.id.yibai_order_type);
		orderaAdapter = new OrderAdapter();
		orderListView.setAdapter(orderaAdapter);
		// Taken once per init, so the number and time stay fixed while this view is open.
		orderNoS = Alipay.getOutTradeNo();
		orderTS = getTime();
		orderNum = (TextView) mainAlone.findViewById(R.id.order_num);
		orderTime = (TextView) mainAlone.findViewById(R.id.order_time);
		orderNum.setText(orderNoS);
		orderTime.setText(orderTS);
		loadOrderType();
	}

	/**
	 * The dialog is cancelable, so the user may close it before loading ends.
	 */
	private void initDialig(String message) {
		progressDialog = new ProgressDialog(mainAlone);
		progressDialog.setTitle("橙光游戏中心");
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	private void loadOrderType() {
		initDialig("数据加载中...");
		// After onDetachedFromWindow has shut the executor, a new one-thread pool is made so a
		// later reload can still submit work.
		if (threadPools.isShutdown()) {
			threadPools = Executors.newFixedThreadPool(1);
		}
		threadPools.submit(new LoadOrderConfig());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.go_back_game) {
			// Finishes the newest activity in ActivityStack.activities and drops it from the list;
			// the list must not be empty.
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		} else if (v.getId() == R.id.go_order) {
			Intent intent = new Intent(mainAlone, MainAlone.class);
			intent.putExtra("type", 32);
			// select must index an entry of orderTDatas, which the handler fills from LoadOrderConfig.
			if (orderTDatas.isEmpty()) {
				return;
			}
			// The channel object at select is passed as the order_chanel extra.
			intent.putExtra("order_chanel", orderTDatas.get(select));
			try {
				// If goodInfor is not valid JSON, the exception is only printed and the activity
				// still starts, with no good_inf extra.
				JSONObject jsonObject = new JSONObject(goodInfor);
				jsonObject.put("order_num", orderNoS);
				jsonObject.put("order_time", orderTS);
				intent.putExtra("good_inf", jsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mainAlone.startActivity(intent);
		}
	}

	public AYiBaoOrderChoice(Context context) {
		super(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (threadPools != null) {
			// shutdown stops new tasks but does not interrupt one already running, which still
			// posts its message.
			threadPools.shutdown();
		}
	}

	public void setMakeLayout(LayoutInflater inflater, MainAlone main,
			String goodInfor) {
		this.inflater = inflater;
		this.mainAlone = main;
		this.goodInfor = goodInfor;
		// The list is made here, before init hands OrderAdapter to the ListView.
		orderTDatas = new ArrayList<DYibaoOrderTData>();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		LinearLayout layout = (LinearLayout) this.inflater.inflate(
				R.layout.alone_yibao_choice, null);
		this.addView(layout, params);
		// One worker thread, so load tasks run one at a time.
		threadPools = Executors.newFixedThreadPool(1);
	}

	/**
	 * Formats the current moment as yyyy-MM-dd HH:mm:ss in the default locale; HH is the 24-hour
	 * hour.
	 */
	public String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return dateFormat.format(new Date());
	}
}
