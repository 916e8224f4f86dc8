/*
 * Runs a level's script: an array of Instruction events is walked by cursor, each event is turned
 * into a Step by StepFactory and started, and update() keeps ticking the current Step until it
 * reports done before advancing. A processor can hold a child processor for a nested story;
 * update() and updateAdvance() drop a finished child and otherwise hand the whole tick to the
 * unfinished child, so only the innermost level runs. When the events run out the processor is
 * marked finished, and its next update re-enters the game entry through enterGameScreen unless
 * persistent is set. Position and child chain are saved either to a flat int stream
 * (writeState/readState) or to a nested SaveInfo (fillSaveData/restoreSaveData), with cursor
 * adjustments that decide which step replays after a load.
 */
package engine.game.command;

import android.util.Log;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import engine.font.StatCounter;
import engine.game.data.Instruction;
import engine.game.data.ModIndex;
import engine.game.data.SaveManager;
import engine.game.save.model.SaveInfo;
import engine.game.ui.AdvancedScreen;
import engine.game.ui.CloudSaveScreen;
import engine.game.ui.ChapterMenuScene;
import engine.game.ui.ConfigScene;
import engine.game.ui.GuideScreen;
import engine.game.ui.FailDialog;
import engine.game.ui.SelectionScreen;
import engine.game.ui.ThumbnailGridScene;

import app.view.GameConfig;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

//逻辑处理器
public class LogicProcessor {
    /**
     * Null before the first advance, after the events run out, after end(), and when the current
     * event's code has no Step; the update loop calls advance() only when this is null or done.
     */
    private Step currentStep;//当前命令步骤
    /**
     * Arms enterGameScreen to load slot 101 instead of showing the guide screen: entry is later
     * passed to SelectionScreen, and restoreState decides whether the current counters, strings
     * and JSON survive that load.
     */
    public void setLoadOptions(boolean entry, boolean restoreState){
        fromSave = true;
        this.resumeFlag = entry;
        this.restoreState = restoreState;
    }

    /**
     * Starts finished with no events, so until loadLevel or setEvents is called an update() goes
     * straight to enterGameScreen, which with fromSave false opens the guide screen.
     */
    public LogicProcessor() {
        super();
        reset();

        fromSave = false; // reset() wont reset this flag本次不会复位

        resumeFlag = false;
    }

    public String name;

    /**
     * Leaves the processor finished and non-persistent with no events, step, child or resources;
     * cursor -1 means the next advance() starts at index 0.
     */
    private void reset() {
        name = "";
        events = null;

        currentStep = null;
        cursor = -1;

        child = null;
        resources = null;
        finished = true;
        persistent = false;

        Log.d("初始化逻辑处理器", "缩进堆栈初始化" );
    }

