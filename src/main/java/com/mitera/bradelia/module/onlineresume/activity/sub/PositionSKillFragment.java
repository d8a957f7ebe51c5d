/*
 * Lets the user pick skill keywords for a job: words from server-supplied groups, plus custom
 * words the server has validated. Taps and the custom dialog stop adding words once 8 are
 * selected. When the view is created, the initial selection is read from the arguments and the
 * suggested groups are requested for the position code and description. On success, selected words
 * absent from the groups become custom words, and server flags add more selections. One row is
 * rendered per group, then a final row holding the custom words and the "+" button, and a tracking
 * event is sent. Taps toggle entries in selectedWords. A custom word is checked against the
 * rendered rows, validated by the server, and then the last row is rebuilt. Saving joins
 * selectedWords into the activity's launching intent and finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.InputCommonDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CheckSkillWordRequest;
import net.bradelia.api.GetJobSkillRequest;
import net.bradelia.api.JobGetSkillResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class PositionSKillFragment extends BaseFragment {
    /**
     * Current selection in insertion order; shared by every tap handler, the flag marking and the
     * save. Taps and the custom dialog add to it only while it has fewer than 8 entries.
     */
    private final List<String> selectedWords = new ArrayList<>();
    /**
     * Selected words missing from the server groups, plus words accepted through the custom
     * dialog; drawn in the last row of skillContainer.
     */
    private final List<String> customWords = new ArrayList<>();
    /**
     * Holds one child per server group followed by the custom row; the custom-word rebuild relies
     * on that row being the last child.
     */
    private LinearLayout skillContainer;
    private int selectedColor = ContextCompat.getColor(App.getAppContext(), R.color.app_green_dark);
    private int unselectedColor = ContextCompat.getColor(App.getAppContext(), R.color.text_c2);

    /**
     * positionCode and positionDescription feed the skill request, encryptGeekId and securityId go
     * only into the tracking event, and selectedWordsText is split by StringUtils2.split into the
     * initial selection.
     */
    public static Bundle createArguments(long positionCode, String selectedWordsText, String positionDescription, long encryptGeekId, int securityId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ConfigKeys.dataLong, positionCode);
        bundle.putLong(ConfigKeys.dataLong2, encryptGeekId);
        bundle.putInt(ConfigKeys.dataInt3, securityId);
        bundle.putString(ConfigKeys.dataString, selectedWordsText);
        bundle.putString(ConfigKeys.dataString2, positionDescription);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_position_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because the render methods use skillContainer; the selection
        // is loaded synchronously before the request is sent, so it is in place when the response
        // arrives.
        initViews(view);
        loadSelectedWords();
        loadSkills();
    }

    private void loadSelectedWords() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Cleared first so running this again does not duplicate words.
        selectedWords.clear();
        List<String> selected = StringUtils2.split(arguments.getString(ConfigKeys.dataString));
        selectedWords.addAll(selected);
    }

    private void initViews(View view) {
        AppTitleView titleView = view.findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.applyDefaultStyle();
        titleView.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        skillContainer = view.findViewById(R.id.ll_container);
    }

    private void loadSkills() {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        long positionCode = arguments.getLong(ConfigKeys.dataLong, 0);
        String positionDescription = arguments.getString(ConfigKeys.dataString2);

        GetJobSkillRequest request = new GetJobSkillRequest(new ApiRequestCallback<JobGetSkillResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("加载中...");
            }

            @Override
            public void onSuccess(HttpResponse2<JobGetSkillResponse> response) {
                JobGetSkillResponse data = response.data;
                List<List<String>> skillWords = data.skillWords;
                List<List<Integer>> flags = data.flags;
                // The group rows are rendered after flag marking so that flagged words start in
                // the selected style. The custom row is rendered after the groups so that it ends
                // up last.
                collectCustomWords(skillWords);
                markSelectedFromFlags(skillWords, flags);
                renderSkillGroups(skillWords);
                renderCustomWords();
                trackSkillEvent(arguments, skillWords);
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

        request.positionCode = positionCode;
        request.postDescription = positionDescription;
        HttpExecutor.execute(request);
    }

    private void trackSkillEvent(Bundle arguments, List<List<String>> skillWords) {
        long encryptGeekId = arguments.getLong(ConfigKeys.dataLong2, 0);
        String encryptGeekIdText = String.valueOf(encryptGeekId);
        // A missing id reads as 0 and is reported as an empty string rather than "0".
        if (LText.equal("0", encryptGeekIdText)) {
            encryptGeekIdText = "";
        }
        // p5 counts the words passed in the arguments, not the current selection.
        EventTracker.obtain().action("job-keyword-into")
                .param("p", encryptGeekIdText)
                .param("p2", String.valueOf(arguments.getLong(ConfigKeys.dataLong, 0)))
                .param("p3", arguments.getInt(ConfigKeys.dataInt3))
                .param("p4", joinSkillWords(skillWords))
                .param("p5", String.valueOf(LList.getCount(StringUtils2.split(arguments.getString(ConfigKeys.dataString)))))
                .param("p6", joinSelectedWords(arguments))
                .send();
    }

    /**
     * Built from the argument text rather than selectedWords. Each non-empty word is followed by a
     * comma, so ["a","","b"] gives "a,b,". An empty result is replaced with two spaces.
     */
    private String joinSelectedWords(Bundle arguments) {
        List<String> selected = StringUtils2.split(arguments.getString(ConfigKeys.dataString));
        StringBuilder selectedBuilder = new StringBuilder();
        for (String word : selected) {
            if (LText.empty(word)) {
                continue;
            }
            selectedBuilder.append(word).append(",");
        }
        String selectedText = selectedBuilder.toString();
        if (LText.empty(selectedText)) {
            selectedText = "  ";
        }
        return selectedText;
    }

    /**
     * Flattens every group and skips null groups and null words, leaving a trailing comma:
     * [["a","b"],null,["c"]] gives "a,b,c,". A null list gives "".
     */
    private String joinSkillWords(List<List<String>> skillWords) {
        StringBuilder builder = new StringBuilder();
        if (skillWords != null) {
            for (List<String> group : skillWords) {
                if (group == null) {
                    continue;
                }
                for (String word : group) {
                    if (word == null) {
                        continue;
                    }
                    builder.append(word).append(",");
                }
            }
        }
        return builder.toString();
    }

    // Selected words that the server does not offer are shown as custom words
    private void collectCustomWords(List<List<String>> skillWords) {
        customWords.clear();
        // With nothing selected there are no custom words.
        if (LList.isEmpty(selectedWords)) {
            return;
        }
        if (LList.isEmpty(skillWords)) {
            // With no server groups, every selected word becomes custom; empty entries are skipped
            // later when rendering.
            customWords.addAll(selectedWords);
        } else {
            for (String word : selectedWords) {
                if (LText.empty(word) || containsWord(skillWords, word)) {
                    continue;
                }
                customWords.add(word);
            }
        }
    }

    /**
     * Linear scan over all groups that returns on the first equal word; here it is only called
     * when skillWords is non-empty.
     */
    public boolean containsWord(List<List<String>> skillWords, String word) {
        for (List<String> group : skillWords) {
            for (String item : group) {
                if (LText.equal(word, item)) {
                    return true;
                }
            }
        }
        return false;
    }

    // A flag of 1 marks the word at the same position as selected
    private void markSelectedFromFlags(List<List<String>> words, List<List<Integer>> flags) {
        // Flags are matched to words row by row and column by column. A different outer count, or
        // zero rows, marks nothing. Example: words [["Java","Go"],["SQL"]] with flags [[0,1],[1]]
        // adds "Go" and "SQL".
        int size = LList.getCount(words);
        int flagSize = LList.getCount(flags);
        if (size != flagSize || size == 0) {
            return;
        }
        for (int i = 0; i < flagSize; i++) {
            List<Integer> flagRow = LList.getElement(flags, i);
            if (flagRow == null) {
                continue;
            }
            int rowSize = LList.getCount(flagRow);
            for (int j = 0; j < rowSize; j++) {
                Integer flag = LList.getElement(flagRow, j);
                if (flag == null || flag != 1) {
                    continue;
                }
                List<String> wordRow = LList.getElement(words, i);
                String word = LList.getElement(wordRow, j);
                // The contains check keeps a word that is already selected from being added twice.
                if (!LText.empty(word) && !selectedWords.contains(word)) {
                    selectedWords.add(word);
                }
            }
        }
    }

    private void renderSkillGroups(List<List<String>> words) {
        // Removes every row, the custom row included, so renderCustomWords has to run again after
        // this.
        skillContainer.removeAllViews();
        int size = LList.getCount(words);
        for (int i = 0; i < size; i++) {
            // Every group gets its own row container, even a null or empty group, which leaves an
            // empty row.
            View itemContainer = LayoutInflater.from(activity).inflate(R.layout.item_position_skill_container, null);
            FlexboxLayout flexboxLayout = itemContainer.findViewById(R.id.fl_skills);
            List<String> group = LList.getElement(words, i);
            if (group != null) {
                for (String word : group) {
                    if (LText.empty(word)) {
                        continue;
                    }
                    flexboxLayout.addView(createSkillView(word));
                }
            }
            skillContainer.addView(itemContainer);
        }
    }

    private void renderCustomWords() {
        View container = LayoutInflater.from(activity).inflate(R.layout.item_position_skill_container, null);
        FlexboxLayout contentLayout = container.findViewById(R.id.fl_skills);
        // The row is built even when there are no custom words, because it also carries the custom
        // button.
        if (!LList.isEmpty(customWords)) {
            for (String word : customWords) {
                if (LText.empty(word)) {
                    continue;
                }
                contentLayout.addView(createSkillView(word));
            }
        }
        skillContainer.addView(container);
        View button = createCustomButton();
        // The button is added after the words, so it always trails them in the row.
        contentLayout.addView(button);
    }

    private View createSkillView(final String word) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_skill, null);
        final MTextView textView = itemView.findViewById(R.id.tv_text);
        textView.setText(word);
        // Selection is keyed by text, so equal words in different rows share one entry in
        // selectedWords, but only the tapped view's style changes.
        updateWordStyle(textView, selectedWords.contains(word));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedWords.contains(word)) {
                    selectedWords.remove(word);
                    updateWordStyle(textView, false);
                } else if (!isSelectionFull()) {
                    selectedWords.add(word);
                    updateWordStyle(textView, true);
                }
            }
        });
        return itemView;
    }

    private void updateWordStyle(TextView textView, boolean isSelected) {
        textView.setBackgroundResource(isSelected ? R.drawable.bg_skill_word_select : R.drawable.bg_skill_word_unselect);
        textView.setTextColor(isSelected ? selectedColor : unselectedColor);
    }

    private View createCustomButton() {
        View buttonView = LayoutInflater.from(activity).inflate(R.layout.item_skill_custom, null);
        MTextView textView = buttonView.findViewById(R.id.tv_text);
        textView.setText("+ 自定义");
        textView.setBackgroundResource(R.drawable.bg_skill_word_custom);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectionFull()) {
                    showCustomInputDialog();
                }
            }
        });
        return buttonView;
    }

    private boolean isSelectionFull() {
        // Returns true at 8 or more selected words and shows the limit toast as a side effect, so
        // callers only need to check the result.
        if (selectedWords.size() >= 8) {
            T.ss("输入或选择关键词，最多8个");
            return true;
        }
        return false;
    }

    private void submitSelection() {
        // The joined text goes into the launching intent, so the caller's own extras come back
        // with it.
        String result = StringUtils2.joinWords(selectedWords);
        Intent intent = activity.getIntent();
        intent.putExtra(ConfigKeys.dataString, result);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityNavigator.finishActivity((Context) activity);
    }

    private void showCustomInputDialog() {
        // The dialog caps input at 10 characters and passes the entered text to onCustomInput.
        new DialogUtils.InputDialogBuilder(activity)
                .setTitle("自定义关键词")
                .setMaxLength(10)
                .setHint("输入职位关键词,不能超过10个字")
                .setNegativeText(R.string.string_cancel)
                .setPositiveAction("确定", (InputCommonDialog.OnInputListener) word -> onCustomInput(word))
                .build()
                .show();
    }

    private void onCustomInput(String word) {
        if (isTagDuplicate(word)) {
            T.ss("标签不能重复添加");
        } else {
            validateAndAddSkill(word);
        }
    }

    /**
     * Compares the word with the trimmed text of each direct child of every row that is a TextView
     * instance; the word itself is not trimmed.
     */
    private boolean isTagDuplicate(String word) {
        int containerCount = skillContainer.getChildCount();
        for (int i = 0; i < containerCount; i++) {
            View containerView = skillContainer.getChildAt(i);
            if (containerView != null && containerView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) containerView;
                int childCount = viewGroup.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childView = viewGroup.getChildAt(j);
                    if (childView instanceof TextView) {
                        String text = ((TextView) childView).getText().toString().trim();
                        if (LText.equal(word, text)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The word is added only after the server accepts it; on failure the error reason is shown and
     * nothing changes.
     */
    private void validateAndAddSkill(final String word) {
        CheckSkillWordRequest request = new CheckSkillWordRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在校验中");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // The 8-word limit was checked when the custom button was tapped, so it is not
                // checked again here.
                customWords.add(word);
                selectedWords.add(word);
                int containerCount = skillContainer.getChildCount();
                // The last group holds the custom words; rebuild it with the new word
                if (containerCount > 0) {
                    // Dropping the last child and calling renderCustomWords rebuilds the custom
                    // row from customWords, now with the new word, and puts it back at the end.
                    skillContainer.removeViewAt(containerCount - 1);
                    renderCustomWords();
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
        });

        request.skillWord = word;
        HttpExecutor.execute(request);
    }

}
