package main.opalyer.CustomControl.jsbridge;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import main.opalyer.business.base.BaseWebActivity;

/**
 * What a web page asks of the JS bridge that drives the X5 web view
 * (main.opalyer.Root.WebJsBridge2): the title and progress view, activity results, back presses,
 * the page's game and pay data, and clean-up. The same duties as
 * main.opalyer.CustomControl.bridge.WebBridge under the names this bridge uses.
 */
public interface WebBridge {
    void initWebChromeClient(TextView titleView);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void setMonthlyCode(String monthlyCode);

    void setShareCallback(Object callback);

    void setDescriptionCallback(Object callback);

    void setWebActivity(BaseWebActivity webActivity);

    void hideShareLoading();

    void setGameName(String gameName);

    void setGameIndex(String gIndex);

    void setPictureList(ArrayList<String> list);

    boolean onBackPressed();

    void setPayParams(String payParams);

    void setFlowerExtra(String flowerExtra);
}
