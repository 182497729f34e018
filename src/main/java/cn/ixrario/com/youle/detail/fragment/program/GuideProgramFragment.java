/*
 * Hosts the guide program screen. The route annotation registers it under a path, and the IHolder
 * annotation binds GuideProgramHolder to the program layout id so that the holder renders
 * GuideProgramModel data. The fragment creates its GuideProgramPresenter, supplies the program
 * layout, and builds a GuideProgramRequest once its view exists.
 */
package cn.ixrario.com.youle.detail.fragment.program;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.BaseDetailFragment;
import cn.ixrario.com.youle.detail.fragment.program.holder.GuideProgramHolder;
import cn.ixrario.com.youle.detail.fragment.program.model.GuideProgramModel;
import cn.ixrario.com.youle.detail.fragment.program.model.request.GuideProgramRequest;
import cn.ixrario.com.youle.detail.fragment.program.presenter.GuideProgramContact;
import cn.ixrario.com.youle.detail.fragment.program.presenter.GuideProgramPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import retrofit2.Call;

@Route(path = "/common/detail/GuideProgramFragment")
@IHolder(holders = {@IHolderInfo(holderClass = GuideProgramHolder.class, resId = R.id.activity_detail_program_layout),
})
public class GuideProgramFragment extends BaseDetailFragment<GuideProgramContact.GuideProgramView, GuideProgramPresenter> implements GuideProgramContact.GuideProgramView {

    // Built in onViewCreated, so it is null before the view has been created.
    private GuideProgramRequest mRequest;

    @Override
    public GuideProgramPresenter createPresenter() {
        return new GuideProgramPresenter();
    }

    @Override
    public int getResource() {
        return R.layout.activity_detail_program_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The super call runs first; only after it does the request get filled, with getTid
        // supplying the value for both did and uid.
        super.onViewCreated(view, savedInstanceState);
        mRequest = new GuideProgramRequest();
        mRequest.did = getTid();
        mRequest.uid = getTid();
    }

    @Override
    public void onTaleProgramError(int code, String msg, Call<MResponse<GuideProgramModel>> call) {

    }

    @Override
    public void onTaleProgramFail(Throwable throwable) {

    }

    @Override
    public void onTaleProgramEmpty() {

    }

    @Override
    public void onTaleProgramSuccess(GuideProgramModel detailModel) {

    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {

    }
}
