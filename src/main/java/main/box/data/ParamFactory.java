package main.box.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the parameter list of a signed request: the action, the user and the user's token, and
 * the request time in seconds when one is given.
 */
public class ParamFactory {

	public List<RequestParam> buildParams(String uid, String skey, String action, long time) {
		List<RequestParam> params = buildActionParams(uid, action);
		params.add(new RequestParam("skey", skey));
		params.add(new RequestParam("time", String.valueOf(time)));
		return params;
	}

	public List<RequestParam> buildActionParams(String uid, String action) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("action", action));
		params.add(new RequestParam("uid", uid == null ? "" : uid));
		params.add(new RequestParam("token", DRemberValue.Login == null ? "" : DRemberValue.Login.token));
		return params;
	}
}
