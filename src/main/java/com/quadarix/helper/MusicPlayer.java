/*
 * Streams audio from a URL through one MediaPlayer owned by a lazily created shared instance.
 * startPlayUrl creates the player if there is none, resets it, sets the source and prepares it
 * asynchronously. Playback starts in onPrepared, not in startPlayUrl. stop releases the player and
 * nulls it, so the next startPlayUrl builds a new one; pause and play act only on an existing
 * player. Errors are logged through StatsReporter instead of being rethrown.
 */
package com.quadarix.helper;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer implements MediaPlayer.OnBufferingUpdateListener,
MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{
    /**
     * Public and shared; it is null before the first startPlayUrl and after stop.
     */
    public MediaPlayer player;
    private static MusicPlayer instance;
    private final String logTag = "MusicPlayer";
    public static MusicPlayer getInstance() {
        if (instance == null) {
        	instance = new MusicPlayer();
        }
        return instance;
    }
    /**
     * Registers this object for buffering and prepared callbacks; a failure while building the
     * player is logged, not thrown.
     */
    private void initPlayer() {
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
        } catch (Exception e) {
        	StatsReporter.logError(logTag, "musicPlayer initPlayer error:"+e.toString());
        }
    }
    public void startPlayUrl(String url){
    	StatsReporter.logDebug(logTag, "musicPlayer startPlayUrl:"+url);
    	if(player==null ){
    		initPlayer();
    	}
    	try {
	        // reset puts the player back into the idle state, so setDataSource is allowed even
	        // when an earlier URL was loaded or playing.
	        player.reset();
	        player.setDataSource(url);
	        // Returns at once; the stream starts when onPrepared is called.
	        player.prepareAsync();
    	} catch (IllegalArgumentException e) {
			StatsReporter.logError(logTag, "startPlayUrl IllegalArgumentException error:"+e.toString());
		} catch (IllegalStateException e) {
			StatsReporter.logError(logTag, "startPlayUrl IllegalStateException error:"+e.toString());
		} catch (IOException e) {
			StatsReporter.logError(logTag, "startPlayUrl IOException error:"+e.toString());
		}
    }
    public void pause(){
    	StatsReporter.logDebug(logTag, "musicPlayer pause");
    	if (player != null){
    		player.pause();
    	}
    }
    public void play(){
    	StatsReporter.logDebug(logTag, "musicPlayer play");
    	if (player != null){
    		player.start();
    	}
    }
    public void stop(){
    	StatsReporter.logDebug(logTag, "musicPlayer stop");
    	if (player != null){
    	player.stop();
        // A released player cannot be used again, so the reference is dropped.
        player.release();
        player = null;
    	}
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    	StatsReporter.logDebug(logTag, "musicPlayer onBufferingUpdate:" + i);
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    	StatsReporter.logDebug(logTag, "musicPlayer onCompletion");
    }
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
    	StatsReporter.logDebug(logTag, "musicPlayer onPrepared");
    	// Starts the stream as soon as preparation finishes.
    	if (mediaPlayer != null) {
    		mediaPlayer.start();
    	}
	}
}
