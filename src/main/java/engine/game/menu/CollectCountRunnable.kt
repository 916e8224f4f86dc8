/*
 * Runnable that writes renderBridge's fvTimes count into the collect-count label and then asks the
 * menu to lay out its main sprite.
 */
package engine.game.menu

import android.view.View
import android.widget.TextView

import engine.font.GameGlobals

import main.opalyer.R

class CollectCountRunnable(private val view: View,private val menu: OrgMenu) : Runnable {

    override fun run() {
        // The guard checks description rather than fvTimes, so nothing is shown until renderBridge
        // and its description are both set.
        if (GameGlobals.renderBridge != null && GameGlobals.renderBridge!!.description != null) {
            val count = GameGlobals.renderBridge!!.fvTimes.toString()
            val countTV = view.findViewById<TextView>(R.id.xs_game_collect_count_tv)
            countTV!!.text = count
            menu.layoutMainSprite()
        }
    }
}
