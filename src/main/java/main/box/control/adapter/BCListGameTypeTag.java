/*
 * Feeds a grid of catalog entries, each cell showing an entry's bitmap and name through a view
 * holder kept in the item view's tag. The constructor pads the list with nulls up to a multiple of
 * four, and getView draws those null cells empty.
 */
package main.box.control.adapter;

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

/**
 * 首页目录布局文件适配
 * 
 *
 */
public class BCListGameTypeTag extends BaseAdapter{
  private LayoutInflater   layout;
  
  public  List<DCatalog> data;
  
  /**
   * Appends to the same list object it is given, so the caller's list grows by the padding as
   * well.
   */
  public BCListGameTypeTag(Context context,List<DCatalog>  data ){
    layout     = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.data  = data;
    int count  = data.size();
    if(data.size()%4!=0){
      // Rounds up to the next multiple of four: 5 entries give (5/4+1)*4 = 8, and the loop below
      // adds 8-5 = 3 nulls. An empty list gives count 0 and adds none.
      count    = (data.size()/4+1)*4;
    }
    // pad with empty cells so the grid fills complete rows of 4
    for(int i = data.size()-1 ;i < count-1 ;i++){
      this.data.add(null);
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
  
  /**
   * Reads the name straight from the entry, so the position must hold a real entry, not a padding
   * null.
   */
  public String getString(int i){
    return data.get(i).name;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder = null;
    // The two child views are looked up and stored in a Holder only when a new view is inflated;
    // recycled views get the same Holder back from their tag.
    if(convertView == null)
    {
      convertView  = (RelativeLayout)layout.inflate(R.layout.box_control_game_type_item, null);
      holder       = new Holder();
      holder.itemImg     = (ImageView)convertView.findViewById(R.id.gameTypeImageView);
      holder.itemText    = (TextView)convertView.findViewById(R.id.gameTypeText);
      convertView.setTag(holder);
    }
    else{
      holder =  (Holder) convertView.getTag();
    }
    
    // Padding cells are null and are cleared so that a recycled view shows no earlier entry.
    if(data.get(position)!=null){
      holder.itemImg.setImageBitmap(data.get(position).UseBitmap());
      holder.itemText.setText(data.get(position).name);
    }
    else{
      holder.itemImg.setImageBitmap(null);
      holder.itemText.setText("");
    }
    
    return convertView;
  }

  public class Holder{
    public ImageView itemImg;
    public TextView itemText;

  }
  
  /**
   * Reports whether a file exists at the given path.
   */
  public  Boolean srcExist(String url){
    File f =new File(url);
    if(f.exists()){
      return true;
    }
    else{
      return false;
    }
  }
 
}
