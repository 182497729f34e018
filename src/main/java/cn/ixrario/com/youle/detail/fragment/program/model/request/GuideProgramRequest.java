/*
 * Program request that sends only the inherited uid and did and adds no fields of its own.
 */
package cn.ixrario.com.youle.detail.fragment.program.model.request;

import cn.ixrario.com.youle.detail.fragment.model.BaseDetailRequest;

public class GuideProgramRequest extends BaseDetailRequest {
}
