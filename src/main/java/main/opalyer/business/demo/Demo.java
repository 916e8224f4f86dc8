/*
 * Shows the demo layout with its toolbar installed as the action bar. Tapping the floating action
 * button starts another copy of this same activity and then records the click with the Sensors
 * Data tracker. The base-class hooks and lifecycle overrides add no behaviour of their own.
 */
package main.opalyer.business.demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.business.base.BaseBusinessActivity;

public class Demo extends BaseBusinessActivity {
    /**
     * init, setListener, findview and clickEvent are all left empty, so every view lookup and
     * listener is set up directly in onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Each tap pushes a fresh Demo onto the back stack, so three taps leave four
                // copies that Back unwinds one at a time.
                Intent intent = new Intent(Demo.this,Demo.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findview() {

    }

    @Override
    protected void clickEvent(int view_id) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
