/*
 * Builds a BaseFeedHelper through the subclass's createPresenter when the view is set up, attaches
 * itself as that helper's HttpResultView, then forwards resume, pause, destroy and activity-result
 * events to it. initView must run before any forwarded event, because every forwarding method uses
 * the helper it creates. Pause and destroy reach the helper before the superclass runs, while
 * resume and activity results reach it after.
 */
package com.mitera.bradelia.get;

import android.content.Intent;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.HttpResultView;

import net.bradelia.base.HttpResponse;

/**
 * Fragment 基类，将生命周期事件转发给 helper
 *
 */
public abstract class GetBaseFragment<Resp extends HttpResponse>
        extends LazyLoadFragment
        implements HttpResultView<Resp> {

    /**
     * Set only in initView and used without a null check by every lifecycle forwarder below.
     */
    private BaseFeedHelper<Resp> presenter;

    @Override
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    protected void initView(View view) {
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Casts the activity field inherited from LazyLoadFragment, so the host must be a
        // BaseActivity or a ClassCastException is thrown.
        return (BaseActivity) activity;
    }

    @Override
    public View getHostView() {
        return getView();
    }

    @Override
    public void onResult(Resp result) {

    }

    /**
     * Called once from each initView; the returned helper receives this fragment through
     * attachView.
     */
    protected abstract BaseFeedHelper<Resp> createPresenter();
}
