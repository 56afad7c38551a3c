/*
 * Base activity that wires views into fields after each setContentView, and adds toast and
 * intentAct helpers. Subclasses declare fields with @AbIocView(id = ...) and can use them only
 * after they have called setContentView.
 */
package com.vallelia.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ab.view.ioc.AbIocView;

import java.lang.reflect.Field;

/**
 * 父类 Activity：setContentView 之后为 @AbIocView 标注的字段注入控件
 */
public class BaseAct extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Walks from the concrete class up to, but not including, BaseAct, so annotated private
        // fields declared in intermediate base classes are filled too; an id missing from the
        // layout leaves the field null, since findViewById returns null.
        for (Class<?> c = getClass(); c != BaseAct.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                AbIocView ioc = field.getAnnotation(AbIocView.class);
                if (ioc == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, findViewById(ioc.id()));
                } catch (IllegalAccessException e) {
                    // Access failures are turned into an unchecked exception, so setContentView
                    // keeps its overridden signature.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void intentAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
