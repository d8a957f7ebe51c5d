package net.bradelia.api.bean;

/**
 * Data bean filled from server replies.
 */
public class ServerSyncResumeInfoBean extends BaseServerBean {
    public int workExpRemain;
    public int projExpRemain;
    public int eduExpRemain;
    public int geekDescRemain;
    public String resumeName;
    public long parserId;
}
