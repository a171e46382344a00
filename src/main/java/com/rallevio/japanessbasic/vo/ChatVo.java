/*
 * Holds one chat line's text with a type code taken from the TYPE constants below.
 */
package com.rallevio.japanessbasic.vo;

public class ChatVo {
    public int type;
    public String chat;

    public static int TYPE_NOTICE = 0;
    public static int TYPE_ROBOT = 1;
    public static int TYPE_YOU = 2;

    public ChatVo(int type, String chat) {
        this.type = type;
        this.chat = chat;
    }
}
