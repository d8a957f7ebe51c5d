/*
 * Renders the company detail page as one RecyclerView list in which each row type has its own
 * renderer. The constructor registers the renderers, and each renderer claims rows through
 * matchesItem by the AdapterItem subclass it handles, inflates its layout and binds its holder.
 * Most user actions go out through the shared AdapterCallback held by BaseRenderer, while a few
 * rows start network requests or screens directly. Several holders keep state on the bound model
 * objects (expanded flags, cached collapsed text, invite flags, like counts) so that a recycled
 * row redraws the same way. The work-experience renderer keeps a reference to this adapter so it
 * can remove or refresh rows after a delete. setCollapsibleText shortens long text once, after
 * layout, for several rows.
 */
package com.mitera.bradelia.module.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.BaseRecyclerAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.company.entity.BrandAddressGroup;
import com.mitera.bradelia.module.company.entity.BrandInfoCard;
import com.mitera.bradelia.module.company.entity.BrandInfoItem;
import com.mitera.bradelia.module.company.entity.BrandAndCompanyInfoBean;
import com.mitera.bradelia.module.company.entity.BrandItem;
import com.mitera.bradelia.module.company.entity.BrandMediaItem;
import com.mitera.bradelia.module.company.entity.BrandProductionItem;
import com.mitera.bradelia.module.company.entity.BrandResponseItem;
import com.mitera.bradelia.module.company.entity.BrandSeniorItem;
import com.mitera.bradelia.module.company.entity.BrandWorkTasteItem;
import com.mitera.bradelia.module.company.entity.CompanyFullInfoItem;
import com.mitera.bradelia.module.company.entity.CompanyInfoListItem;
import com.mitera.bradelia.module.company.entity.EmptyAdapterItem;
import com.mitera.bradelia.module.company.entity.RecBrandItem;
import com.mitera.bradelia.module.company.entity.RelateBean;
import com.mitera.bradelia.module.company.entity.RelateBeanItem;
import com.mitera.bradelia.module.company.entity.SearchAggregationItem;
import com.mitera.bradelia.module.company.entity.TextItem;
import com.mitera.bradelia.module.company.views.CompanyAggregationView;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpHelper;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.snap.StartSnapHelper;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.CompanyWorkExpLikeRequest;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.InviteCompleteWelfareRequest;
import net.bradelia.api.InviteCompleteWelfareResponse;
import net.bradelia.api.InviteCompleteWorkExpRequest;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 企业详情页适配器
 */
public class CompanyInfoAdapter extends RendererRecyclerViewAdapter {

    /**
     * Search-page tag passed on to the aggregation row's view. AggregationRenderer is a non-static
     * inner class so that it can read this field from the enclosing adapter.
     */
    private String pageTag;

    /**
     * Every renderer that takes a context and callback receives the same pair, so all click and
     * scroll events from every row reach one AdapterCallback. The list of items is handed to the
     * base adapter. Each registered renderer only takes rows whose item class passes its
     * matchesItem check.
     */
    public CompanyInfoAdapter(Context context, List<AdapterItem> items, AdapterCallback callback, String pageTag) {
        super(items, context);
        this.pageTag = pageTag;

        // Header row: logo, name, stage/scale/industry line, the work-experience or topic
        // entrance, and the working-hours and welfare card, all bound from a BrandResponseItem.
        registerRenderer(new BrandHeaderRenderer(context, callback));

        registerRenderer(new BrandInfoRenderer(context, callback));
        registerRenderer(new BrandMediaRenderer(context, callback));
        registerRenderer(new BrandProductionRenderer(context, callback));
        registerRenderer(new BrandSeniorRenderer(context, callback));
        // This renderer also gets the adapter itself, because deleting a work-experience entry
        // must remove or refresh rows of this list and refresh the header at position 0.
        registerRenderer(new BrandWorkExpRenderer(context, callback, this));

        registerRenderer(new AddressRenderer(context, callback));
        registerRenderer(new WebsiteRenderer(context, callback));
        registerRenderer(new BusinessInfoRenderer(context, callback));

        // Built as an inner instance rather than a static class, since its binding needs pageTag
        // from this adapter.
        registerRenderer(new AggregationRenderer(context, callback));

        registerRenderer(new BrandInviteRenderer(context, callback));
        registerRenderer(new BrandWorkExpInviteRenderer(context, callback));
        registerRenderer(new SimilarRenderer(context, callback));
    }

    //企业详情头部信息
    public static class BrandHeaderRenderer extends BaseRenderer<BrandResponseItem, BrandHeaderRenderer.Holder> {

        public BrandHeaderRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(BrandResponseItem item, Holder holder) {
            // The whole header is bound from the single response object; all parts of the header
            // read from it inside bindHeader.
            holder.bindHeader(item.brandResponse);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_brand_header, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandResponseItem;
        }

        /**
         * Holds the header views found once at creation. The logo, name and info line live in a
         * nested CompanyHeadHolder built on the ll_parent child view.
         */
        class Holder extends RecyclerView.ViewHolder {

            private ConstraintLayout circleEntrance;
            private LinearLayout addWorkExpHeader;
            private FrameLayout wealCardContainer;
            private ConstraintLayout addWorkExpLayout;
            private LinearLayout avatarContainer;
            private CompanyHeadHolder companyHead;

            /**
             * View lookups happen once here so that bindHeader, which runs on every rebind, only
             * sets content and listeners.
             */
            Holder(View itemView) {
                super(itemView);
                View llParent = itemView.findViewById(R.id.ll_parent);
                companyHead = new CompanyHeadHolder(llParent);
                circleEntrance = itemView.findViewById(R.id.cl_brand_circle_entrance);
                avatarContainer = itemView.findViewById(R.id.fl_boss_header);
                wealCardContainer = itemView.findViewById(R.id.wealCardContainer);
                addWorkExpLayout = itemView.findViewById(R.id.cl_add_work_exp);
                addWorkExpHeader = itemView.findViewById(R.id.ll_add_work_exp_header);
            }

