/*
 * Feeds a banner ViewPager with recommended games and loops it endlessly. getCount reports
 * Integer.MAX_VALUE pages, and each page position is folded onto the list with modulo. Each page
 * inflates a banner view with the game's thumbnail and name. A tap on the image reports the game's
 * gindex and name to the registered OnItemClickListener.
 */
package main.opalyer.business.channeltype.fragments.channelfine.topview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;

public class ChannelTopPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DChannelMonthlyOne.ListBean.RecBean> recList;
    /**
     * Number of games. When it is 0, getCount returns 0 so the pager shows no pages.
     */
    private int count;
    /**
     * Optional; while none is set, banner taps are only tracked.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int gindex, String gname);
    }

    public ChannelTopPagerAdapter(Context context, List<DChannelMonthlyOne.ListBean.RecBean> recList) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        // count is set here and by setRecList.
        this.recList = new ArrayList<>();
        this.recList.addAll(recList);
        this.count = recList.size();
    }

    /**
     * Replaces the contents and sets count to the new size, so dataPos is taken modulo the new
     * count.
     */
    public void setRecList(List<DChannelMonthlyOne.ListBean.RecBean> recList) {
        this.recList.clear();
        this.recList.addAll(recList);
        this.count = recList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // matches a key to its view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view added in instantiateItem, so it is removed from the container
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the pager position onto the list; with 3 games, position 7 shows game 7 % 3 = 1.
        int dataPos = position % count;
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.home_first_hall_topview_item, null);
        ImageView img = (ImageView) rl.findViewById(R.id.home_first_hall_banner_img);
        ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, recList.get(dataPos).getRealThumb(), img, true);
        TextView textView = (TextView) rl.findViewById(R.id.home_first_hall_banner_tv);

        if (recList.get(dataPos) != null && recList.size() > 0) {
            ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, recList.get(dataPos).getRealThumb(), img, true);
            textView.setText(recList.get(dataPos).getGname());
            img.setOnClickListener(new BannerClickListener(dataPos));
        }
        container.addView(rl, 0);
        return rl;
    }

    @Override
    public int getCount() {
        if (count == 0) {
            return 0;
        }
        // A non-empty list reports Integer.MAX_VALUE pages so swiping never reaches an end.
        return Integer.MAX_VALUE;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Keeps the list index rather than the pager position, so every repeated page of the same game
     * reports that game.
     */
    private class BannerClickListener implements View.OnClickListener {

        private int position;

        public BannerClickListener(int position) {
            this.position = position;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_first_hall_banner_img:
                    if (position >= 0) {
                        if (itemClickListener != null) {
                            // gindex arrives as a String and is parsed to int here; a non-numeric
                            // value throws NumberFormatException out of onClick.
                            int gindex = Integer.valueOf(recList.get(position).getGindex());
                            itemClickListener.onItemClick(gindex, recList.get(position).getGname());
                        }
                    }
                    break;
                default:
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
