/*
 * Renders one tab view per CnmeakTitleBean and styles each row from a single selectedPosition.
 * While selectedPosition is -1 every tab uses the plain gray style, unsupported beans always stay
 * gray, and among supported beans only the selected one gets larger highlighted text and a visible
 * indicator. Callers change the selection or swap the list through the setters, which both call
 * notifyDataSetChanged so every row is restyled. Taps pass the bound position to the registered
 * ItemClickListener and do not change the selection themselves.
 */
package com.galdarix.ubot.ui.cnemak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.cnemak.CnmeakTitleBean;

import fm.jiecao.jcvideoplayer_lib.JCUtils;

import java.util.List;

public class CnemakTitleRecycleAdapter extends RecyclerView.Adapter {

	Context context;

	List<CnmeakTitleBean> titleBeans;

	// 选中tab下标
	private int selectedPosition = -1;

	public CnemakTitleRecycleAdapter(Context context,
			List<CnmeakTitleBean> titleBeans) {
		this.titleBeans = titleBeans;
		this.context = context;
	}
	
	@Override
	public int getItemCount() {
		// A null list reports zero rows, so nothing is bound rather than failing in
		// onBindViewHolder.
		return titleBeans == null ? 0 : titleBeans.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		// onCreateViewHolder only returns this ViewHolder type; the check guards the cast.
		if (holder instanceof ViewHolder) {
			ViewHolder _holder = (ViewHolder) holder;
			CnmeakTitleBean bean = titleBeans.get(position);
			_holder.titleView.setText(bean.getTitle());
			// -1 means nothing is selected, so every row, supported or not, gets the gray style
			// with the indicator hidden.
			if (-1 == selectedPosition) {
				_holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
				_holder.titleView.setTextSize(16);
				_holder.indicatorView.setVisibility(View.INVISIBLE);
			} else if (!bean.isSupported()) {
				// An unsupported entry gets this gray style even when its position equals
				// selectedPosition.
				_holder.titleView.setTextSize(16);
				_holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
				_holder.indicatorView.setVisibility(View.INVISIBLE);
			} else {
				// With selectedPosition 2, row 2 gets size 18 text in the highlight color and a
				// visible indicator, while rows 0, 1 and 3 get size 16 in the normal color.
				if (selectedPosition == position) {
					_holder.titleView.setTextSize(18);
					_holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_5f84ee));
					_holder.indicatorView.setVisibility(View.VISIBLE);
				}else {
					_holder.titleView.setTextSize(16);
					_holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black_606B72));
					_holder.indicatorView.setVisibility(View.INVISIBLE);
				}
			}
			// The listener captures the position at bind time; the setters rebind all rows through
			// notifyDataSetChanged, which keeps the captured value in step with them.
			_holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Until setOnItemClickListener is called, taps are ignored.
					if (itemClickListener != null)
						itemClickListener.itenClick(position);
				}
			});
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflating with a null parent leaves the root without layout params, so the fallback
		// below supplies them before the width is forced.
		View tabView = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
		ViewGroup.LayoutParams params = tabView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Each tab is fixed at 100 dp converted to pixels; its height wraps content.
		params.width = JCUtils.dip2px(context,100);
		tabView.setLayoutParams(params);
		return new ViewHolder(tabView);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public View itemView;
		public TextView titleView ;
		public View indicatorView ;

		public ViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.titleView = itemView.findViewById(R.id.tv_title);
			// The indicator is the view with id view, shown only under the selected supported tab.
			this.indicatorView = itemView.findViewById(R.id.view);
		}
	}

	public interface ItemClickListener {
		void itenClick(int position);
	}

	/**
	 * Stays null until setOnItemClickListener is called.
	 */
	private ItemClickListener itemClickListener;

	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * -1 clears the highlight; a value that matches no row highlights nothing.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list and the selection together so a single refresh restyles with both.
	 */
	public void setTitleBeansAndSelection(int selectedPosition, List<CnmeakTitleBean> titleBeans) {
		this.titleBeans = titleBeans;
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
}
