/*
 * A vertical list of ten fixed category labels, each in a cell 60 dp tall. Touching a cell
 * highlights it and reports the label and its position to the listener. Redraws follow each touch
 * event, and the highlight follows lastIndex.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import main.opalyer.file.ArgbColor;

import main.box.MainActive;

/**
 * 快速索引
 */
public class BCQuickIndex extends View{
	
	/**
	 * Index of the highlighted cell; -1 means none. Because the field is public, callers can also
	 * set a highlight.
	 */
	public int lastIndex = -1;
	private OnTouchWordListener listener;
	private Paint p ;

	public void setOnTouchWordListener(OnTouchWordListener listener){
		this.listener = listener;
	}
	

	private int width;
	private String[] indexArr={"原创类","古风(1)","古风(2)","架空","衍生类",
			"明星(1)","明星(2)","小说","非遗","光影"};

	//按下文字的背景色
	private int sBackground=new ArgbColor(255, 102, 0).toArgb();
	/**
	 * Height of each cell. It is used both for drawing and for turning a touch's y into an index,
	 * so the two always agree.
	 */
	private	float cellHeight=MainActive.dpToPx(60);

	public BCQuickIndex(Context context) {
		super(context);
		init();
	}
	public BCQuickIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BCQuickIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Returns the height of the text's bounding box, which is used to centre the label vertically
	 * in its cell.
	 */
	private int getTextHeight(String text){
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}

	//初始化
	private void init(){
		//抗锯齿
		p = new Paint(Paint.ANTI_ALIAS_FLAG);
		//默认画笔颜色
		p.setColor(Color.BLACK);
		//字体
		p.setTextSize(new TextView(getContext()).getTextSize());
		//设置文字居中对齐
		p.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//遍历数组画每个字
		for(int i=0;i<indexArr.length;i++){
			String string=indexArr[i];
			// X 坐标
			float x = width / 2;
			// Y 坐标
			float startY = cellHeight * i;
			float endY = cellHeight * i + cellHeight;
			// Centres the text vertically: a cell 60 px tall whose text is 20 px high at i = 1
			// gives a baseline of 30 + 10 + 60 = 100.
			float y = (float) (cellHeight / 2.0f + getTextHeight(string) / 2
					+ cellHeight * i);
			// Fills the cell with the highlight colour or white, then draws a separator line along
			// its top edge and the label in black.
			p.setColor(i==lastIndex? sBackground : Color.WHITE);
			canvas.drawRect(0,startY, width, endY, p);
			p.setColor(Color.GRAY);
			canvas.drawLine(0, startY, width, startY, p);
			p.setColor(Color.BLACK);
			Log.d("WEB", "text" + string);
			canvas.drawText(string, x, y, p);
		}
	}

	//当view大小发生改变得时候
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Read here because onDraw needs the width for the cell rectangles and for the centred x
		// of the text.
		width = getMeasuredWidth();
	}
	
	/*
	 * 事件处理
	 * 1.点击的是哪个字
	 * 2.把文字的背景颜色修改
	 * 3.重绘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		//y坐标,字的高度
		int y=(int) event.getY();
		//字的索引
		int index=(int) (y/cellHeight);
		// The listener fires only when the index changes and lies inside the array. lastIndex is
		// updated either way, so an index outside the range clears the visible highlight.
		if(index!=lastIndex){
			if(index>=0&&index<indexArr.length){
				if(listener!=null){
					listener.onTouchWord(indexArr[index],index);
				}
			
			}	
		}
		lastIndex=index;
				break;
		}
		invalidate();
		// Returning true consumes the gesture, so the view keeps receiving the events that follow
		// the first touch.
		return true;
	}
	public interface OnTouchWordListener{
		public void onTouchWord(String word, int position);
	}
}
