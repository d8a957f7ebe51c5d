/*
 * Declares no members beyond those inherited from BaseView and serves as a separate view type.
 */
package com.mitera.hunter.component.interview.view;

import com.mitera.bradelia.common.BaseView;

public interface InterviewView extends BaseView {
}
