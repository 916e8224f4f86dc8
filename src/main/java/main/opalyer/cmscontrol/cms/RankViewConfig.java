/*
 * Holds the settings for a three-entry ranking display as public string pairs. Each ...Key field
 * names an incoming key, and the matching value field holds a default that is shown until it is
 * overwritten. setRankField is the one write path: it routes an incoming key and value to the
 * value field whose key string is equal. Both kinds of field are public and mutable, so callers
 * read values directly and can even change which key string maps to a field.
 */
package main.opalyer.cmscontrol.cms;

import main.opalyer.Data.DataBase;

public class RankViewConfig extends DataBase {

    /**
     * Key strings are matched exactly and case-sensitively in setRankField. Ranks 3, 2 and 1 each
     * repeat the same five-field pattern.
     */
    public String isRankKey = "isRank";
    public String rankTitleKey = "ranktitle";
    public String rank3IvKey = "cms_game_iv_rank3";
    public String rank3RewardKey = "cms_game_reward_rank3";
    public String rank3NameTvKey = "cms_game_name_tv_rank3";
    public String rank3AuthorNameTvKey = "cms_game_author_name_tv_rank3";
    public String rank3WordTvKey = "cms_game_word_tv_rank3";
    public String rank2IvKey = "cms_game_iv_rank2";
    public String rank2RewardKey = "cms_game_reward_rank2";
    public String rank2NameTvKey = "cms_game_name_tv_rank2";
    public String rank2AuthorNameTvKey = "cms_game_author_name_tv_rank2";
    public String rank2WordTvKey = "cms_game_word_tv_rank2";
    public String rank1IvKey = "cms_game_iv_rank1";
    public String rank1RewardKey = "cms_game_reward_rank1";
    public String rank1NameTvKey = "cms_game_name_tv_rank1";
    public String rank1AuthorNameTvKey = "cms_game_author_name_tv_rank1";
    public String rank1WordTvKey = "cms_game_word_tv_rank1";
    public String onclickKey = "onclick";

    /**
     * These defaults stay in place for any key that setRankField never receives.
     */
    public String isRank = "true";
    public String rankTitle = "890193";
    public String rank3Iv = "http://pic.images.example/title/dc9bf746db65b87de6a522da79f9e445_26.jpg";
    public String rank3Reward = "5000元奖金";
    public String rank3NameTv = "我在文字游戏的游戏里学游戏";
    public String rank3AuthorNameTv = "示例作者";
    public String rank3WordTv = "\ue61010.0万";
    public String rank2Iv = "http://pic.images.example/title/dc9bf746db65b87de6a522da79f9e445_26.jpg";
    public String rank2Reward = "5000元奖金";
    public String rank2NameTv = "我在文字游戏的游戏里学游戏";
    public String rank2AuthorNameTv = "示例作者";
    public String rank2WordTv = "\ue61010.0万";
    public String rank1Iv = "http://pic.images.example/title/dc9bf746db65b87de6a522da79f9e445_26.jpg";
    public String rank1Reward = "5000元奖金";
    public String rank1NameTv = "我在文字游戏的游戏里学游戏";
    public String rank1AuthorNameTv = "示例作者";
    public String rank1WordTv = "\ue61010.0万";

    /**
     * This default comma-separated pair is replaced as a whole string when setRankField receives a
     * key equal to onclickKey.
     */
    public String channelRankKeys = "cahnnel_rank,rank";


    /**
     * Compares key against each key field in turn with equals and assigns value to the first
     * match. An unmatched key changes nothing, and a null key throws NullPointerException at the
     * first comparison. The value is stored as given, including null or empty, with no parsing, so
     * isRank stays a string such as "true" or "false".
     */
    public void setRankField(String key, final String value){
        if(key.equals(isRankKey)) {
            isRank = value;
        }
        else if(key.equals(rankTitleKey)){
            rankTitle = value;
        }
        else if(key.equals(rank3IvKey)){
            rank3Iv = value;
        }
        else if(key.equals(rank3RewardKey)){
            rank3Reward = value;
        }
        else if(key.equals(rank3NameTvKey)){
            rank3NameTv = value;
        }
        else if(key.equals(rank3AuthorNameTvKey)){
            rank3AuthorNameTv = value;
        }
        else if(key.equals(rank3WordTvKey)){
            rank3WordTv = value;
        }
        else if(key.equals(rank2IvKey)){
            rank2Iv = value;
        }
        else if(key.equals(rank2RewardKey)){
            rank2Reward = value;
        }
        else if(key.equals(rank2NameTvKey)){
            rank2NameTv = value;
        }
        else if(key.equals(rank2AuthorNameTvKey)){
            rank2AuthorNameTv = value;
        }
        else if(key.equals(rank2WordTvKey)){
            rank2WordTv = value;
        }
        else if(key.equals(rank1IvKey)){
            rank1Iv = value;
        }
        else if(key.equals(rank1RewardKey)){
            rank1Reward = value;
        }
        else if(key.equals(rank1NameTvKey)){
            rank1NameTv = value;
        }
        else if(key.equals(rank1AuthorNameTvKey)){
            rank1AuthorNameTv = value;
        }
        else if(key.equals(rank1WordTvKey)){
            rank1WordTv = value;
        }
        else if(key.equals(onclickKey)){
            channelRankKeys = value;
        }
    }
}
