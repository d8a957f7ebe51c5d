/*
 * Builds the experience, degree and salary row from a JobBean. The constructor works out a salary
 * heading and range text, then copies the job's experience, degree and salary fields.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobExpDegreeSalaryCompleteBean extends JobCompleteBaseBean {
    public JobBean job;
    public String salaryTitle;
    public String salaryDesc;
    public ServerJobInputRemindBean remindTextBean;
    /** The job's experience and degree names and salary range, copied when the bean is made. */
    public String expName;
    public String degreeName;
    public int lowSalary;
    public int highSalary;

    public JobExpDegreeSalaryCompleteBean(JobBean job) {
        this(job, null);
    }

    //相关建议
    public JobExpDegreeSalaryCompleteBean(JobBean job, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_EXP_DEGREE_SALARY);
        this.job = job;
        // job must be non-null, because both helpers and the field copies below dereference it.
        salaryTitle = getSalaryTitle(job);
        salaryDesc = getSalaryDesc(job);
        this.remindTextBean = remindTextBean;
        expName = job.experienceName;
        degreeName = job.degreeName;
        lowSalary = job.lowSalary;
        highSalary = job.highSalary;
    }

    /**
     * Intern jobs (jobType 4) get the daily-pay heading. Other jobs keep the range heading unless
     * salaryMonthCount is above 12; for example, 14 gives 薪资14月.
     */
    private String getSalaryTitle(JobBean job) {
        String title = "薪资范围";
        if (job.jobType == 4) {//实习
            title = "日薪";
        } else {
            if (job.salaryMonthCount > 12) {
                title = "薪资" + job.salaryMonthCount + "月";
            }
        }
        return title;
    }

    /**
     * Returns an empty string unless lowSalary is positive and highSalary exceeds it. For example,
     * an intern job with 150 and 200 gives 150-200元, while other jobs format both values through
     * string_job_salary.
     */
    private String getSalaryDesc(JobBean job) {
        String desc = "";
        if (job.jobType == 4) {//实习
            if (job.lowSalary > 0 && job.highSalary > job.lowSalary) {
                desc = job.lowSalary + "-" + job.highSalary + "元";
            }
        } else {
            if (job.lowSalary > 0 && job.highSalary > job.lowSalary) {
                desc = App.get().getString(R.string.string_job_salary, job.lowSalary, job.highSalary);
            }
        }
        return desc;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_EXP_DEGREE_SALARY;
    }
}
