package com.mitera.bradelia.module.register.boss.listener;

import android.view.View;

/**
 * Clicks on the rows of the job completion list (JobCompletionAdapter). The experience, degree
 * and salary cells report the clicked cell's view.
 */
public interface JobCompletionListener {

    void onClickJobName();

    void onClickJobClass();

    void onClickSkill();

    void onClickWorkLocation();

    void onClickJobDesc();

    void onClickExp(View view);

    void onClickDegree(View view);

    void onClickSalary(View view);
}
