/*
 * Shows one detail-page advert image as a banner page: createView inflates the page layout and
 * keeps its image view, then onBind loads the item's imgLink into that view.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.custom.banner.holder.BannerHolder;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;

/**
 * 游戏封面图bannner
 */

public class CoverBannerItem implements BannerHolder<DetailAdverBean.AdverBean> {


    /**
     * Set by createView and reused by onBind, so createView must run before onBind on the same
     * instance.
     */
    private ImageView coverImage;
    @Override
    public View createView(Context context) {
        View rootView= LayoutInflater.from(context).inflate(R.layout.detail_cover_banner_item,null);
        coverImage= (ImageView) rootView.findViewById(R.id.iv_cover_banner);
        return rootView;
    }

    @Override
    public void onBind(Context context, int position, DetailAdverBean.AdverBean data) {
        ImageLoad.getInstance().loadImage(context,ImageLoad.DETAIL_AD,data.imgLink,coverImage,true);
    }

}
