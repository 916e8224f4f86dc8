package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * A random voice line of a role in a voice mod (get_wmod_role_rand_audio), to play as a sample.
 */
public class DRandAudioData extends DataBase {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
