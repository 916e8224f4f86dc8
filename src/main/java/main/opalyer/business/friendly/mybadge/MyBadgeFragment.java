/*
 * Shows one user's badges in a four-column grid, with a loading and retry area until data arrives.
 * initView inflates the layout, binds the views, attaches the presenter and reads the uid
 * argument, and initData builds the grid and asks the presenter to load. The presenter calls back
 * showBadges or showError on the main thread. showBadges flattens the badge bean into a typed row
 * list, which the adapter renders and the span lookup sizes. Analytics properties for the screen
 * are filled from the uid and the page title.
 */
package main.opalyer.business.friendly.mybadge;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.friendly.mybadge.mvp.BadgePresenter;
import main.opalyer.business.friendly.mybadge.mvp.BadgeView;
import main.opalyer.business.friendly.mybadge.adapter.BadgeAdapter;
import main.opalyer.business.friendly.mybadge.data.CommonData;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;

import org.json.JSONObject;

public class MyBadgeFragment extends BaseV4FragmentCanDestroy implements BadgeView {

    private RecyclerView recyclerView;

    private String uid;

    private View loadingView;
    private ProgressBar loadingProgress;
    private TextView loadingText;

    private BadgeAdapter adapter;
    private List<MyBadgeBean> badges = new ArrayList<>();

    private BadgePresenter presenter = new BadgePresenter();
    /**
     * Flat rows for the adapter; buildDataList replaces this list with a new one on each load, so
     * the adapter has to be handed it again through setData.
     */
    private List<CommonData> dataList = new ArrayList<>();

    @Override
    protected void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_my_have_badge, null);
        initViews();
        presenter.attachFragment(this);
        uid = getArguments().getString("uid");
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_have_badge_recycler);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        loadingText = (TextView) rootView.findViewById(R.id.loading_text);
        // Tapping the status text retries with the same uid and restores the loading text and
        // spinner, so it acts as the retry button after an error or an empty result.
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.loadBadges(uid);
                loadingText.setText(ResourceUtil.getString2(R.string.loading_text));
                loadingProgress.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initListeners() {}

    @Override
    protected void initData() {
        ChannelHelper.onPageName(getActivity(), "friendly-我的徽章");
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Single badges (type 2) take one cell each and pack four per row, while the header,
        // section titles and footer span all four; six gold badges give a full-width title row,
        // then a row of four and a row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // count header, section titles and list footer take the whole row
                if(type == 0
                        || type == 3
                        || type == 4
                        || type == 5
                        || type == 6
                        || type == 7
                        ){

                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new BadgeAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // Loading starts only after the adapter exists, because showBadges calls adapter.setData.
        presenter.loadBadges(uid);
    }

    @Override
    public void showError(String msg) {
        // The spinner stops only while the loading area is shown, and the poor-network text left
        // behind is what the click listener turns into a retry.
        ToastUtil.showToast(mContext, msg);
        if(loadingProgress != null && loadingView.getVisibility() == View.VISIBLE){
            loadingProgress.setVisibility(View.GONE);
        }
        if(loadingText != null){
            loadingText.setText(ResourceUtil.getString2(R.string.net_not_good));
        }
    }

    @Override
    public void showBadges(MyBadgeBean badges) {
        // A null bean is treated as no data: the loading area stays up, showing the no-more-data
        // text.
        if(badges == null){
            if(loadingProgress != null && loadingView.getVisibility() == View.VISIBLE){
                loadingProgress.setVisibility(View.GONE);
            }
            if(loadingText != null){
                loadingText.setText(ResourceUtil.getString2(R.string.no_more_data));
            }
        } else {
            // Rows are rebuilt before setData, and the loading area is hidden only once real rows
            // exist.
            buildDataList(badges);
            if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
                loadingView.setVisibility(View.GONE);
            }
            adapter.setData(dataList);
        }
    }

    // View types: 0 count header, 3 gold, 4 silver, 5 copper and 6 system section titles,
    // 2 a single badge, 7 list footer
    private void buildDataList(MyBadgeBean badges){
        // Rows always start with the count header and end with the footer, both carrying
        // badges.count; each non-empty tier, in gold, silver, copper, system order, adds a title
        // row holding its size and then one row per badge. Two gold and one system badge give
        // seven rows: header, gold title, two badges, system title, one badge, footer.
        dataList = new ArrayList<>();
        dataList.add(new CommonData(0 ,badges.count));
        if (badges.goldBeages != null && badges.goldBeages.size() != 0) {
            int size = badges.goldBeages.size();
            dataList.add(new CommonData(3, size));
            for (int i = 0; i < size; i++) {
                dataList.add(new CommonData(2, badges.goldBeages.get(i)));
            }
        }

        if (badges.silverBadges != null && badges.silverBadges.size() != 0) {
            int size = badges.silverBadges.size();
            dataList.add(new CommonData(4, size));
            for (int i = 0; i < size; i++) {
                dataList.add(new CommonData(2, badges.silverBadges.get(i)));
            }
        }

        if (badges.copperBadges != null && badges.copperBadges.size() != 0) {
            int size = badges.copperBadges.size();
            dataList.add(new CommonData(5, size));
            for (int i = 0; i < size; i++) {
                dataList.add(new CommonData(2, badges.copperBadges.get(i)));
            }
        }

        if (badges.systemBadges != null && badges.systemBadges.size() != 0) {
            int size = badges.systemBadges.size();
            dataList.add(new CommonData(6, size));
            for (int i = 0; i < size; i++) {
                dataList.add(new CommonData(2, badges.systemBadges.get(i)));
            }
        }

        dataList.add(new CommonData(7, badges.count));
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onDestroy() {
        // Detaching marks the presenter destroyed, so a request still in flight delivers nothing
        // here.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // trackProperties is created lazily; title, key and uid are rewritten on every call, and a
        // failing put is only logged.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }

        try {
            trackProperties.put("$title", buildTrackTitle())
                    .put("view_key", "uid")
                    .put("view_value", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    @Override
    public void trackScreen() {
        // Called first so trackProperties exists and already holds the title and uid before the
        // screen name is added.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackScreen();
    }

    public String buildTrackTitle() {
        // Joins the activity title and pageTitle with a hyphen, so Profile and Badges give
        // Profile-Badges.
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), pageTitle);
    }
}
