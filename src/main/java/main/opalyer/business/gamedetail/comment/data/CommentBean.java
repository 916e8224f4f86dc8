/*
 * Holds one game comment with its author details, badges, display colours and nested replies.
 * Instances come from three paths: a JSON constructor that reads a server comment object, a
 * message-only constructor that leaves everything else at defaults, and a field constructor that
 * builds a comment from given values plus the logged-in user held in MyApplication. The Gson
 * annotations name keys that the JSON constructor does not always use. Field initializers,
 * including those declared below the constructors, run before any constructor body, so the lists
 * and the style object always start non-null.
 */
package main.opalyer.business.gamedetail.comment.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;
import main.opalyer.business.gamedetail.detail.data.WearBadgeBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentBean extends DataBase implements Serializable
{
    public String gameAuthorUid ; // 游戏作者的用户id
    public int authorAassistant = 0 ; // 是否是作者助理发的评论  0 否  1 是
    public boolean isAuthorAassistantLoginUser ; // 评论项是否是登录游戏作者发的评论
    @SerializedName(value = "runtime")
    public String runtime = "";
    @SerializedName(value = "cid")
    public int cid ; // 评论Id，同时也是唯一Id
    @SerializedName(value = "uid")
    public int uid ;  // 评论者Id
    @SerializedName(value = "gindex")
    public int gindex ; // 游戏序列Id
    @SerializedName(value = "username")
    public String username = ""; // 用户名
    @SerializedName(value = "add_time")
    public long addTime ; // 添加评论时间 时间戳
    @SerializedName(value = "content")
    public String content = "" ; // 评论内容
    public String msgInfo ;
    @SerializedName(value = "device_type")
    public String deviceType ; // 手机类型
    @SerializedName(value = "avatar")
    public String avatar ; // 用户头像
    @SerializedName(value = "give_flower")
    public int giveFlower ; // 赠送的鲜花数量
    @SerializedName(value = "wild_flower_count")
    public int giveWildFlower ; // 赠送的野花数量
    @SerializedName(value = "count")
    public String count ;
    @SerializedName(value = "author_flag")
    public int authorFlag ;  // 作者等级
   @SerializedName(value = "client_vip")
    public int clientVip ; // VIP 等级
    @SerializedName(value = "silver_vip")
    public int silverVip ; //  银色会员等级
    @SerializedName(value = "user_level_dsp")
    public int userLevelDsp ; // 游戏等级
    @SerializedName(value = "super_title")
    public String superTitle = "" ; // 级别称谓
    @SerializedName(value = "super_lv")
    public int superLv ; //  神话级别
    @SerializedName(value = "praise_times")
    public int praiseTimes ; // 点赞赞赏次数
    @SerializedName(value = "trample_times")
    public int trampleTimes ; // 踩踏.. 次数
    @SerializedName(value = "status")
    public int status ; // 状态
    public boolean isBlack = false ;
    public boolean isDElete = false ;
    @SerializedName(value = "author_follow_comment_type")
    public int authorFollowCommentType ; // 评论类型（ 3 代表作者助理的评论）
    public String systemWearBadge ;
    public String gameWearBadge ;
    @SerializedName(value = "comment_author")
    public int commentAuthor ;
    @SerializedName(value = "dialog_flag")
    public boolean dialogFlag ;
public List<PlayGameBadge> mCurrentBadges = new ArrayList<>() ;
    /**
     * Plain fields are read with opt getters, so a missing key yields 0, false or an empty string
     * rather than throwing. For example, an absent type_id sets typeId to an empty string,
     * replacing its initial "0". The text comes from key comment and authorFlag from author_level,
     * not from the keys the annotations name.
     */
    public CommentBean(JSONObject jsonObject) {
        cid = jsonObject.optInt("cid");
        uid = jsonObject.optInt("uid");
        gindex = jsonObject.optInt("gindex");
        username = jsonObject.optString("username");
        addTime = jsonObject.optLong("add_time");
        content = jsonObject.optString("comment");
        authorFlag = jsonObject.optInt("author_level");
        avatar = jsonObject.optString("avatar");
        userLevelDsp = jsonObject.optInt("user_level_dsp");
        superTitle = jsonObject.optString("super_title");
        superLv = jsonObject.optInt("super_lv");
        praiseTimes = jsonObject.optInt("praise_times");
        trampleTimes = jsonObject.optInt("trample_times");
        status = jsonObject.optInt("status");
        giveWildFlower = jsonObject.optInt("wild_flower_count");
        authorFollowCommentType = jsonObject.optInt("author_follow_comment_type");
        giveFlower = jsonObject.optInt("give_flower");
        runtime = jsonObject.optString("runtime");
        sectBadge = jsonObject.optString("sect_badge") ;
        // Type 3 marks an author-assistant comment; it is the only case in which this constructor
        // sets authorAassistant to 1.
        if (authorFollowCommentType == 3 ){
            authorAassistant = 1 ;
        }
        if (jsonObject.optString("device_type") != null){
            deviceType = jsonObject.optString("device_type");
        }
        JSONObject medalListsObject = jsonObject.optJSONObject("medal_lists") ;
        JSONArray jsonArray = jsonObject.optJSONArray("user_game_badge") ;
        // Each user_game_badge entry becomes a PlayGameBadge, appended in array order; an absent
        // or empty array leaves mCurrentBadges empty.
        if (jsonArray != null) {
            if (jsonArray.length() != 0){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject trueRankObject = jsonArray.optJSONObject(i);
                    PlayGameBadge playGameBadge = new PlayGameBadge(trueRankObject) ;
                    mCurrentBadges.add(playGameBadge);
                }
            }
        }
        typeId = jsonObject.optString("type_id") ;
        // A null medal_lists leaves both badge beans and both big_pic strings null.
        getBadge(medalListsObject) ;
       try {
           pendantImage = jsonObject.optString("pendant_image") ;
           } catch (Exception e) {
           e.printStackTrace();
       }

       // These reads sit in separate try blocks, so a block that throws still lets the later
       // groups be read.
       try {
           userLevel = jsonObject.optInt("user_level");
           invest = jsonObject.optInt("invest");
       }catch (Exception e)
       {
           e.printStackTrace();
       }
        try
        {
            praiseStatus = jsonObject.optBoolean("praise_status");
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            commentAuthor = jsonObject.optInt("comment_author");
            count = jsonObject.optString("count");
            dialogFlag = jsonObject.optBoolean("dialog_flag", false);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Replaces the initializer's object so the colours come only from comment_settings;
        // setData returns early on null, leaving all four colours null.
        commentSetting = new CommentSetting() ;
        try
        {
            JSONObject object = jsonObject.optJSONObject("comment_settings");
            commentSetting.setData(object);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // 子回复
        try
        {
            // If child_comments is missing, length() on the null array throws inside this block
            // and the catch leaves the reply list empty. A present array gives one CommentChild
            // for each entry, and a null entry gives a child with empty strings.
            commentChildBeans = new ArrayList<>();
            JSONArray jsonArray1 = jsonObject.optJSONArray("child_comments");
            for (int i = 0 ; i < jsonArray1.length() ; i++)
            {
                JSONObject childJObject = jsonArray1.optJSONObject(i);
                CommentChild commentChild = new CommentChild(childJObject);
                commentChildBeans.add(commentChild);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Builds the system and game wear badges from medal_lists, running each bean's check and
     * keeping its big_pic value for display. Either part may be absent independently of the other.
     */
    private void getBadge(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        JSONObject system = jsonObject.optJSONObject("system");
        JSONObject game = jsonObject.optJSONObject("game");

        if (system != null) {
            systemBadge = new WearBadgeBean(system);
            systemBadge.check();
            systemWearBadge = system.optString("big_pic");
        }

        if (game != null) {
            gameBadge = new WearBadgeBean(game);
            gameBadge.check();
            gameWearBadge = game.optString("big_pic");
        }
    }

    /**
     * Only msgInfo is set; every other field keeps its declared default, such as an empty username
     * and content and a typeId of "0".
     */
    public CommentBean(String msgInfo) {
        this.msgInfo = msgInfo;
    }
    public WearBadgeBean systemBadge ;
    public WearBadgeBean gameBadge ;
    @SerializedName(value = "pendant_image")
    public String pendantImage = "" ; // 用户挂件

    /**
     * 用户等级
     */
    @SerializedName(value = "user_level")
    public int userLevel = 0 ;

    @SerializedName(value = "invest")
    public int invest = 0 ;

    /**
     * 点赞赞赏按钮的状态
     */
    @SerializedName(value = "praise_status")
    public boolean praiseStatus = false ;

    /**
     * 神评标识
     */
    public int praiseTopNu = 0 ;
    /**
     * 楼层评论数
     */
    public int commCount  ;

    /**
     * 是否展示全部子回复
     */
    public boolean isShowAll = false ;

    /**
     * Initialized before any constructor body runs. The JSON and field constructors each replace
     * it, while the msgInfo constructor keeps this instance.
     */
    public CommentSetting commentSetting = new CommentSetting() ; // 评论样式
    public List<CommentChild> commentChildBeans = new ArrayList<>() ; // 子回复
    /**
     * 评论类型
     */
    @SerializedName(value = "type_id")
    public String typeId = "0" ;

    /**
     * 点赞次数
     */
    @SerializedName(value = "praise_number")
    public int praiseNumber = 0 ;

    /**
     * 是否对游戏点赞
     */
    @SerializedName(value = "praise_my")
    public int praiseMy = 0 ;

    /**
     * 上色楼层
     */
    public int finePoint = 0 ;
    /**
     * 行号
     */
    public int lintCount = 0 ;

    @SerializedName(value = "sect_badge")
    public String sectBadge ;

    /**
     * Colour strings that style a comment; setData copies all four straight from the server object
     * with no parsing or checks.
     */
    public static class CommentSetting implements Serializable
    {
        @SerializedName(value = "username_color")
        public String usernameColor ;  // 用户名颜色
        @SerializedName(value = "content_color")
        public String contentColor ;  // 评论内容颜色
        @SerializedName(value = "background_color")
        public String backgroundColor ;  // 帖子背景颜色
        @SerializedName(value = "border_color")
        public String borderColor ;  // 帖子边框颜色
        public void setData(JSONObject object){
         if (object == null){
             return;
         }
            usernameColor = object.optString("username_color");
            contentColor = object.optString("content_color");
            backgroundColor = object.optString("background_color");
            borderColor = object.optString("border_color");
        }
    }

    /**
     * Only delegates to DataBase.check; no field of this class is validated here.
     */
    @Override
    public void check() {
        super.check();
    }

    /**
     * Builds a comment from supplied values and takes the author identity from the current login
     * state. Praise state is reset and the style object starts empty.
     */
    public CommentBean(int cid, int gindex, long addTime, int giveFlower, String content,
                       String deviceType, String avatar, int giveWildFlower, String[] systemBadge,
                       String runtime, String pendantImage, int userLevel)
    {
        this.cid = cid;
        this.gindex = gindex;
        this.addTime = addTime;
        this.giveFlower = giveFlower;
        this.content = content;
        this.deviceType = deviceType;
        this.avatar = avatar;
        this.giveWildFlower = giveWildFlower;
        this.runtime = runtime;
        this.pendantImage = pendantImage;
        this.userLevel = userLevel;
        // Index 0 is the system badge picture and index 1 the game one, so a non-null array needs
        // at least two entries.
        if (systemBadge != null)
        {
            this.systemWearBadge = systemBadge[0];
            this.gameWearBadge = systemBadge[1];
        }

        try
        {
            // A logged-in user's nickName is preferred over userName. Author, angel and uid are
            // parsed from strings, and userLevelDsp is tatolmoney plus one, so a total of 4 shows
            // as level 5.
            if (MyApplication.userData.login.isLogin)
                    {
                        if (TextUtils.isEmpty(MyApplication.userData.login.nickName))
                        {
                            this.username = MyApplication.userData.login.userName;
                        } else
                        {
                            this.username = MyApplication.userData.login.nickName;
                        }
                        this.authorFlag = Integer.parseInt(MyApplication.userData.login.author);
                        this.clientVip = MyApplication.userData.login.phoneVip;
                        this.silverVip = Integer.parseInt(MyApplication.userData.login.angel);
                        this.userLevelDsp = MyApplication.userData.login.tatolmoney + 1;
                        this.uid = Integer.parseInt(MyApplication.userData.login.uid);
                        if (MyApplication.userData.login.isAssistant){
                            authorAassistant = 1 ;
                        }
                    } else
                    {
                        // A logged-out user gets the nickname if one is set, otherwise the
                        // placeholder string, with all ranks zeroed; uid stays 0.
                        if (!TextUtils.isEmpty(MyApplication.userData.login.nickName))
                        {
                            this.username = MyApplication.userData.login.nickName;
                        }
                        if (TextUtils.isEmpty(username))
                        {
                            username = ResourceUtil.getString2(R.string.un_name_phone);
                        }
                        this.authorFlag = 0;
                        this.clientVip = 0;
                        this.silverVip = 0;
                    }
        } catch (Exception e)
        {
            // Any failure above, such as a non-numeric author string, replaces the username
            // already set with the placeholder and zeroes the ranks. uid and userLevelDsp keep
            // whatever was assigned before the throw.
            this.username = ResourceUtil.getString2(R.string.un_name_phone);
            this.authorFlag = 0;
            this.clientVip = 0;
            this.silverVip = 0;
            e.printStackTrace();
        }
        this.praiseStatus = false;
        this.praiseTimes = 0;
        commentSetting = new CommentSetting() ;
    }
}
