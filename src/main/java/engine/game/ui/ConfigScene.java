/*
 * Runs a settings screen that fades in a frame, two buttons, paired switches and up to three
 * volume sliders above depth 6000, and writes the user's choices into the shared resourceTable and
 * AudioManager channels. init builds every sprite from the stageConfig.animation record, whose
 * flags decide which switch pairs and sliders exist; absent ones are kept as null slots so that
 * fixed indices stay valid. Each update either counts down the current fade or polls buttons,
 * switches, sliders, the exit touch and the cursor keys in that order, stopping early after a
 * button hit. Leaving either switches straight to a TitleScene when in game, or fades out and then
 * calls release, which tears down the sprites and restores the previous screen or message windows.
 */
package engine.game.ui;

import android.graphics.Bitmap;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.DualFrame;
import app.view.GameConfig;
import app.view.GameState;
import app.view.ProgressSprite;
import app.view.Sprite;
import engine.font.AudioManager;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.ActorData;
import engine.game.data.ChapterData;
import engine.game.data.Color2;
import engine.game.message.MessageWindow3;
import engine.oplayer.GameTimeStats;

import java.util.ArrayList;
import java.util.List;

public class ConfigScene extends Scene implements Closable {
	/**
	 * Base depth: the background sits one below it, the frame on it, the controls 5 above and the
	 * cursor 200 above, so the cursor draws over everything.
	 */
	private final int
		layer = 6000;
	/**
	 * fadeTimer counts the frames left in the current fade and goes negative once input is live;
	 * cursorIndex selects one of the seven cursorNames entries and wraps in canClose.
	 */
	private int
		fadeTimer, cursorIndex = 0;
	/**
	 * fadeIn is set to true only by the closing call to applyAlpha, and it tells update and
	 * restorePrevious that the scene is leaving; inGame chooses between drawing a background image
	 * and hiding the message windows.
	 */
	private boolean
		fadeIn, inGame;
	/**
	 * Switch slots: 0-1 are auto on/off and 2-3 the resolution pair, each null when its flag is
	 * off.
	 */
	private List<DualFrame>
		options;
	/**
	 * Slider slots: 0 BGM, 1 SE, 2 Voice, each null when absent; the apply methods and canClose
	 * read these fixed indices.
	 */
	private List<ProgressSprite>
		toggles;
	private BitmapSprite
		background, frame, cursor;
	/**
	 * Slot 0 is the close button and slot 1 the title button, matching cursor entries 6 and 5.
	 */
	private Sprite[]
		buttons;
	/**
	 * Read once in init; its fields supply every image name and position on this screen.
	 */
	private ActorData
		settings;
	/**
	 * The order must match the cursorIndex branches in updateCursor and canClose: 0 resolution, 1
	 * auto, 2-4 volumes, 5 title, 6 close.
	 */
	private String[]
		cursorNames;
	
	//Constructor
	public ConfigScene(boolean initGame, int initFade){
		// Packs the flag as 1 or 0, together with the starting fade length, into the int array
		// that setup unpacks.
		super(new int[]{initGame? 1 : 0, initFade});
	}
	
	@Override
	public void setup(Object arg){
		int[] argHolder = (int[])arg;
		inGame = argHolder[0] == 1;
		fadeTimer = argHolder[1];
	}
	@Override
	public void init(){
		// Plays the shared menu sound on open; the same call marks every cursor move and choice
		// below.
		GameGlobals.gameContext.stageConfig.upperRange.play();
		// The key-style cursor exists only while GameConfig.running; updateCursor returns early
		// without it and canClose returns false when not running.
		if(GameConfig.running){
			cursorNames = new String[]{"win", "auto", "bgm", "se", "voice", "title", "close"};
			String cursorPath = "system/select.png";
			// Copies the asset into a mutable ARGB_8888 bitmap before wrapping it in a sprite.
			cursor = new BitmapSprite(BitmapUtils.loadAssetBitmap(GameConfig.context.getResources(), cursorPath).copy(Bitmap.Config.ARGB_8888, true));
			cursor.tag2 = cursorNames[cursorIndex];
			cursor.setDepth(layer + 200);
		}
		
		//Retrieve preference
		if(inGame){
			// In game, the chapter background is drawn just below the frame, so the settings cover
			// the scene.
			ChapterData chap = GameGlobals.gameContext.stageConfig.background;
			String backPath = "Graphics/Background/" + chap.back;
			background = new BitmapSprite(BitmapUtils.loadBitmap(backPath));
			background.setDepth(layer - 1);
		}
		else{
			//Hide all active windows
			MessageWindow3[] windows = GameGlobals.sceneScheduler.dialogSprites;
			// Each dialog window saves its state before hiding; release calls restoreVisible on
			// the same array.
			for(MessageWindow3 w: windows)
				w.saveAndHide();
		}
		
		//Retrieve menu data
		settings = GameGlobals.gameContext.stageConfig.animation;
		
		//Create the frame
		if(settings.name.text.length() > 0){
			String framePath = "Graphics/UI/" + settings.name;
			frame = new BitmapSprite(BitmapUtils.loadBitmap(framePath));
		}
		else
			frame = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(1, 1));
		frame.setDepth(layer);
		
