package com.mitera.bradelia.module.onlineresume.activity.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.QueryMatchListRequest;
import net.bradelia.api.QueryMatchListResponse;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * A page (shown by SubPageTransferActivity) for typing one line: a title bar, the text box with
 * its count, and a submit button. The button is enabled while a required text is not empty; a tap
 * checks the length limits and calls {@link #save()}. A page with a dictionary
 * ({@link #getMatchUrl()}) lists the server's matches of the typed text under it.
 */
public abstract class BaseSingleInputFragment extends BaseFragment {
    protected AppTitleView mTitleView;
    protected MEditText mEtInput;
    protected MTextView mTvCount;
    protected MButton mSubmitButton;
    private CommonSearchView matchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_single_input, container, false);
        mTitleView = view.findViewById(R.id.title_view);
        mEtInput = view.findViewById(R.id.et_input);
        mTvCount = view.findViewById(R.id.tv_count);
        mSubmitButton = view.findViewById(R.id.btn_submit);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView.setTitle(getTitle());
        mTitleView.setBackClickListener(v -> ActivityNavigator.finishActivity(activity));
        if (getMaxLength() > 0) {
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        }
        if (!TextUtils.isEmpty(getHint())) {
            mEtInput.setHint(getHint());
        }
        if (getMatchUrl() != null) {
            matchView = new CommonSearchView(getContext());
            matchView.setOnMatchWordClickListener(this::onMatchPicked);
            ((ViewGroup) view).addView(matchView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshState();
                queryMatches();
            }
        });
        String initial = getInitialValue();
        if (!TextUtils.isEmpty(initial)) {
            mEtInput.setText(initial);
            mEtInput.setSelection(mEtInput.getText().length());
        }
        refreshState();
        mSubmitButton.setOnClickListener(v -> onSubmitClick());
    }

    private void refreshState() {
        int length = getInputText().length();
        if (getMaxLength() > 0) {
            mTvCount.setText(length + "/" + getMaxLength());
        }
        mSubmitButton.setEnabled(!isRequired() || length > 0);
    }

    private void onSubmitClick() {
        String text = getInputText();
        if (isRequired() && text.isEmpty()) {
            T.ss("请输入" + getTitle());
            return;
        }
        if (getMinLength() > 0 && text.length() < getMinLength()) {
            T.ss(getTitle() + "最少" + getMinLength() + "个字");
            return;
        }
        if (getMaxLength() > 0 && text.length() > getMaxLength()) {
            T.ss(getTitle() + "最多" + getMaxLength() + "个字");
            return;
        }
        save();
    }

    /** Asks the server for the dictionary entries matching the text and lists them under the box. */
    private void queryMatches() {
        if (matchView == null) {
            return;
        }
        String text = getInputText();
        matchView.setInputText(text);
        if (text.isEmpty()) {
            return;
        }
        QueryMatchListRequest request = new QueryMatchListRequest(getMatchUrl(), new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<QueryMatchListResponse> response) {
                List<CommonSearchView.SearchItem> items = new ArrayList<>();
                if (response.data != null && response.data.itemList != null) {
                    for (ServerHlShotDescBean bean : response.data.itemList) {
                        CommonSearchView.SearchItem item = new CommonSearchView.SearchItem();
                        item.setText(bean.name);
                        item.setCountry(bean.country);
                        item.setId(bean.schoolId);
                        item.setHighlights(bean.highlightList);
                        items.add(item);
                    }
                }
                matchView.setItems(items);
            }

            @Override
            public void onFailed(HttpError error) {
                matchView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        });
        request.query = text;
        HttpExecutor.execute(request);
    }

    /** The dictionary the text is matched against (an AppConfig2 URL); null for none. */
    protected String getMatchUrl() {
        return null;
    }

    /** A picked match: its name is taken as the text and saved. */
    protected void onMatchPicked(CommonSearchView.SearchItem item) {
        mEtInput.setText(item.getText());
        save();
    }

    /** Keeps the checked text (sends it to the server or back to the caller). */
    public abstract void save();

    /** The trimmed text in the box. */
    protected String getInputText() {
        Editable text = mEtInput == null ? null : mEtInput.getText();
        return text == null ? "" : text.toString().trim();
    }

    public abstract String getTitle();

    /** The text the box starts with. */
    public String getInitialValue() {
        return getInitialText();
    }

    public String getInitialText() {
        return getDefaultText();
    }

    public String getDefaultText() {
        return "";
    }

    public String getHint() {
        return null;
    }

    /** True when an empty text may not be saved. */
    public boolean isRequired() {
        return false;
    }

    public int getMinLength() {
        return 0;
    }

    /** The most characters the box takes; 0 for no limit. */
    public int getMaxLength() {
        return 0;
    }
}
