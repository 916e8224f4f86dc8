/*
 * Hosts one full-screen page per activity instance. The integer "type" extra picks a
 * RelativeLayout page class, which is built, placed into the page_container LinearLayout and kept
 * in currentPage. Later lifecycle callbacks, activity results and the back key reach that page
 * only through instanceof checks on currentPage. ActivityStack.activities is a shared static list:
 * onCreate appends this activity, onDestroy removes it, and several paths finish and remove its
 * last entry directly. Picking a photo (request 1 or 2) leads to cutImage, whose crop result
 * (request 3) goes to an ALogin page.
 */
package main.alone;

import main.opalyer.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.List;

import main.alone.chanelfragment.AloneChanelAllOfFine;
import main.alone.game.classify.AloneGameClassify;
import main.badge.mYHuiZhangPage;
import main.box.base.BaseActivity;
import main.box.data.AppState;
import main.box.data.DGameComment;
import main.box.data.DRemberValue;
import main.box.data.PageChecker;
import main.box.logical.LheadView;
import main.box.root.GameLocalInfor;
import main.box.root.ContextManager;
import main.box.root.AppInforRead;
import main.box.root.init.AppInitializer;
import main.tools.ActivityStack;
import main.honor.BadgePage;
import main.noviceGuide.NewbiePage;
import main.noviceGuide.NoviceRecommended;
import main.poplayout.GameOverDialog;
import main.poplayout.AProgressDialog;
import main.opalyer.Data.Login.data.UserInfoData;

/**
 * Every dispatch below tests currentPage with instanceof, so a page class that a callback does not
 * check receives nothing from that callback.
 */
public class MainAlone extends BaseActivity {

	// 当前页面
	private RelativeLayout currentPage;

	private boolean isRegister;

