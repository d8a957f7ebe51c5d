/*
 * Intro screen with a back button and an add button. Add opens VolunteerExperienceActivity, and
 * this screen closes once that returns RESULT_OK. Click handling is woven with AspectJ. The static
 * join point part is built once in the static initializer. Each onClick builds a join point and,
 * in finally blocks, reports it to two click aspects, so tracking still runs if the handler
 * throws.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VolunteerIntroActivity extends BaseActivity implements View.OnClickListener {
    public static Intent createIntent(Context context) {
        return new Intent(context, VolunteerIntroActivity.class);
    }

    static {
        // The static block runs before any onClick. joinPoint below has no initializer, so nothing
        // overwrites the value set here. An initializer added to it would run after this block and
        // replace it.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("VolunteerIntroActivity.java", VolunteerIntroActivity.class);
        // Describes onClick as a public method taking View v and returning void.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.onlineresume.activity.VolunteerIntroActivity", "android.view.View", "v", "", "void"), 53);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_intro);
        initViews();
    }

    private ImageView backButton;
    private Button addButton;

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is passed as both the executing object and the target.
        JoinPoint joinPoint = Factory.makeJP(VolunteerIntroActivity.joinPoint, this, this, v);
        try {
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.btn_add) {
                Intent intent = VolunteerExperienceActivity.createIntent(this, null);
                // Request code 0. The result goes to the lambda passed here.
                com.common.ActivityResultHelper.with(this).startForResult(intent, 0, (requestCode, resultCode, data) -> onExperienceResult(requestCode, resultCode, data));
            }
        } finally {
            // The nested finally makes the second aspect run even if the first one throws.
            try {
                com.lordera.track.aspect.ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            } finally {
                ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
            }
        }
    }

    private void onExperienceResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancel, leaves the intro screen open.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
