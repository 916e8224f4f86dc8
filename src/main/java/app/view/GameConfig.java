/*
 * Process-wide mutable settings and shared references, read and written statically across the view
 * code. density converts logical units to screen pixels and inverseDensity goes the other way;
 * offsetX and offsetY are subtracted from raw touch coordinates before hit tests.
 * sceneGraph.engine is the root list that parentless sprites and panels join. textSize and
 * defaultColor are what BitmapSprite.drawText puts back on its paint after each call.
 */
package app.view;

import android.content.Context;
import android.graphics.Typeface;

import app.scene.Scene;
import game.activity.run.ErrorCallback;
import engine.game.save.GameUpdateTask;
import app.render.gl.TextRenderer;

public class GameConfig {
    public static float scale = 1.0f;
    public static GameUpdateTask manager;
    public static TextRenderer gameCanvas;
    public static Context context;
    public static Typeface typeface;
    public static String appTag = "ex7xa";
    public static int frameRate = 30;
    /**
     * Must be set before any sprite hit test or panel draw, since those multiply logical positions
     * by it.
     */
    public static float density;
    public static float inverseDensity;
    public static int screenWidth;
    public static int screenHeight;
    public static int gameHeight;
    public static int offsetX;
    public static int offsetY;
    public static int surfaceWidth;
    public static float textSize = 18.0f;
    public static float lineSpacing = 1.5f;
    public static boolean dragging;
    public static boolean paused;
    public static boolean running;
    public static int gameWidth;
    public static Scene currentScene;
    public static Updater sceneGraph;
    public static Rgba defaultColor = new Rgba(255, 255, 255);
    public static boolean touchDown;
    public static boolean touchUp;
    public static boolean touchMoved;
    public static ErrorCallback runner;
    public static boolean debugEnabled;
    public static boolean keyControl;
    public static Class<?> viewClass;
}
