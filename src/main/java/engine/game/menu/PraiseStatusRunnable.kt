/*
 * Runnable that picks the selected or plain praise icon from menu.isPraised, reading only menu
 * state.
 */
package engine.game.menu

import android.view.View
import android.widget.ImageView

import main.opalyer.R

class PraiseStatusRunnable(private val view: View,private val menu: OrgMenu) : Runnable {
    override fun run() {
        if (menu.isPraised) { //点过赞的
            val iv = view.findViewById<ImageView>(R.id.xs_game_praise_iv)
            iv!!.setImageResource(R.mipmap.menu_dianzan_selected)
        } else {
            // This branch restores the plain icon, so running again after an unpraise clears the
            // selected image.
            val iv = view.findViewById<ImageView>(R.id.xs_game_praise_iv)
            iv!!.setImageResource(R.mipmap.menu_dianzan)
        }
    }
}
