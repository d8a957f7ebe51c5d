/*
 * Shows a full-screen share dialog whose view pager holds three pages: copy text, position long
 * image and text link. They are built from a share response, job id and picture loader that
 * callers set before the view is created. The WeChat and Moments buttons report a share to the
 * server, then ask the page shown in the pager to share through the ShareBuilder, and every button
 * dismisses the dialog. ShareAdapter records the primary page so the buttons know which page to
 * share, and it gives each page this dialog as its close listener. Selecting a tab sends a
 * tracking event, and the pager fades and scales in on show.
 */
package com.mitera.bradelia.module.share.position;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.share.ShareBuilder;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetWjdSharePictureResponse;
import net.bradelia.api.GetWxShareCompleteRequest;
import net.bradelia.api.GetWxShareCompleteResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 分享弹窗，包含复制文案、职位长图、文字链三个页面
 */
public class BottomViewFragment extends DialogFragment implements SharePageListener {
    private ViewPager viewPager;
    private ShareBuilder shareCallback;
    private PositionShareListener pictureLoader;
    /**
     * Read only in setupPages during onViewCreated, so this and the other setters must be called
     * before the view is created; a null response gives the image and link pages null data.
     */
    private GetWjdSharePictureResponse shareResponse;
    private PagerSlidingTabStrip2 tabStrip;
    private View backgroundView;
    /**
     * The value -1 means no job; reportShareComplete then does not set a job id on the request.
     */
    private long jobId;
    /**
     * Passed only to the copy-writing page; false unless setCopyWritingEnabled is called before
     * the view is created.
     */
    private boolean copyWritingEnabled = false;
    private ShareAdapter adapter;

    public void setShareResponse(GetWjdSharePictureResponse share) {
        shareResponse = share;
    }

