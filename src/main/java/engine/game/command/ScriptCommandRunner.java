/*
 * Runs the commands of a story script, one Step subclass per command, each overriding some of
 * start, update and isDone. The outer fields hold the instruction being run and the LogicProcessor
 * that owns its events and cursor, and setContext must set both before a step starts. Steps read
 * positional strings from currentCommand.args, often resolve them through the integer and ext
 * variable tables, and change shared globals such as the scheduler's sprites, message windows and
 * audio channels. Flow steps scan story.events by code and indent, move the cursor and cache
 * targets in jumpTarget. Steps that wait on network replies poll state fields that the reply
 * callbacks set.
 */
package engine.game.command;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import engine.oplayer.OrgPlayerActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import main.opalyer.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/** Runs script commands; each inner class handles one command type. */
public class ScriptCommandRunner {

    // --- Fields ---

    /** Current script command being executed. */
    engine.game.data.Instruction currentCommand;
    /** Active story/script logic processor. */
    engine.game.command.LogicProcessor story;
    /** Current transition layer used while loading scenes/pages. */
    engine.game.ui.ShareLayer transition;

    // --- Helpers ---

    public void setContext(engine.game.data.Instruction cmd, engine.game.command.LogicProcessor story) {
        // Every step and helper below reads both fields, so this must run before a step's start.
        // That keeps args and the cursor and event list tied to the same instruction.
        currentCommand = cmd;
        this.story = story;
    }

    // param1: key: 气泡的标识符
    private void setActiveKey(String key) {
        // Makes key the active bubble and restacks every bubble. The chosen one gets the top layer
        // (map size minus one) and the rest get 0, 1, 2 in key-set iteration order. With keys "0",
        // "1", "2" and key "1", bubble 1 gets layer 2 and the other two get 0 and 1. Callers only
        // pass keys that are already present in windowMap.
        engine.font.GameGlobals.sceneScheduler.activeKey = key;
        int topLayer = engine.font.GameGlobals.sceneScheduler.windowMap.size() - 1;
        engine.font.GameGlobals.sceneScheduler.windowMap.get(key).setLayer(topLayer);
        int layer = 0;
        for (String k : engine.font.GameGlobals.sceneScheduler.windowMap.keySet()) {
            if (k.equals(key)) continue;
            engine.font.GameGlobals.sceneScheduler.windowMap.get(k).setLayer(layer);
            layer += 1;
        }
    }

    /**
     * Skipping means a double tap is registered or fast-forward is on. ChatMessageCommand and
     * ShowMessageCommand use this to leave out their auto backup save while text is being skipped.
     */
    private boolean isSkipping() {
        return app.view.GameState.wasDoubleTapped || engine.font.GameGlobals.resourceTable.fastForward;
    }

    /**
     * Builds the statistics record for a chosen option and sends it as event 51. choices supplies
     * the option label and choiceIndex is the picked position. cmdIndex is used both in the packed
     * id and as the start of the backward search for nearby dialogue.
     */
    private void reportChoice(engine.game.message.ButtonGroup choices, int choiceIndex, int cmdIndex) {
        JSONObject params = new JSONObject();
        String chatText = "";
        // Packs the level id into the high 16 bits and cmdIndex into the low 16 bits. For level 3
        // and index 10 this is (3 << 16) | 10 = 196618. Both inputs are masked, so an index above
        // 65535 loses its upper bits.
        int eindex = (story.getLevelId() & 0xFFFF) << 16 | 0xFFFF & cmdIndex;
        // An index outside the labels list, such as -1, reports the fixed text shown here instead
        // of an option label.
        String ctext = (choiceIndex >= 0 && choiceIndex < choices.labels.size())
                ? choices.labels.get(choiceIndex)
                : "倒计时结束";
        // Walks backward from cmdIndex, inclusive, to the nearest code 100 event that has args,
        // and takes its args[2] as the dialogue near the choice. If there is none the text stays
        // empty. cmdIndex must be a valid index into story.events.
        for (int i = cmdIndex; i >= 0; i -= 1) {
            if (story.events[i].code == 100 && story.events[i].args != null) {
                chatText = story.events[i].args[2];
                break;
            }
        }
        // JSONObject.put can throw JSONException. The error is only logged, and the event is still
        // reported with whatever keys were added before it.
        try {
            params.put("eindex", eindex);
            params.put("ecode", currentCommand.code);
            params.put("cindex", choiceIndex);
            params.put("ctext", ctext);
            params.put("neartext", "剧情段: [" + story.name + "]" + chatText);
        } catch (Exception e) {
            System.out.println("add parameters error when choice " + currentCommand.code);
            e.printStackTrace();
        }
        engine.game.ui.GameLoopState.reportStatistics(51, params);
    }

    /**
     * Reports event 4 for a story jump. target must already hold the new level, because its
     * levelId, name and first dialogue text are what gets sent. The search runs forward from event
     * 0 and takes args[2] of the first code 100 event with args, or empty text when there is none.
     */
    private void reportStoryJump(engine.game.command.LogicProcessor target) {
        JSONObject params = new JSONObject();
        String chatText = "";
        for (int i = 0; i < target.events.length; i += 1) {
            if (target.events[i].code == 100 && target.events[i].args != null) {
                chatText = target.events[i].args[2];
                break;
            }
        }
        try {
            params.put("storyid", target.levelId);
            params.put("storyname", target.name);
            params.put("firstmessage", chatText);
        } catch (Exception e) {
            System.out.println("add parameters error when jumping story");
            e.printStackTrace();
        }
        engine.game.ui.GameLoopState.reportStatistics(4, params);
    }

    /**
     * Turns a compare operand into a number: type 0 is the literal, type 1 reads the integer
     * variable at value, type 2 reads the ext variable, and any other type gives -1.
     * ConditionCommand and the choice conditions call this; ConditionListCommand goes through
     * resolveOperand instead.
     */
    private int resolveValue(int type, int value) {
        switch (type) {
            case 0:
                return value;
            case 1: {
                int resolved = engine.font.GameGlobals.resourceTable.intVars.getValue(value);
                // While the GameTimer bonus is on, a variable listed in specialItemIds reads as
                // 999999999 instead of its stored value. The stored value is still read first and
                // then discarded.
                if (engine.game.timer.GameTimer.getInstance().isBonus() && engine.font.GameGlobals.gameContext.specialItemIds.contains(value)) {
                    return 999999999;
                }
                return resolved;
            }
            case 2:
                return engine.font.GameGlobals.resourceTable.extVars.getValue(value);
        }
        return -1;
    }

    /**
     * Types 0 to 2 parse data as one integer and resolve it through resolveValue. Types 3 and 4
     * take a comma list of "kind|index" operands and return the largest (3) or the smallest (4).
     * For "n|5,v|2" with variable 2 holding 9, type 3 gives 9 and type 4 gives 5. Other types give
     * -1, and non-numeric data makes Integer.valueOf throw NumberFormatException.
     */
    private int resolveOperand(int operandType, String data) {
        if (operandType >= 0 && operandType <= 2) {
            int raw = Integer.valueOf(data);
            return resolveValue(operandType, raw);
        } else if (operandType == 3 || operandType == 4) {
            String[] arr = data.split(",");
            int[] values = new int[arr.length];
            for (int i = 0; i < values.length; i += 1) {
                values[i] = parseOperand(arr[i]);
            }
            // operandType - 3 maps type 3 to extremum's maximum mode 0 and type 4 to its minimum
            // mode 1.
            return extremum(operandType - 3, values);
        }
        return -1;
    }

