/*
 * Keeps a list of picture or video entries for a RecyclerView, where each row is inflated from the
 * same add-button layout and bound by EvaluationTegItemHolder. The list is filled by initBtn or
 * setData. Each holder receives this adapter as its OnSelectedCallBack and calls back into
 * addPhoto to append a picked file. Every change redraws the whole list with notifyDataSetChanged.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.applydaren.model.AddPicVideoModel;

import java.util.ArrayList;
import java.util.List;

public class EvaluationTegAdapter extends RecyclerView.Adapter<EvaluationTegItemHolder> implements EvaluationTegItemHolder.OnSelectedCallBack {
    private Context mContext;
    private List<AddPicVideoModel> mDatas = new ArrayList<>();

    public EvaluationTegAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public EvaluationTegItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.evalua_add_btn_layout, viewGroup, false);
        // The adapter passes itself as the callback, so a file chosen inside any row reaches
        // addPhoto.
        return new EvaluationTegItemHolder(view, mContext, this);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationTegItemHolder evaluationTegItemHolder, int i) {
        evaluationTegItemHolder.setData(mDatas.get(i), i);
    }

    /**
     * Replaces the contents in place rather than swapping the list, so a list obtained from
     * getmDatas stays the same object; datas must not be null, because addAll runs after the
     * clear.
     */
    public void setData(List<AddPicVideoModel> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the live backing list; edits made through it are not seen by RecyclerView until a
     * notify call.
     */
    public List<AddPicVideoModel> getmDatas() {
        return mDatas;
    }

    /**
     * 加载默认的按钮
     */
    public void initBtn(List<AddPicVideoModel> datas,boolean isvideo) {
        // Appends without clearing: a non-empty list is added as is, while a null or empty one
        // adds a single placeholder flagged isAddBtn with the given isVideo, so calling this twice
        // adds entries twice.
        if(datas!=null&&datas.size()>0){
            mDatas.addAll(datas);
        }else{
            AddPicVideoModel addPicVideoModel = new AddPicVideoModel();
            addPicVideoModel.isAddBtn = true;
            addPicVideoModel.isVideo = isvideo;
            mDatas.add(addPicVideoModel);
        }
        notifyDataSetChanged();
    }
    @Override
    public void addPhoto(@NonNull String filepath) {
        // The new entry goes at the end, after any add-button placeholder, and this code does not
        // set isAddBtn on it.
        AddPicVideoModel addPicVideoModel = new AddPicVideoModel();
        addPicVideoModel.filepath = filepath;
        mDatas.add(addPicVideoModel);
        notifyDataSetChanged();
    }
}
