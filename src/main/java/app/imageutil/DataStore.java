/*
 * Keeps one lazily created store tied to the application context. Each key maps to a file under
 * files/datastore named by the URL-encoded key, and values are stored with Java serialization. All
 * instance methods synchronize on the store, so calls on one instance do not interleave.
 */
package app.imageutil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;

/**
 * Disk store of Serializable values, one file per key under the app's files dir.
 */
public class DataStore {
    private static DataStore instance;
    private final Context context;
    private final File dir;

    private DataStore(Context context) {
        this.context = context;
        dir = new File(context.getFilesDir(), "datastore");
        dir.mkdirs();
    }

    /** One store per application. */
    public static synchronized DataStore getInstance(Context context) {
        // Compared by identity with the application context, so passing any activity of the same
        // app returns the existing store.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DataStore(context.getApplicationContext());
        }
        return instance;
    }

    public static DataStore getInstance() {
        return getInstance(AppHolder.context);
    }

    private File fileOf(String key) throws IOException {
        // Encoding keeps path characters inside dir; for example, the key "a/b" becomes the file
        // "a%2Fb".
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }

    public synchronized boolean containsKey(String key) {
        try {
            return fileOf(key).exists();
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized Object read(String key) throws IOException, ClassNotFoundException {
        // A key that was never written has no file, so reading it throws FileNotFoundException,
        // which is an IOException.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileOf(key)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public synchronized void write(String key, Serializable value) throws IOException {
        // FileOutputStream truncates the file, so a write replaces the old value for that key.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
        try {
            out.writeObject(value);
        } finally {
            out.close();
        }
    }
}
