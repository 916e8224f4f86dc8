package com.engine.callback;

import android.graphics.Bitmap;

import com.eclipsesource.v8.JavaCallback;
import com.eclipsesource.v8.JavaVoidCallback;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8ArrayBuffer;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.engine.openglesengine.model.SpriteParams;
import com.engine.openglesengine.core.Action;
import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.atlas.AtlasRegion;
import com.engine.openglesengine.atlas.SpriteAtlas;
import com.engine.openglesengine.input.TouchEventType;
import com.engine.openglesengine.media.AudioPlayer;
import com.engine.openglesengine.media.VideoPlayer;
import com.engine.openglesengine.scene.ContainerNode;
import com.engine.openglesengine.scene.ContainerNode2;
import com.engine.openglesengine.scene.FboNode;
import com.engine.openglesengine.scene.ImageNode;
import com.engine.openglesengine.scene.ParticleEffect;
import com.engine.openglesengine.scene.PolygonShape;
import com.engine.openglesengine.scene.SceneNode;
import com.engine.openglesengine.scene.SpriteAnimation;
import com.engine.openglesengine.scene.SpriteNode;
import com.engine.openglesengine.scene.TextLabel;
import com.engine.openglesengine.scene.TextureSprite;
import com.engine.openglesengine.render.AssetCache;
import com.engine.openglesengine.render.GlRenderer;
import com.engine.openglesengine.render.IntervalTimer;
import com.engine.openglesengine.render.XorCipher;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one runtime. Each callback field below is created once by createCallbacks
 * and then registered under a global name by bindMethods, and the callbacks that work on engine
 * objects resolve their integer arguments through the shared handles table.
 */
public class V8Bindings {
    // singleton instance of the bindings
    private static V8Bindings instance;
    /**
     * Each field holds one script-facing callback. JavaVoidCallback fields return nothing to
     * script, while JavaCallback fields return a value, most often an int handle, a number, a
     * boolean or a V8 value. All stay null until createCallbacks runs.
     */
    private JavaVoidCallback setRotateCallback;
    private JavaVoidCallback setTextColorCallback;
    private JavaVoidCallback setElementClipCallback;
    private JavaVoidCallback setElementMirrorTypeCallback;
    private JavaVoidCallback setElementAnchorCallback;
    private JavaVoidCallback setElementVisibleCallback;
    private JavaVoidCallback setContainerOffsetCallback;
    private JavaVoidCallback setElementSizeCallback;
    private JavaVoidCallback setElementScaleCallback;
    private JavaVoidCallback setElementOpacityCallback;
    private JavaVoidCallback setTextFontCallback;
    private JavaVoidCallback setTextStyleCallback;
    private JavaVoidCallback setTextFontSizeCallback;
    private JavaCallback getElementPosXCallback;
    private JavaCallback getElementPosYCallback;
    private JavaCallback getElementWidthCallback;
    private JavaCallback getElementHeightCallback;
    private JavaCallback getElementCurWidthCallback;
    private JavaCallback getElementCurHeightCallback;
    private JavaCallback getTextSizeCallback;
    private JavaCallback getContainerSizeCallback;
    private JavaVoidCallback ninePartDivideCallback;
    private JavaVoidCallback runActionCallback;
    private JavaVoidCallback stopElementActionCallback;
    private JavaVoidCallback setTransparencyFilteringCallback;
    private JavaVoidCallback setMaskCallback;
    private JavaVoidCallback setElementMouseEnableCallback;
    private JavaVoidCallback setElementBlockTouchCallback;
    private JavaVoidCallback setAnimationPlayCallback;
    private JavaVoidCallback addClickCallback;
    private JavaVoidCallback addTouchDownCallback;
    private JavaVoidCallback addTouchUpCallback;
    private JavaVoidCallback addTouchCancelCallback;
    private JavaVoidCallback addTouchMoveCallback;
    private JavaVoidCallback addTouchEnterCallback;
    private JavaVoidCallback removeClickCallback;
    private JavaVoidCallback removeTouchDownCallback;
    private JavaVoidCallback removeTouchUpCallback;
    private JavaVoidCallback removeTouchCancelCallback;
    private JavaVoidCallback removeTouchMoveCallback;
    private JavaVoidCallback removeTouchEnterCallback;
    private JavaVoidCallback clearStorageCallback;
    private JavaVoidCallback setStorageCallback;
    private JavaVoidCallback getStorageCallback;
    private JavaVoidCallback removeStorageCallback;
    private JavaVoidCallback getStorageInfoCallback;
    private JavaVoidCallback requestCallback;
    private JavaVoidCallback uploadImageCallback;
    private JavaCallback createAudioCallback;
    private JavaVoidCallback playAudioCallback;
    private JavaVoidCallback resumeAudioCallback;
    private JavaVoidCallback pauseAudioCallback;
    private JavaVoidCallback stopAudioCallback;
    private JavaVoidCallback setAudioVolumeCallback;
    private JavaCallback createVideoCallback;
    private JavaVoidCallback playVideoCallback;
    private JavaCallback videoFinishCallback;
    private JavaCallback setTimeoutCallback;
    private JavaCallback setIntervalCallback;
    private JavaVoidCallback clearTimerCallback;
    private JavaVoidCallback logCallback;
    private JavaVoidCallback alertCallback;
    private JavaVoidCallback addUploadLogCallback;
    private JavaVoidCallback preloadCallback;
    private JavaVoidCallback setVisibleChangeListenerCallback;
    private JavaCallback localToGlobalCallback;
    private JavaVoidCallback openWebViewCallback;
    private JavaVoidCallback manualGcCallback;
    private JavaVoidCallback shareCallback;
    private JavaVoidCallback openShareMenuCallback;
    private JavaVoidCallback showAdVideoCallback;
    private JavaVoidCallback recorderCallback;
    private JavaVoidCallback getCurrencyCallback;
    private JavaVoidCallback rechargeCallback;
    private JavaVoidCallback loginCallback;
    private JavaCallback isLoginCallback;
    private JavaVoidCallback checkSessionCallback;
    private JavaVoidCallback payMoneyCallback;
    private JavaCallback getUserDataCallback;
    private JavaCallback getGameInfoCallback;
    private JavaCallback getHttpProtocolCallback;
    private JavaVoidCallback exitCallback;
    private JavaVoidCallback openMenuCallback;
    private JavaCallback getScreenStateCallback;
    private JavaVoidCallback exitOrFullScreenCallback;
    private JavaCallback checkSrcPreloadedCallback;
    /**
     * Set by init and used by bindMethods, runScript and getFunction, so none of those can work
     * before init has run.
     */
    private V8 runtime;
    private JavaVoidCallback openDebuggerCallback;
    private JavaVoidCallback setFpsCallback;
    private JavaVoidCallback globalUpdateCallback;
    private JavaCallback getCanvasCallback;
    private JavaCallback setCanvasCallback;
    private JavaCallback setBitmapFontCallback;
    private JavaCallback getCaptureCallback;
    private JavaCallback createAnimationCallback;
    private JavaCallback createColorCallback;
    private JavaCallback createSpriteCallback;
    private JavaCallback createTextureCallback;
    private JavaCallback createButtonCallback;
    private JavaCallback createGraphicCallback;
    private JavaCallback createWeatherCallback;
    private JavaCallback createTextCallback;
    private JavaCallback createContainerCallback;
    private JavaCallback createShowContainerCallback;
    private JavaCallback createActionCallback;
    private JavaVoidCallback addElementCallback;
    private JavaVoidCallback setElementIndexCallback;
    private JavaVoidCallback removeElementCallback;
    private JavaVoidCallback destroyElementCallback;
    private JavaCallback getElementCountCallback;
    private JavaVoidCallback resetElementCallback;
    private JavaVoidCallback setPositionCallback;

    // handles for Java objects managed by the V8 runtime
    private HashMap<Integer, Object> handles = new HashMap<>();
    /**
     * Next key handed out by registerHandle. It starts at 0, grows by one per registration and
     * returns to 0 in releaseAll, so a handle is unique only within one init-to-destroy span. Keys
     * removed from the table are not handed out again before that reset.
     */
    private int nextHandle = 0;
    /**
     * Scratch slot that the get*At, get*Prop and fillStringMap helpers write the raw V8 value into
     * before converting it. It carries no meaning from one call to the next, but it keeps a
     * reference to whatever value was read last.
     */
    private Object lastValue = null;

    // platform interface
    private GameSdk platform = null;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private V8Bindings() {
    }

    /**
     * Creates the single instance on first use. After destroy clears it, the next call builds a
     * fresh object with an empty handle table and no platform.
     */
    public static V8Bindings getInstance() {
        if(instance == null)
            instance = new V8Bindings();
        return instance;
    }

    /**
     * Must run before script calls any bound name, because the names only exist once bindMethods
     * has registered them on this runtime.
     */
    public void init(V8 runtime){
        this.runtime = runtime;

        // Engine.jsArgs is an empty argument array shared by every no-argument script call in this
        // class: completion listeners, timers, storage listeners, upload results and action
        // results. It has to exist before any of them can fire.
        Engine.jsArgs = new V8Array(this.runtime);

        // Callbacks are built before binding because bindMethods passes the field values to
        // registerJavaMethod; if the two steps were swapped, null fields would be registered.
        createCallbacks();
        bindMethods();

        // Cleared last, so the guarded listeners start calling into script again once binding is
        // complete.
        Engine.releaseRequested = false;
    }

    /**
     * Fills the callback fields group by group. The groups do not depend on one another, so their
     * order does not matter, but all of them must finish before bindMethods reads the fields.
     */
    private void createCallbacks(){
        createBasicCallbacks();
        createMediaCallbacks();
        createTouchCallbacks();
        createStorageCallbacks();
        createNetworkCallbacks();
        createAudioCallbacks();
        createTimerCallbacks();
        createPlatformCallbacks();
    }