    /**
     * Reads one "kind|index" operand: n is the literal index, v an integer variable, x an ext
     * variable and s an indirect integer variable. Any other kind gives 0. Data without a '|' has
     * no arr[1] and throws.
     */
    private int parseOperand(String data) {
        String[] arr = data.split("\\|");
        String opcode = arr[0];
        int index = Integer.valueOf(arr[1]);
        int value = 0;
        if (opcode.equals("n")) {
            value = index;
        } else if (opcode.equals("v")) {
            value = engine.font.GameGlobals.resourceTable.intVars.getValue(index);
            // Same bonus rule as resolveValue: during the bonus, a special item returns 999999999
            // at once.
            if (engine.game.timer.GameTimer.getInstance().isBonus() && engine.font.GameGlobals.gameContext.specialItemIds.contains(index)) {
                return 999999999;
            }
        } else if (opcode.equals("x")) {
            value = engine.font.GameGlobals.resourceTable.extVars.getValue(index);
        } else if (opcode.equals("s")) {
            // Indirect read: the variable at index holds a 1-based slot number. If variable 4
            // holds 7, the result is the value of variable 6.
            value = engine.font.GameGlobals.resourceTable.intVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(index) - 1);
        }
        return value;
    }

    // type 0 picks the largest value, any other type the smallest
    private int extremum(int type, int[] arr) {
        // A null or empty array yields 0 instead of throwing. Otherwise the first element seeds
        // the scan, so a one-element array returns that element in either mode.
        if (arr == null || arr.length == 0) return 0;
        int result = arr[0];
        for (int i = 0; i < arr.length; i += 1) {
            if (type == 0) {
                if (arr[i] > result) {
                    result = arr[i];
                }
            } else if (arr[i] < result) {
                result = arr[i];
            }
        }
        return result;
    }

    /**
     * Scans story.events from story.cursor, inclusive, for the first event whose code and indent
     * both match. It goes forward when dir is positive and backward otherwise. When nothing
     * matches it returns 0, so callers that add 1 to the result get index 1.
     */
    private int findCommandIndex(int code, int indent, int dir) {
        if (dir > 0) {
            for (int i = story.cursor; i < story.events.length; i += 1) {
                if (code == story.events[i].code && story.events[i].indent == indent) {
                    return i;
                }
            }
        } else {
            for (int i = story.cursor; i >= 0; i -= 1) {
                if (code == story.events[i].code && story.events[i].indent == indent) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Parses s and falls back to def when parsing throws. A non-negative invalidValue also maps
     * that exact number to def. parseIntOr("0", 1, 0) and parseIntOr("abc", 1, 0) both give 1, and
     * parseIntOr("5", 1, 0) gives 5. With invalidValue -1 only parse failures fall back, so "0"
     * stays 0.
     */
    private int parseIntOr(String s, int def, int invalidValue) {
        int val = def;
        try {
            val = Integer.valueOf(s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (invalidValue >= 0 && val == invalidValue) ? def : val;
    }

    /**
     * Shared by the four play steps, which differ only in channel. args[0] names a file under
     * Audio/ and args[1] is the volume. An optional args[4] of "1" loops the sound, and an
     * optional args[5] is the fade time, where 0 or bad text becomes 1.
     */
    private void playAudio(int channel) {
        String audioPath = "Audio/" + currentCommand.args[0];
        int volume = Integer.valueOf(currentCommand.args[1]);
        boolean loop = currentCommand.args.length > 4 ? currentCommand.args[4].equals("1") : false;
        int time = currentCommand.args.length > 5 ? parseIntOr(currentCommand.args[5], 1, 0) : 1;
        // A looping sound starts at volume 0 and fades up to the requested volume over time. A
        // one-shot sound starts straight at the requested volume.
        if (loop) {
            engine.font.AudioManager.play(channel, audioPath, 0);
            engine.font.AudioManager.fade(channel, volume, time, true);
        } else {
            engine.font.AudioManager.play(channel, audioPath, volume);
        }
    }

    /**
     * op codes: 0 equal, 1 greater or equal, 2 less or equal, 3 greater, 4 less, 5 not equal; any
     * other op is false. With var 5 and val 5, ops 0, 1 and 2 are true and ops 3, 4 and 5 are
     * false.
     */
    private boolean compareValues(int op, int var, int val) {
        boolean result = false;
        switch (op) {
            case 0: {
                if (var == val) {
                    result = true;
                }
                break;
            }
            case 1: {
                if (var >= val) {
                    result = true;
                }
                break;
            }
            case 2: {
                if (var <= val) {
                    result = true;
                }
                break;
            }
            case 3: {
                if (var > val) {
                    result = true;
                }
                break;
            }
            case 4: {
                if (var < val) {
                    result = true;
                }
                break;
            }
            case 5: {
                if (var != val) {
                    result = true;
                }
                break;
            }
            default: {
                result = false;
                break;
            }
        }
        return result;
    }

    // --- Commands ---

    public class RechargeCommand extends Step {
        /**
         * Set only by the login callback registered in openRechargePage2, whatever result code it
         * reports. Until then isDone stays false.
         */
        private boolean rechargeConfirmed;

        @Override
        public boolean start() {
            // Cleared before the page opens, so a result left over from an earlier run cannot end
            // this run at once.
            rechargeConfirmed = false;
            openRechargePage2();
            return false;
        }

        @Override
        public boolean isDone() {
            return rechargeConfirmed;
        }

        /**
         * Opens the recharge page with kind "flower", mode 2 and no JSON, then registers the
         * result callback. GameConfig.context must be an OrgPlayerActivity or the cast throws
         * ClassCastException.
         */
        private void openRechargePage2() {
            ((OrgPlayerActivity) app.view.GameConfig.context).openRechargePage("flower", 2, null);
            ((OrgPlayerActivity) app.view.GameConfig.context)
                .setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
                    @Override
                    public void onResult(int res) {
                        rechargeConfirmed = true;
                    }
                });
        }
    }

    public class CreateSpriteCommand extends Step {
        @Override
        public boolean start() {
            // args[0] is both the numeric sprite slot and, as text, the key into textBoxMap and
            // oafSprites, so all three stores refer to the same slot.
            int index = Integer.valueOf(currentCommand.args[0]);
            app.view.BitmapSprite bm = engine.font.GameGlobals.sceneScheduler.sprites[index];
            // Only a bitmap that is present and not yet recycled is released; its tag2 data is
            // dropped with it.
            if (bm.getBitmap() != null && !bm.getBitmap().isRecycled()) {
                bm.resetAlignment();
                bm.resetAndRelease();
                bm.tag2 = null;
            }
            // The effect-layer slot and any text box under the same key are cleared before the
            // character graphic is built, so the slot ends up holding only what this step creates.
            engine.font.GameGlobals.sceneScheduler.effectLayer.clearSprite(index);
            if (engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.textBoxMap.get(currentCommand.args[0]).reset();
                engine.font.GameGlobals.sceneScheduler.textBoxMap.remove(currentCommand.args[0]);
            }
            // With more than 11 args and args[11] "1", the image name is string-table entry
            // args[12] run through formatText with this command's code. Otherwise the name is
            // args[1]. Both are placed under Graphics/.
            String path = ((currentCommand.args.length > 11) ? currentCommand.args[11].equals("1") : false)
                ? ("Graphics/" + engine.game.message.MessageWindow3.formatText(engine.font.GameGlobals.resourceTable.stringTable.getString(Integer.valueOf(currentCommand.args[12])), 0, currentCommand.code))
                : ("Graphics/" + currentCommand.args[1]);
            // Reading args[13] here and args[14] and args[15] below needs at least 16 args;
            // shorter instructions throw ArrayIndexOutOfBoundsException.
            String maskpath = "Graphics/" + currentCommand.args[13];
            // args[5] and args[6] are percentages and args[7] is a 0 to 255 alpha. "150" becomes
            // 1.5 and "128" becomes about 0.502.
            float scale1 = Float.valueOf(currentCommand.args[5]) / 100.0f;
            float scale2 = Float.valueOf(currentCommand.args[6]) / 100.0f;
            float opacity = Float.valueOf(currentCommand.args[7]) / 255.0f;

            int xFixed;
            int yFixed;
            // args[2] of "1" means args[3] and args[4] are integer variable indices whose values
            // are used; otherwise they are taken as literal numbers.
            if (currentCommand.args[2].equals("1")) {
                xFixed = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[3]));
                yFixed = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[4]));
            } else {
                xFixed = Integer.valueOf(currentCommand.args[3]);
                yFixed = Integer.valueOf(currentCommand.args[4]);
            }
            // Only values above 1.0 are clamped; a negative args[7] stays negative.
            if (opacity > 1.0f) {
                opacity = 1.0f;
            }
            // args[14] lists "action,type" pairs separated by '|', for example "0,1|2,0". args[15]
            // has each '/' turned into a backslash and is then formatted with code 215.
            String[] acts = currentCommand.args[14].split("\\|");
            String actLabel = engine.game.message.MessageWindow3.formatText(currentCommand.args[15].replace("/", "\\"), 0, 215);
            // The texture cache is keyed by the lower-cased path, so differently cased names share
            // one entry.
            engine.game.data.MapInfo actionData = engine.font.GameGlobals.textureCache.get(path.toLowerCase());
            // Any earlier character graphic in this slot is disposed and removed before a new one
            // can be stored.
            if (engine.font.GameGlobals.sceneScheduler.oafSprites.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.oafSprites.get(currentCommand.args[0]).dispose();
                engine.font.GameGlobals.sceneScheduler.oafSprites.remove(currentCommand.args[0]);
            }
            JSONArray channelArray = new JSONArray();
            // Only pairs whose action index is below actionData.events.size() are kept. With three
            // actions, "5,0" is dropped, while "2,0" becomes {actIndex 2, actType 0}. A failed put
            // skips only that pair.
            for (int i = 0; i < acts.length; i++) {
                String[] h = acts[i].split(",");
                int actionIndex = Integer.valueOf(h[0]);
                if (actionIndex < actionData.events.size()) {
                    int actionType = Integer.valueOf(h[1]);
                    try {
                        JSONObject ch = new JSONObject();
                        ch.put("actIndex", actionIndex);
                        ch.put("actType", actionType);
                        channelArray.put(ch);
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
            }
            // No graphic is created when every pair was dropped, so the slot stays empty after the
            // cleanup above.
            if (channelArray.length() > 0) {
                // createOafSprite builds the animation from the cached data, the kept channels and
                // the slot index. The graphic also receives the image path, mask path and
                // formatted label.
                engine.game.message.CharacterGraphic graphic = new engine.game.message.CharacterGraphic(engine.font.GameGlobals.sceneScheduler.createOafSprite(actionData, channelArray, index), path, maskpath, actLabel, index);
                graphic.setPriority(xFixed);
                graphic.setLayer(yFixed);
                graphic.setX(scale1);
                graphic.setY(scale2);
                graphic.setScale(opacity);
                // args[8] of "1" is passed as the selected flag.
                graphic.setSelected(currentCommand.args[8].equals("1"));
                engine.font.GameGlobals.sceneScheduler.oafSprites.put(currentCommand.args[0], graphic);
            }
            return false;
        }
    }

    public class BgmCommand extends Step {
        /**
         * Fade parameters for operation 3. They are filled from args[1] on each start and passed
         * straight to animateTo.
         */
        private Integer volumeFlag;
        private int fadeTime;
        private int fadeTarget;
        private int fadeDuration;
        private int fadeStart;

        @Override
        public boolean start() {
            // args[0] picks the video player operation: 0 stop, 1 pause or resume, 2 enable or
            // disable, 3 animate, 4 seek, 5 store the position in a variable. Other values do
            // nothing.
            int cmdType = Integer.valueOf(currentCommand.args[0]);
            if (cmdType == 0) {
                app.render.gl.VideoPlayer.getInstance().stop();
            } else if (cmdType == 1) {
                // args[1] of 1 pauses and 0 resumes; any other number leaves playback as it is.
                int flag = Integer.valueOf(currentCommand.args[1]);
                if (flag == 1) {
                    app.render.gl.VideoPlayer.getInstance().pause();
                } else if (flag == 0) {
                    app.render.gl.VideoPlayer.getInstance().resume();
                }
            } else if (cmdType == 2) {
                int flag = Integer.valueOf(currentCommand.args[1]);
                app.render.gl.VideoPlayer.getInstance().setEnabled(flag == 1);
            } else if (cmdType == 3) {
                // args[1] holds seven comma fields: value type, time, target, second type,
                // duration, start and volume flag. With fewer than seven, the step ends without
                // applying anything.
                String[] t1 = currentCommand.args[1].split("\\,");
                if (t1.length < 7) return false;
                int type = Integer.valueOf(t1[0]);
                fadeTime = Integer.valueOf(t1[1]);
                fadeTarget = Integer.valueOf(t1[2]);
                int type2 = Integer.valueOf(t1[3]);
                fadeDuration = Integer.valueOf(t1[4]);
                fadeStart = Integer.valueOf(t1[5]);
                volumeFlag = Integer.valueOf(t1[6]);
                // A type of 1 turns the pair that follows it into integer variable indices. With
                // "1,3,4,0,60,0,1", time and target become the values of variables 3 and 4, while
                // duration 60 and start 0 stay literal.
                if (type == 1) {
                    fadeTime = engine.font.GameGlobals.resourceTable.intVars.getValue(fadeTime);
                    fadeTarget = engine.font.GameGlobals.resourceTable.intVars.getValue(fadeTarget);
                }
                if (type2 == 1) {
                    fadeDuration = engine.font.GameGlobals.resourceTable.intVars.getValue(fadeDuration);
                    fadeStart = engine.font.GameGlobals.resourceTable.intVars.getValue(fadeStart);
                }
                // A zero or negative volume flag is raised to 1 before animateTo.
                if (volumeFlag <= 0) {
                    volumeFlag = 1;
                }
                app.render.gl.VideoPlayer.getInstance().animateTo(fadeTime, fadeTarget, fadeDuration, fadeStart, volumeFlag);
            } else if (cmdType == 4) {
                int pos = Integer.valueOf(currentCommand.args[1]);
                // The position is given in seconds and passed on in milliseconds: "3" seeks to
                // 3000.
                app.render.gl.VideoPlayer.getInstance().seekTo(pos * 1000);
            } else if (cmdType == 5) {
                // The -1 limit keeps trailing empty fields, so "1," splits into two parts. With
                // fewer than two parts the step ends without writing anything.
                String[] t2 = currentCommand.args[1].split("\\,", -1);
                if (t2.length < 2) return false;
                int type = Integer.valueOf(t2[0]);
                int var_p = Integer.valueOf(t2[1]);
                int pos = app.render.gl.VideoPlayer.getInstance().getCurrentPosition();
                // A negative player position is stored as 0. Type 1 converts milliseconds to whole
                // seconds, so 2500 becomes 2. The result goes into integer variable var_p.
                if (pos < 0) pos = 0;
                if (type == 1) pos /= 1000;
                engine.font.GameGlobals.resourceTable.intVars.setValue(var_p, pos);
            }
            return false;
        }
    }

    public class PlayEffectCommand extends Step {
        private String path;
        private int x;
        private int y;
        private int width;
        private int height;
        private int layer;
        private boolean loop;
        private boolean fade;
        private int speed;

        @Override
        public boolean start() {
            // The player is configured and given a data source only when width and height are
            // positive. Otherwise nothing is loaded here, and isDone still asks the player whether
            // it has finished.
            parseArgs();
            if (width > 0 && height > 0) {
                app.render.gl.VideoPlayer.getInstance().configure(path, x, y, width, height, layer, speed, fade, loop);
                // The same path is turned into a descriptor with createAudioDescriptor and given
                // to the player after configure.
                app.render.gl.VideoPlayer.getInstance().setDataSource(engine.font.GameGlobals.assetLoader.createAudioDescriptor(path));
            }
            return false;
        }

        /**
         * Argument layout: args[0] is a file under lower-case graphics/. args[1] flags x and y in
         * args[2] and args[3], args[4] flags width and height in args[5] and args[6], and args[7]
         * flags the layer in args[8]. Loop is args[10], fade args[12] and speed args[13]. A flag
         * of 1 makes the values after it integer variable indices.
         */
        private void parseArgs() {
            path = "graphics/" + currentCommand.args[0];
            int flag = Integer.valueOf(currentCommand.args[1]);
            x = Integer.valueOf(currentCommand.args[2]);
            y = Integer.valueOf(currentCommand.args[3]);
            if (flag == 1) {
                x = engine.font.GameGlobals.resourceTable.intVars.getValue(x);
                y = engine.font.GameGlobals.resourceTable.intVars.getValue(y);
            }
            flag = Integer.valueOf(currentCommand.args[4]);
            width = Integer.valueOf(currentCommand.args[5]);
            height = Integer.valueOf(currentCommand.args[6]);
            if (flag == 1) {
                width = engine.font.GameGlobals.resourceTable.intVars.getValue(width);
                height = engine.font.GameGlobals.resourceTable.intVars.getValue(height);
            }
            flag = Integer.valueOf(currentCommand.args[7]);
            layer = Integer.valueOf(currentCommand.args[8]);
            if (flag == 1) {
                layer = engine.font.GameGlobals.resourceTable.intVars.getValue(layer);
            }
            loop = Integer.valueOf(currentCommand.args[10]) == 1;
            fade = Integer.valueOf(currentCommand.args[12]) == 1;
            speed = Integer.valueOf(currentCommand.args[13]);
        }

        @Override
        public boolean isDone() {
            // Completes only when the video player reports it has finished.
            return app.render.gl.VideoPlayer.getInstance().isFinished();
        }
    }

    public class UpdateSpriteCommand extends Step {
        private int spriteIndex;
        private boolean scaleFlag;
        private int scale;
        private boolean moveFlag;
        private int moveValue;
        private boolean moveFlagX;
        /**
         * An ease type of 10 also reads an "x,y" offset from args[7]. For other types, offsetX and
         * offsetY keep their earlier values, which are 0 for a new step.
         */
        private int easeType;
        private int offsetX;
        private int offsetY;

        @Override
        public boolean start() {
            // parseArgs swallows any Throwable, so a malformed instruction leaves the fields at
            // their earlier values and the pulse still starts with them.
            parseArgs();
            // The two flags make args[2] and args[4] integer variable indices instead of literals.
            if (scaleFlag) {
                scale = engine.font.GameGlobals.resourceTable.intVars.getValue(scale);
            }
            if (moveFlag) {
                moveValue = engine.font.GameGlobals.resourceTable.intVars.getValue(moveValue);
            }
            final app.view.BitmapSprite sprite = engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex];
            // value before the sprite's current rotation is taken off
            int originalValue = moveValue;
            // The subtraction narrows back to int. With moveValue 90 and rotation 30.5, 90 - 30.5
            // = 59.5 is truncated to 59.
            if (sprite.rotation != 0.0f) {
                moveValue -= sprite.rotation;
            }
            // The arguments are the adjusted value, that value divided by scale as a float, the
            // scale, the ease type, and pixel offsets computed as (offset + sprite offset) times
            // the sprite scale. offsetX 10, sprite offsetX 100 and scaleX 0.5 give 55.
            sprite.startPulse(moveValue, moveValue * 1.0f / scale, scale, easeType,
                    (int)((offsetX + sprite.offsetX) * sprite.scaleX),
                    (int)((offsetY + sprite.offsetY) * sprite.scaleY), false);
            // A character graphic in the same slot gets the same pulse, with offsets computed from
            // its own animation layer's position and scale.
            if (engine.font.GameGlobals.sceneScheduler.oafSprites.containsKey(currentCommand.args[0])) {
                final app.view.SpriteLayer sa = engine.font.GameGlobals.sceneScheduler.oafSprites.get(currentCommand.args[0]).animation;
                sa.startPulse(moveValue, moveValue * 1.0f / scale, scale, easeType,
                        (int)((offsetX + sa.offsetX) * sa.scaleX),
                        (int)((offsetY + sa.offsetY) * sa.scaleY), false);
            }
            // The text box gets originalValue, not the rotation-adjusted value, and the raw
            // offsets without any sprite position or scale.
            if (engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.textBoxMap.get(currentCommand.args[0]).startEffect(
                        originalValue, originalValue * 1.0f / scale, scale, easeType, offsetX, offsetY, false);
            }
            return false;
        }

        /**
         * args[0] is the slot, args[1] and args[3] are the variable flags, args[2] the scale,
         * args[4] the value and args[6] the ease type. args[7] is read only for ease type 10 and
         * must be "x,y".
         */
        private void parseArgs() {
            try {
                spriteIndex = Integer.valueOf(currentCommand.args[0]);
                scaleFlag = ("1".equals(currentCommand.args[1]));
                scale = Integer.valueOf(currentCommand.args[2]);
                moveFlag = ("1".equals(currentCommand.args[3]));
                moveValue = Integer.valueOf(currentCommand.args[4]);
                easeType = Integer.valueOf(currentCommand.args[6]);
                if (easeType == 10) {
                    String[] parts = currentCommand.args[7].split(",");
                    offsetX = Integer.valueOf(parts[0]);
                    offsetY = Integer.valueOf(parts[1]);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public class SetMenuVisibleCommand extends Step {
        @Override
        public boolean start() {
            try {
                // args[0] of 1 shows the layer and anything else hides it. args[2], when present,
                // is the timing, otherwise -1. A parse error or a missing actor bar leaves the
                // layer unchanged.
                int v = Integer.valueOf(currentCommand.args[0]);
                int timing = -1;
                if (currentCommand.args.length > 2) {
                    timing = Integer.valueOf(currentCommand.args[2]);
                }
                if (engine.font.GameGlobals.sceneScheduler.actorBar != null) {
                    engine.font.GameGlobals.sceneScheduler.actorBar.setLayerVisible(timing, v == 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public class SetSubtitleCommand extends Step {
        @Override
        public boolean start() {
            // Fades channel 1 to volume 0 over args[0], where 0 or bad text becomes 1. It then
            // clears effectName, the path PlayVoiceCommand records when it plays on channel 1.
            engine.font.AudioManager.fade(1, 0, parseIntOr(currentCommand.args[0], 1, 0), false);
            engine.font.GameGlobals.resourceTable.effectName = "";
            return false;
        }
    }

    public class SetLeftTextCommand extends Step {
        @Override
        public boolean start() {
            // Fades channel 3, the one PlayEffectSoundCommand plays on, to 0 over args[0]. No
            // stored path needs clearing for that channel.
            engine.font.AudioManager.fade(3, 0, parseIntOr(currentCommand.args[0], 1, 0), false);
            return false;
        }
    }

    public class SetCenterTextCommand extends Step {
        @Override
        public boolean start() {
            // Fades channel 2, the one PlayBgmCommand plays on, to 0 over args[0], with 0 or bad
            // text becoming 1.
            engine.font.AudioManager.fade(2, 0, parseIntOr(currentCommand.args[0], 1, 0), false);
            return false;
        }
    }

    public class SetDialogCommand extends Step {
        @Override
        public boolean start() {
            // Fades channel 0 to volume 0 and clears musicName, which PlayAmbientCommand sets when
            // it plays on channel 0.
            engine.font.AudioManager.fade(0, 0, parseIntOr(currentCommand.args[0], 1, 0), false);
            engine.font.GameGlobals.resourceTable.musicName = "";
            return false;
        }
    }

    public class PlayVoiceCommand extends Step {
        @Override
        public boolean start() {
            // Plays on channel 1 and records the full Audio/ path in effectName;
            // SetSubtitleCommand clears it when it fades that channel out.
            playAudio(1);
            engine.font.GameGlobals.resourceTable.effectName = "Audio/" + currentCommand.args[0];
            return false;
        }
    }

    public class PlayEffectSoundCommand extends Step {
        @Override
        public boolean start() {
            // Plays on channel 3; unlike the channel 1 and channel 0 steps, no path is recorded.
            playAudio(3);
            return false;
        }
    }

    public class PlayBgmCommand extends Step {
        @Override
        public boolean start() {
            // Plays on channel 2 without recording the path.
            playAudio(2);
            return false;
        }
    }

    public class PlayAmbientCommand extends Step {
        @Override
        public boolean start() {
            // Plays on channel 0 and keeps the path in musicName; SetDialogCommand clears it when
            // it fades the channel out.
            playAudio(0);
            engine.font.GameGlobals.resourceTable.musicName = "Audio/" + currentCommand.args[0];
            return false;
        }
    }

    public class ShowSpriteCommand extends Step {
        /**
         * The cached pack for imagePath. addFrames reads its entries, names and ranges, so start
         * must set it before calling addFrames.
         */
        private engine.game.data.PackFile sprite;
        private String imagePath;
        private String maskPath;
        /**
         * spriteModel is the slot's BitmapSprite and spriteView the matching effect-layer sprite.
         * Both receive the same position, scale, alpha and orientation.
         */
        private app.view.BitmapSprite spriteModel;
        private app.view.AnimatedSprite spriteView;
        private String extraText;

        { extraText = ""; }

        @Override
        public boolean start() {
            // The slot is emptied in every store first: its bitmap, any character graphic and text
            // box under the same key, and the effect-layer sprite.
            int spriteIndex = Integer.valueOf(currentCommand.args[0]);
            spriteModel = engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex];
            if (spriteModel.getBitmap() != null && !spriteModel.getBitmap().isRecycled()) {
                spriteModel.resetAndRelease();
                spriteModel.tag2 = null;
            }
            if (engine.font.GameGlobals.sceneScheduler.oafSprites.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.oafSprites.get(currentCommand.args[0]).dispose();
                engine.font.GameGlobals.sceneScheduler.oafSprites.remove(currentCommand.args[0]);
            }
            if (engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.textBoxMap.get(currentCommand.args[0]).reset();
                engine.font.GameGlobals.sceneScheduler.textBoxMap.remove(currentCommand.args[0]);
            }
            engine.font.GameGlobals.sceneScheduler.effectLayer.clearSprite(spriteIndex);
            // Fetched after clearSprite, so the view is the cleared sprite that receives the new
            // bitmap and frames.
            spriteView = engine.font.GameGlobals.sceneScheduler.effectLayer.getSprite(spriteIndex);
            // With more than 11 args and args[11] "1", the image name comes from string-table
            // entry args[12], formatted with this command's code. Otherwise args[1] is the name.
            boolean flag = (currentCommand.args.length > 11) ? currentCommand.args[11].equals("1") : false;
            if (flag) {
                imagePath = "Graphics/" + engine.game.message.MessageWindow3.formatText(engine.font.GameGlobals.resourceTable.stringTable.getString(Integer.valueOf(currentCommand.args[12])), 0, currentCommand.code);
            } else {
                imagePath = "Graphics/" + currentCommand.args[1];
            }
            maskPath = "Graphics/" + currentCommand.args[13];
            // args[5] and args[6] are percentages and args[7] is a 0 to 255 alpha. "50", "50",
            // "255" give scales of 0.5 and full opacity.
            float scale1 = (Float.valueOf(currentCommand.args[5]) / 100.0f);
            float scale2 = (Float.valueOf(currentCommand.args[6]) / 100.0f);
            float opacity = (Float.valueOf(currentCommand.args[7]) / 255.0f);

            // args[2] of "1" means the position in args[3] and args[4] comes from integer
            // variables.
            if (currentCommand.args[2].equals("1")) {
                spriteModel.offsetX = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[3]));
                spriteModel.offsetY = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[4]));
            } else {
                spriteModel.offsetX = Integer.valueOf(currentCommand.args[3]);
                spriteModel.offsetY = Integer.valueOf(currentCommand.args[4]);
            }

            // Vertices are rebuilt after the new offsets are set and before the alignment is
            // reset.
            spriteModel.updateVertices();
            spriteModel.resetAlignment();
            spriteModel.scaleX = scale1;
            spriteModel.scaleY = scale2;
            if (opacity > 1.0f) opacity = 1.0f;
            spriteModel.alpha = opacity;
            // args[8] of "1" selects orientation 2, which the page-history steps record as
            // mirrored; anything else gives 0.
            spriteModel.setOrientation(currentCommand.args[8].equals("1") ? 2 : 0);
            spriteModel.visible = true;

            // The effect-layer view copies the model's offsets, scales, alpha and orientation so
            // the two stay in step. Its priority comes from the model's tag.
            spriteView.offsetX = spriteModel.offsetX;
            spriteView.offsetY = spriteModel.offsetY;
            spriteView.updateVertices();
            spriteView.scaleX = scale1;
            spriteView.scaleY = scale2;
            spriteView.alpha = opacity;
            spriteView.setOrientation(spriteModel.getOrientation());
            spriteView.visible = true;
            spriteView.setPriority(spriteModel.tag);

            // args[14] holds "group,channel" pairs separated by '|', such as "0,0|1,2". args[15],
            // when present, becomes the view's trigger name.
            String[] ss = currentCommand.args[14].split("\\|");
            if (currentCommand.args.length >= 16) {
                extraText = currentCommand.args[15];
            }

            // The pack entry is looked up by the exact path, without the lower-casing that
            // CreateSpriteCommand applies for its cache.
            sprite = engine.font.GameGlobals.graphicCache.get(imagePath);
            // The whole entry is read once here. For an uncompressed pack, both the base image and
            // each frame are sliced from it.
            byte[] data = engine.font.GameGlobals.assetLoader.readEntry(imagePath);
            spriteView.label = imagePath;
            // A compressed pack keeps its base image in the separate archive entry archiveName.
            // Otherwise the bytes of data from dataStart up to dataEnd are decoded.
            Bitmap img = sprite.isCompressed
                ? app.view.BitmapUtils.decodeBytes(engine.font.GameGlobals.assetLoader.readEntry(sprite.archiveName))
                : app.view.BitmapUtils.decodeBytes(engine.font.BinaryFileReader.copyRange(data, sprite.dataStart, sprite.dataEnd - sprite.dataStart));
            spriteView.setBitmap(img);
            // Frames are added after the base bitmap is set. System.gc then asks the runtime to
            // collect the byte arrays used for decoding.
            addFrames(data, ss);
            System.gc();
            return false;
        }

        /**
         * For each "group,channel" pair, a Channel is created and appended to spriteView.frames,
         * and every position in that group becomes a keyframe. A position's size field is used as
         * the image index and its offset as the frame duration. A group with three positions adds
         * three keyframes to its channel.
         */
        private void addFrames(byte[] data, String[] frames) {
            for (String pair : frames) {
                String[] parts = pair.split(",");
                int groupIndex = Integer.valueOf(parts[0]);
                int channelIndex = Integer.valueOf(parts[1]);
                app.sprite.Channel ch = new app.sprite.Channel(channelIndex);
                spriteView.frames.add(ch);
                int len = sprite.entries.get(groupIndex).positions.size();
                for (int i = 0; i < len; i++) {
                    int imageIndex = sprite.entries.get(groupIndex).positions.get(i).size;
                    int duration = sprite.entries.get(groupIndex).positions.get(i).offset;
                    // A compressed pack reads each frame from the named archive entry. Otherwise
                    // each frame is the start-to-end byte range of data.
                    Bitmap frameBitmap = sprite.isCompressed
                        ? app.view.BitmapUtils.decodeBytes(engine.font.GameGlobals.assetLoader.readEntry(sprite.names.get(imageIndex)))
                        : app.view.BitmapUtils.decodeBytes(engine.font.BinaryFileReader.copyRange(data, sprite.ranges.get(imageIndex).start, sprite.ranges.get(imageIndex).end - sprite.ranges.get(imageIndex).start));
                    ch.keyframes.add(new app.sprite.data.Keyframe(frameBitmap, duration));
                }
            }
            // The trigger name is set once, after all channels are built, to args[15] or the empty
            // default.
            spriteView.triggerName = extraText;
        }
    }

    public class UpdateSpriteParamsCommand extends Step {
        @Override
        public boolean start() {
            // args[0] is both the slot index and the key into oafSprites and textBoxMap.
            app.view.BitmapSprite bm = engine.font.GameGlobals.sceneScheduler.sprites[Integer.valueOf(currentCommand.args[0])];
            int spriteIndex = Integer.valueOf(currentCommand.args[0]);
            // args[9] is the time. Because 0 and bad text both become 1, the immediate branch
            // below runs only for a negative time.
            int time = parseIntOr(currentCommand.args[9], 1, 0);

            int x, y;
            if (currentCommand.args[2].equals("1")) {
                // Variable
                x = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[3]));
                y = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[4]));
            } else {
                // Exact
                x = Integer.valueOf(currentCommand.args[3]);
                y = Integer.valueOf(currentCommand.args[4]);
            }

            // Vertices are rebuilt and the orientation is set from args[8] before the fade, move
            // and scale start.
            bm.updateVertices();
            bm.setOrientation(currentCommand.args[8].equals("1") ? 2 : 0);

            // Percent scales and a 0 to 255 alpha, as in ShowSpriteCommand; alpha above 1.0 is
            // clamped.
            float scale1 = (Float.valueOf(currentCommand.args[5]) / 100.0f);
            float scale2 = (Float.valueOf(currentCommand.args[6]) / 100.0f);
            float opacity = (Float.valueOf(currentCommand.args[7]) / 255.0f);
            if (opacity > 1.0f) opacity = 1.0f;
            // Timed change: the sprite and the effect-layer sprite animate to the targets over
            // time, while page history is given the target values at once.
            if (time > 0) {
                bm.fadeTo(opacity, time);
                bm.moveTo(x, y, time);
                bm.scaleTo(scale1, scale2, time);
                engine.font.GameGlobals.sceneScheduler.effectLayer.setFrame(bm.getOrientation(), spriteIndex);
                engine.font.GameGlobals.sceneScheduler.effectLayer.resetOpacity(opacity, time, spriteIndex);
                engine.font.GameGlobals.sceneScheduler.effectLayer.moveTo(x, y, time, spriteIndex);
                engine.font.GameGlobals.sceneScheduler.effectLayer.setScaleAt(scale1, scale2, time, spriteIndex);
                engine.font.GameGlobals.sceneScheduler.pageHistory.setSlot(Integer.valueOf(currentCommand.args[0]), x, y, opacity, scale1, scale2, bm.visible, bm.getOrientation() == 2);
            } else {
                bm.alpha = opacity;
                bm.offsetX = x;
                bm.offsetY = y;
                bm.scaleX = scale1;
                bm.scaleY = scale2;
                engine.font.GameGlobals.sceneScheduler.effectLayer.setFrame(bm.getOrientation(), spriteIndex);
                engine.font.GameGlobals.sceneScheduler.effectLayer.resetOpacity(opacity, spriteIndex);
                engine.font.GameGlobals.sceneScheduler.effectLayer.setPosition(x, y, spriteIndex);
                engine.font.GameGlobals.sceneScheduler.effectLayer.setScale(bm.scaleX, bm.scaleY, spriteIndex);
                engine.font.GameGlobals.sceneScheduler.pageHistory.setSlot(Integer.valueOf(currentCommand.args[0]), x, y, bm.alpha, bm.scaleX, bm.scaleY, bm.visible, bm.getOrientation() == 2);
            }
            // The character graphic animates with the same time in either branch and takes the
            // sprite's orientation.
            if (engine.font.GameGlobals.sceneScheduler.oafSprites.containsKey(currentCommand.args[0])) {
                engine.game.message.CharacterGraphic graphic = engine.font.GameGlobals.sceneScheduler.oafSprites.get(currentCommand.args[0]);
                graphic.animation.fadeTo(opacity, time);
                graphic.animation.moveTo(x, y, time);
                graphic.animation.scaleTo(scale1, scale2, time);
                graphic.animation.setOrientation(bm.getOrientation());
            }
            // A text box in the slot gets the same opacity, position and scale over time, and is
            // mirrored when args[8] is "1".
            if (engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(currentCommand.args[0])) {
                engine.game.message.MessageWindow box = engine.font.GameGlobals.sceneScheduler.textBoxMap.get(currentCommand.args[0]);
                box.setOpacity(opacity, time);
                box.setPosition(x, y, time);
                box.setScale(scale1, scale2, time);
                box.setMirrored(currentCommand.args[8].equals("1"));
            }
            return false;
        }
    }

    public class ClearSpriteCommand extends Step {
        @Override
        public boolean start() {
            // Empties slot args[0] in every store and records it in page history as hidden.
            app.view.BitmapSprite bm = engine.font.GameGlobals.sceneScheduler.sprites[Integer.valueOf(currentCommand.args[0])];

            // A live bitmap is released and replaced by a 1x1 blank with zero offsets, so
            // getBitmap stays non-null after the clear.
            if (bm.getBitmap() != null && !bm.getBitmap().isRecycled()) {
                bm.resetAndRelease();
                bm.setBitmap(app.view.BitmapUtils.createBlankBitmap(1, 1));
                bm.offsetX = 0;
                bm.offsetY = 0;
            }
            // Effect-layer errors are only logged, so the rest of the cleanup still runs.
            try {
                engine.font.GameGlobals.sceneScheduler.effectLayer.clearSprite(Integer.valueOf(currentCommand.args[0]));
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
            bm.visible = false;
            // Drops the "path" entry that ShowPictureCommand stores in tag2; tag2 is cast to
            // Hashtable whenever it is set.
            if (bm.tag2 != null && ((Hashtable)bm.tag2).get("path") != null) {
                ((Hashtable)bm.tag2).remove("path");
            }
            // Page history stores the slot at -999,-999 with alpha and both scales at 1.0, not
            // visible and not mirrored.
            engine.font.GameGlobals.sceneScheduler.pageHistory.setSlot(Integer.valueOf(currentCommand.args[0]), -999, -999, 1.0f, 1.0f, 1.0f, false, false);
            if (engine.font.GameGlobals.sceneScheduler.oafSprites.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.oafSprites.get(currentCommand.args[0]).dispose();
                engine.font.GameGlobals.sceneScheduler.oafSprites.remove(currentCommand.args[0]);
            }
            if (engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.textBoxMap.get(currentCommand.args[0]).reset();
                engine.font.GameGlobals.sceneScheduler.textBoxMap.remove(currentCommand.args[0]);
            }
            return false;
        }
    }

    public class ShowPictureCommand extends Step {
        @Override
        public boolean start() {
            // The start time is used only by the load-time log line at the end.
            long startTime = System.currentTimeMillis();
            app.view.BitmapSprite bm = engine.font.GameGlobals.sceneScheduler.sprites[Integer.valueOf(currentCommand.args[0])];

            try {
                // The slot is emptied first in the effect layer, then its bitmap, any character
                // graphic and any text box under the same key.
                engine.font.GameGlobals.sceneScheduler.effectLayer.clearSprite(Integer.valueOf(currentCommand.args[0]));
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }

            if (bm.getBitmap() != null && !bm.getBitmap().isRecycled()) {
                bm.resetAndRelease();
            }
            if (engine.font.GameGlobals.sceneScheduler.oafSprites.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.oafSprites.get(currentCommand.args[0]).dispose();
                engine.font.GameGlobals.sceneScheduler.oafSprites.remove(currentCommand.args[0]);
            }
            if (engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(currentCommand.args[0])) {
                engine.font.GameGlobals.sceneScheduler.textBoxMap.get(currentCommand.args[0]).reset();
                engine.font.GameGlobals.sceneScheduler.textBoxMap.remove(currentCommand.args[0]);
            }
            String name;
            // With args[11] "1" (and more than 11 args), the file is string-table entry args[12]
            // under Graphics/Other/, formatted with code 215. Otherwise it is args[1] under
            // Graphics/. Either way tag2 gets a new Hashtable holding the path, which
            // ClearSpriteCommand removes.
            boolean fromStringTable = (currentCommand.args.length > 11) ? currentCommand.args[11].equals("1") : false;
            if (fromStringTable) {
                name = "Graphics/Other/" + engine.game.message.MessageWindow3.formatText(engine.font.GameGlobals.resourceTable.stringTable.getString(Integer.valueOf(currentCommand.args[12])), 0, 215);
                bm.setBitmap(engine.font.BitmapUtils.loadBitmap(name));
                bm.tag2 = new Hashtable<>();
                ((Hashtable)bm.tag2).put("path", name);
            } else {
                name = "Graphics/" + currentCommand.args[1];
                bm.setBitmap(engine.font.BitmapUtils.loadBitmap(name));
                bm.tag2 = new Hashtable<>();
                ((Hashtable)bm.tag2).put("path", name);
            }
            // args[2] of "1" takes the position from the integer variables named by args[3] and
            // args[4].
            if (currentCommand.args[2].equals("1")) {
                bm.offsetX = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[3]));
                bm.offsetY = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[4]));
            } else {
                bm.offsetX = Integer.valueOf(currentCommand.args[3]);
                bm.offsetY = Integer.valueOf(currentCommand.args[4]);
            }
            bm.updateVertices();
            bm.resetAlignment();
            // args[5] and args[6] are percent scales and args[7] is a 0 to 255 alpha clamped at
            // 1.0. args[8] of "1" selects the mirrored orientation 2.
            bm.scaleX = (Float.valueOf(currentCommand.args[5]) / 100.0f);
            bm.scaleY = (Float.valueOf(currentCommand.args[6]) / 100.0f);
            float opacity = (Float.valueOf(currentCommand.args[7]) / 255.0f);
            bm.alpha = opacity > 1.0f ? 1.0f : opacity;
            bm.setOrientation(currentCommand.args[8].equals("1") ? 2 : 0);
            bm.visible = true;
            // Page history gets the final position, alpha, scales and visibility, with orientation
            // 2 stored as mirrored.
            engine.font.GameGlobals.sceneScheduler.pageHistory.setSlot(Integer.valueOf(currentCommand.args[0]), bm.offsetX, bm.offsetY, bm.alpha, bm.scaleX, bm.scaleY, bm.visible, bm.getOrientation() == 2);
            System.out.println("show pic: name: " + name + "; time: " + (System.currentTimeMillis() - startTime) + " ms");
            return false;
        }
    }

    public class LoadSceneCommand extends Step {
        @Override
        public boolean start() {
            // args[0] is the collect entry and args[1] the node within it. The pair is added to
            // the gallery group and the collections are saved before any transition is built.
            int level = Integer.parseInt(currentCommand.args[0]);
            int node_p = Integer.parseInt(currentCommand.args[1]);
            engine.font.GameGlobals.resourceTable.gallery.addToGroup(level, node_p);
            engine.font.GameGlobals.resourceTable.gallery.saveCollections();
            // Any layer left by an earlier load step is released first, because both load steps
            // share the transition field.
            if (transition != null) {
                transition.release();
                transition = null;
            }
            // Only args[2] of "1" creates a transition. It uses the image text and name of link
            // node_p in collect entry level, and the entry is cast to CollectMap.
            if (currentCommand.args[2].equals("1")) {
                engine.game.data.CollectMap chapter = (engine.game.data.CollectMap) engine.font.GameGlobals.gameContext.collectSystem.getEntry(level);
                transition = new engine.game.ui.ShareLayer(chapter.links[node_p].image.text, chapter.links[node_p].name);
            }
            return false;
        }

        /**
         * Advances the transition layer on each update while one exists.
         */
        @Override
        public void update() {
            super.update();
            if (transition != null) {
                transition.update();
            }
        }

        /**
         * Without a transition the step is done at once. Otherwise it waits for the layer to
         * finish, then releases it and clears the field so the next load starts empty.
         */
        @Override
        public boolean isDone() {
            if (transition != null) {
                boolean done = transition.isFinished();
                if (done) {
                    transition.release();
                    transition = null;
                }
                return done;
            }
            return true;
        }
    }

    public class LoadStoryPageCommand extends Step {
        @Override
        public boolean start() {
            // args[0] is both the id added to the gallery's unlocked list, which menu 10003 of
            // OpenMenuCommand shows, and the link index in stageConfig.collectMap. Unlike
            // LoadSceneCommand, a transition is always created.
            int page = Integer.valueOf(currentCommand.args[0]);
            engine.font.GameGlobals.resourceTable.gallery.addUnlocked(page);
            engine.font.GameGlobals.resourceTable.gallery.saveLocalData();
            if (transition != null) {
                transition.release();
                transition = null;
            }
            engine.game.data.CollectMap chapter = engine.font.GameGlobals.gameContext.stageConfig.collectMap;
            transition = new engine.game.ui.ShareLayer(chapter.links[page].image.text, chapter.links[page].name);
            return false;
        }

        @Override
        public void update() {
            super.update();
            if (transition != null) {
                transition.update();
            }
        }

        @Override
        public boolean isDone() {
            // Finishes when the layer reports finished, and releases it on that same call.
            if (transition != null) {
                boolean done = transition.isFinished();
                if (done) {
                    transition.release();
                    transition = null;
                }
                return done;
            }
            return true;
        }
    }

    public class ResetSceneCommand extends Step {
        @Override
        public boolean start() {
            // Adds args[0] to the gallery's flagged ids, the list OpenMenuCommand passes to the
            // chapter menu for menu 10004, then saves local data.
            engine.font.GameGlobals.resourceTable.gallery.addFlagged(Integer.valueOf(currentCommand.args[0]));
            engine.font.GameGlobals.resourceTable.gallery.saveLocalData();
            return false;
        }
    }

    public class ShowBackgroundCommand extends Step {
        @Override
        public boolean start() {
            // args[0] is parsed as an Rgba colour text and args[1] is the animation time, where 0
            // or bad text becomes 1.
            int anim = parseIntOr(currentCommand.args[1], 1, 0);
            engine.font.GameGlobals.sceneScheduler.setBackground(new app.view.Rgba(currentCommand.args[0]), anim);
            return false;
        }
    }

    public class ShowChoiceCommand extends Step {
        @Override
        public boolean start() {
            // After the previous state is reset, args[0] and args[1] go to setShake as its first
            // two values. args[2] of "1" passes -1 instead of the args[3] time, which maps 0 and
            // bad text to 1.
            int timeout = Integer.valueOf(currentCommand.args[0]);
            int timeoutAction = Integer.valueOf(currentCommand.args[1]);
            int anim = parseIntOr(currentCommand.args[3], 1, 0);
            engine.font.GameGlobals.sceneScheduler.resetShake();
            engine.font.GameGlobals.sceneScheduler.setShake(timeout, timeoutAction, (currentCommand.args[2].equals("1") ? -1 : anim));
            return false;
        }
    }

    public class ClearChoiceCommand extends Step {
        @Override
        public boolean start() {
            // Clears only the effect-layer sprite at slot args[0]. The BitmapSprite, character
            // graphic and text box in that slot are left as they are.
            int index = Integer.valueOf(currentCommand.args[0]);
            engine.font.GameGlobals.sceneScheduler.effectLayer.clearSprite(index);
            return false;
        }
    }

    public class StoryUnlockCommand extends Step {
        /**
         * Set by the login check in requestLogin when the server answers "1", and cleared again
         * after a successful login. The shop dialog is built only while it is true.
         */
        private boolean unlockGranted;
        /**
         * Message from a failed network callback. update shows it as a FailDialog on a frame of
         * its own and then clears it.
         */
        private String pendingToast;
        /**
         * State codes: 0 waits for a callback, 1 is unlocked and done, 2 shows the shop dialog, 3
         * runs the checks. 8 and 9, which the dialog's result can set, open login or recharge.
         */
        private int state;

        { state = 0; }

        @Override
        public boolean start() {
            // Starts in state 3 so the first update runs the checks. While the GameTimer is
            // active, the step goes straight to state 1 and isDone ends it on its first call
            // without any request.
            state = 3;
            unlockGranted = false;
            if (engine.game.timer.GameTimer.getInstance().isActive()) {
                state = 1;
            }
            return true;
        }

        @Override
        public void update() {
            super.update();
            // A toast raised by a network callback replaces GameConfig.currentScene on its own frame, and
            // nothing else runs in that frame.
            if (pendingToast != null && pendingToast.length() > 0) {
                app.view.GameConfig.currentScene = new engine.game.ui.FailDialog(pendingToast, true);
                pendingToast = null;
                return;
            }
            // State 3 sends the purchase check and, unless unlockGranted is already set, the login
            // check. Both answer later through callbacks, and state 0 holds the step until they
            // do.
            if (state == 3) {
                state = 0;
                showPurchaseDialog();
                if (!unlockGranted) {
                    requestLogin();
                }
            } else if (state == 8) {
                state = 0;
                openLoginPage();
            } else if (state == 9) {
                state = 0;
                showRechargePage();
            }
            // The shop dialog is built in state 2 once unlockGranted is set and statusPanel is
            // either null or reports isBlocking. The title is one of two fixed texts, the second
            // while the GameTimer is active, with the item name appended after "|n" when the mall
            // data has it.
            if (state == 2 && (engine.font.GameGlobals.sceneScheduler.statusPanel == null || engine.font.GameGlobals.sceneScheduler.statusPanel.isBlocking()) && unlockGranted) {
                // updateGameTime is called with 1 when the dialog is built; isDone calls it with 0
                // when the step ends.
                main.opalyer.db.GameDb.updateGameTime(1L, "" + engine.font.GameGlobals.gindex);
                String title = "遇到剧情锁需要购买";
                if (engine.game.timer.GameTimer.getInstance().isActive()) {
                    title = "此剧情锁作者未开放限免，需要购买";
                }
                if (engine.font.GameGlobals.gameContext != null) {
                    if (engine.font.GameGlobals.gameContext.mallDataNew != null) {
                        // New-format mall data is preferred. The old format is searched by key
                        // only when the new one is absent.
                        engine.game.data.Item item = engine.font.GameGlobals.gameContext.mallDataNew.findItemById(currentCommand.args[0]);
                        if (item != null) {
                            title += "|n" + item.name;
                        }
                    } else if (engine.font.GameGlobals.gameContext.mallDataOld != null) {
                        engine.game.data.MallItem item2 = engine.font.GameGlobals.gameContext.mallDataOld.findMallItemByKey(currentCommand.args[0]);
                        if (item2 != null) {
                            title += "|n" + item2.name;
                        }
                    }
                }
                engine.font.GameGlobals.sceneScheduler.statusPanel = new engine.game.ui.ShopBlockDialog(currentCommand.args[0], 2, title, 0);
                // The dialog's result becomes the next state: 1 ends the step, and 8 or 9 open the
                // login or recharge page on the next update.
                engine.font.GameGlobals.sceneScheduler.statusPanel.setResultListener(new engine.game.ui.SceneBase.ResultListener() {
                    @Override
                    public void onResult(int res) {
                        state = res;
                    }
                });
            }
        }

        @Override
        public boolean isDone() {
            // Ends only in state 1. It then calls updateGameTime with 0 and releases any status
            // panel still up.
            boolean done = state == 1;
            if (done) {
                main.opalyer.db.GameDb.updateGameTime(0L, "" + engine.font.GameGlobals.gindex);
                if (engine.font.GameGlobals.sceneScheduler.statusPanel != null) {
                    engine.font.GameGlobals.sceneScheduler.statusPanel.release();
                }
            }
            return done;
        }

        /**
         * Runs the purchase check on the UI thread as request kind 2 for item args[0]. An empty or
         * missing reply sets state 3 with a network message, so update retries after showing it.
         * "1" means owned: it adds one to the item count and sets state 1. Any other reply leads
         * to state 2 and the shop dialog.
         */
        private void showPurchaseDialog() {
            ((Activity) app.view.GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.game.async.PropAction purchaseCheck = new engine.game.async.PropAction(currentCommand.args[0]);
                    purchaseCheck.start3(engine.font.GameGlobals.gindex, 2, 0);
                    purchaseCheck.setListener(new engine.game.async.AsyncAction.FinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            if (result == null || result.length() <= 0) {
                                state = 3;
                                pendingToast = "网络异常，正在努力重新连接服务器";
                            } else if (result.equals("1")) {
                                state = 1;
                                engine.font.GameGlobals.gameContext.addItemCount(currentCommand.args[0], 1);
                            } else {
                                state = 2;
                            }
                        }
                    });
                }
            });
        }

        /**
         * Runs the login check as request kind 1 with an empty id. Only a reply of "1" sets
         * unlockGranted; any other reply leaves it false.
         */
        private void requestLogin() {
            ((Activity) app.view.GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.game.async.PropAction loginCheck = new engine.game.async.PropAction("");
                    loginCheck.start3(engine.font.GameGlobals.gindex, 1, 0);
                    loginCheck.setListener(new engine.game.async.AsyncAction.FinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            if (result != null && result.equals("1")) {
                                unlockGranted = true;
                            }
                        }
                    });
                }
            });
        }

        /**
         * Builds the JSON for the recharge page: an optional bundle offer plus the main item. A
         * missing main item returns before the page opens, leaving state at 0. The page's callback
         * sets state 1 for result 1, and state 2 (back to the shop dialog) for anything else.
         */
        private void showRechargePage() {
            JSONObject json = new JSONObject();
            try {
                String superImgUrl = "";
                String superTitle = "";
                String superMsg = "";
                String mainImgUrl = "";
                String mainTitle = "";
                int superActionID = -1;
                int mainActionID = -1;
                int superPrice = 0;
                int mainPrice = 0;
                int originalPrice = 0;

                // With new mall data, the bundle is the selectable item whose note contains
                // args[0]. Its original price is the sum of the prices of the ids listed in the
                // note, so a note "12,13" with prices 6 and 8 gives 14.
                if (engine.font.GameGlobals.gameContext.mallDataNew != null) {
                    engine.game.data.Item superItem = engine.font.GameGlobals.gameContext.mallDataNew.findSelectableItem();
                    if (superItem != null && superItem.note.contains(currentCommand.args[0])) {
                        superActionID = superItem.id;
                        superTitle = superItem.name;
                        superMsg = superItem.description;
                        superPrice = superItem.price;
                        if (superItem.textImage != null) {
                            superImgUrl = buildImageUrl("Graphics/UI/" + superItem.textImage.text, superItem.hitRate, superItem.dodgeRate);
                        }
                        String[] ss = superItem.note.split(",");
                        for (int i = 0; i < ss.length; i++) {
                            engine.game.data.Item ll = engine.font.GameGlobals.gameContext.mallDataNew.findItemById(ss[i]);
                            if (ll != null) {
                                originalPrice += ll.price;
                            }
                        }
                    }
                    // The main item is args[0] itself; without it no page is shown.
                    engine.game.data.Item mainItem = engine.font.GameGlobals.gameContext.mallDataNew.findItemById(currentCommand.args[0]);
                    if (mainItem == null) {
                        return;
                    }
                    mainActionID = mainItem.id;
                    mainTitle = mainItem.name;
                    mainPrice = mainItem.price;
                    if (mainItem.textImage != null) {
                        mainImgUrl = buildImageUrl("Graphics/UI/" + mainItem.textImage.text, mainItem.hitRate, mainItem.dodgeRate);
                    }
                } else {
                    // Old mall data follows the same steps with the first available item, using
                    // its tooltip as the id list and priceBase as the price.
                    engine.game.data.MallItem superItem2 = engine.font.GameGlobals.gameContext.mallDataOld.findFirstAvailableItem();
                    if (superItem2 != null && superItem2.tooltip.contains(currentCommand.args[0])) {
                        superActionID = superItem2.id;
                        superTitle = superItem2.name;
                        superMsg = superItem2.description;
                        superPrice = superItem2.priceBase;
                        if (superItem2.iconImage != null) {
                            superImgUrl = buildImageUrl("Graphics/UI/" + superItem2.iconImage.text, superItem2.levelMin, superItem2.levelMax);
                        }
                        String[] ss2 = superItem2.tooltip.split(",");
                        for (int j = 0; j < ss2.length; j++) {
                            engine.game.data.MallItem ll2 = engine.font.GameGlobals.gameContext.mallDataOld.findMallItemByKey(ss2[j]);
                            if (ll2 != null) {
                                originalPrice += ll2.priceBase;
                            }
                        }
                    }
                    engine.game.data.MallItem mainItem2 = engine.font.GameGlobals.gameContext.mallDataOld.findMallItemByKey(currentCommand.args[0]);
                    if (mainItem2 == null) {
                        return;
                    }
                    mainActionID = mainItem2.id;
                    mainTitle = mainItem2.name;
                    mainPrice = mainItem2.priceBase;
                    if (mainItem2.iconImage != null) {
                        mainImgUrl = buildImageUrl("Graphics/UI/" + mainItem2.iconImage.text, mainItem2.levelMin, mainItem2.levelMax);
                    }
                }
                // Bundle fields are sent only when a bundle was found. Image data URIs have their
                // newlines removed before being put.
                if (superActionID != -1) {
                    json.put("superImgUrl", superImgUrl.replaceAll("\n", ""));
                    json.put("superActionID", superActionID);
                    json.put("superTitle", superTitle);
                    json.put("superPrice", superPrice);
                    json.put("originalPrice", originalPrice);
                    json.put("superMsgText", superMsg);
                }
                json.put("mainLineImgUrl", mainImgUrl.replaceAll("\n", ""));
                json.put("mainLineActionID", mainActionID);
                json.put("mainLineTitle", mainTitle);
                json.put("mainLineinePrice", mainPrice);
                // gaveFlowers carries the account money from the game context.
                json.put("gaveFlowers", engine.font.GameGlobals.gameContext.accountMoney);
            } catch (Exception ex1) {
                // A JSON error is logged, and the page still opens with the fields added so far.
                ex1.printStackTrace();
            }

            ((OrgPlayerActivity) app.view.GameConfig.context).openRechargePage("story", 1, json);
            ((OrgPlayerActivity) app.view.GameConfig.context).setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
                @Override
                public void onResult(int res) {
                    if (res == 1) {
                        state = 1;
                    } else {
                        state = 2;
                    }
                }
            });
        }

        /**
         * When the login page returns, state 3 reruns the checks. If the user is now logged in,
         * unlockGranted is cleared so the login check runs again, and a cloud sync starts.
         */
        private void openLoginPage() {
            ((OrgPlayerActivity) app.view.GameConfig.context).openLogin();
            ((OrgPlayerActivity) app.view.GameConfig.context).setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
                @Override
                public void onResult(int res) {
                    state = 3;
                    if (MyApplication.userData.login.isLogin) {
                        unlockGranted = false;
                        engine.game.cloud.CloudSaveManager.getInstance().syncWithCloud(null);
                    }
                }
            });
        }

        /**
         * Loads the asset, scales it to tag1 by tag2 and encodes it as a base64 data URI. A
         * missing image, or one only one pixel wide or high, gives an empty string. The bitmap
         * held in img at the end is recycled.
         */
        private String buildImageUrl(String assetPath, int tag1, int tag2) {
            String imgUrl = "";
            Bitmap img = engine.font.BitmapUtils.loadBitmap(assetPath);
            if (img != null) {
                if (img.getWidth() > 1 && img.getHeight() > 1) {
                    img = engine.font.BitmapUtils.createScaledCopy(img, tag1, tag2, false);
                    imgUrl = engine.font.BitmapUtils.toBase64DataUri(img);
                }
                img.recycle();
            }
            return imgUrl;
        }
    }

    public class ChapterUnlockCommand extends Step {
        /**
         * These fields are written by the helpers below. start and isDone both return true, and
         * update adds nothing beyond the base class.
         */
        private String message;
        private int dialogType;
        private String itemName;
        private int itemPrice;
        private boolean purchased;
        private int remainCount;
        private int totalCount;
        private boolean loginCancelled;
        /**
         * Written by the network and login callbacks: 1, 2 and 7 come from checkPurchase, 4 and 6
         * from queryFreeCount, and 5 after a login.
         */
        private int state = 0;

        @Override
        public void update() {
            super.update();
        }

        /**
         * Sends request kind 4 for item args[0] on the UI thread. Reply "1" gives state 1, "-1"
         * gives state 2, and any other text gives state 7.
         */
        private void checkPurchase() {
            ((Activity) app.view.GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.game.async.PropAction request = new engine.game.async.PropAction(currentCommand.args[0]);
                    request.start3(engine.font.GameGlobals.gindex, 4, 0);
                    request.setListener(new engine.game.async.AsyncAction.FinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            if (result.equals("1")) {
                                ChapterUnlockCommand.this.state = 1;
                            } else if (result.equals("-1")) {
                                ChapterUnlockCommand.this.state = 2;
                            } else {
                                ChapterUnlockCommand.this.state = 7;
                            }
                        }
                    });
                }
            });
        }

        /**
         * Opens login. A logged-in result syncs the cloud save, reloads the story status and sets
         * state 5; any other result only marks the login as cancelled.
         */
        private void openLoginPage() {
            ((OrgPlayerActivity) app.view.GameConfig.context).openLogin();
            ((OrgPlayerActivity) app.view.GameConfig.context).setLoginCallBack(new OrgPlayerActivity.LoginCallback() {
                @Override
                public void onResult(int res) {
                    if (MyApplication.userData.login.isLogin) {
                        engine.game.cloud.CloudSaveManager.getInstance().syncWithCloud(null);
                        engine.game.async.PropAction.loadStoryStatus(engine.font.GameGlobals.gindex);
                        ChapterUnlockCommand.this.state = 5;
                    } else {
                        ChapterUnlockCommand.this.loginCancelled = true;
                    }
                }
            });
        }

        /**
         * Request kind 5 replies "remain||total". A non-empty reply with a non-negative remain
         * count gives state 4, and anything else gives state 6. For "3||5", remainCount is 3 and
         * totalCount is 5.
         */
        private void queryFreeCount() {
            ((Activity) app.view.GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.game.async.PropAction request = new engine.game.async.PropAction(currentCommand.args[0]);
                    request.start3(engine.font.GameGlobals.gindex, 5, 0);
                    request.setListener(new engine.game.async.AsyncAction.FinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            int next;
                            if (result != null && result.length() > 0) {
                                String[] parts = result.split("\\|\\|");
                                ChapterUnlockCommand.this.remainCount = Integer.parseInt(parts[0]);
                                ChapterUnlockCommand.this.totalCount = Integer.parseInt(parts[1]);
                                if (parts.length > 1 && ChapterUnlockCommand.this.remainCount >= 0) {
                                    next = 4;
                                } else {
                                    next = 6;
                                }
                            } else {
                                next = 6;
                            }
                            ChapterUnlockCommand.this.state = next;
                        }
                    });
                }
            });
        }

        /**
         * Fills itemName and itemPrice from the mall data and sets dialogType 2 when an item is
         * found; without a game context they stay empty and 0. New data uses its category item.
         * Old data scans its items for kind 3 with enabledState 1 when width is 0 or less, and
         * otherwise takes the first special item.
         */
        private void loadItemInfo() {
            itemName = "";
            int i = 0;
            itemPrice = 0;
            if (engine.font.GameGlobals.gameContext == null) {
                return;
            }
            if (engine.font.GameGlobals.gameContext.mallDataNew != null) {
                engine.game.data.Item item = engine.font.GameGlobals.gameContext.mallDataNew.findCategoryItem();
                if (item != null) {
                    dialogType = 2;
                    itemName = item.name;
                    itemPrice = item.price;
                }
            } else if (engine.font.GameGlobals.gameContext.mallDataOld != null) {
                if (engine.font.GameGlobals.gameContext.mallDataOld.width <= 0) {
                    int count = engine.font.GameGlobals.gameContext.mallDataOld.items == null ? 0 : engine.font.GameGlobals.gameContext.mallDataOld.items.length;
                    for (; i < count; i++) {
                        engine.game.data.MallItem child = engine.font.GameGlobals.gameContext.mallDataOld.items[i];
                        if (child.kind == 3 && child.enabledState == 1) {
                            dialogType = 2;
                            itemName = child.name;
                            itemPrice = child.priceBase;
                            return;
                        }
                    }
                    return;
                }
                engine.game.data.MallItem item = engine.font.GameGlobals.gameContext.mallDataOld.findFirstSpecialItem();
                if (item != null) {
                    dialogType = 2;
                    itemName = item.name;
                    itemPrice = item.priceBase;
                }
            }
        }

        @Override
        public boolean start() {
            return true;
        }

        @Override
        public boolean isDone() {
            return true;
        }
    }

    public class CallStoryCommand extends Step {
        @Override
        public boolean start() {
            // A fresh processor is loaded with level args[0] and stored as story.child, and an
            // auto backup is saved afterwards.
            story.child = new engine.game.command.LogicProcessor();
            story.child.loadLevel(Integer.valueOf(currentCommand.args[0]));
            engine.game.data.SaveManager.saveAutoBackup();
            return true;
        }
    }

    public class SetStringByIndexCommand extends Step {
        @Override
        public boolean start() {
            // args[0] is a 1-based variable number whose value is a 1-based string slot. With
            // args[0] "3" and variable 2 holding 5, the text goes to slot 4. The text is formatted
            // with this command's code, and both values are logged before the write.
            int index = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[0]) - 1) - 1;
            String text = engine.game.message.MessageWindow3.formatText(currentCommand.args[1], 0, currentCommand.code);
            Log.d("\u5b57\u7b26\u4e32\u7d22\u5f15", "" + index);
            Log.d("\u5b57\u7b26\u4e32\u7d22\u5f15", text);
            engine.font.GameGlobals.resourceTable.stringTable.setString(index, text);
            return false;
        }
    }

    public class ChatMessageCommand extends Step {
        /**
         * args[0] as a number. The legacy path subtracts one from it for its key; the newer path
         * uses it as is.
         */
        int bubbleIndex;
        /**
         * Update calls left before auto play may end the step. It is set to 60 when a message
         * reaches an existing window while auto play is on.
         */
        int autoDelay = 0;

        @Override
        public boolean start() {
            // A currentIndex of 105 or more selects the message-box path, and anything lower the
            // legacy bubble path. isDone and ChatWindowCommand use the same split.
            if (engine.font.GameGlobals.currentIndex >= 105) {
                addMessage();
            } else {
                addLegacyMessage();
            }
            if (!isSkipping()) {
                engine.game.data.SaveManager.saveAutoBackup();
            }
            return false;
        }

        @Override
        public void update() {
            // Counts down by one per update and stops at 0.
            if (autoDelay > 0) {
                autoDelay--;
            }
        }

        @Override
        public boolean isDone() {
            // With auto play on, the step ends once the delay reaches 0. That is 60 updates after
            // a message is added, or at once when no window took the message and the delay stayed
            // 0.
            if (engine.font.GameGlobals.resourceTable.autoPlay && autoDelay <= 0) {
                return true;
            }
            return engine.font.GameGlobals.currentIndex >= 105 ? isMessageDone() : isLegacyMessageDone();
        }

        private void addLegacyMessage() {
            // The legacy key is one below args[0]: "3" becomes "2", the same key setupLegacyBubble
            // uses.
            bubbleIndex = Integer.parseInt(currentCommand.args[0]);
            String key = "" + (bubbleIndex - 1);
            try {
                JSONArray history;
                // Each key has its own history array in chatData. The new entry is appended, so
                // its index is the length minus one.
                if (engine.font.GameGlobals.gameContext.chatData.has(key)) {
                    history = engine.font.GameGlobals.gameContext.chatData.optJSONArray(key);
                } else {
                    history = new JSONArray();
                    engine.font.GameGlobals.gameContext.chatData.put(key, history);
                }
                // Entry fields are stored as text from args[1] to args[7]: layout, bottom image,
                // type, name, face image, message and size.
                JSONObject entry = new JSONObject();
                entry.put("layout", currentCommand.args[1]);
                entry.put("bottomPath", currentCommand.args[2]);
                entry.put("type", currentCommand.args[3]);
                entry.put("name", currentCommand.args[4]);
                entry.put("facePath", currentCommand.args[5]);
                entry.put("message", currentCommand.args[6]);
                entry.put("size", currentCommand.args[7]);
                history.put(entry);
                // Only an existing bubble is touched. When it is ready, it becomes active and
                // builds the new last entry. With auto play, the 60-update delay starts even if
                // the bubble was not ready.
                if (engine.font.GameGlobals.sceneScheduler.windowMap.containsKey(key)) {
                    engine.game.message.ChatBubbleLayer bubble = engine.font.GameGlobals.sceneScheduler.windowMap.get(key);
                    if (bubble.isReady()) {
                        setActiveKey(key);
                        bubble.buildBubble(history.length() - 1);
                    }
                    if (engine.font.GameGlobals.resourceTable.autoPlay) {
                        autoDelay = 60;
                    }
                }
            } catch (Exception e) {
                // JSON and number errors are only logged, and the step still goes on to isDone.
                e.printStackTrace();
            }
        }

        /**
         * Done when the bubble no longer exists, is not ready, or is ready to advance. Only a
         * ready bubble that is still waiting holds the step.
         */
        private boolean isLegacyMessageDone() {
            String key = "" + (bubbleIndex - 1);
            if (!engine.font.GameGlobals.sceneScheduler.windowMap.containsKey(key)) {
                return true;
            }
            engine.game.message.ChatBubbleLayer bubble = engine.font.GameGlobals.sceneScheduler.windowMap.get(key);
            return !(bubble.isReady() && !bubble.isReadyToAdvance());
        }

        /**
         * Uses args[0] unchanged as the key into messageLog and textBoxMap, the same key
         * setupMessageBox registers.
         */
        private void addMessage() {
            bubbleIndex = Integer.parseInt(currentCommand.args[0]);
            String key = currentCommand.args[0];
            try {
                JSONArray history;
                if (engine.font.GameGlobals.gameContext.messageLog.has(key)) {
                    history = engine.font.GameGlobals.gameContext.messageLog.optJSONArray(key);
                } else {
                    history = new JSONArray();
                    engine.font.GameGlobals.gameContext.messageLog.put(key, history);
                }
                JSONObject entry = new JSONObject();
                // Type "2" takes size from args[14], message from args[12] and a large picture
                // from args[6]. Type "1" takes size args[7] and message args[6], and also writes
                // the formatted message plus a blank line into chatHistory. Other types store size
                // args[7] and message args[6]. characterIndex always comes from args[11].
                String type = currentCommand.args[3];
                entry.put("type", type);
                entry.put("characterIndex", currentCommand.args[11]);
                if (type.equals("2")) {
                    entry.put("size", currentCommand.args[14]);
                    entry.put("message", currentCommand.args[12]);
                    entry.put("largePic", currentCommand.args[6]);
                } else if (type.equals("1")) {
                    entry.put("size", currentCommand.args[7]);
                    entry.put("message", currentCommand.args[6]);
                    engine.font.GameGlobals.resourceTable.chatHistory.addMessage(engine.game.message.MessageWindow3.formatText(currentCommand.args[6], 0, 0));
                    engine.font.GameGlobals.resourceTable.chatHistory.addMessage(" ");
                } else {
                    entry.put("size", currentCommand.args[7]);
                    entry.put("message", currentCommand.args[6]);
                }
                history.put(entry);
                // The box adds the last entry only when it is ready, but the auto-play delay is
                // set whenever the box exists.
                if (engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(key)) {
                    engine.game.message.MessageWindow box = engine.font.GameGlobals.sceneScheduler.textBoxMap.get(key);
                    if (box.isReady()) {
                        box.addEntry(history.length() - 1, true);
                    }
                    if (engine.font.GameGlobals.resourceTable.autoPlay) {
                        autoDelay = 60;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same rule as the legacy check, using the box's isFinished: a ready box that is not
         * finished holds the step.
         */
        private boolean isMessageDone() {
            String key = "" + bubbleIndex;
            if (!engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(key)) {
                return true;
            }
            engine.game.message.MessageWindow box = engine.font.GameGlobals.sceneScheduler.textBoxMap.get(key);
            return !(box.isReady() && !box.isFinished());
        }
    }

    public class ChatWindowCommand extends Step {
        @Override
        public boolean start() {
            // Same version split as ChatMessageCommand: 105 or more builds a message box, lower
            // values a legacy bubble.
            if (engine.font.GameGlobals.currentIndex >= 105) {
                setupMessageBox();
            } else {
                setupLegacyBubble();
            }
            return false;
        }

        /**
         * The legacy key is one below args[0]. args[2] of "0" resets that key's history to an
         * empty array; any other value keeps the existing messages.
         */
        private void setupLegacyBubble() {
            String key = "" + (Integer.parseInt(currentCommand.args[0]) - 1);
            if (currentCommand.args[2].equals("0") && engine.font.GameGlobals.gameContext.chatData != null) {
                if (engine.font.GameGlobals.gameContext.chatData.has(key)) {
                    engine.font.GameGlobals.gameContext.chatData.remove(key);
                }
                try {
                    engine.font.GameGlobals.gameContext.chatData.put(key, new JSONArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            engine.game.message.ChatBubbleLayer bubble;
            // An existing bubble is reused. Otherwise a new one is created with the key and 1200
            // and registered under that key.
            if (engine.font.GameGlobals.sceneScheduler.windowMap.containsKey(key)) {
                bubble = engine.font.GameGlobals.sceneScheduler.windowMap.get(key);
            } else {
                bubble = new engine.game.message.ChatBubbleLayer(key, 1200);
                engine.font.GameGlobals.sceneScheduler.windowMap.put(key, bubble);
            }
            // args[1] of "1" lays the bubble out from args[3] to args[6], each parsed as a float
            // and truncated ("120.7" becomes 120), and raises it to the top. Otherwise channel 3
            // is stopped when the ambient check reports playing. args[1] also sets whether the
            // bubble is active.
            if (currentCommand.args[1].equals("1")) {
                bubble.setLayout((int) Float.parseFloat(currentCommand.args[3]), (int) Float.parseFloat(currentCommand.args[4]),
                        (int) Float.parseFloat(currentCommand.args[5]), (int) Float.parseFloat(currentCommand.args[6]));
                setActiveKey(key);
            } else if (engine.font.AudioManager.isAmbientPlaying()) {
                engine.font.AudioManager.stop(3);
            }
            bubble.setActive(currentCommand.args[1].equals("1"));
        }

        /**
         * args[0] is both the text-box key and the sprite slot, so the slot's bitmap, effect-layer
         * sprite and character graphic are cleared. A text box already in textBoxMap is kept and
         * reconfigured.
         */
        private void setupMessageBox() {
            String key = currentCommand.args[0];
            int layer = Integer.parseInt(key);
            app.view.BitmapSprite bm = engine.font.GameGlobals.sceneScheduler.sprites[layer];
            if (bm.getBitmap() != null && !bm.getBitmap().isRecycled()) {
                bm.resetAlignment();
                bm.resetAndRelease();
            }
            engine.font.GameGlobals.sceneScheduler.effectLayer.clearSprite(layer);
            if (engine.font.GameGlobals.sceneScheduler.oafSprites.containsKey(key)) {
                engine.font.GameGlobals.sceneScheduler.oafSprites.get(key).dispose();
                engine.font.GameGlobals.sceneScheduler.oafSprites.remove(key);
            }
            // args[2] of "0" empties this key's message log; the same test is passed to
            // applyConfig as its reset flag.
            if (currentCommand.args[2].equals("0") && engine.font.GameGlobals.gameContext.messageLog != null) {
                if (engine.font.GameGlobals.gameContext.messageLog.has(key)) {
                    engine.font.GameGlobals.gameContext.messageLog.remove(key);
                }
                try {
                    engine.font.GameGlobals.gameContext.messageLog.put(key, new JSONArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Position and size come from args[3] to args[6], and spacing from args[8] to args[11]
            // in top, bottom, left, right order. All are truncated to int in the layout, and pos_z
            // is the slot number.
            float posX = Float.parseFloat(currentCommand.args[3]);
            float posY = Float.parseFloat(currentCommand.args[4]);
            float width = Float.parseFloat(currentCommand.args[5]);
            float height = Float.parseFloat(currentCommand.args[6]);
            float spaceTop = Float.parseFloat(currentCommand.args[8]);
            float spaceBottom = Float.parseFloat(currentCommand.args[9]);
            float spaceLeft = Float.parseFloat(currentCommand.args[10]);
            float spaceRight = Float.parseFloat(currentCommand.args[11]);
            JSONObject layout = new JSONObject();
            try {
                layout.put("pos_x", (int) posX);
                layout.put("pos_y", (int) posY);
                layout.put("width", (int) width);
                layout.put("height", (int) height);
                layout.put("pos_z", layer);
                layout.put("space_left", (int) spaceLeft);
                layout.put("space_right", (int) spaceRight);
                layout.put("space_top", (int) spaceTop);
                layout.put("space_bottom", (int) spaceBottom);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new box is built from the layout. Either way the box then receives applyConfig, so
            // a reused box also takes the new layout.
            engine.game.message.MessageWindow box;
            if (engine.font.GameGlobals.sceneScheduler.textBoxMap.containsKey(key)) {
                box = engine.font.GameGlobals.sceneScheduler.textBoxMap.get(key);
            } else {
                box = new engine.game.message.MessageWindow(layout);
                engine.font.GameGlobals.sceneScheduler.textBoxMap.put(key, box);
            }
            box.applyConfig(layout, currentCommand.args[2].equals("0"));
            // When args[1] is not "1", channel 3 is stopped if the ambient check reports playing,
            // as in the legacy path.
            if (!currentCommand.args[1].equals("1") && engine.font.AudioManager.isAmbientPlaying()) {
                engine.font.AudioManager.stop(3);
            }
            // args[13] and args[14] are percent scales and args[15] a 0 to 255 alpha. Any parse
            // error or missing argument resets both scales to 100, and opacity then keeps 255
            // because it is parsed last. "150", "80", "128" give 1.5, 0.8 and about 0.502.
            int opacity = 255;
            int scaleX;
            int scaleY;
            try {
                scaleX = Integer.parseInt(currentCommand.args[13]);
                scaleY = Integer.parseInt(currentCommand.args[14]);
                opacity = Integer.parseInt(currentCommand.args[15]);
            } catch (Exception e) {
                scaleX = 100;
                scaleY = 100;
            }
            box.setScale(scaleX * 1.0f / 100.0f, scaleY * 1.0f / 100.0f, 1);
            box.setOpacity(opacity * 1.0f / 255.0f, 1);
            // args[16] is read outside the try, so it must exist; "1" mirrors the box. args[1] of
            // "1" makes the box visible.
            box.setMirrored(currentCommand.args[16].equals("1"));
            box.setVisible(currentCommand.args[1].equals("1"));
        }
    }

    public class NovelModeCommand extends Step {
        @Override
        public boolean start() {
            apply();
            return false;
        }

        /**
         * args[0] "0" turns novel mode off: every dialog window goes to message mode 0 and the
         * lifeline window is disposed. "1" rebuilds the lifeline with args[1] as its flag and puts
         * every window in mode 2, with eventActive set to that flag. Later arguments only change a
         * lifeline that exists.
         */
        public void apply() {
            String[] args = currentCommand.args;
            int length = args.length;
            if (length >= 1) {
                // args[1] is read as soon as there is one argument; "1" sets the flag.
                boolean flag = "1".equals(args[1]);
                if (args[0].equals("0")) {
                    engine.game.message.MessageWindow3[] windows = engine.font.GameGlobals.sceneScheduler.dialogSprites;
                    for (int i = 0; i < windows.length; i++) {
                        windows[i].messageMode = 0;
                    }
                    if (engine.font.GameGlobals.sceneScheduler.lifeline != null) {
                        engine.font.GameGlobals.sceneScheduler.lifeline.dispose();
                        engine.font.GameGlobals.sceneScheduler.lifeline = null;
                    }
                } else if (args[0].equals("1")) {
                    // Any previous lifeline is disposed before the new one replaces it, so only
                    // one exists at a time.
                    if (engine.font.GameGlobals.sceneScheduler.lifeline != null) {
                        engine.font.GameGlobals.sceneScheduler.lifeline.dispose();
                        engine.font.GameGlobals.sceneScheduler.lifeline = null;
                    }
                    engine.font.GameGlobals.sceneScheduler.lifeline = new engine.game.message.MessageWindow2(flag);
                    for (engine.game.message.MessageWindow3 window : engine.font.GameGlobals.sceneScheduler.dialogSprites) {
                        window.messageMode = 2;
                        window.eventActive = flag;
                    }
                }
            }
            // args[2] sets the speed when it is all digits. With fewer than three arguments the
            // speed falls back to 10.
            if (length >= 3) {
                if (TextUtils.isDigitsOnly(args[2]) && engine.font.GameGlobals.sceneScheduler.lifeline != null) {
                    engine.font.GameGlobals.sceneScheduler.lifeline.speed = Integer.valueOf(args[2]);
                }
            } else if (engine.font.GameGlobals.sceneScheduler.lifeline != null) {
                engine.font.GameGlobals.sceneScheduler.lifeline.speed = 10;
            }
            // args[3] is "x,y" or "x,y,w,h". Two values set the offset and size the window to the
            // full screen; four also override the width and height. applyLayout runs whenever the
            // lifeline exists, even when the area has fewer than two parts.
            if (length >= 4) {
                String[] area = args[3].split(",");
                if (engine.font.GameGlobals.sceneScheduler.lifeline != null) {
                    if (area.length >= 2) {
                        engine.font.GameGlobals.sceneScheduler.lifeline.offsetX = parseOrDefault(area[0]);
                        engine.font.GameGlobals.sceneScheduler.lifeline.offsetY = parseOrDefault(area[1]);
                        engine.font.GameGlobals.sceneScheduler.lifeline.windowWidth = app.view.GameConfig.screenWidth;
                        engine.font.GameGlobals.sceneScheduler.lifeline.windowHeight = app.view.GameConfig.screenHeight;
                    }
                    if (area.length >= 4) {
                        engine.font.GameGlobals.sceneScheduler.lifeline.windowWidth = parseOrDefault(area[2]);
                        engine.font.GameGlobals.sceneScheduler.lifeline.windowHeight = parseOrDefault(area[3]);
                    }
                    engine.font.GameGlobals.sceneScheduler.lifeline.applyLayout();
                }
            }
            if (length >= 5 && engine.font.GameGlobals.sceneScheduler.lifeline != null) {
                engine.font.GameGlobals.sceneScheduler.lifeline.name = args[4];
            }
            // args[5] with four comma values sets line height, indent, body x and top margin, in
            // that order. Fewer values set all four to 10. These are assigned after applyLayout
            // has run.
            if (length >= 6) {
                String[] padding = args[5].split(",");
                if (padding.length >= 4) {
                    if (engine.font.GameGlobals.sceneScheduler.lifeline != null) {
                        engine.font.GameGlobals.sceneScheduler.lifeline.lineHeight = parseOrDefault(padding[0]);
                        engine.font.GameGlobals.sceneScheduler.lifeline.indent = parseOrDefault(padding[1]);
                        engine.font.GameGlobals.sceneScheduler.lifeline.bodyX = parseOrDefault(padding[2]);
                        engine.font.GameGlobals.sceneScheduler.lifeline.marginTop = parseOrDefault(padding[3]);
                    }
                } else if (engine.font.GameGlobals.sceneScheduler.lifeline != null) {
                    engine.font.GameGlobals.sceneScheduler.lifeline.lineHeight = 10;
                    engine.font.GameGlobals.sceneScheduler.lifeline.indent = 10;
                    engine.font.GameGlobals.sceneScheduler.lifeline.bodyX = 10;
                    engine.font.GameGlobals.sceneScheduler.lifeline.marginTop = 10;
                }
            }
        }

        /**
         * Returns the number for an all-digit string and 10 otherwise. "25" gives 25, while null,
         * "-5" (the sign is not a digit) and "1.5" give 10.
         */
        private int parseOrDefault(String s) {
            if (s == null) {
                return 10;
            }
            if (TextUtils.isDigitsOnly(s)) {
                return Integer.valueOf(s);
            }
            return 10;
        }
    }

    public class SaveLoadCommand extends Step {
        public int mode;
        public int slot;
        public boolean fullLoad;

        @Override
        public boolean start() {
            // In replay mode no save or load happens. Any previous extra panel is released, a
            // popup with the fixed message and the value 500 replaces it, and the step returns.
            if (story.replayMode) {
                if (engine.font.GameGlobals.sceneScheduler.extraPanel != null) {
                    engine.font.GameGlobals.sceneScheduler.extraPanel.release();
                }
                engine.font.GameGlobals.sceneScheduler.extraPanel = new engine.game.ui.TipPopup("\u6b63\u5728\u5267\u60c5\u9274\u8d4f\u4e2d\uff0c\u65e0\u6cd5\u8fdb\u884c\u5b58\u8bfb\u6863\u64cd\u4f5c",
                        500);
                return false;
            }
            // Mode 0 saves into the slot, and any other mode calls storeSlot with fullLoad. An
            // auto backup follows either way.
            parseArgs();
            if (mode == 0) {
                engine.game.ui.SaveManager.getInstance().saveSlot(slot);
            } else {
                engine.game.ui.SaveManager.getInstance().storeSlot(slot, fullLoad);
            }
            engine.game.data.SaveManager.saveAutoBackup();
            return false;
        }

        public void parseArgs() {
            mode = Integer.valueOf(currentCommand.args[0]);
            // Slots are 1-based in the script and 0-based here: "1" becomes 0.
            slot = Integer.valueOf(currentCommand.args[1]) - 1;
            // fullLoad is set only when args[2] exists. Otherwise it keeps its earlier value,
            // which is false for a new step.
            if (currentCommand.args.length > 2) {
                fullLoad = currentCommand.args[2].equals("1");
            }
        }
    }

    public class ConditionListCommand extends Step {
        /**
         * 0 passes when any condition holds and 1 only when all hold. For other values isDone
         * leaves matched as it was.
         */
        public int matchMode;
        public String label;
        public String[] conditions;
        public boolean[] results;
        Rect area;
        /**
         * 3 means the story-state request failed and update sends it again; 1 means it succeeded.
         */
        private int requestState;
        /**
         * 0 before any request, 1 while the story-state request is out, 2 once every condition can
         * be judged and isDone may decide.
         */
        private int state;
        /**
         * Index of the first story-state condition. isDone evaluates again from there on, and -1
         * means the results computed in start are final.
         */
        private int pendingIndex;
        /**
         * elseTargets are the events just after same-indent 211 markers, and endIndex is the event
         * after the same-indent 201 that closes the block. start finds both.
         */
        private List<Integer> elseTargets;
        private int endIndex;
        private String pendingToast;
        public boolean hasElse = false;
        public int count = 0;
        public boolean matched = false;
        boolean conditionMet = false;
        boolean useArea = false;
        boolean enabledFlag = false;
        String compareValue = "";
        int compareType = -1;
        int compareOp = -1;
        int conditionType = 0;
        int varIndex = -1;
        int spriteIndex = -1;
        int clickType = -1;

        @Override
        public boolean start() {
            state = 0;
            elseTargets = new ArrayList<>();
            endIndex = 0;
            // Scans forward from this instruction. Each code 211 at the same indent adds the next
            // index as an else target, and the first code 201 at the same indent gives endIndex
            // and stops the scan. With 211 at 12 and 201 at 20, that is else target 13 and
            // endIndex 21.
            for (int i = story.cursor; i < story.events.length; i++) {
                engine.game.data.Instruction event = story.events[i];
                if (event.code == 211 && event.indent == story.events[story.cursor].indent) {
                    elseTargets.add(i + 1);
                } else if (event.code == 201 && event.indent == story.events[story.cursor].indent) {
                    endIndex = i + 1;
                    break;
                }
            }
            parseArgs();
            // With no conditions there is nothing to wait for, so isDone may decide at once.
            if (conditions.length == 0) {
                state = 2;
                pendingIndex = -1;
            }
            // Conditions are evaluated in order. conditionType still holds the type just parsed,
            // so reaching a story-state condition stops here with pendingIndex pointing at it and
            // leaves the later conditions for isDone. Reaching the last condition sets state 2.
            if (conditions.length >= 0) {
                int length = conditions.length;
                results = new boolean[length];
                for (int i = 0; i < length; i++) {
                    results[i] = evaluate(conditions[i]);
                    if (conditionType == 8) {
                        pendingIndex = i;
                        return false;
                    }
                    if (i == length - 1) {
                        state = 2;
                        pendingIndex = -1;
                    }
                }
                return false;
            }
            return false;
        }

        /**
         * args[0] is the match mode, args[1] of "1" means an else branch exists, and args[3] is
         * the count. The conditions follow from args[4], so a count of 2 reads args[4] and
         * args[5].
         */
        private void parseArgs() {
            String[] args = currentCommand.args;
            matchMode = Integer.valueOf(args[0]);
            hasElse = currentCommand.args[1].equals("1");
            count = Integer.valueOf(currentCommand.args[3]);
            conditions = new String[count];
            for (int i = 0; i < count; i++) {
                conditions[i] = currentCommand.args[i + 4];
            }
        }

        /**
         * Parses the condition into the fields and tests it; an empty or null condition counts as
         * true. Type 0 reads an integer variable, with the bonus override, and type 1 an ext
         * variable. Both compare through resolveOperand, which also allows maximum and minimum
         * lists.
         */
        public boolean evaluate(String condition) {
            if (condition != null && condition.length() > 0) {
                parseCondition(condition);
                conditionMet = false;
                int flowers = -1;
                if (conditionType <= 1) {
                    int value;
                    if (conditionType == 0) {
                        value = engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex);
                        if (engine.game.timer.GameTimer.getInstance().isBonus() && engine.font.GameGlobals.gameContext.specialItemIds.contains(varIndex)) {
                            value = 999999999;
                        }
                    } else {
                        value = engine.font.GameGlobals.resourceTable.extVars.getValue(varIndex);
                    }
                    int target = resolveOperand(compareType, compareValue);
                    conditionMet = compareValues(compareOp, value, target);
                } else if (conditionType == 2) {
                    // Touch mode: the tap must fall strictly inside the area, or inside the
                    // sprite's bounds when the sprite has a bitmap. clickType 0 tests wasTapped
                    // and any other value tests the pending flag. A hit consumes the pending
                    // input.
                    if (!app.view.GameConfig.keyControl) {
                        if (useArea) {
                            conditionMet = app.view.GameState.touchX > area.left && app.view.GameState.touchX < area.right
                                    && app.view.GameState.touchY > area.top && app.view.GameState.touchY < area.bottom
                                    && (clickType == 0 ? app.view.GameState.wasTapped : app.view.GameState.pending);
                        } else if (engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBitmap() != null) {
                            Rect rect = engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBounds();
                            conditionMet = app.view.GameState.touchX > rect.left && app.view.GameState.touchX < rect.right
                                    && app.view.GameState.touchY > rect.top && app.view.GameState.touchY < rect.bottom
                                    && (clickType == 0 ? app.view.GameState.wasTapped : app.view.GameState.pending);
                        }
                        if (conditionMet) {
                            app.view.GameState.consumePending();
                        }
                    } else {
                        // Key mode offers the top-left corner of the area, or of the sprite
                        // bounds, scaled by density, to the selection border. The condition holds
                        // only when addPoint returns false, the border's current point is that
                        // corner, and input began.
                        if (!useArea) {
                            area = engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBounds();
                        }
                        int keyX = (int) (area.left * app.view.GameConfig.density);
                        int keyY = (int) (area.top * app.view.GameConfig.density);
                        if (!engine.font.GameGlobals.sceneScheduler.selectionBorder.addPoint(keyX, keyY)
                                && engine.font.GameGlobals.sceneScheduler.selectionBorder.currentPoint().x == keyX
                                && engine.font.GameGlobals.sceneScheduler.selectionBorder.currentPoint().y == keyY
                                && app.view.GameState.began) {
                            app.view.GameState.resetFlags();
                            conditionMet = true;
                        }
                    }
                } else if (conditionType == 3) {
                    // Flower count: free play counts as 999, otherwise the fetched count is used,
                    // and a parse failure leaves -1. The count is then compared with the resolved
                    // target.
                    if (engine.GameFlowers.FlowerManager.isFree(engine.font.GameGlobals.gindex, MyApplication.userData.login.uid)) {
                        flowers = 999;
                    } else {
                        try {
                            flowers = Integer.valueOf(engine.GameFlowers.FlowerManager.fetchFlowerCount(engine.font.GameGlobals.gindex,
                                    MyApplication.userData.login.token, true));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int target = resolveOperand(compareType, compareValue);
                    conditionMet = compareValues(compareOp, flowers, target);
                } else if (conditionType == 4) {
                    // Type 4 holds exactly when the compare value text is "3".
                    conditionMet = compareValue.equals("3");
                } else if (conditionType == 5) {
                    conditionMet = false;
                } else if (conditionType == 6) {
                    // Type 6 fetches the flower task whose id was stored in compareOp, and holds
                    // when its isOver is "1".
                    if (engine.GameFlowers.FlowerManager.fetchFlowerTask(String.valueOf(engine.font.GameGlobals.gindex), String.valueOf(compareOp)).isOver.equals("1")) {
                        conditionMet = true;
                    }
                } else if (conditionType == 7) {
                    conditionMet = engine.font.UserCodeChecker.hasActivatedCode();
                } else if (conditionType == 8) {
                    if (engine.game.timer.GameTimer.getInstance().isActive()) {
                        conditionMet = true;
                        state = 2;
                    } else if (state == 0) {
                        requestStoryState();
                    } else if (state == 2) {
                        conditionMet = engine.font.GameGlobals.gameContext.useCounts.has("" + varIndex)
                                && engine.font.GameGlobals.gameContext.useCounts.optInt("" + varIndex) > 0;
                    }
                }
                return conditionMet;
            }
            return true;
        }

        /**
         * Conditions are separated by '&'. parts[4] is read first, so every condition needs at
         * least five fields. The tag in parts[0] is matched as a substring in the order EX, MO,
         * FL, PT, ST; anything else is a plain integer variable index.
         */
        private void parseCondition(String condition) {
            String[] parts = condition.split("\\&");
            conditionType = 0;
            String flag = parts[4];
            // EX|n compares ext variable n: "EX|4&1&0&10&0" tests whether ext variable 4 is
            // greater than or equal to the literal 10.
            if (parts[0].indexOf("EX") > -1) {
                conditionType = 1;
                varIndex = Integer.valueOf(parts[0].split("\\|")[1]);
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = parts[3];
                enabledFlag = flag.equals("0");
            } else if (parts[0].indexOf("MO") > -1) {
                conditionType = 2;
                useArea = parts[1].equals("0");
                // The area "x,y,w,h" in parts[2] is scaled by density into a Rect: "10,20,30,40"
                // at density 2 gives left 20, top 40, right 80, bottom 120.
                if (useArea) {
                    String[] rect = parts[2].split(",");
                    int left = (int) (Integer.valueOf(rect[0]) * app.view.GameConfig.density);
                    int top = (int) (Integer.valueOf(rect[1]) * app.view.GameConfig.density);
                    int width = (int) (Integer.valueOf(rect[2]) * app.view.GameConfig.density);
                    int height = (int) (Integer.valueOf(rect[3]) * app.view.GameConfig.density);
                    area = new Rect(left, top, width + left, height + top);
                } else {
                    spriteIndex = Integer.valueOf(parts[2]);
                }
                clickType = Integer.valueOf(parts[3]);
                enabledFlag = flag.equals("0");
            } else if (parts[0].indexOf("FL") > -1) {
                conditionType = 3;
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = parts[3];
                enabledFlag = flag.equals("0");
            } else if (parts[0].indexOf("PT") > -1) {
                conditionType = 4;
                compareValue = parts[3];
                enabledFlag = flag.equals("0");
            } else if (parts[0].indexOf("ST") > -1) {
                // ST keeps only parts[2], the use-count key; the compare fields keep whatever an
                // earlier condition left in them.
                conditionType = 8;
                varIndex = Integer.valueOf(parts[2]);
            } else {
                varIndex = Integer.valueOf(parts[0]);
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = parts[3];
                enabledFlag = flag.equals("0");
                try {
                    // A seventh field tagged TA turns the condition into a task check, with the id
                    // after '|' stored in compareOp. AS makes it the activation-code check.
                    if (parts.length >= 7) {
                        if (parts[6].indexOf("TA") > -1) {
                            conditionType = 6;
                            String[] task = parts[6].split("\\|");
                            if (task.length >= 2) {
                                compareOp = Integer.valueOf(task[1]);
                            }
                        } else if (parts[6].indexOf("AS") > -1) {
                            conditionType = 7;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sends request kind 3 with an empty id on the UI thread. A reply of "1" sets state 2 so
         * isDone can evaluate again. Anything else marks the request failed with a network
         * message, which update shows before asking again.
         */
        private void requestStoryState() {
            state = 1;
            requestState = 0;
            ((Activity) app.view.GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.game.async.PropAction request = new engine.game.async.PropAction("");
                    request.start3(engine.font.GameGlobals.gindex, 3, 0);
                    request.setListener(new engine.game.async.AsyncAction.FinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            if (result != null && result.equals("1")) {
                                ConditionListCommand.this.state = 2;
                                ConditionListCommand.this.requestState = 1;
                            } else {
                                ConditionListCommand.this.requestState = 3;
                                ConditionListCommand.this.pendingToast = "\u7f51\u7edc\u5f02\u5e38\uff0c\u6b63\u5728\u52aa\u529b\u91cd\u65b0\u8fde\u63a5\u670d\u52a1\u5668";
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void update() {
            // Acts only while the request is out. The message takes a frame of its own, and the
            // retry happens on a later frame.
            if (state == 1) {
                if (pendingToast != null) {
                    app.view.GameConfig.currentScene = new engine.game.ui.FailDialog(pendingToast, true);
                    pendingToast = null;
                    return;
                }
                if (requestState == 3) {
                    requestStoryState();
                }
            }
        }

        @Override
        public boolean isDone() {
            // Waits until every condition can be judged. Conditions from pendingIndex on are
            // evaluated again on this call; the earlier results come from start.
            if (state != 2) {
                return false;
            }
            // Mode 0 stops at the first true result and mode 1 at the first false one. For results
            // [true, false], mode 0 matches and mode 1 does not.
            if (matchMode == 0) {
                matched = false;
                for (int i = 0; i < conditions.length; i++) {
                    if (pendingIndex >= 0 && i >= pendingIndex) {
                        results[i] = evaluate(conditions[i]);
                    }
                    if (results[i]) {
                        matched = true;
                        break;
                    }
                }
            } else if (matchMode == 1) {
                matched = true;
                for (int i = 0; i < conditions.length; i++) {
                    if (pendingIndex >= 0 && i >= pendingIndex) {
                        results[i] = evaluate(conditions[i]);
                    }
                    if (!results[i]) {
                        matched = false;
                        break;
                    }
                }
            }
            // A failed test moves the cursor to the first else target when there is an else
            // branch, otherwise past the closing 201. A passing test leaves the cursor where it
            // is.
            if (!matched) {
                if (hasElse) {
                    story.setCursor(elseTargets.get(0));
                } else {
                    story.setCursor(endIndex);
                }
            }
            return true;
        }
    }

    public class SetVariableCommand extends Step {
        private int value;
        private int varIndex;
        private int operation;
        private int operandType;
        private int operand;
        private int secondOperation;
        private int secondType;
        private int secondOperand;
        /**
         * indirect means the target variable holds a 1-based slot number; isExt selects the ext
         * table for the target.
         */
        private boolean indirect = false;
        private boolean isExt = false;

        @Override
        public boolean start() {
            // Operands and operations are reset so that values from an earlier run of this step
            // cannot carry into operand types that leave them unset.
            operand = 0;
            secondOperand = 0;
            operation = 0;
            secondOperation = 0;
            apply();
            return false;
        }

        // type 0 picks the largest value, any other type the smallest
        private int pickExtremum(int type, List<Operand> list) {
            // An empty list yields 0; otherwise the first operand's value seeds the scan.
            if (list.size() == 0) {
                return 0;
            }
            int result = list.get(0).value;
            for (Operand op : list) {
                if (type == 0) {
                    if (op.value > result) {
                        result = op.value;
                    }
                    continue;
                }
                if (op.value < result) {
                    result = op.value;
                }
            }
            return result;
        }

        /**
         * args[0] names the target and args[1] the operation: 0 set, 1 add, 2 subtract, 3
         * multiply, 4 divide, 5 modulo. args[2] and args[3] give the first operand, args[5] the
         * indirect flag and args[6] the second operation. args[7] and args[8] give the second
         * operand only when args[6] is not -1.
         */
        private void apply() {
            String[] args = currentCommand.args;
            int combined = 0;
            String target = args[0];
            // A target of "EX|n" writes ext variable n and also sets SaveManager.ready; a bare
            // number writes an integer variable.
            if (target.contains("EX|")) {
                isExt = true;
                varIndex = Integer.valueOf(target.split("\\|")[1]);
            } else {
                varIndex = Integer.valueOf(target);
            }
            operation = Integer.valueOf(currentCommand.args[1]);
            operandType = Integer.valueOf(currentCommand.args[2]);
            // First operand by type: 0 literal, 1 integer variable, 2 random, 3 ext variable, 4
            // indirect variable, 5 server date field, 6 flower count, 7 maximum and 8 minimum of a
            // list, 9 flower task points, 10 local date field. Any other type sets both the
            // operation and the operand to 0, which stores 0.
            if (operandType == 0) {
                operand = Integer.valueOf(currentCommand.args[3]);
            } else if (operandType == 1) {
                operand = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[3]));
            } else if (operandType == 2) {
                // The random range "low|high" includes high, because high is raised by one first:
                // "1|6" gives nextInt(6) + 1, so 1 to 6.
                String[] range = currentCommand.args[3].split("\\|");
                int low = Integer.valueOf(range[0]);
                int high = Integer.valueOf(range[1]) + 1;
                Random random = new Random();
                if (low > high) {
                    operand = random.nextInt(low - high) + high;
                } else if (low < high) {
                    operand = random.nextInt(high - low) + low;
                } else {
                    operand = high;
                }
            } else if (operandType == 3) {
                operand = engine.font.GameGlobals.resourceTable.extVars.getValue(Integer.valueOf(currentCommand.args[3]));
            } else if (operandType == 4) {
                // Indirect: if variable args[3] holds 7, the operand is the value of variable 6.
                operand = engine.font.GameGlobals.resourceTable.intVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(currentCommand.args[3])) - 1);
            } else if (operandType == 5) {
                // Date field index 0 to 7. args[4], split on "|&;", may carry an option, and an
                // upper-cased "ON" is passed to the server clock as true. Other indexes give 1.
                int index = Integer.valueOf(currentCommand.args[3]);
                String[] extra = currentCommand.args[4].split("\\|&;");
                String option = extra != null && extra.length > 1 ? extra[1].toUpperCase() : "";
                if (index >= 0 && index <= 7) {
                    operand = engine.font.ServerClock.getInstance().getDateField(index, option.equals("ON"));
                } else {
                    operand = 1;
                }
            } else if (operandType == 6) {
                operand = Integer.valueOf(engine.GameFlowers.FlowerManager.fetchFlowerCount(engine.font.GameGlobals.gindex, MyApplication.userData.login.token, true));
            } else if (operandType == 7) {
                String[] items = currentCommand.args[3].split(",");
                List<Operand> list = new ArrayList<>();
                for (int i = 0; i < items.length; i++) {
                    list.add(new Operand(items[i]));
                }
                operand = pickExtremum(0, list);
            } else if (operandType == 8) {
                String[] items = currentCommand.args[3].split(",");
                List<Operand> list = new ArrayList<>();
                for (int i = 0; i < items.length; i++) {
                    list.add(new Operand(items[i]));
                }
                operand = pickExtremum(1, list);
            } else if (operandType == 9) {
                String data = currentCommand.args[3];
                if (!TextUtils.isEmpty(data)) {
                    // Task data "taskId|0" reads pointMax and "taskId|1" reads pointOver. A
                    // non-numeric value or any other selector leaves the operand at 0 from start.
                    String[] parts = data.split("\\|");
                    if (parts.length >= 2) {
                        engine.GameFlowers.GameFlowerTask task = engine.GameFlowers.FlowerManager.fetchFlowerTask(String.valueOf(engine.font.GameGlobals.gindex), parts[0]);
                        if (parts[1].equals("0")) {
                            if (TextUtils.isDigitsOnly(task.pointMax)) {
                                operand = Integer.valueOf(task.pointMax);
                            }
                        } else if (parts[1].equals("1") && TextUtils.isDigitsOnly(task.pointOver)) {
                            operand = Integer.valueOf(task.pointOver);
                        }
                    }
                }
            } else if (operandType == 10) {
                int index = Integer.valueOf(currentCommand.args[3]);
                if (index >= 0 && index <= 7) {
                    operand = app.view.TimeUtil.getDateField(index);
                    // A local date field of 0 is replaced by 1, as is an index outside 0 to 7.
                    if (operand == 0) {
                        operand = 1;
                    }
                } else {
                    operand = 1;
                }
            } else {
                operation = 0;
                operand = 0;
            }
            indirect = currentCommand.args[5].equals("1");
            secondOperation = Integer.valueOf(currentCommand.args[6]);
            // The current value is read from the target before any arithmetic. An indirect target
            // uses the slot value minus one in the chosen table.
            if (indirect) {
                if (isExt) {
                    value = engine.font.GameGlobals.resourceTable.extVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1);
                } else {
                    value = engine.font.GameGlobals.resourceTable.intVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1);
                }
            } else if (isExt) {
                value = engine.font.GameGlobals.resourceTable.extVars.getValue(varIndex);
            } else {
                value = engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex);
            }
            // A second operation of -1 means the operand is applied on its own and the method
            // returns after storing. Dividing by zero stores Integer.MAX_VALUE and a modulo by
            // zero leaves the value, instead of throwing.
            if (secondOperation == -1) {
                switch (operation) {
                    case 0:
                        value = operand;
                        break;
                    case 1:
                        value += operand;
                        break;
                    case 2:
                        value -= operand;
                        break;
                    case 3:
                        value *= operand;
                        break;
                    case 4:
                        if (operand == 0) {
                            value = Integer.MAX_VALUE;
                            break;
                        }
                        value /= operand;
                        break;
                    case 5:
                        if (operand == 0) {
                            break;
                        }
                        value %= operand;
                        break;
                    default:
                        break;
                }
                // The result is written to the same slot the value was read from; only ext writes
                // set SaveManager.ready.
                if (indirect) {
                    if (isExt) {
                        engine.font.GameGlobals.resourceTable.extVars.setValue(engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1, value);
                        engine.game.data.SaveManager.ready = true;
                    } else {
                        engine.font.GameGlobals.resourceTable.intVars.setValue(engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1, value);
                    }
                } else if (isExt) {
                    engine.font.GameGlobals.resourceTable.extVars.setValue(varIndex, value);
                    engine.game.data.SaveManager.ready = true;
                } else {
                    engine.font.GameGlobals.resourceTable.intVars.setValue(varIndex, value);
                }
                return;
            }
            // Second operand: args[7] is its type and args[8] its data, with the same types as the
            // first operand, except that a date field ignores any option. An unknown type sets the
            // second operation to 0 with operand 0, so combined equals the first operand.
            secondType = Integer.valueOf(currentCommand.args[7]);
            String data = currentCommand.args[8];
            if (secondType == 0) {
                secondOperand = Integer.valueOf(data);
            } else if (secondType == 1) {
                secondOperand = engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(data));
            } else if (secondType == 2) {
                String[] range = data.split("\\|");
                int low = Integer.valueOf(range[0]);
                int high = Integer.valueOf(range[1]) + 1;
                Random random = new Random();
                if (low > high) {
                    secondOperand = random.nextInt(low - high) + high;
                } else if (low < high) {
                    secondOperand = random.nextInt(high - low) + low;
                } else {
                    secondOperand = high;
                }
            } else if (secondType == 3) {
                secondOperand = engine.font.GameGlobals.resourceTable.extVars.getValue(Integer.valueOf(data));
            } else if (secondType == 4) {
                secondOperand = engine.font.GameGlobals.resourceTable.intVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(Integer.valueOf(data)) - 1);
            } else if (secondType == 5) {
                int index = Integer.valueOf(data);
                if (index >= 0 && index <= 7) {
                    secondOperand = engine.font.ServerClock.getInstance().getDateField(index, false);
                } else {
                    secondOperand = 1;
                }
            } else if (secondType == 6) {
                secondOperand = Integer.valueOf(engine.GameFlowers.FlowerManager.fetchFlowerCount(engine.font.GameGlobals.gindex, MyApplication.userData.login.token, true));
            } else if (secondType == 7) {
                String[] items = data.split(",");
                List<Operand> list = new ArrayList<>();
                for (int i = 0; i < items.length; i++) {
                    list.add(new Operand(items[i]));
                }
                secondOperand = pickExtremum(0, list);
            } else if (secondType == 8) {
                String[] items = data.split(",");
                List<Operand> list = new ArrayList<>();
                for (int i = 0; i < items.length; i++) {
                    list.add(new Operand(items[i]));
                }
                secondOperand = pickExtremum(1, list);
            } else if (secondType == 9) {
                if (!TextUtils.isEmpty(data)) {
                    String[] parts = data.split("\\|");
                    if (parts.length >= 2) {
                        engine.GameFlowers.GameFlowerTask task = engine.GameFlowers.FlowerManager.fetchFlowerTask(String.valueOf(engine.font.GameGlobals.gindex), parts[0]);
                        if (parts[1].equals("0")) {
                            if (TextUtils.isDigitsOnly(task.pointMax)) {
                                secondOperand = Integer.valueOf(task.pointMax);
                            }
                        } else if (parts[1].equals("1") && TextUtils.isDigitsOnly(task.pointOver)) {
                            secondOperand = Integer.valueOf(task.pointOver);
                        }
                    }
                }
            } else if (secondType == 10) {
                int index = Integer.valueOf(data);
                if (index >= 0 && index <= 7) {
                    secondOperand = app.view.TimeUtil.getDateField(index);
                    if (secondOperand == 0) {
                        secondOperand = 1;
                    }
                } else {
                    secondOperand = 1;
                }
            } else {
                secondOperation = 0;
                secondOperand = 0;
            }
            // Combines the operands before the main operation: 0 adds, 1 subtracts the second from
            // the first, 2 multiplies, 3 divides (a zero divisor gives Integer.MAX_VALUE), 4 takes
            // the remainder (zero gives the first operand). With value 10, operation 1, operand 3,
            // second operation 2 and second operand 4, combined is 12 and the stored value is 22.
            switch (secondOperation) {
                case 0:
                    combined = secondOperand + operand;
                    break;
                case 1:
                    combined = operand - secondOperand;
                    break;
                case 2:
                    combined = secondOperand * operand;
                    break;
                case 3:
                    if (secondOperand == 0) {
                        combined = Integer.MAX_VALUE;
                        break;
                    }
                    combined = operand / secondOperand;
                    break;
                case 4:
                    if (secondOperand == 0) {
                        combined = operand;
                        break;
                    }
                    combined = operand % secondOperand;
                    break;
                default:
                    break;
            }
            // The main operation applies combined the same way the single-operand case applies the
            // operand. int arithmetic wraps on overflow, so 50000 times 50000 does not store
            // 2500000000.
            switch (operation) {
                case 0:
                    value = combined;
                    break;
                case 1:
                    value += combined;
                    break;
                case 2:
                    value -= combined;
                    break;
                case 3:
                    value *= combined;
                    break;
                case 4:
                    if (combined == 0) {
                        value = Integer.MAX_VALUE;
                        break;
                    }
                    value /= combined;
                    break;
                case 5:
                    if (combined == 0) {
                        break;
                    }
                    value %= combined;
                    break;
                default:
                    break;
            }
            if (indirect) {
                if (isExt) {
                    engine.font.GameGlobals.resourceTable.extVars.setValue(engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1, value);
                    engine.game.data.SaveManager.ready = true;
                } else {
                    engine.font.GameGlobals.resourceTable.intVars.setValue(engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1, value);
                }
            } else if (isExt) {
                engine.font.GameGlobals.resourceTable.extVars.setValue(varIndex, value);
                engine.game.data.SaveManager.ready = true;
            } else {
                engine.font.GameGlobals.resourceTable.intVars.setValue(varIndex, value);
            }
        }

        /** One "kind|index" operand: n = number, v = variable, x = ext variable, s = indirect variable. */
        public class Operand {
            public String kind;
            public int index;
            public int value;

            /**
             * data must contain '|' followed by an integer, and an unknown kind gives 0. For "s|4"
             * with variable 4 holding 7, value is the value of variable 6.
             */
            public Operand(String data) {
                String[] parts = data.split("\\|");
                kind = parts[0];
                index = Integer.valueOf(parts[1]);
                if (kind.equals("n")) {
                    value = index;
                } else if (kind.equals("v")) {
                    value = engine.font.GameGlobals.resourceTable.intVars.getValue(index);
                } else if (kind.equals("x")) {
                    value = engine.font.GameGlobals.resourceTable.extVars.getValue(index);
                } else if (kind.equals("s")) {
                    value = engine.font.GameGlobals.resourceTable.intVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(index) - 1);
                } else {
                    value = 0;
                }
            }
        }
    }

    public class SetStringCommand extends Step {
        @Override
        public boolean start() {
            // Stores into string slot args[0] directly, unlike SetStringByIndexCommand. The text
            // in args[1] goes through formatText twice with this command's code.
            engine.font.GameGlobals.resourceTable.stringTable.setString(Integer.valueOf(currentCommand.args[0]),
                    engine.game.message.MessageWindow3.formatText(engine.game.message.MessageWindow3.formatText(currentCommand.args[1], 0, currentCommand.code), 0, currentCommand.code));
            return false;
        }
    }

    public class OpenMenuCommand extends Step {
        @Override
        public boolean start() {
            // The info panel is hidden before any menu opens.
            if (engine.font.GameGlobals.sceneScheduler.infoPanel != null) {
                engine.font.GameGlobals.sceneScheduler.infoPanel.setVisible(false);
            }
            // args[0] is the menu id and args[1] the fade time, with 0 or bad text mapped to 1.
            // Without args[1] the fade is 1.
            int menuId = Integer.valueOf(currentCommand.args[0]);
            int fadeTime;
            if (currentCommand.args.length > 1) {
                fadeTime = parseIntOr(currentCommand.args[1], 1, 0);
            } else {
                fadeTime = 1;
            }
            // Ids 10001 to 10011 select built-in screens. Each first releases a current
            // AdvancedScreen, then installs its own scene as currentScene.
            switch (menuId) {
                case 10001:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    app.view.GameConfig.currentScene = new engine.game.ui.SaveLoadMenu(fadeTime);
                    break;
                case 10002:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    app.view.GameConfig.currentScene = new engine.game.ui.ReplayScreen(fadeTime);
                    break;
                case 10003:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    app.view.GameConfig.currentScene = new engine.game.ui.ThumbnailGridScene(false, engine.font.GameGlobals.gameContext.stageConfig.collectMap, engine.font.GameGlobals.resourceTable.gallery.unlockedIds, false, fadeTime);
                    break;
                case 10004:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    app.view.GameConfig.currentScene = new engine.game.ui.ChapterMenuScene(false, engine.font.GameGlobals.gameContext.stageConfig.dialog, engine.font.GameGlobals.resourceTable.gallery.flaggedIds, false, fadeTime);
                    break;
                case 10005:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    app.view.GameConfig.currentScene = engine.game.ui.SaveManager.getInstance().createDialog(false, true, fadeTime);
                    break;
                case 10006:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    app.view.GameConfig.currentScene = engine.game.ui.SaveManager.getInstance().createDialog(false, false, fadeTime);
                    break;
                case 10007:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    app.view.GameConfig.currentScene = new engine.game.ui.ConfigScene(false, fadeTime);
                    break;
                // 10008 releases an open AdvancedScreen and asks the activity to exit;
                // currentScene is not replaced.
                case 10008:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    ((OrgPlayerActivity) app.view.GameConfig.context).ExitGame(0);
                    break;
                case 10009:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    // 10009 toggles auto play and returns to the game loop.
                    engine.font.GameGlobals.resourceTable.autoPlay = !engine.font.GameGlobals.resourceTable.autoPlay;
                    app.view.GameConfig.currentScene = new engine.game.ui.GameLoopState();
                    break;
                case 10010:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    // 10010 opens the item list when new-format mall data exists, otherwise the
                    // reward screen.
                    if (engine.font.GameGlobals.gameContext.mallDataNew != null) {
                        app.view.GameConfig.currentScene = new engine.game.ui.ItemListPage(fadeTime);
                        break;
                    }
                    app.view.GameConfig.currentScene = new engine.game.ui.RewardScreen(fadeTime);
                    break;
                case 10011:
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        app.view.GameConfig.currentScene.release();
                    }
                    app.view.GameConfig.currentScene = new engine.game.ui.SelectionScreen(false);
                    break;
                default:
                    try {
                        // Other ids index stageConfig.sections. If the section has no units in any
                        // of its three lists, or reaching it throws, the step returns false and
                        // leaves the scene as it was.
                        if (engine.font.GameGlobals.gameContext.stageConfig.sections[menuId].units.length == 0
                                && engine.font.GameGlobals.gameContext.stageConfig.sections[menuId].unitsA.length == 0
                                && engine.font.GameGlobals.gameContext.stageConfig.sections[menuId].unitsB.length == 0) {
                            return false;
                        }
                    } catch (Throwable e) {
                        return false;
                    }
                    // A current scene other than the game loop is released. An AdvancedScreen then
                    // opens the menu itself; otherwise initRenderer builds it.
                    if (app.view.GameConfig.currentScene != null && !(app.view.GameConfig.currentScene instanceof engine.game.ui.GameLoopState)) {
                        app.view.GameConfig.currentScene.release();
                    }
                    if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                        ((engine.game.ui.AdvancedScreen) app.view.GameConfig.currentScene).open(menuId, fadeTime);
                        break;
                    }
                    engine.font.GameGlobals.initRenderer(menuId, fadeTime);
                    break;
            }
            // Every path except the two early exits ends here with true.
            return true;
        }
    }

    public class SetExtVariableCommand extends Step {
        /**
         * parseArgs fills these on each start: varIndex, operation and operand type from args[0]
         * to args[2]; operandIndex, range or text from args[3] and args[4]; indirect from args[5].
         */
        boolean indirect;
        String text;
        int varIndex;
        int operandType;
        int rangeStart;
        int rangeEnd;
        int operandIndex;
        int operation;

        @Override
        public boolean start() {
            parseArgs();
            int value;
            // The current ext value is read from the target, or from the slot value minus one when
            // indirect; a failing read counts as 0.
            if (indirect) {
                try {
                    value = engine.font.GameGlobals.resourceTable.extVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
            } else {
                try {
                    value = engine.font.GameGlobals.resourceTable.extVars.getValue(varIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
            }
            int operand;
            // Operand types: 0 literal, 1 integer variable, 2 random, 3 ext variable, 4 indirect
            // integer variable, 5 server date field, 9 flower task points, 10 local date field.
            // Types 6 to 8 and any other type give 0.
            if (operandType == 0) {
                operand = operandIndex;
            } else if (operandType == 1) {
                operand = engine.font.GameGlobals.resourceTable.intVars.getValue(operandIndex);
            } else if (operandType == 2) {
                Random random = new Random();
                // Here the random range excludes its upper end: "1|6" gives nextInt(5) + 1, so 1
                // to 5, whereas SetVariableCommand includes the 6. Equal ends give that value.
                if (rangeStart > rangeEnd) {
                    operand = random.nextInt(rangeStart - rangeEnd) + rangeEnd;
                } else if (rangeStart < rangeEnd) {
                    operand = random.nextInt(rangeEnd - rangeStart) + rangeStart;
                } else {
                    operand = rangeEnd;
                }
            } else if (operandType == 3) {
                operand = engine.font.GameGlobals.resourceTable.extVars.getValue(operandIndex);
            } else if (operandType == 4) {
                try {
                    operand = engine.font.GameGlobals.resourceTable.intVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(operandIndex) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    operand = 0;
                }
            } else if (operandType == 5) {
                if (operandIndex >= 0 && operandIndex <= 7) {
                    operand = engine.font.ServerClock.getInstance().getDateField(operandIndex, text.equals("ON"));
                } else {
                    operand = 1;
                }
            } else if (operandType == 9) {
                if (!TextUtils.isEmpty(text)) {
                    String[] parts = text.split("\\|");
                    if (parts.length >= 2) {
                        engine.GameFlowers.GameFlowerTask task = engine.GameFlowers.FlowerManager.fetchFlowerTask(String.valueOf(engine.font.GameGlobals.gindex), parts[0]);
                        if (parts[1].equals("0")) {
                            if (TextUtils.isDigitsOnly(task.pointMax)) {
                                operand = Integer.valueOf(task.pointMax);
                            } else {
                                operand = 0;
                            }
                        } else if (parts[1].equals("1") && TextUtils.isDigitsOnly(task.pointOver)) {
                            operand = Integer.valueOf(task.pointOver);
                        } else {
                            operand = 0;
                        }
                    } else {
                        operand = 0;
                    }
                } else {
                    operand = 0;
                }
            } else if (operandType == 10) {
                if (operandIndex >= 0 && operandIndex <= 7) {
                    operand = app.view.TimeUtil.getDateField(operandIndex);
                    if (operand == 0) {
                        operand = 1;
                    }
                } else {
                    operand = 1;
                }
            } else {
                operand = 0;
            }
            // Same table as the single-operand case of SetVariableCommand: dividing by 0 stores
            // Integer.MAX_VALUE, and a remainder by 0 leaves the value unchanged.
            switch (operation) {
                case 0:
                    value = operand;
                    break;
                case 1:
                    value += operand;
                    break;
                case 2:
                    value -= operand;
                    break;
                case 3:
                    value *= operand;
                    break;
                case 4:
                    if (operand == 0) {
                        value = Integer.MAX_VALUE;
                        break;
                    }
                    value /= operand;
                    break;
                case 5:
                    if (operand == 0) {
                        break;
                    }
                    value %= operand;
                    break;
                default:
                    break;
            }
            // An indirect write that throws is only logged. SaveManager.ready is set whether or
            // not the write went through.
            if (indirect) {
                try {
                    engine.font.GameGlobals.resourceTable.extVars.setValue(engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                engine.font.GameGlobals.resourceTable.extVars.setValue(varIndex, value);
            }
            engine.game.data.SaveManager.ready = true;
            return false;
        }

        /**
         * For a range, a bad start becomes 0 while a bad end keeps its earlier value. Type 5 reads
         * the upper-cased option after "|&;" in args[4]. Other types parse args[3] as the index,
         * with 0 on failure. indirect needs at least six args.
         */
        private void parseArgs() {
            String[] args = currentCommand.args;
            varIndex = Integer.valueOf(args[0]);
            operation = Integer.valueOf(currentCommand.args[1]);
            operandType = Integer.valueOf(currentCommand.args[2]);
            if (operandType == 2) {
                try {
                    rangeStart = Integer.valueOf(currentCommand.args[3].split("\\|")[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    rangeStart = 0;
                }
                try {
                    rangeEnd = Integer.valueOf(currentCommand.args[3].split("\\|")[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (operandType == 9) {
                text = currentCommand.args[3];
            } else if (operandType == 5) {
                operandIndex = Integer.valueOf(currentCommand.args[3]);
                String[] extra = currentCommand.args[4].split("\\|&;");
                if (extra != null && extra.length > 1) {
                    text = extra[1].toUpperCase();
                } else {
                    text = "";
                }
            } else {
                try {
                    operandIndex = Integer.valueOf(currentCommand.args[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                    operandIndex = 0;
                }
            }
            indirect = currentCommand.args.length >= 6 && currentCommand.args[5].equals("1");
        }
    }

    public class JumpToChoiceEndCommand extends Step {
        @Override
        public boolean start() {
            // The end marker is the first code 205 after the cursor, one indent level out;
            // GridChoiceCommand uses the same marker to close its block. The index after it is
            // cached in jumpTarget so the search runs once.
            if (currentCommand.jumpTarget == -1) {
                currentCommand.jumpTarget = findCommandIndex(205, currentCommand.indent - 1, 1) + 1;
            }
            story.setCursor(currentCommand.jumpTarget);
            return false;
        }
    }

    public class JumpToIfEndCommand extends Step {
        @Override
        public boolean start() {
            // Finds the first code 201 at this indent after the cursor, the marker that closes a
            // condition block, and caches the index after it. No match gives 0 + 1 = 1.
            if (currentCommand.jumpTarget == -1) {
                currentCommand.jumpTarget = findCommandIndex(201, currentCommand.indent, 1) + 1;
            }
            story.setCursor(currentCommand.jumpTarget);
            return false;
        }
    }

    public class WaitCommand extends Step {
        /**
         * Frames left; update takes one off per call.
         */
        int frames = 0;

        @Override
        public boolean start() {
            // args[0] is a frame count. Bad text gives 2, and any parsed number, including 0 or a
            // negative, is kept.
            frames = parseIntOr(currentCommand.args[0], 2, -1);
            // A wait of 30 frames or more also releases every dialog window first.
            if (frames >= 30) {
                for (engine.game.message.MessageWindow3 window : engine.font.GameGlobals.sceneScheduler.dialogSprites) {
                    window.release();
                }
            }
            // 0 becomes 1 so the step lasts at least one update; a negative count is done on the
            // first isDone.
            if (frames == 0) {
                frames = 1;
            }
            return false;
        }

        @Override
        public void update() {
            frames--;
        }

        @Override
        public boolean isDone() {
            // A double tap cuts a longer wait to 1 frame. Otherwise "3" ends after three updates,
            // counting 3, 2, 1 down to 0.
            if (app.view.GameState.wasDoubleTapped && frames > 1) {
                frames = 1;
            }
            return frames <= 0;
        }
    }

    public class BreakLoopCommand extends Step {
        @Override
        public boolean start() {
            // A target cached by an earlier run is used directly.
            if (currentCommand.jumpTarget != -1) {
                story.setCursor(currentCommand.jumpTarget);
                return false;
            }
            // args[0] is how many loop levels to leave; 0 or less does nothing.
            int levels = Integer.valueOf(currentCommand.args[0]);
            if (levels <= 0) {
                return false;
            }
            int depth = 0;
            int lastLoopEnd = 0;
            // Counts forward from the cursor: each code 203 adds one and each code 202 subtracts
            // one, and the 203 that brings the count to args[0] is the exit, with the cursor
            // placed just after it. From inside an outer loop with levels 1, an inner 202 and its
            // 203 bring the count to -1 and then 0, and the outer 203 reaches 1. If the last event
            // is reached first, the index after the last 203 passed is used, or 1 when there was
            // none.
            for (int i = story.cursor; i < story.events.length; i++) {
                engine.game.data.Instruction event = story.events[i];
                if (event.code == 203) {
                    if (++depth == levels) {
                        currentCommand.jumpTarget = i + 1;
                        break;
                    }
                    lastLoopEnd = i;
                } else if (event.code == 202) {
                    depth--;
                }
                if (i >= story.events.length - 1) {
                    currentCommand.jumpTarget = lastLoopEnd + 1;
                    break;
                }
            }
            story.setCursor(currentCommand.jumpTarget);
            return false;
        }
    }

    /**
     * Reports event 4003. With args[0] "1" and a positive args[1], the title opens with that fade.
     * Otherwise the scene is cleared and the story ends. GameConfig.currentScene must be set, because it
     * is released first.
     */
    public class ReturnToTitleCommand extends Step {
        @Override
        public boolean start() {
            engine.game.ui.GameLoopState.reportStatistics(4003, null);
            int length = currentCommand.args.length;
            boolean fade = false;
            int time = 0;
            if (length > 1 && currentCommand.args[0].equals("1")) {
                // parseIntOr with -1 keeps 0 as 0, so both "0" and bad text mean no fade.
                time = parseIntOr(currentCommand.args[1], 0, -1);
                fade = time > 0;
            }
            app.view.GameConfig.currentScene.release();
            if (fade) {
                app.view.GameConfig.currentScene = new engine.game.ui.TitleScene(false);
            } else {
                app.view.GameConfig.currentScene = null;
                // Without a fade, currentScene is left null and story.end is called.
                story.end();
            }
            return true;
        }
    }

    public class SetIntVariableCommand extends Step {
        boolean indirect;
        String text;
        int varIndex;
        int operandType;
        int rangeStart;
        int rangeEnd;
        int operandIndex;
        int operation;

        @Override
        public boolean start() {
            parseArgs();
            // The operand starts at 1, which types 5 and 10 keep when their index is out of range
            // or the field reads 0.
            int operand = 1;
            int targetIndex;
            int value;
            // An indirect target is the slot value minus one, computed once and used for both the
            // read and the write; a failing read counts as 0.
            if (indirect) {
                targetIndex = 0;
                try {
                    targetIndex = engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex) - 1;
                    System.out.println("use index: " + targetIndex);
                    value = engine.font.GameGlobals.resourceTable.intVars.getValue(targetIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
            } else {
                try {
                    value = engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
                targetIndex = 0;
            }
            // Operand types match SetExtVariableCommand: 0 literal, 1 integer variable, 2 random
            // with the upper end excluded, 3 ext variable, 4 indirect integer variable, 5 server
            // date field, 9 flower task points, 10 local date field. Other types give 0.
            if (operandType == 0) {
                operand = operandIndex;
            } else if (operandType == 1) {
                operand = engine.font.GameGlobals.resourceTable.intVars.getValue(operandIndex);
            } else if (operandType == 2) {
                try {
                    Random random = new Random();
                    if (rangeStart > rangeEnd) {
                        operand = random.nextInt(rangeStart - rangeEnd) + rangeEnd;
                    } else if (rangeStart < rangeEnd) {
                        operand = random.nextInt(rangeEnd - rangeStart) + rangeStart;
                    } else {
                        operand = rangeEnd;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    operand = 0;
                }
            } else if (operandType == 3) {
                operand = engine.font.GameGlobals.resourceTable.extVars.getValue(operandIndex);
            } else if (operandType == 4) {
                operand = engine.font.GameGlobals.resourceTable.intVars.getValue(engine.font.GameGlobals.resourceTable.intVars.getValue(operandIndex) - 1);
            } else if (operandType == 5) {
                if (operandIndex >= 0 && operandIndex <= 7) {
                    operand = engine.font.ServerClock.getInstance().getDateField(operandIndex, text.equals("ON"));
                }
            } else if (operandType == 9) {
                if (!TextUtils.isEmpty(text)) {
                    String[] parts = text.split("\\|");
                    if (parts.length >= 2) {
                        engine.GameFlowers.GameFlowerTask task = engine.GameFlowers.FlowerManager.fetchFlowerTask(String.valueOf(engine.font.GameGlobals.gindex), parts[0]);
                        if (parts[1].equals("0")) {
                            if (TextUtils.isDigitsOnly(task.pointMax)) {
                                operand = Integer.valueOf(task.pointMax);
                            } else {
                                operand = 0;
                            }
                        } else if (parts[1].equals("1") && TextUtils.isDigitsOnly(task.pointOver)) {
                            operand = Integer.valueOf(task.pointOver);
                        } else {
                            operand = 0;
                        }
                    } else {
                        operand = 0;
                    }
                } else {
                    operand = 0;
                }
            } else if (operandType == 10) {
                if (operandIndex >= 0 && operandIndex <= 7) {
                    int systemValue = app.view.TimeUtil.getDateField(operandIndex);
                    if (systemValue != 0) {
                        operand = systemValue;
                    }
                }
            } else {
                operand = 0;
            }
            switch (operation) {
                case 0:
                    value = operand;
                    break;
                case 1:
                    value += operand;
                    break;
                case 2:
                    value -= operand;
                    break;
                case 3:
                    value *= operand;
                    break;
                // Dividing or taking a remainder by 0 stores the operand, which is 0, so the
                // variable becomes 0. SetExtVariableCommand and SetVariableCommand handle zero
                // differently.
                case 4:
                    if (operand != 0) {
                        value /= operand;
                        break;
                    }
                    value = operand;
                    break;
                case 5:
                    if (operand != 0) {
                        value %= operand;
                        break;
                    }
                    value = operand;
                    break;
                default:
                    break;
            }
            // Write failures are only logged; unlike the ext steps, no save-ready flag is set.
            if (indirect) {
                try {
                    engine.font.GameGlobals.resourceTable.intVars.setValue(targetIndex, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    engine.font.GameGlobals.resourceTable.intVars.setValue(varIndex, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * A bad range start becomes 0 and a bad range end 10, so an unparsable range draws from 0
         * to 9.
         */
        private void parseArgs() {
            String[] args = currentCommand.args;
            varIndex = Integer.valueOf(args[0]);
            operation = Integer.valueOf(currentCommand.args[1]);
            operandType = Integer.valueOf(currentCommand.args[2]);
            if (operandType == 2) {
                try {
                    rangeStart = Integer.valueOf(currentCommand.args[3].split("\\|")[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    rangeStart = 0;
                }
                try {
                    rangeEnd = Integer.valueOf(currentCommand.args[3].split("\\|")[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    rangeEnd = 10;
                }
            } else if (operandType == 9) {
                text = currentCommand.args[3];
            } else if (operandType == 5) {
                operandIndex = Integer.valueOf(currentCommand.args[3]);
                String[] extra = currentCommand.args[4].split("\\|&;");
                if (extra != null && extra.length > 1) {
                    text = extra[1].toUpperCase();
                } else {
                    text = "";
                }
            } else {
                operandIndex = Integer.valueOf(currentCommand.args[3]);
            }
            indirect = currentCommand.args.length >= 6 && currentCommand.args[5].equals("1");
        }
    }

    public class JumpStoryCommand extends Step {
        @Override
        public boolean start() {
            try {
                // Dialog windows are saved and hidden first; a failure is only printed, so the
                // jump still happens.
                for (engine.game.message.MessageWindow3 window : engine.font.GameGlobals.sceneScheduler.dialogSprites) {
                    window.saveAndHide();
                }
            } catch (Exception e) {
                System.out.println("\u8df3\u8f6c\u5267\u60c5\u65f6\uff0c\u6d88\u5931\u5bf9\u8bdd\u6846\u5f02\u5e38:"
                        + e.toString());
            }
            // The level is loaded into the root processor from sceneHost rather than into story.
            // The jump report and the scheduler reset follow the load.
            engine.game.command.LogicProcessor processor = engine.font.GameGlobals.sceneHost.getRoot();
            processor.loadLevel(Integer.valueOf(currentCommand.args[0]));
            reportStoryJump(processor);
            engine.font.GameGlobals.sceneScheduler.reset();
            // An open AdvancedScreen is released and replaced by the game loop; any other scene
            // stays.
            if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                app.view.GameConfig.currentScene.release();
                app.view.GameConfig.currentScene = new engine.game.ui.GameLoopState();
            }
            return true;
        }
    }

    public class LabelJumpCommand extends Step {
        @Override
        public boolean start() {
            // args[0] "0" with args[1] "0" jumps to the first later event that has code 2062 and
            // args[1] "1", searching once and caching the index. args[0] "0" with any other
            // args[1] does nothing. args[0] "1" loads level args[1] into story.
            if (currentCommand.args[0].equals("0")) {
                if (currentCommand.args[1].equals("0")) {
                    if (currentCommand.jumpTarget == -1) {
                        for (int i = story.cursor + 1; i < story.events.length; i++) {
                            engine.game.data.Instruction event = story.events[i];
                            if (event.code == 2062 && event.args[1].equals("1")) {
                                currentCommand.jumpTarget = i;
                                break;
                            }
                        }
                    }
                    story.setCursor(currentCommand.jumpTarget);
                }
            } else if (currentCommand.args[0].equals("1")) {
                story.loadLevel(Integer.valueOf(currentCommand.args[1]));
            }
            return true;
        }
    }

    public class JumpStoryWithFadeCommand extends Step {
        /**
         * Fade frames left; -1 means no fade, so the jump happens during start.
         */
        private int fadeFrames;
        private boolean waitFade;

        @Override
        public boolean start() {
            try {
                for (engine.game.message.MessageWindow3 window : engine.font.GameGlobals.sceneScheduler.dialogSprites) {
                    window.saveAndHide();
                }
            } catch (Exception e) {
                System.out.println("\u8df3\u8f6c\u5267\u60c5\u65f6\uff0c\u6d88\u5931\u5bf9\u8bdd\u6846\u5f02\u5e38:"
                        + e.toString());
            }
            // An auto backup is saved before any fade starts.
            engine.game.data.SaveManager.saveAutoBackup();
            boolean hasFadeArgs = currentCommand.args.length >= 10;
            // args[1] "1" asks for a fade-out. With ten or more args, args[4] "1" takes the screen
            // fade from args[5] and args[6] and the volume fade from args[8] and args[9];
            // otherwise args[3] times both. With fewer args, the screen fades over 1 but
            // fadeFrames stays -1, so the jump is not delayed.
            boolean fadeOut = currentCommand.args[1].equals("1");
            fadeFrames = -1;
            if (fadeOut) {
                if (hasFadeArgs) {
                    if (currentCommand.args[4].equals("1")) {
                        if (currentCommand.args[5].equals("1")) {
                            fadeFrames = parseIntOr(currentCommand.args[6], 1, 0);
                            engine.font.GameGlobals.sceneScheduler.advance(fadeFrames);
                        }
                        if (currentCommand.args[8].equals("1")) {
                            engine.font.AudioManager.setVolumeAll(parseIntOr(currentCommand.args[9], 1, 0));
                        }
                    } else {
                        int time = parseIntOr(currentCommand.args[3], 1, 0);
                        fadeFrames = time;
                        engine.font.GameGlobals.sceneScheduler.advance(time);
                        engine.font.AudioManager.setVolumeAll(time);
                    }
                } else {
                    engine.font.GameGlobals.sceneScheduler.advance(1);
                }
            }
            // Only a known fade length moves the jump into isDone; start returns true exactly when
            // it has already jumped.
            waitFade = fadeFrames >= 0;
            if (!waitFade) {
                jump();
            }
            return !waitFade;
        }

        @Override
        public void update() {
            // Counts down until the value passes below 0.
            if (fadeFrames >= 0) {
                fadeFrames--;
            }
        }

        @Override
        public boolean isDone() {
            // A double tap ends a running fade on this call. With fadeFrames 2 and no tap, three
            // updates give 1, 0 and -1, and the following isDone jumps.
            if (app.view.GameState.wasDoubleTapped && fadeFrames > 0) {
                fadeFrames = 0;
            }
            if (waitFade && fadeFrames < 0) {
                jump();
            }
            return fadeFrames < 0;
        }

        /**
         * Loads level args[0] into story and reports the jump with the newly loaded level.
         */
        private void jump() {
            story.loadLevel(Integer.valueOf(currentCommand.args[0]));
            reportStoryJump(story);
        }
    }

    public class EmptyCommand extends Step {
        @Override
        public boolean start() {
            return false;
        }
    }

    public class GridChoiceCommand extends Step {
        int endIndex;
        int[] targets;

        @Override
        public boolean start() {
            // Option bodies start just after each code 212 one indent deeper, and the first code
            // 205 at this indent closes the block. targets[i] is the first event of option i.
            List<Integer> list = new ArrayList<>();
            endIndex = 0;
            for (int i = story.cursor; i < story.events.length; i++) {
                engine.game.data.Instruction event = story.events[i];
                if (event.code == 212 && event.indent == story.events[story.cursor].indent + 1) {
                    list.add(i + 1);
                } else if (event.code == 205 && event.indent == story.events[story.cursor].indent) {
                    endIndex = i + 1;
                    break;
                }
            }
            targets = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                targets[i] = list.get(i);
            }
            // Each argument is three comma-separated integers turned into a Color2 for the main
            // window: "10,20,1" gives Color2(10, 20, 1).
            engine.game.data.Color2[] items = new engine.game.data.Color2[currentCommand.args.length];
            for (int i = 0; i < items.length; i++) {
                String[] parts = currentCommand.args[i].split(",");
                items[i] = new engine.game.data.Color2(Integer.valueOf(parts[0]), Integer.valueOf(parts[1]),
                        Integer.valueOf(parts[2]));
            }
            engine.font.GameGlobals.sceneScheduler.mainWindow.onTouchEvents(items);
            // Once the options are up, the counter is incremented and an auto backup is saved.
            engine.font.StatCounter.getInstance().increment();
            engine.game.data.SaveManager.saveAutoBackup();
            return false;
        }

        @Override
        public boolean isDone() {
            // Waits until the main window reports inactive, then jumps to the chosen option's
            // first event. selectedIndex must be a valid index into targets.
            if (!engine.font.GameGlobals.sceneScheduler.mainWindow.isInactive()) {
                return false;
            }
            int target = targets[engine.font.GameGlobals.sceneScheduler.mainWindow.selectedIndex];
            story.setCursor(target);
            // The report is made after setCursor, so its command index is the option's first event
            // rather than this instruction.
            reportChoice(engine.font.GameGlobals.sceneScheduler.mainWindow, engine.font.GameGlobals.sceneScheduler.mainWindow.selectedIndex, story.cursor);
            engine.font.StatCounter.getInstance().setOffset(story.getLevelId(), story.cursor);
            return true;
        }
    }

    public class LoopBackCommand extends Step {
        @Override
        public boolean start() {
            // Jumps back to just after the nearest code 202 at this indent before the cursor and
            // caches that index; no match gives 1.
            if (currentCommand.jumpTarget == -1) {
                currentCommand.jumpTarget = findCommandIndex(202, currentCommand.indent, -1) + 1;
            }
            story.setCursor(currentCommand.jumpTarget);
            return false;
        }
    }

    public class LoopStartCommand extends Step {
        @Override
        public boolean start() {
            // Finds the first code 203 at this indent and sets its jumpTarget to the event after
            // this one. BreakLoopCommand counts the same codes. The scan runs again on every
            // start.
            for (int i = story.cursor; i < story.events.length; i++) {
                engine.game.data.Instruction event = story.events[i];
                if (event.code == 203 && event.indent == story.events[story.cursor].indent) {
                    event.jumpTarget = story.cursor + 1;
                    break;
                }
            }
            return false;
        }
    }

    public class HideNovelWindowsCommand extends Step {
        @Override
        public boolean start() {
            // Dialog windows are saved and hidden only when a lifeline exists and is in face mode;
            // errors go to the error stream.
            if (engine.font.GameGlobals.sceneScheduler.lifeline != null && engine.font.GameGlobals.sceneScheduler.lifeline.faceMode) {
                try {
                    for (engine.game.message.MessageWindow3 window : engine.font.GameGlobals.sceneScheduler.dialogSprites) {
                        window.saveAndHide();
                    }
                } catch (Exception e) {
                    System.err.println(e);
                }
            }
            return false;
        }
    }

    public class ConditionCommand extends Step {
        Rect area;
        List<Integer> elseTargets;
        int endIndex;
        private String pendingToast;
        public boolean conditionMet = false;
        public boolean useArea = false;
        public boolean hasElse = false;
        /**
         * An int here, unlike ConditionListCommand's text, so only resolveValue types 0 to 2
         * apply.
         */
        int compareValue = -1;
        int compareType = -1;
        int compareOp = -1;
        int conditionType = 0;
        int varIndex = -1;
        int spriteIndex = -1;
        int clickType = -1;
        /**
         * 0 idle, 1 passed, 2 failed, 3 request failed and a retry is due.
         */
        private int requestState = 0;

        @Override
        public boolean start() {
            // Same block scan as ConditionListCommand: else targets after same-indent 211 markers,
            // and endIndex after the closing 201.
            elseTargets = new ArrayList<>();
            endIndex = 0;
            for (int i = story.cursor; i < story.events.length; i++) {
                engine.game.data.Instruction event = story.events[i];
                if (event.code == 211 && event.indent == story.events[story.cursor].indent) {
                    elseTargets.add(i + 1);
                } else if (event.code == 201 && event.indent == story.events[story.cursor].indent) {
                    endIndex = i + 1;
                    break;
                }
            }
            parseArgs();
            int flowers = -1;
            // Type 0 reads an integer variable, with the bonus override to 999999999, and type 1
            // an ext variable; both compare against resolveValue.
            if (conditionType <= 1) {
                int value;
                if (conditionType == 0) {
                    value = engine.font.GameGlobals.resourceTable.intVars.getValue(varIndex);
                    if (engine.game.timer.GameTimer.getInstance().isBonus() && engine.font.GameGlobals.gameContext.specialItemIds.contains(varIndex)) {
                        value = 999999999;
                    }
                } else {
                    value = engine.font.GameGlobals.resourceTable.extVars.getValue(varIndex);
                }
                int target = resolveValue(compareType, compareValue);
                conditionMet = compareValues(compareOp, value, target);
            } else if (conditionType == 2) {
                if (!app.view.GameConfig.keyControl) {
                    if (useArea) {
                        conditionMet = app.view.GameState.touchX > area.left && app.view.GameState.touchX < area.right
                                && app.view.GameState.touchY > area.top && app.view.GameState.touchY < area.bottom
                                && (clickType == 0 ? app.view.GameState.wasTapped : app.view.GameState.pending);
                    } else if (engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBitmap() != null) {
                        Rect rect = engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBounds();
                        // This touch test scales the sprite bounds by density, whereas
                        // ConditionListCommand compares the raw bounds.
                        conditionMet = app.view.GameState.touchX > rect.left * app.view.GameConfig.density
                                && app.view.GameState.touchX < rect.right * app.view.GameConfig.density
                                && app.view.GameState.touchY > rect.top * app.view.GameConfig.density
                                && app.view.GameState.touchY < rect.bottom * app.view.GameConfig.density
                                && (clickType == 0 ? app.view.GameState.wasTapped : app.view.GameState.pending);
                    }
                    // A hit consumes the pending input through consumePending.
                    if (conditionMet) {
                        app.view.GameState.consumePending();
                    }
                } else {
                    // Key mode offers the top-left corner of the area or sprite bounds, scaled by
                    // density, to the selection border. The condition holds when addPoint returns
                    // false, the border's current point equals that corner, and input began.
                    if (!useArea) {
                        area = engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBounds();
                    }
                    int keyX = (int) (area.left * app.view.GameConfig.density);
                    int keyY = (int) (area.top * app.view.GameConfig.density);
                    if (!engine.font.GameGlobals.sceneScheduler.selectionBorder.addPoint(keyX, keyY)
                            && engine.font.GameGlobals.sceneScheduler.selectionBorder.currentPoint().x == keyX
                            && engine.font.GameGlobals.sceneScheduler.selectionBorder.currentPoint().y == keyY
                            && app.view.GameState.began) {
                        app.view.GameState.resetFlags();
                        conditionMet = true;
                    }
                }
            } else if (conditionType == 3) {
                // Free play counts as 999 flowers; a fetch that fails to parse leaves -1.
                if (engine.GameFlowers.FlowerManager.isFree(engine.font.GameGlobals.gindex, MyApplication.userData.login.uid)) {
                    flowers = 999;
                } else {
                    try {
                        flowers = Integer.valueOf(engine.GameFlowers.FlowerManager.fetchFlowerCount(engine.font.GameGlobals.gindex, MyApplication.userData.login.token,
                                true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int target = resolveValue(compareType, compareValue);
                conditionMet = compareValues(compareOp, flowers, target);
            } else if (conditionType == 4) {
                conditionMet = compareValue == 3;
            } else if (conditionType == 5) {
                conditionMet = false;
            } else if (conditionType == 6) {
                if (engine.GameFlowers.FlowerManager.fetchFlowerTask(String.valueOf(engine.font.GameGlobals.gindex), String.valueOf(compareOp)).isOver.equals("1")) {
                    conditionMet = true;
                }
            } else if (conditionType == 7) {
                conditionMet = engine.font.UserCodeChecker.hasActivatedCode();
            } else if (conditionType == 8) {
                // Story state cannot be decided here. An active GameTimer counts as passed at
                // once; otherwise a request is sent, and isDone settles the branch.
                if (engine.game.timer.GameTimer.getInstance().isActive()) {
                    requestState = 1;
                } else {
                    requestStoryState();
                }
                return true;
            }
            // A false condition moves the cursor to the first else target, or past the closing 201
            // when there is no else.
            if (!conditionMet) {
                if (hasElse) {
                    story.setCursor(elseTargets.get(0));
                } else {
                    story.setCursor(endIndex);
                }
            }
            return false;
        }

        private void parseArgs() {
            String[] args = currentCommand.args;
            // Argument layout: args[0] is the tag or an integer variable index, args[1] the
            // compare op, args[2] the compare type, args[3] the compare value, and args[4] is
            // nonzero for an else branch. The plain form may add a TA or AS tag in args[6].
            if (args[0].indexOf("EX") > -1) {
                conditionType = 1;
                varIndex = Integer.valueOf(currentCommand.args[0].split("\\|")[1]);
                compareOp = Integer.valueOf(currentCommand.args[1]);
                compareType = Integer.valueOf(currentCommand.args[2]);
                compareValue = Integer.valueOf(currentCommand.args[3]);
                hasElse = Integer.valueOf(currentCommand.args[4]) != 0;
            } else if (currentCommand.args[0].indexOf("MO") > -1) {
                conditionType = 2;
                useArea = currentCommand.args[1].equals("0");
                // The area "x,y,w,h" in args[2] becomes a density-scaled Rect, as in
                // ConditionListCommand.
                if (useArea) {
                    String[] rect = currentCommand.args[2].split(",");
                    int left = (int) (Integer.valueOf(rect[0]) * app.view.GameConfig.density);
                    int top = (int) (Integer.valueOf(rect[1]) * app.view.GameConfig.density);
                    int width = (int) (Integer.valueOf(rect[2]) * app.view.GameConfig.density);
                    int height = (int) (Integer.valueOf(rect[3]) * app.view.GameConfig.density);
                    area = new Rect(left, top, width + left, height + top);
                } else {
                    spriteIndex = Integer.valueOf(currentCommand.args[2]);
                }
                clickType = Integer.valueOf(currentCommand.args[3]);
                hasElse = Integer.valueOf(currentCommand.args[4]) != 0;
            } else if (currentCommand.args[0].indexOf("FL") > -1) {
                conditionType = 3;
                compareOp = Integer.valueOf(currentCommand.args[1]);
                compareType = Integer.valueOf(currentCommand.args[2]);
                compareValue = Integer.valueOf(currentCommand.args[3]);
                hasElse = Integer.valueOf(currentCommand.args[4]) != 0;
                // Each argument is logged with the argument text as the tag and its index as the
                // message.
                for (int i = 0; i < currentCommand.args.length; i++) {
                    Log.d(currentCommand.args[i], "" + i);
                }
            } else if (currentCommand.args[0].indexOf("PT") > -1) {
                conditionType = 4;
                compareValue = Integer.valueOf(currentCommand.args[3]);
                hasElse = Integer.valueOf(currentCommand.args[4]) != 0;
            } else if (currentCommand.args[0].indexOf("ST") > -1) {
                // ST uses args[2] as the item id for its request; args[4] still gives the else
                // flag.
                conditionType = 8;
                hasElse = Integer.valueOf(currentCommand.args[4]) != 0;
            } else {
                varIndex = Integer.valueOf(currentCommand.args[0]);
                compareOp = Integer.valueOf(currentCommand.args[1]);
                compareType = Integer.valueOf(currentCommand.args[2]);
                compareValue = Integer.valueOf(currentCommand.args[3]);
                hasElse = Integer.valueOf(currentCommand.args[4]) != 0;
                try {
                    if (currentCommand.args.length >= 7) {
                        if (currentCommand.args[6].indexOf("TA") > -1) {
                            conditionType = 6;
                            String[] task = currentCommand.args[6].split("\\|");
                            if (task.length >= 2) {
                                compareOp = Integer.valueOf(task[1]);
                            }
                        } else if (currentCommand.args[6].indexOf("AS") > -1) {
                            conditionType = 7;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void update() {
            super.update();
            // For a story-state condition, a failed request first shows its message on a frame of
            // its own; then requestState is reset and the request is sent again.
            if (conditionType == 8) {
                if (pendingToast != null) {
                    app.view.GameConfig.currentScene = new engine.game.ui.FailDialog(pendingToast, true);
                    pendingToast = null;
                    return;
                }
                if (requestState == 3) {
                    requestState = 0;
                    requestStoryState();
                }
            }
        }

        @Override
        public boolean isDone() {
            // Only story-state conditions wait. They finish on requestState 1 or 2, and 2 moves
            // the cursor to the else or end target. Any finish resets the selection border.
            boolean done = true;
            if (conditionType == 8) {
                done = requestState == 1 || requestState == 2;
                if (done && requestState == 2) {
                    if (hasElse) {
                        story.setCursor(elseTargets.get(0));
                    } else {
                        story.setCursor(endIndex);
                    }
                }
            }
            if (done) {
                engine.font.GameGlobals.sceneScheduler.selectionBorder.reset();
            }
            return done;
        }

        /**
         * Request kind 2 for item args[2]. "1" passes and adds one to that item's count, other
         * text fails, and an empty or missing reply sets requestState 3 with a network message.
         */
        private void requestStoryState() {
            ((Activity) app.view.GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.game.async.PropAction request = new engine.game.async.PropAction(currentCommand.args[2]);
                    request.start3(engine.font.GameGlobals.gindex, 2, 0);
                    request.setListener(new engine.game.async.AsyncAction.FinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            if (result != null && result.length() > 0) {
                                if (result.equals("1")) {
                                    ConditionCommand.this.requestState = 1;
                                    engine.font.GameGlobals.gameContext.addItemCount(currentCommand.args[2], 1);
                                } else {
                                    ConditionCommand.this.requestState = 2;
                                }
                            } else {
                                ConditionCommand.this.requestState = 3;
                                ConditionCommand.this.pendingToast = "\u7f51\u7edc\u5f02\u5e38\uff0c\u6b63\u5728\u52aa\u529b\u91cd\u65b0\u8fde\u63a5\u670d\u52a1\u5668";
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Resets all message windows, closes the current scene (with a fade when there are four or
     * more arguments and args[1] is "1"), and always returns to the game loop. GameConfig.currentScene
     * must not be null.
     */
    public class ExitMenuCommand extends Step {
        @Override
        public boolean start() {
            // Every message window's state is cleared before the scene changes.
            for (engine.game.message.MessageWindow3 window : engine.font.GameGlobals.sceneScheduler.dialogSprites) {
                window.clearState();
            }
            if (app.view.GameConfig.currentScene instanceof engine.game.ui.AdvancedScreen) {
                // args[2] gives the transition time, with 0 or bad text becoming 1. The
                // transitioning screen is not released here.
                if (currentCommand.args.length >= 4 && currentCommand.args[1].equals("1")) {
                    int time = parseIntOr(currentCommand.args[2], 1, 0);
                    ((engine.game.ui.AdvancedScreen) app.view.GameConfig.currentScene).startTransition(time);
                } else {
                    app.view.GameConfig.currentScene.release();
                }
            } else {
                app.view.GameConfig.currentScene.release();
            }
            app.view.GameConfig.currentScene = new engine.game.ui.GameLoopState();
            return true;
        }
    }

    public class MenuBackCommand extends Step {
        @Override
        public boolean start() {
            // Asks the current AdvancedScreen to go back. When the scene is not one, or is null,
            // the exception is logged and true is returned instead of false.
            try {
                ((engine.game.ui.AdvancedScreen) app.view.GameConfig.currentScene).goBack();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }

    public class NoOpCommand extends Step {
        @Override
        public boolean start() {
            return false;
        }
    }

    public class CloseMessageWindowsCommand extends Step {
        @Override
        public boolean start() {
            // Releases every dialog window, as a Wait of 30 frames or more also does before it
            // starts counting.
            for (engine.game.message.MessageWindow3 window : engine.font.GameGlobals.sceneScheduler.dialogSprites) {
                window.release();
            }
            return false;
        }
    }

    public class JumpToBranchEndCommand extends Step {
        @Override
        public boolean start() {
            try {
                // Finds the first code 102 one indent level out, the marker that closes the blocks
                // of TextChoiceCommand, ImageChoiceCommand and SimpleChoiceCommand, and caches the
                // index after it. Exceptions are only logged.
                if (currentCommand.jumpTarget == -1) {
                    currentCommand.jumpTarget = findCommandIndex(102, currentCommand.indent - 1, 1) + 1;
                }
                story.setCursor(currentCommand.jumpTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public class SetFastForwardCommand extends Step {
        @Override
        public boolean start() {
            // args[0] "1" turns fast-forward on, which isSkipping treats like a double tap. The
            // new value is also logged.
            engine.font.GameGlobals.resourceTable.fastForward = currentCommand.args[0].equals("1");
            Log.d("\u6587\u672c\u5feb\u8fdb", "" + currentCommand.args[0].equals("1"));
            return false;
        }
    }

    public class SetAutoPlayCommand extends Step {
        @Override
        public boolean start() {
            // args[0] "1" turns auto play on. ChatMessageCommand and ShowMessageCommand read this
            // setting, and menu 10009 toggles it.
            engine.font.GameGlobals.resourceTable.autoPlay = currentCommand.args[0].equals("1");
            Log.d("\u6587\u672c\u81ea\u52a8\u64ad\u653e", "" + currentCommand.args[0].equals("1"));
            return false;
        }
    }

    public class PlaceholderCommand extends Step {
        @Override
        public boolean start() {
            return false;
        }
    }

    public class ImageChoiceCommand extends Step {
        private int optionCount;
        private String pendingToast;
        /**
         * Where the choice was shown. The report and the counter offset use these after the cursor
         * has moved.
         */
        int levelId;
        int startIndex;
        int endIndex;
        int[] targets;
        Rect area;
        /**
         * Countdown values for the gauge; -200 marks a choice without a timer.
         */
        private int timerTime;
        private int timerTotal;
        private String imagePath;
        private int imageWidth;
        private int imageHeight;
        private boolean imageFlag;
        /**
         * 0 waits for the story-state request, 1 is ready to show the options, 2 means they are
         * shown and a pick is awaited.
         */
        private int state;
        private int requestState;
        /**
         * Option used when the panel reports no selection; it is set to the last option only when
         * a timer exists.
         */
        private int defaultIndex = -1;
        private boolean useImage = false;
        boolean conditionMet = false;
        boolean useArea = false;
        boolean hideOnFail = false;
        int compareValue = -1;
        int compareType = -1;
        int compareOp = -1;
        int conditionType = 0;
        int varIndex = -1;
        int spriteIndex = -1;
        int clickType = -1;

        @Override
        public boolean start() {
            // The level and position are saved before the cursor can move.
            levelId = story.getLevelId();
            startIndex = story.cursor;
            List<Integer> list = new ArrayList<>();
            endIndex = 0;
            // args[0] is the option count. Option bodies start after each code 108 one level
            // deeper, and the first code 102 at this indent closes the block.
            optionCount = Integer.valueOf(currentCommand.args[0]);
            for (int i = story.cursor; i < story.events.length; i++) {
                engine.game.data.Instruction event = story.events[i];
                if (event.code == 108 && event.indent == story.events[story.cursor].indent + 1) {
                    list.add(i + 1);
                } else if (event.code == 102 && event.indent == story.events[story.cursor].indent) {
                    endIndex = i + 1;
                    break;
                }
            }
            targets = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                targets[i] = list.get(i);
            }
            // args[4] is the timer. 0 means none and stores the -200 sentinel; any other value
            // makes the last option the default.
            timerTime = timerTotal = Integer.valueOf(currentCommand.args[4]);
            if (timerTime == 0) {
                timerTotal = -200;
                timerTime = -200;
            } else {
                defaultIndex = targets.length - 1;
            }
            // When an option's condition mentions ST, the story-state reply is needed before the
            // options can be shown; otherwise the next update shows them.
            if (hasStoryCondition()) {
                requestStoryState();
            } else {
                state = 1;
            }
            return false;
        }

        @Override
        public void update() {
            // While waiting, a failed request shows its message on its own frame and is then sent
            // again.
            if (state == 0) {
                if (pendingToast != null) {
                    app.view.GameConfig.currentScene = new engine.game.ui.FailDialog(pendingToast, true);
                    pendingToast = null;
                    return;
                }
                if (requestState == 3) {
                    requestStoryState();
                }
            }
            // Options are built once, on the first update after the state allows it.
            if (state == 1) {
                showOptions();
                state = 2;
            }
        }

        @Override
        public boolean isDone() {
            if (state != 2) {
                return false;
            }
            // The panel is the lifeline's current choices when a lifeline exists outside face
            // mode, otherwise the sub-menu; showOptions makes the same choice.
            engine.game.message.MenuWindow panel;
            if (engine.font.GameGlobals.sceneScheduler.lifeline != null && !engine.font.GameGlobals.sceneScheduler.lifeline.faceMode) {
                panel = engine.font.GameGlobals.sceneScheduler.lifeline.getCurrentChoices();
            } else {
                panel = engine.font.GameGlobals.sceneScheduler.subMenu;
            }
            if (!panel.isInactive()) {
                return false;
            }
            // A negative selectedIndex falls back to defaultIndex. When that is also -1, the
            // cursor is not moved and nothing is reported.
            int selected = defaultIndex;
            if (panel.selectedIndex >= 0) {
                selected = panel.selectedIndex;
            }
            if (selected >= 0) {
                int target = targets[selected];
                story.setCursor(target);
                // The report uses startIndex, the choice instruction itself, while
                // TextChoiceCommand reports the new cursor.
                reportChoice(panel, selected, startIndex);
            }
            engine.font.StatCounter.getInstance().setOffset(levelId, startIndex);
            return true;
        }

        /**
         * Tests one option condition; an empty condition means the option is shown. Types 0 and 1
         * compare a variable directly, without the bonus override the condition steps apply. Type
         * 2 is a touch test, 3 a flower count, 4 a compare value of 3, and 8 the use count.
         */
        public boolean evaluate(String condition) {
            if (condition != null && condition.length() > 0) {
                parseCondition(condition);
                conditionMet = false;
                int flowers = -1;
                if (conditionType <= 1) {
                    int value = (conditionType == 0 ? engine.font.GameGlobals.resourceTable.intVars : engine.font.GameGlobals.resourceTable.extVars).getValue(varIndex);
                    int target = resolveValue(compareType, compareValue);
                    conditionMet = compareValues(compareOp, value, target);
                } else if (conditionType == 2) {
                    if (useArea) {
                        conditionMet = app.view.GameState.touchX > area.left && app.view.GameState.touchX < area.right
                                && app.view.GameState.touchY > area.top && app.view.GameState.touchY < area.bottom
                                && (clickType == 0 ? app.view.GameState.wasTapped : app.view.GameState.pending);
                    } else if (engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBitmap() != null) {
                        Rect rect = engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBounds();
                        conditionMet = app.view.GameState.touchX > rect.left && app.view.GameState.touchX < rect.right
                                && app.view.GameState.touchY > rect.top && app.view.GameState.touchY < rect.bottom
                                && (clickType == 0 ? app.view.GameState.wasTapped : app.view.GameState.pending);
                    }
                    if (conditionMet) {
                        app.view.GameState.consumePending();
                    }
                } else if (conditionType == 3) {
                    if (engine.GameFlowers.FlowerManager.isFree(engine.font.GameGlobals.gindex, MyApplication.userData.login.uid)) {
                        flowers = 999;
                    } else {
                        try {
                            flowers = Integer.valueOf(engine.GameFlowers.FlowerManager.fetchFlowerCount(engine.font.GameGlobals.gindex,
                                    MyApplication.userData.login.token, true));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int target = resolveValue(compareType, compareValue);
                    conditionMet = compareValues(compareOp, flowers, target);
                } else if (conditionType == 4) {
                    conditionMet = compareValue == 3;
                } else if (conditionType == 8) {
                    conditionMet = engine.font.GameGlobals.gameContext.useCounts.has("" + varIndex)
                            && engine.font.GameGlobals.gameContext.useCounts.optInt("" + varIndex) > 0;
                }
                return conditionMet;
            }
            return true;
        }

        /**
         * Option conditions use ',' as the separator. hideOnFail comes from parts[4], or from
         * parts[7] for an area touch. "5,1,0,10,0" tests whether integer variable 5 is greater
         * than or equal to the literal 10.
         */
        private void parseCondition(String condition) {
            String[] parts = condition.split(",");
            conditionType = 0;
            if (parts[0].indexOf("EX") > -1) {
                conditionType = 1;
                varIndex = Integer.valueOf(parts[0].split("\\|")[1]);
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = Integer.valueOf(parts[3]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            } else if (parts[0].indexOf("MO") > -1) {
                conditionType = 2;
                useArea = parts[1].equals("0");
                if (useArea) {
                    // The area's x,y,w,h are split with the rest of the condition, so they are
                    // parts 2 to 5 and the click type and flag follow at 6 and 7.
                    String[] rect = java.util.Arrays.copyOfRange(parts, 2, 6);
                    int left = (int) (Integer.valueOf(rect[0]) * app.view.GameConfig.density);
                    int top = (int) (Integer.valueOf(rect[1]) * app.view.GameConfig.density);
                    int width = (int) (Integer.valueOf(rect[2]) * app.view.GameConfig.density);
                    int height = (int) (Integer.valueOf(rect[3]) * app.view.GameConfig.density);
                    area = new Rect(left, top, width + left, height + top);
                } else {
                    spriteIndex = Integer.valueOf(parts[2]);
                }
                clickType = Integer.valueOf(parts[useArea ? 6 : 3]);
                hideOnFail = Integer.valueOf(parts[useArea ? 7 : 4]) != 0;
            } else if (parts[0].indexOf("FL") > -1) {
                conditionType = 3;
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = Integer.valueOf(parts[3]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            } else if (parts[0].indexOf("PT") > -1) {
                conditionType = 4;
                compareValue = Integer.valueOf(parts[3]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            } else if (parts[0].indexOf("ST") > -1) {
                conditionType = 8;
                // ST reads its use-count key from parts[2].
                varIndex = Integer.valueOf(parts[2]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            } else {
                varIndex = Integer.valueOf(parts[0]);
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = Integer.valueOf(parts[3]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            }
        }

        /**
         * Options are laid out in threes from args[15]: text, condition, image. Empty texts are
         * skipped and a text containing ORGTIMEOVER| ends the list. Options whose condition fails
         * are left out, while indices keep the original positions, so a failing second option
         * gives indices [0, 2].
         */
        private void showOptions() {
            ArrayList<String> texts = new ArrayList<>();
            ArrayList<Integer> indices = new ArrayList<>();
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < optionCount; i++) {
                int base = i * 3;
                int textIndex = base + 15;
                if (currentCommand.args[textIndex].length() > 0) {
                    if (currentCommand.args[textIndex].indexOf("ORGTIMEOVER|") > -1) {
                        break;
                    }
                    if (evaluate(currentCommand.args[base + 16])) {
                        // replaceAll with this replacement inserts a single backslash, so "a/b"
                        // becomes "a\b".
                        texts.add(currentCommand.args[textIndex].replaceAll("/", "\\\\"));
                        indices.add(i);
                        images.add(currentCommand.args[base + 17]);
                    }
                }
            }
            // args[1] "1" passes -2001 in place of args[2]; otherwise args[3] is the one replaced
            // by -2001, so exactly one of the two is used. args[9] to args[12] and args[14]
            // configure the image layout.
            boolean equals = currentCommand.args[1].equals("1");
            useImage = currentCommand.args[9].equals("1");
            imagePath = currentCommand.args[10];
            imageWidth = Integer.valueOf(currentCommand.args[11]);
            imageHeight = Integer.valueOf(currentCommand.args[12]);
            imageFlag = currentCommand.args[14].equals("1");
            if (engine.font.GameGlobals.sceneScheduler.lifeline != null && !engine.font.GameGlobals.sceneScheduler.lifeline.faceMode) {
                engine.font.GameGlobals.sceneScheduler.lifeline.addOptionsFull(texts, indices, images, equals ? -2001 : Integer.valueOf(currentCommand.args[2]),
                        !equals ? Integer.valueOf(currentCommand.args[3]) : -2001, useImage, imagePath, imageWidth, imageHeight, imageFlag);
                // A gauge is shown only with a running timer and a text in args[5] or args[6];
                // args[7] and args[8] are its last two values.
                if ((currentCommand.args[5].length() > 0 || currentCommand.args[6].length() > 0) && timerTime > 0) {
                    engine.font.GameGlobals.sceneScheduler.lifeline.getCurrentChoices()
                            .showGauge(currentCommand.args[5], currentCommand.args[6], timerTotal, timerTime, Integer.valueOf(currentCommand.args[7]),
                            Integer.valueOf(currentCommand.args[8]));
                }
            } else {
                engine.font.GameGlobals.sceneScheduler.subMenu.showFramedButtons(texts, indices, images, equals ? -2001 : Integer.valueOf(currentCommand.args[2]),
                        !equals ? Integer.valueOf(currentCommand.args[3]) : -2001, useImage, imagePath, imageWidth, imageHeight, imageFlag, -1, -1, null);
                if ((currentCommand.args[5].length() > 0 || currentCommand.args[6].length() > 0) && timerTime > 0) {
                    engine.font.GameGlobals.sceneScheduler.subMenu.showGauge(currentCommand.args[5], currentCommand.args[6], timerTotal, timerTime,
                            Integer.valueOf(currentCommand.args[7]), Integer.valueOf(currentCommand.args[8]));
                }
            }
            // After the options are up, the counter is incremented and an auto backup is saved.
            engine.font.StatCounter.getInstance().increment();
            engine.game.data.SaveManager.saveAutoBackup();
        }

        /**
         * True when any listed option's condition contains ST, using the same skip and stop rules
         * as showOptions.
         */
        private boolean hasStoryCondition() {
            for (int i = 0; i < optionCount; i++) {
                int base = i * 3;
                int textIndex = base + 15;
                if (currentCommand.args[textIndex].length() > 0 && currentCommand.args[textIndex].indexOf("ORGTIMEOVER|") <= -1) {
                    if (currentCommand.args[base + 16].indexOf("ST") > -1) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Request kind 3 with an empty id. "1" lets the options be shown; anything else sets
         * requestState 3 with a network message, which update shows before asking again.
         */
        private void requestStoryState() {
            state = 0;
            requestState = 0;
            ((Activity) app.view.GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.game.async.PropAction request = new engine.game.async.PropAction("");
                    request.start3(engine.font.GameGlobals.gindex, 3, 0);
                    request.setListener(new engine.game.async.AsyncAction.FinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            if (result != null && result.equals("1")) {
                                ImageChoiceCommand.this.state = 1;
                                ImageChoiceCommand.this.requestState = 1;
                            } else {
                                ImageChoiceCommand.this.requestState = 3;
                                ImageChoiceCommand.this.pendingToast = "\u7f51\u7edc\u5f02\u5e38\uff0c\u6b63\u5728\u52aa\u529b\u91cd\u65b0\u8fde\u63a5\u670d\u52a1\u5668";
                            }
                        }
                    });
                }
            });
        }
    }

    public class TextChoiceCommand extends Step {
        int endIndex;
        int[] targets;
        Rect area;
        private int timerTime;
        private int timerTotal;
        private int state;
        private int requestState;
        /**
         * Set when args[0] contains ORGTEXT|. Only that format carries a timer, a layout and
         * per-option conditions.
         */
        private boolean textMode;
        private int optionCount;
        private String pendingToast;
        private int defaultIndex = -1;
        boolean conditionMet = false;
        boolean useArea = false;
        boolean hideOnFail = false;
        int compareValue = -1;
        int compareType = -1;
        int compareOp = -1;
        int conditionType = 0;
        int varIndex = -1;
        int spriteIndex = -1;
        int clickType = -1;

        @Override
        public boolean start() {
            List<Integer> list = new ArrayList<>();
            endIndex = 0;
            // In text mode the option count follows the '|' in args[0], as in "ORGTEXT|3";
            // otherwise every argument is an option text.
            textMode = currentCommand.args[0].indexOf("ORGTEXT|") > -1;
            optionCount = textMode ? Integer.valueOf(currentCommand.args[0].split("\\|")[1]) : currentCommand.args.length;
            for (int i = story.cursor; i < story.events.length; i++) {
                engine.game.data.Instruction event = story.events[i];
                // Option bodies start after each code 108 one level deeper, and the first code 102
                // at this indent closes the block.
                if (event.code == 108 && event.indent == story.events[story.cursor].indent + 1) {
                    list.add(i + 1);
                } else if (event.code == 102 && event.indent == story.events[story.cursor].indent) {
                    endIndex = i + 1;
                    break;
                }
            }
            targets = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                targets[i] = list.get(i);
            }
            if (textMode) {
                // The timer in args[4] is parsed as a float and truncated, so "5.5" gives 5. A
                // value of 0 stores the -200 sentinel and sets no default option.
                timerTime = timerTotal = Float.valueOf(currentCommand.args[4]).intValue();
                if (timerTime == 0) {
                    timerTotal = -200;
                    timerTime = -200;
                } else {
                    defaultIndex = targets.length - 1;
                }
            }
            // option conditions are only laid out in the text format
            if (textMode && hasStoryCondition()) {
                requestStoryState();
            } else {
                state = 1;
            }
            return false;
        }

        @Override
        public void update() {
            // Same flow as ImageChoiceCommand: retry after a failed request, then show the options
            // once and move to state 2.
            if (state == 0) {
                if (pendingToast != null) {
                    app.view.GameConfig.currentScene = new engine.game.ui.FailDialog(pendingToast, true);
                    pendingToast = null;
                    return;
                }
                if (requestState == 3) {
                    requestStoryState();
                }
            }
            if (state == 1) {
                showOptions();
                state = 2;
            }
        }

        @Override
        public boolean isDone() {
            if (state != 2) {
                return false;
            }
            engine.game.message.MenuWindow panel;
            if (engine.font.GameGlobals.sceneScheduler.lifeline != null && !engine.font.GameGlobals.sceneScheduler.lifeline.faceMode) {
                panel = engine.font.GameGlobals.sceneScheduler.lifeline.getCurrentChoices();
            } else {
                panel = engine.font.GameGlobals.sceneScheduler.subMenu;
            }
            if (!panel.isInactive()) {
                return false;
            }
            // Falls back to the default option when nothing is selected; the report uses the
            // cursor after the jump.
            int selected = this.defaultIndex;
            if (panel.selectedIndex >= 0) {
                selected = panel.selectedIndex;
            }
            if (selected >= 0) {
                int target = targets[selected];
                story.setCursor(target);
                reportChoice(panel, selected, story.cursor);
            }
            engine.font.StatCounter.getInstance().setOffset(story.getLevelId(), story.cursor);
            return true;
        }

        /**
         * Types 0 and 1 compare a variable without the bonus override. In key mode, a touch
         * condition holds whenever input began, with no area test.
         */
        public boolean evaluate(String condition) {
            if (condition != null && condition.length() > 0) {
                parseCondition(condition);
                conditionMet = false;
                int flowers = -1;
                if (conditionType <= 1) {
                    int value = (conditionType == 0 ? engine.font.GameGlobals.resourceTable.intVars : engine.font.GameGlobals.resourceTable.extVars).getValue(varIndex);
                    int target = resolveValue(compareType, compareValue);
                    conditionMet = compareValues(compareOp, value, target);
                } else if (conditionType == 2) {
                    if (!app.view.GameConfig.keyControl) {
                        if (useArea) {
                            conditionMet = app.view.GameState.touchX > area.left && app.view.GameState.touchX < area.right
                                    && app.view.GameState.touchY > area.top && app.view.GameState.touchY < area.bottom
                                    && (clickType == 0 ? app.view.GameState.wasTapped : app.view.GameState.pending);
                        } else if (engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBitmap() != null) {
                            Rect rect = engine.font.GameGlobals.sceneScheduler.sprites[spriteIndex].getBounds();
                            conditionMet = app.view.GameState.touchX > rect.left && app.view.GameState.touchX < rect.right
                                    && app.view.GameState.touchY > rect.top && app.view.GameState.touchY < rect.bottom
                                    && (clickType == 0 ? app.view.GameState.wasTapped : app.view.GameState.pending);
                        }
                        if (conditionMet) {
                            app.view.GameState.consumePending();
                        }
                    } else if (app.view.GameState.began) {
                        app.view.GameState.resetFlags();
                        conditionMet = true;
                    }
                } else if (conditionType == 3) {
                    if (engine.GameFlowers.FlowerManager.isFree(engine.font.GameGlobals.gindex, MyApplication.userData.login.uid)) {
                        flowers = 999;
                    } else {
                        try {
                            flowers = Integer.valueOf(engine.GameFlowers.FlowerManager.fetchFlowerCount(engine.font.GameGlobals.gindex,
                                    MyApplication.userData.login.token, true));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    int target = resolveValue(compareType, compareValue);
                    conditionMet = compareValues(compareOp, flowers, target);
                } else if (conditionType == 4) {
                    conditionMet = compareValue == 3;
                } else if (conditionType == 8) {
                    conditionMet = engine.font.GameGlobals.gameContext.useCounts.has("" + varIndex)
                            && engine.font.GameGlobals.gameContext.useCounts.optInt("" + varIndex) > 0;
                }
                return conditionMet;
            }
            return true;
        }

        private void parseCondition(String condition) {
            // Same comma layout as ImageChoiceCommand's conditions.
            String[] parts = condition.split(",");
            conditionType = 0;
            if (parts[0].indexOf("EX") > -1) {
                conditionType = 1;
                varIndex = Integer.valueOf(parts[0].split("\\|")[1]);
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = Integer.valueOf(parts[3]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            } else if (parts[0].indexOf("MO") > -1) {
                conditionType = 2;
                useArea = parts[1].equals("0");
                if (useArea) {
                    // The area's x,y,w,h are split with the rest of the condition, so they are
                    // parts 2 to 5 and the click type and flag follow at 6 and 7.
                    String[] rect = java.util.Arrays.copyOfRange(parts, 2, 6);
                    int left = (int) (Integer.valueOf(rect[0]) * app.view.GameConfig.density);
                    int top = (int) (Integer.valueOf(rect[1]) * app.view.GameConfig.density);
                    int width = (int) (Integer.valueOf(rect[2]) * app.view.GameConfig.density);
                    int height = (int) (Integer.valueOf(rect[3]) * app.view.GameConfig.density);
                    area = new Rect(left, top, width + left, height + top);
                } else {
                    spriteIndex = Integer.valueOf(parts[2]);
                }
                clickType = Integer.valueOf(parts[useArea ? 6 : 3]);
                hideOnFail = Integer.valueOf(parts[useArea ? 7 : 4]) != 0;
            } else if (parts[0].indexOf("FL") > -1) {
                conditionType = 3;
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = Integer.valueOf(parts[3]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            } else if (parts[0].indexOf("PT") > -1) {
                conditionType = 4;
                compareValue = Integer.valueOf(parts[3]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            } else if (parts[0].indexOf("ST") > -1) {
                conditionType = 8;
                varIndex = Integer.valueOf(parts[2]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            } else {
                varIndex = Integer.valueOf(parts[0]);
                compareOp = Integer.valueOf(parts[1]);
                compareType = Integer.valueOf(parts[2]);
                compareValue = Integer.valueOf(parts[3]);
                hideOnFail = Integer.valueOf(parts[4]) != 0;
            }
        }

        /**
         * Text mode lays options out in pairs from args[9]: text, then condition. Empty texts are
         * skipped, ORGTIMEOVER| ends the list, and failing options are dropped while indices keep
         * the original positions. Texts are not slash-converted here.
         */
        private void showOptions() {
            if (textMode) {
                ArrayList<String> texts = new ArrayList<>();
                ArrayList<Integer> indices = new ArrayList<>();
                for (int i = 0; i < optionCount; i++) {
                    int textIndex = i * 2 + 9;
                    if (currentCommand.args[textIndex].length() <= 0) {
                        continue;
                    }
                    if (currentCommand.args[textIndex].indexOf("ORGTIMEOVER|") > -1) {
                        break;
                    }
                    if (evaluate(currentCommand.args[i * 2 + 10])) {
                        texts.add(currentCommand.args[textIndex]);
                        indices.add(i);
                    }
                }
                // args[1] "1" uses -2001 for the first value and otherwise for the second, as in
                // ImageChoiceCommand.
                boolean equals = currentCommand.args[1].equals("1");
                if (engine.font.GameGlobals.sceneScheduler.lifeline != null && !engine.font.GameGlobals.sceneScheduler.lifeline.faceMode) {
                    engine.font.GameGlobals.sceneScheduler.lifeline.addOptionsList(texts, indices, equals ? -2001 : Integer.valueOf(currentCommand.args[2]),
                            !equals ? Integer.valueOf(currentCommand.args[3]) : -2001);
                    if ((currentCommand.args[5].length() > 0 || currentCommand.args[6].length() > 0) && timerTime > 0) {
                        engine.font.GameGlobals.sceneScheduler.lifeline.getCurrentChoices()
                                .showGauge(currentCommand.args[5], currentCommand.args[6], timerTotal, timerTime, Integer.valueOf(currentCommand.args[7]),
                                Integer.valueOf(currentCommand.args[8]));
                    }
                } else {
                    engine.font.GameGlobals.sceneScheduler.subMenu.showButtonList(texts, indices, equals ? -2001 : Integer.valueOf(currentCommand.args[2]),
                            !equals ? Integer.valueOf(currentCommand.args[3]) : -2001, -1, -1, null);
                    if ((currentCommand.args[5].length() > 0 || currentCommand.args[6].length() > 0) && timerTime > 0) {
                        engine.font.GameGlobals.sceneScheduler.subMenu.showGauge(currentCommand.args[5], currentCommand.args[6], timerTotal, timerTime,
                                Integer.valueOf(currentCommand.args[7]), Integer.valueOf(currentCommand.args[8]));
                    }
                }
            } else if (engine.font.GameGlobals.sceneScheduler.lifeline != null && !engine.font.GameGlobals.sceneScheduler.lifeline.faceMode) {
                engine.font.GameGlobals.sceneScheduler.lifeline.addOptions(currentCommand.args);
            } else {
                engine.font.GameGlobals.sceneScheduler.subMenu.onInputEvent(currentCommand.args, -1, -1, null);
            }
            engine.font.StatCounter.getInstance().increment();
            engine.game.data.SaveManager.saveAutoBackup();
        }

        /**
         * Same test as in ImageChoiceCommand, applied to the pair layout.
         */
        private boolean hasStoryCondition() {
            for (int i = 0; i < optionCount; i++) {
                int textIndex = i * 2 + 9;
                if (currentCommand.args[textIndex].length() > 0 && currentCommand.args[textIndex].indexOf("ORGTIMEOVER|") <= -1) {
                    if (currentCommand.args[i * 2 + 10].indexOf("ST") > -1) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Request kind 3, handled as in ImageChoiceCommand.
         */
        private void requestStoryState() {
            state = 0;
            requestState = 0;
            ((Activity) app.view.GameConfig.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engine.game.async.PropAction request = new engine.game.async.PropAction("");
                    request.start3(engine.font.GameGlobals.gindex, 3, 0);
                    request.setListener(new engine.game.async.AsyncAction.FinishListener() {
                        @Override
                        public void OnFinish(String result) {
                            if (result != null && result.equals("1")) {
                                TextChoiceCommand.this.state = 1;
                                TextChoiceCommand.this.requestState = 1;
                            } else {
                                TextChoiceCommand.this.requestState = 3;
                                TextChoiceCommand.this.pendingToast = "\u7f51\u7edc\u5f02\u5e38\uff0c\u6b63\u5728\u52aa\u529b\u91cd\u65b0\u8fde\u63a5\u670d\u52a1\u5668";
                            }
                        }
                    });
                }
            });
        }
    }

    public class SimpleChoiceCommand extends Step {
        int endIndex;
        int[] targets;

        @Override
        public boolean start() {
            // Targets are found as in TextChoiceCommand. All args go straight to the lifeline or
            // sub-menu, followed by the counter increment and an auto backup.
            List<Integer> list = new ArrayList<>();
            endIndex = 0;
            for (int i = story.cursor; i < story.events.length; i++) {
                engine.game.data.Instruction event = story.events[i];
                if (event.code == 108 && event.indent == story.events[story.cursor].indent + 1) {
                    list.add(i + 1);
                } else if (event.code == 102 && event.indent == story.events[story.cursor].indent) {
                    endIndex = i + 1;
                    break;
                }
            }
            targets = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                targets[i] = list.get(i);
            }
            if (engine.font.GameGlobals.sceneScheduler.lifeline != null && !engine.font.GameGlobals.sceneScheduler.lifeline.faceMode) {
                engine.font.GameGlobals.sceneScheduler.lifeline.addOptions(currentCommand.args);
            } else {
                engine.font.GameGlobals.sceneScheduler.subMenu.onInputEvent(currentCommand.args, -1, -1, null);
            }
            engine.font.StatCounter.getInstance().increment();
            engine.game.data.SaveManager.saveAutoBackup();
            return false;
        }

        @Override
        public boolean isDone() {
            engine.game.message.MenuWindow panel;
            if (engine.font.GameGlobals.sceneScheduler.lifeline != null && !engine.font.GameGlobals.sceneScheduler.lifeline.faceMode) {
                panel = engine.font.GameGlobals.sceneScheduler.lifeline.getCurrentChoices();
            } else {
                panel = engine.font.GameGlobals.sceneScheduler.subMenu;
            }
            // A null panel ends the step without moving the cursor. Otherwise the step waits for
            // the panel to become inactive and jumps to the selected option, whose index must be
            // valid.
            if (panel != null) {
                if (!panel.isInactive()) {
                    return false;
                }
                int target = targets[panel.selectedIndex];
                story.setCursor(target);
                reportChoice(panel, panel.selectedIndex, story.cursor);
            }
            engine.font.StatCounter.getInstance().setOffset(story.getLevelId(), story.cursor);
            return true;
        }
    }

    public class ShowMessageCommand extends Step {
        /**
         * Index into dialogSprites of the window this message uses; defaults to 0.
         */
        int windowIndex = 0;

        @Override
        public boolean start() {
            windowIndex = 0;
            // With at least 17 args, args[16] is parsed as a ConditionSet, and its minValue picks
            // the window when it has a range.
            if (currentCommand.args.length >= 17) {
                engine.game.data.ConditionSet style = new engine.game.data.ConditionSet(currentCommand.args[16]);
                if (style.hasRange) {
                    windowIndex = style.minValue;
                }
            }
            engine.game.message.MessageWindow3[] windows = engine.font.GameGlobals.sceneScheduler.dialogSprites;
            // Every window's text is cleared, so only the window shown below carries text.
            for (int i = 0; i < windows.length; i++) {
                windows[i].displayedText = "";
            }
            engine.font.GameGlobals.sceneScheduler.dialogSprites[windowIndex].showMessage(currentCommand.args, false);
            // Each window's text is passed in turn to the effect layer as its alternate text, and
            // character graphics are told to stop talking.
            for (engine.game.message.MessageWindow3 window : engine.font.GameGlobals.sceneScheduler.dialogSprites) {
                engine.font.GameGlobals.sceneScheduler.effectLayer.setAltText(window.displayedText);
                stopCharacterTalking(window.displayedText);
            }
            // Play time is refilled only when neither auto play nor a double tap is active.
            if (!engine.font.GameGlobals.resourceTable.autoPlay && !app.view.GameState.wasDoubleTapped) {
                engine.oplayer.GameTimeStats.getInstance().refillTime(getClass().getName());
            }
            engine.font.StatCounter.getInstance().increment();
            // args[18], when present, is a key into story.resources; a match plays that entry's
            // title at volume 100 with its map name.
            if (story.resources != null && currentCommand.args.length > 18) {
                engine.game.data.ModIndex.ModEntry voice = story.resources.get(currentCommand.args[18]);
                if (voice != null) {
                    engine.font.AudioManager.playAmbient(voice.title, 100, voice.mapName);
                }
            }
            // The auto backup is skipped while text is being skipped.
            if (!isSkipping()) {
                engine.game.data.SaveManager.saveAutoBackup();
            }
            return false;
        }

        @Override
        public void update() {
            // For the active window, text still being revealed drives the effect layer's main text
            // and the talking animation. Once the text is complete, the alternate text is set and
            // talking stops.
            if (engine.font.GameGlobals.sceneScheduler != null && engine.font.GameGlobals.sceneScheduler.dialogSprites != null) {
                for (int i = 0; i < engine.font.GameGlobals.sceneScheduler.dialogSprites.length; i++) {
                    engine.game.message.MessageWindow3 window = engine.font.GameGlobals.sceneScheduler.dialogSprites[i];
                    if (windowIndex == i) {
                        if (window.hasPendingText()) {
                            engine.font.GameGlobals.sceneScheduler.effectLayer.setText(window.displayedText);
                            startCharacterTalking(window.displayedText);
                        } else {
                            engine.font.GameGlobals.sceneScheduler.effectLayer.setAltText(window.displayedText);
                            stopCharacterTalking(window.displayedText);
                        }
                    }
                }
                return;
            }
        }

        @Override
        public boolean isDone() {
            // Not done while the window is busy, and tickPause returning false also holds the
            // step. A finished window that reports an event trigger is released.
            engine.game.message.MessageWindow3 window = engine.font.GameGlobals.sceneScheduler.dialogSprites[windowIndex];
            boolean done = false;
            if (window != null) {
                if (window.isShowing()) {
                    boolean clicked = app.view.GameState.pending;
                }
                done = !window.isBusy();
                if (!window.tickPause()) {
                    return false;
                }
                if (done && window.isEventTriggered()) {
                    window.release();
                }
            }
            // When a voice from story.resources was played, channel 3 is stopped as the message
            // completes.
            if (done && story.resources != null && currentCommand.args.length > 18 && story.resources.containsKey(currentCommand.args[18])) {
                engine.font.AudioManager.stop(3);
            }
            return done;
        }

        /**
         * Starts every character graphic whose label is empty or equals the given text; the others
         * are skipped.
         */
        private void startCharacterTalking(String speaker) {
            if (engine.font.GameGlobals.sceneScheduler != null && engine.font.GameGlobals.sceneScheduler.oafSprites != null) {
                for (String key : engine.font.GameGlobals.sceneScheduler.oafSprites.keySet()) {
                    engine.game.message.CharacterGraphic graphic = engine.font.GameGlobals.sceneScheduler.oafSprites.get(key);
                    if (graphic.label.length() > 0 && !graphic.label.equals(speaker)) {
                        continue;
                    }
                    graphic.start();
                }
                return;
            }
        }

        /**
         * Stops the graphics chosen by the same label rule.
         */
        private void stopCharacterTalking(String speaker) {
            for (String key : engine.font.GameGlobals.sceneScheduler.oafSprites.keySet()) {
                engine.game.message.CharacterGraphic graphic = engine.font.GameGlobals.sceneScheduler.oafSprites.get(key);
                if (graphic.label.length() > 0 && !graphic.label.equals(speaker)) {
                    continue;
                }
                graphic.stop();
            }
        }
    }
}
