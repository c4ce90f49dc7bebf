/*
 * Persists app data under a MixtureNews folder on the SD card root, with raw JSON strings in a
 * json subfolder and Java-serialized objects in an obj subfolder. Every read or write first
 * resolves its folder through the get*Dir methods, which create missing folders on each call. I/O
 * failures are printed and swallowed, so writers give the caller no signal and readers fall back
 * to an empty string or null.
 */
package com.dranezo.news.store;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.ralronia.lib.utils.DirUtil;
import org.ralronia.lib.utils.Utils;

public class FileStore {

    private static final String STORE_DIR = "MixtureNews";
    private static final String STORE_DIR_JSON = "json";
    private static final String STORE_DIR_OBJ = "obj";

    /**
     * Each call rebuilds the path and creates the folder if it is missing, so callers never need a
     * setup step.
     */
    public static File getStoreDir() {
        File dir = new File(DirUtil.getSDCardRootDir(), STORE_DIR);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getStoreJsonDir() {
        File dir = new File(getStoreDir(), STORE_DIR_JSON);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getStoreObjDir() {
        File dir = new File(getStoreDir(), STORE_DIR_OBJ);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Empty data is ignored, leaving any earlier file untouched; otherwise FileWriter truncates,
     * so the file holds only the new string.
     */
    public static void setJsonStore(String data, String fileName) {
        if(!Utils.isEmpty(data)) {
            File file = new File(getStoreJsonDir(), fileName);
            FileWriter fw = null;
            try {
                if(!file.exists()) {
                    file.createNewFile();
                }
                fw = new FileWriter(file);
                fw.write(data);
                fw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeStream(fw);
            }
        }
    }

    /**
     * Returns an empty string when the file is missing. Lines are joined without their line
     * breaks, so a file holding the lines a and b reads back as ab.
     */
    public static String getJsonStore(String fileName) {
        String ret = "";
        File file = new File(getStoreJsonDir(), fileName);
        if(file.exists()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String str = "";
                while((str=br.readLine()) != null) {
                    sb.append(str);
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                closeStream(br);
            }
            // whatever was read before a failure is still returned
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * The object must be serializable; otherwise writeObject throws, and the error is only
     * printed, with nothing reported to the caller.
     */
    public static void saveObjToFile(Object obj, String fileName) {
        ObjectOutputStream oos = null;
        try {
            File file = new File(getStoreObjDir(), fileName);
            if(!file.exists()) {
                file.createNewFile();
            }
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(obj);
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(oos);
        }
    }

    /**
     * Returns null when the file is missing, unreadable or holds an incompatible class; callers
     * must cast the result themselves.
     */
    public static Object getObjFromFile(String fileName) {
        ObjectInputStream ois = null;
        try {
            File file = new File(getStoreObjDir(), fileName);
            ois = new ObjectInputStream(new FileInputStream(file));
            return ois.readObject();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(ois);
        }
        return null;
    }

    public static void deleteObjFromFile(String fileName) {
        File file = new File(getStoreObjDir(), fileName);
        if(file.exists()) {
            file.delete();
        }
    }

    public static boolean isObjExists(String fileName) {
        File file = new File(getStoreObjDir(), fileName);
        return file.exists();
    }

    /**
     * Accepts null so finally blocks can call it even when opening the stream threw before the
     * variable was assigned.
     */
    private static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) { e.printStackTrace(); }
    }
}
