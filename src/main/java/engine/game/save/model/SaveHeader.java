/*
 * Holds the save's platform, version, names, save time and two int fields.
 */
package engine.game.save.model;

public class SaveHeader
{
	public String platform;
	public String version;
	public String name;
	public String storyName;
	public long saveTime;
	public int isFreeLimit;
	public int dirty;
}
