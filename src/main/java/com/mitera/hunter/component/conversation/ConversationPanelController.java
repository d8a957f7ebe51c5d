/*
 * Runs the chat screen's "more" panel: it registers the panel items, sends each tap to the camera,
 * gallery, voice recording or audio-interview flow, and uploads the files these produce. Each
 * media flow follows the same order. It builds a local message with MessageFactory and hands it to
 * viewModel.deleteMessage. It then uploads the file, and on the result it calls
 * viewModel.deleteMessageForAll with true once server URLs are filled in, or with false when the
 * upload fails or returns no data. The activity's contactRecord, jobRecord and exchangeEnabled
 * fields are read directly at the time of each action.
 */
package com.mitera.hunter.component.conversation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.common.ActivityResultHelper;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.AudioLeadPageActivity;
import com.mitera.bradelia.module.contacts.audio.AudioCacheStore;
import com.mitera.hunter.component.conversation.sound.SoundPlayer;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.chat.ChatAudioView;
import com.mitera.hunter.R;
import com.mitera.hunter.common.view.ConversationInputPanel;
import com.mitera.hunter.common.view.chat.MoreItemListener;
import com.mitera.hunter.common.view.chat.PanItemBean;
import com.mitera.hunter.common.view.chat.PanItemType;
import com.mitera.hunter.component.conversation.viewmodel.ConversationViewModel;
import com.mitera.hunter.component.videointerview.HAudioActivity;
import com.mitera.hunter.foundation.logic.message.MessageFactory;
import com.mitera.hunter.foundation.model.chat.MessageImage;
import com.mitera.hunter.foundation.model.chat.MessageSound;
import com.mitera.hunter.net.request.FileUploadReqest;
import com.renlebex.RtcEngine;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.app.AppGlobals;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

public class ConversationPanelController {
    /**
     * Overwritten with the current time on every video-interview tap.
     */
    private long lastVideoInterviewClickTime;
    /**
     * The one camera-or-photo bottom sheet on screen; replaced each time showCameraOrPhotoDialog
     * runs and dismissed by its three buttons.
     */
    private BottomViewDialog bottomDialog;
    /**
     * Playback state that release stops and clears.
     */
    private SoundPlayer audioPlayer;
    private MessageSound.Sound playingSound;
    private ConversationActivity activity;
    private ConversationViewModel viewModel;
    private ConversationInputPanel inputPanel;

    /**
     * The listener is registered right here, so the panel reacts to taps as soon as the controller
     * exists. All three arguments are dereferenced here or in later flows, so none may be null.
     */
    public ConversationPanelController(ConversationActivity activity, ConversationViewModel viewModel, ConversationInputPanel inputPanel) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.inputPanel = inputPanel;

