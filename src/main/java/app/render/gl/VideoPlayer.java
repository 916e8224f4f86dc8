/*
 * Plays one media file at a time with Android's MediaPlayer into a SurfaceTexture backed by an
 * external OES texture, and draws each decoded frame as a quad with its own shader program.
 * initialize must run first, with a GL context current, because it builds the program, texture,
 * surface and player that the later calls use. setDataSource prepares synchronously, and the
 * listeners chain preparation, a seek to the start offset and start, which sets prepared; a
 * separate frame listener sets frameAvailable. draw and tick do work only when the player is
 * enabled and prepared and a frame has arrived. tick moves the quad toward an animation target and
 * turns taps into stop, pause or resume according to playMode.
 */
package app.render.gl;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import app.view.GameConfig;
import app.view.GameState;
import app.view.Pointer;

import java.io.FileDescriptor;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class VideoPlayer {

    // ─── singleton ────────────────────────────────────────────────────────────
    private static VideoPlayer instance;

    // ─── OpenGL handles ───────────────────────────────────────────────────────
    private int textureId;
    /**
     * Shader program and its attribute and sampler locations, filled in by initialize.
     */
    private int programHandle;
    private int positionLocation;
    private int texCoordLocation;
    private int samplerLocation;

    // ─── Android media ────────────────────────────────────────────────────────
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private SurfaceTexture surfaceTexture;

    // ─── playback state ───────────────────────────────────────────────────────
    private boolean prepared;
    /**
     * Set by the SurfaceTexture callback when a decoded frame is ready; cleared on stop and on
     * reset at completion.
     */
    private boolean frameAvailable;
    private boolean finished;
    /**
     * Start offset in seconds, used for the first seek, for loop restarts and for out-of-range
     * seeks.
     */
    private int startSeconds;
    /**
     * 2 stops playback on a tap, 1 toggles pause and resume, and any other value ignores taps.
     */
    private int playMode;
    private boolean looping;
    /**
     * Forced false while looping is on; see configure.
     */
    private boolean resetOnComplete;
    /**
     * Milliseconds saved by pause; -1 means there is nothing to resume.
     */
    private int resumePosition = -1;
    /**
     * When false, draw and tick both return early, so the video is hidden and its animation and
     * tap handling stop too.
     */
    private boolean enabled = true;
    private String name;

    // ─── current / target geometry ────────────────────────────────────────────
    private int currentX, currentY, currentW, currentH;
    /**
     * Geometry in game pixels: current is what is drawn, and target is where animateTo ends.
     */
    private int targetX, targetY, targetW, targetH;

    // ─── animation ────────────────────────────────────────────────────────────
    private float stepX, stepY, stepW, stepH;
    /**
     * Float accumulators for the animation; the current values are their truncations.
     */
    private float animX, animY, animW, animH;
    private int animFrames;

    // ─── vertex buffers ───────────────────────────────────────────────────────
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;

    // ─── shaders ──────────────────────────────────────────────────────────────
    private final String vertexShaderSource =
        "attribute vec4 vPosition;"
        + "attribute vec2 a_texCoord;"
        + "varying vec2 v_texCoord;"
        + "void main() { gl_Position = vPosition; v_texCoord = a_texCoord;}";

    /**
     * Samples the external OES texture that the SurfaceTexture fills, which a plain sampler2D
     * cannot read.
     */
    private final String fragmentShaderSource =
        "#extension GL_OES_EGL_image_external : require\n"
        + "precision mediump float;"
        + "varying vec2 v_texCoord;"
        + "uniform samplerExternalOES s_texture;"
        + "void main() { gl_FragColor = texture2D( s_texture, v_texCoord );}";

    /**
     * Two triangles over the four corners: 0-1-2 and 2-0-3.
     */
    private final short[] drawOrder = {0, 1, 2, 2, 0, 3};

    /**
     * Per corner, in the same order as updateVertexBuffer's vertices (top-right, top-left,
     * bottom-left, bottom-right); u 1 is the right edge and v 0 the top edge.
     */
    private final float[] texCoords = {
        1.0f, 0.0f,
        0.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 1.0f
    };


    // ─────────────────────────────────────────────────────────────────────────
    // Singleton constructor (private)
    // ─────────────────────────────────────────────────────────────────────────

    private VideoPlayer() {
        // Only marks the texture as absent; the player is not usable until initialize.
        this.textureId = -1;
        this.enabled = true;
        this.resumePosition = -1;
    }

    /** Return (or lazily create) the singleton instance. */
    public static VideoPlayer getInstance() {
        if (instance == null) {
            instance = new VideoPlayer();
        }
        return instance;
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Initialisation
    // ─────────────────────────────────────────────────────────────────────────

    public void initialize() {
        // release any existing media/texture resources first
        release();

        // --- build shader program ---
        programHandle = GLES20.glCreateProgram();
        int vertexShader   = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

        GlUtil.getInstance().linkProgram(
            programHandle, vertexShader, vertexShaderSource,
            fragmentShader, fragmentShaderSource);

        // Locations are looked up once; draw reuses them on every frame.
        positionLocation = GLES20.glGetAttribLocation(programHandle, "vPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programHandle, "a_texCoord");
        samplerLocation  = GLES20.glGetUniformLocation(programHandle, "s_texture");

        // --- create external texture ---
        textureId = GlRenderer.getInstance().createTexture();
        // Binds the texture to the external OES target on unit 0 with linear filtering and edge
        // clamping, and points the sampler at unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glUniform1i(samplerLocation, 0);

        // --- media pipeline ---
        surfaceTexture = new SurfaceTexture(textureId);
        // The callback only raises a flag; the frame itself is latched in draw by updateTexImage.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture tex) {
                frameAvailable = true;
            }
        });

        surface = new Surface(surfaceTexture);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setSurface(surface);

        // once prepared, seek to the start offset; playback starts when the seek completes
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Example: startSeconds 5 on a 3000 ms clip gives 5000, which is not below the
                // duration, so playback starts from 0.
                int offsetMs = startSeconds * 1000;
                if (offsetMs < player.getDuration()) {
                    player.seekTo(offsetMs);
                } else {
                    player.seekTo(0);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                // prepared becomes true only here, so draw and tick stay idle until the first seek
                // has finished. Seeks from resume and from loop restarts also pass through here
                // and restart playback.
                player.start();
                prepared = true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reset returns the player to idle and marks the video finished. With neither flag
                // set, nothing changes here, so finished stays false after the last frame.
                if (resetOnComplete) {
                    mp.reset();
                    prepared = false;
                    frameAvailable = false;
                    resumePosition = -1;
                    finished = true;
                } else if (looping) {
                    // The seek completion listener then calls start again, so a loop replays from
                    // the start offset rather than from 0.
                    mp.seekTo(startSeconds * 1000);
                }
            }
        });

        // --- geometry buffers ---
        indexBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(drawOrder);
        ((Buffer) indexBuffer).position(0);

        texCoordBuffer = GlUtil.getInstance().createFloatBuffer(texCoords, true);

        // --- default playback parameters ---
        prepared = false;
        frameAvailable = false;
        resumePosition = -1;
        finished = true;

        // Default geometry covers the whole game area from the origin.
        currentX = 0;
        currentY = 0;
        currentW = GameConfig.gameWidth;
        currentH = GameConfig.gameHeight;

        startSeconds = 0;
        playMode = 2;         // a tap on the video stops playback
        looping = false;
        resetOnComplete = true;

        animFrames = 0;

        // The vertex buffer is built now so draw has a quad before configure is ever called.
        updateVertexBuffer();
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Drawing
    // ─────────────────────────────────────────────────────────────────────────

    public void draw() {
        // Requires initialize to have run. The newest frame is latched before the checks, so the
        // texture stays current even while the video is hidden.
        surfaceTexture.updateTexImage();
        if (!enabled || !prepared || !frameAvailable) {
            return;
        }
        GLES20.glUseProgram(programHandle);

        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        // The indices draw the quad as two triangles; texture and sampler state come from
        // initialize.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Media playback control
    // ─────────────────────────────────────────────────────────────────────────

    public void setDataSource(FileDescriptor fd) {
        // A null descriptor is ignored and leaves the current state unchanged.
        if (fd == null) return;
        try {
            // finished is cleared before the synchronous prepare(), which leads through onPrepared
            // and a seek to start(). If an exception occurs it is printed, and finished is set
            // again.
            finished = false;
            // reset returns the player to idle, so a new source can be set even if one was already
            // loaded or playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fd);
            // MediaPlayer's own looping is off; the completion listener does the looping, so each
            // loop restarts at the start offset.
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
        } catch (Exception err) {
            err.printStackTrace();
            finished = true;
        }
    }

    /** True when the media player is actively playing. */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Stop playback immediately. */
    public void stop() {
        // reset is called only while playing; a paused player keeps its source, but the cleared
        // flags make draw and tick idle and finished true.
        if (isPlaying()) {
            mediaPlayer.reset();
        }
        prepared = false;
        frameAvailable = false;
        resumePosition = -1;
        finished = true;
    }

    /** Pause playback and remember the current position. */
    public void pause() {
        if (isPlaying()) {
            // Position in milliseconds, used later by resume.
            resumePosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    /** Resume playback from the last paused position. */
    public void resume() {
        // Playback restarts through the seek completion listener, which calls start. With nothing
        // saved, -1 makes seekTo fall back to the start offset.
        seekTo(resumePosition);
        resumePosition = -1;
    }

    /** Release all GL and media resources. */
    public void release() {
        // Each object is released once and its field set to null, so a second call skips what is
        // already gone; initialize relies on this before it rebuilds.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureId >= 0) {
            textureId = GlRenderer.getInstance().deleteTexture(textureId);
        }
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Game-loop tick
    // ─────────────────────────────────────────────────────────────────────────

    public void tick() {
        // Nothing runs, not even the animation, until playback is prepared and a frame has
        // arrived.
        if (!enabled || !prepared || !frameAvailable) {
            return;
        }

        stepAnimation();

        boolean userControlled = (playMode == 2 || playMode == 1);
        if (!userControlled) {
            return;
        }

        // Only a finished tap inside the video goes on; see handleTouch.
        if (!handleTouch()) return;

        if (playMode == 2) {
            stop();
        } else if (playMode == 1) {
            if (isPlaying()) {
                pause();
            } else if (resumePosition < 0) {
                stop();
            } else {
                // A saved position exists, so playback resumes from it.
                resume();
            }
        }
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Configuration
    // ─────────────────────────────────────────────────────────────────────────

    public void configure(String mediaName,
                          int x, int y, int w, int h,
                          int startAt, int mode,
                          boolean loopIt, boolean resetWhenDone) {
        this.name  = mediaName;
        // Current and target are set together, so the new geometry applies at once.
        this.currentX = this.targetX = x;
        this.currentY = this.targetY = y;
        this.currentW = this.targetW = w;
        this.currentH = this.targetH = h;

        this.startSeconds = startAt;
        if (startSeconds < 0) {
            startSeconds = 0;
        }

        this.playMode = mode;
        this.looping  = loopIt;
        // Looping wins over reset: with loopIt true, the player is never reset on completion.
        this.resetOnComplete = resetWhenDone && !looping;

        updateVertexBuffer();
    }

    /** Rebuild vertex buffer from current x/y/w/h (pixel coords → OpenGL). */
    private void updateVertexBuffer() {
        float left   = GlUtil.getInstance().toScreenX((float) currentX);
        float right  = GlUtil.getInstance().toScreenX((float) (currentX + currentW));
        float top    = GlUtil.getInstance().toScreenY((float) currentY);
        float bottom = GlUtil.getInstance().toScreenY((float) (currentY + currentH));

        float[] vertices = {
            right, top,     // top-right
            left,  top,     // top-left
            left,  bottom,  // bottom-left
            right, bottom   // bottom-right
        };

        vertexBuffer = GlUtil.getInstance().createFloatBuffer(vertices, true);
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Touch handling
    // ─────────────────────────────────────────────────────────────────────────

    /** Returns true when both positions of a phase-3 touch lie inside the video and the touch was not handled. */
    private boolean handleTouch() {
        Pointer ptr = GameState.getInput();
        // Only pointer action 3 is handled; every other action returns false.
        if (ptr.getAction() != 3) return false;

        boolean upHit   = hitTest(ptr.getX(), ptr.getY());
        // The touch must both start and end inside the video, so a swipe that crosses its edge is
        // ignored.
        boolean downHit = hitTest(ptr.getStartX(), ptr.getStartY());
        if (!upHit || !downHit) return false;

        // resetMode runs whenever both points are inside, even for a drag that then returns false.
        GameState.resetMode();
        return !ptr.isDragging();
    }

    /** Returns true when screen coords (sx, sy) fall inside the video rectangle. */
    private boolean hitTest(float sx, float sy) {
        // Game pixels are scaled by density and compared with the screen coordinates minus the
        // screen offset, with strict comparisons that exclude the edges. Example: currentX 100,
        // currentW 200, density 2 and offsetX 10 give a hit for sx strictly between 210 and 610.
        int left   = (int) (currentX * GameConfig.density);
        int top    = (int) (currentY * GameConfig.density);
        return sx - GameConfig.offsetX > left
            && sx - GameConfig.offsetX < left + currentW * GameConfig.density
            && sy - GameConfig.offsetY > top
            && sy - GameConfig.offsetY < top + currentH * GameConfig.density;
    }


    // ─────────────────────────────────────────────────────────────────────────
    // State queries
    // ─────────────────────────────────────────────────────────────────────────

    public boolean isFinished() {
        // True after initialize, stop or a reset at completion; false from setDataSource until one
        // of those happens.
        return finished;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Animation
    // ─────────────────────────────────────────────────────────────────────────

    public void animateTo(int x, int y, int w, int h, int frameCount) {
        // Steps are computed from the current geometry. Example: x from 0 to 10 over 4 frames
        // gives step 2.5, and the ticks set x to 2, 5, 7, then 10 by the snap. A frameCount of
        // zero or less gives float steps without an exception, and the next tick snaps straight to
        // the target.
        animFrames = frameCount;

        targetX = x;
        targetY = y;
        targetW = w;
        targetH = h;

        stepX = (targetX - currentX) * 1.0f / animFrames;
        stepY = (targetY - currentY) * 1.0f / animFrames;
        stepW = (targetW - currentW) * 1.0f / animFrames;
        stepH = (targetH - currentH) * 1.0f / animFrames;

        animX = currentX;
        animY = currentY;
        animW = currentW;
        animH = currentH;
    }

    private void stepAnimation() {
        // The count drops before the check, so the last of the frameCount ticks performs the snap.
        if (animFrames > 0) {
            animFrames--;
        }

        if (animFrames <= 0) {
            boolean alreadyAtTarget =
                    currentX == targetX && currentY == targetY
                    && currentW == targetW && currentH == targetH;
            // Skipping unchanged geometry avoids rebuilding the vertex buffer on every idle tick.
            if (!alreadyAtTarget) {
                // animation finished – snap to target
                currentX = targetX;
                currentY = targetY;
                currentW = targetW;
                currentH = targetH;
                updateVertexBuffer();
            }
        } else {
            animX += stepX;
            animY += stepY;
            animW += stepW;
            animH += stepH;
            currentX = (int) animX;
            currentY = (int) animY;
            currentW = (int) animW;
            currentH = (int) animH;
            updateVertexBuffer();
        }
    }


    // ─────────────────────────────────────────────────────────────────────────
    // Media position
    // ─────────────────────────────────────────────────────────────────────────

    /** Return the current playback position in milliseconds. */
    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Show or hide the video overlay. */
    public void setEnabled(boolean visible) {
        enabled = visible;
    }

    /** Seek to a specific position in milliseconds. */
    public void seekTo(int posMs) {
        if (mediaPlayer == null) return;
        int target = posMs;
        // Positions below 0 or at or past the duration go to the start offset, e.g. resume with no
        // saved position (-1).
        if (target >= mediaPlayer.getDuration() || target < 0) {
            target = startSeconds * 1000;   // fallback: the configured start offset
        }
        mediaPlayer.seekTo(target);
    }


    // ─────────────────────────────────────────────────────────────────────────
    // State snapshot
    // ─────────────────────────────────────────────────────────────────────────

    /** Return a snapshot of the player state. */
    public int[] getState() {
        // Layout: 0 to 3 hold x, y, width and height, taken from the target while an animation
        // runs; 4 holds the start offset in seconds, 5 playMode, and 6 and 7 looping and
        // resetOnComplete as 1 or 0.
        int[] state = new int[8];
        if (animFrames > 0) {
            state[0] = targetX;
            state[1] = targetY;
            state[2] = targetW;
            state[3] = targetH;
        } else {
            state[0] = currentX;
            state[1] = currentY;
            state[2] = currentW;
            state[3] = currentH;
        }
        state[4] = startSeconds;
        state[5] = playMode;
        state[6] = looping       ? 1 : 0;
        state[7] = resetOnComplete ? 1 : 0;
        return state;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Title
    // ─────────────────────────────────────────────────────────────────────────

    public String getName() {
        return name;
    }
}
