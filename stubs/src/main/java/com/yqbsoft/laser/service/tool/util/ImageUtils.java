// Stands in for the laser framework class ImageUtils: writes bytes to a file and packs files into a zip with java.util.zip.
package com.yqbsoft.laser.service.tool.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ImageUtils {

	// writes the bytes to the file at path, making its folders
	public static void writeImageToDisk(byte[] img, String path) {
		File file = new File(path);
		File parent = file.getAbsoluteFile().getParentFile();
		if (null != parent) {
			parent.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			if (null != img) {
				out.write(img);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// zips the files into zipPath, each under its own name; a name already in the zip is not added twice.
	// The callers zip files only, so keepStructure (the folder tree of a folder) changes nothing.
	public static void toZip(List<String> files, String zipPath, boolean keepStructure) {
		File zipFile = new File(zipPath);
		File parent = zipFile.getAbsoluteFile().getParentFile();
		if (null != parent) {
			parent.mkdirs();
		}
		Set<String> names = new HashSet<String>();
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
			if (null != files) {
				for (String path : files) {
					if (null == path) {
						continue;
					}
					File file = new File(path);
					if (!file.exists()) {
						throw new IOException("file not found: " + path);
					}
					if (names.add(file.getName())) {
						zos.putNextEntry(new ZipEntry(file.getName()));
						Files.copy(file.toPath(), zos);
						zos.closeEntry();
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
