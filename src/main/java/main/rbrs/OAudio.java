/*
 * Plays game audio through four static MediaPlayer channels: sound effects, background music,
 * background sound and voice. Each load resets its player and reads either the file at
 * XGameValue.GamePath plus the name and the endIndex suffix or, when XGameValue.isNew is set, a
 * descriptor from XGameValue.stos. It then prepares the player, sets the volume and starts it. The
 * two background channels loop and remember their file, so a repeat call only changes the volume.
 * Fades set frame counters that advance only when Update is called each frame, and a byte XOR
 * helper is also kept here.
 */
package main.rbrs;

import android.media.MediaPlayer;

import app.view.GameConfig;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 游戏音乐类
 *
 */
public class OAudio
{
    /**
     * One player per channel; every load begins with reset, which returns the player to idle so
     * that setDataSource is allowed again.
     */
    static MediaPlayer SE = new MediaPlayer();
    static MediaPlayer BGM = new MediaPlayer();
    static MediaPlayer BGS = new MediaPlayer();
    static MediaPlayer Voice = new MediaPlayer();
    /**
     * Suffix appended to every file name read from GamePath.
     */
    static String endIndex = "0";
    /**
     * True while a fade is counting down; only the private fade steps run by Update read them.
     */
    static boolean BGMFade, BGSFade;
    static int BGMFadeTimeMax, BGMFadeTime; // 背景淡出
    static int BGSFadeTimeMax, BGSFadeTime;
    /**
     * Name of the file last started on each looping channel, compared by StartBGM and StartBGS to
     * skip reloading.
     */
    static String PlayBGM = "", PlayBGS = "";
    /**
     * 出现异常时释放播放器
     */
    static MediaPlayer.OnErrorListener error = new MediaPlayer.OnErrorListener()
    {
        @Override
        public boolean onError(MediaPlayer arg0, int arg1, int arg2)
        {
            arg0.release();
            // Returning false lets MediaPlayer also call the completion listener, if one is set.
            return false;
        }
    };
    /**
     * 播放音频结束后执行的事件
     */
    static MediaPlayer.OnCompletionListener completion = new MediaPlayer.OnCompletionListener()
    {

        @Override
        public void onCompletion(MediaPlayer arg0)
        {
            arg0.release();
        }
    };

    public static void AudioStart()
    {
        // Each player is started in its own try, so one that throws, e.g. an unprepared player
        // raising IllegalStateException, does not stop the others from resuming.
        try
        {
            SE.start();
        } catch (Exception e)
        {

        }
        try
        {
            BGM.start();
        } catch (Exception e)
        {

        }
        try
        {
            Voice.start();
        } catch (Exception e)
        {

        }
        try
        {
            BGS.start();
        } catch (Exception e)
        {

        }
    }

    public static void AudioStop()
    {
        // Pauses rather than stops, so AudioStart can resume each channel from where it left off.
        try
        {
            SE.pause();
        } catch (Exception e)
        {

        }
        try
        {
            BGM.pause();
        } catch (Exception e)
        {

        }
        try
        {
            Voice.pause();
        } catch (Exception e)
        {

        }
        try
        {
            BGS.pause();
        } catch (Exception e)
        {

        }
    }

    /**
     * 背景音乐淡出
     *
     * @param i 淡出时长
     */
    public static void BgmFade(int i)
    {
        // Duration in seconds becomes a frame count for both the total and the remaining frames,
        // e.g. frameRate 60 and i 2 give 120.
        BGMFadeTimeMax = BGMFadeTime = GameConfig.frameRate * i;
        BGMFade = true;
    }

    /**
     * 背景声音淡出
     *
     * @param i 淡出时长
     */
    public static void BgsFade(int i)
    {
        BGSFadeTimeMax = BGSFadeTime = GameConfig.frameRate * i;
        BGSFade = true;
    }

    /**
     * 淡出效果
     */
    private static void FadeBGM()
    {
        // Volume falls linearly from the BgmV setting alone, not from the volume passed to
        // StartBGM. For example, BgmV 80 with 90 of 120 frames left gives 0.8 * 0.75 = 0.6. On the
        // frame the count reaches 0 the music stops instead, and a duration of 0 stops it on the
        // next Update.
        if (BGMFade == true)
        {
            BGMFadeTime--;
            // 计算淡出音量
            float a = (float) BGMFadeTime / (float) BGMFadeTimeMax;
            float fade = GetBGMVolume() * a;
            // 如果停止淡出
            if (BGMFadeTime <= 0)
            {
                BGMFadeTime = 0;
                BGMFade = false;
                BGM.stop();
                // 否则设置音量
            } else
            {
                BGM.setVolume((float) fade, (float) fade);
            }
        }
    }

