/*
 * The list is fixed when the adapter is built. The listener can be set at any time, because each
 * tap reads it only when it happens. With no listener set, taps do nothing.
 */
package main.opalyer.business.aigift.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import main.opalyer.R
import main.opalyer.ResLoad.ImageLoad
import main.opalyer.business.aigift.bean.Game
import main.opalyer.util.CommonUtils

/**
 * The games of one AI gift pack, in a horizontal row: each game's cover and name. Tapping a game
 * hands it to the listener.
 */
class AiGiftContentAdapter(var games: List<Game>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setOnGameSelectListener is called; taps before then are dropped.
     */
    private var listener: OnGameSelectListener? = null

    interface OnGameSelectListener {
        fun onGameSelect(game: Game)
    }

    fun setOnGameSelectListener(listener: OnGameSelectListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_gift_content_item, parent, false)
        return GameHolder(view)
    }

    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val game = games[position]
        val context = holder.itemView.context
        // The cover and the game name are looked up on every bind; the holder keeps no view
        // references. The 9 dp value is converted to pixels for the current screen.
        ImageLoad.getInstance().loadImage(context, ImageLoad.SHOP_AD_COVER, game.cover, holder.itemView.findViewById<ImageView>(R.id.ai_gift_game_cover_iv)!!, CommonUtils.dpToPx(context, 9.0f), true)
        holder.itemView.findViewById<TextView>(R.id.ai_gift_game_name_tv)!!.text = game.name
        // Set again on each bind, so a recycled row reports the game now shown in it, not the one
        // it held before.
        holder.itemView.setOnClickListener {
            listener?.onGameSelect(game)
        }
    }

    class GameHolder(view: View) : RecyclerView.ViewHolder(view)
}
