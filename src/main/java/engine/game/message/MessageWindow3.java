/*
 * Runs one dialogue window made of a frame, a text layer, a name plate with its own text layer and
 * an optional face portrait, all placed from the stage's shop configuration. showMessage reads a
 * command's parameter array, builds an optional ConditionSet, lays out the window and face, and
 * queues the text in pendingMessage. updateText then calls prepareText, which substitutes
 * variables and turns backslash escapes into single control characters (codes 200 to 213), and
 * reveals pendingText a few characters per call. Those control characters drive line breaks,
 * colour runs, waits, pauses, page breaks with a five-frame upward scroll, and the insertion of
 * numbered variables and table strings. updateText makes no progress while pauseCounter is
 * positive, and only tickPause and setMessage lower it.
 */
package engine.game.message;

import android.text.TextUtils;
import android.util.Log;

import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.Rgba;
import app.view.TextLabel;
import app.view.GameState;

import app.sprite.FrameInfo;

import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.font.StatCounter;

import engine.game.data.ConditionSet;
import engine.game.data.MapData2;
import engine.game.data.StorySection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Each instance owns its sprites. index picks its role in setPosition's paired layout, where
 * windows 1 and 2 swap edges, and is compared with condition.minValue to decide whose name is
 * stored in displayedText.
 */
public class MessageWindow3 {
    /**
     * Page height in lines, computed in prepareText from the tile height when auto-wrap is on.
     * Wrapping compares it with charCount and queues a page code once that count is reached.
     */
    private int maxCharsPerLine;
    /**
     * When true, isBusy also waits for pauseCounter to reach zero, and the end-of-page input keeps
     * pendingMessage instead of clearing it.
     */
    public boolean eventActive;
    final int spacing = 5;
    /**
     * 0 for normal dialogue, 1 for a positioned message taken from parameter 17, and 2 for text
     * handed straight to the lifeline listener. Modes 1 and 2 force speed 102 in updateText.
     */
    public int messageMode;
    public int index;
    private int charStep;
    private boolean pendingSpeedUp;
    private boolean pendingPause;
    private boolean faceOnLeft;
    public BitmapSprite windowFrame;
    public TextLabel textLayer;
    private boolean hasText;
    public BitmapSprite faceSprite;
    public BitmapSprite faceFrame;
    public BitmapSprite nameFrame;
    public TextLabel nameLayer;
    /**
     * Copy of the last parameter array given to showMessage. It is set to null by release,
     * clearPage and a hide request.
     */
    public String[] commandParams;
    /**
     * Characters still to reveal, already converted to control characters. updateText consumes it
     * from the front and pushes codes or substituted text back onto its front.
     */
    private String pendingText;
    /**
     * Frames to hold a finished page before auto-play clears it. It is set to 60, and only when
     * auto-play is on.
     */
    private int waitFrames;
    /**
     * Update calls to skip before the next reveal step. Each shown character sets it to 1, and the
     * wait and speed codes add to it.
     */
    private int delayFrames;
    /**
     * Raw message waiting to be prepared. prepareText copies it into pendingText and then empties
     * it.
     */
    public String pendingMessage;
    /**
     * X position of the current colour run within the line, measured from baseX.
     */
    private int lineOffset;
    /**
     * Counts line starts on the page: every newline, line break and page code adds one.
     */
    private int charCount;
    /**
     * Y of the current line inside the text layer. It grows with every line and is never reduced
     * by page scrolling, which moves the whole layer instead.
     */
    private int lineY;
    public int textSpeed;
    /**
     * Per-step character budget for speeds 1 to 10. It is reloaded from textSpeed before each
     * reveal loop.
     */
    private int savedTextSpeed;
    /**
     * While positive, updateText returns at once. The wait codes and the speed code add to it,
     * tickPause lowers it, and setMessage clears it.
     */
    public int pauseCounter;
    /**
     * Chosen by showMessage from the parameter count and null when fewer than five parameters
     * arrive. It is checked for null before any of its fields are read.
     */
    public ConditionSet condition;
    public int screenWidth;
    /**
     * Pages scrolled in the current message; prepareText resets it.
     */
    private int pageCount;
    private String windowImageName;
    private String nameImageName;
    /**
     * Set by the page code. updateText then waits for input or auto-play before it scrolls to the
     * next page.
     */
    private boolean pendingChoice;
    /**
     * Set when pendingText runs out, marking the page as fully shown. The next updateText calls
     * wait on it for input, fast-forward or auto-play before clearing.
     */
    private boolean hasNoWait;
    /**
     * One and a half canvas line heights, so 24 pixels gives 36. It is used both as the line
     * advance and as the total scroll distance per page.
     */
    private int lineHeight;
    /**
     * Left indent for every text run. It equals the face width when a layout-0 face sits on the
     * left, and is 0 otherwise.
     */
    private int baseX;
    private String label;
    private MapData2 config;
    /**
     * Extra frames added to both delayFrames and pauseCounter after each reveal step, set by the
     * speed code. Fast-forward and input reset it to 0.
     */
    private int textColor;
    /**
     * Holds the resolved speaker name when condition.minValue equals this window's index.
     */
    public String displayedText;
    /**
     * Font of the current text run. Each new message resets it to the stage's primary font, and
     * colour codes replace it.
     */
    private Rgba currentFont;
    public Rgba defaultFont;
    /**
     * These six flags hold the visibility captured by saveAndHide for restoreVisible to put back.
     * They start false, so a restore before any save hides everything.
     */
    private boolean savedWindowFrameVisible;
    private boolean savedTextLayerVisible;
    private boolean savedNameFrameVisible;
    private boolean savedNameLayerVisible;
    private boolean savedFaceSpriteVisible;
    private boolean savedFaceFrameVisible;
    /**
     * Frames left in the page scroll started by startShake; setPosition clears it.
     */
    private int shakeFrames;

