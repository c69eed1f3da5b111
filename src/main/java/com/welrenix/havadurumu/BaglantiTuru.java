/*
 * Three connection states that DownloadService.isOnline reports and download compares with the
 * user's preference.
 */
package com.welrenix.havadurumu;

public enum BaglantiTuru {
    wifi,
    mobil,
    internetYok
}
