/*
 * Shows one list of lock credentials (cards, fingerprints plus warning fingerprints, or passwords)
 * in a single row layout with a name text and a warning marker. Each setter clears the list, turns
 * its source beans into LockFingerCardPwd entries that hold the displayed value and a warning
 * flag, and redraws the list. The most recent setter call decides what is shown, and null input
 * leaves the list empty.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.hr_lock.bean.Card;
import com.galdarix.ubot.hr_lock.bean.Figure;
import com.galdarix.ubot.hr_lock.bean.Password;
import com.galdarix.ubot.hr_lock.bean.Warningfigure;

import java.util.ArrayList;
import java.util.List;

public class LockFingerCardPwdListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<LockFingerCardPwd> itemList;

    /**
     * Starts with an empty list, so the view shows no rows until a setter runs.
     */
    public LockFingerCardPwdListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        itemList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public LockFingerCardPwd getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever a setter rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LockFingerCardPwd item = getItem(position);
        ViewHolder holder;
        // A new view is inflated and its holder is cached in the tag; a recycled view takes its
        // holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lock_finger_card_pwd_list, null);
            holder = new ViewHolder(convertView);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.warningTv = (TextView) convertView.findViewById(R.id.warning_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(item.getValue());
        // The marker is set both ways on each bind because a recycled view may still show it from
        // a warning row.
        if (item.warning) {
            holder.warningTv.setVisibility(View.VISIBLE);
        } else {
            holder.warningTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Every card entry gets warning false, so the marker never shows in a card list.
     */
    public void setCardList(List<Card> cards) {
        itemList.clear();
        if (cards != null) {
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                itemList.add(new LockFingerCardPwd(card.getCardnum(), card.getCard(), false));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Plain fingerprints come first and warning fingerprints are appended after them. For example,
     * two plain and one warning give positions 0 and 1 without the marker and position 2 with it.
     * Either list may be null.
     */
    public void setItemList(List<Figure> fingerPrints, List<Warningfigure> warningFingerPrints) {
        itemList.clear();
        if (fingerPrints != null) {
            for (int i = 0; i < fingerPrints.size(); i++) {
                Figure finger = fingerPrints.get(i);
                itemList.add(new LockFingerCardPwd(finger.getFigurenum(), finger.getFigure(), false));
            }
        }
        if (warningFingerPrints != null) {
            for (int i = 0; i < warningFingerPrints.size(); i++) {
                Warningfigure warningFinger = warningFingerPrints.get(i);
                itemList.add(new LockFingerCardPwd(warningFinger.getWarningfigurenum(), warningFinger.getWarningfigure(), true));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Every password entry gets warning false. A null list clears the rows and still redraws.
     */
    public void setItemList(List<Password> passwords) {
        itemList.clear();
        if (passwords != null) {
            for (int i = 0; i < passwords.size(); i++) {
                Password password = passwords.get(i);
                itemList.add(new LockFingerCardPwd(password.getPasswordnum(), password.getpassword(), false));
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.warning_tv)
        TextView warningTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One display row: the text shown in the name view and whether the warning marker appears.
     */
    class LockFingerCardPwd {
        private String value;
        private boolean warning;

        public LockFingerCardPwd(String number, String value, boolean warning) {
            this.value = value;
            this.warning = warning;
        }

        public String getValue() {
            return value;
        }
    }
}
