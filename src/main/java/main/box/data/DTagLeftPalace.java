/*
 * Holds one node of a tag tree parsed from JSON and linked to its parent by pid. A missing key
 * stops parsing, leaving the remaining fields at their defaults.
 */
package main.box.data;

import org.json.JSONException;
import org.json.JSONObject;

public class DTagLeftPalace
{
	public String id;            //id号
	public String tagName;       //标签名字
    public String hasChildren;   //是否还有后继分类	
    public String pid;           //父分类id
    public int level;            //级别
    /**
     * 标记是否从网络加载的数据
     */
    public boolean isLoadFromNet;

	public DTagLeftPalace(JSONObject object)
	{
		try
		{
			id = object.getString("id");

			tagName = object.getString("tag_name");

			pid = object.getString("pid");

			hasChildren = object.getString("has_children");

			level = object.getInt("level");
			
			isLoadFromNet = false;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

}
