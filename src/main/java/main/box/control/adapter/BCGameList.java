/*
 * Feeds a list view with game rows built from DGameDataRe records. getView fills a recycled row
 * with cover, title, a summary whose price is colored orange, a bought or downloaded badge and the
 * update time. The adapter holds its own list, which the constructor, addAllGameDatas and
 * setDeviceList replace as a whole. The badge reads the shared DRemberValue download service and
 * login state on every bind.
 */
package main.box.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.opalyer.R;
import main.rbrs.OWRFile;

// 游戏在box里的列表类
public class BCGameList extends BaseAdapter
{
	/**
	 * Caches one row's child views; it is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	private class Holder
	{
		public ImageView imageView;
		public TextView title;
		public ImageView gameLabel;
		public TextView msg;
		public TextView updateTime;
	}
	
	/**
	 * Opens the game at index in MainAlone with type 0 and its gindex; a negative index does
	 * nothing. The shared DRemberValue detail state (vote, tab, comment and competitive lists and
	 * counts) is reset first, and the activity starts from DRemberValue.BoxContext.
	 */
	private class selfButtonListener implements View.OnClickListener
	{
		private int index;
		
		public selfButtonListener(int inIndex)
		{
			index = inIndex;
		}

		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.b_c_gameliststart)
			{
				if(index >= 0)
				{
					Intent intent = new Intent();
					intent.setClass(mcontext, MainAlone.class);
				    intent.putExtra("type", 0);
				    intent.putExtra("gindex", data.get(index).gindex);
				    DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1;
					DRemberValue.competitiveList = new ArrayList<>();
					DRemberValue.BoxContext.startActivity(intent);
				}
			}
		}
	}
	
	private Context mcontext;
	private List<DGameDataRe> data;
	private LayoutInflater layoutInflater;
	
	// 返回值：0 无标签，1 已购买，2 已下载到本地
	private int getGameLabelSign(ImageView imageView,DGameDataRe dGameDataRe)
	{
		// Download status wins over purchase, so a bought game in the finished-download list shows
		// the local badge. An exception in either lookup leaves result at 0, which hides the
		// badge.
		int result = 0;
		try 
		{
			int downLoadSign = DRemberValue.dService.dwonMulControl.FindGameDownOverList(dGameDataRe);
			if(downLoadSign != 0)
			{
				result = 2;
			}
			else 
			{
				if(DRemberValue.Login.IsBuy(dGameDataRe.gindex))
				{
					result = 1;
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if(result == 0)
		{
			imageView.setVisibility(View.GONE);
		}
		else if(result == 1)
		{
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.game_label_buyed);
		}
		else if(result == 2)
		{
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.game_local_label);
		}
		return result;
	}

	/**
	 * Takes Unix seconds; the long literal 1000l makes the product a long, so a value such as
	 * 1500000000 does not overflow int when scaled. Output uses the default time zone.
	 */
	private String timeChange(int str) 
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(str*1000l);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * Copies inData into a new list, so later edits to the caller's list are not seen here.
	 */
	public BCGameList(Context mcontex,List<DGameDataRe> inData)
	{
		mcontext = mcontex;
		data = new ArrayList<DGameDataRe>();
		data.addAll(inData);
		layoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Ignores null and replaces the list, but does not call notifyDataSetChanged; the view
	 * refreshes only when something calls it.
	 */
	public void addAllGameDatas(List<DGameDataRe> inData)
	{
		if(inData != null)
		{
			try 
			{
				data.clear();
				data = new ArrayList<DGameDataRe>();
				data.addAll(inData);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	public void clearDeviceList()
	{
		if(data != null)
		{
			data.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if(data == null)
		{
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		/* 实现这个方法，返回每个Item代表的数据实体 */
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
		View result = null;
		Holder holder = null;
		try 
		{
			if(convertView == null)
			{
				holder = new Holder();
				LinearLayout mController = (LinearLayout) layoutInflater.inflate(R.layout.box_control_gamealllist, null);
				holder.imageView = (ImageView) mController.findViewById(R.id.b_c_gamealllistimage);
				holder.title = (TextView) mController.findViewById(R.id.b_c_gamealllisttitle);
				holder.msg = (TextView) mController.findViewById(R.id.b_c_gamealllistmsg);
				holder.gameLabel = (ImageView) mController.findViewById(R.id.game_label);
				holder.updateTime = (TextView)mController.findViewById(R.id.b_c_game_update_time);
				mController.setTag(holder);
				result = mController;
			}
			else
			{
				result = convertView;
				holder = (Holder) result.getTag();
			}
			holder.imageView.setImageBitmap(data.get(position).UseBitmap());
			holder.title.setText(data.get(position).gameName);
			holder.msg.setText(wordsNum(data.get(position).wordNum) + ",  " + OWRFile.FileSize(data.get(position).size) 
					+ ",  " + data.get(position).price + "积分");
			String strS = wordsNum(data.get(position).wordNum) + ",  " + OWRFile.FileSize(data.get(position).size) 
					+ ",  " + data.get(position).price + "积分";
			// intN1 is the length before the price and intN2 the full length; ending the span at
			// intN2 - 2 leaves the two-character 积分 suffix uncolored. For price 30 only "30" turns
			// orange.
			int intN1 = (wordsNum(data.get(position).wordNum) + ",  " + OWRFile.FileSize(data.get(position).size) + ",  ").length();
			int intN2 = (wordsNum(data.get(position).wordNum) + ",  " + OWRFile.FileSize(data.get(position).size) + ",  " + data.get(position).price + "积分").length();
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strS);
			spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(255, 102, 0)), intN1, (intN2 - 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.msg.setText(spannableStringBuilder);
			getGameLabelSign(holder.gameLabel, data.get(position));
			holder.updateTime.setText("更新："+timeChange(data.get(position).updateTimeLine));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/*
	 * 功能：用传入列表的副本替换显示的数据并刷新
	 */
	public void setDeviceList(ArrayList<DGameDataRe> deviceList) 
	{  
	  // clone makes a new list holding the same DGameDataRe objects, so later adds or removes on
	  // deviceList do not affect the adapter.
	  if(deviceList != null)
	  {
		  this.data = (ArrayList<DGameDataRe>) deviceList.clone();
		  this.notifyDataSetChanged();
	  }
	 }
	
	// 游戏字数显示
	public String wordsNum(int num) 
	{
		String str = "";
		// Below 10000 the count prints as is (9999 gives 9999字). Otherwise the decimal is
		// truncated, not rounded: 12345 gives a=1, b=2, so 1.2万字, and 105000 gives 10.5万字.
		if (num < 10000) {
			str = num + "字";
		} else {
			int a = num / 10000;
			int b = num % 10000 / 1000;
			str = a + "." + b + "万字";
		}
		return str;
	}
}
