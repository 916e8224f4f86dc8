package main.opalyer.homepager.self.userhp.reward;

import com.google.gson.annotations.SerializedName;

/**
 * The flower part of the login reward: its text, and the flag that folds its column away in the
 * login prompt.
 */
public class FlowerInfo {
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("text")
    public String text;
}
