/*
 * Renders a group-recommendation card that nests a grid of courses inside one outer list item. The
 * renderer claims GroupCourseModel items and builds a GroupRecommendHolder, which owns an inner
 * RecyclerView and its CourseAdapter for the life of the holder. Each bind copies the group's
 * course list into that adapter and refreshes it. The inner adapter reads the outer holder's
 * current item for the description flag, and its TitleProvider for tracking when a course is
 * tapped.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import com.mitera.bradelia.common.adapter.AdapterItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.TitleProvider;
import com.mitera.bradelia.get.adapter.model.course.GroupCourseModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.RecommendCourse;
import com.mitera.bradelia.get.net.bean.SimpleCourse;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendRenderer extends BaseCourseRenderer {

    /** Draws the items of its model type (the class names no type arguments to read it from). */
    @Override
    protected boolean matchesItem(AdapterItem item) {
        return item instanceof GroupCourseModel;
    }

    public GroupRecommendRenderer(Context c, TitleProvider adapter) {
        super(c, adapter);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.get_item_group_recommend;
    }

    public static class GroupRecommendHolder
            extends AbstractCourseHolder<GroupCourseModel> {
        final RecyclerView recommendList;
        private final CourseAdapter courseAdapter;

        GroupRecommendHolder(View itemView, TitleProvider adapter) {
            super(itemView, adapter);
            recommendList = itemView.findViewById(R.id.rvGroupRecommends);
            // Nested scrolling is turned off so the inner grid does not scroll on its own inside
            // the outer list.
            recommendList.setNestedScrollingEnabled(false);
            // The cast requires any layout manager set on the list to be a GridLayoutManager; when
            // none is set, no spacing decoration is added.
            GridLayoutManager layoutManager = (GridLayoutManager) recommendList.getLayoutManager();
            if (layoutManager != null) {
                // Added in the constructor rather than in setItem, so a reused holder carries
                // exactly one decoration; spacing is 15dp converted to pixels for the grid's span
                // count.
                recommendList.addItemDecoration(new GridSpacingItemDecoration(
                        layoutManager.getSpanCount(), Scale.dip2px(itemView.getContext(), 15.0F), false));
            }
            courseAdapter = new CourseAdapter();
            recommendList.setAdapter(courseAdapter);
        }

        @Override
        public void setItem(GroupCourseModel model) {
            super.setItem(model);
            RecommendCourse recommendCourse = model.group;
            // setCourses replaces rather than appends, so a rebind with 4 courses after one with 6
            // shows 4. courseList must not be null, as ArrayList.addAll throws on null.
            courseAdapter.setCourses(recommendCourse.courseList);
            courseAdapter.notifyDataSetChanged();
        }

        /**
         * A non-static inner class, so it can call the outer holder's getItem and initPointcuts
         * while binding.
         */
        private class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.Holder> {
            private final List<SimpleCourse> courses = new ArrayList<>();

            class Holder extends RecyclerView.ViewHolder {
                final SimpleDraweeView cover;
                final MTextView titleView;
                final MTextView descView;

                Holder(android.view.View itemView) {
                    super(itemView);
                    cover = itemView.findViewById(R.id.courseCover);
                    titleView = itemView.findViewById(R.id.courseTitle);
                    descView = itemView.findViewById(R.id.courseDesc);
                }
            }

            void setCourses(List<SimpleCourse> courses) {
                this.courses.clear();
                this.courses.addAll(courses);
            }

            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                android.view.View itemView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.get_item_group_recommend_subitem, parent, false);
                return new Holder(itemView);
            }

            @Override
            public void onBindViewHolder(Holder holder, int position) {
                SimpleCourse course = courses.get(position);
                holder.cover.setImageURI(course.coverUrl);
                holder.titleView.setText(course.name);
                // Whatever visibility this sets, the next line then decides it: the description
                // shows only when the group's isShowedCourseDesc is 1.
                holder.descView.setTextWithVisibility(course.description, 8);
                holder.descView.setVisibility(getItem().group.isShowedCourseDesc == 1 ? View.VISIBLE : View.GONE);
                // A new listener is set on every bind and captures this position's course, so a
                // recycled row opens the course it currently shows. The p6 value 2 marks taps from
                // this grid, against 1 for single cards and 3 for learning rows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String courseId = course.courseId;
                        GetRouter.openCourseDetail(holder.itemView.getContext(), courseId, 0, 6);
                        EventTracker.obtain().action("get-detail-course")
                                .param("p", 1)
                                .param("p2", courseId)
                                .param("p4", initPointcuts().getTitle())
                                .param("p6", 2)
                                .send();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return courses.size();
            }
        }
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createGroupRecommendHolder(itemView);
    }

    protected GroupRecommendHolder createGroupRecommendHolder(View itemView) {
        // Casts the renderer's extra to TitleProvider; a non-null extra of another type makes
        // holder creation throw ClassCastException.
        return new GroupRecommendHolder(itemView, (TitleProvider) getExtra());
    }
}
