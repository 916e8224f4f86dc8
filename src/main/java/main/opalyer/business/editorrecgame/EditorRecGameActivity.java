/*
 * Reads an EditorFavList parcel from the intent and shows its editorFavDatas in a RecyclerView. An
 * inline adapter binds each entry into a hall_game_item row: cover image, game name, author, word
 * count and flowers. The adapter reads games on every bind and count, so games must be set before
 * findview installs the adapter, as onCreate does. A tap on a row passes the entry's gindex and
 * name to GameDetailActivity.
 */
package main.opalyer.business.editorrecgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamedetail.detail.ui.activity.GameDetailActivity;
import main.opalyer.homepager.first.hall.data.EditorFavData;
import main.opalyer.homepager.first.hall.data.EditorFavList;

/**
 * 编辑推荐: every editor pick the hall handed over in the "editorFavs" extra; a pick opens its game.
 */
public class EditorRecGameActivity extends BaseBusinessActivity {
    public LinearLayout editorRecLayout;
    private List<EditorFavData> games = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a parent attaches the layout to contentLayout and returns that parent, so
        // the lookup finds editor_rec_ll inside it.
        editorRecLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_editor_rec_game, contentLayout).findViewById(R.id.editor_rec_ll);
        EditorFavList list = getIntent().getParcelableExtra("editorFavs");
        // A missing parcel or list leaves games empty, so the screen shows no rows instead of
        // failing.
        if (list != null && list.editorFavDatas != null) {
            games = list.editorFavDatas;
        }
        setTitle(ResourceUtil.getString3(this, R.string.editor_fav_s));
        findview();
    }

    @Override
    protected void findview() {
        super.findview();
        RecyclerView gamesRv = (RecyclerView) editorRecLayout.findViewById(R.id.editor_rec_rv);
        // A vertical linear layout manager lists the picks from top to bottom.
        gamesRv.setLayoutManager(new LinearLayoutManager(this));
        gamesRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
                // All binding happens in onBindViewHolder.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_game_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Declared final so the click listener below can use this row's entry.
                final EditorFavData data = games.get(position);
                View item = holder.itemView;
                ImageLoad.getInstance().loadImage(EditorRecGameActivity.this, ImageLoad.GAME_COVER, data.realThumb, (ImageView) item.findViewById(R.id.hall_game_item_img), false);
                ((TextView) item.findViewById(R.id.hall_game_item_gname_tv)).setText(data.gname);
                ((TextView) item.findViewById(R.id.hall_game_item_aname_tv)).setText(ResourceUtil.getString3(EditorRecGameActivity.this, R.string.author) + "：" + data.authorUname);
                ((TextView) item.findViewById(R.id.hall_game_item_wn_tv)).setText(data.releaseWordSum);
                ((TextView) item.findViewById(R.id.hall_game_item_fl_tv)).setText(data.flower);
                // The shared hall row's sign badge is hidden on every pick.
                item.findViewById(R.id.hall_game_item_sign_img).setVisibility(View.GONE);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openGame(data);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return games.size();
            }
        });
    }

    private void openGame(EditorFavData data) {
        // A tap on an entry without a gindex or a game name does nothing.
        if (TextUtils.isEmpty(data.gindex) || data.gname == null) {
            return;
        }
        Intent intent = new Intent(this, GameDetailActivity.class);
        intent.putExtra("gindex", data.gindex);
        intent.putExtra("gName", data.gname);
        startActivity(intent);
    }
}
