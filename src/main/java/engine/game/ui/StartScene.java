package engine.game.ui;

import android.graphics.Bitmap;

import app.scene.Scene;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.Sprite;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;

/**
 * Splash screen that fades in over 30 frames and moves to the main menu on a touch or tap.
 */
public class StartScene extends Scene {
	private BitmapSprite
		splash;
	private Sprite
		backButton;
	
	@Override
	public void init(){
		// The 1x1 white bitmap is replaced by the splash asset straight away.
		splash = new BitmapSprite(1, 1, new Rgba(255, 255, 255));
		String splashPath = "system/game_start.jpg";
		splash.replaceBitmap(BitmapUtils.loadAssetBitmap(GameConfig.context.getResources(), splashPath).copy(Bitmap.Config.ARGB_8888, true));
		splash.setDepth(10000);
		splash.offsetX = 0;
		splash.offsetY = 0;
		splash.alpha = 0.0f;
		splash.fadeTo(1.0f, 30);
		//Scale to required scene
		float scaleX = (GameConfig.gameWidth * 1.0f / (splash.width * 1.0f));
		float scaleY = (GameConfig.gameHeight * 1.0f / (splash.height * 1.0f));
		splash.scaleTo(scaleX, scaleY, 1);
		
		//Back button
		String buttonUPath = "system/back_f.png";
		String buttonDPath = "system/back_b.png";
		backButton = new Sprite(BitmapUtils.loadAssetBitmap(GameConfig.context.getResources(), buttonUPath), BitmapUtils.loadAssetBitmap(GameConfig.context.getResources(), buttonDPath), "", null, false, false, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
		// Keeps a 50-pixel right margin, with the top edge one and a half button heights above
		// gameHeight.
		backButton.setX(GameConfig.gameWidth - backButton.getWidth() - 50);
		backButton.setY((int)(GameConfig.gameHeight - backButton.getHeight() * 1.5));
		backButton.setDepth(10001);
		backButton.needsUpdate = true;
		// needsUpdate is set true and never cleared here, so any began or rotated signal leads to
		// the main menu.
		backButton.setActive(false);
	}
	@Override
	public void release(){
		//Remove splash
		if(splash != null){
			splash.updateTexCoords();
			splash = null;
		}
		//Remove buttons
		if(backButton != null){
			backButton.release();
			backButton = null;
		}
	}
	
	@Override
	public void update(){
		//General touch trigger
		if(GameState.touchDown || GameState.touched){
			//Disable signals
			GameState.touchDown = false;
			// Flags are cleared before leaving, so the next scene does not act on the same touch,
			// and handleTap sees no signal after release has nulled backButton.
			GameState.resetFlags(); //Remove conflicting signals
			//Go to next scene now
			goToMainMenu();
		}
		//Check for options
		handleTap();
	}
	
	//Private methods
	private void goToMainMenu(){
		//Locate the next screen
		release();
		// Release runs before the scene is switched.
		GameConfig.currentScene = new GameLoopState();
	}
	private void handleTap(){
		//Do nothing
		if(!GameConfig.running) return;
		//Check for events
		if(GameState.began || GameState.rotated){
			//Disable signal
			GameState.resetFlags(); //Remove conflicting signals
			if(backButton.needsUpdate){
				//Go to main menu
				goToMainMenu();
			}
		}
	}
}
