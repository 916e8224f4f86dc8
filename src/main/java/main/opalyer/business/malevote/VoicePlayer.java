/*
 * Wraps one lazily made MediaPlayer and two flags, prepared and autoStartDisabled, behind
 * synchronized methods. load resets the player and prepares asynchronously; onPrepared sets
 * prepared and, unless auto start is off, calls play, which starts only a prepared clip that isn't
 * already playing. stop and errors clear prepared, so a clip must be loaded again before it can
 * play, and destroy turns auto start off and releases the player; a later load makes a new one.
 */
package main.opalyer.business.malevote;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice clip from an address. load prepares the clip and starts it once prepared unless
 * auto start is disabled; play starts a prepared clip. Failures go to the callback's
 * catchException.
 */
public class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public interface PlayerCallback {
        void catchException();
    }

    /**
     * Null until first needed and again after releasePlayer.
     */
    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;
    private boolean prepared = false;
    private boolean autoStartDisabled = false;

    public VoicePlayer(PlayerCallback callback) {
        this.callback = callback;
    }

    private synchronized MediaPlayer getPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        return mediaPlayer;
    }

    public synchronized void load(String url) {
        try {
            MediaPlayer player = getPlayer();
            // prepared is cleared before reset so play does nothing while the new clip prepares;
            // reset lets a used player take a new source.
            prepared = false;
            player.reset();
            player.setDataSource(url);
            // Returns at once; onPrepared or onError follows later.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.catchException();
            }
        }
    }

    public synchronized void play() {
        try {
            if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.catchException();
            }
        }
    }

    public synchronized void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        try {
            // Only a prepared player is stopped; play won't restart it until the next load
            // prepares it again.
            if (mediaPlayer != null && prepared) {
                mediaPlayer.stop();
                prepared = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            // isPlaying on a player in an illegal state throws, which is read as not playing.
            return false;
        }
    }

    public void setAutoStartDisabled(boolean disabled) {
        this.autoStartDisabled = disabled;
    }

    public synchronized void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
            prepared = false;
        }
    }

    public void destroy() {
        autoStartDisabled = true;
        releasePlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (!autoStartDisabled) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        if (callback != null) {
            callback.catchException();
        }
        // Returning false lets MediaPlayer go on to call onCompletion, which does nothing here.
        return false;
    }
}
