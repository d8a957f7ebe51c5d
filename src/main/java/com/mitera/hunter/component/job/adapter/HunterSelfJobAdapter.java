/*
 * Binds the rows of a job detail list in which each entity's item type picks one of eleven
 * layouts: title, status header, bonus, description with tags, company, company intro, department
 * and report line, Q&A, contact and view counts, loading, and error. convert hands every row to
 * bindItem, which routes it to a bind method only when the view type and the entity class agree.
 * Two flags, expanded and answerExpanded, live on the adapter so collapsible texts keep their open
 * or closed state across rebinds. Retry and view-all-answers taps are passed out through
 * JobAdapterListener.
 */
package com.mitera.hunter.component.job.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.entity.item.BaseItemEntity;
import com.mitera.hunter.component.job.entity.item.EmptyEntity;
import com.mitera.hunter.component.job.entity.item.FooterTextEntity;
import com.mitera.hunter.component.job.entity.item.HintEntity;
import com.mitera.hunter.component.job.entity.item.JobHeaderEntity;
import com.mitera.hunter.component.job.entity.item.JobRecordEntity;
import com.mitera.hunter.component.job.entity.item.ProxyCompanyEntity;
import com.mitera.hunter.component.job.entity.item.QaListEntity;
import com.mitera.hunter.component.job.entity.item.RangeEntity;
import com.mitera.hunter.component.job.entity.item.TagListEntity;
import com.mitera.hunter.component.job.entity.item.TextEntity;
import com.mitera.hunter.component.job.entity.item.KeyValueEntity;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.foundation.widget.recyclerview.HBaseViewHolder;
import com.mitera.hunter.net.bean.job.HunterJobHeadInfoBean;
import com.mitera.hunter.net.bean.job.HunterJobQaBean;
import com.mitera.hunter.net.bean.job.HunterJobQaListItemBean;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.CollapseTextView2;
import com.lordera.ui.ExpandableTextView;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.List;

import zpui.lib.ui.utils.DisplayUtils;

public class HunterSelfJobAdapter extends BaseMultiItemQuickAdapter<BaseItemEntity, HBaseViewHolder> {

    /**
     * Receives retry taps from the error row and view-all taps from the Q&A row; when it is null
     * those taps do nothing.
     */
    private JobAdapterListener listener;

    /**
     * Last expand state reported by the company intro text; there is one flag for the whole
     * adapter, so every intro row bound afterwards opens or collapses alike.
     */
    private boolean expanded;
    /**
     * Same role as expanded, but for the previewed answer in the Q&A row.
     */
    private boolean answerExpanded;

    /**
     * The numbers passed to addItemType must match the item types the entities report, and
     * bindItem checks the same numbers again before binding.
     */
    public HunterSelfJobAdapter(List<BaseItemEntity> data, JobAdapterListener listener) {
        super(data);
        this.addItemType(0, R.layout.hunter_item_self_job_title);
        this.addItemType(1, R.layout.hunter_item_self_job_status);
        this.addItemType(2, R.layout.hunter_item_self_job_bonus);
        this.addItemType(3, R.layout.hunter_item_self_job_desc);
        this.addItemType(4, R.layout.hunter_item_self_job_com);
        this.addItemType(5, R.layout.hunter_item_self_job_com_desc);
        this.addItemType(6, R.layout.hunter_item_self_job_extra);
        this.addItemType(7, R.layout.hunter_item_self_job_qa);
        this.addItemType(8, R.layout.hunter_item_self_job_recruit_data);
        this.addItemType(99, R.layout.hunter_item_common_loading);
        this.addItemType(100, R.layout.hunter_item_common_error);
        this.listener = listener;
    }

    @Override
    protected void convert(HBaseViewHolder helper, BaseItemEntity item) {
        bindItem(helper, item);
    }

