/*
 * Receives broadcasts and branches on the intent action; the message-received and fallback
 * branches do nothing, and a notification-received broadcast only prints an empty line.
 */
package cn.ixrario.com.youle.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class LePushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The extras are read here but no branch uses them.
        val bundle = intent?.extras
        when (intent?.action) {
            "cn.jpush.android.intent.MESSAGE_RECEIVED" -> {

            }
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED" -> {
                println()
            }
            else -> {

            }
        }
    }
}
