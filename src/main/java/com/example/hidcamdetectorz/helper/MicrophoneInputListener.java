/*
 * Callback receiving each audio frame as a buffer of 16-bit samples.
 */
package com.example.hidcamdetectorz.helper;

public interface MicrophoneInputListener {
	public void processAudioFrame(short[] buffer);
}
