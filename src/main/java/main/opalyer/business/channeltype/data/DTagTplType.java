/*
 * Gson maps the reply's "editor_content" array to EditorContentBean entries, each an editor id,
 * user name, text and avatar, all strings. ChannelTypeActivity's onGetTagTplTypeSuccess receives
 * the parsed object. The list is null when the key is absent.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Template of a channel (action get_tag_tpl_type): the editors' words shown in the page header.
 */
public class DTagTplType extends DataBase {

    @SerializedName("editor_content")
    private List<EditorContentBean> editorContent;

    public List<EditorContentBean> getEditorContent() {
        return editorContent;
    }

    public static class EditorContentBean extends DataBase {
        @SerializedName("editor_id")
        private String editorId;
        @SerializedName("uname")
        private String uname;
        @SerializedName("content")
        private String content;
        /**
         * The JSON key is spelled "avator", and the field and getter keep that spelling. The
         * annotation must match the reply's key exactly, or the value stays null.
         */
        @SerializedName("avator")
        private String avator;

        public String getEditorId() {
            return editorId;
        }

        public String getUname() {
            return uname;
        }

        public String getContent() {
            return content;
        }

        public String getAvator() {
            return avator;
        }
    }
}
