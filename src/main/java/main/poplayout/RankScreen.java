/*
 * Builds a filter panel once over the given layout and keeps it hidden. toggle() opens it with the
 * saved choice checked. Tapping sure saves the checked list's type and days and the checked
 * channel's tid and name into the static fields, then closes the panel and calls the finish
 * listener. Tapping the shadow closes it without saving. Reset only rechecks the first button in
 * each group, and nothing is saved until sure is tapped. The change listener hears every open and
 * close made through toggle().
 */
package main.poplayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import main.box.data.DNewCatalog;
import main.box.data.DRemberValue;
import main.opalyer.R;

/**
 * The rank page's filter panel, laid over the given layout: which list (the app's rank lists:
 * type and days) and which channel. The confirmed choice lives in the static fields, which the
 * rank request reads, so it outlives the panel.
 */
public class RankScreen implements View.OnClickListener {
	/** 1 popularity, 2 flowers, 3 favourites, 5 the weekly peak rank. */
	public static int rankType = 1;
	/** The channel's tag id, "0" for all channels. */
	public static String tid = "0";
	/**
	 * The chosen list's span in days, taken from home_first_rank_selector_days by the same index
	 * as rankType, and set together with it on confirm.
	 */
	public static int days = 7;
	/**
	 * Index into names, types and spans of the confirmed list. The list's button id is this value
	 * plus one.
	 */
	private static int listIndex = 0;
	/**
	 * The confirmed channel's name, used by getTitleText and always changed together with tid.
	 */
	private static String channelName = "全部";

	private final View panel;
	private final RadioGroup lists;
	private final RadioGroup channels;
	/**
	 * names, types and spans are read by one shared index, so each list button's position must
	 * line up across the three arrays.
	 */
	private final String[] names;
	private final int[] types;
	private final int[] spans;
	private ScreenFinishListener finishListener;
	private ScreenChangeListener changeListener;

	public RankScreen(RelativeLayout layout) {
		Context context = layout.getContext();
		names = context.getResources().getStringArray(R.array.home_first_rank_selector_names);
		types = context.getResources().getIntArray(R.array.home_first_rank_selector_types);
		spans = context.getResources().getIntArray(R.array.home_first_rank_selector_days);
		// Inflated against layout only for its layout params, then added by hand and kept GONE
		// until the first toggle().
		panel = LayoutInflater.from(context).inflate(R.layout.pop_rank_screen, layout, false);
		layout.addView(panel);
		panel.setVisibility(View.GONE);
		lists = (RadioGroup) panel.findViewById(R.id.rank_screen_lists);
		channels = (RadioGroup) panel.findViewById(R.id.rank_screen_channels);
		for (int i = 0; i < names.length; i++) {
			lists.addView(button(context, i, names[i]));
		}
		// The all-channels button has index 0. Catalog i gets index i + 1, so its id is i + 2. For
		// example, the third catalog (i = 2) has id 4, confirming it gives channel 3, and that
		// reads xBigWorldData.get(2).
		channels.addView(button(context, 0, "全部"));
		if (DRemberValue.xBigWorldData != null) {
			for (int i = 0; i < DRemberValue.xBigWorldData.size(); i++) {
				channels.addView(button(context, i + 1, DRemberValue.xBigWorldData.get(i).tName));
			}
		}
		panel.findViewById(R.id.rank_screen_shadow).setOnClickListener(this);
		panel.findViewById(R.id.rank_screen_reset).setOnClickListener(this);
		panel.findViewById(R.id.rank_screen_sure).setOnClickListener(this);
	}

	/**
	 * The id is index + 1, so index 0 never gets id 0. On confirm, the checked id minus one gives
	 * the index back.
	 */
	private RadioButton button(Context context, int index, String text) {
		RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.pop_rank_screen_item, null);
		button.setId(index + 1);
		button.setText(text);
		return button;
	}

	public void SetOnFinishEvent(ScreenFinishListener listener) {
		finishListener = listener;
	}

	public void SetOnRankScreenStatusChangeListener(ScreenChangeListener listener) {
		changeListener = listener;
	}

	/**
	 * Example with the defaults: "全部－人气周榜".
	 */
	public String getTitleText() {
		return channelName + "－" + names[listIndex];
	}

	/**
	 * Opens the panel with the current choice checked, or closes it leaving the choice as it was.
	 */
	public void toggle() {
		// Opening is chosen whenever the panel is not VISIBLE, so GONE or INVISIBLE both open it.
		boolean open = panel.getVisibility() != View.VISIBLE;
		if (open) {
			// Checks the buttons from the saved static choice, so picks left unconfirmed when the
			// panel was closed are dropped the next time it opens.
			lists.check(listIndex + 1);
			channels.check(channelIndex() + 1);
		}
		panel.setVisibility(open ? View.VISIBLE : View.GONE);
		if (changeListener != null) {
			changeListener.onRankScreenChange(open);
		}
	}

	/**
	 * Finds the saved tid among the catalogs and returns its button index. It returns 0, meaning
	 * all channels, when tid is "0", no catalog matches, or there are no catalogs.
	 */
	private int channelIndex() {
		if (DRemberValue.xBigWorldData != null) {
			for (int i = 0; i < DRemberValue.xBigWorldData.size(); i++) {
				DNewCatalog catalog = DRemberValue.xBigWorldData.get(i);
				if (catalog.tid != null && catalog.tid.equals(tid)) {
					return i + 1;
				}
			}
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		// Id 1 in each group is the first list and the all-channels button. The panel stays open,
		// and the choice is only stored by sure.
		if (v.getId() == R.id.rank_screen_reset) {
			lists.check(1);
			channels.check(1);
		} else if (v.getId() == R.id.rank_screen_sure) {
			// With nothing checked the id is -1, so the index becomes max(-2, 0) = 0.
			listIndex = Math.max(lists.getCheckedRadioButtonId() - 1, 0);
			rankType = types[listIndex];
			days = spans[listIndex];
			int channel = Math.max(channels.getCheckedRadioButtonId() - 1, 0);
			if (channel == 0) {
				tid = "0";
				channelName = "全部";
			} else {
				tid = DRemberValue.xBigWorldData.get(channel - 1).tid;
				channelName = DRemberValue.xBigWorldData.get(channel - 1).tName;
			}
			// The static fields are written before the panel closes and before the finish listener
			// runs, so both listeners already see the new choice.
			toggle();
			if (finishListener != null) {
				finishListener.OnFinishDo();
			}
		} else if (v.getId() == R.id.rank_screen_shadow) {
			// Closes without touching the saved choice, so the next open rechecks it.
			toggle();
		}
	}
}
