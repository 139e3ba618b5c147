/*
 * Shows media thumbnails in a RecyclerView, grouped under day headers. The constructor and
 * updateData walk the list once, giving each new day a header position in titles and each bean the
 * next position in items. Adapter positions therefore count both headers and media, and
 * getItemCount, getItemViewType, onBindViewHolder and getItem all read these maps. A bean is shown
 * under the last header before it, so each day's beans sit under their own header only when the
 * list is already grouped by day. mode decides whether a tap opens an item or marks it for
 * deletion.
 */
package com.galdarix.ubot.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.BitmapManager;
import com.galdarix.ubot.camera.bean.MediaBean;
import com.galdarix.ubot.camera.util.DateUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CameraMediaAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MediaBean> mediaList;
    /**
     * Adapter positions, header positions included, supplied by the caller and only read here.
     */
    private Set<Integer> selectedPositions;
    private OnMediaItemClickListener itemClickListener;
    /**
     * Header position to the text shown for that day.
     */
    private Map<Integer, String> titles;
    /**
     * Item position to its bean; header positions never appear as keys.
     */
    private Map<Integer, MediaBean> items;
    /**
     * Day keys that already have a header, so a new header starts only on a day's first bean.
     */
    private Set<String> dateKeys;
    private int mode = 0; // 0 - normal mode, 1 - edit mode

    public interface OnMediaItemClickListener {
        void onItemClick(MediaBean bean, int position);
        void onItemDelClick(MediaBean bean, int position);
    }

    public CameraMediaAdapter(Context context, List<MediaBean> mediaList, Set<Integer> selectedPositions) {
        this.context = context;
        this.mediaList = mediaList;
        this.selectedPositions = selectedPositions;
        titles = new HashMap<>();
        items = new HashMap<>();
        dateKeys = new HashSet<>();
        int curIdx = 0;
        // curIdx steps once per bean in the loop header and once more for each new header. For
        // beans dated A, A, B: A is new, so titles gets 0 and items gets 1. The second A goes to
        // 2. B is new, so titles gets 3 and items gets 4, giving five positions.
        for (int i = 0; i < mediaList.size(); i ++, curIdx ++) {
            MediaBean bean = mediaList.get(i);
            String key = DateUtils.formatDate(DateUtils.normalizeTime(bean.getMediaTime()));
            if (dateKeys.contains(key)) {
                items.put(curIdx, bean);
            } else {
                dateKeys.add(key);
                // The header for the current day gets a fixed label in place of its date key;
                // every other day shows its key.
                if (key.equals(DateUtils.formatDate(DateUtils.normalizeTime(System.currentTimeMillis())))) {
                    titles.put(curIdx, "今天");
                } else {
                    titles.put(curIdx, key);
                }
                curIdx ++;
                items.put(curIdx, bean);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Every bean and every header takes exactly one position, matching the keys built above.
        return mediaList.size() + titles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions are type 1 and all others are media items (type 0).
        if (titles.size() >= 1 && titles.containsKey(position)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                MediaBean bean = items.get(position);
                bindItemHolder((ViewItemHolder) holder, bean, position);
                break;
            case 1:
                String title = titles.get(position);
                bindTitleHolder((ViewTitleHolder) holder, title);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ViewItemHolder(LayoutInflater.from(this.context).inflate(R.layout.item_camera_media, parent, false));
            case 1:
                return new ViewTitleHolder(LayoutInflater.from(this.context).inflate(R.layout.item_camera_media_title, parent, false));
            default:
                return null;
        }
    }

    public class ViewItemHolder extends RecyclerView.ViewHolder {
        public ImageView deleteIcon;
        public ImageView thumbnail;
        public TextView durationText;
        public LinearLayout bottomLayout;

        public ViewItemHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.item_camera_media_iv);
            deleteIcon = (ImageView) itemView.findViewById(R.id.item_camera_media_del_iv);
            durationText = (TextView) itemView.findViewById(R.id.item_camera_media_tv);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.item_camera_media_bottom_ll);
        }
    }

    public class ViewTitleHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public ViewTitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_camera_media_tv);
        }
    }

    public void updateData(List<MediaBean> mediaList, Set<Integer> selectedPositions) {
        this.mediaList = mediaList;
        this.selectedPositions = selectedPositions;
        titles = new HashMap<>();
        items = new HashMap<>();
        dateKeys = new HashSet<>();
        int curIdx = 0;
        // This uses the same numbering as the constructor, with the extra step at the end of the
        // loop body. Today's header shows its date key like any other day. Nothing is redrawn
        // here, so the new data shows only after a notify call from outside.
        for (int i = 0; i < mediaList.size(); i ++) {
            MediaBean bean = mediaList.get(i);
            String key = DateUtils.formatDate(DateUtils.normalizeTime(bean.getMediaTime()));
            if (dateKeys.contains(key)) {
                items.put(curIdx, bean);
            } else {
                dateKeys.add(key);
                titles.put(curIdx, DateUtils.formatDate(DateUtils.normalizeTime(bean.getMediaTime())));
                curIdx ++;
                items.put(curIdx, bean);
            }
            curIdx ++;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Builds a fresh set of the item positions in items; header positions are not included.
     */
    public Set<Integer> getSelectedPositions() {
        Set<Integer> result = new HashSet<>();
        for (Integer item : items.keySet()) {
            result.add(item);
        }
        return result;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns null for header positions and for positions past the end.
     */
    public MediaBean getItem(int position) {
        return items.get(position);
    }

    private void bindItemHolder(final ViewItemHolder holder, final MediaBean bean, final int position) {
        // The id must parse as a decimal int or parseInt throws; it is the media id used for the
        // thumbnail lookup. Any MIME type containing video/ is treated as video and gets the
        // length bar.
        Bitmap bitmap = loadBitmap(bean.getMediaType(), Integer.parseInt(bean.getId()), bean.getMediaPath());
        if (bean.getMediaType().indexOf("video/") != -1) {
            holder.thumbnail.setImageBitmap(bitmap);
            holder.durationText.setText(formatDuration(bean.getMediaDuration()));
            holder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setImageBitmap(bitmap);
            holder.bottomLayout.setVisibility(View.GONE);
        }
        // Delete icons change only at bind time, so rows must be bound again after setMode. In
        // edit mode the icon shows only when this adapter position is in selectedPositions.
        if (mode == 0) {
            holder.deleteIcon.setVisibility(View.GONE);
        } else if (mode == 1) {
            if (selectedPositions.contains(position)) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        // The handler is attached only if a listener was set before this bind. It reads mode when
        // tapped, not when bound, and passes the bean together with the adapter position.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == 0) {
                        itemClickListener.onItemClick(bean, position);
                    } else if (mode == 1) {
                        itemClickListener.onItemDelClick(bean, position);
                    }
                }
            });
        }
    }

    private void bindTitleHolder(final ViewTitleHolder holder, String title) {
        holder.titleText.setText(title);
    }

    public void setOnItemClickListener(OnMediaItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 59999 ms shows 00:59 and 3600000 ms shows 01:00:00; negative input shows 00:00.
     */
    private String formatDuration(long duration) {
        if (duration < 0) {
            duration = 0;
        }
        int seconds = (int) (duration / 1000);
        int secs = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs).toString();
        }
    }

    /**
     * Both branches decode through the shared BitmapManager with the same options and media id.
     * Only the last argument differs: true for video MIME types and false otherwise.
     */
    private Bitmap loadBitmap(String mediaType, int mediaId, String path) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        if (mediaType.indexOf("video/") != -1) {
            bitmap = BitmapManager.getInstance().decodeThumbnail(context.getContentResolver(), mediaId,
                    1, options, true);
        } else {
            bitmap = BitmapManager.getInstance().decodeThumbnail(context.getContentResolver(), mediaId,
                    1, options, false);
        }
        return bitmap;
    }
}
