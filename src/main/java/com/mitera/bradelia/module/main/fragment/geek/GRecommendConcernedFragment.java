/*
 * Shows up to four followed brands in one of two layouts: a RecyclerView list when there are fewer
 * than four, or four fixed slots plus a link to the full followed-brands screen when there are
 * four. The brand list comes from the list-taking constructor, or from the arguments bundle when
 * the system recreates the fragment, and onCreateView resolves it before building either layout.
 * Both layouts bind each brand's logo, name and new-job badge in the same way. A tap on a brand
 * hides its badge and sends a local broadcast with the brand id when the brand had new jobs, then
 * opens the company detail screen.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.activity.ConcernCompanyActivity;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.FocusedBrandBean;

public class GRecommendConcernedFragment extends BaseFragment {
    /**
     * Null after the no-argument constructor until onCreateView reads it back from the arguments;
     * after the list-taking constructor it holds at most four entries.
     */
    private List<FocusedBrandBean> brandList;

    /**
     * Used by the system when it recreates the fragment; the brands then come from the arguments.
     */
    public GRecommendConcernedFragment() {
    }

    /**
     * brandList must not be null, since size() is called on it. Longer lists are cut to the first
     * four with subList, which is a view backed by the caller's list, not a copy. A copy of those
     * four is kept in the arguments for a recreated fragment.
     */
    public GRecommendConcernedFragment(List<FocusedBrandBean> brandList) {
        this.brandList = brandList;
        if (brandList.size() > 4) {
            this.brandList = brandList.subList(0, 4);
        }
        Bundle args = new Bundle();
        // The entries are copied into an ArrayList because putSerializable needs a Serializable
        // value, and the subList view taken above is not one.
        args.putSerializable("brandList", new ArrayList<>(this.brandList));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation through the no-argument constructor this field is null, so the saved
        // copy is read back; the unchecked cast holds because that entry is the ArrayList put
        // there by the other constructor.
        if (brandList == null) {
            brandList = (List<FocusedBrandBean>) getArguments().getSerializable("brandList");
        }
        View view;
        // The constructor trims the list to four, so the else branch sees exactly four entries and
        // get(0) through get(3) stay in range; a list of exactly four takes the fixed-slot layout,
        // not the list.
        if (brandList.size() < 4) {
            // Fewer than four brands are shown as a list
            view = inflater.inflate(R.layout.fragment_geek_recommend_concerned_few, container, false);
            RecyclerView rvCompanyConcerned = view.findViewById(R.id.rv_list);
            // The adapter reads the same list object the fragment holds, so both share the trimmed
            // entries.
            rvCompanyConcerned.setAdapter(new CompanyConcernedFewAdapter(getActivity(), this.brandList));
        } else {
            view = inflater.inflate(R.layout.fragment_geek_recommend_concerned, container, false);

            // The four slots are wired identically: look up the slot's container, picture, name
            // and badge views, bind the bean, then attach a click that opens that bean's detail.
            final LinearLayout llConcernedItem1 = view.findViewById(R.id.ll_item1);
            final LinearLayout llConcernedItem2 = view.findViewById(R.id.ll_item2);
            final LinearLayout llConcernedItem3 = view.findViewById(R.id.ll_item3);
            final LinearLayout llConcernedItem4 = view.findViewById(R.id.ll_item4);
            final LinearLayout llConcernedAll = view.findViewById(R.id.ll_concern_all);

            SimpleDraweeView sdvPicture1 = view.findViewById(R.id.iv_brand_picture1);
            SimpleDraweeView sdvPicture2 = view.findViewById(R.id.iv_brand_picture2);
            SimpleDraweeView sdvPicture3 = view.findViewById(R.id.iv_brand_picture3);
            SimpleDraweeView sdvPicture4 = view.findViewById(R.id.iv_brand_picture4);

            MTextView tvBrandName1 = view.findViewById(R.id.tv_brand_name1);
            MTextView tvBrandName2 = view.findViewById(R.id.tv_brand_name2);
            MTextView tvBrandName3 = view.findViewById(R.id.tv_brand_name3);
            MTextView tvBrandName4 = view.findViewById(R.id.tv_brand_name4);

            MTextView redPoint1 = view.findViewById(R.id.red_point1);
            MTextView redPoint2 = view.findViewById(R.id.red_point2);
            MTextView redPoint3 = view.findViewById(R.id.red_point3);
            MTextView redPoint4 = view.findViewById(R.id.red_point4);

            // A null entry skips both binding and the click listener, so that slot keeps the
            // content the layout was inflated with and does nothing when tapped.
            final FocusedBrandBean brandBean1 = this.brandList.get(0);
            if (brandBean1 != null) {
                bindBrandView(brandBean1, sdvPicture1, tvBrandName1, redPoint1);

                // The listener captures the final bean and badge view, so each click acts only on
                // its own slot's brand and badge.
                llConcernedItem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrandDetail(brandBean1, redPoint1);
                    }
                });
            }

            final FocusedBrandBean brandBean2 = this.brandList.get(1);
            if (brandBean2 != null) {
                bindBrandView(brandBean2, sdvPicture2, tvBrandName2, redPoint2);

                llConcernedItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrandDetail(brandBean2, redPoint2);
                    }
                });
            }

            final FocusedBrandBean brandBean3 = this.brandList.get(2);
            if (brandBean3 != null) {
                bindBrandView(brandBean3, sdvPicture3, tvBrandName3, redPoint3);

                llConcernedItem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrandDetail(brandBean3, redPoint3);
                    }
                });
            }

            final FocusedBrandBean brandBean4 = this.brandList.get(3);
            if (brandBean4 != null) {
                bindBrandView(brandBean4, sdvPicture4, tvBrandName4, redPoint4);

                llConcernedItem4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrandDetail(brandBean4, redPoint4);
                    }
                });
            }

            // Only the four-slot layout has the all-brands link; the tap is logged as an event
            // before the followed-brands screen is opened.
            llConcernedAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("attention-brand-all").send();
                    Intent concernedIntent = new Intent(getActivity(), ConcernCompanyActivity.class);
                    ActivityNavigator.startActivity(getActivity(), concernedIntent);
                }
            });
        }

        return view;
    }

    /**
     * An empty logo or name leaves the image or text as inflated rather than clearing it, while
     * the badge is set visible or gone on every call from hasNewJob.
     */
    private void bindBrandView(FocusedBrandBean brandBean, SimpleDraweeView sdvPicture, MTextView tvBrandName, MTextView redPoint) {
        if (!TextUtils.isEmpty(brandBean.logo)) {
            AvatarLoader.load(sdvPicture, 0, brandBean.logo);
        }

        if (!TextUtils.isEmpty(brandBean.name)) {
            tvBrandName.setText(brandBean.name);
        }

        if (brandBean.hasNewJob) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * brandBean.hasNewJob is not changed here, so the detail intent below carries the value the
     * brand had when it was bound.
     */
    private void openBrandDetail(FocusedBrandBean brandBean, MTextView redPoint) {
        if (brandBean.hasNewJob) {
            // Hide the badge and tell other screens the new jobs of this brand were seen
            redPoint.setVisibility(View.GONE);
            Intent receiverIntent = new Intent("RECEIVER_HAS_NEW_JOB_CHANGE_ACTION");
            receiverIntent.putExtra("brandId", brandBean.brandId);
            ReceiverUtils.sendLocalBroadcast(getActivity(), receiverIntent);
        }
        // The brand id goes under the long key and lid under the string key, followed by the
        // new-job flag and the fixed values 1, "3" and 1; the adapter's click handler builds the
        // same intent.
        Intent companyIntent = new Intent(getActivity(), CompanyDetailActivity.class);
        companyIntent.putExtra(ConfigKeys.dataLong, brandBean.brandId);
        companyIntent.putExtra(ConfigKeys.dataString, brandBean.lid);
        companyIntent.putExtra("hasNewJob", brandBean.hasNewJob);
        companyIntent.putExtra("sourceType", 1);
        companyIntent.putExtra("key_sf", "3");
        companyIntent.putExtra(ConfigKeys.dataInt2, 1);
        ActivityNavigator.startActivity(getActivity(), companyIntent);
    }

    /**
     * Holds the logo, name and badge views of one item_company_concerned row, looked up once when
     * the row is inflated so binds avoid repeated findViewById calls.
     */
    private static class CompanyConcernedViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logoView;
        MTextView nameView;
        MTextView redPoint;

        CompanyConcernedViewHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.iv_brand_picture);
            nameView = itemView.findViewById(R.id.tv_brand_name);
            redPoint = itemView.findViewById(R.id.red_point);
        }
    }

    /**
     * Backs the short-list layout. It is declared as a raw RecyclerView.Adapter, so
     * onBindViewHolder casts to CompanyConcernedViewHolder, which holds because inflateHolder
     * creates only that type. It is an inner class rather than static so its click handler can
     * call the fragment's getActivity().
     */
    private class CompanyConcernedFewAdapter extends RecyclerView.Adapter {
        private List<FocusedBrandBean> brands;
        private Context context;

        public CompanyConcernedFewAdapter(Context context, List<FocusedBrandBean> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public int getItemCount() {
            return LList.getCount(brands);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return inflateHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((CompanyConcernedViewHolder) viewHolder, i);
        }

        public CompanyConcernedViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_concerned, parent, false);
            return new CompanyConcernedViewHolder(view);
        }

        /**
         * Mirrors bindBrandView for recycled rows: a null brand leaves the holder's views as they
         * were from its previous bind, and an empty logo or name keeps whatever the holder showed
         * before.
         */
        public void bindHolder(CompanyConcernedViewHolder holder, int i) {
            final FocusedBrandBean brand = getBrand(i);
            if (brand != null) {
                if (!TextUtils.isEmpty(brand.logo)) {
                    AvatarLoader.load(holder.logoView, 0, brand.logo);
                }

                if (!TextUtils.isEmpty(brand.name)) {
                    holder.nameView.setText(brand.name);
                }

                if (brand.hasNewJob) {
                    holder.redPoint.setVisibility(View.VISIBLE);
                } else {
                    holder.redPoint.setVisibility(View.GONE);
                }
            }

            // A new listener replaces the old one on each bind, so a recycled row opens the brand
            // it now shows; the broadcast uses the adapter's context, while the detail screen is
            // started from the fragment's activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null brand still receives a listener, but taps on it return here without
                    // broadcasting or navigating.
                    if (brand == null) {
                        return;
                    }
                    if (brand.hasNewJob) {
                        holder.redPoint.setVisibility(View.GONE);
                        Intent receiverIntent = new Intent("RECEIVER_HAS_NEW_JOB_CHANGE_ACTION");
                        receiverIntent.putExtra("brandId", brand.brandId);
                        ReceiverUtils.sendLocalBroadcast(context, receiverIntent);
                    }
                    Intent companyIntent = new Intent(getActivity(), CompanyDetailActivity.class);
                    companyIntent.putExtra(ConfigKeys.dataLong, brand.brandId);
                    companyIntent.putExtra(ConfigKeys.dataString, brand.lid);
                    companyIntent.putExtra("hasNewJob", brand.hasNewJob);
                    companyIntent.putExtra("sourceType", 1);
                    companyIntent.putExtra("key_sf", "3");
                    companyIntent.putExtra(ConfigKeys.dataInt2, 1);
                    ActivityNavigator.startActivity(getActivity(), companyIntent);
                }
            });
        }

        private FocusedBrandBean getBrand(int brandPosition) {
            // Lookup goes through LList.getElement rather than brands.get, and bindHolder checks
            // the result for null before using it.
            return LList.getElement(brands, brandPosition);
        }
    }
}
