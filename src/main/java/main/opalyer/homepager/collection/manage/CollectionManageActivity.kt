/*
 * Shows the user's collections in a list and supports a batch edit mode for selecting and deleting
 * them. It also opens the detail screen for a collection and reloads the list whenever a request
 * finishes. ManagePresenter loads, deletes and pins the collections, and it reports back through
 * the ManageView callbacks. ManageAdapter holds both the list and the per-row selection flags, and
 * this screen reads them to build the delete button label and the delete request. The edit-mode
 * toggle, the select-all toggle and a successful delete all keep the toolbar text, the delete bar
 * and the adapter's selection state in step.
 */
package main.opalyer.homepager.collection.manage

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import main.opalyer.R
import main.opalyer.Root.ResourceUtil
import main.opalyer.Root.ToastUtil
import main.opalyer.business.base.BaseBusinessActivity
import main.opalyer.business.base.dialog.TwoButtonDialog
import main.opalyer.homepager.collection.data.CollectionData
import main.opalyer.homepager.collection.data.CollectionsData
import main.opalyer.homepager.collection.detail.CollectionDetailActivity
import main.opalyer.homepager.collection.manage.adapter.ManageAdapter
import main.opalyer.homepager.collection.manage.mvp.ManageView
import main.opalyer.homepager.collection.manage.mvp.ManagePresenter

