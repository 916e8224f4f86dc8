/*
 * Binds a fixed set of image and name views to a list of games, matched by index: updateAll fills
 * and shows one slot per game and hides the rest, and SetOnClick makes each game's image open
 * MainAlone for that game. The three lists are parallel, so slot i of each view list belongs to
 * gamelist entry i. Errors from mismatched sizes are caught and printed.
 */
package main.box.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;

/**
 * 六宫格布局文件适配
 * 
 *
 */
public class BCSixList {
  private List<ImageView> imagelist;
  private List<TextView>  gameNameList;
  private List<DGameDataRe>  gamelist;
  private Context     mContext;
  private int  type;

  public BCSixList(Context context, List<ImageView> imagelist,List<TextView> gameNameList
      ,List<DGameDataRe>  gamelist, int type) {
    super();
    this.mContext = context;
    this.imagelist = imagelist;
    this.gameNameList = gameNameList;
    this.gamelist  = gamelist;
    this.type  = type;

  }

  public void SetOnClick() {

    try {
      if (gamelist != null)// 游戏布局设置
      {
        for (int i = 0; i < gamelist.size(); i++) {
          final int index  = i;
          if (imagelist.get(i).getVisibility() != View.GONE
              && gamelist.get(i)!= null) {
            imagelist.get(i).setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {

                Intent in = new Intent();
                in.setClass(mContext, MainAlone.class);
                in.putExtra("type", 0);
                in.putExtra("gindex", gamelist.get(index ).gindex);
                // Clears the shared game-detail state before the detail screen opens, so it starts
                // on tab 0 with empty comment lists and counts of -1 rather than with the previous
                // game's data.
                DRemberValue.gameVote=null;
                DRemberValue.gameDetailTab = 0;
                DRemberValue.commentCount = -1;
                DRemberValue.commentList  = new ArrayList<>();
                DRemberValue.competitiveCount  = -1;
                DRemberValue.competitiveList = new ArrayList<>();
                // The activity is started through the shared DRemberValue.BoxContext, not the
                // context passed to this class.
                DRemberValue.BoxContext.startActivity(in);

              }
            });

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public int  getCount()
  {
    if(imagelist!=null)
      return imagelist.size();
    else
      return 0;
  }
  
  /**
   * The argument is not used; every slot is redrawn.
   */
  public void  upDateImageView(int specific)
  {
    try{
      updateAll();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
  
  public void  updateAll()
  {
    try{
      if(gamelist!=null&&imagelist!=null&&gameNameList!=null)
      {
        for(int i=0;i<gamelist.size();i++){
          imagelist.get(i).setImageBitmap(gamelist.get(i).UseBitmap());
          gameNameList.get(i).setText(gamelist.get(i).gameName);
          imagelist.get(i).setVisibility(View.VISIBLE);
          gameNameList.get(i).setVisibility(View.VISIBLE);
        }
        // Slots beyond the number of games are hidden, e.g. 4 games and 6 slots hide slots 4 and
        // 5. More games than slots makes get(i) throw, which is caught after the earlier slots
        // have been filled.
        if(gamelist.size()<imagelist.size())
        {
          for(int k=gamelist.size();k<imagelist.size();k++)
          {
            imagelist.get(k).setVisibility(View.GONE);
            gameNameList.get(k).setVisibility(View.GONE);
          }
        }
      }
      
      
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
 

}
