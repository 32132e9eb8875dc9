/*
 * Robolectric tests for the device and network bridges. Each test starts the game activity with
 * Game.start and reads what reached the game from Game.calls after Game.idle. The tests drive
 * battery and connectivity broadcasts and shadowed telephony and Wi-Fi state, then check the
 * battery percent, the app identity, the net type names, the carrier, the signal strength reports,
 * and that listening stops when cancelled.
 */
package org.brisarex.modules.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private AppActivity activity;
    private ConnectivityManager connectivity;

    @Before
    public void start() {
        activity = Game.start();
        connectivity = activity.getSystemService(ConnectivityManager.class);
    }

    /**
     * Sends a battery-changed broadcast carrying a raw level and scale, then calls Game.idle, the
     * step every helper here takes before results are read.
     */
    private void battery(int level, int scale) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale));
        Game.idle();
    }

    @Test
    public void batteryLevelIsAPercentWhileListening() {
        DeviceInfo.startListen();
        battery(45, 100);
        assertEquals(45, DeviceInfo.getPower());
        // The reported power is a percent of scale, not the raw level: 30 of 200 gives 15.
        battery(30, 200);
        assertEquals(15, DeviceInfo.getPower());
        DeviceInfo.deleListen();
        // After deleListen, the broadcast of 80 of 100 is ignored and the last value, 15, stays.
        battery(80, 100);
        assertEquals(15, DeviceInfo.getPower());
    }

    @Test
    public void appIdentityComesFromTheManifest() {
        assertEquals("com.geekcloud.human", DeviceInterface.getPackageName());
        assertEquals("1", DeviceInterface.getVersionCode());
        assertEquals("1.0.0", DeviceInterface.getVersionName());
    }

    /**
     * One flag sets both the detailed state and the connected bit; the network is always marked
     * available.
     */
    private static NetworkInfo network(int type, int subtype, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected);
    }

    @Test
    public void netTypeNamesWifiAndMobileGenerations() {
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0, true));
        assertEquals("WIFI", NetworkCheck.getNetType());
        // Mobile subtypes map to generation names: EDGE to 2G, UMTS to 3G and LTE to 4G, while NR
        // has no mapping and gives Unknown; no active network at all gives NA.
        int[] subtypes = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_NR};
        String[] names = {"2G", "3G", "4G", "Unknown"};
        for (int i = 0; i < subtypes.length; i++) {
            shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, subtypes[i], true));
            assertEquals(names[i], NetworkCheck.getNetType());
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NA", NetworkCheck.getNetType());
    }

    @Test
    public void carrierIsTheOperatorName() {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkOperatorName("China Mobile");
        assertEquals("China Mobile", NetworkCheck.getNetCarrieroperator());
    }

    /**
     * Sets the per-type WIFI and MOBILE network infos rather than the active network; the watch
     * results below depend on these two.
     */
    private void connect(boolean wifi, boolean mobile) {
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, 0, wifi));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, 0, mobile));
    }

    /**
     * Clears the recorded calls, sends a connectivity broadcast, idles, and returns what the game
     * received as one space-separated string, which is empty when nothing was sent.
     */
    private String watch() {
        Game.calls.clear();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Game.idle();
        return String.join(" ", Game.calls);
    }

    @Test
    public void networkWatchReportsTheStrengthOfTheConnectedNetwork() {
        // getAllCellInfo requires ACCESS_FINE_LOCATION, so that permission is granted before any
        // cell readings are set. The Wi-Fi RSSI of -55 staged below is only reported once Wi-Fi is
        // connected.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setRssi(-55);
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        // Only mobile is connected, so the cell strength is what gets reported first.
        connect(false, true);
        NetworkCheck.startListen();
        Game.idle();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        CellInfo[] cells = {
                CellInfoLteBuilder.newBuilder().setRegistered(true)
                        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).build()).build(),
                CellInfoWcdmaBuilder.newBuilder().setRegistered(true)
                        .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-80).build()).build(),
                CellInfoGsmBuilder.newBuilder().setRegistered(true)
                        .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-70).build()).build()};
        // Each pass installs one registered cell and then a new signal strength, and the reported
        // value follows the cell kind: LTE RSRP -90, WCDMA RSCP -80, GSM RSSI -70, which is -90 +
        // 10 * i for i = 0, 1, 2.
        for (int i = 0; i < cells.length; i++) {
            Game.calls.clear();
            shadowOf(telephony).setAllCellInfo(Collections.singletonList(cells[i]));
            shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
            Game.idle();
            assertEquals("netWordkChange(" + (-90 + 10 * i) + ".0)", String.join(" ", Game.calls));
        }
        // With mobile still the only connection, the broadcast repeats the last cell value, -70.
        assertEquals("netWordkChange(-70.0)", watch());
        connect(true, true);
        // With both connected, the Wi-Fi RSSI of -55 is reported instead of the cell value, and
        // getNetworkStrength returns the same.
        assertEquals("netWordkChange(-55.0)", watch());
        assertEquals(-55f, NetworkCheck.getNetworkStrength(), 0);
        connect(false, false);
        assertEquals("netWordkChange(0.0)", watch());
        NetworkCheck.cancelListen();
        // After cancelListen, a connectivity broadcast leads to no call into the game, whereas
        // with neither network connected the strength reported above is 0.
        assertTrue(watch().isEmpty());
    }
}
