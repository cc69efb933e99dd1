// Stand-in for the ad SDK download library's settings (not served): an APK's size and the install hint per phone ROM.
package unnamed;

import com.ss.android.socialbase.downloader.g.c;

public class DownloadSettings {
    public static long getTotalBytes(int downloadInfoId) {
        c info = DownloadStore.getInstance(GlobalInfo.getContext()).getDownloadInfo(downloadInfoId);
        return info == null ? 0 : info.totalBytes;
    }

    public static String getPrimaryRomTitle(int downloadInfoId) {
        return "安装时请在弹窗中点击“继续安装”";
    }

    public static String getSecondaryRomTitle(int downloadInfoId) {
        return "安装时请关闭“纯净模式”后点击“继续安装”";
    }

    public static String getTertiaryRomTitle(int downloadInfoId) {
        return "安装时请输入账号密码后点击“安装”";
    }

    public static String getOtherRomTitle(int downloadInfoId) {
        return "安装时请在弹窗中点击“允许”";
    }
}
