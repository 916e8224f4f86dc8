/*
 * Shows one banner page per AdItem. createView inflates the page layout and keeps its image view
 * in a field, and onBind then loads the item's image URL into that view. So onBind always fills
 * the view made by the most recent createView call.
 */
package main.opalyer.homepager.self.gameshop.finishpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.custom.banner.holder.BannerViewHolder;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.self.gameshop.finishpage.data.AdItem;

public class FinishBannerHolder implements BannerViewHolder<AdItem> {
    private ImageView coverView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_cover_banner_item, null);
        coverView = (ImageView) view.findViewById(R.id.iv_cover_banner);
        return view;
    }

    @Override
    public void onBind(Context context, int position, AdItem data) {
        ImageLoad.getInstance().loadImage(context, 14, data.getAdImage(), coverView, true);
    }
}
