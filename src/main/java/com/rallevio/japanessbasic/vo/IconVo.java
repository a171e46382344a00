/*
 * Pairs an icon file name with its bitmap; both fields start out null.
 */
package com.rallevio.japanessbasic.vo;

import android.graphics.Bitmap;

public class IconVo {
    public String iconFileName;
    public Bitmap bitmap;
}
