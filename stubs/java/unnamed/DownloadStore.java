// Stand-in for the ad SDK download library's store of download infos (not served): kept in memory by id.
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.c;

public class DownloadStore {
    public static DownloadStore instance;
    public SparseArray<c> infos = new SparseArray<>();

    public static DownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStore();
        }
        return instance;
    }

    public c getDownloadInfo(int id) {
        return infos.get(id);
    }

    public void putDownloadInfo(c info) {
        infos.put(info.id, info);
    }
}
