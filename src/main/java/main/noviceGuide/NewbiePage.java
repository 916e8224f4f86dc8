package main.noviceGuide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.opalyer.R;

/**
 * A list of newbie games. In the recommended page's pager it shows one tab's list; opened on its
 * own (MainAlone type 40, "新人专区") it shows a header over all the newbie games.
 */
public class NewbiePage extends RelativeLayout {
    private ListView listView;
    private MainAlone activity;
    private NewbieLoader loader;

    public NewbiePage(Context context) {
        super(context);
    }

    NewbiePage(NoviceRecommended owner, MainAlone activity, NewbieListAdapter adapter) {
        super(activity);
        this.activity = activity;
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(LayoutInflater inflater, final MainAlone activity) {
        this.activity = activity;
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        View header = inflater.inflate(R.layout.my_friend_common_header, page, false);
        ((TextView) header.findViewById(R.id.textViewTitle)).setText("新人专区");
        ((ImageView) header.findViewById(R.id.imgbtnGoBack)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        header.findViewById(R.id.btnRefresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.load();
            }
        });
        page.addView(header);
        List<NewbieItem> items = new ArrayList<>();
        NewbieListAdapter adapter = new NewbieListAdapter(null, items, activity);
        listView = new ListView(activity);
        listView.setAdapter(adapter);
        page.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loader = new NewbieLoader(items, adapter, 0, null);
    }

    public void show() {
        loader.load();
    }
}
