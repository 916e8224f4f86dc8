/*
 * Holds the app's remote configuration: mostly service endpoint strings, plus a few flags, nested
 * beans and lists, filled from JSON by Gson through the @SerializedName keys. Two hand-written
 * serial forms copy it. writeToParcel and the Parcel constructor move it between Android
 * components, and setData and getData store it as bytes in a file through FileBuffer. Each form is
 * a positional stream with no field tags, so a writer and its reader must list the same fields in
 * the same order, and every nested class repeats this pattern for its own fields. The two forms
 * differ in which fields they carry, in their order, and in how they treat null lists and beans.
 */
package main.opalyer.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.file.FileBuffer;

/**
 * Gson builds instances through the public no-arg constructor, so a field initializer below acts
 * as the default whenever its key is absent from the JSON. Fields without an initializer stay
 * null, false or 0 in that case.
 */
public class DWebConfig extends DataBase implements Parcelable {

    /**
     * Nested bean written first in both serial forms. setData replaces a null value with an empty
     * ScriptsBean before writing, so the file always has its four string slots.
     */
    @SerializedName(value = "scripts")
    public ScriptsBean scripts;
    /**
     * Carried as a single byte (1 or 0) in the Parcel and through FileBuffer.putBoolean in the
     * file.
     */
    @SerializedName(value = "enable_logout")
    public boolean enableLogout;
    @SerializedName(value = "roll_back")
    public String rollBack;             //回档
    @SerializedName(value = "api_base")
    public String apiBase;
    @SerializedName(value = "api_base_new")
    public String apiBaseNew;
    @SerializedName(value = "api_apart")
    public String apiApart;
    @SerializedName(value = "runtime_key")
    public String runtimeKey;
    @SerializedName(value = "wap_alipay")
    public String wapAlipay;
    @SerializedName(value = "android_alipay")
    public String androidAlipay;
    @SerializedName(value = "android_sdk_alipay")
    public String androidSdkAlipay;
    @SerializedName(value = "android_nowpay_trade")
    public String androidNowpayTrade;
    @SerializedName(value = "android_nowpay_notify")
    public String androidNowpayNotify;
    @SerializedName(value = "android_nowpay_query")
    public String androidNowpayQuery;
    @SerializedName(value = "android_nowpay_single_trade")
    public String androidNowpaySingleTrade;
    @SerializedName(value = "android_nowpay_single_notify")
    public String androidNowpaySingleNotify;
    @SerializedName(value = "android_nowpay_single_query")
    public String androidNowpaySingleQuery;
    /**
     * Like the other Xiaomi, Zhangyue and Huawei fields down to androidHuaweiGenerateV1, this
     * travels in the Parcel, but setData and getData skip it. A config loaded from file therefore
     * keeps whatever value this object already had, which is null on a fresh instance.
     */
    @SerializedName(value = "android_xiaomi_login")
    public String androidXiaomiLogin;      //充值中心账号登陆
    @SerializedName(value = "android_xiaomi_generate")
    public String androidXiaomiGenerate;   //充值中心生成订单
    @SerializedName(value = "android_xiaomi_query_order")
    public String androidXiaomiQueryOrder;//充值中心查询订单
    @SerializedName(value = "android_xiaomi_query_good")
    public String androidXiaomiQueryGood;
    @SerializedName(value = "android_xiaomi_notify")
    public String androidXiaomiNotify;    //小米支付后台
    @SerializedName(value = "android_zhangyue_login")
    public String androidZhangyueLogin;
    @SerializedName(value = "android_zhangyue_generate")
    public String androidZhangyueGenerate;   //充值中心生成订单
    @SerializedName(value = "android_zhangyue_notify")
    public String androidZhangyueNotify;   //zhang支付回调
    @SerializedName(value = "android_zhangyue_check")
    public String androidZhangyueCheck;
    @SerializedName(value = "android_zhangyue_backup")
    public String androidZhangyueBackup;
    @SerializedName(value = "android_zhangyue_pay_success")
    public String androidZhangyuePaySuccess;
    @SerializedName(value = "android_zhangyue_yuebing_notify")
    public String androidZhangyueYuebingNotify;   //zhang支付回调
    @SerializedName(value = "android_huawei_login")
    public String androidHuaweiLogin;      //充值中心账号登陆
    @SerializedName(value = "android_huawei_generate")
    public String androidHuaweiGenerate;   //充值中心生成订单
    @SerializedName(value = "android_huawei_query_order")
    public String androidHuaweiQueryOrder;//充值中心查询订单
    @SerializedName(value = "android_huawei_query_good")
    public String androidHuaweiQueryGood;
    @SerializedName(value = "android_huawei_login_v1")
    public String androidHuaweiLoginV1;
    @SerializedName(value = "android_huawei_generate_v1")
    public String androidHuaweiGenerateV1;
    @SerializedName(value = "android_weixin_generate")
    public String androidWeixinGenerate;   //微信充值中心生成订单
    @SerializedName(value = "android_weixin_query")
    public String androidWeixinQuery;      //微信查询
    @SerializedName(value = "android_reader_weixin_generate")
    public String androidReaderWeixinGenerate;//微信阅读
    @SerializedName(value = "android_reader_weixin_query")
    public String androidReaderWeixinQuery;   //微信查询
    @SerializedName(value = "android_yee_generate")
    public String androidYeeGenerate;
    @SerializedName(value = "android_yee_query")
    public String androidYeeQuery;
    @SerializedName(value = "android_yee_notify")
    public String androidYeeNotify;
    @SerializedName(value = "android_yee_notify_v2")
    public String androidYeeNotifyV2;//易宝 回掉新的接口
    @SerializedName(value = "android_yee_cfg")
    public String androidYeeCfg;
    @SerializedName(value = "android_yee_cfg_v2")
    public String androidYeeCfgV2;
    @SerializedName(value = "bug_daily")
    public String bugDaily;
    @SerializedName(value = "url_weblog")
    public String urlWeblog;//错误日志发送
    @SerializedName(value = "url_baseres")
    public String urlBaseres;//基础配置 比如 脚本
    @SerializedName(value = "url_h5")
    public String urlH5;
    @SerializedName(value = "url_monthly1")
    public String urlMonthly1;
    @SerializedName(value = "url_monthly2")
    public String urlMonthly2;
    /**
     * The empty-string initializer survives only when the JSON lacks the key. The Parcel
     * constructor and getData assign whatever they read, which can be null.
     */
    @SerializedName(value = "html_intro")
    public String htmlIntro="";//程序说明
    @SerializedName(value = "season")
    public String season;
    @SerializedName(value = "guide")
    public String guide;//使用引导入口
    @SerializedName(value = "cloud_url")
    public String cloudUrl;//云存储入口
    /**
     * The file stores this field after the goods list rather than next to its neighbours here.
     * getData reads it back from that same position, so the two methods must be moved together.
     */
    @SerializedName(value = "call_center_url")
    public String callCenterUrl="";     //客服中心
    /**
     * Preset link used when the JSON lacks this key. Both serial forms overwrite it with the
     * stored value.
     */
    @SerializedName(value = "right_url")
    public String rightUrl="http://m.game-portal.example/redirect/complaints_guide";         //维权中心

    /**
     * In the Parcel a null list stays null, because Android's string-list write and read keep
     * null. The file form turns null into an empty list.
     */
    @SerializedName(value = "tips")
    public List<String> tips;

