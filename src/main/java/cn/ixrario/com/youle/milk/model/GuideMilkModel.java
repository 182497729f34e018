/*
 * Serializable holder of a user's type, level, points, progress and upgrade values, with isTale
 * testing usertype against 2.
 */
package cn.ixrario.com.youle.milk.model;

import java.io.Serializable;

public class GuideMilkModel implements Serializable {
    public long usertype;
    public long level;
    public long points;
    public float progress;
    public long upgrade;


    public boolean isTale(){
        return usertype == 2;
    }
}
