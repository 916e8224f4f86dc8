/*
 * Lists games, each row with a picture, a message, an enter button and a favourite button whose
 * look follows the logged-in user's favourite list in DRemberValue.Login. The favourite button
 * shows a loading dialog and starts a FavGame task, which sends an add or remove request to the
 * web API off the UI thread. When the reply has status 1, FavGame updates the in-memory favourite
 * lists, writes them through GameRache and redraws so the button reflects the change. The enter
 * button resets shared game-detail state in DRemberValue and opens MainAlone for that game.
 * showLoad casts the context to Activity, so the adapter must be built with one.
 */
package main.box.firstpagefragment.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameDataRe;
import main.box.data.DGamePalace;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.GameRache;
import main.opalyer.R;
import main.poplayout.APopToastTip;
import main.rbrs.OWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class PGameListAdapter extends BaseAdapter {
	private List<DGamePalace> gamePalaces;
	private Context mContext;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the most recent loading dialog; each FavGame cancels whatever dialog is stored here
	 * when it finishes.
	 */
	private Dialog loadDialog;

	public PGameListAdapter(List<DGamePalace> gamePalaces, Context context) {
		this.mContext = context;
		this.layoutInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.gamePalaces = new ArrayList<DGamePalace>();
		// The passed list is copied, so the caller's later changes are not seen until addAll is
		// called.
		this.gamePalaces.addAll(gamePalaces);
	}
	
	/**
	 * Replaces rather than appends, and does not redraw; call notifyDataSetChanged after it.
	 */
	public void addAll(List<DGamePalace> aList) {
		if (this.gamePalaces == null)
			this.gamePalaces = new ArrayList<DGamePalace>();
		else
			this.gamePalaces.clear();
		this.gamePalaces.addAll(aList);
	}

	public void clearAll() {
		if (this.gamePalaces == null)
			this.gamePalaces = new ArrayList<DGamePalace>();
		else
			this.gamePalaces.clear();
	}

	public class Holder {
		public ImageView gameImage;
		public TextView gameMsg;
		public RelativeLayout favBtn;
		public RelativeLayout entBtn;
		public TextView favText;
		public ImageView starImg;
	}

	@Override
	public int getCount() {

		return gamePalaces.size();
	}

	@Override
	public Object getItem(int position) {
		return gamePalaces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = (LinearLayout) layoutInflater.inflate(
					R.layout.box_first_palace_games, null);
			holder.gameImage = (ImageView) convertView
					.findViewById(R.id.p_f_games_image);
			holder.gameMsg = (TextView) convertView
					.findViewById(R.id.p_f_games_msg);

			holder.favBtn = (RelativeLayout) convertView
					.findViewById(R.id.f_p_game_fav_button);
			holder.entBtn = (RelativeLayout) convertView
					.findViewById(R.id.f_p_game_ent_button);
			holder.favText = (TextView) convertView
					.findViewById(R.id.f_p_game_fav_text);
			holder.starImg = (ImageView) convertView
					.findViewById(R.id.f_p_game_fav_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.gameImage.setImageBitmap(gamePalaces.get(position).UseBitmap());
		holder.gameMsg.setText(gamePalaces.get(position).msg);

		// Both branches set the star image, the label and the background so a recycled row never
		// keeps another game's favourite state.
		if (DRemberValue.Login.isFavListCotains(gamePalaces.get(position).gindex)) {
			holder.starImg.setImageResource(R.drawable.star_write);
			holder.favText.setText("已收藏");
			holder.favBtn
					.setBackgroundResource(R.drawable.xml_b_f_collect_off);
		} else {
			holder.starImg.setImageResource(R.drawable.star_write_border);
			holder.favText.setText("收藏");
			holder.favBtn.setBackgroundResource(R.drawable.xml_b_f_collect);
		}

		// New listeners on each bind carry the row's current position into the click handlers.
		holder.favBtn.setOnClickListener(new FavGameEvent(position));
		holder.entBtn.setOnClickListener(new ClickOpenGameOnEvent(position));
		return convertView;
	}
	
	/**
	 * Must run on the UI thread with an Activity context. The dialog can be closed with back but
	 * not by touching outside it.
	 */
	public void showLoad(String msg) {
		loadDialog = null;
		RelativeLayout loadview = (RelativeLayout) ((Activity) mContext)
				.getLayoutInflater().inflate(R.layout.pop_loading, null);
		TextView textView = (TextView) loadview.findViewById(R.id.loadtext);
		textView.setText(msg);
		loadDialog = new Dialog(mContext, R.style.loading_dialog);
		loadDialog.setCancelable(true);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setContentView(loadview, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		loadDialog.show();
	}

	

	public class FavGameEvent implements View.OnClickListener {
		private int pos;

		public FavGameEvent(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View arg0) {
			// Login is checked first, so a logged-out user gets a toast and no request is sent.
			// The range check covers a position left over after the list shrank.
			if (DRemberValue.isLogin) {
				if (pos >= 0 && pos < gamePalaces.size()) {
					showLoad("操作中");
					new FavGame(pos).execute(0);

				}
			} else {
				APopToastTip.showTextToast(mContext, "没有登录，不可以收藏游戏哦。");
			}

		}

	}

	/**
	 * Toggles one game's favourite status on the server and, on success, in the local lists. The
	 * constructor runs on the UI thread and picks the direction from the current local state: type
	 * 0 removes an existing favourite, type 1 adds one.
	 */
	public class FavGame extends AsyncTask<Integer, Integer, Integer> {
		private int index;
		
		private int type;
		private final int SUCCESS = 1;
		private final int FAILED = 0;
		private DGamePalace data;
		private int gindex = 0;

		public FavGame(int index) {
			this.index = index;
			// The game is read at creation, so replacing the list while the request runs does not
			// change which game is updated.
			this.data = gamePalaces.get(this.index);
			if (DRemberValue.Login.isFavListCotains(data.gindex)) {
				type = 0;
			} else {
				type = 1;
			}
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			int back = FAILED;
			try {
				// If gindex is not numeric, the exception is printed and the request goes out with
				// gindex 0.
				gindex = Integer.valueOf(data.gindex);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String weburl = DWebConfig.apiBase + "?action=fav_game&fav_type="+type+"&gindex=" + gindex
					+ "&token=" + DRemberValue.Login.token;
			String jsonstr = OWeb.GetUrl(weburl);
			// A null response leaves back as FAILED.
			if (jsonstr != null) {
				try {
					JSONObject jsonobj = new JSONObject(jsonstr);
					int status = 0;
					status = jsonobj.getInt("status");
					// Local lists change and are written out only when status is 1, in
					// onPostExecute on the UI thread that reads them. Any other status leaves
					// them as they were.
					if (status == 1) {
						back = SUCCESS;
					} else {
						back = FAILED;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					back = FAILED;
				}
			}
			return back;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The dialog is cancelled before the result is checked, so it closes on failure as
			// well as success.
			loadDialog.cancel();
			if (result == SUCCESS) {
				if(type!=1){
					// The loops run from the end so removing index l does not shift entries not
					// yet visited, and every duplicate of the game is removed.
					for (int l = DRemberValue.Login.FavGame.size() - 1; l >= 0; l--) {
						if(gindex==DRemberValue.Login.FavGame.get(l)){
							DRemberValue.Login.FavGame.remove(l);
						}
					}
					for (int l = DRemberValue.Login.Favorites.size() - 1; l >= 0; l--) {
						if(gindex==DRemberValue.Login.Favorites.get(l).gindex){
							DRemberValue.Login.Favorites.remove(l);
						}
					}
				}else{
					// A new favourite goes to the front of both lists. The DGameDataRe reuses the
					// one picture path for both image arguments.
					DRemberValue.Login.FavGame.add(0, gindex);
					DGameDataRe re = new DGameDataRe("", data.game,
							"", "", 0, data.picPath, data.picPath,
							gindex, 0, 0, 0, 0);
					DRemberValue.Login.Favorites.add(0, re);
				}
				// The local lists are persisted before the redraw flips the star on the affected
				// row.
				GameRache.WriteOrgLoginInfor();
				APopToastTip.showTextToast(mContext, "操作成功");
				notifyDataSetChanged();
			} else {
				APopToastTip.showTextToast(mContext, "操作失败");
			}
		}
	}

	/**
	 * 点击进入游戏
	 * 
	 */
	public class ClickOpenGameOnEvent implements View.OnClickListener {
		private int pos;

		public ClickOpenGameOnEvent(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View arg0) {
			// Integer.valueOf throws NumberFormatException if the game's gindex is not numeric.
			// The shared detail fields are reset before startActivity so they hold nothing from an
			// earlier game when MainAlone starts.
			if (pos >= 0 && pos < gamePalaces.size()) {
				Intent intent = new Intent();
				intent.setClass(mContext, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex",
						Integer.valueOf(gamePalaces.get(pos).gindex));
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
