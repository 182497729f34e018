/*
 * Wraps the list of honor strings passed to the detail view's honor success callback.
 */
package cn.ixrario.com.youle.detail.fragment.detail.model;

import java.io.Serializable;
import java.util.List;

public class GuideHonorList implements Serializable {
    public List<String> honor;
}
