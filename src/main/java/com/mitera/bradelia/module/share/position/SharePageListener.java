package com.mitera.bradelia.module.share.position;

import android.view.View;

/**
 * Told by a share page when its close button is tapped.
 */
public interface SharePageListener {
    void onCloseClicked(View v);
}
