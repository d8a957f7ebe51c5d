package com.mitera.bradelia.module.contacts.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;

/**
 * Lead page shown before a voice interview is started from a chat: it says what the voice
 * interview is. "Start" returns RESULT_OK so the chat places the call; back returns
 * RESULT_CANCELED and nothing is called.
 */
public class AudioLeadPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_lead_page);
        findViewById(R.id.iv_audio_lead_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_audio_lead_start).setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }
}
