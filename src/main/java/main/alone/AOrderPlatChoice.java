/*
 * Shows a checkout page for one catalogue item and hands the payment to the chosen channel.
 * SetMakeLayout stores the item id and quantity and adds the layout. init then looks the item up
 * in DWebConfig.goods, fills in the name, unit price, quantity and total, logs an analytics event
 * and hides the channels whose configuration is empty. Tapping a channel row checks its radio
 * button and unchecks the rest, onCheckedChanged turns the newly checked button into orderType,
 * and the order button makes pay() dispatch on it. Channels either run in-process through Alipay
 * or WeixinOrder, or start an activity for a result with request code 20 or 32.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import main.alipay.Alipay;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.weixinOrder.WeixinOrder;

import org.json.JSONException;
import org.json.JSONObject;

// 跳转到支付平台
public class AOrderPlatChoice extends RelativeLayout implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public MainAlone mainAlone;
	private LayoutInflater inflater; // 布局显示
	private String goodId; // 商品id
	private int goodNum;
	private TextView goodsMameText, goodsPriceText, goodsNum, goodsOnePrice;
	private Button back, order;
	private RadioButton aplipay_web_rb, aplipay_mobile_rb, now_charge_dian_rb,
			now_charge_value_rb, aplipay_weixin_rb, yibao_rb;
	/**
	 * Holds one of the six codes below. It stays 0 until a radio button is checked, and in that
	 * state pay() only shows a prompt.
	 */
	private int orderType = 0; // 0 表示尚未选择支付方式
	private RelativeLayout alipayWeb, alipayClient, nowChargeDian,
			nowChargeValue, weixinChargeValue,yibaoCharge;
	private Alipay alipay;
	private int price = 0;
	private String goodName;
	private WeixinOrder weixinOrder;
	public final static int FAILED_CODE = 0;
	public final static int ORDERPLAT_CODE = 19;
	public final static int SUCCESS_CODE = 1;
	private DWebConfig.Goods goods;
	/**
	 * onCheckedChanged writes these codes to orderType and pay() matches them. Codes 3, 4 and 6
	 * all route to orderTOYibao, with order types "1", "2" and "0".
	 */
	private final int ALIPAYPAY_WEB = 1, ALIPAYPAY_CLIENT = 2,
			NOW_CHARGE_DIAN = 3, NOW_CHARGE_VALUE = 4, WEIXIN_CHARGE_VALUE = 5,YIBAO_CHARGE_VALUE=6;

	public AOrderPlatChoice(Context context) {
		super(context);
	}

	// 读取选中的商品信息
	private void getChoiceGood() {
		// A linear scan in which the first item whose goodsId equals goodId wins. With no match,
		// or a null goodId, goods stays the freshly built instance, which init then tests against
		// "-1".
		goods = new DWebConfig.Goods();
		for (int i = 0; i < DWebConfig.goods.length; i++) {
			if (DWebConfig.goods[i].goodsId.equals(goodId)) {
				goods = DWebConfig.goods[i];
				break;
			}
		}
	}

	/**
	 * layout设置
	 * 
	 * @param inflater
	 * @param mainAlone
	 * @param goodId
	 * @param goodNum
	 */
	public void SetMakeLayout(LayoutInflater inflater, MainAlone mainAlone,
			String goodId, int goodNum) {
		this.inflater = inflater;
		this.mainAlone = mainAlone;
		this.goodId = goodId;
		this.goodNum = goodNum;
		// init later finds these views through mainAlone, so it must run after this method has
		// added the layout.
		View layout = this.inflater.inflate(R.layout.along_stop, null);// 读取布局文件并实例化
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView((RelativeLayout) layout.findViewById(R.id.apay_layout), params);// 添加视图

	}

	/**
	 * Finishes and removes the last entry of ActivityStack.activities. The list must not be empty.
	 */
	public void exit() {
		ActivityStack.activities.get(ActivityStack.activities.size() - 1)
				.finish();
		ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
	}

	@SuppressWarnings("deprecation")
	public void init() {
		this.getChoiceGood();
		// Everything below, including the listeners, is set up only for a known item. Otherwise
		// only a toast appears and the buttons stay without listeners.
		if (!goods.goodsId.equals("-1")) {
			// The total is the unit price times the quantity in the same integer unit: price 600
			// and goodNum 3 give 1800.
			this.price = goods.price * goodNum;

			goodName = goods.name;
			// 商品名称
			goodsMameText = (TextView) mainAlone.findViewById(R.id.goods_name);
			goodsMameText.setText(goodName);
			// 总价格
			goodsPriceText = (TextView) mainAlone
					.findViewById(R.id.goods_price);
			// Divides by 100 and shows one decimal, so 1800 becomes "￥18.0" and 650 becomes
			// "￥6.5".
			goodsPriceText.setText("￥"
					+ String.format("%.01f", ((float) price / 100.00f)));
			// 单价
			goodsOnePrice = (TextView) mainAlone
					.findViewById(R.id.goods_one_price);
			goodsOnePrice.setText("￥"
					+ String.format("%.01f", ((float) goods.price / 100.00f)));
			// 商品数量
			goodsNum = (TextView) mainAlone.findViewById(R.id.goods_num);
			goodsNum.setText(goodNum + "");

			// 成功进入界面后添加计数
			Map<String, String> map = new HashMap<String, String>();
			map.put("商品名", goodName);
			map.put("商品id", goodId);
			map.put("单价", this.price + "");
			map.put("数量", this.goodNum + "");
			TCAgent.onEvent(mainAlone, "意向购买商品", "", map);

			order = (Button) mainAlone.findViewById(R.id.go_order);
			back = (Button) mainAlone.findViewById(R.id.go_back_game);

			// 单选框设置
			aplipay_web_rb = (RadioButton) mainAlone
					.findViewById(R.id.aplipay_web_rb);
			aplipay_mobile_rb = (RadioButton) mainAlone
					.findViewById(R.id.aplipay_mobile_rb);
			now_charge_dian_rb = (RadioButton) mainAlone
					.findViewById(R.id.charge_dian_rb);
			now_charge_value_rb = (RadioButton) mainAlone
					.findViewById(R.id.charge_value_rb);
			aplipay_weixin_rb = (RadioButton) mainAlone
					.findViewById(R.id.weixin_rb);
			yibao_rb=(RadioButton)mainAlone.findViewById(R.id.yibao_rb);
			// Listeners are attached before any setChecked call below, so the preselection for
			// item "13000" also sets orderType to ALIPAYPAY_CLIENT.
			aplipay_web_rb.setOnCheckedChangeListener(this);
			aplipay_mobile_rb.setOnCheckedChangeListener(this);
			now_charge_dian_rb.setOnCheckedChangeListener(this);
			now_charge_value_rb.setOnCheckedChangeListener(this);
			aplipay_weixin_rb.setOnCheckedChangeListener(this);
			yibao_rb.setOnCheckedChangeListener(this);

			back.setOnClickListener(this);
			order.setOnClickListener(this);

			// 是否显示支付宝网页支付
			alipayWeb = (RelativeLayout) mainAlone.findViewById(R.id.aplipay_web);
			alipayWeb.setOnClickListener(this);
			// For item id "13000" the web channel is removed and the client channel becomes the
			// default choice.
			if (goods.goodsId.equals("13000")) {
				alipayWeb.setVisibility(View.GONE);
				aplipay_web_rb.setVisibility(View.GONE);
				aplipay_mobile_rb.setChecked(true);
			}

			// 是否显示支付宝客户端支付
			alipayClient = (RelativeLayout) mainAlone
					.findViewById(R.id.aplipay_client);
			alipayClient.setOnClickListener(this);
			// An empty alipayNotifyUrl hides the client row together with its radio button.
			if (DWebConfig.alipayNotifyUrl.equals("")) {
				alipayClient.setVisibility(View.GONE);
				aplipay_mobile_rb.setVisibility(View.GONE);
			}

			// 是否显示经易宝下单的两种充值方式
			nowChargeDian = (RelativeLayout) mainAlone
					.findViewById(R.id.charge_dian_btn);
			nowChargeDian.setOnClickListener(this);
			nowChargeValue = (RelativeLayout) mainAlone
					.findViewById(R.id.charge_value_btn);
			nowChargeValue.setOnClickListener(this);
			// TextUtils.isEmpty treats null and "" the same way, so either one hides both the dian
			// and the value rows along with their radio buttons.
			if (TextUtils.isEmpty(DWebConfig.orgYiBaoCreate)) {
				nowChargeDian.setVisibility(View.GONE);
				nowChargeValue.setVisibility(View.GONE);
				now_charge_dian_rb.setVisibility(View.GONE);
				now_charge_value_rb.setVisibility(View.GONE);
			}
			// 是否显示微信支付
			weixinChargeValue = (RelativeLayout) mainAlone
					.findViewById(R.id.weixin_value_btn);
			weixinChargeValue.setOnClickListener(this);
			if (DWebConfig.orgWeixinPayOrderString.equals("")) {
				weixinChargeValue.setVisibility(View.GONE);
				aplipay_weixin_rb.setVisibility(View.GONE);
			}
			//易宝支付
			yibaoCharge=(RelativeLayout)mainAlone.findViewById(R.id.yibao_value_btn);
			yibaoCharge.setOnClickListener(this);
			// This row and its radio button are always hidden here, whatever the configuration.
			yibaoCharge.setVisibility(View.GONE);
			yibao_rb.setVisibility(View.GONE);
		}else{
			Toast.makeText(mainAlone, "商品无效", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button updates orderType. The uncheck events fired from onClick
		// are ignored, so the order of the setChecked calls inside each onClick branch does not
		// matter.
		if (isChecked) {
			if (buttonView.getId() == R.id.aplipay_mobile_rb) {
				orderType = ALIPAYPAY_CLIENT;
			} else if (buttonView.getId() == R.id.aplipay_web_rb) {
				orderType = ALIPAYPAY_WEB;
			} else if (buttonView.getId() == R.id.charge_dian_rb) {
				orderType = NOW_CHARGE_DIAN;
			} else if (buttonView.getId() == R.id.charge_value_rb) {
				orderType = NOW_CHARGE_VALUE;
			} else if (buttonView.getId() == R.id.weixin_rb) {
				orderType = WEIXIN_CHARGE_VALUE;
			} else if (buttonView.getId()==R.id.yibao_rb) {
				orderType=YIBAO_CHARGE_VALUE;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Each row click checks its own radio button and explicitly unchecks the other five, so at
		// most one stays checked whatever the layout grouping is.
		if (v.getId() == R.id.go_back_game) {
			exit();
		} else if (v.getId() == R.id.go_order) {
			pay();
		} else if (v.getId() == R.id.aplipay_web) {
			aplipay_mobile_rb.setChecked(false);
			aplipay_web_rb.setChecked(true);
			now_charge_dian_rb.setChecked(false);
			now_charge_value_rb.setChecked(false);
			aplipay_weixin_rb.setChecked(false);
			yibao_rb.setChecked(false);
		} else if (v.getId() == R.id.aplipay_client) {
			aplipay_web_rb.setChecked(false);
			aplipay_mobile_rb.setChecked(true);
			now_charge_dian_rb.setChecked(false);
			now_charge_value_rb.setChecked(false);
			aplipay_weixin_rb.setChecked(false);
			yibao_rb.setChecked(false);
		} else if (v.getId() == R.id.charge_dian_btn) {
			aplipay_web_rb.setChecked(false);
			aplipay_mobile_rb.setChecked(false);
			now_charge_dian_rb.setChecked(true);
			now_charge_value_rb.setChecked(false);
			aplipay_weixin_rb.setChecked(false);
			yibao_rb.setChecked(false);
		} else if (v.getId() == R.id.charge_value_btn) {
			aplipay_web_rb.setChecked(false);
			aplipay_mobile_rb.setChecked(false);
			now_charge_dian_rb.setChecked(false);
			now_charge_value_rb.setChecked(true);
			aplipay_weixin_rb.setChecked(false);
			yibao_rb.setChecked(false);
		} else if (v.getId() == R.id.weixin_value_btn) {
			aplipay_web_rb.setChecked(false);
			aplipay_mobile_rb.setChecked(false);
			now_charge_dian_rb.setChecked(false);
			now_charge_value_rb.setChecked(false);
			aplipay_weixin_rb.setChecked(true);
			yibao_rb.setChecked(false);
		}else if (v.getId()==R.id.yibao_value_btn) {
			aplipay_web_rb.setChecked(false);
			aplipay_mobile_rb.setChecked(false);
			now_charge_dian_rb.setChecked(false);
			now_charge_value_rb.setChecked(false);
			aplipay_weixin_rb.setChecked(false);
			yibao_rb.setChecked(true);
		}
	}

	// 跳转到易宝支付
	public void orderTOYibao(String orderTypeValue) {
		// Reopens MainAlone with type 32 and request code 32. The item details travel as a JSON
		// string under good_inf, and order_type carries the channel variant.
		Intent intent = new Intent(mainAlone, MainAlone.class);
		JSONObject object = new JSONObject();
		intent.putExtra("type", 32);
		intent.putExtra("order_type", orderTypeValue);
		try {
			object.put("good_name", goods.name);
			object.put("good_descmin", goods.descMin);
			object.put("one_price", goods.price);
			object.put("price", price);
			object.put("good_id", goodId);
			object.put("good_num", goodNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		intent.putExtra("good_inf", object.toString());
		mainAlone.startActivityForResult(intent, 32);
	}

	// 支付方式
	public void pay() {
		// Every case reads goods, price and goodNum as set by init. pay() can only be reached
		// through the order button, and init sets that button's listener only for a valid item.
		switch (orderType) {
		case ALIPAYPAY_CLIENT:
			 //支付宝客户端支付
			alipay = new Alipay(goods.name, goods.descMin, price, mainAlone,
					goodId, mainAlone,goodNum);
			alipay.payInfo();
			 break;
		case ALIPAYPAY_WEB:
			 // The web flow passes only the item id and the quantity, and its result returns under
			 // request code 20.
			 Intent intent = new Intent(mainAlone, ABuy.class);
			 intent.putExtra("goods_id", goods.goodsId);
			 intent.putExtra("good_num", goodNum);
			 mainAlone.startActivityForResult(intent, 20);
			 break;
		case NOW_CHARGE_DIAN:
			orderTOYibao("1");
			break;
		case NOW_CHARGE_VALUE:
			orderTOYibao("2");
			break;
		case WEIXIN_CHARGE_VALUE:
			// 微信支付
			weixinOrder = new WeixinOrder(mainAlone);
			weixinOrder.createOrder(goodId, goodName, "示例乐园", price, goodNum);
			break;
		case YIBAO_CHARGE_VALUE:
			orderTOYibao("0");
			break;
		default:
			// Reached while orderType is still 0, that is, before any channel was chosen.
			Toast.makeText(mainAlone, "请选择支付方式", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
