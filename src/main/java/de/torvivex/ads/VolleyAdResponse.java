package de.torvivex.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VolleyAdResponse {

    @Expose
    @SerializedName("secret")    // the secret for the ad network
    private String secret;
    @Expose
    @SerializedName("network")
    /* the ad network key */
    private String key;
    @Expose
    @SerializedName("channel")
    /* the channel id for the given ad network */
    private String id;
    @Expose
    @SerializedName("interval")  // the interval for showing the same ad type again
    private String interval;
    @Expose
    @SerializedName("type")  // the type of the ad
    private String type;
    /**
     * These "0" defaults hold only when the JSON leaves the key out.
     */
    @Expose
    @SerializedName("loadtime")  // time to wait for loading the ad, default is 0
    private String loadtime = "0";
    @Expose
    @SerializedName("interstitialGap")  // gap between showing interstitials, default is 0
    private String interstitialGap = "0";

    /**
     * loadtime must hold a decimal int. A non-numeric or null value makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int loadTime() {
        return Integer.valueOf(loadtime);
    }

    public String key() {
        return key;
    }


    public String id() {
        return id;
    }

    public String secret() {
        return secret;
    }

    public String interval() {
        return interval;
    }

    public String type() {
        return type;
    }

    /**
     * A missing, null or non-numeric gap yields 0 here instead of throwing.
     */
    public int interstitialGap() {
        int result = 0;
        try {
            result = Integer.valueOf(interstitialGap);
        } catch (Exception x) {
            // invalid values leave the gap at 0
        }
        return result;
    }
}
