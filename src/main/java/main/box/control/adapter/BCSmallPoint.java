/*
 * Draws page-indicator dots for an array of bitmaps, one dot per bitmap, with the dot at the
 * selected index drawn larger and opaque. Each getView call creates a new 30dp square bitmap,
 * paints a gray shadow circle offset by 1dp and a light circle over it, and wraps it in a new
 * ImageView. setItem only changes the selected index, so the caller has to trigger a redraw for it
 * to show.
 */
package main.box.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import main.box.MainActive;

/***
 * 图片小圆点查看
 * 
 *
 */
public class BCSmallPoint extends BaseAdapter{
  private Context mcontext;
  private Bitmap[] data;
  private int    selected;
  private Paint  paint;
  
  
  public BCSmallPoint(Context mcontext,Bitmap[] data){
    this.mcontext   = mcontext;
    this.data       = data;
    paint           = new  Paint();
    paint.setColor(0xFF000000);  
    paint.setAntiAlias(true);
    selected        = 0;
  }
  
  @Override
  public int getCount() {
    return data.length;
  }

  @Override
  public Object getItem(int position) {
    return data[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView imageView = new ImageView(mcontext);
    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
    // Circles are centered at (15dp, 10dp), with the shadow at (16dp, 11dp), inside this 30dp by
    // 30dp bitmap.
    Bitmap bitmap =Bitmap.createBitmap( MainActive.dpToPixels(30), MainActive.dpToPixels(30), Bitmap.Config.ARGB_8888) ;
    Canvas canvas =new Canvas(bitmap);
    
    // For any valid position the modulo leaves the position unchanged, so this is a plain
    // comparison with the selected index.
    if(position%getCount()==selected)
    {
      /**阴影**/
      paint.setAlpha(255);
      // setColor also sets alpha from the color, so the setAlpha(255) above is overridden and both
      // circles here are drawn fully opaque at radius 5dp.
      paint.setColor(Color.GRAY);
      canvas.drawCircle( MainActive.dpToPixels(15)+MainActive.dpToPixels(1)
          , MainActive.dpToPixels(10)+MainActive.dpToPixels(1)
          ,MainActive.dpToPixels(5), paint);
      
      paint.setColor(Color.rgb(240, 240, 240));
      canvas.drawCircle( MainActive.dpToPixels(15), MainActive.dpToPixels(10), MainActive.dpToPixels(5), paint);
      
    }else{
      /**阴影**/
      paint.setColor(Color.GRAY);
      // Here alpha is set after each color, so unselected dots are drawn at alpha 180 with radius
      // 3dp.
      paint.setAlpha(180);
      canvas.drawCircle( MainActive.dpToPixels(15)+MainActive.dpToPixels(1)
          , MainActive.dpToPixels(10)+MainActive.dpToPixels(1)
          ,MainActive.dpToPixels(3), paint);
      paint.setColor(Color.rgb(240, 240, 240));
      paint.setAlpha(180);
      canvas.drawCircle( MainActive.dpToPixels(15), MainActive.dpToPixels(10), MainActive.dpToPixels(3), paint);
      
    }
    
    imageView.setImageBitmap(bitmap);
    return imageView;
  }

  public void setItem(int i)
  {
    selected=i;
  }
 
}