    public MessageWindow3(int idx) {
        textSpeed = 0;
        savedTextSpeed = 0;
        pageCount = 0;
        displayedText = "";
        messageMode = 0;

        index = idx;
        // stageConfig.size is passed to setOutline as the width for both text layers.
        screenWidth = GameGlobals.gameContext.stageConfig.size;
        defaultFont= GameGlobals.gameContext.stageConfig.secondaryImage;
        // Sets the initial textSpeed from GameGlobals.maxRetries.
        setSpeedFromMode();
        textColor = 0;
        pendingSpeedUp = false;

        config = GameGlobals.gameContext.stageConfig.shop;
        windowImageName = config.tile.tileImage.text;
        windowFrame = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + windowImageName));
        windowFrame.offsetX = config.tile.originX;
        // Starts at the bottom position, using the same formula as case 2 of setPosition. For
        // example, game height 720, originY 10 and a 200-pixel frame give 510.
        windowFrame.offsetY = GameConfig.gameHeight - (config.tile.originY + windowFrame.height);
        windowFrame.visible = false;

        textLayer = new TextLabel();
        textLayer.setOutline(screenWidth, defaultFont);
        // The text inset comes from the tile's frameCount and frameDelay values. setPosition
        // recomputes it whenever the window moves.
        textLayer.offsetX = windowFrame.offsetX + config.tile.frameCount;
        textLayer.offsetY = windowFrame.offsetY + config.tile.frameDelay;
        lineHeight = GameConfig.gameCanvas.getLineHeight() * 3 / 2;

        nameImageName = config.layer.source.text;
        nameFrame = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + nameImageName));
        nameFrame.offsetX = windowFrame.offsetX + config.layer.offsetX;
        nameFrame.offsetY = windowFrame.offsetY + config.layer.offsetY;
        nameFrame.visible = false;

        // Keeps the name frame at least 1 by 1 pixel even when its bitmap reports no size.
        if (nameFrame.width <= 0)
            nameFrame.width = 1;
        if (nameFrame.height <= 0)
            nameFrame.height = 1;

        nameLayer = new TextLabel();
        nameLayer.setOutline(screenWidth, defaultFont);
        nameLayer.offsetX = nameFrame.offsetX + config.layer.blendMode;
        nameLayer.offsetY = nameFrame.offsetY + config.layer.opacity;
        nameLayer.visible = false;

        // The face frame exists only when the configuration is enabled. Later code checks it for
        // null, except the size-1 face layout in showMessage, which relies on it.
        if (config.isEnabled()) {
            faceFrame = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + config.tile.maskImage));
            faceFrame.visible = false;
        }

        // Placeholder 32x32 bitmap that showMessage replaces with the face image before showing
        // it.
        faceSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(32, 32));
        faceSprite.visible = false;
        pendingText = "";
        pendingMessage = "";
        charCount = 0;
        currentFont = GameGlobals.gameContext.stageConfig.primaryImage;
        shakeFrames = 0;
    }

    /**
     * Shows or hides every part at once and leaves the saved visibility used by restoreVisible
     * untouched.
     */
    public void setVisible(boolean visible) {
        windowFrame.visible = visible;
        textLayer.visible = visible;
        nameFrame.visible = visible;
        nameLayer.visible = visible;
        faceSprite.visible = visible;
        if (faceFrame != null) {
            faceFrame.visible = visible;
        }
    }

    /**
     * Restores the visibility captured by saveAndHide; the face frame is restored only if it
     * exists.
     */
    public void restoreVisible() {
        windowFrame.visible = this.savedWindowFrameVisible;
        textLayer.visible = this.savedTextLayerVisible;
        nameFrame.visible = this.savedNameFrameVisible;
        nameLayer.visible = this.savedNameLayerVisible;
        faceSprite.visible = this.savedFaceSpriteVisible;
        if (faceFrame != null) {
            faceFrame.visible = this.savedFaceFrameVisible;
        }
    }

    /**
     * Records each part's visibility for restoreVisible and then hides them all. A condition with
     * a range first triggers pageHistory.applyToSprites.
     */
    public void saveAndHide() {
        if (this.condition != null && this.condition.hasRange) {
            GameGlobals.sceneScheduler.pageHistory.applyToSprites();
        }
        this.savedWindowFrameVisible = windowFrame.visible;
        this.savedTextLayerVisible = textLayer.visible;
        this.savedNameFrameVisible = nameFrame.visible;
        this.savedNameLayerVisible = nameLayer.visible;
        this.savedFaceSpriteVisible = faceSprite.visible;
        if (faceFrame != null) {
            this.savedFaceFrameVisible = faceFrame.visible;
        }

        windowFrame.visible = false;
        textLayer.visible = false;
        nameFrame.visible = false;
        nameLayer.visible = false;
        faceSprite.visible = false;
        if (faceFrame != null) {
            faceFrame.visible = false;
        }

    }

    /**
     * Hides through saveAndHide, so restoreVisible can bring the window back, but discards the
     * text runs and the parameters.
     */
    public void release() {
        saveAndHide();
        textLayer.clearRuns();
        commandParams = null;
    }

    /**
     * Empties both text layers and leaves visibility unchanged.
     */
    public void clearPage() {
        nameLayer.clearRuns();
        textLayer.clearRuns();
        commandParams = null;
    }

    /**
     * True while text is still shown or queued. hasText is set when a message is accepted and
     * cleared by clearState, and pendingText holds the unrevealed characters.
     */
    public boolean isBusy() {


        // With an event active, an unfinished pause also counts as busy.
        if (this.eventActive) {
            return !this.hasText && this.pendingText.length() <= 0 && pauseCounter == 0 ? false : true;
        }

        return !this.hasText && this.pendingText.length() <= 0 ? false : true;
    }

    public boolean hasPendingText() {
        return this.pendingText.length() > 0;
    }

    /**
     * True when the frame is visible or a message is queued but not yet prepared.
     */
    public boolean isShowing() {
        return windowFrame.visible || (pendingMessage.length() > 0);
    }

    /**
     * Idle means neither text layer is visible, even if the frame or face still shows.
     */
    public boolean isIdle() {
        return !textLayer.visible && !nameLayer.visible;
    }

    public int getFrameHeight() {
        return windowFrame.height;
    }

    /**
     * Chooses the window skin, places the frame at position 0 (top), 1 (centre) or 2 (bottom),
     * then moves the text, name and face frame relative to it. Any other value keeps the previous
     * Y.
     */
    public void setPosition(int posValue) {
        // A condition with a sound name overrides the window image. Otherwise the configured image
        // is reloaded only when a different one is loaded.
        if ((this.condition != null) && this.condition.hasSound) {
            windowImageName = this.condition.soundName;
            windowFrame.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + windowImageName));
        } else {
            if (!config.tile.tileImage.text.equals(windowImageName)) {
                windowImageName = config.tile.tileImage.text;
                windowFrame.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + config.tile.tileImage));
            }
        }

        windowFrame.offsetX = config.tile.originX;


        // 2. 根据位置调整Y坐标

        switch (posValue) {
            // Top: originY below the top edge. With the condition flag, window 1 goes to the
            // bottom instead, so two windows given the same position land on opposite edges.
            case 0:
                windowFrame.offsetY = config.tile.originY;
                if ((this.condition != null) && this.condition.hasCondition) {
                    if (this.index == 1) {
                        windowFrame.offsetY = GameConfig.gameHeight - (config.tile.originY + windowFrame.height);
                    } else if (this.index == 2) {
                        windowFrame.offsetY = config.tile.originY;
                    }
                }


                break;
            case 1:
                // Centred vertically: game height 720 and frame height 200 give 260.
                windowFrame.offsetY = (GameConfig.gameHeight - windowFrame.height) / 2;
                break;
            case 2:
                // Bottom: game height 720, originY 10 and frame height 200 give 510. With the
                // condition flag, window 1 moves to the top.
                windowFrame.offsetY = GameConfig.gameHeight - (config.tile.originY + windowFrame.height);

                if ((this.condition != null) && this.condition.hasCondition) {
                    if (this.index == 1) {
                        windowFrame.offsetY = config.tile.originY;
                    } else if (this.index == 2) {
                        windowFrame.offsetY = GameConfig.gameHeight - (config.tile.originY + windowFrame.height);
                    }
                }

                break;
        }

        // 3. 设置自定义坐标
        if ((this.condition != null) && this.condition.hasTarget) {
            // An explicit target overrides both coordinates after the position switch.
            windowFrame.offsetX = this.condition.targetX;
            windowFrame.offsetY = this.condition.targetY;
        }

        // 4. 更新文本层坐标
        textLayer.offsetX = windowFrame.offsetX + config.tile.frameCount;
        textLayer.offsetY = windowFrame.offsetY + config.tile.frameDelay;
        // Cancels any running page scroll, since its remaining steps would shift the freshly
        // placed text layer.
        shakeFrames = 0;

        // 5. 处理名字层
        if ((this.condition != null) && this.condition.hasValue) {
            // Condition values give the name frame an absolute position; otherwise it is offset
            // from the window frame.
            nameFrame.offsetX = this.condition.valueMin;
            nameFrame.offsetY = this.condition.valueMax;
        } else {

            nameFrame.offsetX = windowFrame.offsetX + config.layer.offsetX;
            nameFrame.offsetY = windowFrame.offsetY + config.layer.offsetY;


        }

        // With layer.visible set, the name text starts at the plate origin and showMessage centres
        // it inside the plate; otherwise fixed offsets are used.
        if (config.layer.visible) {

            nameLayer.offsetX = nameFrame.offsetX;
            nameLayer.offsetY = nameFrame.offsetY;
        } else {
            nameLayer.offsetX = nameFrame.offsetX + config.layer.blendMode;
            nameLayer.offsetY = nameFrame.offsetY + config.layer.opacity;
        }

        // 6. 处理面部框
        if (faceFrame != null) {
            // Only the face frame's Y is set here; showMessage sets its X from the face side.
            faceFrame.offsetY = windowFrame.offsetY + config.tile.flags;
        }


    }

    /**
     * Starts a message command. params[0] is the name, [1] its colour, [2] the text, [3] the face
     * image, [4] the face side, [5] the window position and [7] whether the frame shows. Longer
     * arrays add condition data at [9], [10] and [16] and a positioned-message spec at [17]. When
     * immediate is set and params is null, the window is only hidden.
     */
    public void showMessage(String[] params, boolean immediate) {
        if (immediate && (params == null)) {
            commandParams = null;
            saveAndHide();
            return;
        }
        // The parameter count decides the condition. 17 or more use params[16] with a StorySection
        // flagged true. 11 to 16 give an empty ConditionSet with [9] and [10]. 5 to 10 give one
        // with "0" and no fourth value, and fewer give none.
        commandParams = (String[]) params.clone();
        if (commandParams.length >= 17) {
            condition = new ConditionSet(commandParams[16]);
            condition.eventSet = new StorySection(commandParams[3], commandParams[4], commandParams[9], commandParams[10], true);
        } else {

            if (commandParams.length > 10) {
                condition = new ConditionSet("");
                condition.eventSet = new StorySection(commandParams[3], commandParams[4], commandParams[9], commandParams[10], false);
            } else {
                if (commandParams.length > 4) {
                    condition = new ConditionSet("");
                    condition.eventSet = new StorySection(commandParams[3], commandParams[4], "0", null, false);
                } else {
                    condition = null;
                }
            }
        }


        // Mode 2 never shows the window. The text is prepared, revealed with an immediate update,
        // handed with the text layer to the lifeline listener, and then cleared from the layer.
        if (this.messageMode == 2) {
            saveAndHide();
            pendingMessage = params[2];
            if (TextUtils.isEmpty(pendingMessage))
                return;
            hasText = true;
            pendingPause = false;
            prepareText();
            updateText(immediate);
            notifyListener(textLayer, params[2], condition);
            textLayer.clearRuns();
            return;
        }


        // Other modes dispose any lifeline listener, so notifyListener does nothing until a new
        // listener is set.
        if (GameGlobals.sceneScheduler.lifeline != null) {
            GameGlobals.sceneScheduler.lifeline.dispose();
            GameGlobals.sceneScheduler.lifeline = null;
        }
        // The zeroed offset is set again by setPosition for normal messages, and by
        // showPositionedMessage for positioned ones.
        textLayer.offsetX = 0;
        textLayer.offsetY = 0;

        notifyEvent();
        // A parameter 17 whose first |-separated field is "1" switches to positioned mode, and
        // showPositionedMessage reads the remaining fields.
        if (this.commandParams.length >= 18) {
            String[] ss111 = this.commandParams[17].split("\\|");
            if (ss111[0].equals("1")) {
                saveAndHide();
                this.messageMode = 1;
                showPositionedMessage(ss111, this.commandParams[2]);
                return;
            }

        }
        this.messageMode = 0;

        if ((TextUtils.isEmpty(commandParams[0])) && (nameLayer != null)) {
            nameLayer.visible = false;
        }


        // Empty text or a lone clear code shows nothing. If a name is still visible, only the text
        // layer is hidden; otherwise the whole window is saved and hidden.
        if ((commandParams[2].equals("")) || (commandParams[2].equals("\\>"))) {
            if (textLayer != null) {
                if (!nameLayer.visible) {
                    saveAndHide();
                } else {
                    textLayer.visible = false;
                }
            }

            this.hasText = false;
        } else {


            // params[5] must be an integer string, since Integer.valueOf throws otherwise.
            setPosition(Integer.valueOf(params[5]).intValue());
            textColor = 0;
            windowFrame.visible = params[7].equals("1");
            // The name plate shows only together with the frame and a non-empty name.
            nameFrame.visible = (params[7].equals("1")) && (params[0].length() > 0);


            if (nameFrame.visible) {

                // The plate image comes from the condition's text when set, otherwise from the
                // configuration, and is reloaded only when it changes.
                if (condition != null && condition.hasText) {
                    if (!condition.text.equals(nameImageName)) {
                        nameImageName = condition.text;
                        nameFrame.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + nameImageName));
                    }
                } else {
                    if (!this.config.layer.source.text.equals(nameImageName)) {
                        nameImageName = this.config.layer.source.text;
                        nameFrame.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + nameImageName));
                    }
                }
            }


            textLayer.visible = params[2].length() > 0;

            nameLayer.visible = params[0].length() > 0;
            if (nameLayer.visible) {
                nameLayer.clearRuns();

                // The chat history gets the name in plain form: mode 0 drops colours, writes
                // newlines as |n and turns backslashes into slashes. The displayed form uses mode
                // 215, which keeps backslash codes for the resolution below.
                GameGlobals.resourceTable.chatHistory.addMessage(formatText(params[0], 0, 0));

                String tempStr1 = formatText(params[0], 0, 215);
                // Codes that formatText left as text, such as the outer layer of "\v[\v[3]]", are
                // resolved one at a time. The scan finds the first \t[, \v[ or \x[,
                // extractBracketToken cuts out its balanced token, resolveIndexCodes supplies the
                // value, and the first occurrence of the token is replaced. The loop ends when
                // none remain or a token comes back empty.
                if (tempStr1.contains("\\t[") || tempStr1.contains("\\v[")) {
                    while (true) {
                        String OriStr = tempStr1.substring(0, tempStr1.length());

                        boolean haveTValue = false;

                        for (int idx = 0; idx < tempStr1.length(); idx++) {
                            OriStr = tempStr1.substring(idx, tempStr1.length());
                            if (OriStr.length() >= 3) {
                                if (OriStr.substring(0, 3).equals("\\t[")) {
                                    haveTValue = true;
                                    break;
                                }
                                if (OriStr.substring(0, 3).equals("\\v[")) {
                                    haveTValue = true;
                                    break;
                                }
                                if (OriStr.substring(0, 3).equals("\\x[")) {
                                    haveTValue = true;
                                    break;
                                }

                            } else {
                                break;
                            }
                        }

                        if (haveTValue) {
                            String ss = extractBracketToken(OriStr);
                            String tempStr3 = "";
                            if (!TextUtils.isEmpty(ss)) {
                                tempStr3 = resolveIndexCodes(ss, "\\t[", "\\v[", "\\x[");
                                tempStr1 = tempStr1.substring(0, tempStr1.indexOf(ss)) + tempStr3 + tempStr1.substring(tempStr1.indexOf(ss) + ss.length(), tempStr1.length());
                            } else
                                break;
                        } else {
                            break;
                        }
                    }


                }


                Rgba nameFont;
                // An empty colour parameter falls back to the stage's primary font.
                if (TextUtils.isEmpty(params[1])) {
                    nameFont = GameGlobals.gameContext.stageConfig.primaryImage;
                } else {
                    nameFont = new Rgba(params[1]);
                }
                int cw = GameConfig.gameCanvas.measureText(tempStr1);
                int ch = GameConfig.gameCanvas.getLineHeight();
                // Centres the name in its plate: a 200x48 plate, text 120 wide and line height 24
                // give position (40, 12).
                if (this.config.layer.visible) {
                    nameLayer.addRun(new FrameInfo(tempStr1, (nameFrame.width - cw) / 2, (nameFrame.height - ch) / 2, nameFont));
                } else {
                    nameLayer.addRun(new FrameInfo(tempStr1, 0, 0, nameFont));
                }


                if ((this.condition != null) && (this.condition.minValue == this.index)) {
                    this.displayedText = tempStr1;
                }
            }


            // Text starts at the left edge unless a left-side layout-0 face sets baseX below.
            baseX = 0;
            // A face shows only with visible text and a face image name; config.size then picks
            // its layout.
            faceSprite.visible = (textLayer.visible) && (params[3].length() > 0);
            if (faceFrame != null) {
                faceFrame.visible = faceSprite.visible;
            }
            if (faceSprite.visible) {
                faceSprite.resetAlignment();
                faceSprite.replaceBitmap(BitmapUtils.loadBitmap("Graphics/Face/" + params[3]));


                // params[4] of "0" puts the face on the left; any other value puts it on the
                // right.
                faceOnLeft = commandParams[4].equals("0");
                if (faceOnLeft) {
                    // Layout 0 places the unscaled face in the window's bottom-left corner and
                    // indents the text by the face width.
                    if ((this.config.size == 0)) {
                        this.baseX = faceSprite.width;
                        faceSprite.offsetX = windowFrame.offsetX;
                        faceSprite.offsetY = (windowFrame.offsetY + windowFrame.height - faceSprite.height);
                        faceSprite.scaleX = 1.0F;
                        faceSprite.scaleY = 1.0F;
                    } else if ((this.config.size == 1)) {
                        // Layout 1 sets the face frame loopMode pixels in from the window edge,
                        // scales the face uniformly to fit inside it and centres it vertically. A
                        // 96x96 frame and a 192x144 face give scale 0.5 and a Y offset of 12.
                        faceFrame.offsetX = (windowFrame.offsetX + this.config.tile.loopMode);
                        faceSprite.scaleX = (faceFrame.width * 1.0F / faceSprite.width);
                        faceSprite.scaleY = (faceFrame.height * 1.0F / faceSprite.height);
                        float scale = faceSprite.scaleX < faceSprite.scaleY ? faceSprite.scaleX : faceSprite.scaleY;
                        faceSprite.scaleX = scale;
                        faceSprite.scaleY = scale;

                        faceSprite.offsetX = faceFrame.offsetX;
                        faceSprite.offsetY = (faceFrame.offsetY + (int) ((faceFrame.height - faceSprite.height * scale) / 2));
                        this.baseX = 0;
                    } else if ((this.config.size == 2)) {
                        // Layout 2 stands the unscaled face on top of the window's upper edge.
                        this.baseX = 0;
                        faceSprite.offsetX = windowFrame.offsetX;
                        faceSprite.offsetY = (windowFrame.offsetY - faceSprite.height);
                        faceSprite.scaleX = 1.0F;
                        faceSprite.scaleY = 1.0F;
                    }


                } else

                {
                    // A right-side face never indents the text; fitsOnLine shortens the line by
                    // the face width instead.
                    this.baseX = 0;

                    if ((this.config.size == 0)) {
                        faceSprite.offsetX = (windowFrame.offsetX + windowFrame.width - faceSprite.width);
                        faceSprite.offsetY = (windowFrame.offsetY + windowFrame.height - faceSprite.height);
                        faceSprite.scaleX = 1.0F;
                        faceSprite.scaleY = 1.0F;
                    } else if ((this.config.size == 1)) {
                        // Mirror of left layout 1: the frame's right edge sits loopMode pixels
                        // inside the window's right edge.
                        faceFrame.offsetX = (windowFrame.offsetX + windowFrame.width - (faceFrame.width + this.config.tile.loopMode));
                        faceSprite.scaleX = (faceFrame.width * 1.0F / faceSprite.width);
                        faceSprite.scaleY = (faceFrame.height * 1.0F / faceSprite.height);
                        float scale = faceSprite.scaleX < faceSprite.scaleY ? faceSprite.scaleX : faceSprite.scaleY;
                        faceSprite.scaleX = scale;
                        faceSprite.scaleY = scale;
                        faceSprite.offsetX = faceFrame.offsetX;
                        faceSprite.offsetY = (faceFrame.offsetY + (int) ((faceFrame.height - faceSprite.height * scale) / 2));
                    } else if ((this.config.size == 2)) {

                        faceSprite.offsetX = (windowFrame.offsetX + windowFrame.width - faceSprite.width);
                        faceSprite.offsetY = (windowFrame.offsetY - faceSprite.height);
                        faceSprite.scaleX = 1.0F;
                        faceSprite.scaleY = 1.0F;
                    }


                }


            }


            // The text is only queued here. updateText calls prepareText because pendingMessage is
            // non-empty, and the characters appear from the next update on.
            pendingMessage = params[2];
            hasText = true;
            updateText(immediate);
        }
    }

    /**
     * Stacks the parts upward from z: window, text at z+1, face frame at z+10, face at z+11, name
     * plate at z+20 and name text at z+21. The name and face therefore draw over the text.
     */
    public void setDepth(int z) {
        windowFrame.setDepth(z);
        textLayer.setPriority(z + 1);
        nameFrame.setDepth(z + 20);
        nameLayer.setPriority(z + 21);
        faceSprite.setDepth(z + 11);
        if (faceFrame != null) {
            faceFrame.setDepth(z + 10);
        }
    }

    /**
     * Calls updateTexCoords on every part, including the face frame when it exists.
     */
    public void recycle() {
        faceSprite.updateTexCoords();
        if (faceFrame != null) {
            faceFrame.updateTexCoords();
        }
        windowFrame.updateTexCoords();
        textLayer.updateTexCoords();
        nameLayer.updateTexCoords();
        nameFrame.updateTexCoords();
    }

    public void advanceFrame() {
        updateText(false);
    }

    /**
     * Drops the queued and unrevealed text along with the delay, page-wait and end-of-page flags.
     * Positions, text runs, pendingPause and pauseCounter are left unchanged.
     */
    public void clearState() {
        pendingMessage = "";
        hasText = false;
        pendingText = "";
        delayFrames = 0;
        hasNoWait = false;
        pendingChoice = false;
    }

    /**
     * Fast-forward is on after a double tap or while the global fast-forward switch is set.
     */
    public boolean isFastForward() {
        return (GameState.wasDoubleTapped) || (GameGlobals.resourceTable.fastForward);
    }

    /**
     * Returns true when an input was taken. When GameConfig.running is false, only input action 3
     * counts, and it resets the mode. Otherwise GameState.began counts, and its flags are reset.
     */
    public boolean consumeInput() {
        if (!GameConfig.running) {
            if (GameState.getInput().getAction() == 3) {
                GameState.resetMode();
                return true;
            }
        } else if (GameState.began) {
            GameState.resetFlags();
            return true;
        }

        return false;
    }

    public boolean isAutoPlay() {
        return GameGlobals.resourceTable.autoPlay;
    }

    /**
     * Window 0 never triggers. Other windows trigger only when the condition's flag is set and
     * conditionA equals 1.
     */
    public boolean isEventTriggered() {
        if (this.index == 0) return false;
        if (this.condition != null) {
            if (condition.hasCondition) {
                return this.condition.conditionA == 1;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Does nothing when no lifeline listener is present.
     */
    private void notifyListener(TextLabel textLayer, String content, ConditionSet info) {
        if (GameGlobals.sceneScheduler.lifeline != null)
            GameGlobals.sceneScheduler.lifeline.addMessage(textLayer, content, info);
    }

    /**
     * Counts pauseCounter down by one per call and returns false while it was positive;
     * fast-forward zeroes it. A wait of 3 therefore gives false, false, false and then true.
     */
    public boolean tickPause() {

        if (!isFastForward()) {
            if (pauseCounter > 0) {
                pauseCounter--;
                return false;
            }
        } else {
            pauseCounter = 0;
        }
        return true;
    }

    /**
     * One reveal step with its stages in a fixed order: pending pause, page scroll, page wait,
     * end-of-page wait, revealing pendingText, then preparing a newly queued message. Each earlier
     * stage can return and block the later ones for this call. immediate skips only the
     * end-of-page wait.
     */
    private void updateText(boolean immediate) {
        // 暂停计数未结束时直接返回
        if (pauseCounter > 0) {
            return;
        }

        // Advances any page scroll by one step on each call, even while a pause code is still
        // waiting for input.
        updateShake();
        // 处理待处理的暂停指令
        if (pendingPause && !isFastForward()) {
            // A pause code waits for input. Fast-forward skips the wait but leaves the flag set.
            if (consumeInput()) pendingPause = false;
            return;
        }
        if (isShaking()) {
            return;
        }
        // 处理翻页等待
        if (pendingChoice && !isFastForward()) {
            // A page break waits for input or auto-play and then starts the five-frame scroll.
            // Text resumes only after the scroll ends, because the isShaking check returns first.
            if (consumeInput() || isAutoPlay()) {
                startShake();
                pageCount++;
                pendingChoice = false;
            }
            return;
        }

        // 文字显示完毕后的等待处理
        if (hasNoWait && !immediate) {
            // 如果还有等待帧，直接减少并返回
            if (waitFrames > 0) {
                waitFrames--;
                return;
            }

            // 自动播放模式下的处理
            if (isAutoPlay() && waitFrames == 0 && pendingText.length() <= 0) {
                clearState();
                lineOffset = 0;
                lineY = 0;
                hasNoWait = false;
            }

            // 快进或点击输入处理
            if ((isFastForward() || consumeInput()) && pendingText.length() <= 0) {
                String pendingContent = this.eventActive ? pendingMessage : "";
                clearState();
                pendingMessage = pendingContent;
                lineOffset = 0;
                lineY = 0;
                hasNoWait = false;
            }
        }

        // 快进处理
        boolean okFlag = true;
        // Fast-forward drops the speed-code delay and the per-character delay; pauseCounter is
        // left alone.
        if (isFastForward()) {
            textColor = 0;
            delayFrames = 0;
            okFlag = false;
        }

        // 主文本处理逻辑
        if (pendingText.length() > 0) {
            // ms 为 false 时一次显示剩余的全部文字
            boolean ms = okFlag || isFastForward();

            // 新的输入检查 - 直接结束当前页面的文字显示
            if (consumeInput()) {
                // 立即清除所有等待状态
                textColor = 0;
                delayFrames = 0;
                ms = false;
            }

            // One call is spent per delay frame between reveal steps, so at speed 0 a character
            // appears on every second call.
            if (delayFrames > 0 && !isFastForward()) {
                delayFrames--;
                return;
            }


            // Reloads the per-step budget; speed 2, for example, reveals two characters per step.
            if (textSpeed > 0 && textSpeed <= 10) {
                savedTextSpeed = textSpeed; // 保存原始速度
            }

            // 文本显示循环

            while (true) {


                // Speed is re-read for every character, so a change to maxRetries or to
                // fast-forward takes effect mid-page. Speed 102 reveals through newlines until a
                // stopping code or the end.
                if (isFastForward() || messageMode == 1 || messageMode == 2)
                    textSpeed = 102;  // 快进时使用最大速度
                else
                    setSpeedFromMode();

                if (pendingText.length() <= 0)
                    break;


                // One character is taken per pass. The control characters below read their
                // bracketed argument with consumeArgument.
                String nextChar = pendingText.substring(0, 1);
                pendingText = pendingText.substring(1, pendingText.length());

                char ch = nextChar.toCharArray()[0];

                if (textSpeed == 101 && pendingSpeedUp) {
                    lineOffset += charStep;
                    delayFrames = 4;
                    pauseCounter = 4;
                    pendingSpeedUp = false;
                }

                // Newline (\n or |n) starts an empty run on the next line. A hidden frame advances
                // by 1.5 times stageConfig.id instead of lineHeight. At speed 101 the step ends
                // here with a four-frame delay, so text appears a line at a time.
                if (ch == 'È') {  // NEWLINE
                    lineOffset = 0;
                    if (!windowFrame.visible)
                        lineY += GameGlobals.gameContext.stageConfig.id * 1.5;
                    else
                        lineY += lineHeight;
                    textLayer.addRun(new FrameInfo("", baseX + lineOffset, lineY, currentFont));
                    charCount += 1;
                    if (textSpeed == 101) {
                        delayFrames = 4;
                        pauseCounter = 4;
                        break;
                    } else {
                        continue;
                    }
                } else if (ch == 'É') {  // Wait.
                    // Wait code \w[n] adds n frames to both counters. \w[30], for example, blocks
                    // updateText until tickPause has run 30 times.
                    int pause = Integer.valueOf(consumeArgument("[", "]", "\\[([0-9| ]+)]"));
                    delayFrames += pause;
                    pauseCounter += pause;
                } else if (ch == 'Ê') {  // CHANGE_COLOR
                    // Colour code \c[r,g,b] closes the current run by advancing lineOffset by the
                    // text layer's width, then starts a new run there in the new colour.
                    // Full-width commas are accepted.
                    String colour = consumeArgument("[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]");
                    currentFont = new Rgba(colour);
                    lineOffset += textLayer.getTextWidth();
                    textLayer.addRun(new FrameInfo("", baseX + lineOffset, lineY, currentFont));
                } else if (ch == 'Ë') {  // SPEED
                    String arg1 = consumeArgument("[", "]", "\\[([0-9| ]+)]");
                    // Speed code \s[n] adds n extra frames after every later reveal step; they are
                    // applied at the loop's end.
                    textColor = Integer.valueOf(arg1);
                } else if (ch == 'Ì') {  // Wait.10
                    // \| adds ten frames to both counters; \. below adds five.
                    delayFrames += 10;
                    pauseCounter += 10;
                } else if (ch == 'Í') {  // Wait.5
                    delayFrames += 5;
                    pauseCounter += 5;
                } else if (ch == 'Î') {  // AUTO_CLEAR
                    // \> clears the queued text, so nothing after it in this message is revealed.
                    clearState();
                    break;
                } else if (ch == 'Ï') {  // PAUSE
                    // \= stops here and waits for input before continuing.
                    pendingPause = true;
                    break;
                } else if (ch == 'Ð') {  // VARIABLE
                    // \v[n] puts one-based variable n in front of the remaining text, so later
                    // passes reveal it; \v[3] reads slot 2.
                    int index = Integer.valueOf(consumeArgument("[", "]", "\\[([0-9| ]+)]"));
                    pendingText = GameGlobals.resourceTable.intVars.getValue(index - 1) + pendingText;
                } else if (ch == 'Ñ') {  // TEXT
                    // \x[n] inserts string table entry n-1 as it is. \t[n] inserts it after
                    // formatText, so the codes inside it are expanded too.
                    int index = Integer.valueOf(consumeArgument("[", "]", "\\[([0-9| ]+)]"));
                    pendingText = GameGlobals.resourceTable.stringTable.getString(index - 1) + pendingText;
                } else if (ch == 'Ò') {  // STRING
                    int index2 = Integer.valueOf(consumeArgument("[", "]", "\\[([0-9| ]+)]"));
                    pendingText = formatText(GameGlobals.resourceTable.stringTable.getString(index2 - 1), 0, 210) + pendingText;
                } else if (ch == 'Ó') {  // PAGE
                    // The page code is ignored while the frame is hidden. Otherwise a new line
                    // starts, updateText waits for input, and the layer then scrolls up one
                    // lineHeight.
                    if (!windowFrame.visible)
                        continue;
                    lineOffset = 0;
                    lineY += lineHeight;
                    charCount += 1;
                    textLayer.addRun(new FrameInfo("", baseX + lineOffset, lineY, currentFont));
                    pendingChoice = true;
                    delayFrames = 1;
                    break;
                } else if (ch == 'Ô') {  // LINE_BREAK
                    // Line break from \m. With auto-wrap on, a break that reaches the frame height
                    // also queues a page code.
                    lineOffset = 0;
                    lineY += lineHeight;
                    charCount += 1;
                    textLayer.addRun(new FrameInfo("", baseX + lineOffset, lineY, currentFont));
                    if (!GameGlobals.animateText && windowFrame.visible && lineY >= windowFrame.height) {
                        pendingText = charFromCode(211) + pendingText;
                    }
                } else if (ch == 'Õ') {  // BLANK
                    // \k[n] replaces the next n characters with n blank squares, so at least n
                    // characters must remain.
                    int count = Integer.valueOf(consumeArgument("[", "]", "\\[([0-9| ]+)]"));
                    pendingText = pendingText.substring(count);
                    for (int index3 = 0; index3 < count; index3++) {
                        pendingText = "□" + pendingText;
                    }
                } else {
                    // 普通文本字符处理
                    if (textLayer.isEmpty()) {
                        textLayer.addRun(new FrameInfo("", baseX + lineOffset, lineY, currentFont));
                    }

                    String text = nextChar;

                    if (!GameGlobals.animateText) {
                        // Auto-wrap: textWidth is the X where this character would start. When the
                        // check asks for a break, the character is pushed back behind a newline
                        // and drawn on the next pass. Once charCount reaches maxCharsPerLine in a
                        // visible frame, a page code is pushed instead.
                        int textWidth = baseX + lineOffset + textLayer.getTextWidth();
                        boolean fits = textWidth <= windowFrame.offsetX + windowFrame.width && fitsOnLine(text, textWidth);
                        if (fits) {
                            if (!(windowFrame.visible && charCount >= maxCharsPerLine)) {
                                pendingText = charFromCode(200) + text + pendingText;
                            } else {
                                pendingText = charFromCode(211) + text + pendingText;
                            }
                        } else {
                            textLayer.appendText(text);
                        }

                    } else {
                        // With animateText on, no wrapping is done here.
                        textLayer.appendText(text);
                    }


                    delayFrames = 1;

                    // ms 为 false 时继续显示下一个字符
                    if (!ms) continue;
                    // Speeds 1 to 10 spend the per-step budget and speeds above 100 keep going.
                    // Any other speed, such as 0, stops after one character.
                    if (textSpeed > 0 && textSpeed <= 10) {
                        savedTextSpeed--;  // 对于1-10的速度等级，用递减计数
                        if (savedTextSpeed > 0) continue;  // 继续累积直到计数归0
                    } else if (textSpeed > 100) {
                        continue;  // 对于100+的高速度，直接继续累积
                    }
                    break;
                }
            }

            // The speed code's extra delay is added once per reveal step, not once per character.
            delayFrames += textColor;
            pauseCounter += textColor;


            // An empty queue marks the page as done; under auto-play it is held for 60 frames
            // before clearing.
            if (pendingText.length() <= 0) {
                pendingText = "";
                hasNoWait = true;

                // 自动播放模式设置等待时间
                if (isAutoPlay()) waitFrames = 60;
            }
        }

        // 处理新的消息
        if (pendingMessage.length() > 0) {
            // A newly queued message is prepared only after this step's reveal, so its first
            // characters appear on the next call.
            hasText = true;
            prepareText();
        }
    }

    // 判断绘制后是否超出文本框（自动换行）

    private boolean fitsOnLine(String s, int afterDrawX) {

        // Returns true when the character should move to the next line. Past gameWidth minus the
        // window X minus 100 it always returns true. Before that, it returns true only when
        // afterDrawX exceeds the tile width, less the face width for a right-side face, and s is
        // not a listed punctuation mark. With tileWidth 600 and a 150-wide right face, 460 breaks
        // for "a" but not for "。". Any exception gives false.
        if (afterDrawX <= GameConfig.gameWidth - windowFrame.offsetX - 100) {
            boolean isPuc = false;
            try {
                int x = GameGlobals.gameContext.stageConfig.shop.tile.tileWidth;
                if (afterDrawX > ((faceSprite != null && faceSprite.visible && !faceOnLeft) ? x - faceSprite.width : x)
                        && !Pattern.matches("，|。|！|、|…|（|）|《|》|？|“|”|\"|", s)) {
                    isPuc = true;
                }
                return isPuc;
            } catch (Exception e) {
                return false;
            }

        }


        return true;
    }

    /**
     * Resets line, page and delay state and clears the text layer. It logs the message to chat
     * history in plain form followed by a one-space entry. Then it turns pendingMessage into
     * pendingText: formatText with mode 215 substitutes variables and table strings, and
     * expandCodes converts the remaining escapes into control characters.
     */
    private void prepareText() {
        lineOffset = 0;
        lineY = 0;
        delayFrames = 0;
        charCount = 0;
        hasNoWait = false;
        pendingText = "";
        pageCount = 0;
        textLayer.clearRuns();
        currentFont = GameGlobals.gameContext.stageConfig.primaryImage;
        GameGlobals.resourceTable.chatHistory.addMessage(formatText(pendingMessage, 0, 0));

        // 新画面最开始的空格
        GameGlobals.resourceTable.chatHistory.addMessage(" ");


        pendingText = new String(pendingMessage);
        // StatCounter receives the raw message length.
        StatCounter.getInstance().add(pendingMessage == null ? 0 : pendingMessage.length());


        // With auto-wrap on, explicit newlines in a visible frame are reduced and the page height
        // in lines is computed. tileHeight 120, canvas line height 20 and lineHeight 30 give
        // (120-20)/30+1 = 4.
        if (!GameGlobals.animateText) {
            //先去掉无用的转义
            pendingText = stripNewlines(pendingText);
            //记录每页最大行数

            maxCharsPerLine = (GameGlobals.gameContext.stageConfig.shop.tile.tileHeight - GameConfig.gameCanvas.getLineHeight()) / lineHeight + 1;
        }

        //处理转义
        pendingText = expandCodes(formatText(pendingText, 0, 215));
        pendingMessage = "";
    }

    /**
     * Applies only in a visible frame. A doubled \n becomes \m (a line break) and every remaining
     * single \n is removed, so "a\n\nb\nc" becomes "a\mbc".
     */
    private String stripNewlines(String text) {
        if (!windowFrame.visible) {
            return text;
        }
        String newString = text.replaceAll("\\\\[Nn]\\\\[Nn]", "\\\\m");//把连续的2个\n替换成\m
        String[] parts = newString.split("\\\\[Nn]");
        if (parts.length <= 0) {
            return newString;
        }
        String result = "";
        for (int idx = 0; idx < parts.length; idx++) {
            result = result + parts[idx];
        }
        return result;
    }

    // 开始滚动（文本层上移一行高度）
    private void startShake() {
        shakeFrames = 5;
    }

    // 每帧将文本层上移一段，5帧后共移动一行高度
    private void updateShake() {
        // Four steps of lineHeight/5 and a last step taking the remainder keep the total at
        // exactly lineHeight; 33 gives 6, 6, 6, 6 and 9.
        if (shakeFrames <= 0) return;
        shakeFrames--;
        int step = lineHeight / 5;
        int shift = (shakeFrames == 0) ? (lineHeight - step * 4) : step;
        textLayer.offsetY -= shift;
    }

    private boolean isShaking() {
        return shakeFrames > 0;
    }

    /**
     * Converts only \v, \x, \t and \k, in either case and with a numeric argument, into control
     * characters. Arguments may contain spaces and |. formatText uses it in mode 215 so that all
     * other escapes stay as text.
     */
    public static String expandEscapes(String text) {
        return new String(text)
                .replaceAll("\\\\[Vv]\\[([0-9| ]+)]", charFromCode(208) + "[$1]")
                .replaceAll("\\\\[Xx]\\[([0-9| ]+)]", charFromCode(209) + "[$1]")
                .replaceAll("\\\\[Tt]\\[([0-9| ]+)]", charFromCode(210) + "[$1]")
                .replaceAll("\\\\[Kk]\\[([0-9| ]+)]", charFromCode(213) + "[$1]");
    }

    /**
     * Maps each supported escape to one control character from 200 to 213 and keeps any bracketed
     * argument after it, so \w[20] becomes the wait character followed by [20]. |n also counts as
     * a newline.
     */
    public static String expandCodes(String text) {
        return new String(text)
                .replaceAll("\\\\[Nn]", "" + charFromCode(200))
                .replaceAll("\\|[Nn]", "" + charFromCode(200))
                .replaceAll("\\\\[Mm]", "" + charFromCode(212))
                .replaceAll("\\\\[Ww]\\[([0-9| ]+)]", charFromCode(201) + "[$1]")
                .replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", charFromCode(202) + "[$1]")
                .replaceAll("\\\\[Ss]\\[([0-9| ]+)]", charFromCode(203) + "[$1]")
                .replaceAll("\\\\\\|", charFromCode(204))
                .replaceAll("\\\\\\.", charFromCode(205))
                .replaceAll("\\\\\\>", charFromCode(206))
                .replaceAll("\\\\\\=", charFromCode(207))
                .replaceAll("\\\\[Vv]\\[([0-9| ]+)]", charFromCode(208) + "[$1]")
                .replaceAll("\\\\[Xx]\\[([0-9| ]+)]", charFromCode(209) + "[$1]")
                .replaceAll("\\\\[Tt]\\[([0-9| ]+)]", charFromCode(210) + "[$1]")
                .replaceAll("\\\\[Ll]", charFromCode(211))
                .replaceAll("\\\\[Kk]\\[([0-9| ]+)]", charFromCode(213) + "[$1]");
    }

    /**
     * Removes the listed escapes with their arguments before width measurement; escapes not
     * listed, such as \m and \l, remain.
     */
    public static String stripCodes(String text) {
        return new String(text)
                .replaceAll("\\\\[Nn]", "")
                .replaceAll("\\\\[Ww]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\[Cc]\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]", "")
                .replaceAll("\\\\[Ss]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\\\|", "")
                .replaceAll("\\\\\\.", "")
                .replaceAll("\\\\\\>", "")
                .replaceAll("\\\\\\=", "")
                .replaceAll("\\\\[Vv]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\[Xx]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\[Tt]\\[([0-9| ]+)]", "")
                .replaceAll("\\\\[Kk]\\[([0-9| ]+)]", "");
    }

    /**
     * Substitutes variables, table strings and blanks, recursing into \t entries with depth
     * counting each level; at depth 20 the nested part becomes empty. Mode 215 expands only the
     * index escapes and keeps backslashes. Other modes expand all codes, write newlines as |n and
     * replace every backslash with /. Only mode 0 drops colour arguments; other modes keep them as
     * plain text.
     */
    public static String formatText(String text, int depth, int mode) {
        int i = 0;
        depth++;
        if (depth >= 20) {
            return "";
        }
        String rest;
        if (mode == 215)
            rest = expandEscapes(text);
        else
            rest = expandCodes(text);

        String result = "";
        while (true) {
            if (rest.length() <= 0) {
                break;
            }
            String head = rest.substring(0, 1);
            rest = rest.substring(1, rest.length());
            char ch = head.toCharArray()[0];
            if (ch == 'È') {  // NEWLINE
                result = result + "|n";
            } else if (ch == 'Ê') {  // CHANGE_COLOR
                String[] parts = splitBracket(rest, "[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]");
                rest = parts[1];
                if (mode != 0)
                    result = result + parts[0];
            } else if (ch == 'Ð') {  // VARIABLE
                String[] parts = splitBracket(rest, "[", "]", "\\[([0-9| ]+)]");
                rest = parts[1];
                // Indexes are one-based: [1] reads slot 0.
                int number = Integer.valueOf(parts[0]);
                result = result + GameGlobals.resourceTable.intVars.getValue(number - 1);
            } else if (ch == 'Ñ') {  // TEXT
                String[] parts = splitBracket(rest, "[", "]", "\\[([0-9| ]+)]");
                rest = parts[1];
                int number = Integer.valueOf(parts[0]);
                result = result + GameGlobals.resourceTable.stringTable.getString(number - 1);
            } else if (ch == 'Ò') {  // STRING
                String[] parts = splitBracket(rest, "[", "]", "\\[([0-9| ]+)]");
                rest = parts[1];
                int number = Integer.valueOf(parts[0]);
                result = result + formatText(GameGlobals.resourceTable.stringTable.getString(
                        number - 1), depth, mode);
            } else if (ch == 'Õ') {  // BLANK
                String[] parts = splitBracket(rest, "[", "]", "\\[([0-9| ]+)]");
                rest = parts[1];
                int number = Integer.valueOf(parts[0]);
                // The next number characters are replaced by the same number of blank squares, as
                // in updateText.
                rest = rest.substring(number);
                i = 0;
                while (true) {
                    if (i >= number) {
                        break;
                    }
                    result = result + "□";
                    i++;
                }
            } else {
                result = result + head;
            }
        }

        if (mode != 215)
            result = result.replace('\\', '/');


        return result;
    }

    /**
     * Reads the argument that must begin pendingText, from the first open bracket to the first
     * close bracket, and removes it. "[ 12 ]ab" returns "12" and leaves "ab". Spaces are dropped
     * and full-width commas become ASCII.
     */
    public String consumeArgument(String open, String close, String regex) {
        String result = pendingText.substring(pendingText.indexOf(open) + 1, pendingText.indexOf(close));
        pendingText = pendingText.substring(result.length() + open.length() + close.length(), pendingText.length());
        return result.replaceAll(regex, "$1").replaceAll(" ", "").replaceAll("，", ",");
    }


    /**
     * Resolves a token such as \t[\v[5]] from the inside out. Each leading key is peeled off with
     * its closing bracket and recorded, then the innermost number is read. Each recorded key,
     * innermost first, looks up that one-based index: \v and \x in the variables, \t in the string
     * table. \t[\v[5]] reads variable 4 and returns the string table entry at that value minus
     * one. Any failure returns a fixed error text.
     */
    public String resolveIndexCodes(String text, String key1, String key2, String key3) {
        List<Integer> stack = new ArrayList<Integer>();
        try {
            while (text.contains(key1) || text.contains(key2)) {
                String current = text.substring(0, 3);
                if (current.equals(key1)) {
                    text = text.substring(text.indexOf(key1) + key1.length(), text.length() - 1);
                    stack.add(1);   // 1 表示 key1
                } else if (current.equals(key2)) {
                    text = text.substring(text.indexOf(key2) + key2.length(), text.length() - 1);
                    stack.add(0);   // 0 表示 key2
                } else if (current.equals(key3)) {
                    text = text.substring(text.indexOf(key3) + key3.length(), text.length() - 1);
                    stack.add(2);   // 2 表示 key3
                } else {
                    break;
                }
            }

            int base = Integer.valueOf(text);
            String out = "";

            while (stack.size() > 0) {
                if (stack.get(stack.size() - 1) == 0) {        // 变量
                    if (stack.size() == 1) {
                        return String.valueOf(GameGlobals.resourceTable.intVars.getValue(base - 1));
                    }
                    base = GameGlobals.resourceTable.intVars.getValue(base - 1);
                } else if (stack.get(stack.size() - 1) == 1) { // 字符串表
                    if (stack.size() == 1) {
                        return GameGlobals.resourceTable.stringTable.getString(base - 1);
                    }
                    base = Integer.valueOf(GameGlobals.resourceTable.stringTable.getString(base - 1));
                } else if (stack.get(stack.size() - 1) == 2) { // 变量
                    if (stack.size() == 1) {
                        return String.valueOf(GameGlobals.resourceTable.intVars.getValue(base - 1));
                    }
                    base = GameGlobals.resourceTable.intVars.getValue(base - 1);
                }
                stack.remove(stack.size() - 1);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("WEB", e.toString());
            return "索引值错误";
        }
    }

    /**
     * Returns the prefix of text up to the bracket that balances the first opening one, so
     * "\v[\v[3]] x" gives "\v[\v[3]]". With no balanced close it returns only the first character,
     * and on error an empty string.
     */
    private String extractBracketToken(String text) {
        try {
            int i = 0;
            int openCount = 0;
            int closeCount = 0;

            while (true) {
                if (i >= text.length()) {
                    // 没有匹配的右括号时只取第一个字符
                    i = 0;
                    break;
                }
                String str = text.substring(i, i + 1);
                if (str.equals("[")) {
                    openCount++;
                } else if (str.equals("]")) {
                    closeCount++;
                    if (openCount == closeCount) {
                        break;
                    }
                }
                i++;
            }
            i++;

            return text.substring(0, i > text.length() ? text.length() : i);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Recursively skips one leading bracketed argument at a time while text still contains key1 or
     * key2, and returns what is left once neither occurs.
     */
    public static String resolveNested(String open, String close, String regex, String text, String key1, String key2) {
        if (text.contains(key1)) {
            String content = text.substring(text.indexOf(open) + 1, text.indexOf(close));
            String rest = text.substring(content.length() + open.length() + close.length(), text.length());
            content.replaceAll(regex, "$1").replaceAll(" ", "").replaceAll("，", ",");
            return resolveNested(open, close, regex, rest, key1, key2);
        }
        if (text.contains(key2)) {
            String content = text.substring(text.indexOf(open) + 1, text.indexOf(close));
            String rest = text.substring(content.length() + open.length() + close.length(), text.length());
            content.replaceAll(regex, "$1").replaceAll(" ", "").replaceAll("，", ",");
            return resolveNested(open, close, regex, rest, key1, key2);
        }
        return text;
    }

    /**
     * Works like consumeArgument but without changing state, and expects the argument at the start
     * of text. It returns the argument with the regex group applied, plus the text after it.
     */
    public static String[] splitBracket(String text, String open, String close, String regex) {
        String content = text.substring(text.indexOf(open) + 1, text.indexOf(close));
        String rest = text.substring(open.length() + content.length() + close.length(), text.length());
        return new String[]{content.replaceAll(regex, "$1"), rest};
    }

    private static String charFromCode(int code) {
        return String.valueOf((char) code);
    }


    /**
     * maxRetries picks the speed. 0 gives 102 (everything at once) and 1 gives 101 (a line at a
     * time). 2 gives 2 (two characters per step), and any other value gives 0 (one character per
     * step).
     */
    private void setSpeedFromMode() {
        if (GameGlobals.maxRetries == 0) {
            this.textSpeed = 102;
        } else if (GameGlobals.maxRetries == 1) {
            this.textSpeed = 101;
        } else if (GameGlobals.maxRetries == 2) {
            this.textSpeed = 2;
        } else {
            this.textSpeed = 0;
        }
    }

    /**
     * Shows text at a computed place and hands motion to the text layer. params must hold at least
     * six fields: [1] is the moveTo mode, [2] and [3] each hold two comma-separated selectors, [4]
     * is the explicit start and [5] the explicit target. For X, selector 1 gives (width - text
     * width)/2 and 2 gives width - text width. For Y, 1 gives half and 2 the full game height.
     * Selector 3 reads the explicit value, and anything else gives 0.
     */
    private void showPositionedMessage(String[] params, String message) {
        int textW, startX, startY, w, h, mode;
        this.pendingMessage = message;
        this.textLayer.visible = true;

        mode = parseIntSafe(params[1]);
        // The widest raw line sets the horizontal alignment; with game width 1280 and text 400
        // wide, centring gives 440. Vertical alignment ignores the text height.
        textW = maxLineWidth(message);

        String[] ss2 = params[2].split(",");
        String[] ss3 = params[3].split(",");
        String[] ss4 = params[4].split(",");
        String[] ss5 = params[5].split(",");

        switch (parseIntSafe(ss2[0])) {
            case 1:
                startX = (GameConfig.gameWidth - textW) / 2;
                break;
            case 2:
                startX = GameConfig.gameWidth - textW;
                break;
            case 3:
                startX = parseIntSafe(ss4[0]);
                break;
            default:
                startX = 0;
                break;
        }

        switch (parseIntSafe(ss2[1])) {
            case 1:
                startY = GameConfig.gameHeight / 2;
                break;
            case 2:
                startY = GameConfig.gameHeight;
                break;
            case 3:
                startY = parseIntSafe(ss4[1]);
                break;
            default:
                startY = 0;
                break;
        }

        switch (parseIntSafe(ss3[0])) {
            case 1:
                w = (GameConfig.gameWidth - textW) / 2;
                break;
            case 2:
                w = GameConfig.gameWidth - textW;
                break;
            case 3:
                w = parseIntSafe(ss5[0]);
                break;
            default:
                w = 0;
                break;
        }

        switch (parseIntSafe(ss3[1])) {
            case 1:
                h = GameConfig.gameHeight / 2;
                break;
            case 2:
                h = GameConfig.gameHeight;
                break;
            case 3:
                h = parseIntSafe(ss5[1]);
                break;
            default:
                h = 0;
                break;
        }

        this.pendingMessage = message;
        this.hasText = true;

        this.textLayer.offsetX = startX;
        this.textLayer.offsetY = startY;
        // Preparation and a first update run at once. Because messageMode is 1, the update uses
        // speed 102 and shows the text in one step, up to any stopping code, before moveTo starts.
        prepareText();
        updateText(false);
        this.textLayer.moveTo(w, h, mode);
    }

    /**
     * Returns 0 for text that does not parse, including null, so bad selectors fall through to the
     * default cases.
     */
    public static int parseIntSafe(String s) {
        int n = 0;
        try {
            n = Integer.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return n;
    }


    /**
     * Splits on \n, strips codes from each line and returns the widest measured width; lines of
     * 300 and 420 pixels give 420.
     */
    private int maxLineWidth(String text) {
        String[] ll = text.split("\\\\[Nn]");
        int total = 0;
        for (String line : ll) {
            String cell = stripCodes(line);
            int width = GameConfig.gameCanvas.measureText(cell);
            if (width > total) {
                total = width;
            }
        }
        return total;
    }

    /**
     * With a range condition, pageHistory.applyWithSelection receives the condition before the
     * message is laid out.
     */
    private void notifyEvent() {
        if ((this.condition != null) && this.condition.hasRange) {
            GameGlobals.sceneScheduler.pageHistory.applyWithSelection(this.condition);
        }
    }

    /**
     * True when any visible part reports isTouched; hidden or missing parts are ignored.
     */
    public boolean isAnyMoving() {
        return (windowFrame != null && windowFrame.visible && windowFrame.isTouched()) || (nameFrame != null && nameFrame.visible && nameFrame.isTouched()) || (faceFrame != null && faceFrame.visible && faceFrame.isTouched()) || (faceSprite != null && faceSprite.visible && faceSprite.isTouched());
    }

    public boolean isAnyVisible() {
        return (windowFrame != null && windowFrame.visible) || (nameFrame != null && nameFrame.visible) || (faceFrame != null && faceFrame.visible) || (faceSprite != null && faceSprite.visible);
    }

    /**
     * Shows text without the parameter handling of showMessage, and empty text does nothing.
     * Otherwise pendingPause is cleared, the text is prepared, a first immediate step runs, and
     * pauseCounter is zeroed so the next update is not blocked.
     */
    public void setMessage(String message) {
        this.pendingMessage = message;
        if (TextUtils.isEmpty(this.pendingMessage))
            return;
        pendingPause = false;
        prepareText();
        updateText(true);
        pauseCounter = 0;
    }

}
