/*
 * Builds and edits a work-experience text made of title and content EditText fields stacked in a
 * LinearLayout. setContents fills the container from TitleDescBean entries, and onTagClicked adds
 * a title followed by an empty content field. Backspace and insert callbacks from the custom field
 * views remove fields or merge their text into the neighbouring field. updateCountHint writes a
 * length counter to countView: it counts the separate inputEdit while that has focus (range 1 to
 * 20), and otherwise the combined text of all fields (range 40 to 1600). setContents does nothing
 * until setContainer and setCountView have been called, and the context from setContext is needed
 * for sizes and strings.
 */
package com.mitera.bradelia.module.completecompany.manager;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.WorkExpContentEditTextView;
import com.mitera.bradelia.views.WorkExpTitleEditTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.List;

import net.bradelia.api.bean.TitleDescBean;

public class WorkExpInputManager {
    private Context context;
    private LinearLayout container;
    private MEditText inputEdit;
    private MTextView countView;
    /**
     * Set to true by changeWatcher and by onTagClicked; nothing in this class resets it to false.
     */
    private boolean edited;
    /**
     * One watcher is shared by every title and content field and is attached only after the
     * field's initial text is set, so filling fields in setContents does not count as an edit.
     */
    private TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke and also on setText calls, which includes the merges done by
            // the backspace handlers.
            edited = true;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void setContext(Context context) {
        this.context = context;
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    /**
     * The counter follows this input on focus changes, switching between its 20-character count
     * and the all-fields count, and again after each text change.
     */
    public void bindInputEdit(MEditText inputEdit) {
        this.inputEdit = inputEdit;
        this.inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateCountHint();
            }
        });
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCountHint();
            }
        });
    }

    public void setCountView(MTextView countView) {
        this.countView = countView;
    }

    /**
     * Counts every field, titles included: a title "Team" plus 30 characters of content gives 34,
     * which is below 40.
     */
    public boolean isBelowMinLength() {
        return getAllText().length() < 40;
    }

    public boolean isAboveMaxLength() {
        // Exactly 1600 combined characters still counts as within range.
        return getAllText().length() > 1600;
    }

    /**
     * Rebuilds the container from scratch. A null or empty list gives a single empty content field
     * with the hint. Otherwise each entry adds a title field when subTitle is non-empty and a
     * content field when desc is non-empty, so an entry with both empty adds nothing.
     */
    public void setContents(List<TitleDescBean> descBeans) {
        if (container == null) return;
        if (countView == null) return;
        container.removeAllViews();
        if (LList.isEmpty(descBeans)) {
            WorkExpContentEditTextView editText = addContentField();
            editText.setHint(getHintText());
            //注册hint文本的动态变化
            editText.addTextChangedListener(new HintTextWatcher(editText));
            return;
        }
        for (int i = 0; i < descBeans.size(); i++) {
            TitleDescBean descBean = LList.getElement(descBeans, i);
            if (null == descBean) continue;

            //添加标题
            if (!LText.empty(descBean.subTitle)) {
                addTitleField(descBean.subTitle);
            }
            //添加内容
            if (!LText.empty(descBean.desc)) {
                WorkExpContentEditTextView editText = createContentField(descBean.desc);
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                contentParams.topMargin = Scale.dip2px(context, 10);//设置上间距
                container.addView(editText, contentParams);

                // Focus moves to each content field as it is added, so the last content field ends
                // up with the cursor at its end.
                focusEditTextAtEnd(editText);
            }

            //处理第一项时，给第一个坑位增加placeholder/hint
            if (i == 0) {
                View view = container.getChildAt(0);
                if (view instanceof EditText) {
                    EditText firstEdit = (EditText) view;
                    firstEdit.setHint(getHintText());
                    //注册hint文本的动态变化
                    firstEdit.addTextChangedListener(new HintTextWatcher(firstEdit));
                }
            }
        }

    }

    /**
     * The tracking event is sent before the empty-subtitle check, so taps on a tag with no
     * subtitle are still reported but change no fields.
     */
    public void onTagClicked(String subTitle, long id, int idx) {
        EventTracker.obtain().action("brand-work-taste-tag")
                .param("p", String.valueOf(id))
                .param("p2", subTitle)
                .param("p3", String.valueOf(idx))
                .send();
        if (LText.empty(subTitle)) return;
        // An empty trailing field is removed first, so the new tag takes the place of an unused
        // content field instead of leaving a blank field in front of the new title.
        removeEmptyTrailingField();
        addTitleField(subTitle);
        clearAllFocus();
        addContentField();
        updateCountHint();

        //第一个标签时候，销毁第一个输入框的placeholder/hint
        int children = container.getChildCount();
        // Two children means no other field was left once the empty trailing one was removed. For
        // example, the single empty field from setContents is dropped, then this tag's title and
        // content are added, so child 0 is the new title.
        if (children == 2) {
            View view = container.getChildAt(0);
            if (view != null && view instanceof EditText) {
                EditText firstEdit = (EditText) view;
                //注册hint文本的动态变化
                firstEdit.addTextChangedListener(new HintTextWatcher(firstEdit));
                //再次文本设定，触发placeholder/hint
                firstEdit.setText(firstEdit.getText());
            }
        }


        // Set here because the title text is set before changeWatcher is attached and the new
        // content field is empty, so the watcher alone would not fire.
        edited = true;

    }

    /**
     * Appends a title field at the end of the container after the other fields lose focus. A
     * non-empty subtitle becomes its text, with the cursor at the end. Its spacing comes from 10
     * dp of top padding inside the field, unlike the top margin used for content fields.
     */
    private void addTitleField(String subTitle) {
        clearAllFocus();

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        WorkExpTitleEditTextView titleEditText = createTitleField();
        if (!LText.empty(subTitle)) {
            titleEditText.setText(subTitle);
            focusEditTextAtEnd(titleEditText);
        }
        titleEditText.setPadding(0, Scale.dip2px(context, 10), 0, 0);

        titleEditText.addTextChangedListener(changeWatcher);
        container.addView(titleEditText, titleParams);
    }

    public boolean isEdited() {
        return edited;
    }

    /**
     * Appends an empty content field with the cursor at position 0 and a 10 dp top margin, and
     * returns it so callers can set a hint.
     */
    private WorkExpContentEditTextView addContentField() {
        //增加新的文本内容框
        WorkExpContentEditTextView editText = createContentField("");
        focusEditTextAt(editText, 0);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        contentParams.topMargin = Scale.dip2px(context, 10);//设置上间距
        container.addView(editText, contentParams);
        return editText;
    }

    /**
     * 移除最后一个空的输入框
     */
    private void removeEmptyTrailingField() {
        // Only the last child is checked, and it is removed only if it is an EditText with empty
        // text; a non-empty last field stays.
        int lastIndex = container.getChildCount() - 1;
        if (lastIndex >= 0) {
            View lastChild = container.getChildAt(lastIndex);
            if (lastChild instanceof EditText) {
                EditText editText = (EditText) lastChild;
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    container.removeViewAt(lastIndex);
                }
            }
        }
    }

    /**
     * The callbacks capture this field, so each backspace or insert is handled at the field's
     * current index in the container.
     */
    private WorkExpTitleEditTextView createTitleField() {
        WorkExpTitleEditTextView titleEditText = new WorkExpTitleEditTextView(context);
        titleEditText.setOnTitleTextCallBack(new WorkExpTitleEditTextView.TitleTextCallBack() {
            @Override
            public void onTitleInsert(String text) {
                insertContentAfterTitle(text, titleEditText);
            }

            @Override
            public void onTitleChanged() {
                updateCountHint();
            }

            @Override
            public void onTitleBackspace() {
                handleTitleBackspace(titleEditText);
            }
        });
        titleEditText.setTextIsSelectable(false);
        return titleEditText;
    }

    /**
     * 处理标题键盘Backspace事件：
     * 1）若标题无内容：删除本field，并将光标移至上一个field末尾
     * 2）若标题有内容，光标在起始位置：内容合并至前一个field中（如果不存在前一个field则不处理），光标放置合并前的前field中适当位置。
     *
     * @param currentTitleField 当前标题坑位
     */
    private void handleTitleBackspace(WorkExpTitleEditTextView currentTitleField) {
        // An empty title is removed. Otherwise, with the cursor at 0, the title is merged into the
        // field before it: a previous field "abc" and a title "Team" give "abcTeam" with the
        // cursor at 3, where the joined text starts. A non-empty title with the cursor anywhere
        // else gets no handling here.
        String currentText = currentTitleField.getText().toString();
        if (LText.empty(currentText)) {//内容为空，直接移除该标题坑位
            removeTitleField(currentTitleField);
        } else if (currentTitleField.getSelectionStart() == 0) {
            int titleFieldIndex = indexOfChild(currentTitleField);
            int preEditTextIndex = titleFieldIndex - 1;
            if (preEditTextIndex < 0) return; //防范：上一个坑位不存在
            // The title is removed before its predecessor is read; the predecessor sits before it,
            // so it keeps index preEditTextIndex.
            container.removeViewAt(titleFieldIndex);
            View preEditText = container.getChildAt(preEditTextIndex);
            if (preEditText == null) return; //安全判断
            if (preEditText instanceof EditText) {
                EditText previous = (EditText) preEditText;
                String previousText = previous.getText().toString();
                previous.setText(previousText + currentText);
                focusEditTextAt(previous, previousText.length());
            }


        }

    }

    /**
     * Removes an empty title and moves the cursor to the end of the field that was before it. A
     * title at index 0, or one not found in the container, stays in place.
     */
    private void removeTitleField(WorkExpTitleEditTextView editText) {
        int index = indexOfChild(editText);
        if (index == -1) return; //防范移除View实例不存在
        if (index == 0) return; //如果在第一个坑位，不处理
        if (index - 1 < 0) return; //防范上个坑位不存在，同时也防范index异常
        container.removeViewAt(index);

        int childCount = container.getChildCount();
        if (childCount == 0) return; //内容全部removed,停止处理
        if (index - 1 >= childCount) return; //防范上一个View在更新前被移除/删除（index越界）
        View lastEditText = container.getChildAt(index - 1);
        if (lastEditText == null) return; //container更新后，上个View已被移除/删除，或其他异常
        if (lastEditText instanceof EditText) {
            focusEditTextAtEnd((EditText) lastEditText);
        }
    }

    /**
     * 查找“标题”后紧邻的“内容”坑位，不存在则返回null
     *
     * @param timeEditText 标题坑位
     */
    private WorkExpContentEditTextView findContentAfterTitle(WorkExpTitleEditTextView timeEditText) {
        // Returns the next sibling only when it is a content field; a title in that position, or
        // no next child, gives null.
        EditText contentEditText = null;
        int timeIndex = indexOfChild(timeEditText);
        if (timeIndex == -1) return null;//防止更新过程中移除了
        int childCount = container.getChildCount();
        timeIndex++;
        if (timeIndex < childCount) {
            View editText = container.getChildAt(timeIndex);
            if (editText instanceof WorkExpContentEditTextView) {
                contentEditText = (WorkExpContentEditTextView) editText;
                return (WorkExpContentEditTextView) contentEditText;
            }
        }
        return null;
    }

    /**
     * 在“标题”后增加“内容”（如果“内容”存在，则插入到头部；否则新增“内容”
     */
    private void insertContentAfterTitle(String text, WorkExpTitleEditTextView timeEditText) {
        // Called with text from the title view's insert callback. If a content field follows the
        // title, the text goes in front of its content, so "ab" into "cd" gives "abcd". Otherwise
        // a new content field holding the text is created. Either way the cursor goes to position
        // 0.
        WorkExpContentEditTextView contentEditText = findContentAfterTitle(timeEditText);
        if (contentEditText != null) {//内容存在插入到头部
            String allContent = contentEditText.getText().toString();
            contentEditText.setText(text + allContent);
            focusEditTextAt(contentEditText, 0);
        } else {
            int timeIndex = indexOfChild(timeEditText);
            //增加新的内容框
            WorkExpContentEditTextView editText = createContentField(text);
            focusEditTextAt(editText, 0);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            contentParams.topMargin = Scale.dip2px(context, 10);//设置上间距
            // Inserted at the position right after the title rather than appended, so the fields
            // after the title keep their order behind the new one.
            container.addView(editText, timeIndex + 1, contentParams);
        }

    }

    /**
     * The initial text is set before changeWatcher is attached, so creating a field with content
     * does not mark the manager as edited.
     */
    private WorkExpContentEditTextView createContentField(String content) {
        WorkExpContentEditTextView contentEditText = new WorkExpContentEditTextView(context);
        contentEditText.setOnContentTextCallBack(new WorkExpContentEditTextView.ContentTextCallBack() {
            @Override
            public void onContentChanged() {
                updateCountHint();
            }

            @Override
            public void onContentBackspace() {
                handleContentBackspace(contentEditText);
            }
        });
        if (!LText.empty(content)) {
            contentEditText.setText(content);
        }
        contentEditText.addTextChangedListener(changeWatcher);
        contentEditText.setTextIsSelectable(false);
        return contentEditText;
    }

    /**
     * 处理内容键盘Backspace事件：
     * 1）若内容无文字，删除本field，并将光标移至上一个field末尾
     * 2）若内容有文字，光标在起始位置：内容合并至前一个field中（如果不存在前一个field则不处理），光标放置合并前的前field中适当位置。
     *
     * @param currentContentField 当前内容坑位
     */
    private void handleContentBackspace(WorkExpContentEditTextView currentContentField) {
        // Text is trimmed before the empty check, so a field holding only spaces or line breaks
        // counts as empty and is removed. When merging, line breaks are also dropped: a previous
        // field "Team" and content " a\nb " give "Teamab" with the cursor at 4.
        String currentText = currentContentField.getText().toString().trim();
        if (LText.empty(currentText)) {//内容为空，直接移除该内容文本框
            removeContentField(currentContentField);
        } else if (currentContentField.getSelectionStart() == 0) {
            int contentFieldIndex = indexOfChild(currentContentField);
            int preEditTextIndex = contentFieldIndex - 1;
            if (preEditTextIndex < 0) return; //防范：上一个坑位不存在
            // The content field is removed before its predecessor is read, and the predecessor
            // keeps index preEditTextIndex.
            container.removeViewAt(contentFieldIndex);
            View preEditText = container.getChildAt(preEditTextIndex);
            if (preEditText instanceof EditText) {
                EditText previous = (EditText) preEditText;
                String previousText = previous.getText().toString();

                StringBuilder newText = new StringBuilder();
                newText.append(previousText);

                if (!LText.empty(currentText)) {
                    currentText = currentText.replace("\n", "");
                    newText.append(currentText);
                }

                previous.setText(newText);

                focusEditTextAt(previous, previousText.length());
            }


        }
    }

    /**
     * The index is decremented first, so a content field at index 0 is never removed and the
     * container keeps that first field. In every other case the field is removed and the cursor
     * moves to the end of the field before it.
     */
    private void removeContentField(WorkExpContentEditTextView editText) {
        int index = indexOfChild(editText);
        if (index == -1) return; //防范移除View实例不存在
        index--;
        if (index < 0) return; //防范上个坑位不存在，同时也防范index异常
        container.removeView(editText);

        int childCount = container.getChildCount();
        if (childCount == 0) return; //内容全部removed,停止处理
        if (index >= childCount) return; //防范上一个View在更新前被移除/删除（index越界）

        View lastEditText = container.getChildAt(index);
        if (lastEditText == null) return; //container更新后，上个View已被移除/删除，或其他异常
        if (lastEditText instanceof EditText) {
            focusEditTextAtEnd((EditText) lastEditText);
        }
    }

    /**
     * 将edittext焦点放置尾部
     */
    public void focusEditTextAtEnd(EditText editText) {
        // Focusability is set before requestFocus so the field can take focus, and then the cursor
        // goes after the last character.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().toString().length());

    }

    /**
     * 将edittext焦点放置指定位置
     */
    public void focusEditTextAt(EditText editText, int pos) {
        // setSelection gets pos unchecked; callers pass 0 or the length of the text already in the
        // field, both within range.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(pos);
    }

    /**
     * 去除当前焦点
     */
    private void clearAllFocus() {
        // Fields are made unfocusable while focus is cleared, then focusable again so they can
        // still be tapped to edit.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setFocusable(false);
                editText.clearFocus();
            }
        }
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            if (view instanceof EditText) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * Matches by identity and returns -1 when the view is not a child of the container.
     */
    private int indexOfChild(View editText) {
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            if (container.getChildAt(i) == editText) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Joins the text of every EditText child in order with no separator, so titles count toward
     * the 40 to 1600 limits.
     */
    private String getAllText() {
        StringBuilder allText = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                EditText childEdit = (EditText) child;
                allText.append(childEdit.getText());
            }
        }
        return allText.toString();
    }

    /**
     * Returns the first field that has focus and a cursor position, or null if there is none.
     */
    public View getFocusedEditText() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                if (editText.hasFocus() && editText.getSelectionStart() != -1) {
                    return editText;
                }
            }
        }
        return null;
    }

    /**
     * 当前入框是否拥有焦点
     */
    private boolean isInputFocused() {
        return inputEdit != null && inputEdit.hasFocus();
    }

    /**
     * In both branches a length outside the range gets the negative string and a length inside it
     * gets the positive one; each is given the current length and the upper limit. For example, 25
     * characters in the focused inputEdit give the negative string with 25 and 20, and 500
     * characters across the fields give the positive string with 500 and 1600.
     */
    public void updateCountHint() {
        if (isInputFocused()) {
            String text = inputEdit.getText().toString();
            int length = text.length();
            if (length < 1) {
                countView.setText(Html.fromHtml(context.getString(R.string.string_input_count_negative, inputEdit.getText().toString().length(), 20)));
            } else if (length > 20) {
                countView.setText(Html.fromHtml(context.getString(R.string.string_input_count_negative, inputEdit.getText().toString().length(), 20)));
            } else {
                countView.setText(Html.fromHtml(context.getString(R.string.string_input_count_positive, inputEdit.getText().toString().length(), 20)));

            }
        } else {
            if (isBelowMinLength()) {
                countView.setText(Html.fromHtml(context.getString(R.string.string_input_count_negative, getAllText().length(), 1600)));
            } else if (isAboveMaxLength()) {
                countView.setText(Html.fromHtml(context.getString(R.string.string_input_count_negative, getAllText().length(), 1600)));
            } else {
                countView.setText(Html.fromHtml(context.getString(R.string.string_input_count_positive, getAllText().length(), 1600)));

            }
        }
    }

    /**
     * Fixed multi-line hint shown on the first field.
     */
    private String getHintText() {
        return "填写的内容如何获得更多查看和点赞 \n" +
                "·多张清晰图片，全方位展示 \n" +
                "·添加合适的话题，详细说明你的真实感受";
    }


    /**
     * Keeps the hint on a field only while that field is the container's only child and is empty.
     * Any other field shows no hint once it has text, or once it gains focus while empty.
     */
    private class HintTextWatcher implements TextWatcher {
        private EditText editText;

        /**
         * Sets the hint right away and replaces any focus change listener the field already had
         * with updateHint.
         */
        public HintTextWatcher(EditText editText) {
            this.editText = editText;
            //初始显示文本
            this.editText.setHint(getHintText());

            //焦点变化时更新placeholder/hint
            editText.setOnFocusChangeListener((v, hasFocus) -> updateHint(editText, v, hasFocus));
        }

        /**
         * Acts only when the field gains focus while empty; losing focus leaves the hint as it is.
         */
        private void updateHint(EditText editText, View v, boolean hasFocus) {
            if (hasFocus && LText.empty(editText.getText().toString())) {//获得焦点，同时内容为空，则去掉 placeholder/hint
                if (container.getChildCount() == 1 && container.getChildAt(0) == editText) {//针对只有一个坑位，进行特殊处理（保留hit文字）
                    editText.setHint(getHintText());
                } else {//其他坑位统统清空hint文字
                    editText.setHint("");
                }
            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            //文本变化时更新placeholder/hint
            if (LText.empty(s.toString())) {
                if (container.getChildCount() == 1 && container.getChildAt(0) == editText) {//针对只有一个坑位，同样特殊处理（有内容时也需要去除hit）
                    editText.setHint(getHintText());
                } else {
                    editText.setHint("");
                }

            } else {//有内容，同时去除 placeholder/hint
                editText.setHint("");
            }
        }
    }


}
