/*
 * Holds the blue-collar flag and two display types, for work content and highlights, each compared
 * with the constants below.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class CheckBlueCollarJobResponse extends HttpResponse {

    public boolean isBlueCollarPosition;//展示工作内容
    //0=需展示必填 1=需展示非必填 2=无需展示
    public int workResponsibilityUnnecessaryType;//工作内容是否展示非必填项/必填项
    //0=需展示必填 1=需展示非必填 2=无需展示
    public int workEmphasisUnnecessaryType;//职位亮点是否展示非必填项/必填项

    /**
     * For example, a value of 1 in either type field equals STATUS_SHOW_UNNECESSARY, meaning shown
     * but optional.
     */
    public static final int STATUS_SHOW_NECESSARY = 0;
    public static final int STATUS_SHOW_UNNECESSARY = 1;
    public static final int STATUS_HIDE = 2;
}
