/*
 * Shows a payment-method screen for one amount: a two-row choice list, the formatted amount, the
 * inherited ad banner area and a pay button. Amount, payType and payId come from the argument
 * bundle, copied into fields by newInstance and read again in onCreateView. The first row starts
 * selected, and the second is disabled when the balance derived from payType is below the amount.
 * Row taps update the check icons and selectedChoice, and the pay button returns selectedChoice
 * and payId as the activity's OK result before finishing it.
 */
package com.mitera.bradelia.module.pay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

import java.text.DecimalFormat;

public class WalletPayFragment extends BasePayShowAdFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BaseView {
    private long payId;
    private double amount;
    private int payType;

    // 2: WeChat, 1: account balance
    private int selectedChoice = 2;

    /**
     * The bundle must not be null, since it is read right after setArguments; missing keys give 0.
     * Because it is also stored as the arguments, onCreateView can restore the same values if the
     * system recreates the fragment without calling this method.
     */
    public static WalletPayFragment newInstance(Bundle bundle) {
        WalletPayFragment fragment = new WalletPayFragment();
        fragment.setArguments(bundle);

        int payType = bundle.getInt(ConfigKeys.dataInt, 0);
        double amount = bundle.getDouble(ConfigKeys.dataDouble, 0);
        long payId = bundle.getLong(ConfigKeys.dataLong, 0);
        fragment.setAmount(amount);
        fragment.setPayType(payType);
        fragment.setPayId(payId);
        return fragment;
    }

    /**
     * 设置支付Id
     */
    public void setPayId(long payId) {
        this.payId = payId;
    }

    /**
     * 设置支付金额
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * 设置支付类型
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reloads the fields so a recreated fragment shows the same amount and balance state; with
        // no arguments the fields keep their current values.
        Bundle args = getArguments();
        if (args != null) {
            setAmount(args.getDouble(ConfigKeys.dataDouble, 0));
            setPayType(args.getInt(ConfigKeys.dataInt, 0));
            setPayId(args.getLong(ConfigKeys.dataLong, 0));
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_pay_choice, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        final AppTitleView appTitleView = (AppTitleView) view.findViewById(R.id.title_view);
        appTitleView.setTitleStyle(1);
        appTitleView.setTitle("选择支付方式");
        appTitleView.setClickListener("BACK_ICON", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the activity without calling setResult here, unlike the pay
                // button.
                ActivityNavigator.finishActivity(activity, 3);
            }
        });

        MTextView payAmountText = view.findViewById(R.id.tv_money);
        ListView listView = view.findViewById(R.id.list_view);

        // The pattern keeps at least one integer digit and exactly two decimals: 0.5 becomes 0.50
        // and 1234.5 becomes 1234.50.
        DecimalFormat df = new DecimalFormat("#####0.00");
        payAmountText.setText(df.format(amount));

        ChoiceAdapter choiceAdapter = new ChoiceAdapter(activity);
        // The adapter compares this balance with the amount to decide whether the last row is
        // enabled and how it is drawn.
        choiceAdapter.setBalance(StringUtils2.toBalance(payType));
        choiceAdapter.setPayAmount(amount);
        listView.setAdapter(choiceAdapter);
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay) {
            Intent intent = new Intent();
            // dataInt now carries the chosen method, 2 or 1, not the payType it carried in the
            // arguments.
            intent.putExtra(ConfigKeys.dataInt, selectedChoice);
            intent.putExtra(ConfigKeys.dataLong, payId);
            activity.setResult(Activity.RESULT_OK, intent);
            ActivityNavigator.finishActivity(activity, 3);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Children are compared by index with position, so this relies on child 0 being row 0;
        // each row's check icon is changed directly rather than through the adapter.
        ListView listView = (ListView) parent;
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View containerView = listView.getChildAt(i);
            ImageView imageView = containerView.findViewById(R.id.iv_pay_choice);

            if (i == position) {
                imageView.setImageResource(R.mipmap.ic_pay_checked);
            } else {
                imageView.setImageResource(R.mipmap.ic_pay_unchecked);
            }
        }
        // Positions other than 0 and 1 leave selectedChoice unchanged. ListView delivers no item
        // clicks to a disabled row, so 1 can be chosen only when the balance covers the amount.
        if (position == 0) {
            //微信
            selectedChoice = 2;
        } else if (position == 1) {
            //钱包
            selectedChoice = 1;
        }
    }

    /**
     * Fixed two-row adapter with no backing items: row 0 is the first payment method and the last
     * row, getCount() - 1, is payment from the account balance.
     */
    private static class ChoiceAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Resources resources;
        private double payAmount;
        private double balance;

        public ChoiceAdapter(Activity activity) {
            resources = activity.getResources();
            inflater = LayoutInflater.from(activity);
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // An equal balance is enough: balance 50 with amount 50 enables the row, while balance
            // 30 with amount 50 disables it.
            if (position == getCount() - 1) {//最后一个：使用个人帐户支付
                if (balance < payAmount) {//余额不足
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled views are reused, and each branch below resets every icon, text and color
            // it touches, so state from a previous row does not carry over.
            if (null == convertView) {
                view = inflater.inflate(R.layout.item_pay_choice, null);
            }
            ImageView payIcon = view.findViewById(R.id.iv_pay_type);
            ImageView choiceIcon = view.findViewById(R.id.iv_pay_choice);
            MTextView payTypeText = view.findViewById(R.id.tv_pay_type);
            MTextView payDescText = view.findViewById(R.id.tv_pay_desc);
            if (position == 0) {
                payDescText.setTextColor(resources.getColor(R.color.text_c3));
                payTypeText.setTextColor(resources.getColor(R.color.text_c1));
                payIcon.setImageResource(R.mipmap.ic_pay_wechat);
                payTypeText.setText("微信支付");
                payDescText.setText("推荐使用微信5.0以上版本");
                // Every bind draws row 0 checked and the last row unchecked, matching the default
                // selectedChoice of 2; a later pick shows only through the icon changes made in
                // onItemClick.
                choiceIcon.setImageResource(R.mipmap.ic_pay_checked);
            } else if (position == getCount() - 1) {
                payIcon.setImageResource(R.mipmap.ic_pay_self);
                payTypeText.setText("使用个人账户余额支付");
                if (balance < payAmount) {//余额不足
                    payDescText.setText("余额不足，无法支付");
                    payDescText.setTextColor(resources.getColor(R.color.text_c4));
                    payTypeText.setTextColor(resources.getColor(R.color.text_c4));
                } else {//余额充足
                    payDescText.setTextColor(resources.getColor(R.color.text_c3));
                    payTypeText.setTextColor(resources.getColor(R.color.text_c1));
                    DecimalFormat df = new DecimalFormat("#####0.00");
                    // Uses the same two-decimal pattern as the amount, so a balance of 100 appears
                    // as 100.00 in the text.
                    payDescText.setText("账户余额 " + df.format(balance) + " 元");
                }
                choiceIcon.setImageResource(R.mipmap.ic_pay_unchecked);
            }
            return view;
        }
    }

    /**
     * Delegates to the base class, which stops and releases the banner pager if one was built.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
