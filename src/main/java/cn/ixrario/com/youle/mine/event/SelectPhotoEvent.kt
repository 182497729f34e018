package cn.ixrario.com.youle.mine.event

/**
 * photos is only a constructor parameter; the class declares no property.
 */
class SelectPhotoEvent(photos: List<String>)
