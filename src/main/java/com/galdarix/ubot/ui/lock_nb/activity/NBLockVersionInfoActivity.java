/*
 * Shows the lock's bluetooth, NB and MCU versions. While the Bluetooth link is down it shows
 * versions passed in the launching intent. When the link is up it queries the lock and shows the
 * versions parsed from the reply, falling back to the intent values if the reply's id differs from
 * status. All view writes go through showVersions.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;

/**
 * Shows the bluetooth, NB and MCU versions of the lock.
 */
public class NBLockVersionInfoActivity extends TitleBarActivity {

    @BindView(R.id.nb_lock_bluetooth_version_name)
    TextView bluetoothVersion;
    @BindView(R.id.nb_lock_nb_version_name)
    TextView nbVersion;
    @BindView(R.id.nb_lock_mcu_version_name)
    TextView mcuVersion;
    /**
     * Both are singletons obtained once per activity; parseVersion fills the bluetoothVersion,
     * nbVersion and mcuVersion fields on lockProtocol that the reply callback then reads.
     */
    BLELockProtocol lockProtocol = BLELockProtocol.getInstance();
    BluetoothProtocol bluetoothProtocol = BluetoothProtocol.getInstance();
    private String softwareVersion;
    private String modemVersion;
    private String bleVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_version_info);
        // Binding must come before loadVersionInfo because the disconnected path calls
        // showVersions synchronously inside onCreate.
        ButterKnife.bind(this);
        initTitleBar();
        loadVersionInfo();
    }
    private void initTitleBar() {
        setTitleBarCenter("版本信息");
        setTitleLayoutGone();
    }

    private boolean isBluetoothReady() {
        return bluetoothProtocol.isConnected();
    }

    private void loadVersionInfo() {
        bleVersion = getIntent().getStringExtra("blueToothVerison");
        softwareVersion = getIntent().getStringExtra("softwareVersion");
        modemVersion = getIntent().getStringExtra("modemVersion");
        if (!isBluetoothReady()){
            if (!TextUtils.isEmpty(bleVersion)) {
                // A version shorter than four characters makes substring throw; the catch then
                // leaves all three views unset.
                try {
                    // only the last four characters of the bluetooth version are shown
                    String bleString = bleVersion.substring(bleVersion.length() - 4);
                    showVersions(bleString, modemVersion, softwareVersion);
                } catch (Exception e) {
                }
            }
            return;
        }
        lockProtocol.queryVersion(new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult bleHumen) {
                if (bleHumen.id == status){
                    // Parsing must come first, since showVersions reads the fields that
                    // parseVersion sets on lockProtocol.
                    lockProtocol.parseVersion(bleHumen.receivedData);
                    showVersions(lockProtocol.bluetoothVersion,lockProtocol.nbVersion,lockProtocol.mcuVersion);
                } else {
                    if (!TextUtils.isEmpty(bleVersion)) {
                        try {
                            // Same fallback as the disconnected path, so "ABCD1234" is shown as
                            // "1234".
                            String bleString = bleVersion.substring(bleVersion.length() - 4);
                            showVersions(bleString, modemVersion, softwareVersion);
                        } catch (Exception e) {
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Arguments map in order to the bluetooth, NB and MCU views; the fallbacks pass the modem
     * version as n and the software version as m.
     */
    private void showVersions(String b,String n,String m){
        bluetoothVersion.setText(b);
        nbVersion.setText(n);
        mcuVersion.setText(m);
    }
}
