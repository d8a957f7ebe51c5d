/*
 * Shows the personal-centre list: a pull-to-refresh RecyclerView whose rows come from the view
 * model's item list and are filled from the current user info. initView builds the list, registers
 * observers for user info, bottom data and items, then triggers the first user-info load. Showing
 * the fragment again or pulling to refresh reloads it. bindUserInfo writes user fields into fixed
 * positions of viewModel.items and redraws the adapter, so the item order set by the view model
 * must match those indices. onClick routes the settings icon and the title container to their
 * screens.
 */
package com.mitera.hunter.component.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.hunter.R;
import com.mitera.hunter.component.mine.adpter.HMyAdapter;
import com.mitera.hunter.component.mine.bean.HMYItemFeedBackBean;
import com.mitera.hunter.component.mine.bean.HMYItemOptionBean;
import com.mitera.hunter.component.mine.bean.HMYItemRightBean;
import com.mitera.hunter.component.mine.bean.HMyItemBaseBean;
import com.mitera.hunter.component.mine.bean.HMyItemPropsBean;
import com.mitera.hunter.component.mine.bean.HMyItemUserInfoBean;
import com.mitera.hunter.component.mine.viewmodel.HMyViewModel;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.response.HunterGetBottomResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

@Deprecated
public class HMyFragment extends HunterBaseFragment<HMyViewModel> implements View.OnClickListener,
        OnRefreshListener {

    View settingIcon;
    ZPUIRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    HMyAdapter adapter;

    boolean isHidden = false;

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_fragment_my_f4;
    }

    /**
     * Each time the fragment becomes visible again the user info is reloaded, which re-runs
     * bindUserInfo through the observer.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        if (!hidden) {
            //刷新用户信息
            viewModel.refreshUserInfo();
        }
    }

    @Override
    protected void initView(View view) {
        settingIcon = view.findViewById(R.id.iv_my_setting);
        refreshLayout = (ZPUIRefreshLayout) view.findViewById(R.id.zrl_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);

        settingIcon.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_my);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new HMyAdapter(activity);
        recyclerView.setAdapter(adapter);
        viewModel.getUserInfo().observe(this, this::bindUserInfo);

        // Null bottom data is ignored. Otherwise the data goes to the view model to update its
        // protocol buttons, and the whole list is redrawn.
        viewModel.getBottomResponse().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateBottom((HunterGetBottomResponse) o);
            }

            public void updateBottom(HunterGetBottomResponse data) {
                if (data == null) return;
                viewModel.updateProtocolButtons(data);
                adapter.notifyDataSetChanged();
            }
        });

        // An empty or null item list is ignored, so the adapter keeps its previous rows.
        viewModel.itemsLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateItems((List<HMyItemBaseBean>) o);
            }

            public void updateItems(List<HMyItemBaseBean> itemsLiveData) {
                if (LList.isEmpty(itemsLiveData)) return;
                adapter.setItems(itemsLiveData);
            }
        });
        viewModel.refreshUserInfo();
    }

    /**
     * Ends the refresh animation first, so a pull-to-refresh stops even when the user info is
     * null. Relies on viewModel.items holding at least seven entries with the types cast below; a
     * shorter list or a different order throws.
     */
    private void bindUserInfo(UserInfo userInfo) {
        refreshLayout.finishRefresh(true);
        if (userInfo == null) return;

        ((HMYItemOptionBean) viewModel.items.get(4)).description = LText.isEmptyOrNull(userInfo.interviewDesc)
                ? getString(R.string.hunter_interview_empty) : userInfo.interviewDesc;

        // Index map used here: 0 user header, 1 props, 2 info option and interests link, 3 job, 4
        // interview, 5 collect, 6 feedback with FAQ link.
        HMyItemUserInfoBean HMyItemUserInfoBean = (HMyItemUserInfoBean) viewModel.items.get(0);
        HMyItemUserInfoBean.setUserInfo(userInfo);

        HMyItemPropsBean HMyItemPropsBean = (HMyItemPropsBean) viewModel.items.get(1);
        HMyItemPropsBean.description = userInfo.itemPropsDesc;

        HMYItemOptionBean HMYItemOptionBean = (HMYItemOptionBean) viewModel.items.get(2);
        HMYItemOptionBean.description = userInfo.getItemInfoDesc();

        // Empty job and collect descriptions are replaced by placeholder strings instead of
        // showing blank text.
        String jobDesc = userInfo.getJobDesc();
        if (TextUtils.isEmpty(jobDesc))
            jobDesc = App.getApplication().getResources().getString(R.string.hunter_no_position_on_line);
        HMYItemOptionBean = (HMYItemOptionBean) viewModel.items.get(3);
        HMYItemOptionBean.description = jobDesc;

        String collectDesc = userInfo.getCollectDesc();
        if (TextUtils.isEmpty(collectDesc))
            collectDesc = App.getApplication().getResources().getString(R.string.hunter_no_geek);
        HMYItemOptionBean = (HMYItemOptionBean) viewModel.items.get(5);
        HMYItemOptionBean.description = collectDesc;

        //interestsUrl
        HMYItemRightBean HMYItemRightBean = (HMYItemRightBean) viewModel.items.get(2);
        HMYItemRightBean.setInterestsUrl(userInfo.interestsUrl);

        //faqUrl
        HMYItemFeedBackBean HMYItemFeedBackBean = (HMYItemFeedBackBean) viewModel.items.get(6);
        HMYItemFeedBackBean.faqUrl = userInfo.faqUrl;

        // One full redraw after all fields change, since the beans are edited in place without
        // per-item notifications.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Dispatches on the clicked view's id. A click on the title container also sends a tracking
     * event before the info screen opens.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_my_setting) {
            HMySettingActivity.start(activity);
        } else if (id == R.id.cl_title_container) {
            EventTracker.obtain().action("personal-info-area-click").send();
            //点击个人信息
            HMyInfoActivity.start(activity);
        }
    }

    /**
     * The refresh indicator is stopped in bindUserInfo, so it keeps spinning until the user-info
     * observer fires.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新用户信息
        viewModel.refreshUserInfo();
        //刷新个人中心底部数据
        viewModel.getBottomResponse();
    }

}
