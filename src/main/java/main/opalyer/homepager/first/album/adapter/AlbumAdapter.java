/*
 * Adapts a list of DAlbumInfo albums for a RecyclerView with one extra row after the last album.
 * The row kind is decided from the position alone, and the holder is built from one of two
 * layouts. Binding branches on the holder class. Album rows get their name, description, cover
 * image and a click handler, while the footer row's progress bar and text view are passed on.
 */
package main.opalyer.homepager.first.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.base.view.mvp.LoadingView;
import main.opalyer.homepager.first.album.data.DAlbumInfo;

/**
 * The albums of one tag, then a footer row. A tap on an album goes to the AlbumClickListener; the
 * footer, when bound, goes to the listener as a LoadingView if it is one, which then shows
 * loading or the end and asks for the next page.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ALBUM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    /**
     * Kept by reference, not copied, so albums the caller adds to this list show up after a notify
     * call on this adapter.
     */
    private List<DAlbumInfo.AlbumsBean> albums;
    private AlbumClickListener listener;

    public interface AlbumClickListener {
        void onAlbumClicked(int pos);
    }

    public AlbumAdapter(Context context, List<DAlbumInfo.AlbumsBean> albums) {
        this.context = context;
        this.albums = albums;
    }

    public void setAlbumClickListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 albums, positions 0 to 2 are albums and 3 is the footer; an empty list gives only
        // the footer.
        return position == albums.size() ? TYPE_FOOTER : TYPE_ALBUM;
    }

    @Override
    public int getItemCount() {
        return albums.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ALBUM) {
            return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.b_f_ablnum_items, parent, false));
        }
        // Any type other than TYPE_ALBUM gets the footer layout.
        return new FooterHolder(LayoutInflater.from(context).inflate(R.layout.home_first_rank_item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AlbumHolder) {
            AlbumHolder albumHolder = (AlbumHolder) holder;
            DAlbumInfo.AlbumsBean album = albums.get(position);
            albumHolder.name.setText(album.getTagName());
            albumHolder.des.setText(album.getDescrible());
            ImageLoad.getInstance().loadImage(context, 1, album.getImage(), albumHolder.cover, true);
            // A fresh click handler is set on every bind because holders are recycled between
            // positions; it reports the position this bind was made for.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that come before setAlbumClickListener is called are ignored.
                    if (listener != null) {
                        listener.onAlbumClicked(position);
                    }
                }
            });
        } else if (holder instanceof FooterHolder && listener instanceof LoadingView) {
            ((LoadingView) listener).setFooter(((FooterHolder) holder).progressBar, ((FooterHolder) holder).textView);
        }
    }

    /**
     * Views are looked up once when the holder is created, not on every bind.
     */
    static class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView des;

        AlbumHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.f_a_game1);
            name = (TextView) itemView.findViewById(R.id.f_ablnum_name);
            des = (TextView) itemView.findViewById(R.id.f_ablnum_des);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView textView;

        FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressBar);
            textView = (TextView) itemView.findViewById(R.id.footer_tv);
        }
    }
}
