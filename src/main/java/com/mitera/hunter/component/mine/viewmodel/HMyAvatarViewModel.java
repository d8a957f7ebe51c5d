package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.mitera.bradelia.config.AppConfig2;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HUploadAvatarRequest;
import com.mitera.hunter.net.response.HUploadAvatarResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.File;

import com.mitera.hunter.net.request.FileUploadReqest;
import net.bradelia.api.FileUploadResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Handles avatar changes through two server calls. uploadAvatarFile sends a local image to the
 * file-upload endpoint and posts the parsed result to fileUploadResult. updateAvatar records a
 * small and a large avatar URL for the user. Once that second call answers, the cached UserInfo
 * from the user service gets the new images, is saved back through the service and is posted to
 * userInfoLiveData. Errors from either call go to errorLiveData, and messageLiveData receives an
 * empty string when the file check fails and when the avatar update completes.
 */
public class HMyAvatarViewModel extends BaseViewModel {

    public MediatorLiveData<FileUploadResponse> fileUploadResult = new MediatorLiveData<>();
    public MediatorLiveData<UserInfo> userInfoLiveData = new MediatorLiveData<>();

    public HMyAvatarViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<UserInfo> getUserInfo() {
        return ServiceManager.getInstance().getUserService().getUserInfoLiveData();
    }

    /**
     * Sends a local image file to the upload endpoint. A successful upload is posted to
     * fileUploadResult; a failed call goes to errorLiveData.
     */
    public void uploadAvatarFile(File file) {
        // A null or missing file stops here with a toast and an empty message, and no request is
        // sent.
        if (file == null || !file.exists()) {
            T.ss("文件不存在");
            messageLiveData.postValue("");
            return;
        }

        FileUploadReqest request = new FileUploadReqest(new ApiRequestCallback<FileUploadResponse>() {
            @Override
            public void onSuccess(HttpResponse2<FileUploadResponse> httpResponse2) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void handleInChildThread(HttpResponse2<FileUploadResponse> response) {
                FileUploadResponse fileUploadResponse = response.data;

                if (null == fileUploadResponse) {
                    return;
                }

                fileUploadResult.postValue(fileUploadResponse);
            }

            @Override
            public void onFailed(HttpError errorBean) {
                errorLiveData.postValue(errorBean);
            }
        }, AppConfig2.URL_FILE_UPLOAD);

        // The upload fields are filled in after the callback is attached and before the request is
        // executed.
        request.multipartType = "0";
        request.file = file;
        request.source = "user_avatar";
        HttpExecutor.execute(request);
    }

    public void updateAvatar(String smallAvatar, String bigAvatar) {
        HUploadAvatarRequest request = new HUploadAvatarRequest(new ApiRequestCallback<HUploadAvatarResponse>() {

            @Override
            public void onComplete() {
                messageLiveData.postValue("");
            }

            @Override
            public void onSuccess(HttpResponse2<HUploadAvatarResponse> httpResponse2) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HUploadAvatarResponse> response) {
                // Requires the user service to already hold a UserInfo, because this value is
                // changed in place.
                UserInfo userInfo = getUserInfo().getValue();
                userInfo.setLarge(bigAvatar);
                userInfo.setTiny(smallAvatar);
                // Saving through the service before posting keeps the shared user data and this
                // screen's copy in step.
                ServiceManager.getInstance().getUserService().updateUserInfo(userInfo);
                userInfoLiveData.postValue(userInfo);
            }

            @Override
            public void onFailed(HttpError errorBean) {
                errorLiveData.postValue(errorBean);
            }
        });

        request.large = bigAvatar;
        request.tiny = smallAvatar;
        HttpExecutor.execute(request);
    }

}
