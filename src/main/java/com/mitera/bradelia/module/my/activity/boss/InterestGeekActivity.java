/*
 * Shows the employer's interested-geek list as three swipeable pages with a hand-built tab bar.
 * Each page fragment is also a TabPage: it builds its own tab view and is told when it becomes
 * selected. Tab taps move the ViewPager, and page changes in the pager tell every page whether it
 * is the current one. Both the adapter and the tab loop index the same local page array, so a
 * tab's position always matches its page.
 */
package com.mitera.bradelia.module.my.activity.boss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.my.activity.boss.fragment.AllFragment;
import com.mitera.bradelia.module.my.activity.boss.fragment.ContactingFragment;
import com.mitera.bradelia.module.my.activity.boss.fragment.WaitContactFragment;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "对我感兴趣" screen: the geeks interested in the boss, in three tabs (all, in contact, waiting
 * for contact), each page making its own tab.
 */
public class InterestGeekActivity extends BaseActivity {

    /**
     * The fromNotify flag only travels as an intent extra; this class's code never reads it.
     */
    public static void start(Context context, boolean fromNotify) {
        Intent intent = new Intent(context, InterestGeekActivity.class);
        intent.putExtra("fromNotify", fromNotify);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_geek);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("对我感兴趣");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));

        // The three fragments are cast to TabPage below, so each one must implement it or building
        // the tabs throws a ClassCastException.
        Fragment[] pages = {new AllFragment(), new ContactingFragment(), new WaitContactFragment()};
        ViewPager pager = findViewById(R.id.view_pager);
        LinearLayout tabs = findViewById(R.id.ll_tabs);
        for (int i = 0; i < pages.length; i++) {
            final int index = i;
            View tab = ((TabPage) pages[i]).createTabView(this);
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            // A width of 0 with weight 1 gives each tab an equal share of the bar, a third each
            // with three pages.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state; neighbouring pages are created but stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // ViewPager does not report the first page as selected when the adapter is set, so page 0
        // is marked by hand after this listener. On a swipe to page 2, pages 0 and 1 get false and
        // page 2 gets true, so exactly one tab stays marked.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pages.length; i++) {
                    ((TabPage) pages[i]).setSelected(i == position);
                }
            }
        });
        ((TabPage) pages[0]).setSelected(true);
    }
}
