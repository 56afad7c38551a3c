package com.vallelia.base;

import android.app.Application;

/**
 * 父类 Application
 */
public class BaseApplication extends Application {
}
