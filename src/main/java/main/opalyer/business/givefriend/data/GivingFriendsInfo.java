/*
 * Gson-mapped response for the give-to-friends list: a top-level list of share items, each
 * carrying counts, expiry data and a nested list of users.
 */
package main.opalyer.business.givefriend.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GivingFriendsInfo extends DataBase {
    /**
     * The list is left null when the response has no list key. The activity treats null and empty
     * the same way, as no data.
     */
    @SerializedName("list")
    private List<ShareItem> list;

    public List<ShareItem> getList(){
        return list;
    }

    public void setList(List<ShareItem>  shareItem){
       this.list = shareItem;
    }

    /**
     * One giftable entry. The activity reads its counts, share id, type and share comment to start
     * a share.
     */
    public static class ShareItem extends DataBase{
        @SerializedName("share_id")
        private String shareId;
        /**
         * Passed unchanged to GivingFriendsShare when sharing.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("plat_id")
        private String platId;
        /**
         * Total quantity of the item. The amount still available is this value minus grantNum.
         */
        @SerializedName("goods_num")
        private int goodsNum;
        /**
         * Quantity already given. If it exceeds goodsNum, the share helper receives a negative
         * count.
         */
        @SerializedName("grant_num")
        private int grantNum;
        /**
         * Kept as the raw string from the response and not parsed in this class.
         */
        @SerializedName("expire_time")
        private String expireTime;
        @SerializedName("users")
        private List<ShareUser> users;
        /**
         * A plain int from the response. This class does not interpret its value.
         */
        @SerializedName("expired")
        private int expired;
        @SerializedName("title")
        private String title;
        /**
         * Text passed to the share helper along with the share id.
         */
        @SerializedName("share_comment")
        private String shareComment;

        /**
         * Starts false and has no serialized name, so it is the only field here not bound to a
         * response key.
         */
        public boolean selected = false;

        public String getShareId(){
            return shareId;
        }

        public void setShareId(String shareId){
         this.shareId = shareId;
        }

        public int getType(){
            return type;
        }

        public void setType(int type){
            this.type= type;
        }

        public String getPlatId(){
            return platId;
        }

        public void setPlatId(String platId){
            this.platId = platId;
        }

        public int getGoodsNum(){
            return  goodsNum;
        }

        public void setGoodsNum(int goodsNum){
            this.goodsNum = goodsNum;
        }

        public int getGrantNum(){
            return  grantNum;
        }

        public void setGrantNum(int grantNum){
            this.grantNum = grantNum;
        }

        public String getExpireTime(){
            return  expireTime;
        }

        public void setExpireTime(String expireTime){
            this.expireTime = expireTime;
        }

        public List<ShareUser> getUsers(){
            return  users;
        }

        public void setUsers(List<ShareUser> users){
            this.users = users;
        }

        public int getExpired(){
            return  expired;
        }

        public void setExpired(int expired){
            this.expired = expired;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShareComment() {
            return shareComment;
        }

        public void setShareComment(String shareComment) {
            this.shareComment = shareComment;
        }

        /**
         * One element of the item's users array, holding the id, name, time, comment id and image
         * string exactly as received.
         */
        public static class ShareUser extends DataBase{
            @SerializedName("uid")
            private String userId;
            @SerializedName("uname")
            private String userName;
            /**
             * The time is stored as a string and not converted in this class.
             */
            @SerializedName("create_time")
            private String createTime;
            @SerializedName("comment_id")
            private String commentId;
            @SerializedName("user_img")
            private String userImage;

            public String getUserId(){
                return userId;
            }

            public void setUserId(String userId){
                this.userId = userId;
            }

            public String getUserName(){
                return userName;
            }

            public void setUserName(String userName){
                this.userName = userName;
            }

            public String getCreateTime(){
                return  createTime;
            }

            public void setCreateTime(String createTime){
                this.createTime = createTime;
            }

            public String getCommentId(){
                return commentId;
            }

            public void setCommentId(String commentId){
                this.commentId = commentId ;
            }

            public String getUserImage(){
                return  userImage;
            }

            public void setUserImage(String userImage){
                this.userImage = userImage;
            }
        }
    }
}
