/*
 * Reuses the imported WeChat callback activity, unchanged, under this package's WXEntryActivity
 * name.
 */
package cn.ixrario.com.youle.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
