package com.mitera.bradelia.service;

import com.mitera.bradelia.module.service.api.CharService;

/**
 * The app's implementation of CharService, registered with the router.
 */
public class CharServiceImpl implements CharService {
}
