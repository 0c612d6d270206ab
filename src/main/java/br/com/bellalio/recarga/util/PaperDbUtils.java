/*
 * Sends every Paper key-value call to the book named by the app's instance name, or to Paper's
 * default book when that name is empty.
 */
package br.com.bellalio.recarga.util;

import android.text.TextUtils;

import br.com.bellalio.recarga.AndroidApplication;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

public class PaperDbUtils {

    public static Book getBook(String book) {

        // An empty or null name selects the default book, so all calls below share whichever book
        // the current instance name maps to.
        return TextUtils.isEmpty(book) ? Paper.book() : Paper.book(book);

    }


    public static <T> T read(String key, T defaultValue) {

        // Returns defaultValue when the key has no stored value.
        return getBook(AndroidApplication.getInstanceName()).read(key, defaultValue);
    }


    public static <T> T read(String key) {

        return getBook(AndroidApplication.getInstanceName()).read(key);
    }

    public static <T> void write(String key, final T value) {

        getBook(AndroidApplication.getInstanceName()).write(key, value);
    }


    public static void delete(String key) {

        getBook(AndroidApplication.getInstanceName()).delete(key);

    }


    public static boolean exists(String key) {

        return getBook(AndroidApplication.getInstanceName()).exist(key);

    }

   /**
    * Deletes only the current instance's book; other books keep their data.
    */
   public static void destroy() {

        getBook(AndroidApplication.getInstanceName()).destroy();

   }


  /**
   * Lists all keys just to test for emptiness, so the cost grows with the number of stored
   * entries.
   */
  public static boolean isEmpty() {

      return getBook(AndroidApplication.getInstanceName()).getAllKeys().isEmpty();
  }

   public static List<String> getAllKeys() {
       return getBook(AndroidApplication.getInstanceName()).getAllKeys();
   }

}
