/*
 * Builds a one- or two-button dialog from server-supplied button descriptions and turns a button
 * press into a close callback, a pay or job callback, or default protocol routing, then sends a
 * tracking event. Callers set the title, description, buttons and cancelability, check canShow(),
 * and only then call show(), because show() indexes the button list without checking it. For a
 * button with a url, ZPProtocolRouter decides the branch, and the url's query parameters feed both
 * the chosen handler and the tracking report. dismiss() closes the dialog built by the latest
 * show().
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.listeners.ActionCallback;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.bradelia.api.bean.ServerButtonBean;

/**
 * 公共弹窗
 */
public class JobCommonDialog {

    private String title, message;
    private Activity activity;
    private List<ServerButtonBean> serverButtons;
    private ActionCallback listener;
    /**
     * Set by showSingleButton or showDoubleButton and cleared by dismiss(), so dismiss() is a
     * no-op once the dialog is gone.
     */
    private DialogUtils dialog;

    public JobCommonDialog(Activity activity, ActionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 描述信息
     */
    public void setDesc(String message) {
        this.message = message;
    }

    /**
     * 按钮
     */
    public void setButtons(List<ServerButtonBean> serverButtons) {
        this.serverButtons = serverButtons;
    }

    /**
     * Read only while the dialog is built, so changing it after show() has no effect on the dialog
     * already shown.
     */
    private boolean cancelable = true;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * show() depends on this check: a null or empty button list would fail on get(0), and a list
     * longer than two is rejected here.
     */
    public boolean canShow() {
        return activity != null && !activity.isFinishing()
                && !LList.isEmpty(serverButtons) && LList.getCount(serverButtons) <= 2;
    }

    /**
     * 销毁
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Any size other than one is treated as two buttons, so a list of three reaching show()
        // would use only the first two.
        if (serverButtons.size() != 1) {
            final ServerButtonBean button1 = serverButtons.get(0);
            final ServerButtonBean button2 = serverButtons.get(1);
            showDoubleButton(button1, button2);
        } else {
            showSingleButton(serverButtons.get(0));
        }
    }

    /**
     * A null entry means no dialog is built and the dialog field keeps its previous value.
     */
    private void showSingleButton(final ServerButtonBean button) {
        if (button == null) {
            return;
        }
        // The single button is wired as the positive action, and the close control reports onClose
        // to the listener.
        dialog = new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setCancelable(cancelable)
                .setTitle(title)
                .setDesc(message)
                .setPositiveAction(button.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonClick(button);
                    }
                })
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                }).build();
        dialog.show();
    }

    private void showDoubleButton(final ServerButtonBean button1, final ServerButtonBean button2) {
        if (button1 == null || button2 == null) {
            return;
        }
        // The first server button becomes the negative action and the second the positive one, so
        // for [cancel, confirm] the confirm entry takes the positive slot.
        dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setCancelable(cancelable)
                .setTitle(title)
                .setDesc(message)
                .setNegativeAction(button1.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonClick(button1);
                    }
                })
                .setPositiveAction(button2.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleButtonClick(button2);
                    }
                })
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                }).build();
        dialog.show();
    }

    /**
     * A null or empty url is treated like closing the dialog and sends no tracking event.
     */
    private void handleButtonClick(ServerButtonBean button) {
        final String url = button.url;
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onClose();
            }
        } else {
            ZPProtocolRouter router = new ZPProtocolRouter(activity, url);
            // The query parameters are parsed once and shared by the pay or job handler and by the
            // tracking report.
            Map<String, String> params = ZPProtocolRouter.ProtocolUtils.parseQueryParams(url);
            if (router.isBlockBzbpo()) {
                handlePayAction(params);
            } else if (router.isBlockPriceList()) {
                handleJobAction(params);
            } else {
                router.handleProtocol();
            }
            // Runs after any of the three branches, so every button with a url is tracked.
            reportTrackEvent(params);
        }
    }

    private void handlePayAction(Map<String, String> params) {
        // The product type comes from the "beanCount" query value, while the remaining fields come
        // from the URL-encoded JSON in the "params" query value; if that JSON is missing or
        // malformed, no callback fires.
        int productTypeId = LText.getInt(params.get("beanCount"));
        String strParams = params.get("params");
        JSONObject extParams = parseJsonParams(strParams);
        if (extParams != null) {
            // optLong and optInt return 0 and optString returns an empty string for missing keys,
            // so absent fields reach the listener as those defaults.
            long targetId = extParams.optLong("targetId");
            int targetType = extParams.optInt("targetType");
            long priceId = extParams.optLong("priceId");
            String from = extParams.optString("extraData");
            if (listener != null)
                listener.onPayAction(productTypeId, priceId, targetId, targetType, from);
        }
    }

    private void handleJobAction(Map<String, String> params) {
        // jid and sourceType come from the query itself; the JSON's "targetId" is passed on as the
        // block id.
        long jid = LText.getLong(params.get("jid"));
        int jobSource = LText.getInt(params.get("sourceType"));

        String strParams = params.get("params");
        JSONObject extParams = parseJsonParams(strParams);
        if (extParams != null) {
            long blockConfigId = extParams.optLong("blockConfigId");
            long blockId = extParams.optLong("targetId");
            int blockTargetType = extParams.optInt("targetType");
            if (listener != null)
                listener.onJobAction(jid, jobSource, blockConfigId, blockId, blockTargetType);
        }
    }

    /**
     * 上报打点
     */
    private void reportTrackEvent(Map<String, String> pageParam) {
        // "ba" holds a URL-encoded JSON object. For {"action":"click","p":5}, the event is "click"
        // and params is {p:"5"}. If the object has no "action" key, the event name stays empty.
        String baUrl = pageParam.get("ba");
        if (!TextUtils.isEmpty(baUrl)) {
            JSONObject extParams = parseJsonParams(baUrl);
            if (extParams == null) {
                return;
            }
            Iterator<String> iterator = extParams.keys();
            Map<String, String> params = new HashMap<>();
            String event = "";
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every value is turned into a string, so numbers and nested objects are sent in
                // their text form.
                String value = extParams.opt(key).toString();
                if (TextUtils.equals(key, "action")) {
                    event = value;
                } else {
                    params.put(key, value);
                }
            }
            EventTracker.obtain().action(event).params(params).send();
        }
    }

    private JSONObject parseJsonParams(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // URLDecoder also turns '+' into a space before parsing. Empty input, bad encoding
                // or invalid JSON all end in null, after the exception is printed.
                String dataStr = URLDecoder.decode(url, "UTF-8");
                return new JSONObject(dataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
