/*
 * Plays short sound effects from a SoundPool in which two raw clips are loaded under keys 0 and 1,
 * through a shared instance. The pool allows one stream, and play stops the previous stream first,
 * so only one effect sounds at a time.
 */
package com.quadarix.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.moons.tether.wifi.R;

import java.util.HashMap;

public class SoundPlayer {

	private static SoundPlayer instance = null;
	private SoundPool soundPool;
	HashMap soundIds = new HashMap();
	/**
	 * loopStreamId and the empty preload method are not used by any code shown here.
	 */
	private int loopStreamId = -1;
	private float volume = 0.8f;
	private int currentStreamId = -1;
	
	public static void preload() {}
	
	public SoundPlayer(Context context)
	{
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIds.put(0, soundPool.load(context, R.raw.move, 1));
		soundIds.put(1, soundPool.load(context, R.raw.ok, 1));
	}
	
	public static SoundPlayer getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new SoundPlayer(context);
		}
		return instance;
	}
	
	public void play(int which)
	{
		if (currentStreamId != -1)
			soundPool.stop(currentStreamId);
		
		// which must be 0 or 1; any other key returns null from the map, and unboxing that null
		// throws a NullPointerException.
		currentStreamId = soundPool.play((Integer)soundIds.get(which), volume, volume, 0, 0, 1.0f);
	}
	
}
