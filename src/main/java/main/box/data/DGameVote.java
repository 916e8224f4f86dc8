/*
 * Parses a vote panel from a server JSON object: the vote settings, the red and black side names
 * (red values are stored in white_ fields), and one DRoalData per role_data entry. It also manages
 * one author image. bitmap starts as the shared DRemberValue.commentHeadImage placeholder, and
 * GetBitmap loads the real image from RCache by picPath when the network flag is on. DisposeBitmap
 * and ClearBitmap recycle a loaded image but leave the shared placeholder untouched.
 */
package main.box.data;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import main.box.root.RCache;

import org.json.JSONArray;
import org.json.JSONObject;

public class DGameVote
{
	public int white_role_total;//红方角色总数
	public int black_role_total;//黑方角色总数
	public String author_word;//作者的话
	public String white_name;//红方名称
	public String allow_integral;//游戏允许的投票积分
	public String minScore;//投票所需的最低积分
	public String allow_black;//为1时读取黑方数据
	public String black_name;//黑方名称
	public String vote_status;//投票状态
	public int total;//总数
	public String lock_order;//2：投票完锁定
	public String end_time;//投票结束时限
	public String end_day;// "结束时间xx天xx时x分" 剩余时间描述
	public String vote_id;//投票id
	public boolean already_end;//投票是否已结束

	public List<DRoalData> roalData;
	
	public Bitmap bitmap;
	public String picPath;

	public class DRoalData
	{
		public String role_id;
		public String white_integrals;//总的投票积分
		public String white_integral_tickets;//总的投票数
		public String role_name;//角色名
		public String role_remark = "";
		public String black_integrals;
		public String black_integral_tickets;
		public int white_total;
		public int role_total;
		public double white_integral_percent;//积分百分比
		public int black_total;
		public double black_integral_percent;//黑方积分百分比

		public DRoalData(JSONObject m_object, String allow_black)
		{
			// Parsing stops at the first missing or mistyped key and logs under WEB, so later
			// fields keep their defaults.
			try
			{
				role_id = m_object.getString("role_id");
				white_integrals = m_object.getString("red_integrals");//总的投票积分
				white_integral_tickets = m_object.getString("red_integral_tickets");//总的投票数
				role_name = m_object.getString("role_name");//角色
				role_remark = m_object.getString("role_remark");
				black_integrals = m_object.getString("black_integrals");
				black_integral_tickets = m_object.getString("black_integral_tickets");
				white_total = m_object.getInt("red_total");
				role_total = m_object.getInt("role_total");
				white_integral_percent = m_object.getDouble("red_integral_percent");//积分百分比
				// Black totals and percentage are read only when allow_black is the string 1;
				// otherwise they stay 0.
				if (allow_black.equals("1"))
				{
					black_total = m_object.getInt("black_total");
					black_integral_percent = m_object.getDouble("black_integral_percent");//黑方积分百分比
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("WEB", e.toString());
			}
		}
	}

	public DGameVote(JSONObject m_object)
	{
		try
		{
			// roalData is created before any key is read, so it is non-null even when parsing
			// fails early.
			roalData = new ArrayList<DRoalData>();
			// author_id becomes the image path that LoadBitmap passes to RCache.LoadBitmap.
			picPath = m_object.getString("author_id");
			author_word = m_object.getString("intro");
			allow_integral = m_object.getString("allow_integral");//游戏gindex允许的投票积分
			minScore = m_object.getString("min_integral");//投票所需的最低积分
			allow_black =m_object.getString("allow_black");//为1时读取黑方数据
			black_name = m_object.getString("black_name");//黑方名称
			white_name = m_object.getString("red_name");//红方名称
			vote_status = m_object.getString("vote_status");
			lock_order = m_object.getString("lock_order");//2：投票完锁定
			end_time = m_object.getString("end_time");//投票结束时限
			vote_id = m_object.getString("vote_id");
			white_role_total = m_object.getInt("red_role_total");//红方角色总数
			black_role_total = m_object.getInt("black_role_total");//黑方角色总数
			total = m_object.getInt("total");
			already_end = m_object.getBoolean("already_end");//true or false
			
			end_day = m_object.getString("end_day");
			// Starts on the shared placeholder, so GetBitmap will try a load on first use.
			bitmap = DRemberValue.commentHeadImage;
			
			JSONArray m_JsonArray = m_object.getJSONArray("role_data");
			for(int i=0; i<m_JsonArray.length(); i++)
			{
				// Each role gets the panel's allow_black so it knows whether black fields are
				// present.
				roalData.add(new DRoalData(m_JsonArray.getJSONObject(i), allow_black));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("WEB", e.toString());
		}
	}

	public void ClearBitmap()
	{
		DisposeBitmap();
		bitmap = DRemberValue.commentHeadImage;
	}

	public void DisposeBitmap()
	{
		// The shared placeholder is never recycled. A loaded image is swapped out before recycle,
		// so bitmap never refers to a recycled image afterwards.
		if (bitmap != DRemberValue.commentHeadImage)
		{
			if (bitmap == null || bitmap.isRecycled())
			{
				bitmap = DRemberValue.commentHeadImage;
			}//if
			else
			{
				Bitmap m_Bitmap = bitmap;
				bitmap = DRemberValue.commentHeadImage;
				m_Bitmap.recycle();
			}//else
		}//if
	}

	public Bitmap GetBitmap()
	{
		// Without network, no load is tried; the current image or the placeholder is returned.
		if (!DRemberValue.HaveWeb)
		{
			return UseBitmap();
		}//if
		// Loads only when no usable real image is held: placeholder, null or recycled.
		if (bitmap == DRemberValue.commentHeadImage || bitmap == null || bitmap.isRecycled())
		{
			LoadBitmap();
		}//if

		return UseBitmap();
	}

	public void LoadBitmap()
	{
		bitmap = RCache.LoadBitmap(picPath);
		// Falls back to the placeholder when RCache returns null or picPath is null.
		if (bitmap == null || picPath == null)
		{
			bitmap = DRemberValue.commentHeadImage;
		}//if
	}

	public Bitmap UseBitmap()
	{
		// Replaces a null or recycled bitmap with the placeholder before returning it.
		if (bitmap == null || bitmap.isRecycled())
		{
			bitmap = DRemberValue.commentHeadImage;
		}//if
		return bitmap;
	}
}
