/*
 * Copies the Java classes and Android resources out of every AAR in a folder so a Maven build can
 * compile and package against them. main lists and sorts the AARs, clears the resource folders,
 * then walks each AAR's entries once. Jars go through extractJar, and res/ files (with the per-AAR
 * values renames) go through copy. R.txt and the manifest decide whether the AAR's package joins
 * the set written at the end. copy is the only place files are written, and it refuses any entry
 * that would land outside its target folder.
 */
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by the JDK as a single-file program from pom.xml (Maven can't open AARs itself):
 *
 *   java UnpackAars.java AAR_DIR CLASSES_DIR [RES_DIR PACKAGES_FILE]
 *
 * For every *.aar in AAR_DIR: the classes in classes.jar and libs/*.jar go into CLASSES_DIR
 * (META-INF/ skipped). With RES_DIR: its res/ tree goes into RES_DIR (values*.xml renamed per AAR
 * so they don't overwrite each other), and the manifest packages of AARs that have resources
 * (non-empty R.txt) are written colon-separated to PACKAGES_FILE, for aapt --extra-packages:
 * AAR classes.jar files have no R class of their own. The res/ of androidx AARs go into RES_DIR-androidx
 * instead: they define the same names as the support library's, which aapt refuses within one folder.
 */
public class UnpackAars {
    /**
     * Captures the first package attribute value in the manifest; for example, package = "a.b"
     * yields a.b, since spaces around = are allowed.
     */
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]);
        Path classesDir = Paths.get(args[1]);
        Path resDir = args.length > 2 ? Paths.get(args[2]) : null;
        Files.createDirectories(classesDir);
        TreeSet<String> packages = new TreeSet<>();
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) {
                ds.forEach(aars::add);
            }
        }
        // Sorted for a fixed order: when two AARs hold the same file name, REPLACE_EXISTING lets
        // the later one win, so this order decides the result.
        aars.sort(null);
        Path androidxResDir = resDir == null ? null : Paths.get(resDir + "-androidx");
        // Both resource folders are emptied and recreated on every run, so resources of an AAR no
        // longer present do not linger; a missing AAR_DIR still yields the empty folders and an
        // empty PACKAGES_FILE.
        if (resDir != null) {
            deleteTree(resDir);
            Files.createDirectories(resDir);
            deleteTree(androidxResDir);
            Files.createDirectories(androidxResDir);
        }
        for (Path aar : aars) {
            // For example, Foo-Bar.aar gives foo_bar: the suffix is dropped, the name is
            // lower-cased, and every character other than a-z and 0-9 becomes an underscore.
            String tag = aar.getFileName().toString().replaceAll("\\.aar$", "").toLowerCase().replaceAll("[^a-z0-9]", "_");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                // Both are set while walking all entries and checked only after the loop, so the
                // order of R.txt and AndroidManifest.xml inside the zip does not matter.
                boolean hasR = false;
                String pkg = null;
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            extractJar(in, classesDir);
                        }
                    } else if (resDir != null && n.equals("R.txt")) {
                        hasR = e.getSize() != 0;
                    } else if (resDir != null && n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        pkg = m.find() ? m.group(1) : null;
                    } else if (resDir != null && n.startsWith("res/") && !e.isDirectory()) {
                        String rel = n.substring(4);
                        int slash = rel.indexOf('/');
                        if (rel.startsWith("values") && slash > 0) {
                            // For example, res/values/values.xml of foo_bar.aar becomes
                            // values/foo_bar_values.xml. Files directly under res/ (slash < 0) and
                            // folders not starting with values keep their names.
                            rel = rel.substring(0, slash + 1) + tag + "_" + rel.substring(slash + 1);
                        }
                        try (InputStream in = zip.getInputStream(e)) {
                            copy(in, tag.startsWith("androidx") ? androidxResDir : resDir, rel);
                        }
                    }
                }
                if (hasR && pkg != null) {
                    packages.add(pkg);
                }
            }
        }
        if (resDir != null) {
            // args[3] must be present whenever RES_DIR is given. The TreeSet keeps the list sorted
            // and free of duplicates, for example a.b:c.d; with no qualifying AAR the file is
            // written empty.
            Files.write(Paths.get(args[3]), String.join(":", packages).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void extractJar(InputStream in, Path dest) throws Exception {
        // Reads the nested jar straight from the outer entry's stream; copy reads the current
        // entry to its end before getNextEntry moves on.
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Per-jar metadata and module descriptors carry the same names in every jar, so they
            // are skipped rather than overwriting one another in the shared folder.
            if (!e.isDirectory() && !n.startsWith("META-INF/") && !n.equals("module-info.class")) {
                copy(jar, dest, n);
            }
        }
    }

    private static void copy(InputStream in, Path dest, String rel) throws Exception {
        // Normalizing first removes .. segments, so an entry such as ../x resolves outside dest
        // and is rejected by the check below.
        Path out = dest.resolve(rel).normalize();
        if (!out.startsWith(dest.normalize())) {
            throw new IllegalStateException("bad entry " + rel);
        }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }

    private static void deleteTree(Path p) throws Exception {
        if (Files.exists(p)) {
            try (var walk = Files.walk(p)) {
                // Reverse order visits children before their parent folders, since a folder can
                // only be deleted once it is empty; failed deletes are ignored.
                walk.sorted(java.util.Comparator.reverseOrder()).forEach(q -> q.toFile().delete());
            }
        }
    }
}
