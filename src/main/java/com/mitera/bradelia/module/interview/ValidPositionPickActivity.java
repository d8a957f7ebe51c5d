/*
 * Lets a logged-in boss pick one of their online jobs and returns it to the caller as an activity
 * result. onCreate first reads the job list from the login user's boss info, and if that is
 * missing it shows an error toast and finishes; only then does it set the layout and call
 * setupViews. setupViews replaces jobs with the online entries, newest refresh first, then shows
 * either an empty-state view or a list whose adapter hint subclasses can change. Tapping a row
 * stores the job under ConfigKeys.dataEntity with RESULT_OK and finishes, and a click-tracking
 * aspect is told when each tap handler ends.
 */
package com.mitera.bradelia.module.interview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.interview.adapter.JobPickAdapter;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.analysis.aspect.AdapterViewOnItemClickAspect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ValidPositionPickActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Holds the boss's raw job list after loadJobs, then the filtered and sorted list after
     * setupViews; it becomes null there when there was nothing to filter.
     */
    protected List<JobBean> jobs;
    /**
     * Created once in setupViews and reused if setupViews runs again; subclasses reach it through
     * setAdapterHint.
     */
    protected JobPickAdapter adapter;

    /**
     * Opens the picker for a result; when a row is tapped, the caller gets the chosen JobBean back
     * under this request code.
     */
    public static void start(Activity activity, int request) {
        Intent intent = new Intent(activity, ValidPositionPickActivity.class);
        activity.startActivityForResult(intent, request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载数据
        if (!loadJobs()) {
            // With no login user or no boss info, the toast is shown and the activity finishes
            // before any layout is set, so setupViews never runs.
            T.ss(R.string.string_data_error);
            ActivityNavigator.finish((Context) this);
            return;
        }

        // The layout must be set before setupViews, which looks up the title, list and empty views
        // by id.
        setContentView(R.layout.activity_interview_valid_position_select);
        setupViews();
    }


    /**
     * Returns false only when no user is logged in or that user has no boss info; a null or empty
     * jobList still returns true and ends up in the empty view.
     */
    protected boolean loadJobs() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            jobs = userBean.bossInfo.jobList;
            return true;
        } else {
            return false;
        }
    }

    protected void setupViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.string_interview_position_select);
        titleView.setDefaultBackAction();

        // From here jobs holds only online jobs. With exactly one left, the method returns early
        // only if a subclass makes shouldSkipPicker return true, and then neither the list nor the
        // empty view is set up.
        jobs = filterValidJobs();
        if (jobs != null && jobs.size() == 1 && shouldSkipPicker()) return;//用户只有一个岗位，直接跳出

        ListView listView = findViewById(R.id.interview_invitation_lv_valid_position);
        // Both a null result (no jobs at all) and an empty one (none online) show the empty-state
        // text instead of the list.
        if (LList.isEmpty(jobs)) {
            listView.setVisibility(View.GONE);
            findViewById(R.id.interview_valid_tv_empty).setVisibility(View.VISIBLE);

        } else {
            if (adapter == null) {
                // Built with the application context rather than the activity.
                adapter = new JobPickAdapter(getApplicationContext(), jobs);
            }
            setAdapterHint();//统一设置text
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    /**
     * Hook for subclasses to change the prompt text in the adapter; it is called only after the
     * adapter exists.
     */
    protected void setAdapterHint() {
        adapter.setHint(getString(R.string.string_pick_position_to_send));
    }

    /**
     * Keeps the non-null jobs that UserManager.isJobOnline accepts and sorts them by
     * refreshTimeLong, largest first. Returns null when jobs is null or empty, but an empty list
     * when jobs exist and none is online.
     */
    private List<JobBean> filterValidJobs() {
        if (LList.isEmpty(jobs)) return null;
        List<JobBean> validJobs = new ArrayList<>();
        for (JobBean job : jobs) {
            if (job != null && UserManager.isJobOnline(job)) {
                validJobs.add(job);
            }
        }

        if (!LList.isEmpty(validJobs)) {  //岗位按照刷新时间排序
            // Example: refresh times 100, 300, 200 sort to 300, 200, 100; equal times compare as
            // 0, and because Collections.sort is stable those jobs keep their original order.
            Collections.sort(validJobs, new Comparator() {
                @Override
                public int compare(Object obj0, Object obj1) {
                    JobBean job0 = (JobBean) obj0;
                    JobBean job1 = (JobBean) obj1;
                    return compareByRefreshTime(job0, job1);
                }

                public int compareByRefreshTime(JobBean job0, JobBean job1) {
                    if (job0.refreshTimeLong > job1.refreshTimeLong) {
                        return -1;
                    } else  if (job0.refreshTimeLong == job1.refreshTimeLong) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return validJobs;
    }

    /**
     * Static description of the onItemClick execution, built once when the class loads and handed
     * to the click-tracking aspect on every tap.
     */
    private static JoinPoint.StaticPart onItemClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Describes onItemClick as text: its declaring type, its parameter types and names, and its
     * void return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ValidPositionPickActivity.java", ValidPositionPickActivity.class);
        onItemClickJoinPoint = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onItemClick", "com.mitera.bradelia.module.interview.ValidPositionPickActivity",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 138);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            // The join point gets an empty argument array, so the aspect sees this activity but
            // not the click arguments.
            JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{});

            try{
                // The result is set before finishing so the caller receives RESULT_OK with the
                // job; the finally block tells the aspect the click ended even if the cast or
                // finish throws.
                setResultJob((JobBean) parent.getItemAtPosition(position));
                ActivityNavigator.finish((Context) this);
            } finally {
                AdapterViewOnItemClickAspect.aspectOf().onItemClickFinished(joinPoint);
            }

        } catch(Throwable throwable) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Stores the job under ConfigKeys.dataEntity, so JobBean has to be a type that an Intent extra
     * can hold.
     */
    private void setResultJob(JobBean job) {
        Intent intent = new Intent();
        intent.putExtra(ConfigKeys.dataEntity, job);
        setResult(RESULT_OK, intent);
    }

    /**
     * Returns false here, so with one online job the list is still shown; a subclass returns true
     * to make setupViews stop before setting up the list.
     */
    protected boolean shouldSkipPicker() {
        return false;
    }

    /**
     * Returns true to turn on swipe-back for this screen; unless a row was tapped first, no job
     * result has been set.
     */
    protected boolean enableSwipeBack() {

        return true;
    }

    /**
     * The unchecked cast to the type parameter lets any Throwable, including a checked one, be
     * thrown without being declared; the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
