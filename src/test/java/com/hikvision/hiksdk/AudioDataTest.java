/*
 * Checks the live audio path of the SDK's media client. A start hands PCM frames to a callback on
 * another thread until a stop, and a second start moves delivery to the new callback. Frames
 * collects the arrays it is given and lets the test thread poll for a count. Each test stops
 * delivery before it returns.
 */
package com.hikvision.hiksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioDataTest {

    static class Frames implements HikSdk.MediaAudioCallback {
        /**
         * This is a copy-on-write list because frames are added on the delivering thread while the
         * test thread reads its size and first element.
         */
        final List<byte[]> received = new CopyOnWriteArrayList<byte[]>();

        @Override
        public void onAudioFrame(byte[] data) {
            received.add(data);
        }

        /**
         * Polls every 10 ms until count frames have arrived or 2000 ms of sleeps have passed (at
         * most 200 rounds), then reports whether the count was reached; false makes the caller's
         * assertTrue fail.
         */
        boolean await(int count) throws InterruptedException {
            for (int waited = 0; received.size() < count && waited < 2000; waited += 10) {
                Thread.sleep(10);
            }
            return received.size() >= count;
        }
    }

    private HikSdk.MediaClient media() {
        return HikSdk.getInstance(RuntimeEnvironment.getApplication().getContentResolver()).getMediaInterface();
    }

    @Test
    public void framesReachTheCallbackUntilStopped() throws InterruptedException {
        Frames frames = new Frames();
        assertEquals(0, media().startGetAudioData(frames));
        assertTrue(frames.await(3));
        // Each frame is 320 bytes: the stub's 20 ms at 8000 samples per second and 2 bytes a
        // sample, 8000 * 2 * 20 / 1000.
        assertEquals(320, frames.received.get(0).length);

        assertEquals(0, media().stopGetAudioData());
        int count = frames.received.size();
        // The sleep spans five frame periods of 20 ms; if any frame were delivered after the stop
        // returned, the size read before the sleep would no longer match.
        Thread.sleep(100);
        assertEquals(count, frames.received.size());
        // A second stop with nothing running is refused with -1.
        assertEquals(-1, media().stopGetAudioData());
    }

    @Test
    public void secondStartStopsTheFirstCallback() throws InterruptedException {
        Frames first = new Frames();
        Frames second = new Frames();
        assertEquals(0, media().startGetAudioData(first));
        assertTrue(first.await(1));

        // The second start still answers 0, and from here the first callback must get nothing:
        // count is read right after it and must hold while the second callback gathers three
        // frames.
        assertEquals(0, media().startGetAudioData(second));
        int count = first.received.size();
        assertTrue(second.await(3));
        assertEquals(count, first.received.size());
        assertEquals(0, media().stopGetAudioData());
    }
}
