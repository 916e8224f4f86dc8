/*
 * Builds a scene from one configured section: its units become buttons, text labels, images and
 * gauges that follow game variables every frame. open or the host calls setup, then init, then
 * update once per frame. The first update runs the section's entry events to completion, spawns
 * the items and fades them in. Later updates refresh items from variables, count down pauseFrames,
 * and then handle touch, button clicks and directional navigation. A clicked or confirmed button's
 * click events run in focusTween, which blocks other input until it finishes. release tears
 * everything down and leaves the lists empty but non-null.
 */
package engine.game.ui;

import android.graphics.Bitmap;

import app.scene.Scene;
import app.sprite.DigitGlyph;
import app.sprite.FrameInfo;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.cloud.CloudSaveManager;
import engine.game.command.LogicProcessor;
import engine.game.data.Frame;
import engine.game.data.Section;
import engine.game.data.Unit;
import engine.game.message.MessageWindow3;
import engine.oplayer.GameTimeStats;
import app.render.gl.TextRenderer;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.ProgressSprite;
import app.view.Rgba;
import app.view.Sprite;
import app.view.TextLabel;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.log.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public class AdvancedScreen extends Scene implements Closable {
    /**
     * Depth for the next spawned item; init sets it to 10000 and each unit adds 10.
     */
    private int zOrder;

    /**
     * Section chosen by stageIndex; its units, unitsA and unitsB feed spawnItems, slideIn and
     * slideOut.
     */
    private Section stage;
    private int stageIndex;

    /**
     * slideIn runs the section's unitsA events and slideOut its unitsB events.
     */
    private LogicProcessor slideIn;
    private LogicProcessor slideOut;
    /**
     * Click events of the button last activated; non-null while they run, and update ignores other
     * input until it finishes.
     */
    private LogicProcessor focusTween;

    private List<BitmapSprite> images;
    private List<Sprite> buttons;
    private List<ProgressSprite> gauges;
    private List<TextLabel> texts;

    private Rgba font;
    private int fontSize;

    /**
     * True from init until the first update has run slideIn to completion.
     */
    private boolean entering;
    /**
     * Set by init and cleared by spawnItems, so the units are created only once per init.
     */
    public boolean spawning;
    /**
     * Update counter; handleClicks ignores clicks until it reaches 15.
     */
    private int frame;
    /**
     * Countdown of updates during which input is ignored; it is also the fade duration passed to
     * animate.
     */
    private int pauseFrames;
    /**
     * When true, release runs as soon as pauseFrames counts down to zero.
     */
    private boolean closeOnResume;

    /**
     * Highlight drawn over the focused button; created only when GameConfig.running is set.
     */
    private BitmapSprite selectFrame;
    private String tag = "XSCUI";
    private final int clickDelay;

    /**
     * The index and frame count are passed to the Scene base as an int array, which setup unpacks.
     */
    public AdvancedScreen(int stageIndex, int pauseFrames) {
        super(new int[]{stageIndex, pauseFrames});
        this.clickDelay = 15;
    }

    @Override
    public void setup(Object args) {
        // args must be the int[] built by the constructor: element 0 is the section index and
        // element 1 the pause frame count.
        int[] values = (int[])args;
        GameGlobals.lastSelection = values[0];
        this.stageIndex = values[0];
        this.pauseFrames = values[1];
    }

    /**
     * Reopens the screen on another section: tears down the current items, rebuilds the state and
     * runs the first frame at once, so entry events and item spawning happen in this call.
     */
    public void open(int index, int frames) {
        this.stageIndex = index;
        GameGlobals.lastSelection = index;
        this.pauseFrames = frames;
        this.release();
        this.init();
        this.update();
    }

    @Override
    public void init() {
        // An index outside the section table leaves the screen empty rather than failing.
        if (this.stageIndex >= 0 && this.stageIndex < GameGlobals.gameContext.stageConfig.sections.length) {
            ChannelHelper.onEventLabel(GameConfig.context, "高级ui界面", GameGlobals.defaultTitle);
            Logger.debug(this.tag, "come in scui");
            // Reset to false by release.
            GameGlobals.sceneHost.modalOpen = true;
            this.fontSize = GameGlobals.gameContext.stageConfig.size;
            this.font = GameGlobals.gameContext.stageConfig.secondaryImage;
            this.stage = GameGlobals.gameContext.stageConfig.sections[this.stageIndex];
            this.spawning = true;
            // Items get depths from 10000 upward in steps of 10, so with 100 units the last sits
            // at 10990, still below the highlight at 11000.
            this.zOrder = 10000;
            if (GameConfig.running) {
                // The asset is copied to a mutable ARGB_8888 bitmap, and the frame stays hidden
                // until updateSelectFrame finds a focused button.
                this.selectFrame = new BitmapSprite(BitmapUtils.loadAssetBitmap(GameConfig.context.getResources(), "system/select_b.png").copy(Bitmap.Config.ARGB_8888, true));
                this.selectFrame.offsetX = 0;
                this.selectFrame.offsetY = 0;
                this.selectFrame.visible = false;
                this.selectFrame.setDepth(this.zOrder + 1000);
            }

            // Both processors get fresh state on every init, so reopening never resumes old
            // events.
            this.slideIn = new LogicProcessor();
            this.slideIn.setEvents(this.stage.unitsA);
            this.slideIn.persistent = true;
            this.slideOut = new LogicProcessor();
            this.slideOut.setEvents(this.stage.unitsB);
            this.slideOut.persistent = true;
            this.images = new ArrayList();

            this.buttons = new ArrayList();

            this.gauges = new ArrayList();

            this.texts = new ArrayList();

            // Makes the next update take the entry branch with frame counting from zero.
            this.entering = true;
            this.frame = 0;
        } else {
            this.release();
            this.images = new ArrayList();
            this.buttons = new ArrayList();
            this.gauges = new ArrayList();
            this.texts = new ArrayList();
        }

    }

    /**
     * Creates one item per unit in the section's order, raising zOrder after each so later units
     * get higher depths. After the first call only the focus flag is set.
     */
    public void spawnItems() {
        if (this.spawning) {
            Unit[] units = this.stage.units;
            int count = units.length;

            for(int index = 0; index < count; ++index) {
                Unit unit = units[index];
                this.createItem(unit);
                this.zOrder += 10;
            }

            this.spawning = false;
        }

        // Marks the first button as focused. With GameConfig.running set, updateSelectFrame then
        // highlights it instead of falling back to the last button.
        if (GameConfig.running && this.buttons.size() > 0) {
            this.buttons.get(0).needsUpdate = true;
        }

    }

    /**
     * Dispatches on unit.type: 0 button, 1 string label, 2 number label, 3 image, 4 gauge; other
     * types add nothing. Each item keeps its Unit so refreshItems can re-read its variables.
     */
    private void createItem(Unit unit) {
        int[] position = this.computePosition(unit);
        switch(unit.type) {
            case 0: {
                int buttonIndex = unit.valueId;
                // A variable-driven button stores its frame index one-based in an int variable; a
                // variable holding 3 selects frame 2.
                if (unit.fromVariable) {
                    buttonIndex = GameGlobals.resourceTable.intVars.getValue(buttonIndex) - 1;
                }

                // The button starts with 1x1 blank images, and applyButtonState loads the real
                // frames right after.
                Bitmap blank = app.view.BitmapUtils.createBlankBitmap(1, 1);
                Sprite button = new Sprite(blank, blank, "", null, false, true, this.fontSize, this.font);
                // 65535 makes the first applyButtonState call see a changed slot and load the
                // frame, unless the index is itself 65535.
                button.slot = 65535;
                button.tag = unit;
                button.setDepth(this.zOrder);
                this.applyButtonState(button, buttonIndex, position[0], position[1]);
                this.buttons.add(button);
                break;
            }
            case 1:
            case 2: {
                TextLabel label = new TextLabel();
                label.setOutline(this.fontSize, this.font);
                label.offsetX = position[0];
                label.offsetY = position[1];
                label.setPriority(this.zOrder);
                // The attachment keeps the unit and the last shown value, a String for type 1 and
                // an Integer for type 2; refreshItems compares against it to skip relayout.
                label.attachment = new Hashtable();
                ((Hashtable)label.attachment).put("tag", unit);
                String text;
                if (unit.type == 1) {
                    text = GameGlobals.resourceTable.stringTable.getString(unit.valueId);
                    ((Hashtable)label.attachment).put("text", text);
                } else {
                    int value = GameGlobals.resourceTable.intVars.getValue(unit.valueId);
                    ((Hashtable)label.attachment).put("text", value);
                    text = value + "";
                    // a bitmap digit font is used only when an image name is given
                    if (unit.fromVariable && unit.imageName.length() > 0) {
                        label.setFont(this.buildFont(unit.imageName));
                    }
                }

                // A label with a bitmap digit font gets no color.
                this.layoutText(label, text, label.hasFont() ? null : unit.color);
                this.texts.add(label);
                break;
            }
            case 3: {
                String imageName = unit.imageFromString ? GameGlobals.resourceTable.stringTable.getString(unit.imageStringId) : unit.imageName;
                // Backslashes become forward slashes and doubled slashes collapse; a name of
                // "sub\x.png" yields Graphics/Other/sub/x.png.
                String path = ("Graphics/Other/" + imageName).replace("\\\\", "/").replace("\\", "/").replace("//", "/");
                Bitmap bitmap = BitmapUtils.loadBitmap(path);
                // A missing image is replaced by a 1x1 blank, so the sprite always exists.
                BitmapSprite image = new BitmapSprite(null == bitmap ? app.view.BitmapUtils.createBlankBitmap(1, 1) : bitmap);
                image.offsetX = position[0];
                image.offsetY = position[1];
                // tag2 records the loaded path so refreshItems reloads only when the resolved path
                // changes.
                image.tag2 = new Hashtable();
                ((Hashtable)image.tag2).put("tag", unit);
                ((Hashtable)image.tag2).put("text", path);
                image.setDepth(this.zOrder);
                this.images.add(image);
                break;
            }
            case 4: {
                // The gauge takes a frame image, a bar image, and the current and maximum values
                // read from the unit's two int variables.
                ProgressSprite gauge = new ProgressSprite(BitmapUtils.loadBitmap("Graphics/Other/" + unit.imageName), BitmapUtils.loadBitmap("Graphics/Other/" + unit.barImageName), GameGlobals.resourceTable.intVars.getValue(unit.valueId), GameGlobals.resourceTable.intVars.getValue(unit.maxValueId));
                gauge.setX(position[0]);
                gauge.setY(position[1]);
                gauge.setVisible(true);
                gauge.setDepth(this.zOrder);
                gauge.tag = unit;
                this.gauges.add(gauge);
                break;
            }
            default:
                break;
        }
    }

    /**
     * When positionFromVariables is set, unit.x and unit.y are int variable ids, and the returned
     * point holds their current values.
     */
    public int[] computePosition(Unit unit) {
        int x = unit.x;
        int y = unit.y;
        if (unit.positionFromVariables) {
            x = GameGlobals.resourceTable.intVars.getValue(x);
            y = GameGlobals.resourceTable.intVars.getValue(y);
        }

        return new int[]{x, y};
    }

    @Override
    public void update() {
        // Once the counter reaches 100 it resets to GameConfig.frameRate, which keeps it bounded
        // while staying past the 15-update click gate.
        ++this.frame;
        if (this.frame >= 100) {
            this.frame = GameConfig.frameRate;
        }

        // Entry branch, taken once per init: all slideIn events run within this single update,
        // then the items are spawned and faded in.
        if (this.entering) {
            this.entering = !this.slideIn.isFinished();

            while(this.entering) {
                this.slideIn.updateAdvance(false);
                this.entering = !this.slideIn.isFinished();
            }

            this.spawnItems();
            this.animate(0.0F, 1.0F, false);
        } else {
            // Exit events advance one step per update rather than all at once.
            if (this.slideOut != null && !this.slideOut.isFinished()) {
                this.slideOut.updateAdvance(false);
            }

            this.refreshItems();
            // While pauseFrames is positive only the display refreshes; touch, clicks and
            // navigation are ignored.
            if (this.pauseFrames > 0) {
                --this.pauseFrames;
                // closeOnResume is set only by startTransition, so the fade-out finishes before
                // release.
                if (this.closeOnResume && this.pauseFrames == 0) {
                    this.release();
                }

            } else {
                // Touch handling runs first and, on a touch, replaces the current scene.
                this.checkExit();
                if (this.focusTween != null) {
                    if (!this.focusTween.isFinished()) {
                        // Steps the click events once per update and skips all input until they
                        // finish.
                        this.focusTween.updateAdvance(true);
                        return;
                    }

                    this.focusTween = null;
                }

                this.handleClicks();
                this.refreshGauges();
                // Handles keyboard-style navigation; its result is not used here.
                this.canClose();
                this.updateSelectFrame();

                CloudSaveManager cloudSave = CloudSaveManager.getInstance();
                cloudSave.startUpload();
            }
        }
    }

    /**
     * Re-reads every item's variables each update. Button frames, image bitmaps and label layouts
     * are rebuilt only when their value changed, but positions and gauge ranges are set every
     * time.
     */
    public void refreshItems() {
        for (Sprite button : this.buttons) {
            Unit unit = (Unit)button.tag;
            // Same one-based conversion as createItem, so a variable change swaps the button's
            // frames.
            int buttonIndex = unit.fromVariable ? GameGlobals.resourceTable.intVars.getValue(unit.valueId) - 1 : unit.valueId;
            int[] position = this.computePosition(unit);
            this.applyButtonState(button, buttonIndex, position[0], position[1]);
        }

        for (BitmapSprite image : this.images) {
            Unit unit = (Unit)((Hashtable)image.tag2).get("tag");
            if (unit.type == 3) {
                String imageName = unit.imageFromString ? GameGlobals.resourceTable.stringTable.getString(unit.imageStringId) : unit.imageName;
                String path = ("Graphics/Other/" + imageName).replace("\\\\", "/").replace("\\", "/").replace("//", "/");
                // Only a changed resolved path triggers a bitmap reload.
                if (!path.equals(((Hashtable)image.tag2).get("text"))) {
                    image.replaceBitmap(BitmapUtils.loadBitmap(path));
                    ((Hashtable)image.tag2).put("text", path);
                }
            }

            int[] position = this.computePosition(unit);
            image.offsetX = position[0];
            image.offsetY = position[1];
        }

        for (TextLabel label : this.texts) {
            Unit unit = (Unit)((Hashtable)label.attachment).get("tag");
            if (unit.type == 1) {
                String text = GameGlobals.resourceTable.stringTable.getString(unit.valueId);
                if (!text.equals(((Hashtable)label.attachment).get("text"))) {
                    this.layoutText(label, text, unit.color);
                    ((Hashtable)label.attachment).put("text", text);
                }
            } else if (unit.type == 2) {
                int value = GameGlobals.resourceTable.intVars.getValue(unit.valueId);
                // Type 2 labels always hold an Integer under "text", so the unboxing comparison is
                // valid.
                if (value != ((Integer)((Hashtable)label.attachment).get("text")).intValue()) {
                    this.layoutText(label, "" + value, label.hasFont() ? null : unit.color);
                    ((Hashtable)label.attachment).put("text", value);
                }
            }

            int[] position = this.computePosition(unit);
            label.offsetX = position[0];
            label.offsetY = position[1];
        }

        // Gauges re-read value and maximum and redraw the bar every update.
        for (ProgressSprite gauge : this.gauges) {
            Unit unit = (Unit)gauge.tag;
            int[] position = this.computePosition(unit);
            gauge.setProgressRange(GameGlobals.resourceTable.intVars.getValue(unit.valueId), GameGlobals.resourceTable.intVars.getValue(unit.maxValueId));
            gauge.updateProgress();
            gauge.setX(position[0]);
            gauge.setY(position[1]);
        }
    }

    /**
     * Updates gauge values only; positions are left to refreshItems.
     */
    public void refreshGauges() {
        for (ProgressSprite gauge : this.gauges) {
            if (gauge != null) {
                Unit unit = (Unit)gauge.tag;
                gauge.setProgressRange(GameGlobals.resourceTable.intVars.getValue(unit.valueId), GameGlobals.resourceTable.intVars.getValue(unit.maxValueId));
                gauge.updateProgress();
            }
        }
    }

    /**
     * Replaces any running click sequence with the unit's click events; update then steps it and
     * blocks other input until it finishes.
     */
    public void startFocus(Unit unit) {
        this.focusTween = new LogicProcessor();
        this.focusTween.persistent = true;
        this.focusTween.setEvents(unit.clickEvents);
    }

    /**
     * Tears down the screen's sprites and stops its event processors. Dialog windows are hidden
     * before the teardown and restored after it.
     */
    @Override
    public void release() {
        // Every dialog window saves its state and hides here, matched by restoreVisible at the
        // end.
        MessageWindow3[] windows = GameGlobals.sceneScheduler.dialogSprites;
        int count = windows.length;

        int index;
        for(index = 0; index < count; ++index) {
            MessageWindow3 window = windows[index];
            window.saveAndHide();
        }

        Iterator iterator;
        if (this.buttons != null) {
            iterator = this.buttons.iterator();

            while(iterator.hasNext()) {
                Sprite button = (Sprite)iterator.next();
                if (button != null) {
                    button.release();
                }
            }

            this.buttons.clear();
        }

        if (this.images != null) {
            iterator = this.images.iterator();

            while(iterator.hasNext()) {
                BitmapSprite image = (BitmapSprite)iterator.next();
                if (image != null) {
                    image.updateTexCoords();
                }
            }

            this.images.clear();
        }

        if (this.gauges != null) {
            iterator = this.gauges.iterator();

            while(iterator.hasNext()) {
                ProgressSprite gauge = (ProgressSprite)iterator.next();
                if (gauge != null) {
                    gauge.update();
                }
            }

            this.gauges.clear();
        }

        if (this.texts != null) {
            iterator = this.texts.iterator();

            while(iterator.hasNext()) {
                TextLabel label = (TextLabel)iterator.next();
                if (label != null) {
                    label.updateTexCoords();
                }
            }

            this.texts.clear();
        }

        if (this.selectFrame != null) {
            this.selectFrame.updateTexCoords();
            this.selectFrame = null;
        }

        // Pairs with the true set in init.
        GameGlobals.sceneHost.modalOpen = false;

        // Marking the processors finished stops any further steps of entry, exit or click events.
        this.spawning = false;
        if (this.slideIn != null) {
            this.slideIn.finished = true;
        }

        if (this.slideOut != null) {
            this.slideOut.finished = true;
        }

        if (this.focusTween != null) {
            this.focusTween.finished = true;
        }

        // The dialog array is read again, so windows are restored from the scheduler's current
        // array.
        windows = GameGlobals.sceneScheduler.dialogSprites;
        count = windows.length;

        for(index = 0; index < count; ++index) {
            MessageWindow3 window = windows[index];
            window.restoreVisible();
        }

        System.gc();
    }

    /**
     * A touch closes the screen: the touch flags are cleared so the next scene does not see them,
     * a close is recorded in GameTimeStats, and the scene becomes a new GameLoopState.
     */
    public void checkExit() {
        if (GameState.touchDown) {
            GameState.touchDown = false;
            GameState.wasTapped = false;
            this.release();
            GameTimeStats.getInstance().refillTime(this.getClass().getName() + ".close");
            GameConfig.currentScene = new GameLoopState();
        }

    }

    /**
     * Closes this screen and returns to the game loop, as checkExit does on a touch.
     */
    public void goBack() {
        this.release();
        GameTimeStats.getInstance().refillTime(this.getClass().getName() + ".close");
        GameConfig.currentScene = new GameLoopState();
    }

    /**
     * Buttons are checked from last to first, so the most recently spawned, highest-depth button
     * wins where buttons overlap. Only one hit is handled per update.
     */
    public void handleClicks() {
        // Skips clicks during the first 14 updates after init.
        if (this.frame >= 15) {
            for(int index = this.buttons.size() - 1; index >= 0; --index) {
                if (this.buttons.get(index) != null) {
                    this.buttons.get(index).update();
                    if (this.buttons.get(index).checkHit()) {
                        GameGlobals.gameContext.stageConfig.upperRange.play();
                        String statKey = this.getClass().getName() + ".click";
                        GameTimeStats.getInstance().refillTime(statKey);
                        // The click plays stageConfig.upperRange, refills GameTimeStats under the
                        // class name plus ".click", and starts the button's click events.
                        this.startFocus((Unit)this.buttons.get(index).tag);
                        return;
                    }
                }
            }
        }

    }

    /**
     * Moves focus or activates the focused button from the GameState flags. It returns true when a
     * flag was consumed and false when none was set or GameConfig.running is off.
     */
    @Override
    public boolean canClose() {
        if (!GameConfig.running) {
            return false;
        }

        // began activates the focused button, the one whose needsUpdate is set, by starting its
        // click events.
        if (GameState.began) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            Iterator iterator = this.buttons.iterator();

            while(iterator.hasNext()) {
                Sprite button = (Sprite)iterator.next();
                if (button != null) {
                    try {
                        if (button.needsUpdate) {
                            this.startFocus((Unit)button.tag);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // paused or selected moves focus backward; hidden or touched moves it forward.
        if (!GameState.paused && !GameState.selected) {
            if (!GameState.hidden && !GameState.touched) {
                return false;
            } else {
                GameState.resetFlags();
                GameGlobals.gameContext.stageConfig.upperRange.play();

                for(int current = 0; current < this.buttons.size(); ++current) {
                    if (this.buttons.get(current) != null) {
                        try {
                            if (this.buttons.get(current).needsUpdate) {
                                // move to the next usable button, wrapping around
                                int next = current + 1;
                                // Skips missing buttons and 1x1 placeholders; with three buttons
                                // and focus on index 2, next goes 3, 4, wraps to 0 and stops there
                                // if usable. If no other button is usable, it returns to current.
                                while (next != current && (next < 0 || next >= this.buttons.size() || this.buttons.get(next) == null || this.buttons.get(next).getWidth() == 1 || this.buttons.get(next).getHeight() == 1)) {
                                    ++next;
                                    if (next >= this.buttons.size()) {
                                        next = 0;
                                    }
                                }

                                this.buttons.get(current).needsUpdate = false;
                                this.buttons.get(next).needsUpdate = true;
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The flag is consumed even when no button had focus.
                return true;
            }
        } else {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();

            for(int current = 0; current < this.buttons.size(); ++current) {
                if (this.buttons.get(current) != null) {
                    try {
                        if (this.buttons.get(current).needsUpdate) {
                            // move to the previous usable button, wrapping around
                            int previous = current - 1;
                            // Going back from index 0 with three buttons: -1 fails the range
                            // check, the decrement to -2 wraps to 2, and 2 is taken if usable.
                            while (previous != current && (previous < 0 || previous >= this.buttons.size() || this.buttons.get(previous) == null || this.buttons.get(previous).getWidth() == 1 || this.buttons.get(previous).getHeight() == 1)) {
                                if (--previous < 0) {
                                    previous = this.buttons.size() - 1;
                                }
                            }

                            this.buttons.get(current).needsUpdate = false;
                            this.buttons.get(previous).needsUpdate = true;
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return true;
        }
    }

    /**
     * Stretches and moves the highlight over the focused button each update. It is hidden only
     * when the button exactly matches the game's width and height.
     */
    private void updateSelectFrame() {
        if (GameConfig.running && this.selectFrame != null) {
            Bounds bounds = this.findSelectedBounds();
            if (bounds != null) {
                // The frame is hidden only when the button's width equals GameConfig.gameWidth
                // and its height equals GameConfig.gameHeight.
                this.selectFrame.visible = bounds.width != GameConfig.gameWidth || bounds.height != GameConfig.gameHeight;
                // The scale is the button size over the frame's own size; a 200-pixel button over
                // a 100-pixel frame gives 2.0.
                float scaleX = (float)bounds.width * 1.0F / ((float)this.selectFrame.width * 1.0F);
                float scaleY = (float)bounds.height * 1.0F / ((float)this.selectFrame.height * 1.0F);
                this.selectFrame.scaleTo(scaleX, scaleY, 1);
                this.selectFrame.moveTo(bounds.x, bounds.y, 1);
            }

        }
    }

    /**
     * Returns the focused button's rectangle, or null when the list is null or empty.
     */
    private Bounds findSelectedBounds() {
        Bounds bounds = null;
        if (this.buttons == null) {
            return bounds;
        } else {
            // When no button has needsUpdate, the loop reaches the last index and marks that
            // button as focused.
            for(int index = 0; index < this.buttons.size(); ++index) {
                if (this.buttons.get(index).needsUpdate) {
                    int x = this.buttons.get(index).getX();
                    int y = this.buttons.get(index).getY();
                    int width = this.buttons.get(index).getWidth();
                    int height = this.buttons.get(index).getHeight();
                    bounds = new Bounds(x, y, width, height);
                    return bounds;
                }

                // nothing selected yet: select the last button
                if (index == this.buttons.size() - 1) {
                    this.buttons.get(index).needsUpdate = true;
                    int x = this.buttons.get(index).getX();
                    int y = this.buttons.get(index).getY();
                    int width = this.buttons.get(index).getWidth();
                    int height = this.buttons.get(index).getHeight();
                    bounds = new Bounds(x, y, width, height);
                    return bounds;
                }
            }

            return bounds;
        }
    }

    /**
     * Loads new frame images only when the frame index differs from the slot stored on the button,
     * but always sets the position.
     */
    private void applyButtonState(Sprite button, int frameIndex, int x, int y) {
        Bitmap normal;
        Bitmap pressed;
        if (frameIndex != button.slot) {
            Frame frame;
            // An out-of-range index, such as -1 from a variable holding 0, gives 1x1 blank frames;
            // canClose navigation skips these buttons.
            if (frameIndex >= 0 && frameIndex < GameGlobals.gameContext.stageConfig.frames.length) {
                frame = GameGlobals.gameContext.stageConfig.frames[frameIndex];
                normal = BitmapUtils.loadBitmap("Graphics/Button/" + frame.image);
                pressed = BitmapUtils.loadBitmap("Graphics/Button/" + frame.mask);
                button.setFrames(normal, pressed);
            } else {
                normal = app.view.BitmapUtils.createBlankBitmap(1, 1);
                button.setFrames(normal, normal);
            }

            button.slot = frameIndex;
            button.setActive(true);
        }

        button.setX(x);
        button.setY(y);
    }

    /**
     * Rebuilds the label from text as runs: each run has a start position and a color, and plain
     * characters are appended to the current run.
     */
    private void layoutText(TextLabel label, String text, Rgba color) {
        label.clearRuns();
        // Control codes are expanded first, so only the two marker characters below remain
        // special.
        text = MessageWindow3.expandCodes(text);
        Rgba runColor = color;
        int lineY = 0;

        // Each pass of the outer loop is one line and starts with runX at 0. The method returns
        // when the text is used up.
        while (true) {
            int runX = 0;

            while (true) {
                if (text.length() <= 0) {
                    return;
                }

                String current = text.substring(0, 1);
                text = text.substring(1, text.length());
                char ch = current.toCharArray()[0];
                // A line-break marker adds an empty run at x 0 on the next line and leaves the
                // inner loop.
                if (ch == 'È') {
                    if (label.isEmpty()) {
                        // The first line break on an empty label advances by the canvas width.
                        // Later breaks advance by getLineHeight().
                        lineY += GameConfig.gameCanvas.getLineHeight();
                    } else {
                        lineY += label.getLineHeight();
                    }

                    label.addRun(new FrameInfo("", 0, lineY, runColor));
                    break;
                }

                // A color marker must be followed by a bracketed "[r,g,b]" group. The new run
                // starts at the current text width, on the same line.
                if (ch == 'Ê') {
                    String[] parts = MessageWindow3.splitBracket(text, "[", "]", "\\[([0-9| ]+,[0-9| ]+,[0-9| ]+)]");
                    text = parts[1];
                    String colorText = parts[0];
                    runColor = new Rgba(colorText);
                    // runX accumulates label.getTextWidth() at each color change.
                    runX += label.getTextWidth();
                    label.addRun(new FrameInfo("", runX, lineY, runColor));
                    continue;
                }

                // Ensures the first visible character has a run to append to, using the starting
                // color.
                if (label.isEmpty()) {
                    label.addRun(new FrameInfo("", runX, lineY, runColor));
                }

                label.appendText(current);
            }
        }
    }

    /**
     * Builds a renderer for digits 0 to 9 from one image strip, with equal glyph widths. A missing
     * or 1-pixel-wide image returns null, and the caller then keeps the default font.
     */
    private TextRenderer buildFont(String imageName) {
        Bitmap bitmap = BitmapUtils.loadBitmap("Graphics/Other/" + imageName);
        // A 250-pixel strip gives 25-pixel glyphs, and any remainder of the division is dropped.
        if (bitmap != null && bitmap.getWidth() > 1) {
            // the image holds the ten digits side by side
            int glyphWidth = bitmap.getWidth() / 10;
            // Only the low 8 bits of the height and of the glyph width are kept, as byte values.
            byte glyphHeight = (byte)(bitmap.getHeight() & 255);
            Hashtable glyphs = new Hashtable();

            for(byte digit = 0; digit < 10; ++digit) {
                DigitGlyph glyph = new DigitGlyph((short)digit, (byte)0, (byte)(glyphWidth & 255), glyphHeight);
                // Glyphs are keyed by the digit as a string, matching the characters of the value
                // text.
                glyphs.put(digit + "", glyph);
            }

            TextRenderer renderer = new TextRenderer(glyphs);
            Bitmap[] pages = new Bitmap[]{bitmap};
            renderer.uploadPages(pages, (byte)(glyphWidth & 255), glyphHeight);
            return renderer;
        } else {
            return null;
        }
    }

    /**
     * Sets every item's starting value from scale and fades it to alpha over pauseFrames updates.
     * Entry uses 0 to 1; startTransition uses 1 to 0 with closeAfter set.
     */
    private void animate(float scale, float alpha, boolean closeAfter) {
        int count;
        int index;
        if (this.buttons != null) {
            count = this.buttons.size();

            for(index = 0; index < count; ++index) {
                Sprite button = this.buttons.get(index);
                if (button != null) {
                    button.setAngle(scale);
                    // The fade length is pauseFrames, which the caller must set first.
                    button.fadeTo(alpha, this.pauseFrames);
                }
            }
        }

        if (this.images != null) {
            count = this.images.size();

            for(index = 0; index < count; ++index) {
                BitmapSprite image = this.images.get(index);
                if (image != null) {
                    image.alpha = scale;
                    image.fadeTo(alpha, this.pauseFrames);
                }
            }
        }

        if (this.gauges != null) {
            count = this.gauges.size();

            for(index = 0; index < count; ++index) {
                ProgressSprite gauge = this.gauges.get(index);
                if (gauge != null) {
                    gauge.setScale(scale);
                    gauge.setAlpha(alpha, this.pauseFrames);
                }
            }
        }

        if (this.texts != null) {
            count = this.texts.size();

            for(index = 0; index < count; ++index) {
                TextLabel label = this.texts.get(index);
                if (label != null) {
                    label.alpha = scale;
                    label.fadeTo(alpha, this.pauseFrames);
                }
            }
        }

        // update reads this flag when pauseFrames reaches zero.
        this.closeOnResume = closeAfter;
    }

    /**
     * Fades all items out over the given frames and then releases the screen; startTransition(20)
     * blocks input for 20 updates and releases on the 20th.
     */
    public void startTransition(int frames) {
        this.pauseFrames = frames;
        this.animate(1.0F, 0.0F, true);
    }

    /**
     * Position and size of the focused button, read by updateSelectFrame.
     */
    public class Bounds {
        public int x;
        public int y;
        public int width;
        public int height;

        public Bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
