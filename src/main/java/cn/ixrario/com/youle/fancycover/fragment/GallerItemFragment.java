/*
 * Fragment that shows one gallery entry: a LeShow passed in the arguments bundle is shown as name,
 * label and cover image, and a tap on the image opens a page. Create packs the model into the
 * bundle, and onCreate registers the fragment with the event manager and reads the model back.
 * OnCreateView looks up the three views, and onActivityCreated fills them and sets the click
 * handler. OnDestroy removes the observer registered in onCreate.
 */
package cn.ixrario.com.youle.fancycover.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.business.bean.response.LeShow;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.web.data.DefaultWebLoadData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.eventmanger.EventManager;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.eventmanger.internal.kernel.ISubscriber;

public class GallerItemFragment extends Fragment implements ISubscriber {
    /**
     * Bundle key under which create stores the model and onCreate reads it back.
     */
    private final static String PARAMS_TITLE = "FancyCoverItemModel";

    public TextView mName;

    public TextView mLabel;

    public ImageView mTaleImage;

    private LeShow mModel;

    public static Fragment create(LeShow model) {
        Fragment fragment = new GallerItemFragment();
        Bundle b = new Bundle();
        // Stored as Serializable in the arguments so the model is restored when the system
        // recreates the fragment.
        b.putSerializable(PARAMS_TITLE, model);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.getDefault().registerObserver(getContext(), this);
        // The model is read before any view exists, and onActivityCreated depends on it being set
        // here.
        mModel = (LeShow) getArguments().getSerializable(PARAMS_TITLE);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_fancycover_item_layout, container, false);
        mName = (TextView)v.findViewById(R.id.fancycoverflow_name);
        mLabel = (TextView)v.findViewById(R.id.fancycoverflow_label);
        mTaleImage = (ImageView) v.findViewById(R.id.fancycoverflow_image);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the event manager stops holding this
        // fragment.
        EventManager.getDefault().removeObserver(getContext(), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            setTextView(mLabel, mModel.getDescription());
            setTextView(mName, mModel.getTitle());
            GlideApp.with(getContext()).load(mModel.getCover()).into(mTaleImage);
            mTaleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the show's link in a web page if it has one, otherwise the guide's detail page
                    if (!TextUtils.isEmpty(mModel.getLink())) {
                        ARouter.getInstance().build("/common/order/WebSnoicActivity")
                            .withSerializable("web_type",new DefaultWebLoadData(mModel.getLink(),mModel.getTitle(),false)).navigation();
                    } else {
                        // The model and its user are null-checked here, so the detail page
                        // receives an empty did instead of the tap crashing.
                        ARouter.getInstance().build("/common/detail/GuideDetailActivity")
                                .withString("did", mModel == null || mModel.getUser() == null ? "" : mModel.getUser().getObjectId())
                                .navigation();
                    }
                }
            });
        }
    }

    private void setTextView(TextView textView, String title) {
        if (TextUtils.isEmpty(title)) {
            // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when
            // a text is empty or null.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {

    }
}
