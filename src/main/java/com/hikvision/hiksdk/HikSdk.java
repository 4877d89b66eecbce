/*
 * Gives an Android app one shared entry object that hands out two helpers: a Parameter that stores
 * and reads typed settings under string keys through HikParameterInterface, with constants for the
 * known keys, and a MediaClient that forwards recording, picture, audio, preview, speech and
 * file-tag requests to a HikMultimediaServiceManager. The ContentResolver given to the first
 * getInstance call travels through the singleton into the Parameter, which hands it to the
 * parameter interface before any read or write. MediaClient's int-returning service wrappers
 * return -1 when the remote call throws RemoteException. Service messages reach the app through an
 * internal HikMultimediaCallBack that turns session, message type and text into RESULT_* codes for
 * a registered MediaResultCallback, while raw audio frames come from a separate HikMediaClient and
 * are relayed to a MediaAudioCallback.
 */
package com.hikvision.hiksdk;

import android.content.ContentResolver;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.hikvision.hikmultimedia.HikMultimediaCallBack;
import com.hikvision.hikmultimedia.HikMultimediaServiceManager;
import com.hikvision.media.HikMediaClient;
import com.hikvision.parameter.HikParameterInterface;

/**
 * Caches at most one Parameter and one MediaClient per instance; both helpers are inner classes,
 * so each is tied to the HikSdk that made it.
 */
public class HikSdk {
    private final static String TAG = "HikSdk";
    /**
     * Set on the first getInstance call and never cleared in this class, so the same object is
     * returned from then on.
     */
    private static HikSdk sInstance = null;
    public final static String VERSION = "1.2";
    /**
     * Only read when getParameterInterface first builds the Parameter.
     */
    private ContentResolver mResolver;

    private HikSdk(ContentResolver resolver) {
        mResolver = resolver;
    }

    /**
     * The resolver matters only on the first call; once sInstance exists, later arguments are
     * ignored, so a different resolver passed later never reaches the parameter interface.
     */
    public static HikSdk getInstance(ContentResolver resolver) {
        if (null == sInstance) {
            sInstance = new HikSdk(resolver);
        }
        return sInstance;
    }

    // sdk parameter interface
    Parameter param = null;

    /**
     * Builds the Parameter on first use with the resolver stored at construction and returns the
     * same object afterwards, so its constructor, and the setContentResolver call in it, runs once
     * per HikSdk.
     */
    public Parameter getParameterInterface() {
        Log.d(TAG, "getParameterInterface");
        if (null == param)
            param = new Parameter(mResolver);

        return param;
    }

    // sdk media interface
    MediaClient media = null;

    /**
     * Returns one MediaClient per HikSdk, so its service manager, registered callbacks and audio
     * state are shared by every caller of this method.
     */
    public MediaClient getMediaInterface() {
        Log.d(TAG, "getMediaInterface");
        if (null == media)
            media = new MediaClient();

        return media;
    }

    /**
     * Each method is a one-line pass-through to the parameter interface; the boolean setters
     * return its put result, and the two-argument getters hand it the fallback value to use.
     */
    public class Parameter {
        /**
         * Field initializers run before the constructor body, so this is already set when the
         * constructor calls setContentResolver on it.
         */
        HikParameterInterface hikpara = HikParameterInterface.getInstance();

        Parameter(ContentResolver resolver) {
            hikpara.setContentResolver(resolver);
        }

        public boolean setStrPara(String key, String val) {
            return hikpara.putStrPara(key, val);
        }

        public String getStrPara(String key) {
            return hikpara.getStrPara(key);
        }

        public String getStrPara(String key, String defaultVal) {
            return hikpara.getStrPara(key, defaultVal);
        }

        public boolean setIntPara(String key, int val) {
            return hikpara.putIntPara(key, val);
        }

        public int getIntPara(String key) {
            return hikpara.getIntPara(key);
        }

        public int getIntPara(String key, int defaultVal) {
            return hikpara.getIntPara(key, defaultVal);
        }

        /**
         * The long setter is named putLongPara, unlike setStrPara and setIntPara, and callers must
         * use that name.
         */
        public boolean putLongPara(String key, long val) {
            return hikpara.putLongPara(key, val);
        }

        public long getLongPara(String key) {
            return hikpara.getLongPara(key);
        }

