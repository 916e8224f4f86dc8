/*
 * Fetches or posts a game score and reports a string to the listener, with the mode argument
 * choosing the path. Mode 0 queries the score on a daemon thread and hands the result to a Handler
 * bound to the creating thread. Any other mode starts an asynchronous GET whose callbacks call the
 * listener directly. Set the listener before start3, since a result that arrives while it is null
 * is dropped.
 */
package engine.game.async;

import android.os.Handler;
import android.os.Message;

import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import engine.GameFlowers.FlowerManager;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

public class ScoreAction extends AsyncAction {
    /**
     * Bound to the constructing thread's Looper; forwards obj unchanged, so a null score reaches
     * the listener as null rather than "".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null)
                listener.OnFinish((String) msg.obj);
        }
    };
    @Override
    public void start3(int gindex,int mode, int type) {
        // The mode 0 result is "scoreByMe|score5", for example "4|10"; an exception still sends
        // the message, with obj null unless it was already set.
        if (mode == 0) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    try {
                        GameScoreBean score = FlowerManager.fetchGameScore(gindex);
                        if (score != null) {
                            msg.obj = score.scoreByMe + "|" + score.score5;
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendMessage(msg);
                    }

                }});
            // Daemon, so a pending fetch does not keep the process alive.
            t.setDaemon(true);
            t.start();
        } else {
            try {
                OrgHasnMap organizeMap = new OrgHasnMap();
                // Fixed parameters: the praise action, type "5" and the token, sent to the API
                // base URL.
                organizeMap.put("action", NetworkUtil.SCORE_PRAISE_POST_ACTION)
                        .put("gindex", String.valueOf(gindex))
                        .put("type", "5")
                        .put("token", MyApplication.userData.login.token);
                new DefaultHttp().createGet()
                        .url(MyApplication.webConfig.apiBase)
                        .setParam(organizeMap.getHashMap())
                        .setTimeout(5000)//5秒超时
                        .executeGetS(new OrgWebOnListener() {
                            @Override
                            public void onSuccess(Object object) {
                                notifyFinish((String) object);
                            }

                            @Override
                            public void onFailed(Object object) {
                                notifyFailure((String) object);
                            }

                            public void notifyFinish(String s) {
                                if (listener != null)
                                    listener.OnFinish(s);
                            }

                            public void notifyFailure(String s) {
                                if (listener != null)
                                    listener.OnFinish("");
                            }
                        });

            } catch (Exception e) {
                // Errors while building or starting the request also report "".
                e.printStackTrace();
                if (listener != null)
                    listener.OnFinish("");
            }
        }
    }

    @Override
    public void setListener(FinishListener listener) {
        this.listener = listener;
    }
}
