package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.InteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.SubInteractFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动
 * <p>
 * The interaction lists on a screen of their own (interested in me, viewed me, new geeks for a
 * boss or new jobs for a geek), opened on the list of the tab index given to {@link #start}.
 */
public class InteractActivity extends BaseActivity {
    private static final String KEY_TAB = "key_interact_tab";

    private boolean needRefresh;

    /**
     * Opens the screen on a list: 0 interested in me, 1 viewed me, 2 new geeks (boss),
     * 3 new jobs (geek), 4 viewed by me (boss), 6 refined geeks (boss); other values open the
     * first list.
     */
    public static void start(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, InteractActivity.class);
        intent.putExtra(KEY_TAB, tabIndex);
        ActivityNavigator.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact);
        initTitle("互动", true);
        // Lists with unread entries must reload once they show.
        needRefresh = InteractFragment.needRefresh();

        int tabIndex = getIntent().getIntExtra(KEY_TAB, 0);
        int[] tabs = UserManager.isBoss() ? new int[]{0, 1, 2, 4, 6} : new int[]{0, 1, 3};
        String[] names = UserManager.isBoss()
                ? new String[]{"对我感兴趣", "看过我", "新牛人", "我看过", "精选牛人"}
                : new String[]{"对我感兴趣", "看过我", "新职位"};
        List<BaseInteractFragment> fragments = new ArrayList<>();
        int initial = 0;
        for (int i = 0; i < tabs.length; i++) {
            fragments.add(SubInteractFragment.newInstance(tabs[i], names[i], false));
            if (tabs[i] == tabIndex) {
                initial = i;
            }
        }
        if (savedInstanceState == null) {
            InteractFragment fragment = new InteractFragment();
            fragment.bindFragments(fragments);
            fragment.setInitialItem(initial);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /** Whether the lists had unread entries when the screen opened. */
    public boolean needRefreshInteract() {
        return needRefresh;
    }
}
