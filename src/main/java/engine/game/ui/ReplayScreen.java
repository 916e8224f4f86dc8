/*
 * Builds a read-only, scrollable log from the chat history and fades it in over the current scene.
 * init hides the dialog windows and builds the background, OK button and text panel from the stage
 * config. It wraps each message to the panel width, adds one text run per wrapped line and scrolls
 * to the bottom. While btnFrames is above zero, update only counts down. After that it polls in
 * order: touch-down for back, long-press drag, the OK button, then step scrolling. A back fade
 * sets backPressed, so release runs when the countdown ends.
 */
package engine.game.ui;

import app.scene.Scene;
import app.sprite.FrameInfo;
import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Rgba;
import app.view.ScrollPanel;
import app.view.Sprite;
import app.view.TextLabel;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.EntryGroup;
import engine.game.data.Frame;
import engine.game.message.MessageWindow3;
import engine.oplayer.GameTimeStats;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lines of GameGlobals.resourceTable.chatHistory.messages wrapped to the panel width, starting
 * scrolled to the bottom, with an OK button; back or OK fades everything out and then releases the
 * screen.
 */
public class ReplayScreen extends Scene implements Closable {
    private EntryGroup entryGroup;
    private BitmapSprite bitmapSprite;
    private Sprite btnOk;
    private TextLabel tvLines;
    private List<String> lines;

    private Rgba font;
    private int fontColor;
    private ScrollPanel viewPanel;
    private int boxHeight;
    private int btnFrames;
    private boolean backPressed;
    private int backLimit;
    private final int layer = 6000;

    public ReplayScreen(int stage) {
        super(stage);
    }

    @Override
    public void setup(Object args) {
        // args must be an Integer: a null throws on unboxing and another type fails the cast. The
        // value sets the fade-in length and how many updates ignore input.
        btnFrames = (Integer) args;
    }

    @Override
    public void init() {
        GameGlobals.gameContext.stageConfig.upperRange.play();
        fontColor = GameGlobals.gameContext.stageConfig.size;
        font = GameGlobals.gameContext.stageConfig.secondaryImage;
        // Each dialog window is hidden here and shown again in release.
        for (MessageWindow3 messageWindow : GameGlobals.sceneScheduler.dialogSprites) {
            messageWindow.saveAndHide();
        }
        entryGroup = GameGlobals.gameContext.stageConfig.sound;

        bitmapSprite = new BitmapSprite(app.view.BitmapUtils.createBlankBitmap(30, 30));
        // With an empty id, the 30x30 placeholder is swapped for a 10x10 blank bitmap.
        if (!entryGroup.id.isEmpty()) {
            bitmapSprite.replaceBitmap(BitmapUtils.loadBitmap("Graphics/UI/" + entryGroup.id));
        } else {
            bitmapSprite.replaceBitmap(app.view.BitmapUtils.createBlankBitmap(10, 10));
        }

        viewPanel = new ScrollPanel(entryGroup.sprite.left, entryGroup.sprite.top, entryGroup.sprite.right, entryGroup.sprite.bottom);
        viewPanel.setDepth(layer + 2);
        bitmapSprite.setDepth(layer);

        // condition.red selects the button frame, and green and blue give the button's x and y.
        Frame frame = GameGlobals.gameContext.stageConfig.frames[entryGroup.condition.red];
        btnOk = new Sprite(BitmapUtils.loadBitmap("Graphics/Button/" + frame.image), BitmapUtils.loadBitmap("Graphics/Button/" + frame.mask), "", null, false, false, fontColor, font);
        btnOk.setDepth(layer + 3);
        btnOk.setX(entryGroup.condition.green);
        btnOk.setY(entryGroup.condition.blue);
        btnOk.setActive(true);

        tvLines = new TextLabel(viewPanel);
        tvLines.setOutline(fontColor, font);
        tvLines.setPriority(3);

        lines = wrapLines();
        // Only one trailing " " line is dropped.
        if (lines.size() > 0 && lines.get(lines.size() - 1).equals(" ")) {// remove blank last line
            lines.remove(lines.size() - 1);
        }
        int yPos = 0;
        int lineHeight = 0;
        boxHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i);
            // Rows are 120% of the canvas line height in integer math, for example 25 * 12 / 10 =
            // 30.
            lineHeight = GameConfig.gameCanvas.getLineHeight() * 12 / 10;
            boxHeight += lineHeight;
            FrameInfo run = new FrameInfo(text, 0, yPos, GameGlobals.gameContext.stageConfig.primaryImage);

            tvLines.addRun(run);

