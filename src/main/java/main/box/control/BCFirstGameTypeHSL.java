/*
 * Shows a horizontally scrolling row of catalog cells, each an image above a name, and makes a tap
 * select that catalog. The constructors run init, which copies part of the shared
 * DRemberValue.Catalog into Catalog and inflates the row layout. initButton must come later: it
 * rebuilds the row with the requested number of cells and calls UpdateAllImage. UpdateAllImage
 * pairs image and text index i with Catalog entry i. Each tap records its index in
 * DRemberValue.CatalInt and checks the host activity's channel tab.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.box.MainActive;
import main.box.data.DCatalog;
import main.box.data.DRemberValue;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;

public class
BCFirstGameTypeHSL extends RelativeLayout
{

    private Context context;
    //view
    private HorizontalScrollView scrollview;
    private LinearLayout          layout;
    private MainActive mainActive;
    //size
    private float gridwith;
    /**
     * Divisor for the cell size: with 5.5, five whole cells and half of a sixth fit across the
     * screen width.
     */
    private float sum = 5.5f;
    private List<ImageView>  images;
    private List<TextView>   texts;
    /**
     * Number of cells UpdateAllImage walks; initButton overwrites it with its argument.
     */
    private int Count = 12;

    private View view;
    //model对象的值
    public List<DCatalog> Catalog;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public BCFirstGameTypeHSL(Context context) {
        super(context);
        this.context=context;
        init();
    }
    public BCFirstGameTypeHSL(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }
    public BCFirstGameTypeHSL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init();
    }
    public void SetOnStopEvent(OnScrollStopListner l){
        onScrollstopListner =l;
    }

    private OnScrollStopListner onScrollstopListner;

    /**
     * Expects images, texts and Catalog to hold at least Count entries each, which initButton
     * arranges for the first two; a null image or a null entry skips the bitmap and click wiring,
     * and a null text skips the name.
     */
    public void UpdateAllImage(){

        for(int i=0;i<Count;i++){
            // Captures the loop index so that each click listener keeps its own position.
            final int p = i;
            if(images.get(i)!=null&&Catalog.get(i)!=null){
                images.get(i).setImageBitmap(Catalog.get(i).UseBitmap());
                images.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tapped position goes into shared state before the channel tab is
                        // checked, so whatever reacts to the tab can read which catalog was
                        // chosen.
                        DRemberValue.CatalInt=p;
                        mainActive.tabChannel.setChecked(true);
                    }
                });
            }
            if(texts.get(i) ==null){
                continue;
            }
            if(Catalog.get(i)!=null){
                texts.get(i).setText(Catalog.get(i).name);
            }
        }
    }
    public void init()
    {
        images = new ArrayList<ImageView>();
        texts  = new ArrayList<TextView> ();
        Catalog= new ArrayList<DCatalog>();
        try {
            if (DRemberValue.Catalog != null) {
                // With 14 or more source entries, entries 2 through 13 are copied in order and
                // entry 2 is appended once more, giving 13 items. With fewer, reading at the index
                // equal to the size throws, and the catch keeps whatever was copied before that.
                for (int x = 0; x <= DRemberValue.Catalog.size(); x++) {
                    if (x >= 2 && x <= 13) {
                        Catalog.add(DRemberValue.Catalog.get(x));
                    }
                    if (x == 14) {
                        Catalog.add(DRemberValue.Catalog.get(2));
                    }
                }
            } else {
                // Reached only when the shared catalog is null, so Catalog becomes null as well.
                Catalog = DRemberValue.Catalog;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // In the layout editor the context is not a MainActive, so the cast and inflation are
        // skipped; layout then stays null and initButton cannot run.
        if(!isInEditMode()){
            mainActive   =(MainActive) context;
            // Example: a 1080 px wide screen where dpToPx(31) returns 93 gives (1080 - 93) / 5.5 ≈
            // 179.45 px per cell.
            gridwith     =(DRemberValue.device.width-MainActive.dpToPx(31)) /sum;
            view=View.inflate(context, R.layout.box_control_first_game_type, this);
            scrollview=(HorizontalScrollView) view.findViewById(R.id.b_c_h_scrollview_gametype);
            scrollview.setHorizontalScrollBarEnabled(false);
            layout = (LinearLayout) view.findViewById(R.id.b_c_f_gametype_layout);
            setBackgroundColor(new ArgbColor(255,255,255).toArgb());
        }
    }

    /**
     * Clears the old cells before adding new ones, so calling it again replaces the row instead of
     * appending to it.
     */
    public void initButton(int Num){
        images.clear();
        texts.clear();
        Count=Num;
        layout.removeAllViews();

        for(int i=0;i<Count;i++){


            RelativeLayout rel = new RelativeLayout(context);
            rel.setBackgroundColor(new ArgbColor(255,255,255).toArgb());
            // Each cell is 5 dp wider than its square image, which leaves a gap between
            // neighbouring images.
            LayoutParams pp = new LayoutParams((int)(gridwith+MainActive.dpToPx(5)),LayoutParams.WRAP_CONTENT);
            MarginLayoutParams p3=new MarginLayoutParams(pp);
            rel.setLayoutParams(new LayoutParams(p3));

            ImageView img =new ImageView(context);
            img.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_background_first_p_type));
            img.setImageResource(R.drawable.game_type_default);
            img.setClickable(true);
            LayoutParams pp2=new LayoutParams((int)gridwith,(int)gridwith);
            pp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pp2.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Every image gets id 1; this is unique within its own cell, which is all the BELOW
            // rule on the text needs.
            img.setId(1);
            images.add(img);

            rel.addView(img, pp2);

            TextView tex= new TextView(this.context);
            tex.setText("游戏分类");
            tex.setTextColor(Color.BLACK);
            tex.setBackgroundColor(new ArgbColor(255,255,255).toArgb());
            tex.setTextSize(12.0f);
            LayoutParams pp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            pp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pp3.addRule(RelativeLayout.BELOW, 1);
            pp3.topMargin = MainActive.dpToPx(5);
            tex.setLayoutParams(pp3);
            texts.add(tex);

            // Cells at positions 0 to 13 are shown and any later ones are GONE, so the row never
            // shows more than 14 cells.
            if(i>=0&&i<=13){
                rel.setVisibility(View.VISIBLE);
            }else{
                rel.setVisibility(View.GONE);
            }

            rel.addView(tex);

            layout.addView(rel);
        }
        // The cells start with a default image and placeholder text, and this call replaces them
        // with catalog data.
        UpdateAllImage();
    }

    private interface OnScrollStopListner{
        public void OnToLeft();
        public void OnToRight();
    }

}
