/*
 * Shows up to five job records whose status is zero or four in a RecyclerView, with a trailing
 * "more" card when more than five pass that filter. The view passes itself to the adapter as the
 * JobRecordListener. A tap on a record reaches onJobSelected, and a tap on the more card reaches
 * onEmpty; each is relayed to the listener the owner registered. A leftward drag past the end of
 * the list also calls onEmpty when the more card is present. When no record passes the filter, the
 * whole view is hidden.
 */
package com.mitera.hunter.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.adapter.ExtraDataAdapter;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.R;
import com.mitera.hunter.component.job.status.JobStatusHelper;
import com.mitera.hunter.component.search.callback.JobRecordListener;
import com.mitera.hunter.foundation.entity.JobRecord;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class HunterPositionView extends FrameLayout implements JobRecordListener {

    private PositionAdapter adapter;
    /**
     * Owner's listener; while it is null, taps and drags are dropped.
     */
    private JobRecordListener clickListener;

    public void setOnPositionItemClickListener(JobRecordListener listener){
        clickListener = listener;
    }

    public HunterPositionView(@NonNull Context context) {
        this(context, null);
    }

    public HunterPositionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HunterPositionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hunter_module_online_position, this);
        RecyclerView rv = findViewById(R.id.rv_condition);
        // Each item gets a 10dp gap on its right.
        rv.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(rv, false);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = Scale.dip2px(view.getContext(), 10);
            }
        });
        rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            float startX;
            boolean rightSlide;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // The touch listener only watches gestures; it always returns false, so the
                // RecyclerView keeps its own scrolling and item clicks.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = e.getX();
                        rightSlide = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 禁止父布局拦截触摸事件
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        float deltaX = e.getX() - startX;
                        // The flag is set only when the list cannot scroll further toward its end
                        // and the finger has moved more than 100 px left since the down event. For
                        // example, a down at x=500 and a move to x=380 gives delta -120, which
                        // sets it at the end of the list; a move to x=420 gives -80, which does
                        // not.
                        rightSlide = !rv.canScrollHorizontally(1)
                                && deltaX < 0
                                && Math.abs(deltaX) > 100;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (rightSlide) {
                            showMoreIfOverflow();
                            rightSlide = false;
                        }
                        // startX is reset on release so the next gesture starts from a fresh
                        // point.
                        startX = e.getX();
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        adapter = new PositionAdapter(getContext(), this);
        rv.setAdapter(adapter);
    }

    /**
     * 右滑到尽头且内容数据展示不完时，回调 onEmpty
     */
    private void showMoreIfOverflow() {
        // More than five items means the more card was appended after five records. For example, 7
        // filtered records give 5 + 1 = 6 items and fire onEmpty, while exactly 5 records give 5
        // items and do nothing.
        if (adapter.getItemCount() > 5 /*可展示5个item*/) {
            onEmpty();
        }
    }

    public void setPositions(List<JobRecord> list) {
        List<JobRecord> tempAllList = new ArrayList<>();
        if (!LList.isEmpty(list)) {
            for (JobRecord jobRecord : list) {
                // Only records with status zero or four are kept; all other statuses are left out
                // of both the cards and the count.
                if (JobStatusHelper.isStatusZero(jobRecord) || JobStatusHelper.isStatusFour(jobRecord)) {
                    tempAllList.add(jobRecord);
                }
            }
        }

        // totalCount is the filtered count before it is capped at five; it decides whether the
        // more card is added and whether the view is shown.
        int totalCount = LList.getCount(tempAllList);
        Log.d("hunterpositionview", tempAllList.size() + "");
        List<AdapterItem> data = new ArrayList<>();
        // At most the first five filtered records become cards, in list order; a null entry is
        // skipped without another record taking its place.
        for (int i = 0, size = Math.min(5, totalCount); i < size; i++) {
            final JobRecord record = tempAllList.get(i);
            if (record != null) {
                data.add(new PositionAdapter.PositionItem(record));
            }
        }
        if (totalCount > 5) {
            data.add(new PositionAdapter.MoreItem());
        }
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
        // When no record passes the filter, the view is hidden instead of showing an empty row.
        setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onJobSelected(JobRecord record) {
        if (clickListener != null){
            clickListener.onJobSelected(record);
        }
    }

    @Override
    public void onEmpty() {
        if (clickListener != null){
            clickListener.onEmpty();
        }
    }

    /**
     * Registers one renderer for record cards and one for the more card, both calling back to the
     * enclosing view.
     */
    private static class PositionAdapter extends RendererRecyclerViewAdapter {

        PositionAdapter(Context context, JobRecordListener listener) {
            super(context);
            registerRenderer(new PositionRenderer(context, listener));
            registerRenderer(new MoreRenderer(context, listener));
        }

        static class PositionItem implements AdapterItem {
            public final JobRecord record;

            PositionItem(JobRecord jobRecord) {
                record = jobRecord;
            }
        }

        static class MoreItem implements AdapterItem {
        }

        static class PositionRenderer extends ExtraDataAdapter<PositionItem, PositionRenderer.VH, JobRecordListener> {
            PositionRenderer(Context context, JobRecordListener listener) {
                super(context, listener);
            }

            @NonNull
            @Override
            public VH createViewHolder(@NonNull ViewGroup parent) {
                return new VH(inflate(R.layout.hunter_item_online_position, parent, false));
            }

            @Override
            public void bindViewHolder(@NonNull PositionItem item, @NonNull VH holder) {
                super.bindViewHolder(item, holder);
                // The click listener is set again on each bind, so a recycled holder always
                // reports the record it is showing now.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getExtra().onJobSelected(item.record);
                    }
                });
            }

            static class VH extends AbsHolder<PositionItem> {
                MTextView positionNameView;
                MTextView salaryView, descView, companyView;

                VH(View view) {
                    super(view);
                    positionNameView = view.findViewById(R.id.tv_position_name);
                    salaryView = view.findViewById(R.id.tv_salary);
                    descView = view.findViewById(R.id.tv_position_desc);
                    companyView = view.findViewById(R.id.tv_company);
                }

                @Override
                public void setItem(PositionItem item) {
                    super.setItem(item);
                    final JobRecord jobRecord = item.record;
                    positionNameView.setText(jobRecord.jobName);
                    salaryView.setText(jobRecord.salaryDesc);
                    // Location, experience and degree are joined with " · " into a single line.
                    String desc = StringUtils2.join(" · ",
                            jobRecord.locationName, jobRecord.experienceName, jobRecord.degreeName);
                    descView.setText(desc);
                    // Without a proxy company the text is cleared, so a recycled holder does not
                    // keep the previous record's company.
                    if (jobRecord.proxyCompany != null) {
                        companyView.setText(jobRecord.proxyCompany.name4Hunter);
                    } else {
                        companyView.setText("");
                    }
                }
            }
        }

        static class MoreRenderer extends ExtraDataAdapter<MoreItem, MoreRenderer.VH, JobRecordListener> {
            MoreRenderer(Context context, JobRecordListener extra) {
                super(context, extra);
            }

            @NonNull
            @Override
            public VH createViewHolder(@NonNull ViewGroup parent) {
                return new VH(inflate(R.layout.item_more_position, parent, false));
            }

            @Override
            public void bindViewHolder(@NonNull MoreItem item, @NonNull VH holder) {
                super.bindViewHolder(item, holder);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the more card goes through the same onEmpty path as the drag
                        // past the end.
                        getExtra().onEmpty();
                    }
                });
            }

            static class VH extends AbsHolder<MoreItem> {
                VH(View view) {
                    super(view);
                }
            }
        }
    }
}
