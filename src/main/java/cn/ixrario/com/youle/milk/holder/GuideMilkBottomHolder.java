/*
 * Fills the lower part of the level screen with the rules text and a table of scoring rows, for
 * either a talent or a regular user. Both sets of text and rows are built once in the constructor.
 * Each builder call then picks one set by LeUser.isTalent(), writes the four text lines into fixed
 * TextViews, and rebuilds the table from scratch by inflating one row layout per item.
 */
package cn.ixrario.com.youle.milk.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.milk.model.TabItemModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuideMilkBottomHolder extends BaseSubscriberHolder<LeUser> {

    /**
     * Rule lines for regular users. Each entry maps by index onto mTexts, so the list must not
     * hold more than four.
     */
    private List<String> mUserExplain = Arrays.asList("1. 用户等级积分，通过2项指标进行考核（见下表）；",
            "2. 若积分数据异常，请反馈给客服，我们会尽快处理； ",
            "3. 若以欺诈等不正当途径获取积分，所有积分将被清零处理；",
            "4. 艺星球对以上积分享有最终解释权。");

    /**
     * Filled by initTab with two rows, numbered 1 and 2.
     */
    private List<TabItemModel> mUserTab = new ArrayList<>();

    private List<String> mTaleExplain = Arrays.asList("1. 达人等级积分，通过7项指标进行考核（见下表）；",
            "2. 若积分数据异常，请反馈给客服，我们会尽快处理；",
            "3. 若以欺诈等不正当途径获取积分，所有积分将被清零处理；",
            "4. 艺星球对以上积分享有最终解释权。");

    /**
     * Filled by initTab with six rows, numbered 1 to 6.
     */
    private List<TabItemModel> mTaleTab = new ArrayList<>();

    private TextView[] mTexts = new TextView[4];

    private LinearLayout mTabContent;

    public GuideMilkBottomHolder(View view, IHolderManager holderManager) {
        super(view, holderManager);
        // initTab fills both tables here, before any builder call can read them.
        initTab();
        mTabContent = view.findViewById(R.id.tab_content);
        mTexts[0] = view.findViewById(R.id.text_one);
        mTexts[1] = view.findViewById(R.id.text_two);
        mTexts[2] = view.findViewById(R.id.text_thress);
        mTexts[3] = view.findViewById(R.id.text_four);
    }

    @Override
    public void builder(BaseEvent event, LeUser data) {
        if (data.isTalent()) {
            buildText(mTaleExplain);
            buildTab(mTaleTab);
        } else {
            buildText(mUserExplain);
            buildTab(mUserTab);
        }
    }

    private void buildText(List<String> explains) {
        for (int i = 0; i < explains.size(); i++) {
            mTexts[i].setText(explains.get(i));
        }
    }


    private void buildTab(List<TabItemModel> tabs) {
        // Clearing first keeps repeated builder calls from stacking rows from an earlier user type
        // onto the new ones.
        mTabContent.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            View view = getTabLayout(tabs.get(i));
            mTabContent.addView(view);
        }
    }

    private View getTabLayout(TabItemModel model) {
        // Inflated with no parent, so the row is attached only by addView in buildTab.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_milk_bottom_item_layout, null);
        TextView one = view.findViewById(R.id.tab_one);
        TextView two = view.findViewById(R.id.tab_two);
        TextView threeOne = view.findViewById(R.id.tab_thress_one);
        TextView threeTwo = view.findViewById(R.id.tab_thress_two);
        // TextUtils.isEmpty is true for null as well as empty text. Rows that leave three_two
        // unset or set it to an empty string therefore hide the second line entirely.
        if (TextUtils.isEmpty(model.three_two)) {
            threeTwo.setVisibility(View.GONE);
        } else {
            threeTwo.setVisibility(View.VISIBLE);
            threeTwo.setText(model.three_two);
        }
        one.setText(model.one + "");
        two.setText(model.two);
        threeOne.setText(model.three_one);
        return view;
    }

    private void initTab() {
        // Each pass makes one talent row, and only the first two passes also make a regular-user
        // row. For example, at i = 1 the user row is consumption points with a second explanatory
        // line, while the talent row gets number 2 and no second line.
        for (int i = 0; i < 6; i++) {
            TabItemModel tabItemModel = new TabItemModel();
            tabItemModel.one = i + 1;
            if (i == 0) {
                TabItemModel itemModeOne = new TabItemModel();
                mUserTab.add(itemModeOne);
                itemModeOne.one = i + 1;
                itemModeOne.two = "娱乐加速";
                itemModeOne.three_one = "成功加速100分/单";
                tabItemModel.two = "线下接单";
                tabItemModel.three_one = "50分/单";
                tabItemModel.three_two = "";
            } else if (i == 1) {
                TabItemModel itemModeOne = new TabItemModel();
                mUserTab.add(itemModeOne);
                itemModeOne.one = i + 1;
                itemModeOne.three_one = "消费1元/分";
                itemModeOne.three_two = "(娱乐加速按总价积分）";
                itemModeOne.two = "消费积分";
                tabItemModel.two = "消费积分";
                tabItemModel.three_one = "3分/个";
                tabItemModel.three_two = "";
            } else if (i == 2) {
                tabItemModel.two = "粉丝数量";
                tabItemModel.three_one = "0.1分/个";
                tabItemModel.three_two = "";
            } else if (i == 3) {
                tabItemModel.two = "评价";
                tabItemModel.three_one = "五星+5分、三四星0分";
                tabItemModel.three_two = "二星-5分、一星-10分";
            } else if (i == 4) {
                tabItemModel.two = "拒单";
                tabItemModel.three_one = "拒单-10分/次";
                tabItemModel.three_two = "拒单5次/周，封号一周";
            } else if (i == 5) {
                tabItemModel.two = "才艺视频";
                tabItemModel.three_one = "20分/个";
                tabItemModel.three_two = "";
            }
            mTaleTab.add(tabItemModel);
        }
    }

}
