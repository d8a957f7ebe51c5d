package com.mitera.bradelia.module.resume.broadcast;

/**
 * A screen that takes the resume events ResumeBroadcastHelper relays (a resume updated or
 * removed); the same events as {@link ResumeEventListener}.
 */
public interface ResumeBroadcastListener extends ResumeEventListener {
}
