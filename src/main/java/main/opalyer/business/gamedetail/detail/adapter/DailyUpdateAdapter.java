/*
 * Feeds a list view from update-journal entries, one row per entry, reusing recycled rows. Each
 * getView sets every view it touches, so a reused row never keeps another entry's author icon or
 * divider state.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.business.gamedetail.detail.data.GameJournalBean;

/**
 * Rows of a game's update journal ("records"): time, text, and which author mark it carries.
 * The last row hides its divider.
 */
public class DailyUpdateAdapter extends BaseAdapter {

    private Context context;
    private List<GameJournalBean> journals;

    public DailyUpdateAdapter(Context context, List<GameJournalBean> journals) {
        this.context = context;
        this.journals = journals;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so getView is not asked for any position.
        return journals == null ? 0 : journals.size();
    }

    @Override
    public Object getItem(int position) {
        return journals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and its child views are looked up again on each call
        // rather than held.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.pop_menu_game_update_item, parent, false);
        GameJournalBean journal = journals.get(position);
        ((TextView) view.findViewById(R.id.menu_game_detail_time_tv)).setText(journal.updateTime);
        ((TextView) view.findViewById(R.id.upcontent_info_txt)).setText(journal.content);
        view.findViewById(R.id.upcontent_ll).setVisibility(View.GONE);
        ImageView authorIv = (ImageView) view.findViewById(R.id.author_iv);
        ImageView authorIv2 = (ImageView) view.findViewById(R.id.author_iv_2);
        // Mark "1" shows the first author icon. Any other value, an empty one included, shows the
        // second.
        if ("1".equals(journal.mark)) {
            authorIv.setVisibility(View.VISIBLE);
            authorIv2.setVisibility(View.GONE);
        } else {
            authorIv.setVisibility(View.GONE);
            authorIv2.setVisibility(View.VISIBLE);
        }
        // With 4 entries, positions 0 to 2 keep the divider and position 3 hides it.
        view.findViewById(R.id.menu_game_detail_view).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return view;
    }
}
