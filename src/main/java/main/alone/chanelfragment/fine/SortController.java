/*
 * Turns the sort bar's state into the screen string the rows are loaded with. Every radio check
 * and each toggle of the "more" switch calls refresh. refresh passes the sort and the price bar's
 * current choice to the list controller, and relays the end of the load to the listener unless the
 * controller was destroyed.
 */
package main.alone.chanelfragment.fine;

import main.opalyer.R;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import main.alone.chanelfragment.AloneChanelFine;

/**
 * The fine channel page's sort bar: newest or most flowers, and a "more" switch between all and
 * completed games. Each change, and refresh, reloads the rows; the listener hears when a load
 * ends.
 */
public class SortController implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	public interface OnFinish {
		void onFinish();
	}

	private final RadioButton[] sortRadios;
	private final ImageView sortArrow;
	private final AloneChanelFine fragment;
	private OnFinish onFinish;
	/**
	 * When true it overrides the radios, and "complete" is sent whatever is checked.
	 */
	private boolean completeOnly;
	private boolean destroyed;

	public SortController(View rootView, String channelId, Context context, RadioButton[] sortRadios,
			LinearLayout sortMore, ImageView sortArrow, AloneChanelFine fragment) {
		this.sortRadios = sortRadios;
		this.sortArrow = sortArrow;
		this.fragment = fragment;
		// Checked before the listeners are attached, so building the controller does not start a
		// load.
		sortRadios[0].setChecked(true);
		for (RadioButton radio : sortRadios) {
			radio.setOnCheckedChangeListener(this);
		}
		sortMore.setOnClickListener(this);
	}

	public void setOnFinish(OnFinish onFinish) {
		this.onFinish = onFinish;
	}

	/** The sort the rows are loaded in. */
	String screen() {
		if (completeOnly) {
			return "complete";
		}
		// Radio 1 means "flower". Any other state, including none checked, means "new".
		return sortRadios[1].isChecked() ? "flower" : "new";
	}

	public void refresh() {
		// Reads the fragment's listController and priceController, so both must be set before any
		// refresh.
		fragment.listController.load(screen(), fragment.priceController.chosen, new ListController.OnLoaded() {
			@Override
			public void onLoaded(boolean ok) {
				if (!destroyed && onFinish != null) {
					onFinish.onFinish();
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking the other radios fires this again with isChecked false, which is ignored, so
		// one pick gives exactly one refresh.
		if (isChecked) {
			for (RadioButton radio : sortRadios) {
				if (radio != button) {
					radio.setChecked(false);
				}
			}
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		// Each tap flips the mode, and the arrow points up while only completed games are shown.
		completeOnly = !completeOnly;
		sortArrow.setImageResource(completeOnly ? R.drawable.arrow_top : R.drawable.arrow_down);
		refresh();
	}

	public void destroy() {
		destroyed = true;
	}
}
