/*
 * Lets the user pick a city from an indexed list with section titles. onCreate builds a
 * header-wrapped adapter with one hot-cities header and attaches a suspension-title decoration and
 * the side IndexBar. It then calls requestCityList, which flattens every province's cities into
 * one list, sorts it and feeds it to the adapter, the index bar and the decoration. A tapped city
 * is checked with the server and kept only when the check succeeds and reports true. finish
 * returns the choice with result code 201 and stores it as the current city.
 */
package cn.ixrario.com.youle.citys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixrario.com.common.business.baseui.BaseActivity;
import cn.ixrario.com.tview.city.IndexBar.bean.BaseIndexPinyinBean;
import cn.ixrario.com.tview.city.IndexBar.widget.IndexBar;
import cn.ixrario.com.tview.city.suspension.SuspensionDecoration;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.citys.adapter.MeituanAdapter;
import cn.ixrario.com.youle.citys.api.CityService;
import cn.ixrario.com.youle.citys.decoration.DividerItemDecoration;
import cn.ixrario.com.youle.citys.model.MeituanHeaderBean;
import cn.ixrario.com.youle.citys.model.MeituanTopHeaderBean;
import cn.ixrario.com.youle.citys.utils.HeaderRecyclerAndFooterWrapperAdapter;
import cn.ixrario.com.youle.citys.utils.OnItemClickListener;
import cn.ixrario.com.youle.citys.utils.ViewHolder;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.net.NetworkHelper;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(
    path = "/common/city/MeituanSelectCityActivity"
)
public class MeituanSelectCityActivity extends BaseActivity implements OnItemClickListener {
    private RecyclerView mRv;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;

    private MeituanAdapter mAdapter;
    private List<TaleCityModel> mBodyDatas;//城市数据
    private List<MeituanHeaderBean> mHeaderDatas;//头部数据
    private SuspensionDecoration mDecoration;
    /**
     * Holds the header beans first, then the cities, in the row order that the decoration and
     * IndexBar both index.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private List<TaleCityModel> mHotList;
    private ViewHolder mHotHolder;
    private TaleCityModel mClickModel;

    private CityService mService;
    private LinearLayoutManager mManager;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meituan);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("city") != null) {
            String from = intent.getExtras().getString("city");
        }
        mContext = this;
        initTitleBar();

        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();

        // The hot-cities header starts with an empty name list.
        List<String> data = new ArrayList<>();
        mHeaderDatas.add(new MeituanHeaderBean(data, "热门城市", ""));
        mSourceDatas.addAll(mHeaderDatas);
        // mBodyDatas is still null at this point; the adapter gets its real list only later,
        // through setDatas in requestCityList.
        mAdapter = new MeituanAdapter(this, R.layout.meituan_item_select_city, mBodyDatas);
        mAdapter.setOnItemClickListener(this);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model) {
                switch (layoutId) {
                    case R.layout.meituan_item_header_top:
                        holder.setText(R.id.tvCurrent, ((MeituanTopHeaderBean) model).getTxt());
                        break;
                    case R.layout.meituan_item_header:
                        // The nested city list inside this header is laid out as a three-column
                        // grid.
                        MeituanHeaderBean headerBean = (MeituanHeaderBean) model;
                        RecyclerView rv = holder.getView(R.id.rvCity);
                        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                        rv.setLayoutManager(manager);
                        break;

                }
            }
        };
        //引入头部 已经是 addHeaderView
        mHeaderAdapter.setHeaderView(0, R.layout.meituan_item_header, mHeaderDatas.get(0));
        mRv.setAdapter(mHeaderAdapter);

        // Header views that also have a bean in mSourceDatas are subtracted so they are not
        // counted twice. For example, if the wrapper reports one header view, subtracting the one
        // header bean passes 0.
        mDecoration = new SuspensionDecoration(this, mSourceDatas)
            .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()))
            .setColorTitleBg(Color.parseColor("#222222"))
            .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
            .setColorTitleFont(mContext.getResources().getColor(android.R.color.white))
            .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        mRv.addItemDecoration(mDecoration);
        mRv.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar); //IndexBar

        //indexbar初始化
        mIndexBar.
            setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
            .setNeedRealIndex(true)//设置需要真实的索引
            .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
            .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        // The request runs last because its callback uses mAdapter, mIndexBar and mDecoration,
        // which must already exist.
        requestCityList();
    }

    /**
     * Wires the back button to onBackPressed, sets the title and makes the system bar background
     * transparent.
     */
    private void initTitleBar() {
        View activity_back = findViewById(R.id.activity_finish_button);
        activity_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title_name = findViewById(R.id.activity_title_name);
        title_name.setText("城市选择");
        setSystemBarBg(R.color.transparent);
    }

    //源数据
    private void requestCityList() {
        // The loading dialog is hidden on both outcomes. On failure nothing else happens and the
        // list stays empty.
        showLoadingDialog();
        NetworkHelper.INSTANCE.getAllCities((success, result) -> {
            hideLoadingDialog();
            if (success) {
                mBodyDatas = new ArrayList<>();

                // Each province in result.districts contributes its whole city list, so the cities
                // end up in one flat list.
                for (TaleProvinceModel bean : result.districts) {
                    mBodyDatas.addAll(bean.city);
                }

                // The list is sorted before it goes to the adapter and before it is appended to
                // mSourceDatas, so the adapter rows line up with the positions the index bar and
                // decoration use.
                mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                mAdapter.setDatas(mBodyDatas);

                // The wrapper is notified rather than mAdapter, because the wrapper is what the
                // RecyclerView holds.
                mHeaderAdapter.notifyDataSetChanged();

                // The cities are appended after the header bean, which keeps the headers-first
                // order.
                mSourceDatas.addAll(mBodyDatas);
                mIndexBar.setmSourceDatas(mSourceDatas).invalidate();
                mDecoration.setmDatas(mSourceDatas);
            }
        });
    }

    @Override
    public void finish() {
        // The result is set with code 201 on every call. Its city extra is null when no city was
        // picked.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("city", mClickModel);
        intent.putExtras(b);
        setResult(201, intent);
        // The current city is saved only when a city was actually chosen.
        if (mClickModel != null) {
            LeUserUtils.INSTANCE.setCurrentCity(mClickModel);
        }
        super.finish();
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        // Rows other than cities are ignored.
        if (o instanceof TaleCityModel) {
            TaleCityModel model = (TaleCityModel) o;
            showLoadingDialog();
            // The server is asked by the city's objectId whether the city has talent.
            NetworkHelper.INSTANCE.isCityHasTalent(model.objectId, (aBoolean, hasTalent) -> {
                hideLoadingDialog();
                if (aBoolean) {
                    // A null answer counts as not opened. A failed request and a false answer show
                    // the same "not opened" toast, and the screen stays open.
                    if (hasTalent != null && hasTalent) {
                        mClickModel = model;
                        finish();
                    } else {
                        ToastUtils.showShort("城市未开通");
                    }
                } else {
                    ToastUtils.showShort("城市未开通");
                }
            });
        }
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
        // Long clicks are not consumed.
        return false;
    }
}
