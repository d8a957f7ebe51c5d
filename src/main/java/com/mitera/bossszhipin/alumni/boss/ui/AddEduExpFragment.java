/*
 * Lets the user view, create, edit or delete one school entry for the alumni circle: school name,
 * major and a year range. All of these live in the single record `schoolBean`. It is filled first
 * from the fragment arguments and then from saved state, and `restoreFields` pushes it into the
 * inputs. Typing in either input fires a watcher that queries a match list. The results show in a
 * popup placed under a divider, and picking one writes back into `schoolBean`. Submit validates
 * the record and sends it to the server, while delete removes it and closes the activity with a
 * result. Both outcomes update a stored "written" flag kept per user and role.
 */
package com.mitera.bossszhipin.alumni.boss.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.listener.MatchWordClickListener;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.mitera.bradelia.utils.InputLengthFilter;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SearchMatchListView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpWheelAdapter;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.AddSchoolInfoRequest;
import net.bradelia.api.AddSchoolInfoResponse;
import net.bradelia.api.DeleteSchoolInfoRequest;
import net.bradelia.api.DeleteSchoolInfoResponse;
import net.bradelia.api.GetSchoolInfoResponse;
import net.bradelia.api.QueryMatchListRequest;
import net.bradelia.api.QueryMatchListResponse;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Implements two click callbacks, one for each popup: `SearchItem` clicks come from the school
 * `searchView`, and `ServerHlShotDescBean` clicks come from the major `matchListView`.
 */
public class AddEduExpFragment extends BaseFragment implements MatchWordClickListener, CommonSearchView.OnMatchWordClickListener {
    /**
     * May stay null; `notifySaved` checks it before use.
     */
    private OnEduExpSavedListener eduExpListener;
    /**
     * Scratch buffer shared by both position methods for `getLocationInWindow`; only index 1, the
     * y coordinate, is read.
     */
    private final int[] locationOnScreen = new int[2];
    private View firstDivider;
    private CommonSearchView searchView;
    private View secondDivider;
    private SearchMatchListView matchListView;
    private TextView descView;
    private ImageView closeIcon;
    private MTextView noSchoolTips;
    private MTextView timeRangeView;
    private TextView submitView;
    private View expLayout;
    private EditText schoolInput;
    private TextView schoolCount;
    /**
     * Created in `onCreate` with bounds 2 to 35, so it exists before `initViews` and the watchers
     * use it.
     */
    private TextLengthLimiter schoolChecker;
    private EditText majorInput;
    private TextView majorCount;
    private TextLengthLimiter majorChecker;
    private MTextView deleteView;

    /**
     * `schoolInfo` may be null; `getSerializable` then yields null, the `instanceof` check in
     * `onViewCreated` fails and `schoolBean` stays empty.
     */
    public static AddEduExpFragment newInstance(int eduStatus, GetSchoolInfoResponse.SchoolInfo schoolInfo) {
        Bundle args = new Bundle();
        args.putInt("key_edu_status", eduStatus);
        args.putSerializable("key_school_info", schoolInfo);
        AddEduExpFragment instance = new AddEduExpFragment();
        instance.setArguments(args);
        return instance;
    }

    public void setOnEduExpListener(OnEduExpSavedListener listener) {
        this.eduExpListener = listener;
    }

    @Override
    public void onMatchWordClick(CommonSearchView.SearchItem item) {
        // A null item or an item with empty text picks nothing, but the popup is hidden in every
        // case.
        if (item != null) {
            String school = item.getText();
            if (!LText.empty(school)) {
                fillSchool(school, item.getId());
            }
        }
        searchView.setVisibility(View.GONE);
    }

    /**
     * `schoolPicked` is set before `setText` on purpose. The `setText` call fires `schoolWatcher`
     * synchronously, and the flag sends it into its else branch, which hides the popup and resets
     * the flag instead of sending another match query for the chosen name.
     */
    private void fillSchool(String school, long id) {
        schoolBean.school = school;
        schoolBean.schoolId = id;
        schoolPicked = true;
        schoolInput.setText(school); // 选择某个学校：同步回输入框
        schoolInput.setSelection(schoolInput.getText().length());
        ActivityNavigator.hideKeyboard(activity, majorInput);// 模拟用户操作行为:点击后取消输入状态
        searchView.setVisibility(View.GONE);
    }

