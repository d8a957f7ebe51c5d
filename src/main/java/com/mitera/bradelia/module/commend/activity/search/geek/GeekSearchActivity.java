package com.mitera.bradelia.module.commend.activity.search.geek;

import android.content.Context;
import java.util.List;
import java.util.ArrayList;
import java.io.Serializable;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.views.AppTitleView;

/**
 * The "搜索" screen, opened by the protocol router and the screens that link to it. The first
 * commit holds none of its content, so it shows its title; what it was opened with travels in
 * its intent.
 */
public class GeekSearchActivity extends BaseActivity {

    private static final String EXTRA_FROM = "value_from";

    /** Whether this search looks for companies rather than jobs. */
    public static boolean isSearchCompany;
    /** Whether the search was opened from the company tab. */
    public static boolean fromCompany;
    /** Whether the history shows in its newer form. */
    public static boolean showNewHistory;

    /** What the user last did to start a search ("h" history, "c" suggestion, "l" list ...). */
    private String actionSource;

    /**
     * Opens the search; jobIntents is the expectation (or list of expectations) searched for,
     * from names where the search was opened ("value_from_company" searches companies).
     */
    public static void start(Context context, Object jobIntents, String from, Object extra) {
        isSearchCompany = "value_from_company".equals(from);
        fromCompany = isSearchCompany;
        Intent intent = new Intent(context, GeekSearchActivity.class);
        if (jobIntents instanceof Serializable) {
            intent.putExtra("jobIntents", (Serializable) jobIntents);
        } else if (jobIntents instanceof List) {
            intent.putExtra("jobIntents", new ArrayList<>((List<?>) jobIntents));
        }
        intent.putExtra(EXTRA_FROM, from);
        ActivityNavigator.startActivity(context, intent);
    }

    public void setActionSource(String actionSource) {
        this.actionSource = actionSource;
    }

    /** How the current search was started (sent with the search). */
    public String getActionSource() {
        return actionSource;
    }

    /** Searches jobs for the text. */
    public void searchPosition(String text) {
        search(text);
    }

    /** Searches companies for the text. */
    public void searchBrand(String text) {
        search(text);
    }

    private void search(String text) {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(text);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_page);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("搜索");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
    }
}
