package com.mitera.bradelia.common.listeners;

/**
 * What the buttons of a server dialog ask for: closing it, paying for a product, or acting on a
 * job.
 */
public interface ActionCallback {
    /** The dialog was closed. */
    void onClose();

    /** A button asked to pay for a product. */
    void onPayAction(int productTypeId, long priceId, long targetId, int targetType, String from);

    /** A button asked to act on a job. */
    void onJobAction(long jobId, int jobSource, long blockConfigId, long blockId, int blockTargetType);
}
