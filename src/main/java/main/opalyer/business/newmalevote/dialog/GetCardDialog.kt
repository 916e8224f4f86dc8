/*
 * A centered dialog that shows cardData.specialData in a three-column grid through
 * SpecialCardAdapter. It is built and displayed from its constructor. Choosing a card, tapping the
 * root layout or touching outside the dialog cancels it. roleName is only passed to the adapter.
 */
package main.opalyer.business.newmalevote.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import main.opalyer.R
import main.opalyer.business.malevote.data.CardData
import main.opalyer.business.newmalevote.adapter.SpecialCardAdapter
import main.opalyer.util.CommonUtils
import main.opalyer.util.ScreenUtil

class GetCardDialog(var mContext: Context, var theme: Int = R.style.Theme_dialog, var cardData: CardData.DataBean, var roleName: String) : Dialog(mContext, theme) {


    // 外层最外部的布局
    val contentView = LayoutInflater.from(mContext).inflate(R.layout.get_card_dialog,null)


    init {

        addContentView(contentView, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT))
        val card_rv = findViewById<RecyclerView>(R.id.card_rv)
        // A 20 dp margin is set on the left and right of the grid, using LinearLayout params.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(CommonUtils.dpToPx(mContext,20f),0,CommonUtils.dpToPx(mContext,20f),0)
        card_rv!!.layoutParams = layoutParams
        val specialCardAdapter = SpecialCardAdapter(cardData.specialData,roleName)
        var layoutManager = GridLayoutManager(mContext, 3)
        card_rv!!.layoutManager = layoutManager
        card_rv!!.adapter = specialCardAdapter
        (findViewById<RecyclerView>(R.id.card_rv)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The dialog only closes here and receives nothing about which card was chosen.
        specialCardAdapter.setOnCardChosenListener(object : SpecialCardAdapter.OnCardChosenListener{
            override fun onCardChosen() {
                cancel()
            }
        })
        // A click on the root layout that no child view consumes closes the dialog.
        contentView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                cancel()
            }

        })

        val localWindow = window

        // The dialog is centered at full screen width with a 0.6 background dim. show() runs only
        // when the window and its attributes are non-null.
        if (null != localWindow) {
            val localLayoutParams = localWindow!!.attributes

            if (null != localLayoutParams) {
                localLayoutParams!!.width = ScreenUtil.getScreenWidth(context)
                localLayoutParams!!.gravity = Gravity.CENTER
                window!!.attributes = localLayoutParams
                localWindow!!.setDimAmount(0.6f)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                show()
            }
        }
    }


}
