package main.opalyer.business.praise.reward;

import android.content.Context;
import android.text.TextUtils;

import engine.game.async.AsyncAction;
import engine.game.async.ScoreAction;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;

/**
 * Sends the user's praise of a game: the score_praise_post request (type 5) that ScoreAction
 * sends. With showFailure set, a request that gets no answer shows the network error.
 */
public class PraiseTask {

    private Context context;
    private boolean showFailure;

    public PraiseTask(Context context, boolean showFailure) {
        this.context = context;
        this.showFailure = showFailure;
    }

    public void praise(int gindex) {
        ScoreAction action = new ScoreAction();
        action.setListener(new AsyncAction.FinishListener() {
            @Override
            public void OnFinish(String result) {
                if (showFailure && TextUtils.isEmpty(result) && context != null) {
                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.network_abnormal));
                }
            }
        });
        action.start3(gindex, 1, 5);
    }
}
