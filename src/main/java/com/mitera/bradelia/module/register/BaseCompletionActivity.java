package com.mitera.bradelia.module.register;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ConfigKeys;

/**
 * Base of the screens that complete or edit one item (a job) field by field. onCreate sets the
 * layout, lets the subclass find its views, then hands it the item it was started with (under
 * ConfigKeys.dataEntity, null when none); a subclass that cannot go on without it returns false
 * and the screen closes.
 */
public abstract class BaseCompletionActivity<T> extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initViews();
        if (!prepareJob(readStartItem())) {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    private T readStartItem() {
        return (T) getIntent().getSerializableExtra(ConfigKeys.dataEntity);
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    /**
     * Fills the screen from the item; false closes the screen.
     */
    protected abstract boolean prepareJob(T data);
}
