package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.completecompany.WelfareAddFragment;

import java.util.Collections;
import java.util.List;

/**
 * The "公司福利" screen, opened by the protocol router: hosts the welfare step, which loads the
 * brand's welfare, saves the choice and closes the screen.
 */
public class CompleteWelfareActivity extends BaseProcessActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CompleteWelfareActivity.class);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected List<Class<? extends Fragment>> buildSteps() {
        return Collections.<Class<? extends Fragment>>singletonList(WelfareAddFragment.class);
    }
}
