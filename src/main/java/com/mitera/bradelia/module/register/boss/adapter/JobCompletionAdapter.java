/*
 * Adapts a list of job completion entries to rows, where each entry's itemType also serves as the
 * RecyclerView view type. Types 1, 2, 3, 5 and 6 share a single-line row layout with a title, a
 * hint and content. Type 4 is a combined row with separate experience, degree and salary parts.
 * Any other type, or a missing item, gets an empty placeholder view. Clicks are forwarded to the
 * JobCompletionListener given at construction. replaceItems only swaps the data, so the caller
 * must notify the adapter afterwards for the list to redraw.
 */
package com.mitera.bradelia.module.register.boss.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.register.boss.listener.JobCompletionListener;
import com.mitera.bradelia.module.register.boss.entity.JobClassCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobCompleteBaseBean;
import com.mitera.bradelia.module.register.boss.entity.JobDescCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobExpDegreeSalaryCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobNameCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobKeyWordCompleteBean;
import com.mitera.bradelia.module.register.boss.entity.JobWorkLocationCompleteBean;
import com.mitera.bradelia.utils.FilterValueFormatter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class JobCompletionAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * The adapter keeps its own list; replaceItems copies entries into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<JobCompleteBaseBean> items = new ArrayList<>();
    private JobCompletionListener listener;

    public JobCompletionAdapter(Activity activity, JobCompletionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * An input that LList.isEmpty reports as empty leaves the adapter with no rows.
     */
    public void replaceItems(List<JobCompleteBaseBean> items) {
        this.items.clear();
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // viewType is the item's itemType, as returned by getItemViewType.
        if (isSingleItemType(viewType)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_complete_single, parent, false);
            viewHolder = new SingleItemViewHolder(view);
        } else if (isExpDegreeSalaryType(viewType)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_job_complete_exp_degree_salary,
                    parent, false);
            viewHolder = new ExpDegreeSalaryViewHolder(view);
        } else {
            // Unknown types still need a holder, so a bare View is wrapped in EmptyViewHolder, and
            // onBindViewHolder binds nothing into it.
            viewHolder = new EmptyViewHolder(new View(activity));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type is read again from the item so that the same type value chooses both the title
        // and the content branch.
        int itemType = getItemViewType(position);
        JobCompleteBaseBean item = getItem(position);
        // A null item leaves the holder exactly as created or last bound.
        if (item == null) {
            return;
        }
        // Both the type and the holder class are checked. A bean whose class does not match its
        // itemType still gets a title, hint and click action below, but no content.
        if (isSingleItemType(itemType) && viewHolder instanceof SingleItemViewHolder) {
            SingleItemViewHolder holder = (SingleItemViewHolder) viewHolder;
            holder.setTitleForType(itemType);
            holder.bindClickActions(listener, itemType);
            // Each branch also checks the bean's class, so a type 1 item that is not a
            // JobNameCompleteBean shows no content.
            if (itemType == 1
                    && item instanceof JobNameCompleteBean) {
                JobNameCompleteBean bean = (JobNameCompleteBean) item;
                holder.contentView.setContent(bean.jobName);
            } else if (itemType == 2
                    && item instanceof JobClassCompleteBean) {
                JobClassCompleteBean bean = (JobClassCompleteBean) item;
                holder.contentView.setContent(bean.jobClassName);
            } else if (itemType == 3
                    && item instanceof JobKeyWordCompleteBean) {
                JobKeyWordCompleteBean bean = (JobKeyWordCompleteBean) item;
                // Non-empty skills are joined with " · ". For example, ["Java", "Kotlin", "SQL"]
                // becomes "Java · Kotlin · SQL". The separator is added before every non-empty
                // entry except the first one appended.
                List<String> skills = FilterValueFormatter.splitToList(bean.skillString);
                StringBuilder skillsStr = new StringBuilder();
                int size = skills.size();
                for (int index = 0; index < size; index ++) {
                    String skill = skills.get(index);
                    if (!TextUtils.isEmpty(skill)) {
                        if (skillsStr.length() > 0) {
                            skillsStr.append(" · ");
                        }
                        skillsStr.append(skill);
                    }
                }
                holder.contentView.setContent(skillsStr.toString());
            } else if (itemType == 5
                    && item instanceof JobWorkLocationCompleteBean) {
                JobWorkLocationCompleteBean bean = (JobWorkLocationCompleteBean) item;
                holder.contentView.setContent(bean.locationName);
            } else if (itemType == 6
                    && item instanceof JobDescCompleteBean) {
                JobDescCompleteBean bean = (JobDescCompleteBean) item;
                // Each itemType is its own view type, so a holder given this two-line limit is
                // only ever reused for type 6 rows; the other single rows never inherit it.
                int maxLine = 2;
                holder.contentView.setContentMaxLines(maxLine);
                String jobDesc = bean.jobDesc;
                holder.contentView.setContent(jobDesc);
            }
        } else if (isExpDegreeSalaryType(itemType)
                && item instanceof JobExpDegreeSalaryCompleteBean) {
            // The instanceof check keeps a holder of an unexpected class from causing a
            // ClassCastException.
            if (viewHolder instanceof ExpDegreeSalaryViewHolder) {
                ExpDegreeSalaryViewHolder holder = (ExpDegreeSalaryViewHolder) viewHolder;
                JobExpDegreeSalaryCompleteBean bean = (JobExpDegreeSalaryCompleteBean) item;
                holder.bind(activity, bean);

                // The three click handlers are set again on every bind. The listener may be null
                // here, in which case a click does nothing.
                holder.expLayout.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClickExp(holder.expLayout);
                    }
                });
                holder.degreeLayout.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClickDegree(holder.degreeLayout);
                    }
                });
                holder.salaryLayout.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClickSalary(holder.salaryLayout);
                    }
                });
            }
        }
    }

    /**
     * Returns whatever LList.getElement gives for this index; onBindViewHolder and getItemViewType
     * both handle a null result.
     */
    private JobCompleteBaseBean getItem(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public int getItemViewType(int position) {
        JobCompleteBaseBean item = getItem(position);
        // A null item maps to 0, which matches neither type check, so it gets the placeholder
        // holder and is not bound.
        return item != null ? item.itemType : 0;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    /**
     * Type 4 is not listed here; it is handled by isExpDegreeSalaryType.
     */
    private boolean isSingleItemType(int itemType) {
        return itemType == 1
                || itemType == 2
                || itemType == 3
                || itemType == 5
                || itemType == 6;
    }

    private boolean isExpDegreeSalaryType(int itemType) {
        return itemType == 4;
    }

    /**
     * Holder for the single-line types; the divider is switched on once, when the holder is
     * created, not on each bind.
     */
    static class SingleItemViewHolder extends RecyclerView.ViewHolder {
        ItemView contentView;

        SingleItemViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.item_view);
            contentView.setDividerVisibility(true);
        }

        /**
         * Called only with a single-line type. Any other value would reach no case and leave both
         * title and hint empty.
         */
        void setTitleForType(int itemType) {
            String title = "";
            String hint = "";
            switch (itemType) {
                case 1:
                    title = "职位名称";
                    hint = "请填写职位名称";
                    break;
                case 2:
                    title = "职位类型";
                    hint = "请选择职位类型";
                    break;
                case 3:
                    title = "技能要求";
                    hint = "请选择技能要求";
                    break;
                case 5:
                    title = "工作地点";
                    hint = "请选择工作地点";
                    break;
                case 6:
                    title = "职位描述";
                    hint = "请填写职位描述";
                    break;
            }
            contentView.setTitle(title);
            contentView.setHint(hint);
        }

        /**
         * itemType is captured in the lambda, so a click calls the callback for the type this
         * holder was bound with.
         */
        void bindClickActions(JobCompletionListener listener, int itemType) {
            itemView.setOnClickListener(v -> {
                switch (itemType) {
                    case 1:
                        listener.onClickJobName();
                        break;
                    case 2:
                        listener.onClickJobClass();
                        break;
                    case 3:
                        listener.onClickSkill();
                        break;
                    case 5:
                        listener.onClickWorkLocation();
                        break;
                    case 6:
                        listener.onClickJobDesc();
                        break;
                }
            });
        }
    }

    /**
     * Holder for the type 4 row; the adapter uses its three layouts as separate click targets and
     * its three text views for display.
     */
    static class ExpDegreeSalaryViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout expLayout;
        ConstraintLayout degreeLayout;
        ConstraintLayout salaryLayout;
        MTextView salaryView;
        MTextView expView;
        MTextView degreeView;

        ExpDegreeSalaryViewHolder(View itemView) {
            super(itemView);
            expLayout = itemView.findViewById(R.id.cl_exp);
            degreeLayout = itemView.findViewById(R.id.cl_degree);
            salaryLayout = itemView.findViewById(R.id.cl_salary);
            salaryView = itemView.findViewById(R.id.tv_salary_content);
            expView = itemView.findViewById(R.id.tv_exp_content);
            degreeView = itemView.findViewById(R.id.tv_degree_content);
        }

        /**
         * The experience and degree names are set as they come, with no empty check; only the
         * salary is checked.
         */
        public void bind(Activity activity, JobExpDegreeSalaryCompleteBean bean) {
            expView.setText(bean.expName);
            degreeView.setText(bean.degreeName);
            int lowSalary = bean.lowSalary;
            int highSalary = bean.highSalary;
            // The salary text is set only for a positive low value and a high value above it. For
            // example, 10 and 15 are formatted through string_job_salary. In any other case the
            // salary view is cleared.
            if (lowSalary > 0 && highSalary > lowSalary) {
                String salaryStr = activity.getString(R.string.string_job_salary, lowSalary, highSalary);
                salaryView.setText(salaryStr);
            } else {
                salaryView.setText("");
            }
        }
    }
}
