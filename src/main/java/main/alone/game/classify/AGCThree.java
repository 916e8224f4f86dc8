/*
 * Shows a three-tab panel of games (new, completed, updated) in six icon slots inside the
 * MainAlone view, and opens a game's detail screen when its icon is tapped. A tab click or
 * LoadDate starts LoadData, which fetches all three lists in the background, then shows or hides
 * each tab by whether its list has entries. On success it resets the slots and starts LoadImage,
 * which fills one slot per entry of the list picked by gameType. The flag `flags` is set while a
 * load is running and blocks further tab clicks. It is cleared by a failed fetch or by LoadImage's
 * finish.
 */
package main.alone.game.classify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import main.opalyer.file.ArgbColor;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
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
 * Each header tab exists twice, once in the arrays passed in and once in arrays found in this
 * view. Both sets are indexed 0 = new, 1 = completed, 2 = updated and are updated in step.
 */
public class AGCThree implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
	
	public MainAlone mainView;
	private Context mContext;
	
	/**
	 * Header tabs found inside this panel; clicks on them are routed to onClick by view id.
	 */
	private LinearLayout[] pTitles;
	private LinearLayout[] threeTitles;
	/**
	 * Spinner icons belonging to the caller's copy of the tabs; they are paired by index with
	 * threeIviews2.
	 */
	private ImageView[] threeIviews;
	private TextView[] labelDes;
	private ImageView[] threeIviews2;
	
	/**
	 * Six game slot containers, hidden from the end when a list has fewer than six entries.
	 */
	private LinearLayout[] gameLayout;
	/**
	 * Three row backgrounds, one for each pair of game slots, as the index math in
	 * LoadImage.onPostExecute shows.
	 */
	private RelativeLayout[] bsLayoutsLayout;
	public List<ImageView> gameIcon;
	public List<TextView> gameName;
	public List<TextView> collectTime;
	
	public int gameType = 0;// 0 是新作，1是完结，2是更新
	/**
	 * The three lists are filled on LoadData's background thread and read on the UI thread by
	 * LoadImage and OnClickGameEvent. Each holds at most eight entries.
	 */
	public List<DNewGameDataRe> dataNew;
	public List<DNewGameDataRe> dataOver;
	public List<DNewGameDataRe> dataUpdate;
	
	public String tid;
	
	private Animation rotateAnimation;
	
	private LinearLayout mainLayout;
	
	private ImageFetcher mImageFetcher;
	
	/**
	 * Label background colours for the completed tab (index 0) and the updated tab (index 1). The
	 * new tab uses a drawable instead.
	 */
	private int[] color = new int[]{new ArgbColor(82, 195, 213).toArgb(),
	                                new ArgbColor(229, 0, 0).toArgb()};
	
	/**
	 * True while a load is in progress. Set by a tab click, and cleared by a failed LoadData or by
	 * LoadImage.onPostExecute.
	 */
	private boolean flags = false;
	
	public int times = 0; 
	
	/**
	 * Looks up every child view once and highlights tab 0 in both tab sets. The layout must
	 * contain all these ids, since the arrays are used later without null checks.
	 */
	public AGCThree(MainAlone mainView,String tid,ImageFetcher mImageFetcher,Context mContext,ImageView[] threeIviews,LinearLayout[] threeTitles)
	{
		this.mainView = mainView;
		this.mContext = mContext;
		this.mImageFetcher = mImageFetcher;
		this.tid = tid;
		this.threeIviews = threeIviews;
		this.threeTitles = threeTitles;
		dataNew = new ArrayList<DNewGameDataRe>();
		dataOver = new ArrayList<DNewGameDataRe>();
		dataUpdate= new ArrayList<DNewGameDataRe>();
		gameIcon = new ArrayList<ImageView>();
		gameName = new ArrayList<TextView>();
		collectTime = new ArrayList<TextView>();
		
		mainLayout = (LinearLayout)mainView.findViewById(R.id.alone_chanel_maintain_three_main_layout);
		mainLayout.setVisibility(View.VISIBLE);
		
		pTitles = new LinearLayout[3];
		pTitles[0] = (LinearLayout)mainView.findViewById(R.id.alone_chanel_maintain_three_new_lb);
		pTitles[1] = (LinearLayout)mainView.findViewById(R.id.alone_chanel_maintain_three_over_lb);
		pTitles[2] = (LinearLayout)mainView.findViewById(R.id.alone_chanel_maintain_three_fine_lb);
		pTitles[0].setOnClickListener(this);
		pTitles[1].setOnClickListener(this);
		pTitles[2].setOnClickListener(this);
		
		threeTitles[0].setBackgroundResource(R.drawable.xml_alone_fine_three_rbb1);
		pTitles[0].setBackgroundResource(R.drawable.xml_alone_fine_three_rbb1);
		
		threeIviews2 = new ImageView[3];
		threeIviews2[0] = (ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_new__iv);
		threeIviews2[1] = (ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_over_iv);
		threeIviews2[2] = (ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_fine_iv);

		
		// 描述
		labelDes = new TextView[6];
		labelDes[0] = (TextView)mainView.findViewById(R.id.maintainicontext1);
		labelDes[1] = (TextView)mainView.findViewById(R.id.maintainicontext2);
		labelDes[2] = (TextView)mainView.findViewById(R.id.maintainicontext3);
		labelDes[3] = (TextView)mainView.findViewById(R.id.maintainicontext4);
		labelDes[4] = (TextView)mainView.findViewById(R.id.maintainicontext5);
		labelDes[5] = (TextView)mainView.findViewById(R.id.maintainicontext6);
		
		// 六个 icon
		gameIcon.add((ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_game1));
		gameIcon.add((ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_game2));
		gameIcon.add((ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_game3));
		gameIcon.add((ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_game4));
		gameIcon.add((ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_game5));
		gameIcon.add((ImageView)mainView.findViewById(R.id.alone_chanel_maintain_three_game6));
		
		// 六个 gamename
		gameName.add((TextView)mainView.findViewById(R.id.alone_chanel_maintain_three_gamename1));
		gameName.add((TextView)mainView.findViewById(R.id.alone_chanel_maintain_three_gamename2));
		gameName.add((TextView)mainView.findViewById(R.id.alone_chanel_maintain_three_gamename3));
		gameName.add((TextView)mainView.findViewById(R.id.alone_chanel_maintain_three_gamename4));
		gameName.add((TextView)mainView.findViewById(R.id.alone_chanel_maintain_three_gamename5));
		gameName.add((TextView)mainView.findViewById(R.id.alone_chanel_maintain_three_gamename6));
		
		bsLayoutsLayout = new RelativeLayout[3];
		bsLayoutsLayout[0] = (RelativeLayout)mainView.findViewById(R.id.alone_chanel_maintain_three_bak2);
		bsLayoutsLayout[1] = (RelativeLayout)mainView.findViewById(R.id.alone_chanel_maintain_three_bak4);
		bsLayoutsLayout[2] = (RelativeLayout)mainView.findViewById(R.id.alone_chanel_maintain_three_bak6);
		
		// 六个 收藏
		collectTime.add((TextView)mainView.findViewById(R.id.a_chanel_maintain_three_c_game1));
		collectTime.add((TextView)mainView.findViewById(R.id.a_chanel_maintain_three_c_game2));
		collectTime.add((TextView)mainView.findViewById(R.id.a_chanel_maintain_three_c_game3));
		collectTime.add((TextView)mainView.findViewById(R.id.a_chanel_maintain_three_c_game4));
		collectTime.add((TextView)mainView.findViewById(R.id.a_chanel_maintain_three_c_game5));
		collectTime.add((TextView)mainView.findViewById(R.id.a_chanel_maintain_three_c_game6));
		
		gameLayout = new LinearLayout[6];
		gameLayout[0] = (LinearLayout)mainView.findViewById(R.id.maintainthree1);
		gameLayout[1] = (LinearLayout)mainView.findViewById(R.id.maintainthree2);
		gameLayout[2] = (LinearLayout)mainView.findViewById(R.id.maintainthree3);
		gameLayout[3] = (LinearLayout)mainView.findViewById(R.id.maintainthree4);
		gameLayout[4] = (LinearLayout)mainView.findViewById(R.id.maintainthree5);
		gameLayout[5] = (LinearLayout)mainView.findViewById(R.id.maintainthree6);
		
	}
	
	/**
	 * Resets every tab in both sets to the unselected background, then marks only the tab at index
	 * (0 to 2) as selected.
	 */
	private void changeBack(int index)
	{
		for (LinearLayout item : pTitles)
		{
			item.setBackgroundResource(R.drawable.xml_alone_fine_three_rbb2);
		}
		for (LinearLayout item : threeTitles)
		{
			item.setBackgroundResource(R.drawable.xml_alone_fine_three_rbb2);
		}
		
		threeTitles[index].setBackgroundResource(R.drawable.xml_alone_fine_three_rbb1);
		pTitles[index].setBackgroundResource(R.drawable.xml_alone_fine_three_rbb1);
	}
	
	/**
	 * Loads a fresh rotate animation and stops all six spinners, so that only the clicked tab's
	 * two icons spin. The spinners stop when its first slot is filled or when the fetch fails.
	 */
	private void statrAnimation(int index)
	{
		rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.boxhalltwo_roate);
		for (ImageView item : threeIviews2)
		{
			item.clearAnimation();
		}
		for (ImageView item : threeIviews)
		{
			item.clearAnimation();
		}
		threeIviews[index].startAnimation(rotateAnimation);
		threeIviews2[index].startAnimation(rotateAnimation);
		
	}
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		
	}

	/**
	 * Each tab case does the same thing with its own index: highlight, spin, set gameType, and
	 * reload with type 1, so the OnFinish callback is not fired. While a load is running, a toast
	 * is shown instead.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.alone_chanel_maintain_three_new_lb:
				if (!flags)
				{
					changeBack(0);
					statrAnimation(0);
					gameType = 0;
					flags = true;
					LoadDate(1);
				}else{
					ToastUtil.showToast(mContext,"刷新中...");
				}
				break;
				
			case R.id.alone_chanel_maintain_three_over_lb:
				if (!flags)
				{
					statrAnimation(1);
					changeBack(1);
					gameType = 1;
					flags = true;
					LoadDate(1);
				}else{
					ToastUtil.showToast(mContext,"刷新中...");
				}
				
				break;
			case R.id.alone_chanel_maintain_three_fine_lb:
				if (!flags)
				{
					statrAnimation(2);
					changeBack(2);
					gameType = 2;
					flags = true;
					LoadDate(1);
				}else{
					ToastUtil.showToast(mContext,"刷新中...");
				}
			
				break;

		}
	
		
	}
	
	/**
	 * Reload with type 0; this is the only path on which LoadData notifies the OnFinish listener.
	 * gameType is left unchanged, so the currently selected tab is redrawn.
	 */
	public void LoadDate()
	{
		dataOver.clear();
		dataUpdate.clear();
		dataNew.clear();
		
		LoadData loadData = new LoadData();
		loadData.execute(0);
	}
	
	/**
	 * Clears the lists before the task starts, so a slot click made during the fetch finds an
	 * empty list and does nothing.
	 */
	public void LoadDate(int type)
	{
		dataOver.clear();
		dataUpdate.clear();
		dataNew.clear();
		
		LoadData loadData = new LoadData();
		loadData.execute(type);
	}
	
	
	/**
	 * Fetches all three lists in one request, whichever tab is selected. The Integer parameter
	 * only decides whether OnFinish is called afterwards.
	 */
	public class LoadData extends AsyncTask<Integer, Integer, Integer>
	{

	
		public final int SUCCESS_CODE = 1;
		public final int FAILED_CODE = 0;
		/**
		 * Set in doInBackground and read in onPostExecute. AsyncTask makes that write visible on
		 * the UI thread.
		 */
		private int type ;
		
		
		@Override
		protected Integer doInBackground(Integer... params)
		{
			try
			{
				 type = params[0];
				 
				// The request carries the channel tid, a fixed editor=1 and the saved login token.
				String stringUrl = DWebConfig.newApiBase + "?action=get_channel_sub_three" + "&tid=" + tid + "&editor="+ 1 + "&token=" + DRemberValue.Login.token;
				
				
				String strResult = OWeb.GetUrl(stringUrl);
				
				// A null body, a status other than 1, or a JSON error all fall through to
				// FAILED_CODE.
				if (strResult != null) {
					JSONObject jsonObj = null;
					try {
						jsonObj = new JSONObject(strResult);
						int statusCode = jsonObj.getInt("status");
						switch (statusCode) {
						case 1:
							// Cleared again here because the lists may have changed since LoadDate
							// cleared them.
							dataOver.clear();
							dataUpdate.clear();
							dataNew.clear();
							
							
							JSONArray jsonOver = jsonObj.getJSONObject("data").getJSONObject("list").getJSONArray("completed");
							for (int i = 0; i < jsonOver.length(); i++)
							{
								// Each list keeps at most the first eight entries from the server.
								// For example, a twelve-item "completed" array gives dataOver a
								// size of eight.
								if (i == 8)
								{
									break;
								}
								dataOver.add(new DNewGameDataRe(jsonOver.getJSONObject(i)));
							}
							
							
							JSONArray jsonUpdate = jsonObj.getJSONObject("data").getJSONObject("list").getJSONArray("update");
							for (int i = 0; i < jsonUpdate.length(); i++)
							{
								if (i == 8)
								{
									break;
								}
								dataUpdate.add(new DNewGameDataRe(jsonUpdate.getJSONObject(i)));
							}
							
							
							JSONArray jsonNew = jsonObj.getJSONObject("data").getJSONObject("list").getJSONArray("new");
							
							for (int i = 0; i < jsonNew.length(); i++)
							{
								if (i == 8)
								{
									break;
								}
								
								dataNew.add(new DNewGameDataRe(jsonNew.getJSONObject(i)));
							}
							
							return SUCCESS_CODE;
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			
				// Reached when the body was null, the status was not 1, or parsing threw a
				// JSONException.
				return FAILED_CODE;
				
			} catch (Exception e)
			{
				e.printStackTrace();
				return FAILED_CODE;
			}
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			try
			{
					// On success, each tab pair is shown only if its list is non-empty. For
					// example, an empty "update" array hides tab index 2 in both sets.
					if (SUCCESS_CODE == result)
					{
						
						if (eventFinish != null && type == 0)
						{
							eventFinish.OnFinishDo();
						}
						
						if (dataNew.size() > 0)
						{
							
							pTitles[0].setVisibility(View.VISIBLE);
							threeTitles[0].setVisibility(View.VISIBLE);
						}else{
							pTitles[0].setVisibility(View.GONE);
							threeTitles[0].setVisibility(View.GONE);
						}
						
						if (dataOver.size() > 0)
						{
							
							pTitles[1].setVisibility(View.VISIBLE);
							threeTitles[1].setVisibility(View.VISIBLE);
						}else{
							pTitles[1].setVisibility(View.GONE);
							threeTitles[1].setVisibility(View.GONE);
						}
						
						if (dataUpdate.size() > 0)
						{
							pTitles[2].setVisibility(View.VISIBLE);
							threeTitles[2].setVisibility(View.VISIBLE);
						}else{
							pTitles[2].setVisibility(View.GONE);
							threeTitles[2].setVisibility(View.GONE);
						}
						
						// clear must run before loadImage, because clear makes every slot visible
						// and blank and LoadImage then hides the unused ones.
						clear();
						loadImage();
						
					}else{
						
						// On failure, nothing else clears the busy flag or the spinners, so this
						// branch does both so that tabs can be clicked again.
						flags =false;
						for (ImageView item : threeIviews)
						{
							item.clearAnimation();
						}
						for (ImageView item : threeIviews2)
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
		
	/**
	 * Resets every slot to the default icon with empty text and hidden labels, and makes all slots
	 * and row backgrounds visible. Null checks let it run after dispose has nulled the lists.
	 */
	public void clear()
	{
		try
		{
			if (gameIcon != null)
			{
				for (ImageView item : gameIcon)
				{
					item.setImageResource(R.drawable.default_game);
				}
			}
			
			if (gameName != null)
			{
				for (TextView item : gameName)
				{
					item.setText("");
				}
			}
			
			if (collectTime != null)
			{
				for (TextView item : collectTime)
				{
					item.setText("");
				}
				
			}
			
			if (labelDes != null)
			{
				for (TextView item : labelDes)
				{
					item.setVisibility(View.GONE);
				}
			}
				
			if (gameLayout != null)
			{
				for (LinearLayout item : gameLayout)
				{
					item.setVisibility(View.VISIBLE);
				}
			}
			
			if (bsLayoutsLayout != null)
			{
				for (RelativeLayout item : bsLayoutsLayout)
				{
					item.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Releases each entry's bitmap and nulls the data and view lists. After this, the class should
	 * not load or draw again, since those paths use the lists without null checks.
	 */
	public void dispose()
	{
		for (DNewGameDataRe item : dataOver)
		{
			item.DisposeBitmap();
		}
		dataOver.clear();
		dataOver = null;
		
		for (DNewGameDataRe item : dataNew)
		{
			item.DisposeBitmap();
		}
		dataNew.clear();
		dataNew = null;
		
		for (DNewGameDataRe item : dataUpdate)
		{
			item.DisposeBitmap();
		}
		dataUpdate.clear();
		dataUpdate = null;
		
		gameIcon.clear();
		gameIcon = null;
		
		gameName.clear();
		gameName = null;
		
		collectTime.clear();
		collectTime = null;
		
	}
	
	/**
	 * The gameType value at call time is captured in the task, so a later tab change does not
	 * alter which list this run draws.
	 */
	public void loadImage()
	{
		LoadImage loadImage = new LoadImage(gameType);
		loadImage.execute("1");
	}
	
	/**
	 * The background step only publishes indices 0 to size-1 of the chosen list. All view work
	 * happens in onProgressUpdate and onPostExecute on the UI thread.
	 */
	public class LoadImage extends AsyncTask<String, Integer, Integer>
	{
		private int type ;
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
					for (int i = 0; i < dataNew.size(); i++)
					{
						publishProgress(i);
					}
					
				}else 	if (type == 1)
				{
					for (int i = 0; i < dataOver.size(); i++)
					{
						publishProgress(i);
					}
				}else if (type == 2)
				{
					for (int i = 0; i < dataUpdate.size(); i++)
					{
						publishProgress(i);
					}
				}
				
			
			
			}catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// The result is not used; onPostExecute relies only on type and the list sizes.
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			try
			{
				// Clearing the busy flag here means a tab click can start a new load once slots
				// are filled.
				flags = false;
				// The initial 6 only applies if type is outside 0 to 2; then no slot is hidden.
				int size = 6;
				
				if (type == 0)
				{
					size = dataNew.size();
				}else 	if (type == 1)
				{
					size = dataOver.size();
				}else if (type == 2)
				{
					size = dataUpdate.size();
				}
				
				// Hides slots from index size onward. For example, with size 3, slots 3, 4 and 5
				// are hidden.
				for (int i = size; i < 6; i++)
				{
					gameLayout[i].setVisibility(View.GONE);
				}
				
				// odd count: keep the empty slot beside the last game but hide its background
				if (size % 2 != 0)
				{
					// Continuing with size 3: slot 3 is shown again so that it fills the empty
					// half of the second row. q = (4 / 2) - 1 = 1, so bsLayoutsLayout[1], the
					// second row's background, becomes invisible. With size 5, slot 5 is shown
					// again and q = 2.
					gameLayout[size].setVisibility(View.VISIBLE);
					int q = ((size + 1) / 2) - 1;
					bsLayoutsLayout[q].setVisibility(View.INVISIBLE);
					
				}
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
		
		@SuppressLint("ResourceAsColor")
		@Override
		protected void onProgressUpdate(Integer... values)
		{
			
			super.onProgressUpdate(values);
			// The index is a position in the list chosen by type, and it is also used as the slot
			// position.
			int index = values[0];
			
			try
			{
				if (type == 0)
				{
					// The icon is fetched asynchronously by ImageFetcher; the name, the cTiems
					// count and the label are set immediately. The click handler is rebound on
					// every fill, so a slot always opens the entry now shown in it.
					mImageFetcher.loadImage(dataNew.get(index).picPath, gameIcon.get(index));
					gameName.get(index).setText(dataNew.get(index).gameName);
					collectTime.get(index).setText(dataNew.get(index).cTiems + "");
					labelDes[index].setVisibility(View.VISIBLE);
					labelDes[index].setText("新作");
					labelDes[index].setBackgroundResource(R.drawable.xml_alone_maintain_three_txtbak);
					setClickEvent(index,gameIcon.get(index));
				
					// This runs for every entry, but only the first call has a visible effect:
					// stopping this tab's spinners once content appears.
					threeIviews[0].clearAnimation();
					threeIviews2[0].clearAnimation();
				}else if (type == 1)
				{
					mImageFetcher.loadImage(dataOver.get(index).picPath, gameIcon.get(index));
					gameName.get(index).setText(dataOver.get(index).gameName);
					collectTime.get(index).setText(dataOver.get(index).cTiems + "");
					labelDes[index].setVisibility(View.VISIBLE);
					labelDes[index].setText("完结");
					labelDes[index].setBackgroundColor(color[0]);
					setClickEvent(index,gameIcon.get(index));
				
					threeIviews[1].clearAnimation();
					threeIviews2[1].clearAnimation();
				}else if (type == 2)
				{
					mImageFetcher.loadImage(dataUpdate.get(index).picPath, gameIcon.get(index));
					gameName.get(index).setText(dataUpdate.get(index).gameName);
					collectTime.get(index).setText(dataUpdate.get(index).cTiems + "");
					labelDes[index].setVisibility(View.VISIBLE);
					labelDes[index].setText("更新");
					labelDes[index].setBackgroundColor(color[1]);
					setClickEvent(index,gameIcon.get(index));
					
					threeIviews[2].clearAnimation();
					threeIviews2[2].clearAnimation();
				}
				
			}catch (Exception e)
			{
				e.printStackTrace();
			}
				
			
			
		}
		
	
	}
	
	/**
	 * Bound to one slot index, but it reads gameType and the list at tap time. A tap during a
	 * reload or after a tab switch therefore goes to whatever entry now sits at that index, or
	 * does nothing if the list is shorter.
	 */
	public class OnClickGameEvent implements View.OnClickListener
	{
		public int index;
		
		public OnClickGameEvent(int index)
		{
			this.index = index;
		}
		@Override
		public void onClick(View view)
		{
			if (gameType == 0)
			{
				if (index >= 0 && index < dataNew.size())
				{
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					// The static detail-screen state in DRemberValue is reset before launch, so
					// the new MainAlone screen starts on tab 0 with empty comment and competitive
					// lists.
					intent.putExtra("gindex", Integer.valueOf(dataNew.get(index).gindex));
					DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1; 
					DRemberValue.competitiveList = new ArrayList<>();
					mContext.startActivity(intent);
				}
			}else if (gameType == 1)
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
			}else if (gameType == 2)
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
	
	/**
	 * Replaces any earlier listener on the view, so each slot has only one handler.
	 */
	public void setClickEvent(int index,ImageView imageView)
	{
		OnClickGameEvent click = new OnClickGameEvent(index);
		imageView.setOnClickListener(click);
	}
	
	/**
	 * Callback fired after a successful LoadData started through the no-argument LoadDate.
	 */
	public interface OnFinish
	{
		public void OnFinishDo();
	}
	
	/**
	 * May be null; LoadData checks for null before calling it.
	 */
	private OnFinish eventFinish;
	
	public void setOnFinish(OnFinish event)
	{
		this.eventFinish = event;
	}

}
