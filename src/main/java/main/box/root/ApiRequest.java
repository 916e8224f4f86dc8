package main.box.root;

import main.opalyer.NetWork.OrgOkhttp.WebFac.OKHttpGet;
import main.rbrs.OWeb;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the server, run by load on its own thread. A GET when built with a url alone,
 * a form POST of postParams otherwise. finish runs on that thread with the reply text, or null
 * when the request failed.
 */
public abstract class ApiRequest {

	private static final MediaType FORM = MediaType
			.parse("application/x-www-form-urlencoded; charset=utf-8");

	private final String url;
	private final String postParams;
	private final String action;

	public ApiRequest(String url, String action) {
		this(url, null, action);
	}

	public ApiRequest(String url, String postParams, String action) {
		this.url = url;
		this.postParams = postParams;
		this.action = action;
	}

	public abstract void finish(Object result);

	public void load() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				finish(postParams == null ? OWeb.GetUrl(url) : post());
			}
		}, "ApiRequest-" + action);
		thread.setDaemon(true);
		thread.start();
	}

	private String post() {
		try {
			Request request = new Request.Builder().url(url)
					.post(RequestBody.create(FORM, postParams)).build();
			Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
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
}
