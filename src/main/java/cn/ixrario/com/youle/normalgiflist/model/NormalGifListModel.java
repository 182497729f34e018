/*
 * Serializable wrapper; its list is what the gift grid adapter displays.
 */
package cn.ixrario.com.youle.normalgiflist.model;

import cn.ixrario.com.youle.message.bean.LeGift;

import java.io.Serializable;
import java.util.List;

public class NormalGifListModel implements Serializable {
    public List<LeGift> list;
}
