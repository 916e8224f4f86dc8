package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

/**
 * The role list of a rank board (bestman/bestman/v2/role/bestman_all_role_list): the roles and
 * count of BastManList, plus checkRes, which tells the vote screen whether to hide sending flowers.
 */
public class BestManListFromRankBang extends main.opalyer.business.detailspager.detailnewinfo.data.BastManList {

    @SerializedName("check_res")
    public int checkRes;
}
