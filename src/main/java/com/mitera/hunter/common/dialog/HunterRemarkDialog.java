/*
 * Fetches a contact's existing remark and labels from the server, then shows them in a
 * bottom-sheet dialog for editing. loadRemark must be called first; its success callback stores
 * the response and builds the dialog, so nothing appears if the fetch fails. Labels are CheckBoxes
 * in a FlexboxLayout that always end with a trailing "+添加" tag view. Add and delete requests
 * change that layout only when they succeed, and labelCount is kept in step with them to cap the
 * add tag. Confirm sends the remark text, checked labels and interview fields in one save request,
 * and the optional listener hears of each successful save, addition or deletion.
 */
package com.mitera.hunter.common.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.util.ContactLabelUtils;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.net.bean.HunterLabelsAndRemarkResponse;
import com.mitera.hunter.net.request.HRemarkAddLabelRequest;
import com.mitera.hunter.net.request.HRemarkDeleteLabelRequest;
import com.mitera.hunter.net.request.HRemarkLabelsAndRemarkRequest;
import com.mitera.hunter.net.request.HRemarkSaveNoteAndLabelsRequest;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class HunterRemarkDialog {

    private Activity activity;
    private BottomViewDialog bottomDialog;
    private FlexboxLayout labelsLayout;
    private MEditText contentInput;
    private LinearLayout addLabelLayout;
    private MEditText addLabelInput;
    private MButton addButton;
    private MTextView cancelView;

    /**
     * Rebuilt on every save from the text of each checked label box, so it holds CharSequence
     * values rather than Strings.
     */
    private List selectedLabels = new ArrayList<Object>();

    /**
     * Counts labels that are not default; updateAddTagVisibility hides the add tag once this
     * reaches 12.
     */
    private int labelCount;

    /**
     * Built with the bounds 0 and 8 and used only to reject over-long text for a new label before
     * any request is sent.
     */
    private TextLengthLimiter inputValidator;

    /**
     * Set by the loadRemark success callback and read once while showDialog fills in the labels
     * and remark.
     */
    private HunterLabelsAndRemarkResponse remarkResponse;

    private ContactRecord contact;
    private long interviewId;
    private int interviewStatus;
    /**
     * A value of 2 shows the skip view; the value is also passed unchanged in the save request.
     */
    private int from;

    private String contactName;

    private MTextView addTagView;
    private ProgressBar progressBar;
    private View dialogView;

    /**
     * May be left null; every callback site checks it before use.
     */
    RemarkListener listener;


    /**
     * The contact must be non-null, since its name is read here and its security id later; the
     * name is captured once for the dialog title.
     */
    public HunterRemarkDialog(Activity activity, ContactRecord contact) {
        this.activity = activity;
        this.contact = contact;
        contactName = contact.getName();
        inputValidator = new TextLengthLimiter(activity, 0, 8);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setInterview(long interviewId, int interviewStatus) {
        this.interviewId = interviewId;
        this.interviewStatus = interviewStatus;
    }

    /**
     * Entry point: the dialog is built only after the server answers successfully, and a failure
     * shows only a toast.
     */
    public void loadRemark() {
        HRemarkLabelsAndRemarkRequest request = new HRemarkLabelsAndRemarkRequest(new ApiRequestCallback<HunterLabelsAndRemarkResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HunterLabelsAndRemarkResponse> response) {
                remarkResponse = response.data;
                showDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });

        request.securityId = contact.getSecurityId();
        HttpExecutor.execute(request);
    }

    /**
     * Returns early when the activity is gone or finishing, because the response may arrive after
     * the user has left the screen.
     */
    private void showDialog() {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        this.dialogView = LayoutInflater.from(activity).inflate(R.layout.hunter_remark_geek_dialog, null);
        MTextView titleTV = dialogView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(contactName)) {
            // Without a name, the title keeps whatever text the layout defines.
            titleTV.setText("编辑" + contactName + "的备注");
        }

        labelsLayout = dialogView.findViewById(R.id.labelsLayout);
        contentInput = dialogView.findViewById(R.id.et_input);
        addLabelLayout = dialogView.findViewById(R.id.add_lable_ll);
        addLabelInput = dialogView.findViewById(R.id.add_et);
        addButton = dialogView.findViewById(R.id.add_btn);
        cancelView = dialogView.findViewById(R.id.tv_cancel);
        progressBar = dialogView.findViewById(R.id.progressBar);

        cancelView.setVisibility(from == 2 ? View.VISIBLE : View.GONE);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length limit is checked before the empty check, so an empty input passes
                // here and is then ignored below.
                if (inputValidator.isOverLimit(addLabelInput.getText().toString())) {
                    T.ss("输入应小于8个汉字");
                    return;
                }

                if (!TextUtils.isEmpty(addLabelInput.getText())) {
                    HRemarkAddLabelRequest request = new HRemarkAddLabelRequest(new ApiRequestCallback<HttpResponse>() {
                        @Override
                        public void onStart() {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(HttpResponse2<HttpResponse> response) {
                            // The count is raised before addLabelView because that method calls
                            // updateAddTagVisibility and must see the new total. If the label
                            // already exists, addLabelView returns false and the count is undone:
                            // 11 becomes 12 and hides the add tag, then goes back to 11 and shows
                            // it again.
                            labelCount++;
                            if (!addLabelView(addLabelInput.getText().toString(), true, false)) {
                                labelCount--;
                                updateAddTagVisibility();
                            }
                            // The input row closes after any success, including when the label was
                            // a duplicate and only got re-checked.
                            addLabelLayout.setVisibility(View.GONE);
                            addLabelInput.setText("");
                            //添加成功，隐藏键盘
                            ActivityNavigator.hideKeyboard(activity, addButton);

                            if (listener != null) {
                                listener.onLabelAdded();
                            }
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            T.ss(error.getErrorReason());
                        }

                        @Override
                        public void onComplete() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    request.label = addLabelInput.getText().toString();
                    HttpExecutor.execute(request);

                }
            }
        });

        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                ActivityNavigator.hideKeyboard(activity, dialogView);
                //保存
                saveRemark();
            }
        });

        addLabelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the add button disabled while the new-label field is empty.
                addButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        // This view must stay the last child: addLabelView inserts before it, and hasLabel and
        // saveRemark loop to childCount minus one and cast every other child to CheckBox.
        addTagView = (MTextView) LayoutInflater.from(activity).inflate(R.layout.item_edit_flexbox_tag, labelsLayout, false);
        addTagView.setText("+添加");
        addTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the add tag for the input row and opens the keyboard on the input; the add
                // tag comes back only through updateAddTagVisibility.
                addLabelLayout.setVisibility(View.VISIBLE);
                addTagView.setVisibility(View.GONE);
                addLabelInput.requestFocus();
                addLabelInput.setFocusable(true);
                addLabelInput.setFocusableInTouchMode(true);
                ActivityNavigator.showKeyboard(activity, addLabelInput);

            }
        });
        labelsLayout.addView(addTagView);

        //添加 label
        if (remarkResponse != null && !LList.isEmpty(remarkResponse.getLabels())) {
            for (HunterLabelsAndRemarkResponse.LabelsBean labelBean : remarkResponse.getLabels()) {
                if (labelBean != null && !TextUtils.isEmpty(labelBean.getLabel())) {
                    // Default labels are shown but not counted, so 3 labels with one default give
                    // labelCount 2.
                    if (!labelBean.isDefault()) labelCount++;
                    addLabel(labelBean);
                }
            }
        }


        //添加 remark
        if (remarkResponse != null && remarkResponse.getRemark() != null) {
            String remark = remarkResponse.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                contentInput.setText(remark);
                // Puts the cursor after the existing remark so typing continues it.
                contentInput.setSelection(remark.length());
            }
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping logs a tracking event with the contact and interview fields, then
                // closes the dialog without saving.
                EventTracker.obtain().action("interview-boss-remark-skip").param("p", contact.getId()).param("p3", interviewId).param("p6", interviewStatus).send();
                dismissDialog();
            }
        });

        bottomDialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, dialogView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);

    }

    /**
     * Loaded labels keep their server-side checked and default flags.
     */
    private void addLabel(HunterLabelsAndRemarkResponse.LabelsBean labelBean) {
        addLabelView(labelBean.getLabel(), labelBean.getSelected(), labelBean.isDefault());
    }

    /**
     * Long-pressing a label opens a popup anchored to it, and tapping the popup sends the delete
     * request. The popup is dismissed in onComplete, so it closes after success or failure alike.
     */
    private void showDeleteMenu(final View labelView) {
        ZPUIPopup.create(activity)
                .setContentView(R.layout.item_text_delete)
                .setOnViewListener(new ZPUIPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final ZPUIPopup popup) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HRemarkDeleteLabelRequest request = new HRemarkDeleteLabelRequest(new ApiRequestCallback<HttpResponse>() {
                                    @Override
                                    public void onStart() {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onSuccess(HttpResponse2<HttpResponse> response) {
                                        labelsLayout.removeView(labelView);
                                        // The tag was set with Boolean.valueOf, which returns the
                                        // shared Boolean.FALSE instance, so this identity test
                                        // matches exactly the labels that are not default; only
                                        // those were counted.
                                        if (Boolean.FALSE == labelView.getTag())
                                            labelCount--;
                                        // If the add-label input row is open, the add tag stays
                                        // hidden rather than appearing next to it.
                                        if (addLabelLayout.getVisibility() == View.GONE)
                                            updateAddTagVisibility();
                                        if (listener != null) {
                                            listener.onLabelDeleted();
                                        }
                                    }

                                    @Override
                                    public void onFailed(HttpError error) {
                                        T.ss(error.getErrorReason());
                                    }

                                    @Override
                                    public void onComplete() {
                                        popup.dismiss();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                                request.securityId = contact.getSecurityId();
                                // The label is identified to the server by its displayed text.
                                request.label = ((CheckBox) labelView).getText().toString();
                                HttpExecutor.execute(request);
                            }
                        });
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(13, 0xFFAAAAAA));
                    }
                })
                .apply()
                .showAtAnchorView(labelView, 1, 0);
    }

    /**
     * With 12 or more non-default labels no further labels can be started from the UI.
     */
    private void updateAddTagVisibility() {
        if (labelCount >= 12) {
            addTagView.setVisibility(View.GONE);
        } else {
            addTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false and adds nothing when a label with the same text already exists; otherwise it
     * inserts a long-pressable CheckBox just before the add tag and refreshes the add tag's
     * visibility.
     */
    private boolean addLabelView(String label, boolean isChecked, boolean isDefault) {
        if (hasLabel(label)) return false;
        final CheckBox checkBox = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.item_label_tag, labelsLayout, false);
        checkBox.setText(label);
        checkBox.setChecked(isChecked);
        // The default flag rides on the view tag so the delete path can tell whether to lower
        // labelCount.
        checkBox.setTag(Boolean.valueOf(isDefault));
        checkBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteMenu(checkBox);
                return true;
            }
        });
        // Inserting at childCount minus one keeps the add tag last.
        labelsLayout.addView(checkBox, labelsLayout.getChildCount() - 1);

        updateAddTagVisibility();

        return true;
    }

    /**
     * 通过label名称查询label
     */
    private boolean hasLabel(String label) {
        // Matching is by exact text. A match is also checked as a side effect, so re-adding an
        // existing label selects it instead of duplicating it.
        for (int i = 0; i < labelsLayout.getChildCount() - 1; i++) {
            CheckBox checkBox = (CheckBox) labelsLayout.getChildAt(i);
            if (label.equals(checkBox.getText().toString())) {
                if (!checkBox.isChecked()) checkBox.setChecked(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Nulling the reference makes repeated dismiss calls harmless, for example a skip after a save
     * already closed the dialog.
     */
    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }

    private void saveRemark() {

        // Length counts UTF-16 chars, so the limit is 120 chars regardless of script; an over-long
        // remark stops the save with a toast.
        if (contentInput.getText().length() > 120) {
            T.ss("描述文案应小于120个汉字");
            return;
        }

        selectedLabels.clear();
        // The last child is the add tag and is excluded; only checked boxes are sent.
        for (int i = 0; i < labelsLayout.getChildCount() - 1; i++) {
            CheckBox checkBox = (CheckBox) labelsLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                selectedLabels.add(checkBox.getText());
            }
        }

        HRemarkSaveNoteAndLabelsRequest request = new HRemarkSaveNoteAndLabelsRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // The dialog closes only on success; on failure it stays open with the user's
                // edits and a toast.
                dismissDialog();
                if (listener != null) {
                    listener.onRemarkSaved();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
            }
        });
        request.remark = contentInput.getText().toString();
        request.labels = ContactLabelUtils.formatLabels(selectedLabels);
        request.securityId = contact.getSecurityId();
        request.from = from;
        request.interviewId = interviewId;
        request.interviewStatus = interviewStatus;

        HttpExecutor.execute(request);
    }

    public void setListener(RemarkListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fire only after the matching server request succeeds.
     */
    public interface RemarkListener {
        void onRemarkSaved();

        void onLabelAdded();

        void onLabelDeleted();
    }
}