    /**
     * Carried only in the Parcel. setData never writes it, and getData never reads it.
     */
    @SerializedName(value = "statistics_game")
    public String statisticsGame;
    @SerializedName(value = "search_api_url")
    public String SearchApiUrl;
    @SerializedName(value = "client_report")
    public String reportUrl;
    @SerializedName(value = "app_infos")
    public AppInfosBean appInfos;
    @SerializedName(value = "short_story")
    public String shortStory;
    @SerializedName(value = "goods")
    public List<GoodsBean> goods;
    @SerializedName(value = "wmod_game_v2")
    public String wmodGame;
    @SerializedName(value = "wmod_user_v2")
    public String wmodUser;
    /**
     * Placed near the end of both serial forms, after salEngineLink, not beside wmodGame and
     * wmodUser.
     */
    @SerializedName(value = "wmod_down_v2")
    public String wmodDown="";
    @SerializedName(value = "open_token")
    public String openToken;
    @SerializedName(value = "open_create")
    public String openCreate;
    @SerializedName(value = "android_alipay_client_notify")
    public String androidAlipayClientNotify;
    @SerializedName(value = "android_yeepay_cfg")
    public String androidYeepayCfg;
    @SerializedName(value = "android_yeepay_notify")
    public String androidYeepayNotify;
    @SerializedName(value = "order_query")
    public String orderQuery;
    @SerializedName(value = "alipay_m_page")
    public String alipayMPage;
    @SerializedName(value = "active_system_get_today_task_lists")
    public String activeTaskList;   //active_system_get_today_task_lists   活动系统任务列表
    @SerializedName(value = "active_system_get_active_values")
    public String activeValues;    //active_system_get_active_values  获取当前活跃值
    @SerializedName(value = "active_system_claim_reward")
    public String activeReward;     //active_system_claim_reward 领取任务
    @SerializedName(value = "active_system_get_config")
    public String activeConfig;   //active_system_get_config 获取配置

    @SerializedName(value = "orangeshop_get_user_orange_count")
    public String orangeshopGetUserOrangeCount;  //获取用户橙子数量接口
    @SerializedName(value = "orangeshop_get_first_charge_entry")
    public String orangeshopGetFirstChargeEntry;   //用户首次充值入口

    @SerializedName(value = "user_get_works_invest_entry")
    public String userGetWorksInvestEntry="";

    @SerializedName(value = "fx_get_url")
    public String sensorsServerUrl;
    @SerializedName(value = "fx_push_url")
    public String sensorsConfigUrl;

    @SerializedName(value = "cdk_url")
    public String cdkUrl;  //cdk地址
    @SerializedName(value = "allbumurl")
    public String allbumurl;

    @SerializedName(value = "www_url")
    public String wwwUrl;
    @SerializedName(value = "user_get_works_activity_entry")
    public String userGetWorksActivityEntry;
    @SerializedName(value = "user_guide")
    public String userGuide;
    @SerializedName(value = "static1")
    public String static1;
    @SerializedName(value = "static-bj")
    public String static_bj;
    @SerializedName(value = "api_base_https")
    public String apiBaseHttps;
    @SerializedName(value = "api_base_new_https")
    public String apiBaseNewHttps;
    @SerializedName(value = "agreement")
    public String agreeMent;
    @SerializedName(value = "user_private")
    public String userPrivate;
    @SerializedName(value = "reward_user")
    public String rewardUser;
    @SerializedName(value = "send_flower")
    public String newPaySendFlowerUrl;
    @SerializedName(value = "send_flower_lock")
    public String newPayGameShopUrl;
    @SerializedName(value = "pendant_url")
    public String pendantUrl;

    @SerializedName(value = "characters_entrance")
    public String charactersEntrance;
    @SerializedName(value = "share_package")
    public String sharePackage;
    @SerializedName(value = "cgv2")
    public String cgv2;
    @SerializedName(value = "japi")
    public String japi;

    @SerializedName(value = "characters_week_ranking_list_by_gindex")
    public String charactersWeekRankingListByGindex;
    @SerializedName(value = "characters_total_ranking_list_by_gindex")
    public String charactersTotalRankingListByGindex;
    @SerializedName(value = "characters_user_vote")
    public String charactersUserVote;
    @SerializedName(value = "characters_gindex_infos")
    public String charactersGindexInfos;
    @SerializedName(value = "characters_info")
    public String charactersInfo;
    @SerializedName(value = "characters_user_ticket")
    public String charactersUserTicket;
    @SerializedName(value = "characters_today_vote")
    public String charactersTodayVote;
    /**
     * The JSON key differs from the field name. Stored as a plain int in both forms, and 0 is the
     * default when the key is absent.
     */
    @SerializedName(value = "isNameForLove")
    public int isShowSendFriend = 0;

    @SerializedName(value = "leaving_note_add")
    public String leavingNoteAdd;  //用户留言接口
    @SerializedName(value = "credit_history")
    public String creditHistory;    //积分记录

    @SerializedName(value = "rechargeAdvert")
    public FlowerInfoBean rechargeAdvert;     //充值中心顶部广告
    /**
     * Same byte-versus-boolean encoding as enableLogout. The default false applies only when the
     * JSON lacks the key.
     */
    @SerializedName(value = "isHttps")
    public boolean isHttps = false;  //   http是否支持https请求

    @SerializedName(value = "mx_html")
    public String mxHtml;

    @SerializedName(value = "virtual_shop")
    public String virtualShop="";          //虚拟商店充值地址
    @SerializedName(value = "prevention")
    public String prevention;     //防沉迷查询地址
    @SerializedName(value = "payhistory")
    public String payhistory;     //充值历史
    @SerializedName(value = "home_glory")
    public String signUrl;           //签到

    /**
     * setData creates an empty instance when this is null, so the file always holds its two
     * strings. As with the other nested beans, this also changes this object.
     */
    @SerializedName(value = "real_name_info")
    public RealNameInfoBean realNameInfoBean;
    @SerializedName(value = "home_politeness")
    public String courtesyInfo = "";
    /**
     * setData calls size() on this list without a null check, so the list must be non-null when
     * setData runs. Otherwise the exception ends setData before anything reaches the file.
     */
    @SerializedName(value = "recharge_flower_orange_rate")
    public List<RechargeFlowerOrangeRate> rechargeFlowerOrangeRate = new ArrayList<>();

    @SerializedName(value = "score_url")
    public String scoreUrl;                 //评分

    @SerializedName(value = "engine_update_link")
    public String salEngineLink;
    @SerializedName(value = "c_domain_name")
    public String cDomainName;
    /**
     * Filled only from JSON. Neither the Parcel nor the file form carries it, so a Parcel copy has
     * it null and getData leaves it untouched.
     */
    @SerializedName(value = "play_time")
    public String addictionPrevent;
    @SerializedName(value = "play_times")
    public String cgDomainAPI = "";
    /**
     * cloudPicUploadUrl, homeAmbitus and investigateUrl, like addictionPrevent above, exist only
     * in the JSON mapping. Both serial forms omit them.
     */
    @SerializedName(value = "cloud_thumb_oss_auth")
    public String cloudPicUploadUrl;
    @SerializedName(value = "home_ambitus")
    public String homeAmbitus;
    @SerializedName(value = "investigate_image_check_result")
    public String investigateUrl;
    @SerializedName(value = "get_user_have_all_prop_num")
    public String urlAllPropNum;
    @SerializedName(value = "get_user_have_prop_num")
    public String urlPropNum;
    @SerializedName(value = "get_my_account_money")
    public String urlAccountMoney;
    @SerializedName(value = "create_buy_orderv2")
    public String urlCreateOrder;          //创建订单地址
    @SerializedName(value = "get_prop_list")
    public String getPropList;
    @SerializedName(value = "light_text_get_status")
    public String urlCurrentStoryStatus;   //当前剧情状态获取地址
    @SerializedName(value = "hpsys_init_user_hp")
    public String urlInitUserHP;           //生命值系统状态初始化
    @SerializedName(value = "hpsys_un_lock")
    public String urlUnlockHP;             //生命值系统状态解锁
    @SerializedName(value = "hpsys_get_user_hp_v2")
    public String urlGetUserHP;            //生命值系统状态获取
    @SerializedName(value = "user_profile_url")
    public String userProfileUrl;
    @SerializedName(value = "share_fav")
    public String shareFav;


