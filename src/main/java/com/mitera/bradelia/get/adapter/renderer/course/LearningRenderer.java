/*
 * Renders the in-progress learning card. For each course in the model it adds a row showing the
 * resource to resume, with a button that starts playback of the course's whole resource list.
 * LearningHolder rebuilds all rows on every setItem. It wires a row tap to the course detail page
 * and the button to the player, and sends a tracking event for each. The more button routes to
 * GetRouter.openMyCourse instead of the default no-op.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.TitleProvider;
import com.mitera.bradelia.get.adapter.model.course.LearningCourseModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.LearningCourse;
import com.mitera.bradelia.get.net.bean.Resource;
import com.mitera.bradelia.utils.TimeFormatter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.window.helper.PlayBroadcastHelper;
import com.mitera.bradelia.window.model.PlayModel;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class LearningRenderer extends BaseCourseRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof LearningCourseModel;
    }

    public LearningRenderer(Context c, TitleProvider adapter) {
        super(c, adapter);
    }

    public static class LearningHolder extends AbstractCourseHolder<LearningCourseModel> {
        final LinearLayout learningContainer;

        LearningHolder(View itemView, TitleProvider adapter) {
            super(itemView, adapter);
            learningContainer = (LinearLayout) findViewById(R.id.learningCourseLayout);
        }

        @Override
        protected void onMoreClick(View view) {
            super.onMoreClick(view);
            GetRouter.openMyCourse(getContext());
        }

        @Override
        public void setItem(LearningCourseModel model) {
            super.setItem(model);
            // Rows are rebuilt from scratch because the holder is reused; without clearing, rows
            // from the previous item would remain alongside the new ones.
            learningContainer.removeAllViews();
            List<LearningCourse> list = model.learning.learningList;
            if (list != null) {
                for (LearningCourse course : list) {
                    List<Resource> resources = course.resourceList;
                    // A course whose element at showResourceIndex comes back null gets no row, so
                    // the card can show fewer rows than the list has courses.
                    Resource showResource = LList.getElement(resources, course.showResourceIndex);
                    if (showResource == null) {
                        continue;
                    }
                    View container = inflate(R.layout.get_item_learning_subitem, learningContainer, false);
                    final MTextView courseView = container.findViewById(R.id.learningCourse);
                    final ZPUIRoundButton actionButton = container.findViewById(R.id.learningButton);
                    ZPUIRoundButton tipsButton = container.findViewById(R.id.learningTips);
                    // Row taps report p6 3, setting this card apart from the single (1) and group
                    // (2) recommendation cards.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GetRouter.openCourseDetail(getContext(),
                                    course.courseId,
                                    0, 6);

                            EventTracker.obtain().action("get-detail-course")
                                    .param("p", 1)
                                    .param("p2", course.courseId)
                                    .param("p4", initPointcuts().getTitle())
                                    .param("p6", 3)
                                    .send();
                        }
                    });
                    tipsButton.setText(course.name);
                    // The duration is multiplied by 1000 before formatting, so a stored 90 is
                    // passed as 90000, then joined with the resource title.
                    courseView.setText(String.format(Locale.getDefault(), "%s | %s", TimeFormatter.formatDuration(showResource.duration * 1000), showResource.title));
                    // The label is picked by the shown resource's studyStatus: one for 2, another
                    // for 1, and a third for any other value, including 0.
                    actionButton.setText(showResource.studyStatus == 2 ? "重新学习" : (showResource.studyStatus == 1 ? "继续学习" : "开始学习"));
                    // The play list holds every resource of the course, not just the shown one, so
                    // it can start partway through. A course without poster info gets an empty
                    // lecturer.
                    final ArrayList<PlayModel> playList = new ArrayList<>();
                    for (Resource resource : resources) {
                        PlayModel pm = new PlayModel();
                        pm.playTitle = course.name;
                        pm.playLecturer = course.postUserInfo != null ? course.postUserInfo.nickname : "";
                        pm.playCover = course.coverUrl;
                        pm.playSubTitle = resource.title;
                        pm.mediaId = resource.mediaId;
                        pm.playId = resource.resourceId;
                        pm.htmlUrl = resource.htmlUrl;
                        pm.courseId = course.courseId;
                        pm.duration = resource.duration;
                        pm.progress = resource.doneDuration;
                        pm.isShowedQuestion = course.isShowedQuestion;
                        pm.isShowedTest = course.isShowedTest;
                        // Only status 2 marks an entry as ended; other statuses, including 1,
                        // leave isEnd false.
                        pm.isEnd = resource.studyStatus == 2;
                        playList.add(pm);
                    }
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Playback starts at the shown resource unless that resource is
                            // finished. With 3 resources and showResourceIndex 1, status 1 starts
                            // at index 1, while status 2 starts at index 0 with the first entry's
                            // progress reset to 0.
                            int begin = course.showResourceIndex;
                            if (showResource.studyStatus == 2) {
                                PlayModel first = LList.getElement(playList, 0);
                                if (first != null) {
                                    // This changes the PlayModel held in playList, so the reset
                                    // persists for later taps until setItem rebuilds the row; the
                                    // Resource's doneDuration is untouched.
                                    first.progress = 0L;
                                }
                                begin = 0;
                            }
                            // The cast needs the holder's context to be an Activity.
                            PlayBroadcastHelper.startPlay((Activity) getContext(), playList, begin);
                            // Guards the get(begin) below. The event reports the resource's stored
                            // doneDuration, even after a restart has reset the play progress to 0.
                            if (begin < LList.getCount(course.resourceList)){
                                EventTracker.obtain().action("get-course-learning")
                                        .param("p","1")
                                        .param("p2",course.courseId)
                                        .param("p6",course.resourceList.get(begin).doneDuration)
                                        .send();
                            }
                        }
                    });
                    learningContainer.addView(container);
                }
            }
        }
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createLearningHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_learning;
    }

    protected LearningHolder createLearningHolder(View itemView) {
        // The renderer's extra is cast to TitleProvider, as in the other course renderers.
        return new LearningHolder(itemView, (TitleProvider) getExtra());
    }
}