    /**
     * Both the view type and the entity class must match; a mismatched pair, or a null item, binds
     * nothing and leaves the recycled view as it was.
     */
    protected void bindItem(HBaseViewHolder helper, BaseItemEntity item) {
        if (item == null) return;
        int type = helper.getItemViewType();
        if (type == 0 && item instanceof JobRecordEntity) {
            bindJobInfo(helper, (JobRecordEntity) item);
        } else if (type == 1 && item instanceof JobHeaderEntity) {
            bindJobHead(helper, (JobHeaderEntity) item);
        } else if (type == 2 && item instanceof TextEntity) {
            bindBonus(helper, (TextEntity) item);
        } else if (type == 3 && item instanceof TagListEntity) {
            bindDescription(helper, (TagListEntity) item);
        } else if (type == 4 && item instanceof ProxyCompanyEntity) {
            bindCompany(helper, (ProxyCompanyEntity) item);
        } else if (type == 5 && item instanceof HintEntity) {
            bindComIntro(helper, (HintEntity) item);
        } else if (type == 6 && item instanceof KeyValueEntity) {
            bindReport(helper, (KeyValueEntity) item);
        } else if (type == 7 && item instanceof QaListEntity) {
            bindQa(helper, (QaListEntity) item);
        } else if (type == 8 && item instanceof RangeEntity) {
            bindCount(helper, (RangeEntity) item);
        } else if (type == 99 && item instanceof EmptyEntity) {
            bindLoading(helper, (EmptyEntity) item);
        } else if (type == 100 && item instanceof FooterTextEntity) {
            bindError(helper, (FooterTextEntity) item);
        }
    }

    private void bindJobInfo(HBaseViewHolder helper, JobRecordEntity item) {
        // Expects item.record to be set, because its fields go straight to the text views.
        JobRecord record = item.record;

        helper.setText(R.id.tv_job_name, record.jobName);
        helper.setText(R.id.tv_job_salary, record.salaryDesc);

        helper.setText(R.id.tv_required_location, StringUtils2.formatLocation(record.locationName));
        helper.setText(R.id.tv_required_work_exp, record.experienceName);
        helper.setText(R.id.tv_required_degree, record.degreeName);
    }

    private void bindJobHead(HBaseViewHolder helper, JobHeaderEntity item) {
        HunterJobHeadInfoBean info = item.headInfo;
        helper.setText(R.id.tv_title, info.title);
        helper.setText(R.id.tv_job_status, info.collapseTitle);
        ((MTextView) helper.getView(R.id.tv_content))
                .setTextWithVisibility(info.desc, 8);

        helper.setImageUrl(R.id.iv_job_icon, info.imgUrl);

        // The tag image is hidden when tipImgUrl is empty rather than left alone, so a recycled
        // view does not keep an earlier row's tag.
        SimpleDraweeView tagView = (SimpleDraweeView) helper.getView(R.id.iv_tag);
        if (TextUtils.isEmpty(info.tipImgUrl)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setImageURI(info.tipImgUrl);
        }

        // The status block is shown first and hidden only in the final else, so bgTemplate 1, 2
        // and 3 each get their own background and any other value, such as 0, hides the block.
        helper.setGone(R.id.cl_job_status, true);

        if (info.bgTemplate == 1) {
            helper.setBackgroundRes(R.id.cl_job_status, R.drawable.hunter_bg_job_status_online);
        } else if (info.bgTemplate == 2) {
            helper.setBackgroundRes(R.id.cl_job_status, R.drawable.hunter_bg_job_status_close);
        } else if (info.bgTemplate == 3) {
            helper.setBackgroundRes(R.id.cl_job_status, R.drawable.hunter_bg_job_status_audit_failed);
        } else {
            helper.setGone(R.id.cl_job_status, false);
        }
    }

    private void bindBonus(HBaseViewHolder helper, TextEntity item) {
        helper.setText(R.id.tv_bonus_desc, item.text);
    }

