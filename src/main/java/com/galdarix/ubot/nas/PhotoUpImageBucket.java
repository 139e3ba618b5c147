/*
 * Holds one album: its display name, a count of its images and a list of image items. Each item
 * has an id, a file path and a selection flag, and the bucket carries a selection flag of its own.
 * PhotoUpAlbumHelper creates and fills these objects while scanning.
 */
package com.galdarix.ubot.nas;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片集合，也就是相册所包含的图片的list结合
 *
 */
public class PhotoUpImageBucket implements Serializable {
    /**
     * count is a separate field; neither setImageList nor adding to imageList updates it.
     */
    public int count = 0;
    /**
     * 相册名称
     */
    public String bucketName;
    /**
     * 图片集合
     */
    public ArrayList<PhotoUpImageItem> imageList=new ArrayList<PhotoUpImageItem>();


    /**
     * A non-static inner class, so items are created as bucket.new PhotoUpImageItem(). Each item
     * keeps a reference to its bucket, and serializing an item serializes that bucket too.
     */
    public class PhotoUpImageItem implements  Serializable {
        private String imageId;
        private String imagePath;
        private boolean isSelect;
        public String getImageId() {
            return imageId;
        }
        public void setImageId(String imageId) {
            this.imageId = imageId;
        }
        public String getImagePath() {
            return imagePath;
        }
        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
        public boolean isSelect() {
            return isSelect;
        }
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageList(ArrayList<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Public, and also reachable through isSelect() and setSelect(); it is separate from each
     * item's own flag.
     */
    public boolean isSelect=false;

}
