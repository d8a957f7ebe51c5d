/*
 * Base fragment that inflates a shared layout holding a title bar and a LinearLayout container,
 * then lets a subclass fill the container in initContent. Subclasses find their views inside the
 * container with findView, or with findClickableView, which also sends clicks to this fragment's
 * onClick. This class's onClick only passes each click to two aspect handlers.
 */
package com.webank.facenum.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordera.track.aspect.ViewOnClickAspect;
import com.lordera.analysis.aspect.ViewOnClickListenerAspect;
import com.webank.facenum.R;
import com.webank.facenum.ui.component.TitleBar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 基类fragment
 * <pre>
 *     onCreateView
 *     initContent - 初始化配置 由子类实现，比如抽象的内容布局
 *     addContentLayout - 子类调用实现具体View的实例化，并加入已配置好的View容器
 * </pre>
 * 需要新建实类的方法
 * <pre>
 *      initContent  初始化
 * </pre>
 * 需要关注的方法
 * <pre>
 *      addContentLayout 实例化一个布局
 *      findClickableView 获取带点击事件的控件
 *      findView 只是处理单纯的找控件
 * </pre>
 */

public abstract class BaseFragment2 extends Fragment implements View.OnClickListener {

    private TitleBar titleBar;

    private LinearLayout container;

    /**
     * Kept from onCreateView so addContentLayout can inflate later; it is null until then.
     */
    private LayoutInflater inflater;

    // <editor-fold desc="抽象方法">
    public abstract void initContent();
    // </editor-fold>

    /**
     * group获取不带点击事件的控件
     */
    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {
        // Unchecked cast: a wrong type shows up as ClassCastException at the caller's assignment,
        // not here.
        return (T) container.findViewById(id);
    }

    //添加控件可以点了
    @SuppressWarnings("unchecked")
    public <T extends View> T findClickableView(int id) {
        View view = container.findViewById(id);
        // Throws NullPointerException if the id is not found in the container.
        view.setOnClickListener(this);
        return (T) view;
    }

    /**
     * 添加fragment需要显示的内容
     *
     * @param resource 布局资源Id
     */
    public View addContentLayout(int resource) {
        // Inflated without a parent, so the layout params are set by hand to fill the container.
        View inflate = inflater.inflate(resource, null);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflate.setLayoutParams(layoutParams);

        container.addView(inflate);
        // Returns the container, not the inflated view.
        return container;
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * 加载基础布局，再由子类初始化内容
     * @see #initContent()
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflater and container are set before initContent, because subclasses call
        // addContentLayout and findView from it.
        this.inflater = inflater;
        View contentView = inflater.inflate(R.layout.wbcfnum_base_fragment_layout, container, false);
        this.container = (LinearLayout) contentView.findViewById(R.id.wbcf_avd_contain);
        titleBar = findView(R.id.wbcf_avd_title_bar);
        initContent();
        return contentView;
    }

    static {
        initTracing();
    }

    /**
     * Join-point description for onClick, built once when the class loads and used for every
     * click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    private static void initTracing() {
        Factory factory = new Factory("<Unknown>", BaseFragment2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.webank.facenum.ui.b.a", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        try {
            ViewOnClickAspect.getAspect().onViewClick(joinPoint);
        } finally {
            // The second aspect runs in finally, so it still sees the click if the first one
            // throws.
            ViewOnClickListenerAspect.aspectOf().onViewClick(joinPoint);
        }
    }
}
