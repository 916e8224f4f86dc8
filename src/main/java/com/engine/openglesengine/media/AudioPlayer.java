/*
 * Plays one audio track at a time through a single MediaPlayer. play stores the clamped volume,
 * the looping flag and the path, then prepares the file at once if it is cached, or after the
 * engine loads it. The prepared listener starts playback with the stored settings. An empty path
 * marks a stopped player, and loads for files other than the current path are ignored.
 */
package com.engine.openglesengine.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.engine.openglesengine.core.Engine;
import com.engine.openglesengine.core.ResultCallback;
import com.engine.openglesengine.render.AssetCache;

import java.io.FileDescriptor;

import org.json.JSONObject;

public class AudioPlayer {
    private MediaPlayer player;
    private boolean looping = false;
    private float volume = 1;
    /**
     * Current track; prepareFile compares against it, and resume and stop use empty as "no track".
     */
    private String path = "";


    public AudioPlayer(){
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Volume and looping are read when preparation completes, so the latest play
                // call's values apply.
                mp.start();
                mp.setVolume(volume,volume);
                mp.setLooping(looping);
            }
        });
    }

    public void play(final String file,float volume,boolean looping){
        // An empty name leaves the current track untouched.
        if(file.length()<=0)return;

        setClampedVolume(volume);

        this.looping = looping;
        path = file;

        if(AssetCache.getInstance().isCached(file)){
            prepareFile(file);
        }else {
            Engine.loadResources(new String[]{file}, new ResultCallback() {
                @Override
                public void onResult(JSONObject result) {
                    prepareFile(file);
                }
            }, false);
        }
    }
    
    public void pause(){
        if(player.isPlaying())player.pause();
    }
    
    public void resume(){
        // A stopped player has no current track and cannot start until it is prepared again.
        if(path.length()<=0)return;
        player.start();
    }
    
    public void stop(){
        // Clearing path makes resume do nothing and makes any pending load callback drop its file.
        path = "";
        player.stop();
    }

    public void setVolume(float volume){
        setClampedVolume(volume);
        player.setVolume(this.volume,this.volume);
    }

    private void prepareFile(String file){
        // Ignore files that are no longer the current track
        if(!file.equals(path))return;

        FileDescriptor descriptor = AssetCache.getInstance().getAudioFileDescriptor(file);
        if(descriptor!=null){
            try {
                // The reset is needed before a new data source can be set on a used player;
                // prepare blocks, then the prepared listener starts playback.
                player.reset();
                player.setDataSource(descriptor);
                player.prepare();
            }catch (Exception e){
                // On failure the error is only printed and nothing plays.
                e.printStackTrace();
            }
        }
    }

    /**
     * For example, 1.5 becomes 1 and -0.2 becomes 0.
     */
    private void setClampedVolume(float volume){
        this.volume = volume;
        if(this.volume>1)this.volume = 1;
        else if(this.volume<0)this.volume = 0;
    }
}
