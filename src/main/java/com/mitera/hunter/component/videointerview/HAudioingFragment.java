/*
 * Shows the in-call screen: the peer's name, info and avatar over a dimmed, blurred copy of the
 * user's own tiny avatar. The host activity calls onCallStarted to run an InterviewTimer into the
 * tips view, and onCallStopped to halt it. The speaker, mute and hang-up buttons act only through
 * the activity's AudioCallControl.
 */
package com.mitera.hunter.component.videointerview;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.videointerview.InterviewTimer;
import com.mitera.bradelia.module.videointerview.audio.AudioCallControl;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.video.VideoCallFragment;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.zalsara.lbase.activity.fragment.LFragment;

public class HAudioingFragment extends LFragment implements VideoCallFragment {

    private SimpleDraweeView avatarView;
    private SimpleDraweeView blurBackground;
    private View coverView;
    private MTextView nameView;
    private MTextView infoView;
    private MTextView tipsView;
    private ImageView silentIcon;
    private ImageView handFreeIcon;

    private AVideoInterviewBean interviewBean;
    /**
     * onCallStarted must come after onViewCreated, because tipsView is null before then; the
     * activity waits for the view for this reason.
     */
    private final InterviewTimer countdown = new InterviewTimer();

    /**
     * Stays null if the activity does not implement AudioCallControl, and then every button does
     * nothing.
     */
    private AudioCallControl audioHost;

    /**
     * A public no-argument constructor lets the framework re-create the fragment; its data travels
     * in the arguments Bundle instead.
     */
    public HAudioingFragment(){

    }

    public static HAudioingFragment newInstance(AVideoInterviewBean interviewBean) {
        HAudioingFragment fragment = new HAudioingFragment();
        Bundle args = new Bundle();
        args.putSerializable("AUDIOING_INTERVIEW", interviewBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A missing or absent bean is replaced by an empty one, so later getter calls never run on a
     * null bean.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            interviewBean = (AVideoInterviewBean) args.getSerializable("AUDIOING_INTERVIEW");
        }
        if (interviewBean == null) {
            interviewBean = new AVideoInterviewBean();
        }
        if (activity instanceof AudioCallControl) {
            audioHost = (AudioCallControl) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audioing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.mHandFree).setOnClickListener(clickListener);
        handFreeIcon = (ImageView) view.findViewById(R.id.mIconHandFree);
        view.findViewById(R.id.mHangUp).setOnClickListener(clickListener);
        view.findViewById(R.id.mSilent).setOnClickListener(clickListener);
        silentIcon = (ImageView) view.findViewById(R.id.mIconSilent);
        tipsView = (MTextView) view.findViewById(R.id.mTips);
        infoView = (MTextView) view.findViewById(R.id.mInfo);
        nameView = (MTextView) view.findViewById(R.id.mName);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.mAvatar);
        coverView = view.findViewById(R.id.mCover);
        blurBackground = (SimpleDraweeView) view.findViewById(R.id.mBackground);
        bindViews();
    }

    private void bindViews() {
        nameView.setText(interviewBean.getFriendName());
        infoView.setText(interviewBean.getFriendInfo());
        avatarView.setImageURI(StringUtils2.toUri(interviewBean.getAvatarUrl()));
        coverView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
        // mutate() keeps the alpha change off drawables that share state. An alpha of 153/255
        // makes the black cover 60% opaque.
        coverView.getBackground().mutate().setAlpha(153);
        blurAvatar(blurBackground);
    }

    /**
     * Reads the LiveData's current value, which is null until user info has loaded.
     */
    private String getSelfTinyAvatar() {
        UserInfo user = ServiceManager.getInstance().getUserService().getUserInfoLiveData().getValue();
        if (user != null) return user.getTiny();
        return null;
    }

    /**
     * Without a tiny avatar the background keeps its layout default. The blur uses radius 8, and
     * 0x40000000 adds a darkening layer of 64/255 alpha, about 25% black.
     */
    protected void blurAvatar(SimpleDraweeView imageView) {
        String tinyAvatar = getSelfTinyAvatar();
        if (tinyAvatar == null) return;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tinyAvatar))
            .setPostprocessor(new IterativeBoxBlurPostProcessor(8)).build();
        imageView.setController(Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(imageView.getController())
            .build());
        imageView.setColorFilter(0x40000000, PorterDuff.Mode.DARKEN);
    }

    @Override
    public void onCallStopped() {
        countdown.stop();
    }

    @Override
    public void onCallStarted() {
        countdown.start(tipsView);
    }

    /**
     * Each toggle reads the current state from the host before flipping it, so the icon follows
     * the host's stored speaker flag and the engine's mute state. Hang-up delegates to
     * stopRinging, which ends the call and finishes the activity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.mHandFree) {
                if (audioHost != null) {
                    if (audioHost.isSpeakerEnabled()) {
                        audioHost.setSpeakerEnabled(false);
                        handFreeIcon.setImageResource(R.mipmap.icon_hand_free_select);
                    } else {
                        audioHost.setSpeakerEnabled(true);
                        handFreeIcon.setImageResource(R.mipmap.icon_hand_free);
                    }
                }
            } else if (viewId == R.id.mHangUp) {
                if (audioHost != null) {
                    audioHost.stopRinging();
                }
            } else if (viewId == R.id.mSilent) {
                if (audioHost != null) {
                    if (audioHost.isMuted()) {
                        audioHost.setMuted(false);
                        silentIcon.setImageResource(R.mipmap.icon_silent);
                    } else {
                        audioHost.setMuted(true);
                        silentIcon.setImageResource(R.mipmap.icon_silent_select);
                    }
                }
            }
        }
    };
}
