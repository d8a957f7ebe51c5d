/*
 * Base view holder for course cards. It finds the shared title and more views once and sends
 * more-button taps to an overridable hook. On each bind it fills both texts from the CourseModel.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.TitleProvider;
import com.mitera.bradelia.get.adapter.model.course.CourseModel;
import com.mitera.bradelia.views.MTextView;

abstract class AbstractCourseHolder<T extends CourseModel> extends AbsHolder<T> {
    private final TitleProvider adapter;
    private final MTextView title;
    private final MTextView moreButton;

    public AbstractCourseHolder(final View itemView, final TitleProvider adapter) {
        super(itemView);
        this.adapter = adapter;
        title = (MTextView) findViewById(R.id.tv_title);
        moreButton = (MTextView) findViewById(R.id.tv_more);
        // The listener is installed once per holder and only forwards to onMoreClick, so
        // subclasses change the tap by overriding that hook.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick(v);
            }
        });
    }

    protected void onMoreClick(View view) {

    }

    /**
     * Returns the TitleProvider given at construction; subclasses put its title into the p4 field
     * of their click events.
     */
    public TitleProvider initPointcuts() {
        return adapter;
    }

    @Override
    public void setItem(T model) {
        super.setItem(model);
        title.setTextWithVisibility(model.title, 8);
        moreButton.setTextWithVisibility(model.actionText, 8);
    }
}
