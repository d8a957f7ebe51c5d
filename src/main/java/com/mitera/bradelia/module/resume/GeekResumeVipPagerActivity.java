package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.cache.ParamCache;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.ServerParamBean;

import java.util.List;

/**
 * The résumé pager opened from the list of a job that waits to be opened (a paid job): it pages
 * through the same résumés as GeekResumePagerActivity, each page showing the paid résumé
 * (VipResumePagerFragment) of the job it carries.
 */
public class GeekResumeVipPagerActivity extends GeekResumePagerActivity {

    /** Extra holding the waiting job. */
    public static final String KEY_JOB = "key_wait_open_job";

    /**
     * Starts the pager like GeekResumePagerActivity.launch (the list travels through ParamCache,
     * request code 2100) and hands it the job too.
     */
    public static void start(Context context, List<ParamBean> paramBeans, ServerParamBean parcelableBean, JobBean job) {
        String key = String.valueOf(System.currentTimeMillis());
        ParamCache.getInstance().cacheParams(key, paramBeans);
        Intent intent = new Intent(context, GeekResumeVipPagerActivity.class);
        intent.putExtra(ConfigKeys.dataEntity, parcelableBean);
        intent.putExtra(ConfigKeys.dataString, key);
        intent.putExtra(KEY_JOB, job);
        ActivityNavigator.startForResult(context, intent, 2100);
    }

    /** The waiting job the pager was opened for. */
    public JobBean getJob() {
        return (JobBean) getIntent().getSerializableExtra(KEY_JOB);
    }
}
