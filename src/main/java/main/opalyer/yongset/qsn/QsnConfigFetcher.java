/*
 * Fetches the global config with a blocking HTTP GET and sets MyApplication.userData.isShowQSNPop
 * to 1 only when the response carries switch_list.qsn as true, otherwise to 0. It returns today's
 * date as yyyy-MM-dd. Because getResultSyn blocks, QsnPresenter runs this on an io scheduler.
 */
package main.opalyer.yongset.qsn;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.yongset.qsn.config.QsnSwitchConfig;

public class QsnConfigFetcher {

    public String fetchShowDate() {
        String date = "";
        try {
            String url = MyApplication.webConfig.apiBase;
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "get_global_config");
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(param).getResultSyn();
            // The date is set only after the request returns. If anything before this line throws,
            // the method returns "" and isShowQSNPop keeps its old value.
            date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                // Round-trips result.getData() through JSON so that Gson can map it onto
                // QsnSwitchConfig and its nested switch_list.
                QsnSwitchConfig switchConfig = gson.fromJson(gson.toJson(result.getData()), QsnSwitchConfig.class);
                if (switchConfig != null) {
                    switchConfig.check();
                }
                if (switchConfig != null
                        && switchConfig.getSwitchList() != null
                        && switchConfig.getSwitchList().getQsn()) {
                    MyApplication.userData.isShowQSNPop = 1;
                } else {
                    MyApplication.userData.isShowQSNPop = 0;
                }
            } else {
                MyApplication.userData.isShowQSNPop = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return date;
    }
}
