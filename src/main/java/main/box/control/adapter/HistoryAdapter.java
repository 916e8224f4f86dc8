package main.box.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's word list in sections. sections[0] is the history and sections[1] the hot
 * words; with two headings both are shown, the history ending in a row that clears it, with one
 * heading only the hot words, with none only the words of the last section (the search's
 * matches, one row each). getEntry gives a row's word, "" for a heading and null for the
 * clearing row.
 */
public class HistoryAdapter extends BaseAdapter {
	private static final String CLEAR = "清空搜索历史";
	private final Context context;
	private final List<String> entries = new ArrayList<String>();
	private final List<String> texts = new ArrayList<String>();

	public HistoryAdapter(Context context, List<String>[] sections, String[] headings) {
		this.context = context;
		if (headings.length > 1) {
			add(headings[0], "");
			for (String word : sections[0]) {
				add(word, word);
			}
			add(CLEAR, null);
		}
		if (headings.length > 0) {
			add(headings[headings.length - 1], "");
		}
		for (String word : sections[sections.length - 1]) {
			add(word, word);
		}
	}

	private void add(String text, String entry) {
		texts.add(text);
		entries.add(entry);
	}

	public String getEntry(int position) {
		return entries.get(position);
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return texts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView text = view instanceof TextView ? (TextView) view : new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding / 2, padding, padding / 2);
		text.setText(texts.get(position));
		String entry = entries.get(position);
		if ("".equals(entry)) {
			text.setTextSize(13f);
			text.setTextColor(Color.rgb(153, 153, 153));
			text.setBackgroundColor(Color.rgb(244, 244, 244));
		} else {
			text.setTextSize(15f);
			text.setTextColor(entry == null ? Color.rgb(255, 102, 0) : Color.rgb(51, 51, 51));
			text.setBackgroundColor(Color.WHITE);
		}
		return text;
	}
}
