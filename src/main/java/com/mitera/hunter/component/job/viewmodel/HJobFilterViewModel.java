/*
 * Builds the sectioned list for the job filter screen. A map of chosen entries keyed 0, 1 and 2 is
 * reduced to brand, position and status codes, and a filter config request is sent. On the worker
 * thread, each of the response's three lists becomes a header followed by its items, with the item
 * matching the current code marked as selected. The result is posted to filterSections. A failure
 * only shows a toast; the success and completion callbacks do nothing.
 */
package com.mitera.hunter.component.job.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.component.job.adapter.HJobFilterAdapter;
import com.mitera.hunter.component.job.entity.JobFilter;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.request.HJobFilterConfigRequest;
import com.mitera.hunter.net.response.HJobFilterConfigResponse;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bradelia.base.ApiRequestCallback;

public class HJobFilterViewModel extends BaseViewModel {
    /**
     * Holds headers and items in display order. It is filled with postValue from the worker
     * thread, so observers receive the list on the main thread.
     */
    public MutableLiveData<List<HJobFilterAdapter.JobSectionEntity>> filterSections = new MutableLiveData<>();


    public HJobFilterViewModel(Application application) {
        super(application);
    }

    /**
     * Keys 0, 1 and 2 are the same section types passed to addSection below, so a choice made in a
     * section comes back as that section's current code.
     */
    public void fetchFilterConfigFromSelection(Map<Integer, HJobFilterAdapter.JobSectionEntity> selectMap) {
        HJobFilterAdapter.JobSectionEntity brandSection = selectMap.get(0);
        HJobFilterAdapter.JobSectionEntity positionSection = selectMap.get(1);
        HJobFilterAdapter.JobSectionEntity statusSection = selectMap.get(2);

        // A section with no entry in the map falls back to "-1" as its current code.
        String curBrand = brandSection != null ? brandSection.t.code : "-1";
        String curPos = positionSection != null ? positionSection.t.code : "-1";
        String curStatus = statusSection != null ? statusSection.t.code : "-1";

        fetchFilterConfig(curBrand, curPos, curStatus);
    }

    public void fetchFilterConfig(String brand, String position, String status) {
        HttpExecutor.execute(new HJobFilterConfigRequest(new ApiRequestCallback<HJobFilterConfigResponse>() {

            @Override
            public void onSuccess(HttpResponse2<HJobFilterConfigResponse> response) {

            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }

            // The whole list is built here, off the main thread. When data is null, an empty list
            // is still posted, so observers see the sections cleared rather than left stale.
            @Override
            public void handleInChildThread(HttpResponse2<HJobFilterConfigResponse> hs) {
                super.handleInChildThread(hs);

                List<HJobFilterAdapter.JobSectionEntity> list = new ArrayList<>();
                if (hs.data != null) {
                    addSection(list, hs.data.brands, "企业筛选", 0, brand);
                    addSection(list, hs.data.positions, "职类筛选", 1, position);
                    addSection(list, hs.data.status, "状态筛选", 2, status);
                }
                filterSections.postValue(list);
            }

            // Items past the sixth are collected as "more" entries; shown only if one of them is selected
            private List<HJobFilterAdapter.JobSectionEntity> addSection(List<HJobFilterAdapter.JobSectionEntity> dest, List<JobFilter> src,
                                                                        String sectionHead, int sectionType, String curSelect) {
                // With ten items in src, indices 0 to 5 go straight into dest and indices 6 to 9
                // go into moreList. The header is expanded only if one of those four matches
                // curSelect.
                List<HJobFilterAdapter.JobSectionEntity> moreList = new ArrayList<>();
                HJobFilterAdapter.JobSectionEntity sectionHeadEntity = new HJobFilterAdapter.JobSectionEntity(true, sectionHead);
                dest.add(sectionHeadEntity);
                for (int i = 0; i < src.size(); i++) {
                    JobFilter jobFilter = src.get(i);
                    // The selected flag is written onto the JobFilter objects from the response,
                    // so the adapter can read it from the items.
                    jobFilter.isSelect = LText.equal(jobFilter.code, curSelect);
                    HJobFilterAdapter.JobSectionEntity sectionItemEntity =
                            new HJobFilterAdapter.JobSectionEntity(sectionType, jobFilter);
                    if (i > 5) {
                        if (!sectionHeadEntity.isExpand() && jobFilter.isSelect) {
                            sectionHeadEntity.setExpand(true);
                        }
                        moreList.add(sectionItemEntity);
                        // The same moreList instance is passed on every pass, so the header always
                        // sees every hidden item. dest does not grow in this branch, so
                        // dest.size() is the index just after the sixth visible item, where hidden
                        // items belong when shown.
                        sectionHeadEntity.setMoreJobFilters(moreList, dest.size());
                    } else {
                        dest.add(sectionItemEntity);
                    }
                }
                if (sectionHeadEntity.isExpand()) {
                    // Nothing was added to dest after the visible items, so appending here puts
                    // the hidden items right at the index stored on the header.
                    dest.addAll(sectionHeadEntity.getMoreJobFilters());
                }
                return dest;
            }

        }));
    }

    public MutableLiveData<List<HJobFilterAdapter.JobSectionEntity>> getFilterSections() {
        return filterSections;
    }
}
