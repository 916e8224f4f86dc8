/*
 * Keeps the signed-in account for the app: it reads and writes the account fields of a DLogin to a
 * preference store and to a binary file, and fills the same DLogin from server calls. readCache
 * loads from the preferences first and falls back to the file, then copies whichever it found into
 * the other store through write, so the two stay in step. tokeninit sets token, skey and uid; the
 * login methods then refresh skey and loginType, and the user-info methods copy profile, currency
 * and VIP fields onto the object. Every network call here is synchronous and blocks the calling
 * thread. Most failures are caught and reported as false, -1, 0 or null instead of being thrown.
 */
package main.opalyer.Data.Login;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.Login.data.FavGindex;
import main.opalyer.Data.Login.data.TokenData;
import main.opalyer.Data.Login.data.UserInfoData;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.account.UserInfoStore;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.homepager.self.userhp.reward.HpResponse;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.LocalNotifyEntry;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.DateUtils;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.FileUtils;
import main.opalyer.util.Md5Util;
import main.opalyer.util.SharedPrefs;
import main.opalyer.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel implements ImpLogin {
	private String TAG = LoginModel.class.getSimpleName();

	@Override
	public void getLocalInfo(DLogin lr) {
		// readCache never sets the VIP time or the counters, so they keep these defaults;
		// readCache then overwrites the account fields.
		lr.isLogin = false;
		lr.VipTime = "0";
		lr.countBuyedGames = 0;
		lr.countFavGames = 0;
		lr.countMyGame = 0;
		lr.addFlowers = 0;

		//先读取第一方式
		readCache(lr);

	}

	/**
	 * type 1是本地文件读写
	 * 2是sharedpreferences读写
	 * 3是都有
	 *
	 * @param data
	 * @param type
	 * @param localFileName
	 * @param orgPref
	 */
	public void write(DLogin data, int type, String localFileName, SharedPrefs orgPref) {
		// The file is a flat sequence with no keys, so readCache must read the fields back in
		// exactly this order and with the same types. Adding a field means changing both places.
		if (type == 1 || type == 3) {
			ArrayList<Byte> buffer = new ArrayList<>();
			FileBuffer.putString(data.token, buffer);
			FileBuffer.putString(data.device, buffer);
			FileBuffer.putString(data.oneId, buffer);
			FileBuffer.putString(data.uid, buffer);
			FileBuffer.putString(data.userName, buffer);
			FileBuffer.putString(data.passWord, buffer);
			FileBuffer.putBoolean(data.isLogin, buffer);
			FileBuffer.putString(data.nickName, buffer);
			FileBuffer.putInt(data.userGroup, buffer);
			FileBuffer.putInt(data.realName, buffer);
			FileBuffer.putBoolean(data.isPay, buffer);
			FileBuffer.writeBytesToFile(localFileName, buffer);
		}
		// Preferences are keyed, so order does not matter here. Type 3 fills both stores, and a
		// type outside 1 to 3 writes nothing.
		if (type == 2 || type == 3) {
			orgPref.put("token", data.token);
			orgPref.put("device", data.device);
			orgPref.put("oneId", data.oneId);
			orgPref.put("uid", data.uid);
			orgPref.put("userName", data.userName);
			orgPref.put("password", data.passWord);
			orgPref.put("isLogin", data.isLogin);
			orgPref.put("nickName", data.nickName);
			orgPref.put("userGroup", data.userGroup);
			orgPref.put(UserInfoStore.IS_BINDING_REAL, data.realName);
			orgPref.put(UserInfoStore.IS_PAY_PAST, data.isPay);
		}
	}


	@Override
	public int tokeninit(DLogin UserLR) {
		// Result code: -1 for no response, a thrown exception or an unparsable payload; 0 when the
		// server answers without success; otherwise the hpAdd value the server returned.
		int hpAdd = -1;
		try {
			// device and oneId must be non-null, because a null makes length() throw and the
			// method returns -1. An empty device code gets a fixed fallback label, so the request
			// never carries an empty one.
			if (UserLR.device.length() <= 0) {
				UserLR.device = DeviceUtils.getDeviceCode();
				if (UserLR.device.length() <= 0) {
					UserLR.device = "unknown_devices";
				}
			}
			// An empty one-id, or one that contains a colon, is regenerated before it is sent.
			if (UserLR.oneId.length() <= 0 || UserLR.oneId.contains(":")) {
				UserLR.oneId = DeviceUtils.getOneId(MyApplication.AppContext);
				Logger.debug(TAG, "oneid:" + UserLR.oneId);
			}
			String url = MyApplication.webConfig.apiApart + "user/v2/sso/token_init";
			// skey is cleared before getParamTokenInit reads it, so the signed payload always
			// carries an empty skey. The new one comes back in the response.
			UserLR.skey = "";
			// Seconds since the epoch. The same value goes into both the base parameters and the
			// signed payload.
			Long time = DateUtils.nowMillis() / 1000;
			List<DParamValue> lv = UrlParam.getBaseUrlInfo(UserLR.token, "", "token_init", time);
			String encrSign = getParamTokenInit(UserLR, time);
			lv.add(new DParamValue("device", "android"));
			lv.add(new DParamValue("device_id", UserLR.oneId));
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("auth", encrSign);
			DefaultHttp defaultHttp = new DefaultHttp();
			DResult resultorg = defaultHttp.createPostEncrypt()
					.url(url)
					.setExpress(UrlParam.getHashValues(lv))
					.setParam(params)
					.setTimeout(15 * 1000)
					.getResultSyn();
			if (resultorg == null) {
				return hpAdd;
			}
			// Status 3 tells the offline manager to update its UI, whether or not the call
			// succeeded.
			if (resultorg.getStatus() == 3) {
				ComUOfflineManager.getInstance().sendUpdateUI();
			}



			if (resultorg.isSuccess()) {
				Gson gson = new Gson();
				// The generic payload is converted to JSON and back to turn it into TokenData.
				String json = gson.toJson(resultorg.getData());
				TokenData data = gson.fromJson(json, TokenData.class);
				if (data != null) {
					data.check();
					UserLR.token = data.token;
					UserLR.skey = data.skey;
					UserLR.uid = String.valueOf(data.uid);
					//hp
					UserLR.addFlowers = data.addflower;
					UserLR.combo = data.combo;
					UserLR.hpAdd = data.hpAdd;
					UserLR.tips = data.tips;
					// A nonzero bindType marks the account as logged in, and zero marks it as not
					// logged in.
					UserLR.isLogin = data.bindType != 0;
					hpAdd = data.hpAdd;
					if (MyApplication.userData != null) {
						MyApplication.userData.setOpenDate(false);
					}
				} else {
					hpAdd = -1;
				}
			} else {
				hpAdd = 0;
			}
		} catch (Exception e) {
			hpAdd = -1;
		}
		return hpAdd;
	}

	@Override
	public void login(DLogin lr) {
		try {
			HashMap<String, String> kv = new HashMap<String, String>();
			kv.put("action", "login");
			kv.put("username", URLEncoder.encode(lr.userName, "UTF-8"));
			kv.put("password", URLEncoder.encode(lr.passWord, "UTF-8"));
			kv.put("token", lr.token);
			kv.put("skey", lr.skey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public boolean loginRealName(DLogin lr, String user_name, String pwd,
								 DResult<Object> resultObg, String et_validate, String sid) {
		String url = MyApplication.webConfig.apiApart + "user/v2/ssoext/real_name_system_login";
		Long time = DateUtils.nowMillis() / 1000;

		// The login variant of the base parameters also carries the one-id.
		List<DParamValue> lvs = UrlParam.getBaseUrlInfoLogin(lr.token, "", "real_name_system_login",
				time, lr.oneId);
		// The credentials, the verify value and the session id are signed together into the single
		// auth parameter.
		String decodelogic = getLoginLogic(user_name, pwd, resultObg, et_validate, sid, time);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("auth", decodelogic);
		try {
			DefaultHttp dh = new DefaultHttp();
			DResult resultorg = dh.createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(lvs)).setParam(params).getResultSyn();
			if (resultorg == null) {
				return false;
			}
			// The caller's result receives the server message and status even when the login
			// fails.
			resultObg.setMsg(resultorg.getMsg());
			resultObg.setStatus(resultorg.getStatus());
			// Any positive status counts as success. skey and loginType (-1 when absent) come from
			// the data, and the password is kept only as its MD5 digest.
			if (resultorg.getStatus() > 0) {
				Gson gson = new Gson();
				if (resultorg.getData() != null) {
					String json = gson.toJson(resultorg.getData());
					JSONObject jsonObject = new JSONObject(json);
					lr.skey = jsonObject.optString("skey");
					lr.loginType = jsonObject.optInt("login_type", -1);
				}
				lr.userName = user_name;
				lr.passWord = Md5Util.md5(pwd);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 参数
	private String getLoginLogic(String user_name, String pwd,
								 DResult<Object> resultObg, String et_validate, String sid, Long time) {
		JSONObject param = new JSONObject();
		try {
			// A null sid is sent as an empty string because org.json drops a key whose value is
			// null. If signing throws, an empty auth string is returned.
			if (sid == null) {
				sid = "";
			}
			param.put("action", "real_name_system_login");
			param.put("password", pwd);
			param.put("verify", et_validate);
			param.put("sid", sid);
			param.put("username", user_name);
			param.put("r", UrlParam.getMiS(time));
			String encrSignStr = UrlParam.EncrySign(param.toString());
			return encrSignStr;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public int loginThird(DLogin lr, DThirdUserInfo thirdInfo, DResult<Object> resultObg) {
		String url = MyApplication.webConfig.apiApart + "user/v2/ssoext/user_quick_login";
		Long time = DateUtils.nowMillis() / 1000;
		// The token, one-id and skey come from the global user data, not from lr; lr only receives
		// the results.
		List<DParamValue> lv = UrlParam.getBaseUrlInfoLogin(MyApplication.userData.login.token, "",
				"user_quick_login", time, MyApplication.userData.login.oneId);
		HashMap<String, String> params = new HashMap<String, String>();
		String encrSign = getParamsVisitor(MyApplication.userData.login.token, thirdInfo, time);
		params.put("auth", encrSign);
		int tmp;
		try {
			DefaultHttp dh = new DefaultHttp();
			String Str = dh.createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(lv))
					.setParam(params).getResultSynBeString();
			JSONObject jSONObject = new JSONObject(Str);
			// skey is replaced only when the response carries a non-empty one; otherwise the
			// previous value stays.
			if (jSONObject.optJSONObject("data") != null && jSONObject.optJSONObject("data").optString("skey") != null) {
				String skey = jSONObject.optJSONObject("data").optString("skey");
				if (skey != null && !"".equals(skey)) {
					lr.skey = skey;
				}
			}
			// Third-party type strings map to loginType as "3" to 3, "2" to 4 and "1" to 2. Any
			// other type leaves loginType unchanged.
			if (thirdInfo.type.equals("3")) {
				lr.loginType = 3;
			} else if (thirdInfo.type.equals("2")) {
				lr.loginType = 4;
			}
			if (thirdInfo.type.equals("1")) {
				lr.loginType = 2;
			}
			resultObg.setMsg(jSONObject.getString("msg"));
			tmp = jSONObject.getInt("status");
			resultObg.setStatus(tmp);
			// Return codes: a positive status gives 1. -201 refreshes the profile and gives 0,
			// -202 refreshes and gives 1, and -203 refreshes and gives -1. -211 gives 0, and any
			// other status gives -1.
			if (tmp > 0) {
				return 1;
			} else if (tmp == -201) {
				thirdLoginGetInfo(lr);
				return 0;
			} else if (tmp == -202) {
				thirdLoginGetInfo(lr);
				return 1;
			} else if (tmp == -203) {
				thirdLoginGetInfo(lr);
				return -1;
			}
		} catch (Exception e) {
			// Any parse or network failure returns 0, including a missing msg or status.
			return 0;
		}
		// This is reached only for statuses the branches above did not handle, so tmp is always
		// assigned here.
		if (tmp == -211) {
			return 0;
		}
		return -1;
	}


	/**
	 * Refreshes lr from app_get_user_info, which keeps the cached avatar when the uid is
	 * unchanged.
	 */
	private void thirdLoginGetInfo(DLogin lr) {
		//在需要在app_get_user_info 里面记得判断一下 如果uid是一样的就不去替换掩饰 防止数据覆盖了
		getAppUserInfo(lr);
	}


	/**
	 * Signs the quick-login fields into one auth string. thirdInfo.type must be numeric, because
	 * stype is parsed from it as an Integer.
	 */
	public String getParamsVisitor(String userToken, DThirdUserInfo thirdInfo, Long time) {
		JSONObject param = new JSONObject();
		try {
			param.put("action", "user_quick_login");
			param.put("token", userToken);
			param.put("openid", thirdInfo.openId);
			param.put("third_openid", thirdInfo.thirdOpenId);
			param.put("facename", thirdInfo.faceName);
			param.put("stype", Integer.valueOf(thirdInfo.type));
			param.put("r", UrlParam.getMiS(time));
			param.put("skey", MyApplication.userData.login.skey);
			String encrSignStr = UrlParam.EncrySign(param.toString());
			return encrSignStr;
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public boolean getBuybasket(DLogin user, boolean isChecked) {
		OrgHasnMap map = new OrgHasnMap();
		map.put("token", user.token);
		// self carries the flag as the text "true" or "false".
		map.put("self", String.valueOf(isChecked));
		HashMap has = map.getHashMap();
		String url = MyApplication.webConfig.apiApart + "user/v2/user/get_basket_flower";
		try {
			DResult resultorg = new DefaultHttp().createGet()
					.url(url)
					.setParam(has)
					.setTimeout(30 * 1000)
					.getResultSyn();
			// Any non-negative status counts as success. A null result throws inside the try and
			// so yields false.
			if (resultorg.getStatus() >= 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean getUserInfo(DLogin UserLR, boolean boo) {
		// The favourite list is emptied first and later replaced by the server's list, so a failed
		// request leaves it empty.
		if (UserLR.FavGame == null) {
			UserLR.FavGame = new ArrayList<Integer>();
		} else {
			UserLR.FavGame.clear();
		}
		OrgHasnMap map = new OrgHasnMap();
		map.put("action", "user_info");
		map.put("uid", UserLR.uid);
		map.put("token", UserLR.token);
		map.put("self", String.valueOf(boo));
		HashMap has = map.getHashMap();

		// This variant sends the action as a parameter to the base API address, unlike the
		// apiApart paths used elsewhere.
		String url = MyApplication.webConfig.apiBase;

		try {
			DefaultHttp dh = new DefaultHttp();
			DResult resultorg = dh.createGet()
					.url(url)
					.setParam(has)
					.setTimeout(30 * 1000)
					.getResultSyn();
			if (resultorg == null) {
				return false;
			}
			if (resultorg.isSuccess()) {
				Gson gson = new Gson();
				String json = gson.toJson(resultorg.getData());
				JSONObject jo = new JSONObject(json);
				// The payload is an object keyed by uid, so the uid sent must match that key. A
				// missing key hands null to UserInfoData.
				JSONObject joUin = jo.optJSONObject(UserLR.uid);
				UserInfoData data = new UserInfoData(joUin);
				UserLR.money = data.coin3;
				if (TextUtils.isEmpty(data.user_exp)) {
					UserLR.tatolmoney = 0;
				} else {
					// A non-numeric user_exp throws and the method returns false, but fields
					// assigned before it, such as money, have already changed.
					UserLR.tatolmoney = Integer.valueOf(data.user_exp);
				}
				if (TextUtils.isEmpty(UserLR.facePath)) {
					// The avatar is set only when none is cached. The current milliseconds are
					// appended after a question mark, so each fetch produces a distinct URL.
					UserLR.facePath = data.avatar + "?" + System.currentTimeMillis();
				}
				UserLR.VipTime = data.client_vip_timeline;
				UserLR.author = data.author_flag;
				//基本信息记录完毕

				UserLR.phoneVip = data.client_vip;
				UserLR.angel = data.silver_vip;

				UserLR.flowerBasketTimeline = data.flowerbas_timeline;
				UserLR.restFlowers = data.rest_flower;
				UserLR.restRainbow = data.rest_rainbow;
				UserLR.flowersBasketRest = data.flowerbasket_rest;
				UserLR.nickName = data.username;
				UserLR.editorFlag = data.editor_flag;
				UserLR.FavGame = data.fav_list;
				UserLR.uid = data.uid;
				UserLR.userHp = data.userHp;
				UserLR.userMaxHp = data.userMaxHp;
				UserLR.qinVipTimeline = data.qinVipTimeline;
				//新的用户日常领取会员时间
				UserLR.qinVipDay = data.qinVipDay;
				UserLR.userOrange = data.userOrange;
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


	@Override
	public DResult logout(DLogin lr) {
		// Returns the raw server result, or null when building or sending the request throws. No
		// cache is cleared here.
		try {
			OrgHasnMap map = new OrgHasnMap();
			map.put("token", lr.token);
			map.put("device_id", lr.oneId);
			HashMap has = map.getHashMap();

			String url = MyApplication.webConfig.apiApart + "user/v2/sso/logout";
			return new DefaultHttp().createGet()
					.url(url)
					.setParam(has)
					.getResultSyn();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	@Override
	public boolean getUserInfo(DLogin lr) {
		// Unlike the overload, this one creates the favourite list when it is missing but leaves
		// its contents untouched.
		if (lr.FavGame == null) {
			lr.FavGame = new ArrayList<>();
		}

		OrgHasnMap map = new OrgHasnMap();
		map.put("action", "user_info");
		map.put("uid", lr.uid);
		map.put("token", lr.token);
		HashMap has = map.getHashMap();

		try {
			String url = MyApplication.webConfig.apiApart + "user/v2/user/user_info";
			DefaultHttp dh = new DefaultHttp();
			DResult resultorg = dh.createGet().url(url).setParam(has).setTimeout(30 * 1000).getResultSyn();
			if (resultorg == null) {
				return false;
			}
			if (resultorg.isSuccess()) {
				Gson gson = new Gson();
				String json = gson.toJson(resultorg.getData());
				JSONObject jo = new JSONObject(json);
				// The data object is keyed by the uid that was sent.
				JSONObject joUin = jo.optJSONObject(lr.uid);
				UserInfoData data = new UserInfoData(joUin);

				//金币更新
				lr.money = data.coin3;

				// The assignments sit in separate try blocks, so a failure in one group does not
				// stop the later groups or the true result.
				try {
					if (TextUtils.isEmpty(data.user_exp)) {
						lr.tatolmoney = 0;
					} else {
						lr.tatolmoney = Integer.parseInt(data.user_exp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (TextUtils.isEmpty(lr.facePath)) {
					lr.facePath = data.avatar + "?" + System.currentTimeMillis();
				}
				try {
					lr.pendantImage = data.pendantImage;
					lr.VipTime = data.client_vip_timeline;
					lr.author = data.author_flag;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
					//基本信息记录完毕
					lr.phoneVip = data.client_vip;
					lr.angel = data.silver_vip;
					lr.flowerBasketTimeline = data.flowerbas_timeline;
					lr.restFlowers = data.rest_flower;
					lr.restRainbow = data.rest_rainbow;
					lr.flowersBasketRest = data.flowerbasket_rest;
					lr.nickName = data.username;
					lr.editorFlag = data.editor_flag;
					lr.uid = data.uid;
					lr.userHp = data.userHp;
					lr.userMaxHp = data.userMaxHp;
					lr.qinVipTimeline = data.qinVipTimeline;
					//新的用户日常领取会员时间
					lr.qinVipDay = data.qinVipDay;
					lr.authorScore = data.authorScore;
					lr.authorWarning = data.authorWarning;
					lr.warningline = data.warningline;
					lr.authorScoreLog = data.authorScoreLog;
					lr.userGroup = data.userGroup;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				try {
					lr.realName = data.realName;
					lr.userOrange = data.userOrange;
					lr.realNameAge = data.realNameAge;

					lr.isPay = data.payFlag;

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				//基本信息记录完毕
				if (MyApplication.userData.login.isLogin) {
					SensorsTracker.loginUser(MyApplication.AppContext, MyApplication.userData.login.uid);
				}
				// An account with no user name uses its nickname instead.
				if (TextUtils.isEmpty(lr.userName)) {
					lr.userName = lr.nickName;
				}
				// The entry records the uid, the name, whether the global session is logged in (1
				// or 0) and the loginType.
				LocalNotifyEntry entry = new LocalNotifyEntry(1L, data.uid, data.username,
						MyApplication.userData.login.isLogin ? 1L : 0L, null, null, lr.loginType);
				LocalNotifyManager.saveNotifyTask(entry);

				//判断实名
				try {
					// A realName of 1 sends the hide message; any other value sends the show
					// message.
					if (lr.realName == 1) {
						ComUOfflineManager.getInstance().sendRealNameHide();
					} else {
						ComUOfflineManager.getInstance().sendRealNameShow();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean getAppUserInfo(DLogin lr) {
		if (lr.FavGame == null) {
			lr.FavGame = new ArrayList<>();
		}
		OrgHasnMap map = new OrgHasnMap();
		// The request is identified by token alone, so the response is the user object itself and
		// not a map keyed by uid.
		map.put("action", "app_get_user_info");
		map.put("token", lr.token);
		HashMap has = map.getHashMap();

		try {
			String url = MyApplication.webConfig.apiApart + "user/v2/user/app_get_user_info";
			DefaultHttp dh = new DefaultHttp();
			DResult resultorg = dh.createGet().url(url).setParam(has).setTimeout(10 * 1000).getResultSyn();
			if (resultorg == null) {
				return false;
			}

			if (resultorg.isSuccess()) {
				Gson gson = new Gson();
				String json = gson.toJson(resultorg.getData());
				JSONObject jo = new JSONObject(json);
				UserInfoData data = new UserInfoData(jo);
				lr.money = data.coin3;
				if (TextUtils.isEmpty(data.user_exp)) {
					lr.tatolmoney = 0;
				} else {
					lr.tatolmoney = Integer.valueOf(data.user_exp);
				}
				// same user with a known avatar keeps it; otherwise take the server's
				if (TextUtils.equals(lr.uid, data.uid) && !TextUtils.isEmpty(lr.facePath)) {

				} else {
					// Unlike getUserInfo, this method adds no millisecond suffix to the avatar
					// URL.
					lr.facePath = data.avatar;
				}
				lr.VipTime = data.client_vip_timeline;
				lr.author = data.author_flag;
				//基本信息记录完毕

				lr.phoneVip = data.client_vip;
				lr.angel = data.silver_vip;

				lr.flowerBasketTimeline = data.flowerbas_timeline;
				lr.restFlowers = data.rest_flower;
				lr.restRainbow = data.rest_rainbow;
				lr.flowersBasketRest = data.flowerbasket_rest;
				lr.nickName = data.username;
				lr.editorFlag = data.editor_flag;
				// uid is overwritten only after the avatar check has compared it with the old
				// value.
				lr.uid = data.uid;
				lr.userHp = data.userHp;
				lr.userMaxHp = data.userMaxHp;
				lr.qinVipTimeline = data.qinVipTimeline;
				//新的用户日常领取会员时间
				lr.qinVipDay = data.qinVipDay;

				lr.pendantImage = data.pendantImage;

				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean readCache(DLogin lr) {
		try {
			// The preferences are the primary store and the info.oge file is the secondary one;
			// whichever holds data is copied to the other.
			String localFileName = OrgConfigPath.PathBase + "info.oge";
			SharedPrefs orgPref = new SharedPrefs(MyApplication.AppContext, UserInfoStore.ORG_USER_INFO_PREF);
			String token = orgPref.get(UserInfoStore.TOKEN, "");
			// A non-empty token marks the preferences as populated; without one they are ignored.
			if (!StringUtils.isEmpty(token)) {
				lr.token = token;
				lr.token = orgPref.getString(UserInfoStore.TOKEN);
				lr.device = orgPref.getString(UserInfoStore.DEVICE);
				lr.oneId = orgPref.getString(UserInfoStore.ONE_ID);
				lr.uid = orgPref.getString(UserInfoStore.UID);
				lr.userName = orgPref.getString(UserInfoStore.USER_NAME);
				lr.passWord = orgPref.getString(UserInfoStore.PASSWORD);
				// A stored value that is not 32 characters long is treated as plain text and
				// replaced by its 32-character MD5 hex digest. For example, a 6-character password
				// becomes a 32-character digest, and the next read leaves it alone.
				if (lr.passWord.length() != 32) {
					lr.passWord = Md5Util.md5(lr.passWord);
				}
				lr.nickName = orgPref.get(UserInfoStore.NICK_NAME, "");
				lr.isLogin = orgPref.get(UserInfoStore.IS_LOGIN, false);

				lr.userGroup = orgPref.get(UserInfoStore.USER_GROUP, 0);
				lr.realName = orgPref.get(UserInfoStore.IS_BINDING_REAL, 0);
				lr.isPay = orgPref.get(UserInfoStore.IS_PAY_PAST, false);
				// Type 1 rewrites only the file, bringing it in line with the preferences.
				write(lr, 1, localFileName, orgPref);
				return true;
			}

			if (FileUtils.exists(localFileName)) {
				// The fields are read in the order write stored them, so a change to either method
				// must be matched in the other.
				FileBuffer fb = new FileBuffer(localFileName);
				lr.token = fb.readString();
				lr.device = fb.readString();
				lr.oneId = fb.readString();
				lr.uid = fb.readString();
				lr.userName = fb.readString();
				lr.passWord = fb.readString();
				if (lr.passWord.length() != 32) {
					lr.passWord = Md5Util.md5(lr.passWord);
				}
				lr.isLogin = fb.readBoolean();
				lr.nickName = fb.readString();
				lr.userGroup = fb.readInt();

				lr.realName = fb.readInt();
				lr.isPay = fb.readBoolean();
				fb.clear();

				// Type 2 copies the file's contents into the preferences, so the next read takes
				// the first branch.
				write(lr, 2, localFileName, orgPref);
				return true;
			} else {
				// When neither store exists, the account is reset to empty values with a freshly
				// read device code and one-id, and false is returned.
				lr.token = "";
				lr.device = DeviceUtils.getDeviceCode();
				lr.oneId = DeviceUtils.getOneId(MyApplication.AppContext);
				lr.uid = "";
				lr.userName = "";
				lr.passWord = "";
				lr.nickName = "";
				lr.skey = "";
				lr.userGroup = 0;

				//实名认证和付费信息
				lr.realName = 0;
				lr.isPay = false;
				return false;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	@Override
	public void writeCache(DLogin data) {
		// Writes both stores, so readCache finds the same data whichever store it checks first.
		String localFileName = OrgConfigPath.PathBase + "info.oge";
		SharedPrefs orgPref = new SharedPrefs(MyApplication.AppContext, UserInfoStore.ORG_USER_INFO_PREF);
		write(data, 3, localFileName, orgPref);
	}

	@Override
	public void clearCache() {
		// Removes both stores, so a later readCache falls through to the empty defaults.
		SharedPrefs orgPref = new SharedPrefs(MyApplication.AppContext, UserInfoStore.ORG_USER_INFO_PREF);
		orgPref.clear();
		FileUtils.deleteFile(OrgConfigPath.PathBase + "info.oge");
	}

	@Override
	public boolean getBuybasket(DLogin userLr) {
		String url = MyApplication.webConfig.apiApart + "user/v2/user/get_basket_flower";

		OrgHasnMap map = new OrgHasnMap();
		map.put("token", userLr.token);
		HashMap has = map.getHashMap();

		try {
			DefaultHttp defaultHttp = new DefaultHttp();
			DResult resultorg = defaultHttp.createGet()
					.url(url)
					.setParam(has)
					.setTimeout(30 * 1000)
					.getResultSyn();
			// As in the overload, a non-negative status is success, and a null result ends in
			// false through the catch.
			if (resultorg.getStatus() >= 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Signs the token_init fields into one auth string, with time in seconds passed through
	 * UrlParam.getMiS. Returns an empty string if signing throws.
	 */
	private String getParamTokenInit(DLogin UserLR, long time) {
		JSONObject param = new JSONObject();
		try {
			param.put("r", UrlParam.getMiS(time));
			param.put("action", "token_init");
			param.put("device", "android");
			param.put("device_code", UserLR.device);
			param.put("device_id", UserLR.oneId);
			param.put("token", UserLR.token);
			param.put("skey", UserLR.skey);
			String encrSignStr = UrlParam.EncrySign(param.toString());
			return encrSignStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void getFavGameGindexs(DLogin userLr) {
		// The list is cleared before the request, so a failure leaves it empty rather than stale.
		if (userLr.FavGame == null) {
			userLr.FavGame = new ArrayList<Integer>();
		} else {
			userLr.FavGame.clear();
		}
		OrgHasnMap map = new OrgHasnMap();
		map.put("uid", userLr.uid);
		map.put("token", userLr.token);
		HashMap has = map.getHashMap();

		try {
			String url = MyApplication.webConfig.apiApart + "user/v3/user/get_user_fav_gindex_list";
			DefaultHttp dh = new DefaultHttp();
			DResult resultorg = dh.createGet().url(url).setParam(has).setTimeout(30 * 1000).getResultSyn();
			if (resultorg == null) {
				return;
			}
			if (resultorg.isSuccess()) {
				Gson gson = new Gson();
				String json = gson.toJson(resultorg.getData());
				FavGindex data = gson.fromJson(json, FavGindex.class);
				if (data != null) {
					data.check();
					if (data.getFav_list() != null) {
						for (int i = 0; i < data.getFav_list().size(); i++) {
							// Each entry is parsed to an Integer. A non-numeric entry throws and
							// ends the loop, keeping the entries added so far.
							userLr.FavGame.add(Integer.valueOf(data.getFav_list().get(i)));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean getCustomChannel(DLogin DLogin) {
		// Makes no request and always reports false.
		return false;
	}

	@Override
	public void getLoginReward(DLogin login) {
		// A default HpResponse is installed when none exists, so callers find a non-null object
		// even when the request fails.
		if (login.loginRewardData == null) {
			login.loginRewardData = new HpResponse();
		}

		OrgHasnMap map = new OrgHasnMap();
		map.put("token", login.token);
		HashMap has = map.getHashMap();
		String url = MyApplication.webConfig.apiApart + "user/v2/sso/launch_remind";
		try {
			DefaultHttp http = new DefaultHttp();
			DResult result  = http.createGet()
					.url(url)
					.setParam(has)
					.setTimeout(30*1000)
					.getResultSyn();
			if(result == null){
				return;
			}

			if(result.isSuccess()){
				Gson gson = new Gson();
				// The whole result, not just its data, is mapped onto HpResponse; an existing
				// value is replaced only when the mapping gives non-null.
				HpResponse data = gson.fromJson(gson.toJson(result),HpResponse.class);
				if(data != null){
					login.loginRewardData = data;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public boolean resetLoginData() {
		try{
			// The cleanup runs on a separate thread. It clears the preferences, deletes the
			// ufrist.oge and info.oge files, cancels every notification and exits the app.
			final Thread initCacheThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						SharedPrefs orgPref = new SharedPrefs(MyApplication.AppContext, UserInfoStore.ORG_USER_INFO_PREF);
						orgPref.clear();

						File file = new File(OrgConfigPath.PathBaseLocation + "ufrist.oge");
						if (file.exists()) {
							FileBuffer.deleteRecursive(file);
						}
						file = new File(OrgConfigPath.PathBase + "info.oge");
						if (file.exists()) {
							FileBuffer.deleteRecursive(file);
						}
						MyApplication myapp = (MyApplication) MyApplication.AppContext.getApplicationContext();
						MyApplication.getNotificationManager().cancelAll();
						MyApplication myapps = (MyApplication) MyApplication.AppContext.getApplicationContext();
						myapps.exit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			initCacheThread.start();
		}catch (Exception e){
			e.printStackTrace();
		}
		// Returns false at once, without waiting for the thread.
		return false;
	}

}
