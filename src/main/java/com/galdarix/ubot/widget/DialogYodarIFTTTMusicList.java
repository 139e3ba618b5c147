/*
 * Shows a bottom sheet dialog that lets the user pick one music track from a YodarDevice. The user
 * either types a search query or pages through the device's full media list. The constructor
 * builds the window and wires the views once. Each showDialog call then resets the list, page
 * counter and selection, and picks search or browse mode. Device callbacks convert MusicBean
 * results into entries of musicBeans, a list the adapter also holds. Tapping a row only records
 * selectedBean; the next button passes it to the ResultCallback and closes the dialog.
 */
package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.YodarIFTTTMusicListAdapter;
import com.galdarix.ubot.bean.YodarIFTTTMusicListBean;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DialogYodarIFTTTMusicList implements YodarIFTTTMusicListAdapter.OnItemClickListener {

   @BindView(R.id.dyiml_search_bar)
   EditText mSearchBarEdit;
   @BindView(R.id.dyiml_search_button)
   ImageView mSearchButton;
   @BindView(R.id.dyiml_divider)
   View mDivider;
   @BindView(R.id.dyiml_refresh_layout)
   SmartRefreshLayout mRefreshLayout;
   @BindView(R.id.dyiml_recycler_view)
   EmptySupportRecyclerView mRecyclerView;
   @BindView(R.id.dyiml_next_btn)
   TextView mNextBtn;
   @BindView(R.id.dyiml_loading_view)
   RelativeLayout mLoadingView;
   @BindView(R.id.dyiml_empty_view)
   RelativeLayout mEmptyView;

   private Context context;
   private Display display;
   private Dialog dialog;
   private InputMethodManager imm;
   /**
    * Holds the next page to request in browse mode. showDialog sets it to 0, and it advances only
    * after a page loads, so a failed page is requested again on the next load-more.
    */
   private int pageIndex = 0;

   private YodarIFTTTMusicListAdapter adapter;

   /**
    * This same list instance is handed to the adapter, so clearing or filling it here changes the
    * adapter's data.
    */
   private List<YodarIFTTTMusicListBean> musicBeans = new ArrayList<>();
   private YodarDevice device;
   /**
    * Stays null until a row is tapped, and showDialog resets it to null. confirmSelection relies
    * on this to refuse to close without a choice.
    */
   private YodarIFTTTMusicListBean selectedBean;
   private ResultCallback resultCallback;

   public DialogYodarIFTTTMusicList(Context context, YodarDevice device) {
      this.context = context;
      this.device = device;
      imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      View view = LayoutInflater.from(context).inflate(R.layout.dialog_yodar_ifttt_music_list, null);
      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      display = windowManager.getDefaultDisplay();
      dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
      view.setMinimumWidth(display.getWidth());
      dialog.setContentView(view);
      // Must run before the listener and adapter setup below, which use the bound fields.
      ButterKnife.bind(this, view);
      Window dWindow = dialog.getWindow();
      dWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
      dWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      WindowManager.LayoutParams wl = dWindow.getAttributes();
      wl.x = 0;
      wl.y = 0;
      // This fixed height from resources replaces the WRAP_CONTENT height set just above, so the
      // sheet keeps one size whether the list is empty or full.
      wl.height = context.getResources().getDimensionPixelOffset(R.dimen.dialog_yodar_ifttt_height);
      dWindow.setAttributes(wl);
      mNextBtn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            confirmSelection();
         }
      });
      mSearchButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            performSearch();
         }
      });

      adapter = new YodarIFTTTMusicListAdapter(context, musicBeans);
      adapter.setOnItemClickListener(this);
      mRecyclerView.setAdapter(adapter);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
      DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
      itemDecoration.setLeftOffset(context.getResources().getDimensionPixelOffset(R.dimen.common_trigger_action_title_margin));
      mRecyclerView.addItemDecoration(itemDecoration);
      // The empty view stays hidden until performSearch turns it on, so it cannot appear before a
      // search has run.
      mRecyclerView.setEmptyView(mEmptyView);
      mRecyclerView.setShowEmptyView(false);
      // Pull-to-refresh is off in every mode; only load-more is used, and only in browse mode.
      mRefreshLayout.setEnableRefresh(false);

      mSearchBarEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action with non-blank text is consumed. Any other action
            // returns false, so the editor handles it normally.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               if (!TextUtils.isEmpty(mSearchBarEdit.getText().toString().trim())) {
                  imm.hideSoftInputFromWindow(mSearchBarEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                  performSearch();
                  return true;
               }
            }
            return false;
         }
      });
      // A cancel, such as the back key, also goes through dismissDialog, so the text and keyboard
      // are cleared as on a normal close.
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialog) {
            dismissDialog();
         }
      });
   }

   @Override
   public void onItemClick(YodarIFTTTMusicListBean bean) {
      selectedBean = bean;
   }

   /**
    * The finish calls are posted 100 ms later rather than run at once. Both are called, so the one
    * helper can end either kind of loading.
    */
   private void finishRefreshAndLoad() {
      if (mRefreshLayout != null) {
         mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
               mRefreshLayout.finishRefresh();
               mRefreshLayout.finishLoadMore();
            }
         }, 100);
      }
   }

   /**
    * The dialog closes only when an item was selected, after the callback fires.
    */
   private void confirmSelection() {
      if (selectedBean == null) {
         LogUtil.w("DialogYodarIFTTTMusicLi", "resultBean is null, don't close...");
      } else {
         // The callback is optional; without one, the dialog still closes.
         if (resultCallback != null) {
            resultCallback.onResultCallback(selectedBean);
         }
         dismissDialog();
      }
   }

   /**
    * Only an empty string is rejected here. Unlike the keyboard path, the text is not trimmed, so
    * a query of spaces from the search button is sent.
    */
   private void performSearch() {
      String searchText = mSearchBarEdit.getText().toString();
      if (TextUtils.isEmpty(searchText)) {
         LogUtil.w("DialogYodarIFTTTMusicLi", "handleSearch but searchText is empty");
      } else {
         setLoadingVisible(true);
         mRecyclerView.setShowEmptyView(true);
         device.controlGetSearchList(searchText, new BaseCallBack() {
            @Override
            public void onFailure(int code, IOException e) {
               setLoadingVisible(false);
               LogUtil.i("DialogYodarIFTTTMusicLi", "controlGetSearchList onFailure() called with: code = [" + code + "], e = [" + e + "]");
               musicBeans.clear();
               adapter.setBeans(musicBeans);
            }

            @Override
            public void onSuccess(Object result) {
               setLoadingVisible(false);
               LogUtil.i("DialogYodarIFTTTMusicLi", "controlGetSearchList onSuccess() called with: result = [" + result + "]");
               // The cast is unchecked, and setMusicList reads the list's size. The result must
               // therefore be a non-null List of MusicBean.
               List<MusicBean> list = (List<MusicBean>) result;
               setMusicList(list);
            }
         });
      }
   }

   private void loadNextPage() {
      // Called by the load-more listener. After the first load pageIndex is 1, so this requests
      // page 1, and on success the counter becomes 2.
      device.controlGetAllMediaList(pageIndex, new BaseCallBack() {
         @Override
         public void onFailure(int code, IOException e) {
            finishRefreshAndLoad();
            // Codes 160 to 162 show the exception's own message; any other code shows a fixed
            // message.
            if (code == 160 ||
                  code == 161 ||
                  code == 162
            ) {
               ToastUtil.show(context, e.getMessage());
            } else {
               ToastUtil.show(context, "操作失败");
            }
         }

         @Override
         public void onSuccess(Object result) {
            finishRefreshAndLoad();
            List<MusicBean> list = (List<MusicBean>) result;
            // setMusicList replaces the rows instead of appending, so each new page replaces the
            // previous page on screen.
            setMusicList(list);
            pageIndex++;
         }
      });
   }

   private void setLoadingVisible(boolean visible) {
      mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   public void setResultCallback(ResultCallback resultCallback) {
      this.resultCallback = resultCallback;
   }

   /**
    * Call this for each opening. The adapter is notified here because the shared list was emptied
    * in place.
    */
   public void showDialog(boolean isSearchModel) {
      musicBeans.clear();
      pageIndex = 0;
      selectedBean = null;
      mRecyclerView.setShowEmptyView(false);
      adapter.notifyDataSetChanged();
      try {
         if (isSearchModel) {
            mSearchBarEdit.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mSearchButton.setVisibility(View.VISIBLE);
            imm.showSoftInputFromInputMethod(mSearchBarEdit.getWindowToken(), InputMethodManager.SHOW_FORCED);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
         } else {
            mSearchBarEdit.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            mSearchButton.setVisibility(View.GONE);
            setLoadingVisible(true);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
            ClassicsFooter footer = new ClassicsFooter(context);
            //设置刷新结果状态的文案
            ClassicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载下一页";
            // These footer texts are static fields shared by every ClassicsFooter instance, not
            // settings of the one created above.
            ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
            ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开以加载";
            ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
            ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
            mRefreshLayout.setRefreshFooter(footer);
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
               @Override
               public void onLoadMore(RefreshLayout refreshLayout) {
                  loadNextPage();
               }
            });
            // The first page is requested as 0 directly, and success moves pageIndex from 0 to 1.
            device.controlGetAllMediaList(0, new BaseCallBack() {
               @Override
               public void onFailure(int code, IOException e) {
                  setLoadingVisible(false);
                  LogUtil.i("DialogYodarIFTTTMusicLi", "onFailure() called with: code = [" + code + "], e = [" + e + "]");
                  adapter.notifyDataSetChanged();
               }

               @Override
               public void onSuccess(Object result) {
                  setLoadingVisible(false);
                  LogUtil.i("DialogYodarIFTTTMusicLi", "onSuccess() called with: result = [" + result + "]");
                  List<MusicBean> list = (List<MusicBean>) result;
                  setMusicList(list);
                  pageIndex++;
               }
            });
         }
         // Any exception in this block is caught and dropped, so if one is thrown before this
         // line, the dialog is not shown.
         dialog.show();
      } catch (Exception e) {

      }
   }

   public void dismissDialog() {
      try {
         // Clearing the text first means the next search-mode opening starts with an empty field.
         mSearchBarEdit.setText("");
         imm.hideSoftInputFromWindow(mSearchBarEdit.getWindowToken(), 0);
         dialog.dismiss();
      } catch (Exception e) {

      }
   }


   /**
    * Refills musicBeans with one entry per MusicBean, copying the artist, name, id (as music id)
    * and url. The adapter then gets the same list through setBeans.
    */
   private void setMusicList(List<MusicBean> result) {
      musicBeans.clear();
      LogUtil.d("DialogYodarIFTTTMusicLi", "musicList = " + result.size());
      for (MusicBean bean : result) {
         YodarIFTTTMusicListBean bean1 = new YodarIFTTTMusicListBean();
         bean1.setArtist(bean.getArtist());
         bean1.setName(bean.getName());
         bean1.setMusicId(bean.getId());
         bean1.setUrl(bean.getUrl());
         musicBeans.add(bean1);
      }
      LogUtil.d("DialogYodarIFTTTMusicLi", "musicListBeans = " + musicBeans.toString());
      adapter.setBeans(musicBeans);
   }

   /**
    * Receives the chosen entry when the next button is pressed with a row selected.
    */
   public interface ResultCallback {

      void onResultCallback(YodarIFTTTMusicListBean bean);
   }
}