    /**
     * Publishes each callback as a global function on the runtime. One callback can back more than
     * one name: clearTimerCallback serves both SAL_clearTimeout and SAL_clearInterval, since
     * timeouts and intervals are the same kind of timer object in the same handle table.
     */
    private void bindMethods(){
        runtime.registerJavaMethod(openDebuggerCallback, "SAL_openDebugger");
        runtime.registerJavaMethod(setFpsCallback, "SAL_setFPS");
        runtime.registerJavaMethod(globalUpdateCallback, "SAL_globalUpdate");
        runtime.registerJavaMethod(getCanvasCallback, "SAL_getCanvas");
        runtime.registerJavaMethod(setCanvasCallback, "SAL_setCanvas");
        runtime.registerJavaMethod(setBitmapFontCallback, "SAL_setBitmapFont");
        runtime.registerJavaMethod(getCaptureCallback, "SAL_getCapture");
        runtime.registerJavaMethod(createAnimationCallback, "SALAnimation");
        runtime.registerJavaMethod(createColorCallback, "SALColor");
        runtime.registerJavaMethod(createSpriteCallback, "SALSprite");
        runtime.registerJavaMethod(createTextureCallback, "SALTexture");
        runtime.registerJavaMethod(createButtonCallback, "SALButton");
        runtime.registerJavaMethod(createGraphicCallback, "SALGraphic");
        runtime.registerJavaMethod(createWeatherCallback, "SALWeather");
        runtime.registerJavaMethod(createTextCallback, "SALText");
        runtime.registerJavaMethod(createContainerCallback, "SALContainer");
        runtime.registerJavaMethod(createShowContainerCallback, "SALShowContainer");
        runtime.registerJavaMethod(createActionCallback, "SALAction");
        runtime.registerJavaMethod(addElementCallback, "SAL_addElement");
        runtime.registerJavaMethod(setElementIndexCallback, "SAL_setElementIndex");
        runtime.registerJavaMethod(removeElementCallback, "SAL_removeElement");
        runtime.registerJavaMethod(setPositionCallback, "SAL_setPosition");
        runtime.registerJavaMethod(setRotateCallback, "SAL_setRotate");
        runtime.registerJavaMethod(resetElementCallback, "SAL_resetElement");
        runtime.registerJavaMethod(runActionCallback, "SAL_runAction");
        runtime.registerJavaMethod(getElementPosXCallback, "SAL_getElementPosX");
        runtime.registerJavaMethod(getElementPosYCallback, "SAL_getElementPosY");
        runtime.registerJavaMethod(getElementWidthCallback, "SAL_getElementWidth");
        runtime.registerJavaMethod(getElementHeightCallback, "SAL_getElementHeight");
        runtime.registerJavaMethod(getElementCurWidthCallback, "SAL_getElementCurWidth");
        runtime.registerJavaMethod(getElementCurHeightCallback, "SAL_getElementCurHeight");
        runtime.registerJavaMethod(ninePartDivideCallback, "SAL_ninePartDivide");
        runtime.registerJavaMethod(destroyElementCallback, "SAL_destroyElement");
        runtime.registerJavaMethod(setTextColorCallback, "SAL_setTextColor");
        runtime.registerJavaMethod(setElementClipCallback, "SAL_setElementClip");
        runtime.registerJavaMethod(setElementMirrorTypeCallback, "SAL_setElementMirrorType");
        runtime.registerJavaMethod(setElementAnchorCallback, "SAL_setElementAnchor");
        runtime.registerJavaMethod(setElementVisibleCallback, "SAL_setElementVisible");
        runtime.registerJavaMethod(setContainerOffsetCallback, "SAL_setContainerOffset");
        runtime.registerJavaMethod(setElementSizeCallback, "SAL_setElementSize");
        runtime.registerJavaMethod(setElementScaleCallback, "SAL_setElementScale");
        runtime.registerJavaMethod(setElementOpacityCallback, "SAL_setElementOpacity");
        runtime.registerJavaMethod(setTextFontCallback, "SAL_setTextFont");
        runtime.registerJavaMethod(setTextStyleCallback, "SAL_setTextStyle");
        runtime.registerJavaMethod(getTextSizeCallback, "SAL_getTextSize");
        runtime.registerJavaMethod(setTextFontSizeCallback, "SAL_setTextFontSize");
        runtime.registerJavaMethod(stopElementActionCallback, "SAL_stopElementAction");
        runtime.registerJavaMethod(getElementCountCallback, "SAL_getElementCount");
        runtime.registerJavaMethod(getContainerSizeCallback, "SAL_getContainerSize");
        runtime.registerJavaMethod(setTransparencyFilteringCallback, "SAL_setTransparencyFiltering");
        runtime.registerJavaMethod(setMaskCallback,"SAL_setMask");
        runtime.registerJavaMethod(setElementMouseEnableCallback,"SAL_setElementMouseEnable");
        runtime.registerJavaMethod(setElementBlockTouchCallback,"SAL_setElementBlockTouch");
        runtime.registerJavaMethod(setAnimationPlayCallback,"SAL_setAnimationPlay");
        runtime.registerJavaMethod(addClickCallback,"SAL_addClick");
        runtime.registerJavaMethod(addTouchDownCallback,"SAL_addTouchDown");
        runtime.registerJavaMethod(addTouchUpCallback,"SAL_addTouchUp");
        runtime.registerJavaMethod(addTouchCancelCallback,"SAL_addTouchCancel");
        runtime.registerJavaMethod(addTouchMoveCallback,"SAL_addTouchMove");
        runtime.registerJavaMethod(removeClickCallback,"SAL_removeClick");
        runtime.registerJavaMethod(removeTouchDownCallback,"SAL_removeTouchDown");
        runtime.registerJavaMethod(removeTouchUpCallback,"SAL_removeTouchUp");
        runtime.registerJavaMethod(removeTouchCancelCallback,"SAL_removeTouchCancel");
        runtime.registerJavaMethod(removeTouchMoveCallback,"SAL_removeTouchMove");
        runtime.registerJavaMethod(addTouchEnterCallback,"SAL_addTouchEnter");
        runtime.registerJavaMethod(removeTouchEnterCallback,"SAL_removeTouchEnter");
        runtime.registerJavaMethod(clearStorageCallback,"SAL_clearStorage");
        runtime.registerJavaMethod(setStorageCallback,"SAL_setStorage");
        runtime.registerJavaMethod(getStorageCallback,"SAL_getStorage");
        runtime.registerJavaMethod(removeStorageCallback,"SAL_removeStorage");
        runtime.registerJavaMethod(getStorageInfoCallback,"SAL_getStorageInfo");
        runtime.registerJavaMethod(requestCallback,"SAL_request");
        runtime.registerJavaMethod(uploadImageCallback,"SAL_uploadImage");
        runtime.registerJavaMethod(createAudioCallback,"SALAudio");
        runtime.registerJavaMethod(playAudioCallback,"SAL_playAudio");
        runtime.registerJavaMethod(resumeAudioCallback,"SAL_resumeAudio");
        runtime.registerJavaMethod(pauseAudioCallback,"SAL_pauseAudio");
        runtime.registerJavaMethod(stopAudioCallback,"SAL_stopAudio");
        runtime.registerJavaMethod(setAudioVolumeCallback,"SAL_setAudioVolume");
        runtime.registerJavaMethod(createVideoCallback,"SALVideo");
        runtime.registerJavaMethod(playVideoCallback,"SAL_playVideo");
        runtime.registerJavaMethod(videoFinishCallback,"SAL_videoFinish");
        runtime.registerJavaMethod(setTimeoutCallback,"SAL_setTimeout");
        runtime.registerJavaMethod(setIntervalCallback,"SAL_setInterval");
        runtime.registerJavaMethod(clearTimerCallback,"SAL_clearTimeout");
        runtime.registerJavaMethod(clearTimerCallback,"SAL_clearInterval");
        runtime.registerJavaMethod(logCallback,"SAL_log");
        runtime.registerJavaMethod(alertCallback,"SAL_alert");
        runtime.registerJavaMethod(addUploadLogCallback,"SAL_addUploadLog");
        runtime.registerJavaMethod(preloadCallback,"SAL_preload");
        runtime.registerJavaMethod(setVisibleChangeListenerCallback,"SAL_setVisibleChangeListener");
        runtime.registerJavaMethod(localToGlobalCallback,"SAL_localToGlobal");
        runtime.registerJavaMethod(openWebViewCallback,"SAL_openWebView");

        runtime.registerJavaMethod(manualGcCallback, "SAL_manualGC");
        runtime.registerJavaMethod(shareCallback, "SAL_share");
        runtime.registerJavaMethod(openShareMenuCallback, "SAL_openShareMenu");
        runtime.registerJavaMethod(showAdVideoCallback, "SAL_showADVideo");
        runtime.registerJavaMethod(recorderCallback, "SAL_Recorder");
        runtime.registerJavaMethod(getCurrencyCallback, "SAL_getCurrency");
        runtime.registerJavaMethod(rechargeCallback, "SAL_recharge");
        runtime.registerJavaMethod(loginCallback, "SAL_Login");
        runtime.registerJavaMethod(isLoginCallback, "SAL_isLogin");
        runtime.registerJavaMethod(checkSessionCallback, "SAL_checkSession");
        runtime.registerJavaMethod(payMoneyCallback, "SAL_payMoney");
        runtime.registerJavaMethod(getUserDataCallback, "SAL_getUserData");
        runtime.registerJavaMethod(getGameInfoCallback, "SAL_getGameInfo");
        runtime.registerJavaMethod(getHttpProtocolCallback, "SAL_getHTTPProtocol");
        runtime.registerJavaMethod(exitCallback, "SAL_exit");
        runtime.registerJavaMethod(openMenuCallback, "SAL_openMenu");
        runtime.registerJavaMethod(getScreenStateCallback, "SAL_getScreenState");
        runtime.registerJavaMethod(exitOrFullScreenCallback, "SAL_exitOrFullScreen");
        runtime.registerJavaMethod(checkSrcPreloadedCallback, "SAL_checkSRCPreloaded");
    }

    // -------- define callbacks for V8 --------

