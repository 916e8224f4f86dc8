/*
 * Shows a list of medals, each row with an icon, name, claim time, claim status and description
 * taken directly from a DMedal. Rows are recycled through a Holder stored in the view tag, so the
 * findViewById lookups run only when a row is first inflated.
 */
package main.box.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.box.data.DMedal;
import main.opalyer.R;

public class BCFriendlyMetalAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list passed to the constructor is kept as it is and exposed publicly, so changes made
	 * through this field or through the caller's list appear after notifyDataSetChanged.
	 */
	public List<DMedal> medals;
	private class Holder{
		public ImageView icon;
		public TextView name,openTime,openStatus,dsp;
	}
	
	public BCFriendlyMetalAdapter(LayoutInflater inflater,List<DMedal> medals){
		super();
		this.inflater = inflater;
		this.medals = medals;
	}
	@Override
	public int getCount() {
		return this.medals.size();
	}

	@Override
	public Object getItem(int position) {
		return this.medals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DMedal medal=this.medals.get(position);
		// A new holder is made on each call, but it is replaced by the tagged one when a recycled
		// view is passed in.
		Holder holder=new Holder();
		if (convertView == null) {
			convertView = (LinearLayout) this.inflater
					.inflate(R.layout.box_control_friendly_metal, null);
			holder.icon=(ImageView)convertView.findViewById(R.id.metal_icon);
			holder.name=(TextView)convertView.findViewById(R.id.metal_name);
			holder.openTime=(TextView)convertView.findViewById(R.id.metal_naopen_time);
			holder.openStatus=(TextView)convertView.findViewById(R.id.metal_naopen_own);
			holder.dsp=(TextView)convertView.findViewById(R.id.metal_dsp);
			convertView.setTag(holder);
		}
		else {
			holder=(Holder)convertView.getTag();
		}
		holder.icon.setImageBitmap(medal.UseBitmap());
		holder.name.setText("勋章名称："+medal.medalName);
		holder.openTime.setText("领取时间："+medal.openTime);
		holder.openStatus.setText("领取状态："+medal.openStatus);
		holder.dsp.setText(medal.medalDesc);
		return convertView;
	}
}
