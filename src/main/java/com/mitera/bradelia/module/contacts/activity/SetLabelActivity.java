/*
 * Lets the user pick up to five labels for one contact, saves them to the server and returns them
 * to the caller. The caller's labels arrive in the start intent and become chips in a flex row
 * that ends with a text input. A server fetch then fills a second area with every known label as
 * toggle boxes, and typing swaps that area for a suggestion list filtered from the same names.
 * Adding or removing a chip goes through selectLabel and deselectLabel, which keep the
 * selectedLabels list, the chips and the toggle boxes in step. Back navigation compares the chips
 * with the original labels and offers to save when they differ.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.contacts.util.ContactLabelUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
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
import java.util.regex.Pattern;

import net.bradelia.api.GetAllLabelsRequest;
import net.bradelia.api.GetAllLabelsResponse;
import net.bradelia.api.SaveNoteAndLabelsRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class SetLabelActivity extends BaseActivity {
    /**
     * Inflated in onCreate and added as the last child of selectedLabelsLayout; selectLabel relies
     * on it staying last.
     */
    private MEditText labelInput;
    // 搜索建议
    private RecyclerView labelSugList;
    /**
     * Holds one toggle box per server label; syncCheckBoxes casts every child to CheckBox, so only
     * those boxes may be added here.
     */
    private FlexboxLayout allLabelsLayout;
    private FlexboxLayout selectedLabelsLayout;
    /**
     * Shown while the input is empty and hidden while suggestions are shown.
     */
    private LinearLayout allLabelsContainer;

    // 已选中的
    private final ArrayList<Label> selectedLabels = new ArrayList<>();
    // 所有的标签名字
    private final List<String> allLabelNames = new ArrayList<>();

    private LabelAdapter adapter;

    /**
     * Opens the screen for a result. The labels travel as a Serializable ArrayList that
     * getOriginalLabels casts back, and a successful save returns the new list under the same
     * key_labels key.
     */
    public static void start(Activity activity, String friendId, ArrayList<String> labels, int friendSource, String securityId, int requestCode) {
        Intent intent = new Intent(activity, SetLabelActivity.class);
        intent.putExtra("key_friend_id", friendId);
        intent.putExtra("key_labels", labels);
        intent.putExtra("key_friend_source", friendSource);
        intent.putExtra("key_securityId", securityId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_labels);

        AppTitleView appTitleView = findViewById(R.id.appTitleView);
        appTitleView.setTitle("设置标签");
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same listener backs the save button in the back-press dialog.
        appTitleView.setActionButton((CharSequence) "确定", saveClickListener);
        MTextView errorTips = findViewById(R.id.errorTipsText);

        allLabelsContainer = (LinearLayout) findViewById(R.id.allLabelsContainer);
        selectedLabelsLayout = (FlexboxLayout) findViewById(R.id.selectedlabelsLayout);
        // 聚焦在最末尾一个
        selectedLabelsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chip area first turns any typed text into a chip, then clears delete
                // marks before refocusing the input.
                commitInput();
                uncheckAllTags(); // 取消所有选中
                labelInput.requestFocus();
                ActivityNavigator.showKeyboard(SetLabelActivity.this, labelInput);
            }
        });
        // The flex layout is passed only for layout params and attachToRoot is false, so the input
        // is added explicitly next. It must be in place before loadInitialLabels inserts chips
        // ahead of it.
        labelInput = (MEditText) LayoutInflater.from(this).inflate(R.layout.item_contact_add_tag, selectedLabelsLayout, false);

        labelInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        selectedLabelsLayout.addView(labelInput);
        labelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String queryString = s.toString();
                if (TextUtils.isEmpty(queryString)) {
                    allLabelsContainer.setVisibility(View.VISIBLE);
                    labelSugList.setVisibility(View.GONE);
                } else {
                    allLabelsContainer.setVisibility(View.GONE);
                    labelSugList.setVisibility(View.VISIBLE);
                }
                //输入超出10个单位时，展示提示信息
                errorTips.setVisibility(getLabelWidthUnits(queryString) > 10 ? View.VISIBLE : View.GONE);
                // The tip text is set on every change even while hidden; for example a width of 13
                // units gives 10 and 3, the excess.
                errorTips.setText(getString(R.string.string_error_tips, 10, getLabelWidthUnits(queryString) - 10));
                // Refilters on every change, including when the input is cleared after a commit.
                adapter.filterSuggestions(queryString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        labelInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard commits the text as a chip, and returning true marks the
                // action as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitInput();
                    return true;
                }
                return false;
            }
        });
        labelInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uncheckAllTags();
            }
        });
        labelInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty input goes through the last chip's own click handler. The
                // first press marks it with a strike-through, and a second press removes it.
                // Returning false still lets the key reach the input when it has text.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    Label lastLabel = getLastSelectedLabel();
                    if (lastLabel != null && TextUtils.isEmpty(labelInput.getTextContent())) {
                        lastLabel.onClick(lastLabel.checkBox);
                    }
                }
                return false;
            }
        });

        allLabelsLayout = (FlexboxLayout) findViewById(R.id.allLabelsLayout);
        labelSugList = (RecyclerView) findViewById(R.id.labelSugList);
        // Order matters: initial chips exist before the server list arrives, so showAllLabels can
        // pre-check their boxes through isSelected.
        loadInitialLabels();
        initAdapter();
        fetchAllLabels();
    }

    /**
     * Only CheckBox children are reset, which skips the text input at the end of the row.
     */
    private void uncheckAllTags() {
        for (int index = 0, size = selectedLabelsLayout.getChildCount(); index < size; index++) {
            View view = selectedLabelsLayout.getChildAt(index);
            if (view instanceof CheckBox) {
                resetCheckBox((CheckBox) view);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed so the unsaved-change prompt also applies to
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        ArrayList<String> originalLabels = getOriginalLabels();
        // Compares names in order, so the same labels in a different order count as a change. A
        // missing original list counts as empty, and text still in the input is not considered.
        if (!collectSelectedLabels().equals(originalLabels != null ? originalLabels : new ArrayList<String>())) {
            new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle(R.string.string_friendly_prompt).setDesc("保存本次编辑？").setPositiveAction(R.string.string_save, saveClickListener).setNegativeAction(R.string.string_give_up, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the superclass directly so the comparison does not run again.
                    SetLabelActivity.super.onBackPressed();
                }
            }).build().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Names in selection order, which is also the order sent to the server and returned to the
     * caller.
     */
    private ArrayList<String> collectSelectedLabels() {
        ArrayList<String> labels = new ArrayList<>();
        for (Label label : selectedLabels) {
            labels.add(label.text);
        }
        return labels;
    }

    private ArrayList<String> getOriginalLabels() {
        return (ArrayList<String>) getIntent().getSerializableExtra("key_labels");
    }

    // 点击完成按钮
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveLabels();
        }
    };

    // 处理输入框输入
    private void commitInput() {
        String inputText = labelInput.getTextContent();
        // Empty input is ignored, and text matching an existing label is just cleared.
        if (TextUtils.isEmpty(inputText)) {
            return;
        }

        if (isSelected(inputText)) {
            labelInput.getText().clear();
            return;
        }
        // The duplicate check above uses the raw text. A long text whose truncated form is already
        // selected therefore reaches selectLabel, fails and stays in the input. The same happens
        // when five labels are already selected.
        inputText = truncateLabel(inputText);
        if (selectLabel(inputText)) {
            labelInput.getText().clear();
        }
    }

    // 超出的标签长度省略
    private String truncateLabel(String label) {
        // A character matching the pattern counts 2 and any other counts 1, and copying stops
        // before the character that would push the total past 20. Ten matching characters fill
        // exactly 20 and an eleventh would make 22, so ten are kept. 25 Latin letters keep the
        // first 20, and "ab" followed by ten matching characters keeps "ab" and nine of them.
        int length = label.length();
        StringBuilder sb = new StringBuilder();
        int width = 0;
        // 用正则表达式匹配是否包含中文字符
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        for (int i = 0; i < length; i++) {
            char c = label.charAt(i);
            // Each character is tested as a one-character string against the pattern compiled for
            // this call.
            if (pattern.matcher(String.valueOf(c)).find()) {
                width += 2;
            } else {
                width += 1;
            }
            if (width > 20) {
                break;
            }
            sb.append(c);
        }
        String newLabel = sb.toString();
        L.d("SetLabelActivity", newLabel);
        return newLabel;
    }

    // 标签的宽度单位数（宽度除以2向上取整）
    private int getLabelWidthUnits(String label) {
        // Halves the measure from StringUtils2 and rounds up, so a measure of 21 gives 11 units,
        // one over the limit of 10 used by the input tip.
        return (int) Math.ceil(StringUtils2.getTextLength((CharSequence) label) / 2.0);
    }

    private Label getLastSelectedLabel() {
        if (selectedLabels.size() > 0) {
            // The last entry is also the chip just left of the input, since chips are inserted in
            // selection order.
            return selectedLabels.get(selectedLabels.size() - 1);
        }
        return null;
    }

    private void resetInput() {
        allLabelsContainer.setVisibility(View.VISIBLE);
        labelSugList.setVisibility(View.GONE);
        // Clearing the text also fires the text watcher, which sets the same visibility and
        // refilters with an empty query.
        labelInput.getText().clear();
    }

    private void loadInitialLabels() {
        ArrayList<String> labels = getOriginalLabels();
        // Restores the caller's labels as chips. Duplicates are skipped, and beyond five the limit
        // check drops the rest with a toast.
        if (labels != null && labels.size() != 0) {
            for (String labelName : labels) {
                selectLabel(labelName);
            }
        }
    }

    private void fetchAllLabels() {
        HttpExecutor.execute(new GetAllLabelsRequest(new ApiRequestCallback<GetAllLabelsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载数据中……");
            }


            @Override
            public void onSuccess(HttpResponse2<GetAllLabelsResponse> response2) {
                GetAllLabelsResponse response = response2.data;
                // Boxes are rebuilt only for a non-empty server list; an empty one leaves the area
                // as it was.
                if (LList.getCount(response.allLabels) > 0) {
                    showAllLabels(response.allLabels);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    private void showAllLabels(List<String> allLabels) {
        if (LList.getCount(allLabels) == 0) {
            return;
        }
        // Keeps the names for suggestion filtering and rebuilds the boxes from scratch, so a
        // repeated fetch does not duplicate them.
        allLabelNames.clear();
        allLabelNames.addAll(allLabels);
        allLabelsLayout.removeAllViews();
        for (final String labelName : allLabels) {
            final CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_contact_tag, allLabelsLayout, false);
            checkBox.setText(labelName);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed filters out programmatic changes from syncCheckBoxes and from the
                    // pre-check below, so only user taps change the selection.
                    if (buttonView.isPressed()) {
                        String labelName = checkBox.getText().toString();
                        if (isChecked) {
                            // When selectLabel refuses, for example at the five-label limit, the
                            // box is set back to unchecked.
                            if (!selectLabel(labelName)) {
                                buttonView.setChecked(false);
                                return;
                            }
                        } else {
                            deselectLabel(labelName);
                        }
                    }
                }
            });
            // The pre-check happens before the box is attached and is not a press, so it does not
            // trigger selection.
            if (isSelected(labelName)) {
                checkBox.setChecked(true);
            }
            allLabelsLayout.addView(checkBox);
        }
    }

    private void initAdapter() {
        adapter = new LabelAdapter(this);
        labelSugList.setAdapter(adapter);
    }

    /**
     * Exact, case-sensitive comparison over the selected list.
     */
    private boolean isSelected(String labelName) {
        for (Label label : selectedLabels) {
            if (label.text.equals(labelName)) {
                return true;
            }
        }
        return false;
    }

    private void deselectLabel(String labelName) {
        // selectLabel never adds a duplicate name, so at most one entry matches. The chip leaves
        // the row, and the server boxes are resynchronised even when nothing matched.
        Label toRemove = null;
        for (Label label : selectedLabels) {
            if (label.text.equals(labelName)) {
                toRemove = label;
            }
        }
        if (toRemove != null) {
            selectedLabels.remove(toRemove);
            selectedLabelsLayout.removeView(toRemove.checkBox);
        }
        syncCheckBoxes();
    }

    private void syncCheckBoxes() {
        for (int index = 0, size = allLabelsLayout.getChildCount(); index < size; index++) {
            CheckBox cb = (CheckBox) allLabelsLayout.getChildAt(index);
            // The listener ignores these changes because they are not presses.
            cb.setChecked(isSelected(cb.getText().toString()));
        }
    }

    private boolean selectLabel(String labelName) {
        // Returns false for a duplicate or at the limit and changes nothing. Callers use the
        // result to decide whether to clear the input or revert a box.
        if (isSelected(labelName)) {
            return false;
        }

        if (isLabelLimitReached()) {
            return false;
        }

        final CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_contact_tag, selectedLabelsLayout, false);
        checkBox.setText(labelName);

        // The Label reads its text from the box and installs itself as click listener; the tag
        // lets resetCheckBox find it.
        Label label = new Label(checkBox);
        checkBox.setTag(label);

        selectedLabels.add(label);
        // Inserted before the last child so the text input stays at the end of the row.
        selectedLabelsLayout.addView(checkBox, selectedLabelsLayout.getChildCount() - 1);
        syncCheckBoxes();
        return true;
    }

    private boolean isLabelLimitReached() {
        // Checked before adding, so the list never grows past five; the toast shows on every
        // refused attempt.
        if (selectedLabels.size() >= 5) {
            T.ss("不超过5个标签");
            return true;
        }
        return false;
    }

    /**
     * 取消该标签的选中状态和删除线
     */
    private void resetCheckBox(CheckBox checkBox) {
        // Only chips carry a Label tag, so boxes in the server list are left alone.
        if (checkBox.getTag() instanceof Label) {
            ((Label) checkBox.getTag()).selected = false;
            checkBox.setChecked(false);
            // Clears only the strike-through bit and keeps other paint flags.
            checkBox.setPaintFlags(checkBox.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
    }

    // 保存标签
    private void saveLabels() {
        String pendingText = labelInput.getTextContent();
        // Pending text is committed first so it is included in the save. If it cannot be added,
        // the save stops, with a toast only for the duplicate case, since the limit check already
        // shows its own.
        if (!TextUtils.isEmpty(pendingText)) {
            if (selectLabel(truncateLabel(pendingText))) {
                labelInput.getText().clear();
            } else {
                if (isSelected(truncateLabel(pendingText))) {
                    T.ss("标签已选择");
                }
                return;
            }
        }
        // Captured before the request so the result intent returns exactly the list that was sent.
        final ArrayList<String> labels = collectSelectedLabels();
        SaveNoteAndLabelsRequest request = new SaveNoteAndLabelsRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("保存标签和备注中……");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                Intent intent = new Intent();
                // Returned under the key the caller passed in, so the caller can replace its
                // stored labels.
                intent.putExtra("key_labels", labels);
                setResult(RESULT_OK, intent);
                ActivityNavigator.finishActivity((Context) SetLabelActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.friendId = getFriendId();
        // The list is merged into one value by ContactLabelUtils.joinLabels before sending.
        request.labels = ContactLabelUtils.joinLabels(labels);
        request.friendSource = getFriendSource();
        request.securityId = getSecurityId();

        HttpExecutor.execute(request);
    }

    private String getSecurityId() {
        // The id is taken from the local contact store and falls back to the id passed in the
        // start intent, or an empty string, when no contact matches.
        String friendId = getFriendId();
        // friendId is parsed to a long and looked up with the current user id and the friend
        // source.
        ContactBean contact = ContactManager.getInstance().getContact(LText.getLong(friendId), UserManager.getUidRef().get(), getFriendSource());
        String passedId = getIntent().getStringExtra("key_securityId");
        return contact != null ? contact.securityId : (passedId != null ? passedId : "");
    }

    private String getFriendId() {
        return getIntent().getStringExtra("key_friend_id");
    }

    private int getFriendSource() {
        // Defaults to 0 when the caller passed no source.
        return getIntent().getIntExtra("key_friend_source", 0);
    }

    /**
     * Lists names from allLabelNames that contain the current query, and highlights the match.
     */
    private class LabelAdapter extends RecyclerView.Adapter {
        private final List<String> suggestions = new ArrayList<>();
        private String keyword;

        private final SetLabelActivity activity;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSuggestion((VH) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public LabelAdapter(SetLabelActivity activity) {
            this.activity = activity;
        }

        public void filterSuggestions(String keyword) {
            // keyword is kept for bindLabel. An empty keyword matches every name, though the list
            // is hidden then. Already selected names are left out.
            this.keyword = keyword;
            suggestions.clear();
            for (String name : allLabelNames) {
                if (name.contains(keyword) && !isSelected(name)) {
                    suggestions.add(name);
                }
            }
            notifyDataSetChanged();
        }

        public VH inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_label_sug, parent, false);
            return new VH(view);
        }

        public void bindSuggestion(VH holder, int position) {
            String suggestion = suggestions.get(position);
            holder.bindLabel(suggestion);
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }

        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            String label;
            MTextView textView;

            public VH(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                textView = (MTextView) itemView.findViewById(R.id.labelSugText);
            }

            void bindLabel(String suggest) {
                label = suggest;
                SpannableString spanString = new SpannableString(suggest);
                // Only the first occurrence is highlighted: for keyword "ab" in "xaby" the span
                // runs from index 1 to 3. The second check skips the span for an empty keyword.
                int startSpanIndex = suggest.indexOf(keyword);
                int endSpanIndex = startSpanIndex + keyword.length();
                if (startSpanIndex > -1 && endSpanIndex > startSpanIndex) {
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#2DB4B4"));
                    spanString.setSpan(span, startSpanIndex, endSpanIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spanString, TextView.BufferType.SPANNABLE);
                } else {
                    textView.setText(label);
                }
            }

            @Override
            public void onClick(View v) {
                // If the label is added, the input is cleared and the full label area returns; at
                // the limit the text stays.
                if (activity.selectLabel(label)) {
                    activity.resetInput();
                }
            }
        }
    }

    /**
     * Ties a chip to its name; selected here means marked for removal with a strike-through, not
     * that the label is chosen.
     */
    private class Label implements View.OnClickListener {
        public final String text;
        public final CheckBox checkBox;
        private boolean selected;

        public Label(CheckBox checkBox) {
            this.checkBox = checkBox;
            text = checkBox.getText().toString();
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A second tap on a marked chip removes it.
            if (selected) {
                deselectLabel(text);
                selected = false;
            } else {
                // The first tap marks this chip and clears marks on the other chips, so at most
                // one is marked at a time. The parent is the chip row, whose non-CheckBox input
                // child is skipped.
                selected = true;
                checkBox.setChecked(true);
                //点击时   添加删除线
                checkBox.setPaintFlags(checkBox.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                FlexboxLayout parent = (FlexboxLayout) checkBox.getParent();
                for (int childIndex = 0, childCount = parent.getChildCount(); childIndex < childCount; childIndex++) {
                    View view = parent.getChildAt(childIndex);
                    if (view instanceof CheckBox && view != checkBox) {
                        resetCheckBox((CheckBox) view);
                    }
                }
            }
        }
    }
}
