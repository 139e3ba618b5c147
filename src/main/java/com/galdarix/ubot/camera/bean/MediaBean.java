package com.galdarix.ubot.camera.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one media item: id, type, path, duration, time and content Uri. It can be passed
 * through a Parcel, and two items count as equal when their paths are equal. writeToParcel and the
 * Parcel constructor must keep the same field order, and equals and hashCode both depend only on
 * mediaPath.
 */
public class MediaBean implements Parcelable {
    public String id;
    private String mediaType;
    private String mediaPath;
    private long mediaDuration;
    public Uri contentUri;
    private long mediaTime;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, type, path, time, duration,
     * then the Uri text. Changing either order breaks the other.
     */
    protected MediaBean(Parcel in) {
        id = in.readString();
        mediaType = in.readString();
        mediaPath = in.readString();
        mediaTime = in.readLong();
        mediaDuration = in.readLong();
        String uriText = in.readString();
        // A null Uri is written as a null string, so it is read back as null instead of being
        // parsed.
        contentUri = uriText == null ? null : Uri.parse(uriText);
    }

    /**
     * Required by Parcelable to rebuild items and arrays from a Parcel.
     */
    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MediaBean) {
            MediaBean mediaBean = (MediaBean) obj;
            // Two items with a null path are equal only when they are the same object, which was
            // checked above.
            if (mediaBean.getMediaPath() == null || getMediaPath() == null) {
                return false;
            } else if (mediaBean.getMediaPath().equals(getMediaPath())) {
                return true;
            } else {
                // Differing paths fall to Object.equals, which returns false here because identity
                // was already checked.
                return super.equals(obj);
            }
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Uses only the path, matching equals. A null path hashes to 0.
        return mediaPath == null ? 0 : mediaPath.hashCode();
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public String getId() {
        return id;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public long getMediaTime() {
        return mediaTime;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setMediaTime(long mediaTime) {
        this.mediaTime = mediaTime;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public MediaBean(long id, String mediaType, String mediaPath,
                     long mediaTime, long mediaDuration, Uri uri) {
        // The numeric id is stored as text. For example, 42 becomes "42".
        this.id = Long.toString(id);
        this.mediaType = mediaType;
        this.mediaPath = mediaPath;
        this.mediaTime = mediaTime;
        this.contentUri = uri;
        this.mediaDuration = mediaDuration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mediaType);
        dest.writeString(mediaPath);
        dest.writeLong(mediaTime);
        dest.writeLong(mediaDuration);
        dest.writeString(contentUri == null ? null : contentUri.toString());
    }

    public MediaBean(){}
}
