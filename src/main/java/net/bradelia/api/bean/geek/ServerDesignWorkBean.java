/*
 * Extends Image with an @Expose designId and a non-exposed localPath string.
 */
package net.bradelia.api.bean.geek;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.module.imageviewer.Image;

public class ServerDesignWorkBean extends Image {

    @Expose
    public String designId;

    public String localPath;
}
