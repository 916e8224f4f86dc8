/*
 * A scrolling message-log window: it reads the entries stored under one layer of the game's
 * message log, works out where each entry sits, draws the visible ones into a single sprite, and
 * makes parts of them tappable. The constructor and applyConfig build the sprite and the inner
 * area. setVisible(true) then calls addEntry for every log item. After that, update runs each
 * frame: it redraws through redrawEntries and drawEntry, then either waits to close an open
 * preview image, scrolls on a drag, or acts on a tap over a recorded hotspot. Entries added while
 * the window is ready play a short keyframe animation that drawKeyframes steps through one frame
 * per redraw.
 */
package engine.game.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.view.BitmapSprite;
import app.view.BitmapUtils;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Pointer;
import app.view.Rgba;

import engine.font.AudioManager;
import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.game.data.ItemInfo;
import engine.game.ui.AdvancedScreen;
import engine.game.ui.Closable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Several inherited fields are used for other jobs in this class. width and height hold the
 * window's x and y position, and lineCount and maxLineWidth hold its pixel width and height.
 * offsetX holds the running content height, and offsetY the index of the last tapped voice
 * hotspot. font and fallbackFont hold the preview-overlay sprites, and padding is a short frame
 * countdown.
 */
public class MessageWindow extends TextLayout implements Closable {
    /**
     * These are the key names of the config JSON; applyConfig reads the same keys as string
     * literals.
     */
    public static final String SPACE_LEFT = "space_left";
    public static final String SPACE_RIGHT = "space_right";
    public static final String SPACE_TOP = "space_top";
    public static final String SPACE_BOTTOM = "space_bottom";
    public static final String POS_X = "pos_x";
    public static final String POS_Y = "pos_y";
    public static final String POS_Z = "pos_z";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    private BitmapSprite sprite;
    /**
     * Vertical scroll of the content in inner-area pixels. It is 0 at the top and goes negative as
     * the content moves up. It is drawn as entry.top + scrollY, and scrollByDrag keeps it within
     * innerHeight - offsetX to 0.
     */
    private int scrollY;
    /**
     * The scrollY used by the last redraw; a difference from scrollY is one of the triggers that
     * make redrawEntries repaint.
     */
    private int lastScrollY;
    private int spaceLeft;
    private int spaceRight;
    private int spaceTop;
    private int spaceBottom;
    private boolean mirrored;
    /**
     * scaleX and scaleY are percentages, so 100 means 1.0. Hotspot.contains divides them by 100
     * when mapping touches.
     */
    private int scaleX;
    private int scaleY;
    /**
     * Window opacity on a 0 to 255 scale. At 0, touches and drag scrolling are ignored.
     */
    private int alpha;
    /**
     * Tappable rectangles in unscrolled inner-area coordinates. addEntry appends one per face,
     * chat preview or voice bubble, and applyConfig empties the list.
     */
    private List<Hotspot> hotspots;
    /**
     * originX and originY are the rotation pivot in screen pixels, set by startEffect. handleTouch
     * and hitTest rotate touches around this point.
     */
    private int originX;
    private int originY;
    /**
     * innerWidth and innerHeight are the content area: the window size minus the four configured
     * margins.
     */
    private int innerWidth;
    private int innerHeight;
    /**
     * The window depth as text. It picks which array in the message log this window shows.
     */
    private String layerKey;
    /**
     * Laid-out entries keyed by their index in the log array. Indexes not yet added are skipped
     * when drawing.
     */
    private HashMap<Integer, MessageEntry> entries;
    /**
     * The log length seen at the last redraw. When the log grows, the change forces a repaint.
     */
    private int entryCount;
    /**
     * The index of the entry currently animating, or -1 for none. While it is not -1,
     * redrawEntries repaints on every frame.
     */
    private int selectedIndex;
    private List<Keyframe> keyframes;
    /**
     * animFrame counts frames into the running animation, and animTotal is the sum of its keyframe
     * durations.
     */
    private int animFrame;
    private int animTotal;
    final int MODE_0 = 0;
    final int MODE_1 = 1;
    final int MODE_2 = 2;
    final int MODE_3 = 3;
    final int MODE_4 = 4;
    final int MODE_5 = 5;
    final int MODE_6 = 6;

