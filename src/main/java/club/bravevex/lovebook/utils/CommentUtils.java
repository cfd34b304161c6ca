/*
 * Text helpers for comment lists and search. They show long-press dialogs that copy text or
 * forward a delete, read and blank the clipboard, color every case-insensitive keyword hit, and
 * mask the middle of a phone number. Both dialogs copy through copyText, which writes a plain-text
 * clip and shows a toast. Deleting is left wholly to the caller's listener.
 */
package club.bravevex.lovebook.utils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论复制/删除、剪切板、搜索高亮
 */
public class CommentUtils {

    /**
     * 长按弹出"复制"
     */
    public static void Copy(final Context context, final String content) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        copyText(context, content);
                    }
                }).show();
    }

    /**
     * 长按弹出"复制"和"删除"，删除交给调用方处理
     */
    public static void CopyAndDelete(final Context context, final String content, final View.OnClickListener deleteListener) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"复制", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is "复制"; any other index is "删除". That path calls the listener
                        // with a null View, so the listener must not rely on its argument.
                        if (which == 0) {
                            copyText(context, content);
                        } else if (deleteListener != null) {
                            deleteListener.onClick(null);
                        }
                    }
                }).show();
    }

    private static void copyText(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null content becomes an empty clip. The toast shows only when a clipboard service
            // exists.
            cm.setPrimaryClip(ClipData.newPlainText("text", content == null ? "" : content));
            ToastManager.getInstance().show("复制成功");
        }
    }

    /**
     * 剪切板文本，没有则返回""
     */
    public static String clipboardPaste(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // coerceToText turns non-text clips such as a URI into text; surrounding whitespace is
        // then trimmed.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString().trim();
    }

    public static void clipboardClear(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Overwrites the clip with an empty one rather than removing it.
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /**
     * 把text中所有keyword（不区分大小写）标成color色
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        // Pattern.quote makes regex symbols in the keyword match literally. With text "Java and
        // JAVA" and keyword "java", spans cover 0–4 and 9–13.
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * 手机号中间四位打码：138****1234
     */
    public static String Moblie(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            // Null input, or input shorter than 11 characters, is returned unchanged.
            return mobile;
        }
        // "13812345678" keeps "138" and everything from index 7, which is "5678", giving
        // "138****5678". Longer input keeps its whole tail.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
