/*
 * Shows the candidate's resume status as text by mapping a numeric status code to one of two fixed
 * messages. It also positions a guideline.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.resume.entity.ResumeStatusInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.Scale;

public class GeekResumeStatusInfoViewHolder extends RecyclerView.ViewHolder {
    private Guideline guideline;
    private MTextView statusText;

    public GeekResumeStatusInfoViewHolder(View itemView) {
        super(itemView);
        guideline = itemView.findViewById(R.id.guide_line);
        statusText = itemView.findViewById(R.id.tv_geek_status);
    }

    public void bind(ResumeStatusInfo data) {
        // 150 dp is turned into pixels for the device's density on each bind; for example, it
        // becomes 450 px at density 3.
        guideline.setGuidelineBegin(Scale.dip2px(itemView.getContext(), 150f));
        String status;
        // Codes 1 and 2 share one message and 3 has its own; any other code sets empty text, so a
        // recycled row never keeps an old message.
        switch (data.geekStatus){
            case 1:
            case 2:
                status = "简历已关闭";
                break;
            case 3:
                status = "牛人不存在";
                break;
            default:
                status = "";
                break;
        }
        statusText.setText(status);
    }
}
