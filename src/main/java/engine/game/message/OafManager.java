/*
 * Holds and drives the on-screen state of the message layer: fifty numbered picture sprites inside
 * one scrolling rectangle, three dialog windows, keyed maps of character graphics, chat bubble
 * layers and text boxes, two menus, the menu icons, and the screen shake and background fade.
 * update() runs once per frame and returns whether play may go on. Several writer and reader pairs
 * store the same state, either as binary byte lists read back in the same order through
 * BinaryFileReader or as JSON on a Canvas2 or SaveData snapshot, and reset() clears everything
 * before a binary or snapshot load. Picture slot i is linked across sprites, effectLayer,
 * oafSprites and textBoxMap by the key string "" + i.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import app.render.gl.AnimatedSprite;
import app.render.gl.GlRenderer;
import app.render.gl.VideoPlayer;
import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.Fade;
import app.view.GameConfig;
import app.view.Rgba;
import app.view.ScrollPanel;
import app.view.Sprite;
import app.view.SpriteLayer;
import engine.font.AudioManager;
import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.game.data.MapInfo;
import engine.game.save.model.Canvas2;
import engine.game.save.model.EventData;
import engine.game.save.model.SaveData;
import engine.game.ui.FlowerTipOverlay;
import engine.game.ui.GameLoopState;
import engine.game.ui.LayoutRenderer;
import engine.game.ui.SceneBase;
import engine.game.ui.TipPopup;
import engine.oplayer.OrgPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class OafManager {
	/**
	 * While this menu or subMenu is active, updateWindows and updateTextBoxes return early, so
	 * chat bubbles and text boxes freeze behind an open choice.
	 */
	public ChoiceMenu mainWindow;
	public MenuWindow subMenu;
	/**
	 * Full-screen colour layer made by setBackground; updateFade lowers its alpha frame by frame.
	 */
	private BitmapSprite backgroundSprite;
	public Sprite menuIcon;
	public Fade overlay;
	public Sprite orgMenuIcon;

	/**
	 * Rebuilt by initLifeline. update hides it instead of updating it while the lifeline is in
	 * face mode.
	 */
	public SpeedFastOverlay talkWindow;

	/**
	 * Fifty picture slots. The index is both the draw depth inside screenRect and the key used to
	 * find the matching effect, character and text box entries.
	 */
	public BitmapSprite[] sprites;
	public MovePicSprites effectLayer;
	/**
	 * Keyed by the decimal string of the slot, which is also the id stored by buildOafJson.
	 */
	public HashMap<String, CharacterGraphic> oafSprites;
	/**
	 * Three windows. Slot 0 also carries the commandParams that writeExtraBytes saves and
	 * readExtraStrings restores.
	 */
	public MessageWindow3[] dialogSprites;
	private Random random = new Random();
	/**
	 * Value returned by update. reset sets it to false until the next update recomputes it.
	 */
	public boolean running;
	/**
	 * Flipped on every jitterScreen call, so the random jitter is applied only on every second
	 * frame.
	 */
	private boolean shakeToggle;
	public MessageWindow2 lifeline;
	public SelectionBorder selectionBorder;
	public boolean initialized;
	/**
	 * Chat bubble layers keyed by level string. Their action lists live in
	 * GameGlobals.gameContext.chatData under the same keys.
	 */
	public HashMap<String, ChatBubbleLayer> windowMap;
	/**
	 * Text boxes keyed by the pos_z string given when they were built. Only keys "0" to "22" are
	 * ticked by updateTextBoxes.
	 */
	public HashMap<String, MessageWindow> textBoxMap;
	/**
	 * Key of the chat bubble that updateWindows updates first each frame.
	 */
	public String activeKey;
	public LayoutRenderer actorBar;
	public SceneBase statusPanel;
	public FlowerTipOverlay infoPanel;
	public SpriteStateList pageHistory;
	public TipPopup extraPanel;
	/**
	 * Parent of every picture and character sprite. jitterScreen writes its scroll offsets, so
	 * shaking moves all of them together.
	 */
	public ScrollPanel screenRect = new ScrollPanel(0, 0, GameConfig.gameWidth, GameConfig.gameHeight);

	/**
	 * Shake state used by updateShake. A shakeCount of -1 means endless, a positive value counts
	 * frames down, and fadeFrames is the number of frames left in the background fade.
	 */
	private int shakeAmplitude;
	private int shakeCount;
	private int fadeFrames;
	private int shakeDirection;
	private int shakeSpeed;// 震动速度
	private int shakeOffset;// 震动进度

	/**
	 * Builds every layer at fixed depths: pictures 0 to 49 inside screenRect at 1000, background
	 * 4999, dialog windows at 5000, 5020 and 5040, and both icons at 5800.
	 */
	public OafManager() {
		this.screenRect.setDepth(1000);
		this.backgroundSprite = new BitmapSprite(BitmapUtils.createBlankBitmap(1, 1));
		this.backgroundSprite.setDepth(4999);
		this.sprites = new BitmapSprite[50];
		for (int i = 0; i < this.sprites.length; i++) {
			// Each slot starts with a 1×1 blank bitmap, so later code can call replaceBitmap and
			// getBitmap without a null sprite.
			this.sprites[i] = new BitmapSprite(BitmapUtils.createBlankBitmap(1, 1), this.screenRect);
			this.sprites[i].alpha = 1.0F;
			this.sprites[i].setDepth(i);
			this.sprites[i].visible = true;
		}
		this.effectLayer = new MovePicSprites(this.screenRect);
		this.oafSprites = new HashMap();
		this.pageHistory = new SpriteStateList();
		this.dialogSprites = new MessageWindow3[3];
		for (int i = 0; i < this.dialogSprites.length; i++) {
			try {
				// If a dialog window cannot be built, the error is logged and the game is exited
				// through the activity.
				this.dialogSprites[i] = new MessageWindow3(i);
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e("org", "对加框加载异常");
				((OrgPlayerActivity) GameConfig.context).ExitGame(0);
			}
			// Spaces the windows 20 apart, giving depths 5000, 5020 and 5040, above the background
			// at 4999.
			this.dialogSprites[i].setDepth(i * 20 + 5000);
		}
		this.windowMap = new HashMap();
		this.textBoxMap = new HashMap();
		this.mainWindow = new ChoiceMenu();
		this.subMenu = new MenuWindow();
		this.menuIcon = new Sprite(
				BitmapUtils.loadAsset("system/menu_normal.png"),
				BitmapUtils.loadAsset("system/menu_select.png"), "", null, false, false,
				GameGlobals.gameContext.stageConfig.size,
				GameGlobals.gameContext.stageConfig.secondaryImage);
		this.menuIcon.setDepth(5800);
		// With stageConfig active, the icon starts just above the top-right corner. setRgb, fadeTo
		// and moveTo all get 60 frames, so the entry runs for one second at 60 fps. For example,
		// with a width of 1280 and a 100-pixel icon, setRgb gets x = 1280 − 130 = 1150.
		if (GameGlobals.gameContext.stageConfig.active) {// 一个开场动画
			this.menuIcon.setAngle(0.0F);
			this.menuIcon.setX(GameConfig.gameWidth - this.menuIcon.getWidth());
			this.menuIcon.setY(0 - this.menuIcon.getHeight());

			this.menuIcon.setRgb((int) (GameConfig.gameWidth - this.menuIcon.getWidth() * 1.3),
					(int) (this.menuIcon.getHeight() * 0.3), 60);
			this.menuIcon.fadeTo(1.0F, 60);
			this.menuIcon.moveTo(1.0F, 1.0F, 60);

		} else {
			this.menuIcon.setActive(false);
		}
		this.overlay = new Fade();
		this.overlay.setDepth(4999);
		// Must follow menuIcon's creation, because initOrgMenuIcon reads menuIcon's width for its
		// x position.
		initOrgMenuIcon();
		// Sets shakeDirection to 1 and fadeFrames to 1, so the first updateFade drops the blank
		// background alpha to 0.
		resetShake();
		resetFade();
		initLifeline();
		this.running = true;
		this.selectionBorder = new SelectionBorder();
		this.shakeToggle = true;
		this.initialized = true;
		GlRenderer.getInstance().setClearColor(5900);
	}

	/**
	 * Per-frame tick. The lifeline decides running, then bubbles, text boxes, dialogs and menus
	 * advance, then the shake, fade and jitter are applied, and last the talk window and selection
	 * border.
	 */
	public boolean update() {
		if (this.lifeline != null) {
			// The lifeline only decides running while the current scene is a GameLoopState; otherwise the
			// last value is kept.
			if (GameConfig.currentScene instanceof GameLoopState) {
				this.running = this.lifeline.update();
			}
		} else {
			// With no lifeline, nothing blocks play, so running is forced true each frame.
			this.running = true;
		}
		updateWindows();
		updateTextBoxes();
		if (this.dialogSprites != null) {
			for (int i = 0; i < this.dialogSprites.length; i++) {
				MessageWindow3 win = this.dialogSprites[i];
				if (win != null)
					win.advanceFrame();
			}
		}
		if (this.mainWindow != null) {
			this.mainWindow.update();
		}
		if (this.subMenu != null) {
			this.subMenu.update();
		}

		// The shake offset is updated before jitterScreen, so this frame's jitter uses this
		// frame's offset.
		updateShake();
		updateFade();
		jitterScreen();
		if (this.talkWindow != null) {
			// In lifeline face mode the talk window is only hidden and not advanced.
			if (this.lifeline != null && this.lifeline.faceMode) {
				this.talkWindow.setVisible(false);
			} else {
				this.talkWindow.update();
			}
		}
		if (this.selectionBorder != null) {
			this.selectionBorder.moveToCurrent();
		}
		return this.running;
	}

	/**
	 * Final teardown. Each field is released and then nulled, so no other method on this instance
	 * may be called afterwards.
	 */
	public void release() {
		for (int i = 0; i < this.sprites.length; i++) {
			this.sprites[i].updateTexCoords();
			this.sprites[i] = null;
		}
		this.effectLayer.resetAll();
		// Character graphics are disposed through clearOafSprites while the map still exists, and
		// only then is the map dropped.
		if (this.oafSprites != null) {
			clearOafSprites();
			this.oafSprites = null;
		}
		this.sprites = null;
		this.backgroundSprite.updateTexCoords();
		this.backgroundSprite = null;
		// Only non-null dialog entries are recycled, since a slot can be null.
		MessageWindow3[] s_wins = this.dialogSprites;
		for (MessageWindow3 win : s_wins) {
			if (win != null)
				win.recycle();
		}
		this.dialogSprites = null;
		clearWindows();
		this.windowMap = null;
		clearTextBoxes();
		this.textBoxMap = null;
		// Menu items are cleared before the menu references are dropped.
		this.subMenu.clearItems();
		this.subMenu = null;
		this.mainWindow.clearItems();
		this.mainWindow = null;
		this.overlay.release();
		this.overlay = null;
		this.screenRect.updateTexCoords();
		this.screenRect = null;
		this.menuIcon.release();
		this.menuIcon = null;
		this.orgMenuIcon.release();
		this.orgMenuIcon = null;
		this.talkWindow.release();
		this.talkWindow = null;
		if (this.lifeline != null) {
			this.lifeline.dispose();
			this.lifeline = null;
		}
		if (this.selectionBorder != null) {
			this.selectionBorder.release();
		}
		if (this.actorBar != null) {
			this.actorBar.release();
			this.actorBar = null;
		}
		if (this.statusPanel != null) {
			this.statusPanel.release();
			this.statusPanel = null;
		}
		if (this.infoPanel != null) {
			this.infoPanel.release();
			this.infoPanel = null;
		}
		if (this.extraPanel != null) {
			this.extraPanel.release();
			this.extraPanel = null;
		}
	}

	/**
	 * Builds the second icon from its normal and selected images and animates it in over 60 frames
	 * like menuIcon, but it is always left active. Its x uses menuIcon's width, so menuIcon must
	 * already exist.
	 */
	private void initOrgMenuIcon() {
		this.orgMenuIcon = new Sprite(
				BitmapUtils.loadAsset("system/orgmenu/org_menu_icon_normal.png"),
				BitmapUtils.loadAsset("system/orgmenu/org_menu_icon_select.png"), "", null,
				false, false, GameGlobals.gameContext.stageConfig.size,
				GameGlobals.gameContext.stageConfig.secondaryImage);
		this.orgMenuIcon.setDepth(5800);
		this.orgMenuIcon.setAngle(0.0F);
		this.orgMenuIcon.setX(GameConfig.gameWidth - this.menuIcon.getWidth());
		this.orgMenuIcon.setY(0 - this.orgMenuIcon.getHeight());

		this.orgMenuIcon.setRgb((int) (GameConfig.gameWidth - this.orgMenuIcon.getWidth() * 1.3),
				(int) (this.orgMenuIcon.getHeight() * 1.6), 60);
		this.orgMenuIcon.fadeTo(1.0F, 60);
		this.orgMenuIcon.moveTo(1.0F, 1.0F, 60);
		this.orgMenuIcon.setActive(true);
	}

	/**
	 * Clears all shown content before a load. Pictures are emptied, maps are cleared, the menus
	 * and effect layer are replaced with new objects, dialogs are hidden and wiped, the talk
	 * window is rebuilt, and the lifeline and panels are released.
	 */
	public void reset() {
		for (BitmapSprite sprite : this.sprites) {
			sprite.alpha = 0.0F;
			sprite.visible = false;
			sprite.replaceBitmap(null);
		}
		this.effectLayer.resetAll();
		clearOafSprites();
		clearWindows();
		clearTextBoxes();
		resetShake();
		resetFade();
		this.overlay.setState(0);
		this.subMenu.clearItems();
		this.mainWindow.clearItems();
		// The old talk window is released here, and initLifeline below builds its replacement.
		this.talkWindow.release();
		this.subMenu = new MenuWindow();
		this.mainWindow = new ChoiceMenu();
		// A new effect layer is created after resetAll on the old one, so no effect state carries
		// over into the load.
		this.effectLayer = new MovePicSprites(this.screenRect);
		this.backgroundSprite.alpha = 0.0F;
		for (MessageWindow3 win : this.dialogSprites) {
			if (win != null) {
				win.setVisible(false);
				win.clearPage();
				win.clearState();
				win.eventActive = false;
			}
		}
		this.menuIcon.setActive(false);
		this.orgMenuIcon.setActive(false);
		initLifeline();
		if (this.actorBar != null) {
			this.actorBar.release();
			this.actorBar = null;
		}
		if (this.infoPanel != null) {
			this.infoPanel.release();
			this.infoPanel = null;
		}
		if (this.extraPanel != null) {
			this.extraPanel.release();
			this.extraPanel = null;
		}
		// The lifeline is dropped to null, so the next update treats play as unblocked unless
		// readLifelineJson builds a new one.
		if (this.lifeline != null) {
			this.lifeline.dispose();
			this.lifeline = null;
		}
		if (this.statusPanel != null) {
			this.statusPanel.release();
			this.statusPanel = null;
		}
		this.running = false;
	}

	/**
	 * All picture slots and their effect entries fade over the same frame count. Character
	 * graphics fade through their animation. Text boxes fade only when isReady is true, and both
	 * menus get the same count.
	 */
	public void advance(int frames) {// 在 frames 帧内将所有图层淡出
		for (int i = 0; i < this.sprites.length; i++) {

			this.sprites[i].fadeTo(0.0F, frames);
			this.effectLayer.resetOpacity(0.0F, frames, i);
			
		}
		if (this.oafSprites != null) {
			for (String key : this.oafSprites.keySet()) {
				((CharacterGraphic) this.oafSprites.get(key)).animation.fadeTo(0.0F, frames);
			}
		}
		if (this.textBoxMap != null) {
			for (String key : this.textBoxMap.keySet()) {
				MessageWindow win = (MessageWindow) this.textBoxMap.get(key);
				if (win.isReady())
					win.setOpacity(0.0F, frames);
			}
		}
		this.subMenu.advanceItems(frames);
		this.mainWindow.advanceItems(frames);
	}

	/**
	 * Lighter clear than reset. Pictures, effects, characters, bubbles, text boxes, shake, fade
	 * and weather go, but the menus stay as objects and are only deactivated. Dialog windows,
	 * icons, lifeline and panels are left as they are.
	 */
	public void clearState() {
		for (BitmapSprite sprite : this.sprites) {
			sprite.alpha = 0.0F;
			sprite.visible = false;
			sprite.replaceBitmap(null);
		}
		this.effectLayer.resetAll();
		clearOafSprites();
		clearWindows();
		clearTextBoxes();
		resetShake();
		resetFade();
		this.overlay.setState(0);
		releaseOverlays();
	}

	/**
	 * Direction 1 and offset 0 make the next updateShake return at once unless a new shake is set.
	 */
	public void resetShake() {
		this.shakeAmplitude = 0;
		this.shakeSpeed = 0;
		this.shakeCount = 0;
		this.shakeDirection = 1;
		this.shakeOffset = 0;
	}

	public void resetFade() {
		this.fadeFrames = 1;
	}

	/**
	 * A count of -1 shakes until resetShake. A positive count runs that many frames before the
	 * offset settles back to zero.
	 */
	public void setShake(int amplitude, int speed, int count) {
		this.shakeAmplitude = amplitude;
		this.shakeSpeed = speed;
		this.shakeCount = count;
	}

	/**
	 * Only rebuilds the talk window. The lifeline field itself is set elsewhere, for example by
	 * readLifelineJson.
	 */
	public void initLifeline() {
		this.talkWindow = new SpeedFastOverlay();
	}

	/**
	 * Replaces the background with a 1×1 bitmap of the colour scaled to the full game size at
	 * depth 5750, fully opaque. updateFade then brings it down to 0 over fadeFrames frames. A
	 * value of 0 leaves it opaque.
	 */
	public void setBackground(Rgba color, int fadeFrames) {
		if (this.backgroundSprite != null) {
			this.backgroundSprite.updateTexCoords();
			this.backgroundSprite = null;
		}
		this.backgroundSprite = new BitmapSprite(1, 1, color);
		this.backgroundSprite.setDepth(5750);
		this.backgroundSprite.scaleX = GameConfig.gameWidth * 1.0F;
		this.backgroundSprite.scaleY = GameConfig.gameHeight * 1.0F;
		this.backgroundSprite.alpha = 1.0F;
		this.backgroundSprite.visible = true;
		this.fadeFrames = fadeFrames;
	}

	/**
	 * Trace with amplitude 5, speed 1 and count 3. The offset goes 5, then 10, which sets
	 * direction to 0. Then it stays at 10 and direction becomes -1. Then the count is 0, so the
	 * offset steps to 5 and resetShake zeroes it.
	 */
	public void updateShake() {
		// Idle when no frames remain, the offset is back at zero, and the shake is not endless.
		if ((this.shakeCount < 1) && (this.shakeOffset == 0) && (this.shakeCount != -1))
			return;
		int v = this.shakeAmplitude * this.shakeSpeed * this.shakeDirection;
		// On the last counted frame, a step that would carry the offset across zero snaps it to
		// zero instead.
		if ((this.shakeCount != -1) && (this.shakeCount <= 1)
				&& (this.shakeOffset * (this.shakeOffset + v) < 0)) {
			this.shakeOffset = 0;
		} else {
			this.shakeOffset += v;
		}
		// Direction is changed by one step, not flipped, so it moves through 0, a frame with no
		// movement, before reversing.
		if (this.shakeOffset >= this.shakeAmplitude * 2) {
			this.shakeDirection -= 1;
		}
		if (this.shakeOffset < -this.shakeAmplitude * 2) {
			this.shakeDirection += 1;
		}
		if (this.shakeCount >= 1) {
			this.shakeCount -= 1;
		} else if (this.shakeCount == -1) {
			// An endless shake pins the offset to amplitude × speed after each step instead of
			// counting down.
			this.shakeOffset = (this.shakeAmplitude * this.shakeSpeed);
		} else {
			resetShake();
		}
	}

	/**
	 * Each call multiplies alpha by (n−1)/n and lowers n by one. From alpha 1 with n = 3, alpha
	 * goes to 2/3, then 1/3, then 0, a straight-line fade that ends at exactly zero.
	 */
	private void updateFade() {
		if (this.fadeFrames < 1) {
			return;
		}
		this.backgroundSprite.alpha =
				(this.backgroundSprite.alpha * (this.fadeFrames - 1) / this.fadeFrames);
		this.fadeFrames -= 1;
	}

	/**
	 * The jitter size is the integer square root of the shake offset, so an offset of 10 moves the
	 * screen 3 pixels. Each axis gets a random sign from the parity of nextInt(10). A negative
	 * offset gives NaN, which casts to 0, so there is no jitter.
	 */
	public void jitterScreen() {
		this.shakeToggle = (!this.shakeToggle);
		if (this.shakeToggle) {
			return;
		}
		int x = this.random.nextInt(10);
		int currentShake = (int) Math.sqrt(this.shakeOffset);
		this.screenRect.scrollX = (x % 2 == 0 ? currentShake : currentShake * -1);
		int y = this.random.nextInt(10);
		this.screenRect.scrollY = (y % 2 == 0 ? currentShake : currentShake * -1);
	}

	/**
	 * The binary layout is picture data, then audio config, then dialog params. readAll reads the
	 * same three parts in the same order.
	 */
	public void writeState(List<Byte> data) {
		writeSpriteData(data);
		writeGameConfig(data);
		writeExtraBytes(data);
	}

	/**
	 * Any existing file is deleted first, then writeSprites output is written encrypted.
	 * loadFromFile reads it back with readSprites.
	 */
	public void saveToFile(String filename) {
		File file = new File(filename);
		if (file.exists()) {
			file.delete();
		}
		List bytes = new ArrayList();
		writeSprites(bytes);
		BinaryFileReader.writeEncryptedFile(filename, bytes);
	}

	/**
	 * For each slot, the source is the picture sprite if it holds a live bitmap. Otherwise it is
	 * the effect sprite with a non-empty label, then the character animation, then the text box
	 * sprite. The first pass writes rotation records, the second mirror flags, then the weather
	 * state and actor bar layer visibility.
	 */
	public void writeSprites(List<Byte> out) {
		for (int i = 0; i < this.sprites.length; i++) {
			String key = "" + i;
			AnimatedSprite s = null;
			if ((this.sprites[i] == null) || (this.sprites[i].getBitmap() == null)
					|| (this.sprites[i].getBitmap().isRecycled())) {
				if ((this.effectLayer != null) && (this.effectLayer.getSprite(i) != null)
						&& (this.effectLayer.getSprite(i).label != null)
						&& (this.effectLayer.getSprite(i).label.length() > 0)) {
					s = this.effectLayer.getSprite(i);
				} else {
					if (this.oafSprites.containsKey(key)) {
						s = ((CharacterGraphic) this.oafSprites.get(key)).animation;
					} else if (this.textBoxMap.containsKey(key))
						s = ((MessageWindow) this.textBoxMap.get(key)).getSprite();
				}
			} else {
				s = this.sprites[i];
			}

			boolean bool = false;
			if (s != null) {
				// Any non-zero rotation, positive or negative, marks the slot as rotating.
				if (s.rotation > 0.0F) {
					bool = true;
				}
				if (s.rotation < 0.0F) {
					bool = true;
				}
			}
			BinaryFileReader.writeBoolean(bool, out);
			if (bool) {
				BinaryFileReader.writeInt(s.pulseRepeat, out);
				BinaryFileReader.writeInt(s.pulseCount, out);
				BinaryFileReader.writeInt((int) s.alignX, out);
				BinaryFileReader.writeInt((int) s.alignY, out);
				BinaryFileReader.writeInt(s.alignMode, out);
				BinaryFileReader.writeInt(s.pulseKind, out);
				// Rotation is stored as an integer in hundredths, so 12.5 becomes 1250.
				BinaryFileReader.writeInt((int) (s.rotation * 100.0F), out);
			}
		}
		for (int i = 0; i < this.sprites.length; i++) {
			String key = "" + i;

			boolean bool = false;
			if ((this.sprites[i] == null) || (this.sprites[i].getBitmap() == null)
					|| (this.sprites[i].getBitmap().isRecycled())) {
				if ((this.effectLayer != null) && (this.effectLayer.getSprite(i) != null)
						&& (this.effectLayer.getSprite(i).label != null)
						&& (this.effectLayer.getSprite(i).label.length() > 0)) {
					// Orientation 2 is written as mirrored. Any other orientation writes false.
					if (this.effectLayer.getSprite(i).getOrientation() == 2)
						bool = true;
				} else {
					if (this.oafSprites.containsKey(key)) {
						if (((CharacterGraphic) this.oafSprites.get(key)).animation
								.getOrientation() == 2)
							bool = true;
					} else if (this.textBoxMap.containsKey(key))
						bool = ((MessageWindow) this.textBoxMap.get(key)).isMirrored();
				}
			} else if (this.sprites[i].getOrientation() == 2)
				bool = true;
			BinaryFileReader.writeBoolean(bool, out);
		}
		BinaryFileReader.writeInt(this.overlay.getState(), out);
		// A missing actor bar writes a count of 0, so the reader loops zero times.
		if ((this.actorBar == null) || (this.actorBar.layers == null)) {
			BinaryFileReader.writeInt(0, out);
		} else {
			int count = this.actorBar.layers.length;
			BinaryFileReader.writeInt(count, out);
			for (int i = 0; i < count; i++) {
				BinaryFileReader.writeBoolean(this.actorBar.layers[i].visible, out);
			}
		}
	}

	/**
	 * Reads writeSprites' layout. Unlike the writer, every target present for the slot gets the
	 * rotation or reset, not just one source. All seven ints are consumed for each flagged slot so
	 * the stream stays in step.
	 */
	public void readSprites(BinaryFileReader in) {
		for (int i = 0; i < this.sprites.length; i++) {
			String key = "" + i;

			boolean bool = in.readBoolean();
			if (bool) {
				int _pulseRepeat = in.readInt();
				int _pulseCount = in.readInt();
				int _alignX = in.readInt();
				int _alignY = in.readInt();
				int _alignMode = in.readInt();
				int _pulseKind = in.readInt();
				int _angle = in.readInt();
				if (this.sprites[i] != null) {
					// Picture and character pivots are converted to screen units as (offset +
					// align) × scale. For example, offsetX 100, alignX 20 and scaleX 1.5 give 180.
					// Effect sprites and text boxes get the raw align values.
					this.sprites[i].startPulse(_pulseKind, _pulseKind, 1, _alignMode,
							(int) ((this.sprites[i].offsetX + _alignX) * this.sprites[i].scaleX),
							(int) ((this.sprites[i].offsetY + _alignY) * this.sprites[i].scaleY),
							false);
				}
				if ((this.effectLayer != null) && (this.effectLayer.getSprite(i) != null)) {
					this.effectLayer.getSprite(i).startPulse(_pulseKind, _pulseKind, 1,
							_alignMode, _alignX, _alignY, false);
				}
				if ((this.oafSprites.containsKey(key))
						&& (((CharacterGraphic) this.oafSprites.get(key)).animation != null)) {
					SpriteLayer temp = ((CharacterGraphic) this.oafSprites.get(key)).animation;
					temp.startPulse(_pulseKind, _pulseKind, 1, _alignMode,
							(int) ((temp.offsetX + _alignX) * temp.scaleX),
							(int) ((temp.offsetY + _alignY) * temp.scaleY), false);
				}
				if ((this.textBoxMap.containsKey(key))
						&& (((MessageWindow) this.textBoxMap.get(key)).getSprite() != null)) {
					((MessageWindow) this.textBoxMap.get(key)).startEffect(_pulseKind,
							_pulseKind, 1, _alignMode, _alignX, _alignY, false);
				}
			} else {
				if (this.sprites[i] != null) {
					this.sprites[i].resetAlignment();
				}
				if ((this.effectLayer != null) && (this.effectLayer.getSprite(i) != null)) {
					this.effectLayer.getSprite(i).resetAlignment();
				}
				if ((this.oafSprites.containsKey(key))
						&& (((CharacterGraphic) this.oafSprites.get(key)).animation != null)) {
					((CharacterGraphic) this.oafSprites.get(key)).animation.resetAlignment();
				}
				if ((this.textBoxMap.containsKey(key))
						&& (((MessageWindow) this.textBoxMap.get(key)).getSprite() != null))
					((MessageWindow) this.textBoxMap.get(key)).getSprite().resetAlignment();
			}
		}
		for (int i = 0; i < this.sprites.length; i++) {
			boolean bool = in.readBoolean();
			String key = "" + i;
			// Mirror flags map to orientation 2 and clear to 0. This pass assumes every picture
			// slot is non-null.
			this.sprites[i].setOrientation(bool ? 2 : 0);
			if (this.effectLayer != null) {
				this.effectLayer.setFrame(bool ? 2 : 0, i);
			}
			if ((this.oafSprites != null) && (this.oafSprites.containsKey(key))
					&& (((CharacterGraphic) this.oafSprites.get(key)).animation != null))
				((CharacterGraphic) this.oafSprites.get(key)).animation
						.setOrientation(bool ? 2 : 0);
			if ((this.textBoxMap != null) && (this.textBoxMap.containsKey(key))
					&& (((MessageWindow) this.textBoxMap.get(key)).getSprite() != null))
				((MessageWindow) this.textBoxMap.get(key)).setMirrored(bool);
		}
		int overlayState = in.readInt();
		this.overlay.setState(overlayState);
		// The layer count comes from the stream. Entries beyond the current actor bar's layers are
		// read and ignored so the stream stays aligned.
		int layerCount = in.readInt();
		for (int i = 0; i < layerCount; i++) {
			boolean bool = in.readBoolean();
			if ((this.actorBar != null) && (this.actorBar.layers != null)
					&& (i < this.actorBar.layers.length))
				this.actorBar.setLayerVisible(i, bool);
		}
	}

	/**
	 * The JSON form of writeSprites' first pass, using the same source choice per slot. One object
	 * is appended for every slot, and haveRotate is the string "1" or "0". A throwable stops the
	 * loop silently, leaving the array short.
	 */
	private void spritesToJson(JSONArray jsonArray) {
		try {
			for (int i = 0; i < this.sprites.length; i++) {
				String key = "" + i;
				AnimatedSprite s = null;
				if ((this.sprites[i] == null) || (this.sprites[i].getBitmap() == null)
						|| (this.sprites[i].getBitmap().isRecycled())) {
					if ((this.effectLayer != null) && (this.effectLayer.getSprite(i) != null)
							&& (this.effectLayer.getSprite(i).label != null)
							&& (this.effectLayer.getSprite(i).label.length() > 0)) {
						s = this.effectLayer.getSprite(i);
					} else {
						if (this.oafSprites.containsKey(key)) {
							s = ((CharacterGraphic) this.oafSprites.get(key)).animation;
						} else if (this.textBoxMap.containsKey(key))
							s = ((MessageWindow) this.textBoxMap.get(key)).getSprite();
					}
				} else {
					s = this.sprites[i];
				}

				boolean bool = false;
				if (s != null) {
					if (s.rotation > 0.0F) {
						bool = true;
					}
					if (s.rotation < 0.0F) {
						bool = true;
					}
				}
				JSONObject _json = new JSONObject();
				if (bool) {
					_json.put("haveRotate", "1");
					_json.put("totalFrams", s.pulseRepeat);
					_json.put("currentFrams", s.pulseCount);
					_json.put("RotateX", s.alignX);
					_json.put("RotateY", s.alignY);
					_json.put("type", s.alignMode);
					_json.put("totalAngle", s.pulseKind);
					_json.put("currentAngle", (int) (s.rotation * 100.0F));
				} else {
					_json.put("haveRotate", "0");
				}
				jsonArray.put(_json);
			}
		} catch (Throwable e) {}
	}

	/**
	 * Only mirrored slots are stored as key to true. applyVisibilityJson treats any missing key as
	 * not mirrored.
	 */
	private void visibilityToJson(JSONObject jsonObject) {
		try {
			for (int i = 0; i < this.sprites.length; i++) {
				String key = "" + i;

				boolean bool = false;
				if ((this.sprites[i] == null) || (this.sprites[i].getBitmap() == null)
						|| (this.sprites[i].getBitmap().isRecycled())) {
					if ((this.effectLayer != null) && (this.effectLayer.getSprite(i) != null)
							&& (this.effectLayer.getSprite(i).label != null)
							&& (this.effectLayer.getSprite(i).label.length() > 0)) {
						if (this.effectLayer.getSprite(i).getOrientation() == 2)
							bool = true;
					} else if (this.oafSprites.containsKey(key)) {
						if (((CharacterGraphic) this.oafSprites.get(key)).animation
								.getOrientation() == 2)
							bool = true;
					} else if (this.textBoxMap.containsKey(key))
						bool = ((MessageWindow) this.textBoxMap.get(key)).isMirrored();
				} else if (this.sprites[i].getOrientation() == 2)
					bool = true;
				if (bool)
					jsonObject.put(key, bool);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills the Canvas2 fields that restoreSnapshot reads back. chatInfo holds chat bubble data
	 * and chatNewInfo holds text box data.
	 */
	public void saveGameState(Canvas2 canvas, EventData musicState) {
		fillSpriteStrings(canvas);
		spritesToJson(canvas.layerRotateInfo);
		visibilityToJson(canvas.layerMirrorInfo);
		writeLifelineJson(canvas.lifeLine);
		canvas.chatInfo = buildLayerJson(false);
		canvas.chatNewInfo = buildLayerJson(true);
		canvas.weatherType = this.overlay.getState();
		writeEvents(musicState);
	}

	/**
	 * Writes a flag of 0 or 1, then the count and each string. readExtraStrings expects exactly
	 * this shape.
	 */
	public void writeExtraBytes(List<Byte> out) {
		if (this.dialogSprites[0].commandParams == null) {
			BinaryFileReader.writeInt(0, out);
		} else {
			BinaryFileReader.writeInt(1, out);
			BinaryFileReader.writeInt(this.dialogSprites[0].commandParams.length, out);
			for (int i = 0; i < this.dialogSprites[0].commandParams.length; i++) {
				BinaryFileReader.writeString(this.dialogSprites[0].commandParams[i], out);
			}
		}
	}

	/**
	 * Order is music name, volume0, effect name, volume1, matching readGameConfig.
	 */
	public void writeGameConfig(List<Byte> out) {
		BinaryFileReader.writeString(GameGlobals.resourceTable.musicName, out);
		BinaryFileReader.writeInt(GameGlobals.resourceTable.volume0, out);
		BinaryFileReader.writeString(GameGlobals.resourceTable.effectName, out);
		BinaryFileReader.writeInt(GameGlobals.resourceTable.volume1, out);
	}

	public void writeEvents(EventData musicState) {
		AudioManager.saveState(musicState);
	}

	/**
	 * Per slot: path, x, y, alpha × 255, a visible flag, scaleX × 100 and scaleY × 100. A sprite
	 * that is mid-move, mid-fade or mid-scale saves its target, so a restore jumps to the end
	 * state.
	 */
	public void writeSpriteData(List<Byte> out) {
		for (int i = 0; i < this.sprites.length; i++) {
			BitmapSprite sprite = this.sprites[i];
			String assetName = "";
			if (sprite.tag2 != null)
			{
				// The asset path is kept in a Hashtable stored in tag2 under "path".
				// readSpriteData and parseSpriteData put it there.
				assetName = (String) ((Hashtable) sprite.tag2).get("path");
			}
			if ((sprite.getBitmap() == null) || (sprite.getBitmap().isRecycled())
					|| (assetName == null)) {
				assetName = "";
			}
			BinaryFileReader.writeString(assetName, out);
			if (sprite.isMoving()) {
				BinaryFileReader.writeInt(sprite.getMoveTargetX(), out);
				BinaryFileReader.writeInt(sprite.getMoveTargetY(), out);
			} else {
				BinaryFileReader.writeInt(sprite.offsetX, out);
				BinaryFileReader.writeInt(sprite.offsetY, out);
			}
			if (sprite.isFading()) {
				BinaryFileReader.writeInt((int) (sprite.getFadeTarget() * 255.0F), out);
			} else
				BinaryFileReader.writeInt((int) (sprite.alpha * 255.0F), out);
			// A sprite with no path is written as hidden even if its visible field is true.
			if ((!sprite.visible) || (assetName.length() <= 0)) {
				BinaryFileReader.writeInt(0, out);
			} else
				BinaryFileReader.writeInt(1, out);
			if (sprite.isScaling()) {
				BinaryFileReader.writeInt((int) (sprite.getScaleTargetX() * 100.0F), out);
				BinaryFileReader.writeInt((int) (sprite.getScaleTargetY() * 100.0F), out);
			} else {
				BinaryFileReader.writeInt((int) (sprite.scaleX * 100.0F), out);
				BinaryFileReader.writeInt((int) (sprite.scaleY * 100.0F), out);
			}
		}
	}

	/**
	 * Same fields as writeSpriteData, joined by '|', with the path lowercased in the default
	 * locale. For example, a visible sprite at 10,20, half alpha and normal scale gives
	 * "pic.png|10|20|127|1|100|100".
	 */
	public void fillSpriteStrings(Canvas2 canvas) {
		List lines = new ArrayList();
		for (int i = 0; i < this.sprites.length; i++) {
			BitmapSprite sprite = this.sprites[i];
			String assetName = "";
			if (sprite.tag2 != null)
			{
				assetName = (String) ((Hashtable) sprite.tag2).get("path");
			}
			if ((assetName != null) && (!"".equals(assetName))) {
				assetName = assetName.toLowerCase(Locale.getDefault());
			}
			if ((sprite.getBitmap() == null) || (sprite.getBitmap().isRecycled())
					|| (assetName == null)) {
				assetName = "";
			}
			int visibilityFlag = (sprite.visible) && (assetName.length() > 0) ? 1 : 0;
			String entry = assetName + "|";
			if (sprite.isMoving()) {
				entry = entry + sprite.getMoveTargetX() + "|";
				entry = entry + sprite.getMoveTargetY() + "|";
			} else {
				entry = entry + sprite.offsetX + "|";
				entry = entry + sprite.offsetY + "|";
			}
			if (sprite.isFading()) {
				entry = entry + (int) (sprite.getFadeTarget() * 255.0F) + "|";
			} else {
				entry = entry + (int) (sprite.alpha * 255.0F) + "|";
			}
			entry = entry + visibilityFlag + "|";
			if (sprite.isScaling()) {
				entry = entry + (int) (sprite.getScaleTargetX() * 100.0F) + "|";
				entry = entry + (int) (sprite.getScaleTargetY() * 100.0F);
			} else {
				entry = entry + (int) (sprite.scaleX * 100.0F) + "|";
				entry = entry + (int) (sprite.scaleY * 100.0F);
			}
			lines.add(entry);
		}
		canvas.layers = new String[lines.size()];
		for (int i = 0; i < lines.size(); i++)
			canvas.layers[i] = ((String) lines.get(i));
	}

	/**
	 * reset runs first, so slots absent from the stream do not keep old content.
	 */
	public void readAll(BinaryFileReader in) {
		reset();
		readSpriteData(in);
		readGameConfig(in);
		readExtraStrings(in);
	}

	/**
	 * A missing file leaves the current state untouched.
	 */
	public void loadFromFile(String path) {
		if (!new File(path).exists()) {
			return;
		}
		BinaryFileReader reader = new BinaryFileReader(path, true, true);
		readSprites(reader);
		reader.release();
	}

	/**
	 * Pictures are parsed first so their offsets and scales exist before applyRotationJson turns
	 * pivots into screen units. Characters and text boxes are built before the mirror and rotation
	 * passes so those passes can reach them.
	 */
	public void restoreSnapshot(SaveData data) {
		reset();
		parseSpriteData(data.canvas.layers);
		applyOafJson(data.oaf2);
		this.effectLayer.loadFromJson(data);
		readLifelineJson(data.canvas.lifeLine);
		applyLayerJson(data.canvas.chatInfo, false);
		applyLayerJson(data.canvas.chatNewInfo, true);
		applyVisibilityJson(data.canvas.layerMirrorInfo);
		applyRotationJson(data.canvas.layerRotateInfo);
		this.overlay.setState(data.canvas.weatherType);
		readEvents(data.music);
	}

	private void applyRotationJson(JSONArray jsonArray) {
		for (int i = 0; i < this.sprites.length; i++) {
			String key = "" + i;

			JSONObject _json = null;
			try {
				// optString returns "" for a missing index, and parsing "" throws. That exception
				// is caught, so the slot is treated as not rotated.
				_json = new JSONObject(jsonArray.optString(i));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// optInt coerces the "1" or "0" strings written by spritesToJson, and a missing key
			// gives 0.
			if ((_json == null) || (_json.optInt("haveRotate") == 0)) {
				if (this.sprites[i] != null) {
					this.sprites[i].resetAlignment();
				}
				if ((this.effectLayer != null) && (this.effectLayer.getSprite(i) != null)) {
					this.effectLayer.getSprite(i).resetAlignment();
				}
				if ((this.oafSprites.containsKey(key))
						&& (((CharacterGraphic) this.oafSprites.get(key)).animation != null)) {
					((CharacterGraphic) this.oafSprites.get(key)).animation.resetAlignment();
				}
				if ((this.textBoxMap.containsKey(key))
						&& (((MessageWindow) this.textBoxMap.get(key)).getSprite() != null))
					((MessageWindow) this.textBoxMap.get(key)).getSprite().resetAlignment();
			} else {
				int totalFrames = _json.optInt("totalFrams");
				int currentFrames = _json.optInt("currentFrams");
				int alignx = _json.optInt("RotateX");
				int aligny = _json.optInt("RotateY");
				int type = _json.optInt("type");
				int _angle = _json.optInt("totalAngle");
				int angle = _json.optInt("currentAngle");

				if (this.sprites[i] != null) {
					this.sprites[i].startPulse(_angle, _angle, 1, type,
							(int) ((this.sprites[i].offsetX + alignx) * this.sprites[i].scaleX),
							(int) ((this.sprites[i].offsetY + aligny) * this.sprites[i].scaleY),
							false);
				}
				if ((this.effectLayer != null) && (this.effectLayer.getSprite(i) != null)) {
					this.effectLayer.getSprite(i).startPulse(_angle, _angle, 1, type, alignx,
							aligny, false);
				}
				if ((this.oafSprites.containsKey(key))
						&& (((CharacterGraphic) this.oafSprites.get(key)).animation != null)) {
					SpriteLayer temp = ((CharacterGraphic) this.oafSprites.get(key)).animation;
					temp.startPulse(_angle, _angle, 1, type,
							(int) ((temp.offsetX + alignx) * temp.scaleX),
							(int) ((temp.offsetY + aligny) * temp.scaleY), false);
				}
				if ((this.textBoxMap.containsKey(key))
						&& (((MessageWindow) this.textBoxMap.get(key)).getSprite() != null))
					((MessageWindow) this.textBoxMap.get(key)).startEffect(_angle, _angle, 1,
							type, alignx, aligny, false);
			}
		}
	}

	private void applyVisibilityJson(JSONObject jsonObject) {
		for (int i = 0; i < this.sprites.length; i++) {
			String key = "" + i;

			boolean bool = false;
			if ((jsonObject != null) && (jsonObject.optBoolean(key, false))) {
				bool = true;
			}
			this.sprites[i].setOrientation(bool ? 2 : 0);
			if (this.effectLayer != null) {
				this.effectLayer.setFrame(bool ? 2 : 0, i);
			}
			if ((this.oafSprites != null) && (this.oafSprites.containsKey(key))
					&& (((CharacterGraphic) this.oafSprites.get(key)).animation != null)) {
				((CharacterGraphic) this.oafSprites.get(key)).animation.setOrientation(bool ? 2 : 0);
			}
			if ((this.textBoxMap != null) && (this.textBoxMap.containsKey(key))
					&& (((MessageWindow) this.textBoxMap.get(key)).getSprite() != null))
				((MessageWindow) this.textBoxMap.get(key)).setMirrored(bool);
		}
	}

	/**
	 * With no params saved, showMessage gets null. Slot 0 is always refreshed either way.
	 */
	public void readExtraStrings(BinaryFileReader in) {
		boolean hasParams = in.readInt() != 0;
		if (hasParams) {
			int count = in.readInt();
			String[] page = new String[count];
			for (int i = 0; i < page.length; i++) {
				page[i] = in.readString();
			}
			this.dialogSprites[0].showMessage(page, true);
		} else {
			this.dialogSprites[0].showMessage(null, true);
		}
	}

	/**
	 * All audio stops and both names are cleared before the saved tracks play on channels 0 and 1.
	 * The names are recorded only after both play calls return.
	 */
	public void readGameConfig(BinaryFileReader in) {
		AudioManager.stopAll();
		GameGlobals.resourceTable.musicName = "";
		GameGlobals.resourceTable.effectName = "";

		String soundName0 = in.readString();
		GameGlobals.resourceTable.volume0 = in.readInt();
		String soundName1 = in.readString();
		GameGlobals.resourceTable.volume1 = in.readInt();
		AudioManager.play(0, soundName0, GameGlobals.resourceTable.volume0);
		AudioManager.play(1, soundName1, GameGlobals.resourceTable.volume1);
		GameGlobals.resourceTable.musicName = soundName0;
		GameGlobals.resourceTable.effectName = soundName1;
	}

	/**
	 * Stops everything and clears both names, then AudioManager rebuilds playback from the saved
	 * state.
	 */
	public void readEvents(EventData musicState) {
		AudioManager.stopAll();
		GameGlobals.resourceTable.musicName = "";
		GameGlobals.resourceTable.effectName = "";
		AudioManager.restoreState(musicState);
	}

	/**
	 * An empty path loads a 1×1 blank bitmap. tag2 is rebuilt with the path as read, so a later
	 * save writes the same path. Alpha 127 becomes 127/255, about 0.498.
	 */
	public void readSpriteData(BinaryFileReader in) {
		for (int i = 0; i < this.sprites.length; i++) {
			BitmapSprite sprite = this.sprites[i];
			String assetName = in.readString();
			if (!TextUtils.equals(assetName, "")) {
				sprite.replaceBitmap(engine.font.BitmapUtils.loadBitmap(assetName));
			} else
				sprite.replaceBitmap(BitmapUtils.createBlankBitmap(1, 1));
			sprite.tag2 = new Hashtable();
			((Hashtable) sprite.tag2).put("path", assetName);
			sprite.offsetX = in.readInt();
			sprite.offsetY = in.readInt();
			sprite.alpha = (in.readInt() * 1.0F / 255.0F);
			sprite.visible = (in.readInt() != 0);
			sprite.scaleX = (in.readInt() * 1.0F / 100.0F);
			sprite.scaleY = (in.readInt() * 1.0F / 100.0F);
		}
	}

	/**
	 * Needs at least 50 entries, each with seven '|' fields. The -1 limit keeps empty fields, so
	 * "|0|0|0|0|100|100" still yields an empty path at parts[0]. Numbers go through Float first,
	 * so values like "10.0" are accepted.
	 */
	public void parseSpriteData(String[] entries) {
		for (int i = 0; i < this.sprites.length; i++) {
			BitmapSprite sprite = this.sprites[i];
			String[] parts = entries[i].split("\\|", -1);

			String assetName = parts[0];
			if (!TextUtils.equals(assetName, "")) {
				sprite.replaceBitmap(engine.font.BitmapUtils.loadBitmap(assetName));
			} else
				sprite.replaceBitmap(BitmapUtils.createBlankBitmap(1, 1));
			sprite.tag2 = new Hashtable();
			((Hashtable) sprite.tag2).put("path", assetName);

			// Fractional positions are truncated by intValue.
			sprite.offsetX = (Float.valueOf(parts[1]).intValue());
			sprite.offsetY = (Float.valueOf(parts[2]).intValue());
			sprite.alpha = (Float.valueOf(parts[3]) * 1.0F / 255.0F);
			sprite.visible = (Integer.valueOf(parts[4]).intValue() != 0);
			sprite.scaleX = (Float.valueOf(parts[5]) * 1.0F / 100.0F);
			sprite.scaleY = (Float.valueOf(parts[6]) * 1.0F / 100.0F);
		}
	}

	/**
	 * The JSON keys do not match the lifeline field names; for example, paddingTop stores indent.
	 * readLifelineJson uses the same mapping, so both must change together.
	 */
	private void writeLifelineJson(JSONObject jsonObject) {
		if (this.lifeline != null)
			try {
				jsonObject.put("NewLifeline", this.lifeline.faceMode);
				jsonObject.put("frame", this.lifeline.speed);
				jsonObject.put("x", this.lifeline.offsetX);
				jsonObject.put("y", this.lifeline.offsetY);
				jsonObject.put("width", this.lifeline.windowWidth);
				jsonObject.put("height", this.lifeline.windowHeight);
				jsonObject.put("talkWinPath", this.lifeline.name);
				jsonObject.put("paddingTop", this.lifeline.indent);
				jsonObject.put("paddingBottom", this.lifeline.marginTop);
				jsonObject.put("paddingLeft", this.lifeline.lineHeight);
				jsonObject.put("paddingRight", this.lifeline.bodyX);
				this.lifeline.applyLayout();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	}

	private void readLifelineJson(JSONObject jsonObject) {
		// Without the NewLifeline key no lifeline is built, and after reset the field stays null.
		if ((jsonObject == null) || (!jsonObject.has("NewLifeline"))) {
			return;
		}
		boolean faceMode = jsonObject.optBoolean("NewLifeline");
		this.lifeline = new MessageWindow2(faceMode);
		// Every dialog window is switched to message mode 2, and its event flag follows the saved
		// face mode.
		for (MessageWindow3 win : this.dialogSprites) {
			win.messageMode = 2;
			win.eventActive = faceMode;
		}
		this.lifeline.speed = (jsonObject.optInt("frame"));
		this.lifeline.offsetX = (jsonObject.optInt("x"));
		this.lifeline.offsetY = (jsonObject.optInt("y"));
		this.lifeline.windowWidth = (jsonObject.optInt("width"));
		this.lifeline.windowHeight = (jsonObject.optInt("height"));
		this.lifeline.name = jsonObject.optString("talkWinPath");
		this.lifeline.indent = (jsonObject.optInt("paddingTop"));
		this.lifeline.marginTop = (jsonObject.optInt("paddingBottom"));
		this.lifeline.lineHeight = (jsonObject.optInt("paddingLeft"));
		this.lifeline.bodyX = (jsonObject.optInt("paddingRight"));
		this.lifeline.applyLayout();
	}

	public void saveLayer(String path, boolean isBack) {
		List out = new ArrayList();
		writeLayer(out, isBack);
		// The encrypted file is written only when writeLayer appended bytes.
		if (out.size() > 0)
			BinaryFileReader.writeEncryptedFile(path, out);
	}

	public void writeLayer(List<Byte> out, boolean isBack) {
		JSONObject _json = buildLayerJson(isBack);
		String json = _json.toString();
		// A JSONObject's toString is at least "{}", so in practice the string is always written.
		if ((json == null) || (json.length() <= 0)) {
			return;
		}
		BinaryFileReader.writeString(json, out);
	}

	public void readLayer(BinaryFileReader in, boolean isBack) {
		String raw = in.readString();
		try {
			JSONObject json = new JSONObject(raw);
			applyLayerJson(json, isBack);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds one entry per key in either the text box log (isBack) or the chat data, holding the
	 * window's layout from putEntryJson and its action list under "data". Keys whose window is
	 * absent or ready and that have no action array are skipped.
	 */
	private JSONObject buildLayerJson(boolean isBack) {
		JSONObject json = new JSONObject();
		JSONObject state =
				isBack ? GameGlobals.gameContext.messageLog : GameGlobals.gameContext.chatData;
		if (state != null) {
			String key = "";
			// When the current event has code 221, its first argument picks a key. For the chat
			// side that key is one less; for example, "3" becomes "2".
			if ((GameGlobals.sceneHost.cursor >= 0)
					&& (GameGlobals.sceneHost.events[GameGlobals.sceneHost.cursor].code == 221)) {
				key = GameGlobals.sceneHost.events[GameGlobals.sceneHost.cursor].args[0];
				if (!isBack) {
					key = "" + (Integer.parseInt(key) - 1);
				}
			}
			for (Iterator it = state.keys(); it.hasNext();) {
				String tempKey = (String) it.next();
				JSONArray arr = state.optJSONArray(tempKey);
				JSONObject entry = new JSONObject();
				JSONArray action = new JSONArray();
				try {
					if ((!putEntryJson(tempKey, entry, isBack)) && (arr == null)) {
						continue;
					}
					if (arr != null) {
						int len = arr.length();
						// For the key picked above, the last stored action is left out; for
						// example, 5 actions save 4.
						if (key.equals(tempKey)) {
							len--;
						}
						for (int i = 0; i < len; i++) {
							action.put(arr.optJSONObject(i));
						}
					}
					entry.put("data", action);
					json.put(tempKey, entry);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return json;
	}

	// 返回 true 表示该层存在且当前不可见
	private boolean putEntryJson(String key, JSONObject data, boolean isBack) {
		// Fills data with the window's layout under fixed keys that applyLayerJson reads back. A
		// missing window gets zeros, zoom 100 and opacity 255. An exception stops filling but
		// still returns the result computed so far.
		boolean result = true;
		try {
			if (isBack) {
				MessageWindow mark = null;
				if (this.textBoxMap.containsKey(key)) {
					mark = (MessageWindow) this.textBoxMap.get(key);
				}
				if ((mark == null) || (mark.isReady())) {
					result = false;
				}
				if (mark != null) {
					data.put("visible", mark.isReady());
					// The getter names differ from the JSON keys, such as x from getWidth2.
					// applyLayerJson reads these keys back into the same layout slots.
					data.put("x", mark.getWidth2());
					data.put("y", mark.getHeight2());
					data.put("width", mark.getLineCount());
					data.put("height", mark.getMaxLineWidth());
					data.put("spaceLeft", mark.getSpaceLeft());
					data.put("spaceRight", mark.getSpaceRight());
					data.put("spaceTop", mark.getSpaceTop());
					data.put("spaceBottom", mark.getSpaceBottom());
					data.put("zoomX", mark.getScaleX());
					data.put("zoomY", mark.getScaleY());
					data.put("opacity", mark.getAlpha());
				} else {
					data.put("visible", false);
					data.put("x", 0);
					data.put("y", 0);
					data.put("width", 0);
					data.put("height", 0);
					data.put("spaceLeft", 0);
					data.put("spaceRight", 0);
					data.put("spaceTop", 0);
					data.put("spaceBottom", 0);
					data.put("zoomX", 100);
					data.put("zoomY", 100);
					data.put("opacity", 255);
				}
			} else {
				ChatBubbleLayer mark = null;
				if (this.windowMap.containsKey(key)) {
					mark = (ChatBubbleLayer) this.windowMap.get(key);
				}
				if ((mark == null) || (mark.isReady())) {
					result = false;
				}
				if (mark != null) {
					data.put("visible", mark.isReady());
					data.put("x", mark.getWidth2());
					data.put("y", mark.getHeight2());
					data.put("width", mark.getLineCount());
					data.put("height", mark.getMaxLineWidth());
					data.put("level", mark.getLayer());
				} else {
					data.put("visible", false);
					data.put("x", 0);
					data.put("y", 0);
					data.put("width", 0);
					data.put("height", 0);
					data.put("level", 0);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public void loadLayer(String path, boolean isBack) {
		BinaryFileReader reader = new BinaryFileReader(path, true, true);
		readLayer(reader, isBack);
		reader.release();
	}

	/**
	 * Replaces the global action store for the chosen side and clears its window map before
	 * rebuilding. A null argument leaves both untouched. Each key is handled on its own, and a bad
	 * entry is logged and skipped.
	 */
	private void applyLayerJson(JSONObject json, boolean isBack) {
		if (json == null) {
			return;
		}
		if (isBack) {
			GameGlobals.gameContext.messageLog = new JSONObject();
			clearTextBoxes();
		} else {
			GameGlobals.gameContext.chatData = new JSONObject();
			clearWindows();
		}
		for (Iterator it = json.keys(); it.hasNext();) {
			String key = (String) it.next();
			try {
				JSONObject entry = json.optJSONObject(key);
				JSONArray actions = new JSONArray();
				for (int i = 0; i < entry.optJSONArray("data").length(); i++) {
					actions.put(entry.optJSONArray("data").optJSONObject(i));
				}
				if (isBack) {
					GameGlobals.gameContext.messageLog.put(key, actions);

					JSONObject arg = new JSONObject();
					arg.put("pos_x", entry.optInt("x", 0));
					arg.put("pos_y", entry.optInt("y", 0));
					arg.put("width", entry.optInt("width", 0));
					arg.put("height", entry.optInt("height", 0));
					arg.put("space_left", entry.optInt("spaceLeft", 0));
					arg.put("space_right", entry.optInt("spaceRight", 0));
					arg.put("space_top", entry.optInt("spaceTop", 0));
					arg.put("space_bottom", entry.optInt("spaceBottom", 0));
					// pos_z carries the map key, so the window is built with the same key it is
					// stored under.
					arg.put("pos_z", key);
					MessageWindow win;
					if (this.textBoxMap.containsKey(key)) {
						win = (MessageWindow) this.textBoxMap.get(key);
						win.applyConfig(arg, true);
					} else {
						win = new MessageWindow(arg);
						this.textBoxMap.put(key, win);
					}
					// Stored values go back to their scales with a one-frame transition: opacity
					// 255 becomes 1.0 and zoom 100 becomes 1.0.
					win.setOpacity(entry.optInt("opacity") * 1.0F / 255.0F, 1);
					win.setScale(entry.optInt("zoomX") * 1.0F / 100.0F,
							entry.optInt("zoomY") * 1.0F / 100.0F, 1);
					win.setVisible(entry.optBoolean("visible", false));
				} else {
					GameGlobals.gameContext.chatData.put(key, actions);

					ChatBubbleLayer win;
					if (this.windowMap.containsKey(key)) {
						win = (ChatBubbleLayer) this.windowMap.get(key);
					} else {
						// New chat layers are created with 1200 as the second argument, then laid
						// out from the saved entry.
						win = new ChatBubbleLayer(key, 1200);
						this.windowMap.put(key, win);
					}
					win.setLayout(entry.optInt("x", 0), entry.optInt("y", 0),
							entry.optInt("width", 0), entry.optInt("height", 0));
					win.setLayer(entry.optInt("level", 0));
					win.setActive(entry.optBoolean("visible", false));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The active bubble is updated first, and the loop skips it, so no bubble is updated twice in
	 * one frame.
	 */
	private void updateWindows() {
		if (((this.mainWindow != null) && (this.mainWindow.active))
				|| ((this.subMenu != null) && (this.subMenu.active)))
			return;
		if (this.windowMap != null) {
			if ((this.activeKey != null) && (this.activeKey.length() > 0)
					&& (this.windowMap.containsKey(this.activeKey))) {
				ChatBubbleLayer win = (ChatBubbleLayer) this.windowMap.get(this.activeKey);
				if (win.isReady()) {
					win.update();
				}
			}
			for (String key : this.windowMap.keySet()) {
				ChatBubbleLayer win = (ChatBubbleLayer) this.windowMap.get(key);
				if (win.isReady() && !key.equals(this.activeKey))
					win.update();
			}
		}
	}

	/**
	 * Each layer is reset before the map is cleared. Clearing alone would drop the layers without
	 * resetting them.
	 */
	private void clearWindows() {
		if (this.windowMap != null) {
			for (String key : this.windowMap.keySet()) {
				((ChatBubbleLayer) this.windowMap.get(key)).reset();
			}
			this.windowMap.clear();
		}
	}

	private void updateTextBoxes() {
		if (((this.mainWindow != null) && (this.mainWindow.active))
				|| ((this.subMenu != null) && (this.subMenu.active)))
			return;
		if (this.textBoxMap != null) {
			// Walks keys "22" down to "0", so higher keys update first. Text boxes under any other
			// key are never ticked here.
			for (int i = 22; i >= 0; i--) {
				String key = "" + i;
				if (this.textBoxMap.containsKey(key)) {
					MessageWindow win = (MessageWindow) this.textBoxMap.get(key);
					if (win.isReady())
						win.update();
				}
			}
		}
	}

	private void clearTextBoxes() {
		if (this.textBoxMap != null) {
			for (String key : this.textBoxMap.keySet()) {
				((MessageWindow) this.textBoxMap.get(key)).reset();
			}
			this.textBoxMap.clear();
		}
	}

	/**
	 * Every character graphic is disposed before the map is emptied.
	 */
	private void clearOafSprites() {
		if (this.oafSprites != null) {
			for (String key : this.oafSprites.keySet()) {
				((CharacterGraphic) this.oafSprites.get(key)).dispose();
			}
			this.oafSprites.clear();
		}
	}

	public void writeOafList(List<Byte> out) {
		JSONObject _json = buildOafJson();
		String json = _json.toString();
		if ((json == null) || (json.length() <= 0)) {
			return;
		}
		BinaryFileReader.writeString(json, out);
	}

	public void readOafList(BinaryFileReader in) {
		String raw = in.readString();
		try {
			JSONObject json = new JSONObject(raw);
			applyOafJson(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveOaf(String path) {
		List out = new ArrayList();
		writeOafList(out);
		BinaryFileReader.writeEncryptedFile(path, out);
	}

	/**
	 * Stores one object per character under OafDataList. Position and zoom are the move or scale
	 * targets when tweening. Opacity is the raw 0 to 1 float, not ×255. The active action states
	 * go under actionType for createOafSprite to replay.
	 */
	public JSONObject buildOafJson() {
		JSONObject oafJSONObject = new JSONObject();
		JSONArray oafDataList = new JSONArray();
		if (this.oafSprites != null) {
			for (String key : this.oafSprites.keySet()) {
				JSONObject _json = new JSONObject();
				CharacterGraphic oaf = (CharacterGraphic) this.oafSprites.get(key);
				try {
					_json.put("id", key);
					if (oaf.animation.isMoving()) {
						_json.put("x", oaf.animation.getMoveTargetX());
						_json.put("y", oaf.animation.getMoveTargetY());
					} else {
						_json.put("x", oaf.animation.offsetX);
						_json.put("y", oaf.animation.offsetY);
					}
					if (oaf.animation.isScaling()) {
						_json.put("zoom_x", oaf.animation.getScaleTargetX());
						_json.put("zoom_y", oaf.animation.getScaleTargetY());
					} else {
						_json.put("zoom_x", oaf.animation.scaleX);
						_json.put("zoom_y", oaf.animation.scaleY);
					}
					_json.put("rotation", oaf.animation.pulseKind);
					if (oaf.animation.isFading()) {
						_json.put("opacity", oaf.animation.getFadeTarget());
					} else {
						_json.put("opacity", oaf.animation.alpha);
					}
					_json.put("oaf2Path", oaf.name);
					_json.put("errorPic", oaf.fileName);
					if (oaf.animation.getOrientation() == 2) {
						_json.put("mirror", true);
					} else {
						_json.put("mirror", false);
					}
					_json.put("actionType", oaf.animation.getActiveActionsJson());
					_json.put("actionTalkName", oaf.label);
					oafDataList.put(_json);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		try {
			oafJSONObject.put("OafDataList", oafDataList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return oafJSONObject;
	}

	public void loadOaf(String path) {
		BinaryFileReader reader = new BinaryFileReader(path, true, true);
		readOafList(reader);
		reader.release();
	}

	/**
	 * Each saved character is rebuilt only if its lowercased path is in the texture cache; unknown
	 * paths are skipped. The result is stored in GameGlobals.sceneScheduler.oafSprites under its
	 * id string. A null argument or a missing list loads nothing.
	 */
	public void applyOafJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		JSONArray oafDataList = jsonObject.optJSONArray("OafDataList");
		int count = oafDataList == null ? 0 : oafDataList.length();
		for (int i = 0; i < count; i++) {
			try {
				JSONObject _json = new JSONObject(oafDataList.optString(i));
				String oafPath = _json.optString("oaf2Path");
				MapInfo info = GameGlobals.textureCache.get(oafPath.toLowerCase());
				if (info != null) {
					int priority = _json.optInt("id");

					JSONArray actionType = _json.optJSONArray("actionType");
					CharacterGraphic oaf =
							new CharacterGraphic(createOafSprite(info, actionType, priority), oafPath,
									_json.optString("errorPic"), _json.optString("actionTalkName"),
									priority);
					// Saved values are handed to CharacterGraphic's setters as shown. Each JSON
					// key must stay paired with its setter here and its getter in buildOafJson.
					oaf.setPriority(_json.optInt("x"));
					oaf.setLayer(_json.optInt("y"));
					oaf.setX((float)_json.optDouble("zoom_x"));
					oaf.setY((float)_json.optDouble("zoom_y"));
					oaf.setScale((float)_json.optDouble("opacity"));
					oaf.setSelected(_json.optBoolean("mirror"));
					GameGlobals.sceneScheduler.oafSprites.put("" + priority, oaf);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Loads the base image, scales it by levelCap/100 and itemCap/100, and rotates it by skillCap,
	 * then builds a SpriteLayer at the given depth with info.events as actions. For each saved
	 * action it preloads textures not yet present and restores the action state. An exception is
	 * logged and the partly built sprite is kept.
	 */
	public SpriteLayer createOafSprite(MapInfo info, JSONArray actionType, int priority) {
		SpriteLayer resultSprite = null;
		SpriteLayer sprite = null;
		try {
			Bitmap bitmap = null;
			if ((info.title != null) && (info.title.length() > 0)) {
				bitmap = engine.font.BitmapUtils.loadBitmap("Graphics/Oafs/" + info.title);
				bitmap = BitmapUtils.scaleAndFlip(bitmap, info.levelCap * 1.0F / 100.0F,
						info.itemCap * 1.0F / 100.0F, info.chestCount, true);
				bitmap = BitmapUtils.rotateBitmap(bitmap, info.skillCap);
			}
			sprite = new SpriteLayer(info.mapWidth, info.mapHeight, this.screenRect, false);
			sprite.setDepth(priority);
			if (bitmap != null) {
				sprite.loadTexture(bitmap, info.bgmId, info.encounterRate, info.shopCount);
			}
			sprite.addActions(info.events);
			int count = actionType == null ? 0 : actionType.length();
			for (int i = 0; i < count; i++) {
				JSONObject _json = new JSONObject(actionType.optString(i));
				if (_json != null) {
					int actionIndex = _json.optInt("actIndex");
					int stateIndex = _json.optInt("actType");
					List<String> paths = sprite.getActionLabels(actionIndex);
					if (paths != null) {
						for (int j = 0; j < paths.size(); j++) {
							String path = paths.get(j);
							if (!sprite.hasTexture(path)) {
								bitmap =
										engine.font.BitmapUtils.loadBitmap("Graphics/Oafs/" + paths.get(j));
								sprite.putTexture(paths.get(j), bitmap);
							}
						}
					}
					sprite.setActionState(actionIndex, stateIndex);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// When available memory is below 10485760 (10 × 1024 × 1024), updateTexCoords is called on
		// the sprite and null is returned instead of it.
		if ((((OrgPlayerActivity) GameConfig.context).getCurAvailableMemory() < 10485760L)
				&& (sprite != null)) {
			sprite.updateTexCoords();
		} else
			resultSprite = sprite;
		return resultSprite;
	}

	public void saveSceneInfo(String path) {
		List out = new ArrayList();
		writeSceneInfo(out);
		BinaryFileReader.writeEncryptedFile(path, out);
	}

	public void loadSceneInfo(String path) {
		BinaryFileReader reader = new BinaryFileReader(path, true, true);
		readSceneInfo(reader);
		reader.release();
	}

	/**
	 * A boolean flag is followed, only when a video is unfinished and reports a state, by its name
	 * and eight state ints. Otherwise just false is written.
	 */
	public void writeSceneInfo(List<Byte> out) {
		if (!VideoPlayer.getInstance().isFinished()) {
			int[] videoState = VideoPlayer.getInstance().getState();
			if (videoState != null) {
				BinaryFileReader.writeBoolean(true, out);
				BinaryFileReader.writeString(VideoPlayer.getInstance().getName(), out);
				BinaryFileReader.writeInt(videoState[0], out);
				BinaryFileReader.writeInt(videoState[1], out);
				BinaryFileReader.writeInt(videoState[2], out);
				BinaryFileReader.writeInt(videoState[3], out);
				BinaryFileReader.writeInt(videoState[4], out);
				BinaryFileReader.writeInt(videoState[5], out);
				BinaryFileReader.writeInt(videoState[6], out);
				BinaryFileReader.writeInt(videoState[7], out);
			} else {
				BinaryFileReader.writeBoolean(false, out);
			}
		} else {
			BinaryFileReader.writeBoolean(false, out);
		}
	}

	/**
	 * After the flag, a name, seven ints and two booleans are read. The player is configured and
	 * given a data source only when both cx and cy are positive.
	 */
	public void readSceneInfo(BinaryFileReader in) {
		boolean exist = in.readBoolean();
		if (exist) {
			String name = in.readString();
			int volume0 = in.readInt();
			int volume1 = in.readInt();
			int cx = in.readInt();
			int cy = in.readInt();
			int index = in.readInt();
			int mode = in.readInt();
			boolean loop = in.readBoolean();
			boolean block = in.readBoolean();
			if ((cx > 0) && (cy > 0)) {
				VideoPlayer.getInstance().configure(name, volume0, volume1, cx, cy, index, mode, loop, block);

				VideoPlayer.getInstance().setDataSource(GameGlobals.assetLoader.createAudioDescriptor(name));
			}
		}
	}

	/**
	 * Used while a full screen covers the game: a pending tip popup is dropped. The pictures,
	 * windows, menus and panels stay as they are, so a save still captures them and a choice on
	 * screen is still there afterwards.
	 */
	public void clear() {
		if (this.extraPanel != null) {
			this.extraPanel.release();
			this.extraPanel = null;
		}
	}

	/**
	 * Deactivates both menus without clearing their items, unlike reset, which clears and replaces
	 * them.
	 */
	private void releaseOverlays() {
		this.subMenu.deactivate();
		this.mainWindow.deactivate();
	}
}
