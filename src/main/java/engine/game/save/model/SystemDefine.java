package engine.game.save.model;

import org.json.JSONObject;

/**
 * Variable and string lists, stored pipe-joined, plus varStrings keyed by index.
 */
public class SystemDefine
{
	public String[] vars = null;
	public String[] strings = null;
	public JSONObject varStrings;
}
