/*
 * Feeds a Gallery with bitmaps that repeat endlessly, showing each at full screen width with its
 * height scaled to keep its aspect ratio.
 */
package main.box.control.adapter;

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

public class BCGameDetail extends BaseAdapter {

	private Context mcontext=null;
	private LayoutInflater layoutInflater=null;
	private Bitmap[] data=null;
	private DisplayMetrics displayMetrics = null;
	
	@SuppressWarnings("deprecation")
	public BCGameDetail(Context mcontext,Bitmap[] data) {
		super();
		this.mcontext = mcontext;
		this.data=data;
		layoutInflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displayMetrics = new DisplayMetrics(); 
		// Screen metrics come from DRemberValue.BoxContext rather than the context passed in, so
		// that value must be set before this adapter is built.
		DRemberValue.BoxContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	}

	@Override
	public int getCount() {
		// 近乎无限的条目数，使画廊可以循环滚动
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Positions wrap around by the array length: with 3 images, position 7 maps to index 1.
		return data[data.length>0?position%data.length:position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(data.length>0){
			position=position%data.length;
		}
		// A new layout is inflated on every call; convertView is not reused.
		LinearLayout layout=(LinearLayout)layoutInflater.inflate(R.layout.box_control_detailimage, null);
		layout.setLayoutParams(new Gallery.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		try {
			int w=displayMetrics.widthPixels;
			
			// 按屏幕宽度等比缩放图片高度
			float wp=(w*1.0f/data[position].getWidth()*1.0f)*1.0f;
			float h=data[position].getHeight()*wp;
			int height=(int)h;
			
			ImageView showimage=(ImageView)layout.findViewById(R.id.b_c_detailimage);
			showimage.setImageBitmap(data[position]);
			showimage.setLayoutParams(new LinearLayout.LayoutParams(w, height));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return layout;
	}

}
