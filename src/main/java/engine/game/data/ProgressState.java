/*
 * Holds a fresh game-progress state: variable stores, a string table, chat history, gallery data,
 * player and battle settings, audio names and volumes, and stat caps. The constructor only sets
 * defaults and builds empty containers, and it reads no saved data.
 */
package engine.game.data;

import engine.font.GameGlobals;

public class ProgressState {

	public GameVariables intVars;
	public GameVariables extVars;
	public StringTable stringTable;
	public SaveManager.ChatHistory chatHistory;

	public boolean autoPlay;
	public boolean fastForward;
	public String musicName = "";
	public String effectName = "";
	/**
	 * The volume defaults are field initializers, applied before the constructor body runs.
	 */
	public int musicVolume = 100;
	public int effectVolume = 100;
	public int voiceVolume = 100;
	public int ambientVolume = 100;
	public int volume0;
	public int volume1;
	public SaveManager.LocalData gallery;

	public GameSettings.PlayerSettings playerSettings;
	public GameSettings.BattleSettings battleSettings;

	public boolean paused;
	public boolean debugMode;

	public int maxHp;
	public int maxMp;
	public int maxSp;
	public int maxLevel;

	public String playerName;
	public String saveName;
	
	/**
	 * ProgressState object
	 */
	public ProgressState() {
		
		this.paused = false;
		this.debugMode = false;
		
		this.maxHp = 100;
		this.maxMp = 100;
		this.maxSp = 100;
		this.maxLevel = 100;

		// A non-empty GameGlobals.pendingMessage lowers maxHp, maxSp and maxLevel to 10, while
		// maxMp stays at 100.
		if(GameGlobals.pendingMessage != null && GameGlobals.pendingMessage.length() > 0) {
			maxHp = 10;
			maxSp = 10;
			maxLevel = 10;
		}
		
		this.playerName = "";
		this.saveName = "";
		
		this.intVars 	 = new GameVariables();
		this.extVars 	 = new GameVariables();
		this.stringTable 	 = new StringTable();
		this.chatHistory 	 = new SaveManager.ChatHistory();
		this.gallery 	 = new SaveManager.LocalData();
		this.playerSettings  = new GameSettings.PlayerSettings();
		this.battleSettings  = new GameSettings.BattleSettings();
	}
}
