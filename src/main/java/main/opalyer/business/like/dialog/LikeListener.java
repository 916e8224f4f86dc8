package main.opalyer.business.like.dialog;

/**
 * Told when a praise sent by LikeDialog has been accepted.
 */
public interface LikeListener {
    void onLiked(int isSuc);
}
