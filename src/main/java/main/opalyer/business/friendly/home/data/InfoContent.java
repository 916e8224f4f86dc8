package main.opalyer.business.friendly.home.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

/**
 * A user's profile as shown to others (get_new_userinfo_by_uid). The names are those the profile
 * page sends back in all_profile.
 */
public class InfoContent extends DataBase implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("uname")
    public String uname;
    @SerializedName("username")
    public String userName;
    @SerializedName("user_img")
    public String userImg;
    /** "1" once the nickname has been set, "0" before. */
    @SerializedName("nickname_set")
    public String nickNameSet;
    /** Renames left. */
    @SerializedName("rename_count")
    public int renameCount;
    /** yyyyMMdd. */
    @SerializedName("birth")
    public String birth;
    @SerializedName("sex")
    public String sex;
    @SerializedName("post_bar")
    public String postBar;
    @SerializedName("seat_of")
    public String seatOf;
    @SerializedName("qq")
    public String qq;
    @SerializedName("qq_group")
    public String qqGroup;
    @SerializedName("micro_blog_id")
    public String microBlogId;
    @SerializedName("we_chat")
    public String weChat;
    @SerializedName("last_login_date")
    public String lastLoginDate;
    /** Each *State is "1" when the item is shown to others, "0" when hidden. */
    @SerializedName("birth_state")
    public String birthState;
    @SerializedName("post_bar_state")
    public String postBarState;
    @SerializedName("seat_of_state")
    public String seatOfState;
    @SerializedName("qq_state")
    public String qqState;
    @SerializedName("qq_group_state")
    public String qqGroupState;
    @SerializedName("micro_blog_id_state")
    public String microBlogIdState;
    @SerializedName("we_chat_state")
    public String weChatState;
    @SerializedName("login_time_state")
    public String loginTimeState;
    @SerializedName("phone_num_state")
    public String phoneNumState;
    @SerializedName("tel")
    public String tel;
    @SerializedName("age")
    public int age;
    @SerializedName("regdate")
    public String regdate;
    @SerializedName("editor_flag")
    public String editorFlag;
    @SerializedName("author_level")
    public String authorLevel;
    @SerializedName("author_wiki")
    public String authorWiki;
    @SerializedName("pendant_image")
    public String pendantImage;

    /**
     * One period of the author's score (an entry of "author_score_log").
     */
    public static class DataBean extends DataBase implements Serializable {
        public int baseNum;
        public int cycleNum;
        public int cycleDate;
        public String cycleShow;
        public int authorScore;
    }
}
