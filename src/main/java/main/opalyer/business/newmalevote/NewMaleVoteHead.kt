/*
 * Drives a header view for a vote screen: a banner whose first page shows a role and whose later
 * pages show that role's special cards, plus the role's text and counts, the rank and PK tab
 * switches, and a play/stop voice button. The constructor stores the view, role list and index and
 * binds every listener once. `setViewWithData` later fills the card lists, `giftConfig` and
 * `voteNum`, which those listeners read each time they fire. The state shared across handlers is
 * `scrollPosition` (the selected page), `voicePlayingPos` (the playing page, or -1) and `isShowPk`
 * (PK tab versus rank tab). Loading rank data, playing audio and changing the vote image are
 * handed to `MaleVoteHeadCallBack`.
 */
package main.opalyer.business.newmalevote

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.custom.banner.CustomBannerView
import java.util.ArrayList
import java.util.Random
import main.opalyer.MyApplication
import main.opalyer.R
import main.opalyer.Root.ResourceUtil
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo
import main.opalyer.business.gamedetail.detail.data.GiftConfig
import main.opalyer.business.mycard.specialcard.dialog.CardShowDialog
import main.opalyer.business.newmalevote.adapter.BannerCardHolder
import main.opalyer.business.newmalevote.bean.MaleVoteInitData
import main.opalyer.business.newmalevote.bean.SpecialCardData.CardBean as SpecialCardBean
import main.opalyer.business.newmalevote.bean.VoteNum
import main.opalyer.util.CommonUtils
import engine.game.async.NetworkUtil

class NewMaleVoteHead {
    var maleVoteHeadCallBack: MaleVoteHeadCallBack? = null
    var headView: RelativeLayout
    var roleList: ArrayList<BastManInfo>
    /**
     * Index into roleList of the role this header shows; every role text, count and voice list is
     * read from roleList[pos].
     */
    var pos: Int
    /**
     * Last page reported by onPageSelected. It picks which voice list the voice button uses, and
     * it is restored when the data is refreshed.
     */
    var scrollPosition: Int = 0
    /**
     * Banner page whose voice is playing, or -1 when none is. The constructor and stopMusic reset
     * it to -1. onPageSelected compares it with the new page to decide whether to show the playing
     * animation.
     */
    var voicePlayingPos: Int = 0
    var context: Context
    /**
     * Holds the same cards as cardImageList, in the same order, so a banner page index also
     * indexes this list. The entry at index 0 is never read for display, because page 0 shows the
     * role.
     */
    var cardList: MutableList<SpecialCardBean> = ArrayList()
    var cardImageList: MutableList<String> = ArrayList()
    var giftConfig: GiftConfig? = null
    var voteNum: VoteNum? = null
    /**
     * True while the PK tab is selected. Together with the checked radio button it chooses rank
     * type 0 to 3.
     */
    var isShowPk: Boolean = false

    constructor(context: Context, headView: RelativeLayout, roleList: ArrayList<BastManInfo>, pos: Int) {
        this.context = context
        this.headView = headView
        this.roleList = roleList
        this.pos = pos
        voicePlayingPos = -1
        // Listeners are bound here, before any data arrives. They read cardList, voteNum and
        // giftConfig only when events fire, so a card page should not be selected before
        // setViewWithData has run.
        setListener()
    }

