/*
 * Renders the colleague section of a boss profile: a titled card whose body is a horizontal list
 * of colleague rows, each drawn by the nested CoSubRenderer and its holder H. Every behaviour that
 * depends on who is viewing comes from BossInfoCallback, through isPreviewMode, isOwnProfile and
 * isSubtitleHidden. The owner outside preview gets the subtitle, the plus icon and edit or restore
 * actions. Anyone else gets read-only rows, whose taps open colleague details or another user's
 * home page. Row clicks and button actions are sent back through the same callback.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.boss.callback.BossInfoCallback;
import com.mitera.bradelia.module.boss.entity.ColleagueItemModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.utils.AvatarUrls;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;

import java.util.regex.Pattern;

import net.bradelia.api.bean.ColleagueBean;

public class ColleagueRenderer extends AbsBossInfoRenderer<ColleagueItemModel> {

    public ColleagueRenderer(Context context, BossInfoCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.string_boss_colleague_title);
    }

    @Override
    protected String getSubtitle() {
        // Returns null if any one of the three flags holds, so the subtitle shows only to the
        // owner outside preview who has not hidden it.
        return (getCallback().isPreviewMode() || !getCallback().isOwnProfile() || getCallback().isSubtitleHidden()) ? null
                : getContext().getString(R.string.string_boss_colleague_subtitle);
    }

    @Override
    protected String getIconUrl() {
        return getCallback().getIconUrl();
    }

    @Override
    protected boolean isMoreEnabled(ColleagueItemModel bean) {
        // The bean is not consulted: the plus entry depends only on the viewer being the owner
        // outside preview.
        return !getCallback().isPreviewMode() && getCallback().isOwnProfile();
    }

    @Override
    protected int getMoreIconRes() {
        return R.drawable.plus;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Colleague cards scroll side by side rather than stacking.
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected void bindData(ColleagueItemModel bean) {
        // Passes a null ColleagueBean, unlike row clicks in H, which pass the clicked colleague.
        getCallback().openEditColleague((ColleagueBean) null);
    }

    @Override
    public boolean matchesItem(AdapterItem item) {
        return item instanceof ColleagueItemModel;
    }

    @Override
    protected SubListAdapter createSubAdapter(ColleagueItemModel itemModel) {
        // Each child of the model becomes one row; the anonymous adapter supplies CoSubRenderer as
        // the default item renderer for those children.
        return new SubListAdapter(itemModel.getChildren(), getContext()) {
            @Override
            protected BaseRecyclerAdapter createDefaultItem() {
                return new CoSubRenderer(ColleagueRenderer.this.getContext(), ColleagueRenderer.this.getCallback());
            }
        };
    }

    @Override
    protected boolean isDividerVisible() {
        return false;
    }

    /**
     * Draws one ColleagueBean row with the same callback as the outer renderer, so its view-mode
     * checks match the section header.
     */
    private static class CoSubRenderer extends AbsInfoRenderer {

        public CoSubRenderer(Context context, BossInfoCallback callback) {
            super(context, callback);
        }

        @Override
        public AbsBossInfoHolder<ColleagueBean> createHolder(ViewGroup parent) {
            return new H(inflate(R.layout.item_boss_colleague, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            // Matches only ColleagueBean, which is the type of the model's children.
            return item instanceof ColleagueBean;
        }

        private class H extends AbsBossInfoHolder<ColleagueBean> {
            private final SimpleDraweeView avatarView;
            private final ImageView vipIcon;
            private final MTextView nameView;
            private final MTextView positionView;
            private final MButton addButton;
            private final MTextView descriptionView;
            private final MTextView leftQuoteView;
            private final MTextView rightQuoteView;

            public H(View view) {
                super(view);

                avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
                vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
                nameView = (MTextView) view.findViewById(R.id.tv_name);
                positionView = (MTextView) view.findViewById(R.id.tv_position);
                addButton = (MButton) view.findViewById(R.id.btn_add);
                descriptionView = (MTextView) view.findViewById(R.id.tv_description);
                leftQuoteView = (MTextView) view.findViewById(R.id.tv_left_quote);
                rightQuoteView = (MTextView) view.findViewById(R.id.tv_right_quote);
            }

            @Override
            public void setItem(ColleagueBean bean) {
                // Every view is written on each bind, including clearing text and hiding views, so
                // a recycled holder shows nothing from the colleague it showed before.
                super.setItem(bean);
                //设置头像，纯数字表示默认头像的序号
                if (!TextUtils.isEmpty(bean.colleaguesHead)) {
                    // The whole string must be digits, so "3" becomes index 3 into
                    // DEFAULT_AVATARS, while any other non-empty value is loaded as an image
                    // address.
                    if (Pattern.compile("[0-9]*").matcher(bean.colleaguesHead).matches()) {
                        int res = Integer.parseInt(bean.colleaguesHead);
                        // Digits cannot give a negative number, so only the upper bound is
                        // checked; for "12" with ten default avatars, no image is set.
                        if (res < AvatarUrls.DEFAULT_AVATARS.length) {
                            avatarView.setImageURI(StringUtils2.getUri(AvatarUrls.DEFAULT_AVATARS[res]));
                        }
                    } else {
                        avatarView.setImageURI(StringUtils2.getUri(bean.colleaguesHead));
                    }
                } else {
                    avatarView.setImageURI((String) null);
                }

                //设置名字
                if (!TextUtils.isEmpty(bean.colleaguesName)) {
                    nameView.setText(bean.colleaguesName);
                } else {
                    nameView.setText("");
                }
                //设置职位
                if (!TextUtils.isEmpty(bean.colleaguesJob)) {
                    positionView.setText(bean.colleaguesJob);
                } else {
                    positionView.setText("");
                }
                //设置V标
                if (bean.certification) {
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }

                // Clears the listener from a previous bind first. Setting a listener again in the
                // visitor branch below makes the button clickable again.
                addButton.setOnClickListener(null);
                addButton.setClickable(false);
                // colType 1 rows show recommendDesc without quote marks. Every other type shows
                // colleaguesDesc between quote marks.
                if (bean.colType == 1) {
                    //设置描述
                    if (!TextUtils.isEmpty(bean.recommendDesc)) {
                        descriptionView.setText(bean.recommendDesc);
                        descriptionView.setTextColor(getContext().getResources().getColor(R.color.text_c3));
                    } else {
                        descriptionView.setText("");
                    }
                    // 设置加号
                    if (CoSubRenderer.this.getCallback().isPreviewMode() || !CoSubRenderer.this.getCallback().isOwnProfile()) {
                        addButton.setVisibility(View.GONE);
                    } else {
                        //显示加号
                        if (bean.deleted == 1) {
                            addButton.setText("恢复");
                        } else {
                            addButton.setText("添加");
                        }
                        addButton.setVisibility(View.VISIBLE);
                    }
                    //设置左右的引号
                    leftQuoteView.setVisibility(View.GONE);
                    rightQuoteView.setVisibility(View.GONE);
                } else {
                    //设置描述
                    if (!TextUtils.isEmpty(bean.colleaguesDesc)) {
                        // Texts over 23 characters are cut to 23, then an ellipsis (indices 23-25)
                        // and the two-character link text (indices 26-27) are appended, so the
                        // span 26 to 28 colours just the link green; a 30-character text is shown
                        // as 28.
                        if (bean.colleaguesDesc.length() > 23) {
                            String content = bean.colleaguesDesc.substring(0, 23) + "..." + "更多";
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_green)), 26, 28, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            descriptionView.setTextColor(getContext().getResources().getColor(R.color.text_c6));
                            descriptionView.setText(builder);
                        } else {
                            descriptionView.setTextColor(getContext().getResources().getColor(R.color.text_c6));
                            descriptionView.setText(bean.colleaguesDesc);
                        }
                    } else {
                        descriptionView.setText("");
                    }
                    // 设置加号
                    if (CoSubRenderer.this.getCallback().isPreviewMode() || !CoSubRenderer.this.getCallback().isOwnProfile()) {
                        if (bean.source == 0) {
                            addButton.setText("进入主页");
                            addButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BossHomePageActivity2.launchDetail(CoSubRenderer.this.getContext(), bean.colleaguesUserId, 2);
                                }
                            });
                            addButton.setTextColor(getContext().getResources().getColor(R.color.text_c6));
                            addButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_clue_btn_gray_corner));
                            addButton.setVisibility(View.VISIBLE);
                        } else {
                            addButton.setVisibility(View.GONE);
                        }
                    } else {
                        //显示加号
                        if (bean.deleted == 1) {
                            addButton.setText("恢复");
                            addButton.setVisibility(View.VISIBLE);
                        } else {
                            addButton.setVisibility(View.GONE);
                        }
                    }
                    //设置左右的引号
                    leftQuoteView.setVisibility(View.VISIBLE);
                    rightQuoteView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick(View v) {
                // Row taps take the same three ways as the button logic: visitors and preview get
                // details, the owner restores a deleted colleague or edits any other.
                if (CoSubRenderer.this.getCallback().isPreviewMode() || !CoSubRenderer.this.getCallback().isOwnProfile()) {
                    CoSubRenderer.this.getCallback().showColleagueDetail(getItem());
                } else {
                    if (getItem().deleted == 1) {
                        CoSubRenderer.this.getCallback().onRestoreColleague(getItem());
                    } else {
                        CoSubRenderer.this.getCallback().openEditColleague(getItem());
                    }
                }
            }
        }
    }
}