    /**
     * Nulls each instruction's args and slot, then releases the child and clears resources. After
     * loadLevel, events and resources are the ModIndex entry's own array and map, so this empties
     * those as well. An exception is printed and the remaining steps are skipped.
     */
    public void release() {
        try {
            if (events != null) {
                for (int i = 0; i < events.length; i++) {


                    for (int j = 0; j < events[i].args.length; j++) {
                        events[i].args[j] = null;
                    }
                    events[i] = null;
                }
                events = null;
            }
            if (child != null) {
                child.release();
            }
            if (resources != null) {
                resources.clear();
                resources = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True once the events are exhausted or end() is called; while true, update() runs no steps.
     */
    public boolean finished;
    public Instruction events[]; // 游戏事件序列

    /**
     * Index of the event whose Step is current; advance() increments it before reading, so -1
     * means nothing has run yet.
     */
    public int cursor;

    // 子层解析文件
    public LogicProcessor child;

    public boolean persistent; // 为true时，流程结束后不重新进入游戏入口

    public HashMap<String, ModIndex.ModEntry> resources; // 自身层加载文件


    public int levelId;

    public boolean fromSave; // 指示该GameLogic实体初始化后，是否要从存档中恢复其状态
    /**
     * True while a custom menu screen is open; saving and loading are refused meanwhile.
     */
    public boolean modalOpen;
    public boolean replayMode;
    /**
     * Passed to SelectionScreen when enterGameScreen loads from a save.
     */
    private boolean resumeFlag;
    private boolean restoreState; // 读档时是否保留当前的计数、字符串与JSON数据
    /**
     * Writes the three load flags in the same order readFlags reads them back; the two orders must
     * stay in step.
     */
    public void writeFlags(List<Byte> data) {
        BinaryFileReader.writeBoolean(fromSave, data);
        BinaryFileReader.writeBoolean(resumeFlag, data);
        BinaryFileReader.writeBoolean(restoreState, data);
    }

    public void readFlags(BinaryFileReader br) {
        fromSave = br.readBoolean();
        resumeFlag = br.readBoolean();
        restoreState = br.readBoolean();
    }

    /**
     * Resets the scheduler, then either rebuilds the scene host from save slot 101 and opens the
     * selection screen, or opens the guide screen when fromSave is false; in both cases this
     * processor ends finished with no events.
     */
    public void enterGameScreen() {

        GameGlobals.sceneScheduler.reset();

        if (fromSave) {

             if (GameGlobals.sceneHost != null) { // clear all when read game mod
                GameGlobals.sceneHost.release();
               }

            GameGlobals.sceneHost = new LogicProcessor();

            Hashtable<Integer, Integer> counts = null;
            String[] strings = null;
            String json = "";
            // The snapshot has to be taken before loadSlot replaces the globals: int variables go
            // into a Hashtable, the first 9999 strings are copied, and useCounts is kept as JSON
            // text.
            if (restoreState) {
                strings = new String[9999];
                json = GameGlobals.gameContext.useCounts.toString();
                counts = new Hashtable<Integer, Integer>();
                GameGlobals.resourceTable.intVars.copyTo(counts);

                System.arraycopy(GameGlobals.resourceTable.stringTable.getStrings(), 0, strings, 0, 9999);
            }

            SaveManager.loadSlot(101);
            GameGlobals.sceneHost.update();

            // Puts the snapshot back, so the load restores the story position but keeps the
            // current counters and strings; if the JSON text fails to parse, useCounts stays as
            // the slot set it.
            if (restoreState) {
                GameGlobals.resourceTable.intVars.copyFrom(counts);
                GameGlobals.resourceTable.stringTable.setStrings(strings);
                try {
                    GameGlobals.gameContext.useCounts = new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            engine.game.data.SaveManager.saveAutoBackup();

            GameGlobals.resourceTable.autoPlay = true;
            GameConfig.currentScene = new SelectionScreen(resumeFlag);
        } else {
            GameConfig.currentScene = new GuideScreen();
        }

        // Clears run state so this processor stays finished; with persistent false, its next
        // update() calls enterGameScreen again.
        child = null;
        currentStep = null;
        cursor = -1;
        events = null;
        finished = true;
    }

    /**
     * Runs one tick. Otherwise the loop starts events in turn, stopping when a Step's start()
     * returns true or after ticking a still-running Step once. Example with events [205, 999, 100]
     * and 999 unknown: if 205's start() returns false and it is done, the loop advances to 999,
     * createStep gives null, the loop advances again and starts 100.
     */
    public void update() {
        if (finished) {
            // 游戏逻辑集合完毕，如果为可持续用的流程实例继续，否则从游戏入口重新进入流程
            if (!persistent) {
                enterGameScreen();
            }
            return;
        }

        // 清理已完成子流程
        if (child != null && child.isFinished()) {
            child = null;
        }

        // 子流程未完成，逐级更新流程
        if (child != null && !child.isFinished()) {
            child.update();
            return;
        }



        while (true) {


            // While any of these screens is current the script stays paused, neither ticking the
            // step nor advancing.
            if ((GameConfig.currentScene instanceof FailDialog)
                    || (GameConfig.currentScene instanceof CloudSaveScreen)
                    || (GameConfig.currentScene instanceof ConfigScene)
                    || (GameConfig.currentScene instanceof ThumbnailGridScene)
                    || (GameConfig.currentScene instanceof ChapterMenuScene)||(GameConfig.currentScene instanceof AdvancedScreen))
            {
                break;
            }

            // 正常推进游戏流程时，执行当前步骤
            if (currentStep == null && finished) {
                // Reached after advance() has run past the last event, or end() was called during
                // a step.
                break;
            } else if (currentStep != null && !currentStep.isDone()) {
                // run current step
                currentStep.update();
                break;
            } else {
                // finish current step and next

                // 推进循环器播放，处理下一个步骤
                if (advance())
                    break;
            }
        }
    }

    /**
     * Same tick as update(), passing forced down to the child. Only the forced path checks the
     * current scene; its list leaves out ConfigScene and AdvancedScreen but also stops once
     * finished, and without forced the script advances whatever screen is showing.
     */
    public void updateAdvance(boolean forced)
    {
        if (finished) {
            // 游戏逻辑集合完毕，如果为可持续用的流程实例继续，否则从游戏入口重新进入流程
            if (!persistent) {
                enterGameScreen();
            }
            return;
        }

        // 清理已完成子流程
        if (child != null && child.isFinished()) {
            child = null;
        }

        // 子流程未完成，逐级更新流程
        if (child != null && !child.isFinished()) {
            child.updateAdvance(forced);
            return;
        }

        // 当前步骤未完成时更新一次；否则推进，直到某个步骤开始执行
        while (true) {

            if (forced)
            {
                if ((GameConfig.currentScene instanceof FailDialog)
                        || (GameConfig.currentScene instanceof CloudSaveScreen)
                        || (GameConfig.currentScene instanceof ThumbnailGridScene)
                        || (GameConfig.currentScene instanceof ChapterMenuScene)
                        || finished) // 界面已切换或剧情已结束，则停止事件循环
                {
                    break;
                }

                // 正常推进游戏流程时，执行当前步骤
                if (currentStep != null || !finished) {
                    if (currentStep != null && !currentStep.isDone()) {
                        // run current step
                        currentStep.update();
                    } else if (!advance()) {
                        continue;
                    }
                }
            } else {
                // 正常推进游戏流程时，执行当前步骤
                if (currentStep != null || !finished) {
                    if (currentStep != null && !currentStep.isDone()) {
                        // run current step
                        currentStep.update();
                    } else if (!advance()) {
                        continue;
                    }
                }
            }
            break;
        }
    }
    /**
     * Follows child links and returns the last processor in the chain, or this one when there is
     * no child.
     */
    public LogicProcessor getRoot() {
        if(child!=null)
            return child.getRoot();
        else
            return this;
    }

    public int getLevelId() {
        return levelId;
    }

    /**
     * Moves to the next event and returns what its Step's start() returned. With no events or the
     * cursor past the end, the processor is marked finished and false is returned; an exception
     * while building or starting the Step is printed and also yields false, so the caller moves
     * on.
     */
    public boolean advance() {
        cursor++;
        if(events==null)
        {
            finished=true;
            currentStep = null;
            return false;
        }
        if (cursor >= events.length) {
            finished = true;
            currentStep = null;
            return false;
        }

        try {
            if (runEvent(events[cursor])) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A new StepFactory is made for each event. A code with no Step leaves currentStep null and
     * returns false, which the update loop treats like a done step and skips.
     */
    public boolean runEvent(Instruction ev) {
        currentStep = new StepFactory().createStep(ev, this);
        if (currentStep != null) {
            return currentStep.start();
        } else {
            return false;
        }
    }


    /**
     * Stops the script at once; the next update() re-enters the game entry unless persistent.
     */
    public void end() {
        finished = true;
        currentStep = null;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Stores value-1 because advance() increments first: setCursor(3) makes the next advance run
     * event 3. A value past the end marks the processor finished instead. The current Step is
     * dropped so the loop advances on its next pass.
     */
    public void setCursor(int value) {
        currentStep=null;
        this.cursor = value -1;
        if( events !=null && cursor >= events.length){
            finished = true;
            currentStep = null;
        }

    }

    /**
     * Writes levelId, an adjusted cursor, a child flag followed by the child's own state, and a
     * zero count of old per-step records. It reads events.length, so it expects a loaded level.
     */
    public void writeState(List<Byte> data) {
        BinaryFileReader.writeInt(levelId, data);

        int syncCursor = cursor < 0 ? 0 : cursor;
        // On a code StepFactory maps to a choice command (101, 1010, 1011, 204), the saved index
        // backs up one so the preceding event replays, unless that event is 211. Example: cursor 5
        // on 101 with code 100 at 4 saves 4; readState then sets cursor 3 and the next advance
        // runs event 4, then 5.
        if (syncCursor < events.length
                && (events[syncCursor].code == 101
                    || events[syncCursor].code == 1010
                    || events[syncCursor].code == 1011
                    || events[syncCursor].code == 204)
            ) {
            if (syncCursor - 1 >=0 ){
                if (events[syncCursor-1].code != 211){
                    BinaryFileReader.writeInt(syncCursor == 0 ? 0 : syncCursor-1, data);
                }else
                    BinaryFileReader.writeInt(syncCursor,data);


            }else {
                BinaryFileReader.writeInt(syncCursor == 0 ? 0 : syncCursor - 1, data);
            }

        }else if (syncCursor+1 < events.length
                && (events[syncCursor].code == 214
                || events[syncCursor].code == 218
                || events[syncCursor].code == 251
                )){

            // On code 214, 218 or 251 with an event after it, the next index is saved so loading
            // resumes past that event; at index 0 it still saves 0.
            BinaryFileReader.writeInt(syncCursor == 0 ? 0 : syncCursor+1, data);
        } else
            BinaryFileReader.writeInt(syncCursor, data);

        if (child != null) {
            BinaryFileReader.writeInt(1, data);
            child.writeState(data);
        } else
            BinaryFileReader.writeInt(0, data);

        // Count of old per-step records, always zero here; readState reads and skips them.
        BinaryFileReader.writeInt(0, data);

    }

    /**
     * Fills a SaveInfo with the same cursor rules as writeState, except that code 214 gets no
     * forward step. depth is next+1 and the child receives that depth, so a root called with 0
     * gets depth 1 and its child depth 2.
     */
    public void fillSaveData(SaveInfo saveInfo, int next) {
        saveInfo.depth=++next;
        saveInfo.storyId = levelId;

        int syncCursor = cursor < 0 ? 0 : cursor;
        if (syncCursor < events.length
                && (events[syncCursor].code == 101
                    || events[syncCursor].code == 1010
                    || events[syncCursor].code == 1011
                    || events[syncCursor].code == 204)
            ) {
            if (syncCursor - 1 >=0 ){

                if (events[syncCursor-1].code != 211){

                    saveInfo.pos =syncCursor == 0 ? 0 : syncCursor-1;
                }else
                    saveInfo.pos = syncCursor;


            }else {
                saveInfo.pos = syncCursor == 0 ? 0 : syncCursor - 1;
            }
        }else if (syncCursor+1 < events.length
                && (events[syncCursor].code == 218
        )){

            saveInfo.pos = syncCursor == 0 ? 0 : syncCursor + 1;

        }else if (syncCursor+1 < events.length
                && (events[syncCursor].code == 251
        )){

            saveInfo.pos = syncCursor == 0 ? 0 : syncCursor + 1;

        }else
            saveInfo.pos = syncCursor;


        if (child != null)
        {
            saveInfo.subStory=new SaveInfo();
            saveInfo.isHaveSub=1;
            child.fillSaveData(saveInfo.subStory,next);
        }
        // Indentation stack is always saved empty.
        saveInfo.indentStack=new String[0];
        if (saveInfo.pos < 0)
            saveInfo.pos = 0;

    }
    /**
     * Reads fields in writeState's order; loadLevel runs first so the cursor checks below see the
     * new events, and the child is read before them because the 251 check needs it.
     */
    public void readState(BinaryFileReader br) {

        loadLevel(br.readInt());

        int ident = br.readInt();
        int syncCursor = ident < 0 ? 0 : ident;

        if (br.readInt() != 0) {
            child = new LogicProcessor();
            child.readState(br);
        }

        // A position on code 251 with a restored child moves one past it, so the next advance does
        // not start that 251 event again.
        if (events!=null && events.length>syncCursor && events[syncCursor]!=null&&events[syncCursor].code == 251 && child!=null)
            syncCursor++;

        // A 207 just before a choice code is skipped as well: saved 4 with 207 at 4 and 101 at 5
        // becomes 5, and setCursor makes 5 the next event to run.
        if(events!=null && events.length>syncCursor+1 && events[syncCursor+1]!=null && (events[syncCursor+1].code == 101||events[syncCursor+1].code == 1010||events[syncCursor+1].code == 1011||events[syncCursor+1].code == 204)&& events[syncCursor].code==207)
            syncCursor++;

        setCursor(syncCursor);

        // 跳过旧格式中的状态数据
        int oldActStatesCount = br.readInt();
        // Each old record starts with a tag: 0 is followed by one int, 1 by two, 2 by a count,
        // that many ints and one more; any other tag carries nothing.
        for (int i = 0; i < oldActStatesCount; i++) {
            int idx = br.readInt();
            if (idx == 0)
                br.readInt();
            else if (idx == 1) {
                br.readInt();
                br.readInt();
            } else if (idx == 2) {
                int numNext = br.readInt();
                for (int j = 0; j < numNext; j++) {
                    br.readInt();
                }
                br.readInt();
            }
        }

    }

    /**
     * Restores from a SaveInfo tree, recursing into subStory with the same type. When type does
     * not contain "android" in any letter case, a position on a choice code is moved back one
     * first. Always returns true, even when the level id is not found and events stays null.
     */
    public boolean restoreSaveData(SaveInfo saveInfo,String type) {
        loadLevel(saveInfo.storyId);

        int syncCursor = saveInfo.pos;

        if(!type.toLowerCase().contains("android") && events!=null && events.length>syncCursor && events[syncCursor]!=null&& (events[syncCursor].code == 101||events[syncCursor].code == 1010 || events[syncCursor].code == 1011||events[syncCursor].code == 204))
            syncCursor-=1;

        if(syncCursor<0)
        syncCursor = 0;

        if (saveInfo.isHaveSub!=0) {
            child = new LogicProcessor();
            child.restoreSaveData(saveInfo.subStory,type);
        }

        // Same adjustments as readState, made after the child is restored so the 251 check can see
        // it.
        if (events!=null && events.length>syncCursor && events[syncCursor]!=null&&events[syncCursor].code == 251 && child!=null)
            syncCursor++;

        if(events!=null && events.length>syncCursor+1 && events[syncCursor+1]!=null && (events[syncCursor+1].code == 101||events[syncCursor+1].code == 1010||events[syncCursor+1].code == 1011||events[syncCursor+1].code == 204)&& events[syncCursor].code==207)
            syncCursor++;

        setCursor(syncCursor);

        return true;

    }

    /**
     * When no level has this id, events is left null and the other fields keep their values,
     * finished included. Otherwise the entry is loaded on first use, its commands and entries are
     * taken, the child is cleared, the cursor rewinds to before the first event, and the processor
     * is marked running with its StatCounter offset reset to zero.
     */
    public void loadLevel(int id) {

        events=null;
        ModIndex md = GameGlobals.gameContext.findItem(id);
        if (md == null)
            return;

        child = null;
        name = md.name;
        levelId = md.modId;

        if (!md.isLoaded()) {// 如果尚未加载，调入
            md.load();
        }

        events = md.commands;
        resources = md.entries;
        cursor = -1;
        currentStep = null;

        finished = false;

        StatCounter.getInstance().setOffset(levelId, 0);
    }


    /**
     * Runs an arbitrary event array from its first event; levelId, name, resources and child keep
     * their current values.
     */
    public void setEvents(Instruction[] events) {
        this.cursor = -1;
        this.currentStep = null;
        this.finished = false;


        this.events = events;
    }
}
