// Stands in for the laser framework class ImageUtils: writes bytes to a file and packs files into a zip with java.util.zip.
package com.yqbsoft.laser.service.tool.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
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

	// zips the files (or folders) into zipPath; keepStructure keeps the folder tree of a folder, else its files lie flat.
	// A name already in the zip is not added twice.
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
					compress(file, file.getName(), zos, keepStructure, names);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void compress(File file, String name, ZipOutputStream zos, boolean keepStructure,
			Set<String> names) throws IOException {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (keepStructure && (null == children || children.length == 0) && names.add(name + "/")) {
				zos.putNextEntry(new ZipEntry(name + "/"));
				zos.closeEntry();
			}
			if (null != children) {
				for (File child : children) {
					compress(child, keepStructure ? name + "/" + child.getName() : child.getName(), zos,
							keepStructure, names);
				}
			}
			return;
		}
		if (!names.add(name)) {
			return;
		}
		zos.putNextEntry(new ZipEntry(name));
		try (InputStream in = new FileInputStream(file)) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				zos.write(buf, 0, n);
			}
		}
		zos.closeEntry();
	}
}
