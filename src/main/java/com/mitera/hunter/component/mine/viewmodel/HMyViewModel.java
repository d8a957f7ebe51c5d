/*
 * Builds the fixed row list for the "mine" page and forwards user-info, bottom-bar and refresh
 * calls to the user service held by ServiceManager. The constructor fills a SparseArray keyed by
 * display position and posts the ordered list once. updateProtocolButtons later changes the
 * protocol row in place by the same key, so key 8 must keep holding that bean.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.mine.bean.HMYItemCustomerBean;
import com.mitera.hunter.component.mine.bean.HMYItemFeedBackBean;
import com.mitera.hunter.component.mine.bean.HMYItemGeekBean;
import com.mitera.hunter.component.mine.bean.HMYItemPositionManagerBean;
import com.mitera.hunter.component.mine.bean.HMYItemRightBean;
import com.mitera.hunter.component.mine.bean.HMyItemBaseBean;
import com.mitera.hunter.component.mine.bean.HMyItemInterViewBean;
import com.mitera.hunter.component.mine.bean.HMyItemPropsBean;
import com.mitera.hunter.component.mine.bean.HMyItemProtocolBean;
import com.mitera.hunter.component.mine.bean.HMyItemUserInfoBean;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.response.HunterGetBottomResponse;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HMyViewModel extends BaseViewModel {

    /**
     * Keys are display positions; the list posted to itemsLiveData holds these same bean
     * instances.
     */
    public SparseArray<HMyItemBaseBean> items = new SparseArray<>();
    public MutableLiveData<List<HMyItemBaseBean>> itemsLiveData = new MutableLiveData<>();

    public HMyViewModel(Application application) {
        super(application);
        initItems();
    }

    private void initItems() {

        HMyItemUserInfoBean userInfoBean = new HMyItemUserInfoBean();
        HMyItemInterViewBean interViewBean = new HMyItemInterViewBean();

        HMYItemGeekBean geekBean = new HMYItemGeekBean();
        HMYItemPositionManagerBean positionManagerBean = new HMYItemPositionManagerBean();
        HMYItemRightBean rightBean = new HMYItemRightBean();
        HMYItemFeedBackBean feedBackBean = new HMYItemFeedBackBean();

        HMyItemPropsBean propsBean = new HMyItemPropsBean();
        HMYItemCustomerBean customerBean = new HMYItemCustomerBean();
        HMyItemProtocolBean protocolBean = new HMyItemProtocolBean();

        // Insertion order does not matter because SparseArray keeps its keys sorted. The loop
        // below therefore yields userInfo(0), props(1), right(2), positionManager(3),
        // interview(4), geek(5), feedBack(6), customer(7), protocol(8).
        items.put(0, userInfoBean);
        items.put(4, interViewBean);
        items.put(5, geekBean);
        items.put(3, positionManagerBean);
        items.put(2, rightBean);
        items.put(6, feedBackBean);
        items.put(1, propsBean);
        items.put(7, customerBean);
        items.put(8, protocolBean);

        List<HMyItemBaseBean> list = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            int key = items.keyAt(i);
            list.add(items.get(key));
        }

        // postValue delivers the list on the main thread later, and an observer attached after
        // that still receives the held value.
        itemsLiveData.postValue(list);
    }

    public LiveData<UserInfo> getUserInfo() {
        return ServiceManager.getInstance().getUserService().getUserInfoLiveData();
    }

    public void refreshUserInfo() {
        ServiceManager.getInstance().getUserService().refreshUserInfo();
    }

    public LiveData<HunterGetBottomResponse> getBottomResponse() {
        return ServiceManager.getInstance().getUserService().getBottomBarLiveData();
    }

    /**
     * Mutates the protocol bean already inside the posted list and posts nothing, so observers are
     * not notified and the caller must redraw the row. The cast relies on key 8 holding an
     * HMyItemProtocolBean.
     */
    public void updateProtocolButtons(HunterGetBottomResponse bottomResponse) {
        HMyItemProtocolBean item = (HMyItemProtocolBean) items.get(8);
        item.showBtns = bottomResponse.showBtns;
        item.btnList = bottomResponse.btnList;
    }
}
