/*
 * Gives view models three observable channels for a UI layer: loading text, HTTP errors and toast
 * messages. postValue lets any thread update them, and hideProgress clears the loading channel by
 * posting null.
 */
package com.zalsara.lbase.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lordera.http.error.HttpError;

public class BaseViewModel extends AndroidViewModel
{
    public BaseViewModel(Application application)
    {
        super(application);
    }

    public MutableLiveData<String> mLoading = new MutableLiveData<>();

    public MutableLiveData<HttpError> mError = new MutableLiveData<>();

    public MutableLiveData<String> mAlertToast = new MutableLiveData<>();

    public void showProgress(String loadingtext)
    {
        mLoading.postValue(loadingtext);
    }

    public void hideProgress()
    {
        mLoading.postValue(null);
    }

    public void showError(HttpError error)
    {
        mError.postValue(error);
    }

    /**
     * 获取提示
     */
    public MutableLiveData<String> getAlertToast()
    {
        // Returns the same object as the public mAlertToast field.
        return mAlertToast;
    }
}
