/*
 * Holds a menu row's name, count and type, with icon preset to R.drawable.icon.
 */
package com.rallevio.japanessbasic.vo;

import com.rallevio.japanessbasic.R;

public class MenuVo {
    public int icon = R.drawable.icon ;
    public String name;
    public int count;
    public String type;




}
