/*
 * Gson-mapped model of a response used to locate a comment for jump navigation: an is_author flag
 * plus a jump relation holding a root comment item, an is_root flag and a child comment item,
 * where each item carries its cid, page, limit, deleted flag and message. Fields absent from the
 * JSON keep their Java defaults under Gson: false for the flags, 0 for cid, page and limit, and
 * null for the nested objects and msg. Callers therefore have to null-check getJump() and each
 * item before reading through them.
 */
package main.opalyer.business.detailspager.comments.commentstorey.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * <p> 评论跳转定位的数据描述
 */
public class CommentThread extends DataBase {

    @SerializedName("is_author")
    private boolean author;
    /**
     * Null when the response has no jump object, so getJump() must be checked before reading the
     * root or child item.
     */
    @SerializedName("jump")
    private CommentRelation jump;

    public boolean getAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public CommentRelation getJump() {
        return jump;
    }

    public void setJump(CommentRelation jump) {
        this.jump = jump;
    }

    public static class CommentRelation extends DataBase {
        @SerializedName("root_comment")
        private CommentItem rootComment;
        /**
         * Stored independently of rootComment and childComment; nothing in this class ties its
         * value to which of the two items is null.
         */
        @SerializedName("is_root")
        private boolean root;
        @SerializedName("child_comment")
        private CommentItem childComment;

        public CommentItem getRootComment() {
            return rootComment;
        }

        public void setRootComment(CommentItem comment) {
            this.rootComment = comment;
        }

        public boolean getRoot() {
            return root;
        }

        public void setRoot(boolean root) {
            this.root = root;
        }

        public CommentItem getChildComment() {
            return childComment;
        }

        public void setChildComment(CommentItem comment) {
            this.childComment = comment;
        }

        /**
         * Unlike the enclosing classes it does not extend DataBase, so it has only the members
         * declared here.
         */
        public static class CommentItem {
            /**
             * 是否已删除
             * type : boolean
             */

            @SerializedName("del")
            private boolean deleted;
            /**
             * cid
             * type : int
             */

            @SerializedName("cid")
            private int cid;
            /**
             * page 当前页
             * type : int
             */

            @SerializedName("page")
            private int page;
            /**
             * limit 每页条数
             * type : int
             */

            @SerializedName("limit")
            private int limit;
            /**
             * msg
             * type : string
             */

            @SerializedName("msg")
            private String msg;

            public boolean getDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getLimit() {
                return limit;
            }

            public void setLimit(int limit) {
                this.limit = limit;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

        }
    }
}
