/*
 * Builds the screen where a job seeker reviews and extends a short resume, with work, education
 * and project sections plus social links and a Q&A entry. onCreate inflates the layout and looks
 * up the views once. onResume re-reads the logged-in user's geek profile into geekInfo and refills
 * every section, so edits made in child screens show up on return. Each section view gets an item
 * callback that opens an editor for the tapped entry, and a shared add callback that picks the
 * editor by the section's view id. The finish button routes the user based on whether any job
 * intents exist.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.exception.AnalyticsTracker;
import com.mitera.bradelia.module.common.JobDataShowActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.geek.view.EducateExperienceView;
import com.mitera.bradelia.module.my.activity.geek.view.ProjectExperienceView;
import com.mitera.bradelia.module.my.activity.geek.view.ResumeLayoutView;
import com.mitera.bradelia.module.my.activity.geek.view.WorkExperienceView;
import com.mitera.bradelia.module.my.activity.social.SocialHomeActivity;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.mitera.bradelia.views.AvatarLayout;
import com.zalsara.lbase.util.LList;

public class GeekResumeCreateActivity extends BaseActivity implements View.OnClickListener {

    private AvatarLayout avatarLayout;
    private EducateExperienceView educateView;
    private ProjectExperienceView projectView;
    private WorkExperienceView workView;
    /**
     * Set only in onResume from the logged-in user; the callbacks and onClick read it, so they
     * rely on onResume having run and found a profile.
     */
    private GeekInfoBean geekInfo;

    /**
     * Shared by all three section views. The id passed in is matched against the same ids the
     * views are looked up by in initViews, so any other id falls to the default branch and opens
     * nothing. Only the education and project branches log an analytics event.
     */
    private ResumeLayoutView.OnAddViewCallBack addViewCallback = new ResumeLayoutView.OnAddViewCallBack() {
        @Override
        public void onAdd(int viewId) {
            switch (viewId) {
                case R.id.ll_work:
                    WorkExperienceActivity.start(GeekResumeCreateActivity.this, 1);
                    break;
                case R.id.ll_educate:
                    AnalyticsTracker.track("Fg_reg_resume_add_edu", null, null);
                    Intent intent = EduExperienceActivity.newIntent(GeekResumeCreateActivity.this, null, false);
                    ActivityNavigator.startActivity(GeekResumeCreateActivity.this, intent);
                    break;
                case R.id.ll_project:
                    AnalyticsTracker.track("Fg_reg_resume_add_project", null, null);
                    intent = new Intent(GeekResumeCreateActivity.this, ProjectExpEditActivity.class);
                    ActivityNavigator.startActivity(GeekResumeCreateActivity.this, intent);
                    break;
                default:
                    break;
            }
        }
    };

    private ResumeLayoutView.OnItemViewCallBack<WorkBean> workItemCallback = new ResumeLayoutView.OnItemViewCallBack<WorkBean>() {
        @Override
        public void onItemClick(WorkBean bean) {
            WorkExperienceActivity.start(GeekResumeCreateActivity.this, bean, 1);
        }
    };

    private ResumeLayoutView.OnItemViewCallBack<EduBean> eduItemCallback = new ResumeLayoutView.OnItemViewCallBack<EduBean>() {
        @Override
        public void onItemClick(EduBean bean) {
            // The last argument is true only when exactly one education entry exists: a list of 1
            // gives true and a list of 2 gives false. It is read from geekInfo at tap time, not
            // when the callback was created.
            Intent intent = EduExperienceActivity.newIntent(GeekResumeCreateActivity.this, bean, geekInfo.eduList.size() == 1);
            ActivityNavigator.startActivity(GeekResumeCreateActivity.this, intent);
        }
    };

    private ResumeLayoutView.OnItemViewCallBack<ProjectBean> projectItemCallback = new ResumeLayoutView.OnItemViewCallBack<ProjectBean>() {
        @Override
        public void onItemClick(ProjectBean bean) {
            Intent intent = new Intent(GeekResumeCreateActivity.this, ProjectExpEditActivity.class);
            // The tapped project travels as an extra under DATA_ENTITY, whereas the add path in
            // addViewCallback starts the same activity without it.
            intent.putExtra(AppConstants.DATA_ENTITY, bean);
            ActivityNavigator.startActivity(GeekResumeCreateActivity.this, intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_resume_create);
        initTitle("编辑微简历", true);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean userBean = UserManager.getLoginUser();
        // Reload the profile each time the screen comes back to the foreground
        if(userBean != null && (geekInfo = userBean.geekInfo) != null) {
            fillViews();
        } else {
            // With no logged-in user or no geek profile, the sections cannot be filled, so the
            // screen shows a toast and closes itself instead of leaving geekInfo null for the
            // click handlers.
            com.zalsara.lbase.widget.T.ss("数据异常");
            ActivityNavigator.finishActivity((Context) this);
        }
    }

    private void initViews() {
        // These casts require the layout to declare these ids with these view classes; a mismatch
        // fails with a ClassCastException when the screen is created.
        workView = (WorkExperienceView) findViewById(R.id.ll_work);
        projectView = (ProjectExperienceView) findViewById(R.id.ll_project);
        educateView = (EducateExperienceView) findViewById(R.id.ll_educate);
        avatarLayout = (AvatarLayout) findViewById(R.id.al_sociality_avatar);

        findViewById(R.id.rl_sociality).setOnClickListener(this);
        findViewById(R.id.rl_qanda).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    private void fillViews() {
        // When socialURLs is null, the avatar row is left untouched and keeps whatever it showed
        // before.
        if(geekInfo.socialURLs != null) {
            avatarLayout.setAvatars(geekInfo.socialURLs);
        }

        // Each section gets its list and both callbacks before refresh, so the redrawn rows use
        // the current data and listeners; this repeats on every resume.
        workView.setData(geekInfo.workList);
        workView.setOnItemViewCallBack(workItemCallback);
        workView.setOnAddViewCallBack(addViewCallback);
        workView.refresh();

        educateView.setData(geekInfo.eduList);
        educateView.setOnItemViewCallBack(eduItemCallback);
        educateView.setOnAddViewCallBack(addViewCallback);
        educateView.refresh();

        projectView.setData(geekInfo.projectList);
        projectView.setOnItemViewCallBack(projectItemCallback);
        projectView.setOnAddViewCallBack(addViewCallback);
        projectView.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sociality :
                AnalyticsTracker.track("Fg_reg_resume_add_social", null, null);
                ActivityNavigator.startActivity(this, new Intent(this, SocialHomeActivity.class));
                break;
            case R.id.rl_qanda:
                // The Q&A target comes from the profile's questAnswerUrl and is handled by the
                // protocol router rather than by a direct Intent.
                new ZPProtocolRouter(this, geekInfo.questAnswerUrl).handleProtocol();
                break;
            case R.id.tv_finish :
                // With job intents go straight to the main screen, otherwise ask for job data first
                if(LList.getCount(geekInfo.jobIntentList) > 0) {
                    ActivityNavigator.startActivity(this, new Intent(this, MainActivity.class), true , 0);
                } else {
                    ActivityNavigator.startActivity(this, new Intent(this, JobDataShowActivity.class));
                }
                break;
        }
    }
}
