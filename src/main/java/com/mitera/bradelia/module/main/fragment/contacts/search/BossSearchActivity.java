/*
 * Runs a contact search screen in which the text field decides which fragment fills the container:
 * the history fragment at first, then the suggestion fragment once the trimmed input is non-empty.
 * The first non-empty input pushes the suggestion fragment onto the back stack, and later input
 * updates that fragment in place. Clearing the input pops the back stack to return to history.
 * Both fragments call back into this activity through their listener interfaces. Queries submitted
 * from the keyboard, a history tag or the suggestion list are passed to a history store kept per
 * uid and role.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.SearchHistoryStore;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class BossSearchActivity extends BaseActivity implements
        View.OnClickListener,
        SearchHistoryFragment.HistoryInteractionListener,
        SearchSuggestFragment.SuggestInteractionListener {

    /**
     * Built for each screen instance, from the uid and role current at that
     * moment. Each uid and role pair gets its own history store.
     */
    private final String historyKey = "com.mitera.bradelia.SEARCH_HISTORY_RECORD_"
            + UserManager.getUid()
            + "_"
            + UserManager.getRole().get();

    /**
     * Field initializers run in declaration order, so historyKey is already built here. Declaring
     * this field above historyKey would hand create a null key.
     */
    private final SearchHistoryStore presenter = SearchHistoryStore.create(historyKey);

    private EditText inputEdit;
    private ImageView clearButton;

    /**
     * Only onTextChanged does work. It runs on every edit, including programmatic setText calls
     * from the clear button and history tags.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (sequence != null) {
                // Trimming makes whitespace-only input count as empty. For example, "  " becomes
                // "", which hides the clear button and goes back to history.
                String input = sequence.toString().trim();
                if (LText.empty(input)) {
                    clearButton.setVisibility(View.GONE);
                    try {
                        // Pops the suggestion transaction that showSuggest added, so the history
                        // fragment is restored. Any exception from the pop is swallowed, so the
                        // text change itself never fails on it.
                        getSupportFragmentManager().popBackStack();
                    } catch (Exception ignored) {

                    }
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    // Each non-empty edit reruns the search. The first edit creates the suggestion
                    // fragment and later edits only update its query.
                    showSuggest(input);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_search);
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and adding another here would stack a second history fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.bossSearchContainer, SearchHistoryFragment.newInstance())
                    .commit();
        }
        // Must follow setContentView so the lookups find the inflated views.
        initViews();
    }


    /**
     * 初始化UI控件
     */
    private void initViews() {
        inputEdit = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.iv_clear);

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        clearButton.setOnClickListener(this);

        inputEdit.addTextChangedListener(textWatcher);
        // Returning true consumes the editor action only when it is treated as a search.
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (isSearchAction(v, actionId, event)) {
                submitQuery();
                return true;
            }
            return false;
        });

        inputEdit.setHint("搜索 姓名/就职公司/聊天记录");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Hides the keyboard before finishing, while the input view is still attached.
            ActivityNavigator.hideKeyboard(this, inputEdit);
            ActivityNavigator.finishActivity(this, 7);
        } else if (id == R.id.iv_clear) {
            // Emptying the text fires the watcher, which hides this button and returns to history.
            inputEdit.setText("");
        }
    }

    @Override
    public void onHistoryItemClick(String history) {
        // setText fires the watcher first, so the suggestion fragment shows this history text
        // before the query is saved again.
        inputEdit.setText(history);
        // Puts the cursor at the end of the restored query.
        inputEdit.setSelection(inputEdit.getText().toString().length());
        performSearch(history);
    }

    private static boolean isSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the action id decides; the view and key event are not consulted.
        return actionId == EditorInfo.IME_ACTION_DONE;
    }

    private void performSearch(String query) {
        // A search here only records the query in the history store. How empty or repeated queries
        // are handled is left to the store.
        presenter.save(query);
    }

    private void showSuggest(String query) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bossSearchContainer);
        // Reuses a suggestion fragment that is already on screen, so fast typing does not pile up
        // back-stack entries.
        if (fragment instanceof SearchSuggestFragment) {
            ((SearchSuggestFragment) fragment).updateQuery(query);
        } else {
            // The replace is added to the back stack so that popBackStack in the watcher brings
            // the history fragment back.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.bossSearchContainer,
                            SearchSuggestFragment.newInstance(query))
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public List<String> getHistoryList() {
        return presenter.getHistory();
    }

    @Override
    public void clearHistory() {
        presenter.clear();
    }

    @Override
    public void submitQuery() {
        // Reads the field rather than the fragment's query and trims it. An empty field is still
        // passed on to be saved.
        String query = inputEdit.getText().toString().trim();
        performSearch(query);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
