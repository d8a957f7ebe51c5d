package com.mitera.hunter.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.hunter.R;
import com.mitera.hunter.net.bean.HunterJobNameSuggestItemBean;
import com.mitera.hunter.net.request.HGetJobNameSuggestListRequest;
import com.mitera.hunter.net.response.HGetJobNameSuggestListResponse;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box of the position pickers: what is typed is matched against the job names the
 * server suggests, and the matches are listed in the list view bound with
 * {@link #bindSearchListView(ListView)}. The callback hears of the input becoming empty or not,
 * of a search without matches, of the clear button and of a picked suggestion.
 */
public class HunterSearchMatchView extends RelativeLayout {

    /** What the search reports. */
    public interface MatchCallBack {
        /** A suggestion was picked; closePage is true when the picker may close. */
        void onSuggestItemClick(HunterJobNameSuggestItemBean object, boolean closePage);

        /** The input changed; empty is true when nothing is typed. */
        void onInputChanged(boolean empty);

        /** The clear button emptied the input. */
        void onClear();

        /** A search finished; empty is true when nothing matched. */
        void onMatchEmpty(boolean empty);
    }

    private EditText inputView;
    private View clearView;
    private ListView searchListView;
    private ArrayAdapter<String> listAdapter;
    private final List<HunterJobNameSuggestItemBean> suggestions = new ArrayList<>();
    private MatchCallBack matchCallBack;
    private String lastQuery = "";

    public HunterSearchMatchView(Context context) {
        this(context, null);
    }

    public HunterSearchMatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterSearchMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.hunter_view_search_match, this, true);
        inputView = findViewById(R.id.et_search_input);
        clearView = findViewById(R.id.iv_search_clear);
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(v -> {
            inputView.setText("");
            if (matchCallBack != null) {
                matchCallBack.onClear();
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInput(s == null ? "" : s.toString().trim());
            }
        });
    }

    public void setMatchCallBack(MatchCallBack matchCallBack) {
        this.matchCallBack = matchCallBack;
    }

    /** The list the matches are shown in; a click on a row picks that suggestion. */
    public void bindSearchListView(ListView listView) {
        this.searchListView = listView;
        listAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (matchCallBack != null && position < suggestions.size()) {
                matchCallBack.onSuggestItemClick(suggestions.get(position), true);
            }
        });
    }

    /** Fills the input (and so searches it). */
    public void setInputString(String input) {
        inputView.setText(input == null ? "" : input);
        inputView.setSelection(inputView.getText().length());
    }

    /** What is typed, trimmed. */
    public String getInputString() {
        return inputView.getText().toString().trim();
    }

    private void onInput(String query) {
        boolean empty = TextUtils.isEmpty(query);
        clearView.setVisibility(empty ? GONE : VISIBLE);
        if (matchCallBack != null) {
            matchCallBack.onInputChanged(empty);
        }
        lastQuery = query;
        if (empty) {
            showSuggestions(null);
        } else {
            requestSuggestions(query);
        }
    }

    private void requestSuggestions(final String query) {
        HGetJobNameSuggestListRequest request = new HGetJobNameSuggestListRequest(
                new ApiRequestCallback<HGetJobNameSuggestListResponse>() {
                    @Override
                    public void onSuccess(HttpResponse2<HGetJobNameSuggestListResponse> response) {
                        // An answer to an older query is dropped.
                        if (!TextUtils.equals(query, lastQuery)) {
                            return;
                        }
                        List<HunterJobNameSuggestItemBean> list = response.data != null ? response.data.jobNameSuggest : null;
                        showSuggestions(list);
                        if (matchCallBack != null) {
                            matchCallBack.onMatchEmpty(list == null || list.isEmpty());
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        if (TextUtils.equals(query, lastQuery) && matchCallBack != null) {
                            matchCallBack.onMatchEmpty(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        request.name = query;
        HttpExecutor.execute(request);
    }

    private void showSuggestions(List<HunterJobNameSuggestItemBean> list) {
        suggestions.clear();
        if (list != null) {
            suggestions.addAll(list);
        }
        if (listAdapter != null) {
            listAdapter.clear();
            for (HunterJobNameSuggestItemBean bean : suggestions) {
                listAdapter.add(bean.suggestName);
            }
            listAdapter.notifyDataSetChanged();
        }
    }
}
