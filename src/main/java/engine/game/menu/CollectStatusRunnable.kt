/*
 * Runnable that switches the collect icon between its selected and plain image, based on
 * renderBridge's favoriteByDefault flag.
 */
package engine.game.menu

import android.view.View
import android.widget.ImageView

import engine.font.GameGlobals

import main.opalyer.R

class CollectStatusRunnable(private val view: View,private val menu: OrgMenu) : Runnable {

    override fun run() {
        // There is no null guard here, so renderBridge must already be set when this runs;
        // otherwise the !! throws.
        if (GameGlobals.renderBridge!!.favoriteByDefault) {
            val collectIV = view.findViewById<ImageView>(R.id.xs_game_collect_iv)
            collectIV!!.setImageResource(R.mipmap.menu_collect_selected)
        } else {
            val collectIV = view.findViewById<ImageView>(R.id.xs_game_collect_iv)
            collectIV!!.setImageResource(R.mipmap.menu_collect)
        }
    }
}
