/*
 * Lets an item report whether it shows a suspension and which tag it carries.
 */
package cn.ixrario.com.tview.city.suspension;

public interface ISuspensionInterface {

    boolean isShowSuspension();


    String getSuspensionTag();

}
