package main.opalyer.business.share;

import android.content.Context;

import main.opalyer.business.share.dialog.ShareDialog;

/**
 * Shares a web page for the page's script: the share sheet with the page's link, title, text and
 * picture. The listener gets 1 for a finished share, 2 for a failed one and 0 when cancelled.
 */
public class ShareManager {
    private static ShareManager instance;
    private ShareListener listener;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * extra is the page's own tag for the share; it does not change what is shared.
     */
    public ShareManager share(Context context, String url, String title, String content, String imgUrl, String extra) {
        listener = null;
        ShareDialog dialog = new ShareDialog(context, imgUrl, url == null ? "" : url, title, content);
        dialog.setShareListener(new ShareDialog.ShareResultListener() {
            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareResult(int result) {
                if (listener != null) {
                    listener.onShareResult(result);
                }
            }

            @Override
            public void onShareEnd() {
            }
        });
        dialog.show();
        return this;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onShareResult(int result);
    }
}
