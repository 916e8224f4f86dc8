/*
 * Runs a prepaid-card payment flow on a caller-supplied thread pool and reports each stage through
 * optional listener callbacks. orderChaek validates the card against checkCardUrl, and on success
 * createOrder posts a signed order to the app server. goOrder then submits the HMAC-signed card
 * charge to orderCardUrl, and an accepted charge starts CheckOrgOrder, which polls the server for
 * the result. The polling tasks share the instance fields secound and searchCount: orderChaek
 * resets searchCount, and CheckOrgOrder(String) resets secound. Each listener is null-checked and
 * read only when its stage fires, so one set after that point is not called.
 */
package main.yibao;

import android.content.Context;
import android.util.Log;

import com.yeepay.DigestUtil;
import com.yeepay.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.signing.ParamSigner;
import main.util.HttpUtil;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易宝支付，原号检查、下单验证
 */
public class YiBaoOrder {

	/**
	 * Sent as p1_MerId and customerNumber, and included in both HMAC inputs.
	 */
	public String ORG_MERCHANT_CODE = "YOUR_MERCHANT_ID";

	/**
	 * The key getHmac signs with for both the card check and the card charge.
	 */
	public String SECRET_KEY = "";
	/**
	 * The card check appends its query string to this URL; orderCardUrl is passed to
	 * HttpUtils.URLGet with a parameter map.
	 */
	public String checkCardUrl = "";
	public String orderCardUrl = "";
	/** 查询支付结果加密key value */
	public String signKey = "yee_gen_key";
	/**
	 * ParamSigner.sign uses signKey and signValue for the server order creation and for every
	 * result query.
	 */
	public String signValue = "YOUR_SIGN_SECRET";
	public static final int SUCCESS_CODE = 1;
	public static final int FAILED_CODE = 0;
	private ExecutorService threadPools;
	private Context mContext;
	/**
	 * Counts result queries made by polling and is compared with MAX_CHECK_TIMES; only orderChaek
	 * resets it.
	 */
	private int searchCount;
	public interface OnCheckEvent{
		void OnCheck(int status);
	}
	public interface OnCreateEvent{
		void OnCreate(int status,String msg);
	}

	public interface OnOrderEvent {
		void OnOrder(List<String[]> status);
	}

	public interface OnSearchEvent {
		void OnSearch(int status,String msg);
	}

	public OnSearchEvent searchEvent;
	public OnOrderEvent orderEvent;
	public OnCreateEvent createEvent;
	public OnCheckEvent checkEvent;
	/**
	 * A countdown that drops by one each polling tick; queries happen only when it reaches 58, 50,
	 * 35 or 0.
	 */
	private int secound;
	/**
	 * Milliseconds each polling tick sleeps.
	 */
	private int waittime = 1000;
	private final int MAX_CHECK_TIMES = 4;//最大查询次数
	public YiBaoOrder(Context context, ExecutorService threadPools) {

		this.mContext = context;
		this.threadPools = threadPools;
		searchCount = 0;
		secound = 60;

	}

	public void setOnCheck(OnCheckEvent onCheckEvent){
		this.checkEvent = onCheckEvent;
	}

	public void setOnCreate(OnCreateEvent onCreateEvent){
		this.createEvent = onCreateEvent;
	}
	public void setOnOrder(OnOrderEvent onOrderEvent) {
		this.orderEvent = onOrderEvent;
	}

	public void setOnSearch(OnSearchEvent onSearchEvent)
	{
		this.searchEvent = onSearchEvent;
	}

