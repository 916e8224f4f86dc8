/*
 * Builds the rows of the personal-center list, choosing each row's layout and content by comparing
 * its label text against fixed strings. Row values come from the shared static state in
 * DRemberValue (login record, cache size, Wi-Fi flag), so the list only shows fresh values when it
 * is redrawn. Every call inflates a new view and ignores convertView. The login row may start a
 * one-time background avatar download, whose completion posts to a Handler that calls
 * notifyDataSetChanged. The Wi-Fi checkbox writes its state back to DRemberValue through
 * onCheckedChanged.
 */
package main.box.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;

import main.box.data.DRemberValue;
import main.box.root.GameRache;
import main.opalyer.R;
import main.rbrs.OBitmap;
import main.opalyer.file.ArgbColor;
import main.rbrs.OWeb;

/**
 * 个人中心布局文件适配
 * 
 *
 */
public class BCListTable extends BaseAdapter implements  CompoundButton.OnCheckedChangeListener {
  private LayoutInflater layoutInflater;
  private String[]       strs;
  private Context        mcontext;
  /**
   * Set once an avatar download has been started, so repeated getView calls on the login row start
   * at most one download per adapter instance.
   */
  private boolean loadHead ;

  public BCListTable(Context context, String[] strs)
  {
    mcontext = context;
    this.strs = strs;
    layoutInflater = (LayoutInflater) this.mcontext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    loadHead = false;
  }

  public int getCount() {
    return strs.length;
  }

  public Object getItem(int which) {
    return strs[which];
  }

  public long getItemId(int which) {
    return which;
  }

