/*
 * Holds one content record with a title, body text, a description, a show count kept as text and
 * an image reference, persisted through LitePal. All five fields are strings. The no-argument
 * constructor passes mask 31, so each field starts as an empty string.
 */
package tai.mengzhu.circle.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.litepal.crud.LitePalSupport;

public final class ChuandaEntity extends LitePalSupport {
    private String content;
    private String desString;
    private String image;
    private String showCount;
    private String title;

    public ChuandaEntity() {
        this(null, null, null, null, null, 31, null);
    }

    public ChuandaEntity(String title, String content, String desString, String showCount, String image) {
        this.title = title;
        this.content = content;
        this.desString = desString;
        this.showCount = showCount;
        this.image = image;
    }

    /**
     * Each mask bit blanks one argument in parameter order: 1 title, 2 content, 4 desString, 8
     * showCount, 16 image. Mask 31 is 1+2+4+8+16, so every bit is set; mask 24 would blank only
     * showCount and image.
     */
    public ChuandaEntity(String title, String content, String desString, String showCount, String image, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : content, (mask & 4) != 0 ? "" : desString, (mask & 8) != 0 ? "" : showCount, (mask & 16) != 0 ? "" : image);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDesString() {
        return this.desString;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getShowCount() {
        return this.showCount;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setDesString(String desString) {
        this.desString = desString;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
