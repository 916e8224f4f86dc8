package main.opalyer.NetWork;

/**
 * Callbacks of OrgRetrofit.callBack, all on the main thread: onSuccess per item, then onCompleted,
 * or onFailed instead of onCompleted.
 */
public interface OnNetCallBack {
    void onSuccess(Object object);

    void onFailed();

    void onCompleted();
}
