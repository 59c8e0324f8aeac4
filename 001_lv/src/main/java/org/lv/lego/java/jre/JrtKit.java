package org.lv.lego.java.jre;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Java 9+ has no rt.jar: its class files sit in the run-time image, read through the jrt file system.
 * For the code that wants the JDK's classes as a jar, the classes of the java.* modules are written
 * once (per Java version and home) to a jar in the temp folder.
 */
public final class JrtKit {

	private JrtKit() {
	}

	/**
	 * A jar holding the class files of the current runtime's java.* modules (as rt.jar did), made on first use.
	 */
	public static synchronized File runtimeJar() {
		String javaHome = System.getProperty("java.home");
		File jar = new File(System.getProperty("java.io.tmpdir"),
			"jrt-" + System.getProperty("java.version") + "-" + Integer.toHexString(javaHome.hashCode()) + ".jar");
		if (jar.exists()) {
			return jar;
		}
		try {
			File partialJar = File.createTempFile("jrt-", ".partial", jar.getParentFile());
			FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
			try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(partialJar)));
			     Stream<Path> modules = Files.list(jrt.getPath("/modules"))) {
				zip.setLevel(1);
				for (Path module : modules.filter(m -> m.getFileName().toString().startsWith("java.")).collect(Collectors.toList())) {
					List<Path> classFiles;
					try (Stream<Path> files = Files.walk(module)) {
						classFiles = files.filter(f -> f.toString().endsWith(".class") && !f.endsWith("module-info.class"))
							.collect(Collectors.toList());
					}
					for (Path classFile : classFiles) {
						zip.putNextEntry(new ZipEntry(module.relativize(classFile).toString()));
						zip.write(Files.readAllBytes(classFile));
						zip.closeEntry();
					}
				}
			}
			Files.move(partialJar.toPath(), jar.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
			return jar;
		} catch (IOException exception) {
			throw new UncheckedIOException("Can't write the runtime's classes to " + jar, exception);
		}
	}

}
