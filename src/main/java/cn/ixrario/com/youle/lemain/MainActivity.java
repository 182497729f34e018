package cn.ixrario.com.youle.lemain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.ixrario.com.youle.R;

/**
 * The main screen: the launcher, hosting the four tabs home, hot, messages and me.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_hot, R.id.main_tab_message, R.id.main_tab_mine};

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /** The page of a tab, or null while that page is not part of the program. */
    private Fragment createTab(int index) {
        if (index == 0) return cn.ixrario.com.youle.lemain.fragment.HomePageFragment.newInstance();
        if (index == 1) return cn.ixrario.com.youle.lemain.fragment.HotFragment.newInstance();
        if (index == 2) return cn.ixrario.com.youle.lemain.fragment.MessageFragment.newInstance();
        if (index == 3) return cn.ixrario.com.youle.lemain.fragment.MyFragment.Companion.newInstance();
        return null;
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && tabs[currentTab] != null) {
            transaction.hide(tabs[currentTab]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.main_content, tabs[index]);
            }
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }
}
