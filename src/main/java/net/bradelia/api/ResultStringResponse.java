package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ChangeReplayMethodRequest and DiscardLastMessageRequest and LogoutRequest and MaterialCheckRequest and SaveReplayRequest and UnfitSwitchRequest and UpdateWeixinRequest.
 */
public class ResultStringResponse extends HttpResponse {
}
