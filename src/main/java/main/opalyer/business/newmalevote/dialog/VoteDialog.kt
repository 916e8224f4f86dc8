/*
 * A bottom-anchored dialog where the user picks a gift, adds an optional message and confirms a
 * vote. It has two tabs: flowers, and either orange coins or points depending on isOrange.
 * Constructing it inflates the layout, fills the tab labels, the balance row and the gift grid,
 * wires the click handlers and shows the window at once. Each tab click swaps the adapter on one
 * shared RecyclerView and calls setUserPropCount, which records the active type in voteType. The
 * confirm handler reads voteType to choose which adapter's selection and which gift list to price.
 * The result reaches the caller only through voteCallBack.startVote, after which the dialog
 * cancels itself.
 */
package main.opalyer.business.newmalevote.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import java.lang.reflect.Field

import main.opalyer.MyApplication
import main.opalyer.R
import main.opalyer.Root.ResourceUtil
import main.opalyer.Root.ToastUtil
import main.opalyer.business.gamedetail.detail.data.GiftConfig
import main.opalyer.business.newmalevote.adapter.GiftAdapter
import main.opalyer.util.CommonUtils
import main.opalyer.util.ScreenUtil

/**
 * theme has a default but giftConfig after it has none, so callers must pass later arguments by
 * name to use the default theme. isTheBest decides whether the pk ratio row appears for the flower
 * and orange types.
 */
