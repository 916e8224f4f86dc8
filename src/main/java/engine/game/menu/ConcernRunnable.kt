/*
 * Runnable that shows the follow state from menu.concernStatus. One set of codes shows the follow
 * icon with the label 关注; another hides the icon and shows 已关注.
 */
package engine.game.menu

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import main.opalyer.R

/**
 * 设置关注状态
 */
class ConcernRunnable(private val view: View,private val menu: OrgMenu) : Runnable {

    override fun run() {
        // Codes 0, 101 and -201 take this not-followed branch.
        if (menu.concernStatus == 0 || menu.concernStatus == 101 || menu.concernStatus == -201) {
            val concernIV = view.findViewById<ImageView>(R.id.xs_game_concern_iv)
            concernIV!!.visibility = View.VISIBLE
            val concernTV = view.findViewById<TextView>(R.id.xs_game_concern_tv)
            concernTV!!.text = "关注"
        } else if (menu.concernStatus == 1 || menu.concernStatus == 2 || menu.concernStatus == 3) {
            val concernIV = view.findViewById<ImageView>(R.id.xs_game_concern_iv)
            concernIV!!.visibility = View.GONE
            val concernTV = view.findViewById<TextView>(R.id.xs_game_concern_tv)
            concernTV!!.text = "已关注"
        }
    }
}
