/*
 * Edits a product's highlight text, capped at 30 characters, and saves it to the server, then
 * either closes the screen or moves on to the next step of the flow. onCreateView binds the views
 * and attaches a TextWatcher that toggles the Next button and refreshes the character counter.
 * setupViews wires the title bar and preloads any saved highlight. The Next button and the title
 * bar's "save and exit" action both go through saveBrightSpot, whose flag decides whether success
 * finishes the activity or calls goNext. The current app bean gets the new text only after the
 * server accepts it.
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

import net.bradelia.api.ProductionBrightRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class AddAppBrightSpotFragment extends BaseAppServiceFragment implements View.OnClickListener {
    private MTextView countView, nextButton;
    private MEditText contentEdit;
    private AppTitleView titleView;
    /**
     * Created in onAttach, so it exists before the watcher or setupViews use it to count and check
     * the 30-character cap.
     */
    private TextLengthLimiter limiter;
    /**
     * Runs on every edit. Next is enabled only while the field is non-empty, and the counter is
     * refreshed with the current text. The before and after callbacks do nothing.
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
        // Built here because the limiter takes the activity. The 30 is the same cap reported by
        // the over-limit toast in saveBrightSpot.
        limiter = new TextLengthLimiter(activity, 30);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_app_bright_spot, container, false);
        countView = root.findViewById(R.id.tv_count);
        nextButton = root.findViewById(R.id.tv_next);
        titleView = root.findViewById(R.id.appTitleView);
        contentEdit = root.findViewById(R.id.tv_content);
        nextButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(textWatcher);
        return root;
    }

    private void initTitleBar() {
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // The watcher never disables this "save and exit" action, so the handler rejects empty
        // text itself with a toast before saving with isFinish true.
        titleView.setActionButton("保存并退出", ContextCompat.getColor(activity, R.color.text_c6), 16, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LText.empty(contentEdit.getTextContent())) {
                    T.ss("产品亮点不能为空");
                } else {
                    saveBrightSpot(true);
                }
            }
        });
    }

    @Override
    public void setupViews() {
        initTitleBar();
        // When there is no current app, nothing is preloaded. The counter is set explicitly after
        // filling the field so it matches the stored text.
        BrandAppBean item = getCurrentApp();
        if (item != null) {
            contentEdit.setTextWithSelection(item.bright);
            limiter.updateCount(countView, item.bright);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            // The tracking event below is sent as soon as this call returns. It therefore fires
            // even when saveBrightSpot stops early on the length check, and before the request
            // result is known.
            saveBrightSpot(false);
            //产品亮点下一步
            EventTracker.obtain()
                    .action("brand-information-next")
                    .param("p", getBrandId() + "")
                    .param("p2", "12")
                    .send();
        }
    }

    /**
     * isFinish true finishes the activity on success, and false moves on with goNext. The length
     * check runs first: text the limiter reports as over 30 shows a toast and sends no request.
     */
    private void saveBrightSpot(final boolean isFinish) {
        if (limiter.isOverLimit(contentEdit.getTextContent())) {
            T.ss("最多可输入30个字符");
            return;
        }
        ApiRequestCallback<SuccessResponse> apiRequestCallback = new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("提交中");
            }

            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                // The bean is updated only on success, with the field's current text, so a failed
                // request leaves the stored highlight unchanged.
                getCurrentAppOrCreate().bright = contentEdit.getTextContent();
                if (isFinish) {
                    //产品亮点保存
                    EventTracker.obtain()
                            .action("brand-information-save")
                            .param("p", getBrandId() + "")
                            .param("p2", "12")
                            .param("p3", 1 + "")
                            .send();
                    activity.finish();
                } else {
                    goNext();
                }
            }

            public void onComplete() {
                dismissProgressDialog();
            }

            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // A failure on the Next path only shows the error reason and records no save
                // event.
                if (isFinish) {
                    //产品亮点保存
                    EventTracker.obtain()
                            .action("brand-information-save")
                            .param("p", getBrandId() + "")
                            .param("p2", "12")
                            .param("p3", 2 + "")
                            .send();
                }
            }
        };
        // The request carries the brand id, the product id and the text read at submit time.
        ProductionBrightRequest request = new ProductionBrightRequest(apiRequestCallback);
        request.brandId = getBrandId();
        request.productionId = getProductionId();
        request.bright = contentEdit.getTextContent();
        HttpExecutor.execute(request);
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }
}
