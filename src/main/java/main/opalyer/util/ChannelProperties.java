package main.opalyer.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The per-channel campaign properties packaged with the app (assets/channel.properties, keys such
 * as CHANNEL_UTM_CAMPAIGN). A missing file gives empty properties.
 */
public class ChannelProperties {

    public static final String FILE_NAME = "channel.properties";

    public static Properties load(Context context) {
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(FILE_NAME);
            props.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return props;
    }
}
