package com.mitera.bradelia.module.my.event;

/**
 * Posted on the event bus when the QR-scan result screen closes, so the screen that started the
 * scan (the PC upload of an attachment resume) can go on.
 */
public class QrScanDoneEvent {
}
