/*
 * Shows a semi-transparent tips overlay that hides itself when tapped. Static helpers keep a
 * per-user flag in SP that defaults to true. Callers check shouldShowTips before showing the
 * overlay and call disableTips to turn it off for the current user.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.SP;

public class NewPositionResumeCoverLayout extends LinearLayout {

    /**
     * Key prefix; the current uid is appended on each access, so a later change of user in the
     * same process gets its own key.
     */
    private final static String tipsKey = "SP_NEW_POSITION_RESUME_TIPS";

    public static boolean shouldShowTips() {
        // A user with no stored value gets true, so the tip shows until disableTips runs.
        return SP.get().getBoolean(tipsKey + UserManager.getUid(), true);
    }

    public static void disableTips() {
        SP.get().putBoolean(tipsKey + UserManager.getUid(), false);
    }

    public NewPositionResumeCoverLayout(Context context) {
        super(context);
        initView(context);
    }

    public NewPositionResumeCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewPositionResumeCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_new_position_resume_cover_tips, this, true);
        LinearLayout ll_cover = (LinearLayout) findViewById(R.id.ll_cover);
        // mutate() lets the alpha of 100 out of 255 change only this view's background, not other
        // views that share the same drawable.
        ll_cover.getBackground().mutate().setAlpha(100);
        ll_cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the view and does not call disableTips, so the stored flag is
                // unchanged.
                setVisibility(GONE);
            }
        });
    }
}
