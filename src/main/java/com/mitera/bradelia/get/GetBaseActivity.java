package com.mitera.bradelia.get;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.HttpResultView;

import net.bradelia.base.HttpResponse;

/**
 * Activity base of the Get screens: shows the layout, creates the screen's helper, binds it and
 * forwards the life cycle to it. The helper's responses arrive in {@link #bindResponse}.
 */
public abstract class GetBaseActivity<Resp extends HttpResponse> extends BaseActivity
        implements HttpResultView<Resp> {

    private BaseFeedHelper<Resp> helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        helper = createHelper();
        initViews();
    }

    /** Binds the helper to this screen; subclasses look up their own views after super. */
    protected void initViews() {
        helper.attachView(this);
    }

    protected abstract int getLayoutId();

    protected abstract BaseFeedHelper<Resp> createHelper();

    /** A response the helper received; nothing by default. */
    public void bindResponse(Resp response) {
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public View getHostView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public void onResult(Resp response) {
        bindResponse(response);
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    protected void onPause() {
        helper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        helper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        helper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        helper.onExit();
        super.onBackPressed();
    }
}