    public void setShareCallback(ShareBuilder callback) {
        shareCallback = callback;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setPictureLoader(PositionShareListener pictureLoader) {
        this.pictureLoader = pictureLoader;
    }

    public BottomViewFragment() {

    }

    public static BottomViewFragment newInstance() {
        BottomViewFragment instance = new BottomViewFragment();
        return instance;
    }

    private void shareToMoment() {
        // The report is sent before delegating, so it goes out even when no page is current.
        reportShareComplete(2, jobId);
        AbstractSharePage currentPage = currentPage();
        if (currentPage != null) {
            currentPage.shareToMoment(shareCallback);
        }
    }

    private void shareToWechat() {
        reportShareComplete(2, jobId);
        AbstractSharePage currentPage = currentPage();
        if (currentPage != null) {
            currentPage.shareToWechat(shareCallback);
        }
    }

    /**
     * Null until the adapter exists and the pager has made a page primary; the share methods then
     * skip sharing.
     */
    private AbstractSharePage currentPage() {
        return adapter != null ? adapter.getCurrentPage() : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            // MATCH_PARENT on both axes makes the dialog window cover the screen, so the layout's
            // own background view can fill it.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent window background leaves only the layout's background view
            // visible, and that view is faded in later.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return inflater.inflate(R.layout.view_share3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MTextView wechatText = view.findViewById(R.id.tv_share_wechat);
        MTextView momentText = view.findViewById(R.id.tv_share_moment);
        MTextView cancelText = view.findViewById(R.id.tv_cancel);

        tabStrip = view.findViewById(R.id.psts_title);
        backgroundView = view.findViewById(R.id.v_bg);
        viewPager = view.findViewById(R.id.vp_share);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order pages are added in setupPages; e.g. position 1 is the
                // position long image and sends its event, while any position past 2 leaves the
                // name empty and sends nothing.
                String pointName = "";
                if (position == 0) {
                    pointName = "wenan-picture-click";
                } else if (position == 1) {
                    pointName = "zhiwei-picture-click";
                } else if (position == 2) {
                    pointName = "link-picture-click";
                }
                if (!LText.empty(pointName)) {
                    EventTracker.obtain().action(pointName).send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        wechatText.setOnClickListener(shareClickListener);
        momentText.setOnClickListener(shareClickListener);
        cancelText.setOnClickListener(shareClickListener);
        //tab strip style
        styleTabs();
        setupPages(shareResponse);
        showWithAnimation();
    }

    private void showWithAnimation() {
        // Pager and tabs stay invisible until the scale-up animation starts and ends, so the
        // background fades in first and the content appears about 500 ms later.
        viewPager.setVisibility(View.INVISIBLE);
        tabStrip.setVisibility(View.INVISIBLE);
        // Posting runs the fade on a later pass of the main loop rather than inside onViewCreated.
        backgroundView.post(this::fadeInBackground);
        viewPager.postDelayed(this::scaleUpViewPager, 500L);
    }

    private void fadeInBackground() {
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(backgroundView.getContext(), R.anim.fade_in_slow);
        // setFillAfter keeps the faded-in state after the animation ends instead of snapping back.
        animation.setFillAfter(true);
        backgroundView.startAnimation(animation);
    }

    private void scaleUpViewPager() {
        Animation animation = android.view.animation.AnimationUtils.loadAnimation(viewPager.getContext(), R.anim.scale_up);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                viewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tabStrip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewPager.startAnimation(animation);
    }

    private void setupPages(GetWjdSharePictureResponse shareResponse) {
        // This order fixes the tab positions used by the tracking events and by the current page
        // lookup.
        List<AbstractSharePage> pages = new ArrayList<>();
        //复制文案
        CopyWritingImageFragment copyWriting = CopyWritingImageFragment.newInstance();
        copyWriting.setJobId(jobId);
        copyWriting.setShareResponse(shareResponse);
        copyWriting.setCopyWritingEnabled(copyWritingEnabled);
        copyWriting.setPictureLoader(pictureLoader);
        pages.add(copyWriting);

        // 职位长图
        PositionImageFragment postImage = PositionImageFragment.newInstance();
        // Only the copy-writing page gets the whole response; the other two get just their part of
        // it, or null when no response was set.
        postImage.setPictureShare(shareResponse != null ? shareResponse.jobPictureShare : null);
        pages.add(postImage);

        //文字链
        LinkFragment link = LinkFragment.newInstance();
        link.setLinkShare(shareResponse!= null ? shareResponse.jobLinkShare : null);

        pages.add(link);

        adapter = new ShareAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
    }

    private void styleTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setTabPaddingLeftRight(Scale.dip2px(App.getAppContext(), 12));
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight(0);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setTextSize(Scale.dip2px(App.getAppContext(), 16));
        tabStrip.setSelectedTabTextSize(Scale.dip2px(App.getAppContext(), 20));
        tabStrip.setTextColor(Color.parseColor("#AAAAAA"));
        tabStrip.setSelectedTextColor(Color.parseColor("#FFFFFF"));
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIndicatorColor(Color.TRANSPARENT);
    }

    @Override
    public void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Serves a fixed list of page instances, so getItem returns the same fragment objects each
     * time it is asked.
     */
    private class ShareAdapter extends FragmentPagerAdapter {
        private final List<AbstractSharePage> pages;
        private AbstractSharePage currentPage;

        public AbstractSharePage getCurrentPage() {
            return currentPage;
        }

        public ShareAdapter(FragmentManager fm, List<AbstractSharePage> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // setPrimaryItem runs as the pager settles on a page, so currentPage follows the page
            // the share buttons act on; the cast holds because getItem only returns
            // AbstractSharePage objects.
            if (getCurrentPage() != object) {
                currentPage = (AbstractSharePage) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return getPageAt(position);
        }

        private AbstractSharePage getPageAt(int index) {
            // The dialog is attached as close listener on every fetch; when the pager first
            // instantiates a page it calls getItem before adding the fragment, so
            // AbstractSharePage sees the listener in onViewCreated.
            AbstractSharePage sharePage = LList.getElement(pages, index);
            if (sharePage != null) {
                sharePage.setPageListener(BottomViewFragment.this);
            }
            return sharePage;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles also go through getPageAt, so the tab strip asking for titles attaches the
            // listener too.
            AbstractSharePage sharePage = getPageAt(position);
            return sharePage != null ? sharePage.getPageTitle() : null;
        }
    }


    public void setCopyWritingEnabled(boolean copyWritingEnabled) {
        this.copyWritingEnabled = copyWritingEnabled;
    }

    private void reportShareComplete(int from, long jobId) {
        GetWxShareCompleteRequest request = new GetWxShareCompleteRequest(new ApiRequestCallback<GetWxShareCompleteResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetWxShareCompleteResponse> response) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        // The value -1 marks no job, so the request is sent without a job id.
        if (jobId != -1) {
            request.jobId = jobId;
        }
        request.shareType = from;
        // Every callback hook is empty, so the result of the report is ignored and does not hold
        // up sharing.
        HttpExecutor.execute(request);
    }

    // 分享按钮的
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cancel button matches neither id, so it only dismisses; for the two share ids
            // the share starts before the dismiss.
            int shareId = v.getId();
            if (shareId == R.id.tv_share_wechat) {
                shareToWechat();
            } else if (shareId == R.id.tv_share_moment) {
                shareToMoment();
            }
            dismiss();
        }
    };

    /**
     * Adds this dialog with {@link FragmentTransaction#commitAllowingStateLoss()} instead of commit().
     *
     * @param manager The fragment manager to add this dialog to.
     * @param tag     The tag for this fragment, as per
     *                {@link FragmentTransaction#add(Fragment, String)}.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets by reflection the private flags that DialogFragment.show would set, mDismissed
        // false and mShownByMe true; if the lookup fails the error is only printed and the
        // fragment is still added.
        try {
            Class clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Object obj = this;
            Field mDismissedField = clazz.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(obj,false);

            Field mShownByMeField = clazz.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(obj,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets the dialog be shown after the host has saved its state, where
        // commit would throw IllegalStateException; the transaction can then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
