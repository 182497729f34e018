/*
 * Fetches the current user's follow list through NetworkHelper and reports it to the view,
 * optionally behind a loading dialog. Refresh and load both delegate to getMyfocusList, each
 * passing a different isRefrush value.
 */
package cn.ixrario.com.youle.mine.presenter;

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.NetworkHelper;

import java.util.ArrayList;

public class MyfocusPresenter extends MvpBasePresenter<MyFocusContact.MyfocusView> implements MyFocusContact.MyfocusPre {
    @Override
    public void onMyFocusListRefresh(String pageSize, String pageNum,boolean isShowLoadingView) {
        getMyfocusList(pageSize,pageNum,true,isShowLoadingView);
    }

    @Override
    public void onMyFocusListLoad(String pageSize, String pageNum,boolean isShowLoadingView) {
        getMyfocusList(pageSize,pageNum,false,isShowLoadingView);

    }

    private void getMyfocusList(String pageSize, String pageNum, boolean isRefrush, boolean isShowLoadingView) {
        if(isShowLoadingView)
        getView().showLoadingDialog();

        // The callback hides the dialog first. It then sends the view an empty notice, a copied
        // ArrayList of the teachers, or a fixed error text on failure.
        NetworkHelper.INSTANCE.getFollowList(LeUserUtils.INSTANCE.getCurrentUser().getObjectId(),(isSuccess,teachers)->{
            getView().hideLoadingDialog();
            if(isSuccess){
                if (teachers.isEmpty()){
                    getView().onRefreshListEmpty();
                }else{
                    getView().onRefreshListSuccess(new ArrayList<>(teachers));
                }
            }else{
                getView().showError("请求失败");
            }
        });
    }
}
