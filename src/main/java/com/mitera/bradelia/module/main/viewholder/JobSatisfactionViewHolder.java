/*
 * Binds a job satisfaction prompt. The title string is formatted with the bean's title, and each
 * of three text options passes the same bean to a different callback method. Nothing changes when
 * the bean is null.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.adapter.GeekListAdapter;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerJobSatisfactionBean;

public class JobSatisfactionViewHolder {

    private MTextView satisfactionDesc;
    private MTextView notGoodText;
    private MTextView normalText;
    private MTextView satisfiedText;

    public JobSatisfactionViewHolder(View rootView) {
        this.satisfactionDesc = (MTextView) rootView.findViewById(R.id.tv_satisfaction_desc);
        this.notGoodText = (MTextView) rootView.findViewById(R.id.tv_not_good);
        this.normalText = (MTextView) rootView.findViewById(R.id.tv_normal);
        this.satisfiedText = (MTextView) rootView.findViewById(R.id.tv_satisfied);
    }

    /**
     * Each call replaces the listeners set by any earlier bind. The callback may be null; it is
     * checked at click time, so a click then does nothing.
     */
    public void bind(Context context, final ServerJobSatisfactionBean bean, final GeekListAdapter.JobSatisfactionClickListener callback) {
        if (bean == null) return;
        satisfactionDesc.setText(context.getString(R.string.string_job_satisfaction_title,bean.title));
        // The options map as follows: not good goes to onDislike, normal to onLike, and satisfied
        // to onDetailClick.
        notGoodText.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDislike(bean);
            }
        });
        normalText.setOnClickListener(v -> {
            if (callback != null) {
                callback.onLike(bean);
            }
        });
        satisfiedText.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDetailClick(bean);
            }
        });
    }


}