    private void bindDescription(HBaseViewHolder helper, TagListEntity item) {
        ExpandableTextView description = (ExpandableTextView) helper.getView(R.id.tv_description);
        if (TextUtils.isEmpty(item.title)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            // Collapses the description to six lines behind a clickable expand label in the app's
            // green; the expand listener has an empty body, so nothing in the adapter records the
            // expansion.
            description.setTrimMode(0);
            description.setTrimCollapsedText("查看全部");
            description.setColorClickableText(ContextCompat.getColor(mContext, R.color.app_green_dark));
            description.setTrimLines(6);
            description.setText(item.title);
            description.setOnTextExpandListener(new ExpandableTextView.OnTextExpandListener() {
                @Override
                public void onTextExpand() {
                }
            });
        }

        TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.flow_layout);
        // Each bind builds a fresh StringTagAdapter, and an empty tag list hides the flow layout.
        if (LList.isEmpty(item.tags)) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new StringTagAdapter(mContext, item.tags));
        }
    }

    private void bindCompany(HBaseViewHolder helper, ProxyCompanyEntity item) {
        JobRecord.ProxyCompanyBean company = item.proxyCompany;
        // With no proxy company the name is empty and the header stays the plain four-character
        // label; the anonymous-name suffix is added only when name4GeekCode is positive and
        // name4Geek is non-empty.
        String name = (company != null) ? company.name4Geek : "";
        String title = "所属公司";
        if (company != null && company.name4GeekCode > 0 && !TextUtils.isEmpty(name)) {
            title = "所属公司（匿名为" + name + "）";
        }

        // All three spans start at index 4, just after the four-character label, so only the
        // suffix is shrunk to 73%, greyed and set to normal style. For the name "X" the title has
        // 10 characters and the spans cover 4 to 10; for the plain label the range is 4 to 4 and
        // styles nothing.
        SpannableStringBuilder style = new SpannableStringBuilder(title);
        style.setSpan(new RelativeSizeSpan(0.73f), 4, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_c6_light)), 4, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.NORMAL), 4, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_title, style);
        // Logo, name and info are set only when the company exists, and the logo only when its URL
        // is non-empty; otherwise those views keep what they showed before.
        if (company != null) {
            if (!TextUtils.isEmpty(company.logo)) {
                helper.setImageUrl(R.id.iv_logo, company.logo);
            }

            helper.setText(R.id.tv_com_name, company.name4Hunter);
            // Stage, scale and industry are joined by StringUtils2.join with " · " between them.
            String desc = StringUtils2.join(" · ", company.stageDesc, company.scaleDesc, company.industryDesc);
            helper.setText(R.id.tv_com_info, desc);
        }

    }

    private void bindComIntro(HBaseViewHolder helper, HintEntity item) {
        // Width available to the text is the screen width less 48dp; on a 1080px screen at density
        // 3 that is 1080 - 144 = 936px, passed to initWidth before the text is set.
        int width = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 48.0F);
        CollapseTextView2 tv = (CollapseTextView2) helper.getView(R.id.tv_com_introduction);
        String title = item.hint;
        tv.setExpandText("查看全部");
        tv.initWidth(width);
        // Reading the shared flag lets a rebound intro reopen fully if it was expanded before; a
        // collapsed intro shows six lines.
        tv.setMaxLines(expanded ? Integer.MAX_VALUE : 6);
        tv.setCloseText(title);
        // LinkMovementMethod makes clickable spans in the text respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The lambda parameter shadows the field; it hands the new state to setExpanded so the
        // next bind reads it.
        tv.setOnTextExpandListener(expanded -> setExpanded(expanded));
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The key holds the department and the value holds the report line; each label is hidden when
     * its part is empty.
     */
    private void bindReport(HBaseViewHolder helper, KeyValueEntity item) {
        MTextView divTV = (MTextView) helper.getView(R.id.tv_division);
        MTextView reportTV = (MTextView) helper.getView(R.id.tv_report_object);

        if (TextUtils.isEmpty(item.key)) {
            divTV.setVisibility(View.GONE);
        } else {
            divTV.setVisibility(View.VISIBLE);
            divTV.setText(buildLabelSpan("所属部门：", item.key));
        }

        if (TextUtils.isEmpty(item.value)) {
            reportTV.setVisibility(View.GONE);
        } else {
            reportTV.setVisibility(View.VISIBLE);
            reportTV.setText(buildLabelSpan("汇报对象：", item.value));
        }
    }

    /**
     * Only the prefix is greyed: for a five-character prefix the span covers 0 to 5, and the value
     * after it keeps the view's own color.
     */
    private SpannableStringBuilder buildLabelSpan(String prefix, String value) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(prefix + value);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_c6_light)), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void bindQa(HBaseViewHolder helper, QaListEntity item) {
        // Counts answers across every question, skipping null entries and empty answer lists; two
        // questions with 1 and 2 answers give 3.
        int answerCount = 0;
        for (HunterJobQaBean answerListBean : item.qaList) {
            if (answerListBean != null && !LList.isEmpty(answerListBean.answers))
                answerCount += LList.getCount(answerListBean.answers);
        }

        MTextView btnCheckDetail = helper.getView(R.id.tv_count);
        // The view-all label appears only for more than one answer; with exactly one answer,
        // countText is empty.
        String countText = (answerCount > 1) ? ("查看全部" + answerCount + "个回答") : "";
        btnCheckDetail.setText(countText);
        // The click listener is set whatever the count and passes the whole qaList to the
        // listener.
        btnCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQaViewAll(item.qaList);
                }
            }
        });

        // Only the first answer of the first question is previewed; if either is missing, both
        // texts stay empty.
        HunterJobQaBean bean = LList.getElement(item.qaList, 0);

        String questionTitle = "";
        String answerTitle = "";
        if (bean != null && !LList.isEmpty(bean.answers)) {
            HunterJobQaListItemBean qa = bean.answers.get(0);
            if (qa != null) {
                questionTitle = qa.questionTitle;
                answerTitle = qa.answer;
            }
        }

        helper.setText(R.id.tv_question, questionTitle);

        CollapseTextView2 answerTextView = (CollapseTextView2) helper.getView(R.id.tv_answer);

        int width = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 40.0F);
        answerTextView.initWidth(width);

        // When the view-all label is shown, the answer's own expand link is blanked and its
        // listener cleared, so the full list is reached only through the label; otherwise the
        // answer expands in place and reports its state to answerExpanded.
        if (!TextUtils.isEmpty(countText)) {
            answerTextView.setExpandText("");
            answerTextView.setOnTextExpandListener(null);
        } else {
            answerTextView.setExpandText("查看全部");
            answerTextView.setOnTextExpandListener((expanded -> setAnswerExpanded(expanded)));
        }
        // A collapsed answer shows three lines; answerExpanded, shared by the adapter, keeps an
        // expanded answer open on rebind.
        answerTextView.setMaxLines(answerExpanded ? Integer.MAX_VALUE : 3);
        answerTextView.setCloseText(answerTitle);
        answerTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setAnswerExpanded(boolean answerExpanded) {
        this.answerExpanded = answerExpanded;
    }

    private void bindCount(HBaseViewHolder helper, RangeEntity item) {
        // The contacted count shows item.max and the viewed count shows item.min.
        helper.setText(R.id.tv_job_contacted_count, String.valueOf(item.max));
        helper.setText(R.id.tv_job_viewed_count, String.valueOf(item.min));
    }

    /**
     * The image's drawable is cast to AnimationDrawable and started on every bind; an image
     * without a drawable is left alone.
     */
    private void bindLoading(HBaseViewHolder helper, EmptyEntity item) {
        ImageView ivLoading = (ImageView) helper.getView(R.id.iv_loading);
        Drawable drawable = ivLoading.getDrawable();
        if (drawable != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }

    private void bindError(HBaseViewHolder helper, FooterTextEntity item) {
        String message = item.text;
        MTextView tvRetry = helper.getView(R.id.tv_retry);
        // An empty message falls back to the loading-failed string and shows the retry label wired
        // to onRetry. A supplied message hides the label and clears its listener, so a recycled
        // view cannot fire an earlier retry.
        if (TextUtils.isEmpty(message)) {
            message = mContext.getString(R.string.string_resume_loading_failed);
            tvRetry.setVisibility(View.VISIBLE);

            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onRetry();
                }
            });
        } else {
            tvRetry.setVisibility(View.GONE);
            tvRetry.setOnClickListener(null);
        }
        // The retry label and the error text both receive the resolved message.
        tvRetry.setText(message);
        helper.setTextOrGone(R.id.tv_load_error_text, message);
    }

    /**
     * onRetry comes from the error row; onQaViewAll comes from the Q&A row's view-all label with
     * the full question list.
     */
    public interface JobAdapterListener {
        void onRetry();

        void onQaViewAll(List<HunterJobQaBean> qaList);
    }
}
