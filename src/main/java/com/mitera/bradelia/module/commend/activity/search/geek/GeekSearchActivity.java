/*
 * Hosts the job seeker's search box and city label over two fragments stacked in
 * fl_search_container. The history fragment shows until a search runs; the result fragment then
 * replaces it until the box is emptied. Every search goes through search, which stores the words
 * and type, writes the box without waking the watcher, adds a history entry with the city, and
 * loads the result fragment. The static flags are set by start or onCreate, and search rewrites
 * isSearchCompany from each search's type.
 */
package com.mitera.bradelia.module.commend.activity.search.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.SearchHistoryGeekHelper;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.commend.activity.search.geek.fragment.GeekSearchHistoryFragment716;
import com.mitera.bradelia.module.commend.activity.search.geek.fragment.GeekSearchResultFragment;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.listener.OnSearchActionClickListener;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The job seeker's search: a box for the words and the city searched in; before a search the
 * hot words and the history (GeekSearchHistoryFragment716), after it the jobs and companies found
 * with their filter bar (GeekSearchResultFragment). Each search is kept in the history.
 */
public class GeekSearchActivity extends BaseActivity implements OnSearchActionClickListener {

    /**
     * start puts where the search was opened under this key; when it is absent, onCreate falls
     * back to key_search_from.
     */
    private static final String EXTRA_FROM = "value_from";
    /** The request code of the city picker. */
    private static final int REQUEST_CITY = 10001;
    /** The request code the area filter page answers under (see FilterAreaSelectActivity). */
    private static final int REQUEST_AREA = 2;

    /** Whether this search looks for companies rather than jobs. */
    public static boolean isSearchCompany;
    /** Whether the search was opened from the company tab. */
    public static boolean fromCompany;
    /** Whether the history shows in its newer form. */
    public static boolean showNewHistory;

    /** What the user last did to start a search ("h" history, "c" suggestion, "l" list ...). */
    private String actionSource;

    private EditText inputView;
    private View clearButton;
    private TextView cityView;
    private GeekSearchHistoryFragment716 historyFragment;
    private GeekSearchResultFragment resultFragment;
    /**
     * The expectation searched with. When the extra is a list, only its first JobIntentBean is
     * used.
     */
    private JobIntentBean jobIntent;
    /**
     * The city searched in. Null shows the whole-country label and sends no city with history
     * entries.
     */
    private LevelBean city;
    /**
     * The trimmed words of the last search, kept so that a newly picked city can rerun it.
     */
    private String keyword;
    /**
     * Reused when a newly picked city reruns the current search.
     */
    private int searchType;
    /**
     * True while the result fragment shows. showResult returns early on true, and the watcher goes
     * back to the history only when it is true.
     */
    private boolean resultShown;

    /**
     * Opens the search; jobIntents is the expectation (or list of expectations) searched for,
     * from names where the search was opened ("value_from_company" searches companies).
     */
    public static void start(Context context, Object jobIntents, String from, Object extra) {
        // Set before the activity starts, so onCreate already sees it. fromCompany copies it here,
        // while later searches change only isSearchCompany.
        isSearchCompany = "value_from_company".equals(from);
        fromCompany = isSearchCompany;
        Intent intent = new Intent(context, GeekSearchActivity.class);
        // A Serializable value, a single bean or a serializable list, is put as it is. Any other
        // List is copied into an ArrayList, which is Serializable and so can travel in the intent.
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
        search(text, 3);
    }

