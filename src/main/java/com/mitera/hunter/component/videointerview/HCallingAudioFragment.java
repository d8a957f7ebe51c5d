/*
 * Shows the caller's waiting screen: the peer's details over a blurred, dimmed copy of the user's
 * own avatar. Creating the view arms a 95-second timer on the app's main handler. If the timer
 * fires, it sends status "2", shows a toast and finishes the activity. Hang-up sends status "5"
 * and asks the host to stop. onCallStopped, which the activity calls when the call connects or
 * ends, cancels the timer.
 */
package com.mitera.hunter.component.videointerview;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusSender;
import com.mitera.bradelia.module.videointerview.audio.AudioCallControl;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.VideoCallFragment;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.zalsara.lbase.activity.fragment.LFragment;
import com.lordera.ui.ToastUtils;

public class HCallingAudioFragment extends LFragment implements VideoCallFragment {

    private SimpleDraweeView avatarView;
    private SimpleDraweeView backgroundView;
    private MTextView nameView;
    private MTextView infoView;
    private View coverView;

    /**
     * One Runnable instance is kept so that removeCallbacks matches exactly what was posted.
     */
    private Runnable timeoutTask = () -> onCallTimeout();
    private AVideoInterviewBean interviewBean;

    private AudioCallControl audioHost;

    public HCallingAudioFragment() {

    }

    /**
     * This finishes the activity directly, not through the host; onDestroy then releases the
     * engine.
     */
    private void onCallTimeout() {
        InterviewMediaStatusSender.sendMediaStatus("2", interviewBean.getRoomId());
        ToastUtils.showText(activity, "对方未能接听，请稍后再次尝试");
        activity.finish();
    }

    /**
     * The bean is stored under "AUDIO_CALLING_INTERVIEW_BEAN" and read back in onAttach.
     */
    public static HCallingAudioFragment newInstance(AVideoInterviewBean interviewBean) {
        HCallingAudioFragment fragment = new HCallingAudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("AUDIO_CALLING_INTERVIEW_BEAN", interviewBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * As in the in-call screen, a missing bean is replaced by an empty one, and audioHost stays
     * null when the activity lacks AudioCallControl.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            interviewBean = (AVideoInterviewBean) args.getSerializable("AUDIO_CALLING_INTERVIEW_BEAN");
        }
        if (interviewBean == null) {
            interviewBean = new AVideoInterviewBean();
        }
        if (activity instanceof AudioCallControl) {
            audioHost = (AudioCallControl) activity;
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_calling, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoView = (MTextView) view.findViewById(R.id.mInfo);
        nameView = (MTextView) view.findViewById(R.id.mName);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
        coverView = view.findViewById(R.id.mCover);
        backgroundView = (SimpleDraweeView) view.findViewById(R.id.mBackground);
        view.findViewById(R.id.mHangUp).setOnClickListener(hangUpListener);
        // The timeout is armed each time the view is created. The bean is bound after it, but it
        // has already been read in onAttach.
        startTimeout();
        bindCallInfo();
    }

    // Gives up the call if the peer has not answered within 95 seconds.
    private void startTimeout() {
        // The app-wide handler is not tied to this view, so the task still fires after detach
        // unless cancelTimeout runs; 95 * 1000 gives 95000 ms.
        App.get().getMainHandler().postDelayed(timeoutTask, 95 * 1000);
    }

    private void bindCallInfo() {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        coverView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        // An alpha of 100/255 gives a cover about 39% opaque, lighter than the in-call screen's.
        coverView.getBackground().mutate().setAlpha(100);
        blurBackground(backgroundView);
    }

    protected void blurBackground(SimpleDraweeView imageView) {
        String tinyAvatar = getSelfTinyAvatar();
        if (tinyAvatar == null) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tinyAvatar))
            .setPostprocessor(new IterativeBoxBlurPostProcessor(8)).build();
        imageView.setController(Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(imageView.getController())
            .build());
        imageView.setColorFilter(0x40000000, PorterDuff.Mode.DARKEN);
    }
    private String getSelfTinyAvatar() {
        UserInfo user = ServiceManager.getInstance().getUserService().getUserInfoLiveData().getValue();
        if (user != null) return user.getTiny();
        return null;
    }

    /**
     * Removes every pending post of timeoutTask, and does nothing if none is pending.
     */
    protected void cancelTimeout() {
        App.get().getMainHandler().removeCallbacks(timeoutTask);
    }

    /**
     * The status is sent before the host tears the call down.
     */
    private View.OnClickListener hangUpListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            InterviewMediaStatusSender.sendMediaStatus("5", interviewBean.getRoomId());
            if (audioHost != null) {
                audioHost.stopRinging();
            }
        }
    };

    @Override
    public void onCallStopped() {
        cancelTimeout();
    }

    /**
     * Nothing starts on this screen; the activity swaps in the in-call fragment, which runs the
     * timer.
     */
    @Override
    public void onCallStarted() {

    }
}
