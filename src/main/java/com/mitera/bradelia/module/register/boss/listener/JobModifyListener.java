package com.mitera.bradelia.module.register.boss.listener;

import android.view.View;

/**
 * Clicks on the rows of the job editing list (JobModifyAdapter). The experience, degree and
 * salary cells report the clicked cell's view.
 */
public interface JobModifyListener {

    void onClickJobName();

    void onClickJobType();

    void onClickKeyWord();

    void onClickWorkLocation();

    void onClickJobDesc();

    void onClickPayForPerformance();

    void onClickInternRequire();

    void onClickExp(View view);

    void onClickDegree(View view);

    void onClickSalary(View view);
}
