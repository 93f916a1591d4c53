/*
 * Binds the seven widgets of the add-staff screen to the matching fields of StaffAddActivity, and
 * clears them again. inject finds each layout id on the source through the ButterKnife finder,
 * casts it to the field's widget type and assigns it. reset nulls the same seven fields.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class StaffAddActivity$$ViewInjector {
  /**
   * The description string passed with each id is what findRequiredView names in its error when
   * that view is absent. A view of a different type makes the cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.StaffAddActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_staff_add_back, "field 'rlStaffAddBack'");
    target.rlStaffAddBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.add_staff_name_label, "field 'addStaffNameLabel'");
    target.addStaffNameLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_staff_name, "field 'addStaffName'");
    target.addStaffName = (EditText) view;
    view = finder.findRequiredView(source, R.id.add_staff_mobile_label, "field 'addStaffMobileLabel'");
    target.addStaffMobileLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_staff_mobile, "field 'addStaffMobile'");
    target.addStaffMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.add_cancel, "field 'addCancel'");
    target.addCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.staff_add_true, "field 'staffAddTrue'");
    target.staffAddTrue = (TextView) view;
  }

  /**
   * Must clear exactly the fields inject sets, so the activity keeps no view references
   * afterwards.
   */
  public static void reset(com.galverix.merchant.rsbmerchant.ui.StaffAddActivity target) {
    target.rlStaffAddBack = null;
    target.addStaffNameLabel = null;
    target.addStaffName = null;
    target.addStaffMobileLabel = null;
    target.addStaffMobile = null;
    target.addCancel = null;
    target.staffAddTrue = null;
  }
}
