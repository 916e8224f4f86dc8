/*
 * Runs a phone-number registration screen. The user types an 11-digit number, requests a
 * verification code, enters it and ticks the agreement checkbox before submitting. This class
 * checks the input itself and hands the network requests to SignupPresenter; the SignupView
 * callbacks further down update the UI with the results. The register button's clickable state is
 * recomputed from the phone text, the code text and the checkbox whenever any of them changes.
 * Keyboard height changes slide the form up and fade in an overlay, and a hidden keyboard is only
 * acted on after a short timer. Leaving through back or the login link returns the typed number to
 * the caller when it is a valid phone.
 */
package main.opalyer.business.registernew

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils

import org.json.JSONObject

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.HashMap

import main.opalyer.CustomControl.CustomDialog
import main.opalyer.CustomControl.ProgressDialogHelper
import main.opalyer.Data.TranBundleData
import main.opalyer.MyApplication
import main.opalyer.R
import main.opalyer.ResLoad.ImageLoad
import main.opalyer.Root.ResourceUtil
import main.opalyer.Root.ToastUtil
import main.opalyer.Root.sensors.SensorsTracker
import main.opalyer.account.ProtocolDialogManager
import main.opalyer.business.base.BaseWebActivity
import main.opalyer.business.base.dialog.OneButtonDialog
import main.opalyer.business.friendly.home.BaseActivity
import main.opalyer.business.loginnew.LoginNewActivity
import main.opalyer.yongset.youngforget.SendCodeCountdown
import main.opalyer.business.registernew.signup.SignupPresenter
import main.opalyer.business.registernew.signup.SignupView
import main.opalyer.db.GameDb
import main.opalyer.localnotify.data.bean.Event
import main.opalyer.util.DateUtils
import main.opalyer.util.PhoneUtils

/**
 * Registration screen that implements SignupView, so it receives the presenter's results through
 * the overridden callbacks.
 */
class RegisterNewActivity : BaseActivity(), SignupView {
    /**
     * Created in initPresenter. Until then every call goes through ?. and does nothing.
     */
    private var mPresenter: SignupPresenter? = null
    private var mProgressDialog: ProgressDialogHelper? = null
    /**
     * Kept in a field so that the dialog's own confirm listener can cancel it.
     */
    private var customDialog: CustomDialog? = null

    /**
     * Timer that delays handling of a hidden keyboard. It is replaced each time
     * startAnimationTimer runs.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Keyboard height recorded when the keyboard reports zero or less. The timer's onFinish reads
     * it to decide whether to close the form.
     */
    private var height = 0
    private var openAnimation: ObjectAnimator? = null
    private var closeAnimation: ObjectAnimator? = null
    private var openAlphaAnimation: ObjectAnimator? = null
    private var closeAlphaAnimation: ObjectAnimator? = null

    /**
     * Defaults to true when the extra is absent. It decides whether the login link returns a
     * result or starts LoginNewActivity.
     */
    private var isFromLogin = true
    /**
     * Makes the first soft-input callback get ignored, so that report never starts an animation.
     */
    private var isOnlyJump = true
    /**
     * True while the form sits in its resting position. It stops the open or close animation from
     * replaying when it already applies.
     */
    private var needOpen = true

