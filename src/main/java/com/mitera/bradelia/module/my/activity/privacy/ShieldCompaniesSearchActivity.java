/*
 * Lets the user search companies and pick which ones to shield. Typing requests name suggestions,
 * shown through ComNameAdapter. Pressing search, tapping a suggestion or arriving with a brand
 * name runs searchCompanies, whose result swaps in a SuggestCompanyAdapter. Selection lives on the
 * SuggestCompany objects: checkboxes, row taps and the select-all toggle change it, and
 * selectionListener, registered on each company, recounts it for the toggle and add button. The
 * add button sends the selected, still selectable comIds in one request and closes with RESULT_OK
 * on success.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.module.my.entity.ComName;
import com.mitera.bradelia.module.my.entity.Company;
import com.mitera.bradelia.module.my.entity.Desc;
import com.mitera.bradelia.module.my.entity.SuggestCompany;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.AddMaskCompanyRequest;
import net.bradelia.api.AddMaskCompanyResponse;
import net.bradelia.api.SuggestMaskComNameRequest;
import net.bradelia.api.SuggestMaskComNameResponse;
import net.bradelia.api.SuggestMaskCompanyListRequest;
import net.bradelia.api.SuggestMaskCompanyListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Handles clicks for the cancel, clear and add buttons itself; the other widgets get dedicated
 * listener fields.
 */
