package main.opalyer.business.share.helper;

import android.content.Context;

import main.opalyer.business.share.dialog2.ShareDialog;

/**
 * The game detail page's share: the game share sheet (share.dialog2.ShareDialog) for one game,
 * with its share rewards. The finish listener hears the reward in hundredths of a flower (0 when
 * the cap was reached).
 */
public class ShareHelper {
    private ShareDialog dialog;
    private ShareFinishListener listener;

    /**
     * sharePath, authorName, cardMode and enterGame are what the detail page knows of the game;
     * the share sheet itself needs only the index, the name, the cover and the player index.
     */
    public ShareHelper(Context context, int gameIndex, String sharePath, String gameName, String authorName,
                       String cover, int workIndex, boolean cardMode, int enterGame) {
        dialog = new ShareDialog(context, gameIndex, gameName, cover, workIndex);
        dialog.setCallback(new ShareDialog.ShareRewardCallback() {
            @Override
            public void onReward(int coins) {
                if (listener != null) {
                    listener.OnFinish(coins);
                }
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }

    public void setShareFinishListener(ShareFinishListener listener) {
        this.listener = listener;
    }

    public void cancelLoadingDialog() {
        dialog.cancelLoadingDialog();
    }

    /**
     * Drops pending share results and detaches the sheet's presenter.
     */
    public void release() {
        dialog.destroy();
    }

    public interface ShareFinishListener {
        void OnFinish(int flower);
    }
}
