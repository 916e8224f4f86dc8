/*
 * Downloads a list of URLs one after another on a background thread and stores each body in the
 * asset cache, while update, polled from the caller's thread, reports progress to the callback as
 * the fraction of URLs processed. The worker only increments the volatile processedCount. update
 * compares it with reportedCount so each change is reported once, and resets the task once every
 * URL has been reported.
 */
package com.engine.openglesengine.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.render.AssetCache;

public class PreloadTask extends BaseTask {
	private String[] urls;
	private volatile int processedCount;
	private int reportedCount;
	private boolean encrypt;
	private boolean persist;

	public PreloadTask(String[] urls, ResultCallback callback, boolean encrypt, boolean persist) {
		this.listener = callback;
		this.urls = urls;
		this.processedCount = 0;
		this.reportedCount = 0;
		this.encrypt = encrypt;
		this.persist = persist;
	}

	@Override
	public void start() {
		if (this.started) {
			return;
		}

		this.started = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int num = urls.length;
				for (int i = 0; i< num; i++) {
					String url = urls[i];
					downloadResource(url);

					// Counted whether the download succeeded, failed or was skipped, so progress
					// can reach the full length.
					PreloadTask.this.processedCount++;
				}
			}
		}).start();
	}

	@Override
	public void update() {
		if (this.listener != null && this.processedCount != this.reportedCount) {
			try {
				// For example, 3 of 4 URLs processed gives 0.75.
				this.result.put("process", this.processedCount * 1.0f / this.urls.length);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			this.reportedCount = this.processedCount;
			this.listener.onResult(this.result);
		}

		if (this.reportedCount >= this.urls.length) {
			this.reset();
		}
	}

	private void downloadResource(String url){
		// Empty URLs and ones already in the cache are skipped without a request.
		if(url == null || url.length() <= 0 || AssetCache.getInstance().isCached(url)){
			return;
		}

		InputStream in = null;

		byte[] buffer;

		try {
			Request request = new Request.Builder().url(url).build();
			Response response = HttpClient.getInstance().getClient().newCall(request).execute();
			if (response.isSuccessful()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				in = response.body().byteStream();
				byte[] temp = Engine.allocateBytes(1024);//定义每次读取的字符数
				int len = 0;
				while ((len = in.read(temp)) != -1) {
					out.write(temp, 0, len);
				}

				in.close();

				buffer = out.toByteArray();

				AssetCache.getInstance().store(url, buffer, this.encrypt, this.persist);
			}

			response.body().close();
		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void reset(){
		super.reset();
		this.urls = null;
	}
}
