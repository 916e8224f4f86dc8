/*
 * Implements the channel hall API as HTTP GET calls through DefaultHttp, each turning the server
 * reply into a bean with Gson. loadWebConfig fetches the global DWebConfig into
 * MyApplication.webConfig, then lets applyDevEnvironment override the resource base URL. Every
 * other method builds its URL from that shared configuration and sends the login token from
 * MyApplication.userData, so the configuration must be loaded first. Most fetchers re-serialize
 * the DResult data to JSON, parse it into the target type and call the bean's check() where one
 * exists. They catch and print exceptions, returning null or a default instead of throwing.
 */
package main.opalyer.homepager.first.newchannelhall.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.newchannelhall.bean.ActiveData;
import main.opalyer.homepager.first.newchannelhall.bean.BannerItem;
import main.opalyer.homepager.first.newchannelhall.bean.GameGroup;
import main.opalyer.homepager.first.newchannelhall.bean.GameList;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;
import main.opalyer.homepager.first.newchannelhall.bean.RankData;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelResultPair;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelResponse;
import main.opalyer.homepager.first.nicechioce.model.AlbumListData;
import main.opalyer.homepager.first.nicechioce.model.AlbumResponse;
import main.opalyer.homepager.first.nicechioce.model.CategoryList;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.first.nicechioce.model.FloatAdConfig;
import main.opalyer.homepager.first.nicechioce.model.GameListResponse;

import org.json.JSONObject;

/**
 * Holds no fields of its own, so all shared state lives in MyApplication static fields and any
 * instance behaves the same.
 */
public class ChannelHallApiImpl implements ChannelHallApi {

