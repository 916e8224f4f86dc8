/*
 * Lists the menu entries for one group and marks the chosen entry in red. The selection is split
 * across several fields. rightMenuid holds the row, and leftid holds the group the row was chosen
 * in. parentId and aloneId hold the group currently shown. A row is red only when all three group
 * values agree. A click records the row and the current parentId, redraws, and reports both to
 * OnChangeMenuEvent.
 */
package main.box.firstpagefragment.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import main.opalyer.file.ArgbColor;

import java.util.ArrayList;
import java.util.List;

import main.box.data.DTagsAlbnums;
import main.opalyer.R;

public class AlbunmsMenuAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<DTagsAlbnums> menuList;
	/**
	 * Defaults to 0, so row 0 can be red before any click if the group ids agree.
	 */
	public int rightMenuid;
	public int leftid;
	public int aloneId;
	public int parentId = 1;
	
	public interface OnChangeMenuEvent{
		public void OnDo(int menuId,int parentId);
	}
	
	public OnChangeMenuEvent changeEvent;
	public void SetOnChangeEvent(OnChangeMenuEvent changeEvent){
		this.changeEvent = changeEvent;
	}
	
	public AlbunmsMenuAdapter(LayoutInflater inflater,List<DTagsAlbnums> menuList,int leftid,int aloneId){
		this.inflater = inflater;
		// The caller's list is kept rather than copied, so clearAll empties the caller's list too.
		this.menuList = menuList;
		this.leftid = leftid;
		this.aloneId = aloneId;
	}
	
	public void clearAll() {
		if (this.menuList == null)
			this.menuList = new ArrayList<DTagsAlbnums>();
		else
			this.menuList.clear();
	}
	
	@Override
	public int getCount() {
		return this.menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.box_albnum_tag_children, parent,
					false);
			holder = new ViewHolder();
			holder.menuTxt = (TextView) convertView.findViewById(R.id.a_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.menuTxt.setText(this.menuList.get(position).getTagName());																			
		// Example: with leftid 3 and parentId 3, row 2 is red only if rightMenuid is 2 and aloneId
		// is also 3; after setparentId(5, 5) no row is red until a click sets leftid to 5.
		if (position == rightMenuid && leftid==parentId && leftid==aloneId) {
			holder.menuTxt.setTextColor(Color.RED);
		} else {
			holder.menuTxt.setTextColor(new ArgbColor(67, 67, 67)
					.toArgb());
		}
		
		// leftid is handed to the listener, but onClick uses the adapter's parentId as it stands
		// at click time.
		holder.menuTxt.setOnClickListener(new changeEnent(position,leftid));
		
		return convertView;
	}

	class ViewHolder {
		private TextView menuTxt;
	}
	
	public class changeEnent implements View.OnClickListener {
		private int menuId;
		private int pId;
		public changeEnent(int id) {
			menuId = id;
		}
		
		public changeEnent(int id,int pId) {
			menuId = id;
			this.pId = pId;
		}
		
		@Override
		public void onClick(View arg0) {
			// The guard only skips the assignment; the redraw and the callback still run when the
			// selected row is clicked again.
			if(menuId!=rightMenuid || parentId!=leftid){
				rightMenuid = menuId;
				leftid = parentId;
			}	
			notifyDataSetChanged();
			if(changeEvent!=null)
				changeEvent.OnDo(menuId,parentId);
		}
		
	}
	
	public int getparentId(){
		return parentId;
	}
	
	/**
	 * Changes which group counts as shown without redrawing; notifyDataSetChanged is needed for
	 * the red mark to follow.
	 */
	public void setparentId(int pid,int ablnumId){
		this.aloneId = ablnumId;
		this.parentId = pid;
	}
	

}
