/*
 * Builds and shows the full channel list page: a three-column grid whose rows are a recent-clicks
 * block, category titles, second-level categories and channel cells, all held as ChannelItem rows
 * in one list given to the adapter. Loading starts in lazyLoad through the presenter, which
 * reports back through showChannels, showNoWebView or showMsg; the presenter is bound in onAttach
 * and detached in onDestroy. showChannels first reloads recent channels from GuideCache into rows
 * 0 and 1, then appends rows for each category and a footer. A click on a channel moves it to the
 * front of the recent list, saves that list to the cache and opens ChannelTypeActivity.
 */
package main.opalyer.homepager.guide.allchannel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.guide.allchannel.adapter.AllChannelNewAdapter;
import main.opalyer.homepager.guide.allchannel.data.ChannelCategoryList;
import main.opalyer.homepager.guide.allchannel.data.ChannelItem;
import main.opalyer.homepager.guide.allchannel.presenter.AllChannelPresenter;
import main.opalyer.homepager.guide.allchannel.presenter.AllChannelView;
import main.opalyer.homepager.guide.cache.GuideCache;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse;

import org.json.JSONObject;

/**
 * 首页-频道-全部-页面
 */
public class AllChannelFragment extends BaseV4Fragment
        implements AllChannelNewAdapter.OnChannelClickListener, AllChannelView {

    private RecyclerView recyclerView; //频道列表
    private View loadingView; //加载信息
    private ImageView noWebImage; //加载失败

    private GridLayoutManager layoutManager;

    /**
     * Row kinds stored in ChannelItem.type; the span lookup compares adapter.getItemViewType
     * against typeChannel to decide cell width.
     */
    private int typeTitle = 0; //标题
    private int typeSubCategory = 1; //2级分类
    private int typeChannel = 2; //具体分类
    private int typeSpecial = 3; //由特殊列表转换的分类
    private int typeRecent = 4; //近期点击列表
    private int typeFooter = 5; //底部

    /**
     * Set once rows 0 and 1 hold the recent title and recent channels row; afterwards
     * refreshRecentChannels replaces row 1 instead of inserting new rows.
     */
    private boolean dataLoaded3 = false;  //近期点击的数据已加入列表的标识

    /**
     * In-memory copy of the cached recent tags, newest first, cut to 9 when a new channel is
     * added.
     */
    private List<ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo> recentChannels = new ArrayList<>(); //保存最新的近期频道列表
    /**
     * Rows passed to the adapter when it is built; every change here is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private List<ChannelItem> items = new ArrayList<>(); //所有类的集合
    private AllChannelNewAdapter adapter;
    private AllChannelPresenter presenter = new AllChannelPresenter();

    /**
     * Channel last clicked; saveRecentChannels puts it at the front of recentChannels.
     */
    private ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo selectedChannel; //置顶的频道

    /**
     * Request code for ChannelTypeActivity, checked in onActivityResult.
     */
    private static final int REQUEST_CHANNEL_TYPE = 200;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_all_channel, null);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_allChannel);
        loadingView = contentView.findViewById(R.id.home_allchannel_loading);
        noWebImage = (ImageView) contentView.findViewById(R.id.home_allchannel_no_web_iv);

        // Tapping the failure image hides it and asks the presenter to load again; the click is
        // then reported to Sensors Data tracking.
        noWebImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (presenter != null && noWebImage != null) {
                    noWebImage.setVisibility(View.GONE);
                    presenter.loadChannels();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // initRecyclerView creates the adapter, so it must run before setOnChannelClickListener
        // below or that call would find no adapter.
        initLoadingView();
        initRecyclerView();
        noWebImage.setVisibility(View.GONE);
        adapter.setOnChannelClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Channel cells take one of three columns; every other row kind spans all three, so
        // titles, sub-categories, special, recent and footer rows each fill a whole line.
        layoutManager = new GridLayoutManager(getContext(), 3); //一行3个的网格布局
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == typeChannel) {
                    return 1;
                }
                return 3;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        adapter = new AllChannelNewAdapter(items, getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化加载UI效果
     */
    private void initLoadingView() {
        ProgressBar bar = (ProgressBar) loadingView.findViewById(R.id.img_loadingbar);
        bar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    /**
     * Runs the first load; results come back through showChannels or showNoWebView.
     */
    @Override
    protected void lazyLoad() {
        presenter.loadChannels();
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showChannels(ChannelCategoryList categoryList) {

        // Reload recent channels first so rows 0 and 1 exist before category rows are appended.
        refreshRecentChannels();

        // Rows are cleared only when there are no recent channels; otherwise the recent rows stay
        // and category rows are added after them.
        if (recentChannels == null || recentChannels.size() == 0) {
            items.clear();
        }

        loadingView.setVisibility(View.GONE);
        noWebImage.setVisibility(View.GONE);

        // Each category yields a title row, then either one row per second-level category plus one
        // special row, or its special items laid out as channel cells.
        for (int i = 0; i < categoryList.getList().size(); i++) {
            String title = categoryList.getList().get(i).getTagName();
            ChannelItem item = new ChannelItem(title, typeTitle);
            items.add(item);

            List<ChannelCategoryList.Category.SubCategory> secondList = categoryList.getList().get(i).getSecondList();
            //二级目录
            if (secondList != null && secondList.size() != 0) {
                for (int j = 0; j < secondList.size(); j++) {
                    items.add(new ChannelItem(secondList.get(j), typeSubCategory).setOutmostTitleName(title));
                }
            }

            List<ChannelCategoryList.Category.SpecialItem> specialItems = categoryList.getList().get(i).getSpecialList();
            //无二级目录时，特殊列表按每行3个排列
            if (secondList == null || secondList.size() == 0) {

                // firstTypePosition is reset for each category and records the index of its title
                // row; the distance from it numbers the cells 1, 2, 3 by column.
                for (int j = 0, firstTypePosition = 0; j < specialItems.size(); j++) {
                    // Items with these two tag ids are left out when the user's tatolmoney is
                    // below 50; a skipped item adds no row, so the column numbering of the rest is
                    // unaffected.
                    if (specialItems.get(j).getTagId().equals("12318") || specialItems.get(j).getTagId().equals("12319")) {
                        if (MyApplication.userData.login.tatolmoney < 50) {
                            continue;
                        }
                    }

                    // Example with the title at index 5: the first item follows the title and gets
                    // position 1 at 6; next, last index 6 gives 6-5=1, position 2; then 7-5=2,
                    // position 3; then 8-5=3, 3%3=0, position 1 starting a new line.
                    if (items.get(items.size() - 1).getType() == typeTitle) {
                        firstTypePosition = items.size() - 1;
                        items.add(new ChannelItem(specialItems.get(j), typeChannel, 1).setOutmostTitleName(title));

                    } else if ((items.size() - 1 - firstTypePosition) % 3 == 1) {
                        items.add(new ChannelItem(specialItems.get(j), typeChannel, 2).setOutmostTitleName(title));
                    } else if ((items.size() - 1 - firstTypePosition) % 3 == 2) {
                        items.add(new ChannelItem(specialItems.get(j), typeChannel, 3).setOutmostTitleName(title));
                    } else if ((items.size() - 1 - firstTypePosition) % 3 == 0) {
                        items.add(new ChannelItem(specialItems.get(j), typeChannel, 1).setOutmostTitleName(title));
                    }
                }

            } else {//有二级目录时，特殊列表转换为一个二级目录项
                // All special items of the category go into one typeSpecial row, built as a
                // sub-category whose third-level list holds them.
                items.add(new ChannelItem(convertSpecialItems(specialItems), typeSpecial).setOutmostTitleName(title));
            }
        }
        // The footer row is always added last, after every category.
        items.add(new ChannelItem(typeFooter));
        adapter.notifyDataSetChanged();
    }

    /**
     * 将特殊列表转换为包含三级目录的二级目录项
     */
    public ChannelCategoryList.Category.SubCategory convertSpecialItems(List<ChannelCategoryList.Category.SpecialItem> specialItems) {
        // Copies the colors, ids, parent id, name and the hot and new flags of each item, in
        // order, into a new ThirdCategory; the returned sub-category has no id or name of its own,
        // only the third-level list.
        ChannelCategoryList.Category.SubCategory subCategory = new ChannelCategoryList.Category.SubCategory();
        List<ChannelCategoryList.Category.SubCategory.ThirdCategory> thirdCategories = new ArrayList<>();
        for (int i = 0; i < specialItems.size(); i++) {
            ChannelCategoryList.Category.SpecialItem item = specialItems.get(i);
            ChannelCategoryList.Category.SubCategory.ThirdCategory provisionalItem = new ChannelCategoryList.Category.SubCategory.ThirdCategory();
            provisionalItem.setBgColor(item.getBgColor());
            provisionalItem.setFontColor(item.getFontColor());

            provisionalItem.setId(item.getId());
            provisionalItem.setParentId(item.getParentId());
            provisionalItem.setTagId(item.getTagId());
            provisionalItem.setTagName(item.getTagName());

            provisionalItem.setHot(item.isHot());
            provisionalItem.setNew(item.isNew());

            thirdCategories.add(provisionalItem);
        }
        subCategory.setThirdList(thirdCategories);
        return subCategory;
    }


    @Override
    public void showNoWebView() {
        // Shows the failure image, which a tap turns into a retry, and hides the spinner.
        noWebImage.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Binds the presenter to this view; it is detached again in onDestroy.
        presenter.bindView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 近期点击
     **/
    public void saveRecentChannels() {
        try {
            // Marks the recent rows as present so a later refreshRecentChannels replaces row 1
            // instead of inserting.
            dataLoaded3 = true;
            // With no recent channels yet, rows 0 and 1 are inserted here; row 1 starts as a
            // placeholder so the final replacement of row 1 has a slot.
            if (recentChannels.size() == 0 || recentChannels == null) {
                items.add(0, new ChannelItem(ResourceUtil.getString2(R.string.near_category), typeTitle));
                items.add(1, new ChannelItem(recentChannels, typeTitle)); //先初始化第二个Item
            }
            //查找
            boolean isInCaches = false;
            // A channel already in the list, matched by name, is moved to the front and the list
            // is saved right away.
            for (int i = 0; i < recentChannels.size(); i++) {
                if (selectedChannel != null && selectedChannel.getName().equals(recentChannels.get(i).getName())) {
                    recentChannels.remove(i);
                    recentChannels.add(0, selectedChannel); //过滤名字相同的情况
                    GuideCache.saveNearTags(recentChannels);
                    isInCaches = true;
                }
            }

            // A new channel is added at the front only when both its name and tag id are
            // non-empty.
            if (!isInCaches && selectedChannel != null && !"".equals(selectedChannel.getName())) { //上次选中的分类不为“”
                if (!StringUtils.isEmpty(selectedChannel.getName()) && !StringUtils.isEmpty(selectedChannel.getTagId())) {//做容错处理
                    recentChannels.add(0, selectedChannel);
                }
                // Keeps the first 9 entries: with 9 stored and one added, the 10 become 9 and the
                // oldest, at the end, is dropped.
                if (recentChannels.size() > 9) {
                    ArrayList<ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo> modifiList = new ArrayList<>();
                    modifiList.clear();
                    modifiList.addAll(recentChannels.subList(0, 9));
                    recentChannels.clear();
                    recentChannels.addAll(modifiList);
                }

                GuideCache.saveNearTags(recentChannels);
            }

            //修改数据
            items.set(1, new ChannelItem(recentChannels, typeRecent));
        } catch (Exception e) {
            // Any failure is printed and ignored, leaving the list as far as it got.
            e.printStackTrace();
        }
    }

    @Override
    public void onChannelSelected(ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo selectedChannel) {
        // Record the click and update the recent list before leaving the page.
        this.selectedChannel = selectedChannel;
        saveRecentChannels();
        //跳转到频道分类页面
        Intent intent = new Intent(getContext(), ChannelTypeActivity.class);
        // ChannelTypeActivity receives the tag id as "tid" and the name as "tName".
        intent.putExtra("tid", selectedChannel.getTagId());
        intent.putExtra("tName", selectedChannel.getName());
        startActivityForResult(intent, REQUEST_CHANNEL_TYPE);
    }

    /**
     * 从缓存中读取近期频道数据
     **/
    public void refreshRecentChannels() {
        // Nothing changes when the cache returns null; otherwise recentChannels is replaced by the
        // cached list.
        if (GuideCache.loadNearTags() != null) {
            recentChannels.clear();

            if (GuideCache.loadNearTags() != null) {
                recentChannels.addAll(GuideCache.loadNearTags());
            }
            // First time: insert the recent title at 0 and the recent row at 1; later calls only
            // replace row 1.
            if (!dataLoaded3) {

                if (items == null) {
                    items = new ArrayList<>();
                } else if (items.size() == 0) {
                    items.clear();
                }

                items.add(0, new ChannelItem(ResourceUtil.getString2(R.string.near_category), typeTitle));
                items.add(1, new ChannelItem(recentChannels, typeRecent));
                // The null check covers calls made before the adapter exists.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                dataLoaded3 = true;
            } else {
                items.set(1, new ChannelItem(recentChannels, typeRecent));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Redraws on return from ChannelTypeActivity, whatever the result code, so the recent row
        // shows the reordered list.
        if (requestCode == REQUEST_CHANNEL_TYPE) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the shared properties object when absent, then sets $title from the title
        // pattern and screenUrl.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            String title = "分类-%s";
            trackProperties.put("$title", String.format(title, screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        try {
            // Adds the screen name, then getTrackProperties adds the title, before
            // super.trackScreen runs.
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackScreen();
    }


}
