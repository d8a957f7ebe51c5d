/*
 * Loads the chat props for sale in one HGeChatItemsRequest and exposes them to the activity and
 * its pages. handleInChildThread fills buyItems, selectedMeals and vipLogos, keyed by each item's
 * list index. onSuccess posts one HPropsFragment per item built with that same index, along with
 * the item list and the page to open first, so page i reads its data from the arrays at i. A
 * loading message is shown at start and cleared on completion, whatever the outcome.
 */
package com.mitera.hunter.component.props.viewmodel;

import android.app.Application;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.hunter.component.props.HPropsFragment;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.buy.HBuyItemBean;
import com.mitera.hunter.net.bean.buy.HunterChatItemBean;
import com.mitera.hunter.net.bean.buy.props.HunterChatMealBean;
import com.mitera.hunter.net.request.HGeChatItemsRequest;
import com.mitera.hunter.net.response.HGeChatItemsResponse;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat props shop (HPropsActivity and its pages): loads the props for sale and, for each
 * (by its index, the page's type), the rows of its page, the meal checked at first and its VIP
 * logo. The page of the prop marked checked is opened first.
 */
public class HPropsViewModel extends BaseViewModel {

    /**
     * One page per item, in the order of the item list.
     */
    public MutableLiveData<List<HunterBaseFragment>> fragments = new MutableLiveData<>();
    public MutableLiveData<List<HunterChatItemBean>> chatItems = new MutableLiveData<>();
    /**
     * Index of the last item marked checked, or 0 when none is.
     */
    public MutableLiveData<Integer> currentPage = new MutableLiveData<>();

    /** The rows of each page: a header with the prop, its meals, its recent buyers. */
    public SparseArray<List<HBuyItemBean>> buyItems = new SparseArray<>();
    /** The meal checked at first on each page. */
    public SparseArray<HunterChatMealBean> selectedMeals = new SparseArray<>();
    /** The VIP logo of each page. */
    public SparseArray<String> vipLogos = new SparseArray<>();

    public HPropsViewModel(Application application) {
        super(application);
    }

    public void loadData() {
        HGeChatItemsRequest request = new HGeChatItemsRequest(new ApiRequestCallback<HGeChatItemsResponse>() {
            @Override
            public void onStart() {
                showMessage("加载中");
            }

            @Override
            public void handleInChildThread(HttpResponse2<HGeChatItemsResponse> response) {
                HGeChatItemsResponse data = response.data;
                // Null items are skipped here, so their index gets no rows, meal or logo, although
                // onSuccess still makes a page for it.
                if (data == null || data.items == null) {
                    return;
                }
                for (int i = 0; i < data.items.size(); i++) {
                    HunterChatItemBean item = data.items.get(i);
                    if (item != null) {
                        buildItems(item, i);
                        vipLogos.put(i, item.vipLogo);
                    }
                }
            }

            @Override
            public void onSuccess(HttpResponse2<HGeChatItemsResponse> response) {
                HGeChatItemsResponse data = response.data;
                // An empty or missing list posts nothing, so the observers keep what they had.
                if (data == null || data.items == null || data.items.isEmpty()) {
                    return;
                }
                List<HunterBaseFragment> pages = new ArrayList<>();
                int checked = 0;
                for (int i = 0; i < data.items.size(); i++) {
                    pages.add(new HPropsFragment(i));
                    HunterChatItemBean item = data.items.get(i);
                    // There is no break, so the last checked item wins: with items 1 and 3
                    // checked, page 3 opens first.
                    if (item != null && item.checked) {
                        checked = i;
                    }
                }
                fragments.setValue(pages);
                chatItems.setValue(data.items);
                currentPage.setValue(checked);
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }

            @Override
            public void onComplete() {
                clearMessage();
            }
        });
        HttpExecutor.execute(request);
    }

    /** The rows of one page, as the chat privilege page builds them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void buildItems(HunterChatItemBean data, int position) {
        List<HBuyItemBean> items = new ArrayList<>();
        // The header row always comes first and carries the whole item.
        HBuyItemBean header = new HBuyItemBean<>(5);
        header.setContent(data);
        items.add(header);
        // The meals row holds the whole meal list as one row and is added only when there are
        // meals.
        if (data.setMeals != null && !data.setMeals.isEmpty()) {
            HBuyItemBean meals = new HBuyItemBean<>(2);
            meals.setContent(data.setMeals);
            items.add(meals);
            // Only the first checked meal is kept. With none checked, the page has no entry and
            // get returns null for it.
            for (HunterChatMealBean meal : data.setMeals) {
                if (meal.checked) {
                    selectedMeals.put(position, meal);
                    break;
                }
            }
        }
        if (data.sellHistory != null && !data.sellHistory.isEmpty()) {
            HBuyItemBean history = new HBuyItemBean<>(3);
            history.setContent(data.sellHistory);
            items.add(history);
        }
        // Put at the item's index, replacing any rows an earlier load stored there.
        buyItems.put(position, items);
    }
}