        /**
         * Here the second argument, named val, is the fallback passed on to getLongPara, not a
         * value to store.
         */
        public long getLongPara(String key, long val) {
            return hikpara.getLongPara(key, val);
        }
        /**
         * These strings are the names the values are stored under, so a key text must match
         * exactly between writer and reader; editing one leaves values stored under the old text
         * out of reach of this constant.
         */
        public static final String VOICE_TIPS_ENABLE = "voice_tips_enable";
        public static final String PILOT_LIGHT_ENABLE = "pilot_light_enable";// 信号灯开启
        public static final String HIK_ALARM_SWITCH = "hik_alarm_swtich";// 报警数据发送
        public static final String DELAY_RECORD_TIME = "delay_record_time";// 延时录像时间
        public static final String HIK_USB_STATUS = "hik_usb_status";// 记录USB连接状态
        public static final String INFRARED_SWITCH = "infrared_switch";// 红外开关
        public static final String DELAY_RECORD_STATUS = "delay_record_status";// 存储延时录像状态
        public static final String POLICE_ID = "pollice_id";// 存储警号
        public static final String DEVICE_ID = "device_id";// 存储机身号
        public static final String GPS_OSD = "gps_osd";
        public static final String HIK_GPS_INTERVAL = "gps_interval_time";
        // 绑定的录像ID
        public static final String RECORD_WORK_ID = "record_work_id";// 存储绑定的录像ID
        // 文件打标格式
        public static final String FILE_IMPORT_TAG = "file_imp_tag";// 存储文件打标格式
        public static final String NETSDK_PLAT_NAME = "platformName";// 存储平台名称
        public static final String NETSDK_PLAT_IP = "platformIp";
        public static final String NETSDK_PLAT_PORT = "platformPort";
        public static final String NETSDK_DEVICE_NAME = "deviceName";
        public static final String PICTURE_RESOLUTION_IN = "pictureResolutionIN";
        public static final String PICTURE_QUALITY_IN = "pictureQualityIN";
        public static final String PICTURE_CONTINUOUTS_CAPTURE_NUM = "pictureContinuousCaptureNum";
        public static final String PICTURE_RESOLUTION_OUT = "pictureResolutionOUT";
        public static final String PICTURE_QUALITY_OUT = "pictureQualityOUT";
        public static final String PICTURE_RESOLUTION_THIRD = "pictureResolutionTHIRD";
        public static final String PICTURE_QUALITY_THIRD = "pictureQualityTHIRD";
        public static final String PRE_POST_RECORD_SWITCH = "pre_post_record_switch";// 预录/延录开关
        public static final String DEVICE_NAME = "device_name";// 存储设备名称
        public static final String NETSDK_FORCE_SUBSTREAM = "forceSub";
        public static final int HK_CB_FLAG_QR = 204;
        // 设备信息
        public static final String CURRENT_USR_NAME = "currentUserName";
        public static final String CURRENT_PASSWARD = "currentPassward";
        public static final String NETSDK_USER_ID = "userId";
        public static final String PICTURE_RESOLUTION_IN_FRONT = "pictureResolutionINFront";
        public static final String PICTURE_QUALITY_IN_FRONT = "pictureQualityINFront";
        public static final String MAX_NET_BPS = "maxNetBps";
        public static final String MAX_REC_BPS = "maxRecBps";
        public static final String ENABLE_PLAT_REGISTER = "enablePlatRegister";

        // 记录去哪个录像机拍录像，根据机身上生效camera id指定
        public static final String BUILD_IN_CAMERA_ID = "build_in_camera_id";// 拍摄内部摄像头
        public static final String VIDEO_OVER_WRITE = "videoOverwrite";// 是否循环录像
        public static final String LOOP_RECORD_ENABLE = "videoOverwrite";// 与VIDEO_OVER_WRITE同一参数
        public static final String PIC_SOUNDER_SWITCH = "pic_sounder_switch";
        public static final String PRE_RECORD_TIME = "pre_record_time";
        public static final String POWER_RECORD_ENABLE = "power_record_enable";
        public static final String ORIENTATION = "video_orientation";
        public static final String STORAGE_LOCATION = "storage_location";// 存储位置

        public static final String PICTURE_AUTO_UPLOAD = "pictureAutoUpload";// 图片自动上传
        public static final String FLASH_MODE = "flashlight";// 记录闪光灯参数
        public static final String NIGHT_MODE = "nightMode";// 记录夜视模式参数
        public static final String WHITE_BALANCE_SWITCH = "whiteBalance";// 记录白平衡参数

        public static final String GPS_OR_BEIDOU = "gps_or_beidou";// GPS或者北斗配置

        // 记录录像状态
        public static final String RECORD_STATE_IN = "recordStateIN";
        public static final String RECORD_STATE_OUT = "recordStateOUT";

        // 记录音频打开/关闭状态
        public static final String AUDIO_STATE_IN = "audioState";// 存储内录音频状态

