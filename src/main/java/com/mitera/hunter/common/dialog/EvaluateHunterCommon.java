/*
 * Shows a bottom-sheet dialog in which the user rates a hunter with stars, ticks tags that belong
 * to the chosen star level and adds a short note, then posts the rating. The static open method
 * fetches the per-star options first and builds the dialog only when the response says no rating
 * exists yet. show inflates the view through createRatingView and wraps it in a BottomViewDialog.
 * Star changes drive updateForRating, which rebuilds the tag checkboxes and enables the commit
 * button. Commit runs submitEvaluate, which validates the input, gathers the ticked tags and sends
 * the request. setEvaluateInfo must be called before createRatingView, because its list is read on
 * every rating change and on submit.
 */
package com.mitera.hunter.common.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.net.HGetEvaluateRequest;
import com.mitera.hunter.net.bean.HEvaluateHunterBean;
import com.mitera.hunter.net.request.HPostEvaluateRequest;
import com.mitera.hunter.net.response.HEvaluateHunterInfoResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.techwolf.lib.tlog.TLog;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.ratingbar.ZPUIScaleRatingBar;
import zpui.lib.ui.ratingbar.base.BaseRatingBar;

public class EvaluateHunterCommon {

    /**
     * Called only from the success branch of the post request, so a failed post never reaches it.
     */
    public interface OnEvaluateListener {
        void onEvaluated();
    }

    private EditText mEtMark;
    private ZPUIScaleRatingBar mRatingBar;
    private MTextView mTvCommit;
    private MTextView mRateCommentTv;
    private FlexboxLayout mFlContainer;
    private long mHunterId;
    /**
     * Per-star options, where list index i belongs to rating i+1; both updateForRating and
     * getStarNum index into it this way.
     */
    private HEvaluateHunterInfoResponse mEvaluateInfoBean;
    private Context mContext;
    private View mLlContent;
    private TextView mTvDialogTitle, mInputCount;
    /**
     * Assigned only in showDialog; if the view was placed elsewhere it stays null and
     * dismissDialog does nothing.
     */
    private BottomViewDialog mDialog;
    private int mSource;

    /**
     * Optional; when null, a successful post only shows the toast.
     */
    EvaluateHunterCommon.OnEvaluateListener listener;
    private View rootView;


    public EvaluateHunterCommon(Context context, long hunterId) {
        mContext = context;
        mHunterId = hunterId;
        // One limiter bound to MAX_INPUT_COUNT serves both the live counter and the over-limit
        // check at submit.
        inputCounter = new TextLengthLimiter(context, MAX_INPUT_COUNT);
    }

    private static final int MAX_INPUT_COUNT = 60;
    private final TextLengthLimiter inputCounter;

    public void setSource(int source) {
        this.mSource = source;
    }

    public void setEvaluateInfo(HEvaluateHunterInfoResponse evaluateInfo) {
        this.mEvaluateInfoBean = evaluateInfo;
    }

