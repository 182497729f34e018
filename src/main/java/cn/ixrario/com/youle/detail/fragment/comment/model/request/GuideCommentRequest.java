/*
 * Review-list request that adds a page number to the fields of BaseDetailRequest.
 */
package cn.ixrario.com.youle.detail.fragment.comment.model.request;

import cn.ixrario.com.youle.detail.fragment.model.BaseDetailRequest;

/**
 * 评价列表请求：uid、did 之外加页码（从 0 开始）。
 */
public class GuideCommentRequest extends BaseDetailRequest {
    public int page;

    public void setPage(int page) {
        this.page = page;
    }
}