    /**
     * Besides returning the layout id, this turns off window fitting and applies the right-to-left
     * enter transition.
     */
    override fun getLayoutId(): Int {
        setNeeFitWindows(false)
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay)
        return R.layout.activity_register_new
    }

    /**
     * Order matters here. init fills the phone field before setListener reads its length to enable
     * the code button. initAnimators runs last, so the keyboard listener and the timer null-check
     * the animators before starting them.
     */
    override fun initView() {
        init()
        initDialogAndWatchers()
        findview ()
        setListener()
        setSensorClickProperties()
        activeTrackViewScreen()
        initAnimators()

    }

    private fun initDialogAndWatchers() {

        // Not cancelable, so the registration progress cannot be dismissed by back or by a touch
        // outside.
        mProgressDialog = ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme)
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.setCanceledOnTouchOutside(false)

    }

    override fun findview() {
        // Loads a custom background only when user data supplies one; otherwise the layout's
        // default stays.
        if (!TextUtils.isEmpty(MyApplication.userData.loginBg)) {
            ImageLoad.getInstance().loadImage(this, 8, MyApplication.userData.loginBg,
                    findViewById<View>(R.id.iv_background) as ImageView, true)
        }

    }

    /**
     * Reads the optional "user" extra to prefill the phone field and the "isFromLogin" flag. With
     * no extras, both defaults stay.
     */
    override fun init() {
        val intent = intent
        var username = ""
        val bundle = intent.extras
        if (bundle != null) {
            username = intent.extras!!.getString("user", "")
            isFromLogin = intent.extras!!.getBoolean("isFromLogin", true)
            //判断是否有传递user参数
            if (!TextUtils.isEmpty(username)) {
                val username_ev = findViewById<View>(R.id.editText_register_user) as EditText
                username_ev.setText(username)
            }
        }
    }

    /**
     * Wires every click handler, sets the initial state of the code button, adds the two text
     * watchers and the keyboard listener. It ends by computing the register button state once, so
     * a prefilled number is taken into account.
     */
    override fun setListener() {
        val ivBack = findViewById<View>(R.id.register_back_iv) as ImageView
        // The number is returned only when PhoneUtils accepts it. The result code is
        // KEY_REGISTER_CODE even when no number is attached.
        ivBack.setOnClickListener {
            val intent = Intent()
            val ed = findViewById<View>(R.id.editText_register_user) as EditText
            val username = ed.text.toString()
            if (PhoneUtils.isValidPhone(username)) {
                intent.putExtra("user", username)
            }
            this@RegisterNewActivity.setResult(KEY_REGISTER_CODE, intent)
            finish()
        }
        //清空用户名
        val ivDelet = findViewById<View>(R.id.imageView_register_delete) as ImageView
        ivDelet.setOnClickListener {
            (findViewById<View>(R.id.editText_register_user) as EditText).text.clear()
            KeyboardUtils.showSoftInput(this@RegisterNewActivity)
        }
        //获取验证码
        val getIdCode = findViewById<View>(R.id.textView_register_code) as TextView
        getIdCode.setOnClickListener { getIdCode() }

        //注册
        val biRegister = findViewById<View>(R.id.button_register) as TextView
        biRegister.setOnClickListener { startRegister() }

        //前往登录
        val tvLogin = findViewById<View>(R.id.textView_login) as TextView
        // When opened from login, this returns to that screen with the number, like the back icon
        // does. Otherwise it starts a new LoginNewActivity and closes this screen.
        tvLogin.setOnClickListener {
            val intent = Intent()
            if (isFromLogin) {
                val ed = findViewById<View>(R.id.editText_register_user) as EditText
                val username = ed.text.toString()
                if (PhoneUtils.isValidPhone(username)) {
                    intent.putExtra("user", username)
                }
                this@RegisterNewActivity.setResult(KEY_REGISTER_CODE, intent)
                finish()
            } else {
                intent.setClass(this@RegisterNewActivity, LoginNewActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        //用户公约
        val tvAgree = findViewById<View>(R.id.textView_user_agree) as TextView
        tvAgree.setOnClickListener { toUserService() }
        //隐私政策
        val tvPrivacy = findViewById<View>(R.id.textView_privacy_policy) as TextView
        tvPrivacy.setOnClickListener { toPrivacyPolicy() }
        //防沉迷
        val tvWallow = findViewById<View>(R.id.textView_wallow) as TextView
        tvWallow.setOnClickListener { toWallow() }
        //是否同意用户协议
        val cbAgree = findViewById<View>(R.id.checkBox_agree) as CheckBox
        // Any change to the agreement checkbox re-evaluates whether registering is allowed.
        cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            val cbAgree = findViewById<View>(R.id.checkBox_agree) as CheckBox
            cbAgree.isChecked = (findViewById<View>(R.id.checkBox_agree) as CheckBox).isChecked
            updateRegisterButtonState()
        }

        // The code button starts disabled and is enabled below only if the field is already
        // non-empty. Full phone validation waits for the click in getIdCode.
        val tvCode = findViewById<View>(R.id.textView_register_code) as TextView
        tvCode.isClickable = false
        val edittext = findViewById<View>(R.id.editText_register_user) as EditText
        val editable = edittext.text
        if (editable.length > 0) {
            val tvCode_ = findViewById<View>(R.id.textView_register_code) as TextView
            tvCode_.isClickable = true
            findViewById<TextView>(R.id.textView_register_code)!!.setTextColor(ResourceUtil.getColor2(R.color.color_fd751e))
            val ivDelete_ = findViewById<View>(R.id.imageView_register_delete) as ImageView
            ivDelete_.visibility = View.VISIBLE
        }
        (findViewById<View>(R.id.editText_register_user) as EditText).addTextChangedListener(object : TextWatcher {
            // Non-empty text shows the clear icon and enables the orange code button. Empty text
            // hides the icon and greys the button out. Both paths then refresh the register
            // button.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.length > 0) {
                    val ivDelete = findViewById<View>(R.id.imageView_register_delete) as ImageView
                    ivDelete.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.textView_register_code)!!.setTextColor(ResourceUtil.getColor2(R.color.color_fd751e))
                    val tvCode = findViewById<View>(R.id.textView_register_code) as TextView
                    tvCode.isClickable = true
                    updateRegisterButtonState()
                } else {
                    val ivDelete = findViewById<View>(R.id.imageView_register_delete) as ImageView
                    ivDelete.visibility = View.GONE
                    findViewById<TextView>(R.id.textView_register_code)!!.setTextColor(ResourceUtil.getColor2(R.color.text_color_999999))
                    val tvCode = findViewById<View>(R.id.textView_register_code) as TextView
                    tvCode.isClickable = false
                    updateRegisterButtonState()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        (findViewById<View>(R.id.editText_register_code) as EditText).addTextChangedListener(object : TextWatcher {
            // Any edit to the code field re-evaluates the register button.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    updateRegisterButtonState()
                } else {
                    updateRegisterButtonState()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        //软键盘高度变化时切换页面动画
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(keyboardHeight: Int) {

                Log.e("------->", KeyboardUtils.isSoftInputVisible(this@RegisterNewActivity).toString())
                Log.e("------->", "" + keyboardHeight)
                // Skips the first callback only; every later one is handled.
                if (isOnlyJump) {
                    isOnlyJump = false
                } else
                    if (keyboardHeight > 0) {
                        findViewById<View>(R.id.translateAlpha_view)!!.setBackgroundColor(ResourceUtil.getColor2(R.color.white))
                        if (openAnimation != null)
                            openAnimation!!.start()
                        if (openAlphaAnimation != null)
                            openAlphaAnimation!!.start()
                        needOpen = false
                        val ivBack2 = findViewById<View>(R.id.register_back_iv) as ImageView
                        ivBack2.setImageResource(R.mipmap.back_grey)

                    } else {
                        // Hiding is handled through the 300 ms timer, so a hide report followed
                        // quickly by another event triggers only one reaction.
                        height = keyboardHeight
                        startAnimationTimer()
                    }
            }

        })
        updateRegisterButtonState()
    }

    /**
     * Cancels any pending timer first, so only the most recent hide report reaches onFinish. Ticks
     * every 100 ms are ignored and only the finish at 300 ms acts.
     */
    private fun startAnimationTimer() {
        if (countDownTimer != null && countDownTimer!= null)
            countDownTimer!!.cancel()
        countDownTimer = object : CountDownTimer(300, 100) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                 if (height > 0 && needOpen) {
                      findViewById<View>(R.id.translateAlpha_view)!!.setBackgroundColor(ResourceUtil.getColor2(R.color.white))
                     if (openAnimation != null)
                         openAnimation!!.start()
                     if (openAlphaAnimation != null)
                         openAlphaAnimation!!.start()
                     needOpen = false
                     val ivBack2 = findViewById<View>(R.id.login_back_iv) as ImageView
                     ivBack2.setImageResource(R.mipmap.back_grey)
                }else if (height == 0 && !needOpen){
                     if (closeAnimation != null)
                         closeAnimation!!.start()
                     if (closeAlphaAnimation != null)
                         closeAlphaAnimation!!.start()
                     needOpen = true
                     val ivBack = findViewById<View>(R.id.register_back_iv) as ImageView
                     ivBack.setImageResource(R.mipmap.back_white)
                }
            }
        }
        countDownTimer!!.start()
    }

    /**
     * With a single target value, ObjectAnimator animates from the property's current value. So
     * open moves the form from 0 to -500 px and close brings it back to 0. The overlay fades from
     * 0 to 1 alpha and back, each animation over 250 ms.
     */
    private fun initAnimators() {
        val linearLayout = findViewById<LinearLayout>(R.id.scroll_ll)
        openAnimation = ObjectAnimator.ofFloat(linearLayout, "translationY", -500f)
        closeAnimation = ObjectAnimator.ofFloat(linearLayout, "translationY", 0f)

        openAlphaAnimation = ObjectAnimator.ofFloat(findViewById(R.id.translateAlpha_view), "alpha", 0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f)
        closeAlphaAnimation = ObjectAnimator.ofFloat(findViewById(R.id.translateAlpha_view), "alpha", 1f, 0.8f, 0.6f, 0.4f, 0.2f, 0f)
        if (openAnimation != null)
            openAnimation!!.setDuration(250)
        if (closeAnimation != null)
            closeAnimation!!.setDuration(250)
        if (openAlphaAnimation != null)
            openAlphaAnimation!!.setDuration(250)
        if (closeAlphaAnimation != null)
            closeAlphaAnimation!!.setDuration(250)
    }

    private fun updateRegisterButtonState() {
        // Enabled only when all three hold: phone non-empty, code non-empty, checkbox checked. For
        // example, phone "13800000000" with an empty code stays unclickable with the grey
        // background.
        if (!TextUtils.isEmpty((findViewById<View>(R.id.editText_register_user) as EditText).text.toString()) && !TextUtils.isEmpty((findViewById<View>(R.id.editText_register_code) as EditText).text.toString()) && (findViewById<View>(R.id.checkBox_agree) as CheckBox).isChecked) {
            (findViewById<View>(R.id.button_register) as TextView).isClickable = true
            // View.setBackground exists from API 16, so the background only changes on 16 and
            // above.
            if (Build.VERSION.SDK_INT >= 16)
                (findViewById<View>(R.id.button_register) as TextView).background = ResourceUtil.getDrawable2(R.drawable.login_button_clickbg)
        } else {
            (findViewById<View>(R.id.button_register) as TextView).isClickable = false
            if (Build.VERSION.SDK_INT >= 16)
                (findViewById<View>(R.id.button_register) as TextView).background = ResourceUtil.getDrawable2(R.drawable.login_button_unclickbg)
        }
    }

    override fun clickEvent(id: Int) {

    }
    /**
     * 进入隐私政策页
     */
    private fun toPrivacyPolicy() {
        // Opens the privacy policy address from webConfig in BaseWebActivity, passed as a
        // serializable TranBundleData under "extra_bundle".
        val intent = Intent(this, BaseWebActivity::class.java)
        val bundle = Bundle()
        val data = TranBundleData(2, MyApplication.webConfig.userPrivate, ResourceUtil.getString3(this, R.string.app_name))
        bundle.putSerializable("extra_bundle", data as Serializable)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    /**
     * 开始注册
     */
    override fun startRegister() {
        val ed = findViewById<View>(R.id.editText_register_user) as EditText
        val username = ed.text.toString()
        val password = (findViewById<View>(R.id.editText_register_code) as EditText).text.toString()
        when {
            username.length != 11 -> ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_toast_phoneLength))
            !PhoneUtils.isValidPhone(username) -> ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_toast_phoneError))
            else -> {
                showLoadingWithMessage(ResourceUtil.getString3(this, R.string.registering))
                mPresenter?.register(username, password)
            }
        }
    }

    /**
     * 进入用户协议页
     */
    override fun toUserService() {
        // Same navigation as the privacy page, but with webConfig's agreement address.
        val intent = Intent(this, BaseWebActivity::class.java)
        val bundle = Bundle()
        val data = TranBundleData(2, MyApplication.webConfig.agreeMent, ResourceUtil.getString3(this, R.string.app_name))
        bundle.putSerializable("extra_bundle", data as Serializable)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * 获取验证码
     */
    override fun getIdCode() {
        val ed = findViewById<View>(R.id.editText_register_user) as EditText
        val username = ed.text.toString()
        when {
            username.length != 11 -> ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_toast_phoneLength))
            !PhoneUtils.isValidPhone(username) -> ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_toast_phoneError))
            else -> mPresenter?.requestIdCode(username, "mobile")
        }
    }

    /**
     * Shows the success toast, then saves a local "register_event" with today's date in yyyy-MM-dd
     * form and the current time in milliseconds as a string.
     */
    override fun onRegisterSuccess() {
        showMsg(ResourceUtil.getString3(this, R.string.register_success))
        val format = SimpleDateFormat("yyyy-MM-dd")
        val dateStr = DateUtils.nowString(format)
        val uid = MyApplication.userData.login.uid.toInt()
        val time = System.currentTimeMillis().toString() + ""
        GameDb.saveEvent(Event("5", "register_event", uid, dateStr, time, 0, null))

        // Finishes the activity returned by getCurrentPerActivity, then opens RegisterNameActivity
        // with isFromLogin false and closes this screen.
        MyApplication.getCurrentPerActivity().finish()
        val intent = Intent(this, RegisterNameActivity::class.java)
        intent.putExtra("isFromLogin", false)
        startActivity(intent)
        finish()
    }

    /**
     * Starts the countdown on the code button once the code has been sent.
     */
    override fun onGetIdCodeSuccess() {
        val tvCode = findViewById<View>(R.id.textView_register_code) as TextView
        SendCodeCountdown.startCountdown(tvCode, ResourceUtil.getString2(R.string.youngforget_time))
    }

    /**
     * Shows the limit message in a dialog whose only action is the confirm button, which closes
     * it. The cancel label is empty.
     */
    override fun onShowMsgLimitDialog(msgLimit: String?) {
        customDialog = CustomDialog(true, this, ResourceUtil.getString2(R.string.dub_pop_title),
                msgLimit, ResourceUtil.getString2(R.string.text_know),
                "", object : CustomDialog.CustomDialogListener {
            override fun onConfirm() {
                customDialog?.cancel()
            }

            override fun onCancel() {

            }
        })
        customDialog?.show()

    }

    /**
     * The loading dialog is cancelled right before the error dialog appears, so the progress
     * indicator does not stay up behind it.
     */
    override fun showErrorDialog(content: String?) {
        val rDialog = OneButtonDialog(this, ResourceUtil.getString2(R.string.wmod_dialog_title_prompt), content, ResourceUtil.getString2(R.string.text_know), true, true)
        rDialog.setListener(object : OneButtonDialog.ButtonListener {
            override fun chooseBtm() {
                rDialog.dismiss()
            }

            override fun canelEvent() {

            }
        })
        cancelLoadingDialog()
        rDialog.show()
    }

    private fun showLoadingWithMessage(message: String) {
        // If the progress dialog is already showing, or mProgressDialog is null, the comparison
        // with false fails and nothing happens. Repeated submits therefore do not reset the
        // message.
        if (mProgressDialog?.isShowing == false) {
            mProgressDialog?.setMessage(message)
            showLoadingDialog()
        }

    }

    override fun showLoadingDialog() {
        mProgressDialog?.show()
    }

    override fun cancelLoadingDialog() {
        // Cancels only a dialog that is showing; a null helper compares unequal to true and is
        // skipped.
        if (mProgressDialog?.isShowing == true) {
            mProgressDialog?.cancel()
        }
    }

    /**
     * Any message also ends the loading state before the toast appears.
     */
    override fun showMsg(msg: String?) {
        cancelLoadingDialog()
        ToastUtil.showToast(this, msg)
    }

    override fun initPresenter() {
        // The presenter is attached to this view so it can report results through the SignupView
        // methods.
        mPresenter = SignupPresenter()
        mPresenter?.attachView(this)
    }

    /**
     * The hardware back key behaves exactly like the back icon, returning a valid number with
     * KEY_REGISTER_CODE and consuming the event. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent()
            val ed = findViewById<EditText>(R.id.editText_register_user)!!
            val username = ed.text.toString()
            if (PhoneUtils.isValidPhone(username)) {
                intent.putExtra("user", username)
            }
            this@RegisterNewActivity.setResult(KEY_REGISTER_CODE, intent)
            finish()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Each touch-down hides the soft keyboard when a focused view has a window token. The event is
     * then dispatched normally, so the touch still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus != null) {
                if (currentFocus!!.windowToken != null) {
                    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    //设置神策查询所需数据
    fun setSensorClickProperties() {
        // One map is reused for every view: it is cleared, filled with the element content, title
        // and previous-page properties, and attached to a view before the next block.
        val properties: MutableMap<String, String> = HashMap()
        properties.clear()

        properties.put("\$element_content", "快速清除")
        properties.put("\$title", "注册")
        setPrePageProperties(properties)
        SensorsTracker.setViewProps(findViewById<View>(R.id.imageView_register_delete) as ImageView, properties)

        properties.clear()
        properties["\$element_content"] = "获取验证码"
        properties["\$title"] = "注册"
        setPrePageProperties(properties)
        SensorsTracker.setViewProps(findViewById<View>(R.id.textView_register_code) as TextView, properties)

        properties.clear()
        properties["\$element_content"] = "注册"
        properties["\$title"] = "注册"
        setPrePageProperties(properties)
        SensorsTracker.setViewProps(findViewById<View>(R.id.button_register) as TextView, properties)

        properties.clear()
        properties["\$element_content"] = "勾选"
        properties["profile_name"] = "用户协议"
        properties["\$title"] = "注册"
        setPrePageProperties(properties)
        SensorsTracker.setViewProps(findViewById<View>(R.id.checkBox_agree) as CheckBox, properties)

        properties.clear()

        properties["\$element_content"] = "服务协议"
        properties["profile_name"] = "用户协议"
        properties["click_key"] = "url"
        val agreeMent = MyApplication.webConfig.agreeMent
        properties["click_value"] = agreeMent
        properties["\$title"] = "注册"
        setPrePageProperties(properties)
        SensorsTracker.setViewProps(findViewById<View>(R.id.textView_user_agree) as TextView, properties)

        properties.clear()


        properties["\$element_content"] = "防沉迷系统"
        properties["profile_name"] = "用户协议"
        properties["click_key"] = "url"
        // Falls back to an empty string when the youth privacy address is null.
        val agreeMent1 = ProtocolDialogManager.YOUTH_PRIVACY_URL ?: ""
        properties["click_value"] = agreeMent1
        properties["\$title"] = "注册"
        setPrePageProperties(properties)
        SensorsTracker.setViewProps(findViewById<View>(R.id.textView_wallow) as TextView, properties)

        properties.clear()

        properties["\$element_content"] = "隐私政策"
        properties["profile_name"] = "用户协议"
        properties["click_key"] = "url"
        val userPrivate = MyApplication.webConfig.userPrivate
        properties["click_value"] = userPrivate
        properties["\$title"] = "注册"
        setPrePageProperties(properties)
        SensorsTracker.setViewProps(findViewById<View>(R.id.textView_privacy_policy) as TextView, properties)

        properties.clear()
        properties["\$element_content"] = "去登录"
        properties["\$title"] = "注册"
        setPrePageProperties(properties)
        SensorsTracker.setViewProps(findViewById<View>(R.id.textView_login) as TextView, properties)



    }

    /**
     * Creates activityProperties on first use and adds the activity title. Any exception is
     * printed rather than thrown, and the base class builds the returned object.
     */
    override fun getTrackProperties(): JSONObject? {
        if (activityProperties == null) {
            activityProperties = JSONObject()
        }
        try {
            activityProperties.put("\$title", SensorsDataUtils.getActivityTitle(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.getTrackProperties()

    }

    /**
     * Calls getTrackProperties first so the map exists and holds the title, then adds the screen
     * name before the base class reports the screen view.
     */
    override fun activeTrackViewScreen() {
        getTrackProperties()
        try {
            activityProperties.put("\$screen_name", javaClass.canonicalName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.activeTrackViewScreen()
    }

    override fun onResume() {
        super.onResume()
        // Re-reports the screen view only when the screen returns inside the app after its first
        // showing. The first showing is already reported from initView.
        if (!isFromBackToForeward) {
            if (!isFirstToPager) {
                activeTrackViewScreen()
            }
        }
        isFirstToPager = false
    }

    /**
     * Does nothing when the youth privacy address is null or empty; otherwise it opens the address
     * in BaseWebActivity like the other policy pages.
     */
    fun toWallow() {
        if (TextUtils.isEmpty(ProtocolDialogManager.YOUTH_PRIVACY_URL)){
            return
        }
        val intent = Intent(this, BaseWebActivity::class.java)
        val bundle = Bundle()
        val data = TranBundleData(2, ProtocolDialogManager.YOUTH_PRIVACY_URL, ResourceUtil.getString3(this, R.string.app_name))
        bundle.putSerializable("extra_bundle", data as Serializable)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object {
        /**
         * Result code sent back to the caller on back, the back icon and the login link when
         * opened from login.
         */
        const val KEY_REGISTER_CODE = 10020
    }
}
