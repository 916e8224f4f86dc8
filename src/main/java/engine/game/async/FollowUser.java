/*
 * Queries, creates or deletes a follow relation with another user through the newer API base,
 * depending on the followStatus argument. Each request is an asynchronous GET with a 5000 ms
 * timeout. The raw response text goes to the listener, or an empty string on failure or exception.
 * When no user is logged in, nothing is sent and the listener is not called.
 */
package engine.game.async;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

/**
 * 关注用户
 */

public class FollowUser extends AsyncAction {
    /**
     * FOLLOW_STATUS selects the status query. Any other value takes the change branch, where
     * FOLLOW_CREATE creates a follow and every other value, FOLLOW_DELETE or not, deletes one.
     */
    public static final int FOLLOW_STATUS = 1;
    public static final int FOLLOW_CREATE = 2;
    public static final int FOLLOW_DELETE = 3;

    public FollowUser() {

    }

    @Override
    public void start3( final int targetUid,int followStatus, int p2) {
        // A logged-out call returns without calling the listener.
        if (MyApplication.userData.login != null) {
            if (followStatus == FOLLOW_STATUS) {
                try {
                    // The status query sends only action, target_uid and token; unlike the create
                    // and delete requests, it sends no platform field.
                    OrgHasnMap requestMap = new OrgHasnMap()
                            .put("action", "get_follow_status")
                            .put("target_uid", String.valueOf(targetUid))
                            .put("token", MyApplication.userData.login.token);

                    DefaultHttp http = new DefaultHttp();
                    // The result arrives later through the callback, not as a return value of this
                    // call.
                    http.createGet()
                            .url(MyApplication.webConfig.apiBaseNew)
                            .setParam(requestMap.getHashMap())
                            .setTimeout(5000)
                            .executeGetS(new OrgWebOnListener() {
                                @Override
                                public void onFailed(Object msg) {
                                    // The failure message is dropped, so the listener always gets
                                    // an empty string for a failed request.
                                    notifyFailure((String) msg);
                                }

                                @Override
                                public void onSuccess(Object msg) {
                                    notifySuccess((String) msg);
                                }

                                public void notifySuccess(String html) {
                                    if(listener!=null)
                                        listener.OnFinish(html);

                                }

                                public void notifyFailure(String error) {
                                    if(listener!=null)
                                        listener.OnFinish("");
                                }
                            });

                } catch (Exception e) {
                    // Failures while building or sending the request reach the listener in the
                    // same form as a failed response.
                    e.printStackTrace();
                    if(listener!=null)
                        listener.OnFinish("");
                }

            } else {
                // Picks the action name by exact match. For example, followStatus 2 gives
                // create_follow, while 3, or an unexpected value such as 0, gives delete_follow.
                String action = followStatus == FOLLOW_CREATE ? "create_follow" : "delete_follow";

                try {
                    OrgHasnMap requestMap = new OrgHasnMap()
                            .put("action", action)
                            .put("target_uid", String.valueOf(targetUid))
                            .put("platform", "2")
                            .put("token", MyApplication.userData.login.token);

                    DefaultHttp http = new DefaultHttp();
                    // This request has the same shape as the status query apart from the action
                    // value and the added platform field, and its callback handling is the same.
                    http.createGet().url(MyApplication.webConfig.apiBaseNew)
                            .setParam(requestMap.getHashMap())
                            .setTimeout(5000)
                            .executeGetS(new OrgWebOnListener() {
                                @Override
                                public void onFailed(Object msg) {
                                    notifyFailure((String) msg);
                                }

                                @Override
                                public void onSuccess(Object msg) {
                                    notifySuccess((String) msg);
                                }

                                public void notifySuccess(String html) {
                                    if(listener!=null)
                                        listener.OnFinish(html);

                                }

                                public void notifyFailure(String error) {
                                    if(listener!=null)
                                        listener.OnFinish("");
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in the status branch, an exception during the request reaches the
                    // listener as an empty string.
                    if(listener!=null)
                        listener.OnFinish("");
                }
            }

        }
    }


    @Override
    public void setListener(FinishListener listener) {
        this.listener = listener;
    }
}
