/*
 * Inflates a layout holding two CustomBannerView carousels, one above the other, and supplies the
 * holder that draws each carousel page from a string map. Construct it with a Context, then call
 * initViews before reading rootView, bannerOne or bannerTwo, because those fields stay null until
 * then. GameBannerHolder caches its child views in createView and fills them in onBind, so onBind
 * only works on a holder whose createView has already run.
 */
package main.opalyer.cmscontrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolder;

import java.util.HashMap;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * 上下两个轮播图的CMS布局
 * PackageName : main.opalyer.cmscontrol.adapter
 */
public class CmsBannerLayout {
	/**
	 * Null until initViews runs; it is inflated without a parent, so the caller must add it to a
	 * container.
	 */
	public View rootView;//大框布局

	public CustomBannerView bannerOne;//上下 第一个轮播图
	public CustomBannerView bannerTwo;//上下 第二个轮播图

	public Context context;

	public CmsBannerLayout(Context context) {
		this.context = context;
	}

	/**
	 * 初始化布局
	 */
	public void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.cms_two_change_viewpager, null);
		// Inflating with a null parent leaves the root without usable layout params, so
		// MATCH_PARENT params of the RelativeLayout type are set here by hand.
		RelativeLayout.LayoutParams cmsTwoLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(cmsTwoLayout);

		/**************************************************************初始化控件**************************************************************/
		bannerOne = (CustomBannerView) rootView.findViewById(R.id.cms_twoviewpager_one_banner);
		bannerTwo = (CustomBannerView) rootView.findViewById(R.id.cms_twoviewpager_two_banner);
	}

	/**
	 * 轮播的item
	 */
	public static class GameBannerHolder implements BannerHolder<HashMap<String, String>> {
		/**
		 * Assigned in createView and written in onBind, so one holder instance serves the one page
		 * view it created.
		 */
		private ImageView gameIcon;
		private TextView gameName;
		private TextView gameTag;

		@Override
		public View createView(Context context) {
			//s-banner
			View view = LayoutInflater.from(context).inflate(R.layout.hall_newchannel_s_banner, null);
			gameIcon = (ImageView) view.findViewById(R.id.sad_game_name_iv);
			gameName = (TextView) view.findViewById(R.id.sad_game_name_tv);
			gameTag = (TextView) view.findViewById(R.id.sad_game_tag_tv);
			return view;
		}

		@Override
		public void onBind(Context context , int position , HashMap<String, String> datas) {
			// The image address comes from the "cms_game_iv" entry; if that key is missing, null
			// is passed to the loader.
			ImageLoad.getInstance().loadImage(context,8,datas.get("cms_game_iv"),gameIcon,true);
			gameName.setText(datas.get("cms_game_name_tv"));
			// FIT_XY stretches the image to fill the view and ignores its aspect ratio.
			gameIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			// The tag text is always hidden here, so only the icon and the name show on a page.
			gameTag.setVisibility(View.GONE);
		}
	}
}
