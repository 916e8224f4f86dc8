/*
 * Builds the details tab of a game page as a RelativeLayout. SetMakeLayout must run first to store
 * the activity, the DGameDataAll and the helper lists; Init then finds views through the activity,
 * fills the labels from the data, and starts background loads. Worker threads and an AsyncTask
 * read flower counts, the praise score and tags from caches or the web API, then post to Handlers
 * that redraw the views. Clicks add or remove the game as a favourite, praise it, open the
 * send-flowers popup or open the author page. onTouch decides whether the scroll view or its
 * parent handles a vertical drag.
 */
package main.alone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.MainActive;
import main.box.data.DGameClassify;
import main.box.data.DGameDataAll;
import main.box.data.DGameDataRe;
import main.box.data.DGameScore;
import main.box.data.DGameUserFlower;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.logical.LLoadGetPawnHigh;
import main.box.root.GameRache;
import main.flower.SendFlower;
import main.opalyer.R;
import main.poplayout.APopSendFlowers;
import main.poplayout.AProgressDialog;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//游戏详情 - 详情页
public class AGameDetailTabDetail extends RelativeLayout implements
		View.OnTouchListener, View.OnClickListener {
	/**
	 * Scroll view found in Init. Init sets its height and makes this object its touch listener,
	 * and onTouch reads its first child at ACTION_UP.
	 */
	private ScrollView layout;
	private MainAlone mainAlone;
	private LayoutInflater inflater;
	/**
	 * Y position of the last ACTION_DOWN, which onTouch subtracts from later ACTION_MOVE positions
	 * to get the drag distance.
	 */
	private float y;

	private ADetailGindex aDetail;

	private LinearLayout llPush;
	private TextView txtPush;
	private LinearLayout layoutClassify;
	private TextView txtClassify;
	private Context mContext;
	private LinearLayout buttonShoucang;// 收藏

	private ImageView imageViewShoucang;

	private TextView textViewShoucang;

	private Dialog loadDialog;

	/**
	 * API action shared by ColletGame and CancelColletGame. The fav_type parameter picks adding
	 * (FAV, 1) or removing (CAN_FAV, 0).
	 */
	private String action = "fav_game";
	private final int FAV = 1;
	private final int CAN_FAV = 0;
	/**
	 * Message codes read by the Handlers and returned by LoadClassify. SUCCESS has the same value
	 * as FAV, and FAILED the same as CAN_FAV.
	 */
	private final int SUCCESS = 1;
	private final int FAILED = 0;
	private final int ERROR = -1;

	/**
	 * Current favourite state. onClick uses it to choose between ColletGame and CancelColletGame.
	 * Init sets it from IsFavList, and only a successful request flips it.
	 */
	private boolean isFav = false;

	private AProgressDialog aPdDialog;
	public DGameDataAll data;
	/**
	 * Running end offset of each tag name in the joined tag text, one entry per classify. For tags
	 * "ab" and "cde", "ab / " gives 5 and the final "cde" gives 8. getClickableSpan uses
	 * neighbouring entries as span bounds.
	 */
	private List<Integer> len;

	/**
	 * The next four fields are shared by findLast and the line-break runnable in initChileren.
	 * fiestEnd is where a backward search for a separator started, between counts characters
	 * carried to the next line, and isLast marks the final line. Only isFirst is reset, by
	 * findLast.
	 */
	private boolean isFirst = true;
	private int between = 0;
	private int fiestEnd = 0;
	private boolean isLast = false;

	private TextView wildFlowerCount;
	private LinearLayout praiceButtonLayout;
	public TextView praiceTextView;
	public ImageView praiceImageView;
	private Button sendFlower;
	private TextView textViewFlowerCount;

	private APopSendFlowers sendFlowers;
	private TextView mySendFlowersTextView;

	private DGameScore dGameScore;
	private TextView txtdetailstatus;

	/**
	 * Tag text rebuilt with line breaks by findLast and the posted runnable. It is then cached
	 * into data.classifyCache and shown as clickable spans.
	 */
	private StringBuilder lastresult;

	/**
	 * Public views for the unlock requirement of the flower chapter. They are hidden whenever the
	 * game requires no flowers.
	 */
	public TextView flowerSendTxt;
	public View flowerSendvv;

	
	
	/**
	 * Only the context is stored here. mainAlone, data and every view stay null until
	 * SetMakeLayout and Init run, so handlers and clicks depend on both calls.
	 */
	public AGameDetailTabDetail(Context context) {
		super(context);
		mContext = context;
	}

	// 游戏收到的鲜花数
	Handler flowerCountHandler = new Handler() {
		// msg.what carries the game's received flower count. The handler also rewrites the
		// wild-flower line from data.wildFlower, and catches any parse failure so the count label
		// still updates.
		public void handleMessage(Message msg) {
			int c = msg.what;
			if (textViewFlowerCount != null) {
				textViewFlowerCount.setText(c + "");

				try {
					String s;
					Spannable spanRstr;
					// wildFlower is kept in hundredths. A multiple of 100 is shown as a whole
					// number, so "300" gives "3 朵…", and any other value as a float, so "250"
					// gives "2.5 朵…". The grey span starts at k.length(), which leaves the number
					// itself in the default colour.
					int i = Integer.valueOf(data.wildFlower);
					if (i % 100 == 0) {
						String k = String.valueOf(i / 100);
						s = String.valueOf(i / 100) + " 朵（通过分享游戏获得）";
						spanRstr = new SpannableStringBuilder(s);
						spanRstr.setSpan(new ForegroundColorSpan(Color.rgb(92,
								92, 92)), k.length(), s.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						wildFlowerCount.setText(spanRstr);
					} else {

						float f = (float) i * 1.0f / 100;
						String k = String.valueOf(f);
						s = String.valueOf(f) + " 朵（通过分享游戏获得）";
						spanRstr = new SpannableStringBuilder(s);
						spanRstr.setSpan(new ForegroundColorSpan(Color.rgb(92,
								92, 92)), k.length(), s.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						wildFlowerCount.setText(spanRstr);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
	};

	// 点赞数
	Handler praiseHandler = new Handler() {
		// FAILED shows a toast and resets scoreByMe. SUCCESS adds weight to score5 and sets
		// scoreByMe to 5. Any other code, such as the -1 posted by loadSendFlowersCount, only
		// redraws. The progress dialog is cancelled for every message.
		public void handleMessage(Message msg) {
			if (msg.what == FAILED) {
				Toast.makeText(mainAlone, "点赞失败", Toast.LENGTH_SHORT).show();
				dGameScore.scoreByMe = 0;
			} else if (msg.what == SUCCESS) {
				Toast.makeText(mainAlone, "点赞成功", Toast.LENGTH_SHORT).show();

				// 判断是否是天使
				int av = 0;
				try {
					// A missing or non-numeric angel value leaves av at 0. Angel "1" adds 3 to
					// score5, any value above 1 adds 10, and everything else adds 1.
					av = Integer.valueOf(DRemberValue.Login.angel);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (av == 1) {
					dGameScore.score5 = dGameScore.score5 + 3;
				} else if (av > 1) {
					dGameScore.score5 = dGameScore.score5 + 10;
				} else {
					dGameScore.score5++;
				}

				// A scoreByMe of 5 marks the game as praised by this user. addPraice then returns
				// early, and the good_one icon is drawn.
				dGameScore.scoreByMe = 5;
			}
			aPdDialog.Cancel();

			// Counter and icon are redrawn only once a score object has been assigned, either from
			// the cache or from the network in loadSendFlowersCount.
			if (dGameScore != null) {
				try {
					if (praiceTextView != null) {
						praiceTextView.setText(dGameScore.score5 + "");
					}
					if (dGameScore.scoreByMe == 5) {
						if (praiceImageView != null) {
							praiceImageView.setImageResource(R.drawable.good_one);
						}
					} else {
						if (praiceImageView != null) {
							praiceImageView.setImageResource(R.drawable.good_two);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	};

	// 送过的花
	Handler flowersHandler = new Handler() {
		// arg1 holds the user's wild flowers in hundredths, and obj holds the total sent as a
		// String of whole, possibly fractional, flowers. Both are formatted the same way.
		// Multiples of 100 show as whole numbers, and values of 1000000 hundredths or more show in
		// 万 with one truncated decimal. For example, 1250000 gives m=1 and n=2, so "1.2万".
		public void handleMessage(Message msg) {
			int wildCount = msg.arg1;

			float sum = Float.valueOf((String) msg.obj);
			// Converts the sent total to hundredths so it follows the same rules as wildCount. The
			// int cast truncates, so 2.505 gives 250.
			int nSum = (int) (100 * sum);
			float fWildCount = (float) wildCount / 100;

			String ss = "";
			String sss = "";

			// 野花

			if (wildCount % 100 == 0) {
				if (wildCount >= 1000000) {
					int m = wildCount / 1000000;
					int n = wildCount % 1000000 / 100000;
					if (n == 0)
						ss = m + "万";
					else
						ss = m + "." + n + "万";

				} else
					ss = wildCount / 100 + "";
			} else {
				ss = fWildCount + "";
			}

			// 送出的花

			if (nSum % 100 == 0) {
				if (nSum >= 1000000) {
					int m = nSum / 1000000;
					int n = nSum % 1000000 / 100000;
					if (n == 0)
						sss = m + "万";
					else
						sss = m + "." + n + "万";

				} else
					sss = nSum / 100 + "";
			} else {
				sss = sum + "";
			}
			// Stores the user's sent total on ADetailGindex as a String.
			aDetail.wildFlowersByMe = String.valueOf(sum);
			try {
				if (mySendFlowersTextView != null) {

					// gameFlowerCon is the number of flowers needed to unlock the chapter. With 10
					// required and 4 sent, this branch shows 未解锁. With 12 sent, the last else
					// shows 已解锁. If both are 0, the chapter shows as 无.
					if (data.gameFlowerCon - sum > 0) {
						if (data.gameFlowerCon == 0) {
							flowerSendTxt.setVisibility(View.GONE);
							flowerSendvv.setVisibility(GONE);

							TextView tView = (TextView) mainAlone.findViewById(R.id.a_game_flower_con);
							tView.setText("鲜花章节：无");
							mySendFlowersTextView.setText("您送过 " + sss + " 朵花（其中 "
									+ ss + " 朵是分享获得）");

						} else {

							flowerSendTxt.setVisibility(View.VISIBLE);
							flowerSendvv.setVisibility(VISIBLE);

							// When fewer flowers were sent than required, a true result from
							// GetIsOldGame for the game's local folder still shows 已解锁.
							if (!SendFlower.GetIsOldGame(DRemberValue.PathBase
									+ data.gindex + "/")) {
								TextView tView = (TextView) mainAlone.findViewById(R.id.a_game_flower_con);

								tView.setText("鲜花章节：" + "未解锁");
							} else {

								TextView tView = (TextView) mainAlone.findViewById(R.id.a_game_flower_con);
								tView.setText("鲜花章节：" + "已解锁");

							}

							flowerSendTxt.setText("解锁需 " + data.gameFlowerCon
									+ " 朵花");

							mySendFlowersTextView.setText("您送过 " + sss
									+ " 朵花（其中 " + ss + " 朵是分享获得）");

						}

					} else if (data.gameFlowerCon == sum && sum == 0) {
						flowerSendTxt.setVisibility(View.GONE);
						flowerSendvv.setVisibility(GONE);
						TextView tView = (TextView) mainAlone.findViewById(R.id.a_game_flower_con);
						tView.setText("鲜花章节：无");
						mySendFlowersTextView.setText("您送过 " + sss + " 朵花（其中 "
								+ ss + " 朵是分享获得）");

					} else {
						if (data.gameFlowerCon == 0) {
							flowerSendTxt.setVisibility(View.GONE);
							flowerSendvv.setVisibility(GONE);
							TextView tView = (TextView) mainAlone.findViewById(R.id.a_game_flower_con);

							tView.setText("鲜花章节：" + "无");
							mySendFlowersTextView.setText("您送过 " + sss + " 朵花（其中 "
									+ ss + " 朵是分享获得）");

						} else {

							flowerSendTxt.setVisibility(View.VISIBLE);
							flowerSendvv.setVisibility(VISIBLE);
							TextView tView = (TextView) mainAlone.findViewById(R.id.a_game_flower_con);

							tView.setText("鲜花章节：" + "已解锁");

							flowerSendTxt.setText("解锁需 " + data.gameFlowerCon
									+ " 朵花");

							mySendFlowersTextView.setText("您送过 " + sss
									+ " 朵花（其中 " + ss + " 朵是分享获得）");
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	// 是否已收藏该游戏
	private boolean IsFavList() {
		// Linear scan of the logged-in user's FavGame list for this game's gindex. Init uses it to
		// set the initial favourite icon and isFav.
		for (int i = 0; i < DRemberValue.Login.FavGame.size(); i++) {
			if (data.gindex == DRemberValue.Login.FavGame
					.get(i)) {
				return true;
			}
		}
		return false;
	}

	// 移除收藏的游戏
	private void RemoveFavGame() {
		// 从收藏列表里移除
		for (int i = DRemberValue.Login.FavGame.size() - 1; i >= 0; i--) {
			// Both lists are walked from the end, so removing index i never shifts entries that
			// have not been visited yet. Every matching entry is removed, duplicates included.
			// This runs on the CancelColletGame worker thread.
			if (data.gindex == DRemberValue.Login.FavGame
					.get(i)) {
				DRemberValue.Login.FavGame.remove(i);
			}
		}
		for (int i = DRemberValue.Login.Favorites.size() - 1; i >= 0; i--) {
			if (data.gindex == DRemberValue.Login.Favorites
					.get(i).gindex) {
				DRemberValue.Login.Favorites.remove(i);
			}
		}

	}

	// 加点赞
	private void addPraice() {
		// Returns silently when offline, when the score is not loaded yet, or when it is already
		// praised (scoreByMe 5). Praising a game whose userId matches the login uid is refused.
		// The request runs on a new thread with a 5000 timeout. If it or the JSON parse throws,
		// FAILED is posted for this attempt.
		boolean isNet = DRemberValue.HaveWeb;

		if (!isNet) {
			return;
		}

		try {
			if (isNet) {
				if (dGameScore == null || dGameScore.scoreByMe == 5) {
					return;
				}

				try {
					// The author id is turned into a String so it can be compared with the login
					// uid, which prevents a user praising their own game.
					String authorId = data.userId + "";

					if (DRemberValue.Login != null && authorId.equals(DRemberValue.Login.uid)) {
						Toast.makeText(mainAlone, "不允许为自己点赞" , Toast.LENGTH_LONG).show();
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Shown before the thread starts. praiseHandler cancels it whatever the outcome,
				// because every path in the thread posts a message.
				aPdDialog.showLoad("");

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							String action = DWebConfig.apiBase
									+ "?action=score_praise_post";
							action += "&gindex=" + data.gindex + "&type=5"
									+ "&token=" + DRemberValue.Login.token;

							String result = OWeb.GetUrl(action, 5000);

							JSONObject o = new JSONObject(result);

							// A status above 0 counts as success and also records an analytics
							// event with score 5. A status of 0 or less gives FAILED.
							Message msg = praiseHandler.obtainMessage();
							if (o != null) {
								if (o.getInt("status") > 0) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("评分", 5);
									TCAgent.onEvent(mainAlone, "游戏详情界面-评分页面-评分",
											data.gindex + "", map);
									msg.what = SUCCESS;
								} else {
									msg.what = FAILED;
								}
							} else {
								msg.what = FAILED;
							}
							praiseHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							praiseHandler.sendEmptyMessage(FAILED);
						}
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Walks end back one character per recursive call until the two characters before end are "/
	 * ", so a line only breaks right after a tag separator. It then appends ctemp[stat,end) to
	 * lastresult. For "ab / cde / f" with stat 0 and end 9, it stops at end 5, appends "ab / ",
	 * then a newline and "cde ", and adds 4 to between. The recursion depth grows with the
	 * distance walked back.
	 */
	private void findLast(StringBuilder ctemp, int stat, int end) {

		// Nothing can be appended once the range is empty or too short to end in "/ ". In that
		// case the method returns, and isFirst stays false if an earlier call set it.
		if ((stat >= end) || stat < 0 || end <= 2) {
			return;
		}
		// The first call records its starting end in fiestEnd. That is the true end of the
		// laid-out line, which the carried tail must reach.
		if (!ctemp.substring(end - 2, end).equals("/ ")) {
			if (isFirst) {
				fiestEnd = end;
				isFirst = false;
			}
			findLast(ctemp, stat, end - 1);
		} else {
			if (isFirst) {
				fiestEnd = end;
			}
			lastresult.append(ctemp.substring(stat, end));
			// On the last line, everything after the separator is appended. A newline is added
			// only when that remainder is non-empty.
			if (isLast) {
				if (ctemp.substring(end).equals("")) {
					lastresult.append(ctemp.substring(end));

				} else {

					lastresult.append("\n");
					lastresult.append(ctemp.substring(end));
				}
			} else {
				// Only when the separator was found before the original line end is the cut-off
				// part carried down after a newline. Its length is added to between so the next
				// line's layout offsets can be shifted back.
				if (fiestEnd > end) {
					lastresult.append("\n");
					lastresult.append(ctemp.substring(end, fiestEnd));
					between = between + fiestEnd - end;
				}
			}
			isFirst = true;

		}
	}

	/**
	 * One clickable span per tag, from len[i-1] (0 for the first) to len[i]. With len [5,8], the
	 * spans are [0,5) and [5,8). Each click opens MainAlone with type 25 and that classify's tid
	 * and tname. An end past the text is clipped to s.length()-1, and a span that starts past the
	 * text is skipped.
	 */
	private SpannableString getClickableSpan(TextView textview, String s) {
		View.OnClickListener Click;
		SpannableString spanableInfo = new SpannableString(s);

		for (int i = 0; i < len.size(); i++) {
			final int loc = i;
			Click = new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					Bundle bundle = new Bundle();
					bundle.putInt("type", 25);
					bundle.putString("tid", data.classifies.get(loc).tid);
					bundle.putString("tname", data.classifies.get(loc).tname);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			};
			int start = 0;
			if (i > 0) {
				start = len.get(i - 1);
			}
			int end = len.get(i);

			if (end > s.length() && s.length() > start) {
				spanableInfo.setSpan(new Clickable(Click), start,
						s.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (end <= s.length()) {
				spanableInfo.setSpan(new Clickable(Click), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}
		return spanableInfo;
	}

	/**
	 * ClickableSpan that hands clicks to a View.OnClickListener, so each tag can capture its own
	 * index.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {// 重写父类方法,把该类的字体颜色设置为#5c5c5c,且去掉下划线
			super.updateDrawState(ds);
			ds.setColor(Color.rgb(92, 92, 92));
			ds.setUnderlineText(false);
		}
	}

	/**
	 * Runs after LoadClassify. len is only appended to here, and it is empty at this point because
	 * Init fills it only on the cached path. With no classifies, nothing happens.
	 */
	private void initChileren() {
		int size = data.classifies.size();
		if (size > 0) {
			// INVISIBLE rather than GONE keeps the row laid out, so the TextView can still be
			// measured for line breaks while hidden.
			layoutClassify.setVisibility(View.INVISIBLE);
			txtClassify.setVisibility(View.INVISIBLE);
			StringBuilder nameChange = new StringBuilder();
			for (int i = 0; i < size; i++) {
				if (i == size - 1)
					nameChange.append(data.classifies.get(i).tname);
				else
					nameChange.append(data.classifies.get(i).tname + " / ");

				len.add(nameChange.length());
			}
			txtClassify.setText(nameChange);
			// Returns false so LinkMovementMethod still receives the touch. When ScrollType is 1,
			// it first stops the scroll view's parent from taking the gesture.
			txtClassify.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (ADetailGindex.ScrollType == 1) {
						layout.getParent().requestDisallowInterceptTouchEvent(
								true);// 请求其父视图不要拦截touch事件
					}
					return false;
				}
			});

			final StringBuilder ntemp = nameChange;

			// Runs only when the rebuild produced text. It caches the result, reveals the row and
			// applies clickable spans. LinkMovementMethod is needed for ClickableSpan taps to
			// fire.
			final Handler handlerTxt = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == 0) {
						if (lastresult.length() > 0) {
							data.classifyCache = lastresult.toString();
							data.WriteCache();
							layoutClassify.setVisibility(View.VISIBLE);
							txtClassify.setVisibility(View.VISIBLE);
							txtClassify.setText(getClickableSpan(txtClassify,
									lastresult.toString()));
							txtClassify
									.setMovementMethod(LinkMovementMethod
											.getInstance());
						}
					}
				};
			};

			// 按实际排版的行把标签重新断行
			txtClassify.post(new Runnable() {
				@Override
				public void run() {
					Message msg = handlerTxt.obtainMessage();
					msg.what = 0;
					int firstox = 0;
					// Single-line text is used unchanged. For multiple lines, each line except the
					// last is passed to findLast with its layout bounds. lineEnd is shifted left
					// by between, the characters already carried down.
					int tempcount = txtClassify.getLineCount();
					if (tempcount > 1) {
						Layout layout = txtClassify.getLayout();
						for (int i = 0; i < tempcount; i++) {
							int lineStart = layout.getLineStart(i);
							int lineEnd = layout.getLineEnd(i)-between;
							if (i == 0) {
								// Character length of the first line, used as a second measure of
								// whether the remaining text fits on the last line.
								firstox = lineEnd - lineStart;
							}
							if (i == tempcount - 1) {
								// If the remaining text fits in this line or in the first line's
								// length, it is appended from fiestEnd onward. Otherwise isLast is
								// set and findLast breaks it once more.
								if (ntemp.substring(lineStart-between).length() <= lineEnd
										- lineStart) {
									lastresult.append(ntemp.substring(fiestEnd));
								} else if (ntemp.substring(lineStart-between).length() <= firstox) {
									lastresult.append(ntemp.substring(fiestEnd));

								} else {
									isLast = true;
									findLast(ntemp, lineStart, lineStart
											- between + fiestEnd - 1);
								}
							} else {
								findLast(ntemp, lineStart, lineEnd);
							}
						}
					} else {
						lastresult = ntemp;
					}
					handlerTxt.sendMessage(msg);

				}
			});

		}
	}

	/**
	 * Fetches the tags with the login token and gindex. On status 1 it replaces data.classifies
	 * with the objects from the first inner array of data.tags, passing true to DGameClassify for
	 * the last one only. onPostExecute calls initChileren whatever the result, and catches its
	 * exceptions.
	 */
	private class LoadClassify extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			try {
				String action = DWebConfig.newApiBase
						+ "?action=get_game_tags";
				action += "&token=" + DRemberValue.Login.token + "&gindex="
						+ data.gindex;
				String result = OWeb.GetUrl(action);
				if (result != null) {
					try {
						JSONObject o = new JSONObject(result);
						if (o.getInt("status") == 1) {
							JSONObject o2 = o.getJSONObject("data");
							JSONArray tagsArray = o2
									.getJSONArray("tags");
							// tags is an array of arrays, and only the first inner array is read.
							tagsArray = tagsArray.getJSONArray(0);
							data.classifies.clear();
							for (int i = 0; i < tagsArray.length(); i++) {
								DGameClassify temp = null;
								if (i == tagsArray.length() - 1)
									temp = new DGameClassify(
											tagsArray.getJSONObject(i), true);
								else
									temp = new DGameClassify(
											tagsArray.getJSONObject(i), false);
								data.classifies.add(temp);
							}
							return SUCCESS;
						} else {
							return FAILED;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return FAILED;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return FAILED;
			}
			return FAILED;
		}

		@Override
		protected void onPostExecute(Integer content) {
			super.onPostExecute(content);
			try {
				initChileren();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loadClassify() {
		new LoadClassify().execute("");
	}

	// 读取游戏收到的鲜花数
	private void laodSendFlowerCount() {
		// Starts from the cached count. When online, that count is replaced by the network count
		// from GetGameFlowers, which is also given data. Only one message is sent, carrying the
		// final value.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = flowerCountHandler.obtainMessage();
				int i = 0;
				i = SendFlower.ReadCacheGameFlowerCount(data.gindex);
				msg.what = i;
				if (DRemberValue.HaveWeb) {
					i = SendFlower.GetGameFlowers(data.gindex,
							DRemberValue.Login.token, data);
					msg.what = i;
				}
				msg.what = i;
				flowerCountHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Runs in two phases. The cached flower totals are posted only if ReadCache returns true, and
	 * a -1 praise message is always posted so praiseHandler redraws from the cached score. When
	 * online, fresh flower totals and the praise score are fetched, the score is written back to
	 * the cache, and both handlers are posted again.
	 */
	private void loadSendFlowersCount() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message flower = flowersHandler.obtainMessage();
				Message praiceMes = praiseHandler.obtainMessage();

				DGameUserFlower d = new DGameUserFlower();

				// 缓存
				Boolean b = d.ReadCache(data.gindex);

				dGameScore = GameRache.ReadCachePraiceCount(data.gindex);

				flower.arg1 = d.wildFlowerNum;
				// sum goes in obj, which flowersHandler reads as a String. wildFlowerNum goes in
				// arg1 and is in hundredths.
				flower.obj = d.sum;
				praiceMes.what = -1;

				if (b) {
					flowersHandler.sendMessage(flower);
				}

				praiseHandler.sendMessage(praiceMes);

				// 网络
				flower = flowersHandler.obtainMessage();
				praiceMes = praiseHandler.obtainMessage();

				if (DRemberValue.HaveWeb) {

					DGameUserFlower f = SendFlower.GetUserFlowerCount(
							data.gindex, DRemberValue.Login.token);

					flower.arg1 = f.wildFlowerNum;
					flower.obj = f.sum;

					dGameScore = SendFlower.GetPraiceCount(data.gindex);
					GameRache.WriteCachePraiceCount(data.gindex, dGameScore);

					flowersHandler.sendMessage(flower);
				}

				praiceMes.what = -1;

				praiseHandler.sendMessage(praiceMes);

			}
		}).start();
	}

	/**
	 * Shows the loading dialog, then sends fav_game with fav_type 0 on a worker thread. Status 1
	 * rewrites the login cache, removes the game from both favourite lists and reports SUCCESS
	 * with the server message. Any other status reports FAILED with that message, and a null
	 * response reports ERROR. The handler always cancels the dialog.
	 */
	public void CancelColletGame() {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == SUCCESS) {
					// The pattern "\\\\" is a regex for one backslash, so every backslash is
					// stripped from the game name before it is used as the event label.
					String gindex = data.gameName.replaceAll("\\\\", "");

					TCAgent.onEvent(mainAlone, "游戏详情界面-取消收藏", gindex);
					// Icon and count change only when the favourite views exist. fvTimes is
					// lowered by 1 so the count matches the server.
					if (textViewShoucang != null) {
						imageViewShoucang.setImageResource(R.drawable.shoucang02);
						data.fvTimes--;
						textViewShoucang.setText(data.fvTimes + "");
					}
					Toast.makeText(mainAlone, "取消收藏", Toast.LENGTH_SHORT).show();
					isFav = false;
				} else {

					if (msg.what == FAILED) {
						String s = (String) msg.obj;
						Toast.makeText(mainAlone, s, Toast.LENGTH_SHORT).show();
					} else {// connect failed
						String s = (String) msg.obj;
						Toast.makeText(mainAlone, s, Toast.LENGTH_SHORT).show();
					}

				}
				loadDialog.cancel();
			}
		};
		showLoad("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String action = DWebConfig.apiBase + "?action=";
				action += AGameDetailTabDetail.this.action
						+ "&fav_type=" + CAN_FAV + "&gindex=" + data.gindex
						+ "&token=" + DRemberValue.Login.token;
				String result = OWeb.GetUrl(action);
				Message msg = handler.obtainMessage();
				if (result != null) {
					try {
						JSONObject o = new JSONObject(result);
						if (o.getInt("status") == 1) {
							GameRache.WriteOrgLoginInfor();
							msg.what = SUCCESS;
							msg.obj = o.getString("msg");
							RemoveFavGame();
						} else {
							msg.what = FAILED;
							msg.obj = o.getString("msg");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					msg.what = ERROR;
					msg.obj = "网络异常 ,请稍候重试 。";
				}
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Same flow as CancelColletGame, but with fav_type 1. On success, gindex and a DGameDataRe
	 * summary are inserted at index 0 of FavGame and Favorites, so the newest favourite comes
	 * first. A JSON parse error is reported as ERROR with the network message.
	 */
	public void ColletGame() {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == SUCCESS) {
					String gindex = data.gameName.replaceAll("\\\\", "");

					TCAgent.onEvent(mainAlone, "游戏详情界面-收藏", gindex);
					if (textViewShoucang != null) {
						imageViewShoucang.setImageResource(R.drawable.shoucang01);
						data.fvTimes++;
						textViewShoucang.setText(data.fvTimes + "");
					}
					Toast.makeText(mainAlone, "收藏成功", Toast.LENGTH_SHORT).show();
					isFav = true;
				} else {

					if (msg.what == FAILED) {
						String s = (String) msg.obj;
						Toast.makeText(mainAlone, s, Toast.LENGTH_SHORT).show();
					} else {// connect failed
						String s = (String) msg.obj;
						Toast.makeText(mainAlone, s, Toast.LENGTH_SHORT).show();
					}

				}
				loadDialog.cancel();
			}
		};
		showLoad("");

		new Thread(new Runnable() {
			@Override
			public void run() {
				String action = DWebConfig.apiBase + "?action=";
				action += AGameDetailTabDetail.this.action + "&fav_type="
						+ FAV + "&gindex=" + data.gindex + "&token="
						+ DRemberValue.Login.token;
				String result = OWeb.GetUrl(action);
				Message msg = handler.obtainMessage();
				if (result != null) {
					try {
						JSONObject o = new JSONObject(result);
						if (o.getInt("status") == 1) {
							GameRache.WriteOrgLoginInfor();// 更新本地登录数据
							msg.what = SUCCESS;
							msg.obj = o.getString("msg");
							DRemberValue.Login.FavGame
									.add(0, data.gindex);
							DGameDataRe temp = new DGameDataRe(
									data.userName, data.gameName, data.msg,
									data.guid, data.ver, data.picPathBig,
									data.picPath, data.gindex, data.price,
									data.entergame, data.wordNum, data.size);

							DRemberValue.Login.Favorites.add(0,
									temp);
						} else {
							msg.what = FAILED;
							msg.obj = o.getString("msg");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = ERROR;
						msg.obj = "网络异常 ,请稍候重试 。";
					}
				} else {
					msg.what = ERROR;
					msg.obj = "网络异常 ,请稍候重试 。";
				}
				handler.sendMessage(msg);
			}
		}).start();

	}

	// 加载控件
	public void Init() {
		// Requires SetMakeLayout first, because views are found through mainAlone and data and len
		// must be set. It binds the favourite state, shows tags from the cache or loads them,
		// starts the flower and praise loads, sizes the scroll view and fills every text label.
		layout = (ScrollView) mainAlone
				.findViewById(R.id.b_c_scrollview_layout);

		// 收藏
		buttonShoucang = (LinearLayout) mainAlone
				.findViewById(R.id.b_shou_cang);
		buttonShoucang.setOnClickListener(this);
		imageViewShoucang = (ImageView) mainAlone.findViewById(R.id.i_shou_cang);
		textViewShoucang = (TextView) mainAlone.findViewById(R.id.t_shou_cang);

		if (!IsFavList()) {
			imageViewShoucang.setImageResource(R.drawable.shoucang02);
			textViewShoucang.setText(data.fvTimes + "");
			isFav = false;
		} else {
			imageViewShoucang.setImageResource(R.drawable.shoucang01);
			textViewShoucang.setText(data.fvTimes + "");
			isFav = true;
		}

		// 分类标签
		layoutClassify = (LinearLayout) mainAlone
				.findViewById(R.id.w_classify_layout);
		txtClassify = (TextView) mainAlone.findViewById(R.id.t_w_classify);

		// A non-empty cached tag text skips the layout pass. len is rebuilt by adding up each
		// classify's len, so lengths 5 and 3 give [5,8], and the cached text becomes clickable
		// directly.
		if (!(data.classifyCache.equals(""))) {
			int k = 0;
			for (int i = 0; i < data.classifies.size(); i++) {
				k = k + data.classifies.get(i).len;
				len.add(k);
			}
			layoutClassify.setVisibility(View.VISIBLE);
			txtClassify.setText(getClickableSpan(txtClassify,
					data.classifyCache));
			txtClassify.setMovementMethod(LinkMovementMethod.getInstance());

		} else {
			loadClassify();
		}

		// 点赞
		praiceButtonLayout = (LinearLayout) mainAlone.findViewById(R.id.b_praice);
		praiceButtonLayout.setOnClickListener(this);

		textViewFlowerCount = (TextView) mainAlone.findViewById(R.id.t_flower);
		textViewFlowerCount.setText("加载中...");
		wildFlowerCount = (TextView) mainAlone.findViewById(R.id.t_w_flower);
		praiceImageView = (ImageView) mainAlone.findViewById(R.id.i_praice);

		laodSendFlowerCount();

		if (layout != null) {
			ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();

			// Height is the screen height minus the title height and 45dp, so the scroll view
			// fills the space under them.
			layoutParams.height = DRemberValue.device.screenHeight
					- ADetailGindex.heightTitle
					- MainActive.dpToPx(45);

			layout.setLayoutParams(layoutParams);
			layout.setOnTouchListener(this);
		}

		sendFlower = (Button) mainAlone.findViewById(R.id.a_send_flower);
		sendFlower.setOnClickListener(this);

		// 标题
		((TextView) mainAlone.findViewById(R.id.a_detailtitle))
				.setText(data.gameName);

		// 作者
		String Author = "作者：" + data.userName;
		((TextView) mainAlone.findViewById(R.id.a_detailauthor))
				.setTextSize(DRemberValue.device.frontSize);

		try {
			Spannable spanRstr = new SpannableStringBuilder(Author);
			// Index 3 skips the three characters of "作者：", so only the author name is orange and
			// underlined.
			spanRstr.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)),
					3, Author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			spanRstr.setSpan(new UnderlineSpan(), 3, Author.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			((TextView) mainAlone.findViewById(R.id.a_detailauthor))
					.setText(spanRstr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView) mainAlone.findViewById(R.id.a_detailauthor))
				.setOnClickListener(this);

		// 字数
		((TextView) mainAlone.findViewById(R.id.a_detailwcount)).setText("字数："
				+ data.wordNum);
		((TextView) mainAlone.findViewById(R.id.a_detailwcount))
				.setTextSize(DRemberValue.device.frontSize);

		// 状态
		if (data.completeFlag == 1) {
			((TextView) mainAlone.findViewById(R.id.a_detailsize)).setText("状态：已完结");
			((TextView) mainAlone.findViewById(R.id.a_detailsize))
					.setTextSize(DRemberValue.device.frontSize);
		} else {
			((TextView) mainAlone.findViewById(R.id.a_detailsize)).setText("状态：未完结");
			((TextView) mainAlone.findViewById(R.id.a_detailsize))
					.setTextSize(DRemberValue.device.frontSize);
		}

		// 鲜花章节
		((TextView) mainAlone.findViewById(R.id.a_game_flower_con))
				.setTextSize(DRemberValue.device.frontSize);
		((TextView) mainAlone.findViewById(R.id.a_game_flower_text))
				.setTextSize(DRemberValue.device.frontSize);
		flowerSendTxt = (TextView) mainAlone.findViewById(R.id.a_game_flower_send);
		flowerSendTxt.setTextSize(DRemberValue.device.frontSize);
		flowerSendvv = (View) mainAlone.findViewById(R.id.a_game_flower_vv);

		// 送花显示

		mySendFlowersTextView = (TextView) mainAlone.findViewById(R.id.a_game_flower_my);
		mySendFlowersTextView.setText("您当前赠送的鲜花数：" + "加载中...");

		// 评分
		praiceTextView = (TextView) mainAlone.findViewById(R.id.t_praice);
		praiceTextView.setText("读取中...");

		// Must run after flowerSendTxt, flowerSendvv, mySendFlowersTextView and praiceTextView are
		// found. It changes their visibility, and its handlers write to them.
		initFlowersCount();

		// 评分
		String Level = "评分：" + data.score;
		Spannable spanRstr = new SpannableStringBuilder(Level);
		// Colour starts at index 2, covering the colon and the score after "评分".
		spanRstr.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), 2,
				Level.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) mainAlone.findViewById(R.id.a_detaillevel)).setText(spanRstr);
		((TextView) mainAlone.findViewById(R.id.a_detaillevel))
				.setTextSize(DRemberValue.device.frontSize);

		// 人气
		((TextView) mainAlone.findViewById(R.id.a_detailpopularity)).setText("人气：" + data.entergame);
		((TextView) mainAlone.findViewById(R.id.a_detailpopularity))
				.setTextSize(DRemberValue.device.frontSize);

		// 更新
		((TextView) mainAlone.findViewById(R.id.a_detailupdate)).setText("更新：" + data.updateTime);
		((TextView) mainAlone.findViewById(R.id.a_detailupdate))
				.setTextSize(DRemberValue.device.frontSize);

		// 大小
		if (data.size <= 0) {
			((TextView) mainAlone.findViewById(R.id.a_detailstatus))
					.setText("大小：50MB左右");
			((TextView) mainAlone.findViewById(R.id.a_detailstatus))
					.setTextSize(DRemberValue.device.frontSize);
		} else {

			// The high-quality size is shown when qualityOph is "1" and highSize is non-zero.
			// Otherwise the normal size is shown, and a size of 0 or less shows a fixed estimate.
			if (data.qualityOph.equals("1") && data.highSize != 0) {
				((TextView) mainAlone.findViewById(R.id.a_detailstatus))
						.setText("大小：" + OWRFile.FileSize(data.highSize));

			} else {
				((TextView) mainAlone.findViewById(R.id.a_detailstatus))
						.setText("大小：" + OWRFile.FileSize(data.size));
			}

			((TextView) mainAlone.findViewById(R.id.a_detailstatus))
					.setTextSize(DRemberValue.device.frontSize);
		}
		txtdetailstatus = (TextView) mainAlone.findViewById(R.id.a_detailstatus);

		// Repeats the size label logic once LLoadGetPawnHigh reports a finished load for this
		// data. runOnUiThread makes the view update run on the UI thread whichever thread calls
		// OnLoadFinish.
		LLoadGetPawnHigh.SetOnLoadFinish(new LLoadGetPawnHigh.LoadFinish() {

			@Override
			public void OnLoadFinish() {
				try {
					mainAlone.runOnUiThread(new Runnable() {
						public void run() {
							if (data.size <= 0) {
								txtdetailstatus.setText("大小：50MB左右");
								txtdetailstatus
										.setTextSize(DRemberValue.device.frontSize);
							} else {
								if (data.qualityOph.equals("1")
										&& data.highSize != 0) {
									txtdetailstatus.setText("大小："
											+ OWRFile.FileSize(data.highSize));
								} else {
									txtdetailstatus.setText("大小："
											+ OWRFile.FileSize(data.size));
								}
								txtdetailstatus
										.setTextSize(DRemberValue.device.frontSize);
							}

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		LLoadGetPawnHigh.loadPawn(data);

		// 介绍
		((TextView) mainAlone.findViewById(R.id.a_detailmsg)).setText(data.msg);
		((TextView) mainAlone.findViewById(R.id.a_detailmsg))
				.setTextSize(DRemberValue.device.frontSize);

		// 声明
		llPush = (LinearLayout) mainAlone.findViewById(R.id.a_game_llView);
		txtPush = (TextView) mainAlone.findViewById(R.id.a_game_vpush);

		// The disclaimer row is made visible only for a non-empty disclaimer. Otherwise it keeps
		// the visibility set in the layout file.
		if (!data.disclaimer.equals("")) {
			llPush.setVisibility(View.VISIBLE);
			txtPush.setText(data.disclaimer);
			txtPush.setTextSize(DRemberValue.device.frontSize);
		}

		// 收藏次数
		((TextView) mainAlone.findViewById(R.id.a_fav_times)).setText("收藏："
				+ numChange(data.fvTimes) + "次");
		((TextView) mainAlone.findViewById(R.id.a_fav_times))
				.setTextSize(DRemberValue.device.frontSize);

		// 购买次数
		((TextView) mainAlone.findViewById(R.id.a_buy_times)).setText("购买："
				+ numChange(data.buyTime) + "次");
		((TextView) mainAlone.findViewById(R.id.a_buy_times))
				.setTextSize(DRemberValue.device.frontSize);

		// 分享
		((TextView) mainAlone.findViewById(R.id.a_share_times)).setText("分享："
				+ numChange(data.shareTimes) + "次");
		((TextView) mainAlone.findViewById(R.id.a_share_times))
				.setTextSize(DRemberValue.device.frontSize);

		// The popup receives both flower TextViews and data, so sending flowers can update the
		// counts shown on this tab.
		sendFlowers = new APopSendFlowers(mainAlone, inflater, data.gameName,
				data.gindex, textViewFlowerCount, mySendFlowersTextView, data);
	}

	// 初始化布局
	public void SetMakeLayout(LayoutInflater inflater, MainAlone activity,
			DGameDataAll d, ADetailGindex a) {
		// Must be called before Init. It creates new len and lastresult objects, builds the
		// progress dialog used by addPraice, and adds the inflated game_detail_layout to this view
		// at full size.
		this.inflater = inflater;
		mainAlone = activity;
		data = d;
		aDetail = a;
		len = new ArrayList<Integer>();

		lastresult = new StringBuilder();

		aPdDialog = new AProgressDialog(mainAlone);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		LinearLayout layout = (LinearLayout) this.inflater.inflate(
				R.layout.box_gamedetailed_detail, null).findViewById(
				R.id.game_detail_layout);

		addView(layout, layoutParams);
	}

	// 初始化鲜花
	public void initFlowersCount() {

		// Sets a first label (有 or 无) from gameFlowerCon alone. The loads started below let
		// flowersHandler replace it with 已解锁, 未解锁 or 无 once the user's own total is known.
		if (data.gameFlowerCon > 0) {

			flowerSendTxt.setVisibility(View.VISIBLE);
			flowerSendvv.setVisibility(VISIBLE);
			TextView tView = (TextView) mainAlone.findViewById(R.id.a_game_flower_con);

			tView.setText("鲜花章节：" + "有");

		} else {
			TextView tView = (TextView) mainAlone.findViewById(R.id.a_game_flower_con);

			tView.setText("鲜花章节：" + "无");

			flowerSendTxt.setVisibility(View.GONE);
			flowerSendvv.setVisibility(GONE);
		}
		loadSendFlowersCount();
		laodSendFlowerCount();
	}


	@Override
	public void onClick(View v) {
		// Routes clicks by view id. Favourite toggling needs both login and network, and isFav
		// decides whether to add or remove. The author label opens MainAlone with type 28, the
		// author name and the uid.
		if (v.getId() == R.id.a_send_flower) {
			sendFlowers.show();
		} else if (v.getId() == R.id.b_praice) {
			addPraice();
		} else if (v.getId() == R.id.b_shou_cang) {
			if (DRemberValue.isLogin) {
				if (DRemberValue.HaveWeb) {
					if (!isFav) {
						ColletGame();
					} else {
						CancelColletGame();
					}
				} else {
					Toast.makeText(mainAlone, "网络异常，请稍候再试。", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mainAlone, "没有登录，不可以收藏哦。", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.a_detailauthor) {
			Intent intent = new Intent();
			intent.setClass(mainAlone, MainAlone.class);
			intent.putExtra("type", 28);
			intent.putExtra("gname", data.userName);
			intent.putExtra("uid", data.userId);
			mainAlone.startActivity(intent);
		}
	}

	/**
	 * Runs the pay_for_game request on the calling thread. A status above 0 refreshes the user
	 * info and buy list and returns true. A non-positive status or any exception returns false.
	 */
	public boolean isCanDown(int gindex) {
		try {
			String action = DWebConfig.apiBase
					+ "?action=pay_for_game";
			action += "&gindex=" + gindex + "&token=" + DRemberValue.Login.token;
			String result = OWeb.GetUrl(action);
			JSONObject o = new JSONObject(result);
			if (o.getInt("status") > 0) {
				DRemberValue.Login.GetUserInfo();
				DRemberValue.Login.GetBuyList();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Always returns false so the ScrollView still scrolls itself. The drag direction only
		// decides whether the parent may intercept.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			y = event.getY();
			if (ADetailGindex.ScrollType == 1) {
				// 请求其父视图不要拦截
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}

			break;

		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - y;

			// A downward drag of more than 10px while already at the top hands the gesture to the
			// parent. An upward drag of more than 10px keeps it in the scroll view when ScrollType
			// is 1.
			if (dy > 10 && v.getScrollY() == 0) {
				// 请求其父视图拦截（页面跟随移动）
				v.getParent().requestDisallowInterceptTouchEvent(false);
			} else if (dy < -10) {
				if (ADetailGindex.ScrollType == 1) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// At the bottom, scrollY equals the child height minus the view height, and the parent
			// is allowed to intercept again.
			View childView = layout.getChildAt(0);
			// ScrollView滚动到底部
			if (v.getScrollY() == (childView.getHeight() - v.getHeight())) {
				// 请求其父视图拦截（页面跟随移动）
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// 请求其父视图拦截（页面跟随移动）
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return false;
	}

	// 收藏、购买、分享次数大小转换
	public String numChange(int num) {
		// Counts under 10000 are shown as they are. Counts up to 9999999 are shown in 万 with one
		// truncated decimal, so 123456 gives m=12 and n=3, "12.3万". Larger counts use 千万, so
		// 25000000 gives "2.5千万".
		String s;
		if (num < 10000) {
			s = num + "";
		} else if (num < 10000000) {
			int m = num / 10000;
			int n = (num % 10000) / 1000;
			s = m + "." + n + "万";
		} else if (num < 1000000) {
			int m = num / 1000000;
			int n = (num % 1000000) / 100000;
			s = m + "." + n + "百万";
		} else {
			int m = num / 10000000;
			int n = (num % 10000000) / 1000000;
			s = m + "." + n + "千万";
		}
		return s;
	}

	public void showLoad(String msg) {
		// Builds a new non-cancellable dialog on every call and stores it in loadDialog. The
		// favourite handlers close whichever dialog that field holds when their response arrives.
		loadDialog = null;

		RelativeLayout layout = (RelativeLayout) mainAlone.getLayoutInflater()
				.inflate(R.layout.pop_loading, null);

		TextView text = (TextView) layout.findViewById(R.id.loadtext);
		text.setText(msg);

		loadDialog = new Dialog(mainAlone, R.style.loading_dialog);// 创建自定义样式dialog
		loadDialog.setCancelable(false);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		loadDialog.show();
	}
}
