// Stand-in for CraftBukkit's org.bukkit.craftbukkit.Main: starts the stand-in server and feeds it console lines.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class Main {
    public static void main(String[] args) throws Exception {
        // Each argument names a plug-in source, where CraftBukkit's Main parses its arguments as
        // server options.
        File[] sources = new File[args.length];
        for (int i = 0; i < args.length; i++) {
            sources[i] = new File(args[i]);
        }
        CraftServer server = CraftServer.start(new File("."), new PrintStream(System.out, true, "UTF-8"), sources);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isStopped() && (line = in.readLine()) != null) {
            server.handle(line);
        }
        server.stop();
        System.exit(0);
    }
}
