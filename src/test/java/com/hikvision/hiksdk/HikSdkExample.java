/*
 * Walks the SDK's two interfaces as an app would and prints each answer. A parameter is written
 * and read back, then a result callback is registered before a recording and a picture so that
 * their path reports show up in the output.
 */
package com.hikvision.hiksdk;

import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What an app on the device does with the SDK, run under Robolectric as the Android host:
 * mvn -q test -Dtest=HikSdkExample. It prints; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HikSdkExample {

    @Test
    public void run() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        HikSdk sdk = HikSdk.getInstance(resolver);

        HikSdk.Parameter param = sdk.getParameterInterface();
        System.out.println("setStrPara POLICE_ID: " + param.setStrPara(HikSdk.Parameter.POLICE_ID, "A1024"));
        // This reads through the same parameter interface, so it prints the value just written.
        System.out.println("getStrPara POLICE_ID: " + param.getStrPara(HikSdk.Parameter.POLICE_ID));

        HikSdk.MediaClient media = sdk.getMediaInterface();
        media.registerMediaResultCallback(new HikSdk.MediaResultCallback() {
            @Override
            public void onResultCallback(int result, String data) {
                System.out.println("onResultCallback " + result + ": " + data);
            }
        });
        System.out.println("startRecord: "
                + media.startRecord(HikSdk.CAMERA_IN, HikSdk.STREAM_TYPE_MAIN, "/sdcard/record/0001.mp4"));
        // The recorded path is reported during stopRecord, and the argument is evaluated before
        // println, so the onResultCallback line prints ahead of the "stopRecord:" line.
        System.out.println("stopRecord: " + media.stopRecord(HikSdk.CAMERA_IN));
        // A picture count of 1 gives one path report through the callback registered above.
        System.out.println("takePicture: " + media.takePicture(HikSdk.CAMERA_IN, 0, 1, "/sdcard/picture/0001.jpg"));
    }
}
