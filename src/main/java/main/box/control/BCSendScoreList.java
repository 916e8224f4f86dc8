/*
 * Shows the roles of a game vote as list rows with point totals, scaled progress bars and vote
 * buttons, and sends votes to the server. Rows come from the shared list
 * DRemberValue.gameVote.roalData, which this adapter reorders and updates in place. A button click
 * checks the local balance, plays a floating effect and a bar sweep, then runs VoteRunnable on a
 * background thread. On status 1, updateHandler runs scoreDec to raise the counts, lower the
 * balance and recompute shares, then upDateView rescales the bars, re-sorts and redraws. Without
 * enough points, the click opens a recharge dialog instead.
 */
package main.box.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.alone.ASendScore;
import main.alone.MainAlone;
import main.box.data.DGameVote;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;
import main.rbrs.OWeb;

import org.json.JSONObject;

public class BCSendScoreList extends BaseAdapter implements BCSendScoreProgressBar.SetValueListener
{

	/**
	 * Section header row (white or black title) inflated most recently by getView.
	 */
	private View							description;
	private LayoutInflater					layoutInflater;
	private Context							mcontext;
	/**
	 * Every share gathered by maxValue; rebuilt from scratch on each call.
	 */
	private List<Double>					mulList;
	/**
	 * Scale factor from valuePresent that multiplies every bar value; stays 1.0 unless the largest
	 * share is at most 0.85.
	 */
	private double							mul;
	private AlertDialog.Builder				chargeDialogBuilder;
	private AlertDialog						chargeDialog;
	/**
	 * Effect view of the row inflated last; each click listener keeps its own reference to the
	 * effect view of its row.
	 */
	private View							texiao;
	Handler									popHandler			= new popHandler();
	/**
	 * One animation set shared by all rows, so starting an effect in one row cancels an effect
	 * still running in another.
	 */
	private AnimationSet					animationComplex;
	/**
	 * Sweep threads for white and black bars; a click while one is alive clears the field instead
	 * of starting another.
	 */
	private Thread							whiteProgressTexiao;
	private Thread							blackProgressTexiao;
	private AlphaAnimation					myAnimation_Alpha;
	private TranslateAnimation				myAnimation_translate;
	/**
	 * True lists white rows only; false adds black rows and two section headers.
	 */
	private boolean							typeWhite;
	private ASendScore						parenet;
	/**
	 * When true, every vote button is hidden.
	 */
	private boolean							voteEnd;
	private int								gindex;
	private String							gName;

	/**
	 * The same list object as DRemberValue.gameVote.roalData, so sorting and count updates here
	 * change the shared vote data.
	 */
	private List<DGameVote.DRoalData>		data;

	/**
	 * Any message posted to this handler redraws the list.
	 */
	Handler									refreshHandler		= new refreshHandler();

