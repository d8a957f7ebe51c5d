/*
 * Shows a bottom sheet that previews one work experience, with its company, date range, position,
 * responsibility text and emphasis tags, and offers to replace it or add another. show inflates
 * the layout and collects the views, and bindData fills them from the stored WorkBean. The click
 * handlers are attached after binding, before the BottomViewDialog opens. Each action button
 * closes the sheet and then passes the same WorkBean to the optional WorkActionListener. Expanded
 * descriptions are remembered per instance, keyed by the work's updateId.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PositionCardTagLayout;
import com.mitera.bradelia.views.wheelview.work.WorkDateFormatter;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 替换经历内容
 */
public class ReplaceWorkContentDialog {
    private Activity activity;
    private WorkBean work;

    private MTextView companyView;//公司
    private MTextView rangeView;//时间
    private MTextView positionView;//岗位
    private CollapseTextView2 contentView;//内容
    private PositionCardTagLayout tagLayout;//工作标签

    private BottomViewDialog dialog;

    private WorkActionListener listener;

    /**
     * Holds the updateId values of entries the user expanded; the same id can be added repeatedly,
     * since every expand event appends.
     */
    private List<Long> expandedIds = new ArrayList<>();

    public ReplaceWorkContentDialog(Activity activity, WorkBean work) {
        this.activity = activity;
        this.work = work;
    }

    public void setListener(WorkActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_replace_work_content, null);
        this.companyView = rootView.findViewById(R.id.tv_company);
        this.rangeView = rootView.findViewById(R.id.tv_range);
        this.positionView = rootView.findViewById(R.id.tv_position);
        this.contentView = rootView.findViewById(R.id.tv_content);
        this.contentView.setCollapseColor(R.color.text_c1);
        this.contentView.setCollapseTextBold();
        this.tagLayout = rootView.findViewById(R.id.ll_tags);
        // bindData dereferences every view looked up above, so it has to run after those lookups.
        bindData();
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btn_replace_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first; then the listener, if any, gets the work given to the
                // constructor.
                dismiss();
                if (listener != null)
                    listener.onReplaceWork(work);
            }
        });
        rootView.findViewById(R.id.btn_add_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onAddWork(work);
            }
        });
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(false);
    }

    private void bindData() {
        if (this.work != null) {
            this.companyView.setText(this.work.company);
            // A startDate of zero or less hides the range line; otherwise both dates go through
            // WorkDateFormatter and are joined with a hyphen.
            if (this.work.startDate > 0) {
                String startData = WorkDateFormatter.format(this.work.startDate);
                String endData = WorkDateFormatter.format(this.work.endDate);
                this.rangeView.setText(startData + "-" + endData);
                this.rangeView.setVisibility(View.VISIBLE);
            } else {
                this.rangeView.setVisibility(View.GONE);
            }
            this.positionView.setText(this.work.positionClassName);
            // Visibility depends only on the text being empty, yet the collapse setup below still
            // runs with that empty text.
            this.contentView.setVisibility(LText.empty(this.work.responsibility) ? View.GONE : View.VISIBLE);
            if (expandedIds.contains(this.work.updateId)) {
                this.contentView.setWrapContentText(this.work.responsibility);
            } else {
                this.contentView.setExpandText("");
                // The width must be known before setCloseText so the view can decide where the
                // third line ends; 78dp is taken off the screen width, e.g. a 1080px screen at
                // density 3 leaves about 846px.
                this.contentView.initWidth(App.get().getDisplayWidth() - Scale.dip2px(App.getAppContext(), 78));
                this.contentView.setMaxLines(3);
                this.contentView.setCloseText(this.work.responsibility);
                this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                this.contentView.setOnTextExpandListener(this::onExpandChanged);
            }
            // StringUtils2 splits workEmphasis into a list, and the pieces are passed to the tag
            // layout together with a gray rounded background and the text_c6 color.
            List<String> tagList = StringUtils2.split(this.work.workEmphasis);
            this.tagLayout.setTags(tagList, R.drawable.bg_gray_empty_corner_radius3, ContextCompat.getColor(App.getAppContext(), R.color.text_c6));
        }
    }

    private void onExpandChanged(boolean expanded) {
        // Collapse events are ignored, so an id stays recorded once added.
        if (expanded)
            addExpanded(this.work.updateId);
    }

    private void addExpanded(long updateId) {
        expandedIds.add(updateId);
    }

    private void dismiss() {
        // Nulling the reference turns later calls into no-ops.
        if (dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Callbacks for the two buttons; each fires after the sheet is dismissed, with the WorkBean
     * from the constructor.
     */
    public interface WorkActionListener {

        void onReplaceWork(WorkBean work);

        void onAddWork(WorkBean work);
    }
}
