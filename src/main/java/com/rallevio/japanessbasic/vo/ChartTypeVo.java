/*
 * Pairs a chart type code, one of the CHART_TYPE constants below, with its display name.
 */
package com.rallevio.japanessbasic.vo;

public class ChartTypeVo {
    public int type;
    public String name;

    public static int CHART_TYPE_BAR = 0;
    public static int CHART_TYPE_PI = 1;

    public ChartTypeVo(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
