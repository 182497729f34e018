/*
 * Serializable reply to a verification-code request. It holds a success flag, a code key and a
 * check code, all stored as strings behind plain getters and setters.
 */
package cn.ixrario.com.youle.login.bean;

import java.io.Serializable;

public class SMSCodeResponse implements Serializable{
    private String issuccess;
    private String codekey;
    private String checkcode;

    public String getIssuccess() {
        return issuccess;
    }

    public void setIssuccess(String issuccess) {
        this.issuccess = issuccess;
    }

    public String getCodekey() {
        return codekey;
    }

    public void setCodekey(String codekey) {
        this.codekey = codekey;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }
}
