/*
 * Lays out games two per row. Row p shows entries 2p and 2p+1, and a second slot with no entry is
 * hidden. Images load through the supplied ImageFetcher. A tap starts the detail activity through
 * the static DRemberValue.BoxContext after resetting the shared detail fields in DRemberValue.
 */
package main.box.control.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class BCFirstPageGameList extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Both the constructor and setGameDatas keep the given list reference without copying it.
	 */
	private List<DGameDataRe>  gameDatas= new ArrayList<DGameDataRe>();  //游戏数据
	private ImageFetcher mImageFetcher; //图片加载器
	public BCFirstPageGameList(List<DGameDataRe>  dgd,LayoutInflater inflater_,ImageFetcher mImageFetcher_){
		this.gameDatas=dgd;
		inflater=inflater_;
		mImageFetcher=mImageFetcher_;
	}
	public void setGameDatas(List<DGameDataRe> datas){
		gameDatas=datas;
	}
	public  class Holder{
		 //两个布局
		 public LinearLayout layout1,layout2;
		 //游戏名
		 public TextView name1,name2;
		 //游戏图标
		 public ImageView  imageView1,imageView2;
	}
	@Override
	public int getCount() {
		try {
			if(gameDatas!=null){
				// The row count is the game count divided by 2, rounded up: 5 games give 2 + 1 = 3
				// rows, and a null list gives 0.
				if(gameDatas.size()%2==0){
					return  gameDatas.size()/2;
				}else {
					return  gameDatas.size()/2+1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return gameDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position/2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=new Holder();
		View view;
		if(convertView==null){
			view=inflater.inflate(R.layout.box_f_p_game_item, null);  
			holder.layout1=(LinearLayout) view.findViewById(R.id.game1_layout);
			holder.layout2=(LinearLayout) view.findViewById(R.id.game2_layout);
			holder.name1=(TextView) view.findViewById(R.id.f_p_gamename1);
			holder.name2=(TextView) view.findViewById(R.id.f_p_gamename2);
			holder.imageView1=(ImageView) view.findViewById(R.id.f_p_game1);
			holder.imageView2=(ImageView) view.findViewById(R.id.f_p_game2);
			view.setTag(holder);
		}else {
			view=convertView;
			holder=(Holder) view.getTag();
		}
		int index=0;
		// Row p starts at entry 2p. For example, row 2 shows entries 4 and 5, or only entry 4 if
		// the list has 5 games.
		index=position*2;
		holder.layout1.setVisibility(View.VISIBLE);
		holder.name1.setText(gameDatas.get(index).gameName);
		mImageFetcher.loadImage(gameDatas.get(index).picPath,holder.imageView1);
		holder.imageView1.setOnClickListener(new OpenDetail(gameDatas.get(index).gindex));
		if(index+1<gameDatas.size()){
			holder.layout2.setVisibility(View.VISIBLE);
			holder.name2.setText(gameDatas.get(index+1).gameName);
			mImageFetcher.loadImage(gameDatas.get(index+1).picPath,holder.imageView2);
			holder.imageView2.setOnClickListener(new OpenDetail(gameDatas.get(index+1).gindex));
		}else {
			// INVISIBLE rather than GONE, so the empty slot still takes its space in the row.
			holder.layout2.setVisibility(View.INVISIBLE);
		}
		return view;
	}
	class OpenDetail implements View.OnClickListener{

		private int gindex;

		public OpenDetail(int gindex_) {
			gindex=gindex_;
		}
		@Override
		public void onClick(View v) {
			// A negative gindex does nothing on tap.
			if(gindex>=0){
				Intent intent = new Intent();
				intent.setClass(DRemberValue.BoxContext, MainAlone.class);
				intent.putExtra("type",0);
				intent.putExtra("gindex", gindex);
				intent.putExtra("from", 4);
				//游戏详情
				DRemberValue.gameVote=null;
				DRemberValue.gameDetailTab=0;
				DRemberValue.commentCount=-1;
				DRemberValue.commentList=new ArrayList<>();
				DRemberValue.competitiveCount=-1;
				DRemberValue.competitiveList=new ArrayList<>();
				DRemberValue.BoxContext.startActivity(intent);
			}
		}
	}
}