    @Override
    public void onMatchWordClick(ServerHlShotDescBean item, int position) {
        // The popup is hidden before the null checks, so a click always closes it even when
        // nothing is filled.
        matchListView.setVisibility(View.GONE);
        if (item != null) {
            if (item.name != null) {
                fillMajor(item.name);
            }
        }
    }

    /**
     * Same pattern as `fillSchool`: `majorPicked` makes the `setText`-triggered watcher skip the
     * major query. The watcher then overwrites `schoolBean.major` with the trimmed text.
     */
    private void fillMajor(String major) {
        schoolBean.major = major;
        majorPicked = true;
        majorInput.setText(major);
        majorInput.setSelection(majorInput.getText().length());
        ActivityNavigator.hideKeyboard(activity,majorInput); // 隐藏软键盘
        matchListView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schoolChecker = new TextLengthLimiter(activity, 2, 35);
        // The major allows 2 to 20 characters; both checkers are used by validation and by the
        // counters.
        majorChecker = new TextLengthLimiter(activity, 2, 20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expand_fragment_add_edu_exp, container, false/*传false, 避免默认添加到rootComponent*/);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Runs after `initViews`, so the views exist before `refreshViews` and `restoreFields`
        // write to them.
        if (getArguments() != null) {
            eduStatus = getArguments().getInt("key_edu_status");
            final Serializable param = getArguments().getSerializable("key_school_info");
            if (param instanceof GetSchoolInfoResponse.SchoolInfo) {
                final GetSchoolInfoResponse.SchoolInfo extBean = (GetSchoolInfoResponse.SchoolInfo) param;
                schoolBean.copy(extBean.toSuggestSchoolBean());
            }
        }
        // A restored form takes back what the user had entered, which its fields show again.
        if (savedInstanceState != null) {
            // Runs after the argument copy, so a bean saved in `onSaveInstanceState` replaces the
            // one passed in `newInstance`.
            schoolBean.copy((GetSchoolInfoResponse.SchoolInfo.SuggestSchoolBean) savedInstanceState.getSerializable("key_school_bean"));
        }

        refreshViews();
        // `restoreFields` runs here, before `onResume` attaches the text watchers, so filling the
        // inputs sends no match queries.
        restoreFields();
    }

    /**
     * Every call first resets all views to their defaults and then applies the override for the
     * status. That makes it safe to call again: when `submitListener` moves status 2 to 3, the
     * defaults re-enable the inputs and counters, and status 3 then adds delete and "保存". A status
     * other than 1, 2 or 3 keeps the defaults: back arrow and "立即开启校友圈".
     */
    private void refreshViews() {
        int status = eduStatus;
        closeIcon.setImageResource(R.drawable.ic_back_arrow);
        deleteView.setVisibility(View.GONE);
        submitView.setText("立即开启校友圈");
        descView.setText("你已加入以下学校的校友圈，可以进行修改和编辑");
        schoolInput.setEnabled(true);
        majorInput.setEnabled(true);
        timeRangeView.setEnabled(true);
        schoolCount.setVisibility(View.VISIBLE);
        majorCount.setVisibility(View.VISIBLE);

        if (status == 1) {// 状态1: 开启学校页
            closeIcon.setImageResource(R.drawable.ic_action_close_black);
            descView.setText("完善你的毕业院校信息，快速加入校友圈");
        } else if (status == 2) {// 状态2: 仅展示页
            submitView.setText("编辑教育信息");
            schoolInput.setEnabled(false);
            majorInput.setEnabled(false);
            timeRangeView.setEnabled(false);
            schoolCount.setVisibility(View.GONE);
            majorCount.setVisibility(View.GONE);
        } else if (status == 3) {// 状态3:  编辑页
            deleteView.setVisibility(View.VISIBLE);
            submitView.setText("保存");
        }
    }

