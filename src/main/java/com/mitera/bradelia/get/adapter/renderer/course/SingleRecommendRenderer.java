/*
 * Renders a single recommended course as a card with cover, lesson and learner counts, description
 * and poster info. The renderer claims RecommendCourseModel items and builds a
 * SingleRecommendHolder. The holder installs its tap handler once in the constructor and fills the
 * views from the model's course on each setItem.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.TitleProvider;
import com.mitera.bradelia.get.adapter.model.course.RecommendCourseModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.RecommendCourse;
import com.mitera.bradelia.get.widget.GetUserInfoView;
import com.mitera.bradelia.views.MTextView;

import java.util.Locale;

public class SingleRecommendRenderer extends BaseCourseRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof RecommendCourseModel;
    }

    public SingleRecommendRenderer(Context c, TitleProvider adapter) {
        super(c, adapter);
    }

    public static class SingleRecommendHolder extends AbstractCourseHolder<RecommendCourseModel> {
        final SimpleDraweeView cover;
        final MTextView courseCount;
        final MTextView learningCount;
        final MTextView courseDesc;
        final GetUserInfoView userInfo;
        SingleRecommendHolder(View itemView, TitleProvider adapter) {
            super(itemView, adapter);
            cover = (SimpleDraweeView) findViewById(R.id.courseCover);
            courseCount = (MTextView) findViewById(R.id.courseCount);
            learningCount = (MTextView) findViewById(R.id.learningCount);
            courseDesc = (MTextView) findViewById(R.id.courseDesc);
            userInfo = (GetUserInfoView) findViewById(R.id.userInfoView);
            // The listener is set once but reads getItem() at tap time, so after a rebind it opens
            // the course now shown without being reinstalled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String courseId = getItem().course.courseId;
                    GetRouter.openCourseDetail(getContext(), courseId, 0, 6);
                    // Sends p6 1 for this card, against 2 for the group grid and 3 for learning
                    // rows, with p4 taken from the TitleProvider's title.
                    EventTracker.obtain().action("get-detail-course")
                            .param("p", 1)
                            .param("p2", courseId)
                            .param("p4", initPointcuts().getTitle())
                            .param("p6", 1)
                            .send();
                }
            });
        }

        @Override
        public void setItem(RecommendCourseModel model) {
            super.setItem(model);
            RecommendCourse recommendCourse = model.course;
            cover.setImageURI(recommendCourse.coverUrl);
            // Negative counts are clamped to 0 before formatting: a resourceCount of -3 prints 0,
            // while 12 prints 12.
            courseCount.setText(String.format(Locale.getDefault(), "共 %d 节课程", recommendCourse.resourceCount < 0 ? 0 : recommendCourse.resourceCount));
            // The same clamping applies to learners, so a negative learningCount shows 0.
            learningCount.setText(String.format(Locale.getDefault(), "%d 人正在学习", recommendCourse.learningCount < 0 ? 0 : recommendCourse.learningCount));
            courseDesc.setText(recommendCourse.description);
            userInfo.setData(recommendCourse.postUserInfo);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_single_recommend;
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createSingleRecommendHolder(itemView);
    }

    protected SingleRecommendHolder createSingleRecommendHolder(View itemView) {
        // Casts the renderer's extra to TitleProvider; a non-null extra of another type makes
        // holder creation throw ClassCastException.
        return new SingleRecommendHolder(itemView, (TitleProvider) getExtra());
    }
}
