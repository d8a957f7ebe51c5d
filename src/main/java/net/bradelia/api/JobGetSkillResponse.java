/*
 * Reply that holds skill words and flags, each as a list of lists.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetJobSkillRequest.
 */
public class JobGetSkillResponse extends HttpResponse {
    /**
     * An outer list of word groups.
     */
    public List<List<String>> skillWords;
    /**
     * Ints nested the same way as the words.
     */
    public List<List<Integer>> flags;
}
