/*
 * Holds one entry: a numeric id plus type, bookMark, japaness, korean, description and url
 * strings, all set once by the constructor.
 */
package com.rallevio.japanessbasic.vo;

public class LanguageVo {
    public long id;
    public String type;
    public String bookMark;
    public String japaness;
    public String korean;
    public String description;
    public String url;

    public LanguageVo(long id, String type, String bookMark, String japaness, String korean, String description, String url) {
        this.id = id;
        this.type = type;
        this.bookMark = bookMark;
        this.japaness = japaness;
        this.korean = korean;
        this.description = description;
        this.url = url;
    }
}
