/*
 * Fetches one of two privilege offers from the mall API and turns the reply into a
 * HunterChatItemBean plus a list of typed display rows. Each request method shows a loading
 * message and copies the response fields into a new bean in the callback's child-thread hook. It
 * then calls buildItems to fill itemLists and checkedMeals at position 0, and posts the bean to
 * chatItem; the resume request also posts it to resumeItem. Both requests write position 0, so
 * whichever reply is handled last decides the rows and the checked meal kept there.
 */
package com.mitera.hunter.component.mine.viewmodel;

import android.app.Application;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.buy.HBuyItemBean;
import com.mitera.hunter.net.bean.buy.HDescBean;
import com.mitera.hunter.net.bean.buy.HunterChatItemBean;
import com.mitera.hunter.net.bean.buy.props.HunterChatMealBean;
import com.mitera.hunter.net.request.HGetMallChatPrivilegeRequest;
import com.mitera.hunter.net.request.HGetMallResumePrivilegeRequest;
import com.mitera.hunter.net.response.HGetMallChatPrivilegeResponse;
import com.mitera.hunter.net.response.HGetMallResumePrivilegeResponse;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HPropsPrivilegeViewModel extends BaseViewModel {
    public MutableLiveData<HunterChatItemBean> chatItem = new MutableLiveData<>();
    public MutableLiveData<HunterChatItemBean> resumeItem = new MutableLiveData<>();
    /**
     * Display rows keyed by position. Each list starts with a header row and may also hold a meal
     * row and a history row, as built by buildItems.
     */
    public SparseArray<List<HBuyItemBean>> itemLists = new SparseArray<>();
    /**
     * Holds the first checked meal for each position. buildItems only ever puts into this array,
     * so an entry stays in place when a later build finds no checked meal.
     */
    public SparseArray<HunterChatMealBean> checkedMeals = new SparseArray<>();

    public HPropsPrivilegeViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<HunterChatItemBean> getChatItem() {
        return chatItem;
    }

    public MutableLiveData<HunterChatItemBean> getResumeItem() {
        return resumeItem;
    }

    /**
     * Loads the chat privilege offer. source is sent as the request's from value, and results
     * arrive only through chatItem, itemLists and checkedMeals.
     */
    public void requestChatPrivilege(int source) {
        HGetMallChatPrivilegeRequest request = new HGetMallChatPrivilegeRequest(
                new ApiRequestCallback<HGetMallChatPrivilegeResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showMessage("加载中");
                    }

                    @Override
                    public void handleInChildThread(HttpResponse2<HGetMallChatPrivilegeResponse> response) {
                        HGetMallChatPrivilegeResponse result = response.data;
                        if (result == null) {
                            return;
                        }
                        HunterChatItemBean bean = new HunterChatItemBean();
                        bean.checked = result.checked;
                        bean.descs = result.descs;
                        bean.icon = result.icon;
                        bean.vipLogo = result.vipLogo;
                        bean.vipPlaceLogo = result.vipPlaceLogo;
                        bean.name = result.name;
                        bean.sellHistory = result.sellHistory;
                        bean.setMeals = result.setMeals;
                        // buildItems runs before the post, so observers reacting to chatItem
                        // already find itemLists and checkedMeals filled for position 0.
                        buildItems(bean, 0);
                        chatItem.postValue(bean);
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HGetMallChatPrivilegeResponse> response) {
                    }

                    @Override
                    public void onComplete() {
                        clearMessage();
                    }

                    @Override
                    public void onFailed(HttpError result) {
                        T.ss(result.getErrorReason());
                    }
                }
        );
        request.from = source;
        HttpExecutor.execute(request);
    }

    /**
     * Loads the resume privilege offer into the same bean type. Unlike the chat request it copies
     * no vipPlaceLogo, so that field keeps its default.
     */
    public void requestResumePrivilege(int source) {
        HGetMallResumePrivilegeRequest request = new HGetMallResumePrivilegeRequest(
                new ApiRequestCallback<HGetMallResumePrivilegeResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showMessage("加载中");
                    }

                    @Override
                    public void handleInChildThread(HttpResponse2<HGetMallResumePrivilegeResponse> response) {
                        HGetMallResumePrivilegeResponse result = response.data;
                        if (result == null) {
                            return;
                        }
                        HunterChatItemBean bean = new HunterChatItemBean();
                        bean.checked = result.checked;
                        bean.descs = result.descs;
                        bean.icon = result.icon;
                        bean.name = result.name;
                        bean.sellHistory = result.sellHistory;
                        bean.setMeals = result.setMeals;
                        bean.vipLogo = result.vipLogo;
                        // The same bean goes to both resumeItem and chatItem, so chatItem
                        // observers also receive the resume offer.
                        resumeItem.postValue(bean);
                        buildItems(bean, 0);
                        chatItem.postValue(bean);
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HGetMallResumePrivilegeResponse> response) {
                    }

                    @Override
                    public void onComplete() {
                        clearMessage();
                    }

                    @Override
                    public void onFailed(HttpError result) {
                        T.ss(result.getErrorReason());
                    }
                }
        );
        request.from = source;
        HttpExecutor.execute(request);
    }

    /**
     * Builds rows in a fixed order. The header (type 5) holds the whole bean, then comes a meals
     * row (type 2) only when that list is non-empty, then a history row (type 3) on the same
     * condition. For example, a bean with three meals and no history gives two rows. The finished
     * list replaces any list already stored at position.
     */
    private void buildItems(HunterChatItemBean data, int position) {
        List<HDescBean> descItems = data.descs;
        List<HunterChatMealBean> mealItems = data.setMeals;
        List<String> historyItems = data.sellHistory;
        List<HBuyItemBean> items = new ArrayList<>();
        if (data != null) {
            HBuyItemBean header = new HBuyItemBean<>(5);
            header.setContent(data);
            items.add(header);
        }
        if (mealItems != null && !mealItems.isEmpty()) {
            HBuyItemBean bean = new HBuyItemBean<>(2);
            bean.setContent(mealItems);
            items.add(bean);
            // remember the first checked meal for this position
            for (HunterChatMealBean bean1 : mealItems) {
                if (bean1.checked) {
                    checkedMeals.put(position, bean1);
                    break;
                }
            }
        }
        if (historyItems != null && !historyItems.isEmpty()) {
            HBuyItemBean bean = new HBuyItemBean<>(3);
            bean.setContent(historyItems);
            items.add(bean);
        }
        itemLists.put(position, items);
    }

}
