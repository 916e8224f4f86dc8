/*
 * Runnable that writes renderBridge's authorName into the author label, doing nothing when
 * renderBridge or authorName is null.
 */
package engine.game.menu

import android.view.View
import android.widget.TextView

import engine.font.GameGlobals

import main.opalyer.R

class SetAuthorRunnable(private val view: View) : Runnable {

    override fun run() {
        if (GameGlobals.renderBridge != null && GameGlobals.renderBridge!!.authorName != null) {
            val author = GameGlobals.renderBridge!!.authorName
            // If the author view is missing, the cast to TextView throws.
            val authorTV = view.findViewById<View>(R.id.xs_game_author_tv) as TextView
            authorTV.text = author
        }
    }
}
