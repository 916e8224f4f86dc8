/*
 * Implements MyCardDataSource over blocking HTTP. Each method builds a parameter map that includes
 * the current login token, sends a synchronous GET to the configured API base plus a
 * MyCardConstant path, and returns the result. The calls block the calling thread, which is why
 * MyCardPresenter runs them on the io scheduler. Any exception is printed and turned into a null
 * return.
 */
package main.opalyer.business.mycard.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.mycard.data.MyCardConstant;
import main.opalyer.business.mycard.data.MyCardData;

public class MyCardHttpSource implements MyCardDataSource {


    @Override
    public MyCardData fetchCards(int page, int cardLevel) {
        MyCardData data = null;
        try {
            Map<String, String> map = new HashMap<>();
            // Numbers are sent as decimal strings, so page 2 becomes "2".
            map.put(MyCardConstant.KEY_PAGE, "" + page);
            map.put(MyCardConstant.KEY_CARD_LEVEL, "" + cardLevel);
            // If the user data or login object is null, the resulting exception is caught below
            // and the method returns null.
            map.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiApart + MyCardConstant.ACTIONMYCARD)
                    .setParam(map)
                    .getResultSyn();

            // A non-success result also yields null, so callers cannot tell it apart from an
            // exception.
            if (result.isSuccess()) {

                Gson gson = new Gson();
                // The data part is serialized back to JSON and parsed again, which turns whatever
                // structure getData holds into a typed MyCardData.
                String str = gson.toJson(result.getData());
                data = gson.fromJson(str, MyCardData.class);

                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public DResult operateCard(int id, int wear) {

        try {

            Map<String, String> map = new HashMap<>();
            map.put(MyCardConstant.KEY_ROLEID, "" + id);
            map.put(MyCardConstant.KEY_WEAR, "" + wear);
            map.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiApart + MyCardConstant.ACTIONPERATION)
                    .setParam(map)
                    .getResultSyn();

            // The result is returned whether or not it succeeded; the presenter checks isSuccess
            // and the message.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This line is reached only when building or sending the request threw.
        return null;
    }
}
