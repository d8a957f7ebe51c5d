/*
 * Shows a bottom sheet of four fixed reasons for turning off virtual calls and reports which one
 * the user tapped. The constructor builds both the list and the dialog straight away. A tap in the
 * adapter first dismisses the sheet, then passes the reason text, and whether it was the last row,
 * to the caller's listener. show() does nothing once the activity is finishing.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.DensityUtils;

/**
 * description: 选择虚拟通话服务不感兴趣的原因
 */
public class GeekVirtualCallFunctionDisableDialog {

    /**
     * Receives the chosen reason text; isOther is true only for the final row of the list.
     */
    public interface OnReasonSelectListener {
        void onReasonSelected(String reason, boolean isOther);
    }

    private Activity activity;
    /**
     * Created in setupView and set to null by dismiss, so a dismissed instance has no dialog left
     * to show.
     */
    private BottomViewDialog dialog;
    private OnReasonSelectListener listener;


    public GeekVirtualCallFunctionDisableDialog(Activity activity, OnReasonSelectListener listener) {
        this.activity = activity;
        this.listener = listener;

        setupView();
    }

    private void setupView() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_geek_virtual_call_function_disable_dialog, null);
        RecyclerView listView = (RecyclerView) dialogView.findViewById(R.id.rv_list);
        AppDividerDecorator divider = new AppDividerDecorator();
        divider.setDividerColor(ContextCompat.getColor(activity, R.color.app_divider1));
        divider.setDividerHeight(DensityUtils.dp2px(activity, 0.5f));
        listView.addItemDecoration(divider);
        // The adapter gets an inner listener so the sheet closes before the caller's listener
        // runs, and a null caller listener is simply skipped.
        listView.setAdapter(new DisableReasonAdapter(activity, new OnReasonSelectListener() {
            @Override
            public void onReasonSelected(String reason, boolean isOther) {
                dismiss();
                if (listener != null) {
                    listener.onReasonSelected(reason, isOther);
                }
            }
        }));

        dialog = new BottomViewDialog(activity, R.style.BottomViewTheme_Transparent, dialogView);
        dialog.setAnimation(R.style.BottomToTopAnim);
    }

    public void show() {
        // Skips showing on a finishing activity, where adding a dialog window would fail.
        if (activity != null && !activity.isFinishing()) {
            dialog.show(true);
        }
    }

    public void dismiss() {
        // The null check makes repeated dismiss calls harmless, including the one fired from an
        // item click.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    static class DisableReasonAdapter extends RecyclerView.Adapter<DisableReasonAdapter.ReasonViewHolder> {

        private Activity activity;
        private OnReasonSelectListener listener;
        /**
         * Filled once in the constructor with four entries; order matters because the last entry
         * is the one reported as the other reason.
         */
        private List<String> reasons = new ArrayList<>();

        DisableReasonAdapter(Activity activity, OnReasonSelectListener listener) {
            this.activity = activity;
            this.listener = listener;

            reasons.add("已经找到工作了");
            reasons.add("总有人打电话太烦了");
            reasons.add("没人打给我，没效果");
            reasons.add("其他原因");
        }

        @Override
        public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_virtual_call_function_disable_reason, parent, false);
            return new ReasonViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ReasonViewHolder holder, int position) {
            final String reason = getReasonText(position);
            holder.reasonView.setText(reason);
            holder.reasonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With four reasons, only position 3 equals getItemCount() - 1 and gives
                    // isOther true; appending a reason would move the other flag to the new last
                    // row.
                    if (listener != null) {
                        // 最后一项为"其他原因"
                        boolean isOther = position == getItemCount() - 1;
                        listener.onReasonSelected(reason, isOther);
                    }
                }
            });
        }

        static class ReasonViewHolder extends RecyclerView.ViewHolder {
            MTextView reasonView;

            ReasonViewHolder(View itemView) {
                super(itemView);
                reasonView = (MTextView) itemView.findViewById(R.id.tv_reason);
            }
        }

        private String getReasonText(int position) {
            // Positions come from the adapter, so they stay below getItemCount, which counts this
            // same list.
            return LList.getElement(reasons, position);
        }

        @Override
        public int getItemCount() {
            return LList.getCount(reasons);
        }
    }
}
