/*
 * A configurable horizontal list widget for CMS pages. parseConfig reads attributes into fields,
 * works out item width and edge-fade geometry, and attaches a data presenter. layoutView creates a
 * ViewPager or a RecyclerView and calls onShown, which picks an adapter by thdMode and adds
 * snapping, alpha fading, dividers and touch-paused autoplay. Looping adapters report a huge count
 * and map each position to an item with a modulo; autoplay is a delayed message loop gated by
 * setLooping and driven by the shared scrollPosition. Timer tasks post to uiHandler once a second
 * to decrement countdowns. Author reserve clicks go through the presenter and return in showData.
 */
package main.opalyer.cmscontrol.control;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.CustomControl.GridDividerDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.detailspager.detailnewinfo.DetailNewInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.cmscontrol.CmsActionHandler;
import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.adapter.AuthorAdapter;
import main.opalyer.cmscontrol.adapter.BestNewAdapter;
import main.opalyer.cmscontrol.adapter.BestNewSixAdapter;
import main.opalyer.cmscontrol.adapter.DiscountAdapter;
import main.opalyer.cmscontrol.adapter.RankChannelAdapter;
import main.opalyer.cmscontrol.cms.CmsViewUtils;
import main.opalyer.cmscontrol.cms.CommentListResponse;
import main.opalyer.cmscontrol.cms.GameListResponse;
import main.opalyer.cmscontrol.cms.LayoutXmlParser;
import main.opalyer.cmscontrol.control.carousel.LoopPagerAdapter;
import main.opalyer.cmscontrol.presenter2.CmsDataPresenter;
import main.opalyer.cmscontrol.presenter2.CmsDataView;
import main.opalyer.util.CommonUtils;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;
import main.opalyer.homepager.first.newchannelhall.dialog.AuthorReserveDialog;

/**
 * The alias annotations pair CMS attribute names with fields; parseConfig still reads each of
 * those names itself through getAttribute.
 */
@CmsAlias(alias="og_rcycler_view")
public class OgRcyclerView extends BaseView implements CmsDataView, AuthorAdapter.OnAuthorClickListener {
    /**
     * Either the ViewPager or the RecyclerView made in layoutView. The adapters, the scroll
     * handler and the countdown tasks all check its type before casting it.
     */
    private View contentView;

    @CmsAlias(alias="item_layout_file_name")
    public String layoutFileName;

    /**
     * The item list the countdown task edits in place. startTimerCountdown receives it from
     * ItemAdapter.setItems, so it is the same list object the adapter binds from, and edits show
     * on the next rebind.
     */
    List<HashMap<String,String>> dataList;
    @CmsAlias(alias="item_url")
    public String url;
    @CmsAlias(alias="item_data_file_name")
    public String dataFileName;
    @CmsAlias(alias="item_data_url")
    public String itemDataUrl;
    @CmsAlias(alias="item_decoration_color")
    public String decorationColor;
    @CmsAlias(alias="item_decoration")
    public int decoration;
    @CmsAlias(alias="effective_content_margin_left")
    public String effectiveMarginLeft;

    @CmsAlias(alias="effective_content_margin_right")
    public String effectiveMarginRight;
    @CmsAlias(alias="effective_content_item_count")
    public int effectiveItemCount=1;
    @CmsAlias(alias="last_margin_right")
    public int lastMarginRight;
    @CmsAlias(alias="data_source")
    public String dataSource;
    @CmsAlias(alias="max_items")
    public String maxItems;
    @CmsAlias(alias="canloop")
    public String canLoop;
    @CmsAlias(alias="thd_mode")
    public String thdMode;
    @CmsAlias(alias="item_scale")
    public String itemScale;
    @CmsAlias(alias="delt_w")
    public int deltW;
    @CmsAlias(alias="first_margin_left")
    public String firstMarginLeft;
    @CmsAlias(alias="auto_play")
    public int autoPlay;
    @CmsAlias(alias="interval_time")
    public int intervalTime;
    /**
     * Pixel width of one item, set by parseConfig and passed to ItemAdapter and CarouselAdapter.
     */
    public int itemWidth;
    public ItemAdapter itemAdapter;
    @CmsAlias(alias="effective_content_margin_left_weight")
    public String effectiveMarginLeftWeight;
    @CmsAlias(alias="effective_content_margin_right_weight")
    public String effectiveMarginRightWeight;
    @CmsAlias(alias="showtype")
    public String showType;
    CommentChannelAdapter commentAdapter;
    @CmsAlias(alias="the_timer")
    public String theTimer;
    public ProgressDialog progressDialog;
    private DiscountAdapter discountAdapter;
    private List<GameListResponse.GameItem> discountList;

    private AuthorAdapter authorAdapter;
    /**
     * True while an autoplay message is pending on scrollHandler; setLooping reads and flips it so
     * at most one message chain runs.
     */
    private boolean looping;
    /**
     * scrollPosition is the adapter position autoplay scrolls from. setItems sets it, scroll
     * settling updates it and each RecyclerView tick increments it. scrollMessageWhat is the
     * message code used to post and remove those ticks.
     */
    private int scrollPosition, scrollMessageWhat = 1;
    /**
     * Pixel distance below which the first visible child fades while scrolling; 10% of screen
     * width when first_margin_left is set, otherwise 0.
     */
    private int fadeThreshold;

    /**
     * Pixels from first_margin_left. It is the left margin of item 0, the offset given to
     * CenterSnapHelper, and the amount subtracted before the fade test.
     */
    private int edgeOffset;

    @Override
    public BaseView bindData(HashMap map,String viewName) {

       // Delegates so the typed parseConfig does the work; it returns this same object,
       // configured.
       return parseConfig(map,viewName);

    }

