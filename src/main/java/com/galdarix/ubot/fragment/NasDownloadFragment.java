/*
 * Lists the FTP download records (RequestType 10) that greenDAO holds for the host
 * NasFileTransferActivity's MAC address and user name, newest first. intiView creates the
 * RecyclerView and the empty-state layout, and initDate then loads the records, binds
 * NasFtpLoadAdatper and subscribes to EventBus. Progress, success and failure events each re-read
 * one record by request id and patch the matching row in place. A delete event reloads and
 * re-sorts the whole list. Taps are handed back to the activity's handleTask with the tapped bean.
 */
package com.galdarix.ubot.fragment;

import android.text.TextUtils;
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

public class NasDownloadFragment extends BaseFragment {


    /**
     * Backing list for the adapter and the click handler, kept sorted by descending time.
     */
    private List<FtpUpOrDownloadBean> mDataList;
    private String userName;
    private String mac;
    private final String TAG = "uhome_nas";
    private FtpUpOrDownloadBeanDao dao;
    NasFtpLoadAdatper adatper;
    RecyclerView downloadList;
    LinearLayout noContentLayout;

    /**
     * Sorts in place with the newest time first. Any exception thrown during the sort is ignored.
     */
    private void sortListFile(List<FtpUpOrDownloadBean> fileLists) {
        try {
            Collections.sort(fileLists, new Comparator<FtpUpOrDownloadBean>() {
                @Override
                public int compare(FtpUpOrDownloadBean o1, FtpUpOrDownloadBean o2) {
                    // Comparing o2 against o1 reverses the natural order, so a later time comes
                    // before an earlier one.
                    return o2.getTime().compareTo(o1.getTime());
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void initDate() {
        super.initDate();
        mac = ((NasFileTransferActivity) getActivity()).getMacAddress();
        userName = ((NasFileTransferActivity) getActivity()).getUserName();
        // An empty MAC address returns before EventBus registration, the DAO lookup and adapter
        // creation.
        if (TextUtils.isEmpty(mac)) return;
        EventBus.getDefault().register(this);
        dao = DbManager.getInstance(getActivity()).getSession().getFtpUpOrDownloadBeanDao();
        // The three conditions are combined with AND, so only downloads for this device and user
        // are returned.
        mDataList = dao.queryBuilder().where(
                FtpUpOrDownloadBeanDao.Properties.RequestType.eq(10),
                FtpUpOrDownloadBeanDao.Properties.Mac.eq(mac),
                FtpUpOrDownloadBeanDao.Properties.Username.eq(userName)).build().list();

        // An empty result is replaced by a new list so the adapter and click handler never hold
        // null, and the empty-state view is shown instead of the list.
        if (mDataList == null || mDataList.size() == 0) {
            mDataList = new ArrayList<>();
            noContentLayout.setVisibility(View.VISIBLE);
            downloadList.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            downloadList.setVisibility(View.VISIBLE);
        }
        sortListFile(mDataList);
        adatper = new NasFtpLoadAdatper(getActivity(), mDataList);
        downloadList.setAdapter(adatper);
        // The adapter reports a row index, which is looked up in the current mDataList and passed
        // with the action type to the host activity.
        adatper.setOnItemClickListener(new NasFtpLoadAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int nameId, int type) {
                ((NasFileTransferActivity) getActivity()).handleTask(mDataList.get(nameId), type);

            }
        });

    }

    @Override
    public View intiView() {
        // Inflates the shared transfer-list layout. This must run before initDate, which uses
        // downloadList and noContentLayout.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ftp_transfor_list, null);
        downloadList = rootView.findViewById(R.id.rv_file_transfor_list);
        noContentLayout = rootView.findViewById(R.id.ll_no_file);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        downloadList.setLayoutManager(linearLayoutManager);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the adapter calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
        String eventTag = event.getTag();
        int mode;
        // Maps event tags to modes; any unknown tag becomes -1 and is ignored.
        switch (eventTag) {
            case "ftp_file_download_progress":
                mode = 0;
                break;
            case "ftp_file_download_success":
                mode = 1;
                break;
            case "ftp_file_download_failed":
                mode = 2;
                break;
            case "ftp_file_load_delete":
                mode = 3;
                break;
            default:
                mode = -1;
                break;
        }
        switch (mode) {

            case 0:
            case 1:
            case 2:
                String reqId = event.getMessage();
                // Re-reads the download record with this request id. The event is dropped unless
                // exactly one record matches.
                List<FtpUpOrDownloadBean> dataList = dao.queryBuilder().where(
                        FtpUpOrDownloadBeanDao.Properties.RequestType.eq(10),
                        FtpUpOrDownloadBeanDao.Properties.RequestId.eq(reqId)).list();
                if (mDataList == null || dataList == null || dataList.size() != 1) return;
                for (int i = 0; i < mDataList.size(); i++) {
                    // Copies the new load size and status into the first row with the same request
                    // id. It then refreshes only that row, passing the fresh bean as the change
                    // payload.
                    if (mDataList.get(i).getRequestId().equals(reqId)) {

                        mDataList.get(i).setLoadSize(dataList.get(0).getLoadSize());
                        mDataList.get(i).setStatus(dataList.get(0).getStatus());
                        adatper.notifyItemChanged(i, dataList.get(0));
                        return;
                    }
                }
                break;
            case 3:
                // After a delete, the list is rebuilt from the database with the same filters as
                // initDate and handed to the adapter. The click handler reads the field, so it
                // sees the new list.
                mDataList.clear();
                mDataList = dao.queryBuilder().where(
                        FtpUpOrDownloadBeanDao.Properties.RequestType.eq(10),
                        FtpUpOrDownloadBeanDao.Properties.Mac.eq(mac),
                        FtpUpOrDownloadBeanDao.Properties.Username.eq(userName)).build().list();
                if (mDataList == null || mDataList.size() == 0) {
                    mDataList = new ArrayList<>();
                    noContentLayout.setVisibility(View.VISIBLE);
                    downloadList.setVisibility(View.GONE);
                } else {
                    noContentLayout.setVisibility(View.GONE);
                    downloadList.setVisibility(View.VISIBLE);
                }
                sortListFile(mDataList);
                adatper.setTransferList(mDataList);
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the end of this page for the analytics agent; onResume marks the start.
        MobclickAgent.onPageEnd("NasDownloadFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NasDownloadFragment");
    }
}
