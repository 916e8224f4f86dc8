package main.opalyer.Data;

import android.util.Log;

import java.io.Serializable;

/**
 * What a push, a link, an advert or a notification asks the app to open, passed as a Serializable
 * under "extra_bundle". type picks the target (1 a game, 2 a web page, ...), content is the game
 * index or URL, name the title.
 */
public class TranBundleData implements Serializable {
    public int type;
    public String content;
    public String name;
    public String advID = "";
    public String advName = "";

    public TranBundleData(int type, String content, String name) {
        this.type = type;
        this.content = content;
        this.name = name;
    }

    public void disPlay() {
        Log.d("TranBundleData", "type:" + type + "--content:" + content + "--name:" + name
                + "--advID:" + advID + "--advName:" + advName);
    }
}
