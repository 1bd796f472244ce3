/*
 * Upgrade info: an int version, a download URL and a list of tip strings.
 */
package com.torsavio.marscommunity.data.upgrade;

import java.util.List;

public class UpgradeInfoBean {
    public int version;
    public String dl_url;
    public List<String> tips;
}
