/*
 * Hosts a two-tab screen whose tabs switch a ViewPager between fragments supplied by
 * HPropsViewModel. initView wires the title, tabs and pager, then observes three LiveData streams
 * before calling loadData: the fragment list fills the pager, the chat items label both tabs and
 * pick the highlighted one, and currentPage moves the pager. Tab clicks restyle the tab strip
 * through selectTab1 or selectTab2 and move the pager to page 0 or 1, so the fragment list order
 * must match the tab order. A successful result for request 10000 is handed back to the caller,
 * and the screen then closes.
 */
package com.mitera.hunter.component.props;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.props.adapter.HPropsPagerAdapter;
import com.mitera.hunter.component.props.viewmodel.HPropsViewModel;
import com.mitera.hunter.foundation.ui.HunterBaseActivity;
import com.mitera.hunter.foundation.ui.fragment.HunterBaseFragment;
import com.mitera.hunter.net.bean.buy.HunterChatItemBean;
import com.lordera.util.ScreenUtils;

import java.util.List;

public class HPropsActivity extends HunterBaseActivity<HPropsViewModel> implements View.OnClickListener {
    /**
     * Created in initView but only attached to the pager once a non-empty fragment list arrives.
     */
    HPropsPagerAdapter pagerAdapter;

    View tabContainer;
    View tab1Container;
    View tab2Container;
    MTextView tab1Text;
    SimpleDraweeView tab1Image;
    MTextView tab2Text;
    SimpleDraweeView tab2Image;
    ViewPager propsPager;

    public static void start(Context context) {
        // Returns without launching when App reports an instance of this activity is already
        // present, so repeated calls do not stack copies.
        if (App.get().hasActivity(HPropsActivity.class)) {
            return;
        }
        Intent intent = new Intent(context, HPropsActivity.class);
        // Launched for a result with request code 1003, so the caller can receive what
        // onActivityResult forwards.
        ActivityNavigator.startActivityForResult(context, intent, 1003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter_activity_props;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.hunter_comm_with_props);
        titleView.setStyle(1);
        titleView.setActionButton("BACK_ICON", R.drawable.ic_action_close_white,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.finishActivity(HPropsActivity.this);
                    }
                });

        tabContainer = findViewById(R.id.cl_tab_container);
        tab1Text = findViewById(R.id.tv_tab1);
        tab2Text = findViewById(R.id.tv_tab2);
        tab1Image = findViewById(R.id.sdv_tab1);
        tab2Image = findViewById(R.id.sdv_tab2);
        tab1Container = findViewById(R.id.ll_tab1);
        tab2Container = findViewById(R.id.ll_tab2);
        tab1Container.setOnClickListener(this);
        tab2Container.setOnClickListener(this);

        propsPager = findViewById(R.id.vp_props);
        pagerAdapter = new HPropsPagerAdapter(getSupportFragmentManager());

        // A null or empty list is ignored, so the pager keeps whatever adapter and pages it
        // already had.
        viewModel.fragments.observe(this, new Observer<List<HunterBaseFragment>>() {
            @Override
            public void onChanged(List<HunterBaseFragment> fragments) {
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                pagerAdapter.setFragments(fragments);
                // The adapter is set again after its fragments change, which makes the pager
                // rebuild its pages from the new list.
                propsPager.setAdapter(pagerAdapter);
            }
        });
        viewModel.chatItems.observe(this, new Observer<List<HunterChatItemBean>>() {
            @Override
            public void onChanged(List<HunterChatItemBean> items) {
                // Both tabs need an entry, so any list with fewer than two items is ignored; a
                // single-item list leaves both tabs unlabelled and unstyled.
                if (items == null || items.isEmpty() || items.size() < 2) {
                    return;
                }

                HunterChatItemBean item = items.get(0);
                tab1Text.setText(item.name);
                tab1Image.setImageURI(item.icon);

                item = items.get(1);
                tab2Text.setText(item.name);
                tab2Image.setImageURI(item.icon);

                // Only the second item's checked flag decides the highlight; when it is false, tab
                // 1 is highlighted whatever the first item says.
                if (item.checked) {
                    selectTab2();
                } else {
                    selectTab1();
                }
            }
        });
        viewModel.currentPage.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer page) {
                // Skipping null avoids the unboxing NullPointerException that setCurrentItem(page)
                // would throw.
                if (page == null) {
                    return;
                }
                propsPager.setCurrentItem(page);
            }
        });

        // Results arrive through the three observers registered above.
        viewModel.loadData();
    }

    @Override
    public void onClick(View v) {
        // Restyles before paging, and maps ll_tab1 to page 0 and ll_tab2 to page 1.
        if (v.getId() == R.id.ll_tab2) {
            selectTab2();
            propsPager.setCurrentItem(1);
        } else if (v.getId() == R.id.ll_tab1) {
            selectTab1();
            propsPager.setCurrentItem(0);
        }
    }

    private void selectTab1() {
        // The inactive tab is dimmed to half opacity, scaled to 70% and shifted 5 dp down; the
        // active one is restored to full size, opacity and position and set bold.
        tab2Image.setAlpha(0.5f);
        tab2Container.setScaleX(0.7f);
        tab2Container.setScaleY(0.7f);
        tab2Container.setTranslationY(ScreenUtils.dpToPx(this, 5));
        tab2Container.setSelected(false);
        tab2Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab1Image.setAlpha(1f);
        tab1Container.setScaleX(1f);
        tab1Container.setScaleY(1f);
        tab1Container.setTranslationY(0);
        tab1Container.setSelected(true);
        tab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Each selected tab has its own strip background, so this line and its twin in selectTab2
        // must change together.
        tabContainer.setBackgroundResource(R.drawable.hunter_props_tab_bg1);
    }

    private void selectTab2() {
        tab1Image.setAlpha(0.5f);
        tab1Container.setScaleX(0.7f);
        tab1Container.setScaleY(0.7f);
        tab1Container.setSelected(false);
        tab1Container.setTranslationY(ScreenUtils.dpToPx(this, 5));
        tab1Text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        tab2Image.setAlpha(1f);
        tab2Container.setAlpha(1f);
        tab2Container.setScaleX(1f);
        tab2Container.setScaleY(1f);
        tab2Container.setTranslationY(0);
        tab2Container.setSelected(true);
        tab2Text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabContainer.setBackgroundResource(R.drawable.hunter_props_tab_bg2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass a successful result back to the caller and close
        if (resultCode == RESULT_OK && requestCode == 10000 && data != null) {
            setResult(RESULT_OK, data);
            ActivityNavigator.finishActivity(HPropsActivity.this);
        }
    }
}
