/*
 * Splash screen that starts JPush, stores the device's registration id as "deviceId", shows the
 * welcome image for one second and then routes on. With no stored merchant number (empty or "0")
 * it opens the login screen. Otherwise a background task fetches today's summary through
 * TransListDao, and MainActivity opens in every outcome with the merchant number; the summary is
 * attached only on an OK response. Each path finishes this activity with a fade transition, so it
 * does not stay on the back stack.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.galverix.merchant.R;
import com.galverix.merchant.common.AppException;
import com.galverix.merchant.interfaces.AsyncTaskLoaderResult;
import com.galverix.merchant.interfaces.LoadingDataAsyncTask;
import com.galverix.merchant.rsbmerchant.MainActivity;
import com.galverix.merchant.rsbmerchant.bean.TodaySumBean;
import com.galverix.merchant.rsbmerchant.dao.TransListDao;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;

public class WelcomeActivity extends Activity {

    @InjectView(R.id.iv_welcome_pic)
    ImageView ivWelcomePic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binding must come before initData, which starts the animation on ivWelcomePic.
        ButterKnife.inject(this);

        initData();
    }

    private void initData() {

        // JPush is initialised before the registration id is read, and the id is stored exactly as
        // getRegistrationID returns it at this point.
        JPushInterface.init(getApplicationContext());
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        Log.e("tag", registrationID);
        SharedUtil.putShared(WelcomeActivity.this, "deviceId", registrationID);

        // 初始化动画
        AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
        // The alpha runs from 1.0 to 1.0, so the image does not visibly change. The animation only
        // serves as a one-second timer whose end callback drives navigation.
        animation.setDuration(1000);

        // 设置动画
        ivWelcomePic.startAnimation(animation);

        // 动画监听器
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String merchantNo = SharedUtil.getShared(WelcomeActivity.this, "merchantNo", "");
                // An empty or "0" merchant number is treated as not logged in and goes to login.
                // Any other value is used as the merchant number for the summary request.
                if ("".equals(merchantNo) || "0".equals(merchantNo)){
                    startActivity(new Intent(WelcomeActivity.this, LoginMainActivity.class)); // 登录或注册
                    // Called right after startActivity so the fade applies to that transition.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } else {
                    // This activity is not finished here; it stays until the task's result handler
                    // opens MainActivity and calls finish.
                    new TodaySumTask(WelcomeActivity.this, merchantNo).execute();
                }
            }
        });

    }

    /**
     * Loads today's summary for one merchant off the main thread. doStuffWithResult then reads
     * either the data or an AppException from the AsyncTaskLoaderResult and always moves on to
     * MainActivity.
     */
    private class TodaySumTask extends LoadingDataAsyncTask<Activity, String, TodaySumBean> {

        /**
         * Taken from the constructor; the varargs params of doTaskInBackground are not used, since
         * execute() is called with none.
         */
        private String merchantNo;

        public TodaySumTask(Activity activity, String merchantNo) {
            super(activity);
            this.merchantNo = merchantNo;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(AsyncTaskLoaderResult<TodaySumBean> result) {
            super.onPostExecute(result);
        }

        @Override
        public TodaySumBean doTaskInBackground(String... params) throws AppException {
            // A new DAO is made on each run. An AppException from requestTodaySum is not caught
            // here and propagates out of this method.
            final TransListDao dao = new TransListDao();
            return dao.requestTodaySum(merchantNo);
        }

        @Override
        public void doStuffWithResult(AsyncTaskLoaderResult<TodaySumBean> result) {
            TodaySumBean data = result.data;

            AppException e = result.exception;

            // An exception or null data is treated as a connection failure. MainActivity still
            // opens, without "todayData", and a toast reports the network problem.
            if (e != null || null == data) {
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, MainActivity.class);
                intent.putExtra("merchantNo", merchantNo);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                ToastUtility.show(WelcomeActivity.this, "网络有问题，连不上", Toast.LENGTH_SHORT);
            } else if(data.getResponse().isOk()) {
                    Intent intent = new Intent();
                    intent.setClass(WelcomeActivity.this, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("todayData", data);
                    intent.putExtras(bundle);

                    intent.putExtra("merchantNo", merchantNo);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
            } else {
                // The server answered but not with OK: MainActivity opens without the summary, and
                // the response's own message is shown as a toast.
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, MainActivity.class);
                intent.putExtra("merchantNo", merchantNo);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                ToastUtility.show(WelcomeActivity.this, data.getResponse().getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

}
