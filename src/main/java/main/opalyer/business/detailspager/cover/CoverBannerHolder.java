/*
 * Builds and fills one page of a cover image banner. createView inflates the page and keeps its
 * ImageView in a field, and onBind loads the given URL into that view through ImageLoad with the
 * GAME_COVER setting.
 */
package main.opalyer.business.detailspager.cover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.custom.banner.holder.BannerHolder;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

public class CoverBannerHolder implements BannerHolder<String> {
    /**
     * Set only by createView, so onBind must run after createView on the same holder.
     */
    private ImageView ivCoverBanner;

    @Override
    public View createView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.detail_cover_banner_item, null);
        ivCoverBanner = (ImageView) inflate.findViewById(R.id.iv_cover_banner);
        return inflate;
    }

    @Override
    public void onBind(Context context, int position, String imgUrl) {
        ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, imgUrl, ivCoverBanner, true);
    }

}