        // EncodeStreamData
        // 录像码流 主码流 0
        public class RecStreamChan0 {
            /**
             * The key suffix is <stream>_<kind>: the first digit is the stream number 0, 1 or 2
             * and the second is 0 for the recording groups and 1 for the network groups, e.g.
             * RESOLUTION for recording stream 1 is "Resolution_1_0" and for network stream 1 is
             * "Resolution_1_1".
             */
            public static final String STREAM_TYPE = "StreamType_0_0";
            public static final String RESOLUTION = "Resolution_0_0";
            public static final String FRAMERATE = "Frame_0_0";
            public static final String IMAGEQUALITY = "ImageQuality_0_0";// 比特率等级
            public static final String RECORDTIME = "recordFixedTime_0_0";
            public static final String STREAMLIMIT = "StreamLimit_0_0";// 流限
            public static final String BITRATETYPE = "BitrateType_0_0";
            public static final String OSDSHOWSWITCH = "OsdShowSwitch_0_0";
            // 手电筒开启时长
            public static final String TORCH_DURATION_TIME = "torch_duration_time";
        }

        // 录像码流 副码流 1
        public class RecStreamChan1 {
            public static final String STREAM_TYPE = "StreamType_1_0";
            public static final String RESOLUTION = "Resolution_1_0";
            public static final String FRAMERATE = "Frame_1_0";
            public static final String IMAGEQUALITY = "ImageQuality_1_0";
            public static final String RECORDTIME = "recordFixedTime_1_0";
            public static final String STREAMLIMIT = "StreamLimit_1_0";
            public static final String BITRATETYPE = "BitrateType_1_0";
            public static final String OSDSHOWSWITCH = "OsdShowSwitch_1_0";
        }

        // 录像码流 第三码流 2
        public class RecStreamChan2 {
            /**
             * The third recording stream defines no IMAGEQUALITY or BITRATETYPE key, so those
             * settings exist here only for streams 0 and 1.
             */
            public static final String STREAM_TYPE = "StreamType_2_0";
            public static final String RESOLUTION = "Resolution_2_0";
            public static final String FRAMERATE = "Frame_2_0";
            public static final String RECORDTIME = "recordFixedTime_2_0";
            public static final String STREAMLIMIT = "StreamLimit_2_0";
            public static final String OSDSHOWSWITCH = "OsdShowSwitch_2_0";
        }

        // EncodeStreamData
        // 网络码流 主码流 0
        public class NetStreamChan0 {
            /**
             * The network groups have no RECORDTIME or OSDSHOWSWITCH keys; those belong to the
             * recording groups only.
             */
            public static final String STREAM_TYPE = "StreamType_0_1";
            public static final String RESOLUTION = "Resolution_0_1";
            public static final String FRAMERATE = "Frame_0_1";
            public static final String IMAGEQUALITY = "ImageQuality_0_1";// 比特率等级
            public static final String STREAMLIMIT = "StreamLimit_0_1";
            public static final String BITRATETYPE = "BitrateType_0_1";
        }

        // 网络码流 副码流 1
        public class NetStreamChan1 {
            public static final String STREAM_TYPE = "StreamType_1_1";
            public static final String RESOLUTION = "Resolution_1_1";
            public static final String FRAMERATE = "Frame_1_1";
            public static final String IMAGEQUALITY = "ImageQuality_1_1";
            public static final String STREAMLIMIT = "StreamLimit_1_1";
            public static final String BITRATETYPE = "BitrateType_1_1";
        }

        // 网络码流 第三码流 2
        public class NetStreamChan2 {
            /**
             * As with the third recording stream, there is no IMAGEQUALITY key for network stream
             * 2.
             */
            public static final String STREAM_TYPE = "StreamType_2_1";
            public static final String RESOLUTION = "Resolution_2_1";
            public static final String FRAMERATE = "Frame_2_1";
            public static final String STREAMLIMIT = "StreamLimit_2_1";
            public static final String BITRATETYPE = "BitrateType_2_1";
        }

        // 内录第一路码流的OSD信息
        public class OSDChan0 {
            /**
             * The OSD groups use a single-digit suffix, the stream number, without the
             * recording/network digit used by the stream keys.
             */
            public static final String OSD_SWITCH = "osd_switch_0";
            public static final String OSD_CONTENT = "osd_content_0";

            public static final String CHANNEL_LOC = "channel_location_0";
            public static final String TIME_LOC = "time_location_0";
            public static final String GPS_LOC = "gps_location_0";

            public static final String CHANNEL_CONTENT = "channel_content_0";
        }

        // 内录第二路码流的OSD信息
        public class OSDChan1 {
            public static final String OSD_SWITCH = "osd_switch_1";
            public static final String OSD_CONTENT = "osd_content_1";

