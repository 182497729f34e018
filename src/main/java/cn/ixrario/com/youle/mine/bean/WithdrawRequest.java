/*
 * Withdrawal request carrying the amount and bank details as strings. They are set only through
 * the constructor; there are no getters or setters.
 */
package cn.ixrario.com.youle.mine.bean;

import retrofit2.BaseRequest;

public class WithdrawRequest extends BaseRequest {

    private String amount;
    private String bank_name;
    private String bank_account;
    private String card_number;

    public WithdrawRequest( String amount, String bank_name, String bank_account, String card_number) {
        this.amount = amount;
        this.bank_name = bank_name;
        this.bank_account = bank_account;
        this.card_number = card_number;
    }

}
