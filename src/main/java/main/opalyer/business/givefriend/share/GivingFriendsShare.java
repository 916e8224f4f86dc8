package main.opalyer.business.givefriend.share;

import android.app.Activity;
import android.text.TextUtils;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.share.dialog.ShareDialog;

/**
 * Shares one order so friends can claim what is left of it: the share sheet gets the package page
 * for the order's share id, titled with how many portions remain and carrying the order's own
 * comment.
 */
public class GivingFriendsShare {
    private Activity activity;
    private int canGiveNum;
    private String shareId;
    private int type;
    private String shareComment;
    private ShareDialog shareDialog;

    public GivingFriendsShare(Activity activity, int canGiveNum, String shareId, int type, String shareComment) {
        this.activity = activity;
        this.canGiveNum = canGiveNum;
        this.shareId = shareId;
        this.type = type;
        this.shareComment = shareComment;
    }

    public void startShare() {
        String url = MyApplication.webConfig.sharePackage;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url + (url.contains("?") ? "&" : "?") + "share_id=" + shareId + "&type=" + type;
        String title = ResourceUtil.getString2(R.string.givefriends_title) + " "
                + ResourceUtil.getString2(R.string.givefriends_surplus).replace("count", "" + canGiveNum);
        shareDialog = new ShareDialog(activity, "", url, title, shareComment == null ? "" : shareComment);
        shareDialog.show();
    }

    /**
     * Coming back from the share app ends the sheet's waiting state.
     */
    public void onResume() {
        if (shareDialog != null) {
            shareDialog.hideProgress();
        }
    }
}
