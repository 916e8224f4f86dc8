/*
 * Static request parameter names for the for-love features, plus one int constant, defaultCode;
 * changing a string value changes the parameter name sent by any request built from it.
 */
package main.opalyer.business.forlove.data;

/***
 * 请求参数表格
 */

public class ForLoveKeys {

    public final static String typeKey = "type"; //获取数据的类型
    public final static String characterIdKey = "character_id"; //角色id
    public final static String characterInfoKey = "character_info";//角色信息
    public final static String gindexKey = "gindex";
    public final static String cidKey = "cid";//角色id


    public final static String voteNumKey = "vote_num"; //投票次数
    public final static String voteTypeKey = "vote_type";//投票类型
    public final static String commentKey = "comment";
    public final static String flowerCountKey = "flower_count"; //花的数量
    public final static int defaultCode = 1025;
}
