/*
 * A custom title bar that inflates its layout into itself and exposes setters for a back button,
 * four optional action icons and a title whose opacity can be faded. Back calls
 * ActivityNavigator.goBack until setBackListener replaces that listener. The instruction icon
 * opens WebViewActivity for a given URL, while favour, share and report hand clicks to listeners
 * from the caller. The int type arguments go straight to setVisibility, so callers pass
 * View.VISIBLE, INVISIBLE or GONE.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;

public class BossJobTitleActionView extends FrameLayout {

    /**
     * Kept so the instruction click handler can build its Intent after initView has returned.
     */
    private Context context;

    private RelativeLayout titleLayout;
    private ImageView backButton;
    private ImageView favorButton;
    private ImageView reportButton;
    private ImageView shareButton;
    private ImageView instructionButton;
    private LinearLayout actionsLayout;
    private MTextView titleView;
    private View dividerView;


    public BossJobTitleActionView(Context context) {
        this(context, null);
    }

    public BossJobTitleActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once whichever constructor
     * inflation uses.
     */
    public BossJobTitleActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated layout to this FrameLayout and returns
        // this view, so the lookups below search its children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_boss_job_title, this);
        titleLayout = contentView.findViewById(R.id.rl_title);
        backButton = contentView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.goBack(context);
            }
        });
        favorButton = contentView.findViewById(R.id.iv_favor);
        reportButton = contentView.findViewById(R.id.iv_report);
        shareButton = contentView.findViewById(R.id.iv_share);
        instructionButton = contentView.findViewById(R.id.iv_instruction);
        titleView = contentView.findViewById(R.id.tv_title);
        dividerView = contentView.findViewById(R.id.divider);
        actionsLayout = contentView.findViewById(R.id.ll_actions);
    }

    public void setBackListener(OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    /**
     * resouce is a drawable resource id, set on the icon on every call along with the visibility
     * and listener.
     */
    public void setFavorAction(int type, int resouce, OnClickListener listener) {
        favorButton.setVisibility(type);
        favorButton.setImageResource(resouce);
        favorButton.setOnClickListener(listener);
    }

    /**
     * The icon's final visibility depends on url alone: a null or empty url hides it; otherwise it
     * is shown, and a tap opens WebViewActivity with url in the DATA_URL extra.
     */
    public void setInstructionUrl(int type, final String url) {
        instructionButton.setVisibility(type);
        if (TextUtils.isEmpty(url)) {
            instructionButton.setVisibility(GONE);
        } else {
            instructionButton.setVisibility(VISIBLE);
            instructionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BossJobTitleActionView.this.context, WebViewActivity.class);
                    intent.putExtra("DATA_URL", url);
                    ActivityNavigator.startActivity(BossJobTitleActionView.this.context, intent);
                }
            });
        }
    }

    public void setShareAction(int type, OnClickListener listener) {
        shareButton.setVisibility(type);
        shareButton.setOnClickListener(listener);
    }

    public void setReportAction(int type, OnClickListener listener) {
        reportButton.setVisibility(type);
        reportButton.setOnClickListener(listener);
    }

    /**
     * Call this after the set*Action methods: setOnClickListener makes a view clickable again,
     * which would undo a false passed here.
     */
    public void setActionsEnabled(boolean isEnable) {
        if (isEnable) {
            actionsLayout.setVisibility(View.VISIBLE);
        } else {
            actionsLayout.setVisibility(View.GONE);
        }
        favorButton.setClickable(isEnable);
        shareButton.setClickable(isEnable);
        reportButton.setClickable(isEnable);
        instructionButton.setClickable(isEnable);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * percent goes to setAlpha on both the title and the divider, so it should lie between 0
     * (invisible) and 1 (opaque); the back and action icons keep their opacity.
     */
    public void setFadingTitle(float percent) {
        titleView.setAlpha(percent);
        dividerView.setAlpha(percent);
    }
}
