package engine.game.menu

import android.view.View
import android.widget.TextView

import engine.font.GameGlobals

import main.opalyer.R

class CollectCountRunnable(private val view: View,private val menu: OrgGameMenu) : Runnable {

    override fun run() {
        // Runs only when the game context has a description; otherwise neither the label nor the
        // menu count is refreshed.
        if (GameGlobals.gameContext != null && GameGlobals.gameContext!!.description != null) {
            val count = GameGlobals.gameContext!!.collectCount.toString()
            val countTV = view.findViewById<TextView>(R.id.xs_game_collect_count_tv)
            countTV!!.text = count
            menu.refreshCollectCount()
        }
    }
}
