/*
 * Home-page album screen: a title bar naming the selected first-level and second-level tags, a
 * slide-in tag menu and a paged album list. lazyLoad builds the adapters and views and asks
 * AlbumPresenter for tags. onTagsLoaded picks the first tag's first sub-tag and requests page one.
 * Results arrive in onAlbumsLoaded, onLoadFailed or showMsg. Later pages are requested through
 * setFooter, which the scroll listener calls when a downward scroll comes to rest. The loading,
 * noMoreData, pageIndex and refreshMode fields are shared between these callbacks, and resetList
 * puts them back to their start values whenever the tag changes.
 */
package main.opalyer.homepager.first.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.TranBundleData;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.base.view.mvp.LoadingView;
import main.opalyer.business.season.ShowSeasonActivity;
import main.opalyer.homepager.first.album.adapter.AlbumAdapter;
import main.opalyer.homepager.first.album.adapter.FirstTagAdapter;
import main.opalyer.homepager.first.album.adapter.SecondTagAdapter;
import main.opalyer.homepager.first.album.mvp.AlbumPresenter;
import main.opalyer.homepager.first.album.mvp.AlbumView;
import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.homepager.first.album.data.DAlbumTags;

/**
 * describe: 首页图集
 */
public class FirstAlbumPager extends BaseV4Fragment implements LoadingView, AlbumAdapter.AlbumClickListener,
        AlbumView {

    /**
     * Group position of the current first-level tag and the index handed to
     * SecondTagAdapter.setSelection along with it; both are also passed to the SecondTagAdapter
     * constructor.
     */
    public int firstTagIndex;
    public int secondTagIndex;
    @BindView(R.id.home_first_album_menu_elv)
    ExpandableListView menuElv;
    @BindView(R.id.home_first_album_title_left_tv)
    TextView titleLeftTv;
    @BindView(R.id.home_first_album_title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.home_first_album_relativelayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.home_first_album_rv)
    RecyclerView albumRv;
    @BindView(R.id.home_first_album_menu_lv)
    ListView menuLv;
    @BindView(R.id.home_first_album_menu_layout_rv)
    RelativeLayout menulayoutRv;
    @BindView(R.id.home_first_album_albnums_img)
    TextView bFAlbnumsImg;
    private AlbumPresenter presenter;
    private String tagId;
    private int pageIndex;
    /**
     * Guards requestPage against overlapping requests. A successful load leaves it set; it is
     * cleared by resetList, onLoadFailed, showMsg or the scroll listener.
     */
    private boolean loading;
    private boolean noMoreData;
    /**
     * Becomes true only after the first tag list has loaded, so setFooter calls made before that
     * do not request albums.
     */
    private boolean hasTags;

    private FirstTagAdapter tagAdapter;
    private SecondTagAdapter menuAdapter;
    private AlbumAdapter albumAdapter;

    private List<DAlbumTags.TagsBean> tags;
    private List<DAlbumTags.TagsBean.SecondBean> secondTags;
    private List<DAlbumInfo.AlbumsBean> albums;

    private TextView footerText;
    private ProgressBar footerProgress;

    private final int noTagIndex = 0;
    private final int firstPage = 1;

    /**
     * 0 means the next successful load replaces the album list, 1 means it appends. resetList sets
     * it to 0 and setFooter sets it to 1.
     */
    private int refreshMode = 0;
    /**
     * Index into tags used to decide whether the extra competition entry is added, and to resync
     * the first-tag menu when it closes.
     */
    private int selectedTag = 0;

    @Override
    protected void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.home_first_album, null);
        // Binds the annotated view fields, as the matching ViewBinder does, before any other view
        // work.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Resets the paging state, attaches the presenter and creates the three backing lists. The
     * adapters hold these lists, so later code must change them in place rather than replace them.
     */
    private void initAdapters() {
        pageIndex = firstPage;
        loading = false;
        noMoreData = false;
        hasTags = false;

        presenter = new AlbumPresenter();
        presenter.attachView(this);

        tags = new ArrayList<>();
        albums = new ArrayList<>();
        secondTags = new ArrayList<>();

        menuAdapter = new SecondTagAdapter(getContext(), secondTags, firstTagIndex, secondTagIndex);
        menuAdapter.setSecondTagClickListener(new SecondTagAdapter.SecondTagClickListener() {
            @Override
            public void onSecondTagSelected(int pos, int selectedIndex) {
                FirstAlbumPager.this.titleLeftTv.setText(tags.get(firstTagIndex).getTagName());
                titleRightTv.setText(secondTags.get(pos).getTagName());
                selectedTag = selectedIndex;

                FirstAlbumPager.this.tagId = secondTags.get(pos).getTagId();
                resetList();
                toggleMenu();
            }
        });

        tagAdapter = new FirstTagAdapter(getContext(), tags);
        tagAdapter.setFirstTagClickListener(new FirstTagAdapter.FirstTagClickListener() {
            @Override
            public void onFirstTagSelected(int groupPosition, int selectedIndex) {
                // The shared secondTags list is refilled in place with the tapped group's
                // sub-tags, which the menu adapter shows.
                secondTags.clear();
                menuAdapter.clearSelection();
                secondTags.addAll(tags.get(groupPosition).getSecond());

                // The menu toggles unless it is open and a different group was tapped, and only
                // when the group has other than exactly one sub-tag. So a tap opens a closed menu,
                // closes the menu if the same group is tapped again, and keeps it open when moving
                // to another group.
                if (!(menulayoutRv.getVisibility() == View.VISIBLE && groupPosition != firstTagIndex)) {
                    if (secondTags.size() != 1) {
                        toggleMenu();
                    }
                }

                // A group with a single sub-tag is applied at once: its titles and tagId are set,
                // the list is reset, and an open menu is closed.
                if (secondTags.size() == 1) {
                    secondTagIndex = groupPosition;
                    selectedTag = groupPosition;

                    titleLeftTv.setText(tags.get(groupPosition).getTagName());
                    titleRightTv.setText(secondTags.get(0).getTagName());
                    tagId = tags.get(groupPosition).getSecond().get(0).getTagId();
                    resetList();

                    if (menulayoutRv.getVisibility() == View.VISIBLE) {
                        toggleMenu();
                    }
                } else {
                    // Captured before firstTagIndex is overwritten below. For example, going from
                    // group 2 to group 5 with three sub-tags gives setSelection(5, 2).
                    secondTagIndex = firstTagIndex;
                }

                firstTagIndex = groupPosition;
                menuAdapter.setSelection(firstTagIndex, secondTagIndex);
                menuAdapter.notifyDataSetChanged();
            }
        });

        albumAdapter = new AlbumAdapter(getContext(), albums);
        albumAdapter.setAlbumClickListener(this);
    }

    /**
     * Returns paging to page one with replace mode and clears the shown albums, so the next load
     * starts fresh for the new tag.
     */
    private void resetList() {
        pageIndex = firstPage;
        noMoreData = false;
        refreshMode = 0;
        loading = false;

        albums.clear();
        albumAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        menuElv.setGroupIndicator(null);
        menuElv.setAdapter(tagAdapter);
        menulayoutRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });
        albumRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        albumRv.setAdapter(albumAdapter);
        // Tracks the last scroll direction. When scrolling stops after a downward or zero move, it
        // clears the loading flag and reruns setFooter with the stored footer views, which asks
        // for the next page.
        albumRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean lastScrollDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastScrollDown) {
                    loading = false;
                    setFooter(footerProgress, footerText);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero dy counts as downward.
                lastScrollDown = dy >= 0;
            }
        });
        menuLv.setAdapter(menuAdapter);

    }

    @Override
    protected void lazyLoad() {
        ChannelHelper.onEvent(getContext(),"");
        initAdapters();
        initViews();
        presenter.loadTags();
    }

    /**
     * Sends at most one request at a time for the current pageIndex.
     */
    private void requestPage(String tagId) {
        if (!loading) {
            loading = true;
            presenter.loadAlbums(tagId, pageIndex);
        }
    }

    @Override
    public void onTagsLoaded(DAlbumTags tags) {
        if (tags != null && tags.getTags() != null) {
            this.tags.addAll(tags.getTags());
            this.tagAdapter.notifyDataSetChanged();

            this.tagId = tags.getTags().get(0).getSecond().get(0).getTagId();
            titleLeftTv.setText(tags.getTags().get(0).getTagName());
            titleRightTv.setText(tags.getTags().get(0).getSecond().get(0).getTagName());


            requestPage(this.tagId);
            hasTags = true;
        }
    }

    @Override
    public void onAlbumsLoaded(DAlbumInfo albums) {
        if (albums.getAlbums() != null) {
            // pageIndex is advanced only when albums arrive, so after the first page of a tag it
            // is 2.
            pageIndex++;
            if (refreshMode == 0) {
                this.albums.clear();
            }

            // When the selected tag's id is empty and this is the first page since a reset
            // (pageIndex is 2 at most), a competition entry is put ahead of the fetched albums.
            // onAlbumClicked recognises that entry at position 0.
            if (tags.get(selectedTag).getTagId().equals("") && pageIndex <= 2) {
                DAlbumInfo.AlbumsBean bean = new DAlbumInfo.AlbumsBean("", ResourceUtil.getString3(getContext(), R.string.competition), "", "", "", "", "", ResourceUtil.getString3(getContext(), R.string.competition_des));
                this.albums.add(bean);
            }

            this.albums.addAll(albums.getAlbums());
            // A page with fewer than 10 albums is treated as the last one: the footer shows the
            // no-more text and noMoreData stops further requests.
            if (albums.getAlbums().size() < 10) {
                footerProgress.setVisibility(View.GONE);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(ResourceUtil.getString3(getContext(), R.string.no_more_load));
                noMoreData = true;
            }
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed() {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(ResourceUtil.getString3(getContext(), R.string.no_net));
    }

    @Override
    public void onAlbumClicked(int pos) {
        if (pos == 0 && albums.get(0).getTagName().equals(ResourceUtil.getString3(getContext(), R.string.competition))) {
            openCompetition();
        } else {
            openAlbumWeb(pos);
        }
    }

    private void openCompetition() {
        Intent intent = new Intent(getActivity(), ShowSeasonActivity.class);
        startActivity(intent);
    }

    private void openAlbumWeb(int pos) {
        Intent intent = new Intent(getActivity(), BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // The album's getImgUrl value is sent as the page URL and its getTagName value as the
        // title; getImage goes separately under "image_url".
        bundle.putSerializable("extra_bundle", new TranBundleData(2, albums.get(pos).getImgUrl(), albums.get(pos).getTagName()));
        bundle.putString("image_url", albums.get(pos).getImage());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setFooter(ProgressBar progressBar, TextView textView) {
        this.footerProgress = progressBar;
        this.footerText = textView;

        if (noMoreData) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(ResourceUtil.getString3(this.getContext(), R.string.no_more_load));
            progressBar.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(ResourceUtil.getString3(this.getContext(), R.string.loading_text));
            progressBar.setVisibility(View.VISIBLE);
            // Switches to append mode, so the next page is added after the albums already shown.
            refreshMode = 1;

            if (hasTags) {
                requestPage(tagId);
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        // A message from the presenter also ends the current load, so a later setFooter can
        // request again.
        loading = false;
        ToastUtil.showToast(this.getContext(), msg);
    }

    @Override
    public void cancelLoadingDialog() {

    }

    /**
     * 菜单弹出或收回
     */
    public void toggleMenu() {
        // Works only when the menu is VISIBLE or GONE; in any other visibility state nothing
        // happens. Each branch first clears running animations so that rapid toggles do not stack.
        if (menulayoutRv.getVisibility() == View.VISIBLE) {
            //左边的分类菜单
            menulayoutRv.clearAnimation();
            //最外面的tag分类标题栏
            relativeLayout.clearAnimation();
            //图集内容的recycleView
            albumRv.clearAnimation();

            // Closing slides the menu left by its own width, and the title bar and album list
            // slide down by the title bar's height back into place.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, -menulayoutRv.getWidth(), 0, 0);
            translateAnimation.setDuration(300);
            TranslateAnimation rAnimation = new TranslateAnimation(0, 0, -relativeLayout.getHeight(), 0);
            rAnimation.setDuration(300);
            menulayoutRv.startAnimation(translateAnimation);
            menulayoutRv.setVisibility(View.GONE);
            relativeLayout.startAnimation(rAnimation);
            albumRv.startAnimation(rAnimation);
            relativeLayout.setVisibility(View.VISIBLE);

            // When the menu closes, the first-tag menu is reset to highlight selectedTag if that
            // differs from firstTagIndex.
            if (tagAdapter != null) {
                if (selectedTag != firstTagIndex) {
                    tagAdapter.setSelectedGroup(selectedTag);
                    tagAdapter.notifyDataSetChanged();
                }
            }

        } else if (menulayoutRv.getVisibility() == View.GONE) {
            menulayoutRv.clearAnimation();
            relativeLayout.clearAnimation();
            albumRv.clearAnimation();
            // Opening slides the menu in from the left and slides the title bar up out of view,
            // then hides it.
            TranslateAnimation translateAnimation = new TranslateAnimation((-menulayoutRv.getWidth()), 0, 0, 0);
            translateAnimation.setDuration(300);
            TranslateAnimation rAnimation = new TranslateAnimation(0, 0, 0, -relativeLayout.getHeight());
            rAnimation.setDuration(300);
            menulayoutRv.startAnimation(translateAnimation);
            menuLv.setVisibility(View.VISIBLE);
            menulayoutRv.setVisibility(View.VISIBLE);
            relativeLayout.startAnimation(rAnimation);
            relativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter exists only after lazyLoad, hence the null check; it is detached before
        // the fragment itself is torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

}
