/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz and turns the newest block of samples
 * into a decibel level. captureAudio must run before getAudioDecible can return anything but 0.
 * reCaptureAudio stops and releases the current recorder before it builds a new one.
 */
package com.solvobex.capture;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Single manager that records from the microphone and measures its level.
 */
public class CaptureManager {
    private static final int SAMPLE_RATE = 44100;

    private static CaptureManager mInstance;

    private AudioRecord mAudioRecord;
    private short[] mBuffer;

    private CaptureManager() {}

    public static CaptureManager getInstance() {
        if (mInstance == null) {
            mInstance = new CaptureManager();
        }
        return mInstance;
    }

    public void captureAudio() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize counts bytes and each 16-bit sample takes two, so for example 3584
        // bytes hold 1792 shorts.
        mBuffer = new short[bufferSize / 2];
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        mAudioRecord.startRecording();
    }

    /**
     * The level of the newest samples in decibels: 20·log10 of their RMS, or 0 when not capturing
     * or silent.
     */
    public double getAudioDecible() {
        AudioRecord audioRecord = mAudioRecord;
        if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return 0;
        }

        // read may return fewer samples than asked for, or a negative error code; in the error
        // case the loop does not run and the checks below give 0.
        int read = audioRecord.read(mBuffer, 0, mBuffer.length);
        double sum = 0;
        for (int i = 0; i < read; i++) {
            // The product is an int, and even a full-scale sample of -32768 squares to 1073741824,
            // which still fits.
            sum += mBuffer[i] * mBuffer[i];
        }
        double rms = read > 0 ? Math.sqrt(sum / read) : 0;
        // The level is relative to a sample value of 1, not to full scale: an RMS of 1000 gives
        // 20·3 = 60, and an RMS of 32767 gives about 90.3.
        return rms > 0 ? 20 * Math.log10(rms) : 0;
    }

    public void reCaptureAudio() {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
        captureAudio();
    }
}
