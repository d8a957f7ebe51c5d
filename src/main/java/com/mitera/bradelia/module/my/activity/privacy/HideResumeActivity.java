package com.mitera.bradelia.module.my.activity.privacy;

/**
 * Asks why the job seeker hides the resume; returns the reason under
 * HideHunterServiceActivity.KEY_REASON with RESULT_OK.
 */
public class HideResumeActivity extends HideHunterServiceActivity {

    @Override
    protected String getDefaultTitle() {
        return "隐藏简历";
    }

    @Override
    protected String getDefaultSubtitle() {
        return "选择隐藏简历的理由";
    }

    @Override
    protected String[] getReasons() {
        return new String[]{"暂时不找工作", "已经找到工作", "不想被Boss打扰", "其他"};
    }
}
