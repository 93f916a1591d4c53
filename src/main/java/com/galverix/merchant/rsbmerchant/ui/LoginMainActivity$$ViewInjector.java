/*
 * Binds the six login-screen views from the inflated layout to LoginMainActivity's fields, and
 * clears them again. inject looks up each id through the ButterKnife finder, which fails with the
 * quoted field name when a required view is missing, and then casts the view to the field's
 * declared type. reset nulls the same six fields so the activity stops holding the views.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.widget.ClearEditText;

public class LoginMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginMainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'etLoginUsername'");
    target.etLoginUsername = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
    target.btLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_find_pwd, "field 'tvFindPwd'");
    target.tvFindPwd = (TextView) view;
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister'");
    // btRegister is declared as a TextView in LoginMainActivity, so the bt_register view is cast
    // to TextView; each cast here must match the field's type or injection throws
    // ClassCastException.
    target.btRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_call_phone, "field 'loginCallPhone'");
    target.loginCallPhone = (TextView) view;
  }

  public static void reset(LoginMainActivity target) {
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.btLogin = null;
    target.tvFindPwd = null;
    target.btRegister = null;
    target.loginCallPhone = null;
  }
}
