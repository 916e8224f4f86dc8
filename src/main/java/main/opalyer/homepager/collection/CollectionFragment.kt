/*
 * Shows the user's collections together with download, trial, owned-game and welfare sections, all
 * drawn by one CollectionAdapter in a single RecyclerView. The fragment asks CollectionPresenter
 * for data, and the presenter answers through the ICollectionView callbacks (onGet…Success,
 * onShowFreeData and others), which fill the adapter's lists and redraw only the rows each one
 * owns. Clicks come back through the adapter listener and mostly open screens for a result.
 * onActivityResult then maps each request code to a matching reload. page, otherColPage, isBack
 * and the two cached lists are shared between these paths, and the presenter must be attached
 * before any load starts.
 */
package main.opalyer.homepager.collection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import main.opalyer.CustomControl.InnerRecyclerView
import main.opalyer.CustomControl.CustomDialog
import main.opalyer.CustomControl.VpSwipeRefreshLayout
import main.opalyer.MyApplication
import main.opalyer.NetWork.Data.DResult
import main.opalyer.R
import main.opalyer.Root.ResourceUtil
import main.opalyer.Root.ToastUtil
import main.opalyer.business.base.view.BaseV4Fragment
import main.opalyer.business.celdialog.file.CreateFileDialog
import main.opalyer.business.detailspager.DetailRevisionNewPager
import main.opalyer.business.detailspager.detailnewinfo.DetailNewInfoUtils
import main.opalyer.business.downningQueue.DownningQueueActivity
import main.opalyer.business.friendly.friendcol.FriendColActivity
import main.opalyer.business.loginnew.LoginNewActivity
import main.opalyer.homepager.collection.adapter.CollectionAdapter
import main.opalyer.homepager.collection.data.CollectionData
import main.opalyer.homepager.collection.data.CollectionsData
import main.opalyer.homepager.collection.dialog.CollectionDialog
import main.opalyer.homepager.collection.detail.CollectionDetailActivity
import main.opalyer.homepager.collection.manage.CollectionManageActivity
import main.opalyer.homepager.collection.mvp.CollectionPresenter
import main.opalyer.homepager.collection.mvp.ICollectionView
import main.opalyer.homepager.first.nicechioce.model.EditorPageData
import main.opalyer.homepager.first.nicechioce.model.WelfareAd
import main.opalyer.homepager.mygame.browsegame.MyBrowseGamePager
import main.opalyer.homepager.mygame.hadgame.MyHadGamePager
import main.opalyer.homepager.mygame.hadgame.data.HadGameData
import main.opalyer.homepager.mygame.trygame.TryGamePager
import main.opalyer.homepager.mygame.trygame.data.TryGameData
import main.opalyer.protocol.dialog.ProtocolDialog

class CollectionFragment : BaseV4Fragment(), SwipeRefreshLayout.OnRefreshListener, ICollectionView {

    /**
     * Once true, onGetCollectionsSuccess redraws the whole adapter instead of only the collection
     * rows from position 5. refreshData and returns from other screens set it, and nothing in this
     * class sets it back to false.
     */
    private var isBack = false
    /**
     * Page passed to getHadGameData. It is never changed here, so it stays 1.
     */
    private var page = 1
    /**
     * 1-based page of the other-collections list. It is reset to 1 before every fresh load and
     * raised by one after each non-empty page in onGetOtherCollectionsSuccess.
     */
    private var otherColPage = 1
    private lateinit var collectionPresenter: CollectionPresenter
    private lateinit var customDialog: CustomDialog
    /**
     * Created in initView(), so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collectionAdapter: CollectionAdapter
    /**
     * These request codes tell onActivityResult which screen returned. The codes 39, 100, 1112 and
     * DetailNewInfoUtils.gravityCenter are also handled there.
     */
    private val TOMANAGE: Int = 40001
    private val TOCOLLECTDETAIL: Int = 40002
    private val TOGAMEDETAIL: Int = 40003
    private val TOHADGAME: Int = 40004
    /**
     * Copy of the user's own collections from the last non-empty load. onSelectModeChanged refills
     * the adapter from it without a network call, and its size goes to CreateFileDialog.
     */
    var myCollectionList: MutableList<CollectionData> = ArrayList()
    /**
     * Gathers other collections across pages, cleared when page 1 arrives.
     */
    var mySelectionList: MutableList<CollectionData> = ArrayList()

    /**
     * The presenter is created and attached here, so this must run before initData touches
     * collectionPresenter.
     */
    override fun initView(inflater: LayoutInflater) {
        contentView = inflater.inflate(R.layout.fragment_collection, null)
        initPresenter()
    }

