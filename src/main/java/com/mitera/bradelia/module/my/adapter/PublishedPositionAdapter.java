/*
 * Renders a mixed list of banner entries (GetItemBannerResponse.BannerBean) and job rows (JobBean)
 * in one list view, using two view types so that recycled rows keep their layout. getView picks
 * the binder by the item's class. Job rows show the name, the salary, a joined
 * location/experience/degree line and a status word, and they report taps to an optional
 * OnPositionClickListener. Banner rows route a non-empty url through ZPProtocolRouter. The static
 * checks isPublishedJob, isEditable and isWelfareUnfinished read only the job they are given.
 */
package com.mitera.bradelia.module.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.zalsara.lbase.adapter.LBaseAdapter;

import net.bradelia.api.GetItemBannerResponse;

import java.util.List;

/**
 * The employer's published jobs list: an optional banner entry first, then one row per job.
 * Tapping a job tells the OnPositionClickListener; tapping the banner opens its link.
 */
public class PublishedPositionAdapter extends LBaseAdapter<Object> {

    /**
     * getItemViewType returns one of these, so both must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_JOB = 0;
    private static final int TYPE_BANNER = 1;

    /** Told when a job row is tapped. */
    public interface OnPositionClickListener {
        void onJobClick(JobBean info);
    }

    private OnPositionClickListener onPositionClickListener;

    public PublishedPositionAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    public void setOnPositionClickListener(OnPositionClickListener listener) {
        this.onPositionClickListener = listener;
    }

    /** A job that is online for candidates: open or about to expire, not refused by the audit, not deleted. */
    public static boolean isPublishedJob(JobBean job) {
        // Example: an open job that failed the audit returns false, as does a deleted job even
        // when its status is open.
        return job != null && !job.isPositionDeleted()
                && (job.isJobStatusOpen() || job.isJobStatusAboutToOverdue())
                && !job.isPositionAuthenticatedFailed();
    }

    /** A job the employer may still edit: not deleted and not locked by the server. */
    public static boolean isEditable(JobBean job) {
        return job != null && !job.isPositionDeleted() && job.isPositionEditable();
    }

    /** A welfare job whose welfare keywords (kept with the job's skill keywords) are not filled in. */
    public static boolean isWelfareUnfinished(JobBean job) {
        // A null skillRequire and an empty one both count as unfinished.
        return job != null && UserManager.isBlueCollarJob(job) && TextUtils.isEmpty(job.skillRequire);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a banner counts as a job, which matches the cast in getView.
        return getItem(position) instanceof GetItemBannerResponse.BannerBean ? TYPE_BANNER : TYPE_JOB;
    }

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        if (item instanceof GetItemBannerResponse.BannerBean) {
            return bindBanner(convertView, (GetItemBannerResponse.BannerBean) item, inflater);
        }
        // Every non-banner item must be a JobBean or null, since anything else fails this cast.
        return bindJob(convertView, (JobBean) item, inflater);
    }

    private View bindBanner(View convertView, GetItemBannerResponse.BannerBean banner, LayoutInflater inflater) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_position_banner, null);
        }
        TextView title = convertView.findViewById(R.id.tv_banner_title);
        TextView desc = convertView.findViewById(R.id.tv_banner_desc);
        title.setText(banner.title);
        desc.setText(banner.guideWord);
        // The listener is reset on each bind, so a recycled row always opens its current banner's
        // url. An empty url makes the tap do nothing.
        convertView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(banner.url)) {
                new ZPProtocolRouter(v.getContext(), banner.url).handleProtocol();
            }
        });
        return convertView;
    }

    private View bindJob(View convertView, JobBean job, LayoutInflater inflater) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_position, null);
        }
        TextView name = convertView.findViewById(R.id.tv_position_name);
        TextView salary = convertView.findViewById(R.id.tv_position_salary);
        TextView desc = convertView.findViewById(R.id.tv_position_desc);
        TextView status = convertView.findViewById(R.id.tv_position_status);
        // A null job blanks every field and drops the click listener, so a recycled row shows
        // nothing of its previous job.
        if (job == null) {
            name.setText("");
            salary.setText("");
            desc.setText("");
            status.setText("");
            convertView.setOnClickListener(null);
            return convertView;
        }
        name.setText(job.positionName);
        salary.setText(job.salaryDesc);
        desc.setText(joinDesc(job.locationName, job.experienceName, job.degreeName));
        status.setText(getStatusText(job));
        convertView.setOnClickListener(v -> {
            if (onPositionClickListener != null) {
                onPositionClickListener.onJobClick(job);
            }
        });
        return convertView;
    }

    /**
     * Joins the non-empty parts with a middle dot, e.g. ("北京", "", "本科") gives "北京 · 本科". When all
     * parts are empty the result is an empty string.
     */
    private static String joinDesc(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /** The state shown on a job row, in the same order the list screen reports it. */
    private static String getStatusText(JobBean job) {
        // The first matching check wins, so a job that is both in review and deleted shows 审核中. A
        // job that matches none of the checks shows nothing.
        if (job.isInReviewJob()) {
            return "审核中";
        } else if (job.isPositionAuthenticatedFailed() || job.isJobRejectForModifying()) {
            return "审核失败";
        } else if (job.isPositionDeleted()) {
            return "已删除";
        } else if (job.isJobStatusShutDown()) {
            return "已关闭";
        } else if (job.isJobStatusWaitForOpening()) {
            return "待开放";
        } else if (job.isJobStatusAboutToOverdue()) {
            return "即将过期";
        } else if (job.isJobStatusOpen()) {
            return "开放中";
        }
        return "";
    }
}
