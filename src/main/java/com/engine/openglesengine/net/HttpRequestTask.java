/*
 * Runs one HTTP GET or POST on its own thread and records the outcome in the inherited result
 * object, which the base task's polling update passes to the callback once finished is set. start
 * picks the verb from method, the send methods build the request and call handleResponse, and a
 * failure along the way leaves status at -1.
 */
package com.engine.openglesengine.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.engine.openglesengine.core.ResultCallback;

public class HttpRequestTask extends BaseTask{
	private String url;
	private int method;
	private int responseType;
	private HashMap<String, String> params;

	public HttpRequestTask(String url, int method, int responseType, ResultCallback callback, HashMap<String, String> params){
		this.listener = callback;
		this.url = url;
		this.method = method;
		this.responseType = responseType;
		this.params = params;
	}

	private static String encode(String value){
		if(value == null){
			return "null";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		}catch (UnsupportedEncodingException ex){
			return value;
		}
	}

	private void setFailed(){
		try {
			this.result.put("status", -1);
		}catch (JSONException ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Appends the encoded pairs after & when the URL already holds a query, else after ?, so
	 * path?x=1 with {a: "b c"} becomes path?x=1&a=b+c. Keys and values are both encoded, and a
	 * null value is sent as the text null.
	 */
	public void sendGet(){
		String queryUrl = this.url;
		if(this.params != null && this.params.size() > 0){
			StringBuffer buffer = new StringBuffer();
			Iterator<String> keys = this.params.keySet().iterator();
			String key;
			while(keys.hasNext()){
				key = keys.next();
				if(buffer.length() > 0){
					buffer.append("&");
				}
				buffer.append(encode(key));
				buffer.append("=");
				buffer.append(encode(this.params.get(key)));
			}

			if(this.url.contains("?")){
				queryUrl += "&";
			}else{
				queryUrl += "?";
			}

			queryUrl += buffer.toString();
		}

		try {
			Request request = new Request.Builder().url(queryUrl).build();
			Response response = HttpClient.getInstance().getClient().newCall(request).execute();
			this.handleResponse(response, this.responseType);
		}catch (Exception ex){
			ex.printStackTrace();
			this.setFailed();
		}
	}

	public void sendPost(){
		try {
			RequestBody body = HttpClient.getInstance().buildRequestBody(this.params);
			Request request = new Request.Builder().url(this.url).post(body).build();
			Response response = HttpClient.getInstance().getClient().newCall(request).execute();
			this.handleResponse(response, this.responseType);
		}catch (Exception ex){
			ex.printStackTrace();
			this.setFailed();
		}
	}

	// responseType 1: plain string, 2: JSON object
	private void handleResponse(Response response, int responseType){
		try {
			// Status and data are preset to the failure state, so an unsuccessful response only
			// needs to return.
			this.result.put("status", -1);
			this.result.put("data", null);
			if (!response.isSuccessful()) {
				return;
			}

			// Any successful response is recorded as 200 whatever its actual code. A responseType
			// other than 1 or 2 keeps 200 with no data, and a body that is not a JSON object drops
			// back to -1.
			this.result.put("status", 200);

			if(responseType == 1) {
				String data = response.body().string();
				this.result.put("data", data);
			}else if(responseType == 2){
				String data = response.body().string();
				JSONObject jsonObject = new JSONObject(data);
				this.result.put("data", jsonObject);
			}
		}catch (Exception ex){
			ex.printStackTrace();
			this.setFailed();
		}finally {
			response.body().close();
		}
	}

	@Override
	public void start() {
		if(this.started){
			return;
		}

		this.started = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// method 0: GET, 1: POST
				if(url == null || url.length() <= 0){
				}else if(method == 0){
					sendGet();
				}else if(method == 1){
					sendPost();
				}

				// Set even when url is empty or method is neither 0 nor 1, so update still fires
				// the callback with an empty result.
				finished = true;
			}
		}).start();
	}

	@Override
	protected void reset(){
		super.reset();
		this.params = null;
	}
}
