/*
 * Shows a guide's detail page. On creation it builds one request from getTid and asks the
 * presenter for the detail and the album. It forwards both results as events to GuideDetailHolder,
 * with type 0 for the detail and type 3 for the album, and it sends any programme id to Activity.
 * Holder events 1 and 2 fetch the honor list or open the photos activity. Honor and photo lists
 * are turned into NetUrlBean lists and opened in a single-pick picker, while their failures are
 * shown as toasts.
 */
package cn.ixrario.com.youle.detail.fragment.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.home.LeAlbum;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.BaseDetailFragment;
import cn.ixrario.com.youle.detail.fragment.detail.holder.GuideDetailHolder;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideDetailModel;
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideHonorList;
import cn.ixrario.com.youle.detail.fragment.detail.model.TaleItemPhotoDetail;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuideDetailRequest;
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuidePhotosList;
import cn.ixrario.com.youle.detail.fragment.detail.presenter.GuideDetailContact;
import cn.ixrario.com.youle.detail.fragment.detail.presenter.GuideDetailPresenter;
import cn.ixrario.com.youle.photosvideos.MyPhotosActivity;
import cn.ixrario.com.youle.widget.selectphoto.NetUrlBean;
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.PickerManager;
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Binds GuideDetailHolder to the view with id guide_tale_detail_layout and registers this fragment
 * under the router path.
 */
@IHolder(holders = {@IHolderInfo(holderClass = GuideDetailHolder.class, resId = R.id.guide_tale_detail_layout)})
@Route(path = "/common/detail/GuideDetailFragment")
public class GuideDetailFragment extends BaseDetailFragment<GuideDetailContact.GuideDetailView, GuideDetailPresenter> implements GuideDetailContact.GuideDetailView {


    @Override
    public GuideDetailPresenter createPresenter() {
        return new GuideDetailPresenter();
    }

