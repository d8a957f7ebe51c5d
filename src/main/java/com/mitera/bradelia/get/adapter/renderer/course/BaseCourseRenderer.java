/*
 * Base for course list renderers that fixes the item layout to get_template_item_course and the
 * container to fl_topic, leaving the model and holder types to subclasses, which are built from a
 * Context and a TitleProvider.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import android.content.Context;

import com.mitera.bradelia.common.adapter.ContainerAdapter;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.TitleProvider;
import com.mitera.bradelia.get.adapter.model.course.CourseModel;

public abstract class BaseCourseRenderer<M extends CourseModel,
        VH extends AbstractCourseHolder<M>
        > extends
        ContainerAdapter<M, VH, TitleProvider> {

    BaseCourseRenderer(Context context, TitleProvider provider) {
        super(context, provider);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.get_template_item_course;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_topic;
    }
}
