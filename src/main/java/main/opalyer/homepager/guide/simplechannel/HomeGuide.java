/*
 * Fragment for the navigation screen with three grids: top channel items, category tags and
 * recently visited tags, each backed by a list owned here. lazyLoad asks GuidePresenter for guide
 * data and fills the recent grid from GuideCache. The GuideView callbacks showGuideData and
 * showNoWebError either rebuild the grids or show a tap-to-retry image. Tapping a tag records it
 * through saveRecentTags and opens ChannelTypeActivity for a result, and the recent grid is
 * refreshed on return. Clicks and screens are also reported to Sensors analytics.
 */
package main.opalyer.homepager.guide.simplechannel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.control.MyGridView;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.search.SearchActivity;
import main.opalyer.homepager.guide.cache.GuideCache;
import main.opalyer.homepager.guide.simplechannel.adapter.ChannelTagAdapter;
import main.opalyer.homepager.guide.simplechannel.adapter.ChannelWorldAdapter;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse.ChannelSummaryList.ChannelTagInfo;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse.ChannelSummaryList.ChannelWorldItem;
import main.opalyer.homepager.guide.simplechannel.mvp.GuidePresenter;
import main.opalyer.homepager.guide.simplechannel.mvp.GuideView;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

import org.json.JSONObject;

/**
 * 导航
 */
public class HomeGuide extends BaseV4Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, GuideView {
    private ScrollView scrollView;
    private MyGridView topGridView, gridView, nearGridView;
    /**
     * Backing list for topAdapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps reading the same object.
     */
    private List<ChannelWorldItem> topTags = new ArrayList<>();
    /**
     * Backing list for gridAdapter, refilled in place from the response's right tags.
     */
    private List<ChannelTagInfo> gridTags = new ArrayList<>();
    private ChannelWorldAdapter topAdapter;
    private ChannelTagAdapter gridAdapter;
    private ImageView noWebImage;
    private GuidePresenter presenter = new GuidePresenter();
    private LinearLayout rightLayout, containLayout;
    private RelativeLayout tabsLayout;
    private ChannelTagAdapter nearAdapter;
    /**
     * Recently visited tags backing nearAdapter; loaded from and saved to GuideCache, and trimmed
     * to nine when saveRecentTags adds a new tag.
     */
    private List<ChannelTagInfo> nearTags = new ArrayList<>();
    private LinearLayout nearLayout;
    /**
     * Tag from the latest item click, read by saveRecentTags. For the recent grid it is the list's
     * own element; otherwise it is a fresh copy with hot and new cleared.
     */
    private ChannelTagInfo currentTag;
    private View loadingView;

