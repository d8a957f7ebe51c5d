/*
 * Lets the user pick a job's work location from a screen with a search box, a city button and
 * three fragments stacked in one container: a map, search results and a city list. The intent
 * carries the job, a check flag and a send-button flag, and onCreate hands them to initView.
 * initView wires the views and sets the city before building the fragments, because the search
 * fragment takes the input's current text. Every text edit runs a keyword search and shows the
 * results page. Picking a result in the search fragment returns to the map through onPoiSelected.
 */
package com.mitera.bradelia.module.my.activity.boss.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.core.PoiItem;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.DensityUtil;
import com.mitera.bradelia.utils.JobLocationSender;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

public class SelectWorkLocationActivity extends BaseActivity implements View.OnClickListener,
        SelectLocationBySearchFragment.PoiSelectListener {
    private SelectLocationBySearchFragment searchFragment;
    private SelectLocationByMapFragment mapFragment;
    private SelectCityFragment cityFragment;
    private MEditText searchInput;
    private MTextView cityButton;
    private ImageView clearButton;
    private MTextView cancelButton;
    private JobBean job;
    /**
     * Read from the dataBoolean extra; it decides what isPositionAvailable returns.
     */
    private boolean checkDeprecated;
    /**
     * Last non-null city passed to setCity; a different value clears the search text.
     */
    private String currentCity;
    /**
     * Only ever 0 (map) or 1 (search), because showing the city list does not update it.
     * restorePage uses it to go back.
     */
    private int currentPage;//当前页面

    /**
     * Leaves dataBoolean2 unset, so onCreate reads showSendButton as false and no send action is
     * added.
     */
    public static Intent createIntent(Context context, JobBean job, boolean check) {
        Intent intent = new Intent(context, SelectWorkLocationActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, job);
        intent.putExtra(ConfigKeys.dataBoolean, check);
        return intent;
    }

    public static Intent createIntentWithSendButton(Context context, JobBean job, boolean check, boolean showSendButton) {
        Intent intent = new Intent(context, SelectWorkLocationActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, job);
        intent.putExtra(ConfigKeys.dataBoolean, check);
        intent.putExtra(ConfigKeys.dataBoolean2, showSendButton);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_work_location);
        Intent intent = getIntent();
        job = (JobBean) intent.getSerializableExtra(ConfigKeys.dataEntity);
        checkDeprecated = intent.getBooleanExtra(ConfigKeys.dataBoolean, false);
        boolean showSendButton = intent.getBooleanExtra(ConfigKeys.dataBoolean2, false);
        // job must be non-null here, since initView reads job.city and the send action reads
        // job.id.
        initView(showSendButton);
    }

    private void initView(boolean showSendButton) {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setDividerInvisible();
        titleView.setTitle("选择公司地址");
        if (showSendButton) {
            titleView.setActionButton("发送",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends whatever the map fragment currently has selected and shows a toast
                    // instead if nothing is selected.
                    PoiItem data = mapFragment.getSelectedPoi();
                    if (data == null) {
                        T.ss("请选择要发送的位置");
                        return;
                    }
                    new JobLocationSender(SelectWorkLocationActivity.this,job.id).send(data);
                }
            });
            titleView.getTvBtnAction().setTextColor(ContextCompat.getColor(this, R.color.app_green));
        }
        cityButton = findViewById(R.id.tv_city);
        cityButton.setOnClickListener(this);
        searchInput = findViewById(R.id.et_input);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(createTextWatcher());
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        //设置城市信息
        setCity(job.city, isPositionAvailable());
        // Shows the clear icon if the input already holds text when the view is built, because the
        // watcher only reacts to later edits.
        if (!TextUtils.isEmpty(searchInput.getTextContent())) {
            clearButton.setVisibility(View.VISIBLE);
        }

        initFragments(showSendButton);
    }

    //检查职位是否删除或者下架
    private boolean isPositionAvailable() {
        // True whenever checkDeprecated is false. Otherwise it returns job.isPositionDeprecated(),
        // and a null job gives false.
        return !checkDeprecated || (job != null && job.isPositionDeprecated());
    }

    private void initFragments(boolean showSendButton) {
        // All three fragments are added to the same container in one transaction.
        // switchFragment(0) then runs a second transaction so only the map is visible at start.
        searchFragment = SelectLocationBySearchFragment.newInstance(job, isPositionAvailable(), searchInput.getText().toString(), showSendButton);
        mapFragment = SelectLocationByMapFragment.newInstance(job, isPositionAvailable(), showSendButton);
        cityFragment = new SelectCityFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content, mapFragment);
        ft.add(R.id.content, searchFragment);
        ft.add(R.id.content, cityFragment);
        ft.commitAllowingStateLoss();
        switchFragment(0);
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

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCity(String city, boolean isAvailable) {
        if (city != null) {
            // The search text is cleared only when the city changes from an earlier one. During
            // initView currentCity is still null, so nothing is cleared. Clearing fires the
            // watcher, which switches to the search page.
            if (currentCity != null && !currentCity.equals(city)) {
                searchInput.getText().clear();
            }
            this.currentCity = city;
            // Names longer than 4 characters are cut to their first 3 plus "...": a 5-character
            // name "ABCDE" shows as "ABC...", while a 4-character name is shown whole.
            cityButton.setText(city.length() > 4 ? city.substring(0, 3) + "..." : city);
        }
        // When isAvailable is false, the button cannot be clicked and loses its drop-down arrow,
        // so the city list cannot be opened.
        if (isAvailable) {
            cityButton.setClickable(true);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_pull_down);
            drawable.setBounds(0, 0, (int) DensityUtil.dp2px(7.0F, this), (int) DensityUtil.dp2px(5.0F, this));
            cityButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            cityButton.setClickable(false);
            cityButton.setCompoundDrawables(null, null, null, null);
        }
        cityButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_c6, null));
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs for programmatic changes as well, such as setText("") from the clear and cancel
            // actions or the clear in setCity. Each of these also switches to the search page.
            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                searchByKeyword(s.toString().trim());
            }
        };
    }

    public void setSearchText(String text) {
        searchInput.setText(text);
        // Puts the cursor after the new text. The setText call has already triggered a search
        // through the watcher.
        searchInput.setSelection(searchInput.getText().length());
    }

    /**
     * Repeats the search with the current trimmed text and keeps the keyboard open.
     */
    public void submitSearch() {
        searchByKeyword(searchInput.getText().toString().trim());
        ActivityNavigator.showKeyboard(this, searchInput);
    }

    public void searchByKeyword(String keyword) {
        switchFragment(1);
        // searchFragment is null until initFragments runs, so an earlier call only switches pages.
        // switchFragment skips null fragments.
        if (searchFragment != null) {
            searchFragment.search(keyword);
        }
    }

    public String getSearchText() {
        return searchInput.getTextContent();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.tv_city) {
            ActivityNavigator.hideKeyboard(this);
            Drawable drawable;
            // Toggles the city list. Closing it returns to the last map or search page through
            // restorePage and puts back the grey text and pull-down arrow. Opening it shows the
            // list with green text and the other icon.
            if (cityFragment.isVisible()) {
                restorePage();
                drawable = getResources().getDrawable(R.drawable.icon_pull_down);
                cityButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_c6, null));
            } else {
                switchFragment(2);
                drawable = getResources().getDrawable(R.drawable.icon_down0);
                cityButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.app_green, null));
            }
            drawable.setBounds(0, 0, (int) DensityUtil.dp2px(7.0F, this), (int) DensityUtil.dp2px(5.0F, this));
            cityButton.setCompoundDrawables(null, null, drawable, null);
        } else if (v.getId() == R.id.et_input) {
            switchFragment(1);
            cancelButton.setVisibility(View.VISIBLE);
            // Focus is enabled before requestFocus so the keyboard opens on this field.
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.requestFocus();
            ActivityNavigator.showKeyboard(this, searchInput);
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing the text fires the watcher with an empty keyword, so the search page stays
            // shown.
            searchInput.setText("");
        } else if (v.getId() == R.id.tv_cancel) {
            cancelButton.setVisibility(View.GONE);
            searchInput.setText("");
            ActivityNavigator.hideKeyboard(this);
            // This must come after setText(""), whose watcher switches to the search page.
            // Reversing the order would leave the search page shown instead of the map.
            switchFragment(0);
        }
    }

    public void restorePage() {
        switchFragment(currentPage);
    }

    /**
     * Index 1 shows search and 2 shows the city list, and any other value shows the map. Example:
     * on the search page (currentPage 1), tapping the city button calls index 2 and leaves
     * currentPage at 1. Tapping it again restores index 1.
     */
    public void switchFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (index == 1) {//搜索页面
            if (searchFragment != null) {
                ft.show(searchFragment);
            }
            if (mapFragment != null) {
                ft.hide(mapFragment);
            }
            if (cityFragment != null) {
                ft.hide(cityFragment);
            }
            currentPage = 1;
        } else if (index == 2) {
            if (cityFragment != null) {
                ft.show(cityFragment);
            }
            if (searchFragment != null) {
                ft.hide(searchFragment);
            }
            if (mapFragment != null) {
                ft.hide(mapFragment);
            }
        } else {
            if (mapFragment != null) {
                ft.show(mapFragment);
            }
            if (searchFragment != null) {
                ft.hide(searchFragment);
            }
            if (cityFragment != null) {
                ft.hide(cityFragment);
            }
            currentPage = 0;
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onPoiSelected(PoiItem data) {
        switchFragment(0);
        mapFragment.showPoi(data);
        ActivityNavigator.hideKeyboard(this);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
