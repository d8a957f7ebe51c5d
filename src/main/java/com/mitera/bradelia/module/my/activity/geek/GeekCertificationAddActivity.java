/*
 * Lets a user build a list of certifications, up to a cap, and save it to the server as JSON. On
 * start it copies the caller's earlier picks from the intent and fetches a category tree. It then
 * marks tree leaves whose names match those picks and appends the unmatched picks as custom
 * entries under a synthetic root. New picks come from tapping leaf tags, from a selection sheet
 * for non-leaf tags, from typed text, or from server suggestions shown while typing. Taps, typed
 * entries and sheet results run through selectItem or deselectItem, which keep the chip area,
 * count text, row badges and tag highlights in step with the beans.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.listener.MatchWordClickListener;
import com.mitera.bradelia.module.my.activity.geek.callback.CertificationSelectCallback;
import com.mitera.bradelia.module.my.activity.geek.fragment.CertificationSelectFragment;
import com.mitera.bradelia.module.my.entity.CertificationItemBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SearchMatchListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.bradelia.api.GeekCertificationListRequest;
import net.bradelia.api.GeekCertificationListResponse;
import net.bradelia.api.GeekCertificationSearchSuggestResponse;
import net.bradelia.api.GeekCertificationSuggestRequest;
import net.bradelia.api.GeekSaveCertificationRequest;
import net.bradelia.api.bean.GeekCertificationRecommendBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.HttpResponse;

/**
 * State lives in two places: the bean tree under rootItem, and the views whose tags hold those
 * beans. The chips in chosenTagsLayout are what gets read when saving.
 */
public class GeekCertificationAddActivity extends BaseActivity {

    public static final String EXTRA_SELECTED_RESULT = ConfigKeys.packageName + ".SELECTED_RESULT";
    /**
     * Key for the serializable list of already chosen items passed in by start and read back in
     * initSelectedItems.
     */
    public static final String EXTRA_INDUSTRY_DATA = ConfigKeys.packageName + ".INDUSTRY_DATA";
    public static final String EXTRA_MAX_SELECTION = ConfigKeys.packageName + ".MAX_SELECTION";

    private ScrollView containerScrollView;

    private TextView chosenCountView;

    private LinearLayout tagContainer;

    private FlexboxLayout chosenTagsLayout;

    private SearchMatchListView matchListView;

    private EditText searchInput;

    /**
     * Selection cap. It starts at 30, and initSelectedItems raises it to the size of the incoming
     * list, so a caller passing 35 items gets a cap of 35.
     */
    private int maxCount = 30;

    /**
     * Synthetic root. Its subList first holds the fetched industries, then the custom tags
     * appended by addCustomTag and addUnmatchedSelected. Its getSelectedCount is the figure
     * compared with maxCount and shown in the count text.
     */
    private CertificationItemBean rootItem = new CertificationItemBean();

    /**
     * Set by each user add or remove. When it is true, the back button asks for confirmation
     * before leaving.
     */
    private boolean hasChanged;

    /**
     * Earlier picks from the intent. markCheckedLeaves sets type 0 on those found in the tree,
     * which lets addUnmatchedSelected tell the rest apart.
     */
    private final List<CertificationItemBean> selectedItems = new ArrayList<>();

    private String source;

