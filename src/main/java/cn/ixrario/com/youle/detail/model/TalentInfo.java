/*
 * Serializable holder for a talent's list of labels, where each label is an id and name pair with
 * getters and setters.
 */
package cn.ixrario.com.youle.detail.model;

import java.io.Serializable;
import java.util.List;

/**
 * 达人信息里的标签
 */
public class TalentInfo implements Serializable {

    /**
     * Null until it is set or parsed, so callers check it before looping over the labels.
     */
    private List<LabelsBean> labels;

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public static class LabelsBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
