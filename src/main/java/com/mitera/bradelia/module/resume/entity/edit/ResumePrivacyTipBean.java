/*
 * Edit-list entry passing 17 to BaseResumeEditBean; only the click listener is set at
 * construction, so both texts stay null until assigned.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import android.view.View;

public class ResumePrivacyTipBean
        extends BaseResumeEditBean {
    //提示文案
    public String mTxtTip;
    //按钮文案
    public String mBtnText;
    //按钮点击事件
    public View.OnClickListener mBtnOnClickListener;


    public ResumePrivacyTipBean(View.OnClickListener btnOnClickListener) {
        super(17);
        this.mBtnOnClickListener = btnOnClickListener;
    }
}
