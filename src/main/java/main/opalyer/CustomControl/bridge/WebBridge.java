package main.opalyer.CustomControl.bridge;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import main.opalyer.business.base.BaseWebActivity;

/**
 * What a web page screen asks of its JS bridge (main.opalyer.Root.WebJsBridge): the title and
 * progress view, activity results, back presses, the page's game and pay data, and clean-up.
 */
public interface WebBridge {
    void bindTitleView(TextView textView);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void setMonthlyCode(String monthlyCode);

    void setCallback(Object object);

    void setShareDescriptionCallback(Object object);

    void setBaseWebActivity(BaseWebActivity baseWebActivity);

    void cancelShare();

    void setGameName(String gameName);

    void setGameIndex(String gameIndex);

    void setPicUrls(ArrayList<String> picUrls);

    boolean handleBackPressed();

    void setPayParams(String payParams);

    void setFlowerPayExtra(String flowerPayExtra);
}
