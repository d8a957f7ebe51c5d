/*
 * Shows the user's current role as head and description images plus a button naming the other
 * role, and switches role when that button is tapped. The presenter is built in onAttach from the
 * host activity, and the views are bound in onViewCreated according to UserManager.isBoss().
 * onClick then either navigates back or calls presenter.switchRole and then
 * PlayBroadcastHelper.onRoleSwitched.
 */
package com.mitera.bradelia.module.common.identity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.window.helper.PlayBroadcastHelper;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class IdentityWithOutLoginOutFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created only in onAttach, and only when the host is a BaseActivity; onClick's role-switch
     * branch uses it.
     */
    private IdentitySwitchPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof BaseActivity)
            presenter = new IdentitySwitchPresenter((BaseActivity) activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_without_logion_out, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView iv_role_head = view.findViewById(R.id.iv_role_head);
        ImageView iv_role_desc = view.findViewById(R.id.iv_role_desc);
        ZPUIRoundButton btn_identity = view.findViewById(R.id.btn_identity);

        btn_identity.setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        bindRoleImages(iv_role_head, iv_role_desc, btn_identity);
    }

    /**
     * Picks one of two sets of images and labels from UserManager.isBoss(): a boss sees the boss
     * images with a label naming the non-boss role, and anyone else sees the geek images with a
     * label naming Boss.
     */
    private void bindRoleImages(ImageView ivHead, ImageView ivDesc, Button btnRole) {
        if (UserManager.isBoss()) {
            ivHead.setImageResource(R.mipmap.bg_identity_boss);
            ivDesc.setImageResource(R.mipmap.bg_role_boss);
            btnRole.setText("切换为\"牛人\"身份");
        } else {
            ivHead.setImageResource(R.mipmap.bg_identity_geek);
            ivDesc.setImageResource(R.mipmap.bg_role_geek);
            btnRole.setText("切换为\"Boss\"身份");
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            ActivityNavigator.back((Context) activity);
        } else if (id == R.id.btn_identity) {
            // The target is always the opposite of the current role, which matches the label set
            // in bindRoleImages; the broadcast helper is notified after the switch call returns.
            if (UserManager.isBoss()) {
                presenter.switchRole(ROLE.GEEK);
            } else {
                presenter.switchRole(ROLE.BOSS);
            }
            PlayBroadcastHelper.onRoleSwitched(getActivity());
        }
    }
}
