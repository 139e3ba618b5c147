/*
 * Shows a list of door cards in a RecyclerView, or a single placeholder row with an add button
 * when the list is empty. Item count and view type both read the cards list: an empty list yields
 * count 1 and type 0, and onCreateViewHolder then inflates the empty layout. Row clicks read the
 * card at the holder's current adapter position and pass it to the OnCardItemClickListener given
 * at construction. setCards swaps in a whole new list and asks for a full redraw.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.door.bean.SmartDoorCardBean;

import java.util.ArrayList;
import java.util.List;

public class SmartDoorCardListAdapter extends RecyclerView.Adapter {
    private OnCardItemClickListener listener;
    private List<SmartDoorCardBean> cards;
    private LayoutInflater inflater;

    public SmartDoorCardListAdapter(Context context, OnCardItemClickListener listener) {
        this.listener = listener;
        cards = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder row is shown; 3 cards give 3,
        // and 0 cards give 1.
        int size = cards.size();
        return size == 0 ? 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // The type does not depend on position: every row is 0 (placeholder) while the list is
        // empty and 1 (card) otherwise.
        return cards.size() == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, which onCreateViewHolder chose with the same
        // codes, so the casts below match the holder classes.
        switch (holder.getItemViewType()) {
            case 0:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                break;
            case 1:
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                // Type 1 only occurs when cards is non-empty, so position indexes a real card
                // here.
                SmartDoorCardBean bean = cards.get(position);
                normalViewHolder.tvName.setText(bean.getCardName());
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_smart_door_card_list_empty, parent, false);
                return new EmptyViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_smart_door_card_list, parent, false);
                return new NormalViewHolder(view);
        }
        return null;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows items that have moved; NO_POSITION means the holder is no longer
                    // tied to an item, and the click is dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onCardItemClick(cards.get(position));
                    }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onCardDeleteClick(cards.get(position));
                    }
                }
            });
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_add_card)
        Button btnAddCard;

        EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The placeholder carries no card, so the listener is only told that adding
                    // was asked for.
                    listener.onCardAddClick();
                }
            });
        }
    }

    public void setCards(List<SmartDoorCardBean> cards) {
        // The given list is kept by reference, not copied, so later changes the caller makes to it
        // are read by this adapter too.
        this.cards = cards;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for card taps: the item and delete clicks receive the card at the tapped row, and
     * the add click comes from the empty placeholder.
     */
    public interface OnCardItemClickListener {
        void onCardItemClick(SmartDoorCardBean card);

        void onCardDeleteClick(SmartDoorCardBean card);

        void onCardAddClick();
    }
}
