/*
 * start launches a thread that records from the microphone at 8000 Hz until stop clears the flag
 * and joins it; the recorder is then stopped and released on that thread.
 */
package com.example.hidcamdetectorz.helper;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

// records 16-bit mono PCM on its own thread and hands each buffer to the listener
public class MicrophoneInput implements Runnable {
	static final int SAMPLE_RATE = 8000;

	MicrophoneInputListener listener;
	/**
	 * volatile, so the recording loop sees the write made by stop.
	 */
	volatile boolean running;
	Thread thread;

	public MicrophoneInput(MicrophoneInputListener listener) {
		this.listener = listener;
	}

	public void start() {
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	public void stop() {
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// The minimum size is in bytes and each sample takes two, so the array holds half as many
		// shorts; the same array is refilled and passed on each read.
		short[] buffer = new short[bufferSize / 2];
		recorder.startRecording();
		while (running) {
			if (recorder.read(buffer, 0, buffer.length) > 0)
				listener.processAudioFrame(buffer);
		}
		recorder.stop();
		recorder.release();
	}
}