	class refreshHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			notifyDataSetChanged();
		}
	}

	public BCSendScoreList(Context context, boolean type, int gindex, String gName, ASendScore parenet, boolean voteEnd)
	{
		mcontext = context;
		chargeDialogBuilder = new AlertDialog.Builder(mcontext);
		// Recharge dialog for a balance below the vote cost; "yes" opens MainAlone with type 3,
		// and "no" passes a null listener, so the dialog just closes.
		chargeDialog = chargeDialogBuilder.setTitle("积分不足，是否充值!").setPositiveButton("是", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent();
				intent.setClass(mcontext, MainAlone.class);
				intent.putExtra("type", 3);
				DRemberValue.BoxContext.startActivity(intent);
			}
		}).setNegativeButton("否", null).create();
		typeWhite = type;
		this.gindex = gindex;
		this.gName = gName;
		this.parenet = parenet;
		this.voteEnd = voteEnd;
		layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		animationComplex = new AnimationSet(true);
		// data must be set before valuePresent reads shares; sorting afterwards does not change
		// the maximum.
		data = DRemberValue.gameVote.roalData;
		mul = valuePresent();
		quitSort();
	}

	/**
	 * Recomputes each role's share from its integral string. The type argument is not read.
	 * Parsing to Double makes the division floating point, so a zero total gives Infinity or NaN
	 * instead of throwing. Example: "30" over a total of 120 gives 0.25.
	 */
	public void GetNewPer(int type)
	{
		// With black votes off, white shares are taken of white_role_total; otherwise both colours
		// are divided by the overall total.
		if (!DRemberValue.gameVote.allow_black.endsWith("1"))
		{
			for (int i = 0; i < data.size(); i++)
			{
				data.get(i).white_integral_percent = Double.valueOf(data.get(i).white_integrals) / DRemberValue.gameVote.white_role_total;
			}
		}
		else
		{
			for (int i = 0; i < data.size(); i++)
			{
				data.get(i).white_integral_percent = Double.valueOf(data.get(i).white_integrals) / DRemberValue.gameVote.total;

				data.get(i).black_integral_percent = Double.valueOf(data.get(i).black_integrals) / DRemberValue.gameVote.total;
			}
		}
	}

	public void PopupWindow()
	{
		chargeDialog.show();

	}

	@Override
	public int getCount()
	{
		// Two-colour example with 3 roles gives 8 rows: 0 white header, 1-3 white roles, 4 black
		// header, 5-7 black roles.
		return typeWhite ? data.size() : (data.size() + 1) * 2;
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so each row is newly inflated with listeners bound to its own
		// views.
		View mView = null;

		if (!typeWhite)
		{
			mView = layoutInflater.inflate(R.layout.box_control_send_score, null);
			LinearLayout mainLayout = (LinearLayout) mView;
			// The effect view is appended hidden to the row, and gamEffects shows it only while
			// its animation runs.
			texiao = layoutInflater.inflate(R.layout.alone_give_score_tx, null);
			mainLayout.addView(texiao);
			texiao.setVisibility(View.INVISIBLE);
			TextView roleName = (TextView) mView.findViewById(R.id.b_c_role_name);
			TextView roleDesc = (TextView) mView.findViewById(R.id.b_c_role_desCription);
			BCSendScoreProgressBar votebar = (BCSendScoreProgressBar) mView.findViewById(R.id.b_c_write_score_progress);
			TextView votenum = (TextView) mView.findViewById(R.id.b_c_score_num);
			Button giveScoreBut = (Button) mView.findViewById(R.id.b_c_give_score_button);

			giveScoreBut.setTextSize(DRemberValue.device.frontSize);
			giveScoreBut.setVisibility(voteEnd ? View.GONE : View.VISIBLE);
			// Header positions replace mView with a title row; the inflated role row is discarded,
			// and the range checks below skip these positions.
			if (position == 0)
			{
				description = layoutInflater.inflate(R.layout.box_control_send_score_descripte, null);
				((TextView) description.findViewById(R.id.type_layout_name)).setText(DRemberValue.gameVote.white_name);
				((ImageView) description.findViewById(R.id.type_layout_iv)).setImageResource(R.drawable.smile);
				mView = description;
			}
			else if (position == data.size() + 1)
			{
				description = layoutInflater.inflate(R.layout.box_control_send_score_descripte, null);
				((TextView) description.findViewById(R.id.type_layout_name)).setText(DRemberValue.gameVote.black_name);
				((ImageView) description.findViewById(R.id.type_layout_iv)).setImageResource(R.drawable.cry);
				mView = description;
			}

			if (1 <= position && position <= data.size())
			{
				// White rows map position p to role p - 1.
				roleName.setText(data.get(position - 1).role_name);
				if (data.get(position - 1).role_remark.equals(""))
				{
					((LinearLayout) mView.findViewById(R.id.b_c_role_desCription_layout)).setVisibility(View.GONE);
				}
				else
				{
					((LinearLayout) mView.findViewById(R.id.b_c_role_desCription_layout)).setVisibility(View.VISIBLE);
				}
				roleDesc.setText(data.get(position - 1).role_remark);
				votenum.setTextSize(DRemberValue.device.frontSize - 3);
				votenum.setText("积分:" + data.get(position - 1).white_integrals);

				// Bar value is 100 × share × mul, forced to 1 when it lies strictly between 0 and
				// 1, then truncated. Example: share 0.02 and mul 1.7 give 3.4, so 3.
				int m = (int) ((100 * data.get(position - 1).white_integral_percent) * mul >0 && (100 * data.get(position - 1).white_integral_percent) * mul < 1 ? 1 : (100 * data.get(position - 1).white_integral_percent) * mul);
				// Nonzero bars are raised to 5 so a small share stays visible; exactly 0 stays 0.
				if (m < 5 && m > 0)
				{
					m = 5;
				}
				// 设置颜色为粉色
				giveScoreBut.setOnClickListener(new whiteScoreLintener(position - 1, texiao, votebar, mainLayout));
				votebar.setColors(new ArgbColor(255, 255, 255), new ArgbColor(255, 192, 203)).setMaxvalue(100).setValue(m).reversed=true;

			}
			else if (position > data.size() + 1 && position < (data.size() + 1) * 2)
			{
				// Black rows map position p to role p - size - 2. With 3 roles, position 5 gives
				// role 0 and position 7 gives role 2.
				roleName.setText(data.get(position - data.size() - 2).role_name);
				if (data.get(position - data.size() - 2).role_remark.equals(""))
				{
					((LinearLayout) mView.findViewById(R.id.b_c_role_desCription_layout)).setVisibility(View.GONE);
				}
				else
				{
					((LinearLayout) mView.findViewById(R.id.b_c_role_desCription_layout)).setVisibility(View.VISIBLE);
				}
				roleDesc.setText(data.get(position - data.size() - 2).role_remark);
				votenum.setTextSize(DRemberValue.device.frontSize - 3);
				votenum.setText("积分:" + data.get(position - data.size() - 2).black_integrals);

				// Same scaling and minimum of 5 as the white rows, but applied to the black share.
				int m = (int) ((100 * data.get(position - data.size() - 2).black_integral_percent) * mul >0 && (100 * data.get(position - data.size() - 2).black_integral_percent) * mul < 1 ? 1 : (100 * data.get(position - data.size() - 2).black_integral_percent) * mul);
				if (m < 5 && m > 0)
				{
					m = 5;
				}

				giveScoreBut.setOnClickListener(new blackScoreLintener(position - data.size() - 2, texiao, votebar));
				votebar.setColors(new ArgbColor(255, 255, 255), new ArgbColor(173, 216, 230)).setMaxvalue(100).setValue(m).reversed=true;

			}

		}
		else
		{
			// White-only mode maps positions one to one onto roles, with no headers.
			mView = layoutInflater.inflate(R.layout.box_control_send_score_only_white, null);
			LinearLayout mainLayout = (LinearLayout) mView;
			texiao = layoutInflater.inflate(R.layout.alone_give_score_tx, null);
			mainLayout.addView(texiao);
			texiao.setVisibility(View.INVISIBLE);
			Button giveWhiteBut = (Button) mView.findViewById(R.id.b_c_give_white_button);
			if(voteEnd){
				giveWhiteBut.setVisibility(View.GONE);
			}else{
				giveWhiteBut.setVisibility(View.VISIBLE);
			}
			((TextView) mView.findViewById(R.id.b_c_white_role_name)).setText(data.get(position).role_name);

			if (data.get(position).role_remark.equals(""))
			{

				((TextView) mView.findViewById(R.id.b_c_role_description)).setVisibility(View.GONE);
			}
			else
			{
				((TextView) mView.findViewById(R.id.b_c_role_description)).setVisibility(View.VISIBLE);
				((TextView) mView.findViewById(R.id.b_c_role_description)).setText(data.get(position).role_remark);
			}
			((TextView) mView.findViewById(R.id.b_c_white_score)).setText("积分:" + data.get(position).white_integrals);

			BCSendScoreProgressBar wtiteScore = (BCSendScoreProgressBar) mView.findViewById(R.id.b_c_white_score_progress);

			int m = (int) ((100 * data.get(position).white_integral_percent) * mul >0 && (100 * data.get(position).white_integral_percent) * mul < 1 ? 1 :(100 * data.get(position).white_integral_percent) * mul);

			// In this layout the visible minimum is 2 rather than 5.
			if (m < 2 && m > 0)
			{
				m = 2;
			}
			wtiteScore.setColors(new ArgbColor(255, 255, 255), new ArgbColor(255, 192, 203)).setMaxvalue(100).setValue(m).reversed=true;

			giveWhiteBut.setOnClickListener(new whiteScoreLintener(position, texiao, wtiteScore, mainLayout));
		}

		return mView;
	}

	/**
	 * Returns the largest share: black shares count only in two-colour mode. It is 0 for empty
	 * data or when no share is positive. A NaN share never wins, because comparisons with NaN are
	 * false.
	 */
	public double maxValue()
	{
		double maxValue = 0;
		mulList = new ArrayList<Double>();
		for (int i = 0; i < data.size(); i++)
		{
			if (!typeWhite)
			{
				mulList.add(data.get(i).black_integral_percent);
			}
			mulList.add(data.get(i).white_integral_percent);
		}
		for (int i = 0; i < mulList.size(); i++)
		{
			if (maxValue < mulList.get(i))
			{
				maxValue = mulList.get(i);
			}
		}
		return maxValue;
	}

	/**
	 * Progress bar value callback; it does nothing here.
	 */
	@Override
	public void onSetValue()
	{
	}

	/**
	 * Opens the recharge dialog through the message queue when a click finds too few points.
	 */
	class popHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			PopupWindow();
		}
	}

	/**
	 * 给白票数据排序，降序
	 */
	public void quitSort()
	{
		// Sorts only when lock_order is "2"; otherwise the server order is kept. Exchange sort,
		// descending by white share. Example: 0.1, 0.5, 0.3 becomes 0.5, 0.1, 0.3 and then 0.5,
		// 0.3, 0.1. Listeners and VoteRunnable address roles by position in this order.
		if (DRemberValue.gameVote.lock_order.equals("2"))
		{
			for (int i = 0; i < data.size() - 1; i++)
			{
				for (int j = i + 1; j < data.size(); j++)
				{
					if (data.get(i).white_integral_percent < data.get(j).white_integral_percent)
					{
						DGameVote.DRoalData temp = data.get(i);
						data.set(i, data.get(j));
						data.set(j, temp);
					}
				}
			}
		}
	}

	/**
	 * 投票成功之后更新本地积分数据
	 * 
	 * @param postion
	 *            投出去的索引
	 * @param type
	 *            投票类型
	 */
	public void scoreDec(int postion, int type)
	{

		// postion is a position in data's current order, taken from the update message.
		String role_name = data.get(postion).role_name;

		// Every vote costs minScore; a non-numeric value throws here, before any count or balance
		// is changed.
		int votenum = Integer.valueOf(DRemberValue.gameVote.minScore);
		HashMap<String, Object> value = new HashMap<String, Object>();
		// replaceAll with the regex "\\\\" removes every backslash from the name sent with the
		// TCAgent analytics event.
		value.put("角色名", role_name.replaceAll("\\\\", ""));
		value.put("积分", votenum);
		TCAgent.onEvent(mcontext, "游戏详情界面-投票页面-投票", gName, value);

		// 分数减少
		DRemberValue.Login.money = DRemberValue.Login.money - votenum;

		if (!DRemberValue.gameVote.allow_black.endsWith("1"))
		{
			// Integral counts are stored as strings, so they are parsed, increased and written
			// back. A non-numeric value throws, and the update handler's catch swallows it.
			data.get(postion).white_integrals = String.valueOf((Integer.valueOf(data.get(postion).white_integrals) + votenum));
			// White-only mode also keeps white_role_total current, because GetNewPer divides by it
			// in this branch.
			data.get(postion).white_total += votenum;
			DRemberValue.gameVote.white_role_total += votenum;
			DRemberValue.gameVote.total = DRemberValue.gameVote.total + votenum;
		}
		else
		{
			// Type 1 is a white vote; any other type counts as black. Here only the overall total
			// moves, matching the divisor GetNewPer uses.
			if (type == 1)
			{
				data.get(postion).white_integrals = String.valueOf((Integer.valueOf(data.get(postion).white_integrals) + votenum));
				data.get(postion).white_total += votenum;
			}
			else
			{
				data.get(postion).black_integrals = String.valueOf((Integer.valueOf(data.get(postion).black_integrals) + votenum));
				data.get(postion).black_total += votenum;
			}
			DRemberValue.gameVote.total = DRemberValue.gameVote.total + votenum;
		}

		// Shares are recomputed last so they reflect the new totals before upDateView rescales the
		// bars.
		GetNewPer(type);

	}

	/**
	 * 更新界面
	 */
	public void upDateView()
	{
		// Order matters: mul must be recomputed from the new shares before sorting and redrawing,
		// or bars would use the old scale.
		parenet.UpdateAuthorScore();
		mul = valuePresent();
		quitSort();
		notifyDataSetChanged();
	}

	/**
	 * Scales bars so the largest share fills 85 of 100. Example: a max of 0.5 gives mul 1.7, so
	 * that role draws 100 × 0.5 × 1.7 = 85. A max above 0.85, or none above 0, leaves mul at 1.0.
	 */
	public double valuePresent()
	{
		double maxPresent = maxValue();
		if (maxPresent > 0.85 || maxPresent <= 0)
		{
			maxPresent = 1.0;
		}
		else
		{
			maxPresent = 0.85 / maxPresent;
		}
		return maxPresent;
	}

	/**
	 * 投票请求类
	 */
	public class VoteRunnable implements Runnable
	{
		/**
		 * Role position in data and vote type (1 white, 2 black), read when the thread runs.
		 */
		private int		index;
		private int		type;

		public VoteRunnable(int index, int type)
		{
			this.index = index;
			this.type = type;
		}

		@Override
		public void run()
		{
			try
			{
				// The role id is read from data on this background thread. The game name is
				// URL-encoded as UTF-8; the other values are added as they are.
				String urlStr = DWebConfig.apiBase + "?action=vote_integral" + "&v_id=" + DRemberValue.gameVote.vote_id + "&r_id=" + data.get(index).role_id + "&r_type=" + type + "&gindex=" + gindex+ "&gname="+ URLEncoder.encode(gName,"UTF-8") + "&token=" + DRemberValue.Login.token;
				// Blocking request, which is why VoteRunnable runs on its own daemon thread.
				String json = OWeb.GetUrl(urlStr);
				if (json != null)
				{
					JSONObject object = new JSONObject(json);
					int status = object.getInt("status");
					if (status == 1)
					{
						// Only status 1 changes local totals, and the update handler applies them
						// on its own thread. A null reply or any other status leaves them
						// untouched, and no message is shown.
						// 发送成功主线程更新View
						updateHandler.sendMessage(updateHandler.obtainMessage(0, index, type));
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("WEB", "BCSendScoreList:" + 380 + e.toString());
			}

		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
	 * scoreDec and the redraw run there, not on the network thread.
	 */
	Handler	updateHandler	= new Handler()
							{
								public void handleMessage(Message msg)
								{
									try
									{
										scoreDec(msg.arg1, msg.arg2);
									}
									catch (Exception e)
									{
										e.printStackTrace();
										// If scoreDec throws, nothing is redrawn, but changes it
										// made before the failure remain.
										return;
									}
									// Re-reads the shared list before redrawing, so data follows
									// gameVote.roalData if that field was replaced.
									data = DRemberValue.gameVote.roalData;
									upDateView();
								};
							};

	// 点赞执行事件类
	private class whiteScoreLintener implements View.OnClickListener, Animation.AnimationListener
	{
		/**
		 * Effect view, bar and layout of the row this listener was built for; progress is written
		 * by the sweep thread and read by the handler.
		 */
		private View							texiao;
		private BCSendScoreProgressBar			blackProgress;
		private int								progress;
		private int								index;
		private LinearLayout					lin;

		public whiteScoreLintener(int index, View texiao, BCSendScoreProgressBar blackProgress, LinearLayout lin)
		{
			this.index = index;
			this.texiao = texiao;
			this.blackProgress = blackProgress;
			this.lin = lin;
		}

		public void gamEffects(View v)
		{
			// Cancels an effect still running from any row before replacing the shared set.
			if (animationComplex.hasStarted() && !animationComplex.hasEnded())
			{
				animationComplex.cancel();
			}
			animationComplex = new AnimationSet(true);
			// x stays fixed at the layout's right edge minus the button width, while y rises from
			// 20 to 40 px above the button over 700 ms as it fades out.
			myAnimation_translate = new TranslateAnimation(lin.getWidth() - v.getWidth(), lin.getWidth() - v.getWidth(), v.getY() - 20, v.getY()
					- 40);
			myAnimation_Alpha = new AlphaAnimation(1, 0);
			myAnimation_translate.setDuration(700);
			myAnimation_Alpha.setDuration(700);
			animationComplex.addAnimation(myAnimation_translate);
			animationComplex.addAnimation(myAnimation_Alpha);
			animationComplex.setAnimationListener(this);
			texiao.setVisibility(View.VISIBLE);
			texiao.startAnimation(animationComplex);

			// A click while the previous sweep is alive clears the field without starting a new
			// sweep, so the next click starts one again.
			if (whiteProgressTexiao != null && whiteProgressTexiao.isAlive())
			{
				whiteProgressTexiao = null;
			}
			else
			{
				whiteProgressTexiao = new Thread(whiteProgressRun);
				whiteProgressTexiao.setDaemon(true);
				whiteProgressTexiao.start();
			}

		}

		/**
		 * Created when getView builds the listener, so it posts to the UI thread, where the bar
		 * may be touched.
		 */
		Handler	upDateprogress	= new upDateprogress();

		class upDateprogress extends Handler
		{
			@Override
			public void handleMessage(Message msg)
			{
				blackProgress.setShotValue(progress);
			}
		}

		public Runnable	whiteProgressRun	= new Runnable()
											{
												@Override
												public void run()
												{
													// i runs from -20 ((int) -20.1) in steps of 2 up to
													// 120, pausing 3 ms each step.
													for (int i = (int) (-30 * 0.67); i <= 180 * 0.67; i = i + 2)
													{

														try
														{
															Thread.sleep(3);
															// Stops 40 past the bar value. Example: value 30
															// sends -20 to 68 (45 steps) and breaks at 70. The
															// final progress of 120 is set without sending a
															// message.
															if (i >= blackProgress.getValue() + 40)
															{
																progress = (int) (180 * 0.67);
																break;
															}
															progress = i;
															upDateprogress.sendMessage(upDateprogress.obtainMessage());

														}
														catch (InterruptedException e)
														{
															e.printStackTrace();
														}
													}
												}
											};

		@Override
		public void onAnimationEnd(Animation v)
		{
			// Hides the effect again so the next click starts from an invisible view.
			texiao.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation arg0)
		{
		}

		@Override
		public void onAnimationStart(Animation arg0)
		{
		}

		@Override
		public void onClick(View v)
		{
			// The balance is only compared here; it is lowered in scoreDec after the server
			// accepts the vote.
			if ((DRemberValue.Login.money - Integer.valueOf(DRemberValue.gameVote.minScore)) >= 0)
			{
				gamEffects(v);
				sendScore();
			}
			else
			{
				popHandler.sendMessage(popHandler.obtainMessage());
			}
		}

		public void sendScore()
		{
			// Type 1 makes scoreDec count a white vote.
			VoteRunnable vr = new VoteRunnable(index, 1);
			Thread vt = new Thread(vr);
			vt.setDaemon(true);
			vt.start();
		}

	}

	// 黑票执行事件类
	private class blackScoreLintener implements View.OnClickListener, Animation.AnimationListener
	{
		private View							texiao;
		/**
		 * Holds this row's bar; the sweep below fills it.
		 */
		private BCSendScoreProgressBar			blackProgress;
		private int								progress;
		private int								index;

		public blackScoreLintener(int index, View texiao, BCSendScoreProgressBar partentProgress)
		{
			this.index = index;
			this.texiao = texiao;
			this.blackProgress = partentProgress;
		}

		public void gamEffects(View v)
		{
			if (animationComplex.hasStarted() && !animationComplex.hasEnded())
			{
				animationComplex.cancel();
			}
			animationComplex = new AnimationSet(true);
			// Unlike the white effect, x is taken from the button's own position plus 20.
			myAnimation_translate = new TranslateAnimation(v.getX() + 20, v.getX() + 20, v.getY() - 20, v.getY() - 40);
			myAnimation_Alpha = new AlphaAnimation(1, 0);
			myAnimation_translate.setDuration(700);
			myAnimation_Alpha.setDuration(700);
			animationComplex.addAnimation(myAnimation_translate);
			animationComplex.addAnimation(myAnimation_Alpha);
			texiao.setVisibility(View.VISIBLE);
			// setAnimation followed by startNow starts the set at once, the same as startAnimation
			// in the white listener.
			texiao.setAnimation(animationComplex);
			animationComplex.setAnimationListener(this);
			animationComplex.startNow();

			if (blackProgressTexiao != null && blackProgressTexiao.isAlive())
			{
				blackProgressTexiao = null;
			}
			else
			{
				blackProgressTexiao = new Thread(blackProgressRun);
				blackProgressTexiao.setDaemon(true);
				blackProgressTexiao.start();
			}

		}

		Handler	upDateprogress	= new upDateprogress();

		class upDateprogress extends Handler
		{
			@Override
			public void handleMessage(Message msg)
			{
				blackProgress.setShotValue(progress);
			}
		}

		public Runnable	blackProgressRun	= new Runnable()
											{
												@Override
												public void run()
												{
													for (int i = (int) (-30 * 0.67); i <= 180 * 0.67; i = i + 2)
													{

														try
														{
															Thread.sleep(3);
															// Black sweeps stop 20 past the bar value instead of
															// 40. Example: value 30 breaks at i = 50.
															if (i >= blackProgress.getValue() + 20)
															{
																progress = (int) (180 * 0.67);
																break;
															}
															progress = i;
															upDateprogress.sendMessage(upDateprogress.obtainMessage());
														}
														catch (InterruptedException e)
														{
															e.printStackTrace();
														}
													}
												}
											};

		@Override
		public void onAnimationEnd(Animation v)
		{
			texiao.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation arg0)
		{
		}

		@Override
		public void onAnimationStart(Animation arg0)
		{
		}

		@Override
		public void onClick(View v)
		{
			if ((DRemberValue.Login.money - Integer.valueOf(DRemberValue.gameVote.minScore)) >= 0)
			{
				gamEffects(v);
				sendScore();
			}
			else
			{
				popHandler.sendMessage(popHandler.obtainMessage());
			}
		}

		public void sendScore()
		{
			// Type 2 makes scoreDec count a black vote whenever black voting is enabled.
			VoteRunnable vr = new VoteRunnable(index, 2);
			Thread vt = new Thread(vr);
			vt.setDaemon(true);
			vt.start();
		}

	}

}
