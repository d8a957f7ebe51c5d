/*
 * Builds the rows of a job-editing form in a RecyclerView, using a separate layout for each
 * integer item type. The BaseMultiItemQuickAdapter base class picks the layout, and convert hands
 * every row to convertItem. That method takes one of two paths. One binds the
 * experience/degree/salary layout, with its three clickable sections. The other binds a single
 * ItemView row, getting its title and hint from getItemTitleAndHint and sending taps through
 * dispatchListenerClick. Row content and reminder text are read from a bean subclass that must
 * match the row type. The listener is the only shared state, and it is read when a click happens.
 */
package com.mitera.bradelia.module.register.boss.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.register.boss.listener.JobModifyListener;
import com.mitera.bradelia.module.register.boss.entity.InternRequireBean;
import com.mitera.bradelia.module.register.boss.entity.JobClassCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobCompleteBaseBean;
import com.mitera.bradelia.module.register.boss.entity.JobDescCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobExpDegreeSalaryCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobKeyWordCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobNameCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobWorkLocationCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.PayForPerformanceBean;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.List;

public class JobModifyAdapter extends BaseMultiItemQuickAdapter<JobCompleteBaseBean, BaseViewHolder> {
    /**
     * The base adapter picks the layout from the item type each bean reports, so a bean must
     * report one of these values to get a registered layout.
     */
    private static final int JOB_NAME = 1;
    private static final int JOB_TYPE = 2;
    private static final int JOB_KEY_WORD = 3;
    private static final int JOB_EXP_DEGREE_SALARY = 4;
    private static final int JOB_WORK_LOCATION = 5;
    private static final int JOB_DESC = 6;
    private static final int JOB_PAY_FOR_PERFORMANCE = 7;
    /**
     * JOB_SALARY shares the exp/degree/salary layout and binding path, so it has no title, hint or
     * dispatch case; its taps go through the three section listeners instead.
     */
    private static final int JOB_SALARY = 8;
    private static final int JOB_INTERN_REQUIRE = 9;

    /**
     * May be null; every click handler checks it before calling.
     */
    private JobModifyListener listener;//点击事件

    /**
     * Passes null data to the base adapter, so the rows are supplied later through the base
     * adapter's data methods.
     */
    public JobModifyAdapter(JobModifyListener listener) {
        this(null, listener);
    }

    private JobModifyAdapter(List<JobCompleteBaseBean> data, JobModifyListener listener) {
        super(data);
        this.listener = listener;
        // Layouts must be registered here, before any view holder is created for a row type.
        initItemTypes();
    }

    /**
     * Seven types share item_job_complete_single, which holds one ItemView. JOB_EXP_DEGREE_SALARY
     * and JOB_SALARY share the three-section layout.
     */
    private void initItemTypes() {
        addItemType(JOB_NAME, R.layout.item_job_complete_single);//职位名称
        addItemType(JOB_TYPE, R.layout.item_job_complete_single);//职位类型
        addItemType(JOB_KEY_WORD, R.layout.item_job_complete_single);//职位关键字
        addItemType(JOB_EXP_DEGREE_SALARY, R.layout.item_job_complete_exp_degree_salary);//经验、学历、薪资
        addItemType(JOB_WORK_LOCATION, R.layout.item_job_complete_single);//工作地点名称
        addItemType(JOB_DESC, R.layout.item_job_complete_single);//职位描述
        //实习要求和绩效
        addItemType(JOB_PAY_FOR_PERFORMANCE, R.layout.item_job_complete_single);//绩效
        addItemType(JOB_SALARY, R.layout.item_job_complete_exp_degree_salary);//薪资
        addItemType(JOB_INTERN_REQUIRE, R.layout.item_job_complete_single);//实习要求
    }

    @Override
    protected void convert(BaseViewHolder helper, JobCompleteBaseBean item) {
        convertItem(helper, item);
    }

