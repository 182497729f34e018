/*
 * Carries one programme's name, prices with their descriptions and a time description, all as
 * plain strings; id defaults to empty rather than null.
 */
package cn.ixrario.com.youle.detail.fragment.detail.model;

import java.io.Serializable;

public class TaleItemProgrammes implements Serializable {
    public String id = "";
    public String name;
    public String speedprice;
    public String speedpricedec;
    public String resprice;
    public String respricedec;
    public String timedec;
}
