package de.torvivex.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.torvivex.ads.interfaces.AdSize;
import de.torvivex.utilslib.market.Market;

public class VolleyAdRequest {

    /**
     * Gson skips static fields, so this constant only fills the os field and is not sent on its
     * own.
     */
    private static final String OPERATING_SYSTEM = "android";

    @Expose
    @SerializedName("app") // the app package name
    private String packageName;
    @Expose
    @SerializedName("appVersion") // the app version code
    private String appVersion;
    @Expose
    @SerializedName("os") // the operating system, always 'android'
    private String os;
    @Expose
    @SerializedName("version") // the android version number
    private String version;
    @Expose
    @SerializedName("size") // the ad size
    private String size;
    @Expose
    @SerializedName("placement") // the ad placement
    private String placement;
    @Expose
    @SerializedName("market") // the short name of the android market
    private String market;

    /**
     * size and market must be non-null because their methods are called here. A version code of 42
     * is sent as "42".
     */
    public VolleyAdRequest(Context context, String placement, Market market, AdSize size, int androidVersionCode) {
        this.packageName = context.getPackageName();
        this.appVersion = String.valueOf(appVersion(context));
        this.os = OPERATING_SYSTEM;
        this.version = String.valueOf(androidVersionCode);
        this.size = size.size();
        this.placement = placement;
        this.market = market.getShortName();
    }

    /**
     * @return the version code of the app, <code>0</code> if the package could not be found
     */
    private int appVersion(Context context) {
        // Stays 0 when the package lookup fails, so the request still goes out with appVersion
        // "0".
        int appVersion = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }
}
