package cn.ixrario.com.youle.mine.event

/**
 * photos is exposed as a read-only property for subscribers.
 */
class SelectPhotoEvent(val photos: List<String>)
