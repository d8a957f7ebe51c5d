/*
 * Shows a shop screen built from a mall response passed in the fragment arguments: a header with
 * the user's bean balance and VIP pricing state, a list of purchasable items, and a banner
 * carousel fetched over the network. The views are built in onViewCreated, the response is read in
 * onActivityCreated, and each onResume rebinds the header and item list from that stored response.
 * The banner request is sent only when the item list is non-empty, and its result is placed inside
 * a container that is already a list header. Clicks on header controls, bottom buttons and items
 * either open a screen or route a server-supplied URL, and send tracking events when the user is a
 * boss.
 */
package com.mitera.bradelia.module.my.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.LoadingHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.UrlConfig;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.exception.AnalyticsTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.ItemBean;
import com.mitera.bradelia.module.my.adapter.ShopItemAdapter;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpResponse2;
import com.lordera.http.HttpExecutor;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAdvBannerListRequest;
import net.bradelia.api.GetAdvBannerListResponse;
import net.bradelia.api.GetItemMallResponse;
import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.base.ApiRequestCallback;

public class OldShopFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Read from the arguments in onActivityCreated; every later bind and click handler reads from
     * it, and it stays null if no response was passed.
     */
    private GetItemMallResponse mallResponse;
    private ImageView emptyView;
    private LoadingHelper loadingHelper;
    private ListView listView;
    /**
     * Inflated once and added as the first list header; bindPropsHeader refills it on each resume.
     */
    private View propsHeader;
    private ShopItemAdapter adapter;
    /**
     * Rebuilt on every successful banner load; it lives inside bannerContainer rather than being a
     * list header itself.
     */
    private View bannerHeader;
    /**
     * Second list header, added while the list has no adapter, so banners can later be swapped in
     * by changing its children instead of adding headers.
     */
    private ViewGroup bannerContainer;

    /**
     * The response travels as a Serializable argument, so the platform restores it along with the
     * arguments when it recreates the fragment.
     */
    public static OldShopFragment newInstance(GetItemMallResponse mallResponse) {
        OldShopFragment fragment = new OldShopFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppConstants.KEY_DATA_ENTITY, mallResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragemnt_old_shop, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts the host to BaseActivity, so this fragment can only live inside one.
        loadingHelper = new LoadingHelper((BaseActivity) activity);
        emptyView = (ImageView) view.findViewById(R.id.iv_empty);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        propsHeader = createPropsHeader();
        // The headers are added before refreshItems sets any adapter. Older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(propsHeader);
        bannerContainer = new FrameLayout(activity);
        listView.addHeaderView(bannerContainer);
        view.findViewById(R.id.btn_contract).setOnClickListener(this);
        view.findViewById(R.id.btn_recipes).setOnClickListener(this);
        // The boss-only action row is never hidden again here, so it relies on the layout's
        // default visibility for other users.
        if (UserManager.isBoss()) {
            view.findViewById(R.id.ll_boss_items_action).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            mallResponse = null;
        } else {
            mallResponse = (GetItemMallResponse) args.getSerializable(AppConstants.KEY_DATA_ENTITY);
        }
        // Without mall data the fragment cannot render, so it asks the host to go back; onResume
        // then skips binding because the field is still null.
        if (mallResponse == null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserBean userBean = UserManager.getLoginUser();
        // the fragment is already leaving when no mall data was passed in
        if (userBean != null && mallResponse != null) {
            bindPropsHeader(propsHeader, mallResponse.vipPriceStatus, mallResponse.disCountText, userBean.zhiDouAmount);
            refreshItems(mallResponse.vipPriceStatus);

            // onViewCreated always sets it, so this check only guards against refresh running
            // before the view exists.
            if (loadingHelper != null) {
                loadingHelper.refresh();
            }
        }
    }

    private View createPropsHeader() {
        // Inflated with no parent because ListView supplies its own layout params when the view
        // becomes a header.
        View propsHeader = LayoutInflater.from(activity).inflate(R.layout.item_props_header, null);
        MTextView myPropsBtn = (MTextView) propsHeader.findViewById(R.id.tv_my_props);
        myPropsBtn.setOnClickListener(this);
        return propsHeader;
    }

    /**
     * A status of -1 leaves the header as it was. Otherwise every optional view is hidden first
     * and then shown per status: 0 shows the subtitle, 1 shows the subtitle and the discount rule
     * row, 2 shows only the VIP entry, and any other value leaves all three hidden.
     */
    public void bindPropsHeader(View parent, int vipPriceStatus, String discountText, int zhiDouAmount) {
        if (parent == null || vipPriceStatus == -1) {
            return;
        }
        MTextView subTitleTv = (MTextView) parent.findViewById(R.id.tv_props_subtitle);
        // Marking the text view selected is what lets a single-line marquee scroll, if the layout
        // enables one.
        subTitleTv.setSelected(true);

        if (UserManager.isBoss()) {
            subTitleTv.setText("购买道具 提升招聘效率");
        } else {
            subTitleTv.setText("深度洞悉意向职位 提高求职胜算");
        }

        MTextView zhiDouTv = (MTextView) parent.findViewById(R.id.tv_title);
        // The balance is formatted into a string resource, e.g. an amount of 120 fills the
        // resource's placeholder with 120.
        zhiDouTv.setText(getString(R.string.string_remaining_zhidou, zhiDouAmount));
        zhiDouTv.setOnClickListener(this);

        ViewGroup bzbRuleGroup = (ViewGroup) parent.findViewById(R.id.vg_novip);
        TextView hintTv = (TextView) parent.findViewById(R.id.tv_no_vip_hint);
        hintTv.setText(discountText);
        bzbRuleGroup.setOnClickListener(this);

        MTextView vipTv = (MTextView) parent.findViewById(R.id.tv_vip);
        vipTv.setOnClickListener(this);

        // Resetting all three first means a change of status between resumes cannot leave a view
        // from the previous status visible.
        subTitleTv.setVisibility(View.GONE);
        bzbRuleGroup.setVisibility(View.GONE);
        vipTv.setVisibility(View.GONE);

        switch (vipPriceStatus) {
            case 0:
                subTitleTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                subTitleTv.setVisibility(View.VISIBLE);
                bzbRuleGroup.setVisibility(View.VISIBLE);
                break;
            case 2:
                vipTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The adapter is made once with the status from the first call; later calls only replace the
     * item data, so the status it was built with stays fixed.
     */
    private void refreshItems(int vipStatus) {
        if (adapter == null) {
            adapter = new ShopItemAdapter(activity, mallResponse.itemList, vipStatus);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(mallResponse.itemList);
            adapter.notifyDataSetChanged();
        }
        // Banners are requested only when there are items, and again on every resume while that
        // holds; an empty list shows the empty image and never loads banners.
        if (LList.getCount(mallResponse.itemList) > 0) {
            emptyView.setVisibility(View.GONE);
            loadBanners();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadBanners() {
        GetAdvBannerListRequest bannerListRequest = new GetAdvBannerListRequest(new ApiRequestCallback<GetAdvBannerListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetAdvBannerListResponse> response) {
                GetAdvBannerListResponse bannerListResponse = response.data;
                // A missing body or an empty banner list returns early, leaving whatever banner
                // was shown before.
                if (bannerListResponse == null || LList.isEmpty(bannerListResponse.adActivityList)) {
                    return;
                }
                showBanners(bannerListResponse.adActivityList);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError errorReason) {

            }
        });
        // Sets the request's data type field; the value is sent as is.
        bannerListRequest.dataType = 8;
        HttpExecutor.execute(bannerListRequest);
    }

    private void showBanners(List<ServerBannerBean> bannerBeans) {
        // Clearing first makes repeated loads on later resumes replace the carousel instead of
        // stacking copies.
        bannerContainer.removeAllViews();
        bannerHeader = LayoutInflater.from(activity).inflate(R.layout.item_store_head_layout, bannerContainer, false);

        CycleViewPager viewPager = (CycleViewPager) bannerHeader.findViewById(R.id.view_pager);

        // The height ratio comes from the first banner only; zero, a negative value or a missing
        // element keeps the 0.38 default.
        ServerBannerBean firstBean = LList.getElement(bannerBeans, 0);
        float ratio = 0.38f;
        if (firstBean != null) {
            if (firstBean.ratio > 0) {
                ratio = (float) firstBean.ratio;
            }
        }

        // Width is the display width minus 20dp. Example: a 1080px display at density 3 gives 1080
        // - 60 = 1020px, so the default ratio yields 0.38 * 1020 = 387.6, truncated to 387px tall.
        float vh = ratio * (App.get().getDisplayWidth() - Scale.dip2px(activity, 20));
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = (int) (App.get().getDisplayWidth() - Scale.dip2px(activity, 20));
        params.height = (int) vh;
        viewPager.setLayoutParams(params);

        viewPager.setIndicatorResources(R.mipmap.ic_dot_focus,
                R.mipmap.ic_dot_unfocus);
        viewPager.setAutoJump(true);
        viewPager.setAutoJumpTime(3000);
        // Each slide carries its server bean as the tag, so a click routes that banner's URL;
        // other tag types are ignored.
        viewPager.setOnCycleClickListener((object, position) -> {
            if (object != null && object instanceof ServerBannerBean) {
                ServerBannerBean serverBannerBean = (ServerBannerBean) object;
                new ZPProtocolRouter(activity, serverBannerBean.url).handleProtocol();
            }
        });
        // Hands the list to the carousel, which needs it to coordinate horizontal swipes with the
        // list's vertical scrolling.
        viewPager.setParentView(listView);
        viewPager.setViewWidth((int) (App.get().getDisplayWidth() - Scale.dip2px(activity, 20)));
        viewPager.setViewHeight((int) vh);
        List<CycleBean> cycleBeans = new ArrayList<>();
        for (ServerBannerBean item : bannerBeans) {
            CycleBean bean = new CycleBean();
            bean.photoUrl = item.img;
            bean.tag = item;
            cycleBeans.add(bean);
        }
        viewPager.setData(cycleBeans);
        viewPager.refresh();
        // The header is added to the container only after the carousel is fully set up and its
        // data is loaded.
        bannerContainer.addView(bannerHeader);
    }


    @Override
    public void onClick(View view) {
        // Each tracked click from a boss sends the same action with a different p value (1 my
        // props, 2 balance, 3 invoice, 4 online service, 5 item), so that value is what tells the
        // sources apart.
        switch (view.getId()) {
            case R.id.tv_title://zhidou
                new ZPProtocolRouter(activity, mallResponse.beanIntroUrl).handleProtocol();
                if (UserManager.isBoss()) {
                    EventTracker.obtain().action("item-mall-click").param("p", "2").send();
                }
                break;
            case R.id.tv_my_props:
                Intent propsIntent = new Intent(activity, MyPropsActivity.class);
                ActivityNavigator.startActivity(activity, propsIntent);
                EventTracker.obtain().action("item-mine").send();
                if (UserManager.isBoss()) {
                    EventTracker.obtain().action("item-mall-click").param("p", "1").send();
                }
                break;
            case R.id.vg_novip:
                // Only the rule row checks for an empty URL before routing; a blank value does
                // nothing.
                if (!TextUtils.isEmpty(mallResponse.vipBzbUrl)) {
                    new ZPProtocolRouter(activity, mallResponse.vipBzbUrl).handleProtocol();
                }
                break;
            case R.id.btn_recipes:
                AnalyticsTracker.track("F3b_invoice", "n", "3");
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("DATA_URL", UrlConfig.INVOICE_URL);
                // Started with request code 1, though this fragment defines no result handling for
                // it.
                ActivityNavigator.startActivity(activity, intent, 1);
                if (UserManager.isBoss()) {
                    EventTracker.obtain().action("item-mall-click").param("p", "3").send();
                }
                break;
            case R.id.btn_contract:
                new ZPProtocolRouter(activity, mallResponse.onlineServiceUrl).handleProtocol();
                if (UserManager.isBoss()) {
                    EventTracker.obtain().action("item-mall-click").param("p", "4").send();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are included in position, and headers added without data give null here, so
        // taps on the two headers fall through the null check.
        ItemBean itemBean = (ItemBean) ((ListView) parent).getItemAtPosition(position);
        if (itemBean != null) {
            EventTracker.obtain().action("tools-preview")
                    .param("p", String.valueOf(itemBean.itemType))
                    .param("p2", "1")
                    .param("p3", itemBean.itemType == 15 ? "1" : "0")
                    .send();

            new ZPProtocolRouter(activity, itemBean.detailUrl).handleProtocol();
            if (UserManager.isBoss()) {
                EventTracker.obtain().action("item-mall-click").param("p", "5").param("p2", itemBean.itemName).send();
            }
        }
    }
}
