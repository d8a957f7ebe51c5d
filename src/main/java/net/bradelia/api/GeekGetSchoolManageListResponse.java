/*
 * Reply body for GeekGetSchoolManageListRequest: data lists School entries, each with an id, a
 * name, an int status and a badge String.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GeekGetSchoolManageListResponse extends HttpResponse {
    public List<School> data;

    public static class School extends BaseServerBean {

        /**
         * 学校id
         */
        public long schoolId;

        /**
         * 学校名称
         */
        public String name;

        public int status;

        /**
         * 学校角标
         */
        public String badge;
    }
}
