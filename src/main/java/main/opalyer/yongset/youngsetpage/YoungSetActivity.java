/*
 * Shows the status screen and routes to YoungFindPass. refreshViews picks its texts from
 * MyApplication.userData.showQsnStatus, once in onCreate. The action button opens YoungFindPass
 * for a result with the current showType. A 1000 result from it broadcasts the status change
 * through ComUOfflineManager and closes this screen.
 */
package main.opalyer.yongset.youngsetpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.yongset.youngfindPass.YoungFindPass;

public class YoungSetActivity extends BaseBusinessActivity {
    private TextView contentView,actionView,titleView;
    /**
     * Request code for YoungFindPass; onActivityResult only acts on replies that carry it.
     */
    public static final int KEYCODE = 1001;
    /**
     * Stays 1 when no user data is loaded, so the screen then shows the status-1 layout.
     */
    public int showType=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        toolbar.setNavigationIcon(null);
        titleRightTv.setVisibility(View.GONE);
        setTitle(ResourceUtil.getString2(R.string.youngset_title));

        View view= LayoutInflater.from(this).inflate(R.layout.activity_young_set,contentLayout);
        bindViews(view);
        refreshViews();
     }
    private void refreshViews(){
        if (MyApplication.userData!=null){
            showType=MyApplication.userData.showQsnStatus;
        }
        // Status 1 shows the title and the open-action texts; any other value, including 0, hides
        // the title and shows the close-action texts.
        if (showType==1) {
            titleView.setVisibility(View.VISIBLE);
            actionView.setText(ResourceUtil.getString2(R.string.youngset_title_open));
            contentView.setText(ResourceUtil.getString2(R.string.youngset_title_noopen_content));
        }else{
            titleView.setVisibility(View.GONE);
            actionView.setText(ResourceUtil.getString2(R.string.youngset_title_close));
            contentView.setText(ResourceUtil.getString2(R.string.youngset_title_open_content));
        }
    }

    private void bindViews(View view){
        actionView=(TextView) view.findViewById(R.id.youngset_toopen_txt);
        titleView=(TextView) view.findViewById(R.id.young_txt_title);
        contentView=(TextView) view.findViewById(R.id.young_txt_content);
        LinearLayout back=(LinearLayout) view.findViewById(R.id.young_ll_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches build the same Intent; only the showType extra carries the current
                // status to YoungFindPass.
                if (showType==1) {
                    Intent intent = new Intent(YoungSetActivity.this, YoungFindPass.class);
                    intent.putExtra("showType",showType);
                    startActivityForResult(intent, KEYCODE);
                }else{
                    Intent intent = new Intent(YoungSetActivity.this, YoungFindPass.class);
                    intent.putExtra("showType",showType);
                    startActivityForResult(intent, KEYCODE);
                }
            }
        });
    }
    private void showMsg(String msg) {
        ToastUtil.showToast(this,msg);
    }
    @Override
    public void finish() {
        super.finish();
        // Slide-out animation that matches the enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }

    @Override
    public void activeTrackViewScreen() {
        getTrackProperties();
        try {
            // A failure here is only logged, so the base tracking call still runs.
            activityProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, including a cancel, is ignored. The screen stays open
        // with the texts set in onCreate, since refreshViews is not called again.
        if (requestCode==KEYCODE&&resultCode==1000){
            ComUOfflineManager.getInstance().sendQsnStatusChange();
            // Closes instead of refreshing, so the changed status shows the next time the screen
            // opens.
            finish();
        }
    }

}
