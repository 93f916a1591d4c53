/*
 * Settings screen that shows the stored phone number and legal name and leads to printer
 * connection, voice settings and logout. onCreate binds to GpPrintService through
 * PrinterServiceConnection, which sets mGpService once connected, and onDestroy unbinds that same
 * conn. getConnectState asks the service about 20 printer slots and passes the flags to
 * PrinterConnectDialog. Logout asks for confirmation in AlertDialogSimple, then LoginExitTask
 * sends the stored credentials to MerchantDao.requestExitUser. On success it clears the stored
 * merchantNo, opens LoginMainActivity and finishes all activities registered with
 * MyActivityManager.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.bean.UserLogin;
import com.galverix.merchant.rsbmerchant.dao.MerchantDao;
import com.galverix.merchant.rsbmerchant.widget.AlertDialogSimple;
import com.galverix.merchant.rsbmerchant.widget.LoadDialog;
import com.galverix.merchant.support.util.MyActivityManager;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;
import com.gprinter.aidl.GpService;
import com.gprinter.service.GpPrintService;

/**
 * 设置中心界面
 */
public class SettingActivity extends Activity {
    @InjectView(R.id.rl_setting_back)
    RelativeLayout rlSettingBack;
    @InjectView(R.id.btn_setting_exit)
    TextView btnSettingExit;
    @InjectView(R.id.user_phone_number)
    TextView userPhoneNumber;  //手机号设置
    @InjectView(R.id.setting_user_name)
    TextView settingUserName;  //设置用户名
    @InjectView(R.id.rl_setting_print)
    RelativeLayout rlSettingPrint;//打印机设置
    @InjectView(R.id.rl_setting_voice)
    RelativeLayout rlSettingVoice; //话筒设置
    @InjectView(R.id.rl_setting_problem)
    RelativeLayout rlSettingProblem; //常见问题解答
    private AlertDialogSimple simpleDialog;

    /**
     * Null until onServiceConnected runs, and set back to null by onServiceDisconnected.
     */
    private GpService mGpService = null;
    /**
     * Kept in a field so onDestroy can unbind the exact connection bound in connection().
     */
    private SettingActivity.PrinterServiceConnection conn = null;
    /**
     * Intent extra key under which the boolean[20] connection array is handed to
     * PrinterConnectDialog.
     */
    public static final String CONNECT_STATUS = "connect.status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_center);
        ButterKnife.inject(this);
        // Binding is asynchronous, so mGpService stays null for some time after this returns, and
        // getConnectState may run before it is set.
        connection();
        initData();
        initListener();
    }

    /**
     * 打印机连接的服务
     */
    private void connection() {
        conn = new SettingActivity.PrinterServiceConnection();
        Intent intent = new Intent(this, GpPrintService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The result arrives later
        // through conn's onServiceConnected.
        this.bindService(intent, conn, BIND_AUTO_CREATE); // bindService
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, pairing with the bindService call in onCreate.
        unbindService(conn);
        super.onDestroy();
    }

    private void initData() {
        String mobileNo = SharedUtil.getShared(SettingActivity.this, "mobileNo", "");
        // The "" default means nothing is stored; the layout's own text is then left in place.
        if (mobileNo != null && !"".equals(mobileNo)) {
            userPhoneNumber.setText(mobileNo);
        }

        String legalName = SharedUtil.getShared(SettingActivity.this, "legalName", "");
        if (legalName != null && !"".equals(legalName)) {
            settingUserName.setText(legalName);
        }
    }

    private void initListener() {
        //返回
        rlSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //退出当前账号
        btnSettingExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initExitLogin();
            }
        });
        //打印机连接
        rlSettingPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, PrinterConnectDialog.class);
                // A snapshot taken at click time; later connection changes are not sent to the
                // dialog.
                boolean[] state = getConnectState();
                intent.putExtra(CONNECT_STATUS, state);
                startActivity(intent);
            }
        });
        //话筒设置
        rlSettingVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, TransVoiceActivity.class));
            }
        });
    }

    public boolean[] getConnectState() {
        // Index i is the printer id passed to getPrinterConnectStatus. Slots 0 to 19 are checked,
        // and each entry is true only when that status is 3.
        boolean[] state = new boolean[20];
        for (int i = 0; i < 20; i++) {
            state[i] = false;
        }
        for (int i = 0; i < 20; i++) {
            // Each slot has its own try, so a failure on one id does not stop the rest. If
            // mGpService is still null, every call throws, the exception is caught, and all 20
            // entries stay false.
            try {
                // 状态 3 表示打印机已连接
                if (mGpService.getPrinterConnectStatus(i) == 3) {
                    state[i] = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 退出当前登录用户
     */
    private void initExitLogin() {
        // Left button only dismisses the dialog. Right button dismisses it and then starts
        // LoginExitTask, so the request is sent only after confirmation.
        simpleDialog = new AlertDialogSimple(SettingActivity.this, R.style.selectCardDialog, new AlertDialogSimple.LeaveMyDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.bt_simple_left:
                        simpleDialog.dismiss();
                        break;
                    case R.id.bt_simple_right:
                        simpleDialog.dismiss();
                        new LoginExitTask(SettingActivity.this).execute();
                        break;
                }
            }
        });
        simpleDialog.show();
        simpleDialog.setTitleText("您确定退出当前账号?");
        simpleDialog.setButtonLeft("取消", getResources().getColor(R.color.white_btn_text));
        simpleDialog.setButtonRight("确定", getResources().getColor(R.color.app_main_bg));
    }

    /**
     * 用户退出登录，退出当前账号
     */
    private class LoginExitTask extends LoadingDataAsyncTask<Activity, String, UserLogin> {
        /**
         * One dialog per task instance: shown in onPreExecute and dismissed in onPostExecute.
         */
        LoadDialog loadDialog = new LoadDialog();

        public LoginExitTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadDialog.initDialog("退出中...", SettingActivity.this);
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<UserLogin> result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
        }

        @Override
        public UserLogin doTaskInBackground(String... params) throws AppException {
            MerchantDao dao = new MerchantDao();
            // Credentials are read from SharedUtil with "" as the default, so a missing value is
            // sent as an empty string.
            String mobileNo = SharedUtil.getShared(SettingActivity.this, "mobileNo", "");
            String password = SharedUtil.getShared(SettingActivity.this, "password", "");
            return dao.requestExitUser(mobileNo, password);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<UserLogin> result) {
            AppException appException = result.exception;
            UserLogin userLogin = result.data;
            if (appException == null && userLogin != null) {
                if (userLogin.getResponse().isOk()) {
                    // Clears the stored merchantNo before switching to the login screen.
                    SharedUtil.putShared(SettingActivity.this, "merchantNo", "");
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginMainActivity.class);
                    startActivity(intent);
                    //关闭所有Activity
                    MyActivityManager.getInstance().finishAllActivity();
                    //关闭当前设置中心页面
                    finish();
                } else {
                    // Server refusal: the user stays logged in on this page and the server's
                    // message is shown.
                    ToastUtility.showShort(SettingActivity.this, userLogin.getResponse().getMessage());
                }
            } else {
                // Exception or null data: shows a generic network error and changes nothing.
                ToastUtility.showShort(SettingActivity.this, "网络有问题，连不上");
            }
        }
    }

    /**
     * Inner, non-static class so its callbacks can write the outer activity's mGpService.
     */
    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder as a GpService proxy; getConnectState depends on this assignment.
            mGpService = GpService.Stub.asInterface(service);
        }
    }
}
