/*
 * Shows a user's profile details in a vertical list. onCreate reads the InfoContent passed under
 * the "userInfo" extra, inflates the layout into the base activity's content area, looks up the
 * RecyclerView and binds a UserInfoAdapter to it. Entry and exit use custom slide animations. It
 * also reports screen views: $title and $screen_name go into activityProperties before the base
 * class sends the event, once on creation and again on later resumes unless the app is returning
 * from the background.
 */
package main.opalyer.business.friendly.userinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.R;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.userinfo.adapter.UserInfoAdapter;
import main.opalyer.util.CommonUtils;

import org.json.JSONObject;

public class UserInfoActivity extends BaseBusinessActivity {

    private View contentView;
    private InfoContent infoContent;

    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so this transition replaces the default enter
        // animation.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // infoContent stays null when the intent has no extras, and is passed to the adapter
            // as is.
            infoContent = (InfoContent) getIntent().getExtras().getSerializable("userInfo");
        }
        setTitle(getString(R.string.firendly_self_info_detail));
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_user_info_detail, contentLayout);
        // Replaces the inflated root with the inner detail view, so later lookups search from that
        // view.
        contentView = contentView.findViewById(R.id.activity_user_info_detail);
        // Must run before setupRecyclerView, which uses the recyclerView found here.
        findview();
        setupRecyclerView();
        activeTrackViewScreen();
    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.info_detail_recyclerview);
    }

    private void setupRecyclerView() {
        GridDividerDecoration decoration = new GridDividerDecoration(1);
        // Opaque light gray dividers, with a width of 1dp converted to pixels for this screen's
        // density.
        decoration.setDividerColor(Color.argb(255, 245, 245, 245));
        decoration.setDividerWidth(CommonUtils.dpToPx(this, 1.0F));

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(linearLayoutManager);

        UserInfoAdapter adapter = new UserInfoAdapter(this, infoContent);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit slide replaces the default close animation.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }


    @Override
    public JSONObject getTrackProperties() {
        // Created lazily here, so the put below never hits null.
        if (activityProperties == null) activityProperties = new JSONObject();
        try {
            activityProperties.put("$title", SensorsDataUtils.getActivityTitle(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called for its side effect: it makes sure activityProperties exists and holds $title
        // before $screen_name is added.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, already tracked in onCreate, and resumes that come back from the
        // background.
        if (!isFromBackToForeward && !isFirstToPager) {
            activeTrackViewScreen();
        }
        // Cleared so the next ordinary resume is tracked.
        isFirstToPager = false;
    }
}
