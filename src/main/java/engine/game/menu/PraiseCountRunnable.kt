/*
 * Runnable that shows the menu's own praiseCount in the praise-count label and then calls
 * menu.isTipsIdle(). Like the collect count, it is skipped until renderBridge and its description
 * exist.
 */
package engine.game.menu

import android.view.View
import android.widget.TextView

import engine.font.GameGlobals

import main.opalyer.R

class PraiseCountRunnable(private val view: View,private val menu: OrgMenu) : Runnable {

    override fun run() {
        if (GameGlobals.renderBridge != null && GameGlobals.renderBridge!!.description != null) {
            val countTV = view.findViewById<TextView>(R.id.xs_game_praise_count_tv)
            countTV!!.text = menu.praiseCount.toString()
            menu.isTipsIdle()
        }
    }
}
