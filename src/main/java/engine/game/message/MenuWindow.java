/*
 * Builds vertical lists of choice buttons as Sprites, places them on screen and removes them, with
 * an optional background frame and a countdown gauge that closes the menu when time runs out. The
 * three show methods follow one pattern: reset the selection and labels, compute the stack height,
 * place each button at a pitch of button height plus gap, record a target id, then mark the group
 * active and preselect the first button while GameConfig.running is set. onBeforeUpdate polls the
 * gauge on each update, while deactivate, clearItems and advanceItems release the sprites,
 * bitmaps, frame and timer. The enabled flag, set when a y position is given, makes deactivate and
 * clearItems keep the buttons and images.
 */
package engine.game.message;

import android.graphics.Bitmap;

import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.Frame;
import engine.oplayer.GameTimeStats;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.ProgressSprite;
import app.view.Rgba;
import app.view.ScrollPanel;
import app.view.Sprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MenuWindow extends ButtonGroup {
	/**
	 * One id is appended per button, in step with items.
	 */
	public List<Integer> targetIds;
	public int menuHeight;
	public int menuY;
	public BitmapSprite frame;
	public String frameName;
	/**
	 * A quarter of the normal button image height; it stays 0 if that image failed to load.
	 */
	private int buttonGap;
	private Bitmap normalImage;
	private Bitmap pressedImage;
	private int textColor;
	private Rgba font;
	/**
	 * Volatile so that the update thread sees the decrements made on the Timer thread.
	 */
	private volatile int ticksLeft;
	private int totalTicks;
	private ProgressSprite gauge;
	private Timer timer;

	/**
	 * Loads the normal and pressed button images from the stage frame chosen by
	 * dialog.conditionA.red, falling back to a blank 200x100 bitmap when the frame names no image.
	 */
	public MenuWindow() {
		targetIds = new ArrayList<Integer>();
		textColor = GameGlobals.gameContext.stageConfig.size;
		font = GameGlobals.gameContext.stageConfig.secondaryImage;
		Frame defFrame = GameGlobals.gameContext.stageConfig.frames[GameGlobals.gameContext.stageConfig.dialog.conditionA.red];
		if (defFrame.image.text != null && defFrame.image.text.length() > 0)
			normalImage = BitmapUtils.loadBitmap("Graphics/Button/" + defFrame.image.text);
		else
			normalImage = app.view.BitmapUtils.createBlankBitmap(200, 100);
		if (defFrame.mask.text != null && defFrame.mask.text.length() > 0)
			pressedImage = BitmapUtils.loadBitmap("Graphics/Button/" + defFrame.mask.text);
		else
			pressedImage = app.view.BitmapUtils.createBlankBitmap(200, 100);
		// For example, a 100-pixel-tall image gives a gap of 25.
		if (normalImage != null)
			buttonGap = normalImage.getHeight() / 4;
		gauge = null;
		timer = null;
	}

	/**
	 * Lays out one button per caption, with a negative x or y meaning centered; slots are numbered
	 * 0, 1, 2 and so on in caption order.
	 */
	@Override
	public void onInputEvent(String[] captions, int x, int y, ScrollPanel scrollPanel) {
		selectedIndex = -1;
		labels.clear();
		if (captions == null || captions.length <= 0)
			return;
		// The total height is n button heights plus n-1 gaps, e.g. 3 captions of 100-pixel buttons
		// with a gap of 25 give 350.
		menuHeight = (normalImage.getHeight() * captions.length) + ((captions.length - 1) * buttonGap);
		int windowHeight = GameConfig.gameHeight;
		// While the first dialog sprite is showing, its frame height is removed from the height
		// the menu centers in.
		if (GameGlobals.sceneScheduler.dialogSprites[0].isShowing())
			windowHeight -= GameGlobals.sceneScheduler.dialogSprites[0].getFrameHeight();
		// For example, a height of 720 and a menu height of 350 give baseY = 185.
		int baseY = (windowHeight - menuHeight) / 2;
		menuY = baseY;
		int actualIndex = 0;
		for (int i = 0; i < captions.length; i++) {
			String label = formatLabel(captions[i]);
			Sprite buttonMask = new Sprite(normalImage, pressedImage, label, scrollPanel, false, false, textColor, font);
			buttonMask.slot = actualIndex;
			// A negative x centers the button horizontally, then shifts it 20 pixels left.
			if (x >= 0)
				buttonMask.setX(x);
			else
				buttonMask.setX((GameConfig.gameWidth - normalImage.getWidth()) / 2 - 20);
			// A non-negative y stacks buttons from y and sets enabled, so deactivate and
			// clearItems will keep them; a negative y stacks them from baseY.
			if (y >= 0) {
				enabled = true;
				buttonMask.setY(y + (normalImage.getHeight() + buttonGap) * actualIndex);
			} else {
				enabled = false;
				buttonMask.setY(baseY + (normalImage.getHeight() + buttonGap) * actualIndex);
			}
			// Depth rises by 10 per button.
			buttonMask.setDepth(5500 + actualIndex * 10);
			buttonMask.setActive(true);
			// Only centered menus get the extra setRgb call, with the centered position and i +
			// 10, the same value fadeTo receives.
			if (y < 0)
				buttonMask.setRgb((GameConfig.gameWidth - normalImage.getWidth()) / 2, baseY + (normalImage.getHeight() + buttonGap) * actualIndex, i + 10);
			buttonMask.setAngle(0);
			buttonMask.fadeTo(1.0f, i + 10);
			items.add(buttonMask);
			labels.add(label);
			targetIds.add(GameGlobals.gameContext.stageConfig.dialog.conditionA.red);
			actualIndex++;
		}

		active = true;
		// Outside GameConfig.running, selectedIndex stays -1.
		if (GameConfig.running && items.size() > 0) {
			selectedIndex = 0;
			items.get(selectedIndex).needsUpdate = true;
		}
	}

	/**
	 * Uses the same layout as onInputEvent, but slots come from entryIds, and the position comes
	 * from postX/postY unless relativeX/relativeY are non-negative. entryIds needs at least as
	 * many entries as captions, or get throws.
	 */
	public void showButtonList(List<String> captions, List<Integer> entryIds, int postX, int postY, int relativeX, int relativeY, ScrollPanel scrollPanel) {
		selectedIndex = -1;
		labels.clear();
		if (captions == null || captions.size() <= 0)
			return;
		menuHeight = (normalImage.getHeight() * captions.size()) + ((captions.size() - 1) * buttonGap);
		int windowHeight = GameConfig.gameHeight;
		if (GameGlobals.sceneScheduler.dialogSprites[0].isShowing())
			windowHeight -= GameGlobals.sceneScheduler.dialogSprites[0].getFrameHeight();
		int baseY = (windowHeight - menuHeight) / 2;
		menuY = baseY;
		int actualIndex = 0;
		int count = captions.size();
		for (int i = 0; i < count; i++) {
			String label = formatLabel(captions.get(i));
			Sprite buttonMask = new Sprite(normalImage, pressedImage, label, scrollPanel, false, false, textColor, font);
			buttonMask.slot = entryIds.get(i);
			// -2001 centers the buttons
			if (relativeX >= 0)
				buttonMask.setX(relativeX);
			else
				buttonMask.setX(postX == -2001 ? (GameConfig.gameWidth - normalImage.getWidth()) / 2 : postX);
			if (relativeY >= 0) {
				enabled = true;
				buttonMask.setY(relativeY + (normalImage.getHeight() + buttonGap) * actualIndex);
			} else {
				enabled = false;
				buttonMask.setY((postY == -2001 ? baseY : postY) + (normalImage.getHeight() + buttonGap) * actualIndex);
			}
			buttonMask.setDepth(5500 + 10 * i);
			buttonMask.setAngle(0);
			buttonMask.fadeTo(1.0f, 10);
			items.add(buttonMask);
			labels.add(label);
			targetIds.add(GameGlobals.gameContext.stageConfig.dialog.conditionA.red);
			actualIndex++;
		}
		active = true;
		if (GameConfig.running && items.size() > 0) {
			selectedIndex = 0;
			items.get(selectedIndex).needsUpdate = true;
		}
	}

	/**
	 * Optionally replaces the background frame, then lays out labels as a centered or fixed stack
	 * with the default images when relPosition is false, or, when it is true, gives each button
	 * its own image pair and position from parameters.
	 */
	public void showFramedButtons(List<String> labels, List<Integer> targets, List<String> parameters, int startX, int startY, boolean useFrame, String frameFile, int frameX, int frameY, boolean relPosition, int relativeX, int relativeY, ScrollPanel scrollPanel) {
		selectedIndex = -1;
		this.labels.clear();
		// The frame is replaced even when labels is empty, because the early return comes after
		// this; the old frame has updateTexCoords called before it is dropped.
		if (useFrame) {
			if (frame != null) {
				frame.updateTexCoords();
				frame = null;
			}
			frame = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + frameFile), scrollPanel);
			frameName = frameFile;
			frame.offsetX = frameX;
			frame.offsetY = frameY;
			frame.tag = 5200;
		}
		if (labels == null || labels.size() <= 0)
			return;
		menuHeight = (normalImage.getHeight() * labels.size()) + ((labels.size() - 1) * buttonGap);
		int count = labels.size();
		if (relPosition == false) {
			int windowHeight = GameConfig.gameHeight;
			if (GameGlobals.sceneScheduler.dialogSprites[0].isShowing())
				windowHeight -= GameGlobals.sceneScheduler.dialogSprites[0].getFrameHeight();
			int baseY = (windowHeight - menuHeight) / 2;
			menuY = baseY;
			int actualIndex = 0;
			for (int i = 0; i < count; i++) {
				String label = formatLabel(labels.get(i));
				Sprite buttonMask = new Sprite(normalImage, pressedImage, label, scrollPanel, false, false, textColor, font);
				buttonMask.slot = targets.get(i);
				if (relativeX >= 0)
					buttonMask.setX(relativeX);
				else
					buttonMask.setX(startX == -2001 ? (GameConfig.gameWidth - normalImage.getWidth()) / 2 : startX);
				if (relativeY >= 0) {
					enabled = true;
					buttonMask.setY(relativeY + (normalImage.getHeight() + buttonGap) * actualIndex);
				} else {
					enabled = false;
					buttonMask.setY((startY == -2001 ? baseY : startY) + (normalImage.getHeight() + buttonGap) * actualIndex);
				}
				// In this branch the depth steps by 20 per button, not 10.
				buttonMask.setDepth(5500 + actualIndex * 20);
				buttonMask.setAngle(0);
				buttonMask.fadeTo(1.0f, 10);
				this.items.add(buttonMask);
				this.labels.add(label);
				targetIds.add(GameGlobals.gameContext.stageConfig.dialog.conditionA.red);
				actualIndex++;
			}
		} else {
			// each parameter entry: frame index, x, y, a flag and, unless the flag is "1", two more values
			for (int i = 0; i < count; i++) {
				int frameIndex;
				Bitmap spriteImage;
				Bitmap maskImage;
				String label = formatLabel(labels.get(i));
				// For example, "2,40,300,1" uses frame 2 at (40,300) with the short constructor,
				// while "2,40,300,0,128,1" also passes 128 and 1 to the longer one;
				// Integer.valueOf throws on a non-numeric field.
				String[] frameLabels = parameters.get(i).split(",");
				frameIndex = Integer.valueOf(frameLabels[0]);
				spriteImage = BitmapUtils.loadBitmap("Graphics/Button/" + GameGlobals.gameContext.stageConfig.frames[frameIndex].image.text);
				maskImage = BitmapUtils.loadBitmap("Graphics/Button/" + GameGlobals.gameContext.stageConfig.frames[frameIndex].mask.text);
				int posX = Integer.valueOf(frameLabels[1]);
				int posY = Integer.valueOf(frameLabels[2]);
				Sprite buttonMask;
				if (frameLabels[3].equals("1"))
					buttonMask = new Sprite(spriteImage, maskImage, label, scrollPanel, false, false, textColor, font);
				else {
					int alpha = Integer.valueOf(frameLabels[4]);
					int imageRel = Integer.valueOf(frameLabels[5]);
					buttonMask = new Sprite(spriteImage, maskImage, label, scrollPanel, false, false, textColor, font, alpha, imageRel, false);
				}
				buttonMask.slot = targets.get(i);
				buttonMask.setX(posX);
				// A non-negative relativeY overrides posY and stacks buttons by the default
				// image's height plus gap.
				if (relativeY >= 0) {
					enabled = true;
					buttonMask.setY(relativeY + (normalImage.getHeight() + buttonGap) * i);
				} else {
					buttonMask.setY(posY);
					enabled = false;
				}
				buttonMask.setDepth(5500 + 10 * i);
				buttonMask.setAngle(0);
				buttonMask.fadeTo(1.0f, 10);
				items.add(buttonMask);
				this.labels.add(label);
				// Records the frame index from parameters rather than the default frame id used by
				// the other branch.
				targetIds.add(frameIndex);
			}
		}
		active = true;
		if (GameConfig.running && items.size() > 0) {
			selectedIndex = 0;
			items.get(selectedIndex).needsUpdate = true;
		}
	}

	/**
	 * Turns each slash into a single backslash before passing the text to
	 * MessageWindow3.formatText with 0 and 101.
	 */
	private String formatLabel(String text) {
		text = text.replaceAll("/", "\\\\");
		return MessageWindow3.formatText(text, 0, 101);
	}

	/**
	 * Creates a ProgressSprite from two images under Graphics/Other/ and starts a countdown of 40
	 * ticks per second of gaugeTime, e.g. a gaugeTime of 3 gives 120 ticks, which run out after
	 * about 3 seconds.
	 */
	public void showGauge(String emptyFill, String fullFill, int width, int gaugeTime, int x, int y) {
		gauge = new ProgressSprite(BitmapUtils.loadBitmap("Graphics/Other/" + emptyFill), BitmapUtils.loadBitmap("Graphics/Other/" + fullFill), width, gaugeTime);
		gauge.setX(x);
		gauge.setY(y);
		gauge.setDepth(5500);
		totalTicks = ticksLeft = (gaugeTime * 1000) / 25;
		// Any earlier timer is cancelled, so that two timers never decrement the same counter.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		// counts down one tick every 25 ms
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				--ticksLeft;
			}
		}, 0, 25);
	}

	/**
	 * Feeds the remaining and total ticks to the gauge on each update; once ticksLeft is zero or
	 * below, it clears the selection, stops the gauge and deactivates, so a timeout leaves
	 * selectedIndex at -1.
	 */
	@Override
	public void onBeforeUpdate() {
		if (gauge != null) {
			gauge.setProgressRange(ticksLeft, totalTicks);
			gauge.updateProgress();
			if (ticksLeft <= 0) {
				selectedIndex = -1;
				stopGauge();
				deactivate();
			}
		}
	}

	/**
	 * Cancels the timer and calls update on the gauge before dropping it; a second call does
	 * nothing, since both references are nulled.
	 */
	public void stopGauge() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (gauge != null) {
			gauge.update();
			gauge = null;
		}
	}

	/**
	 * Marks the group inactive; when enabled is set it only refills GameTimeStats and leaves the
	 * buttons, frame and gauge in place, otherwise it first deactivates and resets each button,
	 * clears items, drops the frame and stops the gauge. Any exception is printed and swallowed.
	 */
	@Override
	public void deactivate() {
		try {
			active = false;
			if (enabled) {
				GameTimeStats.getInstance().refillTime(getClass().getName());
				return;
			}
			for (Sprite buttonMask : items) {
				buttonMask.setActive(false);
				buttonMask.reset();
			}
			items.clear();
			if (frame != null) {
				frame.updateTexCoords();
				frame = null;
			}
			stopGauge();
			GameTimeStats.getInstance().refillTime(getClass().getName());
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Unless enabled is set, this recycles both button bitmaps after the superclass clears; the
	 * show methods read normalImage's height, so they cannot run after that.
	 */
	@Override
	public void clearItems() {
		super.clearItems();
		if (enabled)
			return;
		if (normalImage != null && !normalImage.isRecycled()) {
			normalImage.recycle();
			normalImage = null;
		}
		if (pressedImage != null && !pressedImage.isRecycled()) {
			pressedImage.recycle();
			pressedImage = null;
		}
		if (frame != null) {
			frame.updateTexCoords();
			frame = null;
		}
		stopGauge();
	}

	/**
	 * Fades the frame to zero over the same duration the superclass gets, and drops the gauge and
	 * timer at once.
	 */
	@Override
	public void advanceItems(int duration) {
		super.advanceItems(duration);
		if (frame != null)
			frame.fadeTo(0.0f, duration);
		clearGauge(duration);
	}

	/**
	 * Performs the same steps as stopGauge.
	 */
	private void clearGauge(int duration) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (gauge != null) {
			gauge.update();
			gauge = null;
		}
	}
}
