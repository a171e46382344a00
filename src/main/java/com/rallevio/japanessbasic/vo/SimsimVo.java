/*
 * Carries the id, response, result and msg strings from the reply JSON; getResponse builds one
 * only when result is "100".
 */
package com.rallevio.japanessbasic.vo;

public class SimsimVo {
    public String id;
    public String response;
    public String result;
    public String msg;

    public SimsimVo(String id, String response, String result, String msg) {
        this.id = id;
        this.response = response;
        this.result = result;
        this.msg = msg;
    }
}
