/*
 * Shows one game's details in a full-screen activity and lets the user queue that game for
 * download; the game is picked by the "index" extra from DRemberValue.ShowList. onCreate fills the
 * views through Init, and the download button goes through DownGame. DownGame calls Down directly
 * unless the game has a price and the user neither bought it nor is VIP; then it asks for
 * confirmation and charges points through isCanDown first. Down hands the task to BDownGameRun
 * and, only if it is accepted, appends it to DRemberValue.DownFileList and saves that list.
 */
package main.alone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import main.box.control.BCGameDetail;
import main.box.control.BCIndexGallery;
import main.box.data.DDownFileList;
import main.box.data.DGameData;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.BDownGameRun;
import main.opalyer.R;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;
import main.tools.ActivityStack;

import org.json.JSONObject;

public class ADetail_Other extends Activity implements View.OnClickListener {
	private DGameData data;// 当前详细页的数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so that the back button can finish and pop the last entry of
		// ActivityStack.activities.
		ActivityStack.activities.add(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.setContentView(R.layout.alone_gamedetailed);

		Bundle bundle = this.getIntent().getExtras();
		// The "index" extra must be a valid position in DRemberValue.ShowList; data has to be set
		// here before Init reads it.
		data = DRemberValue.ShowList.get(bundle.getInt("index"));
		Init();
	}

	public void Init() {
		((TextView) findViewById(R.id.a_detailtitle)).setText(data.gameName);// 标题
		((TextView) findViewById(R.id.a_detailauthor)).setText("作者："
				+ data.userName);
		((TextView) findViewById(R.id.a_detailwcount)).setText("字数："
				+ data.wordNum);
		((TextView) findViewById(R.id.a_detailstatus)).setText("状态："
				+ data.status);
		((TextView) findViewById(R.id.a_detaillevel)).setText("评分："
				+ data.score);
		((TextView) findViewById(R.id.a_detailpopularity)).setText("人气："
				+ data.entergame);
		((TextView) findViewById(R.id.a_detailupdate)).setText("更新："
				+ data.updateTime);
		((TextView) findViewById(R.id.a_detailsize)).setText("大小："
				+ OWRFile.FileSize(data.size));
		((TextView) findViewById(R.id.a_detailmsg)).setText(data.msg);

		// The label follows the same priority as DownGame: bought, then VIP, then price; for
		// example price 30 gives "下载(30点积分 )", and a price of 0 or less gives "下载(免费)".
		if (DRemberValue.Login.IsBuy(data.gindex)) {// 如果已经购买
			((Button) findViewById(R.id.a_detailbutton)).setText("下载(已购买)");
		} else if (DRemberValue.Login.IsVip()) {// 如果是VIP
			((Button) findViewById(R.id.a_detailbutton)).setText("下载(会员免费下载)");
		} else {// 其他
			((Button) findViewById(R.id.a_detailbutton))
					.setText("下载(" + (data.price > 0
							? (data.price + "点积分 )") : "免费)"));
		}
		((Button) findViewById(R.id.a_detailbutton)).setOnClickListener(this);
		((Button) findViewById(R.id.a_detailback)).setOnClickListener(this);

		// The gallery gets a single bitmap, so pointCount is 1 and the selection starts at
		// position 1 * 100 = 100 rather than 0.
		Bitmap[] bmps = { data.UseBitmap() };
		BCGameDetail imagelist = new BCGameDetail(this, bmps);
		BCIndexGallery list = (BCIndexGallery) findViewById(R.id.a_detailimages);
		list.pointCount = bmps.length;
		list.setAdapter(imagelist);
		list.setSelection(bmps.length * 100);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_detailbutton) {
			DownGame();
		} else if (v.getId() == R.id.a_detailback) {// 返回
			// Finishes and pops the last ActivityStack entry, which is this activity when it was
			// the last one added in onCreate.
			ActivityStack.activities
					.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities
					.remove(ActivityStack.activities.size() - 1);
		}
	}

	private void DownGame() {
		if (DRemberValue.Login.IsBuy(data.gindex)) {// 如果已经购买
			Down();
		} else if (DRemberValue.Login.IsVip()) {// 如果是VIP
			Down();
		} else if (data.price > 0) {
			// Kept so the dialog's anonymous listener can pass this activity to Toast.
			final ADetail_Other other = this;
			new AlertDialog.Builder(this)
					.setTitle("是否花费" + data.price + "点积分下载《" + data.gameName
							+ "》？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// 购买游戏
							if (isCanDown(data.gindex)) {
								Down();
							} else {
								Toast.makeText(((Activity) other),
												"下载失败，积分不足或网络异常:<",
												Toast.LENGTH_SHORT).show();
							}
						}
					}).setNegativeButton("取消", null).show();
		} else {// 免费
			Down();
		}
	}

	private void Down() {
		DDownFileList dfl = new DDownFileList(data.guid, ("" + data.ver), data.gameName, data.msg, data.UseBitmap(), data.picPath, data.gindex);
		// A false result means the task was not accepted, for example because it is already
		// downloaded or already listed; only accepted tasks are added to DownFileList and written
		// by WriteDownList.
		if (BDownGameRun.AddDownMsg(dfl)) {
			DRemberValue.DownFileList.add(dfl);
			DRemberValue.WriteDownList();
			Toast.makeText(this, "成功建立《" + data.gameName + "》下载任务", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "《" + data.gameName + "》已成功下载或已存在下载列表:>", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks the pay_for_game API to charge points for gindex with the login token; a JSON status
	 * above 0 counts as success and reloads user info and the buy list. Any exception, such as an
	 * unparsable reply or a missing status, returns false.
	 */
	public boolean isCanDown(int gindex) {
		boolean b = false;
		try {
			String rs = OWeb
					.GetUrl(DWebConfig.apiBase
							+ "?action=pay_for_game&gindex=" + gindex
							+ "&token=" + DRemberValue.Login.token);
			JSONObject json = new JSONObject(rs);
			if (json.getInt("status") > 0) {
				DRemberValue.Login.GetUserInfo();
				DRemberValue.Login.GetBuyList();
				b = true;
			}
		} catch (Exception e) {
			b = false;
		}
		return b;
	}
}
