/*
 * Stand-in for the device's media service manager (com.hikvision.hikmultimedia), which no file
 * here holds. On the device it talks to the camera's media service; here it keeps that service's
 * state in memory, answers 0 for a call it carries out and -1 for one it refuses, and hands its
 * messages at once to every registered callback on session 100. Only the members that HikSdk
 * calls are here.
 */
package com.hikvision.hikmultimedia;

import android.os.RemoteException;
import android.view.Surface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HikMultimediaServiceManager {
    private static final int SESSION_BASE_INFO = 100;
    private static final int MESSAGE_RECORD_PATH = 201;
    private static final int MESSAGE_AUDIO_PATH = 401;
    private static final int MESSAGE_PIC_PATH = 501;
    // PARAM_GET_ indexes are the odd ones from here on, each one above its PARAM_SET_ index.
    private static final int PARAM_SET_GET_BASE = 100;

    private final List<HikMultimediaCallBack> callbacks = new CopyOnWriteArrayList<HikMultimediaCallBack>();
    private final Map<Integer, String> recordFiles = new HashMap<Integer, String>();
    private String audioFile = null;
    private final Map<String, String> parameters = new HashMap<String, String>();
    private final String[] fileTags = new String[2];
    private final Map<Integer, Surface> surfaces = new HashMap<Integer, Surface>();
    private final Set<Integer> previewing = new HashSet<Integer>();
    private final Set<Integer> previewDataGetting = new HashSet<Integer>();

    public HikMultimediaServiceManager() {
    }

    public void registerHikMultimediaCallBack(HikMultimediaCallBack callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterHikMultimediaCallBack(HikMultimediaCallBack callback) {
        callbacks.remove(callback);
    }

    private void sendMessage(int msgType, String msgData) {
        for (HikMultimediaCallBack callback : callbacks) {
            callback.Message(SESSION_BASE_INFO, msgType, msgData, msgData.length(), null);
        }
    }

    public synchronized int startRecord(int cameraId, int recordstreamtype, String recordfilename)
            throws RemoteException {
        if (recordFiles.containsKey(cameraId)) {
            return -1;
        }
        recordFiles.put(cameraId, recordfilename);
        return 0;
    }

    public int startRecordAddNotify(int cameraId, int recordstreamtype, String recordfilename)
            throws RemoteException {
        return startRecord(cameraId, recordstreamtype, recordfilename);
    }

    public synchronized int stopRecord(int cameraId) throws RemoteException {
        String recordfilename = recordFiles.remove(cameraId);
        if (null == recordfilename) {
            return -1;
        }
        sendMessage(MESSAGE_RECORD_PATH, recordfilename);
        return 0;
    }

    public int stopRecordDelNotify(int cameraId) throws RemoteException {
        return stopRecord(cameraId);
    }

    public synchronized int queryRecordStatus(int[] cameraIds) throws RemoteException {
        for (int cameraId : cameraIds) {
            if (recordFiles.containsKey(cameraId)) {
                return 1;
            }
        }
        return 0;
    }

    public int takePicture(int channel, int mode, int picNum, String path) throws RemoteException {
        for (int i = 0; i < picNum; i++) {
            sendMessage(MESSAGE_PIC_PATH, path);
        }
        return 0;
    }

    public synchronized int startAudioRecord(int audioSource, String audioFile) throws RemoteException {
        if (null != this.audioFile) {
            return -1;
        }
        this.audioFile = audioFile;
        return 0;
    }

    public int startAudioRecordAddNotify(int audioSource, String audioFile) throws RemoteException {
        return startAudioRecord(audioSource, audioFile);
    }

    public synchronized int stopAudioRecord() throws RemoteException {
        if (null == audioFile) {
            return -1;
        }
        String file = audioFile;
        audioFile = null;
        sendMessage(MESSAGE_AUDIO_PATH, file);
        return 0;
    }

    public int stopAudioRecordDelNotity() throws RemoteException {
        return stopAudioRecord();
    }

    public synchronized int queryAudioStatus() throws RemoteException {
        return null == audioFile ? 0 : 1;
    }

    public synchronized int checkFileUseStatus(String file) throws RemoteException {
        return recordFiles.containsValue(file) || file.equals(audioFile) ? 1 : 0;
    }

    public synchronized int setFileTags(int tagCount, String tag1Code, String tag2Code) throws RemoteException {
        fileTags[0] = tag1Code;
        fileTags[1] = tag2Code;
        return 0;
    }

    public synchronized int setParameter(int cameraId, int paramsIndex, String paramsVal) throws RemoteException {
        parameters.put(cameraId + "/" + paramsIndex, paramsVal);
        return 0;
    }

    public synchronized int getParameter(int cameraId, int paramsIndex) throws RemoteException {
        if (paramsIndex >= PARAM_SET_GET_BASE && paramsIndex % 2 == 1) {
            paramsIndex--;
        }
        String paramsVal = parameters.get(cameraId + "/" + paramsIndex);
        try {
            return Integer.parseInt(paramsVal);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public synchronized int setPreviewSurface(int cameraId, Surface surface) throws RemoteException {
        surfaces.put(cameraId, surface);
        return 0;
    }

    public synchronized int startPreview(int cameraId) throws RemoteException {
        return start(previewing, cameraId);
    }

    public synchronized int stopPreview(int cameraId) throws RemoteException {
        return previewing.remove(cameraId) ? 0 : -1;
    }

    public synchronized int startGetPreviewData(int cameraId, int delay) throws RemoteException {
        return start(previewDataGetting, cameraId);
    }

    public synchronized int stopGetPreviewData(int cameraId) throws RemoteException {
        return previewDataGetting.remove(cameraId) ? 0 : -1;
    }

    private int start(Set<Integer> started, int cameraId) {
        if (null == surfaces.get(cameraId)) {
            return -1;
        }
        started.add(cameraId);
        return 0;
    }

    public int hikTTSSpeak(String text) throws RemoteException {
        return null == text || text.isEmpty() ? -1 : 0;
    }

    public void hikTTSStop() throws RemoteException {
    }
}