    // The page loads in onViewCreated (initData), not lazily.
    override fun lazyLoad() {
    }

    /**
     * Binds views and the adapter first, then loads everything, including the download count.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData(true)
    }

    private fun initView() {
        initLoadingPd()
        contentView.findViewById<TextView>(R.id.title_head_comment_title)!!.text = ResourceUtil.getString2(R.string.firstpagetitle_fine)
        collectionAdapter = CollectionAdapter()
        collectionAdapter.setListener(object : CollectionAdapter.CollectionAdapterListener {
            override fun onGameClick(gameIndex: Int, gName: String, source: String) {
                // A gameIndex of 0 opens nothing. The index travels as a String extra, and the
                // TOGAMEDETAIL result reloads the list of the current mode.
                if (gameIndex != 0) {
                    val intent = Intent(context, DetailRevisionNewPager::class.java)
                    val bundle = Bundle()
                    bundle.putString("gindex", "" + gameIndex)
                    bundle.putString("gName", gName)
                    bundle.putString("source", source)
                    intent.putExtras(bundle)
                    this@CollectionFragment.startActivityForResult(intent, TOGAMEDETAIL)
                }
            }

            override fun onManageClick() {
                // Logged-out users get the login screen under gravityCenter, whose result reruns
                // initData(true).
                if (MyApplication.userData.login.isLogin) {
                    val intent = Intent(context, CollectionManageActivity::class.java)
                    this@CollectionFragment.startActivityForResult(intent, TOMANAGE)
                } else {
                    val intent = Intent(context, LoginNewActivity::class.java)
                    this@CollectionFragment.startActivityForResult(intent, DetailNewInfoUtils.gravityCenter)
                }
            }

            override fun onBrowseClick() {
                val intent = Intent(context, MyBrowseGamePager::class.java)
                startActivity(intent)
            }

            override fun onTryClick() {
                val intent = Intent(context, TryGamePager::class.java)
                startActivity(intent)
            }

            override fun onHadGameClick() {
                val intent = Intent(context, MyHadGamePager::class.java)
                this@CollectionFragment.startActivityForResult(intent, TOHADGAME)
            }

            override fun onDownloadClick() {

                // Without storage permission an explanation dialog comes first. Agreeing either
                // opens the app settings or shows the system prompt, depending on the splash flag.
                if (!PermissionUtils.isGranted("STORAGE")) {
                    val protocolDialog = ProtocolDialog(context, ResourceUtil.getString2(R.string.storage_title), ResourceUtil.getString2(R.string.storage_explain)
                            , ResourceUtil.getString2(R.string.cancel), ResourceUtil.getString2(R.string.agree_info), true, true)
                    protocolDialog.setListener(object : ProtocolDialog.ProtocolDialogListener {
                        override fun chooseLeft() {
                            protocolDialog.dismiss()
                        }

                        override fun chooseright() {
                            protocolDialog.dismiss()
                            // The splash flag is set below once a denial is permanent. Android
                            // then stops showing the prompt, so the only way left is the settings
                            // screen.
                            if (main.opalyer.splash.PermissionUtils.granted) {
                                PermissionUtils.launchAppDetailsSettings()
                            } else {
                                PermissionUtils.permission("STORAGE")
                                        .callback(object : PermissionUtils.FullCallback {
                                            override fun onGranted(granted: List<String>) {
                                                LogUtils.e(granted)
                                                val intent = Intent(context, DownningQueueActivity::class.java)
                                                // Request code 100 makes onActivityResult refresh
                                                // the download count on return.
                                                startActivityForResult(intent, 100)
                                            }

                                            override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                                                LogUtils.e(deniedForever, denied)
                                                // A permanent denial sets the flag, so the next
                                                // "agree" opens settings.
                                                if (deniedForever.isNotEmpty()) {
                                                    main.opalyer.splash.PermissionUtils.granted = true
                                                }
                                            }
                                        }).request()
                            }
                        }

                        override fun canelEvent() {
                        }
                    })
                    protocolDialog.show()
                } else {
                    val intent = Intent(context, DownningQueueActivity::class.java)
                    startActivityForResult(intent, 100)
                }
            }

            override fun onItemClick(collectionData: CollectionData, isOwn: Boolean) {
                if (MyApplication.userData.login.isLogin) {
                    // Own collections open the detail screen and pass the current select mode.
                    // Others open the friend collection screen with favFrom 1 and the owner's uid,
                    // and code 1112 reloads other collections from page 1 on return.
                    if (isOwn) {
                        val intent = Intent(context, CollectionDetailActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("Collection", collectionData)
                        bundle.putBoolean("isMySelect",collectionAdapter.isSelectModel())
                        intent.putExtras(bundle)
                        this@CollectionFragment.startActivityForResult(intent, TOCOLLECTDETAIL)
                    }else{
                        val intent = Intent(activity, FriendColActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("Collection", collectionData)
                        intent.putExtra("favFrom", 1)
                        intent.putExtra("f_uid", collectionData.userId.toString())
                        intent.putExtras(bundle)
                        this@CollectionFragment.startActivityForResult(intent, 1112)
                    }

                } else {
                    val intent = Intent(context, LoginNewActivity::class.java)
                    this@CollectionFragment.startActivityForResult(intent, DetailNewInfoUtils.gravityCenter)
                }
            }

            override fun onItemLongClick(collectionData: CollectionData, isEdit:Boolean) {
                // isEdit marks an own collection, which gets the pin/delete dialog. Otherwise a
                // confirm dialog offers to remove the favourited collection.
                if(isEdit){
                    // No dialog is shown for a pinned collection that is the only one in the list.
                    // For example, size 1 with topStatus 1 returns here, while size 2 goes on.
                    if(collectionAdapter.collectionList.size <= 1 && collectionData.topStatus == 1){
                        return
                    }
                    // Arguments: whether this item is pinned, whether more than one collection
                    // exists, and whether the item has showTop set to 1.
                    val collectionDialog = CollectionDialog(context, collectionData.topStatus == 1,collectionAdapter.collectionList.size>1,collectionData.showTop==1)
                    collectionDialog.setDialogCallBack(object :CollectionDialog.DialogCallBack{
                        override fun collectionTop() {
                            collectionPresenter.changeCollectionTopStatus(collectionData)
                        }

                        override fun collectionDelete() {
                            collectionPresenter.deleteCollections(collectionData.collectionId.toString())
                        }
                    })
                }else {
                    // Stored in the field so onConfirm can dismiss it. The field is lateinit, so
                    // it only holds a value after such a long click.
                    customDialog = CustomDialog(false, context as Activity, ResourceUtil.getString2(R.string.dub_pop_title), ResourceUtil.getString2(R.string.delete_collect_ask),
                            ResourceUtil.getString2(R.string.dub_sure), ResourceUtil.getString2(R.string.thinkagain),
                            object : CustomDialog.CustomDialogListener {
                                override fun onConfirm() {
                                    customDialog.dismiss()
                                    // The status "0" is sent for this collection id. The presenter
                                    // then reports back through onDeleteOtherFavSuccess or
                                    // onDeleteSuccess, each of which reloads a list.
                                    collectionPresenter.changeFavColStatus(collectionData.collectionId.toString(), "0")
                                }

                                override fun onCancel() {
                                }
                            })
                }
            }

            override fun onCreateClick() {
                // Both branches give the list size, so an empty list passes 0 and five collections
                // pass 5.
                val collectionCount = if (myCollectionList.size == 0) 0 else myCollectionList.size
                if (MyApplication.userData.login.isLogin) {
                    val createDialog = CreateFileDialog(context,1,"","",false,collectionCount)
                    createDialog.setCallback(object : CreateFileDialog.CreateFileListener {
                        override fun onCreated(result: DResult<Any>?,name: String?,description: String?) {
                            // Only a successful creation reloads the own collections. A null or
                            // failed result leaves the list as it is.
                            if(result!=null && result.isSuccess){
                                getCollectionsData()
                            }
                        }
                    })
                    createDialog.show()
                } else {
                    val intent = Intent(context, LoginNewActivity::class.java)
                    this@CollectionFragment.startActivityForResult(intent, DetailNewInfoUtils.gravityCenter)
                }
            }

            override fun onSelectModeChanged(selectMode:Boolean) {
                // Choosing the mode that is already active does nothing, so repeated taps don't
                // reload.
                if(collectionAdapter.isSelectModel() == selectMode){
                    return
                }
                // The list is emptied and redrawn before the mode flips, so rows of the old mode
                // are never drawn under the new one.
                collectionAdapter.collectionList.clear()
                collectionAdapter.notifyDataSetChanged()
                collectionAdapter.setSelectModel(selectMode)
                // Select mode refills at once from the cache. The other mode reloads page 1 in the
                // background, and the list stays empty until onGetOtherCollectionsSuccess.
                if(selectMode){
                    collectionAdapter.collectionList.clear()
                    collectionAdapter.collectionList.addAll(myCollectionList)
                }else{
                    otherColPage = 1
                    getOtherCollectionsData()
                }
                collectionAdapter.notifyDataSetChanged()
            }

            override fun onRefreshClick() {
                // otherColPage is not reset here, so after a loaded page this fetches the next
                // page and appends it.
                getOtherCollectionsData()
            }


        })
        val manager = LinearLayoutManager(context)
        contentView.findViewById<InnerRecyclerView>(R.id.rv_collection)!!.layoutManager = manager
        contentView.findViewById<InnerRecyclerView>(R.id.rv_collection)!!.adapter = collectionAdapter
        (contentView.findViewById<InnerRecyclerView>(R.id.rv_collection)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // A pull gesture calls onRefresh.
        contentView.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection)!!.setOnRefreshListener(this)
        contentView.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection)!!.setColorSchemeResources(R.color.orange_1, R.color.orange_2,
                R.color.orange_3)

    }

    private fun initPresenter() {
        collectionPresenter = CollectionPresenter()
        collectionPresenter.attachView(this)
    }

    override fun getData() {

    }

    /**
     * isRefreshDown decides whether the download count is fetched; a swipe passes false. Each
     * request answers through its own callback. The view is forced into select mode and row 4 is
     * redrawn, because getCollectionsData fills the own-collection list.
     */
    private fun initData(isRefreshDown: Boolean) {
        if (isRefreshDown) collectionPresenter.getDownFinsh()
        collectionPresenter.getTryGameData()
        collectionPresenter.getHadGameData(page)
        collectionAdapter.setSelectModel(true)
        collectionAdapter.notifyItemChanged(4)
        getCollectionsData()
    }