            /**
             * Binds the header in a fixed order: brand info line, then the work-experience
             * entrance, then the topic entrance, then the working-hours and welfare card. The card
             * step can return early, so anything that must always run has to stay above that
             * return.
             */
            private void bindHeader(final GetBrandInfoResponse brandResponse) {
                // The listener is replaced on every bind so the click always reports the response
                // currently bound, not one from an earlier bind of this recycled holder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCallback().onBrandHeaderClick(brandResponse);
                    }
                });
                GetBrandInfoResponse.Brand brand = brandResponse.brand;
                GetBrandInfoResponse.BrandWorkTime workTime = brandResponse.brandWorkTime;
                // When brand is null the logo, name and info views keep whatever a previous bind
                // left in them; the rest of the header is still bound from the response.
                if (brand != null) {
                    String brandName = brand.name;
                    AvatarLoader.load(companyHead.logoView, 0, brand.logo);
                    companyHead.nameView.setText(brandName);
                    // Only non-empty parts are collected, so a missing stage, scale or industry
                    // leaves no gap or stray separator in the joined line.
                    final List<String> infoList = new ArrayList<>();
                    String brandStageName = brand.stageName;
                    if (!android.text.TextUtils.isEmpty(brandStageName)) {
                        infoList.add(brandStageName);
                    }
                    String brandScaleName = brand.scaleName;
                    if (!android.text.TextUtils.isEmpty(brandScaleName)) {
                        infoList.add(brandScaleName);
                    }
                    String brandIndustryName = brand.industryName;
                    if (!android.text.TextUtils.isEmpty(brandIndustryName)) {
                        infoList.add(brandIndustryName);
                    }
                    // Joins the collected parts with " · " between them and none after the last.
                    // With a stage and an industry but no scale the list has two entries, so i = 0
                    // appends the stage plus the separator and i = 1 appends the industry alone.
                    StringBuilder sbInfo = new StringBuilder();
                    for (int i = 0; i < infoList.size(); ++i) {
                        sbInfo.append(infoList.get(i));
                        if (i < infoList.size() - 1) {
                            sbInfo.append(" · ");
                        }
                    }
                    companyHead.infoView.setText(sbInfo.toString());
                }
                // Runs before showTasteEntrance is read below, so that flag reflects whatever
                // checkTasteEntrance decides for this response.
                WorkExpHelper.checkTasteEntrance(brandResponse);
                if (brandResponse.showTasteEntrance) {
                    ImageView ivRedDot = addWorkExpLayout.findViewById(R.id.iv_work_exp_red_dot);
                    // The red-dot flag key joins the package name, a fixed marker and the current
                    // user id, so each user has a separate flag; it defaults to true, so the dot
                    // is shown until the user taps the entrance.
                    boolean showRedDot = SP.get().getBoolean(ConfigKeys.packageName + "_SHOW_WORK_EXP_RED_DOT_" + UserManager.getUid(), true);
                    ivRedDot.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
                    addWorkExpLayout.setVisibility(View.VISIBLE);
                    addWorkExpLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showRedDot is captured at bind time; on the first tap it writes
                            // false under the same key and hides the dot, and taps after a rebind
                            // read false and skip this step.
                            if (showRedDot) {
                                SP.get().putBoolean(ConfigKeys.packageName + "_SHOW_WORK_EXP_RED_DOT_" + UserManager.getUid(), false);
                                ivRedDot.setVisibility(View.GONE);
                            }
                            CompanyWorkExpAddActivity.start(getContext(), 8);
                        }
                    });
                    TextView addWorkExpTv = addWorkExpLayout.findViewById(R.id.tv_add_work_exp_info);
                    // The text is built from the interested count in the response followed by
                    // fixed wording.
                    addWorkExpTv.setText(brandResponse.workTasteInterestedCnt + "人想看在示例应用的工作体验");
                    // The avatar list is copied into a new list before it is iterated.
                    List<String> headList = new ArrayList<>(brandResponse.tasteGeekAvatarList);
                    if (LList.getCount(headList) > 0) {
                        // Old avatar views are cleared before new ones are added, otherwise each
                        // rebind of a recycled header would append another full set of avatars.
                        // Blank URLs are skipped instead of producing an empty avatar.
                        addWorkExpHeader.removeAllViews();
                        for (String imgUrl : headList) {
                            if (LText.empty(imgUrl)) {
                                continue;
                            }
                            SimpleDraweeView sdv = (SimpleDraweeView) inflate(R.layout.view_brand_circle_boss_header, avatarContainer, false);
                            sdv.setImageURI(Uri.parse(imgUrl));
                            addWorkExpHeader.addView(sdv);
                        }
                    }
                } else {
                    addWorkExpLayout.setVisibility(View.GONE);
                }
                // The topic entrance is shown only when the topic is open and the work-experience
                // entrance is hidden, so at most one of the two entrances is visible at a time.
                if (brandResponse.brandTopicOpenStatus && !brandResponse.showTasteEntrance) {
                    circleEntrance.setVisibility(View.VISIBLE);
                    circleEntrance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCallback().onWorkExpMore();
                        }
                    });
                    List<String> headList = brandResponse.brandTopicAvatarList;
                    if (LList.getCount(headList) > 0) {
                        avatarContainer.removeAllViews();
                        for (String imgUrl : headList) {
                            if (LText.empty(imgUrl)) {
                                continue;
                            }
                            SimpleDraweeView sdv = (SimpleDraweeView) inflate(R.layout.view_brand_circle_boss_header, avatarContainer, false);
                            sdv.setImageURI(Uri.parse(imgUrl));
                            avatarContainer.addView(sdv);
                        }
                    }
                } else {
                    circleEntrance.setVisibility(View.GONE);
                }


                // The card is rebuilt from scratch on every bind: the container is emptied and a
                // new card is inflated below, so nothing from a previous response survives.
                wealCardContainer.removeAllViews();
                wealCardContainer.setVisibility(workTime == null && LList.isEmpty(brandResponse.brandWelfareList) ? View.GONE : View.VISIBLE);
                // With no working time and no welfare there is nothing to show; the container is
                // already hidden and the method returns before the card is inflated or the click
                // listener set.
                if (workTime == null && LList.isEmpty(brandResponse.brandWelfareList)) {
                    return;
                }
                View weal = LayoutInflater.from(itemView.getContext()).inflate(R.layout.company_weal_card_has_weal, wealCardContainer, false);
                final List<GetBrandInfoResponse.BrandWelfare> welfareList = brandResponse.brandWelfareList;
                MTextView tvMore = weal.findViewById(R.id.more_tv);
                // flag is true only when working time exists and has a start time, a non-zero rest
                // code or a non-zero overtime code, meaning the card will also show a work-info
                // row.
                boolean flag = workTime != null && (!android.text.TextUtils.isEmpty(workTime.startTime) || workTime.rest != 0 || workTime.overTime != 0);
                // The more label needs both conditions: at least three welfare entries and work
                // info present. With two welfare entries it stays hidden even when work info
                // exists.
                tvMore.setVisibility(LList.getCount(welfareList) >= 3 && flag ? View.VISIBLE : View.GONE);

                FlexboxLayout workInfoLayout = weal.findViewById(R.id.workInfoLayout);
                // Work-info rows are added only when a working-time object exists; bindWorkTime
                // hides the row container itself when no field qualifies.
                if (workTime != null) {
                    bindWorkTime(workTime, workInfoLayout);
                }
                final RecyclerView recycler = weal.findViewById(R.id.wealRecycler);
                final int count = LList.getCount(welfareList);
                // Welfare items are shown in a horizontal list snapped to the start; with no
                // welfare the list is hidden and only the work-info rows remain on the card.
                if (count > 0) {
                    recycler.setVisibility(View.VISIBLE);
                    new StartSnapHelper().attachToRecyclerView(recycler);
                    // count is captured at bind time. With two or more welfare items every item
                    // gets an 8dp right gap; a single item gets none.
                    recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            if (count > 1) {
                                outRect.right = Scale.dip2px(getContext(), 8);
                            } else {
                                outRect.right = 0;
                            }
                        }
                    });
                    // An inline adapter over the captured welfareList shows each entry's title in
                    // an item_company_weal view.
                    recycler.setAdapter(new RecyclerView.Adapter() {
                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                            WealViewHolder weal = (WealViewHolder) holder;
                            weal.mTvWealName.setText(welfareList.get(position).title);
                        }

                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            View itemView = inflate(R.layout.item_company_weal, parent, false);
                            return new WealViewHolder(itemView);
                        }

                        @Override
                        public int getItemCount() {
                            return LList.getCount(welfareList);
                        }

                        // The recycled holder's title is cleared so a reused view never briefly
                        // shows a previous welfare title before it is bound again.
                        @Override
                        public void onViewRecycled(RecyclerView.ViewHolder holder) {
                            super.onViewRecycled(holder);
                            if (holder instanceof WealViewHolder) {
                                ((WealViewHolder) holder).mTvWealName.setText("");
                            }
                        }

                        class WealViewHolder extends RecyclerView.ViewHolder {
                            MTextView mTvWealName;

                            public WealViewHolder(View itemView) {
                                super(itemView);
                                mTvWealName = itemView.findViewById(R.id.mtv_weal);
                            }
                        }
                    });
                } else {
                    recycler.setVisibility(View.GONE);
                }
                wealCardContainer.addView(weal);
                // A click anywhere on the card hands the working time, which may be null, and the
                // welfare list to the callback.
                wealCardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCallback().onWorkTimeClick(workTime, welfareList);
                    }
                });
            }

            /**
             * Adds one icon-and-text row per working-time field that has a value: hours, rest
             * pattern, overtime. Afterwards it shows or hides the FlexboxLayout depending on
             * whether any row was added.
             */
            private void bindWorkTime(GetBrandInfoResponse.BrandWorkTime bean, FlexboxLayout workInfoLayout) {
                String startTime = bean.startTime;
                String endTime = bean.endTime;
                // Hours are shown only when both ends are present and are formatted as start-end;
                // for start 09:00 and end 18:00 the row reads 09:00-18:00. Only one end present
                // means no hours row.
                if (!LText.isEmptyOrNull(startTime) && !LText.isEmptyOrNull(endTime)) {
                    String workTime = String.format("%s-%s", startTime, endTime);
                    addWorkInfoItem(workInfoLayout, workTime, R.drawable.icon_time);
                }
                if (bean.rest > 0) {
                    String restTime = getRestText(bean.rest);
                    addWorkInfoItem(workInfoLayout, restTime, R.drawable.icon_group);
                }
                if (bean.overTime > 0) {
                    String extraTime = getOverTimeText(bean.overTime);
                    addWorkInfoItem(workInfoLayout, extraTime, R.drawable.icon_work);
                }
                // getChildCount counts the rows just added; zero means no field qualified and the
                // row area is hidden so it takes no space.
                if (workInfoLayout.getChildCount() <= 0) {
                    workInfoLayout.setVisibility(View.GONE);
                } else {
                    workInfoLayout.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Each row is a fresh inflated text view with the icon as its left compound drawable,
             * appended in call order, which fixes the display order hours, rest, overtime.
             */
            private void addWorkInfoItem(FlexboxLayout workInfoLayout, String text, int resId) {
                MTextView tvCompanyWeal = (MTextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.company_weal_info_item, workInfoLayout, false);
                tvCompanyWeal.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                tvCompanyWeal.setText(text);
                workInfoLayout.addView(tvCompanyWeal);
            }

            /**
             * Maps the rest code to its label: 1 to 4 each have their own label, and 0 or any
             * other value falls back to the not-filled label. bindWorkTime calls this only for
             * codes above 0.
             */
            private String getRestText(int rest) {
                switch (rest) {
                    case 0:
                        return "未填写";
                    case 1:
                        return "双休";
                    case 2:
                        return "单休";
                    case 3:
                        return "大小周";
                    case 4:
                        return "排班轮休";
                    default:
                        return "未填写";
                }
            }

            /**
             * Maps the overtime code to its label: 1, 2 and 3 each have their own label; 0 and
             * unknown codes give the not-filled label. The cases are listed out of numeric order,
             * which has no effect on the mapping.
             */
            private String getOverTimeText(int overTime) {
                switch (overTime) {
                    case 0:
                        return "未填写";
                    case 2:
                        return "偶尔加班";
                    case 3:
                        return "弹性工作";
                    case 1:
                        return "不加班";
                    default:
                        return "未填写";
                }
            }

            /**
             * Wraps the logo, name and info views of the header's ll_parent so bindHeader can
             * reach them as fields.
             */
            private class CompanyHeadHolder extends RecyclerView.ViewHolder {

                private SimpleDraweeView logoView;
                private MTextView nameView;
                private MTextView infoView;

                CompanyHeadHolder(View itemView) {
                    super(itemView);
                    logoView = itemView.findViewById(R.id.iv_logo);
                    nameView = itemView.findViewById(R.id.tv_company_name);
                    infoView = itemView.findViewById(R.id.tv_company_info);
                }
            }
        }
    }

    //企业详情简要
    public static class BrandInfoRenderer extends BaseRenderer<BrandItem, BrandInfoRenderer.Holder> {

        public BrandInfoRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        /**
         * setBrand must run before refreshIntroduce, which reads the brand's expanded flag and
         * cached collapsed text.
         */
        @Override
        public void bindViewHolder(BrandItem item, Holder holder) {
            holder.setBrand(item.brand);
            holder.refreshIntroduce();
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_company_desc_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandItem;
        }

        /**
         * Shows the company introduction, either collapsed to three lines with a read-more label
         * or in full. The expanded state lives on the Brand object, so a recycled holder shows the
         * state of the brand it is bound to.
         */
        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private MTextView introduceText;

            private GetBrandInfoResponse.Brand brand;

            public Holder(View itemView) {
                super(itemView);
                introduceText = itemView.findViewById(R.id.tv_company_introduce);

                introduceText.setOnClickListener(this);
            }

            /**
             * Only the first tap acts: it shows the full text, marks the brand expanded so later
             * binds skip collapsing, and tells the callback. Taps on an already expanded
             * introduction do nothing.
             */
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_company_introduce:
                        if (!brand.isExpanded) {
                            showFullIntroduce();
                            brand.isExpanded = true;
                            getCallback().onInviteWorkExp();
                        }
                        break;
                }
            }

            public void setBrand(GetBrandInfoResponse.Brand brand) {
                this.brand = brand;
            }

            /**
             * When collapsed, the shortened text is computed only once: the first bind measures
             * and cuts the text, the callback stores the result on the brand, and later binds set
             * the stored text directly without waiting for a layout pass.
             */
            private void refreshIntroduce() {
                if (brand.isExpanded) {
                    showFullIntroduce();
                } else {
                    if (TextUtils.isEmpty(brand.collapsedIntroduce)) {
                        // Three lines with the read-more label appended; the result, shortened or
                        // full, is cached in collapsedIntroduce.
                        setCollapsibleText(introduceText, brand.introduce, 3, "阅读全文", new CollapseCallback() {
                            @Override
                            public void onCollapsedCharSequenceCreate(CharSequence collapsed) {
                                brand.collapsedIntroduce = collapsed;
                            }
                        });
                    } else {
                        introduceText.setText(brand.collapsedIntroduce);
                    }
                }
            }

            private void showFullIntroduce() {
                introduceText.setText(brand.introduce);
            }
        }
    }

    //企业富媒体
    public static class BrandMediaRenderer extends BaseRenderer<BrandMediaItem, BrandMediaRenderer.Holder> {

        public BrandMediaRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        /**
         * Videos and pictures are passed separately; the inner adapter merges them with videos
         * first.
         */
        @Override
        public void bindViewHolder(BrandMediaItem item, Holder holder) {
            holder.bindMedia(item.videos, item.pictures);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_company_picture_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandMediaItem;
        }

        /**
         * Hosts a horizontal media carousel. Snap helper, scroll listener and item spacing are
         * attached once here, so rebinding only swaps data.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public RecyclerView mediaList;

            public Holder(View itemView) {
                super(itemView);
                mediaList = itemView.findViewById(R.id.rv_company_pictures);
                mediaList.setNestedScrollingEnabled(false);
                new StartSnapHelper().attachToRecyclerView(mediaList);
                // Reports to the callback each time the carousel comes to rest, with 1 as the
                // argument for this carousel; production and senior carousels pass 2 and 3.
                mediaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                getCallback().onSeniorScroll(1);
                                break;
                        }
                    }
                });
                // Spacing depends on the current adapter's count at layout time: 12dp to the right
                // of each item when there are two or more, none for a single item.
                mediaList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        int count = adapter.getItemCount();
                        if (count > 1) {
                            outRect.right = Scale.dip2px(getContext(), 12);
                        } else {
                            outRect.right = 0;
                        }
                    }
                });
            }

            /**
             * The first bind creates the adapter; later binds reuse it and call
             * notifyDataSetChanged so the carousel keeps its views instead of being given a new
             * adapter.
             */
            void bindMedia(List<GetBrandInfoResponse.BrandVideo> videos, List<GetBrandInfoResponse.BrandPicture> pictures) {
                MediaAdapter adapter = (MediaAdapter) mediaList.getAdapter();
                if (adapter == null) {
                    adapter = new MediaAdapter(videos, pictures);
                    mediaList.setAdapter(adapter);
                } else {
                    adapter.setMedia(videos, pictures);
                    adapter.notifyDataSetChanged();
                }
            }

            /**
             * Presents videos and pictures as one list. videos and pictures hold copies of the
             * bound lists, and media holds them in display order for position lookups.
             */
            public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
                final ArrayList<GetBrandInfoResponse.BrandVideo> videos = new ArrayList<>();
                final ArrayList<GetBrandInfoResponse.BrandPicture> pictures = new ArrayList<>();

                private final List<Object> media = new ArrayList<>();

                public MediaAdapter(List<GetBrandInfoResponse.BrandVideo> videos, List<GetBrandInfoResponse.BrandPicture> pictures) {
                    setMedia(videos, pictures);
                }

                /**
                 * All three lists are cleared before refilling, so a rebind never mixes old and
                 * new items. The order is an invariant: every video comes before every picture,
                 * which the picture index math in the click handler depends on. Null lists add
                 * nothing.
                 */
                public void setMedia(List<GetBrandInfoResponse.BrandVideo> videos, List<GetBrandInfoResponse.BrandPicture> pictures) {
                    this.media.clear();
                    this.videos.clear();
                    if (videos != null) {
                        this.videos.addAll(videos);
                        this.media.addAll(this.videos);
                    }
                    this.pictures.clear();
                    if (pictures != null) {
                        this.pictures.addAll(pictures);
                        this.media.addAll(this.pictures);
                    }
                }

                /**
                 * Builds the item view in code: a rounded drawee cover with a centered play button
                 * inside a FrameLayout. The size is chosen from the item count at creation time,
                 * so a holder keeps that size if it is later rebound after the count changes.
                 */
                @NonNull
                @Override
                public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    SimpleDraweeView mSDCover = new SimpleDraweeView(getContext());
                    mSDCover.setId(R.id.cover);
                    FrameLayout fl = new FrameLayout(getContext());
                    int playButtonSize = 0;
                    FrameLayout.LayoutParams lp1 = null;
                    RecyclerView.LayoutParams lp2 = null;
                    // A single item fills the width with height width / 1.8; on a 1080px wide
                    // display that is 600px, with a 64dp play button. Otherwise each item is a
                    // fixed 200dp by 124dp card with a 48dp button.
                    if (getItemCount() == 1) {
                        lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp1.height = (int) (App.get().getDisplayWidth() / 1.8f);
                        lp2 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        playButtonSize = Scale.dip2px(getContext(), 64);
                    } else {
                        int width = Scale.dip2px(getContext(), 200);
                        int height = Scale.dip2px(getContext(), 124);
                        lp1 = new FrameLayout.LayoutParams(width, height);
                        lp2 = new RecyclerView.LayoutParams(width, height);
                        playButtonSize = Scale.dip2px(getContext(), 48);
                    }
                    mSDCover.setLayoutParams(lp1);
                    fl.setLayoutParams(lp2);
                    // Covers use 12dp rounded corners, center-crop scaling, a 250ms fade-in and a
                    // gray placeholder while loading.
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(Scale.dip2px(getContext(), 12));
                    mSDCover.setHierarchy(new GenericDraweeHierarchyBuilder(getContext().getResources())
                            .setRoundingParams(roundingParams)
                            .setFadeDuration(250)
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .setPlaceholderImage(R.color.app_gray)
                            .build());
                    ImageView playButton = new ImageView(getContext());
                    playButton.setImageResource(R.drawable.play);
                    playButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    playButton.setId(R.id.playButton);
                    FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
                    lp3.gravity = Gravity.CENTER;
                    playButton.setLayoutParams(lp3);
                    fl.addView(mSDCover);
                    fl.addView(playButton);
                    return new MediaViewHolder(fl);
                }

                @Override
                public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
                    holder.bindItem(getItem(position));
                }

                /**
                 * Position lookup goes through the merged media list, so position 0 is the first
                 * video when any videos exist.
                 */
                public Object getItem(int position) {
                    return LList.getElement(media, position);
                }

                /**
                 * The count is the sum of the copied video and picture lists, which matches the
                 * size of media built in setMedia.
                 */
                @Override
                public int getItemCount() {
                    return LList.getCount(videos) + LList.getCount(pictures);
                }

                public int getVideoCount() {
                    return LList.getCount(videos);
                }

                class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                    SimpleDraweeView coverView;
                    ImageView playButton;

                    public MediaViewHolder(@NonNull View itemView) {
                        super(itemView);
                        coverView = itemView.findViewById(R.id.cover);
                        playButton = itemView.findViewById(R.id.playButton);
                        coverView.setOnClickListener(this);
                    }

                    /**
                     * The play button is hidden first so a recycled holder that last showed a
                     * video does not keep its button for a picture; only videos turn it back on.
                     * Pictures load their url, videos their cover image.
                     */
                    void bindItem(Object item) {
                        playButton.setVisibility(View.GONE);
                        if (item instanceof GetBrandInfoResponse.BrandPicture) {
                            GetBrandInfoResponse.BrandPicture p = (GetBrandInfoResponse.BrandPicture) item;
                            coverView.setImageURI(p.url);
                            playButton.setVisibility(View.GONE);
                        } else if (item instanceof GetBrandInfoResponse.BrandVideo) {
                            GetBrandInfoResponse.BrandVideo v = (GetBrandInfoResponse.BrandVideo) item;
                            coverView.setImageURI(v.coverImg);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    }

                    /**
                     * Clicks are read by adapter position at tap time, so the item matches the
                     * current data rather than the one captured at bind time.
                     */
                    @Override
                    public void onClick(View v) {
                        Object item = getItem(getAdapterPosition());
                        if (item instanceof GetBrandInfoResponse.BrandPicture) {
                            // Converts the merged position to an index into pictures by
                            // subtracting the video count. With 2 videos and 3 pictures, tapping
                            // position 3 gives picture index 1, the second picture.
                            getCallback().onPictureClick(pictures, getAdapterPosition() - getVideoCount(), this.itemView);
                        } else if (item instanceof GetBrandInfoResponse.BrandVideo) {
                            GetBrandInfoResponse.BrandVideo video = (GetBrandInfoResponse.BrandVideo) item;
                            Feed feed = new Feed();
                            feed.setMedia(video.videoId);
                            getCallback().onVideoClick(feed, getAdapterPosition());
                        }
                    }
                }
            }
        }
    }

    //应用富媒体
    public static class BrandProductionRenderer extends BaseRenderer<BrandProductionItem, BrandProductionRenderer.Holder> {

        public BrandProductionRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        /**
         * The right padding is derived from the current left padding: equal for exactly one
         * production, six times larger otherwise, which leaves room to see the next card peeking
         * in. Left and top padding are never changed, so repeated binds give the same result.
         */
        @Override
        public void bindViewHolder(BrandProductionItem item, Holder holder) {
            List<GetBrandInfoResponse.BrandProduction> productions = item.productions;
            RecyclerView rvApps = holder.appList;
            int paddingLeft = rvApps.getPaddingLeft();
            int paddingTop = rvApps.getPaddingTop();
            // With a left padding of 16px, one app gives a right padding of 16px and two or more
            // apps give 96px.
            rvApps.setPadding(paddingLeft, paddingTop, LList.getCount(productions) == 1 ? paddingLeft : paddingLeft * 6, paddingTop);
            holder.bindProduction(productions);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_app_desc_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandProductionItem;
        }

        class Holder extends RecyclerView.ViewHolder {
            RecyclerView appList;

            public Holder(View itemView) {
                super(itemView);
                appList = itemView.findViewById(R.id.rv_apps);
                appList.setNestedScrollingEnabled(false);
                new StartSnapHelper().attachToRecyclerView(appList);
                appList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                getCallback().onSeniorScroll(2);
                                break;
                        }
                    }
                });
            }

            /**
             * Same reuse rule as the media carousel: build the adapter once, then replace its
             * items and notify on later binds.
             */
            void bindProduction(List<GetBrandInfoResponse.BrandProduction> apps) {
                AppsAdapter adapter = (AppsAdapter) appList.getAdapter();
                if (adapter == null) {
                    adapter = new AppsAdapter(apps);
                    appList.setAdapter(adapter);
                } else {
                    adapter.setApps(apps);
                    adapter.notifyDataSetChanged();
                }
            }

            /**
             * Keeps its own list of productions, filled by the constructor and refilled by
             * setApps, so later changes to the caller's list do not show until the next bind.
             */
            class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {
                final List<GetBrandInfoResponse.BrandProduction> apps = new ArrayList<>();

                public AppsAdapter(List<GetBrandInfoResponse.BrandProduction> apps) {
                    this.apps.addAll(apps);
                }

                public void setApps(List<GetBrandInfoResponse.BrandProduction> apps) {
                    this.apps.clear();
                    this.apps.addAll(apps);
                }

                @NonNull
                @Override
                public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return createItemHolder(parent, viewType);
                }

                @Override
                public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
                    bindItem(holder, position);
                }

                public AppViewHolder createItemHolder(ViewGroup parent, int viewType) {
                    return new AppViewHolder(inflate(R.layout.item_company_applist, parent, false));
                }

                public void bindItem(AppViewHolder holder, int position) {
                    GetBrandInfoResponse.BrandProduction app = LList.getElement(apps, position);
                    holder.setItem(app);
                    holder.refresh();
                }

                @Override
                public int getItemCount() {
                    return LList.getCount(apps);
                }

                class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                    private GetBrandInfoResponse.BrandProduction app;
                    private final SimpleDraweeView logoView;
                    private final MTextView nameView;
                    private final MTextView brightView;

                    public AppViewHolder(View itemView) {
                        super(itemView);
                        itemView.setOnClickListener(this);

                        logoView = itemView.findViewById(R.id.img_app_logo);
                        nameView = itemView.findViewById(R.id.tv_app_name);
                        brightView = itemView.findViewById(R.id.tv_app_type_introduce);
                    }

                    void setItem(GetBrandInfoResponse.BrandProduction item) {
                        this.app = item;
                    }

                    /**
                     * Logo and name are set every bind; the highlight text is collapsed to two
                     * lines with a detail label only the first time, and the shortened text is
                     * cached on the production object for later binds.
                     */
                    void refresh() {
                        AvatarLoader.load(logoView, 0, app.logoUrl);
                        nameView.setText(app.name);
                        if (TextUtils.isEmpty(app.collapsedBright)) {
                            setCollapsibleText(brightView, app.bright, 2, "详情", new CollapseCallback() {
                                @Override
                                public void onCollapsedCharSequenceCreate(CharSequence collapsed) {
                                    app.collapsedBright = collapsed;
                                }
                            });
                        } else {
                            brightView.setText(app.collapsedBright);
                        }
                    }

                    /**
                     * Hands the whole production list and the tapped position so the callback can
                     * show the full set starting at that item.
                     */
                    @Override
                    public void onClick(View v) {
                        getCallback().onProductionClick(apps, getAdapterPosition());
                    }
                }
            }
        }
    }

    //高管介绍
    public static class BrandSeniorRenderer extends BaseRenderer<BrandSeniorItem, BrandSeniorRenderer.Holder> {

        public BrandSeniorRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        /**
         * The senior list is passed straight to the holder, which also adjusts padding and the
         * divider.
         */
        @Override
        public void bindViewHolder(BrandSeniorItem item, Holder holder) {
            holder.bindSenior(item.seniors);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_manager_desc_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandSeniorItem;
        }

        class Holder extends RecyclerView.ViewHolder {
            RecyclerView managerList;

            public Holder(View itemView) {
                super(itemView);
                managerList = itemView.findViewById(R.id.rv_managers);
                managerList.setNestedScrollingEnabled(false);
                new StartSnapHelper().attachToRecyclerView(managerList);
                managerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                getCallback().onSeniorScroll(3);
                                break;
                        }
                    }
                });
            }

            /**
             * Adjusts padding, binds or reuses the inner adapter, then toggles the top divider by
             * this row's position.
             */
            void bindSenior(List<GetBrandInfoResponse.BrandSenior> seniors) {

                RecyclerView rvSenior = managerList;
                // Same right-padding rule as the production row: equal to the left padding for one
                // senior, six times it for more, so a left padding of 16px becomes 96px with two
                // or more seniors.
                rvSenior.setPadding(rvSenior.getPaddingLeft(), rvSenior.getPaddingTop(),
                        LList.getCount(seniors) == 1 ? rvSenior.getPaddingLeft() : rvSenior.getPaddingLeft() * 6, rvSenior.getPaddingTop());

                ManagersAdapter adapter = (ManagersAdapter) managerList.getAdapter();
                if (adapter == null) {
                    adapter = new ManagersAdapter(seniors);
                    managerList.setAdapter(adapter);
                } else {
                    adapter.setManagers(seniors);
                    adapter.notifyDataSetChanged();
                }
                // The divider shows only when this row is not the first in the outer list; at
                // position 0 there is nothing above it to separate.
                itemView.findViewById(R.id.divider).setVisibility(getAdapterPosition() > 0 ? View.VISIBLE : View.GONE);
            }

            class ManagersAdapter extends RecyclerView.Adapter<ManagersAdapter.ManagerViewHolder> {
                final List<GetBrandInfoResponse.BrandSenior> managers = new ArrayList<>();

                public ManagersAdapter(List<GetBrandInfoResponse.BrandSenior> managers) {
                    this.managers.addAll(managers);
                }

                public void setManagers(List<GetBrandInfoResponse.BrandSenior> managers) {
                    this.managers.clear();
                    this.managers.addAll(managers);
                }

                @NonNull
                @Override
                public ManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return createItemHolder(parent, viewType);
                }

                @Override
                public void onBindViewHolder(@NonNull ManagerViewHolder holder, int position) {
                    bindItem(holder, position);
                }

                public ManagerViewHolder createItemHolder(ViewGroup parent, int viewType) {
                    return new ManagerViewHolder(inflate(R.layout.item_company_managerlist, parent, false));
                }

                public void bindItem(ManagerViewHolder holder, int position) {
                    GetBrandInfoResponse.BrandSenior senior = LList.getElement(managers, position);
                    holder.setItem(senior);
                    holder.refresh();
                }

                @Override
                public int getItemCount() {
                    return LList.getCount(managers);
                }

                class ManagerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                    private GetBrandInfoResponse.BrandSenior senior;
                    private final SimpleDraweeView iconView;
                    private final MTextView nameView;
                    private final MTextView titleView;
                    private final MTextView descView;

                    public ManagerViewHolder(View itemView) {
                        super(itemView);
                        itemView.setOnClickListener(this);

                        iconView = itemView.findViewById(R.id.img_boss_icon);
                        nameView = itemView.findViewById(R.id.tv_boss_name);
                        titleView = itemView.findViewById(R.id.tv_boss_title);
                        descView = itemView.findViewById(R.id.tv_boss_desc);
                    }

                    void setItem(GetBrandInfoResponse.BrandSenior senior) {
                        this.senior = senior;
                    }

                    /**
                     * The introduction is collapsed to three lines with a detail label once, and
                     * the shortened text is stored on the senior object so later binds skip the
                     * layout-time cut.
                     */
                    void refresh() {
                        AvatarLoader.load(iconView, 0, senior.avatar);
                        nameView.setText(senior.name);
                        titleView.setText(senior.title);
                        if (TextUtils.isEmpty(senior.collapsedIntroduce)) {
                            setCollapsibleText(descView, senior.introduce, 3, "详情", new CollapseCallback() {
                                @Override
                                public void onCollapsedCharSequenceCreate(CharSequence collapsed) {
                                    senior.collapsedIntroduce = collapsed;
                                }
                            });
                        } else {
                            descView.setText(senior.collapsedIntroduce);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        getCallback().onSeniorClick(managers, getAdapterPosition());
                    }
                }
            }
        }
    }

    //员工体验
    public static class BrandWorkExpRenderer extends BaseRenderer<BrandWorkTasteItem, BrandWorkExpRenderer.Holder> {
        /**
         * One menu manager is shared by every work-experience row this renderer binds; each card's
         * more button is wired through it during bind.
         */
        public WorkExpClickMoreManager workExpMoreManager;
        /**
         * True only when the context is a BaseCompanyDetailActivity whose pageMode is 2; it makes
         * card and image taps open the forward URL with a preview parameter appended.
         */
        private boolean previewMode = false;
        private CompanyInfoAdapter adapterRef;

        /**
         * The context must be a FragmentActivity because the menu manager is built from it; a
         * different context type fails at this cast.
         */
        public BrandWorkExpRenderer(Context context, AdapterCallback callback, CompanyInfoAdapter adapter) {
            super(context, callback);
            this.adapterRef = adapter;
            workExpMoreManager = new WorkExpClickMoreManager((FragmentActivity) context);
            workExpMoreManager.setMode(9);
            if (context instanceof BaseCompanyDetailActivity) {
                previewMode = ((BaseCompanyDetailActivity) context).pageMode == 2 ? true : false;
            }
        }

        public CompanyInfoAdapter getAdapterRef() {
            return adapterRef;
        }

        @Override
        public void bindViewHolder(BrandWorkTasteItem item, Holder holder) {
            holder.bindTastes(item.workTastes);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_company_work_experience, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandWorkTasteItem;
        }

        class Holder extends RecyclerView.ViewHolder {

            LinearLayout container;

            public Holder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container_ll);
            }


            /**
             * Rebuilds the card list from scratch on every bind, inflating one card per taste. At
             * most two cards are shown, and when there are more than two the second card gets the
             * more link.
             */
            void bindTastes(List<GetBrandInfoResponse.BrandWorkTasteVO> tastes) {

                Log.e("position", "position: " + getLayoutPosition() + " -- " + getLayoutPosition());
                // An empty list returns before the container is cleared, so the container keeps
                // its previous cards.
                if (LList.isEmpty(tastes)) return;

                // Cards from any earlier bind are removed first, since this holder may be recycled
                // from a row with other tastes.
                container.removeAllViews();
                for (int i = 0; i < LList.getCount(tastes); i++) {

                    final GetBrandInfoResponse.BrandWorkTasteVO workTaste = LList.getElement(tastes, i);
                    if (workTaste == null) return;
                    LinearLayout bookLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_brand_work_exp, container, false);

                    SimpleDraweeView bossIcon = (SimpleDraweeView) bookLayout.findViewById(R.id.bossAvatar);
                    MTextView bossName = (MTextView) bookLayout.findViewById(R.id.boss_name);
                    MTextView bossTitle = (MTextView) bookLayout.findViewById(R.id.boss_title);
                    MTextView title = (MTextView) bookLayout.findViewById(R.id.title_tv);
                    MTextView content = (MTextView) bookLayout.findViewById(R.id.content_tv);
                    MTextView moreTv = (MTextView) bookLayout.findViewById(R.id.more_tv);
                    View divider = bookLayout.findViewById(R.id.divider);
                    MTextView likeTv = (MTextView) bookLayout.findViewById(R.id.like_tv);
                    MTextView readCountTv = (MTextView) bookLayout.findViewById(R.id.read_count_tv);
                    ImageView highQualityIv = (ImageView) bookLayout.findViewById(R.id.high_quality_iv);
                    ImageGridView imageGridView = (ImageGridView) bookLayout.findViewById(R.id.imageGridView);


                    // Pictures come as one comma-separated string; each piece becomes an Image.
                    // The grid is collapsed to 3 images, and when there is no picture string the
                    // grid is hidden.
                    if (!TextUtils.isEmpty(workTaste.getPics())) {
                        String[] pics = workTaste.getPics().split(",");
                        final List<Image> images = new ArrayList<>();
                        for (String pic : pics) {
                            images.add(new Image(pic));
                        }
                        imageGridView.setCollapsedImages(3);
                        imageGridView.setImages(images);
                        imageGridView.setCallback(new ImageGridView.PreviewCallback() {
                            @Override
                            public void onPreiewImage(List<Image> images, int index) {
                                if (UserManager.isEligible()) {
                                    EventTracker.obtain().action("detail-work-taste")
                                            .param("p", String.valueOf(workTaste.getBrandId()))
                                            .param("p2", String.valueOf(workTaste.getId()))
                                            .param("p4", String.valueOf(workTaste.getLid()))
                                            .send();
                                }
                                String url = workTaste.getForwardUrl();
                                // Preview mode appends the mode parameter with a leading
                                // ampersand, so the forward URL is expected to already carry a
                                // query string.
                                if (previewMode) {
                                    url = url + "&mode=preview";
                                    Log.e("work_exp_url", "work_exp_url: " + url);
                                }
                                ZPProtocolRouter router = new ZPProtocolRouter(getContext(), url);
                                router.handleProtocol();

                            }
                        });
                    } else {
                        imageGridView.setVisibility(View.GONE);
                    }


                    // Both more views start hidden on every card; only the card at index 1 of a
                    // list with more than two entries turns them back on, at the end of the loop.
                    moreTv.setVisibility(View.GONE);
                    bookLayout.findViewById(R.id.more_ll).setVisibility(View.GONE);


                    bossIcon.setImageURI(workTaste.getHeadPic());
                    bossName.setText(workTaste.getUserName());
                    bossTitle.setText(workTaste.getUserTitle() + " · 在职" + workTaste.getWorkYears());
                    title.setText(workTaste.getTitle());
                    //处理数据
                    StringBuffer contentStr = new StringBuffer();
                    // Builds the body from each content block: its title, then its description,
                    // each followed by a newline, skipping empty parts. A block with title A and
                    // description B adds "A\nB\n".
                    for (ContentBean contentBean : workTaste.getContent()) {
                        if (!TextUtils.isEmpty(contentBean.getTitle())) {
                            contentStr.append(contentBean.getTitle() + "\n");
                        }
                        if (!TextUtils.isEmpty(contentBean.getDesc())) {
                            contentStr.append(contentBean.getDesc() + "\n");
                        }
                    }
                    content.setText(contentStr.toString());
                    // A zero like count shows as empty text rather than 0; a positive count is
                    // shown as the number.
                    String likeText = "";
                    if (workTaste.getLikeCount() > 0) {
                        likeText = workTaste.getLikeCount() + "";
                    }
                    likeTv.setText(likeText);
                    readCountTv.setText(workTaste.getSeeCount() + "阅读");
                    // Liked entries use the highlighted color and filled icon; others use white
                    // text and the white icon. The same pair is reapplied after a successful like
                    // request.
                    if (workTaste.isLike()) {
                        likeTv.setTextColor(Color.parseColor("#FF4A55"));
                        likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
                    } else {
                        likeTv.setTextColor(Color.parseColor("#FFFFFF"));
                        likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel_white, 0, 0, 0);
                    }
                    // Each tap sends a like request for this entry. The requested state is
                    // computed from the current flag, and the local flag and count change only
                    // after the server succeeds.
                    likeTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CompanyWorkExpLikeRequest request = new CompanyWorkExpLikeRequest(new ApiRequestCallback<HttpResponse>() {
                                @Override
                                public void onStart() {
                                    // The like button is disabled while the request runs and
                                    // enabled again on completion, so repeated taps cannot send
                                    // overlapping requests for the same entry.
                                    likeTv.setEnabled(false);
                                }

                                @Override
                                public void onComplete() {
                                    likeTv.setEnabled(true);
                                }

                                @Override
                                public void onSuccess(HttpResponse2<HttpResponse> response) {
                                    workTaste.setLike(!workTaste.isLike());
                                    int likeCount = workTaste.getLikeCount();
                                    if (workTaste.isLike()) {
                                        workTaste.setLikeCount(++likeCount);
                                        likeTv.setText(workTaste.getLikeCount() + "");
                                        likeTv.setTextColor(Color.parseColor("#FF4A55"));
                                        likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
                                    } else {
                                        workTaste.setLikeCount(--likeCount);
                                        likeTv.setText(workTaste.getLikeCount() > 0 ? workTaste.getLikeCount() + "" : "");
                                        likeTv.setTextColor(Color.parseColor("#FFFFFF"));
                                        likeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel_white, 0, 0, 0);
                                    }
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    T.ss(error.getErrorReason());
                                }
                            });
                            request.brandWorkTasteId = workTaste.getId();
                            // state is chosen before any toggle: an entry liked now sends 0 and
                            // one not liked sends 1.
                            request.state = workTaste.isLike() ? 0 : 1;
                            HttpExecutor.execute(request);
                        }
                    });


                    // A tag id of 1 shows the high-quality badge; other tags change nothing. The
                    // card is freshly inflated each bind, so the badge starts from the layout's
                    // own visibility.
                    if (!LList.isEmpty(workTaste.getTags()))
                        for (Integer tagId : workTaste.getTags()) {
                            if (tagId == 1) {
                                highQualityIv.setVisibility(View.VISIBLE);
                            }
                        }


                    // The body is collapsed to three lines with the read-more label. No callback
                    // is given, so nothing is cached and the cut is measured again on every bind.
                    setCollapsibleText(content, contentStr.toString(), 3, "阅读全文", null);

                    bookLayout.findViewById(R.id.more_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCallback().onWorkTasteMore(tastes);
                        }
                    });
                    // Card taps follow the same path as image taps: optional tracking event,
                    // optional preview parameter, then routing through ZPProtocolRouter.
                    bookLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserManager.isEligible()) {
                                EventTracker.obtain().action("detail-work-taste")
                                        .param("p", String.valueOf(workTaste.getBrandId()))
                                        .param("p2", String.valueOf(workTaste.getId()))
                                        .param("p4", String.valueOf(workTaste.getLid()))
                                        .send();
                            }
                            String url = workTaste.getForwardUrl();
                            if (previewMode) {
                                url = url + "&mode=preview";
                                Log.e("work_exp_url", "work_exp_url: " + url);
                            }
                            ZPProtocolRouter router = new ZPProtocolRouter(getContext(), url);
                            router.handleProtocol();
                        }
                    });

                    // The manager receives this taste, then wires the card's more button with the
                    // entry id, its edit and delete permissions, the loop index and the brand id.
                    workExpMoreManager.bindData(workTaste);
                    final ImageView moreIv = (ImageView) bookLayout.findViewById(R.id.more_iv);
                    // When the menu reports an action on an entry, that entry is removed from this
                    // row's list by id through removeTaste.
                    workExpMoreManager.bindMoreMenu(moreIv, workTaste.getId(), workTaste.isEditPermit(), workTaste.isDeletePermit(), i, String.valueOf(workTaste.getBrandId()), 1, new WorkExpClickMoreManager.WorkExpMoreCallback() {
                        @Override
                        public void onMoreAction(int workExpId, int position) {
                            removeTaste(tastes, workExpId);
                        }
                    });
                    // The delete callback is installed only while none is set, so the first bound
                    // row's closure, with its tastes list and holder, handles every later delete
                    // report from this shared manager.
                    if (workExpMoreManager.getDeleteCallback() == null) {
                        workExpMoreManager.setDeleteCallback(new WorkExpClickMoreManager.WorkExpDeleteCallback() {
                            @Override
                            public void workExpEditDeleteSuccessReceiverCallback(long companyWorkExpId) {
                                removeTaste(tastes, companyWorkExpId);
                            }
                        });
                    }

                    container.addView(bookLayout);
                    // Stops after the second card when the list has more than two entries and
                    // shows the more link on that card. With five tastes two cards appear; with
                    // exactly two both appear without the link.
                    if (LList.getCount(tastes) > 2 && i == 1) {
                        bookLayout.findViewById(R.id.more_ll).setVisibility(View.VISIBLE);
                        moreTv.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            }

            /**
             * Finds the entry by id and removes it from the bound list. If the list becomes empty
             * the whole row is removed from the outer adapter; otherwise the row is rebound. An
             * unknown id changes nothing.
             */
            private void removeTaste(List<GetBrandInfoResponse.BrandWorkTasteVO> tastes, long companyWorkExpId) {
                int findIndex = -1;
                for (int i = 0; i < tastes.size(); i++) {
                    GetBrandInfoResponse.BrandWorkTasteVO tasteVO = tastes.get(i);
                    if (tasteVO.getId() == companyWorkExpId) {
                        findIndex = i;
                        break;
                    }
                }
                if (findIndex < 0) {
                    return;
                }
                Log.e("refreshWorkExpItem", "refreshWorkExpItem");
                tastes.remove(tastes.get(findIndex));
                // Removing the item and then notifying the removal at the same layout position
                // keeps the outer adapter's data and its views in step; notifying first would
                // leave them mismatched.
                if (tastes.size() == 0) {
                    CompanyInfoAdapter refAdapter = getAdapterRef();
                    refAdapter.removeItem(getLayoutPosition());
                    refAdapter.notifyItemRemoved(getLayoutPosition());
                } else {
                    getAdapterRef().notifyItemChanged(getLayoutPosition());
                }
                // After any removal the header at position 0, if it is a BrandResponseItem, has
                // its work-experience entrance turned off and is rebound.
                AdapterItem resItem = getAdapterRef().getItem(0);
                if (resItem instanceof BrandResponseItem) {
                    final GetBrandInfoResponse brandResponseItem = ((BrandResponseItem) resItem).brandResponse;
                    if (brandResponseItem != null) {
                        brandResponseItem.showTasteEntrance = false;
                        getAdapterRef().notifyItemChanged(0);
                    }
                }
            }
        }
    }

    //addressList
    public static class AddressRenderer extends BaseRenderer<BrandAddressGroup, AddressRenderer.Holder> {

        public AddressRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(BrandAddressGroup item, Holder holder) {
            holder.setGroup(item);
            holder.refresh();
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_address_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandAddressGroup;
        }

        /**
         * Shows a map image, the first address, and a see-all line when the group has more than
         * one address.
         */
        class Holder extends RecyclerView.ViewHolder {
            BrandAddressGroup addressGroup;
            TextView firstAddressText;
            private final SimpleDraweeView mapView;
            MTextView otherAddressText;
            MTextView seeAllText;
            Group moreAddressGroup;

            public Holder(View itemView) {
                super(itemView);
                firstAddressText = itemView.findViewById(R.id.firstAddressText);
                mapView = itemView.findViewById(R.id.addressMap);
                otherAddressText = itemView.findViewById(R.id.otherAddress);
                seeAllText = itemView.findViewById(R.id.seeAll);
                moreAddressGroup = itemView.findViewById(R.id.moreAddressGroup);
            }

            void setGroup(BrandAddressGroup group) {
                this.addressGroup = group;
            }

            void refresh() {
                // The map image URI is taken from the group's name field.
                mapView.setImageURI(addressGroup.name);
                final List<GetBrandInfoResponse.BrandAddress> addressList = addressGroup.addressList;
                int length = LList.getCount(addressList);
                if (length > 0) {
                    final GetBrandInfoResponse.BrandAddress firstAddress = LList.getElement(addressList, 0);
                    if (firstAddress != null) {
                        firstAddressText.setText(firstAddress.address);
                        mapView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //定位到地图上
                                WorkLocationReviewActivity.start(getContext(), firstAddress.address, "",
                                        firstAddress.latitude, firstAddress.longitude);
                                getCallback().onAddressMore();
                            }
                        });
                    }
                }

                // The extra count is the full list size minus the first address shown above: four
                // addresses give a see-all line formatted with 3; a single address hides the
                // group.
                int otherAddressCount = LList.getCount(addressList);
                if (otherAddressCount > 1) {
                    moreAddressGroup.setVisibility(View.VISIBLE);
                    otherAddressText.setText(getContext().getString(R.string.string_more_work_location, otherAddressCount - 1));

                    seeAllText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCallback().onAddressListClick(addressList);
                        }
                    });
                } else {
                    moreAddressGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows one website string from a TextItem. Tapping the row hands the string to
     * ZPProtocolRouter, then tells the callback.
     */
    public static class WebsiteRenderer extends BaseRenderer<TextItem, WebsiteRenderer.Holder> {

        public WebsiteRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(TextItem item, Holder holder) {
            holder.setWebsite(item.text);
            holder.refresh();
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_website_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof TextItem;
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            String website;
            MTextView websiteView;

            public Holder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                websiteView = itemView.findViewById(R.id.mtv_website);
            }

            void setWebsite(String website) {
                this.website = website;
            }

            void refresh() {
                websiteView.setText(website);
            }

            /**
             * Routing runs before the callback, so the callback fires after the router has handled
             * the website string.
             */
            @Override
            public void onClick(View v) {
                new ZPProtocolRouter(getContext(), website).handleProtocol();
                getCallback().onWebsiteClick();
            }
        }
    }

    /**
     * Shows the registered company details: full name, legal representative, establishment date
     * and registered capital. Tapping the row passes the company info object to the callback.
     */
    public static class BusinessInfoRenderer extends BaseRenderer<CompanyFullInfoItem, BusinessInfoRenderer.Holder> {

        public BusinessInfoRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(CompanyFullInfoItem item, Holder holder) {
            holder.setCompanyInfo(item.companyFullInfo);
            holder.setCompanyName(item.companyName);
            holder.refresh();
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_business_info, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof CompanyFullInfoItem;
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            GetBrandInfoResponse.CompanyFullInfo companyInfo;

            MTextView fullNameText;
            MTextView legalRepText;
            MTextView establishDateText;
            MTextView regCapitalText;
            LinearLayout fullNameRow;
            LinearLayout legalRepRow;
            LinearLayout establishDateRow;
            LinearLayout regCapitalRow;
            MTextView seeMoreText;
            String brandName;

            public Holder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                fullNameText = itemView.findViewById(R.id.tv_company_full_name);
                legalRepText = itemView.findViewById(R.id.tv_legal_representative);
                establishDateText = itemView.findViewById(R.id.tv_establish_date);
                regCapitalText = itemView.findViewById(R.id.tv_register_capital);
                fullNameRow = itemView.findViewById(R.id.ll_company_full_name);
                legalRepRow = itemView.findViewById(R.id.ll_legal_representative);
                establishDateRow = itemView.findViewById(R.id.ll_establish_date);
                regCapitalRow = itemView.findViewById(R.id.ll_register_capital);
                seeMoreText = itemView.findViewById(R.id.tv_see_more);
            }

            @Override
            public void onClick(View v) {
                getCallback().onCompanyInfoClick(companyInfo);
            }

            public void setCompanyInfo(GetBrandInfoResponse.CompanyFullInfo companyInfo) {
                this.companyInfo = companyInfo;
            }

            /**
             * Each row is hidden when its field is empty, so a partial record shows only the rows
             * it can fill. The text is still set on hidden rows, which keeps recycled views from
             * holding old values.
             */
            void refresh() {
                fullNameRow.setVisibility(LText.empty(companyInfo.name) ? View.GONE : View.VISIBLE);
                legalRepRow.setVisibility(LText.empty(companyInfo.legalPerson) ? View.GONE : View.VISIBLE);
                establishDateRow.setVisibility(LText.empty(companyInfo.startDate) ? View.GONE : View.VISIBLE);
                regCapitalRow.setVisibility(LText.empty(companyInfo.regCapital) ? View.GONE : View.VISIBLE);
                fullNameText.setText(companyInfo.name);
                legalRepText.setText(companyInfo.legalPerson);
                establishDateText.setText(companyInfo.startDate);
                regCapitalText.setText(companyInfo.regCapital);
            }

            public void setCompanyName(String companyName) {
                this.brandName = companyName;
            }

        }
    }

    //聚合展示
    public class AggregationRenderer extends BaseRenderer<SearchAggregationItem, AggregationRenderer.Holder> {

        public AggregationRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(SearchAggregationItem item, Holder holder) {
            bindAggregation(item, holder);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        /**
         * A null aggregation hides the row's view while the row stays in the list; otherwise the
         * view is bound with the adapter's pageTag and the fixed value "4".
         */
        public void bindAggregation(SearchAggregationItem item, Holder holder) {
            SearchAggregationBean searchAggregation = item.searchAggregation;
            if (searchAggregation != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.aggregationView.bindData(searchAggregation, pageTag, "4");
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.company_aggregation_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof SearchAggregationItem;
        }

        class Holder extends RecyclerView.ViewHolder {

            CompanyAggregationView aggregationView;

            public Holder(View itemView) {
                super(itemView);
                aggregationView = itemView.findViewById(R.id.aggregation_view);
                aggregationView.setViewMode(1);
            }
        }
    }

    /**
     * Shows good and bad buttons and reports which one was tapped. It passes null for both context
     * and callback to BaseRenderer.
     */
    public static class FeedbackRenderer extends BaseRenderer<EmptyAdapterItem, FeedbackRenderer.Holder> {

        protected FeedbackRenderer() {
            super(null, null);
        }

        @Override
        public void bindViewHolder(EmptyAdapterItem item, Holder holder) {
            bindEmpty(item, holder);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_feedback_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof EmptyAdapterItem;
        }

        public void bindEmpty(EmptyAdapterItem item, Holder holder) {

        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView badButton;
            ImageView goodButton;

            public Holder(View itemView) {
                super(itemView);
                badButton = itemView.findViewById(R.id.iv_bad);
                badButton.setOnClickListener(this);
                goodButton = itemView.findViewById(R.id.iv_good);
                goodButton.setOnClickListener(this);
            }

            /**
             * Routes by view id: the bad button reports false and the good button reports true.
             */
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_bad:
                        getCallback().onFeedback(false);
                        break;
                    case R.id.iv_good:
                        getCallback().onFeedback(true);
                        break;
                }
            }
        }
    }

    /**
     * Lists recommended companies as child views inside one vertical container, each with logo,
     * name, business area and one hiring line.
     */
    public static class SimilarRenderer extends BaseRenderer<RecBrandItem, SimilarRenderer.Holder> {

        public SimilarRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(RecBrandItem item, Holder holder) {
            bindSimilar(item, holder);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        /**
         * Children are cleared and re-inflated on every bind, one per recommended brand, so the
         * container always matches the current list.
         */
        public void bindSimilar(RecBrandItem item, Holder holder) {
            List<GetBrandInfoResponse.RecBrand> recBrands = item.recBrands;
            holder.container.removeAllViews();

            for (final GetBrandInfoResponse.RecBrand recBrand : recBrands) {
                View childItem = inflate(R.layout.company_similar_item, holder.container, false);
                // Tapping a child opens the company detail screen for that brand, passing its
                // brand id as the long extra and its lid as the string extra.
                childItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
                        intent.putExtra(ConfigKeys.dataLong, recBrand.brandId);
                        intent.putExtra(ConfigKeys.dataString, recBrand.lid);
                        ActivityNavigator.startActivity(getContext(), intent);
                    }
                });
                SimpleDraweeView similarIcon = childItem.findViewById(R.id.similarIcon);
                MTextView similarTitle = childItem.findViewById(R.id.similarTitle);
                MTextView similarSubtitle = childItem.findViewById(R.id.similarSubtitle);
                MTextView similarDesc = childItem.findViewById(R.id.similarDesc);
                // Tapping the hiring line opens the job screen for the recommended job instead of
                // the company; the ParamBean carries job id, boss id, lid, security id and job
                // name.
                similarDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ParamBean param = new ParamBean();
                        param.jobId = recBrand.jobId;
                        param.userId = recBrand.bossId;
                        param.lid = recBrand.lid;
                        param.securityId = recBrand.securityId;
                        param.jobName = recBrand.jobName;
                        BossJobActivity.start(getContext(), param);
                    }
                });

                similarIcon.setImageURI(recBrand.brandLogo);
                similarTitle.setText(recBrand.brandName);
                similarSubtitle.setText(recBrand.businessArea);
                // The hiring line is built as HTML: a fixed label, the job name in the accent
                // color and the salary description, separated by runs of non-breaking spaces.
                similarDesc.setText(Html.fromHtml(String.format("热招&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#2DB4B4'>%s</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;%s", recBrand.jobName, recBrand.salaryDesc)));

                holder.container.addView(childItem);
            }
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof RecBrandItem;
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.company_similar, parent, false));
        }

        static class Holder extends RecyclerView.ViewHolder {
            LinearLayout container;

            public Holder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.similarCompanyContainer);
            }
        }
    }

    /**
     * Shows report items with up to three rows at first and an expand label when there are more.
     * It passes null for both context and callback to BaseRenderer.
     */
    public static class ReportRenderer extends BaseRenderer<CompanyInfoListItem, ReportRenderer.Holder> {

        protected ReportRenderer() {
            super(null, null);
        }

        @Override
        public void bindViewHolder(CompanyInfoListItem item, Holder holder) {
            bindReport(item, holder);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public void bindReport(CompanyInfoListItem item, Holder holder) {
            holder.setItem(item);
            holder.refresh();
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_report_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof CompanyInfoListItem;
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private CompanyInfoListItem report;
            RecyclerView reportList;
            MTextView expandView;

            public Holder(View itemView) {
                super(itemView);
                reportList = itemView.findViewById(R.id.rv_report);
                reportList.setNestedScrollingEnabled(false);
                expandView = itemView.findViewById(R.id.mtv_expand);
                expandView.setOnClickListener(this);
            }

            void setItem(CompanyInfoListItem report) {
                this.report = report;
            }

            /**
             * Decides the visible list from the count and the loaded flag. Five reports not yet
             * loaded show the expand label with 5 and the first three via subList; three or fewer,
             * or a loaded item, show all rows with the label hidden.
             */
            void refresh() {
                List<BrandAndCompanyInfoBean.CompanyInfo> reportAll = report.companyInfos;
                int reportCount = LList.getCount(reportAll);
                List<BrandAndCompanyInfoBean.CompanyInfo> reportCollapsed;
                if (reportCount > 3 && !report.loaded) {
                    expandView.setText(getContext().getString(R.string.string_expand_all_items, reportCount));
                    expandView.setVisibility(View.VISIBLE);
                    reportCollapsed = reportAll.subList(0, 3);
                } else {
                    expandView.setVisibility(View.GONE);
                    reportCollapsed = reportAll;
                }
                ReportAdapter adapter = (ReportAdapter) reportList.getAdapter();
                if (adapter == null) {
                    adapter = new ReportAdapter(reportCollapsed);
                    reportList.setAdapter(adapter);
                } else {
                    adapter.setItems(reportCollapsed);
                    adapter.notifyDataSetChanged();
                }
            }

            /**
             * Expanding sets loaded on the item and refreshes, so all rows show, and a rebind of
             * this item keeps them.
             */
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.mtv_expand:
                        if (report.loaded) {
                            report.loaded = false;
                        } else {
                            report.loaded = true;
                            refresh();
                        }
                        break;
                }
            }

            /**
             * Copies the visible slice into its own list, so the subList view from refresh is not
             * held past the copy.
             */
            class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
                private final List<BrandAndCompanyInfoBean.CompanyInfo> items = new ArrayList<>();

                public ReportAdapter(List<BrandAndCompanyInfoBean.CompanyInfo> items) {
                    this.items.addAll(items);
                }

                void setItems(List<BrandAndCompanyInfoBean.CompanyInfo> items) {
                    this.items.clear();
                    this.items.addAll(items);
                }

                @NonNull
                @Override
                public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return createItemHolder(parent, viewType);
                }

                @Override
                public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
                    bindItem(holder, position);
                }

                public ReportViewHolder createItemHolder(ViewGroup parent, int viewType) {
                    return new ReportViewHolder(inflate(R.layout.view_report_each_item, parent, false));
                }

                public void bindItem(ReportViewHolder holder, int position) {
                    BrandAndCompanyInfoBean.CompanyInfo item = LList.getElement(items, position);
                    holder.setItem(item);
                    holder.refresh();
                }

                @Override
                public int getItemCount() {
                    return LList.getCount(items);
                }

                class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

                    BrandAndCompanyInfoBean.CompanyInfo item;
                    TextView titleView;
                    TextView sourceView;
                    TextView timeView;

                    public ReportViewHolder(View itemView) {
                        super(itemView);
                        itemView.setOnClickListener(this);
                        titleView = itemView.findViewById(R.id.tv_title);
                        sourceView = itemView.findViewById(R.id.tv_source);
                        timeView = itemView.findViewById(R.id.tv_time);
                    }

                    void setItem(BrandAndCompanyInfoBean.CompanyInfo item) {
                        this.item = item;
                    }

                    void refresh() {
                        titleView.setText(item.title);
                        sourceView.setText("来自：" + item.source);
                        timeView.setText(item.time);
                    }

                    /**
                     * One tap reports twice: first the report's URL and source, then the report
                     * object itself.
                     */
                    @Override
                    public void onClick(View v) {
                        getCallback().onReportClick(item.url, item.source);
                        getCallback().onReportItemClick(item);
                    }
                }
            }
        }
    }

    /**
     * Shows related data grouped by source; each group has its own nested list of entries. It
     * passes null for both context and callback to BaseRenderer.
     */
    public static class RelatedRenderer extends BaseRenderer<RelateBeanItem, RelatedRenderer.Holder> {

        protected RelatedRenderer() {
            super(null, null);
        }

        @Override
        public void bindViewHolder(RelateBeanItem item, Holder holder) {
            bindRelated(item, holder);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public void bindRelated(RelateBeanItem item, Holder holder) {
            List<RelateBean> relates = item.relateBeans;
            holder.setRelates(relates);
            holder.refreshList();
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_related_item, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof RelateBeanItem;
        }

        class Holder extends RecyclerView.ViewHolder {
            private List<RelateBean> relates;
            RecyclerView relatedList;

            public Holder(View itemView) {
                super(itemView);
                relatedList = itemView.findViewById(R.id.rv_related_container);
                relatedList.setNestedScrollingEnabled(false);
            }

            void setRelates(List<RelateBean> relates) {
                this.relates = relates;
            }

            /**
             * Same reuse rule as the other nested lists: the adapter is created once and later
             * binds replace its items and call notifyDataSetChanged.
             */
            void refreshList() {
                RelatedAdapter adapter = (RelatedAdapter) relatedList.getAdapter();
                if (adapter == null) {
                    adapter = new RelatedAdapter();
                    adapter.setItems(this.relates);
                    relatedList.setAdapter(adapter);
                } else {
                    adapter.setItems(this.relates);
                    adapter.notifyDataSetChanged();
                }
            }

            class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.RelatedViewHolder> {
                private final List<RelateBean> items = new ArrayList<>();

                @NonNull
                @Override
                public RelatedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return createItemHolder(parent, viewType);
                }

                @Override
                public void onBindViewHolder(@NonNull RelatedViewHolder holder, int position) {
                    bindItem(holder, position);
                }

                public void setItems(List<RelateBean> items) {
                    this.items.clear();
                    this.items.addAll(items);
                }

                public RelatedViewHolder createItemHolder(ViewGroup parent, int viewType) {
                    return new RelatedViewHolder(inflate(R.layout.view_related_single_item, parent, false));
                }

                public void bindItem(RelatedViewHolder holder, int position) {
                    RelateBean item = LList.getElement(items, position);
                    if (item != null) {
                        holder.setItem(item);
                        holder.refresh();
                    }
                }

                @Override
                public int getItemCount() {
                    return LList.getCount(items);
                }

                class RelatedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

                    private RelateBean item;
                    private final SimpleDraweeView logoView;
                    private final MTextView nameView;
                    private final MTextView sourceView;
                    private final RecyclerView sourceList;
                    private final View divider;

                    public RelatedViewHolder(View itemView) {
                        super(itemView);
                        itemView.setOnClickListener(this);
                        logoView = itemView.findViewById(R.id.sdv_logo);
                        nameView = itemView.findViewById(R.id.mtv_name);
                        sourceView = itemView.findViewById(R.id.mtv_source);
                        sourceList = itemView.findViewById(R.id.rv_source);
                        sourceList.setNestedScrollingEnabled(false);
                        divider = itemView.findViewById(R.id.divider);
                    }

                    void setItem(RelateBean item) {
                        this.item = item;
                    }

                    /**
                     * Binds the source logo and name, the data-source line, the nested entry list
                     * and the divider. When the source name is empty the source line is hidden.
                     */
                    void refresh() {
                        logoView.setImageURI(item.sourceLogo);
                        nameView.setTextWithVisibility(item.sourceName, 8);
                        if (!TextUtils.isEmpty(item.sourceName)) {
                            sourceView.setText("以下数据来源于 " + item.sourceName);
                        } else {
                            sourceView.setVisibility(View.GONE);
                        }
                        SourceAdapter adapter = (SourceAdapter) sourceList.getAdapter();
                        // The entry list is filtered through LList.removeAllNullElements before it
                        // reaches the nested adapter.
                        List<RelateBean.RelateItem> itemList = LList.removeAllNullElements(item.itemList);
                        if (adapter == null) {
                            adapter = new SourceAdapter();
                            adapter.setItems(itemList);
                            sourceList.setAdapter(adapter);
                        } else {
                            adapter.setItems(itemList);
                            adapter.notifyDataSetChanged();
                        }
                        // The divider is shown for every group except the last, so no line hangs
                        // under the final group.
                        if (getAdapterPosition() < getItemCount() - 1) {
                            divider.setVisibility(View.VISIBLE);
                        } else {
                            divider.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        openDetail();
                    }

                    private void openDetail() {
                        getCallback().onReportClick(item.moreUrl, item.sourceName);
                        getCallback().onRelateClick(item);
                    }

                    class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.SourceViewHolder> {
                        private final List<RelateBean.RelateItem> items = new ArrayList<>();

                        @NonNull
                        @Override
                        public SourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            return createItemHolder(parent, viewType);
                        }

                        @Override
                        public void onBindViewHolder(@NonNull SourceViewHolder holder, int position) {
                            bindItem(holder, position);
                        }

                        void setItems(List<RelateBean.RelateItem> items) {
                            this.items.clear();
                            this.items.addAll(items);
                        }

                        public SourceViewHolder createItemHolder(ViewGroup parent, int viewType) {
                            return new SourceViewHolder(inflate(R.layout.view_related_single_source_item, parent, false));
                        }

                        public void bindItem(SourceViewHolder holder, int position) {
                            RelateBean.RelateItem item = LList.getElement(items, position);
                            holder.setItem(item);
                            holder.refresh();
                        }

                        @Override
                        public int getItemCount() {
                            return LList.getCount(items);
                        }

                        class SourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

                            private RelateBean.RelateItem item;
                            TextView titleView;
                            TextView contentView;

                            public SourceViewHolder(View itemView) {
                                super(itemView);
                                itemView.setOnClickListener(this);
                                titleView = itemView.findViewById(R.id.tv_source_title);
                                contentView = itemView.findViewById(R.id.tv_source_content);
                            }

                            public void setItem(RelateBean.RelateItem item) {
                                this.item = item;
                            }

                            public void refresh() {
                                titleView.setText(item.title);
                                contentView.setText(item.content);
                            }

                            @Override
                            public void onClick(View v) {
                                // Tapping any entry opens the same detail as tapping its group, by
                                // calling the enclosing holder's openDetail.
                                RelatedViewHolder.this.openDetail();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a card inviting current staff to share their work experience, with a button that sends
     * one invite request per brand.
     */
    public static class BrandWorkExpInviteRenderer extends BaseRenderer<BrandInfoCard, BrandWorkExpInviteRenderer.Holder> {

        public BrandWorkExpInviteRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(BrandInfoCard item, Holder holder) {
            bindInvite(item, holder);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public void bindInvite(BrandInfoCard item, Holder holder) {
            holder.bindBrand(item.brandInfo);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_brand_work_exp_invite, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandInfoCard;
        }

        class Holder extends RecyclerView.ViewHolder {
            MTextView titleView;
            MTextView contentView;
            MTextView inviteButton;
            LinearLayout inviteContainer;

            public Holder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title_tv);
                contentView = itemView.findViewById(R.id.content_tv);
                inviteButton = itemView.findViewById(R.id.inviteButton);
                inviteContainer = itemView.findViewById(R.id.container_ll);
            }

            /**
             * The title includes the brand name only when a brand exists; the body always shows
             * the interested count.
             */
            public void bindBrand(final GetBrandInfoResponse brandInfo) {
                if (brandInfo.brand != null) {
                    titleView.setText("在“" + brandInfo.brand.name + "”工作是什么样的体验？");
                }
                contentView.setText("邀请在职同事分享工作体验，已有 " + brandInfo.workTasteInterestedCnt + " 人想了解");

                inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request goes out only while workTasteInterested is false. The flag
                        // is set right after the request is queued, so a second tap only repeats
                        // the message and sends nothing.
                        if (!brandInfo.workTasteInterested) {
                            HttpExecutor.execute(new InviteCompleteWorkExpRequest(new ApiRequestCallback<HttpResponse>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    ((BaseCompanyDetailActivity) getContext()).showProgressDialog("邀请中…");
                                }

                                @Override
                                public void onComplete() {
                                    ((BaseCompanyDetailActivity) getContext()).dismissProgressDialog();
                                }

                                @Override
                                public void onSuccess(HttpResponse2<HttpResponse> response) {
                                    inviteContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    T.ss(error.getErrorReason());
                                }
                            }, String.valueOf(((BaseCompanyDetailActivity) getContext()).getBrandId())));
                            // The flag is set before the response arrives, so a failed request
                            // still counts as sent for later taps; on success the invite container
                            // is hidden.
                            brandInfo.workTasteInterested = true;
                            T.ss("已发送填写邀请");
                        } else {
                            T.ss("已发送填写邀请");
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows an invitation to fill in welfare details when the brand has no working-time data.
     */
    public static class BrandInviteRenderer extends BaseRenderer<BrandInfoItem, BrandInviteRenderer.Holder> {

        public BrandInviteRenderer(Context context, AdapterCallback callback) {
            super(context, callback);
        }

        @Override
        public void bindViewHolder(BrandInfoItem item, Holder holder) {
            bindInvite(item, holder);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        public void bindInvite(BrandInfoItem item, Holder holder) {
            holder.bindWelfare(item.brandInfo);
        }

        public Holder createHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_brand_invite, parent, false));
        }

        @Override
        public boolean matchesItem(AdapterItem item) {
            return item instanceof BrandInfoItem;
        }

        class Holder extends RecyclerView.ViewHolder {
            FrameLayout cardContainer;

            public Holder(View itemView) {
                super(itemView);
                cardContainer = itemView.findViewById(R.id.wealCardContainer);
            }

            /**
             * Rebuilds the invitation card each bind: the container is cleared, and the card is
             * inflated only when working time is absent and the user passes
             * UserManager.isEligible().
             */
            public void bindWelfare(final GetBrandInfoResponse brandInfo) {
                GetBrandInfoResponse.BrandWorkTime workTime = brandInfo.brandWorkTime;
                cardContainer.removeAllViews();
                cardContainer.setVisibility(workTime == null ? View.VISIBLE : View.GONE);

                // Inside this branch the card stays visible only while the user has neither
                // invited nor closed it; both flags live on the response, so a rebind after either
                // action keeps the card hidden.
                if (workTime == null && UserManager.isEligible()) {
                    View.inflate(getContext(), R.layout.company_weal_card_no_weal, cardContainer);
                    if (!brandInfo.alreadyInvite && !brandInfo.alreadyClosed) {
                        cardContainer.setVisibility(View.VISIBLE);
                        TextView tipsText = (TextView) cardContainer.findViewById(R.id.tipsText);
                        TextView inviteButton = (TextView) cardContainer.findViewById(R.id.inviteButton);
                        ImageView closeImage = (ImageView) cardContainer.findViewById(R.id.closeImage);
                        // A negative invite count is shown as 0.
                        setInviteText(brandInfo.inviteNum >= 0 ? brandInfo.inviteNum : 0, tipsText);
                        inviteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!brandInfo.alreadyInvite) {
                                    HttpExecutor.execute(new InviteCompleteWelfareRequest(new ApiRequestCallback<InviteCompleteWelfareResponse>() {
                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                            ((BaseCompanyDetailActivity) getContext()).showProgressDialog("邀请中…");
                                        }

                                        @Override
                                        public void onComplete() {
                                            ((BaseCompanyDetailActivity) getContext()).dismissProgressDialog();
                                        }

                                        @Override
                                        public void onSuccess(HttpResponse2<InviteCompleteWelfareResponse> response) {
                                            cardContainer.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onFailed(HttpError error) {
                                            T.ss(error.getErrorReason());
                                        }
                                    }, String.valueOf(((BaseCompanyDetailActivity) getContext()).getBrandId())));
                                    brandInfo.alreadyInvite = true;
                                    T.ss("已发送填写邀请");
                                } else {
                                    T.ss("已发送填写邀请");
                                }
                            }
                        });
                        // Closing only hides the card and records alreadyClosed on the response;
                        // no request is sent.
                        closeImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cardContainer.setVisibility(View.GONE);
                                brandInfo.alreadyClosed = true;
                            }
                        });

                    } else {
                        cardContainer.setVisibility(View.GONE);
                    }
                }
            }

            private void setInviteText(int allInviteNum, TextView tipsText) {
                String text = getContext().getString(R.string.string_invite_number, allInviteNum);
                tipsText.setText(text);

            }
        }
    }

    /**
     * Receives the text that setCollapsibleText ends up showing, so a holder can cache it on its
     * model and skip measuring on later binds.
     */
    private interface CollapseCallback {
        void onCollapsedCharSequenceCreate(CharSequence collapsed);
    }

    /**
     * Shows text collapsed to maxLines with "...", a space and a gray extra label when it
     * overflows. The full text is set first so the TextView can lay it out; the cut happens in a
     * pre-draw pass once the line count is known.
     */
    private static void setCollapsibleText(final TextView textView, String text, final int maxLines, final String extraText, final CollapseCallback callback) {
        final String oriText = text;
        textView.setText(oriText);
        // A pre-draw listener is used because the line count and layout are only available after
        // layout, and it runs before the first frame so the full text is not drawn.
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int lineCount = textView.getLineCount();

                if (lineCount > maxLines) {
                    int lastLineEnd = textView.getLayout().getLineEnd(maxLines - 1);
                    // The cut point leaves room on the last allowed line for three dots, one space
                    // and the extra label. With maxLines 3, a third line ending at character 90
                    // and a four-character label, endIndex is 90 - 3 - 1 - 4 = 82.
                    int endIndex = lastLineEnd
                            - 3 /* 省略号占用的字数... */
                            - 1 /* 空格 */
                            - extraText.length(); /* 额外文案占用的字数 */
                    if (endIndex < 0) {
                        endIndex = maxLines + 1;
                    }

                    SpannableStringBuilder spanBuilder = null;
                    // If building the shortened text throws, spanBuilder stays null and the full
                    // original text is shown and reported instead.
                    try {
                        spanBuilder = new SpannableStringBuilder(oriText, 0, endIndex)
                                .append("...")
                                .append(" ")
                                .append(Html.fromHtml("<font color=#ACACAC>" + extraText + "</font>"));
                    } catch (Exception ignored) {
                    }

                    textView.setText(spanBuilder == null ? oriText : spanBuilder);
                    if (callback != null) {
                        callback.onCollapsedCharSequenceCreate(spanBuilder == null ? oriText : spanBuilder);
                    }
                } else {
                    // Text that fits is left as set, and the callback still receives it so the
                    // holder caches it and skips this pass next time.
                    if (callback != null) {
                        callback.onCollapsedCharSequenceCreate(textView.getText());
                    }
                }

                // The listener removes itself after its first run so the cut is computed once per
                // call; returning true lets the frame draw with the new text.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Draws a page indicator under a horizontal list: one gray line per item, a highlighted line
     * that slides with scrolling, and a current/total page number at the right. It reserves the
     * space it draws in through getItemOffsets.
     */
    private static class IndicatorDecoration extends RecyclerView.ItemDecoration {

        /**
         * The density is read from the system display metrics once, when the class loads; the line
         * sizes below are derived from it.
         */
        private static final float density = Resources.getSystem().getDisplayMetrics().density;

        private final static float LINE_STROKE_WIDTH = 2 * density;
        private final static float LINE_LENGTH = 12 * density;
        private final static float LINE_PADDING = 6 * density;
        private final static float TEXT_STROKE_WIDTH = 1 * density;
        private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        private final Paint linePaint;
        private final Paint textPaint;

        /**
         * Last position seen fully visible; it stands in for the page number while no item is
         * fully visible during a swipe.
         */
        private int lastCompletePosition = RecyclerView.NO_POSITION;

        public IndicatorDecoration() {
            linePaint = new Paint();
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setStrokeWidth(LINE_STROKE_WIDTH);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);

            textPaint = new Paint();
            textPaint.setStrokeWidth(TEXT_STROKE_WIDTH);
            linePaint.setStyle(Paint.Style.STROKE);
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xffAAAAAA);
            textPaint.setTextSize(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.text_size_medium));
        }

        /**
         * Draws nothing for zero or one item. Otherwise it draws the inactive lines, then the page
         * number, then the active line placed from the first visible item's scroll offset. The
         * layout manager must be a LinearLayoutManager.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            RecyclerView.Adapter adapter = parent.getAdapter();
            int itemCount = adapter.getItemCount();

            if (itemCount <= 1) {
                return;
            }

            float indicatorStartX = parent.getPaddingLeft();

            // Twice the top padding is treated as the bottom band, and the indicator sits at its
            // middle: height 400 and top padding 20 give y = 400 - 20 = 380.
            int paddingBottom = parent.getPaddingTop() * 2;
            float indicatorPosY = parent.getHeight() - paddingBottom * 0.5f;

            drawInactiveLines(c, indicatorStartX, indicatorPosY, itemCount);

            //右下角：页码
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

            int firstVisiblePos = llm.findFirstVisibleItemPosition();
            if (firstVisiblePos == RecyclerView.NO_POSITION) {
                return;
            }

            // While a swipe leaves no item fully visible, the cached position keeps the page
            // number from jumping; the cache is updated whenever an item is fully visible.
            int firstCompleteVisiblePos = llm.findFirstCompletelyVisibleItemPosition();
            if (firstCompleteVisiblePos != RecyclerView.NO_POSITION) {
                lastCompletePosition = firstCompleteVisiblePos;
            } else {
                firstCompleteVisiblePos = lastCompletePosition;
            }
            drawPageNumber(c, parent, indicatorPosY, firstCompleteVisiblePos + 1, itemCount);

            //滚动过程：线
            View firstVisibleView = llm.findViewByPosition(firstVisiblePos);
            // Progress through the first visible item is how far it has scrolled past the left
            // padding, as a share of its width. An item 600px wide moved 150px left gives 0.25,
            // which then passes through the accelerate-decelerate curve.
            int left = firstVisibleView.getLeft() - parent.getPaddingLeft();
            int width = firstVisibleView.getWidth();
            float offsetPercent = (float) (left * -1) / width;
            float interpolatedRatio = interpolator.getInterpolation(offsetPercent);
            drawActiveLine(c, indicatorStartX, indicatorPosY, firstVisiblePos, interpolatedRatio, itemCount);
        }

        /**
         * Formats the position and item count, for example 2/5, and draws it so that its right
         * edge sits one left-padding width from the right side.
         */
        private void drawPageNumber(Canvas c, RecyclerView parent, float indicatorPosY, int currentPosition, int itemCount) {
            String pageNumberDesc = String.format(Locale.getDefault(), "%d/%d", currentPosition, itemCount);
            float param = textPaint.measureText(pageNumberDesc);
            float endOffset = (float) parent.getWidth() - parent.getPaddingLeft() - param;
            c.drawText(pageNumberDesc, endOffset, indicatorPosY, textPaint);
        }

        /**
         * One segment per item, each LINE_LENGTH long, spaced by LINE_LENGTH + LINE_PADDING; at
         * density 3 that is 36px lines starting every 54px.
         */
        private void drawInactiveLines(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
            float itemWidth = LINE_LENGTH + LINE_PADDING;

            float start = indicatorStartX;
            linePaint.setColor(0xffEBEBEB);
            for (int i = 0; i < itemCount; i++) {
                // draw the line for every item
                c.drawLine(start, indicatorPosY, start + LINE_LENGTH, indicatorPosY, linePaint);
                start += itemWidth;
            }
        }

        /**
         * Paints the highlight for the current position. At rest it covers that item's segment;
         * mid-swipe it splits between the current and next segments according to progress.
         */
        private void drawActiveLine(Canvas c, float indicatorStartX, float indicatorPosY,
                                    int highlightPosition, float progress, int itemCount) {
            linePaint.setColor(0xff53CAC3);

            float itemWidth = LINE_LENGTH + LINE_PADDING;

            if (progress == 0F) {
                // no swipe, draw a normal indicator
                float highlightStart = indicatorStartX + itemWidth * highlightPosition;
                c.drawLine(highlightStart, indicatorPosY,
                        highlightStart + LINE_LENGTH, indicatorPosY, linePaint);
            } else {
                // With progress p the current segment's highlight starts p x LINE_LENGTH in and
                // runs to its end, and the next segment gets a highlight of that length from its
                // start. For a 36px line and p = 0.25 both parts are 9px and 27px. The last item
                // never reaches over to a next segment.
                float highlightStart = indicatorStartX + itemWidth * highlightPosition;
                float partialLength = LINE_LENGTH * progress;

                // draw the cut off highlight
                c.drawLine(highlightStart + partialLength, indicatorPosY,
                        highlightStart + LINE_LENGTH, indicatorPosY, linePaint);

                // draw the highlight overlapping to the next item as well
                if (highlightPosition < itemCount - 1) {
                    highlightStart += itemWidth;
                    c.drawLine(highlightStart, indicatorPosY,
                            highlightStart + partialLength, indicatorPosY, linePaint);
                }
            }
        }

        /**
         * Sets each item's bottom offset to twice the top padding when there are several items,
         * leaving room for the indicator band; a single item gets only the top padding.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int paddingBottom = parent.getPaddingTop();
            outRect.bottom = parent.getAdapter().getItemCount() > 1 ? paddingBottom * 2 : paddingBottom;
        }
    }

    /**
     * Base for every row renderer here: it passes the context to BaseRecyclerAdapter and keeps the
     * shared callback that holders reach through getCallback().
     */
    public static abstract class BaseRenderer<M extends AdapterItem, VH extends RecyclerView.ViewHolder>
            extends BaseRecyclerAdapter<M, VH> {
        private final AdapterCallback callback;

        public BaseRenderer(Context context, AdapterCallback callback) {
            super(context);
            this.callback = callback;
        }

        public AdapterCallback getCallback() {
            return callback;
        }
    }

    /**
     * Every event the list reports to its host, from taps that need navigation to scroll settles
     * and feedback; each renderer calls only the methods for its own row.
     */
    public interface AdapterCallback {

        void onBrandHeaderClick(GetBrandInfoResponse brandResponse);

        void onFeedback(boolean isGood);

        void onInviteWorkExp();

        void onWorkTasteMore(List<GetBrandInfoResponse.BrandWorkTasteVO> tastes);

        void onCompanyInfoClick(GetBrandInfoResponse.CompanyFullInfo companyFullInfo);

        void onProductionClick(List<GetBrandInfoResponse.BrandProduction> productions, int position);

        void onSeniorClick(List<GetBrandInfoResponse.BrandSenior> seniors, int position);

        void onReportItemClick(BrandAndCompanyInfoBean.CompanyInfo report);

        void onAddressListClick(List<GetBrandInfoResponse.BrandAddress> addresses);

        void onAddressMore();

        void onReportClick(String moreUrl, String sourceName);

        void onRelateClick(RelateBean item);

        void onWebsiteClick();

        void onWorkTimeClick(GetBrandInfoResponse.BrandWorkTime brandWorkTime, List<GetBrandInfoResponse.BrandWelfare> brandWelfareList);

        /**
         * Called when a carousel comes to rest; the media, production and senior carousels pass 1,
         * 2 and 3.
         */
        void onSeniorScroll(int adapterPosition);

        void onWorkExpMore();

        /**
         * Receives the picture list and an index into that list, not the adapter position; the
         * media click handler subtracts the video count to get it.
         */
        void onPictureClick(ArrayList<GetBrandInfoResponse.BrandPicture> pictures, int position, View itemView);

        void onVideoClick(Feed feed, int position);
    }
}
