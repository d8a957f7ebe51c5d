/*
 * Builds a profile header card for a hunter's homepage by inflating a fixed layout into this
 * frame, looking up its child views once, and filling them from a profile bean. setData must be
 * called after construction to put text, images and click handlers on the views; calling it again
 * overwrites them and replaces both click handlers. The avatar click is forwarded to an outside
 * listener, while the question icon sends a tracking event and shows an anchored popup. Public
 * measurement getters expose the title's position so a caller can line up or fade its own title
 * against this header.
 */
package com.mitera.hunter.component.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeProfileBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import zpui.lib.ui.utils.DisplayHelper;

public class HunterHomeTitleCoverView extends FrameLayout implements View.OnClickListener {
    private MTextView bossTitleView;
    private CollapseTextView2 descriptionView;
    private ConstraintLayout starsLayout;
    private MTextView totalCountView;
    private MTextView starCountView;
    private MTextView regionView;
    private MTextView positionView;
    private MTextView peopleView;
    private MTextView scoreView;
    private MTextView maxScoreView;
    private MTextView titleView;
    private SimpleDraweeView profileImage;
    private SimpleDraweeView backgroundImage;
    private ImageView askView;
    private Context context;

    public interface OnCoverActionClickListener {
        void onActionClick(String bossId, View avatarView);
    }

    /**
     * Only the avatar click is forwarded here; when it is null, avatar taps are ignored.
     */
    private OnCoverActionClickListener listener;
    private int feedbackType;
    private long feedbackValue;

    /**
     * The long argument is stored as feedbackValue and is sent as the extra tracking param only
     * when feedbackType is 1.
     */
    public void setFeedbackParams(int feedbackType, long bossId) {
        this.feedbackType = feedbackType;
        this.feedbackValue = bossId;
    }

    public HunterHomeTitleCoverView(Context context) {
        this(context, null);
    }

    public HunterHomeTitleCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterHomeTitleCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Runs once from the three-argument constructor, so every view field is set before setData can
     * use it.
     */
    private void initViews() {
        View root = LayoutInflater.from(this.context).inflate(R.layout.hunter_home_header, this);
        this.titleView = root.findViewById(R.id.title_tv);
        this.bossTitleView = root.findViewById(R.id.bossTitleText);
        this.profileImage = root.findViewById(R.id.bossProfileImage);
        this.backgroundImage = root.findViewById(R.id.bossProfileBackgroundImage);
        this.starsLayout = root.findViewById(R.id.cl_stars);
        this.starCountView = root.findViewById(R.id.tv_count_star);
        this.regionView = root.findViewById(R.id.tv_goodat_region_info);
        this.positionView = root.findViewById(R.id.tv_goodat_position_info);
        this.totalCountView = root.findViewById(R.id.totle_count_tv);
        this.peopleView = root.findViewById(R.id.people_tv);
        this.maxScoreView = root.findViewById(R.id.tv_score_max);
        this.scoreView = root.findViewById(R.id.tv_score);
        this.descriptionView = root.findViewById(R.id.tv_description);
        // The collapsing description is given screen width minus 60dp as its width, with a
        // two-line limit.
        this.descriptionView.initWidth(DisplayHelper.getScreenWidth(getContext()) - Scale.dip2px(getContext(), 60));
        this.descriptionView.setExpandText("详细");
        this.descriptionView.setMaxLines(2);
        this.descriptionView.setShowCollapseFeature(true, 2);
        this.askView = root.findViewById(R.id.mAsk);
    }

