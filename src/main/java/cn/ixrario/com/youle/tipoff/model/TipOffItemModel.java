/*
 * One report reason: `id` is sent as the request's reason, and `reason` is its display text.
 */
package cn.ixrario.com.youle.tipoff.model;

public class TipOffItemModel {
    public int id;
    public String reason;

    public String getName() {
        return reason;
    }
}
