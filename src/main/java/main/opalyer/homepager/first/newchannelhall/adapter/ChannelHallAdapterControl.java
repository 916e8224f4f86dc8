/*
 * Binds each row type of the channel hall home list, such as banners, the tag grid, ranked and
 * editor lists, welfare, channel sections, important updates and potential new works. Each bind
 * method takes a row's ViewHolder and casts it to the matching ChannelHallAdapter holder type.
 * Most of them size the row, setting zero width and height to hide it when its data is null or
 * empty. They attach a new inner adapter, layout manager and snap helper, then wire click, check
 * and scroll listeners. User actions either go to the ChannelHallListener passed in at
 * construction or open screens directly through ActivityNavigator. Tab listeners write the chosen
 * tab back into the shared data objects (PageData.selectedIndex, RankData.currentType,
 * ChannelPageState.currentType), so the next bind of that row restores the same selection.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolderCreator;
import com.custom.banner.holder.BannerViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.PageSnapHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.newuserfuli.NewUserImageIds;
import main.opalyer.util.CommonUtils;
import main.opalyer.homepager.first.nicechioce.model.PagingState;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.bean.ActiveData;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelPageState;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelResultPair;
import main.opalyer.homepager.first.newchannelhall.bean.GameGroup;
import main.opalyer.homepager.first.newchannelhall.bean.GameList;
import main.opalyer.homepager.first.newchannelhall.bean.GameSummary;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;
import main.opalyer.homepager.first.newchannelhall.bean.RankData;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;
import main.opalyer.homepager.first.nicechioce.adapter.asdadapter.SadAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.catalogadapter.CataLogAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.editoradapternew.EditorAdapterNew;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;
import main.opalyer.homepager.first.nicechioce.model.AdItem;
import main.opalyer.homepager.first.nicechioce.model.AlbumBanner;
import main.opalyer.homepager.first.nicechioce.model.CategoryTag;
import main.opalyer.homepager.first.nicechioce.model.ChannelGroup;
import main.opalyer.homepager.first.nicechioce.model.ChannelKeys;
import main.opalyer.homepager.first.nicechioce.model.ChannelPageData;
import main.opalyer.homepager.first.nicechioce.model.GameItem;
import main.opalyer.homepager.first.nicechioce.model.PageData;
import main.opalyer.homepager.first.nicechioce.model.TemplateInfo;
import main.opalyer.homepager.first.nicechioce.model.WelfareAd;

/**
 * 频道大厅各类条目的绑定逻辑
 */
public class ChannelHallAdapterControl {

    /**
     * Receives the row actions the listeners report, such as tab changes, load-more requests,
     * welfare clicks and reserve clicks. Many paths check it for null before calling it.
     */
    ChannelHallAdapter.ChannelHallListener callback;

    /**
     * Width of the fade band for the first card of a horizontal list. It is computed once in the
     * constructor and is not updated later if the screen width changes.
     */
    private int thresholdWidth = 0;//门槛宽度
    /**
     * One animation instance shared by every channel row's refresh icon. It is loaded the first
     * time bindRecommendGame or bindChannel runs, and restartAnimation relies on that having
     * happened.
     */
    private Animation rotateAnimation;
    /**
     * Offset subtracted from the first visible card's right edge before that distance is compared
     * with thresholdWidth in the scroll fade logic.
     */
    private int titleHeight=0;
    private String tag ="ChannelHallAdapterControl";//日志输出标记

    /**
     * Uses the application context because no row view exists yet at construction. Both fade
     * values are therefore fixed for the lifetime of this object.
     */
    public ChannelHallAdapterControl(ChannelHallAdapter.ChannelHallListener callback) {
        this.callback = callback;
        thresholdWidth =getThresholdWidth(MyApplication.AppContext);
        titleHeight = getTitleHeight();
        
    }

    /**
     * 屏幕宽度的十分之一
     */
    public int  getThresholdWidth(Context context){
        // One tenth of the screen width in whatever unit ScreenUtil reports. For example, a width
        // of 1080 gives 108, and a width of 720 gives 72 after the cast drops the fraction.
        return (int)(ScreenUtil.getScreenWidth(context)*0.1f);
    }

    private   int getTitleHeight() {
        // Reads the nice_choice_title_height_20dp dimension resource and casts it to int, dropping
        // any fraction.
        return (int)ResourceUtil.getDimension2(R.dimen.nice_choice_title_height_20dp);
    }

