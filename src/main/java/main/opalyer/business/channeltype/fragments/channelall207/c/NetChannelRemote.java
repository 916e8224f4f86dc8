/*
 * Fetches the filter configuration and result pages with blocking HTTP GET calls, so both methods
 * hold the calling thread; ChannelPresenter calls them on an io thread. Each method builds the
 * base URL from the app's web configuration and adds the user's login token to the parameters. It
 * then converts the response data back to JSON and parses it with Gson. Any exception gives null.
 */
package main.opalyer.business.channeltype.fragments.channelall207.c;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.channeltype.fragments.channelall207.b.ChannelFilter;
import main.opalyer.business.channeltype.fragments.channelall207.b.WorkPage;

public class NetChannelRemote implements ChannelRemote  {

    @Override
    public ChannelFilter fetchScreen() {
        String url;
        try {
            url = MyApplication.webConfig.wwwUrl;
            // An empty configured URL, or an exception while reading it, falls back to a fixed
            // host.
            if (TextUtils.isEmpty(url)) {
                url = "www.channel-host.example";
            }
        } catch (Exception e) {
            e.printStackTrace();
            url = "www.channel-host.example";
        }

        try {
            url = url + "/Searchapi/interapi/tag/v1/index/tag_screen_list";
            final HashMap<String, String> args = new HashMap<>();
            args.put("token", MyApplication.userData.login.token);

            final DefaultHttp http = new DefaultHttp();
            // getResultSyn waits for the response on this thread.
            final DResult result = http.createGet()
                    .url(url)
                    .setParam(args)
                    .getResultSyn();

            final Gson gson = new Gson();
            // The response data is serialized again and parsed into ChannelFilter, so Gson fills
            // its fields by serialized name instead of calling the JSONObject constructor.
            final String json = gson.toJson(result.getData());

            return gson.fromJson(json, ChannelFilter.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public WorkPage fetchPage(final HashMap<String, String> args) {
        String url;
        try {
            url = MyApplication.webConfig.wwwUrl;
            if (TextUtils.isEmpty(url)) {
                url = "www.channel-host.example";
            }
        } catch (Exception e) {
            e.printStackTrace();
            url = "www.channel-host.example";
        }

        try {
            url = url + "/Searchapi/interapi/tag/v1/index/tag_screen";
            // Adds the token to the caller's map, which ChannelPresenter reuses across requests.
            args.put("token", MyApplication.userData.login.token);

            final DefaultHttp http = new DefaultHttp();
            final DResult result = http.createGet()
                                       .url(url)
                                       .setParam(args)
                                       .getResultSyn();

            final Gson gson = new Gson();
            final String json = gson.toJson(result.getData());

            return gson.fromJson(json, WorkPage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
