/*
 * Shows album entries in a list, each row with a bitmap, a name and a description. The rows come
 * from a private list that the adapter fills by copying from the caller. addAll and clearAll
 * replace or empty that list but do not redraw, so the caller has to call notifyDataSetChanged
 * afterward.
 */
package main.box.firstpagefragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DAlbnums;
import main.opalyer.R;

public class AlbnumsAdapter extends BaseAdapter {
	private List<DAlbnums> albnums;
	private LayoutInflater inflater;

	public AlbnumsAdapter(List<DAlbnums> datas, LayoutInflater inflater) {
		this.inflater = inflater;
		// The caller's list is copied, so later changes to it do not reach the adapter until
		// addAll is called again.
		this.albnums = new ArrayList<DAlbnums>();
		this.addAll(datas);
	}

	/**
	 * Replaces the contents rather than appending: passing a list of 3 after a list of 5 leaves 3
	 * rows. A null argument throws from ArrayList.addAll.
	 */
	public void addAll(List<DAlbnums> aList) {
		if (this.albnums == null)
			this.albnums = new ArrayList<DAlbnums>();
		else
			this.albnums.clear();
		this.albnums.addAll(aList);
	}

	public void clearAll() {
		if (this.albnums == null)
			this.albnums = new ArrayList<DAlbnums>();
		else
			this.albnums.clear();
	}

	public class Holder {
		public ImageView gameImageView;
		public TextView ablnumName;
		public TextView des;
	}

	@Override
	public int getCount() {
		return this.albnums.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.albnums.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.b_f_ablnum_items, null);
			holder.gameImageView = (ImageView) convertView
					.findViewById(R.id.f_a_game1);
			holder.ablnumName = (TextView) convertView
					.findViewById(R.id.f_ablnum_name);
			holder.des = (TextView) convertView
					.findViewById(R.id.f_ablnum_des);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every field is set on each bind so a recycled row shows nothing from its previous
		// position.
		holder.gameImageView.setImageBitmap(this.albnums.get(position).UseBitmap());
		holder.ablnumName.setText(this.albnums.get(position).tagName);
		holder.des.setText(this.albnums.get(position).des);
		return convertView;
	}

}
