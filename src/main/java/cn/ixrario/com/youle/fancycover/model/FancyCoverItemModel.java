/*
 * Serializable item with public fields. Its getters return the title, poster and description under
 * display-oriented names.
 */
package cn.ixrario.com.youle.fancycover.model;

import java.io.Serializable;

public class FancyCoverItemModel implements Serializable {

    public String title;
    public long position;
    public String uid;
    public String link;
    public String poster;
    public String description;

    public String getName() {
        return title;
    }

    public String getImageUrl() {
        return poster;
    }

    public String getLabel() {
        return description;
    }
}
