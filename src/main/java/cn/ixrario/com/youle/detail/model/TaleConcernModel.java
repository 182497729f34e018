/*
 * Serializable result of a follow action, with its outcome and follow state reported as string
 * flags.
 */
package cn.ixrario.com.youle.detail.model;

import java.io.Serializable;

public class TaleConcernModel implements Serializable{


    public String issuccess         = "";           //是否成功
    public String isfocus           = "";     //是否关注

    /**
     * In both getters only the exact string "Y" gives true; an empty string, null or any other
     * value gives false.
     */
    public boolean isSuccess(){
        return "Y".equals(issuccess);
    }

    public boolean isFocus(){
        if("Y".equals(isfocus))
            return true;
        return false;
    }
}