	/**
	 * If AppState.instance is null the process kills itself before super.onCreate runs. Exceptions
	 * from super.onCreate or AppInitializer.start are only printed, and setup continues.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			if (AppState.instance == null) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			super.onCreate(savedInstanceState);
			AppInitializer.getInstance().start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registering before showPage matters: on the type 0 finishTopOnly path, the last entry of
		// ActivityStack.activities is this activity, so that path finishes the activity that was
		// just created.
		ActivityStack.activities.add(this);
		ContextManager.getInstance().init(this);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Android requires requestWindowFeature before setContentView, and showPage needs the
		// inflated layout to find page_container.
		setContentView(R.layout.alone_layout);
		// A type 28 page later overrides this base status bar colour with its own.
		setStatusBarColor(getResources().getColor(R.color.color_base));
		// Replaces the default transition with the fade-in and fade-out animations for this
		// activity's entry.
		overridePendingTransition(R.anim.alpha_add, R.anim.alpha_remove);
		showPage();
	}

	@Override
	protected void onDestroy() {
		// Keeps ActivityStack.activities in step with live activities, so later "last entry"
		// lookups do not point at a destroyed one.
		ActivityStack.activities.remove(this);
		super.onDestroy();
	}

	/**
	 * Runs when the user comes back from another activity. Each page type has its own refresh
	 * call. Only the ADetailGindex one is wrapped in try/catch, so an exception there is printed
	 * and does not stop the restart.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (currentPage instanceof AFavorites) {
			((AFavorites) currentPage).ReLoad();
		}
		if (currentPage instanceof ADetailGindex) {
			try {
				((ADetailGindex) currentPage).refreshCommentsCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (currentPage instanceof AGameDetailTabStar) {
			((AGameDetailTabStar) currentPage).Init();
		}
		if (currentPage instanceof AFreeScore) {
			((AFreeScore) currentPage).Init();
		}
	}

	/**
	 * Builds exactly one page, or none. With no extras, or with a type that has no branch (2, 5,
	 * 12, 13, 15, 16, 22, 29, 31, 46 and any other value), the container stays empty and
	 * currentPage stays null. Bundle.getInt returns 0 for a missing key, so extras without "type"
	 * open the game detail page.
	 */
	private void showPage() {
		// 区分进入的页面类型
		Bundle b = getIntent().getExtras();

		// The container is emptied and currentPage cleared first, so a page from an earlier call
		// can never remain or keep receiving callbacks.
		LinearLayout mainContainer = (LinearLayout) findViewById(R.id.page_container);
		mainContainer.removeAllViews();
		currentPage = null;
		// Full-size params shared by most branches: fill the container, aligned to its top and
		// centred horizontally.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		if (b != null) {
			if (b.getInt("type") == 0) {// 游戏详情介绍页面
				// Here the last entry is this activity itself, added in onCreate. It is finished
				// and removed without building any page.
				if (ActivityStack.finishTopOnly) {// 关闭上面一页,不显示新一页
					ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
					ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
				} else {
					// Most branches follow the same order: construct, build the layout, add to the
					// container, then load. The load step runs after the page is attached.
					currentPage = new ADetailGindex(this);
					// gindex defaults to 0 and isfree to false when the caller leaves them out.
					int gindex = b.getInt("gindex");
					boolean isFree = b.getBoolean("isfree", false);
					((ADetailGindex) currentPage).SetMakeLayout(getLayoutInflater(), this, gindex, isFree);
					mainContainer.addView(currentPage, params);
					((ADetailGindex) currentPage).Init();
				}
			} else if (b.getInt("type") == 1) {// 注册页面
				// Types 1, 7 and 47 all build an ALogin page. Only type 1 also sets isRegister.
				isRegister = true;
				currentPage = new ALogin(this);
				((ALogin) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((ALogin) currentPage).Init();
			} else if (b.getInt("type") == 2) {
			} else if (b.getInt("type") == 3) {
				currentPage = new AShop(this);
				((AShop) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AShop) currentPage).Init();
			} else if (b.getInt("type") == 4) {// 游戏等级礼包列表页面
				currentPage = new AGameOption(this);
				((AGameOption) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AGameOption) currentPage).Init();
			} else if (b.getInt("type") == 5) {
			} else if (b.getInt("type") == 6) {
				currentPage = new AOpinion(this);
				((AOpinion) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AOpinion) currentPage).Init();
			} else if (b.getInt("type") == 7) {
				currentPage = new ALogin(this);
				((ALogin) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((ALogin) currentPage).Init();
			} else if (b.getInt("type") == 8) {
				currentPage = new AFavorites(this);
				((AFavorites) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AFavorites) currentPage).Init();
			} else if (b.getInt("type") == 9) {
				currentPage = new AGameSearch(this);
				((AGameSearch) currentPage).initLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AGameSearch) currentPage).initSearch();
			} else if (b.getInt("type") == 10) {
				currentPage = new AGameResult(this);
				((AGameResult) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AGameResult) currentPage).Init();
			} else if (b.getInt("type") == 11) {
				// The "gindex" extra is passed to AGameNew as its game index.
				int type = b.getInt("gindex");
				currentPage = new AGameNew(this);
				((AGameNew) currentPage).SetMakeLayout(getLayoutInflater(), this, type);
				mainContainer.addView(currentPage, params);
				((AGameNew) currentPage).Init();
			} else if (b.getInt("type") == 12) {

			} else if (b.getInt("type") == 14) {
				// Both the game index and the game name come from extras. A missing gname reaches
				// the page as null, since no default is given here.
				currentPage = new ASendScore(this);
				int gindex = b.getInt("gindex");
				String gname = b.getString("gname");
				((ASendScore) currentPage).SetMakeLayout(getLayoutInflater(), this, gindex, gname);
				mainContainer.addView(currentPage, params);
				((ASendScore) currentPage).Init();
			} else if (b.getInt("type") == 15 || b.getInt("type") == 16) {
			} else if (b.getInt("type") == 17) {
				currentPage = new AQuestions(this);
				((AQuestions) currentPage).setMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AQuestions) currentPage).Init();
			} else if (b.getInt("type") == 18) {
				currentPage = new AComment(this);
				int gindex = b.getInt("gindex");
				// username falls back to an empty string, unlike gname above.
				String username = b.getString("username", "");
				((AComment) currentPage).setMakeLayout(getLayoutInflater(), this, gindex, username);
				mainContainer.addView(currentPage, params);
				((AComment) currentPage).init();
			} else if (b.getInt("type") == 19) {
				// 支付界面
				currentPage = new AOrderPlatChoice(this);
				// A missing goods_id is null and a missing good_num is 0.
				String goodsId = b.getString("goods_id");
				int goodNum = b.getInt("good_num");
				((AOrderPlatChoice) currentPage).SetMakeLayout(getLayoutInflater(), this, goodsId, goodNum);
				mainContainer.addView(currentPage, params);
				((AOrderPlatChoice) currentPage).init();
			} else if (b.getInt("type") == 20) {
				currentPage = new ADownTaskList(this);
				((ADownTaskList) currentPage).setMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((ADownTaskList) currentPage).init();
			} else if (b.getInt("type") == 21) {
				// 游戏详情介绍页面
				currentPage = new AGameDetailTabStar(this);
				int gindex = b.getInt("gindex");
				((AGameDetailTabStar) currentPage).SetMakeLayout(getLayoutInflater(), this, gindex);
				mainContainer.addView(currentPage, params);
				((AGameDetailTabStar) currentPage).Init();
			} else if (b.getInt("type") == 22) {

			} else if (b.getInt("type") == 23) {
				// 反馈界面
				currentPage = new AselfAbout(this);
				((AselfAbout) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AselfAbout) currentPage).Init();
			} else if (b.getInt("type") == 24) {
				// 充值
				currentPage = new AJoinUs(this);
				((AJoinUs) currentPage).setMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AJoinUs) currentPage).init();
			} else if (b.getInt("type") == 25) {
				// 分类页面
				currentPage = new AChannelType(this);
				// AChannelType takes its inflater and ids in init and loads in refresh, a
				// different pair of method names for the same build-then-load order.
				String tid = b.getString("tid");
				String tname = b.getString("tname");
				((AChannelType) currentPage).init(getLayoutInflater(), this, tid, tname);
				mainContainer.addView(currentPage, params);
				((AChannelType) currentPage).refresh();
			} else if (b.getInt("type") == 26) {
				// 更多页面
				currentPage = new AMoreGame(this);
				String typeName = b.getString("typeName");
				boolean topNew = b.getBoolean("first", false);
				boolean hot = b.getBoolean("hot", false);
				boolean push = b.getBoolean("push", false);
				// listPush is read from the Intent itself as a raw serializable List rather than
				// from the bundle. It may be null when the caller did not supply it.
				List listPush = (List) getIntent().getSerializableExtra("listPush");
				// tagid defaults to an empty string, while typeName has no default.
				String tagId = b.getString("tagid", "");

				((AMoreGame) currentPage).initView(getLayoutInflater(), this, typeName, topNew, hot, tagId, push,
						listPush);
				mainContainer.addView(currentPage, params);
				((AMoreGame) currentPage).bindViews();
			} else if (b.getInt("type") == 27) {
				// 分类列表
				currentPage = new AloneChanelAllOfFine(this);
				String tid = b.getString("tid");
				String tname = b.getString("tname");
				((AloneChanelAllOfFine) currentPage).initChannel(getLayoutInflater(), this, tid, tname);
				mainContainer.addView(currentPage, params);
				((AloneChanelAllOfFine) currentPage).initViews();
			} else if (b.getInt("type") == 28) {
				// 用户资料页面
				setStatusBarColor(getResources().getColor(R.color.b26_detail_special_flower_forth));
				currentPage = new AFriendly(this);
				// uid falls back to 0. Type 44 also builds AFriendly, but it takes uid and name
				// from a UserInfoData extra instead.
				int uid = b.getInt("uid", 0);
				String gameName = b.getString("gname", "");
				((AFriendly) currentPage).init(getLayoutInflater(), this, uid, gameName);
				mainContainer.addView(currentPage, params);
				((AFriendly) currentPage).refresh();
			} else if (b.getInt("type") == 30) {
				// 二级页面分类列表
				currentPage = new AloneGameClassify(this);
				// Both values default to empty strings, so AloneGameClassify never receives null
				// from a missing key.
				String tid = b.getString("tid", "");
				String childrenName = b.getString("childrenName", "");
				((AloneGameClassify) currentPage).setup(getLayoutInflater(), this, tid, childrenName);
				mainContainer.addView(currentPage, params);
				((AloneGameClassify) currentPage).initialize();
			} else if (b.getInt("type") == 31) {
			} else if (b.getInt("type") == 32) {
				// 支付界面
				currentPage = new AYiBaoGoOrder(this);
				// good_inf and order_type both default to empty strings.
				String goodinf = b.getString("good_inf", "");
				String ordertype = b.getString("order_type", "");
				((AYiBaoGoOrder) currentPage).setMakeLayout(getLayoutInflater(), this, goodinf, ordertype);
				mainContainer.addView(currentPage, params);
				((AYiBaoGoOrder) currentPage).init();
			} else if (b.getInt("type") == 33) {
				// 皮肤中心
				currentPage = new AFreeScore(this);
				((AFreeScore) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AFreeScore) currentPage).Init();
			} else if (b.getInt("type") == 34) {
				// 游戏更多排行列表
				currentPage = new AMoreRelatedGame(this);
				// gindex defaults to 0. Loading runs through loadData after the page is attached.
				int gindex = b.getInt("gindex");
				((AMoreRelatedGame) currentPage).init(getLayoutInflater(), this, gindex);
				mainContainer.addView(currentPage, params);
				((AMoreRelatedGame) currentPage).loadData();
			} else if (b.getInt("type") == 35) {
				// 个人中心页面
				currentPage = new AGameType(this);
				((AGameType) currentPage).SetMakeLayout(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AGameType) currentPage).Init();
			} else if (b.getInt("type") == 36) {
				// 经典游戏
				currentPage = new AClassicalGame(this);
				((AClassicalGame) currentPage).init(getLayoutInflater(), this);
				mainContainer.addView(currentPage, params);
				((AClassicalGame) currentPage).loadLevels();
			} else if (b.getInt("type") == 37) {
				// 徽章页面
				currentPage = new mYHuiZhangPage(this);

				// From here on, most pages are added to the container before their layout is
				// built, the reverse of the earlier branches.
				mainContainer.addView(currentPage, params);
				((mYHuiZhangPage) currentPage).init(getLayoutInflater(), this);
				((mYHuiZhangPage) currentPage).show();
			} else if (b.getInt("type") == 38) {
				// 徽章页面
				currentPage = new BadgePage(this);
				mainContainer.addView(currentPage, params);
				((BadgePage) currentPage).init(getLayoutInflater(), this);
				((BadgePage) currentPage).show();
			} else if (b.getInt("type") == 39) {
				// 新用户入门推荐

				currentPage = new NoviceRecommended(this);
				// NoviceRecommended is also re-synced through syncFavorites on every onResume.
				mainContainer.addView(currentPage, params);
				((NoviceRecommended) currentPage).attachView(getLayoutInflater(), this);
				((NoviceRecommended) currentPage).loadData();
			} else if (b.getInt("type") == 40) {
				// 新人专区
				currentPage = new NewbiePage(this);
				mainContainer.addView(currentPage, params);
				((NewbiePage) currentPage).init(getLayoutInflater(), this);
				((NewbiePage) currentPage).show();
			} else if (b.getInt("type") == 41) {
				// "推荐" - 我的推荐
				currentPage = new ASelfNewReComm(this);
				mainContainer.addView(currentPage, params);
				((ASelfNewReComm) currentPage).setup(getLayoutInflater(), this);
				((ASelfNewReComm) currentPage).reload();
			} else if (b.getInt("type") == 42) {
				// "关注"页面
				currentPage = new ASelfNewFocus(this);
				mainContainer.addView(currentPage, params);
				((ASelfNewFocus) currentPage).setup(getLayoutInflater(), this);
				((ASelfNewFocus) currentPage).reload();
			} else if (b.getInt("type") == 43) {
				// 所有消息
				currentPage = new AAllMsg(this);
				// This addView has no params, so the page gets the container's default layout
				// params instead of the full-size params used above. The same holds for types 44
				// to 49.
				mainContainer.addView(currentPage);
				((AAllMsg) currentPage).init(getLayoutInflater(), this);
				((AAllMsg) currentPage).show();
			} else if (b.getInt("type") == 44) {
				// 他人资料
				currentPage = new AFriendly(this);
				// The uid arrives as a String and is parsed with Integer.parseInt. A non-numeric
				// value throws NumberFormatException out of onCreate.
				UserInfoData userInfo = (UserInfoData) getIntent().getSerializableExtra("userinfo");
				mainContainer.addView(currentPage);
				((AFriendly) currentPage).init(getLayoutInflater(), this, Integer.parseInt(userInfo.uid), userInfo.uname);
				((AFriendly) currentPage).refresh();
			} else if (b.getInt("type") == 45) {
				// 消息详情页面
				currentPage = new AtMyComment(this);
				mainContainer.addView(currentPage);
				((AtMyComment) currentPage).setMakeLayout(getLayoutInflater(), this);
				((AtMyComment) currentPage).init();
			} else if (b.getInt("type") == 47) {
				// 举报功能
				currentPage = new ALogin(this);
				mainContainer.addView(currentPage);
				((ALogin) currentPage).SetMakeLayout(getLayoutInflater(), this);
				((ALogin) currentPage).Init();
			} else if (b.getInt("type") == 48) {
				currentPage = new ABindSecurity(this);
				// ABindSecurity reads its own inputs in initFromIntent, so this branch passes no
				// extras itself.
				mainContainer.addView(currentPage);
				((ABindSecurity) currentPage).initFromIntent(getLayoutInflater(), this);
				((ABindSecurity) currentPage).initFragments();
			} else if (b.getInt("type") == 49) {
				// 皮肤自定义
				currentPage = new ADowndingGame(this);
				// Request code 49 in onActivityResult runs Init on this page again.
				mainContainer.addView(currentPage);
				((ADowndingGame) currentPage).SetMakeLayout(getLayoutInflater(), this);
				((ADowndingGame) currentPage).Init();
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with TCAgent.onPause in onPause so the analytics session follows the activity's
		// visible time.
		TCAgent.onResume(this);
		// A failed PageChecker check for the page's gindex skips the refresh, and so does a page
		// whose game has not loaded yet (it shows the fresh record once it loads). Exceptions are
		// only logged so the activity still resumes.
		if (currentPage instanceof ADetailGindex) {
			try {
				int gindex = ((ADetailGindex) currentPage).Gindex;
				boolean pass = new PageChecker().check(gindex);
				if (pass && ((ADetailGindex) currentPage).data != null) {
					((ADetailGindex) currentPage).reLoad();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs on every resume, including the first one right after onCreate.
		if (currentPage instanceof NoviceRecommended) {
			((NoviceRecommended) currentPage).syncFavorites();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The matching end of the TCAgent session started in onResume.
		TCAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Opens the system crop activity for a square 128 x 128 JPEG. With return-data true the bitmap
	 * comes back in the result intent, not as a file Uri. The result arrives under request code 3
	 * and only reaches an ALogin page.
	 */
	public void cutImage(Uri uri) {

		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop options below use the "crop", "aspectX/Y", "outputX/Y" and "return-data" extras
		// that the camera crop action reads.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);

		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);// true:不返回uri，false：返回uri
		// Request code 3 routes the cropped result to the ALogin branch of onActivityResult.
		startActivityForResult(intent, 3);
	}

	/**
	 * 将onActivityResult传递到页面进行处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 18, 1, 2, 3, 20, 19, 100, 32 and 14 form one else-if chain. Codes 45, 28,
		// 102, 42, 47 and 49 are separate ifs after it. No code appears in both groups, so at most
		// one branch runs.
		super.onActivityResult(requestCode, resultCode, data);
		// 发表评论的回调
		if (requestCode == 18) {
			if (currentPage instanceof ADetailGindex) {
				// Reads the same "comment" extra name that onKeyDown puts on the result when an
				// AComment page closes. Only a non-null comment is appended.
				DGameComment cd = (DGameComment) data.getExtras().getSerializable("comment");
				if (cd != null) {
					((ADetailGindex) currentPage).addCmments(cd);
				}
			}
		} else if (requestCode == 1) {// 相机
			// The camera shot is expected at LheadView.FilePath/srchead.jpg, so cropping only starts
			// while external storage is mounted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// The new Uri is passed straight to cutImage, so a camera shot goes through the
				// same 128 x 128 crop as a gallery pick.
				cutImage(Uri.fromFile(new File(LheadView.FilePath, "srchead.jpg")));
			} else {
				Toast.makeText(this, "SD卡不存在，图片保存失败", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 2) {// 相册
			// A cancelled gallery pick comes back with null data, and then no crop starts.
			if (data != null) {
				cutImage(data.getData());
			}
		} else if (requestCode == 3) {
			try {
				// Exceptions thrown while the page reads the cropped bitmap are printed and do not
				// leave the callback.
				if (currentPage instanceof ALogin) {
					((ALogin) currentPage).cutBitmap(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 20) {
			if (currentPage instanceof AOrderPlatChoice) {
				// resultCode 1 counts as a completed payment. Any other code shows the cancelled
				// toast.
				if (resultCode == 1) {
					// 充值返回,刷新用户信息
					AProgressDialog loadingDialog = new AProgressDialog(this);
					loadingDialog.showLoad("用户信息获取中");
					LoadingCallback callback = new LoadingCallback(this, loadingDialog);
					// The event is registered before LoadUserInfor starts, so the callback, which
					// holds the loading dialog, is in place when the load reports back.
					AppInforRead.SetUserInforEvent(new UserInfoCallback(this, callback));
					AppInforRead.LoadUserInfor();
				} else {
					Toast.makeText(this, "支付取消", Toast.LENGTH_LONG).show();
				}
			}
		} else if (requestCode == 19) {
			if (resultCode == 1) {
				// Only a resultCode of 1 refreshes the shop page, and only if it is still the
				// current page.
				if (currentPage instanceof AShop) {
					((AShop) currentPage).refresh();
				}
			}
		}

		else if (requestCode == 100) {
			// The flower count is refreshed for any result, even a null data Intent. The null
			// check below only guards reading the extras.
			if (currentPage instanceof ADetailGindex) {
				try {
					if (((ADetailGindex) currentPage).nowRelativeLayout instanceof AGameDetailTabDetail) {
						((AGameDetailTabDetail) ((ADetailGindex) currentPage).nowRelativeLayout).initFlowersCount();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (data == null) {
					return;
				}
				// Missing extras default to type 0 and gindex 0, which lands in the game-over
				// branch.
				int type = data.getIntExtra("type", 0);
				int gindex = data.getIntExtra("gindex", 0);
				String name = data.getStringExtra("name");
				if (type == 0) {
					// The game-over dialog appears only for a RESULT_OK return with a gindex of 0
					// or more, when the "game_over_tip" setting is "0" and the inner page is an
					// AGameDetailTabDetail.
					if (resultCode == RESULT_OK && gindex >= 0) {
						String flag = GameLocalInfor.getInstance().GetGameInfor("game_over_tip");
						if (flag.equals("0")) {
							GameOverDialog gd = new GameOverDialog(this);
							if (((ADetailGindex) currentPage).nowRelativeLayout instanceof AGameDetailTabDetail) {
								gd.show(gindex, name, (AGameDetailTabDetail) ((ADetailGindex) currentPage).nowRelativeLayout);
							}
						}
					}
				} else if (type == 1) {

				} else if (type == 2) {
					// Selects the first tab of the main box screen, then unwinds the stack to its
					// bottom entry.
					DRemberValue.BoxContext.tabFirstPage.setChecked(true);
					// The size is taken once, so the loop runs size minus one times. For example,
					// with 4 activities it finishes and removes the top 3, this one included, and
					// leaves only the first.
					int asize = ActivityStack.activities.size();
					for (int i = 0; i < asize - 1; i++) {
						ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
						ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
					}
				}
			}

		} else if (requestCode == 32) {
			if (currentPage instanceof AOrderPlatChoice) {
				if (resultCode == 1) {
					// The result is set before finishing, so the activity that opened this one
					// receives code 1.
					this.setResult(1);
					// The last stack entry here is this activity, so this closes the payment page
					// after a successful order.
					ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
					ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
				}
			}
		} else if (requestCode == 14) {
			// Runs for any result code, not only success.
			if (currentPage instanceof ASendScore) {
				((ASendScore) currentPage).UpdateAuthorScore();
			}
		}
		// resultCode 1 is needed before ALogin redraws. Request 47 below redraws without that
		// check.
		if (requestCode == 45) {
			if (resultCode == 1) {
				if (currentPage instanceof ALogin) {
					((ALogin) currentPage).updateLayout();
				}
			}
		}
		if (requestCode == 28) {
			if (currentPage instanceof AFriendly) {
				// The profile refreshes only when some other code has set AppState.needRefresh.
				// makerPage is set to 1 before loadUserMaker(false) runs.
				if (AppState.needRefresh) {
					((AFriendly) currentPage).loadLevel();
					((AFriendly) currentPage).makerPage = 1;
					((AFriendly) currentPage).loadUserMaker(false);
				}
			}
		}
		if (requestCode == 102) {
			// Any result under request 102 triggers a full refresh of the detail page, passing a
			// null argument.
			if (currentPage instanceof ADetailGindex) {
				((ADetailGindex) currentPage).onRefresh(null);
			}

		}
		if (requestCode == 42) {
			// Repeats the same setup and reload pair used when the type 42 page was first built.
			if (currentPage instanceof ASelfNewFocus) {
				((ASelfNewFocus) currentPage).setup(getLayoutInflater(), this);
				((ASelfNewFocus) currentPage).reload();
			}

		}
		if (requestCode == 47) {
			if (currentPage instanceof ALogin) {
				((ALogin) currentPage).updateLayout();
			}

		}

		// Re-runs Init on the ADowndingGame page whenever request 49 returns, whatever the result
		// code.
		if (requestCode == 49) {
			if (currentPage instanceof ADowndingGame) {
				((ADowndingGame) currentPage).Init();
			}
		}
	}

	/**
	 * 按键点击
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, each page type does its own bookkeeping first. Then the last entry of
		// ActivityStack.activities, which is this activity, is finished and removed. Other keys
		// skip all of this.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (currentPage instanceof ADetailGindex) {
				// ADetailGindex.loading is static, so clearing it here affects every ADetailGindex
				// instance.
				if (ADetailGindex.loading) {
					ADetailGindex.loading = false;
				}
			}
			if (currentPage instanceof AComment) {
				Intent i = new Intent();
				i.putExtra("comment", ((AComment) currentPage).comment);
				// Result code 18 carries the page's comment back to the activity that opened this
				// one.
				setResult(18, i);
			}
			if (currentPage instanceof ADownTaskList) {
				// Leaving ADownTaskList clears the pending payment flag.
				AppState.pendingPay = false;
			}
			// The login page reports 1 when DRemberValue.isLogin is true at the moment back is
			// pressed, and 0 otherwise.
			if (currentPage instanceof ALogin) {
				if (DRemberValue.isLogin) {
					ActivityStack.activities.get(ActivityStack.activities.size() - 1).setResult(1);
				} else {
					ActivityStack.activities.get(ActivityStack.activities.size() - 1).setResult(0);
				}
			}
			// onBack runs before changed is read, so any change it records is included in the
			// result.
			if (currentPage instanceof AShop) {
				((AShop) currentPage).onBack();
				if (((AShop) currentPage).changed) {
					ActivityStack.activities.get(ActivityStack.activities.size() - 1).setResult(1);
				} else {
					ActivityStack.activities.get(ActivityStack.activities.size() - 1).setResult(0);
				}
			}

			// The result set above must be in place before finish, because the result is delivered
			// when the activity finishes.
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
		// Runs for every key press, not only back, before the key goes on to the base handler.
		System.gc();
		return super.onKeyDown(keyCode, event);
	}

}
