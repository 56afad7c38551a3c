// Stand-in for ShareSDK, a share service that is not rebuilt here: share() starts the phone's
// SMS app with the text for ShortMessage, and its share intent with title, text, URL and image
// for every other platform.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.sharesdk.system.text.ShortMessage;

public class Platform {
    private final Context context;
    private final String name;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void share(ShareParams sp) {
        Intent intent;
        if (ShortMessage.NAME.equals(name)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", sp.text);
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, sp.title)
                    .putExtra(Intent.EXTRA_TEXT, sp.text + " " + (sp.url != null ? sp.url : sp.titleUrl));
            if (sp.imagePath != null && new File(sp.imagePath).exists()) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sp.imagePath)));
            }
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static class ShareParams {
        private String title, text, titleUrl, url, imagePath;

        /**
         * The share type is ignored here, unlike ShareSDK, which uses it to pick text, image or
         * web-page sharing. The intent type depends only on whether imagePath names an existing
         * file.
         */
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
