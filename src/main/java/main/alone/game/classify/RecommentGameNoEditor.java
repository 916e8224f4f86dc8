/*
 * Supplies pages of recommended games to a ViewPager. Each page shows one game's icon and title,
 * and a click on the icon is handed to PageClickListener with that game's index. getCount reports
 * Integer.MAX_VALUE and positions wrap with modulo pageCount, so the first pageCount games repeat
 * endlessly in either direction.
 */
package main.alone.game.classify;

import main.opalyer.R;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.box.data.GameInfo2;
import main.box.root.image.ImageLoader;

/**
 * @Description: 推荐游戏
 */

public class RecommentGameNoEditor extends PagerAdapter {

    private LayoutInflater inflater;
    private int pageCount;
    Context context;
    List<GameInfo2> items;
    public boolean autoScroll = false;
    public RecommentGameNoEditor(List<GameInfo2> imageList, Context context, int number, boolean autoScroll) {
        this.items = imageList;
        this.context = context;
        this.pageCount = number;
        this.autoScroll = autoScroll;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout item = null;
        // With a page count of 0 every position gets an empty inflated page, which also avoids a
        // modulo by zero below.
        if (pageCount == 0) {

            item = (LinearLayout) inflater.inflate(R.layout.main_top_game_view, null);
            container.addView(item, 0);
        } else {
            // Maps the huge virtual position onto a real game: with pageCount 3, position 7
            // becomes 1. items must hold at least pageCount entries.
            position %= pageCount;
            final int p = position;
            item = (LinearLayout) inflater.inflate(
                    R.layout.main_top_game_view, null);

            ImageView rImgView = (ImageView) item.findViewById(R.id.IV_icon);
            final String icon = items.get(p).iconUrl;
            ImageLoader.getInstance().display(icon, rImgView);

            TextView tv_title = (TextView) item.findViewById(R.id.TV_title);
            final TextView tv_size = (TextView) item.findViewById(R.id.TV_size);

            if(items.get(p) != null && items.size() > 0){
                tv_size.setVisibility(View.GONE);
                ImageLoader.getInstance().display(items.get(p).iconUrl, rImgView);
                tv_title.setText(items.get(p).title);
                rImgView.setOnClickListener(new PageClickListener(this, p));
            }
            container.addView(item, 0);
        }
        return item;
    }

    @Override
    public int getCount() {
        // Lets the pager scroll for practical purposes without end; instantiateItem wraps each
        // position back into the real range.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }
}
