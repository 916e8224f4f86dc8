package main.poplayout;

import android.content.Context;

import main.opalyer.business.share.dialog.ShareDialog;

/**
 * The old pages' share of a web page: the app's share sheet with the page's title, picture, text
 * and link. The type and landscape flag the old pages pass do not change the sheet.
 */
public class SharePopup extends ShareDialog {

    public SharePopup(Context context, int type, boolean isLand, String title, String imageUrl,
                      String content, String url) {
        super(context, imageUrl, url, title, content);
    }
}
