/*
 * Builds the detail pager's pages from a list of route paths. Each page is created on first
 * request through ARouter, given the same GuideTaleRequest, and cached by position. The page count
 * is the number of paths.
 */
package cn.ixrario.com.youle.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.ixrario.com.youle.detail.fragment.BaseDetailFragment;
import cn.ixrario.com.youle.detail.fragment.model.GuideTaleRequest;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpagger数据适配器
 */
public class ViewPaggerAdapter extends FragmentPagerAdapter {

    private List<BaseDetailFragment> mDetailFragment;
    private List<String> mFragmentAddress;
    private GuideTaleRequest mInfo;

    public ViewPaggerAdapter(FragmentManager fm, GuideTaleRequest info, List<String> demo) {
        super(fm);
        mFragmentAddress = demo;
        mDetailFragment = new ArrayList<>();
        mInfo = info;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A page is built when its slot lies past the cache's end or is still null; e.g. asking
        // for position 2 first pads the cache to three nulls, then fills slot 2.
        if(position >= mDetailFragment.size() || mDetailFragment.get(position) == null){
            String address = mFragmentAddress.get(position);
            // Each path must route to a BaseDetailFragment, or this cast fails.
            BaseDetailFragment temp = (BaseDetailFragment) ARouter.getInstance().build(address).navigation();
            temp.setTaleDetailInfo(mInfo);
            while (mDetailFragment.size() <= position) {
                mDetailFragment.add(null);
            }
            mDetailFragment.set(position, temp);
            fragment = temp;
        }else{
            fragment = mDetailFragment.get(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentAddress ==null?0:mFragmentAddress.size();
    }
}
