/*
 * Backs the personal info screen: it turns a UserInfo into the ordered row list for a multi-type
 * list and handles logout. buildProfileItems always emits the avatar, phone, email, a header, name
 * and company rows. It adds a second header and six career rows only when userInfo.career is set,
 * then posts the list to profileItems. logout shuts down ServiceManager once the server answers
 * and posts true or false to logoutResult.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.mine.bean.CareerDescBean;
import com.mitera.hunter.component.mine.bean.CareerTimeBean;
import com.mitera.hunter.component.mine.bean.CompanyBean;
import com.mitera.hunter.component.mine.bean.DegreeBean;
import com.mitera.hunter.component.mine.bean.EmailBean;
import com.mitera.hunter.component.mine.bean.HMyAvatarBean;
import com.mitera.hunter.component.mine.bean.HMyMultiItemBean;
import com.mitera.hunter.component.mine.bean.IndustryBean;
import com.mitera.hunter.component.mine.bean.LinkedInBean;
import com.mitera.hunter.component.mine.bean.NameBean;
import com.mitera.hunter.component.mine.bean.PhoneBean;
import com.mitera.hunter.component.mine.bean.PositionBean2;
import com.mitera.hunter.component.mine.bean.SectionBean;
import com.mitera.hunter.foundation.http.bean.HunterCareerBean;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HLogoutRequest;
import com.mitera.hunter.net.response.HResultStringResponse;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HMyInfoViewModel extends BaseViewModel {

    /**
     * True only when the server returned a body; failures and empty bodies post false.
     */
    public MutableLiveData<Boolean> logoutResult = new MutableLiveData<>();
    public MutableLiveData<List<HMyMultiItemBean>> profileItems = new MutableLiveData<>();

    public HMyInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<UserInfo> getUserInfo() {
        return ServiceManager.getInstance().getUserService().getUserInfoLiveData();
    }

    /**
     * A failed call posts false without shutting anything down. An answered call always shuts
     * services down first.
     */
    public void logout() {
        HLogoutRequest request = new HLogoutRequest(new ApiRequestCallback<HResultStringResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HResultStringResponse> httpResponse2) {

            }

            @Override
            public void handleInChildThread(HttpResponse2<HResultStringResponse> response) {
                HResultStringResponse HResultStringResponse = response.data;
                // Runs for every answered call before the body is checked, so services are stopped
                // even when false is posted next.
                ServiceManager.getInstance().shutdown();

                if (null == HResultStringResponse) {
                    logoutResult.postValue(false);
                    return;
                }
                logoutResult.postValue(true);
            }

            @Override
            public void onFailed(HttpError errorBean) {
                logoutResult.postValue(false);
            }

            @Override
            public void onComplete() {
            }
        });
        HttpExecutor.execute(request);
    }

    /**
     * userInfo must be non-null. Its fields are read directly, so a null field becomes a null
     * label.
     */
    public void buildProfileItems(UserInfo userInfo) {
        List<HMyMultiItemBean> items = new ArrayList<>();
        HMyAvatarBean headBean = new HMyAvatarBean(userInfo.getTiny(), userInfo.getLarge(), userInfo.getGender());
        items.add(headBean);

        PhoneBean phoneBean = new PhoneBean(userInfo.getPhone());
        items.add(phoneBean);
        EmailBean emailBean = new EmailBean(userInfo.getEmail());
        items.add(emailBean);

        // The first header passes false as its separator flag; the career header passes true.
        items.add(new SectionBean("认证信息", false));

        NameBean nameBean = new NameBean(userInfo.getName());
        items.add(nameBean);
        CompanyBean companyBean = new CompanyBean(userInfo.getCompany());
        items.add(companyBean);

        HunterCareerBean career = userInfo.career;

        // Without career data the list ends after the company row, giving 6 items; with career
        // data it has 13 (6 plus a header and 6 career rows).
        if (null != career) {
            items.add(new SectionBean("从业信息", true));
            DegreeBean degreeDescBean = new DegreeBean(career.degreeDesc);
            items.add(degreeDescBean);
            CareerTimeBean careerTimeBean = new CareerTimeBean(career.careerTime);
            items.add(careerTimeBean);
            IndustryBean industryBean = new IndustryBean(career.industryDesc);
            items.add(industryBean);
            PositionBean2 position2Bean = new PositionBean2(career.positionDesc);
            items.add(position2Bean);
            LinkedInBean linkedInBean = new LinkedInBean(career.linkedIn);
            items.add(linkedInBean);
            CareerDescBean careerDescBean = new CareerDescBean(career.careerDesc);
            items.add(careerDescBean);
        }

        // postValue lets this method be called from any thread; the list is applied on the main
        // thread.
        profileItems.postValue(items);
    }
}
