/*
 * In-game menu with six buttons (Save, Load, Replay, Auto, System, Back) over a background, driven
 * by a frame counter. init builds the buttons from the stage layout and fades everything in; while
 * frames is above zero, update only counts down. A click, a confirm key or GameState.touchDown
 * stores pendingAction and starts a five-frame fade-out with closing set. When that countdown
 * reaches zero, release frees the sprites and runAction puts the chosen next scene in
 * GameConfig.currentScene. A button's needsUpdate flag marks the keyboard selection, which
 * canClose moves and confirms.
 */
package engine.game.ui;

import app.view.BitmapSprite;
import app.view.GameConfig;
import app.view.GameState;
import app.view.Sprite;
import app.scene.Scene;
import engine.font.BitmapUtils;
import engine.font.GameGlobals;
import engine.game.data.Camera;
import engine.game.data.Frame;
import engine.oplayer.GameTimeStats;
import main.opalyer.Root.channel.ChannelHelper;

/**
 * 游戏菜单界面（保存、读取、回放、自动、系统、返回）
 */
public class  SaveLoadMenu extends Scene implements engine.game.ui.Closable {

    /** 主界面布局（背景文件名、按钮位置）*/
    private Camera layout;

    /** 背景位图 */
    private BitmapSprite background;

    /** 按钮精灵（共6个：保存、读取、回放、自动、系统、返回）*/
    private Sprite[] buttons;

    /** 剩余渐变帧数（>0时禁止操作）*/
    private int frames;

    /** 是否正在关闭 */
    private boolean closing;

    /**
     * Tag of the chosen button, or "Back". runAction reads it during release, and the empty
     * default maps to no scene change.
     */
    private String pendingAction = "";

    /** 构造：带渐变帧数初始化 */
    public   SaveLoadMenu(int frameCount) {
        // The frame count is boxed so that setup can read it back as the length of the fade-in.
        super(Integer.valueOf(frameCount));
    }

    /** 接收渐变帧数 */
    @Override
    public void setup(Object param) {
        frames = ((Integer) param).intValue();
    }

    /** 初始化：加载布局、按钮、整体渐变显示 */
    @Override
    public void init() {
        ChannelHelper.onEventLabel(GameConfig.context, "", GameGlobals.defaultTitle);
        GameGlobals.gameContext.stageConfig.upperRange.play();
        GameTimeStats.getInstance().refillTime(getClass().getName());
        // layout.buttonSlots must have at least six entries, since indexes 0 to 5 are read below.
        layout = GameGlobals.gameContext.stageConfig.camera;
        background = new BitmapSprite(BitmapUtils.loadBitmap("Graphics/UI/" + layout.backgroundFile));
        background.setDepth(9998);
        String[] labels = {"Save", "Load", "Replay", "Auto", "System", "Back"};
        buttons = new Sprite[labels.length];

        for (int i = 0; i < buttons.length; i++) {
            // Each slot's frameIndex picks a Frame; a frame with an empty image leaves that button
            // null, and every later loop skips nulls.
            Frame frame = GameGlobals.gameContext.stageConfig.frames[layout.buttonSlots[i].frameIndex];

            if (!frame.image.isEmpty()) {
                buttons[i] = new Sprite(
                        BitmapUtils.loadBitmap("Graphics/Button/" + frame.image.text),
                        BitmapUtils.loadBitmap("Graphics/Button/" + frame.mask.text),
                        "",
                        null,
                        false,
                        false,
                        GameGlobals.gameContext.stageConfig.size,
                        GameGlobals.gameContext.stageConfig.secondaryImage
                );
                buttons[i].setX(layout.buttonSlots[i].x);
                buttons[i].setY(layout.buttonSlots[i].y);
                buttons[i].setDepth(9999);
                buttons[i].setActive(true);
                buttons[i].tag = labels[i];
                // While GameConfig.running, Save starts as the keyboard-selected button and all
                // others start unselected.
                if (GameConfig.running) {
                    buttons[i].needsUpdate = buttons[i].tag.equals("Save");
                }
            }
        }

        // Fades in from 0 to 1 over the count given to setup; closing stays false, so the end of
        // this fade does not release the menu.
        fadeTo(0.0F, 1.0F, false);
    }

