/*
 * Binds one ScenarBean to a checkbox row and writes each change of the check back to that bean, so
 * the adapter's list records the choice.
 */
package cn.ixrario.com.youle.daren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.bean.ScenarBean;

public class ScenarHodlerItem extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    private TextView cb_txt;
    private CheckBox cb_view;
    private ScenarBean mScenarBean;


    public ScenarHodlerItem(View convertView) {

        super(convertView);
        cb_txt = convertView.findViewById(R.id.cb_txt);
        cb_view = convertView.findViewById(R.id.cb_view);
        cb_view.setOnCheckedChangeListener(this);

    }


    public void setData(ScenarBean scenarBean) {
        // The bean must be stored before setChecked below. That call may fire onCheckedChanged,
        // which would otherwise write to the previously bound bean.
        mScenarBean = scenarBean;

        cb_txt.setText(scenarBean.getName());
        // Because the listener is already attached, this may fire onCheckedChanged. The handler
        // then writes the bean's own value back to it, which changes nothing.
        cb_view.setChecked(scenarBean.isSelected());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mScenarBean.setSelected(isChecked);
    }
}