    public OgRcyclerView parseConfig(HashMap<String, String> properties, String xmlName) {
        // viewName is set before super.bindData so anything the base class reads from it is
        // already current.
        this.viewName=xmlName;
        super.bindData(properties,xmlName);
       layoutFileName= this.getAttribute(properties, "item_layout_file_name");
       url= this.getAttribute(properties, "item_url");
       dataFileName= this.getAttribute(properties, "item_data_file_name");
       itemDataUrl = this.getAttribute(properties, "item_data_url");
       decorationColor=this.getAttribute(properties, "item_decoration_color");
        // Numeric attributes go through CmsValueParser.parseIntValue; string attributes stay raw
        // and are parsed where they are used.
        decoration= CmsValueParser.parseIntValue( getAttribute(properties, "item_decoration"));
      effectiveMarginLeft = this.getAttribute(properties, "effective_content_margin_left");
        effectiveMarginRight = this.getAttribute(properties, "effective_content_margin_right");
        effectiveItemCount = CmsValueParser.parseIntValue(getAttribute(properties, "effective_content_item_count")) ;
        lastMarginRight = CmsValueParser.parseIntValue(getAttribute(properties, "last_margin_right"));
        dataSource = this.getAttribute(properties, "data_source");
        maxItems = this.getAttribute(properties, "max_items");
        canLoop= this.getAttribute(properties, "canloop");
        thdMode= this.getAttribute(properties, "thd_mode");
        itemScale= this.getAttribute(properties, "item_scale");
        deltW= CmsValueParser.parseIntValue( getAttribute(properties, "delt_w"));
        firstMarginLeft = this.getAttribute(properties, "first_margin_left");
        autoPlay=CmsValueParser.parseIntValue(getAttribute(properties, "auto_play"));
        intervalTime=CmsValueParser.parseIntValue(getAttribute(properties, "interval_time"));
        // Only a non-empty first margin enables the edge offset and fade width; without it both
        // stay at their current values, 0 on a new instance.
        if(!TextUtils.isEmpty(firstMarginLeft)){
            edgeOffset=parsePixels(firstMarginLeft);
            fadeThreshold=getPeekWidth();
        }
        // The two best-new modes never fade or offset the first item, even when first_margin_left
        // is set.
        if(TextUtils.equals("fineNewWork",thdMode)||TextUtils.equals("fineNewWorkSix",thdMode)){
            edgeOffset=0;
            fadeThreshold=0;
        }
        effectiveMarginLeftWeight=getAttribute(properties, "effective_content_margin_left_weight");
        effectiveMarginRightWeight=getAttribute(properties, "effective_content_margin_right_weight");
        showType = getAttribute(properties, "showtype");
        theTimer = getAttribute(properties,"the_timer");
        int screenWidth = ScreenUtil.getScreenWidth(MyApplication.AppContext);
        int leftMargin = CmsValueParser.resolveSize(effectiveMarginLeft, effectiveMarginLeftWeight);
        int rightMargin = CmsValueParser.resolveSize(effectiveMarginRight, effectiveMarginRightWeight);
        int visibleItemCount = effectiveItemCount;
        // Width left after both margins, split evenly. Example: screen 1080, margins 30 and 30,
        // count 3 gives (1080 - 30 - 30) / 3 = 340. A count of 0 divides by 1.
        int itemWidth = (screenWidth - leftMargin - rightMargin) / (visibleItemCount <= 0 ? 1 : visibleItemCount);
        this.itemWidth = itemWidth;
        // A new presenter per configuration; attaching this view lets loadData report back through
        // showData, showMsg and the dialog callbacks.
        presenter=new CmsDataPresenter();
        presenter.attachView(this);
        return  this;

    }

    @Override
    public View layoutView(View contentView, View rootView) {

        // Only thd_mode "true" builds a ViewPager carousel; every other mode, including the rank
        // and author modes, uses a RecyclerView.
        if(TextUtils.equals("true",thdMode)){
            this.contentView =new ViewPager(contentView.getContext());
        }else{
            this.contentView = new RecyclerView(contentView.getContext());
        }
        // The base class places the new view using the original contentView, then onShown
        // configures it at once, so it is set up before it is returned.
        super.layoutView(contentView,this.contentView);
        onShown(this.contentView);
        return this.contentView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onShown(View view) {
        // canloop must be exactly "1" for looping; any other value, or none, means a finite list.
        boolean isLoop = TextUtils.equals(canLoop, "1");
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // 设置水平布局
            MyLinearLayoutManager llm = new MyLinearLayoutManager(view.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(llm);
            // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so it is
            // cleared before one of the snap helpers below is attached.
            recyclerView.setOnFlingListener(null);
            // thdMode picks the adapter; only the last branch creates itemAdapter, which the
            // countdown and looping code depend on.
            if (TextUtils.equals("rank/comment", thdMode)) {
                commentAdapter = new CommentChannelAdapter(isLoop, autoPlay, CmsValueParser.resolveSize(effectiveMarginLeft, effectiveMarginLeftWeight));
                recyclerView.setAdapter(commentAdapter);
            } else if (TextUtils.equals("rank/ranklist", thdMode)) {
                recyclerView.setAdapter(new RankChannelAdapter(new LayoutXmlParser().queryTagAttributes(viewName, dataSource, maxItems)));
            } else if (TextUtils.equals("rank/discount", thdMode)) {
                // The discount mode gets its own main-thread handler and timer so
                // startDiscountCountdown can schedule DiscountCountdownTask; without them that
                // call returns early.
                discountAdapter = new DiscountAdapter(this);
                this.uiHandler = new Handler(Looper.getMainLooper());
                this.timer = new Timer();
                recyclerView.setAdapter(discountAdapter);
            } else if (TextUtils.equals("authorReserve", thdMode)) {
                authorAdapter = new AuthorAdapter(showType);
                authorAdapter.setListener(this);
                recyclerView.setAdapter(authorAdapter);
            }else if (TextUtils.equals("fineNewWork", thdMode)){
                // These best-new adapters start with an empty list; nothing in this class fills
                // them later.
                ArrayList<UpdateData.UpdateDay> updateDays=new ArrayList<>();
                BestNewAdapter bestNewAdapter=new BestNewAdapter(updateDays,view.getContext());
                recyclerView.setAdapter(bestNewAdapter);
            }
            else if (TextUtils.equals("fineNewWorkSix", thdMode)){
                ArrayList<UpdateData.UpdateDay> updateDays=new ArrayList<>();
                BestNewSixAdapter bestNewAdapter=new BestNewSixAdapter(updateDays,view.getContext());
                recyclerView.setAdapter(bestNewAdapter);
            }
            else{
                // The default adapter builds items from the CMS layout file. Margins are resolved
                // to pixels here, and lastMarginRight is treated as dp.
                this.itemAdapter = new ItemAdapter(viewName, layoutFileName, isLoop, itemWidth, CmsValueParser.resolveSize(effectiveMarginLeft, effectiveMarginLeftWeight), main.opalyer.Root.ResourceUtil.dpToPx((float) lastMarginRight), dataKey, edgeOffset, autoPlay);
                recyclerView.setAdapter(this.itemAdapter);
                // The timer mode must be set before setItems, which reads it to decide whether to
                // start the countdown.
                this.itemAdapter.setTimerMode(theTimer);
                // A handler and timer are made only in "timer" mode; startTimerCountdown returns
                // early while the timer is null.
                if (theTimer.equals("timer")) {
                    this.uiHandler = new Handler(Looper.getMainLooper());
                    this.timer = new Timer();
                }
                // Items come from the layout data under viewName and dataSource, capped by
                // maxItems, and setItems starts the loop position and countdown.
                itemAdapter.setItems(new LayoutXmlParser().queryTagAttributes(viewName, dataSource, maxItems));
            }
            // Looping lists snap one page per fling, except comment mode, which centers using
            // edgeOffset.
            if (isLoop) {
                if (!TextUtils.equals("rank/comment", thdMode)) {
                    PagerSnapHelper snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(recyclerView);
                } else {
                    CenterSnapHelper themeRecyclerSnapHelper = new CenterSnapHelper(edgeOffset);
                    themeRecyclerSnapHelper.attachToRecyclerView(recyclerView);
                }
                // With smooth scrollbar off, the scrollbar size is not estimated across the huge
                // virtual item count.
                llm.setSmoothScrollbarEnabled(false);
            } else {
                CenterSnapHelper themeRecyclerSnapHelper = new CenterSnapHelper(edgeOffset);
                themeRecyclerSnapHelper.attachToRecyclerView(recyclerView);
                 // Finite lists also drop the item animator, so per-item change notices repaint
                 // without animation.
                 recyclerView.setItemAnimator(null);
            }
            // Fades the first visible child as it scrolls off the left edge and keeps the next two
            // opaque, so a child recycled while faded does not stay transparent.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View firstView = mLayoutManager.getChildAt(0);
                    if (firstView != null) {
                        // Distance of the first child's right edge past edgeOffset. Example: right
                        // 150 with edgeOffset 100 gives 50; with fadeThreshold 108, 50 is below
                        // it, so alpha is 50 / 100 = 0.5. A negative distance gives 0 and a
                        // distance at or above the threshold gives 1.
                        int left = firstView.getRight() - edgeOffset;

                        float alpha = 0.0f;
                        if (left < fadeThreshold) {
                            if (left < 0) {
                                alpha = 0.0f;
                            } else {
                                alpha = left * 1.0f / 100;
                            }
                        } else {
                            alpha = 1.0f;
                        }
                        firstView.setAlpha(alpha);
                    }
                    // Only children 1 and 2 are reset; a child further right keeps whatever alpha
                    // it had.
                    View secondView = mLayoutManager.getChildAt(1);
                    if (secondView != null) {
                        secondView.setAlpha(1.0f);
                    }
                    View thirdView = mLayoutManager.getChildAt(2);
                    if (thirdView != null) {
                        thirdView.setAlpha(1.0f);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (isAutoPlay()) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                        // findFirstCompletelyVisibleItemPosition returns -1 when no child is fully
                        // visible mid-scroll, so the last known position is kept for autoplay.
                        int currPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        scrollPosition = currPosition == -1 ? scrollPosition : currPosition;
                        // The comment adapter's position follows the settled scroll position.
                        if (commentAdapter != null) {
                            commentAdapter.position = scrollPosition;
                        }

                        // 0: idle, 1: dragging
                        if (newState == 0) {
                            setLooping(true);
                        } else if (newState == 1) {
                            setLooping(false);
                        }
                    }

                }
            });

