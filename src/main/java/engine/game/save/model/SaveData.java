package engine.game.save.model;

import org.json.JSONObject;

/**
 * One slot's full save state; each field except slot becomes one top-level section in SaveWriter.
 */
public class SaveData
{
	public int slot;
	public SaveHeader header;
	public SaveInfo logic;
	public Canvas2 canvas;
	public EventData music;
	public Thumbnail thumbnail;
	public ReplayData replay;
	public SystemDefine systemDefine;
	public JSONObject movePic;
	public JSONObject playerBuyItem;
	public JSONObject oaf2;
}
