/*
 * Holds one side-menu row: a kind code, up to three icon, type and count slots plus an overall
 * count, a name, a subject id and a bitmap. All three icons default to R.drawable.icon.
 */
package com.rallevio.japanessbasic.vo;

import android.graphics.Bitmap;

import com.rallevio.japanessbasic.R;

public class SideMenuVo {

    public int type;

    public int icon1 = R.drawable.icon;
    public int icon2 = R.drawable.icon;
    public int icon3 = R.drawable.icon;

    public String name;

    public String type1;
    public String type2;
    public String type3;

    public int count;
    public int count1;
    public int count2;
    public int count3;

    public long subjectId;

    public Bitmap bitmap;

    /**
     * These are the codes for type; TYPE_SUBJECT is 0, the int default, so a new instance starts
     * as a subject row.
     */
    public static int TYPE_CONF = 1;
    public static int TYPE_TOP10 = 2;
    public static int TYPE_SEPARATE = 3;
    public static int TYPE_CHART = 4;
    public static int TYPE_SCHEDULE = 5;
    public static int TYPE_NO_SUBJECT = 6;
    public static int TYPE_SUBJECT = 0;
}
