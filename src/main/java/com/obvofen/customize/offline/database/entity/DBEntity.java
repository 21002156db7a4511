/*
 * Serializable class with no fields, methods or Room annotations.
 */
package com.obvofen.customize.offline.database.entity;

import java.io.Serializable;

public class DBEntity implements Serializable {
}