    /**
     * Replaces the card data and rebuilds the banner. With isRefresh true it returns to the page
     * that was selected before and leaves the tab state alone. With isRefresh false it picks PK or
     * rank mode from giftConfig.is_best. The !! operators throw if specialCardData or its cardList
     * is null.
     */
    fun setViewWithData(initData: MaleVoteInitData, isRefresh: Boolean) {
        val j = headView
        // Clearing before addAll makes repeated calls replace the lists instead of appending,
        // which keeps banner page indexes aligned with cardList.
        cardList.clear()
        cardList.addAll(initData.specialCardData?.cardList!!)
        cardImageList.clear()
        for (card in initData.specialCardData?.cardList!!) {
            cardImageList.add(card.cardImage)
        }
        giftConfig = initData.giftConfig
        voteNum = initData.voteNum
        // The banner is paused before it is reconfigured, and it is restarted below only when more
        // than one page exists.
        j.findViewById<CustomBannerView>(R.id.card_cbv)!!.pause()
        j.findViewById<CustomBannerView>(R.id.card_cbv)!!.setBannerMode(false)
        j.findViewById<CustomBannerView>(R.id.card_cbv)!!.autoPlay = false
        j.findViewById<CustomBannerView>(R.id.card_cbv)!!.setIndicatorVisible(true)
        j.findViewById<CustomBannerView>(R.id.card_cbv)!!.setIndicateMarginBottom(20)
        j.findViewById<CustomBannerView>(R.id.card_cbv)!!.setIndicatorRes(R.mipmap.channelhall_unchoose_sad, R.mipmap.channelhall_choose_sad)
        val holder = BannerCardHolder()
        // A click opens the card dialog only for card pages (position above 0) whose unlockStatus
        // is 1. The dialog gets the current name text with the current time in whole seconds
        // appended.
        holder.listener = object : BannerCardHolder.OnCardClickListener {
            override fun onCardClick(position: Int) {
                if (position != 0) {
                    if (cardList[position].unlockStatus == 1) {
                        CardShowDialog(j.context, R.style.Theme_dialog,
                                cardList[position].cardImage, j.findViewById<TextView>(R.id.card_name_tv)!!.text.toString() + System.currentTimeMillis() / 1000, false)
                    }
                }
            }
        }
        // The page factory hands back the same holder instance each time, so one click listener
        // serves every page.
        j.findViewById<CustomBannerView>(R.id.card_cbv)!!.setPages(cardImageList) { holder }
        // Auto-cycling runs only with at least two images. A single image, such as the role page
        // alone, stays paused.
        if (cardImageList.size > 1) {
            j.findViewById<CustomBannerView>(R.id.card_cbv)!!.start()
        } else {
            j.findViewById<CustomBannerView>(R.id.card_cbv)!!.pause()
        }
        j.findViewById<TextView>(R.id.card_desc_tv)!!.text = roleList[pos].remark
        if (isRefresh) {
            // Restores the page the user was on before the reload. This relies on the new card
            // list being at least as long as the old one.
            j.findViewById<CustomBannerView>(R.id.card_cbv)!!.viewPager.currentItem = scrollPosition

        } else {
            // is_best equal to 1 shows the PK tab and selects it as the initial mode. Any other
            // value hides the PK tab and uses the weekly rank text. giftConfig must be non-null
            // here.
            if (giftConfig!!.is_best == 1) {
                j.findViewById<LinearLayout>(R.id.male_pk_ll)!!.visibility = View.VISIBLE
                j.findViewById<TextView>(R.id.male_vote_title_introduction)!!.text = ResourceUtil.getString2(R.string.male_vote_rank_introduction_week_pk)
                changeRankOrPkLlState(true)
                isShowPk = true
            } else {
                j.findViewById<LinearLayout>(R.id.male_pk_ll)!!.visibility = View.GONE
                j.findViewById<TextView>(R.id.male_vote_title_introduction)!!.text = ResourceUtil.getString2(R.string.male_vote_rank_introduction_week)
                isShowPk = false
            }
        }
        // Called last because initRoleInfo reads giftConfig, which is assigned above.
        initRoleInfo()
    }

    /**
     * 初始化男神数据
     */
    private fun initRoleInfo() {
        val j = headView
        // The string resource holds the literal placeholder "unit", which is replaced by the
        // role's bestmanNum.
        j.findViewById<TextView>(R.id.card_best_tv)!!.text = ResourceUtil.getString2(R.string.best_num).replace("unit", roleList[pos].bestmanNum.toString())

        // voteTotal is parsed with Integer.parseInt, which throws NumberFormatException on text
        // that is not numeric. voteMonth is passed straight to formatCount.
        j.findViewById<TextView>(R.id.card_best_history_tv)!!.text = ResourceUtil.getString2(R.string.text_history) + " " + ResourceUtil.formatCount(Integer.parseInt(roleList[pos].voteTotal))
        j.findViewById<TextView>(R.id.card_best_month_tv)!!.text = ResourceUtil.getString2(R.string.text_this_month) + " " + ResourceUtil.formatCount(roleList[pos].voteMonth)
        if (giftConfig!!.is_best == 1) {
            j.findViewById<TextView>(R.id.card_pk_tv)!!.visibility = View.VISIBLE
            j.findViewById<TextView>(R.id.card_pk_tv)!!.text = ResourceUtil.getString2(R.string.text_pk) + " " + ResourceUtil.formatCount(roleList[pos].pkNumTotal)
        } else {
            j.findViewById<TextView>(R.id.card_pk_tv)!!.visibility = View.GONE
        }
        j.findViewById<TextView>(R.id.card_name_tv)!!.text = roleList[pos].roleNick
        // A null voice list and an empty one are treated alike, and both hide the voice icon.
        if (roleList[pos].roleMusicList == null || roleList[pos].roleMusicList.size == 0) {
            j.findViewById<ImageView>(R.id.card_voice_iv)!!.visibility = View.GONE
        } else {
            j.findViewById<ImageView>(R.id.card_voice_iv)!!.visibility = View.VISIBLE
        }
    }

