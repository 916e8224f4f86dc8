/*
 * Runs sendContent once on a fresh thread when start is called and sets finished only after result
 * holds its final status and data. A content-type entry in headers becomes the body's media type
 * instead of a request header. Without one, the body defaults to text/plain in UTF-8.
 */
package com.engine.openglesengine.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.engine.openglesengine.core.ResultCallback;

/**
 * Posts a text content (an uploaded image) to url with the given request headers on a worker
 * thread. The result holds status 200 and the response text as data, or status -1.
 */
public class DataLoadTask extends BaseTask{
	private String url;
	private String content;
	private HashMap<String, String> headers;

	public DataLoadTask(String url, String content, ResultCallback callback, HashMap<String, String> headers){
		this.listener = callback;
		this.url = url;
		this.content = content;
		this.headers = headers;
	}

	public void sendContent(){
		try {
			// Failure values go in first, so an early return or an exception leaves status -1 and
			// data null.
			this.result.put("status", -1);
			this.result.put("data", null);

			MediaType type = null;
			Request.Builder builder = new Request.Builder().url(this.url);
			if(this.headers != null){
				for(Map.Entry<String, String> entry : this.headers.entrySet()){
					if("content-type".equalsIgnoreCase(entry.getKey())){
						// If several keys differ only in case, the last one iterated wins.
						type = MediaType.parse(entry.getValue());
					}else{
						builder.addHeader(entry.getKey(), entry.getValue());
					}
				}
			}
			if(type == null){
				type = MediaType.parse("text/plain; charset=utf-8");
			}

			// A null content is posted as an empty body.
			Request request = builder.post(RequestBody.create(type, this.content == null ? "" : this.content)).build();
			Response response = HttpClient.getInstance().getClient().newCall(request).execute();
			// A non-2xx reply is closed unread and keeps the failure values.
			if (!response.isSuccessful()) {
				response.close();
				return;
			}

			this.result.put("status", 200);
			this.result.put("data", response.body().string());
		}catch (Exception ex){
			ex.printStackTrace();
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
				// An empty or null url skips the request, but finished is still set, so the task
				// ends with status -1.
				if(url != null && url.length() > 0){
					sendContent();
				}

				finished = true;
			}
		}).start();
	}

	@Override
	protected void reset(){
		super.reset();
		// url is kept, so it is not cleared by reset.
		this.content = null;
		this.headers = null;
	}
}