    /**
     * Request code for ChannelTypeActivity launches; onActivityResult refreshes the recent grid
     * only for this code.
     */
    private static final int CHANNEL_REQUEST_CODE = 200;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_guide, null);
        // bindViews looks up every child in contentView, so it must run after the inflate.
        bindViews();
    }

    private void bindViews() {
        tabsLayout = (RelativeLayout) contentView.findViewById(R.id.home_guide_tabs_layout);
        topGridView = (MyGridView) contentView.findViewById(R.id.home_guide_gv1);
        gridView = (MyGridView) contentView.findViewById(R.id.home_guide_gv2);
        nearGridView = (MyGridView) contentView.findViewById(R.id.home_guide_near);
        nearLayout = (LinearLayout) contentView.findViewById(R.id.layout_near);
        scrollView = (ScrollView) contentView.findViewById(R.id.scrollView_homeGuide);
        rightLayout = (LinearLayout) contentView.findViewById(R.id.layout_right);
        noWebImage = (ImageView) contentView.findViewById(R.id.home_guide_no_web_iv);
        containLayout = (LinearLayout) contentView.findViewById(R.id.home_guide_contain_ll);

        // showGuideData and showNoWebError hide this loading view; the retry click shows it again.
        loadingView = contentView.findViewById(R.id.home_guide_loading);
        setLoadingDrawable();

        topAdapter = new ChannelWorldAdapter(topTags, getContext());
        gridAdapter = new ChannelTagAdapter(gridTags, getContext());
        nearAdapter = new ChannelTagAdapter(nearTags, getContext());

        topGridView.setAdapter(topAdapter);
        gridView.setAdapter(gridAdapter);
        nearGridView.setAdapter(nearAdapter);

        // All three grids share this fragment as item listener; onItemClick tells them apart by
        // the parent's view id.
        topGridView.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);
        nearGridView.setOnItemClickListener(this);
        // The retry image stays hidden until showNoWebError reveals it; tapping it reloads.
        noWebImage.setVisibility(View.GONE);
        noWebImage.setOnClickListener(this);

        contentView.findViewById(R.id.guide_search_layout).setOnClickListener(this);
    }

    /**
     * Replaces the indeterminate drawable of the progress bar inside the loading view, so
     * loadingView must already be bound.
     */
    private void setLoadingDrawable() {
        ProgressBar loadingPro = (ProgressBar) loadingView.findViewById(R.id.org_frame_loading_pro);
        loadingPro.setIndeterminateDrawable(getResources().getDrawable(R.drawable.org_girl_loading));
    }

    /**
     * Also reused by the retry click. It requests guide data from the presenter and reloads the
     * recent tags from the cache.
     */
    @Override
    protected void lazyLoad() {
        ChannelHelper.onPageName(getContext(), "切换导航");
        presenter.loadGuideData();
        loadNearTags();
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty: this screen uses its own loadingView instead of a dialog.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    /**
     * Rebuilds the top and category grids from a successful response and hides both the loader and
     * the retry image; nearAdapter is not notified because nearTags is untouched.
     */
    @Override
    public void showGuideData(ChannelSummaryResponse resultBean) {
        gridTags.clear();
        topTags.clear();
        loadingView.setVisibility(View.GONE);
        noWebImage.setVisibility(View.GONE);
        topTags.addAll(resultBean.getData().getLeftItems());
        // pad the top grid to an even count
        int space = topTags.size() % 2;
        // For 5 items space is 1, so one blank ChannelWorldItem is added, giving 6; an even count
        // adds nothing.
        if (space != 0) {
            for (int i = 0; i < 2 - space; i++)
                topTags.add(new ChannelWorldItem());
        }
        gridTags.addAll(resultBean.getData().getRightTags());

        // The right-hand section is hidden when there are no category tags.
        if (null == gridTags || gridTags.size() == 0)
            rightLayout.setVisibility(View.GONE);
        else
            rightLayout.setVisibility(View.VISIBLE);
        topAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the tap-to-retry image in place of the loader.
     */
    @Override
    public void showNoWebError() {
        noWebImage.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attached in onAttach so the presenter can reach this view before lazyLoad asks it for
        // data.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isOnDestroy is set before detaching so that presenter callbacks which check it skip
        // updating this fragment.
        presenter.isOnDestroy = true;
        presenter.detachView();
    }

    /**
     * Dispatches by grid id, and position indexes that grid's backing list. For a tag with a
     * non-empty id it records the tag as recent, opens ChannelTypeActivity for a result with tid
     * and tName extras, and attaches click properties to the view for Sensors.
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.home_guide_gv1:
                // Items with an empty tag id open nothing and are not recorded.
                if (!TextUtils.isEmpty(topTags.get(position).getTagId())) {
                    // Converts the world item into a ChannelTagInfo, with hot and new off, so it
                    // can be stored among the recent tags.
                    ChannelTagInfo tagInfo = new ChannelTagInfo();
                    tagInfo.setHot(false);
                    tagInfo.setNew(false);
                    tagInfo.setTagId(topTags.get(position).getTagId());
                    tagInfo.setName(topTags.get(position).getName());
                    currentTag = tagInfo;
                    saveRecentTags();
                    ChannelHelper.onPageName(getContext(), "导航-标签：" + topTags.get(position).getName());
                    Intent intent = new Intent(getContext(), ChannelTypeActivity.class);
                    intent.putExtra("tid", topTags.get(position).getTagId());
                    intent.putExtra("tName", topTags.get(position).getName());
                    startActivityForResult(intent, CHANNEL_REQUEST_CODE);

                    HashMap<String, String> properties = SensorsTracker.getClickProperties();
                    properties.put("$element_content", topTags.get(position).getName());
                    properties.put("$element_position", String.valueOf(position));
                    properties.put("profile_name", "顶部导航栏");
                    SensorsTracker.setViewPropsMap(view, properties);
                }
                break;
            case R.id.home_guide_gv2:
                // The page name is reported before the tag-id check, so it is logged even for a
                // tag that opens nothing.
                ChannelHelper.onPageName(getContext(), "导航-标签：" + gridTags.get(position).getName());
                if (!TextUtils.isEmpty(gridTags.get(position).getTagId())) {
                    ChannelTagInfo tagInfo = new ChannelTagInfo();
                    tagInfo.setHot(false);
                    tagInfo.setNew(false);
                    tagInfo.setTagId(gridTags.get(position).getTagId());
                    tagInfo.setName(gridTags.get(position).getName());
                    currentTag = tagInfo;
                    saveRecentTags();
                    Intent intent = new Intent(getContext(), ChannelTypeActivity.class);
                    intent.putExtra("tid", gridTags.get(position).getTagId());
                    intent.putExtra("tName", gridTags.get(position).getName());
                    startActivityForResult(intent, CHANNEL_REQUEST_CODE);

                    HashMap<String, String> properties = SensorsTracker.getClickProperties();
                    properties.put("$element_content", gridTags.get(position).getName());
                    properties.put("$element_position", String.valueOf(position));
                    properties.put("profile_name", "热门分类");
                    SensorsTracker.setViewPropsMap(view, properties);
                }
                break;
            case R.id.home_guide_near:
                ChannelHelper.onPageName(getContext(), "导航-标签：" + nearTags.get(position).getName());
                if (!TextUtils.isEmpty(nearTags.get(position).getTagId())) {
                    // Uses the recent list's own object, so saveRecentTags finds it by name and
                    // moves it to the front without adding a copy.
                    currentTag = nearTags.get(position);
                    Intent intent = new Intent(getContext(), ChannelTypeActivity.class);
                    intent.putExtra("tid", nearTags.get(position).getTagId());
                    intent.putExtra("tName", nearTags.get(position).getName());
                    startActivityForResult(intent, CHANNEL_REQUEST_CODE);
                    saveRecentTags();

                    HashMap<String, String> properties = SensorsTracker.getClickProperties();
                    properties.put("$element_content", nearTags.get(position).getName());
                    properties.put("$element_position", String.valueOf(position));
                    properties.put("profile_name", "最近防问的分类");
                    SensorsTracker.setViewPropsMap(view, properties);
                }
                break;
            default:

                break;
        }
        // Runs for every grid, including clicks that opened nothing.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_guide_no_web_iv:
                // 无网络情况
                loadingView.setVisibility(View.VISIBLE);
                // When checkLoginToken returns true the reload is skipped: the loader is hidden
                // and a retry message shown. The click is tracked before the early return because
                // the tracking call at the end is not reached.
                boolean isFirst = ComUOfflineManager.getInstance().checkLoginToken();
                if (isFirst) {
                    loadingView.setVisibility(View.GONE);
                    showMsg(ResourceUtil.getString2(R.string.re_try));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Otherwise reloads the same way as the first load.
                lazyLoad();
                break;
            case R.id.guide_search_layout:
                openSearch();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Moves the current tag to the front of the recent list, keeping at most 9 entries, and persists it.
     */
    public void saveRecentTags() {
        try {
            boolean checkName = false;

            for (int i = 0; i < nearTags.size(); i++) {
                // Matching is by name, so a tag with the same name but another id counts as
                // present. On a match the entry is moved to the front and saved; the list size is
                // unchanged.
                if (currentTag != null && currentTag.getName().equals(nearTags.get(i).getName())) {
                    checkName = true;
                    nearTags.remove(i);
                    nearTags.add(0, currentTag);
                    GuideCache.saveNearTags(nearTags);
                }
            }
            // Only a tag not yet in the list with a non-empty name gets here, and it is added only
            // if its tag id is also non-empty; the list is saved even when nothing was added.
            if (!checkName && currentTag != null && !"".equals(currentTag.getName())) {
                if (!TextUtils.isEmpty(currentTag.getName()) && !TextUtils.isEmpty(currentTag.getTagId()))
                    nearTags.add(0, currentTag);
                // Keeps the nine newest: with 10 entries, subList(0, 9) copies the first nine and
                // drops the oldest at index 9. The copy into temp is needed because subList is a
                // view of nearTags, which is then cleared.
                if (nearTags.size() > 9) {
                    List<ChannelTagInfo> temp = new ArrayList<ChannelTagInfo>();
                    temp.clear();
                    temp.addAll(nearTags.subList(0, 9));
                    nearTags.clear();
                    nearTags.addAll(temp);
                }
                GuideCache.saveNearTags(nearTags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the recent section only when it has tags and redraws its grid. It returns early if the
     * views are not bound yet, since it can run from onActivityResult or loadNearTags.
     */
    public void refreshNearTags() {
        if (nearLayout == null) {
            return;
        }
        if (null == nearTags || nearTags.size() == 0)
            nearLayout.setVisibility(View.GONE);
        else {
            nearLayout.setVisibility(View.VISIBLE);
        }
        if (nearAdapter != null) {
            nearAdapter.notifyDataSetChanged();
        }
    }

    public void loadNearTags() {
        // nearTags is refilled in place so nearAdapter keeps its list; if the cache returns null
        // the current list is kept.
        if (GuideCache.loadNearTags() != null && nearTags != null) {
            nearTags.clear();
            nearTags.addAll(GuideCache.loadNearTags());
        }
        refreshNearTags();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // saveRecentTags reorders or extends nearTags without notifying nearAdapter, so the grid
        // is refreshed when the channel screen returns.
        if (requestCode == CHANNEL_REQUEST_CODE) {
            refreshNearTags();
        }
    }

    /**
     * Lazily creates the inherited trackProperties and sets $title from screenUrl, for example
     * screenUrl home gives 分类-home; the base class supplies the returned object.
     */
    @Override
    public JSONObject getTrackProperties() {
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }

        try{
            trackProperties.put("$title", String.format("分类-%s", screenUrl));
        }catch (Exception e){
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        // Adds $screen_name, then calls getTrackProperties to set $title before the base class
        // reports the screen.
        try {
            trackProperties.put("$screen_name",
                    getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getTrackProperties();
        super.trackScreen();
    }
}