    public void setOnBossHomepageCoverActionClickListener(OnCoverActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every field in the bean is read without a null check on the bean itself.
     */
    public void setData(HunterHomeProfileBean headerBean) {
        profileImage.setImageURI(headerBean.large);
        titleView.setText(headerBean.name);
        titleView.setMaxWidth(this.getTitleDisplayMaxWidth());

        String middleInfoText = StringUtils2.join("   |   ", headerBean.companyName, headerBean.title, headerBean.careerTime);
        bossTitleView.setText(middleInfoText);

        // A null star count hides the whole star row; any non-null value, including zero, shows
        // it.
        if (headerBean.starUpNum == null) {
            starsLayout.setVisibility(View.GONE);
        } else {
            starsLayout.setVisibility(View.VISIBLE);
            starCountView.setTextWithVisibility("" + headerBean.starUpNum, View.GONE);
        }

        String regionText = "";
        // Industry and position lists are each joined into one line with two-space separators,
        // starting from an empty string.
        if (!LList.isEmpty(headerBean.industry)) {
            for (String region : headerBean.industry) {
                regionText = StringUtils2.join("  ", regionText, region);
            }
        }
        regionView.setTextWithVisibility(regionText, View.GONE);

        String positionText = "";
        if (!LList.isEmpty(headerBean.positionName)) {
            for (String position : headerBean.positionName) {
                positionText = StringUtils2.join("  ", positionText, position);
            }
        }
        positionView.setTextWithVisibility(positionText, View.GONE);

        // Counts from 1 to 99999 are shown as-is; from 100000 up they are divided by 10000 with
        // integer division and suffixed, so 123456 gives "12w+". Negative counts match no branch
        // and leave the previous text in place.
        int headCount = headerBean.commitGeekCount;
        if (headCount > 0 && headCount < 100000) totalCountView.setText(headCount + "");
        if (headCount >= 100000) totalCountView.setText((headCount / 10_000) + "w+");

        if (headCount == 0) {
            totalCountView.setText("暂无");
            peopleView.setVisibility(View.GONE);
        }

        // A zero score shows the placeholder and hides both the max-score label and the question
        // icon, so the feedback popup can only be opened when a score exists.
        if (headerBean.starScore == 0) {
            scoreView.setText("暂无");
            maxScoreView.setVisibility(View.GONE);
            askView.setVisibility(View.GONE);
        } else {
            scoreView.setText(headerBean.starScore + "");
            maxScoreView.setVisibility(View.VISIBLE);
            askView.setVisibility(View.VISIBLE);
        }
        descriptionView.setCloseText("     " + headerBean.userDescription);
        // The id is turned into a string once here and captured by the avatar click handler below.
        String bossId = String.valueOf(headerBean.hunterId);
        backgroundImage.setBackground(ContextCompat.getDrawable(this.context, R.drawable.hunter_home_background_img));
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onActionClick(bossId, profileImage);
            }
        });

        askView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send the same action with param p; only feedbackType 1 adds the
                // stored value as p2.
                if (feedbackType == 1) {
                    EventTracker.obtain().action("hunter-feedback-speed-tip")
                            .param("p", feedbackType)
                            .param("p2", feedbackValue)
                            .send();
                } else {
                    EventTracker.obtain().action("hunter-feedback-speed-tip").param("p", feedbackType).send();
                }

                ZPUIPopup popup = ZPUIPopup.create(context)
                        .setContentView(R.layout.hunter_view_hunter_ask);
                // The popup text uses the bean captured at this setData call, so it reflects the
                // data from the last bind.
                popup.setOnViewListener((view, popupGenerator) -> {
                            ((MTextView) view.findViewById(R.id.mTextView)).setText("该猎头平均回复时间超过\n平台 " + (headerBean.feedbackSpeed) + "% 的猎头");

                            view.findViewById(R.id.v_arrow)
                                    .setBackground(new TriangleDrawable(12, Color.parseColor("#b3000000")));
                        })
                        .apply()
                        .showAtAnchorView(askView, 2, 2);

                // The dismiss-on-touch handler is looked up only after the popup has been shown,
                // going from the content view to its grandparent; each step is null-checked, so no
                // handler is set if that chain is missing.
                View contentView = popup.getContentView();

                if (contentView != null) {
                    ViewParent viewParent = contentView.getParent();

                    if (viewParent != null) {
                        ViewParent rootView = viewParent.getParent();

                        // Any touch outside the popup content dismisses it
                        if (rootView instanceof ViewGroup) {
                            ((ViewGroup) rootView).setOnTouchListener((touchedView, event) -> {

                                popup.dismiss();

                                // Returning true consumes the touch, so it does not reach views
                                // under the popup.
                                return true;
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 获取标题左边距（距父view）
     */
    public int getTitleStartMargin() {
        return titleView.getLeft();
    }

    /**
     * 获取标题的底边距（距父view）,补齐字体descent的距离
     */
    public int getTitleBottomMargin() {
        // Measured height minus the title's bottom gives the gap below it; adding the paint
        // descent counts the space under the text baseline as part of that gap.
        return (int) (getMeasuredHeight() - titleView.getBottom() + titleView.getPaint().descent());
    }

    /**
     * 获取头像右边 与 标题能显示的最大长度
     *
     * @return 标题离右侧的距离
     */
    public int getTitleMaxLengthToRightEnd() {
        // With a 1080px screen and a 720px title width, a title whose left edge is at 200 leaves
        // 1080 - 720 - 200 = 160.
        return DisplayHelper.getScreenWidth(getContext()) - getTitleDisplayMaxWidth() - titleView.getLeft();
    }

    private int getTitleDisplayMaxWidth() {
        // Screen width minus avatar width minus 60dp. Before layout the avatar's width is 0, so
        // the value is larger: at 3x density on a 1080px screen with a 180px avatar, it is 1080 -
        // 180 - 180 = 720, but 900 if the avatar has not been laid out yet.
        return DisplayHelper.getScreenWidth(getContext()) - profileImage.getWidth() - Scale.dip2px(context, 60);
    }

    /**
     * Only the name, the middle info line and the avatar fade; the background, stats and
     * description keep full opacity.
     */
    public void setAlphaChange(float alpha) {
        bossTitleView.setAlpha(alpha);
        titleView.setAlpha(alpha);
        profileImage.setAlpha(alpha);
    }

}
