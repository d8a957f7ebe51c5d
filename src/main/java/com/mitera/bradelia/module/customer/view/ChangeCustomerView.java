package com.mitera.bradelia.module.customer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.TransferCustomerRequest;
import net.bradelia.api.TransferStaffServiceResponse;
import net.bradelia.base.ApiRequestCallback;

import java.lang.ref.WeakReference;

/**
 * The bar of the customer-service chat that tells the user their chat is being handed to another
 * agent. The system messages of the change (start, end) and the "transfer to an agent" link reach
 * the bar through the static methods, which act on the bar on screen, if any.
 */
public class ChangeCustomerView extends AppCompatTextView {
    private static WeakReference<ChangeCustomerView> current = new WeakReference<>(null);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public ChangeCustomerView(Context context) {
        this(context, null);
    }

    public ChangeCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        current = new WeakReference<>(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (current.get() == this) {
            current = new WeakReference<>(null);
        }
    }

    /** The change to the agent customerName has begun: the bar says so. */
    public static void show(final String customerName) {
        MAIN.post(() -> {
            ChangeCustomerView view = current.get();
            if (view == null) {
                return;
            }
            view.setText(TextUtils.isEmpty(customerName) ? "正在为您转接客服…" : "正在为您转接客服 " + customerName + "…");
            view.setVisibility(View.VISIBLE);
        });
    }

    /** The change is over: the bar goes away. */
    public static void reset() {
        MAIN.post(() -> {
            ChangeCustomerView view = current.get();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /** Asks the server to hand the chat to a human agent; the bar shows the change on success. */
    public static void transferCustomer() {
        HttpExecutor.execute(new TransferCustomerRequest(new ApiRequestCallback<TransferStaffServiceResponse>() {
            @Override
            public void onSuccess(HttpResponse2<TransferStaffServiceResponse> response) {
                show(null);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error != null && !TextUtils.isEmpty(error.getErrorReason()) ? error.getErrorReason() : "转接失败");
            }

            @Override
            public void onComplete() {
            }
        }));
    }
}
