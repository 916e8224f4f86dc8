/*
 * Keeps app-wide settings as static fields, all filled by Init from one JSON string: app version
 * info, API bases, the goods list, feature switches and payment endpoint strings. Init stores the
 * raw string first, then reads keys in a fixed order with get*, so the first missing key ends
 * parsing. In that case the fields after it keep their earlier values, and
 * GameRache.WriteOrgConfig is skipped. Only season, guide and hall_mode are optional and default
 * to "".
 */
package main.box.data;

import main.box.root.GameRache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DWebConfig {
	
	public static String[] appInfo;
	public static String apiBase;
	public static String newApiBase;//新api地址
	public static String htmlIntro = "";
	public static String urlBaseres;
	public static String urlLogin;
	public static String urlFree;
	public static String wapAliPay;
	public static String urlUserinfo;
	public static String urlVip;
	public static Goods[] goods;
	public static boolean enableLogout;
	public static String urlGameH5 = "";//单机网页
	public static String urlMonthly1 = "";
	public static String urlMonthly2 = "";
	public static String season = "";//赛季入口
	public static String guide = "";//使用引导入口
	public static String hallMode = "";//"1": the first page opens on the earlier hall
	
	//支付
	public static String orgConfigJonsString = "";
	public static String alipayNotifyUrl = "";
	public static String orgNowPayTrade = "";
	public static String orgNowPayNotify = "";
	public static String orgNowPayQuery = "";
	public static String orgWeixinPayOrderString = "";
	public static String orgYibaoConfig = "";
	public static String orgYibaoNotify = "";
	public static String orgYiBaoCreate = "";
	public static String orgYibaiSearch = "";
	
	public static class Goods{
		public String name;
		public int price;
		public String desc;
		public String descMin;
		public String goodsId;
		public int type;
		
		/**
		 * Placeholder values for a good that could not be read, with a price of 99999 and goodsId
		 * "-1".
		 */
		public Goods(){
			name = "商品读取失败";
			price = 99999;
			desc = "商品信息读取失败";
			descMin = "商品信息读取失败";
			goodsId = "-1";
			type = 1;
		}
		
		/**
		 * A missing key stops the reads and leaves the later fields null or 0. type stays 0 here
		 * unless every key was read, so Init sets it again.
		 */
		public Goods(JSONObject o){
			try {
				name = o.getString("name");
				price = o.getInt("price");
				desc = o.getString("desc");
				descMin = o.getString("short_desc");
				goodsId = o.getString("goods_id");
				type = 1;
			} catch(Exception e) {
				
			}
		}
	}
		
	public static void Init(String str){
		try {
			// The raw string is kept even when parsing then fails.
			orgConfigJonsString = str;
			JSONObject root = new JSONObject(orgConfigJonsString);
			//更新信息
			JSONObject updateInfo = root.getJSONObject("app_infos");
		    // Sized by the number of keys in "app_infos", so slots after index 2 exist but stay
		    // null.
		    appInfo = new String[updateInfo.length()];
			appInfo[0] = updateInfo.getString("ver");
			appInfo[1] = updateInfo.getString("url");
			appInfo[2] = updateInfo.getString("url2");
			
			//域名
			apiBase  = root.getString("api_base");
			newApiBase = root.getString("api_base_new");//新api地址
			urlBaseres = root.getString("url_baseres");
			htmlIntro = root.getString("html_intro");

			//商品
			JSONArray goodsRoot = root.getJSONArray("goods");
			// The array is created before "wap_alipay" is read. If that key is missing, parsing
			// stops with every slot still null; for example, three goods give a length-3 array of
			// nulls.
			goods = new Goods[goodsRoot.length()];
			wapAliPay = root.getString("wap_alipay");
			for(int i=0;i<goodsRoot.length();i++){
				Goods good = new Goods(goodsRoot.getJSONObject(i));
				good.type = 1;
				goods[i] = good;
			}
			
			
			enableLogout = root.getBoolean("enable_logout");
			urlGameH5 =  root.getString("url_h5");
			urlMonthly1 = root.getString("url_monthly1");
			urlMonthly2 = root.getString("url_monthly2");
			
			//支付
			alipayNotifyUrl = root.getString("android_alipay");
			orgNowPayTrade = root.getString("android_nowpay_trade");
			orgNowPayNotify = root.getString("android_nowpay_notify");
			orgNowPayQuery = root.getString("android_nowpay_query");
			orgWeixinPayOrderString = root.getString("android_weixin_generate");
			orgYibaoConfig = root.getString("android_yee_cfg");
			orgYibaoNotify = root.getString("android_yee_notify");
			orgYiBaoCreate = root.getString("android_yee_generate");
			orgYibaiSearch = root.getString("android_yee_query");
			season = root.optString("season", "");
			guide = root.optString("guide", "");
			hallMode = root.optString("hall_mode", "");
			
			//写入本地
			GameRache.WriteOrgConfig();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