public class ShieldCompaniesSearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ShieldCompaniesSearchActivity.class.getSimpleName();
    private MEditText searchInput;
    private ImageView clearButton;
    private ListView listView;
    private View headerView;
    /**
     * Null until the first company search succeeds; each successful search replaces it with a new
     * adapter over the returned list.
     */
    private SuggestCompanyAdapter adapter;

    private LinearLayout tipsLayout;
    private LinearLayout suggestionLayout;
    private LinearLayout bottomLayout;
    private LinearLayout emptyView;
    private MTextView relatedCompaniesView;
    private ToggleButton selectAllToggle;
    private MTextView addShieldButton;
    /**
     * Only the latest suggestion request is held, so it can be cancelled when another suggestion
     * request or a full company search starts.
     */
    private SuggestMaskComNameRequest suggestNameRequest;
    /**
     * Set from the launch intent; besides seeding the first search it decides the p2 tracking
     * parameter, 1 when a brand name came in and 0 otherwise.
     */
    private String brandName;

    /**
     * A non-empty pCompName is placed in the input and searched at once, without going through the
     * suggestion step.
     */
    public static void start(Context context, String pCompName) {
        Intent jump = new Intent(context, ShieldCompaniesSearchActivity.class);
        jump.putExtra("DATA_BRAND_NAME", pCompName);
        ActivityNavigator.startActivity(context, jump);
    }

    /**
     * A mark of 0 means the company can still be shielded; any other mark is treated as already
     * shielded, so the row is disabled, shows the shielded label, and is skipped when counting or
     * sending selections.
     */
    private static boolean isSelectable(SuggestCompany company) {
        return company.mark == 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield_companies_search);

        // Views must be looked up before bindListeners attaches to them, and showTips runs before
        // the prefill so tips stay up until the asynchronous search result replaces them.
        initViews();
        bindListeners();
        showTips();
        prefillFromIntent();
    }

    //带入公司名时自动搜索
    private void prefillFromIntent() {
        if (getIntent() == null) return;
        brandName = getIntent().getStringExtra("DATA_BRAND_NAME");
        if (!TextUtils.isEmpty(brandName)) {
            // Raising the flag first makes the afterTextChanged call caused by setText return
            // early, so no suggestion request fires and the clear button stays hidden while the
            // full search goes straight out.
            skipNextTextChange = true;
            searchInput.setText(brandName);
            searchCompanies(brandName);
        }
    }

    private void initViews() {
        searchInput = (MEditText) findViewById(R.id.et_input);
        ActivityNavigator.showKeyboard(this, searchInput);
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        listView = (ListView) findViewById(R.id.list_view);
        // Inflated against the list without attaching; it holds the related-companies count line
        // shown above company results.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_suggest_mask_company_head, listView, false);
        relatedCompaniesView = headerView.findViewById(R.id.tv_related_companies);
        selectAllToggle = (ToggleButton) findViewById(R.id.tb_selector);
        // Added before any adapter is set, which older platform versions require. The header takes
        // list position 0, so list positions and adapter indices differ by one.
        listView.addHeaderView(headerView);

        emptyView = (LinearLayout) findViewById(R.id.layout_empty_view);
        tipsLayout = (LinearLayout) findViewById(R.id.layout_tips);
        suggestionLayout = findViewById(R.id.layout_search_suggestion);

        addShieldButton = findViewById(R.id.tv_add_shield_companies);
        bottomLayout = findViewById(R.id.ll_bottom);
    }

    private void bindListeners() {
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnClickListener(searchClickListener);
        clearButton.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        selectAllToggle.setOnCheckedChangeListener(selectAllListener);
        addShieldButton.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * One-shot flag consumed by the next afterTextChanged; only prefillFromIntent sets it.
     */
    private boolean skipNextTextChange = false;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {

        }

        @Override
        public void onTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {

        }

        @Override
        public void afterTextChanged(Editable pEditable) {
            // Every edit lands here unless the flag was raised just before, including clearing and
            // the programmatic setText from a tapped suggestion.
            if (skipNextTextChange) {
                skipNextTextChange = false;
                return;
            }
            String query = pEditable.toString();

            boolean empty = TextUtils.isEmpty(query);
            clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);

            // Empty text returns to the tips view; any other text, even only spaces, shows the
            // suggestion area and requests matching names.
            if (empty) {
                showTips();
            } else {
                showSuggestions();
                searchComNames(query);
            }
        }

    };

    /**
     * Each show method sets all five containers, so the resulting state does not depend on the one
     * before it.
     */
    private void showTips() {
        tipsLayout.setVisibility(View.VISIBLE);
        suggestionLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showSuggestions() {
        suggestionLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        // The header count line belongs to company results, so it is hidden while the list shows
        // name suggestions.
        relatedCompaniesView.setVisibility(View.GONE);

        tipsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The header count line is made visible separately by showCompanies once the results are
     * bound.
     */
    private void showListResults() {
        listView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        tipsLayout.setVisibility(View.GONE);
        suggestionLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyResult() {
        emptyView.setVisibility(View.VISIBLE);

        tipsLayout.setVisibility(View.GONE);
        suggestionLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Tapping the input while it holds text reopens suggestions for that text, for example after
     * company results were shown; the text is checked untrimmed here.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            String query = getQuery();
            if (!LText.empty(query)) {
                showSuggestions();
                searchComNames(query);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
            // isPressed is true only for a user tap, so programmatic setChecked calls from
            // showCompanies and selectionListener do not re-run selectAll. selectAll also flags
            // shielded companies, but counting and sending ignore them.
            if (pButtonView.isPressed()) {
                adapter.selectAll(pIsChecked);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Called through the notifier set on each company in showCompanies; fullSelected tells whether
     * this change may tick the select-all toggle.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean fullSelected);
    }

    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(boolean fullSelected) {
            // Recounts from the companies rather than tracking changes, looking only at non-null
            // selectable entries. Example: three selectable companies with two selected give count
            // 2 and allSelected false, so the button is enabled with 2 in its label and a true
            // argument leaves the toggle as is. With no selectable companies count is 0 and the
            // button is disabled.
            int count = 0;
            boolean allSelected = true;

            for (SuggestCompany company : adapter.getCompanies()) {
                if (company == null || !isSelectable(company)) {
                    continue;
                }

                if (company.isSelected()) {
                    count++;
                }

                if (!company.isSelected()) {
                    allSelected = false;
                }
            }

            addShieldButton.setEnabled(count > 0);
            addShieldButton.setText(getString(R.string.string_shield_selected_companies, count));

            // A true argument can only tick the toggle, and only when every selectable company is
            // selected; a false argument always unticks it. These calls are not presses, so
            // selectAllListener ignores them.
            if (fullSelected) {
                if (allSelected) {
                    selectAllToggle.setChecked(true);
                }
            } else {
                selectAllToggle.setChecked(false);
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView pTextView, int pI, KeyEvent pKeyEvent) {
            // Only the keyboard search action is handled, with trimmed text so an all-space query
            // does not search; true consumes the action, while false leaves other actions and the
            // empty case to default handling.
            if (pI == EditorInfo.IME_ACTION_SEARCH) {
                String query = getTrimmedQuery();
                if (!LText.empty(query)) {
                    //收起键盘
                    ActivityNavigator.hideKeyboard(ShieldCompaniesSearchActivity.this, searchInput);
                    searchCompanies(query);
                    return true;
                } else {
                    ViewClickUtils.setThrottledClick(searchInput);
                }
            }
            return false;
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> pAdapterView, View pView, int pI, long pL) {
            // The header row carries no data object, so position 0 gives null and is ignored.
            // getItemAtPosition already adjusts for the header, giving a ComName while suggestions
            // show and a SuggestCompany after a company search.
            Object object = pAdapterView.getItemAtPosition(pI);
            if (object == null) {
                return;
            }

            if (object instanceof ComName) {
                //收起键盘
                ActivityNavigator.hideKeyboard(ShieldCompaniesSearchActivity.this, searchInput);
                String query = ((ComName) object).name;
                // This setText is not suppressed by skipNextTextChange, so afterTextChanged runs
                // and starts a suggestion request, which searchCompanies right after cancels
                // before issuing the company search. The cursor goes to the end of the chosen
                // name.
                searchInput.setText(query);
                searchInput.setSelection(query.length());
                searchCompanies(query);
            } else {
                // Only rows with a visible checkbox, the selectable ones, toggle. This setChecked
                // is not a press, so the row holder's listener does not write to the company; the
                // company is flipped directly instead.
                CheckBox selectionView = (CheckBox) pView.findViewById(R.id.cb_selector);
                if (selectionView != null && selectionView.getVisibility() == View.VISIBLE) {
                    selectionView.setChecked(!selectionView.isChecked());
                    // The row id, not the position, indexes the adapter, because the id comes from
                    // the wrapped adapter's getItemId, which is its own index. Example: with the
                    // header at position 0, the row at position 3 has id 2 and maps to
                    // companies.get(2).
                    SuggestCompany company = adapter.getCompany((int) pL);
                    if (company != null) {
                        company.setSelected(!company.isSelected());
                    }
                }
            }
        }
    };

    private void searchComNames(String pQuery) {
        //先停是上面一个请求，再发送下一个
        if (suggestNameRequest != null) {
            // Cancelling the earlier request keeps a response for an older prefix from replacing
            // the list after a newer query was sent.
            suggestNameRequest.cancelRequest();
            suggestNameRequest = null;
        }

        suggestNameRequest = new SuggestMaskComNameRequest(new ApiRequestCallback<SuggestMaskComNameResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuggestMaskComNameResponse> pResponse) {
                if (pResponse != null && pResponse.data != null) {
                    // An empty or missing item list leaves the list on whatever adapter it already
                    // had.
                    if (!LList.isEmpty(pResponse.data.itemList)) {
                        relatedCompaniesView.setVisibility(View.GONE);
                        //已清空
                        if (TextUtils.isEmpty(getQuery())) {
                            return;
                        }

                        // A fresh ComNameAdapter is set each time, which also displaces a
                        // SuggestCompanyAdapter from an earlier company search.
                        suggestionLayout.setVisibility(View.VISIBLE);
                        ComNameAdapter adapter = new ComNameAdapter(pResponse.data.itemList);
                        listView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailed(HttpError pError) {
                // Failures only show a toast with the error reason; the visible state is not
                // changed.
                T.ss(pError.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });

        suggestNameRequest.query = pQuery;
        HttpExecutor.execute(suggestNameRequest);
    }


    /**
     * 搜索屏蔽公司列表
     */
    private void searchCompanies(final String string) {
        //先停是上面一个请求，再发送下一个
        if (suggestNameRequest != null) {
            // Cancelling the pending suggestion request keeps a late suggestion response from
            // swapping the ComNameAdapter back in over company results. The company list request
            // itself is not kept, so later searches do not cancel it.
            suggestNameRequest.cancelRequest();
            suggestNameRequest = null;
        }
        SuggestMaskCompanyListRequest request = new SuggestMaskCompanyListRequest(new ApiRequestCallback<SuggestMaskCompanyListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onComplete.
                showProgressDialog("搜索中...");
            }

            @Override
            public void onSuccess(HttpResponse2<SuggestMaskCompanyListResponse> pResponse) {
                SuggestMaskCompanyListResponse response = pResponse.data;
                // A missing body is only logged, leaving the current screen as it was.
                if (response == null) {
                    L.e(TAG, "response 为 null");
                    return;
                }

                List<SuggestCompany> companies = response.suggestList;
                // A null or empty list shows the empty state; otherwise the results layout is
                // shown before the adapter is built.
                if (companies != null && companies.size() > 0) {
                    showListResults();
                    showCompanies(string, companies);
                } else {
                    //未搜索到结果，显示空页面
                    showEmptyResult();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError pError) {
                T.ss(pError.getErrorReason());
            }
        });

        // The query is sent as given: trimmed from the keyboard action, untrimmed from a
        // suggestion name or the intent extra.
        request.name = string;
        HttpExecutor.execute(request);
    }

    /**
     * Suggestion adapter; its items are the ComName objects the item click listener recognizes.
     */
    private static class ComNameAdapter extends BaseAdapter {
        private List<ComName> names;

        public ComNameAdapter(List<ComName> names) {
            // A null list becomes an empty one, so getCount returns 0.
            this.names = names == null ? new ArrayList<ComName>() : names;
        }

        @Override
        public int getCount() {
            return LList.getCount(names);
        }

        @Override
        public Object getItem(int pI) {
            return getName(pI);
        }

        public ComName getName(int position) {
            return LList.getElement(names, position);
        }

        @Override
        public long getItemId(int pI) {
            // Ids equal positions; clicks on these rows go through getItemAtPosition rather than
            // ids.
            return pI;
        }

        @Override
        public View getView(int pI, View convertView, ViewGroup pViewGroup) {
            ComNameViewHolder viewHolder = null;
            // Rows are recycled: a new row creates and tags its holder, a reused row reads it back
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(pViewGroup.getContext()).inflate(R.layout.item_suggest_key, pViewGroup, false);
                viewHolder = new ComNameViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ComNameViewHolder) convertView.getTag();
            }

            ComName name = getName(pI);
            if (name == null) {
                return convertView;
            }

            SpannableStringBuilder titleBuilder = highlightName(viewHolder.titleView.getResources(), name.highlightList, name.name);
            viewHolder.titleView.setText(titleBuilder);

            return convertView;
        }

        /**
         * With highlight ranges, AvatarLoader builds text colored app_green from them; with none,
         * the name is wrapped unstyled.
         */
        private SpannableStringBuilder highlightName(Resources resources, List<AutoCompleteIndexBean> list, String string) {
            SpannableStringBuilder titleBuilder = null;
            if (list != null && list.size() > 0) {
                int color = ResourcesCompat.getColor(resources, R.color.app_green, null);
                titleBuilder = AvatarLoader.buildHighlightText(string, list, color);
            } else {
                titleBuilder = new SpannableStringBuilder(string);
            }

            return titleBuilder;
        }

        static class ComNameViewHolder {
            View itemView;
            TextView titleView;

            public ComNameViewHolder(View pItemView) {
                this.itemView = pItemView;
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * 搜索到的公司列表
     */
    private static class SuggestCompanyAdapter extends BaseAdapter {
        /**
         * These objects are shared with the activity: selection set through the adapter, row
         * checkboxes and item clicks is read back by selectionListener and addMaskCompanies.
         */
        List<SuggestCompany> companies;

        public List<SuggestCompany> getCompanies() {
            return companies;
        }

        public void setCompanies(List<SuggestCompany> companies) {
            this.companies = companies;
        }

        @Override
        public int getCount() {
            return LList.getCount(companies);
        }

        @Override
        public Object getItem(int pI) {
            return getCompany(pI);
        }

        @Override
        public long getItemId(int pI) {
            return pI;
        }

        /**
         * Sets every non-null company, shielded ones included, so readers filter with
         * isSelectable. Views are not refreshed here; callers follow with notifyDataSetChanged.
         */
        public void selectAll(boolean isSelected) {
            for (SuggestCompany company : companies) {
                if (company == null) {
                    continue;
                }

                company.setSelected(isSelected);
            }
        }

        /**
         * Rows of shielded companies report disabled, so the list delivers no item clicks for
         * them.
         */
        @Override
        public boolean isEnabled(int pI) {
            SuggestCompany company = getCompany(pI);
            return company != null && isSelectable(company);
        }

        public SuggestCompany getCompany(int position) {
            return LList.getElement(companies, position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup pViewGroup) {
            SuggestCompanyViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(pViewGroup.getContext()).inflate(R.layout.item_suggest_mask_company, pViewGroup, false);
                viewHolder = new SuggestCompanyViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (SuggestCompanyViewHolder) convertView.getTag();
            }

            SuggestCompany company = getCompany(position);
            if (company == null) {
                return convertView;
            }

            viewHolder.bind(company);
            return convertView;
        }

        static class SuggestCompanyViewHolder {
            SuggestCompany company;
            View itemView;
            MTextView titleView;
            MTextView subtitleView;
            CheckBox checkBox;
            MTextView shieldedView;

            /**
             * Only a real tap writes to the bound company; setChecked from renderCompany on
             * binding or recycling, and from the item click listener, is not a press and changes
             * nothing.
             */
            private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
                    if (pButtonView.isPressed()) {
                        company.setSelected(pIsChecked);
                    }
                }
            };

            public SuggestCompanyViewHolder(View pItemView) {
                this.itemView = pItemView;
                bindViews();
                bindListeners();
            }

            private void bindViews() {
                titleView = (MTextView) itemView.findViewById(R.id.tv_company_title);
                subtitleView = (MTextView) itemView.findViewById(R.id.tv_company_subtitle);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_selector);
                shieldedView = (MTextView) itemView.findViewById(R.id.tv_shielded);
            }

            private void bindListeners() {
                checkBox.setOnCheckedChangeListener(checkListener);
            }

            public void bind(SuggestCompany company) {
                // company is reassigned before rendering so a recycled row's checkbox listener
                // writes to the company now shown.
                this.company = company;
                renderCompany(company);
            }

            private void renderCompany(SuggestCompany company) {
                int mark = company.mark;

                Company com = company.company;
                if (com != null) {
                    String name = com.name;
                    titleView.setText(name);
                    // The title is enabled only for selectable companies.
                    titleView.setEnabled(mark == 0);
                }

                // The subtitle shows only when a description with a non-empty name exists,
                // highlighted the same way as suggestion names.
                Desc desc = company.desc;
                if (desc != null) {
                    String name = desc.name;
                    if (!TextUtils.isEmpty(name)) {
                        subtitleView.setVisibility(View.VISIBLE);

                        subtitleView.setText(highlightName(desc.highlightList, name));

                    } else {
                        subtitleView.setVisibility(View.GONE);
                    }
                } else {
                    subtitleView.setVisibility(View.GONE);
                }

                if (mark == 0) {
                    checkBox.setVisibility(View.VISIBLE);
                    shieldedView.setVisibility(View.GONE);
                    checkBox.setChecked(company.isSelected());

                } else {
                    // INVISIBLE rather than GONE keeps the checkbox's space while the shielded
                    // label is shown for already shielded companies.
                    checkBox.setVisibility(View.INVISIBLE);
                    shieldedView.setVisibility(View.VISIBLE);
                }
            }

            private SpannableStringBuilder highlightName(List<AutoCompleteIndexBean> list, String string) {
                SpannableStringBuilder titleBuilder;

                if (list != null && list.size() > 0) {
                    int color = ResourcesCompat.getColor(itemView.getResources(), R.color.app_green, null);
                    titleBuilder = AvatarLoader.buildHighlightText(string, list, color);

                } else {
                    titleBuilder = new SpannableStringBuilder(string);
                }
                return titleBuilder;
            }
        }
    }

    @Override
    public void onClick(View pView) {
        // Clearing goes through afterTextChanged, which hides the clear button and returns to
        // tips. The add button passes the current adapter's companies; addMaskCompanies filters
        // the selection itself.
        switch (pView.getId()) {
            case R.id.iv_clear:
                searchInput.getText().clear();
                break;

            case R.id.btn_cancel:
                finish();
                break;

            case R.id.tv_add_shield_companies:
                addMaskCompanies(adapter.getCompanies());
                break;

            default:
                break;
        }
    }

    /**
     * Count of non-null companies in the last result that are already shielded; reset in every
     * showCompanies and sent as tracking parameter p.
     */
    private int maskCount = 0;

    private void showCompanies(String string, List<SuggestCompany> companies) {
        boolean hasSelectable = false;
        // Registers selectionListener on each company and counts shielded ones; hasSelectable
        // records whether any company can still be picked.
        maskCount = 0;
        for (SuggestCompany company : companies) {
            if (company == null) {
                continue;
            }

            company.setNotifier(selectionListener);

            if (isSelectable(company)) {
                hasSelectable = true;

            } else {
                maskCount++;
            }
        }
        Log.e(TAG, "maskCount: " + maskCount);
        // The count uses the full list size, nulls and shielded companies included. Example: 5
        // results with 2 already shielded give 5 in the header text and maskCount 2.
        relatedCompaniesView.setText(getString(R.string.string_suggest_number_of_companies, string, companies.size()));
        relatedCompaniesView.setVisibility(View.VISIBLE);

        // A new adapter per search replaces either the suggestion adapter or the previous results,
        // so selections from earlier searches are dropped.
        adapter = new SuggestCompanyAdapter();
        adapter.setCompanies(companies);
        listView.setAdapter(adapter);


        // When something can be picked, results start fully selected: the toggle is ticked
        // programmatically, which selectAllListener ignores, and selectAll marks the companies.
        // With nothing selectable the toggle is hidden.
        if (hasSelectable) {
            selectAllToggle.setVisibility(View.VISIBLE);
            selectAllToggle.setChecked(true);
            adapter.selectAll(true);

        } else {
            selectAllToggle.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();

        //上报埋点，p 为已屏蔽的公司数
        EventTracker.obtain().action("list-mask").param("p", String.valueOf(maskCount))
                .param("p2", TextUtils.isEmpty(brandName) ? "0" : "1").send();
    }

    private String getQuery() {
        return searchInput.getText().toString();
    }

    /**
     * Used only for the keyboard search action; other paths read untrimmed text through getQuery.
     */
    private String getTrimmedQuery() {
        return searchInput.getText().toString().trim();
    }

    private void addMaskCompanies(List<SuggestCompany> companies) {
        // A null or empty list returns before any request is built.
        if (companies == null || companies.size() == 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        // Collects comIds of non-null, selectable, selected companies, each followed by a comma.
        // Example: selected ids 11 and 42 give "11,42," with a trailing comma.
        for (int i = 0, size = companies.size(); i < size; i++) {
            SuggestCompany company = companies.get(i);
            if (company == null || !isSelectable(company) || !company.isSelected()) {
                continue;
            }
            builder.append(company.comId).append(",");
        }

        String commIds = builder.toString();
        AddMaskCompanyRequest request = new AddMaskCompanyRequest(new ApiRequestCallback<AddMaskCompanyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("屏蔽中...");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<AddMaskCompanyResponse> pResponse) {
                // The caller gets RESULT_OK and the screen closes; on failure only a toast shows
                // and the selection stays for another try.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(HttpError pError) {
                T.ss(pError.getErrorReason());
            }
        });
        request.comIds = commIds;
        HttpExecutor.execute(request);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger lift, AvatarLoader.shouldHideKeyboard decides from the focused view and the
        // event whether to hide the keyboard; every event still reaches super so normal dispatch
        // continues.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (AvatarLoader.shouldHideKeyboard(v, ev)) {
                ActivityNavigator.hideKeyboard(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }
}