    // Uses the same value 0 as the detail event sent to the holder; the two are told apart by
    // their target class.
    public static final int EVENT_PROGRAM_ID = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is kept in a field because onMessageEvent uses it later, so holder events
        // only work once this has run.
        mDetailRequest = new GuideDetailRequest();
        // The did and the uid are both set from getTid.
        mDetailRequest.did = getTid();
        mDetailRequest.uid = getTid();
        getPresenter().onTaleDetailRequest(mDetailRequest, true);
        getPresenter().onTaleAlbumRequest(mDetailRequest);

    }

    private GuideDetailRequest mDetailRequest;

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only events from GuideDetailHolder are handled; those from any other sender are ignored.
        if (event.getFromClass() == GuideDetailHolder.class) {
            if (event.getEventType() == 1) {
                // 展示更多荣誉
                getPresenter().onTaleHonorRequest(mDetailRequest, true);
            }

            if(event.getEventType() == 2){
                // 展示更多照片
                MyPhotosActivity.enterInto(getContext(),mDetailRequest.did,"相册",true);
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void reload(View view) {
    }


    // Detail error, empty and fail show nothing, unlike the photo and honor failures, which show a
    // toast.
    @Override
    public void onTaleDetailError(int httpcode, String msg, Call<MResponse<GuideDetailModel>> call) {

    }

    @Override
    public void onTaleDetailEmpty() {
    }

    @Override
    public void onTaleDetailFail(Throwable t) {
    }


    @Override
    public void onTaleDetailSuccess(GuideDetailModel aleDetailModel) {
        // Stamps the id onto the model before it is forwarded, so the holder receives it with the
        // data.
        aleDetailModel.did=getTid();
        BaseEvent.builder(getContext()).setFromClass(getClass()).setEventType(0).setData(aleDetailModel).sendEvent(getContext(), GuideDetailHolder.class);
        // The programme id goes to Activity only when programmes is not null and its id is not
        // empty.
        if (aleDetailModel.programmes!=null&&!TextUtils.isEmpty(aleDetailModel.programmes.id)){
            BaseEvent.builder(getContext()).setEventType(EVENT_PROGRAM_ID).setData(aleDetailModel.programmes.id).setFromClass(getClass()).sendEvent(getContext(), Activity.class);
        }
    }

    @Override
    public void onTaleAlbumSuccess(List<LeAlbum> mPremessageList) {
        // Event type 3 tells the holder that the data is the album list.
        BaseEvent.builder(getContext()).setFromClass(getClass()).setEventType(3).setData(mPremessageList).sendEvent(getContext(), GuideDetailHolder.class);
    }

    @Override
    public int getResource() {
        return R.layout.activity_detail_detail_layout;
    }


    @Override
    public void onTalePhotosSuccess(GuidePhotosList photosList) {
        List<NetUrlBean> paths=new ArrayList<>();
        // Each NetUrlBean gets its index as a string id, so the third photo gets id "2".
        int position=0;
        for (TaleItemPhotoDetail image:photosList.photolist){
            NetUrlBean netUrlBean=new NetUrlBean(""+position,image.imgurl,image.isVideo());
            if (position==3||position==4){
                netUrlBean.setVideo(image.isVideo());
            }
            position++;
            paths.add(netUrlBean);
        }
        switchToPickerManager(paths);

    }

    @Override
    public void onTalePhotoEmpty() {
        ToastUtils.showLong("跳转更多图片失败，接口无数据");
    }

    @Override
    public void onTalePhotoFail(Throwable t) {
        ToastUtils.showLong("跳转更多图片失败，接口错误");

    }

    @Override
    public void onTalePhotoError(int httpcode, String msg, Call<MResponse<GuidePhotosList>> call) {
        ToastUtils.showLong("跳转更多图片失败，接口错误 code ： " + httpcode + " message" + msg);

    }

    @Override
    public void onTaleHonorSuccess(GuideHonorList guideHonorListResponse) {
        List<NetUrlBean> paths=new ArrayList<>();
        int position=0;
        // Honor entries are plain image URLs, so each one is marked as not a video and numbered
        // from "0" upward.
        for (String image:guideHonorListResponse.honor){
            NetUrlBean netUrlBean=new NetUrlBean(""+position,image,false);
            position++;
            paths.add(netUrlBean);
        }
        switchToPickerManager(paths);
    }

    @Override
    public void onTaleHonorEmpty() {
        ToastUtils.showLong("跳转更多荣誉失败，接口无数据");
    }

    @Override
    public void onTaleHonorFail(Throwable t) {
        ToastUtils.showLong("跳转更多荣誉失败，接口错误");
    }

    @Override
    public void onTaleHonorError(int httpcode, String msg, Call<MResponse<GuideHonorList>> call) {
        ToastUtils.showLong("跳转更多荣誉失败，接口错误 code ： " + httpcode + " message" + msg);

    }

    // Opens the picker in preview mode over remote URLs. The bottom bar and the preview's right
    // control are hidden, video is supported, and at most one item can be chosen.
    private void switchToPickerManager(List<NetUrlBean> paths) {
        PickerManager pickerManager = new PickerManager();
        pickerManager.startPick(getActivity(), new PickerBuilder.Builder().setNetUrls(paths).setBottomHidden(true).setSupportVedio(true).setPreRightHidden(true).setMaxCount(1).builder(), new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCancel, List<String> photos, boolean isOrigin) {
                try {
                    // A pick counts only when it was not cancelled and exactly one path came back.
                    if (!isCancel && photos != null && photos.size() == 1) {
                        String path = photos.get(0);
                    }
                } catch (Exception e) {
                    // Exceptions from the pick callback are printed and not rethrown.
                    e.printStackTrace();
                }
            }


            // The camera, crop and video callbacks do nothing here.
            @Override
            public void onPhotoCamer(String imgPath) {
            }

            @Override
            public void onPhotoCrop(String imgPath) {

            }

            @Override
            public void onPhotoVedio(String videoPath, long second) {
            }

        });

    }


}