    /**
     * 获取我的收藏
     */
    private fun getCollectionsData() {
        collectionPresenter.getCollectionsData()
    }

    /**
     * 获取其他收藏
     */
    private fun getOtherCollectionsData() {
        collectionPresenter.getOtherCollectionsData(otherColPage)
    }

    /**
     * Entry point for outside callers. isBack makes the reloaded collections redraw the whole
     * list. Any exception is printed and swallowed, so a failure leaves the screen unchanged.
     */
    fun refreshData() {
        try {
            if (collectionPresenter == null) initPresenter()
            isBack = true
            initData(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same load as on creation but without the download count, which is kept as is.
     */
    override fun onRefresh() {
        initData(false)
    }

    override fun onGetTryDataSuccess(myTryGameData: TryGameData) {
        // An empty or null trial list is cleared without a redraw. A non-empty one also gets a
        // blank WelfareAd, and rows 1 and 2 are redrawn. In both cases the welfare ad is requested
        // afterwards and arrives in onShowFreeData.
        if (myTryGameData.tryGames == null || myTryGameData.tryGames.size <= 0) {
            collectionAdapter.tryGames.clear()
        } else {
            collectionAdapter.tryGames.clear()
            collectionAdapter.tryGames.addAll(myTryGameData.tryGames)
            collectionAdapter.setWelfareAd(WelfareAd())
            collectionAdapter.notifyItemChanged(1)
            collectionAdapter.notifyItemChanged(2)
        }
        collectionPresenter.getWelfareAd()
    }

    override fun onGetHadDataSuccess(myHadGameData: HadGameData) {
        // Row 3 holds the owned games and is redrawn whether the list is empty or filled.
        if (myHadGameData.gameList == null || myHadGameData.gameList.size <= 0) {
            collectionAdapter.hadGames.clear()
            collectionAdapter.notifyItemChanged(3)
        } else {
            collectionAdapter.hadGames.clear()
            collectionAdapter.hadGames.addAll(myHadGameData.gameList)
            collectionAdapter.notifyItemChanged(3)
        }
    }

    override fun onGetCollectionsSuccess(collectionsData: CollectionsData) {
        // An empty result leaves both the adapter and the cache untouched. Otherwise both are
        // replaced. With isBack false only the collection rows are redrawn; three collections
        // update positions 5 to 7.
        if (collectionsData.collections.size > 0) {
            collectionAdapter.collectionList.clear()
            collectionAdapter.collectionList.addAll(collectionsData.collections)
            myCollectionList.clear()
            myCollectionList.addAll(collectionsData.collections)
            if (isBack) {
                collectionAdapter.notifyDataSetChanged()
            } else {
                collectionAdapter.notifyItemRangeChanged(5, collectionsData.collections.size)
            }
        }
    }

    override fun onGetOtherCollectionsSuccess(collectionsData: CollectionsData) {
        // Pages hold ten items, as the ceil(total / 10.0) check implies. Page 1 clears old rows
        // and the end flag before appending.
        if (collectionsData.collections != null && collectionsData.collections.size > 0) {
            if(otherColPage==1){
                collectionAdapter.setLoadEnd(false)
                collectionAdapter.collectionList.clear()
                mySelectionList.clear()
            }
            collectionAdapter.collectionList.addAll(collectionsData.collections)
            mySelectionList.addAll(collectionsData.collections)
            // For example, total 23 gives 3 pages. Pages 1 and 2 append, and when page 3 arrives,
            // 3 >= 3 sets load end. The page counter is raised after the check.
            if (otherColPage >= Math.ceil(collectionsData.total / 10.0)) {
                collectionAdapter.setLoadEnd(true)
            }
            otherColPage++
            collectionAdapter.notifyDataSetChanged()
        }else {
            // An empty page 1 clears the list and marks the end. An empty later page only redraws,
            // and the counter is not raised.
            if(otherColPage == 1){
                collectionAdapter.setLoadEnd(true)
                collectionAdapter.collectionList.clear()
            }
            collectionAdapter.notifyDataSetChanged()
        }
    }

    override fun onShowFreeData(tempFirstData: EditorPageData) {
        // Only a welfare ad with at least one game is used.
        if (tempFirstData.welfareAd != null && tempFirstData.welfareAd.gameList != null
                && tempFirstData.welfareAd.gameList.size > 0) {
            // With no trial games the ad replaces the blank and rows 1 and 2 are redrawn.
            // Otherwise the ad is merged through updateWelfareAd and only row 1 is redrawn.
            if (collectionAdapter.tryGames == null || collectionAdapter.tryGames.size == 0) {
                collectionAdapter.setWelfareAd(tempFirstData.welfareAd)
                collectionAdapter.notifyItemChanged(1)
                collectionAdapter.notifyItemChanged(2)
            } else {
                collectionAdapter.updateWelfareAd(tempFirstData.welfareAd)
                collectionAdapter.notifyItemChanged(1)
            }
        }
    }

    override fun showMsg(msg: String?) {
        ToastUtil.showToast(context, msg)
    }

    private fun initLoadingPd() {
        contentView.findViewById<ProgressBar>(R.id.org_girl_loading__progressbar)!!.indeterminateDrawable = resources.getDrawable(R.drawable.org_girl_loading)
    }

    override fun showLoadingDialog() {
        contentView.findViewById<View>(R.id.loading_collection)!!.visibility = View.VISIBLE
    }

    override fun cancelLoadingDialog() {
        // Hides the loading overlay and also ends any swipe refresh. The spinner stops and swiping
        // stays enabled, and the null check covers a layout without the swipe view.
        contentView.findViewById<View>(R.id.loading_collection)!!.visibility = View.GONE
        if (contentView.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection) != null) {
            contentView.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection)!!.isEnabled = true
            contentView.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection)!!.isRefreshing = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released when the fragment is destroyed.
        collectionAdapter.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is never checked, so any return triggers the matching reload.
        if (requestCode == 39) {
            collectionPresenter.getTryGameData()

        } else if (requestCode == TOMANAGE || requestCode == TOCOLLECTDETAIL || requestCode == TOGAMEDETAIL) {
            isBack = true
            if(collectionAdapter.isSelectModel()){
                getCollectionsData()
            }else{
                otherColPage = 1
                getOtherCollectionsData()
            }
            collectionPresenter.getDownFinsh()
        } else if (requestCode == 100) {//下载回来
            collectionPresenter.getDownFinsh()
        } else if (requestCode == DetailNewInfoUtils.gravityCenter) {
            isBack = true
            initData(true)
        }else if(requestCode == 1112){
            otherColPage = 1
            getOtherCollectionsData()
        }else if(requestCode == TOHADGAME){
            collectionPresenter.getHadGameData(page)
        }
    }


    override fun onGetDownFinishSuccess(count: Int) {
        // Row 0 shows the number of finished downloads.
        collectionAdapter.downFinishCount = count
        collectionAdapter.notifyItemChanged(0)
    }

    /**
     * A failed pin shows the message and reloads the own list from the server. A successful pin
     * only shows the message.
     */
    override fun onChangeTopStatusFail(msg: String?) {
        showMsg(msg)
        getCollectionsData()
    }

    override fun onChangeTopStatusSuccess(msg: String?) {
        showMsg(msg)
    }

    /**
     * Reloads the own collections after a favourite is removed.
     */
    override fun onDeleteOtherFavSuccess() {
        getCollectionsData()
    }

    /**
     * Reloads other collections from page 1 after a delete.
     */
    override fun onDeleteSuccess() {
        otherColPage = 1
        getOtherCollectionsData()
    }

}
