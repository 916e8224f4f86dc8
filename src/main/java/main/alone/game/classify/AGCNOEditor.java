/*
 * Runs a panel of four game lists for one zone: flower picks, newest, recently completed and
 * recently updated. Two AsyncTasks fetch JSON through OWeb. One gets the flowers and one gets the
 * other three lists, each capped at eight entries. On success they set tab visibility, reset the
 * grid with clear() and start an image task. The image task walks the list chosen by gameType and
 * fills the eight slots on the UI thread through publishProgress. It then hides unused slots and
 * binds a click handler that opens the game in MainAlone. Tab clicks change gameType and reload,
 * guarded by the flags busy field.
 */
package main.alone.game.classify;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameFirstHall;
import main.box.data.DNewGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏分类--未编辑
 */
public class AGCNOEditor implements View.OnClickListener
{
	/**
	 * Result codes returned by each fetch task's doInBackground and compared in its onPostExecute;
	 * LoadMore declares its own copies with the same values.
	 */
	public final int SUCCESS_CODE = 1;
	public final int FAILED_CODE = 0;
	private MainAlone mainView = null;
	private TextView pContent;
	/**
	 * Tab views supplied by the caller, kept in step with tViews: index i of both arrays is shown
	 * or hidden together for the same list.
	 */
	private LinearLayout[] pTViews;
	private String editor = "";
	private String tid = ""; // 专区ID
	private OnFinish eventFinish = null; // 完成事件

	private Context mContext = null; // 上下文对象

	private ImageFetcher imageFetcher = null;

	private List<ImageView> gameIcon = null; // 显示游戏图标
	private List<TextView> gameName = null; // 显示游戏名称
	private List<TextView> collectTime = null;// 游戏收藏次数

	private LinearLayout mainLayout = null;
	/**
	 * Tab buttons in fixed order: 0 flowers, 1 newest, 2 completed, 3 updated; these indices match
	 * gameType and the argument to statrAnimation.
	 */
	private LinearLayout[] tViews = null;
	private TextView txtContent = null;
	/**
	 * Rotating icons for the first three tabs only; iViews2 comes from the caller and is indexed
	 * the same way.
	 */
	private ImageView[] iViews = null;

	private ImageView[] iViews2 = null;
	private Animation rotateAnimation = null;

	/**
	 * Eight slot containers; slot i shows entry i of gameIcon, gameName and collectTime.
	 */
	private LinearLayout[] gameLayout = null;
	/**
	 * Four containers, one per pair of slots; the image tasks make entry (len + 1) / 2 - 1
	 * invisible when the list length is odd.
	 */
	private RelativeLayout[] bsLayoutsLayout = null;

	public List<DGameFirstHall> dataFlowers = null; // 数据鲜花速递
	public List<DNewGameDataRe> dataOver = null; // 数据最近完结
	public List<DNewGameDataRe> dataUpdate = null; // 数据最近更新
	public List<DNewGameDataRe> dataNew = null; // 数据最近发布
	/**
	 * Read and written only on the UI thread (onClick and the tasks' onPostExecute), so it needs
	 * no locking.
	 */
	private boolean flags = false;
	/**
	 * Selects the list the grid shows (0 flowers, 1 newest, 2 completed, 3 updated); read when an
	 * image task is created and again on every game click.
	 */
	private int gameType = 0;

