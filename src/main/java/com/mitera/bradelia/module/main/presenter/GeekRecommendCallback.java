package com.mitera.bradelia.module.main.presenter;

import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.BlueCollarOptionBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import net.bradelia.api.GetGeekF1OceanResponse;
import net.bradelia.api.bean.ServerBannerBean;

import java.util.List;

/**
 * What GeekRecommendPresenter tells the page of an expectation's job list.
 */
public interface GeekRecommendCallback {

    /** A load ended. */
    void onRefreshComplete();

    /**
     * Shows the items (jobs, adverts, cards); pagination says more pages come, count the jobs
     * nearer than the filtered distance (a footer offers them) and type the card style.
     */
    void showJobList(List<Object> list, boolean pagination, int count, int type);

    void showBanners(List<ServerBannerBean> list);

    /** The tip above the list (type below 0 hides it). */
    void showTip(String tip, int type);

    /** The headlines panel at the top of the list. */
    void showTopTip(GetGeekF1OceanResponse oceanResponse);

    void showBlueCollarOptions(BlueCollarOptionBean optionBean);

    /** The jobs' parameters for the detail pager after a list load. */
    void onCommendParamsLoaded(boolean hasData, List<ParamBean> paramList, ParamBean param, boolean changeResult);

    /** The filters of the list as the server answered them. */
    void onFilterChanged(LevelBean jobLevel, LevelBean jobSubLevel, DistanceLocationBean distanceLocation,
                         boolean nearbyEnabled, int distanceType);

    /** The list was refreshed with new jobs: the "updated" ripple plays. */
    void playRippleAnimation();

    /** The resume quality state (index) and the part-time location flag changed. */
    void onSelectionChanged(int index, boolean fold);

    void stopAnimations();
}
