/*
 * Merchant login screen: a tap on login checks that both fields are filled, then LoginTask sends
 * the credentials and the JPush registration id to MerchantDao. On success it chains into
 * TodaySumTask, which fetches today's summary and opens MainActivity. The two tasks share the
 * merchantNo field, which LoginTask sets and TodaySumTask reads, and the single loadDialog, which
 * LoginTask opens and a later branch or TodaySumTask closes. onStart prefills the username saved
 * after a login, two back presses within two seconds kill the process, and a link asks for
 * confirmation before placing a phone call.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.MainActivity;
import com.galverix.merchant.rsbmerchant.bean.MerchantInfo;
import com.galverix.merchant.rsbmerchant.bean.TodaySumBean;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.rsbmerchant.dao.TransListDao;
import com.galverix.merchant.rsbmerchant.widget.AlertDialogSimple;
import com.galverix.merchant.rsbmerchant.widget.ClearEditText;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;

public class LoginMainActivity extends Activity {
    @InjectView(R.id.et_login_username)
    ClearEditText etLoginUsername;
    @InjectView(R.id.et_login_password)
    ClearEditText etLoginPassword;
    @InjectView(R.id.bt_login)
    Button btLogin;
    @InjectView(R.id.tv_find_pwd)
    TextView tvFindPwd;
    @InjectView(R.id.bt_register)
    TextView btRegister;
    @InjectView(R.id.login_call_phone)
    TextView loginCallPhone;

    /**
     * One instance is shared by both tasks, so the spinner opened by LoginTask stays up through
     * TodaySumTask on the success path; every path that ends the flow has to dismiss it.
     */
    private LoadDialog loadDialog = new LoadDialog();
    /**
     * Assigned only by LoginTask from the merchant record, before TodaySumTask is started, so
     * TodaySumTask reads the number of the login that launched it.
     */
    private String merchantNo;
    /**
     * Millisecond time of the last counted back press; starting at 0 makes the first press always
     * fall outside the two-second window.
     */
    private long exitTime = 0;
    /**
     * Replaced with a new dialog on every tap of the call link; the click listener dismisses
     * whichever instance the field holds at click time.
     */
    private AlertDialogSimple callDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        // Must run before onListener, which dereferences the injected fields and would throw
        // NullPointerException on null views.
        ButterKnife.inject(this);
        initData();
        onListener();
    }
    private void initData(){
        MyActivityManager mam = MyActivityManager.getInstance();
        mam.pushOneActivity(this);
    }
    private void initCallDialog(){
        // The listener routes by button id: the left button only dismisses, and the right one
        // starts ACTION_CALL to the fixed tel: URI.
        callDialog = new AlertDialogSimple(this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.bt_simple_left:
                        callDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:
                        Intent intent=new Intent(Intent.ACTION_CALL);
                        Uri data=Uri.parse("tel:4000000000");
                        intent.setData(data);
                        // startActivity for ACTION_CALL can throw, for example a SecurityException
                        // without call permission, so the failure is caught and shown as a toast.
                        // The dialog is dismissed in both cases.
                        try {
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtility.showShort(LoginMainActivity.this,"请稍后再拨");
                        }
                        callDialog.dismiss();
                        break;
                }

            }
        });
        // The dialog is shown first, and the title and button texts and colours are set on the
        // visible instance afterwards.
        callDialog.show();
        callDialog.setTitleText("确定拨打:"+getString(R.string.phone_number)+"?");
        callDialog.setButtonLeft("取消",getResources().getColor(R.color.gray));
        callDialog.setButtonRight("确定",getResources().getColor(R.color.app_main_bg));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate reapplies the stored mobile number whenever the
        // screen comes back to the foreground. The field is only overwritten when a non-empty
        // value was saved.
        String myPhone = SharedUtil.getShared(this,"mobileNo","");
        if(!"".equals(myPhone)){
            etLoginUsername.setText(myPhone);
        }
    }

    private void onListener() {

        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No merchant is logged in yet, so the bind page is opened with an empty
                // merchantNo.
                ARouter.getInstance().build("/web/bind").withString("merchantNo","").withString("key3","888").navigation();
            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName = etLoginUsername.getText().toString();
                String pwd = etLoginPassword.getText().toString();
                // Only empty strings are rejected; whitespace-only input passes. LoginTask
                // re-reads both fields itself in doTaskInBackground.
                if(!"".equals(userName) && !"".equals(pwd)) {
                    new LoginTask(LoginMainActivity.this).execute();
                }else {
                    ToastUtility.showShort(LoginMainActivity.this,"用户名密码不能为空！");
                }

            }
        });
        tvFindPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/web/find/pwd").withString("merchantNo","").withString("type","0").navigation();
            }
        });
        loginCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCallDialog();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 shows the toast and stores 10000. A press at t=11500 gives a
        // gap of 1500 ≤ 2000, so the activity finishes and the process exits. A press at t=13000
        // instead gives a gap of 3000, which toasts again and resets the time. Returning true
        // consumes the key so the default back handling never runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if((System.currentTimeMillis()-exitTime) > 2000){
                Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            }else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Always ends on MainActivity with merchantNo, whatever the outcome. Only an OK response adds
     * the summary as the serializable "todayData" extra; failures show their toast after finish().
     */
    private class TodaySumTask extends LoadingDataAsyncTask<Activity, String, TodaySumBean> {

        public TodaySumTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<TodaySumBean> result) {
            super.onPostExecute(result);
            // The shared dialog is closed here instead of inside doStuffWithResult, so none of its
            // branches dismiss it themselves.
            loadDialog.dismiss();
        }

        @Override
        public TodaySumBean doTaskInBackground(String... params) throws AppException {
            TransListDao dao = new TransListDao();
            // merchantNo was set by LoginTask just before this task was executed.
            return dao.requestTodaySum(merchantNo);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<TodaySumBean> result) {
            TodaySumBean data = result.data;
            AppException appException = result.exception;
            // A network error or a null result still lets the user into MainActivity, only without
            // the summary data.
            if(appException != null || data == null){
                Intent intent = new Intent();
                intent.setClass(LoginMainActivity.this,MainActivity.class);
                intent.putExtra("merchantNo",merchantNo);
                startActivity(intent);
                finish();
                ToastUtility.show(LoginMainActivity.this,"网络有问题，连不上",Toast.LENGTH_SHORT);
            }else {
                if(data.getResponse().isOk()) {
                    Toast.makeText(LoginMainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(LoginMainActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("todayData", data);
                    intent.putExtras(bundle);
                    intent.putExtra("merchantNo",merchantNo);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(LoginMainActivity.this,MainActivity.class);
                    intent.putExtra("merchantNo",merchantNo);
                    startActivity(intent);
                    finish();
                    ToastUtility.show(LoginMainActivity.this,data.getResponse().getMessage(),Toast.LENGTH_SHORT);
                }

            }
        }
    }

    private class LoginTask extends LoadingDataAsyncTask<Activity, String, MerchantInfo> {

        public LoginTask(Activity af) {
            super(af);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Opens the shared loadDialog. On the merchant-found path it stays open until
            // TodaySumTask's onPostExecute.
            loadDialog.initDialog("登录中...",LoginMainActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<MerchantInfo> result) {
            // No dismissal here, because the dialog's lifetime depends on the branch taken in
            // doStuffWithResult.
            super.onPostExecute(result);
        }

        @Override
        public MerchantInfo doTaskInBackground(String... params) throws AppException {
            MerchantDao dao = new MerchantDao();
            // The device's JPush registration id is sent together with the username and password
            // read from the fields.
            String regid = JPushInterface.getRegistrationID(getApplicationContext());
            return dao.requestLoginUser(etLoginUsername.getText().toString(),etLoginPassword.getText().toString(),regid);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<MerchantInfo> result) {
            AppException appException = result.exception;
            MerchantInfo data = result.data;
            if(appException != null || data == null){
                loadDialog.dismiss();
                ToastUtility.showShort(LoginMainActivity.this,"网络有问题，连不上");
            }else {
                // When the response is OK and data is present there are three outcomes. A merchant
                // record with a number saves it and chains TodaySumTask. A pending application
                // routes to /web/type. Anything else shows an error toast.
                if(data.getResponse().isOk()) {
                    if(data.getData() != null){
                        // The credentials are stored before the merchant record is inspected, so
                        // they stay saved even when the pending or error branch follows; onStart
                        // reads mobileNo back.
                        SharedUtil.putShared(LoginMainActivity.this,"mobileNo",etLoginUsername.getText().toString());
                        SharedUtil.putShared(LoginMainActivity.this,"password",etLoginPassword.getText().toString());
                        MerchantInfo.DataBean.MerchantBOBean minfo = data.getData().getMerchantBO();
                        MerchantInfo.DataBean.MerchantPendingBean mp = data.getData().getMerchantPending();
                        if(minfo != null){
                            if(minfo.getMerchantNo() != null){
                                merchantNo = minfo.getMerchantNo();
                                SharedUtil.putShared(LoginMainActivity.this,"merchantNo",minfo.getMerchantNo());
                                if(minfo.getLegalName() != null){
                                    SharedUtil.putShared(LoginMainActivity.this,"legalName",minfo.getLegalName());
                                }
                                // The dialog is left open here; TodaySumTask dismisses it and
                                // performs the navigation.
                                new TodaySumTask(LoginMainActivity.this).execute();
                            }else {
                                loadDialog.dismiss();
                                ToastUtility.showShort(LoginMainActivity.this,"登录异常,重新登录或者重新绑定！");
                            }
                        }else if(mp != null){
                            // A pending application has no merchant number, so the spinner closes
                            // here and TodaySumTask is not started.
                            loadDialog.dismiss();
                            // status "10" opens the pending page with type 1, anything else with type 0
                            if(mp.getStatus().equals("10")){
                                ARouter.getInstance()
                                        .build("/web/type")
                                        .withInt("type",1)
                                        .withString("id",""+mp.getId())
                                        .navigation();
                            }else {
                                ARouter.getInstance()
                                        .build("/web/type")
                                        .withInt("type",0)
                                        .withString("id",""+mp.getId())
                                        .navigation();
                            }
                        }else {
                            loadDialog.dismiss();
                            ToastUtility.showShort(LoginMainActivity.this,"登录异常,重新登录或者重新绑定！");
                        }
                    }
                }else {
                    loadDialog.dismiss();
                    // A non-OK login response shows the server's own message and leaves the user
                    // on this screen.
                    ToastUtility.showShort(LoginMainActivity.this,data.getResponse().getMessage());

                }

            }
        }
    }
}
