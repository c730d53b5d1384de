/*
 * File record whose getFileName derives a local name from fileKey through an MD5 digest, and whose
 * setSize turns a byte-count string into a KB or MB label.
 */
package unnamed;

import java.security.MessageDigest;

public class PdfFileInfo {
    public String title;
    public String note;
    public String date;
    public String fileKey;
    public String code;
    public String source;

    /**
     * 文件大小描述
     */
    public String sizeLabel = null;

    /**
     * 获取文件名称
     */
    public String getFileName() {
        String name = fileKey;
        // A null key returns null.
        if (fileKey != null) {
            name = md5Name(fileKey);
        }

        return name;
    }

    public void setSize(String fileSize) {
        // There is no early return here; for empty input Integer.valueOf throws, and the catch
        // sets null.
        if (null == fileSize || "".equals(fileSize.trim())) {
            sizeLabel = null;
        }
        try {
            int number = Integer.valueOf(fileSize);
            if (number <= 0) {
                sizeLabel = null;
            } else {
                // Integer division: e.g. 3500000 bytes gives 3417 KB, which is at least 1024, so
                // the label is "3MB"; 500000 gives "488KB".
                number = number / 1024;
                if (number >= 1024) {
                    sizeLabel = number / 1024 + "MB";
                } else {
                    sizeLabel = number + "KB";
                }
            }
        } catch (NumberFormatException e) {
            sizeLabel = null;
        }
    }

    /**
     * 用MD5摘要生成文件名，失败时返回原内容
     */
    private String md5Name(String name) {
        String tempFileName = name;
        try {
            // 得到一个操作系统默认的消息摘要器对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 得到字节序列的MD5的消息摘要
            md.update(name.getBytes());
            // 得到摘要
            byte[] b = md.digest();
            StringBuffer temp = new StringBuffer();
            // 用字节表示消息摘要
            for (byte item : b) {
                // Each digest byte is appended as a signed decimal, e.g. -12 then 5 give "-125",
                // so the name is a run of digits and minus signs.
                temp.append(item);
            }
            tempFileName = temp.toString() + ".PDF";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempFileName;
    }
}
