/*
 * Draws a settings-style table from an array of labels and chooses each row's layout by matching
 * the label's exact text. Four labels are recognised. The Wi-Fi-only download row gets a checkbox
 * bound to DRemberValue.inWifi, the points and VIP rows show values from DRemberValue.Login, and
 * the free-points row has a red title. Every other label gets a plain row. The adapter is the
 * checkbox's listener and writes the new state straight back to DRemberValue.inWifi.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import main.box.data.DRemberValue;
import main.opalyer.R;

public class BCListTable extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	private Context mcontext;

	private String[] strs;
	private LayoutInflater layoutInflater;

	public BCListTable(Context context, String[] str) {
		mcontext = context;
		strs = str;
		layoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return strs.length;
	}

	@Override
	public Object getItem(int index) {
		return strs[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View arg1, ViewGroup arg2) {
		LinearLayout linearLayout = null;
		// Matching uses the exact text, so changing the labels passed in changes which rows get a
		// special layout.
		if (strs[index].equals("仅在WIFI下载")) {
			linearLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.box_control_table_switch, null);

			TextView title = (TextView) linearLayout
					.findViewById(R.id.table_text);
			// The checkbox is set from the stored value before the listener is attached, so
			// restoring the state does not fire onCheckedChanged.
			title.setText(strs[index]);

			((CheckBox) linearLayout.findViewById(R.id.table_check))
					.setChecked(DRemberValue.inWifi);

			((CheckBox) linearLayout.findViewById(R.id.table_check))
					.setOnCheckedChangeListener(this);

		} else if (strs[index].equals("积分（点击这里刷新积分）")) {
			linearLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.box_control_table_text, null);

			TextView title = (TextView) linearLayout
					.findViewById(R.id.table_text2);
			title.setText(strs[index]);

			// Any exception while reading the balance, such as a null Login, is logged and the row
			// is left without an amount.
			try {
				((TextView) linearLayout.findViewById(R.id.table_moeny))
						.setText(DRemberValue.Login.money + "");
			} catch (Exception lineException) {
				Log.e("WEB",
						"BCListTable:62 lineException:"
								+ lineException.toString());
			}

		} else if (strs[index].equals("会员")) {
			linearLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.box_control_table_text, null);

			TextView title = (TextView) linearLayout
					.findViewById(R.id.table_text2);
			title.setText(strs[index]);
			try {

				// A missing VipTime is written back as "0", which shows the not-opened text
				// instead of a date.
				if (DRemberValue.Login.VipTime == null) {
					DRemberValue.Login.VipTime = "0";
				}

				// VipTime is a unix timestamp in seconds
				long time = Long.parseLong(DRemberValue.Login.VipTime + "");
				// The seconds value is turned into milliseconds for SimpleDateFormat. A
				// non-numeric VipTime makes parseLong throw, which is logged, and the row is left
				// without a value.
				time = time * 1000;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String d = sdf.format(time);
				((TextView) linearLayout.findViewById(R.id.table_moeny))
						.setText(DRemberValue.Login.VipTime.equals("0") ? "未开通"
								: (d + " 到期"));
			} catch (Exception lineException) {
				Log.e("WEB",
						"BCListTable:71 lineException:"
								+ lineException.toString());
			}

		} else if (strs[index].equals("免费赚取积分")) {
			linearLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.box_control_table, null);

			TextView title = (TextView) linearLayout
					.findViewById(R.id.table_text);
			title.setTextColor(Color.RED);
			title.setText(strs[index]);

		} else {
			linearLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.box_control_table, null);

			TextView title = (TextView) linearLayout
					.findViewById(R.id.table_text);
			title.setText(strs[index]);
		}

		return linearLayout;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the Wi-Fi checkbox registers this listener, so every call updates that setting.
		DRemberValue.inWifi = isChecked;
	}
}
