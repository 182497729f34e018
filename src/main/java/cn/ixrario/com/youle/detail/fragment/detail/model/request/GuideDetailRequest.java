/*
 * Adds an approved flag and a page size, both strings, to the inherited uid and did.
 */
package cn.ixrario.com.youle.detail.fragment.detail.model.request;

import cn.ixrario.com.youle.detail.fragment.model.BaseDetailRequest;

public class GuideDetailRequest extends BaseDetailRequest {
    public String approved;
    public String page_size;
}
