/*
 * Holds process-wide static state for the engine. This includes the pack file index and the caches
 * AssetLoader fills, shared objects such as assetLoader and the renderer, user settings, and
 * paging and selection indexes. The static methods build or reset the current scene, capture the
 * screen with the save's scale, load Data/Game.bin into gameDataFile, and fetch the flower record
 * once per session. gameRootPath and fileIndex must be set before the loaders and readers run.
 */
package engine.font;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.render.gl.GlRenderer;
import app.render.gl.TextRenderer;
import app.view.GameConfig;

import engine.GameFlowers.FlowerManager;
import engine.GameFlowers.FlowerRecord;
import engine.game.command.LogicProcessor;
import engine.game.data.MapInfo;
import engine.game.data.PackFile;
import engine.game.data.PlayerData;
import engine.game.data.ProgressState;
import engine.game.message.OafManager;
import engine.game.ui.AdvancedScreen;
import engine.game.ui.GuideScreen;
import engine.oplayer.GameTimeStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.box.data.DFileData;

public class GameGlobals {
    public static String defaultTitle = "示例";
    public static String gameRootPath = "";
    public static ProgressState resourceTable;
    public static LogicProcessor sceneHost;
    public static BitmapFont saveManager;
    public static PlayerData gameContext;
    public static TextRenderer glRenderer;
    public static BinaryFileReader gameDataFile;

    public static boolean isPlaying;
    public static boolean loadingFinished;

    public static boolean smoothScaling = true;
    public static boolean soundEnabled = true;

    public static int maxRetries = 2;
    /** The picture quality games are downloaded in, as the old settings page picks it (1 to 3). */
    public static int downloadQuality = 1;
    public static float zoomScale = 1.0f;
    public static boolean autoSave = true;
    public static boolean showAnimations = true;
    public static boolean animateText = true;

    public static int textSize = 18;

    public static boolean cacheEnabled = true;
    public static boolean cacheInMemory;
    public static GameTimeStats playerController;
    public static OafManager sceneScheduler;
    public static boolean musicEnabled = true;
    public static String currentSaveName;
    public static GameInfo renderBridge;

    public static Bitmap screenshot;
    public static String placeholderImageName = "960x540.jpg";
    public static int focusedItem = -1;
    public static int selectedSlot = -1;
    public static int pendingSceneId = -1;

    public static AssetLoader assetLoader;

    public static boolean backList = true;

    public static long lastTimestamp;

    public static final String BUTTON_DIR = "Graphics/Button/";
    public static final String UI_DIR = "Graphics/UI/";
    public static final String OAFS_DIR = "Graphics/Oafs/";
    public static final String OTHER_DIR = "Graphics/Other/";
    public static FlowerRecord flowerSession;
    /**
     * Keys are lower-cased, forward-slash entry names; each value holds the entry's start offset
     * and size in the pack.
     */
    public static HashMap<String, DFileData> fileIndex = new HashMap<>();
    /**
     * Keyed by the un-lowered "Graphics/..." name built in loadGraphic; resetGame does not clear
     * it.
     */
    public static HashMap<String, PackFile> graphicCache = new HashMap<>();
    /**
     * Keyed by lower-cased name and cleared by resetGame.
     */
    public static HashMap<String, MapInfo> textureCache = new HashMap<>();

    public static boolean needsRestart;

    public static int flowerStep;
    public static boolean hintsEnabled;

    /**
     * Names listed here are present in the index, but loadBitmap serves the placeholder image for
     * them.
     */
    public static List<String> hiddenEntries = new ArrayList<>();

    public static int lastSelection = -1;

    public static int currentIndex;

    public static int currentPage;

    public static boolean paused;

    public static final int PAGE_SIZE = 3;

    public static int gindex;

    public static int targetFps = 60;

    public static String pendingMessage = "";

    public static void initRenderer(int w, int h) {
        GameConfig.currentScene = new AdvancedScreen(w, h);
        GameConfig.currentScene.update();
    }

    public static Bitmap captureScreen() {
        // rarity is divided by 100 and scaled by inverseDensity. For example, 50 with an
        // inverseDensity of 2.0 gives 0.5 * 2.0 = 1.0.
        float factor = ((float) (gameContext.stageConfig.saveConfig.rarity * 1)) / 100.0f;
        float scale = factor * GameConfig.inverseDensity;

        Bitmap bmp = GlRenderer.getInstance().captureScreen(scale);

        if (bmp == null)
            return null;

        Matrix m = new Matrix();
        // Flips the image vertically, because GL read-back rows start from the bottom of the
        // screen.
        m.postScale(1, -1);
        Bitmap bm2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        // createBitmap made a new flipped bitmap, so the raw capture can be recycled.
        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
        return bm2;
    }

    public static final int BUILD_CODE = 106;

    /**
     * A non-null flowerSession short-circuits, so the fetch runs once per session, using the
     * current gindex and the logged-in user's token.
     */
    public static void initFlowerSession() {
        if (flowerSession != null) {
            return;
        }
        flowerSession = FlowerManager.fetchFlowerInfo(gindex, MyApplication.userData.login.token);
        flowerSession.save();
    }

    /**
     * Clears the map cache and replaces the current scene with a GuideScreen after releasing the
     * old one.
     */
    public static void resetGame() {
        textureCache.clear();
        GameConfig.currentScene.release();
        GameConfig.currentScene = new GuideScreen();
        sceneScheduler.reset();
    }

    /**
     * Releases any earlier reader before loading. cacheInMemory is passed as the reader's
     * encrypted flag, and a failure leaves gameDataFile null.
     */
    public static void loadGameData() {
        if (gameDataFile != null) {
            gameDataFile.release();
            gameDataFile = null;
        }
        try {
            gameDataFile = new BinaryFileReader("Data/Game.bin", false, cacheInMemory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
