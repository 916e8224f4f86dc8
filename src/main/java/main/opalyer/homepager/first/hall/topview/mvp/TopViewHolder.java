/*
 * Drives the hall header: the tag strip and one row of header games under two tabs. A tab click
 * only records the tab in type and asks the presenter for that tab's list, which comes back
 * through FirstHallView.updateEditorFavs; a fresh load comes through setEditorFavs, which resets
 * to the editor tab. Subclasses supply what each click opens. After release, tab clicks no longer
 * reach the presenter.
 */
package main.opalyer.homepager.first.hall.topview.mvp;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.hall.data.EditorFavData;
import main.opalyer.homepager.first.hall.data.TagData;
import main.opalyer.homepager.first.hall.mvp.FirstHallPresenter;

/**
 * 首页 - 头部: the tag strip and a row of games with two tabs, the editor picks and the classic
 * games. "More" opens the full list of the tab shown.
 */
public abstract class TopViewHolder implements View.OnClickListener {

    private Context context;
    private FirstHallPresenter presenter;
    private RecyclerView tagsRv;
    private TextView editorTv;
    private TextView classicalTv;
    private LinearLayout gamesLl;
    /**
     * The tab shown: TYPE_EDITOR, or TYPE_EDITOR + 1 for the classic games; the "More" click reads
     * it.
     */
    private int type = FirstHallPresenter.TYPE_EDITOR;

    public abstract void onTagClick(String poid, String gindex, String gname);

    public abstract void onEditorMoreClick();

    public abstract void onClassicalMoreClick();

    public abstract void onGameClick(int gid, String gname);

    public TopViewHolder(View rootView, Context context, FirstHallPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        tagsRv = (RecyclerView) rootView.findViewById(R.id.hall_top_tags_rv);
        editorTv = (TextView) rootView.findViewById(R.id.hall_top_editor_tv);
        classicalTv = (TextView) rootView.findViewById(R.id.hall_top_classical_tv);
        gamesLl = (LinearLayout) rootView.findViewById(R.id.hall_top_games_ll);
        // Five tags a row.
        tagsRv.setLayoutManager(new GridLayoutManager(context, 5));
        editorTv.setOnClickListener(this);
        classicalTv.setOnClickListener(this);
        // The two tabs and "More" all land in onClick.
        rootView.findViewById(R.id.hall_top_more_tv).setOnClickListener(this);
    }

    /**
     * TagsAdapter hands (tid, name, url), which open the channel, or the page at url when tid is empty.
     */
    public void setTags(List<TagData> tags) {
        TagsAdapter adapter = new TagsAdapter(context, tags);
        adapter.setListener(new TagsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(String tagId, String name, String url) {
                TopViewHolder.this.onTagClick(tagId, name, url);
            }
        });
        tagsRv.setAdapter(adapter);
    }

    /**
     * A new load: back to the editor picks tab.
     */
    public void setEditorFavs(List<EditorFavData> list) {
        type = FirstHallPresenter.TYPE_EDITOR;
        updateEditorFavs(list);
    }

    public void updateEditorFavs(List<EditorFavData> list) {
        // The tab highlight follows type, which is set before this call, not the list passed in.
        editorTv.setSelected(type == FirstHallPresenter.TYPE_EDITOR);
        classicalTv.setSelected(type != FirstHallPresenter.TYPE_EDITOR);
        // Old cards go first; a null list leaves the row empty with the tabs still updated.
        gamesLl.removeAllViews();
        if (list == null) {
            return;
        }
        for (final EditorFavData data : list) {
            // Not attached on inflate; addView below adds each card in list order.
            View item = LayoutInflater.from(context).inflate(R.layout.hall_game_item, gamesLl, false);
            ImageLoad.getInstance().loadImage(context, 1, data.realThumb, (ImageView) item.findViewById(R.id.hall_game_item_img), false);
            ((TextView) item.findViewById(R.id.hall_game_item_gname_tv)).setText(data.gname);
            ((TextView) item.findViewById(R.id.hall_game_item_aname_tv)).setText(ResourceUtil.getString3(context, R.string.author) + "：" + data.authorUname);
            ((TextView) item.findViewById(R.id.hall_game_item_wn_tv)).setText(data.releaseWordSum);
            ((TextView) item.findViewById(R.id.hall_game_item_fl_tv)).setText(data.flower);
            // The sign image is hidden on every header card.
            item.findViewById(R.id.hall_game_item_sign_img).setVisibility(View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Games whose gindex is not all digits are ignored.
                    if (!TextUtils.isEmpty(data.gindex) && TextUtils.isDigitsOnly(data.gindex)) {
                        // For example "1024" opens game 1024, while "" or "10a" does nothing.
                        onGameClick(Integer.parseInt(data.gindex), data.gname);
                    }
                }
            });
            gamesLl.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Which full list opens is judged by type alone.
        if (v.getId() == R.id.hall_top_more_tv) {
            if (type == FirstHallPresenter.TYPE_EDITOR) {
                onEditorMoreClick();
            } else {
                onClassicalMoreClick();
            }
            return;
        }
        // Any other clicked view counts as the classic tab, since only the two tabs and "More"
        // carry this listener; the classic tab gives 2.
        type = v.getId() == R.id.hall_top_editor_tv ? FirstHallPresenter.TYPE_EDITOR : FirstHallPresenter.TYPE_EDITOR + 1;
        // Null after release, so a late tab click still changes type but neither asks for a list
        // nor moves the highlight.
        if (presenter != null) {
            presenter.selectEditorFavs(type);
        }
    }

    /**
     * The page is gone: no more asks to the presenter, no games held.
     */
    public void release() {
        presenter = null;
        // Removing the cards also drops their click listeners.
        gamesLl.removeAllViews();
    }
}
