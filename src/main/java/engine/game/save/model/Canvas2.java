/*
 * Holds canvas state as public fields. layerRotateInfo, layerMirrorInfo, lifeLine, chatInfo and
 * chatNewInfo start as empty JSON, while floatStatusNew, checkedItems and layers start null.
 */
package engine.game.save.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class Canvas2
{
	public JSONArray floatStatusNew;
	public int floatStatus;
	public int weatherType;
	public String[] layers;
	public int cuiIndex;
	public JSONArray layerRotateInfo = new JSONArray();
	public JSONObject layerMirrorInfo = new JSONObject();
	public JSONObject lifeLine = new JSONObject();
	public JSONObject chatInfo = new JSONObject();
	public JSONObject chatNewInfo = new JSONObject();
	public int lastSelection;
	public int checkState;
	public JSONArray checkedItems;
}
