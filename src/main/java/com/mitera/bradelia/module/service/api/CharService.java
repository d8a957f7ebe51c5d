package com.mitera.bradelia.module.service.api;

/**
 * The chat service the router registers under the key "char_service".
 */
public interface CharService {
}
