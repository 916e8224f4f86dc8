/*
 * Models a response envelope parsed by Gson: a numeric status, a message, and a data object whose
 * list key holds a single AlbumEntry. The accessors only read and write the public fields, so
 * setting a field directly or through a setter changes the same state. It does not extend DataBase
 * and sets no defaults, so absent keys leave nulls or zero.
 */
package main.opalyer.homepager.first.nicechioce.model;

import com.google.gson.annotations.SerializedName;

public class AlbumResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public AlbumData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AlbumData getData() {
        return data;
    }

    public void setData(AlbumData data) {
        this.data = data;
    }

    public static class AlbumData {
        @SerializedName("list")
        public AlbumEntry list;

        public AlbumEntry getList() {
            return list;
        }

        public void setList(AlbumEntry list) {
            this.list = list;
        }

        /**
         * Holds one id, comment and url; although the parent key is named list, Gson expects a
         * JSON object here, and a JSON array at that key makes parsing fail.
         */
        public static class AlbumEntry {
            @SerializedName("id")
            public String id;
            @SerializedName("comment")
            public String comment;
            @SerializedName("url")
            public String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
