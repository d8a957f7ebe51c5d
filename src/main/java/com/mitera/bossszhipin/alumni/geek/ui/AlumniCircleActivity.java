/*
 * Shows the schools returned by SchoolMateRequest as ViewPager pages, under a title bar that fades
 * in as a page's app bar collapses. onCreate makes the status bar transparent, sets up the title
 * view and loads the list. A non-empty list builds the pager adapter, and an empty one runs a
 * caller-supplied action instead. Each page fragment receives offsetListener, which copies one
 * page's offset to the other live pages in pageFragments and recolours the title.
 */
package com.mitera.bossszhipin.alumni.geek.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.module.alumni.export.AlumniRouter;
import com.mitera.bradelia.R;
import com.mitera.bossszhipin.alumni.geek.net.SchoolMateRequest;
import com.mitera.bossszhipin.alumni.geek.net.response.SchoolInfoBean;
import com.mitera.bossszhipin.alumni.geek.net.response.SchoolMateResponse;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.DensityUtil;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.util.ScreenUtils;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class AlumniCircleActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private AppTitleView titleView;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Pixel size of 20 dp, used by transformPage as the per-page shift.
     */
    float density;
    int statusBarHeight;
    private List<SchoolInfoBean> schools;
    AppBarOffsetListener offsetListener = new AppBarOffsetListener();
    /**
     * Maps each pager position to its live fragment. instantiateItem and destroyItem keep it
     * current, so offset updates reach only attached pages.
     */
    private final SparseArray<Fragment> pageFragments = new SparseArray<>();

    /**
     * Passes the app bar offset to the attached page fragment for every index except index. It
     * also fades the title bar as the bar collapses.
     */
    class  AppBarOffsetListener {
        public void onOffsetChanged(AppBarLayout appBarLayout, int index, int verticalOffset) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if(i != index){
                    // A position with no live fragment returns null and fails the instanceof
                    // check.
                    Fragment item = pageFragments.get(i);
                    if(item instanceof AlumniCircleFragment){
                        ((AlumniCircleFragment) item).setAppBarOffset(verticalOffset);
                    }
                }
            }

            // Scales the offset so the bar becomes fully opaque at two-thirds of the scroll range.
            // For example, range 300 and offset −100 give 100 × 1.5 / 300 × 255 = 127, and offset
            // −300 gives 382, which is clamped below.
            int alpha = (int)(-verticalOffset * 1.5f / appBarLayout.getTotalScrollRange() * 255);

            // The title turns coloured once alpha passes 125 or the bar is within 10 px of fully
            // collapsed. With range 300, offset −100 already gives 127 and switches it.
            updateTitleStyle(appBarLayout.getTotalScrollRange() + verticalOffset < 10 || alpha > 125);

            titleView.setBgAlpha(alpha > 255 ? 255 : alpha);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so that, on API 21 and above, the layout
        // draws under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.expand_geek_activity_alumni_detail_layout);

        density = DensityUtil.dp2px(20f, this);

        statusBarHeight = ScreenUtils.getStatusBarHeight(this);

        initViews();

        // At first launch, an empty school list calls AlumniRouter.openSetting.
        loadSchools(new Runnable() {
            @Override
            public void run() {
                AlumniRouter.openSetting(AlumniCircleActivity.this);
            }
        });
    }

    private void loadSchools(Runnable emptySchool) {
        new SchoolMateRequest(new ApiRequestCallback<SchoolMateResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("获取校友圈数据…");
            }

            @Override
            public void onSuccess(HttpResponse2<SchoolMateResponse> response) {
                // A null or empty list runs emptySchool and leaves the pager unbuilt.
                if (response.data.data == null || response.data.data.size() == 0) {
                    if (emptySchool != null){
                        emptySchool.run();
                    }
                    return;
                }
                showSchools(response.data.data);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // Any failure shows the reason and closes the activity.
                T.ss(error.getErrorReason());
                finish();
            }
        }).execute();
    }

    private void showSchools(List<SchoolInfoBean> data) {
        schools = data;
        // The optional schoolId extra chooses the first page shown. indexOfSchool supplies the
        // fallbacks.
        String schoolId = getIntent().getStringExtra("schoolId");
        int showIndex = indexOfSchool(schoolId);
        // Each successful load builds a new adapter, which replaces any earlier one.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The second argument is true for every page but the last. With 3 schools it is
                // true, true, false.
                return AlumniCircleFragment.newInstance(position, position < getCount() - 1, schools.get(position), offsetListener);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The base class can return an existing fragment without calling getItem, so the
                // map is filled here to cover both cases.
                Object item = super.instantiateItem(container, position);
                if (item instanceof Fragment) {
                    pageFragments.put(position, (Fragment) item);
                }
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the entry only if it still holds this object, so a newer fragment at the
                // same position stays.
                if (pageFragments.get(position) == object) {
                    pageFragments.remove(position);
                }
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return schools == null ? 0 : schools.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return schools != null && schools.size() > position ? schools.get(position).name : "";
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, and therefore in
        // pageFragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(showIndex);
        // The change listener is added after setCurrentItem, so the first title is set directly
        // here.
        titleView.setTitle(pagerAdapter.getPageTitle(showIndex));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleView.setTitle(pagerAdapter.getPageTitle(position));
            }
        });

        viewPager.setPageTransformer(true, (view, position) -> transformPage(view, position));
    }

    private void transformPage(View view, float position) {
        // Only pages to the right of centre move. If 20 dp is 40 px and position is 0.5, the page
        // shifts 20 px left and its school icon a further 20 px within it.
        if (position > 0){
            view.setTranslationX(-density * position);
            view.findViewById(R.id.img_school_icon).setTranslationX(-density * position);
        }
    }

    private int indexOfSchool(String schoolId) {
        // A null or empty id and an id with no match both select the first school.
        if (StringUtils2.isEmpty(schoolId)) {
            return 0;
        }
        for (int i = 0; i < schools.size(); i++) {
            if (schoolId.equals(schools.get(i).schoolId))
                return i;
        }
        return 0;
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        titleView = findViewById(R.id.appTitleView);
        titleView.applyDefaultStyle();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts transparent with a hidden title, matching a fully expanded app bar before any
        // offset arrives.
        updateTitleStyle(false);
        titleView.setBgAlpha(0);

        titleView.setActionButton(R.drawable.expand_icon_install, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlumniRouter.openSetting(AlumniCircleActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful return for request code 100 the list is reloaded. An empty list then
        // calls ActivityNavigator.open instead of the settings router.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadSchools(new Runnable() {
                @Override
                public void run() {
                    ActivityNavigator.open((Context) AlumniCircleActivity.this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 标题栏样式切换isColored true 有颜色，false，透明
     *
     * @param isColored
     */
    private void updateTitleStyle(boolean isColored) {
        // The white bar pairs with dark status icons and a black back arrow. The transparent state
        // uses light icons and a white arrow.
        if (isColored) {
            titleView.getTitleTextView().setVisibility(View.VISIBLE);
            setStatusBarColor(Color.WHITE);
            setDarkStatusBarIcons();//白色状态栏
            titleView.getIvBack().setImageResource(R.drawable.ic_action_back_black);
        } else {
            titleView.getTitleTextView().setVisibility(View.INVISIBLE);
            setStatusBarColor(Color.TRANSPARENT);
            setLightStatusBarIcons();
            titleView.getIvBack().setImageResource(R.drawable.ic_action_back_white);
        }
    }

}
