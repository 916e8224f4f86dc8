/*
 * Parses one hall activity banner from JSON. When act_link_url contains /game/, it marks the
 * banner as a game link and takes gindex from the digits at the end of that URL.
 */
package main.box.data;

import org.json.JSONObject;

public class DHallOneAction
{
	/** 目标url */
	public String actLinUrl;

	/** 目标是否为游戏页 */
	public boolean isGame = false;
	public int gindex = 0;

	/** 展示名称 */
	public String actDspName;
	/** 目标图片url */
	public String actImgUrl;
	/** 添加时间 */
	public String addTime;
	/** 结束日期 */
	public String endDate;
	/** 开始日期 */
	public String startDate;
	/** Action的Id */
	public String actId;
	/** Action的类型 */
	public String actType;
	/** Action的状态 */
	public String status;
	/** 添加日期 */
	public String addDate;

	public DHallOneAction(JSONObject m_item)
	{
		try
		{
			actLinUrl = m_item.getString("act_link_url");

			try
			{
				// The inner try keeps the other fields parsing if the trailing digits are absent
				// or out of int range. In that case isGame is already true and gindex stays 0.
				if (actLinUrl.contains("/game/"))
				{
					isGame = true;
					gindex = Integer.valueOf(actLinUrl.substring(getStartPos(actLinUrl)));
				}//if
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			actDspName = m_item.getString("act_dsp_name");
			actImgUrl = m_item.getString("act_img_url") + "!230x130";
			addTime = m_item.getString("add_time");
			endDate = m_item.getString("end_date");
			startDate = m_item.getString("start_date");
			actId = m_item.getString("act_id");
			actType = m_item.getString("act_type");
			status = m_item.getString("status");
			addDate = m_item.getString("add_date");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 末尾连续数字的起始位置 */
	public int getStartPos(String m_Url)
	{
		int res = 0;
		try
		{
			final int len = m_Url.length();
			int i;
			for (i = len - 1; i >= 0; i--)
			{
				char mc = m_Url.charAt(i);
				if (!Character.isDigit(mc))
				{
					break;
				}//if
			}//for i
			// len - (len - i - 1) equals i + 1, the index just past the last non-digit. Example: a
			// 20-character URL ending in /game/123 stops at i=16, giving 17 and substring 123. An
			// all-digit URL gives 0.
			res = len - (len - i - 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return res;
	}
}
