/*
 * Home page screen that coordinates three child holders (search bar, tab bar and list pager) with
 * a presenter through numbered BaseEvent messages. One shared HomeFragmentRequest holds the tab
 * code, tale code, city and paging offset. Holder events update that request and then decide
 * whether to start location, fetch tabs, refresh the list or load the next page. Presenter results
 * are turned back into numbered events for TaleTabHolder or ViewPagerHolder. List requests need a
 * known city, so missing city data sends the flow through location first, and updateLocation
 * continues it once a city arrives.
 */
package cn.ixrario.com.youle.lemain.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.ixrario.com.common.business.bean.request.HomeFragmentRequest;
import cn.ixrario.com.common.business.bean.response.home.TableModel;
import cn.ixrario.com.common.business.bean.response.home.TaleInfoListModel;
import cn.ixrario.com.common.business.bean.response.home.TaleModel;
import cn.ixrario.com.common.business.bean.response.home.TaleTabModel;
import cn.ixrario.com.common.holder.ui.BaseSubscriberFragment;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.lbs.LocationHelper;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.homepage.HomePageContact;
import cn.ixrario.com.youle.lemain.fragment.homepage.HomePagePresenter;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.search.HomeSearchHolder;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.taletab.TaleTabHolder;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.ViewPagerHolder;
import cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.holder.StaggerHolder;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.tencent.map.geolocation.TencentLocation;

import retrofit2.Call;

@IHolder(holders = {@IHolderInfo(holderClass = HomeSearchHolder.class, resId = R.id.home_fragment_search_layout),
        @IHolderInfo(holderClass = TaleTabHolder.class, resId = R.id.fragment_home_tab_model),
        @IHolderInfo(holderClass = ViewPagerHolder.class, resId = R.id.fragment_home_view_pager_model)})
