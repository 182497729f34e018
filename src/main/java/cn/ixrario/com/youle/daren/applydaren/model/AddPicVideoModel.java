/*
 * Serializable data holder with public fields for one picture or video entry, with flags for
 * video, add-button and read-only.
 */
package cn.ixrario.com.youle.daren.applydaren.model;

import java.io.File;
import java.io.Serializable;

public class AddPicVideoModel implements Serializable {
    public String fileId;
    public String filepath;
    public String videoThemUrl;// 视频缩略图
    public boolean isVideo;// 是否为视频
    public boolean isAddBtn;// 是否为添加按钮图片
    public boolean isOnlyRead;
    public File file;
}
