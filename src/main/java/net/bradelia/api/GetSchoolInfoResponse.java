package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSchoolInfoRequest: the user's education record.
 */
public class GetSchoolInfoResponse extends HttpResponse {

    /**
     * One education record (school, major and time range).
     */
    public static class SchoolInfo extends BaseServerBean {
        public long eduExpId;
        public String school;
        public long schoolId;
        public String major;
        public String startDate;
        public String endDate;

        /** A copy of this record in the form the edit page works on. */
        public SuggestSchoolBean toSuggestSchoolBean() {
            SuggestSchoolBean bean = new SuggestSchoolBean();
            bean.eduExpId = eduExpId;
            bean.school = school;
            bean.schoolId = schoolId;
            bean.major = major;
            bean.startDate = startDate;
            bean.endDate = endDate;
            return bean;
        }

        /**
         * The record as the edit page holds it while the user changes it.
         */
        public static class SuggestSchoolBean extends BaseServerBean {
            public String school;
            public long schoolId;
            public String major;
            public String startDate;
            public String endDate;
            public long eduExpId;

            /** Takes over every field of other; a null other changes nothing. */
            public void copy(SuggestSchoolBean other) {
                if (other == null) {
                    return;
                }
                school = other.school;
                schoolId = other.schoolId;
                major = other.major;
                startDate = other.startDate;
                endDate = other.endDate;
                eduExpId = other.eduExpId;
            }

            /** A new SchoolInfo holding this bean's values. */
            public SchoolInfo toSchoolInfo() {
                SchoolInfo info = new SchoolInfo();
                info.eduExpId = eduExpId;
                info.school = school;
                info.schoolId = schoolId;
                info.major = major;
                info.startDate = startDate;
                info.endDate = endDate;
                return info;
            }
        }
    }

    /** The user's school. */
    public SchoolInfo schoolInfo;
}
