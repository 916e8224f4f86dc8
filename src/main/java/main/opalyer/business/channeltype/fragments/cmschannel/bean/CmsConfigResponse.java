/*
 * Gson maps a configuration reply onto status, msg and data, the same envelope shape as the notice
 * reply but without extending DataBase. The nested data carries two strings, read from
 * cms_channel_api_url and org_encode_sub_array_key. Keys missing from the JSON leave the matching
 * fields null, and a missing status leaves 0, so callers must check data before reading from it.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.bean;

import com.google.gson.annotations.SerializedName;

public class CmsConfigResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private CmsConfigData data;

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

    public CmsConfigData getData() {
        return data;
    }

    public void setData(CmsConfigData data) {
        this.data = data;
    }

    public static class CmsConfigData {

        @SerializedName("cms_channel_api_url")
        private String cmsChannelApiUrl;
        @SerializedName("org_encode_sub_array_key")
        private String orgEncodeSubArrayKey;

        public String getCmsChannelApiUrl() {
            return cmsChannelApiUrl;
        }

        public void setCmsChannelApiUrl(String cmsChannelApiUrl) {
            this.cmsChannelApiUrl = cmsChannelApiUrl;
        }

        public String getOrgEncodeSubArrayKey() {
            return orgEncodeSubArrayKey;
        }

        public void setOrgEncodeSubArrayKey(String orgEncodeSubArrayKey) {
            this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
        }
    }
}
