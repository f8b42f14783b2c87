/*
 * Tests that FileUtil.readFile returns a file's whole text, Chinese characters and newlines
 * included, and returns null rather than throwing for a null path, an empty path or a file that
 * does not exist.
 */
package com.obnedor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readFileReturnsWholeText() throws Exception {
		File file = folder.newFile("scene.txt");
		String text = "第一行 first line\n第二行 second line\n";
		// The text is written as UTF-8, so the assertion expects readFile to decode it the same
		// way.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		assertEquals(text, new FileUtil().readFile(file.getPath()));
	}

	@Test
	public void readFileGivesNullForNoPathOrNoFile() {
		FileUtil fileUtil = new FileUtil();
		assertNull(fileUtil.readFile(null));
		assertNull(fileUtil.readFile(""));
		assertNull(fileUtil.readFile(new File(folder.getRoot(), "missing.txt").getPath()));
	}
}
