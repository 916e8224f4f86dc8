/*
 * Adapts DVisitor records, grouped by their date strings, for a BCPullListView with a pinned date
 * header. A row shows a date title only when it starts a run of equal dates and a grey spacer only
 * when it ends one, both found by comparing list neighbors. The pinned header shows the top
 * position's date and reports state 2 when the next item starts a new date, so the header is
 * pushed up as the next group's title arrives.
 */
package main.box.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import main.box.control.BCCircleImageView;
import main.box.control.BCPullListView;
import main.box.data.DVisitor;
import main.opalyer.R;

/**
 * 类说明：游戏浏览记录
 */
public class BCGameVisitor extends BaseAdapter implements BCPullListView.PinnedHeaderAdapter 
{
	private LayoutInflater layout;
	private Context mContext;
	private List<DVisitor> list;
	
	public BCGameVisitor(List<DVisitor> list, Context context)
	{
		super();
		this.list = list;
		this.mContext = context;
		this.layout = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Precondition: position + 1 must be a valid index, which getPinnedHeaderState checks first.
	 * Returns true only when both dates exist and differ.
	 */
	private boolean isMove(int position)
	{
		boolean ismove = false;
		DVisitor visitor = list.get(position);
		DVisitor visitor1 = list.get(position+1);
		if(visitor != null && visitor1 != null)
		{
			String date = visitor.date;
			String date1 = visitor1.date;
			if(date != null && date1 != null && !date.equals(date1))
			{
				ismove = true;
			}
		}
		return ismove;
	}
	
	/**
	 * 是否需要灰色的间隔
	 */
	private boolean needGreySpace(int position)
	{
		// The last item always gets the spacer. For dates [A, A, B] it shows at positions 1 and 2
		// only.
		boolean need = false;
		if(position >= 0)
		{
			DVisitor visitor = list.get(position);
			if(position + 1 >= getCount())
			{
				need = true;
			}
			else
			{
				DVisitor visitor1 = list.get(position+1);
				if(visitor != null && visitor1 != null)
				{
					String date = visitor.date;
					String date1 = visitor1.date;
					if(date != null && date1 != null && !date.equals(date1))
					{
						need = true;
					}
				}
			}
		}
		return need;
	}
	
	/**
	 * 是否需要title
	 */
	private boolean needTitle(int position)
	{
		// Position 0 always gets a title; later items get one only when their date differs from
		// the previous one. A null item or date suppresses it. For dates [A, A, B] titles show at
		// 0 and 2.
		boolean need = true;
		if(position == 0)
		{
			need = true;
		}
		else if(position < 0)
		{
			need = false;
		}
		else
		{
			DVisitor visitor = list.get(position);
			DVisitor visitor1 = list.get(position-1);
			if(visitor != null && visitor1 != null)
			{
				String date = visitor.date;
				String date1 = visitor1.date;
				if(date != null && date1 != null)
				{
					if(date.equals(date1))
					{
						need = false;
					}
					else
					{
						need = true;
					}
				}
				else
				{
					need = false;
				}
			}
			else
			{
				need = false;
			}
		}
		return need;
	}

	@Override
	public void configurePinnedHeader(View title_border, int position,
			int alpha) 
	{
		// 把position对应item的日期设置到顶部标题
		String myTitle = ((DVisitor) getItem(position)).date;
		// An empty or null date leaves the header's existing text unchanged.
		if(!TextUtils.isEmpty(myTitle))
		{
			((TextView) title_border.findViewById(R.id.date)).setText(myTitle);
			Log.d("title", myTitle);
		}
	}

	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	/**
	 * Example with dates [A, B]: position 0 returns 2 because the next item starts B; position 1
	 * is last and returns 1.
	 */
	@Override
	public int getPinnedHeaderState(int position) 
	{
		/** 
		 * 根据position来判断顶部的头要不要出现：0 隐藏，1 显示，2 被推上去
		 */  
		if (getCount() == 0 || position < 0) 
		{  
	        return 0;  
	    }
		else if (position < getCount() - 1 && isMove(position)) 
		{  
			return 2;  
		} 
		else 
		{  
			return 1;  
		}  
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LinearLayout mContext = null;
		Holder holder = new Holder(); 
		// In the recycled branch this new Holder is replaced by the one saved as the row's tag.
		if (convertView == null) 
		{
			//加载自定义的XML文件
			mContext = (LinearLayout) layout.inflate(R.layout.box_control_visitor_item, null);
			holder.titleLayout = (LinearLayout) mContext.findViewById(R.id.title_layout);
			holder.gameHead = (BCCircleImageView) mContext.findViewById(R.id.aself_face);
			holder.uName = (TextView) mContext.findViewById(R.id.uname);
			holder.time = (TextView) mContext.findViewById(R.id.time);
			holder.date = (TextView) mContext.findViewById(R.id.date);
			holder.greySpace = mContext.findViewById(R.id.grey_space);
			mContext.setTag(holder);			
		}
		else 
		{
			mContext = (LinearLayout) convertView;
			holder = (Holder) mContext.getTag();
		}
		
		// Visibility is set both ways because a recycled row may carry the previous item's state.
		if(needTitle(position))
		{
			holder.titleLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.titleLayout.setVisibility(View.GONE);
		}
		
		if(needGreySpace(position))
		{
			holder.greySpace.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.greySpace.setVisibility(View.GONE);
		}
	
		holder.gameHead.setImageBitmap(list.get(position).UseBitmap());
		holder.uName.setText(list.get(position).userName);
		holder.time.setText(list.get(position).time);
		holder.date.setText(list.get(position).date);
		return mContext;
	}
	
	// 时间戳转换
	public String timeChange(String str)
	{
		String time = "";
		try 
		{
			// Appending "000" turns a seconds string into milliseconds; non-numeric input throws
			// inside the try and the method returns "".
			String string = str + "000";
			long longString = Long.valueOf(string);
			Date date = new Date(longString);
			Date date1 = new Date(System.currentTimeMillis());
			String string2 = "";
			int year2 = date1.getYear();
			// The year is left out for times in the current year or later and shown with two
			// digits for earlier years. getYear counts from 1900, which does not matter for this
			// comparison.
			if(year2 <= date.getYear())
			{
				string2 = "MM-dd HH:mm" ;
			}
			else
			{
				string2 = "yy-MM-dd HH:mm" ;
			}
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(string2);
			time = (simpleDateFormat.format(longString));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return time;
	}
	
	public class Holder
	{
		public LinearLayout titleLayout;
		public BCCircleImageView gameHead;
		public TextView uName;
		public TextView time;
		public TextView date;
		public View greySpace;
	}

}
