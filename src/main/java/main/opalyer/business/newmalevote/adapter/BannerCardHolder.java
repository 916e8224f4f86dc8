/*
 * Banner page holder that inflates a card layout, hands the bound string to ImageLoad for its
 * ImageView and reports image clicks by position to an optional listener. createView must run
 * before onBind, since onBind uses the ImageView found there.
 */
package main.opalyer.business.newmalevote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.custom.banner.holder.BannerHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

public class BannerCardHolder implements BannerHolder<String> {
    public interface OnCardClickListener{
        void onCardClick(int position);
    }

    private ImageView imageView;

    public OnCardClickListener listener;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.special_cardlist_item, null);
        imageView = (ImageView) view.findViewById(R.id.forlove_cardlist_item_img);
        return view;
    }

    @Override
    public void onBind(Context context, final int position, String str) {
        // A null string skips both the image load and attaching the click handler.
        if(str == null){
            return;
        }
        ImageLoad.getInstance().loadImage(context,8,str,imageView,true);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener may be unset; the click is still passed to the analytics tracker.
                if(listener != null){
                    listener.onCardClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
