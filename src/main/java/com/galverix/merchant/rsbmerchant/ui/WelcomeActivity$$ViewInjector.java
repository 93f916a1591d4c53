/*
 * Binds the welcome image view of WelcomeActivity by resource id, and reset clears that field
 * again.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galverix.merchant.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.galverix.merchant.rsbmerchant.ui.WelcomeActivity target, Object source) {
    View view;
    // findRequiredView fails if iv_welcome_pic is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_welcome_pic, "field 'ivWelcomePic'");
    target.ivWelcomePic = (ImageView) view;
  }

  public static void reset(com.galverix.merchant.rsbmerchant.ui.WelcomeActivity target) {
    target.ivWelcomePic = null;
  }
}
