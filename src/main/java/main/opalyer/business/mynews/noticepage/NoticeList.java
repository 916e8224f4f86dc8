/*
 * Gson model for the notice preview response, where the "data" array becomes the category list.
 * Each category carries its id, title, image URL, unread count and three nested preview objects,
 * each parsed from its own key. The fragment and API change the unread count locally to show a
 * category as read without waiting for a new response.
 */
package main.opalyer.business.mynews.noticepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.myconcern.frienddynamic.data.FeedItem;
import main.opalyer.business.mynews.getcomments.data.AtsBean;
import main.opalyer.business.mynews.systemmessages.data.NoticesBean;

public class NoticeList extends DataBase {
    /**
     * Null when the response has no "data" array; the fragment treats both null and an empty list
     * as no data.
     */
    @SerializedName("data")
    private List<NoticeCategory> categories;

    /**
     * One row of the notice list; its position in the list is the index the fragment uses to look
     * up its id and title.
     */
    public static class NoticeCategory extends DataBase {
        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("title")
        private String title;
        @SerializedName("img")
        private String imageUrl;
        @SerializedName("unread")
        private int unread;
        @SerializedName("notice")
        private NoticesBean notice;
        @SerializedName("comment")
        private AtsBean comment;
        @SerializedName("follow")
        private FeedItem follow;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getUnread() {
            return unread;
        }

        /**
         * Set to 0 by the API for the category just viewed and by the fragment after a read-all.
         */
        public void setUnread(int unread) {
            this.unread = unread;
        }

        public NoticesBean getNotice() {
            return notice;
        }

        public void setNotice(NoticesBean notice) {
            this.notice = notice;
        }

        public AtsBean getComment() {
            return comment;
        }

        public void setComment(AtsBean comment) {
            this.comment = comment;
        }

        public FeedItem getFollow() {
            return follow;
        }

        public void setFollow(FeedItem follow) {
            this.follow = follow;
        }
    }

    public List<NoticeCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<NoticeCategory> categories) {
        this.categories = categories;
    }
}
