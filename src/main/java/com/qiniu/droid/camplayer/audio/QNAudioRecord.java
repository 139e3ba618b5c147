/*
 * Captures 16-bit PCM microphone audio on its own maximum-priority thread and hands each chunk to
 * a listener. startRecording sets the volatile recording flag and starts a thread running run.
 * That thread builds an AudioRecord from AudioRecordConfig, with an echo canceler when the config
 * enables one, then reads and dispatches chunks until stopRecording clears the flag. It then makes
 * one last read flagged as final, releases the recorder and canceler, clears audioRecordThread and
 * wakes any startRecording that is waiting for it.
 */
package com.qiniu.droid.camplayer.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;

import com.qiniu.droid.camplayer.QNLogger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class QNAudioRecord implements Runnable {

    private AudioRecord audioRecord;
    private ByteBuffer readBuffer;
    private int minBufferSize = 0;
    private long lastTimestamp = 0L;
    private AudioRecordListener listener;
    private AudioRecordConfig config;
    private AcousticEchoCanceler echoCanceler;
    private volatile boolean recording = false;
    // The capture thread, until it has released its recorder
    private Thread audioRecordThread;

    public QNAudioRecord(Context context) {
        config = new AudioRecordConfig();
    }

    public void setListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * A negative read result goes to readAudioDataFailed with that code, a positive byte count is
     * delivered with a timestamp, and zero is only logged.
     */
    private void readAndDispatch(boolean islastDataFeed) {
        if (readBuffer == null) {
            QNLogger.info("AudioRecord", "AudioRecord read buffer is null !!!");
            return;
        }
        if (listener == null) {
            QNLogger.info("AudioRecord", "callback listener is null !!!");
            return;
        }

        ((Buffer) readBuffer).clear();
        // Reads at most 320 bytes per call into the buffer, which was just cleared and is much
        // larger, since run allocates it at four times the minimum size.
        int audioDataLength = audioRecord.read(readBuffer, 320);

        if (audioDataLength < 0) {
            listener.readAudioDataFailed(audioDataLength);
            return;
        }
        if (audioDataLength > 0) {
            // Milliseconds from the monotonic nanoTime clock, e.g. 5 000 000 000 ns gives 5000;
            // only useful relative to other chunks, not as wall-clock time.
            lastTimestamp = System.nanoTime() / 1000000L;
            listener.audioDataAvailable(readBuffer, audioDataLength, lastTimestamp, islastDataFeed);
        } else {
            QNLogger.info("AudioRecord", "AudioRecord read audioDataLength: " + audioDataLength);
        }
    }

    private boolean isEchoCancelEnabled() {
        return config != null && config.isEchoCancelEnabled();
    }

    private synchronized void releaseAudioRecord() {
        QNLogger.info("AudioRecord", "releaseAudioRecord");

        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
        if (echoCanceler != null) {
            echoCanceler.setEnabled(false);
            echoCanceler.release();
        }
    }

    private void setupAudioRecord() {
        QNLogger.info("AudioRecord", "setupAudioRecord");
        // The platform minimum for this rate and channel layout also sizes the recorder's internal
        // buffer.
        minBufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), config.getChannelConfig(), AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(
                config.getAudioSource(),
                config.getSampleRate(),
                config.getChannelConfig(),
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize);
        // The canceler attaches to the recorder's session id; create returns null where the effect
        // is unavailable, and recording then continues without it.
        if (isEchoCancelEnabled()) {
            echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());

            if (echoCanceler != null) {
                echoCanceler.setEnabled(true);
            }
        }
    }

    public synchronized void startRecording() {
        QNLogger.info("AudioRecord", "startRecording");
        // A start right after stopRecording waits for the stopped thread to release its recorder, so that no two
        // threads share audioRecord and readBuffer
        while (audioRecordThread != null && !recording) {
            try {
                wait();
            } catch (InterruptedException e) {
                // On interruption the interrupt flag is restored and no thread is started.
                Thread.currentThread().interrupt();
                return;
            }
        }
        lastTimestamp = 0L;
        // Set before the thread starts so its read loop sees it
        recording = true;
        audioRecordThread = new Thread(this, "AudioRecord");
        audioRecordThread.setPriority(Thread.MAX_PRIORITY);
        audioRecordThread.start();
    }

    public synchronized void stopRecording() {
        QNLogger.info("AudioRecord", "stopRecording");
        // Only clears the flag; the capture thread notices at its next loop check, makes a final
        // read and releases the recorder itself.
        recording = false;
    }

    @Override
    public void run() {
        try {
            setupAudioRecord();
            audioRecord.startRecording();
            readBuffer = ByteBuffer.allocateDirect(minBufferSize * 4);
        } catch (Exception e) {
            QNLogger.error("AudioRecord", "startRecording error. e.msg:" + e.getMessage(), e);
            // A setup failure reports code -100 and clears recording, so the read loop below is
            // skipped.
            if (listener != null) {
                listener.readAudioDataFailed(-100);
            }
            recording = false;
        }
        while (recording) {
            readAndDispatch(false);
        }
        // The true flag tells the listener this is the final chunk.
        readAndDispatch(true);

        try {
            releaseAudioRecord();
        } catch (Exception e) {
            QNLogger.error("AudioRecord", "releaseAudioRecord Failed" + e.getMessage(), e);
        }
        // Done under the monitor so that a startRecording waiting on this object is woken and sees
        // the cleared thread.
        synchronized (this) {
            audioRecordThread = null;
            notifyAll();
        }
    }

    public interface AudioRecordListener {
        void audioDataAvailable(ByteBuffer buffer, int size, long timestamp, boolean islastFrame);
        void readAudioDataFailed(int errorCode);
        void notifyFirstAudioFrame(boolean success);
    }
}
