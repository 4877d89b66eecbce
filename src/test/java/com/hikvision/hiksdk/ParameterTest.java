/*
 * Checks that the SDK's parameter interface reads back string, int and long values and falls back
 * to defaults for keys never written. Reads go through an interface fetched anew, so a value
 * written through one fetch must be readable through the next.
 */
package com.hikvision.hiksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParameterTest {

    private HikSdk.Parameter parameters() {
        return HikSdk.getInstance(RuntimeEnvironment.getApplication().getContentResolver()).getParameterInterface();
    }

    @Test
    public void storesAndReadsBackStringIntAndLong() {
        HikSdk.Parameter param = parameters();
        assertTrue(param.setStrPara(HikSdk.Parameter.POLICE_ID, "A1024"));
        assertTrue(param.setIntPara(HikSdk.Parameter.DELAY_RECORD_TIME, 30));
        // 8294400000 is above the int maximum of 2147483647, so reading it back whole shows the
        // long path does not truncate.
        assertTrue(param.putLongPara(HikSdk.Parameter.RecStreamChan0.RESOLUTION, 8294400000L));

        HikSdk.Parameter again = parameters();
        assertEquals("A1024", again.getStrPara(HikSdk.Parameter.POLICE_ID));
        assertEquals(30, again.getIntPara(HikSdk.Parameter.DELAY_RECORD_TIME));
        assertEquals(8294400000L, again.getLongPara(HikSdk.Parameter.RecStreamChan0.RESOLUTION));
        // A stored value wins over the default argument.
        assertEquals("A1024", again.getStrPara(HikSdk.Parameter.POLICE_ID, "none"));
        assertEquals(30, again.getIntPara(HikSdk.Parameter.DELAY_RECORD_TIME, 5));
        assertEquals(8294400000L, again.getLongPara(HikSdk.Parameter.RecStreamChan0.RESOLUTION, 5L));
    }

    @Test
    public void keyNeverWrittenReadsAsDefault() {
        HikSdk.Parameter param = parameters();
        assertEquals("none", param.getStrPara(HikSdk.Parameter.DEVICE_NAME, "none"));
        // Without a default, a missing string reads as null and a missing int or long reads as -1.
        assertNull(param.getStrPara(HikSdk.Parameter.DEVICE_NAME));
        assertEquals(5, param.getIntPara(HikSdk.Parameter.PRE_RECORD_TIME, 5));
        assertEquals(-1, param.getIntPara(HikSdk.Parameter.PRE_RECORD_TIME));
        assertEquals(7L, param.getLongPara(HikSdk.Parameter.HIK_GPS_INTERVAL, 7L));
        assertEquals(-1L, param.getLongPara(HikSdk.Parameter.HIK_GPS_INTERVAL));
    }
}