    /**
     * Calling applyConfig with reset=true runs resetState first, so the new sprite is created at
     * 100% scale and alpha 255. Without that the scale and alpha fields would still be 0 and the
     * sprite would start invisible.
     */
    public MessageWindow(JSONObject data) {
        applyConfig(data, true);
        this.entries = new HashMap<>();
        this.keyframes = new ArrayList<>();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    /**
     * Reads position, size, depth and margins from data, then builds a fresh blank sprite of that
     * size. With reset false, the current mirroring, scale and alpha carry over to the new sprite.
     * The scroll and content height are zeroed here, but the entries map is left as it is.
     */
    public void applyConfig(JSONObject data, boolean reset) {
        this.scrollY = 0;
        this.offsetX = 0;
        if (reset) {
            this.resetState();
        }

        // The window's x and y go into the inherited width and height fields, and its pixel size
        // into lineCount and maxLineWidth. setPosition, startEffect and Hotspot.contains read them
        // back with these meanings.
        this.width = data.optInt("pos_x");
        this.height = data.optInt("pos_y");
        this.lineCount = data.optInt("width");
        this.maxLineWidth = data.optInt("height");
        int depth = data.optInt("pos_z");
        this.layerKey = "" + depth;
        this.spaceLeft = data.optInt("space_left");
        this.spaceRight = data.optInt("space_right");
        this.spaceTop = data.optInt("space_top");
        this.spaceBottom = data.optInt("space_bottom");
        this.hotspots = new ArrayList<>();
        // The previous sprite gets the same updateTexCoords call that reset and update make on
        // sprites they discard, before it is replaced.
        if (this.sprite != null) {
            this.sprite.updateTexCoords();
        }

        this.sprite = new BitmapSprite(BitmapUtils.createBlankBitmap(this.lineCount, this.maxLineWidth), GameGlobals.sceneScheduler.screenRect);
        this.sprite.offsetX = this.width;
        this.sprite.offsetY = this.height;
        this.sprite.setDepth(depth);
        // Orientation 2 is used when mirrored and 0 otherwise; setMirrored applies the same
        // mapping.
        this.sprite.setOrientation(this.mirrored ? 2 : 0);
        // Alpha is converted from 0 to 255 into the 0 to 1 range that fadeTo takes, and the
        // percentage scales into plain factors. Both are applied with a duration of 1.
        this.sprite.fadeTo((float) this.alpha * 1.0F / 255.0F, 1);
        this.sprite.scaleTo((float) this.scaleX * 1.0F / 100.0F, (float) this.scaleY * 1.0F / 100.0F, 1);
        // For example, width 600 with margins of 20 left and 20 right gives an innerWidth of 560.
        this.innerWidth = this.lineCount - this.spaceLeft - this.spaceRight;
        this.innerHeight = this.maxLineWidth - this.spaceTop - this.spaceBottom;
    }

    /**
     * Lays out log item index of this window's layer. It does nothing if the index is already in
     * the map or the item is missing. It sets the entry's top and height, grows the content height
     * in offsetX, and records hotspots. With buildImage false, only the size is measured and
     * needsRender defers the bitmaps to redrawEntries. The item's characterIndex picks the
     * ItemInfo that supplies every size, margin and asset name used below.
     */
    public void addEntry(int index, boolean buildImage) {
        if (!this.entries.containsKey(index)) {
            JSONArray layerData = GameGlobals.gameContext.messageLog.optJSONArray(this.layerKey);
            JSONObject entryData = layerData.optJSONObject(index);
            if (entryData != null) {
                MessageEntry entry = new MessageEntry();
                this.entries.put(index, entry);
                int type = entryData.optInt("type", 0);
                String message = entryData.optString("message", "");
                String previewText = entryData.optString("largePic", "");
                int accent = entryData.optInt("size", 0);
                int portraitIndex = entryData.optInt("characterIndex", 0);
                ItemInfo portrait = GameGlobals.gameContext.getItemInfo(portraitIndex);
                // The item's intel value adds a gap above the entry before its top is fixed.
                this.offsetX += portrait.intel;
                entry.characterIndex = portraitIndex;
                entry.message = message;
                entry.size = accent;
                entry.type = type;
                entry.needsRender = !buildImage;
                int effect = portrait.kind;
                String path = "graphics/face/";
                String faceFile = (path + portrait.label).replace("\\", "/");
                String seKey = "audio/se/" + portrait.rawCount;
                seKey = seKey.replace("\\", "/");
                // The sound plays only when the window is already ready. setVisible sets ready
                // after its loop, so entries loaded while opening a non-ready window stay silent.
                if (this.ready && GameGlobals.assetLoader.exists(seKey)) {
                    AudioManager.stop(2);
                    AudioManager.play(2, seKey, 100);
                }

                entry.top = this.offsetX;
                int portraitWidth = 0;
                int portraitHeight = 0;
                // A face is shown when kind is not 2 and its image exists. It gets a type-4
                // hotspot only when count is a valid index into eventBlocks, placed at the left
                // for kind 1 and at the right otherwise.
                if (effect != 2 && GameGlobals.assetLoader.exists(faceFile)) {
                    portraitWidth = portrait.value;
                    portraitHeight = portrait.group;
                    if (portrait.count >= 0 && GameGlobals.gameContext != null && GameGlobals.gameContext.eventBlocks != null && portrait.count < GameGlobals.gameContext.eventBlocks.length) {
                        int hotspotX = effect == 1 ? 0 : this.innerWidth - portraitWidth;
                        this.hotspots.add(new Hotspot(hotspotX, entry.top, portraitWidth, portraitHeight, 4, "" + portrait.count));
                    }
                } else if (effect == 2) {
                    portraitWidth = portrait.value;
                    portraitHeight = portrait.group;
                }

                // The body text width leaves room for a face and a weight margin on both sides.
                // For example, 560 - 2*96 - 2*8 = 352.
                int textWidth = this.innerWidth - portraitWidth * 2 - portrait.weight * 2;
                int totalHeight = 0;
                // Adds a name line above the body: the font spacing at the sellPrice text size
                // plus rareness. Kind 2 has no name line.
                if (effect != 2) {
                    this.paint.setTextSize((float) portrait.sellPrice);
                    totalHeight += (int) this.paint.getFontSpacing() + portrait.rareness;
                }

                int contentHeight = 0;
                int bubbleX;
                // Type 2 is a chat image. Its height comes from the image header, and it becomes
                // tappable only when a matching preview image exists. Kind 1 puts it after the
                // face, kind 3 against the right face, and any other kind centres it.
                if (type == 2) {
                    bubbleX = entry.top;
                    int bubbleY = bubbleX + totalHeight;
                    String chatLower = message.toLowerCase();
                    String chatImage = "graphics/chat/" + chatLower;
                    chatImage = chatImage.replace("\\", "/");
                    if (GameGlobals.assetLoader.exists(chatImage)) {
                        int[] imageSize = this.getImageSize(chatImage);
                        int imageWidth = imageSize[0];
                        contentHeight = imageSize[1];
                        int bubbleWidth = imageWidth;
                        String previewLower = previewText.toLowerCase();
                        String previewImage = "graphics/chat/" + previewLower;
                        previewImage = previewImage.replace("\\", "/");
                        if (GameGlobals.assetLoader.exists(previewImage)) {
                            bubbleX = effect == 1 ? portraitWidth + portrait.weight : (3 == effect ? this.innerWidth - portraitWidth - portrait.weight - bubbleWidth : (this.innerWidth - bubbleWidth) / 2);
                            this.hotspots.add(new Hotspot(bubbleX, bubbleY, bubbleWidth, contentHeight, type, previewImage));
                        }
                    }
                } else if (type == 3) {
                    // The column count is accent/10 + 1, plus one more if there is a remainder,
                    // clamped to 2..7. For example, accent 25 gives 2+1+1 = 4, accent 0 gives 2,
                    // and accent 80 gives 9, clamped to 7. prepareEntry repeats this formula, and
                    // the two must stay equal so the hotspot matches the drawn bubble.
                    int columns = accent / 10 + 1;
                    columns += accent % 10 == 0 ? 0 : 1;
                    if (columns < 2) {
                        columns = 2;
                    }

                    if (columns > 7) {
                        columns = 7;
                    }

                    // A voice bubble is columns slots wide plus the str and agi padding, and one
                    // slot tall plus the hp and mp padding.
                    int bubbleWidth = columns * portrait.slot + portrait.str + portrait.agi;
                    contentHeight = portrait.slot + portrait.hp + portrait.mp;
                    bubbleX = effect == 1 ? portraitWidth + portrait.weight : (effect == 2 ? (this.innerWidth - bubbleWidth) / 2 : this.innerWidth - portraitWidth - portrait.weight - bubbleWidth);
                    String voiceKey = message.toLowerCase();
                    // The lowercased message becomes the hotspot text. handleTouch later prefixes
                    // it with the voice folder to get the clip path.
                    this.hotspots.add(new Hotspot(bubbleX, entry.top + totalHeight, bubbleWidth, contentHeight, type, voiceKey));
                } else {
                    // Plain text is wrapped by layoutText to the text width minus the bubble
                    // padding. The height is the first line's spacing, plus (lines - 1) times
                    // (spacing + elem), plus hp and mp. For example, spacing 30, elem 4, 3 lines
                    // and 10+10 padding give 34*2 + 30 + 20 = 118. prepareEntry builds the bubble
                    // with the same formula.
                    LayoutResult layout = this.layoutText(message, portrait.slot, textWidth - portrait.str - portrait.agi);
                    this.paint.setTextSize((float) portrait.slot);
                    int lineHeight = (int) this.paint.getFontSpacing() + portrait.elem;
                    int bubbleHeight = lineHeight * (layout.lineCount - 1) + (int) this.paint.getFontSpacing() + portrait.hp + portrait.mp;
                    // Text that lays out to zero width adds no content height, and prepareEntry
                    // builds no body bitmap for it.
                    if (layout.maxWidth > 0) {
                        contentHeight = bubbleHeight;
                    }
                }

                totalHeight += contentHeight;
                // The entry is as tall as its name line plus content, or its face, whichever is
                // larger.
                if (totalHeight > portraitHeight) {
                    entry.height = totalHeight;
                } else {
                    entry.height = portraitHeight;
                }

                this.offsetX += entry.height;
                // Keeps the newest entry in view. For example, with innerHeight 400 and offsetX
                // 520, scrollY is pulled down to -120 at most. Content shorter than the area
                // leaves scrollY unchanged.
                if (this.scrollY > this.innerHeight - this.offsetX) {
                    this.scrollY = this.innerHeight - this.offsetX;
                }

                // Any running animation is dropped so the new entry's keyframes start from an
                // empty list.
                if (this.keyframes.size() > 0) {
                    this.keyframes.clear();
                }

                if (buildImage) {
                    this.prepareEntry(entry);
                }

                // price picks the entry animation, and kind its direction. When not ready,
                // selectedIndex stays -1 and nothing animates.
                if (this.ready) {
                    this.buildKeyframes(portrait.price, index, effect);
                } else {
                    this.selectedIndex = -1;
                }

                // This starts a short countdown that update decrements each frame. isFinished
                // won't report done on blocked input until it reaches 0.
                this.padding = 5;
            }
        }
    }

    /**
     * true clears the entries and the sprite, then re-adds every log item of the layer with
     * bitmaps deferred. This relies on a sprite built by applyConfig. false calls reset, which
     * drops the sprite. ready is set only after the loop.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            if (this.entries != null) {
                this.entries.clear();
            }

            this.sprite.clearBitmap();
            this.sprite.refreshBitmap();
            JSONArray layerData;
            // If the log has no array for this layer, the window stays empty.
            if (GameGlobals.gameContext.messageLog != null && GameGlobals.gameContext.messageLog.has(this.layerKey)) {
                layerData = GameGlobals.gameContext.messageLog.optJSONArray(this.layerKey);

                for(int i = 0; i < layerData.length(); ++i) {
                    this.addEntry(i, false);
                }
            }
        } else {
            this.reset();
        }

        this.ready = visible;
    }

    /**
     * Zeroes scroll and content height and restores the default look. It discards the main sprite
     * and both overlay sprites and empties the entries. offsetY = -1 means no voice hotspot has
     * been tapped yet.
     */
    public void reset() {
        this.scrollY = 0;
        this.offsetX = 0;
        this.resetState();
        this.offsetY = -1;
        if (this.sprite != null) {
            this.sprite.updateTexCoords();
            this.sprite = null;
        }

        // font is the dimming backdrop and fallbackFont the enlarged preview, both created by a
        // type-2 tap in handleTouch.
        if (this.fallbackFont != null) {
            this.fallbackFont.updateTexCoords();
            this.fallbackFont = null;
        }

        if (this.font != null) {
            this.font.updateTexCoords();
            this.font = null;
        }

        if (this.entries != null) {
            this.entries.clear();
        }

    }

    /**
     * Runs once per frame, and the repaint comes first so scroll changes from the last frame show
     * up. While a preview is open, the frame only waits for a touch that removes both overlay
     * sprites. Otherwise drag scrolling takes priority over taps, and taps reach handleTouch only
     * when no drag happened.
     */
    public void update() {
        this.redrawEntries();
        if (this.font != null) {
            if (this.font.consumeTouch()) {
                this.font.updateTexCoords();
                this.font = null;
                if (this.fallbackFont != null) {
                    this.fallbackFont.updateTexCoords();
                    this.fallbackFont = null;
                }
            }

        } else {
            if (this.padding > 0) {
                --this.padding;
            }

            if (this.sprite == null || this.scrollByDrag()) {
                return;
            }
            this.handleTouch();
        }
    }

    /**
     * Acts on pointer action 3 when it is not a drag, no item is selectable, and the window isn't
     * fully transparent. The first visible hotspot under the touch wins, and its type decides the
     * effect.
     */
    private void handleTouch() {
        Pointer gp = GameState.getInput();
        if (gp.getAction() == 3) {
            if (!gp.isDragging() && !this.anyItemSelectable()) {
                if (this.alpha > 0) {
                    int angleDeg = Math.round(this.sprite.rotation);
                    float touchX = (float)gp.getX();
                    float touchY = (float)gp.getY();
                    // Turns the touch point back into the unrotated window's coordinates
                    if (angleDeg % 360 != 0) {
                        // touchY reads gp.getX() again because touchX has already been replaced on
                        // the line above. For example, at 90 degrees with origin (100,100), a
                        // touch at (150,100) maps to (100,50).
                        touchX = (float)((double)this.originX + (double)(touchX - (float)this.originX) * Math.cos((double)angleDeg * 3.141592653589793D / 180.0D) + (double)(touchY - (float)this.originY) * Math.sin((double)angleDeg * 3.141592653589793D / 180.0D));
                        touchY = (float)((double)this.originY - (double)(gp.getX() - this.originX) * Math.sin((double)angleDeg * 3.141592653589793D / 180.0D) + (double)(touchY - (float)this.originY) * Math.cos((double)angleDeg * 3.141592653589793D / 180.0D));
                    }

                    for(int i = 0; i < this.hotspots.size(); ++i) {
                        Hotspot hotspot = this.hotspots.get(i);
                        if (hotspot.isVisible() && this.triggerHotspot(hotspot, touchX, touchY)) {
                            // 3 plays a voice clip, 2 shows an enlarged image, 4 runs an event
                            if (hotspot.type == 3) {
                                // Tapping the same voice bubble while its clip plays stops it.
                                // Tapping another one, or tapping when nothing is playing, starts
                                // the clip.
                                boolean voiceWasPlaying = AudioManager.isAmbientPlaying();
                                if (voiceWasPlaying) {
                                    AudioManager.stop(3);
                                }

                                if (this.offsetY != i || !voiceWasPlaying) {
                                    String voiceFile = "Audio/voice/";
                                    voiceFile = voiceFile + hotspot.text;
                                    AudioManager.play(3, voiceFile, 100);
                                }

                                this.offsetY = i;
                            } else if (hotspot.type == 2) {
                                String previewImage = hotspot.text;
                                if (GameGlobals.assetLoader.exists(previewImage)) {
                                    // A full-screen black backdrop at alpha 204 and depth 10000
                                    // sits under the preview, which goes at depth 10001 so it
                                    // draws above.
                                    this.font = new BitmapSprite(GameConfig.gameWidth, GameConfig.gameHeight, new Rgba(0, 0, 0, 204));
                                    this.font.setDepth(10000);
                                    this.fallbackFont = new BitmapSprite(GameGlobals.assetLoader.loadBitmap(previewImage));
                                    // The image is fitted inside the screen using the smaller of
                                    // the two ratios, and is only ever shrunk. For example, on a
                                    // 1280x720 screen a 1600x1200 image gets 0.8 and 0.6, so scale
                                    // 0.6. It is drawn at 960x720, offset (160,0).
                                    float scaleX = (float)GameConfig.gameWidth * 1.0F / (float)this.fallbackFont.width;
                                    float scaleY = (float)GameConfig.gameHeight * 1.0F / (float)this.fallbackFont.height;
                                    float scale;
                                    if (scaleX - scaleY > 0.0F) {
                                        scale = scaleY;
                                    } else {
                                        scale = scaleX;
                                    }

                                    int w = this.fallbackFont.width;
                                    int h = this.fallbackFont.height;
                                    if (scale < 1.0F) {
                                        this.fallbackFont.scaleX = scale;
                                        this.fallbackFont.scaleY = scale;
                                        w = (int)((float)this.fallbackFont.width * scale);
                                        h = (int)((float)this.fallbackFont.height * scale);
                                    }

                                    this.fallbackFont.offsetX = (GameConfig.gameWidth - w) / 2;
                                    this.fallbackFont.offsetY = (GameConfig.gameHeight - h) / 2;
                                    this.fallbackFont.fixed = true;
                                    this.fallbackFont.setDepth(10001);
                                }
                            } else if (hotspot.type == 4) {
                                // For a face hotspot the text is the eventBlocks index that was
                                // stored as a string in addEntry.
                                this.runEvent(Integer.parseInt(hotspot.text));
                            }
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * A hit resets the game's input mode, which the caller relies on so the same tap is not
     * handled again.
     */
    private boolean triggerHotspot(Hotspot hotspot, float pickX, float pickY) {
        boolean hitTest = hotspot.contains(pickX, pickY);
        if (hitTest) {
            GameState.resetMode();
        }

        return hitTest;
    }

    /**
     * Returns true when the frame was used for scrolling, which makes update skip tap handling.
     * Scrolling needs content taller than the inner area, an active drag, and a touch on the
     * sprite. Under rotation it follows whichever screen axis lies closer to the window's
     * vertical: horizontal drag when |sin| > |cos|.
     */
    private boolean scrollByDrag() {
        if (!this.anyItemActive() && this.alpha > 0) {
            if (this.sprite == null) {
                return false;
            }

            if (this.innerHeight < this.offsetX && GameState.getInput().isDragging() && this.hitTest()) {
                double angleRad = (double)Math.round(this.sprite.rotation) * 3.141592653589793D / 180.0D;
                int dragY;
                if (Math.abs(Math.sin(angleRad)) > Math.abs(Math.cos(angleRad))) {
                    dragY = (int)(-(double)(GameState.lastTouchX - GameState.touchX) * Math.sin(angleRad));
                } else {
                    dragY = (int)((double)(GameState.lastTouchY - GameState.touchY) * Math.cos(angleRad));
                }

                // A finger moving up gives a positive dragY and a smaller scrollY, so the content
                // follows the finger. The clamp then keeps it within innerHeight - offsetX to 0.
                // For example, with innerHeight 400 and offsetX 700 the range is -300..0.
                this.scrollY -= dragY;
                if (this.scrollY > 0) {
                    this.scrollY = 0;
                }

                if (this.scrollY < this.innerHeight - this.offsetX) {
                    this.scrollY = this.innerHeight - this.offsetX;
                }

                // Saving the current touch as the last one makes the next frame's delta start from
                // here instead of from the drag's start.
                GameState.lastTouchY = GameState.touchY;
                GameState.lastTouchX = GameState.touchX;
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Repaints only when the scroll moved, the log length changed, or an animation is running.
     * Entries are drawn into a canvas the size of the inner area, and it is pasted at the left and
     * top margins. Only entries overlapping the area are drawn, and their bitmaps are built lazily
     * here on first sight.
     */
    private void redrawEntries() {
        JSONArray layerData = GameGlobals.gameContext.messageLog.optJSONArray(this.layerKey);
        if (layerData != null && this.sprite != null) {
            int layerLength = layerData.length();
            if (this.scrollY != this.lastScrollY || this.entryCount != layerLength || this.selectedIndex != -1) {
                this.entryCount = layerLength;
                this.lastScrollY = this.scrollY;
                this.sprite.clearBitmap();
                Bitmap canvasBitmap = BitmapUtils.createBlankBitmap(this.innerWidth, this.innerHeight);
                Canvas canvas = new Canvas(canvasBitmap);

                for(int i = 0; i < layerLength; ++i) {
                    if (this.entries.containsKey(i)) {
                        MessageEntry entry = this.entries.get(i);
                        // An entry is drawn if its top is not below the area's bottom and its
                        // bottom is not above 0. Hotspot.isVisible uses the same test.
                        if (entry.top + this.scrollY <= this.innerHeight && entry.top + entry.height + this.scrollY >= 0) {
                            if (entry.needsRender) {
                                this.prepareEntry(entry);
                            }

                            this.drawEntry(i, canvas);
                        }
                    }
                }

                this.sprite.drawBitmap2(canvasBitmap, this.spaceLeft, this.spaceTop);
                canvasBitmap.recycle();
                this.sprite.refreshBitmap();
            }
        }
    }

    /**
     * Draws the name line first. It goes to the right of the face for kind 1 and right-aligned
     * otherwise, and the body starts below it. The entry being animated goes to drawKeyframes
     * unless input is blocked, in which case it is drawn still. The face sits at the entry's top,
     * on the left for kind 1 and on the right otherwise. The body is centred for kind 2, follows
     * the face for kind 1, and is right-aligned otherwise.
     */
    private void drawEntry(int index, Canvas canvas) {
        if (this.entries.containsKey(index)) {
            MessageEntry entry = this.entries.get(index);
            ItemInfo portrait = GameGlobals.gameContext.getItemInfo(entry.characterIndex);
            int baseY = entry.top + this.scrollY;
            int portraitWidth = 0;
            if (entry.faceBitmap != null) {
                portraitWidth = entry.faceBitmap.getWidth();
            }

            int textX;
            if (entry.textBitmap != null) {
                textX = portraitWidth + portrait.luck;
                if (portrait.kind != 1) {
                    textX = this.innerWidth - portraitWidth - portrait.luck - entry.textBitmap.getWidth();
                }

                canvas.drawBitmap(entry.textBitmap, textX, baseY, null);
                baseY += entry.textBitmap.getHeight();
            }

            if (index == this.selectedIndex && !this.isInputBlocked()) {
                this.drawKeyframes(entry, canvas);
            } else {
                if (entry.faceBitmap != null) {
                    textX = this.innerWidth - portraitWidth;
                    if (portrait.kind == 1) {
                        textX = 0;
                    }

                    canvas.drawBitmap(entry.faceBitmap, textX, entry.top + this.scrollY, null);
                }

                if (entry.bodyBitmap != null) {
                    textX = this.innerWidth - portraitWidth - portrait.weight - entry.bodyBitmap.getWidth();
                    if (portrait.kind == 2) {
                        textX = (this.innerWidth - entry.bodyBitmap.getWidth()) / 2;
                    } else if (portrait.kind == 1) {
                        textX = portraitWidth + portrait.weight;
                    }

                    canvas.drawBitmap(entry.bodyBitmap, textX, baseY, null);
                }

            }
        }
    }

    /**
     * Nine-slice stretch. It cuts the source with insets defense (left), attackMin (top), speed
     * (right) and attackMax (bottom). Pieces are in row-major order, so index = row*3 + col. The
     * corners stay at their size, pieces 1 and 7 stretch horizontally, 3 and 5 vertically, and 4
     * both ways. Every stretched size is at least 1. For example, a 300x120 target with 16 px
     * insets gets a 268x88 centre. The pieces and the source are recycled, so callers must not use
     * the source afterwards.
     */
    private Bitmap stretchFrame(Bitmap sourceBitmap, int targetWidth, int targetHeight, ItemInfo container) {
        List<Bitmap> pieces = engine.font.BitmapUtils.sliceBitmap(sourceBitmap, 3, 3, container.defense, container.attackMin, container.speed, container.attackMax);
        if (pieces.size() >= 9) {
            int topBottomWidth = targetWidth - container.defense - container.speed;
            int topBottomHeight = pieces.get(1).getHeight();
            Bitmap stretchedTop = engine.font.BitmapUtils.scaleBitmap(pieces.get(1), topBottomWidth > 0 ? topBottomWidth : 1, topBottomHeight, false);
            pieces.set(1, stretchedTop);
            int bottomWidth = pieces.get(3).getWidth();
            int bottomHeight = targetHeight - container.attackMin - container.attackMax;
            Bitmap stretchedBottom = engine.font.BitmapUtils.scaleBitmap(pieces.get(3), bottomWidth, bottomHeight > 0 ? bottomHeight : 1, false);
            pieces.set(3, stretchedBottom);
            int centreWidth = targetWidth - container.defense - container.speed;
            int centreHeight = targetHeight - container.attackMin - container.attackMax;
            Bitmap stretchedCentre = engine.font.BitmapUtils.scaleBitmap(pieces.get(4), centreWidth > 0 ? centreWidth : 1, centreHeight > 0 ? centreHeight : 1, false);
            pieces.set(4, stretchedCentre);
            int rightWidth = pieces.get(5).getWidth();
            int rightHeight = targetHeight - container.attackMin - container.attackMax;
            Bitmap stretchedRight = engine.font.BitmapUtils.scaleBitmap(pieces.get(5), rightWidth, rightHeight > 0 ? rightHeight : 1, false);
            pieces.set(5, stretchedRight);
            int topRightWidth = targetWidth - container.defense - container.speed;
            int topRightHeight = pieces.get(7).getHeight();
            Bitmap stretchedTopRight = engine.font.BitmapUtils.scaleBitmap(pieces.get(7), topRightWidth > 0 ? topRightWidth : 1, topRightHeight, false);
            pieces.set(7, stretchedTopRight);
        }

        Bitmap mergedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBitmap);

        for(int i = 0; i < pieces.size(); ++i) {
            // Rows are placed at 0, the top inset, and the target height minus the bottom inset.
            // Columns use the same rule with the left and right insets.
            int top = 0;
            int row = i / 3;
            if (row == 1) {
                top = container.attackMin;
            }

            if (row == 2) {
                top = targetHeight - container.attackMax;
            }

            int left = 0;
            int col = i % 3;
            if (col == 1) {
                left = container.defense;
            }

            if (col == 2) {
                left = targetWidth - container.speed;
            }

            canvas.drawBitmap(pieces.get(i), left, top, null);
            if (pieces.get(i) != null && !pieces.get(i).isRecycled()) {
                pieces.get(i).recycle();
            }
        }

        pieces.clear();
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }

        return mergedBitmap;
    }

    /**
     * Never finishes while a preview overlay is open, and finishes at once if there is no sprite.
     * Blocked input closes it only after the padding countdown ends. Otherwise, when the game
     * isn't running, a non-drag action 3 closes it and resets the mode. When it is running,
     * GameState.began closes it and resets the flags.
     */
    public boolean isFinished() {
        if (this.fallbackFont == null && this.font == null) {
            if (this.sprite == null) {
                return true;
            } else if (this.isInputBlocked() && this.padding <= 0) {
                return true;
            } else {
                if (!GameConfig.running) {
                    if (GameState.getInput().getAction() == 3 && !GameState.getInput().isDragging()) {
                        GameState.resetMode();
                        return true;
                    }
                } else if (GameState.began) {
                    GameState.resetFlags();
                    return true;
                }

                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean canClose() {
        return false;
    }

    public void setOpacity(float opacity, int duration) {
        // Stores the opacity on the 0 to 255 scale used for touch gating and when applyConfig
        // rebuilds the sprite. For example, 0.5 becomes 127.
        this.alpha = (int)(255.0F * opacity);
        if (this.sprite != null) {
            this.sprite.fadeTo(opacity, duration);
        }

    }

    public void setPosition(int x, int y, int duration) {
        // The position goes into width and height, where Hotspot.contains and startEffect read it
        // as the window origin.
        this.width = x;
        this.height = y;
        if (this.sprite != null) {
            this.sprite.moveTo(x, y, duration);
        }

    }

    public void setScale(float scaleX, float scaleY, int duration) {
        // The percentage is truncated, so for example 1.255 becomes 125.
        this.scaleX = (int)(scaleX * 100.0F);
        this.scaleY = (int)(scaleY * 100.0F);
        if (this.sprite != null) {
            this.sprite.scaleTo(scaleX, scaleY, duration);
        }

    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        if (this.sprite != null) {
            this.sprite.setOrientation(mirrored ? 2 : 0);
        }

    }

    /**
     * Sets the rotation pivot in screen pixels, then starts the sprite effect. The window-local
     * pivot is offset by the window position, scaled by density and shifted by the screen offset.
     * For example, the default centre of a 400x300 sprite at (50,40), with density 2 and offset
     * (0,60), gives (500,440).
     */
    public void startEffect(int effect, float speed, int duration, int pivotMode, int pivotX, int pivotY, boolean autoErase) {
        // Mode 10 uses the given pivot, mode 1 the top-left corner, any other the centre
        if (pivotMode == 10) {
            this.originX = pivotX;
            this.originY = pivotY;
        } else if (pivotMode == 1) {
            this.originX = 0;
            this.originY = 0;
        } else {
            this.originX = (this.sprite != null ? this.sprite.width : this.lineCount) / 2;
            this.originY = (this.sprite != null ? this.sprite.height : this.maxLineWidth) / 2;
        }

        this.originX += this.width;
        this.originY += this.height;
        this.originX = (int)((float)GameConfig.offsetX + (float)this.originX * GameConfig.density);
        this.originY = (int)((float)GameConfig.offsetY + (float)this.originY * GameConfig.density);
        if (this.sprite != null) {
            this.sprite.startPulse(effect, speed, duration, pivotMode, pivotX, pivotY, autoErase);
        }

    }

    /**
     * Finds the active keyframe by summing durations, and loopStart becomes the frame within it.
     * For example, with durations 5 and 2 and animFrame 6, the second frame is active and
     * loopStart is 1. The face uses alpha, scale and move, and the body uses opacity, scaleB and
     * offsetMove. Several locals are reused: frameIndex becomes the entry's y, offsetY the face
     * alpha, offsetX the body alpha, and faceHeight the body's y.
     */
    private void drawKeyframes(MessageEntry entry, Canvas canvas) {
        if (this.keyframes != null && this.keyframes.size() > 0) {
            ItemInfo portrait = GameGlobals.gameContext.getItemInfo(entry.characterIndex);
            Keyframe activeFrame = null;
            int typeStartFrame = 0;
            int loopStart = 0;

            int frameIndex;
            for(frameIndex = 0; frameIndex < this.keyframes.size(); ++frameIndex) {
                activeFrame = this.keyframes.get(frameIndex);
                typeStartFrame = typeStartFrame + this.keyframes.get(frameIndex).duration;
                if (this.animFrame < typeStartFrame) {
                    loopStart = this.animFrame - loopStart;
                    break;
                }

                loopStart = typeStartFrame;
            }

            frameIndex = entry.top + this.scrollY;
            int faceWidth = 0;
            int portraitHeight = 0;
            int faceHeight = 0;
            if (entry.textBitmap != null) {
                faceHeight = entry.textBitmap.getHeight();
            }

            int bodyWidth;
            int offsetX;
            int offsetY;
            float portraitScale;
            if (entry.faceBitmap != null) {
                faceWidth = entry.faceBitmap.getWidth();
                portraitHeight = entry.faceBitmap.getHeight();
                offsetX = 0;
                if (portrait.kind != 1) {
                    offsetX = this.innerWidth - faceWidth;
                }

                // The interpolation uses (loopStart + 1)/duration, so the last frame of a keyframe
                // reaches its to value. For example, alpha 0 to 75 over 5 frames gives 15 on the
                // first frame.
                offsetY = activeFrame.fromAlpha + (activeFrame.toAlpha - activeFrame.fromAlpha) * (loopStart + 1) / activeFrame.duration;
                portraitScale = (float)activeFrame.fromScale * 1.0F / 100.0F + (float)(activeFrame.toScale - activeFrame.fromScale) * 1.0F * (float)(loopStart + 1) / (float)activeFrame.duration / 100.0F;
                int tmpOffsetX;
                int tmpOffsetY;
                // A mirrored keyframe replaces the move with a pad of (1 - scale)/2 of the entry
                // box. This keeps the scaling centred: at scale 0.3, the image shifts by 35% of
                // the box's width and height.
                if (activeFrame.mirrored && entry.bodyBitmap != null) {
                    tmpOffsetX = faceWidth + portrait.weight + entry.bodyBitmap.getWidth();
                    tmpOffsetY = portraitHeight;
                    if (entry.bodyBitmap.getHeight() + faceHeight > portraitHeight) {
                        tmpOffsetY = entry.bodyBitmap.getHeight() + faceHeight;
                    }

                    float scalePadX = 1.0F - portraitScale;
                    tmpOffsetX = (int)((float)tmpOffsetX * scalePadX / 2.0F);
                    tmpOffsetY = (int)((float)tmpOffsetY * scalePadX / 2.0F);
                } else {
                    tmpOffsetX = activeFrame.fromX + (activeFrame.toX - activeFrame.fromX) * (loopStart + 1) / activeFrame.duration;
                    tmpOffsetY = activeFrame.fromY + (activeFrame.toY - activeFrame.fromY) * (loopStart + 1) / activeFrame.duration;
                }

                Paint gamePaint = new Paint();
                Matrix matrix = new Matrix();
                matrix.postScale(portraitScale, portraitScale);
                matrix.postTranslate((float)(offsetX + tmpOffsetX), (float)(tmpOffsetY + frameIndex));
                gamePaint.setAlpha(offsetY);
                canvas.drawBitmap(entry.faceBitmap, matrix, gamePaint);
            }

            frameIndex += faceHeight;
            if (entry.bodyBitmap != null) {
                if (portrait.kind == 2) {
                    bodyWidth = (this.innerWidth - entry.bodyBitmap.getWidth()) / 2;
                } else if (portrait.kind == 1) {
                    bodyWidth = faceWidth + portrait.weight;
                } else {
                    bodyWidth = this.innerWidth - faceWidth - portrait.weight - entry.bodyBitmap.getWidth();
                }

                offsetX = activeFrame.fromOpacity + (activeFrame.toOpacity - activeFrame.fromOpacity) * (loopStart + 1) / activeFrame.duration;
                portraitScale = (float)activeFrame.fromScaleB * 1.0F / 100.0F + (float)(activeFrame.toScaleB - activeFrame.fromScaleB) * 1.0F * (float)(loopStart + 1) / (float)activeFrame.duration / 100.0F;
                if (activeFrame.mirrored) {
                    offsetY = faceWidth + portrait.weight + entry.bodyBitmap.getWidth();
                    int tmpOffsetY = portraitHeight;
                    if (entry.bodyBitmap.getHeight() + faceHeight > portraitHeight) {
                        tmpOffsetY = faceHeight + entry.bodyBitmap.getHeight();
                    }

                    float paddingScale = 1.0F - portraitScale;
                    bodyWidth += (int)((float)offsetY * paddingScale / 2.0F);
                    faceHeight = frameIndex + (int)((float)tmpOffsetY * paddingScale / 2.0F);
                } else {
                    bodyWidth += activeFrame.fromOffsetX + (activeFrame.toOffsetX - activeFrame.fromOffsetX) * (loopStart + 1) / activeFrame.duration;
                    faceHeight = frameIndex + (activeFrame.fromOffsetY + (activeFrame.toOffsetY - activeFrame.fromOffsetY) * (loopStart + 1) / activeFrame.duration);
                }

                Paint bodyPaint = new Paint();
                Matrix bodyMatrix = new Matrix();
                bodyMatrix.postScale(portraitScale, portraitScale);
                bodyMatrix.postTranslate((float)bodyWidth, (float)faceHeight);
                bodyPaint.setAlpha(offsetX);
                canvas.drawBitmap(entry.bodyBitmap, bodyMatrix, bodyPaint);
            }

            ++this.animFrame;
            // Once all frames have played, the animation stops and selectedIndex returns to -1,
            // which ends the per-frame repaints.
            if (this.animFrame >= this.animTotal) {
                this.animFrame = 0;
                this.selectedIndex = -1;
            }

        }
    }

    /**
     * A double tap that isn't a drag skips animations in drawEntry and lets isFinished close the
     * window.
     */
    private boolean isInputBlocked() {
        return GameState.wasDoubleTapped && !GameState.getInput().isDragging();
    }

    private void runEvent(int eventId) {
        // Inside an AdvancedScreen, the current scene is released and the event is opened in it.
        // Otherwise the renderer is started with the event.
        if (GameConfig.currentScene instanceof AdvancedScreen) {
            GameConfig.currentScene.release();
            ((AdvancedScreen)GameConfig.currentScene).open(eventId, 1);
        } else {
            GameGlobals.initRenderer(eventId, 1);
        }

    }

    /**
     * effect comes from the portrait's price, and portraitPos from its kind. Kind 3 slides from
     * the right (+1) and others from the left (-1). Totals in frames: effect 0 is 7, 1 is 10, 2 is
     * 10, 3 is 12, 4 is 12, 5 is 14 and 6 is 13. Any other effect builds nothing and clears
     * selectedIndex. The list must be empty beforehand, which addEntry ensures.
     */
    private void buildKeyframes(int effect, int index, int portraitPos) {
        this.animFrame = 0;
        this.animTotal = 0;
        this.selectedIndex = index;
        if (effect == 0) {
            Keyframe frame1 = new Keyframe();
            frame1.duration = 5;
            frame1.setAlpha(0, 75);
            frame1.setOpacity(0, 75);
            this.keyframes.add(frame1);
            this.animTotal += frame1.duration;
            Keyframe frame2 = new Keyframe();
            frame2.duration = 2;
            frame2.setAlpha(75, 255);
            frame2.setOpacity(75, 255);
            this.keyframes.add(frame2);
            this.animTotal += frame2.duration;
        } else if (effect == 1) {
            int direction = 1;
            if (portraitPos != 3) {
                direction = -1;
            }

            Keyframe frame1 = new Keyframe();
            frame1.duration = 6;
            frame1.setAlpha(0, 75);
            frame1.setOpacity(0, 75);
            frame1.setMove(direction * 50, 0, direction * 10, 0);
            frame1.setOffsetMove(direction * 50, 0, direction * 10, 0);
            this.keyframes.add(frame1);
            this.animTotal += frame1.duration;
            Keyframe frame2 = new Keyframe();
            frame2.duration = 4;
            frame2.setAlpha(75, 255);
            frame2.setOpacity(75, 255);
            frame2.setMove(direction * 10, 0, 0, 0);
            frame2.setOffsetMove(direction * 10, 0, 0, 0);
            this.keyframes.add(frame2);
            this.animTotal += frame2.duration;
        } else if (effect == 2) {
            int direction = -1;
            if (portraitPos == 3) {
                direction = 1;
            }

            Keyframe frame1 = new Keyframe();
            frame1.duration = 8;
            frame1.setScale(0, 30);
            frame1.setScaleB(0, 30);
            frame1.setMove(direction * 50, 0, 0, 0);
            frame1.setOffsetMove(direction * 50, 0, 0, 0);
            this.keyframes.add(frame1);
            this.animTotal += frame1.duration;
            Keyframe frame2 = new Keyframe();
            frame2.duration = 2;
            frame2.setScale(30, 100);
            frame2.setScaleB(30, 100);
            this.keyframes.add(frame2);
            this.animTotal += frame2.duration;
        } else if (effect == 3) {
            Keyframe frame1 = new Keyframe();
            frame1.duration = 5;
            frame1.setAlpha(0, 75);
            frame1.setOpacity(0, 75);
            frame1.setMove(0, 50, 0, 20);
            frame1.setOffsetMove(0, 50, 0, 20);
            this.keyframes.add(frame1);
            this.animTotal += frame1.duration;
            Keyframe frame2 = new Keyframe();
            frame2.duration = 7;
            frame2.setAlpha(75, 255);
            frame2.setOpacity(75, 255);
            frame2.setMove(0, 20, 0, 0);
            frame2.setOffsetMove(0, 20, 0, 0);
            this.keyframes.add(frame2);
            this.animTotal += frame2.duration;
        } else if (effect == 4) {
            int direction = 1;
            if (portraitPos != 3) {
                direction = -1;
            }

            Keyframe frame1 = new Keyframe();
            frame1.duration = 3;
            frame1.setAlpha(0, 75);
            frame1.setOpacity(0, 75);
            frame1.setMove(direction * 70, 0, direction * 20, 0);
            // The body's offsets are negated, so in this effect the face and the body slide in
            // from opposite sides.
            frame1.setOffsetMove(-(direction * 70), 0, -(direction * 20), 0);
            this.keyframes.add(frame1);
            this.animTotal += frame1.duration;
            Keyframe frame2 = new Keyframe();
            frame2.duration = 9;
            frame2.setAlpha(75, 255);
            frame2.setOpacity(75, 255);
            frame2.setMove(direction * 20, 0, 0, 0);
            frame2.setOffsetMove(-(direction * 20), 0, 0, 0);
            this.keyframes.add(frame2);
            this.animTotal += frame2.duration;
        } else if (effect == 5) {
            int direction = 1;
            if (portraitPos != 3) {
                direction = -1;
            }

            Keyframe frame1 = new Keyframe();
            frame1.duration = 2;
            frame1.setAlpha(0, 75);
            frame1.setOpacity(0, 75);
            frame1.setMove(direction * 50, 0, direction * 10, 0);
            frame1.setOffsetMove(direction * 50, 0, direction * 10, 0);
            this.keyframes.add(frame1);
            this.animTotal += frame1.duration;
            Keyframe frame2 = new Keyframe();
            frame2.duration = 4;
            frame2.setAlpha(75, 255);
            frame2.setOpacity(75, 255);
            frame2.setMove(direction * 10, 0, direction * -20, 0);
            frame2.setOffsetMove(direction * 10, 0, direction * -20, 0);
            this.keyframes.add(frame2);
            this.animTotal += frame2.duration;
            Keyframe frame3 = new Keyframe();
            frame3.duration = 8;
            frame3.setMove(direction * -20, 0, 0, 0);
            frame3.setOffsetMove(direction * -20, 0, 0, 0);
            this.keyframes.add(frame3);
            this.animTotal += frame3.duration;
        } else if (effect == 6) {
            Keyframe frame1 = new Keyframe();
            frame1.duration = 2;
            // All three frames are mirrored, so the zoom stays centred through 0, 30, 110 and 100
            // percent, overshooting before it settles.
            frame1.mirrored = true;
            frame1.setScale(0, 30);
            frame1.setScaleB(0, 30);
            this.keyframes.add(frame1);
            this.animTotal += frame1.duration;
            Keyframe frame2 = new Keyframe();
            frame2.duration = 5;
            frame2.mirrored = true;
            frame2.setScale(30, 110);
            frame2.setScaleB(30, 110);
            this.keyframes.add(frame2);
            this.animTotal += frame2.duration;
            Keyframe frame3 = new Keyframe();
            frame3.duration = 6;
            frame3.mirrored = true;
            frame3.setScale(110, 100);
            frame3.setScaleB(110, 100);
            this.keyframes.add(frame3);
            this.animTotal += frame3.duration;
        } else {
            this.selectedIndex = -1;
        }

    }

    // Lays the text out on one line and cuts it off with "..." once it no longer fits
    private LayoutResult wrapText(String message, int size, int maxWidth) {
        int width = 0;
        boolean trimmed = false;
        Rgba textStyle = new Rgba(66, 66, 66);
        String source = this.convertEscapes(message);
        // Colour markers split the text. The first piece uses the default grey. Each later piece
        // starts with a bracketed colour spec, which becomes that piece's Rgba.
        String[] pieces = source.split(String.valueOf('Ê'));
        List<Segment> lineSegments = new ArrayList<>();

        for(int i = 0; i < pieces.length; ++i) {
            String segment = pieces[i];
            if (segment.length() > 0) {
                String fragment;
                if (i == 0) {
                    fragment = MessageWindow3.formatText(segment, 0, 0);
                } else {
                    int start = segment.indexOf("]");
                    String anchor = segment.substring(1, start);
                    textStyle = new Rgba(anchor);
                    fragment = MessageWindow3.formatText(segment.substring(start + 1, segment.length()), 0, 0);
                }

                int append = this.measureTextWidth(fragment, size);
                int offset = fragment.length() - 1;

                // Removes one character at a time and adds "..." until the piece fits in the width
                // left. Because each pass cuts the already-trimmed string, "Hello" goes to
                // "Hell..." and then "Hel...". Pieces after a trimmed piece are dropped.
                for(; width + append > maxWidth && offset >= 0; --offset) {
                    fragment = fragment.substring(0, offset) + "...";
                    append = this.measureTextWidth(fragment, size);
                    trimmed = true;
                }

                lineSegments.add(new Segment(fragment, textStyle, 1));
                width += append;
                if (trimmed) {
                    break;
                }
            }
        }

        // The result is a single line, and its width is the sum of the kept pieces.
        return new LayoutResult(width, 1, lineSegments);
    }

    // Replaces the colour and value escape codes with single marker characters
    private String convertEscapes(String message) {
        String converted = new String(message);
        // The colour code accepts three number groups separated by ASCII or full-width commas.
        // Each code keeps its bracketed argument after its own marker character, and wrapText
        // splits on the colour marker only.
        converted = converted.replaceAll("\\\\[Cc]\\[([0-9| ]+[\uff0c,][0-9| ]+[\uff0c,][0-9| ]+)]", String.valueOf('Ê') + "[$1]");
        converted = converted.replaceAll("\\\\[Vv]\\[([0-9| ]+)]", String.valueOf('Ð') + "[$1]");
        converted = converted.replaceAll("\\\\[Xx]\\[([0-9| ]+)]", String.valueOf('Ñ') + "[$1]");
        converted = converted.replaceAll("\\\\[Tt]\\[([0-9| ]+)]", String.valueOf('Ò') + "[$1]");
        converted = converted.replaceAll("\\\\[Kk]\\[([0-9| ]+)]", String.valueOf('Õ') + "[$1]");
        return converted;
    }

    /**
     * The defaults are not ready, unmirrored, 100% scale and full alpha. entryCount is set to 0 so
     * the next redraw sees the log length as changed.
     */
    private void resetState() {
        this.ready = false;
        this.mirrored = false;
        this.scaleX = 100;
        this.scaleY = 100;
        this.alpha = 255;
        this.entryCount = 0;
    }

    /**
     * Reads only the image header from the game pack, using inJustDecodeBounds, so no pixels are
     * decoded. The path is lowercased to match the fileIndex keys.
     */
    private int[] getImageSize(String imagePath) {
        int[] size = new int[2];
        String targetImage = imagePath.toLowerCase();
        int startPos = GameGlobals.fileIndex.get(targetImage).startPos;
        int fileSize = GameGlobals.fileIndex.get(targetImage).fileSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(BinaryFileReader.readFromGamePack(startPos, fileSize), 0, fileSize, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        size[0] = imageWidth;
        size[1] = imageHeight;
        return size;
    }

    /**
     * Builds the bitmaps that addEntry only measured. The face is a nine-sliced frame, and the
     * name line is one truncated line of the portrait's code text. The body is a rounded chat
     * image for type 2, an empty voice bubble with an optional arrow for type 3, or a framed text
     * bubble otherwise. Clearing needsRender at the end stops redrawEntries from rebuilding the
     * entry.
     */
    private void prepareEntry(MessageEntry entry) {
        ItemInfo portrait = GameGlobals.gameContext.getItemInfo(entry.characterIndex);
        String faceFile = ("graphics/face/" + portrait.label).replace("\\", "/");
        String uiFile = ("graphics/ui/" + portrait.icon).replace("\\", "/");
        int portraitWidth = 0;
        Bitmap uiBitmap = null;
        if (portrait.kind != 2 && GameGlobals.assetLoader.exists(faceFile)) {
            Bitmap face = GameGlobals.assetLoader.loadBitmap(faceFile);
            entry.faceBitmap = this.stretchFrame(face, portrait.value, portrait.group, portrait);
            portraitWidth = portrait.value;
        } else if (portrait.kind == 2) {
            portraitWidth = portrait.value;
        }

        int bubbleWidth;
        if (portrait.kind != 2) {
            // The name line's width uses the luck margin on each side, while the body text width
            // uses weight.
            bubbleWidth = this.innerWidth - portraitWidth * 2 - portrait.luck * 2;
            LayoutResult result = this.wrapText(portrait.code, portrait.sellPrice, bubbleWidth);
            this.paint.setTextSize((float)portrait.sellPrice);
            int totalWidth = result.maxWidth;
            int totalHeight = (int)this.paint.getFontSpacing() + portrait.rareness;
            if (totalWidth > 0) {
                Bitmap layer = BitmapUtils.createBlankBitmap(totalWidth, totalHeight);
                Canvas layerCanvas = new Canvas(layer);
                totalWidth = 0;

                for(int i = 0; i < result.segments.size(); ++i) {
                    Segment segment = result.segments.get(i);
                    this.paint.setColor(segment.style.toArgb());
                    layerCanvas.drawText(segment.text, totalWidth, portrait.sellPrice, this.paint);
                    totalWidth += this.measureTextWidth(segment.text, portrait.sellPrice);
                }

                entry.textBitmap = layer;
            } else {
                // An empty name still gets a 1 px wide bitmap so the body starts below the name
                // line's height.
                entry.textBitmap = BitmapUtils.createBlankBitmap(1, totalHeight);
            }
        }

        if (GameGlobals.assetLoader.exists(uiFile)) {
            uiBitmap = GameGlobals.assetLoader.loadBitmap(uiFile);
        }

        if (entry.type == 2) {
            bubbleWidth = 6;
            String chatFile = "graphics/chat/" + entry.message.toLowerCase();
            chatFile = chatFile.replace("\\", "/");
            if (GameGlobals.assetLoader.exists(chatFile)) {
                Bitmap chatBitmap = GameGlobals.assetLoader.loadBitmap(chatFile);
                entry.bodyBitmap = engine.font.BitmapUtils.roundCorners(chatBitmap, bubbleWidth);
            }
        } else if (entry.type == 3) {
            int bubblePadding = entry.size / 10 + 1;
            bubblePadding += entry.size % 10 == 0 ? 0 : 1;
            if (bubblePadding < 2) {
                bubblePadding = 2;
            }

            if (bubblePadding > 7) {
                bubblePadding = 7;
            }

            int padLeft = portrait.str;
            int padRight = portrait.agi;
            int padBottom = portrait.slot;
            int padTop = portrait.hp;
            int padHeight = portrait.mp;
            int innerWidth = padLeft + padRight + bubblePadding * padBottom;
            int innerHeight = padTop + padBottom + padHeight;
            // Without a ui frame image the bubble is null, and the arrow step below is skipped.
            Bitmap decorated = uiBitmap;
            if (uiBitmap != null) {
                decorated = this.stretchFrame(uiBitmap, innerWidth, innerHeight, portrait);
            }

            String arrowFile = "system/chat/";
            if (portrait.kind == 1) {
                arrowFile = arrowFile + "left-24.png";
            } else if (portrait.kind == 3) {
                arrowFile = arrowFile + "right-24.png";
            }

            // Only kinds 1 and 3 get a file name ending in .png, so other kinds draw no arrow. The
            // arrow is scaled to one slot's width and placed at the top padding, near the left or
            // right edge.
            if (arrowFile.endsWith(".png") && decorated != null) {
                Bitmap arrowSource = BitmapUtils.loadAsset(arrowFile);
                float scale = (float)portrait.slot * 1.0F / (float)arrowSource.getWidth();
                Bitmap arrowScaled = engine.font.BitmapUtils.scaleByFactor(arrowSource, scale, true);
                if (arrowScaled != null) {
                    Canvas glyphCanvas = new Canvas(decorated);
                    int arrowX = padLeft;
                    if (portrait.kind == 3) {
                        arrowX = decorated.getWidth() - padRight - portrait.slot;
                    }

                    glyphCanvas.drawBitmap(arrowScaled, arrowX, padTop, null);
                    arrowScaled.recycle();
                }
            }

            entry.bodyBitmap = decorated;
        } else {
            bubbleWidth = this.innerWidth - portraitWidth * 2 - portrait.weight * 2;
            LayoutResult bodyLayout = this.layoutText(entry.message, portrait.slot, bubbleWidth - portrait.str - portrait.agi);
            this.paint.setTextSize((float)portrait.slot);
            int lineHeight = (int)this.paint.getFontSpacing();
            int lineDelta = lineHeight + portrait.elem;
            int frameWidth = bodyLayout.maxWidth + portrait.str + portrait.agi;
            // This must equal the height addEntry calculated, or the entry's space and its drawn
            // bubble won't match.
            int bubbleHeight = lineHeight + lineDelta * (bodyLayout.lineCount - 1) + portrait.hp + portrait.mp;
            if (bodyLayout.maxWidth > 0) {
                Bitmap bkWithUI = uiBitmap;
                if (uiBitmap != null) {
                    bkWithUI = this.stretchFrame(uiBitmap, frameWidth, bubbleHeight, portrait);
                }

                Bitmap textLayer = BitmapUtils.createBlankBitmap(bodyLayout.maxWidth, lineDelta * bodyLayout.lineCount);
                Canvas textCanvas = new Canvas(textLayer);
                int totalLines = 0;
                int totalWidth = 0;

                for(int i = 0; i < bodyLayout.segments.size(); ++i) {
                    Segment segment = bodyLayout.segments.get(i);
                    // Segment line indexes start at 1, and x returns to 0 when a new line begins.
                    // Baselines sit at (index - 1)*lineDelta + (slot*3 - lineHeight)/2. For
                    // example, slot 24 and spacing 28 put the first baseline at 22.
                    if (segment.index > totalLines) {
                        ++totalLines;
                        totalWidth = 0;
                    }

                    this.paint.setColor(segment.style.toArgb());
                    textCanvas.drawText(segment.text, totalWidth, (segment.index - 1) * lineDelta + (portrait.slot * 3 - lineHeight) / 2, this.paint);
                    totalWidth += this.measureTextWidth(segment.text, portrait.slot);
                }

                if (bkWithUI != null) {
                    Canvas bubbleCanvas = new Canvas(bkWithUI);
                    // The text is inset inside the frame by the left (str) and top (hp) padding,
                    // matching the padding added to the frame size.
                    bubbleCanvas.drawBitmap(textLayer, portrait.str, portrait.hp, null);
                    textLayer.recycle();
                } else {
                    bkWithUI = textLayer;
                }

                entry.bodyBitmap = bkWithUI;
            }
        }

        entry.needsRender = false;
    }

    /**
     * Un-rotates the touch the same way handleTouch does, then asks the sprite whether the point
     * is inside it.
     */
    private boolean hitTest() {
        Pointer gp = GameState.getInput();
        int angleDeg = Math.round(this.sprite.rotation);
        float touchX = (float)gp.getX();
        float touchY = (float)gp.getY();
        if (angleDeg % 360 != 0) {
            touchX = (float)((double)this.originX + (double)(touchX - (float)this.originX) * Math.cos((double)angleDeg * 3.141592653589793D / 180.0D) + (double)(touchY - (float)this.originY) * Math.sin((double)angleDeg * 3.141592653589793D / 180.0D));
            touchY = (float)((double)this.originY - (double)(gp.getX() - this.originX) * Math.sin((double)angleDeg * 3.141592653589793D / 180.0D) + (double)(touchY - (float)this.originY) * Math.cos((double)angleDeg * 3.141592653589793D / 180.0D));
        }

        return this.sprite.containsPoint(touchX, touchY);
    }

    public int getSpaceLeft() {
        return this.spaceLeft;
    }

    public int getSpaceRight() {
        return this.spaceRight;
    }

    public int getSpaceTop() {
        return this.spaceTop;
    }

    public int getSpaceBottom() {
        return this.spaceBottom;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    public int getScaleX() {
        return this.scaleX;
    }

    public int getScaleY() {
        return this.scaleY;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public BitmapSprite getSprite() {
        return this.sprite;
    }

    /**
     * A tappable rectangle in inner-area coordinates. type and text tell handleTouch what to do,
     * as described at the tap handling.
     */
    class Hotspot {
        private int offsetX;
        private int offsetY;
        private int width;
        private int height;
        public int type;
        public String text;

        public Hotspot(int x, int y, int w, int h, int type, String text) {
            this.offsetX = x;
            this.offsetY = y;
            this.width = w;
            this.height = h;
            this.type = type;
            this.text = text;
        }

        /**
         * Maps the rectangle to screen pixels. Each edge is coordinate*scale/100 + window position
         * + margin, then times density plus the screen offset. Mirroring flips x within
         * innerWidth. For example, x 100 and width 50 at 100% scale, window x 20, left margin 10,
         * density 2 and offset 0 give the range 260 to 360.
         */
        public boolean contains(float _x, float _y) {
            int x = this.offsetX;
            if (MessageWindow.this.mirrored) {
                x = MessageWindow.this.innerWidth - this.offsetX - this.width;
            }

            boolean afterStart = _x - GameConfig.offsetX > (MessageWindow.this.scaleX * x * 1.0F / 100.0F + MessageWindow.this.width + MessageWindow.this.spaceLeft) * GameConfig.density;
            boolean beforeEnd = _x - GameConfig.offsetX < ((x + this.width) * MessageWindow.this.scaleX * 1.0F / 100.0F + MessageWindow.this.width + MessageWindow.this.spaceLeft) * GameConfig.density;
            if (afterStart && beforeEnd) {
                afterStart = _y - GameConfig.offsetY > ((this.offsetY + MessageWindow.this.scrollY) * MessageWindow.this.scaleY * 1.0F / 100.0F + MessageWindow.this.height + MessageWindow.this.spaceTop) * GameConfig.density;
                beforeEnd = _y - GameConfig.offsetY < ((this.offsetY + MessageWindow.this.scrollY + this.height) * MessageWindow.this.scaleY * 1.0F / 100.0F + MessageWindow.this.height + MessageWindow.this.spaceTop) * GameConfig.density;
                return afterStart && beforeEnd;
            } else {
                return false;
            }
        }

        public boolean isVisible() {
            return this.offsetY + MessageWindow.this.scrollY <= MessageWindow.this.innerHeight && this.offsetY + this.height + MessageWindow.this.scrollY >= 0;
        }
    }

    /**
     * One laid-out log item. top and height are in unscrolled content pixels. The three bitmaps
     * are null until prepareEntry builds them.
     */
    class MessageEntry {
        int top;
        int height;
        Bitmap faceBitmap;
        Bitmap textBitmap;
        Bitmap bodyBitmap;
        boolean needsRender;
        int characterIndex;
        String message;
        int size;
        int type;

        MessageEntry() {
        }
    }

    /**
     * One animation step, lasting duration frames. alpha, scale and move drive the face, while
     * opacity, scaleB and offsetMove drive the body. The defaults are full opacity, 100% scale and
     * no shift. mirrored swaps the move for centred scale padding.
     */
    class Keyframe {
        boolean mirrored = false;
        int duration = 1;
        int fromX = 0;
        int fromY = 0;
        int toX = 0;
        int toY = 0;
        int fromAlpha = 255;
        int toAlpha = 255;
        int fromScale = 100;
        int toScale = 100;
        int fromOffsetX = 0;
        int fromOffsetY = 0;
        int toOffsetX = 0;
        int toOffsetY = 0;
        int fromOpacity = 255;
        int toOpacity = 255;
        int fromScaleB = 100;
        int toScaleB = 100;

        public Keyframe() {
        }

        public void setMove(int fromX, int fromY, int toX, int toY) {
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        public void setAlpha(int from, int to) {
            this.fromAlpha = from;
            this.toAlpha = to;
        }

        public void setScale(int from, int to) {
            this.fromScale = from;
            this.toScale = to;
        }

        public void setOffsetMove(int fromOffsetX, int fromOffsetY, int toOffsetX, int toOffsetY) {
            this.fromOffsetX = fromOffsetX;
            this.fromOffsetY = fromOffsetY;
            this.toOffsetX = toOffsetX;
            this.toOffsetY = toOffsetY;
        }

        public void setOpacity(int from, int to) {
            this.fromOpacity = from;
            this.toOpacity = to;
        }

        public void setScaleB(int from, int to) {
            this.fromScaleB = from;
            this.toScaleB = to;
        }
    }
}
