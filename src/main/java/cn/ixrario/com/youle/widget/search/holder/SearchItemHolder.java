/*
 * Binds one search entry's text to a list row and sends row clicks to the owning adapter. An entry
 * with empty text collapses the whole row instead of showing a blank one.
 */
package cn.ixrario.com.youle.widget.search.holder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.common.ui.array.holder.BaseArrayHolder;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.search.adapter.SearchLayoutAdapter;
import cn.ixrario.com.youle.widget.search.model.SearchModel;

public class SearchItemHolder extends BaseArrayHolder<SearchModel> implements View.OnClickListener {

    private TextView mTextView;
    private SearchLayoutAdapter mAdapter;

    public SearchItemHolder(View itemView, SearchLayoutAdapter adapter) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.search_item);
        itemView.setOnClickListener(this);
        mAdapter = adapter;
    }

    @Override
    public void setData(@Nullable SearchModel data) {
        super.setData(data);
        // TextUtils.isEmpty treats both null and "" as empty; GONE on the content view also frees
        // the row's space.
        if (TextUtils.isEmpty(data.mText)) {
            getContentView().setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
        } else {
            getContentView().setVisibility(View.VISIBLE);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(data.mText);
        }
    }

    @Override
    public void onClick(View v) {
        if (mAdapter != null) {
            mAdapter.onDeleteView(this);
        }
    }
}
