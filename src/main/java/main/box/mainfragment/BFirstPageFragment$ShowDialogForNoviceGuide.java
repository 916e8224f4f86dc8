/*
 * Full-screen transparent dialog that lays a guide picture over the first page and shades the
 * screen around the fourth title button. init builds the layout from the button's window position
 * and size, which the enclosing fragment passes in. The layout holds an optional left block, the
 * guide image, a block below the image and an optional right block, chained together by view ids.
 * A touch on the button strip closes the dialog and checks the fragment's fourth tab. A touch
 * inside a second computed rectangle only closes it.
 */
package main.box.mainfragment;

import main.opalyer.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import main.box.MainActive;
import main.box.data.DRemberValue;

class BFirstPageFragment$ShowDialogForNoviceGuide extends Dialog {
	/**
	 * Enclosing fragment; it supplies the inflater and the context, and its title buttons are
	 * changed on close.
	 */
	final BFirstPageFragment fragment;
		/**
		 * Window coordinates of the fourth title button; index 0 is its left edge and drives every
		 * horizontal measure in init.
		 */
		int[] location_now;
		int[] location;
		/**
		 * Pixel size of that button: width bounds the touch strip and feeds the second rectangle,
		 * and height is the strip's lower limit.
		 */
		int width;
		int height;
	
		public BFirstPageFragment$ShowDialogForNoviceGuide(BFirstPageFragment aFirstPageFragment
				,Context context,int[] aLocation,int[] aLocation_now,int aWidth,int aHeight) {
			super(context,R.style.TransparentDialogStyle);
			 fragment = aFirstPageFragment;
			this.location=aLocation;
			this.location_now=aLocation_now;
			this.width=aWidth;
			this.height=aHeight;
		}

		@Override
		protected void onCreate(Bundle Bundle) {
			super.onCreate(Bundle);
			// Replaces the themed window background with a transparent ColorDrawable, so only the
			// added views draw.
			this.getWindow().setBackgroundDrawable(new ColorDrawable());
			init();
		}

		private void init() {
			final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			RelativeLayout bcLayout = (RelativeLayout) fragment.inflater.inflate(R.layout.bcd_noviceguide, null);
			this.setContentView(bcLayout,mParams);
			// Sets the dialog window itself to fill the screen instead of the theme's default
			// size.
			getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			final int gameicon_left = location_now[0];						//图标的左边距
			final int gameicon_right = DRemberValue.device.width-width-location_now[0];								//图标的右边距
			// Example on a 1080-pixel-wide screen with a 270-wide button at x 810: gameicon_right
			// is 0, notch_right is (int)(575 - 810) = -235 and notch_left is (int)(295 - 0) = 295.
			// So a 295-wide left block is drawn and no right block.
			final int notch_right = (int)(0.5324074f*DRemberValue.device.width-gameicon_left);//图片中游戏图标的右边距				
			final int notch_left = (int)(0.27314815f*DRemberValue.device.width-gameicon_right); //图片游戏图标的左边距
			
			//画左边色块
			if (notch_left>0) { 
				View color_left = new View(fragment.mContext);
				color_left.setId(10010);
				color_left.setBackgroundResource(R.color.noviceguide);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(notch_left,DRemberValue.device.height);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	 
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);	
				bcLayout.addView(color_left, params);
			}		
			//游戏图标
			ImageView img = new ImageView(fragment.mContext);
			img.setId(10086);
			img.setAdjustViewBounds(true);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(R.drawable.bcd_guide_icon);	
			img.setBackground(null);
			// Image width is the screen minus the left block; when notch_left is negative the
			// image becomes wider than the screen.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DRemberValue.device.width-notch_left,ViewGroup.LayoutParams.WRAP_CONTENT);
			if (notch_left>0) {
				params.addRule(RelativeLayout.RIGHT_OF,10010);
			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	 
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);	
			}
			// Only negative notch values become padding, because positive ones are handled by the
			// side blocks instead. In the example above the right padding is -235.
			img.setPadding(notch_left<0?notch_left:0, 0, notch_right<0?notch_right:0, 0);
			bcLayout.addView(img, params);
			
			//画一块头部色
			View color_head = new View(fragment.mContext);
			color_head.setBackgroundResource(R.color.noviceguide);
			
			// Fills from the image's bottom edge downward, matching the image's left and right
			// edges through id 10086.
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT);
			params.addRule(RelativeLayout.BELOW,10086);	
			params.addRule(RelativeLayout.ALIGN_LEFT,10086);	
			params.addRule(RelativeLayout.ALIGN_RIGHT,10086);
			bcLayout.addView(color_head, params);			
			
			//画右边色块
			if (notch_right>0) {
				View color_right = new View(fragment.mContext);
				color_right.setBackgroundResource(R.color.noviceguide);
				params = new RelativeLayout.LayoutParams(notch_right,DRemberValue.device.height);
				params.addRule(RelativeLayout.RIGHT_OF,10086);	
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);	
				bcLayout.addView(color_right, params);
			}
			//-----------------------------------------处理按钮区域的点击事件----------------------------------
			
			//1、单击引导页的按钮，跳转到专区页并退出
			//2、单击引导页的圈圈，退出
			
			//圈圈显示的区域
			int topBound1 = (int)(0.31927082f * DRemberValue.device.height) - MainActive.dpToPixels(50f);
			int bottomBound1 = (int)(0.3609375f * DRemberValue.device.height) + MainActive.dpToPixels(150f);
			int leftBound1 = (int)(gameicon_left * 879f/575f) - MainActive.dpToPixels(50f);
			int rightBound1 = (int)(width * 76f/210f) + leftBound1 + MainActive.dpToPixels(150f);
			bcLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// Only ACTION_DOWN is acted on. The button strip is tested first, so a press
					// inside both areas takes the first branch.
					if(arg1.getAction() == MotionEvent.ACTION_DOWN) {
						if(arg1.getX() >= gameicon_left && arg1.getX() <= (gameicon_left + width)
								&& arg1.getY() <= height) {
							dismiss();
							// Checking the fourth title button makes the fragment's
							// onCheckedChanged move the pager to page 3.
							fragment.titleRadioButtons[3].setChecked(true);
						} else if(arg1.getX() >= leftBound1 && arg1.getX() <= rightBound1
								&& arg1.getY() >= topBound1 && arg1.getY() <= bottomBound1) {
							dismiss();
						} 
					} else if(arg1.getAction() == MotionEvent.ACTION_MOVE) {
					}else if(arg1.getAction() == MotionEvent.ACTION_UP) {
					}
					// Returns false, leaving the touch unconsumed.
					return false;
				}
			});
		}
	
	}
