package main.opalyer.business.aigift.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.aigift.bean.AiGiftBean;

/**
 * The AI gift packs offered to the signed-in user. Waits for the HTTP result, so it is called on a
 * worker; null when the server reports failure or anything throws.
 */
public class AiGiftModel {

    static class AiGiftList {
        @SerializedName("list")
        List<AiGiftBean> list;
    }

    public List<AiGiftBean> getGiftPackList() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "giftPack/v1/giftPack/get_gift_pack_list").setParam(params).getResultSyn();
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                AiGiftList data = gson.fromJson(gson.toJson(result.getData()), AiGiftList.class);
                return data == null ? null : data.list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
