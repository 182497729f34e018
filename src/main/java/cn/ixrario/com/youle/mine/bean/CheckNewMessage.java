/*
 * Response holding a single flag telling whether unread messages exist.
 */
package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;

public class CheckNewMessage implements Serializable{

    /**
     * unread : false
     * code : 0
     */

    public boolean unread;

}
