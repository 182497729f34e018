/*
 * Footer of the ranking page that changes its description text and background colour to match the
 * ranking on show. It reacts in onMessageEvent to EVENT_HOT_TYPE events from its target class, and
 * the event's int data picks both the text and the colour.
 */
package cn.ixrario.com.youle.hot.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.hot.model.TaleHotModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.util.Arrays;
import java.util.List;

public class HotBottomHolder extends BaseSubscriberHolder<TaleHotModel> {

	/**
	 * This is the only event type the holder acts on; events of any other type are ignored.
	 */
	public static final int EVENT_HOT_TYPE = 0;

	private TextView mTextView;

	private List<String> list;

	public HotBottomHolder(View contentView, IHolderManager holderManger) {
		super(contentView, holderManger);
		// Holds four texts, chosen by zero-based index from the event data.
		list = Arrays.asList("本榜单根据一周以内，达人在艺星球平台上收入的总金额，包括线上及线下、打赏等及粉丝增量总和进行排名。",
				"本榜单根据一周以内，用户在艺星球平台上的消费总金额，包括线上及线下、打赏等消费总和进行排名。",
				"本榜单根据一周以内，线下点单率最高的节目，对应的达人进行排名。",
				"本榜单根据一周以内，新注册达人（注册两周以内）在艺星球平台上收入的总金额，包括线上及线下、打赏等及粉丝增量总和进行排名。");
		mTextView = contentView.findViewById(R.id.hot_bottom_des);
	}

	@Override
	public void builder(BaseEvent baseEvent, TaleHotModel data) {

	}

	@Override
	public void onMessageEvent(BaseEvent baseEvent) {
		super.onMessageEvent(baseEvent);
		if (baseEvent.getFromClass() == getTargetClass()) {
			if (baseEvent.getEventType() == EVENT_HOT_TYPE) {
				// The data must be a boxed Integer, because this cast unboxes it.
				int type = (int) baseEvent.getData();
				String txt = list.get(type);
				mTextView.setText(txt);
				// Only types 1, 2 and 3 change the colour; type 0 and any other value keep the
				// current background.
				switch (type) {
					case 1:
						getContentView().setBackgroundColor(Color.parseColor("#540ba0"));
						break;
					case 2:
						getContentView().setBackgroundColor(Color.parseColor("#d5a056"));
						break;
					case 3:
						getContentView().setBackgroundColor(Color.parseColor("#0a7e60"));
						break;
					default:
						break;
				}
			}
		}
	}
}
