/*
 * Renders operation-course items as one image card. matchesItem claims OperationCourseModel items,
 * and createViewHolder inflates the operation layout into a CourseOperationHolder. Each bind hands
 * the item's operation to OperationHelper for both the image and the tap action.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.TitleProvider;
import com.mitera.bradelia.get.adapter.model.course.OperationCourseModel;
import com.mitera.bradelia.get.helper.OperationHelper;

/**
 * @描述 运营活动渲染器
 */

public class CourseOperationRenderer extends ExtraDataAdapter {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof OperationCourseModel;
    }

    public CourseOperationRenderer(Context c, TitleProvider adapter) {
        super(c, adapter);
    }


    /**
     * Extends AbsHolder directly rather than AbstractCourseHolder, so it has no title or more
     * button and never reads a TitleProvider.
     */
    static class CourseOperationHolder extends AbsHolder<OperationCourseModel> {
        SimpleDraweeView operationImage;

        CourseOperationHolder(View itemView) {
            super(itemView);
            operationImage = (SimpleDraweeView) findViewById(R.id.sdvOperation);
        }

        @Override
        public void setItem(OperationCourseModel model) {
            super.setItem(model);
            // Image and click handler are both bound again on every setItem from the new item's
            // operation, since the holder is reused across items.
            OperationHelper.bindOperationImage(model.operation, operationImage);
            OperationHelper.setOperationClick(itemView, model.operation);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createOperationHolder(parent);
    }

    /**
     * Public factory that createViewHolder delegates to, so other code can build the same holder
     * with the same layout.
     */
    public CourseOperationHolder createOperationHolder(ViewGroup parent) {
        return new CourseOperationHolder(inflate(R.layout.get_item_operation, parent, false));
    }
}
