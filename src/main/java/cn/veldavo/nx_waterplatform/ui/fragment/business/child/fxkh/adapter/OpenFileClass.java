/*
 * Opens a local file in an app the user picks, with the MIME type worked out from the file's
 * extension.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能打开该类型的应用打开已下载的文件
 */
public class OpenFileClass {

    public static void openFile(Context context, File file) {
        String name = file.getName();
        // For example "Plan.PDF" gives "pdf"; with no dot, lastIndexOf is -1, so the whole name,
        // lower-cased, is looked up.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        context.startActivity(Intent.createChooser(intent, "打开方式"));
    }
}