    /** Searches companies for the text. */
    public void searchBrand(String text) {
        search(text, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_search);
        // Null when the activity was opened other than through start.
        String from = getIntent().getStringExtra(EXTRA_FROM);
        if (from == null) {
            // The company tab opens the search with its own extra.
            from = getIntent().getStringExtra("key_search_from");
            if ("value_from_company".equals(from)) {
                isSearchCompany = true;
                fromCompany = true;
            }
        }
        searchType = isSearchCompany ? 2 : 3;
        // The extra may be one bean or a list; readJobIntent returns the bean in either case.
        jobIntent = readJobIntent(getIntent().getSerializableExtra("jobIntents"));
        // A locationIndex above 0 makes the expectation's city the starting city. Otherwise city
        // stays null.
        if (jobIntent != null && jobIntent.locationIndex > 0) {
            city = new LevelBean(jobIntent.locationIndex, jobIntent.locationName);
        }

        inputView = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        cityView = findViewById(R.id.tv_city);
        cityView.setText(city != null ? city.name : getString(R.string.city_select_country));
        cityView.setOnClickListener(v -> CitySelectActivity.start(this, true, true));
        // Emptying the box wakes the watcher, which returns to the history when a result is shown.
        clearButton.setOnClickListener(v -> inputView.setText(""));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = inputView.getText().toString().trim();
                    // Text of only spaces trims to empty, so the action is consumed but nothing is
                    // searched.
                    if (!TextUtils.isEmpty(text)) {
                        // "s" marks a search submitted from the box; the result list sends it as
                        // the source parameter.
                        setActionSource("s");
                        search(text, isSearchCompany ? 2 : 3);
                    }
                    return true;
                }
                return false;
            }
        });
        inputView.addTextChangedListener(textWatcher);

        Bundle historyArgs = new Bundle();
        historyArgs.putString("key_search_from", from);
        // The history fragment gets the city as a FilterBean, or an empty FilterBean when no city
        // is set.
        historyArgs.putSerializable("Location", city == null ? new FilterBean() : new FilterBean(city.code, city.name));
        historyFragment = GeekSearchHistoryFragment716.newInstance(historyArgs);
        historyFragment.setOnSearchActionClickListener(this);

        Bundle resultArgs = new Bundle();
        resultArgs.putSerializable("intent_cur_job_intent_bean", jobIntent);
        resultArgs.putInt("intent_search_type", searchType);
        resultFragment = GeekSearchResultFragment.newInstance(resultArgs);

        // Both fragments are added at once with the result hidden, so switching later is just hide
        // and show. commitNow makes them present before onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_search_container, historyFragment)
                .add(R.id.fl_search_container, resultFragment)
                .hide(resultFragment)
                .commitNow();
    }

    /**
     * Returns the bean itself, or the first JobIntentBean in a list (other items skipped), or null
     * for anything else, null included.
     */
    private static JobIntentBean readJobIntent(Object extra) {
        if (extra instanceof JobIntentBean) return (JobIntentBean) extra;
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof JobIntentBean) return (JobIntentBean) item;
            }
        }
        return null;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text of only spaces counts as empty, so "   " hides the clear button.
            boolean empty = s == null || s.toString().trim().isEmpty();
            clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
            // An emptied box goes back to the hot words and the history.
            if (empty && resultShown) {
                showHistory();
            }
        }
    };

    /**
     * Removes the watcher before setText and adds it back after, so a search's own change to the
     * text cannot send the screen back to the history. The clear button is set here by hand
     * because the watcher does not run.
     */
    private void setInputSilently(String text) {
        inputView.removeTextChangedListener(textWatcher);
        inputView.setText(text);
        // Puts the cursor at the end of the new text, or at 0 for null.
        inputView.setSelection(text == null ? 0 : text.length());
        clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        inputView.addTextChangedListener(textWatcher);
    }

    /** Searches the words: type 3 jobs, 2 companies, 4 jobs of a related word. */
    private void search(String text, int type) {
        // Null or empty text returns before any state changes.
        if (TextUtils.isEmpty(text)) return;
        keyword = text.trim();
        searchType = type;
        // Any type other than 2 sets the flag false, so after a job search the next box search
        // looks for jobs.
        isSearchCompany = type == 2;
        setInputSilently(keyword);
        hideKeyboard();
        // The history stores 2 for company searches and 3 for all others, so a type 4 search is
        // kept as 3.
        SearchHistoryGeekHelper.Query query = new SearchHistoryGeekHelper.Query(keyword, type == 2 ? 2 : 3);
        // Storing the city with the entry lets onQuerySearch restore it when the entry is picked.
        if (city != null) {
            query.cityCode = city.code;
            query.cityName = city.name;
        }
        historyFragment.addHistory(query);
        showResult();
        resultFragment.updateSearchParams(keyword, "", type, "", city, true);
        resultFragment.refreshSearch(keyword, "", type, "", city, true);
    }

    private void showResult() {
        // Already showing, so repeated searches skip the transaction.
        if (resultShown) return;
        resultShown = true;
        getSupportFragmentManager().beginTransaction().hide(historyFragment).show(resultFragment).commitNow();
    }

    private void showHistory() {
        resultShown = false;
        // The result fragment's search is reset before the fragment is hidden, so the next search
        // starts from nothing.
        resultFragment.resetSearch();
        getSupportFragmentManager().beginTransaction().hide(resultFragment).show(historyFragment).commitNow();
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skipped when the system returns no input manager.
        if (manager != null) manager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    @Override
    public void onSearchAction() {
        hideKeyboard();
    }

    /**
     * A word of type 2 from the fragment always searches companies. Any other type follows
     * isSearchCompany: for example, type 4 with the flag false searches as 3.
     */
    @Override
    public void onKeywordSearch(int type, String word) {
        // A word of a group searches jobs, or companies when the search looks for them.
        search(word, type == 2 ? 2 : (isSearchCompany ? 2 : 3));
    }

    /**
     * Ignored here; only onKeywordSearch starts a search.
     */
    @Override
    public void onKeywordClick(int type, String word) {
    }

    @Override
    public void onQuerySearch(int type, SearchHistoryGeekHelper.Query query) {
        if (query == null) return;
        // A code above 0 replaces the city and its label. Otherwise the city chosen now stays and
        // the search runs there.
        if (query.cityCode > 0) {
            city = new LevelBean(query.cityCode, query.cityName);
            cityView.setText(city.name);
        }
        // A stored type 2 searches companies; any other stored type uses the type the fragment
        // passes.
        search(query.query, query.type == 2 ? 2 : type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on to the result fragment whatever the result code or data.
        if (requestCode == REQUEST_AREA) {
            // The area page is opened from the result list through this screen.
            resultFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            // The picked city arrives as a LevelBean under ConfigKeys.dataEntity. A null one
            // leaves the city unchanged.
            LevelBean picked = (LevelBean) data.getSerializableExtra(ConfigKeys.dataEntity);
            if (picked == null) return;
            city = picked;
            cityView.setText(city.name);
            // A new city reruns the current search only while results show, and the rerun adds a
            // history entry with that city. Before any search, the city is only kept for the next
            // one.
            if (resultShown && !TextUtils.isEmpty(keyword)) {
                search(keyword, searchType);
            }
        }
    }
}
