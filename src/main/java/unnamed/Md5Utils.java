/*
 * Computes an MD5 digest of a file's bytes as uppercase hex, returning a fixed message instead
 * when the algorithm is unavailable, the file is missing or reading fails.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * 计算文件md5值
     *
     * @param filePath 文件路径
     * @return md5值  error
     */
    public static StringBuilder computeFileMd5(String filePath) {
        MessageDigest messageDigest = null;
        BufferedInputStream in = null;
        byte[] buffer;
        StringBuilder result = new StringBuilder();
        // These messages are returned in place of a hash through the same return type as a real
        // digest.
        StringBuilder error1 = new StringBuilder("无法使用MD5算法，这可能是你的JAVA虚拟机版本太低");
        StringBuilder error2 = new StringBuilder("未能找到文件，请重新定位文件路径");
        StringBuilder error3 = new StringBuilder("文件输入流错误");
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            File file = new File(filePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            in = new BufferedInputStream(fileInputStream);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The buffer is sized from available() before reading; an empty file gives a
            // zero-length buffer, the loop is skipped and the digest of empty input is returned.
            buffer = new byte[in.available()];
            while (buffer.length > 0 && in.read(buffer, 0, buffer.length) != -1) {

            }
            messageDigest.update(buffer);
            byte[] bytes = messageDigest.digest();
            for (byte x : bytes) {
                // %02X pads each byte to two uppercase hex digits, e.g. 10 becomes 0A and -1
                // becomes FF, so an MD5 result is 32 characters.
                result.append(String.format("%02X", x));
            }
            out.close();
            in.close();
            return result;
        } catch (NoSuchAlgorithmException e) {
            return error1;
        } catch (FileNotFoundException e2) {
            return error2;
        } catch (IOException e3) {
            return error3;
        }
    }

}
