/*
 * Asset summary from the server: current balance, weekly and total revenue, and whether withdrawal
 * is allowed, exposed through plain getters and setters.
 */
package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;

public class MyAssetsResponse implements Serializable {

    /**
     * balance : 0.00
     * weekly_revenue : 0.00
     * total_revenue : 0.00
     * withdrawable : true
     * code : 0
     */

    private String balance;
    /**
     * Money values are held as strings such as "0.00", so any arithmetic or comparison needs
     * parsing first. An unset value is null, not zero.
     */
    private String weekly_revenue;
    private String total_revenue;
    /**
     * Defaults to false until set.
     */
    private boolean withdrawable;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getWeekly_revenue() {
        return weekly_revenue;
    }

    public void setWeekly_revenue(String weekly_revenue) {
        this.weekly_revenue = weekly_revenue;
    }

    public String getTotal_revenue() {
        return total_revenue;
    }

    public void setTotal_revenue(String total_revenue) {
        this.total_revenue = total_revenue;
    }

    public boolean isWithdrawable() {
        return withdrawable;
    }

    public void setWithdrawable(boolean withdrawable) {
        this.withdrawable = withdrawable;
    }
}
