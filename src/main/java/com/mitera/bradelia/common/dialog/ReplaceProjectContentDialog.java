/*
 * Shows a bottom sheet that previews one project experience and lets the user either replace it or
 * add a new one. The constructor stores the activity and project. show inflates the layout, looks
 * up the views, fills them through bindData and only then opens the BottomViewDialog. Both action
 * buttons first close the sheet through dismiss and then hand the same project to the optional
 * ProjectActionListener. The list of expanded project ids belongs to the instance, so it carries
 * over when show is called again on the same object.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.project.ProjectDateFormatter;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目替换经历
 */
public class ReplaceProjectContentDialog {
    private Activity activity;
    private ProjectBean project;

    private MTextView companyView;//项目名称
    private MTextView rangeView;//时间
    private MTextView positionView;//岗位
    private CollapseTextView2 contentView;//内容

    private BottomViewDialog dialog;
    private ProjectActionListener listener;

    /**
     * Holds the project ids whose description the user has expanded; bindData checks it to render
     * the text in full instead of collapsed. An id is appended on every expand event, so it may
     * appear more than once, which contains does not mind.
     */
    private List<Long> expandedIds = new ArrayList<>();

    public ReplaceProjectContentDialog(Activity activity, ProjectBean project) {
        this.activity = activity;
        this.project = project;
    }

    public void setListener(ProjectActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_replace_project_content, null);
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        companyView = rootView.findViewById(R.id.tv_company);
        rangeView = rootView.findViewById(R.id.tv_range);
        positionView = rootView.findViewById(R.id.tv_position);
        contentView = rootView.findViewById(R.id.tv_content);
        contentView.setCollapseColor(R.color.text_c1);
        contentView.setCollapseTextBold();
        bindData();
        rootView.findViewById(R.id.btn_replace_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the listener runs, and the listener receives the
                // project given to the constructor, which may be null.
                dismiss();
                if (listener != null)
                    listener.onReplaceExperience(project);
            }
        });
        rootView.findViewById(R.id.btn_add_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onAddExperience(project);
            }
        });
        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(false);
    }

    private void bindData() {
        // With no project nothing is filled, and the views keep whatever the layout defines.
        if (this.project != null) {
            this.companyView.setText(this.project.projectName);
            // Only the parsed value decides visibility, while the formatter gets the raw strings;
            // a start that parses to zero or less hides the range line entirely.
            int startData = LText.getInt(this.project.startData);
            if (startData > 0) {
                String tStartData = ProjectDateFormatter.format(this.project.startData);
                String tEndData = ProjectDateFormatter.format(this.project.endData);
                this.rangeView.setText(tStartData + "-" + tEndData);
                this.rangeView.setVisibility(View.VISIBLE);
            } else {
                this.rangeView.setVisibility(View.GONE);
            }
            this.positionView.setText(this.project.projectRole);
            this.contentView.setVisibility(LText.empty(this.project.projectDescription) ? View.GONE : View.VISIBLE);
            if (expandedIds.contains(this.project.projectId)) {
                this.contentView.setWrapContentText(this.project.projectDescription);
            } else {
                this.contentView.setExpandText("");
                // Collapsed mode sets the width before the text so the view can work out where
                // three lines end: the screen width minus 78dp, e.g. about 1080 − 234 = 846px on a
                // 1080px screen at density 3.
                this.contentView.initWidth(App.get().getDisplayWidth() - Scale.dip2px(App.getAppContext(), 78));
                this.contentView.setMaxLines(3);
                this.contentView.setCloseText(this.project.projectDescription);
                // LinkMovementMethod makes clickable spans inside the text react to taps.
                this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                this.contentView.setOnTextExpandListener(new CollapseTextView2.OnTextExpandListener() {
                    @Override
                    public void onTextExpand(boolean expanded) {
                        // Only expansion is recorded; collapsing again does not remove the id.
                        if (expanded)
                            addExpanded(project.projectId);
                    }
                });
            }
        }
    }

    private void addExpanded(long projectId) {
        this.expandedIds.add(projectId);
    }

    private void dismiss() {
        // Clearing the field makes a second call a no-op.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Receives the dialog's two choices; each method is called only after the sheet has been
     * dismissed.
     */
    public interface ProjectActionListener {
        void onReplaceExperience(ProjectBean project);

        void onAddExperience(ProjectBean project);
    }
}
