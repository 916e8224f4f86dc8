/*
 * Callbacks for the choices offered by the comment-option dialog.
 */
package main.opalyer.business.gamedetail.widget.listener;

public interface CommentActionListener
{

    void goToComment ();

    void addPraise ();

    void neverRemind ();
}
