/*
 * One page of asset records: a list of ListBean rows, each a flat set of fields exposed by getters
 * only, with no setters.
 */
package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收益/提现明细（接口 my/income、my/withdraw）的一页。
 */
public class MyAssetsInComeResponse implements Serializable {
    /**
     * Never initialised here, so getList returns null until the object is filled from outside;
     * iterating without a check can throw.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条明细：收益有订单号、订单价、实付、付款时间；提现有金额、时间、状态（字符串代码）。
     */
    public static class ListBean implements Serializable {
        /**
         * Every value, amounts and times included, is a String, so any sum, comparison or date
         * formatting has to parse it first.
         */
        private String id;
        private String amount;
        private String created;
        private String last_paid_at;
        private String order_price;
        private String paid_price;
        private String status;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreated() {
            return created;
        }

        public String getLast_paid_at() {
            return last_paid_at;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getPaid_price() {
            return paid_price;
        }

        public String getStatus() {
            return status;
        }
    }
}
