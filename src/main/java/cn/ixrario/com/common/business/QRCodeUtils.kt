/*
 * Encodes text as a QR code with ZXing, using UTF-8 and a one-module quiet zone, then copies the
 * bit matrix pixel by pixel into an ARGB bitmap of the requested size.
 */
package cn.ixrario.com.common.business

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * 二维码图片
 */
object QRCodeUtils {

    /**
     * 内容的二维码，黑码白底，宽高为给定的像素
     */
    fun createQRCodeBitmap(content: String, width: Int, height: Int): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixels are stored row by row, so (x, y) sits at y * width + x; set modules
                // become black and the rest white.
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