        this.inputPanel.showMoreItems(buildPanItems(), new MoreItemListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemClick(PanItemBean itemBean) {
                // A null item is ignored rather than switched on.
                if (itemBean == null) {
                    return;
                }
                switch (itemBean.getType()) {
                    case TYPE_OPEN_CAMERA:
                        openCamera();
                        break;
                    case TYPE_OPEN_GALLERY:
                        openGallery();
                        break;
                    case TYPE_OPEN_CAMERA_AND_PHOTO:
                        showCameraOrPhotoDialog();
                        break;
                    case TYPE_AUDIO:
                        // The tap is tracked with the peer id and job id before any permission
                        // prompt; both fall back to 0 when no contact record is loaded.
                        EventTracker.obtain().action("click-chat-audio-new")
                                .param("p", String.valueOf(getFriendId()))
                                .param("p2", String.valueOf(getJobId()))
                                .send();
                        startAudioRecord();
                        break;
                    case TYPE_VIDEO_INTERVIEW:
                        long currentClickTime = System.currentTimeMillis();
                        long dTime = currentClickTime - lastVideoInterviewClickTime;
                        lastVideoInterviewClickTime = currentClickTime;
                        break;

                    case TYPE_AUDIO_INTERVIEW:
                        // Request code 1002 ties the result back to this flow. Only RESULT_OK for
                        // that code goes on to startAudioInterview, so backing out of the lead
                        // page starts nothing.
                        Intent intent = new Intent(activity, AudioLeadPageActivity.class);
                        ActivityResultHelper.with(activity).startForResult(intent, 1002, (requestCode, resultCode, data) -> handleAudioLeadResult(requestCode, resultCode, data));
                        break;

                    default:
                        break;
                }
            }

            private void handleAudioLeadResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 1002) {//音频面试
                        startAudioInterview();
                    }
                }
            }

            @Override
            public void onItemLongClick(PanItemBean itemBean) {
            }
        });
    }

    //信息的FriendId,即对方Id
    long getFriendId() {
        // Returns 0 instead of failing when no contact record is set; callers such as tracking and
        // setGeekId then receive 0.
        return activity.contactRecord != null ? activity.contactRecord.getId() : 0;
    }

    //当前沟通工作的id
    long getJobId() {
        return activity.contactRecord != null ? activity.contactRecord.getJobId() : 0;
    }

    /**
     * A fresh list is built on every call, which lets dismissPanItemHint change its own copies
     * before passing them to updateMoreItems. The audio-interview item is created with true, the
     * flag that dismissPanItemHint later clears through setHint(false).
     */
    private List<PanItemBean> buildPanItems() {
        List<PanItemBean> items = new ArrayList<>();
        items.add(new PanItemBean(PanItemType.TYPE_OPEN_CAMERA_AND_PHOTO));
        items.add(new PanItemBean(PanItemType.TYPE_AUDIO));
        items.add(new PanItemBean(PanItemType.TYPE_AUDIO_INTERVIEW, true));
        return items;
    }

    private void openCamera() {
        // Input state is reset before leaving for the camera screen.
        inputPanel.resetInputState();
        PhotoSelector.takePhotoCompressed(activity, new PhotoSelector.CameraCallback() {
            @Override
            public void onCameraCallback(File file) {
                // The message is made from the local file first; its tiny and origin image URLs
                // are written only in onSuccess.
                final MessageImage image = MessageFactory.createImage(file);
                viewModel.deleteMessage(image);
                uploadFile(file, new ApiRequestCallback<FileUploadResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<FileUploadResponse> response) {
                        // A success response with null data is treated like a failure, so
                        // deleteMessageForAll gets false, as in onFailed.
                        if (response.data != null) {
                            image.getExData().tinyImage.url = response.data.tinyUrl;
                            image.getExData().originImage.url = response.data.url;
                            viewModel.deleteMessageForAll(image, true);
                        } else {
                            viewModel.deleteMessageForAll(image, false);
                        }
                    }

                    @Override
                    public void onFailed(HttpError errorInfo) {
                        viewModel.deleteMessageForAll(image, false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
    }

    private void openGallery() {
        inputPanel.resetInputState();
        // The picked list goes to uploadImages, which takes File elements off its front, so the
        // list it receives has to allow removal.
        PhotoSelector.pickImagesCompressed(activity, list -> onGalleryPicked(list));
    }

    private void onGalleryPicked(List list) {
        uploadImages(list);
    }

    private void showCameraOrPhotoDialog() {
        // The three buttons route to the handlers below, and each handler dismisses the sheet
        // first.
        View view = LayoutInflater.from(activity).inflate(R.layout.bottom_select_camera_or_photo_view, null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.camera_tv).setOnClickListener(v -> onCameraClick(v));
        view.findViewById(R.id.photo_tv).setOnClickListener(v -> onPhotoClick(v));
        // Any earlier sheet is dismissed and dropped first, so only one is shown and the handlers
        // always act on the current one.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, view);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    private void onCancelClick(View view) {
        bottomDialog.dismiss();
    }

    /**
     * After dismissing, the camera and photo buttons run the same flows as the direct panel items.
     */
    private void onCameraClick(View view) {
        bottomDialog.dismiss();
        openCamera();
    }

    private void onPhotoClick(View view) {
        bottomDialog.dismiss();
        openGallery();
    }

    // Uploads the picked images one after another.
    private void uploadImages(final List<File> files) {
        // The list is used up from the front and changed in place. The next call comes from the
        // upload callback, so uploads run strictly in sequence. For three files, the first is
        // removed and uploaded, leaving two, and the second starts only after the first one's
        // onSuccess or onFailed.
        if (LList.isEmpty(files)) return;
        final File file = files.remove(0);
        // A null entry ends the batch, and the files after it are not uploaded.
        if (file == null) return;

        final MessageImage image = MessageFactory.createImage(file);
        viewModel.deleteMessage(image);

        uploadFile(file, new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onSuccess(HttpResponse2<FileUploadResponse> response) {
                if (response.data != null) {
                    image.getExData().tinyImage.url = response.data.tinyUrl;
                    image.getExData().originImage.url = response.data.url;
                    viewModel.deleteMessageForAll(image, true);
                } else {
                    viewModel.deleteMessageForAll(image, false);
                }

                // The next file is uploaded whether or not this one got data back.
                if (!LList.isEmpty(files)) {
                    uploadImages(files);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError errorInfo) {
                viewModel.deleteMessageForAll(image, false);

                // A failed upload also moves on, so one failure does not stop the rest of the
                // batch.
                if (!LList.isEmpty(files)) {
                    uploadImages(files);
                }
            }
        });
    }

    private void startAudioRecord() {
        // Both permissions must be granted; if either is refused, the recording view is not shown
        // and a toast explains why.
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        new PermissionHelper(activity).request(permissions, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean allGranted, boolean hasPermanentlyDenied) {
                if (allGranted) {
                    inputPanel.showAudioView(new ChatAudioView.RecordFileCallBack() {
                        @Override
                        public void onRecordStart() {
                            // Calling stopSound with null when recording starts halts whatever the
                            // view model is playing.
                            viewModel.stopSound(null);
                        }

                        @Override
                        public void onTextResult(String text) {
                            // A text result from the audio view is sent as an ordinary text
                            // message, not as audio.
                            viewModel.sendText(text);
                        }

                        @Override
                        public void onRecordFinish(String path, final int duration) {
                            final File audioFile = new File(path);
                            // If no file exists at the returned path, a toast reports that
                            // recording failed and nothing is sent.
                            if (audioFile.exists()) {
                                final MessageSound sound = MessageFactory.createSound(audioFile, duration);
                                viewModel.deleteMessage(sound);
                                // Audio uploads use multipart type 1, while images go through
                                // uploadFile with type 0.
                                uploadFileWithType(audioFile, 1, new ApiRequestCallback<FileUploadResponse>() {
                                    @Override
                                    public void handleInChildThread(HttpResponse2<FileUploadResponse> response) {
                                        if (response.data != null) {
                                            // The child-thread hook stores a mapping from the
                                            // local audio file to its uploaded URL in
                                            // AudioCacheStore.
                                            AudioCacheStore.getInstance().put(audioFile, response.data.url);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(HttpResponse2<FileUploadResponse> response) {
                                        if (response.data != null) {
                                            sound.getExData().url = response.data.url;
                                            viewModel.deleteMessageForAll(sound, true);
                                        } else {
                                            viewModel.deleteMessageForAll(sound, false);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onFailed(HttpError errorInfo) {
                                        viewModel.deleteMessageForAll(sound, false);
                                    }
                                });
                            } else {
                                T.ss("语音录制失败");
                            }
                        }
                    });
                } else {
                    T.ss("您已拒绝语音相关权限(麦克风/存储)，此功能将无法使用");
                }
            }
        });
    }

    private void uploadFile(File file, ApiRequestCallback<FileUploadResponse> callback) {
        uploadFileWithType(file, 0, callback);
    }

    private void uploadFileWithType(File file, int type, ApiRequestCallback<FileUploadResponse> callback) {
        // Every upload is posted to AppConfig2.URL_FILE_UPLOAD with source "chat". The type is
        // sent as text, so 1 becomes "1".
        FileUploadReqest req = new FileUploadReqest(callback, AppConfig2.URL_FILE_UPLOAD);
        req.multipartType = String.valueOf(type);
        req.file = file;
        req.source = "chat";
        // The size is logged in kilobytes; for example, a 51200-byte file logs "after compress =
        // 50.0K".
        float length = req.file.length();
        L.d("compress", "after compress = " + (length / 1024.0f) + "K");
        HttpExecutor.execute(req);
    }

    public void dismissPanItemHint(PanItemType type) {
        // The hint flag is saved as false per account, under the key made from the type name
        // followed by the account uid. For example, "TYPE_AUDIO_INTERVIEW" plus the uid.
        SP.get().putBoolean(type.toString() + AppGlobals.getAccountUid(), false);
        // The matching bean's hint is cleared, and the whole list is pushed back to the panel
        // together with the type that changed.
        List<PanItemBean> items = buildPanItems();
        for (PanItemBean itemBean : items) {
            if (itemBean.getType() == type) {
                itemBean.setHint(false);
                break;
            }
        }
        inputPanel.updateMoreItems(items, type);
    }


    public void startAudioInterview() {
        // The hint is cleared before any check, so even an attempt that is blocked below removes
        // it.
        dismissPanItemHint(PanItemType.TYPE_AUDIO_INTERVIEW);

        // The checks run in a fixed order: contact record, exchangeEnabled, then network. The
        // first one that fails shows a toast and returns before any permission is requested.
        if (activity.contactRecord == null) {
            T.ss("数据异常");
            return;
        }
        if (!activity.exchangeEnabled) {
            T.ss("双方沟通回复后才可使用");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            T.ss("网络不可用");
            return;
        }
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        new PermissionHelper(activity).request(permissions, new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onRequestPermissionsResult(boolean allGranted, boolean hasPermanentlyDenied) {
                if (allGranted) {
                    // Type 1 is set and this side is marked as the calling party. The room id is
                    // generated from the own account uid.
                    AVideoInterviewBean videoInterviewBean = new AVideoInterviewBean();
                    videoInterviewBean.setType(1);
                    videoInterviewBean.setFriendName(activity.contactRecord.getName());
                    videoInterviewBean.setRoomId(RtcEngine.GenerateRoomId("" + AppGlobals.getAccountUid()));
                    videoInterviewBean.setAvatarUrl(activity.contactRecord.getAvatar());
                    videoInterviewBean.setCallingPart(true);
                    // Friend info is added only when a job record exists, joined as "position ·
                    // salary"; for example, "Designer" and "10k" give "Designer · 10k".
                    if (activity.jobRecord != null) {
                        videoInterviewBean.setFriendInfo(StringUtils2.join(" · ",
                                new String[]{activity.jobRecord.positionName, activity.jobRecord.salaryDesc}));
                    }
                    // The boss id is the logged-in account and the geek id is the chat peer from
                    // getFriendId.
                    videoInterviewBean.setBossId(AppGlobals.getAccountUid());
                    videoInterviewBean.setGeekId(getFriendId());
                    HAudioActivity.start(activity, videoInterviewBean, false);
                } else {
                    T.ss("没有录音权限");
                }
            }
        });

    }

    public void release() {
        // The sound's playing flag is reset before its reference is dropped. Both fields are
        // nulled, so a second call does nothing.
        if (playingSound != null) {
            playingSound.playing = false;
            playingSound = null;
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }
}
