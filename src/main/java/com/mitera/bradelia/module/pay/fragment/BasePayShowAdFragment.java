/*
 * Fetches ad banners from the server once the view exists and, when the list is non-empty, builds
 * an auto-scrolling CycleViewPager inside the ll_ad_parent layout. onViewCreated stores that
 * layout before starting the request, because the success path adds the pager to the field.
 * Tapping a banner passes its url to ZPProtocolRouter. The pager is kept in a field so
 * releaseResources can stop its auto-scroll and release it; subclasses inherit all of this.
 */
package com.mitera.bradelia.module.pay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.base.ApiRequestCallback;

public class BasePayShowAdFragment extends BaseFragment {
    protected LinearLayout adParentLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be set before loadAdBanners runs, since showBanners adds the pager to this field
        // rather than only to its parameter.
        adParentLayout = view.findViewById(R.id.ll_ad_parent);
        loadAdBanners();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 加载活动Banner
     */
    protected void loadAdBanners() {
        ApiRequestCallback<GetAdvBannerListResponse> callback = new ApiRequestCallback<GetAdvBannerListResponse>() {
            // Failure and completion do nothing, so the ad area simply stays empty when the
            // request fails.
            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(HttpResponse2<GetAdvBannerListResponse> httpResponse2) {
                GetAdvBannerListResponse response = httpResponse2.data;
                // A null body or an empty adActivityList leaves the layout untouched and creates
                // no pager.
                if (response == null || LList.isEmpty(response.adActivityList)) {
                    return;
                }

                showBanners(adParentLayout, response.adActivityList);
            }

            @Override
            public void onComplete() {

            }
        };

        GetAdvBannerListRequest request = new GetAdvBannerListRequest(callback);
        request.extra_map.put("dataType", String.valueOf(7));
        HttpExecutor.execute(request);
    }

    /**
     * Holds the pager from the latest showBanners call; it stays null until a non-empty banner
     * list arrives, which releaseResources checks for.
     */
    private CycleViewPager cycleViewPager;

    private void showBanners(LinearLayout bannersLayout, List<ServerBannerBean> serverBannerBeans) {
        ServerBannerBean firstBannerBean = LList.getElement(serverBannerBeans, 0);
        // The height-to-width ratio comes from the first banner only, if positive, else 0.38. On a
        // 1080-pixel display a ratio of 0.5 gives 1080 by 540; the fallback gives 1080 by 410,
        // because the int cast truncates 410.4.
        float scale = firstBannerBean != null && firstBannerBean.ratio > 0 ? (float) firstBannerBean.ratio : 0.38f;
        float displayWidth = App.get().getDisplayWidth();
        int viewWidth = (int) displayWidth;
        int viewHeight = (int) (scale * displayWidth);
        cycleViewPager = new CycleViewPager(activity);
        cycleViewPager.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
        cycleViewPager.setIndicatorResources(R.mipmap.ic_dot_focus, R.mipmap.ic_dot_unfocus);
        cycleViewPager.setAutoJump(true);
        cycleViewPager.setAutoJumpTime(3000L);
        cycleViewPager.setOnCycleClickListener(new CycleClickListener() {
            @Override
            public void onCycleClickListener(Object bean, int position) {
                // Only ServerBannerBean objects are routed; null or any other object fails the
                // instanceof test and the tap does nothing.
                if (bean != null && bean instanceof ServerBannerBean) {
                    ServerBannerBean bannerBean = (ServerBannerBean) bean;
                    new ZPProtocolRouter(activity, bannerBean.url).handleProtocol();
                }
            }
        });
        cycleViewPager.setParentView(bannersLayout);
        cycleViewPager.setViewWidth(viewWidth);
        cycleViewPager.setViewHeight(viewHeight);

        List<CycleBean> beanList = new ArrayList<>();
        for (ServerBannerBean bean : serverBannerBeans) {
            CycleBean cycleBean = new CycleBean();
            cycleBean.photoUrl = bean.img;
            // The whole server bean, including its url, stays attached to the slide as its tag.
            cycleBean.tag = bean;
            beanList.add(cycleBean);
        }
        cycleViewPager.setData(beanList);
        cycleViewPager.refresh();
        adParentLayout.addView(cycleViewPager);
    }

    @Override
    public void releaseResources() {
        // Skipped when no banners were shown; auto-jump is turned off before the pager is
        // released.
        if (cycleViewPager != null) {
            cycleViewPager.setAutoJump(false);
            cycleViewPager.release();
        }
    }
}
