/*
 * Binds one sort tab: its label, a text color for the selected and unselected states, and an arrow
 * icon. The arrow state is held in mType and written back to the model's type. setData resets the
 * model type, shows the label and applies the type as the arrow. The tab adapter then calls
 * changeViewStatus and setImageType as the selection changes.
 */
package cn.ixrario.com.youle.hotspeed.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.ui.array.holder.BaseArrayHolder;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hotspeed.model.HotSpeedTabItemModel;

public class HotTabItemHolder extends BaseArrayHolder<HotSpeedTabItemModel> {


  /**
   * Arrow states; any other non-negative type hides the arrow, and once the stored type is
   * negative the arrow stays hidden.
   */
  public static final int IMAGE_DEFAULT = 0;
  public static final int IMAGE_DOWN = 1;
  public static final int IMAGE_UP = 2;

  private int tabTextColor = 0;
  private int tabTextColorSelect = 0;

  private TextView mTextView;
  private ImageView mImageView;
  private int mType;
  private int mPosition;


  public HotTabItemHolder(View view) {
    super(view);
    // Selected text is opaque white, and unselected text is the same white with 0x99 alpha.
    tabTextColorSelect = Color.parseColor("#FFFFFF");
    tabTextColor = Color.parseColor("#99FFFFFF");
    mTextView = view.findViewById(R.id.product_search_result_top_text);
    mImageView = view.findViewById(R.id.product_search_result_top_imageview);
  }

  @Override
  public void setData(HotSpeedTabItemModel data) {
    super.setData(data);
    // Runs before the type is read, so a tab whose ascending and descending keys differ always
    // starts at IMAGE_DEFAULT (0).
    initTopTitleKeyEqual();
    mTextView.setText(data.text);
    // mType is assigned first because setImageType checks it; a type of -1 here hides the arrow
    // and locks it.
    mType = data.type;
    setImageType(data.type);

  }

  @Override
  public void setPosition(int position) {
    this.mPosition = position;
  }

  @Override
  public int getType() {
    return mType;
  }

  public void changeViewStatus(boolean isSelect) {
    if (!isSelect) {
      mTextView.setTextColor(tabTextColor);
    } else {
      mTextView.setTextColor(tabTextColorSelect);
    }
  }


  private void initTopTitleKeyEqual() {
    if (getData() != null) {
      if (!getData().keyAsc.equals(getData().keyDesc)) {
        getData().type = 0;
      }
    }
  }

  public void setImageType(int type) {
    // With a negative stored type, the icon is hidden and neither mType nor the model's type
    // changes.
    if (mType > -1) {
      switch (type) {
        case IMAGE_DOWN:
          mImageView.setVisibility(View.VISIBLE);
          mImageView.setImageResource(R.drawable.gu_orderlist_product_item_top_down);
          break;
        case IMAGE_UP:
          mImageView.setVisibility(View.VISIBLE);
          mImageView.setImageResource(R.drawable.gu_orderlist_product_item_top_up);
          break;
        case IMAGE_DEFAULT:
          mImageView.setVisibility(View.VISIBLE);
          mImageView.setImageResource(R.drawable.gu_orderlist_product_item_top_default);
          break;
        default:
          mImageView.setVisibility(View.GONE);
          break;
      }
      // Keeps holder and model in step, so the model carries the last arrow state shown.
      mType = type;
      getData().type = mType;
    } else {
      mImageView.setVisibility(View.GONE);
    }
  }
}
