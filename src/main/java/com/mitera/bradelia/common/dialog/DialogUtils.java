package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's common prompt dialogs. A {@link DialogBuilder} describes one: a title, a text, an
 * optional top image, one or two buttons that call back and close the dialog, and an optional
 * close icon. {@link DialogInputBuilder} describes a dialog with a text field. {@code build()}
 * gives the dialog, {@link #show()} shows it.
 */
public class DialogUtils {
    /** Text of the confirming button when the caller names none. */
    private static final String DEFAULT_POSITIVE = "确定";
    /** Text of the declining button when the caller names none. */
    private static final String DEFAULT_NEGATIVE = "取消";

    private final Activity activity;
    private SingleButtonDialog singleDialog;
    private TwoButtonDialog twoButtonDialog;
    private InputCommonDialog inputDialog;
    private boolean shown;

    private DialogUtils(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog. A dialog already shown, or one whose screen is closing, is not shown again. */
    public void show() {
        if (shown || activity == null || activity.isFinishing()) return;
        shown = true;
        if (singleDialog != null) {
            singleDialog.show();
        } else if (twoButtonDialog != null) {
            twoButtonDialog.show();
        } else if (inputDialog != null) {
            inputDialog.show();
        }
    }

    /** Closes the dialog. */
    public void dismiss() {
        if (singleDialog != null) singleDialog.dismiss();
        if (twoButtonDialog != null) twoButtonDialog.dismiss();
        if (inputDialog != null) inputDialog.dismiss();
    }

    private static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * An image at the top of a dialog. Type 1 is a background across the top whose height is the
     * given share of its width; type 2 is an icon above a centred title.
     */
    public static class ImageParams {
        public int type;
        public Uri uri;
        public float ratioHtW;

        public ImageParams(int type, Uri uri, float ratioHtW) {
            this.type = type;
            this.uri = uri;
            this.ratioHtW = ratioHtW;
        }
    }

    /**
     * Describes a prompt dialog. Without setSingleButton or setDoubleButton the dialog has two
     * buttons when a declining button was described, else one. Every button closes the dialog
     * before its listener runs.
     */
    public static class DialogBuilder {
        private static final int BUTTONS_UNSET = 0;
        private static final int BUTTONS_SINGLE = 1;
        private static final int BUTTONS_DOUBLE = 2;

        private final Activity activity;
        private int buttons = BUTTONS_UNSET;
        private CharSequence title;
        private CharSequence desc;
        private ImageParams imageParams;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;
        private boolean negativeGiven;
        private View.OnClickListener closeListener;
        private boolean cancelable = true;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        private CharSequence text(int resId) {
            if (activity == null || resId == 0) return null;
            return activity.getString(resId);
        }

        // ---------------------------------------------------------------- style

        /** Starts from the default style; changes nothing. */
        public DialogBuilder init() {
            return this;
        }

        /** Starts from the default style; changes nothing. */
        public DialogBuilder useDefaults() {
            return this;
        }

        /** Starts from the default style; changes nothing. */
        public DialogBuilder withDefaults() {
            return this;
        }

        /** Starts from the default style; changes nothing. */
        public DialogBuilder setupDefaults() {
            return this;
        }

        /** Starts from the default style; changes nothing. */
        public DialogBuilder setup() {
            return this;
        }

        /** Starts from the default style; changes nothing. */
        public DialogBuilder setDefaultStyle() {
            return this;
        }

        /** Every button closes the dialog anyway; changes nothing. */
        public DialogBuilder setDismissOnClick() {
            return this;
        }

        /** The dialog has one button. */
        public DialogBuilder setSingleButton() {
            buttons = BUTTONS_SINGLE;
            return this;
        }

        /** The dialog has two buttons. */
        public DialogBuilder setDoubleButton() {
            buttons = BUTTONS_DOUBLE;
            return this;
        }

        /** Whether the back key closes the dialog; by default it does. */
        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The back key closes the dialog. */
        public DialogBuilder setCancelable() {
            return setCancelable(true);
        }

        /** The back key does not close the dialog; only its buttons do. */
        public DialogBuilder disableOutsideCancel() {
            return setCancelable(false);
        }

        /** Taps outside never close these dialogs; the back key does unless it is turned off. */
        public DialogBuilder setCanceledOnTouchOutside() {
            return this;
        }

        // ---------------------------------------------------------------- title and text

        /** The title shows whenever one is given; changes nothing. */
        public DialogBuilder withTitle() {
            return this;
        }

        /** The title shows whenever one is given; changes nothing. */
        public DialogBuilder enableTitle() {
            return this;
        }

        /** The title shows whenever one is given; changes nothing. */
        public DialogBuilder setTitleEnabled() {
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitle(int resId) {
            return setTitle(text(resId));
        }

        /** The text under the title. */
        public DialogBuilder setDesc(CharSequence desc) {
            this.desc = desc;
            return this;
        }

        public DialogBuilder setDesc(int resId) {
            return setDesc(text(resId));
        }

        public DialogBuilder setDescRes(int resId) {
            return setDesc(text(resId));
        }

        public DialogBuilder setMessage(int resId) {
            return setDesc(text(resId));
        }

        public DialogBuilder setContent(int resId) {
            return setDesc(text(resId));
        }

        /** An image at the top of the dialog. */
        public DialogBuilder setImageParams(ImageParams imageParams) {
            this.imageParams = imageParams;
            return this;
        }

        // ---------------------------------------------------------------- confirming button

        public DialogBuilder setPositiveAction(CharSequence text) {
            positiveText = text;
            return this;
        }

        public DialogBuilder setPositiveAction(int resId) {
            return setPositiveAction(text(resId));
        }

        public DialogBuilder setPositiveAction(CharSequence text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveAction(int resId, View.OnClickListener listener) {
            return setPositiveAction(text(resId), listener);
        }

        public DialogBuilder setPositiveActionRes(int resId, View.OnClickListener listener) {
            return setPositiveAction(text(resId), listener);
        }

        public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            return setPositiveAction(text, listener);
        }

        public DialogBuilder setPositiveButton(int resId, View.OnClickListener listener) {
            return setPositiveAction(text(resId), listener);
        }

        public DialogBuilder positiveButton(CharSequence text, View.OnClickListener listener) {
            return setPositiveAction(text, listener);
        }

        public DialogBuilder setPositiveText(CharSequence text) {
            return setPositiveAction(text);
        }

        public DialogBuilder setPositiveText(int resId) {
            return setPositiveAction(text(resId));
        }

        public DialogBuilder setConfirmText(CharSequence text) {
            return setPositiveAction(text);
        }

        public DialogBuilder setConfirmText(int resId) {
            return setPositiveAction(text(resId));
        }

        public DialogBuilder setConfirmAction(int resId) {
            return setPositiveAction(text(resId));
        }

        public DialogBuilder setConfirmAction(int resId, View.OnClickListener listener) {
            return setPositiveAction(text(resId), listener);
        }

        /** The text of the only button. */
        public DialogBuilder setButtonText(CharSequence text) {
            return setPositiveAction(text);
        }

        // ---------------------------------------------------------------- declining button

        public DialogBuilder setNegativeAction(CharSequence text) {
            negativeText = text;
            negativeGiven = true;
            return this;
        }

        public DialogBuilder setNegativeAction(int resId) {
            return setNegativeAction(text(resId));
        }

        public DialogBuilder setNegativeAction(CharSequence text, View.OnClickListener listener) {
            negativeListener = listener;
            return setNegativeAction(text);
        }

        public DialogBuilder setNegativeAction(int resId, View.OnClickListener listener) {
            return setNegativeAction(text(resId), listener);
        }

        public DialogBuilder setNegativeActionRes(int resId, View.OnClickListener listener) {
            return setNegativeAction(text(resId), listener);
        }

        public DialogBuilder setNegativeButton(int resId) {
            return setNegativeAction(text(resId));
        }

        public DialogBuilder setNegativeButton(int resId, View.OnClickListener listener) {
            return setNegativeAction(text(resId), listener);
        }

        public DialogBuilder setNegativeText(int resId) {
            return setNegativeAction(text(resId));
        }

        public DialogBuilder setCancelText(int resId) {
            return setNegativeAction(text(resId));
        }

        public DialogBuilder setCancelAction(int resId) {
            return setNegativeAction(text(resId));
        }

        /** The listener of the declining button, which keeps its text. */
        public DialogBuilder setCancelAction(View.OnClickListener listener) {
            negativeListener = listener;
            negativeGiven = true;
            return this;
        }

        public DialogBuilder setDismissText(int resId) {
            return setNegativeAction(text(resId));
        }

        public DialogBuilder setDismissAction(int resId) {
            return setNegativeAction(text(resId));
        }

        // ---------------------------------------------------------------- close icon

        /** Shows a close icon in the corner; tapping it closes the dialog and calls the listener. */
        public DialogBuilder setCloseListener(View.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        // ---------------------------------------------------------------- result

        /** Builds the dialog without showing it. */
        public DialogUtils build() {
            DialogUtils result = new DialogUtils(activity);
            if (!usable(activity)) return result;
            boolean twoButtons = buttons == BUTTONS_DOUBLE || (buttons == BUTTONS_UNSET && negativeGiven);
            List<CharSequence> contents = new ArrayList<>();
            if (!TextUtils.isEmpty(desc)) contents.add(desc);
            String titleText = title == null ? null : title.toString();
            if (twoButtons) {
                String positive = TextUtils.isEmpty(positiveText) ? DEFAULT_POSITIVE : positiveText.toString();
                String negative = TextUtils.isEmpty(negativeText) ? DEFAULT_NEGATIVE : negativeText.toString();
                result.twoButtonDialog = new TwoButtonDialog(activity)
                        .setCancelable(cancelable)
                        .setTitle(titleText)
                        .setContents(contents)
                        .setImage(imageParams)
                        .setPositiveButton(positive, positiveListener)
                        .setNegativeButton(negative, negativeListener)
                        .setDismissListener(closeListener);
            } else {
                // A one-button dialog described only by its declining button uses that button.
                CharSequence text = positiveText;
                View.OnClickListener listener = positiveListener;
                if (TextUtils.isEmpty(text) && listener == null && negativeGiven) {
                    text = negativeText;
                    listener = negativeListener;
                }
                result.singleDialog = new SingleButtonDialog(activity)
                        .setCancelable(cancelable)
                        .setTitle(titleText)
                        .setContents(contents)
                        .setTopImage(imageParams)
                        .setConfirmText(TextUtils.isEmpty(text) ? DEFAULT_POSITIVE : text.toString())
                        .setConfirmListener(listener)
                        .setDismissListener(closeListener);
            }
            return result;
        }

        /** Builds the dialog and shows it. */
        public DialogUtils create() {
            DialogUtils dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /** The same as {@link DialogBuilder}. */
    public static class Builder extends DialogBuilder {
        public Builder(Activity activity) {
            super(activity);
        }
    }

    /**
     * Describes a dialog with a text field, its length limit, and two buttons. The confirming
     * button passes the trimmed text on only when it is not empty and within the limit.
     */
    public static class DialogInputBuilder {
        private final Activity activity;
        private String title;
        private String hint;
        private String text;
        private int maxLength = Integer.MAX_VALUE;
        private boolean multiLine;
        private String positiveText;
        private InputCommonDialog.InputConfirmListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public DialogInputBuilder(Activity activity) {
            this.activity = activity;
        }

        private String text(int resId) {
            if (activity == null || resId == 0) return null;
            return activity.getString(resId);
        }

        public DialogInputBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogInputBuilder setTitle(int resId) {
            return setTitle(text(resId));
        }

        /** The text the field starts with. */
        public DialogInputBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public DialogInputBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /** The most characters the confirmed text may have. */
        public DialogInputBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public DialogInputBuilder setMultiLine(boolean multiLine) {
            this.multiLine = multiLine;
            return this;
        }

        public DialogInputBuilder setPositiveAction(String text, InputCommonDialog.InputConfirmListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DialogInputBuilder setPositiveAction(int resId, InputCommonDialog.InputConfirmListener listener) {
            return setPositiveAction(text(resId), listener);
        }

        public DialogInputBuilder setPositiveAction(String text, final InputCommonDialog.OnInputListener listener) {
            return setPositiveAction(text, listener == null ? null : new InputCommonDialog.InputConfirmListener() {
                @Override
                public void onInputConfirm(String inputStr) {
                    listener.onInput(inputStr);
                }
            });
        }

        public DialogInputBuilder setNegativeAction(String text) {
            negativeText = text;
            return this;
        }

        public DialogInputBuilder setNegativeAction(int resId) {
            return setNegativeAction(text(resId));
        }

        public DialogInputBuilder setNegativeAction(String text, View.OnClickListener listener) {
            negativeListener = listener;
            return setNegativeAction(text);
        }

        public DialogInputBuilder setNegativeText(int resId) {
            return setNegativeAction(text(resId));
        }

        /** Builds the dialog without showing it. */
        public DialogUtils build() {
            DialogUtils result = new DialogUtils(activity);
            if (!usable(activity)) return result;
            result.inputDialog = new InputCommonDialog(activity)
                    .setTitle(title)
                    .setInputHint(hint)
                    .setInputText(text == null ? "" : text, 0, maxLength)
                    .setMultiLine(multiLine)
                    .setPositiveButton(TextUtils.isEmpty(positiveText) ? DEFAULT_POSITIVE : positiveText, positiveListener)
                    .setNegativeButton(TextUtils.isEmpty(negativeText) ? DEFAULT_NEGATIVE : negativeText, negativeListener);
            return result;
        }
    }

    /** The same as {@link DialogInputBuilder}. */
    public static class InputDialogBuilder extends DialogInputBuilder {
        public InputDialogBuilder(Activity activity) {
            super(activity);
        }
    }
}
