/*
 * Fills a guide profile header from a LeUser and links its tab strip to the activity's fragment
 * pager. builder writes the name, level, counts, gender icon, age, signature and avatar, and
 * rewrites the share link with the user's objectId. Distance, follow state, follow and fan counts
 * and tags arrive later as events from the target class in onMessageEvent. Tab clicks, TabLayout
 * selections and pager swipes all send the page index as a type 0 event to ViewPaggerHolder, which
 * moves the pager. onClick handles the follow button and the share, report, cart and close
 * buttons, and builds the share dialog once and reuses it.
 */
package cn.ixrario.com.youle.detail.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixrario.com.common.business.DistanceUtils;
import cn.ixrario.com.common.business.LeUtils;
import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.business.bean.response.home.LeTag;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.tview.tablayout.TabLayout;
import cn.ixrario.com.tview.wrapcontentlayout.WrapContentLayout;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.dialog.ShareDialogBuilder;
import cn.ixrario.com.youle.detail.dialog.ShareDialogHelper;
import cn.ixrario.com.youle.detail.model.GuideDistanceModel;
import cn.ixrario.com.youle.wexin.WeiXinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.ViewPagerHelper;
import com.view.sdk.magicindicator.buildins.UIUtil;
import com.view.sdk.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

public class GuideDetailTopHolder extends BaseSubscriberHolder<LeUser> implements TabLayout.OnSelectedCallBack, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Event type that ViewPaggerHolder sends with the newly selected page index.
     */
    public static final int GUIDE_DETAIL_TAB_CHANGE = 3;
    public static final int GUIDE_DETAIL_CONCERN_TAB = 4;
    public static final int GUIDE_DETAIL_DISTANCE_TAB = 5;
    public static final int GUIDE_TOP_SHORE_DESTORY = 6;
    public static final int GUIDE_TOP_FOLLOW = 7;
    public static final int GUIDE_TOP_FANS = 8;
    public static final int GUIDE_TOP_TAGS = 9;
    /**
     * Titles for the three tabs; their count sets the navigator's tab count, and their order
     * matches ViewPaggerHolder's pages.
     */
    private String[] mTabs = {"艺星人", "节目", "评价"};
    private MagicIndicator mTabLayout;
    private TextView mConcernButton;
    private View mCancleView;
    private ImageView mTaleSex;
    private TextView mTaleLv;
    private View mOnLineLayout;
    private TextView mTaleName;
    private TextView mTaleInfo;
    private TextView mAgeTextView;
    private TextView mDistnceView;
    private TextView mFensNum;
    private TextView mOrderNum;
    private ViewPager mViewPager;
    private WrapContentLayout mLabels;
    private TextView mGuanZhuView;
    private ImageView mTaleImage;
    private View mShareView;
    private Dialog mShareDialog;
    /**
     * Share link base; builder keeps everything up to and including id= and appends the current
     * objectId.
     */
    private String url = "http://share.example/#/talent/detail?id=";
    private WeiXinManager mWeiXinManager;
    /**
     * Avatar bitmap used as the share thumbnail; it stays null until an avatar load delivers a
     * drawable.
     */
    private Bitmap shareBitmap;
    private View mShopCat;
    public GuideDetailTopHolder(View itemView, IHolderManager iHolderManager) {
        super(itemView, iHolderManager);
        mOnLineLayout = itemView.findViewById(R.id.activity_detail_item_tale_isline_layout);

        mTabLayout = itemView.findViewById(R.id.activity_detail_tab_layout);
        mConcernButton = itemView.findViewById(R.id.activity_detail_item_tale_guanzhu);
        mTaleName = itemView.findViewById(R.id.activity_detail_item_tale_name);
        mConcernButton.setOnClickListener(this);
        mTaleInfo = itemView.findViewById(R.id.activity_detail_item_tale_info);
        mAgeTextView = itemView.findViewById(R.id.guide_list_adapter_age);
        mCancleView = itemView.findViewById(R.id.activity_detail_check_man);
        mShareView = itemView.findViewById(R.id.activity_right_fenxiang);
        mGuanZhuView = itemView.findViewById(R.id.activity_detail_item_tale_guanzhu_count);
        itemView.findViewById(R.id.activity_right_jubao).setOnClickListener(this);
        mTaleSex = itemView.findViewById(R.id.guide_detail_top_sex);
        mTaleLv = itemView.findViewById(R.id.guide_detail_top_lv);
        mTaleImage = itemView.findViewById(R.id.talk_title_image);
        mFensNum = itemView.findViewById(R.id.activity_detail_item_tale_vermicelli_count);
        mOrderNum = itemView.findViewById(R.id.activity_detail_item_tale_order_count);
        mDistnceView = itemView.findViewById(R.id.activity_detail_item_tale_distance_count);
        mShopCat = itemView.findViewById(R.id.activity_shop_cat);
        mCancleView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mShopCat.setOnClickListener(this);
        // The pager is looked up in the Activity rather than in itemView, so the context must be
        // an Activity that holds it; it has to be set before initMagicTaleTab binds the indicator
        // to it.
        mViewPager = ((Activity) getContext()).findViewById(R.id.activity_detail_main_view_pager_model);
        mViewPager.addOnPageChangeListener(this);
        mLabels = itemView.findViewById(R.id.guide_tale_labels);
        mLabels.setMaxLineSize(2);
        initMagicTaleTab(mTabs);
        // Registered once here and unregistered only when a GUIDE_TOP_SHORE_DESTORY event arrives.
        mWeiXinManager = new WeiXinManager();
        mWeiXinManager.registerApp(getContext());
    }

    @Override
    public void builder(BaseEvent event, LeUser data) {
        // An empty value hides the view as INVISIBLE, which keeps its space so the header layout
        // does not shift.
        setTextView(data.getNickname(), mTaleName);
        // The level label is D followed by the level computed from the talent points.
        setTextView("D" + LeUtils.INSTANCE.getUserLevel(data.getTalentPoints()), mTaleLv);
        setTextView(data.getShowTimes() + "", mOrderNum);
        // Without a location the distance view keeps its previous text; a
        // GUIDE_DETAIL_DISTANCE_TAB event can still set it later.
        if (data.getLocation() != null) {
            String distanceWithMe = DistanceUtils.INSTANCE.getDistanceWithMe(data.getLocation().getLongitude(), data.getLocation().getLatitude());
            mDistnceView.setText(distanceWithMe);
        }
        // Gender 2 shows the women icon and 1 the men icon; null or any other value hides the icon
        // but keeps its space.
        if (data.getGender() == null) {
            mTaleSex.setVisibility(View.INVISIBLE);
        } else if (data.getGender() == 2) {
            mTaleSex.setVisibility(View.VISIBLE);
            mTaleSex.setImageResource(R.drawable.activity_detail_bottom_sex_wonmen);
        } else if (data.getGender() == 1) {
            mTaleSex.setVisibility(View.VISIBLE);
            mTaleSex.setImageResource(R.drawable.activity_detail_bottom_sex_men);
        } else {
            mTaleSex.setVisibility(View.INVISIBLE);
        }
        mAgeTextView.setText(LeUtils.INSTANCE.getAge(data.getBirthdate()) + "岁");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTaleInfo.getLayoutParams();
        // The margin depends on null while visibility depends on emptiness: an empty signature
        // gets margin 0 and is hidden, and a null one gets the widget_dp_10 margin and is hidden
        // too.
        if (data.getSignature() == null) {
            layoutParams.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.widget_dp_10);
        } else {
            layoutParams.bottomMargin = 0;
        }
        mTaleInfo.setLayoutParams(layoutParams);
        mTaleInfo.setText(data.getSignature());
        if (TextUtils.isEmpty(data.getSignature())) {
            mTaleInfo.setVisibility(View.GONE);
        } else {
            mTaleInfo.setVisibility(View.VISIBLE);
        }

        GlideApp.with(getContext())
                .load(data.getAvatar())
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(new ImageViewTarget<Drawable>(mTaleImage) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        // Glide passes null when a load starts or is cleared; returning here
                        // leaves the placeholder drawable showing.
                        if (resource == null) {
                            return;
                        }
                        // The avatar's bitmap is kept for the share thumbnail before the drawable
                        // is shown; the cast requires the loaded drawable to be a BitmapDrawable.
                        shareBitmap = Bitmap.createBitmap(((BitmapDrawable) resource).getBitmap());
                        view.setImageDrawable(resource);
                    }
                });
        // Example: if url ends in id=42 and objectId is 77, the substring keeps everything up to
        // id= and the result ends in id=77, so repeated builder calls replace the id rather than
        // append to it.
        url = url.substring(0, url.indexOf("id=") + 3) + data.getObjectId();
    }

    /**
     * Follow state as last reported through onMessageEvent; onClick reads it to choose which
     * request to send.
     */
    private boolean isConcernFocus = false;

    /**
     * Called for GUIDE_TOP_TAGS events; adds one label per accepted tag to mLabels without
     * removing earlier children.
     */
    private void inflateTags(List<LeTag> tagList) {
        for (LeTag leTag : tagList) {
            // Skips null tags, tags with empty names and any tag whose status is not 1.
            if (leTag == null || TextUtils.isEmpty(leTag.getName()) || leTag.getStatus() != 1) {
                continue;
            }
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_label_item, null);
            TextView viewById1 = contentView.findViewById(R.id.textView1);
            viewById1.setBackgroundResource(R.drawable.common_label_type_one_bg);
            viewById1.setTextColor(Color.WHITE);
            // Labels wider than 120dp are cut with an ellipsis at the end.
            viewById1.setMaxWidth(ScreenUtils.dip2px(getContext(), 120));
            viewById1.setEllipsize(TextUtils.TruncateAt.END);
            viewById1.setText(leTag.getName());
            mLabels.addView(contentView);
        }
    }

    private void setTextView(String data, TextView textView) {
        setTextView(data, textView, View.INVISIBLE);
    }

    /**
     * type is the visibility used when data is null or empty; the two-argument form passes
     * INVISIBLE.
     */
    private void setTextView(String data, TextView textView, int type) {
        if (!TextUtils.isEmpty(data)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data);
        } else {
            textView.setVisibility(type);
        }
    }

    @Override
    public void selected(TabLayout mTabLayout, int posotion) {
        // TabLayout selections are forwarded like tab clicks, as type 0 with the position, for
        // ViewPaggerHolder to handle.
        BaseEvent.builder(getContext()).setFromClass(getClass())
                .setEventType(0)
                .setData(posotion)
                .sendEvent(getContext(), ViewPaggerHolder.class);
    }

    private void initMagicTaleTab(final String... mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array gives zero tabs.
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                int padding = UIUtil.dip2px(context, 22);
                int padding14 = UIUtil.dip2px(context, 14);
                // With padding at 22dp and padding14 at 14dp, index 0 gets 14dp, index 1 gets
                // 22+(22-14)=30dp, and any later index gets 22-(22-14)=14dp on each side.
                if (index == 0) {
                    simplePagerTitleView.setPadding(padding14, 0, padding14, 0);
                } else if (index == 1) {
                    padding = padding + (padding - padding14);
                    simplePagerTitleView.setPadding(padding, 0, padding, 0);
                } else {
                    padding = padding - (padding - padding14);
                    simplePagerTitleView.setPadding(padding, 0, padding, 0);
                }
                // Selected and normal sizes are equal, so only the color changes between states.
                simplePagerTitleView.setSelectedSize(14);
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setText(mDataList[index]);
                simplePagerTitleView.setPosition(index);
                simplePagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sender is the outer holder's class because ViewPaggerHolder acts
                        // only on events from GuideDetailTopHolder.class; plain getClass() here
                        // would name the anonymous listener class.
                        BaseEvent.builder(getContext()).setFromClass(GuideDetailTopHolder.this.getClass())
                                .setEventType(0)
                                .setData(index)
                                .sendEvent(getContext(), ViewPaggerHolder.class);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FFFFFF"));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 38));
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 20));
        titleContainer.setDividerDrawable(null);
        // Binding makes pager swipes move the indicator; the resulting page changes reach
        // ViewPaggerHolder through onPageSelected.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void onMessageEvent(BaseEvent e) {
        super.onMessageEvent(e);
        // Only events from the target class are handled here; anything else gets only the
        // superclass handling above.
        if (e.getFromClass() == getTargetClass()) {
            // Types 1 and 0 set the followed and unfollowed look directly;
            // GUIDE_DETAIL_CONCERN_TAB does the same from a boolean carried in the data.
            if (e.getEventType() == 1) {
                isConcernFocus = true;
                mConcernButton.setText("已关注");
                mConcernButton.setBackgroundResource(R.drawable.common_tab_unfocus_bg);
            } else if (e.getEventType() == 0) {
                isConcernFocus = false;
                mConcernButton.setText("关注");
                mConcernButton.setBackgroundResource(R.drawable.common_tab_color_bg);
            } else if (e.getEventType() == GUIDE_DETAIL_CONCERN_TAB) {
                // The data must be a Boolean; a null or another type fails the cast.
                boolean isConcern = (boolean) e.getData();
                if (isConcern) {
                    isConcernFocus = true;
                    mConcernButton.setText("已关注");
                    mConcernButton.setBackgroundResource(R.drawable.common_tab_unfocus_bg);
                } else {
                    isConcernFocus = false;
                    mConcernButton.setText("关注");
                    mConcernButton.setBackgroundResource(R.drawable.common_tab_color_bg);
                }
            } else if (e.getEventType() == GUIDE_DETAIL_DISTANCE_TAB) {
                GuideDistanceModel distance = (GuideDistanceModel) e.getData();
                // Shows the distance followed by its unit, for example 3 and km give 3km.
                setTextView(distance.distance + distance.unit, mDistnceView);
            } else if (e.getEventType() == GUIDE_TOP_SHORE_DESTORY) {
                onDestpry();
            } else if (e.getEventType() == GUIDE_TOP_FOLLOW) {
                // The data is shown through its string form, whatever its type.
                mGuanZhuView.setText(e.getData() + "");
            } else if (e.getEventType() == GUIDE_TOP_FANS) {
                mFensNum.setText(e.getData() + "");
            } else if (e.getEventType() == GUIDE_TOP_TAGS) {
                // Unchecked cast; the data must be a list of LeTag.
                List<LeTag> tagList = (List<LeTag>) e.getData();
                inflateTags(tagList);
            }
        }
    }

    private void onDestpry() {
        mWeiXinManager.unRegisterApp();
    }

    @Override
    public void onClick(View view) {
        if (view == mConcernButton) {
            // Sends the opposite of the current state, 0 when followed and 1 when not; the button
            // itself changes only when a matching event comes back through onMessageEvent.
            if (isConcernFocus) {
                BaseEvent.builder(getContext()).setFromClass(getClass())
                        .setEventType(0)
                        .sendEvent(getContext(), getTargetClass());
            } else {
                BaseEvent.builder(getContext()).setFromClass(getClass())
                        .setEventType(1)
                        .sendEvent(getContext(), getTargetClass());
            }
        } else if (view == mCancleView) {
            ((Activity) getContext()).finish();
        } else if (view == mShopCat) {
            if (TAppConfig.getInstance().isLogin()) {
                ARouter.getInstance()
                        .build("/common/order/ShoppingCatActivity")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/user/LoginActivity")
                        .navigation();
            }
        } else if (view == mShareView) {
            // The dialog is built on the first tap and then reused; its listeners read url and
            // shareBitmap at click time, so they use the latest builder values.
            if (mShareDialog == null) {
                mShareDialog = GNormalDialog.onCreateBuiler(new ShareDialogBuilder(getContext()))
                        .setThemeStyleResId(R.style.dialog_style)
                        .setFPViewListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.d("share url " + url);
                                mWeiXinManager.sendWebPageToFriends(shareBitmap, "达人才艺，限时专递！", "我正在【艺星球】查找精彩节目表演，一起来看看吧！", url);
                            }
                        })
                        .setWxViewListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mWeiXinManager.sendWebPageToChat(shareBitmap, "达人才艺，限时专递！", "我正在【艺星球】查找精彩节目表演，一起来看看吧！", url);
                            }
                        })
                        .setHelperClass(ShareDialogHelper.class)
                        .build();
            }
            mShareDialog.show();

        } else if (view.getId() == R.id.activity_right_jubao) {
            // The report screen gets the objectId from getBuilderData() under the key did.
            ARouter.getInstance()
                    .build("/common/order/TipOffActivity")
                    .withString("did", getBuilderData().getObjectId())
                    .navigation();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes report the page index the same way tab clicks do, as type 0 to ViewPaggerHolder.
        BaseEvent.builder(getContext()).setFromClass(getClass())
                .setEventType(0)
                .setData(position)
                .sendEvent(getContext(), ViewPaggerHolder.class);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