    /**
     * 同上
     */
    private static void FadeBGS()
    {
        // Same countdown as FadeBGM, using BgsV and the background sound player.
        if (BGSFade == true)
        {
            BGSFadeTime--;
            // 计算淡出音量
            float a = (float) BGSFadeTime / (float) BGSFadeTimeMax;
            float fade = GetBGSVolume() * a;
            // 如果停止淡出
            if (BGSFadeTime <= 0)
            {
                BGSFadeTime = 0;
                BGSFade = false;
                BGS.stop();
                // 否则设置音量
            } else
            {
                BGS.setVolume((float) fade, (float) fade);
            }
        }
    }

    private static float GetBGMVolume()
    {
        // Converts the 0-100 setting to MediaPlayer's 0-1 scale, e.g. 80 becomes 0.8.
        return (float) XGameValue.system.BgmV / 100;
    }

    private static float GetBGSVolume()
    {
        return (float) XGameValue.system.BgsV / 100;
    }

    public static int GetCurrentVoice(int initvolume, int volume)
    {
        // Scales a per-call percentage by a channel setting and truncates to int: initvolume 80
        // and volume 50 give 50 * 0.8 = 40.
        return (int) ((volume * (float) (initvolume * 1.0f / 100)) * 1);
    }

    /**
     * 播放音效
     *
     * @param file   文件名
     * @param volume 音量百分比
     */
    public static void PalyerSE(String file, int volume)
    {
        // Any exception, such as a missing file, is swallowed, and the effect simply does not
        // play.
        try
        {

            String temp = null;
            temp = XGameValue.GamePath + file + endIndex;
            SE.reset();
            // When isNew is false the suffixed path on disk is played; otherwise a descriptor from
            // XGameValue.stos is used, and a null descriptor leaves the effect silent.
            if (XGameValue.isNew == false) {
                SE.setDataSource(temp);
                SE.prepare();
                // Volume is set after prepare and before start, so the sound begins at its final
                // level.
                SetSeVolumeGame(GetCurrentVoice(XGameValue.system.SeV, volume));
                SE.start();
            } else {
                if (XGameValue.stos.createAudioDescriptor(file) != null) {
                    SE.setDataSource(XGameValue.stos.createAudioDescriptor(file));
                    SE.prepare();
                    SetSeVolumeGame(GetCurrentVoice(XGameValue.system.SeV, volume));
                    SE.start();
                }
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * 播放语音
     *
     * @param file   文件名
     * @param volume 音量百分比
     */
    public static void PalyerVoice(String file, int volume)
    {
        // Only IOException is caught here, so other exceptions, such as IllegalStateException from
        // the player, reach the caller.
        try
        {
            String temp = null;
            temp = XGameValue.GamePath + file+ endIndex;
            Voice.reset();
            if (XGameValue.isNew == false) {
                Voice.setDataSource(temp);
                Voice.prepare();
                SetVoiceVolumeGame(GetCurrentVoice(XGameValue.system.VoiceV, volume));
                Voice.start();
            } else {
                if (XGameValue.stos.createAudioDescriptor(file) != null) {
                    Voice.setDataSource(XGameValue.stos.createAudioDescriptor(file));
                    Voice.prepare();
                    SetVoiceVolumeGame(GetCurrentVoice(XGameValue.system.VoiceV, volume));
                    Voice.start();
                }
            }
        } catch (IOException ex)
        {

        }
    }

    /**
     * 设置游戏背景声音音量
     *
     * @param volume XGameValue.system.BgsV
     */
    public static void SetBGSVolumeGame(int volume)
    {
        // The 0-100 value maps to 0-1 on both the left and right channels, e.g. 40 gives 0.4; the
        // other three setters work the same way.
        float bgvolume = 1.0f * volume / 100;
        if (BGS != null)
        {
            BGS.setVolume(bgvolume, bgvolume);
        }
    }

    /**
     * 设置游戏背景音量
     *
     * @param volume XGameValue.system.BgmV
     */
    public static void SetBgmVolumeGame(int volume)
    {
        float bgvolume = 1.0f * volume / 100;
        if (BGM != null)
        {
            BGM.setVolume(bgvolume, bgvolume);
        }

    }

    /**
     * 设置游戏音效音量
     *
     * @param volume XGameValue.system.SeV
     */
    public static void SetSeVolumeGame(int volume)
    {
        float bgvolume = 1.0f * volume / 100;
        if (SE != null)
        {
            SE.setVolume(bgvolume, bgvolume);
        }
    }

    /**
     * 设置游戏声音音量
     *
     * @param volume XGameValue.system.VoiceV
     */
    public static void SetVoiceVolumeGame(int volume)
    {
        float bgvolume = 1.0f * volume / 100;
        if (Voice != null)
        {
            Voice.setVolume(bgvolume, bgvolume);
        }
    }

    /**
     * 开始游戏背景音乐
     *
     * @param file   音频文件名
     * @param volume 音量百分比
     */
    public static void StartBGM(String file, int volume)
    {
        try
        {
            // Same file still playing: only the volume changes, so the loop does not restart from
            // the beginning.
            if (PlayBGM.equals(file) == true && BGM.isPlaying() == true)
            {
                SetBgmVolumeGame(GetCurrentVoice(XGameValue.system.BgmV, volume));
            } else
            {
                // StopBGM also clears any running fade, whose countdown would otherwise stop the
                // new music when it ends.
                StopBGM();
                // Recorded before loading. If the load fails, isPlaying stays false, so the next
                // call with this name tries again.
                PlayBGM = file;
                String temp = null;
                temp = XGameValue.GamePath + file + endIndex;

                BGM.reset();
                if (XGameValue.isNew == false) {
                    BGM.setDataSource(temp);
                    BGM.prepare();
                    SetBgmVolumeGame(GetCurrentVoice(XGameValue.system.BgmV, volume));
                    BGM.start();
                    // The background track repeats until it is stopped or faded out.
                    BGM.setLooping(true);

                } else {
                    FileDescriptor fd = null;
                    fd = XGameValue.stos.createAudioDescriptor(file);

                    if (fd != null) {
                        BGM.setDataSource(fd);
                        BGM.prepare();
                        SetBgmVolumeGame(GetCurrentVoice(XGameValue.system.BgmV, volume));
                        BGM.start();
                        BGM.setLooping(true);
                    }
                }
            }
        } catch (IOException ex)
        {

        }
    }

    /**
     * 开始背景声音
     *
     * @param file   文件名，不带路径
     * @param volume 声音百分比
     */
    public static void StartBGS(String file, int volume)
    {
        try
        {
            if (PlayBGS.equals(file) == true
                    && BGS.isPlaying() == true)
            {
                SetBGSVolumeGame(GetCurrentVoice(XGameValue.system.BgsV, volume));
            } else {
                // A BGS fade still running would stop the new sound when it ends, so it is cleared,
                // as StopBGM clears the BGM fade in StartBGM.
                BGSFade = false;
                PlayBGS = file;
                // Unlike StartBGM, the player is not stopped first; reset alone returns it to
                // idle.
                BGS.reset();
                String temp = null;
                temp = XGameValue.GamePath + file + endIndex;
                if (XGameValue.isNew == false) {
                    BGS.setDataSource(temp);
                    BGS.prepare();
                    SetBGSVolumeGame(GetCurrentVoice(XGameValue.system.BgsV, volume));
                    BGS.start();
                    BGS.setLooping(true);
                } else {
                    FileDescriptor fd = null;
                    fd = XGameValue.stos.createAudioDescriptor(file);
                    if (fd != null) {
                        BGS.setDataSource(XGameValue.stos.createAudioDescriptor(file));
                        BGS.prepare();
                        SetBGSVolumeGame(GetCurrentVoice(XGameValue.system.BgsV, volume));
                        BGS.start();
                        BGS.setLooping(true);
                    }
                }
            }
        } catch (IOException ex)
        {

        }
    }

    /**
     * 停止背景音乐
     */
    public static void StopBGM()
    {
        // Reset after stop leaves the player idle and ready for its next load.
        BGM.stop();
        BGM.reset();
        BGMFade = false;
    }

    /**
     * 停止背景声音
     */
    public static void StopBGS()
    {
        BGS.stop();
        BGS.reset();
        BGSFade = false;
    }

    /**
     * 停止播放音效
     */
    public static void StopSE()
    {
        SE.stop();
        SE.reset();
    }

    /**
     * 停止播放语音
     */
    public static void StopVoice()
    {
        Voice.stop();
        Voice.reset();
    }

    /**
     * 每帧更新淡出效果
     */
    public static void Update()
    {
        // Must be called once per game frame, since fade durations are counted in these calls.
        FadeBGM();
        FadeBGS();
    }

    /**
     * XORs buf into out section by section and restarts the key at key[0] for each section, then
     * returns out. For a buf of length 10 with section 4, bytes 0-7 use key[0..3] twice and the
     * last two bytes use key[0] and key[1]. out must be at least buf.length and key at least
     * section bytes long, and section 0 throws ArithmeticException. Applying it twice with the
     * same key restores the input.
     */
    public static byte[] XOR(byte[] buf, byte[] out, byte[] key, int section) {
        //加密长度为buf.length - buf.length % section
        for (int i = 0; i < buf.length - buf.length % section; i += section) {
            for (int j = 0; j < section; j++) {
                try {
                    out[i + j] = (byte) (buf[i + j]^key[j]);
                } catch (Exception e) {
                }
            }
        }
        //处理末尾不足一段的字节
        for(int i=1; i<=buf.length % section; i++) {
            out[buf.length - buf.length % section +i - 1] = (byte) (buf[buf.length - buf.length % section +i - 1]^key[i - 1]);
        }
        return out;
    }
}
