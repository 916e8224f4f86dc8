/*
 * Gson model for one page of albums: a list of AlbumsBean, each holding the album's fields as
 * strings, numeric ones such as count and album_sort included. Only the name, cover, page link and
 * description have getters here.
 */
package main.opalyer.homepager.first.album.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of albums under a tag (action get_album_info_by_pid): {"albums":[{"id","tag_name",
 * "count","box_image","image","img_url","album_sort","describle"}]}.
 */
public class DAlbumInfo extends DataBase {
    /**
     * Null when the reply has no albums key.
     */
    @SerializedName("albums")
    private List<AlbumsBean> albums;

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    /**
     * Each field is filled from the JSON key named in its SerializedName, so renaming a field does
     * not change parsing, but changing a key string does.
     */
    public static class AlbumsBean {
        @SerializedName("id")
        private String id;
        @SerializedName("tag_name")
        private String tagName;
        @SerializedName("count")
        private String count;
        @SerializedName("box_image")
        private String boxImage;
        /**
         * The cover.
         */
        @SerializedName("image")
        private String image;
        /**
         * The album's web page.
         */
        @SerializedName("img_url")
        private String imgUrl;
        @SerializedName("album_sort")
        private String albumSort;
        @SerializedName("describle")
        private String describle;

        /**
         * Builds an album by hand from the same eight values, in the order the fields are
         * declared.
         */
        public AlbumsBean(String id, String tagName, String count, String boxImage, String image,
                          String imgUrl, String albumSort, String describle) {
            this.id = id;
            this.tagName = tagName;
            this.count = count;
            this.boxImage = boxImage;
            this.image = image;
            this.imgUrl = imgUrl;
            this.albumSort = albumSort;
            this.describle = describle;
        }

        public String getTagName() {
            return tagName;
        }

        public String getImage() {
            return image;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescrible() {
            return describle;
        }
    }
}
