/*
 * Runnable that copies renderBridge's name into the game-name label. It has no null guard, so
 * renderBridge must already be set when it runs.
 */
package engine.game.menu

import android.view.View
import android.widget.TextView

import engine.font.GameGlobals

import main.opalyer.R

class GameNameRunnable(private val view: View) : Runnable {

    override fun run() {

        val gameName = GameGlobals.renderBridge!!.name
        val nameTV = view.findViewById<TextView>(R.id.xs_game_name_tv)
        nameTV!!.text = gameName
    }
}
