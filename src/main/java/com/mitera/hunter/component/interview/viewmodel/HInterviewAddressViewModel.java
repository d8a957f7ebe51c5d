/*
 * Sends save and delete requests for an interview address and reports each outcome through a
 * Boolean LiveData that the screen observes. Each request's callback shows a progress message on
 * start and clears it on success, completion or failure; on failure it shows a toast with the
 * server's reason. Only success writes a value, always true, so observers hear nothing after a
 * failed call. A successful save also sends a tracking event carrying the complete address and
 * door plate.
 */
package com.mitera.hunter.component.interview.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;
import com.mitera.hunter.net.request.interview.HunterDeleteAddressRequest;
import com.mitera.hunter.net.request.interview.HunterSaveAddressRequest;
import com.mitera.hunter.net.response.interview.HunterSaveAddessResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class HInterviewAddressViewModel extends BaseViewModel {
    /**
     * Set to true on each successful save and never reset to false here, so an observer that
     * attaches again may receive the last true as a fresh value.
     */
    private MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    private MutableLiveData<Boolean> deleteSuccess = new MutableLiveData<>();


    public HInterviewAddressViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getDeleteSuccess() {
        return deleteSuccess;
    }

    public MutableLiveData<Boolean> getSaveSuccess() {
        return saveSuccess;
    }

    /**
     * isNewAdd makes the request carry addressId 0 instead of the bean's id. selectCompanyId is
     * used only when the address has no proxyComId of its own.
     */
    public void saveAddress(@NonNull HunterServerInterviewAddresslBean address,long selectCompanyId,boolean isNewAdd){
        HunterSaveAddressRequest request = new HunterSaveAddressRequest(new ApiRequestCallback<HunterSaveAddessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showMessage("保存中");
            }

            @Override
            public void onSuccess(HttpResponse2<HunterSaveAddessResponse> response) {
                clearMessage();
                T.ss("保存成功");
                // setValue is only legal on the main thread, so this relies on onSuccess being
                // delivered there.
                saveSuccess.setValue(true);
                //埋点
                EventTracker.obtain()
                        .action("hunter-chat-interview-add-address")
                        .param("p",address.completeAddress)
                        .param("p2",address.doorPlate)
                        .send();
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                clearMessage();
                T.ss(error.getErrorReason());
            }
        });
        request.address = address.address;
        // Example: editing an address with id 42 sends 42, while adding one with isNewAdd true
        // sends 0 even if the bean already holds 42.
        request.addressId = isNewAdd?0:address.addressId;
        request.city = address.city;
        request.doorPlate = address.doorPlate;
        request.latitude = address.latitude;
        request.longitude = address.longitude;
        // Example: a bean with proxyComId 0 and selectCompanyId 7 sends 7; a bean with proxyComId
        // 5 sends 5 whatever selectCompanyId is.
        request.proxyComId = address.proxyComId!=0?address.proxyComId:selectCompanyId;;
        HttpExecutor.execute(request);
    }

    /**
     * Only addressId is read from the bean.
     */
    public void deleteAddress(@NonNull HunterServerInterviewAddresslBean address){
        HunterDeleteAddressRequest request = new HunterDeleteAddressRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showMessage("删除中");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                clearMessage();
                // Like saveSuccess, this is only ever set to true, and it is set before the toast
                // is shown.
                deleteSuccess.setValue(true);
                T.ss("删除成功");
            }

            @Override
            public void onComplete() {
                clearMessage();
            }

            @Override
            public void onFailed(HttpError error) {
                clearMessage();
                T.ss(error.getErrorReason());
            }
        });
        request.addressId = address.addressId;
        HttpExecutor.execute(request);
    }
}
