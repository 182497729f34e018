// Stand-in (stubs/umeng) for UMeng U-Share's WXCallbackActivity, the screen WeChat returns to.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * No WeChat app calls back in this stand-in (UMShareAPI answers by itself), so it only closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
