/*
 * Shows a RecyclerView list that mixes auto-scrolling banner carousels with company cards. Each
 * entry in items becomes one row, and getItemViewType picks the row kind from the entry's runtime
 * shape. onCreateViewHolder and onBindViewHolder both branch on that same type code: 1 is a banner
 * list, 3 is a company bean, and 4 is an empty placeholder. setItems only stores the list
 * reference and does not notify the RecyclerView of any change. Tapping a banner hands its url to
 * ZPProtocolRouter. Tapping a company card opens CompanyDetailActivity with the brand's ids and
 * the row position.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.module.main.viewholder.CompanyListViewHolder;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBannerBean;
import net.bradelia.api.bean.ServerBrandListItemBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

import zpui.lib.ui.utils.DensityUtils;

public class BrandListAdapter2 extends RecyclerView.Adapter {

    private Context context;

    private List<Object> items;//如果是list，则该List内第一个元素的类型为ServerBannerBean, Object则为ServerBrandListItemBean

    public BrandListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Every position lookup goes through LList.getElement, and the caller treats a null result as
     * a placeholder row.
     */
    private Object getItem(int position) {
        return LList.getElement(items, position);
    }

    /**
     * A null entry maps to 4, as does an empty list, a list whose first element is null, or a list
     * whose first element is not a ServerBannerBean. Only the first element is checked, so
     * [bannerA, bannerB] gives 1. Any non-null object that is not a List gives 3, and
     * onBindViewHolder then casts it to ServerBrandListItemBean.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item == null) {
            return 4;
        } else if (item instanceof List) {
            List list = (List) item;
            if (list.size() == 0) {
                return 4;
            } else {
                Object object = list.get(0);
                if (null == object) {
                    return 4;
                } else if (object instanceof ServerBannerBean) {
                    return 1;
                }
                return 4;
            }
        } else {
            return 3;
        }
    }

    /**
     * Any type other than 1 or 3 gets an EmptyViewHolder wrapping a bare View with no content.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ad_banner, parent, false);
            return new AdBannerViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company, parent, false);
            return new CompanyListViewHolder(view);
        }
        return new EmptyViewHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder. The casts
        // below therefore rely on the entry at this position having the same shape it had when the
        // holder was created.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            AdBannerViewHolder bannerVH = (AdBannerViewHolder) holder;
            List<ServerBannerBean> bannerBeans = (List<ServerBannerBean>) getItem(position);
            ServerBannerBean firstBannerBean = LList.getElement(bannerBeans, 0);
            //设置广告位高度
            float bannerRatio;
            // Only the first banner's ratio sets the height, and a missing or non-positive ratio
            // falls back to 0.38. For example, a display width of 1080 gives a height of 410.4,
            // which is truncated to 410 in the int casts below.
            if (firstBannerBean != null && firstBannerBean.ratio > 0) {
                bannerRatio = (float) firstBannerBean.ratio;
            } else {
                bannerRatio = 0.38F;
            }
            float width = App.get().getDisplayWidth();
            float height = width * bannerRatio;
            bannerVH.banner.setLayoutParams(new ConstraintLayout.LayoutParams((int) width, (int) height));
            // The pager gets the same truncated width and height as its layout params, so its own
            // size matches the space it is given.
            bannerVH.banner.setViewWidth((int) width);
            bannerVH.banner.setViewHeight((int) height);
            bannerVH.banner.setIndicatorResources(
                    R.mipmap.ic_dot_focus,
                    R.mipmap.ic_dot_unfocus);
            bannerVH.banner.setAutoJump(true);
            // While auto-jump is on, the carousel advances every 3000 ms.
            bannerVH.banner.setAutoJumpTime(3000);
            // A null click object is ignored, and so is any object that is not a ServerBannerBean.
            // Only a banner bean's url is routed.
            bannerVH.banner.setOnCycleClickListener(new CycleClickListener() {
                @Override
                public void onCycleClickListener(Object obj, int index) {
                    if (obj == null) {
                        return;
                    }
                    if (obj instanceof ServerBannerBean) {
                        ServerBannerBean bean = (ServerBannerBean) obj;
                        new ZPProtocolRouter(context, bean.url).handleProtocol();
                    }
                }
            });
            // Each banner becomes one CycleBean that carries its image url. The bean itself is
            // stored as the tag, which is the type the click listener checks for.
            List<CycleBean> cycleBeans = new ArrayList<>();
            for (ServerBannerBean bean : bannerBeans) {
                CycleBean cycleBean = new CycleBean();
                cycleBean.photoUrl = bean.img;
                cycleBean.tag = bean;
                cycleBeans.add(cycleBean);
            }
            bannerVH.banner.setData(cycleBeans);
            bannerVH.banner.refresh();
        } else if (itemViewType == 3) {
            CompanyListViewHolder vh = (CompanyListViewHolder) holder;
            ServerBrandListItemBean item = (ServerBrandListItemBean) getItem(position);
            // A null entry leaves this holder unbound.
            if (item == null) return;
            // Tagging the row view with its bean lets code that holds the view recover the bean.
            vh.itemView.setTag(item);

            AvatarLoader.loadAvatar(vh.ivLogo, 0, item.logo);
            vh.tvName.setText(item.name);

            //公司块标签
            vh.llTags.removeAllViews();
            // The tag container is cleared first because holders are reused, and old chips would
            // otherwise pile up. Up to three chips are added in a fixed order (stage, scale,
            // industry), and null or empty names are skipped.
            if (!TextUtils.isEmpty(item.stageName)) {
                vh.llTags.addView(createTagView(context, item.stageName));
            }
            if (!TextUtils.isEmpty(item.scaleName)) {
                vh.llTags.addView(createTagView(context, item.scaleName));
            }
            if (!TextUtils.isEmpty(item.industryName)) {
                vh.llTags.addView(createTagView(context, item.industryName));
            }
            vh.tvBusinessArea.setText(item.businessArea);

            ServerHlShotDescBean highlightItem = item.highlightItem;
            // The highlighted name is drawn with matching spans in app_green. Without a name, the
            // text is set to null so a reused holder does not keep the previous row's highlight.
            if (highlightItem != null && !TextUtils.isEmpty(highlightItem.name)) {
                SpannableStringBuilder sb = AvatarLoader.buildHighlightText(highlightItem.name, highlightItem.highlightList,
                        context.getResources().getColor(R.color.app_green));
                vh.tvHighlight.setText(sb);
            } else {
                vh.tvHighlight.setText(null);
            }

            // Both click paths pass brandId, lid and the position captured at bind time. The
            // highlight tap also adds dataInt2 = 1, while the whole-row tap below adds key_sf =
            // "3" instead.
            vh.tvHighlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CompanyDetailActivity.class);
                    intent.putExtra(ConfigKeys.dataLong, item.brandId);
                    intent.putExtra(ConfigKeys.dataString, item.lid);
                    intent.putExtra(ConfigKeys.dataInt, position);
                    intent.putExtra(ConfigKeys.dataInt2, 1);
                    ActivityNavigator.startActivity(context, intent);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CompanyDetailActivity.class);
                    intent.putExtra(ConfigKeys.dataLong, item.brandId);
                    intent.putExtra(ConfigKeys.dataString, item.lid);
                    intent.putExtra("key_sf", "3");
                    intent.putExtra(ConfigKeys.dataInt, position);
                    ActivityNavigator.startActivity(context, intent);
                }
            });
        }
    }

    /**
     * Builds one tag chip as a FrameLayout with 6 dp right padding, which spaces the chips apart.
     * Inside it sits a single-line, centred text with 7 dp horizontal and 3 dp vertical padding, a
     * rounded background, and 12 dip text in the text_c6_light colour.
     */
    private FrameLayout createTagView(Context context, String text) {
        FrameLayout frameLayout = new FrameLayout(context);
        int right = DensityUtils.dp2px(context, 6.0f);
        frameLayout.setPadding(0, 0, right, 0);
        int h = DensityUtils.dp2px(context, 7.0f);
        int v = DensityUtils.dp2px(context, 3.0f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(params);
        MTextView tv = new MTextView(context);
        tv.setText(text);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bg_position_card_4_corner);
        tv.setPadding(h, v, h, v);
        tv.setTextColor(ContextCompat.getColor(context, R.color.text_c6_light));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        frameLayout.addView(tv);
        return frameLayout;
    }

    /**
     * Holds the carousel found by cvp_banner so binding does not repeat the view lookup.
     */
    static class AdBannerViewHolder extends RecyclerView.ViewHolder {
        CycleViewPager banner;

        AdBannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.cvp_banner);
        }
    }
}
