/*
 * Callback for edits: success carries a save type and message, failure an error code and message.
 */
package main.box.mainfragment.Self.SelfInfo;

/** 定义接口 。 回调传递数据*/
public interface OnListener {

	void onSuccess(int type, int saveType, String resultMessage);

	void onFailed(int type, int errorCode, String errorMessage);
}
