/*
 * Serializable catalogue row whose fields, including price, are all kept as strings.
 */
package cn.ixrario.com.youle.normalgiflist.model;

import java.io.Serializable;

public class NormalGifItemModel implements Serializable {

    public String id;

    public String image;

    public String name;

    public String price;

    public String status;

    public String created;
}
