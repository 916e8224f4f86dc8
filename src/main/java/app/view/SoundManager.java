/*
 * Plays asset sounds through Android MediaPlayer over four channels held in static state. These
 * are a music player, a looping background player, one reusable effect player, and a list of
 * throwaway players for one-shot sounds that may overlap. Each play call opens the asset
 * descriptor, resets or creates a player, prepares it synchronously and starts it at a 0–100
 * volume. Music and loop can fade out over a number of seconds, one step per updateFades call.
 * pauseAll and resumeAll bracket pauses, but they treat the channels differently.
 */
package app.view;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	/**
	 * Volumes are percentages, so 100 becomes MediaPlayer gain 1.0. Only musicVolume and
	 * loopVolume are read here, as the starting level for fades.
	 */
	public static int effectVolume = 100;
	public static int musicVolume = 100;
	public static int loopVolume = 100;
	public static int masterVolume = 100;
	public static boolean soundDisabled;

	static MediaPlayer musicPlayer;
	static MediaPlayer loopPlayer;
	static MediaPlayer effectPlayer;

	static boolean musicFading;
	static int musicFadeFrames;
	static int musicFadeTotal;

	static boolean loopFading;
	static int loopFadeFrames;
	static int loopFadeTotal;

	static String musicPath;
	static String loopPath;
	static String placeholderPath;
	/**
	 * One-shot players still sounding. Each removes and releases itself on completion, and
	 * pauseAll or stopOneShots release whatever is left.
	 */
	static List<MediaPlayer> activePlayers;

	static {
		activePlayers = new ArrayList<MediaPlayer>();
		musicPath = "";
		loopPath = "";
		placeholderPath = "0";
		musicPlayer = new MediaPlayer();
		loopPlayer = new MediaPlayer();
		effectPlayer = new MediaPlayer();
	}

	/**
	 * One-shot players are stopped, released and dropped, while the three shared players are only
	 * paused.
	 */
	public static void pauseAll() {
		try {
			for (int i1 = activePlayers.size() - 1; i1 >= 0; i1--) {
				activePlayers.get(i1).stop();
				activePlayers.get(i1).release();
				activePlayers.remove(i1);
			}
		} catch (Exception e) {

		}

		// Each shared player has its own try, so a failure on one does not skip the others.
		try {
			musicPlayer.pause();
		} catch (Exception e) {

		}

		try {
			effectPlayer.pause();
		} catch (Exception e) {

		}

		try {
			loopPlayer.pause();
		} catch (Exception e) {

		}
	}

	/**
	 * Only music and loop are restarted; the effect player stays paused.
	 */
	public static void resumeAll() {
		try {
			musicPlayer.start();
		} catch (Exception e) {

		}

		try {
			loopPlayer.start();
		} catch (Exception e) {

		}
	}

	public static void playOneShot(String str, int vol) {
		// Only this play method checks soundDisabled.
		if (soundDisabled) return;

		try {
			AssetFileDescriptor afd = GameConfig.context.getAssets().openFd(str);
			MediaPlayer mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// For example, vol 50 gives gain 0.5 on both channels. A failure such as a missing
			// asset is ignored, and nothing is added to the list.
			float volume = vol / 100f;
			mediaPlayer.setVolume(volume, volume);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer completedPlayer) {
					completedPlayer.release();
					activePlayers.remove(completedPlayer);
				}
			});
			activePlayers.add(mediaPlayer);
		} catch (Exception exception) {

		}
	}

	public static void stopOneShots() {
		// Walks backwards so that removing an index does not shift entries not yet visited.
		for (int i = activePlayers.size() - 1; i >= 0; i--) {
			activePlayers.get(i).stop();
			activePlayers.get(i).release();
			activePlayers.remove(i);
		}
	}

	public static void playEffect(String str, int vol) {
		try {
			AssetFileDescriptor afd = GameConfig.context.getAssets().openFd(str);
			// The same player is reused for every effect, and setDataSource is only allowed from
			// the idle state that reset returns it to.
			effectPlayer.reset();
			effectPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			effectPlayer.prepare();
			setEffectVolume(vol);
			effectPlayer.start();
		} catch (IOException e) {

		}
	}

	public static void stopEffect() {
		effectPlayer.stop();
		effectPlayer.reset();
	}

	public static void setEffectVolume(int volume) {
		float vol = volume / 100f;
		effectPlayer.setVolume(vol, vol);
	}

	public static void playLoop(String str, int volume) {
		try {
			// The same track, already playing, is left to play on.
			if (loopPath != null && loopPath.equals(str) && loopPlayer.isPlaying()) return;
			// The path is recorded before the asset is opened, so a failed open still leaves
			// loopPath set to the new name.
			loopPath = str;
			AssetFileDescriptor afd = GameConfig.context.getAssets().openFd(str);
			loopPlayer.reset();
			loopPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			loopPlayer.prepare();
			// The volume passed in is applied as given, while the fade below scales from
			// loopVolume instead.
			setLoopVolume(volume);
			loopPlayer.start();
			loopPlayer.setLooping(true);
		} catch (IOException e) {

		}
	}

	public static void stopLoop() {
		loopPlayer.stop();
		loopPlayer.reset();
		loopFading = false;
	}

	public static void startLoopFade(int seconds) {
		// Fade length is counted in frames: 2 seconds at a frameRate of 30 gives 60 steps.
		loopFadeFrames = loopFadeTotal = seconds * GameConfig.frameRate;
		loopFading = true;
	}

	private static void updateLoopFade() {
		if (!loopFading) return;
		loopFadeFrames--;
		// Volume drops linearly with the frames left. With 60 steps and loopVolume 100, the first
		// step sets 59/60, about 0.98. At zero the player is stopped rather than set silent.
		float vol = (float) loopFadeFrames / (float) loopFadeTotal * getLoopVolume();
		if (loopFadeFrames <= 0) {
			loopFadeFrames = 0;
			loopFading = false;
			loopPlayer.stop();
			return;
		}
		loopPlayer.setVolume(vol, vol);
	}

	public static void setLoopVolume(int volume) {
		float vol = volume / 100f;
		loopPlayer.setVolume(vol, vol);
	}

	private static float getLoopVolume() {
		return loopVolume / 100f;
	}

	public static void playMusic(String str, int volume, String str2, boolean loop) {
		try {
			// If the same path is still playing, it is left alone; otherwise the current music is
			// stopped before the new track loads.
			if (musicPath != null && musicPath.equals(str) && musicPlayer.isPlaying()) return;
			stopMusic();
			musicPath = str;
			AssetFileDescriptor afd = GameConfig.context.getAssets().openFd(str);
			musicPlayer.reset();
			musicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			musicPlayer.prepare();
			setMusicVolume(volume);
			musicPlayer.start();
			musicPlayer.setLooping(loop);
		} catch (IOException e) {

		}
	}

	public static void stopMusic() {
		musicPlayer.stop();
		musicPlayer.reset();
		musicFading = false;
	}

	public static void startMusicFade(int seconds) {
		musicFadeFrames = musicFadeTotal = seconds * GameConfig.frameRate;
		musicFading = true;
	}

	private static void updateMusicFade() {
		if (!musicFading) return;
		musicFadeFrames--;
		// Same linear fade as the loop channel, scaled from musicVolume.
		float vol = (float) musicFadeFrames / (float) musicFadeTotal * getMusicVolume();
		if (musicFadeFrames <= 0) {
			musicFadeFrames = 0;
			musicFading = false;
			musicPlayer.stop();
			return;
		}
		musicPlayer.setVolume(vol, vol);
	}

	public static void setMusicVolume(int volume) {
		float vol = volume * 1.0f / 100f;
		musicPlayer.setVolume(vol, vol);
	}

	private static float getMusicVolume() {
		return musicVolume / 100f;
	}

	public static void updateFades() {
		// Fades only advance while GameConfig.debugEnabled is set. Each call is one step, matching
		// the frame counts set by startMusicFade and startLoopFade.
		if (!GameConfig.debugEnabled) return;
		updateMusicFade();
		updateLoopFade();
	}
}
