/*
 * Gson reads the type list from the "fine_type_list" key, and each entry carries an id, a sort
 * value, a name and a count. getFineTypeList is null when the key is absent from the reply.
 */
package main.opalyer.business.gamedetail.comment.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The comment types of a game (comment_type_list), each with the number of comments it has.
 */
public class FineCommentTypeData extends DataBase {
    @SerializedName("fine_type_list")
    private List<FineTypeListBean> fineTypeList;

    public List<FineTypeListBean> getFineTypeList() {
        return fineTypeList;
    }

    public static class FineTypeListBean extends DataBase {
        @SerializedName("type_id")
        private int typeId;
        @SerializedName("sort")
        private int sort;
        @SerializedName("type_name")
        private String typeName;
        @SerializedName("count")
        private int count;

        /**
         * Lets a type entry be built in code with the same four values a reply would carry.
         */
        public FineTypeListBean(int typeId, int sort, String typeName, int count) {
            this.typeId = typeId;
            this.sort = sort;
            this.typeName = typeName;
            this.count = count;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getCount() {
            return count;
        }
    }
}
