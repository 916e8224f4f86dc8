/*
 * Shows a game's rating tab: a star bar for the user's own score, a line with the vote count and
 * average, and a share bar and percentage for each of five levels. SetMakeLayout must run first
 * because it stores the activity, inflater and game index and inflates the layout. Init then finds
 * the widgets through the activity and starts a daemon thread that runs getScore; on success that
 * thread messages scoreHandler, so setScore fills the widgets on the UI thread. Sending runs
 * sendScore on a new thread, which posts its toast and a fresh Init back to the UI thread.
 */
package main.alone;

import android.content.Context;
import main.tools.ActivityStack;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import main.box.data.DGameScore;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.rbrs.OWeb;

import org.json.JSONObject;

/**
 * 游戏界面
 * 
 */
public class AGameDetailTabStar extends RelativeLayout implements
		View.OnClickListener,RatingBar.OnRatingBarChangeListener {
	private int gindex;
	private MainAlone mainAlone;
	private LayoutInflater inflater;
	private RatingBar setStar,getAreStar;
	private TextView commentLevelText,storeText;
	/**
	 * Whole stars the user picked, 0 to 5; onRatingChanged keeps it in that range, and 0 blocks
	 * sending.
	 */
	private int setSrat;
	private DGameScore gameScore;
	/**
	 * The user's own score from the server; setScore treats 1 to 5 as already rated.
	 */
	private int mYscore;
	private TextView percentageText1,percentageText2,percentageText3,percentageText4,percentageText5;
	private ProgressBar star1,star2,star3,star4,star5;
	
	public DGameScore data;

	public AGameDetailTabStar(Context context) {
		super(context);
	}

	public void Init()
	{
		mYscore = 1;
		setSrat=5;
		((Button) mainAlone.findViewById(R.id.comment_star_send))
		.setOnClickListener(this);
		((Button) mainAlone.findViewById(R.id.comment_star_close))
				.setOnClickListener(this);
		commentLevelText = ((TextView) mainAlone.findViewById(R.id.comment_star_text));
		storeText = ((TextView) mainAlone.findViewById(R.id.comment_star_level));
		
		percentageText1 = ((TextView) mainAlone.findViewById(R.id.percentage1));
		percentageText2 = ((TextView) mainAlone.findViewById(R.id.percentage2));
		percentageText3 = ((TextView) mainAlone.findViewById(R.id.percentage3));
		percentageText4 = ((TextView) mainAlone.findViewById(R.id.percentage4));
		percentageText5 = ((TextView) mainAlone.findViewById(R.id.percentage5));
	
		setStar =(RatingBar) mainAlone.findViewById(R.id.setSratLevel);
		// The listener is set before setRating(0), so Android's change callback, which also fires
		// for programmatic changes, can reset setSrat through onRatingChanged.
		setStar.setOnRatingBarChangeListener(this);
		setStar.setRating(0);
		commentLevelText.setText("滑动星星可以评分");
		
		getAreStar = (RatingBar) mainAlone.findViewById(R.id.starLevel);
		
	
		
		star1 = (ProgressBar)  mainAlone.findViewById(R.id.starProgressBar1);
		star2 = (ProgressBar)  mainAlone.findViewById(R.id.starProgressBar2);
		star3 = (ProgressBar)  mainAlone.findViewById(R.id.starProgressBar3);
		star4 = (ProgressBar)  mainAlone.findViewById(R.id.starProgressBar4);
		star5 = (ProgressBar)  mainAlone.findViewById(R.id.starProgressBar5);
		
		Thread thread = new Thread(scoreLoad);
		thread.setDaemon(true);
		thread.start();
	}

	public void SetMakeLayout(LayoutInflater inflater, MainAlone stardetail,
			int gidx) {
		this.inflater = inflater;
		this.mainAlone = stardetail;
		this.gindex=gidx;
		TCAgent.onEvent(mainAlone, "游戏详情界面-评分页面", gindex+"");
		
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		View starView = inflater.inflate(
				R.layout.alone_comment_star, null);
		LinearLayout layoutmain = (LinearLayout) starView
				.findViewById(R.id.comment_star);
		addView(layoutmain, layoutParams);

	}
	
	//获取状态
	 public boolean getScore()
		{
			boolean statu= false;
			try{ 
				// The response's status must be above 0 before data.score and data.score_by_me are
				// read.
				String url = DWebConfig.apiBase+"?action=score&gindex="+gindex+"&token="+DRemberValue.Login.token;
				String json = OWeb.GetUrl(url);
				JSONObject jb = new JSONObject(json);
				int value=jb.getInt("status");
				if(value>0)
				{
					JSONObject jb2 = jb.getJSONObject("data");
					JSONObject jb3 = jb2.getJSONObject("score");
					mYscore = jb2.getInt("score_by_me");
					gameScore=new DGameScore(jb3);
					statu= true;
				}

			} catch (Exception e) {

			}
			// Any failure, from the network to a missing JSON key, is swallowed and gives false,
			// so scoreLoad skips setScore and the widgets keep their Init state.
			return statu;
			
		}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_star_send) {
			// 评论发送
			if(setSrat!=0){
				// sendScore blocks on the network, so it runs on its own thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						sendScore();
					}
				}).start();
			}else{
				Toast.makeText(mainAlone, "分数不能为空。", Toast.LENGTH_SHORT).show();
			}
			

		}else if (v.getId() == R.id.comment_star_close) {
			// 关闭评论
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}
	
	Runnable scoreLoad = new Runnable() {
		@Override
		public void run() {
		 // setScore is reached only after getScore has filled gameScore.
		 if(getScore())	
			scoreHandler.sendMessage(scoreHandler.obtainMessage());
		}
	};
		
	/**
	 * Built with no Looper argument, so messages run on the thread that created this view, where
	 * widgets may be touched.
	 */
	Handler scoreHandler = new Handler() {
		public void handleMessage(Message msg) {
			setScore();
		}
	};

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The float is cut to whole stars, e.g. 3.5 becomes 3, and written back; anything outside
		// 1 to 5, such as 0, takes the else branch.
		setSrat=(int) rating;
		setStar.setRating(setSrat);
		if(setSrat ==1){
			commentLevelText.setText("弱爆了");
		}else if(setSrat==2){
			commentLevelText.setText("不给力");
		}else if(setSrat==3){
			commentLevelText.setText("勉强吧");
		}else if(setSrat==4){
			commentLevelText.setText("不错哦");
		}else if(setSrat==5){
			commentLevelText.setText("一级棒");
		}else{
			setSrat = 0;
			commentLevelText.setText("滑动星星可以评分");
		}
		
	}

	//发送评分
	public boolean sendScore(){
		boolean statu = false;
		try {
			// This uses the gindex given to SetMakeLayout, so it does not depend on getScore.
			String url = DWebConfig.apiBase + "?action=score_post&gindex="
					+ gindex + "&type=" + setSrat
					+ "&token=" + DRemberValue.Login.token;
			String json = OWeb.GetUrl(url);
			JSONObject jb = new JSONObject(json);
			int value = jb.getInt("status");
			if (value > 0) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("评分", setSrat);
				TCAgent.onEvent(mainAlone, "游戏详情界面-评分页面-评分",
						gindex + "", map);
				// The toast and Init go through post so they run on the UI thread; Init fetches
				// the score again, and setScore then hides the send button if the server reports
				// this user's score.
				post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mainAlone, "评分成功", Toast.LENGTH_SHORT).show();
						Init();
					}
				});
				statu = true;
			} else {
				// A status of 0 or below and an exception both show the same toast.
				postToast("评分失败");
			}
		} catch (Exception e) {
			postToast("评分失败");
		}
		return statu;
	}

	/**
	 * View.post moves the toast to the UI thread, since sendScore calls this from a worker thread.
	 */
	private void postToast(final String text) {
		post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mainAlone, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
		
	//显示数值
	public void setScore(){

		
		// The weighted sum of the five counts is doubled, so the average lands on a 2 to 10 scale:
		// one vote at 1 and one at 5 give total (1+5)*2 = 12, size 2, average 6.0.
		int total = (gameScore.score1 + gameScore.score2*2 + gameScore.score3*3 + gameScore.score4*4 + gameScore.score5*5)*2;
		int size=gameScore.score1 +gameScore.score2+gameScore.score3 +gameScore.score4+gameScore.score5;
		// With no ratings, div is 1, so the average and every share come out 0.
		int div = Math.max(size, 1);
	
		float average = (float)total/div;
		
		String strAvg = String.format("%.1f", average);
		
		storeText.setText("总共 "+size+" 个评分  平均"+strAvg+"分");
				
		getAreStar.setRating((int) average);
		
		
		// Widget numbers run opposite to the counts: percentageText5 and star5 show score1's
		// share, and percentageText1 and star1 show the remainder after the other four shares.
		String numa = String.format("%.1f", (float)gameScore.score1/div*100);
		String numb = String.format("%.1f", (float)gameScore.score2/div*100);
		String numc = String.format("%.1f", (float)gameScore.score3/div*100);
		String numd = String.format("%.1f", (float)gameScore.score4/div*100);
		// With votes, 1 minus the other four shares equals score5's share, e.g. counts 1,0,0,0,1
		// give 50.0; with none, the leading term is 0, so it shows 0.0 rather than 100.
		String nume = String.format("%.1f", ((float)(size > 0 ? 1 : 0)-(float)gameScore.score4/div-(float)gameScore.score3/div-(float)gameScore.score2/div-(float)gameScore.score1/div)*100);	

		
		// Progress values are truncated percents, so one vote out of 3 gives 33.
		star5.setSecondaryProgress((int) (((float)gameScore.score1/div)*100));
		star4.setSecondaryProgress((int) (((float)gameScore.score2/div)*100));
		star3.setSecondaryProgress((int) (((float)gameScore.score3/div)*100));
		star2.setSecondaryProgress((int) (((float)gameScore.score4/div)*100));
		star1.setSecondaryProgress((int) ((((float)(size > 0 ? 1 : 0)-(float)gameScore.score4/div-(float)gameScore.score3/div-(float)gameScore.score2/div-(float)gameScore.score1/div))*100));
		
		percentageText5.setText(numa+"%");
		percentageText4.setText(numb+"%");
		percentageText3.setText(numc+"%");
		percentageText2.setText(numd+"%");
		percentageText1.setText(nume+"%");

		if(mYscore>0&&mYscore<=5){
			// setRating fires onRatingChanged, which writes a level label, so the "already rated"
			// text must come after it to stay.
			setStar.setRating(mYscore);
			commentLevelText.setText("您已经评过分了");
			((Button) mainAlone.findViewById(R.id.comment_star_send)).setVisibility(View.INVISIBLE);
		}
	}

}
