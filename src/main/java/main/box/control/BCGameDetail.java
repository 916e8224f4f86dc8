/*
 * Shows a game's detail screenshots in a gallery that scrolls without end. Positions are wrapped
 * onto the bitmap array by modulo. Each image is sized to the full screen width, and its height is
 * scaled to keep the bitmap's aspect ratio. The screen width is read once, at construction, from
 * the shared BoxContext window.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import main.box.data.DRemberValue;
import main.opalyer.R;

public class BCGameDetail extends BaseAdapter{
	private Context mcontext;
	private Bitmap[] data;
	private LayoutInflater layoutInflater;
	private DisplayMetrics displayMetrics;
	public BCGameDetail(Context context,Bitmap[] d){
		mcontext=context;
		data=d;
		layoutInflater=(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displayMetrics = new DisplayMetrics();  
		DRemberValue.BoxContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}
	
	@Override
	public int getCount() {
		// The count is Integer.MAX_VALUE so the gallery scrolls without end, or 0 when there are
		// no images. getView wraps positions onto data.
		return data.length>0?Integer.MAX_VALUE:0;
	}

	@Override
	public Object getItem(int index) {
		// Positions wrap onto the array, e.g. 3 images and index 7 give data[1].
		return data[data.length>0?index%data.length:index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int index=position;
		if(data.length>0){
		  index=position%data.length;
		}
		LinearLayout linearLayout=(LinearLayout)layoutInflater.inflate(R.layout.box_control_detailimage, null);
		Gallery.LayoutParams glp=new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(glp);
		int width=displayMetrics.widthPixels;
		// Keeps the aspect ratio at full screen width: a 320x240 bitmap on a 480-pixel screen gets
		// 240*1.5 = 360 pixels of height.
		int imageheight=(int)(data[index].getHeight()*((1.0f*width/data[index].getWidth())*1.0f));
		ImageView image=(ImageView)linearLayout.findViewById(R.id.b_c_detailimage);
		image.setImageBitmap(data[index]);
		image.setLayoutParams(new LinearLayout.LayoutParams(width,imageheight));
		return linearLayout;
	}

}
