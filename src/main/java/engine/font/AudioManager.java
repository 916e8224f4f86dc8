/*
 * Drives four static MediaPlayer channels (music, effect, voice, ambient), each with its own
 * stored volume and a fade state that advances in steps. Playback goes through playInternal, which
 * cancels any fade, loads from the game directory or the asset loader, and starts the player.
 * Music and effect loop, and they skip reloading when the requested name equals the one recorded
 * in GameGlobals.resourceTable. Loudness is always the channel's base volume from resourceTable
 * times its stored volume, divided by 10000 and clamped to 0..1. Fades move only when updateFades
 * is called, one step per call, and a fade that ends at 0 stops its player.
 */
package engine.font;

import android.media.MediaPlayer;
import android.text.TextUtils;

import engine.game.save.model.EventData;

import java.io.FileDescriptor;

public class AudioManager {
    public static final int CHANNEL_MUSIC = 0;
    public static final int CHANNEL_EFFECT = 1;
    public static final int CHANNEL_VOICE = 2;
    public static final int CHANNEL_AMBIENT = 3;

    private static MediaPlayer ch0Player = new MediaPlayer();
    private static MediaPlayer ch1Player = new MediaPlayer();
    private static MediaPlayer ch2Player = new MediaPlayer();
    private static MediaPlayer ch3Player = new MediaPlayer();

    /**
     * Fade state, one block per channel: the volume the fade starts from, its target, steps taken
     * so far and total steps. The active flag gates the update methods.
     */
    private static boolean ch0FadeActive = false;
    private static int ch0FadeStart = 0;
    private static int ch0FadeEnd = 0;
    private static int ch0FadeStep = 0;
    private static int ch0FadeTotal = 0;

    private static boolean ch1FadeActive = false;
    private static int ch1FadeStart = 0;
    private static int ch1FadeEnd = 0;
    private static int ch1FadeStep = 0;
    private static int ch1FadeTotal = 0;

    private static boolean ch2FadeActive = false;
    private static int ch2FadeStart = 0;
    private static int ch2FadeEnd = 0;
    private static int ch2FadeStep = 0;
    private static int ch2FadeTotal = 0;

    private static boolean ch3FadeActive = false;
    private static int ch3FadeStart = 0;
    private static int ch3FadeEnd = 0;
    private static int ch3FadeStep = 0;
    private static int ch3FadeTotal = 0;

    /**
     * Appended to every file path built from GameGlobals.gameRootPath when the cache is disabled.
     */
    private static String suffix = "0";

    /**
     * Last volume requested per channel, default 100. applyVolume scales it by the base volume,
     * and fades start from it.
     */
    private static int ch0Volume = 100;
    private static int ch1Volume = 100;
    private static int ch2Volume = 100;
    private static int ch3Volume = 100;

    /**
     * Whether voice and ambient were playing when pauseAll ran; resumeAll restarts only those.
     */
    private static boolean ch2WasPlaying = false;
    private static boolean ch3WasPlaying = false;

    /**
     * Each player has its own try block, so an exception from one player, such as a state that
     * rejects pause, does not keep the others from pausing.
     */
    public static void pauseAll() {
        try {
            ch2WasPlaying = ch2Player.isPlaying();
            ch2Player.pause();
        } catch (Exception e) {
        }
        try {
            ch0Player.pause();
        } catch (Exception e) {
        }
        try {
            ch3WasPlaying = ch3Player.isPlaying();
            ch3Player.pause();
        } catch (Exception e) {
        }
        try {
            ch1Player.pause();
        } catch (Exception e) {
        }
    }

    /**
     * Music and effect are started without checking their earlier state, so a stopped or
     * unprepared player may throw here. The exception is swallowed for that channel only.
     */
    public static void resumeAll() {
        try {
            if (ch2WasPlaying)
                ch2Player.start();
        } catch (Exception e) {
        }
        try {
            ch0Player.start();
        } catch (Exception e) {
        }
        try {
            if (ch3WasPlaying)
                ch3Player.start();
        } catch (Exception e) {
        }
        try {
            ch1Player.start();
        } catch (Exception e) {
        }
    }

    public static void stopAll() {
        stop(CHANNEL_MUSIC);
        stop(CHANNEL_EFFECT);
        stop(CHANNEL_VOICE);
        stop(CHANNEL_AMBIENT);
    }

