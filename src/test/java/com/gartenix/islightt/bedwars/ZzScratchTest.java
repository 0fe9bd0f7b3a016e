package com.gartenix.islightt.bedwars;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.jupiter.api.Test;

class ZzScratchTest {
    @Test
    void scratch() throws Exception {
        try (Console console = new Console()) {
            String start = Arenas.start(console);
            Files.write(Paths.get("/tmp/sx/start.txt"), start.getBytes("UTF-8"));
            List<String> lines = Files.readAllLines(Paths.get(System.getProperty("scratch", "/tmp/sx/lines.txt")));
            StringBuilder out = new StringBuilder();
            for (String line : lines) {
                if (line.startsWith("#")) { out.append(line).append('\n'); continue; }
                if (line.equals("RESTART")) { console.restart(); continue; }
                out.append(console.run(line));
            }
            Files.write(Paths.get(System.getProperty("scratchOut", "/tmp/sx/out.txt")), out.toString().getBytes("UTF-8"));
        }
    }
}
