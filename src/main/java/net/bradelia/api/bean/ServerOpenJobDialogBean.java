/*
 * Links a job id to the dialog content shown for opening it.
 */
package net.bradelia.api.bean;

public class ServerOpenJobDialogBean extends BaseServerBean {
    public long jobId;
    public ServerOpenJobContentDialog dialog;
}
