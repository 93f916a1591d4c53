/*
 * Covers the settings screen: showing the stored user, logging out only after the confirm dialog,
 * listing printer states from the bound print service, and the voice switch. Logout must send the
 * stored credentials, clear the stored merchant number and finish every open screen, including an
 * earlier MainActivity. The voice switch stops or resumes push and saves the choice for the next
 * screen.
 */
package com.galverix.merchant.rsbmerchant.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galverix.merchant.AppTestBase;
import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.MainActivity;
import com.galverix.merchant.support.util.SharedUtil;
import com.gprinter.aidl.GpService;
import com.gprinter.service.GpPrintService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

public class SettingActivityTest extends AppTestBase {

	private static SettingActivity settings() {
		return start(SettingActivity.class, new Intent().putExtra("merchantNo", MERCHANT));
	}

	/**
	 * Clicks exit and returns the newest dialog after checking its title, so each call gives a
	 * fresh dialog to answer.
	 */
	private static Dialog confirm(SettingActivity settings) {
		settings.findViewById(R.id.btn_setting_exit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您确定退出当前账号?", ((TextView) dialog.findViewById(R.id.tv_simple_title)).getText().toString());
		return dialog;
	}

	@Test
	public void showsUserAndLogsOutAfterConfirmingClosingEveryScreen() {
		loggedIn(MERCHANT);
		// The user's name is read from shared storage, so it is put there before the screen
		// starts.
		SharedUtil.putShared(RuntimeEnvironment.getApplication(), "legalName", "张三");
		MainActivity home = start(MainActivity.class, new Intent().putExtra("merchantNo", MERCHANT));
		SettingActivity settings = settings();
		assertEquals("13800000001", ((TextView) settings.findViewById(R.id.user_phone_number)).getText().toString());
		assertEquals("张三", ((TextView) settings.findViewById(R.id.setting_user_name)).getText().toString());

		// The left button cancels, so no exit request is sent and no screen starts.
		confirm(settings).findViewById(R.id.bt_simple_left).performClick();
		assertTrue(server.requests("/user/exit").isEmpty());
		assertNull(shadowOf(settings).getNextStartedActivity());

		confirm(settings).findViewById(R.id.bt_simple_right).performClick();
		Intent next = awaitStarted(settings);
		assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
		JsonObject sent = server.requests("/user/exit").get(0);
		// The exit request carries the phone and password of the logged-in state.
		assertEquals("13800000001 abc123", sent.get("mobile").getAsString() + " " + sent.get("password").getAsString());
		assertEquals("", stored("merchantNo"));
		assertTrue(home.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void printerScreenShowsEachPrinterState() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName service = new ComponentName(app, GpPrintService.class);
		// Binds the real print service first. The settings screen passes the printer states as a
		// 20-element boolean array, and new boolean[20] means all twenty are false.
		shadowOf(app).setComponentNameAndServiceForBindService(service,
				Robolectric.setupService(GpPrintService.class).onBind(null));
		SettingActivity settings = settings();
		settings.findViewById(R.id.rl_setting_print).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertArrayEquals(new boolean[20], next.getBooleanArrayExtra(SettingActivity.CONNECT_STATUS));
		ListAdapter rows = ((ListView) follow(next).findViewById(R.id.printer_list)).getAdapter();
		assertEquals(20, rows.getCount());
		assertEquals("打印机1：未连接", rows.getItem(0));
		assertEquals("打印机20：未连接", rows.getItem(19));

		// Only id 1 answers differently. The expected rows therefore fix both which status value
		// reads as connected and how row positions map to printer ids, so changing either breaks
		// this check.
		shadowOf(app).setComponentNameAndServiceForBindService(service, new GpService.Stub() {
			@Override
			public int getPrinterConnectStatus(int printerId) {
				return printerId == 1 ? 3 : 2;
			}
		});
		// A new settings screen is started so that it binds the replaced stub.
		settings = settings();
		settings.findViewById(R.id.rl_setting_print).performClick();
		rows = ((ListView) follow(shadowOf(settings).getNextStartedActivity()).findViewById(R.id.printer_list)).getAdapter();
		assertEquals("打印机1：未连接", rows.getItem(0));
		assertEquals("打印机2：已连接", rows.getItem(1));
	}

	@Test
	public void voiceSwitchStopsAndResumesPushAndIsRemembered() {
		Application app = RuntimeEnvironment.getApplication();
		TransVoiceActivity voice = start(TransVoiceActivity.class);
		// "0" is the starting value and the push-on state. Each click flips the stored value, the
		// icon and the push state together.
		assertEquals("0", stored("voiceType"));
		ImageView toggle = voice.findViewById(R.id.voice_switch);
		toggle.performClick();
		assertEquals("交易实时播报推送关闭！", awaitToast());
		assertTrue(JPushInterface.isPushStopped(app));
		assertEquals("1", stored("voiceType"));
		assertEquals(R.mipmap.icon_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());

		// A newly started screen shows the off icon taken from storage, so the choice outlasts the
		// first screen.
		ImageView shown = start(TransVoiceActivity.class).findViewById(R.id.voice_switch);
		assertEquals(R.mipmap.icon_off, shadowOf(shown.getDrawable()).getCreatedFromResId());
		shown.performClick();
		assertEquals("交易实时播报推送打开！", awaitToast());
		assertFalse(JPushInterface.isPushStopped(app));
		assertEquals("0", stored("voiceType"));
		assertEquals(R.mipmap.icon_on, shadowOf(shown.getDrawable()).getCreatedFromResId());
	}
}
