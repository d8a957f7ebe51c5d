package com.mitera.apm.common.net;

/**
 * Base of the APM replies: the zpData part of a successful reply, read with Gson.
 */
public class ApmResponse {
}
