/*
 * Holds one scanned logo file as its absolute path, display name and File object. setTitle ignores
 * its argument, so only those three values are kept.
 */
package app.album;

import java.io.File;

public class LogoItem {
    String path, name;
    File file;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public void setPath(String filePath) {
        this.path = filePath;
    }

    public void setName(String fileName) {
        this.name = fileName;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public LogoItem() {
    }

    public void setTitle(String name) {
    }
}