    private void createBasicCallbacks(){
        // Each call registers a new CanvasMarker, so several canvas handles can exist at once. All
        // of them route to the Engine's root node list rather than to separate canvases.
        getCanvasCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                return registerHandle(new CanvasMarker());
            }
        };

        // Ignores its arguments and behaves exactly like SAL_getCanvas, returning a fresh marker
        // handle.
        setCanvasCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                return registerHandle(new CanvasMarker());
            }
        };

        // Arguments are ignored; openDebugger only prints a console line.
        openDebuggerCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                openDebugger(0);
            }
        };

        // Frame rate requests are only logged, and nothing in the engine changes.
        setFpsCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_setFPS");
            }
        };

        globalUpdateCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: [num canvas, function recycleCallback] */
                int size = parameters.length();

                // The handle is read with parameters.getInteger directly, not with the lenient
                // getIntAt used elsewhere. When no argument is given it stays -1, which never
                // matches a registered handle, so setUpdateHandler leaves the recycle callback as
                // it was.
                int handle = -1;
                if(size>0){
                    handle = parameters.getInteger(0);
                }

                V8Function recycleCallback = null;
                if(size>1)
                    recycleCallback = getFunctionAt(parameters, 1);

                setUpdateHandler(handle, recycleCallback);
            }
        };

        // Reads five positional arguments with the typed helpers, each with its own default when
        // absent: handle -1, empty or null arrays, null listener and visible true. The atlas
        // itself is built in setBitmapFont, which returns the new atlas handle or -1.
        setBitmapFontCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num canvas, 1: [], 2: [], 3:function listener3, 4: visible default true} */
                int size = parameters.length();

                int handle = -1;
                if(size>0){
                    handle = getIntAt(parameters, 0);
                }

                V8Array webatlas = null;
                if(size>1){
                    webatlas = getArrayAt(parameters, 1);
                }

                V8Array keys = null;
                if(size>2){
                    keys = getArrayAt(parameters, 2);
                }

                V8Function listener = null;
                if(size>3){
                    listener = getFunctionAt(parameters, 3);
                }

                boolean visible = true;
                if(size>4){
                    visible = getBoolAt(parameters, 4);
                }

                return setBitmapFont(handle, webatlas, keys, listener, visible);
            }
        };

        // Collects the node handle list and the output size, then returns the path string that
        // captureCanvas produced, which script can use to refer to the saved image.
        getCaptureCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0:[num list], 1: width, 2: height, 3: filePath} */
                int size = parameters.length();

                V8Array handleList = null;
                if(size>0){
                    handleList = getArrayAt(parameters, 0);
                }

                int width = 0;
                if(size>1){
                    width = getIntAt(parameters, 1);
                }

                int height = 0;
                if(size>2){
                    height = getIntAt(parameters, 2);
                }

                String filePath = "";
                if(size>3){
                    filePath = getStringAt(parameters, 3);
                }

                return captureCanvas(handleList, width, height, filePath);
            }
        };
    }

    private void createMediaCallbacks(){
        createAnimationCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {width, height, loop, frames: [[{depth, posX, posY, width, height, picPath, zoomX, zoomY, rotate, opacity, mirrorType}]]} */
                String str = parameters.toString();

                // Parses the argument list's whole string form as one JSON object. A parse failure
                // is only logged and leaves obj null, so script gets -1 instead of a handle.
                JSONObject obj = null;
                try{
                    obj = new JSONObject(str);
                }catch (Exception e){
                    System.out.println("sal animation data error!");
                }

                if(obj==null)
                    return -1;

                // optInt gives 0 for a missing or non-numeric field, so an absent width, height or
                // loop becomes 0.
                int width = obj.optInt("width");
                int height = obj.optInt("height");
                int loop = obj.optInt("loop");

                JSONArray frameList = obj.optJSONArray("frames");
                // Without a frames array there is nothing to build and -1 is returned. An empty
                // array is accepted and yields an animation with no frames.
                if(frameList==null)
                    return -1;

                List<List<SpriteParams>> frames = parseFrames(frameList);

                // loop goes through updateUvs before the frames are set; setElementProperty later
                // feeds an animation's playType through the same method.
                SpriteAnimation anim = new SpriteAnimation(width, height);
                anim.updateUvs(loop);
                anim.setFrames(frames, true);

                return registerHandle(anim);
            }
        };

        // Packs four channels into one ARGB int: alpha in bits 24 to 31, red in 16 to 23, green in
        // 8 to 15 and blue in 0 to 7. Alpha defaults to 255 when only three values are given, and
        // the other channels default to 0.
        createColorCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: red, 1: green, 2: blue, 3:alpha} */
                String str = parameters.toString();

                // Arguments are recovered by splitting the list's string form on commas and
                // parsing each piece, so only their text survives; a piece that is not a number
                // becomes 0 through parseIntParam.
                String[] params = str.split(",");

                int size = params.length;
                int r = 0, g = 0, b = 0, a = 255;
                if(size>0){
                    r = parseIntParam(params[0]);
                }
                if(size>1){
                    g = parseIntParam(params[1]);
                }
                if(size>2){
                    b = parseIntParam(params[2]);
                }
                if(size>3){
                    a = parseIntParam(params[3]);
                }

                // Each channel is masked to its low 8 bits before shifting, so 256 becomes 0 and
                // -1 becomes 255. Example: r=255, g=128, b=0 with the default a=255 gives
                // 0xFFFF8000, which as a signed int is -32768.
                return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | ((b & 0xFF));
            }
        };

        createSpriteCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: path, 1: listener, 2: errorlistener} */
                String str = parameters.toString();

                // The path is taken from the comma-split string form, while the listeners are read
                // from the real argument array by index. size counts the split pieces, not the
                // arguments, and decides whether each listener is looked up.
                String[] params = str.split(",");

                int size = params.length;

                String imageName = "";
                if(size>0)
                    imageName = params[0];

                V8Function listener = null;
                if(size>1) {
                    listener = getFunctionAt(parameters, 1);
                }

                V8Function errorlistener = null;
                if(size>2) {
                    errorlistener = getFunctionAt(parameters, 2);
                }

                // The completion callbacks are attached before setImageName, so they are already
                // in place when loading is started by that call.
                TextureSprite sprite = new TextureSprite();
                setCompleteCallbacks(sprite, listener, errorlistener);
                sprite.setImageName(imageName);

                return registerHandle(sprite);
            }
        };

        // Logs and returns null to script; no texture object is created or registered.
        createTextureCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SALTexture");
                return null;
            }
        };

        createButtonCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: normalPath, 1: downPath, 2: disablePath, 3->listener1, 4->listener2, 5->preventDeformation} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                String normalPath = "";
                String downPath = "";
                String disablePath = "";
                V8Function listener1 = null;
                V8Function listener2 = null;
                boolean preventDeformation = false;

                // The three image paths come from the comma-split string, and a path that is not
                // given stays an empty string.
                if(size>0)
                    normalPath = params[0];
                if(size>1)
                    downPath = params[1];
                if(size>2)
                    disablePath = params[2];

                // Listeners and the flag are read from the real argument array. preventDeformation
                // goes through getBoolAt, so only a boolean true or an integer above 0 turns it
                // on.
                if(size>3) {
                    listener1 = getFunctionAt(parameters, 3);
                }
                if(size>4) {
                    listener2 = getFunctionAt(parameters, 4);
                }

                if(size>5) {
                    preventDeformation = getBoolAt(parameters, 5);
                }

                // The flag is a constructor argument, so nothing in this class can change it on an
                // existing ImageNode; only the images can be swapped later through
                // SAL_resetElement.
                ImageNode button = new ImageNode(preventDeformation);
                setCompleteCallbacks(button, listener1, listener2);
                button.setImages(normalPath, downPath, disablePath);

                return registerHandle(button);
            }
        };

        createGraphicCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: type, 1: list, 2: color} */
                int size = parameters.length();

                int type = 0;
                if(size>0){
                    type = getIntAt(parameters, 0);
                }

                V8Array list = null;
                if(size>1) {
                    list = getArrayAt(parameters, 1);
                }

                // -1 has all 32 bits set; it is the color used when no third argument is given.
                int color = -1;
                if(size>2) {
                    color = getIntAt(parameters, 2);
                }

                // getArrayAt returns an empty array rather than null when argument 1 is not an
                // array, so -1 is returned here only when fewer than two arguments are given.
                if(list==null)
                    return -1;

                PolygonShape shape = new PolygonShape();

                int listSize = list.length();

                // type selects the shape: 0 a rectangle from four numbers, 1 a filled polygon from
                // a flat x,y list of at least six numbers (three points), 2 a circle from three
                // numbers and 3 an outline from at least two numbers. Any other type, or a list
                // too short for its type, still registers a shape with nothing drawn.
                switch (type){
                    case 0:
                        if(listSize>=4) {
                            shape.drawRect(getIntAt(list, 0), getIntAt(list, 1), getIntAt(list, 2), getIntAt(list, 3), color);
                        }
                        break;
                    case 1:
                        if(listSize>=6) {
                            // Every list value is copied in order, so a flat list such as [0,0,
                            // 10,0, 0,10] reaches drawFilled as the same six ints.
                            int[] pointList = new int[listSize];
                            for(int i=0;i<listSize;i++){
                                pointList[i] = getIntAt(list, i);
                            }

                            shape.drawFilled(pointList, color);
                        }
                        break;
                    case 2:
                        if(listSize>=3) {
                            shape.drawCircle(getIntAt(list, 0), getIntAt(list, 1), getIntAt(list, 2), color);
                        }
                        break;
                    case 3:
                        if(listSize>=2) {
                            int[] pointList = new int[listSize];
                            for(int i=0;i<listSize;i++){
                                pointList[i] = getIntAt(list, i);
                            }

                            shape.drawOutline(pointList, color);
                        }
                        break;
                }

                return registerHandle(shape);
            }
        };

        // Only the first comma-split piece is used, as the image name for a new ParticleEffect;
        // later pieces are ignored.
        createWeatherCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: path*/
                String str = parameters.toString();
                String[] params = str.split(",");

                String imageName = "";
                int size = params.length;
                if(size>0)
                    imageName = params[0];

                ParticleEffect sprite = new ParticleEffect(imageName);

                return registerHandle(sprite);
            }
        };

        createTextCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: text, 2: usefontAtlas} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;

                String text = "";
                if(size>0){
                    text = params[0];
                }
                // The atlas flag is the third piece (index 2), and the second piece is read by
                // nothing here. parseBoolParam accepts only the text true, in any letter case.
                boolean usefontAtlas = false;
                if(size>2){
                    usefontAtlas = parseBoolParam(params[2]);
                }

                // The atlas flag is fixed at construction, while the text can be replaced later
                // through SAL_resetElement.
                TextLabel tl = new TextLabel(usefontAtlas);
                tl.setText(text);

                return registerHandle(tl);
            }
        };

        createContainerCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: width, 1: height} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int w = 0;
                int h = 0;
                if(size>0){
                    w = parseIntParam(params[0]);
                }
                if(size>1){
                    h = parseIntParam(params[1]);
                }

                ContainerNode2 container = new ContainerNode2();
                // Size is applied only when both sides are positive; otherwise the container keeps
                // whatever size ContainerNode2 starts with.
                if(w>0 && h>0){
                    container.setSize(w, h);
                }

                return registerHandle(container);
            }
        };

        createShowContainerCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: width, 1: height} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int w = 0;
                int h = 0;
                if(size>0){
                    w = parseIntParam(params[0]);
                }
                if(size>1){
                    h = parseIntParam(params[1]);
                }

                // An FboNode needs both sides positive. With either side 0, negative or missing,
                // nothing is registered and script receives null instead of a handle.
                if(w>0 && h>0) {
                    FboNode container = new FboNode(w, h);
                    return registerHandle(container);
                }

                return null;
            }
        };

        createActionCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: object} */
                int size = parameters.length();
                V8Object obj = null;
                if(size>0) {
                    obj = getObjectAt(parameters, 0);
                }

                if(obj==null)
                    return -1;

                int type = 0;
                // getStringProp returns an empty string when type is missing, which matches none
                // of the checks below and gives type 0.
                String etype = getStringProp(obj, "type");

                JSONObject params = new JSONObject();

                try {
                    // group is tested before sequence, so a type string containing both words
                    // becomes 4. Composite actions are built from the child Action handles listed
                    // in the actions property.
                    if(etype.contains("group") || etype.contains("sequence")){
                        V8Array list = getArrayProp(obj, "actions");
                        List<Integer> actionHandles = new ArrayList<>();

                        type = etype.contains("group")?4:5;
                        params.put("type", type);

                        // The array keeps the child list's length; a handle that does not resolve
                        // to an Action leaves a null slot at its position.
                        Action[] actions = new Action[list.length()];
                        for (int i = 0; i < actions.length; i++) {
                            int handle = getIntAt(list, i);
                            Object action = handles.get(handle);
                            if(action instanceof Action){
                                actions[i] = (Action)action;
                                actionHandles.add(handle);
                            }
                        }

                        params.put("actions", actions);

                        // Child handles are dropped from the table once the composite holds them,
                        // so script can no longer run or reference those children on their own.
                        // Handles that were not Actions stay registered.
                        for (int i = 0; i < actionHandles.size(); i++) {
                            handles.remove(actionHandles.get(i));
                        }
                    }else{
                        // Substring tests run in the order zoom, fade, rotate and the first match
                        // wins, giving zoom 1, rotate 2 and fade 3; any other type string stays 0.
                        if(etype.contains("zoom")){
                            type = 1;
                        }else if(etype.contains("fade")){
                            type = 3;
                        }else if(etype.contains("rotate")) {
                            type = 2;
                        }

                        params.put("type", type);
                        params.put("duration", getIntProp(obj,"duration"));

                        // Fade actions carry only a target opacity. Every other simple type
                        // carries targetX and targetY, each 0.5 when the property is absent or not
                        // a number.
                        if(type==3) {
                            params.put("opacity", getNumberProp(obj,"opacity"));
                        }else{
                            params.put("targetX", getFloatProp(obj,"targetX", 0.5f));
                            params.put("targetY", getFloatProp(obj,"targetY", 0.5f));
                        }

                        // Rotation adds angle and loop; getBoolProp counts true, the number 1 and
                        // the strings 1 and true as a looping rotation.
                        if(type==2){
                            params.put("angle", getIntProp(obj, "angle"));
                            params.put("loop", getBoolProp(obj, "loop"));
                        }
                    }

                } catch (Exception e) {
                    // A failure part way through is only logged. The Action is still built from
                    // whatever keys params already held, so script still gets a handle for it.
                    e.printStackTrace();
                    System.out.println("SAL action error!");
                }

                Action action = new Action(params);

                return registerHandle(action);
            }
        };

        // Both handles come from the comma-split string. A missing one stays -1, which resolves to
        // no object, so addElementTo does nothing.
        addElementCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num canvas, 1: num image} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int canvas = -1;
                int image = -1;
                if(size>0){
                    canvas = parseIntParam(params[0]);
                }
                if(size>1){
                    image = parseIntParam(params[1]);
                }

                addElementTo(canvas, image);
            }
        };

        // index defaults to 0 when only the two handles are given.
        setElementIndexCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num canvas, 1: num image, 2: index default 0} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int canvas = -1;
                int image = -1;
                int index = 0;
                if(size>0){
                    canvas = parseIntParam(params[0]);
                }
                if(size>1){
                    image = parseIntParam(params[1]);
                }
                if(size>2){
                    index = parseIntParam(params[2]);
                }

                setElementIndexAt(canvas, image, index);
            }
        };

        removeElementCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num canvas, 1: num image} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int canvas = -1;
                int image = -1;
                if(size>0){
                    canvas = parseIntParam(params[0]);
                }
                if(size>1){
                    image = parseIntParam(params[1]);
                }

                removeElementFrom(canvas, image);
            }
        };

        // Only the first piece, the handle, is used; destroyElement decides from the object's type
        // what releasing it means.
        destroyElementCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;


                int image = -1;
                if(size>0){
                    image = parseIntParam(params[0]);
                }

                destroyElement(image);
            }
        };

        // getElementCount answers 0 for a handle that is neither a canvas marker nor a container,
        // including one that is not registered.
        getElementCountCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num canvas or container} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                return getElementCount(element);
            }
        };

        // The second argument is passed through raw from parameters.get, so its Java type (String,
        // Integer, Double, V8Array or V8Object) decides whether the branch of setElementProperty
        // for the element's type can use it.
        resetElementCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: any} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                Object data = null;
                if(size>1){
                    data = parameters.get(1);
                }

                setElementProperty(element, data);
            }
        };

        // x and y are parsed with parseIntParam, so fractions are cut toward zero before
        // setElementPosition: 12.7 arrives as 12 and -3.9 as -3.
        setPositionCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: x, 2: y} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                float x = 0;
                if(size>1){
                    x = parseIntParam(params[1]);
                }

                float y = 0;
                if(size>2){
                    y = parseIntParam(params[2]);
                }

                setElementPosition(element, x, y);
            }
        };

        // Unlike SAL_setPosition, x and y keep their fractions here; only type is an integer.
        setRotateCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: type, 2: x, 3: y} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                int type = 0;
                if(size>1){
                    type = parseIntParam(params[1]);
                }
                float x = 0;
                if(size>2){
                    x = parseFloatParam(params[2]);
                }
                float y = 0;
                if(size>3){
                    y = parseFloatParam(params[3]);
                }

                setElementRotate(element, type, x, y);
            }
        };

        // The color arrives as the text of an integer, such as a value returned by SALColor; when
        // it is missing the color is -1.
        setTextColorCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num text or button, 1: color} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                int color = -1;
                if(size>1){
                    color = parseIntParam(params[1]);
                }

                applyTextColor(element, color);
            }
        };

        // Arguments arrive as x, y, width, height, but setElementClip hands them to setCrop in the
        // order width, height, x, y.
        setElementClipCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: x, 2: y, 3: width, 4: height} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                int x = 0;
                if(size>1){
                    x = parseIntParam(params[1]);
                }
                int y = 0;
                if(size>2){
                    y = parseIntParam(params[2]);
                }
                int w = 0;
                if(size>3){
                    w = parseIntParam(params[3]);
                }
                int h = 0;
                if(size>4){
                    h = parseIntParam(params[4]);
                }

                setElementClip(element, x, y, w, h);
            }
        };

        // The integer type is forwarded by setElementMirrorType to SpriteNode.setRotation.
        setElementMirrorTypeCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: type} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                int type = 0;
                if(size>1){
                    type = parseIntParam(params[1]);
                }

                setElementMirrorType(element, type);
            }
        };

        // Both anchor coordinates keep their fractions and default to 0.
        setElementAnchorCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: x, 2: y} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                float x = 0;
                if(size>1){
                    x = parseFloatParam(params[1]);
                }
                float y = 0;
                if(size>2){
                    y = parseFloatParam(params[2]);
                }

                setElementAnchor(element, x, y);
            }
        };

        // A missing or unparsable flag hides the element, because the default is false and
        // parseBoolParam only accepts the text true.
        setElementVisibleCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: visible} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                boolean visible = false;
                if(size>1){
                    visible = parseBoolParam(params[1]);
                }

                setElementVisible(element, visible);
            }
        };

        // Only ContainerNode handles react; the offsets are whole numbers, defaulting to 0.
        setContainerOffsetCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num container, 1: x, 2: y} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                int x = 0;
                if(size>1){
                    x = parseIntParam(params[1]);
                }
                int y = 0;
                if(size>2){
                    y = parseIntParam(params[2]);
                }

                setContainerOffset(element, x, y);
            }
        };

        // A missing width or height arrives as 0.
        setElementSizeCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: width, 2: height} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                int w = 0;
                if(size>1){
                    w = parseIntParam(params[1]);
                }
                int h = 0;
                if(size>2){
                    h = parseIntParam(params[2]);
                }

                setElementSize(element, w, h);
            }
        };

        // Both defaults are 1, so giving only scaleX leaves scaleY at 1 rather than copying
        // scaleX.
        setElementScaleCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: scaleX, 2: scaleY} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                float x = 1;
                if(size>1){
                    x = parseFloatParam(params[1]);
                }
                float y = 1;
                if(size>2){
                    y = parseFloatParam(params[2]);
                }

                setElementScale(element, x, y);
            }
        };

        // A missing value sets opacity 0.
        setElementOpacityCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: opacity} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                float opacity = 0;
                if(size>1){
                    opacity = parseFloatParam(params[1]);
                }

                setElementOpacity(element, opacity);
            }
        };

        setTextStyleCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num text or button, 1: {style, color}} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                // getObjectAt returns null when the second argument is not an object, and that
                // null is passed on to applyTextStyle.
                V8Object style = null;
                if(size>1){
                    style = getObjectAt(parameters, 1);
                }

                applyTextStyle(element, style);
            }
        };

        // The second value must be a handle returned by SAL_setBitmapFont; anything else makes
        // setTextFont return without changing the element.
        setTextFontCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num text or button, 1: num atlas} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                int atlas = -1;
                if(size>1){
                    atlas = parseIntParam(params[1]);
                }

                setTextFont(element, atlas);
            }
        };

        // The element handle is followed by three integers, each 0 when missing; setTextFontSize
        // decides which method of the element each one reaches.
        setTextFontSizeCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num text or button, 1: lineSpace, 2: fontSpace, 3: size} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                int lineSpace = 0;
                if(size>1){
                    lineSpace = parseIntParam(params[1]);
                }
                int fontSpace = 0;
                if(size>2){
                    fontSpace = parseIntParam(params[2]);
                }
                int fontSize = 0;
                if(size>3){
                    fontSize = parseIntParam(params[3]);
                }

                setTextFontSize(element, lineSpace, fontSpace, fontSize);
            }
        };

        // Values come from the typed helpers so the listener function survives. When both handles
        // resolve, runElementAction drops the action handle, so script needs a new action for each
        // run.
        runActionCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image or container, 1: num action, 2: function listener} */
                int size = parameters.length();

                int canvas = -1;
                if(size>0){
                    canvas = getIntAt(parameters, 0);
                }

                int action = -1;
                if(size>1){
                    action = getIntAt(parameters, 1);
                }

                V8Function listener = null;
                if(size>2){
                    listener = getFunctionAt(parameters, 2);
                }

                runElementAction(canvas, action, listener);
            }
        };

        // getElementPosX returns -1 for a handle that is not a scene node.
        getElementPosXCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image or container} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                return getElementPosX(element);
            }
        };

        getElementPosYCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image or container} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                return getElementPosY(element);
            }
        };

        // The value comes from getElementWidth: the content width for containers, the node width
        // for other scene nodes, 1 for a canvas marker and -1 otherwise.
        getElementWidthCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image or container} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                return getElementWidth(element);
            }
        };

        getElementHeightCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image or container} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                return getElementHeight(element);
            }
        };

        // Like SAL_getElementWidth but multiplied by the node's horizontal scale and cut to an
        // int.
        getElementCurWidthCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image or container or textlabel} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                return getElementCurWidth(element);
            }
        };

        getElementCurHeightCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image or container or textlabel} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                return getElementCurHeight(element);
            }
        };

        getTextSizeCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num textlabel} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                // A new array is returned on each call: width then height from measureBounds for a
                // TextLabel, and an empty array for any other handle.
                V8Array out = new V8Array(receiver.getRuntime());

                Object o = handles.get(element);

                if(o instanceof TextLabel) {
                    int[] param = ((TextLabel) o).measureBounds();
                    out.push(param[0]);
                    out.push(param[1]);
                }

                return out;
            }
        };

        // Reports getWidth and getHeight, the container's own size, not the content size that
        // SAL_getElementWidth reports.
        getContainerSizeCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num container} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;
                int container = -1;
                if(size>0){
                    container = parseIntParam(params[0]);
                }

                V8Array out = new V8Array(receiver.getRuntime());

                Object o = handles.get(container);

                if(o instanceof ContainerNode) {
                    out.push(((ContainerNode) o).getWidth());
                    out.push(((ContainerNode) o).getHeight());
                }

                return out;
            }
        };

        // width and height default to 0; applyNinePartDivide checks that the rect array has
        // exactly four entries.
        ninePartDivideCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image or container, 1: array rect, 2: int width 3: int height} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Array params = null;
                if(size>1){
                    params = getArrayAt(parameters, 1);
                }

                int width = 0;
                if(size>2){
                    width = getIntAt(parameters, 2);
                }

                int height = 0;
                if(size>3){
                    height = getIntAt(parameters, 3);
                }

                applyNinePartDivide(element, params, width, height);
            }
        };

        // Only the element handle is read; stopElementAction clears the node's running animations.
        stopElementActionCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                stopElementAction(element);
            }
        };

        // The flag is forwarded to setPixelHitTest on sprite nodes; other handles are ignored.
        setTransparencyFilteringCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: enable} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                boolean can = false;
                if(size>1){
                    can = parseBoolParam(params[1]);
                }

                setTransparencyFiltering(element, can);
            }
        };

        setMaskCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: mask} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                String mask = "";
                if(size>1){
                    mask = params[1];
                }

                setMask(element, mask);
            }
        };

        // The enable flag is forwarded to setDrawEnabled on the node, not to a touch setting.
        setElementMouseEnableCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: enable} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                boolean can = false;
                if(size>1){
                    can = parseBoolParam(params[1]);
                }

                setElementMouseEnable(element, can);
            }
        };

        // The block flag is forwarded to setTouchEnabled on the node.
        setElementBlockTouchCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: block} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }
                boolean can = false;
                if(size>1){
                    can = parseBoolParam(params[1]);
                }

                setElementBlockTouch(element, can);
            }
        };

        setAnimationPlayCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num animation, 1: play} */
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int element = -1;
                if(size>0){
                    element = parseIntParam(params[0]);
                }

                Object o = handles.get(element);

                if(o instanceof SpriteAnimation){
                    boolean isPlay = false;
                    if(size>1){
                        isPlay = parseBoolParam(params[1]);
                    }

                    // Only SpriteAnimation handles react: true calls resetDefaults, while false or
                    // a missing flag calls updateMove.
                    if(isPlay){
                        ((SpriteAnimation) o).resetDefaults();
                    }else{
                        ((SpriteAnimation) o).updateMove();
                    }
                }
            }
        };
    }

    private void createTouchCallbacks(){
        // The five add handlers share one shape: element handle, required function, optional data
        // of any type and optional context object. Without a function the call returns before
        // reading the rest. Each hands its values to a helper that registers the listener on the
        // node under its own TouchEventType.
        addClickCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTap, 2: data, 3:context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                Object data = null;
                if(size>2){
                   // The data value is taken with parameters.get, so its type is kept and it
                   // reaches addScriptListener unchanged.
                   data = parameters.get(2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }

                addClickListener(element, callback, data, context);
            }
        };

        addTouchDownCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTouchDown, 2: data, 3:context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                Object data = null;
                if(size>2){
                    data = parameters.get(2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }

                addTouchDownListener(element, callback, data, context);
            }
        };

        addTouchUpCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTouchUp, 2: data, 3:context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                Object data = null;
                if(size>2){
                    data = parameters.get(2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }

                addTouchUpListener(element, callback, data, context);
            }
        };

        addTouchCancelCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTouchCancel, 2: data, 3:context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                Object data = null;
                if(size>2){
                    data = parameters.get(2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }
                addTouchCancelListener(element, callback, data, context);
            }
        };

        addTouchMoveCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTouchMove, 2: data, 3:context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                Object data = null;
                if(size>2){
                    data = parameters.get(2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }

                addTouchMoveListener(element, callback, data, context);
            }
        };

        // Only logged; no listener is stored, so SAL_removeTouchEnter has nothing to remove
        // either.
        addTouchEnterCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_addTouchEnter");
            }
        };

        // The remove handlers read the same four positions as the add handlers, but only the
        // element and the function reach removeScriptListener; the array and context are read and
        // then left unused by the helpers.
        removeClickCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTap, 2: array, 3: context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                V8Array params = null;
                if(size>2){
                    params = getArrayAt(parameters, 2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }

                removeClickListener(element, callback, params, context);
            }
        };

        removeTouchDownCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTouchDown, 2: array, 3: context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                V8Array params = null;
                if(size>2){
                    params = getArrayAt(parameters, 2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }

                removeTouchDownListener(element, callback, params, context);
            }
        };

        removeTouchUpCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTouchUp, 2: array, 3: context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                V8Array params = null;
                if(size>2){
                    params = getArrayAt(parameters, 2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }

                removeTouchUpListener(element, callback, params, context);
            }
        };

        removeTouchCancelCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTouchCancel, 2: array, 3: context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                V8Array params = null;
                if(size>2){
                    params = getArrayAt(parameters, 2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }
                removeTouchCancelListener(element, callback, params, context);
            }
        };

        removeTouchMoveCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num image, 1: onTouchMove, 2: array, 3: context} */
                int size = parameters.length();

                int element = -1;
                if(size>0){
                    element = getIntAt(parameters, 0);
                }

                V8Function callback = null;
                if(size>1){
                    callback = getFunctionAt(parameters, 1);
                }

                if(callback==null)
                    return;

                V8Array params = null;
                if(size>2){
                    params = getArrayAt(parameters, 2);
                }

                V8Object context = null;
                if(size>3){
                    context = getObjectAt(parameters, 3);
                }

                removeTouchMoveListener(element, callback, params, context);
            }
        };

        removeTouchEnterCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_removeTouchEnter");
            }
        };
    }

    private void createStorageCallbacks(){
        // Only prints a message; stored data is left as it is.
        clearStorageCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                System.out.println("this function is not available now!");
            }
        };

        setStorageCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: path, 1: content, 2: listener} */
                int size = parameters.length();

                String key = "";
                String content = "";

                if(size>0) {
                    key = getStringAt(parameters, 0);
                }

                if(size>1) {
                    content = getStringAt(parameters, 1);
                }

                V8Function listener = null;
                if(size>2) {
                    listener = getFunctionAt(parameters, 2);
                }

                // An empty key skips the write, and the listener below is called whether or not
                // anything was written.
                if(key!=null && key.length()>0) {
                    System.out.println("save file: "+key);

                    AssetCache.getInstance().writeSave(key, content);
                }

                if(listener!=null) {
                    // The listener gets the shared empty argument array, with the runtime as its
                    // receiver.
                    listener.call(receiver.getRuntime(), Engine.jsArgs);
                }
            }
        };

        getStorageCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: path, 1: listener} */
                int size = parameters.length();

                String key = "";

                if(size>0) {
                    key = getStringAt(parameters, 0);
                }

                V8Function listener = null;
                if(size>1) {
                    listener = getFunctionAt(parameters, 1);
                }

                // The read happens only when a listener was given; its single argument is the
                // stored content as a string.
                if(listener!=null) {
                    String content = AssetCache.getInstance().readSave(key);

                    V8Array out = new V8Array(receiver.getRuntime());
                    out.push(content);

                    listener.call(receiver.getRuntime(), out);
                }
            }
        };

        removeStorageCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: path, 1: listener} */
                int size = parameters.length();

                String key = "";
                if(size>0) {
                    key = getStringAt(parameters, 0);
                }

                V8Function listener = null;
                if(size>1) {
                    listener = getFunctionAt(parameters, 1);
                }

                // deleteSave runs whether or not a listener was passed, and the listener then
                // receives no arguments.
                AssetCache.getInstance().deleteSave(key, true);

                if(listener!=null) {
                    listener.call(receiver.getRuntime(), Engine.jsArgs);
                }
            }
        };

        getStorageInfoCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                int size = parameters.length();

                V8Function callback = null;
                if(size>0) {
                    callback = getFunctionAt(parameters, 0);
                }

                // The callback receives one array holding each name listResourceNames returns, and
                // it is called with the original receiver as this.
                if(callback!=null){
                    V8Array array = new V8Array(receiver.getRuntime());

                    String[] names = AssetCache.getInstance().listResourceNames();

                    for (int i = 0; i < names.length; i++) {
                        array.push(names[i]);
                    }

                    callback.call(receiver, array);
                }
            }
        };
    }

    private void createNetworkCallbacks(){
        // Headers are copied into a plain string map before the request leaves script: numbers and
        // booleans become their text, strings stay as they are, and other values become empty
        // strings.
        requestCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: url, 1: method, 2: dataType, 3: callback, 4: header} */
                int size = parameters.length();

                String url = "";
                String method = "";
                String dataType = "";
                V8Function callback = null;

                HashMap<String, String> header = new HashMap<>();

                if (size > 0) {
                    url = getStringAt(parameters, 0);
                }

                if (size > 1) {
                    method = getStringAt(parameters, 1);
                }

                if (size > 2) {
                    dataType = getStringAt(parameters, 2);
                }

                if (size > 3) {
                    callback = getFunctionAt(parameters, 3);
                }

                if (size > 4) {
                    V8Object headers = getObjectAt(parameters, 4);
                    fillStringMap(header, headers);
                }

                requestUrl(url, method, dataType, callback, header);
            }
        };

        // The argument order differs from SAL_request: headers come second and the callback last.
        uploadImageCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                //parameters: {0: url, 1: header, 2: content, 3: callback}
                int size = parameters.length();

                String url = "";
                String content = "";

                HashMap<String, String> header = new HashMap<>();

                if(size>0) {
                    url = getStringAt(parameters, 0);
                }

                if(size>1) {
                    V8Object headers = getObjectAt(parameters, 1);
                    fillStringMap(header, headers);
                }

                if(size>2) {
                    content = getStringAt(parameters, 2);
                }

                V8Function callback = null;
                if(size>3) {
                    callback = getFunctionAt(parameters, 3);
                }

                uploadImage(url, header, content, callback);
            }
        };
    }

    private void createAudioCallbacks(){
        // Ignores its arguments and registers a fresh AudioPlayer; destroyElement or releaseAll
        // stop it later.
        createAudioCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {

                AudioPlayer player = new AudioPlayer();

                return registerHandle(player);
            }
        };

        playAudioCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num audio, 1: name, 2: volume, 3: loop} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;

                int handle = -1;
                if(size>0) {
                    handle = parseIntParam(params[0]);
                }

                Object obj = handles.get(handle);

                AudioPlayer player = null;
                if(obj instanceof AudioPlayer) {
                    player = (AudioPlayer) obj;
                }

                // The handle must resolve to an AudioPlayer, otherwise nothing else is parsed.
                // Volume then defaults to 1 and loop to false.
                if(player==null)
                    return;

                String name = "";
                if(size>1) {
                    name = params[1];
                }

                float volume = 1;
                if(size>2) {
                    volume = parseFloatParam(params[2]);
                }

                boolean loop = false;
                if(size>3) {
                    loop = parseBoolParam(params[3]);
                }

                player.play(name, volume, loop);
            }
        };

        // Same lookup as SAL_playAudio; anything that is not an AudioPlayer is ignored.
        resumeAudioCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num audio} */
                String str = parameters.toString();

             String[] params = str.split(",");

            int size = params.length;

            int handle = -1;
            if(size>0) {
                handle = parseIntParam(params[0]);
            }

            Object obj = handles.get(handle);

            AudioPlayer player = null;
            if(obj instanceof AudioPlayer) {
                player = (AudioPlayer) obj;
            }

            if(player==null)
                return;

            player.resume();
            }
        };

        // Same lookup as SAL_playAudio, ending in pause.
        pauseAudioCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num audio} */
                String str = parameters.toString();

            String[] params = str.split(",");

            int size = params.length;

            int handle = -1;
            if(size>0) {
                handle = parseIntParam(params[0]);
            }

            Object obj = handles.get(handle);

            AudioPlayer player = null;
            if(obj instanceof AudioPlayer) {
                player = (AudioPlayer) obj;
            }

            if(player==null)
                return;

            player.pause();
            }
        };

        // Same lookup as SAL_playAudio, ending in stop; the handle stays registered, so the player
        // can be played again.
        stopAudioCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num audio} */
                String str = parameters.toString();

            String[] params = str.split(",");

            int size = params.length;

            int handle = -1;
            if(size>0) {
                handle = parseIntParam(params[0]);
            }

            Object obj = handles.get(handle);

            AudioPlayer player = null;
            if(obj instanceof AudioPlayer) {
                player = (AudioPlayer) obj;
            }

            if(player==null)
                return;

            player.stop();
            }
        };

        setAudioVolumeCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num audio, 1: volume} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;

                int handle = -1;
                if(size>0) {
                    handle = parseIntParam(params[0]);
                }

                Object obj = handles.get(handle);

                AudioPlayer player = null;
                if(obj instanceof AudioPlayer) {
                    player = (AudioPlayer) obj;
                }

                if(player==null)
                    return;

                // Volume defaults to 1 when only the handle is given, so such a call sets volume
                // 1.
                float volume = 1;
                if(size>1) {
                    volume = parseFloatParam(params[1]);
                }

                player.setVolume(volume);
            }
        };

        createVideoCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {

                // Ignores its arguments; false is passed to the VideoPlayer constructor.
                VideoPlayer player = new VideoPlayer(false);

                return registerHandle(player);
            }
        };

        // The source is the second comma-split piece; playVideo passes it to setSource together
        // with false.
        playVideoCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num video, 1: source} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;

                int handle = -1;
                if(size>0) {
                    handle = parseIntParam(params[0]);
                }

                String source = "";
                if(size>1) {
                    source = params[1];
                }

                playVideo(handle, source);
            }
        };

        // Returns whatever VideoPlayer.resetDefaults returns for a video handle, and false for
        // anything else.
        videoFinishCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num video} */
                String str = parameters.toString();

                String[] params = str.split(",");

                int size = params.length;

                int handle = -1;
                if(size>0) {
                    handle = parseIntParam(params[0]);
                }

                Object obj = handles.get(handle);

                if(obj instanceof VideoPlayer) {
                    return ((VideoPlayer) obj).resetDefaults();
                }

                return false;
            }
        };
    }

    private void createTimerCallbacks(){

        // time defaults to 1000. A one-shot timer is made by passing time as the delay and -1 as
        // the repeat interval. Without a function -1 is returned and nothing is registered.
        setTimeoutCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: function, 1: time} */
                int size = parameters.length();
                V8Function callback = null;
                if(size>0) {
                    callback = getFunctionAt(parameters, 0);
                }

                int time = 1000;
                if(size>1) {
                    time = getIntAt(parameters, 1);
                }

                if(callback==null)
                    return -1;

                Object obj = createTimer(callback, time, -1);

                return registerHandle(obj);
            }
        };

        // The time is passed as the interval with a delay of 0, the reverse of SAL_setTimeout.
        setIntervalCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: function, 1: time} */
                int size = parameters.length();
                V8Function callback = null;
                if(size>0) {
                    callback = getFunctionAt(parameters, 0);
                }

                int time = 1000;
                if(size>1) {
                    time = getIntAt(parameters, 1);
                }

                if(callback==null)
                    return -1;

                Object obj = createTimer(callback, 0, time);

                return registerHandle(obj);
            }
        };

        // Only IntervalTimer handles are touched: removal is scheduled on the Engine and the
        // handle dropped, so clearing the same handle again does nothing.
        clearTimerCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num timer} */
                int size = parameters.length();

                int handle = -1;
                if(size>0) {
                    handle = getIntAt(parameters, 0);
                }

                Object obj = handles.get(handle);

                if(obj instanceof IntervalTimer) {
                    Engine.scheduleRemoval((IntervalTimer)obj);

                    handles.remove(handle);
                }
            }
        };
    }

    private void createPlatformCallbacks(){
        // getStringAt turns a number argument into its text, so numbers are logged too; any other
        // type logs an empty message.
        logCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: msg} */
                int size = parameters.length();

                String msg = "";
                if(size>0) {
                    msg = getStringAt(parameters, 0);
                }

                logInfo(msg);
            }
        };

        // Goes to the same console output and prefix as SAL_log; this code shows no dialog.
        alertCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: msg} */
                int size = parameters.length();

                String msg = "";
                if(size>0) {
                    msg = getStringAt(parameters, 0);
                }

                showAlert(msg);
            }
        };

        // Only logged; nothing is uploaded.
        addUploadLogCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_addUploadLog");
            }
        };

        // Index 3 is never read, and a missing async flag means false.
        preloadCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                /*parameters: {0: num canvas, 1: [keys], 2: function progress, 4: async} */
                int size = parameters.length();

                int canvas = -1;
                if(size>0) {
                    canvas = getIntAt(parameters, 0);
                }

                V8Array resources = null;
                if(size>1) {
                    resources = getArrayAt(parameters, 1);
                }

                V8Function progressListener = null;
                if(size>2) {
                    progressListener = getFunctionAt(parameters, 2);
                }

                boolean async = false;
                if(size>4) {//async
                    async = getBoolAt(parameters, 4);
                }

                preloadResources(canvas, resources, progressListener, async);
            }
        };

        // A missing function passes null to Engine.setPauseCallback.
        setVisibleChangeListenerCallback = new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                int size = parameters.length();

                V8Function listener = null;
                if(size>0) {
                    listener = getFunctionAt(parameters, 0);
                }

                setVisibleChangeListener(listener);
            }
        };

        // Logs and returns null to script.
        localToGlobalCallback = new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_localToGlobal");
                return null;
            }
        };

        // Only the URL reaches the platform, with null as the second argument to openView. Without
        // a platform nothing happens.
        openWebViewCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                int size = parameters.length();

                String url = "";
                if(size>0) {
                    url = getStringAt(parameters, 0);
                }

                V8Function listener = null;
                if(size>1) {
                    listener = getFunctionAt(parameters, 1);
                }

                if(platform!=null) {
                    platform.openView(url, null);
                }
            }
        };

        manualGcCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                int size = parameters.length();

                int handle = -1;
                if(size>0) {
                    handle = getIntAt(parameters, 0);
                }

                int status = 2;
                if(size>1) {
                    status = getIntAt(parameters, 1);
                }

                manualGc(handle, status);
            }
        };

        // Arguments are read only when a platform is set. The result callback does not call the
        // script function itself; it hands it to Engine.setExitCallback with false.
        shareCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                if(platform!=null) {
                    int size = parameters.length();

                    String title = "";
                    if(size>0) {
                        title = getStringAt(parameters, 0);
                    }

                    String content = "";
                    if(size>1) {
                        content = getStringAt(parameters, 1);
                    }

                    V8Function callbackFn = null;
                    if(size>2) {
                        callbackFn = getFunctionAt(parameters, 2);
                    }

                    final V8Function callback = callbackFn;

                    ResultCallback back = null;
                    if(callback!=null) {
                        back = new ResultCallback() {
                            @Override
                            public void onResult(JSONObject data) {
                                Engine.setExitCallback(callback, false);
                            }
                        };
                    }

                    platform.share(title, content, back);
                }
            }
        };

        openShareMenuCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_openShareMenu");
            }
        };

        // Calls the function at once with the two arguments 0 and 0, using the function itself as
        // receiver; this code shows no ad.
        showAdVideoCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                int size = parameters.length();

                V8Function callback = null;
                if(size>0) {
                    callback = getFunctionAt(parameters, 0);
                }

                if(callback==null)
                    return;

                V8Array params = new V8Array(callback.getRuntime()).push(0).push(0);
                callback.call(callback, params);
            }
        };

        recorderCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_Recorder");
            }
        };

        // Same shape as SAL_showADVideo: the function is called at once with 0 and 0.
        getCurrencyCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                int size = parameters.length();

                V8Function callback = null;
                if(size>0) {
                    callback = getFunctionAt(parameters, 0);
                }

                if(callback==null)
                    return;

                V8Array params = new V8Array(callback.getRuntime()).push(0).push(0);
                callback.call(callback, params);
            }
        };

        // Takes no arguments and returns nothing to script; without a platform it does nothing.
        rechargeCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                if(platform!=null) {
                    platform.recharge();
                }
            }
        };

        // The optional function at index 0 is handed to Engine.setExitCallback with false when the
        // platform reports a result.
        loginCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                if(platform!=null) {
                    int size = parameters.length();

                    V8Function callbackFn = null;
                    if(size>0) {
                        callbackFn = getFunctionAt(parameters, 0);
                    }

                    final V8Function callback = callbackFn;

                    ResultCallback back = null;
                    if (callback != null) {
                        back = new ResultCallback() {
                            @Override
                            public void onResult(JSONObject data) {
                                Engine.setExitCallback(callback, false);
                            }
                        };
                    }

                    platform.login(back);
                }
            }
        };

        // Logs and answers false on each call.
        isLoginCallback = new JavaCallback(){
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_isLogin");
                return false;
            }
        };

        checkSessionCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_checkSession");
            }
        };

        payMoneyCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                if(platform!=null) {
                    int size = parameters.length();

                    int sel = 0;
                    if(size>0) {
                        sel = getIntAt(parameters, 0);
                    }

                    // Argument 1 is a JSON string of item data. If it does not parse, data stays
                    // null and the image step is skipped, but payMoney is still called with null.
                    JSONObject data = null;
                    if(size>1) {
                        String str = getStringAt(parameters, 1);
                        try {
                            data = new JSONObject(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("no item info!");
                        }
                    }

                    String image1 = "";
                    if(size>2 && data!=null) {
                        // Argument 2 is an object mapping keys to image paths; each bitmap that
                        // loads is encoded as a data URI at quality 100 and stored in data under
                        // the same key.
                        V8Object array = parameters.getObject(2);
                        String[] keys = array.getKeys();

                        for (int i = 0; i < keys.length; i++) {
                            String key = keys[i];
                            String path = array.getString(key);

                            Bitmap image = AssetCache.getInstance().loadBitmap(path);
                            if(image!=null){
                                image1 = AssetCache.getInstance().encodeBitmapAsDataUri(image, 100);
                            }

                            try {
                                data.put(key, image1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("image convert error: "+i);
                            }
                        }
                    }

                    V8Function callbackFn = null;
                    // The result function sits at index 4; index 3 is not read.
                    if(size>4) {
                        callbackFn = getFunctionAt(parameters, 4);
                    }

                    final V8Function callback = callbackFn;

                    ResultCallback back = null;
                    if (callback != null) {
                        back = new ResultCallback() {
                            @Override
                            public void onResult(JSONObject data) {
                                // The platform's result object decides the flag: its result field,
                                // false when absent, goes to Engine.setExitCallback together with
                                // the function.
                                boolean result = data.optBoolean("result");

                                Engine.setExitCallback(callback, result);
                            }
                        };
                    }

                    platform.payMoney(sel, data, back);
                }
            }
        };

        // Returns a new object on each call: empty when no platform is set, otherwise a recursive
        // copy of the platform's user data made by fillV8Object.
        getUserDataCallback = new JavaCallback(){
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                V8Object out = new V8Object(receiver.getRuntime());

                if(platform!=null) {
                    fillV8Object(out, platform.getUserData());
                }

                return out;
            }
        };

        // Same as SAL_getUserData, copying the platform's game info instead.
        getGameInfoCallback = new JavaCallback(){
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                V8Object out = new V8Object(receiver.getRuntime());

                if(platform!=null) {
                    fillV8Object(out, platform.getGameInfo());
                }

                return out;
            }
        };

        // Answers the text http: on each call.
        getHttpProtocolCallback = new JavaCallback(){
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                return "http"+":";
            }
        };

        exitCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                if(platform!=null) {
                    platform.exit();
                }
            }
        };

        // Same shape as SAL_Login: the optional function is handed to Engine.setExitCallback with
        // false when the menu reports a result.
        openMenuCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                if(platform!=null) {
                    int size = parameters.length();

                    V8Function callbackFn = null;
                    if(size>0) {
                        callbackFn = getFunctionAt(parameters, 0);
                    }

                    final V8Function callback = callbackFn;

                    ResultCallback back = null;
                    if (callback != null) {
                        back = new ResultCallback() {
                            @Override
                            public void onResult(JSONObject data) {
                                Engine.setExitCallback(callback, false);
                            }
                        };
                    }

                    platform.openMenu(back);
                }
            }
        };

        // Logs and answers 1 on each call.
        getScreenStateCallback = new JavaCallback(){
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_getScreenState");
                return 1;
            }
        };

        exitOrFullScreenCallback = new JavaVoidCallback(){
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                logUnsupported("SAL_exitOrFullScreen");
            }
        };

        // Asks the cache only when the first value is a canvas marker handle and a path is given;
        // every other case answers true.
        checkSrcPreloadedCallback = new JavaCallback(){
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                //parameters: {0: loader, 1: path}
                String str = parameters.toString();
                String[] params = str.split(",");

                int size = params.length;

                int loader = -1;
                if(size>0) {
                    loader = parseIntParam(params[0]);
                }

                String path = "";
                if(size>1) {
                    path = params[1];
                }

                Object o = handles.get(loader);

                if(o instanceof CanvasMarker && path.length()>0) {
                    return AssetCache.getInstance().isCached(path);
                }

                return true;
            }
        };
    }

    /**
     * The canvas argument is ignored; only a console line is printed.
     */
    private void openDebugger(int canvas){
        System.out.println("canvas open debugger!");
    }

    /**
     * Only a canvas marker handle lets the listener, null included, replace the Engine recycle
     * callback.
     */
    private void setUpdateHandler(int canvas, V8Function listener){
        Object mark = handles.get(canvas);

        if(mark instanceof CanvasMarker){
            Engine.setRecycleCallback(listener);
        }
    }

    private int setBitmapFont(int canvas, V8Array webatlas, V8Array keys, V8Function resultCallback, boolean visible) {
        Object mark = handles.get(canvas);

        if(mark instanceof CanvasMarker) {
            // Both arrays must be non-empty; if either check fails, -1 is returned before anything
            // is created.
            if (webatlas==null || webatlas.length()<=0)
                return -1;

            if (keys==null || keys.length()<=0)
                return -1;

            int keysSize = keys.length();
            HashMap<String, AtlasRegion> data = new HashMap<>();

            String[] keyList = new String[keysSize];

            // The keys are collected first; they are the names atlas.preload is asked to load.
            for (int i = 0; i < keysSize; i++) {
                keyList[i] = getStringAt(keys, i);
            }

            int webSize = webatlas.length();

            for (int i = 0; i < webSize; i++) {
                // Each region is parsed on its own, so a bad entry is logged with its index and
                // skipped while the rest are kept. A repeated key overwrites the earlier region.
                try{
                    V8Object obj = getObjectAt(webatlas, i);

                    String key = getStringProp(obj, "key");

                    int page = getIntProp(obj, "page");

                    int x = getIntProp(obj, "x");
                    int y = getIntProp(obj, "y");

                    int w = getIntProp(obj, "width");
                    int h = getIntProp(obj, "height");

                    // Each value is narrowed by a cast: page, width and height to byte and x, y to
                    // short, so each keeps only its low 8 or 16 bits as a signed value.
                    data.put(key, new AtlasRegion((byte) page, (short) x, (short) y, (byte) w, (byte) h));
                }catch (Exception e){
                    e.printStackTrace();
                    System.out.println("index: "+i);
                }
            }

            SpriteAtlas atlas = new SpriteAtlas(data);

            // The atlas joins Engine.scenes before preloading starts.
            Engine.scenes.add(atlas);

            if(resultCallback!=null){
                // The listener is set before preload is called, so it is in place however soon
                // loading completes, and it skips the script call once release is requested.
                atlas.setListener(new ResultCallback() {
                    @Override
                    public void onResult(JSONObject data) {
                        if(!Engine.releaseRequested)
                            resultCallback.call(resultCallback, Engine.jsArgs);
                    }
                });
            }

            atlas.preload(keyList);

            // With visible false the atlas still loads, but the current scene stays as it was.
            if(visible) {
                Engine.currentScene = atlas;
            }

            return registerHandle(atlas);
        }

        return -1;
    }

    private String captureCanvas(V8Array handleList, int w, int h, String path) {
        List<SceneNode> nodeList = new ArrayList<>();

        // Handles that do not resolve to scene nodes are skipped, so the capture may hold fewer
        // nodes than were listed.
        for (int i = 0; i < handleList.length(); i++) {
            int handle = getIntAt(handleList, i);

            Object obj = handles.get(handle);

            if(obj instanceof SceneNode) {
                nodeList.add((SceneNode) obj);
            }
        }

        Bitmap cap = GlRenderer.getInstance().renderToBitmap(nodeList, w, h);

        // The caller's path is placed after a fixed prefix and followed by a millisecond query
        // string: path a at 1700 ms gives save/Capa?v=1700. The same string is the save key and
        // the return value.
        path = "save/"+"Cap"+path+"?v="+System.currentTimeMillis();
        // The capture is always saved as JPEG, whatever extension the path has.
        AssetCache.getInstance().saveBitmap(path, cap, Bitmap.CompressFormat.JPEG);

        return path;
    }

    /**
     * The element must be a scene node. A canvas marker parent adds it to the Engine's root list,
     * a container adds it as a child, and any other parent handle is ignored.
     */
    private void addElementTo(int canvas, int element) {
        Object imageObj = handles.get(element);

        if (!(imageObj instanceof SceneNode))
            return;

        Object canvasObj = handles.get(canvas);

        if(canvasObj instanceof CanvasMarker){
            Engine.addNode((SceneNode) imageObj);
        }else if(canvasObj instanceof ContainerNode){
            ((ContainerNode) canvasObj).addChild((SceneNode) imageObj);
        }
    }

    /**
     * On the root list the index goes to Engine.setNodeOrder; in a container, addChildAt places
     * the node at that index.
     */
    private void setElementIndexAt(int canvas, int element, int index) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        Object canvasObj = handles.get(canvas);

        if(canvasObj instanceof CanvasMarker){
            Engine.setNodeOrder((SceneNode) imageObj, index);
        }else if(canvasObj instanceof ContainerNode){
            ((ContainerNode) canvasObj).addChildAt((SceneNode) imageObj, index);
        }
    }

    /**
     * Removal only detaches the node from its parent. Its handle stays registered, so the node can
     * be added again; SAL_destroyElement is what drops the handle.
     */
    private void removeElementFrom(int canvas, int element) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        Object canvasObj = handles.get(canvas);

        if(canvasObj instanceof CanvasMarker){
            Engine.removeNode((SceneNode) imageObj);
        }else if(canvasObj instanceof ContainerNode){
            ((ContainerNode) canvasObj).removeChild((SceneNode) imageObj);
        }
    }

    /**
     * What release means depends on type: scene nodes are detached and dropped, timers are
     * scheduled for removal and dropped, and audio players are stopped and dropped. Any other
     * type, such as an action, atlas, canvas marker or video, keeps its entry.
     */
    private void destroyElement(int element) {
        Object imageObj = handles.get(element);

        if(imageObj instanceof SceneNode) {
            if(imageObj instanceof ContainerNode){
                // The descendants are walked before detachNode runs, while the container still
                // lists them, so their handles go with the container's.
                releaseChildHandles((ContainerNode)imageObj);
            }

            Engine.detachNode((SceneNode) imageObj);

            handles.remove(element);
        }else if(imageObj instanceof IntervalTimer){
            Engine.scheduleRemoval((IntervalTimer)imageObj);
            handles.remove(element);
        }else if(imageObj instanceof AudioPlayer){
            ((AudioPlayer)imageObj).stop();

            handles.remove(element);
        }
    }

    /**
     * One reset entry point whose meaning depends on the element's type. Data of the wrong Java
     * type falls back to an empty default, so a number sent to a TextureSprite sets its image name
     * to an empty string, while a TextLabel ignores anything but a string.
     */
    private void setElementProperty(int element, Object data) {
        Object imageObj = handles.get(element);

        if(imageObj==null){
            return;
        }

        if(imageObj instanceof ImageNode){
            String normalPath = "";
            String downPath = "";
            String disablePath = "";

            // The three paths come from an array, and missing ones are empty strings; data that is
            // not an array sets all three to empty strings.
            if(data instanceof V8Array){
                int size = ((V8Array)data).length();

                if(size>0){
                    normalPath = getStringAt((V8Array) data, 0);
                }

                if(size>1){
                    downPath = getStringAt((V8Array) data, 1);
                }

                if(size>2){
                    disablePath = getStringAt((V8Array) data, 2);
                }
            }

            ((ImageNode) imageObj).setImages(normalPath, downPath, disablePath);
        }else if(imageObj instanceof TextureSprite){
            String path = "";

            if(data instanceof String)
                path = (String) data;

            ((TextureSprite) imageObj).setImageName(path);
        }else if(imageObj instanceof TextLabel){
            if(data instanceof String) {
                ((TextLabel) imageObj).setText((String) data);
            }
        }else if(imageObj instanceof ParticleEffect){
            int type = 0;

            // A value that is not an Integer, including a Double such as 1.5, selects mode 0.
            if(data instanceof Integer)
                type = (int)data;

            ((ParticleEffect) imageObj).setRequestedMode(type);
        }else if(imageObj instanceof PolygonShape){
            // Only an Integer changes the color; any other data leaves the shape as it is.
            if(data instanceof Integer)
                ((PolygonShape)imageObj).setColor((int)data);
        }else if(imageObj instanceof SpriteAnimation){
            int repeat = 0;
            // The play type is read from the playType field of an object; anything else passes 0
            // to updateUvs.
            if(data instanceof V8Object)
                repeat = getIntProp((V8Object) data, "playType");

            ((SpriteAnimation) imageObj).updateUvs(repeat);
        }
    }

    private void setElementPosition(int element, float x, float y) {
        Object imageObj = handles.get(element);

        // Fractions are cut toward zero by the int casts before setPosition.
        if(imageObj instanceof SceneNode){
            ((SceneNode) imageObj).setPosition((int) x, (int) y);
        }
    }

    private void setElementRotate(int element, int type, float x, float y) {
        Object imageObj = handles.get(element);

        if(imageObj instanceof SceneNode){
            ((SceneNode) imageObj).setRotation(type, x, y);
        }
    }

    private void runElementAction(int element, int action, V8Function callback) {
        Object imageObj = handles.get(element);
        Object actionObj = handles.get(action);

        // Both handles must resolve. If either does not, the call returns early and the action
        // handle stays registered for later use.
        if(!(imageObj instanceof SceneNode) || !(actionObj instanceof Action))
            return;

        if(callback==null) {
            ((SceneNode) imageObj).playAnimation((Action)actionObj, null);
        }else{
            // The wrapper does not call script once release is requested, and it passes the shared
            // empty argument array.
            ResultCallback listener = new ResultCallback() {
                @Override
                public void onResult(JSONObject data) {
                    if(!Engine.releaseRequested)
                        callback.call(callback, Engine.jsArgs);
                }
            };

            ((SceneNode) imageObj).playAnimation((Action)actionObj, listener);
        }

        // Dropping the action handle after playAnimation leaves the node holding the action; a
        // second SAL_runAction with the same handle finds nothing and returns early.
        handles.remove(action);
    }

    private int getElementPosX(int element) {
        Object img = handles.get(element);

        if(img instanceof SceneNode) {
            return ((SceneNode) img).getX();
        }else{
            return -1;
        }
    }

    private int getElementPosY(int element) {
        Object img = handles.get(element);

        if(img instanceof SceneNode) {
            return ((SceneNode) img).getY();
        }else{
            return -1;
        }
    }

    private int getElementWidth(int element) {
        Object img = handles.get(element);

        int w = -1;

        // ContainerNode is tested before the general SceneNode branch, so a container reports
        // getContentSize()[0] instead of getWidth.
        if(img instanceof ContainerNode){
            w = ((ContainerNode) img).getContentSize()[0];
        }else if(img instanceof SceneNode) {
            w = ((SceneNode) img).getWidth();
        }else if(img instanceof CanvasMarker) {
            w = 1;
        }

        return w;
    }
    private int getElementHeight(int element) {
        Object img = handles.get(element);

        int h = -1;

        // Same order as getElementWidth: a container reports getContentSize()[1], a canvas marker
        // 1 and an unknown handle -1.
        if(img instanceof ContainerNode){
            h = ((ContainerNode) img).getContentSize()[1];
        }else if(img instanceof SceneNode) {
            h = ((SceneNode) img).getHeight();
        }else if(img instanceof CanvasMarker) {
            h = 1;
        }

        return h;
    }

    private int getElementCurWidth(int element) {
        Object img = handles.get(element);

        float scale = 1;

        // Only scene nodes have a scale; other handles use 1, so a canvas marker gives 1 and an
        // unknown handle -1. The product is cut toward zero: width 101 at scaleX 0.5 gives 50.
        if(img instanceof SceneNode){
            scale = ((SceneNode) img).getScaleX();
        }

        int w = -1;

        if(img instanceof ContainerNode){
            w = ((ContainerNode) img).getContentSize()[0];
        }else if(img instanceof SceneNode) {
            w = ((SceneNode) img).getWidth();
        }else if(img instanceof CanvasMarker) {
            w = 1;
        }

        return (int)(w*scale);
    }
    private int getElementCurHeight(int element) {
        Object img = handles.get(element);

        float scale = 1;

        // Same as getElementCurWidth with scaleY and the height values.
        if(img instanceof SceneNode){
            scale = ((SceneNode) img).getScaleY();
        }

        int h = -1;

        if(img instanceof ContainerNode){
            h = ((ContainerNode) img).getContentSize()[1];
        }else if(img instanceof SceneNode) {
            h = ((SceneNode) img).getHeight();
        }else if(img instanceof CanvasMarker) {
            h = 1;
        }

        return (int)(h*scale);
    }

    private void applyNinePartDivide(int element, V8Array params, int width, int height) {
        Object imageObj = handles.get(element);

        // Only TextureSprite and ImageNode react, both treated as SpriteNode. Anything but exactly
        // four rect values clears the insets; four values go with width and height to setInsets.
        if(imageObj instanceof TextureSprite || imageObj instanceof ImageNode){
            if(params==null || params.length()!=4){
                ((SpriteNode) imageObj).clearInsets();
                return;
            }

            int[] rect = new int[4];

            for (int i = 0; i < 4; i++) {
                rect[i] = getIntAt(params, i);
            }

            ((SpriteNode) imageObj).setInsets(rect, width, height);
        }
    }

    private void applyTextColor(int element, int color) {
        Object imageObj = handles.get(element);

        // The color reaches a TextLabel or an ImageNode through their updateUvs methods; other
        // handles are ignored.
        if(imageObj instanceof TextLabel){
            ((TextLabel) imageObj).updateUvs(color);
        }else if(imageObj instanceof ImageNode){
            ((ImageNode) imageObj).updateUvs(color);
        }
    }

    private void setElementClip(int element, int x, int y, int w, int h) {
        Object imageObj = handles.get(element);

        // Only SpriteNode handles react; setCrop takes width and height before x and y.
        if(imageObj instanceof SpriteNode){
            ((SpriteNode) imageObj).setCrop(w, h, x, y);
        }
    }

    private void setElementMirrorType(int element, int type) {
        Object imageObj = handles.get(element);

        // The mirror type is passed to setRotation on the sprite node.
        if(imageObj instanceof SpriteNode){
            ((SpriteNode) imageObj).setRotation(type);
        }
    }

    private void setElementAnchor(int element, float x, float y) {
        Object imageObj = handles.get(element);

        // The anchor becomes the node's pivot through setPivot.
        if(imageObj instanceof SceneNode){
            ((SceneNode) imageObj).setPivot(x, y);
        }
    }

    private void setElementVisible(int element, boolean visible) {
        Object imageObj = handles.get(element);

        if(imageObj instanceof SceneNode){
            ((SceneNode) imageObj).setVisible(visible);
        }
    }

    private void setContainerOffset(int element, int x, int y) {
        Object imageObj = handles.get(element);

        if(imageObj instanceof ContainerNode){
            ((ContainerNode) imageObj).setOffset((int)x, (int)y);
        }
    }

    private void setElementSize(int element, int w, int h) {
        Object imageObj = handles.get(element);

        if(imageObj instanceof SceneNode){
            ((SceneNode) imageObj).setSize(w, h);
        }
    }

    private void setElementScale(int element, float x, float y) {
        Object imageObj = handles.get(element);

        if(imageObj instanceof SceneNode){
            ((SceneNode) imageObj).setScale(x, y);
        }
    }

    private void setElementOpacity(int element, float opacity) {
        Object imageObj = handles.get(element);

        if(imageObj instanceof SceneNode){
            ((SceneNode) imageObj).setAlpha(opacity);
        }
    }

    private void applyTextStyle(int element, V8Object data) {
        Object imageObj = handles.get(element);

        // style and color are read before the type check, and missing fields give 0. A TextLabel
        // passes them to setEffect, an ImageNode to setLabelPosition.
        int type = getIntProp(data, "style");
        int color = getIntProp(data, "color");

        if(imageObj instanceof TextLabel){
            ((TextLabel) imageObj).setEffect(type, color);
        }else if(imageObj instanceof ImageNode){
            ((ImageNode) imageObj).setLabelPosition(type, color);
        }

    }

    private void setTextFont(int element, int atlas) {
        Object imageObj = handles.get(element);

        Object atlasObj = handles.get(atlas);

        // The atlas must be a SpriteAtlas; a TextLabel adopts it through setFont and an ImageNode
        // through setLabelListener.
        if(!(atlasObj instanceof SpriteAtlas))
            return;

        if(imageObj instanceof TextLabel){
            ((TextLabel) imageObj).setFont((SpriteAtlas) atlasObj);
        }else if(imageObj instanceof ImageNode){
            ((ImageNode) imageObj).setLabelListener((SpriteAtlas) atlasObj);
        }
    }

    private void setTextFontSize(int element, int lingSpace, int fontSpace, int size) {
        Object imageObj = handles.get(element);

        // For a TextLabel the fourth value goes to setLetterSpacing and the first two to
        // setTextSizeAndLineHeight; for an ImageNode the fourth goes to setTextAlign and the first
        // two to setTextPadding.
        if(imageObj instanceof TextLabel){
            ((TextLabel) imageObj).setLetterSpacing(size);
            ((TextLabel) imageObj).setTextSizeAndLineHeight(lingSpace, fontSpace);
        }else if(imageObj instanceof ImageNode){
            ((ImageNode) imageObj).setTextAlign(size);
            ((ImageNode) imageObj).setTextPadding(lingSpace, fontSpace);
        }
    }

    private void stopElementAction(int element) {
        Object imageObj = handles.get(element);

        // Non-scene handles are ignored; for a node, resetAnimations clears what SAL_runAction
        // started.
        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode) imageObj).resetAnimations();
    }

    private int getElementCount(int element) {
        Object imageObj = handles.get(element);

        // A canvas marker answers with the Engine's root node count; a container with its child
        // count.
        if(imageObj instanceof CanvasMarker){
            return Engine.getNodeCount();
        }else if(imageObj instanceof ContainerNode){
            return ((ContainerNode) imageObj).getChildCount();
        }else{
            return 0;
        }
    }

    private void setMask(int element, String apk) {
    }

    private void setTransparencyFiltering(int element, boolean can) {
        Object imageObj = handles.get(element);

        // Only sprite nodes take the pixel hit test setting.
        if(!(imageObj instanceof SpriteNode))
            return;

        ((SpriteNode) imageObj).setPixelHitTest(can);
    }

    private void setElementMouseEnable(int element, boolean can) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode) imageObj).setDrawEnabled(can);
    }

    private void setElementBlockTouch(int element, boolean can) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode) imageObj).setTouchEnabled(can);
    }

    private void playVideo(int handle, String source) {
        Object imageObj = handles.get(handle);

        // Only VideoPlayer handles react; the source goes to setSource with false.
        if(!(imageObj instanceof VideoPlayer))
            return;

        ((VideoPlayer)imageObj).setSource(source, false);
    }

    /**
     * The five add helpers differ only in the TouchEventType they register; data and context are
     * stored with the listener by addScriptListener.
     */
    private void addClickListener(int element, V8Function listener, Object param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).addScriptListener(TouchEventType.click, listener, param, tag);
    }

    private void addTouchDownListener(int element, V8Function listener, Object param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).addScriptListener(TouchEventType.touchDown, listener, param, tag);
    }

    private void addTouchUpListener(int element, V8Function listener, Object param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).addScriptListener(TouchEventType.touchUp, listener, param, tag);
    }

    private void addTouchCancelListener(int element, V8Function listener, Object param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).addScriptListener(TouchEventType.touchCancel, listener, param, tag);
    }

    private void addTouchMoveListener(int element, V8Function listener, Object param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).addScriptListener(TouchEventType.touchMove, listener, param, tag);
    }

    /**
     * The five remove helpers differ only in the TouchEventType; their param and tag arguments are
     * not used.
     */
    private void removeClickListener(int element, V8Function listener, V8Array param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).removeScriptListener(TouchEventType.click, listener);
    }

    private void removeTouchDownListener(int element, V8Function listener, V8Array param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).removeScriptListener(TouchEventType.touchDown, listener);
    }

    private void removeTouchUpListener(int element, V8Function listener, V8Array param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).removeScriptListener(TouchEventType.touchUp, listener);
    }

    private void removeTouchCancelListener(int element, V8Function listener, V8Array param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).removeScriptListener(TouchEventType.touchCancel, listener);
    }

    private void removeTouchMoveListener(int element, V8Function listener, V8Array param, V8Object tag) {
        Object imageObj = handles.get(element);

        if(!(imageObj instanceof SceneNode))
            return;

        ((SceneNode)imageObj).removeScriptListener(TouchEventType.touchMove, listener);
    }

    /**
     * Console output with a fixed prefix; SAL_log and SAL_alert both end here or in showAlert with
     * the same prefix.
     */
    private void logInfo(String msg) {
        System.out.println("SAL log: "+msg);
    }

    private void showAlert(String msg) {
        System.out.println("SAL log: "+msg);
    }

    private void preloadResources(int canvas, V8Array resources, V8Function progressListener, boolean async) {
        // An empty or missing list reports progress 1 at once, before the canvas is checked.
        // Nothing is reported on this path when progressListener is null.
        if(resources==null || resources.length()<=0) {
            if(!Engine.releaseRequested && progressListener!=null)
                progressListener.call(progressListener, new V8Array(progressListener.getRuntime()).push(1));
            return;
        }

        // With a non-empty list, the handle must be a canvas marker; otherwise the call returns
        // without any progress report.
        Object img = handles.get(canvas);

        if(!(img instanceof CanvasMarker))
            return;

        // Entries that are not strings become their number text or an empty string through
        // getStringAt.
        String[] keys = new String[resources.length()];

        for (int i = 0; i < keys.length; i++) {
            String key = getStringAt(resources, i);

            keys[i] = key;
        }

        ResultCallback callback = null;

        if(progressListener!=null){
            callback = new ResultCallback() {
                @Override
                public void onResult(JSONObject data) {
                    if(!Engine.releaseRequested) {
                        V8Array out = new V8Array(progressListener.getRuntime());

                        double v = data.optDouble("process");

                        // Progress is cut, not rounded, to four decimals: 0.123456 becomes 0.1234.
                        // A missing process field gives NaN from optDouble, and the int cast turns
                        // that into 0.
                        v = (int) (v * 10000) * 1.0f / 10000;

                        progressListener.call(progressListener, out.push((float) v));
                    }
                }
            };
        }

        // The async flag passes straight through to Engine.loadResources; with no listener the
        // callback is null.
        Engine.loadResources(keys, callback, async);
    }

    /**
     * Wraps the success and error functions in ResultCallbacks that call them with the shared
     * empty arguments unless release has been requested. A null function becomes a null callback.
     */
    private void setCompleteCallbacks(SpriteNode sprite, V8Function listener, V8Function errorlistener) {
        ResultCallback callback = null;

        if(listener!=null){
            callback = new ResultCallback() {
                @Override
                public void onResult(JSONObject data) {
                    if (!Engine.releaseRequested) {
                        listener.call(listener, Engine.jsArgs);
                    }
                }
            };
        }

        ResultCallback errorCallback = null;

        if(errorlistener!=null){
            errorCallback = new ResultCallback() {
                @Override
                public void onResult(JSONObject data) {
                    if (!Engine.releaseRequested) {
                        errorlistener.call(errorlistener, Engine.jsArgs);
                    }
                }
            };
        }

        sprite.setHandles(callback, errorCallback);
    }

    private IntervalTimer createTimer(V8Function callback, int delay, int time) {
        // delay and time pass straight to Engine.createAnimation: SAL_setTimeout uses (time, -1)
        // and SAL_setInterval uses (0, time). Each firing calls the script function with the
        // shared empty arguments.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(JSONObject data) {
                callback.call(callback, Engine.jsArgs);
            }
        };

        return Engine.createAnimation(resultCallback, delay, time);
    }

    // -------- memory management --------

    private void releaseAll(){
        // Audio players are stopped before the table is cleared, since after the clear nothing in
        // this class can reach them. Other objects are only dropped from the table.
        for(int key : handles.keySet()){
            Object obj = handles.get(key);
            if(obj instanceof AudioPlayer){
                ((AudioPlayer) obj).stop();
            }
        }
        handles.clear();
        // Handles restart at 0, so a handle script kept from before may now resolve to a different
        // object.
        nextHandle = 0;
        // The platform-backed callbacks do nothing until setPlatform is called again.
        platform = null;
    }

    // -------- helper functions --------

    private int registerHandle(Object o) {
        // The post-increment hands out the current counter and then advances it: the first object
        // gets 0, the next 1.
        int handle = nextHandle++;

        // A scene node's zOrder is set equal to its handle; releaseChildHandles uses zOrder as the
        // key to find that handle again.
        if(o instanceof SceneNode){
            ((SceneNode) o).zOrder = handle;
        }

        handles.put(handle, o);
        return handle;
    }

    private void setVisibleChangeListener(V8Function callback) {
        // The function, or null, becomes the Engine's pause callback.
        Engine.setPauseCallback(callback);
    }

    private void requestUrl(String url, String method, String dataType, V8Function callback, HashMap<String, String> header) {
        // Any method text containing post, in any letter case, counts as POST; anything else does
        // not.
        boolean post = method.toLowerCase().contains("post");
        int format = 0;

        // dataType text selects format 1 and json format 2, each an exact match in any letter
        // case. Any other value, including an empty one, selects format 0, the binary path.
        if(dataType.toLowerCase().equals("text"))//str & int
            format = 1;
        else if(dataType.toLowerCase().equals("json"))// JSONObject & int
            format = 2;

        final int dataFormat = format;

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(JSONObject data) {
                // Nothing is delivered when release is requested or no function was given, but the
                // request itself still runs.
                if(Engine.releaseRequested || callback==null)
                    return;

                int status = data.optInt("status");

                Object o = data.opt("data");

                V8 runtime = callback.getRuntime();
                V8Array out = new V8Array(runtime);

                // Format 1 passes status and the data value as a string; format 2 passes status
                // and a V8 object copied from the JSON.
                if(dataFormat==1){//str & int
                    out.push(status);
                    out.push((String)o);
                }else if(dataFormat==2) {//JSONObject & int
                    JSONObject json = (JSONObject) o;
                    V8Object v8o = new V8Object(runtime);

                    fillV8Object(v8o, json);

                    out.push(status);
                    out.push(v8o);
                }else{//array & int
                    // The binary path does not use status or data from the result. It reads the
                    // bytes for the URL back from the asset cache and reports 200 when they are
                    // found, or -1 with an empty buffer when they are not.
                    byte[] bytes = AssetCache.getInstance().loadBytes(url);

                    ByteBuffer buf;

                    V8ArrayBuffer buffer;

                    if(bytes!=null){
                        out.push(200);

                        // A direct buffer in native byte order is allocated for the V8ArrayBuffer,
                        // and the bytes pass through XorCipher.decrypt before being copied in.
                        buf = ByteBuffer.allocateDirect(bytes.length);
                        buf.order(ByteOrder.nativeOrder());
                        buf.put(XorCipher.getInstance().decrypt(bytes));

                        // put leaves the position at the end of the data; resetting it to 0 makes
                        // the buffer's content start at the first byte.
                        buf.position(0);

                        buffer = new V8ArrayBuffer(runtime, buf);
                    }else{
                        out.push(-1);

                        buf = ByteBuffer.allocateDirect(0);
                        buf.order(ByteOrder.nativeOrder());

                        buffer = new V8ArrayBuffer(runtime, buf);
                    }

                    out.push(buffer);
                }

                callback.call(callback, out);
            }
        };

        // Format 0 loads the URL as a resource through loadResourcesWithFlags with the flags true
        // and false; formats 1 and 2 go through loadTexture with method, format and headers, so
        // headers and POST only matter there.
        if(dataFormat==0){
            Engine.loadResourcesWithFlags(new String[]{url}, resultCallback, true, false);
        }else{
            Engine.loadTexture(url, post ? 1 : 0, dataFormat, resultCallback, header);
        }
    }

    private void uploadImage(String url, HashMap<String, String> header, String content, V8Function callback) {
        // The script function is called with no arguments when a result arrives, whatever the
        // result holds, unless release has been requested.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(JSONObject data) {
                if(Engine.releaseRequested || callback==null)
                    return;

                callback.call(callback, Engine.jsArgs);
            }
        };

        Engine.loadData(url, content, resultCallback, header);
    }

    private void fillV8Object(V8Object obj, JSONObject data) {
        if(obj==null || data==null)
            return;

        // Copies each JSON key into the V8 object: Integer stays int, Double narrows to float,
        // String and Boolean are copied, and nested objects and arrays recurse into new V8 values.
        // Any other type, such as Long or JSONObject.NULL, is skipped, so that key is absent in
        // script.
        Iterator<String> keys = data.keys();

        while(keys.hasNext()){
            String key = keys.next();

            Object var = data.opt(key);

            if(var instanceof Integer){
                obj.add(key, (int)var);
            }else if(var instanceof Double){
                obj.add(key, ((Double) var).floatValue());
            }else if(var instanceof String){
                obj.add(key, (String)var);
            }else if(var instanceof Boolean){
                obj.add(key, (boolean)var);
            }else if(var instanceof JSONObject){
                V8Object o = new V8Object(obj.getRuntime());
                fillV8Object(o, (JSONObject) var);
                obj.add(key, o);
            }else if(var instanceof JSONArray){
                V8Array o = new V8Array(obj.getRuntime());
                fillV8Array(o, (JSONArray) var);
                obj.add(key, o);
            }
        }
    }

    private void fillV8Array(V8Array obj, JSONArray data) {
        if(obj==null || data==null)
            return;

        // Same type rules as fillV8Object, but a skipped entry shifts later ones down, since push
        // leaves no gap: [1, null, 2] arrives as [1, 2].
        for (int i = 0; i < data.length(); i++) {
            Object var = data.opt(i);

            if(var instanceof Integer){
                obj.push((int)var);
            }else if(var instanceof Double){
                obj.push(((Double) var).floatValue());
            }else if(var instanceof String){
                obj.push((String)var);
            }else if(var instanceof Boolean){
                obj.push((boolean)var);
            }else if(var instanceof JSONObject){
                V8Object o = new V8Object(obj.getRuntime());
                fillV8Object(o, (JSONObject) var);
                obj.push(o);
            }else if(var instanceof JSONArray){
                V8Array o = new V8Array(obj.getRuntime());
                fillV8Array(o, (JSONArray) var);
                obj.push(o);
            }
        }
    }

    /**
     * Builds one list of SpriteParams per frame. A frame that is not an array is kept as a null
     * entry so later frames keep their index; items inside a frame that are not objects are
     * skipped.
     */
    private List<List<SpriteParams>> parseFrames(JSONArray frameList) {
        List<List<SpriteParams>> frames = new ArrayList<>();

        int size = frameList.length();
        for (int j = 0; j < size; j++) {
            JSONArray frame = frameList.optJSONArray(j);

            if(frame==null){
                frames.add(null);
            }else {
                List<SpriteParams> items = new ArrayList<>();

                for (int k = 0; k < frame.length(); k++) {
                    JSONObject o = frame.optJSONObject(k);

                    if(o==null)
                        continue;

                    // Missing int fields become 0 through optInt, while missing zoomX, zoomY or
                    // opacity become NaN through optDouble.
                    SpriteParams param = new SpriteParams(o.optString("picPath"));

                    // Field mapping: depth to zIndex, posX and posY to translate, width and height
                    // to frame size, zoom to scale, rotate to shapeIndex, opacity to alpha and
                    // mirrorType to blendMode.
                    param.zIndex = o.optInt("depth");
                    param.translateX = o.optInt("posX");
                    param.translateY = o.optInt("posY");
                    param.frameWidth = o.optInt("width");
                    param.frameHeight = o.optInt("height");
                    param.scaleX = (float) o.optDouble("zoomX");
                    param.scaleY = (float) o.optDouble("zoomY");
                    param.shapeIndex = (int) o.optInt("rotate");
                    param.alpha = (float) o.optDouble("opacity");
                    param.blendMode = o.optInt("mirrorType");

                    items.add(param);
                }

                frames.add(items);
            }
        }

        return frames;
    }

    /**
     * The float is truncated toward zero: 2.9 gives 2 and -2.9 gives -2.
     */
    private int getIntProp(V8Object v8o, String key) {
        return (int) getNumberProp(v8o, key);
    }

    private float getNumberProp(V8Object v8o, String key) {
        return getFloatProp(v8o, key, 0.0f);
    }

    /**
     * Returns the default unless the property is a number; J2V8 hands numbers back as Integer or
     * Double, and both are accepted.
     */
    private float getFloatProp(V8Object v8o, String key, float ret) {
        lastValue = v8o.get(key);

        if(lastValue instanceof Double){
            ret = ((Double) lastValue).floatValue();
        }else if(lastValue instanceof Integer){
            ret = (int)lastValue;
        }

        return ret;
    }

    /**
     * Accepts a boolean, the strings 1 and true, or a number equal to 1; a Double is compared
     * after truncation, so 1.7 counts as true, while 2 counts as false.
     */
    private boolean getBoolProp(V8Object v8o, String key) {
        lastValue = v8o.get(key);

        boolean can = false;

        if(lastValue instanceof Boolean){
            can = (boolean) lastValue;
        }else if(lastValue instanceof String){
            can = lastValue.equals("1") || lastValue.equals("true");
        }else if(lastValue instanceof Double){
            can = ((Double) lastValue).intValue()==1;
        }else if(lastValue instanceof Integer){
            can = ((Integer)lastValue)==1;
        }

        return can;
    }

    /**
     * Numbers become their Java text, so 3 becomes 3 and 2.5 becomes 2.5; any other type gives an
     * empty string.
     */
    private String getStringProp(V8Object v8o, String key) {
        lastValue = v8o.get(key);

        String expr = "";

        if(lastValue instanceof String){
            expr = (String)lastValue;
        }else if(lastValue instanceof Double || lastValue instanceof Integer){
            expr = ""+lastValue;
        }

        return expr;
    }

    /**
     * Always returns an array: a fresh empty one when the property is not an array. The
     * placeholder is released when the real array replaces it.
     */
    private V8Array getArrayProp(V8Object v8o, String key){
        V8Array list = new V8Array(v8o.getRuntime());

        lastValue = v8o.get(key);

        if(lastValue instanceof V8Array){
            list.release();
            list = (V8Array)lastValue;
        }

        return list;
    }

    /**
     * Truncates toward zero, so 3.9 gives 3; a missing or non-numeric value gives 0.
     */
    private int getIntAt(V8Array v8o, int position) {
        return (int) getFloatAt(v8o, position);
    }

    /**
     * Non-numeric or missing values give 0.
     */
    private float getFloatAt(V8Array v8o, int position) {
        lastValue = v8o.get(position);

        float ret = 0;

        if(lastValue instanceof Double){
            ret = ((Double) lastValue).floatValue();
        }else if(lastValue instanceof Integer){
            ret = (int)lastValue;
        }

        return ret;
    }

    /**
     * Accepts a boolean or an Integer above 0, so 2 is true; a Double or a string gives false.
     */
    private boolean getBoolAt(V8Array v8o, int position) {
        lastValue = v8o.get(position);

        boolean can = false;
        if(lastValue instanceof Boolean){
            can = (boolean) lastValue;
        }else if(lastValue instanceof Integer){
            can = ((Integer)lastValue)>0;
        }

        return can;
    }

    /**
     * Numbers become their Java text; any other type, including a missing value, gives an empty
     * string.
     */
    private String getStringAt(V8Array v8o, int position) {
        lastValue = v8o.get(position);

        String expr = "";

        if(lastValue instanceof String){
            expr = (String)lastValue;
        }else if(lastValue instanceof Integer || lastValue instanceof Double){
            expr = ""+lastValue;
        }

        return expr;
    }

    /**
     * Same rule as getArrayProp: a non-array value yields a fresh empty array, never null.
     */
    private V8Array getArrayAt(V8Array v8o, int position){
        V8Array list = new V8Array(v8o.getRuntime());

        lastValue = v8o.get(position);

        if(lastValue instanceof V8Array){
            list.release();
            list = (V8Array)lastValue;
        }

        return list;
    }

    /**
     * Arrays and functions are V8Objects in J2V8, so they pass this test as well; primitives and
     * undefined give null.
     */
    private V8Object getObjectAt(V8Array v8o, int position){
        lastValue = v8o.get(position);

        if(lastValue instanceof V8Object){
            return (V8Object)lastValue;
        }

        return null;
    }

    /**
     * Returns null for anything that is not a function, so callers treat a missing or mistyped
     * listener as none.
     */
    private V8Function getFunctionAt(V8Array v8o, int position) {
        lastValue = v8o.get(position);

        if(lastValue instanceof V8Function){
            return (V8Function)lastValue;
        }

        return null;
    }

    // -------- interface with platform --------

    public void setPlatform(GameSdk sdk){
        // Accepts null; each platform-backed callback checks for it and does nothing while it is
        // null.
        platform = sdk;
    }

    /**
     * Console output for script functions this class only acknowledges.
     */
    private void logUnsupported(String name){
        System.out.println("SAL not supported function: "+name);
    }

    private void fillStringMap(HashMap<String, String> data, V8Object v8o){
        if(v8o==null)
            return;

        String[] keys = v8o.getKeys();

        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];

            lastValue = v8o.get(key);

            String expr = "";

            // Booleans and numbers become their text, strings are kept, and any other value is
            // stored as an empty string, so every key from the object appears in the map.
            if(lastValue instanceof Boolean || lastValue instanceof Double || lastValue instanceof Integer){
                expr = ""+lastValue;
            }else if(lastValue instanceof String){
                expr = (String)lastValue;
            }

            data.put(key, expr);
        }
    }

    // -------- cleanup --------

    public void destroy(){
        // Clears handles and platform first, then the singleton, so the next getInstance starts
        // from a new object.
        releaseAll();

        instance = null;
    }

    // -------- error reporting --------

    public void reportError(String msg){
        // Forwards the message to the platform when one is set; otherwise it is dropped.
        if(platform!=null)
            platform.errorCatch(msg);
    }

    /**
     * Empty class whose instances only mark a handle as a root canvas; the helpers test for it
     * with instanceof to route calls to the Engine's root list.
     */
    class CanvasMarker {
    }

    /**
     * Walks the container tree and drops the table entry of every descendant, containers included, using
     * zOrder as the key because registerHandle set it equal to the handle. A node whose zOrder no
     * longer matches its handle keeps its entry. Children are fetched by index through updateUvs,
     * up to the size of getChildren, and a null child is skipped.
     */
    private void releaseChildHandles(ContainerNode element){
        List<SceneNode> imageList = element.getChildren();
        int size = imageList==null?0:imageList.size();
        for (int i = 0; i < size; i++) {
            SceneNode node = element.getChildAt(i);

            if(node==null){
                continue;
            }

            if(node instanceof ContainerNode) {
                releaseChildHandles((ContainerNode) node);
            }
            if(handles.containsKey(node.zOrder)){
                handles.remove(node.zOrder);
            }
        }
    }

    /**
     * Parses as a float and truncates, so 12.7 gives 12 and -3.9 gives -3; unparsable text gives
     * 0.
     */
    private int parseIntParam(String param){
        return (int)parseFloatParam(param);
    }

    /**
     * A failed parse is logged and yields 0.
     */
    private float parseFloatParam(String param){
        float floatParam = 0;

        try{
            floatParam = Float.parseFloat(param);
        }catch (Exception e){
            System.out.println("sal error param type, float");
        }

        return floatParam;
    }

    /**
     * Boolean.parseBoolean does not throw: only the text true, in any letter case, yields true, so
     * 1 gives false.
     */
    private boolean parseBoolParam(String param){
        boolean boolParam = false;

        try{
            boolParam = Boolean.parseBoolean(param);
        }catch (Exception e){
            System.out.println("sal error param type, boolean");
        }

        return boolParam;
    }

    /**
     * Runs the script for its side effects, then returns the global function named funName, or
     * null if it is not one.
     */
    public V8Function runScript(String expression, String funName){
        runtime.executeVoidScript(expression);

        return getFunction(funName);
    }

    /**
     * Looks the name up on the runtime's global object; anything that is not a function, including
     * undefined, gives null.
     */
    public V8Function getFunction(String funName){
        Object obj = runtime.get(funName);

        if(obj instanceof V8Function) {
            return (V8Function) obj;
        }

        return null;
    }

    private void manualGc(int handle, int status) {
    }
}
