/*
 * Parses a tag node from JSON with "tag_id" and "tag_name" and, when asked, builds a tree by
 * recursing into each node's "second" array with the same flag. A JSON error is caught and
 * printed, and the fields not yet read keep their defaults.
 */
package main.box.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DTagsAlbnums {
	
	public String tagName;
	/**
	 * Never set by the constructor, so it stays 0 until setpId is called.
	 */
	public int pId;
	public String tagId;
    public boolean isBottom = false;		  //是否为最后一个title
	public List<DTagsAlbnums> childrenTags; // 子类
	public boolean isLoadFromNet; // control children is loaded from net
	
	public DTagsAlbnums(JSONObject src, boolean LoadChildren) {
		try {
			tagId = src.getString("tag_id");
			tagName = src.getString("tag_name");
			
			
			if (LoadChildren) {
				
				childrenTags = new ArrayList<DTagsAlbnums>();
				// Each child is built with the same flag, so each child also needs its own
				// "second" array. If a child lacks one, that child's constructor catches the error
				// and the child is still added, with an empty children list.
				JSONArray children = src.getJSONArray("second");
				int size = children.length();
				for (int i = 0; i < size; i++) {
					DTagsAlbnums tagsAlbnums = new DTagsAlbnums(
							children.getJSONObject(i),LoadChildren);
					tagsAlbnums.getpId();
					tagsAlbnums.isLoadFromNet = false;
					childrenTags.add(tagsAlbnums);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getTagName() {
		return tagName;
	}

	public int getpId() {
		return pId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setpId(int pId) {
		this.pId = pId;
	}
	
	
}
