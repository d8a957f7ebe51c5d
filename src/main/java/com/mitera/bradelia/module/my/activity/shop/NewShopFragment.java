/*
 * Builds the mall screen as a RecyclerView whose first row is a header of account figures from a
 * mall response, followed by the mall items. A banner row is inserted at index 1 once banners are
 * available. The response arrives either through the fragment arguments, read in
 * onActivityCreated, or through later bindMallData calls from the host activity. Banners are
 * fetched once and cached, so later rebinds reinsert them without another request. On resume, only
 * the header's balance is refreshed from the stored login user.
 */
package com.mitera.bradelia.module.my.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.adapter.ShopItemAdapter;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetItemMallResponse;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 商城
 */
public class NewShopFragment extends BaseFragment {

    private ShopItemAdapter adapter;
    /**
     * Cache of loaded banners; stays empty until a non-empty banner response arrives while the
     * adapter already has rows.
     */
    private List<ServerBannerBean> banners = new ArrayList<>();

    public static NewShopFragment newInstance(GetItemMallResponse response) {
        NewShopFragment fragment = new NewShopFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable argument so the response survives fragment recreation and is
        // bound in onActivityCreated.
        args.putSerializable(ConfigKeys.dataEntity, response);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_shop, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the banner insertion and the header's notifyItemChanged redraw
        // without animation.
        recyclerView.setItemAnimator(null);
        // Created here, so bindMallData can fill it only after the view exists; until then its
        // null check skips the update.
        adapter = new ShopItemAdapter(activity);
        recyclerView.setAdapter(adapter);
        
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        GetItemMallResponse response = null;
        if (bundle != null) {
            response = (GetItemMallResponse) bundle.getSerializable(ConfigKeys.dataEntity);
        }
        // Without arguments or a response the list stays empty until the activity calls
        // bindMallData.
        if (response == null) {
            return;
        }
        bindMallData(response);
    }
    
    public void bindMallData(GetItemMallResponse response) {
        // Rows have mixed types: index 0 is always the HeaderBean, then the items, e.g. a response
        // with 3 items yields [header, item1, item2, item3].
        List<Object> dataList = new ArrayList<>();
        ShopItemAdapter.HeaderBean headerBean = new ShopItemAdapter.HeaderBean();
        headerBean.props = response.myItemCount;
        headerBean.zd = response.myBeanAmount;
        headerBean.onlineService = response.onlineServiceUrl;
        headerBean.vipBzbUrl = response.vipBzbUrl;
        headerBean.disCountText = response.disCountText;
        headerBean.arrowDesc = response.arrowDesc;
        headerBean.couponMount = response.couponCount;
        headerBean.money = response.balance;
        headerBean.redeemCodeUrl = response.redeemCodeUrl;
        dataList.add(headerBean);
        if (LList.getCount(response.itemList) > 0) {
            dataList.addAll(response.itemList);
        }
        // If the view does not exist yet, the rows are built and then dropped.
        if (adapter != null) {
            adapter.setItems(dataList);
            adapter.setVipLevel(response.vipPriceStatus);
            adapter.notifyDataSetChanged();
        }

        //banner列表
        if (LList.isEmpty(banners)) {
            // An empty cache makes every bind send a new banner request until one succeeds, so a
            // failed or empty load is retried on the next refresh.
            loadBanners();
        } else {
            //banner插入到头部之后
            if (adapter != null) {
                // The whole banner list goes in as one row, so [header, item1, item2, item3]
                // becomes [header, banners, item1, item2, item3].
                adapter.getItems().add(1, banners);
                adapter.notifyItemInserted(1);
            }
        }
    }

    private void loadBanners() {
        GetAdvBannerListRequest request = new GetAdvBannerListRequest(new ApiRequestCallback<GetAdvBannerListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetAdvBannerListResponse> response2) {
                GetAdvBannerListResponse response = response2.data;
                if (response != null && !LList.isEmpty(response.adActivityList)) {
                    // Inserting at index 1 needs at least the header row, so banners that arrive
                    // before any data is bound are neither shown nor cached, and they are
                    // requested again on the next bind.
                    if (adapter != null && adapter.getItemCount() > 0) {
                        banners.addAll(response.adActivityList);
                        //banner插入到头部之后
                        adapter.getItems().add(1, response.adActivityList);
                        adapter.notifyItemInserted(1);
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            // Errors are ignored and the list simply has no banner row.
            @Override
            public void onFailed(HttpError error) {

            }
        });
        // The request carries dataType set to 8 as an extra parameter.
        request.extra_map.put("dataType", String.valueOf(8));
        HttpExecutor.execute(request);
    }

    @Override
    public void onResume() {
        super.onResume();

        UserBean user = UserManager.getLoginUser();
        if (user == null) {
            return;
        }
        // Row 0 is the header once data is bound; only its balance is replaced, taken from the
        // login user that ShopActivity saves after each mall response.
        Object oData = adapter.getItem(0);
        if(oData instanceof ShopItemAdapter.HeaderBean) {
            ((ShopItemAdapter.HeaderBean) oData).zd = user.zhiDouAmount;
            adapter.notifyItemChanged(0);
        }
    }
}