            public static final String CHANNEL_LOC = "channel_location_1";
            public static final String TIME_LOC = "time_location_1";
            public static final String GPS_LOC = "gps_location_1";

            public static final String CHANNEL_CONTENT = "channel_content_1";
        }

        // 内录第三路码流的OSD信息
        public class OSDChan2 {
            public static final String OSD_SWITCH = "osd_switch_2";
            public static final String OSD_CONTENT = "osd_content_2";

            public static final String CHANNEL_LOC = "channel_location_2";
            public static final String TIME_LOC = "time_location_2";
            public static final String GPS_LOC = "gps_location_2";

            public static final String CHANNEL_CONTENT = "channel_content_2";
        }
    }

    /**
     * Every service request goes through the one HikMultimediaServiceManager made in the
     * constructor; audio capture uses a HikMediaClient instead, created anew for each capture.
     */
    public class MediaClient {
        // focus
        public static final int CAMERA_FOCUS_OFF = 21;
        public static final int CAMERA_FOCUS_AUTO = 22;
        public static final int CAMERA_FOCUS_ONETIME = 23;
        public static final int PARAM_SET_IMG_FOCUS_MODE = 120;

        /**
         * PARAM_SET_* indexes go to setParameter, which takes the value as a String such as
         * FLASH_MODE_TORCH_VALUE, while PARAM_GET_* indexes go to getParameter, which returns an
         * int.
         */
        public static final int PARAM_SET_IMG_FLASH_MODE = 140;
        public static final int PARAM_GET_IMG_FLASH_MODE = 141;
        public static final String FLASH_MODE_OFF_VALUE = "41";
        public static final String FLASH_MODE_TORCH_VALUE = "43";

        /**
         * These codes are what the message translator passes to MediaResultCallback; a receiver
         * may also see 401 (MESSAGE_AUDIO_PATH) or any raw msgType that the translator forwards
         * unchanged.
         */
        public static final int RESULT_MEDIA_DIED = 1001;
        public static final int RESULT_NO_ENOUGH_STORAGE = 1002;
        public static final int RESULT_NO_ENOUGH_STORAGE_IN = 1003;
        public static final int RESULT_NO_ENOUGH_STORAGE_OUT = 1004;
        public static final int RESULT_EXTERNAL_STORAGE_NOT_EXSIT = 1005;
        public static final int RESULT_PIC_PATH = 1006;
        public static final int RESULT_REC_PATH = 1007;
        public static final int RESULT_WRITE_ERROR = 1008;
        // record
        public static final int PARAM_RECORD_VIDEO_SIZE = 0x00;// 视频大小，数据类型：String
        public static final int PARAM_RECORD_FRAME_RATE = 0x01;// 视频帧率，数据类型：int
        public static final int PARAM_RECORD_BITRATE = 0x02;// 视频比特率，数据类型：int
        public static final int PARAM_RECORD_BITTYPE = 0x03;// 视频码流控制，数据类型：int
        public static final int PARAM_RECORD_IFRAME_INTERVAL = 0x04;// I帧间隔，数据类型：int
        public static final int PARAM_RECORD_STREAM_FORMAT = 0x05;// 码流类型，数据类型：int
        public static final int PARAM_RECORD_PACKAGE_FORMAT = 0x06;// 封装格式，数据类型：int
        public static final int PARAM_RECORD_VIDEO_ENCODE_TYPE = 0x07;// 视频编码格式，数据类型：int
        public static final int PARAM_RECORD_AUDIO_ENCODE_TYPE = 0x08;// 音频编码格式，数据类型：int
        public static final int PARAM_RECORD_INSERT_I_FRAME = 0x09;// 强制插入I帧，数据类型：int
        public static final int PARAM_RECORD_PRE_AHEADSEC = 0x0A;// 预录前置时间，数据类型：int （秒）
        public static final int PARAM_RECORD_OVER_WRITE = 0x0B;// 是否循环覆盖
        public static final int PARAM_RECORD_ROTATION = 0x0C;// 画面方向，数据类型：int

        // picture
        public static final int PARAM_PIC_SIZE = 0x28;// 图片大小，数据类型：String
        public static final int PARAM_PIC_QUALITY = 0x29;// 图片质量，数据类型：int

        // message types
        static final int MESSAGE_RECORD_STATUS = 200;
        static final int MESSAGE_RECORD_PATH = 201;

        static final int MESSAGE_AUDIO_PATH = 401;

        static final int MESSAGE_PIC_PATH = 501;

        static final int MESSAGE_STORAGE_ERROR = 600;
        static final int MESSAGE_EXCEPTION = 700;

