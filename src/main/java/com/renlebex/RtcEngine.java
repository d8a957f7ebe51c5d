/*
 * Wraps one FMLiveSDK instance. It loads and initialises the SDK in the constructor, then forwards
 * camera, render, room and mute calls to it. mSdk is set only after Init succeeds and is cleared
 * by Terminate, so most wrappers return -1 or false whenever no SDK is held. Camera and render
 * calls share mCameraChannel, which only StartCamera sets, so the camera must be started before
 * renderers are added or rotated. The engine also listens for phone call state and audio focus and
 * relays both to the FMEventListener.
 */
package com.renlebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;

import org.webrtc.videoengine.ViERenderer;

public class RtcEngine extends PhoneStateListener {
	
	/**
	 * Index values that mCameraIndex is compared with to choose mirroring and capture rotation;
	 * SwitchCamera toggles between them.
	 */
	private static int mFrontCamera = 1;
	private static int mBackCamera = 0;
	
	private Context mContext;
	private FMLiveSDK mSdk;
	
	private String mFmsUrl;
	private Config mConfig;
	
	/**
	 * Starts equal to mFrontCamera, so the first StartCamera opens the front camera.
	 */
	private int mCameraIndex = 1; //默认前置摄像头;
	
	/**
	 * Native channel returned by StartCamera; -1 means no camera is running, and StopCamera
	 * restores -1.
	 */
	private int mCameraChannel = -1;
	/**
	 * Holds the last AddRenderer result, which AddLocalRenderer also returns.
	 */
	private int mLocalRenderId = -1;

	private FMEventListener mEventListener = null;
	private AudioManager mAudioMgr = null;
	private TelephonyManager mTelephonyManager = null;
	private HeadsetPlugReceiver mHeadsetPlugReceiver;

    /**
     * Each step acts on a local sdk; mSdk is assigned only once Init returns 0. On failure, audio
     * focus and the call-state listener are released before throwing, so a failed construction
     * leaves neither registered.
     */
    public RtcEngine(Context c, FMEventListener listener, String fmsUrl, Config config) {
    		
	FMLiveSDK sdk = new FMLiveSDK(c);
    	mContext = c;
    	mEventListener = listener;
    	mFmsUrl = fmsUrl;
    	mConfig = config;
        mAudioMgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested for the ring stream here and released in Terminate, on a failed Init
        // or on a permanent loss.
        mAudioMgr.requestAudioFocus(afCallChangeListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);
        
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE); 
        if (null != mTelephonyManager) {
            mTelephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        }
        
