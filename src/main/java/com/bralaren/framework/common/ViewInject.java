/*
 * Field annotation kept at runtime and carrying a view id, read by reflection in ViewInjector; an
 * id of 0 is skipped there.
 */
package com.bralaren.framework.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field to be filled with findViewById(value()) once the layout is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value();
}
