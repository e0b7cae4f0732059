/*
 * Sets a view's background to a color chosen by the logged-in user's type: the seller theme color
 * for sellers and the accent color for everyone else. When nobody is logged in, the view is left
 * unchanged.
 */
package com.norvaren.app.utils;

import android.view.View;

import com.norvaren.app.AppLoader;
import com.norvaren.app.R;
import com.norvaren.app.constant.AppConstant;

public class ThemeUtil {

    public static void switchViewColor(View view) {
        if (AppLoader.applicationContext.getLoginUser() != null) {
            if (AppLoader.applicationContext.getLoginUser().getUserType() == AppConstant.TYPE_SELLER) { //商家
                view.setBackgroundResource(R.color.sellerTheme);
            } else { //买家
                view.setBackgroundResource(R.color.colorAccent);
            }
        }
    }


    /**
     * Applies the same rule as switchViewColor, so buttons and other views follow one palette.
     */
    public static void switchButtonColor(View view) {
        if (AppLoader.applicationContext.getLoginUser() != null) {
            if (AppLoader.applicationContext.getLoginUser().getUserType() == AppConstant.TYPE_SELLER) { //商家
                view.setBackgroundResource(R.color.sellerTheme);
            } else { //买家
                view.setBackgroundResource(R.color.colorAccent);
            }
        }
    }

}
