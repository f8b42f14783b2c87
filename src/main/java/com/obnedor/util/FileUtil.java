/*
 * Reads a whole file at a path into a String, decoded with the platform default charset, and
 * returns null for an empty path or when opening or reading fails.
 */
package com.obnedor.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件相关操作工具类
 */
public class FileUtil {

	/**
	 * 获取文件内容
	 */
	public String readFile(String path) {

		// Paths that the StringUtil check treats as empty return null before any File is opened.
		if (StringUtil.isStringEmpty(path)) {
            return null;
        }
        File file = new File(path);
        String content = null;
        FileInputStream inputStream = null;
        try {
            if (file != null) {
                inputStream = new FileInputStream(file);
                ByteArrayOutputStream byteArrayOutputStream = null;
                if (inputStream != null) {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int length = 0;
                    // read returns -1 only at end of stream, and each chunk copies just the bytes
                    // actually read, so a 2500-byte file arrives as 1024, 1024 and 452 bytes.
                    while ((length = inputStream.read(bytes)) != -1) {
                        byteArrayOutputStream.write(bytes, 0, length);
                        bytes = new byte[1024];
                    }
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                    content = new String(byteArrayOutputStream.toByteArray());
                    inputStream.close();
                    return content;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block also releases the file handle when opening succeeded but a read
            // threw midway.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after FileNotFoundException or IOException, so content is still null and the
        // caller gets null instead of partial content.
        return content;
	}
}
