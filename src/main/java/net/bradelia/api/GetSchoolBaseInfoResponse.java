/*
 * Reply that wraps one nested bean with a school's base data, which the caller reads field by
 * field.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSchoolBaseInfoRequest.
 */
public class GetSchoolBaseInfoResponse extends HttpResponse {
    /**
     * Nested part of GetSchoolBaseInfoResponse.
     */
    public static class BaseInfo extends BaseServerBean {
        /**
         * A flag taken straight from the reply; nothing here reads it.
         */
        public boolean graySchool;
        /**
         * Zero when absent, like the other id.
         */
        public long groupId;
        public long schoolId;
        /**
         * Text or address used as given; nothing here checks it.
         */
        public String badge;
        public String school;
        /**
         * Free text, null when missing.
         */
        public String desc;
    }

    /** The school's circle. */
    public BaseInfo baseInfo;
}
