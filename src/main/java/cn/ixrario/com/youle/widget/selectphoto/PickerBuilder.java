/*
 * Holds the photo picker's options: camera tile, grid columns, selection limit, crop and
 * compression settings, output file naming, video support, preselected local paths and remote
 * items. Callers chain setters on the nested Builder and finish with builder(), which copies each
 * field into a new PickerBuilder. The result is Serializable so PickerManager can pass it to the
 * picker activity as an Intent extra. A few setters on the built object still let callers change
 * the camera, video and number flags after building.
 */
package cn.ixrario.com.youle.widget.selectphoto;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickerBuilder implements Serializable {

    /**
     * The constructor, the only one, copies every field from Builder and always overwrites these
     * initial values, so Builder's values are the effective defaults (for example showCamera false
     * and colNum 4 when never set).
     */
    private boolean showCamera = true;
    private int colNum = 3;
    private int maxCount;
    private boolean isCrop;
    private boolean isCrompress;
    private int width;
    private int height;
    /**
     * Config and CompressFormat are enums, so they serialize together with this object.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int bitmapQuality = 95;
    private String destinationDirectoryPath; //保存文件路径
    private String fileNamePrefix;
    private String fileName;
    private boolean isSupportNumber;
    private boolean isSupportVedio;
    private boolean isOnlyVedio; //只选择视频
    private int guidelinesMode;
    /**
     * Copied from Builder.isAllowEmpty, which setIsAllowEmpty sets.
     */
    private boolean isAllowChooseEmpty;

    private boolean isShowOriginPic;
    private boolean isSystemCrop;
    private boolean isSquare;
    /**
     * Preselected entries from Builder.setSelectedPic; the reference is stored as given, so later
     * changes the caller makes to that list are visible here.
     */
    private ArrayList<String> arrayList;
    /**
     * Must be a serializable List implementation such as ArrayList, because the whole object is
     * written as a Serializable extra.
     */
    private List<NetUrlBean> netUrls;
    private boolean isBottomHidden;
    private String rightTitle;
    private boolean isPreRightHidden;

    /**
     * Unlike most options, this one stays mutable after building, as do the video and number
     * flags.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
    public boolean isSupportVedio() {
        return isSupportVedio;
    }
    public boolean isOnlyVedio() {
        return isOnlyVedio;
    }
    public int getGuidelinesMode() {
        return guidelinesMode;
    }

    public void setSupportVedio(boolean supportVedio) {
        isSupportVedio = supportVedio;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowOriginPic() {
        return isShowOriginPic;
    }

    public int getColNum() {
        return colNum;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public boolean isCrompress() {
        return isCrompress;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getBitmapQuality() {
        return bitmapQuality;
    }

    public String getDestinationDirectoryPath() {
        return destinationDirectoryPath;
    }

    public String getFileNamePrefix() {
        return fileNamePrefix;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSupportNumber() {
        return isSupportNumber;
    }

    public void setSupportNumber(boolean supportNumber) {
        isSupportNumber = supportNumber;
    }

    public boolean isAllowChooseEmpty() {
        return isAllowChooseEmpty;
    }

    public boolean isSystemCrop() {
        return isSystemCrop;
    }

    public boolean isSquare() {
        return isSquare;
    }

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public List<NetUrlBean> getNetUrls() {
        return netUrls;
    }

    public boolean isBottomHidden() {
        return isBottomHidden;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public boolean isPreRightHidden() {
        return isPreRightHidden;
    }

    /**
     * Copies each field one by one; a new option has to be added to both field lists, to Builder's
     * setters and here, or it keeps the outer initial value.
     */
    public PickerBuilder(Builder builder) {
        showCamera = builder.showCamera;
        colNum = builder.colNum;
        maxCount = builder.maxCount;
        isCrop = builder.isCrop;
        isCrompress = builder.isCrompress;
        width = builder.width;
        height = builder.height;
        bitmapConfig = builder.bitmapConfig;
        compressFormat = builder.compressFormat;
        bitmapQuality = builder.bitmapQuality;
        destinationDirectoryPath = builder.destinationDirectoryPath;
        fileNamePrefix = builder.fileNamePrefix;
        fileName = builder.fileName;
        isSupportVedio = builder.isSupportVedio;
        isOnlyVedio = builder.isOnlyVedio;
        guidelinesMode = builder.guidelinesMode;
        isShowOriginPic = builder.isShowOriginPic;
        isSupportNumber = builder.isSupportNumber;
        isAllowChooseEmpty = builder.isAllowEmpty;
        isSystemCrop = builder.isSystemCrop;
        isSquare = builder.isSquare;
        arrayList =  builder.arrayList;
        netUrls = builder.netUrls;
        isBottomHidden = builder.isBottomHidden;
        rightTitle = builder.rightTitle;
        isPreRightHidden = builder.isPreRightHidden;
    }

    /**
     * Collects options fluently: every setter stores one value and returns this, so calls chain in
     * any order and a later call for the same option overwrites an earlier one.
     */
    public static class Builder {
        /**
         * Unset booleans default to false and ints to 0; colNum starts at 4, and bitmap output at
         * ARGB_8888, JPEG and quality 95.
         */
        private boolean showCamera;
        private boolean isShowOriginPic = false;
        private int colNum = 4;
        private int maxCount;
        private boolean isCrop;
        private boolean isCrompress;
        private int width;
        private int height;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private int bitmapQuality = 95;
        private String destinationDirectoryPath; //保存文件路径
        private String fileNamePrefix;
        private String fileName;
        private boolean isSystemCrop = false;
        private boolean isSquare;
        private boolean isSupportNumber;
        private boolean isAllowEmpty;
        private boolean isSupportVedio = false;
        private boolean isOnlyVedio;
        private ArrayList<String> arrayList;
        private int guidelinesMode;
        private List<NetUrlBean> netUrls;
        private boolean isBottomHidden;
        private String rightTitle;
        private boolean isPreRightHidden;

        public Builder setSystemCrop(boolean systemCrop) {
            isSystemCrop = systemCrop;
            return this;
        }

        public Builder setSquareCrop(boolean squareCrop) {
            isSquare = squareCrop;
            return this;
        }

        /**
         * Stores the caller's list as is, with no copy; null is accepted and passed through.
         */
        public Builder setSelectedPic(ArrayList<String> arrayList) {
            this.arrayList = arrayList;
            return this;
        }

        public Builder setGuidelinesMode(int guidelinesMode) {
            this.guidelinesMode = guidelinesMode;
            return this;
        }

        public Builder setPreRightHidden(boolean preRightHidden) {
            isPreRightHidden = preRightHidden;
            return this;
        }

        public Builder setSupportVedio(boolean supportVedio) {
            isSupportVedio = supportVedio;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder setShowOriginPic(boolean showOriginPic) {
            isShowOriginPic = showOriginPic;
            return this;
        }

        public Builder setColNum(int colNum) {
            this.colNum = colNum;
            return this;
        }

        public Builder setNetUrls(List<NetUrlBean> netUrls) {
            this.netUrls = netUrls;
            return this;
        }

        public Builder setBottomHidden(boolean bottomHidden) {
            isBottomHidden = bottomHidden;
            return this;
        }

        /**
         * Stored with no range check; it stays 0 if never called.
         */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setCrop(boolean crop) {
            isCrop = crop;
            return this;
        }

        public Builder setCrompress(boolean crompress) {
            isCrompress = crompress;
            return this;
        }

        /**
         * Width and height stay 0 when not set; nothing here checks them against each other or
         * against the crop flags.
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            this.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setBitmapQuality(int bitmapQuality) {
            this.bitmapQuality = bitmapQuality;
            return this;
        }

        /**
         * Path, prefix and name are stored as given and stay null when not set.
         */
        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Builder setFileNamePrefix(String fileNamePrefix) {
            this.fileNamePrefix = fileNamePrefix;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setSupportNumber(boolean supportNumber) {
            isSupportNumber = supportNumber;
            return this;
        }

        /**
         * Feeds PickerBuilder.isAllowChooseEmpty; the field names differ between the two classes.
         */
        public Builder setIsAllowEmpty(boolean isAllowEmpty) {
            this.isAllowEmpty = isAllowEmpty;
            return this;
        }

        /**
         * Feeds PickerBuilder.rightTitle.
         */
        public Builder setRightTxt(String rightTxt) {
            this.rightTitle = rightTxt;
            return this;
        }

        /**
         * Stored apart from setSupportVedio; this class does not make one flag imply the other.
         */
        public Builder setOnlyVedio(boolean onlyVedio) {
            isOnlyVedio = onlyVedio;
            return this;
        }

        /**
         * Each call yields a new options object from the current values, so the Builder can be
         * reused, though the lists are shared by reference between the results.
         */
        public PickerBuilder builder() {
            return new PickerBuilder(this);
        }
    }
}
