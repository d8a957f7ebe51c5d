/*
 * Turns one row of the paid resume list into a view without an adapter. Status rows are inflated
 * from their layout and bound by GeekResumeStatusInfoViewHolder. Every other known row type is
 * reduced by texts to an array of strings, and render stacks the non-empty ones as plain TextViews
 * in a padded vertical LinearLayout. Unknown types give null.
 */
package com.mitera.bradelia.module.resume.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.BaseResumeData;
import com.mitera.bradelia.module.resume.entity.ResumeLoadFailedInfo;
import com.mitera.bradelia.module.resume.entity.ResumeLoadingInfo;
import com.mitera.bradelia.module.resume.entity.ResumeSectionInfo;
import com.mitera.bradelia.module.resume.entity.ResumeStatusInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeBasicInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeBlurInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeExpectInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeOpenJobPanelInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeProjectInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeQAInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeTitleInfo;
import com.mitera.bradelia.module.resume.entity.vip.VipResumeWorkInfo;
import com.mitera.bradelia.module.resume.holder.GeekResumeStatusInfoViewHolder;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerHighlightDescBean;
import net.bradelia.api.bean.ServerQuestionItemBean;

/**
 * The rows of the paid résumé (VipResumeListBuilder's list) as views: each row shows its texts,
 * the rows without any (dividers, spacers, the open action) show nothing.
 */
public final class VipResumeRowRenderer {

    /**
     * The class has only static methods; the private constructor stops instances.
     */
    private VipResumeRowRenderer() {
    }

    /** The row's view, or null for a row that shows nothing. */
    public static View render(Context context, BaseResumeData item) {
        // The status row is checked first because it has its own layout and holder instead of an
        // entry in texts.
        if (item instanceof ResumeStatusInfo) {
            // The view is inflated with a null parent, so it is not attached; the caller adds it
            // where it belongs.
            View view = LayoutInflater.from(context).inflate(R.layout.item_resume_geek_status, null);
            new GeekResumeStatusInfoViewHolder(view).bind((ResumeStatusInfo) item);
            return view;
        }
        String[] texts = texts(item);
        if (texts == null) {
            return null;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Padding is 12 dp turned into pixels by the screen density, and halved for top and
        // bottom. At density 3.0 this gives 36 px left and right and 18 px top and bottom; the int
        // cast drops fractions.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        for (String text : texts) {
            // Null and empty entries add no TextView; if all entries are empty, the padded row is
            // still returned, not null.
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(context);
                view.setText(text);
                row.addView(view);
            }
        }
        return row;
    }

    private static String[] texts(BaseResumeData item) {
        if (item instanceof VipResumeTitleInfo) {
            VipResumeTitleInfo info = (VipResumeTitleInfo) item;
            return new String[]{info.bean.name, info.bean.geekDesc};
        } else if (item instanceof VipResumeBasicInfo) {
            VipResumeBasicInfo info = (VipResumeBasicInfo) item;
            // Age, work years and degree share one line; an empty field drops out along with its
            // separator.
            return new String[]{join(" · ", info.bean.ageDesc, info.bean.workYearsDesc, info.bean.degreeCategory)};
        } else if (item instanceof VipResumeExpectInfo) {
            VipResumeExpectInfo info = (VipResumeExpectInfo) item;
            return new String[]{join(" · ", info.bean.positionName, info.bean.locationName, info.bean.salaryDesc)};
        } else if (item instanceof VipResumeWorkInfo) {
            VipResumeWorkInfo info = (VipResumeWorkInfo) item;
            // A work row gives up to four lines: company, position, the date range, and the
            // responsibility content, which is null when there is none.
            return new String[]{info.bean.company, info.bean.positionName, join(" - ", info.bean.startDate, info.bean.endDate),
                    content(info.bean.responsibility)};
        } else if (item instanceof VipResumeProjectInfo) {
            VipResumeProjectInfo info = (VipResumeProjectInfo) item;
            return new String[]{content(info.bean.name), content(info.bean.roleName), join(" - ", info.bean.startDate, info.bean.endDate)};
        } else if (item instanceof VipResumeBlurInfo) {
            VipResumeBlurInfo info = (VipResumeBlurInfo) item;
            // A blurred entry shows only its date range.
            return new String[]{join(" - ", info.startDate, info.endDate)};
        } else if (item instanceof VipResumeQAInfo) {
            VipResumeQAInfo info = (VipResumeQAInfo) item;
            ServerQuestionItemBean question = LList.getElement(info.bean.geekQuestItems, 0);
            // The category title comes first, then the first question's title; that title is null
            // when there is no question, and render skips it.
            return new String[]{info.bean.categoryTitle, question != null ? question.title : null};
        } else if (item instanceof VipResumeOpenJobPanelInfo) {
            return new String[]{((VipResumeOpenJobPanelInfo) item).job.positionName};
        } else if (item instanceof ResumeSectionInfo) {
            return new String[]{((ResumeSectionInfo) item).title};
        } else if (item instanceof ResumeLoadingInfo) {
            return new String[]{"加载中"};
        } else if (item instanceof ResumeLoadFailedInfo) {
            return new String[]{"加载失败"};
        }
        // Any type not matched above gives null, and render then returns null.
        return null;
    }

    private static String content(ServerHighlightDescBean bean) {
        return bean != null ? bean.content : null;
    }

    /**
     * Joins the non-empty parts, putting the separator only between kept parts: join(" · ", "A",
     * null, "B") gives "A · B". If all parts are empty the result is an empty string, which render
     * then skips.
     */
    private static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(builder.length() > 0 ? separator : "").append(part);
            }
        }
        return builder.toString();
    }
}
