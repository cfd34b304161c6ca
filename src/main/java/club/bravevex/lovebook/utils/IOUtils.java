/*
 * Converts objects to and from byte arrays with Java serialization. It returns null instead of
 * throwing on null input, empty input or any failure.
 */
package club.bravevex.lovebook.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与字节数组互转（Java序列化），用于数据库BLOB字段
 */
public class IOUtils {

    /**
     * The object and everything it references must be Serializable. Otherwise writeObject throws,
     * the trace is printed, and null is returned.
     */
    public static byte[] toByteArray(Object object) {
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(object);
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The bytes are taken after the try, so the stream has already been flushed and closed.
        return bos.toByteArray();
    }

    public static Object toObject(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The caller must cast the result. Bytes that are not valid Java serialization output
            // fail here and yield null.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
