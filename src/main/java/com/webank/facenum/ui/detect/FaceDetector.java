/*
 * Copies the detection and alignment model files from assets into app storage, starts the
 * liveCheck engine on them, and then checks camera preview frames one at a time for a usable face.
 * Each frame goes through detectAsync. detect runs on a worker thread and stores its result in the
 * shared faceStatus field. handleFaceStatus then runs on the UI thread and reads that field and
 * the shared FaceVerifyStatus. It either saves the best image and moves the state from FINDFACE to
 * READNUM, or switches the tip text and face border to the error style. Call setStatus and
 * setViews before the first frame is handled, because these fields are used without null checks.
 */
package com.webank.facenum.ui.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.TextView;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.facenum.R;
import com.webank.facenum.tools.AssetCopier;
import com.webank.facenum.tools.WbCloudFaceVerifySdk;
import com.webank.facenum.ui.FaceVerifyStatus;
import com.webank.facenum.ui.component.PreviewFrameLayout;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

class FaceDetector {
    private byte[] frameData = null;
    private Context context;
    /**
     * Result of the latest detect call, written on the worker thread and read by handleFaceStatus
     * on the UI thread. When detect skips a frame, this field keeps the previous frame's result.
     */
    private YoutuLiveCheck.FaceStatus faceStatus = null;
    private YoutuLiveCheck liveCheck;
    /**
     * Maps a small key to a SoundPool sample id, filled by initSounds: 0 for the keep-light clip
     * and 1 for the near-phone clip.
     */
    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    private SoundPool soundPool;
    /**
     * Set after the near-phone clip first plays, so it plays at most once per FaceDetector;
     * nothing here clears it.
     */
    private boolean nearPlayed;
    private int previewWidth;
    private int previewHeight;
    /**
     * When true, handleFaceStatus returns before it acts on any result.
     */
    private boolean stopped;
    private FaceVerifyStatus status;
    private PreviewFrameLayout previewLayout;
    /**
     * Lets detect drop a frame that arrives while another is in progress. It is volatile so a
     * change made on one worker thread is seen by the next.
     */
    private volatile boolean detecting;
    private TextView tipView;
    private WbCloudFaceVerifySdk sdk;
    /**
     * Paths of the last saved JPEGs, set by saveBestImage according to its live flag.
     */
    private String bestFacePath;
    private String bestLivePath;

    FaceDetector(Context context) {
        this.context = context;
        sdk = WbCloudFaceVerifySdk.getInstance();
        // copyModels runs first so the model files are in filesDir and the static Init has run
        // before a liveCheck instance is made.
        this.copyModels();
        if (liveCheck == null) {
            liveCheck = new YoutuLiveCheck();
        }
        initSounds();
    }

