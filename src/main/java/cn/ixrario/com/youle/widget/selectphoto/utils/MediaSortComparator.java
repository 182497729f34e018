/*
 * Orders Photo entries newest first by each file's last-modified time on disk. A path with no
 * readable file reports 0 from lastModified, so it sorts after every dated file.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;

import java.io.File;
import java.util.Comparator;

public class MediaSortComparator implements Comparator<Photo> {

    @Override
    public int compare(Photo photo1, Photo photo2) {
        File f1 = new File(photo1.getPath());
        File f2 = new File(photo2.getPath());

        if (f1.lastModified() > f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}