    /**
     * Returns true whenever the request and parsing finish without an exception, including when
     * the reply parses to null and a default DWebConfig is used. It returns false only when
     * something throws, such as a failed request or check().
     */
    @Override
    public boolean loadWebConfig() {
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("device","android");
            param.put("andriod_ver", "7");

            // Keeps orgBaseUrl up to its first '?', so a base of host/path?x=1 becomes host/path.
            // With no '?' indexOf returns -1, substring throws, and the method returns false.
            String url = OrgConfigPath.orgBaseUrl.substring(0,OrgConfigPath.orgBaseUrl.indexOf("?"));
            // The first matching substring wins: a URL containing both "test" and "debug" is
            // tagged test, and one containing neither is online.
            if (url.contains("test")) {
                param.put("api_env", "test");
            } else if (url.contains("debug")) {
                param.put("api_env", "debug");
            } else {
                param.put("api_env", "online");
            }

            DefaultHttp dh = new DefaultHttp();
            // Blocks for up to 15000 ms and returns the raw body as a string, so that exact text
            // can be cached below.
            String res = dh.createGet().url(url).setTimeout(15000).setParam(param).getResultSynBeString();

            Gson dg = new Gson();
            // Gson returns null for a null or empty body, which sends control to the fallback
            // branch.
            MyApplication.webConfig = dg.fromJson(res, DWebConfig.class);
            if (MyApplication.webConfig != null) {
                MyApplication.webConfig.check();

                // Only a reply that parsed is cached, under the key baseu; this method never
                // caches a body that failed to parse.
                OkHttpCache.setCache("baseu", res);
            } else {
                // The fallback keeps webConfig non-null for the later calls that read its URL
                // fields, and check() runs on it just as on a parsed config.
                MyApplication.webConfig = new DWebConfig();
                MyApplication.webConfig.check();
            }

            // Must follow the assignment above, because it writes into webConfig; run earlier it
            // would touch the previous or a null config.
            applyDevEnvironment();

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public AlbumResponse getOfficialNotice() {
        // Unlike most fetchers here, this one re-serializes and parses the whole DResult envelope
        // rather than its data field, so AlbumResponse maps the top-level reply fields.
        AlbumResponse response = null;
        try {
            String url = MyApplication.webConfig.apiApart + "notice/v1/notice/get_index_offical_notice";
            HashMap<String,String> param = new HashMap<>();
            // A null login throws here; the exception is caught below and null is returned.
            param.put("token",MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(param).getResultSyn();
            if (result == null) {
                return null;
            }

            if (result.isSuccess()){
                Gson gson = new Gson();
                response = gson.fromJson(gson.toJson(result),AlbumResponse.class);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public OrangeBean getOrangeCount() {
        OrangeBean orange = null;
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            // Requests the full URL stored in webConfig rather than a path under apiApart. As with
            // the notice, the whole envelope is parsed into OrangeBean.
            DResult result = http.createGet().url(MyApplication.webConfig.orangeshopGetUserOrangeCount).setParam(param).getResultSyn();

            if (result == null) {
                return null;
            }

            if (result.isSuccess()) {
                Gson gson = new Gson();
                orange = gson.fromJson(gson.toJson(result), OrangeBean.class);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return orange;
    }


    @Override
    public FloatAdConfig getAxeIcon() {
        // Starts from an empty FloatAdConfig, so a non-success status or an exception still yields
        // a default object. A null DResult returns null, so callers must handle both outcomes.
        FloatAdConfig floatAdConfig = new FloatAdConfig();
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            param.put("device_unique",ChannelHelper.getDeviceId(MyApplication.AppContext));

            String url = MyApplication.webConfig.apiApart + "index/v3/index/axe_icon";

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(param).getResultSyn();
            if (result != null){
                if (result.isSuccess()){
                    Gson gson = new Gson();
                    // If the data field is JSON null, Gson gives null here, and null is returned
                    // without check().
                    floatAdConfig = gson.fromJson(gson.toJson(result.getData()),FloatAdConfig.class);
                    if (floatAdConfig != null){
                        floatAdConfig.check();
                    }
                }
            }else {
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return floatAdConfig;
    }
    /**
     * Points webConfig.urlBaseres at the test CDN in two cases: a test environment with
     * resourceEnv "0", or a dev environment. Otherwise the server value stays. Exceptions, such as
     * a null appDevEnvironment or resourceEnv, are printed and ignored, so loadWebConfig still
     * returns true.
     */
    private void applyDevEnvironment() {
        try {
            if (MyApplication.appDevEnvironment.isTestEnv()) {
                if (MyApplication.appDevEnvironment.resourceEnv.equals("0")) {
                    MyApplication.webConfig.urlBaseres = "http://testcdn.gamehall.example";
                }
            } else if(MyApplication.appDevEnvironment.isDevEnv()) {
                MyApplication.webConfig.urlBaseres = "http://testcdn.gamehall.example";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EditorPageData getFirstScreen(int type,boolean noTimeOUt) {
        // The default timeout is 10000 ms; noTimeOUt replaces it with 0, which is the value
        // DefaultHttp receives.
        int outTime = 10 * 1000;
        if(noTimeOUt){
            outTime = 0;
        }
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/first_screen";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            param.put("type",type+"");
            param.put("device_unique",ChannelHelper.getDeviceId(MyApplication.AppContext));
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet()
                    .setTimeout(outTime)
                    .url(url).setParam(param).getResultSyn();
            // A null or failed result falls through to return null, the same outcome as an
            // exception.
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(dResult.getData()),EditorPageData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The return type is fully qualified because the bean package's RecommendData2, imported
     * above, has the same simple name.
     */
    @Override
    public main.opalyer.homepager.first.nicechioce.model.RecommendData2 getSecondScreen(boolean noTimeOut) {
        int outTime = 10 * 1000;
        if(noTimeOut){
            outTime = 0;
        }
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/second_screen";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            // Always sends type 0 and sort_type 0; this screen takes no filters from the caller.
            param.put("type","0");
            param.put("sort_type",0+"");
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet()
                    .setTimeout(outTime)
                    .url(url).setParam(param).getResultSyn();
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(result.getData()), main.opalyer.homepager.first.nicechioce.model.RecommendData2.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CustomChannel getCustomChannel() {
        // Built outside the try, so userData.login must be non-null or the exception reaches the
        // caller.
        OrgHasnMap map = new OrgHasnMap().put("action", "get_user_custom_tag_list").put("token", MyApplication.userData.login.token);
        try {
            DefaultHttp http = new DefaultHttp();
            // Goes to apiBaseNew with an action parameter instead of a path under apiApart.
            DResult dResult = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map.getHashMap()).getResultSyn();
            if (dResult == null) {
                return null;
            }
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                CustomChannel customChannel = gson.fromJson(gson.toJson(dResult.getData()), CustomChannel.class);
                if (customChannel != null) {
                    customChannel.check();
                }
                return customChannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public GameListResponse getThirdScreen(String tid,String type) {
        // The URL and parameters are built before the try, so webConfig and userData.login must
        // already be non-null or the exception reaches the caller.
        String url = MyApplication.webConfig.apiApart + "index/v1/index/third_screen";
        HashMap<String,String> param = new HashMap<>();
        param.put("token",MyApplication.userData.login.token);
        param.put("tid",tid);
        // Always asks for the first page: page_type 0, page 1, limit 10. getThirdScreenPage
        // fetches later pages.
        param.put("page_type","0");

        // TextUtils.isEmpty treats null and "" alike, and both become type 0.
        if (TextUtils.isEmpty(type)){
            param.put("type","0");
        }else {
            param.put("type",type);
        }

        param.put("page","1");
        param.put("limit","10");
        try {
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult == null){
                return null;
            }

            // Success here means getStatus() returns 1. The whole envelope, not just its data, is
            // parsed into GameListResponse.
            if (dResult.getStatus() == 1){
                Gson gson = new Gson();
                GameListResponse response = gson.fromJson(gson.toJson(dResult),GameListResponse.class);
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Paged form of getThirdScreen: the caller supplies page_type, type and page, while the page
     * size stays 10. Parameters are prepared outside the try, so the same non-null preconditions
     * apply.
     */
    @Override
    public GameListResponse getThirdScreenPage(String tid,int typeId, int page_type, int page) {
        String url = MyApplication.webConfig.apiApart + "index/v1/index/third_screen";
        HashMap<String,String> param = new HashMap<>();
        param.put("token",MyApplication.userData.login.token);
        param.put("tid",tid);
        param.put("page_type",page_type+"");
        param.put("type",typeId+"");
        param.put("page", StringUtils.intToString(page));
        param.put("limit","10");
        try {
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult == null){
                return null;
            }
            if (dResult.isSuccess()){
                Gson gson = new Gson();
                GameListResponse response = gson.fromJson(gson.toJson(dResult),GameListResponse.class);
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public AlbumListData getFourScreen() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/four_screen";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult == null) {
                return null;
            }

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // Only the data field is parsed into AlbumListData, and no check() is run on it.
                return gson.fromJson(gson.toJson(dResult.getData()), AlbumListData.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ActiveData getDynamicBlock(String type) {
        try {
            String url ;
            // type selects the block: "A" is the head, "B" the center, and any other value the
            // bottom. A null type throws inside the try, so the method returns null.
            if (type.equals("A")){
                url = MyApplication.webConfig.apiApart + "index/v3/index/index_dynamic_head";
            }else if (type.equals("B")){
                url = MyApplication.webConfig.apiApart + "index/v3/index/index_dynamic_center";
            }else {
                url = MyApplication.webConfig.apiApart + "index/v3/index/index_dynamic_bottom";
            }
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            DResult dResult = defaultHttp.createGet().url(url).setParam(map).getResultSyn();
            if(dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                ActiveData activeData = gson.fromJson(gson.toJson(dResult.getData()), ActiveData.class);
                if (activeData != null){
                    // check() runs only on a non-null bean, because Gson yields null when data is
                    // JSON null.
                    activeData.check();
                }
                return activeData;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public CategoryList getFirstScreenOne() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/first_screen_one";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            param.put("type","0");
            param.put("device_unique",ChannelHelper.getDeviceId(MyApplication.AppContext));
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                CategoryList categoryList = gson.fromJson(gson.toJson(dResult.getData()),CategoryList.class);
                if (categoryList != null){
                    categoryList.check();
                }
                return categoryList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public RankData getSynthesizeRecommend() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_synthesize_recommend";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            param.put("device_unique",ChannelHelper.getDeviceId(MyApplication.AppContext));
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                RankData rankData = gson.fromJson(gson.toJson(dResult.getData()),RankData.class);
                if (rankData != null){
                    rankData.check();
                }
                return rankData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public GameList getNewLv7() {
        GameList gameList = null;
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_new_lv7";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                gameList = gson.fromJson(gson.toJson(dResult.getData()),GameList.class);
                if (gameList != null){
                    gameList.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies only the game list into a fresh GameList, so any other fields of the reply are
        // dropped. A missing list, a failed request or an exception all give null.
        if (gameList != null && gameList.getGame() != null){
            GameList list = new GameList();
            list.setGame(gameList.getGame());
            return list;
        }
        return null;
    }

    @Override
    public UpdateData getImportantUpdate() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_important_update";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                UpdateData updateData = gson.fromJson(gson.toJson(dResult.getData()),UpdateData.class);
                if (updateData != null) {
                    updateData.check();
                }
                return updateData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public BannerItem getCharactersEntrance() {
        try {
            // Uses the complete URL from webConfig.charactersEntrance rather than a path under
            // apiApart.
            String url = MyApplication.webConfig.charactersEntrance;
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                BannerItem bannerItem = gson.fromJson(gson.toJson(dResult.getData()),BannerItem.class);
                if (bannerItem != null){
                    bannerItem.check();
                }
                return bannerItem;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result is carried by a side effect: a non-empty data.msg is stored in
     * MyApplication.userData.registerGifInfo. The method returns null for an empty body and "" in
     * every other case, including exceptions.
     */
    @Override
    public String getRealAwardInfo() {
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            map.put("action", "get_real_award_info");
            DefaultHttp defaultHttp = new DefaultHttp();
            String data = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSynBeString();
            if (TextUtils.isEmpty(data)){
                return null;
            }
            JSONObject object = new JSONObject(data);
            // optJSONObject gives null when data is absent. The next line then throws, the
            // exception is caught, and registerGifInfo keeps its old value.
            JSONObject object2 = object.optJSONObject("data");
            String msg = object2.optString("msg");
            // An empty msg also leaves the earlier registerGifInfo unchanged.
            if (!TextUtils.isEmpty(msg)) {
                MyApplication.userData.registerGifInfo = msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public GameGroup getIndexAdvert() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_advert";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                GameGroup advert = gson.fromJson(gson.toJson(dResult.getData()),GameGroup.class);
                if (advert != null){
                    advert.check();
                }
                return advert;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RecommendData2 getGreatAuthorGame() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_great_author_game";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                RecommendData2 recommendData2 = gson.fromJson(gson.toJson(dResult.getData()),RecommendData2.class);
                if (recommendData2 != null){
                    recommendData2.check();
                }
                return recommendData2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the raw DResult for the caller to inspect. It is null only when an exception occurs
     * or the request itself yields null.
     */
    @Override
    public DResult favGame(boolean type,int gindex) {
        DResult dResult = null;
        try {
            HashMap<String,String> param = new HashMap<>();
            param.put("action","fav_game");
            // type true is sent as fav_type 0 and false as 1; platform is fixed at 2.
            if (!type){
                param.put("fav_type","1");
            }else {
                param.put("fav_type","0");
            }
            param.put("gindex",gindex+"");
            param.put("platform","2");
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            // Goes to apiBase, not apiBaseNew or apiApart, with the action carried in the
            // parameters.
            dResult = http.createGet().url(MyApplication.webConfig.apiBase).setParam(param).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    @Override
    public ArrayList<NewUserAward> getNewUserAwardList() {
        // Starts as an empty list, so a failed request or an exception returns an empty list
        // rather than null.
        ArrayList<NewUserAward> newUserAwardArrayList = new ArrayList<>();
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/new_user_award";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null && dResult.isSuccess()){
                Gson gson = new Gson();
                // The TypeToken gives Gson the generic list type, and Gson builds a List as an
                // ArrayList at runtime, so the assignment holds. If data is JSON null, this
                // assigns null.
                newUserAwardArrayList = gson.fromJson(gson.toJson(dResult.getData()),new com.google.gson.reflect.TypeToken<List<NewUserAward>>(){}.getType());
            }
            return newUserAwardArrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newUserAwardArrayList;
    }

    @Override
    public DResult receiveNewUserAward(String awardId) {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/new_user_award_get";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            param.put("award_id",awardId);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            // Any non-null DResult is returned whatever its status, so callers check success
            // themselves.
            if (dResult != null){
                return dResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ChannelResultPair getPotentialGame() {
        // Two requests fill one pair: the slide reply goes into first and the list reply into
        // second. If either request throws, both are discarded and null is returned; an empty body
        // leaves only that half null.
        ChannelResultPair channelResultPair = new ChannelResultPair();
        try {
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_potential_game_slide";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            // Reads the raw body and parses it directly as ChannelResponse, so the reply envelope
            // itself maps onto that type.
            String json = http.createGet().url(url).setParam(param).getResultSynBeString();
            if (!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                ChannelResponse response = gson.fromJson(json, ChannelResponse.class);
                channelResultPair.first = response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Runs even when the first reply was empty; only an exception in the first block stops
            // before this one.
            String url = MyApplication.webConfig.apiApart + "index/v3/index/index_potential_game_list";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            String json = http.createGet().url(url).setParam(param).getResultSynBeString();
            if(!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                ChannelResponse response = gson.fromJson(json,ChannelResponse.class);
                channelResultPair.second = response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return channelResultPair;
    }

    @Override
    public DResult getSevenDaySignIn() {
        try {
            String url = MyApplication.webConfig.apiApart+"index/v1/index/seven_day_sign_in";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            // Sends uid as well as token, unlike the other index calls here.
            param.put("uid",MyApplication.userData.login.uid );
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null){
                return dResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like getSevenDaySignIn, returns the unparsed DResult. It is null only if the request yields
     * null or throws.
     */
    @Override
    public DResult getUserAcCoin() {
        try {
            String url = MyApplication.webConfig.apiApart+"index/v1/index/get_user_ac_coin";
            HashMap<String,String> param = new HashMap<>();
            param.put("token",MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult dResult = http.createGet().url(url).setParam(param).getResultSyn();
            if (dResult != null){
                return dResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
