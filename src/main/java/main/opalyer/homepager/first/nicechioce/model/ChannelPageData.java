/*
 * Collects what one channel page shows: ad lists, editor and welfare blocks, several banners,
 * rank, style and header sections, a channel game group, album banners, tags and catalog state. It
 * also holds a sort position and load and refresh flags. Only five fields carry SerializedName
 * keys; Gson binds the others, if at all, by their own names. It does not extend DataBase, unlike
 * most models here.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.homepager.first.newchannelhall.bean.ActiveData;
import main.opalyer.homepager.first.newchannelhall.bean.BannerItem;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelPageState;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelResultPair;
import main.opalyer.homepager.first.newchannelhall.bean.GameGroup;
import main.opalyer.homepager.first.newchannelhall.bean.GameList;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;
import main.opalyer.homepager.first.newchannelhall.bean.RankData;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;

public class ChannelPageData {
    public int sortOrder;
    public boolean loaded = false;
    public boolean refreshing = false;


    @SerializedName("s_id")
    public List<AdItem> sItems = new ArrayList<>();


    @SerializedName("editor_tid")
    public TemplateInfo editorInfo = new TemplateInfo();


    @SerializedName("welfare_ad")
    public WelfareAd welfareAd = new WelfareAd() ;

    /**
     * Fields from here to headerInfo, and floatInfo, have no initializer, so they stay null until
     * assigned and readers must check them; the initialized fields are non-null after construction
     * unless overwritten.
     */
    public GameList bannerInfo ;

    public BannerItem extraGroup;

    public UpdateData iconInfo;

    public RecommendData2 rankInfo;

    public NewUserAward styleInfo;


    public ActiveData midBanner;
    public ActiveData topBanner;

    public ActiveData bottomBanner;


    public RankData headerInfo;


    /**
     * Starts as an empty ChannelGroup whose paging state begins at page 1, unlocked and not over.
     */
    public ChannelGroup channelGroup = new ChannelGroup();

    public GameGroup floatInfo;

    @SerializedName("a_ad")
    public List<AdItem> aAds = new ArrayList<>();

    @SerializedName("album_list")
    public List<AlbumBanner> albumList = new ArrayList<>();

    private List<PageData> pageItems = new ArrayList<>();

    public List<CategoryTag> tags = new ArrayList<>();

    public ChannelPageState catalog = new ChannelPageState();


    public ChannelResultPair extraInfo = new ChannelResultPair();
}
