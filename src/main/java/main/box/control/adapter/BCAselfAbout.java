/*
 * Shows a fixed array of labels as list rows, choosing each row's look by comparing its label to
 * literal strings. One label gets an update row whose status text comes from the static
 * AutoUpdate.isNew flag. Every other label shares a plain row, with an icon picked per label.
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

import main.box.root.AutoUpdate;
import main.opalyer.R;

public class BCAselfAbout extends BaseAdapter{

	private Context mcontext;
	private String[] strs;
	private LayoutInflater layoutInflater;
	/**
	 * The array is kept by reference and its length is the row count. The inflater is fetched once
	 * from the given context.
	 */
	public BCAselfAbout(Context context,String[] strs){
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
		// Each call inflates a fresh row. The layout is chosen by the label text, not by position,
		// so the order of labels in the array does not matter.
		View view;
		if(strs[position].equals("更新检查")){
			view=(LinearLayout) layoutInflater.inflate(R.layout.box_control_update, null);
			ImageView img=(ImageView) view.findViewById(R.id.b_setting_img);
			TextView tv=(TextView) view.findViewById(R.id.table_text2);
			tv.setText(strs[position]);
			img.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.bself_04));
			TextView try1=(TextView) view.findViewById(R.id.table_moeny);
			// The status reflects AutoUpdate.isNew as it stands when the row is built. A row
			// already shown keeps its old text until it is rebuilt.
			if(AutoUpdate.isNew){
				try1.setText("已经是最新版本");
			}else {
				try1.setText("有版本需要更新");
			}
		}else {
			view=(LinearLayout) layoutInflater.inflate(R.layout.box_aself_control, null);
			ImageView img=(ImageView) view.findViewById(R.id.b_setting_img);
			// A label matching none of these three literals still gets the plain layout and its
			// text, but its icon stays at the layout default.
			if(strs[position].equals("加入我们")){
				img.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ico_guanyu));
			}else if(strs[position].equals("意见反馈")){
				img.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.bself_03));
			}else if(strs[position].equals("常见问题")){
				img.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.help));
			}
			TextView tv=(TextView) view.findViewById(R.id.table_text);
			tv.setText(strs[position]);
		}
		return view;
	}

}
