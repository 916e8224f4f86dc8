/*
 * Feeds a RecyclerView with one row per gift package plus one closing row in the description
 * layout. Each package row shows prices, an optional discount and a live countdown to its end
 * time, and holds a horizontal list of games built by AiGiftContentAdapter. selectPosition decides
 * which row is highlighted. Taps on a package or a game go out through aiGiftCallBack, while the
 * arrow buttons scroll the game list and change selectPosition themselves. Each bind starts a
 * CountDownTimer and stores it in countDownMap, and cancelAllTimers must be called to stop the
 * timers that are still running.
 */
package main.opalyer.business.aigift.adapter

import android.graphics.Paint
import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import main.opalyer.CustomControl.BetterRecyclerView
import main.opalyer.R
import main.opalyer.Root.ResourceUtil
import main.opalyer.Root.log.Logger
import main.opalyer.Root.sensors.SensorsTracker
import main.opalyer.business.aigift.bean.AiGiftBean
import main.opalyer.business.aigift.bean.Game

class AiGiftAdapter(aiGiftList: MutableList<AiGiftBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Index into aiGiftList of the highlighted package, so 0 highlights the first one at start.
     * The arrow buttons change it directly, and outside code may set it.
     */
    var selectPosition: Int = 0

    /**
     * Keyed by the bean's hashCode, so equal beans share one slot. It is created here and never
     * set to null, so the null checks never trigger.
     */
    private val countDownMap: SparseArray<CountDownTimer>? = SparseArray()

    var aiGiftCallBack: AiGiftCallBack? = null

    /**
     * The setter only stores the list and sends no notify call, so the caller must refresh the
     * view.
     */
    var aiGiftList: MutableList<AiGiftBean> = aiGiftList
        set(value) {
            field = value
        }


    /**
     * The view type is the layout resource id itself, so it can be inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        return if (viewType == R.layout.item_ai_gift_desc_item) AiGiftDescHolder(viewHolder) else AiGiftViewHolder(viewHolder)
    }

    /**
     * Adds one row for the description. Three packages give 4 rows, with position 3 being the
     * description. An empty list gives 0 rows, so the description is not shown alone.
     */
    override fun getItemCount(): Int = if (aiGiftList.isNotEmpty()) aiGiftList.size + 1 else 0

    // the last row is the gift description, all others are gift packages
    override fun getItemViewType(position: Int): Int {
        return if (position == aiGiftList.size) R.layout.item_ai_gift_desc_item
        else {
            R.layout.item_ai_gift_layout
        }
    }

    /**
     * Only package rows are bound. The description holder keeps the content of its layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AiGiftAdapter.AiGiftViewHolder -> {
                val container = holder.container
                container.findViewById<TextView>(R.id.ai_gift_desc_tv)!!.text = aiGiftList[position].desc
                container.findViewById<TextView>(R.id.ai_gift_original_price_tv)!!.text = "原价" + aiGiftList[position].originalPrice
                container.findViewById<TextView>(R.id.ai_gift_original_price_tv)!!.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                container.findViewById<TextView>(R.id.ai_gift_current_price_tv)!!.text = "¥" + aiGiftList[position].currentPrice
                // An empty or null discount hides the badge, so a recycled row does not show an
                // old value.
                if (TextUtils.isEmpty(aiGiftList[position].discount)) {
                    container.findViewById<TextView>(R.id.tv_discount)!!.visibility = View.GONE
                } else {
                    container.findViewById<TextView>(R.id.tv_discount)!!.visibility = View.VISIBLE
                    container.findViewById<TextView>(R.id.tv_discount)!!.text = aiGiftList[position].discount
                }
                // A recycled holder may still own a running timer. Cancelling it stops two timers
                // from writing into the same TextView.
                if (null != holder.countDownTimer) {
                    holder.countDownTimer?.cancel()
                }
                // endTime is in seconds, so it is scaled to ms before subtracting now. An end
                // 1,000 s ahead gives 1,000,000 ms. An end time in the past gives millis ≤ 0, and
                // the timer finishes at once with no tick, so the time text keeps whatever it
                // showed before.
                val millis = aiGiftList[position].endTime * 1000L - System.currentTimeMillis()
                // Ticks every 1000 ms with the time remaining. onFinish does nothing, so the last
                // tick's text stays on screen.
                holder.countDownTimer = object : CountDownTimer(millis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        container.findViewById<TextView>(R.id.ai_gift_time_tv)!!.text = formatTime(millisUntilFinished)
                    }

                    override fun onFinish() {

                    }
                }.start()
                // Timers are keyed by the bean's hash so cancelAllTimers can reach them. A later
                // bind of an equal bean replaces the entry, so the earlier timer, which the map
                // can no longer reach, is stopped first.
                countDownMap?.get(aiGiftList[position].hashCode())?.let { if (it !== holder.countDownTimer) it.cancel() }
                countDownMap?.put(aiGiftList[position].hashCode(), holder.countDownTimer)
                // A new layout manager and game adapter are made on every bind, so the nested list
                // is rebuilt each time the row is bound.
                val layoutManager = LinearLayoutManager(container.context)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                container.findViewById<BetterRecyclerView>(R.id.ai_gift_content_rv)!!.layoutManager = layoutManager
                val aiGiftContentAdapter = AiGiftContentAdapter(aiGiftList[position].games)
                aiGiftContentAdapter.setOnGameSelectListener(object : AiGiftContentAdapter.OnGameSelectListener {
                    override fun onGameSelect(game: Game) {
                        // Game taps do nothing until a callback is set. If tracking throws, the
                        // exception is caught so the dialog still opens.
                        if (null != aiGiftCallBack) {
                            try {
                                SensorsTracker.trackPackageGameClick(aiGiftList[position].id, game.id.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            aiGiftCallBack?.showGiftDialog(game)
                        }
                    }
                })
                container.findViewById<BetterRecyclerView>(R.id.ai_gift_content_rv)!!.adapter = aiGiftContentAdapter
                (container.findViewById<BetterRecyclerView>(R.id.ai_gift_content_rv)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                // Both branches set the background, check mark and text colour, so a recycled row
                // never keeps the previous row's highlight.
                if (selectPosition == position) {
                    container.findViewById<LinearLayout>(R.id.basket_ll)!!.background = ResourceUtil.getDrawable2(R.drawable.xml_pay_count_bg_normal_check)
                    container.findViewById<ImageView>(R.id.iv_is_check)!!.visibility = View.VISIBLE
                    container.findViewById<TextView>(R.id.ai_gift_desc_tv)!!.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C))
                } else {
                    container.findViewById<LinearLayout>(R.id.basket_ll)!!.background = ResourceUtil.getDrawable2(R.drawable.xml_pay_count_bg_normal_uncheck)
                    container.findViewById<ImageView>(R.id.iv_is_check)!!.visibility = View.GONE
                    container.findViewById<TextView>(R.id.ai_gift_desc_tv)!!.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C))
                }
                // This only reports the tap. selectPosition and the highlight stay as they are
                // unless the callback's code changes them. A tap on the row that is already
                // selected is ignored.
                container.findViewById<LinearLayout>(R.id.basket_ll)!!.setOnClickListener {
                    if (selectPosition != position && null != aiGiftCallBack) {
                        aiGiftCallBack?.onSelect(position)
                    }
                }
                // This is the horizontal manager set above. The arrow handlers need it to find
                // which games are visible.
                val layoutManager1 = container.findViewById<BetterRecyclerView>(R.id.ai_gift_content_rv)!!.layoutManager
                container.findViewById<ImageView>(R.id.ai_gift_list_right_iv)!!.setOnClickListener {
                    if (layoutManager1 is LinearLayoutManager) {
                        // The right arrow scrolls one past the last visible game. With the last
                        // visible game at 2 of 5, it scrolls to 3. At 4, the end of the list, it
                        // stays put.
                        var lastVisiblePosition = layoutManager1.findLastVisibleItemPosition()
                        if (lastVisiblePosition < (container.findViewById<BetterRecyclerView>(R.id.ai_gift_content_rv)!!.adapter as AiGiftContentAdapter).itemCount - 1) {
                            container.findViewById<BetterRecyclerView>(R.id.ai_gift_content_rv)!!.smoothScrollToPosition(++lastVisiblePosition)
                        }
                    }
                    // The arrows also select this row without calling onSelect. The row is
                    // repainted in place, and notifyItemChanged rebinds the old row so its
                    // highlight is cleared.
                    val lastPosition = selectPosition
                    if (selectPosition != position) {
                        selectPosition = position
                        container.findViewById<LinearLayout>(R.id.basket_ll)!!.background = ResourceUtil.getDrawable2(R.drawable.xml_pay_count_bg_normal_check)
                        container.findViewById<ImageView>(R.id.iv_is_check)!!.visibility = View.VISIBLE
                        container.findViewById<TextView>(R.id.ai_gift_desc_tv)!!.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C))
                        notifyItemChanged(lastPosition)
                    }

                }
                container.findViewById<ImageView>(R.id.ai_gift_list_left_iv)!!.setOnClickListener {
                    if (layoutManager1 is LinearLayoutManager) {
                        val firstVisiblePosition = layoutManager1.findFirstVisibleItemPosition()
                        // The left arrow scrolls back one. If the first visible game is already 0,
                        // it does not scroll.
                        if (firstVisiblePosition > 0) {
                            container.findViewById<BetterRecyclerView>(R.id.ai_gift_content_rv)!!.smoothScrollToPosition(firstVisiblePosition - 1)
                        }
                    }
                    val lastPosition = selectPosition
                    if (selectPosition != position) {
                        selectPosition = position
                        container.findViewById<LinearLayout>(R.id.basket_ll)!!.background = ResourceUtil.getDrawable2(R.drawable.xml_pay_count_bg_normal_check)
                        container.findViewById<ImageView>(R.id.iv_is_check)!!.visibility = View.VISIBLE
                        container.findViewById<TextView>(R.id.ai_gift_desc_tv)!!.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C))
                        notifyItemChanged(lastPosition)
                    }
                }
            }
        }
    }

    /**
     * Splits the ms into whole days, hours, minutes and seconds, subtracting the larger units each
     * time, and pads each of the last three to two digits. The day part appears only when it is
     * above 0. For example, 90,061,000 ms gives day 1, hour 25−24=1, minute 1501−1440−60=1 and
     * second 90061−86400−3600−60=1, which formats as "1天01小时01分钟01秒".
     */
    private fun formatTime(time: Long): String {
        val ms = 1000L
        val ss = 1000L * 60
        val mn = 1000L * 60 * 60
        val dd = 1000L * 60 * 60 * 24

        val day = time / dd
        val hour: Long = (time / mn) - 24 * day
        var hourStr: String = "$hour"
        if (hour < 10) {
            hourStr = "0$hour"
        }
        val minute: Long = (time / ss) - 24 * 60 * day - 60 * hour
        var minuteStr: String = "$minute"
        if (minute < 10) {
            minuteStr = "0$minute"
        }
        val seconds: Long = (time / ms) - 24 * 60 * 60 * day - 60 * 60 * hour - 60 * minute
        var su: String = "$seconds"
        if (seconds < 10) {
            su = "0$seconds"
        }
        var sss: String = ""
        if (day > 0) {
            sss = "$day" + "天" + "$hourStr" + "小时" + minuteStr + "分钟" + su + "秒"
        } else {
            sss = "$hourStr" + "小时" + minuteStr + "分钟" + su + "秒"
        }

        return sss

    }

    /**
     * Cancels the timer in every slot but does not clear the map. Timers that were replaced on
     * rebind were already cancelled, and calling cancel again on a stopped timer does nothing.
     */
    fun cancelAllTimers() {
        if (countDownMap == null) {
            return
        }
        // Logs the number of stored timers at error level.
        Logger.error("TAG", "size :  ${countDownMap.size()}")
        for (i in 0 until countDownMap.size()) {
            countDownMap[countDownMap.keyAt(i)]?.cancel()
        }
    }

    /**
     * onSelect gets the adapter position of the tapped package, and showGiftDialog gets the tapped
     * game.
     */
    interface AiGiftCallBack {
        fun showGiftDialog(game: Game)
        fun onSelect(position: Int)
    }

    /**
     * Holds the row's current timer so the next bind of this holder can cancel it.
     */
    class AiGiftViewHolder(val container: View) : RecyclerView.ViewHolder(container) {

        var countDownTimer: CountDownTimer? = null
    }

    class AiGiftDescHolder(val container: View) : RecyclerView.ViewHolder(container)


}
