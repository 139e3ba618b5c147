/*
 * Provides a search screen for music: a text box, a results list and a pull-to-refresh layout,
 * while subclasses supply the actual search and the handling of a chosen item. onCreate sets up
 * the views and the adapter, and then attaches the listeners. A submit, whether from the button or
 * the Enter key, runs search with the trimmed text, and pull-down and pull-up call search again.
 * Results come back either through showResults, as raw strings with parallel VIP lists, or through
 * searchCallBack, as ready-made beans. Both paths replace the shown list and clear the box.
 */
package com.galdarix.ubot.ui.music.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.BaseRecyclerAdapter;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.adapter.MusicListAdapter;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.utils.CommonUtil;
import com.galdarix.ubot.utils.KeyboardUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class MusicSearchActivity extends MusicBaseActivity implements UpDeviceChangeNotificationCallBack,
    KeyboardUtil.OnSoftKeyboardChangeListener {
  @BindView(R.id.et_music_search)
  EditText musicSearch;
  @BindView(R.id.tv_search)
  TextView searchBtn;

  @BindView(R.id.music_list_lv)
  RecyclerView musicListLv;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.tv_no_content)
  TextView noContent;
  @BindView(R.id.rl_search_content)
  RelativeLayout searchLayout;

  /**
   * listAdapter is created in setupViews. It must exist before initViews attaches its click
   * listener.
   */
  private MusicListAdapter listAdapter;
  private List<MusicBean> musicList = new ArrayList<>();
  /**
   * searchText holds the trimmed box text, and it is rewritten on every text change and on every
   * submit.
   */
  private String searchText;
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
  // 当前页码
  protected int pageIndex = 1;
  // 暂存搜索关键字
  protected String keyword = "";

  @Override
  @OnClick(R.id.tv_search)
  public void onClick(View view) {
    if (view.getId() == R.id.tv_search) {
      animateControlBar();
    }
  }

  /**
   * Each call replaces the list with the new page instead of appending to it, since musicList is
   * cleared before any items are added. With empty or null items, it shows the empty-state text
   * and leaves the refresh switches as they were.
   */
  public void showResults(List<String> items, List<String> vipType, List<String> privilegeStatus) {
    refreshLayout.finishLoadMore();
    refreshLayout.finishRefresh();
    if (items == null || items.size() == 0) {
      musicList.clear();
      listAdapter.setDataList(musicList);
      noContent.setVisibility(View.VISIBLE);
      return;
    }
    if (musicList != null && !musicList.isEmpty()) {
      musicList.clear();
    } else {
      musicList = new ArrayList<>();
    }
    if (pageIndex == 1) {
      musicList.clear();
    }
    noContent.setVisibility(View.GONE);
    // For example, "Song$&Singer" gives name "Song" and artist "Singer", and "Song" alone sets
    // both the name and the artist to "Song".
    for (String itemString : items) {
      MusicBean bean = new MusicBean();
      if (itemString.contains("$&")) {
        // The limit of -1 keeps trailing empty parts. Because the text contains the separator,
        // there are always at least two parts: "Song$&" gives the artist "", and in "A$&B$&C" the
        // part "C" is ignored.
        String[] itemArray = itemString.split("\\$&", -1);
        bean.setName(itemArray[0]);
        bean.setArtist(itemArray[1]);
      } else {
        bean.setName(itemString);
        bean.setArtist(itemString);
      }
      int index = items.indexOf(itemString);
      // vip type
      if (index < vipType.size()) {
        bean.setVipItem(vipType.get(index));
      }
      // privilegeStatus
      if (index < privilegeStatus.size()) {
        bean.setPlayingPrivilegeStatus(privilegeStatus.get(index));
      }
      musicList.add(bean);
    }
    listAdapter.setDataList(musicList);
    // Clearing the box fires afterTextChanged, which turns the button back into its cancel label.
    // The explicit call that follows does the same.
    musicSearch.setText("");
    updateSearchButton();
    // Loading more is turned off while activityControl reports that it is loading. Refresh is
    // allowed only when there are results.
    if (null != activityControl && activityControl.isLoading()) {
      refreshLayout.setEnableLoadMore(false);
    } else {
      refreshLayout.setEnableLoadMore(true);
    }
    if (null == musicList || musicList.size() <= 0) {
      refreshLayout.setEnableRefresh(false);
    } else {
      refreshLayout.setEnableRefresh(true);
    }
  }

  protected abstract void onItemSelected(int index, MusicBean musicBean);

  private void initViews() {
    // The keyboard listener is attached 500 ms after setup rather than at once. onDestroy removes
    // it using the listener stored in globalLayoutListener.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        globalLayoutListener = KeyboardUtil.addKeyboardListener(MusicSearchActivity.this, MusicSearchActivity.this);
      }
    }, 500);
    musicSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        updateSearchButton();
      }
    });
    listAdapter
        .setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<MusicBean>) (item, musicBean) -> {
          onItemSelected(item, musicBean);
        });
    // Pull-down passes the stored keyword to search a single time, then resets keyword to "". A
    // second pull-down passes "" unless a subclass has set keyword again in the meantime.
    refreshLayout.setOnRefreshListener(refreshlayout -> {
      String text = keyword;
      keyword = "";
      search(text);
    });
    // Pull-up passes null, which leaves it to the subclass's search to use its own paging state.
    refreshLayout.setOnLoadMoreListener(refreshlayout -> {
      search(null);
    });
    // Only ACTION_UP is handled, so one press triggers one search instead of two. Returning false
    // lets the EditText process the key as usual, and blank text is ignored here, whereas the
    // button treats blank text as a cancel.
    musicSearch.setOnKeyListener((v, keyCode, event) -> {
      if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
        if (!TextUtils.isEmpty(musicSearch.getText().toString().trim())) {
          animateControlBar();
        }
      }
      return false;
    });
  }

  private void setupViews() {
    setTitleTopMargin(searchLayout);
    hideTitleBarLayout();
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(false);
    ClassicsHeader header = new ClassicsHeader(this).setEnableLastTime(false);
    // These are static fields, so the texts apply to every ClassicsHeader and ClassicsFooter in
    // the process, not only to the ones built here.
    ClassicsHeader.REFRESH_HEADER_PULLDOWN = "\u4e0b\u62c9\u52a0\u8f7d\u4e0a\u4e00\u9875";
    ClassicsHeader.REFRESH_HEADER_REFRESHING = "\u6b63\u5728\u52a0\u8f7d...";
    ClassicsHeader.REFRESH_HEADER_RELEASE = "\u653e\u5f00\u4ee5\u52a0\u8f7d";
    ClassicsHeader.REFRESH_HEADER_FINISH = "\u52a0\u8f7d\u5b8c\u6210";
    ClassicsHeader.REFRESH_HEADER_FAILED = "\u52a0\u8f7d\u5931\u8d25";
    refreshLayout.setRefreshHeader(header);
    ClassicsFooter footer = new ClassicsFooter(this);
    ClassicsFooter.REFRESH_FOOTER_PULLUP = "\u4e0a\u62c9\u52a0\u8f7d\u4e0b\u4e00\u9875";
    ClassicsFooter.REFRESH_FOOTER_LOADING = "\u6b63\u5728\u52a0\u8f7d...";
    ClassicsFooter.REFRESH_FOOTER_RELEASE = "\u653e\u5f00\u4ee5\u52a0\u8f7d";
    ClassicsFooter.REFRESH_FOOTER_FINISH = "\u52a0\u8f7d\u5b8c\u6210";
    ClassicsFooter.REFRESH_FOOTER_FAILED = "\u52a0\u8f7d\u5931\u8d25";
    refreshLayout.setRefreshFooter(footer);
    listAdapter = new MusicListAdapter();
    listAdapter.setShowNumber(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    musicListLv.setLayoutManager(layoutManager);
    musicListLv.setAdapter(listAdapter);
    listAdapter.setHighlightTop(false);
    CommonUtil.showSoftInputDelayed(this, musicSearch);
    updateSearchButton();
    refreshUi();
    hideControlBar();
  }

  protected abstract void search(String keyword);

  /**
   * When the device is off, this only shows a toast. With blank text, the button serves as a
   * cancel and closes the screen. Otherwise, it opens a loading dialog that cancels itself after
   * 15000 ms and starts the search.
   */
  private void animateControlBar() {
    if (!isPowerOn) {
      showToast(getResources().getString(R.string.device_is_poweroff));
      return;
    }
    searchText = musicSearch.getText().toString().trim();
    CommonUtil.hideSoftInput(this, musicSearch);
    if (TextUtils.isEmpty(searchText)) {
      finish();
    } else {
      showLoadingDialogAndDelayCancel(15000);
      search(searchText);
    }
  }

  /**
   * The button shows its cancel label when the trimmed text is empty, and its search label
   * otherwise. This matches how animateControlBar treats the two cases.
   */
  private void updateSearchButton() {
    searchText = musicSearch.getText().toString().trim();
    if (TextUtils.isEmpty(searchText)) {
      searchBtn.setText(getString(R.string.string_cancel));
      searchBtn.setTextColor(getResources().getColor(R.color.black_333));
    } else {
      searchBtn.setText(getString(R.string.search_label));
      searchBtn.setTextColor(getResources().getColor(R.color.blue_5F84EE));
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_music_search);
    // setupViews must come before initViews, because initViews uses listAdapter and the
    // handler-posted listener relies on the views that were set up.
    setupViews();
    initViews();
  }

  /**
   * It mirrors showResults for results that are already MusicBean objects. It also dismisses the
   * loading dialog that animateControlBar opened.
   */
  protected BaseCallBack<List<MusicBean>> searchCallBack = new BaseCallBack<List<MusicBean>>() {

    @Override
    public void onFailure(int exception, IOException e) {
      dismissLoadingDialog();
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
      // Codes 160 and 162 show the exception's own message, while 161 only stops further pull-ups
      // and shows nothing. Any other code shows a generic message.
      if (exception == 160 || exception == 162) {
        ToastUtil.show(context, e.getMessage());
      } else if (exception == 161) {
        refreshLayout.setEnableLoadMore(false);
      } else {
        ToastUtil.show(context, "操作失败");
      }
    }

    @Override
    public void onSuccess(List<MusicBean> musicBeans) {
      dismissLoadingDialog();
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
      if (musicBeans == null || musicBeans.size() == 0) {
        musicList.clear();
        listAdapter.setDataList(musicList);
        noContent.setVisibility(View.VISIBLE);
        return;
      }
      if (musicList != null && !musicList.isEmpty()) {
        musicList.clear();
      } else {
        musicList = new ArrayList<>();
      }
      noContent.setVisibility(View.GONE);
      musicList.addAll(musicBeans);
      listAdapter.setDataList(musicList);
      musicSearch.setText("");
      updateSearchButton();
      if (null != activityControl && activityControl.isLoading()) {
        refreshLayout.setEnableLoadMore(false);
      } else {
        refreshLayout.setEnableLoadMore(true);
      }
      if (null == musicList || musicList.size() <= 0) {
        refreshLayout.setEnableRefresh(false);
      } else {
        refreshLayout.setEnableRefresh(true);
      }
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This removes the layout listener that was attached in initViews, so the view tree no longer
    // calls back into this activity.
    KeyboardUtil.removeKeyboardListener(this, globalLayoutListener);
  }

  @Override
  public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
    if (visible) {
      musicSearch.setCursorVisible(true);
      musicSearch.requestFocus();
    } else {
      musicSearch.setCursorVisible(false);
      musicSearch.clearFocus();
      // Making the container focusable gives focus somewhere to go, so the EditText actually loses
      // focus when the keyboard hides.
      searchLayout.setFocusable(true);
      searchLayout.setFocusableInTouchMode(true);
      searchLayout.requestFocus();
    }
  }
}
