// Stand-in for AndBase (com.ab), which no registry serves: the view-injection annotation that
// com.vallelia.base.BaseAct reads in setContentView.
package com.ab.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AbIocView {
    int id();
}
