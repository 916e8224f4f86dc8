/*
 * Performs a synchronous GET for the complete channel tag list, sending the logged-in user's
 * token, and turns a successful response into a ChannelCategoryList. A null result, an
 * unsuccessful result or any thrown exception each end in a null return.
 */
package main.opalyer.homepager.guide.allchannel.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.guide.allchannel.data.ChannelCategoryList;

public class ChannelTagFetcher implements TextureCache {
    @Override
    public ChannelCategoryList fetchChannelTags() {
        String url = MyApplication.webConfig.apiApart + "game/v2/channel/get_channel_tag_complete";

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            // Blocks until the response arrives, so callers must run this off the main thread, as
            // AllChannelPresenter does with Schedulers.io().
            DResult result = (new DefaultHttp()).createGet().url(url).setParam(params).getResultSyn();
            if (result == null) {
                return null;
            } else {
                if (result.isSuccess()) {
                    Gson gson = new Gson();
                    // Converts the untyped payload into the typed model
                    ChannelCategoryList categories = (ChannelCategoryList)gson.fromJson(gson.toJson(result.getData()), ChannelCategoryList.class);
                    if (categories != null) {
                        categories.check();
                    }

                    return categories;
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed and the method then returns null; this includes a
            // NullPointerException from reading the token when no login data is present.
            e.printStackTrace();
        }

        return null;
    }
}
