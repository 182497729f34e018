/*
 * One day's entry, with its date, its label and its time slots.
 */
package cn.ixrario.com.youle.placeorder.model;

import java.util.List;

public class TaleItemTimeModel {

    public String ldate = "";
    public String ldatelab = "";
    public List<TimerModel> rtime;

    public static class TimerModel {
        public String time = "";
        public String startTime = "";
        public String endTime = "";
        public String isused = "";
        public boolean isFocus;

        /**
         * True only when isused is exactly "N"; the default "" gives false.
         */
        public boolean isUsed() {
            return "N".equals(isused);
        }
    }
}