    /**
     * Used for placement problems: it applies the error style first, then shows the given string
     * in tipView.
     */
    private void showMessage(int res) {
        showErrorState();
        tipView.setText(res);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 under filesDir/WebankImage, named IMG_<millis>.jpg
     * or LIVE_IMG_<millis>.jpg, and records the full path in bestFacePath or bestLivePath. A null
     * bitmap does nothing.
     */
    private void saveBestImage(Bitmap bitmap, boolean live) {
        if (bitmap != null) {
            File file = new File(context.getFilesDir().getPath() + File.separator + "WebankImage");
            // A failed mkdirs is only logged. The open below then throws FileNotFoundException,
            // and the method returns without recording a path.
            if (!file.exists() && !file.mkdirs()) {
                WLogger.i("FaceDetect", "failed to createAdapter media dir!");
            }
            String filename = System.currentTimeMillis() + "";
            filename = live ? "LIVE_IMG_" + filename + ".jpg" : "IMG_" + filename + ".jpg";
            File media = new File(file, filename);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(media);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            // Flush and close are tried separately, so a failed flush still closes the stream.
            // Neither failure stops the path from being recorded.
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (live) {
                WLogger.d("FaceDetect", "liveCheck已拉到最佳照片");
                bestLivePath = file.getPath() + File.separator + filename;
            } else {
                WLogger.d("FaceDetect", "findFace已拉到最佳照片");
                bestFacePath = file.getPath() + File.separator + filename;
            }
        }
    }

    /**
     * Returns null at once, without touching faceStatus, if a frame is already in progress. A null
     * frame is logged and also returns null. Otherwise the engine result is stored in faceStatus
     * and returned.
     */
    private YoutuLiveCheck.FaceStatus detect(byte[] data, int w, int h) {
        if (detecting) {
            return null;
        }
        detecting = true;
        this.frameData = data;
        if (frameData != null) {
            faceStatus = liveCheck.DoDetectionProcess(frameData, w, h, true);
            detecting = false;
            return faceStatus;
        } else {
            WLogger.i("FrameData is null!");
        }
        detecting = false;
        return null;
    }

    /**
     * Checks faceStatus in this order: stopped, no face, the FINDFACE state, timeout, box inside
     * the given bounds, box at least 96 on each side, then the engine's save_photo flag. Apart
     * from the timeout, only the last case changes the state, to READNUM.
     */
    private void handleFaceStatus(int width, int height) {
        FaceVerifyStatus.State status = this.status.getState();
        if (stopped) {
            return;
        }
        if (faceStatus != null) {
            // Outside FINDFACE a detected face is ignored, so after READNUM is set, later frames
            // do nothing here.
            if (status.equals(FaceVerifyStatus.State.FINDFACE)) {
                // isTimeout also sets OUTOFTIME once the limit passes, and then nothing else runs
                // for this frame.
                if (!isTimeout()) {
                    // The box must lie fully inside the bounds. For example, x=40 and w=200
                    // against a bound of 480 gives 240 ≤ 480 and passes. x=-5 fails at once and
                    // shows wbcf_faraway.
                    if (faceStatus.x >= 0 && faceStatus.y >= 0 && (faceStatus.x + faceStatus.w) <= width && (faceStatus.y + faceStatus.h) <= height) {
                        // For example, w=90 and h=120 fails the 96 minimum, shows wbcf_near, and
                        // plays sound 1 only the first time.
                        if (faceStatus.w >= 96 && faceStatus.h >= 96) {
                            // save_photo equal to 1 is the only value that saves the image and
                            // moves on. Any other value keeps the error style and waits for the
                            // next frame.
                            if (faceStatus.save_photo == 1) {
                                WLogger.i("FaceDetect", String.valueOf(faceStatus.illumination_score) + " 角度p|y|r=" + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll) + " 模糊度=" + String.valueOf(faceStatus.blur_score) + " 保存照片 :D");
                                Bitmap bestFaceImage = liveCheck.GetResultImage();
                                // A null image saves nothing; the digit step still goes on.
                                if (bestFaceImage == null) {
                                    WLogger.e("FaceDetect", "find face GetResultImage null");
                                } else {
                                    WLogger.e("FaceDetect", "find face GetResultImage success");
                                }
                                saveBestImage(bestFaceImage, false);
                                // Restores the normal colours before the state change, undoing any
                                // error style set by earlier frames.
                                resetFrameColor();
                                this.status.setState(FaceVerifyStatus.State.READNUM);
                            } else {
                                WLogger.i("FaceDetect", " 模糊度=" + String.valueOf(faceStatus.blur_score) + "; 角度p|y|r=" + String.valueOf(faceStatus.pitch) + "|" + String.valueOf(faceStatus.yaw) + "|" + String.valueOf(faceStatus.roll) + " 姿态不端正");
                                showErrorState();
                            }
                        } else {
                            WLogger.i("FaceDetect", "人脸框w|h=" + String.valueOf(faceStatus.w) + "|" + String.valueOf(faceStatus.h) + " 人脸太小");
                            showMessage(R.string.wbcf_near);
                            if (!nearPlayed) {
                                soundPool.play(soundIds.get(1), 1.0f, 1.0f, 1, 0, 1.0f);
                                nearPlayed = true;
                            }
                        }
                    } else {
                        WLogger.i("FaceDetect", "人脸框x|y|w|h==" + String.valueOf(faceStatus.x) + "|" + String.valueOf(faceStatus.y) + "|" + String.valueOf(faceStatus.w) + "|" + String.valueOf(faceStatus.h) + " 超出屏幕");
                        showMessage(R.string.wbcf_faraway);
                    }
                }
            }
        } else {
            // With no face, a timeout ends handling without restyling. Otherwise the view takes
            // the error style.
            if (isTimeout()) {
                return;
            } else {
                WLogger.i("FaceDetect", "faceStatus null");
            }
            showErrorState();
        }
    }