    private void initViews(View containerView) {
        descView = findView(containerView, R.id.tv_desc);
        closeIcon = findView(containerView, R.id.iconClose);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the activity is closed.
                ActivityNavigator.hideKeyboard(activity);
                ActivityNavigator.closeActivity(activity);
            }
        });
        noSchoolTips = findView(containerView, R.id.tv_no_school_tips);
        firstDivider = containerView.findViewById(R.id.firstDivider);
        secondDivider = containerView.findViewById(R.id.secondDivider);
        expLayout = containerView.findViewById(R.id.addEduExpLayout);
        searchView = containerView.findViewById(R.id.searchView);
        schoolInput = containerView.findViewById(R.id.inputSchoolName);
        schoolCount = containerView.findViewById(R.id.inputSchoolCount);
        majorInput = containerView.findViewById(R.id.inputMajorName);
        majorCount = containerView.findViewById(R.id.inputMajorCount);
        submitView = containerView.findViewById(R.id.openAlumniCircle);
        timeRangeView = containerView.findViewById(R.id.tv_time_range);
        submitView.setOnClickListener(submitListener);
        matchListView = containerView.findViewById(R.id.lv_search);
        matchListView.setOnMatchWordClickListener(this);
        matchListView.refresh();
        // One-shot: at the first draw, layout positions are known, so the list can be placed under
        // its divider. The listener then removes itself, and returning true lets that draw go
        // ahead.
        matchListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                adjustMatchListPosition();
                matchListView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        deleteView = containerView.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(activity);
                // Only the positive button sends the delete request.
                builder.setDoubleButton().setTitle("确认删除校友圈").setNegativeAction("点错了").setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DeleteSchoolInfoRequest(new ApiRequestCallback<DeleteSchoolInfoResponse>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                showProgressDialog("删除学校信息…");
                            }

                            @Override
                            public void onSuccess(HttpResponse2<DeleteSchoolInfoResponse> response) {
                                // Clears the written flag and returns RESULT_OK with an
                                // "ACTION_DELETE" intent, so the calling screen can tell a delete
                                // apart from a save.
                                setWrittenExp(false);
                                Intent intent = new Intent("ACTION_DELETE");
                                activity.setResult(Activity.RESULT_OK, intent);
                                ActivityNavigator.closeActivity(activity);
                            }

                            @Override
                            public void onComplete() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onFailed(HttpError httpError) {
                                // The progress dialog is dismissed in `onComplete`; this callback
                                // only passes the error reason to `T.ss`.
                                T.ss(httpError.getErrorReason());
                            }
                        }).execute();
                    }
                });
                builder.build().show();
            }
        });

        // 按下时禁止父布局拦截触摸事件，抬起时恢复
        searchView.setOnTouchListener((v, event) -> {
            // Parent interception is blocked from down until up, so a scrolling parent cannot take
            // drags that start inside the popup. The lambda forwards every event to the view's own
            // `onTouchEvent` and returns true, so the view gets the full gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    searchView.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    searchView.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:break;
            }
            searchView.onTouchEvent(event);
            return true;
        });

        searchView.setOnMatchWordClickListener(this);
        searchView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                adjustSearchPosition();
                searchView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // 填入之前存入的值
        String schoolName = schoolBean.school;
        // `schoolBean` is read here, before `onViewCreated` copies the arguments into it;
        // `restoreFields` fills the inputs again later from the filled bean.
        schoolChecker.updateCount(schoolCount, schoolName);
        if (!TextUtils.isEmpty(schoolName)) {
            schoolInput.setText(schoolName);
            schoolInput.setSelection(schoolInput.getText().length());
        }

        // 限制长度
        schoolInput.setFilters(new InputFilter[]{new InputLengthFilter()});
        majorInput.setFilters(new InputFilter[]{new InputLengthFilter()});

        // 设置键盘事件
        schoolInput.setOnEditorActionListener((v, actionId, event) -> onSchoolEditorAction(v, actionId, event));

        // Unlike the school handler, this returns false even on DONE, so the editor's default
        // action still runs after `fillMajor`.
        majorInput.setOnEditorActionListener((v, actionId, event) -> onMajorEditorAction(v, actionId, event));

        schoolInput.setOnFocusChangeListener((v, hasFocus) -> onSchoolFocusChange(v, hasFocus));

        majorInput.setOnFocusChangeListener((v, hasFocus) -> onMajorFocusChange(v, hasFocus));

        timeRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EducateExpWheelAdapter adapter = new EducateExpWheelAdapter(activity);
                adapter.setOnRangeSelectedListener((startLevel, endLevel) -> {
                    // The range codes are stored as strings in the bean. `refreshTimeRange` and
                    // `saveEduExp` read them back from there.
                    schoolBean.startDate = String.valueOf(startLevel.code);
                    schoolBean.endDate = String.valueOf(endLevel.code);
                    timeRangeView.setText(EducateExpUtil.formatYearRange(LText.getInt(schoolBean.startDate), LText.getInt(schoolBean.endDate)));
                    // Setting the range text can make the third condition of `updateSubmitState`
                    // true, which enables submit.
                    updateSubmitState();
                });
                adapter.setEducateIndex(EducateExpUtil.EducateExperience.University.index);
                // The wheel opens at the range already stored in the bean, combined into one value
                // by `combineYearCodes`.
                adapter.show(EducateExpUtil.combineYearCodes(LText.getInt(schoolBean.startDate), LText.getInt(schoolBean.endDate)), "时间段");
            }
        });

        // 滚动时, 相应组件调整位置
        NestedScrollView group = findView(containerView, R.id.sv_parent);
        // Each scroll change moves both popups again, so they stay under their dividers while the
        // form scrolls.
        group.getViewTreeObserver().addOnScrollChangedListener(()-> adjustPositions());
    }

    /**
     * Example: the user types "abc". The watcher sets `schoolId` to 0 and sends a query. Pressing
     * DONE then calls `fillSchool("abc", 0)`, so a typed school keeps id 0 and only a picked one
     * carries a real id.
     */
    private boolean onSchoolEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {// 键盘点击"确认"
            if (validateSchoolInput()) {
                fillSchool(schoolInput.getText().toString(), schoolBean.schoolId);
            }
            return true;
        }
        return false;
    }

    private boolean onMajorEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {// 键盘点击"确认"
            if (validateMajorInput()) {
                fillMajor(majorInput.getText().toString().trim());
            }
        }
        return false;
    }

    /**
     * When the school input loses focus, its popup closes.
     */
    private void onSchoolFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            searchView.setVisibility(View.GONE);
        }
    }

    private void onMajorFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            matchListView.setVisibility(View.GONE);
        }
    }

    private void adjustPositions() {
        adjustMatchListPosition();
        adjustSearchPosition();
    }

    /**
     * The list's top margin becomes the divider's y minus the container's y, both in window
     * coordinates. Example: container at 200 and second divider at 520 give a margin of 320, so
     * the list starts at the divider.
     */
    private void adjustMatchListPosition() {
        expLayout.getLocationInWindow(locationOnScreen);
        int originalTop = locationOnScreen[1];
        secondDivider.getLocationInWindow(locationOnScreen);
        int targetTop = locationOnScreen[1];
        int mTop = targetTop - originalTop;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) matchListView.getLayoutParams();
        params.topMargin = mTop;
        matchListView.setLayoutParams(params);
    }

    /**
     * Same calculation as `adjustMatchListPosition`, but it places the school `searchView` against
     * `firstDivider`.
     */
    private void adjustSearchPosition() {
        expLayout.getLocationInWindow(locationOnScreen);
        int originalTop = locationOnScreen[1];
        firstDivider.getLocationInWindow(locationOnScreen);
        int targetTop = locationOnScreen[1];
        int mTop = targetTop - originalTop;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchView.getLayoutParams();
        params.topMargin = mTop;
        searchView.setLayoutParams(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // `onViewCreated` reads this back under the same key and gives it priority over the
        // arguments.
        outState.putSerializable("key_school_bean", schoolBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 避免多次onResume时重复注册监听
        schoolInput.removeTextChangedListener(schoolWatcher);
        schoolInput.addTextChangedListener(schoolWatcher);
        // The counters are refreshed from the current text, which may have changed while the
        // fragment was paused.
        schoolChecker.updateCount(schoolCount, schoolInput.getText().toString());

        majorInput.removeTextChangedListener(majorWatcher);
        majorInput.addTextChangedListener(majorWatcher);
        majorChecker.updateCount(majorCount, majorInput.getText().toString());

        refreshTimeRange();

        updateSubmitState();
    }

    /**
     * One request goes out for each watcher call with new text, and every response changes the
     * popup when it arrives.
     */
    private void requestSchoolMatches(String matchWord) {
        QueryMatchListRequest request = new QueryMatchListRequest(AppConfig2.QUERY_SCHOOL_MATCH, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<QueryMatchListResponse> response) {
                List<ServerHlShotDescBean> items = response.data.itemList;
                if (LList.getCount(items) == 0) {// 非空才是合理的支持情况
                    searchView.setVisibility(View.GONE);
                    noSchoolTips.setVisibility(View.VISIBLE);
                    // An empty result marks the entry as written, the same as a failed save does.
                    setWrittenExp(true);
                } else {
                    noSchoolTips.setVisibility(View.GONE);
                    searchView.setItems(buildSearchItems(items));
                }
                // If the field was cleared before the response arrived, the no-school tip is
                // hidden again even though the result was empty.
                if (LText.empty(schoolInput.getText().toString())) {
                    noSchoolTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                L.d(httpError.getErrorReason());
                searchView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        });
        // `query` is set after construction and before `execute`, so the request carries the word
        // typed last.
        request.query = matchWord;
        HttpExecutor.execute(request);
    }

    /**
     * Stays true only from a pick in `fillSchool` until the next `schoolWatcher` callback, which
     * resets it.
     */
    private boolean schoolPicked;
    /**
     * Null elements are skipped, so the output can be shorter than the input. Example: three beans
     * with the second one null give two items. Only the first highlight range is copied. A bean
     * without highlights still gets one `ServerHighlightListBean` left at its field defaults.
     */
    private List<CommonSearchView.SearchItem> buildSearchItems(List<ServerHlShotDescBean> items) {
        List<CommonSearchView.SearchItem> list = new ArrayList<>();
        int count = LList.getCount(items);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ServerHlShotDescBean query = LList.getElement(items, i);
                if (query != null) {
                    CommonSearchView.SearchItem searchItem = new CommonSearchView.SearchItem();
                    searchItem.setText(query.name);
                    searchItem.setId(query.schoolId);
                    searchItem.setCountry(query.country);
                    ServerHighlightListBean beanX = new ServerHighlightListBean();
                    ServerHighlightListBean highlightBean = LList.getElement(query.highlightList, 0);
                    if (highlightBean != null) {
                        beanX.startIndex = highlightBean.startIndex;
                        beanX.endIndex = highlightBean.endIndex;
                    }
                    List<ServerHighlightListBean> hl = new ArrayList<>();
                    // The list is attached before it is filled. This works because `add` changes
                    // the same list object that was just passed in.
                    searchItem.setHighlights(hl);
                    hl.add(beanX);
                    list.add(searchItem);
                }
            }
        }
        return list;
    }

    private TextWatcher schoolWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            String input = s.toString().trim();// 输入内容
            schoolChecker.updateCount(schoolCount, input);
            // `updateSubmitEnabled` sets the button state here, but `updateSubmitState` at the end
            // of this method sets it again. The later, non-empty check decides the final state.
            updateSubmitEnabled();

            // Text that was typed rather than picked no longer matches any chosen school, so its
            // id is cleared to 0 before the new query. Empty text, or the change made by
            // `fillSchool`, hides the popup and clears the flag.
            if (!LText.empty(input) && !schoolPicked) {
                schoolBean.schoolId = 0;
                searchView.setVisibility(View.VISIBLE);
                requestSchoolMatches(input);
            } else {
                searchView.setVisibility(View.GONE);
                schoolPicked = false;
            }
            // The school name is stored untrimmed here, while the major below is stored trimmed.
            schoolBean.school = s.toString();

            updateSubmitState();
        }
    };

    private boolean majorPicked;
    private TextWatcher majorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The raw text, untrimmed, goes to the list on every change, before `afterTextChanged`
            // decides whether to query.
            matchListView.setUserInput(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            String input = s.toString().trim();
            majorChecker.updateCount(majorCount, input);
            updateSubmitEnabled();
            // `schoolBean.major` is stored before the popup decision, so it stays current even
            // when no query is sent.
            schoolBean.major = input;
            updateSubmitState();

            // Mirrors the school watcher: typed text queries majors, while a pick or empty text
            // hides the list and clears `majorPicked`.
            if (!LText.empty(input) && !majorPicked) {
                matchListView.setVisibility(View.VISIBLE);
                requestMajorMatches(input);
            } else {
                matchListView.setVisibility(View.GONE);
                majorPicked = false;
            }
        }
    };

    /**
     * Empty names leave the inputs untouched, but the counters are always refreshed. The time
     * range text only changes when a start date is set.
     */
    private void restoreFields() {
        String schoolName = schoolBean.school;
        schoolChecker.updateCount(schoolCount, schoolName);
        if (!TextUtils.isEmpty(schoolName)) {
            schoolInput.setText(schoolName);
            schoolInput.setSelection(schoolInput.getText().length());
        }

        String major = schoolBean.major;
        majorChecker.updateCount(majorCount, major);
        if (!TextUtils.isEmpty(major)) {
            majorInput.setText(major);
            majorInput.setSelection(majorInput.getText().length());
        }
        refreshTimeRange();
    }

    /**
     * The one mutable record that the inputs, pickers, save request, listener callback and saved
     * state all share. The reference is final, so restoring goes through `copy`.
     */
    private final GetSchoolInfoResponse.SchoolInfo.SuggestSchoolBean schoolBean = new GetSchoolInfoResponse.SchoolInfo.SuggestSchoolBean();
    /**
     * Read from the arguments. Values 1 to 3 select the layout in `refreshViews`, and
     * `submitListener` changes 2 to 3.
     */
    private int eduStatus;

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In the display-only status, the first click switches to edit mode (3) and submits
            // nothing; later clicks submit.
            if (eduStatus == 2) {
                eduStatus = 3;
                refreshViews();
            } else {
                submit();
            }
        }
    };

    private void refreshTimeRange() {
        int startDate = LText.getInt(schoolBean.startDate);
        int endDate = LText.getInt(schoolBean.endDate);
        // A start value of 0 or below leaves the range text unchanged, so an unset range keeps
        // whatever text the layout shows.
        if (startDate > 0)
            timeRangeView.setText(EducateExpUtil.formatYearRange(startDate, endDate));
    }

    /**
     * Only checks for non-empty text in the three fields; the length limits are left to
     * `validateSchoolInput`, `validateMajorInput` and `updateSubmitEnabled`.
     */
    private void updateSubmitState() {
        boolean enabled = !LText.empty(schoolInput.getText().toString())
                && !LText.empty(majorInput.getText().toString())
                && !LText.empty(timeRangeView.getText().toString().trim());
        submitView.setEnabled(enabled);
    }

    /**
     * Checks run in order (school present, school length, major present, major length) and stop at
     * the first failure. The event and the save are sent only if every check passes.
     */
    private void submit() {
        if (TextUtils.isEmpty(schoolBean.school)) {
            T.ss("请填写学校");
            return;
        }

        if (!validateSchoolInput()) {
            return;
        }

        if (TextUtils.isEmpty(schoolBean.major)) {
            T.ss("请填写专业");
            return;
        }

        if (!validateMajorInput()) {
            return;
        }

        EventTracker.obtain()
                .action("start-alumni")
                .param("p", schoolBean.schoolId > 0 ? String.valueOf(schoolBean.schoolId) : "")
                .param("p2", schoolBean.major)
                .send();

        saveEduExp();
    }

    /**
     * The text is trimmed first, so "  a " counts as one character and fails the minimum of 2.
     * Empty text only marks the input through `setThrottledClick` with no message; a too-short or
     * too-long text also passes a message.
     */
    private boolean validateSchoolInput() {
        String s = schoolInput.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ViewClickUtils.setThrottledClick(schoolInput);
            return false;
        }
        if (schoolChecker.isUnderMin(s)) {
            ViewClickUtils.setThrottledClickWithToast(schoolInput, getString(R.string.string_input_minimum_length_notify, 2));
            return false;
        } else if (schoolChecker.isOverLimit(s)) {
            ViewClickUtils.setThrottledClickWithToast(schoolInput, "超过字数限制");
            return false;
        }
        return true;
    }

    /**
     * Same steps as `validateSchoolInput`, using the major input and `majorChecker` with its limit
     * of 20.
     */
    private boolean validateMajorInput() {
        String m = majorInput.getText().toString().trim();
        if (TextUtils.isEmpty(m)) {
            ViewClickUtils.setThrottledClick(majorInput);
            return false;
        } else if (majorChecker.isUnderMin(m)) {
            ViewClickUtils.setThrottledClickWithToast(majorInput, getString(R.string.string_input_minimum_length_notify, 2));
            return false;
        } else if (majorChecker.isOverLimit(m)) {
            ViewClickUtils.setThrottledClickWithToast(majorInput, "超过字数限制");
            return false;
        }
        return true;
    }

    /**
     * True only for text that is non-empty and within `majorChecker`'s minimum and maximum.
     */
    private boolean isValidText(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        if (majorChecker.isUnderMin(s)) {
            return false;
        }
        if (majorChecker.isOverLimit(s)) {
            return false;
        }
        return true;
    }

    /**
     * Enables submit only when both trimmed texts pass `isValidText`.
     */
    private void updateSubmitEnabled() {
        String m = majorInput.getText().toString().trim();
        String s = schoolInput.getText().toString().trim();
        boolean enable = isValidText(m) && isValidText(s);
        submitView.setEnabled(enable);
    }

    private void saveEduExp() {

        // Null or empty text is sent as "". The ids are sent as decimal strings, so a typed school
        // goes out as "0".
        Map<String, String> map = new HashMap<>();
        map.put("eduExpId", String.valueOf(schoolBean.eduExpId));
        map.put("bossId", getBossId());
        map.put("school", TextUtils.isEmpty(schoolBean.school) ? "" : schoolBean.school);
        map.put("schoolId", String.valueOf(schoolBean.schoolId));
        map.put("major", TextUtils.isEmpty(schoolBean.major) ? "" : schoolBean.major);
        map.put("startDate", TextUtils.isEmpty(schoolBean.startDate) ? "" : schoolBean.startDate);
        map.put("endDate", TextUtils.isEmpty(schoolBean.endDate) ? "" : schoolBean.endDate);

        AddSchoolInfoRequest request = new AddSchoolInfoRequest(new ApiRequestCallback<AddSchoolInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("保存中…");
            }

            @Override
            public void onSuccess(HttpResponse2<AddSchoolInfoResponse> response) {
                T.ss("保存成功");
                // The listener receives the bean converted back to a `SchoolInfo`. The written
                // flag is cleared only after a successful save.
                notifySaved();
                setWrittenExp(false);
            }

            private void notifySaved() {
                ActivityNavigator.hideKeyboard(activity);
                if (eduExpListener != null) {
                    eduExpListener.onEduExpSaved(schoolBean.toSchoolInfo());
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
                // A failed save marks the entry as written, so `hasWrittenExp` reports true.
                setWrittenExp(true);
            }
        });
        // The form fields travel in `extra_map`, set just before `execute`.
        request.extra_map = map;
        HttpExecutor.execute(request);
    }

    private String getBossId() {
        return String.valueOf(UserManager.getUid());
    }

    private void requestMajorMatches(String matchWord) {
        QueryMatchListRequest request = new QueryMatchListRequest(AppConfig2.QUERY_MAJOR_MATCH, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<QueryMatchListResponse> response) {
                List<ServerHlShotDescBean> items = response.data.itemList;
                // Data is set first and then `refresh` runs, so the list redraws with the new
                // matches.
                if (LList.getCount(items) > 0) {// 非空才是合理的支持情况
                    matchListView.setData(items);
                    matchListView.refresh();
                } else {
                    // 空则表示不支持
                    matchListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                L.d(httpError.getErrorReason());
                matchListView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        });
        request.query = matchWord;
        HttpExecutor.execute(request);
    }

    private static String getWroteKey() {
        // The key combines uid and role, so each user and role pair has its own written flag.
        return "key_wrote_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    }

    /**
     * Static, so it can be called without creating the fragment. It reads the flag stored under
     * the current user and role key.
     */
    public static boolean hasWrittenExp() {
        String wroteKey = getWroteKey();
        return SP.get().getBoolean(wroteKey);
    }

    /**
     * Writes the flag read by `hasWrittenExp`: a failed save or an empty school match sets it to
     * true, and a successful save or delete sets it to false.
     */
    public static void setWrittenExp(boolean value) {
        String wroteKey = getWroteKey();
        SP.get().putBoolean(wroteKey, value);
    }

    /**
     * Called only after a successful save, with the saved record.
     */
    public interface OnEduExpSavedListener {
        void onEduExpSaved(GetSchoolInfoResponse.SchoolInfo schoolInfo);
    }
}
