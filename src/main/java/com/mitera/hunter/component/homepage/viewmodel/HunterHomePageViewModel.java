/*
 * Fetches a hunter's profile, evaluations, job list and evaluation info, and turns them into
 * display beans posted through LiveData. loadProfile feeds three outputs from one response: a
 * header bean, chart cards built from distribution lists, and header rows placed at the front of
 * the shared evaluateItems list. loadEvaluates appends evaluation rows to the end of that same
 * list, so both loads must be triggered to get a full evaluation list. loadJobList and
 * loadHunterInfo do nothing for hunter users. The FragmentManager has to be set before the profile
 * response arrives, because the card builders copy it into each card.
 */
package com.mitera.hunter.component.homepage.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.viewmodel.bean.ColumnValue;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterCardCircleViewBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterCircleBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterEvaluateAnalysisBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterEvaluatePageBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeEvaluatePageBaseBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeItemModel;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeProfileBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterTabBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterTargetCustomerItemModel;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterTargetTabModel;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.ui.viewmodel.BaseViewModel;
import com.mitera.hunter.net.HGetEvaluateRequest;
import com.mitera.hunter.net.bean.hunter.HunterCityDistribute;
import com.mitera.hunter.net.bean.hunter.HunterEvaluateBean;
import com.mitera.hunter.net.bean.hunter.HunterHomePositionBean;
import com.mitera.hunter.net.bean.hunter.HunterProfileBean;
import com.mitera.hunter.net.request.HQueryJobListRequest;
import com.mitera.hunter.net.request.HUserProfileRequest;
import com.mitera.hunter.net.request.HUserProfileRequestV2;
import com.mitera.hunter.net.request.HunterHomeEvaluateListRequest;
import com.mitera.hunter.net.request.HunterHomeGeekEvaluateListRequest;
import com.mitera.hunter.net.response.HEvaluateHunterInfoResponse;
import com.mitera.hunter.net.response.HUserProfileResponse;
import com.mitera.hunter.net.response.HunterEvaluateResponse;
import com.mitera.hunter.net.response.HunterQueryJobListResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class HunterHomePageViewModel extends BaseViewModel {

    /**
     * Resolved once, when the view model is constructed, from the application context; all chart
     * and column colors below come from these five values.
     */
    private final int textColor8 = ContextCompat.getColor(App.get().getContext(), R.color.hunter_text_c8),
            textColor1 = ContextCompat.getColor(App.get().getContext(), R.color.hunter_text_c1),
            textColor9 = ContextCompat.getColor(App.get().getContext(), R.color.hunter_text_c9),
            textColor10 = ContextCompat.getColor(App.get().getContext(), R.color.hunter_text_c10),
            textColor11 = ContextCompat.getColor(App.get().getContext(), R.color.hunter_text_c11);
    /**
     * City arcs pick their color by index modulo 4, so the fifth city reuses the first color.
     */
    private final int[] circleColors = {textColor9, textColor10, textColor11, textColor8};
    /**
     * Non-zero columns alternate between these two colors by index modulo 2; zero-valued columns
     * use textColor8 instead.
     */
    private final int[] columnColors = {textColor9, textColor10};

    /**
     * Read by the card builders when the profile response arrives; if it is still null then, the
     * built cards hold null.
     */
    private FragmentManager fragmentManager;
    /**
     * Shared by loadProfile and loadEvaluates, and never cleared here. Callbacks run on the main
     * thread, because they call setValue. The header rows are inserted at the front, so they stay
     * ahead of the evaluate rows whichever response comes back first.
     */
    private List<HunterHomeEvaluatePageBaseBean> evaluateItems = new ArrayList<>();
    private MutableLiveData<HunterHomeProfileBean> profileData = new MutableLiveData<>();
    private MutableLiveData<List<HunterHomeItemModel>> cardsData = new MutableLiveData<>();
    private MutableLiveData<HunterQueryJobListResponse> jobListData = new MutableLiveData<>();
    private MutableLiveData<HunterEvaluatePageBean> evaluatePageData = new MutableLiveData<>();
    private MutableLiveData<HEvaluateHunterInfoResponse> hunterInfoData = new MutableLiveData<>();
    private MutableLiveData<HunterEvaluateAnalysisBean> evaluateAnalysisData = new MutableLiveData<>();
    private MutableLiveData<List<HunterHomeEvaluatePageBaseBean>> evaluateListData = new MutableLiveData<>();

    public HunterHomePageViewModel(Application application) {
        super(application);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public MutableLiveData<HunterHomeProfileBean> getProfileData() {
        return profileData;
    }

    public MutableLiveData<List<HunterHomeItemModel>> getCardsData() {
        return cardsData;
    }

    public MutableLiveData<HunterQueryJobListResponse> getJobListData() {
        return jobListData;
    }

    public MutableLiveData<HEvaluateHunterInfoResponse> getHunterInfoData() {
        return hunterInfoData;
    }

    public MutableLiveData<List<HunterHomeEvaluatePageBaseBean>> getEvaluateListData() {
        return evaluateListData;
    }

    /**
     * Returns the live list rather than a copy, so callers see header and evaluation rows that
     * later responses add.
     */
    public List<HunterHomeEvaluatePageBaseBean> getEvaluateItems() {
        return evaluateItems;
    }

    /**
     * Hunters load with HUserProfileRequest, which gets no id, so hunterUserId is used only on the
     * non-hunter path with HUserProfileRequestV2. Both callbacks post the same three outputs.
     */
    public void loadProfile(long hunterUserId) {
        // Captured as final so the anonymous callbacks can read it. It is true throughout the
        // first branch and false throughout the second, so only hunters get the analysis row.
        final boolean isHunter = UserManager.isHunter();

        if (isHunter) {
            HttpExecutor.execute(new HUserProfileRequest(new ApiRequestCallback<HUserProfileResponse>() {
                @Override
                public void onSuccess(HttpResponse2<HUserProfileResponse> response) {
                    if (response.data != null) {
                        HunterProfileBean bean = response.data.hunterProfile;
                        if (bean != null) {
                            profileData.setValue(buildProfileData(bean));
                            cardsData.setValue(buildCards(bean));
                            // Header rows are added only when the total evaluation count string is
                            // neither null nor empty. Otherwise the list is left as is, and
                            // evaluateListData is not posted from here.
                            if (!LText.isEmptyOrNull(bean.getEvaluateTotalCount())) {
                                // Hunters end with [tags, analysis, e1, e2] when evaluations e1
                                // and e2 are already loaded; other users get [tags, e1, e2].
                                evaluateItems.add(0, buildTagsItem(bean.getHighPraiseTags()));
                                if (isHunter) {
                                    evaluateItems.add(1, buildEvaluateAnalysis(bean));
                                }
                                evaluateListData.setValue(evaluateItems);
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {
                    clearMessage();
                }

                // A failure posts nothing, so observers keep whatever values they held before.
                @Override
                public void onFailed(HttpError error) {

                }
            }));
        } else {
            HUserProfileRequestV2 request = new HUserProfileRequestV2(new ApiRequestCallback<HUserProfileResponse>() {
                @Override
                public void onSuccess(HttpResponse2<HUserProfileResponse> response) {
                    if (response.data != null) {
                        HunterProfileBean bean = response.data.hunterProfile;
                        if (bean != null) {
                            profileData.setValue(buildProfileData(bean));
                            cardsData.setValue(buildCards(bean));
                            if (!LText.isEmptyOrNull(bean.getEvaluateTotalCount())) {
                                // This is the non-hunter callback, where isHunter is false, so the
                                // next check never adds the analysis row.
                                evaluateItems.add(0, buildTagsItem(bean.getHighPraiseTags()));
                                if (isHunter) {
                                    evaluateItems.add(1, buildEvaluateAnalysis(bean));
                                }
                                evaluateListData.setValue(evaluateItems);
                            }
                        }
                    }
                }

                @Override
                public void onComplete() {
                    clearMessage();
                }

                @Override
                public void onFailed(HttpError error) {

                }
            });
            request.hunterId = hunterUserId;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Only non-hunter users fetch a job list. It is always the first page, and the raw response is
     * posted with no conversion.
     */
    public void loadJobList(long hunterId) {
        if (UserManager.isHunter()) return;
        HQueryJobListRequest request1 = new HQueryJobListRequest(new ApiRequestCallback<HunterQueryJobListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HunterQueryJobListResponse> response) {
                if (response.data != null) {
                    jobListData.setValue(response.data);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        // After the early return above, the hunter branch is taken only if isHunter() changes
        // between the two calls; otherwise the hunterId argument is sent.
        request1.hunterId = (UserManager.isHunter() ? UserManager.getLoginUser().id : hunterId);
        request1.page = 1;
        HttpExecutor.execute(request1);
    }

    /**
     * Always requests page 1 and appends to evaluateItems. Unlike HunterHomeEvaluateViewModel, an
     * empty page or a failure posts nothing and has no success flag.
     */
    public void loadEvaluates(long hunterId) {
        if (UserManager.isHunter()) {
            HunterHomeEvaluateListRequest request = new HunterHomeEvaluateListRequest(new ApiRequestCallback<HunterEvaluateResponse>() {
                @Override
                public void onSuccess(HttpResponse2<HunterEvaluateResponse> response) {
                    if (response.data != null && !LList.isEmpty(response.data.list)) {
                        addEvaluates(response.data);
                        // The posted list is the shared one, so it also holds any header rows
                        // loadProfile has already inserted at the front.
                        evaluateListData.setValue(evaluateItems);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {

                }
            });
            request.page = 1;
            HttpExecutor.execute(request);
        } else {
            HunterHomeGeekEvaluateListRequest request = new HunterHomeGeekEvaluateListRequest(new ApiRequestCallback<HunterEvaluateResponse>() {
                @Override
                public void onSuccess(HttpResponse2<HunterEvaluateResponse> response) {
                    if (response.data != null && !LList.isEmpty(response.data.list)) {
                        addEvaluates(response.data);
                        evaluateListData.setValue(evaluateItems);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {

                }
            });
            request.page = 1;
            request.hunterId = hunterId;
            HttpExecutor.execute(request);
        }

    }

    /**
     * Non-hunter users only. Info is posted only when the response's evaluated flag is false; null
     * data or a true flag leaves hunterInfoData unchanged.
     */
    public void loadHunterInfo(Context context, long id) {
        if (UserManager.isHunter()) return;
        HGetEvaluateRequest request = new HGetEvaluateRequest(new ApiRequestCallback<HEvaluateHunterInfoResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HEvaluateHunterInfoResponse> response) {
                if (response.data != null && !response.data.evaluated) {
                    hunterInfoData.setValue(response.data);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        request.hunterId = id;
        HttpExecutor.execute(request);
    }


    /**
     * Copies the profile field by field into the header bean with no null checks, so callers must
     * pass a non-null bean, as both loadProfile callbacks do.
     */
    public HunterHomeProfileBean buildProfileData(HunterProfileBean bean) {
        HunterHomeProfileBean item = new HunterHomeProfileBean();
        item.hunterId = bean.getHunterId();
        item.title = bean.getTitle();
        item.tiny = bean.getTiny();
        item.large = bean.getLarge();
        item.name = bean.getName();
        item.companyName = bean.getCompanyName();
        item.careerTime = bean.getCareerTime();
        item.userDescription = bean.getUserDescription();
        item.industry = bean.getIndustry();
        item.positionName = bean.getPositionName();
        item.commitGeekCount = bean.getCommitGeekCount();
        item.feedbackSpeed = bean.getFeedbackSpeed();
        item.feedbackSpeedTotalScore = bean.getFeedbackSpeedTotalScore();

        item.starScore = bean.getStarScore();
        item.countDown = bean.getCountDown();
        item.starTotalScore = bean.getStarTotalScore();
        item.starUpNum = bean.getStarUpNum();
        item.evaluateOverRatio = bean.getEvaluateOverRatio();
        item.evaluateTotalCount = bean.getEvaluateTotalCount();
        return item;
    }

    /**
     * Position distribution comes first, then served-crowd columns, each left out when its source
     * lists are all empty. The result may be an empty list, and loadProfile still posts it.
     */
    private List<HunterHomeItemModel> buildCards(HunterProfileBean bean) {
        List<HunterHomeItemModel> cards = new ArrayList<>();
        HunterTargetTabModel model1 = buildPositionDistribution(bean);
        if (model1 != null) {
            cards.add(model1);
        }
        HunterTargetCustomerItemModel model2 = buildTargetCustomer(bean);
        if (model2 != null) {
            cards.add(model2);
        }
        return cards;
    }

    /**
     * Returns null when the salary, experience and degree lists are all empty. Otherwise it adds
     * one column card per non-empty list, always in that order.
     */
    private HunterTargetCustomerItemModel buildTargetCustomer(HunterProfileBean bean) {
        if (bean == null) return null;
        List<HunterCityDistribute> salaryList = bean.getSalaryDistribution(), workList = bean.getExperienceDistribution(), degreeList = bean.getDegreeDistribution();
        if (LList.isEmpty(salaryList) && LList.isEmpty(workList) && LList.isEmpty(degreeList)) {
            return null;
        }
        HunterTargetCustomerItemModel model = new HunterTargetCustomerItemModel();
        model.setTitle("服务人群");
        model.setSubtitle("根据沟通过的牛人统计,每日更新");
        model.setFragmentManager(getFragmentManager());
        List<HunterTargetCustomerItemModel.HunterColumnCardItemBean> columnCardItems = new ArrayList<>();
        if (!LList.isEmpty(salaryList)) {
            columnCardItems.add(buildColumnCard("年薪分布", salaryList));
        }
        if (!LList.isEmpty(workList)) {
            columnCardItems.add(buildColumnCard("工作经验分布", workList));
        }
        if (!LList.isEmpty(degreeList)) {
            columnCardItems.add(buildColumnCard("学历分布", degreeList));
        }
        model.setColumnCardItems(columnCardItems);
        return model;
    }

    /**
     * The result carries an optional column card from the stage list and an optional circle tab
     * from the city list; whichever source is empty leaves its field null.
     */
    private HunterTargetTabModel buildPositionDistribution(HunterProfileBean bean) {
        List<HunterCityDistribute> stageList = bean.getStageDistribution(), cityList = bean.getCityDistribution();
        if (LList.isEmpty(stageList) && LList.isEmpty(cityList)) {
            return null;
        }
        HunterTargetTabModel model = new HunterTargetTabModel();
        model.title = "职位分布";
        model.subtitle = "根据职位信息统计,每日更新";
        model.fragmentManager = getFragmentManager();


        if (!LList.isEmpty(stageList)) {
            // Builds the columns the same way buildColumnCard does, but stores the result directly
            // on the tab model.
            HunterTargetCustomerItemModel.HunterColumnCardItemBean columnCardItem = new HunterTargetCustomerItemModel.HunterColumnCardItemBean();
            columnCardItem.tabName = "企业融资分布";
            columnCardItem.columnValueList = new ArrayList<>();
            for (int k = 0; k < stageList.size(); k++) {
                HunterCityDistribute element = LList.getElement(stageList, k);
                if (element != null) {
                    ColumnValue d = new ColumnValue();
                    // For values [5, 0, 3] the columns get textColor9, textColor8, textColor9: the
                    // zero column takes textColor8, and index 2 maps back to the first entry by
                    // modulo. The percentage text is textColor8 in every case.
                    if (element.val == 0) {
                        d.setColumnColor(textColor8);
                        d.setPercentageColor(textColor8);
                    } else {
                        d.setColumnColor(columnColors[k % columnColors.length]);
                        d.setPercentageColor(textColor8);
                    }
                    d.setValue(element.desc);
                    d.setPercentage(element.val);
                    d.setValueColor(textColor1);
                    columnCardItem.columnValueList.add(d);
                }
            }
            model.columnCardItem = columnCardItem;
        }

        if (!LList.isEmpty(cityList)) {
            HunterTabBean tabBean = new HunterTabBean();
            tabBean.tabName = "城市分布";
            tabBean.cardCircleViewBean = new HunterCardCircleViewBean();
            // The divisor is the profile's city job count, not the sum of the listed values, so
            // the arcs cover the full circle only when those two agree.
            int total = bean.getCityJobCount();
            tabBean.cardCircleViewBean.circleCenterText = total + "个职位";
            // Each city's arc starts where the previous one ended, beginning at the top of the circle
            int radian = -90;
            // With a total of 8 and values 4, 2, 2, the sweeps are 180, 90 and 90 degrees,
            // starting at -90, 90 and 180. Math.ceil rounds each sweep up, so the sum can exceed
            // 360 by up to one degree per city.
            for (int j = 0; j < cityList.size(); j++) {
                HunterCityDistribute element = LList.getElement(cityList, j);
                if (element != null) {
                    double percent = (double) element.val / total;
                    int dRadian = (int) Math.ceil(percent * 360.0);
                    // The label joins the description, the raw value and a count suffix with no
                    // separator. The sweep, not an end angle, goes into buildCircle's end
                    // parameter.
                    tabBean.cardCircleViewBean.circleItemInfoList.add(buildCircle(element.desc + element.val + "个", radian, dRadian, circleColors[j % circleColors.length]));
                    radian += dRadian;
                }
            }
            model.tabBean = tabBean;
        }
        return model;
    }

    /**
     * Null elements are skipped, but the index still advances, so colors follow each element's
     * position in the source list.
     */
    private HunterTargetCustomerItemModel.HunterColumnCardItemBean buildColumnCard(String title, List<HunterCityDistribute> items) {
        HunterTargetCustomerItemModel.HunterColumnCardItemBean columnCardItem = new HunterTargetCustomerItemModel.HunterColumnCardItemBean();
        columnCardItem.tabName = title;
        columnCardItem.columnValueList = new ArrayList<>();
        for (int k = 0; k < items.size(); k++) {
            HunterCityDistribute element = LList.getElement(items, k);
            if (element != null) {
                ColumnValue d = new ColumnValue();
                if (element.val == 0) {
                    d.setColumnColor(textColor8);
                    d.setPercentageColor(textColor8);
                } else {
                    d.setColumnColor(columnColors[k % columnColors.length]);
                    d.setPercentageColor(textColor8);
                }
                d.setValueColor(textColor1);
                d.setPercentage(element.val);
                d.setValue(element.desc);
                columnCardItem.columnValueList.add(d);
            }
        }
        return columnCardItem;
    }

    /**
     * The end value is stored as given; buildPositionDistribution passes the sweep length there,
     * so endRadian holds a sweep rather than an absolute angle.
     */
    private HunterCircleBean buildCircle(String city, int start, int end, int color) {
        HunterCircleBean bean = new HunterCircleBean();
        bean.cityName = city;
        bean.color = color;
        bean.startRadian = start;
        bean.endRadian = end;
        return bean;
    }

    /**
     * The tag row is constructed with 2 and keeps the tag list reference as given.
     */
    private HunterHomeEvaluatePageBaseBean buildTagsItem(List<String> tags) {
        HunterHomeEvaluatePageBaseBean item = new HunterHomeEvaluatePageBaseBean(2);
        item.tags = tags;
        return item;
    }

    /**
     * Rows are appended to the end, after any header rows, and keep server order.
     */
    private void addEvaluates(HunterEvaluateResponse response) {
        if (response != null && !LList.isEmpty(response.list)) {
            for (HunterEvaluateBean bean : response.list) {
                HunterHomeEvaluatePageBaseBean item = new HunterHomeEvaluatePageBaseBean(3);
                item.evaluateBean = bean;
                evaluateItems.add(item);
            }
        }
    }

    /**
     * The analysis bean is added to a list of HunterHomeEvaluatePageBaseBean, so it is a subtype
     * of it. itemType is set to 1 again after construction, matching the constructor argument.
     */
    private HunterEvaluateAnalysisBean buildEvaluateAnalysis(HunterProfileBean bean) {
        HunterEvaluateAnalysisBean item = new HunterEvaluateAnalysisBean(1);
        item.evaluateOverRatio = bean.getEvaluateOverRatio();
        item.evaluateTotalCount = bean.getEvaluateTotalCount();
        item.starUpCount = bean.getStarUpCount();
        item.starScore = bean.getStarScore();
        item.starUpNum = bean.getStarUpNum();
        item.itemType = 1;
        return item;
    }

    /**
     * Builds one bean per record in list order. jobDesc joins location, experience and degree with
     * no separator, and the logo is set only when a proxy company is present.
     */
    public List<HunterHomePositionBean> toPositionBeans(List<JobRecord> jobList) {
        List<HunterHomePositionBean> list = new ArrayList<>();
        for (JobRecord record : jobList) {
            HunterHomePositionBean bean = new HunterHomePositionBean();
            bean.jobName = record.jobName;
            bean.jobId = record.jobId;
            bean.salaryDesc = record.salaryDesc;
            bean.jobDesc = record.locationName + record.experienceName + record.degreeName;
            if (record.proxyCompany != null) {
                bean.logo = record.proxyCompany.logo;
            }
            list.add(bean);
        }
        return list;
    }

}