	/**
	 * Looks up every view once from mainView, so its layout must already be inflated, or the
	 * setOnClickListener calls below throw on null. Ids are paired by number:
	 * alone_noeditor_game3, gamename3, a_noeditor_c_game3 and layout_game3 all become index 2 of
	 * their lists.
	 */
	public AGCNOEditor(MainAlone mainView, String editor, String tid,
			Context context, ImageFetcher imageFetcher,
			LinearLayout[] pTViews, ImageView[] iViews2, TextView pContent)
	{
		this.mainView = mainView;
		this.editor = editor;
		this.tid = tid;
		this.pContent = pContent;
		this.mContext = context;
		this.imageFetcher = imageFetcher;
		gameIcon = new ArrayList<ImageView>();
		gameName = new ArrayList<TextView>();
		collectTime = new ArrayList<TextView>();
		dataFlowers = new ArrayList<DGameFirstHall>();
		dataOver = new ArrayList<DNewGameDataRe>();
		dataUpdate = new ArrayList<DNewGameDataRe>();
		dataNew = new ArrayList<DNewGameDataRe>();

		// 这部分是设置tag的
		mainLayout = (LinearLayout) this.mainView
				.findViewById(R.id.maintain_noeditor_layout);
		tViews = new LinearLayout[4];
		tViews[0] = (LinearLayout) this.mainView
				.findViewById(R.id.maintain_noeditor_ll_flower);
		tViews[1] = (LinearLayout) this.mainView
				.findViewById(R.id.maintain_noeditor_ll_new);
		tViews[2] = (LinearLayout) this.mainView
				.findViewById(R.id.maintain_noeditor_ll_over);
		tViews[3] = (LinearLayout) this.mainView
				.findViewById(R.id.maintain_noeditor_ll_fine);
		tViews[0].setOnClickListener(this);
		tViews[1].setOnClickListener(this);
		tViews[2].setOnClickListener(this);
		tViews[3].setOnClickListener(this);
		this.pTViews = pTViews;
		txtContent = (TextView) this.mainView
				.findViewById(R.id.maintain_noeditor_tv);

		iViews = new ImageView[3];
		iViews[0] = (ImageView) this.mainView
				.findViewById(R.id.maintain_noeditor_iv_flower);
		iViews[1] = (ImageView) this.mainView
				.findViewById(R.id.maintain_noeditor_iv_new);
		iViews[2] = (ImageView) this.mainView
				.findViewById(R.id.maintain_noeditor_iv_over);

		this.iViews2 = iViews2;

		// 这部分是设置grideview的资源文件
		gameIcon.add((ImageView) this.mainView
				.findViewById(R.id.alone_noeditor_game1));
		gameIcon.add((ImageView) this.mainView
				.findViewById(R.id.alone_noeditor_game2));
		gameIcon.add((ImageView) this.mainView
				.findViewById(R.id.alone_noeditor_game3));
		gameIcon.add((ImageView) this.mainView
				.findViewById(R.id.alone_noeditor_game4));
		gameIcon.add((ImageView) this.mainView
				.findViewById(R.id.alone_noeditor_game5));
		gameIcon.add((ImageView) this.mainView
				.findViewById(R.id.alone_noeditor_game6));
		gameIcon.add((ImageView) this.mainView
				.findViewById(R.id.alone_noeditor_game7));
		gameIcon.add((ImageView) this.mainView
				.findViewById(R.id.alone_noeditor_game8));

		gameName.add((TextView) this.mainView
				.findViewById(R.id.alone_noeditor_gamename1));
		gameName.add((TextView) this.mainView
				.findViewById(R.id.alone_noeditor_gamename2));
		gameName.add((TextView) this.mainView
				.findViewById(R.id.alone_noeditor_gamename3));
		gameName.add((TextView) this.mainView
				.findViewById(R.id.alone_noeditor_gamename4));
		gameName.add((TextView) this.mainView
				.findViewById(R.id.alone_noeditor_gamename5));
		gameName.add((TextView) this.mainView
				.findViewById(R.id.alone_noeditor_gamename6));
		gameName.add((TextView) this.mainView
				.findViewById(R.id.alone_noeditor_gamename7));
		gameName.add((TextView) this.mainView
				.findViewById(R.id.alone_noeditor_gamename8));

		collectTime.add((TextView) this.mainView
				.findViewById(R.id.a_noeditor_c_game1));
		collectTime.add((TextView) this.mainView
				.findViewById(R.id.a_noeditor_c_game2));
		collectTime.add((TextView) this.mainView
				.findViewById(R.id.a_noeditor_c_game3));
		collectTime.add((TextView) this.mainView
				.findViewById(R.id.a_noeditor_c_game4));
		collectTime.add((TextView) this.mainView
				.findViewById(R.id.a_noeditor_c_game5));
		collectTime.add((TextView) this.mainView
				.findViewById(R.id.a_noeditor_c_game6));
		collectTime.add((TextView) this.mainView
				.findViewById(R.id.a_noeditor_c_game7));
		collectTime.add((TextView) this.mainView
				.findViewById(R.id.a_noeditor_c_game8));

		gameLayout = new LinearLayout[8];
		gameLayout[0] = (LinearLayout) this.mainView
				.findViewById(R.id.alone_noeditor_layout_game1);
		gameLayout[1] = (LinearLayout) this.mainView
				.findViewById(R.id.alone_noeditor_layout_game2);
		gameLayout[2] = (LinearLayout) this.mainView
				.findViewById(R.id.alone_noeditor_layout_game3);
		gameLayout[3] = (LinearLayout) this.mainView
				.findViewById(R.id.alone_noeditor_layout_game4);
		gameLayout[4] = (LinearLayout) this.mainView
				.findViewById(R.id.alone_noeditor_layout_game5);
		gameLayout[5] = (LinearLayout) this.mainView
				.findViewById(R.id.alone_noeditor_layout_game6);
		gameLayout[6] = (LinearLayout) this.mainView
				.findViewById(R.id.alone_noeditor_layout_game7);
		gameLayout[7] = (LinearLayout) this.mainView
				.findViewById(R.id.alone_noeditor_layout_game8);

		bsLayoutsLayout = new RelativeLayout[4];
		bsLayoutsLayout[0] = (RelativeLayout) this.mainView
				.findViewById(R.id.alone_noeditor_bs2);
		bsLayoutsLayout[1] = (RelativeLayout) this.mainView
				.findViewById(R.id.alone_noeditor_bs4);
		bsLayoutsLayout[2] = (RelativeLayout) this.mainView
				.findViewById(R.id.alone_noeditor_bs6);
		bsLayoutsLayout[3] = (RelativeLayout) this.mainView
				.findViewById(R.id.alone_noeditor_bs8);
	}

