/*
 * Callback interface whose single method receives an Android View.
 */
package cn.ixrario.com.tview.pickerview.listener;

import android.view.View;

/**
 * 自定义布局监听
 */
public interface CustomListener {

    void customLayout(View v);
}
