/*
 * Shows a bottom sheet that lists report reasons and forwards the user's pick to listeners. show
 * closes any sheet this object already has open and bails out for a null context or a finishing
 * activity. It then builds the list from the reasons held by DataVersionManager and attaches a
 * LevelAdapter to a ListView. A tap dismisses the sheet and reports the friend, job and card ids
 * with the reason code when that code is positive. It also passes the name and code to a
 * LevelSelectListener when one is present.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.DataVersionManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 举报弹窗
 */
public class ReportDialog {
    private BottomViewDialog dialog;
    private ReportActionListener reportListener;
    private LevelSelectListener levelListener;

    public void setListener(ReportActionListener reportListener) {
        this.reportListener = reportListener;
    }

    public void show(final Context context, final long friendId, final long jobId, final long cardId) {
        // Only one sheet exists per instance: a previous one is dismissed before a new one is
        // built.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (context == null) return;
        // Contexts that are not activities pass this check and are shown directly.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
        }
        List<LevelBean> levelList = DataVersionManager.getInstance().getReportReasons();
        // a blank entry closes the list without reporting
        if (!LList.isEmpty(levelList)) {
            levelList.add(new LevelBean(0, ""));
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_report_dialog, null);
        ListView listView = rootView.findViewById(R.id.list_view);
        listView.setAdapter(new LevelAdapter(context, levelList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dialog is assigned at the end of show, before any tap can arrive, so it is set
                // here.
                dialog.dismiss();
                Object object = parent.getItemAtPosition(position);
                if (object != null && object instanceof LevelBean) {
                    LevelBean levelBean = (LevelBean) object;
                    // Entries with code 0 or less, such as the appended blank one, report nothing;
                    // the position passed on is the row index in the list.
                    if (reportListener != null && levelBean.code > 0) {
                        reportListener.onReportAction(position, friendId, jobId, cardId, levelBean.code);
                    }
                    // The selection listener hears about every tapped entry, the blank one
                    // included, with an empty name and code 0.
                    if (levelListener != null) {
                        levelListener.onLevelSelected(levelBean.name, levelBean.code);
                    }
                }
            }
        });
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, rootView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    public interface ReportActionListener {
        void onReportAction(int position, long friendId, long jobId, long cardId, long code);
    }

    /**
     * Renders each reason as one text row and reuses recycled rows through a LevelViewHolder
     * stored in the view's tag.
     */
    private static class LevelAdapter extends LBaseAdapter<LevelBean> {

        public LevelAdapter(Context context, List<LevelBean> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, LevelBean item, LayoutInflater inflater) {
            LevelViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_report_data_view, null);
                viewHolder = new LevelViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LevelViewHolder) convertView.getTag();
            }
            if (item != null) {
                viewHolder.nameView.setText(item.name);
                // Non-positive codes, like the blank closing entry, are drawn in blue to set them
                // apart from real reasons shown in text_c6.
                if (item.code <= 0) {
                    viewHolder.nameView.setTextColor(Color.BLUE);
                } else {
                    viewHolder.nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                }
            }
            return convertView;
        }

        static class LevelViewHolder {
            MTextView nameView;

            LevelViewHolder(View rootView) {
                nameView = rootView.findViewById(R.id.tv_report_name);
            }
        }

    }

    public interface LevelSelectListener {

        void onLevelSelected(String name, long code);
    }
}
