/*
 * Shows catalog entries as rows of name and game count, taken from a list the adapter shares with
 * its caller through the public data field. Rows come in groups of four, where the first two keep
 * the layout's background and the last two get a light one.
 */
package main.box.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import main.box.data.DCatalog;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;

public class BCListGameKindTag extends BaseAdapter
{
	private LayoutInflater layout;
	public List<DCatalog> data;
	
	public BCListGameKindTag(Context inContext,List<DCatalog> data2)
	{
		layout = (LayoutInflater) inContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		data = data2;
	}
	
	public class Holder
	{
		public TextView itemName;
		public TextView itemNum;
		public RelativeLayout rl;
	}
	
	@Override
	public int getCount()
	{
		int result = 0;
		
		try 
		{
			if(data != null)
			{
				result = data.size();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public Object getItem(int position)
	{
		// With no data the result is the Integer 0 rather than a catalog.
		Object result = 0;
		if(data != null)
		{
			result = data.get(position);
		}
		return result;
	}
	
	public String getString(int position)
	{
		return data.get(position).name;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is never reused, so only the light
		// rows need a background set.
		View view = layout.inflate(R.layout.box_control_game_kind_item, null);
		Holder holder = new Holder();
		holder.itemName = (TextView) view.findViewById(R.id.gameName);
		holder.itemNum = (TextView) view.findViewById(R.id.gameNum);
		holder.rl = (RelativeLayout) view.findViewById(R.id.item);
		
		if(data.get(position) != null)
		{
			holder.itemName.setText(data.get(position).name);
			holder.itemNum.setText(data.get(position).maxGame + "");
		}
		
		// 每4项中后两项使用浅色背景
		if(!(position%4 == 0) && !((position-1)%4 == 0))
		{
			// Positions with position%4 of 2 or 3 pass both tests: 2, 3, 6 and 7 are light, while
			// 0, 1, 4 and 5 keep the default.
			holder.rl.setBackgroundColor(new ArgbColor(250, 250, 250, 170).toArgb());
		}
	
		return view;
	}
}
