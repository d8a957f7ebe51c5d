package com.webank.facenum.ui.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.music.voice.YoutuVolumnDetectSDKJNI;
import com.webank.facenum.R;
import com.webank.facenum.Request.GetAvdFaceLips;
import com.webank.facenum.Request.GetAvdFaceLips.GetAvdFaceLipsResponse;
import com.webank.facenum.Request.GetAvdFaceLips.Result;
import com.webank.facenum.Request.GetFaceCompareResultAvdMode;
import com.webank.facenum.Request.Param;
import com.webank.facenum.tools.NetworkUtils;
import com.webank.facenum.tools.TickTimer;
import com.webank.facenum.tools.TimeoutTimer;
import com.webank.facenum.tools.WbCloudFaceVerifySdk;
import com.webank.facenum.ui.FaceVerifyActivity;
import com.webank.facenum.ui.FaceVerifyActivity.ActivityFragmentType;
import com.webank.facenum.ui.FaceVerifyStatus;
import com.webank.facenum.ui.component.AnimationHelper;
import com.webank.facenum.ui.component.CommonDialog;
import com.webank.facenum.ui.component.CommonDialog.DialogClickListener;
import com.webank.facenum.ui.component.FaceBorderView;
import com.webank.facenum.ui.component.HomeKeyWatcher;
import com.webank.facenum.ui.component.LoadingDialog;
import com.webank.facenum.ui.component.PreviewFrameLayout;
import com.webank.facenum.ui.detect.VideoRecorder;
import com.webank.mbank.wehttp.WeReq;
import com.webank.mbank.wehttp.WeReq.WeCallback;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class FaceRecordFragment extends BaseFragment2 implements FaceVerifyStatus.StatusListener{

	/**
	 * Camera and recording wrapper built in initPreview; onStart re-attaches the surface, and
	 * onUpload releases the camera before the file is checked.
	 */
	private VideoRecorder recorder;
	private PreviewFrameLayout previewLayout;
	private FaceBorderView colorBorder;
	private View tipView;
	private TextView faceCommandText;
	private RelativeLayout unreadWordLayout;
	private ImageView readyTextImage;
	private ImageView readingGifImage;
	private ImageView readyTextChangedImage;
	private ImageView bigNumImage;
	private ImageView backImage;
	/**
	 * Index (0 to 3) of the digit being animated; the big-number fade-out advances it, and
	 * reaching 4 ends recording.
	 */
	private int currentNum = 0;
	/**
	 * 120 * 1000 = 120000 ms; started in onResume and cancelled in onPause.
	 */
	private TimeoutTimer timeoutTimer = new TimeoutTimer(120 * 1000);
	/**
	 * Set on pause and whenever an error or retry dialog appears; timer, animator and lips
	 * callbacks check it and stop advancing the flow while it is true.
	 */
	private boolean paused;
	private int previewWidth;
	private int previewHeight;
	/**
	 * Set only by the default branch of onError; once true, camera errors -1 and -2 are logged
	 * without a dialog.
	 */
	private boolean cameraError = false;
	private String faceMsg;
	/**
	 * Single dialog slot: the show methods build a dialog only when this is null, so a second
	 * error while one is set just re-shows the existing dialog.
	 */
	private CommonDialog verifyDialog;
	private String faceCode;
	/**
	 * Number of 250 ms re-checks already done by checkRecordFinished.
	 */
	private int checkRecordCount = 0;
	private SurfaceView surfaceView;
	/**
	 * True when the fragment was recreated with "isTryAgain" or the user confirmed a retry dialog;
	 * it forces a fresh lips request and a preview reset.
	 */
	private boolean tryAgain;
	private String liveRate;					//活体
	private String similarity;				//相似度
	/**
	 * Shown when the ready countdown ends before the lips are available, and dismissed when they
	 * arrive.
	 */
	private final LoadingDialog loadingDialog = LoadingDialog.newInstance();
	
    /**
     * Background thread and handler for audio decoding, volume detection and the compare request;
     * created once, on first upload.
     */
    private HandlerThread cameraThread;
    /**
     * Decoded PCM from the recording, allocated in extractAudioTrack and read whole by
     * detectVolume.
     */
    private ByteBuffer audioBuffer;
    /**
     * Channel count of the selected audio track, passed to the volume detector with the PCM.
     */
    private int channelCount;
    private Handler cameraHandler;

    /**当前状态位*/
    private FaceVerifyStatus.Mode  faceMode;
    private FaceVerifyStatus  statusController;
	/**
	 * Digit string to read aloud; showBigNum needs exactly four characters, each 0 to 9, because
	 * each one indexes numberDrawableIds.
	 */
	private String lipString;
	private boolean loadingShown = false;
	/**
	 * readyDone and lipsReady together gate the digits: whichever of the ready timer or the lips
	 * source finishes second calls showBigNum.
	 */
	private boolean readyDone = false;
	private boolean lipsReady = false;
	/**
	 * Star placeholders and digit text views, index-aligned so entry i belongs to digit i.
	 */
	private ArrayList<ImageView> faceStarImages = new ArrayList<ImageView>();
	private ArrayList<TextView> faceWordViews = new ArrayList<TextView>();
	private SoundPool soundPool;
	private int soundId;
	private RelativeLayout backgroundLayout;
	private RelativeLayout readyLayout;

	/**
	 * Starts as "1" and is overwritten by the server's retry value; passed to the result page as
	 * "isRetry".
	 */
	private String retryFlag = "1";//是否允许重试
	private String sign = null;
	private AnimatorSet readyAnimatorSet;
	private AnimatorSet numAnimatorSet;
	private Animator bigTextFadeIn;
	private Animator bigTextFadeOut;

	private WbCloudFaceVerifySdk verifySdk;

	/**
	 * Collects result fields; upload failure callbacks write into it, and goToResultPage fills the
	 * rest before opening the result fragment.
	 */
	private Bundle resultBundle = new Bundle();

	private HomeKeyWatcher homeWatcher;
	
	/**
	 * Recorder events may arrive off the UI thread, so view changes here go through ThreadOperate
	 * or updatePreviewSize.
	 */
	private VideoRecorder.RecorderCallback cameraCallback =  new VideoRecorder.RecorderCallback() {

		// The preview size is copied from the recorder before updatePreviewSize posts it,
		// replacing the 640x480 set in initPreview.
		@Override
		public void onCameraOpened() {
			WLogger.e("FaceRecordFragment", "FaceLiveFragment WeCameraCallback opened" + Thread.currentThread().getName());
			previewWidth = recorder.getPreviewWidth();
			previewHeight = recorder.getPreviewHeight();
			updatePreviewSize();

		}


		@Override
		public void onBlurImage(Bitmap bitmap) {
			setBlurPreview(bitmap);
		}

		// Maps recorder error codes to dialogs: -50, -20 and -10 give the record-failed tip with
		// 60000; -40 gives picture failure with 60000; -21 asks for audio permission with 60000;
		// -60 resets the camera and shows the blur image; -1 and -2 ask for camera permission with
		// 50000 unless cameraError is set; anything else only sets cameraError.
		@Override
		public void onError(final VideoRecorder.RecorderError error) {
			// getStringById and the dialogs need an attached activity, so a detached fragment
			// ignores the error.
			if(getActivity() == null){
				return;
			}
			int code = error.getCode();
			String tip;
			switch (code) {
			// -50 and -20 fall through to the -10 branch; checkRecordFile raises -10 for a small
			// or missing file and -50 for an oversized one.
			case -50:
				
			case -20:

			case -10:
			    tip =  getStringById(R.string.wbcf_video_record_failed) ;
				WLogger.e("FaceRecordFragment",  tip + ": " +  error.getMessage());
				showErrorDialog(tip, 60000,  error.getMessage());
				break;

			case -40:
				 tip = getStringById(R.string.wbcf_get_pic_failed);
				WLogger.e("FaceRecordFragment",  tip + ": " +  error.getMessage());
				showErrorDialog(tip, 60000, error.getMessage());
				break;
				
			case -21:
				tip = getStringById(R.string.wbcf_open_audio_permission) ;
				WLogger.e("FaceRecordFragment",  tip + ": " +  error.getMessage());
				showErrorDialog(tip, 60000,  error.getMessage());
				break;
			// No dialog here: the camera is reset and the last blurred frame stays on screen.
			case -60:
				WLogger.i("FaceRecordFragment",  "reconnect cam failed, no blur pics");
				recorder.resetCamera();
				ThreadOperate.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						previewLayout.showBlurImage();
					}
				});
				break;
			case -2:
			case -1: {
				// After an unknown error has set cameraError, later open failures are only logged.
				if(cameraError){
					WLogger.w("FaceRecordFragment", "restart camera error");
					return;
				}else{
					tip = getStringById(R.string.wbcf_open_camera_permission);
					WLogger.e("FaceRecordFragment", tip + ": " + error.getMessage());
					showErrorDialog(tip, 50000,   error.getMessage());
				}

				break;
			}
			default:

				 cameraError = true;
				break;
			}
		}
	};

	/**
	 * Only the top-left back button is handled: it marks verification finished, reports 22000 to
	 * the result listener, drops any dialog and closes the activity.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.wbcf_back_rl) {
			verifySdk.setIsFinishedVerify(true);
			if (verifySdk.getFaceVerifyResultForSecureListener() != null) {
				verifySdk.getFaceVerifyResultForSecureListener().onFinish(22000, false, null, "左上角返回键：用户验证中取消", null
						,null
				);
			}
			if (verifyDialog != null) {
				verifyDialog.dismiss();
				verifyDialog = null;
			}
			if (getActivity() != null) {
				getActivity().finish();
			}
			return;
		}
	}

	/**
	 * Called from onResume; the root view must be focusable in touch mode and hold focus, or it
	 * receives no key events.
	 */
	private void setBackKeyListener() {
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on ACTION_UP of BACK and returns true to consume it; the paired
				// ACTION_DOWN and every other key return false and pass through.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						verifySdk.setIsFinishedVerify(true);
						if (verifySdk.getFaceVerifyResultForSecureListener() != null) {
							verifySdk.getFaceVerifyResultForSecureListener().onFinish(22000, false, null, "手机返回键：用户验证中取消", null
									,null
							);
						}
						if (verifyDialog != null) {
							verifyDialog.dismiss();
							verifyDialog = null;
						}
						if (getActivity() != null) {
							getActivity().finish();
						}
						return true;
					}
				}
				return false;
			}
		});
	}
	
	
	/**
	 * 启动人脸检测线程
	 */
	private void  startCameraThread(){
        // Idempotent: a second call keeps the existing thread and handler.
        WLogger.d("FaceRecordFragment" , "Start Detect Thread!");
		if(cameraThread == null){
		    WLogger.e("FaceRecordFragment" , "start camera thread");
			cameraThread = new HandlerThread("CameraBackground");
			cameraThread.start();
			cameraHandler = new Handler(cameraThread.getLooper());
		}
	}
	
	
	/**
     * 跑人脸比对等任务的线程.
     */
    private void postDetection(){
        // Without a handler (startCameraThread not yet called) nothing is posted and no upload
        // happens.
        if (cameraHandler == null) {
            return;
        }
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                detectAndUpload();
            }
        });
    }
	
	
	/**
     * 启动音量检测和人脸比对上传.
     */
    private void detectAndUpload() {
        // Runs on the background thread; reads back the path that uploadFace stored in the SDK.
        WLogger.d("FaceRecordFragment", "startDetectAndUpload!");
        String Path = verifySdk.getVideoPath();
        /**语音检测*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            WLogger.i("FaceRecordFragment", "This can support volumn & face detection!");
            /*提取视频里的声音*/
            try {
                extractAudioTrack(Path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            /*提取失败时直接上传，否则由音量检测结果决定是否上传*/
			if(!volumeLow){
				return;
			}
        } else {
            WLogger.e("FaceRecordFragment", "This cant support volumn or face detection!");
        }

		// Reached after an extraction failure, or below API 16, so the video is uploaded without a
		// volume verdict.
		requestFaceCompare(Path);
    }

	private boolean volumeLow = false;
	private boolean volumeFailed = false;

	// 音量太小对话框
	private void showVolumeLowDialog() {
		// Only one dialog may exist; if another is already set, this low-volume prompt is not
		// shown.
		if (verifyDialog == null) {
			if (getActivity() == null) {
				return;
			}
			verifyDialog = new CommonDialog(getActivity())
					.setTitleText(getActivity().getString(R.string.wbcf_verify_failed))
					.setContentText(getActivity().getString(R.string.wbcf_volumn_low))
					.setConfirmText(getActivity().getString(R.string.wbcf_try_again))
					.setCancelText(getActivity().getString(R.string.wbcf_no_try));
			verifyDialog.setOnDialogClickListener(new DialogClickListener() {
				@Override
				public void onConfirm() {
					Bundle data = new Bundle();
					// Retry rebuilds this screen as a fresh FaceRecordFragment with "isTryAgain"
					// true, so onCreate sets tryAgain and the next onReadNum fetches new lips.
					data.putBoolean("isTryAgain", true);

					((FaceVerifyActivity) getActivity()).replaceFragment(ActivityFragmentType.FaceRecordFragment, data);
				}

				@Override
				public void onCancel() {
					verifySdk.setIsFinishedVerify(true);
					if (verifySdk.getFaceVerifyResultForSecureListener() != null) {
						verifySdk.getFaceVerifyResultForSecureListener().onFinish(24000, false, null, "音量太低用户取消", null
								,null
						);
					}
					if (verifyDialog != null) {
						verifyDialog.dismiss();
						verifyDialog = null;
					}
					getActivity().finish();
				}
			});
			if (getActivity() != null && !getActivity().isFinishing()) {
				verifyDialog.show();
			}
		}
	}

	private void goToResultPage(final int errorCode, final boolean success) {
		if (getActivity() == null) {
			WLogger.d("FaceRecordFragment", "Activity is null");
			return;
		}
		if (getActivity().isFinishing()) {
			WLogger.d("FaceRecordFragment", "Activity is finishing!");
			return;
		}
		WLogger.d("FaceRecordFragment", "goToResultPage");

		// Every outcome waits for the 1000 ms exit animation of the upload view before reporting
		// or navigating.
		previewLayout.getUploadAnimView().startExitAnimation(1000, new AnimationHelper.AnimationEndCallback() {

			@Override
			public void onAnimationEnd() {

				// 页面跳转
				if (success) {
					// When the SDK is set not to show the success page, the result goes straight
					// to the listener with liveRate and similarity in the bundle, and the activity
					// closes.
					if (!verifySdk.isShowSuccessPage()) {
						verifySdk.setIsFinishedVerify(true);
						if (verifySdk.getFaceVerifyResultForSecureListener() != null) {
							Bundle data = new Bundle();
							data.putString("liveRate", liveRate);
							data.putString("similiraty", similarity);
							verifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg, sign, data);
						}
						if (verifyDialog != null) {
							verifyDialog.dismiss();
							verifyDialog = null;
						}
						if (getActivity() != null) {
							getActivity().finish();
						}
						return;
					}

				} else {
					// Scores are attached to a direct failure report only for 10000, the code used
					// when the server answered with a non-zero result code; 34000 failures send an
					// empty bundle.
					if (!verifySdk.isShowFailPage()) {
						verifySdk.setIsFinishedVerify(true);
						if (verifySdk.getFaceVerifyResultForSecureListener() != null) {
							Bundle data = new Bundle();
							if (errorCode == 10000) {
								data.putString("liveRate", liveRate);
								data.putString("similiraty", similarity);
							}
							verifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg, sign
									,data
							);
						}
						if (verifyDialog != null) {
							verifyDialog.dismiss();
							verifyDialog = null;
						}
						if (getActivity() != null) {
							getActivity().finish();
						}
						return;
					}
				}

				// Reached only when a result page should be shown: everything the page needs goes
				// into resultBundle before FaceResultFragment is added.
				resultBundle.putInt("errorCode", errorCode);
				resultBundle.putString("faceCode", faceCode);
				resultBundle.putString("faceMsg", faceMsg);
				resultBundle.putString("sign", sign);
				resultBundle.putString("liveRate", liveRate);
				resultBundle.putString("similiraty", similarity);
				resultBundle.putString("isRetry", retryFlag);
				resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", success);
				((FaceVerifyActivity) getActivity()).addFragment(ActivityFragmentType.FaceResultFragment, resultBundle);
			}
		});
	}

	/**
     * MediaExtractor+MediaCodec将视频文件中的音频数据解码.
     * @param videoPath 视频文件的路径.
	 * @throws IOException 读取文件异常抛出.
	 */
	private void extractAudioTrack(String videoPath) throws IOException {
		// Decodes the first audio track to PCM in audioBuffer and hands it to detectVolume at end
		// of stream. Every setup or decode failure sets volumeLow and returns, so the caller
		// uploads anyway.
		WLogger.d("FaceRecordFragment","ExtractorAndCodecFaceVideoToAudio！");
		// A null path cannot be opened, so it counts as an extraction failure.
		if (videoPath == null) {
			WLogger.e("FaceRecordFragment","the extractor videoPath is empty");
			volumeLow = true;
			return;
		}
		//api 16.手机版本过低没法提取音频轨道
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return;
		}
		MediaExtractor extractor;
		extractor = new MediaExtractor();//新建对象
		try {
			extractor.setDataSource(videoPath);//关联文件
		} catch (IOException e) {
			e.printStackTrace();
			WLogger.e("FaceRecordFragment","Extractor Media Error:设置文件路径出错 "+e.getMessage());
			volumeLow = true;
			return;
		}
		MediaFormat format = null;
		String mime;
		MediaCodec decoder = null;
		/**此处需要遍历视频轨道，然后选取出音频轨道*/
		int track = -1;
		try {
			long duration = 0;
			int  sampleRate = 0;
			int numTracks = extractor.getTrackCount();
			// Only the first audio track is selected and configured; the loop breaks right after
			// it.
			for (int i = 0; i < numTracks; i++) {
				format = extractor.getTrackFormat(i);
				mime = format.getString(MediaFormat.KEY_MIME);
				if (mime.startsWith("audio/")) {
					track = i;
					extractor.selectTrack(track);
					decoder = MediaCodec.createDecoderByType(mime);
					sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					duration = format.getLong(MediaFormat.KEY_DURATION);
					WLogger.d("FaceRecordFragment","Track info: mime:" + mime + " 采样率sampleRate:" + sampleRate + " channels:" + channelCount + " duration:" + duration);
					break;
				}
			}

			if (decoder != null) {
				/*bufferSize代表解析出来的音频数据的总长度, 这里采取的是估算值取整再加大了10k, 实际上没有dump出来精确值*/
				double bufferSizeD = 2.0 * (duration * sampleRate * channelCount) / 1000000.0;
				// Duration is in microseconds and each sample takes 2 bytes; for 5,000,000 us at
				// 44100 Hz and one channel, 2 * 5e6 * 44100 / 1e6 = 441000 bytes, plus 10240 gives
				// 451240. duration is a long, so the product does not overflow int.
				int bufferSize = (int)bufferSizeD + 10240;
				audioBuffer = ByteBuffer.allocate(bufferSize);
				/**创建decoder*/
				decoder.configure(format, null, null, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WLogger.e("FaceRecordFragment","Extractor Media Error: 音频文件信息读取出错 "+e.getMessage());
			volumeLow = true;
			return;
		}
		// Covers a file with no audio track.
		if (decoder == null) {
			WLogger.e("FaceRecordFragment","cant find audio info!");
			volumeLow = true;
			return;
		}
		try {
			decoder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			WLogger.e("FaceRecordFragment","decoderAudio start failed!");
			volumeLow = true;
			return;
		}
		if(track < 0) {
			volumeLow = true;
			WLogger.e("FaceRecordFragment","audio track number < 0");
			return;
		}
		// Uses the array-based MediaCodec buffer API; outputBuffers is refetched whenever
		// INFO_OUTPUT_BUFFERS_CHANGED arrives.
		ByteBuffer[] inputBuffers = decoder.getInputBuffers();
		ByteBuffer[] outputBuffers = decoder.getOutputBuffers();
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		// Once end of stream is queued, only output draining continues until the decoder echoes
		// the end-of-stream flag.
		boolean isEof = false;
		int inputBufIndex;
		// Ends on thread interrupt or on the output end-of-stream flag; each input and output
		// dequeue waits at most 10000 us (10 ms).
		while (!Thread.interrupted()) {
			if (!isEof) {
				try {
					// A failed dequeue is treated like no free buffer, and the loop tries again.
					inputBufIndex = decoder.dequeueInputBuffer(10000);
				} catch (Exception e) {
					e.printStackTrace();
					inputBufIndex = -1;
				}
				if (inputBufIndex >= 0) {
					ByteBuffer buffer = inputBuffers[inputBufIndex];
					int sampleSize = extractor.readSampleData(buffer, 0);
					// readSampleData returns a negative size when no samples remain; an empty
					// input buffer flagged end-of-stream is then queued.
					if (sampleSize < 0) { // the end of media file or time duration.
						// We shall set the end of stream for decoder.
						decoder.queueInputBuffer(inputBufIndex, 0, 0, 0,
								MediaCodec.BUFFER_FLAG_END_OF_STREAM);
						buffer.clear();
						WLogger.e("FaceRecordFragment","end of media file ...");
						isEof = true;
					} else {
						// The sample keeps its presentation time, and advance() moves the
						// extractor to the next sample for the next free buffer.
						decoder.queueInputBuffer(inputBufIndex, 0, sampleSize,
								extractor.getSampleTime(), 0);
						buffer.clear();
						extractor.advance();
					}
				}
			}
			// decode to PCM and collect into audioBuffer.
			int res;
			try {
				res = decoder.dequeueOutputBuffer(info, 10000);
			} catch (Exception e) {
				e.printStackTrace();
				res = MediaCodec.INFO_TRY_AGAIN_LATER;
			}
			// -3, -2 and -1 are MediaCodec's INFO_OUTPUT_BUFFERS_CHANGED,
			// INFO_OUTPUT_FORMAT_CHANGED and INFO_TRY_AGAIN_LATER; indices of 0 or more hold
			// decoded data.
			if (res != -3) {
				if (res == -2) {
					WLogger.d("FaceRecordFragment","INFO_OUTPUT_FORMAT_CHANGED");
				} else if (res == -1) {
					WLogger.d("FaceRecordFragment","dequequeOutputBuffer timed out!");
				} else if (res >= 0) {
					ByteBuffer outBuffer ;
					outBuffer = outputBuffers[res];
					// Copies info.size decoded bytes out before the buffer is given back to the
					// codec.
					byte[] ba = new byte[info.size];

					outBuffer.get(ba);
					outBuffer.clear();
					if (ba.length > 0) {
						try {
							// A recording longer than the size estimate overflows audioBuffer;
							// that is handled as a failure, and codec and extractor are released
							// before returning.
							audioBuffer.put(ba);
						} catch (Exception e) {
							e.getStackTrace();
							WLogger.e("FaceRecordFragment","Error On Put Data in Dectect!");
							volumeLow = true;
							decoder.releaseOutputBuffer(res, false);
							decoder.stop();
							decoder.release();
							extractor.release();
							return;
						}
					}
					decoder.releaseOutputBuffer(res, false);
				}
			} else {
				WLogger.d("FaceRecordFragment","INFO_OUTPUT_BUFFERS_CHANGED");
				outputBuffers = decoder.getOutputBuffers();
			}
			// Volume detection runs on this thread once the decoder has delivered its last output.
			if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				WLogger.i("FaceRecordFragment","OutputBuffer BUFFER_FLAG_END_OF_STREAM");
				detectVolume(audioBuffer); //语音检测对结果进行计算
				break;
			}
		}
		// Normal exit: codec and extractor are released after detectVolume has run.
		decoder.stop();
		decoder.release();
		extractor.release();
	}

    /**
     * Shows a one-button error dialog; confirming reports errorCode and msg to the result listener
     * and closes the activity. Used for network (30000), camera (50000) and recording (60000)
     * failures.
     */
    private void  showErrorDialog(final String tip, final int errorCode, final String msg){
        // paused and FINISHED are set at once, before the dialog is posted, so animations, timers
        // and uploadFace or moveToUpload stop advancing right away.
        paused = true;
        statusController.setCurrentStep(FaceVerifyStatus.State.FINISHED);
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If a dialog already occupies the slot it is re-shown instead, and this tip and
                // code are not used.
                if (verifyDialog == null) {
                    if(getActivity() == null){
						return;
					}
                    verifyDialog = new CommonDialog(getActivity())
						.setTitleText(getStringById(R.string.wbcf_verify_error))
                        .setContentText(tip)
                        .setConfirmText("知道了");
                    verifyDialog.setOnDialogClickListener(new DialogClickListener() {
                        @Override
                        public void onConfirm() {
							if (verifyDialog != null) {
								verifyDialog.dismiss();
							}
							verifySdk.setIsFinishedVerify(true);
							if (verifySdk.getFaceVerifyResultForSecureListener() != null) {
								verifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, null, msg, null
										,null
								);
							}
							if (getActivity() != null) {
								getActivity().finish();
							}
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    verifyDialog.show();
                }
            }
        });
    }

	/**
	 * Offers retry or cancel. Retry clears paused and goes back to PREVIEW; cancel reports
	 * errorCode, faceCode and msg and closes the activity. Codes used include 33000 for lips
	 * problems, 71000 for no-face timeout and 80000 for a face moving out.
	 */
	private void  showRetryDialog(final String title, final String tip, final int errorCode, final String faceCode, final String msg){
		paused = true;
		statusController.setCurrentStep(FaceVerifyStatus.State.FINISHED);
		ThreadOperate.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (verifyDialog == null) {
					if(getActivity() == null){
						return;
					}
					verifyDialog = new CommonDialog(getActivity())
						.setTitleText(title)
						.setContentText(tip)
						.setConfirmText( getStringById(R.string.wbcf_try_again))
						.setCancelText( getStringById(R.string.wbcf_no_try));
					verifyDialog.setOnDialogClickListener(new DialogClickListener() {
						@Override
						public void onConfirm() {
							if (verifyDialog != null) {
								verifyDialog.dismiss();
							}
							// verifyDialog is dismissed but keeps its reference; initTracing
							// clears it so the next error can build a new dialog.
							tryAgain = true;
							paused = false;
							statusController.setCurrentStep(FaceVerifyStatus.State.PREVIEW);
						}

						@Override
						public void onCancel() {
							if (verifyDialog != null) {
								verifyDialog.dismiss();
							}
							verifySdk.setIsFinishedVerify(true);
							if (verifySdk.getFaceVerifyResultForSecureListener() != null) {
								verifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, msg, null
										,null
								);
							}
							if (getActivity() != null) {
								getActivity().finish();
							}
						}
					});
				}
				if (getActivity() != null && !getActivity().isFinishing()) {
					verifyDialog.show();
				}
			}
		});
	}

	/**
     * 音频检测.
     * @param audioBuffer 存有音频数据的ByteBuffer.
     */
    private void detectVolume(ByteBuffer audioBuffer) {
    	// Runs on the background thread. Result 1 starts the compare upload; 0 (too quiet) and -1
    	// (bad arguments) show the low-volume dialog unless volumeFailed is set; any other value
    	// does nothing.
    	WLogger.d("FaceRecordFragment","Detect Volumn！");
		if(audioBuffer.array() == null){
			WLogger.e("FaceRecordFragment","解析的音频数据为空！");
			volumeLow = true;
			return;
		}
        YoutuVolumnDetectSDKJNI mYoutuDetect = new YoutuVolumnDetectSDKJNI();
		mYoutuDetect.Reset();
		// Passes the whole backing array, including the unfilled tail left over from the size
		// estimate, not just the bytes written.
		int result = mYoutuDetect.Process(audioBuffer.array(), audioBuffer.array().length, channelCount);
        WLogger.d("FaceRecordFragment", "the detected volumn is " + result);
        switch (result) {
        case -1:
            WLogger.d("FaceRecordFragment","DetectVolumn Failed: 函数参数异常！");
            if(volumeFailed){
                return;
            }
            showVolumeLowDialog();
            break;
        case 0:
            WLogger.d("FaceRecordFragment","DetectVolumn Success:音量太低！");
            if(volumeFailed){
                return;
            }
            showVolumeLowDialog();
            break;
        case 1:
            WLogger.d("FaceRecordFragment", "DetectVolumn Success: 音量检测通过");
            requestFaceCompare(verifySdk.getVideoPath());
            break;
        }
    }

    //录制视频成功，对其进行上传
    private void uploadFace(boolean showLoading){
		// A FINISHED step (error dialog shown or fragment stopped) cancels the upload.
		if( statusController.getCurrentStep().equals(FaceVerifyStatus.State.FINISHED)) {
		    WLogger.d("FaceRecordFragment" , "On finish Step,No more works!");
		    return;
        }

		WLogger.d("FaceRecordFragment", "startFaceUplaod!");
		// The recorded path goes into the SDK, where detectAndUpload reads it on the background
		// thread.
		verifySdk.setVideoPath(recorder.getMediaFilePath());
		startCameraThread();
		postDetection();
	}

	private void requestFaceCompare(String Path){
		// A null path is turned into "" so the request can still be built.
		if(TextUtils.isEmpty(Path)){
			WLogger.i("videoPath is empty");
			Path = "";
		}
		// Default endpoint; the compare-type "none" branch below switches to another one.
		String url = "api/senior/facecompareFour";

		String compareType = verifySdk.getCompareType();
		// "sourceImage" sends the SDK's source photo with the video. Any other type sends only the
		// type and video, and "none" also changes the endpoint.
		if(compareType.equals("sourceImage")){//比对有源，活体检测
			GetFaceCompareResultAvdMode.requestExec(url, verifySdk.getSrcPhotoType(), verifySdk.getSrcPhotoString(), verifySdk.isHasUserInfo(), Path, new WeCallback<GetFaceCompareResultAvdMode.GetResultAvdModeResponse>() {
				@Override
				public void onSuccess(WeReq request, GetFaceCompareResultAvdMode.GetResultAvdModeResponse baseResponse) {
					if (baseResponse != null) {
						GetFaceCompareResultAvdMode.Result result = baseResponse.result;
						// Server code "0" means pass (0); any other non-null code with a result is
						// a verification failure (10000); a missing response, result or code falls
						// to 34000.
						faceCode = baseResponse.code;
						faceMsg = baseResponse.msg;
						if (result != null) {
							WLogger.i("FaceRecordFragment", "Avd Mode upload  faceCode=" + faceCode + "; faceMsg=" + faceMsg + "; sign=" + result.sign + "; retry=" + result.retry);
							sign = result.sign;
							if (result.retry != null) {
								retryFlag = result.retry;
							}
							liveRate = result.liveRate;
							similarity = result.similarity;
							// Missing scores are replaced with a placeholder text so the result
							// bundle never carries null scores.
							if (liveRate == null) {
								liveRate = "分数为空";
							}
							if (similarity == null) {
								similarity = "分数为空";
							}
							if (faceCode != null) {
								if (faceCode.equals("0")) {
									WLogger.i("FaceRecordFragment", "Avd Mode verify success");
									goToResultPage(0, true);
									return;
								} else {
									WLogger.i("FaceRecordFragment", "Avd Mode verify failed!");
									goToResultPage(10000, false);
									return;
								}
							} else {
								WLogger.e("FaceRecordFragment", "Avd Mode upload failed! faceCode is null!");
							}
						} else {
							WLogger.e("FaceRecordFragment", "Avd Mode upload failed! result is null! baseResponse.code:" + baseResponse.code
									+ "; baseResponse.msg:" + baseResponse.msg);
							sign = null;
						}
					} else {
						WLogger.i("FaceRecordFragment", "Avd Mode upload failed! baseResponse is null！");
						faceMsg = "返回baseResponse为空";
					}
					// Reached only when no verdict could be read.
					goToResultPage(34000, false);
				}

				@Override
				public void onFailed(WeReq request, int code, int subcode, String message, IOException e) {
					WLogger.w("FaceRecordFragment", "upload failed！" + message);
					// Transport failures use faceCode "-200" and the 34000 result code.
					faceCode = "-200";
					faceMsg = message;
					resultBundle.putString("faceCode", faceCode);
					resultBundle.putString("faceMsg", faceMsg);
					resultBundle.putString("isRetry", retryFlag);
					goToResultPage(34000, false);
				}

				@Override
				public void onStart(WeReq request) {

				}

				@Override
				public void onFinish() {

				}
			});
		}else{//比对无源，活体检测
			if(compareType.equals("none")){
				url = "api/digitlive/appupload";
			}

			GetFaceCompareResultAvdMode.requestExec(url, compareType, Path, verifySdk.isEncrypt(), new WeCallback<GetFaceCompareResultAvdMode.GetResultAvdModeResponse>() {
				@Override
				public void onSuccess(WeReq request, GetFaceCompareResultAvdMode.GetResultAvdModeResponse baseResponse) {
					if (baseResponse != null) {
						GetFaceCompareResultAvdMode.Result result = baseResponse.result;
						faceCode = baseResponse.code;
						faceMsg = baseResponse.msg;
						if (result != null) {
							WLogger.i("FaceRecordFragment", "Avd Mode upload  faceCode=" + faceCode + "; faceMsg=" + faceMsg + "; sign=" + result.sign + "; retry=" + result.retry);
							sign = result.sign;
							if (result.retry != null) {
								retryFlag = result.retry;
							}
							liveRate = result.liveRate;
							similarity = result.similarity;
							if (liveRate == null) {
								liveRate = "分数为空";
							}
							if (similarity == null) {
								similarity = "分数为空";
							}
							if (faceCode != null) {
								if (faceCode.equals("0")) {
									WLogger.i("FaceRecordFragment", "Avd Mode verify success");
									goToResultPage(0, true);
									return;
								} else {
									WLogger.i("FaceRecordFragment", "Avd Mode verify failed!");
									goToResultPage(10000, false);
									return;
								}
							} else {
								WLogger.e("FaceRecordFragment", "Avd Mode upload failed! faceCode is null!");
							}
						} else {
							WLogger.e("FaceRecordFragment", "Avd Mode upload failed! result is null! baseResponse.code:" + baseResponse.code
									+ "; baseResponse.msg:" + baseResponse.msg);
							sign = null;
						}
					} else {
						WLogger.i("FaceRecordFragment", "Avd Mode upload failed! baseResponse is null！");
						faceMsg = "返回baseResponse为空";
					}
					goToResultPage(34000, false);
				}

				@Override
				public void onFailed(WeReq request, int code, int subcode, String message, IOException e) {
					WLogger.w("FaceRecordFragment", "upload failed！" + message);
					faceCode = "-200";
					faceMsg = message;
					resultBundle.putString("faceCode", faceCode);
					resultBundle.putString("faceMsg", faceMsg);
					resultBundle.putString("isRetry", retryFlag);
					goToResultPage(34000, false);
				}

				@Override
				public void onStart(WeReq request) {

				}

				@Override
				public void onFinish() {

				}
			});
		}
	}

	private void requestLips(boolean showLoading) {
		// Version and csrf token go in the query string; compare type "none" uses a different
		// endpoint with the same parameters.
		String url = "api/senior/getlips4?version=" + Param.getVersion() + "&csrfToken=" + Param.getCsrfToken();
		String compareType = verifySdk.getCompareType();
		if(compareType.equals("none")){
			url = "api/digitlive/getlips?version=" + Param.getVersion() + "&csrfToken=" + Param.getCsrfToken();
		}
		// showLoading is sent as "1" or "0"; onReadNum passes true only on a first attempt without
		// cached lips.
		GetAvdFaceLips.requestExec(url, compareType, showLoading ? "1" : "0", verifySdk.isEncrypt(), verifySdk.isHasUserInfo(), new WeCallback<GetAvdFaceLipsResponse>() {
			@Override
			public void onSuccess(WeReq request,
								  GetAvdFaceLipsResponse baseResponse) {
				WLogger.d("FaceRecordFragment", "startRequestLips");
				// Set even when the response is unusable, so the ready gate and the loading dialog
				// are not left waiting.
				lipsReady = true;
				// When paused, the response is dropped with no dialog or digits, though lipsReady
				// stays set.
				if (paused) {
					WLogger.d("FaceRecordFragment", "request onSuccess ispaused");
					return;
				}

				if (loadingShown) {
					if (loadingDialog != null) {
						loadingDialog.dismissAllowingStateLoss();
					}
				}
				// Each error branch below calls showRetryDialog, which sets paused at once; the
				// showBigNum call at the end then returns immediately.
				if (baseResponse != null) {
					Result result = baseResponse.result;
					if (baseResponse.code.equals("0")) {
						if (result == null) {
							WLogger.w("FaceRecordFragment", "result is null!");
							showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error), 33000,
									null, "result为空");
						} else {
							lipString = result.lips;
							WLogger.d("FaceRecordFragment", "get lipstr: " + lipString);
							if (lipString != null) {
								// Spaces are removed, so " 1 2 3 4 " becomes "1234", the
								// four-character form showBigNum requires.
								lipString = lipString.replaceAll(" ", "");
							}
							WLogger.d("FaceRecordFragment", "new lipstr: " + lipString);
							// Stored in the SDK even when empty; onReadNum reuses a non-null value
							// on a first attempt.
							verifySdk.setLipString(lipString);
							if (lipString == null || lipString.length() == 0) {
								WLogger.e("FaceRecordFragment", "lipStr error,is null!");
								showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_lips_fail),
										33000, baseResponse.code, baseResponse.msg + "lipStr == null or lipStr.length() == 0");
							}

						}
					} else {
						WLogger.w("FaceRecordFragment", "baseResponse code:" + baseResponse.code
								+ "; Msg: " + baseResponse.msg);
						showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error), 33000,
								baseResponse.code, baseResponse.msg);
					}

				} else {
					WLogger.w("FaceRecordFragment", "baseResponse is null!");
					showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error), 33000,
							null, "baseResponse is null!");
				}
				// Starts digits here only if the ready countdown already finished; otherwise the
				// timer's onFinish starts them.
				if (isReadyAnimationDone()) {
					WLogger.d("FaceRecordFragment", "Ready animation finished");
					showBigNum();
				}
			}
			@Override
			public void onFailed(WeReq request, int code, int subcode,
								 String message, IOException e) {
				WLogger.d("FaceRecordFragment", "startRequestLips failed:" + message);
				// lipsReady is set so the gate is not left waiting, but digits never start because
				// the retry dialog pauses the flow.
				lipsReady = true;
				if (loadingShown) {
					if (loadingDialog != null) {
						loadingDialog.dismissAllowingStateLoss();
					}
				}
				showRetryDialog(getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_request_fail), 33000,
						null, message);
			}
			@Override
			public void onStart(WeReq request) {

			}
			@Override
			public void onFinish() {

			}
		});
	}

	// 小数字动画
	private void initSmallTextAnimator(final int i) {//i: 0 1 2 3
		// Builds digit i's animation: the star fades out, its listener writes lipString's digit i
		// into the text view, then the text fades in. All of this plays together with the
		// big-number fade-in.
		WLogger.d("FaceRecordFragment", "Init small text animator! i="+i);
		// faceWordViews must already hold the four text views added in initTracing, or get(i)
		// throws.
		final TextView textView = faceWordViews.get(i);
		final ImageView starImage = faceStarImages.get(i);
		if(getActivity() == null){
			return;
		}
		Animator textFadeIn = AnimatorInflater.loadAnimator(
				getActivity().getApplicationContext(), R.animator.wbcf_small_text_fadein_animator);
		textFadeIn.setTarget(textView);
		Animator starFadeOut = AnimatorInflater.loadAnimator(
				getActivity().getApplicationContext(), R.animator.wbcf_small_text_fadeout_animator);
		starFadeOut.setTarget(starImage);
		// The digit is read when the star fade-out ends, not when the animator is built, so
		// lipString may still be null at build time for digit 0.
		starFadeOut.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if(i<4){
					final String num = String.valueOf(lipString.charAt(i));
					ThreadOperate.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							textView.setText(num);
						}
					});
				}
			}
		});
		// Both sets are rebuilt for every digit, so cancelReadyAnimation only reaches the latest
		// digit's sequence.
		readyAnimatorSet = new AnimatorSet();
		readyAnimatorSet.playSequentially(starFadeOut, textFadeIn);
		numAnimatorSet=new AnimatorSet();
		// bigTextFadeIn must already be loaded by initBigTextAnimators; startBigNumAnimation keeps
		// that order.
		numAnimatorSet.playTogether(bigTextFadeIn,readyAnimatorSet);
	}
	
	private int getColorById(int id){
		// Detached fragments get 0 (fully transparent) instead of a resource lookup failure.
		if(isAdded()) {
			return getResources().getColor(id);
		}
		WLogger.e("FaceRecordFragment", "the faceRecordFragment is not attached to Activity");
		return 0;
	}

	/**
	 * Returns "" when detached, so dialogs built then have empty text.
	 */
	private String getStringById(int id){
		if(isAdded()) {
			return getResources().getString(id);
		}
		WLogger.e("FaceRecordFragment","the faceRecordFragment is not attached to Activity");
		return "";
	}

	private boolean checkNetwork() {
		// The detected type is stored in the SDK before it is checked.
		String netType = NetworkUtils.getNetWorkType(getActivity().getApplicationContext());
		WbCloudFaceVerifySdk.setNetType(netType);
		// No network or 2G shows the 30000 error dialog and returns false, and initTracing then
		// skips the digit setup.
		if (netType.equals("NETWORN_NONE") || netType.equals("NETWORN_2G")) {
			showErrorDialog( getStringById(R.string.wbcf_network_not_surport),
					30000, "无网络或2G网络");
			return false;
		}
		return true;
	}

	private void bindViews() {
		backgroundLayout = (RelativeLayout)findView(R.id.avd_background_main);
		unreadWordLayout = (RelativeLayout)findView(R.id.avd_unReadWord);
		readyTextImage = findView(R.id.avd_ready_text);
		readyTextChangedImage = findView(R.id.avd_ready_text_changed);
		bigNumImage = findView(R.id.ivReadingWord);
		readingGifImage = findView(R.id.avd_reading_gif);
		// Uses the same id as backgroundLayout, so readyLayout and backgroundLayout are the same
		// view.
		readyLayout = (RelativeLayout)findView(R.id.avd_background_main);
		// Star order 0 to 3 matches the digit order in lipString.
		faceStarImages.add((ImageView) findView(R.id.avd_faceStar0));
		faceStarImages.add((ImageView) findView(R.id.avd_faceStar1));
		faceStarImages.add((ImageView) findView(R.id.avd_faceStar2));
		faceStarImages.add((ImageView) findView(R.id.avd_faceStar3));
	}

	private void initPreview() {
		previewLayout = findView(R.id.avd_previewLayout);
		surfaceView = previewLayout.getSurfaceView();
		colorBorder = previewLayout.getBorderView();
		tipView = findView(R.id.avd_tipHeight);
		// The tip is placed 11% of the face-border top above that top: a border top of 400 gives a
		// distance of 44 and a margin of 356.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tipView.getLayoutParams();
        int left = tipView.getLeft();
        int top = FaceBorderView.getBorderRect(getActivity()).top;
        WLogger.d("test", "origin top="+top);
        float disRatio = 0.11f;
        int distance = (int) (top * disRatio);
        top = top - distance;
        WLogger.d("test", "distance="+distance+"; final top="+top);
        params.setMargins(left,  top, tipView.getRight(), tipView.getBottom());
        tipView.setLayoutParams(params);
		faceCommandText = findView(R.id.avd_face_command);
		backImage = findView(R.id.wbcf_avd_back_iv);

		// White mode paints the border mask white and tints the back arrow dark; mutate() gives
		// this screen its own drawable copy, so the tint does not affect other uses of the same
		// resource.
		if (verifySdk.getColorMode().equals("white")){
			previewLayout.getBorderView().setMaskColor(Color.parseColor("#ffffff"));
			Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.wbcf_back);
			drawable = DrawableCompat.wrap(drawable).mutate();
			DrawableCompat.setTint(drawable, Color.parseColor("#171A23"));
			backImage.setImageDrawable(drawable);
		}
		colorBorder.setFrameColor(Color.parseColor("#ffffff"));
		// Placeholder size until onCameraOpened reports the camera's real preview size.
		previewLayout.setPreviewSize(640, 480);
		// Needs faceMode and statusController from onCreate; the recorder gets the command text
		// and preview layout to update during preview.
		recorder = new VideoRecorder(getActivity().getApplicationContext(), cameraCallback, true, true, statusController);
		recorder.commandText = (faceCommandText);
		recorder.previewLayout = previewLayout;
		recorder.setFaceMode(faceMode);
		recorder.startPreview();
	}

	private void checkRecordFile(){

		WLogger.d("FaceRecordFragment", "checkRecordFile");
		if(recorder != null){
			if(recorder.getMediaFilePath() != null){
				File outFile = new File(recorder.getMediaFilePath());
				// Valid recordings are 200,000 to 3,000,000 bytes: a 150,000-byte file raises -10,
				// a 3,500,000-byte file raises -50, and either ends in onError's 60000 dialog
				// instead of an upload.
				if (outFile.length() < 200 * 1000) {
					WLogger.e("FaceRecordFragment", "AVD MODE:The Record File Size is too small! outFile length=" + outFile.length());
					recorder.notifyError(-10, "The Record File Size is too Small!");
				} else if (outFile.length() > 3000 * 1000) {
					WLogger.e("FaceRecordFragment", "AVD MODE:The Record File Size is too Big! outFile length=" + outFile.length());
					recorder.notifyError(-50, "The Record File Size is too Big!");
				}else{
					uploadFace(false);
				}
			}else {
				WLogger.e("FaceRecordFragment", "mCamera.getMediaFile is null!");
				recorder.notifyError(-10, "The Record File Path is null!");
			}
		}
	}

	private void checkRecordFinished() {
		WLogger.i("FaceRecordFragment", "checkRecordIsFinished! checkIsRecordStoppedNum="+checkRecordCount);
		// Polls up to the limit for the recorder to stop, then moves on even if it has not.
		if(!VideoRecorder.isRecordStopped()){
			// The count is raised only after the nested call returns, so the nth delayed run sees
			// n-1: runs see 0 through 5 and reschedule, the seventh sees 6 and proceeds, about 7 *
			// 250 = 1750 ms after the first call.
			if(checkRecordCount<=5){
				ThreadOperate.runOnUiThreadDelay(new Runnable() {
					@Override
					public void run() {
						checkRecordFinished();
						checkRecordCount++;
					}
				}, 250);
				return;
			}else{
				WLogger.i("FaceRecordFragment", "error: media record do not finish, but check start==========");
			}
		}
		moveToUpload();
	}

    private void  moveToUpload(){
        // A dialog or onStop may already have set FINISHED, which cancels the move to UPLOAD.
        if(statusController.getCurrentStep().equals(FaceVerifyStatus.State.FINISHED)){
            WLogger.d("FaceRecordFragment" , "On finish Step,No more works!");
            return;
        }
		statusController.setCurrentStep(FaceVerifyStatus.State.UPLOAD);
    }

    private void releaseSoundPool(){
        if(soundPool != null){
            // Releases only when load returned a positive sound id, then nulls the pool so later
            // calls from other lifecycle methods do nothing.
            if(soundId > 0){
                soundPool.stop(soundId);
                soundPool.release();
                soundPool.setOnLoadCompleteListener(null);
                soundPool = null;
            }
        }
    }
	
	/**
	 * Called from the recorder callback, so the blur image is set on the UI thread.
	 */
	public void setBlurPreview(final Bitmap bitmap) {
		ThreadOperate.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				previewLayout.setBlurImageView(bitmap);
				previewLayout.showBlurImage();
			}
		});	
	}

	private void startReadyTimer() {
		WLogger.d("FaceRecordFragment","Start Timer Ready Show！");
		readyLayout.setVisibility(View.VISIBLE);
		readyTextImage.setVisibility(View.VISIBLE);
		readyTextChangedImage.setVisibility(View.VISIBLE);
		// The overlay image starts at width 0 and grows over the countdown to the full width of
		// the base image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		readyTextChangedImage.setLayoutParams(params);
		// measure(0, 0) measures with UNSPECIFIED specs, giving the image's natural width before
		// layout.
		readyTextImage.measure(0, 0);
		final int allWidth = readyTextImage.getMeasuredWidth();
		// 3500 ms countdown ticking every 10 ms; with animTime 875 the ratio is (3500 - 875) /
		// 3500 = 0.75, so the overlay is 75% of allWidth.
		new TickTimer(3500, 10) {
			@Override
			public void onTick(long animTime) {
				float ratio = (float)(3500-animTime)/3500;
				float changeWidth = ratio * allWidth;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)changeWidth, LayoutParams.WRAP_CONTENT);
				readyTextChangedImage.setLayoutParams(params);
				readyTextChangedImage.postInvalidate();
                backgroundLayout.invalidate();
			}

			@Override
			public void onFinish() {
				// A pause during the countdown ends the flow here: recording never starts and
				// readyDone stays false.
				if(paused){
					return;
				}
				WLogger.d("FaceRecordFragment", "Ready Show END!");
				// Recording starts at the end of the countdown, before any digit is shown.
				recorder.startRecord();
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(readyTextChangedImage.getWidth(), LayoutParams.WRAP_CONTENT);
				readyTextChangedImage.setLayoutParams(params);
				readyDone = true;
				faceCommandText.setVisibility(View.GONE);
				bigNumImage.setVisibility(View.VISIBLE);
				unreadWordLayout.setVisibility(View.VISIBLE);
				readyTextImage.setVisibility(View.GONE);
				readyTextChangedImage.setVisibility(View.GONE);
				readingGifImage.setVisibility(View.VISIBLE);
				AnimationDrawable gifdrawable = (AnimationDrawable)readingGifImage.getDrawable();
				gifdrawable.start();
				// If lips are still pending a loading dialog covers the wait, and the lips
				// callback dismisses it via loadingShown.
				if (!lipsReady) {
					loadingDialog.show(getFragmentManager(), "LogoProgressDialog");
					loadingShown = true;
				}
				// When lips already arrived, digits start 800 ms after the countdown ends.
				if (isReadyAnimationDone()) {
					WLogger.d("FaceRecordFragment", "Ready animation finished");
					ThreadOperate.runOnUiThreadDelay(new Runnable() {
						@Override
						public void run() {
							showBigNum();
						}
					}, 800);
				}
			}
		}.start();
	}

	/**
	 * Same gate handling as a lips response, but the string comes from the SDK without a network
	 * call; showBigNum still checks its length.
	 */
	private void useCachedLips() {
		WLogger.d("FaceRecordFragment", "already has lips! update UI!");
		lipsReady = true;
		if (paused) {
			WLogger.d("FaceRecordFragment", "request onSuccess ispaused");
			return;
		}
		lipString = verifySdk.getLipString();
		if (loadingShown&&loadingDialog != null) {
			loadingDialog.dismissAllowingStateLoss();
		}
		if (isReadyAnimationDone()) {
			WLogger.d("FaceRecordFragment", "Ready animation finished");
			showBigNum();
		}
	}

	private boolean isReadyAnimationDone() {
		return readyDone && lipsReady;
	}

	/**
	 * The big-number animators must exist first because initSmallTextAnimator plays bigTextFadeIn.
	 */
	private void startBigNumAnimation(){
		initBigTextAnimators();
		initSmallTextAnimator(currentNum);
	}

	/**
	 * Index equals digit value, so entry 7 is the drawable for digit 7; filled once, on the first
	 * initBigTextAnimators call.
	 */
	private ArrayList<Integer> numberDrawableIds = new ArrayList<Integer>();
	// 展示大数字动画
	private void initBigTextAnimators() {
		// Builds one cycle per digit: fade-in end sends STAY to show the image and END 1000 ms
		// later, END starts the fade-out, and fade-out end moves to the next digit or ends
		// recording after the fourth.
		WLogger.d("FaceRecordFragment", "Init big text animator!");
		if(numberDrawableIds.size() == 0){
			numberDrawableIds.add(R.drawable.wbcf_num0);
			numberDrawableIds.add(R.drawable.wbcf_num1);
			numberDrawableIds.add(R.drawable.wbcf_num2);
			numberDrawableIds.add(R.drawable.wbcf_num3);
			numberDrawableIds.add(R.drawable.wbcf_num4);
			numberDrawableIds.add(R.drawable.wbcf_num5);
			numberDrawableIds.add(R.drawable.wbcf_num6);
			numberDrawableIds.add(R.drawable.wbcf_num7);
			numberDrawableIds.add(R.drawable.wbcf_num8);
			numberDrawableIds.add(R.drawable.wbcf_num9);
		}
		if(getActivity()==null){
			return;
		}
		bigTextFadeIn=AnimatorInflater.loadAnimator(
				getActivity().getApplicationContext(), R.animator.wbcf_big_text_fadein_animator);
		bigTextFadeIn.setTarget(bigNumImage);
		bigTextFadeIn.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				WLogger.d("FaceRecordFragment", "mNowNum is"+currentNum);
				WLogger.d("FaceRecordFragment","bigText FadeIn Start!");
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Pausing stops the chain here, so no STAY or END message is sent.
				if (paused) {
					return;
				}
				WLogger.d("FaceRecordFragment", "bigText FadeIn End!");
				bigNumHandler.sendEmptyMessage(MESSAGE_BIG_NUM_STAY);
				bigNumHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WLogger.d("FaceRecordFragment", "bigText FadeOut Begin!");
						bigNumHandler.sendEmptyMessage(MESSAGE_BIG_NUM_END);
					}
				}, 1000);
			}

		});
		if(getActivity()==null){
			return;
		}
		bigTextFadeOut=AnimatorInflater.loadAnimator(
				getActivity().getApplicationContext(), R.animator.wbcf_big_text_fadeout_animator);
		bigTextFadeOut.setTarget(bigNumImage);
		bigTextFadeOut.addListener(new SimpleAnimatorListener() {

			@Override
			public void onAnimationEnd(Animator animation) {
				if (paused) {
					return;
				}
				WLogger.d("FaceRecordFragment", "bigText FadeOut End!");
				// currentNum advances here; values 1 to 3 show the next digit, 4 finishes.
				currentNum++;
				WLogger.d("FaceRecordFragment", "after mNowNum is"+currentNum);
				if (currentNum < 4) {
					int resID = 0;
					try {
						// A non-digit gives getNumericValue -1, or 10 and up for letters, so get()
						// throws; it is caught, and resID stays 0.
						resID=numberDrawableIds.get(Character.getNumericValue(lipString.charAt(currentNum)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					bigNumImage.setImageResource(resID);
					// The next digit's small animation is rebuilt before BEGIN starts
					// numAnimatorSet.
					initSmallTextAnimator(currentNum);
					WLogger.d("FaceRecordFragment" ,"--------------MESSAGE_BIG_NUM_BEGIN-----------------");
					bigNumHandler.sendEmptyMessage(MESSAGE_BIG_NUM_BEGIN);
				} else {
					WLogger.d("FaceRecordFragment" , "stop Record and upload!");
					recorder.stopRecord();
					// Waits 300 ms after stopRecord before polling for the finished file.
					ThreadOperate.runOnUiThreadDelay(new Runnable() {
						@Override
						public void run() {
							checkRecordFinished();
						}
					}, 300);
				}
			}
		});
	}

	/**
	 * Starts the digit sequence with digit 0: it checks lipString, sets the first big-number
	 * drawable hidden (STAY shows it) and sends BEGIN.
	 */
	private void showBigNum() {
		WLogger.d("FaceRecordFragment", "isPaused: "+paused);
		if (paused) {
			return;
		}
		// Anything but exactly four characters, including null, ends in the 33000 retry dialog;
		// the string resources are looked up by name here.
		if (lipString == null || lipString.length() != 4) {
			WLogger.e("FaceRecordFragment", "lipStr length is " + lipString);
			showRetryDialog(getStringById(this.getResources().getIdentifier("wbcf_network_fail",
					"string", getActivity().getPackageName())), getStringById(this.getResources().getIdentifier("wbcf_lips_fail",
					"string", getActivity().getPackageName())),
					33000, null, "lipStr.length()不为4");
			return;
		}

		WLogger.d("FaceRecordFragment" ,"StartTimerNumShow");
		WLogger.d("FaceRecordFragment","lipStr.charAt(0)= " + lipString.charAt(0));
		// Assumes the first character is 0 to 9; anything else makes get() throw outside a try
		// block.
		int resID=numberDrawableIds.get(Character.getNumericValue(lipString.charAt(0)));
		bigNumImage.setImageResource(resID);
		bigNumImage.setVisibility(View.INVISIBLE);
		WLogger.d("FaceRecordFragment" ,"--------------MESSAGE_BIG_NUM_BEGIN-----------------");
		bigNumHandler.sendEmptyMessage(MESSAGE_BIG_NUM_BEGIN);
	}

	/**
	 * Called from onStop to stop the current digit's star and text sequence.
	 */
	private void cancelReadyAnimation() {
		WLogger.d("FaceRecordFragment", "clear readyAnim");
		if (readyAnimatorSet != null) {
			readyAnimatorSet.removeAllListeners();
			readyAnimatorSet.end();
			readyAnimatorSet.cancel();
		}
	}

	/**
	 * BEGIN starts numAnimatorSet (big fade-in with the small sequence), STAY reveals the big
	 * image, END starts the big fade-out.
	 */
	private final static int MESSAGE_BIG_NUM_STAY = 100;
	private final static int MESSAGE_BIG_NUM_BEGIN = 200;
	private final static int MESSAGE_BIG_NUM_END = 300;
	/**
	 * Bound to the main looper, so animators start on the UI thread even when messages come from
	 * other callbacks.
	 */
	private Handler bigNumHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_BIG_NUM_BEGIN:{
				WLogger.d("FaceRecordFragment" ,"BIG NUM FADE IN");
				numAnimatorSet.start();
				break;
			}
			case MESSAGE_BIG_NUM_STAY:{
				WLogger.d("FaceRecordFragment" ,"BIG NUM STAY");
				// Always true when STAY arrives, since the fade-out that raises currentNum to 4
				// sends no further messages.
				if(currentNum<4){
					bigNumImage.post(new Runnable() {
						public void run() {
							bigNumImage.setVisibility(View.VISIBLE);
						}
					});
				}
				break;
			}
			case MESSAGE_BIG_NUM_END:{
				WLogger.d("FaceRecordFragment" ,"BIG NUM FADE OUT");
				bigTextFadeOut.start();
				break;
			}
				
			}
			backgroundLayout.invalidate();
			// Returning false lets Handler's own handleMessage run, which does nothing for a plain
			// Handler.
			return false;
		}
	});

	/**
	 * Blue border shade depends on the SDK colour mode; called again at each step change.
	 */
	private void applyColorTheme() {
		if (verifySdk.getColorMode().equals("white")) {
			colorBorder.setBorderColor(Color.parseColor("#007eff"));
		} else {
			colorBorder.setBorderColor(Color.parseColor("#409eff"));
		}
	}
	
	/**
	 * Empty defaults for three callbacks; onAnimationEnd stays abstract, so each subclass must
	 * supply it.
	 */
	private abstract static class SimpleAnimatorListener implements AnimatorListener {
		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

	}
	/**
	 * A static nested class, so it holds no reference to the fragment; it plays the id captured at
	 * construction rather than the sampleId argument.
	 */
	private static final class SoundLoadListener implements OnLoadCompleteListener {
		private int soundId;

		public SoundLoadListener(int soundId) {
			super();
			this.soundId = soundId;

		}

		@Override
		public void onLoadComplete(SoundPool pool, int sampleId, int status) {
			WLogger.d("FaceRecordFragment", "PlayVoice BEGIN");
			// Full left and right volume, priority 1, loop 0 (play once), normal rate.
			pool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
		}

	}

	/**
	 * Plays a raw sound asynchronously: the listener calls play once loading completes.
	 */
	public void playVoice(int rawId) {
        WLogger.d("FaceRecordFragment","PlayVoice IN");
		if(getActivity() == null){
			return;
		}
		try{
		    // A new single-stream pool per call; the previous pool is replaced in the field.
		    soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
		    soundId = soundPool.load(getActivity().getApplicationContext(), rawId, 1);
		    soundPool.setOnLoadCompleteListener(new SoundLoadListener(soundId));
        }catch (Exception e){
		    e.printStackTrace();
            WLogger.e("FaceRecordFragment" , "playVoice exception:"+e.getLocalizedMessage());
        }

	}

	/**
	 * Preview-step callback: on a retry it hides system UI and resets the preview, clears the
	 * dialog slot, applies theme colours, checks the network, resets the digit views and prepares
	 * digit 0's animators. Returns true.
	 */
	@Override
	public boolean initTracing() {
		WLogger.i("FaceRecordFragment", "preview");
		playVoice(R.raw.wbcf_keep_face_in);
		if (tryAgain) {
			hideSystemUi();
			previewLayout.resetPreview();
		}
		// Clearing the slot lets a later error or retry build a new dialog.
		if (verifyDialog != null) {
			verifyDialog = null;
		}

		String mode = verifySdk.getColorMode();
		if(mode.equals("white")){
			faceCommandText.setTextColor(getColorById(R.color.wbcf_sdk_base_blue_white));
			colorBorder.setBorderColor(Color.parseColor("#007eff"));
		}else {
			faceCommandText.setTextColor(getColorById(R.color.wbcf_sdk_base_blue));
			colorBorder.setBorderColor(Color.parseColor("#b3ffffff"));
		}
		faceCommandText.setText(R.string.wbcf_keep_face_in);
		if (checkNetwork()) {
			bigNumImage.setVisibility(View.GONE);
			unreadWordLayout.setVisibility(View.GONE);
			readyTextImage.setVisibility(View.GONE);
			readyTextChangedImage.setVisibility(View.GONE);
			readingGifImage.setVisibility(View.INVISIBLE);
			for(int i = 0; i < faceStarImages.size(); ++i){
				faceStarImages.get(i).setAlpha(1.0f);
			}
			// The four text views are added on each call; get(i) always reads the first four
			// entries.
			faceWordViews.add((TextView)findView(R.id.avd_faceWord0));
			faceWordViews.add((TextView)findView(R.id.avd_faceWord1));
			faceWordViews.add((TextView)findView(R.id.avd_faceWord2));
			faceWordViews.add((TextView)findView(R.id.avd_faceWord3));
			for(int i = 0; i < faceWordViews.size(); ++i){
				faceWordViews.get(i).setAlpha(0.0f);
			}
			// The digit index restarts at 0 for each attempt.
			currentNum = 0;
			startBigNumAnimation();
		}
		return true;
	}

	@Override
	public boolean onFindFace() {
		WLogger.i("FaceRecordFragment", "findFace");
		applyColorTheme();
		return false;
	}

	@Override
	public boolean onReadNum() {
		WLogger.i("FaceRecordFragment", "readNum");
		// Both gates reset so digits wait for this attempt's countdown and lips.
		readyDone = false;
		lipsReady = false;
		playVoice(R.raw.wbcf_read_loudly);
		faceCommandText.setText(R.string.wbcf_read_num);
		faceCommandText.setTextColor(getActivity().obtainStyledAttributes(new int[] { R.attr.wbcfSdkBaseBlue }).getColor(
				0, Color.BLUE));
		applyColorTheme();
		// The countdown and the lips request run in parallel; whichever finishes last starts the
		// digits.
		startReadyTimer();
		// Compare type "none" always fetches lips without the loading flag. Other types reuse
		// SDK-cached lips on a first attempt, fetch with the loading flag when none are cached,
		// and always fetch on a retry.
		if(verifySdk.getCompareType().equals("none")){//仅活体检测
			WLogger.d("FaceRecordFragment" ,"仅进行活体检测，需要重新拉取唇语");
			requestLips(false);
		}else{//活体检测+人脸比对
			if (!tryAgain) {
				if (verifySdk.getLipString() != null) {
					WLogger.d("FaceRecordFragment", "Login already has lips!");
					useCachedLips();
				} else {
					WLogger.d("FaceRecordFragment", "Oops! Login didnt get lips!Try again!");
					requestLips(true);
				}
			} else {
				requestLips(false);
			}
		}


		return false;
	}

	@Override
	public boolean onUpload() {
		releaseSoundPool();
		WLogger.i("FaceRecordFragment", "upload");
		// The camera is released before checkRecordFile reads the file size.
		if (recorder != null) {
			recorder.releaseCamera();
		}

		readyLayout.setVisibility(View.GONE);
		readingGifImage.setVisibility(View.GONE);
		unreadWordLayout.setVisibility(View.GONE);
		faceCommandText.setText("验证中");
		faceCommandText.setTextColor(getColorById(R.color.wbcf_white));
		faceCommandText.setVisibility(View.VISIBLE);
		applyColorTheme();

		previewLayout.getUploadAnimView().setVisibility(View.VISIBLE);
		float top = previewLayout.getHeadBorderRect().top;
		float bottom = previewLayout.getHeadBorderRect().bottom;
		float height = previewLayout.getHeight();
		// Scan band: with view height 1000 and head border 200 to 600, init = 1000 - 600 = 400 and
		// end = 600 - 200 = 400.
		float init = height - bottom;
		float end = bottom - top;
		WLogger.d("FaceRecordFragment", "top="+top + ";bottom="+ bottom + ";height="+height+";init="+init+";end ="+end);

		previewLayout.getUploadAnimView().setInitHeight(init);
		previewLayout.getUploadAnimView().setEndHeight(end);
		// Scan animation of 5000 ms with 0.4f passed as its second parameter; it runs until
		// goToResultPage starts the exit animation.
		previewLayout.getUploadAnimView().startScanAnimation(5000, 0.4f);
		// File-size check decides between an upload and a recording error.
		checkRecordFile();
		return false;
	}

	/**
	 * No face found in time: retry dialog with code 71000.
	 */
	@Override
	public boolean onNoFaceTimeout() {
		int tipsId = R.string.wbcf_verify_tips_noface;
		showRetryDialog(getStringById(R.string.wbcf_no_face), getStringById(tipsId),
				71000,
				null,
				"人脸在框检测超时"
				);
		return false;
	}

	/**
	 * Face left the frame during detection: retry dialog with code 80000.
	 */
	@Override
	public boolean onFaceMovedOut() {
		showRetryDialog(getStringById(R.string.wbcf_no_face), getStringById(R.string.wbcf_verify_tips_noface),
				80000,
				null,
				"活体检测脸部移动出框外"
		);
		return false;
	}

	@Override
	public boolean onFinished() {
		WLogger.i("FaceRecordFragment", "finished!");
        releaseSoundPool();
		return false;
	}

	/**
	 * Inflates the layout before bindViews and initPreview look up views; initPreview needs
	 * faceMode and statusController, so it runs after onCreate.
	 */
	@Override
	public void initContent() {
		WLogger.d("FaceRecordFragment", "setFragmentView");
		addContentLayout(R.layout.wbcfnum_face_record_layout);
		hideTitleBar();
		findClickableView(R.id.wbcf_back_rl);
		bindViews();
		initPreview();
	}


	protected  void hideSystemUi(){
		// API 12 to 18 pass View.GONE as the visibility value; API 19 and up hide the navigation
		// and status bars in sticky immersive mode.
		if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
			View v = this.getActivity().getWindow().getDecorView();
			v.setSystemUiVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= 19) {
			View decorView = getActivity().getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Called from the camera callback thread; the size is applied on the UI thread.
	 */
	public void updatePreviewSize(){
		WLogger.e("FaceRecordFragment", "FaceLiveFragmentNew  setPreviewSize" + Thread.currentThread().getName());
		ThreadOperate.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				previewLayout.setPreviewSize(previewWidth, previewHeight);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		WLogger.d("FaceRecordFragment", "onCreate");
		super.onCreate(savedInstanceState);
		// "isTryAgain" is present when this fragment replaced itself after a low-volume retry.
		if(getArguments() != null){
			tryAgain = getArguments().getBoolean("isTryAgain");
			WLogger.d("FaceRecordFragment", "isTryAgain ="+tryAgain);
		}
		verifySdk = WbCloudFaceVerifySdk.getInstance();
		faceMode = verifySdk.getFaceMode();
		// This fragment is the status listener, so step changes call back into it.
		statusController = new FaceVerifyStatus(faceMode,this);
		homeWatcher = new HomeKeyWatcher(getActivity().getApplicationContext());
		homeWatcher.setListener(new HomeKeyListener( verifySdk,verifyDialog,getActivity()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WLogger.i("FaceRecordFragment", "onDestroy");
		releaseSoundPool();
		// Removes pending BEGIN, STAY and END messages and delayed runnables before the handler is
		// dropped.
		bigNumHandler.removeCallbacksAndMessages(null);
		bigNumHandler = null;

	}

	@Override
	public void onPause() {
		WLogger.d("TEST", "onPause");
		super.onPause();
		// Stops timers and animator callbacks from advancing the flow while the screen is away.
		paused = true;
		releaseSoundPool();
		if (homeWatcher != null){
			homeWatcher.stopWatch();
		}
		// Cancelled here and restarted in onResume, so the 120 s limit covers only foreground
		// time.
		timeoutTimer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		WLogger.d("FaceRecordFragment", "onResume");
		// paused is cleared before PREVIEW is set, so the preview callbacks run unpaused.
		paused = false;
		setBackKeyListener();
		if(homeWatcher!=null){
			homeWatcher.startWatch();
		}
		timeoutTimer.start(getActivity().getApplicationContext());
		// Each resume restarts the flow from the preview step.
		statusController.setCurrentStep(FaceVerifyStatus.State.PREVIEW);
	}

	@Override
	public void onStart() {
		WLogger.d("FaceRecordFragment", "onStart");
		super.onStart();
		if (recorder != null) {
			// Keeps the screen on during preview and hands the surface to the recorder before
			// restarting preview.
			SurfaceHolder holder = surfaceView.getHolder();
			holder.setKeepScreenOn(true);
			recorder.setSurfaceHolder(holder);
			recorder.startPreview();
		}
	}

	@Override
	public void onStop() {
		WLogger.i("TEST", "onStop");
		super.onStop();
		cancelReadyAnimation();
		// FINISHED makes later uploadFace and moveToUpload calls return early.
		statusController.setCurrentStep(FaceVerifyStatus.State.FINISHED);
        releaseSoundPool();
	}

    /**
     * Home-key handler holding the SDK, dialog and activity it was constructed with. A home press
     * reports 22000 as a user cancel and closes that activity; a long press is only logged.
     */
    static
    class HomeKeyListener implements HomeKeyWatcher.Listener{
		private WbCloudFaceVerifySdk verifySdk;
		private CommonDialog dialog;
		private Activity activity;

        public HomeKeyListener(WbCloudFaceVerifySdk verifySdk,CommonDialog verifyDialog,Activity activity){
			this.verifySdk  = verifySdk;
			this.dialog = verifyDialog;
			this.activity = activity;
		}

        @Override
        public void onHomePressed() {
            WLogger.e("FaceRecordFragment" , "onHomePressed");
			verifySdk.setIsFinishedVerify(true);
			if (verifySdk.getFaceVerifyResultForSecureListener() != null) {
				verifySdk.getFaceVerifyResultForSecureListener().onFinish(22000, false, null, "手机home键：用户验证中取消", null
						,null
				);
			}
			if ( dialog != null) {
				 dialog.dismiss();
				 dialog = null;
			}
			activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            WLogger.e("FaceRecordFragment" , "onHomeLongPressed");
        }
    };
}
