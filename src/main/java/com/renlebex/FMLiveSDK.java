package com.renlebex;

import android.content.Context;
import android.util.Log;

/**
 * Thin JNI binding. Each instance loads the FMLiveSDK library and runs NativeInit in its
 * constructor. Most int calls return 0 on success. StartCamera instead returns a channel id, and
 * the camera and render calls take that id.
 */
public class FMLiveSDK {
	/**
	 * 加载lib库并进行native初始化
	 * @param context
	 */
	public FMLiveSDK(Context context) {
		Log.d("*WEBRTCJ*", "Loading FMLiveJavaAPI...");
		// A failed load is logged and rethrown, so construction stops before the NativeInit call
		// below.
		try {
			System.loadLibrary("FMLiveSDK");
		} catch (UnsatisfiedLinkError e) {
			Log.e("WEBRTCJ*", e.getMessage());
			throw e;
		}

		Log.d("*WEBRTCJ*", "Calling native init...");
		// A false result aborts construction, so any instance that exists has passed native init.
		if (!NativeInit(context)) {
			Log.e("*WEBRTCJ*", "Native init failed");
			throw new RuntimeException("Native init failed");
		} else {
			Log.d("*WEBRTCJ*", "Native init successful");
		}
		
		"".getBytes();
	}
	
	/**
	 * @brief 初始化WebRTC，设置鉴权相关信息，初始化Audio/Video
	 * @param context
	 * @param listener	事件回调
	 * @param config	配置信息
	 * @return 			0 - success, otherwise appropriate error code will be returned
	 */
	public native int Init(Context context, FMEventListener listener, Config config);
	
	/**
	 * Called only from the constructor; Init runs later, once the listener and Config are known.
	 */
	private native boolean NativeInit(Context context);
	/**
	 * Set the FMS url to debug. Normal user need not call this function.
	 * @param url fms url.
	 * @return success return 0.
	 */
	public native int SetDebugFmsUrl(String url);
	
	/**
	 * 终止WebRTC发送和接收
	 * @return
	 */
	public native int Terminate();

	public native boolean OpenAVLog(boolean enable);
	
	/**
	 * @brief 进入RTC房间
	 * @param config 配置信息
	 * @return 0 - success, otherwise appropriate error code will be returned
	 */
	public native int JoinRoom(Config config);
	
	/**
	 * @brief 离开RTC房间
	 * @return 0 - success, otherwise appropriate error code will be returned
	 */
	public native int LeaveRoom();
	
	/**
	 * @brief 开启VoE Engine，并创建音频Channel，接收远端音频数据并播放；
	 * @param context
	 * @return true - success, otherwise false 
	 */
	public native boolean VoE_Create(Context context);
	
	/**
	 * @brief 删除VoE Engine
	 * @return true - success, otherwise false 
	 */
	public native boolean VoE_Delete();
	
	/**
	 * @brief VoE开始接收音频数据
	 * @param channel - channel ID
	 * @return 0 - success
	 */
	public native int VoE_StartPlayout(int channel);
	
	/**
	 * @brief VoE开始发送音频数据
	 * @param index - channel ID
	 * @return 0 - success
	 */
	public native int VoE_StartSend(int index);
	
	public native int NumberOfCaptureDevices();
	/**
	 * RtcEngine passes its own index argument in this first parameter.
	 */
	public native int NumberOfCapabilities(int deviceUniqueIdUTF8Length);
	public native int GetCaptureCapability(int deviceUniqueIdUTF8Length, int capabilityIndex, CaptureCapability capability);
	
	/**
	 * Returns the new camera channel. RtcEngine treats 0 or less as an error code and hands it
	 * back unchanged.
	 */
	public native int StartCamera(int captureId, int cameraNum, 
								  int width, int height, int maxFPS);
	
    /**
     * 开始渲染
     * @param  channel 摄像头通道
     * @return  0 success
     */
	public native int StartRender(int channel);
	public native int StopRender(int channel);
	
	
    /**
     *  关闭本地video画面的采集
     */
	public native int StopCamera(int channel);
	
	/**
	 * view is typed Object; RtcEngine passes whatever its caller gives it, such as the SurfaceView
	 * from ViERenderer.CreateRenderer.
	 */
	public native int AddRenderer(int channel, Object view);
	/*filp the local render */
	public native int MirrorRenderStream(int channel, boolean isMirror, boolean isAbove, boolean isLocal);
	
	public native int RemoveRenderer(int channel);
	/*please notice the angle for opengl */
	public native int SetRendererRotation(int channel, int deg);

	public native int GetCameraOrientation(int channel);
	public native int SetCameraRotation(int channel, int deg);
	
	public native int SetCameraZoomRatio(int channel, int deg);
	public native int SetCameraKeyValue(int channel, String key, String val);
	public native int SetCameraBrightness(int channel, int brightness);
	public native int SetCameraFilter(int channel, int filter);
	/*
	 * 降噪开关
	 */
	public native int EnableCameraDenoising(int channel, boolean enable);
	
	/**
	 * set FMLiveSDK's callback
	 * @param channel camera channel
	 * @param v2tListener FMLiveCallback
	 * @return success return 0.
	 */
	public native int SetCallback(int channel, FMLiveCallback v2tListener);
	
	/**
     *  订阅用户视频数据，和对应的VideoRender
     *  @param peerId  用户id
     *  @param streamId 流id
     *  @param render   视频渲染区域
     */
	public native int AddUser(String peerId, String streamId, Object render);
	/**
     *  停止对指定用户的视频画面订阅，并停止播放流程
     *  @param peerId 用户id
     */
	public native int RemoveRemoteRender(String peerId);
	
	/**
     *  停止对所有用户的视频画面订阅并停止播放流程
     */
	public native int RemoveAllRemoteRenders();

	public native int AttachMedia(int channel, Config config);
	
	public native int SendVideoData(int channel);
	/**
     *  获取本地音频是否静音 
     *
     *  @return true 静音
     */
	public native boolean GetSelfOutputMute();

	/**
     *  @param mute true 静音
     *  @return  0 success
     */
	public native int SetSelfOutputMute(boolean mute);

	/**
     *  获取远端用户是否被静音 
     *
     *  @return true 静音
     */
	public native boolean GetPeerInputMute(String peerId);

	/**
     *   
     *  @param peerId 用户id
     *  @param mute  true 静音
     *  @return  0 success
     */
	public native int SetPeerInputMute(String peerId, boolean mute);

	public native boolean GetLoudspeakerStatus();
	public native int SetLoudspeakerStatus(boolean loudspeaker);

	/**
	 * RtcEngine.GenerateRoomId builds ids in Java and does not call this.
	 */
	public native String GenerateRoomId(String roomType);
}
