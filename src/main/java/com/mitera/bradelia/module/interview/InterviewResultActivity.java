/*
 * Shows interview results in a two-page swipeable pager, with pending results first and handled
 * results second, each page backed by its own fragment. An optional "day" value passed through
 * startWithDay is read from the launching intent and handed to both fragments in one bundle.
 * Tapping a header label switches to its page. A page-change listener shows the matching underline
 * and darkens that label. updateCounts rewrites both labels with their totals.
 */
package com.mitera.bradelia.module.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.interview.adapter.CommonPagerAdapter;
import com.mitera.bradelia.module.interview.fragment.HandledInterviewResultFragment;
import com.mitera.bradelia.module.interview.fragment.PendingInterviewResultFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部面试页面
 */
public class InterviewResultActivity extends BaseActivity {

    /**
     * The listener and click handlers test page positions, which are the indexes of the fragments
     * in this list.
     */
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private MTextView pendingTextView;
    private MTextView handledTextView;
    PendingInterviewResultFragment pendingFragment;
    HandledInterviewResultFragment handledFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, InterviewResultActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * The day string travels as the "day" extra, which setupViewPager copies into the fragments'
     * arguments.
     */
    public static void startWithDay(Context context, String day) {
        Intent intent = new Intent(context, InterviewResultActivity.class);
        intent.putExtra("day", day);
        ActivityNavigator.startActivity(context, intent);
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_result);
        // Runs after setContentView because initViews looks up views in that layout.
        initViews();
    }

    private void initViews() {
        AppTitleView tvTitleView = findViewById(R.id.tv_title_view);
        tvTitleView.setDefaultBackAction();
        tvTitleView.setTitle("全部面试");
        pendingTextView = findViewById(R.id.pendding_tv);
        handledTextView = findViewById(R.id.handle_tv);

        viewPager = findViewById(R.id.viewpager);
        // Must exist before setupViewPager, which clears and fills it.
        fragments = new ArrayList<>();
        setupViewPager();
    }

    public void setupViewPager() {

        fragments.clear();
        Bundle bundle = new Bundle();
        // When launched through start there is no "day" extra, so the bundle holds null under that
        // key; both fragments receive this same Bundle object.
        bundle.putString("day", getIntent().getStringExtra("day"));
        pendingFragment = PendingInterviewResultFragment.newInstance(bundle);
        handledFragment = HandledInterviewResultFragment.newInstance(bundle);

        // Insertion order fixes the positions: pending at 0, handled at 1.
        fragments.add(pendingFragment);
        fragments.add(handledFragment);

        FragmentManager manager = getSupportFragmentManager();
        CommonPagerAdapter adapter = new CommonPagerAdapter(manager, fragments);
        viewPager.setAdapter(adapter);
        // The listener below is added after this call, so it does not run for the opening page;
        // the first underline and label colours come from the layout.
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 change anything; the selected page's label gets text_c6
                // and shows its underline, while the other label gets text_c6_light and its
                // underline is set to GONE.
                if (position == 0) {
                    findViewById(R.id.pendding_bottom).setVisibility(View.VISIBLE);
                    findViewById(R.id.handle_bottom).setVisibility(View.GONE);
                    pendingTextView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_c6));
                    handledTextView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_c6_light));
                }
                if (position == 1) {
                    findViewById(R.id.pendding_bottom).setVisibility(View.GONE);
                    findViewById(R.id.handle_bottom).setVisibility(View.VISIBLE);
                    pendingTextView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_c6_light));
                    handledTextView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.text_c6));
                }
            }
        });

        pendingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        handledTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * For example, pendingCount 3 and handleCount 5 give "待处理 3人" and "已处理 5人", replacing the
     * previous label text.
     */
    public void updateCounts(int pendingCount, int handleCount) {
        pendingTextView.setText("待处理 " + pendingCount + "人");
        handledTextView.setText("已处理 " + handleCount + "人");
    }
}