    /**
     * Rebuilds the object by reading fields in exactly the order writeToParcel writes them.
     * Moving, adding or removing one read without the matching write shifts every later value into
     * the wrong field. Nested beans are read with their own class loader, and a bean written as
     * null comes back as null.
     */
    public DWebConfig(Parcel in) {
        scripts = in.readParcelable(ScriptsBean.class.getClassLoader());
        // Reverses the 1-or-0 byte written for the flag: any non-zero byte means true.
        enableLogout = in.readByte() != 0;
        rollBack = in.readString();
        apiBase = in.readString();
        apiBaseNew = in.readString();
        apiApart = in.readString();
        runtimeKey = in.readString();
        wapAlipay = in.readString();
        androidAlipay = in.readString();
        androidSdkAlipay = in.readString();
        androidNowpayTrade = in.readString();
        androidNowpayNotify = in.readString();
        androidNowpayQuery = in.readString();
        androidNowpaySingleTrade = in.readString();
        androidNowpaySingleNotify = in.readString();
        androidNowpaySingleQuery = in.readString();
        androidXiaomiLogin = in.readString();
        androidXiaomiGenerate = in.readString();
        androidXiaomiQueryOrder = in.readString();
        androidXiaomiQueryGood = in.readString();
        androidXiaomiNotify = in.readString();
        androidZhangyueLogin = in.readString();
        androidZhangyueGenerate = in.readString();
        androidZhangyueNotify = in.readString();
        androidZhangyueCheck = in.readString();
        androidZhangyueBackup = in.readString();
        androidZhangyuePaySuccess = in.readString();
        androidZhangyueYuebingNotify = in.readString();
        androidHuaweiLogin = in.readString();
        androidHuaweiGenerate = in.readString();
        androidHuaweiQueryOrder = in.readString();
        androidHuaweiQueryGood = in.readString();
        androidHuaweiLoginV1 = in.readString();
        androidHuaweiGenerateV1 = in.readString();
        androidWeixinGenerate = in.readString();
        androidWeixinQuery = in.readString();
        androidReaderWeixinGenerate = in.readString();
        androidReaderWeixinQuery = in.readString();
        androidYeeGenerate = in.readString();
        androidYeeQuery = in.readString();
        androidYeeNotify = in.readString();
        androidYeeNotifyV2 = in.readString();
        androidYeeCfg = in.readString();
        androidYeeCfgV2 = in.readString();
        bugDaily = in.readString();
        urlWeblog = in.readString();
        urlBaseres = in.readString();
        urlH5 = in.readString();
        urlMonthly1 = in.readString();
        urlMonthly2 = in.readString();
        htmlIntro = in.readString();
        season = in.readString();
        guide = in.readString();
        cloudUrl = in.readString();
        callCenterUrl = in.readString();
        rightUrl = in.readString();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        tips = in.createStringArrayList();
        statisticsGame = in.readString();
        SearchApiUrl = in.readString();
        reportUrl = in.readString();
        appInfos = in.readParcelable(AppInfosBean.class.getClassLoader());
        // Uses GoodsBean.CREATOR to rebuild each element. A null list stays null, as with tips.
        goods = in.createTypedArrayList(GoodsBean.CREATOR);
        wmodGame = in.readString();
        wmodUser = in.readString();
        openToken = in.readString();
        openCreate = in.readString();
        androidAlipayClientNotify = in.readString();
        androidYeepayCfg = in.readString();
        androidYeepayNotify = in.readString();
        orderQuery = in.readString();
        alipayMPage = in.readString();
        activeTaskList = in.readString();
        activeValues = in.readString();
        activeReward = in.readString();
        activeConfig = in.readString();
        orangeshopGetUserOrangeCount = in.readString();
        orangeshopGetFirstChargeEntry = in.readString();
        userGetWorksInvestEntry = in.readString();
        sensorsServerUrl = in.readString();
        sensorsConfigUrl = in.readString();
        cdkUrl = in.readString();
        allbumurl = in.readString();
        shortStory = in.readString();
        wwwUrl = in.readString();
        userGetWorksActivityEntry = in.readString();
        userGuide = in.readString();
        static1 = in.readString();
        static_bj = in.readString();
        apiBaseHttps = in.readString();
        apiBaseNewHttps = in.readString();
        agreeMent = in.readString();
        userPrivate = in.readString();
        rewardUser = in.readString();
        newPaySendFlowerUrl = in.readString();
        newPayGameShopUrl = in.readString();
        pendantUrl = in.readString();
        charactersEntrance = in.readString();
        sharePackage = in.readString();
        cgv2 = in.readString();
        japi = in.readString();
        charactersWeekRankingListByGindex = in.readString();
        charactersTotalRankingListByGindex = in.readString();
        charactersUserVote = in.readString();
        charactersGindexInfos = in.readString();
        charactersInfo = in.readString();
        charactersUserTicket = in.readString();
        charactersTodayVote = in.readString();
        isShowSendFriend = in.readInt();
        leavingNoteAdd = in.readString();
        creditHistory = in.readString();
        rechargeAdvert = in.readParcelable(FlowerInfoBean.class.getClassLoader());
        isHttps = in.readByte() != 0;
        mxHtml = in.readString();
        virtualShop = in.readString();
        prevention = in.readString();
        payhistory = in.readString();
        signUrl = in.readString();
        realNameInfoBean = in.readParcelable(RealNameInfoBean.class.getClassLoader());
        courtesyInfo = in.readString();
        // Same typed-list read as goods. A null list round-trips as null, which setData's size()
        // call would then reject.
        rechargeFlowerOrangeRate = in.createTypedArrayList(RechargeFlowerOrangeRate.CREATOR);
        scoreUrl = in.readString();
        salEngineLink = in.readString();
        wmodDown = in.readString();
        cDomainName = in.readString();
        cgDomainAPI = in.readString();
        urlAllPropNum = in.readString();
        urlPropNum = in.readString();
        urlAccountMoney = in.readString();
        urlCreateOrder = in.readString();
        getPropList = in.readString();
        urlCurrentStoryStatus = in.readString();
        urlInitUserHP = in.readString();
        urlUnlockHP = in.readString();
        urlGetUserHP = in.readString();
        userProfileUrl = in.readString();
        shareFav = in.readString();
    }

    /**
     * Leaves every field at its initializer. Gson uses this constructor, and so does code that
     * fills the object through getData.
     */
    public DWebConfig() {
    }

