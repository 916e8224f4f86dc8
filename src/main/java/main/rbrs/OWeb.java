package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.TimeUnit;

import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.WebFac.OKHttpGet;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking web helpers of the older version, over the current version's OkHttp client. Each
 * returns null when the request fails.
 */
public class OWeb
{
	/** The body of a GET as text. */
	public static String GetUrl(String url)
	{
		return GetUrl(OKHttpGet.getInstance().getOkHttpClient(), url);
	}

	/** As GetUrl(url), with connect and read timeouts in milliseconds. */
	public static String GetUrl(String url, int timeout)
	{
		OkHttpClient client = OKHttpGet.getInstance().getOkHttpClient().newBuilder()
				.connectTimeout(timeout, TimeUnit.MILLISECONDS)
				.readTimeout(timeout, TimeUnit.MILLISECONDS)
				.build();
		return GetUrl(client, url);
	}

	/** The body of a POST of the form-encoded text form, as text. */
	public static String PostUrl(String url, String form)
	{
		return Send(OKHttpGet.getInstance().getOkHttpClient(), new Request.Builder().url(url)
				.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build());
	}

	private static String GetUrl(OkHttpClient client, String url)
	{
		return Send(client, new Request.Builder().url(url).build());
	}

	private static String Send(OkHttpClient client, Request request)
	{
		try {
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

	public static byte[] DownFile(String url)
	{
		try {
			return OrgWeb.downFile(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap GetBitmapFromURL(String url)
	{
		byte[] bytes = DownFile(url);
		if (bytes == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
