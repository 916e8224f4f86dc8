/*
 * Draws page indicator dots for a pager, painting a fresh 30dp square bitmap with one dot on each
 * getView call. The dot is larger and opaque for the selected index and smaller and translucent
 * otherwise. setItem only stores the index, so the list has to redraw, for example through
 * notifyDataSetChanged, before the change shows.
 */
package main.box.control;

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

/**
* @name BCSmallPoint <br>
* @describe 本类的描述 专门给Vpageview用的次点
*/
public class BCSmallPoint extends BaseAdapter {

	private Context mcontext;
	private Bitmap[] data;
	private Paint paint;
	/**
	 * Index of the highlighted dot, compared against the row position modulo the item count.
	 */
	private int selected;

	public BCSmallPoint(Context context, Bitmap[] b) {
		mcontext = context;
		data = b;
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		selected = 0;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int index) {
		return data[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public void setItem(int i) {
		selected = i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = new ImageView(mcontext);
		img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		Bitmap output = Bitmap.createBitmap(MainActive.dpToPixels(30),
				MainActive.dpToPixels(30), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// The modulo maps positions beyond the array length back onto it; with 4 items, position 5
		// matches selected 1.
		if(position%this.getCount() == selected)
		{
			paint.setAlpha(255);
			paint.setColor(Color.GRAY);
			// A gray circle offset 1dp right and down is drawn first and the light circle over it,
			// giving each dot a small shadow.
			canvas.drawCircle(
					MainActive.dpToPixels(15) + MainActive.dpToPixels(1),
					MainActive.dpToPixels(10) + MainActive.dpToPixels(1),
					MainActive.dpToPixels(5), paint);
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawCircle(MainActive.dpToPixels(15),
					MainActive.dpToPixels(10),MainActive.dpToPixels(5), paint);
		}
		else
		{
			paint.setColor(Color.GRAY);
			paint.setAlpha(180);
			canvas.drawCircle(
					MainActive.dpToPixels(15) + MainActive.dpToPixels(1),
					MainActive.dpToPixels(10) + MainActive.dpToPixels(1),
					MainActive.dpToPixels(3), paint);
			// setColor also replaces alpha with the color's own, so alpha has to be set again
			// after each color change to keep the dot translucent.
			paint.setColor(Color.rgb(240, 240, 240));
			paint.setAlpha(180);
			canvas.drawCircle(MainActive.dpToPixels(15),
					MainActive.dpToPixels(10), MainActive.dpToPixels(3), paint);
		}

		img.setImageBitmap(output);
		return img;
	}

}
