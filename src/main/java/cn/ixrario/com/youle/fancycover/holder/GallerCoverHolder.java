/*
 * Shows a list of LeShow items in a ViewPager as a looping cover flow, and ties the page
 * background and a bottom button to the page in view. builder copies a FancyCoverModel's list into
 * mList, which the adapter reads for every page. Each page selection maps the page index back into
 * the list, stores that item and sends its cover to GallerCoverBgHolder. The button opens the
 * guide detail route for the current item's user.
 */
package cn.ixrario.com.youle.fancycover.holder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.ixrario.com.common.business.bean.response.LeShow;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.fancycover.fragment.GallerItemFragment;
import cn.ixrario.com.youle.fancycover.model.FancyCoverModel;
import cn.ixrario.com.youle.fancycover.transfer.AlphaAndScalePageTransformer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.List;

public class GallerCoverHolder extends BaseSubscriberHolder<FancyCoverModel> implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Shared with GalleryAdapter and refilled in place, so the adapter always reads the latest
     * list.
     */
    private List<LeShow> mList = new ArrayList<>();
    private ViewPager mFancyCoverFlow;
    private GalleryAdapter mAdapter;
    private View mButton;
    /**
     * Item of the last selected page. It stays null until builder gets a non-empty list, and until
     * then the button does nothing.
     */
    private LeShow mCurentItemModel;


    public GallerCoverHolder(View view, IHolderManager iHolderManager) {
        super(view, iHolderManager);

        mFancyCoverFlow = view.findViewById(R.id.fancycoverflow_layout);
        // getContext() must be a FragmentActivity, or this cast throws ClassCastException.
        mAdapter = new GalleryAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
        mButton = view.findViewById(R.id.fancycoverflow_bottom_button);
        mButton.setOnClickListener(this);
        mFancyCoverFlow.setAdapter(mAdapter);
        mFancyCoverFlow.setPageMargin(50);
        mFancyCoverFlow.setOffscreenPageLimit(3);
        mFancyCoverFlow.setPageTransformer(false, new AlphaAndScalePageTransformer());
        mFancyCoverFlow.addOnPageChangeListener(this);
    }

    @Override
    public void builder(BaseEvent event, FancyCoverModel data) {
        if (data.list != null) {
            mList.clear();
            mList.addAll(data.list);
            mAdapter.notifyDataSetChanged();
            // ViewPager does not fire onPageSelected for the page it starts on. This call sets the
            // current item and sends item 0's cover right away.
            onPageSelected(0);
        }
    }


    @Override
    public void onClick(View v) {
        if (mButton == v) {
            if (mCurentItemModel == null) {
                return;
            }
            if (mCurentItemModel.getUser() == null) {
                return;
            }
            ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did", mCurentItemModel.getUser().getObjectId()).navigation();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mList.isEmpty()) {
            return;
        }
        // Page indexes run far past the list, so they wrap. With 4 items, page 6 gives 6 % 4 =
        // index 2.
        position = position % mList.size();
        mCurentItemModel = mList.get(position);
        BaseEvent.builder(getContext()).setData(mCurentItemModel.getCover()).sendEvent(getContext(), GallerCoverBgHolder.class);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class GalleryAdapter extends FragmentStatePagerAdapter {

        public GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            int currentPosition = position;
            int count = mList.size();
            // The guard avoids a modulo by zero. With an empty list, getCount returns 0, so no
            // page is requested.
            if (count > 0) {
                currentPosition = currentPosition % count;
            }
            return GallerItemFragment.create(mList.get(currentPosition));
        }

        @Override
        public int getCount() {
            if (mList.isEmpty()) {
                return 0;
            }
            // Integer.MAX_VALUE pages make the list look endless when swiping forward. getItem
            // wraps each index onto mList.
            return Integer.MAX_VALUE;
        }
    }
}
