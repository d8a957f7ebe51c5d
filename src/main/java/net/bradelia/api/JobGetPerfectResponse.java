package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.Collection;
import java.util.List;

/**
 * Reply of GetJobPerfectRequest.
 */
public class JobGetPerfectResponse extends HttpResponse {
    public List<List<Integer>> flags;
    public Collection<? extends List<String>> skillWords;
    public String userSkills;
    public String jobDesc;

    /** Title and text shown when the job cannot be completed. */
    public String title;
    public String content;
}
