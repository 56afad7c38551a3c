// Stand-in for AndBase (com.ab), which no registry serves: callbacks of a file download, all
// called on the main thread.
package com.ab.http;

import java.io.File;

public abstract class AbFileHttpResponseListener {

    public void onStart() {
    }

    public void onSuccess(int statusCode, File file) {
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onFinish() {
    }
}
