/*
 * Collects a product name of at most 10 characters and submits it with ProductionRequest, then
 * closes the screen or moves to the next step. A TextWatcher keeps the Next button enabled only
 * for non-empty text and refreshes the counter. setupViews wires the title bar and preloads the
 * current app's name if an app exists. Next and the title bar's save-and-exit both call saveName.
 * On success the bean takes the product id returned by the server and the new name, and isFinish
 * then picks between finishing the activity and calling goNext.
 */
package com.mitera.bradelia.module.completecompany;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.company.entity.BrandAppBean;
import com.mitera.bradelia.module.completecompany.base.BaseAppServiceFragment;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ProductionRequest;
import net.bradelia.api.ProductionResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddAppNameFragment extends BaseAppServiceFragment implements View.OnClickListener {
    private MTextView nextButton;
    private MTextView countView;
    private MEditText contentEdit;
    private AppTitleView titleView;
    /**
     * Created in onAttach with a cap of 10, so it exists before the watcher and setupViews use it.
     */
    private TextLengthLimiter limiter;
    /**
     * Runs on each edit. Empty text disables Next and any other text enables it. The counter is
     * then refreshed, so typing 4 characters shows a count for 4.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String textContent = s.toString();
            if (LText.empty(textContent)) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
            limiter.updateCount(countView, textContent);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The 10 here must match the limit named in the toast inside saveName.
        limiter = new TextLengthLimiter(activity, 10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_app_name, container, false);
        nextButton = root.findViewById(R.id.tv_next);
        titleView = root.findViewById(R.id.appTitleView);
        countView = root.findViewById(R.id.tv_count);
        contentEdit = root.findViewById(R.id.tv_content);
        contentEdit.addTextChangedListener(textWatcher);
        nextButton.setOnClickListener(this);
        return root;
    }

    private void initTitleBar() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // This action stays enabled while the field is empty, so it checks for empty text itself
        // and only then saves with isFinish true.
        titleView.setActionButton("保存并退出", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LText.empty(contentEdit.getTextContent())) {
                    T.ss("产品名称不能为空");
                } else {
                    saveName(true);
                }
            }
        });
    }

    @Override
    public void setupViews() {
        initTitleBar();
        // With no current app the field stays empty and Next stays in its layout state until the
        // user types.
        BrandAppBean item = getCurrentApp();
        if (item != null) {
            contentEdit.setTextWithSelection(item.appName);
            limiter.updateCount(countView, item.appName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            // The event is sent right after saveName returns, so it also fires when the length
            // check rejects the text or the request later fails.
            saveName(false);
            EventTracker.obtain()
                    .action("brand-information-next")
                    .param("p", getBrandId() + "")
                    .param("p2", "9")
                    .send();
        }
    }

    /**
     * Validates first: text the limiter reports as over 10 characters shows a toast and no request
     * is made. Otherwise the name is sent, and success either finishes the activity (isFinish
     * true) or calls goNext.
     */
    private void saveName(final boolean isFinish) {
        if (limiter.isOverLimit(contentEdit.getTextContent())) {
            T.ss("最多可输入10个字符");
            return;
        }
        // The bean is fetched or created before the request, so one instance supplies the
        // request's productionId and later receives the results.
        final BrandAppBean app = getCurrentAppOrCreate();
        ApiRequestCallback<ProductionResponse> apiRequestCallback = new ApiRequestCallback<ProductionResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中");
            }

            @Override
            public void onSuccess(HttpResponse2<ProductionResponse> response) {
                // The id from the response replaces the bean's value, so a later save of this bean
                // sends the id the server returned.
                app.productionId = response.data.productionId;
                app.appName = contentEdit.getTextContent();
                if (isFinish) {
                    EventTracker.obtain()
                            .action("brand-information-save")
                            .param("p", getBrandId() + "")
                            .param("p2", "9")
                            .param("p3", 1 + "")
                            .send();
                    activity.finish();
                } else {
                    goNext();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // Only the save-and-exit path records a failure event, with p3 set to 2 against 1
                // for success.
                if (isFinish) {
                    EventTracker.obtain()
                            .action("brand-information-save")
                            .param("p", getBrandId() + "")
                            .param("p2", "9")
                            .param("p3", 2 + "")
                            .send();
                }
            }
        };
        ProductionRequest request = new ProductionRequest(apiRequestCallback);
        request.brandId = getBrandId();
        // For a newly created bean this sends whatever productionId the bean already holds. The
        // server's id is only known after onSuccess.
        request.productionId = app.productionId;
        request.name = contentEdit.getTextContent();
        HttpExecutor.execute(request);
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }
}