		//Create the buttons
		buttons = new Sprite[]{
				/*0*/createButton(settings.equipA, "cmdClose"),
				/*1*/createButton(settings.equipF, "cmdTitle")
			};
		
		//Create the options
		options = new ArrayList<DualFrame>();
		// Switches are added in pairs, with nulls when absent: the auto pair sits at 0-1 and the
		// resolution pair at 2-3, which is how linkNavigation and updateCursor index them.
		if(settings.canSteal){
			//Auto play
			options.add(createSwitch(settings.equipD, "cmdAutoOn", GameGlobals.resourceTable.autoPlay));
			// On starts with autoPlay and Off with its negation, so the pair opens in opposite
			// states.
			options.add(createSwitch(settings.equipE, "cmdAutoOff", !GameGlobals.resourceTable.autoPlay));
		}
		else{
			options.add(null);
			options.add(null);
		}
		// The resolution pair opens with the full-screen switch true and the window switch false.
		if(settings.canRun){
			//Resolution
			options.add(createSwitch(settings.equipB, "cmdFull", true));
			options.add(createSwitch(settings.equipC, "cmdWin", false));
		}
		else{
			options.add(null);
			options.add(null);
		}
		
		//Create the toggles
		toggles = new ArrayList<ProgressSprite>();
		// Every slider uses the same description and note labels; only its volume field and its
		// base position pair differ, and the SE and Voice sliders read voiceVolume and
		// ambientVolume to mirror applySe and applyVoice.
		if(settings.flagA){
			//BGM
			toggles.add(createToggle(settings.description + "", settings.note + "", "cmdBGM",
					GameGlobals.resourceTable.musicVolume, settings.baseHp, settings.baseMp));
		}
		else
			toggles.add(null);
		if(settings.flagB){
			//SE
			toggles.add(createToggle(settings.description + "", settings.note + "", "cmdSE",
					GameGlobals.resourceTable.voiceVolume, settings.baseAttack, settings.baseDefense));
		}
		else
			toggles.add(null);
		if(settings.flagC){
			//Voice
			toggles.add(createToggle(settings.description + "", settings.note + "", "cmdVoice",
					GameGlobals.resourceTable.ambientVolume, settings.baseAgility, settings.baseMagic));
		}
		else
			toggles.add(null);
		
