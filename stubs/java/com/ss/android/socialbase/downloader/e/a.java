// Stand-in for the download library's error type com.ss.android.socialbase.downloader.e.a (not served).
package com.ss.android.socialbase.downloader.e;

public class a extends Exception {
    public int code;

    public a(int code, String message) {
        super(message);
        this.code = code;
    }
}
