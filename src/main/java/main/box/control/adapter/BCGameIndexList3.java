/*
 * PagerAdapter that reports Integer.MAX_VALUE pages for endless swiping and maps each page index
 * onto the game list modulo itemsPerPage. Each instantiateItem call inflates a fresh item layout,
 * shows the matching FirstPageGameItem's name, author and icon, attaches a click listener carrying
 * that index, and inserts the view at index 0 of the container; destroyItem removes it. The page
 * view itself is the page key.
 */
package main.box.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.box.firstpagefragment.data.FirstPageGameItem;
import main.opalyer.R;

public class BCGameIndexList3 extends PagerAdapter {
    public boolean checkedFlag = false;
    private int itemsPerPage = 8;
    private LayoutInflater inflater;
    List<FirstPageGameItem> items;
    Context context;

    public BCGameIndexList3(Context context, int itemsPerPage, boolean checkedFlag,
                            List<FirstPageGameItem> items) {
        this.context = context;
        this.items = items;
        this.checkedFlag = checkedFlag;
        this.itemsPerPage = itemsPerPage;
        // A zero count falls back to 8, which keeps the modulo below from dividing by zero.
        if (itemsPerPage == 0) {
            this.itemsPerPage = 8;
        }
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position0) {
        // Example: with itemsPerPage 4, pages 2, 6 and 10 all show item 2.
        int position = position0 % itemsPerPage;
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.bc_game_index_item, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.tag_img);
        TextView textView = (TextView) layout.findViewById(R.id.tag_text);
        // An index beyond the list throws inside get; the catch prints it, and the unfilled layout
        // is still added as the page.
        try {
            if (items != null) {
                if (items.get(position) != null && items.size() > 0) {

                    textView.setText(items.get(position).getName() + "\n" + "作者:" + items.get(position).getAuthor());
                    imageView.setImageBitmap(items.get(position).getIcon());
                    imageView.setOnClickListener(new AuthorIconClickListener(this, position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        container.addView(layout, 0); // 第二个参数int index,用int指定你的要添加子view的位置,从0开始
        return layout;
    }
}
