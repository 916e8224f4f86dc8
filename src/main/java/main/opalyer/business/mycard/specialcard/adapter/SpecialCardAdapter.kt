/*
 * Binds a list of special cards into RecyclerView rows, showing each card's image, lock state with
 * unlock progress, cover toggle, name and a voice button. Clicks do not act on their own: they are
 * forwarded to the optional SpecialCardClickCallBack, which receives card ids, image URLs and
 * voice URLs. The only state shared across rows is playIndex, which marks the row showing the
 * playing animation. Voice clicks and stopMusic change playIndex and then call notifyItemChanged,
 * so the affected rows are rebound and redrawn.
 */
package main.opalyer.business.mycard.specialcard.adapter

import android.graphics.drawable.AnimationDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import main.opalyer.MyApplication
import main.opalyer.R
import main.opalyer.ResLoad.ImageLoad
import main.opalyer.Root.ResourceUtil
import main.opalyer.business.newmalevote.bean.SpecialCardData.CardBean as SpecialCardBean
import main.opalyer.util.CommonUtils
import engine.game.async.NetworkUtil
import java.util.Random

/**
 * 特殊卡片的适配器
 *
 */

class SpecialCardAdapter(var list: MutableList<SpecialCardBean>, var totalVote: Int,var totalFlower:Int, var roleName: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional host listener. Every click handler checks it for null, so with no callback set a
     * voice click still updates playIndex but nothing is played.
     */
    var specialCardClickCallBack: SpecialCardClickCallBack? = null
    /**
     * Adapter position of the row drawn as playing, or -1 for none. onBindViewHolder compares it
     * with each position.
     */
    var playIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.special_card_info_item, parent, false)
        return SpecialCardHolder(view)
    }

    /**
     * Both branches return list.size, so an empty list yields 0 either way.
     */
    override fun getItemCount(): Int {
        return if (list.isEmpty()) {
            0
        } else {
            list.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SpecialCardHolder -> {
                val view = holder.container
                // The card read here is captured by the click listeners below, so each listener
                // acts on the card bound at this moment.
                val card = list[position]
                ImageLoad.getInstance().loadImage(holder.itemView.context, 1, card.cardImage, view.findViewById<ImageView>(R.id.card_img_iv), CommonUtils.dpToPx(holder.itemView.context,4f), true)

                // An unlockStatus of 0 means locked: the lock overlay and progress text are shown
                // and both cover buttons are hidden. Any other value takes the unlocked branch.
                if (card.unlockStatus == 0) {
                    (view.findViewById<LinearLayout>(R.id.card_locked_ll))!!.visibility = View.VISIBLE
                    (view.findViewById<TextView>(R.id.card_unlock_tv))!!.visibility = View.VISIBLE
                    (view.findViewById<TextView>(R.id.card_set_cover))!!.visibility = View.GONE
                    (view.findViewById<TextView>(R.id.card_cancel_cover))!!.visibility = View.GONE
                    // An unlockType of 1 measures progress in votes with a heart icon, and any
                    // other value measures it in flowers. For example, totalVote 30 and unlockNum
                    // 50 give the unlock_pro string followed by "30/50".
                    if (card.unlockType == 1) {
                        val drawable = ResourceUtil.getDrawable2(R.mipmap.male_vote_heart)
                        // setCompoundDrawables draws using the drawable's own bounds, so the
                        // bounds must be set here or the icon has no size.
                        drawable.setBounds(0, 0, CommonUtils.dpToPx(view.context,12f), CommonUtils.dpToPx(view.context,11.1f))
                        (view.findViewById<TextView>(R.id.card_unlock_tv))!!.setCompoundDrawables(null, null, drawable, null)
                        (view.findViewById<TextView>(R.id.card_unlock_tv))!!.text = ResourceUtil.getString2(R.string.unlock_pro) + totalVote + "/" + card.unlockNum
                    } else {
                        val drawable = ResourceUtil.getDrawable2(R.mipmap.flower)
                        drawable.setBounds(0, 0, CommonUtils.dpToPx(view.context,12f), CommonUtils.dpToPx(view.context,12f))
                        (view.findViewById<TextView>(R.id.card_unlock_tv))!!.setCompoundDrawables(null, null, drawable, null)
                        (view.findViewById<TextView>(R.id.card_unlock_tv))!!.text = ResourceUtil.getString2(R.string.unlock_pro) + totalFlower + "/" + card.unlockNum
                    }
                } else {
                    (view.findViewById<LinearLayout>(R.id.card_locked_ll))!!.visibility = View.GONE
                    (view.findViewById<TextView>(R.id.card_unlock_tv))!!.visibility = View.GONE
                        // A coverStatus of 0 offers "set cover", and any other value offers
                        // "cancel cover".
                        if (card.coverStatus == 0) {
                            (view.findViewById<TextView>(R.id.card_set_cover))!!.visibility = View.VISIBLE
                            (view.findViewById<TextView>(R.id.card_cancel_cover))!!.visibility = View.GONE
                        } else {
                            (view.findViewById<TextView>(R.id.card_set_cover))!!.visibility = View.GONE
                            (view.findViewById<TextView>(R.id.card_cancel_cover))!!.visibility = View.VISIBLE
                        }
                }
                (view.findViewById<TextView>(R.id.card_name_tv))!!.text = roleName + "[" + card.cardName + "]"
                // The voice area is hidden when the card has no music. Its tag is set to the
                // position for the click handler.
                if (card.roleMusicList.size == 0) {
                    (view.findViewById<LinearLayout>(R.id.card_voice_ll))!!.visibility = View.GONE
                } else {
                    (view.findViewById<LinearLayout>(R.id.card_voice_ll))!!.visibility = View.VISIBLE
                }
                (view.findViewById<LinearLayout>(R.id.card_voice_ll))!!.tag = position
                // Only the row equal to playIndex gets the play drawable and a running animation.
                // startVoiceAnimation needs lovewall_voice_play to be an AnimationDrawable.
                if (playIndex == position) {
                    view.findViewById<ImageView>(R.id.card_voice_iv)!!.setImageResource(R.drawable.lovewall_voice_play)
                    startVoiceAnimation(view.findViewById<ImageView>(R.id.card_voice_iv)!!)
                } else {
                    view.findViewById<ImageView>(R.id.card_voice_iv)!!.setImageResource(R.mipmap.ic_lovewall_play_normol)
                }
                (view.findViewById<TextView>(R.id.card_set_cover))!!.setOnClickListener {
                    // The set button sends cover "1" and the cancel button sends "0", each with
                    // the card id as a string.
                    if (specialCardClickCallBack != null){
                        specialCardClickCallBack!!.setCardCover(card.cardId.toString(),"1")
                    }
                }
                (view.findViewById<TextView>(R.id.card_cancel_cover))!!.setOnClickListener {
                    if (specialCardClickCallBack != null){
                        specialCardClickCallBack!!.setCardCover(card.cardId.toString(),"0")
                    }
                }
                (view.findViewById<ImageView>(R.id.card_img_iv))!!.setOnClickListener{
                    // Only cards with unlockStatus exactly 1 open the viewer. The image name is
                    // the displayed name text with the current epoch seconds appended.
                    if (card.unlockStatus == 1){
                        if (specialCardClickCallBack != null){
                            specialCardClickCallBack!!.showCard(card.cardImage,"${(view.findViewById<TextView>(R.id.card_name_tv))!!.text}${System.currentTimeMillis()/1000}")
                        }
                    }
                }
                (view.findViewById<LinearLayout>(R.id.card_voice_ll))!!.setOnClickListener{
                    // The position stored on the voice area at bind time.
                    val tag = it.tag as Int
                    // Clicking the row that is already playing clears playIndex, rebinds that row
                    // to the idle icon and asks the host to stop.
                    if (tag == playIndex) {
                        notifyItemChanged(tag)
                        playIndex = -1
                        if (specialCardClickCallBack != null) {
                            specialCardClickCallBack!!.stopVoice()
                        }
                    } else {
                        // When the network is unavailable the click is ignored and playIndex stays
                        // as it was.
                        if (NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                            val oldPosition = playIndex
                            playIndex = tag

                            // The previously playing row is rebound so it returns to the static
                            // icon.
                            if (oldPosition != -1) {
                                notifyItemChanged(oldPosition)
                            }

                            notifyItemChanged(playIndex)
                            val musicList = card.roleMusicList
                            var randomIndex = 0
                            // One track is chosen at random. nextInt(size) returns a value from 0
                            // to size-1, so with 3 tracks the index is 0, 1 or 2.
                            if (musicList.size > 0) {
                                var random = Random()
                                randomIndex = random.nextInt(musicList.size)
                                if (randomIndex < musicList.size) {
                                    if (specialCardClickCallBack != null) {
                                        specialCardClickCallBack!!.playVoice(musicList[randomIndex].roleMusic)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The cast throws if the ImageView's drawable is not an AnimationDrawable.
     */
    fun startVoiceAnimation(imageView: ImageView) {
        val drawable = imageView.drawable as AnimationDrawable
        drawable.start()
    }

    /**
     * Resets the playing row to idle without notifying the callback. playIndex is cleared before
     * the row is rebound, so the rebind shows the normal icon.
     */
    fun stopMusic() {
        try {
            if (playIndex >= 0 ) {
                val tag = playIndex
                playIndex = -1
                notifyItemChanged(tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Keeps only the row's root view, and each bind looks up its children by id.
     */
    class SpecialCardHolder(val container: View) : RecyclerView.ViewHolder(container)

    /**
     * Implemented by the host. The adapter passes only ids, cover flags and URLs, so all network
     * work and playback happen on the host's side.
     */
    interface SpecialCardClickCallBack {
        fun setCardCover(cardId: String, cover: String)
        fun playVoice(voiceUrl: String)
        fun stopVoice()
        fun showCard(imageUrl: String, imageName: String)
    }


}
