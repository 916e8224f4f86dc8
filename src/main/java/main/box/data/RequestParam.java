package main.box.data;

import org.apache.http.message.BasicNameValuePair;

/**
 * One name=value parameter of a signed request (see main.box.root.ParamSigner).
 */
public class RequestParam extends BasicNameValuePair {

	public RequestParam(String name, String value) {
		super(name, value);
	}
}
