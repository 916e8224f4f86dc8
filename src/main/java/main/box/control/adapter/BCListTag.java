/*
 * Builds a flat list of rows for a sectioned text list, mixing Tag headers, a Clear row and plain
 * string items in one data list. The first constructor interleaves each header with the items of
 * its group; the second takes plain strings only. getView and getString switch on each row's
 * runtime type, so the order built by the constructors is the order the list shows.
 */
package main.box.control.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.opalyer.R;

/**
 * 首页标签布局适配文件
 * 
 *
 */
public class BCListTag extends BaseAdapter{
  private LayoutInflater layout;
  private int gameListType;
  private List<Object> data;
  /**
   * strs gives the header titles and strslistgame[i] the items under header i; a null group adds
   * only its header. With two titles the rows become header 0, its items, the Clear row, header 1,
   * its items.
   */
  public BCListTag(Context  context,List<?>[] strslistgame,String[] strs)
  {
    data = new ArrayList<Object>();
    layout = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  
    Tag[] tags =  new Tag[strs.length];
    for(int i=0; i<strs.length;i++)
    {
      tags[i] = new Tag();
      tags[i].setTag(strs[i]);
    }
    
    for(int i=0;i<tags.length;i++)
    {
      // With a single title the items come from group index 1, not 0, so strslistgame must have at
      // least two entries.
      if(tags.length==1)
      {
        data.add(tags[i]);
        if(strslistgame[1]!=null){
          for(int n=0;n<strslistgame[1].size();n++)
          {
            
            data.add(strslistgame[1].get(n).toString());
          }
        }
      }
      else
      {
        data.add(tags[i]);
        if(strslistgame[i]!=null){
          for(int n=0;n<strslistgame[i].size();n++)
          {
            
            data.add(strslistgame[i].get(n).toString());
          }
        }
        if(i==0){
          data.add(new Clear());
        }
        
      }
    }
    
    
  }
  public BCListTag(MainAlone  context,List<String> strlist,int gameListType)
  {
    this.gameListType=gameListType;
    data = new ArrayList<Object>();
    layout = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
    for(int i=0;i<strlist.size();i++)
    {
      data.add(strlist.get(i));
    }
  }
  
  public class Tag{
    private String tag="";
    public String getTag() {
      return tag;
    }
    public void setTag(String tag) {
      this.tag = tag;
    }
  }
  public class Clear{
    Clear(){}
    public String toString()
    {
      return "清空搜索历史";
    }
  }
  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public Object getItem(int which) {
    return data.get(which);
  }

  @Override
  public long getItemId(int which) {
    return which;
  }
  /**
   * Returns an empty string for headers, null for the Clear row and the item text otherwise; an
   * out-of-range index is caught and also yields an empty string.
   */
  public String getString(int i){
    String string="";
    try{
      if(data.get(i) instanceof Tag )  string="";
      else if(data.get(i) instanceof Clear ) return null;
      else string=getItem(i).toString();
    }catch(Exception e){
      string="";
      e.printStackTrace();
    }
    
    return string;
  }

  @Override
  public View getView(int which, View convertView, ViewGroup parent) {
    
    // A new view is inflated on every call and convertView is ignored, so rows of different types
    // never share a recycled view.
    if(data.get(which) instanceof Tag)
    {
      LinearLayout  line = (LinearLayout)layout.inflate(
          R.layout.box_control_list_tag, null);
      TextView   tvTag = (TextView)line.findViewById(R.id.list_tag);
      tvTag.setText(((Tag)data.get(which)).getTag());
      tvTag.setEnabled(false);
      return line;  
    }else if(data.get(which) instanceof Clear){
      
      LinearLayout  line = (LinearLayout)layout.inflate(
          R.layout.box_control_list_item_clear, null);
      TextView   tvClear = (TextView)line.findViewById(R.id.list_clear);
      tvClear.setText(data.get(which).toString());
      tvClear.setGravity(Gravity.CENTER_HORIZONTAL);
    
      return line;
    }
    else{
      
      LinearLayout  line = (LinearLayout)layout.inflate(
          R.layout.box_control_list_item, null);
      ((TextView)line.findViewById(R.id.list_item)).setText(data.get(which).toString());
      return line;
    }
    
    
  }
}
