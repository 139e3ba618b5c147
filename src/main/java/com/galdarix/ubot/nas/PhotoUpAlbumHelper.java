/*
 * Scans the device's external image store on a background thread, groups the images into albums by
 * bucket id, and hands the album list to a listener on the main thread. Before execute, setContext
 * must supply the content resolver and setAlbumListener the callback, and the first execute
 * argument must be a Boolean refresh flag. scanImages first loads mini-thumbnail paths into
 * imageIdToPath, then walks the image rows newest first, adding each one to its bucket in
 * bucketMap. getAlbums then copies those buckets into a new list.
 */
package com.galdarix.ubot.nas;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 此类用于管理相册
 */
public class PhotoUpAlbumHelper extends AsyncTask<Object,Object,Object>{
    final String  tag= PhotoUpAlbumHelper.class.getSimpleName();
    Context context;
    ContentResolver contentResolver;
    /**
     * Maps an image id, as a decimal string, to the path of its mini thumbnail; readThumbnails
     * fills it.
     */
    HashMap<String, String> imageIdToPath = new HashMap<String, String>();
    private GetAlbumList albumListener;
    public interface GetAlbumList {
        void getAlbumList(List<PhotoUpImageBucket> list);
    }
    public void setAlbumListener(GetAlbumList listener) {
        this.albumListener = listener;
    }
    /**
     * Each call gives a fresh helper; an AsyncTask instance can be executed only once.
     */
    public static PhotoUpAlbumHelper newInstance(){
        return new PhotoUpAlbumHelper();
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // objects[0] is unboxed to boolean, so execute must receive at least one argument and it
        // must be a Boolean; true forces a rescan.
        List<PhotoUpImageBucket> albumList= getAlbums((boolean)objects[0]);
        return albumList;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // albumListener is called without a null check, so setAlbumListener must be called before
        // execute.
        albumListener.getAlbumList((List<PhotoUpImageBucket>)o);
    }





    private void loadThumbnails() {
        String[] projection = { MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA };


        // Queries mini thumbnails only, with the three columns named in the projection.
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(
                contentResolver, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.MINI_KIND, projection);

        readThumbnails(cursor);

        cursor.close();

    }

    public void setContext(Context context){
        // Only the first context is kept; later calls do nothing, so the content resolver stays
        // bound to that first context.
        if (this.context==null){
            this.context=context;
            contentResolver=context.getContentResolver();
        }

    }
    private ArrayList<PhotoUpImageBucket> albumList = new ArrayList<PhotoUpImageBucket>();
    /**
     * Keyed by bucket_id, with one PhotoUpImageBucket per album.
     */
    HashMap<String,PhotoUpImageBucket> bucketMap = new HashMap<>();


    private void readThumbnails(Cursor cursor) {
        // An empty cursor leaves imageIdToPath unchanged.
        if (cursor.moveToFirst()) {
            int imageIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                //缩略图的id
                int id = cursor.getInt(imageIdIndex);
                //缩略图的地址
                String path = cursor.getString(dataIndex);
               imageIdToPath.put(id+"", path);
            } while (cursor.moveToNext());
        }
    }
    boolean scanned=false;

    private void scanImages() {

        loadThumbnails();
        String[] projection = { "_id",
                "bucket_id",
                "picasa_id", "_data", "_display_name", "title", "_size",                       "bucket_display_name" };
        // Sorting by date_modified in descending order puts each album's images newest first in
        // its imageList.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,null,"date_modified desc");
        try {
        if (cursor.moveToFirst()) {
            int imageIdIndex = cursor.getColumnIndexOrThrow("_id");
            int photoPathIndex = cursor.getColumnIndexOrThrow("_data");
            int photoNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            int bucketIndex = cursor.getColumnIndexOrThrow("bucket_id");
            do {
                // This takes the base name between the last '/' and the last '.' after it, or the
                // end of the path if there is no such '.'. For example,
                // "/sdcard/DCIM/a b.jpg" gives "a b". A name made only of spaces, such as
                // "/sdcard/ .jpg", is skipped and logged.
                int end=cursor.getString(photoPathIndex).lastIndexOf(".");
                int start=cursor.getString(photoPathIndex).lastIndexOf("/")+1;
                if (end<start) end=cursor.getString(photoPathIndex).length();
                String subFileName=cursor.getString(photoPathIndex).substring(start,end);

                if (subFileName.replaceAll(" ","").length()>0){
                    String id=cursor.getString(imageIdIndex);
                    String path=cursor.getString(photoPathIndex);
                    String name=cursor.getString(photoNameIndex);
                    String bucket=cursor.getString(bucketIndex);
                    PhotoUpImageBucket bucketItem=bucketMap.get(bucket);
                    // The first accepted row of a bucket creates that bucket, and its name comes
                    // from that row's bucket_display_name.
                    if(bucketItem==null) {
                        bucketItem = new PhotoUpImageBucket();
                        bucketMap.put(bucket, bucketItem);
                        bucketItem.imageList = new ArrayList<PhotoUpImageBucket.PhotoUpImageItem>();
                        bucketItem.bucketName = name;
                    }
                    // count rises with each item added, so for a bucket created in this scan it
                    // equals the size of imageList.
                    bucketItem.count+=1;
                    PhotoUpImageBucket.PhotoUpImageItem  item = bucketItem.new PhotoUpImageItem();
                    item.setImageId(id);
                    item.setImagePath(path);
                    bucketItem.imageList.add(item);
                }else{
                    Log.d(tag,"出现了异常图片的地址："
                            +"cur.getString(photoPathIndex)="+cursor.getString(photoPathIndex));
                }


            } while (cursor.moveToNext());
        }
        } finally {
        // The cursor is closed even if a column lookup throws, e.g. when getColumnIndexOrThrow
        // meets a missing column.
        cursor.close();
        }
        // Set only after a scan finishes, so an exception during scanning leaves it false.
        scanned=true;
    }


    private List<PhotoUpImageBucket> getAlbums(boolean refresh) {
        // A scan runs when refresh is true or when no scan has completed yet; otherwise the
        // buckets from the earlier scan are returned.
        if (refresh || (!refresh && !scanned)) {
            scanImages();
        }
        // The list follows HashMap iteration order, so the albums come in no set order; the bucket
        // objects are the same ones held in bucketMap.
        List<PhotoUpImageBucket> tmpList = new ArrayList<PhotoUpImageBucket>();
        Iterator<Map.Entry<String, PhotoUpImageBucket>> itr = bucketMap.entrySet()
                .iterator();
        PhotoUpImageBucket bucket;
        while (itr.hasNext()) {
            Map.Entry<String, PhotoUpImageBucket> entry = itr
                    .next();
            bucket = entry.getValue();
            tmpList.add(bucket);
        }
        return tmpList;
    }

}
