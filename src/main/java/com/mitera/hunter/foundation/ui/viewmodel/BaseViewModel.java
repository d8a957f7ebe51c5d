/*
 * Holds observable message, error and title state for screens. Each show or clear method posts its
 * value, so callers may run on any thread and observers receive it on the main thread.
 */
package com.mitera.hunter.foundation.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lordera.http.error.HttpError;

public class BaseViewModel extends AndroidViewModel {
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public MutableLiveData<HttpError> errorLiveData = new MutableLiveData<>();
    public MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public void showMessage(String msg) {
        messageLiveData.postValue(msg);
    }

    /**
     * Posts null, so message observers must treat null as "nothing to show".
     */
    public void clearMessage() {
        messageLiveData.postValue(null);
    }

    public void showError(HttpError error) {
        errorLiveData.postValue(error);
    }

    public MutableLiveData<String> getTitleLiveData() {
        return titleLiveData;
    }
}
