/*
 * Wraps the TUTK IOTC and AV libraries to reach one camera by UID. init sets the libraries up,
 * connectToCam opens a session and an AV client and starts worker threads, and closeConnection and
 * deInit tear them down again. Settings and queries go out as IO control messages built by
 * TutkUtils. Their replies arrive later on the IoCtrl thread, which decodes the byte buffers and
 * forwards the values to commandResultListener. The video and audio threads push live frames to
 * their callbacks, and a playback reply starts a separate client and thread. The threads share the
 * volatile stopRequested flag and playbackState, and status changes other than init's reset go
 * through notifyStatus.
 */
package com.galdarix.ubot.camera.p2p;

import androidx.annotation.NonNull;

import com.qiniu.droid.camplayer.QNLogger;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.OnLineResultCBListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TUTK管理器
 */
public class TutkCamManager
{
	// 日志TAG
	private static final String TAG = "TutkCamManager";

	// 视频数据回调
	private VideoFrameCallback videoFrameCallback;

	// 音频数据回调
	private AudioFrameCallback audioFrameCallback;

	// 回放时的音视频数据回调
	private TsFrameCallback tsFrameCallback;

	// 连接状态回调
	private CamPlayerStatusCallback playerStatusCallback;

	// 命令结果回调
	private QNCamCommandResultListener commandResultListener;

	// iotcapis
	private static IOTCAPIs ioTcApis = new IOTCAPIs();

	// 状态
	private int status = 0;

	// 服务器返回的客户端ID
	private int avClientId;

	// 会话ID
	private int sessionId;

	// 会话密码
	private String password;

	// 回放时TUTK服务器返回的客户端ID
	private int playbackClientId = -1;

	// 回放时的状态
	private volatile int playbackState = 1002;

	// 服务类型
	private int[] serviceType;

	// 空闲的channel id
	private int freeChannel = -1;

	// TUTK服务器返回的服务器ID
	private int speakerServerId = -1;

	/**
	 * Set true by closeConnection and by the video or audio thread when it ends, and reset to
	 * false just before connectToCam starts the threads. All three live-stream threads loop only
	 * while it is false, so the video or audio thread ending on an error stops the other two as
	 * well.
	 */
	private volatile boolean stopRequested;

	// 是否已经在连接进行中
	private volatile boolean connectingInProgress = false;

	/**
	 * True only while deInit runs, so a connectToCam called during teardown returns at once
	 * instead of opening a session.
	 */
	private volatile boolean deinitializing = false;

	/**
	 * Told when the camera confirms that the speaker channel opened or closed, from the IoCtrl
	 * thread handling reply type 850.
	 */
	private CamSpeakerControlCallback speakerControlCallback;

	/**
	 * The listeners are plain fields read by the worker threads. The IoCtrl thread checks
	 * commandResultListener for null before each use, and deInit sets it back to null.
	 */
	public void setCommandResultListener(QNCamCommandResultListener listener) {
		this.commandResultListener = listener;
	}

	/**
	 * Invoked by notifyStatus, which runs on whichever thread reports, including the video, audio
	 * and playback threads through reportError.
	 */
	public void setPlayerStatusCallback(CamPlayerStatusCallback callback) {
		this.playerStatusCallback = callback;
	}

	public void setVideoFrameCallback(VideoFrameCallback callback) {
		this.videoFrameCallback = callback;
	}

	public void setAudioFrameCallback(AudioFrameCallback callback) {
		this.audioFrameCallback = callback;
	}

	public void setTsFrameCallback(TsFrameCallback callback) {
		this.tsFrameCallback = callback;
	}

	/**
	 * 初始化TUTK
	 * @return true 初始化成功
	 */
	public boolean init() {
		QNLogger.info(TAG, "init +");
		// 设置sid心跳包超时
		IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(10);
		// 初始化 IOTC
		int ret = IOTCAPIs.IOTC_Initialize2(0);
		// Accepts -3 as well as 0, and reportError describes -3 as already initialized, so a
		// repeated init still goes on to set up the AV module.
		if (ret == 0 || ret == -3) {
			// 初始化 AV
			ret = AVAPIs.avInitialize(3);
			if (ret >= 0) {
				// After deInit (status 8) the manager may connect again.
				if (status == 8) {
					status = 0;
				}
				QNLogger.info(TAG, "init -");
				return true;
			} else {
				QNLogger.error(TAG, "initialize failed!!! errorCode = " + ret);
				reportError(ret);
				// IOTC is deinitialized again when AV setup fails, so the two modules stay paired
				// and a later init starts from scratch.
				IOTCAPIs.IOTC_DeInitialize();
				return false;
			}
		} else {
			QNLogger.error(TAG, "initialize failed!!! errorCode = " + ret);
			reportError(ret);
			return false;
		}
	}

	/**
	 * The listener is set on the static ioTcApis shared by all instances, so each call replaces
	 * the previous listener and deInit clears it. The UID's bytes, in the platform default
	 * charset, go along as the user data, and callback gets the result when the SDK invokes
	 * onLineResultCB.
	 */
	public void checkDeviceOnline(String uid, int timeoutSec, final QNDeviceOnlineCallback callback) {
		ioTcApis.setOnLineResultCBListener(new OnLineResultCBListener() {
			@Override
			public void onLineResultCB(int iotcSessionId, byte[] szVpgCamID) {
				callback.onlineResult(iotcSessionId, szVpgCamID);
			}
		});
		IOTCAPIs.IOTC_Check_Device_On_Line(uid, timeoutSec, uid.getBytes(), ioTcApis);
	}

	/**
	 * 连接摄像头
	 * @param uid 摄像头的UID
	 * @param password 摄像头的连接密码
	 */
	public void connectToCam(final String uid, final String password) {
		// Blocks on the caller's thread through the connect and AV client start calls. The status
		// goes to 2 before the session is taken and to 3 once the AV client is up, and any failure
		// goes through reportError, which sets 7.
		QNLogger.info(TAG, "startConnectWithCam +");
		// Refuses to connect while deInit runs or after it has finished, until init resets status
		// 8 to 0.
		if (deinitializing || status == 8) {
			QNLogger.info(TAG, "unInitialized");
			return;
		}
		notifyStatus(2, 0, null);
		// 获取会话ID
		sessionId = IOTCAPIs.IOTC_Get_SessionID();
		if (sessionId < 0) {
			QNLogger.error(TAG, "get session failed!!! errorCode = " + sessionId);
			reportError(sessionId);
			return;
		}
		// The flag lets closeConnection, called from another thread, abort this blocking connect
		// with IOTC_Connect_Stop_BySID instead of closing the session.
		connectingInProgress = true;
		int ret = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, sessionId);
		connectingInProgress = false;
		if (ret < 0) {
			QNLogger.error(TAG, "IOTC_Connect_ByUID_Parallel failed!!! errorCode = " + ret);
			IOTCAPIs.IOTC_Session_Close(sessionId);
			sessionId = -1;
			reportError(ret);
			return;
		}

