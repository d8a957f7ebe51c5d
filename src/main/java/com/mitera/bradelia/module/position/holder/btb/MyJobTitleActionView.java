/*
 * Title bar for a job screen, built as a FrameLayout that inflates R.layout.view_job_title into
 * itself. Every constructor ends in init, which looks up the child views. init also makes this
 * view the back button's listener, so back finishes the hosting activity until setBackAction
 * replaces that listener. Callers can set the title, fade the title and divider together, and show
 * a share icon with their own listener. They can also show an instruction icon that opens a URL in
 * WebViewActivity. Click handlers report to two tracking aspects after running.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;
import com.lordera.track.aspect.ViewOnClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyJobTitleActionView extends FrameLayout implements View.OnClickListener {
    /**
     * Context given at construction, used to start WebViewActivity and to finish the activity on
     * back.
     */
    private Context context;
    private MTextView titleView;
    private ImageView editButton;
    private ImageView instructionButton;
    private ImageView shareButton;
    private View divider;
    private ImageView backButton;

    public MyJobTitleActionView(Context context) {
        this(context, null);
    }

    public MyJobTitleActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyJobTitleActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Passing this as the parent attaches the inflated layout directly to this FrameLayout, so
        // the lookups below search this view's own children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_job_title, this);
        titleView = root.findViewById(R.id.tv_title);
        backButton = root.findViewById(R.id.iv_back);
        editButton = root.findViewById(R.id.iv_edit);
        instructionButton = root.findViewById(R.id.iv_instruction);
        shareButton = root.findViewById(R.id.iv_share);
        divider = root.findViewById(R.id.divider);

        backButton.setOnClickListener(this);
    }

    /**
     * Replaces the default listener, so this view's own onClick no longer runs for the back
     * button.
     */
    public void setBackAction(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * visible takes a View visibility constant such as View.VISIBLE or View.GONE. The listener is
     * set even when the icon is hidden, and each call replaces it with one holding the new url.
     */
    public void showInstruction(int visible, final String url) {
        instructionButton.setVisibility(visible);
        instructionButton.setOnClickListener(new View.OnClickListener() {
            private final JoinPoint.StaticPart pointcut;

            // Join point metadata for the click tracking aspects
            {
                Factory factory = new Factory("MyJobTitleActionView.java", getClass());
                pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.position.holder.btb.MyJobTitleActionView$1", "android.view.View", "v", "", "void"), 81);
            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
                try {
                    try {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // The URL reaches WebViewActivity under the "DATA_URL" extra.
                        intent.putExtra("DATA_URL", url);
                        ActivityNavigator.startActivity(context, intent);
                    } finally {
                        ViewOnClickAspect.getAspect().onViewClick(joinPoint);
                    }
                } finally {
                    ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
                }
            }
        });
    }


    public void setShareAction(int visible, OnClickListener listener) {
        shareButton.setVisibility(visible);
        shareButton.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Title and divider share one alpha, so 0.5f makes both half transparent; 0 hides them and 1
     * shows them fully.
     */
    public void setFadingTitle(float alpha) {
        titleView.setAlpha(alpha);
        divider.setAlpha(alpha);
    }

    /**
     * Filled by the static block below. Static initializers run in source order, so this null is
     * assigned first and then replaced by initPointcut; moving the block above this field would
     * let the null win.
     */
    private static JoinPoint.StaticPart pointcut = null;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        try {
            try {
                // Only the back button id is handled; any other view routed here does nothing
                // apart from the two aspect calls.
                switch (v.getId()) {
                    case R.id.iv_back: {
                        ActivityNavigator.finishActivity(context);
                        break;
                    }
                }
            } finally {
                ViewOnClickAspect.getAspect().onViewClick(joinPoint);
            }
        } finally {
            ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
        }
    }
    /**
     * Builds the join point metadata for this class's onClick once when the class loads, shared by
     * every instance.
     */
    private static void initPointcut() {
        Factory factory = new Factory("MyJobTitleActionView.java", MyJobTitleActionView.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.mitera.bradelia.module.position.holder.btb.MyJobTitleActionView", "android.view.View", "v", "", "void"), 146);
    }
    static {
        initPointcut();
    }
}
