/*
 * Shows game catalog categories as cells with an image and a name. The list is padded with null
 * cells so its length is a multiple of four, and null cells are drawn blank. getString returns a
 * category's name by position, and srcExist reports whether a file path exists.
 */
package main.box.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import main.box.data.DCatalog;
import main.opalyer.R;

public class BCListGameTypeTag extends BaseAdapter{
	
	private LayoutInflater layout;
	
	public List<DCatalog> data;
	
	public BCListGameTypeTag(Context context,List<DCatalog> lists){
		layout=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		data=lists;
		// Pad the list with empty cells up to a multiple of four
		int size = 0;
		if(lists.size() % 4 != 0){
			size = (lists.size() / 4 + 1) * 4;
		}else{
			size = lists.size();
		}
		// Starting at the old size minus one and stopping before the target minus one adds exactly
		// target minus old size entries.
		for(int i = lists.size() - 1; i < size - 1; i++){
			data.add(null);
		}
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getString(int position) {
		DCatalog dCatalog = null;
		// On a padding cell the entry is null, so reading name throws NullPointerException.
		dCatalog = (DCatalog) data.get(position);
		return dCatalog.name;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		View changeView = view;
		Holder holder =null;
		if(changeView==null){
			RelativeLayout linerLayout=(RelativeLayout) layout.inflate(R.layout.box_control_game_type_item, null);
			holder = new Holder();
			holder.itemImg = (ImageView) linerLayout.findViewById(R.id.gameTypeImageView);
			holder.itemText = (TextView) linerLayout.findViewById(R.id.gameTypeText);
			linerLayout.setTag(holder);
			changeView = linerLayout;
		}else{
			holder=(Holder) changeView.getTag();
		}
		// Padding cells are cleared so that a recycled row shows no earlier entry.
		if(data.get(position)!=null){
			holder.itemImg.setImageBitmap(data.get(position).UseBitmap());
			holder.itemText.setText(data.get(position).name);
		}else{
			holder.itemImg.setImageBitmap(null);
			holder.itemText.setText("");
		}
		return changeView;
	}
	public class Holder {  
	    public ImageView itemImg;  
	    public TextView itemText;  
	}
	
	public Boolean srcExist(String path) {
		File file = new File(path);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}

	}
}