		serviceType = new int[1];
		// 连接服务器获取客户端ID
		avClientId = AVAPIs.avClientStart2(sessionId, "admin", password,
				20, serviceType, 0, new int[]{1});
		if (avClientId < 0) {
			QNLogger.error(TAG, "start av client failed!!! errorCode = " + avClientId);
			reportError(avClientId);
			return;
		}
		// The password is kept because the playback branch of the IoCtrl thread starts a second AV
		// client on the same session with it.
		this.password = password;
		notifyStatus(3, 0, null);
		// Cleared before any thread starts, because a true value left over from closeConnection
		// would make the new threads exit at once.
		stopRequested = false;
		// The IO control thread starts before the stream request, so replies are still received
		// when startIpcamStream fails, and in that case no video or audio thread is started.
		new Thread(new IOCtrlThread(avClientId), "IoCtrl Thread").start();
		if (startIpcamStream(avClientId)) {
			Thread videoThread = new Thread(new VideoThread(avClientId), "Video Thread");
			Thread audioThread = new Thread(new AudioThread(avClientId), "Audio Thread");
			videoThread.start();
			audioThread.start();
		}
		QNLogger.info(TAG, "startConnectWithCam -");
	}

	/**
	 * 播放录像文件
	 * @param avChannel AV通道
	 * @param command 回放控制命令
	 */
	public int playRecord(int avChannel, int command, int timeStamp, @NonNull byte[] fileName, int fileIndex) {
		// Command 1 stops the playback AV client first and marks its id -1. The IoCtrl thread sets
		// playbackState to 1002 when a reply with control code 1 arrives, and that ends
		// PlayRecordThread's loop. The request goes out as type 794 with a 28-byte payload, and
		// its reply is type 795.
		if (command == 1) {
			AVAPIs.avClientStop(playbackClientId);
			playbackClientId = -1;
		}
		byte[] data = TutkUtils.SMsgAVIoctrlPlayRecord.buildPlayRecord(4, command, timeStamp, fileName, fileIndex);
		return AVAPIs.avSendIOCtrl(avChannel, 794, data, 28);
	}

	/**
	 * 设置移动侦测模式
	 */
	public int setMotionDetect(int enable, int sensitivity, long startHou, long endHour) {
		// Unlike most senders it always uses avClientId instead of a channel argument. The type
		// 805 reply is decoded into a sensitivity and start and end hours.
		return AVAPIs.avSendIOCtrl(avClientId, 804,
				TutkUtils.SMsgAVIoctrlSetMotionDetectReq.buildSetMotionDetectReq(enable, sensitivity, startHou, endHour), 28);
	}

	/**
	 * 获取录像事件列表
	 * @param avChannel AV通道
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 */
	public int listEvents(int avChannel, long startTime, long endTime, int eventType) {
		// Maps eventType 1 to 9 unchanged and 10 to 15 onto 16 to 21, so 12 becomes 18. Any other
		// value sends 0.
		int type = 0;
		switch (eventType) {
			case 1 :
				type = 1;
				break;
			case 2 :
				type = 2;
				break;
			case 3 :
				type = 3;
				break;
			case 4 :
				type = 4;
				break;
			case 5 :
				type = 5;
				break;
			case 6 :
				type = 6;
				break;
			case 7 :
				type = 7;
				break;
			case 8 :
				type = 8;
				break;
			case 9 :
				type = 9;
				break;
			case 10 :
				type = 16;
				break;
			case 11 :
				type = 17;
				break;
			case 12 :
				type = 18;
				break;
			case 13 :
				type = 19;
				break;
			case 14 :
				type = 20;
				break;
			case 15 :
				type = 21;
				break;
			default:
				break;
		}
		// Every mapped value, 0 to 21, fits the byte cast. The request is type 792 with 32 bytes,
		// and its type 793 reply is decoded into a list of QNSAvEvent.
		byte[] msgAvIoctrlListEventReq = TutkUtils.SMsgAVIoctrlListEventReq.buildListEventReq(avChannel, startTime, endTime, (byte)type, (byte)0);
		return AVAPIs.avSendIOCtrl(avChannel, 792, msgAvIoctrlListEventReq, 32);
	}

	/**
	 * 设置SD卡是否开放
	 * @param avChannel AV通道
	 * @param storageIndex 存储设备序号
	 * @param enable 是否开放
	 */
	public int setExtStorageOnOff(int avChannel, int storageIndex, boolean enable) {
		// Sends type 900 with 8 bytes. The type 901 reply reports its first four bytes and a
		// result of 0, -1 or -2 through onStorageSettingResult, with kind 3.
		return AVAPIs.avSendIOCtrl(avChannel, 900,
				TutkUtils.SMsgAVIoctrlExtStorageOnoffReq.buildExtStorageOnoffReq(storageIndex, enable ? (byte)1 : (byte)0), 8);
	}

	/**
	 * 设置SD卡类型
	 * @param avChannel AV通道
	 * @param type 为0时发送类型0，否则发送类型2
	 */
	public int setExtStorageType(int avChannel, int storageIndex, int type) {
		// Sends type 902. The type 903 reply goes to onStorageSettingResult with kind 4, decoded
		// like the type 901 reply.
		return AVAPIs.avSendIOCtrl(avChannel, 902,
				TutkUtils.SMsgAVIoctrlExtStorageTypeReq.buildExtStorageTypeReq(storageIndex, type == 0 ? (byte)0 : (byte)2), 8);
	}

	/**
	 * 格式化SD卡
	 * @param avChannel AV通道
	 */
	public int formatSdCard(int avChannel) {
		// Sends type 896, with avChannel passed to the storage info builder. The type 897 reply
		// carries its result byte at offset 4.
		return AVAPIs.avSendIOCtrl(avChannel, 896,
				TutkUtils.SMsgAVIoctrlExtStorageInfoReq.buildExtStorageInfoReq(avChannel), 8);
	}

	/**
	 * 请求开始向摄像头传输音频
	 */
	public void openSpeakerChannel() {
		// Needs the session from connectToCam. The free IOTC channel is stored for the reply
		// handler: when the type 850 reply reports success for index 0, the IoCtrl thread starts
		// an AV server on this channel, and sendAudioData works only after that.
		freeChannel = IOTCAPIs.IOTC_Session_Get_Free_Channel(sessionId);
		AVAPIs.avSendIOCtrl(avClientId, 848,
				TutkUtils.SMsgAVIoctrlAVStream.buildAvStream(freeChannel), 20);
	}

	/**
	 * 向摄像头发送音频数据
	 * @param audioBuffer 音频数据
	 * @param audioLength 音频长度
	 * @param timestamp 时间戳
	 */
	public void sendAudioData(byte[] audioBuffer, int audioLength, long timestamp) {
		// Both ids must be set, freeChannel by openSpeakerChannel and speakerServerId by the
		// successful 850 reply. The reply to a stop clears both to -1, so audio sent after
		// stopping is only logged.
		if (freeChannel != -1 && speakerServerId != -1) {
			// Each frame gets a 16-byte frame info built from fixed values and the timestamp
			// narrowed to int.
			byte[] frameInfo = TutkUtils.SFrameInfo.buildFrameInfo((short) 138, (byte) 2, (byte) 0,(byte) 0, (int) timestamp);
			AVAPIs.avSendAudioData(speakerServerId, audioBuffer, audioLength, frameInfo, 16);
		} else {
			QNLogger.info(TAG, "Need to start connect first!!!");
		}
	}

	/**
	 * 断开摄像头连接
	 */
	public void closeConnection() {
		QNLogger.info(TAG, "closeConnectWithCam +");
		// stopRequested is set first, so the worker threads leave their loops once their current
		// blocking receive returns, and the IoCtrl thread drops any reply that arrives after the
		// stop.
		stopRequested = true;
		AVAPIs.avClientStop(avClientId);
		if (connectingInProgress) {
			IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId);
		} else {
			if (status == 3 || status == 7) {
				// The session is closed when status is 3 or 7. A failed connect closes and clears
				// its own session id, and session ids from an unfinished connect are left alone.
				IOTCAPIs.IOTC_Session_Close(sessionId);
				sessionId = -1;
			}
		}
		// Status 6 is reported even when nothing was connected, and deInit checks for it to avoid
		// a second close.
		notifyStatus(6, 0, null);
		QNLogger.info(TAG, "closeConnectWithCam -");
	}

	/**
	 * 销毁TUTK
	 */
	public void deInit() {
		QNLogger.info(TAG, "deInit");
		deinitializing = true;
		ioTcApis.setOnLineResultCBListener(null);
		// closeConnection is skipped only when the last reported status is already 6. The AV
		// module is deinitialized before IOTC, the reverse of init's order.
		if (status != 6) {
			closeConnection();
		}
		// 反初始化 AV 模块 <-- must be paired with "avInitialize"
		AVAPIs.avDeInitialize();
		// 反初始化 IOTC 模块 <-- must be paired with "IOTC_Initialize"
		IOTCAPIs.IOTC_DeInitialize();
		// Status 8 makes connectToCam refuse until init runs again. commandResultListener is
		// cleared afterward, so a reply still read by an IoCtrl thread that is still running is
		// dropped.
		notifyStatus(8, 0, null);
		commandResultListener = null;
		deinitializing = false;
	}

	public void setSpeakerControlCallback(CamSpeakerControlCallback speakerControlCallback) {
		this.speakerControlCallback = speakerControlCallback;
	}

	/**
	 * Returns the last value from avClientStart2, which is negative when that start failed and 0
	 * before any connect.
	 */
	public int getAvClientId() {
		return avClientId;
	}

	/**
	 * 开/关美光灯
	 * @param avChannel AV通道
	 * @param flag 0为关，其他为开
	 */
	public int setWhiteLight(int avChannel, int flag) {
		// Sends type 1936 with a one-byte flag, where any non-zero flag becomes 1. The type 1937
		// reply passes the channel and a 0 or 1 result to onSetWhiteLight.
		return AVAPIs.avSendIOCtrl(avChannel, 1936,
				TutkUtils.SMsgAVIoctrlStatusLED.buildStatusLed(flag == 0 ? (byte)0 : (byte)1), 4);
	}

	/**
	 * 设置报警开/关
	 * @param avChannel AV通道
	 * @param flag 0为关，其他为开
	 */
	public int setAlarmOnOff(int avChannel, int flag) {
		// Sends type 1984, and the type 1985 reply reaches onSetAlarmOnOff with the channel and a
		// 0 or 1 result.
		return AVAPIs.avSendIOCtrl(avChannel, 1984,
				TutkUtils.SMsgAVIoctrlStatusLED.buildStatusLed(flag == 0 ? (byte)0 : (byte)1), 4);
	}

	/**
	 * 重启摄像头
	 * @param avChannel AV通道
	 */
	public int rebootDevice(int avChannel) {
		// Sends type 1952, and the first byte of the type 1953 reply is passed to onRebootDevice.
		return AVAPIs.avSendIOCtrl(avChannel, 1952,
				TutkUtils.SMsgAVIoctrlBaseReq.buildBaseReq(avChannel), 4);
	}

	/**
	 * 云台控制
	 * @param avChannel AV通道
	 * @param zoomModel 云台命令，不支持时返回-1
	 */
	public int ptzControl(int avChannel, int zoomModel) {
		// Only 1, 2, 3, 6, 35, 36 and 37 are sent, unchanged, as type 4097. Any other value, such
		// as 4, returns -1 without sending.
		int command;
		switch (zoomModel) {
			case 1:
				command = 1;
				break;
			case 2:
				command = 2;
				break;
			case 3:
				command = 3;
				break;
			case 6:
				command = 6;
				break;
			case 35:
				command = 35;
				break;
			case 36:
				command = 36;
				break;
			case 37:
				command = 37;
				break;
			default:
				return -1;
		}
		return AVAPIs.avSendIOCtrl(avChannel, 4097,
				TutkUtils.SMsgAVIoctrlPtzCmd.buildPtzCmd((byte) command), 8);
	}

	/**
	 * 获取wifi连接状态
	 * @param avChannel AV通道
	 */
	public int getWifiStatus(int avChannel) {
		// Sends type 1920. The type 1921 reply carries a 32-byte SSID, RSSI and status bytes at
		// offsets 32 and 33, and a 16-byte field at offset 34, with each string cut at its first
		// zero byte.
		return AVAPIs.avSendIOCtrl(avChannel, 1920,
				TutkUtils.SMsgAVIoctrlBaseReq.buildBaseReq(avChannel), 4);
	}

	/**
	 * 请求当前隐私模式，结果通过onCurrentPrivateMode回调
	 * @param avChannel AV通道
	 */
	public int playPromptTone(int avChannel) {
		// Sends type 1012 with the default prompt-tone payload. The type 1013 reply reaches
		// onCurrentPrivateMode as 0 when its first byte is 0 and as 1 otherwise.
		return AVAPIs.avSendIOCtrl(avChannel, 1012,
				TutkUtils.SMsgAVIoctrlPromptTone.buildPromptToneDefault(), 4);
	}

	/**
	 * 请求当前提示音模式，结果通过onCurrentPromptToneMode回调
	 * @param avChannel AV通道
	 */
	public int stopPromptTone(int avChannel) {
		// Sends type 978, and its type 979 reply reaches onCurrentPromptToneMode, the same
		// callback as the setPromptToneMode reply.
		return AVAPIs.avSendIOCtrl(avChannel, 978,
				TutkUtils.SMsgAVIoctrlPromptTone.buildPromptToneDefault(), 4);
	}

	/**
	 * 获取声音检测开关
	 * @param avChannel AV通道
	 */
	public int getSoundDetect(int avChannel) {
		// Sends type 1970, and the type 1971 reply reaches onGetSoundDetect with the channel and a
		// 0 or 1 flag.
		return AVAPIs.avSendIOCtrl(avChannel, 1970,
				TutkUtils.SMsgAVIoctrlBaseReq.buildBaseReq(avChannel), 4);
	}

	/**
	 * 设置声音检测开关
	 * @param avChannel AV通道
	 * @param flag 0为关，其他为开
	 */
	public int setSoundDetect(int avChannel, int flag) {
		// Sends type 1968, and the type 1969 reply reaches onSetSoundDetect with the channel and a
		// 0 or 1 result.
		return AVAPIs.avSendIOCtrl(avChannel, 1968,
				TutkUtils.SMsgAVIoctrlStatusLED.buildStatusLed(flag == 0 ? (byte)0 : (byte)1), 4);
	}

	/**
	 * 获取SD卡信息
	 * @param avChannel AV通道
	 * @param storageIndex 存储设备序号
	 */
	public int getExtStorageInfo(int avChannel, int storageIndex) {
		// Sends type 898 with the storage index. The type 899 reply reads total and free space as
		// little-endian ints at offsets 0 and 4, the index at 12 and a status byte at 13, and
		// passes 0 as the first callback argument.
		return AVAPIs.avSendIOCtrl(avChannel, 898,
				TutkUtils.SMsgAVIoctrlExtStorageInfoReq.buildExtStorageInfoReq(storageIndex), 8);
	}

	/**
	 * 获取摄像头信息
	 * @param avChannel AV通道
	 */
	public int getDeviceInfo(int avChannel) {
		// Sends type 816, and the type 817 reply is decoded into the UID, firmware text, a dotted
		// version string and two ints.
		return AVAPIs.avSendIOCtrl(avChannel, 816,
				TutkUtils.SMsgAVIoctrlDeviceInfoReq.getPayload(), 4);
	}

	/**
	 * 设置存储质量
	 * @param avChannel AV通道
	 * @param mode 存储质量
	 */
	public int setStorageQuality(int avChannel, int mode) {
		// The mode goes to the builder unchecked as type 2016, and the type 2017 reply passes the
		// channel and mode bytes to onSetStorageQuality.
		return AVAPIs.avSendIOCtrl(avChannel, 2016,
				TutkUtils.SMsgAVIoctrlStorageQualityReq.buildStorageQualityReq(mode), 4);
	}

	/**
	 * 设置报警音量
	 * @param avChannel AV通道
	 * @param volume 音量
	 */
	public int setAlarmVolume(int avChannel, int volume) {
		// The volume goes out unchecked as type 2000, and the type 2001 reply returns the channel
		// and volume bytes.
		return AVAPIs.avSendIOCtrl(avChannel, 2000,
				TutkUtils.SMsgAVIoctrlAlarmVolumeReq.buildAlarmVolumeReq(volume), 4);
	}

	/**
	 * 设置提示音模式
	 * @param avChannel AV通道
	 * @param flag 0为关，其他为开
	 */
	public int setPromptToneMode(int avChannel, int flag) {
		// Sends type 976, and the type 977 reply reaches onCurrentPromptToneMode as 0 or 1.
		return AVAPIs.avSendIOCtrl(avChannel, 976,
				TutkUtils.SMsgAVIoctrlPromptTone.buildPromptTone(flag == 0 ? (byte)0 : (byte)1), 4);
	}

	/**
	 * 设置状态指示灯模式
	 * @param avChannel AV通道
	 * @param mode 0为关，其他为开
	 */
	public int setStatusLedMode(int avChannel, int mode) {
		// Sends type 960, and the type 961 reply reaches onCurrentStatusLedMode as 0 or 1.
		return AVAPIs.avSendIOCtrl(avChannel, 960,
				TutkUtils.SMsgAVIoctrlStatusLED.buildStatusLed(mode == 0 ? (byte)0 : (byte)1), 4);
	}

	/**
	 * 设置视频模式
	 * @param avChannel AV通道
	 * @param videoMode 视频模式(0-3)，超出范围时返回-1
	 */
	public int setVideoMode(int avChannel, int videoMode) {
		// Values 0 to 3 pass through unchanged, and anything else, such as 5, returns -1 without
		// sending. The request is type 880, and the type 881 reply reaches onCommandSettingResult
		// with code 0 and the byte at offset 4.
		int tmpMode = 0;
		switch (videoMode) {
			case 0 :
				tmpMode = 0;
				break;
			case 1 :
				tmpMode = 1;
				break;
			case 2 :
				tmpMode = 2;
				break;
			case 3 :
				tmpMode = 3;
				break;
			default:
				return -1;
		}
		byte[] msgAvIoctrlSetVideoModeReq = TutkUtils.SMsgAVIoctrlSetVideoModeReq.buildSetVideoModeReq(avChannel, (byte)tmpMode);
		return AVAPIs.avSendIOCtrl(avChannel, 880, msgAvIoctrlSetVideoModeReq, 8);
	}


	/**
	 * 设置码流质量
	 * @param avChannel AV通道
	 * @param audioQuality 质量(0-5)，超出范围时返回-1
	 */
	public int setStreamCtrl(int avChannel, int audioQuality) {
		// Values 0 to 5 pass through unchanged, and anything else returns -1 without sending. The
		// type 801 reply reaches onCurrentVideoQualityResult with the byte at offset 4, but only
		// when that byte is between 0 and 5.
		int audioMode = 0;
		switch (audioQuality) {
			case 0 :
				audioMode = 0;
				break;
			case 1 :
				audioMode = 1;
				break;
			case 2 :
				audioMode = 2;
				break;
			case 3 :
				audioMode = 3;
				break;
			case 4 :
				audioMode = 4;
				break;
			case 5 :
				audioMode = 5;
				break;
			default:
				return -1;
		}
		return AVAPIs.avSendIOCtrl(avChannel, 800,
				TutkUtils.SMsgAVIoctrlSetStreamCtrlReq.buildSetStreamCtrlReq(avChannel, (byte) audioMode), 8);
	}

	/**
	 * 获取当前码流质量
	 * @param avChannel AV通道
	 */
	public int getStreamCtrl(int avChannel) {
		// Sends type 802, and the type 803 reply is handled the same way as 801.
		return AVAPIs.avSendIOCtrl(avChannel, 802,
				TutkUtils.SMsgAVIoctrlGetStreamCtrlReq.buildGetStreamCtrlReq(avChannel), 8);
	}

	/**
	 * 获取视频模式
	 * @param avChannel AV通道
	 */
	public int getVideoMode(int avChannel) {
		// Sends type 882. The type 883 reply reports the byte at offset 4 only when it is 0 to 3,
		// and any other value produces no callback.
		return AVAPIs.avSendIOCtrl(avChannel, 882,
				TutkUtils.SMsgAVIoctrlGetVideoModeReq.buildGetVideoModeReq(avChannel), 8);
	}

	/**
	 * 获取报警开关
	 * @param avChannel AV通道
	 */
	public int getAlarmOnOff(int avChannel) {
		// Sends type 1986, and the type 1987 reply reaches onGetAlarmOnOff as the channel and a 0
		// or 1 flag.
		return AVAPIs.avSendIOCtrl(avChannel, 1986,
				TutkUtils.SMsgAVIoctrlBaseReq.buildBaseReq(avChannel), 4);
	}

	/**
	 * 获取美光灯开关
	 * @param avChannel AV通道
	 */
	public int getWhiteLight(int avChannel) {
		// Sends type 1938, and the type 1939 reply reaches onGetWhiteLight as the channel and a 0
		// or 1 flag.
		return AVAPIs.avSendIOCtrl(avChannel, 1938,
				TutkUtils.SMsgAVIoctrlBaseReq.buildBaseReq(avChannel), 4);
	}

	/**
	 * 获取报警音量
	 * @param avChannel AV通道
	 */
	public int getAlarmVolume(int avChannel) {
		// Sends type 2002, and the type 2003 reply returns the channel and volume bytes.
		return AVAPIs.avSendIOCtrl(avChannel, 2002,
				TutkUtils.SMsgAVIoctrlBaseReq.buildBaseReq(avChannel), 4);
	}

	/**
	 * 获取移动侦测
	 * @param avChannel AV通道
	 */
	public int getMotionDetect(int avChannel) {
		// Sends type 806 with a 20-byte payload, and the type 807 reply is decoded like the 805
		// reply.
		return AVAPIs.avSendIOCtrl(avChannel, 806,
				TutkUtils.SMsgAVIoctrlGetMotionDetectReq.buildGetMotionDetectReq(avChannel), 20);
	}

	/**
	 * 设置夜视模式
	 * @param avChannel AV通道
	 * @param nightMode 夜视模式
	 */
	public int setNightVisionMode(int avChannel, int nightMode) {
		// The mode goes out unchecked as type 2032, and the type 2033 reply returns the channel
		// and mode bytes.
		return AVAPIs.avSendIOCtrl(avChannel, 2032,
				TutkUtils.SMsgAVIoctrlNightVisionModeReq.buildNightVisionModeReq(nightMode), 4);
	}

	/**
	 * 获取夜视模式
	 * @param avChannel AV通道
	 */
	public int getNightVisionMode(int avChannel) {
		// Sends type 2034, and the type 2035 reply reaches onGetNightVisionMode.
		return AVAPIs.avSendIOCtrl(avChannel, 2034,
				TutkUtils.SMsgAVIoctrlBaseReq.buildBaseReq(avChannel), 4);
	}

	/**
	 * 设置IRCUT模式
	 * @param avChannel AV通道
	 * @param nightMode 0、1原样发送，其他值发送2
	 */
	public int setIrCutMode(int avChannel, int nightMode) {
		// The type 993 reply maps its first byte 0, 1 or 2 straight through, and any other value
		// is reported as 2.
		byte irCut = 2;
		switch (nightMode) {
			case 0 :
				irCut = 0;
				break;
			case 1 :
				irCut = 1;
				break;
			default:
				break;
		}
		return AVAPIs.avSendIOCtrl(avChannel, 992,
				TutkUtils.SMsgAVIoctrlIRCut.buildIrCut(irCut), 4);
	}

	/**
	 * 获取IRCUT模式
	 * @param avChannel AV通道
	 */
	public int getIrCutMode(int avChannel) {
		// Sends type 994 with the default IRCUT payload, and the type 995 reply is decoded like
		// 993.
		return AVAPIs.avSendIOCtrl(avChannel, 994,
				TutkUtils.SMsgAVIoctrlIRCut.buildIrCutDefault(), 4);
	}

	/**
	 * 获取状态指示灯模式
	 * @param avChannel AV通道
	 */
	public int getStatusLedMode(int avChannel) {
		// Sends type 962, and the type 963 reply reaches onCurrentStatusLedMode.
		return AVAPIs.avSendIOCtrl(avChannel, 962,
				TutkUtils.SMsgAVIoctrlStatusLED.buildStatusLedDefault(), 4);
	}

	/**
	 * 停止向摄像头传输音频
	 */
	public void stopSpeakerServer() {
		// The AV server is stopped before type 849 goes out with the same free channel. The ids
		// are cleared only when the type 850 reply with result 0 and a non-zero index comes back.
		AVAPIs.avServStop(speakerServerId);
		AVAPIs.avSendIOCtrl(avClientId, 849,
				TutkUtils.SMsgAVIoctrlAVStream.buildAvStream(freeChannel), 20);
	}

	/**
	 * 启动摄像头视频流
	 */
	private boolean startIpcamStream(int clientId) {
		QNLogger.info(TAG, "startIpcamStream +");
		int ret;
		// Three requests go out in a fixed order: type 255 with two zero bytes, type 511 with a
		// 20-byte start message, then type 768 with an 8-byte stream message. The first negative
		// result stops the sequence and returns false, and the caller then starts no frame
		// threads.
		ret = AVAPIs.avSendIOCtrl(clientId, 255, new byte[2], 2);
		if (ret < 0) {
			return false;
		}
		ret = AVAPIs.avSendIOCtrl(clientId, 511,
				TutkUtils.SMsgAVIoctrlCamStart.buildCamStart(clientId), 20);
		if (ret < 0) {
			return false;
		}
		ret = AVAPIs.avSendIOCtrl(clientId, 768,
				TutkUtils.SMsgAVIoctrlAVStream.buildAvStream(clientId), 8);
		if (ret < 0) {
			return false;
		}
		QNLogger.info(TAG, "startIpcamStream -");
		return true;
	}

	/**
	 * Widens a signed byte to 0 to 255, so (byte) 0xC8, which is -56, becomes 200.
	 */
	public int toUnsignedInt(byte b) {
		return b & 0xFF;
	}

	/**
	 * Reads four bytes little-endian from offset, so 0x10, 0x27, 0x00, 0x00 gives 10000. offset +
	 * 4 must lie within the buffer or an ArrayIndexOutOfBoundsException is thrown, and a top byte
	 * of 0x80 or more gives a negative int.
	 */
	private int readIntLE(byte[] buffer, int offset) {
		byte[] tmp = new byte[4];
		for (int i=0; i<4; i++) {
			tmp[i] = buffer[offset + i];
		}
		return toUnsignedInt(tmp[0]) | (toUnsignedInt(tmp[1]) << 8) | (toUnsignedInt(tmp[2]) << 16) | (toUnsignedInt(tmp[3]) << 24);
	}

	/**
	 * 回调状态改变事件
	 * @param status 状态值，7为错误状态
	 * @param error 错误码，不是错误状态时为0
	 * @param errorIdentify 错误码解析标志
	 */
	private void notifyStatus(int status, int error, String errorIdentify) {
		// 是否为错误
		if (status == 7) {
			QNLogger.error(TAG, "Error happened!!! errorCode = " + error + " message = " + errorIdentify);
		} else {
			QNLogger.info(TAG, "onStatusChanged!!! status = " + status);
		}
		// The field is read once into a local, so the null check and the call see the same
		// listener. The callback is skipped while the previously recorded status is 7, but
		// this.status is still updated. The report right after an error is therefore swallowed and
		// the next one gets through: 7, then 6, then 2 delivers only 7 and 2.
		CamPlayerStatusCallback callback = this.playerStatusCallback;
		if (callback != null && this.status != 7) {
			callback.onStatusChanged(status, error, errorIdentify);
		}
		this.status = status;
	}

	/**
	 * Keeps the low 32 bits as a positive long, so -1 becomes 4294967295. Frame timestamps read as
	 * ints pass through it.
	 */
	private static long toUnsignedLong(int x) {
		return ((long) x) & 0xffffffffL;
	}

	/**
	 * Gives the length of a zero-terminated byte string and returns the full length when no zero
	 * byte exists, so a 32-byte SSID with no terminator is decoded whole.
	 */
	private int indexOfNul(byte[] bs) {
		for (int i = 0; i < bs.length; i++) {
			if (bs[i] == 0) {
				return i;
			}
		}
		return bs.length;
	}

	/**
	 * 报告错误（错误详细信息）
	 * @param errorCode 错误码
	 */
	private void reportError(int errorCode) {
		// The message is TAG plus a text for the known codes, and an unknown code leaves just the
		// "TutkCamManager : " prefix. Every call ends in status 7 carrying the code.
		StringBuilder errInfo = new StringBuilder(TAG);
		errInfo.append(" : ");
		switch (errorCode) {
			case -20000 :
				errInfo.append("The IOTC session ID is incorrect or reuse of IOTC session ID and IOTC channel ID!!!");
				break;
			case -18:
				errInfo.append("The number of sessions has reached maximum in client side!!!");
				break;
			case -12:
				errInfo.append("Not initialized yet!!!");
				break;
			case -4 :
				errInfo.append("Fails to create Mutexes!!!");
				break;
			case -58 :
				errInfo.append("Not enough memory!!!");
				break;
			case -20002 :
				errInfo.append("The number of AV channels has reached maximum!!!");
				break;
			case -20004 :
				errInfo.append("Fails to create AV threads!!!");
				break;
			case -20007 :
				errInfo.append("The AV server has no response!!!");
				break;
			case -20009 :
				errInfo.append("The client fails in authentication due to incorrect view account or password!!!");
				break;
			case -20010 :
				errInfo.append("The IOTC session ID is not valid!!!");
				break;
			case -3 :
				errInfo.append("Already initialized!!!");
				break;
			case -20011 :
				errInfo.append("The timeout specified by nTimeout expires before AV start is performed completely!!!");
				break;
			case -20015:
				errInfo.append("The remote site already closes this IOTC session!!!");
				break;
			case -20016 :
				errInfo.append("The timeout expires because remote site has no response!!!");
				break;
			case -20018 :
				errInfo.append("Users stop this function with avClientExit() in another thread!!!");
				break;
			case -20019 :
				errInfo.append("AV module is not initialized yet!!!");
				break;
			case -20023 :
				errInfo.append("The AV module does not support Lite UID!!!");
				break;
			case -5 :
				errInfo.append("Fails to create threads!!!");
				break;
			case -32 :
				errInfo.append("Cannot connect to masters in neither UDP nor TCP!!!");
				break;
			default:
				break;
		}
		notifyStatus(7, errorCode, errInfo.toString());
	}

	/**
	 * Waits up to 10000 ms per receive for a camera reply, switches on its type and hands the
	 * decoded values to commandResultListener. The thread ends when stopRequested is set or a
	 * receive returns one of the listed codes, which it reports as status 7.
	 */
	class IOCtrlThread implements Runnable {
		private int clientId;

		public IOCtrlThread(int avclientId) {
			this.clientId = avclientId;
		}

		@Override
		public void run() {
			while (!stopRequested) {
				// The buffers are new and zeroed on each pass, so fields beyond a short reply read
				// as zero and not as leftovers from an earlier reply.
				int[] ioType = new int[1];
				byte[] ioCtrlBuffer = new byte[1024];
				int ret = AVAPIs.avRecvIOCtrl(clientId, ioType, ioCtrlBuffer, ioCtrlBuffer.length, 10000);
				// Checked again after the blocking receive, so a reply that arrives after
				// closeConnection is dropped.
				if (stopRequested) {
					break;
				}
				// Only positive results are treated as replies. Zero and negative values go to the
				// error branch, where only the listed codes end the thread.
				if (ret > 0) {
					switch (ioType[0]) {
						case 1921 :{
							// intent : getWifiStatus
							byte[] wifiSsid = new byte[32];
							System.arraycopy(ioCtrlBuffer, 0, wifiSsid, 0, 32);
							byte wifiRssi = ioCtrlBuffer[32];
							byte wifiStatus = ioCtrlBuffer[33];
							byte[] curWifi = new byte[16];
							System.arraycopy(ioCtrlBuffer, 34, curWifi, 0, 16);
							if (commandResultListener != null) {
								commandResultListener.onGetWifiStatus(new String(wifiSsid, 0, indexOfNul(wifiSsid)),
										wifiRssi, wifiStatus, new String(curWifi, 0, indexOfNul(curWifi)));
							}
						}
						break;
						case 1937: {
							// intent : setWhiteLight
							byte channel = ioCtrlBuffer[0];
							byte result = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onSetWhiteLight(channel, result == 0 ? 0 : 1);
							}
						}
						break;
						case 1939: {
							// intent : getWhiteLight
							byte channel = ioCtrlBuffer[0];
							byte result = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onGetWhiteLight(channel, result == 0 ? 0 : 1);
							}
						}
						break;
						case 1953: {
							// intent : rebootDevice
							byte result = ioCtrlBuffer[0];
							if (commandResultListener != null) {
								commandResultListener.onRebootDevice(result);
							}
						}
						break;
						case 993:
						case 995: {
							// intent : setIrCutMode or getIrCutMode
							int irCutMode = 2;
							// The default of 2 stays for any byte other than 0, 1 or 2.
							switch (ioCtrlBuffer[0]) {
								case 0: {
									irCutMode = 0;
								}
								break;

								case 1: {
									irCutMode = 1;
								}
								break;

								case 2: {
									irCutMode = 2;
								}
								break;
							}
							if (commandResultListener != null) {
								commandResultListener.onCurrentIRCUTMode(irCutMode);
							}
						}
						break;

						case 1008: {
							byte channel = ioCtrlBuffer[0];
							if (commandResultListener != null) {
								commandResultListener.onMotorResetResult(channel);
							}
						}
						break;

						case 1009: {
							byte channel = ioCtrlBuffer[0];
							if (commandResultListener != null) {
								commandResultListener.onMotorPrivateSetResult(channel);
							}
						}
						break;

						case 897: {
							// intent : formatSdCard
							byte result = ioCtrlBuffer[4];
							if (commandResultListener != null) {
								commandResultListener.onSDCardFormat(result);
							}
						}
						break;

						case 805:
						case 807: {
							// intent : setMotionDetect or getMotionDetect
							int sensitivity = readIntLE(ioCtrlBuffer, 4);
							QNSTimeHour startTime = new QNSTimeHour(ioCtrlBuffer[8], ioCtrlBuffer[9]);
							QNSTimeHour endTime = new QNSTimeHour(ioCtrlBuffer[10], ioCtrlBuffer[11]);
							if (commandResultListener != null) {
								commandResultListener.onCurrentSensitivityResult(sensitivity, startTime, endTime);
							}
						}
						break;

						case 881: {
							// intent : setVideoMode
							if (commandResultListener != null) {
								byte cmd = ioCtrlBuffer[4];
								commandResultListener.onCommandSettingResult(0, cmd);
							}
						}
						break;
						case 1969: {
							// intent : setSoundDetect
							byte channel = ioCtrlBuffer[0];
							byte result = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onSetSoundDetect(channel, result == 0 ? 0 : 1);
							}
						}
						break;

						case 1971: {
							// intent : getSoundDetect
							byte channel = ioCtrlBuffer[0];
							byte result = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onGetSoundDetect(channel, result == 0 ? 0 : 1);
							}
						}
						break;

						case 1985: {
							// intent : setAlarmOnOff
							byte channel = ioCtrlBuffer[0];
							byte result = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onSetAlarmOnOff(channel, result == 0 ? 0 : 1);
							}
						}
						break;

						case 1987: {
							// intent : getAlarmOnOff
							byte channel = ioCtrlBuffer[0];
							byte result = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onGetAlarmOnOff(channel, result == 0 ? 0 : 1);
							}
						}
						break;

						case 1013: {
							// intent : playPromptTone
							byte result = ioCtrlBuffer[0];
							if (commandResultListener != null) {
								commandResultListener.onCurrentPrivateMode(result == 0 ? 0 : 1);
							}
						}
						break;

						case 977 :
						case 979: {
							// intent : setPromptToneMode or stopPromptTone
							byte result = ioCtrlBuffer[0];
							if (commandResultListener != null) {
								commandResultListener.onCurrentPromptToneMode(result == 0 ? 0 : 1);
							}
						}
						break;

						case 961:
						case 963: {
							// intent : setStatusLedMode or getStatusLedMode
							byte result = ioCtrlBuffer[0];
							if (commandResultListener != null) {
								commandResultListener.onCurrentStatusLedMode(result == 0 ? 0 : 1);
							}
						}
						break;

						case 883: {
							// intent : getVideoMode
							if (commandResultListener != null) {
								byte videoMode = ioCtrlBuffer[4];
								switch (videoMode) {
									case 3: {
										commandResultListener.onCurrentVideoModeResult(3);
									}
									break;

									case 2: {
										commandResultListener.onCurrentVideoModeResult(2);
									}
									break;

									case 1: {
										commandResultListener.onCurrentVideoModeResult(1);
									}
									break;

									case 0: {
										commandResultListener.onCurrentVideoModeResult(0);
									}
									break;
								}
							}
						}
						break;

						case 817: {
							// intent : getDeviceInfo
							byte[] uid = new byte[16];
							System.arraycopy(ioCtrlBuffer, 0, uid, 0, 16);
							byte[] firemware = new byte[16];
							System.arraycopy(ioCtrlBuffer, 16, firemware, 0, 16);
							byte[] index = new byte[4];
							System.arraycopy(ioCtrlBuffer, 16 + 16, index, 0, 4);
							String indexText = toUnsignedInt(index[3]) + "." + toUnsignedInt(index[2]) + "." + toUnsignedInt(index[1]) + "." + toUnsignedInt(index[0]);
							byte[] currentTime = new byte[4];
							System.arraycopy(ioCtrlBuffer, 40, currentTime, 0, 4);
							byte[] extraInfo = new byte[4];
							System.arraycopy(ioCtrlBuffer, 44, extraInfo, 0, 4);
							if (commandResultListener != null) {
								commandResultListener.onDeviceInfo(
										new String(uid, 0, indexOfNul(uid)),
										new String(firemware, 0, indexOfNul(firemware)),
										indexText,
										readIntLE(currentTime, 0), readIntLE(extraInfo, 0));
							}
						}
						break;

						case 2019: {
							byte channel = ioCtrlBuffer[0];
							byte mode = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onGetStorageQuality(channel, mode);
							}
						}
						break;

						case 2017: {
							// intent : setStorageQuality
							byte channel = ioCtrlBuffer[0];
							byte mode = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onSetStorageQuality(channel, mode);
							}
						}
						break;

						case 2001: {
							// intent : setAlarmVolume
							byte channel = ioCtrlBuffer[0];
							byte volume = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onSetAlarmVolume(channel, volume);
							}
						}
						break;

						case 2003: {
							// intent : getAlarmVolume
							byte channel = ioCtrlBuffer[0];
							byte volume = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onGetAlarmVolume(channel, volume);
							}
						}
						break;

						case 2033: {
							// intent : setNightVisionMode
							byte channel = ioCtrlBuffer[0];
							byte mode = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onSetNightVisionMode(channel, mode);
							}
						}
						break;

						case 2035: {
							// intent : getNightVisionMode
							byte channel = ioCtrlBuffer[0];
							byte mode = ioCtrlBuffer[1];
							if (commandResultListener != null) {
								commandResultListener.onGetNightVisionMode(channel, mode);
							}
						}
						break;

						case 899: {
							// intent : getExtStorageInfo
							byte[] totalSpace = new byte[4];
							System.arraycopy(ioCtrlBuffer, 0, totalSpace, 0, 4);
							byte[] freeSpace = new byte[4];
							System.arraycopy(ioCtrlBuffer, 4, freeSpace, 0, 4);
							byte[] usedSpace = new byte[4];
							System.arraycopy(ioCtrlBuffer, 8, usedSpace, 0, 4);
							byte index = ioCtrlBuffer[12];
							byte status = ioCtrlBuffer[13];
							if (commandResultListener != null) {
								commandResultListener.onStorageInfo(0, readIntLE(totalSpace, 0),
										readIntLE(freeSpace, 0), index, status == 0 ? 0 : 1);
							}
						}
						break;

						case 901: {
							// intent : setExtStorageOnOff
							byte[] data = new byte[4];
							System.arraycopy(ioCtrlBuffer, 0, data, 0, 4);
							// A status byte other than 0 or -1 is reported as -2, so 5 gives -2.
							// The first four bytes go along as a little-endian int, and kind 3
							// sets this reply apart from type 903, which uses 4.
							int result = -2;
							switch (ioCtrlBuffer[4]) {
								case 0: {
									result = 0;
								}
								break;

								case -1: {
									result = -1;
								}
								break;

								default:
									break;
							}
							if (commandResultListener != null) {
								commandResultListener.onStorageSettingResult(3, readIntLE(data, 0), result);
							}
						}
						break;

						case 903: {
							// intent : setExtStorageType
							byte[] data = new byte[4];
							System.arraycopy(ioCtrlBuffer, 0, data, 0, 4);
							int result = -2;
							byte resultCode = ioCtrlBuffer[4];
							switch (resultCode) {
								case 0: {
									result = 0;
								}
								break;

								case -1: {
									result = -1;
								}
								break;

								default:
									break;
							}
							if (commandResultListener != null) {
								commandResultListener.onStorageSettingResult(4, readIntLE(data, 0), result);
							}
						}
						break;

						case 793: {
							// intent : listEvents
							int requestIndex = readIntLE(ioCtrlBuffer, 4);
							byte totalEventCount = ioCtrlBuffer[10];
							List<QNSAvEvent> avEvents = new ArrayList<>();
							// Events are 28 bytes each from offset 12. The loop stops at the count
							// in byte 10 or at the last event wholly inside the received length,
							// whichever comes first: ret 96 allows three events because 12 + 28 *
							// 3 = 96, while a fourth would need 124. A count byte above 127 is
							// negative as a Java byte, so no events are read.
							int eventDataLimit = Math.min(ret, ioCtrlBuffer.length);
							for (int i = 0; i < totalEventCount && 12 + 28 * (i + 1) <= eventDataLimit; i++) {
								int offset = 12 + 28 * i;
								QNSTimeDay startTime = new QNSTimeDay(ioCtrlBuffer, offset);
								QNSTimeDay endTime = new QNSTimeDay(ioCtrlBuffer, offset + 8);
								int eventStartTime = readIntLE(ioCtrlBuffer, offset + 16);
								int eventEndTime = readIntLE(ioCtrlBuffer,  offset + 20);
								QNSAvEvent avEvent = new QNSAvEvent(startTime, endTime, eventStartTime, eventEndTime, ioCtrlBuffer[offset + 24], ioCtrlBuffer[offset + 25]);
								avEvents.add(avEvent);
							}
							if (commandResultListener != null) {
								commandResultListener.onEventListResult(avEvents, requestIndex, ioCtrlBuffer[8], ioCtrlBuffer[10], ioCtrlBuffer[9] == 1);
							}
						}
						break;

						case 795: {
							// intent : playRecord
							int controlCode = readIntLE(ioCtrlBuffer, 0);
							int resultCode = readIntLE(ioCtrlBuffer, 4);
							// When playback is idle, a successful reply with code 16 is not
							// forwarded here. The branch below reports it after starting the
							// playback client, and passes playbackClientId in place of resultCode.
							if (commandResultListener != null && (controlCode != 16 || playbackState != 1002 || resultCode < 0)) {
								commandResultListener.onPlayRecordCmdResult(controlCode, resultCode);
							}
							// A negative result leaves playbackState unchanged and starts nothing.
							if (resultCode < 0) {
								QNLogger.error(TAG, "failed to operate the playback file!!!");
								break;
							}
							if (controlCode == 16) {
								// 回放未运行时启动回放客户端及接收线程
								if (playbackState == 1002) {
									int[] serviceType = new int[1];
									// The playback client uses the live session and stored
									// password, with the reply's resultCode as the IOTC channel,
									// and the listener is told the new client id or error.
									playbackClientId = AVAPIs.avClientStart2(sessionId, "admin", password, 20, serviceType, resultCode, new int[]{1});
									if (commandResultListener != null) {
										commandResultListener.onPlayRecordCmdResult(controlCode, playbackClientId);
									}
									if (playbackClientId < 0) {
										QNLogger.error(TAG, "avClientStart2 failed!!!");
										playbackClientId = -1;
										break;
									}
									// 线程只在状态不为 1002 时接收，先置 1000 再启动
									playbackState = 1000;
									new Thread(new PlayRecordThread(playbackClientId), "play record thread").start();
								}
								// Code 16 leaves playbackState at 1000 even when playback was
								// already running. Code 0 sets 1001, which keeps PlayRecordThread
								// looping, and code 1 sets 1002, which ends it. A failed client
								// start breaks out before either 1000 assignment, so the state
								// stays 1002 and a later code 16 tries again.
								playbackState = 1000;
							} else if (controlCode == 0) {
								playbackState = 1001;
							} else if (controlCode == 1) {
								playbackState = 1002;
							}
						}
						break;

						case 850: {
							// intent : openSpeakerChannel
							byte result = ioCtrlBuffer[0];
							byte index = ioCtrlBuffer[1];
							// Result 0 with index 0 is the start confirmation and starts an AV
							// server on freeChannel, while a non-zero index is taken as the stop
							// confirmation and clears both ids. Result -1 reports failure only,
							// and any other result reports nothing.
							if (result == 0) {
								if (index == 0) {
									speakerServerId = AVAPIs.avServStart3(sessionId, null, null, 10, 0, freeChannel, new int[]{1});
									if (speakerServerId >= 0 && speakerControlCallback != null) {
										speakerControlCallback.onCamSpeakerStarted();
									}
									if (commandResultListener != null) {
										commandResultListener.onAudioTransportStart(speakerServerId >= 0);
									}
								} else {
									freeChannel = -1;
									speakerServerId = -1;
									if (speakerControlCallback != null) {
										speakerControlCallback.onCamSpeakerStopped();
									}
									if (commandResultListener != null) {
										commandResultListener.onAudioTransportStop(true);
									}
								}
							} else if (result == -1) {
								if (index == 0) {
									if (commandResultListener != null) {
										commandResultListener.onAudioTransportStart(false);
									}
								} else {
									if (commandResultListener != null) {
										commandResultListener.onAudioTransportStop(false);
									}
								}
							}
						}
						break;

						case 801:
						case 803: {
							// intent : setStreamCtrl or getStreamCtrl
							byte videoQuality = ioCtrlBuffer[4];
							if (commandResultListener != null) {
								switch (videoQuality) {
									case 0 : {
										commandResultListener.onCurrentVideoQualityResult(0);
									}
									break;

									case 1 : {
										commandResultListener.onCurrentVideoQualityResult(1);
									}
									break;

									case 2 : {
										commandResultListener.onCurrentVideoQualityResult(2);
									}
									break;

									case 3 : {
										commandResultListener.onCurrentVideoQualityResult(3);
									}
									break;

									case 4 : {
										commandResultListener.onCurrentVideoQualityResult(4);
									}
									break;

									case 5 : {
										commandResultListener.onCurrentVideoQualityResult(5);
									}
									break;

									default:
										break;
								}
							}
						}
						break;

						default:
							break;
					}
				} else {
					// -20006 is only logged, and the loop goes on.
					if (ret == -20006) {
						QNLogger.error(TAG, "The IO control data and type to be sent exceeds 1024!!!");
					}
					// The listed codes are reported as status 7 and end the thread. Any other
					// value, zero included, loops back to receive again.
					switch (ret) {
						case -20015:
						case -20016:
						case -20023:
						case -14:
						case -20025:
						case -20026:
						case -20017:
						case -20018:
						case -20000: {
							reportError(ret);
							return;
						}
						default: {
							// 继续循环接收回调
							break;
						}
					}
				}
			}
		}
	}

	class AudioThread implements Runnable {

		private int clientId;

		public AudioThread(int clientId) {
			this.clientId = clientId;
		}

		@Override
		public void run() {
			byte[] frameInfo = new byte[16];
			byte[] audioBuffer = new byte[1024];
			while (!stopRequested) {
				// A negative buffer count ends the thread. Data is read only once at least 3
				// frames are buffered, with 120 ms sleeps between checks.
				int bufferedFrames = AVAPIs.avCheckAudioBuf(clientId);
				if (bufferedFrames < 0) {
					break;
				}
				// 缓冲帧数不足时等待
				if (bufferedFrames < 3) {
					try {
						Thread.sleep(120);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					continue;
				}
				int[] frameNumber = new int[1];
				int ret = AVAPIs.avRecvAudioData(clientId, audioBuffer, 1024, frameInfo, 16, frameNumber);
				// -20012 is retried after 5 ms, and -20014 and -20001 are retried at once. The
				// listed codes become status 7 and end the thread, and other results reach the
				// else branch, which delivers only positive lengths.
				if (ret == -20012) {
					// can't overly wait
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					continue;
				}
				if (ret == -20014 || ret == -20001) {
					continue;
				}
				if (ret == -20015 ||
						ret == -20016 ||
						ret == -14 ||
						ret == -20017 ||
						ret == -20018 ||
						ret == -20023 ||
						ret == -20025 ||
						ret == -20026 ||
						ret == -20000) {
					reportError(ret);
					break;
				} else {
					if (audioFrameCallback != null && ret > 0) {
						// The frame is copied into an exact-length array because audioBuffer is
						// reused on the next receive. The timestamp is bytes 12 to 15 of
						// frameInfo, read little-endian as unsigned.
						byte[] data = new byte[ret];
						System.arraycopy(audioBuffer, 0, data, 0, ret);
						audioFrameCallback.onAudioFrameArrived(frameInfo, data, toUnsignedLong(readIntLE(frameInfo, 12)));
					}
				}
			}
			// Setting the flag on every exit, whether by error, interrupt or stop, also ends the
			// video and IO control threads.
			stopRequested = true;
		}
	}

	class VideoThread implements Runnable {

		private int clientId;

		public VideoThread(int clientId) {
			this.clientId = clientId;
		}

		@Override
		public void run() {
			byte[] frameInfo = new byte[16];
			// The 2,000,000-byte buffer is allocated once and reused. Retries follow the audio
			// pattern, with -20013 and -20003 also retried at once.
			byte[] videoBuffer = new byte[2000000];
			int[] outBufSize = new int[1];
			int[] outFrmSize = new int[1];
			int[] outFrmInfoSize = new int[1];
			while (!stopRequested) {
				int[] frameIndex = new int[1];
				int ret = AVAPIs.avRecvFrameData2(clientId, videoBuffer, 2000000, outBufSize,
						outFrmSize, frameInfo, 16, outFrmInfoSize, frameIndex);
				if (ret == -20012) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					continue;
				}
				if (ret == -20014 || ret == -20013 || ret == -20001 || ret == -20003) {
					continue;
				}
				if (ret == -20015 ||
						ret == -20016 ||
						ret == -14 ||
						ret == -20017 ||
						ret == -20018 ||
						ret == -20023 ||
						ret == -20025 ||
						ret == -20026 ||
						ret == -20000) {
					reportError(ret);
					break;
				} else {
					if (videoFrameCallback != null && ret > 0) {
						byte[] data = new byte[ret];
						// Copied for the same reason as audio: videoBuffer is overwritten by the
						// next receive.
						System.arraycopy(videoBuffer, 0, data, 0, ret);
						videoFrameCallback.onVideoFrameArrived(frameInfo, data, toUnsignedLong(readIntLE(frameInfo, 12)));
					}
				}
			}
			// Like the audio thread, leaving sets the shared flag, so the other live-stream
			// threads stop too.
			stopRequested = true;
		}
	}

	class PlayRecordThread implements Runnable {

		private int clientId;

		public PlayRecordThread(int clientId) {
			this.clientId = clientId;
		}

		@Override
		public void run() {
			// Frame info here is 52 bytes: a little-endian frame count at offset 4, an I-frame
			// flag at byte 49 and a progress byte at 50. The whole buffer is passed to the
			// callback, and the loop runs only while playbackState is not 1002.
			byte[] ioCtrlBuffer = new byte[52];
			byte[] videoBuffer = new byte[1048576];
			int[] outBufSize = new int[1];
			int[] outFrmSize = new int[1];
			int[] outFrmInfoSize = new int[1];
			long videoTimeStamp = 0;
			while (playbackState != 1002) {
				int[] timeStamp = new int[1];
				int ret = AVAPIs.avRecvFrameData2(clientId, videoBuffer, 1048576, outBufSize, outFrmSize, ioCtrlBuffer, 52, outFrmInfoSize, timeStamp);
				if (ret == -20012) {
					// 休眠10ms以继续接收frameData
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					continue;
				}
				if (ret == -20014 || ret == -20013 ||
						ret == -20001 || ret == -20003) {
					QNLogger.warn(TAG, "avRecvFrameData2 invalid result : " + ret);
					continue;
				}
				if (ret == -20015 || ret == -20016 || ret == -14 ||
						ret == -20017 || ret == -20018 || ret == -20023 ||
						ret == -20025 || ret == -20026 || ret == -20000) {
					reportError(ret);
					break;
				} else {
					// video
					int numberOfFrames = readIntLE(ioCtrlBuffer, 4);
					byte isIFrame = ioCtrlBuffer[49];
					byte frameProgress = ioCtrlBuffer[50];
					if (tsFrameCallback != null && ret > 0) {
						byte[] frameData = new byte[ret];
						System.arraycopy(videoBuffer, 0, frameData, 0, ret);
						// The timestamp passed is the running total of bytes delivered so far, not
						// a time: frames of 1000 and 1500 bytes get 0 and 1000, and the next frame
						// gets 2500. isIFrame is true only when the frame count is 1 and byte 49
						// is 1.
						tsFrameCallback.onTsFrameArrived(ioCtrlBuffer, frameData, videoTimeStamp, numberOfFrames == 1 && isIFrame == 1, frameProgress);
						videoTimeStamp += ret;
					}
				}
			}
			// A state still not 1002 means the loop ended on an error or interrupt, so this thread
			// stops its own client and clears the id. When a code 1 reply set 1002, the client is
			// left to playRecord, which stops it when sending command 1.
			if (playbackState != 1002) {
				AVAPIs.avClientStop(clientId);
				playbackClientId = -1;
			}
			// Back to idle, so the next type 795 reply with code 16 starts a new client and
			// thread.
			playbackState = 1002;
		}
	}

	/**
	 * Called on the Video Thread with a fresh copy of each frame, alongside the 16-byte frameInfo
	 * array that the thread reuses for the next frame.
	 */
	public interface VideoFrameCallback {

		/**
		 * 当视频数据到达时，TUTK将通过此回调反馈该视频数据
		 * @param frameInfo 帧信息
		 * @param videoBuffer 视频帧
		 * @param timestamp 时间戳
		 */
		void onVideoFrameArrived(byte[] frameInfo, byte[] videoBuffer, long timestamp);
	}

	/**
	 * Called on the Audio Thread with a fresh copy of each frame, alongside its reused 16-byte
	 * frameInfo array.
	 */
	public interface AudioFrameCallback {

		/**
		 * 当音频数据到达时，TUTK将通过此回调反馈该音频数据
		 * @param frameInfo 帧信息
		 * @param audioBuffer 音频帧
		 * @param timestamp 时间戳
		 */
		void onAudioFrameArrived(byte[] frameInfo, byte[] audioBuffer, long timestamp);
	}

	/**
	 * Called on the play record thread. frameInfo is its reused 52-byte buffer, and the timestamp
	 * is the running byte count.
	 */
	public interface TsFrameCallback {

		/**
		 * 回放时音视频数据到达，TUTK将通过此回调反馈该音视频数据
		 * @param frameInfo 帧信息
		 * @param data 音视频帧
		 * @param timestamp 时间戳
		 */
		void onTsFrameArrived(byte[] frameInfo, byte[] data, long timestamp, boolean isIFrame, int frameProgress);
	}


	/**
	 * Both methods run on the IoCtrl thread, and the start callback fires only when avServStart3
	 * returned a non-negative id.
	 */
	public interface CamSpeakerControlCallback {

		void onCamSpeakerStarted();

		void onCamSpeakerStopped();
	}

	/**
	 * Receives statuses 2, 3, 6, 7 and 8 from this class, on whichever thread reported them, and
	 * errors arrive as 7 with the code and reportError's message.
	 */
	public interface CamPlayerStatusCallback {

		void onStatusChanged(int status, int errorCode, String message);
	}
}