        /**
         * These two are compared with sessionId, not msgType, so HIK_SESSION_EXCEPTION_INFO
         * sharing the value 200 with MESSAGE_RECORD_STATUS causes no clash.
         */
        static final int HIK_SESSION_BASE_INFO = 100;
        static final int HIK_SESSION_EXCEPTION_INFO = 200;

        // response for MediaFramework
        public static final String HIK_ERROR_NO_ENOUGH_STORAGE = "hik-error-no-enough-storage";
        /**
         * Matched against msgData with equals under MESSAGE_STORAGE_ERROR;
         * HIK_ERROR_INTERNAL_NO_EXIST, HIK_ERROR_STATUS_BUSY and HIK_ERROR_UNKNOW_ERROR have no
         * branch there, so such messages produce no callback.
         */
        public static final String HIK_ERROR_INTERNAL_NO_ENOUGH = "hik-error-internal-no-enough";
        public static final String HIK_ERROR_EXTERNAL_NO_ENOUGH = "hik-error-external-no-enough";
        public static final String HIK_ERROR_INTERNAL_NO_EXIST = "hik-error-internal-no-exist";
        public static final String HIK_ERROR_EXTERNAL_NO_EXIST = "hik-error-external-no-exist";
        public static final String HIK_ERROR_STATUS_BUSY = "hik-error-status-busy";
        public static final String HIK_ERROR_UNKNOW_ERROR = "hik-error-unknow-error";

        /**
         * Under MESSAGE_RECORD_STATUS the translator checks HIK_STATUS_RECORD_WRITE_FAILED and the
         * two RECORD_BEGUN strings; any other status text, including these idle and busy values,
         * is dropped there without a callback.
         */
        public static final String HIK_STATUS_INTERNAL_RECORD_IDLE = "hik-status-internal-record-idle";
        public static final String HIK_STATUS_EXTERNAL_RECORD_IDLE = "hik-status-external-record-idle";
        public static final String HIK_STATUS_INTERNAL_RECORD_BEGUN = "hik-status-internal-record-begun";
        public static final String HIK_STATUS_EXTERNAL_RECORD_BEGUN = "hik-status-external-record-begun";
        public static final String HIK_STATUS_INTERNAL_RECORD_BUSY = "hik-status-internal-record-busy";
        public static final String HIK_STATUS_EXTERNAL_RECORD_BUSY = "hik-status-external-record-busy";

        public static final String HIK_STATUS_INTERNAL_STREAM_IDLE = "hik-status-internal-stream-idle";
        public static final String HIK_STATUS_EXTERNAL_STREAM_IDLE = "hik-status-external-stream-idle";
        public static final String HIK_STATUS_INTERNAL_STREAM_BEGUN = "hik-status-internal-stream-begun";
        public static final String HIK_STATUS_EXTERNAL_STREAM_BEGUN = "hik-status-external-stream-begun";
        public static final String HIK_STATUS_INTERNAL_STREAM_BUSY = "hik-status-internal-stream-busy";
        public static final String HIK_STATUS_EXTERNAL_STREAM_BUSY = "hik-status-external-stream-busy";

        public static final String HIK_STATUS_AUDIO_IDLE = "hik-status-audio-idle";
        public static final String HIK_STATUS_AUDIO_BUSY = "hik-status-audio-busy";

        public static final String HIK_STATUS_INTERNAL_PIC_IDLE = "hik-status-internal-pic-idle";
        public static final String HIK_STATUS_EXTERNAL_PIC_IDLE = "hik-status-external-pic-idle";
        public static final String HIK_STATUS_INTERNAL_PIC_BUSY = "hik-status-internal-pic-busy";
        public static final String HIK_STATUS_EXTERNAL_PIC_BUSY = "hik-status-external-pic-busy";

        public static final String HIK_STATUS_RECORD_WRITE_FAILED = "hik-status-record-write-failed";
        public static final String HIK_STATUS_RECORD_VIDEO_TIMEOUT = "hik-status-record-video-timeout";

        /**
         * Recognised only on the exception session, where it becomes RESULT_MEDIA_DIED with null
         * data.
         */
        public static final String HIK_EXCEPTION_HIKMEDIASERVICE_DIED = "hik-exception-hikmediaservice-died";
        /**
         * Made once in the constructor and used by every service wrapper, the raw callback
         * registration and the translator registration.
         */
        HikMultimediaServiceManager hikMultimediaServiceManager;
        /**
         * Null until registerMediaResultCallback is given a callback and again after unregister;
         * while null the translator logs and returns.
         */
        MediaResultCallback mediaResultCallback = null;

        boolean bRecordStart = false;
        String recPath = null;
        /**
         * Non-null only between a startGetAudioData call and the matching stopGetAudioData.
         */
        HikMediaClient hikmedia = null;
        /**
         * Read by aCallback for every frame, so clearing it stops delivery to the app even if
         * frames still arrive.
         */
        MediaAudioCallback audioCallback = null;

