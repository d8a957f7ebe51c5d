/*
 * Reply to a work-experience save: the saved workId plus flags, a level-one position code and an
 * optional dialog bean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerGeekModifyWorkYearDialog;
import net.bradelia.base.HttpResponse;

public class WorkExpSaveResponse extends HttpResponse {
    public long workId;
    public boolean isBlueCollarPosition;
    public ServerGeekModifyWorkYearDialog dialog;
    public long positionLv1Code;
    public boolean isUidInGray;
}
