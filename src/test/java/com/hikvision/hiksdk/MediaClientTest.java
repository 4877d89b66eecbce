/*
 * Drives the SDK's media client against the in-memory service manager and checks both its return
 * codes and the result reports it forwards to a registered callback. setUp clears the SDK's cached
 * client so every test gets one built afresh, then registers a recorder that writes each report as
 * "result:data" into a list the tests compare whole. Two tests swap the client's manager field for
 * a subclass: one catches the listener the client registers and feeds it raw service messages, and
 * the other makes a call throw.
 */
package com.hikvision.hiksdk;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;
import android.os.RemoteException;
import android.view.Surface;

import com.hikvision.hikmultimedia.HikMultimediaCallBack;
import com.hikvision.hikmultimedia.HikMultimediaServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaClientTest {
    private HikSdk.MediaClient media;
    /**
     * JUnit builds a new instance of the test class for each test method, so this list starts
     * empty in every test. Reports arrive within the call that causes them, so the list is
     * complete when that call returns.
     */
    private final List<String> results = new ArrayList<String>();
    private final HikSdk.MediaResultCallback recorder = new HikSdk.MediaResultCallback() {
        @Override
        public void onResultCallback(int result, String data) {
            results.add(result + ":" + data);
        }
    };

    /** Stands in MediaClient's manager field and keeps the listener that MediaClient hands it. */
    static class ListenerKeeper extends HikMultimediaServiceManager {
        /**
         * Only the last listener handed over is kept, and super is not called, so the base class's
         * own callback list stays empty.
         */
        HikMultimediaCallBack listener;

        @Override
        public void registerHikMultimediaCallBack(HikMultimediaCallBack callback) {
            listener = callback;
        }
    }

    @Before
    public void setUp() {
        HikSdk sdk = HikSdk.getInstance(RuntimeEnvironment.getApplication().getContentResolver());
        sdk.media = null; // each test starts from a media client as an app's first call builds it
        media = sdk.getMediaInterface();
        media.registerMediaResultCallback(recorder);
    }

    @Test
    public void recordsAndReportsThePath() {
        assertEquals(0, media.startRecord(HikSdk.CAMERA_IN, HikSdk.STREAM_TYPE_MAIN, "/sdcard/rec1.mp4"));
        // Only one recording runs per camera: a second start on CAMERA_IN while rec1 is open is
        // refused and does not replace its path.
        assertEquals(-1, media.startRecord(HikSdk.CAMERA_IN, HikSdk.STREAM_TYPE_MAIN, "/sdcard/rec2.mp4"));
        // Status is kept per camera: 1 for the camera that is recording, 0 for the other.
        assertEquals(1, media.queryRecordStatus(HikSdk.CAMERA_IN));
        assertEquals(0, media.queryRecordStatus(HikSdk.CAMERA_OUT));
        assertEquals(1, media.checkFileUseStatus("/sdcard/rec1.mp4"));
        assertEquals(0, media.stopRecord(HikSdk.CAMERA_IN));
        // Stopping delivers exactly one report, RESULT_REC_PATH with the file that was started,
        // not the refused rec2.
        assertEquals(Arrays.asList(HikSdk.MediaClient.RESULT_REC_PATH + ":/sdcard/rec1.mp4"), results);
        assertEquals(0, media.queryRecordStatus(HikSdk.CAMERA_IN));
        assertEquals(0, media.checkFileUseStatus("/sdcard/rec1.mp4"));
        // With the recording already stopped, a second stop gives -1 and no second report.
        assertEquals(-1, media.stopRecord(HikSdk.CAMERA_IN));
    }

    @Test
    public void takesPicturesAndReportsEachPath() {
        media.registerMediaResultCallback(recorder); // registered anew, still delivered once
        assertEquals(0, media.takePicture(HikSdk.CAMERA_IN, 0, 2, "/sdcard/pic.jpg"));
        String picPath = HikSdk.MediaClient.RESULT_PIC_PATH + ":/sdcard/pic.jpg";
        // A count of 2 gives two identical path reports, and registering the same recorder twice
        // did not double them.
        assertEquals(Arrays.asList(picPath, picPath), results);
    }

    @Test
    public void recordsAudioAndReportsThePath() {
        assertEquals(0, media.startAudioRecordAddNotify(0, "/sdcard/a.aac"));
        // Only one audio recording runs at a time, whichever start variant opened it.
        assertEquals(-1, media.startAudioRecord(0, "/sdcard/b.aac"));
        assertEquals(1, media.queryAudioStatus());
        assertEquals(1, media.checkFileUseStatus("/sdcard/a.aac"));
        assertEquals(0, media.stopAudioRecordDelNotity());
        // The audio report uses MESSAGE_AUDIO_PATH, not a RESULT_ code, and carries the file path.
        assertEquals(Arrays.asList(HikSdk.MediaClient.MESSAGE_AUDIO_PATH + ":/sdcard/a.aac"), results);
        assertEquals(0, media.queryAudioStatus());
        assertEquals(-1, media.stopAudioRecord());
    }

    @Test
    public void setsAndReadsCameraParameters() {
        // A parameter never set reads as -1.
        assertEquals(-1, media.getParameter(HikSdk.CAMERA_IN, HikSdk.MediaClient.PARAM_RECORD_FRAME_RATE));
        assertEquals(0, media.setParameter(HikSdk.CAMERA_IN, HikSdk.MediaClient.PARAM_RECORD_FRAME_RATE, "25"));
        // The stored string comes back parsed as an int. Values are kept per camera, so CAMERA_OUT
        // still reads -1.
        assertEquals(25, media.getParameter(HikSdk.CAMERA_IN, HikSdk.MediaClient.PARAM_RECORD_FRAME_RATE));
        assertEquals(-1, media.getParameter(HikSdk.CAMERA_OUT, HikSdk.MediaClient.PARAM_RECORD_FRAME_RATE));
        // Flash mode is written through its SET index and read through the separate GET index, and
        // the read must see the value stored by the write.
        assertEquals(0, media.setParameter(HikSdk.CAMERA_IN, HikSdk.MediaClient.PARAM_SET_IMG_FLASH_MODE,
                HikSdk.MediaClient.FLASH_MODE_TORCH_VALUE));
        assertEquals(43, media.getParameter(HikSdk.CAMERA_IN, HikSdk.MediaClient.PARAM_GET_IMG_FLASH_MODE));
    }

    @Test
    public void previewsOnceASurfaceIsSet() {
        // Neither preview nor preview data starts before a surface is set for the camera.
        assertEquals(-1, media.startPreview(HikSdk.CAMERA_IN));
        assertEquals(-1, media.startGetPreviewData(HikSdk.CAMERA_IN, 40));
        assertEquals(0, media.setPreviewSurface(HikSdk.CAMERA_IN, new Surface(new SurfaceTexture(0))));
        assertEquals(0, media.startPreview(HikSdk.CAMERA_IN));
        assertEquals(0, media.startGetPreviewData(HikSdk.CAMERA_IN, 40));
        // Each stop succeeds once, then answers -1 because that camera is no longer started.
        assertEquals(0, media.stopGetPreviewData(HikSdk.CAMERA_IN));
        assertEquals(-1, media.stopGetPreviewData(HikSdk.CAMERA_IN));
        assertEquals(0, media.stopPreview(HikSdk.CAMERA_IN));
        assertEquals(-1, media.stopPreview(HikSdk.CAMERA_IN));
    }

    @Test
    public void speaksText() {
        assertEquals(0, media.HikTTSSpeak("recording started"));
        // An empty string is refused. HikTTSStop returns nothing, so it is only called.
        assertEquals(-1, media.HikTTSSpeak(""));
        media.HikTTSStop();
    }

    @Test
    public void mapsServiceMessagesToResultCodes() {
        ListenerKeeper keeper = new ListenerKeeper();
        // The keeper is swapped in before registering again, so the client hands its listener to
        // the keeper; the registration made in setUp went to the manager it replaced.
        media.hikMultimediaServiceManager = keeper;
        media.registerMediaResultCallback(recorder);
        HikMultimediaCallBack listener = keeper.listener;

        // Ten messages come before the "raw" one but only six codes are expected, all with null
        // data, so some service messages map to no report at all.
        listener.Message(200, 700, HikSdk.MediaClient.HIK_EXCEPTION_HIKMEDIASERVICE_DIED, 0, null);
        listener.Message(200, 700, "other", 5, null);
        listener.Message(100, 600, HikSdk.MediaClient.HIK_ERROR_NO_ENOUGH_STORAGE, 0, null);
        listener.Message(100, 600, HikSdk.MediaClient.HIK_ERROR_INTERNAL_NO_ENOUGH, 0, null);
        listener.Message(100, 600, HikSdk.MediaClient.HIK_ERROR_EXTERNAL_NO_ENOUGH, 0, null);
        listener.Message(100, 600, HikSdk.MediaClient.HIK_ERROR_EXTERNAL_NO_EXIST, 0, null);
        listener.Message(100, 600, HikSdk.MediaClient.HIK_ERROR_INTERNAL_NO_EXIST, 0, null);
        listener.Message(100, 200, HikSdk.MediaClient.HIK_STATUS_RECORD_WRITE_FAILED, 0, null);
        listener.Message(100, 200, HikSdk.MediaClient.HIK_STATUS_INTERNAL_RECORD_BEGUN, 0, null);
        listener.Message(100, 200, HikSdk.MediaClient.HIK_STATUS_EXTERNAL_RECORD_BEGUN, 0, null);
        // A session 100 message of type 700 passes through as its own type and data, "700:raw".
        listener.Message(100, 700, "raw", 3, null);
        // A message on session 300 gives nothing, and neither does a picture path sent after the
        // callback is unregistered.
        listener.Message(300, 501, "/sdcard/other-session.jpg", 25, null);
        media.unregisterMediaResultCallback();
        listener.Message(100, 501, "/sdcard/unregistered.jpg", 24, null);

        assertEquals(Arrays.asList("1001:null", "1002:null", "1003:null", "1004:null", "1005:null", "1008:null",
                "700:raw"), results);
    }

    @Test
    public void nullCallbackKeepsTheEarlierOneAndUnregisterEndsDelivery() {
        // A null registration leaves the recorder in place, so the first picture still reports.
        // After unregistering, the second picture's report is dropped.
        media.registerMediaResultCallback(null);
        media.takePicture(HikSdk.CAMERA_IN, 0, 1, "/sdcard/kept.jpg");
        media.unregisterMediaResultCallback();
        media.takePicture(HikSdk.CAMERA_IN, 0, 1, "/sdcard/dropped.jpg");
        assertEquals(Arrays.asList(HikSdk.MediaClient.RESULT_PIC_PATH + ":/sdcard/kept.jpg"), results);
    }

    @Test
    public void remoteExceptionComesBackAsMinusOne() {
        // This anonymous manager's startRecord throws, and the client must turn the
        // RemoteException into -1 instead of letting it escape.
        media.hikMultimediaServiceManager = new HikMultimediaServiceManager() {
            @Override
            public int startRecord(int cameraId, int recordstreamtype, String recordfilename)
                    throws RemoteException {
                throw new RemoteException("service gone");
            }
        };
        assertEquals(-1, media.startRecord(HikSdk.CAMERA_IN, HikSdk.STREAM_TYPE_MAIN, "/sdcard/rec.mp4"));
    }
}
