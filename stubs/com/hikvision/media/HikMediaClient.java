/*
 * Stand-in for the device's live audio client (com.hikvision.media), which no file here holds. On
 * the device it hands the microphone's frames to its callback; here a daemon thread hands it one
 * frame of 20 ms of 16-bit mono PCM silence at 8000 Hz every 20 ms until it is stopped. Only the
 * members that HikSdk calls are here.
 */
package com.hikvision.media;

public class HikMediaClient {
    private static final int FRAME_MILLIS = 20;
    private static final int FRAME_BYTES = 8000 * 2 * FRAME_MILLIS / 1000;

    private Thread audioThread = null;

    public interface AudioCallback {
        void onAudioFrame(byte[] data);
    }

    public HikMediaClient() {
    }

    public synchronized int startGetAudioData(final AudioCallback callback) {
        if (null != audioThread) {
            return -1;
        }
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    callback.onAudioFrame(new byte[FRAME_BYTES]);
                    try {
                        Thread.sleep(FRAME_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "HikMediaClient-audio");
        audioThread.setDaemon(true);
        audioThread.start();
        return 0;
    }

    public synchronized int stopGetAudioData() {
        if (null == audioThread) {
            return -1;
        }
        audioThread.interrupt();
        try {
            audioThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioThread = null;
        return 0;
    }
}
