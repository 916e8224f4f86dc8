/*
 * A bottom-anchored input dialog that builds and shows itself inside its constructor. It sets up
 * one text field in one of two ways: type 0 is a free-text message of up to 10 characters, and
 * type 1 is a number of up to six digits. The confirm view passes the text to editCallBack and
 * then cancels the dialog. The keyboard is requested 200 ms after the dialog appears. Because
 * show() runs during init, editCallBack has to be assigned straight after construction.
 */
package main.opalyer.business.newmalevote.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import main.opalyer.R
import main.opalyer.Root.ResourceUtil
import main.opalyer.util.ScreenUtil

class EditDialog(var mContext: Context, var theme: Int = R.style.Theme_dialog, var type: Int, var voteMsg: String) : Dialog(mContext, theme) {

    /**
     * If this is null, confirm only closes the dialog.
     */
    var editCallBack: EditCallBack? = null

    interface EditCallBack {
        fun setContent(type: Int, content: String)

    }

    val contentView = LayoutInflater.from(mContext).inflate(R.layout.male_vote_edit_dialog,null)
    /**
     * These lazy lookups search the dialog's views, so they only work after addContentView in
     * init. The !! throws if the layout lacks the id.
     */
    private val content_et by lazy { findViewById<android.widget.EditText>(R.id.content_et)!! }
    private val edit_complete_tv by lazy { findViewById<android.widget.TextView>(R.id.edit_complete_tv)!! }

    init {

        addContentView(contentView, WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT))

        //0 编辑投票留言
        if (type == 0)
        {
            content_et.hint = ResourceUtil.getString2(R.string.male_vote_msg)
            // Type 0 caps the message at 10 characters.
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
            content_et.filters = filters
            //voteMsg不为空
            if (!TextUtils.isEmpty(voteMsg))
            {
                // An existing message is prefilled, and the cursor is placed at its end.
                content_et.text = Editable.Factory.getInstance().newEditable(voteMsg)
                content_et.setSelection(voteMsg.length)
            }
        }else
        if (type == 1)
        {
            content_et.hint = ResourceUtil.getString2(R.string.male_custom_num)
            // Type 1 allows at most six digits, so the largest value is 999999. DigitsKeyListener
            // limits the characters to 0-9.
            val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
            content_et.filters = filters
            content_et.inputType = InputType.TYPE_CLASS_NUMBER
            content_et.keyListener = DigitsKeyListener.getInstance("0123456789")
        }
        edit_complete_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Type 0 passes the text even when it is empty, so an empty string can reach the
                // callback.
                if (type == 0) {
                    editCallBack?.setContent(type,content_et.text.toString())
                    cancel()
                }
                else
                {
                    // For any type other than 0, empty input closes the dialog without calling
                    // back.
                    if (TextUtils.isEmpty(content_et.text))
                    {
                        cancel()
                    }else{
                        editCallBack?.setContent(type,content_et.text.toString())
                        cancel()
                    }
                }
            }
        })

        // The keyboard is only requested once the window is showing.
        setOnShowListener(object: DialogInterface.OnShowListener{
            override fun onShow(dialog: DialogInterface?) {
                showInput()
            }
        })

        val localWindow = window

        // The dialog is given full screen width, bottom gravity and a slide animation. show() is
        // only reached when both the window and its attributes are non-null.
        if (null != localWindow) {
            val localLayoutParams = localWindow!!.attributes

            if (null != localLayoutParams) {
                localLayoutParams!!.width = ScreenUtil.getScreenWidth(context)
                localLayoutParams!!.gravity = Gravity.BOTTOM
                window!!.attributes = localLayoutParams
                localWindow.setWindowAnimations(R.style.dialogWindowBottomAnim)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                show()
            }
        }
    }




    fun showInput()
    {
        // The 200 ms delay runs after the dialog's window has appeared. A flag of 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        content_et.postDelayed(object : Runnable {
            override fun run() {
                val inputManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(content_et, 1)
            }
        }, 200)



    }

}
