/*
 * Binds the six widgets of the password-setting screen to the matching fields of
 * SettingLoginPwdActivity, and clears them again. inject looks up each layout id on the source
 * through the ButterKnife finder, casts the view to the field's widget type and assigns it. reset
 * nulls the same six fields.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class SettingLoginPwdActivity$$ViewInjector {
  /**
   * findRequiredView is given a field description to name in its error when an id is absent from
   * the layout. Each cast throws ClassCastException if the layout holds a different widget type
   * for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.SettingLoginPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_password_one, "field 'etInputPasswordOne'");
    target.etInputPasswordOne = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_pwd_show_one, "field 'cbPwdShowOne'");
    target.cbPwdShowOne = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.et_input_password_two, "field 'etInputPasswordTwo'");
    target.etInputPasswordTwo = (EditText) view;
    view = finder.findRequiredView(source, R.id.cb_pwd_show_two, "field 'cbPwdShowTwo'");
    target.cbPwdShowTwo = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.bt_setting_pwd_confirm, "field 'btSettingPwdConfirm'");
    target.btSettingPwdConfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.rl_setting_pwd_back, "field 'rlSettingPwdBack'");
    target.rlSettingPwdBack = (RelativeLayout) view;
  }

  /**
   * reset must clear every field that inject sets, so that the activity no longer references those
   * views.
   */
  public static void reset(com.galverix.merchant.rsbmerchant.ui.SettingLoginPwdActivity target) {
    target.etInputPasswordOne = null;
    target.cbPwdShowOne = null;
    target.etInputPasswordTwo = null;
    target.cbPwdShowTwo = null;
    target.btSettingPwdConfirm = null;
    target.rlSettingPwdBack = null;
  }
}
