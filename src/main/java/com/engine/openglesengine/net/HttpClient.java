/*
 * Shares one lazily created OkHttp client behind a lazily created singleton and turns string maps
 * into form-encoded request bodies for the network tasks.
 */
package com.engine.openglesengine.net;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class HttpClient {
	private static HttpClient instance;
	private final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	private OkHttpClient client;

	private HttpClient(){
		this.client = new OkHttpClient();
	}

	public OkHttpClient getClient(){
		if(this.client == null){
			this.client = new OkHttpClient();
		}

		return this.client;
	}

	public static HttpClient getInstance(){
		if(instance == null){
			instance = new HttpClient();
		}

		return instance;
	}

	public RequestBody buildRequestBody(HashMap<String, String> params){
		return RequestBody.create(this.formMediaType, this.encodeParams(params));
	}

	/**
	 * Joins pairs as key=value with & in the map's iteration order. Only values are URL-encoded as
	 * UTF-8, so {a: "x y"} gives a=x+y, and a pair whose encoding throws is printed and skipped.
	 * Null params give an empty string.
	 */
	public String encodeParams(HashMap<String, String> params){
		if(params == null){
			return "";
		}

		StringBuffer buffer = new StringBuffer();

		String key;
		String value;
		Iterator<String> keys = params.keySet().iterator();
		while(keys.hasNext()){
			try {
				key = keys.next();
				value = URLEncoder.encode(params.get(key), "utf-8");
				if(buffer.length() > 0){
					buffer.append("&");
				}
				buffer.append(key + "=" + value);
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}

		return buffer.toString();
	}
}
