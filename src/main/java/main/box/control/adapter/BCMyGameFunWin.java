/*
 * Shows each string of the given array as one text row of a pop-up function list, with the array
 * index as the item id.
 */
package main.box.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import main.opalyer.R;

public class BCMyGameFunWin extends BaseAdapter {
	private String[] funcTions;
	private Context myContex;
	private LayoutInflater layout;

	/**
	 * The array is kept by reference, so later changes to its elements show on the next redraw.
	 */
	public BCMyGameFunWin(String[] funcTions, Context context)
	{
		this.funcTions = funcTions;
		myContex = context;
		layout = (LayoutInflater) myContex
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return funcTions.length;
	}

	@Override
	public Object getItem(int which) {

		return funcTions[which];
	}

	@Override
	public long getItemId(int which) {

		return which;
	}

	@Override
	public View getView(int which, View convertView, ViewGroup parent) {


			// Inflates a fresh row on every call and ignores convertView.
			View view =layout.inflate(R.layout.pop_mygame_funitem, null);
			TextView  textView =(TextView)view.findViewById(R.id.p_fun_text);
			textView.setText(funcTions[which]);
			
			return view ;
	

	}

}
