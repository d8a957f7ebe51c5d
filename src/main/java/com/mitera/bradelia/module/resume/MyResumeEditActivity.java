/*
 * Builds the resume editing screen by hand. At the top sit a fixed job intent title with its list
 * and suggestions; below is a container of experience sections that is cleared and rebuilt from
 * the signed-in user on every onResume, so changes made in an editor show on return. Each section
 * title carries an action code, and its add button routes that code through onAdd to the matching
 * editor with no entry, while each row opens the editor for its own entry.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.ProjectExpEditActivity;
import com.mitera.bradelia.module.my.activity.geek.view.JobIntentListLayout;
import com.mitera.bradelia.module.my.activity.geek.view.JobIntentSuggestLayout;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.VolunteerBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.module.onlineresume.activity.EduExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.module.onlineresume.activity.VolunteerExperienceActivity;
import com.mitera.bradelia.module.onlineresume.activity.VolunteerIntroActivity;
import com.mitera.bradelia.module.onlineresume.activity.WorkExperienceActivity;
import com.mitera.bradelia.module.resume.entity.edit.ResumeExpSectionTitleBean;
import com.mitera.bradelia.views.AppTitleView;

import java.util.List;

/**
 * "编辑简历": the job seeker's own resume by sections, read from the signed-in user each time the
 * screen shows. The job intents (with the suggested ones) and the work, project, education and
 * volunteer entries open their editors; each section's add button opens its editor empty.
 */
public class MyResumeEditActivity extends BaseActivity implements JobIntentSuggestLayout.AddJobIntentListener {

    /**
     * Action codes carried by each section title and switched on in onAdd; they only need to be
     * distinct.
     */
    private static final int ACTION_WORK = 1;
    private static final int ACTION_PROJECT = 2;
    private static final int ACTION_EDU = 3;
    private static final int ACTION_VOLUNTEER = 4;
    private static final int ACTION_JOB_INTENT = 5;

    /**
     * Both are set in onCreate. refreshSections and addRow rely on sections being assigned before
     * the first onResume.
     */
    private JobIntentListLayout jobIntentList;
    private LinearLayout sections;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyResumeEditActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resume_edit);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("编辑简历");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        // The job intent title goes into its own fixed container, not into sections, so clearing
        // sections in refreshSections leaves it in place.
        addSection(findViewById(R.id.ll_job_intent_title), new ResumeExpSectionTitleBean("求职期望", ACTION_JOB_INTENT, false, true));
        jobIntentList = findViewById(R.id.job_intent_list);
        JobIntentSuggestLayout suggestLayout = findViewById(R.id.job_intent_suggest);
        suggestLayout.setCallBack(this);
        // Suggestions load once here, unlike the intent list and the sections, which reload on
        // every onResume.
        suggestLayout.loadSuggestions();
        sections = findViewById(R.id.ll_sections);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run each time the screen returns from an editor, picking up saved
        // changes.
        jobIntentList.refresh();
        refreshSections();
    }

    @Override
    public void onAddJobIntentListener() {
        // After a suggested intent is added, only the intent list needs reloading.
        jobIntentList.refresh();
    }

    /** Rebuilds the experience sections from the signed-in user. */
    private void refreshSections() {
        // Clearing first keeps repeated onResume calls from stacking duplicate sections.
        sections.removeAllViews();
        UserBean user = UserManager.getLoginUser();
        // With no user or no geekInfo, an empty GeekInfoBean is used, so only the four section
        // titles appear.
        GeekInfoBean geek = user != null && user.geekInfo != null ? user.geekInfo : new GeekInfoBean();
        addSection(sections, new ResumeExpSectionTitleBean("工作经历", ACTION_WORK, false, true));
        if (geek.workList != null) {
            for (WorkBean work : geek.workList) {
                // Each lambda captures its own loop entry, so a tapped row opens the editor for
                // that entry.
                addRow(work.company, work.positionName, v -> WorkExperienceActivity.start(this, work, 0));
            }
        }
        addSection(sections, new ResumeExpSectionTitleBean("项目经历", ACTION_PROJECT, false, true));
        if (geek.projectList != null) {
            for (ProjectBean project : geek.projectList) {
                addRow(project.projectName, project.projectRole, v -> openProject(project));
            }
        }
        addSection(sections, new ResumeExpSectionTitleBean("教育经历", ACTION_EDU, false, true));
        if (geek.eduList != null) {
            for (EduBean edu : geek.eduList) {
                // Degree and major are joined by a middle dot. The row passes its entry and true
                // to newIntent, where onAdd passes null and false.
                addRow(edu.school, edu.degreeName + " · " + edu.major,
                        v -> ActivityNavigator.startActivity(this, EduExperienceActivity.newIntent(this, edu, true)));
            }
        }
        addSection(sections, new ResumeExpSectionTitleBean("志愿者经历", ACTION_VOLUNTEER, false, true));
        if (geek.volunteerList != null) {
            for (VolunteerBean volunteer : geek.volunteerList) {
                addRow(volunteer.name, volunteer.serviceLength,
                        v -> ActivityNavigator.startActivity(this, VolunteerExperienceActivity.createIntent(this, volunteer)));
            }
        }
    }

    private void addSection(LinearLayout parent, ResumeExpSectionTitleBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_resume_edit_section, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.title);
        View add = view.findViewById(R.id.tv_add);
        // The add button's visibility follows the bean's isShowAddIcon, but its click is wired
        // either way.
        add.setVisibility(bean.isShowAddIcon ? View.VISIBLE : View.GONE);
        add.setOnClickListener(v -> onAdd(bean.action));
        parent.addView(view);
    }

    private void addRow(String name, String desc, View.OnClickListener listener) {
        // Rows always go into sections, so addRow serves only the experience list; attachToRoot
        // false keeps the container's layout params on the row.
        View view = LayoutInflater.from(this).inflate(R.layout.item_resume_edit_row, sections, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(desc);
        view.setOnClickListener(listener);
        sections.addView(view);
    }

    private void onAdd(int action) {
        if (action == ACTION_JOB_INTENT) {
            // Each code opens its editor with no entry. For volunteering, the add button opens
            // VolunteerIntroActivity rather than the experience screen that rows open.
            F3JobIntentCreateActivity.launch(this, 0);
        } else if (action == ACTION_WORK) {
            WorkExperienceActivity.start(this);
        } else if (action == ACTION_PROJECT) {
            openProject(null);
        } else if (action == ACTION_EDU) {
            ActivityNavigator.startActivity(this, EduExperienceActivity.newIntent(this, null, false));
        } else if (action == ACTION_VOLUNTEER) {
            ActivityNavigator.startActivity(this, VolunteerIntroActivity.createIntent(this));
        }
    }

    private void openProject(ProjectBean project) {
        Intent intent = new Intent(this, ProjectExpEditActivity.class);
        // In the add case the project is null and is put as a null extra, so
        // ProjectExpEditActivity gets no entry.
        intent.putExtra(ConfigKeys.dataEntity, project);
        ActivityNavigator.startActivity(this, intent);
    }
}