	// 开始动画
	private void statrAnimation(int type)
	{
		// A fresh Animation is loaded on each call and shared by the two icons of the chosen tab.
		rotateAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.boxhalltwo_roate);
		for (ImageView item : iViews)
		{
			// Every spinner is stopped first, so only the chosen tab's icons rotate.
			item.clearAnimation();
		}
		for (ImageView item : iViews2)
		{
			item.clearAnimation();
		}

		// iViews has three entries, so tab 3 (updated) only stops the other spinners and starts
		// none.
		if (type != 3)
		{
			iViews[type].startAnimation(rotateAnimation);
			iViews2[type].startAnimation(rotateAnimation);
		}
	}

	/**
	 * 加载数据
	 */
	public void LoadFlowers()
	{
		dataFlowers.clear();
		// Type 0 marks the initial load: on success, LoadFlowers' onPostExecute calls the OnFinish
		// listener. Tab clicks pass 1, so the listener is not called again.
		new LoadFlowers().execute(0);
	}

	/**
	 * 加载数据
	 */
	public void LoadFlowers(int type)
	{
		dataFlowers.clear();
		new LoadFlowers().execute(type);
	}

	/**
	 * 加载数据
	 */
	public void LoadMore()
	{
		// All three lists are emptied together because one request refills all of them.
		dataOver.clear();
		dataUpdate.clear();
		dataNew.clear();
		new LoadMore().execute(0);
	}

	/**
	 * 加载数据
	 */
	public void LoadMore(int type)
	{
		dataOver.clear();
		dataUpdate.clear();
		dataNew.clear();
		new LoadMore().execute(type);
	}

	// 加载数据
	public void Loaddata()
	{
		// Starts two independent requests whose onPostExecute calls can arrive in either order;
		// each one resets the grid and starts its own image task.
		LoadFlowers();
		LoadMore();
	}

	// 清除上一次的显示效果
	public void clear()
	{
		// Restores every slot to the placeholder icon and empty text, and makes all slots and pair
		// containers visible. The hiding done later by the image task therefore always starts from
		// a full eight-slot grid.
		for (ImageView item : gameIcon)
		{
			item.setImageResource(R.drawable.default_game);
		}

		for (TextView item : gameName)
		{
			item.setText("");
		}

		for (TextView item : collectTime)
		{
			item.setText("");
		}

		for (LinearLayout item : gameLayout)
		{
			item.setVisibility(View.VISIBLE);
		}

		for (RelativeLayout item : bsLayoutsLayout)
		{
			item.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 这部分是资源的释放
	 */
	public void dispose()
	{
		// Each entry's bitmap is released before its list is dropped. Afterwards the lists are
		// null, so the load methods, which begin by clearing them, cannot be called again on this
		// instance.
		for (DGameFirstHall hall : dataFlowers)
		{
			hall.DisposeBitmap();
		}
		dataFlowers.clear();
		dataFlowers = null;

		for (DNewGameDataRe hall : dataOver)
		{
			hall.DisposeBitmap();
		}
		dataOver.clear();
		dataOver = null;

		for (DNewGameDataRe hall : dataNew)
		{
			hall.DisposeBitmap();
		}
		dataNew.clear();
		dataNew = null;

		for (DNewGameDataRe hall : dataUpdate)
		{
			hall.DisposeBitmap();
		}
		dataUpdate.clear();
		dataUpdate = null;

		gameIcon.clear();
		gameIcon = null;
		gameName.clear();
		gameName = null;
		tViews = null;
		collectTime.clear();
		collectTime = null;
	}

	// 加载游戏图标
	public void loadFlowersImage()
	{
		// Runs with the current gameType. LoadFlowersImage fills slots only for type 0, but its
		// onPostExecute still clears flags and sets slot visibility from dataFlowers for any type.
		new LoadFlowersImage(gameType).execute("");
	}

	// 加载游戏图标
	public void loadImage()
	{
		// The list drawn is the one selected by gameType at this moment, not necessarily the one
		// the finished request refilled.
		new LoadImage(gameType).execute("");
	}

	//专门用来加载鲜花速递
	public class LoadFlowersImage extends AsyncTask<String, Integer, Integer>
	{
		private int type = 0;

		public LoadFlowersImage(int type)
		{
			this.type = type;
		}

		@Override
		protected Integer doInBackground(String... params)
		{
			try
			{
				// publishProgress hands each index to onProgressUpdate on the UI thread, where the
				// views are touched; this background thread only reads the list size.
				if (type == 0)
				{
					for (int i = 0; i < dataFlowers.size(); i++)
					{
						publishProgress(i);
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			try
			{
				//设置按钮的标志位
				flags = false;
				int len = 0;
				len = dataFlowers.size();
				// Slots from len to 7 are hidden; for example, 3 flowers hide slots 3 to 7, and 8
				// hide none.
				for (int i = len; i < 8; i++)
				{
					gameLayout[i].setVisibility(View.GONE);
				}

				// With an odd count, slot len is shown again and its pair container is made
				// INVISIBLE, which keeps its space but draws nothing. For len 3 this is
				// bsLayoutsLayout[(3 + 1) / 2 - 1] = bsLayoutsLayout[1]. len is odd and at most 8
				// here, so gameLayout[len] stays in range.
				if (len % 2 != 0)
				{
					gameLayout[len].setVisibility(View.VISIBLE);
					bsLayoutsLayout[(len + 1) / 2 - 1]
							.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
			// values[0] is the slot index published by doInBackground.
			int i = values[0];
			try
			{
				if (type == 0)
				{
					// Fills slot i from entry i and binds its click. The tab-0 spinners are
					// stopped on every item, so they stop as soon as the first slot is filled.
					imageFetcher.loadImage(dataFlowers.get(i).picPath,
							gameIcon.get(i));
					gameName.get(i).setText(dataFlowers.get(i).gname);
					collectTime
							.get(i)
							.setText(
									dataFlowers.get(i).fv_times
											+ "");
					setClickEvent(i, gameIcon.get(i));
					iViews[0].clearAnimation();
					iViews2[0].clearAnimation();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as LoadFlowersImage for any of the four lists, chosen by type. doInBackground,
	 * onProgressUpdate and onPostExecute all read the same list, so every published index is valid
	 * for it.
	 */
	public class LoadImage extends AsyncTask<String, Integer, Integer>
	{
		private int type = 0;

		public LoadImage(int type)
		{
			this.type = type;
		}

		@Override
		protected Integer doInBackground(String... params)
		{
			try
			{
				if (type == 0)
				{
					for (int i = 0; i < dataFlowers.size(); i++)
					{
						publishProgress(i);
					}
				} else if (type == 1)
				{
					for (int i = 0; i < dataNew.size(); i++)
					{
						publishProgress(i);
					}
				} else if (type == 2)
				{
					for (int i = 0; i < dataOver.size(); i++)
					{
						publishProgress(i);
					}
				} else if (type == 3)
				{
					for (int i = 0; i < dataUpdate.size(); i++)
					{
						publishProgress(i);
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			try
			{
				flags = false;
				// len starts at 8, so a type outside 0 to 3 hides no slot.
				int len = 8;
				if (type == 0)
				{
					len = dataFlowers.size();
				} else if (type == 1)
				{
					len = dataNew.size();
				} else if (type == 2)
				{
					len = dataOver.size();
				} else if (type == 3)
				{
					len = dataUpdate.size();
				}

				for (int i = len; i < 8; i++)
				{
					gameLayout[i].setVisibility(View.GONE);
				}

				if (len % 2 != 0)
				{
					gameLayout[len].setVisibility(View.VISIBLE);
					bsLayoutsLayout[(len + 1) / 2 - 1]
							.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
			int i = values[0];
			try
			{
				if (type == 0)
				{
					imageFetcher.loadImage(dataFlowers.get(i).picPath,
							gameIcon.get(i));
					gameName.get(i).setText(dataFlowers.get(i).gname);
					collectTime
							.get(i)
							.setText(
									dataFlowers.get(i).fv_times
											+ "");
					setClickEvent(i, gameIcon.get(i));
					iViews[0].clearAnimation();
					iViews2[0].clearAnimation();
				} else if (type == 1)
				{
					imageFetcher.loadImage(dataNew.get(i).picPath,
							gameIcon.get(i));
					gameName.get(i).setText(dataNew.get(i).gameName);
					collectTime
							.get(i)
							.setText(
									dataNew.get(i).cTiems
											+ "");
					setClickEvent(i, gameIcon.get(i));
					iViews[1].clearAnimation();
					iViews2[1].clearAnimation();
				} else if (type == 2)
				{
					imageFetcher.loadImage(dataOver.get(i).picPath,
							gameIcon.get(i));
					gameName.get(i).setText(dataOver.get(i).gameName);
					collectTime
							.get(i)
							.setText(
									dataOver.get(i).cTiems
											+ "");
					setClickEvent(i, gameIcon.get(i));
					iViews[2].clearAnimation();
					iViews2[2].clearAnimation();
				} else if (type == 3)
				{
					imageFetcher.loadImage(dataUpdate.get(i).picPath,
							gameIcon.get(i));
					gameName.get(i).setText(dataUpdate.get(i).gameName);
					collectTime
							.get(i)
							.setText(
									dataUpdate.get(i).cTiems
											+ "");
					// Tab 3 has no entry in iViews, so no spinner is stopped for it.
					setClickEvent(i, gameIcon.get(i));
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// 加载鲜花速递
	public class LoadFlowers extends AsyncTask<Integer, Integer, Integer>
	{
		/**
		 * Set from the execute argument in doInBackground and read in onPostExecute, which runs
		 * after it.
		 */
		public int type = 0;

		@Override
		protected Integer doInBackground(Integer... params)
		{
			try
			{
				type = params[0];
				// The query carries the zone id, the editor value and the login token; this action
				// returns the flower list under data.list.flower.
				String obString = OWeb.GetUrl(DWebConfig.newApiBase
						+ "?action=get_channel_sub_two&" + "tid=" + tid
						+ "&editor=" + editor + "&" + "token="
						+ DRemberValue.Login.token);
				if (obString != null)
				{
					try
					{
						JSONObject root = new JSONObject(obString);
						// A status other than 1, a null response or a parse error all end in
						// FAILED_CODE, and onPostExecute then resets flags and stops the spinners.
						if (root.getInt("status") == 1)
						{
							// Cleared right before refilling, so only this response's entries
							// remain.
							dataFlowers.clear();
							JSONObject dataObject = root.getJSONObject("data");
							JSONObject elements = dataObject
									.getJSONObject("list");
							JSONArray flowerArray = elements
									.getJSONArray("flower");

							// 最多取8个
							for (int i = 0; i < flowerArray.length() && i != 8; i++)
							{
								dataFlowers.add(new DGameFirstHall(
										flowerArray.getJSONObject(i)));
							}

							return SUCCESS_CODE;

						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			return FAILED_CODE;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			try
			{
				if (result.intValue() == SUCCESS_CODE)
				{
					mainLayout.setVisibility(View.VISIBLE);
					// 发出通知
					if (eventFinish != null && type == 0)
					{
						eventFinish.OnFinishNoeditor();
					}
					// Tab 0 and its caller-side twin are shown only when at least one flower came
					// back.
					if (dataFlowers.size() > 0)
					{
						tViews[0].setVisibility(View.VISIBLE);
						pTViews[0].setVisibility(View.VISIBLE);
					} else
					{
						tViews[0].setVisibility(View.GONE);
						pTViews[0].setVisibility(View.GONE);
					}

					// The grid is reset before the image task refills it, so no slot keeps data
					// from an earlier list.
					clear();
					loadFlowersImage();
				} else
				{
					flags = false;
					for (ImageView item : iViews)
					{
						item.clearAnimation();
					}
					for (ImageView item : iViews2)
					{
						item.clearAnimation();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// 加载最近完结、最近更新和最近发布
	public class LoadMore extends AsyncTask<Integer, Integer, Integer>
	{
		/**
		 * These shadow the outer codes with equal values, so comparisons give the same result
		 * either way.
		 */
		public final int SUCCESS_CODE = 1;
		public final int FAILED_CODE = 0;

		@Override
		protected Integer doInBackground(Integer... params)
		{
			try
			{
				// One response carries three arrays. getJSONArray throws JSONException when a key
				// is absent, which ends in FAILED_CODE even if earlier lists were already filled.
				String obString = OWeb.GetUrl(DWebConfig.newApiBase
						+ "?action=get_channel_sub_three&" + "tid=" + tid
						+ "&editor=" + editor + "&" + "token="
						+ DRemberValue.Login.token);
				if (obString != null)
				{
					try
					{
						JSONObject root = new JSONObject(obString);
						if (root.getInt("status") == 1)
						{
							dataOver.clear();
							dataUpdate.clear();
							dataNew.clear();
							JSONArray grouperArray;
							JSONObject dataObject = root.getJSONObject("data");
							JSONObject elements = dataObject
									.getJSONObject("list");
							// 最近完结
							grouperArray = elements.getJSONArray("completed");
							for (int i = 0; i < grouperArray.length() && i != 8; i++)
							{
								dataOver.add(new DNewGameDataRe(
										grouperArray.getJSONObject(i)));
							}

							// 最近更新
							grouperArray = elements.getJSONArray("update");
							for (int i = 0; i < grouperArray.length() && i != 8; i++)
							{
								dataUpdate.add(new DNewGameDataRe(
										grouperArray.getJSONObject(i)));
							}

							// 最近发布
							grouperArray = elements.getJSONArray("new");
							for (int i = 0; i < grouperArray.length() && i != 8; i++)
							{
								dataNew.add(new DNewGameDataRe(
										grouperArray.getJSONObject(i)));
							}

							return SUCCESS_CODE;

						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			return FAILED_CODE;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			try
			{
				if (result.intValue() == SUCCESS_CODE)
				{
					// The whole panel is hidden only when all four lists are empty. dataFlowers is
					// read as it stands now, since the flower request runs separately and may not
					// have finished yet.
					if (dataOver.size() == 0 && dataUpdate.size() == 0
							&& dataNew.size() == 0 && dataFlowers.size() == 0)
					{
						mainLayout.setVisibility(View.GONE);
					} else
					{
						mainLayout.setVisibility(View.VISIBLE);
					}

					// Each tab is shown only when its list has entries: tab 1 for dataNew, tab 2
					// for dataOver, tab 3 for dataUpdate.
					if (dataNew.size() > 0)
					{
						tViews[1].setVisibility(View.VISIBLE);
						pTViews[1].setVisibility(View.VISIBLE);
					} else
					{
						tViews[1].setVisibility(View.GONE);
						pTViews[1].setVisibility(View.GONE);
					}

					if (dataOver.size() > 0)
					{
						tViews[2].setVisibility(View.VISIBLE);
						pTViews[2].setVisibility(View.VISIBLE);
					} else
					{
						tViews[2].setVisibility(View.GONE);
						pTViews[2].setVisibility(View.GONE);
					}

					if (dataUpdate.size() > 0)
					{
						tViews[3].setVisibility(View.VISIBLE);
						pTViews[3].setVisibility(View.VISIBLE);
					} else
					{
						tViews[3].setVisibility(View.GONE);
						pTViews[3].setVisibility(View.GONE);
					}

					clear();
					loadImage();
				} else
				{
					// Same failure handling as LoadFlowers: the busy flag is released and all
					// spinners stop.
					flags = false;
					for (ImageView item : iViews)
					{
						item.clearAnimation();
					}
					for (ImageView item : iViews2)
					{
						item.clearAnimation();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// 判断的回调接口
	public interface OnFinish
	{
		public void OnFinishNoeditor();
	}

	/**
	 * Must be set before Loaddata or LoadFlowers() to get the callback, since it is read in
	 * onPostExecute.
	 */
	public void setOnFinish(OnFinish eventFinish)
	{
		this.eventFinish = eventFinish;
	}

	@Override
	public void onClick(View v)
	{
		// Each tab sets both titles, starts its spinner, marks the load busy and refetches its
		// source with type 1.
		switch (v.getId())
		{
		case R.id.maintain_noeditor_ll_flower:
			// flags blocks a second load while one is running; it is set here and cleared in the
			// image task's onPostExecute or when the fetch fails. The title, spinner and gameType
			// change only with a load, so a refused click leaves the shown tab as it is.
			if (!flags)
			{
				txtContent.setText("鲜花速递");
				pContent.setText("鲜花速递");
				statrAnimation(0);
				flags = true;
				LoadFlowers(1);
				// gameType is assigned after the task starts, but it is first read in
				// onPostExecute, which runs on the UI thread after this method returns, so the new
				// value is seen.
				gameType = 0;
			} else
			{
				ToastUtil.showToast(mContext, "刷新中...");
			}
			break;

		case R.id.maintain_noeditor_ll_new:
			if (!flags)
			{
				txtContent.setText("最近发布");
				pContent.setText("最近发布");
				statrAnimation(1);
				gameType = 1;
				flags = true;
				LoadMore(1);
			} else
			{
				ToastUtil.showToast(mContext, "刷新中...");
			}
			break;

		case R.id.maintain_noeditor_ll_over:
			if (!flags)
			{
				txtContent.setText("最近完结");
				pContent.setText("最近完结");
				statrAnimation(2);
				gameType = 2;
				flags = true;
				LoadMore(1);
			} else
			{
				ToastUtil.showToast(mContext, "刷新中...");
			}
			break;

		case R.id.maintain_noeditor_ll_fine:
			if (!flags)
			{
				txtContent.setText("最近更新");
				pContent.setText("最近更新");
				statrAnimation(3);
				gameType = 3;
				flags = true;
				LoadMore(1);
			} else
			{
				ToastUtil.showToast(mContext, "刷新中...");
			}
			break;

		default:
			break;
		}
	}

	// 设置监听事件
	public void setClickEvent(int index, ImageView view)
	{
		// A new listener replaces the icon's previous one, so each reload rebinds the slot index.
		view.setOnClickListener(new OnClickGameEvent(index));
	}

	/**
	 * Holds only the slot index; the list is chosen by gameType at click time. The index is
	 * range-checked against that list's current size, so a slot with no matching entry does
	 * nothing.
	 */
	public class OnClickGameEvent implements View.OnClickListener
	{
		public int index;

		public OnClickGameEvent(int index)
		{
			this.index = index;
		}

		@Override
		public void onClick(View v)
		{
			if (gameType == 0)
			{
				if (index >= 0 && index < dataFlowers.size())
				{
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					// Opens MainAlone for the game after resetting the shared detail state in
					// DRemberValue (vote, tab, comments and competitive list). This branch starts
					// the activity through DRemberValue.BoxContext; the other three use mContext.
					intent.putExtra("gindex", Integer.valueOf(dataFlowers.get(index).gindex));
					DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1;
					DRemberValue.competitiveList = new ArrayList<>();
					DRemberValue.BoxContext.startActivity(intent);
				}
			} else if (gameType == 1)
			{
				if (index >= 0 && index < dataNew.size())
				{
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", Integer.valueOf(dataNew.get(index).gindex));
					DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1;
					DRemberValue.competitiveList = new ArrayList<>();
					mContext.startActivity(intent);
				}
			} else if (gameType == 2)
			{
				if (index >= 0 && index < dataOver.size())
				{
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", Integer.valueOf(dataOver.get(index).gindex));
					DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1;
					DRemberValue.competitiveList = new ArrayList<>();
					mContext.startActivity(intent);
				}
			} else if (gameType == 3)
			{
				if (index >= 0 && index < dataUpdate.size())
				{
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", Integer.valueOf(dataUpdate.get(index).gindex));
					DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1;
					DRemberValue.competitiveList = new ArrayList<>();
					mContext.startActivity(intent);
				}
			}

		}
	}
}
