/*
 * Screen that switches real-time transaction broadcast push on or off, keeping the choice in
 * shared preferences under "voiceType". Empty or "0" means on; any other value means off. onCreate
 * binds the views before initData and initListener, which both use them. initData stores "0" for
 * the on case and shows the off icon only when push is off. Each tap on the switch flips the icon,
 * stops or resumes JPush, shows a toast and writes the opposite value.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.galverix.merchant.R;
import com.galverix.merchant.support.util.SharedUtil;
import com.galverix.merchant.support.util.ToastUtility;

public class TransVoiceActivity extends Activity {

    // 返回
    @InjectView(R.id.rl_voice_back)
    RelativeLayout rlVoiceBack;
    // 开关广播
    @InjectView(R.id.voice_switch)
    ImageView voiceSwitch;
    @InjectView(R.id.rl_voice_trans)
    RelativeLayout rlVoiceTrans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_voice);
        // Must run after setContentView, since binding looks the views up in the inflated layout;
        // without it initData and initListener would see null fields.
        ButterKnife.inject(this);

        initData();
        initListener();
    }

    private void initData() {
        String voiceType = SharedUtil.getShared(this, "voiceType", "");
        // An empty value is written back as "0", so the switch handler, which only tests for "0",
        // finds a defined state on its first tap. The icon is changed here only for the off case.
        if ("".equals(voiceType) || "0".equals(voiceType)){
            SharedUtil.putShared(this, "voiceType", "0");
        } else {
            voiceSwitch.setImageResource(R.mipmap.icon_off);
        }
    }

    private void initListener() {
        // 返回
        rlVoiceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String voiceType = SharedUtil.getShared(TransVoiceActivity.this, "voiceType", "");
                // Example: stored "0" (on) leads to stopPush and storing "1". Any other value,
                // such as "1", takes the else branch, resumes push and stores "0".
                if (voiceType.equals("0")) {
                    voiceSwitch.setImageResource(R.mipmap.icon_off);
                    JPushInterface.stopPush(getApplicationContext());
                    ToastUtility.show(TransVoiceActivity.this, "交易实时播报推送关闭！", Toast.LENGTH_SHORT);
                    SharedUtil.putShared(TransVoiceActivity.this, "voiceType", "1");
                } else {
                    voiceSwitch.setImageResource(R.mipmap.icon_on);
                    JPushInterface.resumePush(getApplicationContext());
                    SharedUtil.putShared(TransVoiceActivity.this, "voiceType", "0");
                    ToastUtility.show(TransVoiceActivity.this, "交易实时播报推送打开！", Toast.LENGTH_SHORT);
                }
            }
        });
    }

}
