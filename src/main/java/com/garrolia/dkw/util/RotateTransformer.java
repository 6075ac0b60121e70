/*
 * Tilts each ViewPager page about its bottom-centre point by 25 degrees per unit of position, so a
 * page one step left is turned -25 degrees and one step right +25 degrees. Pages further
 * off-screen are reset to no rotation.
 */
package com.garrolia.dkw.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotateTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        final int width = view.getWidth();

        if(position < -1){  //[-Infinity，-1)，在屏幕外的左边
            view.setRotation(0);

        }else if(position <= 0){ //[-1,0]，从全显示到全隐藏
            view.setRotation(position * 25f);
            view.setPivotX(width / 2);
            view.setPivotY(view.getHeight());

        }else if(position <= 1){ //(0,1]，从全隐藏到全显示
            view.setRotation(position * 25f);
            view.setPivotX(width/2);
            view.setPivotY(view.getHeight());

        }else { //(1, +Infinity]，在屏幕外的右边
            view.setRotation(0);

        }
    }
}