    /** 整体渐入/渐出（同步背景和所有按钮）*/
    public   void fadeTo(float from, float to, boolean toVisible) {
        // Each button gets setAngle(from) and the background's alpha is set to from, then all fade
        // to the target over the current frames value, so callers set frames first. The third
        // argument only sets closing, which update checks.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null) {
                buttons[i].setAngle(from);
                buttons[i].fadeTo(to, frames);
            }
        }

        background.alpha = from;
        background.fadeTo(to, frames);
        closing = toVisible;
    }

    /** 启动关闭动画（5 帧渐出）*/
    private void startClose() {
        GameGlobals.gameContext.stageConfig.upperRange.play();
        // frames is set before fadeTo because fadeTo reads it as the fade length, and update then
        // waits out the same five frames before calling release.
        frames = 5;
        fadeTo(1.0F, 0.0F, true);
    }

    /** 处理返回键（关闭当前界面）*/
    private void onBackPressed() {
        if (GameState.touchDown) {
            // Clearing touchDown makes the event fire only once.
            GameState.touchDown = false;
            pendingAction = "Back";
            startClose();
        }
    }

    /** 更新所有按钮：点击后根据状态加载新界面 */
    private void updateButtons() {
        try {
            for (Sprite button : buttons) {
                if (button != null) {
                    button.update();

                    if (button.checkHit()) {
                        // With needsRestart set, a first click on an unselected button only
                        // selects it and deselects the rest; a click on the already selected
                        // button activates it. Without the flag, any click activates at once.
                        if (GameGlobals.needsRestart) {
                            if (!button.needsUpdate) {
                                button.needsUpdate = true;
                                for (Sprite other : buttons) {
                                    if (other != null && other != button) {
                                        other.needsUpdate = false;
                                    }
                                }
                            } else {
                                activateButton(button);
                            }
                        } else {
                            activateButton(button);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void activateButton(Sprite button) {
        // Logs a timing entry under the class name plus tag, starts the same five-frame fade-out
        // as startClose, and stores the tag for runAction.
        GameTimeStats.getInstance().refillTime(getClass().getName() + button.tag);
        frames = 5;
        fadeTo(1.0F, 0.0F, true);
        pendingAction = (String) button.tag;
    }

    private void runAction(String action) {
        // Each tag maps to a new current scene; Auto flips autoPlay before returning to the game
        // loop. An unknown or empty tag leaves currentScene as it is.
        if (action.equals("Save")) {
            GameConfig.currentScene = SaveManager.getInstance()
                    .createDialog(false, true, 1);
        } else if (action.equals("Load")) {
            GameConfig.currentScene = SaveManager.getInstance()
                    .createDialog(false, false, 1);
        } else if (action.equals("Replay")) {
            GameConfig.currentScene = new ReplayScreen(1);
        } else if (action.equals("Auto")) {
            GameGlobals.resourceTable.autoPlay = !GameGlobals.resourceTable.autoPlay;
            GameConfig.currentScene = new GameLoopState();
        } else if (action.equals("System")) {
            GameConfig.currentScene = new ConfigScene(false, 1);
        } else if (action.equals("Back")) {
            GameConfig.currentScene = new GameLoopState();
        }
    }

    /** 每帧更新：处理渐变、返回键、按钮逻辑 */
    @Override
    public void update() {
        // 渐变中：禁止其他操作
        if (frames > 0) {
            // Input is ignored during any fade. With frames at 5, the fifth update brings it to 0;
            // if closing is set, that update releases the menu and opens the next scene, while a
            // fade-in just ends.
            --frames;
            if (closing && frames == 0) {
                release();
            }
            return;
        }

        onBackPressed();
        updateButtons();

        // Key input is handled after touch input; the return value only ends update early, and
        // nothing follows it.
        if (canClose()) {
            return;
        }
    }

    /** 释放资源：背景、按钮，并启动下一界面 */
    @Override
    public void release() {
        // Reached through update once a closing fade ends; the runAction call at the end is what
        // leaves the menu.
        background.updateTexCoords();

        for (Sprite button : buttons) {
            if (button != null) {
                button.release();
            }
        }

        runAction(pendingAction);
    }

    /** 按键处理：确认键触发选中按钮，方向键切换选中按钮；已处理时返回 true */
    @Override
    public boolean canClose() {
        // Keys are handled only while GameConfig.running. began activates the selected button,
        // paused or selected moves the selection back one, and hidden or touched moves it forward;
        // each clears the flags with resetFlags and plays upperRange.
        if (!GameConfig.running) {
            return false;
        } else if (GameState.began) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();
            Sprite[] items = this.buttons;
            int length = items.length;

            for (int index = 0; index < length; index++) {
                Sprite btn = items[index];
                if (btn != null) {
                    try {
                        // Every button with needsUpdate is activated.
                        if (btn.needsUpdate) {
                            activateButton(btn);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            return true;
        } else if (GameState.paused || GameState.selected) {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();

            for (int i = 0; i < this.buttons.length; ++i) {
                if (this.buttons[i] != null) {
                    try {
                        if (this.buttons[i].needsUpdate) {
                            // Steps backwards past null slots, wrapping below 0 to the last index:
                            // with all six buttons present and index 0 selected, prev goes -1, -2,
                            // then wraps to 5.
                            int prev = i - 1;

                            while (true) {
                                while (prev < 0
                                        || prev >= this.buttons.length
                                        || this.buttons[prev] == null) {
                                    --prev;
                                    if (prev < 0) {
                                        prev = this.buttons.length - 1;
                                    }
                                }

                                this.buttons[prev].needsUpdate = true;
                                this.buttons[i].needsUpdate = false;
                                return true;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            return true;
        } else if (!GameState.hidden && !GameState.touched) {
            return false;
        } else {
            GameState.resetFlags();
            GameGlobals.gameContext.stageConfig.upperRange.play();

            for (int i = 0; i < this.buttons.length; ++i) {
                if (this.buttons[i] != null) {
                    try {
                        if (this.buttons[i].needsUpdate) {
                            // Forward counterpart: with all six present and index 5 selected, next
                            // goes 6, 7, then wraps to 0; both searches stop at the first non-null
                            // slot.
                            int next = i + 1;

                            while (true) {
                                while (next < 0
                                        || next >= this.buttons.length
                                        || this.buttons[next] == null) {
                                    ++next;
                                    if (next >= this.buttons.length) {
                                        next = 0;
                                    }
                                }

                                this.buttons[next].needsUpdate = true;
                                this.buttons[i].needsUpdate = false;
                                return true;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Returns true even when no button was selected, so the key counts as handled.
            return true;
        }
    }
}
