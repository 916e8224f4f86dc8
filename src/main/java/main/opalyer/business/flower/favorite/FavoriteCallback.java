/*
 * Listener for a favorite toggle's server status and the state that was requested.
 */
package main.opalyer.business.flower.favorite;

public interface FavoriteCallback {

    void onFavoriteResult(int status, boolean isFav);
}
