/*
 * Base for the detail pager's pages: holds the GuideTaleRequest that the adapter injects and
 * exposes its did as the id, falling back to an empty string before anything is injected.
 */
package cn.ixrario.com.youle.detail.fragment;

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView;
import cn.ixrario.com.common.holder.ui.BaseSubscriberFragment;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.detail.fragment.model.GuideTaleRequest;

/**
 * 基础详情fragment
 */
public abstract class BaseDetailFragment<V extends BaseMvpNormalView, P extends MvpBasePresenter<V>> extends BaseSubscriberFragment<V, P>{

    private GuideTaleRequest mTaleDetailInfo;

    public String getTid(){
        return mTaleDetailInfo == null ? "" : mTaleDetailInfo.did;
    }

    public void setTaleDetailInfo(GuideTaleRequest info){
        mTaleDetailInfo = info;
    }

    public GuideTaleRequest getTaleDetailInfo(){
        return mTaleDetailInfo;
    }
}