public class VoteDialog(var mContext: Context, var theme: Int = R.style.Theme_dialog, var giftConfig: GiftConfig, var isUnlock: Boolean, var isOrange: Boolean
                        , var isTheBest: Boolean) : Dialog(mContext, theme), GiftAdapter.OnGiftClickListener {
    //花朵/积分/橙币
    val contentView: View
    /**
     * flowerAdapter is always built; only one of scoreAdapter and orangeAdapter is built, chosen
     * by isOrange, and the other stays null.
     */
    private var flowerAdapter: GiftAdapter? = null
    private var scoreAdapter: GiftAdapter? = null
    private var orangeAdapter: GiftAdapter? = null
    private var editDialog: EditDialog? = null
    /**
     * Set by the caller after construction; if it is still null on confirm, no vote is sent but
     * the dialog is still cancelled.
     */
    var voteCallBack: VoteCallBack? = null
    /**
     * 0 means flowers, 1 points and 2 orange. Only setUserPropCount writes it, and init calls
     * setUserPropCount(0), so a new dialog starts on flowers.
     */
    private var voteType: Int = 0
    /**
     * An empty string means no message; it is passed unchanged to startVote either way.
     */
    private var voteMsg: String = ""

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.male_vote_dialog, null)
        // The content view must be added before any findViewById call below, or those lookups
        // would find nothing and the !! would throw.
        addContentView(contentView, WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // isUnlock swaps the confirm label between unlock and confession and toggles the unlock
        // tip.
        if (isUnlock) {
            findViewById<TextView>(R.id.tips_unlock_tv)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.vote_confirm_tv)!!.text = ResourceUtil.getString2(R.string.unlock)

        } else {
            findViewById<TextView>(R.id.tips_unlock_tv)!!.visibility = View.GONE
            findViewById<TextView>(R.id.vote_confirm_tv)!!.text = ResourceUtil.getString2(R.string.text_confession)
        }

        // Runs before setRecyclerView so the balance row shows flowers, matching flowerAdapter,
        // which the grid shows first.
        setUserPropCount(0)
        setTab()
        setRecyclerView()
        initListener()
        // Makes the window full screen width and pins it to the bottom with a slide animation. The
        // dialog then shows itself, so callers need not call show().
        window?.let {
            val localLayoutParams = it.attributes
            if (localLayoutParams != null) {
                localLayoutParams.width = ScreenUtil.getScreenWidth(context)
                localLayoutParams.gravity = Gravity.BOTTOM
                window!!.attributes = localLayoutParams
                window!!.setWindowAnimations(R.style.dialogWindowBottomAnim)
                this.setCancelable(true)
                this.setCanceledOnTouchOutside(true)
                this.show()
            }
        }


    }

    private fun initListener() {
        findViewById<TextView>(R.id.comment_tv)!!.setOnClickListener {
            // Index 0 marks this editor as the message editor; the current voteMsg is handed in.
            // The callback treats empty text as clearing the message and restores the grey
            // placeholder.
            EditDialog(mContext, R.style.Theme_dialog, 0, voteMsg).editCallBack = (object : EditDialog.EditCallBack {
                override fun setContent(index: Int, content: String) {
                    if (TextUtils.isEmpty(content)) {
                        voteMsg = ""
                        findViewById<TextView>(R.id.comment_tv)!!.text = ResourceUtil.getString2(R.string.leave_words)
                        findViewById<TextView>(R.id.comment_tv)!!.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3))
                    } else {
                        voteMsg = content
                        findViewById<TextView>(R.id.comment_tv)!!.text = content
                        findViewById<TextView>(R.id.comment_tv)!!.setTextColor(ResourceUtil.getColor2(R.color.color_6d7278))
                    }

                }

            })
        }

        // Builds the vote from the active tab's adapter selection; selectedPosition -1 means
        // nothing is chosen.
        findViewById<TextView>(R.id.vote_confirm_tv)!!.setOnClickListener {
            var count = 0;
            var goodsImgUrl = ""
            var types = ""
            var goodsName = ""
            // without a selected gift the count stays 0 and the toast below is shown
            when (voteType) {
                // When the selected flower is the adapter's last item, the count is the custom
                // amount from getFlowerCount, not the gift price. The picture and name still come
                // from that flower_gift entry. Example: with 4 items, selecting position 3 after
                // typing 20 gives count 20.
                0 -> {
                    if (flowerAdapter?.selectedPosition != -1) {
                        types = "flower"
                        count = if (flowerAdapter?.selectedPosition == flowerAdapter?.itemCount!! - 1) {
                            flowerAdapter?.getFlowerCount()!!
                        } else {
                            giftConfig.flower_gift[flowerAdapter?.selectedPosition!!].price
                        }
                        goodsImgUrl = giftConfig.flower_gift[flowerAdapter?.selectedPosition!!].pic
                        goodsName = giftConfig.flower_gift[flowerAdapter?.selectedPosition!!].gift_name
                    }
                }
                1 -> {
                    if (scoreAdapter?.selectedPosition!! != -1) {
                        types = "point"
                        count = giftConfig.point_gift[scoreAdapter?.selectedPosition!!].price
                        goodsImgUrl = giftConfig.point_gift[scoreAdapter?.selectedPosition!!].pic
                        goodsName = giftConfig.point_gift[scoreAdapter?.selectedPosition!!].gift_name
                    }
                }
                2 -> {
                    if (orangeAdapter?.selectedPosition!! != -1) {
                        types = "orange"
                        count = giftConfig.orange_gift[orangeAdapter?.selectedPosition!!].price
                        goodsImgUrl = giftConfig.orange_gift[orangeAdapter?.selectedPosition!!].pic
                        goodsName = giftConfig.orange_gift[orangeAdapter?.selectedPosition!!].gift_name
                    }
                }
            }
            // Count 0 covers several cases: no selection, a voteType other than 0–2, a custom
            // amount that was empty or not a number, or a gift priced at 0.
            if (count == 0) {
                ToastUtil.showToast(context, "告白数不对哦")
                return@setOnClickListener
            }
            voteCallBack?.startVote(types, voteMsg, count, goodsImgUrl, goodsName)
            cancel()
        }
    }

    /**
     * A four-column grid starts on flowers. Turning off change animations lets item refreshes,
     * such as the custom count update, redraw without the default cross-fade.
     */
    private fun setRecyclerView() {
        flowerAdapter = GiftAdapter(context, this, 0, giftConfig.flower_gift)
        if (isOrange)
            orangeAdapter = GiftAdapter(context, this, 2, giftConfig.orange_gift)
        else
            scoreAdapter = GiftAdapter(context, this, 1, giftConfig.point_gift)


        findViewById<RecyclerView>(R.id.vote_rv)!!.apply {
            layoutManager = GridLayoutManager(this@VoteDialog.context, 4)
            adapter = flowerAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    private fun setTab() {

        // The second tab is labelled orange coins or money depending on isOrange, matching the
        // adapter setRecyclerView built.
        findViewById<TextView>(R.id.vote_flower_txt)!!.text = ResourceUtil.getString2(R.string.flowers)

        if (isOrange)
            findViewById<TextView>(R.id.vote_change_txt)!!.text = ResourceUtil.getString2(R.string.user_orange)
        else {
            findViewById<TextView>(R.id.vote_change_txt)!!.text = ResourceUtil.getString2(R.string.logout_money)
        }
        // Resets the flower selection and custom count so a choice from an earlier visit cannot be
        // confirmed by accident.
        findViewById<RelativeLayout>(R.id.vote_flower_ll)!!.setOnClickListener {
            // setTextAppearance(int) exists only from API 23; below that, only the underline views
            // show which tab is active.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.vote_flower_txt)!!.setTextAppearance(R.style.vote_text_style_check)
                findViewById<TextView>(R.id.vote_change_txt)!!.setTextAppearance(R.style.vote_text_style_uncheck)
            }


            findViewById<View>(R.id.vote_flower_line)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.vote_change_line)!!.visibility = View.GONE
            findViewById<RecyclerView>(R.id.vote_rv)!!.layoutManager = GridLayoutManager(context, 4)
            flowerAdapter?.selectedPosition = -1
            flowerAdapter?.setFlowerCount(0)
            findViewById<RecyclerView>(R.id.vote_rv)!!.adapter = flowerAdapter
            setUserPropCount(0)
        }
        // Resets only the selection of the orange or point adapter. The flower custom count is
        // cleared later, when the flower tab is clicked again.
        findViewById<RelativeLayout>(R.id.vote_change_ll)!!.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.vote_flower_txt)!!.setTextAppearance(R.style.vote_text_style_uncheck)
                findViewById<TextView>(R.id.vote_change_txt)!!.setTextAppearance(R.style.vote_text_style_check)
            }
            findViewById<View>(R.id.vote_flower_line)!!.visibility = View.GONE
            findViewById<View>(R.id.vote_change_line)!!.visibility = View.VISIBLE
            if (isOrange) {
                // A fresh GridLayoutManager is set on each switch before the adapter is replaced.
                findViewById<RecyclerView>(R.id.vote_rv)!!.layoutManager = GridLayoutManager(context, 4)
                orangeAdapter?.selectedPosition = -1
                findViewById<RecyclerView>(R.id.vote_rv)!!.adapter = orangeAdapter
                setUserPropCount(2)
            } else {
                findViewById<RecyclerView>(R.id.vote_rv)!!.layoutManager = GridLayoutManager(context, 4)
                scoreAdapter?.selectedPosition = -1

                findViewById<RecyclerView>(R.id.vote_rv)!!.adapter = scoreAdapter
                setUserPropCount(1)
            }

        }
    }

    /**
     * Shows the balance and the exchange ratio of the given type, each with a 13dp currency icon.
     * Any type other than 0 and 2 is treated as points, and the points type never shows the pk
     * row.
     */
    private fun setUserPropCount(type: Int) {

        voteType = type

        if (type == 0) {
            val drawable = ResourceUtil.getDrawable2(R.mipmap.male_vote_hua)
            // setCompoundDrawables draws with the drawable's existing bounds, so bounds must be
            // set first or the icon would have no size.
            drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 13f), CommonUtils.dpToPx(context, 13f))
            findViewById<TextView>(R.id.vote_count_tv)!!.setCompoundDrawables(drawable, null, null, null)
            // Flower balance is shown as stored, while the orange and point balances go through
            // toString().
            findViewById<TextView>(R.id.vote_count_tv)!!.text = MyApplication.userData.login.restFlowers
            findViewById<TextView>(R.id.vote_gift_type_tv)!!.setCompoundDrawables(null, null, drawable, null)
            findViewById<TextView>(R.id.vote_gift_type_tv)!!.text = giftConfig.flower_ratio.toString()
            // The pk ratio row appears for flowers and orange only when isTheBest is true.
            if (isTheBest) {
                findViewById<TextView>(R.id.vote_score_temp)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.vote_pk_score_tv)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.vote_pk_score_tv)!!.text = giftConfig.flower_pk_ratio.toString()
            } else {
                findViewById<TextView>(R.id.vote_score_temp)!!.visibility = View.GONE
                findViewById<TextView>(R.id.vote_pk_score_tv)!!.visibility = View.GONE
            }

        } else if (type == 2) {
            val drawable = ResourceUtil.getDrawable2(R.mipmap.orange)
            drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 13f), CommonUtils.dpToPx(context, 13f))
            findViewById<TextView>(R.id.vote_count_tv)!!.setCompoundDrawables(drawable, null, null, null)
            findViewById<TextView>(R.id.vote_count_tv)!!.text = MyApplication.userData.login.userOrange.toString()
            findViewById<TextView>(R.id.vote_gift_type_tv)!!.setCompoundDrawables(null, null, drawable, null)
            findViewById<TextView>(R.id.vote_gift_type_tv)!!.text = giftConfig.orange_ratio.toString()
            if (isTheBest) {
                findViewById<TextView>(R.id.vote_score_temp)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.vote_pk_score_tv)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.vote_pk_score_tv)!!.text = giftConfig.orange_pk_ratio.toString()
            } else {
                findViewById<TextView>(R.id.vote_score_temp)!!.visibility = View.GONE
                findViewById<TextView>(R.id.vote_pk_score_tv)!!.visibility = View.GONE
            }


        } else {
            val drawable = ResourceUtil.getDrawable2(R.mipmap.male_vote_jifen)
            drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 13f), CommonUtils.dpToPx(context, 13f))
            findViewById<TextView>(R.id.vote_count_tv)!!.setCompoundDrawables(drawable, null, null, null)
            findViewById<TextView>(R.id.vote_count_tv)!!.text = MyApplication.userData.login.money.toString()
            findViewById<TextView>(R.id.vote_gift_type_tv)!!.setCompoundDrawables(null, null, drawable, null)
            findViewById<TextView>(R.id.vote_gift_type_tv)!!.text = giftConfig.point_ratio.toString()
            findViewById<TextView>(R.id.vote_score_temp)!!.visibility = View.GONE
            findViewById<TextView>(R.id.vote_pk_score_tv)!!.visibility = View.GONE
        }

    }

    /**
     * Any gift click reveals the comment field. Tapping the last flower opens the editor with
     * index 1 for a custom amount. Text that does not parse as an Int counts as 0.
     */
    override fun onGiftClick(type: Int, position: Int) {
        findViewById<TextView>(R.id.comment_tv)!!.visibility = View.VISIBLE
        // This test uses flower_gift.size - 1, while the confirm handler tests the adapter's
        // itemCount - 1.
        if (type == 0 && position == giftConfig.flower_gift.size - 1) {
            EditDialog(mContext, R.style.Theme_dialog, 1, "").editCallBack = (object : EditDialog.EditCallBack {
                override fun setContent(index: Int, content: String) {
                    // Example: typing 15 stores 15 and typing "abc" stores 0, which the confirm
                    // handler then rejects with a toast.
                    flowerAdapter?.setFlowerCount(content.toIntOrNull() ?: 0)
                    // The whole grid is redrawn after the amount is stored, so the new value is
                    // shown.
                    flowerAdapter?.notifyDataSetChanged()
                }

            })
        }
    }


    /**
     * Reads the private mTabStrip field of TabLayout by reflection and gives every tab equal width
     * with the given side margins. Dip values use the system display metrics, not this dialog's
     * context; for example, 8 dip at density 2.0 gives 16 px.
     */
    fun setIndicator(tabs: TabLayout, leftDip: Float, rightDip: Float) {
        val c: Class<*> = tabs.javaClass
        var tabStrip: Field? = null
        try {
            tabStrip = c.getDeclaredField("mTabStrip")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        tabStrip?.isAccessible = true
        var ll_tab: LinearLayout? = null
        try {
            ll_tab = tabStrip?.get(tabs) as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        val left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().displayMetrics).toInt()
        val right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().displayMetrics).toInt()

        val childCount = ll_tab?.childCount
        // The loop needs the strip to have been found; childCount comes from it.
        for (i in 0 until childCount!!) {
            val tab = ll_tab?.getChildAt(i)
            tab?.setPadding(0, 0, 0, 0)
            // Width 0 with weight 1 splits the strip evenly among all tabs.
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            params.leftMargin = left
            params.rightMargin = right
            tab?.layoutParams = params
            tab?.invalidate()
        }
    }


    /**
     * types is "flower", "point" or "orange"; count is at least 1 in practice, since 0 is rejected
     * before the call.
     */
    interface VoteCallBack {
        fun startVote(types: String, voteMsg: String, count: Int, goodsImgUrl: String, goodsName: String)
    }

}
