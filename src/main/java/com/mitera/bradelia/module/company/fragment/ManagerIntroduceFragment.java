/*
 * Shows one senior manager's avatar, name and title from a BrandSeniorBean passed in the fragment
 * arguments. Tapping the row opens ManagerDetailDialog with that bean. The bean is read in
 * onCreate, before onCreateView uses it. If it is absent, the views stay unfilled and the row has
 * no click action.
 */
package com.mitera.bradelia.module.company.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.company.dialog.ManagerDetailDialog;
import com.mitera.bradelia.module.company.entity.BrandSeniorBean;
import com.mitera.bradelia.views.MTextView;

public class ManagerIntroduceFragment extends BaseFragment {

    private BrandSeniorBean brandSenior;

    public void onLazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before the fragment is created, since getArguments()
        // returns null otherwise. A value of another type under DATA_ENTITY would fail the cast.
        brandSenior = (BrandSeniorBean) getArguments().getSerializable(AppConstants.DATA_ENTITY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_company_manager, container, false);
        SimpleDraweeView img_boss_icon = rootView.findViewById(R.id.img_boss_icon);
        LinearLayout ll_manager_container = rootView.findViewById(R.id.ll_manager_container);
        MTextView tv_boss_name = rootView.findViewById(R.id.tv_boss_name);
        MTextView tv_boss_title = rootView.findViewById(R.id.tv_boss_title);
        if (brandSenior != null) {
            tv_boss_name.setText(brandSenior.name);
            tv_boss_title.setText(brandSenior.title);
            AvatarLoader.loadAvatar(img_boss_icon, 0, brandSenior.avatar);
            // The listener is attached only when the bean exists, so the dialog always receives a
            // non-null bean.
            ll_manager_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ManagerDetailDialog(activity, brandSenior).show();
                }
            });
        }

        return rootView;
    }
}