class CollectionManageActivity : BaseBusinessActivity(), ManageView {
    lateinit var managePresenter: ManagePresenter
    lateinit var progressDialog: ProgressDialog
    lateinit var manageAdapter: ManageAdapter
    var isSelectAll: Boolean = false
    /**
     * Marks the result that comes back from the detail screen, so that onActivityResult knows when
     * to reload the list.
     */
    private val collectDetailRequestCode = 50002
    /**
     * These getters call findViewById on every access and do not cache the view.
     */
    private val rv_collection_manage get() = findViewById<RecyclerView>(R.id.rv_collection_manage)
    private val rightFun get() = findViewById<TextView>(R.id.rightFun)
    private val ll_delete get() = findViewById<View>(R.id.ll_delete)
    private val manager_shadow get() = findViewById<View>(R.id.manager_shadow)
    private val tv_select get() = findViewById<TextView>(R.id.tv_select)
    private val tv_delete get() = findViewById<TextView>(R.id.tv_delete)
    private val title_head_comment_layout get() = findViewById<Toolbar>(R.id.title_head_comment_layout)
    private val org_girl_loading__progressbar get() = findViewById<ProgressBar>(R.id.org_girl_loading__progressbar)
    private val org_girl_loading_layout get() = findViewById<View>(R.id.org_girl_loading_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay)//添加转场 从右向左打开
         val view = layoutInflater.inflate(R.layout.activity_collection_manage, contentLayout)//加载布局
        val rootView = view.findViewById<RelativeLayout>(R.id.ac_collection_manage)
        init()
    }

    /**
     * The presenter is attached and the adapter is built before the first fetch. Its success
     * callback writes into manageAdapter and the views, so both must exist by then.
     */
    override fun init() {
        super.init()
        managePresenter = ManagePresenter()
        managePresenter.attachView(this)
        setupViews()
        managePresenter.getCollectionsData()
    }

    private fun setupViews() {
        setLoadingIndicator()
        initProgressDialog()
        manageAdapter = ManageAdapter()
        manageAdapter.setManageCallBack(object : ManageAdapter.ManageCallBack {
            // The collection goes to the detail screen as a Serializable under the key
            // "Collection". The screen is started for a result so that any return reloads this
            // list.
            override fun openCollections(collectionData: CollectionData) {
                val intent = Intent(this@CollectionManageActivity, CollectionDetailActivity::class.java);
                val bundle = Bundle();
                bundle.putSerializable("Collection", collectionData)

                intent.putExtras(bundle);
                startActivityForResult(intent, collectDetailRequestCode);
            }

            // A single-row delete passes one id. The batch delete uses this same presenter call
            // with a comma-joined string.
            override fun deleteCollection(id: String) {
                managePresenter.deleteCollections(id)
            }

            override fun changeDeleteButtonStatus() {
                updateDeleteButton()
            }

            override fun changeCollectionTopStatus(collectionData: CollectionData) {
                managePresenter.changeCollectionTopStatus(collectionData)
            }

        })

        val manager = LinearLayoutManager(this)
        rv_collection_manage!!.layoutManager = manager
        rv_collection_manage!!.adapter = manageAdapter
        // The cast assumes the default animator is a SimpleItemAnimator. Turning off change
        // animations stops rows from cross-fading on each notifyDataSetChanged.
        val itemAnimator = rv_collection_manage!!.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        setTitle(ResourceUtil.getString2(R.string.my_collection))
        rightFun!!.visibility = View.VISIBLE
        // The foreground property is set only on API 23 (M) and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            rightFun!!.foreground = null
        }

        rightFun!!.setTextColor(ResourceUtil.getColor2(R.color.color_666666))
        rightFun!!.text = ResourceUtil.getString2(R.string.batch)

        toolbar.navigationIcon = ResourceUtil.getDrawable2(R.mipmap.ic_back_grey)

        bindListeners()
    }


    private fun bindListeners() {
        // Flips edit mode. Entering it shows the delete bar and shadow, resets the select label
        // and hides the navigation icon. Leaving it restores the back icon and clears every
        // selection. Both paths then refresh the delete button and redraw all rows so they pick up
        // the new mode.
        rightFun!!.setOnClickListener {
            manageAdapter.isEdit = !manageAdapter.isEdit

            if (manageAdapter.isEdit) {
                rightFun!!.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey3_8C8C8C))

                rightFun!!.text = ResourceUtil.getString2(R.string.cancel)
                ll_delete!!.visibility = View.VISIBLE
                manager_shadow!!.visibility = View.VISIBLE

                tv_select!!.setTextColor(ResourceUtil.getColor2(R.color.color_666666))
                tv_select!!.text = ResourceUtil.getString2(R.string.select_all)

                title_head_comment_layout!!.navigationIcon = null

            } else {
                rightFun!!.setTextColor(ResourceUtil.getColor2(R.color.color_666666))

                rightFun!!.text = ResourceUtil.getString2(R.string.batch)


                ll_delete!!.visibility = View.GONE
                manager_shadow!!.visibility = View.GONE
                title_head_comment_layout!!.navigationIcon = ResourceUtil.getDrawable2(R.mipmap.back_grey)
                manageAdapter.setAllNoSelect()
            }
            updateDeleteButton()
            manageAdapter.notifyDataSetChanged()
        }

        tv_select!!.setOnClickListener {
            // updateDeleteButton runs right after this and may set isSelectAll again based on the
            // actual selection count.
            isSelectAll = !isSelectAll

            if (isSelectAll) {
                tv_select!!.text = ResourceUtil.getString2(R.string.select_all_cancel)
                manageAdapter.setAllSelect()
                manageAdapter.notifyDataSetChanged()
                updateDeleteButton()
            } else {
                tv_select!!.text = ResourceUtil.getString2(R.string.select_all)
                manageAdapter.setAllNoSelect()
                manageAdapter.notifyDataSetChanged()
                updateDeleteButton()
            }
        }

        tv_delete!!.setOnClickListener {
            // Deletion happens only after the user confirms in this two-button dialog.
            val dialog = TwoButtonDialog(this, ResourceUtil.getString2(R.string.dub_pop_title),
                    ResourceUtil.getString2(R.string.collection_delete_confirm), ResourceUtil.getString2(R.string.cancel),
                    ResourceUtil.getString2(R.string.sure), true, true)
            dialog.setListener(object : TwoButtonDialog.ChoiceListener {
                override fun chooseLeft() {
                    dialog.dismiss()
                }

                override fun chooseright() {
                    dialog.dismiss()
                    var deleteCollectionIds = mutableListOf<String>()
                    // selectList is indexed in step with collectionList. For example, flags [true,
                    // false, true] over ids 7, 8, 9 collect "7" and "9", and these are sent as
                    // "7,9".
                    for (i in 0 until manageAdapter.selectList.size) {
                        if (manageAdapter.selectList[i]) {
                            deleteCollectionIds.add(manageAdapter.collectionList[i].id.toString())
                        }
                    }
                    val deleteIds = listToString(deleteCollectionIds)
                    managePresenter.deleteCollections(deleteIds)
                }

                override fun canelEvent() {

                }
            })
            dialog.show()
        }
    }

    /**
     * Keeps the delete button and the select-all label in line with the adapter's current
     * selection count.
     */
    private fun updateDeleteButton() {
        val selectCount = manageAdapter.selectCount
        if (selectCount > 0) {
            tv_delete!!.isClickable = true
            tv_delete!!.text = "${getString(R.string.delete_s)} ${manageAdapter.selectCount} ${getString(R.string.collection_delete_count)}"
            tv_delete!!.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C))
            // This check assumes itemCount is one more than the number of selectable collections.
            // With 5 collections, itemCount is 6, so selecting all 5 switches the label to
            // cancel-all.
            if (selectCount == manageAdapter.itemCount - 1) {
                tv_select!!.text = ResourceUtil.getString2(R.string.select_all_cancel)
                isSelectAll = true
            } else {
                tv_select!!.text = ResourceUtil.getString2(R.string.select_all)
                isSelectAll = false
            }
        } else {
            // With nothing selected, the button stops taking clicks, shows the bare delete text
            // and turns to the muted color.
            tv_delete!!.isClickable = false
            tv_delete!!.text = getString(R.string.delete_s)
            isSelectAll = false
            tv_delete!!.setTextColor(ResourceUtil.getColor2(R.color.color_B0B5C3))
        }
    }

    private fun setLoadingIndicator() {
        org_girl_loading__progressbar!!.indeterminateDrawable = ContextCompat.getDrawable(this, R.drawable.org_girl_loading)
    }

    private fun initProgressDialog(): Unit {
        // The dialog cannot be cancelled by back or by an outside touch, so it stays up until
        // cancelLoadingDialog is called.
        progressDialog = ProgressDialog(this, R.style.App_Progress_dialog_Theme)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setMessage(ResourceUtil.getString2(R.string.web_loading))
        progressDialog.isIndeterminate = false
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
    }

    override fun showLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.show()
        }
    }

    override fun cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel()
        }
    }

    /**
     * The loading layout is hidden on every success. An empty result leaves the adapter's previous
     * list and selection as they were.
     */
    override fun onGetCollectionsSuccess(collectionsData: CollectionsData) {
        org_girl_loading_layout!!.visibility = View.GONE
        if (collectionsData.collections.size > 0) {
            manageAdapter.collectionList.clear()
            manageAdapter.collectionList.addAll(collectionsData.collections)
            // The selection flags are rebuilt after the list is replaced, so their size matches
            // the new collection count.
            manageAdapter.initSelect()
            manageAdapter.notifyDataSetChanged()
            updateDeleteButton()
        }
    }

    /**
     * Leaves edit mode the same way the toolbar toggle does. It then refetches, so deleted items
     * drop out of the list. updateDeleteButton sees zero selected and resets isSelectAll.
     */
    override fun onDeleteSuccess() {
        manageAdapter.isEdit = false
        manageAdapter.setAllNoSelect()
        rightFun!!.setTextColor(ResourceUtil.getColor2(R.color.color_666666))

        rightFun!!.text = ResourceUtil.getString2(R.string.batch)

        ll_delete!!.visibility = View.GONE
        manager_shadow!!.visibility = View.GONE
        title_head_comment_layout!!.navigationIcon = ResourceUtil.getDrawable2(R.mipmap.back_grey)

        updateDeleteButton()
        manageAdapter.notifyDataSetChanged()
        managePresenter.getCollectionsData()
    }

    /**
     * Joins the items with commas and no trailing separator. For example, ["3","5","8"] gives
     * "3,5,8", ["4"] gives "4" and an empty list gives an empty string.
     */
    fun listToString(list: MutableList<String>): String {
        val builder = StringBuilder()
        for (i in 0 until list.size) {
            if (i < list.size - 1) {
                builder.append(list[i] + ",")
            } else {
                builder.append(list[i])
            }
        }

        return builder.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list reloads after any return from the detail screen, whatever the resultCode.
        if (requestCode == collectDetailRequestCode) {
            managePresenter.getCollectionsData()
        }
    }

    /**
     * The presenter's message is shown, and then the list is refetched so the pinned order is
     * reflected.
     */
    override fun onChangeTopStatusSuccess(errorMsg: String?) {
        showMsg(errorMsg)
        managePresenter.getCollectionsData()
    }

    /**
     * On failure only the message is shown. The list is left as it was.
     */
    override fun onChangeTopStatusFail(errorMsg: String?) {
        showMsg(errorMsg)
    }

    override fun showMsg(msg: String?) {
        ToastUtil.showToast(this, msg)
    }
}
