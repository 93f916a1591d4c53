/*
 * Binds SettingActivity's seven views: inject finds each id in source with findRequiredView and
 * casts it into the matching field of target, and reset clears the same fields to null. The
 * activity's ButterKnife.inject(this) in onCreate fills them before connection, initData and
 * initListener run.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class SettingActivity$$ViewInjector {
  /**
   * Each lookup is independent. A missing id stops inject at that field, with the quoted field
   * name in the error, and a view of the wrong type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_setting_back, "field 'rlSettingBack'");
    target.rlSettingBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_setting_exit, "field 'btnSettingExit'");
    target.btnSettingExit = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'userPhoneNumber'");
    target.userPhoneNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_user_name, "field 'settingUserName'");
    target.settingUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_setting_print, "field 'rlSettingPrint'");
    target.rlSettingPrint = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_setting_voice, "field 'rlSettingVoice'");
    target.rlSettingVoice = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_setting_problem, "field 'rlSettingProblem'");
    target.rlSettingProblem = (RelativeLayout) view;
  }

  /**
   * Nulls every field inject set, so target no longer holds references to the views.
   */
  public static void reset(com.galverix.merchant.rsbmerchant.ui.SettingActivity target) {
    target.rlSettingBack = null;
    target.btnSettingExit = null;
    target.userPhoneNumber = null;
    target.settingUserName = null;
    target.rlSettingPrint = null;
    target.rlSettingVoice = null;
    target.rlSettingProblem = null;
  }
}
