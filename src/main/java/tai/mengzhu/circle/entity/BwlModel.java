/*
 * Stores a date string and a content string as a LitePal record. The no-argument constructor
 * passes mask 3, so both fields start as empty strings rather than null.
 */
package tai.mengzhu.circle.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.litepal.crud.LitePalSupport;

public final class BwlModel extends LitePalSupport {
    private String content;
    private String date;

    public BwlModel() {
        this(null, null, 3, null);
    }

    public BwlModel(String date, String content) {
        this.date = date;
        this.content = content;
    }

    /**
     * Bit 1 swaps date for "" and bit 2 swaps content; mask 2 keeps the given date but blanks
     * content.
     */
    public BwlModel(String date, String content, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : date, (mask & 2) != 0 ? "" : content);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setDate(String date) {
        this.date = date;
    }
}
