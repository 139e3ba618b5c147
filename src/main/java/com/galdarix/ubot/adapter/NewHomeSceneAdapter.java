/*
 * Feeds the home screen's scene row with one of three layouts: an error tile with a refresh button
 * when the list is null, an add tile when it is empty, and otherwise scene tiles. The item count
 * and a single view type both come from the scene count alone, so every tile in a list shares one
 * type, and that type's numeric value sizes the tiles in calculateItemWidth. Up to seven scenes
 * are followed by an add tile, while more than seven show the first eight scenes with no add tile.
 * Taps go to the listener given at construction.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：首页场景列表adapter
 */
public class NewHomeSceneAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null selects the error tile and an empty list selects the add tile; replaced through
     * setScenes.
     */
    private List<Ifttt> scenes;
    /**
     * Row width in pixels, taken from longerSideLength; calculateItemWidth splits it among the
     * tiles.
     */
    private int totalWidth;
    private LayoutInflater inflater;
    private OnSceneClickListener sceneClickListener;

    /**
     * TYPE_ONE to TYPE_MORE also serve as column counts: calculateItemWidth divides by the value
     * itself for 2 to 4 and switches to a fixed 4.2 split above that, so renumbering them changes
     * tile widths. TYPE_ERROR and TYPE_ZERO never reach that method.
     */
    private final int TYPE_ERROR = 7;
    private final int TYPE_ZERO = 0;
    private final int TYPE_ONE = 2;
    private final int TYPE_TWO = 3;
    private final int TYPE_THREE = 4;
    private final int TYPE_FOUR = 5;
    private final int TYPE_MORE = 6;

    public NewHomeSceneAdapter(Context context, int longerSideLength, int shorterSideLength, OnSceneClickListener sceneClickListener) {
        this.context = context;
        totalWidth = longerSideLength;
        this.sceneClickListener = sceneClickListener;
        // Starts empty, so until setScenes runs the row shows the add tile rather than the error
        // tile.
        scenes = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (scenes == null) {
            return 1;
        }
        int count = scenes.size();
        // Examples: 0 scenes give 1 tile (the add tile), 3 give 4 (three scenes plus add), 7 give
        // 8, and 12 are capped at 8 scenes with no add tile.
        if (count == 0) {
            count = 1;
        } else if (count >= 1 && count <= 7) {
            count += 1;
        } else if (count > 7) {
            count = 8;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (scenes == null) {
            return TYPE_ERROR;
        }
        // Position is ignored: the type depends only on how many scenes there are, so every tile
        // of one list shares a layout and width, and onBindViewHolder tells the add tile apart by
        // its position.
        int count = scenes.size();
        if (count == 0) {
            return TYPE_ZERO;
        } else if (count == 1) {
            return TYPE_ONE;
        } else if (count == 2) {
            return TYPE_TWO;
        } else if (count == 3) {
            return TYPE_THREE;
        } else if (count >= 4 && count <= 7) {
            // Four to seven scenes share TYPE_FOUR, whose value 5 sends calculateItemWidth to the
            // 4.2 split, so the five to eight tiles together are wider than totalWidth.
            return TYPE_FOUR;
        } else {
            return TYPE_MORE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ZERO: {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                viewHolder.addSceneIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sceneClickListener.onAddSceneClick();
                    }
                });
                break;
            }
            case TYPE_ONE:
            case TYPE_TWO:
            case TYPE_THREE:
            case TYPE_FOUR: {
                NormalViewHolder viewHolder = (NormalViewHolder) holder;
                // The existing params are edited in place and reapplied below; every bind resets
                // width, margins and background because a recycled holder keeps the previous
                // tile's values.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (viewHolder.sceneRl.getLayoutParams());
                // Passes the type's value as the column count, so for one scene (TYPE_ONE = 2) the
                // scene tile and the add tile each get half of the row minus margins.
                layoutParams.width = calculateItemWidth(holder.getItemViewType());
                // The last position is the add tile; with 3 scenes, positions 0 to 2 are scenes
                // and position 3 is the add tile.
                if (position < getItemCount() - 1) {
                    // The first tile gets the wider home_length_10 left margin and later tiles get
                    // home_length_5; backgrounds cycle through five selectors and restart at
                    // position 5. The highest scene position in this branch is 6, reached with
                    // seven scenes.
                    switch (position) {
                        case 0: {
                            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_10), 0, 0, 0);
                            viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_one_selector);
                            break;
                        }
                        case 1: {
                            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                            viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_two_selector);
                            break;
                        }
                        case 2: {
                            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                            viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_three_selector);
                            break;
                        }
                        case 3: {
                            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                            viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_four_selector);
                            break;
                        }
                        case 4: {
                            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                            viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_five_selector);
                            break;
                        }
                        case 5: {
                            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                            viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_one_selector);
                            break;
                        }
                        case 6: {
                            layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                            viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_two_selector);
                            break;
                        }
                    }
                    viewHolder.sceneRl.setLayoutParams(layoutParams);
                    Ifttt scene = scenes.get(position);
                    // Both views are made visible again because this holder may last have shown
                    // the add tile, which hides them.
                    viewHolder.iconIv.setVisibility(View.VISIBLE);
                    viewHolder.nameTv.setVisibility(View.VISIBLE);
                    viewHolder.iconIv.setImageResource(ImageUtils.getDrawableId(context, scene.getIcon() + "_home", R.drawable.icon_scene_manual_scenario_home));
                    viewHolder.nameTv.setText(scene.getSimpleName());
                    viewHolder.sceneRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position and scene captured when this tile was bound.
                            sceneClickListener.onSceneClick(position, scene);
                        }
                    });
                } else {
                    // The add tile closes the row with home_length_10 on the right, matching the
                    // two outer margins that calculateItemWidth subtracts.
                    layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, context.getResources().getDimensionPixelSize(R.dimen.home_length_10), 0);
                    viewHolder.sceneRl.setLayoutParams(layoutParams);
                    viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_homepage_scene_white_add);
                    // Only the background marks this as the add tile; the icon and name are hidden
                    // and a tap goes to onAddSceneClick.
                    viewHolder.iconIv.setVisibility(View.GONE);
                    viewHolder.nameTv.setVisibility(View.GONE);
                    viewHolder.sceneRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sceneClickListener.onAddSceneClick();
                        }
                    });
                }
                break;
            }
            case TYPE_MORE: {
                NormalViewHolder viewHolder = (NormalViewHolder) holder;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (viewHolder.sceneRl.getLayoutParams());
                // TYPE_MORE (6) also uses the 4.2 split, so eight tiles of that width are wider
                // than totalWidth.
                layoutParams.width = calculateItemWidth(holder.getItemViewType());
                switch (position) {
                    case 0: {
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_10), 0, 0, 0);
                        viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_one_selector);
                        break;
                    }
                    case 1: {
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                        viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_two_selector);
                        break;
                    }
                    case 2: {
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                        viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_three_selector);
                        break;
                    }
                    case 3: {
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                        viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_four_selector);
                        break;
                    }
                    case 4: {
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                        viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_five_selector);
                        break;
                    }
                    case 5: {
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                        viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_one_selector);
                        break;
                    }
                    case 6: {
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, 0, 0);
                        viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_two_selector);
                        break;
                    }
                    // With more than seven scenes all eight positions show scenes, so position 7
                    // is the last tile and takes the home_length_10 right margin in place of an
                    // add tile.
                    case 7: {
                        layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.home_length_5), 0, context.getResources().getDimensionPixelSize(R.dimen.home_length_10), 0);
                        viewHolder.sceneRl.setBackgroundResource(R.drawable.bg_home_scene_three_selector);
                        break;
                    }
                }
                viewHolder.sceneRl.setLayoutParams(layoutParams);
                // Positions only reach 7 because getItemCount caps at 8, so scenes past the eighth
                // are never shown.
                Ifttt scene = scenes.get(position);
                viewHolder.iconIv.setImageResource(ImageUtils.getDrawableId(context, scene.getIcon() + "_home", R.drawable.icon_scene_manual_scenario_home));
                viewHolder.nameTv.setText(scene.getSimpleName());
                viewHolder.sceneRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sceneClickListener.onSceneClick(position, scene);
                    }
                });
                break;
            }
            // Reached only when scenes is null, where getItemCount gives a single tile.
            case TYPE_ERROR: {
                ((ErrorViewHolder) holder).refreshSceneIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sceneClickListener.onRefreshSceneClick();
                    }
                });
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Each type getItemViewType can return has a case here; the five scene-count types share
        // item_home_scene.
        switch (viewType) {
            case TYPE_ZERO: {
                view = inflater.inflate(R.layout.item_home_scene_empty, parent, false);
                return new EmptyViewHolder(view);
            }
            case TYPE_ONE:
            case TYPE_TWO:
            case TYPE_THREE:
            case TYPE_FOUR:
            case TYPE_MORE: {
                view = inflater.inflate(R.layout.item_home_scene, parent, false);
                return new NormalViewHolder(view);
            }
            case TYPE_ERROR: {
                view = inflater.inflate(R.layout.item_home_scene_error, parent, false);
                return new ErrorViewHolder(view);
            }
        }
        return null;
    }

    /**
     * Keeps the caller's list by reference and redraws all tiles; passing null switches the row to
     * the error tile.
     */
    public void setScenes(List<Ifttt> scenes) {
        this.scenes = scenes;
        notifyDataSetChanged();
    }

    /**
     * Returns a tile width in pixels for a view type, treating the type's value as the number of
     * columns. For types up to 4, the row minus a home_length_5 gap before each tile after the
     * first and home_length_10 at both ends is split evenly. Above 4, the row minus four gaps and
     * one outer margin is divided by 4.2, so about 4.2 tiles fill the row.
     */
    private int calculateItemWidth(int type) {
        int itemWidth = 0;
        int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.home_length_5);
        int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.home_length_10);
        if (type <= 4) {
            // Example with totalWidth 1080, home_length_5 at 15 px and home_length_10 at 30 px:
            // type 2 gives (1080 - 15 - 60) / 2 = 502 after integer division.
            itemWidth = (totalWidth - leftMargin * (type - 1) - rightMargin * 2) / type;
        } else {
            // With the same numbers, types 5 and 6 give (1080 - 60 - 30) / 4.2 = 235.7, truncated
            // to 235.
            itemWidth = (int) ((totalWidth - leftMargin * 4 - rightMargin) / 4.2);
        }
        return itemWidth;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_scene_iv)
        ImageView addSceneIv;

        EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ErrorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.refresh_scene_iv)
        ImageView refreshSceneIv;

        ErrorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Serves both the scene tiles and the add tile of TYPE_ONE to TYPE_FOUR, so each bind must set
     * every property that differs between them.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.scene_rl)
        RelativeLayout sceneRl;

        NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Click callbacks fired from listeners set in onBindViewHolder.
     */
    public interface OnSceneClickListener {
        void onSceneClick(int position, Ifttt ifttt);

        void onAddSceneClick();

        void onRefreshSceneClick();

        void onMoreSceneClick();
    }
}
