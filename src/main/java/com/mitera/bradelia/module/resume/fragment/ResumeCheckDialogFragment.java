/*
 * Shows a dialog with an image and a tip taken from a work-experience check bean, plus cancel and
 * ask buttons. newInstance stores the bean in the argument bundle, and onViewCreated reads it back
 * before binding the views, so it survives fragment recreation. Both buttons close the dialog
 * first and then notify an optional listener. A shown flag makes a second show() do nothing while
 * the dialog is up, and both dismiss paths clear it. Every click is reported to two click aspects
 * in finally blocks, so they run even if dismissing or the listener throws.
 */
package com.mitera.bradelia.module.resume.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.views.MTextView;
import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ResumeCheckDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private SimpleDraweeView image;
    private MTextView descView;
    private TextView cancelView;
    private TextView askView;

    /**
     * Stays null when there are no arguments or no entry under the key; then the image and tip
     * keep what the layout defines.
     */
    private ServerGeekResumeWorkExpCheckBean checkBean;

    /**
     * Both callbacks fire after dismiss() has been called, so the dialog is already closing when
     * the listener runs.
     */
    public interface OnResumeCheckListener {
        void onCancel();

        void onAsk();
    }

    private OnResumeCheckListener listener;

    public void setOnResumeCheckListener(OnResumeCheckListener listener) {
        this.listener = listener;
    }

    /**
     * The bean goes into the arguments rather than a field so that the framework restores it with
     * the fragment; readArguments reads it back under the same key.
     */
    public static ResumeCheckDialogFragment newInstance(ServerGeekResumeWorkExpCheckBean checkBean) {
        ResumeCheckDialogFragment pdf = new ResumeCheckDialogFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(ConfigKeys.dataEntity, checkBean);
        pdf.setArguments(arg);
        return pdf;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater pInflater, @Nullable ViewGroup pContainer, @Nullable Bundle pSavedInstanceState) {
        return pInflater.inflate(R.layout.layout_resume_info_check_dialog, pContainer, false);
    }

    @Override
    public void onViewCreated(@NonNull View pView, @Nullable Bundle pSavedInstanceState) {
        super.onViewCreated(pView, pSavedInstanceState);
        // Must come before bindViews, which reads checkBean to fill the image and tip.
        readArguments();
        bindViews(pView);
    }

    private void readArguments() {
        Bundle arg = getArguments();
        if (null != arg) {
            checkBean = (ServerGeekResumeWorkExpCheckBean) arg.getSerializable(ConfigKeys.dataEntity);
        }
    }

    private void bindViews(View pView) {
        image = pView.findViewById(R.id.sdv_image);
        descView = pView.findViewById(R.id.tv_desc);
        cancelView = pView.findViewById(R.id.tv_cancel);
        askView = pView.findViewById(R.id.tv_ask);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        cancelView.setOnClickListener(this);
        askView.setOnClickListener(this);

        if (null != checkBean) {
            showTypeImage(checkBean.type);
            descView.setText(checkBean.firstTip);
        }
    }

    private void showTypeImage(int type) {
        // Default for types outside 1 to 5: a type of 0 or 7 falls through the switch and shows
        // the same image as type 1.
        int img = R.mipmap.ic_resume_check_1;
        switch (type) {
            case 1:
                img = R.mipmap.ic_resume_check_1;
                break;
            case 2:
                img = R.mipmap.ic_resume_check_2;
                break;
            case 3:
                img = R.mipmap.ic_resume_check_3;
                break;
            case 4:
                img = R.mipmap.ic_resume_check_4;
                break;
            case 5:
                img = R.mipmap.ic_resume_check_5;
                break;
        }
        image.setImageResource(img);
    }

    /**
     * Stops a second show() from adding the dialog again while it is already up. Closing the
     * dialog in any way clears it.
     */
    private boolean shown = false;

    @Override
    public void show(FragmentManager pFM, String pTag) {
        // While the flag is set, the call returns without touching the FragmentManager, so the
        // dialog is never added twice.
        if (shown) return;
        super.show(pFM, pTag);
        shown = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        shown = false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also clears the flag when the dialog closes without going through dismiss(), such as a
        // back press, so a later show() works again.
        shown = false;
    }


    /**
     * Describes the onClick signature for the click aspects and is built once, when the class
     * loads.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ResumeCheckDialogFragment.java", ResumeCheckDialogFragment.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.resume.fragment.ResumeCheckDialogFragment", "android.view.View", "view", "", "void"), 140);
    }

    /**
     * {@link ViewOnClickListenerAspect}
     */
    @Override
    public void onClick(View view) {
        // Built on each click, with this fragment as target and the clicked view as the argument.
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        try {
            try {
                // A view with any other id does nothing here, but the click still reaches both
                // aspects.
                if (view.getId() == R.id.tv_cancel) {
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else if (view.getId() == R.id.tv_ask) {
                    dismiss();
                    if (listener != null) {
                        listener.onAsk();
                    }
                }
            } finally {
                // Nested finally blocks run the track aspect first and the analysis aspect second,
                // even when the click handling throws.
                ViewOnClickAspect.getAspect().onViewClick(clickPoint);
            }
        } finally {
            ViewOnClickListenerAspect.aspectOf().onViewClick(clickPoint);
        }
    }
}
