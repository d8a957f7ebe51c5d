/*
 * Shows one brand's detail page as a vertical list: the brand info response is turned into an
 * ordered list of adapter items, rendered by CompanyInfoAdapter, and rebuilt whenever reload
 * supplies new info. Scrolling drives the host activity's bottom bar and title, and a tracking
 * event fires once when the last item first comes near the bottom of the screen. A broadcast
 * receiver registered when the view is created patches like state and counts on the work-taste
 * entries and refreshes the list; onDestroy unregisters it. The host activity must be a
 * BaseCompanyDetailActivity, because several steps cast to it, and brand info must be set before
 * the view is created for the first build to happen.
 */
package com.mitera.bradelia.module.company.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.company.adapter.CompanyInfoAdapter;
import com.mitera.bradelia.module.company.entity.BrandAddressGroup;
import com.mitera.bradelia.module.company.entity.BrandInfoCard;
import com.mitera.bradelia.module.company.entity.BrandInfoItem;
import com.mitera.bradelia.module.company.entity.BrandItem;
import com.mitera.bradelia.module.company.entity.BrandMediaItem;
import com.mitera.bradelia.module.company.entity.BrandProductionItem;
import com.mitera.bradelia.module.company.entity.BrandResponseItem;
import com.mitera.bradelia.module.company.entity.BrandSeniorItem;
import com.mitera.bradelia.module.company.entity.BrandWorkTasteItem;
import com.mitera.bradelia.module.company.entity.CompanyFullInfoItem;
import com.mitera.bradelia.module.company.entity.RecBrandItem;
import com.mitera.bradelia.module.company.entity.SearchAggregationItem;
import com.mitera.bradelia.module.company.entity.TextItem;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpManager;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class CompanyDetailFragment extends BaseFragment {
    private static final String TAG = CompanyDetailFragment.class.getSimpleName();

    /**
     * Read from the arguments under ConfigKeys.dataString; handed to the adapter and sent as a
     * parameter with the tracking events.
     */
    String source;
    /**
     * Drives the whole item list; while it is null, updateAdapter builds nothing.
     */
    GetBrandInfoResponse brandInfo;

    CompanyInfoAdapter adapter;

    RecyclerView recyclerView;
    /**
     * Kept so the like receiver can find the work-taste entries; it is assigned only when a build
     * finds a non-empty work-taste list.
     */
    BrandWorkTasteItem workTasteItem;

    /**
     * Captured once when the fragment is constructed; checkListBottom compares item positions
     * against it.
     */
    private final int screenHeight = App.get().getDisplayHeight();
    /**
     * Reused buffer for getLocationOnScreen, so each bottom check does not allocate a new array.
     */
    private final int[] location = new int[2];
    /**
     * Once set, the bottom-reached event is never sent again by this fragment instance.
     */
    private boolean lowestReported = false;

    /**
     * Shared list that every build clears and refills; the adapter is given this same list.
     */
    final List<AdapterItem> items = new ArrayList<>();

    /**
     * Guards initWorkExpManager so the manager is created and loaded only once, even if the view
     * is created again.
     */
    private boolean initialized = false;

    private WorkExpManager workExpManager;

    /**
     * Static bridge that lets other classes in this package reach the private showFragment.
     */
    static void showFragment(CompanyDetailFragment detailFragment, Fragment fragment) {
        detailFragment.showFragment(fragment);
    }

    public static CompanyDetailFragment newInstance(Bundle bundle) {
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only stores the response and builds nothing; call it before the view is created, or use
     * reload afterwards.
     */
    public void setBrandInfo(GetBrandInfoResponse brandInfo) {
        this.brandInfo = brandInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The recycler must exist and the arguments must be read before updateAdapter, because the
        // adapter is attached to recyclerView and receives source when it is created.
        initRecyclerView(view);
        readArguments();

        updateAdapter();

        registerLikeReceiver();

        initWorkExpManager();
    }

    public void initWorkExpManager() {
        if (!initialized) {
            initialized = true;
            workExpManager = new WorkExpManager(getActivity());
            // Loads using the brand id as a string, for example 42 becomes "42", or "0" when the
            // response or its brand is missing.
            workExpManager.load(brandInfo != null && brandInfo.brand != null ? String.valueOf(brandInfo.brand.id) : "0");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // The media carousel is expected at adapter position 0; the holder is null when that
            // row is not laid out, and the instanceof check then skips the scroll.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            if (holder instanceof CompanyInfoAdapter.BrandMediaRenderer.Holder) {
                int index = data.getIntExtra("key_current_index", 0);
                CompanyInfoAdapter.BrandMediaRenderer.Holder mH = (CompanyInfoAdapter.BrandMediaRenderer.Holder) holder;
                CompanyInfoAdapter.BrandMediaRenderer.Holder.MediaAdapter mediaAdapter = (CompanyInfoAdapter.BrandMediaRenderer.Holder.MediaAdapter) mH.mediaList.getAdapter();
                // The returned index is shifted by the video count, so it addresses entries that
                // come after the videos; for example, 2 videos and index 1 scroll to position 3.
                mH.mediaList.smoothScrollToPosition(index + mediaAdapter.getVideoCount());
            }
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);

        final int count;
        // Bottom padding is the card peek height when a bottom card is present, and the default
        // padding otherwise, so the last row can scroll clear of what covers it.
        if(((BaseCompanyDetailActivity)activity).hasBottomCard()){
            count = activity.getResources().getDimensionPixelSize(R.dimen.dimen_bottom_card_peek_height);
        }else{
            count = activity.getResources().getDimensionPixelSize(R.dimen.dimen_padding_bottom);
        }
        recyclerView.setPadding(0, 0, 0, count);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The system touch slop: any downward content scroll hides the bar, but an upward
            // scroll shows it only when a single event moves more than this distance.
            final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // On idle, the bottom tracking check runs first. If the last row is fully visible,
                // the bar is shown after the short animation time. On CompanyDetailActivity the
                // attention lead is also shown. With an empty adapter, both sides of the
                // comparison are -1, so this branch still runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkListBottom();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                        recyclerView.postDelayed(
                                this::restoreBar,
                                activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
                        if(activity instanceof CompanyDetailActivity){
                            ((CompanyDetailActivity)activity).showAttentionLead();
                        }
                    }
                }
            }

            private void restoreBar() {
                ((BaseCompanyDetailActivity) activity).showBottomBar();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int absDy = Math.abs(dy);
                if (dy > 0)
                    ((BaseCompanyDetailActivity) activity).hideBottomBar();
                else if (dy < 0 && absDy > touchSlop)
                    ((BaseCompanyDetailActivity) activity).showBottomBar();

                // The title shows once the first row is off-layout or scrolled past half its
                // height; with a 600px header, an offset of 301 shows it and 300 does not, because
                // the integer half is 300.
                int offset = recyclerView.computeVerticalScrollOffset();

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View itemView = layoutManager.findViewByPosition(0);

                ((BaseCompanyDetailActivity) activity).setTitleVisible(null == itemView || offset > itemView.getMeasuredHeight() / 2);
            }
        });
    }

    private void readArguments() {
        if (getArguments() != null) {
            source = getArguments().getString(ConfigKeys.dataString);
        }
    }

    /**
     * Replaces the response and rebuilds the list through updateAdapter.
     */
    public void reload(GetBrandInfoResponse brandInfo) {
        this.brandInfo = brandInfo;
        items.clear();
        updateAdapter();
    }

    public void updateAdapter() {
        // Requires onViewCreated to have run: on the first call, recyclerView is dereferenced to
        // attach the adapter.
        if (null == brandInfo) return;
        items.clear();
        buildItems(brandInfo, items);

        CompanyDetailCallback callback = new CompanyDetailCallback(this);
        // The same items list backs both paths. The adapter is created once and later refreshed,
        // and attached again when the recycler has been re-created.
        if (null == adapter) {
            adapter = new CompanyInfoAdapter(getActivity(), items, callback, source);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Delegates to the host activity, which must be a BaseCompanyDetailActivity.
     */
    private void showFragment(Fragment fragment) {
        ((BaseCompanyDetailActivity) activity).addFragment(fragment);
    }

    /**
     * The order of the add calls is the display order. The response item is always first, and when
     * the brand is null it is the only item.
     */
    private void buildItems(GetBrandInfoResponse brandInfo, List<AdapterItem> list) {
        list.add(new BrandResponseItem(brandInfo));
        GetBrandInfoResponse.Brand brand = brandInfo.brand;
        if (null == brand) return;
        String introduceStr = brand.introduce;
        long brandId = brand.id;
        // The intro row needs both non-empty text and a positive brand id; an id of 0 hides it
        // even when text is present.
        if (!LText.empty(introduceStr) && brandId > 0) {
            list.add(new BrandItem(brand));
        }

        // One media row covers both videos and pictures, and it is added when either list has a
        // non-null element.
        if (LList.getCount(LList.removeAllNullElements(brandInfo.brandVideoList)) > 0 ||
                LList.getCount(LList.removeAllNullElements(brandInfo.brandPictureList)) > 0) {
            list.add(new BrandMediaItem(brandInfo.brandVideoList, brandInfo.brandPictureList));
        }

        if (LList.getCount(LList.removeAllNullElements(brandInfo.brandProductionList)) > 0) {
            list.add(new BrandProductionItem(brandInfo.brandProductionList));
        }

        if (LList.getCount(LList.removeAllNullElements(brandInfo.brandSeniorList)) > 0) {
            list.add(new BrandSeniorItem(brandInfo.brandSeniorList));
        }

        if (brandInfo.brandWorkTasteVOList != null && LList.getCount(LList.removeAllNullElements(brandInfo.brandWorkTasteVOList)) > 0) {
            // This event is sent on every build that finds work tastes, including each reload, and
            // carries the lid of the first list element.
            EventTracker.obtain().action("list-work-taste").param("p", String.valueOf(brandInfo.brand.id))
                    .param("p2", String.valueOf(1)).param("p4", String.valueOf(brandInfo.brandWorkTasteVOList.get(0).getLid()))
                    .param("p7", source).send();
            workTasteItem = new BrandWorkTasteItem(brandInfo.brandWorkTasteVOList);
            list.add(workTasteItem);
        }

        if (!TextUtils.isEmpty(brandInfo.addressUrl)) {
            list.add(new BrandAddressGroup(brandInfo.addressUrl, brandInfo.brandAddressList));
        }

        if (!TextUtils.isEmpty(brand.website)) {
            list.add(new TextItem(brand.website));
        }

        if (hasCompanyInfo(brandInfo)) {
            GetBrandInfoResponse.CompanyFullInfo companyFullInfo = brandInfo.companyFullInfo;
            // Brand logo and website overwrite the company info's own values before it is wrapped;
            // any exception is only logged, and the item is still added.
            try {
                companyFullInfo.logo = brandInfo.brand.logo;
                companyFullInfo.website = brandInfo.brand.website;
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
            list.add(new CompanyFullInfoItem(companyFullInfo, brand.website));
        }

        // 关联品牌聚合项
        if (null != brandInfo.brandAggregation && !LList.isEmpty(brandInfo.brandAggregation.relatedBrands)) {
            list.add(new SearchAggregationItem(brandInfo.brandAggregation));
        }

        // 展示公司信息
        list.add(new BrandInfoItem(brandInfo));

        // likeFlag is true for a geek user with no work time, no closed state and no invite. The
        // info card needs a geek user, likeFlag false, no work tastes and no prior interest. For
        // example, a geek user whose brandWorkTime is set and who has no work tastes sees the
        // card.
        boolean likeFlag = null == brandInfo.brandWorkTime &&
                !brandInfo.alreadyClosed && !brandInfo.alreadyInvite &&
                UserManager.isGeek();
        boolean workTasteFlag = LList.getCount(LList.removeAllNullElements(brandInfo.brandWorkTasteVOList)) > 0;
        if (!likeFlag && !workTasteFlag && UserManager.isGeek() && !brandInfo.workTasteInterested) {
            list.add(new BrandInfoCard(brandInfo));
        }

        // 推荐品牌，列表不为空则显示
        if (LList.getCount(LList.removeAllNullElements(brandInfo.recBrandList)) > 0) {
            list.add(new RecBrandItem(brandInfo.recBrandList));

            try {
                // Tracking failures are swallowed so they cannot stop the list from being built.
                EventTracker.obtain().action("list-related-brands").param("p", String.valueOf(brand.id))
                        .param("p2", "1").param("p4", brandInfo.recBrandList.get(0).lid).param("p7", source).send();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * True when company info exists and at least one of start date, legal person or registered
     * capital is non-empty.
     */
    private boolean hasCompanyInfo(GetBrandInfoResponse brandInfo) {
        if (null != brandInfo.companyFullInfo && (!LText.empty(brandInfo.companyFullInfo.startDate)
                || !LText.empty(brandInfo.companyFullInfo.legalPerson)
                || !LText.empty(brandInfo.companyFullInfo.regCapital))) {
            return true;
        }
        return false;
    }

    /**
     * 到底了埋点
     */
    private void trackBrandLowest() {
        try {
            // Exceptions are ignored, for example when brandInfo or its brand is null.
            EventTracker.obtain().action("brand-lowest").param("p", String.valueOf(brandInfo.brand.id))
                    .param("p4", source).send();
        } catch (Exception ignored) {
        }
    }

    public void checkListBottom() {
        // Each early return leaves lowestReported false, so a later idle scroll can try again.
        if (lowestReported) return;
        if (null == recyclerView) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null == layoutManager) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (null == adapter) return;

        // findViewByPosition returns a view only while the last row is laid out; otherwise the
        // check stops here.
        View lastItem = layoutManager.findViewByPosition(adapter.getItemCount() - 1);
        if (null == lastItem) return;

        lastItem.getLocationOnScreen(location);
        // Reports when the row's bottom edge is at most 120px below the screen height; with a
        // 2000px screen, a top at 1900 and a height of 200 give 2100, which is within 2120 and
        // reports.
        if (location[1] + lastItem.getHeight() <= screenHeight + 120) {
            trackBrandLowest();
            lowestReported = true;
        }
    }

    private void registerLikeReceiver() {
        IntentFilter likeFilter = new IntentFilter();
        likeFilter.addAction("WORK_EXP_LIKE_ACTION");
        // Registered on the activity, not the fragment, and paired with the unregister in
        // onDestroy.
        activity.registerReceiver(likeReceiver, likeFilter);
    }

    private BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The work id arrives as a string and is compared after parseInt; a like status of 1
            // means liked, and any other value means unliked.
            String workId = intent.getStringExtra(ConfigKeys.dataString);
            int likeStatus = intent.getIntExtra(ConfigKeys.dataInt, 0);
            if (workTasteItem != null && !LList.isEmpty(workTasteItem.workTastes)) {
                for (GetBrandInfoResponse.BrandWorkTasteVO workTasteVO : workTasteItem.workTastes) {
                    if (workTasteVO == null || workTasteVO.getId() != Integer.parseInt(workId)) {
                        continue;
                    }
                    // Each matching entry moves its count by one; for example, 5 becomes 6 on a
                    // like and 4 otherwise.
                    int likeCount = workTasteVO.getLikeCount();
                    workTasteVO.setLike(likeStatus == 1);
                    if (likeStatus == 1) {
                        workTasteVO.setLikeCount(++likeCount);
                    } else {
                        workTasteVO.setLikeCount(--likeCount);
                    }
                }

                // The whole list is refreshed after the loop, but nothing happens when no
                // work-taste item exists.
                CompanyDetailFragment.this.adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(likeReceiver);
    }
}