    /**
     * The row type and the bean class are checked together. A bean only fills content when its
     * class matches the type of the row it is bound to.
     */
    protected void convertItem(BaseViewHolder helper, JobCompleteBaseBean item) {
        // The type is read from the holder rather than from the item. It is captured as final so
        // the click handler created below can use it.
        final int type = helper.getItemViewType();
        // This path needs both a salary-style type and a JobExpDegreeSalaryCompleteBean; anything
        // else falls through to the single-row path.
        if ((type == JOB_EXP_DEGREE_SALARY
                || type == JOB_SALARY)
                && item instanceof JobExpDegreeSalaryCompleteBean) {
            //把工作经验和学历划分出来
            JobExpDegreeSalaryCompleteBean bean = (JobExpDegreeSalaryCompleteBean) item;
            JobBean job = bean.job;
            String expName = "";
            String degreeName = "";
            // With no job, experience and degree are shown as empty text.
            if (job != null) {
                expName = job.experienceName;
                degreeName = job.degreeName;
            }
            helper.setText(R.id.tv_exp_content, expName);
            helper.setText(R.id.tv_degree_content, degreeName);
            helper.setText(R.id.tv_salary_title, bean.salaryTitle);
            helper.setText(R.id.tv_salary_content, bean.salaryDesc);
            ConstraintLayout clExp = helper.getView(R.id.cl_exp);
            ConstraintLayout clDegree = helper.getView(R.id.cl_degree);
            ConstraintLayout clSalary = helper.getView(R.id.cl_salary);
            String reminder = "";//提示
            // Only the salary reminder field is used for this layout; the experience and degree
            // sections have no reminder of their own.
            if (bean.remindTextBean != null) {
                reminder = bean.remindTextBean.salary;
            }
            // The flag passed to setGone is true only when there is a salary reminder to show.
            if (!TextUtils.isEmpty(reminder)) {
                helper.setGone(R.id.cl_remind_layout, true);
                helper.setText(R.id.tv_remind_message, reminder);
            } else {
                helper.setGone(R.id.cl_remind_layout, false);
            }

            // Listeners are set again on every bind because holders are recycled. Each one passes
            // its own section view to the listener.
            clExp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickExp(clExp);
                    }
                }
            });

            clDegree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickDegree(clDegree);
                    }
                }
            });

            clSalary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickSalary(clSalary);
                    }
                }
            });
        } else {
            // Single-row path: the title, hint and click routing all depend on the row type alone,
            // before the bean is inspected.
            ItemView itemView = helper.getView(R.id.item_view);
            String[] titleHints = getItemTitleAndHint(type);
            String title = titleHints[0];
            String hint = titleHints[1];
            itemView.setTitle(title);
            itemView.setHint(hint);
            // The listener is set first so the JOB_NAME and JOB_TYPE branches below can remove it
            // for rows that are not editable; reversing the order would leave those rows
            // clickable.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchListenerClick(listener, type);
                }
            });

            // Stays empty when the bean has no remindTextBean or the field is empty.
            String reminder = "";//提示
            if (type == JOB_NAME && item instanceof JobNameCompleteBean) {
                JobNameCompleteBean bean = (JobNameCompleteBean) item;
                itemView.setContent(bean.jobName);
                if (bean.remindTextBean != null) {
                    reminder = bean.remindTextBean.jobName;
                }
                // A reminder forces the row enabled and keeps its click listener, even when
                // isEditable is false.
                if (!TextUtils.isEmpty(reminder)) {
                    itemView.setRemindText(reminder);
                    itemView.setItemEnable(true);
                } else {
                    // Without a reminder, editability alone decides whether the row is enabled and
                    // tappable.
                    itemView.setItemEnable(bean.isEditable);
                    if (!bean.isEditable) {
                        itemView.setOnClickListener(null);
                    }
                }
            } else if (type == JOB_TYPE && item instanceof JobClassCompleteBean) {
                JobClassCompleteBean bean = (JobClassCompleteBean) item;
                itemView.setContent(bean.jobClassName);
                if (bean.remindTextBean != null) {
                    reminder = bean.remindTextBean.jobType;
                }
                if (!TextUtils.isEmpty(reminder)) {
                    itemView.setRemindText(reminder);
                    itemView.setItemEnable(true);
                } else {
                    itemView.setItemEnable(bean.isEditable);
                    if (!bean.isEditable) {
                        itemView.setOnClickListener(null);
                    }
                }
            } else if (type == JOB_KEY_WORD && item instanceof JobKeyWordCompleteBean) {
                JobKeyWordCompleteBean bean = (JobKeyWordCompleteBean) item;
                // Empty entries are skipped. For example, the pieces Java, (empty), Go build "Java
                // · Go": the separator goes after every non-last entry, and the last entry is
                // appended bare.
                List<String> titles = StringUtils2.split(bean.skillString);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0, len = titles.size(); i < len; i++) {
                    if (!TextUtils.isEmpty(titles.get(i))) {
                        if (i == len - 1) {
                            stringBuilder.append(titles.get(i));
                        } else {
                            stringBuilder.append(titles.get(i)).append(" · ");
                        }
                    }
                }
                itemView.setContent(stringBuilder.toString());
            } else if (type == JOB_WORK_LOCATION && item instanceof JobWorkLocationCompleteBean) {
                JobWorkLocationCompleteBean bean = (JobWorkLocationCompleteBean) item;
                itemView.setContent(bean.locationName);
                if (bean.remindTextBean != null) {
                    reminder = bean.remindTextBean.address;
                }
                itemView.setRemindText(reminder);
            } else if (type == JOB_DESC && item instanceof JobDescCompleteBean) {
                JobDescCompleteBean bean = (JobDescCompleteBean) item;
                // The description is capped at two lines in the row; the full text is not shown
                // here.
                itemView.setContentMaxLines(2);
                itemView.setContent(bean.jobDesc);
                if (bean.remindTextBean != null) {
                    reminder = bean.remindTextBean.postDescription;
                }
                itemView.setRemindText(reminder);
            } else if (type == JOB_PAY_FOR_PERFORMANCE && item instanceof PayForPerformanceBean) {
                PayForPerformanceBean bean = (PayForPerformanceBean) item;
                itemView.setContent(bean.payForPerformance);
            } else if (type == JOB_INTERN_REQUIRE && item instanceof InternRequireBean) {
                InternRequireBean bean = (InternRequireBean) item;
                // Content is set only when both values are positive. For example, 3 and 5 give the
                // parts 实习3个月 and 每周5天, which StringUtils2.join combines with " · ".
                if (bean.requireMinusInternMonth > 0
                        && bean.requireMinusDayOfWeek > 0) {
                    String requireMinusInternMonth = "实习" + bean.requireMinusInternMonth + "个月";
                    String requireMinusDayOfWeek = "每周" + bean.requireMinusDayOfWeek + "天";
                    itemView.setContent(StringUtils2.join(" · ",
                            new String[]{requireMinusInternMonth, requireMinusDayOfWeek}));
                }
            }
        }
    }

    /**
     * Maps a row type to its listener callback. JOB_EXP_DEGREE_SALARY, JOB_SALARY and unknown
     * types match no case and do nothing.
     */
    private void dispatchListenerClick(JobModifyListener listener, int type) {
        if (listener == null) {
            return;
        }
        switch (type) {
            case JOB_NAME: listener.onClickJobName(); break;
            case JOB_TYPE: listener.onClickJobType(); break;
            case JOB_KEY_WORD: listener.onClickKeyWord(); break;
            case JOB_WORK_LOCATION: listener.onClickWorkLocation(); break;
            case JOB_DESC: listener.onClickJobDesc(); break;
            case JOB_PAY_FOR_PERFORMANCE: listener.onClickPayForPerformance(); break;
            case JOB_INTERN_REQUIRE: listener.onClickInternRequire(); break;
        }
    }

    /**
     * Returns a two-element array, with the title at index 0 and the hint at index 1. Types
     * without a case, including both salary types, give two empty strings.
     */
    private String[] getItemTitleAndHint(int type) {
        String title = "";
        String hint = "";
        switch (type) {
            case JOB_NAME: title = "我要招聘"; hint = "请填写职位名称"; break;
            case JOB_TYPE: title = "职位类型"; hint = "请选择职位类型"; break;
            case JOB_KEY_WORD: title = "职位关键词"; hint = "被选中的关键词将突出展示给牛人"; break;
            case JOB_WORK_LOCATION: title = "工作地点"; hint = "请选择工作地点"; break;
            case JOB_DESC: title = "职位描述"; hint = "请填写职位描述"; break;
            case JOB_PAY_FOR_PERFORMANCE: title = "奖金绩效"; hint = "选填"; break;
            case JOB_INTERN_REQUIRE: title = "实习要求"; hint = "请填写实习要求"; break;
            default: break;
        }
        return new String[]{ title, hint };
    }
}
