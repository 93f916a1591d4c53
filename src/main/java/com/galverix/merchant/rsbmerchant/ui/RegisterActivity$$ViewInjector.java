/*
 * Binds eight views in RegisterActivity's layout to its package-private fields by resource ID, and
 * can clear them again. inject looks each view up in source, so it only works after the layout has
 * been set. Each lookup also passes the field's name, which is used in the error when the view is
 * missing. reset sets every field back to null.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.RegisterActivity target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from source, so a layout missing any of these
    // eight views cannot be injected.
    view = finder.findRequiredView(source, R.id.id_number, "field 'idNumber'");
    target.idNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'");
    target.loginPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_code, "field 'loginCode'");
    target.loginCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_send_code, "field 'loginSendCode'");
    target.loginSendCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.bound_next, "field 'boundNext'");
    target.boundNext = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_no, "field 'cardNo'");
    target.cardNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.reg_title, "field 'regTitle'");
    target.regTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_register_back, "field 'rlRegisterBack'");
    target.rlRegisterBack = (RelativeLayout) view;
  }

  public static void reset(com.galverix.merchant.rsbmerchant.ui.RegisterActivity target) {
    // After reset the activity's view fields are unusable until inject runs again.
    target.idNumber = null;
    target.loginPhone = null;
    target.loginCode = null;
    target.loginSendCode = null;
    target.boundNext = null;
    target.cardNo = null;
    target.regTitle = null;
    target.rlRegisterBack = null;
  }
}
