/*
 * Shows a fixed array of contact labels as list rows, each with an icon and a fixed value text
 * chosen by matching the label against three literals.
 */
package main.box.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.R;

public class BCAselfInfo extends BaseAdapter {

	private Context mcontext;
	private String[] strs;
	private LayoutInflater layoutInflater;

	public BCAselfInfo(Context context,String[] strs){
		this.mcontext=context;
		this.strs=strs;
		layoutInflater=(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return strs.length;
	}

	@Override
	public Object getItem(int position) {
		return strs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call. A label that matches none of the literals keeps the
		// layout's default icon and value text.
		LinearLayout view=(LinearLayout) layoutInflater.inflate(R.layout.box_aself_info, null);
		ImageView img=(ImageView) view.findViewById(R.id.b_setting_img);
		TextView tv=(TextView) view.findViewById(R.id.tv);
		// Matches are exact, including the spaces and colon inside each literal, so a label
		// without them falls through to the defaults.
		if (strs[position].equals("邮箱 :")) {
			img.setImageResource(R.drawable.ico_email);
			tv.setText("support@mail.example");
		}else if (strs[position].equals("微信公众号:")) {
			img.setImageResource(R.drawable.ico_weixin);
			tv.setText("example_account");
		}else if (strs[position].equals("新浪微博:")) {
			img.setImageResource(R.drawable.ico_weibo);
			tv.setText("@example_weibo");

		}
		// The label itself is always shown, whichever branch ran above.
		TextView text=(TextView) view.findViewById(R.id.table_text);
		text.setText(strs[position]);
		return view;
	}

}
