package com.mitera.hunter.net.bean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * The labels and the remark the hunter keeps on a job seeker: every label (the preset ones and
 * the hunter's own), which of them are set on this job seeker, and the remark text.
 */
public class HunterLabelsAndRemarkResponse extends HttpResponse {

    public List<LabelsBean> labels;
    public String remark;

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public String getRemark() {
        return remark;
    }

    /** One label. */
    public static class LabelsBean {
        public String label;
        /** True when the label is set on this job seeker. */
        public boolean selected;
        /** True for a preset label, which cannot be deleted. */
        public boolean isDefault;

        public String getLabel() {
            return label;
        }

        public boolean getSelected() {
            return selected;
        }

        public boolean isDefault() {
            return isDefault;
        }
    }
}
