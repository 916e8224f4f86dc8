package main.opalyer.business.share.cg;

import android.content.Context;

import main.opalyer.business.share.dialog.ShareDialog;
import main.opalyer.business.share.model.ShareConstants;

/**
 * Shares a picture (CG) from a game: the share sheet in card mode shows the picture and shares it
 * with the game's title and text. type 1 comes from a web game, whose third text is the game
 * index (the shared link then opens that game); type 2 comes from the player, whose third text is
 * a subtitle. The callback hears OnFinish(true) for a finished share, OnFinish(false) for a
 * failed one and cancelStatus() when the user backs out.
 */
public class CGShare {
    private ShareDialog dialog;
    private ShareCgCallback callback;

    public CGShare(Context context, String imagePath, String title, String third, String text, int type) {
        String url = type == 1 ? ShareConstants.gameDetailUrlPrefix + third : "";
        String content = type == 1 ? text : third + " " + text;
        dialog = new ShareDialog(context, imagePath, url, title, content);
        dialog.setShareListener(new ShareDialog.ShareResultListener() {
            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareResult(int result) {
                if (callback == null) {
                    return;
                }
                if (result == 0) {
                    callback.cancelStatus();
                } else {
                    callback.OnFinish(result == 1);
                }
            }

            @Override
            public void onShareEnd() {
            }
        });
    }

    public void show() {
        dialog.show();
        dialog.setCardMode(true);
    }

    public void setCallback(ShareCgCallback callback) {
        this.callback = callback;
    }

    public void cancelLoadingDialog() {
        dialog.hideProgress();
    }

    public interface ShareCgCallback {
        void OnFinish(boolean success);

        void cancelStatus();
    }
}
