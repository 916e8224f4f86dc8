/*
 * Shows a row of dot ImageViews that marks which carousel page is showing. setViewPager builds the
 * dots and sizes this layout, and onPageSelected then repaints them, folding a looping position
 * back with modulo. It does not register itself on the pager, so onPageSelected runs only if the
 * caller adds it as a page change listener.
 */
package main.opalyer.cmscontrol.control.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager页面指示器
 */

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * onPageSelected indexes indicators up to this count, so setViewPager must run before the
     * first page change.
     */
    private int pageCount;
    private int itemSize =15;
    private List<ImageView> indicators = new ArrayList<>();
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public ViewPagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        this.context = context;
        pageCount = 10;
    }
    public void setViewPager(ViewPager viewPager,int idotsCount,int idotsize,int idotsspace,Drawable selected, Drawable unselected){

        this.itemSize = idotsize;
        //未指定数量时取适配器的真实数量
        if(idotsCount<=0)
        try{
            // With no count given, the pager's adapter must be a LoopPagerAdapter. Otherwise the
            // cast fails, the exception is caught and the non-positive count stays, so no dots are
            // added.
            LoopPagerAdapter adapter =  (LoopPagerAdapter) viewPager.getAdapter();
            idotsCount = adapter.getRealCount();
        }catch (Exception e){
            e.printStackTrace();
        }
        pageCount = idotsCount;

        //设置大小
        if(pageCount>=0) {
            // This view must already have layout params. The width covers the dots plus two
            // spacings per gap: 3 dots of 15 with spacing 5 give 45 + 20 = 65.
            ViewGroup.LayoutParams params =ViewPagerIndicator.this.getLayoutParams();
            params.width = pageCount>0 ? idotsize*pageCount+idotsspace*2*(pageCount-1) : 0;
            ViewPagerIndicator.this.setLayoutParams(params);
        }

        //保存选中未选中状态
        selectedDrawable = selected;
        unselectedDrawable = unselected;

        //依次添加ImageView
        for(int i=0;i<pageCount;i++){
            // Each call appends new dots after any existing ones and adds them to indicators.
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            txtParams.leftMargin=idotsspace;
            txtParams.rightMargin=idotsspace;
            txtParams.height=this.itemSize ;
            txtParams.width=this.itemSize;
            // The first dot starts selected, matching page 0.
            if(i==0){
                imageView.setBackgroundDrawable(selected);
            }else {
                imageView.setBackgroundDrawable(unselected);
            }
            //添加到view
            this.addView(imageView,txtParams);
            //形成list
            indicators.add(imageView);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for(int i=0;i<pageCount;i++){
            // A looping pager reports very large positions; with 3 dots, position 7 lights dot 1.
            if(position%pageCount==i){
                indicators.get(i).setBackgroundDrawable(selectedDrawable);
            }else {
                indicators.get(i).setBackgroundDrawable(unselectedDrawable);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