  /**
   * Created with no Looper argument, so it is bound to the thread that constructs the adapter; a
   * message sent from the download thread makes notifyDataSetChanged run on that thread instead.
   */
  Handler  updateHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {

      notifyDataSetChanged();
    }
  };
  
  @Override
  public View getView(int which, View convertView, ViewGroup parent) {
    TextView tabletext1;
    ImageView headImg, sign1, sign2, sign3;
    // Labels are matched exactly, so any text that is not one of the special labels falls through
    // to the plain icon-and-text row at the end.
    if (strs[which].equals("仅在WIFI下载"))
    {
      LinearLayout l = (LinearLayout) layoutInflater.inflate(
          R.layout.box_control_table_switch, null);
      tabletext1 = (TextView) l.findViewById(R.id.table_text);
      tabletext1.setText(strs[which]);
      ((CheckBox)l.findViewById(R.id.table_check)).setChecked(DRemberValue.inWifi);
      ((CheckBox)l.findViewById(R.id.table_check)).setOnCheckedChangeListener(this);
      return l;

    }
    else if (strs[which].equals("清理缓存"))
    {
      LinearLayout l = (LinearLayout) layoutInflater
          .inflate(R.layout.box_control_table_text, null);
      headImg = (ImageView) l.findViewById(R.id.b_setting_img);
      tabletext1 = (TextView) l.findViewById(R.id.table_text2);
      tabletext1.setText(strs[which]);
      headImg.setImageDrawable( mcontext.getResources().
          getDrawable(R.drawable.bself_04));
      // 5*1024*1024 = 5,242,880 bytes; a cache of this size or larger shows its formatted size in
      // red.
      if(GameRache.cacheSize >= 1024*1024*5){
        ((TextView) l.findViewById(R.id.table_moeny)).setTextColor(new ArgbColor(255, 0, 0).toArgb());
        
      }
      ((TextView) l.findViewById(R.id.table_moeny)).setText(Formatter.formatFileSize(DRemberValue.BoxContext,GameRache.cacheSize));
      return l;

    }
    else if (strs[which].equals("积分（点击这里刷新积分）"))
    {
      LinearLayout l = (LinearLayout) layoutInflater
          .inflate(R.layout.box_control_table_text, null);
      headImg = (ImageView) l.findViewById(R.id.b_setting_img);
      tabletext1 = (TextView) l.findViewById(R.id.table_text2);
      tabletext1.setText(strs[which]);
      headImg.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.
          p_center_score));
      
      // If DRemberValue.Login is null, the exception is caught here and the row is returned
      // without a value text.
      try {
        ((TextView) l.findViewById(R.id.table_moeny)).setText(DRemberValue.Login.money
            + "");// 分数
      
        
      } catch (Exception e) {
        
        e.printStackTrace();
      }
      
      return l;
    }
    else if (strs[which].equals("会员"))
    {
      LinearLayout l = (LinearLayout) layoutInflater
          .inflate(R.layout.box_control_table_text, null);
      headImg = (ImageView) l.findViewById(R.id.b_setting_img);
      tabletext1 = (TextView) l.findViewById(R.id.table_text2);
      tabletext1.setText(strs[which]);
      
      try{
        // phone_vip is compared as the string "1"; any other value selects the non-member icon.
        if (DRemberValue.Login.phone_vip.equals("1")) {// 会员 1 ，非会员 ：0
          headImg.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.
              p_center_android_vip));
        } else {
          headImg.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.
              p_center_android_vip_no));
        }

        // A null expiry is stored back as "0" in the shared login record, which the lines below
        // turn into the unlock text instead of a date.
        if(DRemberValue.Login.VipTime==null)
        {
          DRemberValue.Login.VipTime="0";
        }
        // VipTime holds seconds; multiplying by 1000 gives the milliseconds SimpleDateFormat
        // expects, e.g. "86400" becomes 86,400,000. A non-numeric value throws and is caught
        // below, leaving the value text unset.
        long times=Long.parseLong(DRemberValue.Login.VipTime+"")*1000;
        String ra= new SimpleDateFormat("yyyy-MM-dd").format(times);

        ((TextView) l.findViewById(R.id.table_moeny)).setText(
            DRemberValue.Login.VipTime.equals("0")?" 720-YC解锁":ra+ " 到期");
        
      
      }catch(Exception e){
        e.printStackTrace();
        
      }
      
      return l;
    }
    else if (strs[which].equals("免费赚取积分"))
    {
      LinearLayout l = (LinearLayout) layoutInflater.inflate(
          R.layout.box_control_table, null);
      headImg = (ImageView) l.findViewById(R.id.b_setting_img);
      tabletext1 = (TextView) l.findViewById(R.id.table_text);
      tabletext1.setTextColor(Color.RED);
      tabletext1.setText(strs[which]);
      headImg.setImageDrawable(mcontext.getResources().getDrawable(
          R.drawable.p_center_free_score));
      return l;
    }
    else if (strs[which].equals("已经登录") || strs[which].equals("登录"))
    {
      LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
          R.layout.box_control_table_userinfor, null);
      tabletext1 = (TextView) linearLayout.findViewById(R.id.table_text);
      headImg = (ImageView) linearLayout.findViewById(R.id.b_setting_img);
      sign1 = (ImageView) linearLayout.findViewById(R.id.b_author_sign);
      sign2 = (ImageView) linearLayout.findViewById(R.id.b_vip_sign);
      sign3 = (ImageView) linearLayout.findViewById(R.id.b_angel_sign);
      try{
        // author, phone_vip and angel are parsed as integers; a null or non-numeric value throws,
        // and the catch below skips the remaining badges and the name text.
        if (Integer.valueOf(DRemberValue.Login.author)>=2)
        {
          sign1.setImageDrawable(mcontext.getResources().getDrawable
              (R.drawable.p_center_author));
        }
        
        if (Integer.valueOf(DRemberValue.Login.phone_vip)> 0)
        {
          sign2.setImageDrawable(mcontext.getResources().getDrawable
              (R.drawable.p_center_android_vip));
        }
        if (Integer.valueOf(DRemberValue.Login.angel)> 0)
        {
          sign3.setImageDrawable(mcontext.getResources().getDrawable
              (R.drawable.p_center_angel));
        }
        if (DRemberValue.isLogin)
        {
          
          Bitmap userFaceBimap =  OBitmap.LoadBitampAllPath(
              DRemberValue.PathBase+"face.jpg", null);
          // The download only starts when no avatar file could be loaded, this adapter has not
          // started one before, and the network flag is set; the current pass still shows the null
          // bitmap.
          if( userFaceBimap == null && loadHead == false &&  DRemberValue.HaveWeb)
          {
            // download the avatar once in the background, then refresh the list
            loadHead = true;
            new  Thread(new Runnable() {
              @Override
              public void run() {
                
                // Writes the fetched bitmap as JPEG under DRemberValue.PathBase, then posts to
                // updateHandler so the list is rebuilt and getView tries loading the avatar again.
                OBitmap.saveALLPathBmp(DRemberValue.PathBase+"face.jpg0"
                    , OWeb.GetBitmapFromURL(DRemberValue.Login.facePath),
                    Bitmap.CompressFormat.JPEG);
                updateHandler.sendMessage(updateHandler.obtainMessage());
                
              }
            }).start();
          }
          headImg.setImageBitmap(userFaceBimap);
          // Level is the integer part of tatolmoney/100, e.g. 250 gives Lv.2 and 99 gives Lv.0.
          int level = DRemberValue.Login.tatolmoney / 100;
          tabletext1.setText(DRemberValue.Login.userName + "      Lv."
              + level);
        }
        else
        {
          tabletext1.setText("登录");
        }
      }
      catch(Exception e){
        e.printStackTrace();
      }
      
      return linearLayout;
    }
    else 
    {
      // Shared layout for the remaining labels; a label not matched below keeps whatever image the
      // layout defines and only gets its text.
      LinearLayout linearLayout1 = (LinearLayout) layoutInflater.inflate(
          R.layout.box_control_table, null);
      headImg = (ImageView) linearLayout1.findViewById(R.id.b_setting_img);
      tabletext1 = (TextView) linearLayout1.findViewById(R.id.table_text);
      if(strs[which].equals("商店")){
        headImg.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.
            p_center_shop));
      }else if (strs[which].equals("正在下载")) {
        headImg.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.
            p_center_dowing));
      } else if (strs[which].equals("游戏设置")) {
        headImg.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.
            bself_01));
      } else if (strs[which].equals("我制作的游戏")) {
        headImg.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.
            p_center_mygame));
      } else if (strs[which].equals("云收藏夹")) {
        headImg.setImageDrawable(mcontext.getResources().getDrawable
            (R.drawable.p_center_cloudfile));
      } else if (strs[which].equals("关于")) {
        headImg.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.
            ico_guanyu));
      }

      tabletext1.setText(strs[which]);
      return linearLayout1;

    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Stores the choice only in the shared static flag, then logs an analytics event carrying the
    // new value.
    DRemberValue.inWifi = isChecked;
    TCAgent.onEvent(mcontext, "主界面-个人中心-仅在wifi下载", "only in wifi:"+DRemberValue.inWifi);
  }

}
