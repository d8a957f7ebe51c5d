/*
 * Shows contact-progress records for the security id stored in the fragment's arguments, as a
 * pager with up to two pages and two tappable headers. onCreateView binds the views and header
 * taps, onViewCreated starts the remark request, and a successful response builds the pages and
 * adapter. The two empty flags and currentTab are shared by the tap handlers, the page listener,
 * updateTabState and trackTabChange, so the header styling follows which lists exist and which
 * page is selected.
 */
package com.mitera.bradelia.module.resume.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.zalsara.lbase.activity.fragment.LFragment;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetAccountRemarkResponse;
import net.bradelia.api.GetRemarkListRequest;
import net.bradelia.api.bean.ServerRemarkBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 沟通记录
 */

public class GeekContactRecordFragment extends LFragment {

    private ViewPager viewPager;
    private LinearLayout mateContainer;
    private View mateContactIndicator;
    private TextView mateContactText;
    private LinearLayout myContainer;
    private View myContactIndicator;
    private TextView myContactText;
    /**
     * Set when the response is shown; both stay false until then, so a header tapped earlier gets
     * the two-header styling.
     */
    private boolean bossListEmpty;
    private boolean mateListEmpty;
    /**
     * Selected page index: 0 for the my header, 1 for the mate header; taps and swipes both update
     * it.
     */
    private int currentTab;

    public static GeekContactRecordFragment newInstance(String securityId) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfigKeys.dataSecurityId, securityId);
        GeekContactRecordFragment fragment = new GeekContactRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_geek_contact_record, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.mViewPager);
        mateContainer = (LinearLayout) root.findViewById(R.id.mMateContainerContainer);
        mateContactIndicator = root.findViewById(R.id.mMateContactIndicate);
        mateContactText = (TextView) root.findViewById(R.id.mMateContactText);

        myContainer = (LinearLayout) root.findViewById(R.id.mMyContainerContainer);
        myContactIndicator = root.findViewById(R.id.mMyContactIndicate);
        myContactText = (TextView) root.findViewById(R.id.mMyContactText);

        // The tap sets index 1 before moving the pager; the explicit updateTabState restyles even
        // when that page was already selected and onPageSelected does not fire.
        mateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
                updateTabState();
                // Only taps are tracked; swipes update the headers without sending an event.
                trackTabChange();
            }
        });

        myContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
                updateTabState();
                trackTabChange();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views the response handler touches are already bound.
        loadRemarks();
    }

    private void loadRemarks() {
        GetRemarkListRequest request = new GetRemarkListRequest(new ApiRequestCallback<GetAccountRemarkResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<GetAccountRemarkResponse> response) {
                GetAccountRemarkResponse resp = response.data;
                if (resp != null) {
                    List<ServerRemarkBean> bossProgresses = resp.bossRemarkList;
                    List<ServerRemarkBean> mateProgresses = resp.mateRemarkList;
                    showProgressPages(bossProgresses, mateProgresses);
                }
            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        // Without arguments no request is sent and the screen stays unpopulated.
        if (getArguments() != null) {
            request.securityId = getArguments().getString(ConfigKeys.dataSecurityId);
            HttpExecutor.execute(request);
        }
    }

    private void showProgressPages(List<ServerRemarkBean> bossProgressList, List<ServerRemarkBean> mateProgressList) {
        List<Fragment> fragments = new ArrayList<>();
        // An empty list adds no page, so the pager holds 0, 1 or 2 pages, boss list first; for
        // example a mate list alone becomes the only page, at index 0.
        bossListEmpty = LList.isEmpty(bossProgressList);
        mateListEmpty = LList.isEmpty(mateProgressList);
        if (!bossListEmpty) {
            MyContactProgressFragment fragment1 = MyContactProgressFragment.newInstance(bossProgressList);
            fragments.add(fragment1);
        }

        if (!mateListEmpty) {
            MateContactProgressFragment fragment2 = MateContactProgressFragment.newInstance(mateProgressList);
            fragments.add(fragment2);
        }
        // The response can arrive after the fragment is detached; getChildFragmentManager needs an
        // attached fragment, so the pages are dropped then.
        if (isAdded()) {
            ContactRecordAdapter adapter = new ContactRecordAdapter(getChildFragmentManager(), fragments);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentTab in step with swipes so the headers follow the visible page.
                    currentTab = position;
                    updateTabState();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.setAdapter(adapter);
            // Styles the headers once for the new data, before any selection event.
            updateTabState();
        }
    }

    /**
     * Chooses styling from the empty flags first, and uses currentTab only when both lists have
     * entries.
     */
    private void updateTabState() {
        // No records at all: both headers are removed from the layout.
        if (bossListEmpty && mateListEmpty) {
            mateContainer.setVisibility(View.GONE);
            myContainer.setVisibility(View.GONE);
        } else if (bossListEmpty) {
            mateContainer.setVisibility(View.INVISIBLE);
            myContainer.setVisibility(View.VISIBLE);
            myContactText.setText("同事沟通进度");
            mateContactIndicator.setVisibility(View.INVISIBLE);
            myContactText.getPaint().setFakeBoldText(true);

        } else if (mateListEmpty) {
            mateContainer.setVisibility(View.INVISIBLE);
            myContainer.setVisibility(View.VISIBLE);
            myContactText.setText("我的沟通进度");
            mateContactIndicator.setVisibility(View.INVISIBLE);
            myContactText.getPaint().setFakeBoldText(true);

        } else {
            // Both lists present: tab 0 bolds and marks the my header, any other value the mate
            // header; for example a mate tap sets currentTab to 1 and moves the indicator to the
            // mate header.
            if (currentTab == 0) {
                myContactText.getPaint().setFakeBoldText(true);
                mateContactText.getPaint().setFakeBoldText(false);
                myContactIndicator.setVisibility(View.VISIBLE);
                myContainer.setVisibility(View.VISIBLE);
                mateContainer.setVisibility(View.VISIBLE);
                mateContactIndicator.setVisibility(View.INVISIBLE);
            } else {
                myContainer.setVisibility(View.VISIBLE);
                mateContainer.setVisibility(View.VISIBLE);
                myContactText.getPaint().setFakeBoldText(false);
                mateContactText.getPaint().setFakeBoldText(true);
                myContactIndicator.setVisibility(View.INVISIBLE);
                mateContactIndicator.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Copies the given list into its own, so later changes to the caller's list do not alter the
     * pages; a null list gives no pages.
     */
    private static class ContactRecordAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        private ContactRecordAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            fragments.clear();
            if (fragmentList != null) {
                fragments.addAll(fragmentList);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public int getCount() {
            return LList.getCount(fragments);
        }
    }

    /**
     * Sends the change-connect-tab event with p "1" for tab 0 and "2" for any other index; for
     * example a mate-header tap with currentTab 1 sends "2".
     */
    private void trackTabChange() {
        if (currentTab == 0) {
            EventTracker.obtain().action("change-connect-tab").param("p", "1").send();
        } else {
            EventTracker.obtain().action("change-connect-tab").param("p", "2").send();

        }
    }
}
