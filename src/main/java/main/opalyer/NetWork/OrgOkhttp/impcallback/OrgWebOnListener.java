package main.opalyer.NetWork.OrgOkhttp.impcallback;

/**
 * Result of an asynchronous request: the parsed reply or body on success, null on failure.
 */
public interface OrgWebOnListener<T> {
    void onSuccess(T t);

    void onFailed(T t);
}
