/*
 * Binds the rows of a job-posting form into a multi-type RecyclerView list, and maps each view
 * type number to one row layout. convert hands each row to dispatchItem, which calls a bind method
 * only when both the holder's view type and the item's runtime class match. Each bind method
 * writes the item's values into the row and attaches click handlers that forward to the single
 * listener given at construction, so the hosting screen decides what each tap opens. The name,
 * class and city rows also turn on or off from the item's checked flag.
 */
package com.mitera.hunter.component.job.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.entity.typeditem.BaseTypedEntity;
import com.mitera.hunter.component.job.entity.typeditem.ButtonEntity;
import com.mitera.hunter.component.job.entity.typeditem.CheckableEntity;
import com.mitera.hunter.component.job.entity.typeditem.IntPairEntity;
import com.mitera.hunter.component.job.entity.typeditem.LabelEntity;
import com.mitera.hunter.component.job.entity.typeditem.LinkEntity;
import com.mitera.hunter.component.job.entity.typeditem.ListEntity;
import com.mitera.hunter.component.job.entity.typeditem.NoteEntity;
import com.mitera.hunter.component.job.entity.typeditem.RecordEntity;
import com.mitera.hunter.component.job.entity.typeditem.SwitchEntity;
import com.mitera.hunter.component.job.entity.typeditem.ToggleEntity;
import com.mitera.hunter.component.job.entity.typeditem.ValueEntity;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.lordera.ui.ZPUIItemView;

import java.util.List;

/**
 * Des   : 岗位发布Adapter
 */
public class HJobPostAdapter extends BaseMultiItemQuickAdapter<BaseTypedEntity, HBaseViewHolder> {

    /**
     * Set once in the constructor and never replaced, and it may be null. Every click handler
     * checks it at click time rather than bind time, so a null listener makes taps do nothing.
     */
    private OnJobPostActionListener listener;

    /**
     * One callback per tappable row or row area, and none takes arguments. The host must therefore
     * read the current value from its own copy of the form data, not from the click.
     */
    public interface OnJobPostActionListener {
        void onJobNameClick();

        void onJobClassClick();

        void onExperienceClick();

        void onDegreeClick();

        void onSalaryClick();

        void onBonusClick();

        void onAgeClick();

        void onDescriptionClick();

        void onSkillClick();

        void onCityClick();

        void onCompanyClick();

        void onDivisionClick();

        void onReportObjectClick();
    }

    /**
     * Layouts are registered here, before the list can create any view holder. A type without a
     * layout could not be inflated.
     */
    public HJobPostAdapter(List<BaseTypedEntity> data, OnJobPostActionListener listener) {
        super(data);
        registerItemTypes();
        this.listener = listener;
    }


    /**
     * Each number pairs with the item type an entity reports, and dispatchItem checks the same
     * numbers. Adding a row means changing both places plus a bind method.
     */
    private void registerItemTypes() {
        addItemType(0, R.layout.hunter_item_post_job_name);
        addItemType(1, R.layout.hunter_item_post_job_class);
        addItemType(2, R.layout.hunter_item_post_job_experience);
        addItemType(3, R.layout.hunter_item_post_job_bonus);
        addItemType(4, R.layout.hunter_item_post_job_age);
        addItemType(5, R.layout.hunter_item_post_job_desc);
        addItemType(6, R.layout.hunter_item_post_job_skill);
        addItemType(7, R.layout.hunter_item_post_job_city);
        addItemType(8, R.layout.hunter_item_post_job_company);
        addItemType(9, R.layout.hunter_item_post_job_division);
        addItemType(10, R.layout.hunter_item_post_job_report_object);
    }

    @Override
    protected void convert(HBaseViewHolder helper, BaseTypedEntity item) {
        dispatchItem(helper, item);
    }

    protected void dispatchItem(HBaseViewHolder helper, BaseTypedEntity item) {
        // The view type comes from the holder, not the item. The item's class is checked
        // separately below.
        final int holderType = helper.getItemViewType();
        // A row binds only if the type number and the entity class agree. For example, a type 2
        // holder whose item is not a RecordEntity falls through every branch, and nothing is
        // written to its view.
        if (holderType == 0
                && item instanceof SwitchEntity) {
            bindJobName(helper, (SwitchEntity) item);
        } else if (holderType == 1
                && item instanceof CheckableEntity) {
            bindJobClass(helper, (CheckableEntity) item);
        } else if (holderType == 2
                && item instanceof RecordEntity) {
            bindJobRequirement(helper, (RecordEntity) item);
        } else if (holderType == 3
                && item instanceof NoteEntity) {
            bindBonus(helper, (NoteEntity) item);
        } else if (holderType == 4
                && item instanceof IntPairEntity) {
            bindAge(helper, (IntPairEntity) item);
        } else if (holderType == 5
                && item instanceof LabelEntity) {
            bindDescription(helper, (LabelEntity) item);
        } else if (holderType == 6
                && item instanceof ListEntity) {
            bindSkills(helper, (ListEntity) item);
        } else if (holderType == 7
                && item instanceof ToggleEntity) {
            bindCity(helper, (ToggleEntity) item);
        } else if (holderType == 8
                && item instanceof ValueEntity) {
            bindCompany(helper, (ValueEntity) item);
        } else if (holderType == 9
                && item instanceof ButtonEntity) {
            bindDivision(helper, (ButtonEntity) item);
        } else if (holderType == 10
                && item instanceof LinkEntity) {
            bindReportObject(helper, (LinkEntity) item);
        }
    }