    private fun setListener() {
        val j = headView
        headView.findViewById<CustomBannerView>(R.id.card_cbv)!!.addPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Page 0 restores the role's name, description and voice icon. Every other page shows
            // the card at the same index in cardList, with either its unlock progress or its
            // unlocked label.
            override fun onPageSelected(position: Int) {
                scrollPosition = position
                if (position == 0) {
                    // Tells the host that the role, not a card, is selected. Card pages pass true
                    // below.
                    maleVoteHeadCallBack?.setVoteImage(false)
                    j.findViewById<TextView>(R.id.card_desc_tv)!!.visibility = View.VISIBLE
                    j.findViewById<TextView>(R.id.card_unlock_tv)!!.visibility = View.GONE
                    j.findViewById<TextView>(R.id.card_locked_tv)!!.visibility = View.GONE
                    j.findViewById<TextView>(R.id.card_name_tv)!!.text = roleList[pos].roleNick
                    j.findViewById<TextView>(R.id.card_desc_tv)!!.text = roleList[pos].remark
                    if (roleList[pos].roleMusicList == null || roleList[pos].roleMusicList.size == 0) {
                        j.findViewById<ImageView>(R.id.card_voice_iv)!!.visibility = View.GONE
                    } else {
                        j.findViewById<ImageView>(R.id.card_voice_iv)!!.visibility = View.VISIBLE
                    }
                } else {
                    maleVoteHeadCallBack?.setVoteImage(true)
                    j.findViewById<TextView>(R.id.card_desc_tv)!!.visibility = View.GONE
                    // Builds a title such as "Nick[CardName]" from the role nickname and the card
                    // name.
                    j.findViewById<TextView>(R.id.card_name_tv)!!.text = roleList[pos].roleNick + "[" + cardList[position].cardName + "]"

                    // unlockStatus 0 means locked, and the progress text is shown. unlockType 1
                    // counts hearts and any other value counts flowers. For example, heartNum 3
                    // with unlockNum 10 gives the unlock prefix followed by "3/10".
                    if (cardList[position].unlockStatus == 0) {
                        j.findViewById<TextView>(R.id.card_unlock_tv)!!.visibility = View.VISIBLE
                        j.findViewById<TextView>(R.id.card_locked_tv)!!.visibility = View.GONE
                        if (cardList[position].unlockType == 1) {
                            val drawable = ResourceUtil.getDrawable2(R.mipmap.male_vote_white_xin)
                            // setCompoundDrawables draws using the drawable's own bounds, so they
                            // are set here to a 12dp square.
                            drawable.setBounds(0, 0, CommonUtils.dpToPx(j.context, 12f), CommonUtils.dpToPx(j.context, 12f))
                            j.findViewById<TextView>(R.id.card_unlock_tv)!!.setCompoundDrawables(null, null, drawable, null)
                            j.findViewById<TextView>(R.id.card_unlock_tv)!!.text = ResourceUtil.getString2(R.string.unlock_pro) + voteNum?.heartNum + "/" + cardList[position].unlockNum
                        } else {
                            val drawable = ResourceUtil.getDrawable2(R.mipmap.flower)
                            drawable.setBounds(0, 0, CommonUtils.dpToPx(j.context, 12f), CommonUtils.dpToPx(j.context, 12f))
                            j.findViewById<TextView>(R.id.card_unlock_tv)!!.setCompoundDrawables(null, null, drawable, null)
                            j.findViewById<TextView>(R.id.card_unlock_tv)!!.text = ResourceUtil.getString2(R.string.unlock_pro) + voteNum?.flowerNum + "/" + cardList[position].unlockNum
                        }
                    } else {
                        j.findViewById<TextView>(R.id.card_locked_tv)!!.visibility = View.VISIBLE
                        j.findViewById<TextView>(R.id.card_unlock_tv)!!.visibility = View.GONE
                    }
                    if (cardList[position].roleMusicList.size == 0) {
                        j.findViewById<ImageView>(R.id.card_voice_iv)!!.visibility = View.GONE
                    } else {
                        j.findViewById<ImageView>(R.id.card_voice_iv)!!.visibility = View.VISIBLE
                    }
                }
                // Switching back to the page whose voice is playing shows the animation again.
                // Other pages show the idle icon, but this handler does not stop the audio.
                if (voicePlayingPos == position) {
                    j.findViewById<ImageView>(R.id.card_voice_iv)!!.setImageResource(R.drawable.lovewall_voice_play)
                    startVoiceAnimation(j.findViewById<ImageView>(R.id.card_voice_iv)!!)
                } else {
                    j.findViewById<ImageView>(R.id.card_voice_iv)!!.setImageResource(R.mipmap.ic_lovewall_play_normol)
                }
            }
        })
        headView.findViewById<LinearLayout>(R.id.male_vote_title_introduction_ll)!!.setOnClickListener {
            maleVoteHeadCallBack?.getCardIntroduction()
        }
        // Sets isShowPk before the radio check below. If weekly is already checked, type 2 is
        // requested directly. If it is not, checking it fires the RadioGroup listener, which sees
        // isShowPk true and also requests type 2.
        headView.findViewById<LinearLayout>(R.id.male_pk_ll)!!.setOnClickListener {
            isShowPk = true
            changeRankOrPkLlState(true)
            if (j.findViewById<RadioButton>(R.id.male_title_week_rb)!!.isChecked) {
                j.findViewById<TextView>(R.id.male_vote_title_introduction)!!.text = ResourceUtil.getString2(R.string.male_vote_rank_introduction_week_pk)
                maleVoteHeadCallBack?.changeRankData(2)
            } else {
                j.findViewById<RadioButton>(R.id.male_title_week_rb)!!.isChecked = true
            }
        }
        // Mirrors the PK tab handler with isShowPk false, so the request ends up as type 0 on
        // either path.
        headView.findViewById<LinearLayout>(R.id.male_vote_rank_ll)!!.setOnClickListener {
            isShowPk = false
            changeRankOrPkLlState(false)
            if (j.findViewById<RadioButton>(R.id.male_title_week_rb)!!.isChecked) {
                j.findViewById<TextView>(R.id.male_vote_title_introduction)!!.text = ResourceUtil.getString2(R.string.male_vote_rank_introduction_week)
                maleVoteHeadCallBack?.changeRankData(0)
            } else {
                j.findViewById<RadioButton>(R.id.male_title_week_rb)!!.isChecked = true
            }
        }
        // Maps radio button and tab to a rank type: weekly rank 0, total rank 1, weekly PK 2,
        // total PK 3. This matches the codes documented on changeRankData.
        headView.findViewById<RadioGroup>(R.id.male_title_rg)!!.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.male_title_week_rb) {
                if (isShowPk) {
                    j.findViewById<TextView>(R.id.male_vote_title_introduction)!!.text = ResourceUtil.getString2(R.string.male_vote_rank_introduction_week_pk)
                    maleVoteHeadCallBack?.changeRankData(2)
                } else {
                    j.findViewById<TextView>(R.id.male_vote_title_introduction)!!.text = ResourceUtil.getString2(R.string.male_vote_rank_introduction_week)
                    maleVoteHeadCallBack?.changeRankData(0)
                }
            } else if (checkedId == R.id.male_title_total_rb) {
                if (isShowPk) {
                    j.findViewById<TextView>(R.id.male_vote_title_introduction)!!.text = ResourceUtil.getString2(R.string.male_vote_rank_introduction_total_pk)
                    maleVoteHeadCallBack?.changeRankData(3)
                } else {
                    j.findViewById<TextView>(R.id.male_vote_title_introduction)!!.text = ResourceUtil.getString2(R.string.male_vote_rank_introduction_total)
                    maleVoteHeadCallBack?.changeRankData(1)
                }
            }
        }
        // Pressing the button on the page that is already playing stops the audio. On any other
        // page it starts a voice for that page, which replaces voicePlayingPos.
        headView.findViewById<ImageView>(R.id.card_voice_iv)!!.setOnClickListener {
            if (scrollPosition == voicePlayingPos) {//如果点击的是正在播放的position，则暂停播放
                voicePlayingPos = -1
                maleVoteHeadCallBack?.stopVoice()
                j.findViewById<ImageView>(R.id.card_voice_iv)!!.setImageResource(R.mipmap.ic_lovewall_play_normol)
            } else {
                // Returns before any state changes, so with no network the icon and
                // voicePlayingPos stay as they were.
                if (!NetworkUtil.isNetworkAvailable(MyApplication.AppContext)) {
                    return@setOnClickListener
                }
                voicePlayingPos = scrollPosition
                j.findViewById<ImageView>(R.id.card_voice_iv)!!.setImageResource(R.drawable.lovewall_voice_play)
                startVoiceAnimation(j.findViewById<ImageView>(R.id.card_voice_iv)!!)
                //随机选择一条语音播放
                if (scrollPosition == 0) {
                    val random = Random()
                    val size = roleList[pos].roleMusicList.size
                    if (size > 0) {
                        val nextInt = random.nextInt(size)
                        if (nextInt < size) {
                            maleVoteHeadCallBack?.playVoice(roleList[pos].roleMusicList[nextInt].roleMusic)
                        }
                    }
                } else {
                    val random = Random()
                    val size = cardList[scrollPosition].roleMusicList.size
                    if (size > 0) {
                        val nextInt = random.nextInt(size)
                        if (nextInt < size) {
                            maleVoteHeadCallBack?.playVoice(cardList[scrollPosition].roleMusicList[nextInt].roleMusic)
                        }
                    }
                }
            }
        }
    }


    /**
     * Only restyles the two tab titles and their underlines. isShowPk and the requested rank data
     * are left to the callers.
     */
    private fun changeRankOrPkLlState(isPk: Boolean) {
        val j = headView
        if (isPk) {
            j.findViewById<TextView>(R.id.male_pk_title_temp)!!.setTextColor(ResourceUtil.getColor2(R.color.grey_font))
            j.findViewById<ImageView>(R.id.male_pk_temp_line)!!.visibility = View.VISIBLE
            j.findViewById<TextView>(R.id.male_vote_title_temp)!!.setTextColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
            j.findViewById<ImageView>(R.id.male_vote_temp_line)!!.visibility = View.GONE
        } else {
            j.findViewById<TextView>(R.id.male_pk_title_temp)!!.setTextColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
            j.findViewById<ImageView>(R.id.male_pk_temp_line)!!.visibility = View.GONE
            j.findViewById<TextView>(R.id.male_vote_title_temp)!!.setTextColor(ResourceUtil.getColor2(R.color.grey_font))
            j.findViewById<ImageView>(R.id.male_vote_temp_line)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Resets only this header's state and icon, and only when a voice is marked as playing. It
     * does not call stopVoice on the callback. Exceptions are printed and swallowed.
     */
    fun stopMusic() {
        val j = headView
        try {
            if (voicePlayingPos >= 0) {
                voicePlayingPos = -1
                j.findViewById<ImageView>(R.id.card_voice_iv)!!.setImageResource(R.mipmap.ic_lovewall_play_normol)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Casts the ImageView's current drawable to AnimationDrawable, which throws ClassCastException
     * for any other drawable. Both callers set R.drawable.lovewall_voice_play immediately before
     * calling it.
     */
    fun startVoiceAnimation(imageView: ImageView) {
        val frameAnimation = imageView.drawable as AnimationDrawable
        frameAnimation.start()
    }

    /**
     * Implemented by the host screen, which does the work this header only requests: showing the
     * card introduction, loading rank data, playing and stopping audio, and switching the vote
     * image.
     */
    interface MaleVoteHeadCallBack {
        /**
         * 获取卡介绍
         */
        fun getCardIntroduction()

        /**
         * 点击周排行,全排行切换数据
         * @param type 0：周排行,1:全排行,2:周PK排行,3:全PK排行
         */
        fun changeRankData(type: Int)

        /**
         * 播放语音
         * @param voiceUrl 语音路劲
         */
        fun playVoice(voiceUrl: String)

        /**
         * 停止播放
         */
        fun stopVoice()

        /**
         * 设置投票图片
         * @param unlock 是卡还是男神.true:card;false man
         */
        fun setVoteImage(unlock: Boolean)
    }
}
