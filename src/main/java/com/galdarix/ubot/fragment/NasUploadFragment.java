/*
 * Lists this user's upload transfers for one device and keeps them current. intiView inflates the
 * list layout and must run before initDate, which reads the device MAC and user name from the host
 * NasFileTransferActivity, loads matching rows of request type 9 from the DAO, sorts them newest
 * first and hands them to the adapter. While registered on the EventBus, from initDate until
 * onDestroy, progress, success and failure events patch one row in place, and a delete event
 * reloads and resorts the whole list. Taps are passed back to the activity as a task plus an
 * action type.
 */
package com.galdarix.ubot.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasFtpLoadAdatper;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.dao.FtpUpOrDownloadBean;
import com.galdarix.ubot.dao.FtpUpOrDownloadBeanDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.ui.NasFileTransferActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasUploadFragment extends BaseFragment {
    RecyclerView downloadList;
    LinearLayout noContentLayout;

    private final String TAG = "uhome_nas";
    NasFtpLoadAdatper adatper;
    private List<FtpUpOrDownloadBean> mDataList;
    private FtpUpOrDownloadBeanDao dao;
    private String mac;// 获取到mac地址
    private String userName;


    // Newest transfers first
    private void sortListFile(List<FtpUpOrDownloadBean> fileList) {
        // Comparing f2 to f1 puts larger times first; any exception thrown while sorting, such as
        // from a null time, is caught and ignored rather than stopping list setup.
        try {
            Collections.sort(fileList, new Comparator<FtpUpOrDownloadBean>() {
                @Override
                public int compare(FtpUpOrDownloadBean f1, FtpUpOrDownloadBean f2) {
                    return f2.getTime().compareTo(f1.getTime());
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void initDate() {
        super.initDate();
        EventBus.getDefault().register(this);
        // Both casts require the fragment to be hosted by NasFileTransferActivity; the MAC and
        // user name read here scope every full load of the list.
        mac = ((NasFileTransferActivity) getActivity()).getMacAddress();
        userName = ((NasFileTransferActivity) getActivity()).getUserName();
        dao = DbManager.getInstance(getActivity()).getSession().getFtpUpOrDownloadBeanDao();
        // Only rows with request type 9 for this MAC and user are shown; the delete branch of
        // onEventReceived repeats the same filter.
        mDataList = dao.queryBuilder().where(FtpUpOrDownloadBeanDao.Properties.RequestType.eq(9),FtpUpOrDownloadBeanDao.Properties.Mac.eq(mac),
                FtpUpOrDownloadBeanDao.Properties.Username.eq(userName)).list();
        // A null or empty result becomes a fresh ArrayList, so the adapter and later event
        // handling get a non-null list, and the placeholder replaces the RecyclerView.
        if (mDataList != null && mDataList.size() != 0) {
            noContentLayout.setVisibility(View.GONE);
            downloadList.setVisibility(View.VISIBLE);
        } else {
            mDataList = new ArrayList<>();
            noContentLayout.setVisibility(View.VISIBLE);
            downloadList.setVisibility(View.GONE);
        }

        sortListFile(mDataList);
        adatper = new NasFtpLoadAdatper(getActivity(), mDataList);
        downloadList.setAdapter(adatper);
        // The listener reads mDataList at click time, so after a reload it indexes the replacement
        // list rather than the one passed to the constructor.
        adatper.setOnItemClickListener(new NasFtpLoadAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int type) {
                ((NasFileTransferActivity) getActivity()).handleTask(mDataList.get(position), type);
            }
        });
    }

    @Override
    public View intiView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ftp_transfor_list, null);
        downloadList = (RecyclerView) view.findViewById(R.id.rv_file_transfor_list);
        noContentLayout = (LinearLayout) view.findViewById(R.id.ll_no_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        downloadList.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initDate so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {

        // Tags map to 0 progress, 1 success, 2 failure and 3 delete; any other tag leaves -1 and
        // the event is ignored.
        int state = -1;
        switch (event.getTag()) {
            case "ftp_file_upload_progress":
                /*改变进度*/
                state = 0;
                break;
            case "ftp_file_upload_success":
                state = 1;
                break;
            case "ftp_file_upload_failed":
                state = 2;
                break;
            case "ftp_file_load_delete":
                /*删除一条任务*/
                state = 3;
                break;
            default:
                break;
        }
        switch (state) {
            case 0:
            case 1:
            case 2:
                // For the three upload states the message is a request ID; the row is re-read by
                // request type and ID alone, and is applied only when exactly one row matches.
                String requestId = event.getMessage();
                List<FtpUpOrDownloadBean> ftpUpOrDownloadBeans = dao.queryBuilder().where(FtpUpOrDownloadBeanDao.Properties.RequestType.eq(9),FtpUpOrDownloadBeanDao.Properties.RequestId.eq
                        (requestId)).list();
                if (mDataList != null && ftpUpOrDownloadBeans != null && ftpUpOrDownloadBeans.size() == 1) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        // Only the first entry with that ID is changed: its load size and status
                        // are copied from the stored row, which is also passed as the payload so
                        // the adapter can refresh just that item.
                        if (mDataList.get(i).getRequestId().equals(requestId)) {
                            mDataList.get(i).setLoadSize(ftpUpOrDownloadBeans.get(0).getLoadSize());
                            mDataList.get(i).setStatus(ftpUpOrDownloadBeans.get(0).getStatus());
                            adatper.notifyItemChanged(i, ftpUpOrDownloadBeans.get(0));
                            break;
                        }
                    }
                }
                break;
            case 3:
                // The old list is emptied, then replaced by a fresh query with the same filter as
                // initDate, resorted and handed to the adapter.
                mDataList.clear();
                mDataList = dao.queryBuilder().where(FtpUpOrDownloadBeanDao.Properties.RequestType.eq(9),FtpUpOrDownloadBeanDao.Properties.Mac.eq(mac),
                        FtpUpOrDownloadBeanDao.Properties.Username.eq(userName)).list();
                if (mDataList != null && mDataList.size() != 0) {
                    noContentLayout.setVisibility(View.GONE);
                    downloadList.setVisibility(View.VISIBLE);
                } else {
                    mDataList = new ArrayList<>();
                    noContentLayout.setVisibility(View.VISIBLE);
                    downloadList.setVisibility(View.GONE);
                }
                sortListFile(mDataList);
                adatper.setTransferList(mDataList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so MobclickAgent records time spent on this page.
        MobclickAgent.onPageEnd("NasUploadFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NasUploadFragment");
    }
}
