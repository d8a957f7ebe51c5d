/*
 * Holds every label with its marked value plus one note; the fields are private with no setters,
 * so outside code can only read them.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetAllLabelsAndNoteRequest.
 */
public class GetAllLabelsAndNoteResponse extends HttpResponse {
    private List<GetAllLabelsAndNoteResponse.LabelsBean> labels;
    private String note;

    /**
     * Returns the held list itself, not a copy, so any change made to it shows up in this object.
     */
    public List<GetAllLabelsAndNoteResponse.LabelsBean> getLabels() {
        return labels;
    }

    public String getNote() {
        return note;
    }

    /**
     * Nested part of GetAllLabelsAndNoteResponse.
     */
    public static class LabelsBean extends BaseServerBean {
        private String label;
        /**
         * An int rather than a boolean; nothing here limits it to a fixed range.
         */
        private int marked;

        public String getLabel() {
            return label;
        }

        public int getMarked() {
            return marked;
        }
    }
}
