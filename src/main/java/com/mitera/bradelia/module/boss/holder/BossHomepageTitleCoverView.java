/*
 * Builds the header cover of a boss homepage: an avatar, a blurred background, a title line, a
 * subtitle, an edit icon and a row of label chips. The constructors inflate the layout and cache
 * its child views. `setData` then fills those views from a `ProfileItemModel` and may be called
 * again to refresh them. Clicks are forwarded to one optional `OnCoverActionListener`. The title
 * geometry getters and `setAlphaChange` let a scrolling host line up and fade the header.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.boss.entity.ProfileItemModel;
import com.mitera.bradelia.module.boss.entity.server.Labels;
import com.mitera.bradelia.utils.StringUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class BossHomepageTitleCoverView extends FrameLayout implements View.OnClickListener {
    private Context context;

    private ImageView editIconView;
    private MTextView titleView;
    private MTextView bossTitleView;
    private SimpleDraweeView profileImageView;
    private SimpleDraweeView backgroundImageView;
    private FlexboxLayout labelsLayout;

    /**
     * Optional; every click path checks it for null, so clicks are ignored until a listener is
     * set.
     */
    private OnCoverActionListener coverActionListener;

    public BossHomepageTitleCoverView(Context context) {
        this(context, null);
    }

    public BossHomepageTitleCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossHomepageTitleCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Must run before `setData` or any getter, since they all dereference the cached child
        // views.
        initViews();
    }

    private void initViews() {
        // Passing `this` as root attaches the inflated layout directly to this FrameLayout, so
        // `root` is this view.
        View root = LayoutInflater.from(context).inflate(R.layout.item_boss_header, this);

        editIconView = root.findViewById(R.id.iv_edit_icon);
        editIconView.setOnClickListener(this);

        titleView = root.findViewById(R.id.title_tv);
        titleView.setOnClickListener(this);

        bossTitleView = root.findViewById(R.id.bossTitleText);

        profileImageView = root.findViewById(R.id.bossProfileImage);
        backgroundImageView = root.findViewById(R.id.bossProfileBackgroundImage);

        labelsLayout = root.findViewById(R.id.labelsLayout);
    }

    public void setOnBossHomepageCoverActionClickListener(OnCoverActionListener listener) {
        this.coverActionListener = listener;
    }

    /**
     * The avatar URL comes from `subtitle` and the background URL from `content`.
     */
    public void setData(ProfileItemModel profileItemModel) {
        titleView.setText(profileItemModel.title);
        // The title starts fully transparent, and `setAlphaChange` does not touch it, so its
        // visibility is controlled separately from the other header views.
        titleView.setAlpha(0);
        // Before the first layout, the avatar and icon widths are 0, so the limit comes out wider
        // than it will after layout.
        titleView.setMaxWidth(getTitleDisplayMaxWidth());

        String bossText = StringUtils.join(" \u00b7 ", new String[]{profileItemModel.tip, profileItemModel.desc});
        bossTitleView.setText(bossText);

        editIconView.setVisibility(VISIBLE);

        String profileUrl = profileItemModel.subtitle;
        profileImageView.setImageURI(profileUrl);

        String backgroundUrl = profileItemModel.content;
        // With an empty URL the background keeps whatever image and color filter an earlier call
        // set.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            // blurred and darkened background image
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(backgroundUrl))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(16))
                    .build();
            // Passing the old controller lets Fresco reuse it instead of building a fresh one on
            // each refresh.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(backgroundImageView.getController())
                    .build();
            backgroundImageView.setController(controller);
            backgroundImageView.setColorFilter(0x40000000, PorterDuff.Mode.DARKEN);
        }

        // The listener is replaced on each call, so it always reports the URL from the latest
        // `setData`.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverActionListener != null) {
                    coverActionListener.onHeaderImageClicked(profileUrl, profileImageView);
                }
            }
        });

        // Clearing first keeps repeated calls from piling up duplicate chips.
        labelsLayout.removeAllViews();
        Labels labels = profileItemModel.labels;
        if (labels != null) {
            List<String> list = new ArrayList<>();
            ArrayList<String> character = labels.character;
            if (LList.getCount(character) > 0) {
                list.addAll(character);
            }
            ArrayList<String> hobby = labels.hobby;
            if (LList.getCount(hobby) > 0) {
                list.addAll(hobby);
            }
            // Chips appear in order: all character labels, then all hobby labels, with duplicates
            // kept.
            for (String str : list) {
                MTextView childSimpleDraweeView = (MTextView) LayoutInflater.from(context).inflate(R.layout.item_my_personality_tag, labelsLayout, false);
                childSimpleDraweeView.setText(str);
                labelsLayout.addView(childSimpleDraweeView);
            }
        }
        // The add-label chip is appended last even when `labels` is null, and in that case the
        // null is passed on to `onAddLabelClicked`.
        labelsLayout.addView(createAddLabelView(labels));
    }

    private MTextView createAddLabelView(Labels labels) {
        // Inflated with attachToRoot false so the layout params come from `labelsLayout` without
        // adding it; `setData` adds it.
        MTextView textView = (MTextView) LayoutInflater.from(context).inflate(R.layout.item_my_personality_tag, labelsLayout, false);
        textView.setText("添加标签");
        textView.setCompoundDrawablePadding(Scale.dip2px(getContext(), 3));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wplus, 0, 0, 0);
        textView.setTextColor(Color.parseColor("#AAEEEEEE"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverActionListener != null) {
                    coverActionListener.onAddLabelClicked(labels);
                }
            }
        });
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Both the edit icon and the title trigger the same edit callback.
        switch (v.getId()) {
            case R.id.iv_edit_icon:
            case R.id.title_tv:
                if (coverActionListener != null) {
                    coverActionListener.onEditClicked();
                }
                break;
        }
    }

    /**
     * Measured in pixels relative to this view, so it is only meaningful after layout.
     */
    public int getTitleStartMargin() {
        return titleView.getLeft();
    }

    public int getTitleBottomMargin() {
        // Distance from the title's bottom to this view's bottom, plus the font descent; for
        // example, height 300, title bottom 250 and descent 8 give 58.
        return (int) (getMeasuredHeight() - titleView.getBottom() + titleView.getPaint().descent());
    }

    public int getTitleMaxLengthToRightEnd() {
        // Space left to the right of the title's maximum width; for example, display 1080, max
        // width 700 and left 100 give 280.
        return App.get().getDisplayWidth() - getTitleDisplayMaxWidth() - titleView.getLeft();
    }

    private int getTitleDisplayMaxWidth() {
        // Screen width minus the avatar, the edit icon and a fixed 60dp reserve.
        return App.get().getDisplayWidth() - profileImageView.getWidth() - editIconView.getWidth() - Scale.dip2px(context, 60);
    }

    public void setAlphaChange(float alpha) {
        editIconView.setAlpha(alpha);
        bossTitleView.setAlpha(alpha);
        labelsLayout.setAlpha(alpha);
        profileImageView.setAlpha(alpha);
    }


    public interface OnCoverActionListener {
        void onEditClicked();

        void onAddLabelClicked(Labels entity);

        void onHeaderImageClicked(String imageUrl, View avatarView);
    }

}