	/**
	 * 向服务器创建订单，成功后向易宝提交充值卡支付
	 * @param content_1：订单名称
	 * @param order_id_1：订单Id
	 * @param order_price_1：订单价格
	 * @param content_2：商品Id
	 * @param goodExtra：附加参数
	 * @param order_id_2：附加商品Id
	 * @param goodTypeId：易宝订单号
	 * @param goodTotal：易宝订单金额
	 * @param goodName：商品名称
	 * @param productCat: 商品分类
	 * @param productDesc: 商品描述
	 * @param cardNo: 卡号
	 * @param cardPwd: 密码
	 * @param mp: 附加信息
	 * @param frp_id: 卡的种类
	 * @param user_name: 用户标识
	 * @param cardTotal: 卡面值
	 * */
	private void createOrder(String content_1, String order_id_1,
			String order_price_1, String content_2, String goodExtra,
			String order_id_2, String goodTypeId, String goodTotal,
			String goodName, String productCat, String productDesc,
			String cardNo, String cardPwd, String mp, String frp_id,
			String user_name, int cardTotal) {

		try {
			// This list is used only to compute the signature, while the request body is built
			// separately below. A field added or changed in one must be changed in the other so
			// both describe the same request.
			List<String> nameValuePairs = new ArrayList<String>();
			nameValuePairs.add("order_name=" + content_1);
			nameValuePairs.add("order_id=" + order_id_1);
			nameValuePairs.add("order_price=" + order_price_1);
			nameValuePairs.add("good_id=" + content_2);
			nameValuePairs.add("good_id_ex=" + order_id_2);
			nameValuePairs.add("extra=" + goodExtra);
			nameValuePairs.add("uid=" + DRemberValue.Login.uid);
			nameValuePairs.add("user_name=" + DRemberValue.Login.userName);
			nameValuePairs.add("device_id=" + DRemberValue.Login.device);
			nameValuePairs.add("email=");
			nameValuePairs.add("phone=");
			nameValuePairs.add("partner=0");
			String sign = ParamSigner.sign(nameValuePairs, signKey, signValue);
			String urlRequest = "";
			urlRequest = "order_name=" + content_1 + "&order_id=" + order_id_1
					+ "&order_price=" + order_price_1 + "&good_id=" + content_2
					+ "&good_id_ex=" + order_id_2 + "&extra=" + goodExtra
					+ "&uid=" + DRemberValue.Login.uid + "&user_name="
					+ DRemberValue.Login.userName + "&device_id="
					+ DRemberValue.Login.device
					+ "&email=&phone=&partner=0&sign=" + sign;
			Log.d("WEB", "CR pa:" + urlRequest);
			String result = HttpUtil.post(DWebConfig.orgYiBaoCreate, urlRequest);

			Log.d("WEB", "CR RS:" + result);
			try {
				JSONObject json = new JSONObject(result);
				// Only status 1 continues: the create listener gets the status and msg, then
				// goOrder runs on this same thread. Any other status ends here with no callback.
				if (json != null && json.getInt("status") == 1) {
					if (createEvent != null)
						this.createEvent.OnCreate(json.getInt("status"),json.getString("msg"));
					goOrder(goodTypeId, goodTotal, cardTotal, goodName,
							productCat, productDesc, cardNo, cardPwd, mp,
							frp_id, user_name);
				}

			} catch (JSONException e) {
				// A reply that is not valid JSON is only printed, and no listener hears about it.
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors outside JSON parsing, such as a failed post, report -1 to the create
			// listener.
			if(createEvent != null)this.createEvent.OnCreate(-1,"网络异常");
		}
	}

	/** 开始轮询查询订单支付结果 */
	public void CheckOrgOrder(String order_id) {
		// Restarts the countdown for a new polling run; searchCount is not reset here.
		secound = 60;
		threadPools.submit(new CheckOrgOrder(order_id));
	}

	/** 每秒计数一次，在特定时刻向服务器查询订单支付结果 */
	public class CheckOrgOrder implements Runnable {
		public String orderNo;

		public CheckOrgOrder(String orderid) {
			orderNo = orderid;
		}

		@Override
		public void run() {

			try {
				secound--;
				Thread.sleep(waittime);
				if (secound == 58 || secound == 50 || secound == 35
						|| secound == 0) {
					// Only order_id is signed, and the signature goes in the GET query.
					List<String> nameValuePairs = new ArrayList<String>();
					nameValuePairs.add("order_id=" + orderNo);
					String sign = ParamSigner.sign(nameValuePairs, signKey,
							signValue);
					String url = DWebConfig.orgYibaiSearch + "?order_id="
							+ orderNo + "&sign=" + sign;
					String rs = OWeb.GetUrl(url);
					searchCount++;
					Log.d("WEB", "TIMES:" + searchCount + "url:" + url);
					// A null reply still counts toward MAX_CHECK_TIMES and leads to another tick
					// until the limit is reached.
					if (rs != null) {
						try {
							JSONObject json = new JSONObject(rs);
							// Status 1 ends polling with success and -6 ends it with the server's
							// message. Any other status keeps polling.
							if (json.getInt("status") == 1) {
								if(searchEvent != null)searchEvent.OnSearch(SUCCESS_CODE,"支付成功");
								return;
							} else if (json.getInt("status") == -6) {
								if(searchEvent != null)searchEvent.OnSearch(FAILED_CODE,json.getString("msg"));
								return;
							} else {
								// With four query points and a limit of four, the query at secound
								// 0 is the last; a non-final status there reports failure with the
								// server's msg.
								if(searchCount >= MAX_CHECK_TIMES){
									if(searchEvent != null)searchEvent.OnSearch(FAILED_CODE,json.getString("msg"));
									return;
								}
								threadPools.submit(new CheckOrgOrder(orderNo));
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed stops polling without a callback or
							// resubmission.
							e.printStackTrace();
						}
					}else{
						if(searchCount >= MAX_CHECK_TIMES){
							if(searchEvent != null)searchEvent.OnSearch(FAILED_CODE,"支付失败,服务器或者网络异常");
							return;
						}
						threadPools.submit(new CheckOrgOrder(orderNo));
					}

				} else {
					threadPools.submit(new CheckOrgOrder(orderNo));
				}

			} catch (Exception e) {
				// An interrupted sleep or other error also stops polling silently.
				e.printStackTrace();
			}
		}

	}

	public String getHmac(String[] args, String nodeAuthorizationURL) {
		// The HMAC depends only on args and SECRET_KEY.
		return DigestUtil.getHmac(args, SECRET_KEY);
	}

	/**
	 * 充值卡支付订单 chargeCardId 订单号 merchantaccount 订单金额 chargeCardNum 卡面值
	 * productName 商品名称 productCat 商品分类 productDesc 商品描述
	 * cardNo 卡号 cardPwd 密码 mp 附加信息 frp_id 卡的类型 user_name 用户标识 */
	public void goOrder(String chargeCardId, String merchantaccount,
			int chargeCardNum, String productName, String productCat,
			String productDesc, String cardNo, String cardPwd, String mp,
			String frp_id, String user_name) {

		String p0_Cmd = "ChargeCardDirect";
		String p2_Order = chargeCardId;
		String p3_Amt = merchantaccount;
		String p4_verifyAmt = "true";

		String fcallbackurl = DWebConfig.orgYibaoNotify;
		String pa_MP = mp;
		String pa7_cardAmt = String.valueOf(chargeCardNum);
		String pa8_cardNo = cardNo;
		String pa9_cardPwd = cardPwd;
		String pd_FrpId = frp_id;
		String pr_NeedResponse = "1";
		String pz_userId = user_name;
		String pz1_userRegTime = "20150205";

		// 生成交易加密校验串：采用易宝支付提供的算法(DigestUtil种类中生成的hmac算法),可防篡改
		try {
			// The array order sets the HMAC input and follows the p0 to pz1 parameter order below;
			// reordering it changes the hmac.
			String hmac = getHmac(new String[] { p0_Cmd, ORG_MERCHANT_CODE,
					p2_Order, p3_Amt, p4_verifyAmt, productName, productCat,
					productDesc, fcallbackurl, pa_MP, pa7_cardAmt, pa8_cardNo,
					pa9_cardPwd, pd_FrpId, pr_NeedResponse, pz_userId,
					pz1_userRegTime }, ORG_MERCHANT_CODE);
			// 拼接支付信息
			Map<String, String> params = new HashMap<String, String>();
			params.put("p0_Cmd", p0_Cmd);
			params.put("p1_MerId", ORG_MERCHANT_CODE);
			params.put("p2_Order", p2_Order);
			params.put("p3_Amt", p3_Amt);
			params.put("p4_verifyAmt", p4_verifyAmt);
			params.put("p5_Pid", productName);
			params.put("p6_Pcat", productCat);
			params.put("p7_Pdesc", productDesc);
			// Uses the same notify URL that went into the hmac as fcallbackurl.
			params.put("p8_Url", DWebConfig.orgYibaoNotify);
			params.put("pa_MP", pa_MP);
			params.put("pa7_cardAmt", pa7_cardAmt);
			params.put("pa8_cardNo", pa8_cardNo);
			params.put("pa9_cardPwd", pa9_cardPwd);
			params.put("pd_FrpId", pd_FrpId);
			params.put("pr_NeedResponse", pr_NeedResponse);
			params.put("pz_userId", pz_userId);
			params.put("pz1_userRegTime", pz1_userRegTime);
			params.put("hmac", hmac);

			List<String> list = HttpUtils.URLGet(orderCardUrl, params);
			Log.d("WEB", "rs:" + list);
			List<String[]> rs2 = new ArrayList<String[]>();
			for (String string : list) {
				// Each reply line is split on "=", so a value that itself contains "=" keeps only
				// its first piece at index 1.
				rs2.add(string.split("="));
			}
			String code = rs2.get(1)[1];
			String order = rs2.get(2)[1];
			Log.d("WEB", "code：" + code);
			Log.d("WEB", "order：" + order);
			// The listener gets every split pair before the code is checked.
			if (orderEvent != null) {
				this.orderEvent.OnOrder(rs2);
			}
			// Only codes "1" and "11" start polling, using the order id the gateway returned; any
			// other code ends after OnOrder.
			if (!"1".equals(code) && !"11".equals(code)) {
				return;
			}
			Log.d("WEB", "支付成功");
			CheckOrgOrder(order);
		} catch (Exception e) {
			e.printStackTrace();
			if (orderEvent != null) {
				this.orderEvent.OnOrder(null);
			}
		}
	}

	/**
	 * 易宝验证卡号
	 * @param cardNo:卡号
	 * @param cardPwd:密码
	 * @param cardAmount：面值
	 * @param orderChanel
	 *            订单渠道
	 * @param orgGoodNo
	 *            易宝订单号
	 * @param orderAmt
	 *            订单金额
	 * @param orgGoodName
	 *            易宝商品名称
	 * @param orgGoodType
	 *            易宝商品种类
	 * @param orgGoodDesc
	 *            易宝商品的描述
	 * @param body
	 *            附加信息
	 * @param rechargeType
	 *            卡的支付种类
	 * @param user_name
	 *            用户标识
	 * @param goodId
	 * @param price
	 */
	public void orderChaek(final String vardNo, final String cardPwd,
			final int cardAmount, final String orderChanel,
			final String orgGoodNo, final String orderAmt,
			final String orgGoodName, final String orgGoodType,
			final String orgGoodDesc, final String body,
			final String rechargeType, final String user_name,
			final String goodId, final String price, final String good_id_ex) {
		// Starts a fresh query count for this payment flow.
		searchCount = 0;
		// Check, create and charge run one after another on this single pool thread; only polling
		// moves on to new tasks.
		threadPools.submit(new Runnable() {

			@Override
			public void run() {
				try {
					// 生成交易加密校验串：采用易宝支付提供的算法(DigestUtil种类中生成的hmac算法),可防篡改
					String hmac = getHmac(new String[] { vardNo, cardPwd,String.valueOf(cardAmount),ORG_MERCHANT_CODE },ORG_MERCHANT_CODE);
					// 拼接支付信息
					String urlRequest = checkCardUrl + "?cardNo="+vardNo+"&cardPwd="+cardPwd+"&cardAmount="+cardAmount+"&customerNumber="+ORG_MERCHANT_CODE+"&hmac="+hmac;
					String urlRS = OWeb.GetUrl(urlRequest);
					// The reply is split on "_". It passes only if part 0 is "S", part 1 equals
					// orderChanel and part 2 contains "True". For example, "S_x_True" passes when
					// orderChanel is "x".
					String[] rs = urlRS.split("_");
					if (rs[0].equals("S") && rs[1].equals(orderChanel)
							&& rs[2].contains("True")) {
						if(checkEvent != null)checkEvent.OnCheck(SUCCESS_CODE);
						String extra = "";
						// extra is "0" for goods 10002 and 10003, "1" for 10001 and 10007, "2" for
						// 13000, and empty for any other id.
						if (goodId.equals("10002") || goodId.equals("10003")) {
							extra = "0";
						} else if (goodId.equals("10001")
								|| goodId.equals("10007")) {
							extra = "1";
						} else if (goodId.equals("13000")) {
							extra = "2";
						}
						// orgGoodNo serves as both the server order_id and the charge order
						// number, orgGoodName as both order and product name, orderAmt becomes
						// p3_Amt and price becomes order_price.
						createOrder(orgGoodName, orgGoodNo, price, goodId,
								extra, good_id_ex, orgGoodNo, orderAmt,
								orgGoodName, orgGoodType, orgGoodDesc, vardNo, cardPwd,
								body, rechargeType, user_name, cardAmount);

					} else {
						if(checkEvent != null)checkEvent.OnCheck(FAILED_CODE);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A null reply, fewer than three parts or any other check error reports
					// failure; createOrder catches its own exceptions.
					if(checkEvent != null)checkEvent.OnCheck(FAILED_CODE);
				}
			}
		});
	}

}
