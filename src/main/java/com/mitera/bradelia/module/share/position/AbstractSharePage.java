/*
 * Base class for share pages: if a SharePageListener was set before the view is created, tapping
 * the page's root view reports onCloseClicked to it.
 */
package com.mitera.bradelia.module.share.position;

import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseFragment;

public abstract class AbstractSharePage extends BaseFragment implements SharePage {

    private SharePageListener pageListener;

    public void setPageListener(SharePageListener pageListener) {
        this.pageListener = pageListener;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is checked once here, so setting it after view creation has no effect.
        if(pageListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageListener.onCloseClicked(v);
                }
            });
        }
    }
}
