package net.bradelia.api.bean;

import java.io.Serializable;

/**
 * Base of the data beans in server replies. Serializable, so beans can travel in Intents and
 * Bundles; changing serialVersionUID breaks reading instances serialized earlier.
 */
public class BaseServerBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
