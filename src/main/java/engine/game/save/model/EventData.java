/*
 * Holds the names, volumes and fade state of the bgm, bgs, se and voice channels. se has no fade
 * fields.
 */
package engine.game.save.model;

public class EventData
{
	public String bgm;
	public String bgs;
	public String se;
	public String voice;
	public int bgmVolume;
	public int bgsVolume;
	public int seVolume;
	public int voiceVolume;
	public boolean bgmFade;
	public int bgmFadeTime;
	public int bgmFadeTimeMax;
	public boolean bgsFade;
	public int voiceFadeTime;
	public int voiceFadeTimeMax;
}
