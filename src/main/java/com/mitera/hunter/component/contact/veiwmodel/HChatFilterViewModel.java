/*
 * Builds the chat filter panel from a server list of filter groups and tracks which option is
 * chosen in each group. loadFilters runs a request whose callback turns every non-empty group into
 * a title plus option items, marks one option per group as selected, and posts the ordered result
 * to filterSections. The three option maps are keyed by group title and hold the same option
 * objects as the posted items, so flipping isSelected on a map entry also changes what the list
 * shows. countActiveFilters and applyFilters then read and reset selectedOptions.
 */
package com.mitera.hunter.component.contact.veiwmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.contact.bean.HunterChatItemContentBean;
import com.mitera.hunter.component.contact.bean.HunterChatItemTitleBean;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.HunterFilterListBean;
import com.mitera.hunter.net.bean.HunterFilterOptionBean;
import com.mitera.hunter.net.request.HChatFilterListRequest;
import com.mitera.hunter.net.response.HunterChatFilterListResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bradelia.base.ApiRequestCallback;

public class HChatFilterViewModel extends BaseViewModel {

    /**
     * Current choice per group title. loadFilters adds to it without clearing it, so a repeated
     * load overwrites entries only for titles it sees again.
     */
    public HashMap<String, HunterFilterOptionBean> selectedOptions = new HashMap<>();
    /**
     * Option at index 0 of each group, recorded whether or not it is selected; applyFilters uses
     * it as the reset state.
     */
    public HashMap<String, HunterFilterOptionBean> firstOptions = new HashMap<>();
    /**
     * Filled with the same entries as selectedOptions during loadFilters; applyFilters leaves it
     * unchanged.
     */
    public Map<String, HunterFilterOptionBean> pendingOptions = new HashMap<>();
    /**
     * Insertion-ordered, so sections appear in the order the server lists the groups.
     */
    public MutableLiveData<LinkedHashMap<HunterChatItemTitleBean, List<HunterChatItemContentBean>>> filterSections =
            new MutableLiveData<>();

    public HChatFilterViewModel(Application application) {
        super(application);
    }

    /**
     * selectedOptionsN is an earlier selection keyed by group title and may be null.
     */
    public void loadFilters(HashMap<String, HunterFilterOptionBean> selectedOptionsN) {
        HttpExecutor.execute(new HChatFilterListRequest(
                new ApiRequestCallback<HunterChatFilterListResponse>() {
                    @Override
                    public void onFailed(HttpError httpError) {
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HunterChatFilterListResponse> response) {
                    }

                    @Override
                    public void handleInChildThread(HttpResponse2<HunterChatFilterListResponse> response) {
                        HunterChatFilterListResponse data = response.data;
                        if (data != null && !LList.isEmpty(data.filterLayoutList)) {
                            LinkedHashMap<HunterChatItemTitleBean, List<HunterChatItemContentBean>> filterSectionsN = new LinkedHashMap<>();
                            List<HunterFilterListBean> filterLayoutList = data.filterLayoutList;
                            // previous selections are restored only when they cover every filter group
                            boolean hasSelectedOption = selectedOptionsN != null && selectedOptionsN.size() == filterLayoutList.size();
                            for (HunterFilterListBean filterListBean : filterLayoutList) {
                                List<HunterFilterOptionBean> filterOptionList = filterListBean.filterOptionList;
                                if (LList.isEmpty(filterOptionList)) {
                                    continue;
                                }
                                List<HunterChatItemContentBean> contentList = new ArrayList<>();
                                String title = filterListBean.filterTitle;
                                HunterChatItemTitleBean hunterChatItemTitleBean = new HunterChatItemTitleBean();
                                hunterChatItemTitleBean.title = title;
                                HunterFilterOptionBean selectedOptionBean = null;
                                if (hasSelectedOption) {
                                    // A title missing from the saved map leaves this null, and
                                    // then no option in that group is marked selected.
                                    selectedOptionBean = selectedOptionsN.get(title);
                                }
                                for (int i = 0; i < filterOptionList.size(); i++) {
                                    HunterFilterOptionBean optionBean = filterOptionList.get(i);
                                    HunterChatItemContentBean hunterChatItemContentBean = new HunterChatItemContentBean();
                                    hunterChatItemContentBean.type = 1;
                                    hunterChatItemContentBean.content = optionBean;
                                    hunterChatItemContentBean.title = title;
                                    if (hasSelectedOption) {
                                        // Options are matched by their optionContent text, not by
                                        // object identity, so a saved bean from an earlier
                                        // response can still find its counterpart.
                                        if (selectedOptionBean != null && TextUtils.equals(selectedOptionBean.optionContent, optionBean.optionContent)) {
                                            optionBean.isSelected = true;
                                            selectedOptions.put(title, optionBean);
                                            pendingOptions.put(title, optionBean);
                                        }
                                    } else {
                                        if (i == 0) {
                                            optionBean.isSelected = true;
                                            selectedOptions.put(title, optionBean);
                                            pendingOptions.put(title, optionBean);
                                        }
                                    }
                                    // Runs independently of selection, so firstOptions is complete
                                    // even when saved choices are restored.
                                    if (i == 0) {
                                        firstOptions.put(title, optionBean);
                                    }
                                    contentList.add(hunterChatItemContentBean);
                                }
                                filterSectionsN.put(hunterChatItemTitleBean, contentList);
                            }
                            filterSections.postValue(filterSectionsN);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Counts the groups whose chosen option is not the one reading 全部; with choices {A: 全部, B: X}
     * the result is 1.
     */
    public int countActiveFilters() {
        int size = 0;
        Set<String> filterKeys = selectedOptions.keySet();
        for (String key : filterKeys) {
            HunterFilterOptionBean filterOptionBean = selectedOptions.get(key);
            if (TextUtils.equals("全部", filterOptionBean.optionContent)) {
                continue;
            }
            size++;
        }
        return size;
    }

    /**
     * Returns every group to its first option. The old choices are cleared first, so a group whose
     * first option was already chosen ends up selected rather than cleared.
     */
    public void applyFilters() {
        for (String filterKey : selectedOptions.keySet()) {
            HunterFilterOptionBean filterOptionBean = selectedOptions.get(filterKey);
            filterOptionBean.isSelected = false;
        }
        for (String filterKey : firstOptions.keySet()) {
            HunterFilterOptionBean filterOptionBean = firstOptions.get(filterKey);
            filterOptionBean.isSelected = true;
        }
        selectedOptions.clear();
        // Afterwards selectedOptions holds the same objects as firstOptions but stays a separate
        // map.
        selectedOptions.putAll(firstOptions);
    }

    /**
     * Returns the live map itself, so any change the caller makes alters this view model's state.
     */
    public HashMap<String, HunterFilterOptionBean> getSelectedOptions() {
        return selectedOptions;
    }

}
