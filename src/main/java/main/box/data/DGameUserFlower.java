/*
 * Holds one user's flower record for a game, built from a JSON object or from a binary cache file
 * named by gindex under DRemberValue.PathBase flower/. ReadCache and WriteCache wrap read and
 * write, which must keep the same field order for the file to round-trip.
 */
package main.box.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.rbrs.OWRFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DGameUserFlower
{
	/**
	 * 游戏的gindex
	 */
	public int gindex;
	/**
	 * uid
	 */
	public String uid;
	/**
	 * 数量
	 */
	public int num;
	/**
	 * 鲜花数
	 */
	public int freshFlowerNum;
	/**
	 * 野花数
	 */
	public int wildFlowerNum;
	public String sum;

	public DGameUserFlower()
	{
	}

	public DGameUserFlower(JSONObject m_object)
	{
		try
		{
			// A missing or mistyped key stops parsing at that field, leaving later fields at
			// defaults; the exception is only printed.
			gindex = m_object.getInt("gindex");
			uid = m_object.getString("uid");
			num = m_object.getInt("num");
			freshFlowerNum = m_object.getInt("fresh_flower_num");
			wildFlowerNum = m_object.getInt("wild_flower_num");
			sum = m_object.getString("sum");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 读取本地缓存
	 */
	public Boolean ReadCache(int index)
	{
		// gindex is set before reading, and read then replaces it with the value stored in the
		// file. Returns false when the file is absent or reading throws.
		gindex = index;
		String FileName = DRemberValue.PathBase + "flower/" + index
				+ ".ufSelfCache";
		File file = new File(FileName);
		if (file.exists())
		{
			try
			{
				OWRFile m_RFile = new OWRFile(FileName);
				try
				{
					read(m_RFile);
				}
				finally
				{
					m_RFile.close_read();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		}

		return false;
	}

	/**
	 * 写入本地缓存
	 */
	public void WriteCache()
	{
		String FileName = DRemberValue.PathBase + "flower/" + gindex
				+ ".ufSelfCache";
		File file = new File(DRemberValue.PathBase + "flower/");
		// File.mkdir creates only the last level, so PathBase itself must already exist.
		if (!file.exists())
		{
			file.mkdir();
		}

		ArrayList<Byte> m_List = new ArrayList<Byte>();
		write(m_List);
		OWRFile.writeFile(FileName, m_List);
	}

	public void read(OWRFile m_RFile)
	{
		// num is not part of the cached format, so it keeps its prior value after a read.
		gindex = m_RFile.read_int32();
		uid = m_RFile.read_string();
		freshFlowerNum = m_RFile.read_int32();
		wildFlowerNum = m_RFile.read_int32();
		sum = m_RFile.read_string();
	}
	public void write(List<Byte> m_List)
	{
		OWRFile.writeInt(gindex, m_List);
		OWRFile.writeString(uid, m_List);
		OWRFile.writeInt(freshFlowerNum, m_List);
		OWRFile.writeInt(wildFlowerNum, m_List);
		OWRFile.writeString(sum, m_List);
	}
}
