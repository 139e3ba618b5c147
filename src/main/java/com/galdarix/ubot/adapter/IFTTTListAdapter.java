/*
 * Feeds a RecyclerView a mixed list of scene rows and group headers, and picks each row's layout
 * from the item's own type number. The mode fixed at construction decides whether tapping a scene
 * opens its run screen or its edit screen. Two per-position maps are shared by the bind code and
 * the click and swipe callbacks: one holds switch on/off states, rebuilt from the list on every
 * bind and in setIftttList, and one holds which row's swipe menu is open. Operate and delete taps
 * reach the listener set through setOnItemClickListener and do nothing without it; a switch tap
 * flips local state even with no listener.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.flyco.labelview.LabelView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.GroupIfttt;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.ui.ifttt.AutoIFtttActivity;
import com.galdarix.ubot.ui.ifttt.AutoIftttEditActivity;
import com.galdarix.ubot.ui.ifttt.ManualIftttActivity;
import com.galdarix.ubot.ui.ifttt.ManualIftttEditActivity;
import com.galdarix.ubot.utils.ImageUtils;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IFTTTListAdapter extends RecyclerSwipeAdapter {
    private static final String TAG = "IFTTTListAdapter";
    private Context context;
    private List<Ifttt> iftttList;
    private OnItemClickListener listener;
    /**
     * Keyed by adapter position and filled from each item's isActive value. Because every bind
     * refills it, a value put here by a switch tap lasts only until the next bind.
     */
    private SparseBooleanArray activeStates = new SparseBooleanArray();
    /**
     * Keyed by position. onOpen clears the map before putting true for the new row and onClose
     * only writes false, so at most one position is true at a time.
     */
    private SparseBooleanArray openStates = new SparseBooleanArray();
    /**
     * Rows whose swipe menu is open. A row is added once when it opens and removed when it closes,
     * so starting to open one row can close all the others.
     */
    private ArrayList<SwipeLayout> openSwipeLayouts = new ArrayList<>();

    /*0 为执行模式，1 为编辑模式*/
    private int mode;

    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so changes made to it later show only after a notify call.
     * getItemCount assumes it is not null.
     */
    public IFTTTListAdapter(Context context, List<Ifttt> iftttList, int mode) {
        this.context = context;
        this.iftttList = iftttList;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return iftttList.size();
    }

    /**
     * Returns the item's own type number, which onCreateViewHolder maps to a holder: 1 gives a
     * scene row, 2 a group header, and any other value a scene row. Positions outside the list
     * fall back to the base class's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (iftttList != null && position >= 0 && position < iftttList.size()) {
            Ifttt ifttt = iftttList.get(position);
            Log.e(TAG, "getItemViewType position=" + position +
                    ", ItemViewType=" + ifttt.getIftttItemType());
            return ifttt.getIftttItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (iftttList == null || position < 0 || position > iftttList.size()) {
            return;
        }
        // Refilling the switch map from the list on each bind makes the switch set below mirror
        // the data as it is at bind time.
        refreshActiveStates();

        final Ifttt ifttt = iftttList.get(position);
        Log.e(TAG, "onBindViewHolder position=" + position +
                ", ItemViewType=" + getItemViewType(position) +
                ", ifttt=" + ifttt + ", viewHolder=" + viewHolder);
        if (viewHolder instanceof IftttGroupViewHolder) {
            // The cast assumes that any item whose type produced a group holder is a GroupIfttt.
            GroupIfttt groupIfttt = (GroupIfttt) ifttt;
            final IftttGroupViewHolder holder = (IftttGroupViewHolder) viewHolder;
            holder.groupTitleView.setText(groupIfttt.getGroupName());
            // Group headers never swipe open, so they can never hold a delete menu.
            holder.swipeLayout.setSwipeEnabled(false);
        } else if (viewHolder instanceof IftttViewHolder) {
            final IftttViewHolder holder = (IftttViewHolder) viewHolder;
            holder.titleView.setText(ifttt.getIftttName());
            if (ifttt.isManual()) {
                holder.iconView.setImageResource(ImageUtils.getDrawableId(context, ifttt.getIcon()
                        , R.drawable.icon_scene_manual_scenario));
            } else {
                holder.iconView.setImageResource(ImageUtils.getDrawableId(context, ifttt.getIcon()
                        , R.drawable.icon_scene_automatic_scenario));
            }

            // Mode 0 hides all three controls. In any other mode, iftttType 1 shows the operate
            // text and hides the switch, and any other type does the reverse. For example, type 2
            // in mode 1 shows the switch, and the badge follows isNew.
            if (mode == 0) {
                holder.operateView.setVisibility(View.GONE);
                holder.switchView.setVisibility(View.GONE);
                holder.labelView.setVisibility(View.GONE);
            } else {
                holder.updateActionVisibility(ifttt.getIftttType() == 1);
                holder.labelView.setVisibility(ifttt.isNew() ? View.VISIBLE : View.GONE);
            }
            // The click uses the position and item captured at this bind. Mode 0 opens nothing
            // until a default gateway exists. Type 1 opens the manual screen and any other type
            // the automatic one. Both the position and the item travel as intent extras.
            holder.topConstraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (mode == 0) {
                        if (!BaseApplication.getAppData().hasDefaultGateway()) {
                            ToastUtil.show(context, R.string.toast_no_gateway);
                            return;
                        }
                        /* 若为执行模式，则为IFTTT执行的界面 */
                        if (ifttt.getIftttType() == 1) {
                            intent.setClass(context, ManualIftttActivity.class);
                        } else {
                            intent.setClass(context, AutoIFtttActivity.class);
                        }
                    } else if (mode == 1) {
                        /* 若为编辑模式，则为IFTTT编辑的界面 */
                        if (ifttt.getIftttType() == 1) {
                            intent.setClass(context, ManualIftttEditActivity.class);
                        } else {
                            intent.setClass(context, AutoIftttEditActivity.class);
                        }
                    }
                    intent.putExtra("iftttPosition", position);
                    intent.putExtra("key_extra_ifttt", ifttt);
                    context.startActivity(intent);
                }
            });
            // The click reads its position back from this tag, while the item it changes is the
            // one captured at this bind.
            holder.switchView.setTag(position);
            holder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored state. For example, stored true gives an unchecked switch,
                    // the item set to "false" and the map set to false; the listener then receives
                    // the already changed item.
                    int pos = (int) v.getTag();
                    boolean lastState = activeStates.get(pos);
                    holder.switchView.setChecked(!lastState);
                    if (lastState) {
                        ifttt.setActive("false");
                        activeStates.put(pos, false);
                    } else {
                        ifttt.setActive("true");
                        activeStates.put(pos, true);
                    }
                    if (listener != null) {
                        listener.onSwitchClick(holder.switchView, ifttt);
                    }
                }
            });
            // A position with no entry reads as false, so the switch shows off.
            holder.switchView.setChecked(activeStates.get(position, false));
            holder.operateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOperateClick(v, ifttt);
                    }
                }
            });
            // The swipe callbacks take the row position from this plain tag. The keyed tag below
            // does not overwrite it.
            holder.swipeLayout.setTag(position);
            // Mode 0 turns swiping off. Otherwise the layout is opened or closed from openStates,
            // so a recycled layout cannot keep another row's open menu.
            if (mode == 0) {
                holder.swipeLayout.setSwipeEnabled(false);
            } else {
                if (openStates.get(position)) {
                    holder.swipeLayout.open();
                } else {
                    holder.swipeLayout.close();
                }
            }
            // The listener reads the position from the tag, so each layout needs it only once.
            if (holder.swipeLayout.getTag(R.id.ific_swipe) == null) {
            holder.swipeLayout.setTag(R.id.ific_swipe, Boolean.TRUE);
            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Closes every other recorded open row as this one starts to open, which keeps
                    // a single menu open in the list.
                    for (SwipeLayout openSwipeLayout : openSwipeLayouts) {
                        if (layout.equals(openSwipeLayout)) {
                            continue;
                        }
                        openSwipeLayout.close();
                    }
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    synchronized (openSwipeLayouts) {
                        if (!openSwipeLayouts.contains(layout)) {
                            openSwipeLayouts.add(layout);
                        }
                    }
                    int pos = (int) layout.getTag();
                    // Only a fully open layout updates the map. For example, opening row 3 while
                    // row 1 was marked open leaves only position 3 true.
                    if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                        openStates.clear();
                        openStates.put(pos, true);
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    synchronized (openSwipeLayouts) {
                        openSwipeLayouts.remove(layout);
                    }
                    int pos = (int) layout.getTag();
                    // The position is marked closed only once the layout reports the Close status.
                    if (layout.getOpenStatus() == SwipeLayout.Status.Close) {
                        openStates.put(pos, false);
                    }
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            }
            // With a listener set, the menu closes before the delete callback and the open states
            // are wiped afterwards, so no row reopens on its next bind. Without a listener the tap
            // does nothing.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        /*关闭滑动菜单*/
                        holder.swipeLayout.close();
                        listener.onDeleteClick(v, ifttt);
                        /*清除展开状态*/
                        openStates.clear();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root layout params from the XML
        // are applied. This view is used only for unknown view types.
        View layoutView = inflater.inflate(R.layout.item_fragment_ifttt_child, parent, false);
        Log.e(TAG, "onCreateViewHolder viewType=" + viewType);
        // Type values come from getItemViewType: 1 builds a scene row, and 2 builds a group header
        // from its own layout. Both layouts carry the swipe id that getSwipeLayoutResourceId
        // reports.
        switch (viewType) {
            case 1:
                View iftttItemView = inflater.inflate(R.layout.item_fragment_ifttt_child, parent,
                        false);
                return new IftttViewHolder(iftttItemView);

            case 2:
                View groupItemView = inflater.inflate(R.layout.item_group_fragment_ifttt_child,
                        parent, false);
                return new IftttGroupViewHolder(groupItemView);

            default:
                return new IftttViewHolder(layoutView);
        }
    }

    /**
     * Every position uses the same id, which serves both row types because both layouts contain
     * it.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.ific_swipe;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference, refills the switch map from it and then redraws every row. Open
     * menu states are left as they were.
     */
    public void setIftttList(List<Ifttt> iftttList) {
        this.iftttList = iftttList;
        refreshActiveStates();
        notifyDataSetChanged();
    }

    /**
     * Clears the map, then puts isActive for indexes 0 to size-1. An empty list leaves the map
     * empty, so every switch reads false. The list must not be null.
     */
    private void refreshActiveStates() {
        activeStates.clear();
        for (int i = 0; i < iftttList.size(); i++) {
            activeStates.put(i, iftttList.get(i).isActive());
        }
    }

    /**
     * Callbacks for row taps. Each receives the tapped view and the item captured when its row was
     * bound; onSwitchClick gets the item after its active value was already changed.
     */
    public interface OnItemClickListener {
        void onOperateClick(View view, Ifttt ifttt);

        void onSwitchClick(View view, Ifttt ifttt);

        void onDeleteClick(View view, Ifttt ifttt);
    }

    /**
     * Scene row holder. Its fields are package-private so the binding class can assign them; they
     * are filled in the constructor.
     */
    public static class IftttViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ific_title)
        TextView titleView;
        @BindView(R.id.ific_icon)
        ImageView iconView;
        @BindView(R.id.ific_badge)
        LabelView labelView;
        @BindView(R.id.ific_switch)
        ToggleButton switchView;
        @BindView(R.id.ific_operate)
        TextView operateView;
        @BindView(R.id.ific_swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.ific_delete)
        TextView deleteView;
        @BindView(R.id.ific_constraint)
        ConstraintLayout topConstraintLayout;

        public IftttViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows exactly one of the two controls: the operate text when isAction is true, the
         * switch otherwise.
         */
        public void updateActionVisibility(boolean isAction) {
            if (isAction) {
                operateView.setVisibility(View.VISIBLE);
                switchView.setVisibility(View.GONE);
            } else {
                operateView.setVisibility(View.GONE);
                switchView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public String toString() {
            return "IftttViewHolder{}";
        }
    }

    /**
     * Group header holder. Only the title is set on bind; the swipe layout is bound so that
     * swiping can be turned off.
     */
    public static class IftttGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ific_swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.igfic_title)
        TextView groupTitleView;

        public IftttGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public String toString() {
            return "IftttGroupViewHolder{}";
        }
    }
}