    /**
     * Whether the row is enabled and clickable follows item.checked. When the item is unchecked,
     * the click handler is cleared explicitly, because a recycled view would otherwise keep the
     * handler from an earlier checked binding.
     */
    private void bindJobName(HBaseViewHolder helper, SwitchEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        itemView.setItemEnable(item.checked);
        itemView.setContent(item.text);
        if (item.checked) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onJobNameClick();
                    }
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Same enable-and-click pattern as the job name row. Unchecked items leave the row disabled
     * with no click handler.
     */
    private void bindJobClass(HBaseViewHolder helper, CheckableEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        itemView.setItemEnable(item.checked);
        itemView.setContent(item.text);
        if (item.checked) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onJobClassClick();
                    }
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * A single item drives three separately tappable areas, one each for experience, degree and
     * salary. Each area forwards to its own callback.
     */
    private void bindJobRequirement(HBaseViewHolder helper, RecordEntity item) {
        MTextView tvExperience = (MTextView) helper.getView(R.id.tv_exp_content);
        MTextView tvDegree = (MTextView) helper.getView(R.id.tv_degree_content);
        MTextView tvSalaryTitle = (MTextView) helper.getView(R.id.tv_salary_title);
        MTextView tvSalary = (MTextView) helper.getView(R.id.tv_salary_content);

        // item.record must be non-null, since its fields are read directly with no check.
        final JobRecord record = item.record;

        tvExperience.setText(record.experienceName);
        tvDegree.setText(record.degreeName);
        // The salary range is shown only when the low bound is positive and the high bound is
        // strictly above it. For example, 10 and 20 fill the format string with both values, while
        // 0 and 20, or 20 and 20, leave the field blank.
        tvSalary.setText(record.lowSalary > 0 && record.highSalary > record.lowSalary ?
                mContext.getString(R.string.string_job_salary, record.lowSalary, record.highSalary) : "");

        // Above 12 months the title includes the month count, so 14 gives "薪资14月". At 12 or fewer,
        // including 0, it falls back to the generic range title.
        tvSalaryTitle.setText(record.salaryMonth > 12 ? "薪资" + record.salaryMonth + "月" : "薪资范围");

        helper.getView(R.id.cl_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExperienceClick();
                }
            }
        });

        helper.getView(R.id.cl_degree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDegreeClick();
                }
            }
        });
        helper.getView(R.id.cl_salary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSalaryClick();
                }
            }
        });
    }

    /**
     * The bonus row is always clickable, whatever the item holds. Its text is passed to the view
     * unchanged.
     */
    private void bindBonus(HBaseViewHolder helper, NoteEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        itemView.setContent(item.text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBonusClick();
                }
            }
        });
    }

    /**
     * first and second are read as the lower and upper age bounds of the range.
     */
    private void bindAge(HBaseViewHolder helper, IntPairEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        int lowAge = item.first;
        int highAge = item.second;

        // Follows the same rule as salary: 22 and 35 produce the formatted range, but a zero lower
        // bound or equal bounds such as 30 and 30 produce an empty string.
        itemView.setContent(lowAge > 0 && lowAge < highAge ?
                mContext.getString(R.string.string_job_age, lowAge, highAge) : "");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgeClick();
                }
            }
        });
    }

    private void bindDescription(HBaseViewHolder helper, LabelEntity item) {
        final ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);
        // A null or empty label becomes an empty string, which keeps trim from being called on
        // null. Any other label has its leading and trailing whitespace removed before display.
        String content = TextUtils.isEmpty(item.label) ? "" : item.label.trim();

        itemView.setContent(content);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDescriptionClick();
                }
            }
        });
    }

    private void bindSkills(HBaseViewHolder helper, ListEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        // The skill values are combined into one display string with the " · " separator, so all
        // skills appear on a single row.
        String content = StringUtils2.join(" · ", item.values);

        itemView.setContent(content);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkillClick();
                }
            }
        });
    }

    /**
     * The city row uses the same checked-driven enable and click logic as the job name row. It
     * clears its handler when unchecked, so a recycled row does not keep an old handler.
     */
    private void bindCity(HBaseViewHolder helper, ToggleEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        itemView.setItemEnable(item.checked);
        itemView.setContent(item.text);
        if (item.checked) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCityClick();
                    }
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * The company value is shown as-is, with no emptiness check, and the row is always clickable.
     */
    private void bindCompany(HBaseViewHolder helper, final ValueEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        itemView.setContent(item.value);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCompanyClick();
                }
            }
        });
    }

    /**
     * The division row shows the item's label as-is and always forwards taps to onDivisionClick.
     */
    private void bindDivision(HBaseViewHolder helper, final ButtonEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        itemView.setContent(item.label);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDivisionClick();
                }
            }
        });
    }

    /**
     * The row's content text is taken from the item's url field. Taps always go to
     * onReportObjectClick.
     */
    private void bindReportObject(HBaseViewHolder helper, LinkEntity item) {
        ZPUIItemView itemView = (ZPUIItemView) helper.getView(R.id.item_view);

        itemView.setContent(item.url);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReportObjectClick();
                }
            }
        });

    }

}
