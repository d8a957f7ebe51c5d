/*
 * A banner view that inflates a layout holding a background, a title, an action text and an icon,
 * and is then restyled by one of two public methods. showResumeQualityFunction paints a yellow
 * prompt and hands the action click to the caller. showHiddenState either hides the whole view or
 * shows a gray notice: its action opens the privacy settings screen and its icon dismisses the
 * banner. The dismissal is saved in a preference store under the current user id, so later calls
 * for that user keep the view gone.
 */
package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.my.activity.privacy.PrivacySettingsActivity;
import com.mitera.bradelia.views.MTextView;
import com.lordera.util.prefs.PrefStore;
import com.lordera.util.prefs.PrefStores;

public class F1TopStatusBarView extends FrameLayout {
    /**
     * Also serves as the prefix of the per-user preference key: the user id is appended after an
     * underscore, so a user id of 42 gives a key ending in "_42".
     */
    public static final String RESUME_HIDE_SHOW_ACTION = AppConstants.APP_PREFIX + ".RESUME_HIDE_SHOW";

    private Context context;
    private ConstraintLayout parentLayout;
    private MTextView titleText;
    private MTextView actionText;
    private ImageView iconImage;
    /**
     * Starts as true and changes only through the setter; nothing in this class reads it to choose
     * a style.
     */
    private boolean resumeQualityGood = true;
    private PrefStore storage;

    public F1TopStatusBarView(@NonNull Context context) {
        this(context, null);
    }

    public F1TopStatusBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public F1TopStatusBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // The store is opened in the constructor, so it is always set before showHiddenState reads
        // it.
        storage = PrefStores.get(context, AppConstants.APP_PREFIX + ".RESUME_PRIVACY");
    }

    public void setResumeQualityGood(boolean resumeQualityGood) {
        this.resumeQualityGood = resumeQualityGood;
    }

    public boolean isResumeQualityGood() {
        return resumeQualityGood;
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout to this FrameLayout, so the
        // lookups below search this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_f1_top_status_bar, this);
        parentLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_parent);
        titleText = (MTextView) rootView.findViewById(R.id.tv_title_text);
        actionText = (MTextView) rootView.findViewById(R.id.tv_desc_action);
        iconImage = (ImageView) rootView.findViewById(R.id.iv_image_icon);
    }

    public void showResumeQualityFunction(OnClickListener onClickListener) {
        parentLayout.setBackgroundColor(Color.parseColor("#FFF2BB"));

        titleText.setTextColor(Color.parseColor("#d4973f"));
        actionText.setTextColor(Color.parseColor("#d4973f"));
        titleText.setText(R.string.string_resume_quality_text);
        actionText.setText(R.string.string_resume_quality_action);

        iconImage.setImageResource(R.mipmap.ic_arrow_brown);

        // Only the action text gets a listener here, so a dismiss listener that showHiddenState
        // set earlier on the icon stays in place.
        actionText.setOnClickListener(onClickListener);
    }

    // The dismissed flag is stored per user id
    private boolean isResumeHiddenForUser() {
        return storage.getBoolean(RESUME_HIDE_SHOW_ACTION + "_" + UserManager.getUid());
    }

    private void saveResumeHidden() {
        storage.putBoolean(RESUME_HIDE_SHOW_ACTION + "_" + UserManager.getUid(), true);
    }

    public void showHiddenState() {
        boolean isResumeHidden = isResumeHiddenForUser();
        // Nothing in this class sets the view back to VISIBLE, so a dismissed banner stays hidden
        // for the life of the view.
        if (isResumeHidden) {
            this.setVisibility(GONE);
        } else {
            parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_gray));

            titleText.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
            actionText.setTextColor(ContextCompat.getColor(context, R.color.text_c6));
            titleText.setText("您已隐藏简历，boss无法查看");
            actionText.setText("取消隐藏");

            actionText.setOnClickListener(view -> {
                Intent intent = new Intent(context, PrivacySettingsActivity.class);
                ActivityNavigator.startActivity(context,intent);
            });

            iconImage.setImageResource(R.mipmap.ic_close_gray);
            // The flag is saved before hiding, so the next showHiddenState call for the same user
            // takes the GONE branch.
            iconImage.setOnClickListener(view -> {
                saveResumeHidden();
                this.setVisibility(GONE);
            });
        }
    }
}
