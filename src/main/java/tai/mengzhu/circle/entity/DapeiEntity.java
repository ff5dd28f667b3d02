/*
 * Persists a title, a body text and three image references through LitePal, all as strings. The
 * no-argument constructor sends mask 31 to the masked constructor, so every field starts empty
 * instead of null.
 */
package tai.mengzhu.circle.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.litepal.crud.LitePalSupport;

public final class DapeiEntity extends LitePalSupport {
    private String content;
    private String image1;
    private String image2;
    private String image3;
    private String title;

    public DapeiEntity() {
        this(null, null, null, null, null, 31, null);
    }

    public DapeiEntity(String title, String content, String image1, String image2, String image3) {
        this.title = title;
        this.content = content;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
    }

    /**
     * Mask bits map in order to title 1, content 2, image1 4, image2 8 and image3 16, and a set
     * bit replaces that argument with "". Mask 28 (4+8+16), for instance, blanks the three images
     * while title and content pass through.
     */
    public DapeiEntity(String title, String content, String image1, String image2, String image3, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : content, (mask & 4) != 0 ? "" : image1, (mask & 8) != 0 ? "" : image2, (mask & 16) != 0 ? "" : image3);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getImage1() {
        return this.image1;
    }

    public final String getImage2() {
        return this.image2;
    }

    public final String getImage3() {
        return this.image3;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setImage1(String image1) {
        this.image1 = image1;
    }

    public final void setImage2(String image2) {
        this.image2 = image2;
    }

    public final void setImage3(String image3) {
        this.image3 = image3;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
