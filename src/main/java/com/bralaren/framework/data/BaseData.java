/*
 * Empty base class with a fixed serialVersionUID; it adds no fields.
 */
package com.bralaren.framework.data;

import java.io.Serializable;

/**
 * Base of the entities; Serializable so they can travel in an Intent.
 */
public class BaseData implements Serializable {
	private static final long serialVersionUID = 1L;
}
