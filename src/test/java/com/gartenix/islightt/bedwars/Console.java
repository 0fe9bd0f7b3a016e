package com.gartenix.islightt.bedwars;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * Drives the stand-in server in-process, with the plug-in loaded from target/classes, and reads what it prints. The
 * server root is the working directory (target/server), emptied before each server.
 */
final class Console implements AutoCloseable {

    final File root;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private CraftServer server;

    Console() throws Exception {
        root = new File(".").getAbsoluteFile();
        // listFiles returns null for a missing or unreadable directory, hence the empty array.
        File[] old = root.listFiles();
        for (File file : old == null ? new File[0] : old) {
            delete(file);
        }
        start();
    }

    void start() throws Exception {
        // The code source is target/test-classes. Its parent holds classes, the plug-in's build
        // output.
        File classes = new File(Console.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        // Autoflush pushes each printed line into the buffer before run reads it.
        server = CraftServer.start(root, new PrintStream(buffer, true, "UTF-8"), new File(classes, "classes"));
    }

    /** Runs the lines and returns what they printed. */
    String run(String... lines) {
        int mark = buffer.size();
        for (String line : lines) {
            server.handle(line);
        }
        // mark is a byte count. Decoding the first mark bytes and taking that string's length
        // turns it into a char offset, which multi-byte characters such as § would otherwise throw
        // off.
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8).substring(
                new String(buffer.toByteArray(), 0, mark, StandardCharsets.UTF_8).length());
    }

    String all() {
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        // Children are deleted first, because File.delete fails on a non-empty directory.
        file.delete();
    }

    void restart() throws Exception {
        server.stop();
        start();
    }

    @Override
    public void close() {
        server.stop();
    }
}