    /**
     * Tapping a suggestion adds its name as a custom tag and swaps back to the category view. The
     * keyboard is hidden even when the item is null.
     */
    private MatchWordClickListener matchClickListener = new MatchWordClickListener() {
        @Override
        public void onMatchWordClick(ServerHlShotDescBean item, int position) {
            if (item != null) {
                // Records the input path: "x" here after a suggestion tap, "q" in the watcher
                // while typing.
                setSource("x");
                addCustomTag(item.name);
                toggleSearchView(true);
            }
            ActivityNavigator.hideKeyboard(GeekCertificationAddActivity.this);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Passes the raw, untrimmed text to the match list on each change, before
            // afterTextChanged decides whether to query the server.
            updateMatchInput(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty: it shows the category view and sends no
            // request. Any other text hides the category view and sends one suggestion request per
            // change.
            String inputName = "";
            if (s != null) {
                inputName = s.toString().trim();
                setSource("q");
            }
            if (TextUtils.isEmpty(inputName)) {
                toggleSearchView(true);
            } else {
                toggleSearchView(false);
                requestSearchSuggest(inputName);
            }
        }
    };

    /**
     * Launches for result with request code 101 and a cap of 30. The list is cast to Serializable,
     * so it must be a serializable implementation such as ArrayList.
     */
    public static void start(Context context, List<CertificationItemBean> chosenList) {
        Intent intent = new Intent(context, GeekCertificationAddActivity.class);
        intent.putExtra(EXTRA_INDUSTRY_DATA, (Serializable) chosenList);
        intent.putExtra(EXTRA_MAX_SELECTION, 30);
        ActivityNavigator.startForResult(context, intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Earlier picks are loaded before the layout and the list request, so they are in place
        // when the tree arrives and markCheckedLeaves runs.
        initSelectedItems();
        setContentView(R.layout.geek_activity_add_certification);
        initViews();
        requestCertificationList();
    }

    private void initSelectedItems() {
        List<CertificationItemBean> chosenList = (List<CertificationItemBean>) getIntent()
                .getSerializableExtra(EXTRA_INDUSTRY_DATA);
        if (!LList.isEmpty(chosenList)) {
            selectedItems.addAll(chosenList);
        }
        // The cap only grows: with 12 incoming items it stays 30, with 40 it becomes 40.
        maxCount = Math.max(LList.getCount(chosenList), maxCount);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    private void initViews() {

        matchListView = (SearchMatchListView) findViewById(R.id.lv_matcher);
        matchListView.setOnMatchWordClickListener(matchClickListener);

        containerScrollView = (ScrollView) findViewById(R.id.sv_container);

        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        // Back leaves at once when nothing changed; otherwise a confirm dialog decides.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChanged) {
                    showExitDialog();
                } else {
                    ActivityNavigator.finishActivity(GeekCertificationAddActivity.this);
                }
            }
        });
        titleView.clearActions();
        // Replaces any existing title actions with a single action that posts the current chips.
        titleView.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCertification();
            }
        });

        chosenCountView = (TextView) findViewById(R.id.tv_currently_choosed);
        searchInput = (EditText) findViewById(R.id.tv_chooser_tips);
        chosenTagsLayout = (FlexboxLayout) findViewById(R.id.layout_chosen_tags);
        tagContainer = (LinearLayout) findViewById(R.id.tag_container);
        searchInput.addTextChangedListener(textWatcher);

        // Done on the keyboard adds the trimmed text as a custom tag when it is non-empty and
        // StringUtils2.getTextLength reports at most 40. Longer text only shows a toast and stays
        // in the field. Returning false leaves the action unconsumed.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String input = searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        return false;
                    }
                    if (StringUtils2.getTextLength(input) > 40) {
                        T.ss(getString(R.string.string_certification_count_limit));
                    } else {
                        addCustomTag(input);
                    }
                    ActivityNavigator.hideKeyboard(GeekCertificationAddActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Adds typed or suggested text as a type 1 bean under rootItem and selects it. This is skipped
     * when a chip with the same name exists or the cap is reached. The input is cleared either
     * way, and the watcher's afterTextChanged then shows the category view again.
     */
    private void addCustomTag(String input) {

        boolean exists = containsTag(input);

        if (!exists && rootItem.getSelectedCount() < maxCount) {
            CertificationItemBean bean = new CertificationItemBean();
            bean.name = input;
            bean.isChecked = true;
            bean.type = 1;
            // The bean goes into the tree first; selectItem then builds its chip and refreshes the
            // counts and highlights.
            LList.addElement(rootItem.subList, bean);
            selectItem(bean);
            hasChanged = true;
        }

        searchInput.setText("");
        searchInput.clearFocus();
    }

    /**
     * True shows the category scroll view and hides the suggestions; false does the opposite, so
     * exactly one of the two is visible after each call.
     */
    private void toggleSearchView(boolean isShow) {
        if (isShow) {
            containerScrollView.setVisibility(View.VISIBLE);
            matchListView.setVisibility(View.GONE);
        } else {
            containerScrollView.setVisibility(View.GONE);
            matchListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success, maps each suggestion's name and highlight list into the match list's bean type,
     * replaces the list's data and refreshes it. A null body leaves the current suggestions in
     * place; a null list gives an empty one.
     */
    private void requestSearchSuggest(String name) {
        GeekCertificationSuggestRequest request = new GeekCertificationSuggestRequest(
                new net.bradelia.base.ApiRequestCallback<GeekCertificationSearchSuggestResponse>() {
                    @Override
                    public void onSuccess(com.lordera.http.HttpResponse2<GeekCertificationSearchSuggestResponse> response) {
                        GeekCertificationSearchSuggestResponse data = response.data;
                        if (data != null) {
                            List<ServerHlShotDescBean> result = new ArrayList<>(LList.getCount(data.list));
                            if (data.list != null) {
                                for (GeekCertificationRecommendBean certificationInfo : data.list) {
                                    ServerHlShotDescBean bean = new ServerHlShotDescBean();
                                    bean.name = certificationInfo.name;
                                    bean.highlightList = certificationInfo.highlight;
                                    result.add(bean);
                                }
                            }
                            matchListView.setData(result);
                            refreshMatchList();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(com.lordera.http.error.HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
        // A null or empty name is sent as an empty string.
        request.name = LText.empty(name) ? "" : name;
        HttpExecutor.execute(request);
    }

    private void updateMatchInput(String input) {
        refreshMatchList();
        matchListView.setUserInput(input);
    }

    private void refreshMatchList() {
        matchListView.refresh();
    }

    /**
     * Matches by name against the beans on the chip views. A custom tag spelled like an already
     * chosen tree leaf therefore counts as a duplicate and is not added.
     */
    private boolean containsTag(String name) {
        boolean exists = false;
        for (int i = 0; i < chosenTagsLayout.getChildCount(); i++) {
            View tagView = chosenTagsLayout.getChildAt(i);
            CertificationItemBean itemBean = (CertificationItemBean) tagView.getTag();
            if (TextUtils.equals(itemBean.name, name)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * The positive button leaves without saving; the negative one only closes the dialog.
     */
    private void showExitDialog() {
        new DialogUtils.DialogBuilder(this)
                .setDoubleButton().setDesc(R.string.string_dialog_delete_tip)
                .setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.finishActivity(GeekCertificationAddActivity.this);
                    }
                })
                .setNegativeAction(R.string.string_dialog_cancel).build().show();
    }

    private void requestCertificationList() {
        HttpExecutor.execute(new GeekCertificationListRequest(
                new net.bradelia.base.ApiRequestCallback<GeekCertificationListResponse>() {
                    @Override
                    public void onSuccess(com.lordera.http.HttpResponse2<GeekCertificationListResponse> response) {
                        // A null response or body leaves the tree unloaded; a failure only shows
                        // the server's reason.
                        if (response != null && response.data != null) {
                            onCertificationListLoaded(response.data.result);
                        }
                    }

                    @Override
                    public void onFailed(com.lordera.http.error.HttpError error) {
                        T.ss(error.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Order matters here. Leaves must be marked checked before rendering, so tag highlights and
     * badges start correct. Marking also has to come before addUnmatchedSelected, which relies on
     * the type 0 marks to skip picks already matched in the tree.
     */
    private void onCertificationListLoaded(List<CertificationItemBean> certificationList) {
        rootItem.subList = certificationList;
        markCheckedLeaves(certificationList);
        renderIndustryList();
    }

    /**
     * Builds one row per top-level industry, then fills the chip area: first chips for checked
     * tree leaves, then chips for earlier picks not found in the tree, then visibility and count
     * text. Unmatched picks are appended to rootItem.subList after the rows are built, so they get
     * chips but no row.
     */
    private void renderIndustryList() {
        if (!LList.isEmpty(rootItem.subList)) {
            for (CertificationItemBean industryBean : rootItem.subList) {
                View itemRoot = LayoutInflater.from(this).inflate(R.layout.layout_item_industry_tags, tagContainer, false);
                bindIndustryItem(itemRoot, industryBean);
                tagContainer.addView(itemRoot);
            }
        }
        addCheckedLeaves(rootItem);
        addUnmatchedSelected();
        updateChosenVisibility();
        updateCountText();
    }

    /**
     * Walks the tree depth-first. At each leaf, every earlier pick with the same name checks the
     * leaf and gets type 0. Example: for picks [A, Z] where only A is a leaf, A's node is checked
     * and A.type becomes 0, while Z keeps its type for addUnmatchedSelected.
     */
    private void markCheckedLeaves(List<? extends CertificationItemBean> statList) {
        for (CertificationItemBean item : statList) {
            if (item.isLeafNode()) {
                for (CertificationItemBean certificationItem : selectedItems) {
                    if (TextUtils.equals(certificationItem.name, item.name)) {
                        item.isChecked = true;
                        certificationItem.type = 0;
                    }
                }
            } else {
                markCheckedLeaves(item.subList);
            }
        }
    }

    /**
     * Binds one industry row: title, a badge with its selected count hidden at zero, and a header
     * that toggles the child tags. The row's tag holds its bean so that refreshTagStates and
     * refreshCountLabels can find the row later.
     */
    private void bindIndustryItem(View itemRoot, CertificationItemBean bean) {
        TextView titleView = (TextView) itemRoot.findViewById(R.id.tv_industry_title);
        TextView selectCountTV = (TextView) itemRoot.findViewById(R.id.select_count_tv);
        RelativeLayout industryRL = (RelativeLayout) itemRoot.findViewById(R.id.industry_rl);
        titleView.setText(bean.name);

        FlexboxLayout itemTagsLayout = (FlexboxLayout) itemRoot.findViewById(R.id.layout_item_tags);
        ImageView arrowImageView = (ImageView) itemRoot.findViewById(R.id.iv_expand);

        industryRL.setOnClickListener(new View.OnClickListener() {
            // Per-row expand state kept in the listener. It starts false, so the first tap makes
            // the tags visible and swaps in the collapse arrow.
            boolean isExpand;

            @Override
            public void onClick(View v) {
                if (!isExpand) {
                    itemTagsLayout.setVisibility(View.VISIBLE);
                    arrowImageView.setImageResource(R.mipmap.ic_arrow_collapse);
                } else {
                    itemTagsLayout.setVisibility(View.GONE);
                    arrowImageView.setImageResource(R.mipmap.ic_arrow_expand);
                }
                isExpand = !isExpand;
            }
        });
        itemRoot.setTag(bean);
        selectCountTV.setText(String.valueOf(bean.getSelectedCount()));
        selectCountTV.setVisibility(bean.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
        selectCountTV.setTag(bean.getSelectedCount());
        addChildTags(itemTagsLayout, bean);
    }

    /**
     * Adds one tag per child bean. A leaf toggles its own selection, while a non-leaf opens the
     * selection sheet. A bean whose selected count is above zero starts highlighted.
     */
    private void addChildTags(FlexboxLayout container, CertificationItemBean parent) {
        for (CertificationItemBean bean : parent.subList) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_label_certification_parent, container, false);
            textView.setOnClickListener(new View.OnClickListener() {
                boolean isChosen;

                @Override
                public void onClick(View v) {
                    if (bean.isLeafNode()) {
                        // The new state is the inverse of the current highlight; setTagSelected
                        // may revert it when the cap is reached.
                        isChosen = !textView.isActivated();
                        textView.setActivated(isChosen);
                        setTagSelected(textView, isChosen);
                    } else {
                        showSelectFragment(bean);
                    }

                    ActivityNavigator.hideKeyboard(GeekCertificationAddActivity.this);
                }
            });
            textView.setActivated(bean.getSelectedCount() > 0);
            textView.setText(bean.name);
            // The bean on the tag is what refreshTagStates and getTagBean read back.
            textView.setTag(bean);

            container.addView(textView);
        }
    }

    /**
     * Opens a sheet for a non-leaf bean. On result it copies each child's checked flag by index
     * from the sheet's copy, so topParent.subList must match bean.subList in order and size. It
     * then selects newly picked items as type 0 and deselects removed ones. A null topParent
     * changes nothing.
     */
    private void showSelectFragment(CertificationItemBean bean) {
        CertificationSelectFragment fragment = CertificationSelectFragment.create(bean, new CertificationSelectCallback() {
            @Override
            public void onCertificationSelected(CertificationItemBean topParent, List<CertificationItemBean> average, List<CertificationItemBean> deselected) {
                if (topParent != null) {
                    for (int i = 0; i < LList.getCount(bean.subList); i++) {
                        CertificationItemBean certificationItemBean = LList.getElement(bean.subList, i);
                        certificationItemBean.isChecked = LList.getElement(topParent.subList, i).isChecked;
                    }
                    if (!LList.isEmpty(average)) {
                        for (CertificationItemBean item : average) {
                            item.type = 0;
                            hasChanged = true;
                            selectItem(item);
                        }
                    }
                    if (!LList.isEmpty(deselected)) {
                        for (CertificationItemBean item : deselected) {
                            hasChanged = true;
                            deselectItem(item);
                        }
                    }
                }
            }
        });
        fragment.show(getSupportFragmentManager(), CertificationSelectFragment.class.getSimpleName());
    }

    /**
     * Makes the chip area visible once the root reports any selection; this method does not hide
     * it.
     */
    private void updateChosenVisibility() {
        if (rootItem.getSelectedCount() > 0) {
            chosenTagsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selecting checks the cap first: with maxCount 30 and 30 already selected, the tap is
     * reverted by clearing the highlight and nothing else changes. Otherwise the bean becomes a
     * checked type 0 pick. Deselecting unchecks the bean and removes its chip.
     */
    private void setTagSelected(TextView textView, boolean isChosen) {
        if (isChosen) {
            CertificationItemBean tagBean = getTagBean(textView);
            if (tagBean == null) {
                return;
            }
            if (rootItem.getSelectedCount() >= maxCount) {
                textView.setActivated(false);
                return;
            }
            tagBean.type = 0;
            tagBean.isChecked = true;
            hasChanged = true;
            textView.setActivated(true);
            selectItem(tagBean);
        } else {
            CertificationItemBean bean = (CertificationItemBean) textView.getTag();
            bean.isChecked = false;
            hasChanged = true;
            textView.setActivated(false);
            deselectItem(bean);
        }
    }

    /**
     * Updates the count text, adds the chip, re-highlights all tags, refreshes the row badges and
     * shows the chip area. Callers update the bean tree before calling, so these steps read the
     * new state.
     */
    private void selectItem(CertificationItemBean bean) {
        updateCountText();
        addChosenTag(bean);
        refreshTagStates(bean);
        refreshCountLabels();
        updateChosenVisibility();
    }

    /**
     * Mirror of selectItem that removes the chip by name instead of adding one.
     */
    private void deselectItem(CertificationItemBean bean) {
        updateCountText();
        removeChosenTag(bean);
        refreshCountLabels();
        refreshTagStates(bean);
        updateChosenVisibility();
    }

    /**
     * The argument is only null-checked; every child tag in every row is re-highlighted from its
     * own bean's selected count.
     */
    private void refreshTagStates(CertificationItemBean bean) {
        if (bean == null) {
            return;
        }
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            View itemRootView = tagContainer.getChildAt(i);
            if (itemRootView.getTag() instanceof CertificationItemBean) {
                FlexboxLayout tagsLayout = (FlexboxLayout) itemRootView.findViewById(R.id.layout_item_tags);
                for (int k = 0; k < tagsLayout.getChildCount(); k++) {
                    TextView tagView = (TextView) tagsLayout.getChildAt(k);
                    CertificationItemBean itemBean = (CertificationItemBean) tagView.getTag();
                    tagView.setActivated(itemBean.getSelectedCount() > 0);
                }
            }
        }
    }

    /**
     * Removes every chip whose bean has the same name. It walks backwards so that removals do not
     * shift the indices still to be visited.
     */
    private void removeChosenTag(CertificationItemBean bean) {
        for (int i = chosenTagsLayout.getChildCount() - 1; i >= 0; i--) {
            View tagRootView = chosenTagsLayout.getChildAt(i);
            if (tagRootView != null && tagRootView.getTag() instanceof CertificationItemBean) {
                CertificationItemBean itemBean = (CertificationItemBean) tagRootView.getTag();
                if (TextUtils.equals(itemBean.name, bean.name)) {
                    chosenTagsLayout.removeView(tagRootView);
                }
            }
        }
    }

    /**
     * Rewrites each row's badge from its bean; a count of zero hides it.
     */
    private void refreshCountLabels() {
        for (int i = 0; i < tagContainer.getChildCount(); i++) {
            View itemRootView = tagContainer.getChildAt(i);
            if (itemRootView.getTag() instanceof CertificationItemBean) {
                CertificationItemBean itemBean = (CertificationItemBean) itemRootView.getTag();
                TextView selectCountTV = (TextView) itemRootView.findViewById(R.id.select_count_tv);
                selectCountTV.setText(String.valueOf(itemBean.getSelectedCount()));
                if (itemBean.getSelectedCount() > 0) {
                    selectCountTV.setVisibility(View.VISIBLE);
                } else {
                    selectCountTV.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Skips the chip when this very bean object already has one; identity, not name, is compared
     * here. Tapping the chip unchecks the bean and deselects it, which also clears its highlight
     * in the tree.
     */
    private void addChosenTag(CertificationItemBean bean) {
        boolean exists = false;

        for (int i = 0; i < chosenTagsLayout.getChildCount(); i++) {
            View tagRootView = chosenTagsLayout.getChildAt(i);
            CertificationItemBean itemBean = (CertificationItemBean) tagRootView.getTag();

            if (itemBean != null && bean == itemBean) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_industry_tag_choosed, chosenTagsLayout, false);
            MTextView tagView = (MTextView) frameLayout.findViewById(R.id.tv_choosed_tag);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.isChecked = false;
                    hasChanged = true;
                    deselectItem(bean);
                }
            });
            tagView.setText(bean.name);
            frameLayout.setTag(bean);
            chosenTagsLayout.addView(frameLayout);
        }
    }

    /**
     * Shows selected over cap with the selected figure colored. For example, 3 of 30 renders as
     * 3/30 with only the 3 colored.
     */
    private void updateCountText() {
        Locale US = Locale.getDefault();
        String template = "<font color='#37C2BC'>%d</font>/%d";
        String formatted = String.format(US, template, rootItem.getSelectedCount(), maxCount);
        chosenCountView.setText(Html.fromHtml(formatted));
    }

    /**
     * Returns null when the view's tag is missing or is not a bean.
     */
    private CertificationItemBean getTagBean(TextView textView) {
        Object tag = textView.getTag();
        if (tag instanceof CertificationItemBean) {
            return (CertificationItemBean) tag;
        }
        return null;
    }


    /**
     * Sends the chips as JSON. Only on success does it set RESULT_OK and finish, returning the
     * launching intent with its original extras. On failure it shows the server's reason and keeps
     * the screen open.
     */
    private void saveCertification() {
        GeekSaveCertificationRequest request = new GeekSaveCertificationRequest(
                new net.bradelia.base.ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(com.lordera.http.HttpResponse2<HttpResponse> response) {
                        Intent intent = getIntent();
                        setResult(Activity.RESULT_OK, intent);
                        ActivityNavigator.finishActivity(GeekCertificationAddActivity.this);
                    }

                    @Override
                    public void onFailed(com.lordera.http.error.HttpError error) {
                        T.ss(error.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        request.certJson = buildCertJson();
        HttpExecutor.execute(request);
    }

    /**
     * Stores the input path; it is set on each text change and on each suggestion tap.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Recursively adds chips for checked leaves in depth-first tree order, descending into every
     * node that is not a checked leaf.
     */
    private void addCheckedLeaves(CertificationItemBean bean) {
        if (bean != null && !LList.isEmpty(bean.subList)) {
            for (CertificationItemBean item : bean.subList) {
                if (item.isLeafNode() && item.isChecked) {
                    addChosenTag(item);
                } else {
                    addCheckedLeaves(item);
                }
            }
        }
    }

    /**
     * Serializes the chips in display order as name/type pairs, with type as a string. Views
     * without a bean tag are skipped. Chips A (type 0) and Z (type 1) give
     * [{"name":"A","type":"0"},{"name":"Z","type":"1"}]; key order within each object follows the
     * HashMap.
     */
    private String buildCertJson() {
        List<Map<String, String>> mapList = new ArrayList<>();
        for (int i = 0; i < chosenTagsLayout.getChildCount(); i++) {
            CertificationItemBean bean = (CertificationItemBean) chosenTagsLayout.getChildAt(i).getTag();
            if (bean == null) {
                continue;
            }
            Map<String, String> map = new HashMap<>(16);
            map.put("name", bean.name);
            map.put("type", String.valueOf(bean.type));
            mapList.add(map);
        }
        return new Gson().toJson(mapList);
    }

    /**
     * Earlier picks that markCheckedLeaves did not match still have a type other than 0. Each is
     * checked, made a custom type 1 entry, appended to the root, and given a chip through
     * selectItem.
     */
    private void addUnmatchedSelected() {
        for (CertificationItemBean bean : selectedItems) {
            if (bean.type != 0) {
                bean.isChecked = true;
                bean.type = 1;
                rootItem.subList.add(bean);
                selectItem(bean);
            }
        }
    }

}
