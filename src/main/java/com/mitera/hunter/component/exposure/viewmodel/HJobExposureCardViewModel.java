/*
 * Loads the exposure card data for a job and turns it into an ordered list of typed HBuyItemBean
 * rows, published through cardItems, with the preselected meal published through mealLiveData.
 * loadExposureCard sends the request, and its background callback builds the rows in a fixed
 * order: 0 for the header, 1 for the chosen job (only when a job is checked), 2 for the meals and
 * 3 for the sale history. The job row is the shared selectedJobItem instance. So selectJob changes
 * the row that is already in the posted list, and getJobId reads the job back from that row.
 */
package com.mitera.hunter.component.exposure.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.bean.buy.HBuyItemBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobExposureCardBean;
import com.mitera.hunter.net.bean.buy.exposure.HJobExposureMealBean;
import com.mitera.hunter.net.request.HJobExposureRequest;
import com.mitera.hunter.net.response.HJobExposureResponse;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HJobExposureCardViewModel extends BaseViewModel {
    /**
     * Card rows in display order. The whole list is replaced on each load that returns data, and
     * left as it was when the response has no data.
     */
    public MutableLiveData<List<HBuyItemBean>> cardItems = new MutableLiveData<>();
    /**
     * Holds the meal flagged as checked in the last response. Nothing is posted when no meal is
     * checked, so observers keep the previous value.
     */
    public MutableLiveData<HJobExposureMealBean> mealLiveData = new MutableLiveData<>();

    /**
     * Holds every job from the last response, checked or not. It is cleared at the start of each
     * load that returns data.
     */
    public ArrayList<HJobBean> jobList = new ArrayList<>();//职位列表
    /**
     * One instance is reused across loads as the type-1 row. If a later response has no checked
     * job, its content stays the earlier job, even though the row is left out of the list.
     */
    public HBuyItemBean<HJobBean> selectedJobItem = new HBuyItemBean<HJobBean>(1);

    /**
     * This is an index into the cardItems rows, not into jobList. The header sits at 0 and the job
     * row is appended next, so a checked job gives 1. It is written only when a checked job is
     * found; otherwise it keeps its last value.
     */
    public int selectedJobIndex = 0;//默认选中的职位的位置

    /**
     * Updated only from a non-empty lid in the response. An empty or missing lid keeps the earlier
     * value.
     */
    public String lid = "";

    public HJobExposureCardViewModel(Application application) {
        super(application);
    }

    /**
     * Sends the request asynchronously and returns at once, so results arrive only through the
     * LiveData fields. jobId is sent only when non-empty, while from is always sent.
     */
    public void loadExposureCard(String jobId, int from) {
        HJobExposureRequest jobExposureRequest = new HJobExposureRequest(new ApiRequestCallback<HJobExposureResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<HJobExposureResponse> response) {
                HJobExposureResponse data = response.data;
                // A response without data posts nothing, leaving the earlier rows in place.
                if (data == null) {
                    return;
                }

                if (!TextUtils.isEmpty(data.lid)) {
                    lid = data.lid;
                }

                List<HBuyItemBean> items = new ArrayList<>();
                //曝光卡片中头部模块
                HBuyItemBean<HJobExposureCardBean> headerItem = new HBuyItemBean<>(0);
                HJobExposureCardBean cardBean = new HJobExposureCardBean();
                cardBean.name = data.name;
                cardBean.tipDesc = data.tipDesc;
                cardBean.icon = data.icon;
                cardBean.descs = data.descs;
                cardBean.vipLogo = data.vipLogo;
                headerItem.setContent(cardBean);
                items.add(headerItem);

                //职位选择器模块
                List<HJobBean> jobs = data.jobInfo;
                jobList.clear();
                if (!LList.isEmpty(jobs)) {
                    //默认选中的职位选择器的值
                    for (HJobBean jobBean : jobs) {
                        // Only the first checked job becomes the selection; the break skips any
                        // later checked ones.
                        if (jobBean.checked) {
                            selectedJobItem.setContent(jobBean);
                            items.add(selectedJobItem);
                            //设置默认选中的职位的位置
                            selectedJobIndex = items.size() - 1;
                            break;
                        }
                    }
                    //所有的职位list数据
                    jobList.addAll(jobs);
                }

                //套餐模块
                HBuyItemBean<List<HJobExposureMealBean>> mealsItem = new HBuyItemBean<>(2);
                // The meals row is added even when setMeals is empty, so the meals and history
                // rows are present on every load that has data.
                mealsItem.setContent(data.setMeals);
                items.add(mealsItem);

                List<HJobExposureMealBean> setMeals = data.setMeals;
                if (!LList.isEmpty(setMeals)) {
                    //默认选中的套餐
                    for (HJobExposureMealBean mealBean : setMeals) {
                        // Each checked meal is posted in turn. postValue keeps only the latest
                        // pending value, so when several meals are checked, observers may get just
                        // the last one.
                        if (mealBean.checked) {
                            mealLiveData.postValue(mealBean);
                        }
                    }
                }

                //购买记录模块
                HBuyItemBean historyItem = new HBuyItemBean<>(3);
                historyItem.setContent(data.sellHistory);
                items.add(historyItem);

                cardItems.postValue(items);
            }

            @Override
            public void onSuccess(HttpResponse2<HJobExposureResponse> response) {
            }

            @Override
            public void onFailed(HttpError hError) {
            }

            @Override
            public void onComplete() {
            }
        });
        if (!TextUtils.isEmpty(jobId)) {
            jobExposureRequest.jobId = jobId;
        }
        jobExposureRequest.from = from;
        HttpExecutor.execute(jobExposureRequest);
    }

    /**
     * 选中某个职位
     */
    public void selectJob(HJobBean job) {
        // Replaces the content of the shared job row that already sits in the posted list. This
        // method posts nothing to cardItems, so any redraw is up to the caller.
        this.selectedJobItem.setContent(job);
    }

    /**
     * 返回职位id
     */
    public String getJobId() {
        HJobBean content = this.selectedJobItem.getContent();
        // Returns an empty string, not null, when no job has been loaded or selected.
        if (content != null) {
            return content.jobId;
        } else {
            return "";
        }
    }
}
