package engine.game.menu

import android.view.View
import android.widget.ImageView

import main.opalyer.R

class CollectStatusRunnable(private val view: View,private val menu: OrgGameMenu) : Runnable {

    override fun run() {
        // Both branches set the same icon view, so each run makes it match isCollected.
        if (menu.isCollected) {
            val collectIV = view.findViewById<ImageView>(R.id.xs_game_collect_iv)
            collectIV!!.setImageResource(R.mipmap.menu_collect_selected)
        } else {
            val collectIV = view.findViewById<ImageView>(R.id.xs_game_collect_iv)
            collectIV!!.setImageResource(R.mipmap.menu_collect)
        }
    }
}
