/*
 * Stand-in for the device's media service callback (com.hikvision.hikmultimedia), which no file
 * here holds: the listener that HikMultimediaServiceManager hands each service message to.
 */
package com.hikvision.hikmultimedia;

public interface HikMultimediaCallBack {
    void Message(int sessionId, int msgType, String msgData, int msgDataSize, String userData);
}
