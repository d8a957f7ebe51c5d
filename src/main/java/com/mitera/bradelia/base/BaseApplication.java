package com.mitera.bradelia.base;

import com.zalsara.lbase.LBase;

/**
 * The app's base Application. Through LBase it gives the running application to code outside an
 * activity (BaseApplication.getApplication()).
 */
public class BaseApplication extends LBase {
}
