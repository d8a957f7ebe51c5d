/*
 * Runs the first step of completing a boss's profile. It loads the profile from the server, shows
 * the name, title and avatar, and lets the user edit personality labels and a work-ethic text. The
 * labels are chips inside selectedLabelsLayout, and its trailing child is either the add button or
 * the label input; collectLabels, hasLabel and the chip-count check all treat every child before
 * that trailing one as a label. The next-step button saves the labels and text with
 * SaveOrUpdateDescRequest and then opens the second step for result. When the second step returns
 * OK, this screen also finishes with OK.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetBossProfileRequest2;
import net.bradelia.api.GetBossProfileResponse2;
import net.bradelia.api.SaveOrUpdateDescRequest;
import net.bradelia.api.bean.BossProfileVos;
import net.bradelia.base.ApiRequestCallback;

public class BossHomePageComplete1Activity extends BaseActivity {

    TextView bossName, bossTitle;
    SimpleDraweeView bossAvatar;
    FlexboxLayout selectedLabelsLayout;
    EditText labelInput, workEthicInput;
    TextView addLabelView;
    /**
     * Story text taken from the loaded profile and passed on unchanged to the second step; it
     * stays null if loading fails or has not finished.
     */
    String bossStory;

    private TextView nextStepButton;

    /**
     * The caller receives RESULT_OK either on skip or once the second step returns OK. Every
     * ActivityNavigator call in this class passes the same value 3.
     */
    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, BossHomePageComplete1Activity.class);
        ActivityNavigator.startActivityForResult(context, intent, requestCode, 3);
    }

    /**
     * Sets the flag that makes skip open BossHomePageActivity2 for the current uid before this
     * screen closes.
     */
    public static void startCompleteDirectly(Context context) {
        Intent intent = new Intent(context, BossHomePageComplete1Activity.class);
        intent.putExtra("key_complete_directly", true);
        ActivityNavigator.startActivity(context, intent, 3);
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_home_page_complete1);

        // Closing sets no result, so a caller that used startForResult gets Android's default
        // RESULT_CANCELED.
        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(BossHomePageComplete1Activity.this, 3);
            }
        });

        findViewById(R.id.completeTitle1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossHomePageWelcomeActivity.start(BossHomePageComplete1Activity.this);
            }
        });

        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getIntent().getBooleanExtra("key_complete_directly", false)) {
                    BossHomePageActivity2.launchDetail(BossHomePageComplete1Activity.this, UserManager.getUid(), 7);
                }

                // Skip reports RESULT_OK even though nothing is saved.
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity(BossHomePageComplete1Activity.this, 3);

                // The same event is sent by both buttons; p2 is 1 for skip and 2 for next step.
                EventTracker.obtain()
                        .action("boss-profile-complete")
                        .param("p", "1")
                        .param("p2", "1")
                        .send();
            }
        });

        nextStepButton = findViewById(R.id.nextStep);
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWorkEthic();

                EventTracker.obtain()
                        .action("boss-profile-complete")
                        .param("p", "1")
                        .param("p2", "2")
                        .send();
            }
        });

        bossName = findViewById(R.id.bossName);
        bossTitle = findViewById(R.id.bossTitle);
        bossAvatar = findViewById(R.id.bossAvatar);
        selectedLabelsLayout = findViewById(R.id.selectedlabelsLayout);

        // Both views are inflated against the flexbox only to get its layout params and are not
        // attached. Only the add button is added now; the input is swapped in when the button is
        // tapped.
        addLabelView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_add_label, selectedLabelsLayout, false);
        labelInput = (EditText) LayoutInflater.from(this).inflate(R.layout.item_edit_label, selectedLabelsLayout, false);
        selectedLabelsLayout.addView(addLabelView);

        // Tapping the flexbox outside a chip commits whatever is typed as a label.
        selectedLabelsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLabelFromInput();
            }
        });

        addLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button is removed and nothing adds it back, so after the first tap the
                // input stays as the trailing child.
                selectedLabelsLayout.removeView(addLabelView);
                selectedLabelsLayout.addView(labelInput);
                labelInput.requestFocus();
                ActivityNavigator.showKeyboard(BossHomePageComplete1Activity.this, labelInput);
            }
        });

        labelInput.addTextChangedListener(new TextWatcher() {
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

                // The rounded gray background shows only while the input holds text.
                if (LText.empty(s.toString())) {
                    labelInput.setBackground(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    labelInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_translucent_gray_with_corner6, null));
                }
            }
        });

        // The keyboard's Done action commits the label; returning true consumes the action.
        labelInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addLabelFromInput();
                return true;
            }
            return false;
        });

        // Backspace on an empty input removes the label just before it
        labelInput.setOnKeyListener((v, keyCode, event) -> {
            // A count above 1 means at least one chip sits before the trailing input, and count -
            // 2 is the chip just before it. For example, 3 chips plus the input give a count of 4,
            // so index 2 is removed. Returning false lets the EditText still handle the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int count = selectedLabelsLayout.getChildCount();
                if (count > 1 && TextUtils.isEmpty(labelInput.getText().toString())) {
                    selectedLabelsLayout.removeViewAt(count - 2);
                    updateNextButton();
                }
            }
            return false;
        });

        workEthicInput = findViewById(R.id.workEthic);
        workEthicInput.addTextChangedListener(new TextWatcher() {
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

                // Any edit to the work-ethic text re-evaluates whether the next-step button is
                // enabled.
                updateNextButton();
            }
        });

        // The request is asynchronous, so the chips and text fill in later through bindProfile.
        loadProfile();
    }

    /**
     * The button is enabled only when at least one chip exists and the work-ethic text is
     * non-empty (untrimmed).
     */
    private void updateNextButton() {
        nextStepButton.setEnabled(!TextUtils.isEmpty(collectLabels()) &&
                !TextUtils.isEmpty(workEthicInput.getText()));
    }

    /**
     * A progress dialog is shown in onStart and dismissed in onComplete; on failure the server's
     * reason is shown as a toast.
     */
    private void loadProfile() {
        HttpExecutor.execute(new GetBossProfileRequest2(new ApiRequestCallback<GetBossProfileResponse2>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("获取用户基础信息…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetBossProfileResponse2> response) {
                bindProfile(response.data);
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

    /**
     * If the profile object is missing, a toast is shown and no view is filled.
     */
    private void bindProfile(GetBossProfileResponse2 data) {
        BossProfileVos bossProfileVo = data.bossProfileVo;

        if (bossProfileVo == null) {
            T.ss("获取用户信息失败，请稍候重试");
            return;
        }

        bossStory = bossProfileVo.bossStory;

        bossName.setText(bossProfileVo.bossName);
        // Brand name and title are shown as one line joined by " · ".
        bossTitle.setText(StringUtils2.join(" · ", new String[]{bossProfileVo.brandName, bossProfileVo.bossTitle}));
        bossAvatar.setImageURI(bossProfileVo.tiny);

        // Loaded labels go straight through addLabel in order, bypassing the length, duplicate and
        // six-label checks in addLabelFromInput.
        List<String> labels = StringUtils2.split(bossProfileVo.personalityLabels);
        if (LList.getCount(labels) > 0) {
            for (String label : labels) {
                addLabel(label);
            }
        }

        String workEthic = bossProfileVo.signIntroduce;
        if (!LText.empty(workEthic)) {
            // setText fires the watcher, so the button state updates; the cursor is then moved to
            // the end of the text.
            workEthicInput.setText(workEthic);
            workEthicInput.setSelection(workEthic.length());
        }
    }

    /**
     * Returns true only when a chip was added. The checks run in this order: empty, more than 8,
     * duplicate, then full. Each rejection except empty shows a toast and leaves the typed text in
     * place.
     */
    private boolean addLabelFromInput() {
        String label = readLabelInput();
        if (!LText.empty(label)) {
            TextLengthLimiter limit = new TextLengthLimiter(BossHomePageComplete1Activity.this, 8);
            if (limit.isOverLimit(label)) {
                ViewClickUtils.setThrottledClick(labelInput);
                T.ss("标签最多8个字");
                return false;
            }

            if (hasLabel(label)) {
                T.ss("标签“" + label + "”已添加，请换个其他的");
                return false;
            }

            // The child count includes the trailing input. With 6 chips the count is 7, which is
            // rejected; with 5 chips the count is 6, which passes and yields the sixth chip.
            if (selectedLabelsLayout.getChildCount() > 6) {
                T.ss("最多添加6个标签");
                return false;
            }

            addLabel(label);

            // Clearing the input fires its watcher, which resets the background to transparent.
            labelInput.getText().clear();

            updateNextButton();

            return true;
        }
        return false;
    }

    private String readLabelInput() {
        return labelInput.getText().toString().trim();
    }

    /**
     * Rebuilds the list from the current chips on each call and matches exact strings, so only an
     * identical trimmed label counts as a duplicate.
     */
    private boolean hasLabel(String label) {
        List<String> labels = StringUtils2.split(collectLabels());
        return !TextUtils.isEmpty(label) && labels.contains(label);
    }

    private void addLabel(String label) {

        View tag = LayoutInflater.from(this).inflate(R.layout.item_my_personality_tag4, selectedLabelsLayout, false);
        TextView labelView = tag.findViewById(R.id.label);
        labelView.setText(label);
        ImageView delete = tag.findViewById(R.id.delete);
        // The listener captures its own chip view, so each delete button removes only that chip
        // and then refreshes the button state.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLabelsLayout.removeView(tag);

                updateNextButton();
            }
        });

        // Insert before the trailing add/edit view
        int count = selectedLabelsLayout.getChildCount();
        // Index 0 is used only when the layout has no children. For example, 2 chips plus the add
        // button give a count of 3, so the new chip goes at index 2.
        int index = count > 0 ? count - 1 : 0;
        selectedLabelsLayout.addView(tag, index);
    }

    private void submitWorkEthic() {

        // Text left in the label input is committed first. If that is rejected, saving stops so
        // the user sees that toast and can fix the label.
        if (!LText.empty(readLabelInput())) {
            if (!addLabelFromInput()) {
                return;
            }
        }

        // The work-ethic text must be 5 to 30 by this limiter after trimming; outside that range a
        // toast is shown and no request is sent.
        TextLengthLimiter limit = new TextLengthLimiter(this, 5, 30);
        String workEthic = workEthicInput.getText().toString().trim();
        boolean isInvalid = limit.isOverLimit(workEthic) || limit.isUnderMin(workEthic);
        if (isInvalid) {
            T.ss("工作理念5-30个字");
            ViewClickUtils.setThrottledClick(workEthicInput);
            return;
        }

        SaveOrUpdateDescRequest request = new SaveOrUpdateDescRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("保存用户信息…");
            }

            @Override
            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                // On success the second step opens with request code 2, and this screen stays open
                // until onActivityResult handles that code.
                BossHomePageComplete2Activity.startForStory(BossHomePageComplete1Activity.this, 2, bossStory);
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

        request.signIntroduce = workEthicInput.getText().toString().trim();
        // Labels are sent as the joined text of the current chips, which includes any chip just
        // committed above.
        request.personalityLabels = collectLabels();

        HttpExecutor.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the second step is forwarded; any other result leaves this screen open
        // for further editing.
        if (resultCode == RESULT_OK && requestCode == 2) {
            setResult(RESULT_OK);
            ActivityNavigator.finishActivity(this, 3);
        }
    }

    /**
     * Returns an empty string when the trailing view is the only child. Otherwise it reads the
     * R.id.label text from every earlier child and joins those texts with StringUtils2.join.
     */
    private String collectLabels() {

        String labels = "";

        if (selectedLabelsLayout.getChildCount() > 1) {
            List<String> labelList = new ArrayList<>();

            // The last child is the add/edit view, not a label
            for (int i = 0; i < selectedLabelsLayout.getChildCount() - 1; i++) {
                View child = selectedLabelsLayout.getChildAt(i);
                View v = child.findViewById(R.id.label);
                if (v instanceof TextView) {
                    labelList.add(((TextView) v).getText().toString());
                }
            }

            labels = StringUtils2.join(labelList);
        }

        return labels;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through ActivityNavigator.finishActivity, the same as the close button,
        // and sets no result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityNavigator.finishActivity(this, 3);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
