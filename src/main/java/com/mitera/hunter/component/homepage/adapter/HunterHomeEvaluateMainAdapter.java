/*
 * Multi-type RecyclerView adapter for the home evaluation page. Each bean's itemType selects one
 * of four holders: 0 for the empty state, 1 for the score analysis header, 2 for a tag flow and 3
 * for a single evaluation. The adapter keeps its own copy of the list. getItemViewType and
 * onBindViewHolder both read the bean at a position and bind it into the holder created for its
 * type. The analysis header's help icon opens a centred popup and dims the activity window until
 * the popup is dismissed.
 */
package com.mitera.hunter.component.homepage.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterEvaluateAnalysisBean;
import com.mitera.hunter.component.homepage.viewmodel.bean.HunterHomeEvaluatePageBaseBean;
import com.mitera.hunter.component.recommend.popup.AnchoredPopupWindow;
import com.mitera.hunter.component.recommend.popup.PopupWindowBuilder;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.ratingbar.ZPUIScaleRatingBar;
import zpui.lib.ui.ratingbar.base.BaseRatingBar;

/**
 * 首页评价Adapter
 *
 */
public class HunterHomeEvaluateMainAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list. setItems clears it and copies into it, so the caller's list object
     * is not held.
     */
    private List<HunterHomeEvaluatePageBaseBean> items = new ArrayList<>();
    /**
     * Holds only the most recently opened help popup. Each tap on the help icon replaces it.
     */
    private AnchoredPopupWindow helpPopup;
    private Activity activity;

    public HunterHomeEvaluateMainAdapter(Activity activity, List<HunterHomeEvaluatePageBaseBean> items) {
        this.activity = activity;
        setItems(items);
    }

    public HunterHomeEvaluateMainAdapter(Activity activity) {
        this(activity, null);
    }


    /**
     * Does not notify the RecyclerView, so callers must trigger a refresh themselves. A null or
     * empty argument leaves the adapter with no items.
     */
    public void setItems(List<HunterHomeEvaluatePageBaseBean> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 0 to 3 makes this method return null.
        if (viewType == 0) {
            View emptyView = LayoutInflater.from(activity).inflate(R.layout.hunter_home_evaluate_item_empty, parent, false);
            HunterEmptyHolder hunterEmptyHolder = new HunterEmptyHolder(emptyView);
            return hunterEmptyHolder;
        } else if (viewType == 1) {
            View titleView = LayoutInflater.from(activity).inflate(R.layout.hunter_fragment_home_evaluate_header, parent, false);
            HunterEvaluateAnalysisHolder evaluateAnalysisHolder = new HunterEvaluateAnalysisHolder(titleView);
            return evaluateAnalysisHolder;
        } else if (viewType == 2) {
            View flagLayoutView = LayoutInflater.from(activity).inflate(R.layout.hunter_fragment_home_evaluate_flow, parent, false);
            HunterEvaluateFlowHolder hunterEvaluateFlowHolder = new HunterEvaluateFlowHolder(flagLayoutView);
            return hunterEvaluateFlowHolder;

        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.hunter_item_home_evaluate, parent, false);
            HunterEvaluateItemHolder hunterEvaluateItemHolder = new HunterEvaluateItemHolder(itemView);
            return hunterEvaluateItemHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read again from the bean, so it always matches the type that chose the
        // holder in onCreateViewHolder.
        final int viewType = getItemViewType(position);
        final HunterHomeEvaluatePageBaseBean item = getItem(position);
        if (item == null) {
            return;
        }
        if (viewType == 1) {
            // A type 1 bean that is not a HunterEvaluateAnalysisBean leaves the header holder
            // unbound.
            if (item instanceof HunterEvaluateAnalysisBean) {
                ((HunterEvaluateAnalysisHolder) holder).bindAnalysis((HunterEvaluateAnalysisBean) item);
            }
        } else if (viewType == 2) {
            ((HunterEvaluateFlowHolder) holder).bindTags(item);
        } else if (viewType == 3) {
            ((HunterEvaluateItemHolder) holder).bindItem(item);
        } else if (viewType == 0) {
            ((HunterEmptyHolder) holder).bindEmpty();
        }
    }

    /**
     * A null result here is mapped to the empty type 0 by getItemViewType, and onBindViewHolder
     * skips it.
     */
    private HunterHomeEvaluatePageBaseBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        final HunterHomeEvaluatePageBaseBean item = getItem(position);
        if (item == null) {
            return 0;
        }
        // The bean's own itemType decides the holder, so it has to be 0, 1, 2 or 3.
        return item.itemType;
    }

    class HunterEvaluateItemHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarView;
        MTextView nameText;
        MTextView contentText;
        MTextView timeText;
        BaseRatingBar ratingBar;

        HunterEvaluateItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_geek_name);
            contentText = itemView.findViewById(R.id.tv_evaluate_content);
            timeText = itemView.findViewById(R.id.tv_evaluate_time);
            ratingBar = itemView.findViewById(R.id.ratingbar);
            avatarView = itemView.findViewById(R.id.iv_geek_profile);
        }

        public void bindItem(HunterHomeEvaluatePageBaseBean item) {
            if (item == null || item.evaluateBean == null) {
                return;
            }
            // For example, 3.2 has fraction 0.2, which is below 0.5, positive and not zero, so it
            // becomes 0.5 + 3 = 3.5. A value of 3.7 or 4.0 is left unchanged. Since (int) starNum
            // / 1 is an integer divided by one, that term is just the truncated whole part.
            float starNum = item.evaluateBean.starNum;
            // A fraction below one half is shown as a half star
            if (starNum % 1 < 0.5 && starNum > 0 && (starNum % 1) != 0) {
                starNum = 0.5f + (int) starNum / 1;
            }
            ratingBar.setRating(starNum);
            // Makes the bar display-only, so users cannot change the rating.
            ratingBar.setIsIndicator(true);
            nameText.setText(item.evaluateBean.nickName);
            contentText.setText(item.evaluateBean.suggest);
            timeText.setText(item.evaluateBean.dateDesc);
            // The avatar is loaded from an index in the bean, not from an image URL.
            AvatarLoader.load(avatarView, item.evaluateBean.headImgIndex, null);


        }
    }

    static class HunterEvaluateListHolder extends RecyclerView.ViewHolder {

        protected HunterEvaluateListHolder() {
            super(null);
        }
    }

    static class HunterEmptyHolder extends RecyclerView.ViewHolder {

        TextView descText;

        HunterEmptyHolder(@NonNull View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_empty_desc);
        }

        public void bindEmpty() {
            // Only hunter users get this message. For others the text from the layout stays as it
            // is.
            if (UserManager.isHunter()) {
                descText.setText("评价数不足，加油努力获得更多评价");
            }
        }
    }

    /**
     * 评价标签
     */
    class HunterEvaluateFlowHolder extends RecyclerView.ViewHolder {
        TagFlowLayout flowLayout;

        HunterEvaluateFlowHolder(@NonNull View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.flow_layout);
        }

        public void bindTags(HunterHomeEvaluatePageBaseBean item) {
            // With no tags the method returns without touching the flow layout, which keeps
            // whatever adapter it already had.
            if (LList.isEmpty(item.tags)) {
                return;
            }
            // A new tag adapter is built on every bind.
            StringTagAdapter stringTagAdapter = new StringTagAdapter(activity, item.tags);
            flowLayout.setAdapter(stringTagAdapter);
        }
    }

    class HunterEvaluateAnalysisHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private MTextView scoreText;
        private ZPUIScaleRatingBar scoreRatingBar;
        private ImageView helpIcon;
        private MTextView commentCountText;
        private MTextView percentText;
        private MTextView starCountText;
        private ImageView starIcon;
        private MTextView starDescText;

        HunterEvaluateAnalysisHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_analysis);
            scoreText = itemView.findViewById(R.id.tvScore);
            scoreRatingBar = itemView.findViewById(R.id.ratingbar);
            helpIcon = itemView.findViewById(R.id.ivHelp);
            commentCountText = itemView.findViewById(R.id.tv_comment_number);
            percentText = itemView.findViewById(R.id.tv_percent_number);
            starCountText = itemView.findViewById(R.id.tv_star_number);
            starDescText = itemView.findViewById(R.id.tv_star_desc);
            starIcon = itemView.findViewById(R.id.iv_star);
        }

        public void bindAnalysis(HunterEvaluateAnalysisBean bean) {
            container.setVisibility(View.VISIBLE);
            percentText.setTextWithVisibility(bean.evaluateOverRatio, View.GONE);
            starCountText.setTextWithVisibility(bean.starUpCount, View.GONE);
            commentCountText.setTextWithVisibility(bean.evaluateTotalCount, View.GONE);
            scoreRatingBar.setIsIndicator(true);
            // Appending an empty string turns the double score into text, for example 4.5 becomes
            // "4.5".
            scoreText.setTextWithVisibility(bean.starScore + "", View.GONE);

            // For example, a score of 4.3 is drawn as 4.5 stars, while 4.0 and 4.6 are drawn as
            // they are.
            double starNum = bean.starScore;
            // A fraction below one half is shown as a half star
            if (starNum % 1 < 0.5 && starNum > 0 && (starNum % 1) != 0) {
                starNum = 0.5f + (int) starNum / 1;
            }
            scoreRatingBar.setRating((float) starNum);
            starDescText.setTextWithVisibility("今日新增" + bean.starUpNum + "星猎头", View.GONE);
            // An empty or null starUpCount hides the count, the icon and the daily description
            // together, even though the description was just set above.
            if (LText.isEmptyOrNull(bean.starUpCount)) {
                starCountText.setVisibility(View.GONE);
                starIcon.setVisibility(View.GONE);
                starDescText.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, replacing the previous one.
            helpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.obtain().action("hunter-promote-good-score").send();
                    // A new popup is built on every tap and stored in the shared field, so only
                    // the latest one stays reachable from the adapter.
                    helpPopup = new PopupWindowBuilder.Builder()
                            .setContext(activity)
                            .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            .setContentLayout(R.layout.hunter_layout_home_evaluate_help_card, null)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setBackground(new ColorDrawable(Color.TRANSPARENT))
                            .build();
                    helpPopup.setOutsideTouchable(true);
                    helpPopup.showAtLocation(activity.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                    // The whole activity window is dimmed to 0.3. The dismiss listener below
                    // resets it to 1, so every way of closing the popup, whether the close button
                    // or an outside touch, restores full opacity.
                    setWindowAlpha(0.3f);
                    helpPopup.getContentView().findViewById(R.id.iv_cancle_share)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    helpPopup.dismiss();
                                }
                            });
                    helpPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1);
                        }
                    });
                }
            });
        }
    }

    /**
     * Changes the alpha of the entire activity window. It is used for the dim and restore steps
     * around the help popup.
     */
    public void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
