/*
 * Runnable that puts the prefix 作品简介: in front of renderBridge's description and shows the result
 * in the description label with the prefix in bold. It does nothing while renderBridge or
 * description is null.
 */
package engine.game.menu

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import engine.font.GameGlobals

import main.opalyer.R

class DescriptionRunnable(private val view: View) : Runnable {

    override fun run() {
        if (GameGlobals.renderBridge != null && GameGlobals.renderBridge!!.description != null) {
            var desc = GameGlobals.renderBridge!!.description
            desc = "作品简介: $desc"
            val spanndle = SpannableString(desc)
            // The span 0..4 covers only the four characters 作品简介, so the colon and the description
            // itself stay in normal weight.
            spanndle.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val descTV = view.findViewById<View>(R.id.xs_game_desc_tv) as TextView
            descTV.text = spanndle
        }
    }
}
