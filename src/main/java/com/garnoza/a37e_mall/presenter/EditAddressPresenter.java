/*
 * Backs the add/edit address screen. It reads the edit flag from the launching Intent, fills the
 * form, lets the user pick a province, city and district with CityPicker, then submits through
 * AddressApi. Edit mode calls updateAddress with the existing id, and add mode builds a parameter
 * map and calls createAddress. The picked region is kept in the province, city and district
 * fields. fullAddress carries either the stored location or the newly picked region into the
 * update request. initView must run before onClick so that isEdit and addressData are set.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.PhoneUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.EditAddressActivity;
import com.garnoza.a37e_mall.api.AddressApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.base.ToastErrorListener;
import com.garnoza.a37e_mall.bean.AddressListBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

public class EditAddressPresenter {

    private EditAddressActivity activity;//目标activity
    /**
     * Session singleton. buildParams takes the user id and token for the create request from it.
     */
    private UserSession userInfo;//用户信息
    private AddressApi addressModel;//地址业务处理类
    private AddressListBean.DataBean addressData;//Address数据
    /**
     * Null until the user confirms a selection in the city picker. Add mode refuses to submit
     * while province is empty.
     */
    private String province, city, district;//省、市、区
    /**
     * Region text joined with spaces, for example "A B C". In edit mode it starts as the stored
     * location, so an unchanged region is still sent.
     */
    private String fullAddress;//完整地址
    private boolean isEdit;//是否是编辑地址

    public EditAddressPresenter(EditAddressActivity activity) {
        this.activity = activity;
        userInfo = UserSession.getInstance(this.activity.getApplicationContext());
    }

    public void initView(){
        // readIntent has to come first because fillForm branches on isEdit and reads addressData.
        readIntent();
        fillForm();
    }

    public void readIntent() {
        Intent intent = activity.getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            // Read only in edit mode. In add mode addressData stays null, and onClick dereferences
            // it only when isEdit is true.
            addressData = (AddressListBean.DataBean) intent.getSerializableExtra("dataBean");
        }
    }

    public void fillForm() {
        if (isEdit) {
            activity.getTvTitle().setText("修改地址");
            activity.getEtName().setText(addressData.getTruename());
            activity.getEtPhone().setText(addressData.getCellphone());
            fullAddress = addressData.getLocation();
            activity.getTvAddressEdit().setText(fullAddress);
            activity.getEtDetail().setText(addressData.getStreet());
            // Status 1 means the default address. The same 1/0 convention is sent back on submit.
            activity.getCbDefault().setChecked(addressData.getStatus() == 1);
        } else {
            activity.getTvTitle().setText("添加地址");
        }
    }

    /**
     * 初始化三级城市选择dialog
     */
    public void showCityPicker(EditAddressActivity view) {
        // Replaces the held activity with the one passed in. onClick passes the same activity, so
        // the field normally keeps its value.
        this.activity = view;
        CityPicker.Builder citySelector = new CityPicker.Builder(activity)
                .textSize(18)
                .title("")
                .backgroundPop(0xA0000000)
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#000000")
                .confirTextColor("#0076ff")
                .cancelTextColor("#0076ff")
                .province("福建省")//设置默认省份
                .city("厦门市")//设置默认城市
                .district("湖里区")//设置默认区县
                .textColor(Color.parseColor("#323232"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(6)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false);
        CityPicker build = citySelector.build();
        build.show();
        //监听点击事件
        build.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... items) {
                // The picker passes province, city and district in items 0 to 2. Joining them with
                // spaces gives the text shown in the address field.
                province = items[0];
                city = items[1];
                district = items[2];
                String code = items[3];
                activity.setAddress(province + " " + city + " " + district);
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "已取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void updateAddress(int addressId) {
        if (addressModel == null) {
            addressModel = new AddressApi();
        }
        int isSelect = activity.getCbDefault().isChecked() ? 1 : 0;
        String detailAddress = activity.getDetailEditText().getText().toString();
        // A newly picked region takes priority over the stored one. If none was picked,
        // fullAddress keeps the value fillForm loaded.
        if (!TextUtils.isEmpty(province)) {
            fullAddress = province + " " + city + " " + district;
        }
        // Example: region "A B C" and detail "No. 5" give address "A B C No. 5". The region alone
        // is also sent separately as the location argument.
        String address = fullAddress + " " + detailAddress;
        addressModel.updateAddress(
                activity.getApplicationContext(),
                String.valueOf(addressId),
                activity.getEtName().getText().toString(),
                activity.getEtPhone().getText().toString(),
                detailAddress,
                address,
                fullAddress,
                String.valueOf(isSelect),
                new ToastErrorListener(activity) {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.logWithTag("updateAddress", response);
                        if (activity != null) {
                            SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
                            if (bean.getCode() == 1) {
                                // On success the server message is shown and the screen closes.
                                // Any other code keeps the form open and shows the message in a
                                // dialog so the user can correct the input.
                                Toast.makeText(activity.getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                activity.finish();
                            } else {
                                UiHelper.showInputDialog(activity, bean.getMsg());
                            }
                        }
                    }
                }
        );
    }

    public void createAddress() {
        if (addressModel == null) {
            addressModel = new AddressApi();
        }
        addressModel.createAddress(
                activity.getApplicationContext(),
                buildParams(),
                new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.logWithTag("create", response);
                        SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
                        // Non-1 codes keep the screen open with the server message. On success,
                        // result code 1 is returned to the caller before the screen finishes.
                        if (1 != bean.getCode()) {
                            UiHelper.showInputDialog(activity, bean.getMsg());
                        } else {
                            activity.setResult(1);
                            activity.finish();
                        }
                    }
                });
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userInfo.getUserId()));
        params.put("token", userInfo.getToken());
        params.put("truename", activity.getEtName().getText().toString());
        params.put("cellphone", activity.getEtPhone().getText().toString());
        // onClick calls createAddress only after province is set, so the region fields hold the
        // picked values here.
        params.put("location", province + " " + city + " " + district);
        String detailAddress = activity.getDetailEditText().getText().toString();
        params.put("street", detailAddress);
        // Unlike updateAddress, the parts are joined without spaces: "A", "B", "C" and "No. 5"
        // give "ABCNo. 5".
        params.put("address", province + city + district + detailAddress);
        // The default flag is 1 or 0 from the checkbox, matching the status value read in
        // fillForm.
        params.put("status", String.valueOf(activity.getCbDefault().isChecked() ? 1 : 0));
        return params;
    }

    /**
     * 验证电话是否正确
     *
     * @param etPhone EditText
     * @return 电话是否正确(true)
     */
    public boolean isPhoneValid(EditText etPhone) {
        String phone = etPhone.getText().toString();
        // Validity depends only on PhoneUtils.isMobileNumber applied to the raw text, which is not
        // trimmed first.
        return PhoneUtils.isMobileNumber(phone);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address://选择地址
                //隐藏输入法
                UiHelper.hideKeyboard(activity);
                //打开地址选择控件
                showCityPicker(activity);
                break;
            case R.id.tv_complete://完成按钮
                //1.验证所填信息
                //手机号验证
                if (!isPhoneValid(activity.getEtPhone())) {
                    // Only the phone number is checked here; add mode also requires a picked region
                    // below. Name and street are sent as typed.
                    UiHelper.showInputDialog(activity, "手机号码不正确");
                    return;
                }
                //2.上传信息
                if (isEdit) {
                    // Edit mode skips the region check because fullAddress already holds the
                    // stored location.
                    updateAddress(addressData.getAddressId());
                } else {
                    if (TextUtils.isEmpty(province)) {
                        UiHelper.showInputDialog(activity, "请选择所在地区");
                        return;
                    }
                    createAddress();
                }
                break;
            case R.id.iv_back://返回
                // Back leaves the screen without saving and without setting a result.
                activity.finish();
                break;
        }
    }
}
