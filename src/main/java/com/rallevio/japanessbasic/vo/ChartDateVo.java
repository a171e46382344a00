/*
 * Holds a chart date range: a type code, start and end date strings, and a display name, all set
 * by the constructor.
 */
package com.rallevio.japanessbasic.vo;

public class ChartDateVo {
    public int type;
    public String sDate;
    public String eDate;
    public String name;

    /**
     * These are the codes for type; no constant here has the value 2.
     */
    public static int DATE_TODAY = 0;
    public static int DATE_YESTERDAY = 1;
    public static int WEEK_THIS = 3;
    public static int WEEK_LAST = 4;
    public static int MONTH_THIS = 5;
    public static int MONTH_LAST = 6;

    public ChartDateVo(int type, String sDate, String eDate, String name) {
        this.type = type;
        this.sDate = sDate;
        this.eDate = eDate;
        this.name = name;
    }
}