    private void showErrorFrame() {
        previewLayout.getFaceBorderView().setBorderColor(Color.parseColor("#e94b2c"));
    }

    /**
     * The colour mode "white" gets one tip and border colour pair, and any other mode gets the
     * other. getColorMode must not return null, since equals is called on it.
     */
    private void resetFrameColor() {
        if (sdk.getColorMode().equals("white")) {
            tipView.setTextColor(context.getResources().getColor(R.color.wbcf_sdk_base_blue_white));
            previewLayout.getFaceBorderView().setBorderColor(Color.parseColor("#007eff"));
        } else {
            tipView.setTextColor(context.getResources().getColor(R.color.wbcf_sdk_base_blue));
            previewLayout.getFaceBorderView().setBorderColor(Color.parseColor("#409eff"));
        }
    }

    private void showErrorState() {
        tipView.setTextColor(context.getResources().getColor(R.color.wbcf_red));
        showErrorFrame();

    }

    /**
     * Elapsed time runs from status.getStartTime(). A start at 1000 ms and a current time of 16001
     * ms gives 15001 > 15000, so the state becomes OUTOFTIME and true is returned. At exactly
     * 15000 ms it is not yet a timeout.
     */
    private boolean isTimeout() {
        if (System.currentTimeMillis() - status.getStartTime() > 15000) {
            status.setState(FaceVerifyStatus.State.OUTOFTIME);
            return true;
        }
        return false;
    }

    private void initSounds() {
        // Up to 3 streams on the system stream. load returns a sample id at once while decoding
        // continues in the background.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
        soundIds.put(0, soundPool.load(context, R.raw.wbcf_keep_light, 1));
        soundIds.put(1, soundPool.load(context, R.raw.wbcf_near_phone, 1));
    }

    /**
     * Copies six detector files, two align files and PE.dat from assets into the root of filesDir
     * under their own names. It then passes that directory, with a trailing slash, to the static
     * YoutuLiveCheck.Init.
     */
    private void copyModels() {
        String apkPath = context.getFilesDir().getAbsolutePath();
        String[] detectModels = {"net_1_bin.rpnproto", "net_1.rpnmodel",
                "net_2_bin.rpnproto", "net_2.rpnmodel", "net_3_bin.rpnproto",
                "net_3.rpnmodel", };
        for (int i = 0; i < detectModels.length; i++) {
            String detectModel = detectModels[i];
            String detectSaveModelPath = apkPath + "/" + detectModel;
            AssetCopier.copyAssetFile(context.getAssets(), "detector/" + detectModel,
                    detectSaveModelPath);
        }
        String[] alignModels = {"align580.rpdm", "align580_bin.rpdc"};
        for (int i = 0; i < alignModels.length; i++) {
            String alignModel = alignModels[i];
            String alignSaveModelPath = apkPath + "/" + alignModel;
            AssetCopier.copyAssetFile(context.getAssets(), "align/" + alignModel,
                    alignSaveModelPath);
        }
        AssetCopier.copyAssetFile(context.getAssets(), "PE.dat",
                apkPath + "/" + "PE.dat");
        YoutuLiveCheck.Init(context.getFilesDir().getAbsolutePath() + "/");
    }

    void initDetector() {
        liveCheck.DoDetectionInit();
    }

    public void setPreviewSize(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public void setStatus(FaceVerifyStatus status) {
        this.status = status;
    }

    public void setViews(PreviewFrameLayout previewLayout, TextView tipView) {
        this.previewLayout = previewLayout;
        this.tipView = tipView;
    }

    void detectAsync(final byte[] frame, final int width, final int height) {
        // detect runs on a worker thread, then the UI callback calls handleFaceStatus. The
        // callback ignores the returned value and reads the faceStatus field, so a skipped frame
        // re-handles the previous result.
        ThreadOperate.runOnSubThread(new Callable<YoutuLiveCheck.FaceStatus>() {
            @Override
            public YoutuLiveCheck.FaceStatus call() throws Exception {
                return detect(frame, width, height);
            }
        }, new ThreadOperate.UiThreadCallback() {
            @Override
            public void callback(Object o) {
                handleFaceStatus(height, width);
            }
        });
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
