/*
 * Builds a prepaid-card checkout view. setMakeLayout must run first to store the inflater, host
 * activity, good JSON and order type, create a one-thread executor and yiBaoOrder, and inflate the
 * layout; init then binds views and starts loading. LoadOrderConfig fetches a signed config in the
 * background, fills orderTDatas with card channels and their denominations, and reports to
 * handler, which builds two choice pop-ups. pay validates the channel (selectChanel), amount
 * (selectCM) and card fields, then routes yiBaoOrder's check, create, order and search callbacks
 * through four handlers, with a 60-second countdown shown while waiting.
 */
package main.alone;

import android.app.ProgressDialog;
import main.tools.ActivityStack;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.alipay.Alipay;
import main.box.MainActive;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.data.DYibaoOrderTData;
import main.signing.ParamSigner;
import main.box.root.AppInforRead;
import main.box.root.UnLock;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OWeb;
import main.yibao.YiBaoOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易宝下单
 */
public class AYiBaoGoOrder extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public static final int YIBAO_ORDER_CODE = 32;
	
	/**
	 * Host activity, set only by setMakeLayout; used for view lookup, dialogs, toasts and
	 * setResult.
	 */
	private MainAlone mainAlone;
	private LayoutInflater inflater;
	/**
	 * JSON text holding good_name, good_num, price, one_price and good_id, parsed by
	 * setOrderInfor.
	 */
	private String goodInfor ;
	private int orderCountI;
	/**
	 * The one shared wait dialog; every dismissal also nulls it, so the next initDialig call
	 * creates and shows a fresh one.
	 */
	private ProgressDialog progressDialog = null;
	
	/*订单基本信息*/

	private Button back;
	private Button goOrder;
	private TextView orderNum;
	private TextView orderName;
	private TextView orderCount;
	private TextView orderPrice;
	private TextView orderTotalPrice;
	private TextView tipTextView;
	private EditText vardNoExEditText;
	private EditText cardPawd;
	private CheckBox cardMoneyCheckBox;
	private CheckBox chanelCheckBox;
	private View choiceCardMPopView;
	private PopupWindow choiceCardMPop;
	private View choiceChanelPopView;
	private PopupWindow choiceChanelPop;
	private ListView cardMoneyCLis;
	private ListView cardChanelCLis;
	
	private OrderAdapter orderaAdapter;
	/**
	 * Card channels filled on the worker thread by LoadOrderConfig; the UI thread only reads them
	 * after handler receives the result message.
	 */
	private List<DYibaoOrderTData>orderTDatas;
	//订单信息
	private String orderNumS;				//订单号
	private String orderNameS;			//商品名字
	/**
	 * "1" selects the "point" array of the config, "2" the "recharge" array.
	 */
	private String orderType;			//订单类型
	/**
	 * Prices are in hundredths and divided by 100 for display, e.g. 1250 shows as ￥12.5.
	 */
	private int onePrice;				//一件商品价格
	private int price;						//价格
	private String goodId;				//商品ID
	private Timer timer;
	private TimerTask task;
	/**
	 * Seconds left in the payment wait; pay sets it to 60 and the timer task counts it down.
	 */
	private int secound;
	private YiBaoOrder yiBaoOrder;
	private ExecutorService threadPools;
	public AYiBaoGoOrder(Context context) {
		super(context);
	}
	
	/**
	 * Must follow setMakeLayout, since it reads mainAlone, and loadOrderType needs threadPools and
	 * yiBaoOrder.
	 */
	public void init(){
		back = (Button) mainAlone.findViewById(R.id.go_back_game);
		back.setOnClickListener(this);
		goOrder = (Button) mainAlone.findViewById(R.id.go_order);
		goOrder.setOnClickListener(this);
		orderNum = (TextView) mainAlone.findViewById(R.id.order_num);
		orderName = (TextView) mainAlone.findViewById(R.id.goods_name);
		orderCount = (TextView) mainAlone.findViewById(R.id.goods_num);
		orderPrice = (TextView) mainAlone.findViewById(R.id.goods_one_price);
		orderTotalPrice = (TextView) mainAlone.findViewById(R.id.goods_price);
		tipTextView = (TextView) mainAlone.findViewById(R.id.tip);
		
		vardNoExEditText = (EditText) mainAlone.findViewById(R.id.card_no);
		cardPawd = (EditText) mainAlone.findViewById(R.id.card_passward);
		
		cardMoneyCheckBox = (CheckBox) mainAlone.findViewById(R.id.gorder_money);
		cardMoneyCheckBox.setOnCheckedChangeListener(this);
		chanelCheckBox = (CheckBox) mainAlone.findViewById(R.id.gorder_chanel);
		chanelCheckBox.setOnCheckedChangeListener(this);
		
		loadOrderType();
	}

	/**
	 * 加载充值类型
	 */
	private void loadOrderType() {
		// The dialog is shown before the task is queued so that handler always has one to dismiss
		// when the result comes back.
		initDialig("数据加载中...");
		threadPools.submit(new LoadOrderConfig());
	}
	
	public class LoadOrderConfig implements Runnable{
		@Override
		public void run() {
			// The single parameter is signed with the key pair held by yiBaoOrder, and the same
			// text is repeated in the URL with the sign appended.
			List params = new ArrayList<String>();
			params.add("para=66rpg_android");
			String sign = ParamSigner.sign(params,yiBaoOrder.signKey,yiBaoOrder.signValue);		
			String orderType = OWeb.GetUrl(DWebConfig.orgYibaoConfig+"?"+"para=66rpg_android"+"&sign="+sign);
			try {
				JSONObject jsonObject =  new JSONObject(orderType);
				if (jsonObject != null) {
					// When orderType is neither "1" nor "2", pKey stays empty, getJSONArray fails,
					// no channel is added and the screen closes through handler.
					String pKey = "",value1 = "",value2;
					if (AYiBaoGoOrder.this.orderType.equals("1")) {
						pKey = "point";
					}else if(AYiBaoGoOrder.this.orderType.equals("2")){
						pKey = "recharge";
					}
					String tips = jsonObject.getString("tips");
					yiBaoOrder.checkCardUrl = jsonObject.getString("yee_check_card_url") ;
					yiBaoOrder.orderCardUrl = jsonObject.getString("yee_order_card_url");
					value1 = jsonObject.getString("encryptKey") ;
					value2 = jsonObject.getString("numKey");
					String restStr = jsonObject.getString("restStr");
					// The secret is built from UnLock.Get3 on the two config values followed by
					// restStr, and stored on yiBaoOrder for its later requests.
					yiBaoOrder.SECRET_KEY = UnLock.Get3(value1, value2)+restStr;
					JSONArray jsonArray = jsonObject.getJSONArray(pKey);
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						List<Integer>integers = new ArrayList<Integer>() ;
						// denomination is comma-separated, so "10,20,50" becomes [10, 20, 50]; an
						// empty value gives an empty list, which later hides the amount box.
						String nums = jsonArray.getJSONObject(i).getString("denomination");
						if (!nums.equals("")) {
							String timeNumStrings[] = nums.split(",");
							for (String object : timeNumStrings) {
								// A non-numeric part throws here; the outer catch ends the loop,
								// keeping only the channels added before it.
								integers.add(Integer.valueOf(object));
							}
						}
						// Every channel gets the same top-level tips text.
						DYibaoOrderTData orderTData = new DYibaoOrderTData(jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getString("code"), tips, integers);
						orderTDatas.add(orderTData);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			Message message = handler.obtainMessage();
			// Success means at least one channel was loaded, even if a later entry failed to
			// parse.
			if (orderTDatas.size() > 0) {
				message.what = 1;
			}else {
				message.what = 0;
			}
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Created during construction, so messages are handled on the looper of the constructing
	 * thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setInitData();
			}else {
				// With no channels there is nothing to pay with, so the screen closes through the
				// back-button path.
				back.callOnClick();
			}
			
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			
		};
	};
	
	/**
	 * Both pop-ups inflate the same list layout and differ only in their adapter.
	 */
	private void setInitData() {
		setOrderInfor();
		choiceCardMPopView = inflater.inflate(R.layout.pop_yibao_card_money_choice, null);
		cardMoneyCLis = (ListView) choiceCardMPopView.findViewById(R.id.yibao_card_money_c_list);
		cardMoneyChoiceAdapter = new CardMoneyChoiceAdapter();
		cardMoneyCLis.setAdapter(cardMoneyChoiceAdapter);
		choiceCardMPop = new PopupWindow(choiceCardMPopView, MainActive.dpToPx(200), MainActive.dpToPx(300), false);
		// A background drawable together with setOutsideTouchable lets a tap outside close the
		// window, which fires the dismiss listener that unchecks its box.
		choiceCardMPop.setBackgroundDrawable(new BitmapDrawable());  
		choiceCardMPop.setOutsideTouchable(true);			
		choiceCardMPop.setTouchable(true);
		choiceCardMPop.setFocusable(true);
		choiceCardMPop.setAnimationStyle(R.style.popwin_anim_style);
		
		choiceChanelPopView = inflater.inflate(R.layout.pop_yibao_card_money_choice, null);
		cardChanelCLis = (ListView) choiceChanelPopView.findViewById(R.id.yibao_card_money_c_list);
		orderaAdapter = new OrderAdapter();
		cardChanelCLis.setAdapter(orderaAdapter);
		choiceChanelPop = new PopupWindow(choiceChanelPopView, MainActive.dpToPx(200), MainActive.dpToPx(300), false);
		choiceChanelPop.setBackgroundDrawable(new BitmapDrawable());  
		choiceChanelPop.setOutsideTouchable(true);			
		choiceChanelPop.setTouchable(true);
		choiceChanelPop.setFocusable(true);
		choiceChanelPop.setAnimationStyle(R.style.popwin_anim_style);
	}
	
	/**
	 * 显示等待框
	 * @param info
	 */
	private void initDialig(String info) {	
		// An existing dialog only has its message replaced while it is showing; a null one is
		// created and shown.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.setMessage(info);
			}
		}else {
			progressDialog = new ProgressDialog(mainAlone);
			progressDialog.setTitle("橙光游戏中心");  
			progressDialog.setMessage(info);	
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}		
	}
	
	/**
	 * Formats the current local time as "yyyy-MM-dd HH:mm:ss".
	 */
	public String getTime(){		
		SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss", Locale.getDefault());       
		Date   curDate   =new   Date();//获取当前时间       
		return formatter.format(curDate);
	}

	/**
	 * 设置商品订单基本信息
	 */
	private void setOrderInfor() {
		JSONObject jsonObject;
		try {
			// A parse error leaves the order fields unset and the labels untouched; only the stack
			// trace is printed.
			jsonObject = new JSONObject(goodInfor);	
			if (jsonObject != null) {
				//orderNum
				orderNumS = Alipay.getOutTradeNo();
				//orderName
				orderNameS = jsonObject.getString("good_name");
				//orderCountI
				orderCountI = jsonObject.getInt("good_num");
				//price
				price = jsonObject.getInt("price");
				onePrice = jsonObject.getInt("one_price");
				//goodId
				goodId = jsonObject.getString("good_id");
				
				orderNum.setText(orderNumS);
				orderName.setText(orderNameS);
				orderCount.setText(""+orderCountI);
				orderPrice.setText("￥"+String.format("%.01f", onePrice / 100F));
				// %.01f rounds to one decimal, so a price of 1299 displays as ￥13.0.
				orderTotalPrice.setText("￥"+String.format("%.01f", price / 100F));
				
				cardMoneyCheckBox.setText("请选择面额");
				chanelCheckBox.setText("选择卡类型");
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Index into orderTDatas and into that channel's denominations; -1 means nothing chosen yet.
	 */
	private int selectCM,selectChanel;
	private CardMoneyChoiceAdapter cardMoneyChoiceAdapter;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (buttonView.getId() == R.id.gorder_money) {
				// The amount list depends on the chosen channel, so without one the box is
				// unchecked again and a toast asks for the card type.
				if (this.selectChanel >= 0) {
					int[] loc = new int[2];  
					buttonView.getLocationOnScreen(loc);
					// Placed with NO_GRAVITY at the device width minus 10 dp, just below the
					// tapped box.
					choiceCardMPop.showAtLocation(choiceCardMPopView, Gravity.NO_GRAVITY, DRemberValue.device.width - MainActive.dpToPx(10), loc[1]+buttonView.getHeight());
					choiceCardMPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							cardMoneyCheckBox.setChecked(false);
						}
					});
				}else {
					ToastUtil.showToast(mainAlone, "请先选择卡类型");
					this.cardMoneyCheckBox.setChecked(false);
				}
				
			}else {
				if (buttonView.getId() == R.id.gorder_chanel) {
					int[] loc = new int[2];  
					buttonView.getLocationOnScreen(loc);
					// The channel list opens 10 dp from the left edge, just below its box.
					choiceChanelPop.showAtLocation(choiceChanelPopView, Gravity.NO_GRAVITY, MainActive.dpToPx(10), loc[1]+buttonView.getHeight());
					choiceChanelPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							chanelCheckBox.setChecked(false);
						}
					});
				}		
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.go_back_game) {
			ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size()-1);
		}else if (v.getId() == R.id.go_order) {
			pay();
		}


	}

	private void pay() {
		if (yiBaoOrder != null) {
			String cardNo = vardNoExEditText.getText().toString();
			String cardPwd = cardPawd.getText().toString();
			// Checked first so that orderTDatas.get below never sees -1.
			if (selectChanel == -1) {
				ToastUtil.showToast(mainAlone, "请选择卡类型和充值面额");
				return;
			}
			
			// A channel with denominations needs an amount chosen; a channel without any needs
			// only itself.
			if (orderTDatas.get(selectChanel).orderLimits.size() != 0) {
				if (selectChanel < 0 || selectCM < 0) {
					ToastUtil.showToast(mainAlone, "请选择卡类型和充值面额");
					return;
				}
			}else {
				if (selectChanel < 0) {
					ToastUtil.showToast(mainAlone, "请选择卡类型");
					return;
				}
			}
			
			if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPwd)) {
				ToastUtil.showToast(mainAlone, "卡号或者密码不能为空");
				return;
			}
			// The amount comes from the box label that OnSelectClick sets to the chosen number; if
			// the label still holds the prompt text, parsing fails and money stays 10.
			int money = 10;
			try {
				money = Integer.valueOf(cardMoneyCheckBox.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}			
			if (money < 0) {
				ToastUtil.showToast(mainAlone, "请选择充值面额");
				return;
			}
			initDialig("安全校验中...");
			// Each callback only posts a Message, so the handling runs on that handler's looper
			// rather than on whatever thread yiBaoOrder calls back on.
			yiBaoOrder.setOnCheck(new YiBaoOrder.OnCheckEvent() {
				
				@Override
				public void OnCheck(int code) {
					Message message = checkHandler.obtainMessage();
					message.what = code;
					checkHandler.sendMessage(message);
				}
			});
			yiBaoOrder.setOnCreate(new YiBaoOrder.OnCreateEvent() {
				
				@Override
				public void OnCreate(int code, String value) {
					Message message = createHandler.obtainMessage();
					message.what = code;
					message.obj = value;	
					createHandler.sendMessage(message);
				}
			});
			yiBaoOrder.setOnOrder(new YiBaoOrder.OnOrderEvent() {
				
				@Override
				public void OnOrder(List<String[]> value) {
					Message message = orderHandler.obtainMessage();
					message.obj = value;
					orderHandler.sendMessage(message);
				}
			});
			yiBaoOrder.setOnSearch(new YiBaoOrder.OnSearchEvent() {
				
				@Override
				public void OnSearch(int code, String value) {

					Message message = searchHandler.obtainMessage();
					message.what = code;
					message.obj = value;
					searchHandler.sendMessage(message);
				}
			});
			// Converts hundredths to a two-decimal string, e.g. 1250 gives "12.50" and 5 gives
			// "0.05".
			String priceS = new DecimalFormat("######0.00").format(price/100.0);
			// Resets the countdown before each attempt so a retry starts again from 60.
			secound = 60;
			// The channel code is passed twice, and the user id, good id, price in hundredths and
			// count go as strings.
			yiBaoOrder.orderChaek(cardNo, cardPwd, money, orderTDatas.get(selectChanel).chanelCode, orderNumS, priceS, orderNameS, "", "", "", orderTDatas.get(selectChanel).chanelCode,DRemberValue.Login.uid,goodId,String.valueOf(price),String.valueOf(orderCountI));
		}
	}
	
	/**
	 * Code 1 moves the dialog to the creation stage and 0 ends with a mismatch toast; any other
	 * code leaves the dialog as it is.
	 */
	Handler checkHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				initDialig("订单创建中...");
			}else {
				if (msg.what == 0) {
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
					ToastUtil.showToast(mainAlone, "卡类型，面额与卡号不匹配，或者卡密码输入错误。");
				}
			}
		};
	};
	
	/**
	 * Code 1 moves to the paying stage; otherwise the dialog closes, and only when an error text
	 * is present is it shown and the screen left.
	 */
	Handler createHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.what == 1) {
					initDialig("支付中...");
				}else {
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
					String error = (String) msg.obj;
					if (error != null) {
						ToastUtil.showToast(mainAlone, error);
						back.callOnClick();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		};
	};
	
	/**
	 * 回调处理
	 */
	Handler orderHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				List<String[]> list = (List<String[]>) msg.obj;		
				if (list == null) {
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
					ToastUtil.showToast(mainAlone, "支付失败");
				}else {
					String orderstat = list.get(1)[1];
					String remark = list.get(2)[1];
					// Status "1" or "11" means waiting for the result, so the countdown starts;
					// any other status, or a list too short to read, counts as failure.
					if ("1".equals(orderstat) || "11".equals(orderstat)) {
						task = new TimerTask() {
							@Override
							public void run() {
								if (secound > 0) {
									secound--;
									timeHandler.sendMessage(timeHandler.obtainMessage());
								}else {
									Log.d("WEB", "S:"+secound);
								}
							}
						};
						
						// A daemon timer runs the task at once and then every 1000 ms; at zero it
						// only logs, and keeps running until searchHandler cancels it.
						timer = new Timer(true);
						timer.schedule(task, 0, 1000);
					}else {
						if (progressDialog != null) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						}
						ToastUtil.showToast(mainAlone, "支付失败");
						back.callOnClick();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}
				ToastUtil.showToast(mainAlone, "支付失败");
				back.callOnClick();
			}
		};
	};
	/**
	 * 等待处理
	 */
	Handler searchHandler = new Handler(){
		
		// A final search result stops the countdown before anything else, so no further tick
		// reaches timeHandler.
		public void handleMessage(Message msg) {
			if (timer != null) {
				timer.cancel();
			}
			if (task != null) {
				task.cancel();
			}
			if (msg.what == 1) {
				// The listener is registered before LoadUserInfor starts so the completion event
				// is not missed, and it switches to the UI thread itself before touching views.
				AppInforRead.SetUserInforEvent(new AppInforRead.UserInforOEnent() {
					
					@Override
					public void UserOverEvent() {
						mainAlone.runOnUiThread(new Runnable() {							
							@Override
							public void run() {
								Log.d("WEB", "支付成功");
								ToastUtil.showToast(mainAlone, "支付成功");
								exitSuccess();
							}
						});
					}
				});
				AppInforRead.LoadUserInfor();
			}else {
				// On failure the message object carries the text shown to the user before the
				// screen closes.
				String qString = (String) msg.obj;
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}
				ToastUtil.showToast(mainAlone, qString);
				back.callOnClick();
			}
			
		};
	};
	
	Handler timeHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			try {
				// Each tick rewrites the dialog text; the first tick takes secound from 60 to 59
				// and shows 59.
				initDialig("点卡或者充值卡支付比较慢,请耐心等待...\n剩余 "+secound+" 秒");
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	
	/**
	 * Marks success with result 1, then pops the top activity the same way the back button does.
	 */
	private void exitSuccess(){
		mainAlone.setResult(1);
		ActivityStack.activities.get(ActivityStack.activities.size()-1).finish();
		ActivityStack.activities.remove(ActivityStack.activities.size()-1);
	}

	/**
	 * Lists the card channels and marks the one at selectChanel as selected.
	 */
	public class OrderAdapter extends BaseAdapter{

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
		
		public class Holder{			
			TextView orderName;
			ImageView orderSign;
			RelativeLayout selectButton;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new Holder is made on every call, and replaced by the stored tag when a row is
			// recycled.
			Holder holder = new Holder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.box_yibao_order_item, null);
				holder.orderName = (TextView) convertView.findViewById(R.id.order_name);
				holder.orderSign = (ImageView) convertView.findViewById(R.id.order_sign);
				holder.selectButton = (RelativeLayout) convertView.findViewById(R.id.order_button);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			if (position != selectChanel) {
				holder.orderSign.setImageResource(R.drawable.sort_select_nomal);
			}else {
				holder.orderSign.setImageResource(R.drawable.sort_select);
			}
			// A listener is attached on every bind, so a recycled row always reports its current
			// position.
			holder.selectButton.setOnClickListener(new OnSelect(position));
			holder.orderName.setText(orderTDatas.get(position).name);
			return convertView;
		}	

		/**
		 * 卡类型选择
		 */
		public class OnSelect implements OnClickListener{
			private int position;
			
			public OnSelect(int position) {
				super();
				this.position = position;
			}
			
			@Override
			public void onClick(View v) {
				// Picking the same channel again does nothing and leaves the pop-up open; a
				// different one clears the amount, shows its tip and name, and hides the amount
				// box when it has no denominations.
				if (position != selectChanel) {
					selectChanel = position;
					selectCM = -1;
					choiceChanelPop.dismiss();
					cardMoneyCheckBox.setText("请选择面额");
					tipTextView.setText(orderTDatas.get(selectChanel).tip);
					chanelCheckBox.setText(orderTDatas.get(selectChanel).name);
					if (orderTDatas.get(selectChanel).orderLimits.size() == 0) {
						cardMoneyCheckBox.setVisibility(GONE);
					}else {
						cardMoneyCheckBox.setVisibility(VISIBLE);
					}
					notifyDataSetChanged();
				}
			}
		}
	}
	
	
	/**
	 * Shows the denominations of the current channel, and has no rows while no channel is chosen.
	 */
	public class CardMoneyChoiceAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			if (selectChanel < 0) {
				return 0;
			}
			return orderTDatas.get(selectChanel).orderLimits.size();
		}

		@Override
		public Object getItem(int position) {
			if (selectChanel < 0) {
				return null;
			}
			return orderTDatas.get(selectChanel).orderLimits.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public class Holder{			
			TextView cardMoneyName;
			ImageView orderSign;
			RelativeLayout selectButton;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = new Holder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.box_yibao_order_item, null);
				holder.cardMoneyName = (TextView) convertView.findViewById(R.id.order_name);
				holder.orderSign = (ImageView) convertView.findViewById(R.id.order_sign);
				holder.selectButton = (RelativeLayout) convertView.findViewById(R.id.order_button);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();
			}
			holder.cardMoneyName.setText(String.valueOf(orderTDatas.get(selectChanel).orderLimits.get(position)));
			if (position != selectCM) {
				holder.orderSign.setImageResource(R.drawable.sort_select_nomal);
			}else {
				holder.orderSign.setImageResource(R.drawable.sort_select);
			}
			holder.selectButton.setOnClickListener(new OnSelectClick(position));
			return convertView;
		}	
		
		public class OnSelectClick implements OnClickListener{
			int position;
			
			public OnSelectClick(int position) {
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				// Stores the chosen index and puts the number itself, e.g. 50, on the box label,
				// which pay later parses as the amount.
				if (position != selectCM) {
					selectCM = position;
					notifyDataSetChanged();
					cardMoneyCheckBox.setText(String.valueOf(orderTDatas.get(selectChanel).orderLimits.get(selectCM)));
					choiceCardMPop.dismiss();
				}
			}
		}
	}
	
	/**
	 * Must run before init; the one-thread executor is also given to yiBaoOrder, and both
	 * selections start at -1.
	 */
	public void setMakeLayout(LayoutInflater inflater,MainAlone mainAlone,String goodInfo,String orderType){
		this.inflater = inflater;
		this.mainAlone = mainAlone;
		this.goodInfor = goodInfo;
		this.selectCM = -1;
		this.selectChanel = -1;
		this.orderType = orderType;
		this.orderTDatas = new ArrayList<DYibaoOrderTData>();
		threadPools = Executors.newFixedThreadPool(1);
		yiBaoOrder = new YiBaoOrder(mainAlone,threadPools);
		RelativeLayout fatherlayout = (RelativeLayout) this.inflater.inflate(R.layout.alone_yibao_order, null);
		// The inflated order layout fills this view in both directions.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(fatherlayout, layoutParams);		
	}

}
