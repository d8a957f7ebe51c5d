/*
 * Lets the user edit the note and the set of labels attached to a contact in a bottom-sheet
 * dialog. loadRemarkData fetches the contact's current labels and note, and the dialog is built
 * and prefilled only when that fetch succeeds. Labels appear as checkboxes in a flex layout whose
 * last child is the "+添加" chip. Adding or deleting a label calls the server at once, while the
 * checked states and the note are sent together only when the confirm button runs
 * saveNoteAndLabels. One progress bar shows while any of these requests runs, and each failure
 * appears as a toast.
 */
package com.mitera.bradelia.common.dialog;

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
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.util.ContactLabelUtils;
import com.mitera.bradelia.module.contacts.entity.actions.ContactActions;
import com.mitera.bradelia.module.contacts.entity.actions.ContactCallback;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.AddLabelRequest;
import net.bradelia.api.DeleteLabelRequest;
import net.bradelia.api.GetAllLabelsAndNoteResponse;
import net.bradelia.api.SaveNoteAndLabelsRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class BossRemarkGeekDialog {
    private Activity activity;
    private BottomViewDialog dialog;
    private ContactBean contact;
    /**
     * Set only in loadRemarkData's success path, just before showDialog reads it to prefill the
     * labels and the note.
     */
    private GetAllLabelsAndNoteResponse remarkResponse;
    /**
     * Sent as a string in the save request's source field; it stays 0 unless setSource is called
     * before saving.
     */
    private int source;
    private View contentView;
    private FlexboxLayout labelsLayout;
    private MEditText noteInput;
    private LinearLayout addLabelLayout;
    private MEditText addLabelInput;
    private MButton addLabelButton;
    /**
     * Trailing "+添加" chip; it is hidden while the inline add-label row is open and whenever 12
     * labels are shown.
     */
    private MTextView addTagView;
    private String friendName;
    /**
     * Built with bounds 0 and 8; the add button rejects any text it reports as over the limit,
     * with a toast citing 8 characters.
     */
    private TextLengthLimiter labelLengthChecker;
    private ProgressBar progressBar;
    /**
     * Reused across saves; saveNoteAndLabels clears it and refills it with the text of every
     * checked label before formatting it for the request.
     */
    private List selectedLabels = new ArrayList<>();

    public BossRemarkGeekDialog(Activity activity, ContactBean contactBean) {
        this.activity = activity;
        contact = contactBean;
        friendName = contactBean.friendName;
        labelLengthChecker = new TextLengthLimiter(activity, 0, 8);
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Must be called to open the dialog: nothing is shown until the fetch succeeds, and on failure
     * only a toast with the server's reason appears.
     */
    public void loadRemarkData() {
        ContactActions.getInstance().fetchAllLabelsAndNote(contact, new ContactCallback<GetAllLabelsAndNoteResponse>() {
            @Override
            public void onSuccess(GetAllLabelsAndNoteResponse result) {
                remarkResponse = result;
                showDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorReason) {
                T.ss(errorReason);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showDialog() {
        // The fetch callback can arrive while the screen is closing; in that case no dialog is
        // inflated or shown.
        if (activity == null || activity.isFinishing()) return;

        contentView = LayoutInflater.from(activity).inflate(R.layout.view_boss_remark_geek_dialog, null);
        MTextView textView = (MTextView) contentView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(friendName)) {
            textView.setText("编辑" + friendName + "的备注");
        }
        labelsLayout = (FlexboxLayout) contentView.findViewById(R.id.labelsLayout);
        noteInput = (MEditText) contentView.findViewById(R.id.et_input);
        addLabelLayout = (LinearLayout) contentView.findViewById(R.id.add_lable_ll);
        addLabelInput = (MEditText) contentView.findViewById(R.id.add_et);
        addLabelButton = (MButton) contentView.findViewById(R.id.add_btn);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);

        addLabelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length check runs before the emptiness check, so an over-long entry gets the
                // toast while blank input returns silently.
                if (labelLengthChecker.isOverLimit(addLabelInput.getText().toString())) {
                    T.ss("输入应小于8个汉字");
                    return;
                }
                if (TextUtils.isEmpty(addLabelInput.getText())) return;

                AddLabelRequest request = new AddLabelRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(HttpResponse2<HttpResponse> response) {
                        // The new tag is added checked; if the label already exists, addLabelTag
                        // only checks the existing box and skips refreshAddTagVisibility.
                        addLabelTag(addLabelInput.getText().toString(), true);
                        addLabelLayout.setVisibility(View.GONE);
                        // Re-shows the chip, which was hidden when the row opened and is not
                        // refreshed after a duplicate; 12 children means 11 labels plus the chip,
                        // matching the 13-child limit in refreshAddTagVisibility.
                        if (labelsLayout.getChildCount() <= 12) {
                            addTagView.setVisibility(View.VISIBLE);
                        }
                        addLabelInput.setText("");
                        ActivityNavigator.hideKeyboard(activity, addLabelButton);
                    }

                    @Override
                    public void onComplete() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
                request.label = addLabelInput.getText().toString();
                HttpExecutor.execute(request);
            }
        });

        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not closed here; saveNoteAndLabels dismisses it only when the
                // server accepts the save, so after a failure the edits stay on screen for another
                // try.
                ActivityNavigator.hideKeyboard(activity, contentView);
                saveNoteAndLabels();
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
                // Keeps the add button disabled while the field is empty.
                addLabelButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        // Inflated with labelsLayout as parent only to get matching layout params; it is attached
        // explicitly below.
        addTagView = (MTextView) LayoutInflater.from(activity).inflate(R.layout.item_edit_flexbox_tag, labelsLayout, false);
        addTagView.setText("+添加");
        addTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLabelLayout.setVisibility(View.VISIBLE);
                addTagView.setVisibility(View.GONE);
                addLabelInput.requestFocus();
                addLabelInput.setFocusable(true);
                addLabelInput.setFocusableInTouchMode(true);
                ActivityNavigator.showKeyboard(activity, addLabelInput);
            }
        });
        // The chip must be in place before existing labels load, because addLabelTag inserts
        // before the last child and selectExistingLabel skips the last child, both treating it as
        // this chip.
        labelsLayout.addView(addTagView);

        if (remarkResponse != null && !LList.isEmpty(remarkResponse.getLabels())) {
            for (GetAllLabelsAndNoteResponse.LabelsBean label : remarkResponse.getLabels()) {
                // Null or blank entries are skipped, and marked == 1 means checked; a repeated
                // label reuses its checkbox and ends checked, so "A" marked 1 followed by "A"
                // marked 0 gives one checked box.
                if (label == null || TextUtils.isEmpty(label.getLabel())) continue;
                addLabelTag(label.getLabel(), label.getMarked() == 1);
            }
        }
        if (remarkResponse != null && remarkResponse.getNote() != null) {
            String remark = remarkResponse.getNote();
            if (!TextUtils.isEmpty(remark)) {
                noteInput.setText(remark);
                // Places the cursor after the prefilled note.
                noteInput.setSelection(remark.length());
            }
        }
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Long-pressing a label opens this popup beside it; tapping the popup deletes the label on the
     * server for this contact, and the checkbox is removed only after success. The popup closes
     * when the request completes, whether it succeeded or failed.
     */
    private void showDeleteLabelMenu(final View anchorView) {
        ZPUIPopup.create(activity)
                .setContentView(R.layout.item_text_delete)
                .setOnViewListener(new ZPUIPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final ZPUIPopup popup) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DeleteLabelRequest request = new DeleteLabelRequest(new ApiRequestCallback<HttpResponse>() {
                                    @Override
                                    public void onStart() {
                                        progressBar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onSuccess(HttpResponse2<HttpResponse> response) {
                                        labelsLayout.removeView(anchorView);
                                        // While the add row is open the chip must stay hidden, so
                                        // its visibility is recalculated only when the row is
                                        // closed.
                                        if (addLabelLayout.getVisibility() == View.GONE) {
                                            refreshAddTagVisibility();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        popup.dismiss();
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailed(HttpError error) {
                                        T.ss(error.getErrorReason());
                                    }
                                });
                                request.friendId = contact.friendId;
                                // The label to delete is taken from the anchor checkbox's current
                                // text.
                                request.label = ((CheckBox) anchorView).getText().toString();
                                HttpExecutor.execute(request);
                            }
                        });
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(13, 0xffaaaaaa));

                    }
                }).apply().showAtAnchorView(anchorView, 1, 0);
    }

    /**
     * 13 children are 12 labels plus the chip, so the chip disappears once 12 labels are shown and
     * returns when one is removed.
     */
    private void refreshAddTagVisibility() {
        if (labelsLayout.getChildCount() >= 13) {
            addTagView.setVisibility(View.GONE);
        } else {
            addTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false without adding when the label is already shown; the existing box is then
     * checked instead, even if isMarked is false.
     */
    private boolean addLabelTag(String labelStr, boolean isMarked) {
        if (selectExistingLabel(labelStr)) return false;
        final CheckBox checkBox = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.item_label_tag, labelsLayout, false);
        checkBox.setText(labelStr);
        checkBox.setChecked(isMarked);
        checkBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteLabelMenu(checkBox);
                return true;
            }
        });
        // the "add" tag always stays the last child
        labelsLayout.addView(checkBox, labelsLayout.getChildCount() - 1);
        refreshAddTagVisibility();
        return true;
    }

    private boolean selectExistingLabel(String labelStr) {
        // The upper bound excludes the last child, the add chip, which is not a CheckBox; the
        // match is exact and case-sensitive.
        for (int index = 0; index < labelsLayout.getChildCount() - 1; index++) {
            CheckBox checkBox = (CheckBox) labelsLayout.getChildAt(index);
            String label = checkBox.getText().toString();
            if (labelStr.equals(label)) {
                if (!checkBox.isChecked()) checkBox.setChecked(true);
                return true;
            }
        }

        return false;
    }

    /**
     * Nulling the field makes repeated calls do nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void saveNoteAndLabels() {
        // The list is a field, so without clearing, a retry after a failed save would resend the
        // earlier entries.
        selectedLabels.clear();
        for (int i = 0; i < labelsLayout.getChildCount() - 1; i++) {
            CheckBox checkBox = (CheckBox) labelsLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                // Adds each checked label's text in layout order.
                selectedLabels.add(checkBox.getText());
            }
        }
        SaveNoteAndLabelsRequest request = new SaveNoteAndLabelsRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                dismissDialog();
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // source and friendId are sent as decimal strings, and the note is sent exactly as typed,
        // empty if blank.
        request.source = String.valueOf(source);
        request.friendId = String.valueOf(contact.friendId);
        request.note = noteInput.getText().toString();
        request.labels = ContactLabelUtils.formatLabels(selectedLabels);
        request.friendSource = contact.friendSource;
        request.securityId = contact.securityId;
        HttpExecutor.execute(request);
    }
}
