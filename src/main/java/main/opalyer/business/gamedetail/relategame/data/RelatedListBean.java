/*
 * Gson maps one related game onto this object by the JSON keys in its annotations. It holds the
 * game's gindex, name, author id and name, the full cover URL, and the word, flower and fv_times
 * counts, all kept as strings. Three booleans carry the fine, classic and completed flags. check()
 * only defers to DataBase.
 */
package main.opalyer.business.gamedetail.relategame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Describe: 关联游戏实体
 */
public class RelatedListBean extends DataBase {

    // 游戏专属id
    @SerializedName("gindex")
    public String gindex;
    // 游戏名字
    @SerializedName("gname")
    public String gname;
    // （精品）是否精品
    @SerializedName("if_fine")
    public boolean ifFine;
    // (经典)是否经典
    @SerializedName("if_classic")
    public boolean ifClassic;
    // （完结） 是否完结
    @SerializedName("if_complate")
    public boolean ifComplate;
    // 作者id
    @SerializedName("author_uid")
    public String authorUid;
    // 封面真实url全路径
    @SerializedName("real_thumb")
    public String realThumb;
    // 游戏字数
    @SerializedName("release_word_sum")
    public String releaseWordSum;
    // 游戏总鲜花数
    @SerializedName("flower")
    public String flower;
    // 作者名称
    @SerializedName("author_uname")
    public String authorUname;
    @SerializedName("fv_times")
    public String fvTimes;

    @Override
    public void check() {
        super.check();
    }
}
