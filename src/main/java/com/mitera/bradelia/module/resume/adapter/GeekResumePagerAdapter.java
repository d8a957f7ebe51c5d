package com.mitera.bradelia.module.resume.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.event.ResumeEventListener;
import com.mitera.bradelia.module.resume.GeekResumeVipPagerActivity;
import com.mitera.bradelia.module.resume.fragment.GeekResumePagerFragment;
import com.mitera.bradelia.module.resume.fragment.VipResumePagerFragment;
import com.mitera.bradelia.module.resume.presenter.ResumeDetailView;
import com.mitera.bradelia.views.cycle.dynamic.DynamicPagerAdapter;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the resume pager: one resume page per ParamBean and, while more resumes can be
 * loaded, a trailing loading page that makes the pager ask for the next batch. All pages share
 * one callback, one event listener and one pool of list rows.
 */
public class GeekResumePagerAdapter extends FragmentStatePagerAdapter {
    private final List<ParamBean> params = new ArrayList<>();
    private final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private final ResumeDetailView resumeCallback;
    private final ResumeEventListener<ParamBean> pagerListener;
    private boolean hasMoreData;

    public GeekResumePagerAdapter(FragmentManager fm, ResumeDetailView resumeCallback, ResumeEventListener<ParamBean> pagerListener) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.resumeCallback = resumeCallback;
        this.pagerListener = pagerListener;
    }

    /** Whether a trailing loading page is shown. Set before {@link #setData(List)}. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setData(List<ParamBean> list) {
        params.clear();
        if (list != null) {
            params.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ParamBean paramBean = LList.getElement(params, position);
        if (paramBean == null) {
            return new DynamicPagerAdapter.LoadingFragment();
        }
        if (resumeCallback instanceof GeekResumeVipPagerActivity) {
            // The paid pager's pages show the résumé as seen before its job is opened.
            return VipResumePagerFragment.newInstance(paramBean, ((GeekResumeVipPagerActivity) resumeCallback).getJob());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConfigKeys.dataEntity, paramBean);
        GeekResumePagerFragment fragment = GeekResumePagerFragment.newInstance(bundle);
        fragment.setResumeCallback(resumeCallback);
        fragment.setPagerListener(pagerListener);
        fragment.setRecycledViewPool(viewPool);
        return fragment;
    }

    @Override
    public int getCount() {
        return params.size() + (hasMoreData && !params.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof DynamicPagerAdapter.LoadingFragment) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
