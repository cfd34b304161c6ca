/*
 * Reads a text asset once, one word per line, into a static set that then lasts for the whole
 * process.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * 敏感词库：从 assets/sensitive_words.txt（每行一个词）加载一次
 */
public class SensitiveWordsUtils {

    private static final String FILE_NAME = "sensitive_words.txt";
    private static Set<String> sWords;

    public static synchronized void init(Context context) {
        // Later calls return at once, so the file is read only once.
        if (sWords != null) {
            return;
        }
        Set<String> words = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed and blank ones dropped; duplicate words collapse in the set.
                if (line.trim().length() > 0) {
                    words.add(line.trim());
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; whatever was read, possibly nothing,
            // is still stored and counts as loaded.
            Logger.e("no " + FILE_NAME + " in assets");
        }
        sWords = words;
    }
}
