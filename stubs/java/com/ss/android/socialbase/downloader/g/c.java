// Stand-in for the download library's download info com.ss.android.socialbase.downloader.g.c (not served).
package com.ss.android.socialbase.downloader.g;

public class c {
    public int id;
    public String name;
    public String savePath;
    public long totalBytes;

    public c(int id, String name, String savePath, long totalBytes) {
        this.id = id;
        this.name = name;
        this.savePath = savePath;
        this.totalBytes = totalBytes;
    }

    // file name of the APK
    public String c2() {
        return name;
    }

    // folder the APK is saved in
    public String r2() {
        return savePath;
    }
}
