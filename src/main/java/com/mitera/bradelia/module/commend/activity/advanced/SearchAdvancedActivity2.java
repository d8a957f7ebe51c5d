/*
 * Runs the search entry screen: a header input box, a city option, and two fragments sharing one
 * container. One fragment is the advanced panel (history and positions); the other is the suggest
 * list. Typing goes through the text watcher to the presenter, which calls back showAdvancedPanel,
 * showSuggestPanel or onQueryChanged to pick the visible fragment. Every way of searching (the IME
 * search key, a suggest click, a history entry, a position item, a picked position class) ends in
 * openResult. That starts the result activity with request code 100, carrying the shared
 * searchBean or a bean supplied by the caller. A position page can cover the whole screen as a
 * tagged fragment, and the back key closes it before the activity.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.KeyboardUtil;
import com.mitera.bradelia.common.app.AppUtil;
import com.mitera.bradelia.config.Constants;
import com.mitera.bradelia.module.commend.activity.advanced.contract.SearchAdvancedPresenter;
import com.mitera.bradelia.module.commend.activity.advanced.contract.SearchAdvancedView;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.listener.OnKeywordSelectListener;
import com.mitera.bradelia.module.commend.listener.SimpleKeywordSelectListener;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

/**
 * 头部输入/独立历史部分搜索.
 * */
public class SearchAdvancedActivity2 extends BaseActivity implements View.OnClickListener, SearchAdvancedView {

    /**
     * Intent extra key. onCreate reads it into sourceFrom, and openResult forwards it unchanged to
     * the result activity.
     */
    public static final String SOURCE_FROM_PROTOCOL = Constants.PACKAGE_NAME + ".SOURCE_FROM_PROTOCOL";

    /**
     * Holds the currently chosen city and position. searchByPosition and searchByKeyword send this
     * same instance, so openResult's clearing of companyNames also changes this bean.
     */
    private final AdvancedSearchBean searchBean = new AdvancedSearchBean();

    SearchAdvancedPresenter presenter;
    private SearchAdvancedFragment2 advancedFragment;
    private BossSearchSuggestFragment suggestFragment;

    private MTextView optionsView;
    MEditText inputView;
    private ImageView clearButton;

