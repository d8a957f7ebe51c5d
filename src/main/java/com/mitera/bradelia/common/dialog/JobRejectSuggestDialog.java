package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.View;

import net.bradelia.api.bean.ServerJobInputRemindBean;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerJobSuggestBean;

/**
 * Tells the employer the job was not approved and offers to edit it.
 */
public class JobRejectSuggestDialog {
    /** Hears what the employer chose. */
    public interface Listener {
        /** Take the job class the server suggests. */
        void onUseMachineSuggest(ServerJobSuggestBean suggest);

        /** Edit the job. */
        void onEditJob();

        /** Edit the job with the server's hints about what to change. */
        void onEditWithRemind(ServerJobInputRemindBean inputRemind);
    }

    private final Activity activity;
    private final ServerJobRejectSuggestBean bean;
    private Listener listener;

    public JobRejectSuggestDialog(Activity activity, ServerJobRejectSuggestBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        if (bean == null) return;
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("职位未通过审核")
                .setDesc("职位信息不符合发布规范，修改后可重新发布")
                .setNegativeAction("取消")
                .setPositiveAction("去修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onEditJob();
                    }
                })
                .build()
                .show();
    }
}
