// Stand-in for the maker's core plug-in NightCore: file copying for its plug-ins.
package net.gartenix.islightt.plugin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class FileUtils {

    // Copies a file or a folder recursively, leaving out entries with the ignored names.
    public void copyFiles(File from, File to, String... ignored) {
        if (Arrays.asList(ignored).contains(from.getName())) return;
        try {
            if (from.isDirectory()) {
                to.mkdirs();
                File[] children = from.listFiles();
                if (children != null) {
                    for (File child : children) copyFiles(child, new File(to, child.getName()), ignored);
                }
            } else {
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
