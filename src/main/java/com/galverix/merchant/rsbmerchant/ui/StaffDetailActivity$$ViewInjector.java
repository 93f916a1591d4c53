/*
 * Binds the nine widgets of the staff detail screen to the matching fields of a
 * StaffDetailActivity, and unbinds them again. inject looks up each view id through the
 * ButterKnife finder on the given source and casts the view to the field's declared widget type.
 * reset clears the same nine fields.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class StaffDetailActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids stops injection with an error
   * that quotes the field description given here. A view of a different widget class fails at the
   * cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final StaffDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_staff_detail_back, "field 'rlStaffDetailBack'");
    target.rlStaffDetailBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.detail_staff_name_label, "field 'detailStaffNameLabel'");
    target.detailStaffNameLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_staff_name, "field 'detailStaffName'");
    target.detailStaffName = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_staff_mobile_label, "field 'detailStaffMobileLabel'");
    target.detailStaffMobileLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_staff_mobile, "field 'detailStaffMobile'");
    target.detailStaffMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_staff_state_label, "field 'detailStaffStateLabel'");
    target.detailStaffStateLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_staff_state, "field 'detailStaffState'");
    target.detailStaffState = (TextView) view;
    view = finder.findRequiredView(source, R.id.staff_stop, "field 'staffStop'");
    target.staffStop = (TextView) view;
    view = finder.findRequiredView(source, R.id.staff_delete, "field 'staffDelete'");
    target.staffDelete = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the activity no longer holds references
   * into the inflated view hierarchy.
   */
  public static void reset(StaffDetailActivity target) {
    target.rlStaffDetailBack = null;
    target.detailStaffNameLabel = null;
    target.detailStaffName = null;
    target.detailStaffMobileLabel = null;
    target.detailStaffMobile = null;
    target.detailStaffStateLabel = null;
    target.detailStaffState = null;
    target.staffStop = null;
    target.staffDelete = null;
  }
}
