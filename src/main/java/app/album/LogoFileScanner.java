package app.album;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogoFileScanner implements Comparator<File> {

    public LogoFileScanner(Context context) {
    }

    @Override
    public int compare(File f1, File f2)
    {
        return Long.compare(f1.lastModified(),f2.lastModified());
    }

    /**
     * Walks dir recursively and keeps only files whose name ends in ".png", case-sensitive, so
     * "A.PNG" is skipped. A folder that does not exist or cannot be read gives no logos.
     */
    public List<LogoItem> listLogos(File dir) {
        List<LogoItem> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null)
            return list;
        for (File f : files) {
            if (f.isDirectory())
                list.addAll(listLogos(f));
            else if (f.getName().endsWith(".png")) {

                LogoItem logo = new LogoItem();
                logo.setTitle(f.getName());
                logo.setFile(f);
                logo.setPath(f.getAbsolutePath());
                logo.setName(f.getName());
                Log.i("logo_album",f.getAbsolutePath());
                list.add(logo);
            }
        }

        // newest first
        Collections.sort(list, (i,j) -> {

            // Each level sorts again after merging subfolder results, so the final list is newest
            // first across all folders.
            long m = i.getFile().lastModified(),n=j.getFile().lastModified();
            return n<m?-1:m<n?1:0;
        });

        return list;
    }
}
