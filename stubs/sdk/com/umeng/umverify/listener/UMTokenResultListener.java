// Stand-in for com.umeng.umverify.listener.UMTokenResultListener (Umeng one-click login SDK, not
// served by any registry): the token callbacks the app implements; each gets a UMTokenRet as JSON.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
