package com.mitera.bradelia.base;

import java.io.Serializable;

/**
 * Base of the app's entities: serializable (so they travel in intents) and with the id that the
 * app's database keys stored entities by.
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Id of the entity; for a stored entity also its database key. */
    public long id;
}
