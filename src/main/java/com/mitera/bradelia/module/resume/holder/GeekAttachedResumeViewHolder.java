/*
 * Binds the attached-resume guide row by filling two text views from the bean's
 * attachmentResumeChatInfo. A click on the whole row passes that info's chat text to an
 * OnCopyListener. When the bean or its info is null, bind changes nothing, including the existing
 * texts and click listener. Each click is reported to two click aspects after the listener runs.
 */
package com.mitera.bradelia.module.resume.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.views.MTextView;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GeekAttachedResumeViewHolder extends RecyclerView.ViewHolder {
    private MTextView guideView;
    private MTextView rightGuideView;

    /**
     * Receives the text to copy; what it does with it is left to the caller.
     */
    public interface OnCopyListener{
        void onCopy(String message);
    }

    public GeekAttachedResumeViewHolder(@NonNull View itemView) {
        super(itemView);
        guideView = itemView.findViewById(R.id.tv_resume_guide);
        rightGuideView = itemView.findViewById(R.id.tv_resume_right_guide);
    }

    public void bindGeekBean(final GeekBean geekBean, final OnCopyListener listener) {
        if (geekBean != null && geekBean.attachmentResumeChatInfo != null) {
            guideView.setText(geekBean.attachmentResumeChatInfo.attachmentResumeChatGuide);
            rightGuideView.setText(geekBean.attachmentResumeChatInfo.attachmentResumeChatRightGuide);

            // A new listener is set on each bind and replaces the one from the previous bind; it
            // captures this bind's geekBean and listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                // describes this listener's onClick for the click aspects
                private final JoinPoint.StaticPart joinPoint = initJoinPoint(getClass());

                private JoinPoint.StaticPart initJoinPoint(Class<?> listenerClass) {
                    Factory factory = new Factory("GeekAttachedResumeViewHolder.java", listenerClass);
                    return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.resume.holder.GeekAttachedResumeViewHolder$1", "android.view.View", "v", "", "void"), 39);
                }

                @Override
                public void onClick(View v) {
                    /**
                     * {@link ViewOnClickListenerAspect}
                     */
                    JoinPoint clickPoint = Factory.makeJP(
                            joinPoint,
                            this,
                            this,
                            v
                    );
                    try {
                        try {
                            // With a null listener the click is only reported to the aspects.
                            if (listener != null) {
                                // Null checks on geekBean and its info were made at bind time, and
                                // both references are captured, so they hold here too.
                                listener.onCopy(geekBean.attachmentResumeChatInfo.attachmentResumeChatText);
                            }
                        } finally {
                            // The track aspect runs first and the analysis aspect second, each
                            // even if onCopy throws.
                            ViewOnClickAspect.getAspect().onViewClick(clickPoint);
                        }
                    } finally {
                        ViewOnClickListenerAspect.aspectOf().onViewClick(clickPoint);
                    }
                }
            });
        }
    }

}
