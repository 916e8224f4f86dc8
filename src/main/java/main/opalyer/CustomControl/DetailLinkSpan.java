/*
 * A clickable text span, drawn orange without an underline, that opens the game detail screen for
 * links on the two listed site hosts and shows a toast for any other link. Every click is also
 * reported to the analytics tracker.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.detailspager.DetailRevisionNewPager;

public class DetailLinkSpan extends ClickableSpan {
    private String url;
    private Context context;

    public DetailLinkSpan(String makeUrl,Context context) {
        this.url = makeUrl;
        this.context = context;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        if(url.contains("www.gamesite.example") || url.contains("m.gamesite.example")){
            try {
                // Spaces are stripped from the stored url itself, so the change persists for later
                // clicks.
                url = url.replaceAll(" ","");
                String gameIndex =null;
                int isGame = url.indexOf("game/");
                int isuncheck = url.indexOf("uncheck/");
                if(isGame != -1){
                    // The index is whatever follows "uncheck/" if that is present, otherwise what
                    // follows "game/", e.g. a link ending game/123 yields 123. Links without
                    // "game/" do nothing.
                    if(isuncheck != -1){
                        gameIndex = url.substring(isuncheck+8);
                    }else {
                        gameIndex = url.substring(isGame+5);
                    }
                    Intent intent = new Intent(context, DetailRevisionNewPager.class);
                    intent.putExtra("gindex", gameIndex);
                    context.startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.other_url_can_not_jump));
        }
        // Runs on every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
        ds.setUnderlineText(false);
    }
}
