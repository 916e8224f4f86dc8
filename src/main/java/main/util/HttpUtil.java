package main.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import main.opalyer.NetWork.OrgOkhttp.WebFac.OKHttpGet;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain HTTP calls of the older screens, on the app's OkHttp client (GETs go through
 * main.rbrs.OWeb.GetUrl).
 */
public class HttpUtil {

	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

	/** POSTs an already encoded form body and returns the response body, or null on failure. */
	public static String post(String url, String body) {
		try {
			OkHttpClient client = OKHttpGet.getInstance().getOkHttpClient().newBuilder()
					.connectTimeout(10000, TimeUnit.MILLISECONDS).build();
			Request request = new Request.Builder().url(url).post(RequestBody.create(FORM, body)).build();
			Response response = client.newCall(request).execute();
			try {
				if (response.isSuccessful()) {
					return response.body().string();
				}
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Logs a request that did not answer 200. */
	public static void logResponse(String url, String headers, String code, int type) {
		Log.w("HttpUtil", "type " + type + " code " + code + " url " + url + " headers " + headers);
	}
}