    /**
     * S级广告位
     */
    public void bindSadBanner(RecyclerView.ViewHolder holder, List<AdItem> sgqdata, boolean isHide) {
        // The holder's own layout params are changed in place. In the hidden case the method
        // returns before touching the banner, so the banner keeps whatever pages it had.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (isHide) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            return;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Captured as final so the page click listener can navigate and read the Activity title
        // later.
        final Context context = holder.itemView.getContext();
        final ChannelHallAdapter.SAdverVH sAdverHolder = (ChannelHallAdapter.SAdverVH) holder;

        // The placeholders go into a new local list, so the caller's list stays empty. This pass
        // sets no click listener and does not restart paging.
        if(sgqdata.isEmpty()) {
            // 没有数据时放入三个空占位
            sgqdata = new ArrayList<>();
            sgqdata.add(new AdItem());
            sgqdata.add(new AdItem());
            sgqdata.add(new AdItem());
        }else {
            // Pausing before starting restarts auto-play for the new data. This happens only when
            // real ads are present, not for the placeholder pages.
            sAdverHolder.mSAdBanner.pause();
            sAdverHolder.mSAdBanner.start();
            sAdverHolder.mSAdBanner.setBannerPageClickListener(new CustomBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // The clicked page is looked up in the banner's current data at click time, so
                    // it always matches what the banner is showing, even after a later rebind.
                    final AdItem adItem = (AdItem) sAdverHolder.mSAdBanner.getDatas().get(position);
                    //神策统计
                    try {
                        // Tracking is wrapped in a try block so that any exception, for example a
                        // ClassCastException when the context is not an Activity, is only logged.
                        // The navigation below still runs.
                        String type= String.valueOf(view.getId());
                        String name=view.getClass().getName();
                        String url=adItem.linkUrl;
                        
                        // The page name is the hosting Activity's title; the element id is the
                        // context's class name.
                        String page= ((Activity)context).getTitle().toString();
                        String element_id= context.getClass().getName();
                        SensorsTracker.trackNoop(context,type,name,url,page,
                                element_id);
                        // The click properties describe the ad: its name as content, the banner
                        // position as text, a fixed profile name, and whether the link is a game
                        // index or a URL.
                        HashMap<String, String> propertiesHashMap = SensorsTracker.getClickProperties();
                        propertiesHashMap.put("$element_content", adItem.advertName);
                        propertiesHashMap.put("$element_position", String.valueOf(position));
                        propertiesHashMap.put("profile_name", "S级广告位");
                        propertiesHashMap.put("click_key", adItem.isGindex ? "gindex" : "url");
                        propertiesHashMap.put("click_value", adItem.linkUrl);
                        SensorsTracker.trackAppClick(propertiesHashMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A game index link opens the game detail screen directly. Anything else goes
                    // to openUrlOrGame, which also receives the ad's image URL.
                    if (adItem.isGindex) {
                        ActivityNavigator.openGameDetail(context, adItem.advertName, adItem.linkUrl, "首页");
                    } else {
                        ActivityNavigator.openUrlOrGame(context, adItem.advertName, adItem.advertName, adItem.linkUrl, adItem.mobileImgUrl);
                    }
                }
            });
        }
        // Mode, pages, indicator margin and indicator images are applied on every bind, including
        // the placeholder pass with three empty AdItem pages.
        sAdverHolder.mSAdBanner.setBannerMode(false);
        // The creator is called by the banner for each page, so each page gets its own
        // SadBannerHolder with its own cached views.
        sAdverHolder.mSAdBanner.setPages(sgqdata, new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new SadBannerHolder();
            }
        });
        sAdverHolder.mSAdBanner.setIndicateMarginBottom(12);
        sAdverHolder.mSAdBanner.setIndicatorRes(R.mipmap.channelhall_unchoose_sad, R.mipmap.channelhall_choose_sad);
        // Forces the ViewPager to redraw with the new page list. requireNonNull throws a
        // NullPointerException if setPages left the pager without an adapter.
        Objects.requireNonNull(sAdverHolder.mSAdBanner.getViewPager().getAdapter()).notifyDataSetChanged();
    }

    public void bindCataLogList(RecyclerView.ViewHolder holder, final List<CategoryTag> cataLogList) {
        // A null list and an empty list are treated the same way. Both hide the row so a recycled
        // holder does not keep showing tags from an earlier bind.
        if(cataLogList==null) {
            //刷新要把上一状态的隐藏显示
            hideHolder(holder);
            return ;
        }
        if(cataLogList.size()==0) {
            //刷新要把上一状态的隐藏显示
            hideHolder(holder);
            return ;
        }
        final Context context = holder.itemView.getContext();
        // Visibility must be restored here because hideHolder sets GONE, and a recycled holder may
        // arrive in that state.
        holder.itemView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Margins are 4dp left, 9dp top, 4dp right and 0 bottom, converted to pixels for this
        // context.
        layoutParams.setMargins(CommonUtils.dpToPx(context, 4), CommonUtils.dpToPx(context, 9), CommonUtils.dpToPx(context, 4), 0);
        ChannelHallAdapter.SubChannelHolder subChannelHolder = (ChannelHallAdapter.SubChannelHolder) holder;
        // A new adapter is built on every bind. Its click listener captures this bind's list, so
        // clicks always index into the tags being shown.
        final CataLogAdapter cataLogAdapter = new CataLogAdapter(cataLogList);
        cataLogAdapter.setOnCatalogClickListener(new CataLogAdapter.OnCatalogClickListener() {
            @Override
            public void onCatalogClick(int position) {
                if(cataLogList ==null) {
                    return ;
                }
                // Positions outside the list are ignored, so a stale click after the list shrinks
                // does nothing.
                if (position < cataLogList.size() && context != null) {

                    // Dispatch order: a non-empty tagId opens the channel page. An empty tagId
                    // with an empty tagUrl calls onLoadMore. Otherwise the URL's boxType parameter
                    // decides what happens.
                    if (TextUtils.isEmpty(cataLogList.get(position).getTagId())) {
                        if (TextUtils.isEmpty(cataLogList.get(position).getTagUrl())) {
                            if (callback != null) {
                                callback.onLoadMore();
                            }
                        } else {
                            //根据链接中的 boxType 参数决定跳转
                            String queryStr = CommonUtils.getQueryParam(cataLogList.get(position).getTagUrl(), ChannelKeys.boxTypeKey);
                            // No boxType parameter means the tag URL is opened as is, with the tag
                            // name as the title.
                            if(TextUtils.isEmpty(queryStr)) {
                                //直接跳转
                                ActivityNavigator.openUrlOrGame(context, cataLogList.get(position).getTagName(), "", cataLogList.get(position).getTagUrl(), "");
                            }else {
                                // Three boxType values map to callback methods: categoryTypeKey
                                // calls onLoadMore, welfareTypeKey calls onRetry and freeTypeKey
                                // calls onClose. Any other value opens the URL.
                                if (queryStr.equals(ChannelKeys.categoryTypeKey)) {
                                    if (callback != null) {
                                        callback.onLoadMore();
                                    }
                                } else if(queryStr.equals(ChannelKeys.welfareTypeKey)){
                                    if (callback != null) {
                                        callback.onRetry();
                                    }
                                } else if(queryStr.equals(ChannelKeys.freeTypeKey)){
                                    if (callback != null) {
                                        callback.onClose();
                                    }
                                } else {
                                    try {
                                        //神策 从十大期刊标示
                                        if (queryStr.equals(ChannelKeys.toptenTypeKey)) {
                                            // Only the top-ten box type records the extra tracking
                                            // event, including the UTM name and the number read
                                            // from the URL's today parameter.
                                            Map<String, String> utmParams = new HashMap<>();
                                            utmParams.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.AppContext));
                                            utmParams.put("type_desc", "从10频进入十大期刊");
                                            String todayNumKey = CommonUtils.getQueryParam(cataLogList.get(position).getTagUrl(), ChannelKeys.todayTypeKey);
                                            Map<String, Integer> property2 = new HashMap<>();
                                            // Integer.valueOf throws NumberFormatException when
                                            // the today parameter is missing or not numeric. The
                                            // catch below swallows it, so the link still opens.
                                            property2.put("number_value_1", Integer.valueOf(todayNumKey));
                                            SensorsTracker.trackDoSomething(11, 1, MyApplication.userData.login.uid, property2, utmParams);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs after the try block, so a tracking failure never blocks
                                    // opening the tag's URL.
                                    ActivityNavigator.openUrlOrGame(context, cataLogList.get(position).getTagName(), "", cataLogList.get(position).getTagUrl(), "");
                                }
                            }
                        }
                    } else {
                        //频道类型
                        openChannelPage(cataLogList.get(position).getTagId(), cataLogList.get(position).getTagName(), context);
                    }
                }
            }

        });
        subChannelHolder.subRecycler.setAdapter(cataLogAdapter);

        // Five columns that fill vertically. With cells of equal height, twelve tags lay out as
        // three rows of five, five and two.
        StaggeredGridLayoutManager mgr=new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL) {
            // Vertical scrolling is disabled so drags over the tag grid are left to the enclosing
            // list.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        subChannelHolder.subRecycler.setLayoutManager(mgr);
    }
    /**
     * 隐藏
     */
    private void hideHolder(RecyclerView.ViewHolder holder) {
        // Tolerates a null holder or item view, so the method can be called before the row is
        // ready.
        if(holder ==null) {
            return ;
        }
        if(holder.itemView ==null) {
            return ;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Setting GONE together with zero width and height makes the row take no space in the
        // outer list.
        holder.itemView.setVisibility(View.GONE);
        layoutParams.height = 0;
        layoutParams.width = 0;
    }

    /**
     * 打开频道页面
     */
    private void openChannelPage(String tid, String tname,Context context) {
        // A null or empty id opens nothing and skips the callback.
        if (tid == null || "".equals(tid)) {
            return;
        }
        // The channel screen reads the id under the extra key "tid" and the display name under
        // "tName".
        Intent intent = new Intent(context, ChannelTypeActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("tName", tname);
        context.startActivity(intent);

        // The listener is told which channel id was opened only after the activity has been
        // started.
        if (callback!= null ) {
            callback.onTabSelected(tid);
        }
    }


    public void bindRecommendGame(RecyclerView.ViewHolder holder,final ChannelGroup channelGroup) {
        Context context = holder.itemView.getContext();
        // The first call loads the animation. Later binds reuse the same instance.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        }
        ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) holder;
        // The item type ordinal tells the shared EditorFavAdapter which card layout this row uses.
        EditorFavAdapter editorFavAdapter = new EditorFavAdapter(channelGroup.gameList, ChannelHallAdapter.ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal());
        editorFavAdapter.setHasTag(false);
        // The more label is reused as a plain grey subtitle. Any compound drawable on it is
        // cleared.
        classicHolder.moreTv.setVisibility(View.VISIBLE);
        classicHolder.moreTv.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
        classicHolder.moreTv.setCompoundDrawables(null, null, null, null);
        // If the group's title or subtitle is empty, fixed string resources are shown instead.
        if(TextUtils.isEmpty(channelGroup.title)) {
            classicHolder.moreTv.setText(ResourceUtil.getString2(R.string.recommend_for_you));
        }else {
            classicHolder.moreTv.setText(channelGroup.title);
        }
        if(TextUtils.isEmpty(channelGroup.subtitle)){
            classicHolder.mainTitle.setText(ResourceUtil.getString2(R.string.recommend_you_s));
        }else {
            classicHolder.mainTitle.setText(channelGroup.subtitle);
        }
        //列表为空则隐藏
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // An empty game list hides the row. A non-empty one shows it with WRAP_CONTENT in both
        // directions.
        if (!channelGroup.gameList.isEmpty()) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Writes the modified params back so the row is laid out again with its new size.
        holder.itemView.setLayoutParams(layoutParams);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classicHolder.itemEditorfavRv.setLayoutManager(manager);
        // Clears any fling listener a previous bind left on this recycled list before a new snap
        // helper attaches.
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        // The snap helper gets the nice_choice_item_corners_10dp dimension as its offset argument.
        CenterSnapHelper edSnapHelper = new CenterSnapHelper(  (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        edSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(editorFavAdapter);
    }

    /**
     * 活动插图或新用户福利
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindInsertAd(RecyclerView.ViewHolder holder, final ActiveData.ActiveItem channelInsertADBean
            ,boolean showMargin
            ,boolean isNewUserFuli
            , final NewUserAward newUserFuliInfo) {

        final Context context = holder.itemView.getContext();
        final ChannelHallAdapter.InsertADViewHolder insertADViewHolder = (ChannelHallAdapter.InsertADViewHolder) holder;

        //根据屏幕宽度计算高度
        int bannerheight= (int) (((ScreenUtil.getScreenWidth(context)- CommonUtils.dpToPx(context, 40))*9d/32));
        // Height is 9/32 of the screen width minus 40dp, plus 18dp. For example, a 1080-pixel
        // screen where 40dp is 120 and 18dp is 54 gives 270 + 54 = 324.
        int realHeight=bannerheight+CommonUtils.dpToPx(context, 18);
        // Creates new RelativeLayout params each time instead of reusing the item's params. Every
        // branch below then assigns them to the item view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);

        // Two modes share this holder: new-user welfare replaces the activity banner, otherwise
        // the activity image is shown.
        if(isNewUserFuli) {
            // Without welfare data the row collapses to zero size and nothing else is bound.
            if(newUserFuliInfo ==null) {
                //隐藏
                layoutParams.width = 0;
                layoutParams.height =0;
                holder.itemView.setLayoutParams(layoutParams);
                return;
            }
            //设置高度
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height =ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
            //显示新用户福利
            insertADViewHolder.imgBanner.setVisibility(View.GONE);
            insertADViewHolder.imgSign.setVisibility(View.GONE);
            insertADViewHolder.rlNewUser.setVisibility(View.VISIBLE);
            //设置数据
            int index=newUserFuliInfo.getType();
            int status=newUserFuliInfo.getStatus();
            //其余类型按0处理
            if (index != 1 && index != 2 && index != 4 && index != 5 && index != 6 && index != 7) {
                // Any type other than 1, 2, 4, 5, 6 or 7 falls back to image set 0. For example,
                // types 3 and 8 both use index 0.
                index = 0;
            }
            //背景
            if(NewUserImageIds.bannerIds!=null&&NewUserImageIds.bannerIds.length>index) {
                insertADViewHolder.imgBackLeft.setImageResource(NewUserImageIds.bannerIds[index]);
            }
            if(NewUserImageIds.iconIds!=null&&NewUserImageIds.iconIds.length>index) {
                insertADViewHolder.imgBackRight.setImageResource(NewUserImageIds.iconIds[index]);
            }
            if(NewUserImageIds.textIds!=null&&NewUserImageIds.textIds.length>index) {
                insertADViewHolder.txtDay.setTextColor(ResourceUtil.getColor2(NewUserImageIds.textIds[index]));
            }
            //内容
            ImageLoad.getInstance().loadImage(context,15,newUserFuliInfo.getDayImgUrl(),insertADViewHolder.imgDay,true);
            ImageLoad.getInstance().loadImage(context,15,newUserFuliInfo.getGifUrl(),insertADViewHolder.imgGif,true);
            // The day label is "Day" followed by the number with no space. For example, day 3
            // shows as "Day3".
            insertADViewHolder.txtDay.setText("Day"+newUserFuliInfo.getDay());
            insertADViewHolder.txtTitle.setText(newUserFuliInfo.getTitle());
            insertADViewHolder.txtInfo.setText(newUserFuliInfo.getInfo());

            // Status 1 uses the frame background, status 2 uses the filled background and any
            // other status uses a white rounded background.
            if(NewUserImageIds.frameIds!=null&&NewUserImageIds.frameIds.length>index) {
                if(status==1) {
                    insertADViewHolder.txtStatus.setBackgroundResource(NewUserImageIds.frameIds[index]);
                }else if(status==2) {
                    insertADViewHolder.txtStatus.setBackgroundResource(NewUserImageIds.backgroundIds[index]);
                }else {
                    insertADViewHolder.txtStatus.setBackgroundResource(R.drawable.xml_ffffff_radius_14dp);
                }
            }
            // Text colour follows the same three status cases: a per-type colour for status 1,
            // white for status 2 and grey otherwise.
            if(NewUserImageIds.colorIds!=null&&NewUserImageIds.colorIds.length>index) {
                if(status==1) {
                    insertADViewHolder.txtStatus.setTextColor(ResourceUtil.getColor2(NewUserImageIds.colorIds[index]));
                }else if(status==2) {
                    insertADViewHolder.txtStatus.setTextColor(ResourceUtil.getColor2(R.color.white));
                }else {
                    insertADViewHolder.txtStatus.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3));
                }
            }
            // Status 1 shows the receive label. Status 2 shows one of four labels chosen by image
            // index 0, 2, 4 or any other. Any other status shows the coming-soon label.
            if(status==1) {
                insertADViewHolder.txtStatus.setText(ResourceUtil.getString2(R.string.newuser_fuli_receive));
            }else  if(status==2) {
                if(index==0) {
                    insertADViewHolder.txtStatus.setText(ResourceUtil.getString2(R.string.gift_had_get));
                }else if(index==2) {
                    insertADViewHolder.txtStatus.setText(ResourceUtil.getString2(R.string.newuser_fuli_gameinfo));
                }else if(index==4) {
                    insertADViewHolder.txtStatus.setText(ResourceUtil.getString2(R.string.newuser_fuli_basketused));
                }else {
                    insertADViewHolder.txtStatus.setText(ResourceUtil.getString2(R.string.shop_sendflower_juan_unused));
                }
            }else {
                insertADViewHolder.txtStatus.setText(ResourceUtil.getString2(R.string.gift_coming_soon));
            }
            //点击领取

            insertADViewHolder.txtStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A tap on the status button calls callback.onResume(). It is tracked whether
                    // or not a callback is set.
                    if (callback!= null ) {
                        callback. onResume();//新用户福利领取
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //点击更多
            insertADViewHolder.imgMoreIntent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A tap on the more image calls callback.onPause().
                    if (callback!= null ) {
                        callback. onPause();//新用户福利更多
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else {
            // Without activity data the row collapses to zero size and nothing else is bound.
            if(channelInsertADBean ==null) {
                //隐藏
                layoutParams.width = 0;
                layoutParams.height =0;
                holder.itemView.setLayoutParams(layoutParams);
                return;
            }

            //显示活动
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Unlike the welfare branch, the activity image uses the computed fixed height.
            layoutParams.height = realHeight;
            // Adds 9dp above and below only when showMargin is set. The same flag also controls
            // whether the sign-in entry can appear.
            if(showMargin) {
                layoutParams.setMargins(0, CommonUtils.dpToPx(context, 9), 0, CommonUtils.dpToPx(context, 9));
            }
            holder.itemView.setLayoutParams(layoutParams);

            // Shows the banner and hides the welfare panel, undoing the welfare mode on a recycled
            // holder.
            insertADViewHolder.imgBanner.setVisibility(View.VISIBLE);
            insertADViewHolder.rlNewUser.setVisibility(View.GONE);
            //按下时半透明
            insertADViewHolder.imgBanner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The banner drops to 80% opacity while pressed. It returns to full opacity on
                    // release or cancel.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if(insertADViewHolder.imgBanner != null) {
                            insertADViewHolder.imgBanner.setAlpha(0.8f);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            ||event.getAction() == MotionEvent.ACTION_CANCEL )
                    {
                        if(insertADViewHolder.imgBanner !=null) {
                            insertADViewHolder.imgBanner.setAlpha(1f);
                        }
                    }
                    // Returning false lets the click listener still receive the tap.
                    return false;
                }
            });
            //活动图片点击
            insertADViewHolder.imgBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //打开链接
                    ActivityNavigator.openUrlAction(context, channelInsertADBean.getLinkUrl(), false);
                    // Records the click after the link has been opened.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //签到入口的显示逻辑
            if(showMargin) {
                // The sign-in entry is visible only when showMargin is set and the user data
                // reports that signing in is possible.
                if (MyApplication.userData != null && MyApplication.userData.isCanSign) {
                    insertADViewHolder.imgSign.setVisibility(View.VISIBLE);
                } else {
                    insertADViewHolder.imgSign.setVisibility(View.GONE);
                }
            }else {

                insertADViewHolder.imgSign.setVisibility(View.GONE);
            }
            //签到点击
            insertADViewHolder.imgSign.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A tap on the sign-in entry calls callback.onShow().
                    if (callback!= null ) {
                        callback. onShow();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Loads the activity image with 8dp rounded corners into the banner view.
            ImageLoad.getInstance().loadImage(context, 14, channelInsertADBean.getMobileImgUrl(), insertADViewHolder.imgBanner,
                    CommonUtils.dpToPx(context, 8), true);
        }
    }

    public void bindTitleAdvFav(RecyclerView.ViewHolder holder,  ActiveData.ActiveItem gameGroup
            ,boolean isHide) {
        // The holder's params are changed in place. When the row is hidden, the title, list and
        // listeners keep their previous state.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if(isHide) {
            layoutParams.width = 0;
            layoutParams.height =0;
            return;
        }
        layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;

        final Context context = holder.itemView.getContext();
        ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) holder;
        // Switches the header to the ad-style title row and hides the main title and its tab
        // group.
        classicHolder.llTitleAdv.setVisibility(View.VISIBLE);
        classicHolder.llTitleMain.setVisibility(View.GONE);
        classicHolder.condtionRG.setVisibility(View.GONE);
        //设置主标题
        classicHolder.advTitle.setText(gameGroup.getActiveName());
        //设置辅助标题
        classicHolder.titleMoreTvAdv.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
        classicHolder.titleMoreTvAdv.setText(gameGroup.getSubheadName());
        // Uses the two-argument EditorFavAdapter constructor with the group's game data.
        EditorFavAdapter favAdapter = new EditorFavAdapter(gameGroup.getGameData(), true);
        favAdapter.setHasTag(false);
        MyLinearLayoutManager linearLayoutManager= new MyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classicHolder.itemEditorfavRv.setLayoutManager(linearLayoutManager);
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper  edSnapHelper = new CenterSnapHelper((int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        edSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(favAdapter);

        //根据第一个View 的位置来判定
        classicHolder.itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                assert linearLayoutManager != null;
                 View view= null;
                view = linearLayoutManager.getChildAt(0);
                if (view != null) {
                    // Distance from the first visible card's right edge to titleHeight. Assume
                    // titleHeight is 60 and thresholdWidth is 108: a right edge of 40 gives -20,
                    // and a right edge of 200 gives 140.
                    float alpha = ((view.getRight() - titleHeight));//距离还有多远
                    boolean flag;
                    // The combined test is true whenever the distance is zero or more. So in the
                    // example above, -20 makes the first card fully transparent and 140 leaves it
                    // fully opaque.
                    flag = alpha >=thresholdWidth ||
                            ((alpha >= 0 && alpha < thresholdWidth)||
                                    (Math.abs(alpha) >= titleHeight && alpha >= 0));
                    view.setAlpha(flag ? 1 : 0);
                }
                // The next two children are forced back to full opacity, because views that scroll
                // out of the first slot keep the alpha they were given there.
                view = linearLayoutManager.getChildAt(1);
                if(view != null) {
                    view.setAlpha(1);
                }
                view = linearLayoutManager.getChildAt(2);
                if(view != null) {
                    view.setAlpha(1);
                }
            }
        });
    }
    /**
     * 热门游戏
     */
    public void bindHotGame(RecyclerView.ViewHolder holder, RankData rankData) {
        Context context = holder.itemView.getContext();
        ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) holder;

        List<RankData.RankGame> rankGames;

        // Only the type 2 list sets isCal to false on the hot game adapter.
        boolean isCal = true;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A null rank object hides the row. Its params are changed in place and nothing else is
        // bound.
        if(rankData ==null) {
          layoutParams.width = 0;
          layoutParams.height = 0;
          return;
        }else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // One snap helper is shared with the four tab listeners, which change its snap-to-start
        // flag when the tab changes.
        PageSnapHelper pageSnapHelper = new PageSnapHelper(CommonUtils.dpToPx(context, 10));
        // currentType 1 shows the position list, 2 the end-good list and 3 the month list. Any
        // other value shows the best-history list. Only type 2 snaps to the page centre instead of
        // the start.
        if (rankData.currentType == 1) {//近期
            rankGames = rankData.getPosition();
            classicHolder.firstRb.setChecked(true);
            pageSnapHelper.setSnapToStart(true);
        } else if (rankData.currentType == 2) {
            rankGames = rankData.getEndGood();
            classicHolder.sencendRb.setChecked(true);
            pageSnapHelper.setSnapToStart(false);
            isCal = false;
        } else if (rankData.currentType == 3) {
            rankGames = rankData.getMonthData();
            classicHolder.thirdRb.setChecked(true);
            pageSnapHelper.setSnapToStart(true);
        } else {
            rankGames = rankData.getBesthistoryData();
            classicHolder.fourtRb.setChecked(true);
            pageSnapHelper.setSnapToStart(true);
        }
        // The adapter receives the selected list and the type number, which setData later updates
        // when the tab changes.
        final ChannelHallHotGameAdapter hotGameAdapter = new ChannelHallHotGameAdapter(rankGames, rankData.currentType);
        hotGameAdapter.isCal = isCal;
        classicHolder.condtionRG.setVisibility(View.VISIBLE);
        classicHolder.sencendRb.setVisibility(View.VISIBLE);
        classicHolder.thirdRb.setVisibility(View.VISIBLE);
        classicHolder.fourtRb.setVisibility(View.VISIBLE);
        classicHolder.mainTitle.setText(ResourceUtil.getString2(R.string.channelhall_title_hotgame));
        classicHolder.firstRb.setText(ResourceUtil.getString2(R.string.channelhall_title_near));
        classicHolder.sencendRb.setText(ResourceUtil.getString2(R.string.works_end));
        classicHolder.thirdRb.setText(ResourceUtil.getString2(R.string.cur_month));
        classicHolder.fourtRb.setText(ResourceUtil.getString2(R.string.text_history));

        // Each tab gets its own listener instance, but all four share the same adapter, rank
        // object, list view and snap helper.
        classicHolder.firstRb.setOnCheckedChangeListener(new HotGameCheckedListener(hotGameAdapter, rankData, classicHolder.itemEditorfavRv, pageSnapHelper));
        classicHolder.sencendRb.setOnCheckedChangeListener(new HotGameCheckedListener(hotGameAdapter, rankData, classicHolder.itemEditorfavRv, pageSnapHelper));
        classicHolder.thirdRb.setOnCheckedChangeListener(new HotGameCheckedListener(hotGameAdapter, rankData, classicHolder.itemEditorfavRv, pageSnapHelper));
        classicHolder.fourtRb.setOnCheckedChangeListener(new HotGameCheckedListener(hotGameAdapter, rankData, classicHolder.itemEditorfavRv, pageSnapHelper));

        // Two horizontal rows. Items fill top and bottom before moving one column to the right.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // TYPE_ONE items take both rows, so for example a TYPE_ONE header fills a full
                // column while ordinary items stack two per column.
                return hotGameAdapter.getItemViewType(position) == ChannelHallHotGameAdapter.ItemType.TYPE_ONE.ordinal() ? 2 : 1;
            }
        });
        classicHolder.itemEditorfavRv.setLayoutManager(gridLayoutManager);
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        pageSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(hotGameAdapter);
    }

    /**
     * 横向广告游戏列表
     */
    public void bindSadGames(RecyclerView.ViewHolder holder, List<AdItem> sadItems, int sadType) {
        final Context context = holder.itemView.getContext();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Adds a 6dp top margin. This row has no hide path, so it is always shown.
        layoutParams.setMargins(0, CommonUtils.dpToPx(context, 6), 0, 0);
        // sadType is passed through to SadAdapter together with the items.
        SadAdapter sadAdapter = new SadAdapter(sadItems, sadType);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ChannelHallAdapter.SubChannelHolder subChannelHolder = (ChannelHallAdapter.SubChannelHolder) holder;
        subChannelHolder.subRecycler.setLayoutManager(linearLayoutManager);
        subChannelHolder.subRecycler.setOnFlingListener(null);
        CenterSnapHelper edSnapHelper = new CenterSnapHelper((int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        edSnapHelper.attachToRecyclerView(subChannelHolder.subRecycler);
        subChannelHolder.subRecycler.setAdapter(sadAdapter);
    }

    public void bindCanPlay(RecyclerView.ViewHolder holder, final GameList gameList2) {
        // A null group, a null game list or an empty game list hides the row.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (gameList2 == null || gameList2.getGame() ==null||gameList2.getGame().size() == 0) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            return;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) holder;
        final Context context = holder.itemView.getContext();
        // Adds a 10dp bottom margin below the row.
        layoutParams.setMargins(0, 0, 0, CommonUtils.dpToPx(context, 10));
        classicHolder.mainTitle.setText(ResourceUtil.getString2(R.string.channelhall_title_canplay));
        final ChannelHallAdaterL7  mainfavChannelAdapter = new ChannelHallAdaterL7(gameList2.getGame());
        // A page snap helper with a 10dp value moves the two-row grid one page at a time.
        PageSnapHelper pageSnapHelper = new PageSnapHelper(CommonUtils.dpToPx(context, 10));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        classicHolder.itemEditorfavRv.setLayoutManager(gridLayoutManager);
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        pageSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(mainfavChannelAdapter);
    }


    /**
     * 编辑推荐
     */
    public void bindEditor(RecyclerView.ViewHolder holder, final ChannelPageState pageState, final TemplateInfo templateInfo, ChannelPageData channelPageData) {
        Context context = holder.itemView.getContext();
        final ChannelHallAdapter.EditorHolder editorHolder = (ChannelHallAdapter.EditorHolder) holder;
        // gameItems holds the selected tab's list. fixedList holds the items pinned before it,
        // which only type 1 has.
        List<GameItem> gameItems;
        final List<GameItem> fixedList;
        editorHolder.mainTitle.setText(ResourceUtil.getString2(R.string.editor_fav_s));
        //更多编辑
        editorHolder.moreTv.setText(ResourceUtil.getString2(R.string.chanel_type_all));
        editorHolder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the channel type screen using the template's id and name.
                ActivityNavigator.openChannelType(context, templateInfo.lTid, templateInfo.lTname);
                //神策统计
                HashMap<String, String> map = SensorsTracker.getClickProperties();
                map.put("$element_content", "全部");

                map.put("profile_name", "编辑推荐");

                SensorsTracker.setViewPropsMap(v, map);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // Adds the 12dp arrow icon to the right of the "all" label.
        setMoreIcon(editorHolder.moreTv);
        editorHolder.condtionRG.setVisibility(View.VISIBLE);
        editorHolder.firstRb.setVisibility(View.VISIBLE);
        editorHolder.fiveRb.setVisibility(View.VISIBLE);
        editorHolder.firstRb.setText(ResourceUtil.getString2(R.string.channelhall_title_new));
        editorHolder.fiveRb.setText(ResourceUtil.getString2(R.string.works_end));
        // Type 1 pins the third list before the first list. Any other type shows the second list
        // with an empty pinned list.
        if (pageState.currentType == 1) {
            gameItems = pageState.firstList;
            fixedList = pageState.thirdList;
            editorHolder.firstRb.setChecked(true);
        } else {
            gameItems = pageState.secondList;
            fixedList = new ArrayList<>();
            editorHolder.fiveRb.setChecked(true);
        }
        // Used only in the non-refreshing path, where the pinned and selected lists are merged
        // into one adapter list.
        List<GameItem> gameItems1 = new ArrayList<>();
        EditorFavAdapter editorFavAdapter;
        // The refreshing flag chooses between two layouts. The new layout uses EditorAdapterNew
        // with a selection highlight; the old one uses a plain EditorFavAdapter.
        if (channelPageData.refreshing) {
            editorHolder.itemrlNew.setVisibility(View.VISIBLE);
            editorHolder.itemEditorfavRvOld.setVisibility(View.GONE);
            // The pinned list and the tab list are passed separately so the adapter can tell them
            // apart.
            final EditorAdapterNew newsAdapter = new EditorAdapterNew(fixedList, gameItems);
            // Both tabs use EditorNewCheckedListener over the same adapter, which mutates
            // pageState.currentType when the tab changes.
            EditorNewCheckedListener firstListener = new EditorNewCheckedListener(newsAdapter, editorHolder,
                    pageState, editorHolder.itemEditorfavRv, context, editorHolder.imgMove);
            editorHolder.firstRb.setOnCheckedChangeListener(firstListener);
            editorHolder.fiveRb.setOnCheckedChangeListener(new EditorNewCheckedListener(newsAdapter, editorHolder,
                    pageState, editorHolder.itemEditorfavRv, context, editorHolder.imgMove));
            MyLinearLayoutManager newLinearlayoutManager = new MyLinearLayoutManager(context);
            newLinearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            editorHolder.itemEditorfavRv.setLayoutManager(newLinearlayoutManager);
            editorHolder.itemEditorfavRv.setOnFlingListener(null);
            //防止item闪动
            if (editorHolder.itemEditorfavRv.getItemAnimator() != null) {
                ((SimpleItemAnimator) Objects.requireNonNull(editorHolder.itemEditorfavRv.getItemAnimator())).setSupportsChangeAnimations(false);
            }
            // This list snaps using the detail_pop_panding dimension, a different offset from the
            // other horizontal lists.
            CenterSnapHelper snapHelper = new CenterSnapHelper((int) ResourceUtil.getDimension2(R.dimen.detail_pop_panding));
            snapHelper.attachToRecyclerView(editorHolder.itemEditorfavRv);
            editorHolder.itemEditorfavRv.setAdapter(newsAdapter);

            editorHolder.itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                                @Override
                                                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                                                    super.onScrollStateChanged(recyclerView, newState);
                                                                    //滚动停止
                                                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                                                        LinearLayoutManager ml = (LinearLayoutManager) recyclerView.getLayoutManager();
                                                                        if (ml == null) return;
                                                                        int first_position = ml.findFirstCompletelyVisibleItemPosition();
                                                                        //更新选中项及其前后两项
                                                                        newsAdapter.setSelectedIndex(first_position);
                                                                        // The neighbours are redrawn too, so the previously
                                                                        // selected card on either side loses its highlight.
                                                                        newsAdapter.notifyItemChanged(first_position);
                                                                        newsAdapter.notifyItemChanged(first_position + 1);
                                                                        newsAdapter.notifyItemChanged(first_position - 1);
                                                                    }
                                                                }
                                                                @Override
                                                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                                    super.onScrolled(recyclerView, dx, dy);
                                                                    LinearLayoutManager linearLayoutManager =
                                                                            (LinearLayoutManager) recyclerView.getLayoutManager();
                                                                    assert linearLayoutManager != null;
                                                                    View view = null;
                                                                    view = linearLayoutManager.getChildAt(0);
                                                                    int first_position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                                                                    // Despite its name, last_position holds the first
                                                                    // partially visible position, so it differs from
                                                                    // first_position when a card is cut off at the left
                                                                    // edge.
                                                                    int last_position = linearLayoutManager.findFirstVisibleItemPosition();
                                                                    View mid_view = linearLayoutManager.getChildAt(1);
                                                                    // The second and third children are always made
                                                                    // opaque again, because only the first slot fades.
                                                                    if (mid_view != null) {
                                                                        mid_view.setAlpha(1);
                                                                    }
                                                                    View last_view = linearLayoutManager.getChildAt(2);
                                                                    if (last_view != null) {
                                                                        last_view.setAlpha(1);
                                                                    }
                                                                    //编辑推荐
                                                                    if (pageState == null || pageState.thirdList == null) {
                                                                        return;
                                                                    }
                                                                    if (holder == null) {
                                                                        return;
                                                                    }
                                                                    if (((ChannelHallAdapter.EditorHolder) holder).imgMove == null) {
                                                                        return;
                                                                    }
                                                                    if (view != null) {
                                                                        // Same distance as in the other rows: the first
                                                                        // child's right edge minus titleHeight.
                                                                        int distance = ((view.getRight() - titleHeight));//距离还有多远
                                                                        // Outside type 1 there is no pinned content, so the
                                                                        // move hint is hidden and the first card stays
                                                                        // opaque.
                                                                        if (pageState.currentType != 1) {
                                                                            ((ChannelHallAdapter.EditorHolder) holder).imgMove.setVisibility(View.GONE);
                                                                            view.setAlpha(1);
                                                                            return;
                                                                        }
                                                                        //隐藏滑动
                                                                        if (first_position == pageState.thirdList.size() && first_position != last_position) {
                                                                            // When the first fully visible card is the first tab
                                                                            // item and a pinned card is cut off at the left, the
                                                                            // pinned card is hidden and the hint shown until it
                                                                            // moves more than titleHeight away.
                                                                            if (Math.abs(distance) > titleHeight) {
                                                                                ((ChannelHallAdapter.EditorHolder) holder).imgMove.setVisibility(View.GONE);
                                                                                view.setAlpha(1);
                                                                            } else {
                                                                                ((ChannelHallAdapter.EditorHolder) holder).imgMove.setVisibility(View.VISIBLE);
                                                                                view.setAlpha(0);
                                                                            }
                                                                            return;
                                                                        }
                                                                        // Fading applies only while the move hint is
                                                                        // visible; otherwise the first card stays opaque.
                                                                        if (((ChannelHallAdapter.EditorHolder) holder).imgMove.getVisibility() == View.VISIBLE) {
                                                                            float alpha = 1;
                                                                            if (distance < thresholdWidth) {
                                                                                if (distance >= 0 && distance < thresholdWidth) {
                                                                                    // Inside the band the alpha is the distance divided
                                                                                    // by 100. For example, a distance of 50 gives 0.5,
                                                                                    // and a negative distance gives 0.
                                                                                    alpha = distance * 1.f / 100;
                                                                                } else if (Math.abs(distance) >= titleHeight && distance >= 0) {
                                                                                    alpha = 1;
                                                                                } else {
                                                                                    alpha = 0;
                                                                                }
                                                                            }
                                                                            view.setAlpha(alpha);
                                                                        } else {
                                                                            view.setAlpha(1);
                                                                        }
                                                                    }
                                                                }
                                                            }
            );
            //右边显示
            if (pageState.currentType == 1 && pageState.thirdList.size() != 0) {
                // The hint is shown only for type 1 with at least one pinned item.
                editorHolder.imgMove.setVisibility(View.VISIBLE);
            } else {
                editorHolder.imgMove.setVisibility(View.GONE);
            }
            // Scrolls so the first tab item starts at the left edge, then moves back 20dp so part
            // of the last pinned card shows. For example, with two pinned items it jumps to index
            // 2.
            if (pageState.currentType == 1) {
                ((LinearLayoutManager) Objects.requireNonNull(editorHolder.itemEditorfavRv.getLayoutManager()))
                        .scrollToPositionWithOffset(pageState.thirdList.size(), 0);
                editorHolder.itemEditorfavRv.scrollBy(-CommonUtils.dpToPx(context, 20), 0);
            }
        } else {
            // Shows the old list, hides the new layout and builds one merged list of pinned items
            // followed by tab items.
            editorHolder.itemrlNew.setVisibility(View.GONE);
            editorHolder.itemEditorfavRvOld.setVisibility(View.VISIBLE);
            if (fixedList != null && fixedList.size() > 0) {
                gameItems1.addAll(fixedList);
            }
            gameItems1.addAll(gameItems);
            editorFavAdapter = new EditorFavAdapter(gameItems1, ChannelHallAdapter.ItemType.TYPE_EDITOR_FAV.ordinal());
            editorFavAdapter.setHasTag(false);
            // Both tabs use EditorFavCheckedListener over the same adapter and the old list view.
            editorHolder.firstRb.setOnCheckedChangeListener(new EditorFavCheckedListener(editorFavAdapter, editorHolder,
                    pageState, editorHolder.itemEditorfavRvOld, context));
            editorHolder.fiveRb.setOnCheckedChangeListener(new EditorFavCheckedListener(editorFavAdapter, editorHolder,
                    pageState, editorHolder.itemEditorfavRvOld, context));
            MyLinearLayoutManager linearlayoutManager = new MyLinearLayoutManager(context);
            linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            editorHolder.itemEditorfavRvOld.setLayoutManager(linearlayoutManager);
            editorHolder.itemEditorfavRvOld.setOnFlingListener(null);
            CenterSnapHelper edSnapHelper = new CenterSnapHelper((int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
            edSnapHelper.attachToRecyclerView(editorHolder.itemEditorfavRvOld);
            editorHolder.itemEditorfavRvOld.setAdapter(editorFavAdapter);
            // This list does no fading: each scroll resets the first three children to full
            // opacity.
            editorHolder.itemEditorfavRvOld.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    assert linearLayoutManager != null;
                    View view = linearLayoutManager.getChildAt(0);
                    if (view != null) {
                        view.setAlpha(1);
                    }
                    View second_view = linearLayoutManager.getChildAt(1);
                    if (second_view != null) {
                        second_view.setAlpha(1);
                    }
                    View third_view = linearLayoutManager.getChildAt(2);
                    if (third_view != null) {
                        third_view.setAlpha(1);
                    }
                }
            });
            // Same jump as in the new layout, but the old list moves back only 10dp.
            if (pageState.currentType == 1) {
                ((LinearLayoutManager) Objects.requireNonNull(editorHolder.itemEditorfavRvOld.getLayoutManager()))
                        .scrollToPositionWithOffset(pageState.thirdList.size(), 0);
                editorHolder.itemEditorfavRvOld.scrollBy(-CommonUtils.dpToPx(context, 10), 0);
            }
        }
    }

    /**
     * 福利
     */
    public void bindWelfare(RecyclerView.ViewHolder holder,  WelfareAd welfareAd1) {
        Context context = holder.itemView.getContext();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A null object, a null game list or an empty game list hides the row.
        if(welfareAd1==null || welfareAd1.gameList==null || welfareAd1.gameList.size()==0){
            layoutParams.width = 0;
            layoutParams.height = 0;
            return;
        }else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ChannelHallAdapter.ClassicHolder classicHolder= (ChannelHallAdapter.ClassicHolder) holder;
        classicHolder.mainTitle.setText(ResourceUtil.getString2(R.string.welfare_title));
        // The more label shows the welfare message, not a link text.
        classicHolder.moreTv.setText(  welfareAd1.message);
        classicHolder.moreTv.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));

        // The adapter receives the whole welfare object as jump info, with jump info turned on,
        // and the first-page string as its title.
        final EditorFavAdapter favfreeChannelAdapter = new EditorFavAdapter(welfareAd1.gameList, ChannelHallAdapter.ItemType.TYPE_FREE_AD.ordinal());
        favfreeChannelAdapter.setHasTag(false);
        favfreeChannelAdapter.setUseJumpInfo(true);
        favfreeChannelAdapter.setJumpInfo(welfareAd1);
        favfreeChannelAdapter.setTitle(ResourceUtil.getString2(R.string.first_page));
        MyLinearLayoutManager linearLayoutManager= new MyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classicHolder.itemEditorfavRv.setLayoutManager(linearLayoutManager);
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper  favfreeSnapHelper = new CenterSnapHelper( (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        favfreeSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(favfreeChannelAdapter);

        //根据第一个View 的位置来判定
        classicHolder.itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View view = null;
                // Same fade rule as the title-ad row: the first card is opaque when its distance
                // is zero or more, otherwise transparent.
                view = linearLayoutManager.getChildAt(0);
                if(view != null) {
                    float alpha = ((view.getRight() -titleHeight ));//距离还有多远
                    boolean flag = alpha >= thresholdWidth ||
                            ((alpha >= 0 && alpha < thresholdWidth)||
                                    (Math.abs(alpha) >= titleHeight && alpha >= 0));
                    view.setAlpha(flag ? 1 : 0);
                }
                view = linearLayoutManager.getChildAt(1);
                if(view != null) {
                    view.setAlpha(1);
                }
                view = linearLayoutManager.getChildAt(2);
                if(view != null) {
                    view.setAlpha(1);
                }
            }
        });
    }

    /**
     * 显示或隐藏加载更多
     */
    public  void setLoadMoreHeight(RecyclerView.ViewHolder holder, boolean value) {
        // The flag works in reverse: true collapses the loading view to zero height, and false
        // lets it wrap its content.
        if (value) {
            LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            ((ChannelHallAdapter.LoadMoreViewHolder) holder).loadingView.setLayoutParams(layoutParams11);
        } else {
            LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ChannelHallAdapter.LoadMoreViewHolder) holder).loadingView.setLayoutParams(layoutParams11);
        }
    }
    /**
     * 绑定频道列表信息
     */
    public void bindChannel(RecyclerView.ViewHolder holder, final int position, final PageData channel) {
        Context context = holder.itemView.getContext();
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        }
        final ChannelHallAdapter.ChannelViewHolder channelHolder = (ChannelHallAdapter.ChannelViewHolder) holder;
        // The tabs are styled before the adapters are built, so the highlight matches
        // selectedIndex even if the lists are empty.
        styleChannelTabs(channel, channelHolder);
        // The first list feeds the editor row and the second list feeds the all row. Both adapters
        // use the channel item type.
        final EditorFavAdapter mainfavChannelAdapter = new EditorFavAdapter(channel.firstList, context, ChannelHallAdapter.ItemType.TYPE_CHANNEL.ordinal());
        final EditorFavAdapter freeChannelAdapter = new EditorFavAdapter(channel.secondList, context, ChannelHallAdapter.ItemType.TYPE_CHANNEL.ordinal());
        bindChannelListeners(channelHolder, position, channel, mainfavChannelAdapter, freeChannelAdapter);
        //设置选项
        mainfavChannelAdapter.setSortMode(2);
        freeChannelAdapter.setSortMode(1);
        mainfavChannelAdapter.setTagType(0);
        freeChannelAdapter.setTagType(0);
        // Each sub-row is hidden on its own when its list is empty, so a channel can show only one
        // of the two.
        if (channel.firstList.isEmpty()) {
            channelHolder.mEditorFullLayout.setVisibility(View.GONE);
        } else {
            channelHolder.mEditorFullLayout.setVisibility(View.VISIBLE);
        }

        if (channel.secondList.isEmpty()) {
            channelHolder.mAllFullLayout.setVisibility(View.GONE);
        } else {
            channelHolder.mAllFullLayout.setVisibility(View.VISIBLE);
        }
        mainfavChannelAdapter.setHasTag(true);
        freeChannelAdapter.setHasTag(true);
        mainfavChannelAdapter.setFirstItemInset(true);
        freeChannelAdapter.setFirstItemInset(true);
        // The first list counts as done at 30 items or when pageNumber is 1, and its scroll check
        // below uses the same pageNumber == 1 test. The second list uses PagingState.maxCount and
        // pageCount instead, matching its own scroll check.
        mainfavChannelAdapter.loadingDone = channel.firstList.size() >= 30 ||
                channel.pageNumber == 1;
        freeChannelAdapter.loadingDone = channel.secondList.size() >= PagingState.maxCount ||
                channel.pageCount == 1;

        // Names longer than 7 characters are cut to 6 and followed by "...". For example, an
        // 8-character name keeps its first 6 characters.
        String tName = channel.customData.tname;
        if (tName.length() > 7) {
            tName = tName.substring(0, 6) + "...";
        }

        channelHolder.mTvChannelTitle.setText(tName);
        mainfavChannelAdapter.setChannelName(channel.customData.tname);
        freeChannelAdapter.setChannelName(channel.customData.tname);
        // Tab indexes are the list position minus 10, so position 12 becomes 2. The same offset is
        // sent as click_value in tracking.
        mainfavChannelAdapter.setTabIndex(position - 10);
        freeChannelAdapter.setTabIndex(position - 10);
        // The title image appears only for the first channel, and the custom channel button only
        // for the bottom one.
        if (channel.customData.isFirst) {
            channelHolder.titleImg.setVisibility(View.VISIBLE);
        } else {
            channelHolder.titleImg.setVisibility(View.GONE);
        }
        if (channel.customData.isBottom) {
            channelHolder.mTvCustomChannel.setVisibility(View.VISIBLE);
        } else {
            channelHolder.mTvCustomChannel.setVisibility(View.GONE);
        }
        final MyLinearLayoutManager mainLinearlayoutManager = new MyLinearLayoutManager(context);
        CenterSnapHelper channelSnapHelper1 = new CenterSnapHelper( (int) ResourceUtil.getDimension2(R.dimen.nice_choice_title_height_20dp));
        // 水平线性布局
        mainLinearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelHolder.mRecyclerEditor.setLayoutManager(mainLinearlayoutManager);
        // Clears listeners from earlier binds of this recycled list, which would otherwise pile up
        // and request more pages more than once.
        channelHolder.mRecyclerEditor.clearOnScrollListeners();
        channelHolder.mRecyclerEditor.setOnFlingListener(null);
        channelSnapHelper1.attachToRecyclerView(channelHolder.mRecyclerEditor);
        channelHolder.mRecyclerEditor.setAdapter(mainfavChannelAdapter);
        channelHolder.mRecyclerEditor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                assert layoutManager != null;
                // The end is reached when the last visible position is at least the count minus
                // one. For example, 10 items with position 9 visible trigger it.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                //列表已经滑到末尾
                if ((lastVisibleItem >= totalItemCount - 1)) {
                    // Runs on every scroll state change at the end. A load is skipped while one is
                    // already running, when firstState.isEnabled() returns true, or when
                    // pageNumber is 1.
                    if (callback != null) {
                        //加载更多
                        if (channel.firstState.running) {
                            return;
                        }
                        if(channel.firstState.isEnabled()) {
                            return;
                        }
                        if(channel.pageNumber==1) {
                            return;
                        }
                        // The first list asks for more with code 2. The second list uses code 1 in
                        // the same call.
                        callback.onChildClick(2, channel, position);
                        return;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                assert linearLayoutManager != null;
                View view = linearLayoutManager.getChildAt(0);
                if (view != null) {
                    float alpha = 1;
                    // Same banded fade as the editor row: a distance of 50 gives alpha 0.5,
                    // anything at or above thresholdWidth stays 1, and negative values give 0.
                    if ((view.getRight() - titleHeight) < thresholdWidth) {
                        if ((view.getRight() - titleHeight) >= 0 && ((view.getRight() - titleHeight)) < thresholdWidth) {
                            alpha = ((view.getRight() - titleHeight)) * 1.f / 100;
                        } else if (Math.abs((view.getRight() - titleHeight)) >= titleHeight && ((view.getRight() - titleHeight)) >= 0) {
                            alpha = 1;
                        } else {
                            alpha = 0;
                        }
                    }
                    view.setAlpha(alpha);
                }
                // The second and third children are reset to full opacity in case they faded while
                // in the first slot.
                View mid_view = linearLayoutManager.getChildAt(1);
                if (mid_view != null) {
                    mid_view.setAlpha(1);
                }
                View last_view = linearLayoutManager.getChildAt(2);
                if (last_view != null) {
                    last_view.setAlpha(1);
                }
            }
        });
        // The all list repeats the editor list's setup with its own layout manager and snap
        // helper.
        MyLinearLayoutManager allfavlinearlayoutManager = new MyLinearLayoutManager(context);
        CenterSnapHelper channelSnapHelper2 = new CenterSnapHelper( (int) ResourceUtil.getDimension2(R.dimen.nice_choice_title_height_20dp));
        allfavlinearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelHolder.mRecyclerAll.setLayoutManager(allfavlinearlayoutManager);
        channelHolder.mRecyclerAll.clearOnScrollListeners();
        channelHolder.mRecyclerAll.setOnFlingListener(null);
        channelSnapHelper2.attachToRecyclerView(channelHolder.mRecyclerAll);
        channelHolder.mRecyclerAll.setAdapter(freeChannelAdapter);


        channelHolder.mRecyclerAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                assert layoutManager != null;
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //列表已经滑到末尾
                if ((lastVisibleItem >= totalItemCount - 1)) {
                    if (callback != null) {
                        // Uses secondState and pageCount as its guards, matching the second list's
                        // loadingDone rule.
                        if (channel.secondState.running) {
                            return;
                        }
                        if(channel.secondState.isEnabled()) {
                            return;
                        }
                        if(channel.pageCount==1) {
                            return;
                        }
                        callback.onChildClick(1, channel, position);
                        return;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                View view = null;
                assert linearLayoutManager != null;
                view = linearLayoutManager.getChildAt(0);
                if (view != null) {
                    float alpha = 1;
                    // Uses the same fade band and example values as the editor list above.
                    if ((view.getRight() - titleHeight) < thresholdWidth) {
                        if ((view.getRight() - titleHeight) >= 0 && ((view.getRight() - titleHeight)) < thresholdWidth) {
                            alpha = ((view.getRight() - titleHeight)) * 1.f / 100;
                        } else if (Math.abs((view.getRight() - titleHeight)) >= titleHeight && ((view.getRight() - titleHeight)) >= 0) {
                            alpha = 1;
                        } else {
                            alpha = 0;
                        }
                    }
                    view.setAlpha(alpha);
                }
                View mid_view = linearLayoutManager.getChildAt(1);
                if (mid_view != null) {
                    mid_view.setAlpha(1);
                }
                View last_view = linearLayoutManager.getChildAt(2);
                if (last_view != null) {
                    last_view.setAlpha(1);
                }
            }
        });
    }


    /**
     * 隐藏头布局
     */
    public void hideTopItem(RecyclerView.ViewHolder holder, List<AlbumBanner> albumBanners) {
        // Collapses the row in place; the banner list argument is not read here.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
    }


    /**
     * 重要更新
     */
    public void bindImportant(RecyclerView.ViewHolder holder, final UpdateData updateData) {
        Context context = holder.itemView.getContext();
        ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) holder;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // A null update object or an empty day list hides the row.
        if(updateData==null||updateData.getUpdataData().size()==0){
            layoutParams.width = 0;
            layoutParams.height = 0;
            return;
        }else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        classicHolder.mainTitle.setText(ResourceUtil.getString2(R.string.channelhall_title_important));
        // Starts with the first day's time title. The scroll listener below replaces it as the
        // user scrolls.
        classicHolder.moreTv.setText(((UpdateData.UpdateDay) updateData.getUpdataData().get(0)).getTimeTile());
        classicHolder.moreTv.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
        // The adapter receives the whole day list and the context.
        final ChannelHallImpotantAdapter impotantAdapter = new ChannelHallImpotantAdapter(updateData.getUpdataData(), context);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classicHolder.itemEditorfavRv.setLayoutManager(linearLayoutManager);

        // This snap helper uses the two-argument constructor with true as its first argument.
        CenterSnapHelper edSnapHelper = new CenterSnapHelper(true, (int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        edSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(impotantAdapter);
        classicHolder.itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager  layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                assert layoutManager != null;
                // The label follows the first fully visible day. A -1 result (no fully visible
                // item) or an index past the list leaves the label unchanged.
                int  firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (updateData.getUpdataData().size() > firstVisibleItem && firstVisibleItem >= 0) {
                    classicHolder.moreTv.setText(((UpdateData.UpdateDay) updateData.getUpdataData().get(firstVisibleItem)).getTimeTile());
                }
            }
        });
    }

    /**
     * 设置更多的箭头图标
     */
    private void setMoreIcon(TextView moreTv) {
        Context context = moreTv.getContext();
        Drawable drawable = context.getResources().getDrawable(R.mipmap.channelhall_more);
        // The icon is 12dp square. Its bounds must be set because setCompoundDrawables draws a
        // drawable at the bounds it already has.
        drawable.setBounds(0, 0, ResourceUtil.dpToPx(12, context), ResourceUtil.dpToPx(12, context));
        moreTv.setCompoundDrawables(null, null, drawable, null);

    }


    /**
     * 设置频道按钮
     */

    private void styleChannelTabs(PageData channel, ChannelHallAdapter.ChannelViewHolder channelHolder) {
        //全部显示
        channelHolder.rbFirst.setVisibility(View.VISIBLE);
        channelHolder.rbSencend.setVisibility(View.VISIBLE);
        channelHolder.rbThird.setVisibility(View.VISIBLE);
        channelHolder.rbFive.setVisibility(View.VISIBLE);
        channelHolder.rgMain.setVisibility(View.VISIBLE);
        // The four tabs always get the same labels, whatever channel is bound.
        channelHolder.rbFirst.setText(ResourceUtil.getString2(R.string.sales_volum_s));
        channelHolder.rbSencend.setText(ResourceUtil.getString2(R.string.the_newest));
        channelHolder.rbThird.setText(ResourceUtil.getString2(R.string.works_end));
        channelHolder.rbFive.setText(ResourceUtil.getString2(R.string.rand));
        // Every tab is reset to a transparent background and dark text first, so only one tab
        // stays highlighted on a recycled holder.
        channelHolder.rbFirst.setBackgroundResource(R.drawable.md_transparent);

        channelHolder.rbFirst.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
        channelHolder.rbSencend.setBackgroundResource(R.drawable.md_transparent);
        channelHolder.rbSencend.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
        channelHolder.rbThird.setBackgroundResource(R.drawable.md_transparent);
        channelHolder.rbThird.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
        channelHolder.rbFive.setBackgroundResource(R.drawable.md_transparent);
        channelHolder.rbFive.setTextColor(ResourceUtil.getColor2(R.color.color_434348));
        // The refresh icon is shown only for index 2. INVISIBLE keeps its space so the tab row
        // does not shift.
        if(channel!=null&&channel.selectedIndex==2) {
            channelHolder.imgRefresh.setVisibility(View.VISIBLE);
        }else {
            channelHolder.imgRefresh.setVisibility(View.INVISIBLE);
        }
        channelHolder.txtMore.setText(ResourceUtil.getString2(R.string.chanel_type_all));
        setMoreIcon(channelHolder.txtMore);
        // Index 0 highlights rbFirst, 1 highlights rbSencend, 2 highlights rbFive and 3 highlights
        // rbThird, so the index order differs from the tab order.
        if (channel != null) {
            if (channel.selectedIndex == 0) {
                channelHolder.rbFirst.setBackgroundResource(R.drawable.xml_back_line_f66f0c_2_16);
                channelHolder.rbFirst.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            } else if (channel.selectedIndex == 1) {
                channelHolder.rbSencend.setBackgroundResource(R.drawable.xml_back_line_f66f0c_2_16);
                channelHolder.rbSencend.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            } else if (channel.selectedIndex == 2) {
                channelHolder.rbFive.setBackgroundResource(R.drawable.xml_back_line_f66f0c_2_16);
                channelHolder.rbFive.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            } else if (channel.selectedIndex == 3) {
                channelHolder.rbThird.setBackgroundResource(R.drawable.xml_back_line_f66f0c_2_16);
                channelHolder.rbThird.setTextColor(ResourceUtil.getColor2(R.color.color_orange_F66F0C));
            }
        }
    }
    /**
     * 频道事件绑定
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindChannelListeners(final ChannelHallAdapter.ChannelViewHolder channelHolder, final int position, final PageData channel, final EditorFavAdapter mainfavChannelAdapter, final EditorFavAdapter freeChannelAdapter) {
           //频道选择事件
        channelHolder.rbFirst.setOnClickListener(new ChannelTabClickListener(position,channel,channelHolder));
        // Each tab gets its own listener instance. Each instance holds the same position, channel
        // data and holder.
        channelHolder.rbSencend.setOnClickListener(new ChannelTabClickListener(position,channel,channelHolder));
        channelHolder.rbThird.setOnClickListener(new ChannelTabClickListener(position,channel,channelHolder));
        channelHolder.rbFive.setOnClickListener(new ChannelTabClickListener(position,channel,channelHolder));
        //更多
        channelHolder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the channel screen with this channel's id and name, which also reports the
                // id through onTabSelected.
                openChannelPage(channel.customData.tid, channel.customData.tname, channelHolder.itemView.getContext());
                //神策统计
                HashMap<String, String> map = SensorsTracker.getClickProperties();
                map.put("click_key", "area");
                // click_value is the list position minus 10, matching the adapters' tab index.
                map.put("click_value", String.valueOf(position - 10));
                map.put("profile_name", MessageFormat.format("频道-{0}", channel.customData.tname));

                SensorsTracker.setViewPropsMap(v, map);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //定制频道的逻辑
        channelHolder.mTvCustomChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The custom channel button calls onTopRefresh. The extra tracking properties are
                // set only when a callback exists.
                if(callback!=null) {
                    callback.onTopRefresh();

                    //神策 这个按钮是 定制频道
                    HashMap<String, String> map = SensorsTracker.getClickProperties();
                    map.put("$element_content", "定制频道");
                    SensorsTracker.setViewPropsMap(v, map);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //定制频道按钮按下效果
        channelHolder.mTvCustomChannel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swaps to the translucent background while pressed and restores the normal one on
                // release or cancel.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(channelHolder.mTvCustomChannel != null) {
                        channelHolder.mTvCustomChannel.setBackgroundResource(R.drawable.xml_80f4f5f8_circle_4dp);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        ||event.getAction() == MotionEvent.ACTION_CANCEL )
                {
                    if(channelHolder.mTvCustomChannel !=null) {
                        channelHolder.mTvCustomChannel.setBackgroundResource(R.drawable.xml_f4f5f8_circle_4dp);
                    }
                }
                // Returning false lets the click listener still run after the press effect.
                return false;
            }
        });
    }
      /**
       * Handles a rank tab check: it writes the chosen type back into the rank data, adjusts the
       * shared snap helper and adapter, and scrolls back to the start.
       */
      class  HotGameCheckedListener implements CompoundButton.OnCheckedChangeListener {
          ChannelHallHotGameAdapter hotGameAdapter;
          RankData rankData;
          RecyclerView recyclerView;
          PageSnapHelper pageSnapHelper;

          public  HotGameCheckedListener(ChannelHallHotGameAdapter hotGameAdapter, RankData rankData, RecyclerView recyclerView, PageSnapHelper pageSnapHelper) {
              this.hotGameAdapter = hotGameAdapter;
              this.rankData = rankData;
              this.recyclerView = recyclerView;
              this.pageSnapHelper = pageSnapHelper;
          }

          @Override
          @SensorsDataInstrumented
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // Unchecking a tab does nothing except tracking. Only the newly checked button
              // switches the list.
              if (isChecked) {
                  if (hotGameAdapter != null && rankData != null) {
                      // Tabs are matched by resource id. A tab whose list is null keeps the
                      // current list and type.
                      if (buttonView.getId() == R.id.first_rb) {
                          if (rankData.getPosition() != null) {//检查是否为空
                              rankData.currentType = 1;
                              hotGameAdapter.isCal = true;
                              pageSnapHelper.setSnapToStart(true);
                              hotGameAdapter.setData(rankData.getPosition(), 1);
                              if (recyclerView != null) {
                                  recyclerView.scrollToPosition(0);
                              }
                          }
                      } else if (buttonView.getId() == R.id.sencend_rb) {
                          if (rankData.getEndGood() != null) {
                              hotGameAdapter.isCal = false;
                              rankData.currentType = 2;
                              pageSnapHelper.setSnapToStart(false);
                              // The end-good tab is the only one that turns isCal off and snaps to
                              // centre, matching bindHotGame's type 2 case.
                              hotGameAdapter.setData(rankData.getEndGood(), 2);
                              if (recyclerView != null) {
                                  recyclerView.scrollToPosition(0);
                              }
                          }
                      } else if (buttonView.getId() == R.id.third_rb) {
                          if (rankData.getMonthData() != null) {
                              hotGameAdapter.isCal = true;
                              rankData.currentType = 3;
                              pageSnapHelper.setSnapToStart(true);
                              hotGameAdapter.setData(rankData.getMonthData(), 3);
                              if (recyclerView != null) {
                                  recyclerView.scrollToPosition(0);
                              }
                          }
                      } else if (buttonView.getId() == R.id.four_rb) {
                          if (rankData.getBesthistoryData() != null) {
                              hotGameAdapter.isCal = true;
                              rankData.currentType = 4;
                              pageSnapHelper.setSnapToStart(true);
                              hotGameAdapter.setData(rankData.getBesthistoryData(), 4);
                              if (recyclerView != null) {
                                  recyclerView.scrollToPosition(0);
                              }
                          }
                      }
                  }
              }
              // Tracking runs for every check change, including unchecks.
              SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

          }
      }

       /**
        * Switches a channel tab. It updates PageData.selectedIndex, reports the change through
        * onItemClicked, restyles the tabs and sets tracking properties.
        */
       public class ChannelTabClickListener implements  View.OnClickListener{
          private PageData channel;
          private ChannelHallAdapter.ChannelViewHolder channelHolder;
          private int position;

          public ChannelTabClickListener(int position, PageData channel, ChannelHallAdapter.ChannelViewHolder channelHolder) {
              this.channel = channel;
              this.channelHolder = channelHolder;
              this.position = position;
          }

          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
              // With no holder the listener only records the click.
              if (channelHolder != null) {
                  boolean needShowRefresh = false;//是否显示刷新
                  //防止二次点击
                  if (v.getId() == channelHolder.rbFirst.getId()) {
                      // Clicking an already selected tab does not report it again, so the same
                      // page is not reloaded.
                      if (channel.selectedIndex != 0) {
                          channel.selectedIndex = 0;
                          callback.onItemClicked(channel, position);
                      }
                  } else if (v.getId() == channelHolder.rbSencend.getId()) {
                      if (channel.selectedIndex != 1) {
                          channel.selectedIndex = 1;
                          callback.onItemClicked(channel, position);
                      }
                  } else if (v.getId() == channelHolder.rbThird.getId()) {
                      if (channel.selectedIndex != 3) {
                          channel.selectedIndex = 3;
                          callback.onItemClicked(channel, position);
                      }
                  } else if (v.getId() == channelHolder.rbFive.getId()) {

                      // The random tab has no such guard. Every tap reports again, spins the
                      // refresh icon and keeps it visible.
                      channel.selectedIndex = 2;
                      restartAnimation(channelHolder.imgRefresh);
                      callback.onItemClicked(channel, position);
                      needShowRefresh =true;
                  }

                  // The refresh icon stays only after a random-tab tap. Any other tab makes it
                  // INVISIBLE.
                  if (needShowRefresh) {
                      if(channelHolder.imgRefresh.getVisibility() !=View.VISIBLE) {
                          channelHolder.imgRefresh.setVisibility(View.VISIBLE);
                      }
                  }else {
                      channelHolder.imgRefresh.setVisibility(View.INVISIBLE);
                  }
                  // Restyling uses the updated selectedIndex, so the highlight moves right away
                  // without waiting for a rebind.
                  styleChannelTabs(channel, channelHolder);

                  //神策统计

                  HashMap<String, String> map = SensorsTracker.getClickProperties();

                  map.put("click_key", "area");

                  map.put("click_value", String.valueOf(position- 10));

                  map.put("profile_name", MessageFormat.format("频道-{0}", channel.customData.tname));

                  SensorsTracker.setViewPropsMap(v, map);

              }
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
      }

    /**
     * Clearing first makes a repeated tap restart the spin from the beginning, not continue the
     * running animation.
     */
    private void restartAnimation(View view) {
        view.clearAnimation();
        view.startAnimation(rotateAnimation);

    }

    /**
     * Static listener for the refreshing editor layout. It swaps the adapter data between the
     * pinned-plus-first lists and the second list, updating pageState and the move hint as it
     * goes.
     */
    public static  class EditorNewCheckedListener implements  CompoundButton.OnCheckedChangeListener {
          ChannelHallAdapter.EditorHolder editorHolder ;
          EditorAdapterNew newsAdapter;
          ChannelPageState pageState;
          RecyclerView recyclerView;
          ImageView view;
          Context context;
       public  EditorNewCheckedListener(EditorAdapterNew newsAdapter, ChannelHallAdapter.EditorHolder editorHolder,
                                   ChannelPageState pageState, RecyclerView recyclerView,
                                           Context context,ImageView view ) {
           this.editorHolder = editorHolder;
           this.newsAdapter = newsAdapter;
           this.pageState = pageState;
           this.recyclerView = recyclerView;
           this.view=view;
           this.context=context;
       }

       @Override
       @SensorsDataInstrumented
       public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
           if (isChecked) {
               if (editorHolder != null) {
                   if (buttonView.getId() == editorHolder.firstRb.getId()) {
                       pageState.currentType = 1;
                       //右边显示
                       if (pageState.thirdList.size() != 0) {
                           // The hint is shown only when there are pinned items. This branch does
                           // not hide it when the pinned list is empty.
                           view.setVisibility(View.VISIBLE);
                       }
                       // Type 1 passes the pinned list and the first list separately, the same way
                       // the adapter was first built.
                       newsAdapter.setData(pageState.thirdList, pageState.firstList);
                       if (recyclerView != null) {
                           ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
                                   .scrollToPositionWithOffset(pageState.thirdList.size(), 0);
                           // Same jump as at bind time: the first tab item goes to the left edge,
                           // then the list moves back 20dp.
                           recyclerView.scrollBy(-CommonUtils.dpToPx(context, 20), 0);
                       }
                   } else if (buttonView.getId() == editorHolder.fiveRb.getId()) {
                       pageState.currentType = 2;
                       if (view != null) {
                           view.setVisibility(View.GONE);
                       }
                       // Type 2 passes an empty pinned list, so only the second list appears and
                       // the list returns to its start.
                       newsAdapter.setData(new ArrayList<GameItem>(), pageState.secondList);
                       if (recyclerView != null) {
                           recyclerView.scrollToPosition(0);
                       }

                   }
               }
           }
           SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

       }
   }

   /**
    * Static listener for the old editor layout. It rebuilds one merged list per tab and replaces
    * the adapter's items.
    */
   public  static  class EditorFavCheckedListener implements  CompoundButton.OnCheckedChangeListener{
        ChannelHallAdapter.EditorHolder editorHolder;
        EditorFavAdapter editorFavAdapter ;
        ChannelPageState pageState ;
        RecyclerView recyclerView ;
        Context context;
       public  EditorFavCheckedListener(EditorFavAdapter editorFavAdapter, ChannelHallAdapter.EditorHolder editorHolder, ChannelPageState pageState, RecyclerView recyclerView,Context context) {
           this.editorHolder = editorHolder;
           this.editorFavAdapter = editorFavAdapter;
           this.pageState = pageState;
           this.recyclerView = recyclerView;
           this.context=context;
       }

       @Override
       @SensorsDataInstrumented
       public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
           if (isChecked) {
               // A new list on every check, so the adapter never shares a list with pageState.
               List<GameItem> gameItems1 = new ArrayList<>();
               if (editorHolder!= null  ) {
                   if (buttonView.getId() == editorHolder.firstRb.getId()) {
                       pageState.currentType=1;
                       // Pinned items go first when present, followed by the first list, matching
                       // the order used at bind time.
                       if (pageState.thirdList != null && pageState.thirdList.size() > 0) {
                           gameItems1.addAll(pageState.thirdList);
                       }
                       gameItems1.addAll(pageState.firstList);
                       editorFavAdapter.setItems(gameItems1);
                       if (recyclerView != null) {
                           ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
                                   .scrollToPositionWithOffset(pageState.thirdList.size(), 0);
                           // The old layout moves back only 10dp after jumping past the pinned
                           // items.
                           recyclerView.scrollBy(-CommonUtils.dpToPx(context, 10), 0);
                       }
                   } else if (buttonView.getId() == editorHolder.fiveRb.getId()) {
                       pageState.currentType=2;
                       // Type 2 shows secondList alone, with no fixed items.
                       gameItems1.addAll(pageState.secondList);
                       editorFavAdapter.setItems(gameItems1);
                       if (recyclerView != null) {
                           recyclerView.scrollToPosition(0);
                       }
                   }
               }
           }
           SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

       }
   }

    /**
     * 绑定马上游戏
     */
    public void bindMxGame(RecyclerView.ViewHolder holder, final GameGroup mxgroup) {
        // The row is hidden until showChannelNotice brings its group; a later bind shows it again.
        if (mxgroup == null) {
            // A null group collapses the row through hideHolder, which also sets GONE.
            hideHolder(holder);
            return;
        }
        RecyclerView.LayoutParams shown = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        shown.width = ViewGroup.LayoutParams.MATCH_PARENT;
        shown.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Restores visibility, because an earlier null bind left this holder GONE.
        holder.itemView.setVisibility(View.VISIBLE);
        final Context context = holder.itemView.getContext();
        ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) holder;

        //显示标题
        classicHolder.llTitleAdv.setVisibility(View.VISIBLE);
        // Uses the ad-style title row with no tab group, like bindTitleAdvFav.
        classicHolder.llTitleMain.setVisibility(View.GONE);
        classicHolder.condtionRG.setVisibility(View.GONE);
        //设置主标题
        classicHolder.advTitle.setText(mxgroup.getTitle());
        //设置辅助标题
        classicHolder.titleMoreTvAdv.setTextColor(ResourceUtil.getColor2(R.color.color_9597A8));
        classicHolder.titleMoreTvAdv.setText(mxgroup.getSubtitle());
        // The game list adapter is built from the group's game data.
        final MxGameAdapter favmxChannelAdapter = new MxGameAdapter(mxgroup.getGamedata());
        MyLinearLayoutManager linearLayoutManager= new MyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classicHolder.itemEditorfavRv.setLayoutManager(linearLayoutManager);
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper favmxSnapHelper = new CenterSnapHelper((int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        favmxSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(favmxChannelAdapter);
        //根据第一个View 的位置来判定
        classicHolder.itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                assert linearLayoutManager != null;
                View view = linearLayoutManager.getChildAt(0);
                if(view != null) {
                    // Same fade rule: the first card is opaque when its right edge is at or beyond
                    // titleHeight, otherwise transparent.
                    float alpha = ((view.getRight() - titleHeight));
                    boolean  flag =  alpha >=thresholdWidth ||
                            ((alpha >= 0 && alpha < thresholdWidth)||
                                    (Math.abs(alpha) >= titleHeight && alpha >= 0));
                    view.setAlpha(flag?1:0);
                }
                View mid_view = linearLayoutManager.getChildAt(1);
                if(mid_view != null) {
                    mid_view.setAlpha(1);
                }
                View last_view = linearLayoutManager.getChildAt(2);
                if(last_view != null) {
                    last_view.setAlpha(1);
                }
            }
        });
    }


    /**
     * 绑定作者预约
     */
    public void bindAuthorReserve(RecyclerView.ViewHolder holder, final RecommendData2 recommendData2) {
        final Context context = holder.itemView.getContext();
        ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) holder;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A null object, a null list or an empty list hides the row.
        if(recommendData2==null || recommendData2.getData()==null||recommendData2.getData().size()==0){
            layoutParams.width = 0;
            layoutParams.height = 0;
            return;
        }else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // An empty server title falls back to the author_reserve_title string.
        if( TextUtils.isEmpty(recommendData2.getTitle())){
            classicHolder.mainTitle.setText(ResourceUtil.getString2(R.string.author_reserve_title));
        }else {
            classicHolder.mainTitle.setText(recommendData2.getTitle());
        }
        final MyLinearLayoutManager  linearLayoutManager= new MyLinearLayoutManager(context);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classicHolder.itemEditorfavRv.setLayoutManager(linearLayoutManager);
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper  authorReserveSnapHelper = new CenterSnapHelper((int) ResourceUtil.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        authorReserveSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        AuthorReserveAdapter authorReserveAdapter=new AuthorReserveAdapter(context,recommendData2.getData());
        // Item taps call callback.onLoadPage with the item position. Taps on the check control
        // call callback.onScrolled with the position.
        authorReserveAdapter.setListener(new AuthorReserveAdapter.ReserveClickListener() {
            @Override
            public void onItemClick(int position) {
                if (callback != null) {
                    callback.onLoadPage(position);
                }
            }

            @Override
            public void onCheckClick(int position) {
                if (callback != null) {
                    callback.onScrolled(position);
                }
            }
        });
        classicHolder.itemEditorfavRv.setAdapter(authorReserveAdapter);
    }


    /**
     * 绑定潜力新作
     */
    public void bindPotential(RecyclerView.ViewHolder holder, final ChannelResultPair channelResult) {
        final Context context = holder.itemView.getContext();
        final ChannelHallAdapter.PotentialNewHolder potentialHolder = (ChannelHallAdapter.PotentialNewHolder) holder;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The row is hidden when the pair or either half is null. It is shown when at least one
        // half has data.
        if(channelResult == null || channelResult.second == null
                ||channelResult.first == null){
            layoutParams.width = 0;
            layoutParams.height = 0;
            return;
        }else {
            // For example, an empty banner list with a non-empty grid still shows the row, with
            // only the grid.
            if((channelResult.first.getData()!=null&&channelResult.first.getData().size()!=0)
                    ||(channelResult.second.getData()!=null&&channelResult.second.getData().size()!=0)){
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                layoutParams.width = 0;
                layoutParams.height = 0;
                return;
            }
        }
        //设置标题
        potentialHolder.titleName.setText(ResourceUtil.getString2(R.string.potential_title));

        //设置banner 数据
        if(channelResult.first != null && channelResult.first.getData() != null
                && channelResult.first.getData().size() > 0) {
            potentialHolder.rlTop.setVisibility(View.VISIBLE);
            // The text under the banner starts with the first game. The page listener below
            // updates it when the page changes.
            GameSummary firstGame = (GameSummary) channelResult.first.getData().get(0);
            potentialHolder.mTextViewName.setText(firstGame.gname);
            // The info line reads author, then the rounded word count with the word suffix, then
            // the rounded play count with the popularity suffix, separated by " / ".
            String authorBar = firstGame.authorUname + " / " + ResourceUtil.formatCountRounded(firstGame.releaseWordSum)
                    +ResourceUtil.getString2(R.string.tv_text_word) + " / " + ResourceUtil.formatCountRounded(firstGame.playTimes)
                    +ResourceUtil.getString2(R.string.tv_text_word_pop);
            potentialHolder.mTextViewContent.setText(authorBar);
            potentialHolder.mTopBanner.setIndicateMarginBottom(22);
            potentialHolder.mTopBanner.setIndicatorRes(R.mipmap.uncheck_grey,R.mipmap.check_orange);
            potentialHolder.mTopBanner.setBannerPageClickListener(new CustomBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // Looks up the clicked game in the banner's current data and opens its detail
                    // screen with this section's source label.
                    GameSummary itemData = (GameSummary) potentialHolder.mTopBanner.getDatas().get(position);
                    ActivityNavigator.openGameDetail(context,itemData.gname,itemData.gindex,
                            "首页_潜力新作上面");

                    // Tracking is passed to PotentialBtmAdapter.trackClick with the game index and
                    // banner position.
                    PotentialBtmAdapter.trackClick(view,itemData.gindex,position);
                }
            });
            potentialHolder.mTopBanner.setBannerMode(false);
            // A new page listener is added on each bind. It reads channelResult at page change
            // time to refresh the name and info text.
            potentialHolder.mTopBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if(channelResult==null||channelResult.first==null||channelResult.first.getData()==null){
                        return ;
                    }
                    // Maps any page position onto the data list. For example, with 3 games,
                    // position 7 maps to index 1.
                    int realPositon = position % channelResult.first.getData().size();
                    if(realPositon<0||realPositon>=channelResult.first.getData().size()){
                        return ;
                    }
                    GameSummary fen = (GameSummary) channelResult.first.getData().get(realPositon);
                    potentialHolder.mTextViewName.setText(fen.gname);
                    String authorBavr = fen.authorUname + " / " + ResourceUtil.formatCountRounded(fen.releaseWordSum)
                            +ResourceUtil.getString2(R.string.tv_text_word) + " / " + ResourceUtil.formatCountRounded(fen.playTimes)
                            +ResourceUtil.getString2(R.string.tv_text_word_pop);
                    potentialHolder.mTextViewContent.setText(authorBavr);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Each banner page gets a new PotentialBannerHolder from the creator.
            potentialHolder.mTopBanner.setPages(channelResult.first.getData(), new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new PotentialBannerHolder();
                }
            });
            // Restarts auto-play after the new pages are set.
            potentialHolder.mTopBanner.pause();
            potentialHolder.mTopBanner.start();
            // Forces the pager to redraw with the new page list. requireNonNull throws if it has
            // no adapter.
            Objects.requireNonNull(potentialHolder.mTopBanner.getViewPager().getAdapter()).notifyDataSetChanged();
        }else {
            potentialHolder.rlTop.setVisibility(View.GONE);
        }



        // The grid shows the second list in two horizontal rows, paged with a 10dp page snap
        // helper.
        if(channelResult.second!=null&&channelResult.second.getData()!=null&&channelResult.second.getData().size()>0){
            potentialHolder.mBtmInfoRv.setVisibility(View.VISIBLE);
            final PotentialBtmAdapter potentialBtmAdapter = new PotentialBtmAdapter(channelResult.second.getData());
            PageSnapHelper potentialSnapHelper = new PageSnapHelper(CommonUtils.dpToPx(context, 10));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
            potentialHolder.mBtmInfoRv.setLayoutManager(gridLayoutManager);
            potentialHolder.mBtmInfoRv.setOnFlingListener(null);
            potentialSnapHelper.attachToRecyclerView(potentialHolder.mBtmInfoRv);
            potentialHolder.mBtmInfoRv.setAdapter(potentialBtmAdapter);
        }else {
            // INVISIBLE keeps the grid's space, so the row height stays the same when only the
            // banner has data.
            potentialHolder.mBtmInfoRv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Banner page view for the S-level ad. createView must run before onBind, because onBind
     * writes into the views it caches.
     */
    public static class SadBannerHolder implements BannerViewHolder<AdItem> {

        private ImageView gameIcon;
        private TextView nameText;
        private TextView tagText;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the banner supplies the page's layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.hall_newchannel_s_banner, null);
            gameIcon = (ImageView) view.findViewById(R.id.sad_game_name_iv);
            nameText = (TextView) view.findViewById(R.id.sad_game_name_tv);
            tagText = (TextView) view.findViewById(R.id.sad_game_tag_tv);
            return view;
        }


        @Override
        public void onBind(Context context, int position, AdItem data) {
            // Loads the ad image using type 8 and stretches it to fill the icon with FIT_XY.
            ImageLoad.getInstance().loadImage(context, 8,
                    data.mobileImgUrl, gameIcon, true);
            nameText.setText(data.advertName);
            gameIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag label appears only when the ad has a non-empty tag; otherwise it is removed
            // from the layout.
            if (!TextUtils.isEmpty(data.tag)) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(data.tag);
            } else {
                tagText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Banner page view for potential new works. It holds only one image view.
     */
    public static class PotentialBannerHolder implements BannerViewHolder<GameSummary> {

        private ImageView bannerImage;

        @Override
        public View createView(Context context) {

            View view = LayoutInflater.from(context).inflate(R.layout.home_newchannel_item_potential_new_banner, null);
            bannerImage = (ImageView) view.findViewById(R.id.potential_new_banner_img);
            return view;
        }

        @Override
        public void onBind(Context context, int position, GameSummary data) {
            // Loads the game's realThumb image into the page view using type 8.
            ImageLoad.getInstance().loadImage(context, 8,
                    data.realThumb, bannerImage, true);
        }
    }
}
