/*
 * Supplies the banner carousel with pages. createView inflates one item layout and keeps its image
 * view. onBind loads the URL string into that view and wires a click that reports the page
 * position to an optional listener. onBind draws into the view kept by the latest createView call
 * on the same instance, so createView must run first.
 */
package main.opalyer.business.forlove.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.custom.banner.holder.BannerHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * ClassName:ForLoveBannerAdapter.
 * Description:  轮播图的Item
 */

public class ForLoveBannerAdapter implements BannerHolder<String> {

    /**
     * Set by createView and read by onBind; null until createView has run.
     */
    private ImageView imageView;

    /**
     * Optional and assigned directly by the caller; when it is null, clicks are still tracked but
     * not reported.
     */
    public OnBannerItemClickListener clickListener;

    @Override
    public View createView(Context context) {//对Item的UI控件进行初始化
        View view = LayoutInflater.from(context).inflate(R.layout.forlove_cardlist_item, null);
        imageView = (ImageView) view.findViewById(R.id.forlove_cardlist_item_img);
        return view;
    }

    @Override
    public void onBind(final Context context, final int position, String data) {
        // A null URL returns before loading or wiring the click, so the view keeps whatever image
        // and listener it had before.
        if (data == null) {
            return;
        }
        ImageLoad.getInstance().loadImage(context,ImageLoad.S_AD_COVER,data,imageView,true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position); //把点击的是第几位传给监听者
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnBannerItemClickListener {//设置Item的点击监听
        void onItemClick(int position);
    }
}
