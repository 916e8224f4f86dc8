/*
 * Lists finished downloads, one row per DDownOverData entry, each with an image, a title, a
 * message and a start button. Pressing the button switches the engine's global state to that
 * entry: it frees the previously loaded game data and points the game root and file index at the
 * entry's files. It then creates a new asset loader and opens OrgPlayerActivity with the entry's
 * identifying extras. Rows are rebuilt on every getView call.
 */
package main.box.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import main.box.data.DDownOverData;
import main.box.data.DRemberValue;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;
import engine.font.AssetLoader;
import engine.font.GameGlobals;

public class BCDownOverList extends BaseAdapter{
	private List<DDownOverData> data;
	private Context mcontext;
	private LayoutInflater layoutInflater;
	public BCDownOverList(Context context,List<DDownOverData> d){
		mcontext=context;
		data=d;
		layoutInflater=(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int index) {
		return data.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A fresh row is inflated each time; convertView is not reused.
		LinearLayout linearLayout=(LinearLayout)layoutInflater.inflate(R.layout.box_control_gamelist, null);
		ImageView image=(ImageView)linearLayout.findViewById(R.id.b_c_gamelistimage);
		TextView title=(TextView)linearLayout.findViewById(R.id.b_c_gamelisttitle);
		TextView msg=(TextView)linearLayout.findViewById(R.id.b_c_gamelistmsg);
		Button start=(Button)linearLayout.findViewById(R.id.b_c_gameliststart);
		// A null or recycled bitmap is skipped, and the row keeps the layout's default image.
		if(data.get(index).image!=null&&!data.get(index).image.isRecycled()){
		image.setImageBitmap(data.get(index).image);
		}
		
		title.setText(data.get(index).title);
		msg.setText(data.get(index).msg);
		
		Drawable d=DRemberValue.BoxContext.getResources().getDrawable(R.drawable.btn_start_game);
		start.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		start.setText("启 动");
		ArgbColor oc=new ArgbColor(255,139,62);
		start.setTextColor(oc.toArgb());
		
		// The listener keeps this row's position, so the entry is looked up in data again when the
		// button is pressed.
		start.setOnClickListener(new selfButtonListener(index));
		return linearLayout;
	}
	
	private class selfButtonListener implements View.OnClickListener{
		private int index;
		public selfButtonListener(int in){
			index=in;
		}

		@Override
		public void onClick(View v) {			
			
			// Acts only on the start button's id. Index is never negative here, since positions
			// come from getView.
			if(v.getId()==R.id.b_c_gameliststart){
				if(index>=0){
				TCAgent.onEvent(mcontext, "通过下载完成列表开始游戏", data.get(index).title);
				// The loaded game's data is released and cleared before the game path changes, so the
				// player starts from the new path. System.gc is only a request.
				if(GameGlobals.gameDataFile!=null){
					GameGlobals.gameDataFile.release();
				}
				GameGlobals.gameDataFile=null;
            	System.gc();
            	GameGlobals.gameRootPath=data.get(index).path;
            	// a downloaded package: the player reads its files through the package's index
            	data.get(index).GetHashRes();
            	// resFiles is read only after GetHashRes has run on the same entry.
            	GameGlobals.fileIndex=data.get(index).resFiles;
            	GameGlobals.assetLoader=new AssetLoader();
            	DRemberValue.BoxContext.StartGame(false);
				// The extras give the player activity the entry's guid, version, gindex and title,
				// after the globals above are set.
				Intent intent = new Intent();
		        intent.putExtra("guid", data.get(index).guid);
		        intent.putExtra("ver", data.get(index).ver);
		        intent.putExtra("gindex", data.get(index).gindex);
		        intent.putExtra("gamename", data.get(index).title);
		        intent.setClass(mcontext, OrgPlayerActivity.class);
		        mcontext.startActivity(intent);
				}
			}
		}
		
	}
}