    /**
     * Returns null when no info or an empty option list was set, so callers must handle null, as
     * showDialog does. canEdit only sets whether the content area starts visible; the first rating
     * change overrides it.
     */
    public View createRatingView(boolean canEdit) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.hunter_evaluate_ratingbar_view, null, false);
        mTvCommit = rootView.findViewById(R.id.tv_commit);
        mFlContainer = rootView.findViewById(R.id.container_fl);
        mRateCommentTv = rootView.findViewById(R.id.rate_comment_tv);
        mTvDialogTitle = rootView.findViewById(R.id.tv_dialog_title);
        mRatingBar = rootView.findViewById(R.id.ratingbar);
        mEtMark = rootView.findViewById(R.id.ed_mark);
        mLlContent = rootView.findViewById(R.id.ll_content);
        mInputCount = rootView.findViewById(R.id.input_count_tv);
        if (mEvaluateInfoBean != null && !LList.isEmpty(mEvaluateInfoBean.list)) {
            mEtMark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable == null) {
                        return;
                    }
                    // The live counter measures the trimmed text, while submitEvaluate checks the
                    // untrimmed text.
                    String text = editable.toString().trim();
                    inputCounter.updateCountText(mInputCount, text,
                            R.string.hunter_string_input_count_negative,
                            R.string.hunter_string_input_count_negative,
                            R.string.hunter_string_input_count_positive);
                }
            });
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            //init view
            mInputCount.setVisibility(View.VISIBLE);
            mEtMark.setMinLines(3);
            // With canEdit false the note and tag area stays hidden until a positive rating shows
            // it.
            mLlContent.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            //init bind events
            mRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                    // The rating is tracked as its float string, for example "3.0".
                    updateForRating(rating);
                    EventTracker.obtain().action("hunter-feedback-star-num-click").param("p", mHunterId)
                            .param("p2", mSource).param("p3", String.valueOf(rating)).send();
                }
            });
            // The button starts disabled, and only a rating above zero enables it through
            // updateForRating.
            mTvCommit.setEnabled(false);
            mTvCommit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ActivityNavigator.hideKeyboard(mContext, mEtMark);
                    submitEvaluate();
                }
            });
            return rootView;
        }
        // The "EvaluateStaffServiceDialog" log tag is logged whenever the view is not built,
        // including when the info exists but its list is empty.
        TLog.info("EvaluateStaffServiceDialog", "mEvaluateInfoBean is null");
        return null;
    }

    public void show() {

        // Passing false keeps the content area hidden until the user picks a star.
        showDialog(createRatingView(false));
    }

    public void showDialog(View contentView) {
        // A null view means no options were set, so no dialog is created.
        if (contentView == null) {
            return;
        }
        mDialog = new BottomViewDialog(mContext, R.style.BottomViewTheme_Transparent, contentView);
        mDialog.show(true);
    }

    private void submitEvaluate() {
        // The callback is built first, but the request is sent only if both checks below pass.
        HPostEvaluateRequest request = new HPostEvaluateRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                T.ss("匿名评价成功");

                if (listener != null) {
                    listener.onEvaluated();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Dismissal sits in onComplete, not in onSuccess, so closing the dialog does not
                // depend on the success branch.
                dismissDialog();

            }
        });

        // An over-long note blocks the send, and the warning toast is throttled through the edit
        // text's click handling.
        if (inputCounter.isOverLimit(mEtMark.getText().toString())) {
            ViewClickUtils.setThrottledClickWithToast(mEtMark, "其他想说的不能超过" + MAX_INPUT_COUNT + "个字");
            return;
        }
        // The result is -1 when the bar is hidden, 0 when no list entry matches the rating, and
        // the entry's starNum otherwise. For example, rating 0 gives index -1, no entry and 0, so
        // the toast appears and nothing is sent.
        long starNum = getStarNum();
        if (starNum < 1) {
            T.ss("请选择职位推荐满意度");
            return;
        }
        request.star = starNum;
        request.tags = getSelectedTags();
        request.content = mEtMark.getText().toString();
        request.hunterId = mHunterId;
        request.source = mSource;
        HttpExecutor.execute(request);
    }

    /**
     * Each ticked tag is appended with a leading comma, and the first comma is stripped once. For
     * example, ticked A and B give ",A,B" and then "A,B"; with none ticked the result is "".
     * Children that are not CheckBoxes are skipped.
     */
    private String getSelectedTags() {
        int childCount = mFlContainer.getChildCount();
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < childCount; i++) {
            View child = mFlContainer.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox tagCb = (CheckBox) child;
                if (tagCb.isChecked()) {
                    String text = tagCb.getText().toString();
                    tags.append(",").append(text);
                }
            }
        }
        if (tags.length() > 0) {
            return tags.substring(1);
        }
        return "";
    }

    private long getStarNum() {
        if (mRatingBar.getVisibility() == View.VISIBLE) {
            // The float cast truncates, so rating 3.0 maps to index 2 and a fractional 2.5 maps to
            // index 1.
            int index = (int) (mRatingBar.getRating() - 1);
            HEvaluateHunterBean bean = LList.getElement(mEvaluateInfoBean.list, index);
            if (bean != null) {
                return bean.starNum;
            }
            return 0;
        }
        return -1;
    }

    /**
     * Runs on every rating change and resets the button state, the content visibility and the tag
     * set for the new star.
     */
    public void updateForRating(final float rating) {
        if (rating > 0) {
            mTvCommit.setEnabled(true);
            mTvCommit.setBackgroundResource(R.drawable.bg_contact_tag_selected);
            mRateCommentTv.setTextColor(ContextCompat.getColor(mContext, R.color.hunter_color_FFAA32));
        } else {
            mTvCommit.setEnabled(false);
            mTvCommit.setBackgroundResource(R.drawable.bg_gray_button);
            mRateCommentTv.setTextColor(ContextCompat.getColor(mContext, R.color.hunter_color_C7C7C7));
        }
        // A rating of zero hides the content area again, whatever canEdit was at creation.
        mLlContent.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
        ActivityNavigator.hideKeyboard(mContext, mEtMark);

        // Clearing first drops tags ticked under an earlier star, so getSelectedTags only sees the
        // current star's tags.
        mFlContainer.removeAllViews();
        // When the index matches no entry (rating 0 gives -1), no tags are added and the
        // description text is left as it was.
        int index = (int) (rating - 1);
        HEvaluateHunterBean bean = LList.getElement(mEvaluateInfoBean.list, index);
        if (bean != null) {
            mRateCommentTv.setText(bean.starDesc);

            if (bean.tags != null) {
                for (final String tag : bean.tags) {
                    // Empty tag strings are skipped, so they never become checkboxes.
                    if (LText.empty(tag)) {
                        continue;
                    }
                    // The tag is inflated against the container for its layout params but not
                    // attached there; it is added by hand after its text is set.
                    final CheckBox tagCb = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.hunter_item_evaluate_tag_rate, mFlContainer, false);
                    tagCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Both ticking and unticking are tracked, along with the rating
                            // captured when the tags were built.
                            EventTracker.obtain().action("hunter-feedback-tag-click").param("p", mHunterId)
                                    .param("p2", mSource).param("p3", String.valueOf(rating))
                                    .param("p4", tag).send();
                        }
                    });
                    tagCb.setText(tag);
                    mFlContainer.addView(tagCb);
                }
            }
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setListener(EvaluateHunterCommon.OnEvaluateListener listener) {
        this.listener = listener;
    }


    /**
     * Static entry point that fetches the options for the hunter. The source string is sent as
     * given with the fetch, but it is parsed to an int for the dialog's tracking and post.
     */
    public static void open(final Context context, final long hunterId, final String source) {
        HGetEvaluateRequest request = new HGetEvaluateRequest(new ApiRequestCallback<HEvaluateHunterInfoResponse>() {
            @Override
            public void onSuccess(HttpResponse2<HEvaluateHunterInfoResponse> response) {
                // If the hunter was already rated, the user sees a toast instead of the dialog.
                if (!response.data.evaluated) {
                    EvaluateHunterCommon evaluateDialog = new EvaluateHunterCommon(context, hunterId);
                    evaluateDialog.setEvaluateInfo(response.data);
                    // Parsed once here; the dialog only ever holds the int form.
                    evaluateDialog.setSource(LText.getInt(source));
                    evaluateDialog.show();
                } else {
                    T.ss("您已填写过评价，谢谢");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.hunterId = hunterId;
        request.source = source;
        HttpExecutor.execute(request);

    }
}
