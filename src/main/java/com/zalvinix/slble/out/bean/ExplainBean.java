/*
 * An immutable pair of title and content strings, both set in the constructor and only read
 * afterwards.
 */
package com.zalvinix.slble.out.bean;

/** A titled paragraph of an explanation list. */
public class ExplainBean {
    private final String title;
    private final String content;

    public ExplainBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
