/*
 * Plays raw PCM chunks through an AudioTrack using a ring of 150 slots. queueInputBuffer stores
 * each chunk in the next slot without blocking, and starts a playback thread when none is running.
 * run takes the filled slots in order, writes each one to the track and frees the slot. Two
 * semaphores count free and filled slots, which keeps the write and read positions from passing
 * each other. getAudioPlayer hands out one shared instance and replaces it when a different format
 * is asked for.
 */
package com.zentalix.yuanjian.family.Utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class AudioPlayer implements Runnable 
{	
    /**
     * Set by createAudioTrack from AudioTrack.getMinBufferSize and shared by the class; run never
     * hands write() more than this many bytes at once.
     */
    private static int bufferSize;        //音频缓冲区大小
	/**
	 * These format fields are static, so each constructor call overwrites them for the whole
	 * class. getAudioPlayer(int, int, int) compares its arguments against the values left by the
	 * last player built.
	 */
	private static int sampleRate;
	private static int telephoneRate = 8000;
	private static int defaultSampleRate = 16000;
    private static int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static int channelCount = 2;
    private static int bitsPerSample = 16;
    
    /**
     * Ring of chunk references filled by queueInputBuffer and drained by run; the arrays are
     * stored, not copied, so a caller must not reuse an array until its chunk has been played.
     */
    private byte[][] buffers;
	private int[] bufferLengths;
	private int readIndex;
    private int writeIndex;
    
    private Thread     playbackThread;
	/**
	 * freeSlots starts at bufferCount and filledSlots at zero; each queued chunk moves one permit
	 * from free to filled, and each played chunk moves it back.
	 */
	private Semaphore freeSlots;
	private Semaphore filledSlots;
    private int        bufferCount;
    AudioTrack audioTrack;
    Handler handler;
    int streamType = AudioManager.STREAM_MUSIC;
    
    public static AudioPlayer instance = null;
    
    private AudioPlayer() {
        this(defaultSampleRate, channelCount, bitsPerSample);
    }
    
    /**
     * channelCount 1 selects mono and any other value stereo; bitsPerSample 8 selects 8-bit PCM
     * and any other value 16-bit, so (16000, 2, 16) gives stereo 16-bit.
     */
    private AudioPlayer(int sampleRate, int channelCount, int bitsPerSample) {
    	
    	this.sampleRate = sampleRate;
        this.channelConfig = (channelCount == 1) ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        this.audioFormat = (bitsPerSample == 8) ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        this.channelCount = channelCount;
        this.bitsPerSample = bitsPerSample;
        
        this.bufferCount = 150;
        buffers = new byte[bufferCount][];
        resetBuffers();
    	
        createAudioTrack(this.sampleRate, this.channelConfig, this.audioFormat);
        prepare();
    }
    
    private void prepare() {
    	if (null == audioTrack)
        	createAudioTrack(sampleRate, channelConfig, audioFormat);
    	
    	//重放在线程中执行
    	if(null == handler) {
    		HandlerThread mPlayerThread = new HandlerThread("com.tg.yj.AudioThread");
    		mPlayerThread.start();	
    		handler = new Handler(mPlayerThread.getLooper());
    	}
    	
    	handler.post(new AudioStartTask(this));
    }
    
    private void createAudioTrack(int sampleRate, int channelConfig, int audioFormat) {
        // 获得构建对象的最小缓冲区大小
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
                                 bufferSize, AudioTrack.MODE_STREAM);
    }
    
    /**
     * Replaces both semaphores instead of draining them, so afterwards all 150 slots count as free
     * and none as filled, and any chunk still queued is abandoned.
     */
    private void resetBuffers() {
        writeIndex = 0;
        readIndex = 0;
    	bufferLengths = new int[bufferCount];
    	freeSlots = new Semaphore(bufferCount);
    	filledSlots = new Semaphore(0);
    }
    
    public static AudioPlayer getAudioPlayer() {
    	synchronized (AudioPlayer.class) {	
			if (null == instance) {
				instance = new AudioPlayer();
			}
    	}
	    	
    	return instance;
    }
    
    //切换单例
    public static AudioPlayer getAudioPlayer(int sampleRate, int channelCount, int bitsPerSample) {
    	synchronized (AudioPlayer.class) {	
    		// A different format stops and releases the old instance and builds a new one.
    		if((AudioPlayer.sampleRate != sampleRate) || (AudioPlayer.channelCount != channelCount)
    				|| (AudioPlayer.bitsPerSample != bitsPerSample)) {
    			if (null != instance) {
    				instance.stop();
    				instance.release();
    			}
    			instance = null;
    		}
    		
			if (null == instance) {
				instance = new AudioPlayer(sampleRate, channelCount, bitsPerSample);
			}
    	}
	    
	    	return instance;
    }
    
    public void queueInputBuffer(byte[] buffer, int length)
    {	
    	// When all 150 slots are full the chunk is dropped.
    	if (freeSlots.tryAcquire()) {
            buffers[writeIndex] = buffer;
            bufferLengths[writeIndex] = length;
    		if (null == playbackThread) {
    			playbackThread = new Thread(this);
	    		playbackThread.start();
    		}
            // Wraps the ring: after slot 149 the next chunk goes to slot 0.
            writeIndex++;
            if (writeIndex >= bufferCount)
            	writeIndex = 0;
    		// Signalled only after the slot's array and length are stored, so the playback thread
    		// never reads a half-filled slot.
    		filledSlots.release();
    	}
    }
    
    public void release()
    {
    	if (audioTrack != null) {
    		handler.post(new AudioStopTask(this));
    	}
    	// A released player is not handed out again.
    	synchronized (AudioPlayer.class) {
    		if (instance == this)
    			instance = null;
    	}
    }
    
	@Override
	public void run() 
	{
		try{
			// Waits up to 4 seconds for each chunk; if none arrives, the loop ends and the thread
			// exits, and the next queued chunk starts a new thread.
			while(filledSlots.tryAcquire(4, TimeUnit.SECONDS)) 
			{
				if(audioTrack != null){
					// 播放音频
					int length = bufferLengths[readIndex];
					int offset = 0;
					while (offset < length)
					{
						int _length = length - offset;
						// If bufferSize were 4096, a 10000-byte chunk would go out as writes of
						// 4096, 4096 and 1808 bytes.
						if (_length > bufferSize) _length = bufferSize;

						// Offset advances by the count write() returns, so a partial write is
						// finished on the next pass; an error (a released track) drops the rest.
						int written = audioTrack.write(buffers[readIndex], offset, _length);
						if (written < 0) break;
						offset += written;
						audioTrack.flush();
					}
					
					readIndex++;
					if (readIndex >= bufferCount) readIndex = 0;
					// The slot is marked free only once its chunk is written.
					freeSlots.release();
				}
			}
		}catch (InterruptedException e) {}
		
		playbackThread = null;
		resetBuffers();
	}
    
    public void stop()
    {
    	// Does nothing when no playback thread is running. The interrupt ends run's wait, and the
    	// join gives the thread up to 500 ms to exit before the ring is reset; the track itself is
    	// left open.
    	if (null != playbackThread && !playbackThread.isInterrupted())
    	{	
    		playbackThread.interrupt();
    		try {
    			if (null != playbackThread) {
    				playbackThread.join(500);
                }
    		} catch (InterruptedException e) {}
    		
    		resetBuffers();
            playbackThread = null;
    	}
    }
    
    public void toggleSpeaker(Context context)
    {
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    	// Flips between the music and voice-call streams; createAudioTrack always uses the music
    	// stream, so the first toggle moves the track to the voice-call stream.
    	if(streamType == AudioManager.STREAM_MUSIC)
    		streamType = AudioManager.STREAM_VOICE_CALL;
    	else
    		streamType = AudioManager.STREAM_MUSIC;
    	

		boolean speakerPhoneOn = audioManager.isSpeakerphoneOn();
    	synchronized (audioTrack) {
    		// Replaces the track on the new stream type and releases the old one.
    		audioTrack.release();
    		audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);	
    		if(speakerPhoneOn)
    			audioManager.setMode(AudioManager.MODE_IN_CALL); //关闭扬声器
    		else
    			audioManager.setMode(AudioManager.MODE_NORMAL); //打开扬声器
    		
    		audioManager.setSpeakerphoneOn(!speakerPhoneOn);
    		audioTrack.play();
			}
	}
}