		// Must run after both lists exist; the same flags that filled the pairs guard against
		// pairing null slots.
		linkNavigation();
		// Starts every sprite at 0 and fades it to 1 over fadeTimer frames; passing false keeps
		// update from releasing when that timer reaches 0.
		applyAlpha(0, 1, false); //Make invisible, then fade in
	}
	
	public Sprite createButton(Color2 info, String message){
		// info.red indexes stageConfig.frames for the up and pressed images, while green and blue
		// give the x and y position.
		String upPath = "Graphics/Button/" + GameGlobals.gameContext.stageConfig.frames[info.red].image;
		String downPath = "Graphics/Button/" + GameGlobals.gameContext.stageConfig.frames[info.red].mask;
		Sprite s = new Sprite(BitmapUtils.loadBitmap(upPath), BitmapUtils.loadBitmap(downPath), "", null, false, true,
				GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
		s.setX(info.green);
		s.setY(info.blue);
		s.setActive(true);
		s.setDepth(layer + 5);
		// The tag routes hits in updateButtons and forms part of the GameTimeStats key.
		s.tag = message;
		return s;
	}
	public ProgressSprite createToggle(String posLabel, String negLabel, String message, int pos, int x, int y){
		String posPath = "Graphics/UI/" + posLabel;
		String negPath = "Graphics/UI/" + negLabel;
		// Progress is on a 0-100 scale and starts from the stored volume value.
		ProgressSprite p = new ProgressSprite(
			BitmapUtils.loadBitmap(posPath), //Positive bitmap
			BitmapUtils.loadBitmap(negPath), //Negative bitmap
			pos, //Progress
			100); //100 max
		p.setX(x);
		p.setY(y);
		p.setVisible(true);
		p.setDepth(layer + 5);
		p.tag = message;
		return p;
	}
	public DualFrame createSwitch(Color2 info, String message, boolean start){
		String upPath = "Graphics/Button/" + GameGlobals.gameContext.stageConfig.frames[info.red].image;
		String downPath = "Graphics/Button/" + GameGlobals.gameContext.stageConfig.frames[info.red].mask;
		DualFrame d = new DualFrame(BitmapUtils.loadBitmap(upPath), BitmapUtils.loadBitmap(downPath), start);
		d.setX(info.green);
		d.setY(info.blue);
		d.setEnabled(true);
		d.setDepth(layer + 5);
		// The name decides what updateOptions and canClose do when this switch fires.
		d.name = message;
		return d;
	}
	
	public void linkNavigation(){
		if(settings.canSteal){
			options.get(0).setPartner(options.get(1));
			options.get(1).setPartner(options.get(0));
		}
		if(settings.canRun){
			options.get(2).setPartner(options.get(3));
			options.get(3).setPartner(options.get(2));
		}
	}
	
	/**
	 * Records the back action. In game it leaves at once; there fadeIn is still false, so release
	 * skips restorePrevious. Otherwise it starts a fade to 0 with the closing flag set, and update
	 * releases when the timer reaches 0.
	 */
	public void onCancel(){
		GameTimeStats.getInstance().refillTime(this.getClass().getName() + "CmdBack");
		GameGlobals.gameContext.stageConfig.upperRange.play();
		if(inGame){ //Without fade animation
			//Remove items
			release();
			//Return to title
			GameConfig.currentScene = new TitleScene(false);
		}
		else{
			// Example: with a timer of 5, update idles on frames 5 down to 1, releases on frame 0
			// and then leaves the timer at -1, six frames in all.
			fadeTimer = 5;
			applyAlpha(1, 0, true);
		}
	}
	
	public void returnToTitle(){
		GameGlobals.resetGame();
	}
	
	public void enableAuto(){
		GameGlobals.resourceTable.autoPlay = true;
	}
	public void disableAuto(){
		GameGlobals.resourceTable.autoPlay = false;
	}
	
	/**
	 * The BGM slider drives both musicVolume and effectVolume, then reapplies channels 0 and 1.
	 */
	public void applyBgm(){
		// This flag matches the null slot left in init, so toggles.get(0) is present past this
		// check.
		if(!settings.flagA) return; //Nonexistent
		GameGlobals.resourceTable.musicVolume = toggles.get(0).progress;
		GameGlobals.resourceTable.effectVolume = toggles.get(0).progress;
		AudioManager.reapplyVolume(0);
		AudioManager.reapplyVolume(1);
	}
	public void applySe(){
		if(!settings.flagB) return; //Nonexistent
		GameGlobals.resourceTable.voiceVolume = toggles.get(1).progress;
		AudioManager.reapplyVolume(2);
	}
	public void applyVoice(){
		if(!settings.flagC) return; //Nonexistent
		// Voices play on channel 3, whose base is ambientVolume; voiceVolume is the base of the
		// sound effects' channel 2.
		GameGlobals.resourceTable.ambientVolume = toggles.get(2).progress;
		AudioManager.reapplyVolume(3);
	}
	
	@Override
	public void update(){
		//Fadein/fadeout in progress
		if(fadeTimer >= 0){
			// Only the closing fade releases; the opening fade just counts down, and no input is
			// polled until the timer is below 0.
			if(fadeIn && fadeTimer == 0) release();
			fadeTimer--;
		}
		else{
			// A button hit returns early, so nothing else reacts to that frame's input.
			if(updateButtons()) return;
			updateOptions();
			updateToggles();
			handleExit();
			updateCursor();
			canClose();
		}
	}
	
	/**
	 * Any touchDown is consumed and treated as cancel.
	 */
	public void handleExit(){
		//Exit button
		if(GameState.touchDown){
			GameState.touchDown = false;
			onCancel();
		}
	}
	
	public void updateToggles(){
		//Toggles
		if(toggles == null) return;
		for(int i = 0; i < toggles.size(); i++){
			//Active toggle
			if(toggles.get(i) != null){
				//General refresh cycle
				toggles.get(i).refreshIfVisible();
				//Check for touch
				if(GameState.wasLongPressed){
					// Slider input is taken only on a long press; handleTouch runs first, so the
					// apply method reads the progress that follows it.
					toggles.get(i).handleTouch();
					//sound
					if(toggles.get(i).tag.equals("cmdBGM"))
						applyBgm();
					else if(toggles.get(i).tag.equals("cmdSE"))
						applySe();
					else if(toggles.get(i).tag.equals("cmdVoice"))
						applyVoice();
				}
			}
		}
	}
	
	public void updateOptions(){
		//Options
		if(options == null) return;
		for(int i = 0; i < options.size(); i++){
			if(options.get(i) == null) continue;
			// Only a switch not yet flipped can fire, and the hit check runs before tryFlip, so it
			// sees the state from before this frame's flip.
			if(!options.get(i).isFlipped()){
				if(options.get(i).isHittable()){
					GameGlobals.gameContext.stageConfig.upperRange.play();
					GameTimeStats.getInstance().refillTime(this.getClass().getName() + options.get(i).name);
					// Only the auto pair changes a setting here; resolution switches just play the
					// sound and record the action.
					if(options.get(i).name.equals("cmdAutoOn"))
						enableAuto();
					else if(options.get(i).name.equals("cmdAutoOff"))
						disableAuto();
				}
			}
			// tryFlip runs on every present switch each frame, whether or not it fired.
			options.get(i).tryFlip();
		}
	}
	
	/**
	 * Returns true after the first button that reports a hit, once that hit has been recorded and
	 * close or title has run.
	 */
	public boolean updateButtons(){
		if(buttons == null) return false;
		for(int i = 0; i < buttons.length; i++){
			if(buttons[i] != null){
				buttons[i].update();
				if(buttons[i].checkHit()){
					GameTimeStats.getInstance().refillTime(this.getClass().getName() + buttons[i].tag);
					if(buttons[i].tag.equals("cmdClose"))
						onCancel();
					else if(buttons[i].tag.equals("cmdTitle"))
						returnToTitle();
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void release(){
		//Restore previous screen if needed (before recovering background)
		restorePrevious();
		// restorePrevious acts only during a closing fade, so the in-game path from onCancel
		// passes through it unchanged.
		if(inGame)
			background.updateTexCoords();
		else{
			//Unhide all active windows
			MessageWindow3[] windows = GameGlobals.sceneScheduler.dialogSprites;
			for(MessageWindow3 w: windows)
				w.restoreVisible();
		}
		frame.updateTexCoords();
		for(int i = 0; i < buttons.length; i++)
			buttons[i].release();
		// Nulling the arrays makes the update helpers return early if update runs again.
		buttons = null;
		for(int i = 0; i < options.size(); i++)
			if(options.get(i) != null)
				options.get(i).release();
		options = null;
		for(int i = 0; i < toggles.size(); i++){
			if(toggles.get(i) != null)
				toggles.get(i).update();
		}
		toggles = null;
		
		//Remove cursor
		if(cursor != null){
			cursor.updateTexCoords();
			cursor = null;
		}
	}
	
	/**
	 * Moves the cursor onto the control named by cursor.tag2 and scales it to that control's size;
	 * positions come from the same settings fields used to place each control.
	 */
	private void updateCursor(){
		try{
			//Active screen cursor optional
			if(cursorNames == null || cursor == null || cursor.tag2 == null) return;
			//Resolution
			if(cursor.tag2.equals(cursorNames[0])){
				cursor.offsetX = settings.equipB.green;
				cursor.offsetY = settings.equipB.blue;
				//Cursor spans both switches of the pair
				float scaleX = ((options.get(2).getWidth() * 1.0f + (options.get(3).getX() - options.get(2).getX())) / (cursor.width * 1.0f));
				float scaleY = ((options.get(2).getHeight() * 1.0f) / (cursor.height * 1.0f));
				cursor.scaleTo(scaleX, scaleY, 5);
			}
			//On/off auto
			else if(cursor.tag2.equals(cursorNames[1])){
				cursor.offsetX = settings.equipD.green;
				cursor.offsetY = settings.equipD.blue;
				//Cursor spans both switches of the pair
				float scaleX = ((options.get(0).getWidth() * 1.0f + (options.get(1).getX() - options.get(0).getX())) / (cursor.width * 1.0f));
				float scaleY = ((options.get(0).getHeight() * 1.0f) / (cursor.height * 1.0f));
				cursor.scaleTo(scaleX, scaleY, 5);
			}
			//BGM
			else if(cursor.tag2.equals(cursorNames[2])){
				cursor.offsetX = settings.baseHp;
				cursor.offsetY = settings.baseMp;
				// A single slider scales by its size over the cursor size; a slider 200 wide and a
				// cursor 100 wide give 2.0.
				float scaleX = toggles.get(0).getWidth() * 1.0f / (cursor.width * 1.0f);
				float scaleY = toggles.get(0).getHeight() * 1.0f / (cursor.height * 1.0f);
				cursor.scaleTo(scaleX, scaleY, 5);
			}
			//SE
			else if(cursor.tag2.equals(cursorNames[3])){
				cursor.offsetX = settings.baseAttack;
				cursor.offsetY = settings.baseDefense;
				float scaleX = toggles.get(1).getWidth() * 1.0f / (cursor.width * 1.0f);
				float scaleY = toggles.get(1).getHeight() * 1.0f / (cursor.height * 1.0f);
				cursor.scaleTo(scaleX, scaleY, 5);
			}
			//Voice
			else if(cursor.tag2.equals(cursorNames[4])){
				cursor.offsetX = settings.baseAgility;
				cursor.offsetY = settings.baseMagic;
				float scaleX = toggles.get(2).getWidth() * 1.0f / (cursor.width * 1.0f);
				float scaleY = toggles.get(2).getHeight() * 1.0f / (cursor.height * 1.0f);
				cursor.scaleTo(scaleX, scaleY, 5);
			}
			//Title
			else if(cursor.tag2.equals(cursorNames[5])){
				cursor.offsetX = settings.equipF.green;
				cursor.offsetY = settings.equipF.blue;
				float scaleX = buttons[1].getWidth() * 1.0f / (cursor.width * 1.0f);
				float scaleY = buttons[1].getHeight() * 1.0f / (cursor.height * 1.0f);
				cursor.scaleTo(scaleX, scaleY, 5);
			}
			//Close
			else if(cursor.tag2.equals(cursorNames[6])){
				cursor.offsetX = settings.equipA.green;
				cursor.offsetY = settings.equipA.blue;
				float scaleX = buttons[0].getWidth() * 1.0f / (cursor.width * 1.0f);
				float scaleY = buttons[0].getHeight() * 1.0f / (cursor.height * 1.0f);
				cursor.scaleTo(scaleX, scaleY, 5);
			}
		}catch(Exception e){e.printStackTrace();}
	}
	
	@Override
	public boolean canClose(){
		if(!GameConfig.running) return false;
		//Next
		if(GameState.touched){
			GameState.resetFlags();
			GameGlobals.gameContext.stageConfig.upperRange.play();
			cursorIndex++;
			// Wraps around: 6 plus one becomes 0, and in the previous branch 0 minus one becomes
			// 6.
			if(cursorIndex > 6)
				cursorIndex = 0;
			//Adjust sprite size
			cursor.tag2 = cursorNames[cursorIndex];
			updateCursor();
			return true;
		}
		//Previous
		else if(GameState.selected){
			GameState.resetFlags();
			GameGlobals.gameContext.stageConfig.upperRange.play();
			cursorIndex--;
			if(cursorIndex < 0)
				cursorIndex = 6;
			//Adjust sprite size
			cursor.tag2 = cursorNames[cursorIndex];
			updateCursor();
		}
		//Apply/Trigger
		else if(GameState.began){
			GameState.resetFlags();
			GameGlobals.gameContext.stageConfig.upperRange.play();
			// Only entries 5 and 6 act here; the other entries change through the decrease and
			// increase flags.
			if(cursorIndex == 5)
				returnToTitle();
			else if(cursorIndex == 6)
				onCancel();
		}
		//Decrease
		else if(GameState.paused){
			GameState.resetFlags();
			GameGlobals.gameContext.stageConfig.upperRange.play();
			//Flip resolution
			if(cursorIndex == 0){
				if(options.get(2) != null && options.get(3) != null){
					String effect;
					if(options.get(2).isFlipped()){
						options.get(3).flip();
						effect = options.get(3).name;
					}
					else{
						options.get(2).flip();
						effect = options.get(2).name;
					}
					if(effect.equals("cmdAutoOff"))
						disableAuto();
					else if(effect.equals("cmdAutoOn"))
						enableAuto();
				}
			}
			//Flip auto play
			else if(cursorIndex == 1){
				if(options.get(0) != null && options.get(1) != null){
					String effect;
					// For the auto pair, any name other than cmdAutoOff enables auto.
					if(options.get(0).isFlipped()){
						options.get(1).flip();
						effect = options.get(1).name;
					}
					else{
						options.get(0).flip();
						effect = options.get(0).name;
					}
					if(effect.equals("cmdAutoOff"))
						disableAuto();
					else
						enableAuto();
				}
			}
			//BGM
			else if(cursorIndex == 2 && toggles.get(0) != null){
				toggles.get(0).handleTouch();
				// Each press moves the slider by 3 out of 100; for example, 50 becomes 47 before
				// applyBgm stores it.
				toggles.get(0).progress -= 3;
				applyBgm();
			}
			//SE
			else if(cursorIndex == 3 && toggles.get(1) != null){
				toggles.get(1).handleTouch();
				toggles.get(1).progress -= 3;
				applySe();
			}
			//Voice
			else if(cursorIndex == 4 && toggles.get(2) != null){
				toggles.get(2).handleTouch();
				toggles.get(2).progress -= 3;
				applyVoice();
			}
		}
		//Increase
		else if(GameState.hidden){
			GameState.resetFlags();
			GameGlobals.gameContext.stageConfig.upperRange.play();
			//Flip resolution
			if(cursorIndex == 0){
				if(options.get(2) != null && options.get(3) != null){
					String effect;
					if(options.get(2).isFlipped()){
						options.get(3).flip();
						effect = options.get(3).name;
					}
					else{
						options.get(2).flip();
						effect = options.get(2).name;
					}
					if(effect.equals("cmdAutoOff"))
						disableAuto();
					else if(effect.equals("cmdAutoOn"))
						enableAuto();
				}
			}
			//Flip auto play
			else if(cursorIndex == 1){
				if(options.get(0) != null && options.get(1) != null){
					String effect;
					if(options.get(0).isFlipped()){
						options.get(1).flip();
						effect = options.get(1).name;
					}
					else{
						options.get(0).flip();
						effect = options.get(0).name;
					}
					if(effect.equals("cmdAutoOff"))
						disableAuto();
					else
						enableAuto();
				}
			}
			//BGM
			else if(cursorIndex == 2 && toggles.get(0) != null){
				toggles.get(0).handleTouch();
				// The mirror of decrease: for example, 50 becomes 53 before applyBgm stores it.
				toggles.get(0).progress += 3;
				applyBgm();
			}
			//SE
			else if(cursorIndex == 3 && toggles.get(1) != null){
				toggles.get(1).handleTouch();
				toggles.get(1).progress += 3;
				applySe();
			}
			//Voice
			else if(cursorIndex == 4 && toggles.get(2) != null){
				toggles.get(2).handleTouch();
				toggles.get(2).progress += 3;
				applyVoice();
			}
		}
		return false;
	}
	
	/**
	 * Sets every present control to start and fades it to end over fadeTimer frames, then stores
	 * fadeIn. Buttons and switches take start through setAngle, while sliders take it through
	 * setScale and fade through setAlpha. It needs the lists to exist, so it cannot run after
	 * release.
	 */
	private void applyAlpha(float start, float end, boolean fadeIn){
		frame.alpha = start;
		frame.fadeTo(end, fadeTimer);
		for(int i = 0; i < buttons.length; i++){
			buttons[i].setAngle(start);
			buttons[i].fadeTo(end, fadeTimer);
		}
		for(int i = 0; i < options.size(); i++){
			if(options.get(i) == null) continue;
			options.get(i).setAngle(start);
			options.get(i).fadeTo(end, fadeTimer);
		}
		for(int i = 0; i < toggles.size(); i++){
			if(toggles.get(i) != null){
				toggles.get(i).setScale(start);
				toggles.get(i).setAlpha(end, fadeTimer);
			}
		}
		if(cursor != null){
			cursor.alpha = start;
			cursor.fadeTo(end, fadeTimer);
		}
		this.fadeIn = fadeIn;
	}
	
	//Private method
	private void restorePrevious(){
		// Acts only for a closing fade outside the game: it reopens the renderer at lastSelection,
		// or starts a GameLoopState when lastSelection is -1.
		if(!fadeIn) return;
		//Set screen to last
		if(!inGame){
			if(GameGlobals.lastSelection != -1)
				GameGlobals.initRenderer(GameGlobals.lastSelection, 1);
			else
				GameConfig.currentScene = new GameLoopState();
		}
	}
	

}
