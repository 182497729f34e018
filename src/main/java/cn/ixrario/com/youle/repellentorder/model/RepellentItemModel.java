/*
 * Holds one reason entry as a numeric id plus its text; getName returns that same reason text.
 */
package cn.ixrario.com.youle.repellentorder.model;

public class RepellentItemModel {

    public int id;
    public String reason;

    public String getName() {
        return reason;
    }

    public RepellentItemModel(int id, String reason) {
        this.id = id;
        this.reason = reason;
    }

    public RepellentItemModel() {
    }
}
