package main.opalyer.homepager.first.album.mvp;

import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.homepager.first.album.data.DAlbumTags;

/**
 * The album page: its menu, each page of albums, and a failed page.
 */
public interface AlbumView {
    void onTagsLoaded(DAlbumTags tags);

    void onAlbumsLoaded(DAlbumInfo albums);

    void onLoadFailed();

    void showMsg(String msg);

    void cancelLoadingDialog();
}