    /**
     * Android finds this static field by its name to recreate instances. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<DWebConfig> CREATOR = new Creator<DWebConfig>() {
        @Override
        public DWebConfig createFromParcel(Parcel in) {
            return new DWebConfig(in);
        }

        @Override
        public DWebConfig[] newArray(int size) {
            return new DWebConfig[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Its order is the contract the Parcel constructor mirrors. flags are passed on to each nested
     * writeParcelable call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(scripts, flags);
        dest.writeByte((byte) (enableLogout ? 1 : 0));
        dest.writeString(rollBack);
        dest.writeString(apiBase);
        dest.writeString(apiBaseNew);
        dest.writeString(apiApart);
        dest.writeString(runtimeKey);
        dest.writeString(wapAlipay);
        dest.writeString(androidAlipay);
        dest.writeString(androidSdkAlipay);
        dest.writeString(androidNowpayTrade);
        dest.writeString(androidNowpayNotify);
        dest.writeString(androidNowpayQuery);
        dest.writeString(androidNowpaySingleTrade);
        dest.writeString(androidNowpaySingleNotify);
        dest.writeString(androidNowpaySingleQuery);
        dest.writeString(androidXiaomiLogin);
        dest.writeString(androidXiaomiGenerate);
        dest.writeString(androidXiaomiQueryOrder);
        dest.writeString(androidXiaomiQueryGood);
        dest.writeString(androidXiaomiNotify);
        dest.writeString(androidZhangyueLogin);
        dest.writeString(androidZhangyueGenerate);
        dest.writeString(androidZhangyueNotify);
        dest.writeString(androidZhangyueCheck);
        dest.writeString(androidZhangyueBackup);
        dest.writeString(androidZhangyuePaySuccess);
        dest.writeString(androidZhangyueYuebingNotify);
        dest.writeString(androidHuaweiLogin);
        dest.writeString(androidHuaweiGenerate);
        dest.writeString(androidHuaweiQueryOrder);
        dest.writeString(androidHuaweiQueryGood);
        dest.writeString(androidHuaweiLoginV1);
        dest.writeString(androidHuaweiGenerateV1);
        dest.writeString(androidWeixinGenerate);
        dest.writeString(androidWeixinQuery);
        dest.writeString(androidReaderWeixinGenerate);
        dest.writeString(androidReaderWeixinQuery);
        dest.writeString(androidYeeGenerate);
        dest.writeString(androidYeeQuery);
        dest.writeString(androidYeeNotify);
        dest.writeString(androidYeeNotifyV2);
        dest.writeString(androidYeeCfg);
        dest.writeString(androidYeeCfgV2);
        dest.writeString(bugDaily);
        dest.writeString(urlWeblog);
        dest.writeString(urlBaseres);
        dest.writeString(urlH5);
        dest.writeString(urlMonthly1);
        dest.writeString(urlMonthly2);
        dest.writeString(htmlIntro);
        dest.writeString(season);
        dest.writeString(guide);
        dest.writeString(cloudUrl);
        dest.writeString(callCenterUrl);
        dest.writeString(rightUrl);
        // Writes a count followed by the strings. A null list is encoded so that
        // createStringArrayList returns null.
        dest.writeStringList(tips);
        dest.writeString(statisticsGame);
        dest.writeString(SearchApiUrl);
        dest.writeString(reportUrl);
        dest.writeParcelable(appInfos, flags);
        // Delegates each element to GoodsBean.writeToParcel.
        dest.writeTypedList(goods);
        dest.writeString(wmodGame);
        dest.writeString(wmodUser);
        dest.writeString(openToken);
        dest.writeString(openCreate);
        dest.writeString(androidAlipayClientNotify);
        dest.writeString(androidYeepayCfg);
        dest.writeString(androidYeepayNotify);
        dest.writeString(orderQuery);
        dest.writeString(alipayMPage);
        dest.writeString(activeTaskList);
        dest.writeString(activeValues);
        dest.writeString(activeReward);
        dest.writeString(activeConfig);
        dest.writeString(orangeshopGetUserOrangeCount);
        dest.writeString(orangeshopGetFirstChargeEntry);
        dest.writeString(userGetWorksInvestEntry);
        dest.writeString(sensorsServerUrl);
        dest.writeString(sensorsConfigUrl);
        dest.writeString(cdkUrl);
        dest.writeString(allbumurl);
        dest.writeString(shortStory);
        dest.writeString(wwwUrl);
        dest.writeString(userGetWorksActivityEntry);
        dest.writeString(userGuide);
        dest.writeString(static1);
        dest.writeString(static_bj);
        dest.writeString(apiBaseHttps);
        dest.writeString(apiBaseNewHttps);
        dest.writeString(agreeMent);
        dest.writeString(userPrivate);
        dest.writeString(rewardUser);
        dest.writeString(newPaySendFlowerUrl);
        dest.writeString(newPayGameShopUrl);
        dest.writeString(pendantUrl);
        dest.writeString(charactersEntrance);
        dest.writeString(sharePackage);
        dest.writeString(cgv2);
        dest.writeString(japi);
        dest.writeString(charactersWeekRankingListByGindex);
        dest.writeString(charactersTotalRankingListByGindex);
        dest.writeString(charactersUserVote);
        dest.writeString(charactersGindexInfos);
        dest.writeString(charactersInfo);
        dest.writeString(charactersUserTicket);
        dest.writeString(charactersTodayVote);
        dest.writeInt(isShowSendFriend);
        dest.writeString(leavingNoteAdd);
        dest.writeString(creditHistory);
        dest.writeParcelable(rechargeAdvert, flags);
        // Encoded the same way as enableLogout, so the constructor's != 0 test restores it.
        dest.writeByte((byte) (isHttps ? 1 : 0));
        dest.writeString(mxHtml);
        dest.writeString(virtualShop);
        dest.writeString(prevention);
        dest.writeString(payhistory);
        dest.writeString(signUrl);
        dest.writeParcelable(realNameInfoBean, flags);
        dest.writeString(courtesyInfo);
        dest.writeTypedList(rechargeFlowerOrangeRate);
        dest.writeString(scoreUrl);
        dest.writeString(salEngineLink);
        dest.writeString(wmodDown);
        dest.writeString(cDomainName);
        dest.writeString(cgDomainAPI);
        dest.writeString(urlAllPropNum);
        dest.writeString(urlPropNum);
        dest.writeString(urlAccountMoney);
        dest.writeString(urlCreateOrder);
        dest.writeString(getPropList);
        dest.writeString(urlCurrentStoryStatus);
        dest.writeString(urlInitUserHP);
        dest.writeString(urlUnlockHP);
        dest.writeString(urlGetUserHP);
        dest.writeString(userProfileUrl);
        dest.writeString(shareFav);
    }

    /**
     * Writes every file-persisted field through FileBuffer's put helpers into bytes, then hands
     * bytes and the file path to FileBuffer.writeBytesToFile. Its sequence is the file format and
     * must match getData step for step. It also mutates this object by filling null nested beans
     * with empty instances.
     */
    public void setData(String file, List<Byte> bytes) {
        try {

            // An empty ScriptsBean writes four empty strings, so getData still finds the four
            // slots it expects.
            if (scripts == null)
                scripts = new ScriptsBean();
            scripts.saveData(bytes);
            FileBuffer.putBoolean(enableLogout, bytes);
            FileBuffer.putString(rollBack, bytes);
            FileBuffer.putString(apiBase, bytes);
            FileBuffer.putString(apiBaseNew, bytes);
            FileBuffer.putString(apiApart, bytes);
            FileBuffer.putString(runtimeKey, bytes);
            FileBuffer.putString(wapAlipay, bytes);
            FileBuffer.putString(androidAlipay, bytes);
            FileBuffer.putString(androidSdkAlipay, bytes);
            FileBuffer.putString(androidNowpayTrade, bytes);
            FileBuffer.putString(androidNowpayNotify, bytes);
            FileBuffer.putString(androidNowpayQuery, bytes);
            FileBuffer.putString(androidNowpaySingleTrade, bytes);
            FileBuffer.putString(androidNowpaySingleNotify, bytes);
            FileBuffer.putString(androidNowpaySingleQuery, bytes);
            // After androidNowpaySingleQuery the file jumps straight to the Weixin fields. The
            // Xiaomi, Zhangyue and Huawei fields have no slot in this format.
            FileBuffer.putString(androidWeixinGenerate, bytes);
            FileBuffer.putString(androidWeixinQuery, bytes);
            FileBuffer.putString(androidReaderWeixinGenerate, bytes);
            FileBuffer.putString(androidReaderWeixinQuery, bytes);
            FileBuffer.putString(androidYeeGenerate, bytes);
            FileBuffer.putString(androidYeeQuery, bytes);
            FileBuffer.putString(androidYeeNotify, bytes);
            FileBuffer.putString(androidYeeNotifyV2, bytes);
            FileBuffer.putString(androidYeeCfg, bytes);
            FileBuffer.putString(androidYeeCfgV2, bytes);
            FileBuffer.putString(bugDaily, bytes);
            FileBuffer.putString(urlWeblog, bytes);
            FileBuffer.putString(urlBaseres, bytes);
            FileBuffer.putString(urlH5, bytes);
            FileBuffer.putString(urlMonthly1, bytes);
            FileBuffer.putString(urlMonthly2, bytes);
            FileBuffer.putString(htmlIntro, bytes);
            FileBuffer.putString(season, bytes);
            FileBuffer.putString(guide, bytes);
            FileBuffer.putString(cloudUrl, bytes);
            FileBuffer.putString(rightUrl, bytes);
            // callCenterUrl is not written here, and tips and statisticsGame do not follow as they
            // do in the Parcel. The file order continues with SearchApiUrl, reportUrl and
            // appInfos.
            FileBuffer.putString(SearchApiUrl, bytes);
            FileBuffer.putString(reportUrl, bytes);
            if (appInfos == null)
                appInfos = new AppInfosBean();
            appInfos.setData(bytes);
            // A null tips or goods list is written as the count 0, so getData reads it back as an
            // empty list.
            int tipsSize = tips == null ? 0 : tips.size();
            // Lists use a count followed by that many elements. For example, tips of "a" and "b"
            // writes 2, then "a", then "b", and getData reads 2 and loops twice.
            FileBuffer.putInt(tipsSize, bytes);
            for (int i = 0; i < tipsSize; i++)
            {
                FileBuffer.putString(tips.get(i), bytes);
            }
            int islistSize = goods == null ? 0 : goods.size();
            // The goods count is written before the goods themselves, so getData knows how many
            // GoodsBean reads to make.
            FileBuffer.putInt(islistSize, bytes);
            for (int j = 0; j < islistSize; j++)
            {
                goods.get(j).saveData(bytes);
            }
            // The late slot for callCenterUrl, matching the read right after the goods loop in
            // getData.
            FileBuffer.putString(callCenterUrl, bytes);
            FileBuffer.putString(wmodGame, bytes);
            FileBuffer.putString(wmodUser, bytes);
            FileBuffer.putString(openToken, bytes);
            FileBuffer.putString(openCreate, bytes);
            FileBuffer.putString(androidAlipayClientNotify, bytes);
            FileBuffer.putString(androidYeepayCfg, bytes);
            FileBuffer.putString(androidYeepayNotify, bytes);
            FileBuffer.putString(orderQuery, bytes);
            FileBuffer.putString(alipayMPage, bytes);
            FileBuffer.putString(activeTaskList, bytes);
            FileBuffer.putString(activeValues, bytes);
            FileBuffer.putString(activeReward, bytes);
            FileBuffer.putString(activeConfig, bytes);
            FileBuffer.putString(orangeshopGetUserOrangeCount, bytes);
            FileBuffer.putString(orangeshopGetFirstChargeEntry, bytes);
            FileBuffer.putString(userGetWorksInvestEntry, bytes);
            FileBuffer.putString(sensorsServerUrl, bytes);
            FileBuffer.putString(sensorsConfigUrl, bytes);
            FileBuffer.putString(cdkUrl, bytes);
            FileBuffer.putString(allbumurl, bytes);
            FileBuffer.putString(shortStory, bytes);
            FileBuffer.putString(wwwUrl, bytes);
            FileBuffer.putString(userGetWorksActivityEntry, bytes);
            FileBuffer.putString(userGuide, bytes);
            FileBuffer.putString(static1, bytes);
            FileBuffer.putString(static_bj, bytes);
            FileBuffer.putString(apiBaseHttps, bytes);
            FileBuffer.putString(apiBaseNewHttps, bytes);
            FileBuffer.putString(agreeMent, bytes);
            FileBuffer.putString(userPrivate, bytes);
            FileBuffer.putString(rewardUser, bytes);
            FileBuffer.putString(newPaySendFlowerUrl, bytes);
            FileBuffer.putString(newPayGameShopUrl, bytes);
            FileBuffer.putString(pendantUrl, bytes);
            FileBuffer.putString(charactersEntrance, bytes);
            FileBuffer.putString(sharePackage, bytes);
            FileBuffer.putString(cgv2, bytes);
            FileBuffer.putString(japi, bytes);
            FileBuffer.putString(charactersWeekRankingListByGindex, bytes);
            FileBuffer.putString(charactersTotalRankingListByGindex, bytes);
            FileBuffer.putString(charactersUserVote, bytes);
            FileBuffer.putString(charactersGindexInfos, bytes);
            FileBuffer.putString(charactersInfo, bytes);
            FileBuffer.putString(charactersUserTicket, bytes);
            FileBuffer.putString(charactersTodayVote, bytes);
            // Written as an int to match fileBuffer.readInt() in getData.
            FileBuffer.putInt(isShowSendFriend, bytes);
            FileBuffer.putString(leavingNoteAdd, bytes);
            FileBuffer.putString(creditHistory, bytes);
            // Same empty-instance fallback as scripts: a null advert writes three empty strings.
            if (rechargeAdvert == null)
                rechargeAdvert = new FlowerInfoBean();
            rechargeAdvert.setData(bytes);
            FileBuffer.putBoolean(isHttps, bytes);
            FileBuffer.putString(mxHtml, bytes);
            FileBuffer.putString(virtualShop, bytes);
            FileBuffer.putString(prevention, bytes);
            FileBuffer.putString(payhistory, bytes);
            FileBuffer.putString(signUrl, bytes);
            if (realNameInfoBean == null)
                realNameInfoBean = new RealNameInfoBean();
            realNameInfoBean.setData(bytes);
            FileBuffer.putString(courtesyInfo, bytes);

            int flowerNumSize = rechargeFlowerOrangeRate.size();
            // Count-then-elements, as for tips and goods. Each rate writes its int and then its
            // rate as a string.
            FileBuffer.putInt(flowerNumSize, bytes);
            for (int k = 0; k < flowerNumSize; k++) {
                rechargeFlowerOrangeRate.get(k).saveData(bytes);
            }
            FileBuffer.putString(scoreUrl, bytes);
            FileBuffer.putString(salEngineLink, bytes);
            FileBuffer.putString(wmodDown, bytes);
            FileBuffer.putString(cDomainName, bytes);
            FileBuffer.putString(cgDomainAPI, bytes);
            FileBuffer.putString(urlAllPropNum, bytes);
            FileBuffer.putString(urlPropNum, bytes);
            FileBuffer.putString(urlAccountMoney, bytes);
            FileBuffer.putString(urlCreateOrder, bytes);
            FileBuffer.putString(getPropList, bytes);
            FileBuffer.putString(urlCurrentStoryStatus, bytes);
            FileBuffer.putString(urlInitUserHP, bytes);
            FileBuffer.putString(urlUnlockHP, bytes);
            FileBuffer.putString(urlGetUserHP, bytes);
            FileBuffer.putString(userProfileUrl, bytes);
            FileBuffer.putString(shareFav, bytes);

            // The file is written only after every field has been appended, so a failure anywhere
            // above means no file write from this call.
            FileBuffer.writeBytesToFile(file, bytes);

        } catch (Throwable e) {
            // Every Throwable, including Errors, is printed and swallowed, so callers get no sign
            // that the save failed.
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in setData's order, replacing nested beans and lists with fresh instances
     * rather than reusing the current ones. Fields the file format omits keep their current
     * values. The FileBuffer's read position advances with each call, so every read must stay in
     * sequence.
     */
    public void getData(FileBuffer fileBuffer) {
        try {
            // A new bean is made even when one already exists, so no state from the previous
            // config carries over into it.
            scripts = new ScriptsBean();
            scripts.getData(fileBuffer);
            enableLogout = fileBuffer.readBoolean();
            rollBack = fileBuffer.readString();
            apiBase = fileBuffer.readString();
            apiBaseNew = fileBuffer.readString();
            apiApart = fileBuffer.readString();
            runtimeKey = fileBuffer.readString();
            wapAlipay = fileBuffer.readString();
            androidAlipay = fileBuffer.readString();
            androidSdkAlipay = fileBuffer.readString();
            androidNowpayTrade = fileBuffer.readString();
            androidNowpayNotify = fileBuffer.readString();
            androidNowpayQuery = fileBuffer.readString();
            androidNowpaySingleTrade = fileBuffer.readString();
            androidNowpaySingleNotify = fileBuffer.readString();
            androidNowpaySingleQuery = fileBuffer.readString();
            androidWeixinGenerate = fileBuffer.readString();
            androidWeixinQuery = fileBuffer.readString();
            androidReaderWeixinGenerate = fileBuffer.readString();
            androidReaderWeixinQuery = fileBuffer.readString();
            androidYeeGenerate = fileBuffer.readString();
            androidYeeQuery = fileBuffer.readString();
            androidYeeNotify = fileBuffer.readString();
            androidYeeNotifyV2 = fileBuffer.readString();
            androidYeeCfg = fileBuffer.readString();
            androidYeeCfgV2 = fileBuffer.readString();
            bugDaily = fileBuffer.readString();
            urlWeblog = fileBuffer.readString();
            urlBaseres = fileBuffer.readString();
            urlH5 = fileBuffer.readString();
            urlMonthly1 = fileBuffer.readString();
            urlMonthly2 = fileBuffer.readString();
            htmlIntro = fileBuffer.readString();
            season = fileBuffer.readString();
            guide = fileBuffer.readString();
            cloudUrl = fileBuffer.readString();
            rightUrl = fileBuffer.readString();
            SearchApiUrl = fileBuffer.readString();
            reportUrl = fileBuffer.readString();
            appInfos = new AppInfosBean();
            appInfos.getData(fileBuffer);

            // Restores a list from its count. A stored count of 0, which setData also writes for a
            // null list, yields an empty list rather than null.
            int tipsSize = fileBuffer.readInt();
            tips = new ArrayList<>();
            for (int i = 0; i < tipsSize; i++) {
                tips.add(fileBuffer.readString());
            }
            // Each GoodsBean starts from its placeholder defaults and is then overwritten field by
            // field by its own getData.
            int dataSize = fileBuffer.readInt();
            goods = new ArrayList<>();
            for (int j = 0; j < dataSize; j++) {
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.getData(fileBuffer);
                goods.add(goodsBean);
            }
            // Read here, after goods, because setData writes it at this position.
            callCenterUrl = fileBuffer.readString();
            wmodGame = fileBuffer.readString();
            wmodUser = fileBuffer.readString();
            openToken = fileBuffer.readString();
            openCreate = fileBuffer.readString();
            androidAlipayClientNotify = fileBuffer.readString();
            androidYeepayCfg = fileBuffer.readString();
            androidYeepayNotify = fileBuffer.readString();
            orderQuery = fileBuffer.readString();
            alipayMPage = fileBuffer.readString();
            activeTaskList = fileBuffer.readString();
            activeValues = fileBuffer.readString();
            activeReward = fileBuffer.readString();
            activeConfig = fileBuffer.readString();
            orangeshopGetUserOrangeCount = fileBuffer.readString();
            orangeshopGetFirstChargeEntry = fileBuffer.readString();
            userGetWorksInvestEntry = fileBuffer.readString();
            sensorsServerUrl = fileBuffer.readString();
            sensorsConfigUrl = fileBuffer.readString();
            cdkUrl = fileBuffer.readString();
            allbumurl = fileBuffer.readString();
            shortStory = fileBuffer.readString();
            wwwUrl = fileBuffer.readString();
            userGetWorksActivityEntry = fileBuffer.readString();
            userGuide = fileBuffer.readString();
            static1 = fileBuffer.readString();
            static_bj = fileBuffer.readString();
            apiBaseHttps = fileBuffer.readString();
            apiBaseNewHttps = fileBuffer.readString();
            agreeMent = fileBuffer.readString();
            userPrivate = fileBuffer.readString();
            rewardUser = fileBuffer.readString();
            newPaySendFlowerUrl = fileBuffer.readString();
            newPayGameShopUrl = fileBuffer.readString();
            pendantUrl = fileBuffer.readString();
            charactersEntrance = fileBuffer.readString();
            sharePackage = fileBuffer.readString();
            cgv2 = fileBuffer.readString();
            japi = fileBuffer.readString();
            charactersWeekRankingListByGindex = fileBuffer.readString();
            charactersTotalRankingListByGindex = fileBuffer.readString();
            charactersUserVote = fileBuffer.readString();
            charactersGindexInfos = fileBuffer.readString();
            charactersInfo = fileBuffer.readString();
            charactersUserTicket = fileBuffer.readString();
            charactersTodayVote = fileBuffer.readString();
            // Read as an int, matching setData's putInt for this field.
            isShowSendFriend = fileBuffer.readInt();
            leavingNoteAdd = fileBuffer.readString();
            creditHistory = fileBuffer.readString();
            // A new FlowerInfoBean replaces the old one before its three strings are read.
            rechargeAdvert = new FlowerInfoBean();
            rechargeAdvert.getData(fileBuffer);
            isHttps = fileBuffer.readBoolean();
            mxHtml = fileBuffer.readString();
            virtualShop = fileBuffer.readString();
            prevention = fileBuffer.readString();
            payhistory = fileBuffer.readString();
            signUrl = fileBuffer.readString();
            realNameInfoBean = new RealNameInfoBean();
            realNameInfoBean.getData(fileBuffer);
            courtesyInfo = fileBuffer.readString();
            // Rebuilds the rate list from its count, one RechargeFlowerOrangeRate per entry.
            int listSize = fileBuffer.readInt();
            rechargeFlowerOrangeRate = new ArrayList<>();
            for (int k = 0; k < listSize; k++) {
                RechargeFlowerOrangeRate flowerOrangeRate = new RechargeFlowerOrangeRate();
                flowerOrangeRate.getData(fileBuffer);
                rechargeFlowerOrangeRate.add(flowerOrangeRate);
            }
            scoreUrl = fileBuffer.readString();
            salEngineLink = fileBuffer.readString();
            wmodDown = fileBuffer.readString();
            cDomainName = fileBuffer.readString();
            cgDomainAPI = fileBuffer.readString();
            urlAllPropNum = fileBuffer.readString();
            urlPropNum = fileBuffer.readString();
            urlAccountMoney = fileBuffer.readString();
            urlCreateOrder = fileBuffer.readString();
            getPropList = fileBuffer.readString();
            urlCurrentStoryStatus = fileBuffer.readString();
            urlInitUserHP = fileBuffer.readString();
            urlUnlockHP = fileBuffer.readString();
            urlGetUserHP = fileBuffer.readString();
            userProfileUrl = fileBuffer.readString();
            shareFav = fileBuffer.readString();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Nested bean with four strings, all defaulting to "", serialised in the same order (ver, url,
     * md5, limitVer) in the Parcel and the file.
     */
    public static class ScriptsBean extends DataBase implements Parcelable {

        @SerializedName(value = "ver")
        public String ver = "";
        @SerializedName(value = "url")
        public String url = "";
        @SerializedName(value = "md5")
        public String md5 = "";

        public ScriptsBean() {
        }

        /**
         * Declared after the constructor, but it is still the fourth value in every serial form.
         */
        @SerializedName(value = "limit_ver")
        public String limitVer = "";


        /**
         * Used only by CREATOR. Reads the four strings in writeToParcel's order.
         */
        protected ScriptsBean(Parcel in) {
            ver = in.readString();
            url = in.readString();
            md5 = in.readString();
            limitVer = in.readString();
        }

        public static final Creator<ScriptsBean> CREATOR = new Creator<ScriptsBean>() {
            @Override
            public ScriptsBean createFromParcel(Parcel in) {
                return new ScriptsBean(in);
            }

            @Override
            public ScriptsBean[] newArray(int size) {
                return new ScriptsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ver);
            dest.writeString(url);
            dest.writeString(md5);
            dest.writeString(limitVer);
        }

        /**
         * File-form writer called from DWebConfig.setData. getData below must read the same four
         * strings in the same order.
         */
        public void saveData(List<Byte> outDataList) {
            FileBuffer.putString(ver, outDataList);
            FileBuffer.putString(url, outDataList);
            FileBuffer.putString(md5, outDataList);
            FileBuffer.putString(limitVer, outDataList);
        }

        public void getData(FileBuffer inDataBytes) {
            ver = inDataBytes.readString();
            url = inDataBytes.readString();
            md5 = inDataBytes.readString();
            limitVer = inDataBytes.readString();
        }
    }

    /**
     * Nested bean with three strings. Unlike ScriptsBean and GoodsBean, its file writer is named
     * setData, while getData reads.
     */
    public static class AppInfosBean extends DataBase implements Parcelable {

        @SerializedName(value = "ver")
        public String ver = "";
        @SerializedName(value = "url")
        public String url = "";
        @SerializedName(value = "url2")
        public String url2 = "";

        protected AppInfosBean(Parcel in) {
            ver = in.readString();
            url = in.readString();
            url2 = in.readString();
        }

        public AppInfosBean() {
        }


        public static final Creator<AppInfosBean> CREATOR = new Creator<AppInfosBean>() {
            @Override
            public AppInfosBean createFromParcel(Parcel in) {
                return new AppInfosBean(in);
            }

            @Override
            public AppInfosBean[] newArray(int size) {
                return new AppInfosBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ver);
            dest.writeString(url);
            dest.writeString(url2);
        }

        /**
         * Writes ver, url and url2. DWebConfig.setData calls it right after reportUrl.
         */
        public void setData(List<Byte> outBytes) {
            FileBuffer.putString(ver, outBytes);
            FileBuffer.putString(url, outBytes);
            FileBuffer.putString(url2, outBytes);
        }

        /**
         * Reads the three strings back in setData's order.
         */
        public void getData(FileBuffer inDataBytes) {
            ver = inDataBytes.readString();
            url = inDataBytes.readString();
            url2 = inDataBytes.readString();
        }
    }

    /**
     * One purchasable item. The initializers are placeholder values that remain visible whenever a
     * source never assigns the field, for example when a JSON entry lacks the key.
     */
    public static class GoodsBean extends DataBase implements Parcelable {

        @SerializedName(value = "name")
        public String name = "商品读取失败";
        /**
         * The default price 99999 stays only if no source sets price.
         */
        @SerializedName(value = "price")
        public int price = 99999;
        @SerializedName(value = "desc")
        public String desc = "商品信息读取失败";
        @SerializedName(value = "short_desc")
        public String shortDesc = "商品信息读取失败";
        @SerializedName(value = "goods_id")
        public String goodsId = "-1";
        @SerializedName(value = "sort")
        public String sort = "100";
        /**
         * No initializer. The no-arg constructor sets 1, while the Parcel and file readers take
         * the stored value.
         */
        @SerializedName(value = "type")
        public int type;
        /**
         * Starts empty. saveData also replaces a null list with an empty one before counting it.
         */
        @SerializedName(value = "gift_list")
        public List<BasketGiftBean> giftList = new ArrayList<>();
        @SerializedName(value = "gift_msg")
        public String giftMsg = "";
        @SerializedName(value = "vote_package")
        public String votePackage = "";
        @SerializedName(value = "reward_img")
        public String rewardImg = "";
        @SerializedName(value = "reward_msg")
        public String rewardMsg = "";


        public GoodsBean() {
            type = 1;
        }

        /**
         * Reads the eleven scalar fields, then the gift list last, mirroring writeToParcel. A null
         * gift list round-trips as null.
         */
        protected GoodsBean(Parcel in) {
            name = in.readString();
            price = in.readInt();
            desc = in.readString();
            shortDesc = in.readString();
            goodsId = in.readString();
            sort = in.readString();
            type = in.readInt();
            giftMsg = in.readString();
            votePackage = in.readString();
            rewardImg = in.readString();
            rewardMsg = in.readString();
            giftList = in.createTypedArrayList(BasketGiftBean.CREATOR);
        }

        /**
         * Stores the given giftList reference as is, which may be null. The four extra strings are
         * set to "" just like their initializers.
         */
        public GoodsBean(String name, int price, String desc, String shortDesc, String goodsId, String sort, int type,
                         List<BasketGiftBean> giftList) {
            this.name = name;
            this.price = price;
            this.desc = desc;
            this.shortDesc = shortDesc;
            this.goodsId = goodsId;
            this.sort = sort;
            this.type = type;
            this.giftList = giftList;
            giftMsg = "";
            votePackage = "";
            rewardImg = "";
            rewardMsg = "";
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(price);
            dest.writeString(desc);
            dest.writeString(shortDesc);
            dest.writeString(goodsId);
            dest.writeString(sort);
            dest.writeInt(type);
            dest.writeString(giftMsg);
            dest.writeString(votePackage);
            dest.writeString(rewardImg);
            dest.writeString(rewardMsg);
            dest.writeTypedList(giftList);
        }

        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };

        /**
         * File-form writer: eleven scalar values, then the gift count and each gift. For example,
         * two gifts add a count of 2 followed by three strings per gift.
         */
        public void saveData(List<Byte> listData) {
            FileBuffer.putString(name, listData);
            FileBuffer.putInt(price, listData);
            FileBuffer.putString(desc, listData);
            FileBuffer.putString(shortDesc, listData);
            FileBuffer.putString(goodsId, listData);
            FileBuffer.putString(sort, listData);
            FileBuffer.putInt(type, listData);
            FileBuffer.putString(giftMsg, listData);
            FileBuffer.putString(votePackage, listData);
            FileBuffer.putString(rewardImg, listData);
            FileBuffer.putString(rewardMsg, listData);

            // Guarantees a count can always be written. As a side effect this item keeps the new
            // empty list.
            if (giftList == null)
                giftList = new ArrayList<>();
            int listSize = giftList.size();
            FileBuffer.putInt(listSize, listData);
            for (int i = 0; i < listSize; i++) {
                giftList.get(i).saveData(listData);
            }
        }

        /**
         * Reads in saveData's order and always builds a new gift list, so the item never shares
         * the previous list.
         */
        public void getData(FileBuffer inBytes) {
            name = inBytes.readString();
            price = inBytes.readInt();
            desc = inBytes.readString();
            shortDesc = inBytes.readString();
            goodsId = inBytes.readString();
            sort = inBytes.readString();
            type = inBytes.readInt();

            giftMsg = inBytes.readString();
            votePackage = inBytes.readString();
            rewardImg = inBytes.readString();
            rewardMsg = inBytes.readString();

            int bytesSize = inBytes.readInt();
            giftList = new ArrayList<>();
            for (int i = 0; i < bytesSize; i++) {
                BasketGiftBean giftBean = new BasketGiftBean();
                giftBean.getData(inBytes);
                giftList.add(giftBean);
            }
        }

        /**
         * Lists only the first seven scalars and the gifts. giftMsg, votePackage, rewardImg and
         * rewardMsg are left out.
         */
        @Override
        public String toString() {
            return "GoodsBean{" +
                    "name='" + name + '\'' +
                    ", price=" + price +
                    ", desc='" + desc + '\'' +
                    ", shortDesc='" + shortDesc + '\'' +
                    ", goodsId='" + goodsId + '\'' +
                    ", sort='" + sort + '\'' +
                    ", type=" + type +
                    ", giftList=" + giftList +
                    '}';
        }

        /**
         * One gift entry with three strings, all defaulting to "", stored in the same order (url,
         * desc, name) in both serial forms.
         */
        public static class BasketGiftBean extends DataBase implements Parcelable {

            @SerializedName(value = "gift_url")
            public String giftUrl = "";
            @SerializedName(value = "gift_desc")
            public String giftDesc = "";
            public String giftName = "";


            protected BasketGiftBean(Parcel in) {
                giftUrl = in.readString();
                giftDesc = in.readString();
                giftName = in.readString();
            }

            public BasketGiftBean() {

            }


            public static final Creator<BasketGiftBean> CREATOR = new Creator<BasketGiftBean>() {
                @Override
                public BasketGiftBean createFromParcel(Parcel in) {
                    return new BasketGiftBean(in);
                }

                @Override
                public BasketGiftBean[] newArray(int size) {
                    return new BasketGiftBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(giftUrl);
                dest.writeString(giftDesc);
                dest.writeString(giftName);
            }

            /**
             * Omits giftName from the text.
             */
            @Override
            public String toString() {
                return "BasketGiftBean{" +
                        "giftUrl='" + giftUrl + '\'' +
                        ", giftDesc='" + giftDesc + '\'' +
                        '}';
            }

            /**
             * Called once per gift from GoodsBean.saveData, after the gift count.
             */
            public void saveData(List<Byte> listData) {
                FileBuffer.putString(giftUrl, listData);
                FileBuffer.putString(giftDesc, listData);
                FileBuffer.putString(giftName, listData);
            }

            public void getData(FileBuffer inBytes) {
                giftUrl = inBytes.readString();
                giftDesc = inBytes.readString();
                giftName = inBytes.readString();
            }
        }
    }


    /**
     * Two strings defaulting to "" in the no-arg constructor. The empty instance that
     * DWebConfig.setData creates for a null field therefore writes two empty strings.
     */
    public static class RealNameInfoBean extends DataBase implements Parcelable {

        @SerializedName(value = "default_name")
        public String defaultName;
        @SerializedName(value = "default_id")
        public String defaultId;

        public RealNameInfoBean() {
            defaultName = "";
            defaultId = "";
        }

        protected RealNameInfoBean(Parcel in) {
            defaultName = in.readString();
            defaultId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(defaultName);
            dest.writeString(defaultId);
        }


        /**
         * Writer for the file form, despite its name. getData reads the same two strings in this
         * order.
         */
        public void setData(List<Byte> list) {
            FileBuffer.putString(defaultName, list);
            FileBuffer.putString(defaultId, list);
        }

        public void getData(FileBuffer fileBuffer) {
            defaultName = fileBuffer.readString();
            defaultId = fileBuffer.readString();
        }

        public static final Creator<RealNameInfoBean> CREATOR = new Creator<RealNameInfoBean>() {
            @Override
            public RealNameInfoBean createFromParcel(Parcel in) {
                return new RealNameInfoBean(in);
            }

            @Override
            public RealNameInfoBean[] newArray(int size) {
                return new RealNameInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Advert bean whose type is a String, unlike the int type in GoodsBean. The no-arg constructor
     * sets all three strings to "".
     */
    public static class FlowerInfoBean extends DataBase implements Parcelable {

        @SerializedName(value = "img_url")
        public String img_url;
        @SerializedName(value = "jump_url")
        public String jump_url;
        @SerializedName(value = "type")
        public String type;

        public FlowerInfoBean() {
            img_url = "";
            jump_url = "";
            type = "";
        }


        protected FlowerInfoBean(Parcel in) {
            img_url = in.readString();
            jump_url = in.readString();
            type = in.readString();
        }

        /**
         * Writes img_url, jump_url and type. DWebConfig.setData calls it after creditHistory.
         */
        public void setData(List<Byte> list) {
            FileBuffer.putString(img_url, list);
            FileBuffer.putString(jump_url, list);
            FileBuffer.putString(type, list);
        }

        public void getData(FileBuffer buffer) {
            img_url = buffer.readString();
            jump_url = buffer.readString();
            type = buffer.readString();
        }

        public static final Creator<FlowerInfoBean> CREATOR = new Creator<FlowerInfoBean>() {
            @Override
            public FlowerInfoBean createFromParcel(Parcel in) {
                return new FlowerInfoBean(in);
            }

            @Override
            public FlowerInfoBean[] newArray(int size) {
                return new FlowerInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img_url);
            dest.writeString(jump_url);
            dest.writeString(type);
        }
    }


    /**
     * Pairs a flower count with a rate. The fields are private with plain accessors, and Gson
     * still fills them from flower_num and rate.
     */
    public static class RechargeFlowerOrangeRate extends DataBase implements Parcelable {

        @SerializedName(value = "flower_num")
        private int flowerNum;
        @SerializedName(value = "rate")
        private double rate;

        /**
         * Reads the int and the double in writeToParcel's order.
         */
        protected RechargeFlowerOrangeRate(Parcel in) {
            flowerNum = in.readInt();
            rate = in.readDouble();
        }

        public RechargeFlowerOrangeRate() {
        }

        public int getFlowerNum() {
            return flowerNum;
        }

        public void setFlowerNum(int flowerNum) {
            this.flowerNum = flowerNum;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public static final Creator<RechargeFlowerOrangeRate> CREATOR = new Creator<RechargeFlowerOrangeRate>() {
            @Override
            public RechargeFlowerOrangeRate createFromParcel(Parcel in) {
                return new RechargeFlowerOrangeRate(in);
            }

            @Override
            public RechargeFlowerOrangeRate[] newArray(int size) {
                return new RechargeFlowerOrangeRate[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(flowerNum);
            dest.writeDouble(rate);
        }

        /**
         * The rate is stored as its decimal text, for example 0.85 becomes "0.85". Java's
         * double-to-string conversion gives a text that parses back to the same double.
         */
        public void saveData(List<Byte> list) {
            FileBuffer.putInt(flowerNum, list);
            FileBuffer.putString(rate + "", list);
        }

        public void getData(FileBuffer buffer) {
            flowerNum = buffer.readInt();
            // Parses the stored text. Text that is not a number throws NumberFormatException,
            // which reaches the catch in DWebConfig.getData and stops the load there.
            rate = Double.parseDouble(buffer.readString());
        }
    }


}
