/*
 * Lists the user's courses and shows a short, non-scrolling list of upcoming resources inside each
 * card. Binding a row mutates the bean: it marks the current resource as playing and flags whether
 * that resource is the last one, and the nested child adapter then reads those flags. Touch
 * handling goes through GestureListenerHelper. Long-press opens a remove menu, tap opens the
 * course, and the start button starts study. Every action goes to the optional
 * CourseActionListener, and a null listener turns them into no-ops.
 */
package com.mitera.bradelia.get.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.bean.GetMyCourseBean;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import zpui.lib.ui.menu.FloatMenu;
import zpui.lib.ui.utils.listener.GestureListenerHelper;

import java.util.List;

public class GetMyCourseAdapter extends BaseRvAdapter<GetMyCourseBean, BaseViewHolder> {

    /**
     * Receives every row action. It may be null, and it is read when a touch happens, not when the
     * row is bound.
     */
    private CourseActionListener listener;

    public void setListener(CourseActionListener listener) {
        this.listener = listener;
    }

    public GetMyCourseAdapter() {
        super(R.layout.get_item_my_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMyCourseBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, GetMyCourseBean bean) {
        RecyclerView recyclerView = holder.getView(R.id.rv_item_my_course);
        View parentView = holder.getView(R.id.cl_parent);
        // Vertical scrolling is disabled so the nested list never scrolls inside the outer list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        int sourceCount = LList.getCount(bean.resourceList);
        int showResourceIndex = bean.showResourceIndex;
        // The guard avoids get() past the end of the list. isEnd is true only when the current
        // resource is the last one. Both flags stay on the shared ResourceBean objects.
        if (bean.showResourceIndex < sourceCount) {
            bean.resourceList.get(bean.showResourceIndex).isPlaying = true;
            bean.resourceList.get(sourceCount -1).isEnd = bean.showResourceIndex == sourceCount - 1;
        }
        // Show at most three resources, starting at the current one where possible
        List<ResourceBean> resourceList;
        if (sourceCount <= 3) {
            resourceList = bean.resourceList;
        } else {
            // Take up to three items starting at the current one, or the last three when too few
            // follow. For five items, index 1 gives items 1 to 3, and index 3 gives end 6, which
            // is not below 5, so the window is items 2 to 4.
            int end = showResourceIndex + 3;
            if (end < sourceCount) {
                resourceList = bean.resourceList.subList(showResourceIndex, end);
            } else {
                resourceList = bean.resourceList.subList(sourceCount - 3, sourceCount);
            }
        }

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A new child adapter is created on every bind. The list it holds is either the bean's own
        // list or a subList view of it.
        GetMyCourseChildAdapter adapter = new GetMyCourseChildAdapter(resourceList);
        recyclerView.setAdapter(adapter);
        // The nested list and the parent container both get the remove menu and the click. The
        // position passed is the adapter position at bind time.
        bindRemoveMenu(recyclerView, bean, holder.getAdapterPosition());
        bindRemoveMenu(parentView, bean, holder.getAdapterPosition());
        bindStartButton(holder.getView(R.id.tv_item_my_course_start), bean);
        holder.setText(R.id.tv_item_my_course_tag, bean.name);
        // A status other than 0, 1 or 2 leaves the button text unchanged.
        if (bean.studyStatus == 0) {
            holder.setText(R.id.tv_item_my_course_start, "开始学习");
        } else if (bean.studyStatus == 1) {
            holder.setText(R.id.tv_item_my_course_start, "继续学习");
        } else if (bean.studyStatus == 2) {
            holder.setText(R.id.tv_item_my_course_start, "重新学习");
        }
    }

    private void bindRemoveMenu(View view, GetMyCourseBean bean, int position) {
        GestureListenerHelper.attach(mContext, view, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onLongPress(View v, MotionEvent e) {
                // The cast requires mContext to be an Activity. Any other Context throws
                // ClassCastException when a long-press happens.
                FloatMenu.Builder popup = new FloatMenu.Builder((Activity) mContext);
                popup.addItem("移除", removeCourse(bean, position));
                float x = e.getRawX();
                float y = e.getRawY();
                // Raw screen coordinates place the menu where the finger pressed.
                popup.setPosition(x, y);
                popup.build().show();
            }

            // Builds the menu item's click handler. It forwards the captured bean and position,
            // and does nothing without a listener.
            private View.OnClickListener removeCourse(GetMyCourseBean bean, int position) {
                return view -> {
                    if (listener != null) {
                        listener.onRemoveCourse(bean, position);
                    }
                };
            }

            @Override
            public void onClick(View v, MotionEvent e) {
                if (listener != null) {
                    listener.onCourseClick(bean);
                }
            }
        });
    }

    private void bindStartButton(View button, GetMyCourseBean bean) {
        GestureListenerHelper.attach(mContext, button, new GestureListenerHelper.TouchCallback() {
            @Override
            public void onClick(View v, MotionEvent e) {
                if (listener != null && bean != null) {
                    // The listener is told first. The row is then switched to status 1 and the
                    // whole list redrawn, so the button shows "继续学习".
                    listener.onStartStudy(bean, bean.showResourceIndex);
                    bean.studyStatus = 1;
                    notifyDataSetChanged();
                    // The event is sent only when showResourceIndex is within bounds. Its done
                    // duration comes from that resource.
                    if (bean.showResourceIndex < LList.getCount(bean.resourceList)) {
                        EventTracker.obtain()
                                .action("get-course-learning")
                                .param("p", "2")
                                .param("p2", bean.courseId)
                                .param("p6", bean.resourceList.get(bean.showResourceIndex).doneDuration)
                                .send();
                    }
                }
            }
        });
    }

    /**
     * Implemented by the host screen. The index passed to onStartStudy is the bean's
     * showResourceIndex.
     */
    public interface CourseActionListener {
        void onStartStudy(GetMyCourseBean bean, int index);
        void onRemoveCourse(GetMyCourseBean bean, int position);
        void onCourseClick(GetMyCourseBean bean);
    }
}
