package com.gartenix.islightt.bedwars;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.jupiter.api.Test;

class ZzScratchTest {
    @Test
    void scratch() throws Exception {
        List<String> all = Files.readAllLines(Paths.get(System.getProperty("scratch", "/tmp/sx/lines.txt")));
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < all.size()) {
          out.append(all.get(i)).append('\n');
          i++;
          try (Console console = new Console()) {
            long t0 = System.currentTimeMillis();
            String start = Arenas.start(console);
            Files.write(Paths.get("/tmp/sx/start.txt"), start.getBytes("UTF-8"));
            while (i < all.size() && !all.get(i).startsWith("===")) {
                String line = all.get(i++);
                if (line.startsWith("#")) { out.append(line).append('\n'); continue; }
                if (line.equals("RESTART")) { console.restart(); continue; }
                out.append(console.run(line));
            }
            out.append("TIME ").append(System.currentTimeMillis() - t0).append('\n');
          }
        }
        {
            Files.write(Paths.get(System.getProperty("scratchOut", "/tmp/sx/out.txt")), out.toString().getBytes("UTF-8"));
        }
    }
}
