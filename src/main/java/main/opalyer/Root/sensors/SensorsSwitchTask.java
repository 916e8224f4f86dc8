/*
 * Asks the server, off the main thread, whether full automatic tracking should be on, then sets up
 * the analytics SDK on the main thread. doInBackground runs queryServerSwitch, and onPostExecute
 * hands its code to applySwitch. Code 0 turns on start, end and click tracking. Any other code
 * turns off SensorsConfig.enabled and turns on start tracking only.
 */
package main.opalyer.Root.sensors;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.analytics.SensorsConfig;

import org.json.JSONObject;

public class SensorsSwitchTask extends AsyncTask<Integer, Integer, Integer> {
    @Override
    protected Integer doInBackground(Integer... params) {
        return queryServerSwitch(params);
    }

    @Override
    protected void onPostExecute(Integer aBoolean) {
        applySwitch(aBoolean);
    }
    /**
     * 返回0时开启全部自动埋点,-1时只开启启动埋点
     */
    protected synchronized Integer queryServerSwitch(Integer... params) {

            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("action", "cg_mobile_operate_info");
                map.put("token", MyApplication.userData.login.token);
                map.put("client_type", "2");

                DefaultHttp http = new DefaultHttp();
                String result = http
                        .createGet()
                        .url(
                                MyApplication.webConfig.apiApart
                                        + "ScSwich/v1/ScSwich/getClientInfo"
                        ).setParam(map).getResultSynBeString();
                if (result != null) {

                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("status") == 1) {

                        JSONObject json = obj.getJSONObject("data");
                        String id = json.getString("status");

                        if (id.equals("0")) {
                            return 0;
                        }else {
                            return -1;
                        }
                    }else {
                        return -1;
                    }

                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return 0;
    }
    protected void applySwitch(Integer aBoolean) {
        super.onPostExecute(aBoolean);

        // Unboxing a null Integer would throw here, but queryServerSwitch only ever returns 0 or
        // -1.
        if (aBoolean == 0) {
            Log.i("IsUseSensors","Sensorsopen");
            SensorsTracker.enableAutoTrackFull();
        }else{
            // Clearing this flag also makes SensorsTracker.trackScreen, setViewProps and
            // setViewPropsMap skip their work.
            SensorsConfig.enabled = false;
            SensorsTracker.enableAutoTrackStart();
        }
    }
}
