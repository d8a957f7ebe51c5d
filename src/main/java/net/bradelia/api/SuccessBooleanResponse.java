package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ChangeChatJobRequest and ChatNotRemindRequest and CircleHideRequest and FreezeAccountRequest and GreetingDeleteRequest and GreetingUpdateRequest and HomeAddressSaveRequest and InteractClosePoupRequest and InteractCloseYellowBannerRequest and InteractHighGeekStatusRequest and ProfileettingRequest and RefuseSyncResumeRequest and SKillPerfectUpdateRequest and SchoolCircleHideRequest and SuggestExpectTemporaryNotAddRequest.
 */
public class SuccessBooleanResponse extends HttpResponse {
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
