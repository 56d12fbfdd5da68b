import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Run by exec-maven-plugin before the compilers: links every file under src/main/java into
 * target/app-src, except the files named in src/build/not-built.txt (one path a line, relative to
 * src/main/java; '#' starts a comment). Those are the files that do not compile yet.
 * args: sourceRoot listFile outDir
 */
public class SelectSources {
  public static void main(String[] a) throws Exception {
    Path root = Path.of(a[0]), list = Path.of(a[1]), out = Path.of(a[2]);
    Set<String> left = new HashSet<>();
    for (String line : Files.readAllLines(list)) {
      line = line.strip();
      if (!line.isEmpty() && !line.startsWith("#")) left.add(line);
    }
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    int taken = 0;
    try (Stream<Path> s = Files.walk(root)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = root.relativize(p).toString().replace(File.separatorChar, '/');
        if (left.contains(rel)) continue;
        Path dest = out.resolve(rel);
        Files.createDirectories(dest.getParent());
        try {
          Files.createLink(dest, p.toAbsolutePath());
        } catch (IOException | UnsupportedOperationException e) {
          Files.copy(p, dest);
        }
        taken++;
      }
    }
    System.out.println("[sources] " + taken + " files built, " + left.size() + " left out (" + list + ")");
  }
}