    private int fromType;
    private String sourceFrom;
    /**
     * Tag for how the current query was entered: "q" after typing, "x" after a suggest pick, and
     * null before either. openResult sends it as the keyword prefix.
     */
    String inputSource;

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled. An empty query shows a toast instead of
            // searching.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = inputView.getTextContent();
                if (LText.empty(query)) {
                    T.ss("请输入关键词");
                } else {
                    searchByKeyword(query);
                }
            }
            // Returning false leaves the event unconsumed, so the platform's default editor-action
            // handling still runs.
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (suggestFragment != null) {
                // Each keystroke passes the raw untrimmed text to the suggest list. The presenter
                // gets the trimmed version in afterTextChanged.
                suggestFragment.setKeyword(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For a null Editable the presenter receives "" and inputSource is left unchanged.
            // Otherwise the trimmed text is sent and the source becomes "q".
            String query = "";
            if (s != null) {
                query = s.toString().trim();
                inputSource = "q";
            }
            presenter.onInputChanged(query);
        }
    };

    private OnKeywordSelectListener suggestCallback = new SearchSuggestCallback() {
        @Override
        public void onKeywordSelected(String keys) {
            // The order matters. onSuggestQuery writes the text with the watcher detached, so
            // inputSource is not reset to "q". It is then set to "x" before searchByKeyword reads
            // it as the prefix.
            onSuggestQuery(keys);
            inputSource = "x";
            searchByKeyword(keys);
        }
    };

    public static void start(Context context, JobBean jobBean) {
        // Opens the screen with no preset text, type 0 and an empty source.
        start(context, jobBean, "", 0, "");
    }

    public static void start(Context context, JobBean jobBean, String inputStr, int type, String sourceFromParam) {
        Intent intent = new Intent(context, SearchAdvancedActivity2.class);
        // The job is read back in initCityFromJob, the string in initViews, and the source in
        // onCreate.
        intent.putExtra(Constants.DATA_ENTITY, jobBean);
        intent.putExtra(Constants.DATA_STRING, inputStr);
        intent.putExtra(Constants.DATA_FROM, type);
        intent.putExtra(SOURCE_FROM_PROTOCOL, sourceFromParam);
        AppUtil.startActivity(context, intent);
    }

    public void setFromType(int type) {
        fromType = type;
    }

    public String getInputSource() {
        return inputSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceFrom = getIntent().getStringExtra(SOURCE_FROM_PROTOCOL);
        // The order is required. bindListeners uses the views and suggestFragment created by the
        // two init calls. initCityFromJob needs optionsView. The presenter exists only after the
        // listeners are bound, so no text change may reach the watcher before that.
        setContentView(R.layout.activity_search_advanced2);
        initViews();
        initFragments();
        bindListeners();
        presenter = new SearchAdvancedPresenterImpl(this);
        initCityFromJob();
    }

    private void initCityFromJob() {
        ///////////////////////// init city ///////////////////////////////
        JobBean data = (JobBean) getIntent().getSerializableExtra(Constants.DATA_ENTITY);
        if (data != null) {
            LevelBean bean = new LevelBean();
            // The job's location becomes a city LevelBean that is appended, not swapped in.
            // setCity clears the list before falling back to this method. Without a job, the list
            // and the label stay as they were.
            bean.code = data.locationIndex;
            bean.name = data.locationName;
            searchBean.cityList.add(bean);
            optionsView.setText(bean.name);
        }
    }

    private void initViews() {
        optionsView = findViewById(R.id.tv_options);
        inputView = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.iv_clear);
        String inputStr = getIntent().getStringExtra(Constants.DATA_STRING);
        // Preset text is placed before the text watcher is attached, so it triggers neither the
        // presenter nor the suggest list. The cursor goes to its end.
        if (!TextUtils.isEmpty(inputStr)) {
            inputView.setText(inputStr);
            inputView.setSelection(inputStr.length());
        }
    }

    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds the restored fragments. Reusing them keeps a
        // second copy of each from being added to the container.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof SearchAdvancedFragment2) {
                advancedFragment = (SearchAdvancedFragment2) fragment;
            } else if (fragment instanceof BossSearchSuggestFragment) {
                suggestFragment = (BossSearchSuggestFragment) fragment;
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (advancedFragment == null) {
            advancedFragment = SearchAdvancedFragment2.newInstance();
            transaction.add(R.id.container, advancedFragment);
        }
        if (suggestFragment == null) {
            suggestFragment = BossSearchSuggestFragment.newInstance();
            transaction.add(R.id.container, suggestFragment);
        }
        // The transaction runs asynchronously, so the fragments may not be attached yet when
        // bindListeners continues.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every return to the foreground shows the advanced panel again and hides suggestions.
        switchPanel(1);
        // The keyboard pops up only when the position page is not showing. It is delayed 500 ms
        // and the cursor is moved to the end of the text first.
        if (findPositionFragment() == null) {
            // 未处于职位搜索的情况下, 弹出键盘
            inputView.setSelection(inputView.getTextContent().length());
            inputView.postDelayed(this::showKeyboard, 500);
        }
    }

    private void showKeyboard() {
        AppUtil.showKeyboard(this, inputView);
    }

    private void bindListeners() {
        optionsView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onInputClick(inputView.getTextContent());
            }
        });
        inputView.setOnEditorActionListener(editorActionListener);
        inputView.addTextChangedListener(textWatcher);
        suggestFragment.setKeywordSelectListener(suggestCallback);
    }

    @Override
    public void showClearButton() {
        clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        clearButton.setVisibility(View.GONE);
    }

    private void showSuggest(String q) {
        // The suggest panel is made visible before the query is sent to it.
        switchPanel(3);
        if (suggestFragment != null) {
            suggestFragment.querySuggest(q);
        }
    }

    /**
     * 用户从suggest列表点击某项, 需要更新输入框内容.
     */
    public void onSuggestQuery(String newQ) {
        // Setting the text silently keeps the watcher from calling the presenter and from
        // resetting inputSource.
        setInputTextSilently(newQ);
    }

    // 1, 2: 显示高级搜索面板; 3: 显示suggest列表
    private void switchPanel(int panelType) {
        // Values 1 and 2 behave the same. Any value other than 1, 2 or 3 leaves both fragments as
        // they are.
        switch (panelType) {
            case 1:
            case 2:
                showFragment(advancedFragment);
                hideFragment(suggestFragment);
                break;
            case 3:
                hideFragment(advancedFragment);
                showFragment(suggestFragment);
                break;
        }
    }

    @Override
    public void showAdvancedPanel() {
        switchPanel(1);
    }

    @Override
    public void showSuggestPanel() {
        // Because switchPanel treats 2 like 1, this shows the advanced panel. Only onQueryChanged
        // reaches the suggest list, through showSuggest.
        switchPanel(2);
    }

    @Override
    public void onQueryChanged(String query) {
        showSuggest(query);
    }

    private void showFragment(Fragment fragment) {
        // Each show and hide is its own transaction, committed even if state has already been
        // saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            presenter.onCancel();
        } else if (id == R.id.iv_clear) {
            clearInput();
        } else if (id == R.id.tv_options) {
            CitySelectActivity.start(this, true, true);
        }
    }

    private void clearInput() {
        Editable editable = inputView.getText();
        // Clearing goes through the text watcher, so the presenter receives "" and inputSource
        // becomes "q".
        editable.clear();
    }

    @Override
    public void closeSelf() {
        AppUtil.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 100 is the request code openResult uses. The returned bean's first position and
            // first city replace the current ones; setPosition and setCity both accept a null
            // element. setText("") here also passes through the watcher.
            if (requestCode == 100) {
                inputView.setText("");
                AdvancedSearchBean bean = (AdvancedSearchBean) data.getSerializableExtra(Constants.DATA_ENTITY);
                if (bean != null) {
                    LevelBean positionBean = LList.getElement(bean.positionList, 0);
                    setPosition(positionBean);
                    if (advancedFragment != null) {
                        advancedFragment.showPosition(positionBean);
                    }
                    setCity(LList.getElement(bean.cityList, 0));
                }
                // The position page, if open, is removed without animation.
                removePositionFragment(false);
            } else if (requestCode == 10001) {
                LevelBean bean = (LevelBean) data.getSerializableExtra(Constants.DATA_ENTITY);
                // A city result without a bean shows a toast and keeps the current city.
                if (bean == null) {
                    T.ss("数据错误");
                } else {
                    setCity(bean);
                }
            }
        }
        // The fragment gets every result, whatever the code. Its position-class picker (request
        // 300) is started on this activity, so its result only reaches the fragment through this
        // forwarding.
        if (advancedFragment != null) {
            advancedFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 城市处理
     */
    private void setCity(LevelBean cityBean) {
        final AdvancedSearchBean bean = searchBean;
        // The list is always cleared first. For a null city it is refilled from the intent's job,
        // and stays empty if the intent has none.
        bean.cityList.clear();
        if (cityBean != null) {
            bean.cityList.add(cityBean);
            optionsView.setText(cityBean.name);
        } else {
            // 无数据的时候重新初始化城市
            initCityFromJob();
        }
    }

    public void searchByPosition() {
        openResult(null, searchBean);
    }

    public void searchByKeyword(String inputValue) {
        openResult(inputValue, searchBean);
    }

    public void searchWith(AdvancedSearchBean bean) {
        if (bean == null) {
            // A null bean becomes an empty AdvancedSearchBean, so the result screen always
            // receives a bean.
            bean = new AdvancedSearchBean();
        }
        openResult(null, bean);
    }

    public void openResult(String inputValue, AdvancedSearchBean bean) {
        Intent intent = new Intent(this, SearchAdvancedResultActivity.class);
        // Clearing first keeps an earlier keyword from travelling along when the shared searchBean
        // is reused. For example, typing "java" and pressing search adds PQuery("q", "java") and
        // sends DATA_QUERY "java" with DATA_PREFIX "q". searchByPosition passes null and sends no
        // keyword.
        bean.companyNames.clear();
        if (!TextUtils.isEmpty(inputValue)) {
            String prefix = getInputSource();
            bean.companyNames.add(new AdvancedSearchBean.PQuery(prefix, inputValue));
            intent.putExtra(Constants.DATA_QUERY, inputValue);
            intent.putExtra(Constants.DATA_PREFIX, prefix);
        }
        intent.putExtra(Constants.DATA_ENTITY, bean);
        // fromType is whatever a caller set last through setFromType, or 0 if none did.
        intent.putExtra(Constants.DATA_FROM, fromType);
        intent.putExtra(SOURCE_FROM_PROTOCOL, sourceFrom);
        setFromType(fromType);
        intent.putExtra(Constants.DATA_BOOLEAN, false);
        AppUtil.startActivityForResult(this, intent, 100);
    }

    public void setPosition(LevelBean position) {
        // Replaces rather than appends, so at most one position is held; null leaves the list
        // empty.
        searchBean.positionList.clear();
        if (position != null) {
            searchBean.positionList.add(position);
        }
    }

    public String getPositionName() {
        LevelBean bean = LList.getElement(searchBean.positionList, 0);
        // Gives "" when there is no position or it has no name. The result is passed to the
        // position-class picker as the current selection.
        return bean == null || bean.name == null ? "" : bean.name;
    }

    private void setInputTextSilently(String text) {
        // The watcher is detached only around setText, so later typing still reaches the
        // presenter.
        inputView.removeTextChangedListener(textWatcher);
        inputView.setText(text);
        inputView.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // When a tap is released outside the focused view, the keyboard is hidden. The event
            // is still passed on normally.
            if (KeyboardUtil.isTouchOutside(getCurrentFocus(), ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showPositionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The position page covers the whole window by replacing into android.R.id.content under
        // the tag findPositionFragment looks up. Unlike the panel switches, it uses a plain
        // commit.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.activity_new_enter_default, R.anim.activity_new_exit_default)
                .replace(android.R.id.content, SearchOnlinePositionFragment.newInstance(), "fragment_tag_position")
                .commit();
    }

    public boolean closePositionPage() {
        // Returns true only if a position page was found and removed, with animation.
        return removePositionFragment(true);
    }

    public boolean removePositionFragment(boolean animation) {
        Fragment fragment = findPositionFragment();
        if (fragment != null) {
            // Enter and exit animations are 0 when animation is false, so the removal is instant.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(animation ? R.anim.activity_new_enter_default : 0,
                            animation ? R.anim.activity_new_exit_default : 0)
                    .remove(fragment)
                    .commit();
            return true;
        }
        return false;
    }

    private Fragment findPositionFragment() {
        return getSupportFragmentManager().findFragmentByTag("fragment_tag_position");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the position page. Only when none is open does it finish the
            // activity. The key is always consumed.
            if (!closePositionPage()) {
                AppUtil.finishActivity(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideKeyboard() {
        AppUtil.hideKeyboard(this, getCurrentFocus());
        // Focus is cleared as well as the keyboard hidden, so the input box no longer holds the
        // cursor.
        inputView.clearFocus();
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isViewActive() {
        return true;
    }

    /**
     * A named subclass with no members of its own; suggestCallback extends it with its keyword
     * handling.
     */
    class SearchSuggestCallback extends SimpleKeywordSelectListener {

    }
}
