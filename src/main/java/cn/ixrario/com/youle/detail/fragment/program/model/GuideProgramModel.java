/*
 * Program result: start and album text, each hidden by the holder when empty.
 */
package cn.ixrario.com.youle.detail.fragment.program.model;

import java.io.Serializable;

public class GuideProgramModel implements Serializable {
    public String dstart;
    public String dalbum;
}
