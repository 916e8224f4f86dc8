/*
 * Fills a game's vote page. SetMakeLayout must come first: it stores the inflater, the host
 * activity, the game index and the name, and it shows a loading layout while DRemberValue.gameVote
 * is null. Init then either reuses that vote data or fetches it on a daemon thread, and load runs
 * on the main thread through updateHandler. load swaps in the vote layout, starts the author
 * picture load and fills the texts and the list adapter from gameVote. Worker threads fetch data
 * and always return to the UI through a Handler.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.box.control.BCMaxListView;
import main.box.control.BCSendScoreList;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class ASendScore extends RelativeLayout implements View.OnClickListener {
	/**
	 * True when allow_black is not "1"; it decides whether the white-only block is visible and is
	 * passed to the list adapter.
	 */
	private boolean typeWhite = false;
	private int gindex;
	private LayoutInflater inflater;
	private String gName;
	private MainAlone mainAlone;
	private Thread loadHeadThread;
	private boolean voteEnd;
	private String voteStatus;
	private ListView geiveScoreListView;
	private BCSendScoreList sendScoreItem;

	public void Init() {
		// Vote data already held in DRemberValue is reused; otherwise it is fetched on a daemon
		// thread, and load then runs through updateHandler.
		if (DRemberValue.gameVote == null) {// 为空则从网络取值
			Thread thread = new Thread(loadVoteRunnable);
			thread.setDaemon(true);
			thread.start();
		} else {
			load();
		}

	}

	public void SetMakeLayout(LayoutInflater inflater, MainAlone mainAlone,
			int gindex, String gName) {
		this.inflater = inflater;
		this.mainAlone = mainAlone;
		this.gindex = gindex;
		this.gName = gName;
		TCAgent.onEvent(mainAlone, "游戏详情界面-投票页面",
				this.gName.replaceAll("\\\\", ""));
		// The full-size loading layout appears only while the vote data is missing; load later
		// clears it with removeAllViews.
		if (DRemberValue.gameVote == null) {
			RelativeLayout.LayoutParams loadParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			LinearLayout loadLayout = (LinearLayout) this.inflater.inflate(
					R.layout.box_loading, null).findViewById(
					R.id.b_loadinglayout);
			this.addView(loadLayout, loadParams);
		}
	}

	public ASendScore(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_vote_close) {
			// 关闭窗口
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}

	Runnable loadVoteRunnable = new Runnable() {

		@Override
		public void run() {
			// Runs on a worker thread; updateHandler belongs to the thread that created this view,
			// so load touches the views on that thread.
			DRemberValue.ReadGameVoteStatus(gindex);
			updateHandler
					.sendMessage(updateHandler.obtainMessage());
		}
	};
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			load();
		}
	};

	Runnable loadDateYourSCore = new Runnable() {
		public void run() {
			try {
				// If the user info fetch throws, no message is sent and the shown score stays as
				// it was.
				DRemberValue.Login.GetUserInfo();
				upDateYourSCore.sendMessage(upDateYourSCore
						.obtainMessage());
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("WEB", "AScore:112:" + e.toString());
			}
		}
	};
	Handler upDateYourSCore = new Handler() {
		public void handleMessage(Message msg) {
			TextView myScore = (TextView) mainAlone
					.findViewById(R.id.a_user_score);
			myScore.setText(" " + DRemberValue.Login.money + " ");
		}
	};

	public void updateScoreTotal() {
		Thread thread = new Thread(loadDateYourSCore);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Shows the same text as upDateYourSCore, but at once and without a network fetch, using
	 * whatever Login.money holds now.
	 */
	public void UpdateAuthorScore() {
		TextView myScore = (TextView) mainAlone
				.findViewById(R.id.a_user_score);
		myScore.setText(" " + DRemberValue.Login.money + " ");
	}

	public void load() {
		// Clears the loading placeholder or an earlier load first. The views below are looked up
		// through mainAlone, so this layout must already be attached to that activity's content
		// when load runs.
		this.removeAllViews();
		RelativeLayout.LayoutParams sendScoreParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LinearLayout sendScoreLayout = (LinearLayout) this.inflater.inflate(
				R.layout.alone_send_score, null).findViewById(
				R.id.send_score_layout);
		this.addView(sendScoreLayout, sendScoreParams);
		// 加载作者头像
		loadHeadThread = new Thread(loadHeadRunnable);
		loadHeadThread.setDaemon(true);
		loadHeadThread.start();
		try {
			// If gameVote is still null here, this access throws, the rest of the block is skipped
			// and only the stack trace is printed. allow_black "1" clears typeWhite and hides the
			// white-only block.
			if (DRemberValue.gameVote.allow_black.equals("1")) {
				typeWhite = false;
				mainAlone.findViewById(R.id.b_c_score_type_only_white)
						.setVisibility(View.GONE);
			} else {
				typeWhite = true;
				TextView black_name = (TextView) mainAlone
						.findViewById(R.id.b_c_score_type_only_white_name);
				black_name.setText(DRemberValue.gameVote.white_name);
				ImageView black_iv = (ImageView) mainAlone
						.findViewById(R.id.b_c_score_type_only_white_iv);
				black_iv.setImageResource(R.drawable.smile);
			}

			voteEnd = DRemberValue.gameVote.already_end;

			// voteStatus is either the fixed ended label or a label with the end day from the vote
			// data.
			if (voteEnd) {
				voteStatus = "投票结束";
			} else {
				voteStatus = "投票结束时间：" + DRemberValue.gameVote.end_day;
			}
			Button vote_close = (Button) mainAlone
					.findViewById(R.id.a_vote_close);
			vote_close.setOnClickListener(this);
			LinearLayout listmaxLayout = (LinearLayout) mainAlone
					.findViewById(R.id.b_c_score_type_only_white);
			TextView black_name = (TextView) mainAlone
					.findViewById(R.id.b_c_score_type_only_white_name);
			black_name.setText(DRemberValue.gameVote.white_name);
			ImageView black_iv = (ImageView) mainAlone
					.findViewById(R.id.b_c_score_type_only_white_iv);
			black_iv.setImageResource(R.drawable.smile);

			// The final visibility follows typeWhite, so it matches the GONE set earlier when
			// black is allowed.
			if (!typeWhite) {
				listmaxLayout.setVisibility(View.GONE);
			} else {
				listmaxLayout.setVisibility(View.VISIBLE);
			}
			geiveScoreListView = (BCMaxListView) mainAlone
					.findViewById(R.id.give_score_listview_layout);
			// The adapter receives typeWhite and voteEnd, so each row can reflect the vote type
			// and whether voting has closed; it also receives this view.
			sendScoreItem = new BCSendScoreList(mainAlone, typeWhite, gindex,
					gName, this, voteEnd);
			TextView gameTitle = (TextView) mainAlone
					.findViewById(R.id.a_game_title);
			gameTitle.setText(this.gName);
			TextView gameVoteTitle = (TextView) mainAlone
					.findViewById(R.id.a_game_vote_title);
			gameVoteTitle.setText("投票");
			TextView author_text = (TextView) mainAlone
					.findViewById(R.id.a_authorWords);
			author_text.setText("作者的话 ");
			TextView score_text1 = (TextView) mainAlone
					.findViewById(R.id.a_score_text1);
			score_text1.setText("(投一票需要");
			TextView score_text2 = (TextView) mainAlone
					.findViewById(R.id.a_score_text2);
			score_text2.setText("积分，你总共有");
			TextView score_text3 = (TextView) mainAlone
					.findViewById(R.id.a_score_text3);
			score_text3.setText("积分。)");
			TextView authorWords = (TextView) mainAlone
					.findViewById(R.id.a_authorWordsText);
			authorWords.setText(DRemberValue.gameVote.author_word);
			TextView voteEndTime = (TextView) mainAlone
					.findViewById(R.id.a_vote_end_time);
			voteEndTime.setText(voteStatus);
			TextView voteScoreNeed = (TextView) mainAlone
					.findViewById(R.id.a_score_vote_min);
			// The vote cost and the user's points are padded with one space on each side, because
			// they sit between the fixed text views set above.
			voteScoreNeed.setText(" " + DRemberValue.gameVote.minScore + " ");
			TextView myScore = (TextView) mainAlone
					.findViewById(R.id.a_user_score);
			myScore.setText(" " + DRemberValue.Login.money + " ");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On a first load, geiveScoreListView is still null if an exception came before its
		// lookup, and then no adapter is set.
		if (geiveScoreListView != null) {
			geiveScoreListView.setAdapter(sendScoreItem);
			geiveScoreListView.setFocusable(false);
		}
	}

	// 加载作者头像
	Runnable loadHeadRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// A failed picture load is only printed; the message is still sent, so the handler
				// runs either way.
				DRemberValue.gameVote.LoadBitmap();
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateHeadHandler.sendMessage(updateHeadHandler.obtainMessage());
		}
	};

	Handler updateHeadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				ImageView iv = (ImageView) mainAlone
						.findViewById(R.id.a_autor_head_image);
				// Whatever UseBitmap returns is shown; any failure, such as missing vote data, is
				// caught and printed.
				iv.setImageBitmap(DRemberValue.gameVote.UseBitmap());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