        mConfig.BRAND = Build.BRAND;
        mConfig.MODEL = Build.MODEL;
        // Appends instead of assigning: with the default empty string and SDK level 30 this gives
        // "30", but reusing the same Config for a second engine would give "3030".
        mConfig.osVersion += Build.VERSION.SDK_INT;
        // Set before Init, on the local sdk, because mSdk is still null at this point.
        sdk.SetDebugFmsUrl(mFmsUrl);
        int ret = sdk.Init(mContext, mEventListener, mConfig);
        if (0 != ret) {
        	mAudioMgr.abandonAudioFocus(afCallChangeListener);
        	if (null != mTelephonyManager) {
        		mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
        	}
        	throw new RuntimeException("RtcEngine Init error : " + ret);
        }
        mSdk = sdk;
    }

    public boolean OpenAVLog(boolean open){
        if(mSdk != null)
        {
            return mSdk.OpenAVLog(open);
        }

        return false;
    }

	/**
	 * Releases focus and the phone listener only on the first call; a second call returns -1, and
	 * afterwards every mSdk-based wrapper returns -1 or false.
	 */
	public int Terminate() {
		if (null != mSdk) {
			mSdk.Terminate();
			mAudioMgr.abandonAudioFocus(afCallChangeListener);
			if (null != mTelephonyManager) {
	            mTelephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
	        }
			mSdk = null;
			return 0;
		}
		return -1;
	}
	
    private void registerHeadsetPlugReceiver() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mContext.registerReceiver(mHeadsetPlugReceiver, intentFilter);
    }
	
	/**
	 * Needs only the context, so it works before StartCamera or after Terminate.
	 */
	public SurfaceView CreateRenderer() {
		if (null != mContext) {
			return ViERenderer.CreateRenderer(mContext, false);
		}
		return null;
	}
	
	/**
	 * Uses mCameraChannel, so before StartCamera the native call receives -1.
	 */
	public int StartRender() {
		if (null != mSdk) {
			return mSdk.StartRender(mCameraChannel);
		}
		return -1;
	}
	
	public int StopRender() {
		if (null != mSdk) {
			return mSdk.StopRender(mCameraChannel);
		}
		return -1;
	}
	
	public int AddLocalRenderer(Object render) {
		if (null != mSdk) {
			// The front camera's local view is mirrored right after attaching; the back camera is
			// left unmirrored.
			mLocalRenderId = mSdk.AddRenderer(mCameraChannel, render);
			if (mCameraIndex == mFrontCamera)
			{
				MirrorRenderStream(true,false,true);
			}
			return mLocalRenderId;
		}
		return -1;
	}
	
	public int SetRendererRotation(int deg) {
		if (null != mSdk) {
			return mSdk.SetRendererRotation(mCameraChannel, deg);
		}
		return -1;
	}

	/* fliter render stream for opengles*/
	public int MirrorRenderStream(boolean isMirror, boolean isAbove, boolean isLocal)
	{
		if (null != mSdk) {
			return mSdk.MirrorRenderStream(mCameraChannel,isMirror,isAbove,isLocal);
		}
		return -1;
	}
	
	public int RemoveLocalRenderer() {
		if (null != mSdk) {
			return mSdk.RemoveRenderer(mCameraChannel);
		}
		return -1;
	}
	
	/// ========================================================================================================
	/// ========================================== CaptureVideo ===============================================
	/// ========================================================================================================
	/**
	 * 获取设备的个数
	 * */
	public int NumberOfCaptureDevices() {
		if (null != mSdk) {
			return mSdk.NumberOfCaptureDevices();
		}
		return -1;
	}
	
	public int NumberOfCapabilities(int index) {
		if (null != mSdk) {
			return mSdk.NumberOfCapabilities(index);
		}
		return -1;
	}
	
	public int GetCaptureCapability(int index, int deviceIndex, CaptureCapability c) {
		if (null != mSdk) {
			return mSdk.GetCaptureCapability(index, deviceIndex, c);
		}
		return -1;
	}
	
	/**
	 * 启动指定摄像头
	 * */
	private int StartCameraInternal(int cameraIndex) {
		if (null != mSdk) {
			// The capture size is the larger of the image and view dimensions on each axis:
			// imageWidth 1280 with width 640 captures at 1280, while the defaults give 640 by 480.
			int caputreWidth = (mConfig.imageWidth > mConfig.width) ? 
					mConfig.imageWidth : mConfig.width;
			int caputreHeight = (mConfig.imageHeight > mConfig.height) ? 
					mConfig.imageHeight : mConfig.height;
			
			int channel = mSdk.StartCamera(0, cameraIndex, caputreWidth, caputreHeight, mConfig.framePerSecond);
			// A result of zero or below is returned unchanged and mCameraChannel keeps its
			// previous value, so no rotation is applied.
			if (channel <= 0) return channel;
			
			mCameraChannel = channel;
			// Rotation is chosen from the field mCameraIndex rather than the parameter;
			// SwitchCamera updates the field first, so the two match: 270 degrees for front, 90
			// for back.
			if (mCameraIndex == mFrontCamera)
			{
				SetCameraRotation(270);
			}else{
				SetCameraRotation(90);
			}
			return mCameraChannel;
		}
		return -1;
	}
	
	public int StartCamera() {
		if (null != mSdk) {
			return StartCameraInternal(mCameraIndex);
		}
		return -1;
	}
	
	
	public int StopCamera() {
		// Makes no native call unless a channel was obtained, so repeated calls return -1 after
		// the first.
		if (null != mSdk && mCameraChannel > 0) {
			int ret = mSdk.StopCamera(mCameraChannel);
			mCameraChannel = -1;
			return ret;
		}
		return -1;
	}
	
	public int GetCameraOrientation() {
		if (null != mSdk) {
			return mSdk.GetCameraOrientation(mCameraChannel);
		}
		return -1;
	}
	
	public int SetCameraRotation(int deg) {
		if (null != mSdk) {
			return mSdk.SetCameraRotation(mCameraChannel, deg);
		}
		return -1;
	}
	
	public int SetCameraZoomRatio(int ration) {
		if (null != mSdk) {
			return mSdk.SetCameraZoomRatio(mCameraChannel,ration);
		}
		return -1;
	}

	public int SetCameraKeyValue(String key, String val)
	{
		if (null != mSdk) {
			return mSdk.SetCameraKeyValue(mCameraChannel,key,val);
		}
		return -1;
	}

	public int SetCameraBrightness(int score)
	{
		if (null != mSdk) {
			return mSdk.SetCameraBrightness(mCameraChannel,score);
		}
		return -1;
	}

	public int SetCameraFilter(int type)
	{
		if (null != mSdk) {
			return mSdk.SetCameraFilter(mCameraChannel,type);
		}
		return -1;
	}

	/*
	 * 降噪开关
	 */
	public int EnableCameraDenoising(boolean enable)
	{
		if (null != mSdk) {
			return mSdk.EnableCameraDenoising(mCameraChannel,enable);
		}
		return -1;
	}

	public int SetCallback(FMLiveCallback callback){
		if (null != mSdk) {
			return mSdk.SetCallback(mCameraChannel,callback);
		}
		return -1;
	}
	
	public int  AddUser(String peerId, String streamId, Object render) {
		if (null != mSdk) {
			return mSdk.AddUser(peerId, streamId, render);
		}
		return -1;
	}
	
	public int RemoveRemoteRender(String peerId) {
		if (null != mSdk) {
			return mSdk.RemoveRemoteRender(peerId);
		}
		return -1;
	}
	
	public int RemoveAllRemoteRenders() {
		if (null != mSdk) {
			return mSdk.RemoveAllRemoteRenders();
		}
		return -1;
	}
	
	/**
	 * The order matters: the renderer is detached and the camera stopped on the old channel before
	 * the index flips (1 becomes 0, 0 becomes 1), then the new camera is started, rendered and
	 * mirrored if it is the front one. It returns 0 even if an inner step fails.
	 */
	public int SwitchCamera(Object render) {
		if (null != mSdk) {
			RemoveLocalRenderer();
			StopCamera();
			
			mCameraIndex = (mCameraIndex == mBackCamera) ? mFrontCamera : mBackCamera;
			StartCameraInternal(mCameraIndex);
			AddLocalRenderer(render);
			StartRender();
			return 0;
		}
		return -1;
	}

	public int AttachMedia() {
		if (null != mSdk) {
			// Sends the same Config object that the constructor completed with device details.
			return mSdk.AttachMedia(mCameraChannel, mConfig);
		}
		return -1;
	}


	public int SendVideoData() {
		if (null != mSdk) {
			return mSdk.SendVideoData(mCameraChannel);
		}
		return -1;
	}

	/**
     *  获取本地音频是否静音 
     *
     *  @return true 静音
     */
	public boolean GetSelfOutputMute() {
		if (null != mSdk) {
			return  mSdk.GetSelfOutputMute();
		}
		return false;
	}

	/**
     *  @param mute true 静音
     *  @return
     */
	public int SetSelfOutputMute(boolean mute) {
		if (null != mSdk) {
			return mSdk.SetSelfOutputMute(mute);
		}
		return -1;
	}

	/**
      *  获取远端用户是否被静音 
     *
      *  @param peerId 用户id
      *  @return true 静音
     */
	public boolean GetPeerInputMute(String peerId) {
		if (null != mSdk) {
			return mSdk.GetPeerInputMute(peerId);
		}
		return false;
	}

	/**
     *   
     *  @param peerId 用户id
     *  @param mute  true 静音
      * @return
     */
	public int SetPeerInputMute(String peerId, boolean mute) {
		if (null != mSdk) {
			return mSdk.SetPeerInputMute(peerId, mute);
		}
		return -1;
	}
	
	public boolean GetLoudspeakerStatus()
	{
		if (null != mSdk) {
			return mSdk.GetLoudspeakerStatus();
		}
		return false;
	}
	
	public int SetLoudspeakerStatus(boolean enable)
	{
		if (null != mSdk) {
			return mSdk.SetLoudspeakerStatus(enable);
		}
		return -1;
	}
	
	/**
	 * Joins with mConfig, so roomId, userId and token must be set on that object beforehand.
	 */
	public int JoinRoom() {
		if (null != mSdk) {
			return mSdk.JoinRoom(mConfig);
		}
		return -1;
	}
	
	/**
	 * Set the FMS url to debug. Normal user need not call this function.
	 * @param fmsUrl fms url.
	 * @return success return 0.
	 */
	public int SetDebugFmsUrl(String fmsUrl)
	{
		if(mSdk != null)
		{
			return mSdk.SetDebugFmsUrl(fmsUrl);
		}
		return -1;
	}
	 
	
	/**
	 * 生成 前缀+@+微秒时间戳 格式的房间号字符串
	 * @param prefix 房间名称前缀
	 * @return roomID
	 */
	public static String GenerateRoomId(String prefix) {
        //生成房间Id
		String roomId = prefix + "@" + System.currentTimeMillis()*1000;

        // Milliseconds are multiplied by 1000, so the last three digits are always zero: prefix
        // "room" at 1700 ms gives "room@1700000". This is built in Java and does not call the
        // native GenerateRoomId.
        return roomId;
	}
	
	public int LeaveRoom() {
		if (null != mSdk)
		{
			return mSdk.LeaveRoom();
		}
		return -1;
	}
	
	/**
	 * Only a permanent loss gives focus up; transient loss and regain keep it. Every change,
	 * including the permanent loss, is then forwarded to mEventListener.
	 */
	AudioManager.OnAudioFocusChangeListener afCallChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    mAudioMgr.abandonAudioFocus(afCallChangeListener);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                default:
                    break;
            }
            mEventListener.onAudioFocusChange(focusChange);
        }
        
    };

	class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    // 没有插入耳机
                } else if (intent.getIntExtra("state", 0) != 0) {
                    // 有耳机插入
                }
            }
        }

    }
	
    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
    }

    /**
     * Delivered while the LISTEN_CALL_STATE registration from the constructor is active, which
     * ends at Terminate.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
            mEventListener.onCallStateChanged(state, incomingNumber);
    }
}