            yPos += lineHeight;
        }
        // One extra row of padding goes below the last line. With no lines, lineHeight is still 0,
        // so boxHeight is forced to 1.
        boxHeight += lineHeight;
        if (boxHeight == 0) {
            boxHeight = 1;
        }
        // backLimit is the scroll offset that shows the bottom. For boxHeight 400 and height2 150
        // it is -250. Content shorter than the panel gives a positive value.
        backLimit = -(boxHeight - viewPanel.height2);
        viewPanel.scrollTo(0, -(boxHeight - viewPanel.height2), 1);
        fade(0f, 1f, false);
    }

    private List<String> wrapLines() {
        List<String> allLines = GameGlobals.resourceTable.chatHistory.messages;
        if (allLines.size() <= 0) {
            return new ArrayList<>();
        }

        List<String> retList = new ArrayList<>();
        for (int i = 0; i < allLines.size(); i++) {
            // Existing \N, \n, |N and |n markers are removed, so only the breaks inserted below
            // split the text.
            StringBuilder cut = new StringBuilder(allLines.get(i).replaceAll("\\\\[Nn]", "").replaceAll("\\|[Nn]", ""));
            int start = 0;

            // Greedy wrap: measure the text from start through j. When it overflows, insert a
            // two-character "\n" marker before char j. The next line then starts at that
            // overflowing char, at j + 2, and the loop skips past it.
            for (int j = 0; j < cut.length(); j++) {
                String temp = cut.substring(start, j + 1);
                int widthPixel = GameConfig.gameCanvas.measureText(temp);

                // insert a line break marker where the text exceeds the panel width
                if (viewPanel.width2 < widthPixel) {
                    cut.insert(j, "\\n");
                    start = j + "\\n".length();
                    j = j + "\\n".length();
                }
            }
            // The regex matches the inserted backslash-n, so each marker ends one wrapped line.
            String[] lines = cut.toString().split("\\\\[Nn]");
            for (int j = 0; j < lines.length; j++) {
                // Empty pieces from the split are not added.
                if (!lines[j].equals("")) {
                    if (lines[j].length() == 0
                            && j > 0
                            && lines[j - 1].length() == 0) {
                        continue;
                    }
                    retList.add(lines[j]);
                }
            }
        }
        return retList;
    }

    /**
     * Every element jumps to start and then animates toward end over btnFrames frames, so
     * btnFrames must be set before calling.
     */
    public void fade(float start, float end, boolean back) {
        bitmapSprite.alpha = start;
        bitmapSprite.fadeTo(end, btnFrames);

        tvLines.alpha = start;
        tvLines.fadeFromTo(start, end, btnFrames);

        btnOk.setAngle(start);
        btnOk.fadeTo(end, btnFrames);

        viewPanel.alpha = start;
        viewPanel.fadeTo(end, btnFrames);

        backPressed = back;
    }

    @Override
    public void update() {
        // The countdown lasts as long as the fade. Input is ignored until it reaches zero, and a
        // back fade releases the screen at that moment.
        if (btnFrames > 0) {
            btnFrames--;
            if (backPressed && btnFrames == 0) {
                release();
                return;
            }
        } else {
            // Each handler returns true when it used this frame's input, so only one action runs
            // per update.
            if (handleBack()) return;
            if (handleScroll()) return;
            handleOkPress();
            if (canClose()) return;
        }
    }

    private boolean handleBack() {
        if (GameState.touchDown) {
            // Clearing touchDown stops the same touch from firing back again.
            GameState.touchDown = false;
            goBack();
            return true;
        }
        return false;
    }

    private void goBack() {
        GameTimeStats.getInstance().refillTime(this.getClass().getName() + "CmdBack");
        // The fade-out lasts 5 updates, after which update calls release.
        btnFrames = 5;
        fade(1f, 0f, true);
    }

    private void handleOkPress() {
        if (btnOk.checkHit()) {
            GameGlobals.gameContext.stageConfig.upperRange.play();
            goBack();
        }
    }

    private boolean handleScroll() {
        if (GameState.wasLongPressed && viewPanel.isTouchInside()) {
            // lastTouchY is moved forward, so the next frame measures only new finger movement,
            // scaled by inverseDensity.
            int dy = (int) ((GameState.touchY - GameState.lastTouchY) * GameConfig.inverseDensity);
            GameState.lastTouchY = GameState.touchY;
            int scrollY = viewPanel.scrollY + dy;
            // Clamp between 0, the top, and height2 - boxHeight, the bottom. For height2 150 and
            // boxHeight 400, scrollY stays in -250..0.
            if (scrollY > 0) {
                scrollY = 0;
            }
            if (scrollY < viewPanel.height2 - boxHeight) {
                scrollY = viewPanel.height2 - boxHeight;
            }
            viewPanel.scrollTo(0, scrollY, 1);//上下滑动 without smooth
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        for (MessageWindow3 messageWindow : GameGlobals.sceneScheduler.dialogSprites) {
            messageWindow.restoreVisible();
        }

        bitmapSprite.updateTexCoords();
        btnOk.release();
        tvLines.updateTexCoords();
        viewPanel.updateTexCoords();
        // A lastSelection of -1 falls back to a new GameLoopState. Any other value reinitialises
        // the renderer with that selection.
        if (GameGlobals.lastSelection != -1) {
            GameGlobals.initRenderer(GameGlobals.lastSelection, 1);
        } else {
            GameConfig.currentScene = new GameLoopState();
        }
    }

    @Override
    public boolean canClose() {
        // Despite its name, this method does the 100-pixel step scrolling. It returns true only
        // when a selected or touched flag was used and cleared.
        if (!GameConfig.running) return false;
        int scrollY;
        if (GameState.selected) {
            GameState.resetFlags();
            // A positive step moves toward the top and is capped at 0. It passes 10 to scrollTo,
            // where the drag scroll passes 1.
            scrollY = viewPanel.scrollY + 100;
            if (scrollY >= 0) {
                scrollY = 0;
            }
            viewPanel.scrollTo(viewPanel.scrollX, scrollY, 10);// scroll up by 100, clamped at the top
            return true;
        } else if (GameState.touched) {
            GameState.resetFlags();
            scrollY = viewPanel.scrollY - 100;
            // Capping at backLimit keeps the last line in view.
            if (scrollY <= backLimit) {
                scrollY = backLimit;
            }
            viewPanel.scrollTo(viewPanel.scrollX, scrollY, 10);// scroll down by 100, clamped at the bottom
            return true;
        }
        return false;
    }
}
