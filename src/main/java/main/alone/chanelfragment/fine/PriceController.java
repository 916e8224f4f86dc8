package main.alone.chanelfragment.fine;

import main.opalyer.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.alone.chanelfragment.AloneChanelFine;

/**
 * The fine channel page's price bar: all games, free games or paid games. The chosen item is
 * named in the bar's text, and its arrow (the first two items have one) points up; the rows then
 * load again.
 */
public class PriceController implements View.OnClickListener {

	private static final String[] NAMES = { "全部", "免费", "付费" };
	private final LinearLayout[] priceItems;
	private final ImageView[] priceArrows;
	private final TextView priceText;
	private final AloneChanelFine fragment;
	int chosen;

	public PriceController(View rootView, String channelId, Context context, LinearLayout[] priceItems,
			ImageView[] priceArrows, TextView priceText, AloneChanelFine fragment) {
		this.priceItems = priceItems;
		this.priceArrows = priceArrows;
		this.priceText = priceText;
		this.fragment = fragment;
		for (LinearLayout item : priceItems) {
			item.setOnClickListener(this);
		}
		show();
	}

	private void show() {
		priceText.setText(NAMES[chosen]);
		for (int i = 0; i < priceArrows.length; i++) {
			priceArrows[i].setImageResource(i == chosen ? R.drawable.arrow_top : R.drawable.arrow_gray);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < priceItems.length; i++) {
			if (priceItems[i] == v && i != chosen) {
				chosen = i;
				show();
				fragment.sortController.refresh();
			}
		}
	}

	public void destroy() {
		for (LinearLayout item : priceItems) {
			item.setOnClickListener(null);
		}
	}
}
