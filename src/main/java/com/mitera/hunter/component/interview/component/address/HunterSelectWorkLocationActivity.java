/*
 * Hosts an interview-address search screen: the user types a keyword and the embedded search
 * fragment lists matching places. onCreate reads the address bean and job record from the intent,
 * takes the job's location name as the city, wires the edit field and the clear and cancel
 * buttons, then adds the fragment. Each text change is trimmed and passed to the fragment's
 * search, and the fragment calls back getLocationName and getSearchText to pick the city and
 * discard stale results. Clicks are routed through two click aspects using a join point built once
 * in the static initializer.
 */
package com.mitera.hunter.component.interview.component.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.net.bean.interview.HunterServerInterviewAddresslBean;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HunterSelectWorkLocationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once by initJoinPoints and shared by every onClick call to describe the executing
     * method to both aspects.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Stays null when no job record was passed; the fragment then searches with a null city.
     */
    private String locationName;
    private HunterSelectLocationBySearchFragment searchFragment;
    private MTextView cityView;
    private MEditText searchEditText;
    private ImageView clearButton;
    private MTextView cancelButton;
    private JobRecord jobRecord;
    private HunterServerInterviewAddresslBean addressBean;
    private int tabIndex;

    static {
        initJoinPoints();
    }

    public static void start(Context context, HunterServerInterviewAddresslBean addresslBean, JobRecord jobRecord) {
        Intent intent = new Intent(context, HunterSelectWorkLocationActivity.class);

        intent.putExtra(ConfigKeys.dataEntity, addresslBean);
        // The "jobrecord" key must match the one onCreate reads.
        intent.putExtra("jobrecord", jobRecord);
        ActivityNavigator.startActivityForResult(context, intent, 130, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_work_location);

        Intent intent = getIntent();
        addressBean = (HunterServerInterviewAddresslBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        jobRecord = (JobRecord) intent.getSerializableExtra("jobrecord");
        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.title_view);
        appTitleView.setDefaultBackAction();
        appTitleView.hideDivider();
        appTitleView.setTitle("面试地址");

        cityView = (MTextView) findViewById(R.id.tv_city);

        if (null != jobRecord) {
            locationName = jobRecord.locationName;
            cityView.setText(jobRecord.locationName);
        }

        searchEditText = (MEditText) findViewById(R.id.et_input);
        searchEditText.setOnClickListener(this);
        // Registered before addSearchFragment, so onSearchTextChanged checks searchFragment for
        // null.
        searchEditText.addTextChangedListener(createSearchTextWatcher());

        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);

        cancelButton = (MTextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        // Must run after searchEditText is bound, because the fragment's starting keyword is read
        // from it.
        addSearchFragment();
    }

    private void addSearchFragment() {
        // isSearchEnabled always returns true, so the fragment always takes its city from this
        // activity's getLocationName.
        searchFragment = HunterSelectLocationBySearchFragment.newInstance(jobRecord, isSearchEnabled(), searchEditText.getText().toString());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, searchFragment);
        // Allowing state loss keeps the commit from throwing if the state was already saved, at
        // the cost of the transaction being lost in that case.
        transaction.commitAllowingStateLoss();

        showSearchPanel(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    public String getLocationName() {
        return locationName;
    }

    private TextWatcher createSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed text, so typing only spaces shows the clear button while
                // search receives an empty keyword and hides both result views.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                onSearchTextChanged(s.toString().trim());
            }
        };
    }

    public void onSearchTextChanged(String keyword) {
        showSearchPanel(1);
        if (searchFragment != null) {
            searchFragment.search(keyword);
        }
    }

    /**
     * The fragment compares this against the keyword of each arriving result to drop outdated
     * answers.
     */
    public String getSearchText() {
        return searchEditText.getTextContent();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // The nested finally blocks call both aspects even if handling the click throws, the
            // inner aspect first.
            try {
                if (v.getId() == R.id.et_input) {
                    showSearchPanel(1);
                    cancelButton.setVisibility(View.VISIBLE);
                    searchEditText.setFocusable(true);
                    searchEditText.setFocusableInTouchMode(true);
                    searchEditText.requestFocus();
                    ActivityNavigator.showKeyboard(this, searchEditText);
                } else if (v.getId() == R.id.iv_clear) {
                    // Clearing the text fires afterTextChanged, which hides this button and sends
                    // an empty keyword, so the fragment hides its results.
                    searchEditText.setText("");
                } else if (v.getId() == R.id.tv_cancel) {
                    cancelButton.setVisibility(View.GONE);
                    searchEditText.setText("");

                    ActivityNavigator.hideKeyboard(this);
                }
            } finally {
                ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            }
        } finally {
            ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HunterSelectWorkLocationActivity.java", HunterSelectWorkLocationActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.hunter.component.interview.component.address.HunterSelectWorkLocationActivity", "android.view.View", "v", "", "void"), 212);
    }

    /**
     * Only index 1 shows the fragment and resets tabIndex; any other index commits an empty
     * transaction.
     */
    public void showSearchPanel(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == 1) {
            if (searchFragment != null) {
                transaction.show(searchFragment);
            }
            tabIndex = 0;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Constant true, so the fragment always uses the activity's city rather than the job record's.
     */
    private boolean isSearchEnabled() {
        return true;
    }
}
