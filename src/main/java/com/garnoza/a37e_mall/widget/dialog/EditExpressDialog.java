/*
 * Collects a courier company and a tracking number in a dialog and reports them over the event
 * bus. The constructor registers with the bus, so a waiting sticky ExpressInfoEvent is delivered
 * at once and fills the fields that onCreate later copies into the views. Taps on the QR icon or
 * on the company text only post request events, and CodeHolder and NameHolder events received
 * later overwrite the views. Submit posts an EditExpressEvent, and the registration ends when the
 * window detaches.
 */
package com.garnoza.a37e_mall.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.event.CodeHolder;
import com.garnoza.a37e_mall.event.EditExpressEvent;
import com.garnoza.a37e_mall.event.ExpressInfoEvent;
import com.garnoza.a37e_mall.event.NameHolder;
import com.garnoza.a37e_mall.event.NullModel;
import com.garnoza.a37e_mall.event.StubModel;
import com.garnoza.a37e_mall.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditExpressDialog extends AlertDialog {
    @BindView(R.id.tv_express_company)
    TextView mTVExpressCompany;
    @BindView(R.id.et_express_number)
    EditText mEtExpressNumber;
    /**
     * Both start empty, so fillViews shows blank views when no sticky event was waiting at
     * construction time.
     */
    private String company = "";
    private String number = "";

    public EditExpressDialog(Context context) {
        super(context);
        EventBusUtils.register(this);
    }

    /**
     * As a sticky subscriber this runs inside the register call in the constructor, before
     * onCreate, so the values are ready for fillViews. Removing the sticky event keeps the next
     * dialog from being prefilled with the same data.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getShowDialogEvent(ExpressInfoEvent event) {
        company = event.getCompany();
        number = event.getNumber();
        EventBusUtils.removeStickyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_translate);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_express, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        fillViews();
    }

    private void fillViews() {
        mTVExpressCompany.setText(company);
        mEtExpressNumber.setText(number);
        // Puts the cursor after the prefilled number.
        mEtExpressNumber.setSelection(number.length());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in the constructor.
        EventBusUtils.unregister(this);
    }

    @OnClick({R.id.iv_qrcode, R.id.tv_submit, R.id.tv_express_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qrcode:
                EventBusUtils.post(new StubModel());
                break;
            case R.id.tv_express_company:
                EventBusUtils.post(new NullModel());
                break;
            case R.id.tv_submit:
                // The number is checked before the company, so with both empty only the number
                // toast appears. Both values are trimmed before the check and before being posted,
                // and the dialog stays open after posting.
                String num = mEtExpressNumber.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    Toast.makeText(getContext(), "请填写订单号", Toast.LENGTH_SHORT).show();
                } else {
                    String express = mTVExpressCompany.getText().toString().trim();
                    if (TextUtils.isEmpty(express)) {
                        Toast.makeText(getContext(), "请填写快递公司", Toast.LENGTH_SHORT).show();
                    } else {
                        EventBusUtils.post(new EditExpressEvent(express, num));
                    }
                }
                break;
        }
    }

    /**
     * POSTING runs this handler on the poster's thread, so these view updates need the event to be
     * posted from the main thread. The cursor goes to the end of the received code.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getQRcodeEvent(CodeHolder event) {
        mEtExpressNumber.setText(event.getCode());
        mEtExpressNumber.setSelection(event.getCode().length());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onExpressPickedEvent(NameHolder event) {
        mTVExpressCompany.setText(event.getName());
    }
}
