/*
 * Abstract Android screen for picking a location, with a title bar, a city label, a search field
 * and a stack of fragments; subclasses supply intent parsing, listeners, data, search handling and
 * the confirm action. onCreate runs initIntent, initViews, initListeners and initData in that
 * order, so the views are still null during initIntent. Typing toggles the clear icon and passes
 * the trimmed text to onSearchTextChanged. Tapping the field enters search mode and the cancel
 * label leaves it. Subclasses install fragments with setFragments and switch between them by index
 * with showFragment.
 */
package com.mitera.bradelia.module.my.activity.geek.location;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.utils.DensityUtil;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectLocationActivity extends BaseActivity2 implements View.OnClickListener {
    protected AppTitleView titleView;
    private MTextView cityView;
    private MEditText inputEditText;
    private ImageView searchIcon;
    private ImageView clearIcon;
    private MTextView cancelView;
    protected String city;

    /**
     * Ordered list whose positions are the indexes that showFragment takes; 3 is only the starting
     * capacity.
     */
    protected List<Fragment> fragments = new ArrayList<Fragment>(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_work_location);

        // Runs before initViews, so getTitleText, which is called from initViews, can use values
        // read here.
        initIntent();

        initViews();

        initListeners();

        initData();
    }

    protected abstract void initIntent();

    protected abstract void initListeners();

    protected abstract void initData();

    protected abstract String getTitleText();

    public String getInputText() {
        // Returns an empty string while the field is not yet bound, for example during initIntent.
        return inputEditText != null ? inputEditText.getText().toString().trim() : "";
    }

    public String getCity() {
        return city;
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        titleView.applyDefaultStyle();
        titleView.applyDefaultLayout();
        titleView.setTitle(getTitleText());
        titleView.setActionButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        titleView.getTvBtnAction().setTextColor(ContextCompat.getColor(this, R.color.app_green));

        cityView = findViewById(R.id.tv_city);
        cityView.setOnClickListener(this);

        searchIcon = findViewById(R.id.iv_search);

        inputEditText = findViewById(R.id.et_input);
        inputEditText.setOnClickListener(this);
        inputEditText.addTextChangedListener(createSearchWatcher());

        clearIcon = findViewById(R.id.iv_clear);
        clearIcon.setOnClickListener(this);

        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
    }

    /**
     * A null city leaves the stored city and the label unchanged, but still updates clickability,
     * the arrow and the colour.
     */
    public void setCity(String city, boolean isClickCity) {
        if (city != null) {
            // The first assignment, when no city is stored yet, keeps the typed text; a different
            // city clears it, and the watcher then reports an empty key.
            if (this.city != null && !this.city.equals(city)) {
                inputEditText.getText().clear();
            }
            this.city = city;
            // Names longer than four characters show their first three plus an ellipsis, so
            // "Shanghai" becomes "Sha..." while a four-character name shows in full.
            cityView.setText(city.length() > 4 ? city.substring(0, 3) + "..." : city);
        }
        if (isClickCity) {
            cityView.setClickable(true);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_pull_down);
            // setCompoundDrawables draws a drawable at its own bounds, so the 7 by 5 dp arrow
            // needs these bounds first.
            drawable.setBounds(0, 0, (int) DensityUtil.dp2px(7f, this), (int) DensityUtil.dp2px(5f, this));
            cityView.setCompoundDrawables(null, null, drawable, null);
        } else {
            cityView.setClickable(false);
            cityView.setCompoundDrawables(null, null, null, null);
        }
        cityView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_c6, null));
    }

    private TextWatcher createSearchWatcher() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The icon checks the untrimmed text, so a lone space shows it, while the callback
                // gets the trimmed text, which can be empty.
                clearIcon.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
                onSearchTextChanged(editable.toString().trim());
            }
        };
    }

    protected abstract void onSearchTextChanged(String key);

    //以下为启动搜索 and 退出搜索
    @Override
    public void onClick(View v) {
        // A tap on the city label is caught here but does nothing.
        if (v.getId() == R.id.tv_city) {

        } else if (v.getId() == R.id.et_input) {
            onSearchStart();
            cancelView.setVisibility(View.VISIBLE);
            // requestFocus cannot succeed on a view that is not focusable, so both flags are set
            // first.
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
            ActivityNavigator.showKeyboard(this, inputEditText);

        } else if (v.getId() == R.id.iv_clear) {
            // Through the watcher this hides the clear icon and reports an empty key.
            inputEditText.setText("");

        } else if (v.getId() == R.id.tv_cancel) {
            onCancelSearch();
        }
    }

    protected void onCancelSearch() {
        cancelView.setVisibility(View.GONE);
        // The text is cleared first, so onSearchTextChanged receives an empty key before
        // onSearchEnd runs.
        inputEditText.setText("");
        ActivityNavigator.hideKeyboard(this);
        onSearchEnd();
    }

    //处理搜索过程
    protected abstract void onSearchStart();

    protected abstract void onSearchEnd();

    //完成Action ,搜索Action在子类中处理
    protected abstract void onConfirm();

    /**
     * Adds every fragment to the content container in one transaction and then shows the first;
     * with an empty list showFragment(0) does nothing.
     */
    protected void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : this.fragments) {
            ft.add(R.id.content, fragment);
        }
        ft.commitAllowingStateLoss();

        showFragment(0);
    }

    public void showFragment(int index) {
        // An out-of-range index is ignored and leaves the current fragment visible.
        if (index < 0 || index >= fragments.size()) return;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Null entries are skipped, so their slots can never be shown.
            if (fragment != null) {
                if (i == index) {
                    ft.show(fragment);
                } else {
                    ft.hide(fragment);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }
}
