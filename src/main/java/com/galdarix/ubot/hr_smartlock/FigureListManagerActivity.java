/*
 * Lists the fingerprint names and warning-fingerprint names stored in usdkUtil.member_global and
 * opens the screens that add them. Each onResume rebuilds both name lists from member_global and
 * hands them to the two shared adapters, so a name saved in FigureAddResultActivity appears when
 * the user returns. Adding a fingerprint goes to FigureAddResultActivity, and the warning row
 * opens SetWarningPassword.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.SceneListAdapter;
import com.galdarix.ubot.hr_smartlock.adapter.RvFigureListAdapter;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FigureListManagerActivity extends AppCompatActivity implements View.OnClickListener {

  private MyListView listViewfigure, listViewwarningfigure;
  /**
   * Static adapters are shared by every instance of this activity; each onResume replaces their
   * contents through setDataSource.
   */
  public static SceneListAdapter figureadapter = new SceneListAdapter();
  public static SceneListAdapter warningfigureadapter = new SceneListAdapter();
  @BindView(R.id.bt_addnew) Button btAddnew;
  private TextView tvTitle;
  private ImageView iv_back;

  private ImageView ivAdd;
  private LinearLayout llAdd;
  private RelativeLayout rl_warningfigure;
  private RecyclerView recyclerView;
  private List<String> data;
  private RvFigureListAdapter adapter;
  private PopupWindow popupWindow;
  private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_figure_list_manager);
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initData() {
  }

  private void initView() {
    // Views are looked up by id, and clicks on iv_add, iv_back and rl_warningfigure are routed to
    // onClick; bt_addnew is bound separately by ButterKnife.
    tvTitle = (TextView) findViewById(R.id.tv_figure_title);
    ivAdd = (ImageView) findViewById(R.id.iv_add);

    listViewfigure = (MyListView) findViewById(R.id.rv_figure_list);
    listViewwarningfigure = (MyListView) findViewById(R.id.lv_warningfigure);
    iv_back = (ImageView) findViewById(R.id.iv_back);
    rl_warningfigure = (RelativeLayout) findViewById(R.id.rl_warningfigure);
    ivAdd.setOnClickListener(this);
    iv_back.setOnClickListener(this);
    rl_warningfigure.setOnClickListener(this);

    listViewfigure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
    listViewwarningfigure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
  }

  @Override public void onResume() {
    super.onResume();

    // With no member_global, neither list gets new data or an adapter on this resume.
    if (usdkUtil.member_global != null) {
      List<String> figure_data = new ArrayList<String>();
      List<String> warning_data = new ArrayList<String>();
      // Only the name of each stored figure is copied, in stored order, so the list shows names
      // and nothing else.
      for (int i = 0; i < usdkUtil.member_global.getFigures().size(); i++) {
        figure_data.add(usdkUtil.member_global.getFigures().get(i).getFigure());
      }
      for (int i = 0; i < usdkUtil.member_global.getWarningfigures().size(); i++) {
        warning_data.add(
            usdkUtil.member_global.getWarningfigures().get(i).getWarningfigure());
      }
      // The adapters are set again on every resume so the list views bind to the freshly filled
      // data.
      figureadapter.setDataSource(figure_data);
      listViewfigure.setAdapter(figureadapter);
      warningfigureadapter.setDataSource(warning_data);
      listViewwarningfigure.setAdapter(warningfigureadapter);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        FigureListManagerActivity.this.finish();
        break;
      // iv_add and bt_addnew lead to the same screen; bt_addnew is wired through its @OnClick
      // method instead of this listener.
      case R.id.iv_add:
        startActivity(
            new Intent(FigureListManagerActivity.this, FigureAddResultActivity.class));
        break;
      case R.id.rl_warningfigure:
        Intent intent1 =
            new Intent(FigureListManagerActivity.this, SetWarningPassword.class);
        // This path hands SetWarningPassword the value "2" under the "pwdorfigure" extra, the only
        // extra it sets.
        intent1.putExtra("pwdorfigure", "2");
        startActivity(intent1);
        break;
    }
  }

  private void refreshData() {
    if (data.size() == 0) {
      tvTitle.setVisibility(View.INVISIBLE);
      llAdd.setVisibility(View.VISIBLE);
    } else {
      tvTitle.setVisibility(View.VISIBLE);
      llAdd.setVisibility(View.INVISIBLE);
    }

    adapter.notifyDataSetChanged();
  }

  @OnClick(R.id.bt_addnew) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_addnew:

        startActivity(
            new Intent(FigureListManagerActivity.this, FigureAddResultActivity.class));
        break;
    }
  }
}
