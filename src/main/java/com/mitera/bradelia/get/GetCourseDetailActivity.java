/*
 * Opens one course's detail screen by building a CourseDetailHelper from four Intent extras:
 * origin (default 1), source type (default 0), course id (null when absent) and course type
 * (default 0).
 */
package com.mitera.bradelia.get;

import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.CourseDetailHelper;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;

public class GetCourseDetailActivity extends GetBaseActivity<GetCourseDetailResponse> {


    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_course_detail;
    }

    @Override
    protected BaseFeedHelper<GetCourseDetailResponse> createHelper() {
        return new CourseDetailHelper(getIntent().getIntExtra("key_from", 1),
                getIntent().getIntExtra("key_source_type", 0),
                getIntent().getStringExtra("key_course_id"),
                getIntent().getIntExtra("key_course_type", 0));
    }
}
