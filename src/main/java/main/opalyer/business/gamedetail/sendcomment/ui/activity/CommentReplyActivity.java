package main.opalyer.business.gamedetail.sendcomment.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.comments.dialog.CommentInputDialog;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.loginnew.LoginNewActivity;

/**
 * Writes a comment on a game, or a reply when the extra cid names the comment replied to (uname is
 * its writer). The input is the comment input dialog; a posted comment comes back to the caller
 * as the result extra "comment" with "TAG" "1", and the page closes with the dialog.
 */
public class CommentReplyActivity extends BaseBusinessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String gindexText = intent.getStringExtra("gindex");
        int gindex = 0;
        try {
            gindex = Integer.parseInt(gindexText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cid = intent.getStringExtra("cid") == null ? "" : intent.getStringExtra("cid");
        String uname = intent.getStringExtra("uname") == null ? "" : intent.getStringExtra("uname");
        String gameName = intent.getStringExtra("gameName") == null ? "" : intent.getStringExtra("gameName");
        titleTextView.setText(gameName);

        CommentInputDialog dialog = new CommentInputDialog(this, gindex, gameName, uname, cid, "",
                !TextUtils.isEmpty(cid), "", false);
        dialog.setListener(new CommentInputDialog.CommentInputListener() {
            @Override
            public void onCommentPosted(CommentBean bean) {
                Intent data = new Intent();
                data.putExtra("TAG", "1");
                data.putExtra("comment", bean);
                setResult(RESULT_OK, data);
            }

            @Override
            public void onDraftSaved(String text) {
                // The dialog has closed, sent or not.
                finish();
            }

            @Override
            public void onBindMobileRequested() {
                if (!MyApplication.userData.login.isLogin) {
                    startActivity(new Intent(CommentReplyActivity.this, LoginNewActivity.class));
                }
            }

            @Override
            public void onPolitenessCenterRequested() {
                String url = MyApplication.webConfig.courtesyInfo + "?token=" + MyApplication.userData.login.token + "&client=2";
                ActivityNavigator.openWebPage(CommentReplyActivity.this,
                        ResourceUtil.getString2(R.string.politeness_center), "", url, "");
            }

            @Override
            public void onSendSuccess() {
            }

            @Override
            public void onSendFailed() {
            }
        });
        dialog.startRequest();
    }
}
