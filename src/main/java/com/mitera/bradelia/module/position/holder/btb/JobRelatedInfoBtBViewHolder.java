/*
 * Shows four counters for a job in a RecyclerView row: contacts, views and likes from the detail
 * bean, plus the job's browseTimes. Three of them also open ViewingGeekActivity. bind formats each
 * count through setCountText and then attaches click listeners to the contacted, viewed and like
 * layouts. Each listener checks UserManager.isJobOnline. If the job is not online it shows a tip
 * toast. Otherwise it starts the activity with the job id, the matching count and its own
 * ConfigKeys.dataInt value. Each click is reported to two tracking aspects after the handler body
 * runs.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.activity.ViewingGeekActivity;
import com.mitera.bradelia.module.position.entity.detail.JobRelatedInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;
import com.lordera.track.aspect.ViewOnClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JobRelatedInfoBtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView contactedCountView;
    private MTextView viewedCountView;
    private MTextView likeCountView;
    private MTextView sharedCountView;
    private View contactedLayout;
    private View viewedLayout;
    private View likeLayout;
    /**
     * Resolved once from R.color.text_c6 in the constructor and reused by setCountText for every
     * counter.
     */
    private int textColor;
    /**
     * Like count from the latest bind, read by the like listener at click time instead of a
     * captured local.
     */
    private int likeCount;
    public JobRelatedInfoBtBViewHolder(final Activity activity, View view) {
        super(view);
        contactedCountView = (MTextView) view.findViewById(R.id.tv_job_contacted_count);
        viewedCountView = (MTextView) view.findViewById(R.id.tv_job_viewed_count);
        likeCountView = (MTextView) view.findViewById(R.id.tv_job_like_count);
        sharedCountView = (MTextView) view.findViewById(R.id.tv_job_shared_count);
        textColor = ContextCompat.getColor(activity, R.color.text_c6);
        contactedLayout =  view.findViewById(R.id.ll_job_contacted);
        viewedLayout =  view.findViewById(R.id.ll_job_viewed);
        likeLayout = view.findViewById(R.id.ll_job_like);
    }

    public void bind(final Activity activity, final JobRelatedInfo modelInfo) {
        // modelInfo and its jobDetailBean are dereferenced without a check, so callers must pass
        // both non-null.
        final JobDetailBean detailBean = modelInfo.jobDetailBean;
        setCountText(contactedCountView, detailBean.contactCount);
        setCountText(viewedCountView, detailBean.viewCount);
        likeCount = detailBean.favourCount;
        setCountText(likeCountView, likeCount);
        final JobBean job = detailBean.job;
        // The fourth counter shows the job's browseTimes, or 0 when the detail bean has no job.
        setCountText(sharedCountView, job != null?job.browseTimes: 0);

        // Listeners are replaced on every bind, so each one captures the job and detail bean of
        // the item currently bound to this recycled holder.
        contactedLayout.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart pointcut;

            // Join point metadata for the click tracking aspects
            {
                Factory factory = new Factory("JobRelatedInfoBtBViewHolder.java", getClass());
                pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.position.holder.btb.JobRelatedInfoBtBViewHolder$1", "android.view.View", "v", "", "void"), 69);
            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
                try {
                    try {
                        // For a job that is not online the click only shows the job detail tip and
                        // no screen is opened.
                        if (!UserManager.isJobOnline(job)) {
                            T.ss(activity.getString(R.string.string_job_detail_tip));
                        } else {
                            Intent intent = new Intent(activity, ViewingGeekActivity.class);
                            intent.putExtra(ConfigKeys.dataJobId, job.id);
                            // The contacted listener sends detailBean.contactCount with dataInt 5;
                            // the viewed and like listeners differ only in the count and the
                            // dataInt value they send.
                            intent.putExtra("com.mitera.bradelia.GEEK_COUNT", detailBean.contactCount);
                            intent.putExtra(ConfigKeys.dataInt, 5);
                            ActivityNavigator.startActivity(activity, intent);
                        }
                    } finally {
                        // Both aspects are notified even if navigation throws: ViewOnClickAspect
                        // first from the inner finally, then ViewOnClickListenerAspect from the
                        // outer one.
                        ViewOnClickAspect.getAspect().onViewClick(joinPoint);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
                }
            }
        });

        viewedLayout.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart pointcut;

            // Join point metadata for the click tracking aspects
            {
                Factory factory = new Factory("JobRelatedInfoBtBViewHolder.java", getClass());
                pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.position.holder.btb.JobRelatedInfoBtBViewHolder$2", "android.view.View", "v", "", "void"), 83);
            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
                try {
                    try {
                        if (!UserManager.isJobOnline(job)) {
                            T.ss(activity.getString(R.string.string_job_detail_tip));
                        } else {
                            Intent intent = new Intent(activity, ViewingGeekActivity.class);
                            intent.putExtra(ConfigKeys.dataJobId, job.id);
                            // Sends the view count captured from the detail bean at bind time,
                            // with dataInt 2.
                            intent.putExtra("com.mitera.bradelia.GEEK_COUNT", detailBean.viewCount);
                            intent.putExtra(ConfigKeys.dataInt, 2);
                            ActivityNavigator.startActivity(activity, intent);
                        }
                    } finally {
                        ViewOnClickAspect.getAspect().onViewClick(joinPoint);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
                }
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart pointcut;

            // Join point metadata for the click tracking aspects
            {
                Factory factory = new Factory("JobRelatedInfoBtBViewHolder.java", getClass());
                pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.position.holder.btb.JobRelatedInfoBtBViewHolder$3", "android.view.View", "v", "", "void"), 97);
            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
                try {
                    try {
                        if (!UserManager.isJobOnline(job)) {
                            T.ss(activity.getString(R.string.string_job_detail_tip));
                        } else {
                            Intent intent = new Intent(activity, ViewingGeekActivity.class);
                            intent.putExtra(ConfigKeys.dataJobId, job.id);
                            // Unlike the other two listeners, the count comes from the likeCount
                            // field, which the same bind that set this listener filled in; dataInt
                            // is 4.
                            intent.putExtra("com.mitera.bradelia.GEEK_COUNT", likeCount);
                            intent.putExtra(ConfigKeys.dataInt, 4);
                            ActivityNavigator.startActivity(activity, intent);
                        }
                    } finally {
                        ViewOnClickAspect.getAspect().onViewClick(joinPoint);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
                }
            }
        });
    }

    /**
     * Clamps negative counts to 0, then styles the whole number with three spans. For count 12 the
     * string "12" covers 0..2 and gets 1.3x size, bold and textColor. Count -3 is shown as "0".
     */
    private void setCountText(MTextView textView, int count) {
        String countString = String.valueOf(count > 0 ? count : 0);
        SpannableString sp = new SpannableString(countString);
        sp.setSpan(new RelativeSizeSpan(1.3f), 0, countString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, countString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(textColor), 0, countString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
    }

}
