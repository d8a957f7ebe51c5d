package com.webank.facenum.ui;

import android.os.Handler;
import android.os.Looper;

import com.webank.normal.tools.WLogger;

/**
 * The steps of one digit-reading verification. Setting a step tells the StatusListener; a listener
 * callback that returns true moves straight on to the next step (PREVIEW to FINDFACE).
 */
public class FaceVerifyStatus {

    /** Kinds of check. */
    public enum Mode {
        GRADE,
        MIDDLE,
        ADVANCED,
        REFLECTION
    }

    /** The steps, in order; OUTOFTIME and MOVEDOUT end a try with a retry offer. */
    public enum State {
        PREVIEW,
        FINDFACE,
        READNUM,
        UPLOAD,
        OUTOFTIME,
        MOVEDOUT,
        FINISHED
    }

    /** Told of each step; returning true goes on to the next step at once. */
    public interface StatusListener {
        /** PREVIEW: the camera preview starts (again). */
        boolean initTracing();

        boolean onFindFace();

        boolean onReadNum();

        boolean onUpload();

        boolean onNoFaceTimeout();

        boolean onFaceMovedOut();

        boolean onFinished();
    }

    private final Mode mode;
    private final StatusListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile State currentStep;
    private volatile long startTime;

    public FaceVerifyStatus(Mode mode, StatusListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    public Mode getMode() {
        return mode;
    }

    public State getCurrentStep() {
        return currentStep;
    }

    /** Same as getCurrentStep. */
    public State getState() {
        return currentStep;
    }

    /** Same as setCurrentStep. */
    public void setState(State state) {
        setCurrentStep(state);
    }

    /** When the current step began (ms); FaceDetector times the face search from it. */
    public long getStartTime() {
        return startTime;
    }

    /** Enters the step and tells the listener on the main thread. */
    public void setCurrentStep(final State state) {
        if (state == null) {
            return;
        }
        currentStep = state;
        startTime = System.currentTimeMillis();
        WLogger.d("FaceVerifyStatus", "step " + state);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(state);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentStep == state) {
                        dispatch(state);
                    }
                }
            });
        }
    }

    private void dispatch(State state) {
        if (listener == null) {
            return;
        }
        boolean next;
        switch (state) {
            case PREVIEW:
                next = listener.initTracing();
                if (next && currentStep == State.PREVIEW) {
                    setCurrentStep(State.FINDFACE);
                }
                break;
            case FINDFACE:
                next = listener.onFindFace();
                if (next && currentStep == State.FINDFACE) {
                    setCurrentStep(State.READNUM);
                }
                break;
            case READNUM:
                next = listener.onReadNum();
                if (next && currentStep == State.READNUM) {
                    setCurrentStep(State.UPLOAD);
                }
                break;
            case UPLOAD:
                listener.onUpload();
                break;
            case OUTOFTIME:
                listener.onNoFaceTimeout();
                break;
            case MOVEDOUT:
                listener.onFaceMovedOut();
                break;
            case FINISHED:
                listener.onFinished();
                break;
            default:
                break;
        }
    }
}
