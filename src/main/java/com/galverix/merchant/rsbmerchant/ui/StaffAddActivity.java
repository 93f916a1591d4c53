/*
 * Form for adding a staff member to the current merchant by name and mobile number. The back area
 * and the cancel text both close the screen without sending anything. The confirm text validates
 * the inputs and then runs staffAddTask, which builds a StaffAddRequest with the merchantNo from
 * shared preferences and submits it through MerchantDao. A successful reply shows a toast and
 * closes the form, and any other outcome shows a toast and keeps the form open. initView and
 * initData do nothing.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.Actions;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.bean.DataDefaultBean;
import com.galverix.merchant.rsbmerchant.bean.StaffAddRequest;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.util.AppUtil;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;

public class StaffAddActivity extends Activity {

    @InjectView(R.id.rl_staff_add_back)
    RelativeLayout rlStaffAddBack;
    @InjectView(R.id.add_staff_name_label)
    TextView addStaffNameLabel;
    @InjectView(R.id.add_staff_name)
    EditText addStaffName;
    @InjectView(R.id.add_staff_mobile_label)
    TextView addStaffMobileLabel;
    @InjectView(R.id.add_staff_mobile)
    EditText addStaffMobile;
    @InjectView(R.id.add_cancel)
    TextView addCancel;
    @InjectView(R.id.staff_add_true)
    TextView staffAddTrue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_add);
        // Has to precede initListener, which sets listeners on injected fields that are null
        // before this call.
        ButterKnife.inject(this);

        initView();
        initData();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
    }

    private void initListener() {
        rlStaffAddBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        staffAddTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String staffName = addStaffName.getText().toString();
                String mobileNo = addStaffMobile.getText().toString();

                // Checks run in order: name not empty, then mobile not empty, then the
                // Actions.PHONE_NUMBER pattern, and only the first failure is shown. Only an
                // exactly empty string is refused, so a name of a single space passes the first
                // check.
                if(!"".equals(staffName)){
                    if(!"".equals(mobileNo)){
                        boolean isRight = AppUtil.isCorrect(Actions.PHONE_NUMBER,mobileNo);
                        if(isRight){
                            new staffAddTask(StaffAddActivity.this).execute();
                        }else{
                            ToastUtility.showShort(StaffAddActivity.this, "手机号格式错误");
                        }
                    }else{
                        ToastUtility.showShort(StaffAddActivity.this, "手机号不能为空");
                    }
                }else{
                    ToastUtility.showShort(StaffAddActivity.this, "员工姓名不能为空");
                }
            }
        });
    }

    /**
     * Shows a loading dialog for the duration of the request, and turns the result into a toast
     * and, on success, closes the screen.
     */
    private class staffAddTask extends LoadingDataAsyncTask<Activity, String ,DataDefaultBean> {

        LoadDialog loadDialog = new LoadDialog();

        public staffAddTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("新增中...", StaffAddActivity.this);
        }

        @Override
        public void onPostExecute(
                AsyncTaskLoaderResult<DataDefaultBean> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public DataDefaultBean doTaskInBackground(String... params)
                throws AppException {
            MerchantDao dao=new MerchantDao();
            // The merchant number comes from shared preferences under "merchantNo", with an empty
            // default when none is stored.
            String merchantNo=SharedUtil.getShared(StaffAddActivity.this, "merchantNo", "");
            StaffAddRequest request=new StaffAddRequest();
            request.setMerchantNo(merchantNo);
            // Name and mobile are read from the fields again here, not passed in from the click
            // handler that validated them.
            request.setStaffName(addStaffName.getText().toString());
            request.setMobileNo(addStaffMobile.getText().toString());
            return dao.requestAddStaff(request);
        }

        @Override
        public void doStuffWithResult(
                AsyncTaskLoaderResult<DataDefaultBean> result) {
            DataDefaultBean data = result.data;
            AppException appException = result.exception;
            // An exception and a null body both count as a connection failure. A reply that is not
            // ok shows the server's message.
            if(appException==null && data!=null){
                if(data.getResponse().isOk()){
                    ToastUtility.showShort(StaffAddActivity.this, "新增成功");
                    // The screen closes only on success. Otherwise the entered values stay so the
                    // user can retry.
                    finish();
                }else{
                    ToastUtility.showShort(StaffAddActivity.this, data.getResponse().getMessage());
                }
            }else{
                ToastUtility.showShort(StaffAddActivity.this, "网络有问题，连不上");
            }
        }
    }
}
