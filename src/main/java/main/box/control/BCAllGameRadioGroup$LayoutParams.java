/*
 * Provides layout params for BCAllGameRadioGroup's children. A child inflated without layout_width
 * or layout_height falls back to wrap-content instead of failing.
 */
package main.box.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// layout parameters whose width and height default to WRAP_CONTENT
public class BCAllGameRadioGroup$LayoutParams extends LinearLayout.LayoutParams {
	public BCAllGameRadioGroup$LayoutParams(Context c, AttributeSet attrs) {
	   super(c, attrs);
	   }
	/**
	 * w and h are pixel sizes or the MATCH_PARENT / WRAP_CONTENT constants.
	 */
	public BCAllGameRadioGroup$LayoutParams(int w, int h) {
	   super(w, h); 
	   }
	public BCAllGameRadioGroup$LayoutParams(ViewGroup.LayoutParams p) {
	   super(p);
	   }
	public BCAllGameRadioGroup$LayoutParams(ViewGroup.MarginLayoutParams source) {
	   super(source);
	   }
	        /**
	         * Each attribute is checked with hasValue first, because getLayoutDimension throws
	         * when the named attribute is missing.
	         */
	        @Override  
	        protected void setBaseAttributes(TypedArray a, int widthAttr,  
	                int heightAttr) {  
	            if(a.hasValue(widthAttr)) {  
	                width = a.getLayoutDimension(widthAttr, "layout_width");  
	            }else { 
	            	width = WRAP_CONTENT; 
	            }
	            if(a.hasValue(heightAttr)) { 
	                height = a.getLayoutDimension(heightAttr, "layout_height"); 
	            } else { 
	            	height = WRAP_CONTENT; 
	            } 
	        }  
}
