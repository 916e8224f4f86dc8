/*
 * Runnable that loads renderBridge's realThumb image into the cover image view through the shared
 * ImageLoad instance.
 */
package engine.game.menu

import android.view.View

import engine.font.GameGlobals

import main.opalyer.CustomControl.ImageView16b9
import main.opalyer.R
import main.opalyer.ResLoad.ImageLoad

class GameCoverRunnable(private val view: View,private val menu: OrgMenu) : Runnable {

    override fun run() {
        val loadImage = ImageLoad.getInstance()
        // renderBridge must be non-null here, and the found view must be an ImageView16b9, or the
        // call throws.
        loadImage.loadImage(view.context, 1, GameGlobals.renderBridge!!.realThumb, view.findViewById<View>(R.id.xs_game_iv) as ImageView16b9, 6, true)
    }
}
