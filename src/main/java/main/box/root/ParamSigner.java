package main.box.root;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import main.box.data.RequestParam;

/**
 * Turns a request's parameters into its form body, ending with their signature: the MD5 of the
 * sorted non-empty pairs that main.signing.ParamSigner makes.
 */
public class ParamSigner {

	public static String sign(List<RequestParam> params) {
		StringBuilder body = new StringBuilder();
		List<String> pairs = new ArrayList<String>();
		String token = "";
		try {
			for (RequestParam param : params) {
				pairs.add(param.getName() + "=" + param.getValue());
				if (param.getName().equals("token")) {
					token = param.getValue();
				}
				body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8")).append('&');
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return body.append("sign=").append(main.signing.ParamSigner.sign(pairs, "token", token)).toString();
	}
}
