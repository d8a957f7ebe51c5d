/*
 * Shows a brand's logo, name, stage, scale and industry in a bottom-sheet layout. newInstance
 * stores the brand in the arguments bundle, onViewCreated looks up the child views, and
 * onActivityCreated, which runs after that, reads the brand back and binds it to those views. The
 * close button dismisses the host's bottom sheet.
 */
package com.mitera.bradelia.module.company.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.GetBrandInfoResponse;

public class ComInfoFragment extends BaseFragment {

    /**
     * The package-name prefix keeps this key from colliding with other argument keys.
     */
    private static final String BRAND_INFO_ARG = ConfigKeys.packageName + ".BRAND_INFO_KEY";

    private SimpleDraweeView logoView;
    private MTextView brandNameView;
    private MTextView stageView;
    private MTextView scaleView;
    private FlexboxLayout industryContainer;

    /**
     * Keeping the brand in the arguments rather than a field lets it survive the fragment being
     * recreated, because the bundle is restored with it.
     */
    public static ComInfoFragment newInstance(GetBrandInfoResponse.Brand brand) {
        ComInfoFragment fragment = new ComInfoFragment();
        Bundle argument = new Bundle();
        argument.putSerializable(BRAND_INFO_ARG, brand);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.view_com_info_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        ImageView closeView = view.findViewById(R.id.iv_close);
        logoView = view.findViewById(R.id.iv_logo);
        brandNameView = view.findViewById(R.id.tv_brand_name);
        stageView = view.findViewById(R.id.tv_stage);
        scaleView = view.findViewById(R.id.tv_scale);
        industryContainer = view.findViewById(R.id.fl_industry_list);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other type of host activity, the click does nothing.
                if (activity instanceof BaseCompanyDetailActivity) {
                    ((BaseCompanyDetailActivity) activity).dismissBottomSheet();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing bundle or key leaves brand null, so nothing is bound and the layout defaults
        // stay.
        GetBrandInfoResponse.Brand brand = null;
        Bundle argument = getArguments();
        if (argument != null) {
            brand = (GetBrandInfoResponse.Brand) argument.getSerializable(BRAND_INFO_ARG);
        }

        if (brand != null) {
            bindBrand(brand);
        }
    }

    private void bindBrand(GetBrandInfoResponse.Brand brand) {
        // An empty logo URL skips loading, and the image view keeps what the layout shows.
        if (!TextUtils.isEmpty(brand.logo)) {
            logoView.setImageURI(brand.logo);
        }

        brandNameView.setText(brand.name);

        stageView.setText(brand.stageName);
        // The text is set even when empty; the whole parent row is then hidden, so its label
        // disappears with it.
        if (TextUtils.isEmpty(brand.stageName)) {
            ((ViewGroup) stageView.getParent()).setVisibility(View.GONE);
        }

        scaleView.setText(brand.scaleName);
        if (TextUtils.isEmpty(brand.scaleName)) {
            ((ViewGroup) scaleView.getParent()).setVisibility(View.GONE);
        }

        // Clearing first stops a second bind from adding a duplicate tag.
        industryContainer.removeAllViews();
        if (!TextUtils.isEmpty(brand.industryName)) {
            industryContainer.addView(createIndustryTag(brand.industryName));
        }
        // At most one tag is added; with an empty industry name, the container's parent is hidden
        // instead.
        if (TextUtils.isEmpty(brand.industryName)) {
            ((ViewGroup) industryContainer.getParent()).setVisibility(View.GONE);
        }
    }

    private MTextView createIndustryTag(String industry) {
        MTextView tag = new MTextView(activity);
        tag.setText(industry);
        tag.setTextColor(ContextCompat.getColor(activity, R.color.text_c6));
        // A dp size, unlike sp, does not follow the user's font-scale setting.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return tag;
    }
}