@Route(path = "/common/home/homepagerfragment")
public class HomePageFragment extends BaseSubscriberFragment<HomePageContact.HomePageView, HomePagePresenter> implements HomePageContact.HomePageView {
    // Creates the fragment with an empty argument bundle.
    public static HomePageFragment newInstance() {

        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Shared request state. Every holder event and the location callback read or write its
    // tabcode, talecode, city fields and skip offset, and the presenter gets this same object for
    // each list request.
    public HomeFragmentRequest mHomeRequest;


    @Override
    public HomePagePresenter createPresenter() {
        // The presenter gets a location helper bound to this fragment's context. Location is
        // started and stopped only through the presenter.
        LocationHelper helper = new LocationHelper(getContext());
        return new HomePagePresenter(helper);
    }

    @Override
    public void startLocationUI() {

    }

    @Override
    public void initView() {
        // The request is created here. onMessageEvent, isNeedLocal and updateLocation all
        // dereference it, so it must exist before any holder event or location result arrives.
        mHomeRequest = new HomeFragmentRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //通知加载tab
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(3)
                .sendEvent(getContext(), TaleTabHolder.class);

        // Location starts on every view creation, whatever codes are set. Its result comes back in
        // updateLocation, which then fetches tabs or refreshes the list.
        getPresenter().onSartLocation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onMessageEvent(BaseEvent event) {

        //子类消息的派发
        if (event.getFromClass() == TaleTabHolder.class) {
            // Type 1 from the tab bar means a tab was chosen. Its code is stored first. The list
            // refreshes only if a city is already known and the network is up. With no city,
            // location restarts instead. Offline, the pager gets type 14.
            if (1 == event.getEventType()) {
                TableModel tab = (TableModel) event.getData();
                mHomeRequest.tabcode = tab.tabcode;
                if (isNeedLocal()){
                    getPresenter().onSartLocation();
                }else {
                    if (NetUtils.isNetAvailable(getContext())) {
                        getPresenter().onRefreshTaleListRequest(mHomeRequest, true);//跳转下一级
                    } else {
                        BaseEvent.builder(getContext())
                                .setFromClass(HomePageFragment.this.getClass())
                                .setEventType(14)
                                .sendEvent(getContext(), ViewPagerHolder.class);
                    }
                }

            } else if (0 == event.getEventType()) {
                // Type 0 from the tab bar means a tale was selected. Its code is stored, and the
                // same tale object is forwarded to the pager as type 0 without any list request.
                TaleModel tale = ((TaleModel) event.getData());
                mHomeRequest.talecode = tale.talecode;
                BaseEvent.builder(getContext())
                        .setData(event.getData())
                        .setFromClass(HomePageFragment.this.getClass())
                        .setEventType(0)
                        .sendEvent(getContext(), ViewPagerHolder.class);
            } else if (4 == event.getEventType()) {
                //更新当前的talecode;但是不刷新
                TaleModel tale = (TaleModel) event.getData();
                mHomeRequest.talecode = tale.talecode;
            } else if (8 == event.getEventType()) {
                //更新当前的tabcode;但是不刷新
                TableModel tab = (TableModel) event.getData();
                mHomeRequest.tabcode = tab.tabcode;
            }

        } else if (event.getFromClass() == StaggerHolder.class) {
            if (1 == event.getEventType()) {
                // Type 1 from the staggered list asks for the next page. skip advances by
                // pageSize, so with a page size of 20 it goes 0, 20, 40 on successive loads.
                mHomeRequest.skip += mHomeRequest.pageSize;
                getPresenter().onLoadTaleListRequest(mHomeRequest);
            } else if (0 == event.getEventType()) {
                // Type 0 is a pull to refresh. Paging resets to offset zero before any branch, so
                // even a relocation or a tab reload starts from the first page.
                mHomeRequest.skip = 0;
                if (isNeedLocal()) {
                    getPresenter().onSartLocation();
                    return;
                }

                // If either code is missing, no list can be requested. The presenter is asked
                // for tabs again instead.
                if (TextUtils.isEmpty(mHomeRequest.tabcode)
                        || TextUtils.isEmpty(mHomeRequest.talecode)) {
                    if (NetUtils.isNetAvailable(getContext())) {
                        // Online, tabs are fetched again. onTaleTabSuccess forwards them to the
                        // tab bar, which is then expected to report a tab and a tale back.
                        getPresenter().onTaleTabRequest();
                    } else {
                        BaseEvent.builder(getContext())
                                .setFromClass(HomePageFragment.this.getClass())
                                .setEventType(14)
                                .sendEvent(getContext(), ViewPagerHolder.class);
                    }

                    return;
                }

                // Both codes and a city are known here, so the list is refreshed directly.
                getPresenter().onRefreshTaleListRequest(mHomeRequest, false);//刷新列表
            }
        } else if (event.getFromClass() == ViewPagerHolder.class) {
            // Type 2 from the pager means a tale page became current, and its code is stored. The
            // checks run in this order: no city sends type 16 without starting location, offline
            // sends type 14, and no tab sends type 15. Each of these returns early. Only when all
            // pass is the tab bar told to refresh (type 6) and the list refreshed.
            if (2 == event.getEventType()) {
                TaleModel tale = (TaleModel) event.getData();
                mHomeRequest.talecode = tale.talecode;


                if (isNeedLocal()) {
                    BaseEvent.builder(getContext())
                            .setFromClass(HomePageFragment.this.getClass())
                            .setEventType(16)
                            .sendEvent(getContext(), ViewPagerHolder.class);
                    return;
                }

                if (!NetUtils.isNetAvailable(getContext())) {
                    BaseEvent.builder(getContext())
                            .setFromClass(HomePageFragment.this.getClass())
                            .setEventType(14)
                            .sendEvent(getContext(), ViewPagerHolder.class);
                    return;
                }

                if (TextUtils.isEmpty(mHomeRequest.tabcode)) {
                    BaseEvent.builder(getContext())
                            .setFromClass(HomePageFragment.this.getClass())
                            .setEventType(15)
                            .sendEvent(getContext(), ViewPagerHolder.class);
                    return;
                }

                //刷新tabcode
                BaseEvent.builder(getContext())
                        .setFromClass(HomePageFragment.this.getClass())
                        .setEventType(6)
                        .sendEvent(getContext(), TaleTabHolder.class);

                getPresenter().onRefreshTaleListRequest(mHomeRequest, true);//刷新列表
            }
        }else if(event.getFromClass()==HomeSearchHolder.class){
            // Type 0 from search means a city was picked. Its code and id replace the located
            // values, which also makes isNeedLocal false. The list refreshes only if a tab is
            // already set. The talecode is not checked on this path.
            if (0==event.getEventType()){
                TaleCityModel taleCityModel= (TaleCityModel) event.getData();
                mHomeRequest.citycode=taleCityModel.code;
                mHomeRequest.cityId=taleCityModel.objectId;
                if (!TextUtils.isEmpty(mHomeRequest.tabcode)){
                    //刷新列表
                    getPresenter().onRefreshTaleListRequest(mHomeRequest, true);//刷新列表
                }
            }
        }

    }

    @Override
    public void onTaleTabSuccess(TaleTabModel data) {
        // Tab data goes to the tab bar with no source class or event type set.
        BaseEvent.builder(getContext())
                .setData(data)
                .sendEvent(getContext(), TaleTabHolder.class);
    }

    @Override
    public void onTaleTabFail(Throwable throwable) {
        // A tab failure, an empty tab result and a tab error all send the same type 15 to the
        // pager.
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(15)
                .sendEvent(getContext(), ViewPagerHolder.class);
    }

    @Override
    public void onTaleTabEmpty() {
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(15)
                .sendEvent(getContext(), ViewPagerHolder.class);
    }

    @Override
    public void onTaleTabError(int code, String msg, Call<MResponse<TaleTabModel>> call) {
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(15)
                .sendEvent(getContext(), ViewPagerHolder.class);
    }


    @Override
    public void onTaleListRefreshSuccess(TaleInfoListModel data) {
        // Type 17 goes out before the data-carrying type 2, so on each successful refresh the
        // pager receives them in that order.
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(17)
                .sendEvent(getContext(), ViewPagerHolder.class);
        BaseEvent.builder(getContext())
                .setData(data)
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(2)
                .sendEvent(getContext(), ViewPagerHolder.class);

    }

    @Override
    public void onTaleRefreshListError() {
        // A refresh error sends type 11 and then type 15.
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(11)
                .sendEvent(getContext(), ViewPagerHolder.class);
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(15)
                .sendEvent(getContext(), ViewPagerHolder.class);

    }

    @Override
    public void onTaleLoadListError() {
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(5)
                .sendEvent(getContext(), ViewPagerHolder.class);
    }

    public void onTaleListRefreshFail(Throwable throwable) {
        // Sends the same two events, 11 then 15, as onTaleRefreshListError.
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(11)
                .sendEvent(getContext(), ViewPagerHolder.class);
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(15)
                .sendEvent(getContext(), ViewPagerHolder.class);

    }

    @Override
    public void onTaleListRefreshEmpty() {
        // An empty refresh sends type 12 and then type 15, the same follow-up event used for the
        // failure cases.
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(12)
                .sendEvent(getContext(), ViewPagerHolder.class);
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(15)
                .sendEvent(getContext(), ViewPagerHolder.class);
    }

    @Override
    public void onTaleListLoadSuccess(TaleInfoListModel data) {
        // A loaded next page goes to the pager as type 3 with its data. Load errors and failures
        // instead send type 5 with no data.
        BaseEvent.builder(getContext())
                .setData(data)
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(3)
                .sendEvent(getContext(), ViewPagerHolder.class);
    }

    public void onTaleListLoadFail(Throwable throwable) {
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setEventType(5)
                .sendEvent(getContext(), ViewPagerHolder.class);
    }

    @Override
    public void onTaleListLoadEmpty() {
        // An empty next page sends type 4 carrying a new, empty TaleInfoListModel instead of null.
        BaseEvent.builder(getContext())
                .setFromClass(HomePageFragment.this.getClass())
                .setData(new TaleInfoListModel())
                .setEventType(4)
                .sendEvent(getContext(), ViewPagerHolder.class);
    }


    @Override
    public int getResource() {
        return R.layout.fragment_home_mian_content;
    }

    @Override
    public void updateLocation(final TencentLocation tencentLocation) {

        // The work is posted to the UI thread, so request updates, presenter calls and holder
        // events all happen there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A location result counts only if it has a non-empty city name. A null result or
                // a missing city sends type 16 to the pager.
                if (null != tencentLocation && !TextUtils.isEmpty(tencentLocation.getCity())) {

                    double longitude = tencentLocation.getLongitude();
                    double latitude = tencentLocation.getLatitude();
                    // Coordinates are stored in LeUserUtils as well as in the request.
                    LeUserUtils.INSTANCE.setLongitude(longitude);
                    LeUserUtils.INSTANCE.setLatitude(latitude);


                    mHomeRequest.latitude = latitude;
                    // String concatenation turns the city code into text for the request.
                    mHomeRequest.citycode = tencentLocation.getCityCode() + "";
                    mHomeRequest.longitude = longitude;
                    mHomeRequest.cityName = tencentLocation.getCity();

                    // If either code is missing, tabs must be fetched first. If both are present,
                    // the list refreshes directly. Offline, either branch sends type 14 instead.
                    if (TextUtils.isEmpty(mHomeRequest.tabcode) || TextUtils.isEmpty(mHomeRequest.talecode)) {
                        //重新加载tabcode
                        if (NetUtils.isNetAvailable(getContext())) {
                            getPresenter().onTaleTabRequest();
                        } else {
                            BaseEvent.builder(getContext())
                                    .setFromClass(HomePageFragment.this.getClass())
                                    .setEventType(14)
                                    .sendEvent(getContext(), ViewPagerHolder.class);
                        }
                    } else {
                        //刷新列表
                        if (NetUtils.isNetAvailable(getContext())) {

                            getPresenter().onRefreshTaleListRequest(mHomeRequest, true);//刷新列表
                        } else {
                            BaseEvent.builder(getContext())
                                    .setFromClass(HomePageFragment.this.getClass())
                                    .setEventType(14)
                                    .sendEvent(getContext(), ViewPagerHolder.class);
                        }
                    }


                } else {
                    //定位失败
                    BaseEvent.builder(getContext())
                            .setFromClass(HomePageFragment.this.getClass())
                            .setEventType(16)
                            .sendEvent(getContext(), ViewPagerHolder.class);
                }
            }
        });


    }

    @Override
    public void nowLocationUI() {


    }

    @Override
    public void reload(View root) {

    }

    /**
     * 判断是否需要定位
     */
    public boolean isNeedLocal() {
        // Location is needed only when both the city code and the city name are empty, so either
        // one alone counts as a known city. A successful updateLocation or a search pick sets the
        // city code and makes this false.
        return TextUtils.isEmpty(mHomeRequest.citycode) && TextUtils.isEmpty(mHomeRequest.cityName);
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped through the presenter before the base onDestroy runs.
        getPresenter().onStopLocation();
        super.onDestroy();


    }


}
