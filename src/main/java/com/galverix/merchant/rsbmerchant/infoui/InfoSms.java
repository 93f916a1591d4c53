/*
 * Merchant sign-up screen that requests an SMS verification code for a phone number, then submits
 * the number, code and referral code to the server. Tapping the countdown text starts GainSmsTask
 * and a 60-second countdown driven by a Timer whose task runs on the UI thread. A successful code
 * request sets judgeSmsisOk, which submitInfo requires before starting SubmitInfoTask; a
 * successful submission opens InfoStatus.
 */
package com.galverix.merchant.rsbmerchant.infoui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galverix.merchant.R;
import com.galverix.merchant.common.Actions;
import com.galverix.merchant.rsbmerchant.bean.MerchantByInfoBean;
import com.galverix.merchant.rsbmerchant.bean.SmsResultBean;
import com.galverix.merchant.support.http.HttpUtility;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class InfoSms extends Activity{
	private TextView info_sms_timetext;
	private TextView info_sms_phone;
	private TextView info_sms_verifycode;
	private TextView info_sms_recommcode;
	/**
	 * Set only when the code request's message is exactly "成功" and never cleared, so one
	 * successful request allows any number of later submissions.
	 */
	private boolean judgeSmsisOk=false;
	
	private Timer timer = new Timer();
	private int time=60;
	/**
	 * True when a code may be requested; the click clears it and the countdown restores it, so
	 * taps during the countdown are ignored.
	 */
	private boolean judgetime=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_sms);
		init();
		initonClick();
	}
	
	protected void onDestroy() {
	    timer.cancel();
	    super.onDestroy();
	    
	}
	public void init(){
		// The timer ticks every second from creation, but ticks do nothing until a click clears
		// judgetime, so the views assigned below are ready before any tick touches them.
		timer.schedule(task, 1000, 1000);
		info_sms_timetext =(TextView)findViewById(R.id.info_sms_timetext);
		info_sms_phone =(TextView)findViewById(R.id.info_sms_phone);
		info_sms_verifycode =(TextView)findViewById(R.id.info_sms_verifycode);
		info_sms_recommcode =(TextView)findViewById(R.id.info_sms_recommcode);
		
	}
	public void initonClick(){
		
		info_sms_timetext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phoneNo=info_sms_phone.getText().toString();
		        // Only a number matching Actions.PHONE_NUMBER sends a request; the flag is cleared
		        // before the task starts, so the countdown runs even if the request later fails.
		        if(phoneNo.matches(Actions.PHONE_NUMBER)){
		        	if(judgetime){
		        		judgetime=false;
		        		new GainSmsTask()
		        		.execute(phoneNo);   //获取验证码
		        	}
		        }else{
		        	Toast.makeText(InfoSms.this, "手机号格式不对", Toast.LENGTH_LONG).show();
		        }
			}
		});
		
	}
	
	 TimerTask task = new TimerTask() {
	        public void run() {
	          runOnUiThread(new Runnable() {      //更新UI
	            public void run() {
	            	// Example: after a click the text shows 59, 58 … 0; on the 61st tick time
	            	// reaches -1, the text switches to the retry prompt and time resets to 60.
	            	if(!judgetime){      //已点击获取验证码
		            	time--;
		            	info_sms_timetext.setText(""+time);
		            	if(time<0){
		            		judgetime=true;
		            		time=60;
		            		info_sms_timetext.setText("重新获取验证码");
		            	}
	            	}
	            }
	          });
	    }
	 };
	 
	 /**
	  * Checks run in order (phone, code, referral code, prior code request, phone format), and
	  * judgeIsNull skips later checks after the first failure, so only one toast appears; with
	  * empty phone and empty code, only the phone prompt shows.
	  */
	 public void submitInfo(View v)     //提交信息
	{
		 boolean judgeIsNull=true;
		 String phoneNo=info_sms_phone.getText().toString();
		 String verifycode=info_sms_verifycode.getText().toString();
		 String recommcode=info_sms_recommcode.getText().toString();
		 if("".equals(phoneNo)){
			 judgeIsNull=false;
			 Toast.makeText(InfoSms.this, "请输入手机号", Toast.LENGTH_LONG).show();
		 }
		 if("".equals(verifycode)&&judgeIsNull){
			 judgeIsNull=false;
			 Toast.makeText(InfoSms.this, "请输入验证码", Toast.LENGTH_LONG).show();
		 }
		 if("".equals(recommcode)&&judgeIsNull){
			 judgeIsNull=false;
			 Toast.makeText(InfoSms.this, "请输入推荐码", Toast.LENGTH_LONG).show();
		 }
		 if(!judgeSmsisOk&&judgeIsNull){
			 judgeIsNull=false;
			 Toast.makeText(InfoSms.this, "请先获取验证码", Toast.LENGTH_LONG).show();
		 }
		 if(!phoneNo.matches(Actions.PHONE_NUMBER)&&judgeIsNull){
			 judgeIsNull=false;
			 Toast.makeText(InfoSms.this, "手机号格式不对", Toast.LENGTH_LONG).show();
		 }
		 if(judgeIsNull){  //提交信息
			 new SubmitInfoTask()
			   .execute(phoneNo,verifycode,recommcode);
		 }
	}
	
	public void back(View v){
		finish();
	}
	
	 class SubmitInfoTask extends AsyncTask{   //提交信息
		 	@Override
			protected Object doInBackground(Object... params) {
				String url="https://api.merchant.example/wechat/WECHAT_ACCOUNT_ID/rsb/user/merchantpending";
				String phoneNo=(String)params[0];
				String verifyCode=(String) params[1];
				String recommCode=(String) params[2];
				String result;
				try {
					JSONObject js=new JSONObject();
					js.put("mobileNo", phoneNo);
					js.put("verifyCode", verifyCode);
					js.put("recommCode", recommCode);
					Gson gson = new Gson();
					String jsonData=HttpUtility.getInstance()
							.executePostJsonTask(url, js.toString());
					Log.e("jsondata", jsonData);
					MerchantByInfoBean merchantByInfoBean = gson.fromJson(jsonData,MerchantByInfoBean.class);
					if(merchantByInfoBean==null){
						result="提交失败";
					}else{
						if(merchantByInfoBean.getResponse().isOk()){
							result="成功";
						}else{
							result=merchantByInfoBean.getResponse().getMessage();
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					result="请求出现异常";
				}
				return result;
			}
			
			/**
			 * Only the exact text "成功" opens InfoStatus; anything else is shown as the failure
			 * reason and this screen stays open.
			 */
			protected void onPostExecute(Object result) {   
		        super.onPostExecute(result);
		        String message=(String)result;
		        if("成功".equals(message)){
		        	Intent intent = new Intent(InfoSms.this, InfoStatus.class);
		        	startActivity(intent);
		        }else{
		        	Toast.makeText(InfoSms.this, "提交失败,失败原因：" + message,
		     				   Toast.LENGTH_LONG).show();
		        }
			}
	 }
	
	 
	 
	 class GainSmsTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object... params) {
			String url="https://api.merchant.example/wechat/WECHAT_ACCOUNT_ID/rsb/merchant/qrsms";
			String phoneNo=(String)params[0];
			String result;
			try {
				JSONObject js=new JSONObject();
				js.put("mobileNo", phoneNo);
				Gson gson = new Gson();
				String jsonData=HttpUtility.getInstance()
						.executePostJsonTask(url, js.toString());
				Log.e("jsondata", jsonData);
				SmsResultBean smsResultBean = gson.fromJson(jsonData,SmsResultBean.class);
				if(smsResultBean==null){
					result="请求失败";
				}else{
					result=smsResultBean.getResponse().getMessage();
				}
			} catch (Exception e) {
				e.printStackTrace();
				result="请求出现异常";
			}
			return result;
		}
		
		protected void onPostExecute(Object result) {   
	        super.onPostExecute(result);
	        String message=(String)result;
	        if("成功".equals(message)){
	        	judgeSmsisOk=true;
	        }else{
	        	Toast.makeText(InfoSms.this, "请求失败,失败原因：" + message,
	     				   Toast.LENGTH_LONG).show();
	        }
		}
		
	}
}
