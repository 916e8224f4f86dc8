/*
 * Keeps a scrolling log of messages in a ScrollPanel. Each MessageEntry is either a text bubble,
 * with a nine-slice background and an optional face portrait, or a choice menu. Entries come from
 * the add methods or from the reading constructor. Each entry is placed at the current usedHeight,
 * usedHeight then grows by the entry's height plus margin, and the panel scrolls so the newest
 * bottom edge stays in view. update runs every frame: in face mode it drives each entry's touch
 * handler, and otherwise it releases entries far above the view. saveState writes the fields that
 * the reading constructor reads back, in the same order.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import engine.font.BinaryFileReader;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.command.LogicProcessor;
import engine.game.data.ConditionSet;
import engine.game.data.Frame;
import engine.game.data.StorySection;

import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.ScrollPanel;
import app.view.Sprite;
import app.view.TextLabel;

import java.util.ArrayList;
import java.util.List;

public class MessageWindow2 {
    /**
     * Chooses between two behaviours: portraits and per-entry touch handlers, or button-style
     * choices with disposal of old entries and a save that skips the newest entry.
     */
    public boolean faceMode;
    private ScrollPanel window;
    /**
     * Kept in display order from top to bottom. update and saveState use the index in this list to
     * find the last entry and the one before it.
     */
    public List<MessageEntry> entries;
    /**
     * Goes up by one for every entry added through the reading constructor or an add method, and
     * back to zero only in clear.
     */
    public int count;
    public int speed;
    /**
     * Becomes the rowHeight of each entry, which is both the text indent inside the frame and the
     * left slice width passed to buildFrame.
     */
    public int lineHeight;
    public int indent;
    public int marginTop;
    public int bodyX;
    public int offsetX;
    public int offsetY;
    public String name;
    public int windowWidth;
    public int windowHeight;
    /**
     * Running total of vertical space taken by all entries. It is the y at which the next entry is
     * placed and the value that scrolling is measured against.
     */
    private int usedHeight;
    /**
     * Vertical gap added below every entry.
     */
    private int margin;
    private String imageDir = "Graphics/UI/";

    /**
     * Builds an empty window with zeroed layout. Only the face-mode variant turns on panel
     * scrolling. windowWidth and windowHeight stay zero until they are set and applyLayout is
     * called.
     */
    public MessageWindow2(boolean faceMode) {
        this.faceMode = faceMode;
        if (faceMode) {
            this.window = new ScrollPanel(0, 0, GameConfig.gameWidth, GameConfig.gameHeight);
            this.window.setDepth(5100);
            this.usedHeight = 0;
            this.count = 0;
            this.offsetX = 0;
            this.offsetY = 0;
            this.margin = 5;
            this.entries = new ArrayList();
            this.window.setScrollEnabled(true);
            return;
        }
        this.window = new ScrollPanel(0, 0, GameConfig.gameWidth, GameConfig.gameHeight);
        this.window.setDepth(5100);
        this.usedHeight = 0;
        this.count = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.margin = 5;
        this.entries = new ArrayList();
    }

    /**
     * Rebuilds a window from a stream written by saveState, reading the fields after its leading
     * flag word. Rebuilding can happen only once dialogSprites exist, because each of them is
     * switched out and hidden first. Every entry is read and stacked in turn, then the window size
     * is read, the view is scrolled, and the layout is applied. The non-face entry format matches
     * the withButtons branch of the entry reader.
     */
    public MessageWindow2(BinaryFileReader reader, boolean faceMode, boolean withButtons) {
        this.margin = 5;
        this.window = new ScrollPanel(0, 0, GameConfig.gameWidth, GameConfig.gameHeight);
        this.window.setDepth(5100);
        this.window.setScrollEnabled(true);
        if (this.entries == null) {
            this.entries = new ArrayList();
        } else {
            this.entries.clear();
        }
        this.usedHeight = 0;
        this.count = 0;
        this.faceMode = faceMode;
        if (this.faceMode) {
            this.margin = 5;
        }
        // The read order here (speed, name, lineHeight, indent, marginTop, bodyX, offsetX,
        // offsetY) must match the write order in saveState.
        this.speed = reader.readInt();
        this.name = reader.readString();
        this.lineHeight = reader.readInt();
        this.indent = reader.readInt();
        this.marginTop = reader.readInt();
        this.bodyX = reader.readInt();
        this.offsetX = reader.readInt();
        this.offsetY = reader.readInt();
        // Switches every shared dialog sprite to messageMode 2 and hides it while this log is
        // shown. In face mode each one's state is also cleared.
        for (MessageWindow3 textWindow : GameGlobals.sceneScheduler.dialogSprites) {
            textWindow.messageMode = 2;
            textWindow.eventActive = this.faceMode;
            textWindow.saveAndHide();
            if (this.faceMode) {
                textWindow.clearState();
            }
        }
        int entryCount = reader.readInt();
        for (int i = 0; i < entryCount; i++) {
            // Each entry receives the current usedHeight as its y, so entries stack in the order
            // they are read.
            MessageEntry entry = new MessageEntry(reader, this.lineHeight, this.marginTop, this.indent, this.bodyX, this.window, this.usedHeight, this.faceMode, withButtons);
            this.entries.add(entry);
            this.count++;
            // A face entry takes the taller of portrait and body plus the portrait gap. For
            // example, totalHeight 96, margin 5 and faceOffset 5 give 106 instead of bodyHeight +
            // 5.
            int height = entry.bodyHeight + this.margin;
            if (this.faceMode && entry.face != null && entry.face.hasName()) {
                height = entry.totalHeight + this.margin + entry.faceOffset;
            }
            this.usedHeight += height;
        }
        this.windowWidth = reader.readInt();
        this.windowHeight = reader.readInt();
        // Content that fits stays at the top. Otherwise the panel moves up by the overflow:
        // usedHeight 900 in a 600-high window scrolls to -300, which brings the last entry's
        // bottom to the window bottom.
        if (this.usedHeight <= this.windowHeight) {
            this.window.scrollTo(0, 0, 1);
        } else {
            this.window.scrollTo(0, this.windowHeight - this.usedHeight, 1);
        }
        // Must run before the loop below, which reads window.width2, and width2 is only set here
        // from windowWidth.
        applyLayout();
        if (this.faceMode) {
            // Right-aligned faces can only be placed once the window width is known
            for (int i4 = 0; i4 < entryCount; i4++) {
                MessageEntry entry = this.entries.get(i4);
                if (((entry.face == null || !entry.face.hasName()) ? 0 : 1) != 0 && entry.face.type != 0 && entry.face.hidden) {
                    // Places the bubble flush against a right-aligned face. For example, width2
                    // 800, face 120, faceOffset 5 and body 400 give x = 800 - 120 - 10 - 400 =
                    // 270.
                    entry.x = (this.window.width2 - entry.faceImage.width) - (entry.faceOffset * 2) - entry.bodyImage.width;
                    entry.bodyImage.offsetX = entry.x + entry.faceOffset;
                    entry.frame.offsetX = (entry.x + this.lineHeight) + entry.faceOffset;
                    entry.faceImage.offsetX = this.window.width2 - entry.faceImage.width;
                }
            }
        }
    }

    /**
     * Releases every entry's images and menus and resets the stacking state, but keeps the panel.
     * The panel's own offsets stay unchanged until applyLayout runs again.
     */
    public void clear() {
        for (MessageEntry entry : this.entries) {
            entry.dispose();
        }
        this.entries.clear();
        this.usedHeight = 0;
        this.count = 0;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    /**
     * Copies this object's offsets and size onto the panel. Changes to offsetX, offsetY,
     * windowWidth or windowHeight have no effect until this is called.
     */
    public void applyLayout() {
        this.window.offsetX = this.offsetX;
        this.window.offsetY = this.offsetY;
        this.window.width2 = this.windowWidth;
        this.window.height2 = this.windowHeight;
    }

    /**
     * Adds a text bubble built from a ready TextLabel. When condition is present it can supply a
     * different background image, a face and handler, and a target position. With a target, the
     * entry is moved right by targetX and pushed down by targetY below the previous entry. The
     * view then scrolls at the configured speed.
     */
    public void addMessage(TextLabel textLabel, String text, ConditionSet condition) {
        boolean hasTarget = true;
        this.count++;
        String imageOverride = "";
        boolean showFace;
        int targetX;
        int targetY;
        if (condition != null) {
            if (condition.hasSound) {
                imageOverride = condition.soundName;
            }
            // A face is shown only in face mode and only when the condition's eventSet has a name.
            showFace = this.faceMode && condition.eventSet != null && condition.eventSet.hasName();
            if (condition.hasTarget) {
                targetX = condition.targetX;
                targetY = condition.targetY;
            } else {
                hasTarget = false;
                targetX = 0;
                targetY = 0;
            }
        } else {
            hasTarget = false;
            targetX = 0;
            showFace = false;
            targetY = 0;
        }
        MessageEntry entry;
        // The two branches differ only in where the entry is placed. Without a target the entry
        // sits at x 0 directly at usedHeight.
        if (!hasTarget) {
            entry = new MessageEntry(0, this.usedHeight, this.lineHeight, this.marginTop, this.indent, this.bodyX, this.name, this.window, textLabel, text, imageOverride, showFace, condition == null ? null : condition.eventSet);
            entry.setInputHandler((condition == null || condition.eventSet == null) ? null : condition.eventSet.story);
            int bodyHeight = entry.bodyHeight + this.margin;
            int faceHeight;
            if (showFace) {
                faceHeight = entry.totalHeight + this.margin + entry.faceOffset;
            } else {
                faceHeight = 0;
            }
            // Adds whichever is larger, the body plus margin or the face height plus margin and
            // gap. Body 80 and face total 96 add 106.
            this.usedHeight += faceHeight <= bodyHeight ? bodyHeight : faceHeight;
        } else {
            // The vertical offset is added before the entry is built, so the entry starts targetY
            // below the previous one. For example, usedHeight 300 and targetY 20 place it at y
            // 320.
            this.usedHeight += targetY;
            entry = new MessageEntry(targetX, this.usedHeight, this.lineHeight, this.marginTop, this.indent, this.bodyX, this.name, this.window, textLabel, text, imageOverride, showFace, condition == null ? null : condition.eventSet);
            entry.setInputHandler((condition == null || condition.eventSet == null) ? null : condition.eventSet.story);
            int bodyHeight = entry.bodyHeight + this.margin;
            int faceHeight;
            if (showFace) {
                faceHeight = entry.totalHeight + this.margin + entry.faceOffset;
            } else {
                faceHeight = 0;
            }
            this.usedHeight += faceHeight <= bodyHeight ? bodyHeight : faceHeight;
        }
        // The targetY gap is counted into this entry's bodyHeight, which update sums when deciding
        // which entries lie far enough above the view. In the no-target case targetY is 0.
        entry.bodyHeight = entry.bodyHeight + targetY;
        this.entries.add(entry);
        if (this.usedHeight <= this.windowHeight) {
            this.window.scrollTo(0, 0, this.speed);
        } else {
            this.window.scrollTo(0, this.windowHeight - this.usedHeight, this.speed);
        }
    }

    /**
     * Appends a choice menu from plain option strings, stacks it at usedHeight and scrolls so it
     * is visible. The entry's height comes from the menu's menuHeight.
     */
    public void addOptions(String[] options) {
        this.count++;
        MessageEntry entry = new MessageEntry(0, this.usedHeight, this.lineHeight, this.marginTop, this.indent, this.bodyX, options, this.window);
        this.entries.add(entry);
        this.usedHeight += entry.bodyHeight + this.margin;
        if (this.usedHeight <= this.windowHeight) {
            this.window.scrollTo(0, 0, this.speed);
        } else {
            this.window.scrollTo(0, this.windowHeight - this.usedHeight, this.speed);
        }
    }

    /**
     * Same as addOptions, except the menu is laid out from captions paired with entryIds and a
     * start position.
     */
    public void addOptionsList(List<String> captions, List<Integer> entryIds, int postX, int postY) {
        this.count++;
        MessageEntry entry = new MessageEntry(0, this.usedHeight, this.lineHeight, this.marginTop, this.indent, this.bodyX, captions, entryIds, postX, postY, this.window);
        this.entries.add(entry);
        this.usedHeight += entry.bodyHeight + this.margin;
        if (this.usedHeight <= this.windowHeight) {
            this.window.scrollTo(0, 0, this.speed);
        } else {
            this.window.scrollTo(0, this.windowHeight - this.usedHeight, this.speed);
        }
    }

    /**
     * Same as addOptions, except the buttons carry parameters and may sit on a frame image, placed
     * either at absolute coordinates or relative to the entry.
     */
    public void addOptionsFull(List<String> labels, List<Integer> targets, List<String> parameters, int startX, int startY, boolean useFrame, String frameFile, int frameX, int frameY, boolean relPosition) {
        this.count++;
        MessageEntry entry = new MessageEntry(0, this.usedHeight, this.lineHeight, this.marginTop, this.indent, this.bodyX, labels, targets, parameters, startX, startY, useFrame, frameFile, frameX, frameY, relPosition, this.window);
        this.entries.add(entry);
        this.usedHeight += entry.bodyHeight + this.margin;
        if (this.usedHeight <= this.windowHeight) {
            this.window.scrollTo(0, 0, this.speed);
        } else {
            this.window.scrollTo(0, this.windowHeight - this.usedHeight, this.speed);
        }
    }

    /**
     * Runs once per frame. Returns false only when the panel handled a touch, in which case
     * nothing else is updated that frame. Otherwise it returns true after the entries have been
     * updated.
     */
    public boolean update() {
        // While handleTouch reports true, no entry is updated and false is returned.
        if (this.window.handleTouch()) {
            return false;
        }
        // In face mode no entry is ever released here. Every entry only has its touch handler
        // driven.
        if (this.faceMode) {
            refreshAll();
            return true;
        }
        boolean canDispose = true;
        int height = 0;
        for (int i2 = 0; i2 < this.entries.size(); i2++) {
            // Only the newest entry's choice menu gets updated, so older menus stay inactive.
            if ((this.entries.get(i2).kind == 1) && i2 == this.entries.size() - 1) {
                this.entries.get(i2).choices.update();
            }
            height += this.entries.get(i2).bodyHeight;
            // Once the running height reaches usedHeight - 2 × windowHeight, disposal stops for
            // the rest of the loop. With usedHeight 3000 and windowHeight 600, only entries whose
            // cumulative height stays below 1800 can be released.
            if (height >= this.usedHeight - (this.windowHeight * 2)) {
                canDispose = false;
            }
            // Entries far above the visible area are released, except the one before a choice
            if (canDispose) {
                // An entry is skipped if the next entry is a choice, if it is already disposed, or
                // if it is the last entry.
                if (!(i2 + 1 < this.entries.size() && this.entries.get(i2 + 1).kind == 1) && !this.entries.get(i2).disposed && i2 != this.entries.size() - 1) {
                    this.entries.get(i2).dispose();
                }
            }
            this.entries.get(i2).updateInput();
        }
        return true;
    }

    /**
     * Drives the touch handler of every entry, whether or not it is visible.
     */
    private void refreshAll() {
        for (int i = 0; i < this.entries.size(); i++) {
            this.entries.get(i).updateInput();
        }
    }

    /**
     * Returns the menu of the last entry. Returns null when the list is empty, and also when the
     * last entry is a text bubble, whose choices field is unset.
     */
    public MenuWindow getCurrentChoices() {
        int size = this.entries.size() - 1;
        if (size < 0 || size >= this.entries.size()) {
            return null;
        }
        return this.entries.get(size).choices;
    }

    /**
     * Releases the panel and then every entry. After this, window is null, so the add methods,
     * update and applyLayout must not be called again.
     */
    public void dispose() {
        if (this.window != null) {
            this.window.updateTexCoords();
            this.window = null;
        }
        for (MessageEntry entry : this.entries) {
            entry.dispose();
        }
        this.entries.clear();
    }

    public void saveState(List<Byte> list) {
        // The first int is a flag word. Bit 16 is set only in face mode, and bits 1 and 256 are
        // always set.
        int i = this.faceMode ? 16 : 0;
        BinaryFileReader.writeInt(i | 1 | 256, list);
        BinaryFileReader.writeInt(this.speed, list);
        BinaryFileReader.writeString(this.name, list);
        BinaryFileReader.writeInt(this.lineHeight, list);
        BinaryFileReader.writeInt(this.indent, list);
        BinaryFileReader.writeInt(this.marginTop, list);
        BinaryFileReader.writeInt(this.bodyX, list);
        BinaryFileReader.writeInt(this.offsetX, list);
        BinaryFileReader.writeInt(this.offsetY, list);
        int size = this.entries.size();
        // Outside face mode the last entry is not saved, and the one before it only when it is a choice
        int saved = 0;
        for (int i3 = 0; i3 < size; i3++) {
            if (!this.entries.get(i3).disposed) {
                if (this.faceMode) {
                    saved++;
                } else {
                    int beforeLast = size - 2;
                    if (i3 == beforeLast) {
                        if (this.entries.get(i3).kind == 1) {
                            saved++;
                        }
                    } else {
                        if (i3 > beforeLast) {
                            break;
                        }
                        saved++;
                    }
                }
            }
        }
        // The count is written before the entries and must equal the number saved, so this and the
        // loop below apply exactly the same rule. With 5 entries outside face mode, entries 0–2
        // are saved if not disposed, entry 3 only if it is a choice, and entry 4 never.
        BinaryFileReader.writeInt(saved, list);
        for (int i4 = 0; i4 < size; i4++) {
            if (!this.entries.get(i4).disposed) {
                if (this.faceMode) {
                    this.entries.get(i4).saveState(list);
                } else {
                    int beforeLast = size - 2;
                    if (i4 == beforeLast) {
                        if (this.entries.get(i4).kind == 1) {
                            this.entries.get(i4).saveState(list);
                        }
                    } else {
                        if (i4 > beforeLast) {
                            break;
                        }
                        this.entries.get(i4).saveState(list);
                    }
                }
            }
        }
        // Written last, matching the reading constructor, which reads the size only after all
        // entries.
        BinaryFileReader.writeInt(this.windowWidth, list);
        BinaryFileReader.writeInt(this.windowHeight, list);
    }

    /**
     * Removes backslash and pipe escape codes, some of which carry bracketed number arguments, so
     * that only visible characters are measured by measureWidth.
     */
    private String stripEscapes(String str) {
        return new String(str).replaceAll("\\\\[Nn]", "").replaceAll("\\|[Nn]", "").replaceAll("\\\\[Mm]", "").replaceAll("\\\\[Ww]\\[([0-9| ]+)]", "").replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", "").replaceAll("\\\\[Ss]\\[([0-9| ]+)]", "").replaceAll("\\\\\\|", "").replaceAll("\\\\\\.", "").replaceAll("\\\\\\>", "").replaceAll("\\\\\\=", "").replaceAll("\\\\[Ll]", "");
    }

    /**
     * One stacked item. kind 0 is a text bubble with a background image, a text label and an
     * optional face. kind 1 is a choice menu. The item's position is fixed when it is created,
     * inside the shared panel.
     */
    public class MessageEntry {
        public String text;
        public int rowHeight;
        public int boxWidth;
        public int boxHeight;
        public int padding;
        public int x;
        public int y;
        public BitmapSprite bodyImage;
        public MenuWindow choices;
        public TextLabel frame;
        StorySection face;
        LogicProcessor inputHandler;
        private String imageName;
        private boolean pendingInput;
        private boolean disposed;
        /**
         * 0 for a text bubble, 1 for a choice menu. dispose, update and saveState branch on it.
         */
        private int kind;
        private BitmapSprite faceImage;
        /**
         * Vertical space this entry takes in the stack, not counting margin. It is taken from the
         * body image, the menu height or the stream.
         */
        private int bodyHeight;
        /**
         * 5 when a face portrait is shown, 0 otherwise. It is the horizontal gap between portrait
         * and bubble and is also added to the stacked height.
         */
        private int faceOffset;
        /**
         * Height of the taller of portrait and body, set only when a face is shown.
         */
        private int totalHeight;

        /**
         * Reads one entry in the format written by MessageEntry.saveState. The layout values
         * arrive as rowHeight, boxWidth, boxHeight and padding and are passed to buildFrame in
         * that order. After the common fields, the stream holds one of three tails: a face record
         * in face mode, a kind and optional button list when withButtons is set, or a single
         * string that is read and ignored.
         */
        public MessageEntry(BinaryFileReader reader, int rowHeight, int boxWidth, int boxHeight, int padding, ScrollPanel panel, int y, boolean withFace, boolean withButtons) {
            this.text = "";
            this.imageName = "";
            this.kind = 0;
            this.disposed = false;
            this.x = reader.readInt();
            this.y = reader.readInt();
            // The y from the stream is read only to keep the stream position. The entry is stacked
            // at the y passed in by the caller.
            this.y = y;
            this.text = reader.readString();
            this.imageName = reader.readString();
            this.bodyHeight = reader.readInt();

            this.rowHeight = rowHeight;
            this.boxWidth = boxWidth;
            this.boxHeight = boxHeight;
            this.padding = padding;
            Bitmap loadBitmap = BitmapUtils.loadBitmap(MessageWindow2.this.imageDir + this.imageName);
            // A missing or single-pixel image is used as is. Only a real image is stretched around
            // the text.
            if (loadBitmap == null || loadBitmap.getWidth() <= 1 || loadBitmap.getHeight() <= 1) {
                this.bodyImage = new BitmapSprite(loadBitmap, panel);
            } else {
                Bitmap buildFrame = buildFrame(rowHeight, boxWidth, boxHeight, padding, loadBitmap, this.text);
                this.bodyImage = new BitmapSprite(buildFrame, panel);
            }
            // Keeps the stored height from the stream when the body image has no usable height.
            if (this.bodyImage.height > 1) {
                this.bodyHeight = this.bodyImage.height;
            }
            this.frame = new TextLabel(panel);
            this.faceOffset = 0;
            int faceWidth = 0;
            boolean hasFace = false;
            if (withFace) {
                if (this.text.length() > 0) {
                    // Borrows the first shared dialog sprite to lay out the text, copies its text
                    // layer into this entry's label, then releases it. The copy must happen before
                    // release.
                    GameGlobals.sceneScheduler.dialogSprites[0].setMessage(this.text);
                    GameGlobals.sceneScheduler.dialogSprites[0].textLayer.copyTo(this.frame);
                    GameGlobals.sceneScheduler.dialogSprites[0].release();
                }
                // A boolean flag says whether a face record follows. Its story becomes this
                // entry's touch handler.
                if (reader.readBoolean()) {
                    this.face = new StorySection(reader);
                    this.inputHandler = this.face.story;
                    hasFace = this.face.hasName();
                }
                if (hasFace && this.face != null) {
                    this.faceImage = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Face/" + this.face.name), panel);
                    this.faceOffset = 5;
                    // Face type 0 puts the portrait at the entry's left and pushes the bubble
                    // right by its width. A hidden face is pinned to the panel's right edge with
                    // the bubble just left of it. Any other face sits right after the bubble.
                    if (this.face.type == 0) {
                        this.faceImage.offsetX = this.x;
                        this.faceImage.offsetY = this.y;
                        faceWidth = 0 + this.faceImage.width;
                    } else if (this.face.hidden) {
                        this.faceImage.offsetX = panel.width2 - this.faceImage.width;
                        this.faceImage.offsetY = this.y;
                        this.x = ((panel.width2 - this.faceImage.width) - (this.faceOffset * 2)) - this.bodyImage.width;
                    } else {
                        this.faceImage.offsetX = this.x + 0 + this.faceOffset + this.bodyImage.width;
                        this.faceImage.offsetY = this.y;
                    }
                    this.totalHeight = this.faceImage.height;
                    if (this.bodyHeight > this.totalHeight) {
                        this.totalHeight = this.bodyHeight;
                    }
                }
            } else if (withButtons) {
                // kind 0 renders text through the shared dialog sprite. Any other value builds a
                // button menu from the stream.
                int entryKind = reader.readInt();
                this.kind = entryKind;
                if (entryKind == 0) {
                    GameGlobals.sceneScheduler.dialogSprites[0].setMessage(this.text);
                    GameGlobals.sceneScheduler.dialogSprites[0].textLayer.copyTo(this.frame);
                    GameGlobals.sceneScheduler.dialogSprites[0].release();
                } else {
                    this.choices = new MenuWindow();
                    if (reader.readBoolean()) {
                        this.choices.frameName = reader.readString();
                        this.choices.frame = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + this.choices.frameName), panel);
                        this.choices.frame.offsetX = reader.readInt();
                        this.choices.frame.offsetY = reader.readInt();
                        this.choices.frame.setDepth(5200);
                    }
                    // For each button the stream holds a frame index, a label, x, y and slot,
                    // which is the order saveState writes them in. The frame index picks the
                    // button images from stageConfig.frames and is kept in targetIds.
                    int buttonCount = reader.readInt();
                    for (int i7 = 0; i7 < buttonCount; i7++) {
                        int frameIndex = reader.readInt();
                        String label = reader.readString();
                        Frame buttonFrame = GameGlobals.gameContext.stageConfig.frames[frameIndex];
                        Sprite button = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + buttonFrame.image.text), BitmapUtils.loadBitmap("Graphics/Button/" + buttonFrame.mask.text), label, panel, false, false, GameGlobals.gameContext.stageConfig.size, GameGlobals.gameContext.stageConfig.secondaryImage);
                        button.setX(reader.readInt());
                        button.setY(reader.readInt());
                        button.slot = reader.readInt();
                        this.choices.items.add(button);
                        this.choices.targetIds.add(frameIndex);
                    }
                }
            } else {
                // This string is consumed only to keep the stream aligned, and its value is not
                // used.
                reader.readString();
                if (this.text.length() > 0) {
                    GameGlobals.sceneScheduler.dialogSprites[0].setMessage(this.text);
                    GameGlobals.sceneScheduler.dialogSprites[0].textLayer.copyTo(this.frame);
                    GameGlobals.sceneScheduler.dialogSprites[0].release();
                }
            }
            // faceWidth is nonzero only for a left-side face, so the bubble starts after the
            // portrait plus the gap.
            this.bodyImage.offsetX = this.x + faceWidth + this.faceOffset;
            this.bodyImage.offsetY = this.y;
            this.bodyImage.setDepth(5900);
            // Text sits boxHeight below the bubble's top. An entry without text puts its label at
            // the top.
            if (this.text.equals("")) {
                this.frame.offsetY = this.y;
            } else {
                this.frame.offsetY = this.y + boxHeight;
            }
            this.frame.offsetX = this.x + faceWidth + this.faceOffset;
            // Indents the label by rowHeight whenever there is a face, text or a background image.
            if (withFace || this.text.length() > 0 || this.imageName.length() > 0) {
                this.frame.offsetX += this.rowHeight;
            }
            this.frame.setPriority(6000);
        }

        /**
         * Builds a choice entry whose height is whatever the menu reports after laying out its
         * buttons at this entry's position.
         */
        public MessageEntry(int x, int y, int rowHeight, int boxWidth, int boxHeight, int padding, List<String> captions, List<Integer> entryIds, int postX, int postY, ScrollPanel panel) {
            this.text = "";
            this.imageName = "";
            this.kind = 1;
            this.disposed = false;
            this.x = x;
            this.y = y;
            this.rowHeight = rowHeight;
            this.boxWidth = boxWidth;
            this.boxHeight = boxHeight;
            this.padding = padding;
            this.choices = new MenuWindow();
            this.choices.showButtonList(captions, entryIds, postX, postY, this.x, this.y, panel);
            this.bodyHeight = this.choices.menuHeight;
        }

        public MessageEntry(int x, int y, int rowHeight, int boxWidth, int boxHeight, int padding, List<String> labels, List<Integer> targets, List<String> parameters, int startX, int startY, boolean useFrame, String frameFile, int frameX, int frameY, boolean relPosition, ScrollPanel panel) {
            this.text = "";
            this.imageName = "";
            this.kind = 1;
            this.disposed = false;
            this.x = x;
            this.y = y;
            this.rowHeight = rowHeight;
            this.boxWidth = boxWidth;
            this.boxHeight = boxHeight;
            this.padding = padding;
            this.choices = new MenuWindow();
            this.choices.showFramedButtons(labels, targets, parameters, startX, startY, useFrame, frameFile, frameX, frameY, relPosition, this.x, this.y, panel);
            this.bodyHeight = this.choices.menuHeight;
        }

        /**
         * Builds a choice entry from plain option strings. The menu lays itself out at x, y in the
         * panel and reports its height.
         */
        public MessageEntry(int x, int y, int rowHeight, int boxWidth, int boxHeight, int padding, String[] options, ScrollPanel panel) {
            this.text = "";
            this.imageName = "";
            this.kind = 1;
            this.disposed = false;
            this.x = x;
            this.y = y;
            this.rowHeight = rowHeight;
            this.boxWidth = boxWidth;
            this.boxHeight = boxHeight;
            this.padding = padding;
            this.choices = new MenuWindow();
            this.choices.onInputEvent(options, this.x, this.y, panel);
            this.bodyHeight = this.choices.menuHeight;
        }

        /**
         * Builds a text bubble from an already rendered TextLabel. The background image named by
         * imageOverride, or by defaultImage when imageOverride is empty, is stretched around the
         * text. If that image cannot be loaded, a bundled asset is used instead.
         */
        public MessageEntry(int x, int y, int rowHeight, int boxWidth, int boxHeight, int padding, String defaultImage, ScrollPanel panel, TextLabel textLabel, String text, String imageOverride, boolean showFace, StorySection face) {
            int faceWidth = 0;
            this.text = "";
            this.imageName = "";
            this.kind = 0;
            this.disposed = false;
            this.x = x;
            this.y = y;
            this.rowHeight = rowHeight;
            this.boxWidth = boxWidth;
            this.boxHeight = boxHeight;
            this.padding = padding;
            this.text = text;
            this.face = face;
            if (imageOverride.equals("")) {
                this.imageName = defaultImage;
            } else {
                this.imageName = imageOverride;
            }
            Bitmap loadBitmap = BitmapUtils.loadBitmap(MessageWindow2.this.imageDir + this.imageName);
            if (loadBitmap == null) {
                loadBitmap = app.view.BitmapUtils.loadAsset("system/talking_back.png");
            }
            if (loadBitmap != null) {
                // Both branches build the same frame. The first also logs how many milliseconds
                // buildFrame took.
                if (imageOverride.equals("")) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Bitmap buildFrame = buildFrame(rowHeight, boxWidth, boxHeight, padding, loadBitmap, this.text);
                    Log.d("WEB", "时间差:" + (System.currentTimeMillis() - currentTimeMillis));
                    this.bodyImage = new BitmapSprite(buildFrame, panel);
                } else {
                    this.bodyImage = new BitmapSprite(buildFrame(rowHeight, boxWidth, boxHeight, padding, loadBitmap, this.text), panel);
                }
            } else {
                this.bodyImage = new BitmapSprite(loadBitmap, panel);
            }
            // Unlike the reading constructor, the height is always taken from the body image here.
            this.bodyHeight = this.bodyImage.height;
            this.faceOffset = 0;
            if (showFace && face != null) {
                this.faceImage = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/Face/" + face.name), panel);
                this.faceOffset = 5;
                if (face.type == 0) {
                    this.faceImage.offsetX = this.x;
                    this.faceImage.offsetY = this.y;
                    faceWidth = 0 + this.faceImage.width;
                } else if (face.hidden) {
                    this.faceImage.offsetX = panel.width2 - this.faceImage.width;
                    this.faceImage.offsetY = this.y;
                    // Right-aligned case: x is moved so the bubble ends faceOffset × 2 short of
                    // the portrait.
                    this.x = ((panel.width2 - this.faceImage.width) - (this.faceOffset * 2)) - this.bodyImage.width;
                } else {
                    this.faceImage.offsetX = this.x + 0 + this.faceOffset + this.bodyImage.width;
                    this.faceImage.offsetY = this.y;
                }
                this.totalHeight = this.faceImage.height;
                if (this.bodyHeight > this.totalHeight) {
                    this.totalHeight = this.bodyHeight;
                }
            }
            this.bodyImage.offsetX = this.x + faceWidth + this.faceOffset;
            this.bodyImage.offsetY = this.y;
            this.bodyImage.setDepth(5900);
            this.frame = new TextLabel(panel);
            this.frame.offsetX = this.x + rowHeight + faceWidth + this.faceOffset;
            this.frame.offsetY = this.y + boxHeight;
            this.frame.setPriority(6000);
            // The label's content is copied from the caller's TextLabel, so later changes to that
            // label do not affect this entry.
            textLabel.copyTo(this.frame);
        }

        private void setInputHandler(LogicProcessor handler) {
            this.inputHandler = handler;
        }

        /**
         * Writes this entry in the format the reading constructor reads. The face-mode tail is a
         * face flag and record. The other tail is kind and, for a choice, the frame and buttons,
         * which is the withButtons form of the reader.
         */
        public void saveState(List<Byte> list) {
            BinaryFileReader.writeInt(this.x, list);
            BinaryFileReader.writeInt(this.y, list);
            BinaryFileReader.writeString(this.text, list);
            BinaryFileReader.writeString(this.imageName, list);
            BinaryFileReader.writeInt(this.bodyHeight, list);
            if (MessageWindow2.this.faceMode) {
                if (this.face != null) {
                    BinaryFileReader.writeBoolean(true, list);
                    this.face.writeTo(list);
                } else {
                    BinaryFileReader.writeBoolean(false, list);
                }
            } else {
                // Text entries write only the kind, matching the reader, which then renders the
                // text again from the saved string.
                BinaryFileReader.writeInt(this.kind, list);
                if (this.kind == 1) {
                    if (this.choices.frame != null) {
                        BinaryFileReader.writeBoolean(true, list);
                        BinaryFileReader.writeString(this.choices.frameName, list);
                        BinaryFileReader.writeInt(this.choices.frame.offsetX, list);
                        BinaryFileReader.writeInt(this.choices.frame.offsetY, list);
                    } else {
                        BinaryFileReader.writeBoolean(false, list);
                    }
                    // items and targetIds are parallel lists, so every button needs a target id at
                    // the same index.
                    if (this.choices.items != null) {
                        int size = this.choices.items.size();
                        BinaryFileReader.writeInt(size, list);
                        for (int i = 0; i < size; i++) {
                            Sprite button = this.choices.items.get(i);
                            BinaryFileReader.writeInt(this.choices.targetIds.get(i).intValue(), list);
                            BinaryFileReader.writeString(button.label.getLastText(), list);
                            BinaryFileReader.writeInt(button.getX(), list);
                            BinaryFileReader.writeInt(button.getY(), list);
                            BinaryFileReader.writeInt(button.slot, list);
                        }
                    } else {
                        BinaryFileReader.writeInt(0, list);
                    }
                }
            }
        }

        /**
         * Returns the widest rendered width among the lines, measured after stripping escapes and
         * formatting, and never less than 10. If measuring throws, the widest width found so far
         * is returned.
         */
        private int measureWidth(String[] lines) {
            int maxWidth = 10;
            try {
                for (String str : lines) {
                    int measureText = GameConfig.gameCanvas.measureText(MessageWindow3.formatText(stripEscapes(str), 0, 0));
                    if (measureText >= maxWidth) {
                        maxWidth = measureText;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return maxWidth;
        }

        // Stretches a nine-slice background so that its middle fits the text
        private Bitmap buildFrame(int left, int right, int top, int bottom, Bitmap bitmap, String text) {
            // Splits on the line-break escape. An empty text still yields one line, so the frame
            // is at least one line tall.
            String[] split = text.split("\\\\[Nn]");
            int lineHeight = GameConfig.gameCanvas.getLineHeight();
            int measureWidth = measureWidth(split);
            int length = split.length;
            // Lines after the first take 1.5 line heights each. For example, 3 lines at lineHeight
            // 20 give (2 × 20 × 1.5) + 20 = 80.
            int textHeight = length >= 1 ? (int) (((length - 1) * lineHeight * 1.5d) + lineHeight) : lineHeight;
            // Cuts the image into a 3×3 grid, indexed row by row from 0 to 8. Corners keep their
            // size, 1 and 7 stretch to the text width, 3 and 5 stretch to the text height, and 4
            // stretches both ways.
            List<Bitmap> sliceBitmap = BitmapUtils.sliceBitmap(bitmap, 3, 3, left, top, right, bottom);
            if (sliceBitmap.size() >= 9) {
                sliceBitmap.set(1, BitmapUtils.scaleBitmap(sliceBitmap.get(1), measureWidth, sliceBitmap.get(1).getHeight(), false));
                sliceBitmap.set(3, BitmapUtils.scaleBitmap(sliceBitmap.get(3), sliceBitmap.get(3).getWidth(), textHeight, false));
                sliceBitmap.set(4, BitmapUtils.scaleBitmap(sliceBitmap.get(4), measureWidth, textHeight, false));
                sliceBitmap.set(5, BitmapUtils.scaleBitmap(sliceBitmap.get(5), sliceBitmap.get(5).getWidth(), textHeight, false));
                sliceBitmap.set(7, BitmapUtils.scaleBitmap(sliceBitmap.get(7), measureWidth, sliceBitmap.get(7).getHeight(), false));
            }
            // The final size is the fixed borders plus the text area. For example, borders 20 and
            // 20 with text width 300 give a width of 340.
            int width = left + right + measureWidth;
            int height = top + bottom + textHeight;
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // Row 0 is drawn at y 0, row 1 at top and row 2 at height - bottom. Columns are placed
            // the same way with left and width - right.
            for (int i8 = 0; i8 < sliceBitmap.size(); i8++) {
                int row = i8 / 3;
                int offsetY = row != 1 ? 0 : top;
                if (row == 2) {
                    offsetY = height - bottom;
                }
                int column = i8 % 3;
                int offsetX = column == 1 ? left : 0;
                if (column == 2) {
                    offsetX = width - right;
                }
                canvas.drawBitmap(sliceBitmap.get(i8), offsetX, offsetY, null);
                // Each slice is recycled right after it is drawn, since only the combined bitmap
                // is kept.
                if (sliceBitmap.get(i8) != null && !sliceBitmap.get(i8).isRecycled()) {
                    sliceBitmap.get(i8).recycle();
                }
            }
            sliceBitmap.clear();
            // The source image is recycled too, so callers must not use the passed bitmap after
            // this call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return createBitmap;
        }

        /**
         * Text entries release their images and choice entries release their menu. Either way the
         * entry is marked disposed, which makes update skip it and saveState leave it out.
         */
        public void dispose() {
            if (MessageWindow2.this.faceMode) {
                releaseFace();
            }
            if (this.kind == 0) {
                if (this.bodyImage != null) {
                    this.bodyImage.updateTexCoords();
                    this.bodyImage = null;
                }
                if (this.faceImage != null) {
                    this.faceImage.updateTexCoords();
                    this.faceImage = null;
                }
            } else if (this.choices != null) {
                this.choices.clearItems();
                this.choices = null;
            }
            this.disposed = true;
        }

        /**
         * Acts only in face mode. A touch on the body starts the handler while the global pending
         * flag is set. pendingInput then keeps the handler running on later frames until it
         * reports finished.
         */
        public void updateInput() {
            if (!MessageWindow2.this.faceMode) {
                return;
            }
            if (GameState.pending && this.inputHandler != null && this.bodyImage != null && this.bodyImage.isTouched() || (this.pendingInput && this.inputHandler != null)) {
                // Clears the global flag so that the same touch does not also start another
                // entry's handler.
                GameState.pending = false;
                this.pendingInput = true;
                if (!this.inputHandler.isFinished()) {
                    this.inputHandler.update();
                    return;
                }
                // Resets the handler's finished flag and sets its cursor to -1 so the same entry
                // can be touched again later.
                this.pendingInput = false;
                this.inputHandler.finished = false;
                this.inputHandler.cursor = -1;
            }
        }

        /**
         * Releases only the portrait. It is called from dispose in face mode, before the images or
         * menu are released by kind.
         */
        private void releaseFace() {
            if (this.faceImage != null) {
                this.faceImage.updateTexCoords();
            }
            this.faceImage = null;
        }
    }
}
