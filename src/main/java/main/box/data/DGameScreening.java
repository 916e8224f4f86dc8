/*
 * Holds the game-list filter choices (review status, word-count bucket, completion, author grade,
 * author age, first-release period) as small indices next to their display labels, plus the
 * current sort key and the catalog tid. The constructor fills the label arrays, zeroes every
 * choice, calls getAllItems to build the option arrays and the quarter list, and then takes tid
 * from DRemberValue.Catalog. UI code changes choices through SetOneItem or the setters. BePack
 * turns the choices into the JSON request string, while beContdionText, getScreenNum and
 * getScreenHash describe the active choices for display.
 */
package main.box.data;

import android.text.format.Time;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DGameScreening
{
	//筛选信息
	public String[] shinS;//过审状态
	/**
	 * Option values line up with the label array of the same category; getAllItems fills them with
	 * 0..n-1, and index 0 is the unfiltered choice in each category.
	 */
	public int[] shins;
	private final String SHIN_STATUS_KEY = "shin_status";
	public String[] wordNumS;//字数
	public int[] wordNums;
	private final String GAME_END_KEY = "game_end";
	public String[] gameEndS;//是否完结
	public int[] gameEnds;
	private final String AUTHOR_GRADE_KEY = "author_grade";
	public String[] authorGradeS;//作者等级
	public int[] authorGrades;
	public String[] authorAgeS;//作者年龄
	public int[] authorAges;
	/**
	 * These keys carry the inclusive word-count bounds that BePack derives from wordNum.
	 */
	private final String WORD_NUM_START_KEY = "word_start",WORD_NUM_END_KEY = "word_end";

	private final String TID_KEY="tid";
	public int tid;
	public String[] firstDataS;//首发时间
	/**
	 * firstDates holds yyyyqq codes: 0 means no limit and qq 00 means a whole year. firstDataS
	 * holds their labels at the same positions.
	 */
	public int[] firstDates;
	private final String C_START_DATE_KEY="c_start_date",C_END_DATE_KEY="c_end_date";
	//---------------------------------时间------------------------------------
	private String dateIntToString(int date)
	{
		// Decodes a yyyyqq code, so 201503 becomes 2015年第3季度 and 201300 becomes 2013年.
		if (date == 0)
			return "不限";
		else if (date % 100 == 0)
			return date / 100 + "年";
		else
			return date / 100 + "年第" + date % 100 + "季度";
	}
	/**
	 * Same decoding in the short form used by beContdionText, so 201503 becomes 2015年Q3.
	 */
	private String dateIntToStringRe(int date)
	{
		if (date == 0)
			return "不限";
		else if (date % 100 == 0)
			return date / 100 + "年";
		else
			return date / 100 + "年Q" + date % 100 ;
	}
	//---------------------------------公共------------------------------------
	/** 当前排序方式*/
	public String sortType;
	/** 打包成请求字符串*/
	public String BePack()
	{
		// Every value is put as a string. Author age and sortType are not sent, and a
		// JSONException makes the method return an empty string.
		try
		{
			JSONObject m_Object = new JSONObject();
			m_Object.put(TID_KEY,getTid()+"");
			m_Object.put(SHIN_STATUS_KEY,getShinStatus()+"");
			// Maps the word-count bucket to bounds, with 2147483647 (Integer.MAX_VALUE) as the
			// open upper end. Bucket 2 sends 30000 to 99999, and any index outside 0..4 keeps the
			// unrestricted defaults.
			String startNum="0",endNum="2147483647";
			if(getWordNum()==0){startNum="0";endNum="2147483647";}//if
			else if(getWordNum()==1){startNum="100000";endNum="2147483647";}//if
			else if(getWordNum()==2){startNum="30000";endNum="99999";}//if
			else if(getWordNum()==3){startNum="10000";endNum="29999";}//if
			else if(getWordNum()==4){startNum="0";endNum="9999";}//if
			m_Object.put(WORD_NUM_START_KEY,startNum);
			m_Object.put(WORD_NUM_END_KEY,endNum);
			m_Object.put(GAME_END_KEY,getGameEnd()+"");
			m_Object.put(AUTHOR_GRADE_KEY,getAuthorGrade()+"");
			//时间查询
			String START_DATE="20130101",END_DATE="20151231";
			// firstDate is read here as a yyyyqq code. 0 means from 20130101 with no upper bound,
			// and a six-digit code maps to that year or quarter. Any other length or quarter
			// suffix keeps the 20130101 to 20151231 defaults.
			String firstDate=String.valueOf(getFirstDate());
			Log.d("WEB", "DATE"+firstDate);
			if(firstDate.equals("0")){START_DATE="20130101";END_DATE="99999999";}//if
			else if(firstDate.length()==6)
			{
				// Example: 201402 splits into 2014 and 02 and sends 20140401 to 20140630.
				String year =firstDate.substring(0,4);
				String q=firstDate.substring(4,firstDate.length());
				if(q.equals("00"))
				{
					START_DATE=year+"0101";
					END_DATE=year+"1231";
				}
				else if(q.equals("01"))
				{
					START_DATE=year+"0101";
					END_DATE=year+"0331";
				}
				else if(q.equals("02"))
				{
					START_DATE=year+"0401";
					END_DATE=year+"0630";
				}
				else if(q.equals("03"))
				{
					START_DATE=year+"0701";
					END_DATE=year+"0930";
				}
				else if(q.equals("04"))
				{
					START_DATE=year+"1001";
					END_DATE=year+"1231";
				}
			}
			m_Object.put(C_START_DATE_KEY,START_DATE);
			m_Object.put(C_END_DATE_KEY,END_DATE);
			return m_Object.toString();
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Counts the non-zero choices among five categories; author age is not counted.
	 */
	public int getScreenNum()
	{
		int num = 0;
		if (shinStatus != 0)
			num++;
		if (wordNum != 0)
			num++;
		if (gameEnd != 0)
			num++;
		if (authorGrade != 0)
			num++;
		if (firstDate != 0)
			num++;
		return num;
	}
	public String beContdionText()
	{
		// Starts with the name of the dSortDatas entry whose key equals sortType, then appends
		// each active filter label. Each lookup has its own try, so a bad index or missing sort
		// data drops only that piece.
		String res="";
		try
		{
			for (int i = 0; i < DRemberValue.dSortDatas.size(); i++)
			{
				if (sortType.equals(DRemberValue.dSortDatas.get(i).key))
				{
					res += DRemberValue.dSortDatas.get(i).name;
					break;
				}
			}//for
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The separator is added even when no sort name matched, which also guarantees the string
		// is at least three characters long for the trim at the end.
		res += " · ";
		try
		{
			if (shinStatus != 0)
				res +=  shinS[shinStatus] + " · ";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			if (wordNum != 0)
				res += wordNumS[wordNum] + " · ";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			if (gameEnd != 0)
				res += gameEndS[gameEnd] + " · ";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			if (authorGrade != 0)
				res += authorGradeS[authorGrade] + " · ";
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			// The date comes last and gets no trailing separator.
			if (firstDate != 0)
				res += dateIntToStringRe(firstDate);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}



		// Removes one trailing separator. Example: sort name S with wordNum 1 builds S · 10W以上 ·
		// and ends as S · 10W以上, while no match and no filters gives " · " and ends empty.
		if(res.substring(res.length()-3).equals(" · ")){res=res.substring(0,res.length()-3);}//if
		return res;
	}
	public DGameScreening()
	{
		// Label order defines each index; reordering changes what an index sends in BePack and
		// shows in the text.
		shinS = new String[]{"全部", "编推"};
		wordNumS = new String[]{"不限", "10W以上", "10W-3W", "3W-1W", "小于1W"};
		gameEndS = new String[]{"不限", "已完结", "未完结"};
		authorGradeS = new String[]{"不限", "签约"};
		authorAgeS = new String[]{"不限", "25+", "25-18", "18-15", "15-12", "12以下"};

		sortType = "0";
		setShinStatus(0);
		setWordNum(0);
		setGameEnd(0);
		setAuthorGrade(0);
		setAuthorAge(0);
		setFirstDate(0);
		getFirstDate();
		getWordNum();
		getGameEnd();
		getAuthorAge();
		getAuthorGrade();
		getFirstDate();
		// Must run before any use of firstDataS or the option arrays.
		getAllItems();
		// If the catalog list or CatalInt is unusable, the exception is printed and tid stays 0.
		try{setTid(DRemberValue.Catalog.get(DRemberValue.CatalInt).id);}
		catch(Exception e){e.printStackTrace();}
	}
	public HashMap<String, Object> getScreenHash()
	{
		HashMap<String, Object> m_map = null;
		// Any exception, such as an index past its label array, discards the whole map and returns
		// null. Keys are display labels, some with trailing spaces, and author age is left out.
		try
		{
			m_map = new HashMap<String, Object>();
			m_map.put("过审状态 ", getString(0, shinStatus));
			m_map.put("字数", getString(1, wordNum));
			m_map.put("完结 ", getString(2, gameEnd));
			m_map.put("作者等级 ", getString(3, authorGrade));
			m_map.put("游戏首发日期  ", getString(5, firstDate));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			m_map = null;
		}
		return m_map;
	}
	/**
	 * Categories are numbered 0 review, 1 word count, 2 completion, 3 author grade, 4 author age,
	 * 5 first-release period. An unknown category gives an empty string, and an item outside the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public String getString(int index, int item)
	{
		String str = "";
		switch(index)
		{
		case 0:
			str = shinS[item];
			break;
		case 1:
			str = wordNumS[item];
			break;
		case 2:
			str = gameEndS[item];
			break;
		case 3:
			str = authorGradeS[item];
			break;
		case 4:
			str = authorAgeS[item];
			break;
		case 5:
			str = firstDataS[item];
			break;
		}
		return str;
	}
	/**
	 * Uses the same category numbering as getString. Unknown categories are ignored, and item is
	 * stored without a range check.
	 */
	public void SetOneItem(int index, int item)
	{
		switch(index)
		{
		case 0:
			setShinStatus(item);
			break;
		case 1:
			setWordNum(item);
			break;
		case 2:
			setGameEnd(item);
			break;
		case 3:
			setAuthorGrade(item);
			break;
		case 4:
			setAuthorAge(item);
			break;
		case 5:
			setFirstDate(item);
			break;
		}
	}

	//---------------分类----------------
	public int shinStatus;
	public int getShinStatus()
	{return shinStatus;}
	public void setShinStatus(int index)
	{shinStatus = index;}
	public int wordNum;
	public int getWordNum()
	{return wordNum;}
	public void setWordNum(int index)
	{wordNum = index;}
	public int gameEnd;
	public int getGameEnd()
	{return gameEnd;}
	public void setGameEnd(int index)
	{gameEnd = index;}
	public int authorGrade;
	public int getAuthorGrade()
	{return authorGrade;}
	public void setAuthorGrade(int index)
	{authorGrade = index;}
	public int authorAge;
	public int getAuthorAge()
	{return authorAge;}
	public void setAuthorAge(int index)
	{authorAge = index;}

	public int firstDate;
	public int getFirstDate()
	{return firstDate;}
	public void setFirstDate(int index)
	{firstDate = index;}
	//---------------------------------tid----------------------------------
	public int getTid()
	{return tid;}
	public void setTid(int index)
	{tid = index;}
	public void getAllItems()
	{
		shins = new int[2];
		shins[0] = 0;
		shins[1] = 1;

		wordNums = new int[5];
		wordNums[0] = 0;
		wordNums[1] = 1;
		wordNums[2] = 2;
		wordNums[3] = 3;
		wordNums[4] = 4;

		gameEnds = new int[3];
		gameEnds[0] = 0;
		gameEnds[1] = 1;
		gameEnds[2] = 2;

		authorGrades = new int[2];
		authorGrades[0] = 0;
		authorGrades[1] = 1;

		authorAges = new int[6];
		authorAges[0] = 0;
		authorAges[1] = 1;
		authorAges[2] = 2;
		authorAges[3] = 3;
		authorAges[4] = 4;
		authorAges[5] = 5;



		// Current time in GMT+8; the year is raised to at least 2015.
		Time time = new Time("GMT+8");
		time.setToNow();

		int year=time.year;
		if(year<2015){year=2015;}

		// Time.month is zero-based (0 to 11), so month/3 is the zero-based current quarter.
		int month=time.month;
		if(year<=2014){month=2;year=2015;}

		// Entries filled below are one "no limit", month/3+1 quarters of this year, four of last
		// year and one whole year before that. In August 2015 month is 7, so the size is
		// 1+2+1+4+1=9: 0, 201503, 201502, 201501, 201404..201401, 201300.
		firstDates=new int[1+month/3+1+4+1];
		firstDates[0]=0;

		//今年已开始的季度，由近到远
		int j=1;
		int firstYear=year;
		// Walks from the current quarter down to the first, writing year*100+quarter.
		for(int i=month/3;i>=0;i--)
		{
			firstDates[j]=firstYear*100+(i+1);
			j++;
		}
		//去年的四个季度
		year--;
		// The previous year is listed quarter by quarter, newest first.
		firstDates[j]=year*100+4;j++;
		firstDates[j]=year*100+3;j++;
		firstDates[j]=year*100+2;j++;
		firstDates[j]=year*100+1;j++;
		year--;

		//前年整年
		firstDates[j]=year*100+0;
		// Labels are built at the same positions as the codes so one index selects both.
		firstDataS=new String[firstDates.length];
		for(int i=0;i<firstDataS.length;i++)
		{
			firstDataS[i]=dateIntToString(firstDates[i]);
		}
	}
}