            // One divider decoration for all modes; its color and width come from
            // item_decoration_color and item_decoration.
            GridDividerDecoration mGridDividerDecoration = new GridDividerDecoration(1);
            mGridDividerDecoration.setDividerColor(CmsValueParser.parseColor(decorationColor));
            mGridDividerDecoration.setDividerWidth(decoration);

            recyclerView.addItemDecoration(mGridDividerDecoration);

            if (isAutoPlay()) {
                // Touch pauses autoplay on down and move, and resumes it on up or cancel.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                setLooping(false);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                setLooping(true);
                                break;
                        }
                        // Returning false leaves the event to the RecyclerView, so scrolling and
                        // clicks still work.
                        return false;
                    }
                });
            }
        } else if (view instanceof ViewPager) {
            // Falls back to no scaling when item_scale is not a number.
            float itemScale = 1.0f;
            try {
                itemScale = Float.valueOf(this.itemScale);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            CarouselAdapter carouselAdapter = new CarouselAdapter(viewName, layoutFileName, new LayoutXmlParser().queryTagAttributes(viewName, dataSource, maxItems), isLoop, itemWidth, CmsValueParser.resolveSize(effectiveMarginLeft, effectiveMarginLeftWeight), main.opalyer.Root.ResourceUtil.dpToPx((float) lastMarginRight), dataKey, dataValue, profileName);
            ViewPager viewPager = (ViewPager) view;
            // Three pages kept on each side stay attached, so scaled neighbors are drawn beside
            // the current page.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(carouselAdapter);
            // The base margin attribute is passed as dp, and ScaleTransformer turns it into the
            // page shift.
            viewPager.setPageTransformer(true, new ScaleTransformer(itemScale, view.getContext(), CmsValueParser.parseIntValue(marginLeft)));
            // With clipping off, neighbor pages drawn outside the ViewPager's bounds stay visible.
            viewPager.setClipChildren(false);

            if (isLoop) {
                // Starting at 500 times the real count leaves room to swipe left and right.
                // Example: 4 items start at position 2000.
                viewPager.setCurrentItem(carouselAdapter.getRealCount() * 500);
                if (isAutoPlay()) {
                    setLooping(true);
                }
            }
        }
    }

    /**
     * Scales, fades and shifts carousel pages by their distance from center, so neighbors shrink
     * and overlap the current page.
     */
    public class ScaleTransformer implements ViewPager.PageTransformer {

        float itemScale;

        float scaleDelta;
        int baseOffset;

        int spacingOffset;

        float translation;

        public ScaleTransformer(float itemScale, Context context, int scrollOffset) {
            this.itemScale = itemScale;
            // Scale lost per page of distance. Example: itemScale 0.8 gives 0.2.
            this.scaleDelta = 1 - itemScale;
            int dpValue = scrollOffset;
            this.baseOffset = main.opalyer.Root.ResourceUtil.dpToPx((float) dpValue);
            // Page gap in pixels: the base offset minus deltW, both converted from dp.
            spacingOffset = main.opalyer.Root.ResourceUtil.dpToPx((float) dpValue) - main.opalyer.Root.ResourceUtil.dpToPx((float) deltW);
        }

        @Override
        public void transformPage(View page, float position) {
            // Any distance of two pages or more, on either side, is set to +2, which gives the
            // smallest scale and zero alpha below.
            if (position >= 2 || position <= -2) {
                position = 2;
            }

            // pages within one position stay opaque, farther pages fade out
            float tempAlpha = position >= -1 && position <= 1 ? 0 : position;
            // Within one page of center tempAlpha is 0 and alpha is 2. Beyond that, 1.5 gives |1 -
            // 0.75| × 2 = 0.5 and 2 gives 0.
            float alpha = Math.abs(1 - 0.5f * Math.abs(tempAlpha)) * 2;

            // Example: with scaleDelta 0.2, a page at position 1 is drawn at 0.8 and one at 0.5 at
            // 0.9.
            float scale_xy = 1 - Math.abs(position) * scaleDelta;

            page.setScaleX(scale_xy);
            page.setScaleY(scale_xy);

            page.setAlpha(alpha);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Pulls neighbors in by the space freed by scaling and by the page width. Example:
                // width 1000, itemScale 0.8, baseOffset 0, spacingOffset 0 gives 100 + 800 = 900,
                // so a page at position 1 moves 900 px left.
                translation = (1 - itemScale) * 0.5f * page.getMeasuredWidth() - baseOffset;
                translation += page.getMeasuredWidth() * itemScale + spacingOffset;
                // Pages farther from center get a lower Z, so the centered page draws on top of
                // its neighbors.
                page.setZ(position != 0 ? -Math.abs(position) : 0);
            } else {
                translation = (1 - itemScale) * 0.5f * page.getMeasuredWidth() + baseOffset;
            }

            // The shift is proportional to position, so the centered page (position 0) stays in
            // place.
            page.setTranslationX(-translation * position);
        }
    }

    /**
     * Pager adapter for the carousel mode. Each page is built from the CMS layout file and filled
     * from one item map; looping behavior comes from LoopPagerAdapter.
     */
    public static class CarouselAdapter extends LoopPagerAdapter {

        public String viewName;
        public List<HashMap<String, String>> items;
        public String layoutFileName;
        public boolean looping;
        int itemWidth;
        public int leftMargin;
        public int lastMarginRight;
        public String dataKey;
        public String dataValue;
        private LayoutXmlParser layoutParser;
        private String profileName;

        public CarouselAdapter(String viewName, String layoutFileName, List<HashMap<String, String>> items, boolean looping, int itemWidth, int leftMargin, int lastMarginRight,String dataKey,String dataValue,String profileName) {
            super(looping);
            this.viewName=viewName;
            this.itemWidth=itemWidth;
            this.layoutFileName=layoutFileName;
            this.items=items;
            this.leftMargin=leftMargin;
            this.lastMarginRight=lastMarginRight;
            this.dataKey=dataKey;
            this.dataValue=dataValue;
            this.profileName=profileName;
            // The layout file is parsed once here, and every page is built from this parser.
            layoutParser=new LayoutXmlParser().loadLayout(viewName,layoutFileName);
        }

        @Override
        public int getRealCount() {
            // The real item count; a null list counts as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object createItem(ViewGroup viewGroup, int position) {

            // A base item view inflated without a parent; the parser builds the configured layout
            // onto it.
            View rootView = (View) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.test1_item, null, false);
            // buildViews returns null when the layout cannot be built; the bare base view is then
            // shown with no data bound.
            View builtView = layoutParser.buildViews(rootView,dataKey,dataValue);
            if(builtView!=null){
                // The pager position is reduced with modulo getCount() before items is indexed.
                int realPosition = position % getCount();
                CarouselViewHolder carouselViewHolder=new CarouselViewHolder(builtView);
                carouselViewHolder.bindItem(items.get(realPosition), itemWidth, realPosition);
                // instantiateItem contract: the page must be added to the container and the same
                // view returned as its key.
                viewGroup.addView(builtView);
                return builtView;
            }else{
                viewGroup.addView(rootView);
                return rootView;
            }

        }



        /**
         * Wraps a built page only to reuse the binding logic; it is never handed to a
         * RecyclerView.
         */
        public class CarouselViewHolder extends RecyclerView.ViewHolder implements Cloneable {

            public CarouselViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public Object clone() {
                try {
                    return super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return this;
                }
            }

            /**
             * Fills the page from item. Each key maps to a view id and a type taken from its
             * suffix: type 2 loads an image and makes it clickable, type 3 sets text. Keys with no
             * id or no matching view are skipped.
             */
            public void bindItem(final HashMap<String, String> item, int itemWidth, final int position) {
                if (item == null) {
                    return;
                }

                if (itemView == null) {
                    return;
                }

                // The width changes only when the page already has layout params; a width of zero
                // or less keeps the layout's own width.
                if (itemWidth > 0) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = itemWidth;
                    }
                }

                Iterator<Map.Entry<String, String>> iterator = item.entrySet().iterator();
                Map.Entry<String, String> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    final String key = entry.getKey();
                    String value = entry.getValue();

                    int id = CmsViewUtils.getId(key);
                    if (id == -1) {
                        continue;
                    }

                    final View targetView = itemView.findViewById(id);
                        if (targetView == null) {
                            continue;
                        }

                        if (CmsViewUtils.getTypeFromSuffix(key) == 2) {//image
                            ImageLoad.getInstance().loadImage(targetView.getContext(), 1, value, (ImageView) targetView, true);

                            targetView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // A click with no onclick entry falls back to a
                                    // "game,<gindex>" action. Example: gindex 42 gives "game,42".
                                    String onClickUrl = item.get("onclick");

                                    String url = "";
                                    if (TextUtils.isEmpty(onClickUrl)) {
                                        url = "game" + "," + item.get("gindex");
                                    } else {
                                        url = onClickUrl;
                                    }

                                    // The adapter's profile name wins; the item's own profile_name
                                    // is used only when it is empty.
                                    String profile = profileName;
                                    if (TextUtils.isEmpty(profile)) {
                                        profile = item.get("profile_name");
                                    }
                                    CmsActionHandler.handleAction(url, targetView.getContext(), profile, targetView, item.get("cms_game_name_tv"));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else if (CmsViewUtils.getTypeFromSuffix(key) == 3 && targetView instanceof TextView) {//text
                            ((TextView) targetView).setText(CmsValueParser.replacePlaceholders(value));
                        }

                }
            }
        }
    }

    /**
     * Converts a numeric dp string to pixels with dpToPx, passing the result through a string into
     * an int. Non-numeric input gives 0.
     */
    private int parsePixels(String DPValue) {
        if (CmsValueParser.isNumeric(DPValue)) {
            DPValue = main.opalyer.Root.ResourceUtil.dpToPx((Float.valueOf(DPValue)))+"";
            return Integer.valueOf(DPValue);
        } else {
            return 0;
        }
    }

    /**
     * One tenth of the screen width. Example: 1080 px gives 108.
     */
    public int getPeekWidth(){
        return (int) (ScreenUtil.getScreenWidth(MyApplication.AppContext)*0.1f);

    }

    /**
     * Comment carousel adapter. When looping it reports Integer.MAX_VALUE rows and maps each row
     * to a comment with a modulo; its position field follows the settled scroll.
     */
    public class CommentChannelAdapter extends RecyclerView.Adapter {

        /**
         * An owned list: setComments copies into it rather than keeping the caller's list.
         */
        public List<CommentListResponse.CommentUser> comments = new ArrayList<CommentListResponse.CommentUser>();

        boolean loop;

        /**
         * Virtual start row set by setComments and updated by the scroll listener.
         */
        public int position;

        public int leftMargin;
        int autoPlay;

        public CommentChannelAdapter(boolean loop, int autoPlay, int leftMargin) {
            this.loop = loop;
            this.leftMargin = leftMargin;
            this.autoPlay = autoPlay;
        }

        public void setComments(List<CommentListResponse.CommentUser> comments) {
            this.comments.clear();
            // addAll requires a non-null list.
            this.comments.addAll(comments);

            // Looping pauses autoplay, resets the start row, refreshes, scrolls there and then
            // resumes, so no tick fires between reset and scroll.
            if (loop) {
                if (isAutoPlay()) {
                    setLooping(false);
                }

                if (getCommentCount() > 0) {
                    // A multiple of the count lands on comment 0. Example: 5 comments give row
                    // 1000, and 1000 % 5 = 0. An empty list uses 500.
                    position = getCommentCount() * 200;
                } else {
                    position = 500;
                }

                notifyDataSetChanged();

                // scrollToPositionWithOffset places the start row leftMargin pixels from the left
                // edge.
                if (contentView instanceof RecyclerView) {
                    ((MyLinearLayoutManager) ((RecyclerView) contentView).getLayoutManager()).scrollToPositionWithOffset(position, leftMargin);

                    if (isAutoPlay()) {
                        setLooping(true);
                    }
                }
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_channel_comment_item, parent, false);
            return new CommentViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CommentViewHolder) {
                int commentCount = getCommentCount();
                if (commentCount == 0) {
                    return;
                }
                // Rows past the end wrap around. Example: row 1003 with 5 comments shows comment
                // 3.
                int realPosition = position % commentCount;
                CommentViewHolder commentViewHoder = (CommentViewHolder) holder;
                commentViewHoder.bind(realPosition);
            }

        }

        @Override
        public int getItemCount() {
            // Looping reports the largest int so the list can be scrolled for a very long time in
            // either direction from the middle start row.
            if (!loop) {
                return comments.size();
            }
            return Integer.MAX_VALUE;
        }

        public int getCommentCount() {
            return comments != null ? comments.size() : 0;
        }

        /**
         * Holds one comment row; its fields are filled by the generated binder when the holder is
         * created.
         */
        public class CommentViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_head)
            CircleImageView imgUser;
            @BindView(R.id.txt_uname)
            TextView txtName;
            @BindView(R.id.txt_sendtime)
            TextView txtSendTime;
            @BindView(R.id.img_badge_one)
            ImageView imgBadgeOne;
            @BindView(R.id.img_badge_two)
            ImageView imgBadgeTwo;
            @BindView(R.id.img_badge_three)
            ImageView imgBadgeThree;
            @BindView(R.id.img_headimage_title)
            ImageView imgHeadTitle;
            @BindView(R.id.txt_content)
            TextView txtCotent;
            @BindView(R.id.txt_user_lv)
            TextView txtUserLv;
            @BindView(R.id.ll_badge_one)
            LinearLayout llBadgeOne;
            @BindView(R.id.ll_badge_two)
            LinearLayout llBadgeTwo;
            @BindView(R.id.ll_badge_three)
            LinearLayout llBadgeThree;
            @BindView(R.id.ll_fromgame)
            LinearLayout llFromGame;
            @BindView(R.id.txt_fromgame)
            TextView txtFromGame;

            public CommentViewHolder(View itemView) {
                super(itemView);
                // Binding in the constructor means every field is set before bind can run.
                ButterKnife.bind(this, itemView);
            }

            public void bind(final int position) {
                // Any index outside the list leaves the row as it was.
                if (position < 0 || comments == null || position >= comments.size()) {
                    return;
                }

                // Each row spans the screen minus 28 dp, so part of the next row peeks in.
                int itemWidth = ScreenUtil.getScreenWidth(itemView.getContext())- CommonUtils.dpToPx(itemView.getContext(),28f);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);

                itemView.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(comments.get(position).getComment())){
                    txtCotent.setText(comments.get(position).getComment());
                }
                ImageLoad.getInstance().loadImage(itemView.getContext(), 3, comments.get(position).getAvatar(), imgUser, true);
                ImageLoad.getInstance().loadImage(itemView.getContext(), 15, comments.get(position).getPendantImage(), imgHeadTitle, true);
                txtSendTime.setText(comments.get(position).getAddTime());
                if (comments.get(position).getBadges() != null) {
                    if (comments.get(position).getBadges().size() > 0) {
                        // The first badge fills slot two and the second fills slot three; a
                        // missing badge, or one without a small picture, hides its slot.
                        if (!TextUtils.isEmpty(comments.get(position).getBadges().get(0).getSmallPic())) {
                            llBadgeTwo.setVisibility(View.VISIBLE);
                            ImageLoad.getInstance().loadImage(itemView.getContext(), 2, comments.get(position).getBadges().get(0).getSmallPic(), imgBadgeTwo, true);
                        } else {
                            llBadgeTwo.setVisibility(View.GONE);
                        }
                    } else {
                        llBadgeTwo.setVisibility(View.GONE);
                    }

                    if (comments.get(position).getBadges().size() > 1) {
                        if (!TextUtils.isEmpty(comments.get(position).getBadges().get(1).getSmallPic())) {
                            llBadgeThree.setVisibility(View.VISIBLE);
                            ImageLoad.getInstance().loadImage(itemView.getContext(), 2, comments.get(position).getBadges().get(1).getSmallPic(), imgBadgeThree, true);
                        } else {
                            llBadgeThree.setVisibility(View.GONE);
                        }
                    } else {
                        llBadgeThree.setVisibility(View.GONE);
                    }
                } else {
                    llBadgeTwo.setVisibility(View.GONE);
                    llBadgeThree.setVisibility(View.GONE);
                }

                txtCotent.setText(comments.get(position).getComment());

                //作者
                if (comments.get(position).getAuthorFlag() == 2) {
                    // Slot one is shown only when the author flag is 2; any other value hides it.
                    llBadgeOne.setVisibility(View.VISIBLE);
                } else {
                    llBadgeOne.setVisibility(View.GONE);
                }

                // The level label is the localized prefix followed by the level number.
                txtUserLv.setText(main.opalyer.Root.ResourceUtil.getString2(R.string.dialog_paymentmessage_lv) + comments.get(position).getUserLevel());

                txtName.setText(comments.get(position).getUsername());

                // Tapping the text opens a dialog with the full comment.
                txtCotent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        new DetailsMessageDialog(itemView.getContext(),
                                main.opalyer.Root.ResourceUtil.getString2(R.string.introduce_game_presicion_comment),
                                comments.get(position).getComment(), "", false).showDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // INVISIBLE rather than GONE keeps the source row's space, so rows keep the same
                // height.
                if (TextUtils.isEmpty(comments.get(position).getComeFrom())) {
                    llFromGame.setVisibility(View.INVISIBLE);
                } else {
                    llFromGame.setVisibility(View.VISIBLE);
                    txtFromGame.setText(comments.get(position).getComeFrom());
                }

                llFromGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The game link opens only for a nonzero game index; the click is tracked
                        // either way.
                        if (comments.get(position).getGindex() != 0) {
                            CmsActionHandler.handleAction("url," + "//www.games.example/game/" + comments.get(position).getGindex(), v.getContext(), "每日精评", v, comments.get(position).getComeFrom());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Default adapter that builds rows from the CMS layout file and binds each item map. It
     * supports modulo looping, edge margins and a text countdown whose values CountdownTask
     * decrements.
     */
    public class ItemAdapter extends RecyclerView.Adapter {
        public String timerMode;
        /** When true, new items keep the list where it was scrolled to. */
        public boolean keepScrollPosition;

        /**
         * setItems replaces this with the caller's list itself, so later edits to that list, such
         * as countdown ticks, show on rebinding.
         */
        public List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        public String viewName;
        public String layoutFileName;
        public boolean loop;
        int itemWidth;
        public int leftMargin;
        public int lastMarginPx;
        public String dataKey;
        public int edgeOffset;
        /**
         * Parsed once in the constructor; every row is built from it.
         */
        private LayoutXmlParser layoutParser;
        public int autoPlay;

        public ItemAdapter(String viewName, String layoutFileName, boolean loop, int itemWidth, int leftMargin, int lastMarginPx, String dataKey, int edgeOffset, int autoPlay) {
            this.viewName=viewName;
            this.itemWidth=itemWidth;
            this.layoutFileName=layoutFileName;
            this.loop = loop;
            this.leftMargin = leftMargin;
            this.lastMarginPx = lastMarginPx;
            this.dataKey = dataKey;
            this.edgeOffset = edgeOffset;
            this.autoPlay = autoPlay;
            layoutParser=new LayoutXmlParser().loadLayout(viewName,layoutFileName);
        }

        public void setItems(List<HashMap<String, String>> items) {
            // A null list is accepted: getItemCount and getRealCount then report 0.
            this.items = items;

            if (loop) {
                if (isAutoPlay()) {
                    setLooping(false);
                }

                if (getRealCount() > 0) {
                    // Sets the outer scrollPosition, which autoplay increments. Example: 6 items
                    // give 1200, whose modulo is item 0; an empty list uses 500.
                    scrollPosition = getRealCount() * 200;
                } else {
                    scrollPosition = 500;
                }

                notifyDataSetChanged();

                if (contentView instanceof RecyclerView) {
                    ((MyLinearLayoutManager) ((RecyclerView) contentView).getLayoutManager()).scrollToPositionWithOffset(scrollPosition, leftMargin);

                    if (isAutoPlay()) {
                        setLooping(true);
                    }
                }
            }

            // The countdown starts only in "timer" mode when the first item names a the_timer_id
            // key. A null timerMode throws here, and the catch skips the countdown.
            try {
                if (timerMode.equals("timer") && items.size() > 0) {
                    if (!TextUtils.isEmpty(items.get(0).get("the_timer_id"))) {
                        startTimerCountdown(items);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without a parent; the parser builds the configured layout onto this base
            // view.
            View rootView = (View) LayoutInflater.from(parent.getContext()).inflate(R.layout.test1_item, null, false);
            // A null result from buildViews falls back to the bare base view.
            View builtView=layoutParser.buildViews(rootView,dataKey,dataValue);
            ItemViewHolder holder;
            if(builtView!=null){
                 holder=new ItemViewHolder(builtView);
            }else {
                 holder=new ItemViewHolder(rootView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                int itemCount = getRealCount();
                if (itemCount == 0) {
                    return;
                }
                int realPosition = position % itemCount;
                HashMap<String, String> item = items.get(realPosition);
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.bindItem(item, itemWidth, realPosition);
            }
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                if (!loop) {
                    return items.size();
                }

                return Integer.MAX_VALUE;
            }

            return 0;
        }

        public int getRealCount() {
            return items != null ? items.size() : 0;
        }

        public void setTimerMode(String timerMode) {
            this.timerMode = timerMode;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements Cloneable {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public Object clone() {
                try {
                    return super.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return this;
                }
            }

            /**
             * Sets width and margins, then binds each key of item to the view whose id it maps to.
             * Position is the real index, 0 to count - 1.
             */
            public void bindItem(final HashMap<String, String> item, int itemWidth, final int position) {
                if (item == null) {
                    return;
                }

                if (itemView == null) {
                    return;
                }

                // A cast to margin params: the row's layout params must support margins.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                if (itemWidth > 0) {
                    if (layoutParams != null) {
                        layoutParams.width = itemWidth;
                    }
                }

                // Without layout params no margins can be set, so nothing is bound.
                if (layoutParams == null) {
                    return;
                }

                // Item 0 gets edgeOffset on the left. The last-item test compares with
                // getItemCount() - 1, which matches a real index only when loop is off.
                if (position == 0) {
                    layoutParams.setMargins(edgeOffset, 0, 0, 0);
                } else if (position == getItemCount() - 1) {
                    layoutParams.setMargins(0, 0, lastMarginPx, 0);
                } else {
                    // Middle rows have their margins zeroed only when edgeOffset is set.
                    if (edgeOffset != 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                }

                Iterator<Map.Entry<String, String>> iterator = item.entrySet().iterator();
                Map.Entry<String, String> entry;
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    final String key = entry.getKey();
                    final String value = entry.getValue();

                    int id = CmsViewUtils.getId(key);
                    if (id == -1) {
                        continue;
                    }

                    final View targetView = itemView.findViewById(id);
                    if (targetView == null) {
                        continue;
                    }
                    if (CmsViewUtils.getTypeFromSuffix(key) == 2) {//image
                        ImageLoad.getInstance().loadImage(targetView.getContext(), 1, value, (ImageView) targetView, true);

                        // When clickbt is present, only image keys named in it get a click
                        // listener; continue skips to the next key.
                        String clickBt = item.get("clickbt");
                        try {
                            if (clickBt != null && !clickBt.contains(key)) {
                                continue;
                            }
                            targetView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    String onClickUrl = item.get("onclick");
                                    String url="";
                                    // With no onclick entry, the action falls back to
                                    // "game,<gindex>".
                                    if (TextUtils.isEmpty(onClickUrl)) {
                                        url = "game" + "," + item.get("gindex");
                                    } else {
                                        url = onClickUrl;
                                    }
                                    // The adapter-wide profile name wins; the item's profile_name
                                    // is used only when it is empty.
                                    String profile="";

                                    if (TextUtils.isEmpty(profileName)) {
                                        profile = item.get("profile_name");
                                    }else {
                                        profile=profileName;
                                    }
                                    CmsActionHandler.handleAction(url, targetView.getContext(), profile, targetView, item.get("cms_game_name_tv"));

                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (CmsViewUtils.getTypeFromSuffix(key) == 3 && targetView instanceof TextView) {//text
                        try {
                            // Only the text key named by the_timer_id is read as a countdown;
                            // other text is shown as given.
                            String theStr = item.get("the_timer_id");
                            if (theStr == null || !theStr.equals(key)) {
                                ((TextView) targetView).setText(CmsValueParser.replacePlaceholders(value));
                            } else {
                                // A positive value is formatted by formatCountdownChinese; zero or
                                // negative is shown raw, and an unparsable value falls to the
                                // catch, which also shows it raw.
                                long ms = Long.parseLong(value);
                                if (ms > 0) {
                                    ((TextView) targetView).setText(CmsValueParser.replacePlaceholders(DetailNewInfoUtils.formatCountdownChinese(ms)));
                                } else {
                                    ((TextView) targetView).setText(CmsValueParser.replacePlaceholders(value));
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            ((TextView) targetView).setText(CmsValueParser.replacePlaceholders(value));
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts or stops the autoplay chain only on a state change, so repeated calls never queue two
     * chains. It does nothing unless autoplay is on.
     */
    private synchronized void setLooping(boolean loop) {
        if (isAutoPlay()) {
            if (!looping && loop) {
                // The first tick waits intervalTime milliseconds; each tick then posts the next
                // one.
                scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, intervalTime);
                looping = true;
            } else if (looping && !loop) {
                scrollHandler.removeMessages(scrollMessageWhat);
                looping = false;
            }
        }
    }

    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    /**
     * A window y coordinate of 0 counts as not visible, as does the app being in the background.
     */
    public boolean isViewVisible(View v) {
        int[] location = new int[]{0, 0};
        v.getLocationInWindow(location);
        return location[1] != 0 && com.blankj.utilcode.util.AppUtils.isAppForeground();
    }

    /**
     * Autoplay loop on the main thread. Each tick either advances the view and posts the next
     * tick, or, while the view is hidden, only posts the next tick.
     */
    private Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (TextUtils.equals(canLoop, "1")) {
                // A hidden view keeps the chain alive without scrolling, so autoplay resumes when
                // it is shown again.
                if (!isViewVisible(contentView)) {
                    scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, intervalTime);
                    return;
                }
                // A RecyclerView advances one row from scrollPosition, and a ViewPager one page
                // from its current item.
                if (msg.what == scrollMessageWhat) {
                    if (contentView instanceof RecyclerView) {
                        ((RecyclerView) contentView).smoothScrollToPosition(++scrollPosition);
                        scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, intervalTime);
                    } else if (contentView instanceof ViewPager) {
                        // Smooth page change to the next virtual page; the looping pager maps it
                        // back onto a real item.
                        int currItem = ((ViewPager) contentView).getCurrentItem();
                        ((ViewPager) contentView).setCurrentItem(currItem + 1, true);
                        scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, intervalTime);
                    }
                }
            }
        }
    };

    @Override
    public void release() {
        super.release();
        if (scrollHandler != null) {
            // Removing every pending message ends the autoplay chain after release.
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Starts the per-second discount countdown; it needs the discount adapter and the timer made
     * in rank/discount mode.
     */
    public void startDiscountCountdown(List<GameListResponse.GameItem> datas) {
        if (discountAdapter == null || datas == null || datas.size() <= 0) {
            return;
        }

        if (timer == null) {
            return;
        }

        discountList = datas;
        // The first run is immediate, then one run every 1000 ms on the timer thread.
        timer.schedule(new DiscountCountdownTask(), 0, 1000);

    }

    /**
     * Created in parseConfig; null until then, so onCheckClick sends no request before
     * configuration.
     */
    private CmsDataPresenter presenter;
    @Override
    public void onItemClick(int position) {

        if(authorAdapter!=null&&contentView!=null&&authorAdapter.getItems()!=null&&authorAdapter.getItems().size()>position&&position>=0){

            new AuthorReserveDialog(contentView.getContext(), position,authorAdapter.getItems().get(position),
                    new AuthorReserveDialog.AuthorReserveCallback() {
                        @Override
                        public void onReserve(int position) {

                            onCheckClick(position);

                        }
                    });
        }
    }

    /**
     * Checks the index, shows the loading dialog and asks the presenter to toggle the reservation;
     * the result comes back in showData.
     */
    @Override
    public void onCheckClick(int position) {
        if(authorAdapter!=null&&contentView!=null&&authorAdapter.getItems()!=null&&authorAdapter.getItems().size()>position&&position>=0){

            initProgressDialog();
            showLoadingDialog();
            RecommendData2.RecommendGame recommendGame= authorAdapter.getItems().get(position);
            if(presenter!=null){
                // The current favorite state is sent so the presenter knows whether to reserve or
                // cancel; showData receives it back unchanged.
                presenter.loadData(recommendGame.isFavGame(),recommendGame.getGindex(),position,recommendGame.getGname());

            }


        }
    }


    /**
     * Builds the spinner dialog once, after contentView exists; later calls reuse it.
     */
    private void initProgressDialog() {

        if ((contentView!=null) && progressDialog == null) {
            progressDialog = new ProgressDialog(contentView.getContext(), R.style.App_Progress_dialog_Theme);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(main.opalyer.Root.ResourceUtil.getString2(R.string.data_loading));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }else{

            return;
        }
    }

    @Override
    public void showData(DResult dResult, int position, boolean favGame, String name) {

        // The dialog closes first, so it is dismissed even when the result is invalid or ignored.
        cancelLoadingDialog();

        if(authorAdapter!=null&&contentView!=null&&authorAdapter.getItems()!=null&&authorAdapter.getItems().size()>position&&position>=0){

            if(dResult==null){
                return;
            }
            // Status 1 means success: the favorite flag flips and the count moves by one.
            if(dResult!=null&&dResult.getStatus()==1){
                authorAdapter.getItems().get(position).setFavGame(!favGame);
                String oldVisitNumStr = authorAdapter.getItems().get(position).getFvTimes();
                int oldVisitNum = 0;
                try {
                    // The digits-only pattern also matches an empty string, and Integer.valueOf
                    // then throws; the catch leaves the count at 0.
                    if(isNumeric(oldVisitNumStr)){
                        oldVisitNum = Integer.valueOf(oldVisitNumStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if(!favGame){//预约成功
                    authorAdapter.getItems().get(position).setFavGame(!favGame);
                    showMsg(main.opalyer.Root.ResourceUtil.getString2(R.string.author_reserve_add_sucess).replace("gamename",name));
                    oldVisitNum+=1;
                }else{//取消预约成功
                    showMsg(main.opalyer.Root.ResourceUtil.getString2(R.string.author_reserve_cancel_sucess).replace("gamename",name));
                    oldVisitNum-=1;
                }
                // A count that would go negative is not written. Example: "12" becomes 13 on
                // reserve and 11 on cancel.
                if(oldVisitNum>=0){
                    authorAdapter.getItems().get(position).setFvTimes(oldVisitNum+"");
                }
                if(authorAdapter!=null){
                    authorAdapter.notifyItemChanged(position);
                }

            }

        }

    }

    @Override
    public void showLoadingDialog() {
        if(progressDialog!=null){
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if(progressDialog!=null){
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        if(contentView!=null&&contentView.getContext()!=null){
            main.opalyer.Root.ToastUtil.showToast(contentView.getContext(),msg);
        }
    }

    /**
     * The pattern allows only ASCII digits, and the empty string matches.
     */
    public boolean isNumeric(String eString) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(eString);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }






    /**
     * Starts the per-second countdown over datas, which is shared with itemAdapter; it needs the
     * timer made in timer mode.
     */
    public void startTimerCountdown(List<HashMap<String, String>> datas) {
        if (itemAdapter == null || datas == null || datas.size() <= 0) {
            return;
        }
        if (timer == null) {
            return;
        }
        // Kept by reference, so each decrement edits the adapter's own item maps.
        dataList = datas;
        timer.schedule(new CountdownTask(), 0, 1000);

    }

    /**
     * Each second, counts down every positive cms_game_time_tv value by one and refreshes the
     * affected rows.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            if (OgRcyclerView.this.uiHandler == null) {
                return;
            }
            // The timer thread only posts; the list edits and adapter notices run on uiHandler's
            // main looper.
            OgRcyclerView.this.uiHandler.postDelayed(new Runnable() {
                public void run() {
                    if (contentView == null || contentView instanceof RecyclerView == false) {
                        return;
                    }
                    try {
                            List<Integer> positionList = new ArrayList<>();
                            boolean isNeedUpdata = false;
                            for (int position = 0; position < dataList.size(); position++) {
                                // Empty or missing values are skipped, and a value that is not a
                                // number ends the pass through the catch.
                                String time = dataList.get(position).get("cms_game_time_tv");
                                if (time != null && !TextUtils.isEmpty(time)) {
                                    long ms =Long.parseLong(time);
                                    if(ms>0){
                                        dataList.get(position).put("cms_game_time_tv",ms-1+"");
                                        positionList.add(position);
                                        isNeedUpdata = true;
                                    }
                                }
                            }
                            if(isNeedUpdata && itemAdapter != null){
                                // In loop mode, adapter rows are virtual and do not match data
                                // indexes, so every visible row is refreshed instead.
                                if (itemAdapter.loop) {
                                    LinearLayoutManager lm = (LinearLayoutManager) ((RecyclerView) contentView).getLayoutManager();
                                    int first = lm.findFirstVisibleItemPosition();
                                    int last = lm.findLastVisibleItemPosition();
                                    if (first != RecyclerView.NO_POSITION && last >= first) {
                                        itemAdapter.notifyItemRangeChanged(first, last - first + 1);
                                    }
                                } else {
                                    // In a finite list, data index and adapter position match, so
                                    // only changed rows are refreshed.
                                    for (int j = 0; j < positionList.size(); j++) {
                                        itemAdapter.notifyItemChanged(positionList.get(j));
                                    }
                                }
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0);
        }
    }

    /**
     * Each second, counts down the end time of sold-out type-2 discounts still in the future, then
     * refreshes those rows on the main thread.
     */
    class DiscountCountdownTask extends TimerTask {
        @Override
        public void run() {
            if (OgRcyclerView.this.uiHandler == null) {
                return;
            }
            OgRcyclerView.this.uiHandler.postDelayed(new Runnable() {
                public void run() {
                    if (contentView == null || contentView instanceof RecyclerView == false) {
                        return;
                    }
                    try {
                        List<Integer> positionList = new ArrayList<>();
                        boolean isNeedUpdata = false;
                        for (int position = 0; position < discountList.size(); position++) {
                            long ms = discountList.get(position).getEndTime();
                            // Only items with discount type 2, no units left and a positive end
                            // time are decremented; the rest are left as they are.
                            if (discountList.get(position).getDiscountType() == 2
                                    && discountList.get(position).getSurplusNum() == 0 && ms > 0) {
                                discountList.get(position).setEndTime(ms - 1);
                                positionList.add(position);
                                isNeedUpdata = true;
                            }
                        }
                        if (isNeedUpdata && discountAdapter != null) {
                            for (int j = 0; j < positionList.size(); j++) {
                                discountAdapter.notifyItemChanged(positionList.get(j));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0);
        }
    }

}