    /**
     * Starts a fade to 0 on all four channels lasting volume steps, so each player stops when its
     * fade completes.
     */
    public static void setVolumeAll(int volume) {
        fade(CHANNEL_MUSIC, 0, volume, true);
        fade(CHANNEL_EFFECT, 0, volume, true);
        fade(CHANNEL_VOICE, 0, volume, true);
        fade(CHANNEL_AMBIENT, 0, volume, true);

        // Clearing the names makes isTrackChanged report a change, so the next play on music or
        // effect reloads the file instead of only adjusting volume.
        GameGlobals.resourceTable.musicName = "";
        GameGlobals.resourceTable.effectName = "";
    }

    public static boolean isAmbientPlaying() {
        return ch3Player != null && ch3Player.isPlaying();
    }

    /**
     * With no listener the music channel loops. With a listener, looping is turned off so the
     * listener fires when the track ends. playInternal sets looping true on music after starting,
     * so this call must come after play to keep its setting.
     */
    public static void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        ch0Player.setLooping(listener == null);
        ch0Player.setOnCompletionListener(listener);
    }

    /**
     * Cancels any running fade, then ramps from the stored volume to targetVolume over duration
     * calls of updateFades. When percentage is false, duration is multiplied by 60 first, so 2
     * becomes 120 steps. Unknown channels only get the reset.
     */
    public static void fade(int channel, int targetVolume, int duration, boolean percentage) {
        resetChannel(channel);

        if (!percentage)
            duration *= 60;

        if (channel == CHANNEL_MUSIC) {
            ch0FadeStart = ch0Volume;
            ch0FadeEnd = targetVolume;
            ch0FadeStep = 0;
            ch0FadeTotal = duration;
            ch0FadeActive = true;
        } else if (channel == CHANNEL_EFFECT) {
            ch1FadeStart = ch1Volume;
            ch1FadeEnd = targetVolume;
            ch1FadeStep = 0;
            ch1FadeTotal = duration;
            ch1FadeActive = true;
        } else if (channel == CHANNEL_VOICE) {
            ch2FadeStart = ch2Volume;
            ch2FadeEnd = targetVolume;
            ch2FadeStep = 0;
            ch2FadeTotal = duration;
            ch2FadeActive = true;
        } else if (channel == CHANNEL_AMBIENT) {
            ch3FadeStart = ch3Volume;
            ch3FadeEnd = targetVolume;
            ch3FadeStep = 0;
            ch3FadeTotal = duration;
            ch3FadeActive = true;
        }
    }

    private static void updateMusicFade() {
        if (ch0FadeActive) {
            ch0FadeStep++;
            // Linear step with integer division: from 100 to 0 over 60 steps, step 30 gives 100 +
            // (-100)*30/60 = 50, and step 60 lands exactly on 0. applyVolume also stores each
            // value, so a new fade starts from wherever this one reached.
            applyVolume(CHANNEL_MUSIC, ch0FadeStart + (ch0FadeEnd - ch0FadeStart) * ch0FadeStep / ch0FadeTotal);

            if (ch0FadeStep >= ch0FadeTotal) {
                // Only a fade to zero stops the player; a fade to any other value leaves it
                // playing at the target.
                if (ch0FadeEnd == 0) {
                    ch0Player.stop();
                }
                ch0FadeActive = false;
                ch0FadeStep = 0;
            }
        }
    }

    /**
     * Same stepping as updateMusicFade, applied to the effect channel.
     */
    private static void updateEffectFade() {
        if (ch1FadeActive) {
            ch1FadeStep++;
            applyVolume(CHANNEL_EFFECT, ch1FadeStart + (ch1FadeEnd - ch1FadeStart) * ch1FadeStep / ch1FadeTotal);

            if (ch1FadeStep >= ch1FadeTotal) {
                if (ch1FadeEnd == 0) {
                    ch1Player.stop();
                }
                ch1FadeActive = false;
                ch1FadeStep = 0;
            }
        }
    }

    private static void updateVoiceFade() {
        if (ch2FadeActive) {
            ch2FadeStep++;
            applyVolume(CHANNEL_VOICE, ch2FadeStart + (ch2FadeEnd - ch2FadeStart) * ch2FadeStep / ch2FadeTotal);

            if (ch2FadeStep >= ch2FadeTotal) {
                if (ch2FadeEnd == 0) {
                    ch2Player.stop();
                }
                ch2FadeActive = false;
                ch2FadeStep = 0;
            }
        }
    }

    private static void updateAmbientFade() {
        if (ch3FadeActive) {
            ch3FadeStep++;
            applyVolume(CHANNEL_AMBIENT, ch3FadeStart + (ch3FadeEnd - ch3FadeStart) * ch3FadeStep / ch3FadeTotal);

            if (ch3FadeStep >= ch3FadeTotal) {
                if (ch3FadeEnd == 0) {
                    ch3Player.stop();
                }
                ch3FadeActive = false;
                ch3FadeStep = 0;
            }
        }
    }

    /**
     * Advances every active fade by one step, in the order music, effect, voice, ambient. Fades
     * stay frozen while this is not called.
     */
    public static void updateFades() {
        updateMusicFade();
        updateEffectFade();
        updateVoiceFade();
        updateAmbientFade();
    }

    /**
     * Copies the recorded music and effect names and all four stored volumes into the save record.
     * Fade state is not saved, so a channel caught mid-fade is saved at its current step's volume.
     */
    public static void saveState(EventData data) {
        data.bgm = GameGlobals.resourceTable.musicName;
        data.bgs = GameGlobals.resourceTable.effectName;

        data.bgmVolume = ch0Volume;
        data.bgsVolume = ch1Volume;
        data.seVolume = ch2Volume;
        data.voiceVolume = ch3Volume;
    }

    /**
     * Only music and effect are replayed. If a saved name already matches the recorded one, play
     * only updates its volume. The names are written after play so that comparison sees the values
     * from before the restore.
     */
    public static void restoreState(EventData data) {
        play(CHANNEL_MUSIC, data.bgm, data.bgmVolume);
        play(CHANNEL_EFFECT, data.bgs, data.bgsVolume);
        GameGlobals.resourceTable.musicName = data.bgm;
        GameGlobals.resourceTable.effectName = data.bgs;
    }

    /**
     * Unknown channel numbers yield null, which applyVolume, playInternal and stop treat as a
     * no-op.
     */
    private static MediaPlayer getPlayer(int channel) {
        if (channel == CHANNEL_MUSIC)
            return ch0Player;
        if (channel == CHANNEL_EFFECT)
            return ch1Player;
        if (channel == CHANNEL_VOICE)
            return ch2Player;
        if (channel == CHANNEL_AMBIENT)
            return ch3Player;
        return null;
    }

    /**
     * Base volume set in resourceTable, which applyVolume multiplies with the stored volume.
     * Unknown channels get 0, which means silence.
     */
    private static int getBaseVolume(int channel) {
        if (channel == CHANNEL_MUSIC)
            return GameGlobals.resourceTable.musicVolume;
        if (channel == CHANNEL_EFFECT)
            return GameGlobals.resourceTable.effectVolume;
        if (channel == CHANNEL_VOICE)
            return GameGlobals.resourceTable.voiceVolume;
        if (channel == CHANNEL_AMBIENT)
            return GameGlobals.resourceTable.ambientVolume;
        return 0;
    }

    private static void storeVolume(int channel, int volume) {
        if (channel == CHANNEL_MUSIC)
            ch0Volume = volume;
        else if (channel == CHANNEL_EFFECT)
            ch1Volume = volume;
        else if (channel == CHANNEL_VOICE)
            ch2Volume = volume;
        else if (channel == CHANNEL_AMBIENT)
            ch3Volume = volume;
    }

    private static int getStoredVolume(int channel) {
        if (channel == CHANNEL_MUSIC)
            return ch0Volume;
        if (channel == CHANNEL_EFFECT)
            return ch1Volume;
        if (channel == CHANNEL_VOICE)
            return ch2Volume;
        if (channel == CHANNEL_AMBIENT)
            return ch3Volume;
        return 0;
    }

    /**
     * Only music and effect have recorded names. Other channels compare against "", so any
     * non-empty name counts as changed. When the name is unchanged, the volume is applied here
     * because the caller returns without loading.
     */
    private static boolean isTrackChanged(int channel, String name, int volume) {
        String current = "";

        if (channel == 0) {
            current = GameGlobals.resourceTable.musicName;
        } else if (channel == 1) {
            current = GameGlobals.resourceTable.effectName;
        }

        boolean changed = !current.equals(name);
        if (!changed) {
            applyVolume(channel, volume);
        }

        return changed;
    }

    public static void applyVolume(int channel, int volume) {
        storeVolume(channel, volume);
        MediaPlayer player = getPlayer(channel);

        if (player == null) {
            return;
        }

        // Example: base 80 and volume 50 give 80*50/10000 = 0.4, while base 100 and volume 150
        // give 1.5, clamped to 1. Both stereo sides get the same value.
        float computedVolume = getBaseVolume(channel) * volume * 1f / 10000f;
        if (computedVolume < 0f) {
            computedVolume = 0f;
        } else if (computedVolume > 1f) {
            computedVolume = 1f;
        }

        player.setVolume(computedVolume, computedVolume);
    }

    public static void reapplyVolume(int channel) {
        applyVolume(channel, getStoredVolume(channel));
    }

    public static void playAmbient(String name, int volume, String packFileName) {
        playInternal(CHANNEL_AMBIENT, name, volume, packFileName);
    }

    public static void play(int channel, String name, int volume) {
        playInternal(channel, name, volume, "");
    }

    /**
     * In cache mode, a non-empty packFileName selects the mod descriptor; an empty one selects the
     * plain asset descriptor.
     */
    private static void playInternal(int channel, String name, int volume, String packFileName) {
        resetChannel(channel);

        MediaPlayer player = getPlayer(channel);
        if (player == null) {
            return;
        }

        boolean playing = false;
        // Music and effect loop; voice and ambient play once.
        boolean looping = channel <= CHANNEL_EFFECT;
        FileDescriptor fileDescriptor = null;

        // The volume is stored even if the load below fails, so reapplyVolume and later fades use
        // the requested value.
        storeVolume(channel, volume);
        // A looping channel already on this name keeps playing from its position and only its
        // volume changes. playInternal never updates the recorded name itself; restoreState writes
        // it after calling play.
        if (looping && !isTrackChanged(channel, name, volume)) {
            return;
        }

        try {
            if (!GameGlobals.cacheEnabled) {
                name = GameGlobals.gameRootPath + name + suffix;

                // reset returns the player to its idle state, so setDataSource is accepted
                // whatever the player was doing before.
                player.reset();
                player.setDataSource(name);
                player.prepare();
                playing = true;
            } else {
                if (TextUtils.isEmpty(packFileName)) {
                    fileDescriptor = GameGlobals.assetLoader.createAudioDescriptor(name);
                } else {
                    fileDescriptor = GameGlobals.assetLoader.createModAudioDescriptor(name, packFileName);
                }

                // A null descriptor leaves the player as it was, and nothing new starts.
                if (fileDescriptor != null) {
                    player.reset();
                    player.setDataSource(fileDescriptor);
                    player.prepare();
                    playing = true;
                }
            }
        } catch (Exception e) {
            // On failure playing stays false, and the player is left in whatever state the failing
            // call reached.
            e.printStackTrace();
        }

        if (playing) {
            applyVolume(channel, volume);
            player.start();
            player.setLooping(looping);
        }
    }

    /**
     * Cancels the fade first. A paused or already stopped player is left as is; only one that is
     * actively playing is stopped and reset to idle.
     */
    public static void stop(int channel) {
        resetChannel(channel);

        MediaPlayer player = getPlayer(channel);
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.stop();
            player.reset();
        }
    }

    /**
     * Zeroes one channel's fade state without touching its stored volume or its player. Unknown
     * channels are ignored.
     */
    private static void resetChannel(int channel) {
        if (channel == CHANNEL_MUSIC) {
            ch0FadeEnd = 0;
            ch0FadeStart = 0;
            ch0FadeStep = 0;
            ch0FadeTotal = 0;
            ch0FadeActive = false;
        } else if (channel == CHANNEL_EFFECT) {
            ch1FadeEnd = 0;
            ch1FadeStart = 0;
            ch1FadeStep = 0;
            ch1FadeTotal = 0;
            ch1FadeActive = false;
        } else if (channel == CHANNEL_VOICE) {
            ch2FadeEnd = 0;
            ch2FadeStart = 0;
            ch2FadeStep = 0;
            ch2FadeTotal = 0;
            ch2FadeActive = false;
        } else if (channel == CHANNEL_AMBIENT) {
            ch3FadeEnd = 0;
            ch3FadeStart = 0;
            ch3FadeStep = 0;
            ch3FadeTotal = 0;
            ch3FadeActive = false;
        }
    }
}