        MediaClient() {
            hikMultimediaServiceManager = new HikMultimediaServiceManager();
        }

        /**
         * Hands the caller's own callback straight to the service manager, so it sees raw
         * sessionId, msgType and msgData without the RESULT_* translation done for
         * MediaResultCallback.
         */
        public void registerHikMultimediaCallBack(HikMultimediaCallBack callback) {
            hikMultimediaServiceManager.registerHikMultimediaCallBack(callback);
        }

        public void unregisterHikMultimediaCallBack(HikMultimediaCallBack callback) {
            hikMultimediaServiceManager.unregisterHikMultimediaCallBack(callback);
        }

        /**
         * @param cameraId
         *            camera channel
         * @param recordstreamtype
         *            record type
         * @param recordfilename
         *            filename to be record
         * @return result code
         */
        public int startRecord(int cameraId, int recordstreamtype, String recordfilename) {
            // -1 stands for a RemoteException: the exception is printed and swallowed, so failure
            // shows only in the return value. The other service wrappers below follow the same
            // pattern.
            int result = -1;

            try {
                result = hikMultimediaServiceManager.startRecord(cameraId, recordstreamtype, recordfilename);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @param cameraId
         *            camera channel
         * @param recordstreamtype
         *            record type
         * @param recordfilename
         *            filename to be record
         * @return result code
         */
        public int startRecordAddNotify(int cameraId, int recordstreamtype, String recordfilename) {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.startRecordAddNotify(cameraId, recordstreamtype, recordfilename);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @param cameraId
         *            camera channel
         * @return result code
         */
        public int stopRecord(int cameraId) {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.stopRecord(cameraId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @param cameraId
         *            camera channel
         * @return result code
         */
        public int stopRecordDelNotify(int cameraId) {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.stopRecordDelNotify(cameraId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @param channel
         *            camera channel
         * @param mode
         *            capture mode
         * @param picNum
         *            number of the photos
         * @param path
         *            file to save the photo to
         * @return result code
         */
        public int takePicture(int channel, int mode, int picNum, String path) {
            // Returns the service's immediate code; picture paths the service later reports under
            // MESSAGE_PIC_PATH reach MediaResultCallback as RESULT_PIC_PATH with the path as data.
            int result = -1;

            try {
                result = hikMultimediaServiceManager.takePicture(channel, mode, picNum, path);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @param cameraId
         *            camera channel
         * @param paramsIndex
         *            PARAM_SET_XXXXX
         * @param paramsVal
         *            value to be set
         * @return result code
         */
        public int setParameter(int cameraId, int paramsIndex, String paramsVal) {
            // The value always travels as text, e.g. FLASH_MODE_OFF_VALUE "41" with index
            // PARAM_SET_IMG_FLASH_MODE.
            int result = -1;

            try {
                result = hikMultimediaServiceManager.setParameter(cameraId, paramsIndex, paramsVal);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @param cameraId
         *            camera channel
         * @param paramsIndex
         *            PARAM_GET_XXXXX
         * @return parameter value
         */
        public int getParameter(int cameraId, int paramsIndex) {
            // The value comes back as an int; since -1 is also the RemoteException result, a
            // stored -1 and a failed call look the same to the caller.
            int result = -1;

            try {
                result = hikMultimediaServiceManager.getParameter(cameraId, paramsIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * @param audioSource
         * @param audioFile
         * @return result code
         */
        public int startAudioRecord(int audioSource, String audioFile) {
            // Audio paths reported by the service arrive at MediaResultCallback with code 401,
            // MESSAGE_AUDIO_PATH itself, not a RESULT_* code.
            int result = -1;

            try {
                result = hikMultimediaServiceManager.startAudioRecord(audioSource, audioFile);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @return result code
         */
        public int stopAudioRecord() {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.stopAudioRecord();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        public int startAudioRecordAddNotify(int audioSource, String audioFile) {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.startAudioRecordAddNotify(audioSource, audioFile);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @return result code
         */
        public int stopAudioRecordDelNotity() {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.stopAudioRecordDelNotity();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * @param cameraId
         *            camera channel
         * @return record status
         */
        public int queryRecordStatus(int cameraId) {
            int result = -1;

            try {
                // The service takes an array of camera ids, so the single id is wrapped in a
                // one-element array and one status comes back.
                result = hikMultimediaServiceManager.queryRecordStatus(new int[] { cameraId });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }

        public int queryAudioStatus() {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.queryAudioStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }

        public int checkFileUseStatus(String file) {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.checkFileUseStatus(file);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }
        
        /**
         * 文件打标
         * @param tagCount 标签数
         * @param tag1Code 标签1
         * @param tag2Code 标签2
         * @return result code
         */
        public int setFileTags(int tagCount, String tag1Code, String tag2Code){
            int result = -1;
            
            try{
                // Both tag codes are sent whatever tagCount says; interpreting the count is left
                // to the service.
                result = hikMultimediaServiceManager.setFileTags(tagCount, tag1Code, tag2Code);
            }catch(RemoteException e){
                e.printStackTrace();
            }
            
            return result;
        }

        public int setPreviewSurface(int cameraId, Surface surface) {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.setPreviewSurface(cameraId, surface);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }

        public int startPreview(int cameraId) {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.startPreview(cameraId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }

        public int stopPreview(int cameraId) {
            int result = -1;

            try {
                result = hikMultimediaServiceManager.stopPreview(cameraId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }

        public void registerMediaResultCallback(MediaResultCallback callback) {
            // A null callback is logged and ignored, leaving any earlier callback and registration
            // in place; a non-null one replaces the field and registers the same translator object
            // again on every call.
            if (null == callback) {
                Log.e(TAG, "callback null");
            } else {
                mediaResultCallback = callback;
                hikMultimediaServiceManager.registerHikMultimediaCallBack(hikMultimediaCallBack);
            }
        }

        public void unregisterMediaResultCallback() {
            // The field is cleared before unregistering, so a message delivered in between hits
            // the null check in the translator and is dropped.
            mediaResultCallback = null;
            hikMultimediaServiceManager.unregisterHikMultimediaCallBack(hikMultimediaCallBack);
        }

        /**
         * Routes by sessionId first: HIK_SESSION_EXCEPTION_INFO only checks for the service-died
         * text, HIK_SESSION_BASE_INFO dispatches on msgType, and any other session is ignored.
         */
        private HikMultimediaCallBack hikMultimediaCallBack = new HikMultimediaCallBack() {

            @Override
            public void Message(int sessionId, int msgType, String msgData, int msgDataSize, String userData) {
                Log.d(TAG, "MediaClient callback msgData:" + msgData);
                if (null == mediaResultCallback) {
                    Log.d(TAG, "mediaResultCallback null");
                    return;
                }

                if (HIK_SESSION_EXCEPTION_INFO == sessionId) {
                    if (HIK_EXCEPTION_HIKMEDIASERVICE_DIED.equals(msgData)) {
                        Log.d(TAG, "HIK_EXCEPTION_HIKMEDIASERVICE_DIED");
                        mediaResultCallback.onResultCallback(RESULT_MEDIA_DIED, null);
                    }
                } else if (sessionId == HIK_SESSION_BASE_INFO) {
                    if (MESSAGE_STORAGE_ERROR == msgType) {
                        // Example: sessionId 100, msgType 600, msgData
                        // "hik-error-internal-no-enough" gives onResultCallback(1003, null); a
                        // storage text not listed here falls through with no call.
                        if (HIK_ERROR_NO_ENOUGH_STORAGE.equals(msgData)) {
                            Log.d(TAG, "HIK_ERROR_NO_ENOUGH_STORAGE");
                            mediaResultCallback.onResultCallback(RESULT_NO_ENOUGH_STORAGE, null);
                        } else if (HIK_ERROR_INTERNAL_NO_ENOUGH.equals(msgData)) {
                            Log.d(TAG, "HIK_ERROR_INTERNAL_NO_ENOUGH");
                            mediaResultCallback.onResultCallback(RESULT_NO_ENOUGH_STORAGE_IN, null);
                        } else if (HIK_ERROR_EXTERNAL_NO_ENOUGH.equals(msgData)) {
                            Log.d(TAG, "HIK_ERROR_EXTERNAL_NO_ENOUGH");
                            mediaResultCallback.onResultCallback(RESULT_NO_ENOUGH_STORAGE_OUT, null);
                        } else if (HIK_ERROR_EXTERNAL_NO_EXIST.equals(msgData)) {
                            Log.d(TAG, "HIK_ERROR_EXTERNAL_NO_EXIST");
                            mediaResultCallback.onResultCallback(RESULT_EXTERNAL_STORAGE_NOT_EXSIT, null);
                        }
                    } else if (MESSAGE_PIC_PATH == msgType) {
                        Log.d(TAG, "MESSAGE_PIC_PATH");
                        mediaResultCallback.onResultCallback(RESULT_PIC_PATH, msgData);
                    } else if (MESSAGE_AUDIO_PATH == msgType) {
                        Log.d(TAG, "MESSAGE_AUDIO_PATH");
                        // Unlike the other branches this forwards the message type 401 itself as
                        // the result code, with the audio path as data.
                        mediaResultCallback.onResultCallback(MESSAGE_AUDIO_PATH, msgData);
                    } else if (MESSAGE_RECORD_PATH == msgType) {
                        Log.d(TAG, "-----MESSAGE_RECORD_PATH--------msgData:" + msgData);
                        mediaResultCallback.onResultCallback(RESULT_REC_PATH, msgData);
                    } else if (MESSAGE_RECORD_STATUS == msgType) {
                        // Only a write failure is reported, as RESULT_WRITE_ERROR with null data;
                        // the begun statuses produce nothing, and any other status text also falls
                        // through silently.
                        if (HIK_STATUS_RECORD_WRITE_FAILED.equals(msgData)) {
                            // 录像写失败
                            Log.d(TAG, "HIK_STATUS_RECORD_WRITE_FAILED");
                            mediaResultCallback.onResultCallback(RESULT_WRITE_ERROR, null);
                        } else if (HIK_STATUS_INTERNAL_RECORD_BEGUN.equals(msgData)) {
                            // 内录录像开始，不通知

                        } else if (HIK_STATUS_EXTERNAL_RECORD_BEGUN.equals(msgData)) {
                            // 外录录像开始，不通知
                        }
                    } else {
                        // Any other msgType is forwarded unchanged with its text, e.g. msgType 300
                        // with data "x" becomes onResultCallback(300, "x").
                        mediaResultCallback.onResultCallback(msgType, msgData);
                    }
                }
            }
        };

        // audio
        public int startGetAudioData(MediaAudioCallback callback) {
            // A second start without a stop first stops and discards the running client and its
            // callback, so only one capture feeds audioCallback at a time.
            if (hikmedia != null) {
                Log.d(TAG, "startGetAudioData is started");
                hikmedia.stopGetAudioData();
                hikmedia = null;
                audioCallback = null;
            }
            hikmedia = new HikMediaClient();
            // Assigned before the start call so the first frames relayed by aCallback already find
            // the app callback.
            audioCallback = callback;
            // Returns the media client's code directly; no RemoteException handling applies here.
            return hikmedia.startGetAudioData(aCallback);
        }

        public int stopGetAudioData() {
            int result = -1;
            // Returns -1 without any call when no capture is running; otherwise stops it and
            // clears both fields so a later start builds a new client.
            if (hikmedia != null) {
                result = hikmedia.stopGetAudioData();
                hikmedia = null;
                audioCallback = null;
            }
            return result;
        }

        /**
         * A single relay object passed to every HikMediaClient; it reads audioCallback per frame,
         * so after a stop or restart it delivers to whichever callback is current, or logs when
         * none is.
         */
        HikMediaClient.AudioCallback aCallback = new HikMediaClient.AudioCallback() {
            @Override
            public void onAudioFrame(byte[] data) {
                if (audioCallback != null)
                    audioCallback.onAudioFrame(data);
                else
                    Log.d(TAG, "mediaAudioCallback is null");
            }
        };

        /**
         * Passes the text to the service's hikTTSSpeak call and returns its code, or -1 on
         * RemoteException.
         */
        public int HikTTSSpeak(String data) {
            int result = -1;
            try {
                result = hikMultimediaServiceManager.hikTTSSpeak(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Has no return value, so a RemoteException here is visible only in the printed stack
         * trace.
         */
        public void HikTTSStop() {
            try {
                hikMultimediaServiceManager.hikTTSStop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * cameraId and delay are passed through unchanged; their meaning and units are decided by
         * the service.
         */
        public int startGetPreviewData(int cameraId, int delay) {
            int result = -1;
            try {
                result = hikMultimediaServiceManager.startGetPreviewData(cameraId, delay);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }
        
        public int stopGetPreviewData(int cameraId) {
            int result = -1;
            try {
                result = hikMultimediaServiceManager.stopGetPreviewData(cameraId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * result is a RESULT_* code, 401 for audio paths, or a raw msgType; data is the message text
     * for path and forwarded messages and null for the error and service-died codes.
     */
    public interface MediaResultCallback {
        void onResultCallback(int result, String data);
    }

    /**
     * Receives each audio frame as the byte array HikMediaClient delivered, called directly from
     * the aCallback relay.
     */
    public interface MediaAudioCallback {
        void onAudioFrame(byte[] data);
    }

    // stream type parameter
    static public int STREAM_TYPE_MAIN = 0; // main stream
    static public int STREAM_TYPE_SUB = 1; // sub stream

    // camera id parameter
    public static final int CAMERA_IN = 0; // internal camera
    public static final int CAMERA_OUT = 1; // external camera
}
